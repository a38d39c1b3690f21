/*
 * Mirrors the horizontal variant for the Y axis. When a threshold is given, the base listener
 * listens only to vertical swipes, and onSwipeEH forwards the signed Y distance to
 * onVerticalSwipeEH while ignoring X. A negative value means upward travel and a positive one
 * downward.
 */
package com.lib.superactivity.swipe.view;

import android.view.View;

import com.lib.superactivity.ISuperActivity;

public abstract class VerticalSwipeListenerEH extends BaseSwipeListenerEH {

	public VerticalSwipeListenerEH(ISuperActivity activity) {
		super(activity);
	}

	public VerticalSwipeListenerEH(ISuperActivity activity, float threshold) {
		super(activity, threshold, BaseSwipeListenerEH.LISTEN_VERTICAL_SWIPE);
	}

	public VerticalSwipeListenerEH(ISuperActivity activity, float threshold,
			boolean toListenSwipeBeyondViewArea) {
		super(activity, threshold, BaseSwipeListenerEH.LISTEN_VERTICAL_SWIPE,
				toListenSwipeBeyondViewArea);
	}

	@Override
	public final boolean onSwipeEH(View eventViewer, float distanceX,
			float distanceY) {
		return onVerticalSwipeEH(eventViewer, distanceY);
	}

	public abstract boolean onVerticalSwipeEH(View eventViewer,
			float swipeDistance);

}
