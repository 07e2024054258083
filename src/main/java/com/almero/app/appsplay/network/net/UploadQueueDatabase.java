/*
 * Keeps upload jobs as rows of the upload_queue table, each with an id taken from the PartList
 * label, a status string and the serialized PartList in obj. enqueue adds or refreshes a waiting
 * row and starts UploadService; rows then move through statuses by updateStatus and are read back
 * oldest-first by getFirstWithStatus or newest-first by the list methods. Each query method gets
 * its own database handle and closes it in finally, so nested calls such as insertOrUpdate calling
 * hasActiveEntry open and close separate handles. Errors are logged and turned into defaults: 0,
 * null, UNKNOWN, false, or the items read so far.
 */
package com.almero.app.appsplay.network.net;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.DatabaseHelper;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;

import java.io.IOException;
import java.util.ArrayList;

public final class UploadQueueDatabase extends DatabaseHelper
{
   /**
    * Set only after resetStaleStatus commits; being static and volatile, one successful cleanup
    * covers every instance and thread in the process, while a failed one is retried on the next
    * call.
    */
   private static volatile boolean isInitCorrected = false;
   static final String TABLE_NAME = "upload_queue";
   public static String getTableName()
   {
      return TABLE_NAME;
   }


   public UploadQueueDatabase(final Context context)
   {
      super(context);
   }

   /**
    * enqueue
    *
    * @param part the part list to be enqueued
    */
   public synchronized void enqueue(final PartList part)
      {
       try {
       String cid = part.label;
       String message = "UploadQueue, id : " + cid;
       Logger.traceCall();
       // Multiplied by each write result: insert returns the new row id or -1 and update returns
       // the number of rows changed, so a failed or no-op write leaves it at 0 or below.
       long isSuccess = 1;
       byte[] rawPartList = NetworkHelper.serialize(part);
       // The array has one element, so the single pass has i equal to length - 1: status WAIT and
       // id cid are always set and cid is never cleared, giving one row of status, id and obj.
       ContentValues[] value = new ContentValues[1];

        // an entry that is already being uploaded is left alone
        if (hasActiveEntry(cid)) {
            final UploadStatus status = getStatus(cid);
            if (status == UploadStatus.UPLOAD_PROGRESS || status == UploadStatus.UPLOAD_START)
               return;
        }

        for (int i = 0; i < value.length; i++) {
         value[i] = new ContentValues();
            if (i == (value.length - 1)) {
               value[i].put("status", UploadStatus.UPLOAD_WAIT.toString());
               value[i].put("id", cid);
            } else {
               cid = null;
            }
            value[i].put("obj", rawPartList);
            isSuccess *= insertOrUpdate(cid, value[i]);
         }

         if (isSuccess <= 0) {
            String failMessage = "Fail (cid : "+ cid +")";
            Logger.traceEntry();
            // The IOException is caught just below and only logged, so enqueue never reports
            // failure to its caller.
            throw new IOException("Add Queue Fail");
         } else {
            // Listeners hear about the waiting row only after the write returned a positive
            // result.
            broadcastStatus(cid, UploadStatus.UPLOAD_WAIT);  
            String successMessage = "Success (cid : "+ cid +")";
            Logger.traceEntry();
         }
      
       }catch (Exception e) {
           String message = "Error 발생 : " + e.getMessage();
           Logger.traceEntry();
           e.printStackTrace();
       }
        // Outside the try, so UploadService is started after a failed write too; only the early
        // return for a started or in-progress row skips it.
        Intent i = new Intent(AtlasApplication.getContext(), UploadService.class);
        AtlasApplication.getContext().startService(i);
   }

