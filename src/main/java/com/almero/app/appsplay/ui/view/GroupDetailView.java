/*
 * Builds the detail screen for a group item whose preview list holds its member contents. The
 * constructor lists each member as a row with title, category, rating, a thumbnail with a
 * generated id and a tagged download progress bar. Unless state2 is 7 or 8, it then adds a
 * developer row, and it sets up description and reviews last. Progress updates find their bar
 * through updateProgress by content-id tag, and thumbnails arrive by view id through
 * setGroupItemBackground. Row clicks go to GroupItemClickListener, which reads each row's index
 * tag.
 */
package com.almero.app.appsplay.ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.content.AppDetail;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.list.ListConfig;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.check.StorageUtils;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DisplayUtils;

import java.util.ArrayList;

public final class GroupDetailView extends DetailCommonView {

    private LinearLayout developerView;

    /**
     * Holds one ProgressBar per preview entry, in list order, each tagged with its content id.
     */
    private ArrayList progressBars;

    public GroupDetailView(DetailViewActivity activity, AppDetail detailItem) {
        super(activity, detailItem);
        progressBars = new ArrayList();

        // Fills progressBars; until this has run, updateProgress finds nothing to update.
        requestDownloads();

        // In this case developerView stays null, and a later updateQnaVisibility call ends in its
        // catch block without changing anything.
        if (this.detailItem.getState2() == 8 || this.detailItem.getState2() == 7) {
            // 판매자 정보를 표시하지 않는다.
        } else {
            LayoutInflater inflater = null;
            inflater = LayoutInflater.from(activity);
            developerView = (LinearLayout) inflater.inflate(
                    R.layout.detailappview_developer, null);
            TextView developer = (TextView) developerView
                    .findViewById(R.id.developer_viewprofile);
            developer.setText(this.detailItem.getSellerName() + " "
                    + activity.getString(R.string.detailappview_developer_info));

            LinearLayout layout = (LinearLayout) developerView
                    .findViewById(R.id.developer_layout);
            layout.setOnClickListener(new DeveloperProfileClickListener(this));

            RelativeLayout button = (RelativeLayout) developerView
                    .findViewById(R.id.developer_send_qna);
            button.setOnClickListener(new SendQnaClickListener(this));

            updateQnaVisibility(this.detailItem.isOwnerFlag());

            // Children are added in this order: 12dp spacer, 60dp developer row, 12dp spacer.
            final LinearLayout developerInfoLayout = (LinearLayout) findViewById(R.id.developerInfoLayout);

            View view = new View(activity);
            view.setBackgroundResource(R.color.color_d7d7d7);
            developerInfoLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(activity, 12.0F));
            developerInfoLayout
                    .addView(developerView, ViewGroup.LayoutParams.MATCH_PARENT,
                            DisplayUtils.dpToPx(activity, 60.0F));

            // A fresh spacer is needed because a view can have only one parent.
            view = new View(activity);
            view.setBackgroundResource(R.color.color_d7d7d7);
            developerInfoLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(activity, 12.0F));
        }

        setupDescription();

        setupReviews();

        TextView purchasedItemTitle = (TextView) findViewById(R.id.purchasedItemsTitle);
        LinearLayout purchasedItem = (LinearLayout) findViewById(R.id.purchasedItems);

        if (purchasedItemTitle != null)
            purchasedItemTitle.setVisibility(View.GONE);

        if (purchasedItem != null)
            purchasedItem.setVisibility(View.GONE);
    }

    /**
     * Resizes the bitmap to ListConfig.pageSize and sets it as the background of the view with
     * this id inside groupItemLayout. The id is expected to be 30 plus the row index. A null
     * resize result leaves the image unchanged, and a missing view ends in the catch block.
     */
    public final void setGroupItemBackground(int id, Bitmap background) {
        try {
            Bitmap bitmap = DisplayUtils.resizeBitmap(background, ListConfig.pageSize,
                    true);
            if (bitmap != null) {
                LinearLayout groupItemLayout = (LinearLayout) findViewById(R.id.groupItemLayout);
                ImageView image = (ImageView) groupItemLayout.findViewById(id);

                image.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        } catch (Exception e) {
            String logMessage = "Exception : " + e.getLocalizedMessage();
            Logger.traceCall();
        }
    }

    /**
     * Updates every bar whose tag equals contentId, so duplicate ids in the preview list all move
     * together. A bar with a null tag is skipped. Any exception ends the scan early and is only
     * traced.
     */
    public final void updateProgress(String contentId, int progress) {
        try {
            ProgressBar bar = null;
            for (int i = 0; i < progressBars.size(); i++) {
                bar = (ProgressBar) progressBars.get(i);

                if (bar.getTag() != null && (bar.getTag()).equals(contentId)) {
                    bar.setProgress(progress);
                }
                bar = null;
            }
        } catch (Exception e) {
            String logMessage = "Exception : " + e.getLocalizedMessage();
            Logger.traceCall();
        }
    }

    /**
     * Adds a 25dp title to groupItemLayout, then, for each preview entry, a 75dp row followed by a
     * 1px divider; an empty preview list leaves only the title.
     */
    private void requestDownloads() {
        LinearLayout groupItemLayout = (LinearLayout) findViewById(R.id.groupItemLayout);

        /* "그룹아이템" 제목 표시 */
        TextView titleView = new TextView(activity);
        titleView.setText(R.string.detailgroupitemview_groupitems);
        titleView.setTextColor(activity.getResources()
                .getColor(R.color.color_444444));
        titleView.setBackgroundResource(R.drawable.list_title02_bg);
        titleView.setPadding(DisplayUtils.dpToPx(activity, 12.0F), 0,
                DisplayUtils.dpToPx(activity, 12.0F), 0);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        groupItemLayout.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(activity, 25.0F));

        int[] id = { R.drawable.list_icon_staron, R.drawable.list_icon_staroff,
                R.drawable.list_icon_staron };

        for (int i = 0; i < detailItem.getPreviewList().size(); i++) {
            RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(
                    activity).inflate(R.layout.detailgroupitemview_groupview,
                    null);

            TextView title = (TextView) itemView.findViewById(R.id.title);
            title.setText(((ContentItem) detailItem.getPreviewList().get(i))
                    .getContentName());

            TextView category = (TextView) itemView.findViewById(R.id.category);
            category.setText(((ContentItem) detailItem.getPreviewList().get(i))
                    .getCategoryFullName());

            ImageView thumbnailImage = (ImageView) itemView
                    .findViewById(R.id.thumnail_image);
            // Thumbnail ids are 30 plus the list index, so the third entry gets 32;
            // setGroupItemBackground relies on these ids.
            thumbnailImage.setId(30 + i);

            ProgressBar downloadProgress = (ProgressBar) itemView
                    .findViewById(R.id.download_progress);
            // This content-id tag is what updateProgress matches, so entries sharing an id share
            // progress.
            downloadProgress
                    .setTag(((ContentItem) detailItem.getPreviewList().get(i))
                            .getContentId());
            progressBars.add(downloadProgress);

            // Row tag is the Integer index that GroupItemClickListener reads back.
            itemView.setTag(Integer.valueOf(i));
            itemView.setBackgroundResource(R.color.myplaylist_bg_selector);
            itemView.setOnClickListener(new GroupItemClickListener(this));

            LinearLayout ratingLayout = (LinearLayout) itemView
                    .findViewById(R.id.ratingLayout);
            // The same three-resource array is passed for every row; setRatingImages decides how
            // it is used.
            AppsPlayUtil.setRatingImages(
                    ratingLayout,
                    ((ContentItem) detailItem.getPreviewList().get(i))
                            .getRating(), id);
            groupItemLayout.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(activity, 75.0F));

            View view = new View(activity);
            view.setBackgroundResource(R.color.color_d7d7d7);
            // The height here is raw pixels, not dp, and a divider follows every row including the
            // last.
            groupItemLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
    }

    @Override
    protected final void setupLayout() {
        // Unlike DetailItemView there is no type branch: download count is hidden, then
        // registration date, size, update date and support model are filled.
        LinearLayout itemInfoLayout = (LinearLayout) LayoutInflater.from(
                activity).inflate(R.layout.detailfontgroupview_iteminfo, null);

        TextView downloadCount = (TextView) itemInfoLayout
                .findViewById(R.id.downloadCount);
        downloadCount.setVisibility(View.GONE);

        TextView downloadText = (TextView) itemInfoLayout
                .findViewById(R.id.downloadCount_text);
        downloadText.setVisibility(View.GONE);

        // Dates default to empty; if formatDate throws, the row stays blank.
        String regDate = "";
        try {
            regDate = AppsPlayUtil.formatDate(activity,
                    detailItem.getIconUrl());
        } catch (Exception e) {
            String logMessage = "" + e.toString();
            Logger.traceCall();
        }

        TextView registerDate = (TextView) itemInfoLayout
                .findViewById(R.id.registerDate);
        registerDate.setText(regDate);

        // 데이터용량 표시
        long fileSize = 0;

        try {
            fileSize = Long.parseLong(detailItem.getLabel());
        } catch (Exception e) {
            String logMessage = "Exception : " + e;
            Logger.traceEntry();
        }

        TextView dataSize = (TextView) itemInfoLayout
                .findViewById(R.id.dataSize);
        dataSize.setText(StorageUtils.formatSize(fileSize));

        String updateDateStr = "";
        try {
            updateDateStr = AppsPlayUtil.formatDate(activity,
                    detailItem.getReleaseDate());
        } catch (Exception e) {
            String logMessage = "" + e.toString();
            Logger.traceCall();
        }

        TextView updateDate = (TextView) itemInfoLayout
                .findViewById(R.id.updateDate);
        updateDate.setText(updateDateStr);

        TextView supportModel = (TextView) itemInfoLayout
                .findViewById(R.id.supportModel);
        supportModel.setText(detailItem.getDownloadCount2());

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.itemInfoLayout);
        mainLayout.addView(itemInfoLayout);
    }

    /**
     * Button and divider show only when logged in and visible is true; there is no type-2
     * exception here. A null developerView lands in the catch block.
     */
    public final void updateQnaVisibility(boolean visible) {
        try {
            RelativeLayout button = (RelativeLayout) developerView
                    .findViewById(R.id.developer_send_qna);
            ImageView image = (ImageView) developerView
                    .findViewById(R.id.divider_send_button);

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
        } catch (Exception e) {
            String logMessage = "Exception : " + e.getLocalizedMessage();
            Logger.traceCall();
        }
    }
}
