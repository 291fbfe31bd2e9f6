/*
 * Lets a LinearLayout stretch to a share of the screen width that depends on orientation. It
 * measures normally first. If the parent allowed an AT_MOST width and the result is narrower than
 * screen width times the orientation ratio, it measures again at exactly that width. If the layout
 * already fills the screen, it measures again at screen width times the max ratio. The second pass
 * keeps the first measured height as an exact size.
 */
package com.qihoo360.launcher.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.StyleableIds;

/**
 * 按权重显示的线性布局
 */
public class WeightedLinearLayout extends LinearLayout {

	/**
	 * Fraction of the screen width used when the first pass is at least the full screen width; 0
	 * turns that narrowing off.
	 */
	private float maxWidthRatio;
	private float landscapeWidthRatio;
	private float portraitWidthRatio;

	public WeightedLinearLayout(Context context) {
		super(context);
	}

	public WeightedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// A ratio of 0 disables widening. The one-argument constructor leaves all three at 0.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				StyleableIds.weightedlinearlayout);
		landscapeWidthRatio = ta.getFloat(StyleableIds.weightedlinearlayout_landWeight, 0.0F);
		portraitWidthRatio = ta.getFloat(StyleableIds.weightedlinearlayout_portWeight, 0.0F);
		maxWidthRatio = ta.getFloat(StyleableIds.weightedlinearlayout_maxWeight, 0.0F);
		ta.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean adjustDimensions = false;
		Resources r = getContext().getResources();
		DisplayMetrics dm = r.getDisplayMetrics();
		int screenwidth = dm.widthPixels;
		float widthRatio = 0.0F;
		// A square screen counts as landscape, since only a width strictly below the height means
		// portrait.
		boolean portrait = screenwidth < dm.heightPixels;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int actualWidth = getMeasuredWidth();
		int actualHeight = getMeasuredHeight();
		int adjustedWidthSpec = MeasureSpec.makeMeasureSpec(actualWidth,
				MeasureSpec.EXACTLY);
		// The height is pinned to the first pass, so the second pass changes only the width.
		int adjustedHeightSpec = MeasureSpec.makeMeasureSpec(actualHeight,
				MeasureSpec.EXACTLY);

		if (portrait)
			widthRatio = portraitWidthRatio;
		else {
			widthRatio = landscapeWidthRatio;
		}

		// For example, a 1080 px wide portrait screen with
		// ratio 0.9 makes a 600 px layout exactly 972 px wide. A layout as wide as the screen is
		// narrowed to the max ratio, when one is set.
		if ((widthMode == MeasureSpec.AT_MOST) && (widthRatio > 0.0F)) {
			if (actualWidth < screenwidth * widthRatio) {
				adjustDimensions = true;
				// The cast truncates: a 1080 px screen with ratio 0.333 gives 359.64, cut to 359.
				int adjustedWidth = (int) (screenwidth * widthRatio);
				adjustedWidthSpec = MeasureSpec.makeMeasureSpec(adjustedWidth,
						MeasureSpec.EXACTLY);
			} else if (maxWidthRatio > 0.0F && actualWidth >= screenwidth) {
				adjustDimensions = true;
				int adjustedWidth = (int) (screenwidth * maxWidthRatio);
				adjustedWidthSpec = MeasureSpec.makeMeasureSpec(adjustedWidth,
						MeasureSpec.EXACTLY);
			}
		}

		// When neither case applies, the first measurement stands; this also covers EXACTLY and
		// UNSPECIFIED parent widths.
		if (adjustDimensions)
			super.onMeasure(adjustedWidthSpec, adjustedHeightSpec);
	}

}
