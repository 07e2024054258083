/*
 * Caches lists of content items in a local SQLite file, one table per screen, and lets each screen
 * empty, fill, update and read only its own table. A ContentDatabase is bound to one ScreenId. Its
 * constructor empties that screen's table. insertList and updateItem write rows keyed by the cid
 * column, and queryAll returns a cursor that readItemAt and findItemById turn back into
 * ContentItem2 objects. The first open of the file runs onCreate, which builds every table listed
 * there with one shared column layout, or onUpgrade, which drops them all and rebuilds them. The
 * write methods share the instance monitor and go through an overridden getWritableDatabase that
 * sleeps in 100 ms steps while a lock is reported; the start… methods run task objects on new
 * threads with this helper as their first argument.
 */
package com.almero.app.appsplay.ui.content;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.network.log.Logger;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

/**
 * One instance serves one ScreenId table, but every instance opens the same file. The lifecycle
 * callbacks create or drop all the tables together, whichever screen's instance happens to open
 * the file first.
 */
public final class ContentDatabase extends SQLiteOpenHelper {
	/**
	 * Holds 100 on every instance. The schema version SQLiteOpenHelper compares with the file is
	 * the 36 passed to super in the constructor, so changing this field alone never makes
	 * onUpgrade run.
	 */
	private final int dbVersion = 100;
	/**
	 * The screen whose table this instance reads and writes. Every statement built outside
	 * onCreate and onUpgrade takes its table name from table.toString(), and insertList branches
	 * on table.key. If this is null, clearTable, insertList and updateItem catch the resulting
	 * exception, but queryAll and setTableMode throw NullPointerException to their caller.
	 */
	private ScreenId table;
	/**
	 * Static, so one semaphore with a single permit is shared by every instance in the process.
	 * The fair flag hands the permit to waiting threads in arrival order. It is package-private,
	 * and no method in this class acquires or releases it.
	 */
	static final Semaphore dbLock = new Semaphore(1, true);
	/**
	 * Callback registered through setListener. It is package-private, so classes in this package
	 * that receive this helper can read it. It stays null until setListener is called, and each
	 * call replaces it.
	 */
	LoadCallback listStore;

	/**
	 * Builds a helper for one screen and immediately empties that screen's table. clearTable goes
	 * through getWritableDatabase, so constructing the first instance opens list2.db on the
	 * caller's thread and, when needed, runs onCreate or onUpgrade before the delete. Two
	 * instances are two separate SQLiteOpenHelper objects, each with its own connection to the
	 * same file.
	 */
	public ContentDatabase(ScreenId screenId) {
		// Opens the file list2.db with the default cursor factory at schema version 36. A fresh
		// install runs onCreate. A file that records a lower version runs onUpgrade, which throws
		// away every stored row. Raising this number is therefore what forces a full schema
		// rebuild on existing devices.
		super(AppsPlayApplication.getContext(), "list2.db", null, 36);
		// Must be assigned before clearTable runs, because clearTable builds its DELETE statement
		// from this field.
		table = screenId;
		// Every new instance starts with an empty table for its screen: rows left by an earlier
		// instance for the same ScreenId are deleted here. clearTable logs failures instead of
		// throwing, so construction still completes when the delete fails, for example when the
		// table does not exist.
		clearTable();
	}
	
