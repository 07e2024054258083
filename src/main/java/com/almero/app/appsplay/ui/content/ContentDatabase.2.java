package com.almero.app.appsplay.ui.content;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.almero.app.appsplay.network.DebugLog;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

public final class ContentDatabase extends SQLiteOpenHelper
{
	/* db 테이블이 어디있냐는 enum 쓰레드 콜백명, db 버전 */
	private final int dbVersion;
	private ScreenId table;
	LoadCallback listStore;
	
	
	/* DB테이블 삭제, 재구축, 업그레이드, 리스트 & 아이템 입력 */
	@Override
	public final void onUpgrade(SQLiteDatabase db,
								int oldVersion, int newVersion)
	{
		DebugLog.traceEntry();
		// Every ScreenId table is dropped, each in its own try, so a table that does not exist yet
		// does not stop the rest from being dropped; onCreate then rebuilds them all and stored
		// rows are lost.
		for(ScreenId table : ScreenId.values())
		{
			String drop = "DROP TABLE " + table.toString();
			try {
				DebugLog.traceEntry();
				db.execSQL(drop);
			} catch (Exception err) {
				err.toString();
				DebugLog.traceCall();
			}
		}
		onCreate(db);
	}
					
	private synchronized int insertList(ArrayList<ContentItem2> list)
	{
		SQLiteDatabase db = getWritableDatabase();
		int ret = 0;
		try
		{
			// The whole list goes in under one transaction, so an exception anywhere rolls back
			// every row of this call.
			db.beginTransaction();
			for(ContentItem2 item : list)
			{
				ContentValues row = item.toContentValues();
				row.put("cid", item.getContentId());
				
				// Only the history and upload tables get title from the initial and date from the
				// purchase or modify date.
				if(table.key.equalsIgnoreCase("myplay_history"))
				{
					row.put("title", item.getInitial());
					row.put("date", item.getPurchaseDate());
				}
				else if(table.key.equalsIgnoreCase("myplay_upload"))
				{
					row.put("title", item.getInitial());
					row.put("date", item.getModifyDate());
				}
				
				long nRet = db.insert(table.toString(),
										null, row);
				// The count covers only inserts that returned a positive row id.
				if(nRet > 0)
				{
					ret++;
					String message = "List DB Insert >>> Content Name : " + row.get("cid");
					DebugLog.traceEntry();
				}
			}
			db.setTransactionSuccessful();
				
		} catch(Exception ex) {
			String message = "List DB (" + table.key + 
						") Insert Fail -_- : " + ex.getMessage();
			DebugLog.traceEntry();
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return ret;
	}
	

	private synchronized int updateItem(ContentItem2 item)
	{
		int ret = 0;
		ContentValues value = item.toContentValues();
		String whereClause = "cid = ?";
		String[] whereArgs = { item.getContentId() };
		SQLiteDatabase db = getWritableDatabase();
		 
		try
		{
			db.beginTransaction();
			ret = db.update(table.toString(), value, whereClause, whereArgs);
			String message = "ret = " + ret;
			DebugLog.traceEntry();
			db.setTransactionSuccessful();
		} catch(Exception ex) {
			String message = "Exception : " + ex.getMessage();
			DebugLog.traceEntry();
		} finally {
			db.endTransaction();
			db.close();
		}
		
		return ret;
	}
	
	
	/* DB내 테이블 정리 및 수신 */
	final synchronized void clearTable()
	{
		SQLiteDatabase db = getWritableDatabase();
		try
		{
			db.beginTransaction();
			db.execSQL("delete from " + table.toString());	
			db.setTransactionSuccessful();
		} catch(Exception ex) {
			String message = "Exception : " + ex.getMessage();
			DebugLog.traceEntry();
		} finally {
			db.endTransaction();
			db.close();
		}
	}
	
	
	// 테이블 종류에 관계없이 모두 읽은 상태
	final synchronized Cursor queryAll()
	{
		String SQL = "SELECT * FROM " + table.toString();
		SQLiteDatabase db = getReadableDatabase();
		
		// The cursor is not closed here; the caller owns it.
		return db.rawQuery(SQL, null);
	}
	
	
	public final void setTableMode(int mode)
	{
		// Enum constants are shared, so this sort index applies to every user of the same table
		// constant.
		table.sortIndex = mode;
	}
	
	
	/* DB 락이 풀릴 때까지 100ms 간격으로 대기 */
	@Override
	public final synchronized SQLiteDatabase getWritableDatabase()
	{
		SQLiteDatabase db = super.getWritableDatabase();
		boolean canCommit = false;
		
		// Polls every 100 ms until no thread holds the lock; an interrupt is only logged and the
		// wait goes on.
		while(canCommit == false)
		{
			if(db.isDbLockedByCurrentThread())
			{
				DebugLog.traceEntry();
				try {
					Thread.sleep(100);
				} catch(InterruptedException ex) {
					String message = "Exception : " + ex.getMessage();
					DebugLog.traceEntry();
				}
			}
			else if(db.isDbLockedByOtherThreads())
			{
				DebugLog.traceEntry();
				try {
					Thread.sleep(100);
				} catch(InterruptedException ex) {
					String message = "Exception : " + ex.getMessage();
					DebugLog.traceEntry();
				}
			}
			else
				canCommit = true;
		}
		
		return db;
	}
	
	
	/* 세마포어 : 쓰리드 이벤트 동기/비동기 방식 DB 접근 */
	final static Semaphore dbLock = new Semaphore(1, true);
	
	
	// 1. 리스트 정제 입력 요청
	public final void insertListAsync(int type, ArrayList<ContentItem2> list)
	{
		startInsertListTask(type, list, null);
	}
	public final void startInsertListTask(int type,
				ArrayList<ContentItem2> list, Bundle param)
	{
		// Each call starts its own thread, so there is no ordering between separate requests.
		Thread t = new Thread(new ListLoadTask(this, list, type, param));	
		t.start();
	}
	
	
	// 2. 인덱스(커서) 로딩 요청
	public final void startDefaultAction(int type)
	{
		startActionTask(type, (Bundle) null);
	}
	public final void startActionTask(int type, Bundle param)
	{	
		Thread it = new Thread(new ActionTask(
				this, type, param));
		it.start();
	}
	
	
	// 3. 전시 요청
	public final void startDefaultIndexTask(int targetId)
	{
		startIndexTask(targetId, null);
	}
	public final void startIndexTask(int targetId, Bundle param)
	{
		Thread t = new Thread(new CursorLoadTask(
				this, targetId, param));
		t.start();
	}
	
	
	// 업데이트가 필요한 아이템만 처리
	public final void saveItemAsync(ContentItem2 item)
	{
		Thread t = new Thread(new LoadTask(this, item));
		t.start();
	}
	
	
	public static Boolean intToBoolean(int state)
	{
		Boolean stateValue;
		// Any nonzero value maps to true, so both 1 and 2 give true.
		if(state == 0)
			stateValue = false;
		else
			stateValue = true;
		return stateValue;
	}

	public static int booleanToInt(Boolean state)
	{
		int stateValue;
		if(state == false)
			stateValue = 0;
		else
			stateValue = 1;
		return stateValue;
	}
	
	
	public static ContentItem2 readItemAt(Cursor cursor, int position)
	{
		cursor.moveToPosition(position);
		return new ContentItem2(cursor);
	}
	
	
	public static ContentItem2 findItemById(Cursor cursor, String cid)
			throws Resources.NotFoundException
	{
		ContentItem2 item = null;
		try
		{
			int count = cursor.getCount();
			// Rows are scanned from the start and the first matching cid wins; a scan error and no
			// match both end as NotFoundException.
			for(int lcv = 0; lcv < count; lcv++)
			{
				cursor.moveToPosition(lcv);
				String cursorCid = cursor.getString(
							cursor.getColumnIndex("cid"));
				if(cursorCid.equals(cid))
				{
					item = new ContentItem2(cursor);
					break;
				}
			}
		} catch(Exception ex) {
			throw new Resources.NotFoundException();
		}
		if(item == null)
			throw new Resources.NotFoundException();
		return item;
	}
	
	
	// 디비데어터로드콜백
	public final void setListener(LoadCallback listener)
	{
		listStore = listener;
	}
}
