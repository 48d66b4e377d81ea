// Stand-in for the Android support library's ActionBar (its .aar is not used here), its show/hide
// call under the shortened name that the app calls: hands on to the framework
// android.app.ActionBar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /**
     * Shows or hides the bar.
     */
    public void b(boolean shown) {
        if (shown) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }
}
