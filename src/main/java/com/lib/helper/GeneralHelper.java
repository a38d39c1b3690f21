/*
 * Formats money strings with a dollar sign and dots grouping the thousands, and strips that
 * formatting back to bare digits. getCurrencyDenotion drops everything from the last dot onward,
 * removes any remaining dots, then puts a dot back in before every third digit counted from the
 * right. removeCurrencyDenotion reverses this by deleting dollar signs, dots, commas and spaces.
 */
package com.lib.helper;

import android.util.Log;

public class GeneralHelper {
    public static final String DOLLAR_SIGN = "$";

    public static final char SEPERATOR_CHAR = '.';

    public static final String SEPERATOR = ".";

    public static String DollarValue(String value) {
        return DOLLAR_SIGN + " " + value;
    }

    public static String DollarValue(double value) {
        String strValue = String.valueOf(value);
        if (strValue.contains(SEPERATOR)) {
            strValue = strValue.substring(0, strValue.lastIndexOf(SEPERATOR_CHAR));
        }

        Log.d("TAG", "STR VALUE:" + strValue + " DOUBLE VALUE:" + value);
        return DollarValue(String.valueOf(value));
    }

    public static final char SEPERATOR_COMMA = ',';

    /**
     * this method will return 1.000.000 from 1000000
     * 
     * @param value
     * @return
     */
    public static String getCurrencyDenotionWithoutDollarSign(String value) {
        return getCurrencyDenotion(value).replace(DOLLAR_SIGN, "").trim();
    }

    public static String getCurrencyDenotion(String value) {
        boolean withDollar = false;
        String temp = value;
        // A leading dollar sign is remembered and added back later with no space after it.
        if (value.startsWith(DOLLAR_SIGN)) {
            temp = value.substring(1);
            withDollar = true;
        }
        temp = temp.trim();

        if (temp.contains(SEPERATOR)) {
            temp = temp.substring(0, temp.lastIndexOf(SEPERATOR_CHAR));
        }

        if (temp.contains(SEPERATOR)) {
            temp = temp.replace(SEPERATOR_CHAR, ' ').replaceAll(" ", "");
        }

        // digits are collected from the right, with a separator every three digits
        String newVal = "";
        int i = 0;
        int j = 0;
        // Walks from the last digit while j counts the digits already copied, so a dot goes in
        // before every third digit, though never before a minus sign; 1234567 builds 765.432.1.
        for (i = temp.toCharArray().length - 1; i >= 0; i--, j++) {
            char c = temp.toCharArray()[i];
            if (j != 0) {
                if (j % 3 == 0 && c != '-') {
                    newVal = newVal + SEPERATOR;
                }
            }
            newVal = newVal + c;
        }

        String finalVal;
        if (withDollar) {
            finalVal = DOLLAR_SIGN;
        } else {
            finalVal = "";
        }
        String reversed = "";
        // Reversing the built string restores reading order, giving 1.234.567.
        for (i = newVal.toCharArray().length - 1; i >= 0; i--) {
            reversed = reversed + newVal.toCharArray()[i];
        }

        if (reversed.startsWith(SEPERATOR)) {
            reversed = reversed.substring(1).trim();
        }
        finalVal = finalVal + reversed;
        return finalVal;
    }

    public static String removeCurrencyDenotion(String currencyValue) {
        // String.valueOf turns a null input into the text "null" rather than failing; "$1.234.567"
        // becomes "1234567".
        String replacedValue = String.valueOf(currencyValue).replace(DOLLAR_SIGN, " ").replace(SEPERATOR_CHAR, ' ')
                .replace(SEPERATOR_COMMA, ' ').replaceAll(" ", "");

        return replacedValue.trim();
    }

    public static String getPercentageValue(double value) {
        return value + " % ";
    }

}
