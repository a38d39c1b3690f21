/*
 * Prices cut timber pieces. Each Calculate press parses length, width, thickness, quantity and
 * price into a PriceCalculator and appends it to mValues. refreshTables rebuilds the whole table
 * from mValues: a top row whose delete clears all entries, then one row per entry with its own
 * delete, each behind a confirmation. It then recomputes the totals. getTotalCalculator combines
 * mValues with the VAT percent and other charges fields, and any edit to those two fields
 * recomputes the totals. Save renders the same totals as HTML and opens the drawer activity's save
 * screen with it.
 */
package com.galvitor.timber.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitor.timber.DrawerActivity;
import com.galvitor.timber.R;
import com.galvitor.timber.calculator.CalculatorCutSize;
import com.galvitor.timber.calculator.IHTMLTextFormatter;
import com.galvitor.timber.calculator.PriceCalculator;
import com.galvitor.timber.calculator.TotalCalculator;
import com.galvitor.timber.utils.HTMLGenerator;
import com.lib.helper.ArrayUtils;
import com.lib.helper.LocaleHelper;
import com.lib.superactivity.listeners.dialog.clicks.ClickListenerEH;
import com.lib.superdialog.ConfirmationAlert;
import com.lib.superfragment.SuperFragment;

import java.io.IOException;
import java.util.ArrayList;

public class CutSizeFragment extends SuperFragment {

	/**
	 * Starts as an empty array, not null, so the table and total code always get an array. Every
	 * change replaces the whole array instead of editing it in place.
	 */
	private PriceCalculator[] mValues = new PriceCalculator[0];

	@Override
	public View onCreateViewEH(LayoutInflater inflator, ViewGroup rootView,
			Bundle savedInstanceState) {
		return inflator.inflate(R.layout.lyt_cut_size, rootView, false);
	}

	@Override
	public void onDestroyViewEH() {
	}

	@Override
	public void init() {
		
		//Focus on the length EditText
		getRootView().findViewById(R.id.lyt_cut_size_length_value_et).requestFocus();
		
		// Only these two buttons are routed to onViewClicked.
		startListeningForThisView(getRootView().findViewById(R.id.lyt_cut_size_calculate_btn));
		startListeningForThisView(getRootView().findViewById(R.id.lyt_cut_size_save_btn));

		// With no entries yet, this hides the table, the totals and the save button.
		refreshTables();

		addTextWatchers();
	}

	private void addTextWatchers() {
		TextWatcher watcher = new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Runs on every edit of the VAT or other charges field; a value that cannot be parsed
			// counts as 0 in getTotalCalculator.
			public void afterTextChanged(Editable s) {
				calculateTotal();
			}
		};

		EditText oCharges = (EditText) getRootView().findViewById(
				R.id.lyt_total_calc_label_other_charges_et);
		EditText vatEdit = (EditText) getRootView().findViewById(
				R.id.lyt_total_calc_add_vat_value_et);

