package com.cyrinix.book.security;

import java.io.ByteArrayOutputStream;

/**
 * Growing in-memory byte sink
 */
public class ByteOutputStream extends ByteArrayOutputStream {

	/**
	 * Returns a copy of exactly the bytes written so far
	 */
	public byte[] getBytes() {
		return toByteArray();
	}

}
