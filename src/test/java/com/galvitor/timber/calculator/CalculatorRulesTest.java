/*
 * Checks the timber calculators against worked numbers. A cut-size piece, a round log and a
 * feet-and-inch area each compute their own values. PriceCalculator multiplies one of those values
 * by a rate, and TotalCalculator sums the rows, adds tax on the subtotal and then adds flat
 * charges. Replacer fills %name% placeholders from a formatter's replacers, and the format type
 * picks the units and which placeholders get values. The expected strings pin both the arithmetic
 * and the two-decimal output.
 */
package com.galvitor.timber.calculator;

import static org.junit.Assert.assertEquals;

import com.galvitor.timber.utils.Replacer;
import com.lib.helper.ArrayUtils;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Locale;

public class CalculatorRulesTest {

	/**
	 * Round-log placeholders joined by "|", so one string shows which fields each format type
	 * fills and which it leaves as they are.
	 */
	private static final String LOG_VALUES = "%length%|%girth%|%girth_feet%|%girth_inch%|%cft%|%cmt%|%price%|%total%";

	@Before
	public void pointAsDecimalMark() {
		// The expected strings use a point as the decimal mark, so a locale that formats with a
		// comma would fail every text check.
		Locale.setDefault(Locale.US);
	}

	@Test
	public void cutSizeVolumeAndRowRemoval() {
		CalculatorCutSize cut = new CalculatorCutSize(10, 2, 6, 3);
		assertEquals(2.5, cut.getCalculatedValue1(), 1e-9);
		assertEquals(2.5 / 35.315, cut.getCalculatedValue2(), 1e-9);
		assertEquals("10.00 6.00 2.00 3 2.50 50.00 125.00", Replacer.getTextReplaced(
				"%length% %width% %thickness% %quantity% %cft% %price% %total%", 1, new PriceCalculator(cut, 50)));

		// Removing index 1 keeps the other rows in their order.
		PriceCalculator[] rows = { new PriceCalculator(cut), new PriceCalculator(cut, 2), new PriceCalculator(cut, 3) };
		ArrayList<PriceCalculator> left = ArrayUtils.removeItemFromArray(rows, 1);
		assertEquals(2, left.size());
		assertEquals(rows[0], left.get(0));
		assertEquals(rows[2], left.get(1));
	}

	@Test
	public void priceFollowsTheFlagAndTotalsAddTaxOnSubtotalOnly() {
		CalculatorRoundLog log = new CalculatorRoundLog();
		log.setLength(12);
		// 4 feet 2 inches is a girth of 50 inches, so value 1 is 12.5² * 12 / 144 ≈ 13.02 and
		// value 2 is about 0.37.
		log.setGirth(4, 2);
		PriceCalculator perCft = new PriceCalculator(log, 100);
		assertEquals(log.getCalculatedValue1() * 100, perCft.getTotal(), 1e-9);
		PriceCalculator perCmt = new PriceCalculator(log, 5000);
		// The flag moves pricing to value 2: about 0.3687 * 5000 ≈ 1843.53, against 13.0208 * 100
		// ≈ 1302.08 for the default.
		perCmt.setFlag(PriceCalculator.USE_CALC_2);
		assertEquals(log.getCalculatedValue2() * 5000, perCmt.getTotal(), 1e-9);
		assertEquals(log.getCalculatedValue1(), perCmt.getCalculatedValue2(), 1e-9);

		// A tax of 5 percent and charges of 20. The grand total taxes only the subtotal: 3145.61 +
		// 157.28 + 20 = 3322.89.
		TotalCalculator total = new TotalCalculator(new PriceCalculator[] { perCft, perCmt }, 5, 20);
		double sub = perCft.getTotal() + perCmt.getTotal();
		assertEquals(sub, total.getSubTotal(), 1e-9);
		assertEquals(sub * 0.05, total.getTaxPayable(), 1e-9);
		assertEquals(sub * 1.05 + 20, total.getGrandTotal(), 1e-9);
		assertEquals(log.getCalculatedValue1() + log.getCalculatedValue2(), total.getSumCalculatedValue(), 1e-9);
		// With no rows, every total is zero.
		assertEquals(0, new TotalCalculator().getGrandTotal(), 0);

		total.setUnitLabel("CFT");
		total.setUnitLabel2("CMT");
		// Both unit values print the summed calculated value, 13.02 + 0.37 ≈ 13.39.
		assertEquals("CFT 13.39 / CMT 13.39 | 3145.61 5.00 20.00 157.28 3322.89", Replacer.getTextReplaced(
				"%units_label% %units_value% / %units_label2% %units_value2% | %sub_total_value% %tax_percent% "
						+ "%charges_value% %tax_value% %grand_total_value%", 1, total));
	}

