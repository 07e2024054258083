/*
 * Background thread that starts queued uploads one at a time: whenever UploadService.tasks is
 * empty it takes the oldest waiting row from UploadQueueDatabase, starts an UploadThread for it,
 * records the thread in tasks and marks the row started. It polls every five seconds and ends on
 * its own once no waiting row is left, or after requestStop clears running.
 */
package com.almero.app.appsplay.network.net;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.log.Logger;

final class UploadMonitor extends Thread
{
   Boolean                                    running = true;
   final UploadService                        service;
   UploadService                              owner   = null;

   public UploadMonitor(UploadService service, UploadService args)
   {
      super();
      this.service = service;
      this.owner = args;
   }

   public void requestStop()
   {
      running = false;
      // Interrupting wakes the thread from its five-second sleep, so it re-checks running without
      // waiting out the delay.
      interrupt();
   }

   @Override
   public void run()
   {
      Logger.traceEntry();

      while (running)
      {
         try
         {
            if (UploadService.tasks.size() <= 0) {
                synchronized (this){
                    UploadQueueDatabase db = new UploadQueueDatabase(AtlasApplication.getContext());
                    db.resetStaleStatus(UploadQueueDatabase.getTableName());
                    PartList part = db.getFirstWithStatus(UploadStatus.UPLOAD_WAIT);
                    // With no waiting row the loop breaks and run returns, so the thread ends
                    // instead of polling an empty queue.
                    if (part != null)
                    {
                        String message = "upload contentID : " + part.label;
                        Logger.traceEntry();
                        ((TransferRecord) part.get(0)).info.listener = owner;
                        UploadThread uploadThread = new UploadThread(part);
                        uploadThread.start();
                        UploadService.tasks.put(part.label, uploadThread);
                        db.updateStatus(part.label, UploadStatus.UPLOAD_START);
                    }
                    else
                       break;
                }
            }
         }
         catch (Exception e)
         {
            e.getMessage();
            Logger.traceEntry();
         }

         try
         {
            Thread.sleep(5000);
         }
         catch (Exception e)
         {
            e.toString();
            Logger.traceCall();
         }
      }
      Logger.traceEntry();
   }
}
