/*
 * Maps a clicked list position to an entry of AppConfig.CategoryList and opens that category by
 * its ID, using the application context.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.CategoryItem;
import com.almero.app.appsplay.util.AppsPlayUtil;

/**
 * 카테고리 클릭에 대한 처리를 담당하는 리스너이다. 선택된 카테고리의 ID 로 해당 카테고리를 연다.
 */
final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    
    final CategoryMainActivity activity;
    
    CategoryItemClickListener( final CategoryMainActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick( AdapterView<?> a_oParent, View a_oView, int a_nIndex, long a_oId ) {
        Logger.traceMark();
        // Positions at or beyond getCategoryCount() are ignored, so with a count of 5 a click on
        // index 5 or later opens nothing.
        if( a_nIndex < AppsPlayUtil.getCategoryCount() ) {
            
            AppsPlayUtil.openCategory( activity.getApplicationContext(), ((CategoryItem) AppConfig.CategoryList.get( a_nIndex )).getCategoryId(), null );
        }
    }
    
}
