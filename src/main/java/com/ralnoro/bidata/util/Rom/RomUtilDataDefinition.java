package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomMultidimensionalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalQuery;
import com.ralnoro.bireport.models.rom.data.live.definition.RomBusinessItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomPluggableQuery;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.query.RomProceduralQuery;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that walk a RomDataDefinition tree and report which nodes carry which kinds of
 * query. Every finder returns a new list, never null, and the list is empty when nothing matches.
 */
public class RomUtilDataDefinition {


	/**
	 * Depth-first and pre-order: a parent comes before its children, and the children come in list
	 * order. With includeParentInList false, a parent is left out even when it has queries, and
	 * the flag is passed down so nested parents are left out too. Leaves are always tested,
	 * whatever the flag.
	 */
	public static List<RomDataDefinition> findDataDefinitionsWithQueries(RomDataDefinition romDataDefinition, boolean includeParentInList) {
		List<RomDataDefinition> dataDefinitionList = new ArrayList<RomDataDefinition>();
		if (romDataDefinition instanceof RomParentDataDefinition) {
			// The node itself might have queries.
			if (hasAnyQuery(romDataDefinition) == true && includeParentInList == true) {
				dataDefinitionList.add(romDataDefinition);
			}
			// The node might have children that have queries.
			List<RomDataDefinition> childDefinitionList = ((RomParentDataDefinition)romDataDefinition).getDataDefinitionList();
			if (childDefinitionList != null) {
				for (RomDataDefinition childDataDefinition : childDefinitionList) {
					dataDefinitionList.addAll(findDataDefinitionsWithQueries(childDataDefinition, includeParentInList));
				}
			}
		} else {
			// A RomDataDefinition that is not a parent should not have any children and can only have queries itself.
			if (hasAnyQuery(romDataDefinition) == true){
				dataDefinitionList.add(romDataDefinition);
			}
		}
		return dataDefinitionList;
	}


	/**
	 * Same walk as findDataDefinitionsWithQueries, but it only counts multidimensional, relational
	 * and procedural queries. A node holding only a pluggable query is not listed.
	 */
	public static List<RomDataDefinition> findDataDefinitionsWithNonPluggableQueries(RomDataDefinition romDataDefinition, boolean includeParentInList) {
		List<RomDataDefinition> dataDefinitionList = new ArrayList<RomDataDefinition>();
		if (romDataDefinition instanceof RomParentDataDefinition) {
			// The node itself might have queries.
			if (nonRecursiveHasAnyNonPluggableQuery(romDataDefinition) == true && includeParentInList == true) {
				dataDefinitionList.add(romDataDefinition);
			}
			// The node might have children that have queries.
			List<RomDataDefinition> childDefinitionList = ((RomParentDataDefinition)romDataDefinition).getDataDefinitionList();
			if (childDefinitionList != null) {
				for (RomDataDefinition childDataDefinition : childDefinitionList) {
					dataDefinitionList.addAll(findDataDefinitionsWithNonPluggableQueries(childDataDefinition, includeParentInList));
				}
			}
		} else {
			// A RomDataDefinition that is not a parent should not have any children and can only have queries itself.
			if (nonRecursiveHasAnyNonPluggableQuery(romDataDefinition) == true){
				dataDefinitionList.add(romDataDefinition);
			}
		}
		return dataDefinitionList;
	}


	/**
	 * Unlike the other finders, this one always includes a parent that has a pluggable query.
	 * hasPluggableQuery dereferences its argument, so a null definition, or a null entry in a
	 * child list, throws NullPointerException here.
	 */
	public static List<RomDataDefinition> findDataDefinitionsWithPluggableQueries(RomDataDefinition romDataDefinition) {
		List<RomDataDefinition> dataDefinitionList = new ArrayList<RomDataDefinition>();
		if (romDataDefinition instanceof RomParentDataDefinition) {
			// The node itself possibly has queries.
			if (hasPluggableQuery(romDataDefinition) == true) {
				dataDefinitionList.add(romDataDefinition);
			}
			// The node might have children that have queries.
			List<RomDataDefinition> childDefinitionList = ((RomParentDataDefinition)romDataDefinition).getDataDefinitionList();
			if (childDefinitionList != null) {
				for (RomDataDefinition childDataDefinition : childDefinitionList) {
					dataDefinitionList.addAll(findDataDefinitionsWithPluggableQueries(childDataDefinition));
				}
			}
		} else {
			// A RomDataDefinition that is not a parent should not have any children. It can possibly have queries itself.
			if (hasPluggableQuery(romDataDefinition) == true){
				dataDefinitionList.add(romDataDefinition);
			}
		}
		return dataDefinitionList;
	}


