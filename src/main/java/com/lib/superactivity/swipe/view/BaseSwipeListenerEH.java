/*
 * Turns a press and its release into a swipe. onPressEH stores the start point, and onReleaseEH
 * stores the end point on ACTION_UP, or on ACTION_CANCEL when that is allowed. tryCreateSwipeEvent
 * then compares the absolute X and Y travel with the threshold and the listened axes. A swipe that
 * qualifies goes through onSwipe, which passes signed distances to the subclass's onSwipeEH and
 * hands anything it throws to the error handler. The start and end fields are shared between these
 * calls, so each release is measured against the most recent press.
 */
package com.lib.superactivity.swipe.view;

import android.view.MotionEvent;
import android.view.View;

import com.lib.logger.Log;
import com.lib.superactivity.ISuperActivity;

public abstract class BaseSwipeListenerEH extends BaseTouchListenerEH {
	/**
	 * Coordinates come from MotionEvent.getX and getY, so they are relative to the view that
	 * received the event.
	 */
	float startX;
	float endX;
	float startY;
	float endY;
	
	/**
	 * Minimum travel in pixels on one axis, compared with >=, so a move of exactly 40 counts.
	 */
	private float threshold = 40;
	private boolean toListenSwipeBeyondViewArea = LISTEN_SWIPE_BEYOND_VIEW_AREA;
	/**
	 * Expected to hold one of the three LISTEN_ constants; with any other value
	 * tryCreateSwipeEvent never dispatches a swipe.
	 */
	private int listenFlag = LISTEN_BOTH_SWIPE; 
	
	public final static int LISTEN_HORIZONTAL_SWIPE = 1;
	public final static int LISTEN_VERTICAL_SWIPE = 2;
	public final static int LISTEN_BOTH_SWIPE = 3;
	public final static String SWIPE_LISTENER = "Swipe Listener";
	public final static boolean LISTEN_SWIPE_BEYOND_VIEW_AREA = true;
	public final static boolean DO_NOT_LISTEN_SWIPE_BEYOND_VIEW_AREA= false;
	
	public BaseSwipeListenerEH(ISuperActivity activity) {
		super(activity);
	}
	
	public BaseSwipeListenerEH(ISuperActivity activity, float threshold) {
		super(activity);
		this.threshold = threshold;
	}

	public BaseSwipeListenerEH(ISuperActivity activity,
			float threshold, int listenerType) {
		super(activity);
		this.threshold = threshold;
		this.listenFlag = listenerType;
	}

	/**
	 * activity, threshold, listen type (LISTEN_HORIZONTAL_SWIPE or
	 * LISTEN_VERTICAL_SWIPE or LISTEN_BOTH_SWIPE), listenSwipeBeyondViewArea
	 * value (true or false)
	 */
	public BaseSwipeListenerEH(ISuperActivity activity,
			float threshold, int listenerType, boolean toListenSwipeBeyondViewArea) {
		super(activity);
		this.threshold = threshold;
		this.toListenSwipeBeyondViewArea = toListenSwipeBeyondViewArea;
		this.listenFlag = listenerType;

	}

	public boolean onReleaseEH(View eventViewer, MotionEvent event) {
		boolean retval = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			endX = event.getX();
			endY = event.getY();
			swipeLog("Touch released [ @(" + endX + "," + endY + ") ] [within view area].. swipe listening stopped");
			if ((retval = tryCreateSwipeEvent(eventViewer))) {
				swipeLog("Swipe was successfully handled, exiting in affirmation(true)");
			} else {
				swipeLog("Swipe was failed to be handled, exiting in negation(false)");
			}
			break;
		// A cancelled gesture is measured at its last reported point, like a normal release, but
		// only when beyond-view-area listening is on.
		case MotionEvent.ACTION_CANCEL:
			endX = event.getX();
			endY = event.getY();
			swipeLog("Touch released [ @(" + endX + "," + endY + ") ] [beyond view area].. swipe listening stopped");
			if (!toListenSwipeBeyondViewArea) {
				swipeLog("Not listening swipe beyond view area ... swipe exiting with negation(false)...");
				return false;
			}
			if ((retval = tryCreateSwipeEvent(eventViewer))) {
				swipeLog("Swipe was successfully handled, exiting in affirmation(true)");
			} else {
				swipeLog("Swipe was failed to be handled, exiting in negation(false)");
			}
			break;
		default:
			swipeLog("Swipe was not handled anywhere... exiting in negation(false)");
			retval = false;
			break;

		}

