/*
 * Shared map keys for the config rows that Config builds and ConfigAdapter reads, plus the list
 * position of each of the seven options.
 */
package com.cyrinix.book.scrollbook;

public class ConfigConstants {
	//配置列表页列
	public static final String COLUMN_TITLE = "config_title"; //标题

	public static final String COLUMN_VALUE_TEXT = "config_value_text";

	public static final String COLUMN_VALUE_COLOR = "config_value_color";
	
	//配置列表索引
	public static final int INDEX_FONTSIZE = 0; //字体大小
	public static final int INDEX_LINESPACE = 1; //行距
	/**
	 * These positions must match the row order in Config.initConfigs and the cases in its click
	 * switch.
	 */
	public static final int INDEX_STAYSCREEN = 2;
	public static final int INDEX_DAY_FONTCOLOR = 3; //白天字体颜色
	public static final int INDEX_DAY_BACKGROUND = 4; //白天的背景色
	public static final int INDEX_NIGHT_FONTCOLOR = 5;
	public static final int INDEX_NIGHT_BACKGROUND = 6;
}
