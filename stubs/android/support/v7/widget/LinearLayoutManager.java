// Stand-in for the Android support library's LinearLayoutManager (its .aar is not used here): one
// column in the stand-in RecyclerView.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