		return retval;

	}

	public boolean onPressEH(View eventViewer, MotionEvent event) {
		startX = event.getX();
		startY = event.getY();
		swipeLog("Touch initiated [ @(" + startX + "," + startY + ") ].. swipe listening");
		// Returning true claims the gesture, so the later UP or CANCEL of the same touch is
		// delivered to this listener and reaches onReleaseEH.
		return true;

	}

	private boolean tryCreateSwipeEvent(View eventViewer) {
		// The signed differences keep the direction for the subclass; the absolute copies below
		// are used only for the threshold tests.
		float orgDistanceX = endX - startX;
		float orgDistanceY = endY - startY;
		float distanceX = orgDistanceX;
		float distanceY = orgDistanceY;
		if (distanceX < 0) {
			distanceX = distanceX * -1;
		}

		if (distanceY < 0) {
			distanceY = distanceY * -1;
		}

		// Horizontal is tested first, so with LISTEN_BOTH_SWIPE a diagonal move that passes on
		// both axes is reported as horizontal. For example, start (100,200) and end (30,250) give
		// -70 and 50, and onSwipe receives (-70, 50).
		if ((distanceX >= threshold)
				&& (listenFlag == LISTEN_BOTH_SWIPE || listenFlag == LISTEN_HORIZONTAL_SWIPE)) {
			swipeLog("Horizontal swipe initiated ... Swipe Distance X : "
					+ distanceX + " Threshold:" + this.threshold);
			return onSwipe(eventViewer, orgDistanceX, orgDistanceY);
		} else if (distanceY >= threshold
				&& (listenFlag == BaseSwipeListenerEH.LISTEN_BOTH_SWIPE || listenFlag == BaseSwipeListenerEH.LISTEN_VERTICAL_SWIPE)) {
			swipeLog("Vertical swipe initiated ... Swipe Distance Y : "
					+ distanceY + " Threshold:" + this.threshold);
			return onSwipe(eventViewer, orgDistanceX, orgDistanceY);
		} else if (distanceX >= threshold || distanceY >= threshold) {
			String listenerType = null;
			float distance = -1;

			if (listenFlag == LISTEN_HORIZONTAL_SWIPE) {
				listenerType = "Horizontal swipe request";
				distance = distanceX;
			} else if (listenFlag == LISTEN_VERTICAL_SWIPE) {
				listenerType = "Vertical swipe request";
				distance = distanceY;
			} else {
				listenerType = "Unknown request";
			}

			swipeLog("Requested swipe(" + listenerType
					+ ") does not have minimum threshold, Swipe Distance : "
					+ distance + " threshold : " + this.threshold);

		} else {
			swipeLog("Failed to create event as swipe does not have minimum threshold, Swipe Distance X : "
					+ distanceX
					+ "Swipe Distance Y : "
					+ distanceY
					+ " Threshold:" + this.threshold);
		}

		return false;

	}

	/**
	 * Final, so every swipe passes through this catch; a Throwable from onSwipeEH goes to the
	 * error handler and the swipe reports false.
	 */
	public final boolean onSwipe(View eventViewer, float distanceX, float distanceY) {

		try {
			return onSwipeEH(eventViewer, distanceX, distanceY);
		} catch (Throwable t) {
			getErrorHandler().handleThrow(t);
		}

		return false;
	}

	public abstract boolean onSwipeEH(View eventViewer, float distanceX,
			float distanceY);
	

	private void swipeLog(String logLine) {
		Log.i( SWIPE_LISTENER, logLine);
	}

}
