/*
 * List adapter that shows each string in the headinglist layout as a TextView, applying the app's
 * saved font size and a Hindi font loaded from assets on every row bind. A second constructor adds
 * parallel arrays of sorted headings and their song positions for use on the sort screen.
 */
package com.ralberex.hcs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomAdapter extends ArrayAdapter<String> {
	HCSApplication objHCSApp;
	boolean isSortPage = false;
	String[] sortHeading;
	int[] sortOrder ;
	public CustomAdapter(	Context context, 
			 				String[] items,
			 				HCSApplication objHCSApp) 
	{ 
		super(context, R.layout.headinglist, items); 
		this.objHCSApp=objHCSApp;
	}

	public CustomAdapter(	Context context, 
			String[] items,
			HCSApplication objHCSApp,
			String sortHeading[], 
			int sortOrder[],
			boolean isSortPage) 
	{ 

		super(context, R.layout.headinglist, items); 
		this.objHCSApp	=	objHCSApp;
		this.sortHeading=	sortHeading;
		this.sortOrder	=	sortOrder	;
		this.isSortPage	=	isSortPage;
	}



	@Override 
	public View getView(	int position, 
			View convertView, 
			ViewGroup parent) 
	{
		// With no text view id given, ArrayAdapter requires the headinglist root to be a TextView,
		// which is why the cast below holds.
		View view =super.getView(position, convertView, parent); 
		TextView textView=(TextView)view;
		int rowItem=0;
		// Read from the shared app object at each bind, so a changed size shows on the next
		// redraw.
		textView.setTextSize(this.objHCSApp.globalfontSize);
		Typeface font = Typeface.createFromAsset(this.objHCSApp.getAssets(), "fonts/hindi.ttf");
		if(isSortPage)
			rowItem=getHeadingRow((String)textView.getText());


		textView.setTypeface(font);


		return view; 
	} 
	/**
	 * Linear search over the first headingSize entries; returns the sortOrder value at the
	 * matching sortHeading index, or 0 when the text is null or not found. Both arrays must hold
	 * at least headingSize entries, index for index.
	 */
	private int getHeadingRow(String selectedSong){
		int songPosition=0;

		if(selectedSong!=null){
			for(int i=0; i<this.objHCSApp.headingSize;i++){
				if(this.sortHeading[i].trim().equals(selectedSong.trim())){
					songPosition=this.sortOrder[i];
					break;
				}
			}

		}

		return songPosition;

	}
}
