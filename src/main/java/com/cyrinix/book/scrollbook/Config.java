/*
 * Settings screen that lists seven reading options and edits them through dialogs. Font size and
 * line space open single-choice dialogs, stay-screen flips between 0 and 1, and the four colour
 * rows open a ColorPickerDialog. Every change is written to the BookConfig created in onCreate and
 * is followed by refreshConfigs, which rebuilds the row maps from that config and installs a new
 * ConfigAdapter. The row order in initConfigs must match the switch cases in onListItemClick and
 * the INDEX_ constants in ConfigConstants.
 */
package com.cyrinix.book.scrollbook;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cyrinix.book.db.BookConfig;
import com.cyrinix.book.resource.BookOriginalInfo;
import com.cyrinix.book.resource.International;
import com.cyrinix.book.util.ColorPickerDialog;
import com.cyrinix.book.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class Config extends ListActivity {
	private BookOriginalInfo __origInfo;
	private BookConfig __config;
	private int __index;
	
	private ArrayList<HashMap> config_items;
	
	/**
	 * Labels for font sizes 5sp to 50sp, where index i stands for size i + 5, so 46 slots are
	 * needed.
	 */
	private String[] fontSizeItems = new String[46];
	/**
	 * Labels for line spaces 1sp to 10sp, where index i stands for i + 1.
	 */
	private String[] lineSpaceItems = new String[10];
	/**
	 * Labels for the stay-screen states 0 and 1.
	 */
	private String[] stayScreenItems = new String[2];


    private DialogInterface.OnClickListener fontSizeListener = new DialogInterface.OnClickListener(){
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the dialog row, so row 0 saves 5 and row 45 saves 50, the inverse of the
            // offset used when the dialog opens.
            __config.setFontSize(which + 5);
            dialog.dismiss();
            // Rebuilds the list so the row shows the new value; without this call the old text
            // stays on screen.
            refreshConfigs();
        }
    };
    
    private DialogInterface.OnClickListener lineSpaceListener = new DialogInterface.OnClickListener(){
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Row 0 saves line space 1 and row 9 saves 10.
            __config.setLineSpace(which + 1);
            dialog.dismiss();
            refreshConfigs();
        }
    };
    
    /**
     * Each colour listener saves the picked colour to its own config field and redraws the list;
     * the four listeners differ only in the setter they call.
     */
    private ColorPickerDialog.OnColorChangedListener dayFontColorListener = new ColorPickerDialog.OnColorChangedListener(){
        @Override
        public void colorChanged(int color) {
            __config.setDayFontColor(color);
            refreshConfigs();
        }
    };
    
    private ColorPickerDialog.OnColorChangedListener dayBackgroundListener = new ColorPickerDialog.OnColorChangedListener(){
        @Override
        public void colorChanged(int color) {
            __config.setDayBackground(color);
            refreshConfigs();
        }
    };
    
    private ColorPickerDialog.OnColorChangedListener nightFontColorListener = new ColorPickerDialog.OnColorChangedListener(){
        @Override
        public void colorChanged(int color) {
            __config.setNightFontColor(color);
            refreshConfigs();
        }
    };
    
    private ColorPickerDialog.OnColorChangedListener nightBackgroundListener = new ColorPickerDialog.OnColorChangedListener(){
        @Override
        public void colorChanged(int color) {
            __config.setNightBackground(color);
            refreshConfigs();
        }
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		__origInfo = BookOriginalInfo.Instance();
		// The config must exist before refreshConfigs, because every row map reads its value from
		// it.
		__config = new BookConfig(__origInfo, getApplicationContext());
		
		refreshConfigs();
		
		// Fills the dialog label arrays; they are read only when a row is clicked, so filling them
		// after the first refresh is enough.
		initConfigItems();
		setTitle("config");
		
		//设置属性
		getListView().setBackgroundColor(Color.BLACK);
	}
	

	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// ConfigAdapter.getItemId returns the position itself, so __index equals the tapped row
		// number.
		__index = (int) l.getItemIdAtPosition(position);
		
		switch(__index){
	    case ConfigConstants.INDEX_FONTSIZE:
            {
            // Turns the stored size into the dialog's checked row, for example 18sp checks row 13.
            int i = __config.getFontSize() - 5;
                new AlertDialog.Builder(this)
                .setSingleChoiceItems(fontSizeItems, i, fontSizeListener)
                .setNegativeButton(International.Instance().getValue(R.string.button_cancel), null)
                .show();
            }
            break;
        case ConfigConstants.INDEX_LINESPACE:
            {
            // A stored line space of 3 checks row 2.
            int i = __config.getLineSpace() - 1;
            new AlertDialog.Builder(this)
                .setSingleChoiceItems(lineSpaceItems, i, lineSpaceListener)
                .setNegativeButton(International.Instance().getValue(R.string.button_cancel), null)
                .show();
            }
            break;
        case ConfigConstants.INDEX_STAYSCREEN:
            // Any stored value other than 0 counts as on and is set to 0.
            if(__config.getStayScreen() == Constants.SCREEN_WAKE_UNLOCK)
                __config.setStayScreen(Constants.SCREEN_WAKE_LOCK);
            else
                __config.setStayScreen(Constants.SCREEN_WAKE_UNLOCK);
            refreshConfigs();
            break;
        case ConfigConstants.INDEX_DAY_FONTCOLOR:
            {
            // The picker opens on the current colour, and the listener writes the chosen one back.
            ColorPickerDialog colorDlg = new ColorPickerDialog(this, dayFontColorListener, __config.getDayFontColor());
            colorDlg.show();
            }
            break;
        case ConfigConstants.INDEX_DAY_BACKGROUND:
            {
            ColorPickerDialog colorDlg = new ColorPickerDialog(this, dayBackgroundListener, __config.getDayBackground());
            colorDlg.show();
            }
            break;
        case ConfigConstants.INDEX_NIGHT_FONTCOLOR:
            {
            ColorPickerDialog colorDlg = new ColorPickerDialog(this, nightFontColorListener, __config.getNightFontColor());
            colorDlg.show();
            }
            break;
        case ConfigConstants.INDEX_NIGHT_BACKGROUND:
            {
            ColorPickerDialog colorDlg = new ColorPickerDialog(this, nightBackgroundListener, __config.getNightBackground());
            colorDlg.show();
            }
            break;
		}
		
		
		
		super.onListItemClick(l, v, position, id);
	}

    /**
     * A new adapter is set instead of notifying the old one, because initConfigs builds a new list
     * on every call.
     */
    private void refreshConfigs() {
        initConfigs();
        ConfigAdapter<HashMap> adapter = new ConfigAdapter<HashMap>(this,R.layout.config_panel, config_items);
        setListAdapter(adapter);
    }
	
	private void initConfigs()
	{	
		//设置属性
		config_items = new ArrayList<HashMap>();
		
		// Font size and line space get an sp suffix, so 18 becomes "18sp"; ConfigAdapter uses that
		// suffix to show the value as text.
		String sp_format = "%dsp";
		
		HashMap map = new HashMap();
		map.put(ConfigConstants.COLUMN_TITLE, International.Instance().getValue(R.string.inf_Fontsize));
		map.put(ConfigConstants.COLUMN_VALUE_TEXT, String.format(sp_format, __config.getFontSize()));
		map.put(ConfigConstants.COLUMN_VALUE_COLOR, "");
        config_items.add(map);
        
		map = new HashMap();
		map.put(ConfigConstants.COLUMN_TITLE, International.Instance().getValue(R.string.inf_Linespace));
		map.put(ConfigConstants.COLUMN_VALUE_TEXT, String.format(sp_format, __config.getLineSpace()));
		map.put(ConfigConstants.COLUMN_VALUE_COLOR, "");
        config_items.add(map);
        
		map = new HashMap();
		map.put(ConfigConstants.COLUMN_TITLE, International.Instance().getValue(R.string.inf_Stayscreen));
		// Stored as an Integer with no suffix, which makes ConfigAdapter show a checked or
		// unchecked image instead of text.
		map.put(ConfigConstants.COLUMN_VALUE_TEXT, __config.getStayScreen());
		map.put(ConfigConstants.COLUMN_VALUE_COLOR, "");
        config_items.add(map);
        
		map = new HashMap();
		map.put(ConfigConstants.COLUMN_TITLE, International.Instance().getValue(R.string.inf_Fontcolord));
		// Empty text tells ConfigAdapter to paint the colour value as the swatch background.
		map.put(ConfigConstants.COLUMN_VALUE_TEXT, "");
		map.put(ConfigConstants.COLUMN_VALUE_COLOR, __config.getDayFontColor());
        config_items.add(map);
        
		map = new HashMap();
		map.put(ConfigConstants.COLUMN_TITLE, International.Instance().getValue(R.string.inf_Backgroundd));
		map.put(ConfigConstants.COLUMN_VALUE_TEXT, "");
		map.put(ConfigConstants.COLUMN_VALUE_COLOR, __config.getDayBackground());
        config_items.add(map);
        
		map = new HashMap();
		map.put(ConfigConstants.COLUMN_TITLE, International.Instance().getValue(R.string.inf_Fontcolorn));
		map.put(ConfigConstants.COLUMN_VALUE_TEXT, "");
		map.put(ConfigConstants.COLUMN_VALUE_COLOR, __config.getNightFontColor());
        config_items.add(map);
        
		map = new HashMap();
		map.put(ConfigConstants.COLUMN_TITLE, International.Instance().getValue(R.string.inf_Backgroundn));
		map.put(ConfigConstants.COLUMN_VALUE_TEXT, "");
		map.put(ConfigConstants.COLUMN_VALUE_COLOR, __config.getNightBackground());
        config_items.add(map);
	}
	
	private int indexOf(ListView mListView, int position)
	{
		String sConfigItem = mListView.getItemAtPosition(position).toString();

		setTitle(sConfigItem);
		
		return config_items.indexOf(sConfigItem);
	}
	
	private void initConfigItems()
	{
        // The inclusive bound 45 fills all 46 slots, sizes 5sp through 50sp.
        for(int i=0; i<=45; i++){
        	String sFontSize = Integer.toString(i+5) + "sp";
        	
        	fontSizeItems[i] = sFontSize;
        }
       
        // Fills slots 0 to 9 with 1sp to 10sp.
        for(int i=0; i<10; i++){
        	String sLineSpace = Integer.toString(i+1) + "sp";
        	
        	lineSpaceItems[i] = sLineSpace;
        }
        
        stayScreenItems[0] = "not stay turn on";
        stayScreenItems[1] = "stay turn on";
	}
}
