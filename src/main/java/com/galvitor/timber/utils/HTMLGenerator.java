/*
 * Builds an HTML bill by loading templates from the app assets and substituting placeholders. For
 * each price calculator held by the total calculator, a row template is read, numbered and filled
 * through Replacer, and the rows are joined in order. The header, totals row and bill.html
 * skeleton are read the same way. The skeleton's placeholders are then swapped for these pieces
 * and for the company details stored in SettingsTable. setTotalCalculator must be called before
 * getHTML, which uses the calculator without a null check.
 */
package com.galvitor.timber.utils;

import android.content.res.AssetManager;

import com.galvitor.timber.calculator.PriceCalculator;
import com.galvitor.timber.calculator.TotalCalculator;
import com.galvitor.timber.db.SettingsTable;
import com.lib.helper.LocaleHelper;
import com.lib.superfragment.SuperFragment;

import java.io.IOException;
import java.io.InputStream;

public class HTMLGenerator {

	
	/**
	 * Supplies the row calculators, template asset names, replacers and grand total used by
	 * getHTML.
	 */
	private TotalCalculator mTotalCalculator;

	/**
	 * formattype chooses which template and replacers each calculator returns; a failure to open
	 * any asset propagates as IOException.
	 */
	public String getHTML(SuperFragment fragment, int formattype)
			throws IOException {
		final String rowHeader = "%row_header%";
		final String rowValuesHeader = "%row_values%";
		final String total_values = "%total_values%";
		final String grand_total_value = "%grand_total_value%";
		final String companyname = "%company_name%";
		final String addressReplacer = "%company_address%";
		final String mobileReplacer = "%mobile%";
		final String emailReplacer ="%email%";
		
		// Rows are appended in calculator order; an empty calculator array leaves this empty, so
		// the bill gets no rows.
		String rowValues = "";
		for (int i = 0; i < mTotalCalculator.getCalculators().length; ++i) {
			PriceCalculator calc = mTotalCalculator.getCalculators()[i];
			AssetManager  assets = fragment.getSuperFragmentActivity().getActivity().getAssets();
			InputStream valueStream  = assets.open(calc.asHTMLValueHolder(formattype));

			String fileContents = FileUtilities.getFileContents(valueStream);
			// Serial numbers are 1-based, so the third calculator (i = 2) gets "3". They are
			// inserted before the calculator's own replacers run.
			fileContents = fileContents.replace("%sno%", String.valueOf(i+1));
			rowValues += Replacer.getTextReplaced(fileContents, formattype, calc);
		}
		
		
		AssetManager assets = fragment.getSuperFragmentActivity().getActivity().getAssets();
		InputStream headerStream = assets.open(mTotalCalculator.getHTMLHeader(formattype));
		String header = FileUtilities.getFileContents(headerStream);
		
		InputStream totalReplacerStream = assets.open(mTotalCalculator.asHTMLValueHolder(formattype));
		String totalreplacer = FileUtilities.getFileContents(totalReplacerStream);

		totalreplacer = Replacer.getTextReplaced(totalreplacer,
				formattype, mTotalCalculator);

		SettingsTable settingsTable = SettingsTable.getInstance(fragment
				.getSuperFragmentActivity());

		// The replacements below run one after another on the growing text, each String.replace
		// hitting every occurrence. A company placeholder inside a row or total template is
		// therefore filled too. The grand total is formatted with two decimals, and newlines in
		// the stored address become spaces.
		InputStream billStream = assets.open("bill.html");
		String bill = FileUtilities.getFileContents(billStream);
		
		
		// replace the header first.
		return bill
				.replace(rowHeader, header)
				.replace(rowValuesHeader, rowValues)
				.replace(total_values, totalreplacer)
				.replace(
						grand_total_value,
						LocaleHelper.newInstance().getString(mTotalCalculator.getGrandTotal(),
								2)).replace(companyname, settingsTable.getCompanyName().getValue())
								.replace(emailReplacer, settingsTable.getEmail().getValue())
								.replace(mobileReplacer, settingsTable.getMobile().getValue())
								.replace(addressReplacer, settingsTable.getAddress().getValue().replace('\n', ' '));
	}

	/**
	 * Must be called before getHTML.
	 */
	public void setTotalCalculator(TotalCalculator totalCalculator) {
		mTotalCalculator = totalCalculator;
	}

}
