/*
 * Builds a horizontal title bar. Each entry of titles becomes a TextView wrapped in a LinearLayout
 * tagged with its index, arrow images separate consecutive entries, and an optional upload or
 * search icon sits at the right end. initLayout does all construction once, from the constructors,
 * and estimates the total width; if the estimate exceeds the display width, the entries share the
 * bar equally and are ellipsized. touchRects, arrowViews, listener and topLayout are
 * package-visible because TitleItemTouchListener reads and updates them on touch. Touch handling
 * is attached only when a listener is supplied, which only the linemap constructor does.
 */
package com.almero.app.appsplay.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.DisplayUtils;

import java.util.ArrayList;

/** <strong>Top Title Bar</strong> */
public final class TitleBarView extends LinearLayout {
	
    private Context context;
    private LinearLayout buttonLayout;
    /** <strong>no button : type=0, upload : type=2, search : any other positive type</strong>. */
    private int buttonType = 0;
    private ArrayList titleViews = new ArrayList(); 
    /**
     * Hit rectangles of the tagged entry layouts, filled by TitleItemTouchListener on the first
     * touch and reused afterwards.
     */
    ArrayList touchRects = new ArrayList();
    /**
     * Separator images: there is one fewer than there are titles, and image i sits to the right of
     * entry i, so the last entry has none.
     */
    ArrayList arrowViews = new ArrayList();
    /**
     * Wrapper layouts in title order; the overflow pass re-weights these.
     */
    private ArrayList itemLayouts = new ArrayList();
    /**
     * Titles are cast to CharSequence; the list a constructor receives is stored as is, not
     * copied.
     */
    private ArrayList titles = new ArrayList();
    private ImageView buttonIcon = null;
    @SuppressWarnings("unused")
	private ImageView extraIcon = null;
    private View spacerView = null;
    /**
     * Null unless the linemap constructor received one; while it is null, no touch listener is
     * attached.
     */
    OnTitleItemClickListener listener = null;
    /** <strong>linemap layout type=0, default layout type=1, content title layout type=2, list title layout type=3</strong>. */
	private int layoutType = 1;
    LinearLayout topLayout;

	/** <strong>Linemap Title View Constructor</strong> */
    public TitleBarView(Context context, ArrayList arrayList, OnTitleItemClickListener listener, int nType) {
    	// The list, listener and button type must be stored before initLayout, which reads them
    	// all; layoutType 0 selects the 36dp linemap background.
    	super(context);
    	this.context = context;
		buttonType = nType;
		titles = arrayList;
		this.listener = listener;
		layoutType = 0;
		initLayout();
    }
    
    /** <strong>Default Title View Constructor</strong> */
    public TitleBarView(Context context, CharSequence sTitle) {
    	// Single-title bar with the default background and no button.
    	super(context);
    	this.context = context;
		buttonType = 0;
		titles.add(sTitle);
		layoutType = 1;
    	initLayout();
    }
    
    /** <strong>Array Title View Constructor</strong> */
    public TitleBarView(Context context, ArrayList arrayList) {
    	super(context);
    	this.context = context;
		buttonType = 0;
		titles = arrayList;
		layoutType = 1;
    	initLayout();
    }
    
