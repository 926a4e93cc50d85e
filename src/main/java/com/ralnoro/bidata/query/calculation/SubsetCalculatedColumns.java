package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Gathers the requested calculated columns plus the ones they depend on, deduplicated by name, and
 * works out which helper columns to drop afterwards.
 */
public class SubsetCalculatedColumns {

	private List<CalculatedColumn> _calculatedColumnsOfInterestList = null;
	private List<CalculatedColumn> _allUsedCalculatedColumnsList = null;
	
	/**
	 * Requested columns go in first so they keep their place ahead of dependencies; the first
	 * column seen with a given name wins. The caller's allUsed list is not modified.
	 */
	public SubsetCalculatedColumns(List<CalculatedColumn> calculatedColumnsOfInterestList, List<CalculatedColumn> allUsedCalculatedColumnsList) {
		_calculatedColumnsOfInterestList = calculatedColumnsOfInterestList;
		_allUsedCalculatedColumnsList = new ArrayList<CalculatedColumn>();
		for ( CalculatedColumn calculatedColumn : calculatedColumnsOfInterestList ) {
			// check to see if they are already in the list.
			if ( alreadyContainsCalculatedColumn(_allUsedCalculatedColumnsList,  calculatedColumn) )  {
				continue;
			}
			_allUsedCalculatedColumnsList.add(calculatedColumn);
		}
		for ( CalculatedColumn calculatedColumn : allUsedCalculatedColumnsList ) {
			// check to see if they are already in the list.
			if ( alreadyContainsCalculatedColumn(_allUsedCalculatedColumnsList,  calculatedColumn) )  {
				continue;
			}
			_allUsedCalculatedColumnsList.add(calculatedColumn);
		}
	}
	

	
	private boolean alreadyContainsCalculatedColumn( List<CalculatedColumn> calculatedColumnList, CalculatedColumn testColumn ) {
		for ( CalculatedColumn calculatedColumn : calculatedColumnList ) {
			// Matching is by name only, so two different definitions sharing a name count as
			// duplicates.
			if ( EqualsUtil.areEquals(testColumn.getName(), calculatedColumn.getName())) {
				return true;
			}
		}
		return false;
	}
	
	public String getScoreCode() {
		// Uses the merged, deduplicated list; the expression string orders it so that each column
		// comes after the columns it depends on.
		return QueryRunnerHelper.getComputedColumnExpressionString(_allUsedCalculatedColumnsList);
	}
	
	public List<CalculatedColumn> getAllUsedCalculatedColumnsList() {
		return _allUsedCalculatedColumnsList;
	}
	
	/**
	 * The list of columns that should be dropped, sorted by name.
	 * 
	 * @return the used and internally referenced columns from _allUsedCalculatedColumnsList that are not needed
	 * explicitly in _calculatedColumnsOfInterestList.  It will not drop any columns needed explicitly
	 * even if they are listed as internal columns.
	 */
		
	public List<String> getColumnsToDrop() {
		

		// The sets remove duplicates. The final sort makes the output order independent of how the
		// columns were listed. Example: interest [B], all used [B, C], C internally refers to A
		// gives [A, C].
		final List<String> columnNamesToDropList = new ArrayList<String>();
		
		final Set<String> columnNamesToKeepSet = new LinkedHashSet<String>();
		final Set<String> columnNamesToDropSet = new LinkedHashSet<String>();
		for ( CalculatedColumn calculatedColumn : this._calculatedColumnsOfInterestList ) {
			final String name = calculatedColumn.getName();
			columnNamesToKeepSet.add(name);
		}
		
		// first drop all used columns that were not explicitly asked for.
		for ( CalculatedColumn calculatedColumn : this._allUsedCalculatedColumnsList ) {
			final String name = calculatedColumn.getName();
			if ( columnNamesToKeepSet.contains(name) ) {
				// don't drop calculated columns that were explicitly asked for even if
				// they are included as internal calculated columns elsewhere.
				continue;
			}
			columnNamesToDropSet.add(name);
		}
 		
		// next add in any internal calculated columns referenced and not needed.
		for (CalculatedColumn calculatedColumn : this._allUsedCalculatedColumnsList) {
			List<String> internalColumnsList = calculatedColumn.getInternalCalculatedColumnsReferredTo();
			for (final String name : internalColumnsList) {
				if ( columnNamesToKeepSet.contains(name) ) {
					// don't drop calculated columns referenced internally if they were also explicitly asked for.
					continue;
				}
				columnNamesToDropSet.add(name);
			}
		}
 		
 		columnNamesToDropList.addAll(columnNamesToDropSet);
		Collections.sort(columnNamesToDropList);
		return columnNamesToDropList;
	}



	@Override
	public String toString() {
		return "SubsetCalculatedColumns [_calculatedColumnsOfInterestList="
				+ _calculatedColumnsOfInterestList
				+ ", _allUsedCalculatedColumnsList="
				+ _allUsedCalculatedColumnsList + "]";
	}
}
