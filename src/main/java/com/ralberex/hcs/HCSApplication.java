package com.ralberex.hcs;

import android.app.Application;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * State shared by every screen: the favourites, the song being read, the page look and the font
 * size. The cover page loads them from the "HCSSetting" preferences.
 */
public class HCSApplication extends Application {
	public int[] favList;
	public ArrayList<Integer> arrLstFav = new ArrayList<Integer>();
	// 1 when the song page steps through the favourites only.
	public int isFav;
	// Index of the song shown, 0-based.
	public int current;
	// Place of the current song within favList.
	public int currentFav;
	// Number of songs shipped in raw/heading and raw/d0 to raw/d(headingSize-1).
	public int headingSize = 5;
	// 0 reads the songs from raw/description, 1 from the files raw/d<i>.
	public int descriptionGetOption = 1;
	public int globalfontSize = 15;
	// "bw" white text on black, "wb" black text on white.
	public String pageLook = "bw";
	public String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	/**
	 * Sets text on view with every marker removed. The part between the from-th and the to-th
	 * marker is coloured, so "1- a$$b$$c" with from 1 and to 2 shows "1- abc" with "b" in red.
	 */
	public void changeTextFormat(TextView view, String text, String marker, int from, int to) {
		SpannableStringBuilder formatted = new SpannableStringBuilder();
		int start = -1;
		int count = 0;
		int index = 0;
		int found;
		while ((found = text.indexOf(marker, index)) >= 0) {
			formatted.append(text, index, found);
			count++;
			if (count == from) {
				start = formatted.length();
			}
			if (count == to && start >= 0) {
				formatted.setSpan(new ForegroundColorSpan(Color.RED), start, formatted.length(), 0);
			}
			index = found + marker.length();
		}
		formatted.append(text, index, text.length());
		view.setText(formatted);
	}
}
