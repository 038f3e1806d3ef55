/*
 * Robolectric tests of the cover page driven through its buttons: loading saved settings and the
 * ad banner, opening the first song, the go-to-song dialog's range check, sharing, rating with its
 * web fallback, and the more-apps grid. Each test builds a fresh CoverPageActivity and reads what
 * it launched through the shadow's next started intent.
 */
package com.ralberex.hcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CoverPageTest {

    /**
     * setup() runs the activity through creation, start and resume, so every listener is set
     * before a test clicks.
     */
    private CoverPageActivity start() {
        return Robolectric.buildActivity(CoverPageActivity.class).setup().get();
    }

    @Test
    public void startLoadsSavedSettingsAndShowsBanner() {
        // Written before the cover page starts, so it reads them while starting; "1#3#" is the
        // form FavoriteActivity stores.
        RuntimeEnvironment.getApplication().getSharedPreferences("HCSSetting", 0).edit()
                .putString("favorite", "1#3#").putInt("favoritecount", 2)
                .putString("look", "wb").putInt("size", 18).commit();
        CoverPageActivity cover = start();
        // Runs the work posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        HCSApplication app = (HCSApplication) cover.getApplication();
        // "1#3#" is split into the 0-based song indexes 1 and 3, held both in the list and in the
        // array.
        assertEquals(Arrays.asList(1, 3), app.arrLstFav);
        assertArrayEquals(new int[] {1, 3}, app.favList);
        assertEquals("wb", app.pageLook);
        assertEquals(18, app.globalfontSize);
        FrameLayout ad = cover.findViewById(R.id.ad_view_container);
        // The banner is expected as the first child of its container.
        assertTrue(ad.getChildAt(0) instanceof AdView);
    }

    @Test
    public void bookCoverAndPageTapOpenTheFirstSong() {
        CoverPageActivity cover = start();
        HCSApplication app = (HCSApplication) cover.getApplication();
        // Both the book cover button and the cover page itself are tried; current is set to 3
        // before each, so the check shows the click resets it to 0 rather than leaving it.
        for (int id : new int[] {R.id.btnBookCover, R.id.coverpage}) {
            app.current = 3;
            cover.findViewById(id).performClick();
            Intent next = shadowOf(cover).getNextStartedActivity();
            assertEquals(HCSActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(0, app.current);
            assertEquals(0, app.isFav);
        }
    }

    @Test
    public void goToSongOpensAValidNumberAndPromptsOtherwise() {
        CoverPageActivity cover = start();
        HCSApplication app = (HCSApplication) cover.getApplication();
        cover.findViewById(R.id.btnGotoPage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.txtgotocat);
        // Each wrong entry must keep the dialog open, show the range toast and start nothing:
        // empty, 6 above the five songs, 0 below 1, and an eleven-digit number too large for an
        // int.
        for (String wrong : new String[] {"", "6", "0", "99999999999"}) {
            number.setText(wrong);
            dialog.findViewById(R.id.btnentercatno).performClick();
            assertEquals("Enter Song from 1 to 5", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            // getNextStartedActivity gives null when nothing was started since the last call.
            assertEquals(null, shadowOf(cover).getNextStartedActivity());
        }
        // Set to 1 first, so the check below shows that a valid entry resets it to 0.
        app.isFav = 1;
        // The spaces are trimmed, and song 3 becomes the 0-based index 2.
        number.setText(" 3 ");
        dialog.findViewById(R.id.btnentercatno).performClick();
        assertEquals(HCSActivity.class.getName(), shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, app.current);
        assertEquals(0, app.isFav);
        assertFalse(dialog.isShowing());

        // A second dialog is opened to check that cancel closes it.
        cover.findViewById(R.id.btnGotoPage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btncancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareOffersTheAppInATextChooser() {
        CoverPageActivity cover = start();
        cover.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(cover).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/*", send.getType());
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Christian Song"));
    }

    @Test
    public void rateOpensTheStorePageElseTheWebPage() {
        CoverPageActivity cover = start();
        // The first tap opens the store's market: link.
        cover.findViewById(R.id.btnRatings).performClick();
        assertEquals("market://details?id=com.ralberex.hcs",
                shadowOf(cover).getNextStartedActivity().getDataString());

        // From here startActivity fails for any intent no activity resolves, so the market: link
        // cannot open and the cover page must fall back to the web page, which the next step makes
        // resolvable.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.ralberex.hcs"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        cover.findViewById(R.id.btnRatings).performClick();
        assertEquals(web.getDataString(), shadowOf(cover).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsListsTwentySevenAppsAndOpensTheTappedLink() {
        // fromCover presses the button, checks which screen was started and builds that screen.
        OtherApps apps = ListsTest.fromCover(R.id.btnMoreApps, OtherApps.class);
        GridView grid = apps.findViewById(R.id.otherappsgridview);
        assertEquals(27, grid.getAdapter().getCount());
        assertEquals(1, grid.getNumColumns());
        // performItemClick needs a row view; position 2 is the third app, whose link is checked
        // below.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 0);
        Intent open = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ralberex.lomehb", open.getDataString());
    }
}
