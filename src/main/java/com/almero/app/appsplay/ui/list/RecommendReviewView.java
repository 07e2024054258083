/*
 * Renders one review item of the recommend list as one of three blocks, a specialist card, a
 * single review row or a pair of app-star reviews, chosen by which marker string the item's mmiId
 * contains. initViews must run before bindData, because bindData finds its child views by id in
 * the inflated layout. bindData shows one block and hides the others, fills in texts and images (a
 * bitmap from loadBitmap, or else loadImage), and tags each clickable block with a link URL.
 * RecommendReviewClickListener opens that URL on click. The mmiId checks run in order, so an id
 * containing "SPECIALIST" takes the first branch even if it also contains a later marker.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ExEllipsizingTextView;
import com.almero.app.appsplay.ui.comp.ExRecommendImageView;
import com.almero.app.appsplay.ui.content.ReviewItem;

/**
 * @Class Name : RecommendReviewView.java
 * @Description : apps play 추천탭의 리뷰 아이템을 위한 뷰 클래스
 *
 */
public final class RecommendReviewView extends RecommendListItemView {
	private int layoutRes = R.layout.recommendactivity_view_review_item;
	private ReviewItem item;
	private LayoutInflater inflater;
	android.content.Context context;
	
	/**
	 * Unlike the event item listener, this one opens any non-null tag's string with no prefix
	 * check.
	 */
	private OnClickListener clickListener = new RecommendReviewClickListener(this);

	
	/**
	 * 생성자
	 * @param context
	 */
	public RecommendReviewView(android.content.Context context) {
		super(context);
		this.context = context;
	}
	
	
	// 초기 뷰 생성
	@Override
	public void initViews() {
		if (inflater == null) {
			// The context must be an Activity, or this cast throws ClassCastException.
			inflater = ((Activity) context).getLayoutInflater();
		}
		final LayoutInflater inflaterHome = LayoutInflater.from(context);
		// Attaching to this view lets the findViewById calls in bindData resolve the layout's
		// children.
		inflaterHome.inflate(layoutRes, this, true);
	}

