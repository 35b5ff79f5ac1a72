/*
 * Public encoding side: files are compressed and encrypted to a destination, strings are only
 * encrypted, and main encodes one file given source, destination and key.
 */
package com.cyrinix.book.security;

public class MatterEncoder extends MatterAnalyzer {

	public static boolean EncodeFile(String source, String dest, String key) {
		return RC4File(source, dest, key);
	}

	public static String EncodeString(String source, String key) {
		String s = "";

		try {
			byte[] bRc = RC4.RC4(source.getBytes("UTF-8"), key);

			// ISO8859_1 maps each cipher byte to one char, so DecodeString can recover the exact
			// bytes.
			s = new String(bRc, "ISO8859_1");

		} catch (Exception e) {
			return s;
		}

		return s;
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.out.println("ERROR:Insufficient parameters!");
		} else {
			String sFilePath = args[0];
			String sDestPath = args[1];
			String sKey = args[2];
			
			if (EncodeFile(sFilePath, sDestPath, sKey))
				System.out.println("SUCCESS!");
			else
				System.out.println("ERROR:encode failed!");
		}
	}
}
