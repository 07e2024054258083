/*
 * Holds one catalogue entry's display and status values and converts it to and from a database
 * row. String values arrive through setters that normalize them: "Y" flags become booleans, blank
 * counts become "0", unparsable numbers fall back to 0 or -1, and sale price parsing decides the
 * free flag. toContentValues writes each persisted field under a column named after the field, and
 * the Cursor constructor reads the same columns back, so the two must change together. Several
 * getters replace empty text with NO_DATA and keep that replacement in the field.
 */
package com.almero.app.appsplay.ui.content;

import android.content.ContentValues;
import android.database.Cursor;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.UploadStatus;

import java.io.Serializable;

public class ContentItem implements Serializable {
	/**
	 * Placeholder that text getters substitute for an empty field; it is a public non-final
	 * static, so reassigning it changes what later getter calls store and return.
	 */
	static public String NO_DATA = "No Data";
	
	/**
	 * Stays -1 until setState or a cursor row supplies a value.
	 */
	private int m_nState = -1;
	private boolean m_bUpdateFlag = false;
	
	
	private String m_sKindType = "";
	private String m_sContentId = "";			//Content ID
	private String m_sContentName = "";			//Content name
	/**
	 * Despite the m_s prefix this is a boolean, set from a "Y" string by setContentType and
	 * persisted through booleanToInt.
	 */
	private boolean m_sContentType = false;		//Content type (Y : Package)
	private boolean m_sPlusFlag = false;		//Y : very good items (Y : Plus)
	/**
	 * Unlike most text fields, this one and m_sCategoryId start as null, so toContentValues writes
	 * null for them until they are set.
	 */
	private String m_sPackageTotalCount;	//Number of Contents of Package	
	private String m_sCategoryId;			//Category ID
	private String m_sCategoryName = "";		//Category name
	private String m_sCategoryFullName = "";	//Category full name
	private int m_sCategoryIcon = 0;				//Category icon
	private boolean m_bFree = false; 					//Free/ charge
	private String m_sSellerName = "";			//seller name
	private String m_sOriginalPrice = "";		//Actual price
	/**
	 * Parsed sale price; -1 means neither the sale price nor the original price could be parsed,
	 * and any value of 0 or less makes the item free.
	 */
	private int m_nSalePrice = 0;						//Sale price(discount price)
	private boolean m_bWishFlag = false;		//Wish flag
	private String m_sVODfilesize_s = "";		//VOD file size (small resolution)
	private String m_sVODfilesize_l = "";			//VOD file size (large resolution)
	private String m_sVODresolution_s = "";			//VOD resolution (small resolution)
	private String m_sVODresolution_l = "";			//VOD resolution (Large resolution)
	private String m_sGiftReceiverName = "";	//Gift recipient's name
	private String m_sThumbnailUrl = "";		//Thumbnail image URL
	/**
	 * Parsed from text by setRating; null, empty or unparsable input leaves 0.
	 */
	private float m_nRating = 0;					//User rating
	private String m_sExternalDownUrl = "";		//External download URL
	private String m_sPackagename = "";		//Package name
	private String m_sPackageGubunCode = "";		//Package type
	private String m_sVersionCode = "";			
	private boolean m_bOwnerflag = false;		//Purchased: "Y"
	private String m_sGiftType = "";			//Presentation Type
	private String m_sPurchaseDate = "";		//Purchase date
	private boolean m_bDownloadFlag = false;	//Download flag
	private String m_sSummary = "";			//Summary information
	private String m_sDescription = "";			//Details
	private String m_sGroupItemId = "";		//Package content ID
	private String m_sSortNo = "";				//Sort number
	private String m_sSellerNo = "";			//Provider ID
	private String m_sFacebookPostId = "";		//Facebook wall posting id
	private String m_sDownloadCount = "";			//Download Count
	private String m_sEstimateCount = "";				//Count Evaluation
	private String m_sWishCount = "";			//Wish count
	private boolean m_bInstallFlag = false;
	private String m_sPermissionGrade = "";
	private boolean m_bCheck = false;	
	private boolean m_bThemeRegist = false;
	/**
	 * Starts as UNKNOWN until set or loaded from a row.
	 */
	private DownloadStatus m_oDownloadStatus = DownloadStatus.UNKNOWN;
	/**
	 * Upload status is kept only in memory: toContentValues does not write it and the Cursor
	 * constructor does not read it.
	 */
	private UploadStatus m_oUploadStatus = UploadStatus.UPLOAD_UNKNOWN;
	private int m_nTotalStatus = 0;
	private String m_sModifyDate = "";
	private String m_sNotityCount = "";
	/**
	 * Layout sizes; the String setters turn blank or unparsable input into 0.
	 */
	private int m_nCellWidth = 0;
	private int m_nCellHeight = 0;
	private String m_sSinger = "";
	private String m_sPreloadYN = "N";
	
