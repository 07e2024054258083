package com.almero.app.appsplay.ui.comp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that shows how far a music preview has played: an arc from the top, clockwise, over the
 * given angle (0 to 360 degrees).
 */
public class MusicProgressView extends View {

	private int progressAngle = 0;
	private final Paint ringPaint;
	private final RectF bounds = new RectF();

	public MusicProgressView(Context context) {
		this(context, null);
	}

	public MusicProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		ringPaint.setColor(Color.WHITE);
	}

	/**
	 * The played part in degrees, kept between 0 and 360. Call invalidate to redraw.
	 */
	public void setProgressAngle(int angle) {
		progressAngle = Math.max(0, Math.min(360, angle));
	}

	public int getProgressAngle() {
		return progressAngle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = ringPaint.getStrokeWidth() / 2;
		bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		canvas.drawArc(bounds, -90, progressAngle, false, ringPaint);
	}
}
