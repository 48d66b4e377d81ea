/*
 * A ViewPager for the photo viewer holding one package-visible Parcelable field beside its
 * inflation constructor.
 */
package com.mivorio.dev677622.app705508;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {
    Parcelable pendingState;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
