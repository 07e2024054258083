/*
 * Holds the extra columns of a content entry and moves them between a database row and a
 * ContentValues map. The Cursor constructor lets the base class read its own columns first and
 * then reads each column here by name. toContentValues starts from the base map and adds the same
 * column names, so a column added to one method must be added to the other. Booleans are stored as
 * integers through ContentDatabase.intToBoolean and booleanToInt. Numeric values that arrive as
 * strings are parsed by setters that fall back to 0.
 */
package com.almero.app.appsplay.ui.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.almero.app.appsplay.network.log.Logger;

import java.io.Serializable;

/**
 * A content entry with the additional columns stored in the content database.
 */
public final class ContentItem2 extends ContentItem implements Serializable
{
	private String headerText = "";
	private String appNumber = "";
	private String genreNid = "";
	private String personType = "";
	private boolean typeApp;
	private String artist = "";
	private int drawImageIndex;
	private String contentCount = "";
	private String bigImageUrl = "";
	private String initial = "";
	private String updateDate = "";
	private String runningTime = "";
	private String episodePiece = "";
	private int mileageUsed = 0;
	private String mileageDate = "";
	private String wishChangePriceFlag = "";
	private String couponUsedDate = "";
	private String couponExpiredDate = "";
	private String couponSerialNo = "";
	private int couponRate = 0;
	private int couponPrice = 0;
	private String couponSeq = "";
	private String couponTitle = "";
	private String couponType = "";
	private String saleType = "";
	private int couponUseAmount = 0;
	private String couponLinkedUrl = "";
	private boolean developerPage = false;
	private boolean couponFlag = false;
	/**
	 * Starts at -1 rather than 0, so an item built with the empty constructor can be told apart
	 * from one whose stored percent is 0.
	 */
	private int percent = -1;
	private String inputString;
	private String eventBannerUrl;
	private String eventBannerLink;
	private boolean eventBannerRibbon;
	private boolean couponYn = false;
	private boolean saleYn = false;
	/**
	 * Defaults to true for items not read from a cursor; a cursor read replaces it with the stored
	 * column.
	 */
	private boolean supportWish = true;

	/**
	 * Transient, so Java serialization skips it and a deserialized item returns null here until
	 * setThumbnail is called; toContentValues does not store it either.
	 */
	private transient Bitmap thumbnail;

	public ContentItem2()
	{
	}

