/*
 * Accepts only leftward horizontal swipes, where the end X is smaller than the start X; for
 * example, 150 to 50 gives -100. Such a swipe calls onRightToLeftSwipeEH and returns true, while
 * zero or positive distances return false and leave the event unconsumed.
 */
package com.lib.superactivity.swipe.view;

import android.view.View;

import com.lib.superactivity.ISuperActivity;

public abstract class RightToLeftSwipeListenerEH extends HorizontalSwipeListenerEH {

	public RightToLeftSwipeListenerEH(ISuperActivity activity) {
		super(activity);
	}

	public RightToLeftSwipeListenerEH(ISuperActivity activity, float threshold) {
		super(activity, threshold);
	}

	public RightToLeftSwipeListenerEH(ISuperActivity activity, float threshold,
			boolean toListenSwipeBeyondViewArea) {
		super(activity, threshold, toListenSwipeBeyondViewArea);
	}

	@Override
	public final boolean onHorizontalSwipeEH(View eventViewer, float swipeDistance) {
		boolean retval = false;
		if (swipeDistance < 0) {
			retval = true;
			onRightToLeftSwipeEH(eventViewer, swipeDistance);
		}

		return retval;

	}

	public abstract void onRightToLeftSwipeEH(View eventViewer, float swipeDistance);

}
