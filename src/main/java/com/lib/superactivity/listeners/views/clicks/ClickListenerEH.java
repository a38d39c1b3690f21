/*
 * Click and long-click listener that forwards to an optional IClickListenerEH, set through the
 * chainable setClickListener, and reports any Throwable to the ISuperActivity given at
 * construction.
 */
package com.lib.superactivity.listeners.views.clicks;

import android.view.View;

import com.lib.superactivity.ISuperActivity;

public class ClickListenerEH implements View.OnLongClickListener, View.OnClickListener {

	private ISuperActivity mSuperActivity;

	private IClickListenerEH mClickListener;

	public  ClickListenerEH(ISuperActivity superActivity){
		mSuperActivity = superActivity;
	}

	@Override
	public final boolean onLongClick(View view) {
		try {
			// With no delegate, or when the delegate throws, false is returned, so the long press
			// is not reported as consumed.
			if(getClickListener()!=null){
				return getClickListener().onLongClickEH(view);
			}
		} catch (Throwable t) {
			handleThrowable(t,view);
		}
		return false;
	}

	@Override
	public final void onClick(View view) {
		try {
			if(getClickListener()!=null){
				getClickListener().onClickEH(view);
			}
		} catch (Throwable t) {
			handleThrowable(t,view);
		}
	}

	private void handleThrowable(Throwable t, View view) {
		mSuperActivity.handleThrow(t);
	}

	public IClickListenerEH getClickListener() {
		return mClickListener;
	}

	/**
	 * Returns this, so construction and setup fit in one expression; passing null makes both
	 * clicks do nothing.
	 */
	public ClickListenerEH setClickListener(IClickListenerEH clickListener) {
		this.mClickListener = clickListener;
		return this;
	}

	public interface IClickListenerEH{

		public boolean onLongClickEH(View view);

		public void onClickEH(View view);

	}
}