	/**
	 * Expects a cursor already moved to a row that holds every column named below; the
	 * getColumnIndex lookups are repeated for each column and each row.
	 */
	public ContentItem2(Cursor cursor)
	{
		super(cursor);

		// The content id is taken from the "cid" column here rather than left to the base
		// constructor.
		setContentId(cursor.getString(cursor
				.getColumnIndex("cid")));
		this.headerText = cursor
				.getString(cursor
						.getColumnIndex("m_sHeaderText"));
		this.appNumber = cursor
				.getString(cursor
						.getColumnIndex("m_sAppNumber"));
		this.genreNid = cursor
				.getString(cursor
						.getColumnIndex("m_sCategoryGenreNid"));
		this.personType = cursor
				.getString(cursor
						.getColumnIndex("m_sCategoryPersonType"));
		this.typeApp = ContentDatabase
				.intToBoolean(cursor.getInt(cursor
						.getColumnIndex("m_isTypeApp")));
		this.artist = cursor
				.getString(cursor
						.getColumnIndex("m_sArtist"));
		this.drawImageIndex = cursor
				.getInt(cursor
						.getColumnIndex("m_nDrawImageIndex"));
		this.contentCount = cursor
				.getString(cursor
						.getColumnIndex("m_sCategoryContentCount"));
		this.bigImageUrl = cursor
				.getString(cursor
						.getColumnIndex("m_sBigImageUrl"));
		this.initial = cursor
				.getString(cursor
						.getColumnIndex("m_sInitial"));
		this.updateDate = cursor
				.getString(cursor
						.getColumnIndex("m_sUpdateDate"));
		this.runningTime = cursor
				.getString(cursor
						.getColumnIndex("m_sRunningTime"));
		this.episodePiece = cursor
				.getString(cursor
						.getColumnIndex("m_sEpisodePiece"));
		// Read as a string and parsed by the setter, so a null or non-numeric cell ends up as 0
		// instead of failing the whole row.
		setMileageUsed(cursor.getString(cursor
				.getColumnIndex("m_nMileageUsed")));
		this.mileageDate = cursor
				.getString(cursor
						.getColumnIndex("m_nMileageDate"));

		this.wishChangePriceFlag = cursor
				.getString(cursor
						.getColumnIndex("m_bWishChagePriceFlag"));
		this.couponUsedDate = cursor
				.getString(cursor
						.getColumnIndex("m_oCouponUsedDate"));
		this.couponExpiredDate = cursor
				.getString(cursor
						.getColumnIndex("m_oCouponExpiredDate"));
		this.couponSerialNo = cursor
				.getString(cursor
						.getColumnIndex("m_oCouponSerialNo"));
		// Rate, price and use amount go through the same parsing setters as mileage, each
		// defaulting to 0 on bad input.
		setCouponRate(cursor.getString(cursor
				.getColumnIndex("m_oCouponRate")));

		setCouponPrice(cursor.getString(cursor
				.getColumnIndex("m_oCouponPrice")));

		this.couponSeq = cursor
				.getString(cursor
						.getColumnIndex("m_oCouponSeq"));
		this.couponTitle = cursor
				.getString(cursor
						.getColumnIndex("m_oCouponTitle"));
		this.couponType = cursor
				.getString(cursor
						.getColumnIndex("m_oCouponType"));
		this.saleType = cursor
				.getString(cursor
						.getColumnIndex("m_oSaleType"));

		this.couponLinkedUrl = cursor
				.getString(cursor
						.getColumnIndex("m_oCouponLinkedURL"));

		setCouponUseAmount(cursor.getString(cursor
				.getColumnIndex("m_oCouponUseAmount")));

		this.developerPage = ContentDatabase
				.intToBoolean(cursor.getInt(cursor
						.getColumnIndex("m_bDeveloperPage")));
		this.couponFlag = ContentDatabase
				.intToBoolean(cursor.getInt(cursor
						.getColumnIndex("m_bCouponFlag")));

		// Read directly as an int, so the -1 default is replaced by whatever the column holds.
		this.percent = cursor.getInt(cursor
				.getColumnIndex("m_nPercent"));

		this.inputString = cursor
				.getString(cursor
						.getColumnIndex("m_sInputString"));

		this.eventBannerUrl = cursor
				.getString(cursor
						.getColumnIndex("m_sEventBannerUrl"));
		this.eventBannerLink = cursor
				.getString(cursor
						.getColumnIndex("m_sEventBannerLink"));
		this.eventBannerRibbon = ContentDatabase
				.intToBoolean(cursor.getInt(cursor
						.getColumnIndex("m_bEventBannerRibbon")));

		this.couponYn = ContentDatabase
				.intToBoolean(cursor.getInt(cursor
						.getColumnIndex("m_bCoupon_yn")));
		this.saleYn = ContentDatabase
				.intToBoolean(cursor.getInt(cursor
						.getColumnIndex("m_bSale_yn")));
		this.supportWish = ContentDatabase
				.intToBoolean(cursor.getInt(cursor
						.getColumnIndex("m_supportWish")));

	}

	public boolean isCouponYn()
	{
		return couponYn;
	}

	/**
	 * Only the exact string "Y" gives true; "y", "N" or "" give false, and a null argument throws
	 * NullPointerException because equals is called on it.
	 */
	public void setCouponYn(String couponYn)
	{
		if (couponYn.equals("Y"))
		{
			this.couponYn = true;
		}
		else
		{
			this.couponYn = false;
		}
	}

	public boolean isSaleYn()
	{
		return saleYn;
	}

	/**
	 * Same rule as setCouponYn: only "Y" maps to true and the argument must not be null.
	 */
	public void setSaleYn(String saleYn)
	{
		if (saleYn.equals("Y"))
		{
			this.saleYn = true;
		}
		else
		{
			this.saleYn = false;
		}
	}

	public boolean isSupportWish()
	{
		return supportWish;
	}

	public void setSupportWish(boolean supportWish)
	{
		this.supportWish = supportWish;
	}

	public int getDrawImageIndex()
	{
		return drawImageIndex;
	}

	public void setDrawImageIndex(int drawImageIndex)
	{
		this.drawImageIndex = drawImageIndex;
	}

	public void setContentCount(String count)
	{
		this.contentCount = count;
	}

	public String getUpdateDate()
	{
		return updateDate;
	}

