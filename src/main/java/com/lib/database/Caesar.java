package com.lib.database;

/**
 * Caesar cipher: letters move KEY places within their own case, every other character stays.
 */
public class Caesar {

	private static final int KEY = 3;

	public static String encrypt(String plain) {
		return shift(plain, KEY);
	}

	public static String decrypt(String crypt) {
		return shift(crypt, 26 - KEY);
	}

	private static String shift(String text, int by) {
		StringBuilder shifted = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			if (c >= 'a' && c <= 'z') {
				c = (char) ('a' + (c - 'a' + by) % 26);
			} else if (c >= 'A' && c <= 'Z') {
				c = (char) ('A' + (c - 'A' + by) % 26);
			}
			shifted.append(c);
		}
		return shifted.toString();
	}
}
