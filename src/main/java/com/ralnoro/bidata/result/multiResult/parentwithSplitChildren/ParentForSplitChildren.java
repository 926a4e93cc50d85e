/*
 * Wraps a parent query result and appends one key column per named child data set. A key cell
 * holds the child name, the separator and the row index, such as sales#3 for row 3. The
 * constructor creates the parent runner from the query properties and keeps only non-empty child
 * names, in definition order. initialize must run before row counts are read. It initializes the
 * wrapped result and, when that result has no rows, switches to reporting a single placeholder row
 * so the children still have a row to attach to. Most other calls delegate to the wrapped result
 * or the query properties.
 */
package com.ralnoro.bidata.result.multiResult.parentwithSplitChildren;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ParentForSplitChildren implements InternalResultInterface {
	private InternalResultInterface _result;
	/**
	 * List order fixes the key column order: child i sits at the wrapped column count plus i.
	 */
	private List<String> _childrenDataSetNames = new ArrayList<String>();
	public static final String DATA_TO_ROW_SEPARATOR = "#";
	private QueryProperties _queryProperties;
	/**
	 * Set only in initialize, when the wrapped result reports zero or fewer rows.
	 */
	private boolean _oneFakeRowToPointToChildren = false;
	
	public ParentForSplitChildren(QueryProperties queryProperties,
			List<RomDataDefinition> childrenDefinitionList) {
		 _result = ResultQueryRunnerFactory.getInternalQueryRunner(queryProperties);
		 _queryProperties = queryProperties;
		 
		 for ( RomDataDefinition romDataDefinition : childrenDefinitionList ) {
			 if ( romDataDefinition != null ) {
				 String name = romDataDefinition.getName();
				 if ( name != null && name.length() > 0 ) {
					 _childrenDataSetNames.add(name);
				 }
			 }
		 }
		 
	}
	
	/**
	 * Collects the names of category columns in hierarchies that are not shown as page columns.
	 * SplitChildData passes this list on to its master child and to each per-row child. Returns an
	 * empty list when there are no query properties.
	 */
	public List<String> getIdentifiersForVisibleCategoryColumns() {
		
		List<String> visibleCategoryColumnIdentifierList = new ArrayList<String>();
		
		if ( _queryProperties != null ) {
			
			List<Hierarchy> hierarchyList = _queryProperties.getHierarchyList();
			for ( Hierarchy hierarchy : hierarchyList ) {
				// Skip hidden (shown as page columns are not joined on).  There is some chance that we could show as a page
				// but filter on all values in which case we should not skip the column.  Without better planning, this is adhered to.
				if ( hierarchy != null && ! hierarchy.isOnPage() ) {
					List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
					for ( CategoryColumn categoryColumn : categoryColumnList ) {
						if ( categoryColumn != null ) {
							visibleCategoryColumnIdentifierList.add(categoryColumn.getName());
						}
					}
				}
			}
		}
		
		return visibleCategoryColumnIdentifierList;
	}
	
	@Override
	public void initialize() {
		_result.initialize();
		
		if ( _result.getTotalRowCount() <= 0 ) {
			_oneFakeRowToPointToChildren = true;
		}
	}
	
	@Override
	public String getName() {
		return _result.getName();
	}

	@Override
	public Map<String, Object> getPropertyMap() {
		return _result.getPropertyMap();
	}
	
	@Override
	public long getTotalRowCount() {
		if ( _oneFakeRowToPointToChildren ) {
			return 1;
		}
		
		return _result.getTotalRowCount();
	}
	
	@Override
	public long getActualDataRowCount() {
		
		if ( _oneFakeRowToPointToChildren ) {
			return 1;
		}
		
		return _result.getActualDataRowCount();
	}

	@Override
	public int getColumnCount() {
		int visibleCount = _result.getColumnCount();
		visibleCount += _childrenDataSetNames.size(); // Add each child to parent
		return visibleCount;
	}

	@Override
	public Object getCellAt(long row, int columnIndex) {
		
		// Columns below the wrapped count come from the parent and the rest are key columns. With
		// 3 parent columns and 2 children, column 4 is the second child's key and column 5 gets an
		// empty string.
		if ( columnIndex < _result.getColumnCount() ) {
			return  _result.getCellAt(row, columnIndex);
		}
		else {
			columnIndex -= _result.getColumnCount();
			
			if ( columnIndex < _childrenDataSetNames.size() ) {
				return _childrenDataSetNames.get(columnIndex) + DATA_TO_ROW_SEPARATOR + Long.valueOf(row).toString();
			}
			else {
				return "";
			}
		}
	}

	@Override
	public RowMetadata getRowMetadata(long row) {
		// Passed straight through to the wrapped result, including for the placeholder row.
		return _result.getRowMetadata(row);
	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _result.getDataErrorHandler();
	}
	
	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {

		// Mirrors getCellAt: key columns get a ParentToChildKeyColumn and out-of-range indices get
		// an InvalidColumnInfo.
		if ( columnIndex < _result.getColumnCount() ) {
			return  _result.getColumnInfo(columnIndex);
		}
		else {
			columnIndex -= _result.getColumnCount();
			
			if ( columnIndex < _childrenDataSetNames.size() ) {
				return new ParentToChildKeyColumn(_childrenDataSetNames.get(columnIndex));
			}
			else {
				return new InvalidColumnInfo();
			}
		}
	}

	@Override
	public Date getLastKnownDataUpdate() {
		return _result.getLastKnownDataUpdate();
	}

	@Override
	public Date getLastUpdateOfTableOrMetadata() {
		return _result.getLastUpdateOfTableOrMetadata();
	}

	@Override
	public String toString() {
		return ResultHelper.toStringHiddenAndVisible(this);
	}

	@Override
	public boolean grandTotalsVisible() {
		// Totals visibility, locale and label are read from the query properties rather than from
		// the wrapped result.
		return _queryProperties.totalsExist();
	}

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		return null;
	}

	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType) {
		return false;
	}
	
	@Override
	public Locale getDataSourceLocale() {
		return _queryProperties.getDataSourceLocale();
	}

	@Override
	public String getLabel() {
		return _queryProperties.getLabel();
	}
}
