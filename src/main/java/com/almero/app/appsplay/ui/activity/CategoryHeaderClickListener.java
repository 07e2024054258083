/*
 * When the header is clicked, opens the title of the first banner entry as a URL.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.ui.content.TitleSubtitleToggle;
import com.almero.app.appsplay.util.AppsPlayUtil;

/**
 * 카테고리 화면의 배너를 클릭했을 경우 첫 번째 배너 데이터로 이동하는 리스너이다.
 */
final class CategoryHeaderClickListener implements View.OnClickListener {
    
    final CategoryMainActivity activity;
    
    CategoryHeaderClickListener( final CategoryMainActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick( View i_oIgnored ) {
        // A null or empty list does nothing, and the first element must be a TitleSubtitleToggle
        // or the cast throws ClassCastException.
        if( activity.bannerDataList != null && activity.bannerDataList.size() > 0 ) {
            TitleSubtitleToggle categoryHeader = (TitleSubtitleToggle) activity.bannerDataList.get( 0 );
            AppsPlayUtil.openUrl( activity, categoryHeader.getTitle() );
        }
    }
    
}
