/*
 * Row for the MyPlay list showing an item's title, category, price, download progress, gift
 * receiver and one action button whose label and click listener follow the item's state. bindItem
 * applies any saved action and percent for the content id, refreshes the state, sets visibilities,
 * and calls updateButton only for single items that are not gifts. The dialog listeners in this
 * package call back into handleAction and requestDownload, which end in a new activity or a
 * PartList dispatched to RequestDirector. dialogHosts is shared by every dialog the row creates.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.activity.BaseActivity;
import com.almero.app.appsplay.ui.activity.BillingActivity;
import com.almero.app.appsplay.ui.activity.MembershipSkyTnCAcvitity;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.comp.ResolutionDialog;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * MyPlay 상품정보 뷰
 */
public final class MyPlayRowView extends ListRowView {
    private ContentItem2 item;
    
    private LayoutInflater inflater;
    
    public boolean busy = false;
    
    private TextView titleView;
    private TextView categoryView;
    private TextView priceView;
    private ImageView thumbnailBg;
    private ImageView bundleBg;
    private ProgressBar progressBar;
    private LinearLayout sectionHeaderLayout;
    private TextView sectionHeaderText;
    private LinearLayout progressLayout;
    private TextView downloadSizeView;
    private RelativeLayout giftLayout;
    private TextView buttonText;
    private View button;
    private ProgressBar buttonProgressBar;
    private ImageView plusOneIcon;
    private ImageView adultIcon;
    
    private int layoutResId = R.layout.common_listrow_myplay;
    
    Context context;
    
    /**
     * Shared list handed to every ConfirmDialog and ResolutionDialog this row builds.
     */
    public ArrayList dialogHosts = new ArrayList();

    public MyPlayRowView(Context context) {
        super(context);
        
        this.context = context;
    }

    @Override
    public final void initViews() {
        if (inflater == null) {
            inflater = ((Activity)context).getLayoutInflater();
        }
        
        // Inflates into this row with attachToRoot true; every lookup below depends on it, so
        // initViews must precede bindItem and the setters.
        LayoutInflater.from(context).inflate(layoutResId, this, true);
        
        titleView = (TextView) findViewById(R.id.listTitle);
        thumbnailBg = (ImageView) findViewById(R.id.listThumbBg);
        bundleBg = (ImageView) findViewById(R.id.listThumbBundleBg);
        categoryView = (TextView) findViewById(R.id.listCategory);
        priceView = (TextView) findViewById(R.id.listPrice);
        progressBar = (ProgressBar) findViewById(R.id.listProgressBar);
        progressLayout = (LinearLayout) findViewById(R.id.listProgressBarBg);
        downloadSizeView = (TextView) findViewById(R.id.downloadSizeText);
        giftLayout = (RelativeLayout) findViewById(R.id.listButtonGift);
        
        // The button, its label and its spinner are looked up inside buttonLayout, so their ids
        // resolve only in that subtree.
        RelativeLayout btnLayout = ((RelativeLayout) findViewById(R.id.buttonLayout));
        buttonText = (TextView) btnLayout.findViewById(R.id.buttonText);
        button = btnLayout.findViewById(R.id.button);
        button.setOnTouchListener(new MyPlayRowButtonTouchListener(this));
        
        buttonProgressBar = (ProgressBar) btnLayout.findViewById(R.id.buttonProgressBar);
        // Spinner starts hidden; after updateButton it stays visible only for states 0, 11 and 15
        // of non-LINK items.
        setButtonProgressVisible(false);
        plusOneIcon = (ImageView) findViewById(R.id.listPlusOneIcon);
        adultIcon = (ImageView) findViewById(R.id.listAdulticon);
        
        sectionHeaderLayout = (LinearLayout) findViewById(R.id.listSectionHeader);
        // The header text is found inside the header layout; setTitle null-checks both before use.
        sectionHeaderText = (TextView) sectionHeaderLayout.findViewById(R.id.listSectionHeaderText);
    }

