/*
 * Keeps a persistent download queue in the SQLite table "queue", where each row holds an id, a
 * serialized PartList blob in obj and a status string. enqueue inserts or refreshes rows,
 * broadcasts DOWNLOAD_WAIT and starts DownloadService; getFirstByStatus and getAllByStatus read
 * rows back by status, and updateStatus, pause and pauseAll move rows between states. Video
 * content (kind "TV" or "VOD") gets a second row keyed by the PartList key plus its vod_size, so
 * writes and deletes touch one or two keys. Helpers open and close their own database handle, and
 * getWritableDatabase waits until no lock is held. resetStatuses clears finished rows and turns
 * interrupted downloads back to waiting, guarded by a process-wide flag.
 */
package com.almero.app.appsplay.network.net;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.DatabaseHelper;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.util.DesignHomeLauncher;

import java.io.IOException;
import java.util.ArrayList;

public final class DownloadQueue extends DatabaseHelper {
    /**
     * Process-wide flag shared by all instances; resetStatuses sets it only after both of its
     * statements ran inside a successful transaction, so a failed reset leaves it false and a
     * later call tries again.
     */
    static volatile boolean initCorrected = false;

    public DownloadQueue(Context context) {
        super(context);
    }

    /**
     * add item to download queue
     */
    public final synchronized void enqueue(PartList list) {
        // The PartList is serialized up front, and that blob is what gets stored unless a stored
        // copy replaces it below; any exception drops to the catch, which broadcasts
        // DOWNLOAD_ERROR, but the service is still started afterwards.
        try {
            ContentValues[] values;
            String cId = list.key;
            byte[] obj = NetworkHelper.serialize(list);
            boolean isNeedAdd = false;
            // Video content needs two rows (plain key and quality key), so the array length
            // doubles as the number of rows to write.
            boolean isVideoContent = isVideoContent(list);

            if (!isVideoContent) {
                values = new ContentValues[1];
                isNeedAdd = !hasItem(cId);
            } else {
                values = new ContentValues[2];
                // For video a fresh add is needed when either row is missing, e.g. key "abc"
                // present but "abcL" absent still counts as new.
                isNeedAdd = !hasItem(cId) || !hasItem(getQueueKey(list));
            }

            // Starts at 1 so the loop can multiply the save results together; a single zero result
            // makes the product zero and the enqueue is treated as failed.
            long isAddSuccess = 1L;
            if (isNeedAdd) {
                // 신규 추가
                if (!hasItem(cId) && hasItem(getQueueKey(list))) {
                    // 화질별 키로만 저장된 경우 저장된 데이터를 사용
                    String cIdKey = getQueueKey(list);
                    // Only the quality-keyed row exists, so its stored PartList is reused as the
                    // blob for both rows instead of the caller's copy.
                    PartList renameList = findByCid(cIdKey);
                    obj = NetworkHelper.serialize(renameList);
                }

                for (int i = 0; i < values.length;i++) {
                    values[i] = new ContentValues();
                    // Row 0 uses the plain key and row 1 (video only) the quality key from
                    // getQueueKey.
                    String key = (i == 0) ? cId : getQueueKey(list);
                    // Only the plain-key row gets a status; the quality-key row carries just id
                    // and obj.
                    if (i == 0) {
                        values[i].put("status", DownloadStatus.DOWNLOAD_WAIT.toString());
                    }
                    values[i].put("id", key);
                    values[i].put("obj",obj);
                    // 추가
                    long ret = saveQueueItem(key, values[i]);
                    // insert returns -1 on failure, so the clamp to 0 keeps a failure from
                    // flipping the sign of the product; e.g. row ids 5 and 7 give 35, while -1 and
                    // 7 give 0.
                    isAddSuccess *= Math.max(ret, 0L);
                }
            } else {
                // 이미 있는경우

                // 최신 데이터 확인
                PartList currentList = findByCid(cId);

                // Both rows already exist here, so the current status decides whether the stored
                // data may be replaced.
                DownloadStatus status = getStatus(cId);

                Logger.traceEntry();
                String log = "cid : "  + cId + ", status : " + status;
                Logger.traceEntry();
                Logger.traceEntry();
                // A download that has started or is in progress keeps its stored record; only the
                // sync and data-loaded marks are copied over and the row's status is left alone.
                if (status == DownloadStatus.DOWNLOAD_PROGRESS || status == DownloadStatus.DOWNLOAD_START) {
                    // The marks are copied only when the incoming item reports its data as loaded
                    // and a stored record was found.
                    if(currentList != null && ((ContentItem)list.get(0).info.result).isDataLoaded()) {
                        if (((ContentItem)list.get(0).info.result).isSynced()) {
                            ((ContentItem)currentList.get(0).info.result).markSynced();
                        }
                        Logger.traceCall();
                        ((ContentItem)currentList.get(0).info.result).markDataLoaded();

                        obj = NetworkHelper.serialize(currentList);
                        ContentValues one = new ContentValues();
                        one.put("id", cId);
                        one.put("obj",obj);
                        saveQueueItem(cId, one);
                    }
                    // Returns from inside the try, so this path skips the DOWNLOAD_WAIT broadcast
                    // and the DownloadService start at the end of the method.
                    return;
                }

                // For video the quality-keyed row's record is used as the base instead of the
                // plain-key row's.
                if (isVideoContent && hasItem(getQueueKey(list))) {
                    currentList = findByCid(getQueueKey(list));
                }

                // The stored record is kept but takes the caller's url, listener and, when
                // non-empty, its "SKY-Token" extra, so a re-enqueue refreshes these without losing
                // other saved state.
                if (currentList != null) {
                    currentList.get(0).info.url = list.get(0).info.url;
                    currentList.get(0).info.listener = list.get(0).info.listener;
                    String token = (String) list.get(0).info.extras.get("SKY-Token");
                    if (!TextUtils.isEmpty(token)) {
                        currentList.get(0).info.extras.put("SKY-Token", token);
                    }

                    // The loaded and synced marks flow only from the incoming item to the stored
                    // one, never the other way.
                    if(((ContentItem)list.get(0).info.result).isDataLoaded()) {
                        // 데이터가 업데이트된 상태 -> 최신 데이터로 반영
                        if (((ContentItem) list.get(0).info.result).isSynced()) {
                            ((ContentItem)currentList.get(0).info.result).markSynced();
                        }
                        Logger.traceCall();
                        ((ContentItem)currentList.get(0).info.result).markDataLoaded();
                    }
                    // If no stored record was found, the caller's own serialized PartList from the
                    // start of the method is written instead.
                    obj = NetworkHelper.serialize(currentList);
                }

                // Both rows are rewritten and the plain-key row is reset to DOWNLOAD_WAIT, so an
                // existing paused or failed entry is queued again.
                for (int i = 0; i < values.length; i++) {
                    values[i] = new ContentValues();
                    String key = (i == 0) ? cId : getQueueKey(list);

                    if (i == 0) {
                        values[i].put("status", DownloadStatus.DOWNLOAD_WAIT.toString());
                    }
                    values[i].put("id", key);
                    values[i].put("obj",obj);
                    // 추가

                    long ret = saveQueueItem(key, values[i]);
                    // Unlike the new-add loop, results are multiplied without clamping; update
                    // returns the number of rows changed.
                    isAddSuccess *= ret;
                }
            }

            // Success is announced with the plain key only, even for video content.
            if (isAddSuccess > 0) {
                broadcastStatus(cId, DownloadStatus.DOWNLOAD_WAIT);
                String log = "Success (cid : " + cId + ")";
                Logger.traceEntry();
            } else {
                String log = "Fail (cid : " + cId + ")";
                Logger.traceEntry();
                // Thrown so the catch below sends the DOWNLOAD_ERROR broadcast for this key.
                throw new IOException("Add Queue Fail");
            }

        } catch (Exception e) {
            String log = "Error 발생 : " + e.getMessage();
            Logger.traceEntry();
            e.printStackTrace();
            NetworkHelper.sendDownloadBroadcastWithName(
                        list.key,
                        list.get(0),
                        "",
                        DownloadStatus.DOWNLOAD_ERROR);
        }

        // Starts DownloadService after every enqueue that reaches here, whether it succeeded or
        // failed.
        Intent intent = new Intent(AtlasApplication.getContext(), DownloadService.class);
        AtlasApplication.getContext().startService(intent);
    }

