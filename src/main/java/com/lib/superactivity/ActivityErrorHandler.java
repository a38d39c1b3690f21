package com.lib.superactivity;

//###################Interfaces######################
/**
 * This interface, is the root for super activity
 * @see SuperActivity
 *
 */
public interface ActivityErrorHandler
{
	/**To be called when some error occurred in
	 * in the activity i.e in onCreate() or onDestroy()
	 * @param t
	 */
	public void handleThrow(Throwable t);
}
