/*
 * Supplies gallery cells that each show one bitmap from a list, sized to a fixed width while
 * keeping the bitmap's aspect ratio. The first cell can also show the video icon and font button,
 * depending on the constructor flags.
 */
package com.almero.app.appsplay.ui.comp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.DisplayUtils;

import java.util.ArrayList;

/**
 * 상세의 Cover 이미지들을 좌우 슬라이드 하도록 해주는 어탭터
 */
public final class GalleryAdapter extends BaseAdapter {
	private boolean showVideoIcon = false;
	private boolean showFontButton = false;
	private Context context;
	private ArrayList bitmaps;
	/**
	 * Cell width in pixels; truncated to int wherever it is used.
	 */
	private float itemWidth = 0;

	public GalleryAdapter(Context context, ArrayList bitmaps, boolean showVideoIcon, boolean showFontButton, float itemWidth) {
		this.context = context;
		this.bitmaps = bitmaps;
		this.showVideoIcon = showVideoIcon;
		this.showFontButton = showFontButton;
		this.itemWidth = itemWidth;
	}

	@Override
	public final int getCount() {
		return bitmaps.size();
	}

	@Override
	public final Object getItem(int position) {
		// The position itself is returned as the item, not the bitmap.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout layout;
		if (convertView == null) {
			layout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.detailcommonview_galleryitem, null);
		} else {
			layout = (RelativeLayout)convertView;
		}

		ImageView imageView = (ImageView) layout.findViewById(R.id.mainImage);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		if (position == 0) {
			// The overlays are switched on only for position 0.
			if (showVideoIcon) ((ImageView)layout.findViewById(R.id.video_image)).setVisibility(View.VISIBLE);
			if (showFontButton) layout.findViewById(R.id.font_button).setVisibility(View.VISIBLE);			
		}

		// A null entry leaves whatever image the view already had.
		if (bitmaps.get(position) != null) {
			imageView.setImageBitmap((Bitmap)bitmaps.get(position));
		}

		try {
			int nWidth = (int) itemWidth;
			// Height follows the bitmap's aspect ratio at the given width: width 720 with a
			// 1000×500 bitmap gives 720*500/1000 = 360; multiplying first keeps integer division
			// from losing the fraction early.
			int nHeight = nWidth * ((Bitmap)bitmaps.get(position)).getHeight() / ((Bitmap)bitmaps.get(position)).getWidth();
			int nDiffSize = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();

			Logger.traceCall();
			String strImageSize = "[Image Size] getWidth = " + ((Bitmap)bitmaps.get(position)).getWidth()
					+ " getHeight = " + ((Bitmap)bitmaps.get(position)).getHeight();
			Logger.traceCall();
			String strLayoutSize = "[Layout Size] nWidth = " + nWidth + " nHeight = " + nHeight;
			Logger.traceCall();
			String strDiffSize = "[Diff Size Size] nDiffSize = " + nDiffSize;
			Logger.traceCall();
			Logger.traceCall();

			// The computed size is applied only when it is shorter than the display height;
			// otherwise the cell keeps its existing layout params.
			if (nHeight < nDiffSize) {
				layout.setLayoutParams(new Gallery.LayoutParams(nWidth, nHeight));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A null bitmap or one of zero width throws above and lands here, giving the cell a
			// fixed 200dp height.
			layout.setLayoutParams(new Gallery.LayoutParams((int) itemWidth, DisplayUtils.dpToPx((Activity)context, 200)));
		}

		return layout;
	}
}
