/*
 * Callback from ImageCache that puts a loaded drawable into an ImageView only if the view's tag
 * still matches the name it was requested for. A view reused for another image carries a different
 * tag, so a late result for the old name is dropped.
 */
package com.mivorio.dev677622.app705508;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

// Binds the drawable to the image view, if the ImageView is still tagged with the name
public final class ImageViewTagCallback implements ImageCache.Callback {
    /**
     * Soft reference, so a pending load does not keep the view alive; if the view has been
     * collected, the drawable is dropped.
     */
    private final SoftReference<ImageView> imageViewRef;
    private final String expectedTag;

    public ImageViewTagCallback(ImageView view, String expectedTag) {
        this.imageViewRef = new SoftReference<ImageView>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onLoaded(BitmapDrawable drawable) {
        // kind of like weak reference
        ImageView imageView = imageViewRef.get();
        if(imageView != null) {
            Object oTag = imageView.getTag();
            if ((oTag != null) && (oTag instanceof String)) {
                String imageViewTag = (String)oTag;
                // The tag match ignores case.
                if ((imageViewTag != null) ? imageViewTag.equalsIgnoreCase(expectedTag) : true) {
                    imageView.setImageDrawable(drawable);
                    // Clearing the tag after binding makes any later callback for the same view
                    // fail the String check and do nothing.
                    imageView.setTag(null);
                }
            }
        }
    }
}
