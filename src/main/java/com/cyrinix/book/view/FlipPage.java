/*
 * Declares a public view class with no fields or methods.
 */
package com.cyrinix.book.view;

public class FlipPage {

}
