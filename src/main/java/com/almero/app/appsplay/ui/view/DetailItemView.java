/*
 * Builds the detail screen for a single item on top of DetailCommonView, picking extra sections
 * from the type that DesignHomeLauncher.getItemType returns. Every type gets a developer row with
 * profile and question buttons, set between two grey 12dp spacers. Type 2 adds owner edit, delete
 * and report buttons and a compatible-model info block. Type 0 embeds a FontPreviewWebView whose
 * load events arrive through PageLoadListener, which writes pageLoadStartTime, pageLoaded and the
 * layout visibility back into this view's package-private fields. setFontPreviewVisible(true) only
 * schedules focus once that listener has marked the page loaded.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ServerConfig;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.content.AppDetail;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.check.StorageUtils;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.DisplayUtils;
import com.almero.app.appsplay.util.MemberPrefs;

/**
 * Package-private fields below are read and written by the listener classes built in the
 * constructor, each holding this view as its owner.
 */
public final class DetailItemView extends DetailCommonView {

    /**
     * 디자인홈 컨테트의 작성자용 편집 버튼
     */
    private LinearLayout designHomeEditView;

    /**
     * 디자인홈의 타입
     */
    private int viewType;

    /**
     * Created only on the type-0 path and used to post the delayed focus and scroll runnables.
     */
    Handler handler;

    /**
     * Epoch milliseconds stamped by PageLoadListener.onPageStarted, which onPageFinished subtracts
     * to log the load time.
     */
    long pageLoadStartTime;

    /**
     * False until the preview finishes loading, and cleared again by each onPageStarted, so a
     * reload blocks the scroll-focus step until it completes.
     */
    boolean pageLoaded;

    private LinearLayout developerView;

    private LinearLayout fontPreviewView;
    LinearLayout fontPreviewContainer;

    public FontPreviewWebView fontWebView;

    /**
     * Preview content, kept hidden until onPageFinished swaps it with progressLayout.
     */
    LinearLayout mainLayout;

    LinearLayout progressLayout;

    // 디자인홈 아이템 전시 중지(삭제) 요청
    static void requestDeleteStopDisplay(DetailItemView view, ContentItem2 item) {
        // Single-part request: the reply goes to the activity's response handler, the item travels
        // as the result, the state selects the endpoint, and cid and mno are the parameters.
        TransferRecord request = new TransferRecord();
        request.info.handler = view.activity.getResponseHandler();
        request.info.result = item;
        request.info.state = ApiEndpoint.API_DESIGN_HOME_DELETE_STOP_DISPLAY_ITEM;
        request.info.params.put("cid", item.getContentId());
        request.info.params.put("mno", MemberPrefs.getInstance().getMno());
        PartList task = new PartList();
        task.addPart(request);
        // The reply arrives at that response handler; nothing is returned here.
        RequestDirector.dispatch(task);
    }

