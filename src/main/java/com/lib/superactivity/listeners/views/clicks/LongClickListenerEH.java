/*
 * Long-click listener whose final onLongClick logs around the abstract onLongClickEH and passes
 * any Throwable to the SuperActivity given at construction.
 */
package com.lib.superactivity.listeners.views.clicks;

import android.util.Log;
import android.view.View;

import com.lib.superactivity.SuperActivity;

public abstract class LongClickListenerEH implements View.OnLongClickListener{

	private SuperActivity superActivity;
	
	/**
	 * Log tag shared by this listener's messages.
	 */
	public static final String VIEW = "View";
	
	public  LongClickListenerEH(SuperActivity superActivity){
		this.superActivity = superActivity;
	}

	@Override
	public final boolean onLongClick(View view) {
		// ret starts false, so a hook that throws leaves the long press unconsumed.
		boolean ret = false;
		try {
			Log.d(VIEW, "Long Click ... [started]");
			ret  = onLongClickEH(view);
			Log.d(VIEW, "Short Click ... [finished]");
		} catch (Throwable t) {
			Log.d(VIEW, "Long Click ... [intterupted]");
			handleThrowable(t,view);
		}
		return ret;
	}

	private void handleThrowable(Throwable t, View view) {
		superActivity.handleThrow(t);
	}

	public abstract boolean onLongClickEH(View view);
	
	
	/**
	 * No-op subclass that never consumes the long press.
	 */
	public static class LongClickListenerEHExtracted extends LongClickListenerEH {

		public LongClickListenerEHExtracted(SuperActivity superActivity) {
			super(superActivity);
		}

		@Override
		public boolean onLongClickEH(View view) {
			return false;
		}
		
	}
}
