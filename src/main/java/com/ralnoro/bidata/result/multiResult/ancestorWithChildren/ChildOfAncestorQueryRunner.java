/*
 * Runs one summarized child query per row of an ancestor result, each filtered to that row's
 * categorical values, and combines the children either inside this runner or in the main
 * multi-result. The constructor removes count-distinct, post-aggregate and period measures from
 * the shared properties, and setAncestor supplies the row source. initialize then checks
 * aggregations, builds one QueryProperties per ancestor row through
 * buildUpSetsOfQueriesThatCorrespondToRowsOfTheAncestor and addNewQueryForRow, and hands the
 * collected list in _mdSummaryResults to the factory. When children are split out, each child
 * result joins the main multi-result on its own; otherwise each is sorted by its categorical
 * columns into _listOfResults and this runner joins once.
 */
package com.ralnoro.bidata.result.multiResult.ancestorWithChildren;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.HierarchyCategoryColumnIdentifier;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.lasr.LasrSummarizedQueryRunner;
import com.ralnoro.bidata.result.lasrMultiAggregate.MDSummaryQueryRunnerHelper;
import com.ralnoro.bidata.result.multiResult.InternalMultiResult;
import com.ralnoro.bidata.result.postAggregate.AbstractMultipleSingleResultsCombinedToOne;
import com.ralnoro.bidata.result.postAggregate.SimpleResultSorter;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.result.rank.OtherObject;
import com.ralnoro.bidata.result.rank.RankHelper;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChildOfAncestorQueryRunner extends AbstractMultipleSingleResultsCombinedToOne 
{
	   /**
	    * Row source for the child queries; it stays null until setAncestor runs, and while null no
	    * child queries are built.
	    */
	   private InternalResultInterface _ancestorResult;
	   
	   /**
	    * One prepared summary query per ancestor row, appended in row order, so position i holds
	    * the query whose name ends in "#i".
	    */
	   protected List<InternalResultInterface> _mdSummaryResults = new ArrayList<InternalResultInterface>(); 
	   /**
	    * True adds each child result to _mainQueryMultiResult separately and removes column-axis
	    * hierarchies from each child query; false combines the sorted children inside this runner.
	    */
	   private boolean _splitOutChildren = false;
	   private InternalMultiResult _mainQueryMultiResult;
	   

	public ChildOfAncestorQueryRunner(QueryProperties queryProperties, boolean splitOutChildren, InternalMultiResult multiResult) 
	{
		super(queryProperties);
		
		// These removals change the passed QueryProperties object itself, the same one the
		// superclass receives, so every per-row QueryProperties built from it later starts without
		// count-distinct, post-aggregate or period measures.
		queryProperties.removeCountDistinctMeasures();
		queryProperties.removePostAggregateMeasures();
		queryProperties.removePeriodMeasures();
		queryProperties.eliminateUnusedDataSteps();
		_splitOutChildren  = splitOutChildren;
		_mainQueryMultiResult = multiResult;
		
		 String queryName = queryProperties.getName();
		
	}

	public void setAncestor(InternalResultInterface ancestorResult)
	{
		_ancestorResult = ancestorResult;
		
	}
	/**
	 * Returns true when at least one non-null measure whose result is needed on the mid tier has
	 * an execution aggregation and data type pair the helper rejects; the |= keeps a true once
	 * set, and an empty measure list gives false.
	 */
	public boolean hasUnsupportedAggregation(QueryProperties queryProperties)
	{
		boolean result = false;
		List<MeasureColumn>measureList = queryProperties.getMeasureList();
		for (MeasureColumn measure : measureList)
		{
			if (measure != null)
			{
				boolean resultNeededOnMidTier = false;
				resultNeededOnMidTier = measure.resultNeededOnMidTier();
				if (resultNeededOnMidTier)
				{
					String executionAggregation = measure.getExecutionAggregation();
					String aggregatedColumnDataType = measure.getAggregatedColumnDataType();
					result |= !MDSummaryQueryRunnerHelper.isExecutionAggregationSupported(executionAggregation, aggregatedColumnDataType);
				}
				 
			}
		}
		return result;
	}
	@Override
	public void initialize()
	{
		// Stops before any check or query building when the shared properties say execution should
		// stop, so nothing is added to the main multi-result.
		if ( QueryHelper.shouldQueryStopExecution(_queryProperties))  return;
		
		if (hasUnsupportedAggregation(_queryProperties))
		{
			// An unsupported aggregation ends initialization after recording a severe error; no
			// child queries are built or added.
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.unsupportedAggregationForSparkTable, new Exception("Aggregation not supported on spark table")); 
			_queryProperties.getDataErrorHandler().addError(dataError);
			return;
		}

		// Needs setAncestor to have run first; with a null ancestor this appends nothing and the
		// factory receives an empty list.
		buildUpSetsOfQueriesThatCorrespondToRowsOfTheAncestor(_ancestorResult);

		// Runs only after every per-row query has been appended, since it receives the whole list
		// at once.
		ResultQueryRunnerFactory.createMDSummaryQueryRunner(_mdSummaryResults, _queryProperties);

		if ( _splitOutChildren )
		{
			for ( InternalResultInterface mdSummaryResult : _mdSummaryResults )
				_mainQueryMultiResult.add(_queryProperties, mdSummaryResult); 
		}
		else
		{
			for (InternalResultInterface mdSummaryResult : _mdSummaryResults)
			{
				// Sort keys are the child result's categorical column names in column order, so
				// each child's rows are ordered by its own categories before being combined.
				List<String> identifiersToSortList = new ArrayList<>();
				for (int columnIndex = 0; columnIndex<mdSummaryResult.getColumnCount(); columnIndex++ )
				{
					ColumnInfoInterface columnInfo = mdSummaryResult.getColumnInfo(columnIndex);
					if ( (columnInfo != null) && columnInfo.getIsUsageCategorical())
					{
						identifiersToSortList.add(columnInfo.getName());
					}
				}

				InternalResultInterface sortedList = new SimpleResultSorter(identifiersToSortList, mdSummaryResult, _queryProperties);
				sortedList.initialize();
				_listOfResults.add(sortedList);
			}
			// Added once, after every sorted child is in _listOfResults, so the main multi-result
			// reaches all children through this runner.
			_mainQueryMultiResult.add(_queryProperties,this);
		}
	}

	   
	public void buildUpSetsOfQueriesThatCorrespondToRowsOfTheAncestor(InternalResultInterface  ancestorResult)
	{
		if (ancestorResult != null)
		{
			// Example: 5 total rows with grand totals visible gives 4 queries for rows 0 to 3, so
			// the last row is skipped.
			long rowCountOfAncestorToProduceSparksFor = ancestorResult.getTotalRowCount();
			// the grand total row gets no query of its own
			if (ancestorResult.grandTotalsVisible()) rowCountOfAncestorToProduceSparksFor -= 1;
			
			
			for (int rowIndex = 0; rowIndex < rowCountOfAncestorToProduceSparksFor; rowIndex++)
			{
				List<HierarchyCategoryColumnIdentifier> allOtherIdentifierList = new ArrayList<HierarchyCategoryColumnIdentifier>();
				// A row with a defined additional filter gets its categorical filter combined with
				// that filter, plus the identifiers it stands as "other" for; a plain row gets
				// only its categorical filter and an empty identifier list, so nothing is rolled
				// up.
				if (doesRowHaveSpecialFilter(ancestorResult, rowIndex))
				{
					Filter categoricalFilter = getFilterForCategorialItemsOnRow(ancestorResult, rowIndex);
					Filter specialFilterOperation = getSpecialFilterForRow(ancestorResult, rowIndex);
					Filter combinedFilter = new Filter(categoricalFilter,specialFilterOperation);
					allOtherIdentifierList = getAllOtherIdentifiersForRow(ancestorResult,  rowIndex);
					addNewQueryForRow(combinedFilter,rowIndex,allOtherIdentifierList);
				}
				else
				{
					Filter filter = getFilterForCategorialItemsOnRow(ancestorResult, rowIndex);
					addNewQueryForRow(filter,rowIndex,allOtherIdentifierList);
				}
			}
		}
	}
	/**
	 * Returns the row's additional filter as stored, which may be null or undefined; the caller
	 * checks doesRowHaveSpecialFilter before using it.
	 */
	public Filter getSpecialFilterForRow(InternalResultInterface result, int rowIndex)
	{
		RowMetadata rowMetadata = result.getRowMetadata(rowIndex);
		if (rowMetadata != null)
		{
			return rowMetadata.getAdditionalRowFilter();
		}
		return null;
	}
	
	
	/**
	 * Collects a name-plus-level identifier for each categorical column, in column order; a null
	 * result gives an empty list.
	 */
	public List<HierarchyCategoryColumnIdentifier> getAllCategoricalIdentifiers(InternalResultInterface result)
	{
		List<HierarchyCategoryColumnIdentifier> allOtherIdentifierList = new ArrayList<HierarchyCategoryColumnIdentifier>();
		if (result != null)
		{
			int columnCount = result.getColumnCount();
			for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
			{
				ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
				if ((columnInfo != null) && columnInfo.getIsUsageCategorical())
				{
					String name = columnInfo.getName();
					String levelName = columnInfo.getLevelName();
					HierarchyCategoryColumnIdentifier hierarchyCategoryIdentifier  = new HierarchyCategoryColumnIdentifier( name, levelName);
					allOtherIdentifierList.add(hierarchyCategoryIdentifier);
				}
			}
		}
		return allOtherIdentifierList;
	}
	
	   
	/**
	 * Reads the identifiers the row's metadata marks it as "other" for; the key ALL_GROUP_BY_KEY
	 * expands to every categorical column of the result with its level, while any other key
	 * becomes a name-only identifier. A missing result, metadata or list gives an empty list, and
	 * null entries are skipped.
	 */
	public List<HierarchyCategoryColumnIdentifier> getAllOtherIdentifiersForRow(InternalResultInterface result, int rowIndex)
	{
		List<HierarchyCategoryColumnIdentifier> allOtherIdentifierList = new ArrayList<HierarchyCategoryColumnIdentifier>();
		if (result != null)
		{
			RowMetadata rowMetadata = result.getRowMetadata(rowIndex);
			if (rowMetadata != null)
			{
				List<String> identifiersForWhichWeAreOtherList = rowMetadata.getIdentifiersForWhichWeAreOther();
				if (identifiersForWhichWeAreOtherList != null)
				{
					for (String identifier : identifiersForWhichWeAreOtherList)
					{
						if ( identifier != null)
						{
							if (EqualsUtil.areEquals(identifier, "ALL_GROUP_BY_KEY"))
							{
								allOtherIdentifierList.addAll(getAllCategoricalIdentifiers(result));
							}
							else
							{
								HierarchyCategoryColumnIdentifier hierarchyCategoryIdentifier  = new HierarchyCategoryColumnIdentifier( identifier);
								allOtherIdentifierList.add(hierarchyCategoryIdentifier);
							}
						}
					}
				}
			}
		}
		return allOtherIdentifierList;
	}
	   
	   /**
	    * True only when the row has metadata whose additional filter is non-null and reports
	    * itself defined; an empty filter counts as none.
	    */
	   public boolean doesRowHaveSpecialFilter(InternalResultInterface result, int rowIndex)
	   {
		   boolean specialFilterExists  = false;
		   
		   RowMetadata rowMetadata = result.getRowMetadata(rowIndex);
		   if ( rowMetadata != null)
		   {
			   Filter filter = rowMetadata.getAdditionalRowFilter();
			   if ( (filter != null) && filter.isFilterDefined() )
			   {
				   specialFilterExists = true;
			   }
		   }
		   return specialFilterExists;
	   }
   

	/**
	 * Builds one child query without row metadata or rolled-up identifiers; when children are not
	 * split out, column hierarchy levels are marked for totals instead of left as they are.
	 */
	public void addQueryForRowWithRolledUpCategorical(Filter filter, int rowIndex)
	{
		QueryProperties buildingQueryProperties = new QueryProperties(_queryProperties);
		buildingQueryProperties.setName( getNameForRow( rowIndex));
		
		if ( _splitOutChildren )
			buildingQueryProperties.removeHierarchiesOnAxis("column");
		else
			buildingQueryProperties.markHierarchyLevelsForTotalOnAxis("column");

		// limit the query to the key range and any other filter
		buildingQueryProperties.addDetailFilterToDataAndBrush(filter);

		InternalResultInterface  acquireDataQuery = ResultQueryRunnerFactory.createSummarizedPreparer(buildingQueryProperties); 

		_mdSummaryResults.add(acquireDataQuery);
	}
	
	/**
	 * Order of steps: copy and name, attach row metadata carrying the other identifiers and
	 * filter, roll those identifiers up, drop column hierarchies when split, make row hierarchies
	 * fully visible, add the detail filter, then append a summarized preparer to
	 * _mdSummaryResults.
	 */
	public void addNewQueryForRow(Filter filter, int rowIndex, List<HierarchyCategoryColumnIdentifier> allOtherIdentifierList)
	{

		QueryProperties buildingQueryProperties = new QueryProperties(_queryProperties);
		buildingQueryProperties.setName( getNameForRow( rowIndex));
		
		
		// mark this new query that it needs to have a rowmetadata object which identifies other items
		buildingQueryProperties.markAllRowsWithRowMetadata(RowMetadata.getInstanceForOtherHierarchyCategoryList(allOtherIdentifierList,filter));
		
		RankHelper.rollUpAllOtherIdentifiers(allOtherIdentifierList, buildingQueryProperties);
		
		if ( _splitOutChildren )
			buildingQueryProperties.removeHierarchiesOnAxis("column");

		markAllHierarchiesOnRowAsPresent( buildingQueryProperties);

		// limit the query to the key range and any other filter
		buildingQueryProperties.addDetailFilterToDataAndBrush(filter);

		InternalResultInterface  acquireDataQuery = ResultQueryRunnerFactory.createSummarizedPreparer(buildingQueryProperties); 

		_mdSummaryResults.add(acquireDataQuery);
	}
	
	/**
	 * Every non-null hierarchy on the given properties' row axis is set fully visible; a null
	 * hierarchy list leaves the properties unchanged.
	 */
	private void markAllHierarchiesOnRowAsPresent(QueryProperties queryProperties)
	{
		List<Hierarchy> hierarchyList = queryProperties.getHierarchiesOnAxis("row");

		if ( hierarchyList != null )
		{
			for (Hierarchy hierarchy : hierarchyList) 
			{
				if ( hierarchy != null )
					hierarchy.setFullVisible();
			}
		}
	}
	/**
	 * Example: a query named "sales" and row 3 give "sales#3", so child names differ only by
	 * ancestor row index.
	 */
	public String getNameForRow(  int rowIndex)
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(_queryProperties.getName());
		stringBuilder.append("#");
		stringBuilder.append(Integer.toString(rowIndex)); 
		return stringBuilder.toString();
	}
	/**
	 * Prepares a copy named for the row with the column axis handled as in
	 * addQueryForRowWithRolledUpCategorical, but applies no row filter.
	 */
	public void addQueryForTotalRow(InternalResultInterface result, int rowIndex)
	{
		QueryProperties buildingQueryProperties = new QueryProperties(_queryProperties);
		buildingQueryProperties.setName( getNameForRow( rowIndex));
		if ( _splitOutChildren )
			buildingQueryProperties.removeHierarchiesOnAxis("column");
		else
			buildingQueryProperties.markHierarchyLevelsForTotalOnAxis("column");

		LasrSummarizedQueryRunner  acquireDataQuery = new LasrSummarizedQueryRunner(buildingQueryProperties);
		
		String test = acquireDataQuery.toString();
	}
	/**
	 * True when any uniquely identifying column holds null in the row, or when no column
	 * identifies uniquely; with columns Region and Product, row ("East", null) returns true and
	 * ("East", "Cars") returns false.
	 */
	public boolean doesRowHaveTotal(InternalResultInterface result, int rowIndex)
    {
    	int columnCount = result.getColumnCount();
    	boolean hasACategoricalColumn = false;
    	for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
    	{
    		ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
    		if ( (columnInfo != null) && columnInfo.contributesToUniqueIdentification() )
    		{
    			hasACategoricalColumn = true;
    			Object valueAtCell = result.getCellAt(rowIndex, columnIndex);
    			if ( valueAtCell == null)
    			{
    				return true;
    			}
    		}
    	}
    	if (! hasACategoricalColumn)
    		return true;
    	
       	return false;
    }
	/**
	 * Builds one exact-equality test per uniquely identifying column whose cell is non-null and
	 * not an OtherObject; two or more are joined with and, one is used alone, and none leaves the
	 * filter empty. Example: Region "East" with Product an OtherObject gives only Region eqExact
	 * "East", so the child covers every product in East.
	 */
	public Filter getFilterForCategorialItemsOnRow(InternalResultInterface result, int rowIndex)
	{
		Filter filter = new Filter(); 
		FilterOperation filterOperation = new FilterOperation();
		List<FilterOperation> filterOperationList = new ArrayList<>();

		int columnCount = result.getColumnCount();
		for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
		{
			ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
			if ( (columnInfo != null) && columnInfo.contributesToUniqueIdentification() )
			{
				String name  = columnInfo.getName();
				Object valueAtCell = result.getCellAt(rowIndex, columnIndex);

				if ((valueAtCell != null) && !(valueAtCell instanceof OtherObject ) )
				{
					FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(name,  _queryProperties.getDataErrorHandler());
					// String cell values are escaped when turned into an operand.
					FilterOperandInterface cellValueOperand = GenericFilterOperand.getInstanceEscapingStrings(valueAtCell);
					FilterOperation equalsFilterOperation = new FilterOperation( FilterOperators.eqExact,operandDataItem,cellValueOperand); 
					filterOperationList.add(equalsFilterOperation);
				}
			}
		}
		if (filterOperationList.size() != 0)
		{
			if (filterOperationList.size() == 1)
				filterOperation = filterOperationList.get(0);
			else
				if (filterOperationList.size() > 1)
					filterOperation = new FilterOperation(FilterOperators.and, filterOperationList);
			filter.add(filterOperation);
		}
		return filter;
	}

	/**
	 * This runner reports no grand totals, no totals to remove and no total rows, whatever its
	 * children contain.
	 */
	@Override
	public boolean grandTotalsVisible() {return false;}

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {return null;}
	
	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType) {return false;}


	/**
	 * The locale comes from the shared query properties, not from any child result.
	 */
	@Override
	public Locale getDataSourceLocale()
	{
		return _queryProperties.getDataSourceLocale();
	}
}
