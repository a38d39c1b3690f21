/*
 * Formats numbers as currency amounts, percentages and plain decimals in one Locale, fixed when an
 * instance is made. Both constructors are private, so instances come only from the newInstance
 * factories, and the no-argument factory reads the default locale at the moment it is called. Each
 * formatting call builds its own NumberFormat, so an instance holds no state besides its locale.
 */
package com.lib.helper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class LocaleHelper {

    public static final String COUNTRY_US = "US";
    public static final String COUNTRY_INDIA = "IN";
    public static final String COUNTRY_SPAIN = "ES";
    public static final String COUNTRY_CHILE = "CL";
    public static final String LANGUAGE_ENGLISH = "EN";
    public static final String LANGUAGE_SPANISH = "ES";

    private Locale mLocale;


    private LocaleHelper(Locale locale) {
        mLocale = locale;
    }

    private LocaleHelper() {
        mLocale = Locale.getDefault();
    }

    public String getCurrency(double value) {
        NumberFormat format = NumberFormat.getCurrencyInstance(mLocale);

        // strip the currency symbol, keep the locale's grouping and decimals
        DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat) format).getDecimalFormatSymbols();
        // With the symbol blanked, the locale's grouping and decimals remain; in US English,
        // 1234.5 gives 1,234.50.
        decimalFormatSymbols.setCurrencySymbol("");
        ((DecimalFormat) format).setDecimalFormatSymbols(decimalFormatSymbols);

        String formattedText = format.format(value);
        // Formatting through %s with the locale returns the text unchanged.
        return String.format(mLocale, "%s", formattedText);
    }

    public String getPercentage(double value) {
        // Shows at most one fraction digit.
        return getPercentage(value, 1);
    }

    public String getPercentageWithoutSymbol(double value) {
        String retVal = getPercentage(value, 1);
        // Removes only the percent sign, so any space the locale puts before it stays in the
        // result.
        retVal = retVal.replace("%", "");
        return retVal;
    }

    public String getPercentage(double value, int fractionalDigits) {
        NumberFormat format = NumberFormat.getPercentInstance(mLocale);

        // The percent instance multiplies by 100, so 0.256 gives 25.6% in US English.
        format.setMaximumFractionDigits(fractionalDigits);

        String formattedText = format.format(value);
        return String.format(mLocale, "%s", formattedText);
    }

    public String getPercentageWithoutSymbol(double value, int fractionalDigits) {
        String retVal = getPercentage(value, fractionalDigits);
        retVal = retVal.replace("%", "");
        return retVal;
    }

    public String getString(double value, int fractionalDigits) {
        // Always exactly fractionalDigits decimals, rounded, using the locale's decimal separator
        // and no grouping.
        String formattedText = String.format(mLocale, "%." + fractionalDigits + "f", value);
        return formattedText;
    }

    public static LocaleHelper newInstance(Locale locale) {
        LocaleHelper localeHelper = new LocaleHelper(locale);
        return localeHelper;
    }

    public static LocaleHelper newInstance(String language, String country) {
        // Takes language and country codes such as the constants above, for example
        // LANGUAGE_SPANISH with COUNTRY_CHILE.
        Locale locale = new Locale(language, country);
        LocaleHelper localeHelper = new LocaleHelper(locale);
        return localeHelper;
    }

    public static LocaleHelper newInstance() {
        return newInstance(Locale.getDefault());
    }

    /**
     * Prints the locale's codes and display names to standard output.
     */
    public void test() {
        System.out.println("Lang:" + mLocale.getLanguage());
        System.out.println("Dis Lang:" + mLocale.getDisplayLanguage());
        System.out.println("Country:" + mLocale.getCountry());
        System.out.println("Dis country:" + mLocale.getDisplayCountry());
        System.out.println("Dis name:" + mLocale.getDisplayName());
        System.out.println("Dis varient:" + mLocale.getDisplayVariant());
        System.out.println("getISO3Country:" + mLocale.getISO3Country());
        System.out.println("getISO3Language:" + mLocale.getISO3Language());
        System.out.println("Varient:" + mLocale.getVariant());
    }

    public String getString(int value) {
        // Locale-aware %d, which adds no grouping separators.
        return String.format(mLocale, "%d", value);
    }
}
