/*
 * Wraps one DrawerLayout and its left and right drawer views for an activity, so callers can open,
 * close and query each side without holding the views themselves. The layout and the drawers are
 * set either directly or by resource id, and an id is looked up in the activity returned by the
 * ISuperActivity. setDrawerLayout must run before any open, close, query or
 * setActionBarDrawerToggle call, because all of those dereference the stored layout.
 */
package com.lib.superdrawer;

import android.support.annotation.NonNull;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.lib.superactivity.ISuperActivity;

public class SuperDrawer {

	private ISuperActivity iSuperActivity;

	private DrawerLayout mDrawerLayout;
	private View mLeftDrawer;
	private View mRightDrawer;
	
	private ActionBarDrawerToggle mDrawerToggle;
	
	public static final int DRAWER_LEFT_CLOSE = 1;
	public static final int DRAWER_RIGHT_CLOSE = 1 << 4;
	
	public SuperDrawer(ISuperActivity superActivity) {
		this.iSuperActivity = superActivity;
	}

	public void setDrawerLayout(@NonNull View view) {
		// The cast throws ClassCastException when the view is not a DrawerLayout, including a view
		// found by id that has another type.
		this.mDrawerLayout = (DrawerLayout) view;
	}

	public void setDrawerLayout(int resid) {
		View view = iSuperActivity.getActivity().findViewById(resid);
		setDrawerLayout(view);
	}

	public void setLeftDrawer(@NonNull View view) {
		this.mLeftDrawer = view;
	}

	public void setLeftDrawer(int resid) {
		View view = iSuperActivity.getActivity().findViewById(resid);
		setLeftDrawer(view);
	}

	public void setRightDrawer(@NonNull View view) {
		this.mRightDrawer = view;
	}

	public void setRightDrawer(int resid) {
		View view = iSuperActivity.getActivity().findViewById(resid);
		setRightDrawer(view);
	}

	public void openLeftDrawer() {
		mDrawerLayout.openDrawer(mLeftDrawer);
	}
	
	public void openRightDrawer() {
		mDrawerLayout.openDrawer(mRightDrawer);
	}
	
	public void closeLeftDrawer() {
		mDrawerLayout.closeDrawer(mLeftDrawer);
	}
	
	public void closeRightDrawer() {
		mDrawerLayout.closeDrawer(mRightDrawer);
	}
	
	public boolean isLeftDrawerOpen() {
		return mDrawerLayout.isDrawerOpen(mLeftDrawer);
	}
	
	public boolean isRightDrawerOpen() {
		return mDrawerLayout.isDrawerOpen(mRightDrawer);
	}
	
	public ActionBarDrawerToggle getActionBarDrawerToggle() {
		return mDrawerToggle;
	}
	
	public void setActionBarDrawerToggle(ActionBarDrawerToggle toggle) {
		this.mDrawerToggle = toggle;
		// The toggle is stored and also registered as the layout's drawer listener, which replaces
		// any listener set earlier.
		mDrawerLayout.setDrawerListener(toggle);
	}
	
	public DrawerLayout getDrawerLayout() {
		return mDrawerLayout;
	}
}
