/*
 * Base screen for the app: each instance registers itself on the shared activity stack, sends
 * server requests through RequestDirector with its own responseHandler as reply target, and turns
 * failures into ConfirmDialog popups. Static flags are shared by every screen. Two gates,
 * termsAgreeInProgress and memberGradeChecked, make the terms check and the member-grade check run
 * once across screens; onPause and onDestroy clear them so the checks can run again. Requests held
 * in pendingRequests are sent later, with a fresh mno, once the terms check or a login result
 * allows it. Static helpers take the activity as a parameter and work on its dialogs and fields.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.VegaGcmManager;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadThread;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.comp.PopupItem;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.manager.ResultListener;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.ui.content.ActivityRef;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.MemberPrefs;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the four abstract callbacks at the bottom; everything else here only builds,
 * sends and displays.
 */
public abstract class BaseActivity extends ActivityGroup
{
    /**
     * Every ConfirmDialog built here receives this list; onResume and onDestroy read its entries
     * as PopupItem to find and dismiss popups that are still showing.
     */
    public ArrayList dialogList;
    /**
     * Holds whichever agreement dialog is current; both show helpers dismiss the old one before
     * replacing it, and onResume and onPause dismiss it too.
     */
    AlertDialog mainDialog;
    AlertDialog pauseDialog;
    Context appContext;
    /**
     * Pushed onto ActivityStackManager in onCreate and removed in onDestroy; the back key also
     * hands it to restartIfLastActivity.
     */
    private ActivityRef activityEntry;
    ConfirmDialog confirmDialog;
    public SkyAccountManager userManager;
    /**
     * Read only when onCreate builds activityEntry, so a subclass must set it before
     * super.onCreate runs for the value to reach the stack.
     */
    protected int activityId;
    /**
     * Created in the constructor, so it posts to the thread that built the activity; postUiUpdate
     * is its only user here.
     */
    Handler uiHandler;
	/**
	 * Installed as DownloadThread.uiHandler in both onCreate and onResume, so download messages go
	 * to whichever screen was created or resumed last.
	 */
	private Handler networkHandler;
    public ResultListener activityListener;
  
    private final int retryLimit = 5;
    private final int maxRetryCount = 4;
    /**
     * Requests held back until login or terms agreement settle. Flushing dispatches each one in
     * its own PartList and then clears the list. Every access here synchronizes on the list
     * itself.
     */
    protected ArrayList<TransferRecord> pendingRequests;
    int errorCount;
    /**
     * Shared by all screens: set just before checkTermsAgreement sends its provisions request, so
     * no other screen sends a second one. It is cleared by onPause only while mainDialog is
     * showing, and by onDestroy of the listed top-level screens.
     */
    public static boolean termsAgreeInProgress;
    /**
     * Set by checkMemberGrade before its request goes out; cleared under the same conditions as
     * termsAgreeInProgress.
     */
    public static boolean memberGradeChecked;
    static int popupShownCount;
    boolean pushAgreed;
    boolean fromSkyLogin;
    public static boolean noticeShown;
    public static boolean billingPending;
    protected boolean billingActive;
    // When set, real-name verification opens its web screen at once instead of the i-PIN dialog first.
    protected boolean useRealnameWebView;
    /**
     * Copy of AppSettings' member state, refreshed on each onCreate.
     */
    static int memberGrade;
    public static int retryCount;
    boolean agreeBeforeLoad;
    ArrayList dialogStack;
    public static boolean pushAgreeShown;
    public static int lastResultCode;
    protected ProgressDialog optionRequestProgress;
    public static boolean confirmPending;
    // Set once the merge-purchase-history question has been answered, so it is not asked again.
    public static boolean dialogConfirmed;
    // Once set, NotBuyerCheck replies are only forwarded to the screen.
    static boolean guestCheckDone;
    // not_buyer_count from API_NORMAL_MEMBER_ORDER_COUNT, and update_term (days) from
    // API_VEGAAPP_GET_UPDATE_PERIOD.
    static int notBuyerCount;
    static int updatePeriodDays;
    // Flags shared with other screens and receivers.
    public static boolean preloadInstalling;
    public static boolean setupWizardRunning;
    public static boolean loggedIn;
    public static boolean preloadCheckRequired;
    public static boolean isBusy;
    public static boolean isLegacyMode;
    
    /**
     * All three handlers are built here, on the constructing thread, before any lifecycle callback
     * runs.
     */
    public BaseActivity()
    {
        dialogList = new ArrayList();
        activityId = 0;
        pendingRequests = new ArrayList();
        errorCount = 0;
        pushAgreed = false;
        fromSkyLogin = false;
        billingActive = false;
        agreeBeforeLoad = false;
        dialogStack = new ArrayList();
        activityListener = new ActivityStackListenerImpl(this);
        uiHandler = new Handler();
        networkHandler = new MobileNetworkHandler(this);
        // Assigned here even though declared below; every request this class builds points its
        // handler at it, and onDestroy passes it to RequestDirector.cancelRequests.
        responseHandler = new BaseActivityHandler(this);
    }
    
    Handler responseHandler;

    /**
     * Returns the dialog without showing it; the caller must call show(). The message goes into
     * the inflated tnc_text view, and the view is set with zero spacing on all four sides.
     */
    static AlertDialog buildTncDialog(BaseActivity activity, String title, String message)
    {
        View tncView = activity.getLayoutInflater().inflate(R.layout.tnc_dialog_layout2, null);
        ((TextView)tncView.findViewById(R.id.tnc_text)).setText(message);
        AlertDialog dialog = new AlertDialog.Builder(activity).setIcon(R.drawable.popup_icon01).setTitle(title)
                .setPositiveButton(activity.getResources().getText(R.string.common_button_ok), new EmptyDialogClickListener3(activity)).create();
        dialog.setView(tncView, 0, 0, 0, 0);
        return dialog;
    }

