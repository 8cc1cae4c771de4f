// Stand-in for support-v4's DrawerLayout (not in the served r7): the first child fills it, a child with a
// horizontal layout_gravity is a drawer at that edge, hidden (INVISIBLE) until opened; a touch beside an open
// drawer closes it. No sliding, no shadow.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DrawerLayout extends ViewGroup {
	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignores both arguments, where the support-library DrawerLayout draws this drawable beside an
	 * open drawer.
	 */
	public void setDrawerShadow(int resId, int gravity) {
	}

	public void openDrawer(int gravity) {
		View drawer = findDrawer(gravity);
		if (drawer == null)
			throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
		drawer.setVisibility(VISIBLE);
	}

	public void closeDrawers() {
		for (int i = 0; i < getChildCount(); i++)
			if (edge(getChildAt(i)) != 0)
				getChildAt(i).setVisibility(INVISIBLE);
	}

	public boolean isDrawerOpen(int gravity) {
		View drawer = findDrawer(gravity);
		return drawer != null && drawer.getVisibility() == VISIBLE;
	}

	private int edge(View child) {
		int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
		return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
	}

	private View findDrawer(int gravity) {
		int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		// A second drawer on the same edge is never found; the support-library DrawerLayout
		// rejects such a layout with IllegalStateException when measuring.
		for (int i = 0; i < getChildCount(); i++)
			if (wanted != 0 && edge(getChildAt(i)) == wanted)
				return getChildAt(i);
		return null;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (edge(child) != 0)
			child.setVisibility(INVISIBLE);
	}

	// A touch outside an open drawer closes it and reaches nothing under it.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (edge(child) != 0 && child.getVisibility() == VISIBLE && (ev.getX() < child.getLeft() || ev.getX() >= child.getRight())) {
				closeDrawers();
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec modes are ignored, where the support-library DrawerLayout throws
		// IllegalArgumentException unless both are EXACTLY.
		int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int childHeight = MeasureSpec.makeMeasureSpec(height - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
			// Drawers here may span the full width; the support-library one keeps 64dp free beside
			// each.
			if (edge(child) == 0)
				child.measure(MeasureSpec.makeMeasureSpec(width - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY), childHeight);
			else
				child.measure(getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width), childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int left = edge(child) == Gravity.RIGHT ? r - l - lp.rightMargin - child.getMeasuredWidth() : lp.leftMargin;
			child.layout(left, lp.topMargin, left + child.getMeasuredWidth(), lp.topMargin + child.getMeasuredHeight());
		}
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public int gravity = Gravity.NO_GRAVITY;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			TypedArray a = c.obtainStyledAttributes(attrs, new int[] { android.R.attr.layout_gravity });
			gravity = a.getInt(0, Gravity.NO_GRAVITY);
			a.recycle();
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