	/**
	 * Inflates toptitlelayoutview into this view, then sets topLayout's height and background by
	 * layoutType: 36dp for linemap and 25dp for the others. The context is cast to Activity for dp
	 * conversion and for the display width, so it has to be an Activity.
	 */
	private void initLayout() {
		((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.toptitlelayoutview, this, true);
		topLayout = (LinearLayout) findViewById(R.id.top_main_layout);
		LinearLayout.LayoutParams topLayoutParams = null;
		switch (layoutType) {
			case 0:
				/** <strong>Linemap background</strong> */
				topLayoutParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx((Activity) context, 36.0F));
				topLayout.setBackgroundResource(R.drawable.smartfinder_linemap_bg);
				break;
			case 1:
				/** <strong>Default background</strong> */
				topLayoutParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx((Activity) context, 25.0F));
				topLayout.setBackgroundResource(R.drawable.pagetitle_bg);
				break;
			case 2:
				/** <strong>Content title background</strong> */
				topLayoutParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx((Activity) context, 25.0F));
				topLayout.setBackgroundResource(R.drawable.list_title01_bg);
				break;
			case 3:
				/** <strong>List title background</strong> */
				topLayoutParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx((Activity) context, 25.0F));
				topLayout.setBackgroundResource(R.drawable.list_title02_bg);
				break;
			default:
				break;
		}

		topLayout.setLayoutParams(topLayoutParams);
		int nMain_Width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		// Running width estimate: left plus right padding for each entry (19dp for the first, 14dp
		// for the rest), the text width, 15dp per arrow and 34dp for the button. For example,
		// three entries with no button add 47dp of padding and 30dp of arrows to the three text
		// widths.
		int title_width = 0;
		for (int i = 0; i < titles.size(); i++) {
			String logLine = "initLayout :: m_arTitleList=" + titles.size() + "; i=" + i;
	        Logger.traceCall();
	        
			LinearLayout layout = new LinearLayout(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
			
			if (layoutType == 0) {
				/** <strong>Linemap background</strong> */
				layout.setBackgroundResource(R.drawable.smartfinder_linemap_bg);
			}

			TextView textView = new TextView(context);
			textView.setSingleLine();
			LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(-2, -1);
			textViewParams.gravity = 19;
			textView.setGravity(19);
			
			/** <strong>The first title gets a wider left padding</strong> */
			if (i == 0) {
				textView.setPadding(DisplayUtils.dpToPx((Activity) context, 12.0F), 0, DisplayUtils.dpToPx((Activity) context, 7.0F), 0);
				title_width +=  DisplayUtils.dpToPx((Activity) context, 19.0F);
			} else {
				textView.setPadding(DisplayUtils.dpToPx((Activity) context, 7.0F), 0, DisplayUtils.dpToPx((Activity) context, 7.0F), 0);
				title_width += DisplayUtils.dpToPx((Activity) context, 14.0F);
			}
			
			int nTextView_Width = (int) DisplayUtils.getTextWidth(textView.getText().toString(), textView.getTypeface());
			String lineLine2 = "noTextView_Width = " + nTextView_Width;
	        Logger.traceCall();
	        textView.setText((CharSequence) titles.get(i));
	        // Only String titles get the 13dip size and the colour chosen by layoutType; any other
	        // CharSequence keeps its default size and is drawn white with a shadow.
	        if ((titles.get(i) instanceof String)) {
				/** <strong>Font Size 13dip</strong> */
	        	textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
	        	switch (layoutType) {
				case 0:
					textView.setTextColor(getResources().getColor(R.color.color_ffffff));
					/** <strong>Default Shadow Color</strong> */
					textView.setShadowLayer(1.0F, 1.0F, 1.0F, -16777216);
					break;
				case 1:
					// In the default layout every entry except the last is drawn in color_afbdd6,
					// and the last in white.
					if (i != titles.size() - 1) {
						textView.setTextColor(getResources().getColor(R.color.color_afbdd6));
						/** <strong>Default Shadow Color</strong> */
						textView.setShadowLayer(1.0F, 1.0F, 1.0F, -16777216);
					} else {
						textView.setTextColor(getResources().getColor(R.color.color_ffffff));
						/** <strong>Default Shadow Color</strong> */
						textView.setShadowLayer(1.0F, 1.0F, 1.0F, -16777216);
					}
					break;
				case 2:
					textView.setTextColor(getResources().getColor(R.color.color_ffffff));
					/** <strong>Default Shadow Color</strong> */
					textView.setShadowLayer(1.0F, 1.0F, 1.0F, -16777216);
					break;
				case 3:
					textView.setTextColor(getResources().getColor(R.color.color_444444));
					break;
				default:
					break;
				}
			} else {
				textView.setTextColor(getResources().getColor(R.color.color_ffffff));
				/** <strong>Default Shadow Color</strong> */
				textView.setShadowLayer(1.0F, 1.0F, 1.0F, -16777216);
			}
			// TitleItemTouchListener parses this index tag to find the entry and its arrows; views
			// without a numeric tag are skipped when hit rectangles are built.
			layout.setTag("" + i);
			title_width += DisplayUtils.dpToPx((Activity) context, (int) DisplayUtils.getTextWidth(textView.getText().toString(), textView.getTypeface()));
			
			if (listener != null) {
				layout.setOnTouchListener(new TitleItemTouchListener(this)); }
			titleViews.add(textView);
			layout.addView(textView, textViewParams);
			itemLayouts.add(layout);
			topLayout.addView(layout, layoutParams);
			
			// Arrows are added only between entries, so their count is titles.size() - 1.
			if (i + 1 < titles.size()) {
				String logLine2 = "m_arTitleList= m_nType=" + layoutType;
	            Logger.traceCall();
				
				ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams imageViewParams = null;
				if (layoutType == 0) {
					/** <strong>Linemap Image</strong> */
					imageViewParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx((Activity) context, 15.0F), -1);
					imageView.setBackgroundResource(R.drawable.smartfinder_linemap_arrow);
				} else {
					imageViewParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx((Activity) context, 15.0F), -1);
					imageView.setBackgroundResource(R.drawable.pagetitle_arrow);
				}
				
				title_width += DisplayUtils.dpToPx((Activity) context, 15.0F);
				arrowViews.add(imageView);
				topLayout.addView(imageView, imageViewParams);
			}
		}
		// Any positive buttonType adds a weighted spacer that pushes a 48x36dp button area to the
		// right end; type 2 picks the upload icon and other values the search icon.
		if (buttonType > 0) {
			spacerView = new View(context);
			LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(-1, -1);
			spaceParams.weight = 1.0F;
			topLayout.addView(spacerView, spaceParams);

			buttonLayout = new LinearLayout(context);
			LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx((Activity) context, 48.0F), DisplayUtils.dpToPx((Activity) context, 36.0F));
			buttonLayoutParams.gravity = 21;
			
			buttonIcon = new ImageView(context);
			LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx((Activity) context, 18.0F), DisplayUtils.dpToPx((Activity) context, 18.0F));
			imageViewParams.gravity = 17;
			imageViewParams.leftMargin = DisplayUtils.dpToPx((Activity) context, 16.0F);

			if (buttonType == 2) {
				/** <strong>Upload Background</strong> */
				buttonIcon.setBackgroundResource(R.drawable.upload_icon);
			} else {
				buttonIcon.setBackgroundResource(R.drawable.search_icon2);
			}
			title_width += DisplayUtils.dpToPx((Activity) context, 34.0F);
			buttonLayout.addView(buttonIcon, imageViewParams);
			topLayout.addView(buttonLayout, buttonLayoutParams);
		}

		// On overflow the spacer is removed and each entry layout gets weight 1, so the entries
		// split the remaining space equally and long texts end in an ellipsis.
		if (title_width > nMain_Width) {
			if (buttonType > 0) {
				topLayout.removeView(spacerView);
			}
			for (int i = 0; i < itemLayouts.size(); i++) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
				layoutParams.weight = 1.0F;
				layoutParams.gravity = 19;
				
				((LinearLayout) itemLayouts.get(i)).setLayoutParams(layoutParams);
				if (itemLayouts.size() == titleViews.size()) {
					((TextView) titleViews.get(i)).setEllipsize(TextUtils.TruncateAt.END);
				}
			}
		}
		String logLine = "nMain_Width = " + nMain_Width + ";title_width" + title_width;
        Logger.traceCall();
	}
	
	/**
	 * Returns the field itself, so changes to the list affect this view.
	 */
	public final ArrayList getTitleViews() {
		return titleViews;
	}
	
	/**
	 * Null when the bar was built without a button.
	 */
	public final LinearLayout getButtonLayout() {
		return buttonLayout;
	}
}
