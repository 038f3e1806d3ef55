/*
 * The cover screen of the song book: on creation it loads saved favorites, font size and page look
 * from the "HCSSetting" preferences into the shared HCSApplication object, which the other screens
 * then read. It wires each toolbar button, the book cover and the whole page to open another
 * screen or the song reader. Screens that open the reader first set current (zero-based song
 * index) and isFav on that shared object, and the reader is started afterwards. initLoad runs
 * after the layout and buttons are looked up, since it attaches listeners to them. It also starts
 * the Mobile Ads SDK and defers loading an adaptive banner until the ad container has been laid
 * out.
 */
package com.ralberex.hcs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

public class CoverPageActivity extends Activity {

    /**
     * Application-wide state shared with the other screens; assigned in onCreate before initLoad
     * writes favorites and settings into it.
     */
    private HCSApplication objHCSApp;
    private FrameLayout adContainerView;
    View rootView;
    ImageButton ibSearch;
    ImageButton ibShare;
    ImageButton ibSortList;
    ImageButton ibSettings;
    ImageButton ibGoto;
    ImageButton ibGotoPage;
    ImageButton ibFavItems;
    ImageButton ibOpenFav;
    ImageButton btnMoreApps;
    ImageButton btnRatings;
    ImageButton btnBookCover;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this screen is in front.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppRater.app_launched(this);
        setContentView(R.layout.coverpage);
        // Must be set before initLoad, which fills its favorites, font size and page look.
        this.objHCSApp = (HCSApplication) getApplication();
        this.ibSearch = (ImageButton) findViewById(R.id.btnSearch);
        this.ibShare = (ImageButton) findViewById(R.id.btnShare);
        this.ibSortList = (ImageButton) findViewById(R.id.btnSortList);
        this.ibSettings = (ImageButton) findViewById(R.id.btnSettings);
        this.ibGoto = (ImageButton) findViewById(R.id.btnGoto);
        this.ibGotoPage = (ImageButton) findViewById(R.id.btnGotoPage);
        this.ibFavItems = (ImageButton) findViewById(R.id.btnFavItems);
        this.ibOpenFav = (ImageButton) findViewById(R.id.btnOpenFav);
        this.btnMoreApps = (ImageButton) findViewById(R.id.btnMoreApps);
        this.btnRatings = (ImageButton) findViewById(R.id.btnRatings);
        this.btnBookCover = (ImageButton) findViewById(R.id.btnBookCover);

