/*
 * Declares a package-private callback with one no-argument method, onAccept.
 */
package com.cyrinix.book.util;

interface BookPreference {

	public void onAccept();
}