	/**
	 * 데이터바인딩
	 * @param data
	 * @param adapter
	 */
	@Override
	public void bindData(Object data, ListItemAdapter adapter) {
		// Each cast must match the view type declared in recommendactivity_view_review_item, or it
		// throws ClassCastException.
		android.widget.RelativeLayout LinearLayout_review_item = (RelativeLayout) findViewById(R.id.review_item);
		android.widget.LinearLayout LinearLayout_Contents = (LinearLayout) findViewById(R.id.ListContentsLayout);
		android.widget.LinearLayout LinearLayout_Contents2 = (LinearLayout) findViewById(R.id.ListContentsLayout2);
		android.widget.RelativeLayout LinearLayout_Score = (RelativeLayout) findViewById(R.id.ScoreLayout);




		
		ImageView new_icon =  (ImageView) findViewById(R.id.new_icon);
		LinearLayout special_local = (LinearLayout) findViewById(R.id.special_local);
		LinearLayout appstar_local = (LinearLayout) findViewById(R.id.appstar_local);
		LinearLayout appstar1 = (LinearLayout) findViewById(R.id.appstar_1);
		LinearLayout appstar2 = (LinearLayout) findViewById(R.id.appstar_2);
		Bitmap bitmap = null;
		item = (ReviewItem) data;
		// These are substring matches on mmiId, so mmiId must be non-null. An id that matches none
		// of the markers changes no visibility and leaves the blocks as an earlier bind set them.
		if(item.mmiId.contains("SPECIALIST")){
			
			special_local.setVisibility(View.VISIBLE);
			LinearLayout_review_item.setVisibility(View.GONE);
			appstar_local.setVisibility(View.GONE);
			
			// The whole specialist card is a single click target that opens linkUrl.
			special_local.setTag(item.linkUrl);
			special_local.setOnClickListener(clickListener);
			
			ImageView imgSpecial = (ImageView) special_local.findViewById(R.id.special_img);
			TextView name = (TextView) special_local.findViewById(R.id.Review_name);
			TextView description = (TextView) special_local.findViewById(R.id.Review_description);
			
			ExRecommendImageView listCount1 = (ExRecommendImageView) special_local.findViewById(R.id.listThumb3);
			TextView listCount2 = (TextView) special_local.findViewById(R.id.listRivewCount);
			TextView listReviewer = (TextView) special_local.findViewById(R.id.listReviewer);
			TextView listReviewerInfo = (TextView) special_local.findViewById(R.id.listReviewerInfo);
			
			bitmap = adapter.loadBitmap(item.profileImg,false);
			if(bitmap != null) imgSpecial.setImageBitmap(bitmap);
			else adapter.loadImage(imgSpecial, item.profileImg);
			
			// The ExRecommendImageView gets the image at filePath, while the profile image above
			// goes to special_img.
			bitmap = adapter.loadBitmap(item.filePath,false);
			if(bitmap != null)  listCount1.setImageBitmap(bitmap);
			else adapter.loadImage(listCount1, item.filePath);
			name.setText(item.reviewTitle);
			description.setText(item.reviewDescription);
			listCount2.setText(item.totalRecordCount);
			listReviewer.setText(item.reviewerName);
			listReviewerInfo.setText(item.reviewerDescription);
			
		}

		else if(item.mmiId.contains("SPECIAL_REVIEW") || item.mmiId.contains("APPSTAR_REVIEW")){
			LinearLayout_review_item.setVisibility(View.VISIBLE);
			special_local.setVisibility(View.GONE);
			appstar_local.setVisibility(View.GONE);

			LinearLayout_review_item.setTag(item.linkUrl);
			LinearLayout_review_item.setOnClickListener(clickListener);
				// These defaults serve APPSTAR_REVIEW; for SPECIAL_REVIEW they are swapped below
				// for the second contents layout's views.
				TextView listContents = (TextView) LinearLayout_review_item.findViewById(R.id.listContent);
				TextView listReviewer= (TextView) LinearLayout_review_item.findViewById(R.id.listReviewer);
				
				if(item.mmiId.contains("SPECIAL_REVIEW") ){
					LinearLayout_Score.setVisibility(View.VISIBLE);
					LinearLayout_Contents.setVisibility(View.GONE);
					LinearLayout_Contents2.setVisibility(View.VISIBLE);
					
					listContents = (TextView) LinearLayout_review_item.findViewById(R.id.listContent2);
					listReviewer= (TextView) LinearLayout_review_item.findViewById(R.id.listReviewer2);
				    TextView ReviewScore = (TextView) LinearLayout_review_item.findViewById(R.id.ReviewScore);

				    // starPoint must be non-null. A single character gets ".0" appended, so "4"
				    // becomes "4.0" and " 3 " trims to "3" and then becomes "3.0", while "4.5" has
				    // length 3 and stays as it is.
				    String score = item.starPoint.trim();
				    if(score.length()==1){
				    	score = score+".0";
					}
				    ReviewScore.setText(score);
				}
				else {
					LinearLayout_Score.setVisibility(View.GONE);
					LinearLayout_Contents.setVisibility(View.VISIBLE);
					LinearLayout_Contents2.setVisibility(View.GONE);
				}
					// Both review kinds share this thumbnail, and listContents and listReviewer
					// point to whichever pair the branch above chose.
					ImageView listThumb = (ImageView) LinearLayout_review_item.findViewById(R.id.listThumb);
					
					listContents.setText(item.summary);
					listReviewer.setText(item.reviewerName);
					bitmap = adapter.loadBitmap(item.profileImg,false);
					if(bitmap != null) listThumb.setImageBitmap(bitmap);
					else adapter.loadImage(listThumb, item.profileImg);

				// The new icon is shown only when the new flag is Y.
				if(item.newYn.trim().equalsIgnoreCase("Y"))
				{
					new_icon.setVisibility(View.VISIBLE);
				}
				else
				{
					new_icon.setVisibility(View.GONE);
				}

			}
			else if(item.mmiId.contains("APPSTAR_1")){
				
				// The two halves get separate tags and the same listener, so a click opens the
				// link of the half that was touched.
				appstar_local.setVisibility(View.VISIBLE);
				special_local.setVisibility(View.GONE);
				LinearLayout_review_item.setVisibility(View.GONE);

				appstar1.setTag(item.linkUrl);
				appstar1.setOnClickListener(clickListener);
				
				ExEllipsizingTextView listContents1 = (ExEllipsizingTextView) appstar_local.findViewById(R.id.listContents1);
				TextView listReviewer1 = (TextView) appstar_local.findViewById(R.id.listReviewer1);
				listContents1.setText(item.summary);
				listReviewer1.setText(item.reviewerName);
				
				ImageView listThumb1 = (ImageView) appstar_local.findViewById(R.id.listThumb1);
				bitmap = adapter.loadBitmap(item.profileImg,false);
				if(bitmap != null) listThumb1.setImageBitmap(bitmap);
				else adapter.loadImage(listThumb1, item.profileImg);

				
				ImageView app_new = (ImageView) appstar_local.findViewById(R.id.app_new_icon);
				// Like the second icon, this one is visible only when its new flag is Y.
				if(item.newYn.equals("Y")) app_new.setVisibility(View.VISIBLE);
				else app_new.setVisibility(View.GONE);
				
				
				ExEllipsizingTextView listContents2 = (ExEllipsizingTextView) appstar_local.findViewById(R.id.listContents2);
				TextView listReviewer2 = (TextView) appstar_local.findViewById(R.id.listReviewer2);
				listContents2.setText(item.secondSummary);
				listReviewer2.setText(item.secondReviewerName);
				appstar2.setTag(item.secondLinkUrl);
				appstar2.setOnClickListener(clickListener);
				
				ImageView listThumb2 = (ImageView) appstar_local.findViewById(R.id.listThumb2);
				bitmap = adapter.loadBitmap(item.secondProfileImg,false);
				if(bitmap != null) listThumb2.setImageBitmap(bitmap);
				else adapter.loadImage(listThumb2, item.secondProfileImg);
				
				// The second half is tested with plain equals on secondNewYn, so only an exact "Y"
				// shows its icon, unlike the trimmed, case-insensitive check in the review branch.
				ImageView app_new2 = (ImageView) appstar_local.findViewById(R.id.app_new_icon2);
				if(item.secondNewYn.equals("Y")) app_new2.setVisibility(View.VISIBLE);
				else app_new2.setVisibility(View.GONE);
				

			}
			else if(item.mmiId.contains("APPSTAR_2")){
				
				// For APPSTAR_2 all three blocks are hidden, so the item shows none of their
				// content.
				appstar_local.setVisibility(View.GONE);
				special_local.setVisibility(View.GONE);
				LinearLayout_review_item.setVisibility(View.GONE);

			}


	}

	
}