    /**
     * Updates the row when the key exists, otherwise inserts it, inside one transaction; returns
     * the update count or the new row id, or 0 when an exception occurred.
     */
    private long saveQueueItem(String key, ContentValues saveValues) {
        SQLiteDatabase db = null;
        long processRet, isAddSuccess = 0;
        try {
            // 해당 key 존재하는지 파악
            boolean isAlreadyExists = hasItem(key);

            db = getWritableDatabase();
            db.beginTransaction();
            if (isAlreadyExists) {
                // 변경
                processRet = db.update("queue", saveValues, "id = ?", new String[] { key });
            } else {
                // 추가
                processRet = db.insert("queue", null, saveValues);
            }
            isAddSuccess = processRet;
            db.setTransactionSuccessful();

        } catch (Exception e) {
            String log = "Error : " + e.getMessage();
            Logger.traceEntry();
        }

        // The transaction is ended and the handle closed whether or not the write threw; without
        // setTransactionSuccessful the change is rolled back.
        if( db != null ) {
            db.endTransaction();
            db.close();
        }
        return isAddSuccess;
    }

    /**
     * Delegates to DesignHomeLauncher.isHpItem when the record's result is a ContentItem; any
     * other result yields false.
     */
    public static boolean isSupported(TransferRecord record) {
        if (record.info.result instanceof ContentItem) {
            return DesignHomeLauncher.isHpItem((ContentItem)record.info.result);

        }
        return false;
    }

