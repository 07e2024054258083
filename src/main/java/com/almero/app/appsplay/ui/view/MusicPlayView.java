/*
 * Builds the detail screen for a music item on top of DetailCommonView. The preview area gets a
 * main image and a round play button, the info block gets release date, genre and album text, and
 * the related-item slots show singer names instead of ratings. The button's Boolean tag and the
 * nullable musicPlayer field are shared with MusicPlayButtonListener and its playback listeners.
 * Those listeners call back into resetPlayView and requestDownloads to return the button to its
 * idle look and free the player.
 */
package com.almero.app.appsplay.ui.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.comp.MusicProgressView;
import com.almero.app.appsplay.ui.content.AppDetail;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DisplayUtils;
import com.almero.app.appsplay.util.StreamPlayer;

public final class MusicPlayView extends DetailCommonView
{
    /**
     * Set in setupPreviewGallery, so setMainImage only works after that method has run.
     */
    private ImageView mainImage;
    private LinearLayout progressLayout;
    /**
     * Null until the first play click, and null again after requestDownloads releases it;
     * MusicPlayButtonListener creates a new one whenever it finds null here.
     */
    StreamPlayer musicPlayer;
    /**
     * Inflated once per view; the listeners and resetPlayView look up its children progress_bg,
     * progress_bar, progress_image and play_image.
     */
    RelativeLayout playView;

    public MusicPlayView(DetailViewActivity paramDetailViewActivity, AppDetail paramAppDetail)
    {
        super(paramDetailViewActivity, paramAppDetail);
        this.playView = ((RelativeLayout)LayoutInflater.from(this.activity).inflate(R.layout.detailmusicview_musicplay, null));
        // the tag is true while the player is idle and false while it is playing
        this.playView.setTag(Boolean.valueOf(true));
        this.playView.setOnClickListener(new MusicPlayButtonListener(this));
        // progressLayout is only assigned in setupPreviewGallery and has no initializer that would
        // overwrite it. When it is still null here, the button is built and wired but never
        // attached.
        if (this.progressLayout != null)
            this.progressLayout.addView(this.playView, DisplayUtils.dpToPx(this.activity, 61.0F), DisplayUtils.dpToPx(this.activity, 61.0F));
    }

    // puts the play button back into its idle state
    static void resetPlayView(RelativeLayout paramRelativeLayout)
    {
        paramRelativeLayout.setTag(Boolean.valueOf(true));
        MusicProgressView localMusicProgressView = (MusicProgressView)paramRelativeLayout.findViewById(R.id.progress_bar);
        // Angle 0 empties the progress ring, and invalidate schedules a redraw so the last drawn
        // arc does not linger.
        localMusicProgressView.setProgressAngle(0);
        localMusicProgressView.invalidate();
        ((RelativeLayout)paramRelativeLayout.findViewById(R.id.progress_image)).setVisibility(View.INVISIBLE);
        ((ImageView)paramRelativeLayout.findViewById(R.id.play_image)).setVisibility(View.VISIBLE);
    }

    /**
     * Stops and releases the player, then drops the reference so the next click builds a fresh
     * StreamPlayer that starts from the beginning. It also resets the button. This does nothing
     * harmful when no player exists. MusicPlaybackProgressListener calls it once progress reaches the
     * total.
     */
    public final void requestDownloads()
    {
        if (this.musicPlayer != null)
        {
            // Stop comes before release, and the field is cleared afterwards so no later click or
            // pause reaches a released player.
            this.musicPlayer.stop();
            this.musicPlayer.release();
            this.musicPlayer = null;
        }
        resetPlayView(this.playView);
    }

    public final void setMainImage(Bitmap paramBitmap)
    {
        this.mainImage.setImageBitmap(paramBitmap);
    }

    @Override
    protected final void setupPreviewGallery()
    {
        // The gallery item is inflated without a parent and then added to previewLayout, which
        // must already exist in the inherited layout.
        RelativeLayout localRelativeLayout = (RelativeLayout)LayoutInflater.from(this.activity).inflate(R.layout.detailmusicview_galleryitem, null);
        this.mainImage = ((ImageView)localRelativeLayout.findViewById(R.id.mainImage));
        this.progressLayout = ((LinearLayout)localRelativeLayout.findViewById(R.id.progress_layout));
        ((LinearLayout)findViewById(R.id.previewLayout)).addView(localRelativeLayout);
    }

    @Override
    protected final void setupLayout()
    {
        // The info block is inflated without a parent, filled, then appended to itemInfoLayout;
        // its genre and album text come from the item's blog and forum URL getters.
        LinearLayout localLinearLayout = (LinearLayout)LayoutInflater.from(this.activity).inflate(R.layout.detailmusicview_iteminfo, null);
        ((TextView)localLinearLayout.findViewById(R.id.downloadCount)).setVisibility(View.GONE);
        ((TextView)localLinearLayout.findViewById(R.id.downloadCount_text)).setVisibility(View.GONE);
        String str;
        // If formatDate throws for any reason, the released field gets an empty string and the
        // rest of the layout is still built.
        try
        {
            str = AppsPlayUtil.formatDate(this.activity, this.detailItem.getReleaseDate());
        }
        catch (Exception localException)
        {
            localException.toString();
            str = "";
            Logger.traceCall();
        }
        ((TextView)localLinearLayout.findViewById(R.id.released)).setText(str);
        ((TextView)localLinearLayout.findViewById(R.id.musicgenre)).setText(this.detailItem.getBlogUrl());
        ((TextView)localLinearLayout.findViewById(R.id.albumname)).setText(this.detailItem.getForumUrl());
        ((LinearLayout)findViewById(R.id.itemInfoLayout)).addView(localLinearLayout);
    }

