/*
 * Shows a terms screen whose only behaviour is wired up in onCreate: a title bar, the flipper,
 * three topic buttons, the three description texts and three further buttons. Each button gets its
 * own listener class constructed with this activity. The description views are filled once from
 * AppSettings. The error and result callbacks close the screen for any request state other than
 * API_REQUEST_IMAGE.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppSettings;

/**
 * Shows the three terms texts held by AppSettings inside a ViewFlipper. This screen sends no
 * requests, so onRequestPrepared has nothing to handle.
 */
public class OptionMyPageTncActivity extends BaseActivity {
	
	/**
	 * Package-private, so the listener classes in this package can reach it through the activity
	 * passed to them.
	 */
	ViewFlipper flipper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the base class's onCreate already sees it.
		activityId  = 7;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypagetnclistactivity_main);
		
		String main_actionbar_string = getResources().getString(R.string.optiontncactivity_main_header);
		TitleBarView actionBarView = new TitleBarView(this, main_actionbar_string);
		LinearLayout actionBarLayout = (LinearLayout) findViewById(R.id.toptitle_view);
		// Full width with the title bar's natural height (MATCH_PARENT, WRAP_CONTENT).
		actionBarLayout.addView(actionBarView, -1, -2);
		
		flipper = (ViewFlipper) findViewById(R.id.tncViewFlipper);
		
		
		// One variable is reused for every lookup. Each view is fully set up before the variable
		// is reassigned, so no view loses its listener or text.
		TextView btn;
		btn = (TextView) findViewById(R.id.person_data_tnc_btn);
		btn.setOnClickListener(new TncPageOneClickListener(this));
		btn = (TextView) findViewById(R.id.appspaly_tnc_btn);
		btn.setOnClickListener(new TncPageTwoClickListener(this));
		btn = (TextView) findViewById(R.id.under18_tnc_btn);
		btn.setOnClickListener(new TncPageThreeClickListener(this));
		
		btn = (TextView) findViewById(R.id.persondata_tnc_desc);
		// The texts are read once here, so later changes in AppSettings appear only after the
		// activity is recreated.
		btn.setText(AppSettings.getInstance().getTncAgreement1());
		btn = (TextView) findViewById(R.id.appsplay_tnc_desc);
		btn.setText(AppSettings.getInstance().getTncAgreement2());
		btn = (TextView) findViewById(R.id.under18_tnc_desc);
		btn.setText(AppSettings.getInstance().getTncAgreement3());
		
		btn = (TextView) findViewById(R.id.appsplay_membership_tnc_check);
		btn.setOnClickListener(new TncCloseClickListener(this));

		btn = (TextView) findViewById(R.id.integrated_tnc_ok_btn);
		btn.setOnClickListener(new TncFirstPageClickListener(this));
		
		btn = (TextView) findViewById(R.id.persondata_tnc_ok_btn);
		btn.setOnClickListener(new TncFirstPageBackClickListener(this));
		
		btn = (TextView) findViewById(R.id.appsplay_membership_tnc_ok_btn);
		btn.setOnClickListener(new TncFirstPageResetClickListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Cleared and rebuilt on every call. Item order equals item id, so getItem(i) sets the
		// icon of the item with id i.
		menu.clear();
		menu.findItem(-12345);
		menu.add(0, 0, 0, getString(R.string.option_menu_my_page));
		menu.add(0, 1, 1, getString(R.string.option_menu_wish));
		menu.add(0, 2, 2, getString(R.string.option_menu_gift));
		menu.add(0, 3, 3, getString(R.string.option_menu_search));
		menu.add(0, 4, 4, getString(R.string.option_menu_setting));
		menu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
		menu.getItem(1).setIcon(R.drawable.dialogicon_07wish);
		menu.getItem(2).setIcon(R.drawable.dialogicon_04gift);
		menu.getItem(3).setIcon(R.drawable.dialogicon_06smartfinder);
		menu.getItem(4).setIcon(R.drawable.dialogicon_05setting);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected final void onRequestPrepared(TransferRecord polledRecord) {}

	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord record) {
		// Image failures are ignored; any other failure closes the screen.
		if(record.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
			finish();
		}
	}
	@Override
	public final void onErrorRetry(Exception e, int errorCode) {
		// Unlike the mileage screen, which only logs here, this screen closes itself.
		finish();
	}

	@Override
	public final void onRequestResult(int flag, TransferRecord record) {
		if(record.info.state != ApiEndpoint.API_REQUEST_IMAGE)
			finish();
	}
	
}
