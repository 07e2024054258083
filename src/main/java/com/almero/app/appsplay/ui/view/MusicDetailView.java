/*
 * Builds the music album detail screen on DetailCommonView. The constructor lists each related
 * track in somethingLayout with a download progress bar and a play button, and hides the gift and
 * wish buttons. The overrides fill album info, the description title, the review count and singer
 * names. Each play button carries a "state_index" tag that PlayButtonListener reads and rewrites.
 * The shared player field is created by that listener and released by requestDownloads.
 * requestDownloads and the playback listeners call resetPlayButtons to put every button back to
 * its stop state.
 */
package com.almero.app.appsplay.ui.view;

import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.comp.MusicProgressView;
import com.almero.app.appsplay.ui.content.AppDetail;
import com.almero.app.appsplay.ui.content.AppDetailExtra;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DisplayUtils;
import com.almero.app.appsplay.util.StreamPlayer;

import java.util.ArrayList;

/**
 * 음악 상세 뷰입니다.
 */
public final class MusicDetailView extends DetailCommonView {
	
	/**
	 * Download progress bars in related-app order, each tagged with its track's content id so
	 * updateProgress can match it.
	 */
	private ArrayList progressBars = new ArrayList();
	/**
	 * Play button layouts in related-app order. The button at position i is tagged "stop_i" at
	 * creation and after every reset, so the index in the tag always matches the list position.
	 */
	private ArrayList playButtons = new ArrayList();
    
    /**
     * Package-private so PlayButtonListener can create and drive it. It is null until the first
     * start and again after requestDownloads.
     */
    StreamPlayer player;
    /**
     * Set only in setupPreviewGallery, so setMainImage needs that setup to have run first.
     */
    private ImageView mainImage;
	
	/**
	 * The track list is built after super(...) returns, because initIncludedMusic reads activity,
	 * detailItem and somethingLayout through this view.
	 */
	public MusicDetailView(DetailViewActivity context, AppDetail appDetail) {
		super(context, appDetail);
		
		this.initIncludedMusic();
		
		this.hideGiftButton();
		this.hideWishButton();
	}
	
	/**
	 * Adds a section title first. Then, for each related app in order, it adds a 75dp row followed
	 * by a 1px divider. When getRelatedApps() is null, only the title is added.
	 */
	private void initIncludedMusic() {
		LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.somethingLayout);
		
