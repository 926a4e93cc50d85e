/*
 * Caches the output of one Sankey query on top of a GeneratedTableCacheEntry, whose key is built
 * from the unique query string and a timestamp. Besides what the base class keeps, it holds
 * filtered results in a map keyed by string, the minimum and maximum path lengths, the event
 * column names and the collected errors and warnings. Both constructors are private, so new
 * entries come only from the static factory and from copy(). A copy shares the results map and the
 * error list with its source but gets its own event column list.
 */
package com.ralnoro.bidata.query.sankey;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.result.performance.ExecutionListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SankeyCacheEntry extends GeneratedTableCacheEntry {

	private Map<String, SankeyResult> filteredSankeyResults;
	private int minPathLength = 0;
	private int maxPathLength = 0;
	private List<String> eventColumns;
	private final List<DataError> errorAndWarnings;

	/**
	 * Stores the given map and lists by reference, so later changes the caller makes to them show
	 * through this entry.
	 */
	private SankeyCacheEntry(DataSourceInterface dataSource, String uniqueQueryString, double timestamp,
			List<DataSourceInterface> generatedTables,
			Map<String, SankeyResult> filteredSankeyResults,
			int minPathLength, int maxPathLength, List<String> eventColumns,
			ExecutionListener executionListener, List<DataError> errorAndWarnings, List<DataIdentifierInterface> dataIdentifiers) {
		super(new GeneratedTableCacheEntry.Key(uniqueQueryString, timestamp), generatedTables, executionListener, dataIdentifiers);
		this.filteredSankeyResults = filteredSankeyResults;
		this.errorAndWarnings = errorAndWarnings;
		
		this.minPathLength = minPathLength;
		this.maxPathLength = maxPathLength;
		this.eventColumns = eventColumns;
		
	}
	
	/**
	 * Builds the entry through the private constructor, wraps it in a SoftReference and returns
	 * what get() yields. What the caller receives is an ordinary strong reference.
	 */
	public static SankeyCacheEntry getSoftReferenceInstance(DataSourceInterface dataSource, String uniqueQueryString, double timestamp,
			List<DataSourceInterface> generatedTables,
			Map<String, SankeyResult> filteredSankeyResults,
			int minPathLength, int maxPathLength, List<String> eventColumns,
			ExecutionListener executionListener, List<DataError> errorAndWarnings, List<DataIdentifierInterface> dataIdentifiers) {
		
		SankeyCacheEntry instance = new SankeyCacheEntry(dataSource, uniqueQueryString, timestamp, 
				generatedTables, filteredSankeyResults, minPathLength, maxPathLength, eventColumns,
				executionListener, errorAndWarnings, dataIdentifiers);
		SoftReference<SankeyCacheEntry> cacheSoftRef = new SoftReference<SankeyCacheEntry>(instance);
		instance = null;
		return cacheSoftRef.get();
	}
	
	/**
	 * Shallow copy: filteredSankeyResults and errorAndWarnings are the same objects as in source,
	 * so edits to them show in both entries. eventColumns is copied into a new ArrayList, or stays
	 * null if the source's list is null.
	 */
	private SankeyCacheEntry(SankeyCacheEntry source) {
		super(source);		
		this.filteredSankeyResults = source.filteredSankeyResults;
		this.minPathLength = source.minPathLength;
		this.maxPathLength = source.maxPathLength;
		this.errorAndWarnings = source.errorAndWarnings;
		this.eventColumns = (source.eventColumns == null) ? null : new ArrayList<String>(source.eventColumns);
	}
	
	@Override
	public GeneratedTableCacheEntry copy() {
		SankeyCacheEntry aCopy = new SankeyCacheEntry(this);
		SoftReference<SankeyCacheEntry> cacheSoftRef = new SoftReference<SankeyCacheEntry>(aCopy);
		aCopy = null;
		return cacheSoftRef.get();
	}
	
	public Map<String, SankeyResult> getFilteredSankeyResults() {
		return filteredSankeyResults;
	}

	/**
	 * @param filteredSankeyResults
	 *            the filteredSankeyResults to set
	 */
	public void setFilteredSankeyResults(Map<String, SankeyResult> filteredSankeyResults) {
		this.filteredSankeyResults = filteredSankeyResults;
	}

	public int getMinPathLength() {
		return minPathLength;
	}

	public void setMinPathLength(int minPathLength) {
		this.minPathLength = minPathLength;
	}

	public int getMaxPathLength() {
		return maxPathLength;
	}
	
	public void setMaxPathLength(int maxPathLength) {
		this.maxPathLength = maxPathLength;
	}

	/**
	 * Gets the errorAndWarnings
	 * 
	 * @return the errorAndWarnings
	 */
	public List<DataError> getErrorAndWarnings() {
		return errorAndWarnings;
	}	

	public List<String> getEventColumns() {
		return eventColumns;
	}

	public void setEventColumns(List<String> eventColumns) {
		this.eventColumns = eventColumns;
	}	

}
