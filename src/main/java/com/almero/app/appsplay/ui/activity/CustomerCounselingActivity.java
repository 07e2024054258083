/*
 * Shows a one-to-one customer support form for a content item, pre-filled from member preferences,
 * the device phone number and intent extras, and sends it to the server. onCreate wires the views
 * and input filters, and it starts a thumbnail download for the header. The submit button's
 * listener leads to sendCounseling, which dispatches the form through RequestDirector. Both
 * replies come back through onRequestPrepared, which branches on the request's ApiEndpoint state.
 * A successful counseling reply (code 200) shows a toast and closes the screen, a failed one opens
 * an error dialog, and the image reply sets the header thumbnail.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.check.TextFilters;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.comp.ExCheckBox;
import com.almero.app.appsplay.ui.view.DetailTopView;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerCounselingActivity extends BaseActivity {
	
	/**
	 * Form inputs, looked up in onCreate; the phone number is split across three fields, each
	 * filled from one part of the device number.
	 */
	EditText nameInput, phoneInput1, phoneInput2, phoneInput3, emailInput, titleInput, contentInput;
	private DetailTopView mCounselingHeaderView;
	/**
	 * Read from intent extras in onCreate; each is null if its extra is missing, and contentName
	 * is sent to the server as cid_nm.
	 */
	String contentName, versionCode, versionName, packageName;
	Context context;
	ExCheckBox smsAgreeCheckBox;
	private TextView contentText;
	private String contentId;
	
	/**
	 * Builds one counseling request and sends each argument unchanged as a request parameter, with
	 * smsAgree going out as sms_yn. agency_code is derived from the device carrier and cid_nm
	 * comes from the intent. The reply is handled asynchronously by onRequestPrepared.
	 */
	void sendCounseling(String name, String phone, String smsAgree, String email, String title, String content) {
		TransferRecord connectionInfo = new TransferRecord();
		connectionInfo.info.state = ApiEndpoint.API_VEGAAPP_COUNSELING;
		// 통신사에 따라 agency_code 를 정한다
		String agencyCode;
		// getCarrierName() must not return null, since equals is called on its result. Any carrier
		// other than the two constants falls through to the last code.
		if (PhoneModel.getCarrierName().equals(PhoneModel.carrierSktName)) {
			agencyCode = "11001";
		}
		else if (PhoneModel.getCarrierName().equals(PhoneModel.carrierKtfName)) {
			agencyCode = "11002";
		}
		else {
			agencyCode = "11003";
		}
		Logger.traceCall();
		String summaryLog = "[1:1\uace0\uac1d\uc0c1\ub2f4]AppName=" + contentName + ",name=" + name + ", agency_code=" + agencyCode
				+ ", phone=" + phone + ", email=" + email + ", sms=" + smsAgree;
		Logger.traceCall();
		String titleLog = "[1:1\uace0\uac1d\uc0c1\ub2f4]\uc81c\ubaa9:" + title;
		Logger.traceCall();
		String contentLog = "[1:1\uace0\uac1d\uc0c1\ub2f4]\ub0b4\uc6a9:\n" + content;
		Logger.traceCall();
		Logger.traceCall();
		connectionInfo.info.params.put("name", name);
		connectionInfo.info.params.put("agency_code", agencyCode);
		connectionInfo.info.params.put("phone", phone);
		connectionInfo.info.params.put("email", email);
		connectionInfo.info.params.put("title", title);
		connectionInfo.info.params.put("content", content);
		connectionInfo.info.params.put("sms_yn", smsAgree);
		connectionInfo.info.params.put("cid_nm", contentName);
		// onRequestPrepared expects this reply to be a JSONObject with a numeric "code" string and, on
		// failure, "res_msg".
		connectionInfo.info.handler = getResponseHandler();
		
		// The single request is wrapped in a PartList because RequestDirector.dispatch takes a
		// list of parts rather than one record.
		PartList prt = new PartList();
		prt.addPart(connectionInfo);
		
		RequestDirector.dispatch(prt);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already in place while the base class's
		// onCreate runs.
		activityId = 12;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_counseling_activity_main);
		context = this;
		
		contentId = getIntent().getStringExtra("CONTENT_ID");
		String thumbnailURL = getIntent().getStringExtra("CONTENT_THUMBNAIL_URL");
		
		// The image reply is applied to mCounselingHeaderView, which is created only at the end of
		// this method. onRequestPrepared would hit a null field if it ran before then.
		TransferRecord connectionInfo = new TransferRecord();
    	// Sent through requestData rather than RequestDirector; its Bitmap reply is consumed by
    	// the API_REQUEST_IMAGE branch of onRequestPrepared.
    	connectionInfo.info.state = ApiEndpoint.API_REQUEST_IMAGE;
    	connectionInfo.info.url = thumbnailURL;
        requestData(connectionInfo);
        
		
		// These lookups must follow setContentView, or findViewById finds nothing in the layout.
		nameInput = (EditText)findViewById(R.id.name_input);
		phoneInput1 = (EditText)findViewById(R.id.phone_input1);
		phoneInput2 = (EditText)findViewById(R.id.phone_input2);
		phoneInput3 = (EditText)findViewById(R.id.phone_input3);
		emailInput = (EditText)findViewById(R.id.email_input);
		titleInput = (EditText)findViewById(R.id.title_input);
		contentInput = (EditText)findViewById(R.id.content_edit);
		smsAgreeCheckBox = (ExCheckBox)findViewById(R.id.sms_agree_checkBox);
		contentText = (TextView) findViewById(R.id.content_text);
		// 이모티콘이 입력되지 않도록 필터를 추가한다
		InputFilter[] a_EmailFilter = TextFilters.appendEmojiFilter(nameInput.getFilters());
		InputFilter[] a_NameFilter = TextFilters.appendEmojiFilter(emailInput.getFilters());
		InputFilter[] a_NoteFilter = TextFilters.appendEmojiFilter(titleInput.getFilters());
		InputFilter[] a_ReportFilter = TextFilters.appendEmojiFilter(contentInput.getFilters());
		nameInput.setFilters( a_EmailFilter );
		emailInput.setFilters( a_NameFilter );
		titleInput.setFilters( a_NoteFilter );
		contentInput.setFilters( a_ReportFilter );
		
		contentName = getIntent().getStringExtra("CONTENT_NAME");
		versionCode = getIntent().getStringExtra("CONTENT_VERSION_CODE");
		versionName = getIntent().getStringExtra("CONTENT_VERSION_NAME");
		packageName = getIntent().getStringExtra("PACKAGENAME");
		
		contentInput.setOnTouchListener( new CounselingContentTouchListener(this) );
		
		TitleBarView titleBarView = new TitleBarView(this, getString(R.string.talk_to_customer_center));
		LinearLayout topLayout = (LinearLayout)findViewById(R.id.review_top_layout);
		topLayout.addView(titleBarView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		String name = MemberPrefs.getInstance().getName();
		nameInput.setText(name);
		
		String email = MemberPrefs.getInstance().getEmailAddr();
		emailInput.setText(email);
		
		// Parts 0, 1 and 2 fill the first, middle and last phone fields in that order.
		phoneInput1.setText(AppsPlayUtil.getPhoneNumberPart(0));
		phoneInput2.setText(AppsPlayUtil.getPhoneNumberPart(1));
		phoneInput3.setText(AppsPlayUtil.getPhoneNumberPart(2));
		
		String prefix2 = null;
		String prefix3 = null;
		// If the package is installed, line two reports it as installed and line three shows the
		// version name read from the device. Otherwise line two reports it as not installed and
		// line three shows the unknown-version text.
		if (NetworkHelper.isPackageInstalled(packageName)) {
			prefix2 = String.format(getString(R.string.content_prefix2), getString(R.string.app_is_installed));
			prefix3 = String.format(getString(R.string.content_prefix3), contentName + " " + NetworkHelper.getPackageVersionName(packageName));
		}
		else {
			prefix2 = String.format(getString(R.string.content_prefix2), getString(R.string.app_is_not_installed));
			prefix3 = String.format(getString(R.string.content_prefix3), getString(R.string.versionactivity_latest_version_text_unknown));
		}
		// Builds three lines: the content name with the intent's version name, then the install
		// status, then the installed version. For an app that is not installed, the last two lines
		// come from app_is_not_installed and the unknown-version string.
		String detailMessage = String.format(getString(R.string.content_prefix1), contentName + " " + versionName) + "\n"
				+ prefix2 + "\n"
				+ prefix3;
		contentText.setText(detailMessage);
		
		
		// The left button closes the screen and the right one submits the form.
		findViewById(R.id.left_button).setOnClickListener(new CounselingCloseListener(this));
		findViewById(R.id.right_button).setOnClickListener(new CounselingSubmitListener(this));
		
		mCounselingHeaderView = new DetailTopView(this);
		mCounselingHeaderView.hideButtonLayout();
		mCounselingHeaderView.setTitle(contentName);
		mCounselingHeaderView.setSubtext1(getIntent().getStringExtra("CONTENT_SELLER_NAME"));
		// When the rating extra is absent, a rating of 0.0 is shown.
		mCounselingHeaderView.setRating(getIntent().getFloatExtra("CONTENT_USER_RATING", 0.0f));
		LinearLayout headerLayout = (LinearLayout)findViewById(R.id.topLayout);
		headerLayout.addView(mCounselingHeaderView);
	}
	
	@Override
	protected final void onRequestPrepared(TransferRecord connectionInfo) {
		
		try {
			switch ((ApiEndpoint)connectionInfo.info.state) {
			case API_VEGAAPP_COUNSELING: {
				JSONObject jsonObject = (JSONObject)connectionInfo.stats.error;
				// The server sends code as a string, so it is parsed to compare with 200. Any
				// other code keeps the form open and shows res_msg in an error dialog, so the user
				// can resend.
				int resultCode = Integer.parseInt(jsonObject.getString("code"));
				if (resultCode == 200) {
					ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, getString(R.string.questiontodeveloperactivity_sent));
					finish();
				}
				else {
					ConfirmDialog mFailDialog = new ConfirmDialog(this, dialogList);
					mFailDialog.setTitle("Error");
					mFailDialog.setMessage(jsonObject.getString("res_msg"));
					mFailDialog.setPositiveButton(getString(R.string.common_button_ok), null);
					mFailDialog.showDialog();
				}
				break;
			}
			case API_REQUEST_IMAGE: {
            	Bitmap a_ContentThumbnail = (Bitmap)connectionInfo.stats.error;
            	String a_ContentKind = getIntent().getStringExtra("CONTENT_KIND_TYPE");
            	// The thumbnail is drawn in video style only for the VOD and TV content kinds.
            	mCounselingHeaderView.setThumbnail(a_ContentThumbnail, 
            			a_ContentKind.equals("VOD") || a_ContentKind.equals("TV"));
            	break;
            }
			default:
				break;
			}
		} catch (JSONException e) {
			String message = "JSONException : " + e.getLocalizedMessage();
			Logger.traceCall();
		}
	}

	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord connectionInfo) {
		// Request failures are only printed, and the form stays open.
		e.printStackTrace();
	}
	
	@Override
	public final void onErrorRetry(Exception e, int responseCode) {
		e.printStackTrace();
	}
	
	@Override
	public final void onRequestResult(int responseCode, TransferRecord connectionInfo) {
		// Result codes delivered here are only logged, with no effect on the screen.
		String message = "a_nResponseCode : " + responseCode;
		Logger.traceCall();
	}
}
