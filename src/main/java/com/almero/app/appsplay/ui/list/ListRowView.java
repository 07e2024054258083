package com.almero.app.appsplay.ui.list;

import android.content.Context;
import android.database.Cursor;
import android.widget.FrameLayout;

import com.almero.app.appsplay.ui.content.ContentItem2;

import java.util.HashMap;

/**
 * list 내부에 들어가는 row의 상위클래스
 */
public abstract class ListRowView extends FrameLayout
{
	/**
	 * setItemCount, setTitle and bindCursor do nothing unless a subclass overrides them.
	 * ThumbnailListAdapter calls initViews once per new row and bindItem on every getView.
	 */
	public ListRowView(Context context)
	{
		super(context);
	}

	public void setItemCount(int count){

    }

    public void setTitle(String title) {

    }
	/**
	 * view init될때 호출되는 함수
	 */
	public abstract void initViews();

	/**
	 * 해당 아이템을 row에 설정할때 사용
	 * @param   : ContentItem2 data, HashMap map
	 */
	public abstract void bindItem(ContentItem2 data, HashMap map);

	public void bindCursor(Cursor cursor, ContentItem2 item, int pos) {

    }
}
