package com.cyrinix.book.scrollbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrinix.book.util.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The settings and about screens, opened with the intent the reader sends, and the labels.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private ScrollBook __reader;

	private Config openConfig() {
		__reader = ReaderTest.start();
		Menus.choose(__reader, R.string.menu_config);
		Intent sent = shadowOf(__reader).peekNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(Config.class, sent).setup().get();
	}

	private static void click(Config config, int position) {
		config.getListView().performItemClick(null, position, position);
	}

	private static View row(Config config, int position) {
		return config.getListView().getAdapter().getView(position, null, config.getListView());
	}

	/** Presses a dialog button; the dialog hands the press on through the main looper. */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int swatch(View row) {
		return ((ColorDrawable) row.findViewById(R.id.config_value_color).getBackground()).getColor();
	}

	@Test
	public void fontSizeChosenIsSavedShownAndApplied() {
		Config config = openConfig();
		click(config, ConfigConstants.INDEX_FONTSIZE);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(13, dialog.getListView().getCheckedItemPosition());

		dialog.getListView().performItemClick(null, 15, 15);
		assertEquals("20sp", ((TextView) row(config, 0).findViewById(R.id.config_value_text)).getText().toString());

		config.finish();
		ReaderTest.returnTo(__reader, config);
		assertEquals(ReaderTest.sp(20), ((TextView) __reader.findViewById(R.id.matter)).getTextSize(), 0.01f);
	}

	@Test
	public void stayScreenFlips() {
		Config config = openConfig();
		click(config, ConfigConstants.INDEX_STAYSCREEN);
		assertEquals(R.drawable.checked, shadowOf(row(config, 2).findViewById(R.id.config_value_color).getBackground()).getCreatedFromResId());

		config.finish();
		ReaderTest.returnTo(__reader, config);
		assertTrue((__reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void colourSavedOnOkKeptOnCancel() {
		Config config = openConfig();
		click(config, ConfigConstants.INDEX_DAY_FONTCOLOR);
		ColorPickerDialog picker = (ColorPickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		SeekBar red = picker.findViewById(R.id.color_red);
		assertEquals(0x1E, red.getProgress());
		red.setProgress(0xC8);
		assertEquals(0xFFC81E1E, ((ColorDrawable) picker.findViewById(R.id.color_box).getBackground()).getColor());
		press(picker, AlertDialog.BUTTON_POSITIVE);
		assertEquals(0xFFC81E1E, swatch(row(config, 3)));

		click(config, ConfigConstants.INDEX_DAY_FONTCOLOR);
		ColorPickerDialog cancelled = (ColorPickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) cancelled.findViewById(R.id.color_blue)).setProgress(0);
		press(cancelled, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0xFFC81E1E, swatch(row(config, 3)));

		config.finish();
		ReaderTest.returnTo(__reader, config);
		assertEquals(0xFFC81E1E, ((TextView) __reader.findViewById(R.id.matter)).getCurrentTextColor());
	}

	@Test
	public void aboutListsTheBookAndReturns() {
		ScrollBook reader = ReaderTest.start();
		Intent sent = shadowOf(reader).getNextStartedActivity();
		ActivityController<Cover> controller = Robolectric.buildActivity(Cover.class, sent).setup();
		Cover cover = controller.pause().resume().get();

		assertEquals("About this book", ((TextView) cover.findViewById(R.id.author_title)).getText().toString());
		DisplayMetrics dm = cover.getResources().getDisplayMetrics();
		ViewGroup.LayoutParams image = cover.findViewById(R.id.book_cover).getLayoutParams();
		assertEquals(dm.heightPixels / 2, image.height);
		assertEquals(dm.heightPixels / 2 / 2, image.width);

		ListView list = cover.findViewById(R.id.author_content);
		String[] expected = {
			"Title", "The Lantern Keeper\n",
			"Written by", "Mara Ellison\n",
			"Category", "Short fiction\n",
			"Website", "https://example.org/lantern-keeper\n",
			"Description", "A keeper of an old harbour lantern waits out one long winter. Three short chapters written as a sample for the reader.\n",
			"Publisher", "Cyrinix Sample Press\n",
			"Year", "2026\n",
			"Language", "English\n" };
		assertEquals(expected.length / 2, list.getCount());
		for (int i = 0; i < list.getCount(); i++) {
			View item = list.getAdapter().getView(i, null, list);
			assertEquals(expected[2 * i], ((TextView) item.findViewById(R.id.author_info_title)).getText().toString());
			assertEquals(expected[2 * i + 1], ((TextView) item.findViewById(R.id.author_info_content)).getText().toString());
		}

		Menus.choose(cover, R.string.menu_return);
		assertTrue(cover.isFinishing());
	}

	@Test
	public void labelsFromBookOrFallback() {
		ScrollBook reader = ReaderTest.start();
		assertEquals("« Back", ((TextView) reader.findViewById(R.id.prebutton)).getText().toString());
		RoboMenu menu = new RoboMenu(reader);
		reader.onCreateOptionsMenu(menu);
		// catalog and about are given in international.xml, daynight is blank, the others missing
		String[] expected = { "Contents", "Day/Night", "Settings", "About this book", "Exit" };
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], menu.getItem(i).getTitle().toString());
	}
}
