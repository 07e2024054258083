/*
 * Keeps at most one genre checked in the genre list. A tap unchecks the previously selected
 * NameValueItem, and its row view if that row is on screen, then checks the tapped one and copies
 * its value and name into the activity's genreNid and contentName.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.ui.content.NameValueItem;
import com.almero.app.appsplay.ui.list.GenreSelectItemView;

final class GenreClickListener implements AdapterView.OnItemClickListener {
	
	final SmartFinderSelectGenreActivity activity;
	
	GenreClickListener(SmartFinderSelectGenreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int i = activity.genreList.getFirstVisiblePosition();
		int j = activity.genreList.getLastVisiblePosition();
		GenreSelectItemView gsiv = (GenreSelectItemView) view;
		// A tap on the row already selected, or a tap with no view, changes nothing. A
		// selectedIndex below zero means nothing has been selected yet.
		if (gsiv != null && position != activity.selectedIndex) {
			if (activity.selectedIndex >= 0) {
				((NameValueItem) activity.genres.get(activity.selectedIndex)).setChecked(false);
			}
			((NameValueItem) activity.genres.get(position)).setChecked(true);
			if (activity.selectedIndex >= 0) {
				if (activity.selectedIndex >= i && activity.selectedIndex <= j) {
					// Child views are indexed from the first visible row, so with selectedIndex 12
					// and first visible row 10 the old row is child 2.
					GenreSelectItemView previousView = (GenreSelectItemView) activity.genreList.getChildAt(activity.selectedIndex - i);
					if (previousView != null) {
						previousView.setChecked(false);
					}
				}
			}
			activity.selectedIndex = position;
			activity.genreNid = ((NameValueItem) activity.genres.get(position)).getValue();
			activity.contentName = ((NameValueItem) activity.genres.get(position)).getName();
			gsiv.setChecked(true);
		}
	}
	
}
