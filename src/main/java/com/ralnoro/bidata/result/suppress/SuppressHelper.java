package com.ralnoro.bidata.result.suppress;

import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.ReferencedDataItem;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 * Helper class that provides useful methods for determining if a suppress with complement function is present, applying the initial values
 * of these functions, and many others operations that aid in the creation of the result with suppress with complement functions in it.
 *
 */

public class SuppressHelper {
	/*****************************************************************************************************************************
	 * Returns true if a suppress with complement function exists in the result
	 * 
	 * @param postAggregateMeasureList
	 * @param List<NamedColumnInterface>
	 * @return boolean 
	 *****************************************************************************************************************************/
	public static boolean hasPossibleSuppressWithComplement(List<MeasureColumn> postAggregateMeasureList, List<NamedColumnInterface> namedColumnList) {
		//test for post aggregate columns
		if (postAggregateMeasureList != null) {
			//iterate the data items on the result looking for a suppress with complement function
			for(MeasureColumn measureColumn: postAggregateMeasureList) {
				//test the data item
				if (hasSuppressWithComplement(measureColumn,namedColumnList)) return true;
			}
		}
		
		//no suppress with complement function exists over the remaining data items
		return false;
	}
	
	
	/******************************************************************************************************************************
	 * Returns true if a suppressed data item is being requests.
	 * 
	 * @param QueryProperties QueryProperties
	 * @return boolean
	 ******************************************************************************************************************************/
	public static boolean hasSuppressedDataItem(QueryProperties queryProperties) {		
		//iterate the data items
		List<MeasureColumn> measureList = queryProperties.getMeasureList();
		// A null measure list yields false. Null entries and columns that are not post aggregate
		// calculations are skipped. Unlike the other checks here, any form of suppress counts, not
		// only suppress with complement.
		if (measureList != null) {
			//loop through the data items located on the row, column and context queries 
			for(MeasureColumn measureColumn: measureList) {
				//test used to add suppressed columns
				if (measureColumn != null && measureColumn.isPostAggregateCalculation()) {	
					//get the calculation operation function
					CalculationOperation calculationOperation = measureColumn.getCalculationOperation();
					if (calculationOperation != null && calculationOperation.containsSuppressOfAnyFormRecursively()) return true;
				}
			}
		}
		
		//no suppress with complement function exist
		return false;
	}
	
	
	/*****************************************************************************************************************
	 * Returns true if a filter exists in the post aggregate query block
	 * 
	 * @param QueryProperties queryProperties
	 * @return boolean
	 *****************************************************************************************************************/
	public static boolean getUnsupportedSuppressComplementOperationExists(QueryProperties queryProperties) {	
		//test for an operation that is found in expression that is unsupported
		if (queryProperties != null && queryProperties.isPostAggregateFilterDefined())		
			//unsupported operation exists
			return true;
		
		//all operations are supported
		return false;
	}
	
	
	/******************************************************************************************************
	 * Returns true if a suppress with complement function exists.
	 * 
	 * @param NamedColumnInterface namedColumn
	 * @param List<NamedColumnInterface> namedColumnList
	 * @return boolean
	 ******************************************************************************************************/
	public static boolean hasSuppressWithComplement(NamedColumnInterface namedColumn, List<NamedColumnInterface> namedColumnList) {
		//test to see if this column is used to impact the initial value of sentinel values
		if (namedColumn instanceof MeasureColumn) {
			//typecast
			MeasureColumn measureColumn = (MeasureColumn)namedColumn;							
			
			//get the calculation
			if (measureColumn != null){
				// A null column or one that is not a MeasureColumn never reaches this point, since
				// instanceof is false for null, so the method returns false for it.
				CalculationOperation calculationOperation = measureColumn.getCalculationOperation();
				
				/*****************
				 ** SUPPRESS WITH COMPLEMENT
				 *****************/
				if (calculationOperation != null && calculationOperation.containsSuppressWithComplementRecursively(namedColumnList)) 
					return true;
			}
		}
		
		//no suppress with complement function exists over this column
		return false;
	}		
	

