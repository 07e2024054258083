/*
 * List adapter over an ArrayList of items, drawn with recommendation row views chosen by type. Row
 * views receive the adapter in bindData, and loadImage starts an ImageLoaderThread. That thread
 * calls loadBitmap with loading enabled and posts to imageHandler, which sets the image and
 * maintains pendingImages. The image cache, the handler and the pending list are shared by all
 * rows and loader threads.
 */
package com.almero.app.appsplay.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Debug;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.CacheStore;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.util.ReferenceCache;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 이미지 로딩을 위해 Cache, Handler, Thread, Data Class 사용
 */
public final class ListItemAdapter extends BaseAdapter
{	
	private ArrayList items;
	private Context context;
	/**
	 * Size given to AdapterImageCache; it is declared above imageCache because field initializers
	 * run in order.
	 */
	final int loadLimit = 10;

    private int viewType = 0;
    /**
     * Last created or recycled row view, carried in this field across getView calls.
     */
    private RecommendListItemView currentView;
	
    ReferenceCache imageCache = new AdapterImageCache(this);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{		
		String logMessage = "position : " + position;
		Logger.traceEntry();
		Object item = getItem(position);
		
		if (convertView == null)
		{
			// Types 26 and 27 share the review view. Any other type leaves currentView as it was
			// before initViews is called on it.
			switch (viewType) {
			case 24:
				this.currentView = new RecommendRowView(context);
				break;
			case 25:
				this.currentView = new RecommendItemView(context);
				break;
			case 26:
			case 27:
				this.currentView = new RecommendReviewView(context);
				break;

			default:
				break;
			}
		
			this.currentView.initViews();
	        
		}
		else
		{
			this.currentView = (RecommendListItemView) convertView;
		}
		this.currentView.bindData(item, this);
		return this.currentView;
	}

    /**
     * Created during construction, so its messages are handled on the constructing thread's
     * Looper.
     */
    public Handler imageHandler = new AdapterImageHandler(this);
	
	/**
	 * items must be an ArrayList because it is cast here; getCount and getItem read it directly.
	 */
	public ListItemAdapter(Context c, int type, Object items)
	{
		this.context = c;
		this.viewType = type;
		this.items = (ArrayList)items;
		this.pendingImages = new ArrayList();
	}

	@Override
	public final int getCount()
	{
		return this.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * Returns at once, and the image arrives later through imageHandler. Each call starts its own
	 * thread.
	 */
	protected final void loadImage(ImageView v, String url)
	{
		ImageLoaderThread thread;
		thread = new ImageLoaderThread(this, v, url);
		thread.start();
	}	
		
	/**
	 * Entries whose load produced no bitmap; AdapterImageHandler adds and removes them, comparing
	 * with ImageData.equals.
	 */
	ArrayList pendingImages;

	public final ArrayList getPendingImages() {

		return this.pendingImages;

	}

	/**
	 * Returns the cached bitmap. When b is true and the cache misses, it decodes the whole byte
	 * array held in CacheStore's record for the key (stats.error) and caches the result. Unlike
	 * the cursor adapter there is no file-path branch and no resizing. Exceptions and
	 * OutOfMemoryError are logged and give null or the bitmap already found.
	 */
	protected final Bitmap loadBitmap(String paramString, Boolean b)
	{
		Bitmap m_bitmap = null;
		
	    try	{
	    	m_bitmap = (Bitmap)this.imageCache.get(paramString);
	        if (m_bitmap == null && b) {
	        	TransferRecord localTransferRecord = 
	        		(TransferRecord)CacheStore.loadObject(paramString);
	        	
	          BitmapFactory.Options localOptions = new BitmapFactory.Options();
	          localOptions.inPurgeable = true;
	          localOptions.inDither = true;
	          
	          if (localTransferRecord != null)
	          	        	  
	        	  m_bitmap = 
	        		  BitmapFactory.decodeByteArray((byte[])localTransferRecord.stats.error,
	        			  0, ((byte[])localTransferRecord.stats.error).length, localOptions);
	          	          
	          if (m_bitmap != null) {
	        	  imageCache.put(paramString, m_bitmap);
	          }
	        }
	      }
	      catch (OutOfMemoryError localOutOfMemoryError) {
	    	// Memory figures are built for the trace only; any Exception raised while building
	    	// them is swallowed.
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
	      return m_bitmap;
		   
	}
}
