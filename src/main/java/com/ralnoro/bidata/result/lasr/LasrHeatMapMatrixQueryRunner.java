/*
 * Builds a heat map matrix as a multi-result: for each valid cell definition it creates a separate
 * heat map query and runs it with LasrHeatMapQueryRunner. The constructor does all the setup. It
 * reads the shared matrix settings, optionally runs one rank query per category variable to get
 * row and column filters, then builds and adds each cell's query. Along the way it records the
 * cell result names and bin-info result names in two lists. initialize() must come later because
 * it reads those lists: it keeps only results whose names are in the cell list, then merges the
 * matching bin-info results into one deduplicated bin result, which it adds last.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.HierarchyCategoryColumnIdentifier;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.binning.BinType;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.heatmap.BoundaryRelationship;
import com.ralnoro.bidata.query.heatmap.CellDefinition;
import com.ralnoro.bidata.query.heatmap.HeatMapDefinition;
import com.ralnoro.bidata.query.heatmap.HeatMapHelper;
import com.ralnoro.bidata.query.heatmap.HeatMapMatrixDefinition;
import com.ralnoro.bidata.query.heatmap.RangeBoundaryColumn;
import com.ralnoro.bidata.query.procedural.AxisSortInstantiatorInterface;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumnSet;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.sort.AxisSortDefinition;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.InternalMultiResult;
import com.ralnoro.bidata.result.rank.RankHelper;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.Rom.RomUtilProceduralQuery;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A class used to create a multi-result product that contains multiple heatmap
 * cells result.
 */
public class LasrHeatMapMatrixQueryRunner extends InternalMultiResult {

	/**
	 * Guards initialize() so that filtering the results and merging the bin info happen only once;
	 * later calls do nothing.
	 */
	private boolean _initialized = false;
	private QueryProperties _queryProperties= null;
	/**
	 * Result identifiers of the valid cells, in matrix order; initialize() keeps a result only
	 * when its name matches one of these, ignoring case.
	 */
	private List<String> _cellDefinitionList = new ArrayList<>();
  /**
   * Names of the form "<cell id>#binInfoResultDefinition". They are filled only when the matrix
   * defines a variable info result, and initialize() uses them to pick the bin-info results it
   * merges.
   */
  private List<String> _binDefinitionList = new ArrayList<>();
	private HeatMapMatrixDefinition _heatMapMatrixDefinition = null;
  /**
   * Localization key for the label of each cell's dominant event column, resolved with the client
   * locale.
   */
  private static String DOMINANT_LOCALIZE_TOKEN="heatmap.dominant.event.txt";
	
