/*
 * Base CursorAdapter that builds one row view class per list type, binds each cursor row into it
 * and lazily fills its thumbnail. getView reads the row item, binds it and then tries the image
 * cache. On a miss it shows a placeholder and starts a CursorImageLoaderThread, which calls
 * loadBitmap with loading enabled and posts the result to imageHandler. The URL stored as the
 * thumbnail's tag lets the handler ignore results for rows recycled since. A string-keyed Bundle
 * map is passed to every bound row.
 */
package com.almero.app.appsplay.ui.list;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.CacheStore;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ExImageView;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.DisplayUtils;
import com.almero.app.appsplay.util.ReferenceCache;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * CursorAdapter를 상속 받은 Adapter Class
 * AlphabetCursorAdapter 에서 상속 받는다
 */
public abstract class BaseCursorListAdapter extends CursorAdapter
{	
	private Context context;
    /**
     * Chooses the row view class in createViewForType; type 29 also skips resizing and type 32
     * adds preload and download headers.
     */
    private int viewType = 0;
    private ListRowView rowView;	
	/**
	 * Bundles by key, filled by putBundle and passed to every row's bindItem.
	 */
	private HashMap bundleCache;
	private Boolean autoLoad;

	public BaseCursorListAdapter(Context context, Cursor paramCursor, boolean paramBoolean, int type)
	{
		super(context, paramCursor, paramBoolean);
		this.autoLoad = Boolean.valueOf(paramBoolean);
		this.context = context;
		this.viewType = type;
		this.bundleCache = new HashMap();
		// -1 means no row has yet received the download header in type 32.
		this.lastPosition = -1;
	}

	/**
	 * Must stay declared above imageCache, because field initializers run in order and
	 * CursorImageCache reads this value.
	 */
	final int defaultCacheSize = 20;

    ReferenceCache imageCache = new CursorImageCache(this);

	@Override
	public View newView(Context paramContext, Cursor paramCursor,
            ViewGroup paramViewGroup)
    {					
		this.rowView = createViewForType();				
		this.rowView.initViews();
		
		return null;
    }
	
	private int lastPosition = -1;
	
	/**
	 * Overrides CursorAdapter's own getView and never calls newView or bindView; rows are built or
	 * recycled here instead.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{		
		if (convertView == null)
		{
			Logger.traceCall();
			this.rowView = createViewForType();
			this.rowView.initViews();
		}
		else
		{
			Logger.traceCall();
			this.rowView = (ListRowView) convertView;
		}
		
		ContentItem2 item = ContentDatabase.readItemAt(getCursor(), position);
		if(item!=null) {
			ContentItem2 data = item;
			String logMessage = "111111111 m_oRow.setListData data=" + data.getContentId() + ";position=" + position;
			Logger.traceCall();
			
			this.rowView.bindItem(data, bundleCache);
			
	        this.rowView.bindCursor(getCursor(), data, position);
	        
	        // Type 32 headers: row 0 gets the preload title if it is preloaded. The first
	        // non-preloaded row to be drawn gets the download title, and its position is
	        // remembered so redraws keep it. Preload flags Y, Y, N, N give preload at 0 and
	        // download at 2.
	        if(viewType == 32){
	        	boolean isPre = data.getPreloadYN().equals("Y");
	        	
	        	if(position == 0 && isPre){
	        		rowView.setTitle(this.context.getResources().getString(R.string.vegaapp_preload_app));
	        	}else if(!isPre && (lastPosition < 0  || lastPosition == position)){
	        		lastPosition = position;
	        		rowView.setTitle(this.context.getResources().getString(R.string.vegaapp_download_app));
	        	}else {
	            	rowView.setTitle(null);
	            }
	        }
	        
			ExImageView thumbnail = ((ExImageView) this.rowView.findViewById(R.id.listThumb));
	        
			
	        String sThumbnail = data.getThumbnailUrl();
	        
	        if(thumbnail != null)
	        {
	        	// The handler compares this tag with the loaded URL, so a recycled view that has
	        	// since been rebound to another URL keeps its newer image.
	        	thumbnail.setTag(sThumbnail);	// ListView Image Lazy-Loading을 위해 Url값을 tag에 Set
	        	
		        // false means cache only, so no decoding happens on this thread.
		        Bitmap bitmap = loadBitmap(sThumbnail, Boolean.valueOf(false));
		        if(bitmap != null) {
		        	thumbnail.setImageBitmap(bitmap);
		        }
		        else
		        {
		        	// URLs containing mangoIcon get the player icon, which the handler also leaves
		        	// in place.
		        	if(sThumbnail != null && sThumbnail.contains("mangoIcon"))
		        		thumbnail.setImageResource(R.drawable.icon_mangoplayer);
		        	else
		        		thumbnail.setImageResource(R.drawable.defaultimg_list);
		        	
		        	// Starts one thread per cache miss; its result reaches the view through
		        	// imageHandler.
		        	new CursorImageLoaderThread(this, thumbnail, sThumbnail).start();
		        }
	        }
		}
		else {
			Logger.traceCall();
			
			// No item could be read at this position, so an unbound fresh row is returned.
			this.rowView = createViewForType();
			this.rowView.initViews();
		}
		
		return rowView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {}

	/**
	 * Created during construction, so it binds to that thread's Looper and handleMessage runs
	 * there.
	 */
	public Handler imageHandler = new CursorImageHandler(this);