		TextView titleView = new TextView(activity);
		titleView.setText(R.string.detailmusicalbumview_includedmusic);
		titleView.setTextColor(activity.getResources().getColor(R.color.color_444444));
		titleView.setBackgroundResource(R.drawable.list_title02_bg);
		titleView.setPadding(DisplayUtils.dpToPx(activity, 12.0f), 0, DisplayUtils.dpToPx(activity, 12.0f), 0);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
		linearLayout.addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		if (detailItem.getRelatedApps() != null) {
			for (int i = 0; i < detailItem.getRelatedApps().size(); ++i) {
				RelativeLayout layout = (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.detailmusicalbumview_includedmusic, null);
				
				((TextView)layout.findViewById(R.id.title)).setText(((AppDetailExtra)detailItem.getRelatedApps().get(i)).getContentName());
				((TextView)layout.findViewById(R.id.singer)).setText(((AppDetailExtra)detailItem.getRelatedApps().get(i)).getSinger());
				((TextView)layout.findViewById(R.id.description)).setText(((AppDetailExtra)detailItem.getRelatedApps().get(i)).getDescription());
				
				// 다운로드 프로그레스 바에 묶어줄 TAG
				final ProgressBar downloadProgress = (ProgressBar)layout.findViewById(R.id.download_progress);
				downloadProgress.setTag(((AppDetailExtra)detailItem.getRelatedApps().get(i)).getContentId());
				this.progressBars.add(downloadProgress);
				
				final RelativeLayout playButton = (RelativeLayout)layout.findViewById(R.id.play_button);
				// The index is the row's position in getRelatedApps(), and PlayButtonListener
				// parses it to pick the track to play. Every row starts in the "stop" state.
				playButton.setTag("stop_" + i);
                // Each row gets its own listener instance, but all of them point at this view, so
                // they share one player and one button list.
                playButton.setOnClickListener(new PlayButtonListener(MusicDetailView.this));
                this.playButtons.add(playButton);
                
				linearLayout.addView(layout, LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity, 75.0f));
				
				View diffdeView = new View(activity);
				diffdeView.setBackgroundResource(R.color.color_d7d7d7);
				// The height of 1 here is raw pixels, unlike the dp-converted heights used for the
				// rows.
				linearLayout.addView(diffdeView, LayoutParams.MATCH_PARENT, 1);
			}
		}
	}
	
	/**
	 * Sets the progress on every bar whose tag equals culturetag. A bar with a null tag is
	 * skipped.
	 */
	public final void updateProgress(String culturetag, int progress) {
		// With bars tagged "A" and "B", updateProgress("B", 40) sets only the second bar to 40. An
		// exception in the loop is caught and only traced, so any bars after the failing one keep
		// their old progress.
		try {
			for (int i = 0; i < progressBars.size(); ++i) {
				ProgressBar progressBar = (ProgressBar)progressBars.get(i);
				
				if (progressBar.getTag() != null && progressBar.getTag().equals(culturetag)) {
					progressBar.setProgress(progress);
				}
			}
		} catch (Exception e) {
			String message = "Exception : " + e.getLocalizedMessage();
			Logger.traceCall();
		}
	}
	
    /**
     * Static so the playback listeners can call it with only the clicked button view, which must
     * contain a MusicProgressView with id progress_bar. val is an angle: PlaybackProgressListener
     * passes currPosition*360/totalLength, so halfway through a track gives 180. invalidate
     * redraws the ring with the new angle.
     */
    public static void setCircleProgress(View v, int val){
        MusicProgressView mPrograssBar = (MusicProgressView)v.findViewById(R.id.progress_bar);
        mPrograssBar.setProgressAngle(val);
        mPrograssBar.invalidate();
    }
    
    public final void setMainImage(Bitmap bitmap) {
    	mainImage.setImageBitmap(bitmap);
    }
    
	/**
	 * Adds one image row to previewLayout and keeps its ImageView in mainImage for later calls to
	 * setMainImage.
	 */
	@Override
	protected final void setupPreviewGallery() {
		RelativeLayout layout = (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.detailmusicview_galleryitem, null);
		mainImage = (ImageView)layout.findViewById(R.id.mainImage);
		
		LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.previewLayout);
		linearLayout.addView(layout);
	}
	
	/**
	 * Fills the album info block from detailItem and appends it to itemInfoLayout, without the
	 * divider the movie view adds.
	 */
	@Override
	protected final void setupLayout() {
		LinearLayout musicItem = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.detailmusicalbumview_iteminfo, null);
		
		// hide download complete count
		musicItem.findViewById(R.id.downloadCount).setVisibility(View.GONE);
		musicItem.findViewById(R.id.downloadCount_text).setVisibility(View.GONE);
		
		
		// date starts empty, so a release date that formatDate cannot handle shows as a blank
		// field instead of stopping the layout.
		String date = "";
		try {
			date = AppsPlayUtil.formatDate(activity, detailItem.getReleaseDate());
		} catch (Exception e) {
			e.toString();
			Logger.traceCall();
		}
		
		((TextView)musicItem.findViewById(R.id.released)).setText(date);
		((TextView)musicItem.findViewById(R.id.musicgenre)).setText(detailItem.getBlogUrl());
		((TextView)musicItem.findViewById(R.id.album_type)).setText(detailItem.getHelpUrl());
		((TextView)musicItem.findViewById(R.id.albumname)).setText(detailItem.getForumUrl());
		
		((LinearLayout)this.findViewById(R.id.itemInfoLayout)).addView(musicItem);
	}
	
	@Override
	protected final void setupDescription() {
		// The inherited setup runs first, so the music-specific description_title text set
		// afterwards is the one left in place.
		super.setupDescription();
		
		((TextView)this.findViewById(R.id.description_title)).setText(activity.getString(R.string.detailview_music_description));
	}
	
	@Override
	protected final void setupReviews() {
		// Runs the inherited review setup, then writes the comment count into reviewCount using
		// the shared review format string.
		super.setupReviews();
		
		((TextView)this.findViewById(R.id.reviewCount)).setText(String.format(activity.getString(R.string.detailmovieview_main_review), detailItem.getCommentCount()));
        
	}
	
	/**
	 * 추천 컨텐츠와 구매한 컨텐츠가 4개 이상인 경우 평점 대신 가수 이름을 표시합니다.
	 */
	@Override
	protected final void bindInvolvedItems() {
		// The base binding runs first, then these overrides are applied. Example: a shot list of 5
		// items fills involvedItem01 to 04 from items 0 to 3, and a list of 3 leaves all four
		// slots as the base binding left them. Items after index 3 are never read.
		super.bindInvolvedItems();
		
		if (detailItem.getShotList().size() > 3) {
			RelativeLayout involvedItem01 = (RelativeLayout)this.findViewById(R.id.involvedItem01);
			((TextView)involvedItem01.findViewById(R.id.singer)).setText(((ContentItem)detailItem.getShotList().get(0)).getSinger());
			((LinearLayout)involvedItem01.findViewById(R.id.ratingLayout)).setVisibility(View.GONE);
			((TextView)involvedItem01.findViewById(R.id.singer)).setVisibility(View.VISIBLE);
			
			RelativeLayout involvedItem02 = (RelativeLayout)this.findViewById(R.id.involvedItem02);
			((TextView)involvedItem02.findViewById(R.id.singer)).setText(((ContentItem)detailItem.getShotList().get(1)).getSinger());
			((LinearLayout)involvedItem02.findViewById(R.id.ratingLayout)).setVisibility(View.GONE);
			((TextView)involvedItem02.findViewById(R.id.singer)).setVisibility(View.VISIBLE);
			
			RelativeLayout involvedItem03 = (RelativeLayout)this.findViewById(R.id.involvedItem03);
			((TextView)involvedItem03.findViewById(R.id.singer)).setText(((ContentItem)detailItem.getShotList().get(2)).getSinger());
			((LinearLayout)involvedItem03.findViewById(R.id.ratingLayout)).setVisibility(View.GONE);
			((TextView)involvedItem03.findViewById(R.id.singer)).setVisibility(View.VISIBLE);
			
			RelativeLayout involvedItem04 = (RelativeLayout)this.findViewById(R.id.involvedItem04);
			((TextView)involvedItem04.findViewById(R.id.singer)).setText(((ContentItem)detailItem.getShotList().get(3)).getSinger());
			((LinearLayout)involvedItem04.findViewById(R.id.ratingLayout)).setVisibility(View.GONE);
			((TextView)involvedItem04.findViewById(R.id.singer)).setVisibility(View.VISIBLE);
		}
		
		// The same override for the purchased slots, driven by getTagList() instead of
		// getShotList().
		if (detailItem.getTagList().size() > 3) {
			RelativeLayout purchasedItem01 = (RelativeLayout)this.findViewById(R.id.purchasedItem01);
			((TextView)purchasedItem01.findViewById(R.id.singer)).setText(((ContentItem)detailItem.getTagList().get(0)).getSinger());
			((LinearLayout)purchasedItem01.findViewById(R.id.ratingLayout)).setVisibility(View.GONE);
			((TextView)purchasedItem01.findViewById(R.id.singer)).setVisibility(View.VISIBLE);
			
			RelativeLayout purchasedItem02 = (RelativeLayout)this.findViewById(R.id.purchasedItem02);
			((TextView)purchasedItem02.findViewById(R.id.singer)).setText(((ContentItem)detailItem.getTagList().get(1)).getSinger());
			((LinearLayout)purchasedItem02.findViewById(R.id.ratingLayout)).setVisibility(View.GONE);
			((TextView)purchasedItem02.findViewById(R.id.singer)).setVisibility(View.VISIBLE);
			
			RelativeLayout purchasedItem03 = (RelativeLayout)this.findViewById(R.id.purchasedItem03);
			((TextView)purchasedItem03.findViewById(R.id.singer)).setText(((ContentItem)detailItem.getTagList().get(2)).getSinger());
			((LinearLayout)purchasedItem03.findViewById(R.id.ratingLayout)).setVisibility(View.GONE);
			((TextView)purchasedItem03.findViewById(R.id.singer)).setVisibility(View.VISIBLE);
			
			RelativeLayout purchasedItem04 = (RelativeLayout)this.findViewById(R.id.purchasedItem04);
			((TextView)purchasedItem04.findViewById(R.id.singer)).setText(((ContentItem)detailItem.getTagList().get(3)).getSinger());
			((LinearLayout)purchasedItem04.findViewById(R.id.ratingLayout)).setVisibility(View.GONE);
			((TextView)purchasedItem04.findViewById(R.id.singer)).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Stops and releases the player and drops the reference, so the next stop-state click builds a
	 * fresh StreamPlayer; then it resets every button. PlaybackProgressListener calls this when
	 * the position reaches the track length.
	 */
	public final void requestDownloads() {
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
        this.resetPlayButtons();
    }
    
    /**
     * Returns button i to tag "stop_i", hides its progress image and shows its play icon, so the
     * next click on any button takes the start path. It is package-private so the listeners in
     * this package can call it.
     */
    final void resetPlayButtons() {
        if (this.playButtons != null && this.playButtons.size() > 0) {
            for (int i = 0; i < this.playButtons.size(); i++) {
                ((RelativeLayout)this.playButtons.get(i)).setTag("stop_" + i);
                ((RelativeLayout)((RelativeLayout)this.playButtons.get(i)).findViewById(R.id.progress_image)).setVisibility(View.INVISIBLE);
                ((ImageView)((RelativeLayout)this.playButtons.get(i)).findViewById(R.id.play_image)).setVisibility(View.VISIBLE);
            }
        }
    }
}