	/**
	 * Constructor that accepts query properties with a heat map matrix definition.
	 * 
	 * @param queryProperties
	 */
	public LasrHeatMapMatrixQueryRunner(QueryProperties queryProperties) {
		
		_queryProperties = queryProperties;
		// Every cell shares this definition's bin count, bin type, aggregated measure, cluster
		// count and category item, which are read once before the loop.
		_heatMapMatrixDefinition = ProceduralQueryFactory.getHeatMapMatrixDefinition(queryProperties);
		List<CellDefinition> cellDefinitionList = _heatMapMatrixDefinition.getCellDefinitionList();
		
		// cache data from heat map matrix
		int binCount = _heatMapMatrixDefinition.getBinCount();
		BinType binType = _heatMapMatrixDefinition.getBinType();
		String heatIndexVariable = _heatMapMatrixDefinition.getAggregatedMeasure();
		
		// Starts empty, so when no category rank is defined the containsKey checks below are false
		// and no rank filters are added.
		Map<String, RankForGroupBy> identifierToRankForGroupByMap = new LinkedHashMap<>();
		if (_heatMapMatrixDefinition.isCategoryRankDefined()) {
			// The rank queries run here, before any cell query is built, because each cell's data
			// detail filters come from their results.
			identifierToRankForGroupByMap = prepareCategoryRanks(_heatMapMatrixDefinition, _queryProperties);			
		}

		int clusterCount = _heatMapMatrixDefinition.getClusterCount();
		
		// create a query for each cell definition
		for (CellDefinition cellDefinition : cellDefinitionList) {
			
			// An invalid cell gets no query and no entry in _cellDefinitionList, so nothing for it
			// survives initialize().
			if (cellDefinition.isValid()) {
				HeatMapDefinition heatMapDefinition = new HeatMapDefinition();
				
				heatMapDefinition.setIsDefined(true);
				heatMapDefinition.setClusterCount(clusterCount);
				heatMapDefinition.setBinCount(binCount, queryProperties.getDataErrorHandler());
								
				String columnVariableIdentifier = cellDefinition.getColumnVariableIdentifier(queryProperties.getRomDataDefinition());
				String rowVariableIdentifier = cellDefinition.getRowVariableIdentifier(queryProperties.getRomDataDefinition());
				
				// Each cell gets its own QueryProperties, built from the caller's. The name set
				// next is the result name that initialize() later matches against
				// _cellDefinitionList.
				QueryProperties cellQuery = new QueryProperties(queryProperties);
				cellQuery.setProceduralQueryDefinition(heatMapDefinition);
				cellQuery.setName(cellDefinition.getResultDefinitionIdentifier());
				// All measure items are hidden; the heat value comes from the aggregated measure
				// passed to setHeatIndexVariable further down.
				cellQuery.hideAllMeasureItems();
				
				// Only the column variable, the row variable and the optional category item stay
				// visible after hideAllHierarchyItemsExceptThoseInList below.
				List<String> identifiersToKeepList = new ArrayList<>();
				identifiersToKeepList.add(columnVariableIdentifier);
				identifiersToKeepList.add(rowVariableIdentifier);
				
				// If the ranking was defined, then it was turned into a data detail filter in a previous query and thus
				// needs to be added to the filters when running for each heatmap grid.
				if (identifierToRankForGroupByMap.containsKey(columnVariableIdentifier)) {
					RankForGroupBy rankForGroupBy = identifierToRankForGroupByMap.get(columnVariableIdentifier);
					Filter columnVariableFilter = rankForGroupBy.getFilter();
					cellQuery.addDataDetailFilter(columnVariableFilter);
				}
				// If a cell uses the same identifier on both axes, the same rank filter is added
				// twice, once by each check.
				if (identifierToRankForGroupByMap.containsKey(rowVariableIdentifier)) {
					RankForGroupBy rankForGroupBy = identifierToRankForGroupByMap.get(rowVariableIdentifier);
					Filter rowVariableFilter = rankForGroupBy.getFilter();
					cellQuery.addDataDetailFilter(rowVariableFilter);
				}
				
				if (_heatMapMatrixDefinition.getCategoryDataItemIdentifier() != null) {
					identifiersToKeepList.add(_heatMapMatrixDefinition.getCategoryDataItemIdentifier());
				}
				
				// Only consider the list of identifiers to keep
				cellQuery.hideAllHierarchyItemsExceptThoseInList(identifiersToKeepList);

				// The cell's result identifier serves both as the primary data definition
				// identifier and as the cell query's name.
				heatMapDefinition.setPrimaryDataDefinitionIdentifier(cellDefinition.getResultDefinitionIdentifier());
				_cellDefinitionList.add(cellDefinition.getResultDefinitionIdentifier());
        
        if(_heatMapMatrixDefinition.getVariableInfoResultDefinition()!=null) {
          // For a cell whose identifier is "c1", this gives "c1#binInfoResultDefinition".
          String variableInfoResultIdentifier = cellDefinition.getResultDefinitionIdentifier() + "#" + "binInfoResultDefinition";
          heatMapDefinition.setVariableInfoDataDefinitionIdentifier(variableInfoResultIdentifier);
          _binDefinitionList.add(variableInfoResultIdentifier);
        }

				heatMapDefinition.setBinType(binType);
				heatMapDefinition.setDataItemIdentifierOnColumnAxis(columnVariableIdentifier);
				heatMapDefinition.setDataItemIdentifierOnRowAxis(rowVariableIdentifier);
				heatMapDefinition.setCategoryDataItemIdentifier(_heatMapMatrixDefinition.getCategoryDataItemIdentifier());
				// The four variable info columns of the matrix are passed under fixed keys, so
				// every cell reads bin information from the same columns.
				heatMapDefinition.setVariableInfoColumn("variableName", _heatMapMatrixDefinition.getVariableNameColumn());
				heatMapDefinition.setVariableInfoColumn("lowerBound", _heatMapMatrixDefinition.getBinStartColumn());				
				heatMapDefinition.setVariableInfoColumn("binWidth", _heatMapMatrixDefinition.getBinWidthColumn());
				heatMapDefinition.setVariableInfoColumn("binCount", _heatMapMatrixDefinition.getBinCountColumn());
				
				heatMapDefinition.setHeatIndexVariable(heatIndexVariable);

				// Boundary columns are looked up by the column variable's own or synthetic
				// identifier. Each of the four range columns is set only when it resolves to a
				// non-null value, and if there is no relationship the column axis gets no bounds
				// at all.
				BoundaryRelationship columnBoundaryRelationship = _heatMapMatrixDefinition.getBoundaryRelationship(cellDefinition.getColumnVariableOrSyntheticIdentifier(), queryProperties.getRomDataDefinition());
				if (columnBoundaryRelationship != null) {
					RangeBoundaryColumn upperBoundColumn = columnBoundaryRelationship.getUpperBoundRangeBoundaryColumn(queryProperties.getRomDataDefinition(), queryProperties.getDataItemResolutionInfo(), "column");
					if (upperBoundColumn != null) {
						heatMapDefinition.setColumnAxisDataItemUpperBound(upperBoundColumn);
					}
					RangeBoundaryColumn lowerBoundColumn = columnBoundaryRelationship.getLowerBoundRangeBoundaryColumn(queryProperties.getRomDataDefinition(), queryProperties.getDataItemResolutionInfo(),"column");
					if (lowerBoundColumn != null) {
						heatMapDefinition.setColumnAxisDataItemLowerBound(lowerBoundColumn);
					}
          RangeBoundaryColumn centerColumn = columnBoundaryRelationship.getCenterRangeBoundaryColumn(queryProperties.getRomDataDefinition(), queryProperties.getDataItemResolutionInfo(),"column");
					if (centerColumn != null) {
						heatMapDefinition.setColumnAxisDataItemRangeCenter(centerColumn);
					}
          RangeBoundaryColumn widthColumn = columnBoundaryRelationship.getWidthRangeBoundaryColumn(queryProperties.getRomDataDefinition(), queryProperties.getDataItemResolutionInfo(),"column");
					if (widthColumn != null) {
						heatMapDefinition.setColumnAxisDataItemBinWidth(widthColumn);
					}
				}
				
				// Same lookup for the row axis, with each boundary column resolved using the "row"
				// axis argument.
				BoundaryRelationship rowBoundaryRelationship = _heatMapMatrixDefinition.getBoundaryRelationship(cellDefinition.getRowVariableOrSyntheticIdentifier(), queryProperties.getRomDataDefinition());
				if (rowBoundaryRelationship != null) {
					RangeBoundaryColumn upperBoundColumn = rowBoundaryRelationship.getUpperBoundRangeBoundaryColumn(queryProperties.getRomDataDefinition(), queryProperties.getDataItemResolutionInfo(),"row");
					if (upperBoundColumn != null) {
						heatMapDefinition.setRowAxisDataItemUpperBound(upperBoundColumn);
					}
					RangeBoundaryColumn lowerBoundColumn = rowBoundaryRelationship.getLowerBoundRangeBoundaryColumn(queryProperties.getRomDataDefinition(), queryProperties.getDataItemResolutionInfo(),"row");
					if (lowerBoundColumn != null) {
						heatMapDefinition.setRowAxisDataItemLowerBound(lowerBoundColumn);
					}
          RangeBoundaryColumn centerColumn = rowBoundaryRelationship.getCenterRangeBoundaryColumn(queryProperties.getRomDataDefinition(), queryProperties.getDataItemResolutionInfo(),"row");
					if (centerColumn != null) {
						heatMapDefinition.setRowAxisDataItemRangeCenter(centerColumn);
					}
          // The row width column is resolved with the "row" axis argument, like the other
          // three row lookups.
          RangeBoundaryColumn widthColumn = rowBoundaryRelationship.getWidthRangeBoundaryColumn(queryProperties.getRomDataDefinition(), queryProperties.getDataItemResolutionInfo(),"row");
					if (widthColumn != null) {
						heatMapDefinition.setRowAxisDataItemBinWidth(widthColumn);
					}
				}
				
				cellQuery.setLabel(HeatMapHelper.getLabelForResult(queryProperties,columnVariableIdentifier, rowVariableIdentifier));

				// When the definition supplies an axis sort for this cell's data, that sort
				// replaces the axis sort in the cell query's own sort definition.
				if (heatMapDefinition instanceof AxisSortInstantiatorInterface) {
					AxisSortInstantiatorInterface axisSortInstantiator = (AxisSortInstantiatorInterface) heatMapDefinition;
					AxisSortDefinition axisSortDefinition = axisSortInstantiator.getAxisSortDefinition(cellQuery.getRomDataDefinition());
					if (axisSortDefinition != null) {
						QuerySortDefinition sortDefinition = cellQuery.getSortDefinition();
						sortDefinition.replaceAxisSort(axisSortDefinition);
					}
				}
				
				
				// The two preparation calls run only when addColumnforCustomOrUDFSorting returns
				// true, with user-defined format preparation done before the custom sort.
				if (cellQuery.addColumnforCustomOrUDFSorting()) {
					cellQuery.prepareForUnformattedUserDefinedFormatSort();
					cellQuery.prepareForCustomSort();
				}
				
        // Must run before the runner is created below, so that the definition the cell query
        // carries already holds its synthetic columns.
        setupRotatedEventColumnForHeatmapCell(cellDefinition, heatMapDefinition,_heatMapMatrixDefinition.getDominantEventPrefix());
				
				// Each cell is run by its own LasrHeatMapQueryRunner
				InternalMultiResult heatMapResult = new LasrHeatMapQueryRunner(cellQuery);
				// Each cell query is registered together with its runner; initialize() later reads
				// them back by index.
				add(cellQuery, heatMapResult);
			}
			
		}
		
	}

