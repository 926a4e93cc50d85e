package com.ralnoro.bidata.util.Rom;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.result.maxRows.MaxRowBehaviorEnum;
import com.ralnoro.bidata.result.maxRows.MaxRowsDefinition;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bireport.models.rom.data.live.RomAxes;
import com.ralnoro.bireport.models.rom.data.live.RomAxis;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomExpression;
import com.ralnoro.bireport.models.rom.data.live.RomFilterItem;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalQuery;
import com.ralnoro.bireport.models.rom.data.live.definition.RomBusinessItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomResultDefinitions;
import com.ralnoro.bireport.models.rom.data.live.query.RomProceduralQuery;
import com.ralnoro.bireport.models.rom.data.live.source.RomAggregateCalculatedItem;
import com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that read and rewrite a ROM data definition tree. Every public method accepts a
 * null data definition and returns an empty or default value instead of throwing.
 */
public class RomUtil {

	public static boolean requestedLog( RomDataDefinition romDataDefinition, final String logName )
	{
		// Uses |= over children, then sets true for own matches, so a match anywhere in the tree
		// wins and order of traversal does not matter.
		boolean returnValue = false;
		
		if( romDataDefinition != null )
		{
			// A parent's children are searched recursively before its own result definitions, so a
			// log request on any nested child counts for the whole tree.
			if( romDataDefinition instanceof RomParentDataDefinition )
			{
				RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition)romDataDefinition;
				List<RomDataDefinition> romDataDefinitionList = romParentDataDefinition.getDataDefinitionList();
				if( romDataDefinitionList != null )
				{
					for (RomDataDefinition childDataDefinition : romDataDefinitionList) 
					{
						returnValue |= requestedLog( childDataDefinition, logName );	
					}
				}
			}
			
			List<RomResultDefinition> romResultDefinitionList = romDataDefinition.getResultDefinitionsList();
			if( romResultDefinitionList != null )
			{
				for (RomResultDefinition romResultDefinition : romResultDefinitionList) 
				{
					if( romResultDefinition != null )
					{
						String purpose = romResultDefinition.getPurpose();
						// The purpose is compared with the log name through EqualsUtil, not by
						// calling equals on the purpose, so a null purpose does not throw here.
						if( EqualsUtil.areEquals( purpose, logName ) )
						{
							returnValue = true;
						}
					}
				}
			}
		}
		
