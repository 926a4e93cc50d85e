/*
 * Builds a measure-details multi-result for a list of requested measures. runQuery screens the
 * requested input variables, then produces up to two results: a table of aggregate statistics and
 * a table of frequency distributions. The constructor derives two query copies from the base
 * query. The aggregate copy has its outputs hidden, its ranks turned into a detail filter, and its
 * totals, details and post-aggregate parts removed, and it names the statistics result; the
 * frequency copy only names the histogram result. Statistics come from running the aggregate query
 * with one renamed measure copy per data item and statistic, then pivoting its single row into one
 * row per measure; histograms come from a LASR summary request on a fresh copy of the base query.
 */
package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.BaseQueryRunner;
import com.ralnoro.bidata.query.BidataConstants;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrAggregation;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.sort.LasrSortInformation;
import com.ralnoro.bidata.result.CategoryColumnInfo;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.MeasureColumnInfo;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.internalResult.InternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.rank.RankHelper;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilProceduralQuery;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.messages.LASRVarInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Results are registered through the inherited add method, once per produced table, so one run can
 * return the statistics table and the histogram table together.
 */
public class MeasureDetailsServiceQueryRunner extends AbstractInternalMultiResult
{
	/**
	 * Field initializers run after the super constructor returns, so the inherited
	 * _queryProperties is already set when the service definition is looked up from it; the
	 * constructor then marks that definition as multi-result.
	 */
	private MeasureDetailsServiceDefinition _measuredetailsServiceDefinition = ProceduralQueryFactory.getMeasureDetailsServiceDefinition(_queryProperties);	
	/**
	 * Template for the statistics query, built once in the constructor. gatherAggregateStatistics
	 * runs a copy of it, so the template never gains the extra measure columns, and the statistics
	 * result is registered under this template.
	 */
	private QueryProperties _aggregateQueryProperties;
	/**
	 * Copy of the aggregate template that differs only in name; it is never executed, only used to
	 * describe and register the histogram result.
	 */
	private QueryProperties _frequencyQueryProperties;
	
	public MeasureDetailsServiceQueryRunner(QueryProperties queryProperties)
	{
		super(queryProperties);
		_measuredetailsServiceDefinition.setMultiResult(true);

		// Create an aggregate query.
		// This query is a copy of the base query with the procedural definition, geo definitions,
		//		post aggregate measures and filters, ranks, details and totals removed.
		_aggregateQueryProperties = new QueryProperties(_queryProperties);
		_aggregateQueryProperties.clearProceduralQueryDefinition();		// No longer needed
		_aggregateQueryProperties.removeGeoExternalDefinitions();
		_aggregateQueryProperties.hideAllDataItems(); 					// Only aggregate values are wanted as output
		_aggregateQueryProperties.removePostAggregateMeasures();
		_aggregateQueryProperties.removePostAggregateFilters();
		// Read from the base query, which still has its ranks, before the copy's rank definition
		// is replaced with an empty one and the gathered filter is added as a detail filter
		// instead.
		Filter condensedRankFilter = RankHelper.gatherCondensedRankFilter(_queryProperties);
		_aggregateQueryProperties.setRankDefinition(new RankDefinition());
		_aggregateQueryProperties.addDataDetailFilter(condensedRankFilter);
		_aggregateQueryProperties.setDetail(false); 					// Avoid transaction level data.	
		_aggregateQueryProperties.removeAllTotals();
		_aggregateQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.crossAxisMidTierSupport);
		_aggregateQueryProperties.setName(_measuredetailsServiceDefinition.getPrimaryResultIdentifier());
	