	/**
	 * Execute a query for each category data item used by the cell definitions.
	 * 
	 * @param heatMapMatrixDefinition
	 * @param queryProperties
	 * @return A mapping from data item identifier to a rank for group by instance, storing the rank filter and how it was
	 * determined to be the rank filter.
	 */
	private Map<String, RankForGroupBy> prepareCategoryRanks(HeatMapMatrixDefinition heatMapMatrixDefinition,
			QueryProperties queryProperties) {

		// LinkedHashMap keeps the ranked identifiers in the order they first appear in the cells.
		Map<String, RankForGroupBy> identifierToRankForGroupByMap = new LinkedHashMap<>();
		
		List<CellDefinition> cellDefinitionList = heatMapMatrixDefinition.getCellDefinitionList();
		// Template query for every per-variable rank query: it gets a new RankDefinition and the
		// condensed rank filter taken from the caller's properties.
		QueryProperties masterCategoryRankQuery = new QueryProperties(queryProperties);

	  Filter condensedRankFilter = RankHelper.gatherCondensedRankFilter(queryProperties);

	  // modify the filters on this rank query to add in condensed rank filter
	  masterCategoryRankQuery.setRankDefinition(new RankDefinition());
	  masterCategoryRankQuery.addDataDetailFilter(condensedRankFilter);

		// The set removes duplicates, so a variable used by several cells is ranked only once; for
		// example, cells (A,B) and (A,C) lead to rank queries for A, B and C.
		LinkedHashSet<String> dataItemIdentifiersToFindRanksSet = new LinkedHashSet<>();

		// Collect all of the individual data item identifiers to find ranks for
		for (CellDefinition cellDefinition : cellDefinitionList) {
			if (cellDefinition.isValid()) {
				String columnVariableIdentifier = cellDefinition.getColumnVariableIdentifier(queryProperties.getRomDataDefinition());
				String rowVariableIdentifier = cellDefinition.getRowVariableIdentifier(queryProperties.getRomDataDefinition());
				
				// A variable is ranked only when a category column list is found under its
				// identifier; cells using other identifiers get no rank filter for that axis.
				if (queryProperties.getCategoryColumnListWithIdentifierName(columnVariableIdentifier) != null) {
					dataItemIdentifiersToFindRanksSet.add(columnVariableIdentifier);
				}
				
				if (queryProperties.getCategoryColumnListWithIdentifierName(rowVariableIdentifier) != null) {
					dataItemIdentifiersToFindRanksSet.add(rowVariableIdentifier);
				}
			}
		}
	
		List<String> dataItemIdentifiersToFindRankList = new ArrayList<>();
		dataItemIdentifiersToFindRankList.addAll(dataItemIdentifiersToFindRanksSet);
		
		// Determine the rank for each requested category variable.
	    for (String dataItemIdentifier : dataItemIdentifiersToFindRankList) {
			
			// Set up the parameters to get the category ranking filter.
			String measureIdentifier = heatMapMatrixDefinition.getAggregatedMeasure();
			// Asks for the top N groups of the variable by the aggregated measure, descending,
			// where N is the matrix's category rank count. There is no "other" group, ties are not
			// included, the values are not percentages and are unformatted.
			double userSpecifiedNumber = Double.valueOf(heatMapMatrixDefinition.getCategoryRankCount());
			String direction = "descending";
			boolean formatted = false;
			boolean computeOther = false;
			boolean includeTies = false;
			boolean isPercentage = false;
			List<HierarchyCategoryColumnIdentifier> groupByList = new ArrayList<>();
			HierarchyCategoryColumnIdentifier hierararchyCategoryColumnIdentifier = new HierarchyCategoryColumnIdentifier(dataItemIdentifier, dataItemIdentifier);
			groupByList.add(hierararchyCategoryColumnIdentifier);
			
			RankForGroupBy rankForGroupBy = RankForGroupBy.getInstanceForRankWithGroupBys(measureIdentifier, userSpecifiedNumber, direction, formatted, computeOther, includeTies, groupByList, isPercentage);
			QueryProperties dataItemRankQuery = new QueryProperties(masterCategoryRankQuery);
			// The constructor later reads each stored RankForGroupBy's filter with getFilter and
			// adds it to the cell queries that use this variable.
			RankHelper.runQueryToDetermineFilterForRank(dataItemRankQuery, rankForGroupBy);
			identifierToRankForGroupByMap.put(dataItemIdentifier, rankForGroupBy);
		}
		
		return identifierToRankForGroupByMap;
	}