   /**
    * insertOrUpdate
    *
    * Updates the row when an active entry with this id exists, inserts a new row otherwise.
    */
   private long insertOrUpdate(final String cid, final ContentValues value)
   {
      long insertRow = 0;
      SQLiteDatabase database = null;
      try
      {
         // hasActiveEntry opens and closes its own handle before the writable one is opened here.
         boolean isExist = hasActiveEntry(cid);
         database = getWritableDatabase();
         database.beginTransaction();
         if (isExist) {
             // Updates every row with this id, including completed or verified rows that share it,
             // and returns how many changed.
             insertRow = database.update(TABLE_NAME, value, "id = ?", new String[] { cid });
         } else {
            // With no active row a new row is inserted even when a completed or verified row
            // already has this id, so one id can have several rows.
            insertRow = database.insert(TABLE_NAME, null, value);
         }
            
         // endTransaction commits only when setTransactionSuccessful ran, so an exception in the
         // write rolls back and leaves insertRow at 0.
         database.setTransactionSuccessful();
      }
      catch (Exception e)
      {
         String message = "Error : " + e.getMessage();
         Logger.traceEntry();
      }
      finally
      {
         if (database != null)
         {
            database.endTransaction();
            database.close();
         }
      }
       return insertRow;
   }

   /**
    * getFirstWithStatus
    *
    * @param status to get
    * @return Result
    */
   public synchronized PartList getFirstWithStatus(final UploadStatus status)
   {
      // Opened outside the try, so a failure to open the database propagates to the caller instead
      // of returning null.
      SQLiteDatabase database = getReadableDatabase();
      Cursor cursor = null;
      try
      {
         PartList part = null;
        // Ordering by rowid with limit 1 gives the earliest-inserted row with this status; update
        // keeps a row's rowid, so a re-enqueued item keeps its old place.
        String sql = "SELECT obj FROM " + TABLE_NAME +
                " where status = '" + status.toString() + "' order by rowid limit 1";
         cursor = database.rawQuery(sql, null);
         String message = "Cursor Count : " + cursor.getCount();
         Logger.traceEntry();

         // A deserialization failure lands in the catch and yields null, the same result as no
         // matching row.
         if (cursor.moveToNext())
            part = (PartList) NetworkHelper.deserialize(cursor.getBlob(0));
         
         return part;
      }
      catch (Exception e)
      {
         String message = "Error 발생 : " + e.getMessage();
         Logger.traceEntry();
         return null;
      }
      finally
      {
         if (cursor != null)
            cursor.close();
         if (database != null)
            database.close();
      }
   }

   /**
    * delete contentID
    *
    */
   public synchronized void deleteQueue(String cid)
   {
      SQLiteDatabase database = null;

      try
      {
         database = getWritableDatabase();
         database.beginTransaction();
         // Removes every row with this id whatever its status; an id with no rows changes nothing.
         database.execSQL("DELETE FROM " + UploadQueueDatabase.TABLE_NAME + " WHERE id = ?", new Object[] { cid });
         database.setTransactionSuccessful();
      }
      catch (Exception e)
      {
         String message = "Exception : " + e.getMessage();
         Logger.traceEntry();
      }
      finally
      {
         if (database != null)
         {
            database.endTransaction();
            database.close();
         }
      }
      String message = "cid : " + cid;
      Logger.traceEntry();
   }

   /**
    * delete queue
    *
    */
   public void removeItem(PartList part)
   {
       String message = "UploadQueue, delete queue id : " + part.label;
       Logger.traceCall();

       // Matches by label only, so all rows that share the label are removed.
       deleteQueue(part.label);
   }
   
   /**
    * cancel upload
    *
    */
   public void cancelItem(String cid)
   {
       String message = "UploadQueue, cancel queue id : " + cid;
       Logger.traceCall();

       // UploadService.cancel is called before the row is marked CANCEL; resetStaleStatus later
       // deletes CANCEL rows on its single effective run per process.
       UploadService.cancel(cid);

       updateStatus(cid, UploadStatus.UPLOAD_CANCEL);
       Logger.traceEntry();
   }
   
   /**
    * cancel upload
    *
    */
   public static void cancelUpload(String cid)
   {        
       // Unlike cancelItem, the row's status is left unchanged.
       UploadService.abort(cid);
   }

