/*
 * Holds one find/replace pair, where numeric values are turned into text by LocaleHelper, with
 * doubles shown to two decimals. getTextReplaced applies every replacer of an IHTMLTextFormatter
 * to a text in array order.
 */
package com.galvitor.timber.utils;

import com.galvitor.timber.calculator.IHTMLTextFormatter;
import com.lib.helper.LocaleHelper;

public class Replacer {
	private String mFind;
	private String mReplace;

	/**
	 * Leaves mReplace null, so replace returns text unchanged until a replacement is set.
	 */
	public Replacer(String find){
		mFind = find;
	}
	public Replacer(String find, String replace) {
		mFind = find;
		mReplace = replace;
	}

	public Replacer(String find, double value) {
		mFind = find;
		mReplace = LocaleHelper.newInstance().getString(value, 2);
	}


	public Replacer(String find, int value) {
		mFind = find;
		mReplace = LocaleHelper.newInstance().getString(value);
	}

	
	public String getFind() {
		return mFind;
	}

	public void setFind(String mFind) {
		this.mFind = mFind;
	}

	public String getReplace() {
		return mReplace;
	}

	public void setReplace(String mReplace) {
		this.mReplace = mReplace;
	}

	/**
	 * With no replacement set, the text passes through untouched instead of having the find string
	 * substituted.
	 */
	public String replace(String text) {
		if (mReplace != null) {
			return text.replace(mFind, mReplace);
		} else {
			return text;
		}
	}


	/**
	 * Stores the two-decimal formatted value and also returns it.
	 */
	public String setReplace(double value) {
		mReplace = LocaleHelper.newInstance().getString(value, 2);
		return mReplace;
	}


	public String setReplace(int value) {
		mReplace = LocaleHelper.newInstance().getString(value);
		return mReplace;
	}

	/**
	 * Each replacer works on the previous one's output, so an earlier replacement can create or
	 * remove text that a later find string matches.
	 */
	public static String getTextReplaced(String text, int formattype,
			IHTMLTextFormatter formatter) {
		String replaced = text;
		for (int i = 0; i < formatter.getReplacers(formattype).length; ++i) {
			Replacer replacer = formatter.getReplacers(formattype)[i];
			replaced = replacer.replace(replaced);
		}
		return replaced;
	}
	
	
}
