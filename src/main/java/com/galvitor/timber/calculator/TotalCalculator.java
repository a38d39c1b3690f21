/*
 * Combines a set of priced calculators into order totals. It sums each entry's selected value, its
 * other value and its priced total, then adds tax as a percentage of the subtotal and a flat
 * charge. Every figure is recomputed from the current array on each call. Replacements expose
 * these sums beside two unit labels that the caller sets, and the header comes from the first
 * calculator.
 */
package com.galvitor.timber.calculator;

import com.galvitor.timber.utils.Replacer;

public class TotalCalculator implements IHTMLTextFormatter {
    /**
     * The no-argument constructor sets an empty array, so the sums return 0 instead of failing.
     */
    private PriceCalculator []mCalculators;
    private double mTaxPercent;
    private double mCharges;


    /**
     * Neither constructor sets the labels, so they stay null until their setters are called.
     */
    private String mUnitLabel;
    private String mUnitLabel2;

    public TotalCalculator() {
        mTaxPercent=0;
        mCharges=0;
        mCalculators = new PriceCalculator[0];
    }

    public TotalCalculator(PriceCalculator []calculators, double taxPercent, double charges) {
        mCalculators=calculators;
        mTaxPercent=taxPercent;
        mCharges=charges;
    }

    public PriceCalculator[] getCalculators() {
        return mCalculators;
    }

    public void setCalculators(PriceCalculator []calculators) {
        mCalculators=calculators;
    }

    public double getTaxPercent() {
        return mTaxPercent;
    }

    public void setTaxPercent(double tax) {
        mTaxPercent=tax;
    }

    public double getCharges() {
        return mCharges;
    }

    public void setCharges(double charges) {
        mCharges=charges;
    }

    public double getSumCalculatedValue() {
        double sum=0;
        for(PriceCalculator calculator:mCalculators) {
            // Each entry's own flag decides which value is added, so entries with different flags
            // mix different quantities in one sum.
            sum+=calculator.getCalculatedValue();
        }
        return sum;
    }
    public double getSumCalculatedValue2() {
        double sum=0;
        for(PriceCalculator calculator:mCalculators) {
            sum+=calculator.getCalculatedValue2();
        }
        return sum;
    }

    public double getSubTotal() {
        double sum=0;
        for(PriceCalculator calculator:mCalculators) {
            sum+=calculator.getTotal();
        }
        return sum;
    }

    public double getTaxPayable() {
        // Example: a subtotal of 200 at 5 percent gives 10.
        return (mTaxPercent / 100) * getSubTotal();
    }
    public double getGrandTotal() {
        // Continuing the example, 200 + 10 + 15 in charges gives 225; the subtotal loop runs
        // twice, once here and once inside getTaxPayable.
        return getSubTotal() + getTaxPayable() + getCharges();
    }

    @Override
    public String asHTMLValueHolder(int formattype) {
        return "total_values.txt";
    }

    @Override
    public Replacer[] getReplacers(int formattype) {
        final String sub_total_value = "%sub_total_value%";
        final String tax_percent = "%tax_percent%";
        final String tax_value = "%tax_value%";
        final String charges_value = "%charges_value%";
        final String grand_total_value = "%grand_total_value%";
        final String CFTLabel="%units_label%";
        final String CFTVal="%units_value%";
        final String CFTLabel2="%units_label2%";
        final String CFTVal2="%units_value2%";
        Replacer rSubTotal=new Replacer(sub_total_value, getSubTotal());
        Replacer rTaxPercent=new Replacer(tax_percent, getTaxPercent());
        Replacer rCharges=new Replacer(charges_value, getCharges());
        Replacer rTaxPayable=new Replacer(tax_value, getTaxPayable());
        Replacer rGrandtotal=new Replacer(grand_total_value, getGrandTotal());
        Replacer cftLabel=new Replacer(CFTLabel, getUnitLabel());
        Replacer cftVal=new Replacer(CFTVal, getSumCalculatedValue());
        Replacer cftLabel2=new Replacer(CFTLabel2, getUnitLabel2());
        Replacer cftVal2=new Replacer(CFTVal2, getSumCalculatedValue2());
        return new Replacer[] {
                rSubTotal,
                rTaxPercent,
                rCharges,
                rTaxPayable,
                rGrandtotal,
                cftLabel,
                cftVal,
                cftLabel2,
                cftVal2
        };
    }

    @Override
    public String getHTMLHeader(int formattype) {
        // This needs at least one calculator: an empty array, as from the no-argument constructor,
        // throws ArrayIndexOutOfBoundsException.
        return mCalculators[0].getHTMLHeader(formattype);
    }

    public String getUnitLabel() {
        return mUnitLabel;
    }

    public void setUnitLabel(String u) {
        mUnitLabel=u;
    }

    public String getUnitLabel2() {
        return mUnitLabel2;
    }

    public void setUnitLabel2(String u) {
        mUnitLabel2=u;
    }
}