    /**
     * Delegates to DesignHomeLauncher.hasCellSizeMismatch for ContentItem results; any other
     * result yields false.
     */
    public static boolean isRestricted(TransferRecord record) {
        if (record.info.result instanceof ContentItem) {
            return DesignHomeLauncher.hasCellSizeMismatch((ContentItem)record.info.result);

        }
        return false;
    }

    /**
     * Delegates to DesignHomeLauncher.hasEnoughRegisteredThemes for ContentItem results; any other
     * result yields false.
     */
    public static boolean isPurchased(TransferRecord record) {
        if (record.info.result instanceof ContentItem) {
            return DesignHomeLauncher.hasEnoughRegisteredThemes((ContentItem)record.info.result);

        }
        return false;
    }

    /**
     * Only the first part's result is inspected; it is video when it is a ContentItem whose kind
     * type is exactly "TV" or "VOD".
     */
    public static boolean isVideoContent(PartList list) {
        boolean isVideoContent = false;
        // TV/VOD 컨텐츠 분기 처리.
        if (list.get(0).info.result instanceof ContentItem) {
            ContentItem item = (ContentItem)list.get(0).info.result;

            if (item.getKindType().equals("TV") || item.getKindType().equals("VOD")) {
                // videoContent return true
                isVideoContent = true;
            }
        }

        return isVideoContent;
    }

    /**
     * Builds the second row's key by appending the vod_size extra to the PartList key, using "L"
     * when the extra is absent, e.g. key "abc" with no vod_size gives "abcL".
     */
    public static String getQueueKey(PartList list) {
        String key = null;
        // TV/VOD 컨텐츠 분기 처리.
        if (list.get(0).info.result instanceof ContentItem) {
            ContentItem item = (ContentItem)list.get(0).info.result;

            if (item.getKindType().equals("TV") || item.getKindType().equals("VOD")) {
                String size = (String)list.get(0).info.extras.get("vod_size");

                if (size == null) {
                    size = "L";
                }

                key = list.key + size;
            }
        }

        // Non-video content ends up with "" rather than null, so callers can pass the result
        // straight into SQL arguments.
        if (TextUtils.isEmpty(key)) {
            key = "";
        }

        return key;
    }