	/**
	 * SQLiteOpenHelper calls this only when the file has no schema version yet, and runs it inside
	 * a transaction it opened itself. If any execSQL below throws, every table created so far is
	 * rolled back and the version stays unset. The next open then runs this method again from the
	 * beginning.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Defines the row layout shared by every table here except the two myplay tables with
		// title and date. _id is an autoincrement rowid, and cid is the key that insertList sets
		// and that updateItem and findItemById match on. The other columns must match the keys the
		// item's ContentValues carries. There are no NOT NULL, UNIQUE or DEFAULT clauses, so any
		// column may be NULL and several rows may share one cid.
		String RANKING_ALL = "CREATE TABLE " + ScreenId.RANKING_ALL
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// SQLite converts values by column affinity. A TEXT column such as m_sOriginalPrice turns
		// the integer 1200 into the text '1200'. An INTEGER column such as m_nSalePrice turns the
		// text '1200' into the integer 1200. As a result, ORDER BY on a TEXT price sorts '900'
		// after '1200', because strings compare character by character.
		db.execSQL(RANKING_ALL);
		
		// The RANKING_ALL group has four tables with the same layout: the base table and its
		// _PAID, _FREE and _NEW variants. Each is a separate ScreenId, so clearTable on a helper
		// for one of them leaves the other three untouched.
		String paid_list = "CREATE TABLE " + ScreenId.RANKING_ALL_PAID
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// m_sSortNo is TEXT, so ORDER BY m_sSortNo compares strings and puts '10' before '2'. A
		// numeric order needs CAST(m_sSortNo AS INTEGER) in the query.
		db.execSQL(paid_list);
		
		// Table names are concatenated from ScreenId.toString() with no quoting. Each constant
		// used here must therefore render as a plain SQL identifier, different from all the
		// others. A duplicate or invalid name makes CREATE TABLE throw and rolls back everything
		// onCreate has done so far.
		String free_list = "CREATE TABLE " + ScreenId.RANKING_ALL_FREE
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// m_sVersionCode is TEXT too, so two stored version codes compare as strings and '9' ranks
		// above '10'. Any numeric comparison has to convert them first.
		db.execSQL(free_list);
		
		// The _NEW variant has exactly the base table's columns. Only the table a row sits in says
		// which of the four lists it belongs to; no column records that.
		String new_list = "CREATE TABLE " + ScreenId.RANKING_ALL_NEW
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// After this call the four RANKING_ALL tables exist only inside the uncommitted creation
		// transaction. Other connections see them once onCreate returns and the helper commits.
		db.execSQL(new_list);
		
		// The log text is built but never passed on; the trace call takes no arguments.
		String rankingAllLog = "Table Create >>> " + ScreenId.RANKING_ALL;
		Logger.traceEntry();
		
		// m_nRating is declared FLOAT, which gives it REAL affinity. A rating inserted as the text
		// '4.5' is stored as the number 4.5, and an integer 4 is stored as 4.0.
		String RANKING_GAME = "CREATE TABLE " + ScreenId.RANKING_GAME
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// No CREATE INDEX follows any table, so updateItem's WHERE cid = ? examines every row.
		// findItemById also walks the cursor row by row, so for a 500-item list each lookup can
		// check 500 rows.
		db.execSQL(RANKING_GAME);
		
		// The INTEGER flag columns hold whatever integer the ContentValues carries. Read back
		// through intToBoolean, 0 gives false and any other value, such as 2 or -1, gives true.
		String paid_game = "CREATE TABLE " + ScreenId.RANKING_GAME_PAID
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// m_sDownloadCount, m_sEstimateCount and m_sWishCount are TEXT. Summing or comparing them
		// in SQL needs a CAST, and a value like '1,204' casts to 1, because SQLite keeps only the
		// leading digits.
		db.execSQL(paid_game);
		
		// m_nCellWidth and m_nCellHeight are INTEGER. The text '120' becomes the integer 120 on
		// insert. Text such as '120px' cannot be converted and is stored as text in that column.
		String free_game = "CREATE TABLE " + ScreenId.RANKING_GAME_FREE
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Every statement here is plain CREATE TABLE without IF NOT EXISTS. That works only
		// because onCreate runs on a file with no tables and onUpgrade drops them all before
		// calling it.
		db.execSQL(free_game);
		
		// _PAID, _FREE and _NEW share the base layout, so the same ContentValues can be inserted
		// into any table of the group without remapping columns.
		String new_game = "CREATE TABLE " + ScreenId.RANKING_GAME_NEW
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The game group is complete. Each of its four tables is emptied and filled only through a
		// helper built with that table's own ScreenId.
		db.execSQL(new_game);

		String rankingGameLog = "Table Create >>> " + ScreenId.RANKING_GAME;
		Logger.traceEntry();
		
		// With AUTOINCREMENT, SQLite records the highest _id ever used. After clearTable empties a
		// table, the next insert continues from the old maximum instead of restarting at 1.
		// insertList's positive-id check still holds because these ids are always positive.
		String RANKING_APPS = "CREATE TABLE " + ScreenId.RANKING_APPS
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The first AUTOINCREMENT table makes SQLite create its internal sqlite_sequence table.
		// Dropping a table removes that table's counter row, so tables rebuilt by onUpgrade start
		// numbering at 1 again.
		db.execSQL(RANKING_APPS);
		
		String paid_app = "CREATE TABLE " + ScreenId.RANKING_APPS_PAID
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// m_sCategoryIcon is INTEGER while m_sCategoryId and m_sCategoryName are TEXT. The m_s
		// prefix does not predict the declared type, so check these statements, not the column
		// name, before choosing between getInt and getString.
		db.execSQL(paid_app);
		
		String free_app = "CREATE TABLE " + ScreenId.RANKING_APPS_FREE
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// m_sPlusFlag is also INTEGER despite its m_s prefix, and m_bWishChagePriceFlag is TEXT
		// despite its m_b prefix. A 1 from booleanToInt stored there becomes the text '1'.
		db.execSQL(free_app);
		
		// Reading '1' back with Cursor.getInt parses it to 1, so a TEXT flag column still
		// round-trips through intToBoolean as long as it holds only digits.
		String new_app = "CREATE TABLE " + ScreenId.RANKING_APPS_NEW
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The apps group is complete. Its tables are created in the same transaction as the rest,
		// so they exist or not together with every other table.
		db.execSQL(new_app);

		String rankingAppsLog = "Table Create >>> " + ScreenId.RANKING_APPS;
		Logger.traceEntry();
		
		// m_sRunningTime and m_sEpisodePiece are TEXT and keep whatever format the writer
		// supplies. Durations compared in SQL are therefore compared as strings.
		String RANKING_MOVIE = "CREATE TABLE " + ScreenId.RANKING_MOVIE
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// m_sVODfilesize_s, m_sVODfilesize_l, m_sVODresolution_s and m_sVODresolution_l are four
		// separate TEXT columns. A value such as '1.2GB' keeps its unit, because TEXT affinity
		// never converts to a number.
		db.execSQL(RANKING_MOVIE);
		
		// The movie group repeats the four-table pattern. A failed insert into one of these tables
		// has no effect on its siblings.
		String paid_movie = "CREATE TABLE " + ScreenId.RANKING_MOVIE_PAID
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// m_sThumbnailUrl, m_sBigImageUrl and m_sExternalDownUrl are TEXT with no length limit.
		// SQLite stores long URLs in full, up to its maximum value size.
		db.execSQL(paid_movie);
		
		// The free variant is still a separate table, so clearing or filling it changes nothing in
		// RANKING_MOVIE_PAID.
		String free_movie = "CREATE TABLE " + ScreenId.RANKING_MOVIE_FREE
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Tables are created one after another in this method. A throw at any later statement
		// still undoes this one through the helper's transaction.
		db.execSQL(free_movie);
		
		// RANKING_MOVIE_NEW completes the movie group with the same columns as the three tables
		// above it.
		String new_movie = "CREATE TABLE " + ScreenId.RANKING_MOVIE_NEW
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// After this statement sixteen ranking tables exist in the pending transaction: four each
		// for all, game, apps and movie.
		db.execSQL(new_movie);
		
		String rankingMovieLog = "Table Create >>> " + ScreenId.RANKING_MOVIE;
		Logger.traceEntry();
		
		// The TV ranking group follows the same pattern with RANKING_TV constants.
		String RANKING_TV = "CREATE TABLE " + ScreenId.RANKING_TV
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// m_sModifyDate and m_sUpdateDate are TEXT. Ordering by them is chronological only when
		// every value uses one fixed-width format with the most significant part first.
		db.execSQL(RANKING_TV);

		// The paid TV table uses the same layout. m_sOriginalPrice (TEXT) and m_nSalePrice
		// (INTEGER) are typed differently, so arithmetic between them in SQL relies on SQLite's
		// conversion of the text side.
		String paid_tv = "CREATE TABLE " + ScreenId.RANKING_TV_PAID
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// A row inserted here is counted by insertList only when insert returns a positive id.
		db.execSQL(paid_tv);
		
		// The free TV table. Price columns here are still free-form, because nothing in the schema
		// enforces a range or a zero value.
		String free_tv = "CREATE TABLE " + ScreenId.RANKING_TV_FREE
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// CREATE TABLE takes no bind arguments, so the table name can only come from string
		// concatenation, as it does here.
		db.execSQL(free_tv);
		
		// The TV _NEW variant closes the group.
		String new_tv = "CREATE TABLE " + ScreenId.RANKING_TV_NEW
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The TV tables exist after this; the music group follows.
		db.execSQL(new_tv);
		
		String rankingTvLog = "Table Create >>> " + ScreenId.RANKING_TV;
		Logger.traceEntry();
		
		// m_sSinger and m_sArtist are distinct TEXT columns in every table. A row may fill either,
		// both or neither, because neither column is constrained.
		String RANKING_MUSIC = "CREATE TABLE " + ScreenId.RANKING_MUSIC
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The base music ranking table, in the same layout as every other ranking table.
		db.execSQL(RANKING_MUSIC);
		
		// The paid music table. m_nMileageUsed and the coupon columns exist here too, since every
		// table carries the full column set whether or not the screen uses it.
		String paid_music = "CREATE TABLE " + ScreenId.RANKING_MUSIC_PAID
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Unused columns cost little: SQLite stores a NULL column in a row header byte, and
		// trailing NULLs take no space at all.
		db.execSQL(paid_music);
		
		// The free music table in the shared layout.
		String free_music = "CREATE TABLE " + ScreenId.RANKING_MUSIC_FREE
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Each execSQL compiles and runs one statement; a syntax error in the column list would
		// throw here and roll back all earlier tables.
		db.execSQL(free_music);
		
		// RANKING_MUSIC_NEW, the last table of the music group.
		String new_music = "CREATE TABLE " + ScreenId.RANKING_MUSIC_NEW
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Six four-table ranking groups now exist.
		db.execSQL(new_music);
		
		String rankingMusicLog = "Table Create >>> " + ScreenId.RANKING_MUSIC;
		Logger.traceEntry();
		
		// Fonts get a single ranking table with no _PAID, _FREE or _NEW variants, unlike the
		// groups above.
		String RANKING_FONT = "CREATE TABLE " + ScreenId.RANKING_FONT
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// RANKING_FONT is created with the shared layout; the myplay tables follow.
		db.execSQL(RANKING_FONT);
		
		String rankingFontLog = "Table Create >>> " + ScreenId.RANKING_FONT;
		Logger.traceEntry();
		
		// This layout adds title and date right after cid. insertList fills them when table.key is
		// "myplay_history", with title from getInitial and date from getPurchaseDate. The two
		// extra columns shift every later column two places to the right in a SELECT * cursor.
		// Code that reads this table by column number instead of by name would therefore read the
		// wrong fields.
		String MYPLAY_HISTORY = "CREATE TABLE " + ScreenId.MYPLAY_HISTORY
				+ " (_id integer primary key autoincrement, cid TEXT, title TEXT, date TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Created in the same transaction as the ranking tables, so a failure here also removes
		// them.
		db.execSQL(MYPLAY_HISTORY);
		
		String myplayHistoryLog = "Table Create >>> " + ScreenId.MYPLAY_HISTORY;
		Logger.traceEntry();
		
		// No title or date here, unlike the history and upload tables around it. A ContentValues
		// that carried those keys would make insert return -1 for every row of this table.
		String MYPLAY_UPDATE = "CREATE TABLE " + ScreenId.MYPLAY_UPDATE
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// MYPLAY_UPDATE uses the standard layout; rows are matched by cid like every other table.
		db.execSQL(MYPLAY_UPDATE);
		
		String myplayUpdateLog = "Table Create >>> " + ScreenId.MYPLAY_UPDATE;
		Logger.traceEntry();
		
		// Same extra title and date columns as MYPLAY_HISTORY. For this table insertList takes
		// date from getModifyDate instead of getPurchaseDate.
		String MYPLAY_UPLOAD = "CREATE TABLE " + ScreenId.MYPLAY_UPLOAD
				+ " (_id integer primary key autoincrement, cid TEXT, title TEXT, date TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Only MYPLAY_HISTORY and MYPLAY_UPLOAD have the title and date columns. The matching
		// insertList branches must change together with these two statements.
		db.execSQL(MYPLAY_UPLOAD);
		
		String myplayUploadLog = "Table Create >>> " + ScreenId.MYPLAY_UPLOAD;
		Logger.traceEntry();
		
		// Eight CATEGORY_RESULT tables follow, each created with the shared layout and followed by
		// a trace call. Each has its own ScreenId, so their rows never mix.
		String CATEGORY_RESULT_TOTALCATEGORY = "CREATE TABLE " + ScreenId.CATEGORY_RESULT_TOTALCATEGORY
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The total-category result table. Clearing it leaves the seven other category result
		// tables intact.
		db.execSQL(CATEGORY_RESULT_TOTALCATEGORY);
		
		String totalCategoryLog = "Table Create >>> " + ScreenId.CATEGORY_RESULT_TOTALCATEGORY;
		Logger.traceEntry();
		
		// The category "hot" result table, same columns.
		String CATEGORY_RESULT_CATEGORYHOT = "CREATE TABLE " + ScreenId.CATEGORY_RESULT_CATEGORYHOT
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Each category table is filled by its own helper's insertList. The per-table transaction
		// there covers only this one table.
		db.execSQL(CATEGORY_RESULT_CATEGORYHOT);
		
		String categoryHotLog = "Table Create >>> " + ScreenId.CATEGORY_RESULT_CATEGORYHOT;
		Logger.traceEntry();
		
		// The category "new" result table, same columns.
		String CATEGORY_RESULT_CATEGORYNEW = "CREATE TABLE " + ScreenId.CATEGORY_RESULT_CATEGORYNEW
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Like every table here, it has no index, so cid lookups scan it in full.
		db.execSQL(CATEGORY_RESULT_CATEGORYNEW);
		
		String categoryNewLog = "Table Create >>> " + ScreenId.CATEGORY_RESULT_CATEGORYNEW;
		Logger.traceEntry();
		
		// The category "paid" result table. m_bFree and m_nSalePrice sit beside each other, but no
		// constraint ties a free flag to a zero price.
		String CATEGORY_RESULT_CATEGORYPAID = "CREATE TABLE " + ScreenId.CATEGORY_RESULT_CATEGORYPAID
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Created inside the same onCreate transaction as all the others.
		db.execSQL(CATEGORY_RESULT_CATEGORYPAID);
		
		String categoryPaidLog = "Table Create >>> " + ScreenId.CATEGORY_RESULT_CATEGORYPAID;
		Logger.traceEntry();
		
		// The category "free" result table, same columns.
		String CATEGORY_RESULT_CATEGORYFREE = "CREATE TABLE " + ScreenId.CATEGORY_RESULT_CATEGORYFREE
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Rows here get their own _id sequence, independent of every other table's.
		db.execSQL(CATEGORY_RESULT_CATEGORYFREE);
		
		String categoryFreeLog = "Table Create >>> " + ScreenId.CATEGORY_RESULT_CATEGORYFREE;
		Logger.traceEntry();
		
		// The category search result table. m_sInputString is TEXT and holds whatever the row was
		// given, unvalidated.
		String CATEGORY_RESULT_CATEGORYSEARCH = "CREATE TABLE " + ScreenId.CATEGORY_RESULT_CATEGORYSEARCH
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Plain CREATE TABLE again, relying on the file having no tables yet.
		db.execSQL(CATEGORY_RESULT_CATEGORYSEARCH);
		
		String categorySearchLog = "Table Create >>> " + ScreenId.CATEGORY_RESULT_CATEGORYSEARCH;
		Logger.traceEntry();
		
		// The first custom category result table, same columns.
		String CATEGORY_RESULT_CATEGORYCUSTOM1 = "CREATE TABLE " + ScreenId.CATEGORY_RESULT_CATEGORYCUSTOM1
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Its name comes from ScreenId.CATEGORY_RESULT_CATEGORYCUSTOM1, which must differ from
		// CUSTOM2's name or the next CREATE throws.
		db.execSQL(CATEGORY_RESULT_CATEGORYCUSTOM1);
		
		String categoryCustom1Log = "Table Create >>> " + ScreenId.CATEGORY_RESULT_CATEGORYCUSTOM1;
		Logger.traceEntry();
		
		// The second custom category result table, same columns.
		String CATEGORY_RESULT_CATEGORYCUSTOM2 = "CREATE TABLE " + ScreenId.CATEGORY_RESULT_CATEGORYCUSTOM2
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The eight category result tables exist after this statement.
		db.execSQL(CATEGORY_RESULT_CATEGORYCUSTOM2);
		
		String categoryCustom2Log = "Table Create >>> " + ScreenId.CATEGORY_RESULT_CATEGORYCUSTOM2;
		Logger.traceEntry();
		
		// CATEGORY_DEPTH uses the shared layout. m_sCategoryFullName and m_sCategoryContentCount
		// are TEXT.
		String CATEGORY_DEPTH = "CREATE TABLE " + ScreenId.CATEGORY_DEPTH
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Thirty-seven tables exist in the pending transaction at this point.
		db.execSQL(CATEGORY_DEPTH);
		
		String categoryDepthLog = "Table Create >>> " + ScreenId.CATEGORY_DEPTH;
		Logger.traceEntry();
		
		// Twenty-one search tables follow in three blocks of seven: INPUT, HISTORY and RECOMMEND.
		// Each block covers TOTAL, GAME, APP, MOVIE, TV, MUSIC and FONT. This block holds the
		// INPUT tables.
		String SEARCH_TOTAL_INPUT = "CREATE TABLE " + ScreenId.SEARCH_TOTAL_INPUT
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The total search input table, same layout.
		db.execSQL(SEARCH_TOTAL_INPUT);
		
		String searchTotalInputLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The game search input table; clearing it leaves the total search input table untouched.
		String SEARCH_GAME_INPUT = "CREATE TABLE " + ScreenId.SEARCH_GAME_INPUT
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Table names in this block differ only in their middle word, so each ScreenId constant
		// must keep a distinct toString() value.
		db.execSQL(SEARCH_GAME_INPUT);
		
		String searchGameInputLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The app search input table.
		String SEARCH_APP_INPUT = "CREATE TABLE " + ScreenId.SEARCH_APP_INPUT
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Each search table keeps its own rows and _id counter.
		db.execSQL(SEARCH_APP_INPUT);
		
		String searchAppInputLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The movie search input table.
		String SEARCH_MOVIE_INPUT = "CREATE TABLE " + ScreenId.SEARCH_MOVIE_INPUT
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Same shared columns, including the VOD size and resolution columns.
		db.execSQL(SEARCH_MOVIE_INPUT);
		
		String searchMovieInputLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The TV search input table.
		String SEARCH_TV_INPUT = "CREATE TABLE " + ScreenId.SEARCH_TV_INPUT
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Five search input tables exist at this point.
		db.execSQL(SEARCH_TV_INPUT);
		
		String searchTvInputLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The music search input table.
		String SEARCH_MUSIC_INPUT = "CREATE TABLE " + ScreenId.SEARCH_MUSIC_INPUT
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// m_sSinger and m_sArtist are available here, as in every table.
		db.execSQL(SEARCH_MUSIC_INPUT);
		
		String searchMusicInputLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The font search input table. The search blocks include a font table even though the
		// ranking section has a single font table.
		String SEARCH_FONT_INPUT = "CREATE TABLE " + ScreenId.SEARCH_FONT_INPUT
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The INPUT block of seven is complete.
		db.execSQL(SEARCH_FONT_INPUT);
		
		String searchFontInputLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The HISTORY block begins with the total search history table.
		String SEARCH_TOTAL_HISTORY = "CREATE TABLE " + ScreenId.SEARCH_TOTAL_HISTORY
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Same layout as the input tables; nothing in the schema separates history rows from input
		// rows except the table they sit in.
		db.execSQL(SEARCH_TOTAL_HISTORY);
		
		String searchTotalHistoryLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The game search history table.
		String SEARCH_GAME_HISTORY = "CREATE TABLE " + ScreenId.SEARCH_GAME_HISTORY
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Each history table is emptied whenever a helper for its ScreenId is constructed.
		db.execSQL(SEARCH_GAME_HISTORY);
		
		String searchGameHistoryLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The app search history table.
		String SEARCH_APP_HISTORY = "CREATE TABLE " + ScreenId.SEARCH_APP_HISTORY
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Created in the same pending transaction.
		db.execSQL(SEARCH_APP_HISTORY);
		
		String searchAppHistoryLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The movie search history table.
		String SEARCH_MOVIE_HISTORY = "CREATE TABLE " + ScreenId.SEARCH_MOVIE_HISTORY
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Same columns as every other non-myplay table.
		db.execSQL(SEARCH_MOVIE_HISTORY);
		
		String searchMovieHistoryLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The TV search history table.
		String SEARCH_TV_HISTORY = "CREATE TABLE " + ScreenId.SEARCH_TV_HISTORY
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// History tables have no date column of their own. Only the two myplay tables carry the
		// extra date column.
		db.execSQL(SEARCH_TV_HISTORY);
		
		String searchTvHistoryLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The music search history table.
		String SEARCH_MUSIC_HISTORY = "CREATE TABLE " + ScreenId.SEARCH_MUSIC_HISTORY
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Six history tables exist at this point.
		db.execSQL(SEARCH_MUSIC_HISTORY);
		
		String searchMusicHistoryLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The font search history table, which completes the HISTORY block.
		String SEARCH_FONT_HISTORY = "CREATE TABLE " + ScreenId.SEARCH_FONT_HISTORY
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Fourteen search tables exist after this statement.
		db.execSQL(SEARCH_FONT_HISTORY);
		
		String searchFontHistoryLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The RECOMMEND block begins with the total search recommend table.
		String SEARCH_TOTAL_RECOMMEND = "CREATE TABLE " + ScreenId.SEARCH_TOTAL_RECOMMEND
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The same layout again; the schema records no ranking or recommendation order beyond
		// m_sSortNo and _id.
		db.execSQL(SEARCH_TOTAL_RECOMMEND);
		
		String searchTotalRecommendLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The game search recommend table.
		String SEARCH_GAME_RECOMMEND = "CREATE TABLE " + ScreenId.SEARCH_GAME_RECOMMEND
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// _id order follows insertion order within one table, because autoincrement ids only grow.
		db.execSQL(SEARCH_GAME_RECOMMEND);
		
		String searchGameRecommendLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The app search recommend table.
		String SEARCH_APP_RECOMMEND = "CREATE TABLE " + ScreenId.SEARCH_APP_RECOMMEND
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Each recommend table has its own independent sqlite_sequence counter.
		db.execSQL(SEARCH_APP_RECOMMEND);
		
		String searchAppRecommendLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The movie search recommend table.
		String SEARCH_MOVIE_RECOMMEND = "CREATE TABLE " + ScreenId.SEARCH_MOVIE_RECOMMEND
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Same shared columns.
		db.execSQL(SEARCH_MOVIE_RECOMMEND);
		
		String searchMovieRecommendLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The TV search recommend table.
		String SEARCH_TV_RECOMMEND = "CREATE TABLE " + ScreenId.SEARCH_TV_RECOMMEND
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Created inside the onCreate transaction like the rest.
		db.execSQL(SEARCH_TV_RECOMMEND);
		
		String searchTvRecommendLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The music search recommend table.
		String SEARCH_MUSIC_RECOMMEND = "CREATE TABLE " + ScreenId.SEARCH_MUSIC_RECOMMEND
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Six recommend tables exist at this point.
		db.execSQL(SEARCH_MUSIC_RECOMMEND);
		
		String searchMusicRecommendLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// The font search recommend table, which completes the twenty-one search tables.
		String SEARCH_FONT_RECOMMEND = "CREATE TABLE " + ScreenId.SEARCH_FONT_RECOMMEND
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The recommend block is complete.
		db.execSQL(SEARCH_FONT_RECOMMEND);
		
		String searchFontRecommendLog = "Table Create >>> " + ScreenId.SEARCH_TOTAL_INPUT;
		Logger.traceEntry();
		
		// SEARCH_RESULT is a single table with no per-category variants, unlike the search blocks
		// above.
		String SEARCH_RESULT = "CREATE TABLE " + ScreenId.SEARCH_RESULT
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The search result table exists after this statement.
		db.execSQL(SEARCH_RESULT);
		
		String searchResultLog = "Table Create >>> " + ScreenId.SEARCH_RESULT;
		Logger.traceEntry();
		
		// Five SMARTFIND tables follow, each with the shared layout.
		String SMARTFIND = "CREATE TABLE " + ScreenId.SMARTFIND
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The base SMARTFIND table.
		db.execSQL(SMARTFIND);
		
		String smartfindLog = "Table Create >>> " + ScreenId.SMARTFIND;
		Logger.traceEntry();
		
		// The people-search smartfind table. m_sCategoryPersonType and m_sCategoryGenreNid are
		// TEXT columns shared by every table.
		String SMARTFIND_SEARCH_PEOPLE = "CREATE TABLE " + ScreenId.SMARTFIND_SEARCH_PEOPLE
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// A separate ScreenId from SMARTFIND_PEOPLE below, so the two tables are cleared
		// independently.
		db.execSQL(SMARTFIND_SEARCH_PEOPLE);
		
		String smartfindSearchPeopleLog = "Table Create >>> " + ScreenId.SMARTFIND_SEARCH_PEOPLE;
		Logger.traceEntry();
		
		// The people smartfind table.
		String SMARTFIND_PEOPLE = "CREATE TABLE " + ScreenId.SMARTFIND_PEOPLE
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Same columns as the other smartfind tables.
		db.execSQL(SMARTFIND_PEOPLE);
		
		String smartfindPeopleLog = "Table Create >>> " + ScreenId.SMARTFIND_PEOPLE;
		Logger.traceEntry();
		
		// The genre smartfind table.
		String SMARTFIND_GENRE = "CREATE TABLE " + ScreenId.SMARTFIND_GENRE
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// m_sCategoryGenreNid is available here as in every table.
		db.execSQL(SMARTFIND_GENRE);
		
		String smartfindGenreLog = "Table Create >>> " + ScreenId.SMARTFIND_GENRE;
		Logger.traceEntry();
		
		// The recommended-people smartfind table, the last of the five.
		String SMARTFIND_RECOMMEND_PEOPLE = "CREATE TABLE " + ScreenId.SMARTFIND_RECOMMEND_PEOPLE
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The five smartfind tables exist after this statement.
		db.execSQL(SMARTFIND_RECOMMEND_PEOPLE);
		
		String smartfindRecommendPeopleLog = "Table Create >>> " + ScreenId.SMARTFIND_RECOMMEND_PEOPLE;
		Logger.traceEntry();
		
		// MILEAGE_MAIN holds the mileage list. m_nMileageUsed is INTEGER while m_nMileageDate is
		// TEXT, despite its m_n prefix.
		String MILEAGE_MAIN = "CREATE TABLE " + ScreenId.MILEAGE_MAIN
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Its trace call comes only after the two present tables below have been created.
		db.execSQL(MILEAGE_MAIN);
		
		// OPTION_PRESENT_SEND uses the shared layout. m_sGiftReceiverName, m_sGiftType and
		// m_sPurchaseDate are all TEXT.
		String OPTION_PRESENT_SEND  = "CREATE TABLE " + ScreenId.OPTION_PRESENT_SEND
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Created without a trace call of its own.
		db.execSQL(OPTION_PRESENT_SEND);		

		// OPTION_PRESENT_RECEIVE has the same columns as the send table but is a separate ScreenId
		// and a separate table.
		String OPTION_PRESENT_RECEIVE  = "CREATE TABLE " + ScreenId.OPTION_PRESENT_RECEIVE
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// Both present tables now exist; the mileage trace follows.
		db.execSQL(OPTION_PRESENT_RECEIVE);		
		
		String mileageMainLog = "Table Create >>> " + ScreenId.MILEAGE_MAIN;
		Logger.traceEntry();
		
		// WISHLIST_MAIN uses the shared layout. m_bWishFlag is INTEGER while m_bWishChagePriceFlag
		// is TEXT.
		String WISHLIST_MAIN = "CREATE TABLE " + ScreenId.WISHLIST_MAIN
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The wishlist table exists after this statement.
		db.execSQL(WISHLIST_MAIN);
		
		String wishlistMainLog = "Table Create >>> " + ScreenId.WISHLIST_MAIN;
		Logger.traceEntry();
		
		// NOTICELIST_MAIN uses the shared layout. m_sNotityCount is TEXT, so counts stored there
		// compare as strings.
		String NOTICELIST_MAIN = "CREATE TABLE " + ScreenId.NOTICELIST_MAIN
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The notice list table exists after this statement.
		db.execSQL(NOTICELIST_MAIN);
		
		String noticelistMainLog = "Table Create >>> " + ScreenId.NOTICELIST_MAIN;
		Logger.traceEntry();
		
		// The available-coupon table. m_oCouponRate, m_oCouponPrice and m_oCouponUseAmount are
		// INTEGER, while the used and expiry dates, serial number and type are TEXT. Ordering by
		// m_oCouponExpiredDate is chronological only when every value has the same fixed-width,
		// most-significant-first format.
		String COUPONLIST_AVAILABLE_MAIN = "CREATE TABLE " + ScreenId.COUPONLIST_AVAILABLE_MAIN
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The available-coupon table exists after this statement.
		db.execSQL(COUPONLIST_AVAILABLE_MAIN);
		
		String couponAvailableLog = "Table Create >>> " + ScreenId.COUPONLIST_AVAILABLE_MAIN;
		Logger.traceEntry();
		
		// The used-coupon table has the same columns as the available one. Moving a coupon between
		// them means an insert into one and a delete or clear of the other, because no column
		// marks state.
		String COUPONLIST_USED_MAIN = "CREATE TABLE " + ScreenId.COUPONLIST_USED_MAIN
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// The used-coupon table exists after this statement.
		db.execSQL(COUPONLIST_USED_MAIN);
		
		String couponUsedLog = "Table Create >>> " + ScreenId.COUPONLIST_USED_MAIN;
		Logger.traceEntry();
		
		// DEVELOPER_ITEM is the last table. m_bDeveloperPage is an INTEGER flag like the others.
		String DEVELOPER_ITEM = "CREATE TABLE " + ScreenId.DEVELOPER_ITEM
				+ " (_id integer primary key autoincrement, cid TEXT, m_nState INTEGER,m_bUpdateFlag INTEGER,m_sKindType TEXT,m_sContentId TEXT,m_sContentName TEXT,m_sContentType INTEGER,m_sPlusFlag INTEGER,m_bCoupon_yn INTEGER,m_bSale_yn INTEGER,m_supportWish INTEGER,m_sPackageTotalCount TEXT,m_sCategoryId TEXT,m_sCategoryName TEXT,m_sCategoryFullName TEXT,m_sCategoryIcon INTEGER,m_bFree INTEGER,m_sSellerName TEXT,m_sOriginalPrice TEXT,m_nSalePrice INTEGER,m_bWishFlag INTEGER,m_sGiftReceiverName TEXT,m_sThumbnailUrl TEXT,m_nRating FLOAT,m_sExternalDownUrl TEXT,m_sPackagename TEXT,m_sPackageGubunCode TEXT,m_sVersionCode TEXT,m_bOwnerflag INTEGER,m_sGiftType TEXT,m_sPurchaseDate TEXT,m_bDownloadFlag INTEGER,m_sSummary TEXT,m_sDescription TEXT,m_sGroupItemId TEXT,m_sSortNo TEXT,m_sSellerNo TEXT,m_sFacebookPostId TEXT,m_sDownloadCount TEXT,m_sEstimateCount TEXT,m_sWishCount TEXT,m_bInstallFlag INTEGER,m_sPermissionGrade TEXT,m_bCheck INTEGER,m_bThemeRegist INTEGER,m_oDownloadStatus TEXT,m_sSinger TEXT,m_sHeaderText TEXT, m_sAppNumber TEXT, m_sCategoryGenreNid TEXT, m_sCategoryPersonType TEXT, m_isTypeApp INTEGER, m_sArtist TEXT, m_nDrawImageIndex INTEGER,m_sCategoryContentCount TEXT, m_sBigImageUrl TEXT,m_sInitial TEXT, m_sUpdateDate TEXT,m_sRunningTime TEXT, m_sEpisodePiece TEXT, m_nMileageUsed INTEGER, m_nMileageDate TEXT,m_bWishChagePriceFlag TEXT,m_oCouponUsedDate TEXT,m_oCouponExpiredDate TEXT,m_oCouponSerialNo TEXT,m_oCouponRate INTEGER, m_oCouponPrice INTEGER,m_oCouponSeq TEXT,m_oCouponTitle TEXT,m_oCouponType TEXT,m_oSaleType TEXT,m_oCouponLinkedURL TEXT,m_oCouponUseAmount INTEGER,m_bDeveloperPage INTEGER,m_bCouponFlag INTEGER,m_nPercent INTEGER,m_sInputString TEXT,m_sEventBannerUrl TEXT,m_sEventBannerLink TEXT,m_bEventBannerRibbon INTEGER,m_sVODfilesize_s TEXT,m_sVODfilesize_l TEXT,m_sVODresolution_s TEXT,m_sVODresolution_l TEXT,m_sModifyDate TEXT, m_sNotityCount TEXT, m_nTotalStatus INTEGER,m_nCellWidth INTEGER,m_nCellHeight INTEGER,m_sPreloadYN TEXT);";

		// When onCreate returns normally, the helper stamps the file with version 36 and commits
		// all 72 tables at once.
		db.execSQL(DEVELOPER_ITEM);
		
		String developerItemLog = "Table Create >>> " + ScreenId.DEVELOPER_ITEM;
		Logger.traceEntry();
	}

	
	
	/* DB테이블 삭제, 재구축, 업그레이드, 리스트 & 아이템 입력 */
	@Override
	public final void onUpgrade(SQLiteDatabase db,
								int oldVersion, int newVersion)
	{
		Logger.traceEntry();
		// oldVersion and newVersion are ignored, so any upgrade drops every table named by a
		// ScreenId constant, discarding all stored rows, and then rebuilds the schema. The loop
		// variable shadows the field table. Inside this loop, table is the constant being dropped,
		// not the screen this instance serves.
		for(ScreenId table : ScreenId.values())
		{
			// Plain DROP TABLE throws when the table is absent, for example a constant whose table
			// was never created in this file. Each drop has its own try, so one missing table does
			// not stop the rest.
			String drop = "DROP TABLE " + table.toString();
			try {
				Logger.traceEntry();
				// Runs inside the helper's upgrade transaction. The drops are undone if anything
				// later in this method, including onCreate, throws.
				db.execSQL(drop);
			} catch (Exception err) {
				err.toString();
				Logger.traceCall();
			}
		}
		// Recreates every table empty. The helper writes the new version only after this method
		// returns, so a failure here leaves the file at its old version and the upgrade runs again
		// on the next open.
		onCreate(db);
	}
					
