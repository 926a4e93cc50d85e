package com.ralnoro.bidata.result.multiResult.parentwithSplitChildren;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;

import java.util.List;

/**
 * This class loads the "master" non split child data set which identifies which columns are only visible if applied to the parent.
 * In other words, columns that were not requested in the parent only query would not be visible.
 */
public class MasterChild extends AbstractSingleResultComposite  {

	/**
	 * Names of parent category columns that are not on a page; the columns here drive unique row
	 * matching.
	 */
	private List<String> _identifiersForVisibleCategoryColumnList;
	
	public MasterChild(QueryProperties queryProperties, List<String> identifiersForVisibleCategoryColumnList) {
		// Loads non split child data definition
		_result = ResultQueryRunnerFactory.getInternalQueryRunner(queryProperties);
		_identifiersForVisibleCategoryColumnList = identifiersForVisibleCategoryColumnList;
	}
	
	/**
	 * Every column info is wrapped so that unique identification is decided by membership in the
	 * parent's visible category list, not by the underlying column.
	 */
	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		
		// Get column info so we can tag the columns but we override.
			
		return new MasterChildColumn( _result.getColumnInfo(columnIndex), _identifiersForVisibleCategoryColumnList);
	}
	

}
