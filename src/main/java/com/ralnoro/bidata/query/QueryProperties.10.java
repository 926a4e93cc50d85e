package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.datastep.OrderedListDataStepOperand;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.rank.RankHelper;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QueryProperties implements QueryPropertiesInterface{

	private RomDataDefinition _romDataDefinition;
	private DataSteps _dataSteps = new DataSteps();
	private List<Hierarchy> _hierarchyList = new ArrayList<Hierarchy>();
	private List<MeasureColumn> _measureList = new ArrayList<MeasureColumn>();

	private boolean _totalsOnBottom = true;
	private boolean _totalAreNotDuplicated = false;
	
	private RankDefinition _rankDefinition = new RankDefinition();

	/**
	 * Mark the identified data item as fully visible in the equivalent hierarchy (if one exists).
	 * 
	 * @param dataItemIdentifier the identifier of the data item to mark in the equivalent hierarchy
	 */
	public void markHierarchyAsVisible(String dataItemIdentifier) {
		// Does nothing when no hierarchy matches the identifier.
		Hierarchy hierarchy = this.getHierarchy(dataItemIdentifier);
		if (hierarchy != null) 
			hierarchy.setFullVisible();
	}
	
	/**
	 * For each data item in the data item set with level map, mark it as having levels in the corresponding hierarchy (if one exists).
	 * 
	 * @param dataItemSetWithLevels a data item set with level map
	 */
	public void markHierarchyLevelsForLevelMapAndDrill(DataItemSetWithLevels dataItemSetWithLevels) {
		if (dataItemSetWithLevels != null) {
			List<DataItemWithLevel> dataItemWithLevelList = dataItemSetWithLevels.getListOfDataItemsWithLevels();
			
			for (DataItemWithLevel dataItemWithLevel : dataItemWithLevelList) {
				if (dataItemWithLevel != null) {
					Hierarchy hierarchy = getHierarchy(dataItemWithLevel.getDataItemIdentifier());
					if (hierarchy != null) {
						// The hierarchy name, not the data item identifier, is used to look up the
						// drill values.
						List<String> drillList = getStringDrillDefinitionForDataItem(hierarchy.getName());
						hierarchy.addDesiredDepthRangeWithDataValues(dataItemWithLevel,drillList);
					}
				}
			}
		}
	}
	
	public List<String> getListOfVisibleMultidimensionalDataItems()
	{
		return RomUtil.getListOfVisibleMultidimensionalDataItems(_romDataDefinition);
	}
	
	/**
	 * @return the names of all hierarchies
	 */
	public List<String> getListOfHierarchyIdentifiers() {
		List<String> result = new ArrayList<String>();
		if (_hierarchyList != null) {
			for (Hierarchy hierarchy : _hierarchyList) {
				result.add(hierarchy.getName());
			}
		}
		return result;
	}
	
	/**
	 * @return a list the identifiers of visible multidimensional data items
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getListOfVisibleMultidimensionalDataItemsParticipatingInQuery()
	 */
	public List<String> getListOfVisibleMultidimensionalDataItemsParticipatingInQuery()
	{
		return RomUtil.getListOfVisibleMultidimensionalDataItems(_romDataDefinition);
	}

	/**
	 * Expansions give operation depth + 1. A collapseAll then overrides that with its own depth,
	 * even when the result is shallower, and the last collapseAll in list order wins. With no
	 * matching operations the result is 1.
	 */
	public int getDeepestExpansionOfDataItem(String dataItemIdentifier) {
		//an expansion at depth d gives d + 1; without expansion the depth stays 1
		int depth = 1;

		List<DataStepOperation> dataStepOperationList = _dataSteps.getListOfOperationsMatchingDataItemIdentifier(dataItemIdentifier);
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			if (dataStepOperation != null && (dataStepOperation.usesOperator(DataStepOperators.expand) || dataStepOperation.usesOperator(DataStepOperators.expandAll))) {
				int foundDepth = dataStepOperation.getOperationDepth() + 1;
				if (foundDepth > depth) {
					depth = foundDepth;
				}					
			}
		}
		//handle collapseAll
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			if (dataStepOperation != null && (dataStepOperation.usesOperator(DataStepOperators.collapseAll) )) {
				depth = dataStepOperation.getOperationDepth();
			}					
		}
		return depth;
	}

	/**
	 * @param dataItemIdentifier the identifier of the data item
	 * @return the starting depth of the drill of the data item
	 */
	public int getStartingDepthOfDrillOfDataItem(String dataItemIdentifier) {
		int depth = 1;
		List<DataStepOperation> dataStepOperationList = _dataSteps.getListOfOperationsMatchingOperatorAndDataItem(DataStepOperators.drill, dataItemIdentifier);
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			if (dataStepOperation != null && dataStepOperation.usesOperator(DataStepOperators.drill)) {
				int foundDepth = dataStepOperation.getOperationDepth() + 1;
				if (foundDepth > depth) {
					depth = foundDepth;
				}
			}
		}
		return depth;
	}
	
	/**
	 * The ordered list is replaced only when a strictly deeper drill is found, so among drills at
	 * the same depth the first one in list order is used. The result is empty when no drill exists
	 * at depth 1 or deeper, or when that drill has no ordered list.
	 */
	public List<String> getStringDrillDefinitionForDataItem(String dataItemIdentifier){
		//return the first ordered list of the deepest drill operation on the data item
		List<String> returnList = new ArrayList<String>();
		int depth = 1;
		List<DataStepOperation> dataStepOperationList = _dataSteps.getListOfOperationsMatchingOperatorAndDataItem(DataStepOperators.drill, dataItemIdentifier);
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			if (dataStepOperation != null && dataStepOperation.usesOperator(DataStepOperators.drill)) {
				int foundDepth = dataStepOperation.getOperationDepth() + 1;
				if (foundDepth > depth) {
					depth = foundDepth;
					
					List<OrderedListDataStepOperand> orderedListList = dataStepOperation.getAllOrderedLists();
					if (orderedListList !=null && orderedListList.size()>0){
						OrderedListDataStepOperand orderedList = orderedListList.get(0);					
						if (orderedList != null) {
							returnList = orderedList.getAsStringList();
						}
					}
				}					
			}
		}
		return returnList;
	}
	
	
	/**
	 * Decide whether a depth can be skipped because it comes only from an expandAll
	 * of a data item that has no subtotals.
	 * 
	 * @param depth the depth to check
	 * @param dataItemIdentifier the identifier of the data item
	 * @return true if the depth should be skipped
	 */
	public boolean shouldWeSkipDepthForExpandAllNoSubtotals(int depth, String dataItemIdentifier) {
		boolean result = false;
		
		//if basic conditions are satisfied, check for expands up to one depth lower
		//than depth and at depth. If none, return true (skip this depth). 
		if ((!(_dataSteps.isOperatorAndIdentifierUsed(DataStepOperators.subtotal, dataItemIdentifier))) && _dataSteps.isOperatorAndIdentifierUsedAtDepth(DataStepOperators.expandAll, dataItemIdentifier, depth)) {
			// Expands are gathered from depth - 1. A depth is skipped only when none remain and no
			// collapse sits at this depth.
			List<DataStepOperation> expandList = _dataSteps.gatherExpandsRemovingExpandsUsedInExpandAllAtOurDepthOrOneLower(dataItemIdentifier,depth-1);
			if ((expandList == null || expandList.size() == 0) && !_dataSteps.isOperatorAndIdentifierUsedAtDepth(DataStepOperators.collapse, dataItemIdentifier,depth)) {
				result = true;
			}
		}
		return result;
	}

	
	public void markHierarchyLevelsForGrandTotal() {
		// Every hierarchy is marked regardless of axis.
		for (Hierarchy hierarchy : _hierarchyList) hierarchy.markVisibleColumnsRolledUp();
	}
	
	public void markHierarchyLevelsForTotalOnAxis(String axisType) {
		for (Hierarchy hierarchy : _hierarchyList) {
			String identifier = hierarchy.getName();
			if (EqualsUtil.areEquals(hierarchy.getAxis(), axisType)){
				int startingDepth = getStartingDepthOfDrillOfDataItem(identifier);
				// Levels above the first drilled depth are kept, so a drill that starts at depth 3
				// keeps its rolled-up total from that depth.
				hierarchy.markAsRolledUpAndRemoveDataItemWithLevel(startingDepth);
			}
		}
	}
	
	
	
	public List<MeasureColumn> getMeasuresOnAxis(String axisType) {
		List<MeasureColumn> matchingMeasureList = new ArrayList<MeasureColumn>();
		for (MeasureColumn measure : _measureList) 
			if (EqualsUtil.areEquals(measure.getAxis(), axisType)) matchingMeasureList.add(measure);
		return matchingMeasureList;
	}
	
	/**
	 * Return a list of hierarchies on the specified axis
	 * 
	 * @param axisType identifies the axis (row, column, or page)
	 * @return a list of Hierarchy
	 */
	public List<Hierarchy> getHierarchiesOnAxis(String axisType) {
		List<Hierarchy> matchingHierarchyList = new ArrayList<Hierarchy>();
		for (Hierarchy hierarchy : _hierarchyList) {
			if (EqualsUtil.areEquals(hierarchy.getAxis(), axisType)) 
				matchingHierarchyList.add(hierarchy);
		}
		return matchingHierarchyList;
	}
	
	/**
	 * Mark all hierarchies on the specified axis as absent.
	 * 
	 * @param axisType identifies the axis (row, column, or page)
	 */
	public void removeHierarchiesOnAxis(String axisType) {
		for (Hierarchy hierarchy : _hierarchyList) 
			if (EqualsUtil.areEquals(hierarchy.getAxis(), axisType)) hierarchy.markAsAbsent();
	}

	/**
	 * Mark the named hierarchy as absent.
	 * 
	 * @param hierarchyName the name of the hierarchy
	 */
	public void markHierarchyAsAbsent(String hierarchyName) {		
		for (Hierarchy hierarchy : _hierarchyList) 
			if (EqualsUtil.areEquals(hierarchy.getName(), hierarchyName)) hierarchy.markAsAbsent();
	}

	//*******************************FUNCTIONS FOR AGGREGATE CALLS (TOTALS AND SUBTOTALS

	/**
	 * Create a list of data item sets (with levels) to be used as filters in queries to retrieve
	 * subtotals and total.
	 * 
	 * @param rollUpColumn roll up the hierarchies on the column axis
	 * @param rollUpRow roll up the hierarchies on the row axis
	 * @return the list of data item sets with levels
	 */
	public List<DataItemSetWithLevels> generateAggregatePermutationListForTotal(boolean rollUpColumn, boolean rollUpRow) {
		List<DataItemSetWithLevels> permutationList = new ArrayList<DataItemSetWithLevels>();
		// The list is seeded with one empty set so the first hierarchy has something to extend.
		// Without it, the cross product below would never produce anything.
		permutationList.add(new DataItemSetWithLevels());		
		Set<String> rolledOutIdentifiers = new HashSet<String>(); 
		
		for (Hierarchy hierarchy : _hierarchyList) {
			String identifier = hierarchy.getName();
			// The sets built so far are copied and permutationList is cleared, so each hierarchy's
			// depths are crossed with every set from the hierarchies before it. If every depth of
			// a hierarchy is skipped, the list stays empty and every later hierarchy also adds
			// nothing.
			List<DataItemSetWithLevels> workingPermutationList = new ArrayList<DataItemSetWithLevels>(permutationList);
			permutationList.clear();
			
			int highestNumericDepth = getDeepestExpansionOfDataItem(identifier);
			int lowestNumericDepth = getStartingDepthOfDrillOfDataItem(identifier);
			
			// When a drill starts deeper than any expansion reaches, the range is widened to a
			// single depth. For example, drill at depth 2 gives start 3 and deepest expansion 1,
			// so the range becomes 3..3 instead of an empty loop.
			if (lowestNumericDepth > highestNumericDepth) 
				highestNumericDepth = lowestNumericDepth;
			
			// The page, rolled-up, column and row checks each force depth 0 independently, so any
			// one of them is enough to collapse the hierarchy to a total.
			if (hierarchy.isOnPage()) {
				highestNumericDepth = 0;
				lowestNumericDepth = 0;
				rolledOutIdentifiers.add(hierarchy.getName());
			}
			
			if (hierarchy.isRolledUpOrAbsent()) {
				highestNumericDepth = 0;
				lowestNumericDepth = 0;
				// A hierarchy removed for period calculation still gets depth 0, but it is not
				// recorded as rolled out. It can therefore still add subtotal sets in the second
				// pass.
				if (!hierarchy.isRemovedForPeriodCalculation())
					rolledOutIdentifiers.add(hierarchy.getName());
			}
			
			if (rollUpColumn && EqualsUtil.areEquals(hierarchy.getAxis(),"column")) {
				highestNumericDepth = 0;
				lowestNumericDepth = 0;
				rolledOutIdentifiers.add(hierarchy.getName());
			}
			
			if (rollUpRow && EqualsUtil.areEquals(hierarchy.getAxis(),"row")) {
				highestNumericDepth = 0;
				lowestNumericDepth = 0;
				rolledOutIdentifiers.add(hierarchy.getName());
			}
			
			// Depths run from lowestNumericDepth to highestNumericDepth inclusive. A hierarchy
			// that was zeroed above gives exactly one pass at depth 0, which means its level is
			// rolled up. Each kept depth multiplies the permutation count, so drill start 1 and
			// deepest expansion 3 on two hierarchies gives 3 x 3 = 9 sets.
			for (int depth = lowestNumericDepth; depth <= highestNumericDepth; ++depth) {
				if (!(shouldWeSkipDepthForExpandAllNoSubtotals(depth, identifier))) {
					for (DataItemSetWithLevels dataItemSet: workingPermutationList) {
						DataItemSetWithLevels expandedDefinition  = new DataItemSetWithLevels(dataItemSet);
						expandedDefinition.setHighestNumericLevel(identifier, depth);
						expandedDefinition.setLowestNumericLevel(identifier, lowestNumericDepth);
						permutationList.add(expandedDefinition);
					}
				}
			}
		}

		// Second pass: for each visible hierarchy that has a subtotal, every existing set is
		// copied with all later hierarchies on the same axis set to depth 0. This gives the
		// subtotal rows of the outer hierarchy, and order in _hierarchyList decides which
		// hierarchies count as later.
		for (Hierarchy hierarchy : _hierarchyList) {
			String identifier = hierarchy.getName();
		
			if (!(rolledOutIdentifiers.contains(identifier)) && (_dataSteps.isOperatorAndIdentifierUsed(DataStepOperators.subtotal, identifier))) {
				String ourAxis = hierarchy.getAxis();
				List<String> otherHierarchiesToRollUp = new ArrayList<String>();
							
				boolean foundOurselves = false;
				for (Hierarchy innerHierarchy : _hierarchyList) {
					// The check runs before foundOurselves is set, so only hierarchies after this
					// one are collected and the hierarchy itself is never rolled up here.
					if (foundOurselves && (EqualsUtil.areEquals(innerHierarchy.getAxis(),ourAxis))) {
						otherHierarchiesToRollUp.add(innerHierarchy.getName());
					}
					if (EqualsUtil.areEquals(hierarchy, innerHierarchy)) 
						foundOurselves = true;
				}
				
				if (otherHierarchiesToRollUp.size() > 0) {
					// The loop runs over a copy because permutationList grows inside it.
					// addIfNotInList drops a set when an equal one is already present.
					List<DataItemSetWithLevels> workingPermutationList = new ArrayList<DataItemSetWithLevels>(permutationList);
					for (DataItemSetWithLevels dataItemSet: workingPermutationList) {
						DataItemSetWithLevels expandedDefinition  = new DataItemSetWithLevels(dataItemSet);
						for (String otherHierarchyIdentifier : otherHierarchiesToRollUp) {
							expandedDefinition.setHighestNumericLevel(otherHierarchyIdentifier, 0);
							expandedDefinition.setLowestNumericLevel(otherHierarchyIdentifier, 0);
						}
						CollectionUtil.addIfNotInList(permutationList, expandedDefinition);
					}					
				}
			}
		}

		return permutationList;
	}
	
		/**
		 * Scans hierarchies in list order up to this one, returning true if an earlier hierarchy
		 * on the same axis uses subtotal. The scan stops at this hierarchy, so later ones are
		 * never considered, and the result is false if this hierarchy or its axis is null.
		 */
		public boolean rollUpForOuterHierarchySubtotal(Hierarchy hierarchy, DataSteps dataSteps) {
				boolean result = false;		
				if (hierarchy != null) {
					String ourAxis = hierarchy.getAxis();
					if (ourAxis != null) {
						for (Hierarchy otherHierarchy : _hierarchyList) {
							if (otherHierarchy != null) {
								if (EqualsUtil.areEquals(otherHierarchy, hierarchy)) return false;
								if (EqualsUtil.areEquals(otherHierarchy.getAxis(), ourAxis)) {
									if (dataSteps.isOperatorAndIdentifierUsed(DataStepOperators.subtotal, otherHierarchy.getName())) return true;
								}
							}
						}
					}
				}
				return result;		
		}
	
		public List<DataItemSetWithLevels> generateTotalPermutationList() {
			List<DataItemSetWithLevels> permutationList = new ArrayList<DataItemSetWithLevels>();
			
			// The grand total is produced either by an explicit grandTotal or by rowTotal and
			// columnTotal used together. The row and column totals below are still added
			// separately, and addAllNotInList drops sets that are already present.
			if ((isDataStepOperatorUsed(DataStepOperators.grandTotal)) || (isDataStepOperatorUsed(DataStepOperators.rowTotal) && isDataStepOperatorUsed(DataStepOperators.columnTotal))) {
				List<DataItemSetWithLevels> potentialPermutationList = generateAggregatePermutationListForTotal(true, true);	
				for (DataItemSetWithLevels dataItemSetWithLevels : potentialPermutationList) 
					dataItemSetWithLevels.setGrandTotal(true);
				CollectionUtil.addAllNotInList(permutationList, potentialPermutationList);
			}
			
			if (isDataStepOperatorUsed(DataStepOperators.rowTotal)) {
				List<DataItemSetWithLevels> potentialPermutationList = generateAggregatePermutationListForTotal(true, false);
				for (DataItemSetWithLevels dataItemSetWithLevels : potentialPermutationList) 
					dataItemSetWithLevels.setRowTotal(true);
				CollectionUtil.addAllNotInList(permutationList, potentialPermutationList);
			}
			
			if (isDataStepOperatorUsed(DataStepOperators.columnTotal)) {
				List<DataItemSetWithLevels> potentialPermutationList = generateAggregatePermutationListForTotal(false, true);
				for (DataItemSetWithLevels dataItemSetWithLevels : potentialPermutationList) 
					dataItemSetWithLevels.setColumnTotal(true);
				CollectionUtil.addAllNotInList(permutationList, potentialPermutationList);
			}
			
			return permutationList;
		}

		public List<DataItemSetWithLevels> generateNonTotalPermutationList() {
			List<DataItemSetWithLevels> permutationList = new ArrayList<DataItemSetWithLevels>();
			if (!(isDataStepOperatorUsed(DataStepOperators.onlyTotals))) 
				permutationList = generateAggregatePermutationListForTotal(false,false);
			
			return permutationList;
		}
	
	
	/**
	 * @return a Filter holding the filter operations of all rank group-by filters
	 */
	public Filter getDetailFilterRepresentingAllRanks() {
		Filter rankFilter = new Filter();
		RankDefinition rankDefinition = this.getRankDefinition();
		if (rankDefinition != null) {
			List<RankForGroupBy> rankForGroupByList = rankDefinition.getRankForGroupByList();
			for (RankForGroupBy rankForGroupBy : rankForGroupByList) {
				Filter filterForGroupBy = rankForGroupBy.getFilter();
				if (filterForGroupBy != null) {
					FilterOperation filterOperationForGroupBy = filterForGroupBy.getFilterOperation();
						// This sits outside the null check on the operation, so a group-by filter
						// that has no operation still passes a null to add.
						rankFilter.add(filterOperationForGroupBy);
				}
			}
		}
		return rankFilter;
	}
	

	public List<DataItemSetWithLevels> generateAggregatePermutationList() {
		List<DataItemSetWithLevels> permutationList;
		// _totalsOnBottom decides whether total sets come after or before the detail sets.
		// _totalAreNotDuplicated decides whether a set equal to one already in the list is left
		// out or appended again.
		if (this._totalsOnBottom) {
			permutationList = generateNonTotalPermutationList();
			List<DataItemSetWithLevels> potentialPermutationList = generateTotalPermutationList();
			if (_totalAreNotDuplicated)
				CollectionUtil.addAllNotInList(permutationList, potentialPermutationList);
			else
				CollectionUtil.addAll(permutationList, potentialPermutationList);
		} else {
			permutationList = generateTotalPermutationList();
			List<DataItemSetWithLevels> potentialPermutationList = generateNonTotalPermutationList();
			if (_totalAreNotDuplicated)
				CollectionUtil.addAllNotInList(permutationList, potentialPermutationList);	
			else
				CollectionUtil.addAll(permutationList, potentialPermutationList);
		}
		
				
		// Each rank group-by is applied to a snapshot of the list, so any "all other" sets added
		// for one rank are seen by the next rank, and that rank adds its filter to them too.
		List<RankForGroupBy> rankForGroupByList = _rankDefinition.getRankForGroupByList();
		for (RankForGroupBy rankForGroupBy : rankForGroupByList) {
			List<DataItemSetWithLevels> originalPermutationList = new ArrayList<DataItemSetWithLevels>(permutationList);
			for (DataItemSetWithLevels dataItemSetWithLevels : originalPermutationList) {
				//get the levelIdentifier of the Group By for the rank 
				String levelIdentifier = rankForGroupBy.getLevelIdentifier();
				//check if the Group By's level is from a hierarchy that is present in this permutation with a non-total value
				boolean rankLevelItemIsVisible = doesDataItemWithLevelVisiblyContainIdentifierDirectlyOrIndirectly(dataItemSetWithLevels, levelIdentifier);
				// When the rank level is visible, the set gets the rank filter. When compute-other
				// is on, an extra copy is also added with that level set to depth 0 and the
				// all-other filter, marked as an "other" row. When the level is not visible, the
				// rank filter is added only if compute-other is off.
				if (rankLevelItemIsVisible) {
					//if there is an ALL OTHER, add to permutationList an extra DataItemSetWithLevels for the ALL OTHER subtotal
					if (rankForGroupBy.computeOther() && rankForGroupBy.hasFunctioningRankFilter()) {
						DataItemSetWithLevels allOtherDataItemSetWithLevels = new DataItemSetWithLevels(dataItemSetWithLevels);
						Filter allOtherFilter = rankForGroupBy.getAllOtherFilter();
						allOtherDataItemSetWithLevels.addFilter(allOtherFilter);
						DataItemWithLevel dataItemWithLevel = getDataItemWithLevelCorrespondingToIdentifier(allOtherDataItemSetWithLevels, levelIdentifier);
						if (dataItemWithLevel != null) {
							dataItemWithLevel.setHighestNumericLevel(0);
							dataItemWithLevel.setLowestNumericLevel(0);
							permutationList.add(allOtherDataItemSetWithLevels);

							//mark as an "other" level
						    List<String> identifierAndLinkedColumnList = RankHelper.getListIncludingColumnIdentifierAndLinkedColumsIdentifiers(levelIdentifier, this);
							allOtherDataItemSetWithLevels.addRowMetadataMarker(RowMetadata.getInstanceForOther(identifierAndLinkedColumnList, allOtherFilter));
						}
					}
					
					//add the rank's filter to the data item
					Filter filter = rankForGroupBy.getFilter();
					dataItemSetWithLevels.addFilter(filter);
				} else if (!rankForGroupBy.computeOther()) {
					Filter filter = rankForGroupBy.getFilter();
					dataItemSetWithLevels.addFilter(filter);
				}
			}
		}
		return permutationList;
	}
	
	/**
	 * Check for hierarchies to determine if the specified relational data item participates
	 * in an unused hierarchy.
	 * 
	 * @param identifier relational data item identifier
	 * @return true if the relational data item participates in an unused hierarchy
	 */
	public boolean isRelationalDataItemNotVisibleOnAnyAxis(String identifier) {
		boolean result = false;
		boolean isRelationalDataItem = RomUtil.isRelationalDataItem(identifier, _romDataDefinition);
		if (isRelationalDataItem) {
			Hierarchy hierarchy = getHierarchyWithIdentifier(identifier);
			if (hierarchy != null) {
				List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
				// Turns true if any category column of the hierarchy is not visible; one hidden
				// level is enough.
				for (CategoryColumn categoryColumn : categoryColumnList) 
					if (!categoryColumn.getColumnUsage().isVisible()) result = true;
			}
		}
		return result;
	}
	
	/**
	 * A relational identifier is looked up directly. Otherwise the identifier is matched against
	 * category columns whose level lies within each item's low..high range. Level n maps to list
	 * index n - 1, and level 0 or any level beyond the column count is ignored. Returns null when
	 * nothing matches.
	 */
	public DataItemWithLevel getDataItemWithLevelCorrespondingToIdentifier(DataItemSetWithLevels dataItemSetWithlevels, String identifier) {
		final boolean isRelationalDataItem = RomUtil.isRelationalDataItem(identifier, _romDataDefinition);
		if (isRelationalDataItem) {
			DataItemWithLevel dataItemWithLevel = dataItemSetWithlevels.getDataItemWithLevel(identifier);
			if (dataItemWithLevel != null) {
				return dataItemWithLevel;
			} 	
		} else {
			List<DataItemWithLevel> dataItemWithLevelList = dataItemSetWithlevels.getListOfDataItemsWithLevels();
			for (DataItemWithLevel dataItemWithLevelFromList : dataItemWithLevelList) {
				//check if the identifier's hierarchy is in this permutationListItem
				final String hierarchyIdentifier = dataItemWithLevelFromList.getDataItemIdentifier();
				final Hierarchy hierarchy = getHierarchyWithIdentifier(hierarchyIdentifier); 
				if (hierarchy != null) {
					List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
					for (int levelIndex = dataItemWithLevelFromList.getLowestNumericLevel(); levelIndex <= dataItemWithLevelFromList.getHighestNumericLevel(); ++levelIndex) {
						if (levelIndex < categoryColumnList.size()+1 && levelIndex > 0) {
							CategoryColumn categoryColumn = categoryColumnList.get(levelIndex-1);
							if (categoryColumn != null && EqualsUtil.areEquals(categoryColumn.getName(), identifier)) {
								return dataItemWithLevelFromList;
							}	
						}
					}
				}
			}
		} 
		return null;
	}
	
	public boolean doesDataItemWithLevelVisiblyContainIdentifierDirectlyOrIndirectly(DataItemSetWithLevels dataItemSetWithlevels, String identifier) {
		boolean result = false;
		DataItemWithLevel dataItemWithLevel = getDataItemWithLevelCorrespondingToIdentifier(dataItemSetWithlevels,identifier);
		// A lowest level above 0 means the item is not rolled up to the total in this set.
		if (dataItemWithLevel != null && dataItemWithLevel.getLowestNumericLevel() > 0) 
			result = true;
		
		return result;
	}
	

	
}
