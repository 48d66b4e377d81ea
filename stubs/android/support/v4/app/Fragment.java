// Stand-in for the Android support library's Fragment (its .aar is not used here): the framework
// android.app.Fragment does the work.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
