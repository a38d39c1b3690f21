/*
 * Drains a stream into memory 4096 bytes at a time and decodes the bytes as UTF-8.
 */
package com.galvitor.timber.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtilities {

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String getFileContents(InputStream stream) throws IOException {
		try {
			ByteArrayOutputStream contents = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = stream.read(buffer)) != -1) {
				contents.write(buffer, 0, read);
			}
			return contents.toString("UTF-8");
		} finally {
			// Runs even when reading or decoding throws, so the caller need not close the stream.
			stream.close();
		}
	}
}
