/*
 * Robolectric tests of the list screens reached from the cover page: the numbered song list, the
 * alphabetical list, the search keyboard and its results, choosing favourites, the favourites
 * list, and stepping through favourites on the song page. All screens in a test share one
 * application object, so a test sets the isFav flag or the preferences it depends on before
 * starting them. Row texts are compared with the titles as stored, in their Kruti Dev form.
 */
package com.ralberex.hcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * All activities built in a test use this object, so its fields carry state from one screen to
     * the next.
     */
    private static HCSApplication app() {
        return (HCSApplication) RuntimeEnvironment.getApplication();
    }

    /** Starts what the cover page's button starts. */
    static <T extends Activity> T fromCover(int button, Class<T> screen) {
        // The started screen is built with the very intent the cover page sent, so its extras
        // reach it.
        CoverPageActivity cover = Robolectric.buildActivity(CoverPageActivity.class).setup().get();
        cover.findViewById(button).performClick();
        Intent intent = shadowOf(cover).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String rowText(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        TextView text = row.findViewById(R.id.rowTextView);
        // Rows with a rowTextView child are handled, and so are rows that are themselves the
        // TextView.
        return (text != null ? text : (TextView) row).getText().toString();
    }

    /** Taps a row and checks that the song page opens at song. */
    private static void tapOpens(Activity screen, ListView list, int position, int song) {
        // A freshly built row view is passed, with position as both the place and the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertEquals(HCSActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // current is the 0-based song index.
        assertEquals(song, app().current);
    }

    @Test
    public void songListTapOpensThatSong() {
        // Set to 1 first, so the final check shows a tap in this list resets it to 0.
        app().isFav = 1;
        ChapterList list = fromCover(R.id.btnGoto, ChapterList.class);
        assertEquals(5, list.getListView().getCount());
        // Row 2 is the third song, numbered "3- " when the file is read.
        assertEquals("3- \u00d8wl ij ;h'kq", rowText(list.getListView(), 2));
        tapOpens(list, list.getListView(), 2, 2);
        assertEquals(0, app().isFav);
    }

    @Test
    public void alphabeticalListTapOpensThatSong() {
        SortList sort = fromCover(R.id.btnSortList, SortList.class);
        ListView list = sort.findViewById(R.id.mainListView);
        // The sorted list shows titles without numbers and in an order of its own: row 0 is the
        // third song's title, and row 1 opens song index 4.
        assertEquals("\u00d8wl ij ;h'kq", rowText(list, 0));
        assertEquals("LoxZ dk jktk", rowText(list, 4));
        tapOpens(sort, list, 1, 4);
    }

    @Test
    public void searchTypesTheKeysAndListsTheMatchingTitles() {
        SearchActivity search = fromCover(R.id.btnSearch, SearchActivity.class);
        EditText box = search.findViewById(R.id.txtSearch);
        // Presses the keys key1 to key51 in order; the box must hold the 51 characters they type.
        for (int key = 1; key <= 51; key++) {
            search.findViewById(search.getResources().getIdentifier("key" + key, "id", search.getPackageName())).performClick();
        }
        assertEquals("vbm\ufffd,d\ufffd[x?pNt?><.r\ufffd=)/ui\ufffdcHe;\ufffdj:yo'\"lg\ufffdkqw`s+\ufffd\ufffdafZ~",
                box.getText().toString());

        // An empty search only shows the prompt toast.
        box.setText("");
        search.findViewById(R.id.btnSearch1).performClick();
        assertEquals("Enter song title to search", ShadowToast.getTextOfLatestToast());

        // " lr" goes out trimmed and upper-cased as "LR", and exactly one title matches it.
        box.setText(" lr");
        search.findViewById(R.id.btnSearch1).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals("LR", intent.getStringExtra("SearchParam"));
        SearchList results = Robolectric.buildActivity(SearchList.class, intent).setup().get();
        assertEquals(1, results.getListView().getCount());
        assertEquals("\u00e7Hkq dh Lrqfr djks", rowText(results.getListView(), 0));
        tapOpens(results, results.getListView(), 0, 1);

        // A search with no match shows the toast and the results screen finishes itself.
        SearchList none = Robolectric.buildActivity(SearchList.class,
                new Intent().putExtra("SearchParam", "QQQ")).setup().get();
        assertEquals("No Search Result", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void choosingFavouritesStoresThemForTheFavouritesList() {
        FavoriteActivity choose = fromCover(R.id.btnFavItems, FavoriteActivity.class);
        ListView list = choose.findViewById(R.id.mainListView);
        // Taps on 3 then 1 are stored sorted as "1#3#" with count 2.
        for (int position : new int[] {3, 1}) {
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
        SharedPreferences prefs = choose.getSharedPreferences("HCSSetting", 0);
        assertEquals("1#3#", prefs.getString("favorite", null));
        assertEquals(2, prefs.getInt("favoritecount", 0));
        assertTrue(((CheckBox) list.getAdapter().getView(3, null, list).findViewById(R.id.rowCheckBox)).isChecked());

        // Built without an intent; it lists the favourites held by the shared application, the row
        // text keeping the "$$" markers as read.
        FavChapterList favourites = Robolectric.buildActivity(FavChapterList.class).setup().get();
        ListView favList = favourites.findViewById(R.id.mainListView);
        assertEquals(2, favList.getCount());
        assertEquals("4- LoxZ dk $$jktk$$", rowText(favList, 1));

        // Tapping row 1 again unticks it, leaving only song index 3 both stored and in favList.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("3#", prefs.getString("favorite", null));
        assertEquals(1, prefs.getInt("favoritecount", 0));
        assertArrayEquals(new int[] {3}, app().favList);
    }

    @Test
    public void favouritesOpenInFavouritesModeAndStepThroughThemOnly() {
        // Stored before the cover page starts, so it loads favourites 1 and 3.
        RuntimeEnvironment.getApplication().getSharedPreferences("HCSSetting", 0).edit()
                .putString("favorite", "1#3#").putInt("favoritecount", 2).commit();
        FavChapterList favourites = fromCover(R.id.btnOpenFav, FavChapterList.class);
        ListView list = favourites.findViewById(R.id.mainListView);
        // Row 0 is the first favourite, song index 1, numbered "2- ".
        assertEquals("2- \u00e7Hkq dh Lrqfr djks", rowText(list, 0));
        // Row 1 opens song index 3 and sets favourites mode.
        tapOpens(favourites, list, 1, 3);
        assertEquals(1, app().isFav);

        // The song page opens at index 3, the last favourite; Next wraps to the first favourite
        // (index 1), Prev wraps back to index 3, and a further Prev goes back to index 1.
        HCSActivity page = Robolectric.buildActivity(HCSActivity.class).setup().get();
        TextView heading = page.findViewById(R.id.heading);
        page.findViewById(R.id.btnNext).performClick();
        assertEquals("2- \u00e7Hkq dh Lrqfr djks", heading.getText().toString());
        page.findViewById(R.id.btnPrev).performClick();
        assertEquals("4- LoxZ dk jktk", heading.getText().toString());
        page.findViewById(R.id.btnPrev).performClick();
        assertEquals(1, app().current);
    }
}
