/*
 * Keeps one book's reading settings in memory and mirrors them to that book's row in BookDB. The
 * constructor binds the database helper to the book id first. It then loads the stored row or
 * inserts one built from the BookOriginalInfo defaults. Each setter writes the single column first
 * and updates its field only when that write changed a row, so the fields follow the database.
 * Correct() reports whether creating or reading the row went wrong during construction.
 */
package com.cyrinix.book.db;

import android.content.Context;
import android.database.Cursor;

import com.cyrinix.book.resource.BookOriginalInfo;

public class BookConfig
{
	/**
	 * Bound to this book's id in the constructor; every setter writes through it before it changes
	 * the matching field.
	 */
	private BookDB __bookDB;

	/**
	 * Turns false when the default row could not be inserted, or when a counted row could not then
	 * be read back.
	 */
	private boolean __dbCorrect;

	private String __bookName;
	
	/**
	 * Stored as READ_PAGE and starts at 0 for a book with no saved row.
	 */
	private int __index;
	private int __fontSize;
	private int __lineSpace;
	private int __stayScreen;
	private int __dayFontColor;
	private int __dayBackground;
	private int __nightFontColor;
	private int __nightBackground;
	private int __dayNightMode;
	private int __coverShown;
	private int __scrollY;

	/**
	 * setBookId must run before configExists, because the count, the insert and the load all
	 * filter on the selection it builds.
	 */
	public BookConfig(BookOriginalInfo original, Context context)
	{
		__bookDB = new BookDB(context);
		__bookDB.setBookId(original.getBookId());
		__dbCorrect = true;
		
		if (configExists())
			loadConfigFromDB(original);
		else
			setDefaultConfig(original);
	}
	
	public boolean Correct()
	{
		return __dbCorrect;
	}

	private boolean configExists()
	{
		int iCount = __bookDB.configCount();
		return iCount > 0;
	}

	/**
	 * The fields are filled from the same defaults even when the insert fails. In that case only
	 * __dbCorrect records the failure.
	 */
	private void setDefaultConfig(BookOriginalInfo original)
	{
		__dbCorrect = __bookDB.insertDefaultConfig(
				original.getBookName(),
				original.getDefaultFontSize(),
				original.getDefaultLineSpace(),
				original.getDefaultStayScreen(),
				original.getDefaultDayFontColor(),
				original.getDefaultDayBackground(),
				original.getDefaultNightFontColor(),
				original.getDefaultNightBackground());
		
		getDefaultConfig(original);
	}

	/**
	 * Touches only memory. The four values fixed at 0 here match what insertDefaultConfig stores
	 * for a new row.
	 */
	private void getDefaultConfig(BookOriginalInfo original)
	{
		__bookName = original.getBookName();
		__index = 0;
		__fontSize = original.getDefaultFontSize();
		__lineSpace = original.getDefaultLineSpace();
		__stayScreen = original.getDefaultStayScreen();
		__dayFontColor = original.getDefaultDayFontColor();
		__dayBackground = original.getDefaultDayBackground();
		__nightFontColor = original.getDefaultNightFontColor();
		__nightBackground = original.getDefaultNightBackground();
		__dayNightMode = 0;
		__coverShown = 0;
		__scrollY = 0;
	}

	/**
	 * Returns false and leaves every field unchanged when the book has no row. BookDB's constants
	 * are positions in its projection, so FONT_SIZE reads column 3.
	 */
	public boolean refresh()
	{
		Cursor cur = __bookDB.loadConfigs();
		if (null == cur)
			return false;

		// BOOK_ID is the primary key, so the first row is the only one.
		cur.moveToFirst();
		__bookName = cur.getString(BookDB.BOOK_NAME);
		__index = cur.getInt(BookDB.READ_PAGE);
		__fontSize = cur.getInt(BookDB.FONT_SIZE);
		__lineSpace = cur.getInt(BookDB.LINE_SPACE);
		__stayScreen = cur.getInt(BookDB.STAY_SCREEN);
		__dayFontColor = cur.getInt(BookDB.DAY_FONT_COLOR);
		__dayBackground = cur.getInt(BookDB.DAY_BACKGROUND);
		__nightFontColor = cur.getInt(BookDB.NIGHT_FONT_COLOR);
		__nightBackground = cur.getInt(BookDB.NIGHT_BACKGROUND);
		__dayNightMode = cur.getInt(BookDB.DAY_NIGHT_MODE);
		__coverShown = cur.getInt(BookDB.COVER_SHOWN);
		__scrollY = cur.getInt(BookDB.SCROLL_Y);

		cur.close();
		return true;
	}
	
