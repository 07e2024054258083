/*
 * Shows the title, date and body of one notification. onCreate reads NOTIFICATION_SEQ from the
 * intent, shows the progress layout and dispatches a single detail request. onRequestPrepared
 * hides the progress layout and fills the three text views from the response's notibody object.
 * The result or error of any non-image request closes the activity, and the OK button gets
 * ConfirmCloseClickListener.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.ui.view.TitleBarView;

import org.json.JSONObject;

public class OptionNotiConfirmActivity extends BaseActivity {

	private TextView okButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityId = 8;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.noticonfirmactivity_main);

		// 헤더 레이아웃
		final String titleText = this.getResources().getString(
				R.string.noticonfirmactivity_header);
		final TitleBarView subHeader = new TitleBarView(this,
				titleText);

		final LinearLayout topTitle = (LinearLayout) findViewById(R.id.toptitle_view);
		topTitle.addView(subHeader, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		
    	Intent intent = getIntent();
		// When the extra is absent, the default -1 is sent as seq "-1".
		int  seqNo = intent.getIntExtra("NOTIFICATION_SEQ",-1);

		okButton = (TextView) findViewById(R.id.okbutton);

		okButton.setOnClickListener(new ConfirmCloseClickListener(this));

		findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
		TransferRecord request = new TransferRecord();
		request.info.state = ApiEndpoint.API_OPTION_NOTIFICATION_DETAIL;
		request.info.params.put("seq", "" + seqNo);
		// The handler routes the response back to this activity's onRequestPrepared,
		// onRequestResult and error callbacks.
		request.info.handler = getResponseHandler();
		
		PartList rqstList = new PartList();
		rqstList.addPart(request);
		
		RequestDirector.dispatch(rqstList);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		
		menu.findItem(-12345);
		menu.add(0, 0, 0, getString((R.string.option_menu_my_page)));
		menu.add(0, 1, 1, getString((R.string.option_menu_wish)));
		menu.add(0, 2, 2, getString((R.string.option_menu_gift)));
		menu.add(0, 3, 3, getString((R.string.option_menu_search)));
		menu.add(0, 4, 4, getString((R.string.option_menu_setting)));

		menu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
		menu.getItem(1).setIcon(R.drawable.dialogicon_07wish);
		menu.getItem(2).setIcon(R.drawable.dialogicon_04gift);
		menu.getItem(3).setIcon(R.drawable.dialogicon_06smartfinder);
		menu.getItem(4).setIcon(R.drawable.dialogicon_05setting);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected final void onRequestPrepared(TransferRecord request) {
		
		// The response JSON is carried in stats.error.
		JSONObject data = (JSONObject) request.stats.error;
		
		switch ( (ApiEndpoint)request.info.state ) {
		case API_OPTION_NOTIFICATION_DETAIL:
				// The progress layout is hidden before parsing, so it disappears even when parsing
				// fails.
				findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
				try {
					// A missing key, a null response body, or a non-string value throws. The
					// exception is printed and handled like any other request error.
					JSONObject dataObj = (JSONObject) data.get("notibody");
					TextView noticonfirm = (TextView) findViewById(R.id.noti_confirm);
					TextView notiTitle = (TextView) findViewById(R.id.notificationTitleText);
					TextView notiDate = (TextView) findViewById(R.id.notificationDateTimeText);
					
					notiTitle.setText((CharSequence) dataObj.get("title"));
					notiDate.setText((CharSequence) dataObj.get("reg_dt"));
					noticonfirm.setText((CharSequence) dataObj.get("content"));
				} catch (Exception e) {
					e.printStackTrace();
					// Parse failures go through onErrorWithRequest, which closes the activity for
					// this non-image request.
					onErrorWithRequest(e, request);
				}
			break;
		default:
			break;
		}
	
	}

	@Override
	public final void onErrorWithRequest(Exception error, TransferRecord request) {
		
		// Only errors from image requests leave the activity open.
		if (request.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
			finish();
		}
	}
	
	@Override
	public final void onErrorRetry(Exception error, int seqno) {
	}

	@Override
	public final void onRequestResult(int seqno, TransferRecord request) {
		
		// Any completed non-image request closes the activity.
		if (request.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
			finish();
		}
	}

}
