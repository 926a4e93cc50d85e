/*
 * Turns one child query into one child result per parent row. The constructor builds a MasterChild
 * that tags the columns named in the parent's visible category list. initialize loads that master
 * once, adds a ChildForSplitData for each parent row holding the ranges of its matching master
 * rows, and then logs the time taken.
 */
package com.ralnoro.bidata.result.multiResult.parentwithSplitChildren;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.multiResult.InternalMultiResult;

import java.util.List;

/**
 * Loads the "master" child data set and splits it into one child result per parent row.
 */
public class SplitChildData extends InternalMultiResult {


	private InternalResultInterface _masterChildResult = null;
	private ParentForSplitChildren _parentForSplitChildren;
	private QueryProperties _queryProperties;
	
	public SplitChildData(QueryProperties queryProperties, ParentForSplitChildren parentForSplitChildren) {

		List<String> identifiersForVisibleCategoryColumnList = parentForSplitChildren.getIdentifiersForVisibleCategoryColumns();
		_masterChildResult = new MasterChild(queryProperties, identifiersForVisibleCategoryColumnList);

		_parentForSplitChildren = parentForSplitChildren;
		_queryProperties = queryProperties;
	}
	
	@Override
	public void initialize() {
		
		_masterChildResult.initialize();
		
		long startTime = System.currentTimeMillis();
		
		// Now cycle through each parent row and create the next child
		List<String> identifiersForVisibleCategoryColumnList = _parentForSplitChildren.getIdentifiersForVisibleCategoryColumns();
		// Reads the parent's row count, so the parent must already be initialized for its
		// placeholder row to be counted.
		for ( int parentRowIndex = 0 ; parentRowIndex < _parentForSplitChildren.getTotalRowCount() ; parentRowIndex++ ) {
			
			// Every child shares the single master result instead of running its own query.
			InternalResultInterface childForRow = new ChildForSplitData(_parentForSplitChildren, parentRowIndex, _masterChildResult, identifiersForVisibleCategoryColumnList);
			add(_queryProperties, childForRow);
			
		}
		
		long endTime = System.currentTimeMillis();
		_queryProperties.debugLogTime(startTime, endTime, getClass());
	}

}
