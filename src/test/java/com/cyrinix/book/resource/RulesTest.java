package com.cyrinix.book.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.cyrinix.book.db.BookDB;
import com.cyrinix.book.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules the reader's jobs rest on: chapter lookups out of range, and one settings row per book id.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void chapterLookupsOutOfRange() {
		Global.context = RuntimeEnvironment.getApplication();
		BookAnalyzer analyzer = BookAnalyzer.Instance();

		assertEquals(2, analyzer.titleIndex("Chapter 3: The Thaw"));
		assertEquals(0, analyzer.titleIndex("  "));
		assertEquals(-1, analyzer.titleIndex("Chapter 9"));
		assertEquals("", analyzer.getMatter(-1));
		assertEquals("", analyzer.getMatter(analyzer.titleCount()));
	}

	@Test
	public void settingsRowPerBookIdWithQuote() {
		BookDB db = new BookDB(RuntimeEnvironment.getApplication());
		db.setBookId("keeper's");
		assertFalse(db.setInt(BookDB.READ_PAGE, 2));
		assertTrue(db.insertDefaultConfig("Keeper", 15, 2, 0, -1, -1, -1, -1));
		assertFalse(db.insertDefaultConfig("Keeper", 15, 2, 0, -1, -1, -1, -1));
		assertTrue(db.setInt(BookDB.READ_PAGE, 2));

		Cursor cur = db.loadConfigs();
		cur.moveToFirst();
		assertEquals("keeper's", cur.getString(BookDB.BOOK_ID));
		assertEquals(2, cur.getInt(BookDB.READ_PAGE));
		cur.close();
	}
}
