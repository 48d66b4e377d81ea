/*
 * Application class that installs MultiDex before anything else runs, then on creation stores the
 * resources and context statically and initializes analytics, ads and tracking.
 */
package com.mivorio.dev677622.app705508;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

public class MivorioApplication extends AirBopApplication {
    private com.squareup.a.a squareInstance;

    private static Context appContext;
    private static Resources resources;

    public static Resources getAppResources() { return resources; }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // attachBaseContext precedes onCreate, so secondary dex files are loaded before other app
        // code.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        squareInstance = com.squareup.a.a.a;
        // Until this runs, getAppResources returns null.
        resources = getResources();
        appContext = getApplicationContext();

        // touch the singletons so they are created at startup
        AnalyticsManager analytics = AnalyticsManager.Holder.INSTANCE;
        AdLoader.init(this);
        TrackingManager tracking = TrackingManager.Holder.INSTANCE;
    }
}
