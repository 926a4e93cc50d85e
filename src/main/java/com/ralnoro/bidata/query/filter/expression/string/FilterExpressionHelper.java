/*
 * Turns a recorded list of crosstab data steps (expand, expandAll, collapse, drill, subtotal) and
 * a set of data items with levels into Filter objects, and renders filter operations as where
 * clause strings. Each level builder walks the items, collects operations per identifier, folds
 * them with or or and through convertIntoSingleFilterOperationWithOperatorIfNeeded, then folds the
 * per-identifier results with and. getFilterForIdentifierLevelState calls every builder, tags each
 * result with a filter domain and merges them. getExpandAllFilterOperation calls back into it with
 * a one-level-higher item set and only the steps that came before each matching expandAll. Every
 * method is static and keeps no state between calls.
 */
package com.ralnoro.bidata.query.filter.expression.string;

import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.DataItemSetWithLevels;
import com.ralnoro.bidata.query.DataItemWithLevel;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.datastep.DataStepOperandInterface;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.datastep.GenericDataStepOperand;
import com.ralnoro.bidata.query.datastep.OrderedListDataStepOperand;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterDomain;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.filter.expression.function.OrderedListFilterOperand;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterExpressionHelper {

	/**
	 * Returns an empty string when filterOperation is null; otherwise the text comes entirely from
	 * the operation's own constructWhereClause, given the column set and error handler.
	 */
	public static String constructWhereClause(FilterOperation filterOperation, ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler)
	{
		StringBuilder whereClause=new StringBuilder();
		if(filterOperation!=null)
		{
			whereClause.append(filterOperation.constructWhereClause(lasrColumnSet, dataErrorHandler));
		}
		return (whereClause.toString());
	}
	
	/**
	 * Same null handling as the shorter overload, but also hands the data source items and the
	 * caller's gatheredReferencedColumnList straight to the operation. This method itself neither
	 * reads nor changes the list.
	 */
	public static String constructWhereClause(FilterOperation filterOperation, ColumnSet columnSet,
											  List<DataSourceComponentInterface> dataSourceItems,
											  List<String> gatheredReferencedColumnList,
											  DataErrorHandlerInterface dataErrorHandler)
	{
		StringBuilder whereClause=new StringBuilder();
		if(filterOperation!=null)
		{
			whereClause.append(filterOperation.constructWhereClause(columnSet, dataSourceItems, gatheredReferencedColumnList, dataErrorHandler));
		}
		return (whereClause.toString());
	}
	

	/**
	 * Uses each item's highest numeric level as the depth. It acts only when expandAll was used
	 * for that identifier at exactly that depth and the identifier has no subtotal step. Each
	 * collapse step at that same depth then yields an exclusion of its collapse state. Example:
	 * item at highest level 3, an expandAll at depth 3, two collapses at depth 3 and no subtotal
	 * gives or(exclude1, exclude2) for that item.
	 */
	public static Filter getExpandAllCollapseFilterOperation(DataSteps dataSteps, DataItemSetWithLevels dataItemSetWithLevels)
	{
		Filter filter=new Filter();
		List<FilterOperandInterface> filterOperationListForAllIdentifiers=new ArrayList<>();
		List<DataItemWithLevel>      dataItemWithLevelList=dataItemSetWithLevels.getListOfDataItemsWithLevels();
		for(DataItemWithLevel dataItemWithLevel : dataItemWithLevelList)
		{
			String                dataItemIdentifier =dataItemWithLevel.getDataItemIdentifier();
			List<FilterOperandInterface>   filterOperationListForIdentifier=new ArrayList<>();
			int                   depthOfCollapseAlls=dataItemWithLevel.getHighestNumericLevel();
			if(dataSteps.isOperatorAndIdentifierUsedAtDepth(DataStepOperators.expandAll, dataItemIdentifier, depthOfCollapseAlls)==true)
			{
				if(dataSteps.isOperatorAndIdentifierUsed(DataStepOperators.subtotal, dataItemIdentifier)==false)
				{
					List<DataStepOperation>         collapseDataStepList=dataSteps.getListOfDataStepOperationsWithOperatorAndIdentifierUsedAtDepth(DataStepOperators.collapse, dataItemIdentifier, depthOfCollapseAlls);
					for(DataStepOperation collapseDataStep:collapseDataStepList)
					{
						// getFilterOperationToExcludeCollapseState wraps
						// getFilterOperationForCollapseState, which is already a not, in a second
						// not. The result is not(not(eqExact(members))).
						filterOperationListForIdentifier.add(getFilterOperationToExcludeCollapseState(collapseDataStep));
					}			
				}
			}
			// Collapse exclusions for one identifier are joined with or. An item with none
			// contributes nothing, because the helper returns null for an empty list.
			FilterOperandInterface filterOperationForIdentifier=convertIntoSingleFilterOperationWithOperatorIfNeeded(filterOperationListForIdentifier, FilterOperators.or);
			if(filterOperationForIdentifier!=null)
			{
				filterOperationListForAllIdentifiers.add(filterOperationForIdentifier);
			}
		}
		// Per-identifier results are joined with and. A single result is used as it is rather than
		// wrapped.
		FilterOperandInterface filterOperationForAllIdentifiers=convertIntoSingleFilterOperationWithOperatorIfNeeded(filterOperationListForAllIdentifiers, FilterOperators.and);
		if(filterOperationForAllIdentifiers!=null)
		{
			// The cast relies on the folded result being a FilterOperation, either a builder's own
			// element or the instance from FilterOperation.getInstance.
			filter.add((FilterOperation )filterOperationForAllIdentifiers);
		}
		return(filter);
	}
	
	/**
	 * Walks only the steps that use this identifier, in recorded order. previousDataSteps is the
	 * prefix of steps before the current one. An expandAll whose depth plus one equals the item's
	 * highest level triggers a level-state filter for the parent level, built from that prefix
	 * alone.
	 */
	public static Filter getExpandAllFilterOperation(DataSteps dataSteps, DataItemSetWithLevels dataItemSetWithLevels)
	{
		Filter filter=new Filter();
		List<FilterOperandInterface> filterOperationListForAllIdentifiers=new ArrayList<>();
		List<DataItemWithLevel>      dataItemWithLevelList=dataItemSetWithLevels.getListOfDataItemsWithLevels();
		for(DataItemWithLevel dataItemWithLevel : dataItemWithLevelList)
		{
			Filter                filterForIdentifierLevelState;
			String                dataItemIdentifier=dataItemWithLevel.getDataItemIdentifier();
			DataStepOperation     dataStepOperation;
			FilterOperandInterface   filterOperationForIdentifier;
			List<FilterOperandInterface> filterOperationListForIdentifier=new ArrayList<>();
			DataSteps             previousDataSteps=new DataSteps();
			DataSteps             dataStepsForIdentifier=dataSteps.getDataStepsUsingIdentifier(dataItemIdentifier);
			List<DataStepOperation>      dataStepOperationForIdentifierList=dataStepsForIdentifier.getDataStepOperationList();
			for(int operationIndex=0; operationIndex<dataStepOperationForIdentifierList.size(); operationIndex++)
			{
				dataStepOperation=dataStepOperationForIdentifierList.get(operationIndex);
				if(dataStepOperation!=null)
				{
					// Example: item at highest level 2 with steps [expand depth 1, expandAll depth
					// 1]. At index 1, 1+1==2 matches, and the prefix holds only the expand step.
					if((dataStepOperation.usesOperator(DataStepOperators.expandAll)==true)&&(dataStepOperation.getOperationDepth()+1==dataItemWithLevel.getHighestNumericLevel()))
					{
						DataItemSetWithLevels upperDataItemSetWithLevels=dataItemSetWithLevels.getInstanceWithOneLevelTowardsTop(dataItemIdentifier);
						// The recursion passes false, so expand exclusions are never added inside
						// an expandAll branch. Each nested call sees a shorter step prefix and an
						// item set one level nearer the top.
						filterForIdentifierLevelState=getFilterForIdentifierLevelState(previousDataSteps, upperDataItemSetWithLevels, false);
						if(filterForIdentifierLevelState.isFilterDefined())
						{
							filterOperationListForIdentifier.add(filterForIdentifierLevelState.getFilterOperation());
						}
					}
					// Added after the check so that the prefix used above never contains the
					// expandAll step itself. Null entries are neither checked nor added to the
					// prefix.
					previousDataSteps.addDataStep(dataStepOperation);
				}
			}
			// Several matching expandAll steps for one identifier are alternatives joined with or.
			// The identifiers are then joined with and below.
			filterOperationForIdentifier=convertIntoSingleFilterOperationWithOperatorIfNeeded(filterOperationListForIdentifier, FilterOperators.or);
			if(filterOperationForIdentifier!=null)
			{
				filterOperationListForAllIdentifiers.add(filterOperationForIdentifier);
			}
		}
		FilterOperandInterface filterOperationForAllIdentifiers=convertIntoSingleFilterOperationWithOperatorIfNeeded(filterOperationListForAllIdentifiers, FilterOperators.and);
		if(filterOperationForAllIdentifiers!=null)
		{
			filter.add((FilterOperation )filterOperationForAllIdentifiers);
		}
		return(filter);
	}
	
	/**
	 * A null dataSteps gives an empty Filter. Each non-null drill step, in list order, is merged
	 * into the running filter through the two-argument Filter constructor. Other operators and
	 * null entries are skipped.
	 */
	public static Filter getDrillFilterOperation(DataSteps dataSteps)
	{
		DataStepOperation dataStepOperation;
		Filter            filter=new Filter();
		if(dataSteps!=null)
		{
			List<DataStepOperation> dataStepOperationList=dataSteps.getDataStepOperationList();
			for(int operationIndex=0; operationIndex<dataStepOperationList.size(); operationIndex++)
			{
				dataStepOperation=dataStepOperationList.get(operationIndex);
				if((dataStepOperation!=null)&&(dataStepOperation.usesOperator(DataStepOperators.drill)==true))
				{
					filter=new Filter(filter, getDrillFilter(dataStepOperation));
				}
			}
		}
		return(filter);
	}
	
	/**
	 * Returns false when dataSteps is null; otherwise reports whether any subtotal step uses this
	 * identifier.
	 */
	public static boolean dataItemIdentifierHasSubtotals(String dataItemIdentifier, DataSteps dataSteps)
	{
		boolean hasSubtotals=false;
		if(dataSteps!=null)
		{
			hasSubtotals=dataSteps.isOperatorAndIdentifierUsed(DataStepOperators.subtotal, dataItemIdentifier);
		}
		return(hasSubtotals);
	}
	
	/**
	 * For each expand step whose identifier has no subtotal, finds the items with that identifier
	 * (compared with EqualsUtil) whose highest level equals the step's depth, not the depth plus
	 * one. Each such match adds an exclusion of the step's expand state. Example: expand on Region
	 * at depth 2 with Region at highest level 2 and no subtotal adds not(eqExact(members)).
	 */
	public static Filter getExcludeFilterForExpandslWithNoSubtotals(DataSteps dataSteps, DataItemSetWithLevels dataItemSetWithLevels)
	{
		Filter          filter=new Filter();
		List<DataStepOperation> dataStepOperationList=dataSteps.getListOfOperationsMatchingOperator(DataStepOperators.expand);
		List<FilterOperation> filterOperationList=new ArrayList<>();
		for(DataStepOperation dataStepOperation:dataStepOperationList)
	  	{
			if(dataStepOperation.usesOperator(DataStepOperators.expand)==true)
			{
				List<DataItemWithLevel> dataItemWithLevelList=dataItemSetWithLevels.getListOfDataItemsWithLevels();
				for(DataItemWithLevel dataItemWithLevel : dataItemWithLevelList)
				{
					String dataStepItemIdentifier=dataStepOperation.getDataItemIdentifier();
					if(dataItemIdentifierHasSubtotals(dataStepItemIdentifier, dataSteps)==false)
					{
						if(EqualsUtil.areEquals(dataItemWithLevel.getDataItemIdentifier(), dataStepItemIdentifier)==true)
						{
							int expansionDepth=dataStepOperation.getOperationDepth();
							if(dataItemWithLevel.getHighestNumericLevel()==expansionDepth)
							{
								filterOperationList.add(getFilterOperationToExcludeExpandState(dataStepOperation));
							}
						}
					}
				}
			}
		}
		// No matches leaves the Filter empty. One match is added as it is, and several are wrapped
		// in a single and operation built with the FilterOperation constructor rather than
		// getInstance.
		if(filterOperationList.size()>0)
		{
			if(filterOperationList.size()==1)
			{
				filter.add(filterOperationList.get(0));
			}
			else
			{
				FilterOperation filterOperation=new FilterOperation(FilterOperators.and, filterOperationList);
				filter.add(filterOperation);
			}
		}
		return(filter);
	}
	

	/**
	 * Returns null for a null or empty list, so callers can skip adding anything. A single element
	 * is returned unwrapped to avoid a one-operand operator. Two or more elements are passed as a
	 * list to FilterOperation.getInstance with the given operator. Example: [a] returns a, and [a,
	 * b] with or gives getInstance(or, [a, b]).
	 */
	public static FilterOperandInterface convertIntoSingleFilterOperationWithOperatorIfNeeded(List<FilterOperandInterface> filterOperationList, FilterOperators filterOperator)
	{
		FilterOperandInterface result=null;
		if((filterOperationList!=null)&&(filterOperationList.size()>0))
		{
			if(filterOperationList.size()==1)
			{
				result=filterOperationList.get(0);
			}
			else
			{
				result=FilterOperation.getInstance(filterOperator, filterOperationList);
			}
		}
		return(result);
	}
	
	/**
	 * Expand steps are looked for one level below the item's highest level. Example: highest level
	 * 3 gives expansionDepth 2. Each selected expand step becomes an eqExact match on its members.
	 * These are joined with or per identifier and with and across identifiers.
	 */
	public static Filter getExpandFilterOperation(DataSteps dataSteps, DataItemSetWithLevels dataItemSetWithLevels)
	{
		Filter filter=new Filter();
		List<FilterOperandInterface>   filterOperationListForAllIdentifiers=new ArrayList<>();
		List<DataItemWithLevel>  dataItemWithLevelList=dataItemSetWithLevels.getListOfDataItemsWithLevels();
		for(DataItemWithLevel dataItemWithLevel : dataItemWithLevelList)
		{
			FilterOperandInterface     filterOperationForIdentifier;
			List<FilterOperandInterface>     filterOperationListForIdentifier=new ArrayList<>();
			String                    dataItemIdentifier=dataItemWithLevel.getDataItemIdentifier();
			int                       expansionDepth=dataItemWithLevel.getHighestNumericLevel();
			DataSteps                 reducedDataSteps;
			List<DataStepOperation>          dataStepOperationList;
			expansionDepth=expansionDepth-1;
			// With subtotals, expands absorbed by an expandAll at this depth are dropped first.
			// The remainder is wrapped in DataSteps so it can be narrowed to expand steps on this
			// identifier at exactly expansionDepth.
			if(dataSteps.isOperatorAndIdentifierUsed(DataStepOperators.subtotal, dataItemIdentifier)==true)
			{
				reducedDataSteps=new DataSteps(dataSteps.gatherExpandsRemovingExpandsUsedInExpandAllAtOurDepth(dataItemIdentifier, expansionDepth));
				dataStepOperationList=reducedDataSteps.getListOfDataStepOperationsWithOperatorAndIdentifierUsedAtDepth(DataStepOperators.expand, dataItemIdentifier, expansionDepth);
			}
			else
			{
				// Without subtotals, the gathered list is used directly, also dropping expands
				// tied to an expandAll one level lower. No further depth narrowing happens here.
				dataStepOperationList=dataSteps.gatherExpandsRemovingExpandsUsedInExpandAllAtOurDepthOrOneLower(dataItemIdentifier, expansionDepth);
			}
			for(DataStepOperation dataStepOperation : dataStepOperationList)
			{		
				filterOperationListForIdentifier.add(getFilterOperationForExpandState(dataStepOperation));
			}
			filterOperationForIdentifier=convertIntoSingleFilterOperationWithOperatorIfNeeded(filterOperationListForIdentifier, FilterOperators.or);
			if(filterOperationForIdentifier!=null)
			{
				filterOperationListForAllIdentifiers.add(filterOperationForIdentifier);
			}
		}
		FilterOperandInterface filterOperationForAllIdentifiers=convertIntoSingleFilterOperationWithOperatorIfNeeded(filterOperationListForAllIdentifiers, FilterOperators.and);
		if(filterOperationForAllIdentifiers!=null)
		{
			filter.add((FilterOperation )filterOperationForAllIdentifiers);
		}
		return(filter);
	}
	
	/**
	 * Looks at collapse steps at every depth from 1 up to one below the item's highest level,
	 * inclusive. An item at level 1 or lower skips the loop and contributes nothing. Example:
	 * highest level 3 checks depths 1 and 2.
	 */
	public static Filter getCollapseFilterOperation(DataSteps dataSteps, DataItemSetWithLevels dataItemSetWithLevels)
	{
		Filter                 filter=new Filter();
		List<FilterOperandInterface>         filterOperationListForAllIdentifiers=new ArrayList<>();
		List<DataItemWithLevel>        dataItemWithLevelList=dataItemSetWithLevels.getListOfDataItemsWithLevels();
		for(DataItemWithLevel dataItemWithLevel : dataItemWithLevelList)
		{
			FilterOperandInterface         filterOperationForIdentifier;
			List<FilterOperandInterface>         filterOperationListForIdentifier=new ArrayList<>();
			String                        dataItemIdentifier=dataItemWithLevel.getDataItemIdentifier();
			int                           expansionDepth=dataItemWithLevel.getHighestNumericLevel();
			List<DataStepOperation>              dataStepOperationList;
			expansionDepth=expansionDepth-1;
			for(int consideredDepth=1 ;consideredDepth<=expansionDepth; consideredDepth++)
			{
				dataStepOperationList=dataSteps.getListOfDataStepOperationsWithOperatorAndIdentifierUsedAtDepth(DataStepOperators.collapse, dataItemIdentifier, consideredDepth);
				for(DataStepOperation dataStepOperation : dataStepOperationList)
				{		
					filterOperationListForIdentifier.add(getFilterOperationForCollapseState(dataStepOperation));
				}
			}
			// Unlike expands, collapse conditions for one identifier are joined with and. Each one
			// is already a not(eqExact), so every collapsed member path must be avoided.
			filterOperationForIdentifier=convertIntoSingleFilterOperationWithOperatorIfNeeded(filterOperationListForIdentifier, FilterOperators.and);
			if(filterOperationForIdentifier!=null)
			{
				filterOperationListForAllIdentifiers.add(filterOperationForIdentifier);
			}
		}
		FilterOperandInterface filterOperationForAllIdentifiers=convertIntoSingleFilterOperationWithOperatorIfNeeded(filterOperationListForAllIdentifiers, FilterOperators.and);
		if(filterOperationForAllIdentifiers!=null)
		{
			filter.add((FilterOperation )filterOperationForAllIdentifiers);
		}
		return(filter);
	}
	
	/**
	 * Builds the full expand, collapse and drill state for the given steps and item levels. Every
	 * piece is tagged CROSSTAB_EXPAND_AND_COLLAPSE except drill, which is tagged CROSSTAB_DRILL.
	 * getExpandAllFilterOperation calls this method again on shorter step prefixes, so changes
	 * here also change the expandAll branches.
	 */
	public static Filter getFilterForIdentifierLevelState(DataSteps dataSteps, DataItemSetWithLevels dataItemSetWithLevels, boolean excludeOnThisLevelWhenAppearingOnNext)
	{
		Filter excludeFilterForExpands;
		Filter workingFilter=new Filter();
		Filter expandAllFilter;
		Filter expandAllCollapseFilter;
		
		Filter expandFilter=getExpandFilterOperation(dataSteps, dataItemSetWithLevels);
		expandFilter.setDomainForAllOperations(FilterDomain.CROSSTAB_EXPAND_AND_COLLAPSE);
		
		expandAllFilter=getExpandAllFilterOperation(dataSteps, dataItemSetWithLevels);
		expandAllFilter.setDomainForAllOperations(FilterDomain.CROSSTAB_EXPAND_AND_COLLAPSE);

		excludeFilterForExpands=new Filter();
		excludeFilterForExpands.setDomainForAllOperations(FilterDomain.CROSSTAB_EXPAND_AND_COLLAPSE);
		// Only when the flag is true are expand steps without subtotals at this item's own level
		// excluded. Otherwise the empty filter created above stays in the merge.
		if(excludeOnThisLevelWhenAppearingOnNext)
		{
			excludeFilterForExpands=getExcludeFilterForExpandslWithNoSubtotals(dataSteps, dataItemSetWithLevels);
		}
		
		Filter collapseFilter=getCollapseFilterOperation(dataSteps, dataItemSetWithLevels);
		collapseFilter.setDomainForAllOperations(FilterDomain.CROSSTAB_EXPAND_AND_COLLAPSE);
		
		expandAllCollapseFilter=getExpandAllCollapseFilterOperation(dataSteps, dataItemSetWithLevels);
		expandAllCollapseFilter.setDomainForAllOperations(FilterDomain.CROSSTAB_EXPAND_AND_COLLAPSE);

		Filter drillFilter=getDrillFilterOperation(dataSteps);
		drillFilter.setDomainForAllOperations(FilterDomain.CROSSTAB_DRILL);
			
		// The expandAll filter and the expandAll-collapse exclusions are merged first, so they
		// form one group before being offered as an alternative.
		Filter combinedExpandFilter=new Filter(expandAllFilter, expandAllCollapseFilter);
		combinedExpandFilter.setDomainForAllOperations(FilterDomain.CROSSTAB_EXPAND_AND_COLLAPSE);
			
		// workingFilter starts empty, so the first merge leaves just the expand filter.
		workingFilter=new Filter(workingFilter, expandFilter);
		// The or is applied before the exclusion, collapse and drill filters are merged in. Those
		// later filters are therefore joined to the result of the or rather than to one branch of
		// it.
		workingFilter=Filter.combineWithOr(workingFilter, combinedExpandFilter);
		workingFilter=new Filter(workingFilter, excludeFilterForExpands);

		workingFilter=new Filter(workingFilter, collapseFilter);
		workingFilter=new Filter(workingFilter, drillFilter);
		
		return(workingFilter);
	}
	
	/**
	 * Returns null unless the step is a member collapse. Each GenericDataStepOperand value becomes
	 * a GenericFilterOperand. Each OrderedListDataStepOperand becomes an OrderedListFilterOperand
	 * holding its generic members in the same order, and operand kinds other than these two are
	 * dropped. The operands are matched with eqExact, and the match is wrapped in not.
	 */
	public static FilterOperation getFilterOperationForCollapseState(DataStepOperation dataStepOperation)
	{
		FilterOperation            filterOperation=null;
		// One new error handler is created per call and shared by every operand built in that
		// call.
		DataErrorHandlerInterface      dataErrorHandler=new DataErrorHandler();
		GenericFilterOperand       filterOperand;
		GenericDataStepOperand     genericDataStepOperand;
		List<DataStepOperandInterface>   dataOperandList;
		List<FilterOperandInterface>     filterOperandList;
		
		if((dataStepOperation!=null)&&(dataStepOperation.isMemberCollapse()==true))
		{
			filterOperandList=new ArrayList<>();
			dataOperandList=dataStepOperation.getOperandList();
			for(DataStepOperandInterface dataStepOperand: dataOperandList)
			{
				if(dataStepOperand instanceof GenericDataStepOperand)
				{
					genericDataStepOperand=(GenericDataStepOperand )dataStepOperand;
					filterOperand=new GenericFilterOperand(genericDataStepOperand.getValue(), dataErrorHandler);
					filterOperandList.add(filterOperand);
				}
				if(dataStepOperand instanceof OrderedListDataStepOperand)
				{
					OrderedListDataStepOperand orderedListDataStepOperand       =(OrderedListDataStepOperand )dataStepOperand;
					// Only GenericDataStepOperand entries of the ordered list are copied; any
					// other entry is left out of the filter's member path.
					List<OperandInterface>           genericDataStepOperandList =orderedListDataStepOperand.getOrderedOperandList();
					OrderedListFilterOperand         orderedListFilterOperand   =new OrderedListFilterOperand();
					for(OperandInterface operand: genericDataStepOperandList)
					{
						if(operand instanceof GenericDataStepOperand)
						{
							filterOperand=new GenericFilterOperand(((GenericDataStepOperand )operand).getValue(), dataErrorHandler);
							orderedListFilterOperand.addOperand(filterOperand);	
						}
					}
					filterOperandList.add(orderedListFilterOperand);
				}
			}	
			filterOperation=FilterOperation.getInstanceForCrosstabExpandOrCollapse(FilterOperators.eqExact, filterOperandList);
			// A fresh one-element list holds the eqExact operation, so it becomes the sole operand
			// of the not.
			filterOperandList=new ArrayList<>();
			filterOperandList.add(filterOperation);
			filterOperation=FilterOperation.getInstanceForCrosstabExpandOrCollapse(FilterOperators.not, filterOperandList);
		}
		return(filterOperation);
	}

	/**
	 * Yields null when the step is null or not a member expansion, because
	 * getFilterOperationForExpandState then returns null. Otherwise it yields
	 * not(eqExact(members)).
	 */
	public static FilterOperation getFilterOperationToExcludeExpandState(DataStepOperation dataStepOperation)
	{
		FilterOperation filterOperation;
		FilterOperation negatedState=null;
		filterOperation=getFilterOperationForExpandState(dataStepOperation);
		if(filterOperation!=null)
		{
			List<FilterOperandInterface> filterOperandList=new ArrayList<>();
			filterOperandList.add(filterOperation);
			negatedState=FilterOperation.getInstanceForCrosstabExpandOrCollapse(FilterOperators.not, filterOperandList);
		}
		return(negatedState);
	}
	
	/**
	 * Null for a null step or a non-collapse step. Otherwise it negates the collapse state, which
	 * is itself a not, giving two nested nots around the eqExact.
	 */
	public static FilterOperation getFilterOperationToExcludeCollapseState(DataStepOperation dataStepOperation)
	{
		FilterOperation filterOperation;
		FilterOperation negatedState=null;
		filterOperation=getFilterOperationForCollapseState(dataStepOperation);
		if(filterOperation!=null)
		{
			List<FilterOperandInterface> filterOperandList=new ArrayList<>();
			filterOperandList.add(filterOperation);
			negatedState=FilterOperation.getInstanceForCrosstabExpandOrCollapse(FilterOperators.not, filterOperandList);
		}
		return(negatedState);
	}
	
	
	/**
	 * Same operand conversion as the collapse version, but it requires a member expansion and
	 * returns the eqExact match without negation. It is used for expand filters and, wrapped in
	 * not, for expand exclusions.
	 */
	public static FilterOperation getFilterOperationForExpandState(DataStepOperation dataStepOperation)
	{
		FilterOperation            filterOperation=null;
		DataErrorHandlerInterface      dataErrorHandler=new DataErrorHandler();
		GenericFilterOperand       filterOperand;
		GenericDataStepOperand     genericDataStepOperand;
		List<DataStepOperandInterface>   dataOperandList;
		List<FilterOperandInterface>     filterOperandList;
		
		if((dataStepOperation!=null)&&(dataStepOperation.isMemberExpansion()==true))
		{
			filterOperandList=new ArrayList<>();
			dataOperandList=dataStepOperation.getOperandList();
			for(DataStepOperandInterface dataStepOperand: dataOperandList)
			{
				if(dataStepOperand instanceof GenericDataStepOperand)
				{
					genericDataStepOperand=(GenericDataStepOperand )dataStepOperand;
					filterOperand=new GenericFilterOperand(genericDataStepOperand.getValue(), dataErrorHandler);
					filterOperandList.add(filterOperand);
				}
				if(dataStepOperand instanceof OrderedListDataStepOperand)
				{
					OrderedListDataStepOperand orderedListDataStepOperand       =(OrderedListDataStepOperand )dataStepOperand;
					List<OperandInterface>           operandList                =orderedListDataStepOperand.getOrderedOperandList();
					OrderedListFilterOperand         orderedListFilterOperand   =new OrderedListFilterOperand();
					for(OperandInterface operand: operandList)
					{
						if(operand instanceof GenericDataStepOperand)
						{
							filterOperand=new GenericFilterOperand(((GenericDataStepOperand )operand).getValue(), dataErrorHandler);
							orderedListFilterOperand.addOperand(filterOperand);	
						}
					}
					filterOperandList.add(orderedListFilterOperand);
				}
			}	
			filterOperation=FilterOperation.getInstanceForCrosstabExpandOrCollapse(FilterOperators.eqExact, filterOperandList);
		}
		return(filterOperation);
	}
	
	/**
	 * Unlike the expand and collapse builders, this checks no operator or member flag: any
	 * non-null step is converted. The eqExact is built with getInstanceForCrosstabDrill. The
	 * result is a Filter holding that one operation, or an empty Filter for a null step.
	 */
	public static Filter getDrillFilter(DataStepOperation dataStepOperation)
	{
		Filter                     filter=new Filter();
		DataErrorHandlerInterface      dataErrorHandler;
		GenericFilterOperand       filterOperand;
		GenericDataStepOperand     genericDataStepOperand;
		List<DataStepOperandInterface>   dataOperandList;
		List<FilterOperandInterface>     filterOperandList;
		if(dataStepOperation!=null)
		{
			dataErrorHandler=new DataErrorHandler();
			filterOperandList=new ArrayList<>();
			dataOperandList=dataStepOperation.getOperandList();
			for(DataStepOperandInterface dataStepOperand: dataOperandList)
			{
				if(dataStepOperand instanceof GenericDataStepOperand)
				{
					genericDataStepOperand=(GenericDataStepOperand )dataStepOperand;
					filterOperand=new GenericFilterOperand(genericDataStepOperand.getValue(), dataErrorHandler);
					filterOperandList.add(filterOperand);
				}
				if(dataStepOperand instanceof OrderedListDataStepOperand)
				{
					OrderedListDataStepOperand orderedListDataStepOperand       =(OrderedListDataStepOperand )dataStepOperand;
					List<OperandInterface>           operandList                =orderedListDataStepOperand.getOrderedOperandList();
					OrderedListFilterOperand         orderedListFilterOperand   =new OrderedListFilterOperand();
					for(OperandInterface operand: operandList)
					{
						if(operand instanceof GenericDataStepOperand)
						{
							filterOperand=new GenericFilterOperand(((GenericDataStepOperand )operand).getValue(), dataErrorHandler);
							orderedListFilterOperand.addOperand(filterOperand);	
						}
					}
					filterOperandList.add(orderedListFilterOperand);
				}
			}	
			FilterOperation filterOperation=FilterOperation.getInstanceForCrosstabDrill(FilterOperators.eqExact, filterOperandList);
			filter.add(filterOperation);
		}
		return(filter);
	}
	
	/**
	 * Filter-wrapped form of getFilterOperationForExpandState. It returns an empty Filter when the
	 * step is null or not a member expansion, and otherwise a Filter holding the single eqExact
	 * operation.
	 */
	public static Filter getFilterForExpandState(DataStepOperation dataStepOperation)
	{
		FilterOperation            filterOperation;
		Filter                     filter=new Filter();
		DataErrorHandlerInterface      dataErrorHandler;
		GenericFilterOperand       filterOperand;
		GenericDataStepOperand     genericDataStepOperand;
		List<DataStepOperandInterface>   dataOperandList;
		List<FilterOperandInterface>     filterOperandList;
		if(dataStepOperation!=null)
		{
			dataErrorHandler=new DataErrorHandler();
			if(dataStepOperation.isMemberExpansion()==true)
			{
				filterOperandList=new ArrayList<>();
				dataOperandList=dataStepOperation.getOperandList();
				for(DataStepOperandInterface dataStepOperand: dataOperandList)
				{
					if(dataStepOperand instanceof GenericDataStepOperand)
					{
						genericDataStepOperand=(GenericDataStepOperand )dataStepOperand;
						filterOperand=new GenericFilterOperand(genericDataStepOperand.getValue(), dataErrorHandler);
						filterOperandList.add(filterOperand);
					}
					if(dataStepOperand instanceof OrderedListDataStepOperand)
					{
						OrderedListDataStepOperand orderedListDataStepOperand       =(OrderedListDataStepOperand )dataStepOperand;
						List<OperandInterface>           operandList                =orderedListDataStepOperand.getOrderedOperandList();
						OrderedListFilterOperand         orderedListFilterOperand   =new OrderedListFilterOperand();
						for(OperandInterface operand: operandList)
						{
							if(operand instanceof GenericDataStepOperand)
							{
								filterOperand=new GenericFilterOperand(((GenericDataStepOperand )operand).getValue(), dataErrorHandler);
								orderedListFilterOperand.addOperand(filterOperand);	
							}
						}
						filterOperandList.add(orderedListFilterOperand);
					}
				}	
				filterOperation=FilterOperation.getInstanceForCrosstabExpandOrCollapse(FilterOperators.eqExact, filterOperandList);
				filter.add(filterOperation);
			}
		}
		return(filter);
	}
}