    // 폰트 미리보기에 키보드 표시
    static void showSoftInput(DetailItemView view) {
        // Keyboard is requested implicitly on the preview web view; if the input service is
        // unavailable, nothing happens.
        InputMethodManager inputmanager = (InputMethodManager) view.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputmanager != null) {
            inputmanager.showSoftInput(view.fontWebView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public DetailItemView(DetailViewActivity activity, AppDetail detailItem) {
        super(activity, detailItem);
        pageLoaded = false;
        // Both listeners exist before any branch runs, so the type-0 preview can attach them.
        closeListener = new HideClickListener(this);
        pageLoadListener = new PageLoadListener(this);
        viewType = DesignHomeLauncher.getItemType(detailItem);

        LayoutInflater inflater = null;

        inflater = LayoutInflater.from(activity);
        developerView = (LinearLayout) inflater.inflate(
                R.layout.detailappview_developer, null);
        TextView developer = (TextView) developerView
                .findViewById(R.id.developer_viewprofile);
        // Label is the seller name, then a space, then a localized suffix.
        developer.setText(this.detailItem.getSellerName() + " "
                + activity.getString(R.string.detailappview_developer_info));

        LinearLayout layout = (LinearLayout) developerView
                .findViewById(R.id.developer_layout);
        layout.setOnClickListener(new DeveloperPageClickListener(this));

        RelativeLayout button = (RelativeLayout) developerView
                .findViewById(R.id.developer_send_qna);
        button.setOnClickListener(new DetailItemQuestionClickListener(this));

        // Initial question-button state comes from the owner flag; updateDeveloperQnaVisibility
        // adds the login and type rules.
        updateDeveloperQnaVisibility(this.detailItem.isOwnerFlag());

        // Children are added in this order: 12dp spacer, 60dp developer row, 12dp spacer, then the
        // 72dp edit bar on type 2.
        final LinearLayout developerInfoLayout = (LinearLayout) findViewById(R.id.developerInfoLayout);

        View view = new View(activity);
        view.setBackgroundResource(R.color.color_d7d7d7);
        developerInfoLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(activity, 12.0F));
        developerInfoLayout.addView(developerView, ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(activity, 60.0F));

        // A fresh spacer is needed because an Android view can have only one parent, and re-adding
        // the first one would throw.
        view = new View(activity);
        view.setBackgroundResource(R.color.color_d7d7d7);
        developerInfoLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(activity, 12.0F));

        // 디자인홈은 다른 항목들과 달리 개발자 이름 아래에 추가적인 버튼이 필요함
        if (viewType == 2) {
            inflater = LayoutInflater.from(activity);
            designHomeEditView = (LinearLayout) inflater.inflate(
                    R.layout.detaildesignhome_edit, null);

            RelativeLayout deleteButton = (RelativeLayout) designHomeEditView
                    .findViewById(R.id.designhome_detailview_delete);
            deleteButton.setOnClickListener(new DeleteClickListener(this));

            RelativeLayout editButton = (RelativeLayout) designHomeEditView
                    .findViewById(R.id.designhome_detailview_edit);
            editButton.setOnClickListener(new DetailItemShareClickListener(this));

            RelativeLayout reportButton = (RelativeLayout) designHomeEditView
                    .findViewById(R.id.designhome_detailview_report);
            reportButton.setOnClickListener(new ReportClickListener(this));

            // Editable only when the seller name exactly equals the signed-in account name; the
            // comparison is case-sensitive.
            boolean isEditable = this.detailItem.getSellerName().equals(
                    SkyAccountManager.getInstance().getAccountName());
            updateDesignHomeButtons(isEditable);

            developerInfoLayout.addView(designHomeEditView,
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity, 72.0F));
        }

        // Purchased-item sections are hidden on this screen; the null checks allow layouts without
        // them.
        TextView purchasedItemTitle = (TextView) findViewById(R.id.purchasedItemsTitle);
        LinearLayout purchasedItem = (LinearLayout) findViewById(R.id.purchasedItems);

        if (purchasedItemTitle != null)
            purchasedItemTitle.setVisibility(View.GONE);

        if (purchasedItem != null)
            purchasedItem.setVisibility(View.GONE);

        if (viewType == 0) {
            inflater = LayoutInflater.from(activity);
            fontPreviewView = (LinearLayout) inflater.inflate(
                    R.layout.fontpreviewactivity_main, null);
            fontPreviewView.setOnClickListener(new EmptyClickListener(this));

            handler = new Handler();
            fontWebView = (FontPreviewWebView) fontPreviewView
                    .findViewById(R.id.eventWebLayout);
            // URL is the configured base followed by cid and the content id, so content id 123
            // appends cid=123.
            fontWebView.loadPreview(ServerConfig.fontExperienceUrl + "cid="
                    + this.detailItem.getContentId());
            // Load events go to pageLoadListener, which flips the progress and main layouts and
            // sets pageLoaded.
            fontWebView.setResultListener(pageLoadListener);
            fontWebView
                    .setOnLongClickListener(new ConsumeLongClickListener(this));

            LinearLayout closeLayout = (LinearLayout) fontPreviewView
                    .findViewById(R.id.closeLayout);
            closeLayout.setOnClickListener(closeListener);
            mainLayout = (LinearLayout) fontPreviewView
                    .findViewById(R.id.main_layout);

            // Starts in the loading state, with content hidden and progress shown, until
            // onPageFinished reverses both.
            if (mainLayout != null)
                mainLayout.setVisibility(View.GONE);

            progressLayout = (LinearLayout) fontPreviewView
                    .findViewById(R.id.main_progress_layout);

            if (progressLayout != null)
                progressLayout.setVisibility(View.VISIBLE);

            fontPreviewContainer = (LinearLayout) findViewById(R.id.font_preview_layout);
            fontPreviewContainer.addView(fontPreviewView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            pageLoaded = false;
        }
    }