	/**
	 * In-memory markers that only move from false to true through markDataLoaded and markSynced;
	 * neither is persisted.
	 */
	private boolean isDataLoaded = false;	
	private boolean isSynced = false;
		
	public final int getState() { return m_nState; }
	public final void setState(int a_nState) { m_nState = a_nState; }

	public final String getContentId() { return m_sContentId; }
	/**
	 * Null and empty ids both become "", so getContentId does not return null.
	 */
	public final void setContentId(String a_sContentId){
		if (a_sContentId == null || 0 == a_sContentId.length()) m_sContentId = "";
		else m_sContentId = a_sContentId;
	}
	
	/**
	 * Replaces an empty name with NO_DATA and keeps it, so later reads and toContentValues see the
	 * placeholder, not the empty string.
	 */
	public final String getContentName() {
	    if (m_sContentName.length() == 0) m_sContentName = NO_DATA;
		return m_sContentName;
    }
    public final void setContentName(String a_sContentName) { m_sContentName = a_sContentName; }
    
    public final boolean getContentType() {
    	return m_sContentType;
    }
    /**
     * Only the exact string "Y" sets the flag; "y", "YES" or any other value clears it.
     */
    public final void setContentType(String a_sContentType) { 
    	if( a_sContentType.equals("Y")){
    		m_sContentType = true;
    	}else{
    		m_sContentType = false;
    	}
    }

    public final boolean getPlusFlag() { return m_sPlusFlag; }
    /**
     * Same exact-"Y" rule as setContentType.
     */
    public final void setPlusFlag(String a_sPlusFlag) { 
    	if( a_sPlusFlag.equals("Y")){
    		m_sPlusFlag = true;
    	}else{
    		m_sPlusFlag = false;
    	}
    }
    
    public final String getPackageTotalCount() { return m_sPackageTotalCount; }
    public final void setPackageTotalCount(String a_sPackageTotalCount) { m_sPackageTotalCount = a_sPackageTotalCount; }
    
    public final String getCategoryId() { return m_sCategoryId; }
    public final void setCategoryId(String a_sCategoryId) { m_sCategoryId = a_sCategoryId; }
    
    public final String getCategoryName() { return m_sCategoryName; }
    public final void setCategoryName(String a_sCategoryName) { m_sCategoryName = a_sCategoryName; }
    
    public final int getCategoryIcon() { return m_sCategoryIcon; }
    public final void setCategoryIcon(int a_sCategoryIcon) { m_sCategoryIcon = a_sCategoryIcon; }

    public final String getCategoryFullName() { return m_sCategoryFullName; }
    public final void setCategoryFullName(String a_sCategoryFullName) { m_sCategoryFullName = a_sCategoryFullName; }
    
    /**
     * No setter writes m_bFree directly; setSalePrice, and setOriginalPrice after a failed sale
     * parse, derive it from m_nSalePrice.
     */
    public final boolean isFree() {	return this.m_bFree;}
    
	/**
	 * Same lazy NO_DATA substitution as getContentName.
	 */
	public final String getSellerName() {
	    if (m_sSellerName.length() == 0) m_sSellerName = NO_DATA;
		return m_sSellerName;
    }
    public final void setSellerName(String a_sSellerName) { m_sSellerName = a_sSellerName; }
    