    /**
     * Returns the deserialized PartList stored under the key, or null when no row matches or
     * reading fails.
     */
    private synchronized PartList findByCid(String key) {
        SQLiteDatabase db = getReadableDatabase();
        PartList list = null;
        Cursor cursor = null;
        try {
            String sql = "SELECT obj FROM queue where id = ?;";
            cursor = db.rawQuery(sql, new String[] { key });
            String log = "count : " + cursor.getCount();
            Logger.traceEntry();
            if (cursor.moveToNext()) {
                list = (PartList) NetworkHelper.deserialize(cursor.getBlob(0));
            }
        } catch (Exception e) {
            String log = "Error 발생 : " + e.getMessage();
            Logger.traceEntry();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        return list;
    }

    /**
     * firstByStatus( 첫번째 해당상태 값 리턴 )
     */
    public final synchronized PartList getFirstByStatus(DownloadStatus stats) {
        // Selects the row with the lowest rowid having the given status, so rows come back in
        // insertion order; returns null when none match or on error.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        PartList list = null;

        try {
            // The status comes from the enum's toString and is spliced into the SQL text instead
            // of being bound.
            String sql = "SELECT obj FROM queue where status = '" + stats.toString() + "' order by rowid limit 1";
            cursor = db.rawQuery(sql,null);
            String log = "Cursor Count : " + cursor.getCount();
            Logger.traceEntry();
            if (cursor.moveToNext()) {
                list = (PartList)NetworkHelper.deserialize(cursor.getBlob(0));
            }
        } catch (Exception e) {
            String log = "Error 발생 : " + e.getMessage();
            Logger.traceEntry();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return list;
    }

    /**
     * Returns every row with the given status as deserialized PartLists; an error mid-read returns
     * the rows already collected.
     */
    public final synchronized ArrayList<PartList> getAllByStatus(DownloadStatus stats) {
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<PartList> paths = new ArrayList<>();
        try {
            String sql = "SELECT obj FROM queue where status = '" + stats.toString() + "'";
            cursor = db.rawQuery(sql, null);
            String log = "getStatusFolder Cursor Count : " + cursor.getCount();
            Logger.traceEntry();
            while (cursor.moveToNext()) {
                PartList record = (PartList)NetworkHelper.deserialize(cursor.getBlob(0));
                paths.add(record);
            }
        } catch (Exception e) {
            String log = "Error 발생 : " + e.getMessage();
            Logger.traceEntry();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return paths;
    }


    /**
     * updateObject
     */
    public final synchronized void updateObject(PartList list) {
        // Rewrites only the obj blob of existing rows, leaving status untouched; nothing happens
        // when the plain-key row is missing.
        SQLiteDatabase database = null;
        try {
            ContentValues[] values;
            String cId = list.key;
            boolean isVideoContent = isVideoContent(list);

            if (!isVideoContent) {
                // 영상이 아닌 컨텐츠일 경우.
                values = new ContentValues[1];
            } else {
                // 영상 컨텐츠일 경우 고화질, 저화질 추가.
                values = new ContentValues[2];
            }

            byte[] obj = NetworkHelper.serialize(list);
            // 이미 있는경우
             if (hasItem(cId)) {
                 database = getWritableDatabase();
                 database.beginTransaction();
                 // For video both rows get the same blob inside one transaction, so either both
                 // updates commit or neither does.
                 for (int i =0; i < values.length; i++) {
                     values[i] = new ContentValues();

                     values[i].put("obj", obj);

                     String key = (i == 0) ? cId : getQueueKey(list);

                     // update
                     long ret = database.update("queue", values[i], "id = ?", new String[] { key });
                     String log = "ret = " + ret;
                     Logger.traceEntry();
                 }
                 database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            String log = "Error 발생 " + e.getMessage();
            Logger.traceEntry();
        } finally {
            if( database != null ) {
                database.endTransaction();
                database.close();
            }
        }
    }

    /**
     * removeItem
     * delete record in queue
     */
    public final synchronized void removeItem(String key) {
        // Tells DownloadService to cancel work for the key before deleting its row, even if the
        // delete then fails.
        SQLiteDatabase database = null;
        DownloadService.cancel(key);
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            database.execSQL("DELETE FROM queue WHERE id = ?", new Object[] { key });
            database.setTransactionSuccessful();

        } catch (Exception e) {
            String log = "Exception : " + e.getMessage();
            Logger.traceEntry();
        } finally {
            if( database != null ) {
                database.endTransaction();
                database.close();
            }
        }
        String log = "cid : " + key;
        Logger.traceEntry();
    }

    /**
     * delete all cases for a given <code>PartList</code>.
     *
     * Currently there can be at most 2 records: one with the key from
     * <code>PartList.key</code> and (in case of video) one that is
     * suffixed with vod_size.
     */
    public final void delete(PartList list) {
        // Removes the plain-key row and, for video, the quality-key row, each through removeItem
        // so each cancels its own DownloadService work.
        removeItem(list.key);
        if (isVideoContent(list)) {
            removeItem(getQueueKey(list));
        }
    }

    /**
     * pause
     */
    public final void pause(String key) {
        // Aborts the running transfer first and then marks the row DOWNLOAD_PAUSE; unlike pauseAll
        // no status broadcast is sent.
        DownloadService.abort(key);
        updateStatus(key, DownloadStatus.DOWNLOAD_PAUSE);
        Logger.traceEntry();

    }

    /**
     * Static entry that forwards the key to DownloadService.pause without touching the database.
     */
    public static void cancel(String key) {
        DownloadService.pause(key);
    }

    /**
     * pause all waiting, started and in-progress packs
     */
    public final synchronized void pauseAll() {
        // Each loop re-reads the first row in that status and moves it to DOWNLOAD_PAUSE, so the
        // row leaves the result set and the loop ends once none remain; WAIT rows are handled
        // before START and PROGRESS rows.
        Logger.traceEntry();

        while (getFirstByStatus(DownloadStatus.DOWNLOAD_WAIT) != null) {
            Logger.traceEntry();
            PartList list = getFirstByStatus(DownloadStatus.DOWNLOAD_WAIT);

            if (list != null) {
                updateStatus(list.key, DownloadStatus.DOWNLOAD_PAUSE);
                broadcastStatus(list.key, DownloadStatus.DOWNLOAD_PAUSE);
            }
        }

        while (getFirstByStatus(DownloadStatus.DOWNLOAD_START) != null) {
            Logger.traceEntry();
            PartList list = getFirstByStatus(DownloadStatus.DOWNLOAD_START);

            if (list != null) {
                updateStatus(list.key, DownloadStatus.DOWNLOAD_PAUSE);
                broadcastStatus(list.key, DownloadStatus.DOWNLOAD_PAUSE);
            }
        }

        while (getFirstByStatus(DownloadStatus.DOWNLOAD_PROGRESS) != null) {
            Logger.traceEntry();
            PartList list = getFirstByStatus(DownloadStatus.DOWNLOAD_PROGRESS);

            if (list != null) {
                updateStatus(list.key, DownloadStatus.DOWNLOAD_PAUSE);
                broadcastStatus(list.key, DownloadStatus.DOWNLOAD_PAUSE);
            }
        }
        // Stops all service work only after every row has been marked paused and broadcast.
        DownloadService.stopAll();
    }

    /**
     * Sets the status column of the row with this id; a null key or status skips the update and
     * instead logs the caller's class, method and line taken from the stack trace.
     */
    public final synchronized void updateStatus(String key, DownloadStatus status) {
        SQLiteDatabase db = null;
        if (key != null && status != null) {
            try {
                db = getWritableDatabase();
                db.beginTransaction();
                String updateSql = "UPDATE queue SET status = '" + status.toString() + "' WHERE id = ?";
                db.execSQL(updateSql, new Object[] { key });
                db.setTransactionSuccessful();
            } catch (Exception e) {
                String log = "Exception : " + e.getMessage();
                Logger.traceEntry();
            } finally {
                if(db != null ) {
                    db.endTransaction();
                    db.close();
                }
            }
        } else {
            // Index 1 of the stack trace is the frame that called updateStatus.
            StackTraceElement el = new Throwable().fillInStackTrace().getStackTrace()[1];
            String errLog = el.getClassName() + "." + el.getMethodName() +  "() Line " + el.getLineNumber();
            errLog += "에서 전달된 인자";
            Logger.traceMark();
        }
    }

    /**
     * Reads the status string of the row and maps it with DownloadStatus.fromValue; returns
     * UNKNOWN when no row matches or reading fails.
     */
    public final synchronized DownloadStatus getStatus(String key) {
        Cursor cursor = null;
        DownloadStatus status = DownloadStatus.UNKNOWN;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            String sql = "SELECT status FROM queue where id = ?;";
            cursor = db.rawQuery(sql, new String[] { key });
            status = cursor.moveToNext() ? DownloadStatus.fromValue(cursor.getString(0)) : status;
            cursor.close();
        } catch (Exception e) {
            String log = "Exception : " + e.getMessage();
            Logger.traceMark();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return status;
    }

    /**
     * hasItem with given key, check whether queue has given item or not.
     */
    private synchronized boolean hasItem(String key) {
        // True when at least one row has this id; an error during the query yields false, which
        // callers treat as absent.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        boolean isExist = false;
        try {
            String sql = "SELECT status FROM queue where id = ?;";
            cursor = db.rawQuery(sql, new String[] { key });
            isExist = (cursor.getCount() > 0);
        } catch (Exception e) {
            String log = "Exception : " + e.getMessage();
            Logger.traceMark();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }

        }
        return isExist;
    }

    /**
     * startQueueThread ( queue 데이터 초기화 상태 처리)
     */
    public final synchronized void startQueueThread() {
        // Starts a DownloadStatusResetThread given this queue and the table name "queue"; each
        // call starts a new thread.
        DownloadStatusResetThread thread = new DownloadStatusResetThread(this, "queue");
        thread.start();
    }

    /**
     * broadcastStatus
     */
    private static void broadcastStatus(String key, DownloadStatus status) {
        // The broadcast action is the status string itself and the key travels in the "CID" extra,
        // so receivers register per status.
        Intent intent = new Intent(status.toString());
        intent.putExtra("CID",key);
        AtlasApplication.getContext().sendBroadcast(intent);
    }

    /**
     * Polls every 100 ms until the database reports no lock held by this or another thread before
     * handing it out; an interrupt is only logged and the wait continues.
     */
    @Override
    public final synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        if (db != null) {
            boolean wait = true;
            while (wait) {
                if (db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads()) {
                    Logger.traceEntry();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        String log = "Exception : " + e.getMessage();
                        Logger.traceEntry();
                    }
                } else {
                    wait = false;
                }
            }
        }

        return db;
    }

