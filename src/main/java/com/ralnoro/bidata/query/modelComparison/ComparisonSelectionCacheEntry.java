/*
 * Wraps a ComparisonSelection in a generated-table cache entry keyed by a query string and
 * timestamp, so the grouping labels and values of a comparison can be cached and read back through
 * getComparisonSelection.
 */
package com.ralnoro.bidata.query.modelComparison;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.result.performance.ExecutionListener;

import java.util.ArrayList;
import java.util.List;

public class ComparisonSelectionCacheEntry extends GeneratedTableCacheEntry {
	private final ComparisonSelection comparisonSelection;

	public ComparisonSelectionCacheEntry(String uniqueQueryString, double timestamp,
			ComparisonSelection comparisonSelection, ExecutionListener executionListener,
			List<DataIdentifierInterface> dataIdentifiers) {
		// The key combines the unique query string with the timestamp, and a fresh empty list is
		// passed as the superclass's list argument.
		super(new ModelComparisonKey(uniqueQueryString, timestamp), new ArrayList<>(), executionListener,
				dataIdentifiers);

		this.comparisonSelection = comparisonSelection;
	}

	/**
	 * copy constructor (called from {@link #copy()})
	 * @param other The ComparisonSelectionCacheEntry being copied.
	 */
	protected ComparisonSelectionCacheEntry(ComparisonSelectionCacheEntry other) {
		super(other);
		// The selection reference is shared with the source entry, not copied, so both entries see
		// the same ComparisonSelection object.
		this.comparisonSelection = other.comparisonSelection;
	}

	@Override
	public ComparisonSelectionCacheEntry copy() {
		return new ComparisonSelectionCacheEntry(this);
	}

	public ComparisonSelection getComparisonSelection() {
		return comparisonSelection;
	}

	/**
	 * Adds no state to Key; it gives model comparison keys their own type.
	 */
	public static class ModelComparisonKey extends Key {
		public ModelComparisonKey(String uniqueQueryString, double timestamp) {
			super(uniqueQueryString, timestamp);
		}
	}
}
