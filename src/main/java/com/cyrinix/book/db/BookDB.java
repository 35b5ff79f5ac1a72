/*
 * Stores one row of reading settings per book in a single SQLite table through SQLiteOpenHelper. A
 * caller must call setBookId first, because it builds the WHERE clause used for counting, loading
 * and updating that book's row. The public column constants give each column's position in
 * __columns, which is also the projection of every query. This lets a cursor be read by index and
 * a column name be looked up for a write. Writes go through setValue, which reports success only
 * when a row actually changed.
 */
package com.cyrinix.book.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BookDB extends SQLiteOpenHelper
{
	/**
	 * Each value is the position of its name in __columns. ContentValues keys and Cursor column
	 * indexes therefore both come from these constants.
	 */
	public static final int BOOK_ID = 0;
	public static final int BOOK_NAME = 1;
	public static final int READ_PAGE = 2;
	public static final int FONT_SIZE = 3;
	public static final int LINE_SPACE = 4;
	public static final int STAY_SCREEN = 5;
	public static final int DAY_FONT_COLOR = 6;
	public static final int DAY_BACKGROUND = 7;
	public static final int NIGHT_FONT_COLOR = 8;
	public static final int NIGHT_BACKGROUND = 9;
	public static final int DAY_NIGHT_MODE = 10;
	public static final int COVER_SHOWN = 11;
	public static final int SCROLL_Y = 12;

	private static final String __tableName = "BookConfig";
	private static final String __dbName = "BookConfig.db";
	private static final int __dbVersion = 1;

	/**
	 * Order must stay aligned with the index constants above, and it is the projection order of
	 * both queries.
	 */
	private String[] __columns = new String[]
	{
			"BOOK_ID", "BOOK_NAME", "READ_PAGE", "FONT_SIZE", "LINE_SPACE",
			"STAY_SCREEN", "DAY_FONT_COLOR", "DAY_BACKGROUND", "NIGHT_FONT_COLOR", "NIGHT_BACKGROUND",
			"DAY_NIGHT_MODE", "COVER_SHOWN", "SCROLL_Y" };

	/**
	 * Empty until setBookId runs.
	 */
	private String __bookId = "";
	private String __selection = "";

	public BookDB(Context context)
	{
		super(context, __dbName, null, __dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// BOOK_ID is the primary key, so a book has at most one row and a second insert for the
		// same id is rejected.
		String sDDL = "create table " + __tableName;
		sDDL += "(";
		sDDL += "BOOK_ID              varchar                        not null,";
		sDDL += "BOOK_NAME            varchar                        null,";
		sDDL += "READ_PAGE            integer                        null,";
		sDDL += "FONT_SIZE            integer                        null,";
		sDDL += "LINE_SPACE           integer                        null,";
		sDDL += "STAY_SCREEN           integer                        null,";
		sDDL += "DAY_FONT_COLOR       integer                        null,";
		sDDL += "DAY_BACKGROUND       integer                        null,";
		sDDL += "NIGHT_FONT_COLOR     integer                        null,";
		sDDL += "NIGHT_BACKGROUND     integer                        null,";
		sDDL += "DAY_NIGHT_MODE       integer                        null,";
		sDDL += "COVER_SHOWN          integer                        null,";
		sDDL += "SCROLL_Y             integer                        null,";
		sDDL += "constraint PK_BOOKCONFIG primary key(BOOK_ID)";
		sDDL += ");";

		db.execSQL(sDDL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	@Override
	public void onOpen(SQLiteDatabase db)
	{
		super.onOpen(db);
	}

	/**
	 * Builds the filter used by configCount, loadConfigs and setValue. An id of a'b gives BOOK_ID
	 * = 'a''b'.
	 */
	public void setBookId(String bookId)
	{
		__bookId = bookId;
		String pkName = __columns[BOOK_ID];
		// quotes in the id are doubled so the literal stays intact
		__selection = pkName + " = '" + String.valueOf(__bookId).replace("'", "''") + "'";
	}

	public String getBookId()
	{
		return __bookId;
	}
	
	/**
	 * Counts the rows of the book set by setBookId.
	 */
	public int configCount()
	{
		// The count comes from running the full query. Given the primary key it is 0 or 1.
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.query(__tableName, __columns, __selection, null, null, null, null);
		int iCount = cur.getCount();
		cur.close();
		
		return iCount;
	}

	public boolean insertDefaultConfig(
			String bookName,
			int fontSize,
			int lineSpace,
			int stayScreen,
			int dayFontColor,
			int dayBackground,
			int nightFontColor,
			int nightBackground)
	{
		// Any exception, or insert returning -1 as it does when the id already has a row, yields
		// false.
		boolean bSuccess = false;
		try
		{
			ContentValues cv = new ContentValues();
			cv.put(__columns[BOOK_ID], __bookId);
			cv.put(__columns[BOOK_NAME], bookName);
			// Page, day/night mode, cover flag and scroll position start at 0, the same values
			// BookConfig assigns for defaults.
			cv.put(__columns[READ_PAGE], 0);
			cv.put(__columns[FONT_SIZE], fontSize);
			cv.put(__columns[LINE_SPACE], lineSpace);
			cv.put(__columns[STAY_SCREEN], stayScreen);
			cv.put(__columns[DAY_FONT_COLOR], dayFontColor);
			cv.put(__columns[DAY_BACKGROUND], dayBackground);
			cv.put(__columns[NIGHT_FONT_COLOR], nightFontColor);
			cv.put(__columns[NIGHT_BACKGROUND], nightBackground);
			cv.put(__columns[DAY_NIGHT_MODE], 0);
			cv.put(__columns[COVER_SHOWN], 0);
			cv.put(__columns[SCROLL_Y], 0);

			SQLiteDatabase db = getWritableDatabase();
			long iSuccess = db.insert(__tableName, null, cv);
			bSuccess = iSuccess > -1;
		} catch (Exception ex)
		{
		}

		return bSuccess;
	}

	/**
	 * Returns an open cursor that the caller must close. When the book has no row, the empty
	 * cursor is closed and null is returned.
	 */
	public Cursor loadConfigs()
	{
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.query(__tableName, __columns, __selection, null, null, null, null);
		if (cur.getCount() == 0)
		{
			cur.close();
			cur = null;
		}
		return cur;
	}

	/**
	 * True only if the update changed at least one row. An absent row or any exception gives
	 * false, and the caller then keeps its old value.
	 */
	private boolean setValue(ContentValues cv)
	{
		boolean bSuccess = false;
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			int iSuccess = db.update(__tableName, cv, __selection, null);
			bSuccess = iSuccess > 0;
		} catch (Exception ex)
		{
		}

		return bSuccess;
	}

	public boolean setString(int columnIndex, String value)
	{
		ContentValues cv = new ContentValues();
		String columnName = __columns[columnIndex];
		cv.put(columnName, value);

		return setValue(cv);
	}

	/**
	 * columnIndex must be one of the constants above. FONT_SIZE, for example, updates the
	 * FONT_SIZE column.
	 */
	public boolean setInt(int columnIndex, int value)
	{
		ContentValues cv = new ContentValues();
		String columnName = __columns[columnIndex];
		cv.put(columnName, value);

		return setValue(cv);
	}
}
