/*
 * Handles the total-search button and the movie, TV and music tab buttons of the smart finder.
 * Every click first resets the filter button labels, the genre, people and year filters, and the
 * page numbers of all three tabs, even a click on the tab already shown. The total-search button
 * then opens SearchInputActivity. A tab button switches categoryIndex and starts a fresh load when
 * the tab changes and is not busy. It then shows only that tab's list and marks its button
 * selected.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

import org.json.JSONArray;

final class SmartFinderTabClickListener implements View.OnClickListener {
	
	final SmartFinderActivity activity;
	
	SmartFinderTabClickListener(SmartFinderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// 탭 확인
		activity.listMode = activity.categoryIndex;
		// 버튼 문구 변경
		activity.genreButton.setText(activity.getResources().getString(R.string.search_smartfind_genre_select));
		activity.manButton.setText(activity.getResources().getString(R.string.search_smartfind_man_select));
		activity.yearButton.setText(activity.getResources().getString(R.string.search_smartfind_make_year));
		// 스마트파인더 필터 초기화
		activity.genreNid = "";
		activity.peopleList = new JSONArray();
		activity.people = "";
		activity.startYear = "";
		activity.endYear = "";
		// 페이지 번호 초기화
		((SmartFinderTabState) activity.tabs.get(0)).pageNumber = 0;
		((SmartFinderTabState) activity.tabs.get(1)).pageNumber = 0;
		((SmartFinderTabState) activity.tabs.get(2)).pageNumber = 0;
		// 클릭시 페이지 보여주기
		switch (v.getId()) {
		// The empty-search text is passed as POPULAR_TEXT and the activity is pushed at depth 6,
		// in the same way as a tapped popular title.
		case R.id.startTotalSearchButton:
			Intent intent = new Intent(activity, SearchInputActivity.class);
			intent.putExtra("POPULAR_TEXT", (String) activity.getText(R.string.search_empty));
        	ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 6);
			break;

		// listMode holds the tab shown before this click, so the comparison below detects a
		// change. For example, tapping movie while on TV gives listMode 1 against categoryIndex 0.
		case R.id.startSmartFinderMovieButton:
			activity.categoryIndex = 0;
			Logger.traceCall();
			if (activity.listMode != activity.categoryIndex) {
				// A busy tab gets no new load and listMode keeps the old tab, yet the busy tab's
				// list is still shown with the progress layout.
				if (((SmartFinderTabState) activity.tabs.get(activity.categoryIndex)).busy == false) {
					// listMode moves to the new tab only once a load actually starts.
					activity.listMode = activity.categoryIndex;
					// search value
					SmartFinderActivity.clearTotalCount(activity);
					SmartFinderActivity.clearPrevContentCount(activity);
					// tab controller
					SmartFinderActivity.resetListMode(activity);
					// Each tab sets its own categoryNid before startDefaultAction, so the value is
					// in place when the load begins.
					activity.categoryNid = "30000000";
					// 데이터 조회
					((SmartFinderTabState) activity.tabs.get(activity.categoryIndex)).loader.startDefaultAction(0);
				}
				((SmartFinderTabState) activity.tabs.get(0)).listView.setVisibility(View.VISIBLE);
				((SmartFinderTabState) activity.tabs.get(1)).listView.setVisibility(View.GONE);
				((SmartFinderTabState) activity.tabs.get(2)).listView.setVisibility(View.GONE);
				// SmartFinderResultHandler hides the progress layout and shows the counts again
				// when results arrive as message 0, 1 or 3.
				activity.progressLayout.setVisibility(View.VISIBLE);
				activity.titleCountView.setVisibility(View.GONE);
				activity.searchResultView.setVisibility(View.GONE);
			}
			// Button selection is set on every tab click, including a click on the tab already
			// shown, where no load starts.
			activity.movieButton.setSelected(true);
			activity.tvButton.setSelected(false);
			activity.musicButton.setSelected(false);
			break;

		case R.id.startSmartFinderTvButton :
			activity.categoryIndex = 1;
			Logger.traceCall();
			if (activity.listMode != activity.categoryIndex) {
				if (((SmartFinderTabState) activity.tabs.get(activity.categoryIndex)).busy == false) {
					activity.listMode = activity.categoryIndex;
					// search value
					SmartFinderActivity.clearTotalCount(activity);
					SmartFinderActivity.clearPrevContentCount(activity);
					// tab controller
					SmartFinderActivity.resetListMode(activity);
					activity.categoryNid = "40000000";
					// 데이터 조회
					((SmartFinderTabState) activity.tabs.get(activity.categoryIndex)).loader.startDefaultAction(0);
				}
				((SmartFinderTabState) activity.tabs.get(0)).listView.setVisibility(View.GONE);
				((SmartFinderTabState) activity.tabs.get(1)).listView.setVisibility(View.VISIBLE);
				((SmartFinderTabState) activity.tabs.get(2)).listView.setVisibility(View.GONE);
				activity.progressLayout.setVisibility(View.VISIBLE);
				activity.titleCountView.setVisibility(View.GONE);
				activity.searchResultView.setVisibility(View.GONE);
			}
			activity.movieButton.setSelected(false);
			activity.tvButton.setSelected(true);
			activity.musicButton.setSelected(false);
			break;

		case R.id.startSmartFinderMusicButton :
			activity.categoryIndex = 2;
			Logger.traceCall();
			if (activity.listMode != activity.categoryIndex) {
				if (((SmartFinderTabState) activity.tabs.get(activity.categoryIndex)).busy == false) {
					activity.listMode = activity.categoryIndex;
					// search value
					SmartFinderActivity.clearTotalCount(activity);
					SmartFinderActivity.clearPrevContentCount(activity);
					// tab controller
					SmartFinderActivity.resetListMode(activity);
					activity.categoryNid = "50000000";
					// 데이터 조회
					((SmartFinderTabState) activity.tabs.get(activity.categoryIndex)).loader.startDefaultAction(0);
				}
				((SmartFinderTabState) activity.tabs.get(0)).listView.setVisibility(View.GONE);
				((SmartFinderTabState) activity.tabs.get(1)).listView.setVisibility(View.GONE);
				((SmartFinderTabState) activity.tabs.get(2)).listView.setVisibility(View.VISIBLE);
				activity.progressLayout.setVisibility(View.VISIBLE);
				activity.titleCountView.setVisibility(View.GONE);
				activity.searchResultView.setVisibility(View.GONE);
			}
			activity.movieButton.setSelected(false);
			activity.tvButton.setSelected(false);
			activity.musicButton.setSelected(true);
			break;
		}
	}
	
}
