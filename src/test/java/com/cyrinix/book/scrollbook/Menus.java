package com.cyrinix.book.scrollbook;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.MenuItem;

import com.cyrinix.book.resource.International;

import org.robolectric.fakes.RoboMenu;

/**
 * Picks an options menu item by the label the screen gives it.
 */
final class Menus {

	static void choose(Activity activity, int label) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		String title = International.Instance().getValue(label);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.equals(item.getTitle().toString())) {
				activity.onOptionsItemSelected(item);
				return;
			}
		}
		fail("no menu item " + title);
	}
}
