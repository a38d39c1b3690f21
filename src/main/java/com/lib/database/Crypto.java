/*
 * encrypt passes text through Caesar.encrypt and then reverses its characters. decrypt reverses
 * first and then calls Caesar.decrypt, undoing the steps in opposite order. For example, if Caesar
 * produced "xyz", encrypt returns "zyx". main prints each sample string's round trip and whether
 * it matches.
 */
package com.lib.database;

public class Crypto {


	
	public static void main ( String[] args ) {

		String[] plain = {"PASSWORD_PLACEHOLDER", "Fingerprint", "dbuser", "123456", "db.example", "3306"};
		for (String string : plain) {
			String encrypt = encrypt(string);
			String decrypt = decrypt(encrypt);
			
			System.out.println(string + "  <==>  " + encrypt + "  <==>  " + decrypt + "    " + string.equals(decrypt));
		}
	}
	
	
	public static String encrypt(String plain) {
		String crypt1 = Caesar.encrypt(plain);
		String crypt2 = "";
		for (int i = crypt1.length() - 1; i >= 0 ; ) {
			crypt2 += crypt1.toCharArray()[i];
			i--;
		}
		return crypt2;
	}
	
	public static String decrypt(String crypt2) {
		String crypt1 = "";
		for (int i = crypt2.length() - 1; i >= 0 ; ) {
			crypt1 += crypt2.toCharArray()[i];
			i--;
		}
		String plain = Caesar.decrypt(crypt1);
		return plain;
	}
}
