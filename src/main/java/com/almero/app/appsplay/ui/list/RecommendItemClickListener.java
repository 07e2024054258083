package com.almero.app.appsplay.ui.list;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.activity.PrizewinnerActivity;
import com.almero.app.appsplay.ui.content.EventItem;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.AppsPlayUtil;

/**
 * @Class Name : RecommendItemClickListener.java
 * @Description : 추천탭의 이벤트 아이템에 대한 클릭 시 이벤트를 처리하는 리스너 클래스
 *
 */
final class RecommendItemClickListener implements android.view.View.OnClickListener {
	final RecommendItemView owner;

	RecommendItemClickListener(RecommendItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {

		if (view.getTag() != null) {
			//url 클릭시 
			if(view.getTag().toString().startsWith("http:") || view.getTag().toString().startsWith("https:") || view.getTag().toString().startsWith("detail:") ){
				AppsPlayUtil.openUrl(this.owner.context, view.getTag().toString());
			}
			//이벤트 당첨자 발표
			else if (view.getTag() instanceof EventItem){
				// Only an EventItem tag reaches this cast; any other tag that is not a URL
				// is ignored.
				EventItem EvItem = (EventItem)view.getTag();
			    // The winner screen gets the event's fields as extras under these key names.
			    Intent intent = new Intent(owner.context, PrizewinnerActivity.class);
			    intent.putExtra("CONTENT_TITLE", EvItem.title);
			    intent.putExtra("CONTENT_LINK_URL", EvItem.linkUrl);
			    intent.putExtra("CONTENT_START_DATE", EvItem.startDate);
			    intent.putExtra("CONTENT_END_DATE", 	 EvItem.endDate);
			    intent.putExtra("CONTENT_DESCRIPTION",    EvItem.description);
			    ActivityStackManager.getInstance().startActivityAtDepth(owner.context, intent,8);
			}
		}

	}
}