    public final String getOriginalPrice() { return m_sOriginalPrice; }
    public final void setOriginalPrice(String a_sOriginalPrice) {
    	m_sOriginalPrice = a_sOriginalPrice;
    	// Re-derives the sale price only when it is -1, meaning the last setSalePrice failed; e.g.
    	// sale "abc" with no original price gives -1, then setOriginalPrice("1200") makes the sale
    	// price 1200 and clears the free flag.
    	if( m_nSalePrice == -1 )
    	{
    		try{
    			m_nSalePrice = Integer.parseInt(m_sOriginalPrice);
    		}catch(Exception e){
    			String message = "Exception : " + e.getLocalizedMessage();
    			Logger.traceException();
    			// On a failed parse the value stays -1, which the next line turns into free.
    			m_nSalePrice = -1;
    		}
    		if(m_nSalePrice <= 0) m_bFree = true;
        	else		 		  m_bFree = false;
    	}
    }
    /**
     * Integer.toString cannot fail on an int, so this returns the decimal text of m_nSalePrice,
     * including "-1" after a failed parse.
     */
    public final String getSalePrice() {
    	String nSalePrice = "0";
    	
    	try{
    		nSalePrice = Integer.toString(m_nSalePrice);
		}catch(Exception e){
			String message = "Exception : " + e.getLocalizedMessage();
			Logger.traceException();
		}
    	return nSalePrice;
    }
    /**
     * Parses the sale price, falling back to the current original price and then to -1, and always
     * recomputes m_bFree: "3000" gives 3000 and not free, "0" gives free, and "abc" with original
     * price "500" gives 500 and not free.
     */
    public final void setSalePrice(String a_nSalePrice) {
    	try{
    		m_nSalePrice = Integer.parseInt(a_nSalePrice);
		}catch(Exception e){
			String message = "Exception : " + e.getLocalizedMessage();
			Logger.traceException();
			m_nSalePrice = -1;
			try{
	    		m_nSalePrice = Integer.parseInt(m_sOriginalPrice);
			}catch(Exception e1){
				String retryMessage = "Exception : " + e1.getLocalizedMessage();
				Logger.traceException();
				m_nSalePrice = -1;
			}
		}
    	if(m_nSalePrice <= 0) m_bFree = true;
    	else		 		  m_bFree = false;
    }
    
    public final boolean isWishFlag() { return m_bWishFlag; }
    public final void setWishFlag(String a_bWishFlag){
    	// Null-safe and matches "Y" anywhere in the text, so "Y" and "YES" both set the flag while
    	// null or "N" clear it.
    	if( a_bWishFlag != null && a_bWishFlag.contains("Y")){
    		m_bWishFlag = true;
        }else{
        	m_bWishFlag = false;
        }
    }
    
    /**
     * Same lazy NO_DATA substitution as getContentName.
     */
    public final String getGiftReceiverName() {
	    if (m_sGiftReceiverName.length() == 0) m_sGiftReceiverName = NO_DATA;
		return m_sGiftReceiverName;
    }
    public final void setGiftReceiverName(String a_sGiftReceiverName) { m_sGiftReceiverName = a_sGiftReceiverName; }
    
    public final String getThumbnailUrl() { return m_sThumbnailUrl; }
    public final void setThumbnailUrl(String a_sThumbnailUrl) { m_sThumbnailUrl = a_sThumbnailUrl;	}
    
    public final float getRating() { return m_nRating; }
    public final void setRating(String a_sUserRating) {
    	try {
    		// Null and empty map to 0 without an exception; text such as "3.5" parses to 3.5, and
    		// unparsable text is caught and also yields 0.
    		if (a_sUserRating == null || a_sUserRating.equals(""))  m_nRating = 0;
    		else m_nRating = Float.parseFloat(a_sUserRating);
    		
    	} catch (NumberFormatException ne) {
    		String message = "setUserRating :: NumberFormatException :: " + ne.getMessage() + ", a_sUserRating : " + a_sUserRating;
			Logger.traceEntry();
			m_nRating = 0;
		}

    }
    
    public final String getExternalDownUrl() { return m_sExternalDownUrl; }
    public final void setExternalDownUrl(String a_sExternalDownUrl) { m_sExternalDownUrl = a_sExternalDownUrl;	}
    
    public final String getPackageName() { return m_sPackagename; }
    public final void setPackageName(String a_sPackageName) { m_sPackagename = a_sPackageName;	}
    
    public final String getPackageGubunCode() { return m_sPackageGubunCode; }
    public final void setPackageGubunCode(String a_sPackageGubunCode) { m_sPackageGubunCode = a_sPackageGubunCode;	}
    
