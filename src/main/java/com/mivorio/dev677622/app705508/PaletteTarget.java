/*
 * Glide target that receives a decoded Palette and passes it to a PaletteListener instead of
 * showing anything. The public constructor asks Glide for the original size.
 */
package com.mivorio.dev677622.app705508;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {

    /**
     * May be null, in which case a delivered palette is dropped.
     */
    PaletteListener listener;
    private final int width;
    private final int height;


    public PaletteTarget(PaletteListener listener) {
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the source is requested at its
        // full size.
        this(listener, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteListener listener, int width, int height) {
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
    }

    @Override
    public final void onLoadFailed(Exception exception, Drawable drawable) {
        // A failed load only reaches the base class; the listener hears nothing, so onPaletteReady
        // is called only on success.
        super.onLoadFailed(exception, drawable);
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // Accepts positive sizes or SIZE_ORIGINAL; anything else fails here, before any load.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor"
                    + " or call override()");
        }
        cb.onSizeReady(width, height);
    }

    @Override
    public final void onResourceReady(Object resource, GlideAnimation transition) {
        // The cast relies on the request being set up to produce a Palette, such as through
        // PaletteStreamDecoder.
        Palette palette = (Palette) resource;
        if (listener != null) {
            listener.onPaletteReady(palette);
        }
    }
}
