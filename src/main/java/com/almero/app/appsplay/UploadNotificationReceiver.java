/*
 * Turns upload status broadcasts into notification updates and toasts. Each status intent carries
 * the uploaded ContentItem as Java-serialized bytes in EXTRADATA. deserializeUploadItem restores
 * it through a class-name filter, and UploadNotifier then starts, advances or finishes the
 * notification for it. Verify and cancel also delete the files listed in UPLOAD_FILES once the
 * item is restored. A notification-bar tap for a started, progressing, verifying or failed upload
 * opens the upload history screen.
 */
package com.almero.app.appsplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.almero.app.appsplay.network.check.FileUtils;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.UploadStatus;
import com.almero.app.appsplay.ui.activity.MainActivity;
import com.almero.app.appsplay.ui.activity.OptionUploadHistoryActivity;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

public class UploadNotificationReceiver extends BroadcastReceiver {

  MainActivity activity = new MainActivity();
  
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    
    if (action.equals(UploadStatus.UPLOAD_WAIT.toString())) {
      Logger.traceCall();
      byte[] EXTRADATA = intent.getByteArrayExtra("EXTRADATA");
      
      // Without decodable item bytes, the wait state is dropped and no notification is started.
      if (EXTRADATA != null) {

        ContentItem item =  deserializeUploadItem(EXTRADATA);
                
        if (item != null) {
          UploadNotifier.getInstance(context).startNotification(item);
        }
      }
    }
    else if (action.equals(UploadStatus.UPLOAD_START.toString())) {
      		
      byte[] EXTRADATA = intent.getByteArrayExtra("EXTRADATA");

      if (EXTRADATA != null) {
      
        ContentItem item =  deserializeUploadItem(EXTRADATA);
        
        if (item != null) {
          UploadNotifier.getInstance(context).updateProgress(item, 0);
        }
      }
      // The start toast is shown even when the item could not be restored.
      Toast toast = Toast.makeText(
        context, 
        context.getString(R.string.msg_toast_upload_started), 
        Toast.LENGTH_SHORT
      );
      toast.show();

    }  
    else if (action.equals(UploadStatus.UPLOAD_PROGRESS.toString())) {
      
      byte[] EXTRADATA = intent.getByteArrayExtra("EXTRADATA");
      // A missing PERCENT extra reports 0 percent.
      int progress = intent.getIntExtra("PERCENT", 0);

      if (EXTRADATA != null) {

        ContentItem item =  deserializeUploadItem(EXTRADATA);
        
        if (item != null) {
        	UploadNotifier.getInstance(context).updateProgress(item, progress);
        }

      }
    
    }
    else if (action.equals(UploadStatus.UPLOAD_VERIFY.toString())) {
    
      byte[] EXTRADATA = intent.getByteArrayExtra("EXTRADATA");
      ArrayList<CharSequence> files = intent.getCharSequenceArrayListExtra("UPLOAD_FILES");
      
      String text = context.getResources().getString(R.string.msg_toast_upload_ended);

      if (EXTRADATA != null) {

        ContentItem item =  deserializeUploadItem(EXTRADATA);
        
        if (item != null) {
        	  // Files are removed only when the item was restored; the toast below is shown either
        	  // way.
        	  UploadNotifier.getInstance(context).finishNotification(item, text, UploadStatus.UPLOAD_VERIFY);  
        	  logUploadFiles(files);
        }
      }

      Toast toast = Toast.makeText(
        context, 
        text, 
        Toast.LENGTH_SHORT
      );
      toast.show();
    
    }
    else if (action.equals(UploadStatus.UPLOAD_CANCEL.toString())) {
      Logger.traceCall();
      byte[] EXTRADATA = intent.getByteArrayExtra("EXTRADATA");
      ArrayList<CharSequence> files = intent.getCharSequenceArrayListExtra("UPLOAD_FILES");
      
      String text = context.getResources().getString(R.string.msg_toast_upload_cancel);
      
      if (EXTRADATA != null) {
        
        ContentItem item =  deserializeUploadItem(EXTRADATA);
        
        if (item != null) {
          UploadNotifier.getInstance(context).finishNotification(item, text, UploadStatus.UPLOAD_CANCEL);
          logUploadFiles(files);
        }
      }
      
      Toast toast = Toast.makeText(
        context, 
        text, 
        Toast.LENGTH_SHORT
      );
      toast.show();
    
    }
    else if (action.equals(UploadStatus.UPLOAD_ERROR.toString())) {
      // Errors finish the notification but leave any upload files in place.
      byte[] EXTRADATA = intent.getByteArrayExtra("EXTRADATA");

      String text = context.getResources().getString(R.string.msg_toast_upload_error);
      
      if (EXTRADATA != null) {

        ContentItem item =  deserializeUploadItem(EXTRADATA);
        
        if (item != null) {
          UploadNotifier.getInstance(context).finishNotification(item, text, UploadStatus.UPLOAD_ERROR);
        }
      }      
      Toast toast = Toast.makeText(
        context, 
        text, 
        Toast.LENGTH_SHORT
      );
      toast.show();
      
    }  
    else if (action.equals(UploadStatus.UPLOAD_UNKNOWN.toString())) {
      // nothing to do for an unknown upload state
    }
    else if (action.equals("android.intent.action.ALMERO_NOTIFICATION_BAR")) {
      Logger.traceCall();
      String cid = intent.getStringExtra("CONTENT_ID");
      String status = intent.getStringExtra("DESIGNHOME_UPLOAD_STATUS");
      
      // Both extras are required, and wait or cancel statuses open nothing.
      if (cid != null && status != null) {
        if (status.equals(UploadStatus.UPLOAD_START.toString())
          || status.equals(UploadStatus.UPLOAD_PROGRESS.toString())
          || status.equals(UploadStatus.UPLOAD_VERIFY.toString()) 
          || status.equals(UploadStatus.UPLOAD_ERROR.toString())
        ) {
        
          Intent uploadIntent = new Intent(context, OptionUploadHistoryActivity.class);
          ActivityStackManager.getInstance().startActivityAtDepth(context, uploadIntent, 1);
        }
        
      }
    }
  }
  
  /**
   * Deletes the files at index 1 and then index 0 of the list. Any failure is caught and printed:
   * with a one-entry list, get(1) throws before anything is deleted, and a null list deletes
   * nothing.
   */
  private static void logUploadFiles(ArrayList<CharSequence> files) {
    
    try {
      FileUtils.deleteFile(files.get(1).toString());
      FileUtils.deleteFile(files.get(0).toString());
          
      } catch (Exception e) {
        e.printStackTrace();
      }
  }
  
  /**
   * Returns the ContentItem read from raw, or null on any failure. That includes a disallowed
   * class, a proxy, truncated bytes, or an object of another type failing the cast.
   */
  private static ContentItem deserializeUploadItem(byte[] raw) {
    ByteArrayInputStream bais = null;
    ObjectInputStream ois = null;
    ContentItem item = null;
    
    try {
      bais = new ByteArrayInputStream(raw);
      ois = new ObjectInputStream(bais) {
        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
          // Every class descriptor in the stream is checked before loading, so a disallowed type
          // anywhere in the object graph aborts the whole read.
          if (!isUploadItemClass(desc.getName())) {
            throw new InvalidClassException(desc.getName(), "Unexpected class in upload data");
          }
          return super.resolveClass(desc);
        }

        @Override
        protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
          throw new InvalidClassException("Proxy classes are not expected in upload data");
        }
      };
      item = (ContentItem) ois.readObject();
      ois.close();
      bais.close();
      } 
    catch (IOException ioe) {
      ioe.getMessage();
      Logger.traceEntry();
      } 
    catch (ClassNotFoundException cnfe) {
      cnfe.getMessage();
      Logger.traceEntry();
      } 
    catch (Exception e) {
      e.getMessage();
      Logger.traceEntry();
      } 
    finally {
      try { 
        // Closing again here covers the paths where readObject threw before the explicit close
        // calls ran.
        if (ois != null) ois.close();
        if (bais != null) bais.close();
        } 
      catch (Exception ee) {
        ee.toString();
        Logger.traceCall();
        }
      }
    return item;
  }

  private static boolean isUploadItemClass(String name) {
    String component = name;
    if (component.startsWith("[")) {
      while (component.startsWith("[")) {
        component = component.substring(1);
      }
      if (component.length() == 1) {
        return true;
      }
      if (component.startsWith("L") && component.endsWith(";")) {
        component = component.substring(1, component.length() - 1);
      }
    }
    return component.startsWith("com.almero.app.appsplay.")
        || component.startsWith("java.lang.")
        || component.startsWith("java.util.")
        || component.startsWith("java.math.");
  }
  
}
