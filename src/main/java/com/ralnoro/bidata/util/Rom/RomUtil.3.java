package com.ralnoro.bidata.util.Rom;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.DynamicDataUtil;
import com.ralnoro.bidata.datasource.LasrDataSourceComponent;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bireport.models.data.result.Presentation;
import com.ralnoro.bireport.models.data.result.Presentations;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomDynamicDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomExpression;
import com.ralnoro.bireport.models.rom.data.live.RomGeneratedResource;
import com.ralnoro.bireport.models.rom.data.live.code.RomCodeDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomPredefinedDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.query.RomSyntheticDataItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomAggregateCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomScopedAggregateCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomSourcePredefinedDataItem;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import com.ralnoro.bireport.models.rom.iface.data.RomBusinessItemOrResultItemInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface;
import java.util.List;

/**
 * Static helpers that look up data items in a report data definition and read their
 * label, aggregation, data type, data source component and calculated-item details.
 */
public class RomUtil {

	//--------------------------------------------------------------------------------
	// Public Methods used to return the different types of data item attributes for 
	// a data item name query
	//--------------------------------------------------------------------------------
	
	// used to return data item label
	public static String getLabelForDataItem(String localizeToken, String dataItemIdentifier, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
	{
		String result = null;
		
		// look for a relational data item definition list otherwise look at the DataSource
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if(romRelationalDataItem != null)
		{
			// The lookup order matters because an identifier may match in more than one list. The
			// relational definition wins over every other kind.
			return getLabelForDataItem(romRelationalDataItem, romDataDefinition, dataItemResolutionInfo);
		}
		
		// check time frames before predefined items.
		RomSyntheticDataItem romSyntheticDataItem = getRomSyntheticDataItem(dataItemIdentifier, romDataDefinition);
		if(romSyntheticDataItem != null)
		{
			return getLabelForDataItem(romSyntheticDataItem, localizeToken, dataItemResolutionInfo);
		}
		
		// look for a predefined data item
		RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);
		// A predefined lookup can return either of two types. Each type goes to its own overload,
		// and any other type falls through to the later lookups.
		if(romPredefinedDataItem instanceof RomPredefinedDataItem)
		{
			return getLabelForDataItem((RomPredefinedDataItem)romPredefinedDataItem, romDataDefinition, dataItemResolutionInfo);
		}
		if(romPredefinedDataItem instanceof RomSourcePredefinedDataItem)
		{
			return getLabelForDataItem((RomSourcePredefinedDataItem)romPredefinedDataItem, romDataDefinition, dataItemResolutionInfo);
		}
		
		// look for a multidimensional predefined item
		RomMultidimensionalDataItem romMultidimensionalDataItem = getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
		if(romMultidimensionalDataItem != null)
		{
			return getLabelForDataItem(romMultidimensionalDataItem, romDataDefinition, dataItemResolutionInfo);
		}
		
		// else look for an abstract data item based on the romDataItem
		RomAbstractDataItem romDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
		if(romDataItem != null)
		{
			return getLabelForDataItem(romDataItem, dataItemResolutionInfo);
		}
		
		// else look for a grouped item
		RomGroupedItem romGroupedItem = RomUtilGroup.getRomGroupedItem(dataItemIdentifier, romDataDefinition);
		if(romGroupedItem != null)
		{
			return romGroupedItem.getLabel();
		}
		
		// The caller needs to if a null is returned look for a time frame.
		
		return result;
	}
	
	/**
	 * This returns the item's own label when there is one. Only when that label is null does it
	 * try the localized token.
	 */
	public static String getLabelForDataItem(RomSyntheticDataItem romSyntheticDataItem, String localizeToken, DataItemResolutionInfo dataItemResolutionInfo)
	{
		String result = null;
		if(romSyntheticDataItem != null)
		{
			result = romSyntheticDataItem.getLabel();
		}
		
		// try to get the localized label
		if(result == null && localizeToken != null && localizeToken.length() > 0 && dataItemResolutionInfo.getLanguageLocale() != null)
		{
			result = LocalizeHelper.getLocalizedToken(localizeToken, dataItemResolutionInfo.getLanguageLocale());
		}
	
		return result;
	}
	
	
	
