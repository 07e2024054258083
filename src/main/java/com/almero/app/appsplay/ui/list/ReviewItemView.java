/*
 * Shows one review row. initView caches the writer, date, description and delete views, and
 * bindItem fills them from a ProductCard. The card's url field holds a timestamp that is
 * reformatted for the device locale. The price field holds the review text, author the writer's
 * member number and genre the writer's shown name. When author equals the member number from
 * MemberPrefs, the row is labeled as the user's own and shows a delete button wired to
 * ReviewDeleteClickListener.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.comp.ExEllipsizingTextView;
import com.almero.app.appsplay.ui.content.ProductCard;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.Date;

public final class ReviewItemView extends ContentListItemView {

	/**
	 * The delete listeners reach the hosting activity through this field, so it must be a
	 * UserReviewListActivity when delete is used.
	 */
	Context context;

	public ReviewItemView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final void initView() {
		if (this.inflater == null) {
			this.inflater = ((Activity) this.context).getLayoutInflater();
		}
		this.inflater.from(this.context).inflate(this.layoutId, this, true);
		this.writerView = (TextView) findViewById(R.id.writer);
		this.dateView = (TextView) findViewById(R.id.date);
		this.descriptionView = (ExEllipsizingTextView) findViewById(R.id.description);
		this.deleteButton = (ImageView) findViewById(R.id.delete);
	}

	@Override
	public final void bindItem(ProductCard card) {
		// raw value is laid out as yyyyMMddHHmm
		String dateText = card.getUrl();

		// Any failure is caught and the raw text is shown unchanged: a null value, a string
		// shorter than 12 chars, or non-digits.
		try {
			int year = Integer.parseInt(dateText.substring(0, 4));
			int month = Integer.parseInt(dateText.substring(4, 6));
			int day = Integer.parseInt(dateText.substring(6, 8));
			int hour = Integer.parseInt(dateText.substring(8, 10));
			int minute = Integer.parseInt(dateText.substring(10, 12));

			java.text.DateFormat dateFormat = android.text.format.DateFormat
					.getDateFormat(this.context);
			java.text.DateFormat timeFormat = android.text.format.DateFormat
					.getTimeFormat(this.context);

			// The Date constructor takes years since 1900 and a 0-based month, which explains the
			// two offsets. It uses the default time zone.
			Date date = new Date(year - 1900, month - 1, day, hour, minute);
			dateText = new StringBuilder().append(
					dateFormat.format(date)).append(" ").append(
					timeFormat.format(date)).toString();
		} catch (Exception ex) {
			String errorLog = new StringBuilder().append("Exception : ")
					.append(ex.getLocalizedMessage()).toString();
			Logger.debug();
		}
		this.dateView.setText(dateText);

		this.descriptionView.setText(card.getPrice());

		// getAuthor must not be null, or equals throws.
		if (card.getAuthor().equals(MemberPrefs.getInstance().getMno())) {
			this.writerView.setText(R.string.listitemviewreview_review_mine);
			this.deleteButton.setVisibility(View.VISIBLE);

			// A new listener is set on each bind, so the button deletes the card that is bound at
			// that moment.
			this.deleteButton
					.setOnClickListener(new ReviewDeleteClickListener(this,
							card));
		} else {
			// For someone else's review, the genre field is shown as the writer and the delete
			// button is hidden.
			this.writerView.setText(card.getGenre());
			this.deleteButton.setVisibility(View.GONE);
		}
	}

	private LayoutInflater inflater;
	private int layoutId = R.layout.common_listrow_review;
	private TextView writerView;
	private TextView dateView;
	private ExEllipsizingTextView descriptionView;
	private ImageView deleteButton;

}
