/*
 * Adapter that draws each row map from Config as a title plus a text value, a checked or unchecked
 * image, or a colour swatch. getView chooses the form from the COLUMN_VALUE_TEXT entry. Text
 * containing "sp" is shown as text. Other non-empty text is read as 0 or non-zero for the image.
 * Empty text means COLUMN_VALUE_COLOR holds an int colour.
 */
package com.cyrinix.book.scrollbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class ConfigAdapter<T> extends BaseAdapter {
	private LayoutInflater __inflater;
	private int __itemSource; //表格行资源
	private List<T> __data; //数据列表

	String[] stayScreen = {"not stay turn on","stay turn on"};

	public ConfigAdapter(Context context, int source, List<T> objects) {
		__inflater = LayoutInflater.from(context);
		this.__itemSource = source;
		this.__data = objects;

	}

	public int getCount() {

		return __data.size();

	}

	public Object getItem(int position) {

		return ((HashMap)__data.get(position)).get(ConfigConstants.COLUMN_TITLE).toString().trim();
	}

	/**
	 * Returns the position as the id, and Config reads it back as the option index.
	 */
	public long getItemId(int position) {

		return position;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ConfigViews views = null;

		// Inflates a row only when none is being recycled and stores its child views in a
		// ConfigViews tag, so reused rows skip findViewById.
		if (convertView == null) {

			views = new ConfigViews();

			convertView = __inflater.inflate(__itemSource, null);

			views.view_title = (TextView) convertView
					.findViewById(R.id.config_title);

			views.view_text_value = (TextView) convertView
					.findViewById(R.id.config_value_text);

			views.view_draw_value = convertView
					.findViewById(R.id.config_value_color);
			
			convertView.setTag(views);
			
		} else {

			views = (ConfigViews) convertView.getTag();

		}
		
		HashMap map = (HashMap)__data.get(position);
		
		views.view_title.setText(map.get(ConfigConstants.COLUMN_TITLE).toString().trim());
		
		String sValue = map.get(ConfigConstants.COLUMN_VALUE_TEXT).toString().trim();
		views.view_text_value.setText("");
		
		if (!sValue.equals("")){
			if (sValue.indexOf("sp")==-1){
				// Text without "sp" must be a plain integer here, because parseInt throws on
				// anything else.
				int iValue = Integer.parseInt(sValue);
				views.view_draw_value.setVisibility(View.VISIBLE);
				if (iValue == 0)
					views.view_draw_value.setBackgroundResource(R.drawable.unchecked);
				else
					views.view_draw_value.setBackgroundResource(R.drawable.checked);
			}
			else{
				views.view_text_value.setText(sValue);
				//设置属性
				views.view_draw_value.setVisibility(View.INVISIBLE);
			}
		}
		else{
			// The colour arrives as an Integer, so its text is the decimal value, for example
			// -16777216 for opaque black, which parseInt turns back into the colour.
			sValue = map.get(ConfigConstants.COLUMN_VALUE_COLOR).toString().trim();

			//设置属性
			views.view_draw_value.setVisibility(View.VISIBLE);
			
			int iColor = Integer.parseInt(sValue);
			views.view_draw_value.setBackgroundColor(iColor);
		}
		
		

		return convertView;

	}
}
