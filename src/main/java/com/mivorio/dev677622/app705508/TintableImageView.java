/*
 * ImageView that tints its image with a colour state list from a layout attribute, applied as a
 * colour filter and applied again when the drawable state changes.
 */
package com.mivorio.dev677622.app705508;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

	/**
	 * Null when no tint attribute is set; then no filter is ever applied.
	 */
	private ColorStateList tintList;
	/**
	 * SRC_IN keeps the image's alpha and replaces its colours with the tint.
	 */
	private PorterDuff.Mode tintMode  = PorterDuff.Mode.SRC_IN;

	public TintableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadTintAttributes(context, attrs, 0);
	}


	public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadTintAttributes(context, attrs, defStyleAttr);
	}

	private void applyTint() {
		if (this.tintList != null) {
			// If no state matches, colour 0 is used, which under SRC_IN makes the image fully
			// transparent.
			this.setColorFilter(this.tintList.getColorForState(getDrawableState(), 0),
					this.tintMode);
		}
	}

	private void loadTintAttributes(Context context, AttributeSet attrs, int defStyle) {
		// A missing resource leaves the tint unset, and no error escapes the constructor.
		try {
			if (context != null) {
				TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, Attrs.Styleable.TintableImageView, defStyle, 0);

				// A resource id is tried first so AppCompatResources can load colour state lists
				// from resources; without one, the attribute is read as a colour directly.
				int tintResId = a.getResourceId(0, 0);
				try {
					if (tintResId != 0) {
						tintList = AppCompatResources.getColorStateList(context, tintResId);
					} else {
						tintList = a.getColorStateList(0);
					}
				} finally {
					// Recycled even when loading the colour list throws.
					a.recycle();
				}
				applyTint();
			}
		} catch (Resources.NotFoundException nfe) {}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		// A list that is not stateful gives the same colour in every state, so the filter set in
		// the constructor already holds.
		if (tintList != null && tintList.isStateful()) {
			applyTint();
		}
	}
}
