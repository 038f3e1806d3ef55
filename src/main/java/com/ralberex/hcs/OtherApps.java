/*
 * Shows a one-column grid of other Play Store apps and opens the store page of the app the user
 * taps, with an adaptive banner ad below. Three parallel arrays hold each app's label, store URL
 * and icon. The grid adapter gets the labels and icons, and the click handler uses the same
 * position to pick the URL. onCreate wires up the grid and the home button, then setupAdmob starts
 * the ads SDK and posts loadBanner. loadBanner builds an AdView sized by getAdSize and puts it in
 * the container.
 */
package com.ralberex.hcs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

public class OtherApps extends Activity {
	/**
	 * Assigned in onCreate from getApplication(); this class reads only its ad unit id, in
	 * loadBanner.
	 */
	private  HCSApplication objHCSApp;
	/**
	 * Frame that receives the banner; setupAdmob assigns it before posting loadBanner, which
	 * depends on it being set.
	 */
	private FrameLayout adContainerView;
	
	/**
	 * Labels shown in the grid. Entry i must describe the same app as appLink[i] and
	 * appImageIds[i], because one grid position indexes all three arrays. Each array holds 27
	 * entries, and the adapter's row count is this array's length.
	 */
	String[] appName = new String[] {
			"Catholic Liturgical Calendar", "Tessera","Legion of Mary Hand Book",
			"Math Busters/Math Flash Card","BPMN 2","Google Map Helper","Kids Flash Card ",
			"Tamil Language Converter","Legion of Mary Handbook Spanish","Task and Rewards",
			"Catholic English Tamil Bible","English Spanish Catholic Bible","English Tamil Bible NKJV",
			"English Hindi Bible NKJV","Engish Christian Song Book","English Catechism Book",
			"English Prayer Book","Tamil Christian Song Book","Tamil Catholic Song Book",
			"Tamil Catechism Book","Tamil Prayer Book","Personalized Word For Today",
			"Personalized Verse for Today CSI","Geethangal Keethanaigal Song Book", "Hindi Christian Song Book",
			"Radiance","Legion of Mary Handbook French"};
	/**
	 * Store page URLs opened by openGooglePlayStoreApp; they must stay in the same order as
	 * appName.
	 */
	String[] appLink = new String[] {
			"https://play.google.com/store/apps/details?id=com.ralberex.litcal",
			"https://play.google.com/store/apps/details?id=com.ralberex.tessera",
			"https://play.google.com/store/apps/details?id=com.ralberex.lomehb",
			"https://play.google.com/store/apps/details?id=com.ralberex.mfc",
			"https://play.google.com/store/apps/details?id=com.ralberex.bpmn",
			"https://play.google.com/store/apps/details?id=com.ralberex.gmh",
			"https://play.google.com/store/apps/details?id=com.ralberex.flashcardworld",
			"https://play.google.com/store/apps/details?id=com.ralberex.tamillanguageconvertor",
			"https://play.google.com/store/apps/details?id=com.ralberex.lomesphb",
			"https://play.google.com/store/apps/details?id=com.ralberex.tar",
			"https://play.google.com/store/apps/details?id=com.ralberex.bilingualbible",
			"https://play.google.com/store/apps/details?id=com.ralberex.bilingualbibleesp",
			"https://play.google.com/store/apps/details?id=com.ralberex.bilingualbiblecsi",
			"https://play.google.com/store/apps/details?id=com.ralberex.bilingualbiblecsihindi",
			"https://play.google.com/store/apps/details?id=com.ralberex.ecs",
			"https://play.google.com/store/apps/details?id=com.ralberex.ecb",
			"https://play.google.com/store/apps/details?id=com.ralberex.epb",
			"https://play.google.com/store/apps/details?id=com.ralberex.tcs",
			"https://play.google.com/store/apps/details?id=com.ralberex.tccs",
			"https://play.google.com/store/apps/details?id=com.ralberex.tcb",
			"https://play.google.com/store/apps/details?id=com.ralberex.tpb",
			"https://play.google.com/store/apps/details?id=com.ralberex.pwft",
			"https://play.google.com/store/apps/details?id=com.ralberex.pwftcsi",
			"https://play.google.com/store/apps/details?id=com.ralberex.gks",
			"https://play.google.com/store/apps/details?id=com.ralberex.hcs",
			"https://play.google.com/store/apps/details?id=com.ralberex.radiance",
			"https://play.google.com/store/apps/details?id=com.ralberex.lomfrehb"};
	
