/*
 * Hosts the timber calculators in one content frame behind a left navigation drawer, with a banner
 * ad below and an interstitial ad loaded for exit. switchScreen turns a screen id into a fragment,
 * or into the About dialog, and records the current and previous ids. onDrawerClosed uses
 * mCurrentFragment to set the toolbar title, and the back handler uses both ids. The drawer and
 * the menu's home item hide the content frame and banner while the drawer is open and show them
 * again when it closes. After registration the first launch opens the drawer once and then sets
 * the not-first-time flag.
 */
package com.galvitor.timber;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.galvitor.timber.db.SettingsTable;
import com.galvitor.timber.fragments.AboutDialog;
import com.galvitor.timber.fragments.CutSizeFragment;
import com.galvitor.timber.fragments.RoundLogFragment;
import com.galvitor.timber.fragments.SaveFragment;
import com.galvitor.timber.fragments.SquareFeetInchFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.samples.ads.FullScreenAd;
import com.lib.superactivity.SuperFragmentActivity;
import com.lib.superactivity.listeners.dialog.clicks.ClickListenerEH;
import com.lib.superdialog.ConfirmationAlert;
import com.lib.superdrawer.SuperDrawer;
import com.lib.superfragment.SuperFragment;

public class DrawerActivity extends SuperFragmentActivity implements DrawerLayout.DrawerListener {
	/**
	 * Screen ids for switchScreen; FRAGMENT_ABOUT opens a dialog instead of a fragment, and
	 * FRAGMENT_INVALID means no fragment has been shown yet.
	 */
	public static final int FRAGMENT_INVALID = -1;
	public static final int FRAGMENT_CUT_SIZE = 1;
	public static final int FRAGMENT_ROUND_LOG = 2;
	public static final int FRAGMENT_SQUARE_FEET_INCH = 3;
	public static final int FRAGMENT_SAVE = 4;
	public static final int FRAGMENT_ABOUT = 5;
	
	private SuperDrawer mDrawer;
	/**
	 * mCurrentFragment is the screen now in the content frame; mPreviousFragment holds the screen
	 * before the last fragment switch, so the back handler can restore it when leaving the save
	 * screen.
	 */
	private int mCurrentFragment = FRAGMENT_INVALID;
	private int mPreviousFragment = FRAGMENT_INVALID;
	private FullScreenAd mFullScreenAd;
	
