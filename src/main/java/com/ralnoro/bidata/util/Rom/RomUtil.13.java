package com.ralnoro.bidata.util.Rom;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.rom.data.live.RomAggregateFilterItem;
import com.ralnoro.bireport.models.rom.data.live.RomAggregateFilters;
import com.ralnoro.bireport.models.rom.data.live.RomAppliedFilters;
import com.ralnoro.bireport.models.rom.data.live.RomAppliedOthers;
import com.ralnoro.bireport.models.rom.data.live.RomAxis;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomDetailFilters;
import com.ralnoro.bireport.models.rom.data.live.RomFilterItem;
import com.ralnoro.bireport.models.rom.data.live.RomMultidimensionalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalFilterItem;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalQuery;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.query.RomProceduralQuery;
import com.ralnoro.bireport.models.rom.data.live.source.RomDataSourceSubsetFilters;

import java.util.ArrayList;
import java.util.List;

public class RomUtil {

	public static boolean getAllOtherForRankAndPostAggregateFilter(final RomDataDefinition pDataDefinition) {
		boolean rc = false;

		// Recurse into child data definitions first; any child reporting an all-other result makes
		// the whole tree report true, since rc is only ever ORed or set to true.
		if (pDataDefinition instanceof RomParentDataDefinition) {
			final RomParentDataDefinition parentDataDefinition = (RomParentDataDefinition)pDataDefinition;

			final List<RomDataDefinition> dataDefinitionList = parentDataDefinition.getDataDefinitionList();
			if (dataDefinitionList != null) {
				for (final RomDataDefinition dataDefinition : dataDefinitionList) {
					rc |= RomUtil.getAllOtherForRankAndPostAggregateFilter(dataDefinition);
				}
			}
		}

		// This also runs for a parent definition, so a parent's own queries are checked in
		// addition to its children's.
		if (pDataDefinition != null) {
			// check if RomRelationalQuery has allOther in the rank/post-agg item
			final List<RomRelationalQuery> relationalQueryList = pDataDefinition.getRelationalQueryList();
			if (relationalQueryList != null) {
				for (final RomRelationalQuery relationalQuery : relationalQueryList) {
					if (relationalQuery != null) {
						final RomAppliedOthers appliedOthers = relationalQuery.getAppliedOthers();
						// Only whether an all-other entry exists matters, not its value; one such
						// entry in any relational or multidimensional query is enough.
						if (appliedOthers != null && appliedOthers.getAllOther() != null) {
							rc = true;
						}
					}
				}
			}

			// check if RomMultidimensionQuery has allOther in the rank/post-agg item
			final List<RomMultidimensionalQuery> multidimensionalQueryList = pDataDefinition.getMultidimensionalQueryList();
			if (multidimensionalQueryList != null) {
				for (final RomMultidimensionalQuery multidimensionalQuery : multidimensionalQueryList) {
					if (multidimensionalQuery != null) {
						final RomAppliedOthers appliedOthers = multidimensionalQuery.getAppliedOthers();
						if (appliedOthers != null && appliedOthers.getAllOther() != null) {
							rc = true;
						}
					}
				}
			}
		}

		return rc;
	}

	/**
	 * Definition-level filters come first in the result, followed by data source filters; callers
	 * that read by position depend on this order. Duplicates between the two sources are kept.
	 */
	public static List<RomFilterItem> getListOfAggregateRomFilterItems(final RomDataDefinition romDataDefinition) {
		final List<RomFilterItem> aggregateFilters = new ArrayList<RomFilterItem>();

		// Add aggregate 'FilterItem's from the data definition and from the data source
		aggregateFilters.addAll(RomUtil.getListOfAggregateRomFilterItemsOnDataDefinition(romDataDefinition));

		aggregateFilters.addAll(RomUtil.getListOfAggregateRomFilterItemsOnDataSource(romDataDefinition));

		return aggregateFilters;
	}

