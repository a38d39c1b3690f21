/*
 * Wraps one calculator with a unit price. A flag chooses which of the calculator's two results is
 * priced, the total is that result times the price, and %price% and %total% are appended after the
 * calculator's own replacements. Template names are passed straight through to the wrapped
 * calculator.
 */
package com.galvitor.timber.calculator;

import com.galvitor.timber.utils.Replacer;
import com.lib.helper.ArrayUtils;

public class PriceCalculator implements IHTMLTextFormatter {
    public static final  int USE_CALC_1=1;
    public static final  int USE_CALC_2=2;

    private ICFTCalculator mCalculator;
    private double mPrice;
    /**
     * Starts at 0, which is not USE_CALC_2, so value1 is priced until setFlag(USE_CALC_2) is
     * called; any value other than 2, USE_CALC_1 included, also means value1.
     */
    private int mFlag;

    /**
     *
     * @param calculator The calculator whose result is priced.
     * @param price Price perunit (cubic feet, cubic meter, square inch or sq feet)
     */
    public PriceCalculator(ICFTCalculator calculator, double price) {
        mCalculator=calculator;
        mPrice=price;
    }

    /**
     * @param calculator The calculator whose result is priced.
     */
    public PriceCalculator(ICFTCalculator calculator) {
        mCalculator=calculator;
        // A price of 1 makes getTotal equal to the selected value.
        mPrice=1;
    }

    public double getTotal() {
        // Example: a selected value of 2.5 at price 40 gives 100.
        return getCalculatedValue() * mPrice;
    }

    public double getCalculatedValue() {
        return  mFlag == USE_CALC_2 ? mCalculator.getCalculatedValue2() : mCalculator.getCalculatedValue1();
    }

    /**
     * Returns whichever value getCalculatedValue does not, so both results stay reachable.
     */
    public double getCalculatedValue2() {
        return  mFlag != USE_CALC_2 ? mCalculator.getCalculatedValue2() : mCalculator.getCalculatedValue1();
    }

    public ICFTCalculator getCFTCalculator() {
        return mCalculator;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setFlag(int flag) {
        mFlag=flag;
    }

    @Override
    public String asHTMLValueHolder(int formattype) {
        return mCalculator.asHTMLValueHolder(formattype);
    }
    @Override
    public Replacer[] getReplacers(int formattype) {
        final String price = "%price%";
        final String total = "%total%";
        Replacer rPrice=new Replacer(price, getPrice());
        Replacer rTotal=new Replacer(total, getTotal());
        // Order is the calculator's replacers, then price, then total; templates may depend on it.
        Replacer replacers[] = ArrayUtils.addToArray(getCFTCalculator().getReplacers(formattype), rPrice);
        return ArrayUtils.addToArray(replacers, rTotal);
    }

    @Override
    public String getHTMLHeader(int formattype) {
        return mCalculator.getHTMLHeader(formattype);
    }

}
