/*
 * Rejects a whole edit when its text holds any supplementary-plane character or a code point
 * listed in TextFilters.emojiCodePoints: returning an empty string drops the change, returning
 * null keeps it.
 */
package com.almero.app.appsplay.network.check;

import android.text.InputFilter;
import android.text.Spanned;

final class EmojiFilter implements InputFilter {
	@Override
	public final CharSequence filter(CharSequence source, int start,
			int end, Spanned dest, int dstart, int dend) {
		CharSequence ret = null;
		int length = source.toString().length();

		// Checks all of source, not just the start to end range, so one match anywhere drops the
		// entire edit.
		for (int i = 0; i < length; i++) {
			int cp = source.toString().codePointAt(i);

			if (Character.isSupplementaryCodePoint(cp)) {
				ret = "";
				break;
			}

			for (int codePoint : TextFilters.emojiCodePoints) {
				if (cp == codePoint) {
					ret = "";
					break;
				}
			}
			if (ret != null)
				break;
		}

		return ret;
	}
}
