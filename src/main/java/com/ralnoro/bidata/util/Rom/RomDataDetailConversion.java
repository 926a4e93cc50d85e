package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.affiliatedItems.CrossEffectInteraction;
import com.ralnoro.bidata.query.affiliatedItems.SplineEffect;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.InternallyReferringInterface;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.data.live.AbstractDataItem;
import com.ralnoro.bireport.models.data.live.AggregateFilterItem;
import com.ralnoro.bireport.models.data.live.AggregateFilters;
import com.ralnoro.bireport.models.data.live.AllOther;
import com.ralnoro.bireport.models.data.live.AppliedFilters;
import com.ralnoro.bireport.models.data.live.AppliedOthers;
import com.ralnoro.bireport.models.data.live.Axes;
import com.ralnoro.bireport.models.data.live.Axis;
import com.ralnoro.bireport.models.data.live.BusinessItem;
import com.ralnoro.bireport.models.data.live.BusinessItemFolder;
import com.ralnoro.bireport.models.data.live.BusinessItemFolderContentInterface;
import com.ralnoro.bireport.models.data.live.CalculatedItem;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.data.live.DataDefinitions;
import com.ralnoro.bireport.models.data.live.DataItem;
import com.ralnoro.bireport.models.data.live.DataSource;
import com.ralnoro.bireport.models.data.live.FilterItem;
import com.ralnoro.bireport.models.data.live.GeneratedResource;
import com.ralnoro.bireport.models.data.live.MultidimensionalQuery;
import com.ralnoro.bireport.models.data.live.RelationalFilterItem;
import com.ralnoro.bireport.models.data.live.RelationalQuery;
import com.ralnoro.bireport.models.data.live.definition.BusinessItems;
import com.ralnoro.bireport.models.data.live.definition.BusinessItemsContentInterface;
import com.ralnoro.bireport.models.data.live.definition.ParentDataDefinition;
import com.ralnoro.bireport.models.data.live.definition.ParentRankItem;
import com.ralnoro.bireport.models.data.live.definition.ParentRankItems;
import com.ralnoro.bireport.models.data.live.definition.ParentRankItemsChildInterface;
import com.ralnoro.bireport.models.data.live.definition.RankLevel;
import com.ralnoro.bireport.models.data.live.definition.RelationalDataItem;
import com.ralnoro.bireport.models.data.live.definition.ResultDefinition;
import com.ralnoro.bireport.models.data.live.definition.ResultDefinitions;
import com.ralnoro.bireport.models.data.live.query.ProceduralQuery;
import com.ralnoro.bireport.models.data.live.source.AggregateCalculatedItem;
import com.ralnoro.bireport.models.data.live.source.Hierarchy;
import com.ralnoro.bireport.models.data.live.source.Level;
import com.ralnoro.bireport.models.data.live.source.SourcePredefinedDataItem;
import com.ralnoro.bireport.models.history.state.Data;
import com.ralnoro.bireport.models.history.state.SASReportState;
import com.ralnoro.bireport.models.history.state.query.expression;
import com.ralnoro.bireport.models.history.state.query.expressions;
import com.ralnoro.bireport.models.history.state.query.queryRequest;
import com.ralnoro.bireport.models.history.state.query.queryRequests;
import com.ralnoro.bireport.models.names.ReferenceByName;
import com.ralnoro.bireport.models.names.ReferenceUtils;
import com.ralnoro.bireport.models.util.StructureUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * RomDataDetailConversion
 * Converts report data definitions into detail (relational) queries.
 * 
 * Also inspects the com.ralnoro.bireport.models.history.state of the report 
 * for post aggregate filters.
 *
 */
public class RomDataDetailConversion {
	
	///////////////////////////////
	//Keep Code
	///////////////////////////////
	
    /**
     * Clears the rom list of detail query descriptors and 
     * detail axis data items for a specified result definition.
     * @param report
     * @param resultName
     * @param busItemNamesToKeep
     * @return
     */
    public static SASReport keepDetailItems(SASReport report, String resultName, String[] busItemNamesToKeep) {
    		//Find element with name setDetailResult
    		ReportElement foundDetailResult = null;
    		// Only an element found by this name triggers the edit; an unknown result name leaves
    		// the report untouched and returns it as given.
    		foundDetailResult = StructureUtils.findElementByName(report, resultName);
    		if (foundDetailResult != null) {
    			DataDefinition targetDD = null;
    			// The result element sits somewhere under a DataDefinition; if none encloses it,
    			// nothing is changed.
    			targetDD = StructureUtils.getParent(foundDetailResult, DataDefinition.class);
    			if (targetDD != null) {
    				keepDetailItems(targetDD, busItemNamesToKeep);
    				  //We must also process the parent data definition
    				   ReportElement parentRE = targetDD.getParent();
    				//ParentDataDefinition instanceof DataDefinition
    	            if (parentRE instanceof ParentDataDefinition) {
    	            	//edit details of the parent data definition
    	            	ParentDataDefinition parentDD = (ParentDataDefinition) parentRE;
    	            	// The parent keeps its own business items list, so the same keep rule is
    	            	// applied there; axes are only trimmed on the child data definition.
    	            	keepDetailItems(parentDD, busItemNamesToKeep);
    				}
    				// Axis trimming matches axis business items by reference against the keep
    				// names, unlike the business item pass, which matches by name or base.
    				keepDataItemsOnAxis("column", busItemNamesToKeep, targetDD );
    				keepDataItemsOnAxis("row", busItemNamesToKeep, targetDD);
    			}
    		}
    	// The report is edited in place and the same instance is returned.
    	return report;
    }
    