		//Create the frequency distribution query definition.
		//This query is a copy of the aggregate query, named with the histogram values result identifier.
		_frequencyQueryProperties = new QueryProperties(_aggregateQueryProperties);
		// Renaming after the copy keeps the aggregate template's name intact, while the frequency
		// copy inherits every removal made above.
		_frequencyQueryProperties.setName(_measuredetailsServiceDefinition.getHistogramValuesResultIdentifier());
	}


	/**
	 * Builds one row per data item holding its identifier, its client format and one cell per
	 * implicit statistic; nothing is added when the primary result identifier is null or empty.
	 * Example: with items [Sales, Cost] and implicit statistic names [N, Mean], the query gets
	 * measures Sales#N, Sales#Mean, Cost#N and Cost#Mean, and the Cost row takes the Cost#Mean
	 * cell under the Mean column.
	 */
	private void gatherAggregateStatistics(List<String> dataItemIdentifierList)
	{
		String resultIdentifier = _measuredetailsServiceDefinition.getPrimaryResultIdentifier();

		if (resultIdentifier != null && resultIdentifier.length() > 0)
		{
			
			_aggregateQueryProperties.setName(resultIdentifier);
			// The query runs on a copy so the explicit measures added below do not pile up on the
			// template across calls.
			QueryProperties aggregateQueryProperties = new QueryProperties (_aggregateQueryProperties);
			// For n data items and k implicit statistics this yields n*k measures, ordered by item
			// and then by statistic.
			List<MeasureColumn> aggstatColumns = copyProceduralQueryAggregateStatisticsExplicitMeasureColumns(aggregateQueryProperties, dataItemIdentifierList, aggregateQueryProperties.getClientLocale(), _aggregateQueryProperties.getCalculationSupportInfo());
			for (MeasureColumn aggstatColumn : aggstatColumns)
			{			
				aggregateQueryProperties.addMeasure(aggstatColumn);
			}
			 
			//Execute the query
			
			InternalResultInterface internalResult = ResultQueryRunnerFactory.getInternalQueryRunner(aggregateQueryProperties);
			// initialize executes the query; values are read below only from row 0.
			internalResult.initialize();
			
			//Create look up set up of all results
			int internalColumnCount = internalResult.getColumnCount();

			//Value in the i th index is a hash map of the requested aggregators for the i th data item.  
			HashMap<String, Integer> [] hashmapArray = new HashMap[dataItemIdentifierList.size()];
			// Each slot gets its own map, so a slot whose columns are never matched stays empty
			// and later yields missing values rather than failing.
			for (int i = 0; i < hashmapArray.length; i++)
			{
				hashmapArray[i] = new HashMap<String, Integer>();				
			}			
			// Column names are split back into item and statistic. A column named Sales#Mean
			// matches the prefix Sales# and stores Mean mapped to its column index in the slot for
			// Sales. Slots follow list positions, so a duplicated identifier fills each of its
			// slots with the same entries.
			for (int internalColIndex = 0; internalColIndex < internalColumnCount; internalColIndex++)
			{
				ColumnInfoInterface internalColInfo = internalResult.getColumnInfo(internalColIndex);
				if (! internalColInfo.getIsUsageCategorical()) //Ignore categorical, only implicit columns are of interest 
				{
					String name = internalColInfo.getName();
					int dataItemIdentifierIndex = 0;
					for (String dataItemIdentifier : dataItemIdentifierList)
					{
						String compoundName = dataItemIdentifier + "#";
						if (name.startsWith(compoundName))
						{
							String aggregator = name.substring(compoundName.length());
							hashmapArray[dataItemIdentifierIndex].put(aggregator, internalColIndex);
						}
						dataItemIdentifierIndex++;
					}
				}
			}
			
			//Define the output columns.
			//Category columns will hold descriptive information about the measure such as name and format.
			//Other columns will be the aggregate values as found above.
			//The order will be: Category columns, then the aggregate values.
			List<CategoryColumn> implicitCategoryColumns = createProceduralQueryAggregateStatisticsImplicitCategoryColumns(aggregateQueryProperties.getClientLocale(), _aggregateQueryProperties.getCalculationSupportInfo());
			// The same factory builds the statistic columns for the query measures, so these
			// column names are exactly the suffixes stored in the maps.
			List<MeasureColumn> implicitMeasureColumns = createProceduralQueryAggregateStatisticsImplicitMeasureColumns(aggregateQueryProperties.getClientLocale(), _aggregateQueryProperties.getCalculationSupportInfo());
			List<ColumnInfoInterface> columnInfoList = new ArrayList<ColumnInfoInterface>();
			for (CategoryColumn catCol : implicitCategoryColumns)
			{
				catCol.getColumnUsage().setVisible(true);
				Hierarchy  singleLevelHierarchy = aggregateQueryProperties.createSingleLevelHierarchy(catCol, "column");
				CategoryColumnInfo catColInfo = new CategoryColumnInfo(catCol, singleLevelHierarchy);  
				columnInfoList.add(catColInfo);
			}
			for (MeasureColumn measureCol : implicitMeasureColumns)
			{
				MeasureColumnInfo measureColInfo = new MeasureColumnInfo(measureCol);
				columnInfoList.add(measureColInfo);				
			}
			
			// The column list is category columns followed by measures, so the cell positions
			// written below must follow that same order.
			InternalResult externalResult = new InternalResult(aggregateQueryProperties, columnInfoList);
			for (int dataIdentifierIndex = 0; dataIdentifierIndex < dataItemIdentifierList.size(); dataIdentifierIndex++)
			{
				String dataItemIdentifier = dataItemIdentifierList.get(dataIdentifierIndex);
				MeasureColumn measureColumn = aggregateQueryProperties.getMeasureWithIdentifierName(dataItemIdentifier);
				// Positions 0 and 1 rely on the category factory returning the name column before
				// the format column.
				externalResult.addAggregatedValue(0, dataItemIdentifier);  //Name category
				externalResult.addAggregatedValue(1, measureColumn.getFormatToApplyByClient());  //Format
				// The position starts after the category columns (2 with the two built here) and
				// advances once per implicit measure, whether or not a value was found, which
				// keeps every row aligned with the column list.
				int i = implicitCategoryColumns.size();
				for(MeasureColumn  implicitMeasureColumn : implicitMeasureColumns)
				{					
					Integer cellIndex = hashmapArray[dataIdentifierIndex].get(implicitMeasureColumn.getName());
					if (cellIndex == null)
					{
						//No value for this aggregator; add a missing value.
						externalResult.addAggregatedValue(i,BidataConstants.MISSING_NUMERIC_DOUBLE);
					}
					else
					{
						Object cellValue = internalResult.getCellAt(0L, cellIndex);						
						externalResult.addAggregatedValue(i, cellValue);						
					}
					i++;
				}
			}
			
			// Registered under the template rather than the run copy, so the result's properties
			// lack the per-item measure copies.
			add(_aggregateQueryProperties, externalResult);			
		}
	}
	
	//Prefix in front using the standard BI Server implicit method of
	//	   [ImplicitPrefix]columnName
	
	public static final String  CATEGORYCOLUMN_NAME_PROCEDURAL_IMPLICIT_NAME = RomUtilProceduralQuery.makeBIServerImplicitName("name");
	/**
	 * Implicit-form name of the format category column; the name column above also heads the
	 * histogram result built in gatherSummaryStatistics.
	 */
	public static final String  CATEGORYCOLUMN_NAME_PROCEDURAL_IMPLICIT_FORMAT = RomUtilProceduralQuery.makeBIServerImplicitName("format");
	
	/**
	 * Returns the name column first and the format column second; gatherAggregateStatistics writes
	 * cells 0 and 1 by that position.
	 */
	public static List<CategoryColumn> createProceduralQueryAggregateStatisticsImplicitCategoryColumns(Locale languageLocale, CalculationSupportInfo calculationSupportInfo)
	{
		List<CategoryColumn> proceduralQueryImplicitCategoryColumnList = new ArrayList<CategoryColumn>();
		proceduralQueryImplicitCategoryColumnList.add(new CategoryColumn(CATEGORYCOLUMN_NAME_PROCEDURAL_IMPLICIT_NAME,"name", LasrAggregation.ColumnsProducedWithSummary.AnalysisVariable.getColumnName(), "character","$.",false,"none", calculationSupportInfo.getUniqueIdentifierProvider(), null, null, null, calculationSupportInfo.getDataErrorHandler(), null, false));
		proceduralQueryImplicitCategoryColumnList.add(new CategoryColumn(CATEGORYCOLUMN_NAME_PROCEDURAL_IMPLICIT_FORMAT, CATEGORYCOLUMN_NAME_PROCEDURAL_IMPLICIT_FORMAT, null, "character","$.",false,"none", calculationSupportInfo.getUniqueIdentifierProvider(), null, null, null, calculationSupportInfo.getDataErrorHandler(), null, false));
		return proceduralQueryImplicitCategoryColumnList;
	}
	
	/**
	 * The fixed order is: first each summary output whose isStatistic is true, in enum order and
	 * named from its first BIRD aggregation, then a distinct-count column and a mode column taken
	 * from the LasrAggregation enum. Both the query measures and the output columns come from this
	 * list, so their names and order match.
	 */
	public static List<MeasureColumn> createProceduralQueryAggregateStatisticsImplicitMeasureColumns(Locale languageLocale, CalculationSupportInfo calculationSupportInfo)
	{
		List<MeasureColumn> proceduralQueryImplicitColumnList = new ArrayList<MeasureColumn>();
		//Process the values that came from output
		LasrAggregation.ColumnsProducedWithSummary[] summValueArray = LasrAggregation.ColumnsProducedWithSummary.values();
		for (int index = 0; index < summValueArray.length; index++)
		{
			LasrAggregation.ColumnsProducedWithSummary summValue = summValueArray[index];
			if (summValue.isStatistic())
			{
				String label = LocalizeHelper.getLocalizedToken(summValue.getLabelResourceKey(), languageLocale);
				String name = RomUtilProceduralQuery.makeBIServerImplicitName(summValue.getBIRDAgg(0));
				
				MeasureColumn newMeasure = new MeasureColumn(name, "column", summValue.getClientFormat(), "numeric", label, summValue.getBIRDAgg(0), summValue.getBIRDAgg(0), "none", false, calculationSupportInfo);
				proceduralQueryImplicitColumnList.add(newMeasure);
			}
		}
		
		//Process the values that must be calculated.
		LasrAggregation[] tkcasAggArray = LasrAggregation.values();
		for (int index = 0; index < tkcasAggArray.length; index++)
		{
			LasrAggregation lasrAgg = tkcasAggArray[index];
			switch (lasrAgg)
			{
			case NDISTINCT:
			{
				MeasureColumn newMeasure = new MeasureColumn(RomUtilProceduralQuery.makeBIServerImplicitName("countDistinct"), "column", "COMMA20.2", "numeric", LocalizeHelper.getLocalizedToken(lasrAgg.getLabelResourceKey(), languageLocale), "count", "count", "none", false, calculationSupportInfo);
				// Created with count aggregations and then switched to countDistinct for both
				// execution and applied aggregation; the copy method below carries these two
				// values onto each per-item measure.
				newMeasure.setExecutionAggregation("countDistinct");
				newMeasure.setAppliedAggregation("countDistinct");
				proceduralQueryImplicitColumnList.add(newMeasure);				
			} 
			break;
			case MODE:
			{
				MeasureColumn newMeasure = new MeasureColumn(RomUtilProceduralQuery.makeBIServerImplicitName(lasrAgg.getBIRDAgg(0)), "column", "COMMA20.2", "numeric", LocalizeHelper.getLocalizedToken(lasrAgg.getLabelResourceKey(), languageLocale), lasrAgg.getBIRDAgg(0), lasrAgg.getBIRDAgg(0), "none", false, calculationSupportInfo);
				proceduralQueryImplicitColumnList.add(newMeasure);						
			}
			break;
			// Every other LasrAggregation value adds no column.
			default:
			break;
			}
		}			
		return proceduralQueryImplicitColumnList;		
	}
	
	//For each data item, copy its measure once per implicitly defined aggregation.
	public static List<MeasureColumn> copyProceduralQueryAggregateStatisticsExplicitMeasureColumns(QueryProperties queryProperties, List<String> dataIdentifierList, Locale languageLocale, CalculationSupportInfo calculationSupportInfo)
	{
		// Each copy starts from the data item's own measure, so only its name and its two
		// aggregations change. runQuery only passes identifiers it found as measures in the base
		// query.
		List<MeasureColumn> proceduralQueryExplicitColumnList = new ArrayList<MeasureColumn>();
		List<MeasureColumn> implicitColumns = createProceduralQueryAggregateStatisticsImplicitMeasureColumns(languageLocale, calculationSupportInfo);
		for (String dataItemIdentifier : dataIdentifierList)
		{
			MeasureColumn baseMeasureColumn = queryProperties.getMeasureWithIdentifierName(dataItemIdentifier);
			for (MeasureColumn implicitColumn : implicitColumns)
			{
				// For example, item Sales with implicit name N gives Sales#N;
				// gatherAggregateStatistics depends on this '#' join to map result columns back to
				// items.
				String name = dataItemIdentifier + "#" + implicitColumn.getName();
				MeasureColumn explicitColumn = new MeasureColumn(baseMeasureColumn);
				explicitColumn.setName(name);
				explicitColumn.setAppliedAggregation(implicitColumn.getAppliedAggregation());
				explicitColumn.setExecutionAggregation(implicitColumn.getExecutionAggregation());
				explicitColumn.setForTransfer();
				proceduralQueryExplicitColumnList.add(explicitColumn);
			}
		}
		return proceduralQueryExplicitColumnList;	
	}
	
	/**
	 * Linear search that returns the first entry equal to identifier according to
	 * EqualsUtil.areEquals; returns null when nothing matches or the list is empty.
	 */
	public String getMeasureDetailWithIdentifier(List<String> dataItemIdentifierList, String identifier)
	{
		String result = null;
		
		for (String measureDetail : dataItemIdentifierList)
		{
			if(EqualsUtil.areEquals(measureDetail,identifier))
			{
				return measureDetail;
			} 
		}
		
		return result;
	}
	
	/**
	 * Builds one row per quantitative data item holding its name and its histogram counts from a
	 * LASR summary; nothing is added when the histogram result identifier is null or empty. Unlike
	 * the statistics query, this works from a copy of the full base query.
	 */
	private void gatherSummaryStatistics(List<String> dataItemIdentifierList)
	{
		String resultIdentifier  = _measuredetailsServiceDefinition.getHistogramValuesResultIdentifier();
		if (resultIdentifier != null && resultIdentifier.length() > 0)
		{
			QueryProperties summaryQueryProperties = new QueryProperties(_queryProperties);
			LASRSummaryOptions lasrSummaryOptions;
			LASRVarInfo[] lasrVarInfo = null;

			List<QueryDataElement> queryDataElementList = com.ralnoro.bidata.query.QueryRunnerHelper.buildRelationalQueryDataElementList(summaryQueryProperties);
			List<NamedColumnInterface> referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(summaryQueryProperties);
			
			List<QueryDataElement> queryDataElementList2 = new ArrayList<QueryDataElement>();
			// Keeps only elements whose business item name is one of the screened identifiers,
			// preserving element order.
			for (QueryDataElement queryDataElement : queryDataElementList)
			{
				if (dataItemIdentifierList.contains(queryDataElement.getBusinessItemName()))
				{
					queryDataElementList2.add(queryDataElement);
				}
			}
			queryDataElementList = queryDataElementList2;

			// The sort information and every later step use the filtered element list, so dropped
			// items never reach the summary request.
			LasrSortInformation lasrSortInformation = new LasrSortInformation(summaryQueryProperties, queryDataElementList);
			
			
			BaseQueryRunner baseQueryRunner = new BaseQueryRunner();
			baseQueryRunner.setErrorHandler(summaryQueryProperties.getDataErrorHandler());
			//Use the query's data source as data provider
			baseQueryRunner.setDataProvider(summaryQueryProperties.getDataSource());
			// The referenced columns stay unfiltered; the column set pairs them with the copy's
			// measures and hierarchies.
			ColumnSet lasrColumnSet = new ColumnSet(queryDataElementList,summaryQueryProperties.getMeasureList(), summaryQueryProperties.getHierarchyList(), referencedColumnList);
			//Create needed measure filter columns.
			NamedColumnInterface newMeasureColumn = ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(summaryQueryProperties, lasrColumnSet, false);
			// When a measure filter needs a calculated column, that column is added to the
			// referenced list so the summary request can use it.
			if (newMeasureColumn != null)
			{
				referencedColumnList.add(newMeasureColumn);
			}
			// Read only after the calculated-measure step has run on the same copy.
			Filter filter = summaryQueryProperties.getDataDetailFilter();
			lasrSummaryOptions = LasrQueryRunnerHelper.createLasrSummaryOptions(queryDataElementList, referencedColumnList, filter, baseQueryRunner, summaryQueryProperties, lasrSortInformation);
			lasrSummaryOptions.setSummaryFlags(132);		
			
			// The returned array is indexed by each element's query index; the loop below guards
			// against a null array, a short array and null entries.
			lasrVarInfo = LasrQueryRunnerHelper.fetchSummarizedLasrDataFromOptions(lasrSummaryOptions, queryDataElementList, referencedColumnList, filter, baseQueryRunner,  summaryQueryProperties, lasrSortInformation);					

			//Define columns
			List<ColumnInfoInterface> columnInfoList = new ArrayList<ColumnInfoInterface>();
			CategoryColumn catCol = new CategoryColumn(CATEGORYCOLUMN_NAME_PROCEDURAL_IMPLICIT_NAME,"name", LasrAggregation.ColumnsProducedWithSummary.AnalysisVariable.getColumnName(), "character","$.",false,"none", summaryQueryProperties.getCalculationSupportInfo().getUniqueIdentifierProvider(), null, null, null, summaryQueryProperties.getCalculationSupportInfo().getDataErrorHandler(), null, false);
			catCol.getColumnUsage().setVisible(true);
			Hierarchy  singleLevelHierarchy = summaryQueryProperties.createSingleLevelHierarchy(catCol, "column");
			CategoryColumnInfo catColInfo = new CategoryColumnInfo(catCol, singleLevelHierarchy);  
			columnInfoList.add(catColInfo);
			// Twelve bin columns, Bin0 to Bin11. Histogram count j is written to position j+1, so
			// Bin0 sits at position 1, right after the name column.
			for (int i = 0; i < 12; i++)
			{
				String name = RomUtilProceduralQuery.makeBIServerImplicitName("Bin" + i);
				MeasureColumn newMeasure = new MeasureColumn(name, "column", "COMMA20.", "numeric", null, null, null, "none", false, _queryProperties.getCalculationSupportInfo());
				MeasureColumnInfo measureColInfo = new MeasureColumnInfo(newMeasure);
				columnInfoList.add(measureColInfo);
			}
			
			// Registered under the frequency copy, so the result carries the histogram result
			// identifier as its name.
			InternalResult newResult = new InternalResult(_frequencyQueryProperties, columnInfoList);

			//Store all values as client generated aggregated values
			for (QueryDataElement queryDataElement : queryDataElementList)
			{
				int queryIndex = queryDataElement.getQueryIndex();
				// Only quantitative elements get rows, and an element with no summary info at its
				// query index is left out without an error.
				if (queryDataElement.isUsageQuantitative())
				{
					String name = queryDataElement.getBusinessItemName();
					if (lasrVarInfo != null  && queryIndex < lasrVarInfo.length)
					{
						LASRVarInfo  lasrInfo = lasrVarInfo[queryIndex];
						if (lasrInfo != null)
						{
							// For example, a histogram of [4, 7, 2] writes the name to position 0
							// and 4, 7 and 2 to positions 1, 2 and 3.
							List<Long> freqDistList = MathUtil.createLongList(lasrInfo.getHist());
							newResult.addAggregatedValue(0,name);
							for (int i = 0; i < freqDistList.size(); i++)
							{
								Long freqDist = freqDistList.get(i);
								newResult.addAggregatedValue(i + 1, freqDist);
							}	
						}
					}
				}
			}
			
			add(_frequencyQueryProperties, newResult);						
		}	
	}

	/**
	 * Keeps each requested identifier that is a measure found in the base query and is neither
	 * predefined nor post-aggregate calculated, preserving request order. Each rejected item
	 * records a data error and processing continues. Non-measures and the two unsupported kinds
	 * are warnings; an item reported as a measure but with no measure column is severe. Both
	 * gather steps then run, even when no identifier survives.
	 */
	@Override
	public void runQuery()
	{				
		List<String> requestedDataItemIdentifierList = _measuredetailsServiceDefinition.getInputVariableList();
		List<String> dataItemIdentifierList = new ArrayList<String>();
		for (String requestedDataItemIdentifier : requestedDataItemIdentifierList)
		{
			if (_queryProperties.isMeasure(requestedDataItemIdentifier))  //Must be a measure.
			{
				MeasureColumn measureColumn = _queryProperties.getMeasureWithIdentifierName(requestedDataItemIdentifier);
				if (measureColumn != null)
				{										
					if (RomUtil.isPredefinedDataItem(requestedDataItemIdentifier, _queryProperties.getRomDataDefinition()))
					{
						_queryProperties.getDataErrorHandler().addError(new DataError(ErrorLevel.Warn, ErrorType.invalidDataItemsForQuery, new Exception("Pre defined data items are not supported." + requestedDataItemIdentifier)));							
						// continue skips the add below, so the item is left out of both results.
						continue;							
					}
					if (RomUtil.isPostAggregateCalculatedDataItem(requestedDataItemIdentifier, _queryProperties.getRomDataDefinition(), _queryProperties.getDataItemResolutionInfo()))
					{
						_queryProperties.getDataErrorHandler().addError(new DataError(ErrorLevel.Warn, ErrorType.invalidDataItemsForQuery, new Exception("Post aggregate calculated data items are not supported." + requestedDataItemIdentifier)));							
						continue;							
					}
					dataItemIdentifierList.add(requestedDataItemIdentifier);
				}
				else
				{
					_queryProperties.getDataErrorHandler().addError(new DataError(ErrorLevel.Severe, ErrorType.invalidDataItemsForQuery, new Exception("The requested data item is not found in the query." + requestedDataItemIdentifier)));		
				}
			}
			else
			{				
				_queryProperties.getDataErrorHandler().addError(new DataError(ErrorLevel.Warn, ErrorType.invalidDataItemsForQuery, new Exception("The requested item is not a measure and has been dropped from the analysis." + requestedDataItemIdentifier)));			
			}
		}
		// Statistics are gathered and added before histograms, which fixes the order in which the
		// two results are added.
		gatherAggregateStatistics(dataItemIdentifierList);
		gatherSummaryStatistics(dataItemIdentifierList);
	}
}
