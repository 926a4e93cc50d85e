package com.ralnoro.bidata.util.Rom;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.sort.AxisSortDefinition;
import com.ralnoro.bidata.query.sort.DataItemSortDefinition;
import com.ralnoro.bidata.query.sort.SortHelper;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.ReportElementFactory;
import com.ralnoro.bireport.models.data.live.definition.MeasureSortItem;
import com.ralnoro.bireport.models.names.BeanElementDictionary;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomFilterItem;
import com.ralnoro.bireport.models.rom.data.live.RomMultidimensionalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomSortItem;
import com.ralnoro.bireport.models.rom.data.live.RomSortItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMeasureSortItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomSortLevel;
import com.ralnoro.bireport.models.rom.data.live.definition.RomSortMember;
import com.ralnoro.bireport.models.rom.data.live.navigation.RomNavigationSteps;
import com.ralnoro.bireport.models.rom.data.live.query.RomProceduralQuery;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupedItem;

import java.util.ArrayList;
import java.util.List;

public class RomUtil {

	public static List<String> getNavigationSteps(RomDataDefinition romDataDefinition) {
		List<String> navigationStepsStringList = new ArrayList<String>();
		boolean navigationStepsDefined = false;

		if (romDataDefinition != null) {
			RomProceduralQuery romProceduralQuery = romDataDefinition.getProceduralQuery();
			if (romProceduralQuery != null) {
				RomNavigationSteps romNavigationSteps = romProceduralQuery.getNavigationSteps();
				if (romNavigationSteps != null) {
					// The flag is set only for a non-null steps object, so queries that exist but
					// carry no steps still allow the parent fallback below.
					navigationStepsDefined = true;
				}
				// Called even when the steps are null, so the helper must tolerate a null
				// argument.
				addNavigationStepsToStringList(romNavigationSteps, navigationStepsStringList);
			}

			List<RomMultidimensionalQuery> multidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
			if (multidimensionalQueryList != null) {
				for (RomMultidimensionalQuery romMultdimensionalQuery : multidimensionalQueryList) {
					if (romMultdimensionalQuery != null) {
						RomNavigationSteps romNavigationSteps = romMultdimensionalQuery.getNavigationSteps();
						if (romNavigationSteps != null) {
							navigationStepsDefined = true;
						}
						addNavigationStepsToStringList(romNavigationSteps, navigationStepsStringList);
					}
				}
			}

			List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
			if (relationalQueryList != null) {
				for (RomRelationalQuery romRelationalQuery : relationalQueryList) {
					if (romRelationalQuery != null) {
						RomNavigationSteps romNavigationSteps = romRelationalQuery.getNavigationSteps();
						if (romNavigationSteps != null) {
							navigationStepsDefined = true;
						}
						addNavigationStepsToStringList(romNavigationSteps, navigationStepsStringList);
					}
				}
			}
		}

		// Fall back to the parent's navigation steps when none of the queries define any
		if (!navigationStepsDefined && romDataDefinition != null) {
			// instanceof is false for a null parent, so a definition without a
			// RomParentDataDefinition parent simply returns what was collected, possibly an empty
			// list.
			if (romDataDefinition.getParent() instanceof RomParentDataDefinition) {
				RomParentDataDefinition parentRomDataDefinition = (RomParentDataDefinition) romDataDefinition
						.getParent();
				RomNavigationSteps romNavigationSteps = parentRomDataDefinition.getNavigationSteps();
				addNavigationStepsToStringList(romNavigationSteps, navigationStepsStringList);
			}
		}

		// Steps are appended in a fixed order: procedural query, then each multidimensional query,
		// then each relational query, or only the parent's steps when none of these define any.
		return navigationStepsStringList;
	}

	public static boolean areColumnTotalsOn(RomDataDefinition romDataDefinition) {
		boolean result = false;
		if (romDataDefinition != null) {
			List<RomMultidimensionalQuery> multidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
			if (multidimensionalQueryList != null) {
				for (RomMultidimensionalQuery romMultdimensionalQuery : multidimensionalQueryList) {
					if (romMultdimensionalQuery != null) {
						// The |= keeps the flag true once any non-null query has column totals on,
						// so the result is true if at least one query enables them.
						result |= romMultdimensionalQuery.isColumnTotals();
					}
				}
			}
		}
		return result;
	}