    /**
     * Runs at most once per process while initCorrected is false: in one transaction it deletes
     * finished, cancelled, install and theme rows, then sets START and PROGRESS rows back to
     * DOWNLOAD_WAIT so they can be picked up again.
     */
    public final void resetStatuses(String tableName) {
        String log = tableName + " Data 초기화,isInitCorrection: " + initCorrected;
        Logger.traceEntry();
        if (!initCorrected) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                db.beginTransaction();

                // The table name is concatenated into the SQL text, so the caller must pass a
                // valid table name such as the one from getTableName.
                String deleteSql = "DELETE from " + tableName + " WHERE status = '" + DownloadStatus.DOWNLOAD_COMPLETE.toString()
                        + "' OR  status = '" + DownloadStatus.DOWNLOAD_CANCEL.toString()
                        + "' OR  status = '" + DownloadStatus.INSTALL_START.toString()
                        + "' OR  status = '" + DownloadStatus.INSTALL_COMPLETE.toString()
                        + "' OR  status = '" + DownloadStatus.INSTALL_ERROR.toString()

                        + "' OR  status = '" + DownloadStatus.THEME_INSTALL_COMPLETE.toString()
                        + "' OR  status = '" + DownloadStatus.THEME_REGIST_COMPLETE.toString()
                        + "' OR  status = '" + DownloadStatus.THEME_REGIST_ERROR.toString() + "'";
                Logger.traceEntry();
                db.execSQL(deleteSql);


                // Runs after the delete so only unfinished downloads remain to be reset to
                // waiting.
                String updateSql = "UPDATE " + tableName + " SET status = '" + DownloadStatus.DOWNLOAD_WAIT.toString()
                        + "' WHERE status = '" + DownloadStatus.DOWNLOAD_PROGRESS.toString()
                        + "' OR status = '" + DownloadStatus.DOWNLOAD_START.toString() + "'";
                Logger.traceEntry();
                db.execSQL(updateSql);

                db.setTransactionSuccessful();
                initCorrected = true;
            } catch (Exception e) {
                String errorLog = "Error : " + e.getMessage();
                Logger.traceEntry();
            } finally {
                if(db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    /**
     * Returns the same "queue" name that the queries in this class use directly.
     */
    public static String getTableName() {
        return "queue";
    }

}
