/*
 * Checks two helper edge cases: adding to a null array, and formatting a negative amount.
 */
package com.lib.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelpersTest {

	@Test
	public void addingToANullArrayGivesAOneElementArray() {
		// A null array is treated as empty, at either end.
		assertArrayEquals(new String[] { "teak" }, ArrayUtils.addToArray((String[]) null, "teak"));
		assertArrayEquals(new String[] { "teak" }, ArrayUtils.addFirstToArray((String[]) null, "teak"));
	}

	@Test
	public void theMinusSignIsNoDigitOfANegativeAmount() {
		// The minus sign is not counted as a digit, so three digits get no grouping separator.
		assertEquals("-123", GeneralHelper.getCurrencyDenotion("-123"));
		assertEquals("$-123.456", GeneralHelper.getCurrencyDenotion("$-123456.5"));
	}
}
