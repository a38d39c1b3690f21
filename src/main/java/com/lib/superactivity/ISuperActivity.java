package com.lib.superactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lib.utils.Alerts;

/**
 * These are lifecycle and input hooks that may throw anything. SuperActivity catches each
 * Throwable and passes it to handleThrow. Boolean hooks return true when they handled the event,
 * which stops the base behaviour for back and menu selection. The menu-creation result decides
 * whether a menu is shown.
 */
public interface ISuperActivity extends 
/*Every super has to implement this for popping some alerts
* If every using same Alerts implementation then its fine.
* */
Alerts,
/*Error handler to Every super activity to tell what should 
*happen if some throwable is thrown in any of methods below*/
ActivityErrorHandler 
{
	/**To be called when the system makes a call to onCreate
	 * */
	public void onActivityCreate(Bundle savedInstanceState) throws Throwable;
	
	/**To be called when the system makes a call to onStart
	 * */
	public void onActivityStart() throws Throwable;
	
	/**To be called when the system makes a call to onStop
	 * */
	public void onActivityStop() throws Throwable;
	
	/**To be called when the system makes a call to onResume
	 * */
	public void onActivityResume() throws Throwable;
	
	/**To be called when the system makes a call to onPause
	 * */
	public void onActivityPause() throws Throwable;
	
	/**To be called when the system makes a call to onDestroy
	 * */
	public void onActivityDestroy() throws Throwable;
	
	/**To be called when the system makes a call to onRestart
	 * */
	public void onActivityRestart() throws Throwable;
	
	/**To be called when the system makes a call to onActivityResult()
	 * */
	public void onActivityResultProduced(int requestCode,int responseCode,Intent data) throws Throwable;

	/**This hook is called whenever the user presses the back key.
	 */
	public boolean onActivityBackPressed() throws Throwable;
	
	/**To be called when the system makes a call to onCreateOptionsMenu
	 * @param menu
	 * @return
	 */
	public boolean onMenuFirstTimeCreated(Menu menu) throws Throwable;

	/**To be called when the system makes a call to onOptionsItemSelected
	 * @param item
	 * @return
	 */
	public boolean onMenuItemSelected(MenuItem item) throws Throwable;
	
	/**To be called when some thing long clicked in the view "v".
	 * @param v
	 * @return
	 * @throws Throwable
	 */
	public boolean onViewLongClicked(View v) throws Throwable;

	
	/**To be called when some thing clicked in the view "v"
	 * @param v
	 * @param isLongClick boolean telling whether it is a click or long click.
	 * @return
	 * @throws Throwable
	 */
	public boolean onViewClicked(View v,boolean isLongClick) throws Throwable;

	
	
	/**To be called when some thing clicked in the view "v"
	 * @param v
	 * @return
	 * @throws Throwable
	 */
	public boolean onViewClicked(View v) throws Throwable;

	
	/**
	 * Lets helpers reach the Activity API through the interface.
	 */
	public Activity getActivity();

	/**
	 * May be null when the implementer is not a FragmentActivity, as in SuperActivity.
	 */
	public FragmentActivity getFragmentActivity();

	/**
	 * Both sizes are in pixels.
	 */
	public int getScreenWidth();

	public int getScreenHeight();


}
