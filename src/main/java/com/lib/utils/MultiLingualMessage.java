/*
 * Holds one message per language, indexed by language code, and picks the text in toString using a
 * single language setting shared by all instances. setDefaultLanguage accepts only LANG_EN and
 * LANG_SP, and it logs any other value without changing the setting.
 */
package com.lib.utils;

import com.lib.logger.Log;

public class MultiLingualMessage {

	private String[] mMultiLingualMessages;

	public MultiLingualMessage(String... messages) {
		mMultiLingualMessages = messages;
	}

	public static final MultiLingualMessage MESSAGE_NOT_FOUND = new MultiLingualMessage("Message not found", "** Message not found **");

	public static final String LANG = "Language";

	public static final String MULTI_LINGUAL_MESSAGE = "Multi lingual Message";

	private static final int INITIAL_SETUP_LANGUAGE = 0;

	public static final int LANG_EN = 0;

	public static final int LANG_SP = 1;

	private static volatile int mCurrentLanguage;

	public static void setDefaultLanguage(int language) {
		switch (language) {
		case LANG_EN:
		case LANG_SP:
			Log.i(LANG, "language is now changing from " + mCurrentLanguage + " to " + language);
			mCurrentLanguage = language;
			break;
		default:
			Log.e(LANG, "Unknown language was tried to load");
			break;
		}
	}

	public static void resetLanguage() {
		mCurrentLanguage = INITIAL_SETUP_LANGUAGE;
	}

	@Override
	public String toString() {
		String string = null;
		try {
			string = mMultiLingualMessages[mCurrentLanguage];
		}
		catch (ArrayIndexOutOfBoundsException e) {
			// When the array is shorter than the current index, the first message is used instead:
			// a message built only from "Hi" returns "Hi" under LANG_SP. An empty array falls back
			// to MESSAGE_NOT_FOUND in the current language.
			if (mMultiLingualMessages != null && mMultiLingualMessages.length > 0) { return mMultiLingualMessages[INITIAL_SETUP_LANGUAGE]; }
			string = MESSAGE_NOT_FOUND.toString();
		}
		return string;
	}

}