	@Test
	public void roundLogUnitsAndTemplatesPerFormat() {
		CalculatorRoundLog log = new CalculatorRoundLog();
		log.setLengthInInches(144);
		// 50.5 inches is 4 feet with 2.5 inches left, and the remainder reads as the whole number
		// 2.
		log.setGirth(50.5);
		assertEquals(12, log.getLength(), 1e-9);
		assertEquals(4, log.getGirthInFeetAlone());
		assertEquals(2, log.getGirthInInchRemainderOfFeet());
		log.setGirth(4, 2);
		assertEquals(50, log.getGirth(), 1e-9);
		assertEquals(156.25 * 12 / 144, log.getCalculatedValue1(), 1e-9);
		log.setLengthInMeters(3.6576);
		log.setGirthInMeters(1.27);
		// 3.6576 m is 12 feet and 1.27 m is 50 inches; the looser tolerance allows for rounding in
		// the conversion.
		assertEquals(12, log.getLength(), 1e-5);
		assertEquals(50, log.getGirth(), 1e-5);

		PriceCalculator price = new PriceCalculator(log, 100);
		// Format 1 prints the length in feet and leaves %girth%. Format 2 prints inches, format 3
		// prints meters, and the unknown format 9 fills only the derived fields.
		assertEquals("12.00|%girth%|4|2|13.02|0.37|100.00|1302.08", Replacer.getTextReplaced(LOG_VALUES, 1, price));
		assertEquals("144.00|50.00|4|2|13.02|0.37|100.00|1302.08", Replacer.getTextReplaced(LOG_VALUES, 2, price));
		assertEquals("3.66|1.27|4|2|13.02|0.37|100.00|1302.08", Replacer.getTextReplaced(LOG_VALUES, 3, price));
		assertEquals("%length%|%girth%|4|2|13.02|0.37|100.00|1302.08", Replacer.getTextReplaced(LOG_VALUES, 9, price));
		assertEquals("round_log/values2.txt", log.asHTMLValueHolder(2));
		assertEquals("round_log/header1.txt", log.getHTMLHeader(1));
		// Format 7 gets the header3 path.
		assertEquals("round_log/header3.txt", log.getHTMLHeader(7));
	}

	@Test
	public void squareFeetInchUnitsAndHeaderPerFormat() {
		CalculatorSquareFeetInch area = new CalculatorSquareFeetInch();
		area.setLength(10);
		area.setWidthInInches(48);
		assertEquals(120, area.getLengthInInches(), 1e-9);
		assertEquals(4, area.getWidth(), 1e-9);
		assertEquals(40, area.getCalculatedValue1(), 1e-9);
		// 120 in * 48 in = 5760 square inches, matching 10 ft * 4 ft = 40 square feet.
		assertEquals(5760, area.getCalculatedValue2(), 1e-9);
		String values = "%length% %width% %sqft% %sqin%";
		assertEquals("10.00 4.00 40.00 5760.00", Replacer.getTextReplaced(values, 1, area));
		assertEquals("120.00 48.00 40.00 5760.00", Replacer.getTextReplaced(values, 2, area));
		assertEquals("sq_ft_in/header1.txt", area.getHTMLHeader(1));
		assertEquals("sq_ft_in/header2.txt", area.getHTMLHeader(2));
		// Format 5 gets the same header as format 2, and so does a total built over an area row.
		assertEquals("sq_ft_in/header2.txt", area.getHTMLHeader(5));
		assertEquals("sq_ft_in/header2.txt", new TotalCalculator(new PriceCalculator[] { new PriceCalculator(area) }, 0, 0)
				.getHTMLHeader(2));
	}

	@Test
	public void replacersApplyInOrderAndLeaveUnsetPlaceholders() {
		// A Replacer given only a key leaves its placeholder in place. A double prints with two
		// decimals, while an int prints as it is.
		assertEquals("%a% and 2.50 and 7", new Replacer("%a%").replace("%a% and ") + new Replacer("%b%", 2.5)
				.replace("%b%") + " and " + new Replacer("%c%", 7).replace("%c%"));
		IHTMLTextFormatter chained = new IHTMLTextFormatter() {
			public String asHTMLValueHolder(int formattype) {
				return null;
			}

			public Replacer[] getReplacers(int formattype) {
				return new Replacer[] { new Replacer("%a%", "<%b%>"), new Replacer("%b%", "B") };
			}

			public String getHTMLHeader(int formattype) {
				return null;
			}
		};
		// The replacers run in array order, so the "%b%" that the first one inserts is replaced by
		// the second: "<%b%> %b%" becomes "<B> B".
		assertEquals("<B> B", Replacer.getTextReplaced("%a% %b%", 1, chained));
	}
}
