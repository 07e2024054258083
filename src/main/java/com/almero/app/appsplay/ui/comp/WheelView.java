package com.almero.app.appsplay.ui.comp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A vertical picker wheel: it shows the items of a YearRange around the current one, which is
 * drawn with the label beside it, and is dragged up and down to change the current item.
 * Changing listeners hear every change, scrolling listeners the end of a drag.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	/** Index of the current item in the adapter. */
	public int currentItem;

	private YearRange adapter;
	private String label = "";
	private int wheelIndex;
	private final ArrayList<WheelValueListener> changingListeners = new ArrayList<WheelValueListener>();
	private final ArrayList<SelectionListener> scrollingListeners = new ArrayList<SelectionListener>();
	private final Paint itemPaint;
	private final Paint currentPaint;
	private float lastTouchY;
	private float dragDistance;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setTextSize(18 * density);
		itemPaint.setColor(Color.GRAY);
		currentPaint = new Paint(itemPaint);
		currentPaint.setColor(Color.BLACK);
	}

	public void setViewAdapter(YearRange adapter) {
		this.adapter = adapter;
		invalidate();
	}

	/** The position of this wheel among the wheels of its screen. */
	public void setWheelIndex(int index) {
		this.wheelIndex = index;
	}

	public int getWheelIndex() {
		return wheelIndex;
	}

	/** Text drawn beside the current item. */
	public void setLabel(String label) {
		this.label = (label == null) ? "" : label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to index, kept inside the adapter's items; changing listeners hear a change.
	 */
	public void setCurrentItem(int index) {
		if (adapter != null) {
			index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
		}
		if (index != currentItem) {
			currentItem = index;
			for (WheelValueListener listener : changingListeners) {
				listener.onValueChanged(this, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(WheelValueListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(SelectionListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemHeight() {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		return Math.max(1, height / VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		int itemHeight = getItemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float textOffset = (itemPaint.descent() + itemPaint.ascent()) / 2f;
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			String text = adapter.getItemText(index);
			if (i == 0 && label.length() > 0) {
				text = text + " " + label;
			}
			canvas.drawText(text, centerX, centerY + i * itemHeight - textOffset, (i == 0) ? currentPaint : itemPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			dragDistance = 0;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			dragDistance += lastTouchY - event.getY();
			lastTouchY = event.getY();
			int steps = (int) (dragDistance / getItemHeight());
			if (steps != 0) {
				dragDistance -= steps * getItemHeight();
				setCurrentItem(currentItem + steps);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (SelectionListener listener : scrollingListeners) {
				listener.onSelected();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
