/*
 * Cursor list adapter that adds section headers to the base adapter's rows and serves fast-scroll
 * sections. In mode 1 a row shows its title column as a header when that title differs from the
 * previous row's. In mode 2 it compares the date column and shows the formatted date. The cursor
 * is kept in its own field, set by changeCursor, and the indexer is built from it.
 */
package com.almero.app.appsplay.ui.list;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppsPlayUtil;

public final class AlphabetCursorAdapter extends BaseCursorListAdapter implements SectionIndexer {
	private AlphabetIndexer indexer;
	private Context context2;
	/**
	 * 1 shows title headers and 2 shows date headers; any other value leaves the base row's title
	 * untouched.
	 */
	private int sectionMode;
	private Cursor cursor;

	public AlphabetCursorAdapter(Context paramContext, int paramInt1, int sectionMode) {
		super(paramContext, null, true, paramInt1);

		this.context2 = paramContext;
		// The field stays null until changeCursor, so getView's header code and the indexer depend
		// on changeCursor having been called first.
		this.cursor = null;
		this.sectionMode = sectionMode;
		
		if (cursor != null) {
			this.indexer = new ListAlphabetIndexer(this.cursor,
					" 0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ\u3131\u3134\u3137\u3139\u3141\u3142\u3145\u3147\u3148\u314a\u314b\u314c\u314d\u314e");
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) //ListView에서 View 채우기 위해 호출
	{
		ListRowView rowView = (ListRowView) super.getView(position, convertView, parent);
		if (sectionMode == 1) {			// ALPHABET header 표시
			// Reads the kind from whatever row the cursor is on now, before the moves below; LINK
			// rows never get a header.
			String itemKind = cursor.getString(cursor.getColumnIndex("m_sKindType"));
			boolean isLink = itemKind.equals("LINK");

			boolean isLine = false;
			String nextTitleAlphabet = null;
			String currTitleAlphabet = null;
			// Position 0 opens a section. For later rows the previous row's title decides: titles
			// A, A, B give headers at positions 0 and 2 only.
			if (position == 0) {
				isLine = true;

				if (cursor.moveToPosition(position)) {
					currTitleAlphabet = cursor.getString(cursor.getColumnIndex("title"));
				}
			} else {
				if (cursor.moveToPosition(position)) {
					currTitleAlphabet = cursor.getString(cursor.getColumnIndex("title"));
				}
				if (cursor.moveToPosition(position - 1)) {
					nextTitleAlphabet = cursor.getString(cursor.getColumnIndex("title"));
				}
				if (nextTitleAlphabet != null && currTitleAlphabet != null) {
					if (!nextTitleAlphabet.equals(currTitleAlphabet)) {
						isLine = true;
					} else {
						currTitleAlphabet = nextTitleAlphabet;
					}
				}
			}
			
			// A null title clears any header that a recycled row view was still showing.
			if (isLine == true && !isLink) {
				rowView.setTitle(currTitleAlphabet);
			} else {
				rowView.setTitle(null);
			}
		}

		else if (sectionMode == 2) {			// DATE header 표시
			String itemKind = cursor.getString(cursor.getColumnIndex("m_sKindType"));
			boolean isLink = itemKind.equals("LINK");

			String nextTitleDate = null;
			String currTitleDate = null;
			boolean isLine = false;

			if (position == 0) {
				isLine = true;

				if (cursor.moveToPosition(position)) {
					currTitleDate = cursor.getString(cursor.getColumnIndex("date"));
				}
			} else {
				if (cursor.moveToPosition(position)) {
					currTitleDate = cursor.getString(cursor.getColumnIndex("date"));
				}
				if (cursor.moveToPosition(position - 1)) {
					nextTitleDate = cursor.getString(cursor.getColumnIndex("date"));
				}
				if (nextTitleDate != null && currTitleDate != null) {
					if (!nextTitleDate.equals(currTitleDate)) {
						isLine = true;
					} else {
						currTitleDate = nextTitleDate;
					}
				}
			}
			
			// Unlike mode 1, a missing date also suppresses the header, so formatDate is never
			// handed null.
			if (isLine == true && !isLink && currTitleDate != null) {
				rowView.setTitle(AppsPlayUtil.formatDate(context2, currTitleDate));
			} else {
				rowView.setTitle(null);
			}
		}
		return rowView;
	}
	
	/**
	 * The three SectionIndexer methods build the indexer on first use from the current cursor
	 * field. Its alphabet is a space, the digits, A to Z and fourteen more characters given as
	 * escapes.
	 */
	public Object[] getSections() {
		if (this.indexer == null) {							// ALPHABET indexer setting
			this.indexer = new ListAlphabetIndexer(this.cursor,
					" 0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ\u3131\u3134\u3137\u3139\u3141\u3142\u3145\u3147\u3148\u314a\u314b\u314c\u314d\u314e");
		}
		return this.indexer.getSections();
	}

	public int getPositionForSection(int paramInt) {
		if (this.indexer == null) {
			this.indexer = new ListAlphabetIndexer(this.cursor,
					" 0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ\u3131\u3134\u3137\u3139\u3141\u3142\u3145\u3147\u3148\u314a\u314b\u314c\u314d\u314e");
		}
		return this.indexer.getPositionForSection(paramInt);
	}

	public int getSectionForPosition(int paramInt) {

		if (this.indexer == null) {
			this.indexer = new ListAlphabetIndexer(this.cursor,
					" 0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ\u3131\u3134\u3137\u3139\u3141\u3142\u3145\u3147\u3148\u314a\u314b\u314c\u314d\u314e");
		}

		// Returns -1 instead of throwing when the indexer fails for this position.
		int k = -1;

		try {
			k = this.indexer.getSectionForPosition(paramInt);
		} catch (Exception ex) {
			ex.toString();
			Logger.traceCall();
		}

		return k;
	}
	
	public void setSectionMode(int sectionMode){
		this.sectionMode=sectionMode;
	}

	/**
	 * Stores the cursor before handing it to CursorAdapter, so the header and indexer code read
	 * the new rows. Only mode 1 rebuilds the indexer here.
	 */
	public void changeCursor(Cursor paramCursor) {
		this.cursor = paramCursor;

		if (sectionMode==1 && this.cursor != null) {
			this.indexer = new ListAlphabetIndexer(this.cursor,
				" 0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ\u3131\u3134\u3137\u3139\u3141\u3142\u3145\u3147\u3148\u314a\u314b\u314c\u314d\u314e");
		}

		super.changeCursor(paramCursor);
	}
	 
}