	/**
	 * Collects detail filters from the definition itself if it is a parent, from its direct parent
	 * (one level only), and from each relational, procedural and multidimensional query. Never
	 * returns null; a null definition gives an empty list.
	 */
	public static List<RomFilterItem> getListOfDetailRomFilterItemsOnDataDefinition(final RomDataDefinition romDataDefinition) {

		final List<RomFilterItem> detailFilters = new ArrayList<RomFilterItem>();

		if (romDataDefinition != null) {
			if (romDataDefinition instanceof RomParentDataDefinition) {
				final RomParentDataDefinition parentDef = (RomParentDataDefinition)romDataDefinition;
				final RomAppliedFilters romAppliedFilters = parentDef.getAppliedFilters();
				_accummulateDetailExpressionFilters(romAppliedFilters, detailFilters, romDataDefinition);
			}

			if (romDataDefinition.getParent() instanceof RomParentDataDefinition) {
				final RomParentDataDefinition parentDef = (RomParentDataDefinition)romDataDefinition.getParent();
				final RomAppliedFilters romAppliedFilters = parentDef.getAppliedFilters();
				_accummulateDetailExpressionFilters(romAppliedFilters, detailFilters, romDataDefinition);
			}

			final List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
			if (relationalQueryList != null) {
				// The queries in this list are not null-checked before getAppliedFilters is
				// called, unlike in getRelationalQuery.
				for (final RomRelationalQuery romRelationalQuery : relationalQueryList) {
					final RomAppliedFilters romAppliedFilters = romRelationalQuery.getAppliedFilters();
					_accummulateDetailExpressionFilters(romAppliedFilters, detailFilters, romDataDefinition);
				}
			}

			final RomProceduralQuery romProceduralQuery = romDataDefinition.getProceduralQuery();
			if (romProceduralQuery != null) {
				final RomAppliedFilters romAppliedFilters = romProceduralQuery.getAppliedFilters();
				_accummulateDetailExpressionFilters(romAppliedFilters, detailFilters, romDataDefinition);
			}

			final List<RomMultidimensionalQuery> multidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
			if (multidimensionalQueryList != null) {
				for (final RomMultidimensionalQuery romRelationalQuery : multidimensionalQueryList) {
					final RomAppliedFilters romAppliedFilters = romRelationalQuery.getAppliedFilters();
					_accummulateDetailExpressionFilters(romAppliedFilters, detailFilters, romDataDefinition);
				}
			}

			// Do not add aggregate 'FilterItem's
		}

		return detailFilters;
	}

	/**
	 * Returns the first non-null relational query, skipping null entries, or null if none exists.
	 */
	public static RomRelationalQuery getRelationalQuery(final RomDataDefinition romDataDefinition) {

		if (romDataDefinition != null) {
			final List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
			if (relationalQueryList != null) {
				for (final RomRelationalQuery romRelationalQuery : relationalQueryList) {
					if (romRelationalQuery != null) {
						return romRelationalQuery;
					}
				}
			}
		}

		return null;
	}

	public static boolean hasRelationalQuery(final RomDataDefinition romDataDefinition) {

		if (romDataDefinition != null) {
			final List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
			if (relationalQueryList != null) {
				for (final RomRelationalQuery romRelationalQuery : relationalQueryList) {
					if (romRelationalQuery != null) {
						return true;
					}
				}
			}
		}

		return false;
	}