    /**
     * Keeps only entries whose GUBUN is one of the eight listed codes and copies four fields from
     * each. Example: input [VG_PV01, XX_PV09, AP_PV11] with member state 2 yields DATA holding
     * only the VG_PV01 entry. An entry missing GUBUN or any copied field makes the JSON getters
     * throw JSONException.
     */
    static JSONObject buildProvisionUpdate(JSONArray provisions) throws JSONException
    {
        JSONArray agreedProvisions = new JSONArray();
        for(int i = 0 ; i < provisions.length() ; ++i) {
        	JSONObject jb = provisions.getJSONObject(i);
        	String gubun = jb.getString("GUBUN");
        	JSONObject entry = new JSONObject();
        	if(gubun.equals("VG_PV01") || gubun.equals("VG_PV02") || gubun.equals("VG_PV03")
        			|| gubun.equals("VG_PV04") || gubun.equals("AP_PV01") || gubun.equals("AP_PV02")
        			|| gubun.equals("AP_PV10") || gubun.equals("AP_PV11")) {
        		entry.put("SERVICE_ID", jb.get("SERVICE_ID"));
        		entry.put("GUBUN", jb.get("GUBUN"));
        		entry.put("VERSION", jb.get("VERSION"));
        		entry.put("LANGUAGE", jb.get("LANGUAGE"));
        		// AP_PV11 is only sent when the member state is not 2
        		if(!gubun.equals("AP_PV11") || gubun.equals("AP_PV11") && AppSettings.getInstance().getMemberState() != 2) {
        			agreedProvisions.put(entry);
        		}
        	}
        }

        JSONObject result;
        // No matching entries, including an empty input array, gives null instead of an object
        // with an empty DATA; callers must check for null.
        if(agreedProvisions.length() <= 0) {
        	result = null;
        } else {
        	result = new JSONObject();
        	result.put("DATA", agreedProvisions);
        	result.put("DEVICE_ID", AppsPlayUtil.getDeviceId());
        	result.put("LANGUAGE", "KO");
        	// MNO and ID are added only for a non-empty account name, so a logged-out device sends
        	// just DATA, DEVICE_ID and LANGUAGE.
        	if(SkyAccountManager.getInstance().getAccountName() != null
        			&& !SkyAccountManager.getInstance().getAccountName().equals("")) {
        		result.put("MNO", MemberPrefs.getInstance().getMno());
        		result.put("ID", SkyAccountManager.getInstance().getAccountName());
        	}
        	String logMessage = "BaseAct, updateProvision jObject : " + result.toString();
        	Logger.info();
        }
        return result;
    }

    /**
     * Both buttons receive the same record, one through RetryClickListener and one through
     * SkipClickListener, so either answer can act on the request that triggered the question.
     */
    static void showMergePurchaseHistoryDialog(BaseActivity activity, TransferRecord rec)
    {
        ConfirmDialog dd = new ConfirmDialog(activity, activity.dialogList);
        dd.setTitle(activity.getResources().getString(R.string.tnc_merge_purchase_history_title));
        dd.setMessage(activity.getResources().getString(R.string.tnc_merge_purchase_history_msg));
        dd.setPositiveButton(activity.getResources().getString(R.string.common_button_ok), new RetryClickListener(activity, rec));
        dd.setNegativeButton(activity.getResources().getString(R.string.common_button_cancel), new SkipClickListener(activity, rec));
        dd.showDialog();
    }

    /**
     * Shows the error only from the screen whose class matches the top of the activity stack; any
     * other screen logs and returns. The match is by class name, so a different instance of the
     * same class on top also passes.
     */
    static void showRequestError(BaseActivity activity, Exception exception, TransferRecord rec)
    {
        Logger.error();
        exception.printStackTrace();
        try {
        	// Only the activity on top of the stack shows the error popup
        	int lastIndex = ActivityStackManager.getInstance().getActivityStack().size() - 1;
        	if(!activity.getClass().getName()
        			.equals(((ActivityRef)ActivityStackManager.getInstance().getActivityStack().get(lastIndex)).activity
        			.getClass().getName())) {
        		Logger.debug();
        		return;
        	}
        } catch(Exception e) {
        	e.printStackTrace();
        }
        exception.printStackTrace();
        String message = activity.errorMessageFor(exception);
        exception.toString();
        ConfirmDialog dd = new ConfirmDialog(activity, activity.dialogList);
        // The title switches to the device-over text only for an UploadException carrying exactly
        // APPSPLAY_DEVICE_OVER_MSG; errorMessageFor makes the same test for the body.
        if(exception instanceof UploadException && exception.getMessage().equals("APPSPLAY_DEVICE_OVER_MSG")) {
        	dd.setTitle(activity.getString(R.string.error_title_device_over));
        } else {
        	dd.setTitle(activity.getString(R.string.error_sorry));
        }
        dd.setMessage(message);
        dd.setPositiveButton(activity.getString(R.string.common_button_ok), new BaseActivityErrorListener(activity, exception, rec));
        dd.showDialog();
    }

