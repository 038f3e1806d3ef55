/*
 * Checks that the settings screen stores the look and text size in the HCSSetting preferences, and
 * that newly built song and settings screens read them back. It also checks that the cover page's
 * rating prompt follows the launch count and first-launch date kept in the apprater preferences,
 * which the test seeds between fresh cover starts.
 */
package com.ralberex.hcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * setup() runs creation, start and resume, so the cover's launch-time logic runs once per
     * call.
     */
    private static CoverPageActivity startCover() {
        return Robolectric.buildActivity(CoverPageActivity.class).setup().get();
    }

    @Test
    public void savedLookAndSizeAreStoredAndShapeTheSongPage() {
        HCSSetting settings = ListsTest.fromCover(R.id.btnSettings, HCSSetting.class);
        RadioGroup look = settings.findViewById(R.id.rgLook);
        Spinner size = settings.findViewById(R.id.spinnerSize);
        assertEquals(R.id.radioBW, look.getCheckedRadioButtonId());
        assertEquals(15, size.getSelectedItem());

        look.check(R.id.radioWB);
        // Position 3 of the size spinner is expected to hold 21, the int that the save stores.
        size.setSelection(3);
        settings.findViewById(R.id.btnSave).performClick();
        SharedPreferences prefs = settings.getSharedPreferences("HCSSetting", 0);
        assertEquals("wb", prefs.getString("look", null));
        assertEquals(21, prefs.getInt("size", 0));
        assertTrue(settings.isFinishing());

        // Built after the save, the page reads the stored look at creation: wb gives black text on
        // white, and 21 sp becomes 21 times scaledDensity pixels, compared with a small float
        // tolerance.
        HCSActivity page = Robolectric.buildActivity(HCSActivity.class).setup().get();
        TextView desc = page.findViewById(R.id.desc);
        assertEquals(Color.BLACK, desc.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) desc.getBackground()).getColor());
        assertEquals(21 * page.getResources().getDisplayMetrics().scaledDensity, desc.getTextSize(), 0.01);

        // A fresh settings screen restores the stored look instead of the radioBW default.
        HCSSetting again = Robolectric.buildActivity(HCSSetting.class).setup().get();
        assertEquals(R.id.radioWB, ((RadioGroup) again.findViewById(R.id.rgLook)).getCheckedRadioButtonId());
    }

    @Test
    public void ratePromptComesAfterSevenLaunchesAndThreeDaysUntilDeclined() {
        startCover();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        // With the first launch still recent, even a count of six must not prompt.
        rater.edit().putLong("launch_count", 6).commit();
        startCover();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Back-dating the first launch by four days meets the time rule. From 5, the next start
        // reaches 6 and stays silent, and the one after reaches 7 and prompts.
        rater.edit().putLong("launch_count", 5)
                .putLong("date_firstlaunch", System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000).commit();
        startCover();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        startCover();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());

        // Neutral dismisses without opting out, so the next start prompts again; idling the main
        // looper runs the click's posted work first.
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CoverPageActivity later = startCover();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());

        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.ralberex.hcs", shadowOf(later).getNextStartedActivity().getDataString());
        startCover();
        // Positive opted out, so no new dialog is created and the latest stays the dismissed one.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(prompt.isShowing());

        // Clearing dontshowagain re-enables the prompt, so the test can check that Negative opts
        // out as well.
        rater.edit().putBoolean("dontshowagain", false).commit();
        startCover();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        startCover();
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }
}