    public final String getVersionCode() { return m_sVersionCode; }
    public final void setVersionCode(String a_sVersionCode) { m_sVersionCode = a_sVersionCode; }
    
    public final boolean isOwnerFlag() { return m_bOwnerflag; }
    public final void setOwnerFlag(String a_bOwnerFlag) {
    	// Exact "Y" match, like setContentType.
    	if( a_bOwnerFlag.equals("Y")){
    		m_bOwnerflag = true;
        }else{
        	m_bOwnerflag = false;
        }
    }
    public final String getGiftType() { return m_sGiftType; }
    public final void setGiftType(String a_sGiftType) { m_sGiftType = a_sGiftType; }
    
    public final String getPurchaseDate() {
	    // Same lazy NO_DATA substitution as getContentName.
	    if (m_sPurchaseDate.length() == 0) m_sPurchaseDate = NO_DATA;
		return m_sPurchaseDate;
    }
    public final void setPurchaseDate(String a_sPurchaseDate) { m_sPurchaseDate = a_sPurchaseDate; }
    
    public final boolean isDownloadFlag() { return m_bDownloadFlag; }
    public final void setDownloadFlag(String a_bDownloadFlag){
    	// Substring match on "Y", as in setWishFlag.
    	if( a_bDownloadFlag.contains("Y")){
    		m_bDownloadFlag = true;
        }else{
        	m_bDownloadFlag = false;
        }
    }
    /**
     * The install flag has no getter here and leaves this object only through toContentValues.
     */
    public final void setInstallFlag(String a_bInstallFlag){
    	if( a_bInstallFlag.contains("Y")){
    		m_bInstallFlag = true;
        }else{
        	m_bInstallFlag = false;
        }
    }
    public final String getSummary() {
	    // Same lazy NO_DATA substitution for the summary and, below, the description.
	    if (m_sSummary.length() == 0) m_sSummary = NO_DATA;
		return m_sSummary;
    }
    public final void setSummary(String a_sSummary) { m_sSummary = a_sSummary; }
    
    public final String getDescription() {
	    if (m_sDescription.length() == 0) m_sDescription = NO_DATA;
		return m_sDescription;
    }
    public final void setDescription(String a_sDescription) { m_sDescription = a_sDescription;	}
    
    /**
     * Sort number, group item id and seller number have setters but no getters; they reach storage
     * only through toContentValues.
     */
    public final void setSortNo(String a_sSortNo) { m_sSortNo = a_sSortNo; }

    public final void setGroupItemId(String a_sGroupItemId) { m_sGroupItemId = a_sGroupItemId; }
    
    public final void setSellerNo(String a_sSellerNo) { m_sSellerNo = a_sSellerNo; }
    
    public final String getFacebookPostId() { return m_sFacebookPostId; }
    public final void setFacebookPostId(String a_sFacebookPostId) { m_sFacebookPostId = a_sFacebookPostId; }
    
    public final String getDownloadCount() { return m_sDownloadCount; }
    public final void setDownloadCount(String a_sDownloadCount)
    {
    	// After this call the count is never null or empty: null and "" both become "0".
    	if (a_sDownloadCount == null || 0 == a_sDownloadCount.length()){
    		m_sDownloadCount = "0";
    	}else{
    		m_sDownloadCount = a_sDownloadCount; 
    	}
    }
	
    public final String getEstimateCount() { return m_sEstimateCount; }
    /**
     * Same blank-to-"0" rule as setDownloadCount.
     */
    public final void setEstimateCount(String a_sEstimateCount)
    {
    	if (a_sEstimateCount == null || 0 == a_sEstimateCount.length()){
    		m_sEstimateCount = "0";
    	}else{
    		m_sEstimateCount = a_sEstimateCount; 
    	}
    }
    
    public final String getWishCount() { return m_sWishCount; }
    /**
     * Same blank-to-"0" rule as setDownloadCount.
     */
    public final void setWishCount(String a_sWishCount)
    {
    	if (a_sWishCount == null || 0 == a_sWishCount.length()){
    		m_sWishCount = "0";
    	}else{
    		m_sWishCount = a_sWishCount; 
    	}
    }
    
    public final boolean isUpdateFlag(){ return m_bUpdateFlag; };
    public final void setUpdateFlag(boolean a_bUpdateFlag){ m_bUpdateFlag = a_bUpdateFlag;	};
    