	/**
	 * A row was counted just before this call, so a failed read marks the config incorrect and
	 * falls back to the defaults, in memory only.
	 */
	private void loadConfigFromDB(BookOriginalInfo original)
	{
		if (!refresh())
		{
			__dbCorrect = false;
			getDefaultConfig(original);
		}
	}

	public int getPageIndex()
	{
		return __index;
	}
	/**
	 * The field changes only if the update touched a row. With no stored row, setPageIndex(5)
	 * leaves the index as it was. Every setter below follows this write-then-assign rule.
	 */
	public void setPageIndex(int pageIndex)
	{
		if (__bookDB.setInt(BookDB.READ_PAGE, pageIndex))
			__index = pageIndex;
	}

	public void NextPage()
	{
		setPageIndex(__index + 1);
	}

	/**
	 * Only the lower bound is checked here, so at index 0 nothing is written.
	 */
	public void PreviousPage()
	{
		if (__index > 0)
			setPageIndex(__index - 1);
	}

	public int getFontSize()
	{
		return __fontSize;
	}

	public void setFontSize(int fontSize)
	{
		if (__bookDB.setInt(BookDB.FONT_SIZE, fontSize))
			__fontSize = fontSize;
	}

	public int getLineSpace()
	{
		return __lineSpace;
	}
	
	public int getScrollY()
	{
		return __scrollY;
	}

	public void setLineSpace(int lineSpace)
	{
		if (__bookDB.setInt(BookDB.LINE_SPACE, lineSpace))
			__lineSpace = lineSpace;
	}

	public int getStayScreen()
	{
		return __stayScreen;
	}

	public void setStayScreen(int stayScreen)
	{
		if (__bookDB.setInt(BookDB.STAY_SCREEN, stayScreen))
			__stayScreen = stayScreen;
	}

	public int getDayFontColor()
	{
		return __dayFontColor;
	}

	public void setDayFontColor(int dayFontColor)
	{
		if (__bookDB.setInt(BookDB.DAY_FONT_COLOR, dayFontColor))
			__dayFontColor = dayFontColor;
	}

	public int getDayBackground()
	{
		return __dayBackground;
	}

	public void setDayBackground(int dayBackground)
	{
		if (__bookDB.setInt(BookDB.DAY_BACKGROUND, dayBackground))
			__dayBackground = dayBackground;
	}

	public int getNightFontColor()
	{
		return __nightFontColor;
	}

	public void setNightFontColor(int nightFontColor)
	{
		if (__bookDB.setInt(BookDB.NIGHT_FONT_COLOR, nightFontColor))
			__nightFontColor = nightFontColor;
	}

	public int getNightBackground()
	{
		return __nightBackground;
	}

	public void setNightBackground(int nightBackground)
	{
		if (__bookDB.setInt(BookDB.NIGHT_BACKGROUND, nightBackground))
			__nightBackground = nightBackground;
	}

	public int getDayNightMode()
	{
		return __dayNightMode;
	}

	public void setDayNightMode(int dayNightMode)
	{
		if (__bookDB.setInt(BookDB.DAY_NIGHT_MODE, dayNightMode))
			__dayNightMode = dayNightMode;
	}

	public int getCoverShown()
	{
		return __coverShown;
	}

	public void setCoverShown(int coverShown)
	{
		if (__bookDB.setInt(BookDB.COVER_SHOWN, coverShown))
			__coverShown = coverShown;
	}
	
	public void setScrollY(int scrollY)
	{
		if (__bookDB.setInt(BookDB.SCROLL_Y, scrollY))
			__scrollY = scrollY;
	}

	public String getBookName()
	{
		return __bookName;
	}
}
