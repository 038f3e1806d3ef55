/*
 * Shows every heading from the sortlist raw resource in a list styled with a bundled font, lets
 * the user open one, and shows a banner ad. readFileData turns each line into a HeadingRow for the
 * adapter and fills parallel heading and sort-number arrays. A tap reads the row text, and
 * getHeadingRow maps it to its sort number. That number is stored in the application's current
 * field before HCSActivity starts. The ad setup follows the same order as the other screens:
 * initialize, configure, then post the banner load.
 */
package com.ralberex.hcs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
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

public class SortList extends Activity  {
    /**
     * Assigned at the start of initLoad; the click listener, readFileData and loadBanner all read
     * it.
     */
    private HCSApplication objHCSApp;
    private FrameLayout adContainerView;
    /**
     * Indexed by line number in the raw resource, in step with sortorder and the HeadingRow array.
     */
    String[] heading;
    int[] sortorder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the list is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.sortlist);
        initLoad();
    }

    private void initLoad() {

        ListView listView = findViewById(R.id.mainListView);
        ImageButton btnHome = findViewById(R.id.btnHome);
        // Must be set before readFileData, which sizes its arrays from headingSize.
        objHCSApp = (HCSApplication) getApplication();

        listView.setOnItemClickListener((parent, view, position, id) -> {
        	// openPageForSelected overwrites this with the sort number in place of the list
        	// position.
        	objHCSApp.current = position;
        	// finish only schedules the close, so the rest of the handler still runs.
        	finish();
            // The row text is the heading name set by HeadingArrayAdapter and serves as the lookup
            // key.
            String data = ((TextView) view.findViewById(R.id.rowTextView)).getText().toString();
            System.out.println("data --->"+data);
            openPageForSelected(data);
        });

        btnHome.setOnClickListener(v -> {
        	finish();
        	// The cover page replaces this screen instead of stacking on top of it.
        	startActivity(new Intent(objHCSApp, CoverPageActivity.class));
        	
        });

        // If reading throws, arrRows is never reassigned and stays an array of headingSize nulls.
        HeadingRow[] arrRows = new HeadingRow[objHCSApp.headingSize];
        try (InputStream sortlist = getResources().openRawResource(R.raw.sortlist)) {

            arrRows = readFileData(sortlist);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "System Error. Sorry for inconvenience", Toast.LENGTH_SHORT).show();
        }

        ArrayList<HeadingRow> items = new ArrayList<>();
        // Copied into an ArrayList because the adapter takes a List.
        items.addAll(Arrays.asList(arrRows));
        ArrayAdapter<HeadingRow> lvArrayAdapter = new HeadingArrayAdapter(this, items, objHCSApp.arrLstFav);

        listView.setAdapter(lvArrayAdapter);
        
       
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
	          @Override
	          public void onInitializationComplete(InitializationStatus initializationStatus) {
	          }
	        });
        
        
		  RequestConfiguration configuration = new RequestConfiguration.Builder()
			        .setTestDeviceIds(Arrays.asList("71B9BF8B9965C8C5B3E219D27E6C361E","1168F6CBFFEBBD53A7DFEE20DF1069C9", "TEST_EMULATOR")).build();
			MobileAds.setRequestConfiguration(configuration);

		    adContainerView = findViewById(R.id.ad_view_container);
		    // Posted so loadBanner runs after layout, once the container is attached.
		    adContainerView.post(
		            new Runnable() {
		              @Override
		              public void run() {
		                loadBanner();
		              }
		            });
	        
        
        
    }

    /**
     * Replaces any existing banner with a new AdView sized by getAdSize, then starts an
     * asynchronous load.
     */
    private void loadBanner() {
	 	    AdView adView = new AdView(this);
	 		  adView.setAdUnitId(objHCSApp.AD_UNIT_ID);

	 		 
	 	    adView.setAdSize(getAdSize());
	 	    
	 	    // Replace ad container with new ad view.
	 	    adContainerView.removeAllViews();
	 	    adContainerView.addView(adView);

	 	    AdRequest adRequest = new AdRequest.Builder().build();
	 
	 	    adView.loadAd(adRequest);
	 	  }
 	
   

    /**
     * Width in dp for the adaptive banner: window bounds on API 30 and up, display metrics below,
     * divided by density and truncated. For example, 1440 px at density 3.5 gives 411 dp.
     */
    private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
	    int widthPixels = displayMetrics.widthPixels;

	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
	        WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
	        Rect bounds = windowMetrics.getBounds();
	        widthPixels = bounds.width();
	    }
		float density = displayMetrics.density;
		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}
    /**
     * Resolves the tapped heading to its sort number, resets isFav to 0 on the application object
     * and opens HCSActivity.
     */
    private void openPageForSelected(String data) {
    	objHCSApp.current = getHeadingRow(data);
    	
    	objHCSApp.isFav = 0;
    	
    	finish();
        Intent intent = new Intent(this, HCSActivity.class);
        startActivity(intent);
    }

    /**
     * ctr advances on every line, so slot i always matches line i. A line with the delimiter fills
     * all three arrays at that slot, and a line without it leaves the slot null. The resource must
     * have no more than headingSize lines; otherwise the write throws
     * ArrayIndexOutOfBoundsException, which initLoad catches.
     */
    private HeadingRow[] readFileData(InputStream inputStream) throws IOException {
        HeadingRow[] arrRows = new HeadingRow[objHCSApp.headingSize];

        heading = new String[objHCSApp.headingSize];
        sortorder = new int[objHCSApp.headingSize];

        int ctr = 0;
        DataInputStream in = new DataInputStream(inputStream);
        String strLine;

        while ((strLine = in.readLine()) != null) {
            int ix = strLine.indexOf("!@#$");
            if (ix >= 0) {
                //got data
                arrRows[ctr] = new HeadingRow(ctr, strLine.substring(0, ix), false);
                heading[ctr] = strLine.substring(0, ix);
                // For example, "Song A!@#$7" gives name "Song A" and sort number 7; ix + 4 skips
                // the four-character delimiter.
                sortorder[ctr] = Integer.parseInt(strLine
                        .substring(ix + 4));
            }
            ctr++;
        }

        //Close the input stream
        in.close();
        inputStream.close();
        return  arrRows;
    }

    /**
     * One list entry: its line index, its heading name, and a checked flag that starts as false.
     */
    private static class HeadingRow {
        private String name;
        private boolean checked;
        private int position;

        public HeadingRow(int position, String name, boolean checked)
        {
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

        /**
         * Returns the name, so any ArrayAdapter code that calls toString shows the heading text.
         */
        @Override
        public String toString()
        {
            return name;
        }

        public void toggleChecked()
        {
            checked = !checked;
        }
    }

    /**
     * Binds HeadingRows to chapterlistrow views, caching each row's TextView in the view tag.
     */
    private class HeadingArrayAdapter extends ArrayAdapter<HeadingRow> {
        private final LayoutInflater inflater;
        Context cntxt;
        ArrayList<Integer> arrFavo;

        public HeadingArrayAdapter(Context context, List<HeadingRow> headingRows, ArrayList<Integer> arrFavo1) {
            super(context, R.layout.chapterlistrow, R.id.rowTextView, headingRows);
            this.cntxt = context;
            inflater = LayoutInflater.from(context);
            arrFavo = arrFavo1;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            HeadingRow data = getItem(position);

            TextView textView;

            // A new row is inflated and its TextView stored as the tag; a recycled row returns
            // that TextView from the tag without another lookup.
            if (v == null) {
                v = inflater.inflate(R.layout.chapterlistrow, null);
                textView = (TextView) v.findViewById(R.id.rowTextView);
                v.setTag(textView);
            }
            else {
                textView = (TextView) v.getTag();
            }

            // The typeface is loaded from assets on every bind.
            Typeface tf= Typeface.createFromAsset(cntxt.getAssets(),"fonts/hindi.ttf");
            textView.setTypeface(tf);
            textView.setText(data.getName());
            return  v;
        }
    }


    /**
     * Linear search by trimmed name over the first headingSize entries; returns the matching sort
     * number, and 0 when the argument is null.
     */
    private int getHeadingRow(String heading) {
        if (heading != null) for (int i = 0; i < objHCSApp.headingSize; i++) {
            if (this.heading[i].trim().equals(heading.trim()))
                return sortorder[i];
        }
        return 0;
    }

}
