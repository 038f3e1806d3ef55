/*
 * Fills an AbsListView with one square white cell per string in the fixed table, drawn in black at
 * size 30 in a typeface loaded from the font asset. The framework sizes the view from getCount and
 * calls getView per visible position, reusing cells.
 */
package com.ralberex.hcs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class TextViewAdapter extends BaseAdapter {

	/**
	 * Cell order follows this table, and getCount returns its length.
	 */
	String[] textData =
		{
			"v","b","m","\ufffd",",","d","\ufffd","[",
			"x","?","p","N","t","?",">","<",
			".","r","\ufffd","=",")","/","u","i",
			"\ufffd","c","H","e",";","\ufffd","j",":",
			"y","o","'","\"","l","g","\ufffd","k",
			"q","w","`","s","+","\ufffd","\ufffd","a",
			"f","Z","~"
		};
	
	private Context mContext;

	public TextViewAdapter(Context c) {
		mContext = c;
	}

	@Override
	public int getCount() {
		return textData.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = null;
		if (convertView == null) {  // if it's not recycled, initialize some attributes
			tv = new TextView(mContext);
			// Only new cells get the 60 by 60 pixel params; recycled cells keep theirs.
			tv.setLayoutParams(new AbsListView.LayoutParams(60, 60));
		}
		else {
			tv = (TextView)convertView;
		}
		
		// Set on every call because a recycled cell still shows an earlier position's text.
		tv.setText(textData[position]);
		tv.setTextColor(Color.BLACK);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(30);
		tv.setBackgroundColor(Color.WHITE);
		
		Typeface tface = Typeface.
				createFromAsset(mContext.getAssets(), "fonts/hindi.ttf");
		tv.setTypeface(tface);
		
		return tv;
	}

}
