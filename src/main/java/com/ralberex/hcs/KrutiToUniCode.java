package com.ralberex.hcs;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts text typed for the Kruti Dev 010 font, whose ASCII and Latin-1 letters the font draws
 * as Devanagari, to Unicode Devanagari. Longer key sequences are matched before shorter ones, the
 * i-matra typed before its consonant is moved after it, and the reph typed after its syllable is
 * moved before it. Characters outside the map are kept as they are.
 */
public class KrutiToUniCode {

	private static final char I_MATRA = '\u093F';
	private static final char HALANT = '\u094D';
	private static final char NUKTA = '\u093C';
	private static final char REPH_MARK = '\uE000';
	private static final Charset CP1252 = Charset.forName("windows-1252");

	/** Kruti Dev sequence, then its Unicode, pair after pair. */
	private static final String[] KEY_MAP = {
		// vowels
		"v\u201A", "ऑ", "vks", "ओ", "vkS", "औ", "vk", "आ", "v", "अ", "bZ", "ई", "Ã", "ई", "b", "इ",
		"m", "उ", "Å", "ऊ", ",s", "ऐ", ",", "ए", "_", "ऋ",
		// consonants, each full form before its half form
		"d", "क", "D", "क्", "[k", "ख", "[", "ख्", "x", "ग", "X", "ग्", "?k", "घ", "?", "घ्", "³", "ङ",
		"p", "च", "P", "च्", "N", "छ", "t", "ज", "T", "ज्", ">", "झ", "÷", "झ्", "¥", "ञ",
		"V", "ट", "B", "ठ", "M", "ड", "<", "ढ", ".k", "ण", ".", "ण्",
		"r", "त", "R", "त्", "Fk", "थ", "F", "थ्", "n", "द", "/k", "ध", "/", "ध्", "èk", "ध", "è", "ध्",
		"u", "न", "U", "न्", "i", "प", "I", "प्", "Q", "फ", "¶", "फ्", "c", "ब", "C", "ब्",
		"Hk", "भ", "H", "भ्", "e", "म", "E", "म्", ";", "य", "¸", "य्", "j", "र", "y", "ल", "Y", "ल्",
		"G", "ळ", "o", "व", "O", "व्", "'k", "श", "'", "श्", "\"k", "ष", "\"", "ष्", "l", "स", "L", "स्",
		"g", "ह",
		// conjuncts
		"{k", "क्ष", "{", "क्ष्", "=", "त्र", "«", "त्र्", "K", "ज्ञ", "J", "श्र", "Ø", "क्र", "ç", "प्र",
		"æ", "द्र", "Ý", "फ्र", "#", "रु", ":", "रू", "ä", "क्त", "Ùk", "त्त", "Ù", "त्त्", "}", "द्व",
		"|", "द्य", "í", "द्द", ")", "द्ध", "à", "ह्न", "á", "ह्य", "â", "हृ", "ã", "ह्म", "º", "ह्",
		"\u2013", "दृ", "\u2014", "कृ", "é", "न्न", "\u2122", "न्न्", "ô", "क्क", "ê", "ट्ट", "ë", "ट्ठ",
		"ì", "ड्ड", "ï", "ड्ढ",
		// matras and signs
		"k", "ा", "h", "ी", "q", "ु", "w", "ू", "`", "ृ", "s", "े", "S", "ै", "ks", "ो", "kS", "ौ",
		"\u201A", "ॉ", "W", "ॅ", "a", "ं", "¡", "ँ", "%", "ः", "È", "ीं", "~", "्", "+", "़",
		"z", "्र", "ª", "्र", "·", "ऽ",
		// digits and punctuation
		"å", "०", "\u0192", "१", "\u201E", "२", "\u2026", "३", "\u2020", "४", "\u2021", "५",
		"\u02C6", "६", "\u2030", "७", "\u0160", "८", "\u2039", "९",
		"A", "।", "AA", "॥", "\u0152", "॰", "&", "-", "-", ".", "(", ";", "¼", "(", "½", ")", "¿", "{", "À", "}",
		"¾", "=", "]", ",", "@", "/", "\\", "?", "^", "‘", "*", "’", "Þ", "“", "ß", "”",
	};