	public static boolean hasRelationalOrMultidimensionalQuery(final RomDataDefinition romDataDefinition) {

		if (romDataDefinition != null) {
			final List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
			if (relationalQueryList != null) {
				for (final RomRelationalQuery romRelationalQuery : relationalQueryList) {
					if (romRelationalQuery != null) {
						return true;
					}
				}
			}

			final List<RomMultidimensionalQuery> multidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
			if (multidimensionalQueryList != null) {
				for (final RomMultidimensionalQuery romMultidimensionalQuery : multidimensionalQueryList) {
					if (romMultidimensionalQuery != null) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Same sources as the detail version, but the procedural query is visited last, so its filters
	 * come after the multidimensional ones in the result.
	 */
	public static List<RomFilterItem> getListOfAggregateRomFilterItemsOnDataDefinition(final RomDataDefinition romDataDefinition) {

		final List<RomFilterItem> aggregateFilters = new ArrayList<RomFilterItem>();

		if (romDataDefinition != null) {
			if (romDataDefinition instanceof RomParentDataDefinition) {
				final RomParentDataDefinition parentDef = (RomParentDataDefinition)romDataDefinition;
				final RomAppliedFilters romAppliedFilters = parentDef.getAppliedFilters();
				_accummulateAggregateExpressionFilters(romAppliedFilters, aggregateFilters, romDataDefinition);
			}

			if (romDataDefinition.getParent() instanceof RomParentDataDefinition) {
				final RomParentDataDefinition parentDef = (RomParentDataDefinition)romDataDefinition.getParent();
				final RomAppliedFilters romAppliedFilters = parentDef.getAppliedFilters();
				_accummulateAggregateExpressionFilters(romAppliedFilters, aggregateFilters, romDataDefinition);
			}

			final List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
			if (relationalQueryList != null) {
				for (final RomRelationalQuery romRelationalQuery : relationalQueryList) {
					final RomAppliedFilters romAppliedFilters = romRelationalQuery.getAppliedFilters();
					_accummulateAggregateExpressionFilters(romAppliedFilters, aggregateFilters, romDataDefinition);
				}
			}

			final List<RomMultidimensionalQuery> multidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
			if (multidimensionalQueryList != null) {
				for (final RomMultidimensionalQuery romRelationalQuery : multidimensionalQueryList) {
					final RomAppliedFilters romAppliedFilters = romRelationalQuery.getAppliedFilters();
					_accummulateAggregateExpressionFilters(romAppliedFilters, aggregateFilters, romDataDefinition);
				}
			}

			final RomProceduralQuery romProcQuery = romDataDefinition.getProceduralQuery();
			if (romProcQuery != null) {
				final RomAppliedFilters romAppliedFilters = romProcQuery.getAppliedFilters();
				_accummulateAggregateExpressionFilters(romAppliedFilters, aggregateFilters, romDataDefinition);
			}
		}

		return aggregateFilters;
	}

	/**
	 * The data source is found by searching upward from the definition, so a child with no data
	 * source of its own uses an ancestor's filters.
	 */
	public static List<RomFilterItem> getListOfDetailRomFilterItemsOnDataSource(final RomDataDefinition romDataDefinition) {
		final List<RomFilterItem> detailFilters = new ArrayList<RomFilterItem>();
		if (romDataDefinition != null) {
			final RomDataSource romDataSource = RomUtil.getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
			if (romDataSource != null) {
				final RomAppliedFilters romAppliedFilters = romDataSource.getAppliedFilters();
				_accummulateDetailExpressionFilters(romAppliedFilters, detailFilters, romDataDefinition);
			}
		}
		return detailFilters;
	}

	public static List<RomFilterItem> getListOfDataSubsetRomFilterItemsOnDataSource(final RomDataDefinition romDataDefinition) {
		final List<RomFilterItem> dataSubsetFilters = new ArrayList<RomFilterItem>();
		if (romDataDefinition != null) {
			final RomDataSource romDataSource = RomUtil.getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
			if (romDataSource != null) {
				final RomAppliedFilters romAppliedFilters = romDataSource.getAppliedFilters();
				_accummulateDataSubsetExpressionFilters(romAppliedFilters, dataSubsetFilters, romDataDefinition);
			}
		}
		return dataSubsetFilters;
	}

	/**
	 * The local name says detail, but this list holds the aggregate filters of the data source.
	 */
	public static List<RomFilterItem> getListOfAggregateRomFilterItemsOnDataSource(final RomDataDefinition romDataDefinition) {
		final List<RomFilterItem> detailFilters = new ArrayList<RomFilterItem>();
		if (romDataDefinition != null) {
			final RomDataSource romDataSource = RomUtil.getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
			if (romDataSource != null) {
				final RomAppliedFilters romAppliedFilters = romDataSource.getAppliedFilters();
				_accummulateAggregateExpressionFilters(romAppliedFilters, detailFilters, romDataDefinition);
			}
		}
		return detailFilters;
	}

	/**
	 * Relational filter items are added directly; any other item is resolved by its reference
	 * against the definition, and when no match is found it is silently dropped. A null item in
	 * the list throws here.
	 */
	private static void _accummulateDataSubsetExpressionFilters(final RomAppliedFilters romAppliedFilters, final List<RomFilterItem> subsetFilters, final RomDataDefinition romDataDefinition) {
		if (romAppliedFilters != null) {
			final RomDataSourceSubsetFilters romDataSourceSubsetFilters = romAppliedFilters.getDataSourceSubsetFilters();
			if (romDataSourceSubsetFilters != null) {
				final List<RomBusinessItem> romBusinessItemList = romDataSourceSubsetFilters.getBusinessItemList();
				if (romBusinessItemList != null) {
					for (final RomBusinessItem romBusinessItem : romBusinessItemList) {
						if (romBusinessItem instanceof RomRelationalFilterItem) {
							subsetFilters.add((RomRelationalFilterItem)romBusinessItem);
						} else {
							final String reference = romBusinessItem.getReference();
							if (reference != null) {
								final RomFilterItem romFilterItem = RomUtil.getRomRelationalFilterItemMatchingName(reference, romDataDefinition);
								if (romFilterItem != null) {
									subsetFilters.add(romFilterItem);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same resolution rule as the data subset accumulator, applied to the detail filters of the
	 * given applied filters. The result list is the caller's and is appended to, never cleared.
	 */
	private static void _accummulateDetailExpressionFilters(final RomAppliedFilters romAppliedFilters, final List<RomFilterItem> detailFilters, final RomDataDefinition romDataDefinition) {

		if (romAppliedFilters != null) {
			final RomDetailFilters romDetailFilters = romAppliedFilters.getDetailFilters();
			if (romDetailFilters != null) {
				final List<RomBusinessItem> romBusinessItemList = romDetailFilters.getBusinessItemList();
				if (romBusinessItemList != null) {
					for (final RomBusinessItem romBusinessItem : romBusinessItemList) {
						if (romBusinessItem instanceof RomRelationalFilterItem) {
							detailFilters.add((RomRelationalFilterItem)romBusinessItem);
						} else {
							final String name = romBusinessItem.getReference();
							if (name != null) {
								final RomFilterItem romFilterItem = RomUtil.getRomRelationalFilterItemMatchingName(name, romDataDefinition);
								if (romFilterItem != null) {
									detailFilters.add(romFilterItem);
								}
							}
						}
					}
				}
			}
		}
	}

	private static void _accummulateAggregateExpressionFilters(final RomAppliedFilters romAppliedFilters, final List<RomFilterItem> detailFilters, final RomDataDefinition romDataDefinition) {
		if (romAppliedFilters != null) {
			final RomAggregateFilters romAggregateFilters = romAppliedFilters.getAggregateFilters();
			if (romAggregateFilters != null) {
				final List<RomBusinessItem> romBusinessItemList = romAggregateFilters.getBusinessItemList();
				if (romBusinessItemList != null) {
					// Unlike the detail and subset accumulators, this loop does not check for null
					// items, so a null entry in the business item list throws here.
					for (final RomBusinessItem romBusinessItem : romBusinessItemList) {
						// An item that is a RomRelationalFilterItem is added here and then, unless
						// it is also a RomAggregateFilterItem, falls into the else branch, so its
						// reference may be resolved and a second entry added for the same name.
						if (romBusinessItem instanceof RomRelationalFilterItem) {
							detailFilters.add((RomRelationalFilterItem)romBusinessItem);
						}
						// Aggregate filter items are added as they are; any other item, relational
						// ones included, is looked up by its reference, and items without a match
						// are dropped.
						if (romBusinessItem instanceof RomAggregateFilterItem) {
							detailFilters.add((RomAggregateFilterItem)romBusinessItem);
						} else {
							final String name = romBusinessItem.getReference();
							if (name != null) {
								final RomFilterItem romFilterItem = RomUtil.getRomRelationalFilterItemMatchingName(name, romDataDefinition);
								if (romFilterItem != null) {
									detailFilters.add(romFilterItem);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * True when at least one page-axis item both resolves to a multidimensional data item and has
	 * a non-null reference.
	 */
	public static boolean hasPageAxisMultidimensionalDataItems(final RomDataDefinition romDataDefinition) {
		boolean result = false;

		final List<String> multidimensionalIdentifierList = RomUtil.getListOfPageAxisMultidimensionalDataItems(romDataDefinition);
		if (multidimensionalIdentifierList.size() > 0) {
			result = true;
		}

		return result;
	}

	public static boolean hasVisibleMultidimensionalDataItems(final RomDataDefinition romDataDefinition) {
		boolean result = false;

		final List<String> multidimensionalIdentifierList = RomUtil.getListOfVisibleMultidimensionalDataItems(romDataDefinition);
		if (multidimensionalIdentifierList.size() > 0) {
			result = true;
		}

		return result;
	}

	/**
	 * Matches on the item's base, but returns its name. Returns null when no visible item matches,
	 * and also when the hierarchy identifier is null and no item's base is null.
	 */
	public static String getMultidimensionalDataItemIdentifierReferringToHierarchy(final String hierarchyIdentifier, final RomDataDefinition romDataDefinition) {
		final List<RomMultidimensionalDataItem> romMultidimensionalDataItemList = RomUtil.getListOfVisibleMultidimensionalDataItemsAsRomObjects(romDataDefinition);
		for (final RomMultidimensionalDataItem romMultidimensionalDataItem : romMultidimensionalDataItemList) {
			if (romMultidimensionalDataItem != null) {
				final String identifier = romMultidimensionalDataItem.getName();

				final String targetHierarchy = romMultidimensionalDataItem.getBase();
				if (EqualsUtil.areEquals(hierarchyIdentifier, targetHierarchy)) {
					return identifier;
				}
			}
		}

		return null;
	}



	public static List<RomMultidimensionalDataItem> getListOfPageAxisMultidimensionalDataItemsAsRomObjects(final RomDataDefinition romDataDefinition) {
		final List<RomMultidimensionalDataItem> romMultidimensionalDataItemList = new ArrayList<RomMultidimensionalDataItem>();

		if (romDataDefinition != null) {
			final List<RomAxis> romAxisList = RomUtil.getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
			if (romAxisList != null) {
				for (final RomAxis romAxis : romAxisList) {
					// Only axes of type "page" count; the comparison is case-sensitive, and a null
					// type is skipped instead of throwing.
					if ("page".equals(romAxis.getType())) {
						final List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
						if (businessItemList != null) {
							for (final RomBusinessItem romBusinessItem : businessItemList) {
								if (romBusinessItem != null) {
									final String reference = romBusinessItem.getReference();

									RomMultidimensionalDataItem romMultidimensionalDataItem = null;
									// References that do not resolve to a multidimensional data
									// item are skipped, so the result can be shorter than the axis
									// item list.
									romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(reference, romDataDefinition);

									if (romMultidimensionalDataItem != null) {
										romMultidimensionalDataItemList.add(romMultidimensionalDataItem);
									}
								}
							}

						}
					}
				}
			}
		}

		return romMultidimensionalDataItemList;
	}



	public static List<RomMultidimensionalDataItem> getListOfVisibleMultidimensionalDataItemsAsRomObjects(final RomDataDefinition romDataDefinition) {
		final List<RomMultidimensionalDataItem> romMultidimensionalDataItemList = new ArrayList<RomMultidimensionalDataItem>();

		// data items from the row and column axes
		if (romDataDefinition != null) {
			final List<RomAxis> romAxisList = RomUtil.getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
			if (romAxisList != null) {
				for (final RomAxis romAxis : romAxisList) {
					// Row and column axes are combined in list order. An item on both axes, or
					// also referenced by an argument or result definition below, appears more than
					// once.
					if ("column".equals(romAxis.getType()) || "row".equals(romAxis.getType())) {
						final List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
						if (businessItemList != null) {
							for (final RomBusinessItem romBusinessItem : businessItemList) {
								if (romBusinessItem != null) {
									final String reference = romBusinessItem.getReference();

									RomMultidimensionalDataItem romMultidimensionalDataItem = null;
									romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(reference, romDataDefinition);

									if (romMultidimensionalDataItem != null) {
										romMultidimensionalDataItemList.add(romMultidimensionalDataItem);
									}
								}
							}

						}
					}
				}
			}
		}

		// now extend with the data items referenced by the argument or result definition
		List<String> referencedItemList = new ArrayList<String>();
		// With a null definition the loop below runs over an empty list, so the method returns an
		// empty list instead of throwing.
		if (romDataDefinition != null) {
			referencedItemList = RomUtil.getArgumentOrResultDefinitionReferencedDataItems(romDataDefinition);
		}

		for (final String dataItemIdentifier : referencedItemList) {
			RomMultidimensionalDataItem romMultidimensionalDataItem = null;
			romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
			if (romMultidimensionalDataItem != null) {
				romMultidimensionalDataItemList.add(romMultidimensionalDataItem);
			}
		}

		return romMultidimensionalDataItemList;
	}



	public static List<String> getListOfPageAxisMultidimensionalDataItems(final RomDataDefinition romDataDefinition) {
		final List<String> multidimensionalDataItemIdentifierList = new ArrayList<String>();

		final List<RomMultidimensionalDataItem> romMultidimensionalDataItemList = RomUtil.getListOfPageAxisMultidimensionalDataItemsAsRomObjects(romDataDefinition);
		for (final RomMultidimensionalDataItem romMultidimensionalDataItem : romMultidimensionalDataItemList) {
			if (romMultidimensionalDataItem != null) {
				// The identifiers returned are each item's reference, not the name that
				// getMultidimensionalDataItemIdentifierReferringToHierarchy returns.
				final String identifier = romMultidimensionalDataItem.getReference();
				if (identifier != null) {
					multidimensionalDataItemIdentifierList.add(identifier);
				}
			}
		}

		return multidimensionalDataItemIdentifierList;
	}

	public static List<String> getListOfVisibleMultidimensionalDataItems(final RomDataDefinition romDataDefinition) {
		final List<String> multidimensionalDataItemIdentifierList = new ArrayList<String>();

		final List<RomMultidimensionalDataItem> romMultidimensionalDataItemList = RomUtil.getListOfVisibleMultidimensionalDataItemsAsRomObjects(romDataDefinition);
		for (final RomMultidimensionalDataItem romMultidimensionalDataItem : romMultidimensionalDataItemList) {
			if (romMultidimensionalDataItem != null) {
				final String identifier = romMultidimensionalDataItem.getReference();
				if (identifier != null) {
					multidimensionalDataItemIdentifierList.add(identifier);
				}
			}
		}

		return multidimensionalDataItemIdentifierList;
	}

}
