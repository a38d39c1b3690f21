/*
 * Accepts only rightward horizontal swipes. A positive X distance, such as x 50 to x 150 giving
 * 100, calls onLeftToRightSwipeEH and returns true. A leftward swipe returns false, which on a
 * release lets the base touch listener fall back to performClick when clicking is enabled.
 */
package com.lib.superactivity.swipe.view;

import android.view.View;

import com.lib.superactivity.ISuperActivity;

public abstract class LeftToRightSwipeListenerEH extends
		HorizontalSwipeListenerEH {


	public LeftToRightSwipeListenerEH(ISuperActivity activity) {
		super(activity);
	}
	
	public LeftToRightSwipeListenerEH(ISuperActivity activity,
			float threshold) {
		super(activity, threshold);
	}

	public LeftToRightSwipeListenerEH(ISuperActivity activity, float threshold,
			 boolean toListenSwipeBeyondViewArea) {
		super(activity, threshold, toListenSwipeBeyondViewArea);
	}

	@Override
	public final boolean onHorizontalSwipeEH(View eventViewer, float swipeDistance) {
		boolean retval = false;
		if (swipeDistance > 0) {
			retval = true;
			onLeftToRightSwipeEH(eventViewer, swipeDistance);
		}
		return retval;
	}

	public abstract void onLeftToRightSwipeEH(View eventViewer,
			float swipeDistance);

}
