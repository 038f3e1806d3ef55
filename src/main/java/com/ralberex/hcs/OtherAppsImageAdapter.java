/*
 * Grid adapter that renders one row per label, showing the label text and the icon at the same
 * index. It keeps the arrays it is given, and the icon array must be at least as long as the label
 * array, since getCount uses the label count.
 */
package com.ralberex.hcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class OtherAppsImageAdapter extends BaseAdapter {

	private final Context context;
	private final String[] appName;
	private final int[] appImage;
	 
	public OtherAppsImageAdapter(Context context, String[] appName, int[] appImage) {
	   
	    this.context = context;
	    this.appName = appName;
	    this.appImage = appImage;
	   }
	
	@Override
	public View getView(int position, View row, ViewGroup parent) {
	 
	   LayoutInflater inflater = (LayoutInflater) context
	    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View rowView;
	   
	    // Reuses a recycled row when one is given; otherwise it inflates the otherapps layout with
	    // no parent.
	    if (row == null) {
	    	rowView = inflater.inflate(R.layout.otherapps, null);
	    }else{

	    rowView = row;
	    }
	   
	   System.out.println("appName.length ===>" +appName.length);
	   System.out.println("appImage.length ===>" +appImage.length);
	   // set value into appName view
	   TextView txtAppName = (TextView) rowView.findViewById(R.id.txtProfilename);
	   // Both arrays are indexed by the same position, so their order must match.
	   txtAppName.setText(appName[position]);
	   // set image for this position
	   ImageView imgAppImage = (ImageView) rowView.findViewById(R.id.imgProfileimage);
	    imgAppImage.setImageResource(appImage[position]);
	     
	   return rowView; 
	 }

	@Override
	public int getCount() {
		return appName.length;
	}

	/**
	 * No item object or stable id is supplied; the activity's click handler uses only the
	 * position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
