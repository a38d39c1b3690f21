/*
 * Adapts Android click and long-click callbacks to three boolean hooks. A long press goes to
 * onViewLongClicked, a click to onViewClicked(View), and either falls back to onViewClicked(View,
 * boolean) when the first hook returns false. Any Throwable goes to the ActivityErrorHandler given
 * at construction. The two factories build listeners that forward to another ViewListener or to a
 * SuperFragment.
 */
package com.lib.superactivity;

import android.view.View;

import com.lib.superfragment.SuperFragment;

public abstract class ViewListener implements View.OnClickListener, View.OnLongClickListener{
	
	private ActivityErrorHandler mErrorHandler;

	public ViewListener(ActivityErrorHandler superFragmentActivity) {
		mErrorHandler =  superFragmentActivity;
	}

	@Override
	public final boolean onLongClick(View view) {
		try {
			boolean propagate = !onViewLongClicked(view);
			if (propagate) {
				onViewClicked(view,true);
			}
		} catch (Throwable t) {
			mErrorHandler.handleThrow(t);
		}
		// Always true, so the long press counts as consumed even when no hook handled it or one
		// threw.
		return true;
	}

	
	@Override
	public final void onClick(View view) {
		try {
			boolean propagate = !onViewClicked(view);
			if (propagate) {
				onViewClicked(view,false);
			}
		} catch (Throwable t) {
			mErrorHandler.handleThrow(t);
		}
	}

	public abstract boolean onViewLongClicked(View view) throws Throwable ;
	
	public abstract boolean onViewClicked(View view) throws Throwable ;
	
	public abstract boolean onViewClicked(View view,boolean longClick) throws Throwable ;
	
	/**
	 * Forwards every hook to listener but reports errors to handler, not to listener's own
	 * handler.
	 */
	public static ViewListener getViewListener(ActivityErrorHandler handler,final ViewListener listener){
		return new ViewListener(handler) {

			@Override
			public boolean onViewLongClicked(View v) throws Throwable {
				return listener.onViewLongClicked(v);
			}

			@Override
			public boolean onViewClicked(View v) throws Throwable {
				return listener.onViewClicked(v);
			}

			@Override
			public boolean onViewClicked(View v, boolean longClick) throws Throwable {
				return listener.onViewClicked(v, longClick);
			}
		};
		
	}
	
	public static ViewListener getViewListener(final SuperFragment superFragment){
		// The handler is read once here, so later changes to what getSuperFragmentActivity returns
		// are not seen.
		return new ViewListener(superFragment.getSuperFragmentActivity()) {
			@Override
			public boolean onViewLongClicked(View view) throws Throwable {
				return superFragment.onViewLongClicked(view);
			}

			@Override
			public boolean onViewClicked(View view) throws Throwable {
				return superFragment.onViewClicked(view);
			}

			@Override
			public boolean onViewClicked(View view, boolean longClick) throws Throwable {
				return superFragment.onViewClicked(view, longClick);
			}
			
		};
	}

	
}
