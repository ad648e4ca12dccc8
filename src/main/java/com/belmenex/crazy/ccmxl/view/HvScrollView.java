/*
 * A FrameLayout that pans a child larger than itself in both directions by finger drags, clamping
 * every scroll to the child's bounds.
 */
package com.belmenex.crazy.ccmxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Scrolls its one child both ways: the child is measured at its own size, a drag moves the view,
 * and the scroll stays within the child.
 */
public class HvScrollView extends FrameLayout {
	private float mLastX, mLastY;

	public HvScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void measureChildWithMargins(View child, int widthSpec, int widthUsed,
			int heightSpec, int heightUsed) {
		// UNSPECIFIED lets the child take its full size instead of being squeezed into this view.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(unspecified, unspecified);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastX = ev.getX();
			mLastY = ev.getY();
			return false;
		}
		// Down only records the start point; any move is taken over, so drags pan the view while
		// plain taps still reach the children.
		return ev.getAction() == MotionEvent.ACTION_MOVE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Scrolls by the finger's travel reversed: a drag 10 px left scrolls 10 px right.
			scrollBy((int) (mLastX - ev.getX()), (int) (mLastY - ev.getY()));
		}
		mLastX = ev.getX();
		mLastY = ev.getY();
		return true;
	}

	@Override
	public void scrollTo(int x, int y) {
		if (getChildCount() > 0) {
			View child = getChildAt(0);
			// View.scrollBy goes through here, so drags are clamped too: a child 1000 wide in a
			// view 400 wide gives x in 0..600, and a child smaller than the view gives 0.
			x = Math.max(0, Math.min(x, child.getWidth() - getWidth()));
			y = Math.max(0, Math.min(y, child.getHeight() - getHeight()));
		}
		super.scrollTo(x, y);
	}
}
