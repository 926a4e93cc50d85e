/*
 * Runs a LASR box plot query and publishes it as three named internal results: inner values,
 * binned high outliers and binned low outliers, all built from the same fetched LASRBoxPlotInfo
 * array and options. initialize prepares the query properties, builds the query data elements and
 * referenced columns, cleans the filter, fetches the box plot data once and then adds one
 * LasrBoxPlotInfoToInternalResult per data set. Each result is named by the box plot definition
 * that the query properties yield.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.boxplot.BoxPlotDefinition;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.BoxPlotDataSet;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.sort.LasrSortInformation;
import com.ralnoro.bidata.result.multiResult.InternalMultiResult;
import com.ralnoro.lasr.LASRBoxPlotOptions;
import com.ralnoro.lasr.messages.LASRBoxPlotInfo;

import java.util.List;

public class LasrBoxPlotQueryRunner extends InternalMultiResult {
	
	/**
	 * The error handler from the properties goes to the multi-result; the properties must be
	 * non-null.
	 */
	public LasrBoxPlotQueryRunner(QueryProperties queryProperties) {
		super(queryProperties.getDataErrorHandler());
		_queryProperties = queryProperties;
		
	}
	/**
	 * Runs once; a stop request returns before _initialized is set, so a later call checks again.
	 */
	public void initialize() {
		
		if(!_initialized) {
			if(QueryHelper.shouldQueryStopExecution(_queryProperties)) {
				return;
			}
			// The rank filter is added before any element, column set or filter is built from the
			// properties.
			final Filter rankFilter = _queryProperties.getDetailFilterRepresentingAllRanks();
			_queryProperties.addDetailFilterToDataAndBrush(rankFilter);
			QueryProperties queryProperties = _queryProperties; 
			_queryProperties.addMeasureIfNoneAndHierarchiesExist();
			
			// Applied aggregations are cleared on every measure before the element list is built
			// from those measures.
			changeAppliedAggregationsToMissing(queryProperties);
			
			_queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(queryProperties);
			 _referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(queryProperties);
			 ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList,queryProperties.getMeasureList(),queryProperties.getHierarchyList(), _referencedColumnList);
			 
			 ExpressionHelper.cleanFilterForUsage(queryProperties.getDataDetailFilter(),queryProperties,lasrColumnSet,queryProperties.getDataErrorHandler());
			 
			 NamedColumnInterface newMeasureColumn = ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(queryProperties,lasrColumnSet,false);
			 if(newMeasureColumn!=null) {
				 _referencedColumnList.add(newMeasureColumn);
				 
			 }
			 
			Filter filter = queryProperties.getDataDetailFilter();
			_lasrSortInformation = new LasrSortInformation(queryProperties, _queryDataElementList);
            LASRBoxPlotOptions lasrBoxPlotOptions = LasrQueryRunnerHelper.createLasrBoxPlotOptions(queryProperties,_queryDataElementList,_referencedColumnList,filter);
            
            LASRBoxPlotInfo[] lasrBoxPlotInfoArray = LasrQueryRunnerHelper.fetchBoxPlotDataFromOptions(queryProperties,lasrBoxPlotOptions);
            
            // A null fetch adds no result, but the runner is still marked initialized.
            if(lasrBoxPlotInfoArray!=null ) {
            	String boxPlotName = getBoxPlotName(queryProperties,BoxPlotDataSet.innerValues);
            	// Each data set gets its own converter over the same info array and options; only
            	// the name and the BoxPlotDataSet argument differ.
            	LasrBoxPlotInfoToInternalResult lasrBoxPlotToInternalResult = new LasrBoxPlotInfoToInternalResult(boxPlotName,lasrBoxPlotInfoArray,_queryDataElementList,queryProperties, lasrBoxPlotOptions, BoxPlotDataSet.innerValues);
            	add(queryProperties, lasrBoxPlotToInternalResult);
            	
            	boxPlotName = getBoxPlotName(queryProperties,BoxPlotDataSet.binnedHighOutliers);
            	lasrBoxPlotToInternalResult = new LasrBoxPlotInfoToInternalResult(boxPlotName,lasrBoxPlotInfoArray,_queryDataElementList,queryProperties, lasrBoxPlotOptions, BoxPlotDataSet.binnedHighOutliers);
            	add(queryProperties, lasrBoxPlotToInternalResult);
            	
            	boxPlotName = getBoxPlotName(queryProperties,BoxPlotDataSet.binnedLowOutliers);
            	lasrBoxPlotToInternalResult = new LasrBoxPlotInfoToInternalResult(boxPlotName,lasrBoxPlotInfoArray,_queryDataElementList,queryProperties, lasrBoxPlotOptions, BoxPlotDataSet.binnedLowOutliers);
            	add(queryProperties, lasrBoxPlotToInternalResult);
            	
            	
            	
            	
            	
            }
		}
		
		_initialized = true;
		
		
	}
	
	/**
	 * Returns the definition's identifier for the data set, or an empty string when the properties
	 * or the box plot definition are null.
	 */
	public String getBoxPlotName(QueryProperties queryProperties, BoxPlotDataSet boxplotDataSet) {
		String result = "";
		if(queryProperties!=null) {
			BoxPlotDefinition boxPlotDefinition = ProceduralQueryFactory.getBoxPlotDefinition(queryProperties);
			if(boxPlotDefinition!=null) {
				result = boxPlotDefinition.getDataDefinitionIdentifier(boxplotDataSet);
				
			}
		}
		
		return result;
	}
	 private boolean _initialized = false;
	 private QueryProperties _queryProperties;
	 
	 protected List<QueryDataElement> _queryDataElementList = null;
	 protected List<NamedColumnInterface> _referencedColumnList = null;
	 
	 private LasrSortInformation _lasrSortInformation = null;

		
	 /**
	  * Sets the applied aggregation of every non-null measure to an empty string; a null measure
	  * list is ignored.
	  */
	 public void changeAppliedAggregationsToMissing(QueryProperties queryProperties) {
		 List<MeasureColumn> measureColumnList = queryProperties.getMeasureList();
			
		 if(measureColumnList!=null) {
			for(MeasureColumn measureColumn : measureColumnList) {
				 if(measureColumn!=null) {
						measureColumn.setAppliedAggregation("");
						
					}
			 }
		 }
			
	 }

}