	/******************************************************************************************************
	 * Returns a List of column indices that contain columns to suppress via the suppress with complement
	 * pattern. The list is ordered in a manner where columns having this suppress pattern are performed in
	 * a deterministic fashion. Thus, column that are suppress a top priority (i.e., row and grand totals) have 
	 * values in place for interim columns and do to the complexity for determining the accuracy of suppression
	 * are suppressed first. 
	 * 
	 * @param InternalResultInterface internalResult
	 * @param List<NamedColumnInterface> namedColumnList
	 * @return List<Integer> columnIndices
	 ******************************************************************************************************/
	public static List<Integer> getColumnIndicesToSuppressWithComplement(InternalResultInterface internalResult, List<NamedColumnInterface> namedColumnList) {
		//load the column indices with columns that contain or impact suppression
		List<Integer> columnIndicesList = new ArrayList<Integer>();
		// Candidates are collected in natural column order, and that order decides ties during the
		// reordering below.
		int columnCount = internalResult.getColumnCount();
		for(int columnIndex=0; columnIndex < columnCount; columnIndex++) {
			//get the calculation operation for the column
			ColumnInfoInterface columnInfo = internalResult.getColumnInfo(columnIndex);
					
			//test to see if this column is used to impact the initial value of sentinel values
			if (SuppressHelper.hasSuppressWithComplement(columnInfo.getUnderlyingNamedColumn(), namedColumnList)) 
				columnIndicesList.add(columnIndex);		
		}
		
		//rearrange the calculated columns list to optimize for suppression, since some positions and rows must be suppressed first
		columnIndicesList = rearrangeCalculatedColumnListToMinimizeSuppression(internalResult, columnIndicesList, namedColumnList);
				
		//final size of the columns which effect the initial value of a sentinel
		return columnIndicesList;
	}		

	
	/*********************************************************************************************************************************************
	 * Returns a Integers re-ordered to ensure dependency items used in another calculation are defined first
	 * 
	 * @param InternalResultInterface internalResult
	 * @param List<Integer> existingColumnIndices
	 * @param List<NamedColumnInterface> namedColumnList
	 * @return List<Integer>
	 *********************************************************************************************************************************************/
	private static List<Integer> rearrangeCalculatedColumnListToMinimizeSuppression(InternalResultInterface internalResult,  
			List<Integer> existingColumnIndices, List<NamedColumnInterface> namedColumnList) 
	{
		//create structure to hold the reordering
		List<Integer> newCalculatedColumnList = new ArrayList<Integer>();		
		
		//create a copy of the original list
		List<Integer> originalListCopy = new ArrayList<Integer>();
		// The work is done on a copy so that the removals below do not change the caller's list.
		originalListCopy.addAll(existingColumnIndices);
		
		//loop through the list until there is nothing left to reorder
		int numberOfColumns = originalListCopy.size();
		// Each pass moves exactly one index, so the output holds the same indices as the input,
		// only reordered. For example, with [2,5,7], where 2 references suppressed column 7 and
		// neither 5 nor 7 references another suppressed column, the passes pick 5, then 7, then 2,
		// giving [5,7,2]. When no candidate qualifies, the first remaining one is taken, so the
		// loop always ends, even on circular references. The search rescans the remaining list on
		// each pass, so the cost grows with the square of the count.
		for(int counter=0; counter<numberOfColumns; counter++) {
			
			//find the index within the list of elements that has no suppressed aggregates
			int index = findIndexOfMeasureThatReferencesOnlyExistingDefinitions(internalResult, originalListCopy, newCalculatedColumnList, namedColumnList);
			
			//get the column indice
			Integer calculatedColumnIndice = originalListCopy.get(index);
				
			//remove this indice from the original list
			originalListCopy.remove(index);
				
			//add the defined item to the end of the list
			newCalculatedColumnList.add(calculatedColumnIndice);	
		}	
		
		//return this list since at this point everything should be reordered.
		return newCalculatedColumnList;			
	}
	
	
	/*****************************************************************************************************
	 * Determines if the column identified by the dataItemReference is a suppressed data item.
	 * 
	 * @param InternalResultInterface internalResult
	 * @param String dataItemReference
	 * @param List<NamedColumnInterface> namedColumnList
	 * @return boolean
	 ***************************************************************************************************** */
	public static boolean isSuppressedDataItem(
			InternalResultInterface internalResult, 
			String dataItemReference, 
			List<NamedColumnInterface> namedColumnList){
		//validate to ensure that the identifier was supplied
		if (dataItemReference != null) {
			//get the columnIndice to the dataItemReference that is to be tested 
			int columnIndice = ResultHelper.getColumnIndexForIdentifier(dataItemReference, internalResult);
	
			// A negative index means the identifier is not a column of this result, and the item
			// is then treated as not suppressed.
			if(columnIndice >= 0) {				
				//get the item from the result
				ColumnInfoInterface columnInfo = internalResult.getColumnInfo(columnIndice);
				if (columnInfo != null){				
					//is this a suppress with complement column
					if (SuppressHelper.hasSuppressWithComplement(columnInfo.getUnderlyingNamedColumn(), namedColumnList)) return true;
				}
			}
		}
		
		//dataItemReference was not a suppressed data item
		return false;
	}
	

	
	