	/**
	 * Inserts every item of the list into this screen's table in one transaction and returns how
	 * many rows SQLite accepted, or 0 when anything throws. Synchronized on the instance, so a
	 * clearTable or updateItem on the same helper cannot run between its rows.
	 */
	synchronized int insertList(ArrayList<ContentItem2> list)
	{
		// Fetched before beginTransaction. The overridden getWritableDatabase keeps waiting while
		// the calling thread itself holds a lock, so asking for it after this thread had begun a
		// transaction would keep it sleeping.
		SQLiteDatabase db = getWritableDatabase();
		// Counts accepted rows. The catch resets it to 0, because the rollback then removes every
		// row that had been counted.
		int ret = 0;
		try
		{
			// One transaction for the whole list: either the loop finishes and all accepted rows
			// commit together, or an exception rolls every row back.
			db.beginTransaction();
			// A null list throws NullPointerException here, which the catch turns into 0. An empty
			// list commits an empty transaction and also returns 0, so the return value cannot
			// tell these cases apart.
			for(ContentItem2 item : list)
			{
				// Column names come from the item's own ContentValues. A key with no matching
				// column in this table makes insert return -1 for that item without throwing.
				ContentValues row = item.toContentValues();
				// ContentValues.put replaces any earlier value under the same key, so cid always
				// ends up equal to getContentId, the value updateItem and findItemById match on.
				row.put("cid", item.getContentId());
				
				// table.key is compared case-insensitively. Only the two myplay keys add title and
				// date, matching the only two tables onCreate gives those columns. A null key
				// throws here, and the whole batch returns 0.
				if(table.key.equalsIgnoreCase("myplay_history"))
				{
					// getInitial fills title for history rows; the same source is used for upload
					// rows below.
					row.put("title", item.getInitial());
					// For history rows, date comes from the purchase date.
					row.put("date", item.getPurchaseDate());
				}
				else if(table.key.equalsIgnoreCase("myplay_upload"))
				{
					// Upload rows also take title from getInitial.
					row.put("title", item.getInitial());
					// For upload rows, date comes from the modify date instead of the purchase
					// date.
					row.put("date", item.getModifyDate());
				}
				
				// insert reports failure by returning -1 instead of throwing, so a rejected row is
				// skipped and the batch carries on. With 5 items of which one is rejected, 4 rows
				// commit and 4 is returned.
				long nRet = db.insert(table.toString(),
										null, row);
				// Autoincrement ids start at 1, so every successful insert is positive and -1 is
				// the only failure value.
				if(nRet > 0)
				{
					ret++;
					// The message carries the cid just stored; the trace call that follows takes
					// no arguments.
					String message = "List DB Insert >>> Content Name : " + row.get("cid");
					Logger.traceEntry();
				}
			}
			// Reached only when the loop ended without an exception. Without this call,
			// endTransaction would roll back even a fully successful batch.
			db.setTransactionSuccessful();
				
		} catch(Exception ex) {
			// Example: the third of five items throws inside toContentValues. Two rows were
			// already counted, but the rollback removes them and 0 is returned.
			String message = "List DB (" + table.key + 
						") Insert Fail -_- : " + ex.getMessage();
			Logger.traceEntry();
			ex.printStackTrace();
			ret = 0;
		} finally {
			// Runs on every path. It commits when setTransactionSuccessful was called and rolls
			// back otherwise.
			db.endTransaction();
		}
		// The count of committed rows, which can be less than the list size when some inserts
		// returned -1.
		return ret;
	}
	

