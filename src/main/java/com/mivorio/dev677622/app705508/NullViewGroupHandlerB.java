/*
 * ViewGroupHandler that does nothing: it reports itself disabled, binds no view, never attaches to
 * a layout and reports view type 0.
 */
package com.mivorio.dev677622.app705508;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NullViewGroupHandlerB extends ViewGroupHandler {


    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean bindView(Activity activity, View view) {
        return false;
    }

    @Override
    public final boolean attach(Activity activity, ViewGroup layout, int placement) {
        // Returns false for any activity, layout and placement without touching the layout.
        return false;
    }

    @Override
    protected final int getViewType() {
        return 0;
    }
}
