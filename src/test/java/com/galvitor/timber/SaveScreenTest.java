/*
 * Checks the bill screen that each calculator's save button opens. The bill is HTML loaded into a
 * WebView, so tests read the last loaded markup and search it for cells, totals and the registered
 * profile. They also require that no %name% placeholder is left. Back must restore the calculator
 * with its rows and unit. Saving and sharing render the page to a JPEG, which needs a WebView with
 * a size; MeasuredWebView supplies one when a test installs it through Config.
 */
package com.galvitor.timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvitor.timber.fragments.CutSizeFragment;
import com.galvitor.timber.fragments.SaveFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class SaveScreenTest extends TimberTestCase {

	private Object screen() {
		return mActivity.getSupportFragmentManager().findFragmentById(R.id.lyt_base_drawer_content_frame);
	}

	private String bill() {
		WebView web = (WebView) root().findViewById(R.id.lyt_save_web);
		// Reads the markup last passed to loadDataWithBaseURL.
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void cutSizeBillIsShownAndBackReturnsToTheRows() {
		mActivity = startDrawer();
		DrawerTest.pick(mActivity, R.id.lyt_drawer_ui_cut_size);
		cut("10", "2", "6", "3", "50");
		type(R.id.lyt_total_calc_add_vat_value_et, "10");
		tap(R.id.lyt_cut_size_save_btn);

		assertTrue(screen() instanceof SaveFragment);
		String bill = bill();
		// In the bill the quantity shows as 3 and CFT comes before price, unlike the table row; 10
		// % VAT on 125.00 is 12.50, giving 137.50.
		assertTrue(bill, bill.contains("<td>1</td><td>10.00</td><td>6.00</td><td>2.00</td><td>3</td><td>2.50</td><td>50.00</td><td>125.00</td>"));
		assertTrue(bill, bill.contains("<th>Thickness</th>"));
		assertTrue(bill, bill.contains("<td>Total CFT</td><td>2.50</td>"));
		assertTrue(bill, bill.contains("<td>VAT 10.00 %</td><td>12.50</td>"));
		assertTrue(bill, bill.contains("Grand total: 137.50"));
		assertTrue(bill, bill.contains("<h2>Asha Timbers</h2>"));
		assertTrue(bill, bill.contains("12 Mill Road  Kochi<br>Mobile: 98765<br>Email: n@example.com"));
		// The (?s) flag lets the dot match line breaks, so a leftover %token% anywhere in the page
		// fails the test.
		assertFalse(bill, bill.matches("(?s).*%[a-z_0-9]+%.*"));

		mActivity.onBackPressed();
		// Back pops the fragment through the main looper, so the looper is run before the content
		// frame is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen() instanceof CutSizeFragment);
		// The head plus the one row entered before saving.
		assertEquals(2, ((ViewGroup) root().findViewById(R.id.lyt_cut_size_table_entries_holder)).getChildCount());
	}

	@Test
	public void roundLogBillFollowsTheUnit() {
		mActivity = startDrawer();
		DrawerTest.pick(mActivity, R.id.lyt_drawer_ui_round_log);
		tap(R.id.lyt_round_log_measured_in_meters_rb);
		log("3.6576", "1.27", "0", "5000");
		// Tapping Calculate a second time adds a copy of the row, so the bill lists row 2 and its
		// totals are twice one log's.
		tap(R.id.lyt_round_log_calculate_btn);
		tap(R.id.lyt_round_log_save_btn);

		String bill = bill();
		assertTrue(bill, bill.contains("<th>Length (m)</th><th>Girth (m)</th>"));
		assertTrue(bill, bill.contains("<td>2</td><td>3.66</td><td>1.27</td><td>13.02</td><td>0.37</td><td>5000.00</td><td>1843.53</td>"));
		assertTrue(bill, bill.contains("<td>Total CMT</td><td>0.74</td>"));
		assertTrue(bill, bill.contains("<td>Total CFT</td><td>26.04</td>"));
		assertTrue(bill, bill.contains("Grand total: 3687.05"));
		assertFalse(bill, bill.matches("(?s).*%[a-z_0-9]+%.*"));

		mActivity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// The head plus both rows, with the unit still meters.
		assertEquals(3, ((ViewGroup) root().findViewById(R.id.lyt_round_log_table_entries_holder)).getChildCount());
		assertEquals("meters", text(R.id.lyt_round_log_length_label_sub_tv));
	}

	@Test
	public void squareInchBillAndBackRebuildsTheTable() {
		mActivity = startDrawer();
		DrawerTest.pick(mActivity, R.id.lyt_drawer_ui_square_feet_inch);
		tap(R.id.lyt_sq_ft_in_measured_in_inches_rb);
		area("120", "48", "0.05");
		// Other charges of 12 go on top of 288.00 for the 300.00 grand total.
		type(R.id.lyt_total_calc_label_other_charges_et, "12");
		tap(R.id.lyt_sq_ft_in_save_btn);

		String bill = bill();
		assertTrue(bill, bill.contains("<th>Length (in)</th><th>Width (in)</th>"));
		assertTrue(bill, bill.contains("<td>1</td><td>120.00</td><td>48.00</td><td>40.00</td><td>5760.00</td><td>0.05</td><td>288.00</td>"));
		assertTrue(bill, bill.contains("<td>Total Sq In</td><td>5760.00</td>"));
		assertTrue(bill, bill.contains("<td>Other charges</td><td>12.00</td>"));
		assertTrue(bill, bill.contains("Grand total: 300.00"));
		assertFalse(bill, bill.matches("(?s).*%[a-z_0-9]+%.*"));

		mActivity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// The table is built again from its rows, and the inch labels are kept.
		assertEquals(2, ((ViewGroup) root().findViewById(R.id.lyt_sq_ft_in_table_entries_holder)).getChildCount());
		assertEquals(View.VISIBLE, root().findViewById(R.id.lyt_sq_ft_in_save_btn_ll).getVisibility());
		assertEquals("Length (in)", text(R.id.lyt_sq_ft_in_length_label_tv));
	}

	/** Robolectric renders no page, so its WebView measures 0 x 0: this one measures as a drawn page. */
	@Implements(WebView.class)
	public static class MeasuredWebView extends ShadowWebView {
		/**
		 * The WebView instance being measured.
		 */
		@RealObject
		private WebView mReal;

		@Implementation
		protected void onMeasure(int widthSpec, int heightSpec) {
			// setMeasuredDimension is protected and final on View, so it is called by reflection;
			// 320 × 480 gives the captured picture a non-empty area.
			ReflectionHelpers.callInstanceMethod(View.class, mReal, "setMeasuredDimension",
					ClassParameter.from(int.class, 320), ClassParameter.from(int.class, 480));
		}
	}

	private void billOnScreen() {
		mActivity = startDrawer();
		DrawerTest.pick(mActivity, R.id.lyt_drawer_ui_round_log);
		// Enters one round log row, then save opens the bill screen.
		log("12", "4", "0", "100");
		tap(R.id.lyt_round_log_save_btn);
	}

	@Test
	@Config(shadows = MeasuredWebView.class)
	public void saveWritesTheBillAsAJpegInTodaysFolder() {
		billOnScreen();
		tap(R.id.lyt_save_screen_save_tv);

		String toast = ShadowToast.getTextOfLatestToast();
		// The folder is named from today's day, month and year; the file name is three two-digit
		// groups followed by the screen's name.
		String folder = Environment.getExternalStorageDirectory() + "/Timber/"
				+ new SimpleDateFormat("dd_MMM_yyyy").format(new Date()) + "/";
		assertTrue(toast, toast.matches("Picture saved at " + Pattern.quote(folder) + "\\d\\d_\\d\\d_\\d\\d_RoundLog\\.jpg"));
		// The path after the toast prefix must point to a written, non-empty file.
		assertTrue(new File(toast.substring("Picture saved at ".length())).length() > 0);
	}

	@Test
	@Config(shadows = MeasuredWebView.class)
	public void shareWritesTempJpegAndOffersIt() throws Exception {
		billOnScreen();
		// A file where the Timber folder belongs: the picture cannot be written, so nothing is offered.
		File blocker = new File(Environment.getExternalStorageDirectory(), "Timber");
		assertTrue(blocker.createNewFile());
		// Clears any activities already queued, so the null check sees only what this share tap
		// starts.
		shadowOf(mActivity).clearNextStartedActivities();
		tap(R.id.lyt_save_screen_share_tv);
		assertNull(shadowOf(mActivity).getNextStartedActivity());
		assertEquals("Failed to store", ShadowToast.getTextOfLatestToast());
		// Removing the file lets the next share write the picture.
		assertTrue(blocker.delete());

		tap(R.id.lyt_save_screen_share_tv);

		Intent chooser = shadowOf(mActivity).getNextStartedActivity();
		// Share wraps an ACTION_SEND of image/jpeg in a chooser, with the temp picture's file URI
		// as the stream.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		File picture = new File(Environment.getExternalStorageDirectory(), "Timber/temp.jpg");
		assertEquals(Uri.parse("file://" + picture), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(picture.length() > 0);
	}
}
