/*
 * Value key that pairs an ordered list of level names with a parallel list of values, for use in
 * hash-based lookups. equals compares both lists position by position through EqualsUtil, and
 * hashCode sums the element hashes. Objects that are equal therefore hash alike.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryCrossing {
	
	private List<String> _levelNameList = new ArrayList<String>();
	private List<Object> _valueList = new ArrayList<Object>();
	
	public CategoryCrossing() {
		
	}

	/**
	 * Both lists always grow together, so a level name and its value share the same index.
	 */
	public void addLevelNameWithValue(String levelName, Object value) {
		_levelNameList.add(levelName);
		_valueList.add(value);
	}
	
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		if (this._levelNameList != null) {
			stringBuilder.append(_levelNameList.toString());
		}
		stringBuilder.append(" ");
		if (this._valueList != null) {
			stringBuilder.append(_valueList.toString());
		}
		return stringBuilder.toString();
	}
	
	@Override
	public boolean equals(Object aThat) {
    	if (this == aThat) return true;    	
    	if (!(aThat instanceof CategoryCrossing)) return false;
    	
    	CategoryCrossing that = (CategoryCrossing) aThat;
    	if (this._levelNameList == null && that._levelNameList == null) {
    		return true;
    	}
    	if (this._levelNameList == null || that._levelNameList == null) {
    		return false;
    	}
    	// Two crossings with no levels are equal without checking values; because of the paired
    	// adds above, an empty name list also means an empty value list.
    	if (this._levelNameList.size() == 0 && that._levelNameList.size() == 0) {
    		return true;
    	}
    	if (this._levelNameList.size() != that._levelNameList.size()) {
    		return false;
    	}
    	if (this._valueList.size() != that._valueList.size()) {
    		return false;
    	}
    	for (int levelIndex = 0; levelIndex < this._levelNameList.size(); levelIndex++) {
    		if (!EqualsUtil.areEquals(this._levelNameList.get(levelIndex), that._levelNameList.get(levelIndex))) {
    			return false;
    		}
    	}
    	for (int temporalIndex = 0; temporalIndex < this._valueList.size(); temporalIndex++) {
    		if (!EqualsUtil.areEquals(this._valueList.get(temporalIndex), that._valueList.get(temporalIndex))) {
    			return false;
    		}
    	}
    	return true;
	}

	/**
	 * The sum ignores order and skips nulls, so names [a, b] and [b, a] hash alike even though
	 * equals tells them apart; this gives collisions but keeps the hash consistent with equals.
	 */
	@Override
	public int hashCode() {
		int result = 0;
		if (this._levelNameList != null) {
			for (String levelName : _levelNameList) {
				if (levelName != null) {
					result += levelName.hashCode();
				}
			}
		}
		if (this._valueList != null) {
			for (Object value : _valueList) {
				if (value != null) {
					result += value.hashCode();
				}
			}
		}		
		return result;
	}	
}
