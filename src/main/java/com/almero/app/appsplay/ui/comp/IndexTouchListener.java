/*
 * Turns touches on the fast-scroll strip into list jumps. The first touch only records each letter
 * view's bounds; later touches find the letter under the finger and move the list to that letter's
 * first item.
 */
package com.almero.app.appsplay.ui.comp;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.network.log.Logger;

final class IndexTouchListener implements View.OnTouchListener { 
	
	final FastScrollIndexView indexView ;
	
	IndexTouchListener( FastScrollIndexView view ) {
		this.indexView = view ;
	}

	@Override
	public final boolean onTouch( View v, MotionEvent ev ) {
		
		int position = -1 ;
				
		if( this.indexView.regionRects.size() == 0 ) {
			
			// first touch only collects the bounds of the index items
			int childCnt = this.indexView.getChildCount() ; 
			
			for( int i = 0; i < childCnt; i++ ) {
				
				final Rect rect = new Rect();
				
				this.indexView.getChildAt( i ).getDrawingRect( rect );
				
				// getDrawingRect is in the child's own coordinates, so adding the child's top and
				// left moves it into the strip's coordinates, which match the event's x and y.
				rect.top += this.indexView.getChildAt( i ).getTop() ;
				rect.bottom += this.indexView.getChildAt( i ).getTop() ;
				rect.left += this.indexView.getChildAt( i ).getLeft() ;
				rect.right += this.indexView.getChildAt( i ).getLeft() ;
				
				this.indexView.regionRects.add( rect );
			}
		} else {
		
			for( int i = 0; i < this.indexView.regionRects.size(); i++ ) {
				
				if( ((Rect)this.indexView.regionRects.get(i)).contains( (int)ev.getX(), (int)ev.getY() ) ) {
					
					position = i ; 
					break ;
				}
			}
		}
		
		// The value is unboxed, so every shown letter needs an entry in indexMap; buildIndexMap
		// supplies one for each of its sections.
		if( position >= 0 && position < this.indexView.letters.length ) {
			
			int nItem = (Integer)this.indexView.indexMap.get( this.indexView.letters[position] );
			
			// -1 marks an empty section, which leaves the list where it is.
			if( nItem != -1 ) { 
				if( this.indexView.smoothScroll ) {
					this.indexView.listView.smoothScrollToPosition( nItem );
				} else {
					this.indexView.listView.setSelection( nItem );			
				}
			}
			final String strLog = "=============GOGO=" + nItem ;
			Logger.traceCall();
		}
		
		// Consuming every event keeps move events coming, so dragging along the strip keeps
		// scrolling.
		return true ;
	}
}