	// used to return data item root
	public static String getRootForDataItem(String localizeToken, String dataItemIdentifier, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
	{
		String result = null;
		
		// look for synthetic (time frame) items
		RomSyntheticDataItem romSyntheticDataItem = getRomSyntheticDataItem(dataItemIdentifier, romDataDefinition);
		if(romSyntheticDataItem != null)
		{
			return getRootForDataItem(romSyntheticDataItem, localizeToken, dataItemResolutionInfo);
		}
	
		return result;
	}
	
	public static String getRootForDataItem(RomSyntheticDataItem romSyntheticDataItem, String localizeToken, DataItemResolutionInfo dataItemResolutionInfo)
	{
		String result = null;
		if(romSyntheticDataItem != null)
		{
			result = romSyntheticDataItem.getRoot();
		}
	
		return result;
	}
	
	
		
	// used to return data item aggregation
	public static String getAggregationForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
	{
		String result = null;
		
		// look for a relational data item definition list otherwise look at the DataSource
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if(romRelationalDataItem != null)
		{
			return getAggregationForDataItem(romRelationalDataItem, romDataDefinition, dataItemResolutionInfo);
		}
		
		// look for a multidimensional data item definition list otherwise look at the DataSource
		RomMultidimensionalDataItem romMultidimensionalDataItem = getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
		// A multidimensional item is used only when its base object is a RomDataItem. Otherwise
		// the search falls through to the query data items.
		if(romMultidimensionalDataItem != null)
		{
			// extract the base object and follow the process
			RomBusinessItem baseObjectRomBusinessItem = romMultidimensionalDataItem.getBaseObject();
			if(baseObjectRomBusinessItem instanceof RomDataItem)
			{
				RomDataItem romDataItem = (RomDataItem) baseObjectRomBusinessItem;
				return getAggregationForDataItem(romDataItem, romDataDefinition, dataItemResolutionInfo);				
			}
		}
		
		// check the query data items
		RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
		if(romAbstractDataItem != null)
		{
			// FIXME should we process Aggregate Calculated Items ? Only list DataItem contains aggregation.
			if(romAbstractDataItem instanceof RomDataItem)
			{
				RomDataItem romDataItem = (RomDataItem) romAbstractDataItem;
				return getAggregationForDataItem(romDataItem, romDataDefinition, dataItemResolutionInfo);				
			}
		}
		
		return result;
	}
	
	public static boolean isPredefinedDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition)
	{
		//Check if the dataItem is in the predefined section of the ROM
		RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);
		if(romPredefinedDataItem != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * A relational match whose base object is not calculated does not end the search. The query
	 * data items are still checked.
	 */
	public static boolean isCalculatedDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
	{
		//Relational dataItem
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if(romRelationalDataItem != null)
		{
			RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);
			if(romBusinessItem instanceof RomCalculatedItem)
			{
				return true;
			}
		}
	
		//Query dataItem
		RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
		if(romAbstractDataItem instanceof RomCalculatedItem)
		{
			return true;
		}
	
		return false;
	}
	