	/**
	 * Drawable resource ids for the row icons, in the same order as appName.
	 */
	private int[] appImageIds = new int[]{
			R.drawable.applitcal, R.drawable.apptessera,R.drawable.applomehb,
              R.drawable.appmfc,R.drawable.appbpmn,R.drawable.appgmh,
              R.drawable.appflashcard,R.drawable.apptlc,R.drawable.applomesphb,R.drawable.apptar,
              R.drawable.appbb,R.drawable.appbbesp,
              R.drawable.appbbcsi,R.drawable.appbbhindi,
              R.drawable.appecs, R.drawable.appecb, R.drawable.appepb,
              R.drawable.apptcs, R.drawable.apptccs, R.drawable.apptcb, R.drawable.apptpb, R.drawable.apppwft,
              R.drawable.apppwftcsi, R.drawable.appgks,R.drawable.apphcs,R.drawable.appradiance,R.drawable.applomfrehb
               };
	  	
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide otherappsgridview, btnHome and ad_view_container, which are
        // looked up below.
        setContentView(R.layout.otherappsgrid);
        
        objHCSApp = (HCSApplication) getApplication();
        
        GridView gridView = (GridView) findViewById(R.id.otherappsgridview);
        gridView.setAdapter(new OtherAppsImageAdapter(this, appName, appImageIds));
        // With one column the grid works as a vertical list of icon-and-label rows.
        gridView.setNumColumns(1); 
        
        /* 
         * On Click event for Single Gridview Item 
         * */
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position is the adapter index, which is also the index into appLink.
                openGooglePlayStoreApp(position);
            }
        });
        ImageButton btnHome = (ImageButton) findViewById(R.id.btnHome);
        // Starts HCSActivity without finishing this activity, so this screen stays on the back
        // stack.
        btnHome.setOnClickListener(v -> {
        	startActivity(new Intent(this, HCSActivity.class));
        });
        // Called last so the content view, and with it the ad container, already exists.
        setupAdmob();
	
	}
    @Override
    public void onResume() {
    	super.onResume();
    }       
    
    /**
     * Sends an ACTION_VIEW intent for the https store URL, and the system picks the handler, such
     * as the store app or a browser. position must be a valid index into appLink.
     */
    private void openGooglePlayStoreApp(int position) {
    	Intent i = new Intent(Intent.ACTION_VIEW);
    	i.setData(Uri.parse(appLink[position]));
    	startActivity(i);
    }
    
  private void setupAdmob() {
          // Starts the ads SDK with an empty completion callback, so nothing waits for
          // initialization before the banner request.
          MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
          });
          
          // Registers the listed device ids and the emulator as test devices for every later ad
          // request.
          RequestConfiguration configuration = new RequestConfiguration.Builder()
                  .setTestDeviceIds(Arrays.asList("B5607F5A68F116FDD6E515427B22A170","89E88B11D91617A40B10B4D9CE5A3031","71B9BF8B9965C8C5B3E219D27E6C361E", "1168F6CBFFEBBD53A7DFEE20DF1069C9", "TEST_EMULATOR")).build();
          MobileAds.setRequestConfiguration(configuration);

	  adContainerView = findViewById(R.id.ad_view_container);
	    // post defers loadBanner until after onCreate returns and the container has been attached
	    // and laid out.
	    adContainerView.post(
	            new Runnable() {
	              @Override
	              public void run() {
	                loadBanner();
	              }
	            });
  }

  private void loadBanner() {
	    // Each call builds a new AdView; removeAllViews below drops any earlier one, so the
	    // container holds a single banner.
	    AdView adView = new AdView(this);
		 adView.setAdUnitId(objHCSApp.AD_UNIT_ID);

		 
	    // The size has to be set before loadAd is called.
	    adView.setAdSize(getAdSize());
	    adContainerView.removeAllViews();
	    adContainerView.addView(adView);

	    AdRequest adRequest = new AdRequest.Builder().build();

	    // Loads asynchronously; the banner shows once the request completes.
	    adView.loadAd(adRequest);
	  }
	
  /**
   * Returns an anchored adaptive banner size for the full window width in density-independent
   * pixels. On API 30 and up the width comes from the current window bounds, and below that from
   * the display metrics. For example, 1080 px at density 2.75 gives 392 dp.
   */
  private AdSize getAdSize() {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int widthPixels = displayMetrics.widthPixels;
		
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
	          WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
	          Rect bounds = windowMetrics.getBounds();
	          widthPixels = bounds.width();
	      }
		
	    float density = displayMetrics.density;

	    // The cast truncates, so 392.7 becomes 392.
	    int adWidth = (int) (widthPixels / density);

	    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	  }
}
