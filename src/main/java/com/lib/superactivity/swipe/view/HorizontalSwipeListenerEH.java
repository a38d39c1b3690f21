/*
 * Sets the base listener to horizontal swipes when a threshold is given, and forwards only the
 * signed X distance to onHorizontalSwipeEH, dropping Y. Because onSwipeEH is final and sits behind
 * the base onSwipe wrapper, the horizontal hook's result becomes the swipe's result and its throws
 * reach the error handler.
 */
package com.lib.superactivity.swipe.view;

import android.view.View;

import com.lib.superactivity.ISuperActivity;

public abstract class HorizontalSwipeListenerEH extends BaseSwipeListenerEH {


	public HorizontalSwipeListenerEH(ISuperActivity activity) {
		super(activity);
	}

	public HorizontalSwipeListenerEH(ISuperActivity activity,
			float threshold) {
		super(activity, threshold, BaseSwipeListenerEH.LISTEN_HORIZONTAL_SWIPE);
	}

	public HorizontalSwipeListenerEH(ISuperActivity activity,
			float threshold,
			boolean toListenSwipeBeyondViewArea) {
		super(activity, threshold, BaseSwipeListenerEH.LISTEN_HORIZONTAL_SWIPE,
				toListenSwipeBeyondViewArea);
	}
	@Override
	public final boolean onSwipeEH(View eventViewer, float distanceX,
			float distanceY) {
		return onHorizontalSwipeEH(eventViewer, distanceX);
	}

	public abstract boolean onHorizontalSwipeEH(View eventViewer,
			float swipeDistance);

}