	public static boolean isSasCodeDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition, DataSourceInterface dataSource, DataItemResolutionInfo dataItemResolutionInfo)
	{
		boolean result = false;
		
		// Dynamic filter identifiers count as code items before any lookup is made.
		if(RomUtilCodeBlock.isDynamicFilterIdentifier(dataItemIdentifier) )
		{
			return true;
		}
		
		// look for a relational data item definition list otherwise look at the DataSource
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if(romRelationalDataItem != null)
		{
			RomBusinessItem baseObject = getBaseObject(romRelationalDataItem, romDataDefinition);
			if(baseObject instanceof RomCodeDataItem)
			{
				return true;
			}
			else if(baseObject instanceof RomDynamicDataItem)
			{
				return DynamicDataUtil.doesDataSourceRequireCodeDataItems(dataSource, romDataDefinition);			
			}
		}
		
		
		// check if this is a code item
		RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
		// This is reached when there is no relational match, or when the relational base object is
		// neither a code item nor a dynamic item.
		if(romAbstractDataItem != null)
		{
			if(romAbstractDataItem instanceof RomCodeDataItem)
			{
				return true;
			}	
			else if(romAbstractDataItem instanceof RomDynamicDataItem)
			{
				return DynamicDataUtil.doesDataSourceRequireCodeDataItems(dataSource, romDataDefinition);			
			}			
		}
		
		return result;
	}
	
	public static boolean isPostAggregateCalculatedDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
	{
		//Relational dataItem
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if(romRelationalDataItem != null)
		{
			RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);
			if(romBusinessItem instanceof RomAggregateCalculatedItem)
			{
				return true;
			}
		}
	
		//Query dataItem
		RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
		if(romAbstractDataItem instanceof RomAggregateCalculatedItem)
		{
			return true;
		}
	
		return false;
	}
	
	// used to return calculated data item expression when expression is the prefix method
	public static String getCalculatedDataItemExpression(String dataItemIdentifier, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
	{
		//Dealing with relational data item
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if(romRelationalDataItem != null)
		{
			RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);
			if(romBusinessItem instanceof RomCalculatedItem)
			{
				RomCalculatedItem romCalculatedItem = (RomCalculatedItem) romBusinessItem;
				RomExpression romExpression = romCalculatedItem.getExpression();
				return getPrefixStringRepresentationOfRomExpression(romExpression);
			}	
		}
		
		//Dealing with query data item
		RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
		if(romAbstractDataItem instanceof RomCalculatedItem){
			RomCalculatedItem romCalculatedItem = (RomCalculatedItem) romAbstractDataItem;
			RomExpression romExpression = romCalculatedItem.getExpression();
			return getPrefixStringRepresentationOfRomExpression(romExpression);
		}
		
		return null;
	}
	
	// used to return calculated data item 
	public static RomCalculatedItem getCalculatedDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
	{
		RomCalculatedItem returnRomCalculatedItem = null;
		
		//Dealing with relational data item
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if(romRelationalDataItem != null)
		{
			RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);
			if(romBusinessItem instanceof RomCalculatedItem)
			{
				returnRomCalculatedItem = (RomCalculatedItem) romBusinessItem;
			}	
		}
		
		//Dealing with query data item
		RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
		if(romAbstractDataItem instanceof RomCalculatedItem){
			returnRomCalculatedItem = (RomCalculatedItem) romAbstractDataItem;
		}
		
		return returnRomCalculatedItem;
	}
	
	public static RomScopedAggregateCalculatedItem getScopedAggregateCalculatedItem(String dataItemIdentifier, RomDataDefinition romDataDefinition)
	{
		RomScopedAggregateCalculatedItem returnRomItem = null;
	
		//Dealing with relational data item
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if(romRelationalDataItem != null)
		{
			RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);
			if(romBusinessItem instanceof RomScopedAggregateCalculatedItem)
			{
				returnRomItem = (RomScopedAggregateCalculatedItem) romBusinessItem;
			}	
		}
	
		// TODO also need to check if business item
		if(returnRomItem == null && dataItemIdentifier != null && romDataDefinition != null)
		{
			// get the data source from the data definition
			RomDataSource romDataSource = getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
			List<RomBusinessItemFolderContentInterface> romBIFolderList = getRomBusinessItemListForDataSource(romDataSource);
			if(romBIFolderList != null)
			{
				for(RomBusinessItemFolderContentInterface romBusinessItem : romBIFolderList)
				{
					if(romBusinessItem instanceof RomScopedAggregateCalculatedItem)
					{
						RomScopedAggregateCalculatedItem romScopedItem = (RomScopedAggregateCalculatedItem)romBusinessItem;
						if(dataItemIdentifier.equals(romScopedItem.getName()))
						{
							returnRomItem = romScopedItem;
							break;
						}
					}	
				}	
			}	
		}
		
		return returnRomItem;		
	}
	
	/**
	 * This returns the expression value as stored, or null when there is no expression.
	 */
	public static String getPrefixStringRepresentationOfRomExpression(RomExpression romExpression)
	{
		String result = null;
		if(romExpression != null)
		{
			result = romExpression.getValue();
		}
		return result;
	}

	// used to find out if a data item resolves when checking for time series items
	public static boolean isResolvable(String dataItemIdentifier, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
	{
		boolean result = false;
		
		// look for a relational data item definition list otherwise look at the DataSource
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if(romRelationalDataItem != null)
		{
			return true;
		}
		
		// look for a predefined data item
		RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);
		if(romPredefinedDataItem != null)
		{
			return true;
		}
		
		// look for a multidimensional predefined item
		RomMultidimensionalDataItem romMultidimensionalDataItem = getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
		if(romMultidimensionalDataItem != null)
		{
			return true;
		}
		
		// else look for an abstract data item based on the romDataItem
		RomAbstractDataItem romDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
		if(romDataItem != null)
		{
			return true;
		}
		
		// else look for a grouped item
		RomGroupedItem romGroupedItem = RomUtilGroup.getRomGroupedItem(dataItemIdentifier, romDataDefinition);
		if(romGroupedItem != null)
		{
			return true;
		}	
		
		// else look for a synthetic item
		// TODO verify if each of the resovers should include a synthetic lookup and return now ?
		if(RomUtilTimeFrame.isTimeFrame(dataItemIdentifier, romDataDefinition))
		{
			return true;
		}
		
		return result;
	}	
	
	// used to return data item bin option
	public static String getBinOptionForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition)
	{
		String result = null;
		
		// look for a relational data item definition list otherwise look at the DataSource
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if(romRelationalDataItem != null)
		{
			return romRelationalDataItem.getBinOption();
		}
		
		return result;
	}	
	
	// used to return data item fixedCardinality
	public static int getFixedCardinalityForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition)
	{
		int result = 0;
		
		// look for a relational data item definition list otherwise look at the DataSource
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if(romRelationalDataItem != null)
		{
			result = romRelationalDataItem.getFixedBinCardinality();
		}
		
		return result;
	}	
	
	// used to return data item maxCardinality
	public static int getMaxCardinalityForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition)
	{
		int result = 0;
		
		// look for a relational data item definition list otherwise look at the DataSource
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if(romRelationalDataItem != null)
		{
			result = romRelationalDataItem.getMaxCardinality();
		}
		
		return result;
	}	
	
	/**
	 * The search climbs through parent definitions until one has a data source. It stops with null
	 * at the first parent that is not a RomDataDefinition.
	 */
	public static RomDataSource getDataSourceForDataDefinitionWithRecusiveSearchUp(RomDataDefinition romDataDefinition)
	{
		RomDataSource romDataSource = null;
		if(romDataDefinition != null)
		{
			romDataSource = romDataDefinition.getDataSource();
			if(romDataSource == null)
			{
				RomReportElementInterface romReportElementInterface = romDataDefinition.getParent();
				if(romReportElementInterface instanceof RomDataDefinition)
				{
					// look on the parent for data source
					RomDataDefinition parentDataDefinition = (RomDataDefinition) romReportElementInterface;
					romDataSource = getDataSourceForDataDefinitionWithRecusiveSearchUp(parentDataDefinition);
				}
			}		
		}
		return romDataSource;
	}	
	
	// recursive method to search up the generatedResource chain to get all data sources
	public static void  getDataSourceChainForDataDefinitionRecursively(List<RomDataSource> romDataSources, RomDataSource curRomDataSource)
	{
		if(curRomDataSource != null)
		{
			romDataSources.add(curRomDataSource);
					
			RomGeneratedResource genResource = curRomDataSource.getGeneratedResource();
			if(genResource != null)
			{
				getDataSourceChainForDataDefinitionRecursively(romDataSources, genResource.getSourceObject());
			}	
		}
	}	
	
	/**
	 * This method is used to get a label used for a particular mode
	 * @param startLabel
	 * @param presentationContext
	 * @param resultPresentations
	 * @return
	 */
	 public static String getPresentationLabel(String startLabel, String presentationContext, Presentations resultPresentations) 
	 {
		 // set that starting label
		 String varLabel = startLabel;
		 if(resultPresentations != null && presentationContext != null) 
		 {
		         // loop over the presentation that has been set on the report
		         for (Presentation resPresentation : resultPresentations.getPresentationList()) 
		         {
		             if (presentationContext.equals(resPresentation.getMode())) 
		             {
		                 varLabel = resPresentation.getLabel();
		                 break;
		             }
		         }
		  }

		 return varLabel;
	}
		 
	
	/**
	 * The search order is relational, then the base object of a multidimensional item when it is a
	 * RomDataItem, then query RomDataItems. Null means none applied.
	 */
	public static LasrDataSourceComponent getDataSourceComponentForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
	{
		// look for a relational data item definition list otherwise look at the DataSource
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if(romRelationalDataItem != null)
		{
			return getDataSourceComponentForDataItem(romRelationalDataItem, romDataDefinition, dataItemResolutionInfo);
		}
		
		// look for a multidimensional data item definition list otherwise look at the DataSource
		RomMultidimensionalDataItem romMultidimensionalDataItem = getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
		if(romMultidimensionalDataItem != null)
		{
			// extract the base object and follow the process
			RomBusinessItem baseObjectRomBusinessItem = romMultidimensionalDataItem.getBaseObject();
			if(baseObjectRomBusinessItem instanceof RomDataItem)
			{
				RomDataItem romDataItem = (RomDataItem) baseObjectRomBusinessItem;
				return getDataSourceComponentForDataItem(romDataItem, romDataDefinition, dataItemResolutionInfo);				
			}
		}
		
		// check the query data items
		RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
		if(romAbstractDataItem instanceof RomDataItem)
		{
			RomDataItem romDataItem = (RomDataItem) romAbstractDataItem;
		    return getDataSourceComponentForDataItem(romDataItem, romDataDefinition, dataItemResolutionInfo);
		}
		
		return null;
	}	
	
	// used to return data item DataType 
	public static String getDataTypeForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
	{
		String result = null;
		
		// look for a relational data item definition list otherwise look at the DataSource
		RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if(romRelationalDataItem != null)
		{
			return getDataTypeForDataItem(romRelationalDataItem, romDataDefinition, dataItemResolutionInfo);
		}
		
		
		// look for a predefined data item
		RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);
	
		// Both kinds of predefined item always report "double", whatever their content.
		if(romPredefinedDataItem instanceof RomPredefinedDataItem)
		{
			// Hard coded constant predefined items
			return "double";		
			// TODO may want to pull out the sub items and use the WSDD to determine the types in the future
		}
		
		// check if this is a predefined result item
		if(romPredefinedDataItem instanceof RomSourcePredefinedDataItem)
		{
			// FIXME need to look table and determine datatype
			return "double";		
		}
		
		// check if this is a romAbstractDataItem from the query item list
		RomAbstractDataItem romDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
		// Any query item type is passed on here, not only RomDataItem.
		if(romDataItem != null)
		{
			return getDataTypeForDataItem(romDataItem, romDataDefinition, dataItemResolutionInfo);
		}

		
		return result;
	}
}
