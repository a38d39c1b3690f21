/*
 * Click listener whose final onClick logs start and finish around the abstract onClickEH and sends
 * any Throwable to the SuperActivity given at construction, so it does not escape the click
 * callback.
 */
package com.lib.superactivity.listeners.views.clicks;

import android.util.Log;
import android.view.View;

import com.lib.superactivity.SuperActivity;

public abstract class ShortClickListenerEH implements View.OnClickListener{

	private SuperActivity superActivity;
	
	public static final String VIEW = "View";
	
	public  ShortClickListenerEH(SuperActivity superActivity){
		this.superActivity = superActivity;
	}

	@Override
	public final void onClick(View view) {
		try {
			Log.d(VIEW, "Short Click ... [started]");
			onClickEH(view);
			Log.d(VIEW, "Short Click ... [finished]");
		} catch (Throwable t) {
			// On failure only the interrupted message is logged, because the throw skips the
			// finished line.
			Log.d(VIEW, "Short Click ... [intterupted]");
			handleThrowable(t,view);
		}
	}

	private void handleThrowable(Throwable t, View view) {
		superActivity.handleThrow(t);
	}

	public abstract void onClickEH(View view);
	
	/**
	 * No-op subclass that ignores clicks.
	 */
	public static class ShortClickListenerEHExtracted extends ShortClickListenerEH {

		public ShortClickListenerEHExtracted(SuperActivity superActivity) {
			super(superActivity);
		}

		@Override
		public void onClickEH(View view) {
		}
		
	}
}