    @Override
    protected final void setupDescription()
    {
        // The base description setup runs first, so the music-specific title written next is the
        // one that stays visible.
        super.setupDescription();
        ((TextView)findViewById(R.id.description_title)).setText(this.activity.getString(R.string.detailview_music_description));
    }

    @Override
    protected final void setupReviews()
    {
        // reviewCount is overwritten after the base setup with the comment count formatted into
        // the shared review string.
        super.setupReviews();
        ((TextView)findViewById(R.id.reviewCount)).setText(String.format(this.activity.getString(R.string.detailmovieview_main_review), new Object[] { this.detailItem.getCommentCount() }));
    }

    @Override
    protected final void bindInvolvedItems()
    {
        // Base binding runs first; the code below only overrides the four fixed involved and
        // purchased slots.
        super.bindInvolvedItems();
        // More than 3 means at least 4 entries. With 5, indices 0 to 3 fill involvedItem01 to 04
        // and the fifth is ignored; with 3 or fewer, this method leaves the slots untouched.
        if (this.detailItem.getShotList().size() > 3)
        {
            // Each slot swaps its rating row for the singer name of the matching ContentItem.
            RelativeLayout localRelativeLayout1 = (RelativeLayout)findViewById(R.id.involvedItem01);
            ((TextView)localRelativeLayout1.findViewById(R.id.singer)).setText(((ContentItem)this.detailItem.getShotList().get(0)).getSinger());
            ((LinearLayout)localRelativeLayout1.findViewById(R.id.ratingLayout)).setVisibility(View.GONE);
            ((TextView)localRelativeLayout1.findViewById(R.id.singer)).setVisibility(View.VISIBLE);
            RelativeLayout localRelativeLayout2 = (RelativeLayout)findViewById(R.id.involvedItem02);
            ((TextView)localRelativeLayout2.findViewById(R.id.singer)).setText(((ContentItem)this.detailItem.getShotList().get(1)).getSinger());
            ((LinearLayout)localRelativeLayout2.findViewById(R.id.ratingLayout)).setVisibility(View.GONE);
            ((TextView)localRelativeLayout2.findViewById(R.id.singer)).setVisibility(View.VISIBLE);
            RelativeLayout localRelativeLayout3 = (RelativeLayout)findViewById(R.id.involvedItem03);
            ((TextView)localRelativeLayout3.findViewById(R.id.singer)).setText(((ContentItem)this.detailItem.getShotList().get(2)).getSinger());
            ((LinearLayout)localRelativeLayout3.findViewById(R.id.ratingLayout)).setVisibility(View.GONE);
            ((TextView)localRelativeLayout3.findViewById(R.id.singer)).setVisibility(View.VISIBLE);
            RelativeLayout localRelativeLayout4 = (RelativeLayout)findViewById(R.id.involvedItem04);
            ((TextView)localRelativeLayout4.findViewById(R.id.singer)).setText(((ContentItem)this.detailItem.getShotList().get(3)).getSinger());
            ((LinearLayout)localRelativeLayout4.findViewById(R.id.ratingLayout)).setVisibility(View.GONE);
            ((TextView)localRelativeLayout4.findViewById(R.id.singer)).setVisibility(View.VISIBLE);
        }
        // The tag list follows the same rule and needs at least 4 entries before purchasedItem01
        // to 04 are filled.
        if (this.detailItem.getTagList().size() > 3)
        {
            RelativeLayout localRelativeLayout5 = (RelativeLayout)findViewById(R.id.purchasedItem01);
            ((TextView)localRelativeLayout5.findViewById(R.id.singer)).setText(((ContentItem)this.detailItem.getTagList().get(0)).getSinger());
            ((LinearLayout)localRelativeLayout5.findViewById(R.id.ratingLayout)).setVisibility(View.GONE);
            ((TextView)localRelativeLayout5.findViewById(R.id.singer)).setVisibility(View.VISIBLE);
            RelativeLayout localRelativeLayout6 = (RelativeLayout)findViewById(R.id.purchasedItem02);
            ((TextView)localRelativeLayout6.findViewById(R.id.singer)).setText(((ContentItem)this.detailItem.getTagList().get(1)).getSinger());
            ((LinearLayout)localRelativeLayout6.findViewById(R.id.ratingLayout)).setVisibility(View.GONE);
            ((TextView)localRelativeLayout6.findViewById(R.id.singer)).setVisibility(View.VISIBLE);
            RelativeLayout localRelativeLayout7 = (RelativeLayout)findViewById(R.id.purchasedItem03);
            ((TextView)localRelativeLayout7.findViewById(R.id.singer)).setText(((ContentItem)this.detailItem.getTagList().get(2)).getSinger());
            ((LinearLayout)localRelativeLayout7.findViewById(R.id.ratingLayout)).setVisibility(View.GONE);
            ((TextView)localRelativeLayout7.findViewById(R.id.singer)).setVisibility(View.VISIBLE);
            RelativeLayout localRelativeLayout8 = (RelativeLayout)findViewById(R.id.purchasedItem04);
            ((TextView)localRelativeLayout8.findViewById(R.id.singer)).setText(((ContentItem)this.detailItem.getTagList().get(3)).getSinger());
            ((LinearLayout)localRelativeLayout8.findViewById(R.id.ratingLayout)).setVisibility(View.GONE);
            ((TextView)localRelativeLayout8.findViewById(R.id.singer)).setVisibility(View.VISIBLE);
        }
    }
}
