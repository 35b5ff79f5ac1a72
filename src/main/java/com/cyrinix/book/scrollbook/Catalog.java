/*
 * Shows the book's chapter titles in a list and hands the tapped title back to the activity that
 * opened this screen. onCreate fills the list from BookAnalyzer's title list, scrolls it to the
 * saved page index and shows the book name. The click listener puts the chosen title under the
 * "SEL_TITLE" key in the result intent and closes the screen.
 */
package com.cyrinix.book.scrollbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrinix.book.resource.BookAnalyzer;
import com.cyrinix.book.resource.BookOriginalInfo;
import com.cyrinix.book.util.Global;

public class Catalog extends Activity {
	private ListView __titleContent;
	private TextView __bookName;
	public final int MENU_RETURN = Menu.FIRST;
	
	private AdapterView.OnItemClickListener __titleClick = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String sTitle = __titleContent.getItemAtPosition(position).toString();
			
			Bundle bundle = new Bundle();

		    bundle.putString("SEL_TITLE", sTitle);
		    
		    Intent mIntent = new Intent();
		    
			mIntent.putExtras(bundle);
			
		    // setResult has to run before finish so the intent is attached to the result the
		    // caller receives.
		    setResult(RESULT_OK, mIntent);

			finish();//调用destroy事件

		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Global.setFullScreen(this);
		setContentView(R.layout.book_title);

		BookAnalyzer analyzer = BookAnalyzer.Instance();
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.book_title_item, analyzer.titleList());
		
		__titleContent = (ListView) this.findViewById(R.id.title_content);
		__titleContent.setAdapter(adapter);
		// The saved page index is used directly as a list position, so the title at that position
		// is scrolled into view.
		__titleContent.setSelection(Global.bookConfig.getPageIndex());
		__titleContent.setOnItemClickListener(__titleClick);

		__bookName = (TextView) this.findViewById(R.id.catalog_bookname);
		
		__bookName.setText(BookOriginalInfo.Instance().getBookName());
	}

}
