// Stand-in for Google Mobile Ads, which cannot be had here: only the members Timber calls.
package com.google.android.gms.ads;

public class AdRequest {
	/** Code given to onAdFailedToLoad: the stand-in never has an ad to fill. */
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
