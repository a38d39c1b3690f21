/*
 * Drives the three calculator screens through the drawer as a user would. Each test enters rows,
 * reads the table and totals back as space-joined strings, and deletes rows through the
 * confirmation dialog. It starts from a registered install, types into the entry fields and taps
 * Calculate. It then checks cell texts, the totals panel, the save button's visibility, and how a
 * unit switch relabels and clears the table. Row 0 of every table is its head, so row numbers and
 * counts include it.
 */
package com.galvitor.timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.superdialog.ConfirmationAlert;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CalculatorScreensTest extends TimberTestCase {

	/** Starts the app after registration and picks a calculator from the drawer. */
	private void open(int drawerItem) {
		// mActivity must be set here, because root() and the typing helpers in the base class read
		// the content frame from it.
		mActivity = startDrawer();
		DrawerTest.pick(mActivity, drawerItem);
	}

	/** The texts of one table row; row 0 is the head. */
	private String row(int holder, int index, int... cells) {
		// Cells are read in the order of the id array, not the layout order, and joined with
		// single spaces, the first cell without a leading one.
		View row = ((ViewGroup) root().findViewById(holder)).getChildAt(index);
		StringBuilder texts = new StringBuilder();
		for (int cell : cells) {
			texts.append(texts.length() == 0 ? "" : " ").append(((TextView) row.findViewById(cell)).getText());
		}
		return texts.toString();
	}

	private int rows(int holder) {
		// Counts the head row too, so one data row gives 2.
		return ((ViewGroup) root().findViewById(holder)).getChildCount();
	}

	private void deleteAndConfirm(int holder, int index, String question) {
		((ViewGroup) root().findViewById(holder)).getChildAt(index)
				.findViewById(R.id.lyt_table_entry_label_delete_tv).performClick();
		// Takes the dialog the delete tap just opened; tapping the head row's delete asks to clear
		// every row instead of one.
		ConfirmationAlert alert = (ConfirmationAlert) ShadowDialog.getLatestDialog();
		assertEquals(question, alert.getMessage());
		alert.findViewById(R.id.dialog_confirm_alert_tv_ok_button).performClick();
	}

	private String totals() {
		// Joins both unit totals, then subtotal + VAT = grand total; other charges reach only the
		// grand total, so 135.00 + 0.00 can equal 155.00.
		return text(R.id.lyt_total_calc_label_totalunit_tv) + " " + text(R.id.lyt_total_calc_value_totalunit_tv) + ", "
				+ text(R.id.lyt_total_calc_label_totalunit2_tv) + " " + text(R.id.lyt_total_calc_value_totalunit2_tv) + ", "
				+ text(R.id.lyt_total_calc_label_subtotal_tv) + " + " + text(R.id.lyt_total_calc_label_add_vat_tv) + " = "
				+ text(R.id.lyt_total_calc_label_grand_total_result_tv);
	}

	private static final int[] CUT_ROW = { R.id.lyt_cut_size_label_sno_tv, R.id.lyt_cut_size_label_length_tv,
			R.id.lyt_cut_size_label_width_tv, R.id.lyt_cut_size_label_thickness_tv, R.id.lyt_cut_size_label_quantity_tv,
			R.id.lyt_cut_size_label_price_tv, R.id.lyt_cut_size_label_cft_tv, R.id.lyt_cut_size_label_total_tv };

	@Test
	public void cutSizeRowsPricedTotalledAndDeleted() {
		open(R.id.lyt_drawer_ui_cut_size);
		int holder = R.id.lyt_cut_size_table_entries_holder;
		assertEquals(View.GONE, root().findViewById(R.id.lyt_total_calc).getVisibility());

		// cut takes length, thickness, width, quantity, price, while the row shows width before
		// thickness; 10 × 6 × 2 × 3 / 144 gives the 2.50 CFT and 2.50 × 50 the 125.00 total.
		cut("10", "2", "6", "3", "50");
		assertEquals("S.No Length Width Thickness Quantity Price CFT Total", row(holder, 0, CUT_ROW));
		assertEquals("1 10.00 6.00 2.00 3.00 50.00 2.50 125.00", row(holder, 1, CUT_ROW));
		assertEquals(View.VISIBLE, root().findViewById(R.id.lyt_total_calc).getVisibility());
		assertEquals(View.VISIBLE, root().findViewById(R.id.lyt_cut_size_save_btn_ll).getVisibility());

		cut("12", "1", "12", "1", "10");
		assertEquals("2 12.00 12.00 1.00 1.00 10.00 1.00 10.00", row(holder, 2, CUT_ROW));
		// A long click must not add a row: the count stays at the head plus two rows.
		root().findViewById(R.id.lyt_cut_size_calculate_btn).performLongClick();
		assertEquals(3, rows(holder));
		// 2.50 + 1.00 gives 3.50 CFT and 125 + 10 gives 135.00; 5 % VAT then adds 6.75, and other
		// charges of 20 bring the grand total to 161.75.
		assertEquals("Total CFT 3.50, Total CMT 0.10, 135.00 + 0.00 = 135.00", totals());
		type(R.id.lyt_total_calc_add_vat_value_et, "5");
		assertEquals("Total CFT 3.50, Total CMT 0.10, 135.00 + 6.75 = 141.75", totals());
		type(R.id.lyt_total_calc_label_other_charges_et, "20");
		assertEquals("Total CFT 3.50, Total CMT 0.10, 135.00 + 6.75 = 161.75", totals());
		type(R.id.lyt_total_calc_add_vat_value_et, "");
		assertEquals("Total CFT 3.50, Total CMT 0.10, 135.00 + 0.00 = 155.00", totals());

		// An empty length makes parsing fail; the error shows in a toast and no row is added.
		cut("", "2", "6", "3", "50");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("NumberFormatException"));
		assertEquals(3, rows(holder));

		// Deleting row 1 renumbers the remaining row to 1.
		deleteAndConfirm(holder, 1, "Do you want to delete this row?");
		assertEquals(2, rows(holder));
		assertEquals("1 12.00 12.00 1.00 1.00 10.00 1.00 10.00", row(holder, 1, CUT_ROW));

		deleteAndConfirm(holder, 0, "Do you want to delete all rows?");
		assertEquals(View.GONE, root().findViewById(R.id.lyt_total_calc).getVisibility());
		assertEquals(View.GONE, root().findViewById(R.id.lyt_cut_size_save_btn_ll).getVisibility());
	}

	private static final int[] LOG_ROW = { R.id.lyt_round_log_label_sno_tv, R.id.lyt_round_log_label_length_tv,
			R.id.lyt_round_log_label_girth_label_tv, R.id.lyt_round_log_label_girth_feet_tv,
			R.id.lyt_round_log_label_girth_inch_tv, R.id.lyt_round_log_label_cft_tv, R.id.lyt_round_log_label_cmt_tv,
			R.id.lyt_round_log_label_price_tv, R.id.lyt_round_log_label_total_tv };

	private String logLabels() {
		return text(R.id.lyt_round_log_length_label_sub_tv) + " " + text(R.id.lyt_round_log_girth_feet_label_tv) + " "
				+ text(R.id.lyt_round_log_sub_label_price_tv);
	}

	@Test
	public void roundLogInFeetInchesAndMeters() {
		open(R.id.lyt_drawer_ui_round_log);
		int holder = R.id.lyt_round_log_table_entries_holder;
		// The inch field's parent is the whole group that is hidden once girth is entered in
		// inches.
		View inchGroup = (View) root().findViewById(R.id.lyt_round_log_girth_inch_value_et).getParent();

		assertEquals("feet ft per CFT", logLabels());
		// Girth 4 ft 2 in is 50 in; (50 / 4)² × 12 / 144 gives the 13.02 CFT, and 100 per CFT
		// gives 1302.08.
		log("12", "4", "2", "100");
		assertEquals("S.No Length (ft) Girth ft in CFT CMT Price/CFT Total", row(holder, 0, LOG_ROW));
		assertEquals("1 12.00 4 4 2 13.02 0.37 100.00 1302.08", row(holder, 1, LOG_ROW));
		assertEquals("Total CFT 13.02, Total CMT 0.37, 1302.08 + 0.00 = 1302.08", totals());
		// A non-numeric inch value adds no row.
		log("12", "4", "x", "100");
		assertEquals(2, rows(holder));

		// Switching the unit hides the table until a new row is entered.
		tap(R.id.lyt_round_log_measured_in_inches_rb);
		assertEquals(View.GONE, root().findViewById(holder).getVisibility());
		assertEquals(View.GONE, inchGroup.getVisibility());
		assertEquals("inches inches per CFT", logLabels());
		// 144 in long with 50 in girth is the same log as before, so the volume is unchanged; the
		// feet and inch columns still show the girth as 4 and 2.
		log("144", "50", "", "100");
		assertEquals("S.No Length (in) Girth (in) ft in CFT CMT Price/CFT Total", row(holder, 0, LOG_ROW));
		assertEquals("1 144.00 50.00 4 2 13.02 0.37 100.00 1302.08", row(holder, 1, LOG_ROW));

		tap(R.id.lyt_round_log_measured_in_meters_rb);
		assertEquals("meters meters per CMT", logLabels());
		// 3.6576 m is 12 ft and 1.27 m is 50 in; the price is now per CMT, and 1843.53 is not 5000
		// × 0.37, so the unrounded CMT is priced.
		log("3.6576", "1.27", "", "5000");
		// Only one data row remains, because the unit switch cleared the inch row.
		assertEquals(2, rows(holder));
		assertEquals("S.No Length (m) Girth (m) ft in CFT CMT Price/CMT Total", row(holder, 0, LOG_ROW));
		assertEquals("1 3.66 1.27 4 2 13.02 0.37 5000.00 1843.53", row(holder, 1, LOG_ROW));
		type(R.id.lyt_total_calc_add_vat_value_et, "10");
		type(R.id.lyt_total_calc_label_other_charges_et, "6.47");
		// In meters the CMT total comes first; 10 % VAT on 1843.53 is 184.35, and other charges of
		// 6.47 bring the grand total to 2034.35.
		assertEquals("Total CMT 0.37, Total CFT 13.02, 1843.53 + 184.35 = 2034.35", totals());

		log("3.6576", "1.27", "", "5000");
		deleteAndConfirm(holder, 1, "Do you want to delete this row?");
		assertEquals(2, rows(holder));
		deleteAndConfirm(holder, 0, "Do you want to delete all rows?");
		assertEquals(View.GONE, root().findViewById(R.id.lyt_round_log_save_btn_ll).getVisibility());
	}

	private static final int[] SQ_ROW = { R.id.lyt_sq_ft_in_label_sno_tv, R.id.lyt_sq_ft_in_label_length_tv,
			R.id.lyt_sq_ft_in_label_width_label_tv, R.id.lyt_sq_ft_in_label_sqft_tv, R.id.lyt_sq_ft_in_label_sqin_tv,
			R.id.lyt_sq_ft_in_label_price_tv, R.id.lyt_sq_ft_in_label_total_tv };

	private String areaLabels() {
		return text(R.id.lyt_sq_ft_in_length_label_tv) + " " + text(R.id.lyt_sq_ft_in_width_label_tv) + " "
				+ text(R.id.lyt_sq_ft_in_label_price_tv);
	}

	@Test
	public void squareFeetAndInches() {
		open(R.id.lyt_drawer_ui_square_feet_inch);
		int holder = R.id.lyt_sq_ft_in_table_entries_holder;

		assertEquals("Length (ft) Width (ft) Price/Sq Ft", areaLabels());
		// 10 × 4 gives 40 sq ft, times 144 gives the 5760 sq in, and 40 × 3 gives the 120.00
		// total.
		area("10", "4", "3");
		assertEquals("S.No Length (ft) Width (ft) Sq Ft Sq In Price/Sq Ft Total", row(holder, 0, SQ_ROW));
		assertEquals("1 10.00 4.00 40.00 5760.00 3.00 120.00", row(holder, 1, SQ_ROW));
		assertEquals("Total Sq Ft 40.00, Total Sq In 5760.00, 120.00 + 0.00 = 120.00", totals());
		String before = totals();
		// An unparsable width adds no row and leaves the totals as they were.
		area("10", "four", "3");
		assertEquals(2, rows(holder));
		assertEquals(before, totals());

		tap(R.id.lyt_sq_ft_in_measured_in_inches_rb);
		assertEquals(View.GONE, root().findViewById(holder).getVisibility());
		assertEquals("Length (in) Width (in) Price/Sq In", areaLabels());
		// 120 × 48 in is 5760 sq in, that is 40 sq ft, and the price is now per sq in: 5760 × 0.05
		// = 288.00.
		area("120", "48", "0.05");
		assertEquals("S.No Length (in) Width (in) Sq Ft Sq In Price/Sq In Total", row(holder, 0, SQ_ROW));
		assertEquals("1 120.00 48.00 40.00 5760.00 0.05 288.00", row(holder, 1, SQ_ROW));
		type(R.id.lyt_total_calc_add_vat_value_et, "5");
		assertEquals("Total Sq In 5760.00, Total Sq Ft 40.00, 288.00 + 14.40 = 302.40", totals());

		// A second row of 12 × 12 in is 144 sq in or 1 sq ft; deleting row 1 makes it the new row
		// 1.
		area("12", "12", "1");
		deleteAndConfirm(holder, 1, "Do you want to delete this row?");
		assertEquals("1 12.00 12.00 1.00 144.00 1.00 144.00", row(holder, 1, SQ_ROW));
		deleteAndConfirm(holder, 0, "Do you want to delete all rows?");
		assertEquals(View.GONE, root().findViewById(R.id.lyt_sq_ft_in_save_btn_ll).getVisibility());
	}
}
