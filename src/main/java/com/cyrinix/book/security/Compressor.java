/*
 * Wraps the GZIP streams of java.util.zip in two static helpers that turn a whole byte array into
 * its compressed form and back, buffering everything in memory; each returns null instead of
 * throwing when the stream raises an IOException.
 */
package com.cyrinix.book.security;

import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP Compressor/Decompressor
 */
public class Compressor {

	/**
	 * Compress Bytes by Gzip
	 * 
	 * @param Bytes
	 *            bytes need compress
	 * @return compressed bytes
	 */
	public static byte[] compress(byte[] Bytes) {
		byte[] bs = null;

		ByteOutputStream out = new ByteOutputStream();

		try {
			GZIPOutputStream zipOut = new GZIPOutputStream(out);
			zipOut.write(Bytes);
			// Closing finishes the GZIP data, so the output is read only after this call.
			zipOut.close();
		} catch (IOException e) {
			return bs;
		}

		bs = out.getBytes();
		return bs;
	}

	/**
	 * DeCompress Gzip-compressed bytes
	 */
	public static byte[] decompress(byte[] Bytes) {
		byte[] bs = null;

		ByteInputStream in = new ByteInputStream(Bytes, Bytes.length);
		ByteOutputStream out = new ByteOutputStream();

		try {

			GZIPInputStream zipIn = new GZIPInputStream(in);

			byte[] buf = new byte[1024];
			int iCount = -1;

			// The loop copies 1024 bytes at a time and stops at end of stream.
			while ((iCount = zipIn.read(buf)) > 0)
				out.write(buf, 0, iCount);
			zipIn.close();
			in.close();
		} catch (IOException e) {
			return bs;
		}

		bs = out.getBytes();
		return bs;
	}

}
