/*
 * Decodes asset photos through one process-wide instance: loadDrawable answers from an LRU memory
 * cache or queues a decode on a background thread. The decode measures the photo, picks a
 * power-of-two sample size against TextureLimits, decodes it, caches it and posts it to the
 * callback on the main thread.
 */
package com.mivorio.dev677622.app705508;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes asset photos off the main thread and keeps them in a memory cache shared by the grid and
 * the viewer.
 */
public final class ImageCache {

    public interface Callback {
        void onLoaded(BitmapDrawable drawable);
    }

    private static ImageCache instance;

    private final Context context;
    /**
     * One worker thread, so decodes run one at a time in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The budget is an eighth of the VM's maximum heap in bytes, and sizeOf counts each entry by
     * its bitmap's byte count, so eviction goes by memory, not by entry count.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private ImageCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or null after starting a decode whose result reaches the
     * callback on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final Callback callback) {
        // The cache is checked only here, so two requests for the same uncached path made before
        // the first finishes each queue their own decode.
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                // On a failed decode nothing is cached and the callback is never called.
                if (drawable != null) {
                    cache.put(assetPath, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(drawable);
                        }
                    });
                }
            }
        });
        return null;
    }

    /**
     * Samples the photo down by powers of two until neither side passes the known texture limits.
     */
    private BitmapDrawable decode(String assetPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream bounds = context.getAssets().open(assetPath);
            BitmapFactory.decodeStream(bounds, null, options);
            bounds.close();

            options.inSampleSize = 1;
            // Example: with maxWidth 4096 and a photo 10000 pixels wide, 10000/1 and 10000/2
            // exceed 4096 but 10000/4 = 2500 does not, so inSampleSize ends at 4; a limit of 0
            // skips its check, so photos decode at full size until the limits are known.
            while ((TextureLimits.maxWidth > 0 && options.outWidth / options.inSampleSize > TextureLimits.maxWidth)
                    || (TextureLimits.maxHeight > 0 && options.outHeight / options.inSampleSize > TextureLimits.maxHeight)) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The first stream was consumed by the bounds pass, so a fresh one is opened for the
            // pixel decode.
            InputStream in = context.getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
