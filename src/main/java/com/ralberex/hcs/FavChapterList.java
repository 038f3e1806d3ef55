/*
 * Lists the user's favorite songs and opens the reader on the one tapped. All song headings are
 * read from a raw text resource, one per line, numbered from 1, and only those whose zero-based
 * index appears in the shared favList are kept, in favList order. A tap copies that favorite's
 * song index into current and its list index into currentFav, closes this screen and starts
 * HCSActivity. A home button returns to the cover page, and a banner ad is loaded the same way as
 * on the cover page.
 */
package com.ralberex.hcs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavChapterList extends Activity {

    /**
     * Holds only the favorite rows; index i here corresponds to favList[i].
     */
    private HeadingRow[] heading;
    private HCSApplication objHCSApp;
    private FrameLayout adContainerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.chapterlist);
        initLoad();
    }

    private void initLoad() {

        ListView mainListView = (ListView) findViewById(R.id.mainListView);
        ImageButton ibHome=(ImageButton) findViewById(R.id.btnHome);
        // Must be assigned before readFileData, which reads headingSize and favList from it.
        this.objHCSApp =	(HCSApplication) getApplication();
        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                                            {   public void onItemClick( AdapterView<?> parent, View item,
                                                                         int position, long id)
                                            {       System.out.println("objHCSApp.favList[position] #---> "+ objHCSApp.favList[position]);
                                                // Rows were built in favList order, so the row
                                                // position maps back to a song through favList;
                                                // example: favList [3, 10] and a tap on the second
                                                // row set current 10 and currentFav 1.
                                                objHCSApp.current		=	objHCSApp.favList[	position];
                                                objHCSApp.currentFav	=	position;
                                                // This list is finished before the reader starts, so
                                                // it is not left under the reader.
                                                finish();
                                                Intent intentHCSAct		=	new Intent(objHCSApp, HCSActivity.class);
                                                startActivity(intentHCSAct);
                                            }
                                            });
        ibHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                // Opens a new cover page instance after closing this list.
                startActivity(new Intent(objHCSApp, CoverPageActivity.class));
            }
        });

        try {
            this.heading = readFileData(getResources().openRawResource(R.raw.heading));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "System Error. Sorry for inconvenience", Toast.LENGTH_SHORT).show();
        }

        // The adapter works on a list copy of the favorite rows read above.
        ArrayList<HeadingRow> headingList = new ArrayList<HeadingRow>(Arrays.asList(heading));
        HeadingArrayAdapter dataAdapter = new HeadingArrayAdapter(this, headingList,objHCSApp.arrLstFav);
        mainListView.setAdapter(dataAdapter);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("71B9BF8B9965C8C5B3E219D27E6C361E","1168F6CBFFEBBD53A7DFEE20DF1069C9","TEST_EMULATOR"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainerView = findViewById(R.id.ad_view_container);
        // Deferred so the banner is created after this setup returns, as on the cover page.
        adContainerView.post(this::loadBanner);

    }
    private void loadBanner() {

        // Create a new ad view.
        AdView adView = new AdView(this);
        adView.setAdUnitId(objHCSApp.AD_UNIT_ID);
        adView.setAdSize(getAdSize());

        // Replace ad container with new ad view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float widthPixels = displayMetrics.widthPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            widthPixels = this.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        }
        float density = displayMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Reads every line into a headingSize array, prefixing its one-based number: the third line
     * "X" becomes "3- X" at index 2. The resource must hold no more than headingSize lines, and
     * every favList value must be an index of a line that was read.
     */
    private HeadingRow[] readFileData(InputStream fstream) throws IOException{
        HeadingRow[] headingAllList	=	new	HeadingRow[objHCSApp.headingSize];
        DataInputStream dis =  new DataInputStream(fstream);
        String strLine;
        int i=0;

        int songNumber=1;

        while ((strLine = dis.readLine()) != null) {

            strLine= songNumber+"- "+strLine;
            headingAllList[i]	=	new HeadingRow(i, strLine,false );


            i++;
            songNumber++;
        }
        // keep only the favorite songs, in favorite order
        HeadingRow[]	headingList	=	new	HeadingRow[objHCSApp.favList.length];
        for(int favIndex=0;favIndex<objHCSApp.favList.length;favIndex++){
            headingList[favIndex]	=	headingAllList[objHCSApp.favList[favIndex]];
        }

        // Closing the DataInputStream also closes the stream it wraps.
        dis.close();
        fstream.close();

        return headingList;
    }
    /**
     * Row adapter that inflates chapterlistrow and caches each row's TextView in the view's tag,
     * so recycled rows skip findViewById.
     */
    private class HeadingArrayAdapter extends ArrayAdapter<HeadingRow> {


        Context cntxt;
        private final LayoutInflater inflater;
        ArrayList<Integer>	arrFavo;
        public HeadingArrayAdapter(Context context, List<HeadingRow> headingList,ArrayList<Integer>	arrFavoIn) {
            super(context, R.layout.chapterlistrow, R.id.rowTextView, headingList);
            cntxt						=	context;
            // cache the LayoutInflater to avoid asking for a new one each time.
            inflater 					= 	LayoutInflater.from(context);
            arrFavo						=	arrFavoIn;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get the data item for this position
            HeadingRow row = getItem(position);
            TextView rowTextView   = null ;

            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                // only inflate the view if it's null
                convertView = inflater.inflate(R.layout.chapterlistrow, null);
                // perform findViewById() once and cache the views
                rowTextView = (TextView) convertView.findViewById(R.id.rowTextView);

                convertView.setTag(rowTextView);
            }

            else {
                rowTextView   = (TextView) convertView.getTag();
            }

            // The font is loaded from assets again at every bind.
            Typeface font = Typeface.createFromAsset(cntxt.getAssets(), "fonts/hindi.ttf");
            rowTextView.setTypeface(font);
            rowTextView.setText(row.getName());

            return convertView;
        }
    }
    /**
     * One heading line: its index in the full song list, the numbered display text and a checked
     * flag that starts false here.
     */
    private static class HeadingRow {
        private int position;
        private String name;
        private boolean checked;
        public HeadingRow(int position, String name,boolean checked) {
            super();
            this.position = position;
            this.name = name;
            this.checked = checked;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public String toString() {
            // Returning the name makes any default rendering of a row show the heading text.
            return name;
        }

        public void toggleChecked() {
            checked = !checked;
        }

    }
}
