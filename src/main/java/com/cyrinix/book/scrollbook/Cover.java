/*
 * Shows a book information screen with a cover image sized from the display height and a list of
 * title and value pairs. onCreate sets the layout and heading. onResume sizes the cover and
 * rebuilds the list each time the screen comes back. getAuthorInfo gathers fixed fields plus any
 * extra named properties from BookOriginalInfo into maps, and a SimpleAdapter binds them to the
 * item layout. A single menu item closes the screen.
 */
package com.cyrinix.book.scrollbook;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cyrinix.book.resource.BookOriginalInfo;
import com.cyrinix.book.resource.International;
import com.cyrinix.book.util.Constants;
import com.cyrinix.book.util.Global;

import java.util.ArrayList;
import java.util.HashMap;

public class Cover extends Activity{

	private final int MENU_RETURN = Menu.FIRST;
	
	private ListView __view = null;
	private TextView __title = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Global.setFullScreen(this);

		setContentView(R.layout.book_info);
		
		
		//获取Content控件
		__view = (ListView) this.findViewById(R.id.author_content);
		__title = (TextView) this.findViewById(R.id.author_title);
		
		String sAbout = International.Instance().getValue(R.string.menu_about);
		
		__title.setText(sAbout);
	
	}
	
	@Override	
	protected void onResume() {
		
		super.onResume();
		
		// This runs on every resume, not only at creation, so the cover size and list are rebuilt
		// each time the screen returns.
		setBookCover();
		
		setBookInfo();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Group 0, id MENU_RETURN, order 0; onOptionsItemSelected matches on that id.
		menu.add(0, MENU_RETURN, 0,
				International.Instance().getValue(R.string.menu_return));

		return super.onCreateOptionsMenu(menu);
	}
	 
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			case MENU_RETURN:
	
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
    private void setBookCover() {
        ImageView image = (ImageView)findViewById(R.id.book_cover);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int iHeight = dm.heightPixels;
        
        // half the screen height, with a width of half that height
        iHeight = iHeight * 1 / 2;
        // On an 800-pixel-tall display this gives 400 high by 200 wide, and integer division drops
        // any odd remainder.
        int iWidth = iHeight * 1 / 2;
        
        // Changes the view's current layout params in place rather than setting new ones.
        image.getLayoutParams().width = iWidth;
        image.getLayoutParams().height = iHeight;

		image.setImageResource(R.drawable.cover);

    }
	
    private void setBookInfo() {
    	ArrayList<HashMap> informations = getAuthorInfo();
        // The key array and the id array pair up by index, so author_title goes to the title view
        // and author_content to the content view.
        SimpleAdapter listAdapter = new SimpleAdapter(
	    		this,
	    		(ArrayList) informations,	// data source
	    		R.layout.author_item,	// item layout
	    		new String[] {Constants.AUTHOR_TITLE_KEY, Constants.AUTHOR_CONTENT_KEY},	// keys in the data source
	    		new int[] {R.id.author_info_title, R.id.author_info_content}	// views of the item layout
        );
        __view.setAdapter(listAdapter);
    }
    
    private ArrayList<HashMap> getAuthorInfo() {
    	BookOriginalInfo bookInfo = BookOriginalInfo.Instance();
        ArrayList<HashMap> informations = new ArrayList<HashMap>();
        HashMap map;
        ArrayList<String> propertyNames;
        ArrayList<String> propertyValues;
        
        map = new HashMap();
        map.put(Constants.AUTHOR_TITLE_KEY, International.Instance().getValue(R.string.inf_Bookname));
        // Each value gets a trailing newline, which leaves a blank line under it in the item.
        map.put(Constants.AUTHOR_CONTENT_KEY, bookInfo.getBookName() + "\n");
        informations.add(map);
        
        map = new HashMap();
        map.put(Constants.AUTHOR_TITLE_KEY, International.Instance().getValue(R.string.inf_Author));
        map.put(Constants.AUTHOR_CONTENT_KEY, bookInfo.getAuthor() + "\n");
        informations.add(map);
        
        map = new HashMap();
        map.put(Constants.AUTHOR_TITLE_KEY, International.Instance().getValue(R.string.inf_Category));
        map.put(Constants.AUTHOR_CONTENT_KEY, bookInfo.getCategory() + "\n");
        informations.add(map);
        
        map = new HashMap();
        map.put(Constants.AUTHOR_TITLE_KEY, International.Instance().getValue(R.string.inf_Website));
        map.put(Constants.AUTHOR_CONTENT_KEY, bookInfo.getWebsite() + "\n");
        informations.add(map);
        
        map = new HashMap();
        map.put(Constants.AUTHOR_TITLE_KEY, International.Instance().getValue(R.string.inf_Desc));
        map.put(Constants.AUTHOR_CONTENT_KEY, bookInfo.getDescription() + "\n");
        informations.add(map);
        
        propertyNames = bookInfo.getPropertyNames();
        propertyValues = bookInfo.getPropertyValues();
        // Names and values are paired by index, so the values list must be at least as long as the
        // names list.
        for(int i = 0; i < propertyNames.size(); i++) {
        	map = new HashMap();
            map.put(Constants.AUTHOR_TITLE_KEY, propertyNames.get(i));
            map.put(Constants.AUTHOR_CONTENT_KEY, propertyValues.get(i) + "\n");
        	informations.add(map);
        }

        return informations;
    }

}