	@Override
	public void onActivityCreate(Bundle savedScreenState){
		// WebView.enableSlowWholeDocumentDraw has to run before any WebView is created, so it
		// comes ahead of setContentView and the first fragment.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			WebView.enableSlowWholeDocumentDraw();
		}
		setContentView(R.layout.lyt_base_drawer);
		// The starting screen is set before the drawer is built, so mCurrentFragment is already
		// FRAGMENT_CUT_SIZE when the first close event picks a title.
		switchScreen(FRAGMENT_CUT_SIZE);
		initDrawer();
		initAd();
		initFullScreenAd();
		// On the first run the drawer opens and onDrawerOpened is called directly, so the content
		// and banner are hidden and the title is set without waiting for a listener callback; the
		// flag is then stored so this runs only once.
		if(!SettingsTable.getInstance(this).isNotFirstTime().getValueAsBoolean()){
			mDrawer.openLeftDrawer();
			onDrawerOpened(mDrawer.getDrawerLayout());
			SettingsTable.getInstance(this).setNotFirstTime(true);
		}
	}

	public void switchScreen(int screenId){
		switchScreen(screenId, new Bundle());
	}
	
	public void switchScreen(int screenId, Bundle params){
		switchScreen(screenId, params, false);
	}
	
	/**
	 * Builds a new fragment for the id, gives it params as arguments and replaces whatever is in
	 * the content frame; when addToBackStack is true, a back press can return to the replaced
	 * screen.
	 */
	public void switchScreen(int screenId, Bundle params, boolean addToBackStack){
		SuperFragment screen = null;
		switch(screenId){
		case FRAGMENT_CUT_SIZE:
			screen = new CutSizeFragment();
			break;
		case FRAGMENT_ROUND_LOG:
			screen = new RoundLogFragment();
			break;
		case FRAGMENT_SQUARE_FEET_INCH:
			screen = new SquareFeetInchFragment();
			break;
		case FRAGMENT_SAVE:
			screen = new SaveFragment();
			break;
		case FRAGMENT_ABOUT:
			// About is a dialog over the current screen, so it returns before the ids change and
			// repeated About taps always show it.
			showAbout();
			return;
		default:
			return;
		}
		// The ids move only for real fragment screens; for example, going from round log (2) to
		// save (4) leaves previous=2 and current=4.
		mPreviousFragment = mCurrentFragment;
		mCurrentFragment = screenId;
		screen.setArguments(params);
		FragmentTransaction ftran = getSupportFragmentManager().beginTransaction();
		ftran.replace(R.id.lyt_base_drawer_content_frame, screen);
		if(addToBackStack){
			ftran.addToBackStack(null);
		}
		ftran.commit();
	}
	
	private void initAd(){
		AdView mAdView = new AdView(this);
		mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_id));
		mAdView.setAdSize(AdSize.BANNER);
		LinearLayout l = (LinearLayout) findViewById(R.id.lyt_base_drawer_ad_layout);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		l.addView(mAdView, lp);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	
	public void initFullScreenAd(){
		mFullScreenAd = FullScreenAd.getInstance(this);
		mFullScreenAd.load();
	}

	private void initDrawer(){
		mDrawer = new SuperDrawer(this);
		mDrawer.setDrawerLayout(R.id.lyt_base_drawer);
		mDrawer.setLeftDrawer(R.id.lyt_base_drawer_left_drawer_ll);
		
		Toolbar myToolbar = (Toolbar) findViewById(R.id.ab_toolbar);
		setSupportActionBar(myToolbar);
        mDrawer.getDrawerLayout().setScrimColor(Color.TRANSPARENT);
		mDrawer.getDrawerLayout().setDrawerListener(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// ActionBarDrawerToggle ties together the proper interactions
		// between the sliding drawer and the action bar app icon
		final ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
		this,						  /* host Activity */
		mDrawer.getDrawerLayout(), 	  /* DrawerLayout object */
		myToolbar,				  /* nav drawer icon to replace 'Up' caret */
		R.string.app_name,			  /* "open drawer" description */
		R.string.app_name			  /* "close drawer" description */
		) {
		 
		    /** Called when a drawer has settled in a completely closed state. */
		    public void onDrawerClosed(View view) {
		        invalidateOptionsMenu(); 
		        DrawerActivity.this.onDrawerClosed(mDrawer.getDrawerLayout()); 
		    }
		 
		    /** Called when a drawer has settled in a completely open state. */
		    public void onDrawerOpened(View drawerView) {
		        invalidateOptionsMenu(); 
		        DrawerActivity.this.onDrawerOpened(mDrawer.getDrawerLayout()); 
		    }
		};

		// syncState runs from a posted Runnable so the toggle icon matches the drawer state after
		// the current setup pass has finished.
		mDrawer.getDrawerLayout().post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});
		
		// This replaces the listener set earlier with the toggle, whose open and close overrides
		// update the menu and then forward to this activity's own onDrawerOpened and
		// onDrawerClosed.
		mDrawer.getDrawerLayout().setDrawerListener(mDrawerToggle);
		int[] drawerViewIds = {
				R.id.lyt_drawer_ui_about,
				R.id.lyt_drawer_ui_cut_size,
				R.id.lyt_drawer_ui_round_log,
				R.id.lyt_drawer_ui_square_feet_inch
		};
		for(int drawerViewId : drawerViewIds){
			startListeningForThisView(findViewById(drawerViewId));
		}
	}
	
	@Override
	public boolean onViewClicked(View v){
		// The cut-size row, and any id not listed below, maps to FRAGMENT_CUT_SIZE.
		int screenId = FRAGMENT_CUT_SIZE;
		switch(v.getId()){
		case R.id.lyt_drawer_ui_round_log: 
			screenId = FRAGMENT_ROUND_LOG;
			break;
		case R.id.lyt_drawer_ui_square_feet_inch: 
			screenId = FRAGMENT_SQUARE_FEET_INCH;
			break;
		case R.id.lyt_drawer_ui_about: 
			screenId = FRAGMENT_ABOUT;
			break;
		}
		mDrawer.closeLeftDrawer();
		// Tapping the row for the screen already shown only closes the drawer, so the fragment is
		// not rebuilt and its inputs are kept.
		if(screenId != mCurrentFragment){
			switchScreen(screenId);
		}
		return true;
	}
	
	protected void hideAd(){
		findViewById(R.id.lyt_base_drawer_ad_layout).setVisibility(View.GONE);
	}
	
	protected void showAd(){
		findViewById(R.id.lyt_base_drawer_ad_layout).setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item){
		int id = item.getItemId();
		
		switch (id) {
		case android.R.id.home:
			// The home button toggles the drawer and switches the content and banner visibility
			// right away, without waiting for the drawer callbacks.
			if (!mDrawer.isLeftDrawerOpen()) {
				mDrawer.openLeftDrawer();
				findViewById(R.id.lyt_base_drawer_content_frame).setVisibility(View.INVISIBLE);
				hideAd();
			} else {
				mDrawer.closeLeftDrawer();
				findViewById(R.id.lyt_base_drawer_content_frame).setVisibility(View.VISIBLE);
				showAd();
			}
			return true;
		}

		return false;
	}
	
	@Override
	public void onDrawerClosed(View v){
		findViewById(R.id.lyt_base_drawer_content_frame).setVisibility(View.VISIBLE);
		showAd();
		int titleId = R.string.app_name;
		// The save screen and FRAGMENT_INVALID have no case here, so they keep the app name as the
		// title.
		switch(mCurrentFragment){
		case FRAGMENT_CUT_SIZE:
			titleId = R.string.drawer_cut_size_label;
			break;
		case FRAGMENT_ROUND_LOG:
			titleId = R.string.drawer_round_log_label;
			break;
		case FRAGMENT_SQUARE_FEET_INCH:
			titleId = R.string.drawer_square_feet_inch_label;
			break;
		case FRAGMENT_ABOUT:
			titleId = R.string.drawer_about_label;
			break;
		}
		getSupportActionBar().setTitle(titleId);
	}
	
	@Override
	public void onDrawerOpened(View v){
		findViewById(R.id.lyt_base_drawer_content_frame).setVisibility(View.INVISIBLE);
		hideAd();
		getSupportActionBar().setTitle(R.string.app_name);
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {}

	@Override
	public void onDrawerStateChanged(int newState) {}
	
	public void showSaveScreen(Bundle tempParamBundle){
		// The calculator id has to be read before switchScreen overwrites mCurrentFragment with
		// FRAGMENT_SAVE; the save screen is put on the back stack so back returns to that
		// calculator.
		tempParamBundle.putInt(SaveFragment.PARAM_CALC, mCurrentFragment);
		switchScreen(FRAGMENT_SAVE, tempParamBundle, true);
	}
	
	@Override
	public boolean onActivityBackPressed() throws Throwable{
		// On any screen except the save screen, back asks for confirmation; after a yes, the
		// interstitial is shown only if it has loaded, and then the activity finishes.
		if(mCurrentFragment != FRAGMENT_SAVE){
			ConfirmationAlert alert = ConfirmationAlert.newInstance(this);
			alert.setTitle(R.string.really_want_to_exit_title);
			alert.setMessage(R.string.really_want_to_exit_msg);
			alert.setOkButtonText("Yes");
			alert.setOkListener(new ClickListenerEH(this) {
				@Override
				public void onClickEH(DialogInterface dialog, int which){
					if(mFullScreenAd.isLoaded()){
						mFullScreenAd.show();
					}
					DrawerActivity.this.finish();
				}
			});
			alert.show();
			return true;
		}
		// On the save screen, the calculator id recorded before saving is restored, matching the
		// screen the back-stack entry returns to.
		mCurrentFragment = mPreviousFragment;
		return false;
	}

	@Override
	public boolean onMenuFirstTimeCreated(Menu menu) {
	    getMenuInflater().inflate(R.menu.main, menu);
	    return true;
	}
	
	private void showAbout(){
		AboutDialog d = new AboutDialog(this);
		d.showAndAnimate();
	}
}
