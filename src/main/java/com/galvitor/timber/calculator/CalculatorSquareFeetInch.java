/*
 * Stores length and width in inches, converting feet at the setters, and reports the area both in
 * square inches and divided by 144. Format 1 fills the length and width placeholders in feet and
 * format 2 in inches. Both formats share one values template but use different header templates.
 */
package com.galvitor.timber.calculator;

import com.galvitor.timber.utils.Replacer;

public class CalculatorSquareFeetInch implements ICFTCalculator {

    /**
     * Held in inches; the feet setters multiply by 12 and the feet getters divide by 12.
     */
    private double mLength;
    private double mWidth;

    public void setLength(double lengthInFeet) {
        this.mLength = lengthInFeet*12;
    }

    public void setLengthInInches(double lengthInInches) {
        this.mLength = lengthInInches;
    }

    public void setWidth(double widthInFeet) {
        this.mWidth = widthInFeet * 12;
    }

    public void setWidthInInches(double widthInInches) {
        this.mWidth = widthInInches;
    }

    public double getLength() {
        return mLength / 12;
    }

    public double getLengthInInches() {
        return mLength;
    }

    public double getWidth() {
        return mWidth / 12;
    }

    public double getWidthInInches() {
        return mWidth;
    }

    @Override
    public double getCalculatedValue1() {
        // Example: 24 by 36 inches gives 864 / 144 = 6.
        return (mLength * mWidth / 144);
    }

    @Override
    public double getCalculatedValue2() {
        // The raw product of the stored inch values, for example 864 for 24 by 36.
        return  mLength * mWidth;
    }

    @Override
    public String asHTMLValueHolder(int formattype) {
        return "sq_ft_in/values.txt";
    }

    @Override
    public String getHTMLHeader(int formattype) {
        String fileName;
        switch (formattype) {
            case FORMAT_1:
                fileName="header1";
                break;
            case FORMAT_2:
            // The default is grouped with FORMAT_2, so FORMAT_3 and any unknown type get header2.
            default:
                fileName="header2";
                break;
        }
        return ("sq_ft_in/"+fileName+".txt");
    }

    @Override
    public Replacer[] getReplacers(int formattype) {
        final String length = "%length%";
        final String width = "%width%";
        final String sqft = "%sqft%";
        final String sqin = "%sqin%";
        Replacer rLength=new Replacer(length);
        Replacer rWidth=new Replacer(width);
        Replacer rSqFT=new Replacer(sqft, getCalculatedValue1());
        Replacer rSqIn=new Replacer(sqin, getCalculatedValue2());
        // A format type other than 1 or 2 matches no case, so length and width keep their
        // constructor value although the header falls back to header2.
        switch (formattype) {
            case FORMAT_1:
                rLength.setReplace(getLength());
                rWidth.setReplace(getWidth());
                break;
            case FORMAT_2:
                rLength.setReplace(getLengthInInches());
                rWidth.setReplace(getWidthInInches());
                break;
        }
        return new Replacer[] {rLength, rWidth, rSqFT, rSqIn};
    }
}
