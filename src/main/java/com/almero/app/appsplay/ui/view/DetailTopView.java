/*
 * Custom LinearLayout that inflates the detail top layout into itself and exposes setters for its
 * parts: thumbnail, title, three subtexts, rating stars, description, download progress, a bottom
 * action button and a present-user block. Callers create the view once and then call the setters
 * in any order, and each setter looks its child up by id on every call. Most setters catch any
 * exception and call a Logger trace method, so a missing child is skipped. The methods without a
 * try block pass exceptions on to the caller instead.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.list.ListConfig;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DisplayUtils;

/**
 * 하나의 상세뷰 상단을 구성하는 Layout
 */
public final class DetailTopView extends LinearLayout {
    /**
     * Kept for the dimension lookups in the methods that change layout params.
     */
    private Context context;


    public DetailTopView(Context context) {
        super(context);
        this.context = context;

        try {
            // Inflating with attachToRoot true adds the layout's views as children of this view,
            // which every findViewById below depends on.
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.detailview_topview, this, true);
            
        } catch (Exception e) {
            // If inflation fails, the constructor still returns, leaving an empty layout whose
            // later lookups return null.
            String message = "DetailTopView :: LayoutInflater Exception : " + e.getMessage();
            Logger.traceEntry();
        }
    }

    public void setDownloadProgressVisible(boolean isVisible) {
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.download_progress);
        if (isVisible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the bar from the layout entirely instead of only hiding it.
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setThumbnail(Bitmap bitmap,boolean isTabletModeOn) {
        // Always resizes, since isResize is passed as false.
        setThumbnailImage(bitmap, isTabletModeOn, false);
    }
    
    public int getBackLayoutHeight(){
        View v = findViewById(R.id.back_layout);
        // Returns the height stored in the layout params rather than the measured height, so it
        // can be a MATCH_PARENT or WRAP_CONTENT constant instead of a pixel size.
        return v.getLayoutParams().height;
    }
    
    public void setThumbnailImage(Bitmap bitmap,boolean isTabletModeOn,boolean isResize){
        try{
            ImageView topImageView = (ImageView)findViewById(R.id.top_thumbnail);
            // Tablet mode fixes the layout before the image is set. The back layout gets a fixed
            // height, the thumbnail container gets a fixed size with equal margins and vertical
            // centring, and the image view gets a fixed size inside it. getDimension returns
            // pixels as a float, so each int cast truncates.
            if(isTabletModeOn){
            	LayoutParams layoutParam = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)context.getResources().getDimension(R.dimen.detailtopview_thumb_back_height));
                RelativeLayout ll = (RelativeLayout)findViewById(R.id.back_layout);
                ll.setLayoutParams(layoutParam);
                
                RelativeLayout.LayoutParams newRlp = new RelativeLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.detailtopview_thumb_layout_width)
                        , (int)context.getResources().getDimension(R.dimen.detailtopview_thumb_layout_height));
                // layoutParam is reused here; the back layout keeps the instance it was given
                // above.
                layoutParam = new android.widget.LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.detailtopview_thumb_width)
                        , (int)context.getResources().getDimension(R.dimen.detailtopview_thumb_height));
                int margin = (int)context.getResources().getDimension(R.dimen.detailtopview_thumb_margin);
                layoutParam.setMargins( margin, margin, margin, margin);
                layoutParam.gravity = Gravity.CENTER_VERTICAL;
                
                RelativeLayout rl = (RelativeLayout)findViewById(R.id.top_thumbnail_layout);
                rl.setLayoutParams(layoutParam);
                topImageView.setLayoutParams(newRlp);
            }
            // A null bitmap falls back to the tablet or phone default image.
            if(bitmap==null){
                topImageView.setBackgroundResource((isTabletModeOn)? R.drawable.defaultimg_detail02 : R.drawable.defaultimg_detail01);
            }else{
                // isResize true means the caller has already sized the bitmap; otherwise it is
                // scaled using ListConfig.pageSize.
                if(!isResize){
                    bitmap = DisplayUtils.resizeBitmap(bitmap, ListConfig.pageSize, false);
                }
                // The resize can return null, in which case the same default image is used.
                if(bitmap==null){
                    topImageView.setBackgroundResource((isTabletModeOn)? R.drawable.defaultimg_detail02 : R.drawable.defaultimg_detail01);
                }else{
                	// The image is applied as the view's background, not as its source.
                	topImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            }
        }catch(Exception e){
            String message = "Exception : " + e.getLocalizedMessage();
            Logger.traceCall();
        }
    }

    public void setTitle(String strTitle) {
        try {
            TextView textView = (TextView)findViewById(R.id.top_title);
            // Selecting the TextView is what lets a marquee ellipsize scroll, if the layout sets
            // one.
            textView.setSelected(true);
            textView.setText(strTitle);
            textView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            String message = "Exception : " + ex.getLocalizedMessage();
            Logger.traceCall();
        }
    }
    
    /**
     * Each subtext setter also makes its view visible, even when given an empty string.
     */
    public void setSubtext1(String subText){
        try{
            TextView textView = (TextView)findViewById(R.id.subtext_1);
            textView.setText(subText);
            textView.setVisibility(View.VISIBLE);
        }catch(Exception ex){
            String message = "Exception : " + ex.getLocalizedMessage();
            Logger.traceCall();
        }
    }
    
    public void setSubtext2(String subText){
        try{
            TextView textView = (TextView)findViewById(R.id.subtext_2);
            textView.setText(subText);
            textView.setVisibility(View.VISIBLE);
        }catch(Exception ex){
            String message = "Exception : " + ex.getLocalizedMessage();
            Logger.traceCall();
        }
    }
    
    public void setSubtext3(String subText){
        try{
            TextView textView = (TextView)findViewById(R.id.subtext_3);
            textView.setText(subText);
            textView.setVisibility(View.VISIBLE);
        }catch(Exception ex){
            String message = "Exception : " + ex.getLocalizedMessage();
            Logger.traceCall();
        }
    }
    
    public void setRating(float rating) {
        LinearLayout ll = (LinearLayout)this.findViewById(R.id.top_rating_star_layout);
        AppsPlayUtil.setRatingImages(ll, rating, new int[]{R.drawable.detail_grade_staron, R.drawable.detail_grade_staroff, R.drawable.detail_grade_staron});
        ll.setVisibility(View.VISIBLE);
    }
    
    /**
     * Shorthand that keeps the bottom-button progress bar hidden.
     */
    public void setBottomButton(String strText, View.OnClickListener listener, boolean isResetPosition){
        setBottomButtonWithOptions(strText, listener, isResetPosition, false);
    }
    
    public void setBottomButtonWithOptions(String strText, View.OnClickListener listener, boolean isResetPosition, boolean isProgressShow){
        try{
            // Resetting the position replaces the spacer's params with a width of 1 pixel and a
            // height taken from the margin dimension.
            if(isResetPosition){
                LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(1,(int)context.getResources().getDimension(R.dimen.detailtopview_bottom_button_margin_top));
                LinearLayout ll = (LinearLayout)findViewById(R.id.vod_layout_space);
                ll.setLayoutParams(lp);
            }
            
            
            RelativeLayout rl = (RelativeLayout)this.findViewById(R.id.bottom_button);
            // Each call replaces the button's click and touch listeners. The touch listener
            // returns false, so the click listener still fires after the pressed-look change.
            rl.setOnClickListener(listener);
            rl.setOnTouchListener(new PriceTouchListener(this));
            TextView textView = (TextView)rl.findViewById(R.id.bottom_button_text);
            textView.setText(strText);
            
            //progress/////////////////////////////////////////////////
            ProgressBar progressBar = (ProgressBar)rl.findViewById(R.id.bottom_button_progress);
            // The progress bar and the label are children of the button, so they are found through
            // rl rather than through this view.
            progressBar.setVisibility((isProgressShow)? View.VISIBLE : View.GONE);
            
            rl.setVisibility(View.VISIBLE);
        }catch(Exception ex){
            String message = "Exception : " + ex.getLocalizedMessage();
            Logger.traceCall();
        }
    }
    
    
    /**
     * INVISIBLE keeps the button's space in the layout, unlike hideButtonLayout, which uses GONE.
     */
    public void hideBottomButton(){
        try{
            RelativeLayout rl = (RelativeLayout)this.findViewById(R.id.bottom_button);
            rl.setVisibility(View.INVISIBLE);
        }catch(Exception ex){
            String message = "Exception : " + ex.getLocalizedMessage();
            Logger.traceCall();
        }
    }
    
    public RelativeLayout getBottomButton(){
        return (RelativeLayout)this.findViewById(R.id.bottom_button);
    }
    
    public void setPresentUser(String strPresentUser){
        try{
            TextView tv = (TextView)findViewById(R.id.present_user);
            tv.setText(strPresentUser);
            LinearLayout ll = (LinearLayout)findViewById(R.id.present_user_layout);
            ll.setVisibility(View.VISIBLE);
            // Showing the present-user block removes the whole button layout.
            hideButtonLayout();
        }catch(Exception ex){
            String message = "Exception : " + ex.getLocalizedMessage();
            Logger.traceCall();
        }
    }
    
    public void hideButtonLayout(){
        LinearLayout ll = (LinearLayout)findViewById(R.id.button_layout);
        ll.setVisibility(View.GONE);
    }
    
    public void setPresentTextLimit(String strPresentTextLimit){
        try{
            TextView tv = (TextView)findViewById(R.id.present_textlimit);
            tv.setText(strPresentTextLimit);
            tv.setVisibility(View.VISIBLE);
        }catch(Exception ex){
            String message = "Exception : " + ex.getLocalizedMessage();
            Logger.traceCall();
        }
    }


    public void setDescription(String desc){
        TextView tv = (TextView)findViewById(R.id.description_textview);
        tv.setText(desc);
        tv.setVisibility(View.VISIBLE);
    }
}
