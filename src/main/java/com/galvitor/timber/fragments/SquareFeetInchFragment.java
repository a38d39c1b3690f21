/*
 * Square-area price calculator screen built from a table of rows. Each tap on calculate reads
 * length, width and price, wraps a CalculatorSquareFeetInch in a PriceCalculator, appends it to
 * mValues and rebuilds the table from that array. The unit radio buttons set mMeasuredIn, which
 * decides whether the inputs are fed as feet or inches, which labels show and which area unit the
 * totals lead with. Switching unit clears all rows. Totals come from mValues plus the tax-percent
 * and other-charges fields and are recomputed on every table rebuild and every edit of those two
 * fields. Save turns the same totals into HTML and opens the save screen with it.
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
import com.galvitor.timber.calculator.CalculatorSquareFeetInch;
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

public class SquareFeetInchFragment extends SuperFragment {

    /**
     * save() maps them to FORMAT_1 for feet and FORMAT_2 for inches for the HTML generator.
     */
    private static final int MEASURED_IN_FEET = 1,
            MEASURED_IN_INCHES = 2;
    /**
     * Starts at 0, which matches neither constant. Several switches below use default branches so
     * that 0 behaves like feet.
     */
    private int mMeasuredIn;
    /**
     * One PriceCalculator per table row, in entry order, where row n shows index n-1. It is
     * replaced with new arrays rather than changed in place. An empty array means the calculation
     * portion is hidden.
     */
    private PriceCalculator[] mValues = {};

    @Override
    public View onCreateViewEH(LayoutInflater inflator, ViewGroup rootView, Bundle savedInstanceState) {
        return inflator.inflate(R.layout.lyt_square_feet_inch, rootView, false);
    }

    @Override
    public void onDestroyViewEH() {

    }

    @Override
    public void define() {

    }

    /**
     * Double.parseDouble accepts only '.' as the decimal separator whatever the locale. If any of
     * the three fields is empty or unparsable, no row is added and no message is shown.
     */
    private void addCurrentValues() {

        EditText length = (EditText) getRootView().findViewById(R.id.lyt_sq_ft_in_length_value_et);
        EditText price = (EditText) getRootView().findViewById(R.id.lyt_sq_ft_in_price_value_et);
        EditText width = (EditText) getRootView().findViewById(R.id.lyt_sq_ft_in_width_value_et);

        double lengthValue;
        double widthValue;
        double priceValue;
        try {
            lengthValue = Double.parseDouble(length.getText().toString());
            widthValue = Double.parseDouble(width.getText().toString());
            priceValue = Double.parseDouble(price.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        CalculatorSquareFeetInch sqftCalc = new CalculatorSquareFeetInch();
        PriceCalculator calculator = new PriceCalculator(sqftCalc, priceValue);

        // Only onRadioTapped sets mMeasuredIn, so once init has run it is always feet or inches.
        // That choice decides whether the setters take feet or inches.
        switch (mMeasuredIn) {

            case MEASURED_IN_FEET:
                sqftCalc.setLength(lengthValue);
                sqftCalc.setWidth(widthValue);
                // Feet pair with USE_CALC_1 and inches with USE_CALC_2, matching the per-sq-ft or
                // per-sq-in price label.
                calculator.setFlag(PriceCalculator.USE_CALC_1);
                break;

            case MEASURED_IN_INCHES:
                sqftCalc.setLengthInInches(lengthValue);
                sqftCalc.setWidthInInches(widthValue);
                calculator.setFlag(PriceCalculator.USE_CALC_2);
                break;

        }

        // Appending is always followed by a full rebuild, which also refreshes the totals and
        // scrolls the table.
        mValues = ArrayUtils.addToArray(mValues, calculator);
        refreshTables();
    }

    /**
     * Reuses the row layout as the header and fills its cells with unit-specific titles instead of
     * values. Its delete button clears every row after confirmation, while each data row's delete
     * button removes only that row.
     */
    private void addTableHeader() {

        LinearLayout layoutHolder = (LinearLayout) getRootView().findViewById(R.id.lyt_sq_ft_in_table_entries_holder);
        LinearLayout values = (LinearLayout)
                getSuperFragmentActivity().getLayoutInflater().inflate(R.layout.lyt_sq_ft_in_table_entries, layoutHolder, false);

        TextView width = (TextView) values.findViewById(R.id.lyt_sq_ft_in_label_width_label_tv);
        TextView length = (TextView) values.findViewById(R.id.lyt_sq_ft_in_label_length_tv);
        TextView price = (TextView) values.findViewById(R.id.lyt_sq_ft_in_label_price_tv);

        // Default covers feet and also the value 0 that mMeasuredIn has before init.
        switch (mMeasuredIn) {

            default:
                price.setText(R.string.price_per_sqft_label);
                length.setText(R.string.length_feet_label);
                width.setText(R.string.width_feet_label);
                break;

            case MEASURED_IN_INCHES:
                length.setText(R.string.length_inches_label);
                width.setText(R.string.width_inches_label);
                price.setText(R.string.price_per_sqin_label);
                break;
        }

        values.setBackgroundResource(R.drawable.img_brown_wood_label);
        values.findViewById(R.id.lyt_table_entry_label_delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConfirmationAlert alert = ConfirmationAlert.newInstance(getSuperFragmentActivity());
                alert.setTitle(R.string.cnf_delete_title);
                alert.setMessage(R.string.cnf_delete_all_msg);
                alert.setOkButtonText("Yes");
                alert.setOkListener(new ClickListenerEH(getSuperFragmentActivity()) {
                    @Override
                    public void onClickEH(DialogInterface dialog, int which) {
                        // An empty array makes refreshTables hide the table, totals and save
                        // button.
                        mValues = new PriceCalculator[]{};
                        refreshTables();
                    }
                });
                alert.show();
            }
        });

        layoutHolder.addView(values);
    }


    /**
     * If HTML generation throws, the error is shown and the save screen does not open.
     */
    private void save() {

        Bundle bundle = new Bundle();
        HTMLGenerator generator = new HTMLGenerator();

        generator.setTotalCalculator(getTotalCalculator());

        try {
            bundle.putString(SaveFragment.PARAM_HTML,
                    generator.getHTML(this,
                            mMeasuredIn == MEASURED_IN_FEET ? IHTMLTextFormatter.FORMAT_1 : IHTMLTextFormatter.FORMAT_2));
        } catch (IOException e) {
            e.printStackTrace();
            getSuperFragmentActivity().handleThrow(e);
            return;
        }

        // The cast requires that this fragment is hosted by DrawerActivity.
        DrawerActivity timber = (DrawerActivity) getSuperFragmentActivity();
        timber.showSaveScreen(bundle);

    }

    /**
     * Rebuilds the holder from mValues as a header followed by one row per entry, then
     * recalculates totals and scrolls right. Each row's delete listener captures its index at
     * build time. That index stays correct because every removal triggers another full rebuild,
     * which renumbers the rows. When the array is null or empty, only the portion is hidden, and
     * the old row views stay inside the hidden holder.
     */
    private void refreshTables() {

        if (mValues != null && mValues.length > 0) {

            LinearLayout layoutHolder = (LinearLayout) getRootView().findViewById(R.id.lyt_sq_ft_in_table_entries_holder);
            layoutHolder.removeAllViews();

            showCalculationPortion();
            addTableHeader();

            for (int i = 0; i < mValues.length; i++) {

                PriceCalculator calculator = mValues[i];
                CalculatorSquareFeetInch sqftCalc = (CalculatorSquareFeetInch) calculator.getCFTCalculator();
                LinearLayout values = (LinearLayout)
                        getSuperFragmentActivity().getLayoutInflater().inflate(R.layout.lyt_sq_ft_in_table_entries, layoutHolder, false);
                // Rows alternate backgrounds: indices 0, 2, 4 (serial 1, 3, 5) get red wood, and
                // the others get dark wood.
                values.setBackgroundResource(i % 2 == 0 ? R.drawable.img_red_wood : R.drawable.img_dark_wood);

                TextView serialNo = (TextView) values.findViewById(R.id.lyt_sq_ft_in_label_sno_tv);
                TextView lengthValue = (TextView) values.findViewById(R.id.lyt_sq_ft_in_label_length_tv);
                TextView width = (TextView) values.findViewById(R.id.lyt_sq_ft_in_label_width_label_tv);
                TextView sqftValue = (TextView) values.findViewById(R.id.lyt_sq_ft_in_label_sqft_tv);
                TextView sqinValue = (TextView) values.findViewById(R.id.lyt_sq_ft_in_label_sqin_tv);
                TextView priceValue = (TextView) values.findViewById(R.id.lyt_sq_ft_in_label_price_tv);
                TextView total = (TextView) values.findViewById(R.id.lyt_sq_ft_in_label_total_tv);

                LocaleHelper helper = LocaleHelper.newInstance();
                // Every row shows both area values, whichever unit the row was entered in.
                String sqft = helper.getString(sqftCalc.getCalculatedValue1(), 2);
                String sqin = helper.getString(sqftCalc.getCalculatedValue2(), 2);
                String price = helper.getString(calculator.getPrice(), 2);
                String sum = helper.getString(calculator.getTotal(), 2);

                String length, widthValue;
                // Length and width are shown in the unit they were entered in, and the default
                // branch covers 0.
                switch (mMeasuredIn) {

                    case MEASURED_IN_FEET:
                        length = helper.getString(sqftCalc.getLength(), 2);
                        widthValue = helper.getString(sqftCalc.getWidth(), 2);
                        break;

                    case MEASURED_IN_INCHES:
                        length = helper.getString(sqftCalc.getLengthInInches(), 2);
                        widthValue = helper.getString(sqftCalc.getWidthInInches(), 2);
                        break;

                    default:
                        length = helper.getString(sqftCalc.getLength(), 2);
                        widthValue = helper.getString(sqftCalc.getWidth(), 2);
                        break;

                }

                serialNo.setText(String.valueOf(i + 1));
                lengthValue.setText(length);
                sqftValue.setText(sqft);
                sqinValue.setText(sqin);
                width.setText(widthValue);
                priceValue.setText(price);
                total.setText(sum);

                // Final copy of the loop index, so the anonymous listener can capture it.
                final int j = i;
                values.findViewById(R.id.lyt_table_entry_label_delete_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ConfirmationAlert alert = ConfirmationAlert.newInstance(getSuperFragmentActivity());
                        alert.setTitle(R.string.cnf_delete_title);
                        alert.setMessage(R.string.cnf_delete_msg);
                        alert.setOkListener(new ClickListenerEH(getSuperFragmentActivity()) {
                            @Override
                            public void onClickEH(DialogInterface dialog, int which) {
                                ArrayList<PriceCalculator> removeItemFromArray = ArrayUtils.removeItemFromArray(mValues, j);
                                // The list returned by removeItemFromArray is turned back into an
                                // array, and the rebuild renumbers the remaining rows.
                                mValues = removeItemFromArray.toArray(new PriceCalculator[removeItemFromArray.size()]);
                                refreshTables();
                            }
                        });
                        alert.setOkButtonText("Yes");
                        alert.show();
                    }
                });
                layoutHolder.addView(values);
            }

            calculateTotal();
            scroll();

        } else {
            hideCalculationPortion();
        }

    }

    /**
     * Sets the titles above the input fields. For 0 no case matches, so the layout's own text
     * stays.
     */
    private void loadLabels() {

        TextView widthLabel = (TextView) getRootView().findViewById(R.id.lyt_sq_ft_in_width_label_tv);
        TextView lengthLabel = (TextView) getRootView().findViewById(R.id.lyt_sq_ft_in_length_label_tv);
        TextView price = (TextView) getRootView().findViewById(R.id.lyt_sq_ft_in_label_price_tv);
        switch (mMeasuredIn) {


            case MEASURED_IN_FEET:
                widthLabel.setText(R.string.width_feet_label);
                price.setText(R.string.price_per_sqft_label);
                lengthLabel.setText(R.string.length_feet_label);
                break;

            case MEASURED_IN_INCHES:
                widthLabel.setText(R.string.width_inches_label);
                price.setText(R.string.price_per_sqin_label);
                lengthLabel.setText(R.string.length_inches_label);
                break;

        }
    }

    @Override
    public void init() {

        // Resets to feet only when there are no rows, so a recreated view that still has rows
        // keeps its unit.
        if (mValues == null || mValues.length == 0) {
            onRadioTapped(MEASURED_IN_FEET);
        }
        // Called again so the labels match mMeasuredIn even when the reset above was skipped.
        loadLabels();

        int[] ids = {
                R.id.lyt_sq_ft_in_measured_in_inches_rb,
                R.id.lyt_sq_ft_in_measured_in_feet_rb,
                R.id.lyt_sq_ft_in_save_btn,
                R.id.lyt_sq_ft_in_calculate_btn
        };

        for (int id : ids) {
            startListeningForThisView(getRootView().findViewById(id));
        }

        addTextWatchers();
    }

    /**
     * One shared watcher recomputes the totals after any edit of the other-charges or tax field,
     * even when there are no rows.
     */
    private void addTextWatchers() {

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                calculateTotal();
            }
        };

        EditText otherCharges = (EditText) getRootView().findViewById(R.id.lyt_total_calc_label_other_charges_et);
        EditText tax = (EditText) getRootView().findViewById(R.id.lyt_total_calc_add_vat_value_et);
        otherCharges.addTextChangedListener(watcher);
        tax.addTextChangedListener(watcher);
    }

    @Override
    public boolean onViewClicked(View v) {

        switch (v.getId()) {

            case R.id.lyt_sq_ft_in_measured_in_feet_rb:
                onRadioTapped(MEASURED_IN_FEET);
                break;

            case R.id.lyt_sq_ft_in_measured_in_inches_rb:
                onRadioTapped(MEASURED_IN_INCHES);
                break;

            case R.id.lyt_sq_ft_in_calculate_btn:
                addCurrentValues();
                break;

            case R.id.lyt_sq_ft_in_save_btn:
                save();
                break;
        }

        return true;
    }

    /**
     * Runs on every radio tap, even on the unit already chosen, and always discards all rows. It
     * then relabels the inputs and refreshes, which hides the calculation portion.
     */
    private void onRadioTapped(int measuredIn) {

        mMeasuredIn = measuredIn;
        mValues = new PriceCalculator[]{};
        loadLabels();
        refreshTables();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the table from mValues whenever the fragment comes back to the foreground.
        refreshTables();
    }

    /**
     * The 100 ms delay puts the scroll after the rows just added, so it reaches their right edge.
     * Handler() binds to the calling thread's looper, which is the UI thread here.
     */
    private void scroll() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ((HorizontalScrollView) getRootView().findViewById(R.id.lyt_sq_ft_in_table_entries_hv)).fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }

    /**
     * Empty or unparsable tax and other-charges text counts as 0. Tax "18" with other charges left
     * empty gives TotalCalculator(mValues, 18.0, 0.0). With feet the primary unit label is sq ft
     * and the secondary is sq in, and any other value swaps them. save uses this same method to
     * build its HTML.
     */
    public TotalCalculator getTotalCalculator() {

        EditText addVatET = (EditText) getRootView().findViewById(R.id.lyt_total_calc_add_vat_value_et);
        String percentAddVat = addVatET.getText().toString();

        double percentTax = 0;
        try {
            percentTax = Double.parseDouble(percentAddVat);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        EditText otherChargesET = (EditText) getRootView().findViewById(R.id.lyt_total_calc_label_other_charges_et);
        String otherChargesString = otherChargesET.getText().toString();
        double otherCharges = 0;
        try {
            otherCharges = Double.parseDouble(otherChargesString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        TotalCalculator calculator = new TotalCalculator(mValues, percentTax, otherCharges);
        calculator.setUnitLabel(getResources().getString(mMeasuredIn == MEASURED_IN_FEET ? R.string.sqft : R.string.sqin));
        calculator.setUnitLabel2(getResources().getString(mMeasuredIn == MEASURED_IN_FEET ? R.string.sqin : R.string.sqft));
        return calculator;
    }

    /**
     * Label order follows getTotalCalculator: with feet, sq ft comes first and sq in second, and
     * any other value reverses them. Both values are filled from the sums in that same order.
     */
    private void calculateTotal() {

        TotalCalculator calculator = getTotalCalculator();
        TextView totalUnitLabel = (TextView) getRootView().findViewById(R.id.lyt_total_calc_label_totalunit_tv);
        totalUnitLabel.setText(mMeasuredIn == MEASURED_IN_FEET ? R.string.total_sqft_label : R.string.total_sqin_label);

        TextView totalUnitLabel2 = (TextView) getRootView().findViewById(R.id.lyt_total_calc_label_totalunit2_tv);
        totalUnitLabel2.setText(mMeasuredIn == MEASURED_IN_FEET ? R.string.total_sqin_label : R.string.total_sqft_label);

        TextView totalUnitValue = (TextView) getRootView().findViewById(R.id.lyt_total_calc_value_totalunit_tv);
        TextView totalUnitValue2 = (TextView) getRootView().findViewById(R.id.lyt_total_calc_value_totalunit2_tv);
        TextView subTotalValue = (TextView) getRootView().findViewById(R.id.lyt_total_calc_label_subtotal_tv);
        TextView tax = (TextView) getRootView().findViewById(R.id.lyt_total_calc_label_add_vat_tv);
        TextView grandTotal = (TextView) getRootView().findViewById(R.id.lyt_total_calc_label_grand_total_result_tv);

        LocaleHelper helper = LocaleHelper.newInstance();

        String totalUnit = helper.getString(calculator.getSumCalculatedValue(), 2);
        String totalUnit2 = helper.getString(calculator.getSumCalculatedValue2(), 2);
        String subTotal = helper.getString(calculator.getSubTotal(), 2);
        String taxes = helper.getString(calculator.getTaxPayable(), 2);
        String grand = helper.getString(calculator.getGrandTotal(), 2);

        subTotalValue.setText(subTotal);
        tax.setText(taxes);
        grandTotal.setText(grand);

        totalUnitValue.setText(totalUnit);
        totalUnitValue2.setText(totalUnit2);

    }

    /**
     * Shows the same three views that hideCalculationPortion hides: the save button row, the
     * totals block and the table holder.
     */
    private void showCalculationPortion() {

        int[] ids = {
                R.id.lyt_sq_ft_in_save_btn_ll,
                R.id.lyt_total_calc,
                R.id.lyt_sq_ft_in_table_entries_holder
        };

        for (int id : ids) {

            View view = getRootView().findViewById(id);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden views take up no space.
     */
    private void hideCalculationPortion() {

        int[] ids = {
                R.id.lyt_sq_ft_in_save_btn_ll,
                R.id.lyt_total_calc,
                R.id.lyt_sq_ft_in_table_entries_holder
        };

        for (int id : ids) {

            View view = getRootView().findViewById(id);
            view.setVisibility(View.GONE);
        }
    }


}
