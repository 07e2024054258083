/*
 * Drives a membership sign-up screen. It reads the user id, email, resident number and name from
 * the launching intent, derives sex and birth date from the resident number, and shows the
 * guardian section only when the age-14 check fails. requestSmsAuth asks the server for an SMS
 * code for either the user or the guardian, and onRequestPrepared stores the returned auth_no with
 * the time it arrived. submitRegistration compares the typed codes and elapsed times against those
 * stored values, then sends the join request directly or, for minors, a guardian real-name request
 * first. A successful join leads to a virtual login and then the completion activity, while a
 * failed login shows a completion dialog instead.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ServerConfig;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;

import org.json.JSONException;
import org.json.JSONObject;

//회원가입
public class MembershipRegisterActivity extends BaseActivity {

    /**
     * Comes from the "membershipUserName" intent extra and is sent as "name" in the join payload.
     */
    public String userName;
    /**
     * Comes from the "membershipUserId" extra, is shown in useridText and is sent as "id" in the
     * join payload.
     */
    public String userId;
    /**
     * Full resident number from the intent. Characters 0-5 become the birth date, and the digit at
     * index 6 selects both sex and century in onCreate.
     */
    public String residentNumber;
    public String email;
    /**
     * Holds "1" when the index-6 digit is odd and "2" when it is even, as computed in onCreate.
     */
    public String sex;
    /**
     * Holds eight digits (century prefix plus the first six characters) when the index-6 digit is
     * 1-8; otherwise it keeps only the six characters.
     */
    public String birth;
    /**
     * Code returned for the user's own SMS request (firstId 1). submitRegistration requires the
     * typed code to equal it, and it is null until the first reply.
     */
    public String authNo;
    /**
     * Code returned for the guardian's SMS request. It is checked only on the minor path of
     * submitRegistration.
     */
    public String parentsAuthNo;
    /**
     * Filled from "img_path_join" in the join reply and forwarded as an extra to the completion
     * activity.
     */
    public String imgPathJoin;
    /**
     * Filled from "page_url_join" in the join reply and forwarded like imgPathJoin.
     */
    public String pageUrlJoin;
    boolean dataLoaded = false;
    /**
     * Time in milliseconds when the user's code reply was handled. While it is still 0, the
     * elapsed time equals the whole current epoch time and exceeds the expiry.
     */
    public long smsSentTime = 0;
    /**
     * Same as smsSentTime, but for the guardian's code, so the two codes expire independently.
     */
    public long parentsSmsSentTime = 0;
    public int selectedCarrierPos = -1;
    /**
     * True when the age-14 check in onCreate passes. It decides between the direct join and the
     * guardian path, hides or shows the guardian section, and sets guardian_yn.
     */
    public boolean availableAge = true;
    /**
     * Index picked in the period list. submitRegistration accepts only 0-4, so the initial -1
     * means nothing has been chosen. It is sent as "term".
     */
    int periodPos = -1;
    /**
     * Index picked in the relation list, with the same 0-4 rule and -1 start. It is sent as
     * "relation" in the guardian object.
     */
    int relationPos = -1;
    int selectedParentsCarrierPos = -1;
    int selectedAgePos = -1;
    /**
     * Read in onResume; when it is true, the activity finishes as soon as it returns to the
     * foreground.
     */
    public boolean finishOnResume = false;
    /**
     * Null until showRegisterComplete stores the dialog returned by showDialog.
     */
    AlertDialog completeDialog = null;


    // 가입 완료 버튼: 인증번호 확인 후 가입(미성년자는 보호자 실명 확인) 요청
    static void submitRegistration(MembershipRegisterActivity activity) {
        // Both elapsed times are computed before any check, from the send times stored in
        // onRequestPrepared.
        long smsElapsed = System.currentTimeMillis() - activity.smsSentTime;
        long parentsSmsElapsed = System.currentTimeMillis() - activity.parentsSmsSentTime;
        // All three inputs are read on both paths, though guardian values are only checked on the
        // minor path.
        String inputAuthNo = ((EditText)activity.findViewById(R.id.authorizingKeyEditText)).getText().toString();
        String inputParentsAuthNo = ((EditText)activity.findViewById(R.id.pAuthorizingKeyEditText)).getText().toString();
        String parentsName = ((EditText)activity.findViewById(R.id.relationEditText)).getText().toString();
        String tmp = "m_nRelationPos is " + activity.relationPos;
        Logger.traceCall();
        tmp = "m_nPeriodPos is " + activity.periodPos;
        Logger.traceCall();

        // Minor path. The checks run in a fixed order and stop at the first failure with a dialog:
        // own code blank, own code mismatch, own code expired, relation, guardian name, period,
        // guardian code blank, guardian code mismatch, guardian code expired. For example, correct
        // codes with relationPos still at -1 stop at the relation dialog.
        if (!activity.availableAge) {
            if (inputAuthNo == null || inputAuthNo.equals("")) {
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_notmatch_title),
                        activity.getResources().getString(R.string.membership_register_sms_blank_msg));
                return;
            }
            // If no code reply has arrived, authNo is null and equals(null) is false, so a typed
            // code reports a mismatch rather than throwing.
            if (!inputAuthNo.equals(activity.authNo)) {
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_notmatch_title),
                        activity.getResources().getString(R.string.membership_register_sms_notmatch_msg));
                return;
            }
            // The comparison is strictly greater-than, so an elapsed time exactly equal to
            // ServerConfig.cacheExpiryMillis still passes.
            if (smsElapsed > ServerConfig.cacheExpiryMillis) {
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_timeout_title),
                        activity.getResources().getString(R.string.membership_register_sms_timeout_msg));
                return;
            }
            // Only indexes 0 through 4 pass; -1 (nothing picked) and anything above 4 show the
            // relation-blank dialog.
            if (activity.relationPos < 0 || activity.relationPos > 4) {
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_title),
                        activity.getResources().getString(R.string.membership_register_parents_relation_filed_blank_alert_msg));
                return;
            }
            if (parentsName == null || parentsName.equals("")) {
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_title),
                        activity.getResources().getString(R.string.membership_register_parents_name_filed_blank_alert_msg));
                return;
            }
            // Uses the same 0-4 window as relation, applied to the period list index.
            if (activity.periodPos < 0 || activity.periodPos > 4) {
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_title),
                        activity.getResources().getString(R.string.membership_register_not_adult_period_not_selected));
                return;
            }
            if (inputParentsAuthNo == null || inputParentsAuthNo.equals("")) {
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_notmatch_title),
                        activity.getResources().getString(R.string.membership_register_sms_blank_msg));
                return;
            }
            // The guardian code is matched against parentsAuthNo, which only a reply with firstId
            // other than 1 fills.
            if (!inputParentsAuthNo.equals(activity.parentsAuthNo)) {
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_notmatch_title),
                        activity.getResources().getString(R.string.membership_register_sms_notmatch_msg));
                return;
            }
            if (parentsSmsElapsed > ServerConfig.cacheExpiryMillis) {
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_timeout_title),
                        activity.getResources().getString(R.string.membership_register_sms_timeout_msg));
                return;
            }

            // The progress overlay stays visible until onRequestPrepared or one of the error
            // callbacks hides it.
            activity.findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
            // These jumin fields are the same ones onRequestPrepared re-reads for the age-18 check
            // when the real-name reply arrives.
            String guardianName = ((EditText)activity.findViewById(R.id.relationEditText)).getText().toString();
            String juminFront = ((EditText)activity.findViewById(R.id.juminField01EditText)).getText().toString();
            String juminBack = ((EditText)activity.findViewById(R.id.juminField02EditText)).getText().toString();

            // 보호자 실명 확인
            TransferRecord realNameTransfer = new TransferRecord();
            // No join is sent here. The API_MEMBER_REALNAME reply in onRequestPrepared builds and
            // sends the join only if the guardian is at least 18.
            realNameTransfer.info.state = ApiEndpoint.API_MEMBER_REALNAME;
            realNameTransfer.info.params.put("name", guardianName);
            realNameTransfer.info.params.put("jumin1", juminFront);
            realNameTransfer.info.params.put("jumin2", juminBack);
            realNameTransfer.info.handler = activity.getResponseHandler();
            PartList realNameParts = new PartList();
            realNameParts.addPart(realNameTransfer);
            RequestDirector.dispatch(realNameParts);
            // This return keeps the minor path from falling through into the adult join below.
            return;
        }

        // Adult path: the same three own-code checks as the minor path, as one else-if chain, each
        // showing its own dialog.
        if (inputAuthNo == null || inputAuthNo.equals("")) {
            activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_notmatch_title),
                    activity.getResources().getString(R.string.membership_register_sms_blank_msg));
        } else if (!inputAuthNo.equals(activity.authNo)) {
            activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_notmatch_title),
                    activity.getResources().getString(R.string.membership_register_sms_notmatch_msg));
        } else if (smsElapsed > ServerConfig.cacheExpiryMillis) {
            activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_timeout_title),
                    activity.getResources().getString(R.string.membership_register_sms_timeout_msg));
        } else {
            // The overlay is shown before the request is built; it stays up if a JSONException
            // stops the dispatch below.
            activity.findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
            String strAggEmailYN; // 이메일 수신 동의여부
            String strLegalPeriodYN; // 보호자 동의
            String strAggMsgYN; // SMS 수신 동의 여부
            String deviceId = AppsPlayUtil.getDeviceId();
            CheckBox click = (CheckBox) activity.findViewById(R.id.receiveMailAgreeCheck);

            // Each consent checkbox maps to "Y" when checked and "N" otherwise, sent as email_yn
            // and sms_yn.
            if (click.isChecked()) {
                strAggEmailYN = "Y";
            } else {
                strAggEmailYN = "N";
            }

            click = (CheckBox) activity.findViewById(R.id.receiveSmsAgreeCheck);

            if (click.isChecked()) {
                strAggMsgYN = "Y";
            } else {
                strAggMsgYN = "N";
            }

            // The minor path returned earlier, so availableAge is true here and strLegalPeriodYN
            // is always "N" on this branch.
            if (activity.availableAge) {
                strLegalPeriodYN = "N";
            } else {
                strLegalPeriodYN = "Y";
            }

            // The guardian object is built even though this branch sends an empty guardian_info.
            // relation and term go out as decimal strings, so relationPos 2 becomes "2".
            JSONObject jsonParentInfo = new JSONObject();

            try {
                EditText relation = (EditText)activity.findViewById(R.id.relationEditText);
                jsonParentInfo.put("name", relation.getText().toString());
                jsonParentInfo.put("relation", "" + activity.relationPos);
                jsonParentInfo.put("term", "" + activity.periodPos);
                jsonParentInfo.put("phone_no", activity.getParentsPhoneNumber());
            } catch (Exception e) {
                e.printStackTrace();
                Logger.traceMark();
            }

            // The join payload travels as a JSON string in savePath, not in params as the SMS and
            // real-name requests do.
            TransferRecord joinTransfer = new TransferRecord();
            joinTransfer.info.state = ApiEndpoint.API_MEMBERSHIP_JOIN;

            JSONObject jsonJoinInfo = new JSONObject();
            try {
                jsonJoinInfo.put("id", activity.userId); // 아이디
                jsonJoinInfo.put("email", activity.email);
                jsonJoinInfo.put("name", activity.userName);
                jsonJoinInfo.put("device_id", deviceId);
                jsonJoinInfo.put("device_model", Build.MODEL);
                jsonJoinInfo.put("phone_no", activity.getPhoneNumber());
                jsonJoinInfo.put("birth", activity.birth);
                jsonJoinInfo.put("sex", activity.sex);
                jsonJoinInfo.put("email_yn", strAggEmailYN);
                jsonJoinInfo.put("sms_yn", strAggMsgYN);
                jsonJoinInfo.put("guardian_yn", strLegalPeriodYN);
                // open_yn is fixed to "Y" in both join builders.
                jsonJoinInfo.put("open_yn", "Y");
                jsonJoinInfo.put("resident_number", activity.residentNumber);

                // Adults send guardian_info as an empty string; minors send the nested guardian
                // object.
                if (activity.availableAge)
                    jsonJoinInfo.put("guardian_info", "");
                else
                    jsonJoinInfo.put("guardian_info", jsonParentInfo);

                // The reply comes back through the activity's response handler to
                // onRequestPrepared or the error callbacks below.
                joinTransfer.info.handler = activity.getResponseHandler();
                joinTransfer.info.savePath = jsonJoinInfo.toString();

                PartList postParts = new PartList();
                postParts.addPart(joinTransfer);
                RequestDirector.dispatch(postParts);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.traceMark();
            }
        }
    }

    // SMS 인증번호 요청 (type 1: 본인, 그 외: 보호자)
    static void requestSmsAuth(MembershipRegisterActivity activity, int type) {
        // Each number is "" unless all three of its fields are non-empty, so both reads are safe
        // to compare before the field checks.
        String phoneNumber = activity.getPhoneNumber();
        String parentsPhoneNumber = activity.getParentsPhoneNumber();
        String tmp = "phoneNumber = " + phoneNumber;
        Logger.traceCall();
        tmp = "parentsPhoneNumber = " + parentsPhoneNumber;
        Logger.traceCall();
        tmp = "m_bAvailableAge = " + activity.availableAge;
        Logger.traceCall();

        // A type of 1 uses the user's fields; any other value uses the guardian's. type is copied
        // into firstId so the reply knows which code and timer to update.
        if (type == 1) {
            // The carrier "spinner" is a TextView whose text is filled by its choice listener;
            // empty text means no carrier was chosen.
            String carrier = ((TextView)activity.findViewById(R.id.carrier_spinner)).getText().toString();
            String smsFirstStr = ((EditText)activity.findViewById(R.id.smsField01EditText)).getText().toString();
            String smsSecondStr = ((EditText)activity.findViewById(R.id.smsField02EditText)).getText().toString();
            String smsThirdStr = ((EditText)activity.findViewById(R.id.smsField03EditText)).getText().toString();

            // Checks run in order: carrier chosen, field lengths, prefix, same-number, then send.
            // Lengths need at least 3, 3 and 4 characters, so "010","12","3456" fails on the
            // second field.
            if (carrier == null || "".equals(carrier)) {
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_title),
                        activity.getResources().getString(R.string.membership_register_carrier_blank_alert_desc));
            } else if (smsFirstStr.length() < 3 || smsSecondStr.length() < 3 || smsThirdStr.length() < 4) {
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_title),
                        activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_desc));
            } else if (!smsFirstStr.equals("010") && !smsFirstStr.equals("011") && !smsFirstStr.equals("016")
                    && !smsFirstStr.equals("017") && !smsFirstStr.equals("019")) {
                // The first field must equal one of the five listed prefixes exactly, so "012"
                // gets the same blank-field dialog as a short field.
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_title),
                        activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_desc));
            } else if (!activity.availableAge && !phoneNumber.equals("") && !parentsPhoneNumber.equals("")
                    && phoneNumber.equals(parentsPhoneNumber)) {
                // This check applies only when the guardian section is active. It rejects the
                // user's number when it equals the guardian's, and only when both are complete.
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_title),
                        activity.getResources().getString(R.string.membership_register_sms_filed_equals_alert_desc));
            } else if (phoneNumber != null && !"".equals(phoneNumber)) {
                // The request is sent with flag "1" and the number built from the three fields,
                // for example "01012345678".
                activity.findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
                TransferRecord smsTransfer = new TransferRecord();
                smsTransfer.info.state = ApiEndpoint.API_MEMBERSHIP_REQ_SMS;
                smsTransfer.info.firstId = type;
                smsTransfer.info.params.put("phone_no", phoneNumber);
                smsTransfer.info.params.put("flag", "1");
                smsTransfer.info.handler = activity.getResponseHandler();
                PartList smsParts = new PartList();
                smsParts.addPart(smsTransfer);
                RequestDirector.dispatch(smsParts);
            } else {
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_title),
                        activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_desc));
            }
        } else {
            // The guardian branch mirrors the user's checks but reads the pSms fields and
            // parents_carrier_spinner, and sends flag "2".
            String smsFirstStr = ((EditText)activity.findViewById(R.id.pSmsField01EditText)).getText().toString();
            String smsSecondStr = ((EditText)activity.findViewById(R.id.pSmsField02EditText)).getText().toString();
            String smsThirdStr = ((EditText)activity.findViewById(R.id.pSmsField03EditText)).getText().toString();
            String carrier = ((TextView)activity.findViewById(R.id.parents_carrier_spinner)).getText().toString();

            if (carrier == null || "".equals(carrier)) {
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_title),
                        activity.getResources().getString(R.string.membership_register_carrier_blank_alert_desc));
            } else if (smsFirstStr.length() < 3 || smsSecondStr.length() < 3 || smsThirdStr.length() < 4) {
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_title),
                        activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_desc));
            } else if (!smsFirstStr.equals("010") && !smsFirstStr.equals("011") && !smsFirstStr.equals("016")
                    && !smsFirstStr.equals("017") && !smsFirstStr.equals("019")) {
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_title),
                        activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_desc));
            } else if (!activity.availableAge && !parentsPhoneNumber.equals("") && !parentsPhoneNumber.equals("")
                    && phoneNumber.equals(parentsPhoneNumber)) {
                // Here both sides of the emptiness test read parentsPhoneNumber. The equality test
                // still compares the user's number against the guardian's.
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_title),
                        activity.getResources().getString(R.string.membership_register_sms_filed_equals_alert_desc));
            } else if (parentsPhoneNumber != null && !"".equals(parentsPhoneNumber)) {
                activity.findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
                TransferRecord smsTransfer = new TransferRecord();
                smsTransfer.info.state = ApiEndpoint.API_MEMBERSHIP_REQ_SMS;
                smsTransfer.info.firstId = type;
                smsTransfer.info.params.put("phone_no", parentsPhoneNumber);
                // Flag "2" marks the guardian request, as opposed to flag "1" for the user's own
                // number.
                smsTransfer.info.params.put("flag", "2");
                smsTransfer.info.handler = activity.getResponseHandler();
                PartList smsParts = new PartList();
                smsParts.addPart(smsTransfer);
                RequestDirector.dispatch(smsParts);
            } else {
                activity.showDialog(activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_title),
                        activity.getResources().getString(R.string.membership_register_sms_filed_blank_alert_desc));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // This value is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        activityId = 22;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.membership_register_activity);
        // All four extras are read before anything is derived. residentNumber must be non-null and
        // at least six characters for the substring calls below.
        userId = getIntent().getStringExtra("membershipUserId");
        email = getIntent().getStringExtra("membershipEmailAddr");
        residentNumber = getIntent().getStringExtra("membershipJumin");
        userName = getIntent().getStringExtra("membershipUserName");

        // yy is the digit at index 6. For "9001011234567" it is 1; if parsing fails it falls back
        // to 1.
        int yy = 0;
        try {
            yy = Integer.parseInt(residentNumber.substring(6, 7));
        }  catch(Exception e) {
            e.toString();
            yy = 1;
            Logger.traceCall();
        }

        // Odd digits give "1" and even digits give "2", so 3 becomes "1" and 4 becomes "2".
        sex = yy % 2 == 0 ? "2" : "1";
        birth = residentNumber.substring(0, 6);
        // Digits 1, 2, 5 and 6 prefix "19", and 3, 4, 7 and 8 prefix "20". For example, front
        // "050312" with digit 3 becomes "20050312"; 0 and 9 leave the six digits unchanged.
        switch (yy) { // 주민번호 뒷자리의 첫번째 숫자
            case 1:
            case 2:
            case 5:
            case 6:
                birth = "19" + birth;
                break;

            case 3:
            case 4:
            case 7:
            case 8:
                birth = "20" + birth;
                break;
        }

        // The age check takes the front six digits, a threshold of 14 and the century digit.
        // Passing hides the guardian section; failing shows it and switches submitRegistration to
        // the minor path.
        if(AppsPlayUtil.isAgeAtLeast(residentNumber.substring(0, 6), 14, yy)) {
            availableAge = true;
            findViewById(R.id.membership_additional_info_layout).setVisibility(View.GONE);
        } else {
            availableAge = false;
            findViewById(R.id.membership_additional_info_layout).setVisibility(View.VISIBLE);
        }

        ((TextView)findViewById(R.id.useridText)).setText(userId); // 아이디
        ((TextView)findViewById(R.id.emailAddressText)).setText(email); // 이메일

        ((TextView)findViewById(R.id.sms_auth_btn)).setOnClickListener(new MembershipRegisterStepOneClickListener(this));
        ((TextView)findViewById(R.id.parents_sms_auth_btn)).setOnClickListener(new MembershipRegisterStepTwoClickListener(this));
        ((TextView)findViewById(R.id.membership_register_btn_complete)).setOnClickListener(new MembershipRegisterRetryClickListener(this));
        ((TextView)findViewById(R.id.membership_register_btn_cancel)).setOnClickListener(new MembershipRegisterCancelClickListener(this));

        // Focus moves down from relation to jumin front, jumin back, then into the guardian phone
        // fields.
        EditText editFirst = (EditText)findViewById(R.id.juminField01EditText);
        EditText editSecond = (EditText)findViewById(R.id.juminField02EditText);
        editFirst.setNextFocusDownId(R.id.juminField02EditText);
        editSecond.setNextFocusDownId(R.id.pSmsField01EditText);
        // Only the front jumin field gets a watcher. firstFieldWatcher and secondFieldWatcher are
        // each shared between the user's and the guardian's phone fields.
        editFirst.addTextChangedListener(thirdFieldWatcher);

        EditText smsFirstText = (EditText)findViewById(R.id.smsField01EditText);
        EditText smsSecondText = (EditText)findViewById(R.id.smsField02EditText);
        smsFirstText.setNextFocusDownId(R.id.smsField02EditText);
        smsSecondText.setNextFocusDownId(R.id.smsField03EditText);
        smsFirstText.addTextChangedListener(firstFieldWatcher);
        smsSecondText.addTextChangedListener(secondFieldWatcher);

        EditText relation = (EditText)findViewById(R.id.relationEditText);
        EditText pSmsFirstText = (EditText)findViewById(R.id.pSmsField01EditText);
        EditText pSmsSecondText = (EditText)findViewById(R.id.pSmsField02EditText);
        relation.setNextFocusDownId(R.id.juminField01EditText);
        pSmsFirstText.setNextFocusDownId(R.id.pSmsField02EditText);
        pSmsSecondText.setNextFocusDownId(R.id.pSmsField03EditText);
        pSmsFirstText.addTextChangedListener(firstFieldWatcher);
        pSmsSecondText.addTextChangedListener(secondFieldWatcher);

        TextView relationhipSpinner = (TextView) findViewById(R.id.relation_spinner);
        TextView carrierSpinner = (TextView) findViewById(R.id.carrier_spinner);
        TextView parentsCarrierSpinner = (TextView) findViewById(R.id.parents_carrier_spinner);
        TextView regTermSpinner = (TextView) findViewById(R.id.not_adult_period_spinner);

        String relationshipItems[] = getResources().getStringArray(R.array.relation);
        String carrierItems[] = getResources().getStringArray(R.array.carrier);
        String regTermItems[] = getResources().getStringArray(R.array.not_adult_period);

        // Each choice TextView gets its own listener, given its string array and the view it
        // updates.
        relationhipSpinner.setOnClickListener(new MembershipRegisterChoiceClickListener(this, relationshipItems, relationhipSpinner));
        carrierSpinner.setOnClickListener(new MembershipRegisterSecondChoiceClickListener(this, carrierItems, carrierSpinner));
        parentsCarrierSpinner.setOnClickListener(new MembershipRegisterThirdChoiceClickListener(this, carrierItems, parentsCarrierSpinner));
        regTermSpinner.setOnClickListener(new MembershipRegisterFourthChoiceClickListener(this, regTermItems, regTermSpinner));

        // The receiver for this custom action is registered here and unregistered in onDestroy.
        IntentFilter accountsDeleteFilter = new IntentFilter();
        accountsDeleteFilter.addAction("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE");
        registerReceiver(accountsDeleteReceiver, accountsDeleteFilter);
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered,
        // so the call is wrapped and the error is only logged.
        super.onDestroy();
        try {
            if (accountsDeleteReceiver != null)
                unregisterReceiver(accountsDeleteReceiver);
        } catch (Exception e) {
            String tmp = e.getMessage();
            Logger.traceEntry();
        }
    }

    /**
     * The receiver is created at field initialization, so it exists before onCreate registers it.
     */
    BroadcastReceiver accountsDeleteReceiver = new MembershipRegisterReceiver(this);
    /**
     * Receives the message 0 that showRegisterComplete posts with a 5000 ms delay.
     */
    public Handler closeHandler = new MembershipRegisterResultHandler(this);

    private TextWatcher firstFieldWatcher = new MembershipRegisterFocusWatcher3(this);
    private TextWatcher secondFieldWatcher = new MembershipRegisterFocusWatcher4(this);
    private TextWatcher thirdFieldWatcher = new MembershipRegisterFocusWatcher6(this);

    /**
     * Joins the user's three phone fields in order, returning "" unless all three are non-empty.
     * For example, "010", "1234", "5678" gives "01012345678".
     */
    final String getPhoneNumber() {
        StringBuilder phoneNumber = new StringBuilder();
        boolean applyPhoneNumber = false;
        String smsFirstStr = ((EditText)findViewById(R.id.smsField01EditText)).getText().toString();
        String smsSecondStr= ((EditText)findViewById(R.id.smsField02EditText)).getText().toString();
        String smsThirdStr = ((EditText)findViewById(R.id.smsField03EditText)).getText().toString();

        if (smsFirstStr != null && smsSecondStr != null && smsThirdStr != null &&
            !smsFirstStr.equals("") && !smsSecondStr.equals("") && !smsThirdStr.equals("")) {
            applyPhoneNumber = true;
        }

        if (!applyPhoneNumber)
            return "";

        if (!"".equals(smsFirstStr) || !"".equals(smsSecondStr) || !"".equals(smsThirdStr)) {
            phoneNumber.append(smsFirstStr);
            phoneNumber.append(smsSecondStr);
            phoneNumber.append(smsThirdStr);
        }

        return phoneNumber.toString();
    }

    /**
     * Same as getPhoneNumber, but over the guardian's pSms fields. Its result is sent as the
     * guardian "phone_no" and as the SMS target for type 2.
     */
    final String getParentsPhoneNumber() {
        StringBuilder phoneNumber = new StringBuilder();
        boolean applyPhoneNumber = false;
        String smsFirstStr = ((EditText)findViewById(R.id.pSmsField01EditText)).getText().toString();
        String smsSecondStr= ((EditText)findViewById(R.id.pSmsField02EditText)).getText().toString();
        String smsThirdStr = ((EditText)findViewById(R.id.pSmsField03EditText)).getText().toString();

        if (smsFirstStr != null && smsSecondStr != null && smsThirdStr != null &&
                !smsFirstStr.equals("") && !smsSecondStr.equals("") && !smsThirdStr.equals("")) {
            applyPhoneNumber = true;
        }

        if (!applyPhoneNumber)
            return "";

        if (!"".equals(smsFirstStr) || !"".equals(smsSecondStr) || !"".equals(smsThirdStr)) {
            phoneNumber.append(smsFirstStr);
            phoneNumber.append(smsSecondStr);
            phoneNumber.append(smsThirdStr);
        }

        return phoneNumber.toString();
    }

    /**
     * Success callback, dispatched on the endpoint that was requested. The join's reply starts the
     * virtual login, and the real-name reply may send the join.
     */
    @Override
    public final void onRequestPrepared(TransferRecord transfer) {
        switch((ApiEndpoint)transfer.info.state) {
            case API_MEMBERSHIP_REQ_SMS: {
                // Both overlays are reset first, so the screen returns even if parsing the reply
                // fails.
                findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
                findViewById(R.id.content).setVisibility(View.VISIBLE);

                // The reply JSON is read from transfer.stats.error and cast to JSONObject.
                JSONObject ajsJsonOutputLoadData = (JSONObject)transfer.stats.error;
                StringBuilder sbResultMessage02 = new StringBuilder();

                // firstId 1 updates the user's code and timer; anything else updates the
                // guardian's. The timer resets even when auth_no is missing, leaving the previous
                // code, which starts as null.
                if (transfer.info.firstId == 1) {
                    try {
                        authNo = ajsJsonOutputLoadData.getString("auth_no");
                    } catch (Exception e) {
                        sbResultMessage02.append("JSON Exception  = ");
                        sbResultMessage02.append(e.getMessage());
                        Logger.traceMark();
                    }
                    String tmp = "m_oSMSAuthNo=" + authNo;
                    Logger.traceCall();
                    smsSentTime = System.currentTimeMillis();
                } else {
                    try {
                        parentsAuthNo = ajsJsonOutputLoadData.getString("auth_no");
                    } catch (Exception e) {
                        sbResultMessage02.append("JSON Exception  = ");
                        sbResultMessage02.append(e.getMessage());
                        Logger.traceMark();
                    }
                    parentsSmsSentTime = System.currentTimeMillis();
                }

                // The sent-code confirmation is shown whether or not auth_no was parsed.
                ConfirmDialog confirmDialog = new ConfirmDialog(MembershipRegisterActivity.this, dialogList);
                confirmDialog.setTitle(R.string.membership_register_send_sms_title);
                confirmDialog.setMessage(R.string.membership_register_send_sms_msg);
                confirmDialog.setPositiveButton(getResources().getText(R.string.common_button_ok), new MembershipRegisterNoOpListener(this));
                confirmDialog.showDialog();
            }
                break;

            case API_MEMBERSHIP_JOIN: {

                // If either key is missing, the catch sets both paths to "", even when the first
                // one was read.
                JSONObject ajsJsonOutputLoadData = (JSONObject)transfer.stats.error;
                String m_sImgPathJoin;
                String m_sPageUrlJoin;

                try {
                    m_sImgPathJoin = (String) ajsJsonOutputLoadData.get("img_path_join");
                    m_sPageUrlJoin = (String) ajsJsonOutputLoadData.get("page_url_join");
                } catch (JSONException e){
                    m_sImgPathJoin = "";
                    m_sPageUrlJoin ="";
                    e.printStackTrace();
                }

                String tmpString = "[registe event] m_sImgPathJoin : " +  m_sImgPathJoin ;
                Logger.traceCall();
                tmpString = "[registe event] m_sPageUrlJoin : " +  m_sPageUrlJoin ;
                Logger.traceCall();

                imgPathJoin = m_sImgPathJoin;
                pageUrlJoin = m_sPageUrlJoin;

                // The next step depends on the virtual login result: success opens the completion
                // activity, and failure goes to showRegisterComplete via the error callbacks.
                TransferRecord loginTransfer = new TransferRecord();
                loginTransfer.info.state = ApiEndpoint.API_VIRTUAL_LOGIN;
                loginTransfer.info.handler = getResponseHandler();
                PartList vParts = new PartList();
                vParts.addPart(loginTransfer);
                RequestDirector.dispatch(vParts);
            }
                break;

            case API_VIRTUAL_LOGIN: {
                // Login status is set to true before the completion activity starts. Request code
                // 10004 is handled in onActivityResult.
                MemberPrefs.getInstance().setLoginStatus(true);
                Intent intent = new Intent(MembershipRegisterActivity.this, MembershipRegisterCompleteAcvitity.class);
                intent.putExtra("imgPathJoin", imgPathJoin);
                intent.putExtra("pageUrlJoin", pageUrlJoin);
                ActivityStackManager.getInstance().startActivityForResultAtDepth(MembershipRegisterActivity.this, intent, 23, 10004);
            }
                break;

            // The guardian's resident number is re-read from the screen rather than taken from the
            // reply. yy is the first digit of the back half and defaults to 1 on a parse failure.
            case API_MEMBER_REALNAME: {
                String juminFront = ((EditText)findViewById(R.id.juminField01EditText)).getText().toString();
                String juminBack = ((EditText)findViewById(R.id.juminField02EditText)).getText().toString();
                int yy = 1;
                try {
                    yy = Integer.parseInt(juminBack.substring(0, 1)); // 주민번호 뒷자리의 첫번째 숫자
                } catch(Exception e) {
                    e.toString();
                    Logger.traceCall();
                }

                // The guardian must pass the same check with a threshold of 18. When reached from
                // submitRegistration's minor path, availableAge is false, so guardian_yn is "Y"
                // and guardian_info is the nested object.
                if (AppsPlayUtil.isAgeAtLeast(juminFront, 18, yy)) {
                    JSONObject jsonParentInfo;
                    String strAggEmailYN; // 이메일 수신 동의여부
                    String strLegalPeriodYN; // 보호자 동의
                    String strAggMsgYN; // SMS 수신 동의 여부
                    String deviceId = AppsPlayUtil.getDeviceId();
                    CheckBox click = (CheckBox) findViewById(R.id.receiveMailAgreeCheck);

                    if (click.isChecked()) {
                        strAggEmailYN = "Y";
                    } else {
                        strAggEmailYN = "N";
                    }

                    click = (CheckBox) findViewById(R.id.receiveSmsAgreeCheck);

                    if (click.isChecked()) {
                        strAggMsgYN = "Y";
                    } else {
                        strAggMsgYN = "N";
                    }

                    if(availableAge) {
                        strLegalPeriodYN = "N";
                    } else {
                        strLegalPeriodYN = "Y";
                    }

                    jsonParentInfo = new JSONObject();

                    // Guardian fields are read again from the screen, so edits made while the
                    // real-name request was pending are what get sent.
                    try {
                        EditText relation = (EditText)findViewById(R.id.relationEditText);
                        jsonParentInfo.put("name", relation.getText().toString());
                        jsonParentInfo.put("relation", "" + relationPos);
                        jsonParentInfo.put("term", "" + periodPos);
                        jsonParentInfo.put("phone_no", getParentsPhoneNumber());
                    } catch(Exception e) {
                        e.printStackTrace();
                        Logger.traceMark();
                    }

                    TransferRecord joinTransfer = new TransferRecord();
                    joinTransfer.info.state = ApiEndpoint.API_MEMBERSHIP_JOIN;

                    JSONObject jsonJoinInfo = new JSONObject();
                    try {
                        jsonJoinInfo.put("id", userId); // 아이디
                        jsonJoinInfo.put("email", email);
                        jsonJoinInfo.put("name", userName);
                        jsonJoinInfo.put("device_id", deviceId);
                        jsonJoinInfo.put("device_model", Build.MODEL);
                        jsonJoinInfo.put("phone_no", getPhoneNumber());
                        jsonJoinInfo.put("birth", birth);
                        jsonJoinInfo.put("sex", sex);
                        jsonJoinInfo.put("email_yn", strAggEmailYN);
                        jsonJoinInfo.put("sms_yn", strAggMsgYN);
                        jsonJoinInfo.put("guardian_yn", strLegalPeriodYN);
                        jsonJoinInfo.put("open_yn", "Y");
                        jsonJoinInfo.put("resident_number", residentNumber);

                        if(availableAge)
                            jsonJoinInfo.put("guardian_info", "");
                        else
                            jsonJoinInfo.put("guardian_info", jsonParentInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.traceMark();
                        // If the payload can't be built, nothing is sent and the progress overlay
                        // stays visible.
                        return;
                    }

                    joinTransfer.info.handler = getResponseHandler();
                    joinTransfer.info.savePath = jsonJoinInfo.toString();

                    PartList postParts = new PartList();
                    postParts.addPart(joinTransfer);
                    RequestDirector.dispatch(postParts);
                } else {
                    // A guardian under 18 ends the flow here: the overlay is cleared and the
                    // guardian-age dialog is shown without sending a join.
                    findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
                    findViewById(R.id.content).setVisibility(View.VISIBLE);
                    showDialog(getResources().getString(R.string.membership_register_sms_filed_blank_alert_title), getResources().getString(R.string.membership_register_guardian_age_alert_desc));
                }

                break;
            }
        }
    }

    @Override
    public final void onErrorWithRequest(Exception e, TransferRecord transfer) {
        // Image request errors are ignored. A failed virtual login still counts as a completed
        // registration: status is set to false and the completion dialog is shown. Any other error
        // just restores the content view.
        if (transfer.info.state == ApiEndpoint.API_REQUEST_IMAGE) {
        } else if (transfer.info.state == ApiEndpoint.API_VIRTUAL_LOGIN) {
            MemberPrefs.getInstance().setLoginStatus(false);
            showRegisterComplete();

        } else {
            findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
            findViewById(R.id.content).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onErrorRetry(Exception e, int n) {
        // A retry notice only clears the overlay, giving control back to the user.
        findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
        findViewById(R.id.content).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onRequestResult(int resultCode, TransferRecord transfer) {
        // Result codes arrive here apart from onRequestPrepared. They follow the same split as
        // onErrorWithRequest, so a virtual login failure still shows the completion dialog.
        if (transfer.info.state == ApiEndpoint.API_REQUEST_IMAGE) {

        } else {
            String tmp = "onNetworkError :  res code = " + resultCode;
            Logger.traceMark();
            if (transfer.info.state == ApiEndpoint.API_VIRTUAL_LOGIN) {
                MemberPrefs.getInstance().setLoginStatus(false);
                showRegisterComplete();

            } else {
                findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
                findViewById(R.id.content).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shared validation dialog: one OK button wired to MembershipRegisterDismissListener and
     * registered in dialogList.
     */
    private void showDialog(String title, String message) {
        ConfirmDialog confirmDialog = new ConfirmDialog(MembershipRegisterActivity.this, dialogList);
        confirmDialog.setTitle(title);
        confirmDialog.setMessage(message);
        confirmDialog.setPositiveButton(getResources().getText(R.string.common_button_ok), new MembershipRegisterDismissListener(this));
        confirmDialog.showDialog();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A finishOnResume set while the activity was in the background closes it on return.
        if(finishOnResume) {
            finish();
        }
    }

    /**
     * Moves the step indicator from step 3 to step 4, clears the overlay, shows the completion
     * dialog, and posts a delayed message to closeHandler.
     */
    private void showRegisterComplete() {
        ImageView imageView = (ImageView) findViewById(R.id.imageView2);
        imageView.setImageResource(R.drawable.login_tab_arrow);

        imageView = (ImageView) findViewById(R.id.imageView3);
        imageView.setImageResource(R.drawable.login_tab_arrow01);

        View text = findViewById(R.id.step3_text);
        text.setBackgroundResource(R.drawable.login_tab_bg);

        imageView = (ImageView) findViewById(R.id.step3ImageView);
        imageView.setImageResource(R.drawable.login_tab_count03);

        text = findViewById(R.id.step4_text);
        text.setBackgroundResource(R.drawable.login_tab_selected_bg);

        imageView = (ImageView) findViewById(R.id.step4ImageView);
        imageView.setImageResource(R.drawable.login_tab_countselected04);

        findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
        findViewById(R.id.content).setVisibility(View.VISIBLE);
        ConfirmDialog confirmDialog = new ConfirmDialog(MembershipRegisterActivity.this, dialogList);
        confirmDialog.setTitle(getResources().getText(R.string.membership_register_complete_title));
        confirmDialog.setView(ConfirmDialog.createMessageView(AppsPlayApplication.getContext(), getResources().getText(R.string.membership_register_complete_msg_01).toString(), getResources().getText(R.string.membership_register_complete_msg_02).toString()));
        confirmDialog.setPositiveButton(getResources().getText(R.string.common_button_ok), new MembershipRegisterDoneListener(this));
        completeDialog = confirmDialog.showDialog();
        // Message 0 reaches closeHandler 5000 ms after the dialog is shown, whether or not OK was
        // pressed.
        closeHandler.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10004 is the completion activity. RESULT_OK and RESULT_CANCELED each pass the
        // same result to this activity's caller and finish; other result codes leave it open.
        switch (requestCode) {
            case 10004:
                if(resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if(resultCode == Activity.RESULT_CANCELED) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
