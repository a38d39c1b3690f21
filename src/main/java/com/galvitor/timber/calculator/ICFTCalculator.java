/*
 * Adds the two numeric results of a calculator to the template formatting contract.
 */
package com.galvitor.timber.calculator;

public interface ICFTCalculator extends IHTMLTextFormatter {

    double getCalculatedValue1();
    double getCalculatedValue2();
}