	public static AxisSortDefinition createAxisSortDefinition(String axisType, RomDataDefinition romDataDefinition,
			DataSteps dataSteps, DataErrorHandlerInterface dataErrorHandler) {
		RomRelationalQuery romRelationalQuery = getRelationalQuery(romDataDefinition);
		// romDataDefinition is dereferenced without a null check, so this method requires a
		// non-null definition even though getRelationalQuery is called first.
		RomProceduralQuery romProceduralQuery = romDataDefinition.getProceduralQuery();

		if (romRelationalQuery != null) {
			if (EqualsUtil.areEquals(axisType, "column")) {
				// Only the "column" axis of a relational query gets a sort definition; any other
				// axis returns null, and the column definition always comes from the relational
				// query's own sort items.
				return constructAxisDefinitionForRelationalQuery("column",
						romDataDefinition, romRelationalQuery.getSortItems());
			}

			// A relational query has no row axis, so callers must handle a null result for "row".
			return null;
		}

		// A procedural query is only consulted when there is no relational query, and it is always
		// treated as a column axis whatever axisType was passed in.
		if (romProceduralQuery != null) {
			return constructAxisDefinitionForRelationalQuery("column", romDataDefinition,
					romProceduralQuery.getSortItems());
		}

		// With neither a relational nor a procedural query the definition is read as
		// multidimensional, and axisType picks the row or column sort items.
		return constructAxisDefinitionForMultidimensionalQuery(axisType, romDataDefinition, dataSteps, dataErrorHandler);
	}

	/**
	 * Resolves the sortOn setting for an identifier; returns null when no matching item is found
	 * or the item has no sortOn.
	 */
	public static String getSortOnForIdentifier(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
		String result = null;
		RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(dataItemIdentifier,
				romDataDefinition);
		RomAbstractDataItem romDataItem = null;
		
		if (romRelationalDataItem != null) {
			RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);

			if (romBusinessItem instanceof RomDataItem) {
				romDataItem = (RomDataItem) romBusinessItem;
			}
			// A grouped item answers directly with its own sortOn, even when that value is null,
			// and skips the data item lookup below.
			if( romBusinessItem instanceof RomGroupedItem ) {
				return ((RomGroupedItem)romBusinessItem).getSortOn();
			}
			
		}

		// Falls back to a lookup by identifier when the relational item is absent or its base
		// object is not a RomDataItem.
		if (romDataItem == null) {
			romDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
		}
		if (romDataItem != null) {
			result = romDataItem.getSortOn();
		}

