package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.content.ContentItem2;

import java.util.HashMap;

/**
 * 검색 목록의 데이터를 표시하는 view
 */

public final class SearchResultItemView extends ListRowView {
	public String keyword;
	public TextView titleView; //text로 표시하는 view

	public SearchResultItemView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final void initViews() {
		if (this.inflater == null) {
			this.inflater = ((Activity) this.context).getLayoutInflater();
		}

		LayoutInflater.from(this.context).inflate(this.layoutId, this, true);
		this.titleView = (TextView) findViewById(R.id.listTitle);
	}

	/**
	 * Colors the first match of the keyword in the title with color_388cc7. With no keyword or no
	 * match, the whole title is color_000000. Both the title and the keyword are lower-cased, so
	 * matching ignores case. Indexes found in the lower-cased title are applied to the
	 * original title; both are lower-cased char by char, so their lengths are kept.
	 */
	@Override
	public final void bindItem(ContentItem2 item, HashMap additionData) {

		this.keyword = item.getInputString();
		String title = ManSelectItemView.lowerSameLength(item.getContentName());

		if (this.keyword != null && this.keyword.length() > 0) {
			int startIndex = title.indexOf(ManSelectItemView.lowerSameLength(this.keyword)); //keyword 검색

			if (startIndex >= 0) {
				//keyword에 해당하는 item의 content를 검색 결과와 합쳐서 분리
				String matchStr = item.getContentName().substring(
						startIndex,
						startIndex + this.keyword.length());
				
				SpannableString st = new SpannableString(item.getContentName());

				// The span ends at startIndex plus the keyword length. For example, "abc" in
				// "xxabcx" starts at 2 and colors 2 to 5.
				st.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.color_388cc7)), startIndex, startIndex
						+ this.keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				//text에 setting
				this.titleView.setText(st);

			} else {
				SpannableString st = new SpannableString(item.getContentName());

				st.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.color_000000)), 0, st.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				this.titleView.setText(st);
			}
		} else {
			SpannableString st = new SpannableString(item.getContentName());

			st.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.color_000000)), 0, st.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.titleView.setText(st);
		}

	}

	private LayoutInflater inflater;
	private int layoutId = R.layout.common_listrow_searchresultlist;
	private Context context; //activity의 context

}
