/*
 * Narrows vertical swipes to upward ones. Android's Y axis grows downward, so a negative Y
 * distance means the finger moved up; for example, y 300 to y 200 gives -100. Only then is
 * onBottomToTopSwipeEH called and true returned, and a downward swipe returns false.
 */
package com.lib.superactivity.swipe.view;

import android.view.View;

import com.lib.superactivity.ISuperActivity;

public abstract class BottomToTopSwipeListenerEH extends
		VerticalSwipeListenerEH {

	public BottomToTopSwipeListenerEH(ISuperActivity activity) {
		super(activity);
	}
	
	public BottomToTopSwipeListenerEH(ISuperActivity activity, float threshold) {
		super(activity, threshold);
	}
	
	public BottomToTopSwipeListenerEH(ISuperActivity activity,
			float threshold,
			boolean toListenSwipeBeyondViewArea) {
		super(activity, threshold, toListenSwipeBeyondViewArea);
	}

	@Override
	public final boolean onVerticalSwipeEH(View eventViewer, float swipeDistance) {
		boolean retval = false;
		if (swipeDistance < 0) {
			retval = true;
			onBottomToTopSwipeEH(eventViewer, swipeDistance);
		}
		
		return retval;
		
	}

	public abstract void onBottomToTopSwipeEH(View eventViewer,
			float swipeDistance);

}
