/*
 * Checks launch routing and the registration form. The launcher finishes and starts registration
 * on a fresh install, or starts the drawer once the first-start flag is set. Registering stores
 * the profile and opens the drawer.
 */
package com.galvitor.timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galvitor.timber.db.SettingsTable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LaunchAndRegisterTest extends TimberTestCase {

	private static Intent launch() throws InterruptedException {
		Activity launcher = Robolectric.setupActivity(TimberControllerActivity.class);
		// The launcher may decide off the main thread, so this polls until it starts the next
		// activity.
		Intent next = awaitNextActivity(launcher);
		assertTrue(launcher.isFinishing());
		return next;
	}

	@Test
	public void launcherRoutesToRegistrationFirstAndToTheDrawerOnceRegistered() throws Exception {
		assertEquals(RegisterActivity.class.getName(), launch().getComponent().getClassName());

		// Any activity serves as the context for the settings table; setting the flag is what
		// reroutes the launcher.
		SettingsTable.getInstance(Robolectric.setupActivity(RegisterActivity.class)).setNotFirstTime(true);
		assertEquals(DrawerActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void registrationSavesTheProfileAndOpensTheDrawer() {
		RegisterActivity activity = register("Asha", "Asha Timbers");

		assertEquals("Your details are saved", ShadowToast.getTextOfLatestToast());
		assertEquals(DrawerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		SettingsTable table = SettingsTable.getInstance(activity);
		assertEquals("Asha", table.getName().getValue());
		assertEquals("n@example.com", table.getEmail().getValue());
		assertEquals("98765", table.getMobile().getValue());
		// The three address lines are joined with spaces, so the empty second line leaves two
		// spaces.
		assertEquals("12 Mill Road  Kochi", table.getAddress().getValue());
		assertEquals("Asha Timbers", table.getCompanyName().getValue());

		// Registering again overwrites the stored profile rather than keeping the first.
		register("Ravi", "Ravi Woods");
		assertEquals("Ravi", table.getName().getValue());
		assertEquals("Ravi Woods", table.getCompanyName().getValue());
	}
}
