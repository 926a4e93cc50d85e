/*
 * Holds one page of query results with the options that produced it and a total count, and passes
 * the options' start, limit, filter, sort keys and locale straight through. equals and hashCode
 * both use the options, the list and the count, so two results match only when all three do.
 */
package com.ralnoro.analytics.mo.rest.common;

import com.ralnoro.commons.expr.Expression;
import com.ralnoro.commons.expr.SortKey;

import edu.umd.cs.findbugs.annotations.NonNull;
import edu.umd.cs.findbugs.annotations.Nullable;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class QueryResult<T> implements Serializable
{
	/**
	 * Marker value for a count that is not known; the constructor stores whatever count it
	 * receives.
	 */
	public static final long UKNOWN_COUNT_VALUE = -1L;
	
	private static final long serialVersionUID = 1L;
	private QueryOptions request;
	private List<T> resultList;
	private long count;

	/**
	 * count arrives as an int but is kept as a long, and setCount accepts the full long range.
	 */
	public QueryResult(@NonNull QueryOptions request, @NonNull List<T> resultList, int count)
	{
		this.request = request;
		this.resultList = resultList;
		this.count = count;
	}
	
	@NonNull
	public QueryOptions getQueryOptions()
	{
		return request;
	}

	public long getStart()
	{
		return request.getStart();
	}

	public int getLimit()
	{
		return request.getLimit();
	}

	@Nullable
	public Expression getFilter()
	{
		return request.getFilter();
	}

	@Nullable
	public List<SortKey> getSortKeys()
	{
		return request.getSortKeys();
	}

	@Nullable
	public Locale getLocale()
	{
		return request.getLocale();
	}

	@NonNull
	public List<T> getResultList()
	{
		// A null list is reported as an immutable empty list rather than as null.
		if(resultList == null)
			return Collections.emptyList();
		
		return resultList;
	}

	public long getCount()
	{
		return count;
	}

	public void setCount(long count)
	{
		this.count = count;
	}

	/** @return a hash code for this object. */
	@Override
	public int hashCode()
	{		
		return new HashCodeBuilder(47, 17)
				.append(request)
				.append(resultList)
				.append(count)
				.toHashCode();
	}	

	/** Test for equality by deep data comparison. */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		// Compares exact classes, so an instance of a subclass never equals a plain QueryResult.
		if (obj.getClass() != getClass()) {
			return false;
		}
		
		QueryResult rhs = (QueryResult) obj;
		EqualsBuilder b = new EqualsBuilder();
		return b
				.append(request, rhs.request)
				.append(resultList, rhs.resultList)
				.append(count, rhs.count)
				.isEquals();
	}
	
	@Override
	public String toString()
	{
		return request.toString() + "\n" 
				+ resultList.size() 
				+ " objects returned out of " 
				+ count;
	}
}