    /**
     * Returns the cached bitmap for the key. When b is true and the cache misses, http URLs are
     * decoded from the bytes in CacheStore's record (stats.error, length stats.bytes), and other
     * strings are read as a file and scaled to 194 by 194. New bitmaps are cached before resizing.
     * Every non-null result except for type 29 is then resized to ListConfig.pageSize, so cache
     * hits are resized again on each call. Exceptions and OutOfMemoryError are logged and yield
     * whatever bitmap was obtained, possibly null.
     */
    protected final Bitmap loadBitmap(String paramString, Boolean b)
    {
    	Bitmap bitmap = null;
      try
      {
    	bitmap = (Bitmap)imageCache.get(paramString);
        if ((bitmap == null) && (b))
        {
        	 // The record is fetched even for file paths but is used only for http URLs.
        	 TransferRecord localTransferRecord = (TransferRecord)CacheStore.loadObject(paramString);
        	        	 
            BitmapFactory.Options localOptions = new BitmapFactory.Options();
            localOptions.inPurgeable = true;
            localOptions.inDither = true;
            
            if (paramString.startsWith("http")) {
            	if(localTransferRecord != null)
            		bitmap = BitmapFactory.decodeByteArray(
            				(byte[])localTransferRecord.stats.error, 
            				0,
            				(int) localTransferRecord.stats.bytes,
            				localOptions);
            }
            else
            {
            	File moImgFile = null;
        		moImgFile =  new File(paramString);
        		if(moImgFile.exists())
        		{
        			try {
        				// If decodeFile yields nothing, the scale call throws, which is logged and
        				// leaves bitmap null.
        				bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(paramString),
        						194, 194, true);
        			} catch (Exception e) {
        				Logger.traceCall();
        			}
        		}
            }
               
            if (bitmap != null) {
              imageCache.put(paramString, bitmap);
            }
          }          
          if ((bitmap != null) && (this.viewType != 29))
          {
            bitmap = DisplayUtils.resizeBitmap(bitmap, ListConfig.pageSize, true);
          }
        }
      catch (OutOfMemoryError localOutOfMemoryError) {
    	  // Memory figures are gathered for the trace; any Exception raised while gathering them
    	  // is swallowed.
    	  try
    	  {
    		  DecimalFormat df = new DecimalFormat("##0.000");
    		
    		  StringBuilder strMem = new StringBuilder()
    				.append("TotalVM:")
    				.append(df.format((double) Runtime.getRuntime().totalMemory()
    						/ (1024.0D * 1024.0D)))
    				.append("    FreeVM:")
    				.append(df.format((double) Runtime.getRuntime().freeMemory()
    						/ (1024.0D * 1024.0D)))
    				.append("    NativeHeap:")
    				.append(df.format((double) Debug.getNativeHeapSize()
    						/ (1024.0D * 1024.0D)))
    				.append("    NativeHeapAllocated:")
    				.append(df.format((double) Debug.getNativeHeapAllocatedSize()
    						/ (1024.0D * 1024.0D)))
    				.append("    NativeHeapFree:")
    				.append(df.format((double) Debug.getNativeHeapFreeSize()
    						/ (1024.0D * 1024.0D)));
    		
    		  Logger.traceMark();
    		
    		  StringBuilder strMem2 = new StringBuilder()
    				.append("LocalObject:")
    				.append(Debug.getBinderLocalObjectCount())
    				.append("   DeathObject:")
    				.append(Debug.getBinderDeathObjectCount())
    				.append("   GlobalAllocCount:")
    				.append(Debug.getGlobalAllocCount())
    				.append("  Debug.NativeHeap:")
    				.append(Debug.getNativeHeapAllocatedSize());
    		
    		  Logger.traceMark();
    	  } catch (Exception ex) {
    		
    	  }
      } catch (Exception localException) {
    	  String logMessage = localException.getMessage() + " : " + localException.getLocalizedMessage();
    	  Logger.traceEntry();
      }
      
