package com.mivorio.dev677622.app705508;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{
	protected int columnCount;
	/**
	 * Weak so the manager does not keep a detached RecyclerView alive; empty while not attached.
	 */
	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

	public ColumnGridLayoutManager(Context context, int columns)
	{
		super(context, columns);
	}

	/**
	 * One-shot listener that removes itself, then redoes the column count once the view has a
	 * width.
	 */
	protected final class RecyclerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
	{
		private RecyclerView recyclerView;

		public RecyclerLayoutListener(RecyclerView recyclerView)
		{
			this.recyclerView = recyclerView;
		}

		@Override
		public final void onGlobalLayout()
		{
			View view = this.recyclerView;
			// removeOnGlobalLayoutListener exists from API 16; older releases only have the
			// deprecated name.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			{
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
			else
			{
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}

			// recompute the span count now that the width is known
			int columns = computeSpanCount(columnCount);
			ColumnGridLayoutManager.super.setSpanCount(columns);
		}
	}

	/**
	 * Computes the number of columns to display, based on the ideal size
	 *
	 * @param columns	The current number of columns we are set to show
	 * @return The number of columns we should show, optimizing the display for screen size
	 */
	protected final int computeSpanCount(int columns)
	{
		RecyclerView recyclerView = recyclerViewRef.get();
		int width = recyclerView != null ? recyclerView.getWidth() : 0;
		// Width 0 means not laid out, so columns are returned unchanged and the listener
		// recomputes later.
		if (recyclerView != null && width == 0)
		{
			// not laid out yet, try again once the width is known
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new RecyclerLayoutListener(recyclerView));
		}
		else
		{
			Context context = recyclerView != null ? recyclerView.getContext() : null;
			if (context != null && DisplayUtils.shouldAdjustColumns(context))
			{
				// Target column width is the reference width split across the requested columns.
				int referenceColumnWidth = DisplayUtils.getReferenceWidth(context) / columns;
				// calculate the optimal number of columns
				int lowestDiff = Integer.MAX_VALUE;
				int previousDiff = Integer.MAX_VALUE;
				int newColumns = columns;
				// Tries up to 9 counts from the requested one and stops once the gap to the target
				// starts growing; it never goes below the requested count.
				for (int column = columns; column < columns + 9; column++)
				{
					int columnWidth = width / column;
					int diff = Math.abs(columnWidth - referenceColumnWidth);
					// break once the diff is longer than the previous
					if (diff < lowestDiff)
					{
						newColumns = column;
						lowestDiff = diff;
					}
					else if (diff > previousDiff)
					{
						break;
					}
					previousDiff = diff;
				}

				columns = newColumns;
			}
		}

		return columns;
	}

	@Override
	public void onAttachedToWindow(RecyclerView view)
	{
		super.onAttachedToWindow(view);
		recyclerViewRef = new WeakReference<>(view);
		int columns = computeSpanCount(columnCount);
		super.setSpanCount(columns);
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler)
	{
		super.onDetachedFromWindow(view, recycler);
		recyclerViewRef = new WeakReference<>(null);
	}

	@Override
	public void setSpanCount(int count)
	{
		super.setSpanCount(count);
		// A count set from outside is the one asked for; recomputations start from it, not from their own result.
		columnCount = count;
	}
}
