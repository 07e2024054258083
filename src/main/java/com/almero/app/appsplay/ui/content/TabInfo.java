package com.almero.app.appsplay.ui.content;

import android.widget.AdapterView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;

import java.util.ArrayList;

/**
 * Describes the state and the per-page loaders, lists and listeners of a tab.
 */
public final class TabInfo
{
	private String tabId = "";
	private int titleRes = 0;
	private String tag = "";
	private int currentPage = 1;
	private boolean expanded = false;
	private boolean refreshing = false;
	private boolean selected = false;
	private int count = 0;
	private ArrayList loaders = null;
	private ArrayList listPages = null;
	private ArrayList exListViews = null;
	private ArrayList clickListeners = null;

	/**
	 * Creates a new object with three empty page slots; the title resource is
	 * chosen from the tab id.
	 * 
	 * @param tabId
	 *            the tab identifier.
	 */
	public TabInfo(String tabId)
	{
		loaders = new ArrayList();
		listPages = new ArrayList();
		exListViews = new ArrayList();
		clickListeners = new ArrayList();

		for (int i = 0; i < 3; i++)
		{
			loaders.add(null);
			listPages.add(null);
			exListViews.add(null);
			clickListeners.add(null);
		}

		this.tabId = tabId;
		if (tabId.equals("10000000"))
		{
			this.titleRes = R.string.ranking_game;
		}
		else if (tabId.equals("20000000"))
		{
			this.titleRes = R.string.ranking_apps;
		}
		else if (tabId.equals("30000000"))
		{
			this.titleRes = R.string.ranking_movie;
		}
		else if (tabId.equals("40000000"))
		{
			this.titleRes = R.string.ranking_tv;
		}
		else if (tabId.equals("50000000"))
		{
			this.titleRes = R.string.ranking_music;
		}
		else if (tabId.equals("60000000"))
		{
			this.titleRes = R.string.ranking_font;
		}
		else
		{
			this.titleRes = R.string.search_total;
		}
	}

	/** Gets the tab identifier. */
	public String getTabId()
	{
		return tabId;
	}

	/** Gets the title resource. */
	public int getTitleRes()
	{
		return titleRes;
	}

	public String getTag()
	{
		return tag;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	public int getCurrentPage()
	{
		return currentPage;
	}

	public void setCurrentPage(int currentPage)
	{
		this.currentPage = currentPage;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}

	public boolean isRefreshing()
	{
		return refreshing;
	}

	public void setRefreshing(boolean refreshing)
	{
		this.refreshing = refreshing;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	/**
	 * Gets the loader of a page, or {@code null} if there is none.
	 * 
	 * @param index
	 *            the page index.
	 */
	public ContentDatabase getLoader(int index)
	{
		if (loaders == null || loaders.size() <= index)
			return null;

		return (ContentDatabase) loaders.get(index);
	}

	/**
	 * Sets the loader of a page. An existing entry is replaced, otherwise the
	 * loader is inserted at the index.
	 * 
	 * @param index
	 *            the page index.
	 * @param loader
	 *            the page loader.
	 */
	public void setLoader(int index, ContentDatabase loader)
	{
		if (loaders.size() > index)
		{
			loaders.set(index, loader);
		}
		else
		{
			loaders.add(index, loader);
		}
	}

	public BaseCursorListAdapter getListPage(int index)
	{
		if (listPages == null || listPages.size() <= index)
			return null;

		return (BaseCursorListAdapter) listPages.get(index);
	}

	public void setListPage(int index, BaseCursorListAdapter l)
	{
		if (listPages.size() > index)
		{
			listPages.set(index, l);
		}
		else
		{
			listPages.add(index, l);
		}
	}

	public ExList getExListView(int index)
	{
		if (exListViews == null || exListViews.size() <= index)
			return null;

		return (ExList) exListViews.get(index);
	}

	public void setExListView(int index, ExList v)
	{
		if (exListViews.size() > index)
		{
			exListViews.set(index, v);
		}
		else
		{
			exListViews.add(index, v);
		}
	}

	public AdapterView.OnItemClickListener getClickListener(int index)
	{
		if (clickListeners == null || clickListeners.size() <= index)
			return null;

		return (AdapterView.OnItemClickListener) clickListeners.get(index);
	}

	public void setClickListener(int index, AdapterView.OnItemClickListener l)
	{
		if (clickListeners.size() > index)
		{
			clickListeners.set(index, l);
		}
		else
		{
			clickListeners.add(index, l);
		}
	}

}
