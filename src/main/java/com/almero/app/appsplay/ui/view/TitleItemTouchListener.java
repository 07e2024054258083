/*
 * Touch handler for the entries of a linemap TitleBarView. It parses the touched layout's index
 * tag, builds the entries' hit rectangles on first use, and switches the entry and its
 * neighbouring arrows to feedback images while pressed. It reports a tap to the bar's
 * OnTitleItemClickListener when the finger lifts inside the entry.
 */
package com.almero.app.appsplay.ui.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;

/** 
 * <strong>Title TextView OnTouchListener</strong>. 
 *
 */
final class TitleItemTouchListener implements View.OnTouchListener {
	final TitleBarView titleView;
	
	/** <strong>Constructor</strong> */
	TitleItemTouchListener(TitleBarView titleBar) {
		titleView = titleBar;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		String logLine = "onTouch=" + view.getTag() + ";m_arButtonImageList=" + titleView.arrowViews.size() + ";event.getAction()="
				+ event.getAction();
	    Logger.traceCall();
		
		if (titleView.listener == null) {
			return false;
		}

		int index = -1;
		try {
			// A tag that is not a number ends handling without consuming the event.
			index = Integer.parseInt((String) view.getTag());
		} catch (NumberFormatException e) {
			return false;
		}
		
		// Rectangles are collected once, in child order, and only from children whose tag parses
		// as a number, so entry i maps to touchRects[i]. getDrawingRect gives each rectangle in
		// the child's own coordinates, which matches event.getX and getY.
		if (titleView.touchRects.size() == 0) {
			int nTotalCount = titleView.topLayout.getChildCount();
			for (int i = 0; i < nTotalCount; i++) {
				boolean bIsNonTag = false;
				try {
					Integer.parseInt((String) titleView.topLayout.getChildAt(i).getTag());
					bIsNonTag = false;
				} catch (Exception e) {
					bIsNonTag = true;
				}
				if (bIsNonTag == false) {
					Rect rect = new Rect();
					titleView.topLayout.getChildAt(i).getDrawingRect(rect);
					titleView.touchRects.add(rect);
				}
			}
		}
		
		// arrowViews has one fewer element than there are entries, so the last entry returns here;
		// with three titles, index 2 is not handled.
		if (index >= titleView.arrowViews.size()) {
			return false;
		}
		
		// Pressing highlights the entry and turns the arrow on its right into the right feedback
		// arrow; past the first entry, it also turns the arrow on its left into the left feedback
		// arrow. For index 1 those are arrowViews[1] and arrowViews[0].
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.setBackgroundResource(R.drawable.linemap_feedback_bg);
			((ImageView) titleView.arrowViews.get(index)).setBackgroundResource(R.drawable.linemap_feedback_rightarrow);
			if (index > 0) {
				((ImageView) titleView.arrowViews.get(index - 1)).setBackgroundResource(R.drawable.linemap_feedback_leftarrow);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			view.setBackgroundResource(R.drawable.smartfinder_linemap_bg);
			((ImageView) titleView.arrowViews.get(index)).setBackgroundResource(R.drawable.smartfinder_linemap_arrow);
			if (index > 0) {
				((ImageView) titleView.arrowViews.get(index - 1)).setBackgroundResource(R.drawable.smartfinder_linemap_arrow);
			}
			if (titleView.listener != null) {
				// The click fires only if the release point is still inside the entry's rectangle.
				if (((Rect) titleView.touchRects.get(index)).contains((int) event.getX(), (int) event.getY())) {
					titleView.listener.onItemClick(index);
				}
			}
			return false;
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == 4) {
			view.setBackgroundResource(R.drawable.smartfinder_linemap_bg);
			((ImageView) titleView.arrowViews.get(index)).setBackgroundResource(R.drawable.smartfinder_linemap_arrow);
			if (index > 0) {
				((ImageView) titleView.arrowViews.get(index - 1)).setBackgroundResource(R.drawable.smartfinder_linemap_arrow);
			}
			return false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Sliding out of the entry restores the normal images and stops consuming the event;
			// moves that stay inside fall through to return true.
			if (!((Rect) titleView.touchRects.get(index)).contains((int) event.getX(), (int) event.getY())) {
				view.setBackgroundResource(R.drawable.smartfinder_linemap_bg);
				((ImageView) titleView.arrowViews.get(index)).setBackgroundResource(R.drawable.smartfinder_linemap_arrow);
				if (index > 0) {
					((ImageView) titleView.arrowViews.get(index - 1)).setBackgroundResource(R.drawable.smartfinder_linemap_arrow);
				}
				return false;
			}
		}
		// Returning true consumes the press and in-bounds moves, so the rest of the gesture keeps
		// reaching this listener.
		return true;
	}
}