	/**
	 * Lookup order is getDataSource(), then the first entry of getDataSourcesObjectList(), then
	 * the same lookup on the parent. The parent is only used when its getParent() result is a
	 * RomDataDefinition. Returns null when no level up the chain has a source. A null argument
	 * throws.
	 */
	public static RomDataSource getRomDataSource(RomDataDefinition romDataDefinition) {
		RomDataSource romDataSource = null;
		// First thing to do is check if this RomDataDefinition has a RomDataSource.
		romDataSource = romDataDefinition.getDataSource();
		if (romDataSource == null) {
			// Fall back to the data sources list only when getDataSource() found nothing.
			List<RomDataSource> romDataSourceList = romDataDefinition.getDataSourcesObjectList();
			if (romDataSourceList != null && romDataSourceList.size() > 0) {
				// Take the first RomDataSource in the list.
				romDataSource = romDataSourceList.get(0);
			}
		}
		if (romDataSource == null) {
			// The RomDataDefinition might be a child of another RomDataDefinition. Return the parent's RomDataSource.
			RomReportElementInterface romReportElementInterface = romDataDefinition.getParent();
			if (romReportElementInterface instanceof RomDataDefinition) {
				RomDataDefinition parentRomDataDefinition = (RomDataDefinition)romReportElementInterface;
				// Recursion climbs one level per call, so a parent chain that loops back on itself
				// would never end.
				return getRomDataSource(parentRomDataDefinition);
			}
		}
		return romDataSource;
	}
	
	
	/**
	 * Returns null for any definition that is not a RomParentDataDefinition, as well as when the
	 * parent has no relationship set.
	 */
	public static String getChildRelationshipOnParentDataDefinition(RomDataDefinition romDataDefinition) {
		String result = null;
		// A RomDataDefinition that is a parent may have a childQueryRelationship.
		if (romDataDefinition instanceof RomParentDataDefinition) {
			RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition)romDataDefinition;
			result = romParentDataDefinition.getChildQueryRelationshipType();
		}
		return result;
	}


	/**
	 * Returns the nodes whose results get processed. A parent that has queries contributes all its
	 * direct children unfiltered, even children with no queries, and the parent itself is never
	 * listed. A parent with no queries is skipped, and its subtrees are searched with parents
	 * included. A null argument gives an empty list.
	 */
	public static List<RomDataDefinition> findDataDefinitionsDefinedForPluggableResult(RomDataDefinition romDataDefinition) {
		List<RomDataDefinition> dataDefinitionList = new ArrayList<RomDataDefinition>();
		if (romDataDefinition != null) {
			if (romDataDefinition instanceof RomParentDataDefinition) {
				List<RomDataDefinition> childDefinitionList = ((RomParentDataDefinition)romDataDefinition).getDataDefinitionList();
				if (hasAnyQuery(romDataDefinition) == true) {
					// The parent has queries of its own, so all of its direct children are added.
					if (childDefinitionList != null) {
						for (RomDataDefinition childDataDefinition : childDefinitionList) {
							dataDefinitionList.add(childDataDefinition);
						}
					}
				} else {
					// The parent has no queries and therefore no processing should be done on this node. Go into the children to do processing.
					if (childDefinitionList != null) {
						for (RomDataDefinition childDataDefinition : childDefinitionList) {
							// The true flag means nested parents that carry queries are listed
							// alongside their descendants.
							dataDefinitionList.addAll(findDataDefinitionsWithQueries(childDataDefinition, true));
						}
					}
				}
			} else {
				// A RomDataDefinition that is not a parent has no children. It may possibly have queries and if so it must be processed.
				if (hasAnyQuery(romDataDefinition) == true){
					dataDefinitionList.add(romDataDefinition);
				}
			}
		}
		return dataDefinitionList;
	}
	

	/**
	 * Same test as hasPluggableQuery, except that a null argument gives false instead of throwing.
	 */
	public static boolean isPluggable(RomDataDefinition romDataDefinition) {
		boolean result = false;
		if (romDataDefinition != null) {
			RomPluggableQuery romPluggableQuery = romDataDefinition.getPluggableQuery();
			if (romPluggableQuery != null) {
				result = true;
			}
		}
		return result;
	}


	public static String getPluggableResource(RomDataDefinition romDataDefinition) {
		String result = null;
		if (romDataDefinition != null) {
			RomPluggableQuery romPluggableQuery = romDataDefinition.getPluggableQuery();
			if (romPluggableQuery != null) {
				result = romPluggableQuery.getResource();
			}
		}
		return result;
	}


	public static String getPluggableDirective(RomDataDefinition romDataDefinition) {
		String result = null;
		if (romDataDefinition != null) {
			RomPluggableQuery romPluggableQuery = romDataDefinition.getPluggableQuery();
			if (romPluggableQuery != null) {
				result = romPluggableQuery.getDirective();
			}
		}
		return result;
	}

	
	/**
	 * Recursive check over the whole subtree, with the root included. Throws on a null argument,
	 * because of hasPluggableQuery.
	 */
	public static boolean hasAnyPluggableQuery(RomDataDefinition romDataDefinition) {
		boolean result = false;
		List<RomDataDefinition> dataDefinitionList = findDataDefinitionsWithPluggableQueries(romDataDefinition);
		if (dataDefinitionList != null && dataDefinitionList.size() > 0) {
			result = true;
		}
		return result;
	}

	
	/**
	 * Recursive check over the whole subtree, with the root included. A null argument gives false,
	 * because every test it calls guards against null.
	 */
	public static boolean hasAnyNonPluggableQuery(RomDataDefinition romDataDefinition) {
		boolean result = false;
		List<RomDataDefinition> dataDefinitionList = findDataDefinitionsWithNonPluggableQueries(romDataDefinition, true);
		if (dataDefinitionList != null && dataDefinitionList.size() > 0) {
			result = true;
		}
		return result;
	}

	
	/**
	 * Looks at this node only and never descends into children. The three tests are null-safe, so
	 * a null argument gives false.
	 */
	public static boolean nonRecursiveHasAnyNonPluggableQuery(RomDataDefinition romDataDefinition) {
		boolean result = false;
		result |= hasMultidimensionalQuery(romDataDefinition);
		result |= hasRelationalQuery(romDataDefinition);	
		result |= hasProceduralQuery(romDataDefinition);
		return result;
	}


	/**
	 * Looks at this node only. Because hasPluggableQuery is included, a null argument throws
	 * NullPointerException.
	 */
	public static boolean hasAnyQuery(RomDataDefinition romDataDefinition) {
		boolean result = false;
		result |= hasMultidimensionalQuery(romDataDefinition);
		result |= hasPluggableQuery(romDataDefinition);
		result |= hasRelationalQuery(romDataDefinition);
		result |= hasProceduralQuery(romDataDefinition);
		return result;
	}


	/**
	 * An empty multidimensional query list counts the same as no list at all.
	 */
	public static boolean hasMultidimensionalQuery(RomDataDefinition romDataDefinition) {
		boolean result = false;
		if (romDataDefinition != null) {
			List<RomMultidimensionalQuery> romMultidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
			if (romMultidimensionalQueryList != null && romMultidimensionalQueryList.size() > 0 ) {
				result = true;
			}
		}
		return result;
	}


	/**
	 * Not null-safe: the definition is dereferenced without a check.
	 */
	public static boolean hasPluggableQuery(RomDataDefinition romDataDefinition) {
		boolean result = false;
		RomPluggableQuery rompluggableQuery = romDataDefinition.getPluggableQuery();
		if (rompluggableQuery != null) {
			result = true;
		}
		return result;
	}


	public static boolean hasProceduralQuery(RomDataDefinition romDataDefinition) {
		boolean result = false;
		if (romDataDefinition != null) {
			RomProceduralQuery romProceduralQuery = romDataDefinition.getProceduralQuery();
			if (romProceduralQuery != null ) {
				result = true;
			}
		}
		return result;
	}


	/**
	 * An empty relational query list counts the same as no list at all.
	 */
	public static boolean hasRelationalQuery(RomDataDefinition romDataDefinition) {
		boolean result = false;
		if (romDataDefinition != null) {
			List<RomRelationalQuery> romQueryList = romDataDefinition.getRelationalQueryList();
			if (romQueryList != null && romQueryList.size() > 0) {
				result = true;
			}
		}
		return result;
	}


	/**
	 * References are kept in business-item order, and items with a null reference are skipped.
	 * Duplicate references are not removed, and other content types are ignored.
	 */
	public static List<String> getOrderedListOfDataItemIdentifiers(RomDataDefinition romDataDefinition) {
		List<String> dataItemIdentifierList = new ArrayList<String>();
		if (romDataDefinition != null) {
			RomBusinessItems businessItems = romDataDefinition.getBusinessItems();
			if (businessItems != null) {
				List<RomBusinessItemsContentInterface> businessItemList = businessItems.getBusinessItemsContentList();
				if (businessItemList != null) {
					for (RomBusinessItemsContentInterface businessItem : businessItemList ) {
						if (businessItem instanceof RomRelationalDataItem) {
							String reference = ((RomRelationalDataItem)businessItem).getReference();
							if (reference != null) {
								dataItemIdentifierList.add(reference);
							}
						}
						if (businessItem instanceof RomMultidimensionalDataItem) {
							String reference = ((RomMultidimensionalDataItem)businessItem).getReference();
							if (reference != null) {
								dataItemIdentifierList.add(reference);
							}
						}						
					}
				}
			}
		}
		return dataItemIdentifierList;
	}


	/**
	 * Name matching is case-insensitive. Relational queries can only set omitTotal.
	 * Multidimensional queries can set both omitTotal and omitSubtotal. A match in any one query
	 * is enough. Properties are only added, never set to false, so an earlier "true" stays. Both
	 * arguments must be non-null, or nothing happens.
	 */
	public static void attachTotalOmissionProperty(MeasureColumn measureColumn, RomDataDefinition romDataDefinition) {
		if (measureColumn != null && romDataDefinition != null) {
			boolean omitTotal = false;
			boolean omitSubtotal = false;
			// First check the relational queries.
			List<RomRelationalQuery> romRelationalQueryList = romDataDefinition.getRelationalQueryList();
			if (romRelationalQueryList != null) {
				for (RomRelationalQuery romRelationalQuery : romRelationalQueryList) {
					if (romRelationalQuery != null) {
						List<String> omitTotalItemsList = romRelationalQuery.getOmitTotalItemsNames();
						if (omitTotalItemsList != null) {
							// Some data items of the relational query have had the omit total option enabled.
							if (CollectionUtil.isIdentifierInListIgnoreCase(measureColumn.getName(), omitTotalItemsList)) {
								// Enable the omit totals for the MeasureColumn.
								omitTotal = true;
							}
						}
					}
				}
			}
			// Now check the multidimensional queries.
			List<RomMultidimensionalQuery> romMultidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
			if (romMultidimensionalQueryList != null) {
				for (RomMultidimensionalQuery romMultidimensionalQuery : romMultidimensionalQueryList) {
					if (romMultidimensionalQuery != null) {
						List<String> omitTotalItemsList = romMultidimensionalQuery.getOmitTotalItemsNames();
						if (omitTotalItemsList != null) {
							// Some data items of the multidimensional query have had the omit total option enabled.
							if (CollectionUtil.isIdentifierInListIgnoreCase(measureColumn.getName(), omitTotalItemsList)) {
								// Enable the omit totals for the MeasureColumn.
								omitTotal = true;
							}
						}
						List<String> omitSubttotalItemsList = romMultidimensionalQuery.getOmitSubtotalItemsNames();
						if (omitSubttotalItemsList != null) {
							// Some data items of the multidimensional query have had the omit subtotal option enabled.
							if (CollectionUtil.isIdentifierInListIgnoreCase(measureColumn.getName(), omitSubttotalItemsList)) {
								// Enable the omit subtotals for the MeasureColumn.
								omitSubtotal = true;
							}
						}
					}
				}
			}
			// Now to mark the property on the MeasureColumn for omit totals.
			if (omitTotal) {
				// The stored value is the string "true".
				measureColumn.addProperty("omitTotal", Boolean.valueOf(true).toString());
			}
			// Now to mark the property on the MeasureColumn for omit subtotals.
			if (omitSubtotal) {
				measureColumn.addProperty("omitSubtotal", Boolean.valueOf(true).toString());
			}
		}		
	}
	
}
