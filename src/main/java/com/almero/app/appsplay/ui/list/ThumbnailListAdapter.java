/*
 * Turns a list of ContentItem2 into row views for a list or grid. The viewType chosen at
 * construction decides which ListRowView subclass is created for each new row, while recycled rows
 * are bound again in place. After binding, a row with a listThumb image takes its thumbnail from
 * the in-memory ReferenceCache. On a cache miss, an ImageLoadThread is started for that view and
 * url. loadBitmap reads the cache and can also fall back to a stored TransferRecord, whose bytes
 * it decodes and caches.
 */
package com.almero.app.appsplay.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Debug;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.CacheStore;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ExImageView;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.ReferenceCache;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 리스트에 show 하기 위한 adapter
 */
public final class ThumbnailListAdapter extends BaseAdapter
{
	/**
	 * Read only when a new row is created, so rows built earlier keep the type that was current at
	 * that time.
	 */
	int viewType;

    final int preloadCount = 20;
	
	/**
	 * Holds the row most recently created or rebound; bindRow works through this field, not a
	 * local variable.
	 */
	private ListRowView currentRow;

	/**
	 * Stored as passed, not copied; positions index straight into this list.
	 */
	private ArrayList items;
	
	// CategoryGridRowView row의 높이
	private int rowHeight = 0;

	/**
	 * 각 row에 함께 전달되는 부가 정보
	 */
	private HashMap extras = new HashMap();


	/**
	 * thumbnail image cache
	 */
	ReferenceCache imageCache;
	
	public Handler uiHandler;

	private Context context;

	public ThumbnailListAdapter(Context context, int viewType, ArrayList items)
	{
		imageCache = new ListPageLoader(this);
		uiHandler = new ImageHandler(this);
		
		this.context = context;
		this.viewType = viewType;
		this.items = items;
		this.rowHeight = 0;
	}

	public final int getCount()
	{
		return items.size();
	}

