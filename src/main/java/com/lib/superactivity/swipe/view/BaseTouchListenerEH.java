/*
 * Receives raw touch events for a view and routes ACTION_DOWN to onPress and ACTION_UP or
 * ACTION_CANCEL to onRelease. Each of these calls the subclass hook, hands any Throwable to the
 * ActivityErrorHandler and then returns false. After dispatch, an unconsumed ACTION_UP can be
 * turned into a view click.
 */
package com.lib.superactivity.swipe.view;

import android.view.MotionEvent;
import android.view.View;

import com.lib.logger.Log;
import com.lib.superactivity.ActivityErrorHandler;

public abstract class BaseTouchListenerEH implements View.OnTouchListener {

	
	private ActivityErrorHandler mHandler;

	private boolean mIsCallingViewClick = true;
	
	public final static String TOUCH = "TOUCH";
	
	public BaseTouchListenerEH(ActivityErrorHandler handler) {
		super();
		mHandler = handler;
	}

	@Override
	public final boolean onTouch(View eventViewer, MotionEvent event) {
		boolean retval = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchLog("touch down event logged");
			retval = onPress(eventViewer, event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchLog("touch Cancel or Up event logged");
			retval = onRelease(eventViewer, event);
			break;
		default:
			// Other actions, such as moves, are only logged and return false.
			touchLog("Unknown touch action:" + event.getAction());
			break;

		}
		
		// When clicking is enabled, a release the subclass did not consume still becomes
		// performClick, so a tap that was not a swipe reaches the view's click listeners.
		if(mIsCallingViewClick){
			if ((event.getAction() == MotionEvent.ACTION_UP) && !retval) {
				eventViewer.performClick();
			}
		}

		return retval;

	}
	
	public boolean onPress(View eventViewer, MotionEvent event) {
		try {
			return onPressEH(eventViewer,event);
		} catch (Throwable t) {
			mHandler.handleThrow(t);
		}
		return false;
	}
	
	public boolean onRelease(View eventViewer, MotionEvent event) {
		try {
			return onReleaseEH(eventViewer, event);
		} catch (Throwable t) {
			mHandler.handleThrow(t);
		}
		return false;
	}

	public abstract boolean onPressEH(View eventViewer, MotionEvent event);

	public abstract boolean onReleaseEH(View eventViewer, MotionEvent event);

	public static void touchLog(String logLine) {
		Log.d( TOUCH, TOUCH + ":" + logLine);
	}
	
	protected ActivityErrorHandler getErrorHandler(){
		return mHandler;
	}

	public boolean isCallingViewClick(){
		return mIsCallingViewClick;
	}
	
	public void setCallingViewClick(boolean value){
		mIsCallingViewClick = value;
	}
	
}
