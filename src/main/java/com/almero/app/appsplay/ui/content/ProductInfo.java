/*
 * The string fields start empty, so each getter returns "" rather than null until its setter runs;
 * setters store whatever they are given, including null. Being Serializable, an instance can be
 * passed in a Bundle or Intent as a whole. The class does no validation or formatting of URLs or
 * text.
 */
package com.almero.app.appsplay.ui.content;

import java.io.Serializable;

/*****************************************************************************
 * Class
 *****************************************************************************/

/**
 * Holds the title, subtitle, description, icon URL and detail URL of a product.
 * 
 */
public final class ProductInfo implements Serializable
{
	/**
	 * Static and not final, so any code can reassign it and the change is seen by every reader in
	 * the process.
	 */
	public static String NO_DATA_TEXT = "No Data";

	private String title = "";
	private String subtitle = "";
	private String description = "";
	/**
	 * Stored exactly as passed to setIconUrl; no URL checking is done.
	 */
	private String iconUrl = "";
	private String detailUrl = "";

	/*****************************************************************************
	 * Member functions
	 *****************************************************************************/

	public ProductInfo()
	{
	}

	/*****************************************************************************
	 * Getters & Setters
	 *****************************************************************************/

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getSubtitle()
	{
		return subtitle;
	}

	public void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getIconUrl()
	{
		return iconUrl;
	}

	public void setIconUrl(String icon)
	{
		this.iconUrl = icon;
	}

	public String getDetailUrl()
	{
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl)
	{
		this.detailUrl = detailUrl;
	}

}