    @Override
    protected final void setupLayout() {

        // Inflated without a parent and appended at the end, so each call adds another info block.
        LinearLayout itemInfoLayout = (LinearLayout) LayoutInflater.from(
                activity).inflate(R.layout.detailfontview_iteminfo, null);

        TextView downloadCount = (TextView) itemInfoLayout
                .findViewById(R.id.downloadCount);
        downloadCount.setVisibility(View.GONE);

        TextView downloadText = (TextView) itemInfoLayout
                .findViewById(R.id.downloadCount_text);
        downloadText.setVisibility(View.GONE);

        LinearLayout versionLayout = (LinearLayout) itemInfoLayout
                .findViewById(R.id.versionLayout);
        LinearLayout dataSizeLayout = (LinearLayout) itemInfoLayout
                .findViewById(R.id.dataSizeLayout);
        LinearLayout supportModelLayout = (LinearLayout) itemInfoLayout
                .findViewById(R.id.supportModelLayout);
        LinearLayout compatibleModelLayout = (LinearLayout) itemInfoLayout
                .findViewById(R.id.compatibleModelLayout);

        // Defaults to empty, so if formatDate throws on the value from getIconUrl, the exception
        // is caught and the registration row stays blank.
        String regDate = "";
        try {
            regDate = AppsPlayUtil.formatDate(activity,
                    this.detailItem.getIconUrl());
        } catch (Exception e) {
            String logMessage = "" + e.toString();
            Logger.traceCall();
        }

        TextView registerDate = (TextView) itemInfoLayout
                .findViewById(R.id.registerDate);
        registerDate.setText(regDate);

        String updateDateStr = "";
        try {
            updateDateStr = AppsPlayUtil.formatDate(activity,
                    this.detailItem.getReleaseDate());
        } catch (Exception e) {
            String logMessage = "" + e.toString();
            Logger.traceCall();
        }

        TextView updateDate = (TextView) itemInfoLayout
                .findViewById(R.id.updateDate);
        updateDate.setText(updateDateStr);

        // 디자인홈 아이템은 업데이트 일 아래에 호환 모델이 표시되어야 함
        if (DesignHomeLauncher.getItemType(detailItem) == 2) {
            versionLayout.setVisibility(View.GONE);
            dataSizeLayout.setVisibility(View.GONE);
            supportModelLayout.setVisibility(View.GONE);
            compatibleModelLayout.setVisibility(View.VISIBLE);

            TextView compatibleModel = (TextView) itemInfoLayout
                    .findViewById(R.id.compatibleModel);
            compatibleModel.setText(detailItem.getRating2());
        } else {
            versionLayout.setVisibility(View.VISIBLE);
            dataSizeLayout.setVisibility(View.VISIBLE);
            supportModelLayout.setVisibility(View.VISIBLE);
            compatibleModelLayout.setVisibility(View.GONE);

            TextView versionInfo = (TextView) itemInfoLayout
                    .findViewById(R.id.version);
            versionInfo.setText(this.detailItem.getAppName());

            // 데이터용량 표시
            long fileSize = 0;

            try {
                fileSize = Long.parseLong(this.detailItem.getLabel());
            } catch (Exception e) {
                String logMessage = "Exception : " + e;
                Logger.traceEntry();
            }

            TextView dataSize = (TextView) itemInfoLayout
                    .findViewById(R.id.dataSize);
            dataSize.setText(StorageUtils.formatSize(fileSize));

            TextView supportModel = (TextView) itemInfoLayout
                    .findViewById(R.id.supportModel);
            supportModel.setText(detailItem.getDownloadCount2());
        }

        // This local shadows the mainLayout field; it is the common view's itemInfoLayout, not the
        // preview content.
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.itemInfoLayout);
        mainLayout.addView(itemInfoLayout);
    }

    /**
     * Does nothing unless viewType is 2. This method never restores the bar after setting it GONE
     * and never re-enables the edit button, so a later call with true keeps those states.
     */
    public final void updateDesignHomeButtons(boolean isEditable) {
        if (viewType == 2) {
            designHomeEditView.findViewById(
                    R.id.designhome_detailview_edit_layout).setVisibility(
                    View.VISIBLE);

            RelativeLayout deleteButton = (RelativeLayout) designHomeEditView
                    .findViewById(R.id.designhome_detailview_delete);
            RelativeLayout editButton = (RelativeLayout) designHomeEditView
                    .findViewById(R.id.designhome_detailview_edit);
            RelativeLayout reportButton = (RelativeLayout) designHomeEditView
                    .findViewById(R.id.designhome_detailview_report);

            // Report is INVISIBLE rather than GONE, so it still holds its space; design-file items
            // keep edit visible but disabled.
            if (isEditable) {
                // 컨텐츠 제공자가 맞을때
                deleteButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                reportButton.setVisibility(View.INVISIBLE);

                if (DesignHomeLauncher.isDesignFileType(detailItem)) {
                    editButton.setEnabled(false);
                }
            }
            // 컨텐츠 제공자가 아닐때
            else {
                // 해당 계정이면 수정, 신고 메뉴 모두 보이지 않도록 함
                if (this.detailItem.getSellerName().equals("ALMERO")) {
                    // For this fixed seller name, the whole bar is removed instead of showing
                    // report only.
                    designHomeEditView.setVisibility(View.GONE);
                } else {
                    deleteButton.setVisibility(View.INVISIBLE);
                    editButton.setVisibility(View.INVISIBLE);
                    reportButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Button and divider are shown only when the type is not 2, a user is logged in and visible is
     * true; every other case hides both with GONE, e.g. type 0 while logged out stays hidden. Any
     * exception is caught and traced.
     */
    public final void updateDeveloperQnaVisibility(boolean visible) {
        try {
            RelativeLayout button = (RelativeLayout) developerView
                    .findViewById(R.id.developer_send_qna);
            ImageView image = (ImageView) developerView
                    .findViewById(R.id.divider_send_button);

            // 디자인홈 일때는 무조건 안보임
            if (viewType == 2) {
                image.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
            }
            // 디자인홈이 아닐때
            else {
                if (AppsPlayUtil.isLoggedIn()) {
                    if (visible) {
                        image.setVisibility(View.VISIBLE);
                        button.setVisibility(View.VISIBLE);
                    } else {
                        image.setVisibility(View.GONE);
                        button.setVisibility(View.GONE);
                    }
                } else {
                    image.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            String logMessage = "Exception : " + e.getLocalizedMessage();
            Logger.traceCall();
        }
    }

    /**
     * When showing after a finished load, ScrollFocusRunnable is posted 300 ms later; before that,
     * onPageFinished posts its own FocusRunnable. Hiding clears the preview input and hides the
     * keyboard. It touches fontWebView, which only the type-0 path creates. The superclass applies
     * the visibility last.
     */
    @Override
    public final void setFontPreviewVisible(boolean visible) {
        if (visible) {
            if (pageLoaded)
                handler.postDelayed(new ScrollFocusRunnable(this), 300L);
        } else {
            fontWebView.clearInput();

            InputMethodManager inputmanager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputmanager != null) {
                inputmanager.hideSoftInputFromWindow(fontWebView.getWindowToken(), 0);
            }
        }

        super.setFontPreviewVisible(visible);
    }

    @Override
    protected final void setupMcpInfo() {
        // 디자인홈 아이템은 다른 레이아웃을 가짐
        if (DesignHomeLauncher.getItemType(detailItem) == 2) {
            // Type 2 inflates its own block, showing the ID row only when the seller name is
            // non-empty; other types use the superclass layout.
            LinearLayout mcpInfoLayout = (LinearLayout) LayoutInflater.from(
                    activity).inflate(R.layout.detailcommonview_mcpinfo, null);

            if (!this.detailItem.getSellerName().isEmpty()) {
                TextView mcpId = (TextView) mcpInfoLayout
                        .findViewById(R.id.mcpIdText);
                mcpId.setText(this.detailItem.getSellerName());
                mcpInfoLayout.findViewById(R.id.mcpIdLayout).setVisibility(
                        View.VISIBLE);
            }

            LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mcpInfoLayout);
            mainLayout.addView(mcpInfoLayout);
        } else {
            super.setupMcpInfo();
        }
    }

    /**
     * Shared by the preview close area; assigned in the constructor before the preview is built.
     */
    View.OnClickListener closeListener;

    FontPreviewListener pageLoadListener;
}