   /**
    * pause upload
    *
    */
   public synchronized void pauseAll()
   {
      PartList part = null;
      Logger.traceEntry();
       // Each pass re-reads the oldest row and sets it to paused, which removes it from the next
       // query. The loop ends once no row has this status, or when a row cannot be set to paused.
       // Waiting rows are paused first, then
       // started ones, then ones in progress, and the upload threads are stopped last.
       while((part = getFirstWithStatus(UploadStatus.UPLOAD_WAIT)) != null) {
           Logger.traceEntry();
           // Re-reads the oldest row already fetched by the loop condition, so each pass runs the
           // query twice.
           part = getFirstWithStatus(UploadStatus.UPLOAD_WAIT);
           if (part != null)
           {
               updateStatus(part.label, UploadStatus.UPLOAD_PAUSE);
               // updateStatus swallows its exceptions, so the status is read back; if the row
               // stayed WAIT the next pass would fetch it again and the loop would never end.
               if (getStatus(part.label) != UploadStatus.UPLOAD_PAUSE)
                   break;
               broadcastStatus(part.label, UploadStatus.UPLOAD_PAUSE);
           }
       }
       
       while((part = getFirstWithStatus(UploadStatus.UPLOAD_START)) != null) {
           Logger.traceEntry();
           part = getFirstWithStatus(UploadStatus.UPLOAD_START);
           if (part != null)
           {
               updateStatus(part.label, UploadStatus.UPLOAD_PAUSE);
               if (getStatus(part.label) != UploadStatus.UPLOAD_PAUSE)
                   break;
               broadcastStatus(part.label, UploadStatus.UPLOAD_PAUSE);
           }
       }
       
       while((part = getFirstWithStatus(UploadStatus.UPLOAD_PROGRESS)) != null) {
           Logger.traceEntry();
           part = getFirstWithStatus(UploadStatus.UPLOAD_PROGRESS);
           if (part != null)
           {
               updateStatus(part.label, UploadStatus.UPLOAD_PAUSE);
               if (getStatus(part.label) != UploadStatus.UPLOAD_PAUSE)
                   break;
               broadcastStatus(part.label, UploadStatus.UPLOAD_PAUSE);
           }
       }

       // Runs even when a loop ended early on a failed update.
       UploadService.stopAll();
   }

   /**
    * updateStatus
    *
    * @param status new status
    */
   public synchronized void updateStatus(final String cid, final UploadStatus status)
   {
       
      // A null cid or status returns without touching the table.
      if (cid == null || status == null) {
         // Index 1 of the stack trace is the caller of updateStatus, used to name in the message
         // where the null argument came from.
         StackTraceElement ste = new Throwable().fillInStackTrace().getStackTrace()[1];
         String methodName = ste.getClassName()
               + "." + ste.getMethodName()
               + "() Line " + ste.getLineNumber();
         String message = methodName + "\uc5d0\uc11c \uc804\ub2ec\ub41c \uc778\uc790";
         Logger.traceMark();
         return;
      }
      
      SQLiteDatabase database = null;
      try
      {
         database = getWritableDatabase();
         database.beginTransaction();
         // The status goes in as the UploadStatus string and the id as a bound argument; every row
         // with this id gets the new status.
         database.execSQL("UPDATE " + TABLE_NAME + " SET status = '" + status.toString() + "' WHERE id = ?", new Object[] { cid });
         database.setTransactionSuccessful();
      }
      catch (Exception e)
      {
         String message = "Exception : " + e.getMessage();
         Logger.traceEntry();
      }
      finally
      {
         if (database != null)
         {
            database.endTransaction();
            database.close();
         }
      }
   }