      return bitmap;
    }
    
    private ListRowView createViewForType()
	{
	    // Types 17 and 19 share a row class, as do 22 and 31, while 20/21 and 32/33 pass the type
	    // on. Any other type leaves the rowView field as it was and returns that.
	    switch (this.viewType) {
	    case 1:
			this.rowView = new MyPlayRowView(this.context);
			break;
	    case 2:
			this.rowView = new GroupItemDownloadView(this.context);
			break;
	    case 3:
			this.rowView = new GenreSelectItemView(this.context);
			break;
		case 4:
			this.rowView = new ManSelectItemView(this.context);
			break;
	    case 5:
			this.rowView = new SearchSelectItemView(this.context);
			break;
        case 6:
        	this.rowView = new GridListRowView(this.context);
        	break;
	    case 7:
			this.rowView = new SearchResultItemView(this.context);
			break;
	    case 8:
		    this.rowView = new ListItemView(this.context);
			break;
	    case 9:
			this.rowView = new SearchRankingItemView(this.context);
			break;
		case 10:
			this.rowView = new RecommendSearchItemView(this.context);
			break;
	    case 12:
			this.rowView = new WishListRowView(this.context);
			break;
		case 13:
			this.rowView = new UploadListItemView(this.context);
			break;
		case 14:
			this.rowView = new MileageRowView(this.context);
			break;
		case 17:
			this.rowView = new CouponRowView(this.context);
			break;
		case 18:
			this.rowView = new NoticeListRowView(this.context);
			break;
		case 19:
			this.rowView = new CouponRowView(this.context);
			break;
		case 20:
        case 21:
        	this.rowView = new AppListItemView(this.context, this.viewType);
    		break;
		case 22:
			this.rowView = new MyPlayListRow(this.context);
			break;
		case 23:
			this.rowView = new CategoryRowView(this.context);
			break;
		case 28:
			this.rowView = new CategorySubItemView(this.context);
			break;
		case 29:
			this.rowView = new TveachDownloadItemView(this.context);
			break;
		case 31:
			this.rowView = new MyPlayListRow(this.context);
			break;
	    case 32:
	    case 33:
	    	this.rowView = new ContentRowView(this.context, this.viewType);
    		break;
	    default:
	    	break;
	    }
	    
	    return this.rowView;
	}
	
    public final void putBundle(String key, Bundle val) {
    	if (this.bundleCache != null) {
    		this.bundleCache.put(key, val);
    	}
    }
    
    public final Bundle getBundle(String key) { 	
    	return (Bundle)this.bundleCache.get(key);
    }
    
	public final void clearBundles() {
		this.bundleCache.clear();
    }
}