		return result;
	}

	public static AxisSortDefinition constructAxisDefinitionForMultidimensionalQuery(String axisType,
			RomDataDefinition romDataDefinition, DataSteps dataSteps, DataErrorHandlerInterface dataErrorHandler) {
		List<DataItemSortDefinition> dataItemSortDefinitionList = new ArrayList<DataItemSortDefinition>();

		List<RomMultidimensionalQuery> multidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();

		if (multidimensionalQueryList != null) {
			for (RomMultidimensionalQuery romMultidimensionalQuery : multidimensionalQueryList) {
				if (romMultidimensionalQuery != null) {

					RomSortItems romSortItems = null;
					// An axisType other than "row" or "column" leaves the sort items null, so this
					// query contributes nothing to the result.
					if (EqualsUtil.areEquals(axisType, "row")) {
						romSortItems = romMultidimensionalQuery.getRowSortItems();
					}
					if (EqualsUtil.areEquals(axisType, "column")) {
						romSortItems = romMultidimensionalQuery.getColumnSortItems();
					}

					if (romSortItems != null) {
						List<RomSortItem> romSortItemList = romSortItems.getSortItemList();

						if (romSortItemList != null) {
							for (RomSortItem romSortItem : romSortItemList) {
								// instanceof is false for null, so null entries skip this branch
								// and are dropped by the null check in the else branch.
								if (romSortItem instanceof RomMeasureSortItem) {
									DataItemSortDefinition dataItemSortDefinition = constructDataItemSortDefinitionForMeasure(
											(RomMeasureSortItem) romSortItem, dataErrorHandler);
									// The measure helper can return null, and that null is added
									// to the list as is.
									dataItemSortDefinitionList.add(dataItemSortDefinition);
								} else {
									if (romSortItem != null) {
										if (RomUtil.isMultidimensionalDataItemOrHierarchy(romSortItem.getReference(),
												romDataDefinition)) {
											// Hierarchy items expand into one definition per level
											// through SortHelper; the anonymous adapters read the
											// current sort item and definition lazily on each
											// call.
											List<DataItemSortDefinition> hieryDataItemSortDefinitionList = SortHelper
													.constructDataItemSortDefinitions(
															new SortHelper.HierarchySortItemInterface() {

																public String getReference() {
																	return romSortItem.getReference();
																}

																public String getSortOn() {
																	return romSortItem.getSortOn();
																}

																public String getSortDirection() {
																	return romSortItem.getSortDirection();
																}

																public SortHelper.HierarchySortLevelInterface getSortLevel(
																		String name) {
																	List<RomSortLevel> romSortLevels = romSortItem
																			.getSortLevelList();
																	// getSortLevelList is iterated without a null check,
																	// so a hierarchy sort item must carry a level list
																	// whenever SortHelper asks for a level.
																	for (RomSortLevel romSortLevel : romSortLevels) {
																		if (EqualsUtil.areEquals(name,
																				romSortLevel.getUniqueLevelName())) {
																			return new SortHelper.HierarchySortLevelInterface() {

																				public String getSortOn() {
																					return romSortLevel.getSortOn();
																				}

																				public String getSortDirection() {
																					return romSortLevel
																							.getSortDirection();
																				}

																			};
																		}
																	}

																	// Null means no explicit setting exists for the
																	// level with this unique name.
																	return null;
																}

															}, new SortHelper.ReportModelInterface() {

																public List<String> getLevelDataItemIdentifiers(
																		String hierarchyIdentifier) {
																	return RomUtil.getLevelDataItemIdentifiers(
																			hierarchyIdentifier, romDataDefinition);
																}

																public String getSortOnForIdentifier(
																		String levelIdentifier) {
																	return RomUtil.getSortOnForIdentifier(
																			levelIdentifier, romDataDefinition);
																}

															});

											dataItemSortDefinitionList.addAll(hieryDataItemSortDefinitionList);
										} else {
											String identifier = romSortItem.getReference();
											String direction = romSortItem.getSortDirection();
											String sortOn = romSortItem.getSortOn();
											boolean formatted = true;
											boolean customSort = false;

											// An explicit sortOn on the item wins; the data item's
											// own sortOn is only used when the item leaves it
											// unset.
											if (sortOn == null) {
												sortOn = getSortOnForIdentifier(identifier, romDataDefinition);
											}

											// Only "raw" clears formatted and only "custom" sets
											// customSort; any other value, null included, keeps a
											// formatted, non-custom sort.
											if (EqualsUtil.areEquals(sortOn, "raw")) {
												formatted = false;
											}
											if (EqualsUtil.areEquals(sortOn, "custom")) {
												customSort = true;
											}

											DataItemSortDefinition dataItemSortDefinition = new DataItemSortDefinition(
													identifier, direction, formatted, customSort);

											dataItemSortDefinitionList.add(dataItemSortDefinition);
										}

									}
								}

							}
						}
					}
				}
			}
		}

		AxisSortDefinition axisSortDefinition = new AxisSortDefinition(axisType, dataItemSortDefinitionList);

		return axisSortDefinition;
	}

	public static DataItemSortDefinition constructDataItemSortDefinitionForMeasure(RomMeasureSortItem romSortItem,
			DataErrorHandlerInterface dataErrorHandler) {
		String measureIdentifier = romSortItem.getReference();
		String direction = romSortItem.getSortDirection();

		RomMeasureSortItem romMeasureSortItem = romSortItem;

		MeasureSortItem measureSortItem = (MeasureSortItem) ReportElementFactory
				.makeResolvedReportElement(romMeasureSortItem);
		if (measureSortItem == null)
			return null;

		romMeasureSortItem = (RomMeasureSortItem) measureSortItem.makeRomBean(new BeanElementDictionary());
		if (romMeasureSortItem == null) {
			return null;
		}

		List<RomSortMember> romSortMemberList = romMeasureSortItem.getSortMemberList();
		FilterOperation filterOperation = null;
		List<FilterOperation> filterOperationList = new ArrayList<FilterOperation>();

		if (romSortMemberList != null) {
			for (RomSortMember romSortMember : romSortMemberList) {
				String dataItemIdentifier = romSortMember.getReference();
				// Members without a reference are skipped entirely.
				if (dataItemIdentifier != null) {
					// Each member becomes an equality filter, for example reference "a" with value
					// "1" gives eq(${a},1).
					StringBuilder formingFilter = new StringBuilder();
					// If value is null we will still include it and set
					// it null
					String dataItemValue = romSortMember.getValue();
					formingFilter.append("eq(${");
					formingFilter.append(dataItemIdentifier);
					formingFilter.append("},");
					formingFilter.append(dataItemValue);
					formingFilter.append(")");
					boolean swapOutParametersForResolvedValues = true;
					FilterOperation newFilterOperation = new FilterOperation(formingFilter.toString(),
							swapOutParametersForResolvedValues, dataErrorHandler);

					filterOperationList.add(newFilterOperation);
				}

			}
		}

		// With no members the filter stays null; one member is used directly, and two or more are
		// combined with "and".
		if (filterOperationList.size() > 0) {
			if (filterOperationList.size() == 1) {
				filterOperation = filterOperationList.get(0);
			} else {
				filterOperation = new FilterOperation(FilterOperators.and, filterOperationList);
			}
		}

		DataItemSortDefinition dataItemSortDefinition = new DataItemSortDefinition(measureIdentifier, direction,
				filterOperation);

		return dataItemSortDefinition;
	}

	public static AxisSortDefinition constructAxisDefinitionForRelationalQuery(String axisType,
			RomDataDefinition romDataDefinition, RomSortItems romSortItems) {
		List<DataItemSortDefinition> dataItemSortDefinitionList = new ArrayList<DataItemSortDefinition>();
		if (romSortItems != null) {
			List<RomSortItem> romSortItemList = romSortItems.getSortItemList();

			if (romSortItemList != null) {
				for (RomSortItem romSortItem : romSortItemList) {
					if (romSortItem != null) {
						String identifier = romSortItem.getReference();
						String direction = romSortItem.getSortDirection();
						// The data item's sortOn is applied first and the sort item's own sortOn
						// after it, so an explicit "raw" or "formatted" on the item overrides the
						// data item.
						String sortOn = RomUtil.getSortOnForIdentifier(identifier, romDataDefinition);

						boolean formatted = true;
						boolean customSort = false;

						if (EqualsUtil.areEquals(sortOn, "raw")) {
							formatted = false;
						}

						if (EqualsUtil.areEquals(sortOn, "custom")) {
							customSort = true;
						}

						// "custom" can only be switched on here, never off, so a custom data item
						// stays custom whatever the sort item says.
						sortOn = romSortItem.getSortOn();

						if (EqualsUtil.areEquals(sortOn, "raw")) {
							formatted = false;
						}

						if (EqualsUtil.areEquals(sortOn, "formatted")) {
							formatted = true;
						}

						if (EqualsUtil.areEquals(sortOn, "custom")) {
							customSort = true;
						}

						DataItemSortDefinition dataItemSortDefinition = new DataItemSortDefinition(identifier,
								direction, formatted, customSort);

						dataItemSortDefinitionList.add(dataItemSortDefinition);
					}
				}
			}
		}

		AxisSortDefinition axisSortDefinition = new AxisSortDefinition(axisType, dataItemSortDefinitionList);

		return axisSortDefinition;
	}

	/**
	 * Collects sort items from relational queries first and multidimensional queries second, in
	 * list order, and returns an empty list for a null definition.
	 */
	public static List<DataItemSortDefinition> getSortItems(RomDataDefinition romDataDefinition) {
		List<DataItemSortDefinition> sortItemList = new ArrayList<DataItemSortDefinition>();
		if (romDataDefinition != null) {
			List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();

			if (relationalQueryList != null) {
				for (RomRelationalQuery romRelationalQuery : relationalQueryList) {
					if (romRelationalQuery != null) {
						RomSortItems romSortItems = romRelationalQuery.getSortItems();

						if (romSortItems != null) {
							List<RomSortItem> romSortItemList = romSortItems.getSortItemList();
							if (romSortItemList != null) {
								for (RomSortItem romSortItem : romSortItemList) {
									if (romSortItem != null) {
										String identifier = romSortItem.getReference();
										boolean formatted = true;
										boolean customSort = false;
										// The same two-stage resolution as the relational axis
										// definition: the data item's sortOn first, then the sort
										// item's explicit setting.
										String sortOn = RomUtil.getSortOnForIdentifier(identifier, romDataDefinition);
										if (EqualsUtil.areEquals(sortOn, "raw")) {
											formatted = false;
										}
										if (EqualsUtil.areEquals(sortOn, "custom")) {
											customSort = true;
										}

										sortOn = romSortItem.getSortOn();

										if (EqualsUtil.areEquals(sortOn, "raw")) {
											formatted = false;
										}

										if (EqualsUtil.areEquals(sortOn, "formatted")) {
											formatted = true;
										}

										if (EqualsUtil.areEquals(sortOn, "custom")) {
											customSort = true;
										}

										String direction = romSortItem.getSortDirection();
										DataItemSortDefinition dataItemSortDefinition = new DataItemSortDefinition(
												identifier, direction, formatted, customSort);
										sortItemList.add(dataItemSortDefinition);
									}
								}
							}
						}
					}
				}
			}

			List<RomMultidimensionalQuery> multidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
			if (multidimensionalQueryList != null) {
				for (RomMultidimensionalQuery romMultidimensionalQuery : multidimensionalQueryList) {
					if (romMultidimensionalQuery != null) {
						RomSortItems romSortItems = romMultidimensionalQuery.getSortItems();

						if (romSortItems != null) {
							List<RomSortItem> romSortItemList = romSortItems.getSortItemList();
							if (romSortItemList != null) {
								for (RomSortItem romSortItem : romSortItemList) {
									if (romSortItem != null) {
										String identifier = romSortItem.getReference();
										String direction = romSortItem.getSortDirection();
										// Multidimensional sort items use only their own sortOn
										// here, with no fallback to the data item, and "formatted"
										// needs no handling because formatted is already the
										// default.
										String sortOn = romSortItem.getSortOn();
										boolean formatted = true;
										boolean customSort = false;
										if (EqualsUtil.areEquals(sortOn, "raw")) {
											formatted = false;
										}
										if (EqualsUtil.areEquals(sortOn, "custom")) {
											customSort = true;
										}
										DataItemSortDefinition dataItemSortDefinition = new DataItemSortDefinition(
												identifier, direction, formatted, customSort);
										sortItemList.add(dataItemSortDefinition);
									}
								}
							}
						}
					}
				}
			}
		}

		return sortItemList;
	}

	public static boolean areRowTotalsOn(RomDataDefinition romDataDefinition) {
		boolean result = false;

		if (romDataDefinition != null) {
			List<RomMultidimensionalQuery> multidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
			if (multidimensionalQueryList != null) {
				for (RomMultidimensionalQuery romMultdimensionalQuery : multidimensionalQueryList) {
					if (romMultdimensionalQuery != null) {
						result |= romMultdimensionalQuery.isRowTotals();
					}
				}
			}

			List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
			if (relationalQueryList != null) {
				for (RomRelationalQuery romRelationalQuery : relationalQueryList) {
					if (romRelationalQuery != null) {
						// Relational queries contribute their column-totals flag to the row
						// result, so a relational query with column totals turns this on.
						result |= romRelationalQuery.isColumnTotals();
					}
				}
			}
		}

		return result;
	}

	public static boolean areColumnSubtotalsOn(RomDataDefinition romDataDefinition) {
		boolean result = false;
		if (romDataDefinition != null) {
			List<RomMultidimensionalQuery> multidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
			if (multidimensionalQueryList != null) {
				for (RomMultidimensionalQuery romMultdimensionalQuery : multidimensionalQueryList) {
					if (romMultdimensionalQuery != null) {
						result |= romMultdimensionalQuery.isColumnSubtotals();
					}
				}
			}
		}
		return result;
	}

	public static boolean areRowSubtotalsOn(RomDataDefinition romDataDefinition) {
		boolean result = false;
		if (romDataDefinition != null) {
			List<RomMultidimensionalQuery> multidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
			if (multidimensionalQueryList != null) {
				for (RomMultidimensionalQuery romMultdimensionalQuery : multidimensionalQueryList) {
					if (romMultdimensionalQuery != null) {
						result |= romMultdimensionalQuery.isRowSubtotals();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Filters on the definition come before filters on the data source in the returned list.
	 */
	public static List<RomFilterItem> getListOfDetailRomFilterItems(RomDataDefinition romDataDefinition) {
		List<RomFilterItem> detailFilters = new ArrayList<RomFilterItem>();

		detailFilters.addAll(RomUtil.getListOfDetailRomFilterItemsOnDataDefinition(romDataDefinition));
		detailFilters.addAll(RomUtil.getListOfDetailRomFilterItemsOnDataSource(romDataDefinition));

		return detailFilters;
	}

	/**
	 * Only the data source is consulted for data subset filters.
	 */
	public static List<RomFilterItem> getListOfDataSubsetFilterItems(RomDataDefinition romDataDefinition) {
		List<RomFilterItem> detailFilters = new ArrayList<RomFilterItem>();

		detailFilters.addAll(RomUtil.getListOfDataSubsetRomFilterItemsOnDataSource(romDataDefinition));

		return detailFilters;
	}

}