	public void setUpdateDate(String updateDate)
	{
		this.updateDate = updateDate;
	}

	public String getRunningTime()
	{
		return runningTime;
	}

	public void setRunningTime(String runningTime)
	{
		this.runningTime = runningTime;
	}

	public void setEpisodePiece(String episodePiece)
	{
		this.episodePiece = episodePiece;
	}

	public int getMileageUsed()
	{
		return mileageUsed;
	}

	/**
	 * Parses with Integer.parseInt: "120" gives 120, while "1,200", " 5", null or "3000000000"
	 * (beyond int range) throw and leave 0 after Logger.traceCall records the call.
	 */
	public void setMileageUsed(String mileageUsed)
	{
		try
		{
			this.mileageUsed = Integer.parseInt(mileageUsed);
		}
		catch (Exception e)
		{
			e.getLocalizedMessage();
			Logger.traceCall();

			this.mileageUsed = 0;
		}
	}

	public String getMileageDate()
	{
		return mileageDate;
	}

	public void setMileageDate(String mileageDate)
	{
		this.mileageDate = mileageDate;
	}

	public String getWishChangePriceFlag()
	{
		return wishChangePriceFlag;
	}

	public void setWishChangePriceFlag(String wishChangePriceFlag)
	{
		this.wishChangePriceFlag = wishChangePriceFlag;
	}

	/** inputString get,set */
	public String getInputString()
	{
		return inputString;
	}

	public void setInputString(String inputString)
	{
		this.inputString = inputString;
	}

	public String getCouponUsedDate()
	{
		return couponUsedDate;
	}

	public void setCouponUsedDate(String couponUsedDate)
	{
		this.couponUsedDate = couponUsedDate;
	}

	public String getCouponExpiredDate()
	{
		return couponExpiredDate;
	}

	public void setCouponExpiredDate(String couponExpiredDate)
	{
		this.couponExpiredDate = couponExpiredDate;
	}

	public int getCouponRate()
	{
		return couponRate;
	}

	/**
	 * Same fallback as setMileageUsed: "15" gives 15, and an empty or non-numeric string gives 0.
	 */
	public void setCouponRate(String couponRate)
	{
		try
		{
			this.couponRate = Integer.parseInt(couponRate);
		}
		catch (Exception e)
		{
			e.getLocalizedMessage();
			Logger.traceCall();

			this.couponRate = 0;
		}
	}

	public int getCouponPrice()
	{
		return couponPrice;
	}

	/**
	 * Same fallback: any parse failure, including null, stores 0, so 0 cannot tell a free coupon
	 * from unreadable input.
	 */
	public void setCouponPrice(String couponPrice)
	{

		try
		{
			this.couponPrice = Integer.parseInt(couponPrice);
		}
		catch (Exception e)
		{
			e.toString();
			Logger.traceCall();

			this.couponPrice = 0;
		}
	}

	public boolean isDeveloperPage()
	{
		return developerPage;
	}

	/**
	 * Only turns the flag on; within this class it goes back to false only when a new item is read
	 * from a cursor whose column holds the false value.
	 */
	public void enableDeveloperPage()
	{
		developerPage = true;
	}

	public void setPercent(int percent)
	{
		this.percent = percent;
	}

	public int getPercent()
	{
		return percent;
	}

	/**
	 * Has no setter here; the value comes only from the "m_bCouponFlag" column in the cursor
	 * constructor.
	 */
	public boolean isCouponFlag()
	{
		return couponFlag;
	}

	/** initial, couponSeq, couponTitle, couponType, saleType get,set */

	public String getInitial()
	{
		return initial;
	}

	public void setInitial(String initial)
	{
		this.initial = initial;
	}

	public String getCouponSeq()
	{
		return couponSeq;
	}

	public void setCouponSeq(String couponSeq)
	{
		this.couponSeq = couponSeq;
	}

	public String getCouponTitle()
	{
		return couponTitle;
	}

	public void setCouponTitle(String couponTitle)
	{
		this.couponTitle = couponTitle;
	}

	public String getCouponType()
	{
		return couponType;
	}

	public void setCouponType(String couponType)
	{
		this.couponType = couponType;
	}

	public String getSaleType()
	{
		return saleType;
	}

	public void setSaleType(String saleType)
	{
		this.saleType = saleType;
	}

