/*
 * Drives the song page by setting a song index on the application before each build. It then
 * checks the heading and song text, wrapping navigation by buttons and swipes, and the share,
 * copy, YouTube and home actions through the intents, files and clipboard they leave behind. The
 * page and copied text use the font-specific strings, while share and search use Unicode.
 */
package com.ralberex.hcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SongPageTest {

    /**
     * current is a zero-based index set before setup so the page reads it at creation; index 3
     * shows heading number 4.
     */
    private static HCSActivity open(int song) {
        ((HCSApplication) RuntimeEnvironment.getApplication()).current = song;
        return Robolectric.buildActivity(HCSActivity.class).setup().get();
    }

    private static String heading(HCSActivity page) {
        return ((TextView) page.findViewById(R.id.heading)).getText().toString();
    }

    /**
     * Reads the first item of the primary clip; with nothing copied the clip is null and this
     * throws.
     */
    private static String clipboard(HCSActivity page) {
        ClipboardManager clipboard = page.getSystemService(ClipboardManager.class);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void showsTheNumberedHeadingWithItsMarkedPartAndTheSong() {
        HCSActivity page = open(3);
        TextView heading = page.findViewById(R.id.heading);
        TextView desc = page.findViewById(R.id.desc);
        assertEquals("4- LoxZ dk jktk", heading.getText().toString());
        // Exactly one coloured span is expected, covering characters 11 to 14, since the end index
        // 15 is exclusive.
        ForegroundColorSpan[] spans = ((Spanned) heading.getText()).getSpans(0, 100, ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(11, ((Spanned) heading.getText()).getSpanStart(spans[0]));
        assertEquals(15, ((Spanned) heading.getText()).getSpanEnd(spans[0]));
        assertTrue(desc.getText().toString().startsWith("LoxZ dk jktk vk;k gS\nnhuksa dk lkFkh cuk gS\n"));
        assertEquals(15 * page.getResources().getDisplayMetrics().scaledDensity, desc.getTextSize(), 0.01);
        assertEquals(Color.WHITE, desc.getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) desc.getBackground()).getColor());
    }

    @Test
    public void nextAndPreviousWrapAtTheEnds() {
        // Index 4 is the last song: Next wraps to index 0 (heading 1), then two Previous steps go
        // from 0 to 4 to 3 (heading 4).
        HCSActivity page = open(4);
        page.findViewById(R.id.btnNext).performClick();
        assertEquals("1- ;h'kq esjk pjokgk gS", heading(page));
        page.findViewById(R.id.btnPrev).performClick();
        page.findViewById(R.id.btnPrev).performClick();
        assertEquals("4- LoxZ dk jktk", heading(page));
    }

    @Test
    public void swipesGoToTheNextAndPreviousSong() {
        HCSActivity page = open(0);
        // Moving right to left advances and left to right goes back; from index 1, two back swipes
        // reach index 4 through the wrap.
        swipe(page, 250, 50, 200);
        assertEquals("2- \u00e7Hkq dh Lrqfr djks", heading(page));
        swipe(page, 50, 250, 200);
        swipe(page, 50, 250, 200);
        assertEquals("5- ijes'oj \u00e7se gS", heading(page));
        // A 10-pixel move is too short to count as a swipe and leaves the song unchanged.
        swipe(page, 100, 100 + 10, 200);
        assertEquals("5- ijes'oj \u00e7se gS", heading(page));
        // At height 15 the swipe starts over the heading and still advances, wrapping from index 4
        // to 0.
        swipe(page, 250, 50, 15);
        assertEquals("1- ;h'kq esjk pjokgk gS", heading(page));
    }

    /** A swipe at height y: 200 is over the song text, 15 over the heading. */
    private static void swipe(HCSActivity page, float fromX, float toX, float y) {
        // Down at 0 ms and up at 10 ms are sent to the whole activity through dispatchTouchEvent
        // rather than to one view.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void shareCopiesTheSongInUnicodeAndOffersTheScreenshot() throws Exception {
        // The screenshot is written as hcs.png in the external Download folder, which must exist
        // before Share is pressed.
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        HCSActivity page = open(0);
        Uri photo = Uri.parse("content://media/external/images/media/1");
        // Registering a stream for this media URI lets the content resolver accept the image
        // written there; the test expects Share to hand out exactly this URI.
        shadowOf(page.getContentResolver()).registerOutputStream(photo, new ByteArrayOutputStream());
        page.findViewById(R.id.btnShare).performClick();
        byte[] png = Files.readAllBytes(new File(download, "hcs.png").toPath());
        // Bytes 1 to 3 of any PNG file read PNG, after the leading signature byte.
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
        // The clipboard gets the song in Unicode, numbered with a dot rather than the heading's
        // dash.
        assertTrue(clipboard(page).startsWith("1. यीशु मेरा चरवाहा है\n\nयीशु मेरा चरवाहा है\nवह मुझको राह दिखाता है\n"));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(photo, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void copyPutsTheSongOnTheClipboardAsTextOrHtml() {
        HCSActivity page = open(1);
        page.findViewById(R.id.btnCopy).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's default choice copies plain text with newlines, beginning with a notice
        // line and the heading.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You need Kruti Font to view the songs\n\n2- \u00e7Hkq dh Lrqfr djks\n\n"
                + "\u00e7Hkq dh Lrqfr djks\nlkjs txr ds yksxks\nmldk \u00e7se egku gS\nlnk mldk /kU;okn djks A\n",
                clipboard(page));

        page.findViewById(R.id.btnCopy).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picking list position 1 switches to HTML, where each newline becomes <br>.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You need Kruti Font to view the songs<br><br>2- \u00e7Hkq dh Lrqfr djks<br><br>"
                + "\u00e7Hkq dh Lrqfr djks<br>lkjs txr ds yksxks<br>"
                + "mldk \u00e7se egku gS<br>lnk mldk /kU;okn djks A<br><br>", clipboard(page));
    }

    @Test
    public void youTubeSearchesForTheTitleInUnicode() {
        HCSActivity page = open(0);
        page.findViewById(R.id.btnYouTube).performClick();
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        assertEquals("com.google.android.youtube", search.getPackage());
        // The query is the title in Unicode with a leading space, sent as ACTION_SEARCH to the
        // YouTube app's package.
        assertEquals(" यीशु मेरा चरवाहा है", search.getStringExtra("query"));
    }

    @Test
    public void homeReturnsToTheCoverPage() {
        HCSActivity page = open(2);
        page.findViewById(R.id.btnHome).performClick();
        // Home starts the cover page by class and finishes the song page.
        assertEquals(CoverPageActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
