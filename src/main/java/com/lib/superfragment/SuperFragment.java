/*
 * Base fragment that routes its view lifecycle through subclass hooks and hands any Throwable to
 * the hosting SuperFragmentActivity instead of letting it escape. onCreateView gets a ViewListener
 * for this fragment, asks the subclass for the root view, then calls define and init.
 * onDestroyView calls onDestroyViewEH and always finishes with the framework's own teardown.
 * Subclasses register clickable views through startListeningForThisView and read views by id from
 * the stored root view.
 */
package com.lib.superfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.logger.RaiseException;
import com.lib.superactivity.SuperFragmentActivity;
import com.lib.superactivity.ViewListener;

public abstract class SuperFragment extends Fragment {

	private View mRootView;
	private ViewListener mViewListener;
	public static final String SUPER_FRAGMENT = "Super Fragment";

	public SuperFragment() {
		super();
	}

	/**
	 * Returns the host only when it is a SuperFragmentActivity. A host of another type is reported
	 * through RaiseException, a missing host (before attach or after detach) is logged, and both
	 * cases return null.
	 */
	public SuperFragmentActivity getSuperFragmentActivity() {
		FragmentActivity act = getActivity();
		if (act instanceof SuperFragmentActivity) {
			return (SuperFragmentActivity) act;
		}
		if (act != null) {
			RaiseException.create(new ClassCastException("Unable to cast " + act.getClass().getSimpleName() + " to " + SuperFragmentActivity.class.getSimpleName()));
		}
		else {
			Log.e(SuperFragment.class.getName(), "Activity reference is itself null, returning null");
		}
		return null;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// abstract methods
	// ///////////////////////////////////////////////////////////////////////////
	public abstract void define();

	public abstract void init();

	public abstract View onCreateViewEH(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public abstract void onDestroyViewEH();

	// ///////////////////////////////////////////////////////////////////////////
	// extendable methods
	// ///////////////////////////////////////////////////////////////////////////
	public boolean onViewLongClicked(View v) throws Throwable {
		return false;
	}

	public boolean onViewClicked(View v) throws Throwable {
		return false;
	}

	public boolean onViewClicked(View v, boolean isLongClick) throws Throwable {
		return false;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// final and utility methods
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * Marked as final, all View EH are handled by the derived class which
	 * overriding the abstract methods; any throwable is passed to the
	 * activity and null is returned
	 */
	@Override
	public final View onCreateView(LayoutInflater inflator, ViewGroup rootView, Bundle savedInstanceState) {
		try {
			// The listener is created before define and init so that those hooks can already pass
			// views to startListeningForThisView.
			mViewListener = ViewListener.getViewListener(this);
			// The root view is stored before define and init run, so getView and getTextView
			// already work inside them.
			mRootView = onCreateViewEH(inflator, rootView, savedInstanceState);
			define();
			init();
			return mRootView;
		}
		catch (Throwable e) {
			this.getSuperFragmentActivity().handleThrow(e);
			return null;
		}
	}

	/**
	 * Sets the same fragment-wide listener for both click and long click on v, and any failure
	 * goes to the host's handleThrow.
	 */
	protected void startListeningForThisView(View v) {
		try {
			v.setOnClickListener(mViewListener);
			v.setOnLongClickListener(mViewListener);
		}
		catch (Throwable t) {
			getSuperFragmentActivity().handleThrow(t);
		}
	}

	@Override
	public final void onDestroyView() {
		try {
			onDestroyViewEH();
		}
		catch (Throwable throwable) {
			getSuperFragmentActivity().handleThrow(throwable);
		}
		finally {
			// Runs in finally so the framework teardown happens even when onDestroyViewEH throws.
			super.onDestroyView();
		}
	}

	public View getRootView() {
		return mRootView;
	}

	public void info(String message) {
		// Messages are logged under the tag Super Fragment as ClassName#message, for example
		// MyFragment#loaded.
		Log.i(SUPER_FRAGMENT, new StringBuilder().append(getClass().getSimpleName()).append("#").append(message).toString());
	}

	public void error(String message) {
		Log.e(SUPER_FRAGMENT, new StringBuilder().append(getClass().getSimpleName()).append("#").append(message).toString());
	}

	public void debug(String message) {
		Log.d(SUPER_FRAGMENT, new StringBuilder().append(getClass().getSimpleName()).append("#").append(message).toString());
	}

	public View getView(int id) {
		return getRootView().findViewById(id);
	}

	public TextView getTextView(int id) {
		return (TextView) getView(id);
	}

}
