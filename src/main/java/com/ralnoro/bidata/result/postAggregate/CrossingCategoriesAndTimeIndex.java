/*
 * Composite hash key of a category crossing and an integer time index. Two keys are equal only
 * when both parts match.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.util.EqualsUtil;

public class CrossingCategoriesAndTimeIndex {
	
	private CategoryCrossing _categoryCrossing;
	private int _uniqueTimeIndex;
	
	public CrossingCategoriesAndTimeIndex(CategoryCrossing categoryCrossing, int uniqueTimeIndex) {
		_categoryCrossing = categoryCrossing;
		_uniqueTimeIndex = uniqueTimeIndex;
	}
	
    @Override
    public boolean equals(Object aThat) {
    	if (this == aThat) return true;    	
    	if (!(aThat instanceof CrossingCategoriesAndTimeIndex)) return false;
    	
    	CrossingCategoriesAndTimeIndex that = (CrossingCategoriesAndTimeIndex) aThat;
    	// The integer index is compared first, which is cheap, before the crossing's list-by-list
    	// comparison.
    	if (this._uniqueTimeIndex != that._uniqueTimeIndex) {
    		return false;
    	}
    	return EqualsUtil.areEquals(this._categoryCrossing, that._categoryCrossing);    		
    }

	@Override
	public int hashCode() {
		int result = 0;
		if (this._categoryCrossing != null) {
			result += this._categoryCrossing.hashCode();
		}
		// The hash adds the time index to the crossing's hash; for example, a crossing hash of 10
		// with index 3 gives 13.
		result += this._uniqueTimeIndex;
		return result;
	}
}
