/*
 * Renders one recommended-search row whose title highlights the typed keyword. initViews inflates
 * the row and finds the title label. bind takes the keyword from the item's description, searches
 * a lowercased copy of the title for it, and colors the first match with color_388cc7; otherwise
 * it colors the whole title with color_000000. bindItem is empty, so rows of this type are filled
 * only through bind.
 */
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
import com.almero.app.appsplay.ui.content.DetailItem;

import java.util.HashMap;

public final class RecommendSearchItemView extends ListRowView {
	private int layoutId = R.layout.common_listrow_smartfinderselectmanrecommend;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the keyword from the last bind. It is public, so it can be read from outside the row.
	 */
	public String searchKeyword;
	private TextView titleView;

	public RecommendSearchItemView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final void initViews() {
		// The context must be an Activity, or this cast throws ClassCastException.
		if(inflater == null) {
			inflater = ((Activity)this.context).getLayoutInflater();
		}

		LayoutInflater.from(this.context).inflate(layoutId, this, true);

		titleView = (TextView)findViewById(R.id.listManTitle);
	}

	/**
	 * The item description is the keyword. The title and the keyword are lowercased char by char
	 * before the search, so case is ignored and the lengths are kept.
	 */
	public final void bind(DetailItem a_oData) {
		searchKeyword = a_oData.getDescription();
		String detailText = ManSelectItemView.lowerSameLength(a_oData.getTitle());
		
		// A null or empty keyword skips the search; an empty keyword would otherwise match at
		// index 0 with a zero-length span.
		if(searchKeyword != null && searchKeyword.length() > 0) {
			// 검색키워드의 위치 인덱스 구하기..
			int index = detailText.indexOf(ManSelectItemView.lowerSameLength(searchKeyword));
			
			// The index found in the lowercased copy is applied to the original title, which works
			// because both strings have the same length. For example, title "Hello World" and
			// keyword "world" give index 6, so chars 6 to 11 are colored.
			if(index >= 0) {
				// 추천단어가 있을경우 단어만큼 색변경 
				String keyword = a_oData.getTitle().substring(index, index + searchKeyword.length());
				SpannableString sb = new SpannableString(a_oData.getTitle());
	    		// SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at
	    		// either edge of the span.
	    		sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_388cc7)), index, index + searchKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    		titleView.setText(sb);
			} else {
				// With no match, the whole title gets the plain color span rather than no span.
				SpannableString sb = new SpannableString(a_oData.getTitle());
				sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_000000)), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				titleView.setText(sb);
			}
		} else {
			SpannableString sb =  new SpannableString(a_oData.getTitle());
			sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_000000)), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleView.setText(sb);
		}
	}

	@Override
	public final void bindItem(ContentItem2 a_oData, HashMap a_stHNDKeyColumn) {
	}
}
