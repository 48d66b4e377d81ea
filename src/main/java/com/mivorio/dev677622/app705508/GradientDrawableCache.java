/*
 * Builds a vertical gradient, transparent at the top and mostly opaque black at the bottom, and
 * caches it in a shared LRU cache. Each call hands out a new drawable made from the cached one, so
 * views never share one mutable instance.
 */
package com.mivorio.dev677622.app705508;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

// Acts as a shared cache for gradient backgrounds
public final class GradientDrawableCache {
    /**
     * Holds up to 10 drawables; each caller gets its own copy, sized by its own view.
     */
    private static final LruCache<Integer, Drawable> cache = new LruCache<Integer, Drawable>(10);

    /**
     * On a cache miss the gradient is built and stored; because the key is fixed, the cache holds
     * at most this one entry.
     */
    public static Drawable createGradientDrawable() {
        // Fixed key for this gradient's parameters
        int cacheKey = -1526726204;

        Drawable result = cache.get(cacheKey);
        if (result == null) {
            // Create gradient drawable
            final int numPoints = Math.max(12, 2);

            ShapeDrawable gradient = new PaintDrawable();
            gradient.setShape(new RectShape());
            final int[] gradientColors = new int[numPoints];
            // Base colour is black with alpha 229 of 255, about 90% opaque; only the alpha varies
            // between stops.
            final int baseColor = Color.argb(229,0,0,0);
            final int baseColorRed = Color.red(baseColor);
            final int baseColorGreen = Color.green(baseColor);
            final int baseColorBlue = Color.blue(baseColor);
            final float baseColorAlpha = Color.alpha(baseColor);
            final float startX = 0.0f;
            final float startY = 0.0f;
            final float endX = 0.0f;
            final float endY = 1.0f;

            // Calculate gradient colours along a cubic alpha curve
            for (int ii = 0; ii < numPoints; ++ii) {
                // y runs evenly from 0 to 1 over the 12 stops, so y equals ii / 11.
                float y = ii * 1.0f / (numPoints - 1);
                // Cubing makes the alpha rise slowly and then steeply, e.g. ii = 5 gives y ≈
                // 0.4545, y³ ≈ 0.0939 and alpha (int)(0.0939 × 229) = 21, while ii = 11 gives 229;
                // the clamp changes nothing because y stays in 0..1.
                float alphaPercent = Math.max(0.0f, Math.min(1.0f, (float)Math.pow(y, 3)));
                int alpha = (int) (alphaPercent * baseColorAlpha);
                gradientColors[ii] = Color.argb(alpha, baseColorRed, baseColorGreen, baseColorBlue);
            }

            // The shader is rebuilt for each size, so the gradient always spans the drawable's
            // real height; x stays 0, so it runs straight from top to bottom.
            gradient.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    return new LinearGradient(
                            width * startX, height * startY, width * endX, height * endY,
                            gradientColors, null, Shader.TileMode.CLAMP
                    );
                }
            });

            result = gradient;
            cache.put(cacheKey, result);
        }

        // Mutating the new drawable from the constant state keeps later changes by one caller out
        // of the cached drawable and out of other callers' copies.
        return result.getConstantState().newDrawable().mutate();
    }
}
