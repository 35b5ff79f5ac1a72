/*
 * Public reverse of MatterEncoder: strings are only decrypted, while files and streams take the
 * inherited decrypt-then-gunzip path.
 */
package com.cyrinix.book.security;

import java.io.InputStream;

public class MatterDecoder extends MatterAnalyzer {

	public static String DecodeString(String source, String key) {
		String s = "";

		try {
			// ISO8859_1 turns each char back into exactly one byte.
			byte[] bRc = RC4.RC4(source.getBytes("ISO8859_1"), key);

			s = new String(bRc, "UTF-8");

		} catch (Exception e) {
			return s;
		}

		return s;
	}

	public static String DecodeFile(String source, String key) {
		return getStringFromFile(source, key);
	}

	public static String DecodeStream(InputStream is, String key) {
		return getStringFromStream(is, key);
	}

}
