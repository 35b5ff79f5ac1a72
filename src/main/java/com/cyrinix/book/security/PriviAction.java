package com.cyrinix.book.security;

import java.security.PrivilegedAction;

/**
 * Reads a system property, or gives a default when it is not set
 */
public class PriviAction implements PrivilegedAction<String> {

	private final String __key;

	private final String __default;

	public PriviAction(String key, String def) {
		__key = key;
		__default = def;
	}

	public String run() {
		return System.getProperty(__key, __default);
	}

}
