package com.almero.app.appsplay.network.check;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;

import java.util.StringTokenizer;

public final class TextFilters {

	/**
	 * EmojiFilter rejects these code points in addition to every supplementary one. Order is
	 * irrelevant because each lookup scans the whole array.
	 */
	static int[] emojiCodePoints = { 169,174,8252,8265,8482,8505,8600,8601,8617,8618,8986,8987,9193,9194,9195,9196,9200,9203,9410,9642,9643,9723,9724,9725,9726,9728,9729,9745,9748,9749,9757,9786,9800,9801,9802,9803,9804,9805,9806,9807,9808,9809,9810,9811,9830,9832,9851,9855,9875,9888,9889,9898,9899,9917,9918,9924,9925,9934,9940,9962,9970,9971,9973,9978,9981,9986,9989,9992,9993,9994,9995,9996,9999,10002,10004,10006,10024,10035,10036,10052,10055,10060,10062,10067,10068,10069,10071,10084,10133,10134,10135,10145,10160,10175,10548,10549,11013,11014,11015,11035,11036,11088,11093,12336,12349,12951,12953};

    /**
     * One shared instance; EmojiFilter has no fields, so many fields can use it.
     */
    public static InputFilter emojiFilter = new EmojiFilter();

    /**
     * Wraps the whole text in a single <code>URLSpan</code> pointing to the text itself.
     *
     * @param text Text to wrap.
     * @return SpannableString carrying the URLSpan.
     */
    public static SpannableString linkify(final String text) {
        final SpannableString out = new SpannableString(text);
        out.setSpan(new URLSpan(text), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return out;
    }

    /**
     * Returns true if any token of {@code in}, split by {@code delim}, equals {@code me} ignoring case.
     */
    public static boolean containsToken(final String me, final String in, final String delim) {
        // Scans every token without an early exit. Adjacent delimiters produce no empty tokens, so
        // an empty me never matches. Each character of delim is a separator on its own.
        boolean result = false;
        final StringTokenizer st = new StringTokenizer(in, delim);
        while (st.hasMoreTokens()) {
            final String actualToken = st.nextToken();
            if (me.toLowerCase().equals(actualToken.toLowerCase())) {
                result = true;
            }
        }
        return result;
    }
    
    
    /**
     * Returns the given filters with the emoji filter appended.
     */
    
    public static InputFilter[] appendEmojiFilter(InputFilter[] currentFilters) {
    	// Builds a new array and leaves the caller's array unchanged. A null or empty input gives
    	// a single-element array, and otherwise the emoji filter is placed last.
    	final InputFilter[] oldFilters = currentFilters;
    	InputFilter[] newFilters = null;
    	
    	if(oldFilters != null && oldFilters.length > 0) {
    		newFilters = new InputFilter[oldFilters.length + 1];
        	for(int i = 0; i < oldFilters.length; i++) {
        		newFilters[i] = oldFilters[i];
        	}
        	newFilters[oldFilters.length] = emojiFilter;
    	}
    	else {
    		newFilters = new InputFilter[1];
    		newFilters[0] = emojiFilter;
    	}
    	
    	return newFilters;
    }
}
