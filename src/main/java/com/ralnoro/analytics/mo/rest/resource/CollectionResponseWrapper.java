/*
 * Response envelope for one page of reps. It holds the items together with count, start and limit,
 * and takes the service result and error message from ResponseWrapperBase.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.rest.reps.RepBase;

import java.util.List;

public class CollectionResponseWrapper<T extends RepBase> extends ResponseWrapperBase
{
	private List<T> items;

	private long count = 0L;
	/**
	 * Start and limit are boxed types, so either may be null when the request gave no paging.
	 */
	private Long start;
	private Integer limit;

	public CollectionResponseWrapper(final List<T> items, final ResourceBase.ServiceResult serviceResult, final long count, final Long start, final Integer limit)
	{
		// Delegates to the full constructor with a null error message.
		this(items, serviceResult, count, start, limit, null);
	}

	public CollectionResponseWrapper(final List<T> items, final ResourceBase.ServiceResult serviceResult, final long count, final Long start, final Integer limit,
			final String errorMessage)
	{
		super(serviceResult, errorMessage);
		this.items = items;
		this.count = count;
		this.start = start;
		this.limit = limit;
	}

	/**
	 * @return the items
	 */
	public List<T> getItems()
	{
		return this.items;
	}

	/**
	 * @return the count
	 */
	public long getCount()
	{
		return this.count;
	}

	/**
	 * @return the start
	 */
	public Long getStart()
	{
		return this.start;
	}

	public Integer getLimit()
	{
		return this.limit;
	}

}
