/*
 * Builds the detail screen for a TV item. It adds an info block with broadcaster, data size, cast,
 * resolution and open date, rewrites the review count, and adds a clickable row whose text is
 * formatted from the item's YouTube URL field. That row opens the per-episode download screen
 * through EachDownloadClickListener. Each added block is preceded by a full-width 12 dp grey
 * spacer view.
 */
package com.almero.app.appsplay.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.check.StorageUtils;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.content.AppDetail;
import com.almero.app.appsplay.util.DisplayUtils;

public final class TvEachDownloadView extends DetailCommonView
{
    public TvEachDownloadView(DetailViewActivity paramDetailViewActivity, AppDetail paramAppDetail)
    {
        super(paramDetailViewActivity, paramAppDetail);
        // The row is inflated without a parent and gets its click listener before it is added
        // below a spacer in somethingLayout.
        LinearLayout localLinearLayout1 = (LinearLayout)LayoutInflater.from(this.activity).inflate(R.layout.detailtvview_eachdownload, null);
        localLinearLayout1.setOnClickListener(new EachDownloadClickListener(this));
        ((TextView)localLinearLayout1.findViewById(R.id.eachdown_text)).setText(String.format(this.activity.getString(R.string.detailtvview_eachdown_text), new Object[] { this.detailItem.getYoutubeUrl() }));
        LinearLayout localLinearLayout2 = (LinearLayout)findViewById(R.id.somethingLayout);
        View localView = new View(this.activity);
        localView.setBackgroundResource(R.color.color_d7d7d7);
        // Width -1 is MATCH_PARENT, so the spacer spans the layout; its height is 12 dp converted
        // to pixels.
        localLinearLayout2.addView(localView, -1, DisplayUtils.dpToPx(this.activity, 12.0F));
        localLinearLayout2.addView(localLinearLayout1);
    }

    @Override
    protected final void setupLayout()
    {
        LinearLayout localLinearLayout1 = (LinearLayout)LayoutInflater.from(this.activity).inflate(R.layout.detailtvview_iteminfo, null);
        ((TextView)localLinearLayout1.findViewById(R.id.downloadCount)).setVisibility(View.GONE);
        ((TextView)localLinearLayout1.findViewById(R.id.downloadCount_text)).setVisibility(View.GONE);
        // An empty banner URL hides the whole broadcaster row instead of showing a blank value;
        // the string must be non-null for the length check.
        String str = this.detailItem.getBannerUrl();
        if (str.length() == 0)
            localLinearLayout1.findViewById(R.id.broadcaster_layout).setVisibility(View.GONE);
        else
            ((TextView)localLinearLayout1.findViewById(R.id.broadcaster)).setText(str);
        // the data size holds either one value or two values separated by a comma
        long l1;
        long l2;
        try
        {
            // Without a comma the whole label is one size and the second stays 0, so "1048576"
            // gives a single formatted size.
            if (!this.detailItem.getLabel().contains(","))
            {
                l1 = Long.parseLong(this.detailItem.getLabel());
                l2 = 0L;
            }
            else
            {
                // With a comma, the text before the first comma is the first size and everything
                // after it is the second.
                l1 = Long.parseLong(this.detailItem.getLabel().substring(0, this.detailItem.getLabel().indexOf(',')));
                // A bad second part only zeroes the second size, so "1048576,abc" still shows the
                // first; a bad first part falls to the outer catch, which sets both to 0.
                try
                {
                    l2 = Long.parseLong(this.detailItem.getLabel().substring(this.detailItem.getLabel().indexOf(',') + 1, this.detailItem.getLabel().length()));
                }
                catch (Exception localException)
                {
                    new StringBuilder("Exception : ").append(localException).toString();
                    l2 = 0L;
                    Logger.traceEntry();
                }
            }
        }
        catch (Exception localException)
        {
            l1 = 0L;
            new StringBuilder("Exception : ").append(localException).toString();
            l2 = 0L;
            Logger.traceEntry();
        }
        // Only a positive second size is shown, joined by a comma: "1048576,2097152" shows both
        // formatted sizes, while "1048576,0" shows just the first.
        if (l2 > 0L)
            ((TextView)localLinearLayout1.findViewById(R.id.dataSize)).setText(StorageUtils.formatSize(l1) + "," + StorageUtils.formatSize(l2));
        else
            ((TextView)localLinearLayout1.findViewById(R.id.dataSize)).setText(StorageUtils.formatSize(l1));
        ((TextView)localLinearLayout1.findViewById(R.id.cast)).setText(this.detailItem.getVideoUrl());
        ((TextView)localLinearLayout1.findViewById(R.id.resolution)).setText(this.detailItem.getVersion());
        ((TextView)localLinearLayout1.findViewById(R.id.opendate)).setText(this.detailItem.getTwitterUrl());
        // The info block goes into itemInfoLayout behind its own spacer, the same way the download
        // row is added.
        LinearLayout localLinearLayout2 = (LinearLayout)findViewById(R.id.itemInfoLayout);
        View localView = new View(this.activity);
        localView.setBackgroundResource(R.color.color_d7d7d7);
        localLinearLayout2.addView(localView, -1, DisplayUtils.dpToPx(this.activity, 12.0F));
        localLinearLayout2.addView(localLinearLayout1);
    }

    @Override
    protected final void setupReviews()
    {
        super.setupReviews();
        ((TextView)findViewById(R.id.reviewCount)).setText(String.format(this.activity.getString(R.string.detailmovieview_main_review), new Object[] { this.detailItem.getCommentCount() }));
    }
}