    public final String getKindType() {
	    return m_sKindType;
    }
    public final void setKindType(String a_sKindType) { m_sKindType = a_sKindType; }
    
    public final String getPermissionGrade() { 
    	// Fills an empty grade with "0" and keeps it, so toContentValues writes an empty grade as
    	// "0".
    	if(m_sPermissionGrade.length() == 0){
    		m_sPermissionGrade = "0";
    	}
    	return m_sPermissionGrade; 
    }
    public final void setPermissionGrade(String sPermissionGrade) {
    	m_sPermissionGrade = sPermissionGrade; 
    }
    
    public final boolean isCheck() { return m_bCheck; };
    public final void setCheck(boolean check) { this.m_bCheck = check;}
    
    public final boolean isThemeRegist() { return m_bThemeRegist; };
    public final void setThemeRegist(boolean bThemeRegist) { this.m_bThemeRegist = bThemeRegist;}
    
    public final DownloadStatus getDownloadStatus() {return m_oDownloadStatus;}
    public final void setDownloadStatus(DownloadStatus sNewStatus) {m_oDownloadStatus = sNewStatus;}
    
    public final void setUploadStatus(UploadStatus sNewStatus) {m_oUploadStatus = sNewStatus;}
    /**
     * Not declared final, unlike most accessors, so a subclass can change how the singer is read
     * and stored, including the value toContentValues writes and the Cursor constructor sets.
     */
    public String getSinger() {
		return m_sSinger;
	}
	public void setSinger(String m_sSinger) {
		this.m_sSinger = m_sSinger;
	}

    public final String getVodFileSizeSmall() { return m_sVODfilesize_s; }
	public final void setVodFileSizeSmall(String m_sVODfilesize_s) { this.m_sVODfilesize_s = m_sVODfilesize_s; }
	public final String getVodFileSizeLarge() { return m_sVODfilesize_l; }
	public final void setVodFileSizeLarge(String m_sVODfilesize_l) { this.m_sVODfilesize_l = m_sVODfilesize_l; }
	public final String getVodResolutionSmall() { return m_sVODresolution_s; }
	public final void setVodResolutionSmall(String m_sVODresolution_s) { this.m_sVODresolution_s = m_sVODresolution_s; }
	public final String getVodResolutionLarge() { return m_sVODresolution_l; }
	public final void setVodResolutionLarge(String m_sVODresolution_l) { this.m_sVODresolution_l = m_sVODresolution_l; }
	
	public final int getTotalStatus() { return m_nTotalStatus; }
	public final void setTotalStatus(int m_nTotalStatus) { this.m_nTotalStatus = m_nTotalStatus; }
	/**
	 * String overload: null or empty gives 0, and unparsable text is caught and also gives 0, e.g.
	 * "7" gives 7 and "x" gives 0.
	 */
	public final void setTotalStatus(String m_nTotalStatus) {
    	try {
    		if (m_nTotalStatus == null || m_nTotalStatus.equals(""))  this.m_nTotalStatus = 0;
    		else this.m_nTotalStatus = Integer.parseInt(m_nTotalStatus);
    		
    	} catch (NumberFormatException ne) {
    		String message = "setUserRating :: NumberFormatException :: " + ne.getMessage() + ", m_nCellWidth : " + m_nTotalStatus;
			Logger.traceEntry();
			this.m_nTotalStatus = 0;
		}

    }
	public final String getModifyDate() { return m_sModifyDate; }
	public final void setModifyDate(String m_sModifyDate) { this.m_sModifyDate = m_sModifyDate; }
	public final String getNotifyCount() { return m_sNotityCount; }
	public final void setNotifyCount(String m_sNotityCount) { this.m_sNotityCount = m_sNotityCount; }
	public final int getCellWidth() { return m_nCellWidth; }
	public final void setCellWidth(int m_nCellWidth) { this.m_nCellWidth = m_nCellWidth; }
	/**
	 * Same blank-or-unparsable-to-0 rule as setTotalStatus(String).
	 */
	public final void setCellWidth(String m_nCellWidth)
    {
    	try {
    		if (m_nCellWidth == null || m_nCellWidth.equals(""))  this.m_nCellWidth = 0;
    		else this.m_nCellWidth = Integer.parseInt(m_nCellWidth);
    		
    	} catch (NumberFormatException ne) {
    		String message = "setUserRating :: NumberFormatException :: " + ne.getMessage() + ", m_nCellWidth : " + m_nCellWidth;
			Logger.traceEntry();
			this.m_nCellWidth = 0;
		}
    }
	public final int getCellHeight() { return m_nCellHeight; }
	public final void setCellHeight(int m_nCellHeight) { this.m_nCellHeight = m_nCellHeight; }
	/**
	 * Same blank-or-unparsable-to-0 rule as setTotalStatus(String).
	 */
	public final void setCellHeight(String m_nCellHeight)
    {
    	try {
    		if (m_nCellHeight == null || m_nCellHeight.equals(""))  this.m_nCellHeight = 0;
    		else this.m_nCellHeight = Integer.parseInt(m_nCellHeight);
    		
    	} catch (NumberFormatException ne) {
    		String message = "setUserRating :: NumberFormatException :: " + ne.getMessage() + ", m_nCellHeight : " + m_nCellHeight;
			Logger.traceEntry();
			this.m_nCellHeight = 0;
		}
    }
	/**
	 * Stored as given; the field defaults to "N" and is not turned into a boolean.
	 */
	public final void setPreloadYN(String a_sPreloadYN) { this.m_sPreloadYN = a_sPreloadYN; }
	
