/*
 * Lets the user enter round logs one at a time and shows them in a table, with a volume and a
 * price for each row and running totals that include tax and other charges. Logs can be measured
 * in feet (with the girth split into feet and inches), in inches or in meters. Each entry is a
 * PriceCalculator wrapping a CalculatorRoundLog and is held in mValues. Every change to that array
 * or to the unit goes through refreshTables, which rebuilds the whole table and then calls
 * calculateTotal. Choosing a unit empties the array, so every row in the table shares one unit.
 * save() turns the same totals into HTML and hands it to the activity's save screen.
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
import com.galvitor.timber.calculator.CalculatorRoundLog;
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

public class RoundLogFragment extends SuperFragment {

	/**
	 * save() maps each of these to the HTML format of the same unit.
	 */
	private static final int MEASURED_IN_FEET = 1;
	private static final int MEASURED_IN_INCHES = 2;
	private static final int MEASURED_IN_METERS = 3;

	/**
	 * Entries in the order they were added, so a row's position in the table is its index here.
	 * Adding, deleting and changing the unit each assign a new array to this field.
	 */
	private PriceCalculator mValues[] = new PriceCalculator[] {};
	/**
	 * Holds one of the MEASURED_IN_ constants once onRadioTapped has set it. Before that it is 0,
	 * which none of the switches here match.
	 */
	private int mMeasuredIn;

	@Override
	public View onCreateViewEH(LayoutInflater inflator,
			ViewGroup rootView, Bundle bundle) {
		return inflator.inflate(R.layout.lyt_round_log, rootView, false);
	}

	@Override
	public void define() {

	}

	@Override
	public void onDestroyViewEH() {

	}

	@Override
	public void init() {
		// With no entries yet, the unit is reset to feet, which also sets the labels and hides the
		// totals. When entries already exist, the chosen unit and the rows are kept. loadLabels
		// and refreshTables still run below, so the view shows the current state.
		if (mValues == null || mValues.length == 0) {
			onRadioTapped(MEASURED_IN_FEET);
		}
		loadLabels();
		int ids[] = {
				R.id.lyt_round_log_measured_in_inches_rb,
				R.id.lyt_round_log_measured_in_feet_rb,
				R.id.lyt_round_log_measured_in_meters_rb,
				R.id.lyt_round_log_save_btn,
				R.id.lyt_round_log_calculate_btn,
		};
		for (int id: ids) {
			startListeningForThisView(getRootView().findViewById(id));
		}
		refreshTables();
		addTextWatchers();
	}
	
	/**
	 * Recomputes only the totals block after every edit of the other-charges or tax field, with
	 * one watcher shared by both fields. The table itself is not rebuilt.
	 */
	private void addTextWatchers() {
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				calculateTotal();
			}
		};
		EditText otherChargesView = (EditText) getRootView().findViewById(
				R.id.lyt_total_calc_label_other_charges_et);
		EditText taxView = (EditText) getRootView().findViewById(
				R.id.lyt_total_calc_add_vat_value_et);
		otherChargesView.addTextChangedListener(watcher);
		taxView.addTextChangedListener(watcher);
	}

	private void loadLabels() {
		EditText girthInchView = (EditText) getRootView().findViewById(
				R.id.lyt_round_log_girth_inch_value_et);
		TextView girthFeetLabelView = (TextView) getRootView().findViewById(
				R.id.lyt_round_log_girth_feet_label_tv);
		TextView lengthLabelView = (TextView) getRootView().findViewById(
				R.id.lyt_round_log_length_label_sub_tv);
		TextView priceLabelView = (TextView) getRootView().findViewById(
				R.id.lyt_round_log_sub_label_price_tv);
		// Only feet shows the separate girth-inch field. In inches and meters, the girth-feet
		// field holds the whole girth in that unit, and its label is swapped to say so. The price
		// is per cft for feet and inches and per cmt for meters.
		switch (mMeasuredIn) {
		case MEASURED_IN_FEET:
			((View) girthInchView.getParent()).setVisibility(View.VISIBLE);
			girthFeetLabelView.setText(R.string.feet_short);
			priceLabelView.setText(R.string.per_cft);
			lengthLabelView.setText(R.string.feet);
			break;
		case MEASURED_IN_INCHES:
			((View) girthInchView.getParent()).setVisibility(View.GONE);
			girthFeetLabelView.setText(R.string.inches);
			priceLabelView.setText(R.string.per_cft);
			lengthLabelView.setText(R.string.inches);
			break;
		case MEASURED_IN_METERS:
			((View) girthInchView.getParent()).setVisibility(View.GONE);
			girthFeetLabelView.setText(R.string.meters);
			priceLabelView.setText(R.string.per_cmt);
			lengthLabelView.setText(R.string.meters);
			break;
		}
	}

	@Override
	public boolean onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.lyt_round_log_measured_in_feet_rb:
			onRadioTapped(MEASURED_IN_FEET);
			break;
		case R.id.lyt_round_log_measured_in_inches_rb:
			onRadioTapped(MEASURED_IN_INCHES);
			break;
		case R.id.lyt_round_log_measured_in_meters_rb:
			onRadioTapped(MEASURED_IN_METERS);
			break;
		case R.id.lyt_round_log_calculate_btn:
			addCurrentValues();
			break;
		case R.id.lyt_round_log_save_btn:
			save();
			break;
		}
		// Reports every click as handled, including ids that none of the cases match.
		return true;
	}

	/**
	 * Builds the HTML from a fresh TotalCalculator, so it reflects the current rows and the tax
	 * and charges fields as typed. It then opens the save screen through the host activity.
	 */
	private void save() {
		Bundle bundle = new Bundle();
		HTMLGenerator generator = new HTMLGenerator();
		generator.setTotalCalculator(getTotalCalculator());
		
		// Anything other than inches or meters is reported as feet.
		int measuredIn;
		switch (mMeasuredIn) {
		case MEASURED_IN_INCHES:
			measuredIn = IHTMLTextFormatter.FORMAT_2;
			break;
		case MEASURED_IN_METERS:
			measuredIn = IHTMLTextFormatter.FORMAT_3;
			break;
		default:
			measuredIn = IHTMLTextFormatter.FORMAT_1;
		}
		
		try {
			// If the HTML fails, the error is shown and the save screen is not.
			bundle.putString(SaveFragment.PARAM_HTML,
					generator.getHTML(this, measuredIn));
		} catch (IOException e) {
			e.printStackTrace();
			getSuperFragmentActivity().handleThrow(e);
			return;
		}
		
		// The cast requires the host to be a DrawerActivity; any other host throws
		// ClassCastException here.
		DrawerActivity timber = (DrawerActivity) this
				.getSuperFragmentActivity();
		timber.showSaveScreen(bundle);
	}

	/**
	 * Changing the unit drops every entry, so that all rows and totals share one unit. The labels
	 * are swapped, and refreshTables, finding no entries, hides the table and totals.
	 */
	private void onRadioTapped(int tag) {
		mMeasuredIn = tag;
		mValues = new PriceCalculator[] {};
		loadLabels();
		refreshTables();
	}

	private void addCurrentValues() {
		EditText lengthView = (EditText) getRootView().findViewById(
				R.id.lyt_round_log_length_value_et);
		EditText priceView = (EditText) getRootView().findViewById(
				R.id.lyt_round_log_price_value_et);
		EditText girthFeetView = (EditText) getRootView().findViewById(
				R.id.lyt_round_log_girth_feet_value_et);
		EditText girthInchView = (EditText) getRootView().findViewById(
				R.id.lyt_round_log_girth_inch_value_et);

		// parseDouble throws NumberFormatException on empty or non-numeric text, and nothing here
		// catches it. The girth-inch field shows, and is read, in feet only.
		double length = Double.parseDouble(lengthView.getText().toString());
		double girthFeet = Double.parseDouble(girthFeetView.getText()
				.toString());
		double girthInch = mMeasuredIn == MEASURED_IN_FEET ? Double.parseDouble(girthInchView.getText()
				.toString()) : 0;
		double price = Double.parseDouble(priceView.getText()
				.toString());

		CalculatorRoundLog roundlog = new CalculatorRoundLog();
		PriceCalculator priceCalc = new PriceCalculator(roundlog, price);
		switch (mMeasuredIn) {
		case MEASURED_IN_FEET:
			roundlog.setLength(length);
			// The girth parts are truncated, not rounded: 3.7 ft and 5.9 in become setGirth(3, 5).
			roundlog.setGirth((int) girthFeet, (int) girthInch);
			// USE_CALC_1 prices the cft (feet and inches), USE_CALC_2 the cmt (meters), matching
			// the price labels.
			priceCalc.setFlag(PriceCalculator.USE_CALC_1);
			break;
		case MEASURED_IN_INCHES:
			roundlog.setLengthInInches(length);
			roundlog.setGirth(girthFeet);
			priceCalc.setFlag(PriceCalculator.USE_CALC_1);
			break;
		case MEASURED_IN_METERS:
			roundlog.setLengthInMeters(length);
			roundlog.setGirthInMeters(girthFeet);
			priceCalc.setFlag(PriceCalculator.USE_CALC_2);
			break;
		}

		// The new entry goes last, so it becomes the bottom row with the highest serial number.
		// refreshTables then redraws all rows and the totals.
		mValues = ArrayUtils.addToArray(mValues, priceCalc);

		refreshTables();
	}

	/**
	 * Inflates the same layout as an entry row but fills it with column labels for the current
	 * unit and a wood background. Its delete control clears every entry after confirmation.
	 */
	private void addTableHeader() {
		LinearLayout layoutHolder = (LinearLayout) getRootView().findViewById(
				R.id.lyt_round_log_table_entries_holder);

		LinearLayout values = (LinearLayout) getSuperFragmentActivity()
				.getLayoutInflater().inflate(R.layout.lyt_round_log_table_entries,
						layoutHolder, false);

		TextView girthView = (TextView) values
				.findViewById(R.id.lyt_round_log_label_girth_label_tv);
		TextView lengthView = (TextView) values
				.findViewById(R.id.lyt_round_log_label_length_tv);
		TextView priceView = (TextView) values
				.findViewById(R.id.lyt_round_log_label_price_tv);
		View splitValuesView = values
				.findViewById(R.id.lyt_round_log_label_girth_split_values_ll);
		View seperator = values
				.findViewById(R.id.lyt_round_log_label_girth_label_seperator_v);

		// The default case covers feet. Unlike the other cases, it leaves girthView and the
		// separator as inflated and sets no girth label.
		switch (mMeasuredIn) {
		default:
			priceView.setText(R.string.price_per_cft_label);
			lengthView.setText(R.string.length_feet_label);
			splitValuesView.setVisibility(View.VISIBLE);
			break;
		case MEASURED_IN_INCHES:
			lengthView.setText(R.string.length_inches_label);
			girthView.setText(R.string.girth_inches_label);
			priceView.setText(R.string.price_per_cft_label);
			girthView.setVisibility(View.VISIBLE);
			seperator.setVisibility(View.GONE);
			splitValuesView.setVisibility(View.GONE);
			break;
		case MEASURED_IN_METERS:
			lengthView.setText(R.string.length_meters_label);
			priceView.setText(R.string.price_per_cmt_label);
			girthView.setText(R.string.girth_meters_label);
			girthView.setVisibility(View.VISIBLE);
			seperator.setVisibility(View.GONE);
			splitValuesView.setVisibility(View.GONE);
			break;
		}
		
		values.setBackgroundResource(R.drawable.img_brown_wood_label);
		values.findViewById(R.id.lyt_table_entry_label_delete_tv).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ConfirmationAlert alert = ConfirmationAlert.newInstance(getSuperFragmentActivity());
						alert.setTitle(R.string.cnf_delete_title);
						alert.setMessage(R.string.cnf_delete_all_msg);
						alert.setOkButtonText("Yes");
						alert.setOkListener(new ClickListenerEH(
								getSuperFragmentActivity()) {
							public void onClickEH(DialogInterface dialog, int which) {
								// Emptying the array makes refreshTables find no entries, so the
								// table and totals are hidden.
								mValues = new PriceCalculator[] {};
								refreshTables();
							};
						});
						alert.show();
						
					}
				});

		layoutHolder.addView(values);
	}

	/**
	 * Rebuilds the table from scratch on each call: existing rows are removed, the header is added
	 * first, then one row per entry in array order. With no entries it only hides the table, the
	 * totals and the save button. Rows already in the holder stay there, hidden, until the next
	 * non-empty refresh removes them.
	 */
	private void refreshTables() {
		if (mValues != null && mValues.length > 0) {
			LinearLayout layoutHolder = (LinearLayout) getRootView()
					.findViewById(R.id.lyt_round_log_table_entries_holder);
			layoutHolder.removeAllViews();
			showCalculationPortion();
			addTableHeader();
			int i = 0;
			for (final PriceCalculator priceCalc : mValues) {
				final CalculatorRoundLog roundlog = (CalculatorRoundLog) priceCalc
						.getCFTCalculator();
				LinearLayout values = (LinearLayout) getSuperFragmentActivity()
						.getLayoutInflater().inflate(R.layout.lyt_round_log_table_entries,
								layoutHolder, false);
				
				// Rows alternate backgrounds: indexes 0, 2 and 4 get red wood, and 1, 3 and 5 get
				// dark wood.
				values.setBackgroundResource(i % 2 == 0? R.drawable.img_red_wood: R.drawable.img_dark_wood);
				
				TextView snoView = (TextView) values
						.findViewById(R.id.lyt_round_log_label_sno_tv);
				TextView lengthView = (TextView) values
						.findViewById(R.id.lyt_round_log_label_length_tv);
				TextView girthView = (TextView) values
						.findViewById(R.id.lyt_round_log_label_girth_label_tv);
				TextView girthFeetView = (TextView) values
						.findViewById(R.id.lyt_round_log_label_girth_feet_tv);
				TextView girthInchView = (TextView) values
						.findViewById(R.id.lyt_round_log_label_girth_inch_tv);
				TextView cftView = (TextView) values
						.findViewById(R.id.lyt_round_log_label_cft_tv);
				TextView cmtView = (TextView) values
						.findViewById(R.id.lyt_round_log_label_cmt_tv);
				TextView priceView = (TextView) values
						.findViewById(R.id.lyt_round_log_label_price_tv);
				TextView totalView = (TextView) values
						.findViewById(R.id.lyt_round_log_label_total_tv);

				LocaleHelper helper = LocaleHelper.newInstance();
				
				// These split-girth strings are filled for every unit but are seen only in feet,
				// where the split view is shown.
				final String girthFeetString = helper.getString(roundlog.getGirthInFeetAlone());
				final String girthInchString = helper.getString(roundlog.getGirthInInchRemainderOfFeet());
				
				final String cftString = helper.getString(
						roundlog.getCalculatedValue1(), 2);
				final String cmtString = helper.getString(
						roundlog.getCalculatedValue2(), 2);
				final String priceString = helper.getString(priceCalc.getPrice(), 2);
				final String totalString = helper.getString(priceCalc.getTotal(), 2);

				String lengthString, girthString;
				View splitValuesView, seperator;
				splitValuesView = values.findViewById(R.id.lyt_round_log_label_girth_split_values_ll);
				seperator = values.findViewById(R.id.lyt_round_log_label_girth_label_seperator_v);
				
				// In inches and meters, the single girth column is shown at full height. In feet
				// it is hidden and the feet/inches pair shows instead, so girthString goes into a
				// hidden view there.
				switch (mMeasuredIn) {
				case MEASURED_IN_INCHES:
					lengthString = helper.getString(roundlog.getLengthInInches(), 2);
					girthString = helper.getString(roundlog.getGirth(),  2);
					
					girthView.setVisibility(View.VISIBLE);
					seperator.setVisibility(View.GONE);
					splitValuesView.setVisibility(View.GONE);
					girthView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
					break;
				case MEASURED_IN_METERS:
					lengthString = helper.getString(roundlog.getLengthInMeters(), 2);
					girthString = helper.getString(roundlog.getGirthInMeters(),  2);
					
					girthView.setVisibility(View.VISIBLE);
					seperator.setVisibility(View.GONE);
					splitValuesView.setVisibility(View.GONE);
					girthView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
					break;
				default:
					lengthString = helper.getString(roundlog.getLength(), 2);
					girthString = helper.getString(roundlog.getGirthInFeet());
					
					girthView.setVisibility(View.GONE);
					seperator.setVisibility(View.GONE);
					splitValuesView.setVisibility(View.VISIBLE);
					splitValuesView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
					break;
				}
				
				// Serial numbers start at 1: the entry at index 0 shows as 1.
				snoView.setText(String.valueOf(i + 1));
				lengthView.setText(lengthString);
				cftView.setText(cftString);
				cmtView.setText(cmtString);
				girthView.setText(girthString);
				girthInchView.setText(girthInchString);
				girthFeetView.setText(girthFeetString);
				priceView.setText(priceString);
				totalView.setText(totalString);
				
				// j captures this row's index for the delete listener. Each delete ends in
				// refreshTables, which rebuilds every row and listener. So after index 1 of three
				// entries is removed, the old index 2 is redrawn as index 1 with j = 1.
				final int j = i;
				
				values.findViewById(R.id.lyt_table_entry_label_delete_tv).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ConfirmationAlert alert = ConfirmationAlert.newInstance(getSuperFragmentActivity());
								alert.setTitle(R.string.cnf_delete_title);
								alert.setMessage(R.string.cnf_delete_msg);
								alert.setOkListener(new ClickListenerEH(
										getSuperFragmentActivity()) {
									public void onClickEH(DialogInterface dialog, int which) {
										ArrayList<PriceCalculator> cs = ArrayUtils.removeItemFromArray(mValues, j);
										mValues= cs.toArray(new PriceCalculator[cs.size()]);
										refreshTables();
									};
								});
								alert.setOkButtonText("Yes");
								alert.show();
								
							}
						});

				layoutHolder.addView(values);
				i++;
			}
			// Totals and scrolling run only when entries exist; the else path leaves the totals
			// text as it was last set.
			calculateTotal();
			scroll();
		} else {
			hideCalculationPortion();
		}
	}
	
	// Scrolls the table to its right end once the rows have been laid out
	private void scroll() {
		// new Handler() binds to the looper of the thread that calls scroll, so the Runnable runs
		// on that same thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				((HorizontalScrollView)getRootView().findViewById(R.id.lyt_round_log_table_entries_hv)).fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		}, 100);
	}

	/**
	 * Reads the tax percent and other charges fresh from their fields on each call. Empty or
	 * non-numeric text leaves that value at 0, so "abc" typed as charges gives the same totals as
	 * 0.
	 */
	private TotalCalculator getTotalCalculator() {
		double taxpercent = 0, charges = 0;
		EditText taxPercentView = (EditText) getRootView().findViewById(
				R.id.lyt_total_calc_add_vat_value_et);

		String taxPercentString = taxPercentView.getText().toString();
		try {
			taxpercent = Double.parseDouble(taxPercentString);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		EditText chargesView = (EditText) getRootView().findViewById(
				R.id.lyt_total_calc_label_other_charges_et);
		
		String chargesString = chargesView.getText().toString();
		try {
			charges = Double.parseDouble(chargesString);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		TotalCalculator totalCalc = new TotalCalculator(mValues, taxpercent,
				charges);
		
		// Meters make cmt the primary unit and cft the secondary; feet and inches do the reverse.
		// calculateTotal labels its two total rows the same way.
		totalCalc.setUnitLabel(getResources().getString(mMeasuredIn == MEASURED_IN_METERS? R.string.cmt: R.string.cft));
		totalCalc.setUnitLabel2(getResources().getString(mMeasuredIn == MEASURED_IN_METERS? R.string.cft: R.string.cmt));
		return totalCalc;
	}
	
	/**
	 * Runs on every tax or charges edit and after each table rebuild. Each call builds a new
	 * TotalCalculator, so the figures come from the current mValues and fields.
	 */
	private void calculateTotal() {
		TotalCalculator totalCalc = getTotalCalculator();
		
		TextView totalUnit1LabelView = (TextView) getRootView().findViewById(
				R.id.lyt_total_calc_label_totalunit_tv);
		totalUnit1LabelView.setText(mMeasuredIn == MEASURED_IN_METERS? R.string.total_cmt_label: R.string.total_cft_label);
		
		TextView totalUnit2LabelView = (TextView) getRootView().findViewById(
				R.id.lyt_total_calc_label_totalunit2_tv);
		totalUnit2LabelView.setText(mMeasuredIn != MEASURED_IN_METERS? R.string.total_cmt_label: R.string.total_cft_label);
		
		TextView totalUnit1View = (TextView) getRootView().findViewById(
				R.id.lyt_total_calc_value_totalunit_tv);
		TextView totalUnit2View = (TextView) getRootView().findViewById(
				R.id.lyt_total_calc_value_totalunit2_tv);
		TextView subTotalView = (TextView) getRootView().findViewById(
				R.id.lyt_total_calc_label_subtotal_tv);
		TextView taxView = (TextView) getRootView().findViewById(
				R.id.lyt_total_calc_label_add_vat_tv);
		TextView grandTotalView = (TextView) getRootView().findViewById(
				R.id.lyt_total_calc_label_grand_total_result_tv);

		LocaleHelper helper = LocaleHelper.newInstance();

		// All volume and money totals are shown with two decimals through LocaleHelper.
		final String totalUnit1String = helper.getString(totalCalc.getSumCalculatedValue(), 2);
		final String totalUnit2String= helper.getString(totalCalc.getSumCalculatedValue2(), 2);
		final String subtotalString = helper.getString(totalCalc.getSubTotal(), 2);
		final String taxString = helper.getString(totalCalc.getTaxPayable(), 2);
		final String grandTotalString = helper.getString(totalCalc.getGrandTotal(), 2);
		

		subTotalView.setText(subtotalString);
		taxView.setText(taxString);
		grandTotalView.setText(grandTotalString);
		totalUnit1View.setText(totalUnit1String);
		totalUnit2View.setText(totalUnit2String);
	}
	
	/**
	 * Shows the save button row, the totals block and the table holder together;
	 * hideCalculationPortion hides the same three.
	 */
	private void showCalculationPortion() {
		int ids[] = {
				R.id.lyt_round_log_save_btn_ll,
				R.id.lyt_total_calc,
				R.id.lyt_round_log_table_entries_holder,
		};
		for (int id : ids) {
			getRootView().findViewById(id).setVisibility(View.VISIBLE);
		}
	}
	private void hideCalculationPortion() {
		int ids[] = {
				R.id.lyt_round_log_save_btn_ll, 
				R.id.lyt_total_calc,
				R.id.lyt_round_log_table_entries_holder,
		};
		for (int id : ids) {
			getRootView().findViewById(id).setVisibility(View.GONE);
		}
	}
}