	/**
	 * Parses like the other numeric setters and stores 0 on failure; the value is written back as
	 * an int under "m_oCouponUseAmount".
	 */
	public void setCouponUseAmount(String couponUseAmount)
	{
		try
		{
			this.couponUseAmount = Integer.parseInt(couponUseAmount);
		}
		catch (Exception e)
		{
			e.getLocalizedMessage();
			Logger.traceCall();

			this.couponUseAmount = 0;
		}
	}

	public void setCouponLinkedUrl(String link)
	{
		this.couponLinkedUrl = link;
	}

	public String getCouponLinkedUrl()
	{
		return couponLinkedUrl;
	}

	/**
	 * May return null: it is only set through setThumbnail and is lost on serialization.
	 */
	public Bitmap getThumbnail()
	{
		return thumbnail;
	}

	public void setThumbnail(Bitmap thumbnail)
	{
		this.thumbnail = thumbnail;
	}

	/**
	 * Returns the column values of this item, including those of the base
	 * {@code ContentItem}.
	 * 
	 * @return the values of this list item.
	 */
	@Override
	public ContentValues toContentValues()
	{
		// The base values are taken first and the columns below are added on top; a key written by
		// both classes keeps this class's value because put replaces existing entries.
		ContentValues values = super.toContentValues();

		values.put("m_sHeaderText", this.headerText);
		values.put("m_sAppNumber", this.appNumber);
		values.put("m_sCategoryGenreNid", this.genreNid);
		values.put("m_sCategoryPersonType",
				this.personType);
		// Booleans are written as integers, matching the intToBoolean reads in the cursor
		// constructor.
		values.put("m_isTypeApp",
				ContentDatabase.booleanToInt(this.typeApp));
		values.put("m_sArtist", this.artist);
		values.put("m_nDrawImageIndex",
				this.drawImageIndex);
		values.put("m_sCategoryContentCount",
				this.contentCount);
		values.put("m_sBigImageUrl", this.bigImageUrl);
		values.put("m_sInitial", this.initial);
		values.put("m_sUpdateDate", this.updateDate);
		values.put("m_sRunningTime", this.runningTime);
		values.put("m_sEpisodePiece", this.episodePiece);
		// Written as an int even though the setter takes a string, so the stored column holds the
		// parsed number.
		values.put("m_nMileageUsed", this.mileageUsed);
		values.put("m_nMileageDate", this.mileageDate);
		values.put("m_bWishChagePriceFlag",
				this.wishChangePriceFlag);
		values.put("m_oCouponUsedDate",
				this.couponUsedDate);
		values.put("m_oCouponExpiredDate",
				this.couponExpiredDate);
		values.put("m_oCouponSerialNo",
				this.couponSerialNo);
		values.put("m_oCouponRate", this.couponRate);
		values.put("m_oCouponPrice", this.couponPrice);

		values.put("m_oCouponSeq", this.couponSeq);
		values.put("m_oCouponTitle", this.couponTitle);
		values.put("m_oCouponType", this.couponType);
		values.put("m_oSaleType", this.saleType);

		values.put("m_oCouponLinkedURL",
				this.couponLinkedUrl);
		values.put("m_oCouponUseAmount",
				this.couponUseAmount);
		values.put("m_bDeveloperPage",
				ContentDatabase.booleanToInt(developerPage));
		values.put("m_bCouponFlag",
				ContentDatabase.booleanToInt(couponFlag));

		// Written as is, so an item never read from a cursor stores the -1 default.
		values.put("m_nPercent", percent);
		// inputString and the event banner fields have no initial value, so they are stored as
		// null unless a cursor read or setter gave them one.
		values.put("m_sInputString", inputString);

		values.put("m_sEventBannerUrl", eventBannerUrl);
		values.put("m_sEventBannerLink", eventBannerLink);
		values.put("m_bEventBannerRibbon",
				ContentDatabase.booleanToInt(eventBannerRibbon));
		values.put("m_bCoupon_yn",
				ContentDatabase.booleanToInt(couponYn));
		values.put("m_bSale_yn",
				ContentDatabase.booleanToInt(saleYn));
		values.put("m_supportWish",
				ContentDatabase.booleanToInt(supportWish));

		return values;
	}

	public String getEventBannerUrl()
	{
		return eventBannerUrl;
	}

	public String getEventBannerLink()
	{
		return eventBannerLink;
	}

	public boolean isEventBannerRibbon()
	{
		return eventBannerRibbon;
	}

}
