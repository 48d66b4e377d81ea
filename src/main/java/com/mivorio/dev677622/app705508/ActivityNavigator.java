/*
 * Maps an activity context to its position in a string-array resource of class names, and routes
 * options-menu selections to ActivityLauncher. Both methods are static and share no state.
 */
package com.mivorio.dev677622.app705508;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityNavigator {


    static int getActivityIndex(Context ctx) {
        String[] classes = ctx.getResources().getStringArray(R.array.activity_000_classes);
        String ctxClass = ctx.getClass().getName();
        String packageName = ctx.getPackageName() + ".";
        for(int i = 0, count = classes.length; i < count; i++) {
            // Array entries hold names relative to the app package, so the package name and a dot
            // are prefixed before comparing with the runtime class name.
            if (ctxClass.equals(packageName + classes[i])) {
                return i;
            }
        }
        // -1 means the context's class is not in the array.
        return -1;
    }


    /**
     * Returns whether the item was consumed; unknown item ids give false so the caller can pass
     * them on to default handling.
     */
    static boolean handleOptionsItem(AppCompatActivity activity, MenuItem item)
    {
        boolean handled = true;
        switch(item.getItemId()) {
            case android.R.id.home:
                handled = ActivityLauncher.navigateUp(activity);
                break;
            case R.id.about:
                handled = ActivityLauncher.showAbout(activity);
                break;
            default:
                handled = false;
        }

        return handled;
    }

}
