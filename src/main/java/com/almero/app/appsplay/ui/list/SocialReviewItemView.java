/*
 * Renders one social review row: the writer (read from the card's genre field), a relative time
 * label, the review text (read from the price field) and a thumbnail. bindItem parses a timestamp
 * shaped like yyyy-MM-dd HH:mm:ss from the card's url field, treats it as UTC, and moves it to
 * local time. It then compares its calendar fields with the current ones to pick a label in
 * minutes, hours, days, months or years. A parse failure leaves the date label as it was, but the
 * description and thumbnail are still set.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ProductCard;

import java.util.Calendar;
import java.util.Date;

public final class SocialReviewItemView extends ContentListItemView {
	private int layoutId = R.layout.common_listrow_social;
	private Context context;
	private LayoutInflater inflater;

	private TextView writerView;
	private TextView dateView;
	private TextView descriptionView;
	private ImageView thumbnailView;

	public SocialReviewItemView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final void initView() {
		// The context must be an Activity, or this cast throws ClassCastException.
		if (inflater == null) {
			inflater = ((Activity)this.context).getLayoutInflater();
		}

		LayoutInflater.from(this.context).inflate(layoutId, this, true);

		writerView = (TextView)findViewById(R.id.writer);
		dateView = (TextView)findViewById(R.id.date);
		descriptionView = (TextView)findViewById(R.id.description);
		thumbnailView = (ImageView)findViewById(R.id.thumbnail);
	}

	@Override
	public final void bindItem(ProductCard a_oData) {
		writerView.setText(a_oData.getGenre());

		try {
			String temp = a_oData.getUrl();

			// Fields are read at fixed positions: year 0-4, month 5-7, day 8-10, hour 11-13,
			// minute 14-16 and second 17-19. The separator characters are never checked. A shorter
			// string throws StringIndexOutOfBoundsException and a non-digit field throws
			// NumberFormatException; both end in the catch below.
			int year_i = Integer.parseInt(temp.substring(0, 4));
			int month_i = Integer.parseInt(temp.substring(5, 7));
			int day_i = Integer.parseInt(temp.substring(8, 10));
			int hour_i = Integer.parseInt(temp.substring(11, 13));
			int minute_i = Integer.parseInt(temp.substring(14, 16));
			int second_i = Integer.parseInt(temp.substring(17, 19));

			// The current time's fields are captured before the same calendar is reused for the
			// review time.
			Calendar calendar = Calendar.getInstance();
			// Calendar.MONTH is zero-based, so the one-based parsed month is reduced by one when
			// passed to set() below.
			int year_C = calendar.get(Calendar.YEAR);
			int month_C = calendar.get(Calendar.MONTH);
			int day_C = calendar.get(Calendar.DAY_OF_MONTH);
			int hour_C = calendar.get(Calendar.HOUR_OF_DAY);
			int minute_C = calendar.get(Calendar.MINUTE);
			long ther_C = calendar.getTimeInMillis();

			calendar.set(year_i, month_i - 1, day_i, hour_i, minute_i, second_i);
			// getTimezoneOffset gives the minutes to add to local time to reach UTC, for example
			// -540 at UTC+9. Negating and adding it therefore reads the parsed fields as UTC and
			// shifts them to local time, so at UTC+9 a parsed 03:00 becomes 12:00.
			calendar.add(Calendar.MINUTE, new Date().getTimezoneOffset() * (-1));
			int year_i_local = calendar.get(Calendar.YEAR);
			int month_i_local = calendar.get(Calendar.MONTH);
			int day_i_local = calendar.get(Calendar.DAY_OF_MONTH);
			int hour_i_local = calendar.get(Calendar.HOUR_OF_DAY);
			int minute_i_local = calendar.get(Calendar.MINUTE);
			long ther_i_local = calendar.getTimeInMillis();

			// elapsed time since the review date, in milliseconds
			int pastTime = (int)(ther_C - ther_i_local);
			String strDisplay;

			// The same minute shows time_01 whatever the seconds are.
			if (year_C == year_i_local && month_C == month_i_local && day_C == day_i_local && hour_C == hour_i_local && minute_C == minute_i_local) {
				strDisplay = getResources().getString(R.string.socialreviewlistactivity_time_01);
			} 
			else if (year_C == year_i_local && month_C == month_i_local && day_C == day_i_local && hour_C == hour_i_local) {
				// Within the same hour, under a minute also gives time_01. Otherwise the minute
				// fields are subtracted, so 14:52 against 14:07 gives 45.
				if (pastTime < 60 * 1000)
					strDisplay = getResources().getString(R.string.socialreviewlistactivity_time_01);
				else
					strDisplay = String.format(getResources().getString(R.string.socialreviewlistactivity_time_02), minute_C - minute_i_local);	
			} 
			else if (year_C == year_i_local && month_C == month_i_local && day_C == day_i_local) {
				// Within the same day, under an hour gives whole minutes from pastTime: 13:40 to
				// 14:10 is 1,800,000 ms, which gives 30. Otherwise the hour fields are subtracted.
				if (pastTime < 60 * 60 * 1000)
					strDisplay = String.format(getResources().getString(R.string.socialreviewlistactivity_time_02), pastTime / (60 * 1000));
				else
					strDisplay = String.format(getResources().getString(R.string.socialreviewlistactivity_time_03), hour_C - hour_i_local);
			} 	
			else if (year_C == year_i_local && month_C == month_i_local) {
				// In the same month, exactly one day apart uses time_04, which takes no number;
				// any other gap is formatted as a day count.
				int temp_day = day_C - day_i_local;

				if (temp_day == 1)
					strDisplay = getResources().getString(R.string.socialreviewlistactivity_time_04);
				else
					strDisplay = String.format(getResources().getString(R.string.socialreviewlistactivity_time_05), day_C - day_i_local);
			} 
			else if (year_C == year_i_local) {
				//number*.month
				strDisplay = String.format(getResources().getString(R.string.socialreviewlistactivity_time_06), month_C - month_i_local);
			}
			else {
				//number*.year
				strDisplay = String.format(getResources().getString(R.string.socialreviewlistactivity_time_07), year_C - year_i_local);
			}

			dateView.setText(strDisplay);
		} catch(Exception e) {		
			// The date label keeps its previous text; only a trace call is made.
			e.toString();
			Logger.traceCall();
		}

		descriptionView.setText(a_oData.getPrice());

		// A card without a bitmap shows defaultimg_list, so a row bound again never keeps an
		// earlier item's image.
		if (a_oData.getThumbnail() != null) {
			thumbnailView.setImageBitmap(a_oData.getThumbnail());

		} else {
			thumbnailView.setImageResource(R.drawable.defaultimg_list);
		}
	}
}
