/*
 * Protects content by gzip-compressing plain bytes and then RC4-encrypting them with a text key;
 * reading reverses this by decrypting, then decompressing, then decoding as UTF-8. RC4 undoes
 * itself because the same key gives the same keystream XORed into the data. The helpers never
 * throw, returning false or an empty string on any exception.
 */
package com.cyrinix.book.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.AccessController;

public class MatterAnalyzer {

	protected static boolean RC4File(String source, String dest, String key) {
		try {
			File sourceFile = new File(source);
			FileInputStream fis = new FileInputStream(sourceFile);

			ByteOutputStream bos = new ByteOutputStream();

			byte[] temp = new byte[1024];

			int len = 0;

			while ((len = fis.read(temp)) > 0)
				bos.write(temp, 0, len);

			byte[] bCompress = Compressor.compress(bos.getBytes());

			// Compression must come before encryption so that the reader can decrypt and then
			// gunzip; swapping the order on either side breaks the round trip.
			byte[] bRc = RC4.RC4(bCompress, key);

			File destFile = new File(dest);

			FileOutputStream fos = new FileOutputStream(destFile);

			fos.write(bRc);

			fos.close();

			bos.close();
			fis.close();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	protected static String getStringFromFile(String source, String key) {
		String s = "";

		try {
			File sourceFile = new File(source);
			FileInputStream fis = new FileInputStream(sourceFile);

			ByteOutputStream bos = new ByteOutputStream();

			byte[] temp = new byte[1024];

			int len = 0;

			while ((len = fis.read(temp)) > 0)
				bos.write(temp, 0, len);

			byte[] bRc = RC4.RC4(bos.getBytes(), key);

			// With a null key RC4 returns null and decompress throws on it, which the catch turns
			// into an empty result.
			byte[] bDecompress = Compressor.decompress(bRc);

			s = BytesToString(bDecompress);

		} catch (Exception e) {
			return s;
		}

		return s;

	}

	protected static String getStringFromStream(InputStream stream, String key) {
		String s = "";

		try {
			ByteOutputStream bos = new ByteOutputStream();

			byte[] temp = new byte[1024];

			int len = 0;

			while ((len = stream.read(temp)) > 0)
				bos.write(temp, 0, len);

			byte[] bRc = RC4.RC4(bos.getBytes(), key);

			byte[] bDecompress = Compressor.decompress(bRc);

			s = BytesToString(bDecompress);

		} catch (Exception e) {
			return s;
		}
		return s;

	}

	private static String BytesToString(byte[] bytes) {

		String s0 = AccessController.doPrivileged(
				new PriviAction("file.encoding", "UTF-8"));

		String s = "";

		try {
			s = new String(bytes, "UTF-8");
		} catch (Exception e) {
			return s;
		}

		return s;

	}

	/*
	 * RC4 code
	 */
	static public class RC4 {

		/**
		 * Runs the RC4 key schedule: starts from the identity permutation 0..kLen-1 and swaps
		 * entries driven by the repeating key bytes; an empty key throws ArithmeticException from
		 * i % 0.
		 */
		private static byte[] GetKey(byte[] pass, int kLen) {
			byte[] mBox = new byte[kLen];

			for (int i = 0; i < kLen; i++)
				mBox[i] = (byte) i;

			int i, j = 0;

			for (i = 0; i < kLen; i++) {
				j = (j + toInt(mBox[i]) + pass[i % pass.length]) % kLen;

				byte temp = mBox[i];

				mBox[i] = mBox[j];

				mBox[j] = temp;
			}

			return mBox;
		}

		public static byte[] RC4(byte[] input, String pass) {
			if (input == null || pass == null)
				return null;

			byte[] output = new byte[input.length];

			byte[] mBox = GetKey(pass.getBytes(), 256);

			int i = 0;

			int j = 0;

			// Each step advances i, moves j by the box value, swaps both entries and XORs the byte
			// at their summed index into the input, so running RC4 twice with one key restores the
			// input.
			for (int offset = 0; offset < input.length; offset++) {
				i = (i + 1) % mBox.length;

				j = (j + toInt(mBox[i])) % mBox.length;

				byte temp = mBox[i];

				mBox[i] = mBox[j];

				mBox[j] = temp;

				byte a = input[offset];

				byte b = mBox[(toInt(mBox[i]) + toInt(mBox[j])) % mBox.length];

				output[offset] = (byte) (toInt(b) ^ a);

			}

			return output;
		}

		public static int toInt(byte b) {
			// Maps a signed byte to 0..255, e.g. -1 becomes 255 and 5 stays 5.
			return (b + 256) % 256;
		}

	}

}
