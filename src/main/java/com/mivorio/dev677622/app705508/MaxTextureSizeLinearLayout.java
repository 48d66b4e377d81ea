/*
 * A layout that, on its first draw, records the canvas's maximum bitmap width and height in
 * TextureLimits' static fields if hardware acceleration is on. It then turns off its own drawing
 * while still drawing its children.
 */
package com.mivorio.dev677622.app705508;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts usually skip onDraw, so drawing is turned on explicitly to make sure the probe
        // in onDraw runs.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
        }
        // Turned off after the first draw even without hardware acceleration, so the limits get
        // only one chance to be recorded.
        setWillNotDraw(true);
    }
}