    @Override
    public final void bindItem(ContentItem2 item, HashMap data) {
        this.item = item;
        // 저장된 데이터로 아이템 상태 갱신
        Bundle bundle = (Bundle) data.get(item.getContentId());
        // Saved state is keyed by content id; without a bundle the item's own status and percent
        // are left untouched.
        if (bundle != null) {
            String action = bundle.getString("BUNDLE_KEY_LIST_ACTION");
            if (action != null) {
                item.setDownloadStatus(DownloadStatus.fromValue(action));
            }

            // Bundle.getInt returns 0 for an absent key, so a bundle without a percent resets the
            // item to 0; only negative values are skipped.
            int percent = bundle.getInt("BUNDLE_KEY_LIST_PERCENT");
            if (percent >= 0) {
                item.setPercent(percent);
            }
        }
        // Runs after the saved values are applied and before any view is filled.
        AppItemStateUpdater.updateItemState(item);
        
        String title = item.getContentName();

        // title
        titleView.setText(title);
        titleView.setSelected(true);

        // category
        if(item.getKindType().equals("MUSIC"))
            categoryView.setText(item.getSinger());
        else
           categoryView.setText(item.getCategoryFullName());
        // Price text: empty for LINK items, the free label for free items, otherwise the sale
        // price in the list format. getKindType must be non-null here, since equals is called on
        // it.
        if (item.getKindType().equals("LINK")) {
            priceView.setText("");
        } else if (item.isFree()) {
            priceView.setText(context.getString(R.string.common_button_free));
        } else {
            priceView.setText(String.format(context.getString(R.string.common_list_won), item.getSalePrice()));
        }
        
        //adult icon
        try {
            if (AppsPlayUtil.isAdult(item.getPermissionGrade(), true)) {
                adultIcon.setVisibility(View.VISIBLE);
            } else {
                adultIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failing grade check is logged and swallowed, so binding continues and the adult
            // icon keeps its previous visibility.
            String errorLog = "Exception : " + e;
            Logger.traceError();
        }
        
        // Example: a percent of 35 shows the bar at 35 and makes the price invisible; 0 or less
        // hides the bar and shows the price.
        if (item.getPercent() > 0) {
            setProgressVisible(true);
            setProgress(item.getPercent());
        } else {
            setProgressVisible(false);
            setProgress(0);
        }
        
        // Baseline for every bind: gift panel and button hidden. Progress views are hidden and the
        // price shown only when the percent is zero or negative, so progress shown above is kept.
        giftLayout.setVisibility(View.GONE);
        // normalCase ends true only for single items that are not gifts, and only then is the
        // button rebuilt; every other row keeps it hidden.
        boolean normalCase = false;
        setButtonVisible(false);
        Logger.traceCall();
        if (item.getPercent() <= 0) {
            progressBar.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
            downloadSizeView.setVisibility(View.GONE);
        }
        
        String giftTypeLog = "[My Play] getGiftType: " + item.getGiftType();
        Logger.traceCall();
        
        // Plus items and single items (getContentType false) use the plain thumbnail background,
        // combined items the bundle background; only the single-item branch sets normalCase.
        if (item.getPlusFlag()) {
            String rowLog = "[My Play] ROW " + title + " : 1+1";
            Logger.traceCall();
            plusOneIcon.setVisibility(View.VISIBLE);
            thumbnailBg.setVisibility(View.VISIBLE);
            bundleBg.setVisibility(View.GONE);
        } else if (!item.getContentType()) { 
            Logger.traceCall();
            plusOneIcon.setVisibility(View.GONE);
            String rowLog = "[My Play] ROW " + title + " : 단품";
            Logger.traceCall();
            normalCase = true;
            thumbnailBg.setVisibility(View.VISIBLE);
            bundleBg.setVisibility(View.GONE);
        } else {
            Logger.traceCall();
            plusOneIcon.setVisibility(View.GONE);
            String rowLog = "[My Play] ROW " + title + " : 복합상품";
            Logger.traceCall();
            thumbnailBg.setVisibility(View.GONE);
            bundleBg.setVisibility(View.VISIBLE);
        }
        
        // A gift type containing S marks a gift, turning off normalCase even for a single item so
        // the gift panel replaces the button; getGiftType must be non-null.
        if (item.getGiftType().contains("S")) {
            String giftLog = "[My Play] ROW " + title + " : 선물";
            Logger.traceCall();
            normalCase = false;
            // 선물에 대한 표시
            giftLayout.setVisibility(View.VISIBLE);
            String userName = item.getGiftReceiverName();
            // The receiver name is written when it is non-empty; otherwise the text view is
            // cleared.
            if (userName != null && userName.length() > 0) {
                // 유저닉네임
                ((TextView) giftLayout.findViewById(R.id.usernameText)).setText(item
                        .getGiftReceiverName());
            } else {
                ((TextView) giftLayout.findViewById(R.id.usernameText)).setText("");
            }
        }        
        
        if (normalCase) {
            updateButton(item);
        }
    }
    
    /**
     * Returns the item from the last bindItem call, or null before the first bind.
     */
    public final ContentItem2 getItem() {
        return item;
    }
       
    /**
     * Shows the section header for a non-empty title and hides it for null or empty; before
     * initViews the header fields are null and nothing happens.
     */
    @Override
    public final void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            if (sectionHeaderLayout != null) {
                sectionHeaderLayout.setVisibility(View.GONE);
            }
        } else {
            if (sectionHeaderLayout != null && sectionHeaderText != null) {
                sectionHeaderText.setText(title);
                sectionHeaderLayout.setVisibility(View.VISIBLE);
            }
        }
    }    
    
    /**
     * Visible shows the bar, its background and the size text and makes the price INVISIBLE so it
     * keeps its space; hidden hides them with GONE and shows the price.
     */
    public final void setProgressVisible(boolean visible) {
        if (visible) {
            Logger.traceCall();
            progressBar.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.INVISIBLE);
            if(progressLayout.getVisibility() == View.VISIBLE) {
                downloadSizeView.setVisibility(View.VISIBLE);
            }                   
        } else {
            Logger.traceCall();
            progressBar.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
            downloadSizeView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets only the bar's value; the size text is written only in setPriceAndProgressVisible.
     */
    public final void setProgress(int progress) {
        String progressLog = "jstest121101 a_nProgress = " + progress;
        Logger.traceCall();
        progressBar.setProgress(progress);
        
    }
    
    /**
     * Label and button change together and the spinner follows the same flag, so showing the
     * button also shows the spinner until updateButton hides it.
     */
    private void setButtonVisible(boolean visible) {
        if (visible) {
            buttonText.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
        } else {
            buttonText.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
        }
        setButtonProgressVisible(visible);
    }
    
    /**
     * On a mobile connection, TV, VOD, APP and FILE items, compared upper-cased, first get a
     * yes/no prompt: yes runs handleAction, no only dismisses. Other kinds, or any kind off
     * mobile, go straight to handleAction. Example: kind "vod" on mobile shows the prompt; kind
     * "MUSIC" never does.
     */
    protected final void requestItemAction(ContentItem2 a_oData) {
        ContentItem2 data = a_oData;
        if (
                AppsPlayUtil.isMobileConnected() &&
                (
                        data.getKindType().toUpperCase().equals("TV") ||
                        data.getKindType().toUpperCase().equals("VOD") ||
                        data.getKindType().toUpperCase().equals("APP") ||
                        data.getKindType().toUpperCase().equals("FILE")
                )
        ) {
            String title = context.getString(R.string.error_title_noti);
            String message = context.getString(R.string.mobile_network_download_msg);
            ConfirmDialog dialog = new ConfirmDialog(context, dialogHosts);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setPositiveButton(
                    context.getString(R.string.common_yes), 
                    new MyPlayRowDownloadConfirmListener(this, data));
            dialog.setNegativeButton(
                    context.getString(R.string.common_no), 
                    new DialogDismissListener(this));
            dialog.showDialog();
        } else {
            handleAction(a_oData);
        }
    }
    
    /**
     * States 4, 5, 6, 12 and 14 go to startVodDownload, 9 and 10 open BillingActivity with the
     * item under MAIN_CONTENT_DATA at depth 13, and any other state does nothing.
     */
    protected final void handleAction(ContentItem2 a_oData) {
        switch (a_oData.getState()) {
            case 4:
            case 5:
            case 6:
            case 12:
            case 14:
            	// With member state 1 and a non-empty account name, an intent carrying account
            	// name, email, auth token and member state is started for a result at depth 20,
            	// code 10001, and the break skips the download; otherwise it falls through to the
            	// download.
            	if (AppSettings.getInstance().getMemberState() == 1) {
                    if (SkyAccountManager.getInstance().getAccountName() != null &&
                            !SkyAccountManager.getInstance().getAccountName().equals("")) {
                        Intent membershipIntent = new Intent(context, 
                                MembershipSkyTnCAcvitity.class);
                        membershipIntent.putExtra("membershipUserId",
                                        SkyAccountManager.getInstance().getAccountName());
                        membershipIntent.putExtra("membershipEmailAddr",
                                        MemberPrefs.getInstance().getEmailAddr());
                        membershipIntent.putExtra("membershipAuthToken", 
                                        SkyAccountManager.getInstance().getAuthToken());
                        membershipIntent.putExtra("membershipState", 
                                        String.valueOf(
                                                AppSettings.getInstance().getMemberState()));
                        ActivityStackManager.getInstance().startActivityForResultAtDepth(
                                context, membershipIntent, 20, 10001);
                        break;
                    }
                }
          
                // The item passed in must also be a ContentItem, or this cast throws
                // ClassCastException.
                startVodDownload((ContentItem) a_oData);
                
                break;
            case 9: {
                // States 9 and 10 build the same billing intent, with the item carried as a
                // Serializable extra.
                Intent intent = new Intent(context, BillingActivity.class);
                Bundle args = new Bundle();
                args.putSerializable("MAIN_CONTENT_DATA", a_oData);
                intent.putExtras(args);
                ActivityStackManager.getInstance().startActivityAtDepth(
                        context, intent, 13);
                break;
            	}
            case 10: {
                Intent intent = new Intent(context, BillingActivity.class);
                Bundle args = new Bundle();
                args.putSerializable("MAIN_CONTENT_DATA", a_oData);
                intent.putExtras(args);
                ActivityStackManager.getInstance().startActivityAtDepth(
                        context, intent, 13);
                break;
                }
            default:
                break;
        }
    }
    

    /**
     * Visible makes the price INVISIBLE and, only if the progress background is already showing,
     * sets the size text to the bar's value plus the size suffix; it never shows the bar itself.
     * Hidden hides bar, background and size text and shows the price. Example: progress 40 gives
     * "40" followed by the suffix.
     */
    private void setPriceAndProgressVisible(boolean visible) {
        if (visible) {
            Logger.traceCall();
            priceView.setVisibility(View.INVISIBLE);
            if(progressLayout.getVisibility() == View.VISIBLE) {
                downloadSizeView.setVisibility(View.VISIBLE);
                downloadSizeView.setText(String.valueOf(progressBar.getProgress()) 
                        + context.getResources().getString(R.string.myplay_download_size));
            }
        } else {
            Logger.traceCall();
            Logger.traceCall();
            progressBar.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            downloadSizeView.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
        }
    }    
    
    /**
     * Shows the button, then sets its label and click action. LINK items get the link label
     * whatever their state. Unlisted states hide the button again.
     */
    public final void updateButton(ContentItem2 a_oData) {
        String entryLog = "NAME : " + a_oData.getContentName() + ", a_oData.getState() : " + a_oData.getState();
        Logger.traceEntry();
        ContentItem2 data = a_oData;
        
        // Showing the button also shows the spinner; each branch below then sets the spinner for
        // its own state.
        setButtonVisible(true);
        if (a_oData.getKindType().equals("LINK")) {
            buttonText.setText(R.string.mango_order_list_link);
            button.setOnClickListener(new MangoOrderListClickListener(this, a_oData));
            setButtonProgressVisible(false);
        } else {
            switch (a_oData.getState()) {
                // State 0 shows the ready label with a spinner and no click action; states 11 and
                // 15 do the same with the install label.
                case 0:
                    buttonText.setText(R.string.common_button_ready);
                    button.setOnClickListener(null);
                    setButtonProgressVisible(true);
                    break;
                case 1:
                case 2:
                    buttonText.setText(R.string.common_button_pause);
                    button.setOnClickListener(new MyPlayRowPauseClickListener(this, a_oData));
                    setButtonProgressVisible(false);
                    // States 1 and 2 also hide the price and, when the progress background is
                    // visible, refresh the size text.
                    setPriceAndProgressVisible(true);
                    break;
                case 3:
                    buttonText.setText(data.getKindType().equals("APP") ? R.string.common_install : R.string.common_download);
                    // APP items in state 3 get the install label with no click action; other kinds
                    // get a retry listener.
                    if (data.getKindType().equals("APP")) {
                        button.setOnClickListener(null);
                    } else {
                        button.setOnClickListener(new ItemRetryClickListener(this, a_oData));
                    }
                    setButtonProgressVisible(false);
                    break;
                case 4:
                case 5:
                case 6:
                case 12:
                case 14:
                    // These download states hide the progress group and show the price again; they
                    // are the same states that handleAction sends to startVodDownload.
                    buttonText.setText(data.getKindType().equals("APP") ? R.string.common_install : R.string.common_download);
    
                    button.setOnClickListener(new MyPlayRowDownloadClickListener(this, a_oData));
                    setButtonProgressVisible(false);
                    setPriceAndProgressVisible(false);
    
                    break;
                case 7:
                    buttonText.setText(R.string.common_button_update);
                    button.setOnClickListener(new MyPlayRowUpdateClickListener(this, a_oData));
                    setButtonProgressVisible(false);
                    break;
                case 8:
                    buttonText.setText(R.string.common_button_run);
                    button.setOnClickListener(new NetworkCheckClickListener(this, a_oData));
                    setButtonProgressVisible(false);
                    break;
                case 9:
                    buttonText.setText(R.string.common_button_free);
                    button.setOnClickListener(new ItemActionClickListener(this, a_oData));
                    setButtonProgressVisible(false);
                    break;
                case 10:                    
                    // State 10 puts the sale price into the label while state 9 shows the free
                    // label; both use the same action listener.
                    buttonText.setText(String.format(context.getString(R.string.common_button_won), a_oData.getSalePrice()));
                    button.setOnClickListener(new ItemActionClickListener(this, a_oData));
                    setButtonProgressVisible(false);
    
                    break;
                case 11:                
                case 15:
                    buttonText.setText(R.string.common_button_install);
                    button.setOnClickListener(null);
                    setButtonProgressVisible(true);
                    break;
                case 17:
                	// State 17 takes its label from DesignHomeLauncher, and its click calls
                	// DesignHomeLauncher.openItemSettings through ItemInfoClickListener.
                	buttonText.setText(DesignHomeLauncher.getActionLabel(a_oData));
                	button.setOnClickListener(new ItemInfoClickListener(this, a_oData));
                	setButtonProgressVisible(false);
                	break;
                default:
                    setButtonVisible(false);
                    break;
            }
        }
    }
        
    /**
     * Does nothing while buttonProgressBar is still null, that is, before initViews has looked it
     * up.
     */
    private void setButtonProgressVisible(boolean visible) {
        if (buttonProgressBar != null) {
            if (visible) {
                buttonProgressBar.setVisibility(View.VISIBLE);
            } else {
                buttonProgressBar.setVisibility(View.GONE);
            }
        }
    }

	/**
	 * Builds one download-request record for the item's content id and dispatches it to
	 * RequestDirector as a single-part, cancellable PartList keyed by that id. Responses go to the
	 * hosting BaseActivity's handler, so context must be a BaseActivity; the item is stored as the
	 * record's result.
	 */
	void requestDownload(ContentItem a_oData,
			String a_sFileSizeKey) {
	    String requestLog = "requestDownload() vod: " + a_sFileSizeKey;
	    Logger.traceCall();
	    
		TransferRecord record = new TransferRecord();
        record.info.state = ApiEndpoint.API_DOWNLOAD_REQUEST;
        
        // A null key, as startVodDownload passes for items needing no resolution, sends the
        // request without vod_size.
        if (a_sFileSizeKey != null) {
		    record.info.params.put("vod_size", a_sFileSizeKey);
		}
		record.info.params.put("cid", a_oData.getContentId());
		
		record.info.handler = ((BaseActivity)context).getResponseHandler();
		record.info.result = a_oData;

		PartList parts = new PartList();
		parts.addPart(record);
		parts.singlePart = true;
		parts.cancellable = true;
		parts.key = a_oData.getContentId();
		
        RequestDirector.dispatch(parts);
		
	}
	
	/**
	 * The resolution check, the dialog and the request all use a_oData.
	 */
	void startVodDownload(ContentItem a_oData) {
	    // VOD or TV items first ask for a resolution, and the choice reaches requestDownload
	    // through ResolutionSelectListener; other items download at once with no size key.
	    if(ResolutionDialog.isVodOrTv(a_oData)) {
            ResolutionDialog dialog = new ResolutionDialog(context, dialogHosts, a_oData);
            dialog.setIcon(R.drawable.popup_icon02);
            dialog.setTitle(getResources().getString(R.string.vod_resolution_popup_title));
            dialog.setSelectionListener(new ResolutionSelectListener(this, a_oData));
            dialog.showDialog(); 
        } else {
            requestDownload(a_oData, null);
        }
	}
}
