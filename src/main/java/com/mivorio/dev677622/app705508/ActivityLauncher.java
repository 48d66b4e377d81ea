/*
 * Static helpers the screens call to start an intent, go Up and show the about dialog; each menu
 * helper returns true so its result can stand as a handled options item.
 */
package com.mivorio.dev677622.app705508;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Starts screens and the app's own dialogs.
 */
final class ActivityLauncher {

    static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Goes back to the screen this one came from.
     */
    static boolean navigateUp(AppCompatActivity activity) {
        // Up just finishes this activity, so whichever screen lies beneath it on the back stack
        // shows again.
        activity.finish();
        return true;
    }

    /**
     * Shows the app's name and version.
     */
    static boolean showAbout(AppCompatActivity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be looked up, the dialog is still shown rather than failing.
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