	/**
	 * Writes the item's current values over every row whose cid equals its content ID and returns
	 * the number of rows changed. That is 0 when none match or anything in the try throws, and 2
	 * when two earlier inserts stored the same cid. Unlike insertList it adds neither cid nor the
	 * myplay title and date, so those columns keep their stored values unless the item's own
	 * ContentValues carries them.
	 */
	synchronized int updateItem(ContentItem2 item)
	{
		int ret = 0;
		// Built outside the try, so an exception from toContentValues or getContentId reaches the
		// caller instead of being logged.
		ContentValues value = item.toContentValues();
		String whereClause = "cid = ?";
		// A null content ID cannot be bound as a string argument. The update call then throws
		// IllegalArgumentException inside the try, and the method returns 0.
		String[] whereArgs = { item.getContentId() };
		SQLiteDatabase db = getWritableDatabase();
		 
		try
		{
			// Even for a single statement the transaction means a failure leaves the table exactly
			// as it was.
			db.beginTransaction();
			// SQLite returns the number of rows the UPDATE changed; rows whose cid differs are
			// left alone.
			ret = db.update(table.toString(), value, whereClause, whereArgs);
			String message = "ret = " + ret;
			Logger.traceEntry();
			db.setTransactionSuccessful();
		} catch(Exception ex) {
			String message = "Exception : " + ex.getMessage();
			Logger.traceEntry();
		} finally {
			// Commits when setTransactionSuccessful ran, rolls back otherwise.
			db.endTransaction();
		}
		
		return ret;
	}
	
	
	/* DB내 테이블 정리 및 수신 */
	final synchronized void clearTable()
	{
		// Deletes every row of this screen's table and nothing else; other ScreenId tables keep
		// their rows. Synchronized on the instance, so it cannot interleave with insertList or
		// updateItem on the same helper. A second helper for the same screen uses a different
		// monitor.
		SQLiteDatabase db = getWritableDatabase();
		try
		{
			db.beginTransaction();
			// DELETE without WHERE empties the table but keeps its autoincrement counter, so new
			// _id values continue from the previous maximum. A missing table makes this throw,
			// which is logged below and not passed on.
			db.execSQL("delete from " + table.toString());	
			db.setTransactionSuccessful();
		} catch(Exception ex) {
			// The failure is logged only; the table keeps its rows because the transaction is
			// rolled back.
			String message = "Exception : " + ex.getMessage();
			Logger.traceEntry();
		} finally {
			// Ends the transaction on both paths; the delete takes effect only if
			// setTransactionSuccessful ran first.
			db.endTransaction();
		}
	}
	
	
	// 테이블 종류에 관계없이 모두 읽은 상태
	final synchronized Cursor queryAll()
	{
		// No ORDER BY, so SQL does not fix the row order. Positions used by readItemAt refer to
		// whatever order SQLite returns, and the query does not read the sortIndex set through
		// setTableMode.
		String SQL = "SELECT * FROM " + table.toString();
		// Uses SQLiteOpenHelper's getReadableDatabase, which this class does not override, so
		// reads skip the 100 ms lock polling of the write path. The cursor reads its rows only
		// when first counted or moved, after this method has released the instance monitor.
		SQLiteDatabase db = getReadableDatabase();
		
		// The cursor is not closed here; the caller owns it. The shared connection stays open under
		// it until the screen closes this helper.
		return db.rawQuery(SQL, null);
	}
	
	
	/**
	 * Stores mode in the sortIndex field of the ScreenId object this helper was built with. That
	 * object is a shared ScreenId constant, so every other helper and caller using the same
	 * ScreenId sees the new value for the rest of the process. The method is not synchronized, and
	 * no query in this class reads the field.
	 */
	public final void setTableMode(int mode)
	{
		table.sortIndex = mode;
	}
	
	
	/* DB 락이 풀릴 때까지 100ms 간격으로 대기 */
	@Override
	public final synchronized SQLiteDatabase getWritableDatabase()
	{
		// Opens the database on first use, running onCreate or onUpgrade, and returns the same
		// object on later calls while it stays open.
		SQLiteDatabase db = super.getWritableDatabase();
		// Becomes true only when neither lock check below reports a lock.
		boolean canCommit = false;
		
		// Polls with no timeout. A lock that is never released keeps the caller here in 100 ms
		// steps. Because this method is synchronized, every other synchronized method of this
		// instance waits too.
		while(canCommit == false)
		{
			// True when the calling thread itself holds the database, for example inside a
			// transaction it began. Only this thread can release that lock, so insertList,
			// updateItem and clearTable all fetch the database before beginTransaction.
			if(db.isDbLockedByCurrentThread())
			{
				Logger.traceEntry();
				try {
					// Sleeping inside a synchronized method keeps the instance monitor, so
					// queryAll, insertList and the rest on this helper block for the whole wait.
					Thread.sleep(100);
				} catch(InterruptedException ex) {
					String message = "Exception : " + ex.getMessage();
					Logger.traceEntry();
				}
			}
			else if(db.isDbLockedByOtherThreads())
			{
				Logger.traceEntry();
				try {
					// Same 100 ms step as above, here for a lock reported by another thread.
					Thread.sleep(100);
				} catch(InterruptedException ex) {
					// As above, an interrupt is logged and the wait goes on.
					String message = "Exception : " + ex.getMessage();
					Logger.traceEntry();
				}
			}
			else
				canCommit = true;
		}
		
		// The same SQLiteDatabase that super returned; the loop only delays handing it out.
		return db;
	}
	