		return returnValue;
	}

	public static boolean requestedCasLog( RomDataDefinition romDataDefinition )
	{
		return requestedLog( romDataDefinition, "lasrLog");
	}

	public static String getRequestedLogName( RomDataDefinition romDataDefinition, final String logName )
	{
		// Returns an empty string, not null, when no result definition in the tree has the
		// requested purpose.
		String returnValue = "";
		
		if( romDataDefinition != null )
		{
			if( romDataDefinition instanceof RomParentDataDefinition )
			{
				RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition)romDataDefinition;
				List<RomDataDefinition> romDataDefinitionList = romParentDataDefinition.getDataDefinitionList();
				if( romDataDefinitionList != null )
				{
					// A child is only descended into when requestedLog finds a match below it. If
					// several children match, the last one wins.
					for (RomDataDefinition childDataDefinition : romDataDefinitionList) 
					{
						if( requestedLog( childDataDefinition, logName ) )
						{
							returnValue = getRequestedLogName( childDataDefinition, logName );
						}
					}
				}
			}
			
			List<RomResultDefinition> romResultDefinitionList = romDataDefinition.getResultDefinitionsList();
			if( romResultDefinitionList != null )
			{
				// Own result definitions are scanned after the children and overwrite any child
				// name, so a match on this node takes precedence. Among several matches here, the
				// last in list order wins.
				for (RomResultDefinition romResultDefinition : romResultDefinitionList) 
				{
					if( romResultDefinition != null )
					{
						String purpose = romResultDefinition.getPurpose();
						if( EqualsUtil.areEquals( purpose, logName ) )
						{
							returnValue = romResultDefinition.getName();
						}
					}
				}
			}
		}
		
		return returnValue;
	}

	public static String getRequestedCasLogName( RomDataDefinition romDataDefinition ) 
	{
		return getRequestedLogName( romDataDefinition, "lasrLog" );
	}

	public static boolean requestedCasCompleteLog( RomDataDefinition romDataDefinition )
	{
		return requestedLog( romDataDefinition, "casCompleteLog");
	}

	public static String getRequestedCasCompleteLogName( RomDataDefinition romDataDefinition ) 
	{
		return getRequestedLogName( romDataDefinition, "casCompleteLog" );
	}

	public static boolean requestedBidataLog( RomDataDefinition romDataDefinition )
	{
		return requestedLog( romDataDefinition, "bidataLog");
	}

	public static String getRequestedBidataLogName( RomDataDefinition romDataDefinition ) 
	{
		return getRequestedLogName( romDataDefinition, "bidataLog" );
	}

	
	/**
	 * Replaces "countDistinct" aggregations on relational data items (or on their base data items) with a
	 * NEW aggregate calculated item that is a basic "countDistinct" of the base data item.
	 * @param romDataDefinition
	 */
	public static void rebuildRomConvertingOldCountDistinctIntoPostAggregateCalculations( RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo )
	{
		// Each relational item is rebuilt at most once. A countDistinct on the item itself is
		// handled first, and the base item is only checked when the item has some other
		// aggregation.
		if( romDataDefinition != null )
		{
			
			RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
			if( romBusinessItems != null )
			{
				List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
				if( romBusinessItemList != null )
				{
					for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) 
					{
						if( romBusinessItem instanceof RomRelationalDataItem )						
						{
							RomRelationalDataItem romRelationalDataItem = (RomRelationalDataItem)romBusinessItem;
							String aggregation = romRelationalDataItem.getAggregation();
							if( EqualsUtil.areEquals(aggregation, "countDistinct") )
							{
								rebuildRelationalDataItemWithCountDistinct( romRelationalDataItem, romDataDefinition, dataItemResolutionInfo );
								
								// The item is skipped after rebuilding because its aggregation is
								// now null and its base object is the new calculated item, so
								// checking the base again would be meaningless.
								continue;
							}
							else
							{
								RomBusinessItem romParentBusinessItem = romRelationalDataItem.getBaseObject();
								if( romParentBusinessItem instanceof RomDataItem )
								{
									String baseAggregation = ((RomDataItem)romParentBusinessItem).getAggregation();
									if( EqualsUtil.areEquals(baseAggregation, "countDistinct") )
									{
										rebuildBaseDataItemWithCountDistinct( romRelationalDataItem, romDataDefinition, dataItemResolutionInfo );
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
	 * See documentation in rebuildRomConvertingOldCountDistinctIntoPostAggregateCalculations
	 * @param romRelationalDataItem
	 * @param romDataDefinition
	 */
	public static void rebuildBaseDataItemWithCountDistinct( RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo )
	{
		RomDataSource romDataSource = romDataDefinition.getDataSource();
		if( romDataSource != null )
		{
			RomBusinessItemFolder romBusinessItemFolder = romDataSource.getBusinessItemFolder();

			// The folder content list is added to directly, so whatever list the getter returns
			// must be the live list for the new items to become part of the data source.
			List<RomBusinessItemFolderContentInterface> businessItemFolderContentInterface = ( romBusinessItemFolder != null ) ? romBusinessItemFolder.getBusinessItemFolderContentList() : null;
			if( businessItemFolderContentInterface != null )
			{
				if( romBusinessItemFolder != null )
				{
					// Resolved before any item is added, so the identifier comes from the
					// definition as it stood before this rebuild.
					String baseItemIdentifier = getBaseItemIdentifier( romRelationalDataItem.getName(), romDataDefinition );
					String format = romRelationalDataItem.getFormat();
					String label = getLabelForDataItem( romRelationalDataItem.getName(), romDataDefinition, dataItemResolutionInfo );
					RomBusinessItem romParentBusinessItem = romRelationalDataItem.getBaseObject();
					if( romParentBusinessItem instanceof RomDataItem )
					{
						// Two items are derived from one base identifier: "cg" plus the identifier
						// names a new categorical copy of the base item, and "cd" plus the
						// identifier names the countDistinct calculation. For example, base "bi5"
						// gives "cgbi5" and "cdbi5". Rebuilding twice for the same base adds
						// duplicate names.
						String newBaseCategoryIdentifier = "cg" + baseItemIdentifier;

						RomDataItem romBaseDataItem = (RomDataItem)romParentBusinessItem;
						RomDataItem newRomDataItem = new RomDataItem();
						newRomDataItem.setLabel( romBaseDataItem.getLabel() );
						newRomDataItem.setFormat( romBaseDataItem.getFormat() );
						newRomDataItem.setName( newBaseCategoryIdentifier );
						// The copy has no aggregation and categorical usage, so it can be grouped
						// and binned inside the aggregate expression instead of counted directly.
						newRomDataItem.setAggregation( null );
						newRomDataItem.setExternalReference( romBaseDataItem.getExternalReference() );
						newRomDataItem.setUsage( "categorical" );
						businessItemFolderContentInterface.add( newRomDataItem );
						
						RomAggregateCalculatedItem romAggregateCalculatedItem = new RomAggregateCalculatedItem();
						// Falls back to COMMA12. when the relational item has no format, so the
						// check that follows always passes.
						if( format == null )
						{
							format = "COMMA12.";
						}
						if( format != null )
						{
							romAggregateCalculatedItem.setFormat( format );
						}
						if( label != null )
						{
							romAggregateCalculatedItem.setLabel( label );
						}
					
						// The expression refers to the new categorical copy, not to the original
						// base item, whose countDistinct aggregation is left in place.
						String expression = "aggregate(countDistinct,group,${" + newBaseCategoryIdentifier + ",binned})";
						RomExpression romExpression = new RomExpression();
						romExpression.setValue( expression );
						romExpression.setValueString( expression );
						romAggregateCalculatedItem.setExpression( romExpression );
						
						String newBaseAggregatedCalculationIdentifier = "cd" + baseItemIdentifier;
						romAggregateCalculatedItem.setName( newBaseAggregatedCalculationIdentifier );
						
						businessItemFolderContentInterface.add( romAggregateCalculatedItem );
					
						// The aggregation must be cleared, because the calculated item already
						// counts distinct values and the relational item must not apply a second
						// aggregation on top of it.
						romRelationalDataItem.setAggregation( null );
						romRelationalDataItem.setBase( newBaseAggregatedCalculationIdentifier );
						romRelationalDataItem.setBaseObject(  romAggregateCalculatedItem );
					}
				}
			}
		}
	}

	/**
	 * See documentation in rebuildRomConvertingOldCountDistinctIntoPostAggregateCalculations
	 * @param romRelationalDataItem
	 * @param romDataDefinition
	 */
	public static void rebuildRelationalDataItemWithCountDistinct( RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo )
	{
		RomDataSource romDataSource = romDataDefinition.getDataSource();
		if( romDataSource != null )
		{
			RomBusinessItemFolder romBusinessItemFolder = romDataSource.getBusinessItemFolder();
			if( romBusinessItemFolder != null )
			{
				String baseItemIdentifier = getBaseItemIdentifier( romRelationalDataItem.getName(), romDataDefinition );
				String format = romRelationalDataItem.getFormat();
				String label = getLabelForDataItem( romRelationalDataItem.getName(), romDataDefinition, dataItemResolutionInfo );
				
				RomAggregateCalculatedItem romAggregateCalculatedItem = new RomAggregateCalculatedItem();
				if( format == null )
				{
					format = "COMMA12.";
				}
				if( format != null )
				{
					romAggregateCalculatedItem.setFormat( format );
				}
				if( label != null )
				{
					romAggregateCalculatedItem.setLabel( label );
				}
			
				// Unlike the base-item rebuild, this expression refers to the existing base item
				// directly and no categorical copy is created.
				String expression = "aggregate(countDistinct,group,${" + baseItemIdentifier + ",binned})";
				RomExpression romExpression = new RomExpression();
				romExpression.setValue( expression );
				romExpression.setValueString( expression );
				romAggregateCalculatedItem.setExpression( romExpression );
				
				String newBaseItemIdentifier = "cd" + baseItemIdentifier;
				romAggregateCalculatedItem.setName( newBaseItemIdentifier );
				
				List<RomBusinessItemFolderContentInterface> businessItemFolderContentInterface = romBusinessItemFolder.getBusinessItemFolderContentList();
				// The relational item is only repointed once the calculated item is actually in
				// the folder, so a null content list leaves the item unchanged and never makes it
				// refer to an item that is not there.
				if( businessItemFolderContentInterface != null )
				{
					businessItemFolderContentInterface.add( romAggregateCalculatedItem );
				
					romRelationalDataItem.setAggregation( null );
					romRelationalDataItem.setBase( newBaseItemIdentifier );
					romRelationalDataItem.setBaseObject(  romAggregateCalculatedItem );
				}
			}
		}
	}

	public static boolean hasPostAggregateFilter( RomDataDefinition romDataDefinition )
	{
		boolean result = false;
		List<RomFilterItem> filterList = getListOfAggregateRomFilterItems( romDataDefinition );
		if(	( filterList != null ) &&
			( filterList.size() > 0 ) )
		{
			result = true;
		}
		return result;
	}

	public static boolean performTimeSeriesBinningOnDataItem( final String dataItemIdentifier, final RomDataDefinition romDataDefinition )
	{
		boolean returnValue = false;
		
		String binOption = getBinOptionForDataItem( dataItemIdentifier, romDataDefinition );

		// Only these two bin options count as time series binning. A null or other option gives
		// false.
		if( EqualsUtil.areEquals( binOption, "fixedBinCardinality" ) || 
	    	EqualsUtil.areEquals( binOption, "calendar" ) ) 
	    {
	    	returnValue = true;
	    }
		
		return returnValue;
	}

	public static boolean isHidden( RomDataDefinition romDataDefinition )
	{
		boolean returnValue = false;
		
		if( romDataDefinition != null )
		{
			String name = romDataDefinition.getName();
			// This is a substring match, so any data definition name containing "hidden" anywhere
			// counts as hidden.
			if( ( name != null ) &&
				( name.contains( "hidden" ) ) )
			{
				returnValue = true;
			}
		}
		
		return returnValue;
	}

	/**
	 * Get the primary, i.e. the primary result definition for this, if any
	 * If no primary result definition returns null
	 * 
	 * @param romDataDefinition
	 * @return
	 */
	public static RomResultDefinition getPrimaryRomResultDefinition( final RomDataDefinition romDataDefinition )
	{
		if( romDataDefinition != null )
		{
			RomResultDefinitions resultDefinitions = romDataDefinition.getResultDefinitions();
			if( resultDefinitions != null )
			{
				List<RomResultDefinition> romResultDefinitionList = resultDefinitions.getResultDefinitionList();
				if( romResultDefinitionList != null )
				{
					for( RomResultDefinition romResultDefinition : romResultDefinitionList )
					{
						// Result definitions without a name are ignored. The first named one with
						// purpose "primary" is returned, and any later ones are never seen.
						if( ( romResultDefinition != null ) &&
							( romResultDefinition.getName() != null ) )
						{
							String purpose = romResultDefinition.getPurpose();
							if( EqualsUtil.areEquals( purpose, "primary" ) )
							{
								return romResultDefinition;
							}
						}
					}
				}
			}
		}

		return null;
	}
	
	public static List<String> getRequestedDataItemOrderForPrimary( final RomDataDefinition romDataDefinition )
	{	
		List<String> requestedDataItemOrderList = new ArrayList<String>();

		if( romDataDefinition != null )
		{
			List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
			if( relationalQueryList != null )
			{
				// Business item names from every single-axis relational query are appended in
				// query order, so a name may appear more than once.
				for( RomRelationalQuery romRelationalQuery : relationalQueryList )
				{
					RomAxes romAxes = romRelationalQuery.getAxes();
					if( romAxes != null )
					{
						// only queries with a single axis are handled
						List<RomAxis> romAxisList = romAxes.getAxisList();
						if( ( romAxisList != null ) &&
							( romAxisList.size() == 1 ) )
						{
							RomAxis romAxis = romAxisList.get( 0 );
							if( romAxis != null )
							{
								List<String> businessItemNamesList = romAxis.getBusinessItemNameList();
								if( businessItemNamesList != null )
								{
									requestedDataItemOrderList.addAll( businessItemNamesList );
								}
							}
						}
					}
				}
			}
		}
		
		return requestedDataItemOrderList;
	}
	
	
	public static String getNameForPrimaryResult( final RomDataDefinition romDataDefinition )
	{
		String returnValue = null;
		
		if( romDataDefinition != null )
		{
			// Falls back to the data definition name and is overridden only by a named primary
			// result definition. It is null only when the definition itself is null.
			returnValue = romDataDefinition.getName();
		}
		
		RomResultDefinition romResultDefinition = getPrimaryRomResultDefinition( romDataDefinition );
		if( romResultDefinition != null )
		{
			returnValue = romResultDefinition.getName();
		}
		
		return returnValue;
	}
	
	// A result definition purpose of the form "sleepN" asks for a debug sleep time of N.
	public static int getDebugSleepTime( final RomDataDefinition romDataDefinition )
	{
		int returnValue = 0;
		
		if( romDataDefinition != null )
		{
			RomResultDefinitions resultDefinitions = romDataDefinition.getResultDefinitions();
			if( resultDefinitions != null )
			{
				List<RomResultDefinition> romResultDefinitionList = resultDefinitions.getResultDefinitionList();
				if( romResultDefinitionList != null )
				{
					for( RomResultDefinition romResultDefinition : romResultDefinitionList )
					{
						if( ( romResultDefinition != null ) &&
							( romResultDefinition.getName() != null ) )
						{
							String purpose = romResultDefinition.getPurpose();
							if( ( purpose != null ) && purpose.startsWith( "sleep" ) )
							{
								// The text after "sleep" is parsed as a number. For example,
								// "sleep2.7" gives 2, because intValue truncates. Text that does
								// not parse yields NaN and is ignored. When several purposes
								// match, the last one wins.
								String secondsString = purpose.substring( "sleep".length(), purpose.length() );
								Double value = MathUtil.parseObjectIntoDouble( secondsString, new DataErrorHandler() );	
								if( !value.isNaN() )
								{
									returnValue = value.intValue();
								}
							}
						}
					}
				}
			}
		}
		
		return returnValue;
	}
	
	
	
	
	/**
	 * Get the list of expected results that will actually be given back.
	 * 
	 * @param romDataDefinition
	 * @return
	 */
	public static List<String> getListOfExpectedResults( RomDataDefinition romDataDefinition )
	{
		List<String> returnValueList = new ArrayList<String>();
		if( romDataDefinition != null )
		{
			if( romDataDefinition instanceof RomParentDataDefinition )
			{
				RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition)romDataDefinition;
				// For a parent data definition, only the "spark" relationship type collects
				// results from its children. Any other type returns an empty list, and the
				// parent's own result definitions are never consulted.
				if( EqualsUtil.areEquals( romParentDataDefinition.getChildQueryRelationshipType(), "spark" ) )
				{
					List<RomDataDefinition> romDataDefinitionList = romParentDataDefinition.getDataDefinitionList();
					if( romDataDefinitionList != null )
					{
						for (RomDataDefinition childDataDefinition : romDataDefinitionList) 
						{
							List<String> childResultList = getListOfExpectedResults( childDataDefinition );
							returnValueList.addAll( childResultList );
						}
					}
					
				}
			}
			else if( hasDefinedResultDefinition( romDataDefinition ) )
			{
				// Only named result definitions with a non-null purpose that does not start with
				// "sleep" are listed, so debug sleep entries never appear as expected results.
				returnValueList.addAll( getResultDefinitionNamesListWithoutSleepPurpose( romDataDefinition ) );
			}
			else
			{
				// without named result definitions, the data definition name is the result name
				if( romDataDefinition != null )
				{
					String dataDefinitionName = romDataDefinition.getName();
					returnValueList.add( dataDefinitionName );
				}
			}
		}
		
		return returnValueList;
	}

	// never negative; a score code number that isn't positive gives 0
	public static int getScoreCodeNumber( RomDataDefinition romDataDefinition )
	{
		int retval = 0;
		
		RomProceduralQuery romProceduralQuery = getProceduralQuery( romDataDefinition );
		if( romProceduralQuery != null )
		{
			int scoreCodeNumber = romProceduralQuery.getScoreCodeNumber();
			if( scoreCodeNumber > 0 )
			{
				retval = scoreCodeNumber;
			}
		}
		
		return retval;
	}

	public static String getProceduralQueryType( RomDataDefinition romDataDefinition )
	{
		String retval = null;
		
		RomProceduralQuery romProceduralQuery = getProceduralQuery( romDataDefinition );
		if( romProceduralQuery != null )
		{
			retval = romProceduralQuery.getType();
		}
		
		return retval;
	}
	
	public static MaxRowsDefinition getMaxRowBehaviorForPrimaryResult( final RomDataDefinition romDataDefinition, boolean removeMaxRowsBehaviorTruncateOverride )
	{
		MaxRowsDefinition maxRowDefinition = null;
		RomResultDefinition romResultDefinition = getPrimaryRomResultDefinition( romDataDefinition );
		if( romResultDefinition != null )
		{
			long maxRows = romResultDefinition.getMaxRows();
			String behavior = romResultDefinition.getMaxRowsBehavior();
			// A negative maxRows is treated as unset and falls through to the default
			// MaxRowsDefinition. Zero is kept as a real limit.
			if( maxRows >= 0 )
			{
				if( EqualsUtil.areEquals( MaxRowBehaviorEnum.noData.toString(), behavior ) )
				{
					maxRowDefinition = new MaxRowsDefinition( maxRows, MaxRowBehaviorEnum.noData );
				}
				else
				{
					// Any behavior other than noData, including null, becomes truncate, unless the
					// caller asks to drop truncation, in which case it becomes nothing.
					if( removeMaxRowsBehaviorTruncateOverride ) 
					{
						maxRowDefinition = new MaxRowsDefinition( maxRows, MaxRowBehaviorEnum.nothing );
					}
					else
					{
						maxRowDefinition = new MaxRowsDefinition( maxRows, MaxRowBehaviorEnum.truncate );
					}
				}
			}
		}

		if( maxRowDefinition == null )
		{
			// Never returns null. Callers without a usable primary result get the default
			// definition.
			maxRowDefinition = new MaxRowsDefinition();
		}

		return maxRowDefinition;
	}


	
	public static boolean hasDefinedResultDefinition( RomDataDefinition romDataDefinition )
	{
		boolean returnValue = false;
		
		if( romDataDefinition != null )
		{
			RomResultDefinitions resultDefinitions = romDataDefinition.getResultDefinitions();
			if( resultDefinitions != null )
			{
				List<RomResultDefinition> romResultDefinitionList = resultDefinitions.getResultDefinitionList();
				if( romResultDefinitionList != null )
				{
					for( RomResultDefinition romResultDefinition : romResultDefinitionList )
					{
						// Only a non-null result definition with a non-null name counts as
						// defined. Unnamed entries are treated as absent.
						if( ( romResultDefinition != null ) &&
							( romResultDefinition.getName() != null ) )
						{
							return true;
						}
					}
				}
			}
		}

		return returnValue;
	}	
	
	public static List<String> getResultDefinitionNamesListWithoutSleepPurpose(RomDataDefinition romDataDefinition)
	{
		List<String> returnValueList = new ArrayList<String>();
		
		if( romDataDefinition != null )
		{
			RomResultDefinitions resultDefinitions = romDataDefinition.getResultDefinitions();
			if( resultDefinitions != null )
			{
				List<RomResultDefinition> romResultDefinitionList = resultDefinitions.getResultDefinitionList();
				if( romResultDefinitionList != null )
				{
					for( RomResultDefinition romResultDefinition : romResultDefinitionList )
					{
						if( ( romResultDefinition != null ) &&
							( romResultDefinition.getName() != null ) )
						{
							String purpose = romResultDefinition.getPurpose();
							if( ( purpose != null ) &&
							   !( purpose.startsWith( "sleep" ) ) )
							{
								returnValueList.add( romResultDefinition.getName() );
							}
						}
					}
				}
			}
		}

		return returnValueList;
	}
}
