/*
 * Shows each dialog type on a Robolectric activity, taps its buttons through their view ids, and
 * checks which listener ran, with which button code, and that the dialog was dismissed. A fresh
 * activity is opened before each test, and the mHeard list records every callback so that their
 * order can be compared as one string.
 */
package com.lib.superdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.superactivity.R;
import com.lib.superactivity.SuperFragmentActivity;
import com.lib.superactivity.listeners.dialog.clicks.ClickListenerEH;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	private SuperFragmentActivity mActivity;
	/**
	 * Each callback adds "name which" here. JUnit builds a new instance for each test, so the list
	 * starts empty every time.
	 */
	private final List<String> mHeard = new ArrayList<String>();

	@Before
	public void openActivity() {
		mActivity = Robolectric.setupActivity(SuperFragmentActivity.class);
	}

	private ClickListenerEH listener(final String name) {
		return new ClickListenerEH(mActivity) {
			@Override
			public void onClickEH(DialogInterface dialog, int which) {
				mHeard.add(name + " " + which);
			}
		};
	}

	@Test
	public void confirmationAlertCallsTheTappedButtonsListenerAndDismisses() {
		ConfirmationAlert alert = ConfirmationAlert.newInstance(mActivity).setTitle("Delete").setMessage("Sure?")
				.setOkButtonText("Yes").setCancelButtonText("No").setOkListener(listener("ok"))
				.setCancelListener(listener("cancel"));
		// The getters return what the chained setters stored.
		assertEquals("Delete Sure? Yes No", alert.getTitle() + " " + alert.getMessage() + " "
				+ alert.getOkButtonText() + " " + alert.getCancelButtonText());
		alert.show();
		// The cancel tap reports BUTTON_NEGATIVE and dismisses, so the same alert can be shown
		// again for the ok tap.
		alert.findViewById(R.id.dialog_confirm_alert_tv_cancel_button).performClick();
		assertFalse(alert.isShowing());
		alert.show();
		alert.findViewById(R.id.dialog_confirm_alert_tv_ok_button).performClick();
		assertFalse(alert.isShowing());
		// The cancel call comes before the ok call, each with its button code.
		assertEquals("[cancel " + DialogInterface.BUTTON_NEGATIVE + ", ok " + DialogInterface.BUTTON_POSITIVE + "]",
				mHeard.toString());
	}

	@Test
	public void aDialogBuiltWithATheme() {
		// Uses the constructor that takes a theme. The hooks are left empty because only the
		// content view is checked.
		SuperDialog themed = new SuperDialog(mActivity, android.R.style.Theme_Dialog) {
			@Override
			protected void define() {
			}

			@Override
			protected void init() {
			}

			@Override
			protected boolean onViewClicked(View v, boolean isLongClick) {
				return false;
			}
		};
		themed.setContentView(R.layout.dialog_information_alert);
		assertNotNull(themed.findViewById(R.id.dialog_information_alert_tv_ok_button));
	}

	@Test
	public void alertDialogOkCallsItsListenerAndDismisses() {
		AlertDialog alert = AlertDialog.newInstance(mActivity).setTitle("Note").setMessage("Saved")
				.setOkButtonText("Fine").setOkListener(listener("ok"));
		assertEquals("Note Saved Fine", alert.getTitle() + " " + alert.getMessage() + " " + alert.getOkButtonText());
		alert.show();
		alert.findViewById(R.id.dialog_information_alert_tv_ok_button).performClick();
		assertFalse(alert.isShowing());
		assertEquals("[ok " + DialogInterface.BUTTON_POSITIVE + "]", mHeard.toString());
	}

	@Test
	public void promptShowsOnlyTheChosenFieldAndHandsItsTextOn() {
		final PromptDialog prompt = PromptDialog.newInstance(mActivity).setTitle("Quantity").setOkButtonText("Done");
		// The numeric input type shows the numeric field and hides the text and multi-line fields.
		prompt.setInputType(PromptDialog.INPUT_TYPE_NUMERIC);
		assertEquals(View.VISIBLE, prompt.findViewById(R.id.dialog_input_alert_et_text_field_numeric).getVisibility());
		assertEquals(View.GONE, prompt.findViewById(R.id.dialog_input_alert_et_text_field_text).getVisibility());
		assertEquals(View.GONE, prompt.findViewById(R.id.dialog_input_alert_et_text_field_multiline).getVisibility());
		prompt.setOkListener(new ClickListenerEH(mActivity) {
			@Override
			public void onClickEH(DialogInterface dialog, int which) {
				// The entered text can still be read while the ok callback runs.
				mHeard.add(prompt.getText());
			}
		});
		prompt.show();
		((EditText) prompt.findViewById(R.id.dialog_input_alert_et_text_field_numeric)).setText("42");
		prompt.findViewById(R.id.dialog_input_alert_tv_ok_button).performClick();
		assertFalse(prompt.isShowing());
		assertEquals("[42]", mHeard.toString());
		assertEquals("Quantity Done", prompt.getTitle() + " " + prompt.getOkButtonText());

		prompt.setInputType(PromptDialog.INPUT_TYPE_MULTI_LINE);
		// After a type change, getText reads the newly shown multi-line field, which is empty.
		assertEquals("", prompt.getText());
		assertEquals(View.VISIBLE, prompt.findViewById(R.id.dialog_input_alert_et_text_field_multiline).getVisibility());
		assertEquals(View.GONE, prompt.findViewById(R.id.dialog_input_alert_et_text_field_numeric).getVisibility());
	}

	/**
	 * A minimal ITextGetter; each sheet row shows its getText value.
	 */
	private static class Wood implements ITextGetter {
		private final String mName;

		Wood(String name) {
			mName = name;
		}

		@Override
		public String getText() {
			return mName;
		}
	}

	@Test
	public void sheetListsItemsAndHandsTheTappedOneOn() {
		DialogSheet<Wood> sheet = new DialogSheet<Wood>(mActivity);
		final List<Wood> picked = new ArrayList<Wood>();
		sheet.setOnItemClickListener(new DialogSheet.OnActionSheetItemListener<Wood>() {
			@Override
			public void onItemClicked(Wood item) {
				picked.add(item);
			}
		});
		Wood teak = new Wood("Teak");
		sheet.setItems(teak, new Wood("Rosewood"));
		// A second setItems replaces the first list rather than adding to it, so Pine and teak are
		// the only two rows.
		sheet.setItems(new Wood("Pine"), teak);
		ViewGroup rows = (ViewGroup) sheet.findViewById(R.id.dlg_act_sheet_lyt);
		assertEquals(2, rows.getChildCount());
		assertEquals("Pine", ((TextView) rows.getChildAt(0).findViewById(R.id.le_act_sheet_text)).getText());
		// The last row's divider is hidden.
		assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.le_act_sheet_divider).getVisibility());

		sheet.show();
		rows.getChildAt(1).findViewById(R.id.le_act_sheet_text).performClick();
		assertFalse(sheet.isShowing());
		assertEquals(1, picked.size());
		assertTrue(picked.get(0) == teak);

		sheet.show();
		// Cancel dismisses the sheet without an item callback, so the count stays at 1.
		sheet.findViewById(R.id.dlg_act_sheet_cancel).performClick();
		assertFalse(sheet.isShowing());
		assertEquals(1, picked.size());
	}
}
