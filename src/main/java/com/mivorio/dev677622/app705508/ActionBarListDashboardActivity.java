/*
 * Abstract dashboard activity base that also receives list item clicks.
 */
package com.mivorio.dev677622.app705508;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener
{

}
