/*
 * A view that probes once: its first draw records the canvas's maximum bitmap size in
 * TextureLimits under hardware acceleration, and it then removes itself from its parent.
 */
package com.mivorio.dev677622.app705508;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MaxTextureSizeView extends View {
    public MaxTextureSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MaxTextureSizeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Drawing is turned on explicitly so that onDraw, where the probe runs, is called.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
        }
        // The parent must be a ViewGroup. Removing the view means it is never drawn or measured
        // again.
        ViewGroup owner = (ViewGroup) this.getParent();
        owner.removeView(this);
        setWillNotDraw(true);
    }
}
