/*
 * Identifies a data item that a calculation refers to, plus two flags: whether the aggregated
 * value is wanted (otherwise the detail value) and whether binned values are explicitly required.
 * Instances act as value objects, with equality and hashing based on all three fields.
 */
package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bidata.util.EqualsUtil;

public class ReferencedDataItem {
	
	private String _identifier;
	
	private boolean _aggregatedValue;
	
	// binned vs. detail values
	private boolean _explicitlyUseBinned;

	/**
	 * Both flags default to false, so this is a detail reference with no explicit binning.
	 */
	public ReferencedDataItem(String identifier) {
		_aggregatedValue = false;
		_explicitlyUseBinned = false;
		
		_identifier = identifier;
	}

	@Override
	public String toString() {
		final StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(_identifier);
		if ( _aggregatedValue ) {
			stringBuilder.append(" aggregated ");
		} else {
			stringBuilder.append(" detail ");
		}
		if ( _explicitlyUseBinned ) {
			stringBuilder.append(" use binned ");
		}
		return stringBuilder.toString();
	}

	public ReferencedDataItem(final String identifier, final boolean aggregatedValue, final boolean explicitlyUseBinned) {
		_identifier = identifier;
		_aggregatedValue = aggregatedValue;
		_explicitlyUseBinned = explicitlyUseBinned;
	}

	public boolean isExplicitlyUseBinned() {
		return _explicitlyUseBinned;
	}

	public boolean getIsAggregatedValue() {
		return _aggregatedValue;
	}

	public String getIdentifier() {
		return _identifier;
	}

	@Override
	public boolean equals(final Object potentialReferencedDataItem) {
		if (this == potentialReferencedDataItem) {
			return true;
		}
		if (!(potentialReferencedDataItem instanceof ReferencedDataItem)) {
			return false;
		}

		final ReferencedDataItem referencedDataItem = (ReferencedDataItem) potentialReferencedDataItem;

		// Two references are equal only if the identifier and both flags match, so the same item
		// referenced as detail and as aggregated counts as two entries.
		return (EqualsUtil.areEquals(this._identifier, referencedDataItem._identifier)) && (EqualsUtil.areEquals(this._aggregatedValue, referencedDataItem._aggregatedValue))
		        && (EqualsUtil.areEquals(this._explicitlyUseBinned, referencedDataItem._explicitlyUseBinned));
	}

	@Override
	public int hashCode() {
		// This sum is consistent with equals, because equal objects share all three fields; items
		// that differ only in which flag is set still collide, since each true flag adds 1.
		int result = 0;
		
		if ( _identifier != null ) {
			result += this._identifier.hashCode();
		}
		if ( this._aggregatedValue ) {
			result += 1;
		}
		if ( this._explicitlyUseBinned ) {
			result += 1;
		}
		return result;
	}

}