	// 1. 리스트 정제 입력 요청
	public final void insertListAsync(int type, ArrayList<ContentItem2> list)
	{
		// Shorthand for startInsertListTask with a null Bundle. It returns at once, before any row
		// is written.
		startInsertListTask(type, list, null);
	}
	/**
	 * Starts a new, unpooled thread on every call and hands this helper, the list, the type and
	 * the optional Bundle to a ListLoadTask. Two calls in a row give two threads whose running
	 * order this code does not fix. The list object itself is shared with the new thread, so the
	 * caller must not modify it afterwards.
	 */
	public final void startInsertListTask(int type,
				ArrayList<ContentItem2> list, Bundle param)
	{
		// The task receives this helper first, so anything it does through the helper's
		// synchronized methods shares this instance's monitor.
		Thread t = new Thread(new ListLoadTask(this, list, type, param));	
		// Returns as soon as the thread is started; the result is not reported back through this
		// method.
		t.start();
	}
	
	
	// 2. 인덱스(커서) 로딩 요청
	public final void startDefaultAction(int type)
	{
		// Shorthand for startActionTask with no Bundle; the cast only gives the null a declared
		// type and does not change which method runs.
		startActionTask(type, (Bundle) null);
	}
	/**
	 * Runs an ActionTask with this helper, the type and the optional Bundle on a fresh thread, and
	 * returns immediately.
	 */
	public final void startActionTask(int type, Bundle param)
	{	
		Thread it = new Thread(new ActionTask(
				this, type, param));
		// Each call adds one more thread; nothing here limits how many run at once.
		it.start();
	}
	
	
	// 3. 전시 요청
	public final void startDefaultIndexTask(int targetId)
	{
		// Shorthand for startIndexTask with a null Bundle.
		startIndexTask(targetId, null);
	}
	/**
	 * Runs a CursorLoadTask for targetId on a fresh thread, passing this helper and the optional
	 * Bundle, and returns immediately.
	 */
	public final void startIndexTask(int targetId, Bundle param)
	{
		Thread t = new Thread(new CursorLoadTask(
				this, targetId, param));
		// Threads started here and by the other start… methods run concurrently; this code imposes
		// no order between them.
		t.start();
	}
	
	
	// 업데이트가 필요한 아이템만 처리
	public final void saveItemAsync(ContentItem2 item)
	{
		// Hands one item to a LoadTask on a fresh thread. Unlike updateItem, the caller gets no
		// row count back.
		Thread t = new Thread(new LoadTask(this, item));
		t.start();
	}
	
	
	/**
	 * Maps 0 to false and every other value to true, negative ones included: -1 gives true, 0
	 * gives false, 2 gives true. The boxed Boolean returned is never null.
	 */
	public static Boolean intToBoolean(int state)
	{
		Boolean stateValue;
		// Only exact 0 reads as false, which is the value booleanToInt writes for false.
		if(state == 0)
			stateValue = false;
		else
			stateValue = true;
		return stateValue;
	}

