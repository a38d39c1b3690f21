/*
 * Accepts only downward vertical swipes. Because Android's Y axis grows downward, a positive Y
 * distance, such as 200 to 300 giving 100, calls onTopToBottomSwipeEH and returns true. An upward
 * swipe returns false, and a throw from the hook ends in the base wrapper's false.
 */
package com.lib.superactivity.swipe.view;

import android.view.View;

import com.lib.superactivity.ISuperActivity;

public abstract class TopToBottomSwipeListenerEH extends
		VerticalSwipeListenerEH {

	public TopToBottomSwipeListenerEH(ISuperActivity activity) {
		super(activity);
	}

	public TopToBottomSwipeListenerEH(ISuperActivity activity, float threshold) {
		super(activity, threshold);
	}

	public TopToBottomSwipeListenerEH(ISuperActivity activity,
			float threshold,
			boolean toListenSwipeBeyondViewArea) {
		super(activity, threshold, toListenSwipeBeyondViewArea);
	}

	@Override
	public final boolean onVerticalSwipeEH(View eventViewer, float swipeDistance) {

		boolean retval = false;
		if (swipeDistance > 0) {
			onTopToBottomSwipeEH(eventViewer, swipeDistance);
			retval = true;
		}
		return retval;

	}

	public abstract void onTopToBottomSwipeEH(View eventViewer,
			float swipeDistance);

}