	/**
	 * Returns a index for a item that references only defined items. If there is not available item that will work the first item is used.
	 * 
	 * @param InternalResultInterface internalResult
	 * @param List<Integer> searchCalculatedColumnList
	 * @param List<Integer> alreadyDefinedList
	 * @param List<NamedColumnInterface> namedColumnList
	 * @return int
	 */
	public static int findIndexOfMeasureThatReferencesOnlyExistingDefinitions(
			InternalResultInterface internalResult, 
			List<Integer> searchCalculatedColumnList,			
			List<Integer> alreadyDefinedList,
			List<NamedColumnInterface> namedColumnList
			) 
	{ 
		//search items for an item that has no suppressed items that have not been defined. if nothing is found 0 will be returned.
		int result = 0;
		
		//search each column indices
		for(int searchIndex=0; searchIndex< searchCalculatedColumnList.size(); searchIndex++) {
			//get the column indice
			Integer testColumnIndice = searchCalculatedColumnList.get(searchIndex);
						
			//get the column info
			ColumnInfoInterface testColumnInfo = internalResult.getColumnInfo(testColumnIndice);
			// Columns that are not measures are never chosen by this loop. If nothing qualifies, 0
			// is returned so the first remaining item is used. Callers must pass a non-empty list,
			// because 0 is also returned for an empty one.
			if (testColumnInfo != null && testColumnInfo.getUnderlyingNamedColumn() instanceof MeasureColumn) {
				//get a list of all of the identifiers the candidate column references (recurse through the structure)				
				List<ReferencedDataItem> referencedAggregatedItemsInTestList = buildRecursiveSetOfReferencedDataItems(testColumnInfo.getName(), internalResult);
				
				//test for defined columns that have no items defined
				boolean allOtherColumnsDefined = true;
				// Referenced items that are not suppress with complement columns never block a
				// candidate. Only suppressed references not yet placed in alreadyDefinedList do.
				// Once one fails, the rest of the loop cannot make the candidate pass again.
				for(ReferencedDataItem referencedDataItem: referencedAggregatedItemsInTestList ) {
					if (isSuppressedDataItem(internalResult, referencedDataItem.getIdentifier(), namedColumnList) && 
							!isColumnDefinedAlready(referencedDataItem.getIdentifier(), alreadyDefinedList, internalResult)) 
					{
						//a referenced suppressed column is not defined yet, this is not the column that will work at this point so lets keep looking
						allOtherColumnsDefined = false;
					}
				}
				
				//this column refers only to columns that are defined or are not suppressed with complement
				if (allOtherColumnsDefined) return searchIndex;
			}
		}
		
		//return the default
		return result;
	}
	

	
	/**
	 * Returns a List<ReferencedDataItem> containing the set of columns this column either references to obtain its value or uses in a filter that must be computed 
	 * to ensure that there are no hierarchy boundary conditions (i.e., row axis totals, grand totals, etc). This function is recursive accessing all of the columns 
	 * generating a set of data items. This method is used to determine if the dependencies that order of the column is await its dependencies.  
	 * 
	 * @param String dataItemReference
	 * @param InternalResultInterface internalResult
	 * @return List<ReferencedDataItem> referencedDataItems 
	 */
	public static List<ReferencedDataItem> buildRecursiveSetOfReferencedDataItems(
			String dataItemReference, 
			InternalResultInterface internalResult)
	{
		return buildRecursiveSetOfReferencedDataItems(dataItemReference, internalResult, new HashSet<Integer>());
	}
	