	/**
	 * Inverse of intToBoolean for the two Boolean values: true gives 1 and false gives 0. The
	 * comparison unboxes state, so a null argument throws NullPointerException instead of mapping
	 * to either number. intToBoolean(booleanToInt(x)) returns x, but booleanToInt(intToBoolean(5))
	 * gives 1, not 5.
	 */
	public static int booleanToInt(Boolean state)
	{
		int stateValue;
		// Unboxing happens in this comparison, which is where a null Boolean throws.
		if(state == false)
			stateValue = 0;
		else
			stateValue = 1;
		return stateValue;
	}
	
	
	/**
	 * Moves the given cursor to position and builds an item from that row. The result of
	 * moveToPosition is not checked, so a position outside 0 to getCount()-1 leaves the cursor
	 * before the first or after the last row when the item is built. The cursor's position changes
	 * as a side effect, so threads sharing one cursor see each other's moves.
	 */
	public static ContentItem2 readItemAt(Cursor cursor, int position)
	{
		cursor.moveToPosition(position);
		return new ContentItem2(cursor);
	}
	
	
	/**
	 * Searches the whole cursor for the first row whose cid equals the given string and returns it
	 * as an item, throwing Resources.NotFoundException when nothing matches or any step fails.
	 * Resources.NotFoundException is unchecked, so the throws clause documents it without forcing
	 * callers to catch it.
	 */
	public static ContentItem2 findItemById(Cursor cursor, String cid)
			throws Resources.NotFoundException
	{
		// Stays null unless a row matches, which is what triggers the NotFoundException after the
		// loop.
		ContentItem2 item = null;
		try
		{
			// An empty cursor gives 0, the loop is skipped and the method throws NotFoundException
			// at the end.
			int count = cursor.getCount();
			for(int lcv = 0; lcv < count; lcv++)
			{
				// Each step moves the caller's cursor, which is left on the matching row or, when
				// nothing matched, on the last row.
				cursor.moveToPosition(lcv);
				// getColumnIndex returns -1 when the cursor has no cid column. getString(-1) then
				// throws, and the catch turns that into NotFoundException.
				String cursorCid = cursor.getString(
							cursor.getColumnIndex("cid"));
				// cursorCid is the receiver of equals. A null cid argument never matches and ends
				// in NotFoundException. A row whose cid is NULL throws NullPointerException and
				// ends the search at that row: for rows 'a', NULL, 'c', searching for 'c' throws
				// NotFoundException.
				if(cursorCid.equals(cid))
				{
					// The first match wins; with duplicate cids, later rows are never read.
					item = new ContentItem2(cursor);
					break;
				}
			}
		} catch(Exception ex) {
			// Every failure inside the loop becomes the same exception with no cause attached, so
			// callers cannot tell a missing row from a cursor error.
			throw new Resources.NotFoundException();
		}
		// Reached when the loop finished without a match, including the empty-cursor case.
		if(item == null)
			throw new Resources.NotFoundException();
		return item;
	}
	
	
	// 디비데어터로드콜백
	public final void setListener(LoadCallback listener)
	{
		// Replaces any earlier listener, and passing null clears it. The method is not
		// synchronized and the field is not volatile, so a task already running on another thread
		// is not guaranteed to see the new value.
		listStore = listener;
	}
}
