/*
 * Shows a title row and colors the first case-insensitive match of a keyword in it. bindData takes
 * the keyword from the DetailItem's description and the text from its title. lowerSameLength lets
 * a match index found in lower-cased copies be applied to the original title. initViews must run
 * first to cache the title view, and bindItem is empty.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.DetailItem;

import java.util.HashMap;

public final class ManSelectItemView extends ListRowView {
	public ManSelectItemView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final void initViews() {
		if (this.inflater == null) {
			this.inflater = ((Activity) this.context).getLayoutInflater();
		}
		LayoutInflater.from(this.context).inflate(this.layoutId, this, true);

		this.manTitleView = ((TextView) findViewById(R.id.listManTitle));
	}

	@Override
	public final void bindItem(ContentItem2 item, HashMap additionData) {
	}

	/**
	 * Matching follows SearchResultItemView: the title and the keyword are lower-cased. 33
	 * is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE.
	 */
	public final void bindData(DetailItem item) {
		// The public keyword field is overwritten on each bind.
		this.keyword = item.getDescription();

		String title = lowerSameLength(item.getTitle());

		// With no keyword, the whole title is painted color_000000 and nothing is highlighted.
		if ((this.keyword == null) || (this.keyword.length() <= 0)) {
			SpannableString st = new SpannableString(item.getTitle());

			st.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.color_000000)), 0, st.length(), 33);

			this.manTitleView.setText(st);
		} else {

			// This index is found in the lower-cased title but used on the original; the title is
			// lower-cased char by char, so the length is kept.
			int startIndex = title.indexOf(lowerSameLength(this.keyword));
			// Example: title "Star Man" with keyword "MAN" gives startIndex 5 in "star man", so
			// the span 5 to 8 colors "Man" in the original title.
			if (startIndex >= 0) {
				String matchStr = item.getTitle().substring(
						startIndex,
						startIndex + this.keyword.length());

				SpannableString st = new SpannableString(item.getTitle());

				st.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.color_388cc7)), startIndex, startIndex
						+ this.keyword.length(), 33);

				this.manTitleView.setText(st);
			} else {
				// With no match, the title gets the same all-black coloring as the empty-keyword
				// case.
				SpannableString st = new SpannableString(item.getTitle());

				st.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.color_000000)), 0, st.length(), 33);

				this.manTitleView.setText(st);
			}
		}
	}

	/**
	 * Lower-cases each char on its own with Character.toLowerCase, so the result always has the
	 * same length as s. String.toLowerCase can change the length for some characters. s must not
	 * be null, because toCharArray would throw.
	 */
	static String lowerSameLength(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = Character.toLowerCase(chars[i]);
		}
		return new String(chars);
	}

	private LayoutInflater inflater;
	private int layoutId = R.layout.common_listrow_smartfinderselectman;
	private Context context;
	private TextView manTitleView;
	/**
	 * Set from the item's description on every bindData call.
	 */
	public String keyword;
}
