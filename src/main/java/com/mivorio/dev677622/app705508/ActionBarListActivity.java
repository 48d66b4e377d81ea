/*
 * Abstract activity base that adds list item click handling to MivorioActivity.
 */
package com.mivorio.dev677622.app705508;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener
{

}
