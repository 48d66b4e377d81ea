/*
 * Animation listener that sets a view to GONE when an animation ends. It keeps only a weak
 * reference, so a finished or abandoned animation does not keep the view alive.
 */
package com.mivorio.dev677622.app705508;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityEndListener implements Animation.AnimationListener {

    final WeakReference<View> viewRef;
    /**
     * Always View.GONE as constructed, so the view also stops taking layout space.
     */
    final int hiddenVisibility;

    public VisibilityEndListener(View view) {
        viewRef = new WeakReference<View>(view);
        hiddenVisibility = View.GONE;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Check if this view still exists, and set as desired hidden visibility
        View view = viewRef.get();
        // The view may have been collected before the animation ended; then nothing happens.
        if(view != null) {
            view.setVisibility(hiddenVisibility);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) { }

    @Override
    public final void onAnimationStart(Animation animation) { }
}
