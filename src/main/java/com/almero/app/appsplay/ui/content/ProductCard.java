/*
 * Holds the display values of one product card: an optional thumbnail bitmap and the name, author,
 * genre, price and URL strings, each read and written through plain accessors. The string fields
 * start as empty strings, so getters return "" rather than null until a setter stores something
 * else.
 */
package com.almero.app.appsplay.ui.content;

import android.graphics.Bitmap;

public final class ProductCard
{
	/**
	 * Null until setThumbnail is called.
	 */
	private Bitmap thumbnail;
	private String key = "";
	private String genre = "";
	/**
	 * Kept as a string, so no number parsing or currency formatting happens here.
	 */
	private String price = "";
	private String url = "";
	private String author = "";
	private String name = "";

	public ProductCard()
	{

	}

	public Bitmap getThumbnail()
	{
		return thumbnail;
	}

	public void setThumbnail(Bitmap thumbnail)
	{
		this.thumbnail = thumbnail;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public String getAuthor()
	{
		return author;
	}

	public void setGenre(String genre)
	{
		this.genre = genre;
	}

	public String getGenre()
	{
		return genre;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public String getPrice()
	{
		return price;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getUrl()
	{
		return url;
	}

}
