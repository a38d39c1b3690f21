/*
 * Declares popping up a message given either as text or as an int id.
 */
package com.lib.utils;

public interface Alerts {
	
	public void popUp(String message);
	
	public void popUp(int id);
	
}
