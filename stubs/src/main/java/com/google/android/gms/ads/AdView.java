// Stand-in for Google Mobile Ads, which cannot be had here: an empty banner view that never
// fills an ad. An empty view group, so that, wrapping no content, it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {}

	public void setAdSize(AdSize adSize) {}

	public void loadAd(AdRequest request) {}
}
