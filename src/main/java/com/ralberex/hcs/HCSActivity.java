/*
 * Shows one song at a time, taking its heading and text from arrays read out of raw resources and
 * indexed by the position held in the shared HCSApplication object (current, plus currentFav,
 * favList and isFav for favorites mode). onCreate sets up a full-screen window, and initLoad then
 * reads the arrays, wires the buttons, restores favorites from SharedPreferences and shows the
 * current song. After that a banner ad is loaded once the layout is done. Buttons and horizontal
 * swipes, which reach onTouchEvent through dispatchTouchEvent, move the position with wrap-around,
 * or step through favList when favorites mode is on, then call openPage to redraw. Share and copy
 * rebuild the song text from the raw/d<n> resource and hand it to the clipboard or a share
 * chooser.
 */
package com.ralberex.hcs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.StringTokenizer;

public class HCSActivity extends Activity {
	/**
	 * Application-wide state that survives restarts of this activity; navigation, favorites, font
	 * size and page look are all read from and written to it.
	 */
	private HCSApplication objHCSApp;
	/**
	 * Touch-down coordinates, kept until ACTION_UP so the swipe distance can be measured.
	 */
	private float oldX, oldY;
	String[] heading;
	String[] description;
	/**
	 * Smallest horizontal travel, in pixels, that counts as a swipe; shorter moves are ignored by
	 * onTouchEvent.
	 */
	int ignoreSize = 15;
	TextView tvHeading=null;
	TextView tvDescription=null;
	LinearLayout llSongs=null;
	ImageButton ibShare;
	ImageButton ibCopy;
	ImageButton ibNext;
	ImageButton ibPrev;
	ImageButton ibHome;
	ImageButton ibYouTube;
	View rootView;
	private FrameLayout adContainerView;
    private Resources resources;
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
    	// requestWindowFeature has to run before setContentView, or Android throws at runtime.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.songpage);
		objHCSApp = (HCSApplication)getApplication();
		rootView = findViewById(R.id.songpage);
        
