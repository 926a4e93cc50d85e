/*
 * Composite hash key of a category crossing and a UniqueIndexIntoTime, with a readable toString
 * for debugging. equals requires both parts to match through EqualsUtil, and hashCode sums the
 * parts' hashes, so equal keys hash alike.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;

public class CrossingCategoriesAndUniqueTimeIndex {
	
	private CategoryCrossing _categoryCrossing;
	private UniqueIndexIntoTime _uniqueIndexIntoTime;
	
	public CrossingCategoriesAndUniqueTimeIndex(CategoryCrossing categoryCrossing, UniqueIndexIntoTime uniqueIndexIntoTime) {
		_categoryCrossing = categoryCrossing;
		_uniqueIndexIntoTime = uniqueIndexIntoTime;
	}
	
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(StringUtil.toString(_categoryCrossing));
		stringBuilder.append(" ");
		stringBuilder.append(StringUtil.toString(_uniqueIndexIntoTime));
		return stringBuilder.toString();
	}
	
    @Override
    public boolean equals(Object aThat) {
    	if (this == aThat) return true;    	
    	if (!(aThat instanceof CrossingCategoriesAndUniqueTimeIndex)) return false;
    	
    	CrossingCategoriesAndUniqueTimeIndex that = (CrossingCategoriesAndUniqueTimeIndex) aThat;
    	// The time part is checked first, and the crossing is compared only when the time parts
    	// match.
    	if (!EqualsUtil.areEquals(this._uniqueIndexIntoTime, that._uniqueIndexIntoTime)) {
    		return false;
    	}
    	return EqualsUtil.areEquals(this._categoryCrossing, that._categoryCrossing);    		
    }

	@Override
	public int hashCode() {
		// A null part adds nothing, so a key with both parts null hashes to 0.
		int result = 0;
		if (this._categoryCrossing != null) {
			result += this._categoryCrossing.hashCode();
		}
		if (this._uniqueIndexIntoTime != null) {
			result += this._uniqueIndexIntoTime.hashCode();
		}
		return result;
	}	
}
