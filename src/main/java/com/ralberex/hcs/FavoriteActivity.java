/*
 * Shows every song title from raw/heading as a row with a check box and keeps the application's
 * favourites in step with each tap. initLoad reads the titles and ticks a row when its 0-based
 * song index is already in arrLstFav, so the favourites must be loaded before this screen starts.
 * A row tap flips the row, adds or removes its index in arrLstFav, and then saveFavorite sorts the
 * list, rebuilds favList and commits the preferences before the adapter redraws. The home button
 * finishes this screen and starts the cover page.
 */
package com.ralberex.hcs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Every song with a check box, ticked for the favourites. A tap ticks or unticks the song and
 * stores the favourites at once, as "3#8#12#" under "favorite" with their number under
 * "favoritecount" in the "HCSSetting" preferences.
 */
public class FavoriteActivity extends Activity {

    /**
     * Shared with every other screen; each tap here changes its arrLstFav and favList.
     */
    private HCSApplication objHCSApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapterlist);
        initLoad();
    }

    private void initLoad() {
        ListView mainListView = (ListView) findViewById(R.id.mainListView);
        ImageButton ibHome = (ImageButton) findViewById(R.id.btnHome);
        this.objHCSApp = (HCSApplication) getApplication();

        HeadingRow[] heading = new HeadingRow[objHCSApp.headingSize];
        // More lines in the file than headingSize make readFileData throw, which is caught here
        // and shown as the toast.
        try {
            heading = readFileData(getResources().openRawResource(R.raw.heading));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "System Error. Sorry for inconvenience", Toast.LENGTH_SHORT).show();
        }
        // A row's position in this list is its song's 0-based index, and the click handler relies
        // on that.
        HeadingArrayAdapter dataAdapter = new HeadingArrayAdapter(this, new ArrayList<HeadingRow>(Arrays.asList(heading)));
        mainListView.setAdapter(dataAdapter);

        mainListView.setOnItemClickListener((parent, item, position, id) -> {
            HeadingRow row = dataAdapter.getItem(position);
            row.toggleChecked();
            // A row is ticked only when its index is already in arrLstFav, so adding on a new tick
            // never stores the same song twice.
            if (row.isChecked()) {
                objHCSApp.arrLstFav.add(position);
            } else {
                // Integer.valueOf makes remove drop the song index itself rather than the element
                // at that place: with [1, 3], unticking song index 3 leaves [1], while remove(3)
                // would look for a fourth element.
                objHCSApp.arrLstFav.remove(Integer.valueOf(position));
            }
            // Saving comes before the redraw, so the preferences already hold the change when the
            // box updates.
            saveFavorite();
            dataAdapter.notifyDataSetChanged();
        });
        ibHome.setOnClickListener(v -> {
            finish();
            startActivity(new Intent(objHCSApp, CoverPageActivity.class));
        });
    }

    /** Stores arrLstFav in ascending order and rebuilds favList from it. */
    private void saveFavorite() {
        // Sorting makes the stored order independent of tap order: taps on 3 then 1 give [3, 1],
        // which is sorted to [1, 3] and stored as "1#3#" with count 2.
        Collections.sort(objHCSApp.arrLstFav);
        // favList is replaced by a new array of the list's size; an empty list stores "" and count
        // 0.
        objHCSApp.favList = new int[objHCSApp.arrLstFav.size()];
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < objHCSApp.favList.length; i++) {
            objHCSApp.favList[i] = objHCSApp.arrLstFav.get(i);
            sb.append(objHCSApp.favList[i]).append("#");
        }
        // commit writes at once, so the new favourites are stored before the tap handler returns.
        SharedPreferences.Editor editor = getSharedPreferences("HCSSetting", MODE_PRIVATE).edit();
        editor.putString("favorite", sb.toString());
        editor.putInt("favoritecount", objHCSApp.favList.length);
        editor.commit();
    }

    /** One row a song, numbered from 1, ticked when the song is a favourite. */
    private HeadingRow[] readFileData(InputStream fstream) throws IOException {
        HeadingRow[] headingList = new HeadingRow[objHCSApp.headingSize];
        DataInputStream dis = new DataInputStream(fstream);
        String strLine;
        int i = 0;
        while ((strLine = dis.readLine()) != null) {
            // The shown number is i + 1, but the favourite is held as the 0-based i, so "4- ..."
            // is ticked when arrLstFav contains 3.
            headingList[i] = new HeadingRow((i + 1) + "- " + strLine, objHCSApp.arrLstFav.contains(i));
            i++;
        }
        dis.close();
        return headingList;
    }

    private class HeadingArrayAdapter extends ArrayAdapter<HeadingRow> {
        private final LayoutInflater inflater;

        public HeadingArrayAdapter(Context context, List<HeadingRow> headingList) {
            super(context, R.layout.favoriterow, R.id.rowTextView, headingList);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HeadingRow row = getItem(position);
            // Recycled rows are reused; the text and the box are set on every call, so a reused
            // row keeps nothing of the song it showed before.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.favoriterow, null);
            }
            TextView rowTextView = (TextView) convertView.findViewById(R.id.rowTextView);
            // The titles are shown as read from the file, drawn in this asset font.
            rowTextView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/hindi.ttf"));
            rowTextView.setText(row.getName());
            ((CheckBox) convertView.findViewById(R.id.rowCheckBox)).setChecked(row.isChecked());
            return convertView;
        }
    }

    /** One song title row and whether it is a favourite. */
    private static class HeadingRow {
        /**
         * Holds the "N- title" text built by readFileData.
         */
        private final String name;
        /**
         * Toggled by the click handler, which then updates arrLstFav to match.
         */
        private boolean checked;

        public HeadingRow(String name, boolean checked) {
            this.name = name;
            this.checked = checked;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void toggleChecked() {
            checked = !checked;
        }
    }
}
