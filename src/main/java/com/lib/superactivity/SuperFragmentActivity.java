/*
 * Wraps the Activity lifecycle callbacks, the back key, the options menu and view clicks in final
 * methods. Each one logs its stages, calls an overridable hook and sends any Throwable to
 * handleThrow. Subclasses override the onActivity..., onMenu... and onView... hooks instead of the
 * framework methods. Super runs first in onCreate, onResume and onActivityResult, and last, in
 * finally, for start, stop, pause, restart and destroy. One shared ViewListener routes clicks from
 * registered views back into the hooks.
 */
package com.lib.superactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.lib.logger.Log;
import com.lib.logger.ThrowableHandler;

public class SuperFragmentActivity extends ActionBarActivity implements ISuperActivity {

	/**
	 * Values for the longClick flag of onViewClicked(View, boolean): true arrives when
	 * onViewLongClicked returned false, false when onViewClicked(View) returned false.
	 */
	protected static final boolean LONG_CLICK = true;
	protected static final boolean SHORT_CLICK = false ;

	/**
	 * One listener is shared by every view passed to startListeningForThisView; this activity is
	 * its error handler, so a hook that throws during a click ends in handleThrow and does not
	 * escape the click callback.
	 */
	private ViewListener listener = new ViewListener(this) {

		@Override
		public boolean onViewLongClicked(View view) throws Throwable {
			return SuperFragmentActivity.this.onViewLongClicked(view);
		}

		@Override
		public boolean onViewClicked(View view,boolean longClick) throws Throwable {
			return SuperFragmentActivity.this.onViewClicked(view,longClick);
		}

		@Override
		public boolean onViewClicked(View view) throws Throwable {
			return SuperFragmentActivity.this.onViewClicked(view);
		}
		
	};

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// If super.onCreate throws, onActivityCreate is skipped and the failure goes to
		// handleThrow like a hook failure.
		try {
			ActivityLog("Creation... [started]");
			super.onCreate(savedInstanceState);
			onActivityCreate(savedInstanceState);
			ActivityLog("Creation... [completed]");
		} catch (Throwable t) {
			ActivityLog("Creation... [interrupted]");
			handleThrow(t);
		}
	}

	@Override
	protected final void onDestroy() {
		try {
			ActivityLog("Destroy... [started]");
			onActivityDestroy();
			ActivityLog("Destroy... [completed]");
		} catch (Throwable t) {
			ActivityLog("Destroy... [interrupted]");
			handleThrow(t);
		} finally {
			// As in onStart, super runs even if the hook fails.
			super.onDestroy();
		}
	}

	@Override
	protected final void onStart() {
		try {
			ActivityLog("Start... [started]");
			onActivityStart();
			ActivityLog("Start... [completed]");
		} catch (Throwable t) {
			ActivityLog("Start... [interrupted]");
			handleThrow(t);
		} finally {
			super.onStart();
		}
	}

	@Override
	protected final void onStop() {
		try {
			ActivityLog("Stop... [started]");
			onActivityStop();
			ActivityLog("Stop... [completed]");
		} catch (Throwable t) {
			ActivityLog("Stop... [interrupted]");
			handleThrow(t);
		} finally {
			super.onStop();
		}
	}

	@Override
	protected final void onResume() {
		// Unlike start and pause, super runs before the hook and outside the try, so a hook
		// failure cannot stop it.
		super.onResume();
		try {
			ActivityLog("Resume... [started]");
			onActivityResume();
			ActivityLog("Resume... [completed]");
		} catch (Throwable t) {
			ActivityLog("Resume... [interrupted]");
			handleThrow(t);
		}
	}

	@Override
	protected final void onPause() {
		try {
			ActivityLog("Pause... [initiated]");
			onActivityPause();
			ActivityLog("Pause... [completed]");
		} catch (Throwable t) {
			ActivityLog("Pause... [interrupted]");
			handleThrow(t);
		} finally {
			super.onPause();
		}
	}

	@Override
	protected final void onRestart() {
		try {
			ActivityLog("Restart... [initiated]");
			onActivityRestart();
			ActivityLog("Restart... [completed]");
		} catch (Throwable t) {
			ActivityLog("Restart... [interrupted]");
			handleThrow(t);
		} finally {
			super.onRestart();
		}
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			ActivityLog("Activity Result... [started]");
			// The superclass handles the result before onActivityResultProduced; a throw from
			// either skips the completion log and lands in handleThrow.
			super.onActivityResult(requestCode, resultCode, data);
			onActivityResultProduced(requestCode, resultCode, data);
			ActivityLog("Activity Result... [completed]");
		} catch (Throwable t) {
			ActivityLog("Activity Result... [interrupted]");
			handleThrow(t);
		}
	}

	@Override
	public final void onBackPressed() {
		try {
			ActivityLog("Back event... [started]");
			// A true from onActivityBackPressed consumes the key and skips default handling; if
			// the hook throws, super is skipped too, so the press is dropped.
			boolean toCallSuper = !onActivityBackPressed();
			if (toCallSuper) {
				super.onBackPressed();
			}
			ActivityLog("Back event... [completed]");
		} catch (Throwable t) {
			ActivityLog("Back event... [interrupted]");
			handleThrow(t);
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		try {
			ActivityLog("Option Menu Creation... [started]");
			// The framework sees the hook's result, so the default false keeps the menu from
			// showing; a throw also yields false through the return after the try.
			return onMenuFirstTimeCreated(menu);
		} catch (Throwable t) {
			handleThrow(t);
		} finally {
			ActivityLog("Option Menu Creation... [completed]");
		}
		return false;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean toReturn = false;
		try {
			ActivityLog("Option Menu Selection [ " + item.getTitle() + "]... [started]");
			// super is consulted only when the hook returns false. toReturn is true when the hook
			// handles the item, and stays false when it throws.
			boolean toCallSuper = !onMenuItemSelected(item);
			toReturn = !toCallSuper;
			if (toCallSuper) {
				toReturn = super.onOptionsItemSelected(item);
			}
		} catch (Throwable t) {
			handleThrow(t);
		} finally {
			ActivityLog("Options Menu Selection [ " + item.getTitle() + "]... [completed]");
		}
		return toReturn;
	}

	/**
	 * These hooks are empty, so a subclass overrides only the ones it needs; each may throw any
	 * Throwable because its caller catches and reports it.
	 */
	@Override
	public void onActivityCreate(Bundle savedInstance) throws Throwable {}

	@Override
	public void onActivityDestroy() throws Throwable {}

	@Override
	public void onActivityStart() throws Throwable {}

	@Override
	public void onActivityStop() throws Throwable {}

	@Override
	public void onActivityResume() throws Throwable {}

	@Override
	public void onActivityPause() throws Throwable {}

	@Override
	public void onActivityRestart() throws Throwable {}

	@Override
	public void onActivityResultProduced(int requestCode, int resultCode, Intent data) throws Throwable {}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Return true to consume the back press; the default false leaves it to the framework.
	 */
	@Override
	public boolean onActivityBackPressed() throws Throwable {
		return false;
	}

	@Override
	public boolean onMenuFirstTimeCreated(Menu menu) throws Throwable {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) throws Throwable {
		return false;
	}

	/**
	 * Default false, so a long press falls through to onViewClicked(view, LONG_CLICK).
	 */
	@Override
	public boolean onViewLongClicked(View view) throws Throwable {
		return false;
	}

	/**
	 * Default false, so a click falls through to onViewClicked(view, SHORT_CLICK), letting one
	 * override handle both kinds.
	 */
	@Override
	public boolean onViewClicked(View view) throws Throwable {
		return false;
	}

	@Override
	public boolean onViewClicked(View view,boolean longClick) throws Throwable {
		return false;
	}

	/**
	 * Sets the shared listener for both click kinds; its onLongClick returns true, so a long press
	 * on the view does not also fire a click.
	 */
	protected void startListeningForThisView(View view) {
		try {
			view.setOnClickListener(listener);
			view.setOnLongClickListener(listener);
		} catch (Throwable t) {
			handleThrow(t);
		}
	}

	protected void stopListeningForThisView(View view) {
		try {
			view.setOnClickListener(null);
			view.setOnLongClickListener(null);
		} catch (Throwable t) {
			handleThrow(t);
		}
	}
	private void ActivityLog(String msg) {
		// The runtime subclass name is prepended, e.g. "MainActivity : Start... [started]";
		// newlines become spaces so each entry stays on one log line.
		Log.d("Generic Activity", (getClass().getSimpleName()+" : "+msg).replaceAll("\n"," "));
	}

	@Override
	public void handleThrow(Throwable t) {
		// The toast shows the exception's simple class name and message, printed as "null" when
		// absent; ThrowableHandler then receives the Throwable itself.
		popUp("Something went wront "+t.getClass().getSimpleName()+" with message:"+t.getMessage()+" was thrown.. "+"Check log");
		ThrowableHandler.handleThrow(t);
	}

	public void saveEH() {}

	@Override
	public void popUp(String msg) {
		Toast.makeText(getApplicationContext(), msg.toString(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void popUp(int stringResource) {
		Toast.makeText(getApplicationContext(), stringResource, Toast.LENGTH_LONG).show();
	}

	@Override
	public int getScreenHeight() {
		int height;
		// API 12 and older use the deprecated Display.getHeight/getWidth. Later levels fill a
		// Point through getSize.
		if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.HONEYCOMB_MR1){
			Display display = getWindowManager().getDefaultDisplay();
			height = display.getHeight();
		}else{
			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);
			height = size.y;
		}
		return height;
	}

	@Override
	public int getScreenWidth() {
		int width;
		if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.HONEYCOMB_MR1){
			Display display = getWindowManager().getDefaultDisplay();
			width = display.getWidth();
		}else{
			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);
			width = size.x;
		}
		return width;
	}
	
	@Override
	public FragmentActivity getFragmentActivity() {
		return this;
	}

}
