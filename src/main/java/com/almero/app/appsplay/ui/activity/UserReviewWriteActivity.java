/*
 * Lets the user write a review of one content item. onCreate builds a title bar and a header with
 * the item's name, seller, rating and text limit, requests the thumbnail, and attaches a text
 * watcher and submit and cancel listeners. sendReview posts the text with the content id and
 * member number. On a reply with code 200 it shows a toast, broadcasts the review-change action
 * with the content id and closes. Any other code shows the server's res_msg in an error dialog.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.view.DetailTopView;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import org.json.JSONException;
import org.json.JSONObject;

public class UserReviewWriteActivity extends BaseActivity {
	// 레이아웃
	DetailTopView headerView;

	//전달 받은 데이터
	String contentId;

	/**
	 * 작성한 리뷰를 서버로 전송한다
	 */
	void sendReview(String content) {
		TransferRecord request = new TransferRecord();
		request.info.state = ApiEndpoint.API_CONTENTS_ESTIMATE_WRITE;
		request.info.params.put("cid", contentId);
		// The member number is read from MemberPrefs at send time, not when the screen opened.
		request.info.params.put("mno", MemberPrefs.getInstance().getMno());
		request.info.params.put("content", content);
		request.info.handler = getResponseHandler();

		PartList p = new PartList();
		p.addPart(request);
		RequestDirector.dispatch(p);
	}

	/**
	 * 공백과 줄바꿈을 제외한 글자가 있는지 확인한다
	 */
	static boolean hasText(String text) {
		// Strips only spaces and newlines, so " \n " gives "" and false, while " a\n" gives "a"
		// and true. Tabs or other whitespace still count as text, and null throws
		// NullPointerException.
		return text.replaceAll(" ", "").replaceAll("\n", "").length() != 0;
	}

	/**
	 * Activity 생성
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so it is already assigned while BaseActivity's onCreate runs.
		activityId = 12;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userreviewwriteactivity_main);
		//전달 받은 데이터
		contentId = getIntent().getStringExtra("CONTENT_ID");

		String imgurl = getIntent().getStringExtra("CONTENT_THUMBNAIL_URL");

		TransferRecord request = new TransferRecord();
		request.info.state = ApiEndpoint.API_REQUEST_IMAGE;
		request.info.url = imgurl;
		// The bitmap comes back through onRequestPrepared as API_REQUEST_IMAGE.
		requestData(request);

		TitleBarView titleView = new TitleBarView(this, getString(R.string.userreviewwriteactivity_write));
		LinearLayout top_layout = (LinearLayout) findViewById(R.id.review_top_layout);
		top_layout.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		((EditText)findViewById(R.id.review_edit)).addTextChangedListener(new ReviewTextWatcher(UserReviewWriteActivity.this));
		((View)findViewById(R.id.left_button)).setOnClickListener(new UserReviewSubmitClickListener(UserReviewWriteActivity.this));
		((View)findViewById(R.id.right_button)).setOnClickListener(new ReviewCancelClickListener(UserReviewWriteActivity.this));

		headerView = new DetailTopView(this);
		// The header's button area is hidden on this screen because the submit and cancel buttons
		// come from this layout instead.
		headerView.hideButtonLayout();

		//레이아웃 구성에 사용할 아이템
		headerView.setTitle(getIntent().getStringExtra("CONTENT_NAME"));
		headerView.setSubtext1(getIntent().getStringExtra("CONTENT_SELLER_NAME"));
		headerView.setRating(getIntent().getFloatExtra("CONTENT_USER_RATING", 0.0F));
		// Gives the header the base text used for the character count.
		headerView.setPresentTextLimit(getString(R.string.socialreviewlistactivity_review_base)); // 글자수 카운팅

		LinearLayout header_layout = (LinearLayout) findViewById(R.id.topLayout);
		header_layout.addView(headerView);
	}
	
	/**
	 * 서버로 부터 받은 데이타 처리
	 */
	@Override
	protected final void onRequestPrepared(TransferRecord request) {
		try {
			switch ((ApiEndpoint) request.info.state) {
			case API_CONTENTS_ESTIMATE_WRITE:
				// Read only in the write case, because image replies carry a Bitmap in stats.error
				// rather than JSON.
				JSONObject result = (JSONObject) request.stats.error;

				// code arrives as a string and is compared as an integer; 200 means the review was
				// stored.
				if(Integer.parseInt(result.getString("code")) == 200) {
					ToastType.showToast(ToastType.DEFAULT_TYPE, 0, getString( R.string.detailcommonview_review_ok));

					// 리뷰가 추가되었음을 알린다.
					Intent sendIntent = new Intent( "com.almero.app.appsplay.br_user_review_change" );
					sendIntent.putExtra("CID", contentId);
					sendBroadcast(sendIntent);

					// Closes only on success, so on error the screen and the typed text stay for
					// another attempt.
					this.finish();
				} else {
					ConfirmDialog confirmDialog = new ConfirmDialog(UserReviewWriteActivity.this, dialogList);
					confirmDialog.setTitle("Error");
					confirmDialog.setMessage(result.getString("res_msg"));
					// A null listener means OK only closes the dialog.
					confirmDialog.setPositiveButton(UserReviewWriteActivity.this.getString(R.string.common_button_ok), null);
					confirmDialog.showDialog();
				}
				break;
			case API_REQUEST_IMAGE:
				// Reads CONTENT_KIND_TYPE from the intent again; it must be present, or equals
				// throws NullPointerException.
				headerView.setThumbnail((Bitmap) request.stats.error, getIntent().getStringExtra("CONTENT_KIND_TYPE").equals("VOD") || getIntent().getStringExtra("CONTENT_KIND_TYPE").equals("TV"));
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			String message = "JSONException : " + e.getLocalizedMessage();
			Logger.traceCall();
		}
	}

	/**
	 * 서버 요청이 실패한 경우에 대한 예외처리
	 */
	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord request) {
		// Failures are only printed; the screen stays open with the typed text.
		e.printStackTrace();
	}

	/**
	 * 응답에 대한 예외처리
	 */
	@Override
	public final void onErrorRetry(Exception e, int a_nResponseCode) {
		e.printStackTrace();
	}

	/**
	 * Server로부터 받은 응답, 요청에 대한 예외처리
	 */
	@Override
	public final void onRequestResult(int a_nResponseCode, TransferRecord request) {
		// Responses reaching this callback are only logged and do not close the screen.
		String message = "a_nResponseCode : " + a_nResponseCode;
		Logger.traceCall();
	}
}
