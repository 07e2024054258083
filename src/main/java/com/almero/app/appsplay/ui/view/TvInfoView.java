/*
 * Builds the detail screen for a TV item without the per-episode download row. The info block
 * shows broadcaster, one or two data sizes parsed from the label, cast, resolution and open date,
 * and the review count is rewritten after the base setup. Parsing and layout follow the same steps
 * as setupLayout in TvEachDownloadView.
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

public final class TvInfoView extends DetailCommonView
{
    public TvInfoView(DetailViewActivity paramDetailViewActivity, AppDetail paramAppDetail)
    {
        super(paramDetailViewActivity, paramAppDetail);
    }

    @Override
    protected final void setupLayout()
    {
        // Download count and its label are hidden, and the rest of the block is filled before it
        // is attached.
        LinearLayout localLinearLayout = (LinearLayout)LayoutInflater.from(this.activity).inflate(R.layout.detailtvview_iteminfo, null);
        ((TextView)localLinearLayout.findViewById(R.id.downloadCount)).setVisibility(View.GONE);
        ((TextView)localLinearLayout.findViewById(R.id.downloadCount_text)).setVisibility(View.GONE);
        String str = this.detailItem.getBannerUrl();
        // An empty banner URL hides the broadcaster row; a non-empty one is shown as is.
        if (str.length() == 0)
            localLinearLayout.findViewById(R.id.broadcaster_layout).setVisibility(View.GONE);
        else
            ((TextView)localLinearLayout.findViewById(R.id.broadcaster)).setText(str);
        // the data size holds either one value or two values separated by a comma
        long l1;
        long l2;
        try
        {
            // "2048" parses to one size and leaves the second at 0, while "2048,4096" splits at
            // the first comma into 2048 and 4096.
            if (!this.detailItem.getLabel().contains(","))
            {
                l1 = Long.parseLong(this.detailItem.getLabel());
                l2 = 0L;
            }
            else
            {
                l1 = Long.parseLong(this.detailItem.getLabel().substring(0, this.detailItem.getLabel().indexOf(',')));
                // If only the text after the comma fails to parse, the first size is kept and the
                // second is 0; if the first part fails, the outer catch sets both to 0 and
                // formatSize(0) is shown.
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
        // A second size of 0 or less, including any parse failure, leaves only the first formatted
        // size on screen.
        if (l2 > 0L)
            ((TextView)localLinearLayout.findViewById(R.id.dataSize)).setText(StorageUtils.formatSize(l1) + "," + StorageUtils.formatSize(l2));
        else
            ((TextView)localLinearLayout.findViewById(R.id.dataSize)).setText(StorageUtils.formatSize(l1));
        ((TextView)localLinearLayout.findViewById(R.id.cast)).setText(this.detailItem.getVideoUrl());
        ((TextView)localLinearLayout.findViewById(R.id.resolution)).setText(this.detailItem.getVersion());
        ((TextView)localLinearLayout.findViewById(R.id.opendate)).setText(this.detailItem.getTwitterUrl());
        LinearLayout localLinearLayout1 = (LinearLayout)findViewById(R.id.itemInfoLayout);
        View localView = new View(this.activity);
        localView.setBackgroundResource(R.color.color_d7d7d7);
        // A full-width, 12 dp grey spacer is added before the block so it sits apart from earlier
        // content.
        localLinearLayout1.addView(localView, -1, DisplayUtils.dpToPx(this.activity, 12.0F));
        localLinearLayout1.addView(localLinearLayout);
    }

    @Override
    protected final void setupReviews()
    {
        // reviewCount is replaced after the base setup with the comment count formatted into the
        // review string.
        super.setupReviews();
        ((TextView)findViewById(R.id.reviewCount)).setText(String.format(this.activity.getString(R.string.detailmovieview_main_review), new Object[] { this.detailItem.getCommentCount() }));
    }
}
