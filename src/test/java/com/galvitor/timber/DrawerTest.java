/*
 * Checks the navigation drawer. The first start after registration opens it over a hidden content
 * frame, and each item swaps the fragment in that frame and sets the toolbar title. The home
 * button toggles the drawer, the About item opens a dialog, and Back asks before exiting.
 * Robolectric does not animate, so settle pumps the main looper and the drawer's scroller for a
 * fixed number of frames after each open or close. pick, homeButton and settle are package-visible
 * so the other screen tests reuse them.
 */
package com.galvitor.timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.galvitor.timber.db.SettingsTable;
import com.galvitor.timber.fragments.AboutDialog;
import com.galvitor.timber.fragments.AboutFragment;
import com.galvitor.timber.fragments.CutSizeFragment;
import com.galvitor.timber.fragments.RoundLogFragment;
import com.galvitor.timber.fragments.SquareFeetInchFragment;
import com.google.android.gms.ads.AdView;
import com.lib.superdialog.ConfirmationAlert;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class DrawerTest extends TimberTestCase {

	private static Object screen(DrawerActivity activity) {
		// Returns whichever fragment fills the content frame; tests compare it by type or by
		// identity.
		return activity.getSupportFragmentManager().findFragmentById(R.id.lyt_base_drawer_content_frame);
	}

	/** Runs the display's frames, which Robolectric does not draw, until the drawer has slid. */
	static void settle(DrawerActivity activity) {
		// 60 frames of 16 ms let about a second of simulated time pass, and computeScroll moves
		// the drawer one step per frame.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			activity.findViewById(R.id.lyt_base_drawer).computeScroll();
		}
	}

	static View homeButton(DrawerActivity activity) {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.ab_toolbar);
		// The first ImageButton child of the toolbar is taken as the home button; the test fails
		// with an AssertionError if there is none.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				return toolbar.getChildAt(i);
			}
		}
		throw new AssertionError("no home button");
	}

	/** Opens the drawer with the home button and taps one of its items. */
	static void pick(DrawerActivity activity, int item) {
		// Clicking home toggles the drawer, so it is clicked only when the drawer is closed;
		// otherwise the drawer would shut before the item could be tapped.
		if (!((DrawerLayout) activity.findViewById(R.id.lyt_base_drawer)).isDrawerOpen(Gravity.START)) {
			homeButton(activity).performClick();
			settle(activity);
		}
		activity.findViewById(item).performClick();
		settle(activity);
	}

	@Test
	public void drawerOpensOnceAfterRegistrationAndItsItemsSwitchScreens() {
		DrawerActivity activity = startDrawer();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.lyt_base_drawer);
		View content = activity.findViewById(R.id.lyt_base_drawer_content_frame);
		LinearLayout ad = (LinearLayout) activity.findViewById(R.id.lyt_base_drawer_ad_layout);

		// After registration the cut size screen is loaded behind an open drawer: the content is
		// invisible, the ad row is gone and the toolbar shows the app title.
		assertTrue(screen(activity) instanceof CutSizeFragment);
		assertTrue(ad.getChildAt(0) instanceof AdView);
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		assertEquals(View.INVISIBLE, content.getVisibility());
		assertEquals(View.GONE, ad.getVisibility());
		assertEquals("Timber", activity.getSupportActionBar().getTitle());
		// The first-start flag is stored by now, and later starts read it.
		assertTrue(SettingsTable.getInstance(activity).isNotFirstTime().getValueAsBoolean());

		pick(activity, R.id.lyt_drawer_ui_round_log);
		// Picking an item closes the drawer and shows the content and the ad again.
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		assertTrue(screen(activity) instanceof RoundLogFragment);
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals("Round Log", activity.getSupportActionBar().getTitle());

		pick(activity, R.id.lyt_drawer_ui_square_feet_inch);
		assertTrue(screen(activity) instanceof SquareFeetInchFragment);
		assertEquals("Square Feet/Inch", activity.getSupportActionBar().getTitle());
		Object shown = screen(activity);
		// Picking the screen already shown keeps the same fragment instance rather than replacing
		// it.
		pick(activity, R.id.lyt_drawer_ui_square_feet_inch);
		assertEquals(shown, screen(activity));

		pick(activity, R.id.lyt_drawer_ui_cut_size);
		assertTrue(screen(activity) instanceof CutSizeFragment);
		assertEquals("Cut Size", activity.getSupportActionBar().getTitle());
		// Laid out at a phone's size, the empty banner leaves the calculator its room.
		int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
		// Robolectric gives no real size, so the drawer is measured and laid out by hand at 480 ×
		// 800 before any height is checked.
		drawer.measure(width, View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		drawer.layout(0, 0, 480, 800);
		assertTrue(content.getHeight() > 0);
		assertTrue(((ViewGroup) content).getChildAt(0).getHeight() > 0);

		// The home button toggles: first the drawer opens with the content hidden and the app
		// title shown, then it closes with the content visible.
		homeButton(activity).performClick();
		settle(activity);
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		assertEquals(View.INVISIBLE, content.getVisibility());
		assertEquals("Timber", activity.getSupportActionBar().getTitle());
		homeButton(activity).performClick();
		settle(activity);
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		assertEquals(View.VISIBLE, content.getVisibility());
	}

	@Test
	public void laterStartsKeepTheDrawerClosed() {
		startDrawer();
		// A second activity started after the first start opens with the drawer closed.
		DrawerActivity again = Robolectric.setupActivity(DrawerActivity.class);
		assertFalse(((DrawerLayout) again.findViewById(R.id.lyt_base_drawer)).isDrawerOpen(Gravity.START));
		assertEquals(View.VISIBLE, again.findViewById(R.id.lyt_base_drawer_content_frame).getVisibility());
	}

	@Test
	public void aboutOpensOverTheCurrentScreen() {
		DrawerActivity activity = startDrawer();
		Object shown = screen(activity);
		homeButton(activity).performClick();
		settle(activity);
		// The item is tapped without settling: the dialog must appear while the current fragment
		// stays in place.
		activity.findViewById(R.id.lyt_drawer_ui_about).performClick();

		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about instanceof AboutDialog);
		assertTrue(about.isShowing());
		assertTrue(about.findViewById(R.id.lyt_about_root).getAnimation() instanceof ScaleAnimation);
		assertEquals(shown, screen(activity));

		// The fragment is placed into the frame by hand, and executePendingTransactions commits it
		// at once so its views can be found.
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.lyt_base_drawer_content_frame, new AboutFragment()).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		assertNotNull(activity.findViewById(R.id.lyt_base_drawer_content_frame).findViewById(R.id.lyt_about_root));
	}

	@Test
	public void backAsksBeforeExitingAndYesFinishes() {
		DrawerActivity activity = startDrawer();
		pick(activity, R.id.lyt_drawer_ui_cut_size);

		// Back shows an exit confirmation; Cancel dismisses it and leaves the activity running,
		// while OK finishes the activity.
		activity.onBackPressed();
		ConfirmationAlert alert = (ConfirmationAlert) ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals("Exit", alert.getTitle());
		assertEquals("Do you really want to exit?", alert.getMessage());
		assertEquals("Yes", alert.getOkButtonText());
		alert.findViewById(R.id.dialog_confirm_alert_tv_cancel_button).performClick();
		assertFalse(alert.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		alert = (ConfirmationAlert) ShadowDialog.getLatestDialog();
		alert.findViewById(R.id.dialog_confirm_alert_tv_ok_button).performClick();
		assertFalse(alert.isShowing());
		assertTrue(activity.isFinishing());
	}
}
