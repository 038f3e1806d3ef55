/*
 * A ScrollView with no fading edge that takes a touch gesture away from its children only when the
 * gesture is mainly vertical. A gesture detector judges each intercepted event, so horizontal
 * swipes stay with the child views.
 */
package com.ralberex.hcs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	private GestureDetector gestureDetector = new GestureDetector(new YScrollDetector());
	View.OnTouchListener gestureListener;
	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFadingEdgeLength(0);
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The parent check runs first so ScrollView keeps tracking the gesture even when the
		// result is discarded.
		boolean mResult =  super.onInterceptTouchEvent(ev);
		// Example: distanceX 20 and distanceY 5 make onScroll return false, so the event is not
		// intercepted even if ScrollView wanted it.
		if (gestureDetector.onTouchEvent(ev)) {
			return mResult;
		} else {
			return false;
		}
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
			boolean flag = false; // true only when the scroll is mainly vertical

			try {
				if (Math.abs(distanceY) > Math.abs(distanceX))
				{
					flag = true;
				}
			} 
			catch (Exception e)
			{
			}
			return flag;
		}
	}
}
