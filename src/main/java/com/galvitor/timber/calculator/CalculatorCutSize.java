/*
 * Computes a volume figure for a batch of identical cut pieces and supplies the template names and
 * placeholder values used to render it. getCalculatedValue1 multiplies length, width, thickness
 * and quantity and divides by 144, and getCalculatedValue2 divides that result by 35.315. The
 * format type is ignored: there is one values template and one header template.
 */
package com.galvitor.timber.calculator;

import com.galvitor.timber.utils.Replacer;

public class CalculatorCutSize implements ICFTCalculator {
    private double mLength;
    private double mThickness;
    private double mWidth;
    private int mQuantity;

    public CalculatorCutSize(double length, double thickness, double width, int quantity) {
        this.mLength=length;
        this.mThickness = thickness;
        this.mWidth = width;
        this.mQuantity = quantity;
    }

    public double getLength() {
        return mLength;
    }

    public void setLength(double length) {
        this.mLength = length;
    }

    public double getThickness() {
        return mThickness;
    }

    public void setThickness(double thickness) {
        this.mThickness = thickness;
    }

    public double getWidth() {
        return mWidth;
    }

    public void setWidth(double width) {
        this.mWidth = width;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public void setQuantity(int number) {
        this.mQuantity = number;
    }


    @Override
    public double getCalculatedValue1() {
        // Worked example: length 10, width 6, thickness 2, quantity 3 gives 360 / 144 = 2.5.
        return (mLength * mWidth * mThickness * mQuantity) / 144;
    }

    @Override
    public double getCalculatedValue2() {
        // Derived from value1, so 2.5 becomes about 0.0708; any change to value1 carries through
        // here.
        return getCalculatedValue1() / 35.315;
    }

    @Override
    public String asHTMLValueHolder(int formattype) {
        return "cut_size/values.txt";
    }

    @Override
    public Replacer[] getReplacers(int formattype) {
        final String length = "%length%";
        final String width = "%width%";
        final String thickness = "%thickness%";
        final String quantity = "%quantity%";
        final String cft = "%cft%";
        // Only value1 is exposed, as %cft%; value2 has no placeholder in this list.
        return new Replacer[]{
                new Replacer(length, getLength()),
                new Replacer(width, getWidth()),
                new Replacer(thickness, getThickness()),
                new Replacer(quantity, getQuantity()),
                new Replacer(cft, getCalculatedValue1())
        };
    }

    @Override
    public String getHTMLHeader(int style) {
        return "cut_size/header.txt";
    }

}
