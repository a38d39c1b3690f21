// Stand-in for Google Mobile Ads, which cannot be had here: only the members Timber calls.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