	/**
	 * Attaches the rotated-category and rotated-dominant-category column sets, the dominant event
	 * prefix and the dominant event column to the cell's definition. Any of the column objects may
	 * be null when no synthetic name resolves for that purpose.
	 */
	private void setupRotatedEventColumnForHeatmapCell(CellDefinition cellDefinition, HeatMapDefinition heatMapDefinition,String dominantEventPrefix ) {
		
		GenericSyntheticColumnSet genericSyntheticColumnSet = getGenericSyntheticColumnSet(cellDefinition.getResultDefinitionIdentifier(),"rotatedCategory");
		heatMapDefinition.setRotatedCategorySyntheticColumnSet(genericSyntheticColumnSet);
		
		genericSyntheticColumnSet = getGenericSyntheticColumnSet(cellDefinition.getResultDefinitionIdentifier(),"rotatedDominantCategory");
		heatMapDefinition.setRotatedDominantCategorySyntheticColumnSet(genericSyntheticColumnSet);
		
		heatMapDefinition.setDominantEventPrefix(dominantEventPrefix);
		// The label is localized with the locale of the matrix query properties, not the cell
		// copy, and is shown with the COMMA20. format.
		String label =LocalizeHelper.getLocalizedToken(LasrHeatMapMatrixQueryRunner.DOMINANT_LOCALIZE_TOKEN,_queryProperties.getClientLocale());
		String format = "COMMA20.";
		GenericSyntheticColumn genericSyntheticColumn = getGenericSyntheticColumn(cellDefinition.getResultDefinitionIdentifier(),"dominantEvent",label,format);
		heatMapDefinition.setDominantEventColumn(genericSyntheticColumn);
	}