	/**
	 * This should only be called on DataDefinitions that actually have relational or multidimensional queries on them.
	 * 
	 * This method takes a DataDefinition that is allowed to have 
	 * business items from the query format business items list.
	 * It takes that business items list
	 * and removes all business
	 * items that are not on the retain items list.  
	 * 
	 * NOTE: A business item that is referenced by name anywhere in the report
	 * will not be removed even if it is not on the retain items list.
	 * 
	 * Only RelationalDataItems without a reference, or referencing themselves, are considered.
	 * 
	 * @param dataDefinition
	 * @param busItemNamesToKeep
	 */
	static void keepDetailItems(DataDefinition dataDefinition, String[] busItemNamesToKeep) {
		//Generate list of those we want to remove
		List<BusinessItemsContentInterface> removeBusItemsList= new ArrayList<BusinessItemsContentInterface>();
		 
		//May be dealing with a DataDefinition or a ParentDataDefinition so get BusinessItemsContentInterface
		List<BusinessItemsContentInterface> busItemsList =  dataDefinition.getBusinessItems().getBusinessItemsContentList();
		//Loop through BusinessItemsContentInterface and any that should be removed add to removebusItemsList
		for (BusinessItemsContentInterface busItem : busItemsList) {
			//we are only concerned with RelationalDataItem,
			//all other business items are always left alone
			if (busItem instanceof RelationalDataItem) {
				// Only base items are candidates: an item with no reference, or one whose
				// reference is its own name.
				RelationalDataItem relationalDataItem = (RelationalDataItem) busItem;
				if (relationalDataItem.getReference() != null
						&& !relationalDataItem.getReference().equals(relationalDataItem.getName())) {
					// Items that refer to another name are derived items and are always kept.
					continue; //ignore it if not just a base data item
				}
				// An item starts as removable and is kept if it is referenced anywhere in the
				// report or listed in the keep names.
				boolean remove = true;
				//but now validate against the list of items that we want to keep!
				if (ReferenceUtils.isNamedReportElementReferenced(dataDefinition.getSASReport(), relationalDataItem)) {
					//if this business item is referenced, we cannot remove it
					remove = false;
				} else {
					//if not in the list of items to keep then remove it!
					for (int idx = 0; (idx < busItemNamesToKeep.length) && remove; idx++) {
						// A null busItemNamesToKeep throws here, and so does a null entry in it.
						if (busItemNamesToKeep[idx].equals(relationalDataItem.getName())) {
							//do not remove this one
							remove = false;
						}
						//just to make sure we are not removing just the base of this
						if (busItemNamesToKeep[idx].equals(relationalDataItem.getBase())) {
							//do not remove this one
							remove = false;
						}
					}
				}
				// Removal is deferred to after the loop so the list being iterated is not changed
				// mid-iteration.
				if (remove) {
					//add it to the list to remove			
					removeBusItemsList.add(busItem);
				}
			}
		}
		//Remove all BusinessItemsContentInterface contained in removebusItemsList from BusinessItemsContentInterface
		busItemsList.removeAll(removeBusItemsList);
	}
	
	
	/**
	 * Gathers the axes of every relational and multidimensional query into one new list;
	 * procedural queries have no axes here. A null data definition yields an empty list.
	 */
	static List<Axis> getAxisListForBothRelationalAndMultidimensionalQuery(DataDefinition dataDefinition) {
		List<Axis> axisList = new ArrayList<Axis>();		
		if (dataDefinition != null) {
			//relational
			List<RelationalQuery> relationalQueryList = dataDefinition.getRelationalQueryList();
			if (relationalQueryList != null) {
				for (RelationalQuery relationalQuery: relationalQueryList) {
					Axes axes = relationalQuery.getAxes();
					if (axes != null) {
						List<Axis> relationalAxisList = axes.getAxisList();
						if (relationalAxisList != null) {
							// The Axis objects are shared, not copied, so edits to them change the
							// queries themselves.
							axisList.addAll(relationalAxisList);
						}
					}
				}
			}
			//multidimensional
			List<MultidimensionalQuery> multidimensionalQueryList = dataDefinition.getMultidimensionalQueryList();
			if (multidimensionalQueryList != null) {
				for (MultidimensionalQuery multidimensionalQuery: multidimensionalQueryList) {
					Axes axes = multidimensionalQuery.getAxes();
					if (axes != null) {
						List<Axis> multidimensionalRomAxisList = axes.getAxisList();
						if (multidimensionalRomAxisList != null) {
							axisList.addAll(multidimensionalRomAxisList);
						}
					}
				}
			}
		}
		
		return axisList;
	}
	
	/**
	 * 
	 * @note If axisName is null or dataItemsToKeep is null, then we don't do anything.
	 *
	 * @param axisName
	 * @param dataItemsToKeep
	 * @param dataDefinition
	 */
	static void keepDataItemsOnAxis(String axisName, String[] dataItemsToKeep, DataDefinition dataDefinition) {
		// This list is never null, so the null guard below only matters for axisName and
		// dataItemsToKeep.
		List<Axis> axisList =  getAxisListForBothRelationalAndMultidimensionalQuery(dataDefinition);
		if (axisName != null && axisList != null && dataItemsToKeep != null) {
			for (Axis axis : axisList) {
				//If this is the axis we want to work on
				if (axis != null) {
					String type = axis.getType();
					// Every axis of the given type is trimmed, across all relational and
					// multidimensional queries.
					if (EqualsUtil.areEquals(type, axisName)) {
						//Obtain list of business items
						List<BusinessItem> keepBusinessItemList = new ArrayList<BusinessItem>();
						List<BusinessItem> businessItemList = axis.getBusinessItemList();
						if (businessItemList != null) {
							for (int index = 0; index < businessItemList.size(); index++) {
								BusinessItem businessItem = businessItemList.get(index);
								// Null entries are dropped from the axis, since only found items
								// go into the new list.
								if (businessItem != null) {
									boolean found = false;
									//then loop through each data item wanted on the axis
									for (int diIdx = 0; (diIdx < dataItemsToKeep.length) && !found; diIdx++) {
										// A business item is kept when its reference equals one of
										// the keep names; order of the kept items follows the
										// axis, not the keep list.
										if (EqualsUtil.areEquals(businessItem.getReference(), dataItemsToKeep[diIdx])) {
											//the data item is wanted to remain on the axis
											found = true; 
										}
									}
									if (found) {
										keepBusinessItemList.add(businessItem);
									}
								}
							}
							//Set the kept business item list on the axis
							axis.setBusinessItemList(keepBusinessItemList);
						}
					}
				}
			}
		}
	}
	
	/////////////////////////////
	//Keep Logic
	/////////////////////////////
	
