/*
 * Sorts a finished touch gesture into one of four swipe directions by comparing where the finger
 * went down with where it lifted or the gesture was cancelled. The down position is kept in fields
 * between events, so the same listener must see both events of a gesture. The four callbacks only
 * log here and can be overridden.
 */
package com.lib.helper;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ActivitySwipeDetector implements View.OnTouchListener {
	static final String logTag = "ActivitySwipeDetector";


	private float downX, downY, upX, upY;

	public int getMinimumSwipeDistance() {
		return 20;
	}

	public ActivitySwipeDetector() {

	}

	public void onRightToLeftSwipe() {
		Log.i(logTag, "RightToLeftSwipe!");
	}

	public void onLeftToRightSwipe() {
		Log.i(logTag, "LeftToRightSwipe!");
	}

	public void onTopToBottomSwipe() {
		Log.i(logTag, "onTopToBottomSwipe!");
	}

	public void onBottomToTopSwipe() {
		Log.i(logTag, "onBottomToTopSwipe!");
	}

	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = true;
		Log.d(logTag, "There was an event " + event.getAction());
		switch (event.getAction()) {
		// Returning true for the down event keeps the rest of the gesture coming to this listener.
		case MotionEvent.ACTION_DOWN: {
			downX = event.getX();
			downY = event.getY();
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			upX = event.getX();
			upY = event.getY();

			// Deltas are down minus up, so a negative deltaX means the finger moved right; for
			// example, down at 100 and up at 150 gives -50, a left-to-right swipe.
			float deltaX = downX - upX;
			float deltaY = downY - upY;

			Log.d(logTag, "RELEASE HAPPENED:" + deltaX + " " + deltaY);
			// Horizontal movement wins: once it passes the threshold, a break skips the vertical
			// check.
			if (Math.abs(deltaX) > getMinimumSwipeDistance()) {
				if (deltaX < 0) {
					this.onLeftToRightSwipe();
					break;
				}
				if (deltaX > 0) {
					this.onRightToLeftSwipe();
					break;
				}
			}
			if (Math.abs(deltaY) > getMinimumSwipeDistance()) {
				if (deltaY < 0) {
					this.onTopToBottomSwipe();
					break;
				}

				if (deltaY > 0) {
					this.onBottomToTopSwipe();
				}
			} else {
				// Reached only when neither axis moved more than the threshold; returning false
				// leaves the event unconsumed.
				Log.i(logTag, "Swipe was only " + Math.abs(deltaX) + " long, need at least "
						+ ActivitySwipeDetector.this.getMinimumSwipeDistance());
				handled = false;
			}
			break;
		}
		default:
			// Move events and other actions are not consumed.
			handled = false;
			break;
		}
		return handled;
	}
}