	/**
	 * Looks up a synthetic column set name in the data definition by purpose and cell result
	 * identifier. It returns null when no name is found, and the caller passes that null straight
	 * into the heat map definition.
	 */
	public GenericSyntheticColumnSet getGenericSyntheticColumnSet(String resultDefinitionIdentifier, String purpose ) {
		GenericSyntheticColumnSet genericSyntheticColumnSet= null;
		String name=  RomUtilProceduralQuery.getSyntheticColumnSetName(_queryProperties.getRomDataDefinition(), purpose, resultDefinitionIdentifier);
		if(name!=null) {
			genericSyntheticColumnSet = new GenericSyntheticColumnSet(name, purpose);
		}
		return genericSyntheticColumnSet;
	}

	/**
	 * Like getGenericSyntheticColumnSet but for a single column, built as a double categorical on
	 * the column axis with no group; it returns null when no name resolves.
	 */
	public GenericSyntheticColumn getGenericSyntheticColumn(String resultDefinitionIdentifier, String purpose,String label, String format ) {
		GenericSyntheticColumn genericSyntheticColumn= null;
		String name=  RomUtilProceduralQuery.getSyntheticColumnName(_queryProperties.getRomDataDefinition(), purpose, resultDefinitionIdentifier );
		String group=null;
		String axis = "column";
		if(name!=null) {
      genericSyntheticColumn = GenericSyntheticColumn.getInstanceForDoubleCategorical(name, label, format, group,purpose,  axis);
		}
		return genericSyntheticColumn;
	}

