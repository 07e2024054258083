/*
 * Runs a screen for writing a comment and posting it to Facebook. onResume finds the account. On
 * the framework path it reads the account synchronously from the content provider. On the session
 * path it logs in or asks for the profile, and the FACEBOOK_FQL reply in onRequestPrepared fills
 * the account later. Both paths then request the profile thumbnail and set the header title.
 * postComment sends the comment with the stored token. The progress layout is shown for every
 * request except image requests, and the result callbacks hide it again.
 */
package com.almero.app.appsplay.ui.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ServerConfig;
import com.almero.app.appsplay.facebook.FacebookHelper;
import com.almero.app.appsplay.facebook.FacebookSessionHelper;
import com.almero.app.appsplay.facebook.FacebookSession;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.view.DetailTopView;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.ToastType;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for writing a Facebook comment. The account comes either from the framework Facebook
 * account (an AccountManager check, then a content provider query) or from an in-app
 * FacebookSession login. Either way, account.userId ends up holding the access token, postId the
 * display name and message the profile picture URL.
 */
public class SocialReviewWriteActivity extends BaseActivity
{
    /**
     * Header view that shows the account name and the thumbnail once an account is known.
     */
    DetailTopView reviewView;
    /**
     * Stays null until an account is found; postComment and the image request both dereference it.
     */
    ReviewDataHolder account = null;
    private ReviewFacebookCallback facebookListener;
    /**
     * Only created in onCreate when there is no framework account, so only the session branches of
     * onResume may use it.
     */
    FacebookSession facebookSession;
    /**
     * Counts resumes that pass the gate at the top of onResume. The first resume always passes
     * because the count is still 0.
     */
    private int visitCount = 0;
    /**
     * Lets the add-account screen be launched once; the second call to openAddAccountScreen closes
     * this screen instead.
     */
    private boolean addAccountOpened = false;

