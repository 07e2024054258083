/*
 * Describes one ranking list: its category id, title string resource and type are fixed when it is
 * built, while scroll position, selected position, loaded flag, loader and list adapter are
 * mutable view state kept alongside it. The constructor can replace the given title for the game
 * category, depending on the type. Callers keep the loader and adapter here so that the list can
 * be restored without reloading.
 */
package com.almero.app.appsplay.ui.content;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

public final class RankingCategory
{
	/**
	 * Static but not final, so these type codes can be changed at run time by any code.
	 */
	public static int TYPE_DEFAULT = 0;
	public static int TYPE_PAID = 1;
	public static int TYPE_FREE = 2;
	public static int TYPE_NEW = 3;

	private String categoryId = "";
	private int titleRes = 0;
	private int type = 0;

	private int scrollPosition = 0;
	private int selectedPosition = 0;

	/**
	 * Starts false; callers set it once the list data has been loaded.
	 */
	private boolean loaded = false;
	private ContentDatabase loader = null;
	private BaseCursorListAdapter listView = null;

	/**
	 * Example: ("10000000", title, TYPE_PAID) gives R.string.ranking_paid_game, while TYPE_FREE,
	 * TYPE_NEW or TYPE_DEFAULT with that id give R.string.ranking_free_game; any other id keeps
	 * the given title. A null categoryId throws NullPointerException at equals.
	 */
	public RankingCategory(String categoryId, int title, int type)
	{
		this.categoryId = categoryId;

		// The game category uses its own paid/free title instead of the given one
		if (categoryId.equals("10000000"))
		{
			if (type == TYPE_PAID)
			{
				this.titleRes = R.string.ranking_paid_game;
			}
			else
			{
				this.titleRes = R.string.ranking_free_game;
			}
		}
		else
		{
			this.titleRes = title;
		}

		// Stored without checking it against the TYPE constants.
		this.type = type;
	}

	public String getCategoryId()
	{
		return categoryId;
	}

	public int getTitleRes()
	{
		return titleRes;
	}

	public int getType()
	{
		return type;
	}

	public int getScrollPosition()
	{
		return scrollPosition;
	}

	public void setScrollPosition(int scrollPosition)
	{
		this.scrollPosition = scrollPosition;
	}

	public int getSelectedPosition()
	{
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition)
	{
		this.selectedPosition = selectedPosition;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}

	public ContentDatabase getLoader()
	{
		return loader;
	}

	public void setLoader(ContentDatabase loader)
	{
		this.loader = loader;
	}

	public BaseCursorListAdapter getListView()
	{
		return listView;
	}

	public void setListView(BaseCursorListAdapter listView)
	{
		this.listView = listView;
	}

}