        rootView = findViewById(R.id.coverpage);
        // Runs last because it sets listeners on the buttons found above and needs objHCSApp
        // already assigned.
        initLoad();
    }

    /**
     * Rebuilds the favorites from preferences on every creation of this screen, replacing any
     * earlier arrLstFav and favList, then attaches all click handlers and starts the ad setup.
     */
    private void initLoad() {

        //init favlist
        this.objHCSApp.arrLstFav = new ArrayList<Integer>();
        int counter = 0;
        int favListSize = 0;
        SharedPreferences settings = getSharedPreferences("HCSSetting", MODE_PRIVATE);
        // "ERROR" is the default that marks no saved favorites; in that case the parsing loop is
        // skipped and arrLstFav stays empty.
        String ss = settings.getString("favorite", "ERROR");
        favListSize = settings.getInt("favoritecount", 0);
        this.objHCSApp.pageLook = settings.getString("look", "bw");
        // The length comes from the stored count, not from the token string, so the count must be
        // at least the number of tokens, because each token fills the next slot; with no count
        // stored the array is empty.
        this.objHCSApp.favList = new int[favListSize];

        // Default font size is 15 when none is saved; CustomAdapter applies this value to list
        // rows.
        this.objHCSApp.globalfontSize = settings.getInt("size", 15);
        if (!ss.trim().equals("ERROR")) {

            // favorites are stored as "#"-separated song positions
            StringTokenizer st = new StringTokenizer(ss, "#");
            // Example: "3#10#25" gives arrLstFav [3, 10, 25], favList [3, 10, 25] and current 3; a
            // non-numeric token makes Integer.valueOf throw NumberFormatException.
            while (st.hasMoreTokens()) {
                Integer d = Integer.valueOf(st.nextToken());
                int position = d;
                this.objHCSApp.arrLstFav.add(d);
                objHCSApp.favList[counter] = position;
                // Only the first favorite sets current, so favorites mode starts on it.
                if (counter == 0) {
                    this.objHCSApp.current = position;
                }
                counter++;
            }

        }

        ibSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(objHCSApp, SearchActivity.class));

            }
        });
        ibShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareHCS();
            }
        });
        ibSortList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                actionSortList();

            }
        });
        ibSettings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                actionSettings();
            }
        });
        ibGoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                actionGoto();

            }
        });
        ibGotoPage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                actionGotoPage();

            }
        });
        ibFavItems.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                actionFavItems();

            }
        });
        ibOpenFav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                actionOpenFav();

            }
        });
        btnMoreApps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openMoreApps();

            }
        });
        btnRatings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openRatings();

            }
        });
        // Both the cover button and a tap anywhere on the page layout open the full book from its
        // first song.
        btnBookCover.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callBook(0);

            }
        });

        // The completion callback is empty; the banner load below does not wait for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Requests from the listed devices are served test ads; this must be set before loadBanner
        // builds its request, which it is, because loadBanner runs later through post.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("71B9BF8B9965C8C5B3E219D27E6C361E","1168F6CBFFEBBD53A7DFEE20DF1069C9","TEST_EMULATOR"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainerView = findViewById(R.id.ad_view_container);
        // post runs loadBanner on the main thread after this setup returns and the container is
        // queued for layout.
        adContainerView.post(this::loadBanner);

        RelativeLayout pageLayout = (RelativeLayout) findViewById(R.id.coverpage);
        pageLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callBook(0);
            }
        });


    }

    /**
     * flag 0 opens all songs from the first (current 0); flag 1 keeps current as set earlier and
     * is refused with a toast when there are no favorites.
     */
    private void callBook(int flag) {

        this.objHCSApp.isFav = flag;
        if (flag == 0) {
            this.objHCSApp.current = 0;
        }
        // An empty or null favorites list blocks only flag 1; flag 0 still opens the reader.
        if (this.objHCSApp.favList == null || this.objHCSApp.favList.length == 0) {

            if (flag == 1) {
                Toast.makeText(getApplicationContext(), "No Favorite is available. Go to Settings or Open All", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        Intent intentHCSAct = new Intent(this, HCSActivity.class);
        startActivity(intentHCSAct);
    }

    private void actionSortList() {
        Intent intentSortList = new Intent(this, com.ralberex.hcs.SortList.class);
        startActivity(intentSortList);
    }

    private void actionSettings() {
        Intent intentSettings = new Intent(this, com.ralberex.hcs.HCSSetting.class);
        intentSettings.putExtra("From", 0);
        startActivity(intentSettings);
    }


    private void actionGoto() {
        Intent intentChapterList = new Intent(this, com.ralberex.hcs.ChapterList.class);
        startActivity(intentChapterList);
    }

    /**
     * Shows a dialog asking for a one-based song number, checks it against headingSize, and on
     * success opens the reader on that song in all-songs mode.
     */
    private void actionGotoPage() {
        Dialog dialogGotoPage = new Dialog(this);
        dialogGotoPage.setContentView(R.layout.gotopagedialog);
        dialogGotoPage.setTitle("Select Song Number");
        Button btnGOTOPage = (Button) dialogGotoPage.findViewById(R.id.btnentercatno);
        Button btnGoBack = (Button) dialogGotoPage.findViewById(R.id.btncancel);
        btnGOTOPage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast toast;
                TextView gpDialog = (TextView) dialogGotoPage.findViewById(R.id.txtgotocat);
                String rawPageNo = gpDialog.getText().toString();
                // An empty entry only shows the range prompt, and so does a number too long for an int.
                if (rawPageNo.trim().equals("")) {
                    toast = Toast.makeText(getApplicationContext(), "Enter Song from 1 to " + objHCSApp.headingSize, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    LinearLayout toastContainer = (LinearLayout) toast.getView();
                    // A text toast has no view from Android 11 on; its text is then left as it is.
                    if (toastContainer != null) {
                        TextView toastMessage = (TextView) toastContainer.getChildAt(0);
                        toastMessage.setTextSize(25);
                    }
                    toast.show();
                } else {
                    int pageNo = 0;
                    try {
                        pageNo = Integer.parseInt(rawPageNo.trim());
                    } catch (NumberFormatException e) {
                        // Too many digits: pageNo stays 0, which is out of range.
                    }
                    // Example with headingSize 500: "0" and "501" show the range prompt again, "1"
                    // sets current 0 and "500" sets current 499.
                    if (pageNo < 1 || pageNo > objHCSApp.headingSize) {
                        toast = Toast.makeText(getApplicationContext(), "Enter Song from 1 to " + objHCSApp.headingSize, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        LinearLayout toastContainer = (LinearLayout) toast.getView();
                        if (toastContainer != null) {
                            TextView toastMessage = (TextView) toastContainer.getChildAt(0);
                            toastMessage.setTextSize(25);
                        }
                        toast.show();
                    } else {
                        // The reader uses zero-based positions, so the entered number is reduced
                        // by one.
                        objHCSApp.current = pageNo - 1;
                        // Clearing isFav makes the reader show all songs rather than favorites.
                        objHCSApp.isFav = 0;
                        startActivity(new Intent(objHCSApp, HCSActivity.class));
                        // The dialog is dismissed only on a valid number, so a wrong entry can be
                        // corrected in place.
                        dialogGotoPage.dismiss();
                    }

                }

            }
        });
        btnGoBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogGotoPage.dismiss();
            }
        });
        dialogGotoPage.show();

    }

    private void actionFavItems() {
        Intent intentFavItem = new Intent(this, FavoriteActivity.class);
        startActivity(intentFavItem);
    }

    private void actionOpenFav() {
        // Set before the favorites list opens, so the reader started from there runs in favorites
        // mode.
        this.objHCSApp.isFav = 1;
        startActivity(new Intent(this, FavChapterList.class));
    }

    private void openMoreApps(){
        startActivity(new Intent(this, OtherApps.class));
    }


    /**
     * Tries the store app's market URI first; if no app handles it, ActivityNotFoundException is
     * caught and the web store page is opened instead.
     */
    private void openRatings(){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
    /**
     * Builds a fresh AdView each call; clearing the container first keeps only one ad view in it.
     */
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

    /**
     * Converts the usable window width from pixels to density-independent units for the adaptive
     * banner; example: 1080 px at density 2.75 gives (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float widthPixels = displayMetrics.widthPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the current window bounds are used, which follow split-screen sizes
            // rather than the full display.
            widthPixels = this.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        }
        float density = displayMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Shares a promotional text through a chooser; Html.fromHtml turns the markup into styled text
     * with line breaks and links before it is put in EXTRA_TEXT.
     */
    private void shareHCS(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("Hindi Christian Song Book application is a collection of Christian Song lyrics. "
                + "It has 868 songs from all Christian denominations. It is the only application which has huge  list of songs."
                + " You can add your favorite songs in the favorite list for quick access. <br><br>" +
                "<a href=\"https://play.google.com/store/apps/details?id=com.ralberex.hcs\">Click here to download the application</a><br><br>" +
                "With Warn Regards<br>Songbook Team<br>" +
                "Contact: contact@songbook.example<br>" +
                "<a href=\"www.songbook.example\">www.songbook.example</a>"));

        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }
}
