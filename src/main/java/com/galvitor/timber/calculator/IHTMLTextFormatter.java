/*
 * Contract for naming a values template and a header template and building placeholder
 * replacements, each selected by one of the format type constants.
 */
package com.galvitor.timber.calculator;

import com.galvitor.timber.utils.Replacer;

public interface IHTMLTextFormatter {
    public static final int FORMAT_1=1;
    public static final int FORMAT_2=2;
    public static final int FORMAT_3=3;

    String asHTMLValueHolder(int formattype);
    Replacer[] getReplacers(int formattype);
    String getHTMLHeader(int formattype);
}