	@Override
	public void initialize() {
		if (!_initialized) {
			super.initialize();
			
			// The results and their properties are copied into local lists by index before
			// clearAllResults, because the re-adding loops read from these copies.
			List<InternalResultInterface> resultList = new ArrayList<>();
			List<QueryProperties> queryPropertiesList = new ArrayList<>();
			for (int resultIndex = 0; resultIndex < super.getResultCount(); resultIndex++) {
				resultList.add(super.getInternalResult(resultIndex));
				queryPropertiesList.add(super.getQueryProperties(resultIndex));
			}
			
			super.clearAllResults();
			
			for (int resultIndex = 0; resultIndex < resultList.size(); resultIndex++) {
				InternalResultInterface result = resultList.get(resultIndex);
				QueryProperties queryProperties = queryPropertiesList.get(resultIndex);
				// Only cell results are re-added here, in their original order. Bin-info results
				// are left out and examined again from the copies in the next loop.
				if (CollectionUtil.isIdentifierInListIgnoreCase(result.getName(), _cellDefinitionList)) {
					add(queryProperties, result);
				}
			}
      
      List<InternalResultInterface> variableInfoResultList = new ArrayList<>();
      for (int resultIndex = 0; resultIndex < resultList.size(); resultIndex++) {
        InternalResultInterface result = resultList.get(resultIndex);
				QueryProperties queryProperties = queryPropertiesList.get(resultIndex);
				if (CollectionUtil.isIdentifierInListIgnoreCase(result.getName(), _binDefinitionList)) {
					variableInfoResultList.add(result);
				}
      }
      // The merged bin result is added after all cell results, so it is always the last entry.
      possiblyAddVariableInfoResultDefinition(variableInfoResultList);

			// The flag is set only after both the filtering and the merge have finished.
			_initialized = true;
		}
	}

