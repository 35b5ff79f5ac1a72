/*
 * Holds a config row's three child views and is stored as the row's tag so the row can be reused.
 */
package com.cyrinix.book.scrollbook;

import android.view.View;
import android.widget.TextView;

final class ConfigViews {
	public TextView view_title; 
	public TextView view_text_value;
	public View view_draw_value;

}
