// Stand-in for the ad service's loader (the ad networks are not rebuilt): it offers a banner layout
// to each of the app's banner handlers in turn until one attaches; none does, so the layout stays
// empty. The interstitial hooks have no network to tell.
package com.mivorio.dev677622.app705508;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AdLoader {
    private static List<ViewGroupHandler> bannerHandlers = Collections.emptyList();

    public static void init(Context context) {
        bannerHandlers = Arrays.asList(new NullViewGroupHandlerA(), new NullViewGroupHandlerB(),
                new NullViewGroupHandlerC(), new NullViewGroupHandlerD(), new NullViewGroupHandlerE());
    }

    public static void loadAd(Activity activity, LinearLayout layout) {
        showBanner(activity, layout, AdSettings.Placement.CONTENT);
    }

    public static void loadContentAd(Activity activity, LinearLayout layout) {
        showBanner(activity, layout, AdSettings.Placement.CONTENT);
    }

    public static void showBanner(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
        for (ViewGroupHandler handler : bannerHandlers) {
            if (handler.attach(activity, layout, placement.ordinal())) {
                return;
            }
        }
    }

    public static void onActivityCreated() {
    }

    public static void onInterstitialFinished() {
    }
}