  /**
   * Does nothing when the matrix has no variable info result definition. When one exists, a bin
   * result with four columns is always added, and it has no rows if the list is empty or no row
   * qualifies.
   */
  public void possiblyAddVariableInfoResultDefinition(List<InternalResultInterface> variableInfoResultList) {
    if(_heatMapMatrixDefinition.getVariableInfoResultDefinition()!=null) {
      SimpleInternalResult binInfoResult = new SimpleInternalResult(_queryProperties,_heatMapMatrixDefinition.getVariableInfoResultDefinition());
      ColumnInfoInterface variableNameColumnInfo = _heatMapMatrixDefinition.getVariableNameColumn();
      ColumnInfoInterface binStartColumnInfo = _heatMapMatrixDefinition.getBinStartColumn();				
      ColumnInfoInterface binWidthColumnInfo = _heatMapMatrixDefinition.getBinWidthColumn();
      ColumnInfoInterface binCountColumnInfo = _heatMapMatrixDefinition.getBinCountColumn();
      
      SimpleColumnResult variableNameColumn = new SimpleColumnResult(variableNameColumnInfo);
      binInfoResult.addColumn(variableNameColumn);
      SimpleColumnResult binStartColumn = new SimpleColumnResult(binStartColumnInfo);
      binInfoResult.addColumn(binStartColumn);
      SimpleColumnResult binWidthColumn = new SimpleColumnResult(binWidthColumnInfo);
      binInfoResult.addColumn(binWidthColumn);
      SimpleColumnResult binCountColumn = new SimpleColumnResult(binCountColumnInfo);
      binInfoResult.addColumn(binCountColumn);
      
      // The first cell to report a variable wins: if cells (X,Y) and (X,Z) both report X, only X's
      // row from the (X,Y) cell is kept.
      Set<String> variableNamesAddedToResultSet = new LinkedHashSet<>();
    
      for (InternalResultInterface cellVariableResultInfo : variableInfoResultList) {
        long rowCount = cellVariableResultInfo.getTotalRowCount();
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
          // All four column indexes must be found (index >= 0) in the cell's result, otherwise the
          // row is skipped.
          int variableNameIndex = ResultHelper.getColumnIndexForIdentifier(variableNameColumnInfo.getName(), cellVariableResultInfo);
          int binStartIndex = ResultHelper.getColumnIndexForIdentifier(binStartColumnInfo.getName(), cellVariableResultInfo);
          int binWidthIndex = ResultHelper.getColumnIndexForIdentifier(binWidthColumnInfo.getName(), cellVariableResultInfo);
          int binCountIndex = ResultHelper.getColumnIndexForIdentifier(binCountColumnInfo.getName(), cellVariableResultInfo);
          
          if (variableNameIndex >= 0 && binStartIndex >= 0 && binWidthIndex >= 0 && binCountIndex >= 0) {
            Object variableName = cellVariableResultInfo.getCellAt(rowIndex, variableNameIndex);
            Object binStart = cellVariableResultInfo.getCellAt(rowIndex, binStartIndex);
            Object binWidth = cellVariableResultInfo.getCellAt(rowIndex,binWidthIndex);
            Object binCount = cellVariableResultInfo.getCellAt(rowIndex,binCountIndex );
            
            // Each variable's bin information is added only once
            if (variableName instanceof String && binStart instanceof Double && binWidth instanceof Double && binCount instanceof Double) {
              if (!variableNamesAddedToResultSet.contains(variableName)) {
                variableNamesAddedToResultSet.add((String) variableName);
                variableNameColumn.addColumnData(variableName);
                binStartColumn.addColumnData(binStart);
                binWidthColumn.addColumnData(binWidth);
                binCountColumn.addColumnData(binCount);
              }
            }
          }	
        }
      }
      // The merged result is registered under the matrix's own query properties, not under any
      // cell's.
      add(_queryProperties,binInfoResult);
    }
  }

}
