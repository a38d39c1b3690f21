/*
 * Dialog click listener whose final onClick runs onClickEH and passes any Throwable to the
 * ActivityErrorHandler given at construction, so subclasses implement only onClickEH.
 */
package com.lib.superactivity.listeners.dialog.clicks;

import android.content.DialogInterface;

import com.lib.superactivity.ActivityErrorHandler;
import com.lib.superactivity.SuperActivity;

public abstract class ClickListenerEH implements DialogInterface.OnClickListener {

	private ActivityErrorHandler mHandler;
	
	public ClickListenerEH(ActivityErrorHandler ah) {
		mHandler = ah;
	}

	@Override
	public final void onClick(DialogInterface dialog, int choice) {
		try {
			onClickEH(dialog, choice);
		} catch (Throwable t) {
			handleThrowable(t);
		}
	}
	
	private void handleThrowable(Throwable t){
		mHandler.handleThrow(t);
	}

	public abstract void onClickEH(DialogInterface dialog, int choice);
	
	
	/**
	 * No-op subclass; it accepts a SuperActivity as the handler and ignores the click and its
	 * choice index.
	 */
	public static class ClickListenerEHExtracted extends ClickListenerEH {

		public ClickListenerEHExtracted(SuperActivity superActivity){
			super(superActivity);
		}
		
		@Override
		public void onClickEH(DialogInterface dialog, int choice) {
		}
		
	}
	
}