    /**
     * Non-cancelable, so back and outside touches do nothing; only controls inside the view built
     * by buildMemberAgreeView close it, which then runs BaseDismissListener.
     */
    static void showMemberAgreeDialog(BaseActivity activity, JSONObject data) throws JSONException
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        dismissDialog(activity.mainDialog);
        activity.mainDialog = builder.create();
        activity.mainDialog.setCustomTitle(LayoutInflater.from(activity).inflate(R.layout.normal_memer_agree_dialog_title, null));
        activity.mainDialog.setView(activity.buildMemberAgreeView(data), 0, 0, 0, 0);
        activity.mainDialog.setCancelable(false);
        activity.mainDialog.setOnDismissListener(new BaseDismissListener(activity));
        activity.mainDialog.show();
    }

    /**
     * Same pattern as showMemberAgreeDialog, but the view depends on agreeId and closing runs
     * PendingRequestDismissListener.
     */
    static void showNewAgreeDialog(BaseActivity activity, JSONObject data, int agreeId) throws JSONException
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        dismissDialog(activity.mainDialog);
        activity.mainDialog = builder.create();
        activity.mainDialog.setCustomTitle(LayoutInflater.from(activity).inflate(R.layout.new_agree_tialog_title, null));
        activity.mainDialog.setView(activity.buildNewAgreeView(data, agreeId), 0, 0, 0, 0);
        activity.mainDialog.setCancelable(false);
        activity.mainDialog.setOnDismissListener(new PendingRequestDismissListener(activity));
        activity.mainDialog.show();
    }

    // "NB" -> 1; "N" or a logged-in account -> 2; otherwise 0
    static int memberTypeFor(String memberType)
    {
        // "NB" is tested first, so it gives 1 even with a logged-in account; for example "X" with
        // an empty account name gives 0 and "X" with a name gives 2.
        return memberType.equals("NB") ? 1
                : !memberType.equals("N") && (SkyAccountManager.getInstance().getAccountName() == null
                || SkyAccountManager.getInstance().getAccountName().equals("")) ? 0 : 2;
    }

    /**
     * Lets the subclass prepare the record, then asks checkTermsAgreement(true). That returns true
     * only when it has just sent a new terms request, and then the pending list is kept for later.
     * Otherwise every pending request is sent now and the list is emptied.
     */
    static void dispatchPendingRequests(BaseActivity activity, TransferRecord rec)
    {
        activity.onRequestPrepared(rec);
        if(!activity.checkTermsAgreement(true)) {
        	synchronized(activity.pendingRequests) {
        		for(int i = 0; i < activity.pendingRequests.size(); ++i) {
        			TransferRecord pendRec = (TransferRecord)activity.pendingRequests.get(i);
        			// Only records that already carry mno get the current value, so requests sent
        			// without one stay without one.
        			if(pendRec.info.params.containsKey("mno")) {
        				pendRec.info.params.put("mno", MemberPrefs.getInstance().getMno());
        			}
        			PartList list = new PartList();
        			list.addPart(pendRec);
        			RequestDirector.dispatch(list);
        		}
        		activity.pendingRequests.clear();
        	}
        }
    }

    /**
     * Always returns 0 after zeroing the counter.
     */
    static int resetErrorCount(BaseActivity activity)
    {
        activity.errorCount = 0;
        return 0;
    }

    /**
     * Sends the same provisions request as checkTermsAgreement, but with an empty ID, with no
     * login or flag checks, and without setting termsAgreeInProgress; it always returns true.
     */
    static boolean requestNormalMemberProvisions(BaseActivity activity)
    {
        String logMessage = "normalMemerAgreeCheck BaseActivity LoginCheck m_bAgreeChk 0 : " + termsAgreeInProgress;
        Logger.debug();
        TransferRecord rec = new TransferRecord();
        rec.info.state = ApiEndpoint.API_GET_APPROVAL_REQUIRED_PROVISIONS_NEW;
        rec.info.handler = activity.responseHandler;
        rec.info.params.put("mno", MemberPrefs.getInstance().getMno());
        rec.info.params.put("DEVICE_ID", AppsPlayUtil.getDeviceId());
        rec.info.params.put("LANGUAGE", "KO");
        rec.info.params.put("ID", "");
        rec.info.result = true;
        PartList list = new PartList();
        list.addPart(rec);
        RequestDirector.dispatch(list);
        logMessage = "newAgreeTest BaseActivity LoginCheck m_bAgreeChk 2 : " + termsAgreeInProgress;
        Logger.debug();
        return true;
    }

    /**
     * Always returns false: with bOrdered false, checkTermsAgreement never reports a request even
     * when it sends one.
     */
    static boolean requestTermsAgreement(BaseActivity activity)
    {
        return activity.checkTermsAgreement(false);
    }

    /**
     * appContext is set before super.onCreate. The entry is pushed onto the stack before the
     * network handler is installed and before the member-grade check is sent.
     */
    @Override
    public void onCreate(Bundle bundle) {
        appContext = this;
        super.onCreate(bundle);
        userManager = new SkyAccountManager();

        getSystemService(Context.TELEPHONY_SERVICE);
        PhoneModel.initModelInfo();
        ActivityStackManager.getInstance().initActivityStack();

        activityEntry = new ActivityRef(this, activityId);
        ActivityStackManager.getInstance().pushActivity(activityEntry);
        
        DownloadThread.uiHandler = networkHandler;

        // A suspended download makes every screen except MainActivity ask about mobile data for
        // suspendedDownloadId. The test compares Class.toString text, so renaming the class would
        // change which screens ask.
        if(DownloadThread.suspended && getClass().toString().equals("class com.almero.app.appsplay.ui.activity.MainActivity") == false) {
        	showYesNoDialog(getString(R.string.mobile_network_title_noti), getString(R.string.mobile_network_msg), DownloadThread.suspendedDownloadId);
        }
        String logMessage = "BaseActivity onCreate LoginCheck this.getClass() : " + getClass();
        Logger.debug();
        logMessage = "BaseActivity onCreate LoginCheck : " + AppsPlayUtil.isLoggedIn();
        Logger.debug();
		memberGrade = AppSettings.getInstance().getMemberState();
        checkMemberGrade();
    }
    
    /**
     * Sends a provisions request only if no terms check is running, the user is logged in, this is
     * not BillingActivity, the one-day hide is not active and terms are not yet agreed. Returns
     * true only when it sent the request and bOrdered is true.
     */
    private boolean checkTermsAgreement(boolean bOrdered)
    {
    	boolean orderedNow = false;
    	String logMessage = "newAgreeTest BaseActivity LoginCheck bOrdered : " + bOrdered;
    	Logger.info();
    	MemberPrefs memberData = MemberPrefs.getInstance();

    	logMessage = "newAgreeTest getOneDayNotShowTermsPopup : " + memberData.isOneDayNotShowTermsToday();
    	Logger.debug();
    	logMessage = "newAgreeTest getTermsAgree : " + memberData.isTermsAgreed();
    	Logger.debug();
    	logMessage = "newAgreeTest getMno : " + memberData.getMno();
    	Logger.debug();
    	logMessage = "newAgreeTest Util.getLoginStatus() : " + AppsPlayUtil.isLoggedIn();
    	Logger.debug();
    	logMessage = "newAgreeTest BaseActivity LoginCheck m_bAgreeChk 0 : " + termsAgreeInProgress;
    	Logger.debug();
    	logMessage = "newAgreeTest getClass : " + getClass().toString();
    	Logger.debug();
    	
        if(termsAgreeInProgress == false && AppsPlayUtil.isLoggedIn() && !getClass().toString().equals("class com.almero.app.appsplay.ui.activity.BillingActivity")
        		&& memberData.isOneDayNotShowTermsToday() == false && memberData.isTermsAgreed() == false) {
        	logMessage = "newAgreeTest BaseActivity LoginCheck m_bAgreeChk 1 : " + termsAgreeInProgress;
        	Logger.debug();
        	// The flag is raised before dispatch, so a screen calling in before the reply arrives
        	// sees true and skips.
        	termsAgreeInProgress = true;
        	
        	TransferRecord rec = new TransferRecord();
        	rec.info.state = ApiEndpoint.API_GET_APPROVAL_REQUIRED_PROVISIONS_NEW;
        	rec.info.handler = responseHandler;
        	rec.info.params.put("mno", MemberPrefs.getInstance().getMno());
        	rec.info.params.put("DEVICE_ID", AppsPlayUtil.getDeviceId());
        	rec.info.params.put("LANGUAGE", "KO");
        	// The account name is sent as ID here, while requestNormalMemberProvisions sends an
        	// empty ID.
        	rec.info.params.put("ID", SkyAccountManager.getInstance().getAccountName());
        	rec.info.result = true;
        	
        	PartList list = new PartList();
        	list.addPart(rec);
            RequestDirector.dispatch(list);
            
            if(bOrdered) {
            	orderedNow = true;
            }
        }
        else {
        	logMessage = "newAgreeTest BaseActivity LoginCheck m_bAgreeChk 2 : " + termsAgreeInProgress;
        	Logger.debug();
        }

    	return orderedNow;
    }

    /**
     * Posts LoadingDialogTask rather than running it, so a background thread can call it and the
     * task still runs on uiHandler's thread.
     */
    protected final void postUiUpdate() {
        uiHandler.post(new LoadingDialogTask(this));
    }

    /**
     * Replaces any earlier click listener on the view, so binding the same view twice keeps only
     * the last provision.
     */
    public void bindProvisionLink(TextView textViewToBind, JSONObject data)
    {
        textViewToBind.setOnClickListener(new ProvisionRequestClickListener(this, data));
    }
    
    /**
     * Finds which provisions appear and where, hides the sections for missing ones and wires the
     * checkboxes and buttons. The OK listener receives the whole provision array along with the
     * checkboxes.
     */
    private View buildNewAgreeView(JSONObject data, int agreeId) throws JSONException
    {
    	View agreeView = null;
    	MemberPrefs memberData = MemberPrefs.getInstance();
        LayoutInflater inflater = getLayoutInflater();
        agreeView = inflater.inflate(R.layout.new_agree_dialog_layout, null);
        
        TextView descriptionTextView = (TextView)agreeView.findViewById(R.id.new_agree_description);
        LinearLayout vegaIdLayout = (LinearLayout)agreeView.findViewById(R.id.vega_id_new_agree_layout);
        LinearLayout appsPlayLayout = (LinearLayout)agreeView.findViewById(R.id.appsplay_new_agree_layout);
        LinearLayout vegaLayout = (LinearLayout)agreeView.findViewById(R.id.use_agree_layout);
        LinearLayout personLayout = (LinearLayout)agreeView.findViewById(R.id.person_info_agree);
        LinearLayout appsUseLayout = (LinearLayout)agreeView.findViewById(R.id.appsplay_use_agree_layout);
        LinearLayout appsPersonLayout = (LinearLayout)agreeView.findViewById(R.id.appsplay_person_info_agree);
        CheckBox checkAll = (CheckBox)agreeView.findViewById(R.id.tot_agree_check);
    	CheckBox checkUse = (CheckBox)agreeView.findViewById(R.id.use_agree_title);
    	CheckBox checkPerson = (CheckBox)agreeView.findViewById(R.id.person_info_agree_title);
    	CheckBox checkAppsUse = (CheckBox)agreeView.findViewById(R.id.appsplay_use_agree_title);
    	CheckBox checkAppsPerson = (CheckBox)agreeView.findViewById(R.id.appsplay_person_info_agree_title);
    	TextView seeUse = (TextView)agreeView.findViewById(R.id.use_agree_detail_button);
    	TextView seePerson = (TextView)agreeView.findViewById(R.id.person_info_agree_detail_button);
    	TextView seeAppsUse = (TextView)agreeView.findViewById(R.id.appsplay_use_agree_detail_button);
    	TextView seeAppsPerson = (TextView)agreeView.findViewById(R.id.appsplay_person_info_agree_detail_button);
    	Button cancel = (Button)agreeView.findViewById(R.id.agree_cancel);
    	Button ok = (Button)agreeView.findViewById(R.id.agree_ok);
        CheckBox checkNoShowOneDay  = (CheckBox)agreeView.findViewById(R.id.new_agree_one_day_no_show);
    	
    	// -1 means not found. A later entry with the same GUBUN overwrites an earlier index, so
    	// the last duplicate is the one bound.
    	int i_NumOfUse = -1;
    	int i_NumOfPerson = -1;
    	int i_NumOfAppsUse = -1;
    	int i_NumOfAppsPerson = -1;
    	
        JSONArray provisionArray = data.getJSONArray("PROVISIONS");
        for(int i = 0 ; i < provisionArray.length() ; ++i) {
        	JSONObject jb = provisionArray.getJSONObject(i);
        	String gubun = jb.getString("GUBUN");
        	
        	// The two VG codes count only when agreeId is 2. Example: agreeId 1 with [VG_PV01,
        	// AP_PV01] leaves i_NumOfUse at -1 and sets i_NumOfAppsUse to 1.
        	if(agreeId == 2 && gubun.equals("VG_PV01")) {
        		i_NumOfUse = i;
        		bindProvisionLink(seeUse, jb);
        	} else if(agreeId == 2 && gubun.equals("VG_PV04")) {
        		i_NumOfPerson = i;
        		bindProvisionLink(seePerson, jb);
        	} else if(gubun.equals("AP_PV01")) {
        		i_NumOfAppsUse = i;
        		bindProvisionLink(seeAppsUse, jb);
        	} else if(gubun.equals("AP_PV10")) {
        		i_NumOfAppsPerson = i;
        		bindProvisionLink(seeAppsPerson, jb);
        	}
        }

        // The first description, with the VEGA ID block shown, is used only when a VG provision
        // was found and the account manager reports no earlier agreement; otherwise the block is
        // hidden and the second description is used.
        if((i_NumOfUse >= 0 || i_NumOfPerson >= 0) && (!userManager.isProvisionAgreed()))
        {
        	descriptionTextView.setText(R.string.new_agree_description);
        }
        else
        {
	    	vegaIdLayout.setVisibility(View.GONE);
        	descriptionTextView.setText(R.string.new_agree_description2);
        }

        if(i_NumOfUse < 0) {
        	vegaLayout.setVisibility(View.GONE);
        }

        if(i_NumOfPerson < 0) {
        	personLayout.setVisibility(View.GONE);
        }

        // With neither AP provision the whole AppsPlay block goes; otherwise only the missing row
        // inside it is hidden.
        if(i_NumOfAppsUse < 0 && i_NumOfAppsPerson < 0) {
        	appsPlayLayout.setVisibility(View.GONE);
        } else {
            if(i_NumOfAppsUse < 0) {
            	appsUseLayout.setVisibility(View.GONE);
            }

            if(i_NumOfAppsPerson < 0) {
            	appsPersonLayout.setVisibility(View.GONE);
            }
        }

        // The all box receives all four item boxes, and each item box receives the all box, so the
        // listeners can keep the two levels in step.
        checkAll.setOnClickListener(new SelectAllCheckListener(this, checkAll, checkUse, checkPerson, checkAppsUse, checkAppsPerson));
        checkUse.setOnClickListener(new ChildCheckBoxUncheckListener(this, checkUse, checkAll));
        checkPerson.setOnClickListener(new ChildCheckBoxUncheckListener(this, checkPerson, checkAll));
        checkAppsUse.setOnClickListener(new ChildCheckBoxUncheckListener(this, checkAppsUse, checkAll));
        checkAppsPerson.setOnClickListener(new CheckBoxUncheckListener(this, checkAppsPerson, checkAll));
        cancel.setOnClickListener(new NewAgreeCancelClickListener(this, checkNoShowOneDay, memberData));
        ok.setOnClickListener(new OkClickListener(this, vegaIdLayout, appsPlayLayout, checkUse, checkPerson, checkAppsUse, checkAppsPerson, checkAll, provisionArray));

        return agreeView;
    }
    
    /**
     * Null and already-hidden dialogs are ignored, so callers can pass a field that may never have
     * been set.
     */
    static void dismissDialog(Dialog d) {
    	if(d != null && d.isShowing()) {
    		d.dismiss();
    	}
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        
        // Runs on every return from the stopped state, before onResume.
        DesignHomeLauncher.broadcastAllDeletedThemes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any agreement dialog left from before the pause is closed; onPause has already cleared
        // the gates, so it can be asked for again.
        dismissDialog(mainDialog);
        
        // When feature 0 is on and the persist.sys.font system property differs from the cached
        // AppConfig.fontSize, text layout caches are freed once and the new size is stored, so the
        // next change is caught again.
        if(DesignHomeLauncher.isFeatureEnabled(0)) {
            int fSize = SystemProperties.getInt("persist.sys.font", 0);
            if(AppConfig.fontSize != fSize) {
            	Canvas.freeTextLayoutCaches();
    	        AppConfig.fontSize = fSize;                	
            }                	
	     }
        // Sends the not-buyer check only if memberGradeChecked is clear, for example after onPause
        // cleared it.
        checkMemberGrade();

        DownloadThread.uiHandler = networkHandler;
        // Once no download is suspended, the mobile-network and new-agreement popups still showing
        // are closed, matched by their title text.
        if(DownloadThread.suspended == false && dialogList.size() > 0){
            for(int i = 0 ; i < dialogList.size() ; ++i) {
                if(((PopupItem)dialogList.get(i)).getDialog().isShowing()) {
                    if(((PopupItem)dialogList.get(i)).getTitle().equals(getString(R.string.mobile_network_title_noti)) || ((PopupItem)dialogList.get(i)).getTitle().equals(getString(R.string.new_agree_noti_title))) {
                        ((PopupItem)dialogList.get(i)).getDialog().dismiss();
                        // Stepping i back keeps the loop on the element that moved into the freed
                        // slot. Example: [A, B] both matching: A is removed at i 0, i becomes -1
                        // then 0 again, and B is checked next.
                        dialogList.remove(i--);
                    }
                }
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        
        // Both gates are cleared only if an agreement dialog was open, so an interrupted check
        // runs again next time; an unrelated pause keeps them set.
        if(mainDialog != null && mainDialog.isShowing()){
        	termsAgreeInProgress = false;
        	memberGradeChecked = false;
        }
        dismissDialog(mainDialog);
        dismissDialog(pauseDialog);
        DesignHomeLauncher.refreshAllLists();
    }

    @Override
    protected void onDestroy()
    {
        String logMessage = "BaseActivity LoginCheck onDestroy : " + getClass();
        Logger.debug();
        ActivityStackManager.getInstance().removeActivity(activityEntry);
        // Run before the dialog cleanup, so requests tied to this screen's handler are given to
        // RequestDirector to cancel while the screen is still on its way out.
        RequestDirector.cancelRequests(responseHandler);
        if(dialogList.size() > 0) {
            for(int i = 0 ; i < dialogList.size() ; ++i) {
                // Showing popups are dismissed and removed one by one; the clear afterwards drops
                // entries that were no longer showing.
                if(((PopupItem)dialogList.get(i)).getDialog().isShowing()) {
                    ((PopupItem)dialogList.get(i)).getDialog().dismiss();
                    dialogList.remove(i--);
                }
            }
            dialogList.clear();
        }
        
        // Only these top-level screens reopen the terms and member-grade checks when destroyed;
        // destroying any other screen leaves the gates as they are.
        if(getClass().toString().equals("class com.almero.app.appsplay.ui.activity.MainActivity") || getClass().toString().equals("class com.almero.app.appsplay.ui.activity.AppStoryActivity") || 
        		getClass().toString().equals("class com.almero.app.appsplay.ui.activity.CategoryMainActivity") || getClass().toString().equals("class com.almero.app.appsplay.ui.activity.MyPlayActivity") || 
        		getClass().toString().equals("class com.almero.app.appsplay.ui.activity.OptionMyPageActivity") || getClass().toString().equals("class com.almero.app.appsplay.ui.activity.RankingMainActivity") || 
        		getClass().toString().equals("class com.almero.app.appsplay.ui.activity.RecommendActivity")) {
        	termsAgreeInProgress = false;
        	memberGradeChecked = false;
            logMessage = "newAgreeTest BaseActivity LoginCheck this.getClass() m_bAgreeChk : " + getClass() + " : " + termsAgreeInProgress;
            Logger.debug();
        }
        super.onDestroy();
    }

    /**
     * fromSkyLogin is kept on the activity for later use, while the background and login-check
     * flags travel in the record's result and done fields.
     */
    protected final void requestUserInfo(String a_sSKYUserID, boolean a_bIsBackground, boolean a_bLoginCheck, boolean a_bFromSkyLogin)
    {
        String logMessage = "BaseActivity :: getUserInfo() a_sSKYUserID = " + a_sSKYUserID + ";a_bIsBackground=" + a_bIsBackground + ";a_bLoginCheck=" + a_bLoginCheck;
        Logger.info();
        fromSkyLogin = a_bFromSkyLogin;
        TransferRecord rec = new TransferRecord();
        rec.info.state = ApiEndpoint.API_USER_INFO;
        rec.info.params.put("id", a_sSKYUserID);
        rec.info.params.put("device_id", AppsPlayUtil.getDeviceId());
        rec.info.result = a_bIsBackground;
        rec.info.handler = responseHandler;
        rec.info.done = a_bLoginCheck;
        PartList list = new PartList();
        list.addPart(rec);
        RequestDirector.dispatch(list);
    }
	
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean returnValue;
        if(keyCode != KeyEvent.KEYCODE_BACK) {
            returnValue = super.onKeyUp(keyCode, event);
        } else if((event.getFlags() & 0x20) == 0 && event.getRepeatCount() == 0) {
            ActivityStackManager.getInstance().restartIfLastActivity(activityEntry);
            finish();
            returnValue = true;
        } else {
            returnValue = super.onKeyUp(keyCode, event);
        }
        
        return returnValue;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }
	
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

    	Logger.info();
    	
    	// Stops at the first item with id 0; its icon shows whether AppSettings reports a new
    	// notice.
    	for(int i = 0; i < menu.size(); i++)
    	{
    		MenuItem mi = menu.getItem(i);

    		// Item 0 is the "my page" entry
    		if(mi.getItemId() == 0)
    		{
    			if(AppSettings.getInstance().isNewNoticeExists())
    				mi.setIcon(R.drawable.dialogicon_03mypage_new);
				else
	    			mi.setIcon(R.drawable.dialogicon_03mypage);
    			break;
    		}
    	}
    	
        return super.onPrepareOptionsMenu(menu);
	}
    
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
		// Each known id opens a screen through ActivityStackManager at a fixed depth; unknown ids
		// do nothing here, and the result always comes from super.
		switch (item.getItemId()) {
		case 0: {
			ActivityStackManager.getInstance().startActivityAtDepth(this, OptionMyPageActivity.class, 1);
			
	        SharedPreferences	pref 			= 	getSharedPreferences("cache", 0 );
	        SharedPreferences.Editor editor 	= 	pref.edit();
	        
	        // Stores 4 under Number in the cache preferences; commit writes synchronously before
	        // the handler returns.
	        editor.putInt				(	"Number", 4 );
	        editor.commit();
			
			break;
		}
		case 1: {
			ActivityStackManager.getInstance().startActivityAtDepth(this, OptionWishListActivity.class, 6);
			break;
		}
		case 2: {
			ActivityStackManager.getInstance().startActivityAtDepth(this, OptionPresentActivity.class, 7);
			break;
		}
		case 3: {	
			Intent intent = new Intent(this, SearchInputActivity.class);
			intent.putExtra("POPULAR_TEXT", (String)getText(R.string.search_empty));
			ActivityStackManager.getInstance().startActivityAtDepth(this, intent, 6);
			break;
		}
		case 4: {
			ActivityStackManager.getInstance().startActivityAtDepth(this, OptionSettingActivity.class, 6);
			break;
		}
		}
		
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Subclass hooks: results, the step before a pending request is resent, error retries from
     * showErrorDialog, and request failures.
     */
    public abstract void onRequestResult(int a_nResposeCode, TransferRecord a_Rec);
    protected abstract void onRequestPrepared(TransferRecord transferrecord);
    public abstract void onErrorRetry(Exception exception, int a_iPopupType);
    public abstract void onErrorWithRequest(Exception e , TransferRecord rec);
    
    /**
     * Always overwrites the record's handler, so the reply reaches this screen whatever was set
     * before.
     */
    public final void requestData(final TransferRecord rec)
    {
        rec.info.handler = responseHandler;
        String logMessage = "requestData = rec.request.api=" + rec.info.state;
        Logger.info();

        PartList list = new PartList();
        list.addPart(rec);
        
        RequestDirector.dispatch(list);
    }

    /**
     * Uses the general error title; the popup type reaches BaseActivityIntErrorListener along with
     * the exception.
     */
    public final void showErrorDialog(Exception exception, int popupType)
    {
        exception.printStackTrace();
        exception.toString();
        ConfirmDialog dd;
        dd = new ConfirmDialog(this, dialogList);
        dd.setTitle(getString(R.string.error_sorry));
        dd.setMessage(errorMessageFor(exception));
        dd.setPositiveButton(getString(R.string.common_button_ok), new BaseActivityIntErrorListener(this, exception, popupType));
        dd.showDialog();
    }

    /**
     * Checks in this order: network and URL types, JSON parsing, missing file, then the
     * device-over upload error. Example: a JSONException gives error_parsing, while null or an
     * IllegalStateException falls through to error_unknown.
     */
    private String errorMessageFor(Exception exception)
    {
        if(exception != null)
        {
            if(exception instanceof SocketTimeoutException || exception instanceof ConnectTimeoutException || (Object) exception instanceof HttpException || exception instanceof ConnectException || exception instanceof URISyntaxException || exception instanceof MalformedURLException || exception instanceof UnknownHostException || exception instanceof UnsupportedEncodingException || exception instanceof NoRouteToHostException || exception instanceof HttpRetryException || exception instanceof ProtocolException || exception instanceof SocketException)
            {
                return getString(R.string.error_network);
            }
            if(exception instanceof JSONException) {
                return getString(R.string.error_parsing);
            }
            if(exception instanceof FileNotFoundException) {
                return getString(R.string.error_file_not_found);
            }
            if(exception instanceof UploadException && exception.getMessage().equals("APPSPLAY_DEVICE_OVER_MSG")) {
                return getString(R.string.error_device_over);
            }
        }

        return getString(R.string.error_unknown);
    }

    protected final void popupError(int a_nPopupType, TransferRecord a_Rec, String title, String message)
    {
        // Element 1 of a fresh stack trace is the method that called popupError, so the log names
        // the caller's class and line.
        String logMessage = "popupError :: caller=" + (new Throwable()).getStackTrace()[1].getClassName() + " :: line=" + (new Throwable()).getStackTrace()[1].getLineNumber();
        Logger.warn();
        ConfirmDialog dd;
        dd = new ConfirmDialog(this, dialogList);
        dd.setTitle(title);
        dd.setMessage(message);
        dd.setPositiveButton(getString(R.string.common_button_ok), new BaseDialogClickListener(this, a_nPopupType, a_Rec));
        dd.showDialog();
    }
    
    public final Handler getResponseHandler()
    {
        return responseHandler;
    }

    protected final void showYesNoDialog(String title, String message, String downloadId)
    {
        // Replaces the confirmDialog reference, so only the newest yes/no or confirm dialog is
        // held in the field.
        confirmDialog = new ConfirmDialog(this, dialogList);
        confirmDialog.setTitle(title);
        confirmDialog.setMessage(message);
        confirmDialog.setPositiveButton(getString(R.string.common_yes), new BaseActivityDialogListener(this, downloadId));
        confirmDialog.setNegativeButton(getString(R.string.common_no), new DialogDismissListener(this));
        confirmDialog.showDialog();
    }  

    protected final void showConfirmDialog(String title, String message)
    {
    	// Raised before the dialog is built, so the flag is already true while the dialog is
    	// showing.
    	confirmPending = true;
    	
        confirmDialog = new ConfirmDialog(this, dialogList);
        confirmDialog.setTitle(title);
        confirmDialog.setMessage(message);
        confirmDialog.setPositiveButton(getString(R.string.common_yes), new NetworkPopupClickListener(this));
        confirmDialog.setNegativeButton(getString(R.string.common_no), new DownloadCancelDialogListener(this));
        confirmDialog.showDialog();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        String logMessage = "onActivityResult requestCode=" + requestCode + "resultCode=" + resultCode;
        Logger.info();
        // Only request code 10001 is handled here; every other code goes to the superclass.
        switch(requestCode)
        {
        case 10001:
			// Cleared for both results, before branching.
			billingActive = false;
        	if(resultCode == RESULT_OK) {
				MemberPrefs.getInstance().setLoginStatus(true);
				sendBroadcast(new Intent("com.almero.app.appsplay.APPSPLAY_LOGIN_SUCCESS"));

				// Without the com.almero.app.c2dm package the user is asked about real-time
				// notifications, and pending requests are left to the dialog's listeners; with it,
				// real-time notification is turned on, push is registered and pending requests are
				// sent at once.
				if(!NetworkHelper.isPackageInstalled("com.almero.app.c2dm")) {
					
					ConfirmDialog d = new ConfirmDialog(appContext, dialogList);
					d.setCancelable(false);
					d.setTitle(getResources().getString(R.string.settingmainactivity_realtime_dlg_title));
					d.setMessage(getResources().getString(R.string.settingmainactivity_realtime_dlg_desc));
					d.setPositiveButton(getResources().getString(R.string.common_button_ok), new InstallDialogClickListener(this));
					d.setNegativeButton(getResources().getString(R.string.common_button_cancel), new PendingRequestFlushListener(this));
					
					d.showDialog();
					
				}
				else {
					AppSettings.getInstance().setRealtimeNotiSetting(true);
	        		VegaGcmManager.registerPush(this);

		        	synchronized(pendingRequests)
		        	{
			        	// Same flush as dispatchPendingRequests: refresh mno where present, send
			        	// each request alone, then empty the list.
			        	for(int i = 0; i < pendingRequests.size(); ++i)
			        	{
			        		TransferRecord pendRec = ((TransferRecord)pendingRequests.get(i));
			        		if(pendRec.info.params.containsKey("mno"))
			        		{
			            		pendRec.info.params.put("mno", MemberPrefs.getInstance().getMno());
			        		}
			                PartList list = new PartList();
			                list.addPart(pendRec);
			                RequestDirector.dispatch(list);
			        	}
			        	pendingRequests.clear();
		        	}
				}
        	} else if(resultCode == RESULT_CANCELED) {
				// On cancel the stored member info is wiped first, so nothing still pending can
				// reuse it.
				MemberPrefs.getInstance().clearMemberInfo();
        		
            	// This record is only an error carrier: it names API_USER_INFO and has no
            	// parameters.
            	TransferRecord rec = new TransferRecord();
            	rec.info.state = ApiEndpoint.API_USER_INFO;
            	if(data != null) {
            		logMessage = "popupNetworkException ::onActivityResult  RESULT_CANCELED data=" + data.getClass().getName();
            	}
            	Logger.info();
            	Logger.info();

            	// Finish the first billing screen on the stack; without one, fail the pending requests
    			Iterator iter = ActivityStackManager.getInstance().getActivityStack().iterator();
    			ActivityRef billingItem = null;
    			while(iter.hasNext()) {
    				ActivityRef item = (ActivityRef)iter.next();
    				if(item.activity instanceof BillingActivity) {
    					billingItem = item;
    					break;
    				}
    			}

    			// With no BillingActivity on the stack, onErrorWithRequest is called once per
    			// pending request, always with the carrier record rather than the pending one;
    			// three pending requests give three calls, then the list is emptied. With one,
    			// only the first BillingActivity found is finished and the pending requests stay.
    			if(billingItem == null) {
		        	synchronized(pendingRequests) {
			        	for(int i = 0; i < pendingRequests.size(); ++i) {
			                onErrorWithRequest(new UploadException("APPSPLAY_JOIN_FAIL"), rec);
			        	}
			        	pendingRequests.clear();
		        	}
    			} else {
    				Logger.info();
    				((BillingActivity)billingItem.activity).finish();
    			}
        	}
        	break;
        default:
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * memberGradeChecked is set before the request is built, so this runs at most once until
     * onPause or onDestroy clears the flag.
     */
    public final void checkMemberGrade()
    {
        String logMessage = "BaseActivity, checkMemberGrade, memberChk : " + memberGradeChecked;
        Logger.info();
        if(!memberGradeChecked)
        {
	        memberGradeChecked = true;
	        TransferRecord rec = new TransferRecord();
	        rec.info.state = ApiEndpoint.API_MEMBER_NOT_BUYER_CHECK;
	        rec.info.handler = responseHandler;

	        // ID is added only for a non-empty account name; DEVICE_ID is always sent.
	        if(SkyAccountManager.getInstance().getAccountName() != null && !SkyAccountManager.getInstance().getAccountName().equals("")) {
	        	rec.info.params.put("ID", SkyAccountManager.getInstance().getAccountName());
	        }
	        rec.info.params.put("DEVICE_ID", AppsPlayUtil.getDeviceId());
	        rec.info.result = true;
	        PartList list = new PartList();
	        list.addPart(rec);
	        RequestDirector.dispatch(list);
        }
    }
    
    /**
     * Builds the push-agreement view: only AP_PV01 and AP_PV10 get detail links, and the all box
     * and the two item boxes are wired to each other. The new-push checkbox goes to the VEGA ID,
     * cancel and OK listeners.
     */
    private View buildMemberAgreeView(JSONObject data) throws JSONException
    {
    	View agreeView = null;

        LayoutInflater inflater = getLayoutInflater();
        agreeView = inflater.inflate(R.layout.normal_member_agree_dialog_layout, null);

    	LinearLayout normalMemberLayout = (LinearLayout)agreeView.findViewById(R.id.normal_member_agree_layout);
    	CheckBox checkAllPush = (CheckBox)agreeView.findViewById(R.id.tot_agree_push_check);
    	CheckBox checkUsePush = (CheckBox)agreeView.findViewById(R.id.use_agree_push_title);
    	CheckBox checkPersonPush = (CheckBox)agreeView.findViewById(R.id.person_info_agree_push_title);
    	TextView seeUsePush = (TextView)agreeView.findViewById(R.id.use_agree_push_detail_button);
    	TextView seePersonPush = (TextView)agreeView.findViewById(R.id.person_info_agree_push_detail_button);
    	Button vegaId = (Button)agreeView.findViewById(R.id.use_vegaid);
    	Button pushCancel = (Button)agreeView.findViewById(R.id.agree_push_cancel);
    	Button pushOk = (Button)agreeView.findViewById(R.id.agree_push_ok);
        CheckBox checkNewPush = (CheckBox)agreeView.findViewById(R.id.new_push_check);

		// 푸쉬 이용 동의창에 실시간 설정 수신여부 체크박스 표시 판별
		if(AppSettings.getInstance().isRealtimeNotiSettingOn()) {
			checkNewPush.setVisibility(View.GONE);
		}

		// A logged-in account hides the VEGA ID button.
		if(SkyAccountManager.getInstance().getAccountName() != null && !SkyAccountManager.getInstance().getAccountName().equals("")) {
			 vegaId.setVisibility(View.GONE);
		}
        
        JSONArray provisionArray = data.getJSONArray("PROVISIONS");
        for(int i = 0 ; i < provisionArray.length() ; ++i) {
        	JSONObject jb = provisionArray.getJSONObject(i);
        	String gubun = jb.getString("GUBUN");
        	
        	// A later duplicate of either code rebinds the same link, so the last one wins.
        	if(gubun.equals("AP_PV01")) {
       			bindProvisionLink(seeUsePush, jb);
        	} else if(gubun.equals("AP_PV10")) {
        		bindProvisionLink(seePersonPush, jb);
        	}
        }

        checkAllPush.setOnClickListener(new CheckBoxSyncClickListener(this, checkAllPush, checkUsePush, checkPersonPush));
    	checkUsePush.setOnClickListener(new ChildCheckBoxClickListener(this, checkUsePush, checkAllPush));
    	checkPersonPush.setOnClickListener(new ChildCheckBoxClickListener(this, checkPersonPush, checkAllPush));
    	vegaId.setOnClickListener(new ConfirmClickListener(this, checkNewPush));
    	pushCancel.setOnClickListener(new PushCancelListener(this, checkNewPush));
    	pushOk.setOnClickListener(new OptionDialog(this, normalMemberLayout, checkUsePush, checkPersonPush, checkAllPush, provisionArray, checkNewPush));
    	
        return agreeView;
    }
    
    /**
     * Sends Y only when the user agreed and AppSettings reports both registration flags; any other
     * combination sends N.
     */
    public void regPush(boolean bAgree)
    {
    	String strAgree = "N";
    	if(bAgree && AppSettings.getInstance().isSkyPushAgentRegistered() && AppSettings.getInstance().isSkyPushRegisteredImei()) {
    		strAgree = "Y";
    	}
    	
        TransferRecord rec = new TransferRecord();
        rec.info.state = ApiEndpoint.API_REG_PUSH;
        rec.info.handler = responseHandler;
        rec.info.params.put("device_id", AppsPlayUtil.getDeviceId());
        rec.info.params.put("mno", MemberPrefs.getInstance().getMno());
        rec.info.params.put("push_allow_yn", strAgree);
        if(MemberPrefs.getInstance().getPushFromGoogle() == "Y")
        	rec.info.params.put("from_google_yn", MemberPrefs.getInstance().getPushFromGoogle());
        else
        	rec.info.params.put("from_google_yn", MemberPrefs.getInstance().getPushFromGoogle());
        // The stored from-Google value is read into the record first and then reset to N, so it is
        // sent with this request only.
        MemberPrefs.getInstance().setPushFromGoogle("N");
        requestData(rec);
    }
    
    /**
     * The backup mno is sent only when bNotBuyer is true; with false the request carries just the
     * device id and N.
     */
    public final void mergeNormalMemberData(boolean bNotBuyer)
    {
        TransferRecord rec = new TransferRecord();
        rec.info.state = ApiEndpoint.API_MERGE_NORMAL_MEMBER_DATA;
        rec.info.handler = responseHandler;
        rec.info.params.put("device_id", AppsPlayUtil.getDeviceId());
        rec.info.params.put("not_buyer_update", bNotBuyer ? "Y" : "N");
        if(bNotBuyer) {
    		rec.info.params.put("mno", MemberPrefs.getInstance().getUserBackupMno());
        }
        PartList list = new PartList();
        list.addPart(rec);
        RequestDirector.dispatch(list);
    }

    /**
     * Sends only the device id; the reply goes to responseHandler.
     */
    public final void requestOrderCount()
    {
        TransferRecord rec = new TransferRecord();
        rec.info.state = ApiEndpoint.API_NORMAL_MEMBER_ORDER_COUNT;
        rec.info.handler = responseHandler;
        rec.info.params.put("device_id", AppsPlayUtil.getDeviceId());
        PartList list = new PartList();
        list.addPart(rec);
        RequestDirector.dispatch(list);
    }
}
