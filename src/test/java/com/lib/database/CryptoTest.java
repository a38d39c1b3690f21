/*
 * Runs Crypto's command-line sample and checks each printed round trip. It also checks that Caesar
 * shifts letters within their case while leaving other characters alone, and that Crypto.decrypt
 * reverses Crypto.encrypt.
 */
package com.lib.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class CryptoTest {

	@Test
	public void commandPrintsARoundTripPerSample() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is captured while main runs and put back in the finally block, even if
		// main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			Crypto.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = printed.toString().trim().split("\n");
		assertEquals(6, lines.length);
		for (String line : lines) {
			// Each line splits into the original, the encrypted text, the decrypted text and the
			// check flag "true".
			String[] parts = line.split("  <==>  |    ");
			assertEquals(line, "true", parts[3].trim());
			assertNotEquals(line, parts[0], parts[1]);
			assertEquals(line, parts[0], parts[2]);
		}
	}

	@Test
	public void caesarShiftsLettersWithinTheirCaseAndKeepsTheRest() {
		assertEquals("Abc-Xyz 09", Caesar.decrypt(Caesar.encrypt("Abc-Xyz 09")));
		// Letters move three places and wrap within their case, so Z becomes C and x becomes a;
		// the punctuation, the space and 7 stay as they are.
		assertEquals("Dq Caz! 7", Caesar.encrypt("An Zxw! 7"));
		assertEquals("zY", Crypto.encrypt("Vw"));
		assertEquals("Vw", Crypto.decrypt("zY"));
	}
}