    /**
     * Builds one row whose keys are the field names, which the Cursor constructor reads back. Text
     * fields with a NO_DATA getter are written through that getter, so empty values are saved as
     * the placeholder and also replaced on this object; most booleans go through
     * ContentDatabase.booleanToInt.
     */
    public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("m_nState", m_nState);
		values.put("m_bUpdateFlag", ContentDatabase.booleanToInt(m_bUpdateFlag));
		values.put("m_sKindType", m_sKindType);
		values.put("m_sContentId", m_sContentId);
		values.put("m_sContentName", getContentName());
		values.put("m_sContentType", ContentDatabase.booleanToInt(m_sContentType));
		values.put("m_sPlusFlag", ContentDatabase.booleanToInt(m_sPlusFlag));
		values.put("m_sPackageTotalCount", m_sPackageTotalCount);
		values.put("m_sCategoryId", m_sCategoryId);
		values.put("m_sCategoryName", m_sCategoryName);
		values.put("m_sCategoryFullName", m_sCategoryFullName);
		values.put("m_sCategoryIcon", m_sCategoryIcon);
		values.put("m_bFree", ContentDatabase.booleanToInt(m_bFree));
		values.put("m_sSellerName", getSellerName());
		values.put("m_sOriginalPrice", m_sOriginalPrice);
		// The sale price is saved as text; on load setSalePrice parses it back and recomputes
		// m_bFree.
		values.put("m_nSalePrice", getSalePrice());
		values.put("m_bWishFlag", ContentDatabase.booleanToInt(m_bWishFlag));
		values.put("m_sGiftReceiverName", getGiftReceiverName());
		values.put("m_sThumbnailUrl", m_sThumbnailUrl);
		values.put("m_nRating", m_nRating);
		values.put("m_sExternalDownUrl", m_sExternalDownUrl);
		values.put("m_sPackagename", m_sPackagename);
		values.put("m_sPackageGubunCode", m_sPackageGubunCode);
		values.put("m_sVersionCode", m_sVersionCode);
		values.put("m_bOwnerflag", ContentDatabase.booleanToInt(m_bOwnerflag));
		values.put("m_sGiftType", m_sGiftType);
		values.put("m_sPurchaseDate", getPurchaseDate());
		values.put("m_bDownloadFlag", ContentDatabase.booleanToInt(m_bDownloadFlag));
		values.put("m_sSummary", getSummary());
		values.put("m_sDescription", getDescription());
		values.put("m_sGroupItemId", m_sGroupItemId);
		values.put("m_sSortNo", m_sSortNo);
		values.put("m_sSellerNo", m_sSellerNo);
		values.put("m_sFacebookPostId", m_sFacebookPostId);
		values.put("m_sDownloadCount", m_sDownloadCount);
		values.put("m_sEstimateCount", m_sEstimateCount);
		values.put("m_sWishCount", m_sWishCount);
		values.put("m_bInstallFlag", ContentDatabase.booleanToInt(m_bInstallFlag));
		