		// add a listener to EditText view
		oCharges.addTextChangedListener(watcher);
		vatEdit.addTextChangedListener(watcher);

	}

	@Override
	public void define() {
	}

	@Override
	public boolean onViewClicked(View v) {

		// Returns true for every click, including ids not listed here.
		switch (v.getId()) {
		case R.id.lyt_cut_size_calculate_btn:
			addCurrentValues();
			break;
		case R.id.lyt_cut_size_save_btn:
			save();
			break;
		}

		return true;
	}

	private void save() {
		Bundle args = new Bundle();

		HTMLGenerator generator = new HTMLGenerator();
		generator.setTotalCalculator(getTotalCalculator());
		// If the HTML cannot be built, the error is shown and the save screen does not open.
		try {
			// Uses a fresh TotalCalculator, so the HTML reflects the VAT and charges fields as
			// they are when Save is pressed.
			args.putString(SaveFragment.PARAM_HTML, generator
					.getHTML(this,IHTMLTextFormatter.FORMAT_1));
		} catch (IOException e) {
			e.printStackTrace();
			getSuperFragmentActivity().handleThrow(e);
			return;
		}
		// The cast requires the host activity to be a DrawerActivity; any other host throws
		// ClassCastException.
		DrawerActivity activity = (DrawerActivity) getSuperFragmentActivity();
		activity.showSaveScreen(args);
	}

	private void addCurrentValues() {
		EditText lEdit = (EditText) getRootView().findViewById(
				R.id.lyt_cut_size_length_value_et);
		EditText pEdit = (EditText) getRootView().findViewById(
				R.id.lyt_cut_size_price_value_et);

		EditText wEdit = (EditText) getRootView().findViewById(
				R.id.lyt_cut_size_width_value_et);
		EditText qEdit = (EditText) getRootView().findViewById(
				R.id.lyt_cut_size_quantity_value_et);
		EditText tEdit = (EditText) getRootView().findViewById(
				R.id.lyt_cut_size_thickness_value_et);

		// An empty or non-numeric field throws NumberFormatException here, before anything is
		// added. Quantity must be a whole number, so "2.5" fails.
		double llength = Double.parseDouble(lEdit.getText().toString());
		double wwidth = Double.parseDouble(wEdit.getText().toString());
		double tthickness = Double.parseDouble(tEdit.getText().toString());
		int qquantity = Integer.parseInt(qEdit.getText().toString());
		double pprice = Double.parseDouble(pEdit.getText().toString());

		// The constructor takes length, thickness, width, quantity, which is not the order the
		// fields are read in.
		CalculatorCutSize cut = new CalculatorCutSize(llength, tthickness,
				wwidth, qquantity);
		PriceCalculator price = new PriceCalculator(cut, pprice);
		// The returned array replaces mValues, and the rows are then rebuilt.
		mValues = ArrayUtils.addToArray(mValues, price);

		refreshTables();
	}

	private void refreshTables() {
		// When the list is empty, the calculation views are hidden and the method stops. Any old
		// rows stay inside the hidden holder until the next refresh that has entries.
		if (mValues == null || mValues.length <= 0) {
			hideCalculationPortion();
			return;
		}

		LinearLayout layoutHolder = (LinearLayout) getRootView().findViewById(
				R.id.lyt_cut_size_table_entries_holder);
		// Removes the previous rows so each refresh rebuilds the table from scratch instead of
		// appending to it.
		layoutHolder.removeAllViews();
		showCalculationPortion();
		
		// The first row reuses the entry layout with no values filled in and a wood-label
		// background. Its delete control clears every entry after confirmation.
		LinearLayout table = (LinearLayout) getSuperFragmentActivity()
				.getLayoutInflater().inflate(R.layout.lyt_cut_size_table_entries,
						layoutHolder, false);
		table.setBackgroundResource(R.drawable.img_brown_wood_label);
		table.findViewById(R.id.lyt_table_entry_label_delete_tv).
			setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ConfirmationAlert alert = ConfirmationAlert.
							newInstance(getSuperFragmentActivity());
					alert.setTitle(R.string.cnf_delete_title);
					alert.setMessage(R.string.cnf_delete_all_msg);
					alert.setOkButtonText("Yes");
					alert.setOkListener(
							new ClickListenerEH(getSuperFragmentActivity()) {
						
						@Override
						public void onClickEH(DialogInterface dialog, int which) {
							// Replacing mValues with an empty array makes the following refresh
							// hide the calculation views.
							mValues = new PriceCalculator[0];
							refreshTables();
						}
					});
					alert.show();
				}
		});
		layoutHolder.addView(table);

		for(int i=0; i < mValues.length; i++) {
			
			PriceCalculator price = mValues[i];
			CalculatorCutSize cutSize = (CalculatorCutSize) price.getCFTCalculator();
			table = (LinearLayout) getSuperFragmentActivity()
					.getLayoutInflater().inflate(R.layout.lyt_cut_size_table_entries,
							layoutHolder, false);
			// Alternates backgrounds: even indexes (rows 1, 3, …) get red wood, odd indexes get
			// dark wood.
			table.setBackgroundResource((i%2==0?
					R.drawable.img_red_wood:R.drawable.img_dark_wood));
			
			TextView sno 		= (TextView) table.findViewById(R.id.lyt_cut_size_label_sno_tv);
			TextView length 	= (TextView) table.findViewById(R.id.lyt_cut_size_label_length_tv);
			TextView width	 	= (TextView) table.findViewById(R.id.lyt_cut_size_label_width_tv);
			TextView thickness 	= (TextView) table.findViewById(R.id.lyt_cut_size_label_thickness_tv);
			TextView quantity 	= (TextView) table.findViewById(R.id.lyt_cut_size_label_quantity_tv);
			TextView pprice 	= (TextView) table.findViewById(R.id.lyt_cut_size_label_price_tv);
			TextView cft 		= (TextView) table.findViewById(R.id.lyt_cut_size_label_cft_tv);
			TextView total 		= (TextView) table.findViewById(R.id.lyt_cut_size_label_total_tv);
			
			LocaleHelper helper = LocaleHelper.newInstance();
			
			// Every value is formatted to 2 decimals, including the integer quantity.
			String lengthString 	= helper.getString(cutSize.getLength(), 2);
			String widthString 		= helper.getString(cutSize.getWidth(), 2);
			String thicknessString 	= helper.getString(cutSize.getThickness(), 2);
			String quantityString 	= helper.getString(cutSize.getQuantity(), 2);
			// The first calculated value of the cut size fills the CFT column.
			String cftString 		= helper.getString(cutSize.getCalculatedValue1(), 2);
			String priceString 		= helper.getString(price.getPrice(), 2);
			String totalString 		= helper.getString(price.getTotal(), 2);
			
			// Serial numbers are 1-based, so index 0 shows "1".
			sno.setText(String.valueOf(i+1));
			length.setText(lengthString);
			width.setText(widthString);
			thickness.setText(thicknessString);
			quantity.setText(quantityString);
			cft.setText(cftString);
			pprice.setText(priceString);
			total.setText(totalString);
			
			layoutHolder.addView(table);

			// The captured index stays correct because every delete rebuilds all rows. For
			// example, deleting index 1 of 3 turns the old index 2 into index 1 on the next
			// refresh.
			final int j = i;
			table.findViewById(R.id.lyt_table_entry_label_delete_tv).
				setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ConfirmationAlert alert = ConfirmationAlert.
								newInstance(getSuperFragmentActivity());
						alert.setTitle(R.string.cnf_delete_title);
						alert.setMessage(R.string.cnf_delete_msg);
						alert.setOkListener(
								new ClickListenerEH(getSuperFragmentActivity()) {
							
							@Override
							public void onClickEH(DialogInterface dialog, int which) {
								// The returned list no longer holds index j; converting it back
								// keeps mValues an array.
								ArrayList<PriceCalculator> list = 
										ArrayUtils.removeItemFromArray(mValues, j);
								mValues = list.toArray(new PriceCalculator[list.size()]);
								refreshTables();
							}
						});
						alert.setOkButtonText("Yes");
						alert.show();
					}
			});
		}
		// Totals change with the rows, so they are recomputed here as well as on text edits.
		calculateTotal();
		
		scroll();
	}
	
	private void scroll() {

		// A Handler created here posts to this thread's looper, so run executes on the UI thread.
		Handler handler = new Handler();

		// The 100 ms delay gives the rebuilt rows time to be laid out before the table scrolls
		// fully to the right.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				HorizontalScrollView hScroll = (HorizontalScrollView) getRootView()
						.findViewById(R.id.lyt_cut_table_entries_hv);
				hScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		}, 100L);

	}
	
	/**
	 * Reads both fields fresh on each call. Text that cannot be parsed, such as "abc", falls back
	 * to 0, while "12.5" gives 12.5.
	 */
	private TotalCalculator getTotalCalculator() {

		EditText addVATEditText = (EditText) getRootView().findViewById(
				R.id.lyt_total_calc_add_vat_value_et);
		String vatAmountStr = addVATEditText.getText().toString();
		double vatpercent = 0d;
		try {
			vatpercent = Double.parseDouble(vatAmountStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		EditText otherChargesEditText = (EditText) getRootView().findViewById(
				R.id.lyt_total_calc_label_other_charges_et);
		String otherChargesStr = otherChargesEditText.getText().toString();
		double otherCharges = 0d;
		try {
			otherCharges = Double.parseDouble(otherChargesStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		TotalCalculator calculator = new TotalCalculator(mValues, vatpercent,
				otherCharges);

		calculator.setUnitLabel(getResources().getString(R.string.cft));
		calculator.setUnitLabel2(getResources().getString(R.string.cmt));
		
		return calculator;
	}
	
	/**
	 * Builds a new TotalCalculator from the current fields and mValues, then writes the CFT and
	 * CMT sums, subtotal, tax and grand total, each to 2 decimals. It also runs while mValues is
	 * empty, when the totals section is hidden.
	 */
	private void calculateTotal() {

		TotalCalculator calculator = getTotalCalculator();

		TextView totalCFTLabelTv = (TextView) getRootView().findViewById(R.id.lyt_total_calc_label_totalunit_tv);
		// The labels are set again on every call together with the values.
		totalCFTLabelTv.setText(R.string.total_cft_label);				
		TextView totalCMTLabelTv = (TextView) getRootView().findViewById(R.id.lyt_total_calc_label_totalunit2_tv);
		totalCMTLabelTv.setText(R.string.total_cmt_label);				

		TextView totalCFTValueTv = (TextView) getRootView().findViewById(R.id.lyt_total_calc_value_totalunit_tv);
		TextView totalCMTValueTv = (TextView) getRootView().findViewById(R.id.lyt_total_calc_value_totalunit2_tv);
		TextView subTotalValueTv = (TextView) getRootView().findViewById(R.id.lyt_total_calc_label_subtotal_tv);
		TextView addVATValueTv = (TextView) getRootView().findViewById(R.id.lyt_total_calc_label_add_vat_tv);
		TextView grandTotalValueTv = (TextView) getRootView().findViewById(
				R.id.lyt_total_calc_label_grand_total_result_tv);

		LocaleHelper helper = LocaleHelper.newInstance();
		
		String totalCft = helper.getString(calculator.getSumCalculatedValue(), 2);	
		String totalCmt = helper.getString(calculator.getSumCalculatedValue2(), 2);	
		String subTotal = helper.getString(calculator.getSubTotal(), 2);	
		String taxPayable = helper.getString(calculator.getTaxPayable(), 2);	
		String grandTotal = helper.getString(calculator.getGrandTotal(), 2);	

		subTotalValueTv.setText(subTotal);
		addVATValueTv.setText(taxPayable);
		grandTotalValueTv.setText(grandTotal);
		totalCFTValueTv.setText(totalCft);
		totalCMTValueTv.setText(totalCmt);
	}	
	
	private void showCalculationPortion() {
		// Must list the same three views as hideCalculationPortion so that showing and hiding stay
		// symmetric.
		int[] ids = new int[] { R.id.lyt_cut_size_save_btn_ll,
				R.id.lyt_total_calc, 
				R.id.lyt_cut_size_table_entries_holder };
		for (int id : ids) {
			getRootView().findViewById(id).setVisibility(View.VISIBLE);	
		}
	}
		
	private void hideCalculationPortion() {
		// Uses GONE rather than INVISIBLE so the hidden views take up no space in the layout.
		int[] ids = new int[] { R.id.lyt_cut_size_save_btn_ll,
				R.id.lyt_total_calc, 
				R.id.lyt_cut_size_table_entries_holder };
		for (int id : ids) {
			getRootView().findViewById(id).setVisibility(View.GONE);	
		}
	}
}
