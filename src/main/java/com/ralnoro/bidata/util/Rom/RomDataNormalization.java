package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.AbstractExpressionParser;
import com.ralnoro.bidata.query.BidataConstants;
import com.ralnoro.bidata.query.ExpressionParameterHelper;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.calculation.CalculationExpressionParser;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.GenericDataStepOperand;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.string.FilterExpressionParser;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.data.live.AbstractDataItem;
import com.ralnoro.bireport.models.data.live.AggregateFilterItem;
import com.ralnoro.bireport.models.data.live.BusinessItem;
import com.ralnoro.bireport.models.data.live.BusinessItemFolder;
import com.ralnoro.bireport.models.data.live.BusinessItemFolderContentInterface;
import com.ralnoro.bireport.models.data.live.CalculatedItem;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.data.live.DataDefinitions;
import com.ralnoro.bireport.models.data.live.DataItem;
import com.ralnoro.bireport.models.data.live.DataSource;
import com.ralnoro.bireport.models.data.live.DataSources;
import com.ralnoro.bireport.models.data.live.Expression;
import com.ralnoro.bireport.models.data.live.InMemoryResource;
import com.ralnoro.bireport.models.data.live.MultidimensionalQuery;
import com.ralnoro.bireport.models.data.live.RelationalFilterItem;
import com.ralnoro.bireport.models.data.live.RelationalQuery;
import com.ralnoro.bireport.models.data.live.SortItem;
import com.ralnoro.bireport.models.data.live.SortItems;
import com.ralnoro.bireport.models.data.live.definition.BusinessItems;
import com.ralnoro.bireport.models.data.live.definition.BusinessItemsContentInterface;
import com.ralnoro.bireport.models.data.live.definition.DetailRankItem;
import com.ralnoro.bireport.models.data.live.definition.Item;
import com.ralnoro.bireport.models.data.live.definition.MultidimensionalDataItem;
import com.ralnoro.bireport.models.data.live.definition.MultidimensionalRankItem;
import com.ralnoro.bireport.models.data.live.definition.MultidimensionalRankItems;
import com.ralnoro.bireport.models.data.live.definition.MultidimensionalRankItemsChildInterface;
import com.ralnoro.bireport.models.data.live.definition.ParentDataDefinition;
import com.ralnoro.bireport.models.data.live.definition.ParentRankItem;
import com.ralnoro.bireport.models.data.live.definition.ParentRankItems;
import com.ralnoro.bireport.models.data.live.definition.ParentRankItemsChildInterface;
import com.ralnoro.bireport.models.data.live.definition.PredefinedDataItem;
import com.ralnoro.bireport.models.data.live.definition.RankItem;
import com.ralnoro.bireport.models.data.live.definition.RankItems;
import com.ralnoro.bireport.models.data.live.definition.RankItemsChildInterface;
import com.ralnoro.bireport.models.data.live.definition.RankLevel;
import com.ralnoro.bireport.models.data.live.definition.RelationalDataItem;
import com.ralnoro.bireport.models.data.live.definition.ResultDefinition;
import com.ralnoro.bireport.models.data.live.definition.ResultDefinitions;
import com.ralnoro.bireport.models.data.live.definition.SortLevel;
import com.ralnoro.bireport.models.data.live.definition.SyntheticItems;
import com.ralnoro.bireport.models.data.live.geomap.Lookup;
import com.ralnoro.bireport.models.data.live.geomap.LookupDataItem;
import com.ralnoro.bireport.models.data.live.navigation.NavigationSteps;
import com.ralnoro.bireport.models.data.live.navigation.Step;
import com.ralnoro.bireport.models.data.live.query.Argument;
import com.ralnoro.bireport.models.data.live.query.ArgumentGroup;
import com.ralnoro.bireport.models.data.live.query.ArgumentGroupChildInterface;
import com.ralnoro.bireport.models.data.live.query.ArgumentValueInterface;
import com.ralnoro.bireport.models.data.live.query.Arguments;
import com.ralnoro.bireport.models.data.live.query.ArgumentsChildInterface;
import com.ralnoro.bireport.models.data.live.query.DoubleValue;
import com.ralnoro.bireport.models.data.live.query.ExpressionValue;
import com.ralnoro.bireport.models.data.live.query.ListArgument;
import com.ralnoro.bireport.models.data.live.query.ProceduralQuery;
import com.ralnoro.bireport.models.data.live.query.ReferenceValue;
import com.ralnoro.bireport.models.data.live.query.StringValue;
import com.ralnoro.bireport.models.data.live.query.SyntheticDataItem;
import com.ralnoro.bireport.models.data.live.source.ScopedAggregateCalculatedItem;
import com.ralnoro.bireport.models.data.live.source.SourcePredefinedDataItem;
import com.ralnoro.bireport.models.data.result.AbstractRelationalVariable;
import com.ralnoro.bireport.models.data.result.ConstantLevel;
import com.ralnoro.bireport.models.data.result.DataFile;
import com.ralnoro.bireport.models.data.result.DefinedSortItem;
import com.ralnoro.bireport.models.data.result.DefinedSortItems;
import com.ralnoro.bireport.models.data.result.DrillLevel;
import com.ralnoro.bireport.models.data.result.Hierarchy;
import com.ralnoro.bireport.models.data.result.Level;
import com.ralnoro.bireport.models.data.result.LevelListChildInterface;
import com.ralnoro.bireport.models.data.result.OlapVariableInterface;
import com.ralnoro.bireport.models.data.result.OlapVariables;
import com.ralnoro.bireport.models.data.result.Parameter;
import com.ralnoro.bireport.models.data.result.Parameters;
import com.ralnoro.bireport.models.data.result.Result;
import com.ralnoro.bireport.models.data.result.Results;
import com.ralnoro.bireport.models.data.result.StringTableFile;
import com.ralnoro.bireport.models.data.result.Variables;
import com.ralnoro.bireport.models.history.state.Data;
import com.ralnoro.bireport.models.history.state.SASReportState;
import com.ralnoro.bireport.models.history.state.query.expression;
import com.ralnoro.bireport.models.history.state.query.expressions;
import com.ralnoro.bireport.models.history.state.query.queryRequest;
import com.ralnoro.bireport.models.history.state.query.queryRequests;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RomDataNormalization
{

	public static final String	KIM_CONSTANT						= "Kim";
	/**
	 * Prefixes of generated names, one per kind of element: dsx for data sources, ddx for data
	 * definitions and result definitions, bix for business items, data items and hierarchies, and
	 * six for synthetic item groups. bix is also stripped from lookup and level references before
	 * they are used as meanings.
	 */
	public static final String	DATASOURCE_PREFIX					= "dsx";
	public static final String	DATADEFINITION_PREFIX				= "ddx";
	public static final String	DATAITEM_PREFIX						= "bix";	
	public static final String	SYNTHETIC_ITEMS_PREFIX				= "six";
	/**
	 * Fallback meaning for elements that carry nothing more specific. Every plain data definition
	 * gets it, so the first one visited is named ddxidentity, the next ddxidentity1, and so on in
	 * visit order.
	 */
	public static final String	IDENTITY_MEANING					= "identity";	
	/**
	 * Put in place of a prefix that a meaning already starts with, so meaning bixSales yields key
	 * bixrSales and cannot take the key bixSales that meaning Sales produces.
	 */
	public static final String	REFERENCE_CHARACTER					= "r";
	public static final String	EMPTY_CHARACTER						= "";

	/**
	 * Meanings of this length or longer, or with any character other than ASCII letters and
	 * digits, are replaced in the key by the hex form of their hashCode; shorter alphanumeric
	 * meanings are kept as written.
	 */
	public static final int	MAX_PRESERVED_MEANING_LENGTH			= 20;

	/**
	 * Pass numbers compared with the iteration argument of the rename methods. Pass 0 names
	 * elements whose meaning needs no other new name; hierarchies, calculated, filter and lookup
	 * items share pass 1, which runs after adjustInnerContent has rewritten references, so a
	 * calculated item's meaning is taken from an expression that already holds the new names.
	 */
	public static final int	ITERATION_FOR_DEFAULT_EVALUATION		= 0;
	public static final int ITERATION_FOR_HIERARCHIES				= 1;
	public static final int	ITERATION_FOR_CALCULATED_ITEMS			= 1;	
	public static final int ITERATION_FOR_FILTER_ITEMS				= 1;
	public static final int ITERATION_FOR_LOOKUP_DATA_ITEMS			= 1;	
	
	
	
	/**
	 * Shared by every caller of this class; raised once per addNonCacheableTokenToNoCacheDataStep
	 * call and set back to 0 by reset.
	 */
	private static int _uniqueCounter = 0;
	
	/**
	 * Entry point for normalizing. nameMap is filled by the rename methods with pairs of new name
	 * to original name, and the caller must keep it to pass to denormalizeReport later. When
	 * createCopy is false the incoming report is changed in place and is also the returned object.
	 */
	public static SASReport normalizeForData(SASReport report, HashMap<String, String> nameMap, boolean createCopy)
	{
		// Names are homogenized unless one of the checks below rules it out.
		boolean				homogenize					= true;		

		// Reports that must keep the names of their elements are left as they are.
		if(doNotHomogenize(report))
		{
			homogenize						= false;
		}


		// Without a selection among the parameters the names are left as they are.
		List<ExpressionParameterInterface> expressionParameterList = RomUtilParameter.getDefinedParameters(report);		
		if(ExpressionParameterHelper.isNoSelectionAmongParameters(expressionParameterList))
		{
			homogenize					= false;
		}
		
		
		
		// Runs on the incoming report before any copy is taken, so a no-cache tag lands on the
		// caller's report even when createCopy is true.
		List<String> dataDefinitionIdentifiersToNotRetrieveFromCacheList = dataDefinitionsToNotRetrieveFromCache(report);
		if(dataDefinitionIdentifiersToNotRetrieveFromCacheList.size() > 0)
		{
			// Tag the report to NOT retrieve the query from the cache
			addNonCacheableTokenToNoCacheDataStep(report, dataDefinitionIdentifiersToNotRetrieveFromCacheList);
		}

		
		
		SASReport homogenizedReport = null;
		if(createCopy)
		{
			// Work on a copy so that the original report is kept.
			homogenizedReport = (SASReport) report.copy();
		}
		else
		{
			homogenizedReport = report;
		}
		
		// Cleaning and renaming happen only when homogenizing; otherwise the report or its copy is
		// returned as it was, and nameMap gets no entries.
		if(homogenize)
		{
			// Parameters as defined on the report that is homogenized.
			List<ExpressionParameterInterface> homogenizedExpressionParameterList = RomUtilParameter.getDefinedParameters(homogenizedReport);
			
			// Strips labels, the state date, filter editor properties and the report's display
			// parts before any name is generated.
			cleanElements(homogenizedReport);
			// homogenize is always true on this path, so renameElements takes its multi-pass
			// branch.
			renameElements(homogenizedReport, nameMap, homogenize, homogenizedExpressionParameterList);
		}
		
		return homogenizedReport;
	}
	

	/**
	 * Undoes normalizeForData in place, given the map of new name to original name that
	 * normalizeForData filled. A null or empty map leaves the report untouched; the returned
	 * object is the report passed in.
	 */
	public static SASReport denormalizeReport(SASReport report, HashMap<String, String> newToOldMap)
	{
		SASReport deNormalizedReport = report;
		if(newToOldMap != null && newToOldMap.size() > 0)
		{
			boolean homogenize = false;
			// An empty parameter list makes every parameter-resolving loop in renameInnerContent
			// do nothing, so denormalizing only maps names.
			List<ExpressionParameterInterface> expressionParameterList = new ArrayList<ExpressionParameterInterface>();
			// Runs the single denormalizing pass, which also restores names in results, sort
			// items, data files and string table files.
			renameElements(report, newToOldMap, homogenize, expressionParameterList);
		}
		
		return deNormalizedReport;
	}
	
	
		
	
	
	/**
	 * Returns true when the report state has a doNotHomogenize step in its first query request,
	 * when any defined parameter has a null value, an empty value or a value of two single quotes,
	 * or when any data definition or nested child has a procedural query whose type must skip
	 * homogenization. Every check runs even after an earlier one has returned true.
	 */
	private static boolean doNotHomogenize(SASReport report)
	{
		boolean returnValue  = false;
		
		
		// If the report itself has a DO_NOT_HOMOGENIZE DataStepOperator
		// then don't homogenize this report
		if( containsDataStepOperator(report, DataStepOperators.doNotHomogenize) )
		{
			returnValue  = true;
		}
		
		
		List<ExpressionParameterInterface> expressionParameterList = RomUtilParameter.getDefinedParameters(report);
		if(expressionParameterList != null)
		{
			// If any of the parameters has no value, an empty value or '' as its value,
			// then don't homogenize this report.
			for(ExpressionParameterInterface expressionParameter : expressionParameterList)
			{
				if(expressionParameter.getValue() == null || EqualsUtil.areEquals(expressionParameter.getValue(), "") || EqualsUtil.areEquals(expressionParameter.getValue(), "''"))
				{
					returnValue  = true;
				}
			}
		}

		
		// If any of the data definitions should not be homogenized,
		// then don't homogenize the report.
		DataDefinitions dataDefinitions = report.getDataDefinitions();
		if(dataDefinitions != null)
		{
			// The report contained dataDefinitions
			List<DataDefinition> dataDefinitionList = dataDefinitions.getDataDefinitionList();
			
			if(dataDefinitionList != null)
			{
				// The dataDefinition list did not have a null value
				for(DataDefinition dataDefinition : dataDefinitionList)
				{
					// The |= keeps a true found by an earlier check or an earlier definition.
					returnValue |= doNotHomogenize(dataDefinition);
				}
			}
		}
		
		
		return returnValue;
	}
	
	
	
	/**
	 * Recursive check: true if this definition's procedural query type is flagged by
	 * ProceduralQueryFactory, or if any child of a ParentDataDefinition, at any depth, is flagged.
	 * A null definition gives false.
	 */
	private static boolean doNotHomogenize(DataDefinition dataDefinition)
	{
		boolean returnValue = false;

		if(dataDefinition != null)
		{
			ProceduralQuery proceduralQuery = dataDefinition.getProceduralQuery();
			
			if(proceduralQuery != null)
			{
				String proceduralQueryType = proceduralQuery.getType();

				if(ProceduralQueryFactory.shouldProceduralQuerySkipHomogenization(proceduralQueryType))
				{
					// This procedural query type must skip homogenization.
					returnValue  = true;
				}
			}
			
			
			
			// If the dataDefinition is composed of one or more dataDefinitions, check these as well
			if(dataDefinition instanceof ParentDataDefinition)
			{
				ParentDataDefinition parentDataDefinition = (ParentDataDefinition) dataDefinition;
				
				List<DataDefinition> dataDefinitionList = parentDataDefinition.getDataDefinitionList();
				
				if(dataDefinitionList != null)
				{
					for(DataDefinition childDataDefinition : dataDefinitionList)
					{
						returnValue |= doNotHomogenize(childDataDefinition);
					}
				}
			}
		}
		
		return returnValue;
	}
	
	
	private static List<String> dataDefinitionIdentifiersPlaceholder()
	{
		return new ArrayList<String>();
	}
	
	
	/**
	 * Its result decides whether normalizeForData calls addNonCacheableTokenToNoCacheDataStep;
	 * each identifier listed would get a doNotRetrieveFromCache step in its own query request.
	 */
	private static List<String> dataDefinitionsToNotRetrieveFromCache(SASReport report)
	{
		List<String> dataDefinitionIdentifierList = new ArrayList<String>();

		// No data definition is currently excluded from the cache.
		
		return dataDefinitionIdentifierList;
	}
	
	
	
	
	/**
	 * synchronized on the class, so increments from concurrent callers are not lost.
	 */
	public static synchronized void incrementUniqueCounter()
	{
		_uniqueCounter++;
	}
 	 


	
	/**
	 * Drives renaming and reference rewriting in the order their dependencies need. Each
	 * adjustInnerContent call rebuilds the inverse of nameMap from scratch, so names added in a
	 * pass reach expressions only through the rewrite that follows it. When denormalizing there is
	 * one pass followed by one rewrite that uses nameMap as it is.
	 */
	public static void renameElements(SASReport report, HashMap<String, String> nameMap, boolean homogenize,  List<ExpressionParameterInterface> expressionParameterList)
	{
		int iteration = ITERATION_FOR_DEFAULT_EVALUATION;
		// iteration 0        
		if(homogenize)
		{
			// Rename the elements that do not depend on any other names.
			renameElements(iteration, report, nameMap, homogenize);
			// Updates names recorded in the Calculated items to match what was just renamed.
			adjustInnerContent(report, nameMap, homogenize, expressionParameterList);

			// The rewrite after this pass rebuilds the inverse map with the pass 1 names included,
			// so references to items renamed here are updated as well.
			iteration++; // iteration 1
				// Rename the hierarchies, calculated, filter and lookup items, whose meaning
				// depends on the names given in iteration 0.
				renameElements(iteration, report, nameMap, homogenize);
				// Updates names recorded in the Calculated items to match what was just renamed.
				adjustInnerContent(report, nameMap, homogenize, expressionParameterList);
			
			// One more walk over the same tree; each rename method compares this value with the
			// pass it assigns to an element.
			iteration++; // iteration 2
				renameElements(iteration, report, nameMap, homogenize);
		}
		else // homogenize == false
		{
			renameElements(iteration, report, nameMap, homogenize);
			// Updates names recorded in the Calculated items to match what was just renamed.
			adjustInnerContent(report, nameMap, homogenize, expressionParameterList);
		}
		
		iteration = ITERATION_FOR_DEFAULT_EVALUATION;
	}
	
	
	
	
	
	
	/**
	 * Visits data sources, then data definitions, then results. The order matters when
	 * homogenizing: generateUniqueASCIIHashForString gives the bare key to the first element that
	 * asks for it and numbered keys to later ones, so two data sources whose resource is SALES
	 * become dsxSALES and dsxSALES1 in list order.
	 */
	public static void renameElements(int iteration, SASReport report, HashMap<String, String> nameMap, boolean homogenize)
	{
		DataSources dataSources = report.getDataSources();
		if(dataSources != null)
		{
			List<DataSource> dataSourceList = dataSources.getDataSourceList();
			if(dataSourceList != null)
			{
				for(DataSource dataSource : dataSourceList)
				{
					renameElements(iteration, dataSource, nameMap, homogenize);
				}
			}
		}
		DataDefinitions dataDefinitions = report.getDataDefinitions();
		if(dataDefinitions != null)
		{
			List<DataDefinition> dataDefinitionList = dataDefinitions.getDataDefinitionList();
			if(dataDefinitionList != null)
			{
				for(DataDefinition dataDefinition : dataDefinitionList)
				{
					renameElements(iteration, dataDefinition, nameMap, homogenize);
				}
			}
		}
		Results results = report.getResults();
		if(results != null)
		{
			List<Result> resultList = results.getResultList();
			if(resultList != null)
			{
				for(Result result : resultList)
				{
					renameElements(iteration, result, nameMap, homogenize);
				}
			}
		}
	}
	

	

	/**
	 * Rewrites names inside expressions after a rename pass. When homogenizing, nameMap holds new
	 * name to original name, so it is flipped to original name to new name before use; when
	 * denormalizing, nameMap already maps current names to the ones to restore. The report state
	 * is handled first, then each data source's folder contents, then each data definition.
	 */
	public static void adjustInnerContent(SASReport report, HashMap<String, String> nameMap, boolean homogenize,  List<ExpressionParameterInterface> expressionParameterList)
	{
		DataSources dataSources = report.getDataSources();
		
		// Map from the original names to the new names
		Map<String, String> reverseNameMap = generateReverseLookupMap(nameMap);
		
		if( !homogenize )
		{
			// When denormalizing, the map already goes from the current names
			// to the ones to restore.
			reverseNameMap = nameMap;
		}
		
		
		// Also adjust the expressions held in the report state
		adjustReportStateInnerContent(report, reverseNameMap, expressionParameterList);

		
		if(dataSources != null)
		{
			List<DataSource> dataSourceList = dataSources.getDataSourceList();
			if(dataSourceList != null)
			{
				for(DataSource dataSource : dataSourceList)
				{
					adjustInnerContent(dataSource, reverseNameMap, expressionParameterList);
				}
			}
		}
		
		
		DataDefinitions dataDefinitions = report.getDataDefinitions();
		if(dataDefinitions != null)
		{
			List<DataDefinition> dataDefinitionList = dataDefinitions.getDataDefinitionList();
			if(dataDefinitionList != null)
			{
				for(DataDefinition dataDefinition : dataDefinitionList)
				{
					// Data definitions go through renameInnerContent, which besides mapping names
					// also resolves parameter references in rank items and procedural arguments.
					renameInnerContent(dataDefinition, reverseNameMap, expressionParameterList);
				}
			}
		}
	}
	
	
	
	
	
	/**
	 * Walks the top-level folder contents of one data source; nested folders are handled by the
	 * recursive BusinessItemFolderContentInterface overload. A null data source, folder or list is
	 * skipped.
	 */
	public static void adjustInnerContent(DataSource dataSource, Map<String, String> nameMap,  List<ExpressionParameterInterface> expressionParameterList)
	{
		if(dataSource != null)
		{
			BusinessItemFolder businessItemFolder = dataSource.getBusinessItemFolder();
			if(businessItemFolder != null)
			{
				List<BusinessItemFolderContentInterface> businessItemFolderList = businessItemFolder.getList();
				if(businessItemFolderList != null)
				{
					for(BusinessItemFolderContentInterface businessItemContent : businessItemFolderList)
					{
						adjustInnerContent(businessItemContent, nameMap, expressionParameterList);
					}
				}
			}
		}
	}
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Resolves a parameter reference in a multidimensional rank item's N value, then rewrites each
	 * of its rank levels. The name is read once before the loop, so when several parameters share
	 * that name each of them is applied and the last one's value stays. nameMap is not used at
	 * this level.
	 */
	public static void renameInnerContent(MultidimensionalRankItem rankItem, Map<String, String> nameMap,  List<ExpressionParameterInterface> expressionParameterList)
	{
		if(rankItem != null)
		{
			String name = rankItem.getN();
			
			for(ExpressionParameterInterface expressionParameter : expressionParameterList)
			{
				// Replace a parameter reference by the value of the parameter.
				if( expressionParameter != null && EqualsUtil.areEquals(name, expressionParameter.getName()))
				{
					rankItem.setN( expressionParameter.getValue() );
				}
			}
			
			
			List<RankLevel> rankLevelList = rankItem.getRankLevelList();
			if(rankLevelList != null)
			{
				for(RankLevel rankLevel : rankLevelList)
				{
					renameInnerContent(rankLevel, nameMap, expressionParameterList);
				}
			}
		}
	}
	/**
	 * Same parameter resolution as the multidimensional version, for a rank item without rank
	 * levels; a null item is skipped.
	 */
	public static void renameInnerContent(RankItem rankItem, Map<String, String> nameMap,  List<ExpressionParameterInterface> expressionParameterList)
	{
		if(rankItem != null)
		{
			String name = rankItem.getN();
			
			for(ExpressionParameterInterface expressionParameter : expressionParameterList)
			{
				// Replace a parameter reference by the value of the parameter.
				if( expressionParameter != null && EqualsUtil.areEquals(name, expressionParameter.getName()))
				{
					rankItem.setN( expressionParameter.getValue() );
				}
			}
		}
	}
	/**
	 * Detail rank items only have their N value resolved against the parameters, with the last
	 * matching parameter winning.
	 */
	public static void renameInnerContent(DetailRankItem rankItem, Map<String, String> nameMap,  List<ExpressionParameterInterface> expressionParameterList)
	{
		if(rankItem != null)
		{
			String name = rankItem.getN();
			
			for(ExpressionParameterInterface expressionParameter : expressionParameterList)
			{
				// Replace a parameter reference by the value of the parameter.
				if( expressionParameter != null && EqualsUtil.areEquals(name, expressionParameter.getName()))
				{
					rankItem.setN( expressionParameter.getValue() );
				}
			}
		}
	}
	/**
	 * Sort items keep no name of their own here; only their sort levels are remapped.
	 */
	public static void renameInnerContent(SortItem sortItem, Map<String, String> nameMap,  List<ExpressionParameterInterface> expressionParameterList)
	{
		if(sortItem != null)
		{
			
			List<SortLevel> sortLevelList = sortItem.getSortLevelList();
			if(sortLevelList != null)
			{
				for(SortLevel sortLevel : sortLevelList)
				{
					renameInnerContent(sortLevel, nameMap, expressionParameterList);
				}
			}
		}
	}
	
	/**
	 * Replaces the unique level name only when nameMap has it as a key; any other name stays as it
	 * is.
	 */
	public static void renameInnerContent(SortLevel sortLevel, Map<String, String> nameMap,  List<ExpressionParameterInterface> expressionParameterList)
	{
		if(sortLevel != null)
		{
			String currentName = sortLevel.getUniqueLevelName();
			if(nameMap.containsKey(currentName))
			{
				String originalName = nameMap.get(currentName);
				sortLevel.setUniqueLevelName(originalName);
			}
		}
	}
	
	/**
	 * Does both kinds of rewrite on a rank level: its N value is resolved against the parameters,
	 * and its unique level name is mapped through nameMap. Example: when homogenizing with the
	 * inverse map holding Year to bixYear, a level named Year becomes bixYear.
	 */
	public static void renameInnerContent(RankLevel rankLevel, Map<String, String> nameMap,  List<ExpressionParameterInterface> expressionParameterList)
	{
		if(rankLevel != null)
		{
			String name = rankLevel.getN();
			
			for(ExpressionParameterInterface expressionParameter : expressionParameterList)
			{
				// Replace a parameter reference by the value of the parameter.
				if( expressionParameter != null && EqualsUtil.areEquals(name, expressionParameter.getName()))
				{
					rankLevel.setN( expressionParameter.getValue() );
				}
			}
			
			
			
			String currentName = rankLevel.getUniqueLevelName();
			if(nameMap.containsKey(currentName))
			{
				String originalName = nameMap.get(currentName);
				rankLevel.setUniqueLevelName(originalName);
			}
		}
	}
	
	
	
	
	
	/**
	 * Dispatches each child to the rank item or rank level overload; children of any other type
	 * are ignored.
	 */
	public static void renameInnerContent(MultidimensionalRankItems rankItems, Map<String, String> nameMap,  List<ExpressionParameterInterface> expressionParameterList)
	{
		if(rankItems != null)
		{
			List<MultidimensionalRankItemsChildInterface> rankItemChildList = rankItems.getRankItemList();
			if(rankItemChildList != null)
			{
				for(MultidimensionalRankItemsChildInterface rankItemChild : rankItemChildList)
				{
					if(rankItemChild instanceof MultidimensionalRankItem)
					{
						renameInnerContent( (MultidimensionalRankItem)rankItemChild, nameMap, expressionParameterList);
					}
					else if(rankItemChild instanceof RankLevel)
					{
						renameInnerContent( (RankLevel)rankItemChild, nameMap, expressionParameterList);
					}
				}
			}
		}
	}
	/**
	 * Uses separate if checks rather than else-if, so a child that is both a RankItem and a
	 * DetailRankItem goes through both overloads. A ParentRankItem's own N value is not resolved;
	 * only its rank levels are rewritten.
	 */
	public static void renameInnerContent(ParentRankItems parentRankItems, Map<String, String> nameMap,  List<ExpressionParameterInterface> expressionParameterList)
	{
		if(parentRankItems != null)
		{
			List<ParentRankItemsChildInterface> parentRankItemsChildList = parentRankItems.getRankItemList();
			if(parentRankItemsChildList != null)
			{
				for(ParentRankItemsChildInterface parentRankItemsChild : parentRankItemsChildList)
				{
					if(parentRankItemsChild instanceof RankItem)
					{
						renameInnerContent( (RankItem)parentRankItemsChild, nameMap, expressionParameterList);
					}
					if(parentRankItemsChild instanceof DetailRankItem)
					{
						renameInnerContent( (DetailRankItem)parentRankItemsChild, nameMap, expressionParameterList);
					}
					if(parentRankItemsChild instanceof ParentRankItem)
					{
						ParentRankItem parentRankItem = (ParentRankItem)parentRankItemsChild;
						List<RankLevel> rankLevelList = parentRankItem.getRankLevelList();
						
						if(rankLevelList != null)
						{
							for(RankLevel rankLevel : rankLevelList)
							{
								renameInnerContent(rankLevel, nameMap, expressionParameterList);
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Same dispatch as the multidimensional version, used for the rank items of both relational
	 * and multidimensional queries.
	 */
	public static void renameInnerContent(RankItems rankItems, Map<String, String> nameMap,  List<ExpressionParameterInterface> expressionParameterList)
	{
		if(rankItems != null)
		{
			List<RankItemsChildInterface> rankItemChildList = rankItems.getRankItemList();
			if(rankItemChildList != null)
			{
				for(RankItemsChildInterface rankItemChild : rankItemChildList)
				{
					if(rankItemChild instanceof RankItem)
					{
						renameInnerContent( (RankItem)rankItemChild, nameMap, expressionParameterList);
					}
					else if(rankItemChild instanceof RankLevel)
					{
						renameInnerContent( (RankLevel)rankItemChild, nameMap, expressionParameterList);
					}
					
				}
			}
		}
	}
	
	/**
	 * Rewrites every sort item of a sort list; used here for the row sort items of
	 * multidimensional queries.
	 */
	public static void renameInnerContent(SortItems sortItems, Map<String, String> nameMap,  List<ExpressionParameterInterface> expressionParameterList)
	{
		if(sortItems != null)
		{
			List<SortItem> sortItemList = sortItems.getSortItemList();
			if(sortItemList != null)
			{
				for(SortItem sortItem : sortItemList)
				{
					renameInnerContent( sortItem, nameMap, expressionParameterList);
				}
			}
		}
	}
	
	
	
	
	
	
	
	/**
	 * Rewrites references inside a data definition: for a ParentDataDefinition its navigation
	 * steps, its children recursively and its parent rank items, then for every definition its
	 * filter items, each multidimensional and relational query's steps, rank and sort items, and
	 * the procedural query's arguments and steps. Result definitions and business item kinds other
	 * than filters are not changed here.
	 */
	public static void renameInnerContent(DataDefinition dataDefinition, Map<String, String> nameMap,  List<ExpressionParameterInterface> expressionParameterList)
	{
		if(dataDefinition != null)
		{
			// If the dataDefinition is composed of one or more dataDefinitions, rename those too
			if(dataDefinition instanceof ParentDataDefinition)
			{
				ParentDataDefinition parentDataDefinition = (ParentDataDefinition) dataDefinition;
				
				NavigationSteps navigationSteps = parentDataDefinition.getNavigationSteps();
				renameInnerContent(navigationSteps, nameMap);
				
				// Handle the children of this data definition
				List<DataDefinition> dataDefinitionList = parentDataDefinition.getDataDefinitionList();
				if(dataDefinitionList != null)
				{
					for(DataDefinition childDataDefinition : dataDefinitionList)
					{
						renameInnerContent(childDataDefinition, nameMap, expressionParameterList);
					}
				}
				
				// Also deal with rankItems at this level
				ParentRankItems parentRankItems = parentDataDefinition.getRankItems();
				renameInnerContent(parentRankItems, nameMap, expressionParameterList);
			}
			
			// getBusinessItems() is used without a null check, so every definition reaching this
			// point must have a BusinessItems object; among its contents only filter items are
			// changed.
			BusinessItems businessItems = dataDefinition.getBusinessItems();
			List<BusinessItemsContentInterface> businessItemsContentList = businessItems.getBusinessItemsContentList();
			if(businessItemsContentList != null)
			{
				for(BusinessItemsContentInterface businessItem : businessItemsContentList)
				{
					renameInnerContent(businessItem, nameMap, expressionParameterList);
				}
			}
			
			
			List<MultidimensionalQuery> multidimensionalQueryList = dataDefinition.getMultidimensionalQueryList();
			if(multidimensionalQueryList != null)
			{
				for(MultidimensionalQuery multidimensionalQuery : multidimensionalQueryList)
				{
					if(multidimensionalQuery != null)
					{
						NavigationSteps navigationSteps = multidimensionalQuery.getNavigationSteps();
						renameInnerContent(navigationSteps, nameMap);
						MultidimensionalRankItems multidimensionalRankItems = multidimensionalQuery.getMultidimensionalRankItems();
						renameInnerContent(multidimensionalRankItems, nameMap, expressionParameterList);
						RankItem rankItem = multidimensionalQuery.getRankItem();
						renameInnerContent(rankItem, nameMap, expressionParameterList);
						RankItems rankItems = multidimensionalQuery.getRankItems();
						renameInnerContent(rankItems, nameMap, expressionParameterList);
						SortItems rowSortItems = multidimensionalQuery.getRowSortItems();
						renameInnerContent(rowSortItems, nameMap, expressionParameterList);
					}
				}
			}
			
			
			List<RelationalQuery> relationalQueryList = dataDefinition.getRelationalQueryList();

			if(relationalQueryList != null)
			{
				for(RelationalQuery relationalQuery : relationalQueryList)
				{
					if(relationalQuery != null)
					{
						NavigationSteps navigationSteps = relationalQuery.getNavigationSteps();
						renameInnerContent(navigationSteps, nameMap);
						RankItem rankItem = relationalQuery.getRankItem();
						renameInnerContent(rankItem, nameMap, expressionParameterList);
						RankItems rankItems = relationalQuery.getRankItems();
						renameInnerContent(rankItems, nameMap, expressionParameterList);
					}
				}
			}
			
			
			// Procedural arguments get parameter resolution before name mapping; see the
			// ArgumentsChildInterface overload.
			ProceduralQuery proceduralQuery = dataDefinition.getProceduralQuery();
			if(proceduralQuery != null)
			{
				Arguments arguments = proceduralQuery.getArguments();
				if(arguments != null)
				{
					List<ArgumentsChildInterface> argumentsChildsInterfaceList = arguments.getArgumentList();
					if(argumentsChildsInterfaceList != null)
					{
						for(ArgumentsChildInterface argumentsChildInterface : argumentsChildsInterfaceList)
						{
							renameInnerContent( argumentsChildInterface, nameMap, expressionParameterList);
						}
					}
				}
				
				
				NavigationSteps navigationSteps = proceduralQuery.getNavigationSteps();
				renameInnerContent(navigationSteps, nameMap);
			}
		}
	}
	
	
	/**
	 * Replaces a ReferenceValue that names a defined parameter with a literal: a StringValue when
	 * the parameter type is exactly string, otherwise a DoubleValue. For a non-string parameter,
	 * the value . becomes the missing numeric constant, other text is parsed with
	 * Double.parseDouble, which throws NumberFormatException on text such as abc, and a null or
	 * empty value leaves the argument with no value. Example: a non-string parameter p1 with value
	 * 3.5 turns reference p1 into DoubleValue 3.5.
	 */
	public static void renameInnerContent(Argument argument, List<ExpressionParameterInterface> expressionParameterList )
	{
		if(argument != null)
		{
			// Replace a reference to a parameter by the value of that parameter.
			ArgumentValueInterface argumentValue = argument.getArgumentValue();
			
			if(argumentValue instanceof ReferenceValue)
			{
				ReferenceValue referenceValue = (ReferenceValue)argumentValue;
				String identifier = referenceValue.getValue();
				
				  // identifier is read once, so later parameters with the same name overwrite the
				  // value set by earlier ones.
				  for(ExpressionParameterInterface expressionParameter : expressionParameterList)
				  {
					  if(expressionParameter != null)
					  {
						  String expressionValue = expressionParameter.getValue();
						
						  if(EqualsUtil.areEquals(identifier, expressionParameter.getName()))
						  {
							
						      if(EqualsUtil.areEquals(expressionParameter.getType(), "string"))
						      {
						    	  StringValue stringValue = new StringValue();
						    	  stringValue.setValue(expressionValue);
						    	  argument.setArgumentValue(stringValue);
						      }
						      else
						      { 
						    	  DoubleValue doubleValue = new DoubleValue();
						    	  if(expressionValue != null && expressionValue.length() > 0)
						    	  {
							    	  if(expressionValue.isEmpty() || expressionValue.equals(".")) 	    			  
							    	  {
							    		  // "." stands for a missing numeric value.
							    		  doubleValue.setValue(BidataConstants.MISSING_NUMERIC_DOUBLE);
							    	  }
							    	  else
							    	  {
								    	  doubleValue.setValue (Double.parseDouble(expressionValue));
							    	  }
							    	  argument.setArgumentValue(doubleValue);
						    	  }
						    	  else
						    	  {
						    		  argument.setArgumentValue(null);
						    	  }
						      }
		
						  }
					  }
				  }
			}
			
			String type;
			type	= argument.getType();
		}
		
		
		
	}
	
	/**
	 * Order matters for an Argument: parameter references are resolved first, and only a value
	 * that is still a ReferenceValue afterwards is mapped through nameMap. Group children that are
	 * ArgumentsChildInterface are processed recursively, and each value in a ListArgument goes
	 * through the ArgumentValueInterface overload. The checks are independent ifs, so an object of
	 * several of these types is handled once per type.
	 */
	public static void renameInnerContent(ArgumentsChildInterface argumentsChildInterface, Map<String, String> nameMap,  List<ExpressionParameterInterface> expressionParameterList )
	{
		if(argumentsChildInterface != null)
		{
			if(argumentsChildInterface instanceof Argument)
			{
				Argument argument = (Argument)argumentsChildInterface;

				// Resolve a reference to a parameter into the parameter's value.
				renameInnerContent(argument, expressionParameterList);
				
				// Update the argument value to current if one is there.
				ArgumentValueInterface argumentValueInterface = argument.getArgumentValue();
				renameInnerContent(argumentValueInterface, nameMap, expressionParameterList);
			}
			if(argumentsChildInterface instanceof ArgumentGroup)
			{
				ArgumentGroup argumentGroup = (ArgumentGroup)argumentsChildInterface;
				List<ArgumentGroupChildInterface> argumentGroupChildList = argumentGroup.getArgumentsGroupChildInterfaceList();
				if(argumentGroupChildList != null)
				{
					for(ArgumentGroupChildInterface argumentGroupChild : argumentGroupChildList)
					{
						if(argumentGroupChild instanceof ArgumentsChildInterface)
						{
							renameInnerContent((ArgumentsChildInterface)argumentGroupChild, nameMap, expressionParameterList);
						}
					}
				}
			}
			if(argumentsChildInterface instanceof ListArgument)
			{
				ListArgument listArgument = (ListArgument)argumentsChildInterface;
				List<ArgumentValueInterface>argumentValueInterfaceList = listArgument.getArgumentValueList();
				if(argumentValueInterfaceList != null)
				{
					for(ArgumentValueInterface argumentValueInterface : argumentValueInterfaceList)
					{
						renameInnerContent(argumentValueInterface, nameMap, expressionParameterList);
					}
				}
			}
		}		
		
	}
	
	
	

	/**
	 * Parses a calculation with parameters left as references, reorders commutative operands with
	 * recursivelyCommutativelyReorder and prints it back. The text is returned unchanged if the
	 * parser reports a severe error. Its output becomes the calculated item's expression, which
	 * pass 1 then uses as that item's meaning.
	 */
	public static String commutativeReorderCalculation(String incomingCalculation,  List<ExpressionParameterInterface> expressionParameterList)
	{
		String returnValue = incomingCalculation;
		
		DataErrorHandlerInterface dataErrorHandler = new DataErrorHandler();
		boolean swapOutParametersForResolvedValues = false;
		CalculationOperation calculationOperation = CalculationExpressionParser.internalParse(incomingCalculation, expressionParameterList, swapOutParametersForResolvedValues, dataErrorHandler);
		
		// Reordering happens before the error check; its result is only used when no severe error
		// was recorded.
		calculationOperation.recursivelyCommutativelyReorder();
	
		if( !dataErrorHandler.severeErrorExists() )
		{
			// Only the value operator is special-cased; any other operator prints the whole
			// reordered tree.
			if( calculationOperation.getOperator().equals(CalculationOperators.value) )
			{
				// Avoid the parenthesis across the one value incoming case.
				returnValue = calculationOperation.getOperand(0).toString();
			}
			else
			{
				returnValue = calculationOperation.toString();
			}
		}
		
		return returnValue;
	}
	
	
	/**
	 * Filter counterpart of commutativeReorderCalculation, using FilterExpressionParser. If
	 * parsing gives no operation or reports a severe error, the incoming text is returned
	 * unchanged; otherwise the reordered expression is printed with getExpressionAsString.
	 */
	public static String commutativeReorderFilter(String incomingCalculation,  List<ExpressionParameterInterface> expressionParameterList)
	{
		String returnValue = incomingCalculation;
		
		DataErrorHandlerInterface dataErrorHandler = new DataErrorHandler();
		boolean swapOutParametersForResolvedValues = false;
		
		FilterOperation filterOperation = FilterExpressionParser.parse(incomingCalculation, expressionParameterList, swapOutParametersForResolvedValues, dataErrorHandler);
		
		if( filterOperation != null )
		{
			filterOperation.recursivelyCommutativelyReorder();
			if( !dataErrorHandler.severeErrorExists() )
			{
				returnValue = filterOperation.getExpressionAsString();
			} 
		}
		
		return returnValue;
	}
	
	
	
	
	/**
	 * Rewrites expressions in data source folder contents with nameMap, recursing into nested
	 * folders. Calculated items are mapped and reordered as calculations, relational and aggregate
	 * filter items as filters, and scoped aggregate calculations are only mapped. Other content
	 * types are left alone.
	 */
	public static void adjustInnerContent(BusinessItemFolderContentInterface businessItemContent, Map<String, String> nameMap, List<ExpressionParameterInterface> expressionParameterList )
	{
		if(businessItemContent instanceof BusinessItemFolder)
		{
			BusinessItemFolder businessItemFolder = (BusinessItemFolder)businessItemContent;
			List<BusinessItemFolderContentInterface> businessItemFolderList = businessItemFolder.getBusinessItemFolderContentList();
			if(businessItemFolderList != null)
			{
				for(BusinessItemFolderContentInterface internalBusinessItemContent : businessItemFolderList)
				{
					adjustInnerContent(internalBusinessItemContent, nameMap, expressionParameterList);
				}
			}
		}
		else if(businessItemContent instanceof CalculatedItem)
		{
			CalculatedItem calculatedItem = (CalculatedItem)businessItemContent;
			Expression expression = calculatedItem.getExpression();
			if( expression != null )
			{
				String value = expression.getValue();
				
				// Map the data item references in the expression to their new names
				String newValue = normalizeExpression(value, nameMap);
				
				// reorder the fields in the calculation for commutative properties
				newValue = commutativeReorderCalculation(newValue, expressionParameterList);
				
				// Set it back on the business item
				expression.setValue( newValue );					
			}
		}
		else if(businessItemContent instanceof RelationalFilterItem)
		{
			RelationalFilterItem relationalFilterItem = (RelationalFilterItem)businessItemContent;
			Expression expression = relationalFilterItem.getExpression();
			if( expression != null )
			{
				String value = expression.getValue();
				
				// Map the data item references in the expression to their new names
				String newValue = normalizeExpression(value, nameMap);
				newValue = commutativeReorderFilter(newValue, expressionParameterList);
				// Set it back on the business item
				expression.setValue( newValue );					
			}
		}
		else if(businessItemContent instanceof AggregateFilterItem)
		{
			AggregateFilterItem filterItem = (AggregateFilterItem)businessItemContent;
			Expression expression = filterItem.getExpression();
			if( expression != null )
			{
				String value = expression.getValue();
				
				// Map the data item references in the expression to their new names
				String newValue = normalizeExpression(value, nameMap);
				newValue = commutativeReorderFilter(newValue, expressionParameterList);
				// Set it back on the business item
				expression.setValue( newValue );					
			}
		}
		else if(businessItemContent instanceof com.ralnoro.bireport.models.data.live.source.ScopedAggregateCalculatedItem)
		{
			// Each calculation in the list, and then the default calculation, has its references
			// mapped, without the commutative reordering applied to the other kinds.
			com.ralnoro.bireport.models.data.live.source.ScopedAggregateCalculatedItem scopedAggregateCalculatedItem = (com.ralnoro.bireport.models.data.live.source.ScopedAggregateCalculatedItem)businessItemContent;
			com.ralnoro.bireport.models.data.live.source.Calculations calculations = scopedAggregateCalculatedItem.getCalculations();
			if( calculations != null )
			{
				List<com.ralnoro.bireport.models.data.live.source.Calculation> calculationList = calculations.getCalculationList();
				if( calculationList != null )
				{
					
					for( com.ralnoro.bireport.models.data.live.source.Calculation calculation : calculationList )
					{
						if( calculation != null )
						{
							Expression expression = calculation.getExpression();
							if( expression != null )
							{
								String value = expression.getValue();
								// Map the data item references in the expression to their new names
								String newValue = normalizeExpression(value, nameMap);
								// Set it back on the business item
								expression.setValue( newValue );					
							}
						}
					}
				}
				
				com.ralnoro.bireport.models.data.live.source.DefaultCalculation defaultCalculation = calculations.getDefaultCalculation();
				// getDefaultCalculation() is used without a null check, so a Calculations object
				// reaching this line must have a default calculation.
				Expression expression = defaultCalculation.getExpression();
				if( expression != null )
				{
					String value = expression.getValue();
					
					// Map the data item references in the expression to their new names
					String newValue = normalizeExpression(value, nameMap);
					
					// Set it back on the business item
					expression.setValue(newValue);	
				}
			}
		}
	}
	
	
	
	/**
	 * Builds the inverse of nameMap. When two keys share a value, only one of them survives as
	 * that value's entry, and which one depends on HashMap iteration order. Example: an entry
	 * bixSales to Sales becomes Sales to bixSales.
	 */
	public static Map<String,String> generateReverseLookupMap(Map<String, String> nameMap)
	{
		HashMap<String, String> reverseNameMap = new HashMap<String, String>();
		
		for (Map.Entry<String, String> entry : nameMap.entrySet())
		{
			String key = entry.getKey();
			String value = entry.getValue();
			
			reverseNameMap.put(value, key);
		}
		
		return reverseNameMap;
	}
	

	
	/**
	 * Rewrites each data item reference in an expression through nameMap and copies every other
	 * token, including separators, unchanged. With nameMap {"Sales" -> "bixSales"}, the reference
	 * "${Sales,raw}" becomes "${bixSales,raw}". A rebuilt reference keeps at most its first two
	 * aspects. If the tokenizer reports a severe error, the input is returned unchanged.
	 */
	public static String normalizeExpression(String expression, Map<String, String> nameMap)
	{
		StringBuilder stringBuilder = new StringBuilder();

		DataErrorHandler dataErrorHandler = new DataErrorHandler();
		
		// Keeping separators lets the output rebuild the expression with its original spacing and
		// punctuation around each reference.
		boolean preserveSeparators = true;
		
		List<String> tokenList = AbstractExpressionParser.parseStringIntoTokens(expression, preserveSeparators, dataErrorHandler);

		if( !dataErrorHandler.severeErrorExists() )
		{
			for (String token : tokenList)
			{
				if( AbstractExpressionParser.isDataItemIdentifier(token) )
				{
					String dataItemExpression = AbstractExpressionParser.extractDataItemReference(token); 
					
					// Uses the same error handler as the outer tokenizing, so a severe error while
					// splitting one reference makes the method return the original expression at
					// the end.
					List<String> dataItemAspectList = AbstractExpressionParser.parseStringIntoTokens(dataItemExpression, dataErrorHandler);
					// A reference whose inner text gives no tokens is left out of the output
					// altogether.
					if( dataItemAspectList.size() > 0 )
					{
						// Rebuild the reference with the mapped name
						StringBuilder newTokenStringBuilder = new StringBuilder();
						newTokenStringBuilder.append("${");
						
						String originalDataItemIdentifier = dataItemAspectList.get(0);
						// Initialize to old name
						String newDataItemIdentifier = originalDataItemIdentifier;
						if( nameMap.containsKey(originalDataItemIdentifier) )
						{
							// the name is found in the map, and therefore was changed at some point;
							// replace it
							newDataItemIdentifier = nameMap.get(originalDataItemIdentifier);
						}
						newTokenStringBuilder.append(newDataItemIdentifier);
						
						// Keep the second aspect of the reference, if there is one.
						if( dataItemAspectList.size() > 1 )
						{
							newTokenStringBuilder.append(",");
							newTokenStringBuilder.append( dataItemAspectList.get(1) );
						}
						
						newTokenStringBuilder.append("}");
						stringBuilder.append(newTokenStringBuilder);
					}
				}
				else
				{
					// Separators and all other tokens are kept as they are
					stringBuilder.append(token);
				}
			}
		}
		
		// The handler is checked again here because the per-reference parsing above may have
		// reported a severe error after the first check.
		return dataErrorHandler.severeErrorExists() ? expression : stringBuilder.toString();
	}	



	
	
	
	
	
	
	/**
	 * Adds a doNotRetrieveFromCache data step to the report state for each listed data definition,
	 * creating the state, data, queryRequests object and request list when missing. One operation
	 * is built per call, so every definition listed in the same call receives the same counter
	 * value as operand. Example: with the counter at 4, a call raises it to 5 and each added steps
	 * expression carries operand 5.
	 */
	public static void addNonCacheableTokenToNoCacheDataStep(SASReport sasReport, List<String> dataDefinitionIdentifierList)
	{
		if(sasReport != null)
		{
			SASReportState sasReportState = sasReport.getSASReportState();
			if(sasReportState == null)
			{
				sasReportState = new SASReportState();
				sasReport.setSASReportState(sasReportState);
			}
			
			Data data = sasReportState.getData();
			if(data == null)
			{
				data = new Data();
				sasReportState.setData(data);
			}
			
			queryRequests dataQueryRequests = data.getqueryRequests();
			if(dataQueryRequests == null)
			{
				dataQueryRequests = new queryRequests();
				data.setqueryRequests(dataQueryRequests);
			}
			
			List<queryRequest> queryRequestList = dataQueryRequests.getqueryRequestList();
			if(queryRequestList == null)
			{
				queryRequestList = new ArrayList<queryRequest>();
				dataQueryRequests.setqueryRequestList(queryRequestList);
			}
	
			DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.doNotRetrieveFromCache);
			
	
			incrementUniqueCounter();
			// A unique operand makes each added step differ from any earlier one.
			GenericDataStepOperand uniqueDataStepOperand = GenericDataStepOperand.getIntegerInstance(_uniqueCounter, new DataErrorHandler());
			dataStepOperation.addOperand( uniqueDataStepOperand );
			
			// Each identifier gets its own request through
			// getOrCreateDataRequeryRequestMatchingDataDefinitionIdentifier, and a new steps
			// expression is appended to that request's expressions.
			for (String dataDefinitionIdentifier : dataDefinitionIdentifierList)
			{
				queryRequest dataQueryRequest = getOrCreateDataRequeryRequestMatchingDataDefinitionIdentifier(dataDefinitionIdentifier, dataQueryRequests);

				expressions dataExpressions = dataQueryRequest.getexpressions();
				if(dataExpressions == null)
				{
					dataExpressions = new expressions();
					dataQueryRequest.setexpressions(dataExpressions);
				}

				expression dataExpression = new com.ralnoro.bireport.models.history.state.query.expression();
				// The type steps keeps this expression out of filter reordering in
				// adjustReportStateInnerContent, so later passes only map names in it.
				dataExpression.setType("steps");
				dataExpression.setContainedValue(dataStepOperation.toString());
				
				dataExpressions.add(dataExpression);
			}
		}
		
		
	}
	
	
	
	
	/**
	 * Returns the first request whose data equals the identifier, or appends a new request with
	 * that data and the data level custom. The request list must be non-null here;
	 * addNonCacheableTokenToNoCacheDataStep creates it before calling.
	 */
	public static queryRequest getOrCreateDataRequeryRequestMatchingDataDefinitionIdentifier(String dataDefinitionIdentifier, queryRequests dataQueryRequests)
	{
		List<queryRequest> queryRequestList = dataQueryRequests.getqueryRequestList();

		for (queryRequest dataQueryRequest : queryRequestList)
		{
			if(dataQueryRequest != null && EqualsUtil.areEquals(dataQueryRequest.getData(), dataDefinitionIdentifier))
			{
				return dataQueryRequest;
			}
		}
		
		queryRequest dataQueryRequest = new queryRequest();
		dataQueryRequest.setData(dataDefinitionIdentifier);
		dataQueryRequest.setDataLevel("custom");
		dataQueryRequests.add(dataQueryRequest);
		
		return dataQueryRequest;
	}
	
	
	
	
	/**
	 * Looks for dataStepOperator among the tokens of each expression of the first query request
	 * only, and returns that request's data identifier. The identifier is added once per matching
	 * token, so an operator appearing twice gives two entries; no match or missing state gives an
	 * empty list.
	 */
	public static List<String> dataDefinitionListWithOperator(SASReport sasReport, DataStepOperators dataStepOperator)	
	{
		List<String> dataDefinitionList = new ArrayList<String>();
		
		if(sasReport != null)
		{
			SASReportState sasReportState = sasReport.getSASReportState();
			if(sasReportState != null)
			{
				Data data = sasReportState.getData();
				if(data != null)
				{
					queryRequests dataQueryRequests = data.getqueryRequests();				
					if(dataQueryRequests != null)
					{
						List<queryRequest> queryRequestList = dataQueryRequests.getqueryRequestList();				
						if(queryRequestList != null && queryRequestList.size() > 0)
						{
							queryRequest dataQueryRequest = queryRequestList.get(0);
							expressions dataExpressions = dataQueryRequest.getexpressions();
							if(dataExpressions != null)
							{
								List<expression> expressionList = dataExpressions.getexpressionList();
								if(expressionList != null)
								{
									for (expression dataExpression : expressionList)
									{
										if(dataExpression != null)
										{
											String value = dataExpression.getContainedValue();
											
											// Tokens are parsed without separators, so only a
											// whole token equal to the operator's text counts as a
											// match.
											List<String> tokenList = AbstractExpressionParser.parseStringIntoTokens(value, false, new DataErrorHandler());
											if(tokenList != null)
											{
												for (String token : tokenList)
												{
													if(EqualsUtil.areEquals(token, dataStepOperator.toString()))
													{
														String dataIdentifier = dataQueryRequest.getData();
														if( data != null )
														{
															dataDefinitionList.add(dataIdentifier);
														}
														
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return dataDefinitionList;
	}
	
	
	
	
	/**
	 * Same search as dataDefinitionListWithOperator, reduced to yes or no. Only the first query
	 * request is searched, so an operator stored in a later request is not seen; a missing state,
	 * data or request list gives false.
	 */
	public static boolean containsDataStepOperator(SASReport sasReport, DataStepOperators dataStepOperator)
	{
		boolean returnValue = false;
		
		if(sasReport != null)
		{
			SASReportState sasReportState = sasReport.getSASReportState();
			if(sasReportState != null)
			{
				Data data = sasReportState.getData();
				if(data != null)
				{
					queryRequests dataQueryRequests = data.getqueryRequests();				
					if(dataQueryRequests != null)
					{
						List<queryRequest> queryRequestList = dataQueryRequests.getqueryRequestList();				
						if(queryRequestList != null && queryRequestList.size() > 0)
						{
							queryRequest dataQueryRequest = queryRequestList.get(0);
							expressions dataExpressions = dataQueryRequest.getexpressions();
							if(dataExpressions != null)
							{
								List<expression> expressionList = dataExpressions.getexpressionList();
								if(expressionList != null)
								{
									for (expression dataExpression : expressionList)
									{
										if(dataExpression != null)
										{
											String value = dataExpression.getContainedValue();
											
											// Tokenizing errors go to a throwaway handler and are
											// not reported to the caller.
											List<String> tokenList = AbstractExpressionParser.parseStringIntoTokens(value, false, new DataErrorHandler());
											if(tokenList != null)
											{
												for (String token : tokenList)
												{
													if(EqualsUtil.areEquals(token, dataStepOperator.toString()))
													{
														returnValue = true;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return returnValue;
	}





	/**
	 * Rewrites every expression in every query request of the report state: data item references
	 * are mapped through nameMap, and expressions of type filter are also reordered with the given
	 * parameters. Expressions of other types, such as the steps added for caching, keep their
	 * order.
	 */
	public static void adjustReportStateInnerContent(SASReport sasReport, Map<String, String> nameMap, List<ExpressionParameterInterface> expressionParameterList )
	{
		if(sasReport != null)
		{
			SASReportState sasReportState = sasReport.getSASReportState();
			if(sasReportState != null)
			{
				Data data = sasReportState.getData();
				if(data != null)
				{
					queryRequests dataQueryRequests = data.getqueryRequests();				
					if(dataQueryRequests != null)
					{
						List<queryRequest> queryRequestList = dataQueryRequests.getqueryRequestList();				
						if(queryRequestList != null && queryRequestList.size() > 0)
						{
							for (queryRequest dataQueryRequest : queryRequestList)
							{
								if(dataQueryRequest != null)
								{
									expressions dataExpressions = dataQueryRequest.getexpressions();
									if(dataExpressions != null)
									{
										List<expression> expressionList = dataExpressions.getexpressionList();
										if(expressionList != null)
										{
											for (expression dataExpression : expressionList)
											{
												if(dataExpression != null)
												{
													String value = dataExpression.getContainedValue();
													
													// Map the data item references in the expression to their new names
													String newValue = normalizeExpression(value, nameMap);

													// Only filter expressions are reordered
													if( EqualsUtil.areEquals(dataExpression.getType(), "filter") )
													{
														// reorder the fields in the calculation for commutative properties
														newValue = commutativeReorderFilter(newValue, expressionParameterList);
													}
													
													dataExpression.setContainedValue(newValue);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	
	
	
	
	// Results are only renamed when denormalizing.
	public static void renameElements(int iteration, Result result, HashMap<String, String> nameMap, boolean homogenize)
	{
		
		// The iteration argument is not consulted; each call with homogenize false restores the
		// result's name and reference, its relational and OLAP variables, the plain, column and
		// row defined sort items, parameter prompts, and its data and string table file names.
		if(result != null && !homogenize)
		{
			String currentName = result.getName();
			if(nameMap.containsKey(currentName))
			{
				String originalName = nameMap.get(currentName);
				result.setName(originalName);
			}
			String currentReference = result.getReference();
			if(nameMap.containsKey(currentReference))
			{
				String originalReference = nameMap.get(currentReference);
				result.setReference(originalReference);
			}
			
			Variables variables = result.getVariables();
			if(variables != null)
			{
				List<AbstractRelationalVariable> abstractRelationVariableList = variables.getVariableList(); 
				if(abstractRelationVariableList != null)
				{
					for(AbstractRelationalVariable abstractRelationalVariable : abstractRelationVariableList)
					{
						renameElements(abstractRelationalVariable, nameMap, homogenize);
					}
				}
			}
			
			OlapVariables olapVariables = result.getOlapVariables();
			if(olapVariables != null)
			{
				List<OlapVariableInterface> olapVariableList = olapVariables.getOlapVariableList(); 
				if(olapVariableList != null)
				{
					for(OlapVariableInterface olapVariable : olapVariableList)
					{
						renameElements(olapVariable, nameMap, homogenize);
					}
				}
			}
			DefinedSortItems definedSortItems = result.getDefinedSortItems();

			if(definedSortItems != null)
			{
				List<DefinedSortItem> definedSortItemList = definedSortItems.getSortItemList(); 
				if(definedSortItemList !=null)
				{	
					for(DefinedSortItem definedSortItem : definedSortItemList)
					{
						renameElements(definedSortItem, nameMap, homogenize);
					}
				}
			}		
			
			DefinedSortItems definedColumnSortItems = result.getDefinedColumnSortItems();

			if(definedColumnSortItems != null)
			{
				List<DefinedSortItem> definedSortItemList = definedColumnSortItems.getSortItemList(); 
				if(definedSortItemList !=null)
				{	
					for(DefinedSortItem definedSortItem : definedSortItemList)
					{
						renameElements(definedSortItem, nameMap, homogenize);
					}
				}
			}
			
			DefinedSortItems definedRowSortItems = result.getDefinedRowSortItems();

			if(definedRowSortItems != null)
			{
				List<DefinedSortItem> definedSortItemList = definedRowSortItems.getSortItemList(); 
				if(definedSortItemList !=null)
				{	
					for(DefinedSortItem definedSortItem : definedSortItemList)
					{
						renameElements(definedSortItem, nameMap, homogenize);
					}
				}
			}
			Parameters parameters = result.getParameters();	
			if(parameters != null)
			{
				List<Parameter> parameterList = parameters.getParameterList();
				if(parameterList !=null)
				{
					for(Parameter parameter : parameterList)
					{
						renameElements(parameter, nameMap, homogenize);
					}
				}
			}
			DataFile dataFile = result.getDataFile();
			if(dataFile != null)
			{
				renameElements(dataFile, nameMap, homogenize);
			}
			StringTableFile stringTableFile = result.getStringTableFile();
			if(stringTableFile != null)
			{
				renameElements(stringTableFile, nameMap, homogenize);
			}
		}
	}		
	
	
	/**
	 * Restores a relational variable's name and reference. An exact key in nameMap wins; otherwise
	 * a composite name is split by StringUtil, each component is looked up on its own with
	 * unmapped ones kept, and the name is rebuilt, so a composite of two normalized names gets
	 * both parts restored.
	 */
	private static void renameElements(AbstractRelationalVariable abstractRelationalVariable, HashMap<String, String> nameMap, boolean homogenize)
	{
		if(abstractRelationalVariable != null && !homogenize)
		{
			String currentName = abstractRelationalVariable.getVarname();
			if(nameMap.containsKey(currentName))
			{
				String originalName = nameMap.get(currentName);
				abstractRelationalVariable.setVarname(originalName);
			}
			else if( StringUtil.isCompositeDataItemName(currentName) )
			{
				// Map each component of a composite name on its own.
				List<String> compositeDataItemNameList = StringUtil.getCompositeDataItemNameComponents(currentName);
				List<String> rebuildNameList = new ArrayList<String>();
				for (String componentOfName : compositeDataItemNameList)
				{
					if(nameMap.containsKey(componentOfName))
					{
						componentOfName = nameMap.get(componentOfName);
					}
					rebuildNameList.add(componentOfName);
				}
				String recomposedName = StringUtil.buildCompositeDataItemNameFromComponents(rebuildNameList);
				abstractRelationalVariable.setVarname(recomposedName);
			}

			
			
			// The reference is handled the same way as the name, whether or not the name matched.
			String currentReference = abstractRelationalVariable.getReference();
			if(nameMap.containsKey(currentReference))
			{
				String originalName = nameMap.get(currentReference);
				abstractRelationalVariable.setReference(originalName);
			}
			else if( StringUtil.isCompositeDataItemName(currentReference) )
			{
				// Map each component of a composite reference on its own.
				List<String> compositeDataItemNameList = StringUtil.getCompositeDataItemNameComponents(currentReference);
				List<String> rebuildNameList = new ArrayList<String>();
				for (String componentOfName : compositeDataItemNameList)
				{
					if(nameMap.containsKey(componentOfName))
					{
						componentOfName = nameMap.get(componentOfName);
					}
					rebuildNameList.add(componentOfName);
				}
				String recomposedName = StringUtil.buildCompositeDataItemNameFromComponents(rebuildNameList);
				abstractRelationalVariable.setReference(recomposedName);
			}
		}
	}

	/**
	 * Restores an OLAP variable's name and reference by exact key; for a Hierarchy the unique
	 * names of its levels are restored too. Composite names are not split here.
	 */
	public static void renameElements(OlapVariableInterface olapVariable, HashMap<String, String> nameMap, boolean homogenize)
	{
		if(olapVariable != null && !homogenize)
		{
			String currentName = olapVariable.getVarname();
			if(nameMap.containsKey(currentName))
			{
				String originalName = nameMap.get(currentName);
				olapVariable.setVarname(originalName);
			}
			String currentRef = olapVariable.getReference();
			if(nameMap.containsKey(currentRef))
			{
				String originalRef = nameMap.get(currentRef);
				olapVariable.setReference(originalRef);
			}
			
			if(olapVariable instanceof Hierarchy)
			{
				Hierarchy hierarchy = (Hierarchy)olapVariable;
				List<LevelListChildInterface> childList = hierarchy.getLevelList();
				if(childList != null)
				{
					for(LevelListChildInterface child : childList)
					{
						renameElements(child, nameMap, homogenize);
					}
				}
			}
		}
	}

	/**
	 * Only the prompt of a parameter is mapped; its other fields are left alone.
	 */
	public static void renameElements(Parameter parameter, HashMap<String, String> nameMap, boolean homogenize)
	{
		if(parameter != null && !homogenize)
		{
			String currentName = parameter.getPrompt();
			if(nameMap.containsKey(currentName))
			{
				String originalName = nameMap.get(currentName);
				parameter.setPrompt(originalName);
			}
		}
	}

	/**
	 * Maps the sort item's variable by exact key; used for the plain, column and row sort lists of
	 * a result.
	 */
	public static void renameElements(DefinedSortItem definedSortItem, HashMap<String, String> nameMap, boolean homogenize)
	{
		if(definedSortItem != null && !homogenize)
		{
			String currentName = definedSortItem.getVariable();
			if(nameMap.containsKey(currentName))
			{
				String originalName = nameMap.get(currentName);
				definedSortItem.setVariable(originalName);
			}
		}
	}

	
	
	/**
	 * Restores a data file name by mapping the part before the first .csv. Example: file
	 * ddxidentity.csv with a map entry ddxidentity to Query1 becomes Query1.csv. A name where .csv
	 * is absent or starts at index 0 is left as is, and any text after that .csv is dropped from
	 * the rebuilt name.
	 */
	public static void renameElements(DataFile dataFile, HashMap<String, String> nameMap, boolean homogenize)
	{
		if(dataFile != null && !homogenize)
		{
			String currentName = dataFile.getFile();	// includes the file extension
			if( currentName != null )
			{
				String ext = ".csv";
				int extStart = currentName.indexOf(ext);
				if(extStart > 0)
				{
					String nameWithoutExtension = currentName.substring(0, extStart);
					if(nameMap.containsKey(nameWithoutExtension))
					{
						String originalName = nameMap.get(nameWithoutExtension);
						if( originalName != null )
						{
							dataFile.setFile(originalName + ext);
						}
					}
				}
			}
		}
	}
	
	
	
	
	/**
	 * Same restore for string table files, with index.csv as the suffix: ddxidentityindex.csv
	 * becomes Query1index.csv under the same map. A null mapped value leaves the file name
	 * unchanged.
	 */
	public static void renameElements(StringTableFile stringTableFile, HashMap<String, String> nameMap, boolean homogenize)
	{
		if(stringTableFile != null && !homogenize)
		{
			String currentName = stringTableFile.getFile();	// includes the "index.csv" suffix
			String ext = "index.csv";
			if( currentName != null )
			{
				int extStart = currentName.indexOf(ext);
				if(extStart > 0)
				{
					String nameWithoutExtension = currentName.substring(0, extStart);
					if(nameMap.containsKey(nameWithoutExtension))
					{
						String originalName = nameMap.get(nameWithoutExtension);
						if( originalName != null )
						{
							stringTableFile.setFile(originalName + ext);
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Restores the unique level name of Level, ConstantLevel and DrillLevel children by exact key;
	 * other child types are skipped.
	 */
	public static void renameElements(LevelListChildInterface levelChild, HashMap<String, String> nameMap, boolean homogenize)
	{
		if(levelChild != null && !homogenize)
		{
			if(levelChild instanceof Level)
			{
				Level level = (Level)levelChild;
				String currentName = level.getUniqueLevelName();
				if(nameMap.containsKey(currentName))
				{
					String originalName = nameMap.get(currentName);
					level.setUniqueLevelName(originalName);
				}
			}
			else if(levelChild instanceof ConstantLevel)
			{
				ConstantLevel level = (ConstantLevel)levelChild;
				String currentName = level.getUniqueLevelName();
				if(nameMap.containsKey(currentName))
				{
					String originalName = nameMap.get(currentName);
					level.setUniqueLevelName(originalName);
				}
			}
			else if(levelChild instanceof DrillLevel)
			{
				DrillLevel level = (DrillLevel)levelChild;
				String currentName = level.getUniqueLevelName();
				if(nameMap.containsKey(currentName))
				{
					String originalName = nameMap.get(currentName);
					level.setUniqueLevelName(originalName);
				}
			}
		}
	}
	
	
	
	

	
	
	
	/**
	 * Homogenizing names a result definition only in pass 0, from its meaning with the ddx prefix,
	 * and records the new name with the original; later passes leave it. Denormalizing maps the
	 * name back by exact key in any pass.
	 */
	public static void renameElements(int iteration, ResultDefinition resultDefinition, HashMap<String, String> nameMap, boolean homogenize)
	{
		if(resultDefinition != null)
		{
			if(homogenize)
			{
				if(iteration == ITERATION_FOR_DEFAULT_EVALUATION)
				{
					String originalName = resultDefinition.getName();
					String newName = originalName;

					
					// Determine the "meaning" of the result definition
					String meaningForItem = getStringMeaningForItem(resultDefinition);
					
					if(meaningForItem != null)
					{
						newName = generateUniqueASCIIHashForString(DATADEFINITION_PREFIX, meaningForItem, nameMap);
					}
					// The pair is stored even when the name did not change, so denormalizing can
					// always look the current name up.
					nameMap.put(newName, originalName);
					resultDefinition.setName(newName);
				}
			}
			else
			{
				String currentName = resultDefinition.getName();
				if(nameMap.containsKey(currentName))
				{
					String originalName = nameMap.get(currentName);
					resultDefinition.setName(originalName);
				}
			}
		}
	}
	
	
	
	
	
	/**
	 * Renames the definition itself in pass 0, then recurses in every pass into nested
	 * definitions, result definitions and business items, which apply their own pass rules.
	 * Because plain definitions all mean identity, they receive ddxidentity, ddxidentity1 and so
	 * on in visit order, with a parent named before its children.
	 */
	public static void renameElements(int iteration, DataDefinition dataDefinition, HashMap<String, String> nameMap, boolean homogenize)
	{
		if(dataDefinition != null)
		{
			if(homogenize)
			{
				if(iteration == ITERATION_FOR_DEFAULT_EVALUATION)
				{
					String originalName = dataDefinition.getName();
					String newName = originalName;

					
					// Determine the "meaning" of the data definition
					String meaningForItem = getStringMeaningForItem(dataDefinition);
					
					if(meaningForItem != null)
					{
						newName = generateUniqueASCIIHashForString(DATADEFINITION_PREFIX, meaningForItem, nameMap);
					}
					nameMap.put(newName, originalName);
					dataDefinition.setName(newName);
				}
			}
			else
			{
				String currentName = dataDefinition.getName();
				if(nameMap.containsKey(currentName))
				{
					String originalName = nameMap.get(currentName);
					dataDefinition.setName(originalName);
				}
			}
			
			
			// If the dataDefinition is composed of one or more dataDefinitions, rename those too
			if(dataDefinition instanceof ParentDataDefinition)
			{
				ParentDataDefinition parentDataDefinition = (ParentDataDefinition) dataDefinition;
				
				List<DataDefinition> dataDefinitionList = parentDataDefinition.getDataDefinitionList();
				if(dataDefinitionList != null)
				{
					for(DataDefinition childDataDefinition : dataDefinitionList)
					{
						renameElements(iteration, childDataDefinition, nameMap, homogenize);
					}
				}
			}
			
			
			ResultDefinitions resultDefinitions = dataDefinition.getResultDefinitions();
			if(resultDefinitions != null)
			{
				List<ResultDefinition> resultDefinitionList = resultDefinitions.getResultDefinitionList();
	
				if(resultDefinitionList != null)
				{
					for(ResultDefinition resultDefinition : resultDefinitionList )
					{
						renameElements(iteration, resultDefinition, nameMap, homogenize);
					}
				}
			}
			
			
			// As in renameInnerContent, a BusinessItems object is assumed present for every
			// definition.
			BusinessItems businessItems = dataDefinition.getBusinessItems();
			List<BusinessItemsContentInterface> businessItemsContentList = businessItems.getBusinessItemsContentList();
			if(businessItemsContentList != null)
			{
				for(BusinessItemsContentInterface businessItem : businessItemsContentList)
				{
					renameElements(iteration, businessItem, nameMap, homogenize);
				}
			}
		}
	}

	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Orders business item contents by the name from getName. Pairs where either object is not a
	 * BusinessItemsContentInterface, or either name is null, compare as equal.
	 */
	public static class BusinessItemsContentInterfaceComparable implements Comparator<Object> {

	    /**
	     * Compare objects and expose which one gets sorted first.
	     * 
	     * @param o1 The first object
	     * @param o2 The second object
	     */
	    @Override
	    public int compare(Object o1, Object o2) {

	        int returnValue = 0;
	        String name1 = EMPTY_CHARACTER; 
	        String name2 = EMPTY_CHARACTER;
	        
	        if (o1 instanceof BusinessItemsContentInterface && o2 instanceof BusinessItemsContentInterface) {
	        	name1 = RomDataNormalization.getName((BusinessItemsContentInterface) o1);
	        	name2 = RomDataNormalization.getName((BusinessItemsContentInterface) o2);
	        }
	        
	        if( name1 != null && name2 != null )
	        {
	        	// Sort alphabetically by name.
		        returnValue = name1.compareTo(name2);

	        }
	        
	        return returnValue;
	    }
	}
	
	
	
	
	/**
	 * Orders business items by the reference that getName(BusinessItem) returns; non-BusinessItem
	 * arguments or null references compare as equal.
	 */
	public static class BusinessItemComparable implements Comparator<Object>
	{
	    /**
	     * Compare objects and expose which one gets sorted first.
	     * 
	     * @param o1 The first object
	     * @param o2 The second object
	     */
	    @Override
	    public int compare(Object o1, Object o2) {

	        int returnValue = 0;
	        String name1 = EMPTY_CHARACTER; 
	        String name2 = EMPTY_CHARACTER;
	        
	        if (o1 instanceof BusinessItem && o2 instanceof BusinessItem)
	        {
	        	name1 = RomDataNormalization.getName((BusinessItem) o1);
	        	name2 = RomDataNormalization.getName((BusinessItem) o2);
	        }
	        
	        if( name1 != null && name2 != null )
	        {
	        	// Sort alphabetically by reference.
		        returnValue = name1.compareTo(name2);

	        }
	        
	        return returnValue;
	    }
	}
	
	
	
	/**
	 * Returns the reference rather than a name; BusinessItemComparable sorts on it.
	 */
	private static String getName(BusinessItem businessItem)
	{
		String returnValue = null;

		if(businessItem != null)
		{
			returnValue = businessItem.getReference();
		}
		
		return returnValue;
	}
	
	
	
	
	/**
	 * Reads the name through the first matching type in this order; a type matching none gives
	 * null, which makes renameElements skip the item. setName uses the same order, so a name is
	 * written back through the same type it was read through.
	 */
	private static String getName(BusinessItemsContentInterface businessItem)
	{
		String returnValue = null;
		
		if(businessItem instanceof RelationalDataItem)
		{
			returnValue = ((RelationalDataItem)businessItem).getName();
		}
		else if(businessItem instanceof MultidimensionalDataItem)
		{
			returnValue = ((MultidimensionalDataItem)businessItem).getName();
		}
		else if(businessItem instanceof PredefinedDataItem)
		{
			returnValue = ((PredefinedDataItem)businessItem).getName();
		}
		else if(businessItem instanceof RelationalFilterItem)
		{
			returnValue = ((RelationalFilterItem)businessItem).getName();
		}
		else if(businessItem instanceof LookupDataItem)
		{
			returnValue = ((LookupDataItem)businessItem).getName();
		}
		else if(businessItem instanceof AggregateFilterItem)
		{
			returnValue = ((AggregateFilterItem)businessItem).getName();
		}
		else if(businessItem instanceof SyntheticDataItem)
		{
			returnValue = ((SyntheticDataItem)businessItem).getName();
		}
		else if(businessItem instanceof SyntheticItems)
		{
			returnValue = ((SyntheticItems)businessItem).getName();
		}
		else if(businessItem instanceof Item)
		{
			returnValue = ((Item)businessItem).getName();
		}
	
		return returnValue;
	}
	
	
	
	
	/**
	 * Writes through the same type order as getName; content of any other type is left unchanged.
	 */
	public static void setName(BusinessItemsContentInterface businessItem, String newName)
	{
		if(businessItem instanceof RelationalDataItem)
		{
			((RelationalDataItem)businessItem).setName(newName);
		}
		else if(businessItem instanceof MultidimensionalDataItem)
		{
			((MultidimensionalDataItem)businessItem).setName(newName);
		}
		else if(businessItem instanceof PredefinedDataItem)
		{
			((PredefinedDataItem)businessItem).setName(newName);
		}
		else if(businessItem instanceof RelationalFilterItem)
		{
			((RelationalFilterItem)businessItem).setName(newName);
		}
		else if(businessItem instanceof LookupDataItem)
		{
			((LookupDataItem)businessItem).setName(newName);
		}
		else if(businessItem instanceof AggregateFilterItem)
		{
			((AggregateFilterItem)businessItem).setName(newName);
		}
		else if(businessItem instanceof SyntheticDataItem)
		{
			((SyntheticDataItem)businessItem).setName(newName);
		}
		else if(businessItem instanceof SyntheticItems)
		{
			((SyntheticItems)businessItem).setName(newName);
		}
		else if(businessItem instanceof Item)
		{
			((Item)businessItem).setName(newName);
		}
	}
	
	
	
	
	
	/**
	 * Concatenates the references of the hierarchy's levels, each with a leading bix removed.
	 * Example: levels bixYear and bixMonth give YearMonth, which becomes the name bixYearMonth. A
	 * null level reference adds nothing, and a hierarchy with no levels gives an empty meaning.
	 */
	public static String getStringMeaningForItem(com.ralnoro.bireport.models.data.live.source.Hierarchy hierarchy)
	{
		// The meaning of the item is important to distinguish this from other objects in the report.
		StringBuffer stringBuffer = new StringBuffer();
		
		// The meaning of the hierarchy is made of the references of its levels.
		if(hierarchy != null)
		{
			List<com.ralnoro.bireport.models.data.live.source.Level> levelList = hierarchy.getLevelList();
			if(levelList != null)
			{
				for(com.ralnoro.bireport.models.data.live.source.Level level : levelList)
				{
					if(level != null)
					{
						String levelReference = level.getReference();
						levelReference = stripPrefix(DATAITEM_PREFIX, levelReference, EMPTY_CHARACTER);
						stringBuffer.append(levelReference);
					}
				}
			}
		}
		
		return stringBuffer.toString(); 
	}
	
	
	

	
	
	/**
	 * Chooses the pass for data source folder contents: hierarchies and calculated items wait for
	 * pass 1, while source predefined items, data items and any other type use pass 0.
	 */
	public static int getIterationToRenameForBusinessItemFolderContentInterface(BusinessItemFolderContentInterface businessItemFolderContent)
	{
		int returnValue = ITERATION_FOR_DEFAULT_EVALUATION;
		
		if(businessItemFolderContent instanceof SourcePredefinedDataItem)
		{
			returnValue = ITERATION_FOR_DEFAULT_EVALUATION;
		}
		else if(businessItemFolderContent instanceof DataItem)
		{
			returnValue = ITERATION_FOR_DEFAULT_EVALUATION;
		}
		else if(businessItemFolderContent instanceof com.ralnoro.bireport.models.data.live.source.Hierarchy)
		{
			returnValue = ITERATION_FOR_HIERARCHIES;
		}
		else if(businessItemFolderContent instanceof CalculatedItem)
		{
			returnValue = ITERATION_FOR_CALCULATED_ITEMS;
		}

		return returnValue;
	}
	
	
	/**
	 * Pass for the base object of a relational data item: 1 for hierarchies and calculated items,
	 * 0 otherwise, including a null base.
	 */
	public static int getIterationToRenameBusinessItem(BusinessItem businessItem)
	{
		int returnValue = ITERATION_FOR_DEFAULT_EVALUATION;
		if(businessItem instanceof com.ralnoro.bireport.models.data.live.source.Hierarchy)
		{
			returnValue = ITERATION_FOR_HIERARCHIES;
		}
		else if(businessItem instanceof CalculatedItem)
		{
			returnValue = ITERATION_FOR_CALCULATED_ITEMS;
		}
		return returnValue;
	}
	
	
	
	/**
	 * Pass for contents of a data definition. A relational data item takes the pass of its base
	 * object, so it is renamed in the same pass as the source element it is built on;
	 * multidimensional, filter and lookup items use pass 1; predefined and synthetic items, and
	 * anything unlisted, use pass 0.
	 */
	public static int getIterationToRenameForBusinessItemsContentInterface(BusinessItemsContentInterface businessItemContent)
	{
		
		int returnValue = ITERATION_FOR_DEFAULT_EVALUATION;
		
		if(businessItemContent instanceof RelationalDataItem)
		{
			RelationalDataItem relationalDataItem = (RelationalDataItem)businessItemContent;
			BusinessItem businessItem = relationalDataItem.getBaseObject();
			returnValue = getIterationToRenameBusinessItem(businessItem);
		}
		else if(businessItemContent instanceof MultidimensionalDataItem)
		{
			returnValue = ITERATION_FOR_CALCULATED_ITEMS;
		}
		else if(businessItemContent instanceof PredefinedDataItem)
		{
			returnValue = ITERATION_FOR_DEFAULT_EVALUATION;
		}
		else if(businessItemContent instanceof RelationalFilterItem)
		{
			returnValue = ITERATION_FOR_FILTER_ITEMS;
		}
		else if(businessItemContent instanceof SyntheticDataItem)
		{
			returnValue = ITERATION_FOR_DEFAULT_EVALUATION;
		}
		else if(businessItemContent instanceof SyntheticItems)
		{
			returnValue = ITERATION_FOR_DEFAULT_EVALUATION;
		}
		else if(businessItemContent instanceof LookupDataItem)
		{
			returnValue = ITERATION_FOR_LOOKUP_DATA_ITEMS;
		}
		else if(businessItemContent instanceof AggregateFilterItem)
		{
			returnValue = ITERATION_FOR_FILTER_ITEMS;
		}

		return returnValue;
	}
	
	
	/**
	 * Chooses the text whose generated key becomes the item's new name: the base for relational
	 * and multidimensional items, the calculation for predefined items, the filter expression for
	 * filter items, the label or purpose for synthetic data items, the root for synthetic item
	 * groups, and the lookup without bix plus the property tag for lookup items. Example: lookup
	 * bixCountry with tag ISO gives CountryISO. A null result falls back to identity.
	 */
	public static String getStringMeaningForItem(BusinessItemsContentInterface businessItem)
	{
		String returnValue = null;

		// Determine the "meaning" of the business item
		if(businessItem instanceof RelationalDataItem)
		{
			returnValue = ((RelationalDataItem)businessItem).getBase();
		}
		else if(businessItem instanceof MultidimensionalDataItem)
		{
			returnValue = ((MultidimensionalDataItem)businessItem).getBase();
		}
		else if(businessItem instanceof PredefinedDataItem)
		{
			returnValue = ((PredefinedDataItem)businessItem).getCalculation();
		}
		else if(businessItem instanceof RelationalFilterItem)
		{
			returnValue = ((RelationalFilterItem)businessItem).getFilterExpression();
		}
		else if(businessItem instanceof SyntheticDataItem)
		{
			// For an object that is also an Item the purpose replaces the label, even when the
			// purpose is null, which then becomes identity below.
			returnValue = ((SyntheticDataItem)businessItem).getLabel();

			if(businessItem instanceof Item)
			{
				Item item = (Item)businessItem;
				returnValue = item.getPurpose();
			}

		}
		else if(businessItem instanceof SyntheticItems)
		{
			SyntheticItems syntheticItems = (SyntheticItems)businessItem;
			if(syntheticItems.getRoot() != null)
			{
				returnValue = syntheticItems.getRoot();
			}
		}
		else if(businessItem instanceof LookupDataItem)
		{
			String lookup = ((LookupDataItem)businessItem).getLookup();
			lookup = stripPrefix(DATAITEM_PREFIX, lookup, EMPTY_CHARACTER);
			String propertyTag = EMPTY_CHARACTER;
			Lookup.LookupProperty property = ((LookupDataItem)businessItem).getProperty();
			if(property != null && property.getTag() != null)
			{
				propertyTag = property.getTag();
			}
			returnValue = lookup + propertyTag;
		}
		else if(businessItem instanceof AggregateFilterItem)
		{
			returnValue = ((AggregateFilterItem)businessItem).getFilterExpression(); 
		}
		
		
		if(returnValue == null)
		{
			returnValue = IDENTITY_MEANING;
		}
		
		return returnValue;
	}

	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Maps data item references in each navigation step's expression and writes the result to both
	 * the expression and the filter expression, so the two hold the same text after this call.
	 */
	public static void renameInnerContent(NavigationSteps navigationSteps, Map<String, String> nameMap)
	{
		if(navigationSteps != null)
		{
			List<Step> stepList = navigationSteps.getStepList();
			if(stepList != null)
			{				
				for(Step step : stepList)
				{
					if(step != null)
					{
						String value = step.getExpression();
						
						// Map the data item references in the expression to their new names
						String newValue = normalizeExpression(value, nameMap);
						step.setFilterExpression(newValue);
						step.setExpression(newValue);
					}
				}
			}
		}
	}


	/**
	 * A ReferenceValue is mapped by exact key, an ExpressionValue is mapped and reordered as a
	 * filter, and an ArgumentGroup is walked recursively; the checks are independent, so each
	 * matching type is applied.
	 */
	public static void renameInnerContent(ArgumentValueInterface argumentValueInterface, Map<String, String> nameMap,  List<ExpressionParameterInterface> expressionParameterList)
	{
		if(argumentValueInterface instanceof ReferenceValue)
		{
			ReferenceValue referenceValue = (ReferenceValue)argumentValueInterface;
			String value = referenceValue.getValue();
			if(nameMap.containsKey(value))
			{
				// the name is found in the map, and therefore was changed at some point;
				// replace it
				value = nameMap.get(value);
				referenceValue.setValue(value);
			}
		}
		
		if(argumentValueInterface instanceof ExpressionValue)
		{
			ExpressionValue expressionValue = (ExpressionValue)argumentValueInterface;
			String value = expressionValue.getValue();
			
			// Map the data item references in the expression to their new names
			String newValue = normalizeExpression(value, nameMap);
			newValue = commutativeReorderFilter(newValue, expressionParameterList);
			// Set it back on the object.
			expressionValue.setValue( newValue );
		}

		if(argumentValueInterface instanceof ArgumentGroup)
		{
			ArgumentGroup argumentGroup = (ArgumentGroup)argumentValueInterface;

			List<ArgumentGroupChildInterface> argumentGroupChildList = argumentGroup.getArgumentsGroupChildInterfaceList();
			if(argumentGroupChildList != null)
			{
				for(ArgumentGroupChildInterface argumentGroupChild : argumentGroupChildList)
				{
					if(argumentGroupChild instanceof ArgumentsChildInterface)
					{
						renameInnerContent((ArgumentsChildInterface)argumentGroupChild, nameMap, expressionParameterList);
					}
				}
			}
		}
		
	}


	








	/**
	 * Only relational and aggregate filter items carry expressions changed here; both are mapped
	 * and reordered as filters with the given parameters.
	 */
	public static void renameInnerContent(BusinessItemsContentInterface businessItem, Map<String, String> nameMap,  List<ExpressionParameterInterface> expressionParameterList  )
	{
		if(businessItem != null)
		{

			if( businessItem instanceof RelationalFilterItem )
			{
				RelationalFilterItem filterItem = (RelationalFilterItem)businessItem;
				
				Expression expression = filterItem.getExpression();
				if( expression != null )
				{
					String value = expression.getValue();
					
					// Map the data item references in the expression to their new names
					String newValue = normalizeExpression(value, nameMap);
					newValue = commutativeReorderFilter(newValue, expressionParameterList);
					expression.setValue(newValue);
				}
			}
			
			if( businessItem instanceof AggregateFilterItem )
			{
				AggregateFilterItem filterItem = (AggregateFilterItem)businessItem;
				
				
				Expression expression = filterItem.getExpression();
				if( expression != null )
				{
					String value = expression.getValue();
					
					// Map the data item references in the expression to their new names
					String newValue = normalizeExpression(value, nameMap);
					newValue = commutativeReorderFilter(newValue, expressionParameterList);
					expression.setValue(newValue);
				}
			}
		}
	}
	
	
	












	/**
	 * When homogenizing, renames the item only in the pass chosen for its type, using bix, or six
	 * for synthetic item groups, and records the new name with the original; an item without a
	 * name is skipped. When denormalizing, restores the name by exact key in any pass. Children of
	 * a SyntheticItems group are visited in every pass and follow their own pass rule. Example: a
	 * group with root Total becomes sixTotal.
	 */
	public static void renameElements(int iteration, BusinessItemsContentInterface businessItem, HashMap<String, String> nameMap, boolean homogenize)
	{
		if(businessItem != null)
		{
			if(homogenize)
			{
				int iterationToRename = getIterationToRenameForBusinessItemsContentInterface(businessItem);
				if(iteration == iterationToRename)
				{
					String originalName = getName(businessItem);
					if(originalName != null)
					{
						String newName = originalName;
						String meaningForItem = getStringMeaningForItem(businessItem);
						
						String prefix = DATAITEM_PREFIX;
	
						if(businessItem instanceof SyntheticItems)
						{
							prefix = SYNTHETIC_ITEMS_PREFIX;
						}
						// getStringMeaningForItem falls back to identity for this type and never
						// returns null, so a new name is always generated here.
						if(meaningForItem != null)
						{
							newName = generateUniqueASCIIHashForString(prefix, meaningForItem, nameMap);
						}
						nameMap.put(newName, originalName);
						setName(businessItem, newName);
					}
				}
			}
			else
			{
				String currentName = getName(businessItem);
				if(nameMap.containsKey(currentName))
				{
					String originalName = nameMap.get(currentName);
					setName(businessItem, originalName);
				}
			}
			
			
			
			if(businessItem instanceof SyntheticItems)
			{
				SyntheticItems syntheticItems = (SyntheticItems)businessItem;
				
				List<Item> itemList = syntheticItems.getItemList();
				if(itemList != null)
				{
					for(Item item : itemList)
					{
						renameElements(iteration, item, nameMap, homogenize);
					}
				}
			}
		}
	}


	
	


	/**
	 * Meaning of a data definition: the lowercased purpose for a ResultDefinition that has one,
	 * identity otherwise. Example: purpose Primary gives primary, so the definition becomes
	 * ddxprimary, or ddxprimary1 if that key is already taken.
	 */
	public static String getStringMeaningForItem(DataDefinition dataDefinition)
	{
		String returnValue = IDENTITY_MEANING;
		
		if(dataDefinition instanceof ResultDefinition)
		{
			ResultDefinition resultDefinition = (ResultDefinition)dataDefinition;
			if(resultDefinition.getPurpose() != null)
			{
				returnValue = resultDefinition.getPurpose().toLowerCase();
			}
		}
		
		return returnValue;
	}

	
	
	
	
	
	/**
	 * Pass 0 names the data source from its in-memory resource name with the dsx prefix; every
	 * pass then walks its folder contents. Example: resource SALES gives dsxSALES.
	 */
	public static void renameElements(int iteration, DataSource dataSource, HashMap<String, String> nameMap, boolean homogenize)
	{
		if(dataSource != null)
		{
			if(homogenize)
			{
				if(iteration == ITERATION_FOR_DEFAULT_EVALUATION)
				{
					String originalName = dataSource.getName();
					String newName = originalName;
		
					// Determine the "meaning" of the dataSource
					String meaningForItem = getStringMeaningForItem(dataSource);
					
					if(meaningForItem != null)
					{
						newName = generateUniqueASCIIHashForString(DATASOURCE_PREFIX, meaningForItem, nameMap);
					}
					nameMap.put(newName, originalName);
					dataSource.setName(newName);
				}
			}
			else
			{
				String currentName = dataSource.getName();
				if(nameMap.containsKey(currentName))
				{
					String originalName = nameMap.get(currentName);
					dataSource.setName(originalName);
				}
			}
			
			
			
			BusinessItemFolder businessItemFolder = dataSource.getBusinessItemFolder();
		
			if(businessItemFolder != null)
			{
				List<BusinessItemFolderContentInterface> businessItemFolderList = businessItemFolder.getList();
				if(businessItemFolderList != null)
				{
					for(BusinessItemFolderContentInterface businessItemContent : businessItemFolderList)
					{
						renameElements(iteration, businessItemContent, nameMap, homogenize);
					}
				}
			}
		}
	}

	
	
	
	
	
	
	/**
	 * Folders are walked recursively. Contents that are also BusinessItemsContentInterface use
	 * that overload and its pass rules; other contents are renamed when the pass matches their
	 * type, or in any pass when denormalizing. Content of an unlisted type is not renamed.
	 */
	public static void renameElements(int iteration, BusinessItemFolderContentInterface businessItemFolderContent, HashMap<String, String> nameMap, boolean homogenize)
	{
		if(businessItemFolderContent instanceof BusinessItemFolder)
		{
			BusinessItemFolder businessItemFolder = (BusinessItemFolder)businessItemFolderContent;
			List<BusinessItemFolderContentInterface> businessItemFolderList = businessItemFolder.getBusinessItemFolderContentList();
			if(businessItemFolderList != null)
			{
				for(BusinessItemFolderContentInterface internalBusinessItemContent : businessItemFolderList)
				{
					renameElements(iteration, internalBusinessItemContent, nameMap, homogenize);
				}
			}
		}
		if(businessItemFolderContent instanceof BusinessItemsContentInterface)
		{
			BusinessItemsContentInterface businessItemsContent = (BusinessItemsContentInterface)businessItemFolderContent;
			
			renameElements(iteration, businessItemsContent, nameMap, homogenize);
		}
		else
		{
			int iterationToRename = getIterationToRenameForBusinessItemFolderContentInterface(businessItemFolderContent);
			
			if(iteration == iterationToRename || !homogenize)
			{
				// When denormalizing, the names are restored whatever the iteration.
				
				if(businessItemFolderContent instanceof SourcePredefinedDataItem)
				{
					SourcePredefinedDataItem dataItem = (SourcePredefinedDataItem)businessItemFolderContent;
					renameElements(dataItem, nameMap, homogenize);
				}
				else if(businessItemFolderContent instanceof DataItem)
				{
					DataItem dataItem = (DataItem)businessItemFolderContent;
					renameElements(dataItem, nameMap, homogenize);
				}
				else if(businessItemFolderContent instanceof com.ralnoro.bireport.models.data.live.source.Hierarchy)
				{
					com.ralnoro.bireport.models.data.live.source.Hierarchy hierarchy = (com.ralnoro.bireport.models.data.live.source.Hierarchy)businessItemFolderContent;
					renameElements(hierarchy, nameMap, homogenize);
				}
				else if(businessItemFolderContent instanceof CalculatedItem)
				{
					CalculatedItem dataItem = (CalculatedItem)businessItemFolderContent;
					renameElements(dataItem, nameMap, homogenize);
				}
				else if(businessItemFolderContent instanceof ScopedAggregateCalculatedItem)
				{
					ScopedAggregateCalculatedItem dataItem = (ScopedAggregateCalculatedItem)businessItemFolderContent;
					renameElements(dataItem, nameMap, homogenize);
				}
			}
		}
	}
	
	
	
	
	
	/**
	 * Hierarchy names use the bix prefix and a meaning built from level references; the caller has
	 * already checked the pass.
	 */
	public static void renameElements(com.ralnoro.bireport.models.data.live.source.Hierarchy hierarchy, HashMap<String, String> nameMap, boolean homogenize)
	{
		if(hierarchy != null)
		{
			if(homogenize)
			{
				String originalName = hierarchy.getName();
				String newName = originalName;
				
				// Determine the "meaning" of the item given the hierarchy
				String meaningForItem = getStringMeaningForItem(hierarchy);
				
				// The hierarchy meaning is never null, so this check always passes.
				if(meaningForItem != null)
				{
					newName = generateUniqueASCIIHashForString(DATAITEM_PREFIX, meaningForItem, nameMap);
				}
				nameMap.put(newName, originalName);				
				hierarchy.setName(newName);
			}
			else
			{
				String currentName = hierarchy.getName();
				if(nameMap.containsKey(currentName))
				{
					String originalName = nameMap.get(currentName);
					hierarchy.setName(originalName);
				}
			}
		}
	}
	
	
	


	/**
	 * Renames a source data item from its meaning with the bix prefix. If the meaning is null, as
	 * when an item has no calculation or external reference, the item keeps its name and the pair
	 * of that name to itself is recorded, which makes the name unavailable as a key for later
	 * items.
	 */
	public static void renameElements(AbstractDataItem dataItem, HashMap<String, String> nameMap, boolean homogenize)
	{
		if(dataItem != null)
		{
			if(homogenize)
			{
				String originalName = dataItem.getName();
				String newName = originalName;
				
				// Determine the "meaning" of the dataItem
				String meaningForItem = getStringMeaningForItem(dataItem);
				
				if(meaningForItem != null)
				{
					newName = generateUniqueASCIIHashForString(DATAITEM_PREFIX, meaningForItem, nameMap);
				}
				nameMap.put(newName, originalName);	
				
				dataItem.setName(newName);
			}
			else
			{
				String currentName = dataItem.getName();
				if(nameMap.containsKey(currentName))
				{
					String originalName = nameMap.get(currentName);
					dataItem.setName(originalName);
				}
			}
		}
	}
	

	
	


	/**
	 * Meaning of a source data item: the calculation for a predefined item, the expression text
	 * for a calculated item, which by pass 1 holds new names in reordered form, and the external
	 * reference for anything else. A calculated item without an expression keeps identity.
	 */
	private static String getStringMeaningForItem(AbstractDataItem dataItem)
	{
		String returnValue = IDENTITY_MEANING;

		if(dataItem != null)
		{
			if(dataItem instanceof SourcePredefinedDataItem)
			{
				SourcePredefinedDataItem sourcePredefinedDataItem = (SourcePredefinedDataItem)dataItem;
				returnValue = sourcePredefinedDataItem.getCalculation();
			}
			else if(dataItem instanceof CalculatedItem)
			{
				CalculatedItem calculatedItem = (CalculatedItem)dataItem;
				Expression expression = calculatedItem.getExpression();
				if(expression != null)
				{
					returnValue = expression.getValue();
				}
			}
			else
			{
				returnValue = dataItem.getExternalReference();
			}
		}
		
		return returnValue;
	}
	
	

	/**
	 * Uses the in-memory resource name, or identity when there is no resource or no name. The data
	 * source must not be null; renameElements checks this before calling.
	 */
	private static String getStringMeaningForItem(DataSource dataSource)
	{
		String returnValue = IDENTITY_MEANING;

		InMemoryResource inMemoryResource = dataSource.getInMemoryResource();
		if(inMemoryResource != null)
		{
		
			String resourceName = inMemoryResource.getResourceName();
			if(resourceName != null)
			{
				returnValue = resourceName;
			}
		}
		
		return returnValue;
	}
	
	
	
	
	
	/**
	 * Replaces a leading prefix with newPrefix and returns other strings unchanged; null gives the
	 * empty string. Examples: prefix bix on bixYear with an empty new prefix gives Year, with r
	 * gives rYear, and Year stays Year.
	 */
	private static String stripPrefix(String prefix, String incomingString, String newPrefix)
	{
		String returnValue = EMPTY_CHARACTER;
		
		// Set the initial return value iff the incoming String is not null
		if(incomingString != null)
		{
			returnValue = incomingString;
			
			// The item has a prefix, then remove that 
			if(incomingString.startsWith(prefix))
			{
				incomingString = incomingString.substring(prefix.length());
				returnValue = newPrefix + incomingString;
			}
		}
		
		return returnValue; 
	}
	
	/**
	 * Turns a meaning into a key not yet used in newToOldMap by trying offsets 0, 1, 2 and so on.
	 * Example: meaning Sales with prefix bix tries bixSales, then bixSales1, then bixSales2,
	 * stopping at the first key the map lacks. Since every rename stores its key, elements with
	 * the same meaning get distinct names.
	 */
	private static String generateUniqueASCIIHashForString(String prefix, String incomingString, HashMap<String, String> newToOldMap)
	{
		int offset = 0;
		
		incomingString = stripPrefix(prefix, incomingString, REFERENCE_CHARACTER);
		
		String uniqueHash = generateASCIIHashKeyForString(prefix, incomingString, offset);
		while( newToOldMap.containsKey(uniqueHash) )
		{
			offset++;
			uniqueHash = generateASCIIHashKeyForString(prefix, incomingString, offset);
		}
		
		return uniqueHash;
	}
	
	
	
	
	
	



	// True when the string holds only ASCII letters and digits
	private static boolean isParseable(String incomingString)
	{
		// An empty string returns true; a null argument would throw from the StringBuffer
		// constructor, and the only caller replaces null with the empty string first.
		StringBuffer stringBuffer = new StringBuffer(incomingString);
		
		int charCount = incomingString.length();
		
        for(int charIndex = 0; charIndex < charCount; charIndex++)
        {
        	char character = stringBuffer.charAt(charIndex);
        	
        	// Only the ranges a to z, A to Z and 0 to 9 pass; an underscore, a space or a
        	// non-ASCII letter makes the string fail.
        	if( ( character < 'a' || character > 'z' ) && ( character < 'A' || character > 'Z' ) && ( character < '0' || character > '9' ) )
        	{
        		return false;
        	}
		}
		
        return true;
	}
	
	
	
	
	private static String generateASCIIHashKeyForString(String prefix, String incomingString, int offset)
	{
		// The hashKey to be generated is in the pattern <prefix>+<incomingString>  
		// The incomingString determines the base composition
		// The prefix tells the kind of element the key is for.
		// Strings that are not plain alphanumeric or that are too long are replaced by a hash.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(prefix); 
		
		if(incomingString == null)
		{
			incomingString = EMPTY_CHARACTER;
		}

		// Readable branch: Sales at offset 0 gives bixSales and at offset 2 gives bixSales2. An
		// empty meaning also takes this branch and gives just the prefix, then the prefix followed
		// by 1.
		if(isParseable(incomingString) && incomingString.length() < MAX_PRESERVED_MEANING_LENGTH)
		{
			stringBuilder.append(incomingString);
			
			// offset of zero is what it was, so do nothing
			if(offset != 0)
			{
				stringBuilder.append(offset);
			}
		}
		else
		{
			
			// Hashed branch: the offset is added to the String hashCode before conversion, so
			// consecutive offsets give neighbouring hex values; int overflow wraps around, and a
			// negative sum prints in unsigned two's-complement form, for example -1 as ffffffff.
			int hash = 0;
			if(incomingString != null)
			{
				hash = incomingString.hashCode();
			}
			hash += offset;
			stringBuilder.append(Integer.toHexString(hash));
		}
		
		return stringBuilder.toString();
	}
	
	
	
	
	
	/**
	 * Clears labels, editor properties, the state date and the report's display parts, walking
	 * data sources and data definitions before the report-level fields.
	 */
	public static void cleanElements(SASReport report)
	{
		if(report != null)
		{
			DataSources dataSources = report.getDataSources();
			if(dataSources != null)
			{
				List<DataSource> dataSourceList = dataSources.getDataSourceList();
				if(dataSourceList != null)
				{
					for(DataSource dataSource : dataSourceList)
					{
						cleanElements(dataSource);
					}
				}
			}
			
			
			DataDefinitions dataDefinitions = report.getDataDefinitions();
			if(dataDefinitions != null)
			{
				List<DataDefinition> dataDefinitionList = dataDefinitions.getDataDefinitionList();
				if(dataDefinitionList != null)
				{
					for(DataDefinition dataDefinition : dataDefinitionList)
					{
						cleanElements(dataDefinition);
					}
				}
			}
			
			SASReportState sasReportState = report.getSASReportState();
			if( sasReportState != null )
			{
				// Only the date is cleared from the state; its query requests stay, since
				// adjustReportStateInnerContent rewrites the filters and steps they hold.
				sasReportState.setDate(null);
			}
			
			
			// The following properties don't have an impact on the data returned.
			report.setLabel(null);
			report.setCreatedApplicationName(null);
			report.setVisualElements(null);
			report.setView(null);
			report.setMediaDefinitionResource(null);
			report.setMediaSchemes(null);
			report.setMediaTargets(null);
			report.setProperties(null);
		}
	}
	
	
	
	
	
	/**
	 * Recurses into nested definitions, then clears editor properties of filter items; like
	 * renameInnerContent it needs a non-null BusinessItems object.
	 */
	public static void cleanElements(DataDefinition dataDefinition)
	{
		if(dataDefinition != null)
		{
			if(dataDefinition instanceof ParentDataDefinition)
			{
				ParentDataDefinition parentDataDefinition = (ParentDataDefinition) dataDefinition;
				
				List<DataDefinition> dataDefinitionList = parentDataDefinition.getDataDefinitionList();
				if(dataDefinitionList != null)
				{
					for(DataDefinition childDataDefinition : dataDefinitionList)
					{
						cleanElements(childDataDefinition);
					}
				}
			}
			
			BusinessItems businessItems = dataDefinition.getBusinessItems();
			List<BusinessItemsContentInterface> businessItemsContentList = businessItems.getBusinessItemsContentList();
			if(businessItemsContentList != null)
			{
				for(BusinessItemsContentInterface businessItem : businessItemsContentList)
				{
					cleanElements(businessItem);
				}
			}
		}
	}
	
	
	
	/**
	 * Only filter items carry editor properties to clear; other contents are untouched.
	 */
	public static void cleanElements(BusinessItemsContentInterface businessItem)
	{
		if(businessItem instanceof RelationalFilterItem)
		{
			RelationalFilterItem relationalFilterItem = (RelationalFilterItem)businessItem;
			relationalFilterItem.setEditorProperties(null);
		}
		else if(businessItem instanceof AggregateFilterItem)
		{
			AggregateFilterItem aggregateFilterItem = (AggregateFilterItem)businessItem;
			aggregateFilterItem.setEditorProperties(null);
		}
	}

	
	
	
	
	
	/**
	 * Clears the data source and resource labels, then walks the folder contents.
	 */
	public static void cleanElements(DataSource dataSource)
	{
		if(dataSource != null)
		{
			
			dataSource.setLabel(null);
			
			InMemoryResource inMemoryResource = dataSource.getInMemoryResource();
			if(inMemoryResource != null)
			{
				inMemoryResource.setLabel(null);
			}
			
			
			
			
			
			BusinessItemFolder businessItemFolder = dataSource.getBusinessItemFolder();
		
			if(businessItemFolder != null)
			{
				List<BusinessItemFolderContentInterface> businessItemFolderList = businessItemFolder.getBusinessItemFolderContentList();
				if(businessItemFolderList != null)
				{
					for(BusinessItemFolderContentInterface businessItemContent : businessItemFolderList)
					{
						cleanElements(businessItemContent);
					}
				}
			}
		}
	}
	
	
	
	
	
	
	
	
	
	
	/**
	 * Folder labels are cleared at every nesting level, along with the editor properties of filter
	 * items.
	 */
	public static void cleanElements(BusinessItemFolderContentInterface businessItemFolderContent)
	{
		if(businessItemFolderContent instanceof BusinessItemFolder)
		{
			BusinessItemFolder businessItemFolder = (BusinessItemFolder)businessItemFolderContent;
			businessItemFolder.setLabel(null);
			List<BusinessItemFolderContentInterface> businessItemFolderList = businessItemFolder.getBusinessItemFolderContentList();
			if(businessItemFolderList != null)
			{
				for(BusinessItemFolderContentInterface internalBusinessItemContent : businessItemFolderList)
				{
					cleanElements(internalBusinessItemContent);
				}
			}
		}
		else if(businessItemFolderContent instanceof RelationalFilterItem)
		{
			RelationalFilterItem relationalFilterItem = (RelationalFilterItem)businessItemFolderContent;
			relationalFilterItem.setEditorProperties(null);
		}
		else if(businessItemFolderContent instanceof AggregateFilterItem)
		{
			AggregateFilterItem aggregateFilterItem = (AggregateFilterItem)businessItemFolderContent;
			aggregateFilterItem.setEditorProperties(null);
		}
		
	}

	
	/**
	 * Sets the counter back to 0, so the next no-cache step uses operand 1 again.
	 */
	public static void reset()
	{
		_uniqueCounter				= 0;
	}
	
	
	
}
