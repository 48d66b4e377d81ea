package com.mivorio.dev677622.app705508;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the ad banner handlers: attach puts a banner into the given layout and reports whether
 * it did.
 */
public abstract class ViewGroupHandler {

    protected abstract boolean isEnabled();

    protected abstract boolean bindView(Activity activity, View view);

    /**
     * The base puts no range on placement. A true return means a banner went into the layout.
     */
    public abstract boolean attach(Activity activity, ViewGroup layout, int placement);

    protected abstract int getViewType();
}
