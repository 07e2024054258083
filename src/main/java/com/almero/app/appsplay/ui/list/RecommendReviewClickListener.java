package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.util.AppsPlayUtil;

/**
 * @Class Name : RecommendReviewClickListener.java
 * @Description : 추천탭의 리뷰 아이템에 대한 클릭 시 이벤트를 처리하는 리스너 클래스
 *
 */
final class RecommendReviewClickListener implements android.view.View.OnClickListener {
	final RecommendReviewView owner;

	RecommendReviewClickListener(RecommendReviewView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {

		// Every tag RecommendReviewView sets is a link URL. Views with no tag do nothing when
		// tapped.
		if (view.getTag() != null) {
			//url 클릭시 
			AppsPlayUtil.openUrl(this.owner.context, view.getTag().toString());
		}
	}
}