	private static final Map<String, String> MAP = new HashMap<String, String>();
	private static int longestKey;

	static {
		for (int i = 0; i < KEY_MAP.length; i += 2) {
			MAP.put(KEY_MAP[i], KEY_MAP[i + 1]);
			longestKey = Math.max(longestKey, KEY_MAP[i].length());
		}
	}

	public String convertKrutiToUnicode(String text) {
		StringBuilder out = new StringBuilder();
		String kruti = fromBytes(text);
		int pos = 0;
		while (pos < kruti.length()) {
			int length = Math.min(longestKey, kruti.length() - pos);
			String unicode = null;
			for (; length > 0; length--) {
				unicode = MAP.get(kruti.substring(pos, pos + length));
				if (unicode != null) {
					break;
				}
			}
			char c = kruti.charAt(pos);
			if (unicode != null) {
				out.append(unicode);
				pos += length;
			} else {
				out.append(c == 'f' ? I_MATRA : c == 'Z' ? REPH_MARK : c);
				pos++;
			}
		}
		placeIMatras(out);
		placeRephs(out);
		return out.toString();
	}

	/**
	 * The song files are read a byte to a char, so the font's letters at Windows-1252 places 0x80
	 * to 0x9F arrive as control chars; they are turned back into those letters.
	 */
	private static String fromBytes(String text) {
		StringBuilder sb = new StringBuilder(text);
		for (int i = 0; i < sb.length(); i++) {
			char c = sb.charAt(i);
			if (c >= 0x80 && c <= 0x9F) {
				sb.setCharAt(i, new String(new byte[] {(byte) c}, CP1252).charAt(0));
			}
		}
		return sb.toString();
	}

	/** Moves each i-matra after the consonant or conjunct that follows it: "िक" becomes "कि". */
	private static void placeIMatras(StringBuilder out) {
		for (int i = out.length() - 2; i >= 0; i--) {
			if (out.charAt(i) == I_MATRA && isConsonant(out.charAt(i + 1))) {
				int end = clusterEnd(out, i + 1);
				out.deleteCharAt(i);
				out.insert(end - 1, I_MATRA);
			}
		}
	}

	/** Index just past the consonant cluster that starts at start, with its nuktas and half forms. */
	private static int clusterEnd(CharSequence s, int start) {
		int end = start + 1;
		while (true) {
			if (end < s.length() && s.charAt(end) == NUKTA) {
				end++;
			}
			if (end + 1 < s.length() && s.charAt(end) == HALANT && isConsonant(s.charAt(end + 1))) {
				end += 2;
			} else {
				return end;
			}
		}
	}

	/** Replaces each reph mark by "र्" placed before the syllable it follows: "कायR" becomes "कार्य". */
	private static void placeRephs(StringBuilder out) {
		int mark;
		while ((mark = out.indexOf(String.valueOf(REPH_MARK))) >= 0) {
			out.deleteCharAt(mark);
			int start = mark;
			while (start > 0 && isSign(out.charAt(start - 1))) {
				start--;
			}
			if (start > 0 && isConsonant(out.charAt(start - 1))) {
				start--;
				while (start > 1 && out.charAt(start - 1) == HALANT && isConsonant(out.charAt(start - 2))) {
					start -= 2;
				}
			}
			out.insert(start, "र्");
		}
	}

	private static boolean isConsonant(char c) {
		return (c >= '\u0915' && c <= '\u0939') || (c >= '\u0958' && c <= '\u095F');
	}

	/** Matras, nukta and the signs that follow a consonant in its syllable. */
	private static boolean isSign(char c) {
		return (c >= '\u093E' && c <= '\u094C') || c == NUKTA || (c >= '\u0900' && c <= '\u0903');
	}
}