	public final Object getItem(int position)
	{
		return items.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * Affects only type-30 rows created after the call, since existing rows keep the height they
	 * were built with.
	 */
	public final void setRowHeight(int height)
	{
		this.rowHeight = height;
	}

	/**
	 * Creates or reuses a row, binds the item at pos together with the shared extras map, then
	 * fills the row's thumbnail.
	 */
	private ListRowView bindRow(int pos, View convertView)
	{
		String msg = "position : " + pos;
		Logger.traceEntry();
		
		ContentItem2 data = (ContentItem2) getItem(pos);
		// A new row is built only when no convertView is offered; a recycled view is cast to
		// ListRowView and reused with whatever type it was built with.
		if(convertView == null) { 
			// view type에 따라 row view 생성
			switch (viewType) {
			case 1:
				currentRow = new SearchRankingItemView(context);
				break;
			case 2:
				currentRow = new SearchResultItemView(context);
				break;
			case 3:
				currentRow = new ListItemView(context);
				break;
			case 4:
				currentRow = new WishListRowView(context);
				break;
			case 5:
				currentRow = new GroupItemDownloadView(context);
				break;
			case 6:
				currentRow = new ManSelectItemView(context);
				break;
			case 7:
				currentRow = new GroupItemDownloadView(context);
				break;
			case 8:
				currentRow = new GenreSelectItemView(context);
				break;
			case 9:
				currentRow = new CategoryRowView(context);
				break;
			case 10:
				currentRow = new CategorySubItemView(context);
				break;
			case 12:
				currentRow = new SearchResultListRowView(context);
				break;
			case 13:
				currentRow = new ManSelectItemView(context);
				break;
			case 14:
				currentRow = new NoticeListRowView(context);
				break;	
			case 28:
				currentRow = new UploadListItemView(context);
				break;
			case 30:
				currentRow = new CategoryGridRowView(context);
				// Grid rows get an explicit pixel height from rowHeight; with the default 0, the
				// row is laid out with zero height.
				currentRow.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
				break;
			case 31:
				currentRow = new MyPlayListRow(context);
				break;
			case 32:
			case 33:
				currentRow = new ContentRowView(context, viewType);
				break;
			default :
				break;
			}

			currentRow = currentRow;
			// The item count is passed only when a row is created, so recycled rows keep the count
			// from the time they were built.
			currentRow.setItemCount(this.getCount()); 
			currentRow.initViews();			

		} else {
			currentRow = (ListRowView) convertView;
		}
		
		// Binding runs on every call, for new and recycled rows alike, so bindItem has to
		// overwrite any state left from a previous item.
		currentRow.bindItem(data, extras);
		
        // Rows without a listThumb view skip thumbnail loading entirely.
        ExImageView ivImage = (ExImageView) currentRow.findViewById(R.id.listThumb);        
        if (ivImage != null){
        	msg = "data.getThumbnailUrl()=" + data.getThumbnailUrl();
        	Logger.traceCall();
        	try {
                // Only the cache is consulted here (loadFromNetwork is false). Each miss on each
                // bind starts its own ImageLoadThread for this view and url.
                Bitmap bitmap = loadBitmap (data.getThumbnailUrl(), false);
                if (bitmap != null)  ivImage.setImageBitmap(bitmap); 
                else new ImageLoadThread(this, ivImage, data.getThumbnailUrl()).start();
        	}  catch (OutOfMemoryError e) {
        		e.printStackTrace();
        		Logger.traceCall();
                Bitmap bitmap = loadBitmap (data.getThumbnailUrl(), false);
                if (bitmap != null)  ivImage.setImageBitmap(bitmap);
                else {
                	String source = data.getThumbnailUrl();
                	new ImageLoadThread(this, ivImage, source).start();
                }
        	}
         }

		return currentRow;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
    {
		return bindRow(position, convertView);
	}

	/**
	 * Bitmap을 가져오기 위함
	 * @param   : String key, Boolean loadFromNetwork
	 * @return  : Bitmap bitmap
	 */
    protected Bitmap loadBitmap(String key, Boolean loadFromNetwork){
	    Bitmap bitmap = null;

	    try {
	    	bitmap = (Bitmap) imageCache.get(key);	    	
		    if (bitmap == null && loadFromNetwork) {
		    	Object obj = CacheStore.loadObject(key);
		    	TransferRecord record = (TransferRecord)obj;

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPurgeable = true; //reclaim되는 것 허용
				options.inDither = true;

				// A missing record leaves the bitmap null, so nothing is put in the cache.
				if (record != null) {
					bitmap	= BitmapFactory.decodeByteArray((byte[])record.stats.error, 0, ((byte[])record.stats.error).length, options);
				}
				if (bitmap != null) {
					imageCache.put(key, bitmap);
				}
		    }
	    } catch(OutOfMemoryError e) {
		    	try {
		    		// Byte counts are divided by 1024*1024 and printed to three decimals; for
		    		// example, 16777216 bytes prints as 16.000.
		    		DecimalFormat deciTotal = new DecimalFormat("##0.000");
					String  msg = "TotalVM:" + deciTotal.format(Runtime.getRuntime().totalMemory()/(1024.0*1024.0)) + "    " +
							  "FreeVM:" + deciTotal.format(Runtime.getRuntime().freeMemory()/(1024.0*1024.0)) + "    " +
							  "NativeHeap:" + deciTotal.format(Debug.getNativeHeapSize()/(1024.0*1024.0)) + "    " +
							  "NativeHeapAllocated:" + deciTotal.format(Debug.getNativeHeapAllocatedSize()/(1024.0*1024.0)) + "    " +
							  "NativeHeapFree:" + deciTotal.format(Debug.getNativeHeapFreeSize()/(1024.0*1024.0));
					Logger.traceMark();
					
					msg = "LocalObject:" + Debug.getBinderLocalObjectCount() + "   " +
							"DeathObject:" + Debug.getBinderDeathObjectCount() + "   " +
							"GlobalAllocCount:"+Debug.getGlobalAllocCount() + 
							"  Debug.NativeHeap:" + Debug.getNativeHeapAllocatedSize(); 
					Logger.traceMark();
				} catch (Exception e1) {
					
				}
	    } catch (Exception e) {
	    	String  msg = e.getMessage() + " : " + e.getLocalizedMessage();
	    	Logger.traceEntry();
	    }
	    return bitmap;
    }
}
