package com.ralnoro.analytics.mo.rest.common;

import com.ralnoro.commons.expr.Expression;
import com.ralnoro.commons.expr.SortKey;

import edu.umd.cs.findbugs.annotations.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The options of a collection query of the REST service: the page (start and limit), the filter,
 * the sort keys and the locale that sorting and matching use.
 */
public class QueryOptions implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Index of the first item of the page; a null start is read as the default. */
	private Long start = RequestConst.PAGE_START_DEFAULT;

	/** Maximum number of items of the page; a null limit is read as the default. */
	private Integer limit = RequestConst.PAGE_LIMIT_DEFAULT;

	/** The filter expression, or null for no filter. */
	private Expression filter;

	/** The sort keys, in order; empty for no sorting. */
	private List<SortKey> sortKeys = new ArrayList<SortKey>();

	/** The locale of the request. */
	private Locale locale;

	public long getStart()
	{
		// Returns a primitive, so a null start is never unboxed; setStart(null) yields the default
		// here.
		return start == null ? RequestConst.PAGE_START_DEFAULT : start;
	}

	public void setStart(Long start)
	{
		this.start = start;
	}

	public int getLimit()
	{
		// Same rule as getStart: a null limit yields the default.
		return limit == null ? RequestConst.PAGE_LIMIT_DEFAULT : limit;
	}

	public void setLimit(Integer limit)
	{
		this.limit = limit;
	}

	@Nullable
	public Expression getFilter()
	{
		return filter;
	}

	public void setFilter(Expression filter)
	{
		this.filter = filter;
	}

	/**
	 * The sort keys; never null, so callers can test isEmpty directly.
	 */
	public List<SortKey> getSortKeys()
	{
		return sortKeys;
	}

	public void setSortKeys(List<SortKey> sortKeys)
	{
		// Replacing null with an empty list keeps the getter's promise even after
		// setSortKeys(null).
		this.sortKeys = (sortKeys == null) ? new ArrayList<SortKey>() : sortKeys;
	}

	@Nullable
	public Locale getLocale()
	{
		// Null until a locale is set.
		return locale;
	}

	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}
}