    /**
     * Sends the comment using account.userId as the access token, so account must be non-null by
     * now. The progress layout shown here is hidden again in onRequestResult or
     * onErrorWithRequest. Success toasts and closes the screen in onRequestPrepared.
     */
    static void postComment(SocialReviewWriteActivity activity, String postId, String message)
    {
        // The message is round-tripped through UTF-8 bytes. UTF-8 is always available in Java, and
        // if the exception were thrown the message would be left unchanged.
        try
        {
            message = new String(message.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        TransferRecord req = new TransferRecord();
        req.info.state = ApiEndpoint.FACEBOOK_COMMENTS_POST;
        req.info.handler = activity.getResponseHandler();
        // The post id travels in the request tag rather than in params.
        req.info.tag = postId;
        req.info.extras.put("Content-Type", "text/javascript; charset=UTF-8");
        // userId holds the access token on both account paths (the cursor's "token" column or the
        // session token), not a numeric user id.
        req.info.params.put("access_token", activity.account.userId);
        req.info.params.put("message", message);

        PartList parts = new PartList();
        parts.addPart(req);
        RequestDirector.dispatch(parts);

        // Shown after dispatch; onRequestResult or onErrorWithRequest hides it because this is not
        // an image request.
        activity.findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
    }

    // true when the text holds something other than spaces and line breaks
    static boolean hasText(String text)
    {
        // Only spaces and newlines are stripped: for example "  \n " becomes "" and gives false,
        // while "\t" still counts as text.
        return text.replaceAll(" ", "").replaceAll("\n", "").length() != 0;
    }

    /**
     * Dereferences facebookSession, so it is usable only on the session path. A valid session
     * triggers the profile request; otherwise a plain error dialog with only an OK button is
     * shown.
     */
    static void checkFacebookSession(SocialReviewWriteActivity activity)
    {
        if (activity.facebookSession.isSessionValid())
        {
            activity.requestFacebookProfile();
        }
        else
        {
            ConfirmDialog dialog = new ConfirmDialog(activity, activity.dialogList);
            dialog.setTitle("Facebook Error");
            dialog.setMessage("Error");
            dialog.setPositiveButton(R.string.common_button_ok, null);
            dialog.showDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        this.activityId = 12;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.socialreviewwriteactivity_main);

        TitleBarView titleView = new TitleBarView(this, this.getString(R.string.socialreviewlistactivity_social));
        ((LinearLayout) this.findViewById(R.id.social_top_layout)).addView(titleView, -1, -2);

        EditText edit = (EditText)this.findViewById(R.id.review_edit);
        edit.addTextChangedListener(new ReviewTextCountWatcher(this));

        this.findViewById(R.id.left_button).setOnClickListener(new ReviewSubmitClickListener(this));
        this.findViewById(R.id.right_button).setOnClickListener(new ReviewCloseClickListener(this));

        Intent intent = this.getIntent();

        this.reviewView = new DetailTopView(this);
        this.reviewView.setSubtext1(intent.getStringExtra("CONTENT_SELLER_NAME"));
        this.reviewView.setPresentTextLimit(this.getString(R.string.socialreviewlistactivity_review_base));
        ((LinearLayout) this.findViewById(R.id.topLayout)).addView(this.reviewView);

        // The session, auth listener and restore exist only without a framework account; onDestroy
        // removes the listener under the same condition.
        if (!AppsPlayUtil.hasFacebookAccount())
        {
            this.facebookSession = new FacebookSession("YOUR_FACEBOOK_APP_ID");
            this.facebookListener = new ReviewFacebookCallback(this);

            FacebookHelper.addAuthListener(this.facebookListener);
            FacebookSessionHelper.restoreSession(this.facebookSession, this);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        final String trace = "SocialReviewWriteActivity :: onResume() m_nVisitCount : " + this.visitCount + ", account : " + this.account;
        Logger.traceEntry();

        // The first resume is counted. On the session path a later resume with no account waits
        // for the login or the profile reply under way; the framework path looks for the account
        // again, for example coming back from the add-account screen.
        if (this.visitCount > 0 && this.account == null && !AppsPlayUtil.hasFacebookAccount())
        {
            return;
        }
        else
            ++this.visitCount;

        // F/W 페이스북 계정이 있다면...
        if (AppsPlayUtil.hasFacebookAccount())
        {
            Cursor cursor = null;
            Logger.traceEntry();

            // F/W 페이스북 계정이 더 있는 지 카운트한다.
            final AccountManager am = AccountManager.get(this);
            final Account[] accounts = am.getAccountsByType("com.almero.sns.socialplus.facebook");

            // Having accounts of this type is not enough: the provider query must also return a
            // row, or the add-account screen is opened.
            if (accounts.length > 0)
            {
                // The selection "type=1" restricts the provider rows, and " limit all" is passed
                // as the sort-order argument.
                cursor = this.getContentResolver().query(Uri.parse("content://com.almero.sns.social.plus.messages/accounts"), null, "type=1", null, " limit all");
                try
                {
                // A null cursor and an empty one are treated alike.
                if (cursor != null && cursor.getCount() > 0)
                {
                    // 첫 번째 계정의 정보만 사용한다.
                    cursor.moveToFirst();

                    // Only the token, name and profile URL columns are read; getColumnIndexOrThrow
                    // throws if any of them is absent.
                    this.account = new ReviewDataHolder(this, (byte) 0);
                    this.account.userId = cursor.getString(cursor.getColumnIndexOrThrow("token"));
                    this.account.userName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    this.account.pictureUrl = cursor.getString(cursor.getColumnIndexOrThrow("account_profileurl"));
                }
                else
                {
                    // The next onResume queries again; with still no account the screen closes.
                    this.account = null;
                    this.openAddAccountScreen();
                }
                }
                finally
                {
                    if (cursor != null)
                        cursor.close();
                }
            }
            else
            {
                // No account of this type exists, so the user is sent to add one; the next resume
                // checks again.
                this.account = null;
                this.openAddAccountScreen();
            }

            Logger.traceEntry();
        }
        else if (this.facebookSession.isSessionValid())
        {
            // The profile arrives asynchronously, so account may still be null at the check below.
            // The FACEBOOK_FQL branch does the same image and title work.
            this.requestFacebookProfile();
        }
        else
        {
            // Starts the login; on the session path, later resumes return early until account is
            // set.
            this.facebookSession.authorize(this, ServerConfig.facebookPermissions, new FacebookLoginCallback(this, (byte) 0));
        }

        // On the framework path account was filled synchronously above, so the thumbnail and title
        // are set during this same resume.
        if (this.account != null)
        {
            TransferRecord req = new TransferRecord();
            req.info.state = ApiEndpoint.API_REQUEST_IMAGE;
            req.info.url = this.account.pictureUrl;
            this.requestData(req);

            this.reviewView.setTitle(this.account.userName);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (this.facebookListener != null && !AppsPlayUtil.hasFacebookAccount())
        {
            FacebookHelper.removeAuthListener(this.facebookListener);
        }
    }

    /**
     * Asks for the current user's uid, name and small picture using the session token. The reply
     * is handled in the FACEBOOK_FQL case of onRequestPrepared, which hides the progress layout
     * shown here.
     */
    final void requestFacebookProfile()
    {
        this.findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);

        TransferRecord req = new TransferRecord();
        req.info.state = ApiEndpoint.FACEBOOK_FQL;
        req.info.handler = this.getResponseHandler();
        req.info.extras.put("Content-Type", "text/javascript; charset=UTF-8");
        req.info.params.put("access_token", this.facebookSession.getAccessToken());
        req.info.params.put("q", "SELECT uid, name, pic_small FROM user WHERE uid = me()");

        PartList parts = new PartList();
        parts.addPart(req);
        RequestDirector.dispatch(parts);
    }

    private void openAddAccountScreen()
    {
        // Back from the add-account screen with no account added: the screen closes.
        if (this.addAccountOpened)
        {
            this.finish();
            return;
        }
        this.addAccountOpened = true;
        try
        {
            // If nothing handles this action, the catch shows an account error toast and closes
            // the screen.
            this.startActivity(new Intent("com.almero.sns.action.ADD.ACCOUNT.FACEBOOK"));
        }
        catch (ActivityNotFoundException e)
        {
            final String trace = "ActivityNotFoundException : " + e.getLocalizedMessage();
            Logger.traceCall();

            ToastType.showToast(ToastType.DEFAULT_TYPE, 0, this.getString(R.string.socialreviewlistactivity_account_error));
            this.finish();
        }
    }

    @Override
    protected final void onRequestPrepared(TransferRecord record)
    {
        try
        {
            switch ((ApiEndpoint)record.info.state)
            {
                case API_REQUEST_IMAGE:
                    // The response payload is carried in record.stats.error: a Bitmap for image
                    // requests and a JSONObject for the FQL query.
                    final Bitmap image = (Bitmap)record.stats.error;
                    this.reviewView.setThumbnailImage(image, false, true);
                    break;

                case FACEBOOK_COMMENTS_POST:
                    ToastType.showToast(ToastType.DEFAULT_TYPE, 0, this.getString(R.string.detailcommonview_review_ok));
                    // A successful post closes the screen after the confirmation toast.
                    this.finish();
                    break;

                case FACEBOOK_FQL:
                    this.findViewById(R.id.main_progress_layout).setVisibility(View.GONE);

                    try
                    {
                        final JSONObject result = (JSONObject)record.stats.error;
                        // The reply is expected as {"data":[{...}]}. Only the first entry is used,
                        // and getString throws if "name" or "pic_small" is missing.
                        final JSONArray data = result.getJSONArray("data");

                        if (data.length() > 0)
                        {
                            final JSONObject user = data.getJSONObject(0);
                            if (this.account == null)
                                this.account = new ReviewDataHolder(this, (byte) 0);

                            // The session token is stored as userId so that postComment can send
                            // it as access_token.
                            this.account.userId = this.facebookSession.getAccessToken();
                            this.account.userName = user.getString("name");
                            this.account.pictureUrl = user.getString("pic_small");
                        }

                        TransferRecord req = new TransferRecord();
                        req.info.state = ApiEndpoint.API_REQUEST_IMAGE;
                        req.info.url = this.account.pictureUrl;
                        this.requestData(req);

                        this.reviewView.setTitle(this.account.userName);
                    }
                    catch (JSONException e)
                    {
                        // On a malformed reply the stored session is cleared; onErrorRetry closes
                        // the screen for id 0.
                        FacebookSessionHelper.clearSession(this);
                        this.showErrorDialog(e, 0);
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            final String trace = e.toString();
            Logger.traceCall();
        }
    }

    @Override
    public final void onErrorWithRequest(Exception exception, TransferRecord record)
    {
        // Image requests never show the progress layout, so only other requests hide it here.
        if (record.info.state != ApiEndpoint.API_REQUEST_IMAGE)
            this.findViewById(R.id.main_progress_layout).setVisibility(View.GONE);

    }

    @Override
    public final void onErrorRetry(Exception exception, int cancelId)
    {
        // Only id 0 is handled, by closing the screen; other ids are ignored.
        switch (cancelId)
        {
            case 0:
                this.finish();
                break;
        }
    }

    @Override
    public final void onRequestResult(int a_nResponseCode, TransferRecord a_pRecord)
    {
        if (a_pRecord.info.state != ApiEndpoint.API_REQUEST_IMAGE)
            this.findViewById(R.id.main_progress_layout).setVisibility(View.GONE);

    }
}
