package com.ralnoro.bidata.util.Rom;
import com.ralnoro.bidata.datasource.LasrDataSourceComponent;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomPredefinedDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomQueryDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.query.RomSyntheticDataItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomAggregateCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomHierarchy;
import com.ralnoro.bireport.models.rom.data.live.source.RomLevel;
import com.ralnoro.bireport.models.rom.data.live.source.RomScopedAggregateCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomSourcePredefinedDataItem;
import com.ralnoro.bireport.models.rom.iface.data.RomBusinessItemOrResultItemInterface;
import com.ralnoro.bireport.models.rom.iface.data.RomBusinessItemReferentInterface;
import java.util.List;

/**
 * Static helpers that resolve format, label, type, aggregation and column name for report data
 * items. Each helper follows a data item to its base object when the item itself carries no value.
 * Every helper tolerates null arguments by returning null or false.
 */
public class RomUtil {

	
	/**
	 * This is the function to figure out if the format for a data item (relational, predefined,
	 * multidimensional or plain data item) is explicitly modeled in the document.
	 * 
	 * @param 		dataItemIdentifier
	 * @param 		romDataDefinition
	 * @param 		dataItemResolutionInfo
	 *  
	 * @return		The boolean result. 
	 */
	public static boolean isFormatForDataItemExplicitlyModeledInDocument(String dataItemIdentifier, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
	{
		boolean result = false;
		
		// try the RomRelationalDataItem first.
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		// The lookup order is relational, then predefined, then multidimensional, then the plain
		// data item. The first kind found decides the answer, even if an item of a later kind
		// shares the identifier. Synthetic items are not consulted here, unlike in the format
		// getters below.
		if (romRelationalDataItem != null)
		{
			result = isFormatForDataItemExplicitlyModeledInDocument(romRelationalDataItem, romDataDefinition, dataItemResolutionInfo);
		}
		else	// no relational object found.  Trying RomPredefinedDataItem
	    {
			RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);
			// The predefined lookup can return either of two unrelated predefined kinds, so each
			// is tested by type. Any other result, including null, falls through to the
			// multidimensional lookup.
			if (romPredefinedDataItem instanceof RomPredefinedDataItem)
			{
				result = isFormatForDataItemExplicitlyModeledInDocument((RomPredefinedDataItem)romPredefinedDataItem, romDataDefinition, dataItemResolutionInfo);
			}
			else if (romPredefinedDataItem instanceof RomSourcePredefinedDataItem)
			{
				result = isFormatForDataItemExplicitlyModeledInDocument((RomSourcePredefinedDataItem)romPredefinedDataItem, romDataDefinition, dataItemResolutionInfo);
			}
			else  // no predefined data item, so try the multidimensional object.
			{
				RomMultidimensionalDataItem romMultidimensionalDataItem = getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
				RomBusinessItem romBusinessItem = null;
				if (romMultidimensionalDataItem != null)
				{
					romBusinessItem = romMultidimensionalDataItem.getBaseObject();
				}
				// A multidimensional item is used only when its base object is a RomDataItem. A
				// hierarchy-based item, or a missing one, drops to the plain data item lookup.
				if (romBusinessItem instanceof RomDataItem)
				{
					RomDataItem romDataItem = (RomDataItem)romBusinessItem;
					result = isFormatForDataItemExplicitlyModeledInDocument(romDataItem, romDataDefinition, dataItemResolutionInfo);
				}
				else  // no multidimensional object based on a RomDataItem found; fall back to the plain data item.
				{
					RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
					if (romAbstractDataItem != null)
					{
						result = isFormatForDataItemExplicitlyModeledInDocument(romAbstractDataItem, dataItemResolutionInfo);
					}
				}
			}
	    }
		return result;
	}

	public static boolean isFormatForDataItemExplicitlyModeledInDocument(RomPredefinedDataItem romPredefinedDataItem, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) 
	{
		boolean result = false;
		if (romPredefinedDataItem != null)    
		{
			// Only the item's own format is checked. Predefined items do not delegate to a base
			// object here.
			result = isFormatDefined(romPredefinedDataItem.getFormat());
		}
		return result;
	}

