/*
 * Draws a divider drawable just below each visible child of a RecyclerView, on top of the items,
 * using the library's line divider unless another drawable resource is given.
 */
package it.elipse.library.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import it.elipse.library.R;

public class ESimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
	private Drawable divider;

	public ESimpleDividerItemDecoration(Context context) {
		divider = ContextCompat.getDrawable(context, R.drawable.elipse_line_divider);
	}

	public ESimpleDividerItemDecoration(Context context, @DrawableRes int dividerDrawable) {
		divider = ContextCompat.getDrawable(context, dividerDrawable);
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// The divider spans the parent's width minus its left and right padding.
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// The divider starts below the child's bottom margin and is as tall as the drawable's
			// intrinsic height; a child ending at 200 with margin 8 and a 2-pixel drawable gets
			// 208 to 210.
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + divider.getIntrinsicHeight();

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}
}
