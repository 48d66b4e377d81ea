/*
 * Panel pinned to the bottom of a RelativeLayout that slides in and out when setExpanded is
 * called. The visible field holds the requested state and is set before any animation starts. An
 * animated hide slides the panel down and fades it, and animationListener makes it GONE only once
 * the animation ends. The slide duration comes from a layout attribute. SavedState carries one int
 * through a Parcel.
 */
package com.mivorio.dev677622.app705508;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

    // Duration of the slide animation in milliseconds
    private int animationDuration = 300;
    /**
     * The requested state, not the current on-screen state; false at start, so an early
     * setExpanded(false) does nothing.
     */
    private boolean visible = false;

    /**
     * Loaded once in the constructor and reused for every animated hide.
     */
    private Animation fadeAnimation = null;

    static class SavedState extends BaseSavedState {
        /**
         * Parcelled after the superclass state.
         */
        int savedFlag;

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            // Read order must match writeToParcel: the superclass state first, then the int.
            super(in);
            this.savedFlag = in.readInt();
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.savedFlag);
        }
    }

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                Attrs.Styleable.SlidingPanel, 0, 0);
        // Index 0 of the styleable is the duration in milliseconds, 300 when the attribute is
        // absent.
        animationDuration = a.getInt(0, 300);
        a.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }


    public final void setExpanded(boolean expanded, boolean animate) {
        // Requesting the current state is a no-op, so repeated calls do not restart animations.
        if ( expanded != this.visible ) {
            // False when no part of the panel is on screen; a hide then skips the animation and
            // goes straight to GONE.
            boolean panelVisible = this.getLocalVisibleRect(new Rect());
            TranslateAnimation anim = null;

            AnimationSet anims = new AnimationSet(true);

            // Set before animating so onAnimationEnd sees the latest request; if the panel is
            // expanded again during a hide, it stays visible when the old animation ends.
            this.visible = expanded;

            if ( this.visible) {
                // The panel's parent must be a RelativeLayout for these bottom-aligned, full-width
                // params to take effect.
                RelativeLayout.LayoutParams newlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                newlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                this.setLayoutParams(newlp);

                this.setVisibility(View.VISIBLE);
                if (animate) {
                    // Slides up from one panel height below its place to its final position.
                    anim = new TranslateAnimation(0, 0, this.getHeight(), 0);
                }
            }
            else {
                if (animate && panelVisible) {
                    anim = new TranslateAnimation(0, 0, 0, this.getHeight());
                    // The panel must stay laid out while it slides, so it becomes GONE only in the
                    // listener at the end.
                    anim.setAnimationListener(animationListener);
                    anims.addAnimation(fadeAnimation);
                }
                else {
                    this.setVisibility(View.GONE);
                }
            }

            if (animate) {
                // anim is null when animate is true but a hide found the panel off screen; then
                // nothing is started.
                if (anim != null) {
                    anims.addAnimation(anim);
                    // Setting the set's duration also applies it to the fade, so both take the
                    // same time.
                    anims.setDuration(this.animationDuration);
                    // The set was made to share its interpolator, so the slide and the fade both
                    // accelerate.
                    anims.setInterpolator(new AccelerateInterpolator(1.0f));
                    this.startAnimation(anims);
                }
            }
        }
    }

    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation arg0) {}
        @Override
        public void onAnimationRepeat(Animation arg0) {}
        @Override
        public void onAnimationEnd(Animation arg0) {
            // Checks the current request, not the one at the start of the animation.
            if (!visible) {
                setVisibility(View.GONE);
            }
        }
    };
}
