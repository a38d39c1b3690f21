/*
 * Base activity that makes each lifecycle, result, back and menu callback final and sends it to an
 * overridable hook inside try/catch. Around each hook it logs started, completed or interrupted,
 * and any Throwable goes to handleThrow, which shows a toast and logs the trace. The default hooks
 * do nothing and return false, so the framework behavior applies unless a subclass overrides them.
 * A shared listener forwards clicks on views registered with startListeningForThisView to the
 * onView hooks.
 */
package com.lib.superactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.lib.logger.Log;
import com.lib.logger.ThrowableHandler;

public class SuperActivity extends Activity implements ISuperActivity
{
	/**
	 * These name the isLongClick argument of onViewClicked(View, boolean).
	 */
	protected static final boolean LONG_CLICK=true,SHORT_CLICK=false;
	
	//##################member variables############################
	private ViewListener listener = new ViewListener(this) 
	{
		// Each listener callback is forwarded to the outer activity's hook of the same name, so
		// subclasses override those hooks instead of touching the listener.
		@Override
		public boolean onViewLongClicked(View view) throws Throwable 
		{
			return SuperActivity.this.onViewLongClicked(view);
		}
		
		@Override
		public boolean onViewClicked(View view, boolean isLongClick)throws Throwable 
		{
			return SuperActivity.this.onViewClicked(view, isLongClick);
		}
		
		@Override
		public boolean onViewClicked(View view) throws Throwable 
		{
			return SuperActivity.this.onViewClicked(view);
		}
	};
	
	
	//####################overridden android mehods#################
	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		// super.onCreate runs before the hook, so the hook sees an initialized activity; unlike
		// the other callbacks, super is inside the try and not in a finally.
		try
		{
			ActivityLog("Creation... [started]");
			super.onCreate(savedInstanceState);
			onActivityCreate(savedInstanceState);
			ActivityLog("Creation... [completed]");
		}
		catch(Throwable t)
		{
			ActivityLog("Creation... [interrupted]");
			handleThrow(t);
		}
	}

	@Override
	protected final void onDestroy()
	{
		// The hook runs first and super.onDestroy runs in finally, so the framework teardown still
		// happens when the hook throws.
		try
		{
			ActivityLog("Destroy... [started]");
			onActivityDestroy();
			ActivityLog("Destroy... [completed]");
		}
		catch(Throwable t)
		{
			ActivityLog("Destroy... [interrupted]");	
			handleThrow(t);
		}
		finally
		{
			super.onDestroy();
		}
	}
	
	@Override
	protected final void onStart() 
	{
		// The hook runs before super.onStart, and the finally guarantees super is called even
		// after a throw; onStop, onResume, onPause and onRestart follow the same order.
		try
		{
			ActivityLog("Start... [started]");
			onActivityStart();
			ActivityLog("Start... [completed]");
		}
		catch(Throwable t)
		{
			ActivityLog("Start... [interrupted]");
			handleThrow(t);
		}
		finally
		{
			super.onStart();
		}
	}

	@Override
	protected final void onStop()
	{
		try
		{
			ActivityLog("Stop... [started]");
			onActivityStop();
			ActivityLog("Stop... [completed]");
		}
		catch(Throwable t)
		{
			
			ActivityLog("Stop... [interrupted]");
			handleThrow(t);
		}
		finally
		{
			super.onStop();
		}
	}

	@Override
	protected final void onResume() 
	{
		try
		{
			ActivityLog("Resume... [started]");
			onActivityResume();
			ActivityLog("Resume... [completed]");
		}
		catch(Throwable t)
		{
			ActivityLog("Resume... [interrupted]");
			handleThrow(t);
		}
		finally
		{
			super.onResume();
			
		}
	}

	@Override
	protected final void onPause()
	{
		try
		{
			ActivityLog("Pause... [initiated]");
			onActivityPause();
			ActivityLog("Pause... [completed]");
		}
		catch(Throwable t)
		{
			ActivityLog("Pause... [interrupted]");
			handleThrow(t);
			
		}
		finally
		{
			super.onPause();
		}
	}

	@Override
	protected final void onRestart() 
	{
		try
		{
			ActivityLog("Restart... [initiated]");
			onActivityRestart();
			ActivityLog("Restart... [completed]");
		}
		catch(Throwable t)
		{
			ActivityLog("Restart... [interrupted]");	
			handleThrow(t);
			
		}
		finally
		{
			super.onRestart();
		}
	}
	
	@Override
	protected final void onActivityResult(
			int requestCode,
			int resultCode, 
			Intent data) 
	{
		// Here super is called first and the hook second, so a throw from the hook happens after
		// the base class has already handled the result.
		try
		{
			ActivityLog("Activity Result... [started]");
			super.onActivityResult(requestCode, resultCode, data);			
			onActivityResultProduced(requestCode, resultCode, data);
			ActivityLog("Activity Result... [completed]");
		}
		catch(Throwable t)
		{
			ActivityLog("Activity Result... [interrupted]");
			handleThrow(t);
		}
	}
	
	@Override
	public final void onBackPressed()
	{
		try
		{
			ActivityLog("Back event... [started]");
			// A true from the hook consumes the back press; the default false lets
			// super.onBackPressed run, which normally finishes the activity.
			boolean invoke_B4_Back_SUPER_Activity=!onActivityBackPressed();
			if(invoke_B4_Back_SUPER_Activity)
				super.onBackPressed();
			ActivityLog("Back event... [completed]");
		}
		catch(Throwable t)
		{
			ActivityLog("Back event... [interrupted]");	
			handleThrow(t);
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		// A throw makes this return false, which tells Android not to show the menu, and the
		// finally still logs "completed".
		try
		{
			ActivityLog("Option Menu Creation... [started]");
			return onMenuFirstTimeCreated(menu);	
		}
		catch(Throwable t)
		{
			handleThrow(t);
			return false;			
		}
		finally
		{
			ActivityLog("Option Menu Creation... [completed]");	
		}
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		try
		{
			ActivityLog("Option Menu Selection [ "+item.getTitle()+"]... [started]");
			// Only a false from the hook defers to the base class and returns its answer. A true
			// ends in true, a throw in false.
			boolean super_invoke=!onMenuItemSelected(item);
			if(super_invoke)
				return super.onOptionsItemSelected(item);
			return true;
		}
		catch(Throwable t)
		{
			handleThrow(t);			
		}
		finally
		{
			ActivityLog("Options Menu Selection [ "+item.getTitle()+"]... [completed]");
		}
		// This is reached only after a caught throw, because both paths in the try return.
		return false;
	}
	
	//##################ISuperActivity Implmentations############
	@Override
	public Activity getActivity()
	{
		return this;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) throws Throwable {}
	
	@Override
	public void onActivityDestroy () throws Throwable {}
	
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
	public void onActivityResultProduced(int requestCode, int resultCode,Intent data) throws Throwable {}

	
	@Override
	public boolean onActivityBackPressed() throws Throwable { return false;}
	
	@Override
	public boolean onMenuFirstTimeCreated(Menu menu) throws Throwable {return false;}

	
	@Override
	public boolean onMenuItemSelected(MenuItem item) throws Throwable {return false;}
	
	@Override
	public boolean onViewLongClicked(View view) throws Throwable{return false;}

	
	@Override
	public boolean onViewClicked(View view) throws Throwable{return false;}
	
	@Override
	public boolean onViewClicked(View view, boolean isLongClick)throws Throwable{return false;}

	
	//#####################View Click Listening stuff################
	
	/**To start listening for the click of the given view
	 * @param view
	 */
	protected void startListeningForThisView(View view)
	{
		try 
		{
			// The same listener instance serves every registered view; the hooks receive the view,
			// so they tell views apart by it.
			view.setOnClickListener(listener);
			view.setOnLongClickListener(listener);
		} catch (Throwable t)
		{
			handleThrow(t);
		}
	}
	
	/**To stop listening for the click of the given view
	 * @param view
	 */
	protected void stopListeningForThisView(View view)
	{
		try 
		{
			// Passing null removes both the click and the long-click listener from the view.
			view.setOnClickListener(null);
			view.setOnLongClickListener(null);
		} catch (Throwable t)
		{
			handleThrow(t);
		}
	}
	
	//#######################Some log methods####################
	private void ActivityLog(String message)
	{
		String
		tag="Generic Activity",
		value=getClass().getSimpleName()+" : "+message;
		// Newlines are replaced with spaces so each entry stays on one log line, prefixed with the
		// subclass's simple name.
		Log.d(tag, value.replaceAll("\n", " "));
	}
	
	//##################ActivityErrorHandler implementation
	@Override
	public void handleThrow(Throwable t) 
	{
		// The toast is short and shows the throwable's simple class name and message, which
		// appears as "null" when absent.
		Toast.makeText(this,
				"Something went wront " + t.getClass().getSimpleName()
						+ " with message:" + t.getMessage()
						+ " was thrown.. Check log", Toast.LENGTH_SHORT)
				.show();

		// A subclass that overrides handleThrow replaces both the toast and this full-trace log
		// for every wrapped callback.
		ThrowableHandler.handleThrow(t);
	}
	
	public void saveEH() 
	{
	}
	//#########################Alerts Implmentation
	
	@Override
	public void popUp(String message)
	{
		Toast.makeText(getApplicationContext(), message.toString(), Toast.LENGTH_LONG).show();
		
	}

	@Override
	public void popUp(int message) 
	{
		// This Toast.makeText overload treats the int as a string resource id, not as a number to
		// display.
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}

	@Override
	public FragmentActivity getFragmentActivity() {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public int getScreenWidth()
    {
        int width;

        // At or below HONEYCOMB_MR1, the deprecated Display.getWidth is used because
        // Display.getSize needs a later API level.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1)
            width = getWindowManager().getDefaultDisplay().getWidth();
        else {
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            width = size.x;
        }
        return width;
    }


	@Override
	public int getScreenHeight()
    {
       // Height is read from the resource display metrics, not through the window manager path
       // used for width.
       return getResources().getDisplayMetrics().heightPixels;
    }
}