    public static SASReport convertToDetail(SASReport report, String dataDefinitionToConvert, String resultDefinitionToProduce, DataErrorHandlerInterface dataErrorHandler) {
		// All edits happen on a copy, so the caller's report is not changed by the conversion.
		SASReport detailReport = (SASReport) report.copy();
			DataDefinitions dataDefinitions = detailReport.getDataDefinitions();
			if (dataDefinitions != null) {
				//adjust data source as necessary
				adjustDataSourceIfNecessary(detailReport, dataDefinitionToConvert);
				//The data definition target of the conversion to detail
				//must only have one child data definition
				reduceChildDataDefinitionListToOne(detailReport, dataDefinitionToConvert);
				boolean isPostAggregateFilterRequested = false;
				//Post aggregate filters are not supported for detail conversion,
				//cause an error to be produced
				isPostAggregateFilterRequested = isPostAggregateFilterRequested(detailReport);
				if (isPostAggregateFilterRequested) {
					//Create a severe error indicating that we cannot process post aggregate filters
					//for the purpose of detail conversion
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.postAggregateFilterNotSupported, new Exception("Post aggregegate filters not supported for detail conversion"));
		            // A null dataErrorHandler throws here only when a post aggregate filter is
		            // present.
		            dataErrorHandler.addError(dataError);
				}
				// Falls back to the first data definition if no name matches, and returns null for
				// an empty list, which makes the next lines throw.
				DataDefinition dataDefinitionTarget = getNamedDataDefinitionTopParent(dataDefinitions, dataDefinitionToConvert);
				List<String> hiddenDataItemNameList = new ArrayList<String>();				
				// Hidden items are collected against the top parent's name, so items used anywhere
				// under that parent stay visible.
				addHiddenDataItemNames(dataDefinitionTarget.getName(), hiddenDataItemNameList, dataDefinitionTarget.getDataSourceObject(), dataDefinitionTarget);
				// When a severe error was added above, the rebuilt query gets no axes.
				rebuildDataDefinitionAsDetailAgainstEverythingVisible(resultDefinitionToProduce, dataDefinitionTarget, hiddenDataItemNameList, dataErrorHandler);
			}
		return detailReport;
	} 
    
    /**
     * Get element in list
     * Check if the element has the name, or is a parent with a child of that name.
     * Falls back to the first element in the list.
     * @param dataDefinitions
     * @param dataDefinitionToConvert
     * @return
     */
    public static DataDefinition getNamedDataDefinitionTopParent(DataDefinitions dataDefinitions, String dataDefinitionToConvert) {
		DataDefinition returnValue = null;
		if (dataDefinitions != null) {
			List<DataDefinition> dataDefinitionList = dataDefinitions.getDataDefinitionList();
			for (DataDefinition dataDefinition: dataDefinitionList) {
				if (dataDefinition != null) {
					// A direct name match on a top level definition wins over a parent whose child
					// carries the name, if the direct match comes earlier in the list.
					if (EqualsUtil.areEquals(dataDefinition.getName(), dataDefinitionToConvert)) {
						returnValue = dataDefinition;
						break;
					} else if (dataDefinition instanceof ParentDataDefinition){
						ParentDataDefinition parentDataDefinition = (ParentDataDefinition) dataDefinition;
						if (parentContainsChildWithName(parentDataDefinition, dataDefinitionToConvert)) {
							// The parent is returned, not the child, so callers always work from
							// the top level.
							returnValue = dataDefinition; //return parent if a child has
							break;
						}
					}
				}
			}
			if (returnValue == null) {
				if (dataDefinitions.getDataDefinitionList().size() > 0) {
					// Fallback: an unknown or null name yields the first top level data
					// definition, and null only when the list is empty.
					returnValue = dataDefinitions.getDataDefinitionList().get(0);
				}
			}
		}
		return returnValue;
    }

    /**
     * drill through conversion.
     * @param report
     * @param dataErrorHandler
     * @return
     * @deprecated 
     */
    @Deprecated
    public static SASReport convertToDetail(SASReport report, DataErrorHandlerInterface dataErrorHandler) {
		// The report is copied, so the caller's report is left unchanged.
		SASReport detailReport = (SASReport) report.copy();
		DataDefinitions dataDefinitions = detailReport.getDataDefinitions();
		if (dataDefinitions != null) {
			//The conversion to detail
			//must only have one top level data definition
			reduceTopDataDefinitionListToOne(detailReport);
			boolean isPostAggregateFilterRequested = false;
			//Post aggregate filters are not supported for detail conversion,
			//cause an error to be produced
			isPostAggregateFilterRequested = isPostAggregateFilterRequested(detailReport);
			if (isPostAggregateFilterRequested) {
				//Create a severe error indicating that we cannot process post aggregate filters
				//for the purpose of detail conversion
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.postAggregateFilterNotSupported, new Exception("Post aggregegate filters not supported for detail conversion"));
	            dataErrorHandler.addError(dataError);
			}
			List<DataDefinition> dataDefinitionList = dataDefinitions.getDataDefinitionList();
			// Only a single remaining definition is rebuilt; with none the copy is returned
			// unchanged.
			if (dataDefinitionList != null && dataDefinitionList.size()==1) {
				DataDefinition firstDataDefinition = dataDefinitionList.get(0);
				List<String> hiddenDataItemNameList = new ArrayList<String>();				
				addHiddenDataItemNames(firstDataDefinition.getName(), hiddenDataItemNameList, firstDataDefinition.getDataSourceObject(), firstDataDefinition);
				// A null result name keeps the first existing result definition instead of making
				// a new one.
				rebuildDataDefinitionAsDetailAgainstEverythingVisible(null, firstDataDefinition, hiddenDataItemNameList, dataErrorHandler);
			}
			
		} 
		return detailReport;
	} 

	/**
	 * True if any data definition has an aggregate filter item, or if the report state holds a
	 * query expression of type filter at data stage aggregated. A null report gives false.
	 */
	public static boolean isPostAggregateFilterRequested(SASReport detailReport) {
		boolean isPostAggregateFilterRequested = false;
		/////////////////////////////////
		//Analyze the Data Definition //
		if (detailReport != null) {
			DataDefinitions dataDefinitions = detailReport.getDataDefinitions();
			if (dataDefinitions != null) {
				List<DataDefinition> dataDefinitionList = dataDefinitions.getDataDefinitionList();
				if (dataDefinitionList != null) {
					for (DataDefinition dataDefinition : dataDefinitionList) {
						if (dataDefinition != null) {
							// Checked for every top level definition, not only the one being
							// converted.
							List<FilterItem> aggregateFilterItemList = getListOfAggregateRomFilterItemsOnDataDefinition(dataDefinition);
							if (aggregateFilterItemList != null && aggregateFilterItemList.size() > 0) {
								isPostAggregateFilterRequested = true;
							}
						}
					}
				}
			}
			//////////////////////////////////////////
			//Analyze the SASReportState Definition //
			SASReportState reportState = detailReport.getSASReportState();
			if (reportState != null) {
				Data data = reportState.getData();
				if (data != null) {
					queryRequests dataQueryRequests = data.getqueryRequests();
					if (dataQueryRequests != null) {
						List<queryRequest> queryRequestList = dataQueryRequests.getqueryRequestList();
						if (queryRequestList != null) {
							for (queryRequest dataQueryRequest : queryRequestList) {
								if (dataQueryRequest != null) {
									expressions dataExpressions = dataQueryRequest.getexpressions();
									if (dataExpressions != null) {
										List<expression> expressionList = dataExpressions.getexpressionList();
										if (expressionList != null) {
											for (expression dataExpression : expressionList) {
												if (dataExpression != null) {
													String type = dataExpression.getType();
													String dataStage = dataExpression.getDataStage();
													// Both values must match exactly; the state check
													// runs even when the data definitions gave a match
													// already.
													if (EqualsUtil.areEquals(type, "filter") && EqualsUtil.areEquals(dataStage, "aggregated")) {
														isPostAggregateFilterRequested = true;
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
		return isPostAggregateFilterRequested;
	}

	/**
	 * Collects aggregate filter items from a parent's own filters, from the enclosing parent's
	 * filters, and from each relational, multidimensional and procedural query. Always returns a
	 * list, empty when there are none.
	 */
	public static List<FilterItem> getListOfAggregateRomFilterItemsOnDataDefinition(DataDefinition dataDefinition) {
		List<FilterItem> aggregateFilters = new ArrayList<FilterItem>();
		if (dataDefinition != null) {
			//ParentDataDefinitions can get aggregate filters directly from the top and the child data definition
			if (dataDefinition instanceof ParentDataDefinition) {
				ParentDataDefinition parentDataDefinition = (ParentDataDefinition) dataDefinition;
				//return filters applied to this data query
				AppliedFilters appliedFilters = parentDataDefinition.getAppliedFilters();
				accummulateAggregateExpressionFilters(appliedFilters, aggregateFilters, dataDefinition);
			}
			if (dataDefinition.getParent() instanceof ParentDataDefinition) {
				ParentDataDefinition parentDataDefinition = (ParentDataDefinition)  dataDefinition.getParent();
				//return filters applied to this data query
				AppliedFilters appliedFilters = parentDataDefinition.getAppliedFilters();
				// A child also picks up its parent's filters, so one filter can be counted twice,
				// once for the parent and once per child; callers only test for a non-empty list.
				accummulateAggregateExpressionFilters(appliedFilters, aggregateFilters, dataDefinition);
			}
			List<RelationalQuery> relationalQueryList = dataDefinition.getRelationalQueryList();
			if (relationalQueryList != null) {
				for (RelationalQuery relationalQuery : relationalQueryList) {
					//return filters applied to this data query
					AppliedFilters appliedFilters = relationalQuery.getAppliedFilters();
					accummulateAggregateExpressionFilters(appliedFilters, aggregateFilters, dataDefinition);
				}
			}
			List<MultidimensionalQuery> multidimensionalQueryList = dataDefinition.getMultidimensionalQueryList();
			if (multidimensionalQueryList != null) {
				for (MultidimensionalQuery relationalQuery : multidimensionalQueryList) {
					//return filters applied to this data query
					AppliedFilters appliedFilters = relationalQuery.getAppliedFilters();
					accummulateAggregateExpressionFilters(appliedFilters, aggregateFilters, dataDefinition);
				}
			}
			ProceduralQuery proceduralQuery = dataDefinition.getProceduralQuery();
			if (proceduralQuery != null) {
				//return filters applied to this data query
				AppliedFilters appliedFilters = proceduralQuery.getAppliedFilters();
				accummulateAggregateExpressionFilters(appliedFilters, aggregateFilters, dataDefinition);
			}
		}
		return aggregateFilters;
	}

	/**
	 * Collects the relational and aggregate filter items of the aggregate filters into detailFilters.
	 * @param romAppliedFilters
	 * @param detailFilters
	 * @param romDataDefinition
	 */
	private static void accummulateAggregateExpressionFilters(AppliedFilters romAppliedFilters, List<FilterItem> detailFilters, DataDefinition romDataDefinition) {
		if (romAppliedFilters != null) {
			//////////////////////////////
			//Analyze aggregate filters
			AggregateFilters romAggregateFilters = romAppliedFilters.getAggregateFilters();
			if (romAggregateFilters != null) {
				List<BusinessItem> romBusinessItemList = romAggregateFilters.getBusinessItemList();
				if (romBusinessItemList != null) {
					//loop through all businessitems
					for (BusinessItem romBusinessItem : romBusinessItemList) {
						if (romBusinessItem instanceof RelationalFilterItem) {
							// Only RelationalFilterItem and AggregateFilterItem entries are taken;
							// other business items in the aggregate filters are skipped.
							detailFilters.add((RelationalFilterItem) romBusinessItem);
						}
						if (romBusinessItem instanceof AggregateFilterItem) {
							detailFilters.add((AggregateFilterItem) romBusinessItem);
						}
					}
				}
			}
		}
	}
	
    /**
     * populates a dataDefinition with necessary content for running a detail query.
     * @param resultDefinitionToProduce
     * @param dataDefinition
     * @param hiddenDataItemNameList
     * @param dataErrorHandler
     */
    public static void  rebuildDataDefinitionAsDetailAgainstEverythingVisible (String resultDefinitionToProduce, DataDefinition dataDefinition, List<String> hiddenDataItemNameList, DataErrorHandlerInterface dataErrorHandler) {
    	// A parent is not queried itself: its children are made independent, its ranks are
    	// cleaned, and only its first child is rebuilt.
    	if (dataDefinition instanceof ParentDataDefinition) {
    		ParentDataDefinition parentDataDefinition = (ParentDataDefinition) dataDefinition;
    		parentDataDefinition.setChildQueryRelationshipType("independent");
    		//removes rank items that involve other
    		cleanRanks(parentDataDefinition);

    		//Reduces the child data definition list to one
    		reduceChildDataDefinitionListToOne(parentDataDefinition);
    		
    		List<DataDefinition> childDataDefinitionList = parentDataDefinition.getDataDefinitionList();
    		if (childDataDefinitionList != null && childDataDefinitionList.size()==1) {
    			DataDefinition firstChildDefinition = childDataDefinitionList.get(0);
    			rebuildDataDefinitionAsDetailAgainstEverythingVisible(resultDefinitionToProduce, firstChildDefinition, hiddenDataItemNameList, dataErrorHandler);
    		}
    	} else {
            //ResultDefinitions Work
            ResultDefinitions resultDefinitions = dataDefinition.getResultDefinitions();
            if (resultDefinitions == null) {
                resultDefinitions = new ResultDefinitions();
                dataDefinition.setResultDefinitions(resultDefinitions);
            }
            // A given result name replaces all existing result definitions with one primary result
            // of that name.
            if (resultDefinitionToProduce != null) {
            	createResultDefinitionListOfOne(resultDefinitionToProduce, resultDefinitions);
            } else {
            	// Without a name, only the first existing result definition is kept; a list of one
            	// is left as it is.
            	reduceResultDefinitionListToOne(resultDefinitions);
            }
            
            //Removes the ProceduralQuery
            dataDefinition.setProceduralQuery(null);
            
            //Removes all MultidimensionalQuery in list
            List<MultidimensionalQuery> multidimensionalQueryList = new ArrayList<MultidimensionalQuery>();
            // Empty lists are set instead of null so later readers of the definition can loop
            // without null checks.
            dataDefinition.setMultidimensionalQueryList(multidimensionalQueryList);
            
            //Replaces RelationalQueryList with new one with the new query
            List<RelationalQuery> relationalQueryList = new ArrayList<RelationalQuery>();
            // The relational query replaces any earlier relational queries.
            RelationalQuery relationalQuery = buildRelationalDetailQuery(dataDefinition, hiddenDataItemNameList, dataErrorHandler);
            relationalQueryList.add(relationalQuery);
            dataDefinition.setRelationalQueryList(relationalQueryList);
    	}
	}
    
	/**
	 * Appends visible data items and calculated items from the data source folder to
	 * businessItemList, source items first when the source is generated. A null data source adds
	 * nothing.
	 */
	public static void addAppropriateBusinessItems(List<BusinessItem> businessItemList, DataSource dataSource, DataDefinition dataDefinition, List<String> hiddenDataItemNameList) {
		if (dataSource != null) {
			GeneratedResource generatedResource = dataSource.getGeneratedResource();
			//generated resource to original data source
			if (!isConsideredRootOfDataSource(dataSource)) {
            	//go process for the source data source
            	DataSource rootDataSource = generatedResource.getSourceObject();
            	//Recurse
            	addAppropriateBusinessItems(businessItemList, rootDataSource, dataDefinition, hiddenDataItemNameList);
            }
			//BusinessItemFolder
			BusinessItemFolder businessItemFolder = dataSource.getBusinessItemFolder();
			if (businessItemFolder != null) {
				List<BusinessItemFolderContentInterface> businessItemFolderContentList = businessItemFolder.getBusinessItemFolderContentList();
				if (businessItemFolderContentList!= null) {
					// The returned set is not used here.
					ReferenceUtils.collectUniqueReferencesByName(dataDefinition.getSASReport());
					for (BusinessItemFolderContentInterface businessItemFolderContent : businessItemFolderContentList) {
						// These kinds of folder content are skipped and never reach the detail
						// axis.
						if (businessItemFolderContent instanceof SourcePredefinedDataItem) {
							//Do nothing
						} else if (businessItemFolderContent instanceof AggregateCalculatedItem) {
							//Do nothing
						} else if (businessItemFolderContent instanceof CrossEffectInteraction) {
							//do nothing never add it as ROM model does not have it as a business item
						} else if (businessItemFolderContent instanceof SplineEffect) {
							//do nothing never add it as ROM model does not have it as a business item
						} else if (businessItemFolderContent instanceof DataItem) {
		                    DataItem dataItem = (DataItem)businessItemFolderContent;
		                    // Hidden names are matched by name only, so one hidden name hides
		                    // every item with that name at any level of the source chain.
		                    if (!hiddenDataItemNameList.contains(dataItem.getName())) {
		                    	businessItemList.add(dataItem);
		                    }
		                } else if (businessItemFolderContent instanceof CalculatedItem){
		                    CalculatedItem calculatedItem = (CalculatedItem) businessItemFolderContent;
		                    if (!hiddenDataItemNameList.contains(calculatedItem.getName())) {
		                    	businessItemList.add(calculatedItem);
		                    }
		                } 
			        }
		        }
	        }
        }
    }

	/**
	 * A data source is considered the root if it is not generated,
	 * or if it was generated by a data definition having only standard procedural queries.
	 * @param dataSource
	 * @return
	 */
	public static boolean isConsideredRootOfDataSource(DataSource dataSource) {  
		// Precondition: dataSource is not null.
		GeneratedResource generatedResource = dataSource.getGeneratedResource();
		if (generatedResource != null) {
			//everything should trace back to its source data source,
			//otherwise the item in the hierarchy might not be found
			DataDefinition generationDataDefinition = generatedResource.getGeneratorObject();
			if (generationDataDefinition != null &&
    			hasOnlyProceduralQueryOfType(generationDataDefinition, standardList())) {
            	return true;
            } else {
				return false;
			}
		} 
		// A data source that was not generated is its own root.
		return true;
	}

	/**
	 * Adds the names of hidden data items that are not used by the named data definition.
	 * @param topLevelDataDefinitionName
	 * @param hiddenDataItemNameList
	 * @param dataSource
	 * @param dataDefinition
	 */
	public static void addHiddenDataItemNames(String topLevelDataDefinitionName, List<String> hiddenDataItemNameList, DataSource dataSource, DataDefinition dataDefinition) {
		if (dataSource != null) {
			GeneratedResource generatedResource = dataSource.getGeneratedResource();
			//generated resource to original data source
			if (!isConsideredRootOfDataSource(dataSource)) {
            	//go process for the source data source
            	DataSource rootDataSource = generatedResource.getSourceObject();
            	//Recurse
            	addHiddenDataItemNames(topLevelDataDefinitionName, hiddenDataItemNameList, rootDataSource, dataDefinition);
            }
			//BusinessItemFolder
			BusinessItemFolder businessItemFolder = dataSource.getBusinessItemFolder();
			if (businessItemFolder != null) {
				List<BusinessItemFolderContentInterface> businessItemFolderContentList = businessItemFolder.getBusinessItemFolderContentList();
				if (businessItemFolderContentList!= null) {
					// The reference set is taken from the whole report and used to decide whether
					// a hidden item is still needed.
					Set<ReferenceByName> references = ReferenceUtils.collectUniqueReferencesByName(dataDefinition.getSASReport());
					for (BusinessItemFolderContentInterface businessItemFolderContent : businessItemFolderContentList) {
						//Filter out any that were not hidden
		                 if (businessItemFolderContent instanceof AbstractDataItem) {
		                	 AbstractDataItem dataItem = (AbstractDataItem) businessItemFolderContent;
		                	 // A hidden item stays visible if the named data definition uses it,
		                	 // either directly or through a level of a hierarchy.
		                	 if (dataItem.isHidden() && 
		                			 !isDataItemUsedForDataDefinitionName(dataItem, references, topLevelDataDefinitionName)) {
			                    hiddenDataItemNameList.add(dataItem.getName());
			                 }
		                 }
					}
				}
			}
		}
	}
	
	/**
	 * is DataItem being used by Level if so, if level is in need by Hierarchy.  If Hierarchy
	 * is being used by this Data Definition name.
	 * @param dataItem
	 * @param references
	 * @param topLevelDataDefinitionName
	 * @return
	 */
	static boolean isDataItemUsedForDataDefinitionName(AbstractDataItem dataItem, Set<ReferenceByName> references, String topLevelDataDefinitionName) {
		boolean retBool = false;
		for (ReferenceByName reference : references) {
			String nameReferenced = reference.getReference();
			// Assumes every reference carries a non-null name; a null one throws here.
			if (nameReferenced.equals(dataItem.getName())) {
				InternallyReferringInterface referringElement = reference.getReferringElement();
				if (referringElement instanceof Level) {
					//meaning data item is a level
					//now we walk up the hierachy
					Level level = (Level)referringElement;
					ReportElement hierObj = level.getParent();
					if (hierObj instanceof Hierarchy) {
						// A level only counts as used when its hierarchy is used further up;
						// otherwise the search goes on with the remaining references.
						retBool = isDataItemUsedForDataDefinitionName((Hierarchy)hierObj, references, topLevelDataDefinitionName);
						if (retBool) {
							//farther up used somewhere
							break;
						}
					}
				} else {
					//referring element is something other than a level
					if (isInBusinessItems(referringElement.getParent())) {
						//if inside the named DataDefinition
						if (isDataItemForThisDataDefinition(topLevelDataDefinitionName, referringElement.getParent())) {
							retBool = true;
							break;
						}
			    	}
				}
			}
		}
		return retBool;
	}

	/**
	 * Traverse up to the SAS Report Level
	 * If a DataDefinition with the given name is found then we know we are in the right one 
	 * @param topLevelDataDefinitionName
	 * @param reportElement
	 * @return
	 */
	static boolean isDataItemForThisDataDefinition(String topLevelDataDefinitionName, ReportElement reportElement) {
		if (reportElement == null) {
			return false;
		} else if (reportElement instanceof SASReport) {
			return false;
		} else if (reportElement instanceof DataDefinition) {
			if (EqualsUtil.areEquals(((DataDefinition) reportElement).getName(), topLevelDataDefinitionName)) {
				return true;
			}
		}
		return isDataItemForThisDataDefinition(topLevelDataDefinitionName, reportElement.getParent());
	}
	
	
	/**
	 * Traverse up to the SAS Report Level
	 * Returns true if the element is inside BusinessItems
	 * @param reportElement
	 * @return
	 */
	static boolean isInBusinessItems(ReportElement reportElement) {
		if (reportElement == null) {
			return false;
		} else if (reportElement instanceof SASReport) {
			return false;
		} else if (reportElement instanceof BusinessItems) {
			return true;
		}
		return isInBusinessItems(reportElement.getParent());
	}
	
    /**
     * This does not copy the results over; it builds a detail relational query
     * with a column axis of the visible business items of the data source.
     * 
     * @param dataDefinition
     * @param hiddenDataItemNameList
     * @param dataErrorHandler
     */
    public static RelationalQuery buildRelationalDetailQuery(DataDefinition dataDefinition, List<String> hiddenDataItemNameList, DataErrorHandlerInterface dataErrorHandler) {
        // The definition's type is switched to relational even when a severe error leaves the
        // query without axes.
        dataDefinition.setType("relational");
        RelationalQuery relationalQuery = new RelationalQuery();
        //this is detail query
        relationalQuery.setDetail(true);
        
        //Obtain the data source for the existent data definition
        if (dataErrorHandler != null && !dataErrorHandler.severeErrorExists()) {
        	List<BusinessItem> businessItemList = new ArrayList<BusinessItem>();
        	DataSource dataSource = dataDefinition.getDataSourceObject();
        	if (dataSource == null) {
        		//use parent data definition
    			ReportElement reportElement = dataDefinition.getParent();
	            // A child without its own data source uses its parent's source; if it has neither,
	            // the column axis is empty.
	            if (reportElement instanceof ParentDataDefinition) {
	            	ParentDataDefinition parentDataDefinition = (ParentDataDefinition) reportElement;
	            	dataSource = parentDataDefinition.getDataSourceObject();
	            }
        	}
        	
        	addAppropriateBusinessItems(businessItemList, dataSource, dataDefinition, hiddenDataItemNameList);

        	Axes axes = new Axes();
        	relationalQuery.setAxes(axes);
        	List<Axis> axisList = new ArrayList<Axis>();
        	Axis columnAxis = new Axis();
        	// The detail query has a single column axis holding every visible business item of the
        	// source chain.
        	columnAxis.setType("column");
        	columnAxis.setBusinessItemList(businessItemList);
        	axisList.add(columnAxis);
        	axes.setAxisList(axisList);
        }
        return relationalQuery;
    }
    
    public static void createResultDefinitionListOfOne(String resultDefinitionName, ResultDefinitions resultDefinitions) {
    	if (resultDefinitions != null) {
    		List<ResultDefinition> resultDefinitionList = new ArrayList<ResultDefinition>();
    		ResultDefinition resultDefinition = new ResultDefinition();
    		// The new result is always marked primary, whatever the existing ones were.
    		resultDefinition.setPurpose("primary");
    		resultDefinition.setName(resultDefinitionName);
    		resultDefinitionList.add(resultDefinition);
    		resultDefinitions.setResultDefinitionList(resultDefinitionList);
    	}
    }
    
    /**
     * for multiple result definition list of one 
     * Only applies when there are at least 2 result definitions
     * @param resultDefinitions
     */
    public static void reduceResultDefinitionListToOne(ResultDefinitions resultDefinitions) {
    	if (resultDefinitions != null) {
            List<ResultDefinition> resultDefinitionList = resultDefinitions.getResultDefinitionList();
            //verify that there are at least 2 results    	
            if (resultDefinitionList != null && resultDefinitionList.size() >= 2) {
                ResultDefinition firstResultDefinition = resultDefinitionList.get(0);
                if (firstResultDefinition != null) {
                    // The kept first result is forced to primary; the others are discarded.
                    firstResultDefinition.setPurpose("primary");
                    List<ResultDefinition> newResultDefinitionList = new ArrayList<ResultDefinition>();
                    newResultDefinitionList.add(firstResultDefinition);
                    resultDefinitions.setResultDefinitionList(newResultDefinitionList);
                }
    		}
    	}
    }
    
    /**
     * Verifies if first multidimensional query has an AllOther
     * Verifies if the first relational query has an AllOther
     *
     * @param dataDefinition
     * @return
     */
    public static boolean hasAllOtherAcrossAllDataDefinition(DataDefinition dataDefinition) {
    	boolean returnValue = false;
    	if (dataDefinition != null) {
            MultidimensionalQuery multidimensionalQuery = dataDefinition.getMultidimensionalQuery(0);
            if (multidimensionalQuery != null) {           	
                AppliedOthers appliedOthers = multidimensionalQuery.getAppliedOthers();
                if (appliedOthers != null) {
                    AllOther allOther = appliedOthers.getAllOther();
                    if (allOther != null) {
                    	returnValue = true;
                    }
    			}
    		}
    		RelationalQuery relationalQuery = dataDefinition.getRelationalQuery(0);
    		if (relationalQuery != null) {
    			AppliedOthers appliedOthers = relationalQuery.getAppliedOthers();
                if (appliedOthers != null) {
                    AllOther allOther = appliedOthers.getAllOther();
                    if (allOther != null) {
                    	returnValue = true;
                    }
    			}
    		}
    	}
    	return returnValue;
    }
    
    /**
     * True if the parent or any direct child has an AllOther on its first query; grandchildren are
     * not checked.
     */
    public static boolean hasAllOtherAcrossAll(ParentDataDefinition parentDataDefinition) {
    	boolean returnValue = false;
    	returnValue |= hasAllOtherAcrossAllDataDefinition(parentDataDefinition);
    	List<DataDefinition> dataDefinitionList = parentDataDefinition.getDataDefinitionList();
    	if (dataDefinitionList != null) {
    		for (DataDefinition dataDefinition : dataDefinitionList) {
    			returnValue |= hasAllOtherAcrossAllDataDefinition(dataDefinition);
    		}
    	}
    	return returnValue;
    }

    /**
     * cleans ranked items of any RankLevel item which has other
     * @param parentDataDefinition
     */
    public static void cleanRanks(ParentDataDefinition parentDataDefinition) {
    	if (parentDataDefinition != null) {
    		//if the all other exists all rank items should be cleared
    		boolean hasAllOtherAcrossAll = hasAllOtherAcrossAll(parentDataDefinition);
    		ParentRankItems parentRankItems = parentDataDefinition.getRankItems();
    		if (parentRankItems != null) {    		
	    		List<ParentRankItemsChildInterface> parentRankItemsChildList = parentRankItems.getRankItemList();
	    		if (parentRankItemsChildList != null) {
		    			List<ParentRankItemsChildInterface> newParentRankItemsChildList = new ArrayList<ParentRankItemsChildInterface>();
		    		//loop through revising each RankItem
		    		for (ParentRankItemsChildInterface parentRankItemsChild : parentRankItemsChildList) {
		    			if (parentRankItemsChild instanceof ParentRankItem) {
		    				ParentRankItem parentRankItem = (ParentRankItem) parentRankItemsChild;
		    				//Clear out any rank other on the ParentRankItem
			    			if (!parentRankItem.isOther() && !hasAllOtherAcrossAll) {
			    				//Keep the ParentRankItem only if none of the RankLevels in the RankLevelList is other
			    				boolean isOther = false;
			    				//There may not be rank levels here
				    			List<RankLevel> rankLevelList = parentRankItem.getRankLevelList();
				    			if (rankLevelList != null) {
					    			for (RankLevel rankLevel : rankLevelList) {
					    				if (rankLevel != null) {
					    					//Changes isOther when any true
					    					isOther |= rankLevel.isOther();
					    				}
					    			}
				    			}
				    			if (!isOther) {
				    				newParentRankItemsChildList.add(parentRankItem);
				    			}
			    			}
		    			} else {
		    				//Keep any other kind of rank items child
		    				newParentRankItemsChildList.add(parentRankItemsChild);
		    			}
		    		}
		    		// The list is rebuilt rather than edited in place, so iteration is not
		    		// disturbed.
		    		parentRankItems.setList(newParentRankItemsChildList);
	    		}
    		}
    	}
    }

	/**
	 * If child is greater than 1 simply reduce it to one.
	 * @param parentDataDefinition
	 */
	public static void reduceChildDataDefinitionListToOne(ParentDataDefinition parentDataDefinition) {
    	if (parentDataDefinition != null) {    	
            List<DataDefinition> childDataDefinitionList = parentDataDefinition.getDataDefinitionList();
            //verify that there are at least 2 children    	
            if (childDataDefinitionList != null && childDataDefinitionList.size() >= 2) {
                DataDefinition firstDataDefinition = childDataDefinitionList.get(0);
            	List<DataDefinition> newDataDefinitionList = new ArrayList<DataDefinition>();
                newDataDefinitionList.add(firstDataDefinition);
                parentDataDefinition.setDataDefinitionList(newDataDefinitionList);
    		}    	
    	}
    }
	
	/**
	 * Adjust the data source if necessary
	 * If the generator of the data source is not only a score or standard procedural query,
	 * the data source is replaced by the underlying source data source
	 * @param report
	 * @param dataDefinitionToConvert
	 */
	public static void adjustDataSourceIfNecessary(SASReport report, String dataDefinitionToConvert) {
		DataDefinitions dataDefinitions = report.getDataDefinitions();
		if (dataDefinitions != null) {
			DataDefinition dataDefinitionParent = null;
			dataDefinitionParent = getNamedDataDefinitionTopParent(dataDefinitions, dataDefinitionToConvert);
			if (dataDefinitionParent != null) {
				DataSource dataSource = dataDefinitionParent.getDataSourceObject();
				if (dataSource != null) {
					GeneratedResource generatedResource = dataSource.getGeneratedResource();
					if (generatedResource != null) {
						//Get the parent of the generated resource
						String generatorName = generatedResource.getGenerator();
						DataDefinition generatorParent = getNamedDataDefinitionTopParent(dataDefinitions, generatorName);
						// The source is replaced only when the generator holds queries other than
						// score or standard procedural ones. An unknown generator name still
						// resolves through the first-definition fallback.
						if (generatorParent != null && !hasOnlyProceduralQueryOfType(generatorParent, scoreCodeOrStandardList())) {
							DataSource sourceObject = generatedResource.getSourceObject();
							if (sourceObject != null) {
								// The object and the reference name are both set so they stay in
								// step.
								dataDefinitionParent.setDataSourceObject(sourceObject);
								dataDefinitionParent.setDataSourceReference(sourceObject.getName());
								if (dataDefinitionParent instanceof ParentDataDefinition) {
									//Take down everything underneath with it
									ParentDataDefinition parentDataDefinition = (ParentDataDefinition) dataDefinitionParent;
									List<DataDefinition> dataDefinitionList = parentDataDefinition.getDataDefinitionList();
									if (dataDefinitionList != null) {
										for (DataDefinition childDataDefinition : dataDefinitionList) {
											if (childDataDefinition != null) {
												// Children get the same source so that none of them
												// keeps pointing at the generated one.
												childDataDefinition.setDataSourceObject(sourceObject);
												childDataDefinition.setDataSourceReference(sourceObject.getName());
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
	
	/**
	 * A new list is built on each call, so callers may change it.
	 */
	public static List<String> scoreCodeOrStandardList() {
		List<String> returnValue = new ArrayList<String>();
		returnValue.add("score");
		returnValue.add("standard");
		return returnValue;
	}
	
	public static List<String> standardList() {
		List<String> returnValue = new ArrayList<String>();
		returnValue.add("standard");
		return returnValue;
	}
	
	/**
	 * Verify if the DataDefinition and child data definitions are only procedural and are only of the specified type list
	 * @param dataDefinition
	 * @param proceduralQueryList
	 * @return
	 */
	public static boolean hasOnlyProceduralQueryOfType(DataDefinition dataDefinition, List<String> proceduralQueryList) {
		// A parent qualifies only if every child qualifies and the parent itself does too; a null
		// child throws.
		if (dataDefinition instanceof ParentDataDefinition) {
			ParentDataDefinition parentDataDefinition = (ParentDataDefinition) dataDefinition;
			List<DataDefinition> childDataDefinitionList = parentDataDefinition.getDataDefinitionList();
			if (childDataDefinitionList != null) {
				for (DataDefinition childDataDefinition : childDataDefinitionList) {
					//Recursive child if this returns false then short-circuit it
					if (!hasOnlyProceduralQueryOfType(childDataDefinition, proceduralQueryList)) {
						return false;
					}
				}
			}
		} 
		//Any relational or multidimensional query means it is not only procedural
		List<RelationalQuery> relationalQueryList = dataDefinition.getRelationalQueryList();
		if (relationalQueryList != null && relationalQueryList.size() > 0) {
			return false;
		}
		List<MultidimensionalQuery> multidimensionalQueryList = dataDefinition.getMultidimensionalQueryList();
		if (multidimensionalQueryList != null && multidimensionalQueryList.size() > 0) {
			return false;
		}
		ProceduralQuery proceduralQuery = dataDefinition.getProceduralQuery();
		if (proceduralQuery != null) {
			//Valid if contains anything from the procedural query type list
			String type = proceduralQuery.getType();
			//Verify if one of the types
			for (String proceduralQueryType : proceduralQueryList) {
				if (EqualsUtil.areEquals(type, proceduralQueryType)) {
					return true;
				}
			}
			return false;
		}
		// A definition with no queries at all counts as only procedural.
		return true;
	}
	
    /**
     * If the target parent's child list has more than one element, 
     * reduce it to the child with the given name, or the first child otherwise
     * @param report
     * @param dataDefinitionToConvert
     */
    public static void reduceChildDataDefinitionListToOne(SASReport report, String dataDefinitionToConvert) {
    	if (report != null) {
	    	DataDefinitions dataDefinitions = report.getDataDefinitions();
	    	if (dataDefinitions != null) {
	    		//Retrieve the specific target by name
	    		DataDefinition dataDefinitionTarget = getNamedDataDefinitionTopParent(dataDefinitions, dataDefinitionToConvert);
	    		if (dataDefinitionTarget instanceof ParentDataDefinition) {
	    			ParentDataDefinition parentDataDefinition = (ParentDataDefinition) dataDefinitionTarget;
	    			// The instanceof check above already rules out null here.
	    			if (parentDataDefinition != null) {
			    		List<DataDefinition> childDataDefinitionList = parentDataDefinition.getDataDefinitionList();
			    		//Process as we need to reduce it to one
			            if (childDataDefinitionList != null && childDataDefinitionList.size() > 1) {
			            	//Loop through child elements of childDataDefinitionList until you find a matching data definition
			            	DataDefinition chosenDataDefinition = childDataDefinitionList.get(0);
			            	for (DataDefinition childDataDefinition : childDataDefinitionList) {
			            		if (childDataDefinition != null) {
			            			// The last child with a matching name wins; if none matches,
			            			// the first child is kept.
			            			if (EqualsUtil.areEquals(childDataDefinition.getName(), dataDefinitionToConvert)) {
			            				chosenDataDefinition = childDataDefinition;
			            			}
			            		}
			            	}
			            	//Reduction of the List occurs here
			            	List<DataDefinition> newDataDefinitionList = new ArrayList<DataDefinition>();
			            	newDataDefinitionList.add(chosenDataDefinition);
			            	parentDataDefinition.setDataDefinitionList(newDataDefinitionList);
			            	
			            }
	    			}
	    		}
	    	}
    	}
    }

	
    /**
     * If at least two we'll need to reduce it to one DataDefinitions if not already
     * @param report
     * @param dataDefinitionToConvert
     */
	public static void reduceTopDataDefinitionListToOne(SASReport report, String dataDefinitionToConvert) {
    	if (report != null) {
	    	DataDefinitions dataDefinitions = report.getDataDefinitions();
	    	if (dataDefinitions != null) {
	            List<DataDefinition> dataDefinitionList = dataDefinitions.getDataDefinitionList();
	            //verify that there are at least 2 data definitions    	
	            if (dataDefinitionList != null && dataDefinitionList.size() >= 2) {
	            	DataDefinition chosenDataDefinition = dataDefinitionList.get(0);
	            	for (DataDefinition possibleDataDefinition : dataDefinitionList) {
	            		if (possibleDataDefinition != null) {
	            			String possibleDataDefinitionName = possibleDataDefinition.getName();
		            		// A direct name match and a parent holding a child of that name are
		            		// both chosen; the last such definition in the list wins, and the
		            		// first is kept if none matches.
		            		if (EqualsUtil.areEquals(dataDefinitionToConvert, possibleDataDefinitionName)) {
		            			chosenDataDefinition = possibleDataDefinition;
		            		}
		            		if (possibleDataDefinition instanceof ParentDataDefinition) {
		            			ParentDataDefinition parentDataDefinition = (ParentDataDefinition) possibleDataDefinition;
		    					if (parentContainsChildWithName(parentDataDefinition, dataDefinitionToConvert)) {
		    						chosenDataDefinition = possibleDataDefinition;
		    					}
		    				}
	            		}
	            	}
	            	//Reduction of the List occurs here
	            	List<DataDefinition> newDataDefinitionList = new ArrayList<DataDefinition>();
	            	newDataDefinitionList.add(chosenDataDefinition);
	            	dataDefinitions.setDataDefinitionList(newDataDefinitionList);
	    		}
	    	}
    	}
    }

	/**
	 * whether or not a child exist in parent 's child data definition list with the specified data definition to convert by the name.
	 * @param parentDataDefinition
	 * @param dataDefinitionToConvert
	 * @return
	 */
	public static boolean parentContainsChildWithName(ParentDataDefinition parentDataDefinition, String dataDefinitionToConvert) {
		boolean returnValue = false;
		if (parentDataDefinition != null) {
			List<DataDefinition> childDataDefinitionList = parentDataDefinition.getDataDefinitionList();
			if (childDataDefinitionList != null) {
				for (DataDefinition childDataDefinition : childDataDefinitionList) {
					if (childDataDefinition != null) {
						if (EqualsUtil.areEquals(childDataDefinition.getName(), dataDefinitionToConvert)) {
							// No early exit: returns true if any non-null child has the name, and
							// a null name can only match a child with a null name through
							// EqualsUtil.
							returnValue = true;
						}
					}
				}
			}
		}
		return returnValue;
	}

	/**
     * If at least two we'll need to reduce it to one DataDefinitions if not already,
     * keeping the first one
     * @param report
     */
	public static void reduceTopDataDefinitionListToOne(SASReport report) {
    	if (report != null) {
	    	DataDefinitions dataDefinitions = report.getDataDefinitions();
	    	if (dataDefinitions != null) {
	            List<DataDefinition> dataDefinitionList = dataDefinitions.getDataDefinitionList();
	            //verify that there are at least 2 data definitions    	
	            if (dataDefinitionList != null && dataDefinitionList.size() >= 2) {
	                DataDefinition firstDataDefinition = dataDefinitionList.get(0);
	            	List<DataDefinition> newDataDefinitionList = new ArrayList<DataDefinition>();
	                newDataDefinitionList.add(firstDataDefinition);
	                dataDefinitions.setDataDefinitionList(newDataDefinitionList);
	    		}
	    	}
    	}
    }
	
}
