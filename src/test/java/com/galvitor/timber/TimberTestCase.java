package com.galvitor.timber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvitor.timber.db.SettingsTable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Shared set-up of the app's tests: each test starts on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TimberTestCase {

	/** The drawer screen a test drives, once it has started one. */
	protected DrawerActivity mActivity;

	protected View root() {
		return mActivity.findViewById(R.id.lyt_base_drawer_content_frame);
	}

	protected void type(int id, String text) {
		((TextView) root().findViewById(id)).setText(text);
	}

	protected String text(int id) {
		return ((TextView) root().findViewById(id)).getText().toString();
	}

	protected void tap(int id) {
		root().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void freshInstall() throws Exception {
		// Robolectric keeps one class loader, so the singleton would hold the last test's activity.
		Field singleton = SettingsTable.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		singleton.set(null, null);
	}

	/** Fills a calculator's fields as a user would and taps Calculate. */
	protected void cut(String length, String thickness, String width, String quantity, String price) {
		type(R.id.lyt_cut_size_length_value_et, length);
		type(R.id.lyt_cut_size_thickness_value_et, thickness);
		type(R.id.lyt_cut_size_width_value_et, width);
		type(R.id.lyt_cut_size_quantity_value_et, quantity);
		type(R.id.lyt_cut_size_price_value_et, price);
		tap(R.id.lyt_cut_size_calculate_btn);
	}

	protected void log(String length, String girth, String inches, String price) {
		type(R.id.lyt_round_log_length_value_et, length);
		type(R.id.lyt_round_log_girth_feet_value_et, girth);
		type(R.id.lyt_round_log_girth_inch_value_et, inches);
		type(R.id.lyt_round_log_price_value_et, price);
		tap(R.id.lyt_round_log_calculate_btn);
	}

	protected void area(String length, String width, String price) {
		type(R.id.lyt_sq_ft_in_length_value_et, length);
		type(R.id.lyt_sq_ft_in_width_value_et, width);
		type(R.id.lyt_sq_ft_in_price_value_et, price);
		tap(R.id.lyt_sq_ft_in_calculate_btn);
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

	/** Fills the registration form as a user would and taps Register. */
	public static RegisterActivity register(String name, String company) {
		RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
		String[] values = { name, "n@example.com", "98765", "12 Mill Road", "", "Kochi", company };
		int[] ids = { R.id.lyt_reg_name, R.id.lyt_reg_email, R.id.lyt_reg_mobile, R.id.lyt_reg_address_line1,
				R.id.lyt_reg_address_line2, R.id.lyt_reg_address_line3, R.id.lyt_reg_company_name };
		for (int i = 0; i < ids.length; i++) {
			((EditText) activity.findViewById(ids[i])).setText(values[i]);
		}
		activity.findViewById(R.id.lyt_reg_register_button).performClick();
		return activity;
	}

	/** Registers, then opens the drawer screen that registration starts. */
	public static DrawerActivity startDrawer() {
		register("Asha", "Asha Timbers");
		DrawerActivity activity = Robolectric.setupActivity(DrawerActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}
}
