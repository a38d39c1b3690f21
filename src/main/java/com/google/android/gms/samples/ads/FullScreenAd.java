/*
 * Wraps an interstitial ad and registers itself as the ad's listener. getInstance builds one with
 * the ad unit id from resources. load attaches the listener, requests an ad and clears the loaded
 * flag, which onAdLoaded sets so isLoaded can report readiness. When the ad closes, the stored
 * request code is handed to the close listener, if one is set.
 */
package com.google.android.gms.samples.ads;

import com.galvitor.timber.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lib.superactivity.ISuperActivity;

public class FullScreenAd extends AdListener {
	public static final int REQUEST_CODE_INVALID = -1;
	/**
	 * False from each load until the onAdLoaded callback arrives.
	 */
	private boolean mAdLoaded = false;
    private InterstitialAd mInterstitial;
    /**
     * Passed to the close listener as -1 unless setRequestCode was called.
     */
    private int mRequestCode = REQUEST_CODE_INVALID;
    private IAdCloseListener mCloseListener;
    
    /**
     * Private, so instances come only from getInstance.
     */
    private FullScreenAd(ISuperActivity iActivity)
    {
    	mInterstitial = new InterstitialAd(iActivity.getActivity());
    	mInterstitial.setAdUnitId(iActivity.getActivity().getString(R.string.interstitial_ad_id));    	
    }
   
    public void setRequestCode(int reqcode)
    {
    	mRequestCode = reqcode;
    }
    
    
    public void load(){
    	mInterstitial.setAdListener(this);
    	mInterstitial.loadAd((new AdRequest.Builder()).build());
    	mAdLoaded = false;
    }
    
    public boolean isLoaded() { return mAdLoaded; }
    public void show() { mInterstitial.show(); }

	@Override
	public void onAdLoaded() {
		mAdLoaded = true;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdClosed() {
		// With no listener set, closing the ad has no further effect.
		if(getCloseListener() != null)
			getCloseListener().onAdClosed(mRequestCode);
	}



	@Override
	public void onAdLeftApplication() {
	}    
	

	public static interface IAdCloseListener
	{
		void onAdClosed(int requestCode);
	}
	
	public IAdCloseListener getCloseListener() {
		return mCloseListener;
	}

	public void setCloseListener(IAdCloseListener mCloseListener) {
		this.mCloseListener = mCloseListener;
	}
	
	public static FullScreenAd getInstance(ISuperActivity iSuperActivity)
	{
		return new FullScreenAd(iSuperActivity);
	}
}
