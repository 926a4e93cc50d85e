/*
 * Builds a hierarchical network diagram on the LASR server, where nodes are the values of each
 * visible hierarchy level and links join each value to the values of the next level below it.
 * getResults either rebuilds from a cached entry or runs a fixed chain of steps, and the chain
 * stops at the first step that returns false. transformToFromToTable fills the parallel level
 * lists (BI names, labels, column names, formats, lengths) that every later step indexes by level.
 * The node steps key nodePropMap by "value(levelLabel)" and the link steps key linkPropMap by
 * "fromKey_toKey". A link is added only when both of its endpoint nodes already exist, so node
 * aggregation has to run before link aggregation.
 */
package com.ralnoro.bidata.result.lasr.networkdiagram;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.EnumLasrStatus;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.externalGeo.GeoExternalDefinition;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.lasr.LasrAggregation;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.externalGeo.GeoExternalQueryRunner;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRDistinctCountOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRGroupByOptions;
import com.ralnoro.lasr.LASRScoringOptions;
import com.ralnoro.lasr.messages.LASRAggregateInfo;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.lasr.messages.LASRGroupByInfo;
import com.ralnoro.lasr.messages.LASRScoringInfo;
import com.ralnoro.lasr.messages.TKTab;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class LasrHierarchicalNetworkDiagramQueryRunner extends LasrNetworkDiagramQueryRunner {
	private LASRFetchInfo[] detailTable=null;
	public LasrHierarchicalNetworkDiagramQueryRunner(QueryProperties queryProperties) {
		super(queryProperties);
		// Replaces the inherited definition with the network-diagram definition built from the
		// same query properties, so the hierarchy, level count and detailed-link flags are read
		// from it in every later step.
		_definition = ProceduralQueryFactory.getNetworkDiagramDefinition(_queryProperties);
	}
	
	@Override
	protected boolean getResults(GeneratedTableCache cache) {
		boolean success = true;
		// A non-null cache entry means the results are rebuilt from the cache, the chain is
		// skipped and success stays true. Otherwise the steps run in order and && stops at the
		// first one that returns false.
		if (_entry != null) {
			createResultsFromCache();
		} else if (setupResultDefinition() && 
				transformToFromToTable() && 
				checkNodeCardinality() && 
				getNodeAndLinkVarLists() &&
				getNodeLayout() && 
				getNodeAggregateAttributes() && 
				getLinkAggregateAttributes() && 
				getNodeGroupByAttributes() &&
				getLinkGroupByAttributes() &&
				createPrimaryResults() &&
				createCacheEntry(cache)
		) {
				//nothing
		} else {
			// Reached when a step failed; no later step in the chain was run.
			success= false;
		}
		return success;
	}
	
	@Override
	protected List<String> getVarsForNodeCardinalityCheck() {
		// Returns an empty list so the base node cardinality check has no category variables to
		// count in this mode.
		List<String> categoryList = new ArrayList<String>();
		//note:in hierarchical mode, nodes are constructed from info in fromToTable, so nothing to get from tkCache
		return categoryList;
	}
	
	/**
	 * Leaves the options unchanged, so the link cardinality check gets no table variables from
	 * this class.
	 */
	protected void setTableVarsForLinkCardinalityCheck(LASRDistinctCountOptions options) {
		//note:in hierarchical mode, links are constructed from info in fromToTable, so nothing to get from tkCache
		return;
	}
	
	/**********************Node Aggregate calculation*****************************************
	 * Aggregates the node measures for every visible hierarchy level,
	 * grouped by the level value (and the custom geo coordinates, if any).
	 **********************************************************************/	
	@Override
	protected boolean getNodeAggregateAttributes() {
		boolean success=true;
		// No data is not a failure: there is nothing to aggregate, so the chain goes on.
		if (lasrStatus==EnumLasrStatus.noData ){
			return true;
		}
		LASRAggregateInfo[] aggregateResult=null;
		ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
		// With no primary result definition there are no node measures to compute, and that counts
		// as success.
		if ( primaryResultDef == null) {
			return true;
		}
		
		try {
			// Visits every visible level. For example, additionalLevels 2 gives indexes 0, 1 and
			// 2, which are the top three entries of the parallel lists built by
			// transformToFromToTable.
			for (int al = 0; al < additionalLevels+1; al++)  
			{
				String hierBi=hierarchyLevelsBi.get(al);	
				String hier=hierarchyLevelsColNames.get(al);
				String hierLabel=hierarchyLevelsLabels.get(al);
				String hierFmt = hierarchyLevelsFormats.get(al);
				List<String> groupBys = new ArrayList<String>();
				List<String> groupBysFmts = new ArrayList<String>();
				groupBys.add(hier);
				groupBysFmts.add(hierFmt);
				// For a custom geo level the latitude and longitude columns are also grouped on,
				// so each node's coordinates come back with its measures.
				CustomGeoProperty customGeo =  biName2CustomGeoPropMap.get(hierarchyLevelsBi.get(al));
				if(customGeo !=null) {
					groupBys.add(customGeo.latName);
					groupBys.add(customGeo.lonName);
					groupBysFmts.add(customGeo.latFormat);
					groupBysFmts.add(customGeo.lonFormat);
				}
				
				aggregateResult=getAggregateResult(groupBys, groupBysFmts, nodeMeasureBirdList, true, hierBi,null);
				// The stop check follows each server call. It breaks out of the loop and the
				// method returns false.
				if(QueryHelper.shouldQueryStopExecution(_queryProperties) ) {
					success=false;
					break;
				}
				
				if ( aggregateResult != null) {
					LASRAggregateInfo sTable[] = aggregateResult;
					String birdName = hierBi;
					// Falls back to the BI name of the inherited from column when the level has
					// none.
					if ( birdName == null ) {
						birdName = getBirdNameForColNameInReferencedColumns(from);
					}
					// The server returns one global table per measure. Each table names its
					// measure in the "Column" column, which is read from row 0 only.
					TKTab [] perMeasureResults = sTable[0].getGlobalTables();
					int i;	// loop counter
					for ( TKTab perMeasure : perMeasureResults) {
						// The row count is overwritten for each measure table and bounds the row
						// loop below.
						this.nodeCountInResult = (int)perMeasure.getNrows();
						int fromIdx = perMeasure.getColumn(hier);
						// determine the measure to search for
						int measureNameIdx = perMeasure.getColumn("Column");
						String measureName = perMeasure.getStringAt(0, measureNameIdx);
						String biName = this.getBirdNameForColName(measureName);
						String aggVA = this.getAggregationForBirdName(biName);
						boolean isLat=false;boolean isLon=false;
						boolean isCustomGeo = isCustomGeo(birdName);
						if(isCustomGeo) {
							// Custom geo latitude and longitude are always averaged, whatever
							// aggregation is configured. A node's coordinate is therefore the mean
							// over the rows grouped into it.
							isLat=customGeo.latBiName.equals(biName);isLon=customGeo.lonBiName.equals(biName);
							if(isLat||isLon) {
								aggVA="mean";
							}
						}
						LasrAggregation lasrAgg = LasrAggregation.getLasrAggregationForBIRDAggregationString(aggVA, this._queryProperties.getDataErrorHandler());
						// The aggregate statistic's column is looked up by the upper-cased LASR
						// aggregation name.
						int aggIdx = perMeasure.getColumn(lasrAgg.getStringLasrAgg().toUpperCase());
						
						// now get each value of the categories
						for ( i=0; i < this.nodeCountInResult; i++) {
							String fromValue = perMeasure.getStringAt(i, fromIdx);
							String fromLabel="";
							
							//trim the results
							if(!this.isNumericForBirdName(birdName)){
								fromValue = trimEndingSpace(fromValue);
							}
							else{
								fromValue=fromValue.trim();
							}
							Object uniqueIdRawS = fromValue;
							
							//then for numeric specially catgegorical, need to get label/formatted values
							if(this.isNumericForBirdName(birdName)){
								// The raw id of a numeric value is parsed to a double. Only
								// categorical numerics, and blank character values, are replaced
								// with their formatted text.
								uniqueIdRawS = MathUtil.parseObjectIntoDouble(fromValue,_queryProperties.getDataErrorHandler());
								if(isCategoricalForBirdName(birdName)) {
									fromValue = getFormattedValueForCategoryMeasure(hier, fromValue, true);	
								}
							}else if( fromValue.trim().isEmpty()) {
								fromValue = getFormattedValueForCategoryMeasure(hier, fromValue, true);
							}
							fromLabel=fromValue;
							
							// The node key joins the value and the level label, for example
							// "East(0)". The link keys built later use the same pattern, so their
							// lookups in nodePropMap match.
							String nodeKey=(fromValue + "(" + hierLabel +")").trim();
							
							// Keys already known to share coordinates with another location get no
							// node property here.
							if( this.nonUniqueGeoLocationCoords.contains(nodeKey)) continue;
							else {
								boolean isUniqueGeoLocation = isUniqueGeoLocation(birdName, nodeKey, perMeasure, i, fromIdx, hierLabel);
								if(!isUniqueGeoLocation) {
									i++;continue;
								}
							}
							
							// For custom geo, the node property is created once per key and reused
							// for every later measure; the raw id and label are rewritten each
							// time.
							if(isCustomGeo) {
								if(nodePropMap.get(nodeKey)==null) {
									fromValue=resolveHierarchyLevelLabel("", fromValue, hierLabel);
									NetworkNodeProperty nodePropS=new NetworkNodeProperty(fromValue,0,0);
									nodePropS.setColumnLabel(hierLabel);
									nodePropMap.put(nodeKey, nodePropS);
								}
								NetworkNodeProperty nodePropS=nodePropMap.get(nodeKey);
								nodePropS.setUniqueIdRaw(uniqueIdRawS);
								nodePropS.setUniqueIdLabel(fromLabel);
							}
							double aggValue = perMeasure.getDoubleAt(i, aggIdx);
							//custom geo nodes without a coordinate are dropped
							if(isCustomGeo && (isLat || isLon) && Double.isNaN(aggValue)) {
								//remove node property
								this.nodePropMap.remove(nodeKey);
							}else 
								setNodeProperty(biName, nodeKey, aggValue, birdName);
						}
					}
				}
			}
		}
		catch (IOException e) {
			// Any IOException is recorded as a severe invalid-internal-state error and ends the
			// step with false.
			DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
			DataError dataError =new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
			dataErrorHandler.addError(dataError);
			success=false;
			return success;
		}
		return success;
	}
	
	/****************************************Link Aggregate calculation*****************************************
	 * Aggregates the link measures for every pair of adjacent levels (from values --> to values),
	 * grouped by the from and to values.
	 *******************************************************************************************************/
	
	
	@Override
	protected boolean getLinkAggregateAttributes() {
		boolean success=true;
		if (lasrStatus==EnumLasrStatus.noData ){
			return true;
		}
		
		ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
		// A primary result definition without a primary result object is treated as failure. No
		// definition at all means there is nothing to do.
		if ( primaryResultDef != null && primaryResult == null) {
			return false;
		}
		else if ( primaryResultDef == null) {
			return true;
		}
		LASRAggregateInfo[] aggregateResult=null;
		boolean lastLevelInCurrentView = false;
		try {
			List<String> hiers = this.hierarchyLevelsColNames;
			List<String> hierBis = this.hierarchyLevelsBi;
			List<String> hierFmts = this.hierarchyLevelsFormats;
			// Visits each pair of adjacent levels. For example, additionalLevels 2 gives the pairs
			// 0→1 and 1→2.
			for (int j = 0; j < this.additionalLevels; j++) {
				if((j+1) == this.additionalLevels) {
					lastLevelInCurrentView = true;
				}else {
					lastLevelInCurrentView = false;
				}
				List<String> groupBys = new ArrayList<String>();
				List<String> groupByFmts = new ArrayList<String>();
				String hier_from = hiers.get(j);
				String hier_to = hiers.get(j+1);
				String hier_from_bi = hierBis.get(j);
				String hier_to_bi = hierBis.get(j+1);
				String hier_from_fmts = hierFmts.get(j);
				String hier_to_fmts = hierFmts.get(j+1);
				groupBys.add(hier_from);
				groupBys.add(hier_to);
				groupByFmts.add(hier_from_fmts);
				groupByFmts.add(hier_to_fmts);
				// With detailed link attributes the last pair is skipped here. Its link data comes
				// from fetchDetailLinkAttributes in getLinkGroupByAttributes.
				if(_definition.isDetailedLinkAttribute() && _definition.isDetailedLinkAttribute() && lastLevelInCurrentView) {
					continue;
				}
			// The labels are the level-index strings set by transformToFromToTable; the column
			// name is used only when a label is null.
			String fromLabel = this.hierarchyLevelsLabels.get(j);
			if (fromLabel == null) {
				fromLabel =hier_from;
			}
			
			String toLabel = this.hierarchyLevelsLabels.get(j+1);
			if (toLabel == null) {
				toLabel = hier_to;
			}
			aggregateResult=getAggregateResult(groupBys, groupByFmts, this.linkMeasureBirdList, false, hier_from_bi, hier_to_bi);
			
			if(QueryHelper.shouldQueryStopExecution(_queryProperties) ) {
				return false;
			}
				if ( aggregateResult != null) {
				LASRAggregateInfo sTable[] = aggregateResult;
				TKTab [] perMeasureResults = sTable[0].getGlobalTables();
				
				// The link cardinality limit is read once per pair and compared against the whole
				// linkPropMap, which grows across all pairs.
				long linkCardLimit = this._queryProperties.getQueryLimits().getNetworkDiagramLinkCardinalityLimit();

				for ( TKTab perMeasure: perMeasureResults){
					this.nodeCountInResult = (int)perMeasure.getNrows();
					int fromIdx = perMeasure.getColumn(hier_from);		
					int toIdx = perMeasure.getColumn(hier_to);
					// determine the measure to search for
					int measureNameIdx = perMeasure.getColumn("Column");
					String measureName = perMeasure.getStringAt(0, measureNameIdx);
					String biName = this.getBirdNameForColName(measureName);
					String aggVA = this.getAggregationForBirdName(biName);
					
					LasrAggregation lasrAgg = LasrAggregation.getLasrAggregationForBIRDAggregationString(aggVA, this._queryProperties.getDataErrorHandler());
					int aggIdx = perMeasure.getColumn(lasrAgg.getStringLasrAgg().toUpperCase());
					
					for(int i = 0;i < this.nodeCountInResult; i++){
						String fromValue = perMeasure.getStringAt(i, fromIdx);
						String toValue = perMeasure.getStringAt(i, toIdx);
						
						//trim the results
						if(!this.isNumericForBirdName(hier_from_bi)){
							fromValue = trimEndingSpace(fromValue);
						}
						
						// Unlike the node step, both endpoint values always go through category
						// formatting, with false as the third argument.
						fromValue = this.getFormattedValueForCategoryMeasure(hier_from_bi, fromValue, false);
						
						if(!this.isNumericForBirdName(hier_to_bi)){
							toValue = trimEndingSpace(toValue);
						}
						
						toValue = this.getFormattedValueForCategoryMeasure(hier_to_bi, toValue, false);
						
						double aggValue = perMeasure.getDoubleAt(i, aggIdx);
						
						// The endpoint keys repeat the node-key pattern, e.g. "East(0)" and
						// "Boston(1)", and the link key becomes "East(0)_Boston(1)".
						String linkHierFrom=fromValue + "(" + fromLabel +")";
						String linkHierTo = toValue + "(" + toLabel +")";
						String linkKey=null;
						linkKey=linkHierFrom+ "_" + linkHierTo;
						String actualLinkHierFrom = resolveHierarchyLevelLabel("", fromValue, fromLabel);
						String actualLinkHierTo = resolveHierarchyLevelLabel("", toValue, toLabel);
						boolean nodesExist = this.nodePropMap.get(linkHierFrom)!=null && 
								this.nodePropMap.get(linkHierTo)!=null;
						// A link property is created only when both endpoint nodes exist and the
						// key is new, so duplicate rows for a pair reuse one link.
						if(nodesExist&& linkPropMap.get(linkKey)==null) {
							NetworkLinkProperty linkP = new NetworkLinkProperty(actualLinkHierFrom,actualLinkHierTo,actualLinkHierFrom,actualLinkHierTo);
							this.linkPropMap.put(linkKey, linkP);
						}
						
						//cardinality limit of Links
						if (this.linkPropMap.size() > linkCardLimit) {
							// now create appropriate error messages
							String message = "The cardinality of links is too high: exceeds limit " + linkCardLimit;
							DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
							dataErrorHandler
									.removeErrorOfType(ErrorType.dataTruncatedToNothing);
							DataError dataError = new DataError(ErrorLevel.Severe,
									ErrorType.networkDiagramLinkExceededCardinalityLimit, new Exception(
											message));
							dataErrorHandler.addError(dataError);
							this.linkPropMap.clear();
							return false;
						}
						
						// The measure value is stored on the link under the measure's BI name.
						this.setLinkProperty(linkKey, biName, aggValue);
					}
				}
			}
		}
		}catch (IOException e) {
			DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
			DataError dataError =new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
			dataErrorHandler.addError(dataError);
			success=false;
			return success; 
		}
		return success;
	}
	
	@Override
	protected boolean getNodeGroupByAttributes(){
		// For each visible level and each node category, groups by the level and that category;
		// readGroupBy returns values keyed by node key, and these are stored as node properties
		// under the category's BI name.
		boolean success = true;
		if (lasrStatus == EnumLasrStatus.noData) {
			return true;
		}
		// Having no node categories is success with no server work.
		if (this.nodeGroupByList == null || this.nodeGroupByList.size() == 0) {
			return true;
		}
		ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
		if (primaryResultDef != null && primaryResult == null) {
			return false;
		} else if (primaryResultDef == null) {
			return true;
		}
	
		boolean isGeo=_definition.isUseGeographicLocation();
		try {
			for (int al = 0; al < this.additionalLevels + 1; al++) {
				String hier_from = hierarchyLevelsColNames.get(al);
				String hier_from_bi=hierarchyLevelsBi.get(al);
				LASRGroupByInfo gbResult=null;
				for (String nodeCategory : this.nodeGroupByList) {
					gbResult=getGroupByResult(new String[]{hier_from}, new String[]{nodeCategory}, isGeo,true);
					if(gbResult!=null) {
						Map<String, Object>valueMap = this.readGroupBy(gbResult, Arrays.asList(new String[]{hier_from}), nodeCategory,true);
						for(String key: valueMap.keySet()) {
							String nodeCatBird=getBirdNameForColName(nodeCategory);
							// The level's BI name is passed so the value is recorded against that
							// level's node.
							setNodeProperty(nodeCatBird, key, valueMap.get(key), hier_from_bi);
						}
					}
				}
				// The stop check does not break the loop. The remaining levels are still queried,
				// but the step then returns false.
				if(QueryHelper.shouldQueryStopExecution(_queryProperties) ) {
					success=false;
				}
			}
		} catch (IOException e) {
			DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
			dataErrorHandler.addError(dataError);
			success=false;
		}
		return success;
	}
	
	@Override
	protected boolean getNodeLayout() {
		boolean success = true;
		// A single visible level, or no additional levels, without geographic placement gets a
		// local layout from the first level. Every other case uses the base layout.
		if (((this.hierarchyLevelsBi != null && this.hierarchyLevelsBi.size() == 1) || this.additionalLevels == 0) && !this._definition.isUseGeographicLocation()) {
			String biName = this.hierarchyLevelsBi.get(0);
			String label = this.hierarchyLevelsLabels.get(0);
			getLocalNodeLayout(biName, label);
		} else {
			success = super.getNodeLayout();
		}
		return success;
	}
	
	
	//like link aggregate
	@Override
	protected boolean getLinkGroupByAttributes() {
		// Follows the link aggregate loop over adjacent level pairs, but fetches group-by
		// categories for each pair rather than measures.
		boolean success = true;
		if (lasrStatus == EnumLasrStatus.noData) {
			return true;
		}
		boolean isGeo=_definition.isUseGeographicLocation();
		// Returns early only when there are no link categories, no detailed link attributes and no
		// geographic placement.
		if( (this.linkGroupByList == null || this.linkGroupByList.size() == 0) && !_definition.isDetailedLinkAttribute() && (isGeo==false) ) {
			return true;
		}
		ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
		if (primaryResultDef != null && primaryResult == null) {
			return false;
		} else if (primaryResultDef == null) {
			return true;
		}
		
		try {
			List<String> hiers = this.hierarchyLevelsColNames;
			int lastLevel=0;
			for (int j = 0; j < this.additionalLevels; j++) {
				//with detailed link attributes, the last level is fetched separately below
				if((j+1) == this.hierarchyLevelsColNames.size()-1 || (j+1) == this.additionalLevels) {
					lastLevel=j;
					if(_definition.isDetailedLinkAttribute()) {
						break;
					}
				}
				String hier_from = hiers.get(j);
				String hier_to = hiers.get(j+1); 
				LASRGroupByInfo gbResult=null;
				// In geographic mode without link categories, each pair is still grouped on its
				// own. The map that readGroupBy returns is not used.
				if(isGeo && (this.linkGroupByList == null || this.linkGroupByList.size() == 0)) {
					gbResult=getGroupByResult(new String[]{hier_from,hier_to}, new String[]{}, isGeo,false);
					if(gbResult!=null) {
						this.readGroupBy(gbResult, Arrays.asList(new String[]{hier_from,hier_to}), null,false);
					}
				}else {
					for (String linkCategory : this.linkGroupByList) {
						gbResult=getGroupByResult(new String[]{hier_from,hier_to}, new String[]{linkCategory}, isGeo,false);
						if(gbResult!=null) {
							Map<String, Object>valueMap = this.readGroupBy(gbResult, Arrays.asList(new String[]{hier_from,hier_to}), linkCategory,false);
							for(String key: valueMap.keySet()) {
								String linkCatBird=getBirdNameForColName(linkCategory);
								setLinkProperty(key, linkCatBird, valueMap.get(key));
							}
						}
						
						
					}
				}
				
			}
			if(_definition.isDetailedLinkAttribute()) {
				// With no additional levels there is no pair to fetch, so the detailed fetch runs
				// only when at least one pair exists, using the pair at lastLevel.
				if(additionalLevels>0) {
					String lastLevelFrom = hiers.get(lastLevel);
					String lastLevelto = hiers.get(lastLevel+1); 
					fetchDetailLinkAttributes(lastLevelFrom, lastLevelto);
				}
			}
			if(QueryHelper.shouldQueryStopExecution(_queryProperties) ) {
				success=false;
			}
		} catch (IOException e) {
			DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
			dataErrorHandler.addError(dataError);
			success=false;
		}
		return success;
	}
	
	
	/**
	 * Returns an empty list when the definition names no hierarchy or no hierarchy matches it, so
	 * no levels are built.
	 */
	private List<CategoryColumn> getAllHierarchyLevels() {
		// get all the hierarchy levels from Hierarchy
		List<CategoryColumn> retval = new ArrayList<CategoryColumn>();
		if (_definition.getHierarchy() != null) {
			Hierarchy hier = _queryProperties.getHierarchyWithIdentifier(_definition.getHierarchy());
			if(hier!=null) {
				retval = hier.getCategoryColumnLevelList();
			}
		}

		return retval;
	}
	
	/* Collects the visible hierarchy levels and, when more than one level is shown,
	 * builds the from/to table (hierFromToTable) linking each level to the next one.
	 */
	private boolean transformToFromToTable() {
		boolean success = true;
		// Non-hierarchical definitions leave the level lists empty and succeed.
		if(!_definition.isHierarchical()) {
			return true;
		}
		this.additionalLevels = _definition.getAdditionalLevels();
		List<CategoryColumn> columnList = getAllHierarchyLevels();

		// Walks the levels from last to first and inserts each one at index 0, so the lists end up
		// in hierarchy order with drilled-past levels left out. For example, levels A, B, C with A
		// drilled past give [B, C].
		for (int i = columnList.size() - 1; i >= 0; i--) {
			CategoryColumn col = columnList.get(i);

			if (col.getColumnUsage().isDrilledPast() == false) {
				if(col.getPropertyMap()!=null) {
					Map<String,String> geoAttrMap = col.getPropertyMap();
					// A level counts as custom geo only when both latitude and longitude are set.
					// Its coordinate columns and formats are stored under the level's BI name.
					if(geoAttrMap.get("latitude")!=null 
							&& geoAttrMap.get("longitude")!=null) {
						String latBird = geoAttrMap.get("latitude");
						String lonBird = geoAttrMap.get("longitude");
						CustomGeoProperty customGeo = new CustomGeoProperty(latBird, lonBird, getColNameForBirdName(latBird), getColNameForBirdName(lonBird), getSASExecutionFormatForBirdName(latBird), getSASExecutionFormatForBirdName(lonBird) );
						biName2CustomGeoPropMap.put(col.getName(), customGeo);
					}
					if(geoAttrMap.get("geoExternalDefinition")!=null) {
						String extGeoBird = geoAttrMap.get("geoExternalDefinition");
						GeoExternalDefinition geoDef = _queryProperties.getGeoExternalDefinitionList().stream()
								.filter(gd -> gd.getName().equals(extGeoBird)).findFirst().orElse(null);
						// An external geo name that matches no definition is a severe error and
						// ends the chain.
						if(geoDef == null) {
							String message = "Cannot find external geo definition for source";
							DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
							DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.geoMapExternalDefinitionFound, new Exception(message));
							dataErrorHandler.addError(dataError);
							return false;
						}
						GeoExternalQueryRunner geoRunner = new GeoExternalQueryRunner(this._queryProperties, geoDef);
						this.biName2GeoMapKey.put(col.getName(), geoRunner.getGeoMapKey());
					}
					
				}
				this.hierarchyLevelsBi.add(0, col.getName());
				// The label is the level's index in the full hierarchy, such as "1" and "2" in the
				// example above. The real label is kept under that index in
				// hierarchyLevelsLabelsToOriginal.
				String currentLevel = i +"";
				//the level index is used as label, the original label is kept in hierarchyLevelsLabelsToOriginal
				this.hierarchyLevelsLabelsToOriginal.put(currentLevel, col.getLabel());
				this.hierarchyLevelsLabels.add(0, currentLevel);
				this.hierarchyLevelsColNames.add(0, col.getBinnedColumnName());
				this.hierarchyLevelsUnBinnedColNames.add(0,col.getUnbinnedColumnName());
				int length =  FormatUtil.getWidthOfFormat(col.getFormatToApplyOnServer());
				// A BEST format with no width is given width 12 and the explicit format "BEST12.",
				// so the length computed for the scoring code is never zero for it.
				if(length==0 && FormatUtil.isBEST(col.getFormatToApplyOnServer())) {
					length=12;
					this.hierarchyLevelsLengths.add(0,length);
					String fmt = "BEST"+length+".";
					this.hierarchyLevelsFormats.add(0,fmt);
				}else {
					this.hierarchyLevelsLengths.add(0,length);
					this.hierarchyLevelsFormats.add(0,col.getFormatToApplyOnServer());
				}
			}
		}
		
		//limit the additional levels to the levels available
		if(this.additionalLevels>(this.hierarchyLevelsBi.size()-1)) {
			this.additionalLevels=(this.hierarchyLevelsBi.size()-1);
		}
		// With one level or no additional levels no from/to table is needed; the nodes come
		// straight from the level.
		if(this.additionalLevels==0 || this.hierarchyLevelsBi.size()==1) {
			return success;
		}
		
		/////////
		try{
			/*** Create model for the groupBy ***/
			/////////
			
			GeneratedModel generatedModel = new GeneratedModel();
			////////
			// add all the levels to the group by
			/////////		
			LASRGroupByOptions groupByOpts = new LASRGroupByOptions();
			boolean isCustomGeo = isCustomGeo(fromBird);
			boolean isExternalGeo = isExternalGeo(fromBird);
			// Missing-value flags are changed only when the from level is neither a custom geo
			// level nor an external geo level.
			if(!isCustomGeo &&!isExternalGeo ) {
				LasrQueryRunnerHelper.modifyFlagsForMissing(groupByOpts, this.getQueryProperties());
			}
			
			// setup arrays to send back
			String[] hierLevels = new String[additionalLevels+1];
			String[] hierLabels = new String[additionalLevels+1];
			String[] hierLevelFormats = new String[additionalLevels+1];
			String[] hierLevelMissing = new String[additionalLevels+1];
			String[] hierBis = new String[additionalLevels+1];
			
			int maxHierLevelFormatLen = -1;
			int maxHierLevelNameLen = -1;
			
			for(int levelIdx=0; levelIdx<hierLevels.length; ++levelIdx) {
				hierLevels[levelIdx]=hierarchyLevelsColNames.get(levelIdx);
				hierLabels[levelIdx]=hierarchyLevelsLabels.get(levelIdx);
				hierLevelFormats[levelIdx] = hierarchyLevelsFormats.get(levelIdx);
				hierBis[levelIdx]=hierarchyLevelsBi.get(levelIdx);
				// The missing marker is "." for numeric levels and an empty string for character
				// levels. It is written into the else branches of the scoring code.
				if(isNumericForBirdName(hierarchyLevelsBi.get(levelIdx))) {
					hierLevelMissing[levelIdx] = ".";
				}
				else {
					hierLevelMissing[levelIdx] = "";
				}
				
				int hierLevelFormatLen=hierarchyLevelsLengths.get(levelIdx).intValue();
				
				if(maxHierLevelFormatLen < hierLevelFormatLen ) {
					maxHierLevelFormatLen = hierLevelFormatLen;
				}
				// The label width is counted in UTF-8 bytes, because it feeds the character length
				// declared in the scoring code.
				int hierLevelNameLen = hierLabels[levelIdx].getBytes(Charset.forName("UTF-8")).length;
				if(maxHierLevelNameLen < hierLevelNameLen )
				{			
					maxHierLevelNameLen = hierLevelNameLen;
				}
				
			}
			if(maxHierLevelFormatLen == -1) {
				maxHierLevelFormatLen = 100;
			}
			if(maxHierLevelNameLen == -1) {
				maxHierLevelNameLen = 100;
			}
			/////////////////////////////
			// Begin tasklet to perform generation of the table
			///////////////////
			// Group by model summary
			// get list of group by variables and the model variables associated
			List<String> groupByVariables = new ArrayList<String>();
			List<String> groupByFormats = new ArrayList<String>();
			// Every visible level becomes both a group-by variable and an input of the generated
			// model.
			for(int varIndex=0; varIndex<hierLevels.length; ++varIndex) {
				groupByVariables.add(hierLevels[varIndex]);
				groupByFormats.add(hierLevelFormats[varIndex]);
				CacheColumn cacheColumn = this.getCacheColumnForBirdName(hierBis[varIndex]);
				ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
				generatedModel.addInput(variable);
			}
			groupByOpts.setVarNames(groupByVariables);
			/*** Fill in standard model values ***/
			commonOptionsSetupReplaceFilter(groupByOpts, generatedModel, this.getFilterCopy());
			setGenerateTempTable(groupByOpts);
			
			// query LASR
			String tableName = this.getLasrTableName();
			LasrActionRunner lasrClient = this.getLasrClient();	
			LASRGroupByInfo result = null;
			try {
				// A failed group-by is recorded as a query-failed error. The stop check below is
				// what ends the step.
				result = lasrClient.groupBy(_queryProperties, tableName, groupByOpts);
			} catch (LASRException | IOException  e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = LasrUtil.createSevereErrorFromException(e,ErrorType.queryFailed);
				dataErrorHandler.addError(dataError);
			}
			
			if(QueryHelper.shouldQueryStopExecution(_queryProperties) ) {
				return false;
			}		
			
			// groupByTable is replaced only when the server returned a result.
			if ( result != null ) {
				groupByTable =result.getTempTableNames()[0];		
				setTempTableLifetime(groupByTable);
			}
			this.runFetchPeek(groupByTable);
			String generatedNamePrefix = _queryProperties.getQueryLimits().getGeneratedNamePrefix();
			// The generated column names come from the configured name prefix plus "from", "to"
			// and "level".
			this.hierFrom = generatedNamePrefix + "from";
			this.hierTo = generatedNamePrefix + "to";
			this.hierFromToLevel = generatedNamePrefix + "level";
			
			List<String> keeps = new ArrayList<String>();
			keeps.add(hierFrom);
			keeps.add(hierTo);
			keeps.add(hierFromToLevel);
			
			StringBuilder sasCode = new StringBuilder();
			String newFmtLength="250";
			// The length is the widest format plus the longest label plus 2 for the parentheses.
			// For example, width 12 and label "2" give $15, enough for "123456789012(2)". When
			// either maximum is 0, 250 is used.
			if(maxHierLevelFormatLen>0 && maxHierLevelNameLen>0) {
				newFmtLength = (maxHierLevelFormatLen + maxHierLevelNameLen + 2)+"";
			}
			sasCode.append("length ").append(hierFrom).append(" $").append(newFmtLength).append(";\n");
			sasCode.append("length ").append(hierTo).append(" $").append(newFmtLength).append(";\n");
			//special handle numeric trim
			String fromTrimType="trim";
			if(isNumericForBirdName(hierBis[0])) {
				fromTrimType="strip";
			}
			String toTrimType="trim";
			if(isNumericForBirdName(hierBis[1])) {
				toTrimType="strip";
			}
			//append hier_from, hier_to and the level for each pair of adjacent levels
			for(int levelIdx=0; levelIdx<hierLevels.length-1; ++levelIdx) {
				// SAS strip removes leading and trailing blanks, which suits right-aligned numeric
				// formatted values, while trim removes only trailing blanks from character values.
				fromTrimType = isNumericForBirdName(hierBis[levelIdx]) ? "strip" : "trim";
				toTrimType = isNumericForBirdName(hierBis[levelIdx+1]) ? "strip" : "trim";
				String fLabel=escapeSingleQuotedString(hierLabels[levelIdx]);
				String tLabel=escapeSingleQuotedString(hierLabels[levelIdx+1]);
				sasCode.append("if NOT missing(" + StringUtil.escapeSasLiteral(hierLevels[levelIdx])+ ") then  ");
				String columnHierLeveli = StringUtil.escapeSasLiteral(hierLevels[levelIdx] + "_f");
				String columnHierLeveli2 = StringUtil.escapeSasLiteral(hierLevels[levelIdx+1] + "_f");
				sasCode.append(StringUtil.escapeSasLiteral(hierFrom)).append("="+fromTrimType+"(").append(columnHierLeveli).append(") || '(").append(fLabel + ")';\n");
				// A missing level value is written as the missing marker plus the label, for
				// example ".(1)" for a numeric level, so the row still has both endpoints.
				sasCode.append("else ").append(StringUtil.escapeSasLiteral(hierFrom)).append(" = '"+hierLevelMissing[levelIdx]+"(").append(fLabel + ")';\n");
				//if missing store the missing value marker
				sasCode.append("if NOT missing(" + StringUtil.escapeSasLiteral(hierLevels[levelIdx+1])+ ") then  ");
				sasCode.append(StringUtil.escapeSasLiteral(hierTo)).append("="+toTrimType+"(").append(columnHierLeveli2).append(") || '(").append(tLabel + ")';\n");
				sasCode.append("else ").append(StringUtil.escapeSasLiteral(hierTo)).append(" = '"+hierLevelMissing[levelIdx+1]+"(").append(tLabel + ")';\n");
				sasCode.append(StringUtil.escapeSasLiteral(this.hierFromToLevel)).append("=").append(levelIdx+1).append(";\n");
				sasCode.append("output;\n");
			}
			// end loop
			
			// create table options
			LASRScoringOptions scoreOptions = new LASRScoringOptions(); 
			scoreOptions.setScoringCode(sasCode.toString());
			
			scoreOptions.setVarNames(new String[]{hierFrom,hierTo});
			setGenerateTempTable(scoreOptions);
			lasrClient = this.getLasrClient();
			LASRScoringInfo scoreResult = null;
			try {
				// Runs the generated code over the group-by table. The resulting temp table
				// becomes hierFromToTable for the later steps.
				scoreResult = lasrClient.score(_queryProperties, groupByTable, scoreOptions);
			} catch (LASRException | IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
			}
			
			if(QueryHelper.shouldQueryStopExecution(_queryProperties) ) {
				return false;
			}
			
			if(scoreResult != null) {
				hierFromToTable = scoreResult.getTempTableNames()[0];
				setTempTableLifetime(hierFromToTable);
			}
			
			this.runFetchPeek(hierFromToTable);
			if(QueryHelper.shouldQueryStopExecution(_queryProperties) ) {
				success=false;
			}
		}finally {
			// The group-by temp table is queued for deletion whether or not scoring succeeded. Any
			// exception from queuing it is ignored.
			try {
				_queryProperties.addTempTableToDelete(groupByTable);
			} catch (Exception e) {
			}	
		}
		return success;
	}
	
	/**
	 * Encodes the string as a single-quoted constant and drops the enclosing quote characters, so
	 * the result can sit inside a literal that the scoring code already quotes. A null or empty
	 * string is returned unchanged.
	 */
	private String escapeSingleQuotedString(String str) {
		String retval = str;
		if (str != null && !str.isEmpty()) {
			String encodedStr = StringUtil.encodeSingleQuoteStringConstant(str);
			retval = encodedStr.substring(1, encodedStr.length() - 1);
		}

		return retval;
	}
}