        // initLoad finds the views and fills the arrays, so it has to run after setContentView.
        initLoad();
        admobSetup();
	}
	
	private void initLoad(){
    	// Checks the favList left over from earlier; with no favorites, favorites mode is turned
    	// off so navigation never indexes an empty array.
    	if(objHCSApp.favList == null || objHCSApp.favList.length == 0)
    		objHCSApp.isFav=0;
		resources = this.getResources();
		try {
    		// Each heading line gets a 1-based number prefix from readFileData.
    		heading=readFileData(getResources().openRawResource(R.raw.heading));
    		// Option 0 reads every description from one file, one line per song; option 1 reads a
    		// whole file raw/d0 … raw/d(headingSize-1) per song, keeping line breaks.
    		if(objHCSApp.descriptionGetOption == 0){
    			description = readFileData(getResources().openRawResource(R.raw.description));
    		}
    		else if(objHCSApp.descriptionGetOption == 1){
    			description = new String[objHCSApp.headingSize];
    			for (int i=0;i<objHCSApp.headingSize;i++){
    				// The name is resolved at runtime from the package and the index; an unknown
    				// name gives id 0, and openRawResource then throws, which the catch below
    				// handles.
    				int resourceId = resources.getIdentifier(getApplicationContext().getPackageName() + ":raw/d"+i, null, null);
    		        InputStream is = this.getResources().openRawResource(resourceId);
    		        StringBuilder strBuilder = readFileDataForFile(is);
    		        description[i]=strBuilder.toString();
    			}
    		}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "System Error. Sorry for inconvenience", Toast.LENGTH_SHORT).show();
		}
		tvHeading=(TextView)findViewById(R.id.heading);
   	    tvDescription=(TextView)findViewById(R.id.desc);
   	    llSongs=(LinearLayout)findViewById(R.id.prayercontent);
   	    
   	    ibShare=(ImageButton)findViewById(R.id.btnShare);
   	    ibCopy=(ImageButton)findViewById(R.id.btnCopy);
   	    ibNext=(ImageButton)findViewById(R.id.btnNext);
   	    ibPrev=(ImageButton)findViewById(R.id.btnPrev);
   	    
   	    ibNext.setOnClickListener(v -> {
			// Next: with headingSize 10 and current 9, current wraps to 0; in favorites mode
			// current is then replaced by the next favList entry, also wrapping.
			objHCSApp.current++;
			if(objHCSApp.current == objHCSApp.headingSize)
				objHCSApp.current=0;
			if(objHCSApp.isFav==1) {
				objHCSApp.currentFav++;
				if(objHCSApp.currentFav==objHCSApp.favList.length) {
					objHCSApp.current=objHCSApp.favList[0];
					objHCSApp.currentFav=0;
				}
				else
					objHCSApp.current=objHCSApp.favList[objHCSApp.currentFav];
   	    	}
			openPage(objHCSApp.current);
   	    });
	
   	    ibPrev.setOnClickListener(v -> {
			// Previous mirrors Next: -1 wraps to the last song, and currentFav -1 wraps to the
			// last favorite.
			objHCSApp.current--;
			if(objHCSApp.current == -1)
				objHCSApp.current=objHCSApp.headingSize-1;
			if(objHCSApp.isFav==1) {
				objHCSApp.currentFav--;
				if(objHCSApp.currentFav==-1) {
					objHCSApp.current=objHCSApp.favList[(objHCSApp.favList.length-1)];
					objHCSApp.currentFav=objHCSApp.favList.length-1;
				}
				else
					objHCSApp.current=objHCSApp.favList[objHCSApp.currentFav];
   	    	}
			openPage(objHCSApp.current);
   	    });
	
   	    ibShare.setOnClickListener(view -> {
   	    	shareVerse();
   	    });
		
   	    ibCopy.setOnClickListener(view -> {
   	    	copyVerseToClipboard();
   	    });
   	    
   	    ibYouTube = findViewById(R.id.btnYouTube);
   	    ibYouTube.setOnClickListener(view -> {
			openYouTube(objHCSApp.current);
   	    });
   	    
   	    ibHome = findViewById(R.id.btnHome);
   	    ibHome.setOnClickListener(view -> {
			// The activity finishes before the cover page starts, so Home does not leave this page
			// on the back stack.
			finish();
			startActivity(new Intent(objHCSApp, CoverPageActivity.class));
   	    });
		
		// Colours are applied only after the views above have been looked up.
		setLookAndFeel();
		tvHeading.setTextSize(objHCSApp.globalfontSize);
		tvDescription.setTextSize(objHCSApp.globalfontSize);			
		String kruti = "fonts/hindi.ttf";
	    // The text is stored in this custom font's encoding, so both views need the asset typeface
	    // to show it.
	    Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(),kruti);
		tvHeading.setTypeface(face);
		tvDescription.setTypeface(face);
		//favorite load
		String favlist="ERROR";
		int sizeOfFav=0;		
		// Favorites are stored as a "#"-separated string plus a count; "3#7#" with count 2 becomes
		// favList {3, 7}, and the default "ERROR" leaves the array all zeros at the stored size.
		SharedPreferences settings = getSharedPreferences("HCSSetting", MODE_PRIVATE);
		favlist = settings.getString("favorite", "ERROR");
		sizeOfFav = settings.getInt("favoritecount", 0);
		objHCSApp.favList = new int[sizeOfFav];
		if(!favlist.trim().equals("ERROR")){
			StringTokenizer token= new StringTokenizer(favlist,"#");
			int tempCount=0;
			int tempNumber=0;
			while(token.hasMoreTokens()){
				tempNumber=Integer.parseInt(token.nextToken());
				objHCSApp.favList[tempCount]=tempNumber;
				tempCount++;
			}
		}
		// A negative position means no song yet: start at 0, or at a favorite in favorites mode.
		if(objHCSApp.current<0){
			objHCSApp.current=0;
			if(objHCSApp.isFav==1){
				objHCSApp.current=objHCSApp.favList[objHCSApp.currentFav];
				objHCSApp.currentFav=0;
			}
		}
   	    else{
   	    	// favList is ascending after saveFavorite, so a current beyond its last entry is
   	    	// pulled back to the last favorite.
   	    	if(objHCSApp.isFav==1 && objHCSApp.current>objHCSApp.favList[(objHCSApp.favList.length-1)]){
				objHCSApp.current = objHCSApp.favList[objHCSApp.favList.length-1];
				objHCSApp.currentFav = objHCSApp.favList.length-1;
   	    	}
			System.out.println("--> array "+ Arrays.toString(heading));
   	    }
		
		// The index must lie inside both arrays; the clamping above keeps it in range for the
		// favorites case.
		tvHeading.setText(heading[objHCSApp.current]);
	    tvDescription.setText(description[objHCSApp.current]);
	    objHCSApp.changeTextFormat(tvHeading,heading[objHCSApp.current],"$$",1,2);
		getSpecialColorCount(objHCSApp.current);
	}
	
	/**
	 * "bw" gives a black page with white text and a white heading bar, "wb" the reverse; any other
	 * value leaves the colours unchanged.
	 */
	private void setLookAndFeel(){
		if(objHCSApp.pageLook.trim().equals("bw")){
			llSongs.setBackgroundColor(Color.BLACK);
			tvDescription.setBackgroundColor(Color.BLACK);
			tvDescription.setTextColor(Color.WHITE);
			tvHeading.setBackgroundColor(Color.WHITE);
			tvHeading.setTextColor(Color.BLACK);
		}
		else if(objHCSApp.pageLook.trim().equals("wb")){
			llSongs.setBackgroundColor(Color.WHITE);
			tvDescription.setBackgroundColor(Color.WHITE);
			tvDescription.setTextColor(Color.BLACK);
			tvHeading.setBackgroundColor(Color.BLACK);
			tvHeading.setTextColor(Color.WHITE);		
		}
	}
	
	private void admobSetup() {
	    // Initialization runs asynchronously and its completion callback does nothing, so the
	    // banner request below does not wait for it.
	    MobileAds.initialize(this, initializationStatus -> {
	    });
	    MobileAds.setRequestConfiguration(
	    		new RequestConfiguration.Builder()
            .setTestDeviceIds(Arrays.asList("71B9BF8B9965C8C5B3E219D27E6C361E","1168F6CBFFEBBD53A7DFEE20DF1069C9","TEST_EMULATOR"))
            .build());
	    // The container view sets the width used by getAdSize.
	    adContainerView = findViewById(R.id.ad_view_container);
	    // Since we're loading the banner based on the adContainerView size, we need to wait until this
	    // view is laid out before we can get the width.
	    adContainerView.post(() -> loadBanner());
	}
	
	/**
	 * Returns an array sized headingSize with each line prefixed by its 1-based number, e.g. first
	 * line "abc" becomes "1- abc". Fewer lines leave null entries, and more lines throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] readFileData(InputStream is) throws  IOException{
        String[] data=new String[objHCSApp.headingSize];
        String strLine = null;
        DataInputStream in = new DataInputStream(is);
        int count=0;
        int i=1;
        while ((strLine = in.readLine()) != null){
            data[count]=i+"- "+strLine;
            count++;
            i++;
        }
        // Both streams are closed here, so callers must not reuse the stream they passed in.
        in.close();
        is.close();
        return data;
    }

	/**
	 * Joins all lines with a "\n" after each one, including the last, so the result keeps the
	 * file's line layout.
	 */
	private StringBuilder readFileDataForFile(InputStream is) throws  IOException{
        StringBuilder sb = new StringBuilder();
        String strLine = null;
        DataInputStream in = new DataInputStream(is);
        while ((strLine = in.readLine()) != null){
        	sb.append(strLine);
        	sb.append("\n");
        }
        in.close();
        is.close();
        return sb;
    }
	
	/**
	 * Turns a horizontal swipe into Previous or Next. Down at x=100 and up at x=40 gives
	 * differenceX -60, which is more than 15 to the left, so Next. A move that is mainly vertical,
	 * or under 15 pixels sideways, is ignored.
	 */
	public boolean onTouchEvent(MotionEvent touchevent) {
		switch (touchevent.getAction()) {
	    	// when user first touches the screen we get x and y coordinate
	    	case MotionEvent.ACTION_DOWN: {
	    		oldX = touchevent.getX();
	    		oldY = touchevent.getY();
	    		break;
	    	}
	    	case MotionEvent.ACTION_UP: {
	    		float currentX = touchevent.getX();
	    		float currentY = touchevent.getY();
	    		float differenceX = currentX-oldX;
	    		float differenceY = currentY-oldY;
	    		float differenceXAbs = Math.abs(differenceX);	    		
	    		float differenceYAbs = Math.abs(differenceY);
	    		// Vertical drags are left alone so the song text can still scroll.
	    		if(differenceYAbs>differenceXAbs)
	    			return false;
	    		if(differenceX < ignoreSize && differenceX > -ignoreSize)
	    			return false;
	    		// A rightward swipe goes back; wrap-around uses description.length rather than
	    		// headingSize.
	    		if(differenceX >= ignoreSize) {
					objHCSApp.current--;
					if(objHCSApp.current == -1)
						objHCSApp.current = description.length -1;
					
					// The look is applied again before openPage redraws the page.
					setLookAndFeel();
					if(objHCSApp.isFav==1) {
						objHCSApp.currentFav--;
						if(objHCSApp.currentFav==-1) {
							objHCSApp.current=objHCSApp.favList[(objHCSApp.favList.length-1)];
							objHCSApp.currentFav=objHCSApp.favList.length-1;
						}
						else
							objHCSApp.current=objHCSApp.favList[objHCSApp.currentFav];
		   	    	}
					openPage(objHCSApp.current); 
					
	    		}
	    		else if(differenceX < -ignoreSize){
					objHCSApp.current++;
					if(objHCSApp.current == description.length)
						objHCSApp.current=0;
					
					setLookAndFeel();
					if(objHCSApp.isFav==1) {
						objHCSApp.currentFav++;
						if(objHCSApp.currentFav==objHCSApp.favList.length) {
							objHCSApp.current=objHCSApp.favList[0];
							objHCSApp.currentFav=0;
						}
						else
							objHCSApp.current=objHCSApp.favList[objHCSApp.currentFav];
		   	    	}
					openPage(objHCSApp.current);
	    		}
	    		break;
	    	}
	    }
	    // Always false, so dispatchTouchEvent also passes every touch to the views.
	    return false;
	}
	
	/**
	 * Redraws the page for the given index. changeTextFormat is given objHCSApp.current, which
	 * matches currentPage only because every caller passes current.
	 */
	private void openPage(int currentPage){
		tvHeading.setText(heading[currentPage]);
	    tvDescription.setText(description[currentPage]);
	    
		tvHeading.setTextSize(objHCSApp.globalfontSize);
		tvDescription.setTextSize(objHCSApp.globalfontSize);
		
		objHCSApp.changeTextFormat(tvHeading,heading[objHCSApp.current],"$$",1,2);
		getSpecialColorCount(currentPage);
		String kruti = "fonts/hindi.ttf";
	    // The typeface is loaded again from assets on every page change.
	    Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(),kruti);
		tvHeading.setTypeface(face);
		tvDescription.setTypeface(face);
	}
	
	/**
	 * Every touch reaches onTouchEvent here before any child view gets it, so swipes are seen even
	 * over the scrolling text and buttons. onTouchEvent always returns false, so the views get the
	 * touch as well; the window's dispatch is called, not Activity's, which would call onTouchEvent
	 * a second time when no view takes the touch.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) { 
        if(onTouchEvent(ev)) {
            return true ;
        }
        return getWindow().superDispatchTouchEvent(ev);
    }
	
	/**
	 * Sorts the favorites, rebuilds favList, saves them and restarts the activity so initLoad
	 * reloads them. current becomes the first sorted favorite that is not above currentPage: with
	 * favorites [2, 5, 9] and page 6 it becomes 2, and if none qualifies it stays unchanged.
	 */
	private void saveFavorite(int currentPage,String showText){
		int tempCount=0;
		Collections.sort(objHCSApp.arrLstFav);
		objHCSApp.currentFav=0;
		int favCount=objHCSApp.arrLstFav.size();
		objHCSApp.favList = new int[favCount];
		StringBuilder sb = new StringBuilder();
		boolean next=false;
		for(tempCount=0;tempCount<favCount;tempCount++){
			int tempValue=objHCSApp.arrLstFav.get(tempCount);
			if(currentPage>=tempValue){
				if(!next){
					objHCSApp.current=tempValue;
					next=true;
				}
			}
			objHCSApp.favList[tempCount]=tempValue;
			sb.append(tempValue);
			sb.append("#");
		}
		SharedPreferences settings = getSharedPreferences("HCSSetting", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("favorite",sb.toString());
		editor.putInt("favoritecount", favCount);
		// commit writes synchronously, so the restarted activity reads the new values.
		editor.commit();
		// An empty list also ends favorites mode, so the restart does not index an empty favList.
		if(favCount==0) //close all
			objHCSApp.isFav=0; //Change the App to Non-Fav 
		// Recreating the activity runs onCreate and initLoad again with the updated favorites.
		finish();
		Intent i = new Intent(this, HCSActivity.class);
		startActivity(i);
		Toast.makeText(getApplicationContext(), showText, Toast.LENGTH_SHORT).show();
	}
	
	private void shareVerse(){
		// Takes the whole window, including the buttons, as the image to share.
		View rootView = getWindow().getDecorView().getRootView();
		rootView.setDrawingCacheEnabled(true);
	    Bitmap bitmap = rootView.getDrawingCache();
	    String myPath = Environment.getExternalStorageDirectory().getPath() + "/Download";
	    File myImage = new File(myPath, "hcs.png");
	    System.out.println("Actual Path --> "+myImage);
	    // The photos' content URI is shared when the image is saved there, as receivers can open it.
	    String savedImage = null;
		try {
		        FileOutputStream out = new FileOutputStream(myImage);
		        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		        out.flush();
		        out.close();
		        savedImage = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Screen", "screen");
		} catch (Exception e) {
		        e.printStackTrace();
		}
		// The stored text uses the custom font's encoding, so it is converted to Unicode before it
		// leaves the app.
		KrutiToUniCode ku = new KrutiToUniCode();
		StringBuilder strBuilderToShare=new StringBuilder();
		strBuilderToShare.append(ku.convertKrutiToUnicode(heading[objHCSApp.current]));
		strBuilderToShare.append("\n\n");
		// This needs raw/d<current> to exist whatever descriptionGetOption is. Otherwise
		// openRawResource throws Resources.NotFoundException, which is not caught here.
		int resourceIdSD = resources.getIdentifier(getPackageName() + ":raw/d"+objHCSApp.current, null, null);
	    InputStream isSD = getResources().openRawResource(resourceIdSD);
	    ArrayList<String> strBuilderSD=new ArrayList<String>();
	    try {
	    	strBuilderSD = readFileDataForFileAsHTML(isSD);
		} catch (IOException e) {
			e.printStackTrace();
		}
	    for(int size=strBuilderSD.size(),count=0;count<size;count++){
	    	strBuilderToShare.append(ku.convertKrutiToUnicode(strBuilderSD.get(count)));
	    	strBuilderToShare.append("\n");
	    }
	    strBuilderToShare.append("\n\n\n<a href=\"https://play.google.com/store/apps/details?id=com.ralberex.hcs\"> Shared from Hindi Christian Song Book </a>\n");
	    System.out.println("--> strBuilderToShare--> "+strBuilderToShare);
	    ClipboardManager clipboard=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip=ClipData.newPlainText("label", strBuilderToShare);
    	// When the clipboard or clip is missing the method returns here, and no share chooser is
    	// shown.
    	if (clipboard == null || clip == null) return;
        // From API 28 the old clip is cleared before the new one is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboard.clearPrimaryClip();
        }
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Text copied to clipboard" +" & "+"Image saved in photos.", Toast.LENGTH_SHORT).show();
        System.out.println("--> myPath.toString() ->"+myImage);
	    // The share prefers the content URI returned by MediaStore, otherwise a URI parsed from
	    // the file path.
	    Uri uri = Uri.parse(savedImage != null ? savedImage : myImage.toString());
	    Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Hindi Christian Songs");
	    String strSharebody = "You can download Hindi Christian Song Book Android Application from Google Play Store.Click here (https://play.google.com/store/apps/details?id=com.ralberex.hcs) to download the application";
        shareIntent.putExtra(Intent.EXTRA_TEXT, strSharebody);
	    // Only the image and a fixed promotional line go into the intent; the song text goes to
	    // the clipboard.
	    shareIntent.setType("image/*");
	    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Hindi Christian Song Book"));
	}
	
	/**
	 * Option 1 shares a screenshot file, option 0 shares the converted song text; any other value
	 * does nothing.
	 */
	private void shareCurrentSong(int shareOpt){
		if(shareOpt == 1){
			View screenView = rootView.getRootView();
			screenView.setDrawingCacheEnabled(true);
			// The cache is copied before it is disabled, because turning the drawing cache off
			// discards that bitmap.
			Bitmap screenshot = Bitmap.createBitmap(screenView.getDrawingCache());
			screenView.setDrawingCacheEnabled(false);
			OutputStream fout = null;
			String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Screenshots";
			File filePathDirs = new File(filePath);
			// The Screenshots folder is created if it is missing, and each share overwrites
			// hcs.png.
			if (!filePathDirs.exists()) 
				filePathDirs.mkdirs();
			File filePathToImage = new File(filePathDirs, "hcs" + ".png");
			try {
			    fout = new FileOutputStream(filePathToImage);
			    screenshot.compress(Bitmap.CompressFormat.PNG, 85, fout);
			    fout.flush();
			    fout.close();
			} catch (Exception e) {
			    e.printStackTrace();
			}
			Uri imagePath = Uri.fromFile(filePathToImage);
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_SUBJECT, "Hindi Christian Songs");
            share.putExtra(Intent.EXTRA_TEXT, "You can download Hindi Christian Song Book Android Application from Google Play Store.Click here (https://play.google.com/store/apps/details?id=com.ralberex.hcs) to download the application");
			share.putExtra(Intent.EXTRA_STREAM, imagePath);
			startActivity(Intent.createChooser(share, "Share Screenshot"));
		}
		else if(shareOpt == 0){
			KrutiToUniCode ku = new KrutiToUniCode();
			StringBuilder strBuilderToShare=new StringBuilder();
			strBuilderToShare.append(ku.convertKrutiToUnicode(heading[objHCSApp.current]));
			strBuilderToShare.append("\n\n");
			// This reads raw/d<current> whatever descriptionGetOption is.
			int resourceIdSD = resources.getIdentifier(getPackageName() + ":raw/d"+objHCSApp.current, null, null);
		    InputStream isSD = getResources().openRawResource(resourceIdSD);
		    ArrayList<String> strBuilderSD=new ArrayList<String>();
		    try {
		    	strBuilderSD = readFileDataForFileAsHTML(isSD);
			} catch (IOException e) {
				e.printStackTrace();
			}
		    for(int size=strBuilderSD.size(),count=0;count<size;count++){
		    	strBuilderToShare.append(ku.convertKrutiToUnicode(strBuilderSD.get(count)));
		    	strBuilderToShare.append("\n");
		    }
            strBuilderToShare.append("\n\n\n<a href=\"https://play.google.com/store/apps/details?id=com.ralberex.hcs\"> Shared from Hindi Christian Song Book </a>\n");
			// Create the Intent first
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			// Specify the type
			shareIntent.setType("text/*");
			// Add the text and the html link to share
			shareIntent.putExtra(Intent.EXTRA_TEXT, strBuilderToShare.toString());
			// Present the user with a way to pick which messaging app to use to
			// share the msg
			startActivity(Intent.createChooser(shareIntent, "Share using"));
		}
	}	
	
	private void copyVerseToClipboard(){
		// Index 0 is Text and 1 is HTML; the chosen index goes straight to copySongToClipboard.
		final CharSequence[] items = {"Text", "HTML"};  
		// A one-element array, because a lambda cannot assign to a plain local variable; it starts
		// at 0 to match the preselected item.
		final int[] shareOpt = { 0 };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Copy as Text or HTML");  
		builder.setSingleChoiceItems(items, 0, (dialog, which) -> shareOpt[0] = which)
		.setPositiveButton("OK", (dialog, which) -> copySongToClipboard(shareOpt[0])).setNegativeButton("Cancel",(dialog, which) -> {
			//Nothing to do
		});
		AlertDialog alert = builder.create();
		alert.show();    
	}
	
	/**
	 * Both formats start with a note about the needed font and keep the text in its original
	 * encoding, unlike sharing. Text uses the description already in memory; HTML reads
	 * raw/d<current> and joins its lines with <br>.
	 */
	private void copySongToClipboard(int copyOpt){
		StringBuilder table = new StringBuilder();
		table.append("You need Kruti Font to view the songs");
		if(copyOpt == 0){
			table.append("\n\n");
			table.append(heading[objHCSApp.current]);
			table.append("\n\n");
			table.append(description[objHCSApp.current]);
		}
		else if(copyOpt == 1){
			table.append("<br><br>");
			table.append(heading[objHCSApp.current]);
			table.append("<br><br>");
			int resourceId = resources.getIdentifier(getPackageName() + ":raw/d"+objHCSApp.current, null, null);
		    InputStream is = getResources().openRawResource(resourceId);
		    ArrayList<String> strBuilder=new ArrayList<String>();
		    try {
				strBuilder = readFileDataForFileAsHTML(is);
			} catch (IOException e) {
				e.printStackTrace();
			}
		    
		    for(int size=strBuilder.size(),count=0;count<size;count++){
		    	table.append(strBuilder.get(count));
		    	table.append("<br>");
		    }
		    table.append("<br>");
		}
		final ClipboardManager clipboard=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		// Even the HTML form goes on the clipboard as plain text, so the tags arrive as literal
		// characters.
		final ClipData clip=ClipData.newPlainText("Copied Text",table.toString());
		clipboard.setPrimaryClip(clip);
		Toast.makeText(getBaseContext(), "Song Copied to Clipboard Successfully", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns the lines without line terminators and without any HTML escaping; the name
	 * notwithstanding, it adds no markup.
	 */
	private ArrayList<String> readFileDataForFileAsHTML(InputStream is) throws IOException{
		ArrayList<String> sb = new ArrayList<String>();
		String strLine = null;
		DataInputStream in = new DataInputStream(is);
		while ((strLine = in.readLine()) != null){
			sb.add(strLine);
		}
		in.close();
		is.close();
		return sb;
	}

	private void openYouTube(int songID){
		// The title comes from objHCSApp.current, not from the songID argument.
		String songName=heading[objHCSApp.current];
		//Convert Kruti text to Unicode
		KrutiToUniCode ku = new KrutiToUniCode();
		songName=ku.convertKrutiToUnicode(songName);
		// Titles of one character or less, after trimming, start no search.
		if(songName!=null && songName.trim().length()>1){
			// Drops everything up to and including the first '.'; with no '.', indexOf gives -1
			// and the whole title is kept.
			songName=songName.substring(songName.indexOf(".")+1);
			Intent intent = new Intent(Intent.ACTION_SEARCH);
			// The intent is bound to one package, so startActivity throws
			// ActivityNotFoundException if that app is not installed.
			intent.setPackage("com.google.android.youtube");
			intent.putExtra("query", songName);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	private void loadBanner() {
	    // Create an ad request.
	    AdView adView = new AdView(this);
	    adView.setAdUnitId(objHCSApp.AD_UNIT_ID);
	    adView.setAdSize(getAdSize());
	    
	    // Replace ad container with new ad view.
	    adContainerView.removeAllViews();
	    adContainerView.addView(adView);
	    
	    // Start loading the ad in the background.
	    adView.loadAd(new AdRequest.Builder().build());
	}

	private AdSize getAdSize() {
	    // Determine the screen width (less decorations) to use for the ad width.
	    DisplayMetrics outMetrics = getResources().getDisplayMetrics();
	    // Display metrics give the width on older versions; from API 30 the current window bounds
	    // replace it.
	    float widthPixels = outMetrics.widthPixels;
	    //From API LEVEL 30 the window bounds are used, below that the display metrics width
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
	    	widthPixels = this.getWindowManager().getCurrentWindowMetrics().getBounds().width();
	    }
	    float density = outMetrics.density;

	    // Converts pixels to dp for the adaptive size, e.g. 1080 px at density 3.0 gives 360.
	    int adWidth = (int) (widthPixels / density);
	    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}
	
	/**
	 * Maps indices 0 to 9 to fixed counts, with 0 and 5 both mapping to 7; any other index returns
	 * 0.
	 */
	private int getSpecialColorCount(int index){
		int count=0;
		switch(index){
			case 0:case 5:
				count=7;
				break;
			case 1:
				count=11;
				break;
			case 2:
				count=31;
				break;
			case 3:
				count=4;
				break;
			case 4:
				count=8;
				break;
			case 6:
				count=22;
				break;
			case 7:
				count=27;
				break;
			case 8:
				count=10;
				break;
			case 9:
				count=9;
				break;
		}
		return count;
	}
}
