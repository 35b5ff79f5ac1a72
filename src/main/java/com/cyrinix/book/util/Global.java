/*
 * Holds app-wide static state and helpers for the reader screens. The static context must be
 * assigned before any helper that loads assets or resources runs, and getFont reads the book's
 * font choice and caches the result in a static field.
 */
package com.cyrinix.book.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.Window;
import android.view.WindowManager;

import com.cyrinix.book.db.BookConfig;
import com.cyrinix.book.resource.BookOriginalInfo;

import java.io.InputStream;

/**
 * Global object
 */
public class Global {

	public static Context context = null;

	/**
	 * show config
	 */
	public static BookConfig bookConfig = null;

	/**
	 * Font
	 */
	private static Typeface DEFAULT_FONT = null;

	/**
	 * Returns the book's typeface, created once and then cached.
	 */
	public static Typeface getFont() {
		if (DEFAULT_FONT != null) {

			return DEFAULT_FONT;
		}

		// Ids 0 to 2 pick a built-in family and 3 loads the named asset, falling back to serif on
		// failure; any other id leaves the cache null, so later calls check again.
		int iFontName = BookOriginalInfo.Instance().getFontName();
		switch (iFontName) {
		case 0:
			DEFAULT_FONT = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
			break;
		case 1:
			DEFAULT_FONT = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
			break;
		case 2:
			DEFAULT_FONT = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
			break;
		case 3:
			String sFontFile = BookOriginalInfo.Instance().getFontFile();
			AssetManager assets = context.getAssets();
			try {
				DEFAULT_FONT = Typeface.createFromAsset(assets, sFontFile);
			} catch (Exception e) {
				DEFAULT_FONT = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
			}
			break;
		default:
			break;
		}

		return DEFAULT_FONT;
	}

	/**
	 * Full screen
	 * 
	 * @param activity
	 */
	public static void setFullScreen(Activity activity) {
		// 设置全屏必须在创建用户界面之前
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static InputStream LoadAssetFile(String fileName) {
		InputStream stream = null;

		try {
			AssetManager am = context.getAssets();
			// Any failure yields null, so callers must check before reading.
			stream = am.open(fileName);
		} catch (Exception e) {
			return null;
		}
		return stream;
	}

	public static String extractFileName(String fullName) {

		// The regex matches one backslash, so "a\b\c.txt" becomes "a/b/c.txt" and returns "c.txt";
		// a name without any slash stays whole because lastIndexOf gives -1.
		String sFileName = fullName.replaceAll("\\\\", "/");

		int iLastSplit = sFileName.lastIndexOf("/");

		return sFileName.substring(iLastSplit + 1);
	}

	public static String getStringFromResource(int resId) {
		return context.getResources().getText(resId).toString();
	}

}