		values.put("m_sPermissionGrade", getPermissionGrade());
		// Stored as the enum's toString text; the Cursor constructor decodes it with
		// DownloadStatus.fromValue.
		values.put("m_oDownloadStatus", m_oDownloadStatus.toString());
		// These two booleans are put as Boolean values rather than through booleanToInt, while the
		// Cursor constructor reads them with getInt and intToBoolean.
		values.put("m_bCheck", m_bCheck);
		values.put("m_bThemeRegist", m_bThemeRegist);
		values.put("m_sSinger", getSinger());
		values.put("m_sVODfilesize_s", m_sVODfilesize_s);
		values.put("m_sVODfilesize_l", m_sVODfilesize_l);
		values.put("m_sVODresolution_s", m_sVODresolution_s);
		values.put("m_sVODresolution_l", m_sVODresolution_l);
		
		values.put("m_nTotalStatus",m_nTotalStatus);
		values.put("m_sModifyDate",m_sModifyDate);
		values.put("m_sNotityCount",m_sNotityCount);
		values.put("m_nCellWidth", m_nCellWidth);
		values.put("m_nCellHeight", m_nCellHeight);

		values.put("m_sPreloadYN", m_sPreloadYN);
		return values;
	}
	
	public final boolean isDataLoaded() { return isDataLoaded; }
	public final void markDataLoaded() { this.isDataLoaded = true; }
	public final String getPreloadYN() { return this.m_sPreloadYN; }
	public final boolean isSynced() { return isSynced; }
	public final void markSynced() { this.isSynced = true; }
	
	/**
	 * Creates an item with the field defaults, mostly empty text, false flags, state -1 and
	 * download status UNKNOWN, for setters to fill in.
	 */
	public ContentItem(){
		
	}
	
	/**
	 * Reads the row the cursor is positioned on; each column written by toContentValues is looked
	 * up by name, so all must be present. Some fields go through setters to reapply their
	 * normalization, while the NO_DATA text fields are assigned raw and only substituted when
	 * their getters run.
	 */
	public ContentItem(Cursor cursor){
		m_nState = cursor.getInt(cursor.getColumnIndex("m_nState"));
		m_bUpdateFlag = ContentDatabase.intToBoolean(cursor.getInt(cursor.getColumnIndex("m_bUpdateFlag")));
		m_sKindType = cursor.getString(cursor.getColumnIndex("m_sKindType"));
		// Goes through the setter so a null column becomes "".
		setContentId(cursor.getString(cursor.getColumnIndex("m_sContentId")));
		m_sContentName = cursor.getString(cursor.getColumnIndex("m_sContentName"));
		m_sContentType = ContentDatabase.intToBoolean(cursor.getInt(cursor.getColumnIndex("m_sContentType")));
		m_sPlusFlag = ContentDatabase.intToBoolean(cursor.getInt(cursor.getColumnIndex("m_sPlusFlag")));
		m_sPackageTotalCount = cursor.getString(cursor.getColumnIndex("m_sPackageTotalCount"));
		m_sCategoryId = cursor.getString(cursor.getColumnIndex("m_sCategoryId"));
		m_sCategoryName = cursor.getString(cursor.getColumnIndex("m_sCategoryName"));
		m_sCategoryFullName = cursor.getString(cursor.getColumnIndex("m_sCategoryFullName"));
		m_sCategoryIcon = cursor.getInt(cursor.getColumnIndex("m_sCategoryIcon"));
		// This stored free flag is overwritten by setSalePrice two lines down, which recomputes it
		// from the sale price.
		m_bFree = ContentDatabase.intToBoolean(cursor.getInt(cursor.getColumnIndex("m_bFree")));
		m_sSellerName = cursor.getString(cursor.getColumnIndex("m_sSellerName"));
		// The original price is set before the sale price so setSalePrice can fall back to it;
		// m_nSalePrice is still 0 here, so setOriginalPrice does not reparse.
		setOriginalPrice(cursor.getString(cursor.getColumnIndex("m_sOriginalPrice")));
		setSalePrice(cursor.getString(cursor.getColumnIndex("m_nSalePrice")));
		m_bWishFlag = ContentDatabase.intToBoolean(cursor.getInt(cursor.getColumnIndex("m_bWishFlag")));
		m_sGiftReceiverName = cursor.getString(cursor.getColumnIndex("m_sGiftReceiverName"));
		m_sThumbnailUrl = cursor.getString(cursor.getColumnIndex("m_sThumbnailUrl"));
		m_nRating = cursor.getFloat(cursor.getColumnIndex("m_nRating"));
		m_sExternalDownUrl = cursor.getString(cursor.getColumnIndex("m_sExternalDownUrl"));
		m_sPackagename = cursor.getString(cursor.getColumnIndex("m_sPackagename"));
		m_sPackageGubunCode = cursor.getString(cursor.getColumnIndex("m_sPackageGubunCode"));
		m_sVersionCode = cursor.getString(cursor.getColumnIndex("m_sVersionCode"));
		m_bOwnerflag = ContentDatabase.intToBoolean(cursor.getInt(cursor.getColumnIndex("m_bOwnerflag")));
		m_sGiftType = cursor.getString(cursor.getColumnIndex("m_sGiftType"));
		m_sPurchaseDate = cursor.getString(cursor.getColumnIndex("m_sPurchaseDate"));
		m_bDownloadFlag = ContentDatabase.intToBoolean(cursor.getInt(cursor.getColumnIndex("m_bDownloadFlag")));
		m_sSummary = cursor.getString(cursor.getColumnIndex("m_sSummary"));
		m_sDescription = cursor.getString(cursor.getColumnIndex("m_sDescription"));
		m_sGroupItemId = cursor.getString(cursor.getColumnIndex("m_sGroupItemId"));
		m_sSortNo = cursor.getString(cursor.getColumnIndex("m_sSortNo"));
		m_sSellerNo = cursor.getString(cursor.getColumnIndex("m_sSellerNo"));
		m_sFacebookPostId = cursor.getString(cursor.getColumnIndex("m_sFacebookPostId"));
		// Counts pass through their setters so null columns load as "0".
		setDownloadCount(cursor.getString(cursor.getColumnIndex("m_sDownloadCount")));
		setEstimateCount(cursor.getString(cursor.getColumnIndex("m_sEstimateCount")));
		setWishCount(cursor.getString(cursor.getColumnIndex("m_sWishCount")));
		m_bInstallFlag = ContentDatabase.intToBoolean(cursor.getInt(cursor.getColumnIndex("m_bInstallFlag")));
		
		m_sPermissionGrade = cursor.getString(cursor.getColumnIndex("m_sPermissionGrade"));
		m_bCheck = ContentDatabase.intToBoolean(cursor.getInt(cursor.getColumnIndex("m_bCheck")));
		m_bThemeRegist = ContentDatabase.intToBoolean(cursor.getInt(cursor.getColumnIndex("m_bThemeRegist")));
		// Decodes the text toContentValues wrote from m_oDownloadStatus.toString().
		m_oDownloadStatus = DownloadStatus.fromValue(cursor.getString(cursor.getColumnIndex("m_oDownloadStatus")));
		setSinger(cursor.getString(cursor.getColumnIndex("m_sSinger")));
		m_sVODfilesize_s = cursor.getString(cursor.getColumnIndex("m_sVODfilesize_s"));
		m_sVODfilesize_l = cursor.getString(cursor.getColumnIndex("m_sVODfilesize_l"));
		m_sVODresolution_s = cursor.getString(cursor.getColumnIndex("m_sVODresolution_s"));
		m_sVODresolution_l = cursor.getString(cursor.getColumnIndex("m_sVODresolution_l"));
		
		// Read with getInt directly, so the String overloads' parsing is not applied.
		m_nTotalStatus = cursor.getInt(cursor.getColumnIndex("m_nTotalStatus"));
		m_sModifyDate = cursor.getString(cursor.getColumnIndex("m_sModifyDate"));
		m_sNotityCount = cursor.getString(cursor.getColumnIndex("m_sNotityCount"));
		m_nCellWidth = cursor.getInt(cursor.getColumnIndex("m_nCellWidth"));
		m_nCellHeight = cursor.getInt(cursor.getColumnIndex("m_nCellHeight"));
		
		m_sPreloadYN = cursor.getString(cursor.getColumnIndex("m_sPreloadYN"));
	}
}