	private static List<ReferencedDataItem> buildRecursiveSetOfReferencedDataItems(
			String dataItemReference, 
			InternalResultInterface internalResult,
			Set<Integer> visitedColumnIndices)
	{
		//allocate a structure to hold the results of the recursion
		List<ReferencedDataItem> referencedDataItemList = new ArrayList<ReferencedDataItem>();
		
		//get the columnIndice 
		int columnIndice = ResultHelper.getColumnIndexForIdentifier(dataItemReference, internalResult);
		
		//ensure that this column exists
		if (columnIndice >= 0 && visitedColumnIndices.add(columnIndice)) {
						
			//get the column info object for this column
			ColumnInfoInterface testColumnInfo = internalResult.getColumnInfo(columnIndice);
			// An unknown identifier, a missing column info or a non-measure column ends this
			// branch with an empty list. When two paths reach the same item, it appears more than
			// once.
			if (testColumnInfo != null && testColumnInfo.getUnderlyingNamedColumn() instanceof MeasureColumn) {
				//get the measure column
				MeasureColumn testMeasureColumn = (MeasureColumn)testColumnInfo.getUnderlyingNamedColumn();
				
				//get the calculation operation from the measure column
				CalculationOperation calculationOperation = testMeasureColumn.getCalculationOperation();
				// The expansions of referenced items are added before this column's own direct
				// references, so deeper dependencies come earlier in the list.
				if (calculationOperation != null) {				
					//get all of the reference data items identifiers that this function references to compute its result					
					List<ReferencedDataItem> referencedAggregatedItemsInTestList = calculationOperation.getReferencedDataItemIdentifiers(true);					
										
					//expand each of the identifiers and apply them as a part of the set of referenced data items
					for(ReferencedDataItem referencedDataItem: referencedAggregatedItemsInTestList) {
						//get the identifier
						String referencedIdentifier = referencedDataItem.getIdentifier();
					
						//expand the referenced identifier
						referencedDataItemList.addAll(buildRecursiveSetOfReferencedDataItems(referencedIdentifier, internalResult, visitedColumnIndices));
					}
					
					visitedColumnIndices.remove(columnIndice);
					
					//add all of the referenced identifiers for the current function
					referencedDataItemList.addAll(referencedAggregatedItemsInTestList);										
				}
			}
		}
		
		//referenced data items, which may contain the same data item more than once
		return referencedDataItemList;
	}
	
	
	/**
	 * Determines if an expected columns exists in the list of defined columns
	 * 
	 * @param String dataItemIdentifierName
	 * @param List<Integer> alreadyDefinedList
	 * @param InternalResultInterface internalResult
	 * @return boolean
	 */
	public static boolean isColumnDefinedAlready(String dataItemIdentifierName, List<Integer> alreadyDefinedList, InternalResultInterface internalResult) {
		//compare the dataItem identifier to the expected name. this function needs to use the actual name for the calculation operation and not the identifier
		//since the identifier can change from locale to locale and can not be used for mapping.
		for(Integer alreadyDefinedIndice: alreadyDefinedList) {
			//get the column info
			ColumnInfoInterface testColumnInfo = internalResult.getColumnInfo(alreadyDefinedIndice);
			
			//compare names to determine if the column is defined
			if (testColumnInfo != null && EqualsUtil.areEquals(testColumnInfo.getName(), dataItemIdentifierName)) return true;
		}
		
		//column is not already defined
		return false;
	}
	

	
	/**************************************************************************************************************************************
	 * Updates a result given its column and row indices changing all "cell pending calculation" sentinel values 
	 * to proper default values. "Cell pending calculation" values can occur on internal result that contain a 
	 * suppress with complement function.
	 * 
	 * @param InternalResultInterface internalResult
	 * @param int column Indice
	 * @param List<NamedColumnInterface> namedColumnList
	 **************************************************************************************************************************************/
	public static void computeInitialValuesForSuppressWithComplement(InternalResultInterface internalResult, int columnIndice, List<NamedColumnInterface> namedColumnList) {
		//get the row count of the result
		long rowCount = internalResult.getTotalRowCount();
		
		//test for a column impacting calculation column and if one exists get access to its suppress cell triggers
		//get the info for the column 
		ColumnInfoInterface columnInfo = internalResult.getColumnInfo(columnIndice);
		// Cells are read only for the side effect of resolving pending calculation sentinels, and
		// the returned values are discarded. Columns without suppress with complement are left
		// untouched. The row count is a long, so rows are indexed as long.
		if (SuppressHelper.hasSuppressWithComplement(columnInfo.getUnderlyingNamedColumn(), namedColumnList)) {
			//this is a column that would need to be evaluated. so force the calculation against the actual result.
			for(long rowIndex=0; rowIndex<rowCount; rowIndex++) {
				//call the cell directly, no need to capture and hold results
				internalResult.getCellAt(rowIndex, columnIndice);
			}
		}
	}
	
