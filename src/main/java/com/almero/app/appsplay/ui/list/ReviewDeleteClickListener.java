/*
 * Handles a tap on a review's delete button by showing a ConfirmDialog in the owning row's
 * context. That context must be a UserReviewListActivity, since its dialogList is passed to the
 * dialog. The positive button hands off to ReviewDeleteConfirmListener, and the negative button
 * gets a null listener.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.activity.UserReviewListActivity;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.content.ProductCard;

final class ReviewDeleteClickListener implements View.OnClickListener {

	ReviewDeleteClickListener(ReviewItemView owner, ProductCard review) {
		this.owner = owner;
		this.review = review;
	}

	@Override
	public final void onClick(View param) {

		UserReviewListActivity eventOwner = (UserReviewListActivity) this.owner.context;

		ConfirmDialog dlg = new ConfirmDialog(
				this.owner.context, eventOwner.dialogList);

		dlg.setTitle(this.owner.context
				.getString(R.string.listitemviewreview_review_delete_ok));

		dlg.setMessage(this.owner.context
				.getString(R.string.listitemviewreview_review_delete_q));
		dlg.setPositiveButton(this.owner.context
				.getString(R.string.common_button_ok),
				new ReviewDeleteConfirmListener(this));

		dlg.setNegativeButton(this.owner.context
				.getString(R.string.common_button_cancel), null);
		dlg.showDialog();
	}

	/**
	 * ReviewDeleteConfirmListener reads both fields when the user confirms.
	 */
	final ReviewItemView owner;
	final ProductCard review;

}