   /**
    * getStatus
    *
    * @param cid contentId to get the status of
    * @return Result
    */
   public synchronized UploadStatus getStatus(final String cid)
   {
      SQLiteDatabase database = null;
      Cursor cursor = null;
      // UNKNOWN is the result when no row has this id or the query throws; with several rows for
      // one id, the first row the cursor returns decides.
      UploadStatus status = UploadStatus.UPLOAD_UNKNOWN;
      try
      {
         database = getReadableDatabase();
         cursor = database.rawQuery("SELECT status FROM " + TABLE_NAME + " where id = ?;", new String[] { cid });

         if (cursor.moveToNext())
            status = UploadStatus.fromValue(cursor.getString(0));
      }
      catch (Exception e)
      {
         String message = "Exception : " + e.getMessage();
         Logger.traceMark();
         return status;
      }
      finally
      {
         if (cursor != null)
            cursor.close();
         if (database != null)
            database.close();
      }
      return status;
   }

   /**
    * hasActiveEntry
    *
    * @return true when an entry with this id exists that is neither complete nor being verified
    */
   private synchronized boolean hasActiveEntry(final String cid)
   {
      // Opened outside the try, so a failure to open the database propagates rather than returning
      // false.
      SQLiteDatabase database = getReadableDatabase();
      Cursor cursor = null;
      try
      {
         // An id whose only rows are COMPLETE or VERIFY counts as inactive and gives false, as
         // does a query error.
         String query = "SELECT status FROM " + TABLE_NAME + " where id = ? AND status != '"+UploadStatus.UPLOAD_COMPLETE.toString()+"' AND status != '"+UploadStatus.UPLOAD_VERIFY.toString()+"';";
         cursor = database.rawQuery(query, new String[] { cid });
         String message = "count : " + cursor.getCount();
         Logger.traceEntry();
         return (cursor.getCount() > 0) ? true : false;
      }
      catch (Exception e)
      {
         String message = "Exception : " + e.getMessage();
         Logger.traceMark();
         return false;
      }
      finally
      {
         if (cursor != null)
            cursor.close();
         if (database != null)
            database.close();
      }
   }
   
   /**
    * @return queued items in error, wait, start or progress state, newest first
    */
   public synchronized ArrayList getPendingItems()
   {
      SQLiteDatabase database = getReadableDatabase();
      ArrayList returnParts = new ArrayList();
      PartList part = null;
      Cursor cursor = null;
       
      try
      {
         // Paused, cancelled, completed and verified rows are left out, so a paused item does not
         // appear here; rowid DESC puts the latest-inserted row first.
         String queryContentName = "SELECT obj FROM " + TABLE_NAME +
                 " where status = '" + UploadStatus.UPLOAD_ERROR.toString() + "'" +
                 " OR status = '" + UploadStatus.UPLOAD_WAIT.toString() + "'" +
                 " OR status = '" + UploadStatus.UPLOAD_START.toString() + "'" +
                 " OR status = '" + UploadStatus.UPLOAD_PROGRESS.toString() + "' order by rowid DESC";
         
           cursor = database.rawQuery(queryContentName, null);

           String message = "Cursor Count : " + cursor.getCount();
           Logger.traceEntry();

         while (cursor.moveToNext())
         {
            // A row that fails to deserialize ends the loop in the catch, which returns the items
            // read before it.
            part = (PartList) NetworkHelper.deserialize(cursor.getBlob(0));
            returnParts.add(part);
         }
         return returnParts;
      }
      catch (Exception e)
      {
          String message = "Error 발생 : " + e.getMessage();
          Logger.traceEntry();
          return returnParts;
      }
      finally
      {
         if (cursor != null)
            cursor.close();
         if (database != null)
            database.close();
      }
      
   }

    /**
    * @return queued items in error state, newest first
    */
   public synchronized ArrayList getErrorItems()
   {
      SQLiteDatabase database = getReadableDatabase();
      ArrayList returnParts = new ArrayList();
      PartList part = null;
      Cursor cursor = null;

      try
      {
         String queryContentName = "SELECT obj FROM " + TABLE_NAME + " where status = '" + UploadStatus.UPLOAD_ERROR.toString() + "' order by rowid DESC";
         cursor = database.rawQuery(queryContentName, null);

         String message = "Cursor Count : " + cursor.getCount();
         Logger.traceEntry();

         while (cursor.moveToNext())
         {
            // As in getPendingItems, a bad row stops reading and the items gathered so far are
            // returned.
            part = (PartList) NetworkHelper.deserialize(cursor.getBlob(0));
            returnParts.add(part);
         }
         return returnParts;
      }
      catch (Exception e)
      {
         String message = "Error 발생 : " + e.getMessage();
         Logger.traceEntry();
         return returnParts;
      }
      finally
      {
         if (cursor != null)
            cursor.close();
         if (database != null)
            database.close();
      }
   }

