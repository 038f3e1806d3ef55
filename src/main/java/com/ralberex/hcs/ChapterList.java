package com.ralberex.hcs;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Every song's numbered title in song order. Tapping one opens HCSActivity at that song with isFav
 * set to 0.
 */
public class ChapterList extends ListActivity {
	private HCSApplication objHCSApp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		objHCSApp = (HCSApplication) getApplication();
		String[] heading = new String[objHCSApp.headingSize];
		try {
			heading = readFileData(getResources().openRawResource(R.raw.heading));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "System Error. Sorry for inconvenience", Toast.LENGTH_SHORT).show();
		}
		setListAdapter(new CustomAdapter(this, heading, objHCSApp));
		getListView().setOnItemClickListener((parent, view, position, id) -> {
			objHCSApp.current = position;
			objHCSApp.isFav = 0;
			startActivity(new Intent(this, HCSActivity.class));
		});
	}

	/** One title a line, numbered from 1 as the song page numbers them: "3- abc". */
	private String[] readFileData(InputStream is) throws IOException {
		String[] data = new String[objHCSApp.headingSize];
		DataInputStream in = new DataInputStream(is);
		String strLine;
		int count = 0;
		while ((strLine = in.readLine()) != null) {
			data[count] = (count + 1) + "- " + strLine;
			count++;
		}
		in.close();
		return data;
	}
}
