/*
 * Runs a background loop that starts queued downloads one at a time. While running, and only when
 * the shared DownloadService.tasks map is empty, each pass resets queue statuses and takes the
 * first part list waiting to download. It then starts a DownloadThread for that list, records the
 * thread under the list key, and marks the list started. Passes repeat every five seconds. The
 * loop ends when cancel clears running or when no waiting list is found.
 */
package com.almero.app.appsplay.network.net;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.log.Logger;

final class DownloadScheduler extends Thread {
    final DownloadService service;
    Boolean running = true;

    DownloadService host;

    public DownloadScheduler(DownloadService _service, DownloadService _host) {
        this.service = _service;
        this.host = _host;
    }

    /**
     * Clearing running stops the next loop check, and the interrupt wakes the thread from its
     * sleep so it reaches that check sooner.
     */
    public final void cancel() {
        running = false;
        this.interrupt();
    }

    @Override
    @SuppressWarnings("unused")
    public final void run() {
        Logger.traceEntry();

        while (running) {
            try {
                // A new download starts only while no task is tracked, so at most one list is
                // launched per pass.
                if (DownloadService.tasks.size() <= 0) {
                    synchronized (this) {
                        final DownloadQueue queue = (new DownloadQueue(AtlasApplication.getContext()));
                        queue.resetStatuses(DownloadQueue.getTableName());

                        PartList list = queue.getFirstByStatus(DownloadStatus.DOWNLOAD_WAIT);
                        if (list == null) {
                            // Finding no waiting list ends the whole run loop, not just this pass.
                            break;
                        }

                        String s = list.key;
                        Logger.traceEntry();

                        ((TransferRecord) list.get(0)).info.listener = this.host;

                        // The host service is set as listener on the first record before the
                        // thread starts, so the thread runs with it already in place.
                        DownloadThread thread = new DownloadThread(list);
                        thread.start();

                        // The entry keyed by list key keeps later passes from launching another
                        // download while it remains.
                        DownloadService.tasks.put(list.key, thread);
                        queue.updateStatus(list.key, DownloadStatus.DOWNLOAD_START);
                    }
                }
            } catch (final Exception ex) {
                ex.getMessage();
                Logger.traceEntry();
            }

            try {
                // The five-second pause also follows a pass that threw an exception.
                Thread.sleep(5000);
            } catch (final Exception ex) {
                ex.toString();
                Logger.traceCall();
            }
        }

        Logger.traceEntry();

        return;
    }
}
