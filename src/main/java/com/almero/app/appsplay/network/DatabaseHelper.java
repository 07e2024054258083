/*
 * Opens the SQLite database core.db at schema version 2 and defines four tables: debug, cache
 * keyed by url, and queue and upload_queue keyed by id, each holding a serialized blob and a
 * status.
 */
package com.almero.app.appsplay.network;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.almero.app.appsplay.network.log.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
			// Raising the version past 2 makes SQLiteOpenHelper run onUpgrade on existing
			// databases, which drops and recreates every table and so discards all stored rows.
			super(context, "core.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE debug " +
				"(time TEXT, method NUMBER, tag TEXT, message TEXT, caller TEXT);";
		db.execSQL(sql);
		Logger.traceEntry();

		sql = "CREATE TABLE cache (url TEXT PRIMARY KEY, obj BLOB);";
		db.execSQL(sql);
		Logger.traceEntry();

		sql = "CREATE TABLE queue (id TEXT PRIMARY KEY, obj BLOB, status TEXT);";
		db.execSQL(sql);
		Logger.traceEntry();

		sql = "CREATE TABLE upload_queue (id TEXT PRIMARY KEY, obj BLOB, status TEXT);";
		db.execSQL(sql);
		Logger.traceEntry();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.traceEntry();
		
		String dropTable = "DROP TABLE cache;";
		db.execSQL(dropTable);
		
		dropTable = "DROP TABLE queue;";
		db.execSQL(dropTable);
		
		dropTable = "DROP TABLE debug;";
		db.execSQL(dropTable);
		
		// Querying upload_queue is a probe for whether the table exists; when the query throws,
		// the exception is swallowed and the drop is skipped, so onCreate below can still rebuild
		// all four tables.
		try{
			Cursor cursor = db.query("upload_queue", 
					new String[] {"id"}, null, null, null, null, null);
			if(cursor != null) {
				cursor.close();
				dropTable = "DROP TABLE upload_queue;";
				db.execSQL(dropTable);
			}
		} catch(Exception e){
			e.toString();
			Logger.traceCall();
		}
		
		onCreate(db);
	}
}
