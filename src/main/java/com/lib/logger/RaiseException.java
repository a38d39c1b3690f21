/*
 * Logs an HTML report of the throwable's stack, then rethrows the same object unchanged.
 */
package com.lib.logger;

public class RaiseException 
{

	public static <T extends Throwable> void create(T t) throws T
	{
		ThrowableHandler handler=new ThrowableHandler(t.getClass());
		Log.e("Throwable Raised", "HTML:"+handler.getHTMLStackTrace(t));
		throw t;
	}
}
