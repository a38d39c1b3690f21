/*
 * Shows the about layout as a plain fragment screen; its lifecycle hooks do nothing.
 */
package com.galvitor.timber.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvitor.timber.R;
import com.lib.superfragment.SuperFragment;

public class AboutFragment extends SuperFragment {

	@Override
	public View onCreateViewEH(LayoutInflater inflator, ViewGroup rootView,
			Bundle savedInstanceState) {
		// Passes false for attachToRoot because the returned view is added to the container by the
		// fragment host.
		return inflator.inflate(R.layout.lyt_about, rootView, false);
	}

	@Override
	public void onDestroyViewEH() {
	}

	@Override
	public void init() {
	}

	@Override
	public void define() {
	}

	
}
