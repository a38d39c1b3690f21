package com.galvitor.timber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galvitor.timber.db.SettingsTable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Shared set-up of the app's tests: each test starts on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TimberTestCase {

	@Before
	public void freshInstall() throws Exception {
		// Robolectric keeps one class loader, so the singleton would hold the last test's activity.
		Field singleton = SettingsTable.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		singleton.set(null, null);
	}

	/** Lets background work and the main looper run until the activity starts another one. */
	public static Intent awaitNextActivity(Activity activity) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no activity was started");
	}
}