	public static boolean isFormatDefined(String format) 
	{
		boolean result = false;
		// Both null and the empty string count as undefined. Any other text counts as defined, so
		// " " (length 1) returns true.
		if ((format != null) && (format.length() > 0))
		{
			result = true;
		}
		return result;
	}

	public static boolean isFormatForDataItemExplicitlyModeledInDocument(RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) 
	{
		boolean result = false;
		// All three arguments must be non-null, including the resolution info. Otherwise the
		// answer is false without looking at the item at all.
		if ((dataItemResolutionInfo != null) && (romRelationalDataItem != null) && (romDataDefinition != null))
		{
			
			result = isFormatDefined(romRelationalDataItem.getFormat());
			// The relational item's own format takes precedence. The base object is consulted only
			// when that format is null or empty.
			if (!result)
			{
				// delegate to the base object.
				RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);
				// Only a data item or a grouped item base is consulted here. Any other base kind,
				// or no base, leaves the result false.
				if (romBusinessItem instanceof RomDataItem)
				{
					RomDataItem romDataItem = (RomDataItem)romBusinessItem;
					return isFormatForDataItemExplicitlyModeledInDocument(romDataItem, romDataDefinition, dataItemResolutionInfo);
				}
				else if (romBusinessItem instanceof RomGroupedItem)
				{
					RomGroupedItem romGroupedItem = (RomGroupedItem)romBusinessItem;
					result = isFormatDefined(romGroupedItem.getFormat());
				}
			}
		}
		return result;
	}
	
	/**
	 * This is the function to get the format name for a data item (relational, synthetic, predefined,
	 * multidimensional or plain data item).
	 * 
	 * @param 		dataItemIdentifier
	 * @param 		romDataDefinition
	 * @param 		dataItemResolutionInfo
	 *  
	 * @return		The format for data item.
	 */
	public static String getMixedFormatNameForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
	{
		String result = null;
		
		// try the RomRelationalDataItem first.
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		// The lookup order matches getFormatForDataItem(String, ...): relational, synthetic,
		// predefined, multidimensional, then the plain data item. The first kind found supplies
		// the format, which may still be null.
		if (romRelationalDataItem != null)
		{
			result = getFormatForDataItem(romRelationalDataItem, romDataDefinition, dataItemResolutionInfo);
		}
		else
		{
			RomSyntheticDataItem romSyntheticDataItem = getRomSyntheticDataItem(dataItemIdentifier, romDataDefinition);
			if (romSyntheticDataItem != null)
			{
				result = getFormatForDataItem(romSyntheticDataItem);
			}
			else	// no relational or synthetic object found.  Trying RomPredefinedDataItem
		    {
				RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);
				if (romPredefinedDataItem instanceof RomPredefinedDataItem)
				{
					result = getFormatForDataItem((RomPredefinedDataItem)romPredefinedDataItem, romDataDefinition, dataItemResolutionInfo);
				}
				else if (romPredefinedDataItem instanceof RomSourcePredefinedDataItem)
				{
					result = getFormatForDataItem((RomSourcePredefinedDataItem)romPredefinedDataItem, romDataDefinition, dataItemResolutionInfo);
				}				
				else  // no predefined data item, so try the multidimensional object.
				{
					RomMultidimensionalDataItem romMultidimensionalDataItem = getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
					RomBusinessItem romBusinessItem = null;
					if (romMultidimensionalDataItem != null)
					{
						romBusinessItem = romMultidimensionalDataItem.getBaseObject();
					}
					if (romBusinessItem instanceof RomDataItem)
					{
						RomDataItem romDataItem = (RomDataItem)romBusinessItem;
						result = getFormatForDataItem(romDataItem, romDataDefinition, dataItemResolutionInfo);
					}
					else  // no multidimensional object based on a RomDataItem found; fall back to the plain data item.
					{
						RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
						if (romAbstractDataItem != null)
						{
							result = getFormatForDataItem(romAbstractDataItem, dataItemResolutionInfo);
						}
					}
				}
		    }
		}
		return result;
		
	}
	
	/**
	 * Resolves an identifier by the same precedence as getMixedFormatNameForDataItem. Null is
	 * returned when no kind matches.
	 */
	public static String getFormatForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
	{
		String result = null;
		
		// try the RomRelationalDataItem first.
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if (romRelationalDataItem != null)
		{
			result = getFormatForDataItem(romRelationalDataItem, romDataDefinition, dataItemResolutionInfo);
		}
		else
		{
			RomSyntheticDataItem romSyntheticDataItem = getRomSyntheticDataItem(dataItemIdentifier, romDataDefinition);
			if (romSyntheticDataItem != null)
			{
				result = getFormatForDataItem(romSyntheticDataItem);
			}
			else	// no relational or synthetic object found.  Trying RomPredefinedDataItem
		    {
				RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);
				if (romPredefinedDataItem instanceof RomPredefinedDataItem)
				{
					result = getFormatForDataItem((RomPredefinedDataItem)romPredefinedDataItem, romDataDefinition, dataItemResolutionInfo);
				}
				else if (romPredefinedDataItem instanceof RomSourcePredefinedDataItem)
				{
					result = getFormatForDataItem((RomSourcePredefinedDataItem)romPredefinedDataItem, romDataDefinition, dataItemResolutionInfo);
				}				
				else  // no predefined data item, so try the multidimensional object.
				{
					RomMultidimensionalDataItem romMultidimensionalDataItem = getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
					RomBusinessItem romBusinessItem = null;
					if (romMultidimensionalDataItem != null)
					{
						romBusinessItem = romMultidimensionalDataItem.getBaseObject();
					}
					if (romBusinessItem instanceof RomDataItem)
					{
						RomDataItem romDataItem = (RomDataItem)romBusinessItem;
						result = getFormatForDataItem(romDataItem, romDataDefinition, dataItemResolutionInfo);
					}
					else  // no multidimensional object based on a RomDataItem found; fall back to the plain data item.
					{
						RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
						if (romAbstractDataItem != null)
						{
							result = getFormatForDataItem(romAbstractDataItem, dataItemResolutionInfo);
						}
					}
				}
		    }
		}
		return result;
	}

	/**
	 * This routine figures out if the format of the data item was chosen by the user.
	 * 
	 * @param dataItemIdentifier		The data item identifier
	 * @param romDataDefinition		The data definition
	 * @return	The boolean result.
	 */
	public static boolean isUserChosenFormat(String dataItemIdentifier, RomDataDefinition romDataDefinition)
	{
		boolean result = false;
		
		// try the RomRelationalDataItem first.
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		// Only relational items and plain data items are considered here. Predefined, synthetic
		// and multidimensional identifiers yield false.
		if (romRelationalDataItem != null)
		{
			result = isUserChosenFormat(romRelationalDataItem, romDataDefinition);
		}
		else
		{
			RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
			if (romAbstractDataItem != null)
			{
				result = isUserChosenFormat(romAbstractDataItem);
			}
		}
		return result;
	}

	/**
	 * This routine figures out if the format of the RomRelationalDataItem item was chosen by the user.
	 * 
	 * @param romRelationalDataItem		The RomRelationalDataItem item
	 * @param romDataDefinition		The data definition
	 * @return	The boolean result.
	 */
	public static boolean isUserChosenFormat(RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition) 
	{
		boolean result = false;
		if ((romRelationalDataItem != null) && (romDataDefinition != null))
		{
			String format = romRelationalDataItem.getFormat();
			// A non-empty format on the relational item itself counts as user-chosen without
			// consulting the base object.
			if ((format != null) && (format.length() != 0))
			{
				return true;
			}
			// delegate to the base object.
			RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);
			// Only a RomDataItem base is consulted. A grouped or other base yields false even if
			// it carries a format.
			if (romBusinessItem instanceof RomDataItem)
			{
				RomDataItem romDataItem = (RomDataItem)romBusinessItem;
				result = isUserChosenFormat(romDataItem);
			}
		}
		return result;
	}

	/**
	 * This routine gets the data source component for the RomRelationalDataItem item
	 * 
	 * @param romRelationalDataItem		The RomRelationalDataItem item
	 * @return	The data source component for this item
	 */
	public static LasrDataSourceComponent getDataSourceComponentForDataItem(RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) 
	{
		LasrDataSourceComponent result = null;
		// The data source is taken only from a RomDataItem base. Any other base kind yields null.
		if ((romRelationalDataItem != null) && (romDataDefinition != null))
		{
			// delegate to the base object.
			RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);
			if (romBusinessItem instanceof RomDataItem)
			{
				RomDataItem romDataItem = (RomDataItem)romBusinessItem;
				result = getDataSourceComponentForDataItem(romDataItem, romDataDefinition, dataItemResolutionInfo);
			}
		}
		return result;
	}
	
	/**
	 * This routine gets the format for the RomPredefinedDataItem item
	 * 
	 * @param romPredefinedDataItem		The predefined item
	 * @return	The format for this item
	 */
	public static String getFormatForDataItem(RomPredefinedDataItem romPredefinedDataItem, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) 
	{
		String result = null;
		if ((romPredefinedDataItem != null) && (romDataDefinition != null))
		{
			// The predefined item's stored format is returned as is, with no fallback. Null
			// results when either argument is null.
			result = romPredefinedDataItem.getFormat();
		}
		return result;
	}

	/**
	 * This routine gets the data type for the RomRelationalDataItem item
	 * 
	 * @param romRelationalDataItem		The RomRelationalDataItem item
	 * @return	The data type for this item
	 */
	public static String getDataTypeForDataItem(RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) 
	{
		String result = null;
		if ((romRelationalDataItem != null) && (romDataDefinition != null))
		{
			// delegate to the base object.
			RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);
			// A data item base delegates. A grouped item base derives its type from the grouping.
			// Anything else yields null.
			if (romBusinessItem instanceof RomDataItem)
			{
				RomDataItem romDataItem = (RomDataItem)romBusinessItem;
				result = getDataTypeForDataItem(romDataItem, romDataDefinition, dataItemResolutionInfo);
			}
			else if (romBusinessItem instanceof RomGroupedItem)
			{
				RomGroupedItem romGroupedItem = (RomGroupedItem)romBusinessItem;
				result = RomUtilGroup.getTypeForGroupedItem(romGroupedItem);
			}
		}
		return result;
	}

	/**
	 * This routine gets the format for the RomSyntheticDataItem item
	 * 
	 * @param romSyntheticDataItem		The synthetic item
	 * @return	The format for this item
	 */
	public static String getFormatForDataItem(RomSyntheticDataItem romSyntheticDataItem) 
	{
		String result = null;
		if (romSyntheticDataItem != null)
		{
			result = romSyntheticDataItem.getFormat();
		}
		return result;
	}
	
	/**
	 * This routine gets the format for the RomRelationalDataItem item
	 * 
	 * @param romRelationalDataItem		The RomRelationalDataItem item
	 * @return	The format for this item
	 */
	public static String getFormatForDataItem(RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) 
	{
		String result = null;
		if ((romRelationalDataItem != null) && (romDataDefinition != null))
		{
			result = romRelationalDataItem.getFormat();
			// An empty own format is treated the same as a missing one and is replaced by the base
			// object's format.
			if ((result == null) || (result.length() == 0))
			{
				// delegate to the base object.
				RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);
				// The type checks run in order and the first match wins. Moving the
				// RomAbstractDataItem branch above the others would bypass the more specific
				// handling for any type it also covers.
				if (romBusinessItem instanceof RomDataItem)
				{
					RomDataItem romDataItem = (RomDataItem)romBusinessItem;
					result = getFormatForDataItem(romDataItem, romDataDefinition, dataItemResolutionInfo);
				}
				else if (romBusinessItem instanceof RomGroupedItem)
				{
					RomGroupedItem romGroupedItem = (RomGroupedItem)romBusinessItem;
					result = romGroupedItem.getFormat();
				}
				else if (romBusinessItem instanceof RomQueryDataItem)
				{
					// Grouped, query and abstract bases return their own stored format directly,
					// without further delegation.
					RomQueryDataItem pQueryDataItem = (RomQueryDataItem)romBusinessItem;
					result = pQueryDataItem.getFormat();
				}
				else if (romBusinessItem instanceof RomAbstractDataItem)
				{
					RomAbstractDataItem romAbstractDataItem = (RomAbstractDataItem)romBusinessItem;
					result = romAbstractDataItem.getFormat();
				}
			}
		}
		return result;
	}

	/**
	 * This routine gets the external column name for the RomRelationalDataItem item
	 * 
	 * @param romRelationalDataItem		The RomRelationalDataItem item
	 * @return	The external column name for this item
	 */
	public static String getExternalColumnNameForDataItem(RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition) 
	{
		String result = null;
		if ((romRelationalDataItem != null) && (romDataDefinition != null))
		{
			// delegate to the base object.
			RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);
			// A RomDataItem base resolves its column directly. Any other base, including none,
			// falls back to looking up a data item by the relational item's reference.
			if (romBusinessItem instanceof RomDataItem)
			{
				RomDataItem romDataItem = (RomDataItem)romBusinessItem;
				result = getExternalColumnNameForDataItem(romDataItem);
			}
			else
			{
				// The reference of the relational item is used as the data item identifier for
				// this lookup.
				RomAbstractDataItem romDataItem = getRomDataItem(romRelationalDataItem.getReference(), romDataDefinition);
				result = getExternalColumnNameForDataItem(romDataItem);
			}
		}
		return result;
	}


	/**
	 * This routine gets the external column name for the RomMultidimensionalDataItem item
	 * 
	 * @param romMultidimensionalDataItem		The RomMultidimensionalDataItem item
	 * @return	The external column name for this item
	 */
	public static String getExternalColumnNameForDataItem(RomMultidimensionalDataItem romMultidimensionalDataItem, RomDataDefinition romDataDefinition) 
	{
		String result = null;
		if ((romMultidimensionalDataItem != null) && (romDataDefinition != null))
		{
			RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
			if (romBusinessItem instanceof RomDataItem)
			{
				RomDataItem romDataItem = (RomDataItem)romBusinessItem;
				result = getExternalColumnNameForDataItem(romDataItem);
			}
		}
		return result;
	}

	/**
	 * This routine gets the external column name for the RomPredefinedDataItem item
	 * 
	 * @param predefinedDataItem		The RomPredefinedDataItem item
	 * @return	The external column name for this item
	 */
	public static String getExternalColumnNameForDataItem(RomPredefinedDataItem predefinedDataItem, RomDataDefinition romDataDefinition) 
	{
		String result = null;
		// Only a RomDataItem base yields a column name. Other bases give null.
		if ((romDataDefinition != null) && (predefinedDataItem != null))
		{
			RomBusinessItem romBusinessItem = predefinedDataItem.getBaseObject();
			if (romBusinessItem instanceof RomDataItem)
			{
				RomDataItem romDataItem = (RomDataItem)romBusinessItem;
				result = getExternalColumnNameForDataItem(romDataItem);
			}
		}
		return result;
	}

	/**
	 * This routine gets the external column name for the RomSourcePredefinedDataItem item
	 * 
	 * @param predefinedDataItem		The RomSourcePredefinedDataItem item
	 * @return	The external column name for this item
	 */
	public static String getExternalColumnNameForDataItem(RomSourcePredefinedDataItem predefinedDataItem, RomDataDefinition romDataDefinition) 
	{
		String result = null;
		if ((romDataDefinition != null) && (predefinedDataItem != null))
		{
			RomBusinessItem romBusinessItem = predefinedDataItem.getBaseObject();
			if (romBusinessItem instanceof RomDataItem)
			{
				RomDataItem romDataItem = (RomDataItem)romBusinessItem;
				result = getExternalColumnNameForDataItem(romDataItem);
			}
		}
		return result;
	}

	/**
	 * This routine gets the label for the RomPredefinedDataItem item
	 * 
	 * @param romPredefinedDataItem		The RomPredefinedDataItem item
	 * @return	The label for this item
	 */
	public static String getLabelForDataItem(RomPredefinedDataItem romPredefinedDataItem, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) 
	{
		String result = null;
		if ((romPredefinedDataItem != null) && (romDataDefinition != null))
		{
			result = romPredefinedDataItem.getLabel();
		}
		return result;
	}

	/**
	 * This routine gets the label for the RomSourcePredefinedDataItem item
	 * 
	 * @param romPredefinedDataItem		The RomSourcePredefinedDataItem item
	 * @return	The label for this item
	 */
	public static String getLabelForDataItem(RomSourcePredefinedDataItem romPredefinedDataItem, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) 
	{
		String result = null;
		if ((romPredefinedDataItem != null) && (romDataDefinition != null))
		{
			result = romPredefinedDataItem.getLabel();
		}
		return result;
	}

	
	/**
	 * This routine figures out if this relational data item is a post aggregation calc.
	 * 
	 * @param romRelationalDataItem			The RomRelationalDataItem item
	 * @param romDataDefinition				The data definition

	 * @return	The boolean result.
	 */
	public static boolean isDataItemPostAggregateCalculation(RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition) 
	{
		// A base object of either aggregate calculated kind counts as a post-aggregation
		// calculation. Null arguments or any other base give false.
		if ((romRelationalDataItem != null) && (romDataDefinition != null))
		{
			// delegate to the base object.
			RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);
			if (romBusinessItem instanceof RomAggregateCalculatedItem)
			{
				return true;
			}
			else if ((Object)romBusinessItem instanceof RomScopedAggregateCalculatedItem)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * This routine gets the label for the RomSyntheticDataItem item
	 * 
	 * @param romSyntheticDataItem		The RomSyntheticDataItem item
	 * @return	The label for this item
	 */
	public static String getLabelForDataItem(RomSyntheticDataItem romSyntheticDataItem) 
	{
		String result = null;
		if (romSyntheticDataItem != null)
		{
			result = romSyntheticDataItem.getLabel();
		}
		return result;
	}

	/**
	 * This routine gets the label for the RomRelationalDataItem item
	 * 
	 * @param romRelationalDataItem		The RomRelationalDataItem item
	 * @return	The label for this item
	 */
	public static String getLabelForDataItem(RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) 
	{
		String result = null;
		// Unlike the format getter, the label lookup requires non-null resolution info and returns
		// null without it.
		if ((dataItemResolutionInfo != null) && (romRelationalDataItem != null) && (romDataDefinition != null))
		{
			result = romRelationalDataItem.getLabel();
			// An empty own label is treated as missing and replaced from the base object.
			if ((result == null) || (result.length() == 0))
			{
				// delegate to the base object.
				RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);
				if (romBusinessItem instanceof RomDataItem)
				{
					RomDataItem romDataItem = (RomDataItem)romBusinessItem;
					result = getLabelForDataItem(romDataItem, dataItemResolutionInfo);
				}
				else if (romBusinessItem instanceof RomGroupedItem)
				{
					RomGroupedItem romGroupedItem = (RomGroupedItem)romBusinessItem;
					result = romGroupedItem.getLabel();
				}
				else if (romBusinessItem instanceof RomQueryDataItem)
				{
					RomQueryDataItem pQueryDataItem = (RomQueryDataItem)romBusinessItem;
					result = pQueryDataItem.getLabel();
				}
				else if (romBusinessItem instanceof RomAbstractDataItem)
				{
					RomAbstractDataItem romAbstractDataItem = (RomAbstractDataItem)romBusinessItem;
					result = romAbstractDataItem.getLabel();
				}
			}
		}
		return result;
	}


	/**
	 * This routine gets the aggregation for the RomRelationalDataItem item
	 * 
	 * @param romRelationalDataItem		The RomRelationalDataItem item
	 * @return	The aggregation for this item
	 */
	public static String getAggregationForDataItem(RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) 
	{
		String result = null;
		if ((romRelationalDataItem != null) && (romDataDefinition != null))
		{
			result = romRelationalDataItem.getAggregation();
			if ((result == null) || (result.length() == 0))
			{
				// delegate to the base object.
				RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);
				// The aggregation falls back only to a RomDataItem base. Other bases keep the null
				// or empty own value.
				if (romBusinessItem instanceof RomDataItem)
				{
					RomDataItem romDataItem = (RomDataItem)romBusinessItem;
					result = getAggregationForDataItem(romDataItem, romDataDefinition, dataItemResolutionInfo);
				}
			}
		}
		return result;
	}


	/**
	 * This routine gets the label for the RomMultidimensionalDataItem item
	 * 
	 * @param romMultidimensionalDataItem		The RomMultidimensionalDataItem item
	 * @return	The label for this item
	 */
	public static String getLabelForDataItem(RomMultidimensionalDataItem romMultidimensionalDataItem, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) 
	{
		String result = null;
		if ((romMultidimensionalDataItem != null) && (romDataDefinition != null))
		{
			result = romMultidimensionalDataItem.getLabel();
			// The multidimensional item's own label wins. When it is empty, a data item base or
			// hierarchy base supplies it.
			if ((result == null) || (result.length() == 0))
			{
				// delegate to the base object.
				RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
				if (romBusinessItem instanceof RomDataItem)
				{
					RomDataItem romDataItem = (RomDataItem)romBusinessItem;
					result = getLabelForDataItem(romDataItem, dataItemResolutionInfo);
				}
				else if (romBusinessItem instanceof RomHierarchy)
				{
					RomHierarchy romHierarchy = (RomHierarchy)romBusinessItem;
					result = getLabelForDataItem(romHierarchy, romDataDefinition, dataItemResolutionInfo);
				}
			}
		}
		return result;
	}


	/**
	 * This routine gets the format for the RomMultidimensionalDataItem item
	 * 
	 * @param romMultidimensionalDataItem		The RomMultidimensionalDataItem item
	 * @return	The format for this item
	 */
	public static String getFormatForDataItem(RomMultidimensionalDataItem romMultidimensionalDataItem, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) 
	{
		String result = null;
		if ((romMultidimensionalDataItem != null) && (romDataDefinition != null))
		{
			result = romMultidimensionalDataItem.getFormat();
			// Only a RomDataItem base can supply a fallback format. A hierarchy base leaves the
			// empty or null own format in place.
			if ((result == null) || (result.length() == 0))
			{
				// delegate to the base object.
				RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
				if (romBusinessItem instanceof RomDataItem)
				{
					RomDataItem romDataItem = (RomDataItem)romBusinessItem;
					result = getFormatForDataItem(romDataItem, romDataDefinition, dataItemResolutionInfo);
				}
			}
		}
		return result;
	}

	/**
	 * This routine gets the label for the RomHierarchy item.
	 * 
	 * @param romHierarchy		The RomHierarchy item
	 * @return	The label for this item
	 */
	public static String getLabelForDataItem(RomHierarchy romHierarchy, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) 
	{
		String result = null;
		if ((romHierarchy != null) && (romDataDefinition != null))
		{
			result = romHierarchy.getLabel();
			// When the hierarchy has no label of its own, the label of the first level's
			// referenced data item is used. An empty or null level list leaves the result null.
			if ((result == null) || (result.length() == 0))
			{
				List<RomLevel> romLevelList = romHierarchy.getLevelList();
				if ((romLevelList != null) && (romLevelList.size() > 0))
				{
					// the label for the top most level.
					RomLevel romLevel = romLevelList.get(0);
					if (romLevel != null)
					{
						RomBusinessItemReferentInterface pBusinessItem = romLevel.getReferenceObject();
						// The Object cast is needed for instanceof to compile against the
						// interface type RomBusinessItemReferentInterface. Only a RomDataItem
						// referent supplies a label.
						if ((Object)pBusinessItem instanceof RomDataItem)
						{
							RomDataItem romDataItem = (RomDataItem)(Object)pBusinessItem;
							result = getLabelForDataItem(romDataItem, dataItemResolutionInfo);
						}
					}
				}
			}
		}
		return result;
	}


}
