/*
 * Search screen with an on-screen keyboard of font-styled buttons that append their labels to the
 * query field, plus search and home buttons and a banner ad. onCreate sets up the window, the
 * rating prompt, the layout and the field's font. initLoad then wires the key buttons, the search
 * action, the home action and the ad setup. The search action passes the trimmed, upper-cased
 * query to SearchList. The banner is built through loadBanner and sized by getAdSize.
 */
package com.ralberex.hcs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

public class SearchActivity extends Activity {
	/**
	 * Query field; the key buttons append to it and the search button reads it.
	 */
	EditText etSearch;
	ImageButton btnSearch,btnHome;
	private  HCSApplication objHCSApp;
	private FrameLayout adContainerView;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	       
        // Keeps the display awake while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Called to rate app
        AppRater.app_launched(this);
        
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.search);
		objHCSApp = (HCSApplication) getApplication();
		etSearch = (EditText) findViewById(R.id.txtSearch);
		
		// The bold italic face from the bundled font makes typed text match the key labels.
		Typeface tf=Typeface.createFromAsset(objHCSApp.getAssets(),"fonts/hindi.ttf");
		etSearch.setTypeface(tf,Typeface.BOLD_ITALIC);
		
		btnSearch = (ImageButton) findViewById(R.id.btnSearch1);
        btnHome = (ImageButton) findViewById(R.id.btnHome);
		// Runs after btnSearch and btnHome are assigned, because initLoad attaches their
		// listeners.
		initLoad();
		
	
	}

	private void initLoad() {
		final Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/hindi.ttf");
		// These entries are used only for the loop count and the two checks below; otherwise each
		// key's label comes from the layout.
		String[] arrKey = {"v","b","m","\ufffd","," ,"d","\ufffd","[","x","?","p","N","t","?",">","<",".","r","\ufffd","=",")","/","u","i","\ufffd","c","H","e",";","\ufffd","j",":","y","o","'","\"","l","g","\ufffd","k","q","w","`","s","+","\ufffd","\ufffd","a","f","Z","~"};
		// arrKey's 51 entries must match the buttons key1 to key51 in the search layout.
		for(int i=0;i<arrKey.length;i++) {
			// Ids are looked up by name, key1 for i = 0 and so on. A missing id makes
			// getIdentifier return 0 and findViewById return null, so the next call would throw.
			String buttonID = "key" +(i+1);
			
			System.out.println("buttonID --->"+buttonID);
			final Button b1 = (Button) findViewById(getResources().getIdentifier(buttonID, "id", getPackageName()));
			b1.setTextColor(Color.BLACK);
			b1.setTextSize(35);
			
			
			// An entry of "and" or "at" replaces the button's label with the symbol; other entries
			// leave the layout label as it is.
			if(arrKey[i].trim().equals("and")){
				b1.setText("&");
			}else if(arrKey[i].trim().equals("at")){
				b1.setText("@");
			}
			b1.setTypeface(tf,Typeface.BOLD_ITALIC);
			b1.setOnClickListener(v -> {
				// Appends the key's current label and moves the cursor to the end, so the next key
				// lands after it.
				etSearch.setText(""+etSearch.getText()+b1.getText());
				etSearch.setSelection(etSearch.getText().length());
			});
			
		}
		btnSearch.setOnClickListener(v -> {
			String szSearchParam = etSearch.getText().toString();
			// Whitespace-only input counts as empty and only shows a hint.
			if (szSearchParam.trim().equals("")) {
				Toast.makeText(getApplicationContext(), "Enter song title to search" + szSearchParam, Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent(objHCSApp, SearchList.class);
				// Trimmed and upper-cased because SearchList compares it against upper-cased
				// resource lines.
				intent.putExtra("SearchParam", szSearchParam.trim().toUpperCase());
				startActivity(intent);
			}	
		});
		
		btnHome.setOnClickListener(v -> {
			// Finishes this screen before starting the cover page, so Back does not return here.
			finish();
			startActivity(new Intent(objHCSApp, CoverPageActivity.class));
			
		});
		
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
	          @Override
	          public void onInitializationComplete(InitializationStatus initializationStatus) {
	          }
	        });
			 
		  RequestConfiguration configuration = new RequestConfiguration.Builder()
			        .setTestDeviceIds(Arrays.asList("71B9BF8B9965C8C5B3E219D27E6C361E","1168F6CBFFEBBD53A7DFEE20DF1069C9", "TEST_EMULATOR")).build();
			MobileAds.setRequestConfiguration(configuration);

		    adContainerView = findViewById(R.id.ad_view_container);
		    // Posted so loadBanner runs after the container has been laid out.
		    adContainerView.post(
		            new Runnable() {
		              @Override
		              public void run() {
		                loadBanner();
		              }
		            });
	        
		
}
	
private void callBook(int fav) {
		objHCSApp.isFav = fav;
		if(objHCSApp.favList == null || objHCSApp.favList.length == 0) {
			if(fav == 1) {
			Toast.makeText(getApplicationContext(), "No Favorite is available. Go to Settings or Open All", Toast.LENGTH_SHORT).show();
		}else {
			startActivity(new Intent(this, HCSActivity.class));
		}
		}else{
			
			startActivity(new Intent(this, HCSActivity.class));
}
}

/**
 * Builds a fresh AdView, replaces anything in the container with it and requests an ad; the size
 * must be set before loadAd.
 */
private void loadBanner() {
    // Create a new ad view.
	AdView adView= new AdView(this);
    adView.setAdUnitId(objHCSApp.AD_UNIT_ID);
    adView.setAdSize(getAdSize());

    // Replace ad container with new ad view.
    adContainerView.removeAllViews();
    adContainerView.addView(adView);

    // Start loading the ad in the background.
    AdRequest adRequest = new AdRequest.Builder().build();
   
    adView.loadAd(adRequest);
  }

/**
 * Anchored adaptive size for the window width in dp, taken from window bounds on API 30 and up and
 * from display metrics below. For example, 720 px at density 2.0 gives 360 dp.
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

	int adWidth = (int) (widthPixels / density);

	return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
  }
}
