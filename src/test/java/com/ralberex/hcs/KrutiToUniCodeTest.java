/*
 * Checks KrutiToUniCode on hand-written words that cover its reordering rules, and on every
 * shipped raw text file.
 */
package com.ralberex.hcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class KrutiToUniCodeTest {
    private final KrutiToUniCode ku = new KrutiToUniCode();

    @Test
    public void convertsKnownWords() {
        // Each row holds the Kruti Dev input and its expected Unicode; the input serves as the
        // failure message.
        String[][] table = {
                {"esjk", "मेरा"},                 // plain word
                {"fn[kkrk", "दिखाता"},            // i-matra before its consonant
                {"'kkfUr", "शान्ति"},             // i-matra before a conjunct
                {"loZnk", "सर्वदा"},              // reph after its syllable
                {"LoxZ", "स्वर्ग"},               // reph after a conjunct syllable
                {"/kU;okn", "धन्यवाद"},           // half consonant
                {"vkvks bZ'oj", "आओ ईश्वर"},     // vowels, longer keys first
                {"1- \u00e7Hkq A", "1. प्रभु ।"}, // number's full stop, danda
                {"\u0083\u0084", "१२"},           // digits read a byte to a char
        };
        for (String[] row : table) {
            assertEquals(row[0], row[1], ku.convertKrutiToUnicode(row[0]));
        }
    }

    @Test
    public void shippedSongsConvertToDevanagari() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String[] files = {"heading", "sortlist", "d0", "d1", "d2", "d3", "d4"};
        for (String file : files) {
            InputStream in = res.openRawResource(res.getIdentifier(file, "raw", "com.ralberex.hcs"));
            // ISO-8859-1 turns each byte into one char, as the app reads the files; "!@#$" markers
            // with their digits are removed before converting.
            String kruti = new String(in.readAllBytes(), "ISO-8859-1").replaceAll("!@#\\$\\d+", "");
            String unicode = ku.convertKrutiToUnicode(kruti);
            // Fails if any Latin letter or char from 0x80 to 0xFF is left, that is, any Kruti Dev
            // character the map did not convert.
            assertFalse(file + ": " + unicode, unicode.matches("(?s).*[A-Za-z\\u0080-\\u00FF].*"));
        }
    }
}
