package com.almero.app.appsplay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

/**
 * Screen size and density helpers.
 */
public final class DisplayUtils {

	/** Text size, in dip, of the title bar items measured by getTextWidth. */
	private static final float TITLE_TEXT_SIZE = 13.0F;

	private DisplayUtils() {
	}

	/**
	 * dp to pixels on the context's screen, rounded to the nearest pixel.
	 */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5F);
	}

	/**
	 * The width of the text drawn in the typeface at the title text size (13), in dip.
	 */
	public static float getTextWidth(String text, Typeface typeface) {
		Paint paint = new Paint();
		paint.setTypeface(typeface);
		paint.setTextSize(TITLE_TEXT_SIZE);
		return paint.measureText(text);
	}

	/**
	 * "widthxheight" of the screen in pixels.
	 */
	public static String getResolution(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	/**
	 * A copy of the bitmap with its corners rounded by radius pixels (ListConfig.pageSize);
	 * filter smooths the edges. Null for a null bitmap or when no copy can be made.
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int radius, boolean filter) {
		if (bitmap == null) {
			return null;
		}
		try {
			Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			Paint paint = new Paint();
			paint.setAntiAlias(filter);
			paint.setFilterBitmap(filter);
			Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			canvas.drawARGB(0, 0, 0, 0);
			canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
			return output;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