	/**************************************************************************************************************************************
	 * Updates a result given its column and row indices changing all "cell pending calculation" sentinel values 
	 * to proper default values. "Cell pending calculation" values can occur on internal result that contain a 
	 * suppress with complement function.
	 * 
	 * @param InternalResultInterface internalResult
	 * @param List<NamedColumnInterface> namedColumnList
	 **************************************************************************************************************************************/
	public static void computeInitialValuesForSuppressWithComplement(InternalResultInterface internalResult, List<NamedColumnInterface> namedColumnList) {
		//get the row count of the result
		long rowCount = internalResult.getTotalRowCount();
		
		//iterate the columns of the result
		int columnCount = internalResult.getColumnCount();
		// Columns are evaluated here in plain index order, not in the dependency order produced by
		// getColumnIndicesToSuppressWithComplement. Callers that need that order should use the
		// single column overload with those indices.
		for(int columnIndice=0; columnIndice<columnCount; columnIndice++){
			//test for a column impacting calculation column and if 
			//there one exists get access to the SuppressWithComplement functions impacting the column
			ColumnInfoInterface columnInfo = internalResult.getColumnInfo(columnIndice);
			if (SuppressHelper.hasSuppressWithComplement(columnInfo.getUnderlyingNamedColumn(), namedColumnList)) {
				//this is a column that would need to be evaluated. so force the calculation against the actual result.
				for(long rowIndex=0; rowIndex<rowCount; rowIndex++) {
					//call the cell directly, no need to capture and hold results
					internalResult.getCellAt(rowIndex, columnIndice);
				}
			}
		}
	}
	
	
}
