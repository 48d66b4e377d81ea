package com.mivorio.dev677622.app705508;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An ImageView that can resize itself to proportionally match the original drawing resource. This
 * is accomplished within the view's onMeasure method based on the drawable within the view as well
 * as the adjustWidth and adjustHeight boolean properties of the view. The view can adjust using
 * the height as a base, using the width as a base, or using both to determine the size of the view.
 */
public class AspectRatioImageView extends ImageView
{
	/**
	 * Bit 1 of the adjust attribute; when set, the height follows the drawable's aspect at the
	 * given width.
	 */
	private final boolean adjustWidth;
	/**
	 * Bit 2 of the adjust attribute; when set, the width follows the height. Both bits set scales
	 * to fit both.
	 */
	private final boolean adjustHeight;
	private final int anchorViewId;
	private final double widthRatio;
	private final double heightRatio;

	public AspectRatioImageView(Context context, AttributeSet attributeSet)
	{
		this(context, attributeSet, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attributeSet, int defStyle)
	{
		super(context, attributeSet, defStyle);

		TypedArray a = context.obtainStyledAttributes(attributeSet, Attrs.Styleable.AspectRatioImageView, defStyle, 0);

		// Flags value: 1 adjusts width, 2 adjusts height, 3 both; 0 leaves normal ImageView
		// measuring.
		int adjustBy = a.getInt(0, 0);
		adjustWidth = (adjustBy & 1) == 1;
		adjustHeight = (adjustBy & 2) == 2;

		// -1 means no anchor, and the ancestor search in onMeasure is skipped.
		anchorViewId = a.getResourceId(1, -1);

		widthRatio = a.getFloat(2, 1.0f);
		heightRatio = a.getFloat(3, 1.0f);

		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		double width = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
		double height = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;

		// An anchor only matters when a ratio differs from 1; otherwise the spec sizes are used as
		// they stand.
		if (anchorViewId != -1 && (widthRatio != 1.0f || heightRatio != 1.0f))
		{
			// resize this based on a ancestral view
			View anchorView = getParent() instanceof View ? (View) getParent() : null;
			while (anchorView != null)
			{
				if (anchorView.getId() == anchorViewId)
				{
					ViewGroup.LayoutParams layoutParams = anchorView.getLayoutParams();
					if (layoutParams != null)
					{
						double bound;

						// A fixed layout size wins over the measured size, since the anchor may
						// not be measured yet.
						if (layoutParams.width > 0)
							bound = layoutParams.width * widthRatio - horizontalPadding;
						else
							bound = anchorView.getMeasuredWidth() * widthRatio - horizontalPadding;
						// The bound only shrinks the size and is ignored when not positive, e.g.
						// an anchor 300 wide at ratio 0.5 with 20 padding caps width at 130.
						width = bound > 0 && width > bound ? bound : width;

						if (layoutParams.height > 0)
							bound = layoutParams.height * heightRatio - verticalPadding;
						else
							bound = anchorView.getMeasuredHeight() * heightRatio - verticalPadding;
						height = bound > 0 && height > bound ? bound : height;
					}
					// Stops at the nearest matching ancestor; with no match, width and height keep
					// their spec values.
					break;
				}

				anchorView = anchorView.getParent() instanceof View ? (View) anchorView.getParent() : null;
			}
		}

		Drawable drawable = this.getDrawable();
		if (drawable != null)
		{
			if (this.adjustWidth && this.adjustHeight)
			{
				// figure out our aspect ratio and determine the scale
				// downwards to get our size, pick the minimum of the two
				double intrinsicWidth = drawable.getIntrinsicWidth();
				double intrinsicHeight = drawable.getIntrinsicHeight();

				// Zero or negative intrinsic sizes (colour drawables report -1) would divide by
				// zero, so normal measuring is used.
				if (intrinsicWidth > 0 && intrinsicHeight > 0)
				{
					double wScale = Math.abs(width / intrinsicWidth);
					double hScale = Math.abs(height / intrinsicHeight);
					double min = Math.min(wScale, hScale);

					// Rounds to the nearest pixel and adds padding back; e.g. 200x100 drawable in
					// 300x300 gives scale 1.5 and 300x150 content.
					int w = (int) (intrinsicWidth * min + 0.5) + horizontalPadding;
					int h =(int) (intrinsicHeight * min + 0.5) + verticalPadding;

					super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
				} else
				{
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} else if (this.adjustWidth)
			{
				// determine the scale against the drawable width and
				// set the height based on that as a ratio of available width
				double intrinsicWidth = drawable.getIntrinsicWidth();
				if (intrinsicWidth > 0)
				{
					double intrinsicHeight = drawable.getIntrinsicHeight();
					// Width is taken as available; e.g. 400 px for a 200x100 drawable gives height
					// 200 plus vertical padding.
					double scale = width / intrinsicWidth;
					int h = (int)(intrinsicHeight * scale + 0.5) + verticalPadding;

					super.onMeasure(widthMeasureSpec,
							MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
				} else
				{
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} else if (this.adjustHeight)
			{
				// determine the scale against the drawable height and set
				// the width based on that as a ratio of available height
				double intrinsicHeight = drawable.getIntrinsicHeight();
				if (intrinsicHeight > 0)
				{
					double intrinsicWidth = drawable.getIntrinsicWidth();
					// Height is taken as available; e.g. 150 px for a 200x100 drawable gives width
					// 300 plus horizontal padding.
					double scale = height / intrinsicHeight;
					int w = (int)(intrinsicWidth * scale + 0.5) + horizontalPadding;

					super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), heightMeasureSpec
					);
				} else
				{
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} else
			{
				// leave the sizes unchanged
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else // no drawable - behave as previous
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