   /**
    * broadCastStatus
    *
    */
   private static void broadcastStatus(final String cid, final UploadStatus status)
   {
      // The status string is the Intent action, so a receiver filters by the status it wants and
      // reads the id from extra CID.
      Intent notifier = new Intent(status.toString());
      notifier.putExtra("CID", cid);
      AtlasApplication.getContext().sendBroadcast(notifier);
   }

   /**
    * getWritableDatabase
    *
    * Waits until the database is no longer locked before returning it.
    *
    * @return SqliteDatabase
    */
   @Override
   public synchronized SQLiteDatabase getWritableDatabase()
   {
      SQLiteDatabase db = null;

      db = super.getWritableDatabase();

      if (null != db)
      {
         boolean isLocked = false;

         // Loops until the handle is locked by neither this thread nor another, checking every 100
         // ms with no time limit.
         while (isLocked == false)
         {
            isLocked = !db.isDbLockedByCurrentThread()
                     && !db.isDbLockedByOtherThreads();

            if (isLocked == false)
            {
               Logger.traceEntry();

               try
               {
                  Thread.sleep(100);
               }
               catch (InterruptedException e)
               {
                  // An interrupt is only logged and the wait goes on.
                  String message = "Exception : " + e.getMessage();
                  Logger.traceEntry();
               }
            }
         }
      }
      return db;
   }
   
   
   /**
    * resetStaleStatus
    * Once per process: deletes completed, cancelled and verified entries
    * and puts started or in-progress entries back to waiting.
    */
   public void resetStaleStatus(String TABLE_NAME_RESET)
   {
      String message = TABLE_NAME_RESET + " Data \ucd08\uae30\ud654,isInitCorrection: " + isInitCorrected;
      Logger.traceEntry();
      
      // Skipped after a committed run; a failed run leaves the flag false so the next call tries
      // again.
      if(isInitCorrected == false){
          SQLiteDatabase database = null;
          try
          {
             database = getWritableDatabase();
             database.beginTransaction();

             // Uses the table name passed in rather than TABLE_NAME; UploadMonitor passes
             // getTableName(), which is the same table.
             String deleteQuery = "DELETE from " + TABLE_NAME_RESET + " WHERE" +
                     " status = '" 	+ UploadStatus.UPLOAD_COMPLETE.toString() + "'" +
                     " OR  status = '" 	+ UploadStatus.UPLOAD_CANCEL.toString() + "'" +
                     " OR  status = '" 	+ UploadStatus.UPLOAD_VERIFY.toString() + "'";

             Logger.traceEntry();
             database.execSQL(deleteQuery);

             // Turning START and PROGRESS back into WAIT makes those rows eligible for
             // getFirstWithStatus(WAIT) again, keeping their rowid order.
             String updateQuery = "UPDATE " + TABLE_NAME_RESET + " SET status = '"
                   + UploadStatus.UPLOAD_WAIT.toString()
                   + "' WHERE status = '"
                   + UploadStatus.UPLOAD_PROGRESS.toString()
                   + "' OR status = '"
                   + UploadStatus.UPLOAD_START.toString() + "'";
             Logger.traceEntry();
             database.execSQL(updateQuery);

             // The delete and the update share one transaction, so either both apply or neither
             // does, and the flag is set only when both ran.
             database.setTransactionSuccessful();
             isInitCorrected = true;
          }
          catch (Exception e)
          {
             String errorMessage = "Error : " + e.getMessage();
             Logger.traceEntry();
          }
          finally
          {
             if (database != null)
             {
                database.endTransaction();
                database.close();
             }

          }
      }
   }

}
