package com.mivorio.dev677622.app705508;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.a.c;
import com.bumptech.glide.f.b.a;
import com.bumptech.glide.f.b.g;
import com.bumptech.glide.h.h;

public final class PaletteTarget extends a {

    PaletteListener listener;
    private final int width;
    private final int height;


    public PaletteTarget(PaletteListener listener) {
        // Integer.MIN_VALUE stands for the original size, accepted by the size check below.
        this(listener, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteListener listener, int width, int height) {
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void a(Drawable drawable) {
        super.a(drawable);
    }

    @Override
    public final void a(Exception exception, Drawable drawable) {
        super.a(exception, drawable);
    }

    @Override
    public final void a(g cb) {
        // Fails fast when the size is neither positive nor the original size marker.
        if (!h.a(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor"
                    + " or call override()");
        }
        cb.a(width, height);
    }

    @Override
    public final void a(Object resource, c transition) {
        android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        // A null listener simply drops the result.
        if (listener != null) {
            listener.onPaletteReady(palette);
        }
    }
}
