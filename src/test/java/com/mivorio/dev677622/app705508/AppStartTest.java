/*
 * Launches the app the way the launcher would, waits for its grid thumbnails to load, saves a
 * screenshot to target/start.png and checks the title and thumbnail count; GalleryTest reuses the
 * startLauncher and shownThumbnails helpers.
 */
package com.mivorio.dev677622.app705508;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the launcher activity that the manifest names, under the Application it names,
 * screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** Starts the manifest's launcher activity and waits until its thumbnails are shown. */
    static Activity startLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so the test follows whatever
        // activity the manifest names.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Polls at most 200 times, 10 ms apart (about two seconds), until four thumbnails hold a
        // drawable; idling the main looper runs the callbacks that background decodes post to it.
        for (int i = 0; i < 200 && shownThumbnails(activity).size() < 4; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static List<ImageView> shownThumbnails(Activity activity) {
        List<ImageView> shown = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), shown);
        return shown;
    }

    private static void collect(View view, List<ImageView> shown) {
        // Only thumbnail views whose drawable is already set count, so views still waiting for
        // their photo are left out.
        if (view.getId() == R.id.thumbnail && ((ImageView) view).getDrawable() != null) {
            shown.add((ImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    @Test
    public void startsTheGalleryFromTheManifest() throws Exception {
        Activity activity = startLauncher();
        assertNotNull(MivorioApplication.getAppResources());

        View decor = activity.getWindow().getDecorView();
        // The decor view is drawn into a bitmap of its own size; native graphics mode gives it
        // real pixels.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Thumbnails shown: " + shownThumbnails(activity).size());

        assertEquals("Gallery", activity.getTitle().toString());
        // Every entry in the photo index array must have a loaded thumbnail.
        assertEquals(activity.getResources().getStringArray(R.array.Gallery114390_photo_index_files).length,
                shownThumbnails(activity).size());
    }
}
