/*
 * Stores girth in inches and length in feet, converting other units at the setters so every getter
 * and both calculations read the same stored units. Value1 squares a quarter of the girth and
 * multiplies by length / 144, and value2 divides that by 35.315. The format type picks one of
 * three values and header templates and decides which unit the %length% and %girth% placeholders
 * receive.
 */
package com.galvitor.timber.calculator;

import com.galvitor.timber.utils.Replacer;

public class CalculatorRoundLog implements ICFTCalculator {
    /**
     * Always held in inches; the feet-and-inches and meter setters convert before storing.
     */
    private double mGirth;
    /**
     * Always held in feet; the inch and meter setters convert before storing.
     */
    private double mLength;

    public void setGirth(double GirthInInches) {
        this.mGirth = GirthInInches;
    }

    public void
    setGirth(int GirthInFeet, int GirthInInches) {
        // Example: 3 feet 4 inches becomes 3 * 12.0 + 4 = 40 inches.
        this.mGirth = GirthInFeet * 12.0 + GirthInInches;
    }

    public void setGirthInMeters(double GirthInMeters) {
        // Converts meters to inches: 1 meter is stored as 39.37008.
        this.mGirth = GirthInMeters * 39.37008;
    }

    public double getGirth() {
        return mGirth;
    }

    public int getGirthInFeetAlone() {
        // The cast truncates toward zero, so 40 inches gives 3; getGirthInFeet computes the same
        // value.
        return (int) (mGirth / 12);
    }

    public int getGirthInFeet() {
        return (int) (mGirth / 12);
    }

    public int getGirthInInchRemainderOfFeet() {
        // Whole inches left over after the feet: 40 % 12 = 4, and 40.7 also gives 4 because the
        // cast drops the fraction.
        return (int) (mGirth % 12);
    }

    public double getGirthInMeters() {
        return mGirth / 39.37008;
    }

    public void setLength(double lengthInFeet) {
        mLength = lengthInFeet;
    }

    public void setLengthInInches(double lengthInInches) {
        // 24 inches is stored as 2 feet.
        mLength = lengthInInches / 12;
    }

    public void setLengthInMeters(double lengthInMeters) {
        mLength = lengthInMeters * 3.28084;
    }

    public double getLength() {
        return mLength;
    }

    public double getLengthInInches() {
        return mLength * 12;
    }

    public double getLengthInMeters() {
        return mLength / 3.28084;
    }

    @Override
    public double getCalculatedValue1() {
        // Example: girth 40 and length 12 give 10 * 10 * (12 / 144), which is about 8.333.
        return  (mGirth / 4) * (mGirth / 4) * (mLength / 144);
    }

    @Override
    public double getCalculatedValue2() {
        return getCalculatedValue1() / 35.315;
    }


    @Override
    public String asHTMLValueHolder(int formattype) {
        String fileName;
        switch (formattype) {
            case FORMAT_1:
                fileName="values1";
                break;
            case FORMAT_2:
                fileName="values2";
                break;
            // The default label falls through to FORMAT_3, so any unknown format type uses
            // values3.
            default:
            case FORMAT_3:
                fileName="values3";
                break;
        }
        return ("round_log/"+fileName+".txt");
    }

    @Override
    public String getHTMLHeader(int formattype) {
        String fileName;
        switch (formattype) {
            case FORMAT_1:
                fileName="header1";
                break;
            case FORMAT_2:
                fileName="header2";
                break;
            default:
            case FORMAT_3:
                fileName="header3";
                break;
        }
        return ("round_log/"+fileName+".txt");
    }

    @Override
    public Replacer[] getReplacers(int formattype) {
        final String length = "%length%";
        final String girth = "%girth%";
        final String girthFeet = "%girth_feet%";
        final String girthInch = "%girth_inch%";
        final String cft = "%cft%";
        final String cmt = "%cmt%";
        // Length and girth start without a value and are filled only by the switch below, so
        // FORMAT_1 leaves %girth% unset and FORMAT_2 and FORMAT_3 send %length% and %girth% in
        // other units.
        Replacer rLength=new Replacer(length);
        Replacer rGirth=new Replacer(girth);
        Replacer rGirthFeet=new Replacer(girthFeet, getGirthInFeetAlone());
        Replacer rGirthInch=new Replacer(girthInch, getGirthInInchRemainderOfFeet());
        Replacer rCft=new Replacer(cft, getCalculatedValue1());
        Replacer rCmt=new Replacer(cmt, getCalculatedValue2());

        // An unknown format type matches no case here, so rLength and rGirth keep whatever their
        // one-argument constructor gives, even though the templates fall back to format 3.
        switch (formattype) {
            case FORMAT_1:
                rLength.setReplace(getLength());
                rGirthFeet.setReplace(getGirthInFeetAlone());
                rGirthInch.setReplace(getGirthInInchRemainderOfFeet());
                break;
            case FORMAT_2:
                rLength.setReplace(getLengthInInches());
                rGirth.setReplace(getGirth());
                break;
            case FORMAT_3:
                rLength.setReplace(getLengthInMeters());
                rGirth.setReplace(getGirthInMeters());
                break;
        }
        return new Replacer[] {rLength, rGirth, rGirthFeet, rGirthInch, rCft, rCmt};
    }
}
