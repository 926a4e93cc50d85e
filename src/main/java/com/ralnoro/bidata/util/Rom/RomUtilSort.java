package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupedItem;
import com.ralnoro.bireport.models.rom.data.sorting.RomCustomSort;
import com.ralnoro.bireport.models.rom.data.sorting.RomSortValue;

import java.util.ArrayList;
import java.util.List;

public class RomUtilSort
{
	/**
	 * Get the custom sort value list as string for a specific dataItemIdentifier contained in the ROM Data Definition.
	 * @param dataItemIdentifier
	 * @param binnedColumnBeingSortedName
	 * @param romDataDefinition
	 * @param dataErrorHandler
	 * @return
	 */
	public static List<String> getCustomSortValueList(String dataItemIdentifier, String binnedColumnBeingSortedName, 
			RomDataDefinition romDataDefinition, DataErrorHandlerInterface dataErrorHandler)
	{
		// Never returns null: a missing data definition, custom sort or value list yields an empty
		// list, and null sort values are skipped.
		List<String> sortValuesAsStringList = new ArrayList<String>();
		
		if (romDataDefinition != null)
		{
			RomCustomSort romCustomSort = getRomCustomSortForDataItemIdentifier(dataItemIdentifier, romDataDefinition);
			
			if (romCustomSort != null)
			{
				List<RomSortValue> romSortValueList = romCustomSort.getValueList();
				
				if (romSortValueList != null)
				{
					for (RomSortValue romSortValue : romSortValueList)
					{
						if (romSortValue != null)
						{
							String value = romSortValue.getValue();
							sortValuesAsStringList.add(value);
						}							
					}
				} // if (romSortValueList != null)
			}			
		} // if (romDataDefinition != null)
		
		return sortValuesAsStringList;
	} 
	
	
	/**
	 * Get the appropriate CalculationOperation that defines the Custom Sort defintion for the input Data Item identifier.
	 * @param dataItemIdentifier
	 * @param binnedColumnBeingSortedName
	 * @param romDataDefinition
	 * @param dataErrorHandler
	 * @return
	 */
	public static CalculationOperation getCalculationForCustomSort(String dataItemIdentifier, String binnedColumnBeingSortedName,
			RomDataDefinition romDataDefinition, DataErrorHandlerInterface dataErrorHandler)
	{
		// Returns null when there is no data definition, no custom sort or no value list; an empty
		// value list still produces a calculation.
		CalculationOperation calculation = null;
		
		if (romDataDefinition != null)
		{
			RomCustomSort romCustomSort = getRomCustomSortForDataItemIdentifier(dataItemIdentifier, romDataDefinition);

			if (romCustomSort != null)
			{
				List<RomSortValue> romSortValueList = romCustomSort.getValueList();

				if (romSortValueList != null)
				{
					List<String> sortValuesAsStringList = new ArrayList<String>();

					for (RomSortValue romSortValue : romSortValueList)
					{
						if (romSortValue != null)
						{
							String value = romSortValue.getValue();
							sortValuesAsStringList.add(value);
						}							
					}

					//Now that we have a set of strings, we need to figure out the type of the column.
					//If a data type isn't specified, then we need to check all the values, and deduce if they are all numeric, or not. It's all or nothing.
					String valueType = romCustomSort.getType();
					// With no declared type, the values are numeric only if every value is a
					// numeric string. Any declared type other than "string" is treated as numeric
					// without checking.
					boolean isNumeric = true; //Assume numeric, by default

					if (valueType == null)
					{
						//Time to check all the values
						isNumeric = StringUtil.areAllValuesNumericStrings(sortValuesAsStringList);
					}
					else if (EqualsUtil.areEquals(valueType, "string"))
					{
						isNumeric = false;
					}

					List<Object> collectedObjectList = new ArrayList<Object>();

					for (String stringValue : sortValuesAsStringList)
					{
						if (!isNumeric)
						{
							if (stringValue == null)
							{
								// Null strings become a single space so the string list carries no
								// nulls and keeps its order.
								stringValue = " ";
							}
							
							collectedObjectList.add(stringValue);
						}
						else
						{
							// A null in a numeric list becomes NaN, which keeps each value at its
							// position.
							Double doubleValue = Double.NaN;

							if (stringValue != null)
							{
								doubleValue = MathUtil.parseObjectIntoDouble(stringValue, dataErrorHandler);
							}

							collectedObjectList.add(doubleValue);							
						}
					}

					//Now it's time to create a calc for this list
					//Note that we have the original Data Item identifier, not the binned one...
					calculation = CalculationOperation.getInstanceForCustomSort(dataItemIdentifier, collectedObjectList);
				} // if (romSortValueList != null)
			} // if (romCustomSort != null)

		} // if (romDataDefinition != null)

		return calculation;
	} 
	

	/**
	 * For a given Custom Sort, get the Custom Sort identifier. 
	 * @param dataItemIdentifier
	 * @param romDataDefinition
	 * @return
	 */
	public static String getCustomSortIdentifierForDataItemIdentifier(String dataItemIdentifier, RomDataDefinition romDataDefinition) 
	{
		String result = null;
		
		RomCustomSort romCustomSort = getRomCustomSortForDataItemIdentifier(dataItemIdentifier, romDataDefinition);
		
		if (romCustomSort != null) 
		{
			result = romCustomSort.getName();
		}
		
		return result;
	}

	
	/**
	 * Get the appropriate ROM Custom Sort match for a given Data Item.
	 * @param dataItemIdentifier
	 * @param romDataDefinition
	 * @return
	 */
	public static RomCustomSort getRomCustomSortForDataItemIdentifier(String dataItemIdentifier, RomDataDefinition romDataDefinition)
	{
		RomCustomSort result = null;
		// Lookup order: the relational item's base object first, then a direct data item lookup by
		// identifier.
		RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		RomAbstractDataItem romAbstractDataItem = null;
		
		if (romRelationalDataItem != null)
		{
			RomBusinessItem romBusinessItem = romRelationalDataItem.getBaseObject();
			
			if (romBusinessItem instanceof RomDataItem) 
			{
				romAbstractDataItem = (RomDataItem) romBusinessItem;
			}
			else if (romBusinessItem instanceof RomGroupedItem) 
			{
				// A grouped base object returns its custom sort at once, even when that sort is
				// null, and skips the fallback lookup.
				return ((RomGroupedItem) romBusinessItem).getCustomSortObject();
			}
		}
		
		if (romAbstractDataItem == null)
		{
			romAbstractDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);			
		}
		
		if (romAbstractDataItem instanceof RomDataItem) 
		{
			RomDataItem romDataItem = (RomDataItem) romAbstractDataItem;
			result = romDataItem.getCustomSortObject();	
		}
		
		// Both type checks run, so if the item matches both types, the grouped item's sort wins.
		if (romAbstractDataItem instanceof RomGroupedItem) 
		{
			RomGroupedItem romGroupedItem = (RomGroupedItem) romAbstractDataItem;
			result = romGroupedItem.getCustomSortObject();	
		}
		
		return result;
	}
}
