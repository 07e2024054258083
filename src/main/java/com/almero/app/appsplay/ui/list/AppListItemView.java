/*
 * List row for a content item that shows title, category, adult icon and a download progress bar.
 * View type 20 adds the gift receiver and price; type 21 adds rating stars and an action button.
 * initViews must run before bindItem, since bindItem writes to the views it looks up. bindItem
 * merges live transfer data from the supplied map into the item, recomputes its state through
 * AppItemStateUpdater and, for type 21, calls updateButton, which picks a label and one of the
 * small click-listener classes for that state. Those listeners call back into onDownloadClicked,
 * handleItemAction or requestDownload, which open a billing or terms screen or dispatch a download
 * request.
 */
package com.almero.app.appsplay.ui.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.activity.BaseActivity;
import com.almero.app.appsplay.ui.activity.BillingActivity;
import com.almero.app.appsplay.ui.activity.MembershipSkyTnCAcvitity;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppListItemView extends ListRowView {
    /**
     * Layout mode: 20 shows the gift receiver and price, 21 shows stars and the action button;
     * other values leave the inflated visibilities as they are.
     */
    private int viewType = 20;

    private TextView titleText;
    private TextView priceText;
    private TextView categoryText;
    private ProgressBar listProgressBar;
    private LinearLayout progressBarLayout;
    private LinearLayout ratingStarLayout;

    private RelativeLayout usernameLayout;
    private LinearLayout buttonLayout;
    private TextView buttonText;
    private ProgressBar buttonProgress;
    /**
     * Item from the last bindItem call, returned by getItem; it is null until the first bind.
     */
    private ContentItem2 item;
    private LinearLayout starLayout;

    private TextView downloadSizeText;
    private TextView usernameText;
    /**
     * Layout that initViews inflates; the constructor always sets common_listrow_option_present.
     */
    private int layoutResId;

    public boolean autoDownload = false;

    /**
     * The same list instance is passed to every ConfirmDialog this row builds in
     * onDownloadClicked.
     */
    public ArrayList downloadWarningList = new ArrayList();
    /**
     * Used for inflation, string lookups and starting activities; requestDownload casts it to
     * BaseActivity to get the response handler.
     */
    Context context;

    public AppListItemView(Context context, int viewType) {
        super(context);
        layoutResId = R.layout.common_listrow_option_present;
        this.viewType = viewType;
        this.context = context;
    }

    @Override
    public final void initViews() {
        // Inflates into this view and caches the children; bindItem and updateButton dereference
        // these fields, so this has to run first.
        LayoutInflater.from(context).inflate(layoutResId, this, true);
        
        listProgressBar = (ProgressBar) findViewById(R.id.listProgressBar);
        progressBarLayout = (LinearLayout) findViewById(R.id.listProgressBarBg);
        titleText = (TextView) findViewById(R.id.listTitle);
        categoryText = (TextView) findViewById(R.id.listCategory);
        priceText = (TextView) findViewById(R.id.listPrice);
        ratingStarLayout = (LinearLayout) findViewById(R.id.rating_star_layout);
        buttonText = (TextView) findViewById(R.id.buttonText);
        buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        buttonProgress = (ProgressBar) findViewById(R.id.buttonProgress);
        downloadSizeText = (TextView) findViewById(R.id.downloadSizeText);
        usernameLayout = (RelativeLayout) findViewById(R.id.usernameLayout);
        usernameText = (TextView) usernameLayout.findViewById(R.id.usernameText);
        // Same id as ratingStarLayout, so both fields hold the same view, and visibility changes
        // through either one affect the stars.
        starLayout = (LinearLayout) findViewById(R.id.rating_star_layout);
        
        // Type 20 (gift rows) shows receiver and price and hides button and stars; type 21 does
        // the reverse.
        if (viewType == 20) {
            usernameLayout.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
            priceText.setVisibility(View.VISIBLE);
            starLayout.setVisibility(View.GONE);
        } else if (viewType == 21) {
            usernameLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.GONE);
            starLayout.setVisibility(View.VISIBLE);
        }
        
        // The touch listener only swaps the button background and returns false, so the click
        // listener that updateButton sets later still receives the click.
        buttonLayout.setOnTouchListener(new AppListButtonTouchListener(this));
    }

    /**
     * Binds the item, first applying the live values stored in the map under its content id:
     * action string, percent and owner flag. A percent of 0 or more overwrites the item's own
     * value, and Bundle.getInt returns 0 for an absent key, so a bundle without a percent resets
     * the item to 0.
     */
    @Override
    public final void bindItem(ContentItem2 item, HashMap oCompleteList) {
    	String logMessage = "setListData = " + item.getContentId();
    	Logger.traceCall();
    	this.item = item;
        // The map holds Bundles keyed by content id; with no entry the item keeps its own status,
        // percent and owner flag.
        Bundle extra = (Bundle)oCompleteList.get(this.item.getContentId());
        if (extra != null) {
        	String status = (extra.getString("BUNDLE_KEY_LIST_ACTION"));
            if(status != null){
            	// DownloadStatus.fromValue turns the stored action string back into a status.
            	this.item.setDownloadStatus(DownloadStatus.fromValue(status));
            }
            int percent = extra.getInt("BUNDLE_KEY_LIST_PERCENT");
            if(percent >= 0){
            	this.item.setPercent(percent);
            }
            // An empty owner flag is ignored like a missing one, so only a non-empty value
            // replaces the item's flag.
            String ownerFlag = (extra.getString("BUNDLE_KEY_LIST_OWNERFLAG"));
            if(ownerFlag != null && ownerFlag.length() > 0){
                this.item.setOwnerFlag(ownerFlag);
            }
        }
    	
        // State is recomputed after the merge, so the progress and button choices below reflect
        // the live transfer status.
        AppItemStateUpdater.updateItemState(this.item);
    	
        // Only a positive percent shows the bar. At 0 the bar is hidden and reset, and
        // setProgressVisible(false) makes the stars visible, so type 20 rows hide them again right
        // after.
        if (this.item.getPercent() > 0) {
            setProgressVisible(true);
            setProgress(this.item.getPercent());
        } else {
            setProgressVisible(false);
            setProgress(0);
            if (viewType == 20) {
                starLayout.setVisibility(View.GONE);
            }
        }
        titleText.setText(item.getContentName());
        titleText.setSelected(true);
        // MUSIC items show the singer on the category line; every other kind shows the full
        // category name.
        if (item.getKindType().equals("MUSIC")) {
            categoryText.setText(item.getSinger());
        } else {
            categoryText.setText(item.getCategoryFullName());
        }
        
        // A missing or non-numeric grade leaves the value at 0 through the catch, which hides the
        // adult icon; for example "19" shows it and "abc" hides it.
        int grade = 0;
        try {
            grade = Integer.parseInt(item.getPermissionGrade());
        } catch (Exception e) {
            e.toString();
            Logger.traceCall();
        }
        
        // Grades of 18 and above show the adult icon; lower grades hide it.
        ImageView adultImage = (ImageView) findViewById(R.id.adult_icon);
        if (grade >= 18) {
            adultImage.setVisibility(View.VISIBLE);
        } else {
            adultImage.setVisibility(View.GONE);
        }
        
        // Type 20 shows Free or the sale price formatted into common_list_won, plus the gift
        // receiver's name.
        if (viewType == 20) {
            if (item.isFree()) {
                priceText.setText(context.getString(R.string.common_button_free));
            } else {
                String textPirce = context.getResources().getString(R.string.common_list_won, item.getSalePrice());
                priceText.setText(textPirce);
            }
            
            usernameText.setText(item.getGiftReceiverName());
        }
        else if (viewType == 21) {
        	AppsPlayUtil.setRatingImages((LinearLayout)findViewById(R.id.rating_star_layout), item.getRating(), new int[]{R.drawable.list_icon_staron, R.drawable.list_icon_staroff, R.drawable.list_icon_staron });
            
            AppItemStateUpdater.updateItemState(item);
            // updateButton picks the label and click handler from the state that
            // AppItemStateUpdater has set on the item.
            updateButton(item);
        }
    }

    /**
     * Entry point for the download, free and paid buttons. On a mobile connection, kinds TV, VOD,
     * APP and FILE (matched after upper-casing) go through a dialog whose Yes runs
     * handleItemAction and whose No only dismisses. Every other case runs handleItemAction at
     * once.
     */
    protected final void onDownloadClicked(ContentItem2 item) {
        // Large content over a mobile network asks for confirmation first
        if (AppsPlayUtil.isMobileConnected()
            && (item.getKindType().toUpperCase().equals("TV") 
                    || item.getKindType().toUpperCase().equals("VOD") 
                    || item.getKindType().toUpperCase().equals("APP")
                    || item.getKindType().toUpperCase().equals("FILE")
                    )) {
            ArrayList downloadWarningList = this.downloadWarningList;
            String title = context.getString(R.string.error_title_noti);
            String msg = context.getString(R.string.mobile_network_download_msg);
            ConfirmDialog dialog = new ConfirmDialog(context, downloadWarningList);
            dialog.setTitle(title);
            dialog.setMessage(msg);
            dialog.setPositiveButton(context.getString(R.string.common_yes), new AppListDownloadConfirmListener(this, item));
            dialog.setNegativeButton(context.getString(R.string.common_no), new AppListDialogDismissListener(this));
            dialog.showDialog();
        } else {
            handleItemAction(item);
        }
    }

    /**
     * Runs the action for the item's current state. States 4, 5, 6, 12 and 14 request a download,
     * 9 and 10 open BillingActivity with the item, and any other state does nothing.
     */
    protected final void handleItemAction(ContentItem2 item) {
        switch (item.getState()) {
        case 4:
        case 5:
        case 6:
        case 12:
        case 14:
            // Members who still have to accept the terms are sent to the agreement screen first
            if(AppSettings.getInstance().getMemberState() == 1
            		&& SkyAccountManager.getInstance().getAccountName() != null 
                    && !SkyAccountManager.getInstance().getAccountName().equals("")){
                // The terms screen receives account name, e-mail, auth token and member state as a
                // string, and ActivityStackManager starts it for a result.
                Intent intent = new Intent(context, MembershipSkyTnCAcvitity.class);
                intent.putExtra("membershipUserId",
                		SkyAccountManager.getInstance().getAccountName());
                intent.putExtra("membershipEmailAddr",
                		MemberPrefs.getInstance().getEmailAddr());
                intent.putExtra("membershipAuthToken",
                		SkyAccountManager.getInstance().getAuthToken());
                intent.putExtra("membershipState", 
                		String.valueOf(AppSettings.getInstance().getMemberState()));
                ActivityStackManager.getInstance().startActivityForResultAtDepth(
                			context,
                            intent,
                            20,
                            10001
                );
                // Leaving here skips requestDownload, so in this case no download is requested
                // from this method.
                break;
            }
            // Members not in state 1, or with a null or empty account name, get the download
            // request straight away.
            requestDownload((ContentItem)item);
            break;
        // States 9 and 10 both pass the item, serialized under MAIN_CONTENT_DATA, to
        // BillingActivity through ActivityStackManager.
        case 9:
            Intent i = new Intent(context, BillingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("MAIN_CONTENT_DATA", item);
            i.putExtras(bundle);
            ActivityStackManager.getInstance().startActivityAtDepth(context, i, 13);
            break;
        case 10:
        	Intent i_f = new Intent(context, BillingActivity.class);
            Bundle bundle_f = new Bundle();
            bundle_f.putSerializable("MAIN_CONTENT_DATA", item);
            i_f.putExtras(bundle_f);
            ActivityStackManager.getInstance().startActivityAtDepth(context, i_f, 13);
            break;
        default:
            break;
        }
    }

    /**
     * Showing hides the stars and, only if the progress layout is already visible, shows the size
     * text built from the bar's current progress plus the myplay_download_size suffix; a bar at 40
     * gives "40" followed by that suffix. Hiding collapses bar, background and size text and
     * brings the stars back.
     */
    private void setDownloadVisible(boolean visible) {
        if (visible) {
            Logger.traceCall();
            ratingStarLayout.setVisibility(View.INVISIBLE);
            if (progressBarLayout.getVisibility() == View.VISIBLE) {
                downloadSizeText.setVisibility(View.VISIBLE);

                downloadSizeText.setText(listProgressBar.getProgress() + context.getResources().getString(R.string.myplay_download_size));
            }
        } else {
            Logger.traceCall();
        	Logger.traceCall();
            listProgressBar.setVisibility(View.GONE);
            progressBarLayout.setVisibility(View.GONE);
            downloadSizeText.setVisibility(View.GONE);
            ratingStarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the action button's label, progress and click handler for the item's state.
     */
    public final void updateButton(ContentItem2 conItem) {
    	String logMessage = "NAME : " + conItem.getContentName() + "a_oData.getState() : " + conItem.getState();
    	Logger.traceEntry();
        // Each state sets one label and at most one listener. States 0, 11 and 15 show the spinner
        // with no click action. Unlisted states only hide the spinner and keep the label and
        // listener from an earlier bind.
        switch (conItem.getState()) {
        case 0:
            buttonText.setText(R.string.common_button_ready);
            buttonProgress.setVisibility(View.VISIBLE);
            buttonLayout.setOnClickListener(null);
            break;
        // Active transfers show Pause; the listener pauses by content id, and the download size
        // text is shown when the bar is up.
        case 1:
        case 2:
            buttonProgress.setVisibility(View.GONE);
            buttonText.setText(R.string.common_button_pause);
            buttonLayout.setOnClickListener(new PauseResumeClickListener(this, conItem));
            setDownloadVisible(true);
            break;
        // APP items read Install and get no click action; other kinds read Download and request a
        // download directly through InstallClickListener.
        case 3:
            buttonProgress.setVisibility(View.GONE);
            
            int labelRes = R.string.common_download;
            if (conItem.getKindType().equals("APP")) {
                labelRes = R.string.common_install;
            }
            
            buttonText.setText(labelRes);
            
            if (conItem.getKindType().equals("APP")) {
                buttonLayout.setOnClickListener(null);                
            } else {
                buttonLayout.setOnClickListener(new InstallClickListener(this, conItem));
            }
            break;
        // These states use the same label rule as state 3 but always attach
        // AppListDownloadClickListener, which goes through the mobile-network check, and they hide
        // the progress details.
        case 4:
        case 5:
        case 6:
        case 12:
        case 14:
            buttonProgress.setVisibility(View.GONE);
            
            int labelRes2 = R.string.common_download;
            if (conItem.getKindType().equals("APP")) {
                labelRes2 = R.string.common_install;
            }
            
            buttonText.setText(labelRes2);
            buttonLayout.setOnClickListener(new AppListDownloadClickListener(this, conItem));
            setDownloadVisible(false);
            break;
        // Update bypasses the mobile-network check, because its listener calls requestDownload
        // directly.
        case 7:
            buttonProgress.setVisibility(View.GONE);
            buttonText.setText(R.string.common_button_update);
            buttonLayout.setOnClickListener(new AppListUpdateClickListener(this, conItem));
            break;
        // Run tries to launch the app by package name; a failed launch shows the running-fail
        // toast.
        case 8:
            buttonText.setText(R.string.common_button_run);
            buttonProgress.setVisibility(View.GONE);
            buttonLayout.setOnClickListener(new RunFailClickListener(this, conItem));
            break;
        // Both 9 and 10 go through onDownloadClicked, and handleItemAction then sends them to
        // BillingActivity.
        case 9:
            buttonText.setText(R.string.common_button_free);
            buttonProgress.setVisibility(View.GONE);
            buttonLayout.setOnClickListener(new FreeDownloadClickListener(this, conItem));
            break;
        case 10:
            // String.format fills the sale price into the common_button_won pattern.
            String textPrice = String.format(context.getString(R.string.common_button_won), conItem.getSalePrice());
            buttonText.setText(textPrice);
            buttonProgress.setVisibility(View.GONE);
            buttonLayout.setOnClickListener(new PaidDownloadClickListener(this, conItem));
            break;
        case 11:
        case 15:
            buttonProgress.setVisibility(View.VISIBLE);
            buttonText.setText(R.string.common_button_install);
            buttonLayout.setOnClickListener(null);
            break;
        // The label comes from DesignHomeLauncher, and a click opens the item's settings through
        // it as well.
        case 17:
        	String purchase_txt = 
        			DesignHomeLauncher.getActionLabel(conItem);
        	buttonText.setText(purchase_txt);
        	
            buttonProgress.setVisibility(View.GONE);
            buttonLayout.setOnClickListener(new AppListPurchaseClickListener(this, conItem));
            break;
        default:
            buttonProgress.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Builds one cancellable single-part transfer for API_DOWNLOAD_REQUEST, with the content id as
     * both the cid parameter and the transfer key, and hands it to RequestDirector.dispatch. The
     * response goes to the hosting BaseActivity's handler, so the context must be a BaseActivity
     * or the cast throws ClassCastException. The item travels along as the record's result.
     */
    void requestDownload(ContentItem item) {
        TransferRecord record = new TransferRecord();
        record.info.state = ApiEndpoint.API_DOWNLOAD_REQUEST;
        record.info.params.put("cid", item.getContentId());
        record.info.handler = ((BaseActivity)context).getResponseHandler();
        record.info.result = item;

        // The key is the content id, the same value RequestDirector.pause receives from the pause
        // listeners.
        PartList parts = new PartList();
        parts.addPart(record);
        parts.singlePart = true;
        parts.cancellable = true;
        parts.key = item.getContentId();
        
        RequestDirector.dispatch(parts);
    }
    
    public final ContentItem2 getItem(){
    	return this.item;
    }
    /**
     * Showing makes bar and background visible and turns the stars INVISIBLE, so they keep their
     * space. Hiding also resets progress to 0 and shows the stars; bindItem relies on this for
     * items at 0 percent.
     */
    public final void setProgressVisible(boolean visible) {
    	String logMessage = "setProgressVisibe : " + visible;
    	Logger.traceCall();
        if (visible) {
            listProgressBar.setVisibility(View.VISIBLE);
            progressBarLayout.setVisibility(View.VISIBLE);
            ratingStarLayout.setVisibility(View.INVISIBLE);
            if (progressBarLayout.getVisibility() == View.VISIBLE) {
                downloadSizeText.setVisibility(View.VISIBLE);
            }
        } else {
            listProgressBar.setProgress(0);
            listProgressBar.setVisibility(View.GONE);
            progressBarLayout.setVisibility(View.GONE);
            ratingStarLayout.setVisibility(View.VISIBLE);
            downloadSizeText.setVisibility(View.GONE);
        }
    }

    /**
     * Only sets the bar value; callers control visibility through setProgressVisible, and the size
     * text is not refreshed here.
     */
    public final void setProgress(int progress) {
    	String logMessage = "setProgress : " + progress;
    	Logger.traceCall();
        listProgressBar.setProgress(progress);
    }
}
