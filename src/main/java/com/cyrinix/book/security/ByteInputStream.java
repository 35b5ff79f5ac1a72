package com.cyrinix.book.security;

import java.io.ByteArrayInputStream;

/**
 * In-memory byte source over the head of a buffer
 */
public class ByteInputStream extends ByteArrayInputStream {

	/**
	 * Reads the first length bytes of buf
	 */
	public ByteInputStream(byte[] buf, int length) {
		super(buf, 0, length);
	}

}
