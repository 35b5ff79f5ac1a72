package com.cyrinix.book.scrollbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrinix.book.db.BookDB;
import com.cyrinix.book.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The reading screen's jobs, driven as the launcher, the buttons and the menu drive them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	static ScrollBook start() {
		return Robolectric.buildActivity(ScrollBook.class).setup().get();
	}

	static String text(Activity activity) {
		return ((TextView) activity.findViewById(R.id.matter)).getText().toString();
	}

	static int background(Activity activity) {
		return ((ColorDrawable) activity.findViewById(R.id.scrollview).getBackground()).getColor();
	}

	static float sp(int value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
				Global.context.getResources().getDisplayMetrics());
	}

	/** Hands the screen a result the way the system does when the started screen closes. */
	static void returnTo(Activity reader, Activity started) {
		Intent sent = shadowOf(reader).getNextStartedActivityForResult().intent;
		shadowOf(reader).receiveResult(sent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
	}

	@Test
	public void opensSavedChapterDecodedInBookSettings() {
		ScrollBook reader = start();
		TextView matter = reader.findViewById(R.id.matter);

		assertTrue(text(reader).startsWith("The lantern on the north pier had been lit"));
		assertEquals(sp(18), matter.getTextSize(), 0.01f);
		assertEquals(sp(4), matter.getLineSpacingExtra(), 0.01f);
		assertSame(Global.getFont(), matter.getTypeface());
		assertEquals(0xFF1E1E1E, matter.getCurrentTextColor());
		assertEquals(0xFFFAF0DC, background(reader));
		assertEquals(0, reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// the first opening shows About once
		assertEquals(Cover.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(start()).getNextStartedActivity());
	}

	@Test
	public void turnsChaptersAndKeepsThePlace() {
		ScrollBook reader = start();
		reader.findViewById(R.id.prebutton).performClick();
		assertTrue(text(reader).startsWith("The lantern"));

		reader.findViewById(R.id.nextbutton).performClick();
		reader.findViewById(R.id.nextbutton).performClick();
		assertTrue(text(reader).startsWith("In March the ice"));
		assertTrue(text(reader).contains("café-au-lait"));
		reader.findViewById(R.id.nextbutton).performClick();
		assertEquals("You have reached the end of the book.", ShadowToast.getTextOfLatestToast());
		assertTrue(text(reader).startsWith("In March the ice"));

		reader.findViewById(R.id.prebutton).performClick();
		assertTrue(text(reader).startsWith("The storm came"));
		assertTrue(text(start()).startsWith("The storm came"));
	}

	@Test
	public void keepsThePlaceWhenAnotherBookHasSettings() {
		BookDB other = new BookDB(RuntimeEnvironment.getApplication());
		other.setBookId("another-book");
		assertTrue(other.insertDefaultConfig("Another", 12, 2, 0, 0xFF000000, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000));

		ScrollBook reader = start();
		assertTrue(Global.bookConfig.Correct());
		reader.findViewById(R.id.nextbutton).performClick();
		assertTrue(text(reader).startsWith("The storm came"));
		assertTrue(text(start()).startsWith("The storm came"));
	}

	@Test
	public void catalogPickIsShown() {
		ScrollBook reader = start();
		Menus.choose(reader, R.string.menu_catalog);
		Intent sent = shadowOf(reader).peekNextStartedActivityForResult().intent;
		Catalog catalog = Robolectric.buildActivity(Catalog.class, sent).setup().get();

		ListView titles = catalog.findViewById(R.id.title_content);
		assertEquals("The Lantern Keeper", ((TextView) catalog.findViewById(R.id.catalog_bookname)).getText().toString());
		assertEquals(3, titles.getCount());
		assertEquals("Chapter 2: The Storm", titles.getItemAtPosition(1));
		titles.performItemClick(null, 2, 2);
		assertEquals("Chapter 3: The Thaw", shadowOf(catalog).getResultIntent().getStringExtra("SEL_TITLE"));
		returnTo(reader, catalog);
		assertTrue(text(reader).startsWith("In March the ice"));
	}

	@Test
	public void dayNightSwitchIsKept() {
		ScrollBook reader = start();
		Menus.choose(reader, R.string.menu_dn);
		assertEquals(0xFF14213D, background(reader));
		assertEquals(0xFFD8D8D8, ((TextView) reader.findViewById(R.id.matter)).getCurrentTextColor());

		ScrollBook restarted = start();
		assertEquals(0xFF14213D, background(restarted));
		Menus.choose(restarted, R.string.menu_dn);
		assertEquals(0xFFFAF0DC, background(restarted));
	}

	@Test
	public void exitFinishes() {
		ScrollBook reader = start();
		Menus.choose(reader, R.string.menu_exit);
		assertTrue(reader.isFinishing());
	}
}
