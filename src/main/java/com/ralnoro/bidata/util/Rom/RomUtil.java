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
import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomAppliedFilters;
import com.ralnoro.bireport.models.rom.data.live.RomMultidimensionalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomTimeframe;
import com.ralnoro.bireport.models.rom.data.live.RomTimeframes;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomPredefinedDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomQueryDataItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomHierarchy;
import com.ralnoro.bireport.models.rom.data.live.source.RomLevel;
import com.ralnoro.bireport.models.rom.data.live.source.RomScopedAggregateCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomSourcePredefinedDataItem;
import com.ralnoro.bireport.models.rom.iface.data.RomBusinessItemOrResultItemInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.RomDataSourceInterface;
import com.ralnoro.bidata.datasource.DynamicDataUtil;
import com.ralnoro.bidata.datasource.LasrDataSourceComponent;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bireport.models.data.result.Presentation;
import com.ralnoro.bireport.models.data.result.Presentations;
import com.ralnoro.bireport.models.rom.data.live.RomCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.RomDynamicDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomGeneratedResource;
import com.ralnoro.bireport.models.rom.data.live.code.RomCodeDataItem;
import com.ralnoro.bireport.models.rom.data.live.query.RomSyntheticDataItem;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import com.ralnoro.bireport.models.rom.iface.data.RomBusinessItemReferentInterface;
import com.ralnoro.bireport.models.rom.data.live.RomGeneratedDataItem;
import com.ralnoro.bireport.models.rom.data.live.code.RomGeneratedColumn;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.lasr.ColumnInfo;
import com.ralnoro.bireport.models.rom.data.live.definition.RomItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomSyntheticItems;
import com.ralnoro.bidata.util.DataSourceUtil;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoDataItem;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoInfo;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomLookup;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomLookupDataItem;
import com.ralnoro.bireport.models.rom.data.live.query.RomArguments;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentsChildInterface;
import com.ralnoro.bidata.externalGeo.AssociatedColumnInfo;
import com.ralnoro.bidata.externalGeo.AssociatedRegionInfo;
import com.ralnoro.bidata.externalGeo.GeoExternalDefinition;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ProceduralQueryNavigationInterface;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomAssociatedColumn;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomAssociatedRegion;
import com.ralnoro.bidata.query.IdentifierTriple;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgument;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgumentGroup;
import com.ralnoro.bireport.models.rom.data.live.query.RomListArgument;
import com.ralnoro.bireport.models.rom.data.live.query.RomReferenceValue;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentGroupChildInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;
import com.ralnoro.bidata.error.NonLoggingDataErrorHandler;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.calculation.CalculationExpressionParser;
import com.ralnoro.bireport.models.Utils;
import com.ralnoro.bireport.models.rom.data.live.navigation.RomNavigationSteps;
import com.ralnoro.bireport.models.rom.data.live.navigation.RomStep;
import com.ralnoro.bireport.models.rom.data.live.query.RomExpressionValue;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.sort.AxisSortDefinition;
import com.ralnoro.bidata.query.sort.DataItemSortDefinition;
import com.ralnoro.bidata.query.sort.SortHelper;
import com.ralnoro.bireport.models.ReportElementFactory;
import com.ralnoro.bireport.models.data.live.definition.MeasureSortItem;
import com.ralnoro.bireport.models.names.BeanElementDictionary;
import com.ralnoro.bireport.models.rom.data.live.RomSortItem;
import com.ralnoro.bireport.models.rom.data.live.RomSortItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMeasureSortItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomSortLevel;
import com.ralnoro.bireport.models.rom.data.live.definition.RomSortMember;
import com.ralnoro.bireport.models.rom.data.live.RomAggregateFilterItem;
import com.ralnoro.bireport.models.rom.data.live.RomAggregateFilters;
import com.ralnoro.bireport.models.rom.data.live.RomAppliedOthers;
import com.ralnoro.bireport.models.rom.data.live.RomDetailFilters;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalFilterItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomDataSourceSubsetFilters;
import com.ralnoro.bidata.query.GeoLookupResolutionInfo;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.ReportElementInterface;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.data.live.definition.ParentDataDefinition;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.RomSASReport;
import com.ralnoro.bireport.models.rom.RomVisualElement;
import com.ralnoro.bireport.models.rom.interaction.RomInteraction;
import com.ralnoro.bireport.models.rom.interaction.RomInteractionElementReference;
import com.ralnoro.bireport.models.rom.interaction.RomInteractions;
import com.ralnoro.bireport.models.rom.prompts.RomPromptDefinition;
import com.ralnoro.bireport.models.rom.prompts.visual.RomPrompt;
import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.util.AggregatableDetailFlag;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractQuery;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinitions;
import java.util.Locale;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.packager.PackageResult;
import com.ralnoro.bidata.packager.PackageResultSetter;
import com.ralnoro.bidata.query.ExpressionParameter;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.data.live.MultidimensionalQuery;
import com.ralnoro.bireport.models.data.live.RelationalQuery;
import com.ralnoro.bireport.models.names.ReportElementDictionary;
import com.ralnoro.bireport.models.prompts.PromptDefinition;
import com.ralnoro.bireport.models.prompts.constraints.StringPromptConstraintInterface;
import com.ralnoro.bireport.models.prompts.values.DefaultValue;
import com.ralnoro.bireport.models.prompts.values.DefaultValueCollection;
import com.ralnoro.bireport.models.prompts.values.DefaultValueCollectionMemberInterface;
import com.ralnoro.bireport.models.prompts.values.DefaultValueDateValue;
import com.ralnoro.bireport.models.prompts.values.MissingValue;
import com.ralnoro.bireport.models.prompts.values.NumberValue;
import com.ralnoro.bireport.models.prompts.values.StringValue;
import com.ralnoro.bireport.models.rom.data.live.RomInMemoryResource;
import com.ralnoro.bireport.models.rom.iface.data.RomPromptValueReferenceInterface;
import com.ralnoro.bireport.models.rom.interaction.RomObjectReference;
import com.ralnoro.bireport.models.rom.interaction.RomVariableName;
import com.ralnoro.bireport.models.xml.XML;
import java.util.Set;
import com.ralnoro.bidata.query.NameToMeaning;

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


    //------------------------------------------------------------------------------------------------------------------
    // public methods
    //------------------------------------------------------------------------------------------------------------------

    /**
     * This method determines whether ignore data source filters is checked on either the top level data definition or
     * one of the queries.
     *
     * @param romDataDefinition romDataDefinition
     *
     * @return whether or not to ignore the data source filters
     */
    public static boolean ignoreDataSourceFilters(RomDataDefinition romDataDefinition) {

        boolean result = false;

        if (romDataDefinition != null) {

            // Filters are gathered from the parent definition first, then from relational queries,
            // then from multidimensional queries; the order does not affect the result because any
            // single match wins.
            List<RomAppliedFilters> appliedFiltersList = new ArrayList<RomAppliedFilters>();

            // get the appliedfilters on the parent RomDataDefinition

            if ((Object) romDataDefinition instanceof RomParentDataDefinition) {
                RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition) (Object) romDataDefinition;
                RomAppliedFilters romAppliedFilters = romParentDataDefinition.getAppliedFilters();
                if (romAppliedFilters != null) {
                    appliedFiltersList.add(romAppliedFilters);
                }
            }

            // get the appliedfilters on the relational query list

            List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
            if (relationalQueryList != null) {
                for (RomRelationalQuery romRelationalQuery : relationalQueryList) {
                    RomAppliedFilters romAppliedFilters = romRelationalQuery.getAppliedFilters();
                    if (romAppliedFilters != null) {
                        appliedFiltersList.add(romAppliedFilters);
                    }
                }
            }

            // get the appliedfilters on the multidimensionalQuery list

            List<RomMultidimensionalQuery> multidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
            if (multidimensionalQueryList != null) {
                // The loop variable is a multidimensional query despite its name; only its applied
                // filters are read.
                for (RomMultidimensionalQuery romRelationalQuery : multidimensionalQueryList) {
                    RomAppliedFilters romAppliedFilters = romRelationalQuery.getAppliedFilters();
                    if (romAppliedFilters != null) {
                        appliedFiltersList.add(romAppliedFilters);
                    }
                }
            }

            // search through all applied filters, and if any are set to ignore the data source filters, then use that setting

            for (RomAppliedFilters romAppliedFilter : appliedFiltersList) {
                // No early exit: the loop keeps scanning, but the result only ever flips from
                // false to true, so one filter set anywhere is enough. An empty list, such as a
                // definition with no parent filters and no queries, leaves false.
                if (romAppliedFilter != null && romAppliedFilter.isIgnoreDataSourceFilters()) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * This method determines if the column name specified exists in the underlying data source of this data item
     * resolution info.
     *
     * @param externalColumnName The column name to search for
     * @param dataItemResolutionInfo The data item resolution information from which the data source (and underlying
     *            data) will be queried for the given column
     *
     * @return Whether or not the given column exists in the underlying data source
     */
    public static boolean doesColumnExistInDataSource(String externalColumnName, DataItemResolutionInfo dataItemResolutionInfo) {

        boolean result = false;

        if (dataItemResolutionInfo != null) {
            DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
            int socketTimeout = dataItemResolutionInfo.getSocketTimeout();

            // All three of the error handler, the data source and the column name are required; if
            // any is null the answer is false and the data source is never contacted.
            if (dataErrorHandler != null && dataSource != null && externalColumnName != null) {
                DataSourceComponentInterface dataSourceComponent = null;

                dataSourceComponent = dataSource.getDataSourceComponent(externalColumnName, dataErrorHandler, socketTimeout);
                // Only a LASR temp table gets a second lookup; any other source reporting no
                // component means the column is absent.
                if (dataSourceComponent == null && dataSource instanceof LasrTempTableDataSource) {
                    // fall back to the columns of the original table
                    dataSourceComponent = getDataSourceComponentFromOriginalTable(dataSource, dataErrorHandler, socketTimeout, externalColumnName);
            }

                if (dataSourceComponent != null) {
                    result = true;
                }
            }
        }

        return result;
    }

    /*
     * Looks for the column name among the components returned by getBiDataSourceComponentsWithoutDistinctCounts and
     * returns null if not found.
     */

    private static DataSourceComponentInterface getDataSourceComponentFromOriginalTable(
            DataSourceInterface dataSource, DataErrorHandlerInterface dataErrorHandler, int socketTimeout, String externalColumnName) {

        DataSourceComponentInterface retval = null;

        // This calls the data source with the same error handler and socket timeout as the primary
        // lookup, so it can cost a second round trip.
        List<DataSourceComponentInterface> componentList = dataSource.getBiDataSourceComponentsWithoutDistinctCounts(dataErrorHandler, socketTimeout);

        for (DataSourceComponentInterface component : componentList) {
            // Matching is exact and case-sensitive, and the first component with that name wins. A
            // component with a null name throws here; a null list from the data source throws at
            // the loop.
            if (component.getName().equals(externalColumnName)) {
                retval = component;
                break;
            }
        }

        return retval;
    }

    /**
     * Returns every item whose external reference equals the identifier exactly, so several items
     * mapped to one column all come back. The result is never null: it is empty when either
     * argument is null or nothing matches.
     */
    public static List<RomAbstractDataItem> findRomDataItemsForColumn(String columnIdentifier, RomDataSourceInterface romDataSource) {
        List<RomAbstractDataItem> romDataItemList = new ArrayList<RomAbstractDataItem>();
        if (columnIdentifier != null && romDataSource != null) {
            List<RomAbstractDataItem> searchRomDataItemList = getRomDataItemListForDataSource(romDataSource);
            for (RomAbstractDataItem romDataItem : searchRomDataItemList) {
                if (romDataItem != null) {
                    if (columnIdentifier.equals(romDataItem.getExternalReference())) {
                        romDataItemList.add(romDataItem);
                    }
                }
            }
        }
        return romDataItemList;
    }


    /**
     * This method returns the calculation of the predefined data item
     *
     * @param dataItemIdentifier the data item identifier of interest
     * @param romDataDefinition the data definition that contains the data item
     * @return the calculation, or null if the item is not a predefined data item
     */

    public static String getPredefinedCalculationForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        String result = null;

        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);


        if ( romPredefinedDataItem instanceof RomPredefinedDataItem ) {
            result = ((RomPredefinedDataItem) romPredefinedDataItem).getCalculation();
        }
        // Both checks are plain ifs, not else-if; if an object were an instance of both types, the
        // second getter's value would win.
        if ( romPredefinedDataItem instanceof RomSourcePredefinedDataItem ) {
            result = ((RomSourcePredefinedDataItem) romPredefinedDataItem).getCalculation();
        }

        return result;
    }


    public static String getBaseIdentifierForPredefinedDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        String result = null;

        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);

        if ( romPredefinedDataItem instanceof RomPredefinedDataItem ) {
            result = ((RomPredefinedDataItem) romPredefinedDataItem).getBase();
        }
        if ( romPredefinedDataItem instanceof RomSourcePredefinedDataItem ) {
            result = ((RomSourcePredefinedDataItem) romPredefinedDataItem).getBase();
        }

        return result;

    }

    /**
     * This method returns the total of the predefined data item, "grandTotal" if it has none set
     *
     * @param dataItemIdentifier the data item identifier of interest
     * @param romDataDefinition the data definition that contains the data item
     * @return the total, or null if the item is not a predefined data item
     */
    public static String getPredefinedTotalForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        String result = null;

        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);

        if ( romPredefinedDataItem instanceof RomPredefinedDataItem ) {
            result = ((RomPredefinedDataItem) romPredefinedDataItem).getTotal();
            // A predefined item with no total set reports "grandTotal", so this method returns
            // null only when the identifier does not resolve to a predefined item at all.
            if ( result == null ) {
                result = "grandTotal";
            }
        }
        if ( romPredefinedDataItem instanceof RomSourcePredefinedDataItem ) {
            result = ((RomSourcePredefinedDataItem) romPredefinedDataItem).getTotal();
            if ( result == null ) {
                result = "grandTotal";
            }
        }

        return result;
    }

    /**
     * This method returns the external column name for the given data item
     *
     * @param dataItemIdentifier the data item identifier of interest
     * @param romDataDefinition the data definition that contains the data item
     * @return the external column name, or null if the data item is not found
     */
    public static String getExternalColumnNameForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {

        String result = null;

        // Lookups run in a fixed precedence: relational, then multidimensional, then predefined,
        // then a plain data item. The first kind that resolves decides the column name, even if a
        // later kind would also match the identifier.
        RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        if ( romRelationalDataItem != null ) {
            return getExternalColumnNameForDataItem(romRelationalDataItem, romDataDefinition);
        }

        RomMultidimensionalDataItem romMultidimensionalDataItem = getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
        if ( romMultidimensionalDataItem != null  ) {
            return getExternalColumnNameForDataItem(romMultidimensionalDataItem, romDataDefinition);
        }

        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);

        if ( romPredefinedDataItem instanceof RomPredefinedDataItem ) {
            return getExternalColumnNameForDataItem((RomPredefinedDataItem) romPredefinedDataItem, romDataDefinition);
        }
        if ( romPredefinedDataItem instanceof RomSourcePredefinedDataItem ) {
            return getExternalColumnNameForDataItem((RomSourcePredefinedDataItem) romPredefinedDataItem, romDataDefinition);
        }

        RomAbstractDataItem romDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
        if ( romDataItem != null   ) {
            return getExternalColumnNameForDataItem(romDataItem);
        }

        // This is reached, still null, only when the identifier resolves to none of the four
        // kinds.
        return result;
    }


    /**
     * This method determines if the predefined data item has the given total
     *
     * @param dataItemIdentifier the data item identifier of interest
     * @param romDataDefinition the data definition that contains the data item
     * @param postAggregateTotal the total to compare with
     * @return whether or not the data item is a predefined data item with the given total
     */

    public static boolean isDataItemPostAggregateCalculationOfTotalType(String dataItemIdentifier, RomDataDefinition romDataDefinition, String postAggregateTotal) {
        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);

        if (romPredefinedDataItem != null) {
            // This goes through the getter rather than the raw total, so a missing total compares
            // as "grandTotal"; comparing with "grandTotal" is therefore true for predefined items
            // that never set one.
            String totalString = RomUtil.getPredefinedTotalForDataItem(dataItemIdentifier, romDataDefinition);
            return EqualsUtil.areEquals(totalString, postAggregateTotal );
        }

        return false;
    }

    /**
     * This method determines if the predefined data item has the given calculation
     *
     * @param dataItemIdentifier the data item identifier of interest
     * @param romDataDefinition the data definition that contains the data item
     * @param postAggregateCalculation the calculation to compare with
     * @return whether or not the data item is a predefined data item with the given calculation
     */

    public static boolean isDataItemPostAggregateCalculationOfType(String dataItemIdentifier, RomDataDefinition romDataDefinition, String postAggregateCalculation) {
        boolean result = false;

        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);


        // If the item is predefined but has no calculation, null is compared with the expected
        // value; it is true only when that expected value is also null.
        if (romPredefinedDataItem != null) {
            String calculationString = RomUtil.getPredefinedCalculationForDataItem(dataItemIdentifier, romDataDefinition);
            return EqualsUtil.areEquals(calculationString, postAggregateCalculation );
        }

        return result;
    }


    /**
     * This method determines if the data item is a post aggregate calculation
     *
     * @param dataItemIdentifier the data item identifier of interest
     * @param romDataDefinition the data definition that contains the data item
     * @return whether or not the data item is a post aggregate calculation
     */

    public static boolean isDataItemPostAggregateCalculation(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        boolean result = false;

        //just check the name of the data item here
        if ( isPredefinedDataItemPostAggregateInNature(dataItemIdentifier, romDataDefinition) ) {
            return true;
        }

        //check the base type of the data item
        RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        if (romRelationalDataItem != null) {
            return RomUtil.isDataItemPostAggregateCalculation(romRelationalDataItem, romDataDefinition);
        }

        //check with what type is it
        RomAbstractDataItem romDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
        // The cast to Object lets the instanceof check compile against a type the compiler treats
        // as unrelated; a null item is simply false.
        if ( (Object) romDataItem instanceof RomAggregateCalculatedItem ) {
            return true;
        }

        return result;
    }

    /**
     * This method determines if the calculation of the predefined data item is post aggregate in nature
     *
     * @param dataItemIdentifier the data item identifier of interest
     * @param romDataDefinition the data definition that contains the data item
     * @return whether or not the predefined data item is post aggregate in nature
     */

    public static boolean isPredefinedDataItemPostAggregateInNature(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        boolean result = false;

        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);

        if (romPredefinedDataItem != null) {
            String calculationString = RomUtil.getPredefinedCalculationForDataItem(dataItemIdentifier, romDataDefinition);

            // Order matters only for readability: each name maps to one fixed answer, and any
            // calculation not listed here, including null, falls through to false.
            if ( EqualsUtil.areEquals("totalCountPercent", calculationString) ) {
                return true;
            }

            // "totalCount" is listed explicitly so it reads as a deliberate non-post-aggregate
            // case, not one that was overlooked.
            if ( EqualsUtil.areEquals("totalCount", calculationString) ) {
                return false;
            }

            if ( EqualsUtil.areEquals("sumPercent", calculationString) ) {
                return true;
            }

            if ( EqualsUtil.areEquals("countPercent", calculationString) ) {
                return true;
            }

        }

        return result;
    }


    /**
     * Finds the scoped aggregate calculation item, if it exists
     *
     * @param dataItemIdentifier the item we are searching for
     * @param romDataDefinition the data definition to check
     *
     * @return true if this item is a scoped aggregate calculation and false if not
     */

    public static boolean isDataItemScopedAggregateCalculation(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        // The answer is true whenever the lookup finds any scoped item for the identifier; no
        // other property is checked.
        RomScopedAggregateCalculatedItem romScopedItem = RomUtil.getScopedAggregateCalculatedItem(dataItemIdentifier, romDataDefinition);
        boolean result = (romScopedItem != null);
        return result;
    }


    /**
     * Determines whether the base of the relational data item is a scoped aggregate calculated item.
     *
     * @param romRelationalDataItem the relational data item to check
     * @param romDataDefinition the data definition that contains the data item
     * @return true if the base is a scoped aggregate calculated item
     */
    public static boolean isBaseScopedAggregateCalculation(RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition) {

        if ( romRelationalDataItem != null && romDataDefinition != null ) {
            RomBusinessItem romBusinessItem = RomUtil.getBaseObject(romRelationalDataItem, romDataDefinition);
            if ( (Object) romBusinessItem instanceof RomScopedAggregateCalculatedItem ) {

                // return true because the base is a scoped aggregate calculated item
                return true;
            }
        }

        return false;
    }


    /**
     * Gets the name of the base item for the given data item identifier. If the data Item is not found in the RDI build qualified name, then will attempt to find it in the
     * predefined item, Multi Dimensional lists. If not found, will return null...
     *
     * @param dataItemIdentifier the data item identifier of interest
     * @param romDataDefinition the data definition that contains this data item identifier
     *
     * @return base item of the given data item identifier, or null of not found or if it fails
     */

    public static String getBaseItemIdentifier(String dataItemIdentifier, RomDataDefinition romDataDefinition) {

        // The base comes from the first source that resolves, in this order: relational item,
        // predefined item, then multidimensional item. A relational item with a null base returns
        // null without trying the others.
        RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        if(romRelationalDataItem != null) {
            return romRelationalDataItem.getBase();
        }

        // The RDI does not exist yet so this might be a pregrouping, or a pre-calc..
        //  we need to find the base item with the code below:

        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);

        if ( romPredefinedDataItem instanceof RomPredefinedDataItem ) {
            return ((RomPredefinedDataItem) romPredefinedDataItem).getBase();
        }
        if ( romPredefinedDataItem instanceof RomSourcePredefinedDataItem ) {
            return ((RomSourcePredefinedDataItem) romPredefinedDataItem).getBase();
        }

        RomMultidimensionalDataItem romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
        if(romMultidimensionalDataItem != null) {
            return romMultidimensionalDataItem.getBase();
        }

       // never found the base item in the three list.. so we return null.
        return null;
    }


    public static String getDateIdentifierForTimeframe(String timeframe, RomDataDefinition romDataDefinition ) {

        String dateItemIdentifier = null;

        if ( romDataDefinition != null ) {
            // get the data source
            RomDataSource romDataSource = RomUtil.getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
            if ( romDataSource != null ) {
                //get timeframes list for the data source
                RomTimeframes romTimeFrames = romDataSource.getTimeframes();
                if ( romTimeFrames != null ) {
                    // get the list of timeframes supported by this data source
                    List<RomTimeframe> romTimeFrameList = romTimeFrames.getTimeframes();

                    if ( romTimeFrameList != null ) {
                        // search through the list for the matching timeframe name
                        for (RomTimeframe romTimeframe : romTimeFrameList) {
                            if ( romTimeframe != null ) {
                                // No early exit: if several timeframes share the name, the
                                // temporal item of the last match wins. A null timeframe name
                                // matches only timeframes whose own name is null.
                                if ( EqualsUtil.areEquals(romTimeframe.getName(), timeframe) ) {
                                    dateItemIdentifier = romTimeframe.getTemporalDataItem();
                                }
                            }
                        }
                    }
                }
            }
        }

        return dateItemIdentifier;
    }


    /**
     * This method returns the inner interval for the given data item identified by the data item identifier
     *
     * @param dataItemIdentifier
     * @param romDataDefinition
     * @return
     */
    public static String getInnerIntervalForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {

        String interval = null;


        // The base item is preferred when one exists, since derived items such as pre-groupings
        // carry no interval of their own; otherwise the identifier is used as given.
        String baseItemIdentifier = RomUtil.getBaseItemIdentifier(dataItemIdentifier, romDataDefinition);
        if(baseItemIdentifier != null) {
            dataItemIdentifier = baseItemIdentifier;
        }

        RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
        // Only a concrete RomDataItem carries intervals; any other item type, or no item, yields
        // null.
        if ( romAbstractDataItem instanceof RomDataItem ) {
            RomDataItem romDataItem = (RomDataItem) romAbstractDataItem;
            interval = romDataItem.getInnerInterval();
        }

        return interval;
    }


    /**
     * This method returns the outer interval for the given data item identified by the data item identifier
     *
     * @param dataItemIdentifier
     * @param romDataDefinition
     * @return
     */
    public static String getOuterIntervalForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {

        String interval = null;

        String baseItemIdentifier = RomUtil.getBaseItemIdentifier(dataItemIdentifier, romDataDefinition);
        if(baseItemIdentifier != null) {
            dataItemIdentifier = baseItemIdentifier;
        }

        RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
        if ( romAbstractDataItem instanceof RomDataItem ) {
            RomDataItem romDataItem = (RomDataItem) romAbstractDataItem;
            interval = romDataItem.getOuterInterval();
        }

        return interval;
    }


  /**
     * Determines whether associated columns are included for the given data item, either by its relational data item
     * or by a hierarchy level that references it.
     *
     * @param dataItemIdentifier
     * @param romDataDefinition
     * @return
     */
    public static boolean getIncludeAssociatedColumnForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {

        boolean includeAssociatedDataItem = false;

        RomRelationalDataItem romRDI = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        // If a relational item exists, its own flag decides, even when false. Only when none
        // exists are hierarchies searched for a level that references the identifier.
        if ( romRDI != null ) {
            includeAssociatedDataItem = romRDI.isIncludeAssociatedColumns();
        }else{
            List<RomQueryDataItem> asscoiatedBI = getListOfRomQueryDataItemAreAssociated(romDataDefinition);
            for (RomQueryDataItem romQueryDataItem : asscoiatedBI) {
                RomBusinessItem romBI = romQueryDataItem.getBaseObject();
                if ( romBI instanceof RomHierarchy){
                    List<RomLevel> romlevelList = ((RomHierarchy) romBI).getLevelList();
                    for (RomLevel romlevel : romlevelList) {
                        // A level with a null reference throws here. The first level that matches
                        // returns true without scanning the remaining hierarchies.
                        if(romlevel.getReference().equals(dataItemIdentifier)){
                            includeAssociatedDataItem = true;
                            return includeAssociatedDataItem;
                        }
                    }
                }
            }
        }
        return includeAssociatedDataItem;
    }

    /**
     * This method returns the timeframe of the given data item or of its base item
     *
     * @param dataItemIdentifier
     * @param romDataDefinition
     * @return
     */
    public static String getTimeFrameIdentifierForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {

        String timeframe = null;

        // As with the intervals, the timeframe is read from the base item when one resolves,
        // because a derived item itself may not hold it.
        String baseItemIdentifier = RomUtil.getBaseItemIdentifier(dataItemIdentifier, romDataDefinition);
        if(baseItemIdentifier != null) {
            dataItemIdentifier = baseItemIdentifier;
        }

        RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
        if ( romAbstractDataItem instanceof RomDataItem ) {
            RomDataItem romDataItem = (RomDataItem) romAbstractDataItem;
            timeframe = romDataItem.getTimeframe();
        }

        return timeframe;
    }


    /**
     * Determines whether the data item exists as a relational data item
     *
     * @param dataItemIdentifier
     * @param romDataDefinition
     * @return
     */
    public static boolean isRelationalDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {

        // look in the relational data item list
        RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        if ( romRelationalDataItem != null ) {
            return true;
        }

        return false;
    }


    /**
     * Returns the name of the base data item of the given relational data item, or the given identifier otherwise
     *
     * @param dataItemIdentifier
     * @param romDataDefinition
     * @return
     */
    public static String getBaseDataItemIdentifier(String dataItemIdentifier, RomDataDefinition romDataDefinition) {

        String result = dataItemIdentifier;

        //if the 'get' data item is a  post grouping or auto group data item we may end up having redundunt data item
        // so locate the real base data item as follows

        // look in the relational data item list
        RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        // The identifier itself is returned unchanged unless a relational item resolves to a base
        // that is a data item, so callers always get a non-null result for non-null input.
        if ( romRelationalDataItem != null && romDataDefinition != null ) {
            RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);
            if ( romBusinessItem instanceof RomAbstractDataItem ) {
                RomAbstractDataItem romDataItem = (RomAbstractDataItem) romBusinessItem;
                result = romDataItem.getName();
            }
        }

        return result;
    }


    /**
     * Adding a check to see whether the data item exists - as a top level relational data item, predefined data item ( e.g. distinct count etc..), Multi-dimensional data
     * item base or other element like auto grouping rule (e.g. _AGG*_) or post grouping prune (e.g. _PRUNE*) based nor top level business item that is linked to external
     * column.
     *
     * @param dataItemIdentifier
     * @param romDataDefinition
     *
     * @return
     */
    public static boolean doesDataItemExistAsNonSyntheticItem(String dataItemIdentifier, RomDataDefinition romDataDefinition){

        // look in the relational data item list
        RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        if ( romRelationalDataItem != null ) {
            return true;
        }

        // look in the predefined data item lits
        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);
        // Only RomPredefinedDataItem counts here; a RomSourcePredefinedDataItem with this
        // identifier does not stop the search and falls through to the later checks.
        if ( romPredefinedDataItem instanceof RomPredefinedDataItem ) {
            return true;
        }

        // look in the multi-dimensional data item
        RomMultidimensionalDataItem romMultidimensionalDataItem = getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
        if ( romMultidimensionalDataItem != null ) {
            return true;
        }

        // lastly, look at top level model elements, especially business item data item, etc...
        RomAbstractDataItem romDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
        if (romDataItem != null) {
            return true;
        }

        // lastly, look at top level model elements, ergo, auto grouping clause
        //first search the post grouping first
        RomGroupedItem romGroupedItem = RomUtilGroup.getRomGroupedItem(dataItemIdentifier, romDataDefinition);
        if (romGroupedItem != null) {
            return true;
        }

        return false;
    }


    /**
     * Returns the label for the given data item, without a localize token.
     *
     * @param dataItemIdentifier the data item identifier we are interested in
     * @param romDataDefinition the data definition in question
     * @param dataItemResolutionInfo the data resolution information
     *
     * @return the label for the data item
     */

    public static String getLabelForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        String localizeToken = null;

        // A null localize token is passed explicitly so the overload returns the label without
        // localization.
        return getLabelForDataItem(localizeToken, dataItemIdentifier, romDataDefinition, dataItemResolutionInfo);
    }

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

    /**
     * Returns the label for the data item. Uses the ROM value if defined, then
     * the label of a code data item's generated column, and then the label of
     * the matching data source component.
     * 
     * @param romDataItem
     *            the data item.
     * @param dataItemResolutionInfo
     *            contains the data source, error handler and socket timeout
     *            used to resolve the data item.
     * 
     * @return the String value of the data item label found.
     */
    public static String getLabelForDataItem(RomAbstractDataItem romDataItem,
            DataItemResolutionInfo dataItemResolutionInfo) {
        String result = null;
        if (dataItemResolutionInfo != null) {
            DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
            int socketTimeout = dataItemResolutionInfo.getSocketTimeout();
            if (romDataItem != null) {
                result = romDataItem.getLabel();
                // An empty label counts as undefined, so the fallback runs for both null and empty
                // strings.
                if (result == null || result.length() == 0) {
                    // Code data items are resolved through their generated column and are never
                    // looked up in the data source, even when one is available.
                    if (romDataItem instanceof com.ralnoro.bireport.models.rom.data.live.code.RomCodeDataItem) {
                        com.ralnoro.bireport.models.rom.data.live.code.RomCodeDataItem romCodeDataItem = (com.ralnoro.bireport.models.rom.data.live.code.RomCodeDataItem) romDataItem;
                        result = RomUtil.getLabelForCodeDataItem(romCodeDataItem);
                    } else if (dataSource != null) {
                        String columnIdentifier = romDataItem.getExternalReference();
                        DataSourceComponentInterface dataItem = dataSource.getDataSourceComponent(columnIdentifier,
                                dataErrorHandler, socketTimeout);
                        if (dataItem != null) {
                            result = dataItem.getLabel();
                        }
                    }
                }
            }
        }
        return result;
    }

    private static String getLabelForCodeDataItem(RomCodeDataItem romCodeDataItem) {
        String retval = null;
        if (romCodeDataItem != null) {
            retval = romCodeDataItem.getLabel();
            // Only null triggers the fallback to the generated column label; an empty label on the
            // code item is returned as is.
            if (retval == null) {
                RomGeneratedColumn romGeneratedColumn = romCodeDataItem.getGeneratedColumnObject();
                if (romGeneratedColumn != null) {
                    retval = romGeneratedColumn.getLabel();
                }
            }
        }
        return retval;
    }

    /**
     * Returns true if the format for the data item is explicitly modeled in the
     * document, false otherwise.
     * 
     * @param romDataItem
     *            the data item.
     * @param dataItemResolutionInfo
     *            contains various objects that may be used to perform data item
     *            resolution.
     * 
     * @return true if the format for the data item is explicitly modeled in
     *         document, false otherwise.
     */
    public static boolean isFormatForDataItemExplicitlyModeledInDocument(RomAbstractDataItem romDataItem,
            DataItemResolutionInfo dataItemResolutionInfo) {
        boolean result = false;
        if (romDataItem != null) {
            // Only the item's own format is checked; the resolution info is never consulted, so a
            // format that comes from the data source does not count as modeled.
            result = isFormatDefined(romDataItem.getFormat());
        }
        return result;
    }

    /**
     * Returns the format for the data item. Uses the ROM value if defined, and
     * then the format of the matching data source component.
     * 
     * @param romDataItem
     *            the data item.
     * @param dataItemResolutionInfo
     *            contains the data source, error handler and socket timeout
     *            used to resolve the data item.
     * 
     * @return the String value of the data item format found.
     */
    public static String getFormatForDataItem(RomAbstractDataItem romDataItem,
            DataItemResolutionInfo dataItemResolutionInfo) {
        String result = null;
        if (dataItemResolutionInfo != null) {
            DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
            int socketTimeout = dataItemResolutionInfo.getSocketTimeout();
            // The data source must be present even to return the ROM format, so with no data
            // source this method returns null although the item may carry a format. The overload
            // that takes a data definition does not have this requirement.
            if (romDataItem != null && dataSource != null) {
                result = romDataItem.getFormat();
                if (result == null || result.length() == 0) {
                    String columnIdentifier = romDataItem.getExternalReference();
                    DataSourceComponentInterface dataItem = dataSource.getDataSourceComponent(columnIdentifier,
                            dataErrorHandler, socketTimeout);
                    if (dataItem != null) {
                        result = dataItem.getFormat();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the aggregation for the data item. Uses the ROM value if defined,
     * and then the aggregation type of the matching data source component.
     * 
     * @param romDataItem
     *            the data item.
     * @param romDataDefinition
     *            the data definition that contains the data item.
     * @param dataItemResolutionInfo
     *            contains the data source, error handler and socket timeout
     *            used to resolve the data item.
     * 
     * @return the String value of the data item aggregation found.
     */
    public static String getAggregationForDataItem(RomDataItem romDataItem,
            RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        String result = null;

        // This check comes before the null checks, so a predefined source item yields null even
        // when a data definition or resolution info is supplied, and its own ROM aggregation is
        // never read.
        if (romDataItem instanceof RomSourcePredefinedDataItem) {
            // Predefined source items do not look up an aggregation; the
            // default for the item applies.
            return null;
        }

        // A null data definition makes the method return null even when the item carries its own
        // aggregation, since the ROM value is read only inside this block.
        if (romDataItem != null && romDataDefinition != null) {
            result = romDataItem.getAggregation();

            // Only an empty or missing ROM aggregation triggers the data source lookup; any
            // non-empty ROM value wins over the component's aggregation type, and without
            // resolution info the ROM value is returned as is.
            if ((result == null || result.length() == 0) && dataItemResolutionInfo != null) {
                DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
                DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
                int socketTimeout = dataItemResolutionInfo.getSocketTimeout();
                String columnIdentifier = romDataItem.getExternalReference();
                if (dataSource != null) {
                    DataSourceComponentInterface dataItem = dataSource.getDataSourceComponent(columnIdentifier,
                            dataErrorHandler, socketTimeout);
                    if (dataItem != null) {
                        result = dataItem.getAggregationType();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the external column name for the data item. Use ROM value only.
     * 
     * @param romDataItem
     *            the data item to examine.
     * 
     * @return The String value of the external column name for the data item.
     */
    public static String getExternalColumnNameForDataItem(RomAbstractDataItem romDataItem) {
        String result = null;
        // Predefined items delegate to their base object, so the column name comes from the
        // underlying data item. If the base object is not a RomDataItem, the result stays null.
        if (romDataItem instanceof RomSourcePredefinedDataItem) {
            // If the base object is a data item, return its external column
            // name.
            com.ralnoro.bireport.models.rom.data.live.RomBusinessItem baseObject = ((RomSourcePredefinedDataItem) romDataItem)
                    .getBaseObject();
            if (baseObject instanceof RomDataItem) {
                RomDataItem baseRomDataItem = (RomDataItem) baseObject;
                // The recursion follows chains of predefined items until it reaches a
                // non-predefined data item.
                return getExternalColumnNameForDataItem(baseRomDataItem);
            }
        } else if (romDataItem instanceof RomCodeDataItem) {
            RomCodeDataItem romCodeDataItem = (RomCodeDataItem) romDataItem;
            result = getExternalColumnNameForCodeDataItem(romCodeDataItem);
        } else if (romDataItem != null) {
            result = romDataItem.getExternalReference();

            /*
             * Predictive modeling items with an extended external column name
             * map to _PRED_ and _ILINK_.
             */
            if (romDataItem instanceof RomGeneratedDataItem) {
                // Several model-specific prediction columns share one generic name. For example,
                // an external reference of "_PREDGLM_" is returned as "_PRED_", and "_ILINKLOG_"
                // is returned as "_ILINK_". Any other reference passes through unchanged.
                if ("_PREDLIN_".equals(result) || "_PREDLOG_".equals(result) || "_PREDGLM_".equals(result)) {
                    result = "_PRED_";
                }
                if ("_ILINKLOG_".equals(result) || "_ILINKGLM_".equals(result)) {
                    result = "_ILINK_";
                }
            }
        }

        return result;
    }

    private static String getExternalColumnNameForCodeDataItem(RomCodeDataItem romCodeDataItem) {
        String retval = null;
        if (romCodeDataItem != null) {
            retval = romCodeDataItem.getExternalReference();
            // Only a null external reference falls back to the generated column xref; an empty
            // reference is returned as is.
            if (retval == null) {
                RomGeneratedColumn romGeneratedColumn = romCodeDataItem.getGeneratedColumnObject();
                if (romGeneratedColumn != null) {
                    retval = romGeneratedColumn.getXref();
                }
            }
        }
        return retval;
    }

    /**
     * Returns true if a non-empty format is set on the data item, false
     * otherwise.
     * 
     * @param romDataItem
     *            the item to be checked for format.
     * @return true if a format is set on the item, false otherwise.
     */
    public static boolean isUserChosenFormat(RomAbstractDataItem romDataItem) {
        boolean result = false;
        if (romDataItem != null) {
            String format = romDataItem.getFormat();
            // A null or empty format both count as not chosen, so only a non-empty string gives
            // true.
            if (format == null || format.length() == 0) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns the LasrDataSourceComponent for the data item as found in the
     * data source, or null if the data source component is not a
     * LasrDataSourceComponent.
     * 
     * @param romDataItem
     *            the data item.
     * @param romDataDefinition
     *            the data definition that contains the data item.
     * @param dataItemResolutionInfo
     *            contains the data source, error handler and socket timeout
     *            used to resolve the data item.
     * 
     * @return the LasrDataSourceComponent found for the data item.
     */
    public static com.ralnoro.bidata.datasource.LasrDataSourceComponent getDataSourceComponentForDataItem(
            com.ralnoro.bireport.models.rom.data.live.RomDataItem romDataItem,
            com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition,
            DataItemResolutionInfo dataItemResolutionInfo) {
        com.ralnoro.bidata.datasource.LasrDataSourceComponent result = null;
        if (dataItemResolutionInfo != null) {
            DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
            int socketTimeout = dataItemResolutionInfo.getSocketTimeout();
            // The data definition is not used in the lookup, but a null definition still makes the
            // method return null.
            if (romDataItem != null && romDataDefinition != null && dataSource != null) {
                String columnIdentifier = romDataItem.getExternalReference();
                DataSourceComponentInterface dataItem = dataSource.getDataSourceComponent(columnIdentifier,
                        dataErrorHandler, socketTimeout);
                // A component of any other type is discarded and null is returned, so callers
                // cannot tell a missing component from one of a different kind.
                if (dataItem instanceof com.ralnoro.bidata.datasource.LasrDataSourceComponent) {
                    result = (com.ralnoro.bidata.datasource.LasrDataSourceComponent) dataItem;
                }
            }
        }
        return result;
    }

    /**
     * Returns true if the format for the data item is explicitly modeled in the
     * document, false otherwise.
     * 
     * @param romDataItem
     *            the data item.
     * @param romDataDefinition
     *            the data definition that contains the data item.
     * @param dataItemResolutionInfo
     *            contains various objects that may be used to perform data item
     *            resolution.
     * 
     * @return true if the format for the data item is explicitly modeled in
     *         document, false otherwise.
     */
    public static boolean isFormatForDataItemExplicitlyModeledInDocument(
            com.ralnoro.bireport.models.rom.data.live.RomDataItem romDataItem,
            com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition,
            DataItemResolutionInfo dataItemResolutionInfo) {
        boolean result = false;
        if (romDataItem != null) {
            // As in the other overload, only the item's own format is checked, and the data
            // definition and resolution info are not used.
            result = isFormatDefined(romDataItem.getFormat());
        }
        return result;
    }

    /**
     * Returns the format for the data item. Uses the ROM value if defined, then
     * the format of a code data item's generated column, and then the format of
     * the matching data source component.
     * 
     * @param romDataItem
     *            the data item.
     * @param romDataDefinition
     *            the data definition that contains the data item.
     * @param dataItemResolutionInfo
     *            contains the data source, error handler and socket timeout
     *            used to resolve the data item.
     * 
     * @return the String value of the data item format found.
     */
    public static String getFormatForDataItem(com.ralnoro.bireport.models.rom.data.live.RomDataItem romDataItem,
            com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition,
            DataItemResolutionInfo dataItemResolutionInfo) {
        String result = null;
        if (dataItemResolutionInfo != null) {
            DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
            int socketTimeout = dataItemResolutionInfo.getSocketTimeout();
            // Unlike the overload without a data definition, the ROM format is returned here even
            // when no data source is available; the data source is needed only for the fallback
            // lookup.
            if (romDataItem != null && romDataDefinition != null) {
                result = romDataItem.getFormat();
                if (result == null || result.length() == 0) {
                    // Code data items never go to the data source; their format comes only from
                    // the item or its generated column, so a missing generated column leaves the
                    // result null.
                    if (romDataItem instanceof RomCodeDataItem) {
                        RomCodeDataItem romCodeDataItem = (RomCodeDataItem) romDataItem;
                        result = RomUtil.getFormatForCodeDataItem(romCodeDataItem);
                    } else if (dataSource != null) {
                        String columnIdentifier = romDataItem.getExternalReference();
                        DataSourceComponentInterface dataItem = dataSource.getDataSourceComponent(columnIdentifier,
                                dataErrorHandler, socketTimeout);
                        if (dataItem != null) {
                            result = dataItem.getFormat();
                        }
                    }
                }
            }
        }
        return result;
    }

    private static String getFormatForCodeDataItem(RomCodeDataItem romCodeDataItem) {
        String retval = null;
        if (romCodeDataItem != null) {
            retval = romCodeDataItem.getFormat();
            // Only null triggers the generated column fallback; an empty format string on the code
            // item is returned unchanged.
            if (retval == null) {
                RomGeneratedColumn romGeneratedColumn = romCodeDataItem.getGeneratedColumnObject();
                if (romGeneratedColumn != null) {
                    retval = romGeneratedColumn.getFormat();
                }
            }
        }
        return retval;
    }

    /**
     * Returns the data type for the specified data item.
     * 
     * @param romDataItem
     *            the data item to find the data type for.
     * @param romDataDefinition
     *            the data definition that contains the data item for extracting
     *            a data source.
     * @param dataItemResolutionInfo
     *            contains various objects that may be used to perform data item
     *            resolution.
     * @return The String description of the data type for the item.
     */
    public static String getDataTypeForDataItem(com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem romDataItem,
            com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition,
            DataItemResolutionInfo dataItemResolutionInfo) {
        String result = null;
        if (dataItemResolutionInfo != null) {
            DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
            int socketTimeout = dataItemResolutionInfo.getSocketTimeout();
            if (romDataItem != null && romDataDefinition != null) {
                // A calculated item takes its data type from the ROM model. The grouped item check
                // below runs afterwards, so an item that is both keeps the grouped type.
                if (romDataItem instanceof RomCalculatedItem) {
                    RomCalculatedItem romCalculatedItem = (RomCalculatedItem) romDataItem;
                    result = romCalculatedItem.getDataType();
                }

                if (romDataItem instanceof RomGroupedItem) {
                    RomGroupedItem romGroupedItem = (RomGroupedItem) romDataItem;
                    result = romGroupedItem.getDataType();
                    // Grouped items without a data type default to string.
                    if (result == null) {
                        // A grouped item without a type never reaches the data source lookup,
                        // because the default makes the result non-empty. Only an empty-string
                        // type falls through to the lookup.
                        result = "string";
                    }
                }

                // An empty or missing type from the checks above falls back to the generated
                // column for code items, or else to the data source component matched by external
                // reference.
                if (result == null || result.length() == 0) {
                    String columnIdentifier = romDataItem.getExternalReference();
                    // Code data items are resolved through their generated column.
                    if (romDataItem instanceof RomCodeDataItem) {
                        RomCodeDataItem romCodeDataItem = (RomCodeDataItem) romDataItem;
                        result = RomUtil.getDataTypeForCodeDataItem(romCodeDataItem);
                    } else if (dataSource != null) {
                        DataSourceComponentInterface dataItem = dataSource.getDataSourceComponent(columnIdentifier,
                                dataErrorHandler, socketTimeout);
                        if (dataItem != null) {
                            result = dataItem.getDataType();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the filter item as found in the ROM document that has the
     * specified name.
     * 
     * @param name
     *            the name of the filter item.
     * 
     * @param romDataDefinition
     *            the data definition to search for the filter item.
     * 
     * @return The RomFilterItem found. Null is returned if no match is found or
     *         the parameters are not defined.
     */
    public static RomFilterItem getRomRelationalFilterItemMatchingName(String name,
            com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition) {
        RomFilterItem result = null;
        if (name != null && romDataDefinition != null) {
            RomDataSource romDataSource = RomUtil
                    .getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
            // Filter items in the data source folders are searched first, so a folder item wins
            // over a custom business item with the same name.
            List<RomFilterItem> romFilterItemList = RomUtil.getRomFilterItemListForDataSource(romDataSource);
            if (romFilterItemList != null) {
                for (RomFilterItem romFilterItem : romFilterItemList) {
                    if (name.equals(romFilterItem.getName())) {
                        return romFilterItem;
                    }
                }
            }

            // Check custom business data items.
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null) {
                List<com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems
                        .getBusinessItemsContentList();
                for (com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface romBusinessItemContent : romBusinessItemList) {
                    if (romBusinessItemContent instanceof RomFilterItem) {
                        RomFilterItem romFilterItem = (RomFilterItem) romBusinessItemContent;
                        if (name.equals(romFilterItem.getName())) {
                            return romFilterItem;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the data item as found in the ROM document that has the
     * specified name.
     * 
     * @param name
     *            the name of the data item.
     * 
     * @param romDataSource
     *            the data source to search for the data item.
     * 
     * @return The RomAbstractDataItem found. Null is returned if no match is
     *         found or the parameters are not defined.
     */
    public static RomAbstractDataItem getDataItem(String name, RomDataSource romDataSource) {
        if (romDataSource != null) {
            // Check folder.
            RomAbstractDataItem romDataItem = getDataItemFromFolder(name, romDataSource.getBusinessItemFolder());
            if (romDataItem != null) {
                return romDataItem;
            }

            // If no data item found check the source data source, recursively
            // if needed.
            if (romDataSource.getGeneratedResource() != null) {
                RomGeneratedResource romGeneratedResource = romDataSource.getGeneratedResource();
                RomDataSource sourceObject = romGeneratedResource.getSourceObject();
                romDataItem = getDataItem(name, sourceObject);
                // Once a generated resource exists, its source's result is returned directly, and
                // null is returned if the chain ends without a match.
                return romDataItem;
            }
        }
        return null;
    }

    /**
     * Helper method for getDataItem. Recursively finds data item that matches
     * the name from the specified folder.
     * 
     * @param name
     *            the name to match against the data item names.
     * 
     * @param businessItemFolder
     *            the folder to search for the item named.
     * 
     * @return the data item found which matches the name specified.
     */
    private static RomAbstractDataItem getDataItemFromFolder(String name,
            com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder businessItemFolder) {
        RomAbstractDataItem romAbstractDataItem = null;
        if (name != null && businessItemFolder != null) {
            List<com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface> businessItemList = businessItemFolder
                    .getBusinessItemFolderContentList();
            // The search is depth first in list order. A nested folder is searched at its position
            // in the list, so an item inside an earlier folder wins over a same-named item later
            // in the outer folder.
            for (com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface businessItemFolderContent : businessItemList) {
                if (businessItemFolderContent instanceof RomAbstractDataItem) {
                    RomAbstractDataItem localRomAbstractDataItem = (RomAbstractDataItem) businessItemFolderContent;
                    if (name.equals(localRomAbstractDataItem.getName())) {
                        romAbstractDataItem = localRomAbstractDataItem;
                        return romAbstractDataItem;
                    }
                } else if (businessItemFolderContent instanceof RomBusinessItemFolder) {
                    RomAbstractDataItem localRomAbstractDataItem = getDataItemFromFolder(
                            name, (RomBusinessItemFolder) businessItemFolderContent);
                    if (localRomAbstractDataItem != null) {
                        romAbstractDataItem = localRomAbstractDataItem;
                        return romAbstractDataItem;
                    }
                }
            }
        }
        return romAbstractDataItem;
    }

    // Finds the data item whose external reference, or whose generated column
    // xref, matches the given xref.
    public static RomAbstractDataItem getDataItemFromXref(String xref,
            com.ralnoro.bireport.models.rom.data.live.RomDataSource romDataSource) {
        // Check contents.
        List<RomAbstractDataItem> romDataItemList = RomUtil
                .getRomDataItemListForDataSource(romDataSource);
        if (romDataItemList != null) {
            // The item's external reference is compared before the generated column xref, and the
            // first item in folder order that matches either one wins.
            for (RomAbstractDataItem romDataItem : romDataItemList) {
                if (romDataItem != null) {
                    if (xref.equals(romDataItem.getExternalReference())) {
                        return romDataItem;
                    } else {
                        // check if the code gen column xref matches
                        if (romDataItem instanceof RomCodeDataItem) {
                            RomCodeDataItem romCodeDataItem = (RomCodeDataItem) romDataItem;
                            RomGeneratedColumn romGeneratedColumn = romCodeDataItem.getGeneratedColumnObject();
                            if (romGeneratedColumn != null) {
                                String generatedColumnXref = romGeneratedColumn.getXref();
                                if (generatedColumnXref != null && xref.equals(generatedColumnXref)) {
                                    return romDataItem;
                                }
                            }
                        }
                    }
                }
            }
        }

        // If no data item found check the source data source, recursively if
        // needed.
        if (romDataSource != null && romDataSource.getGeneratedResource() != null) {
            RomGeneratedResource romGeneratedResource = romDataSource.getGeneratedResource();
            RomDataSource sourceObject = romGeneratedResource.getSourceObject();
            return getDataItemFromXref(xref, sourceObject);
        }
        return null;
    }

    /**
     * Returns the RomDataItem item as found in the ROM document that has the
     * specified name.
     * 
     * @param name
     *            the name of the data item.
     * 
     * @param romDataDefinition
     *            the data definition to search for the data item.
     * 
     * @return The RomDataItem found. Null is returned if no match is found or
     *         the parameters are not defined.
     */
    public static RomAbstractDataItem getRomDataItem(String name,
            com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition) {
        RomAbstractDataItem result = null;
        if (name != null && romDataDefinition != null) {
            RomDataSource romDataSource = RomUtil
                    .getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
            result = getDataItem(name, romDataSource);
            // Not found through this definition's data source, so the search moves to the
            // enclosing data definition. The recursion stops at the first parent that is not a
            // RomDataDefinition.
            if (result == null && romDataDefinition.getParent() instanceof RomDataDefinition) {
                RomDataDefinition romDataDefParent = (RomDataDefinition) romDataDefinition.getParent();
                // recursively get the data item - if it's not found in the data
                // definition try to get it from the parent data definition.
                return getRomDataItem(name, romDataDefParent);
            }
        }
        return result;
    }

    public static RomAbstractDataItem getRomDataItemFromXref(String xref,
            com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition) {
        RomAbstractDataItem result = null;
        if (xref != null && romDataDefinition != null) {
            RomDataSource romDataSource = RomUtil
                    .getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
            result = getDataItemFromXref(xref, romDataSource);
            // The parent walk mirrors getRomDataItem, so the nearest definition that holds a match
            // wins.
            if (result == null && romDataDefinition.getParent() instanceof RomDataDefinition) {
                RomDataDefinition romDataDefParent = (RomDataDefinition) romDataDefinition.getParent();
                // Not found here; search the parent data definition.
                return getRomDataItemFromXref(xref, romDataDefParent);
            }
        }
        return result;
    }

    /**
     * Returns the RomHierarchy item as found in the ROM document that has the
     * specified name.
     * 
     * @param name
     *            the name of the hierarchy.
     * 
     * @param romDataDefinition
     *            the data definition to search for the data item.
     * 
     * @return The RomHierarchy found. Null is returned if no match is found or
     *         the parameters are not defined.
     */
    public static RomHierarchy getRomHierarchy(String name,
            com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition) {
        RomHierarchy result = null;
        if (name != null && romDataDefinition != null) {
            RomDataSource romDataSource = RomUtil
                    .getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
            List<RomHierarchy> romHierarchyList = RomUtil.getRomHierarchyListForDataSource(romDataSource);
            if (romHierarchyList != null) {
                // Only the hierarchy list of the resolved data source is searched; parent data
                // definitions are not consulted.
                for (RomHierarchy romHierarchy : romHierarchyList) {
                    if (name.equals(romHierarchy.getName())) {
                        return romHierarchy;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Recursively collects filter items from the folder and every nested folder in depth-first
     * order. Folders themselves and other content are not added.
     */
    private static void addFilterDataItemsFromFolder(List<RomFilterItem> romFilterItemList,
            com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder businessItemFolder) {
        if (romFilterItemList != null && businessItemFolder != null) {
            List<com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface> businessItemList = businessItemFolder
                    .getBusinessItemFolderContentList();
            for (com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface businessItemFolderContent : businessItemList) {
                if (businessItemFolderContent instanceof RomFilterItem) {
                    // Items are appended in traversal order, so duplicates reachable through
                    // different folders would appear more than once.
                    romFilterItemList.add((RomFilterItem) businessItemFolderContent);
                } else if (businessItemFolderContent instanceof RomBusinessItemFolder) {
                    addFilterDataItemsFromFolder(romFilterItemList,
                            (RomBusinessItemFolder) businessItemFolderContent);
                }
            }
        }
    }

    /**
     * Return the filter items in the RomDataSource item.
     * 
     * @param dataSource
     *            the data source to search for the filter items.
     * 
     * @return A non-null list of relational filter items. List will be empty if
     *         ROM document contains none.
     */
    public static List<RomFilterItem> getRomFilterItemListForDataSource(
            com.ralnoro.bireport.models.rom.iface.data.live.RomDataSourceInterface dataSource) {
        // A new list is created on every call, so callers may modify it freely. A null data source
        // yields an empty list rather than null.
        List<RomFilterItem> romFilterItemList = new ArrayList<RomFilterItem>();
        if (dataSource != null) {
            addFilterDataItemsFromFolder(romFilterItemList, dataSource.getBusinessItemFolder());
        }
        return romFilterItemList;
    }

    /**
     * Recursively collects every RomAbstractDataItem from the folder tree in depth-first order.
     * This order decides which item wins in the xref lookup.
     */
    private static void addDataItemsFromFolder(List<RomAbstractDataItem> romDataItemList,
            com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder businessItemFolder) {
        if (romDataItemList != null && businessItemFolder != null) {
            List<com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface> businessItemList = businessItemFolder
                    .getBusinessItemFolderContentList();
            for (com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface businessItemFolderContent : businessItemList) {
                if (businessItemFolderContent instanceof RomAbstractDataItem) {
                    romDataItemList.add((RomAbstractDataItem) businessItemFolderContent);
                } else if (businessItemFolderContent instanceof RomBusinessItemFolder) {
                    addDataItemsFromFolder(romDataItemList, (RomBusinessItemFolder) businessItemFolderContent);
                }
            }
        }
    }

    /**
     * Flattens the folder tree. Nested folders are expanded rather than added, and null entries
     * are skipped; every other content type is added.
     */
    private static void addBusinessItemsFromFolder(
            List<com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface> romDataItemList,
            com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder businessItemFolder) {
        if (romDataItemList != null && businessItemFolder != null) {
            List<com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface> businessItemList = businessItemFolder
                    .getBusinessItemFolderContentList();
            for (com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface businessItemFolderContent : businessItemList) {
                if (businessItemFolderContent instanceof com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder) {
                    addBusinessItemsFromFolder(romDataItemList,
                            (com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder) businessItemFolderContent);
                } else if (businessItemFolderContent != null) {
                    romDataItemList.add(businessItemFolderContent);
                }
            }
        }
    }

    /**
     * Return the data items in the RomDataSource item.
     * 
     * @param dataSource
     *            the data source to search for the data items.
     * 
     * @return A non-null list of relational data items. List will be empty if
     *         ROM document contains none.
     */
    public static List<RomAbstractDataItem> getRomDataItemListForDataSource(
            com.ralnoro.bireport.models.rom.iface.data.live.RomDataSourceInterface dataSource) {
        // The result is always non-null, and it is empty when the data source is null or holds no
        // data items.
        List<RomAbstractDataItem> romDataItemList = new ArrayList<RomAbstractDataItem>();
        if (dataSource != null) {
            addDataItemsFromFolder(romDataItemList, dataSource.getBusinessItemFolder());
        }
        return romDataItemList;
    }

    /**
     * Always returns a new list, empty when the data source is null.
     */
    public static List<RomBusinessItemFolderContentInterface> getRomBusinessItemListForDataSource(final RomDataSourceInterface dataSource) {
        List<RomBusinessItemFolderContentInterface> romDataItemList = new ArrayList<RomBusinessItemFolderContentInterface>();
        if (dataSource != null) {
            RomUtil.addBusinessItemsFromFolder(romDataItemList, dataSource.getBusinessItemFolder());
        }
        return romDataItemList;
    }

    /**
     * Walks nested folders depth-first, keeping items in folder order; a subfolder's hierarchies
     * are added at the position where that subfolder appears. A null list or folder adds nothing.
     */
    private static void addHierarchiesFromFolder(final List<RomHierarchy> romHierarchyList, final RomBusinessItemFolder businessItemFolder) {
        if (romHierarchyList != null && businessItemFolder != null) {
            List<RomBusinessItemFolderContentInterface> businessItemList = businessItemFolder.getBusinessItemFolderContentList();
            for (RomBusinessItemFolderContentInterface businessItemFolderContent : businessItemList) {
                if (businessItemFolderContent instanceof RomHierarchy) {
                    romHierarchyList.add((RomHierarchy) businessItemFolderContent);
                } else if (businessItemFolderContent instanceof RomBusinessItemFolder) {
                    RomUtil.addHierarchiesFromFolder(romHierarchyList, (RomBusinessItemFolder) businessItemFolderContent);
                }
            }
        }
    }

    /**
     * Same depth-first folder walk as for hierarchies, collecting predefined data items.
     */
    private static void addPredefinedDataItemsFromFolder(final List<RomSourcePredefinedDataItem> romPredefinedDataItemList, final RomBusinessItemFolder businessItemFolder) {
        if (romPredefinedDataItemList != null && businessItemFolder != null) {
            List<RomBusinessItemFolderContentInterface> businessItemList = businessItemFolder.getBusinessItemFolderContentList();
            for (RomBusinessItemFolderContentInterface businessItemFolderContent : businessItemList) {
                if (businessItemFolderContent instanceof RomSourcePredefinedDataItem) {
                    romPredefinedDataItemList.add((RomSourcePredefinedDataItem) businessItemFolderContent);
                } else if (businessItemFolderContent instanceof RomBusinessItemFolder) {
                    RomUtil.addPredefinedDataItemsFromFolder(romPredefinedDataItemList, (RomBusinessItemFolder) businessItemFolderContent);
                }
            }
        }
    }

    public static List<RomHierarchy> getRomHierarchyListForDataSource(final RomDataSourceInterface dataSource) {
        List<RomHierarchy> romHierarchyList = new ArrayList<RomHierarchy>();
        if (dataSource != null) {
            RomUtil.addHierarchiesFromFolder(romHierarchyList, dataSource.getBusinessItemFolder());
        }
        return romHierarchyList;
    }

    public static List<RomSourcePredefinedDataItem> getPredefinedDataItemListForDataSource(final RomDataSourceInterface dataSource) {
        List<RomSourcePredefinedDataItem> romPredefinedDataItemList = new ArrayList<RomSourcePredefinedDataItem>();
        if (dataSource != null) {
            RomUtil.addPredefinedDataItemsFromFolder(romPredefinedDataItemList, dataSource.getBusinessItemFolder());
        }
        return romPredefinedDataItemList;
    }

    /**
     * Returns null unless the relational item exists and its base object is a data item, so other
     * business item kinds are ignored.
     */
    public static RomDataItem getBaseRomDataItemMatchingRelationalDataItemIdentifier(final String dataItemIdentifier, final RomDataDefinition romDataDefinition) {
        RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        RomDataItem romDataItem = null;
        if (romRelationalDataItem != null) {
            RomBusinessItem romBusinessItem = RomUtil.getBaseObject(romRelationalDataItem, romDataDefinition);
            if (romBusinessItem instanceof RomDataItem) {
                romDataItem = (RomDataItem) romBusinessItem;
            }
        }
        return romDataItem;
    }

    public static ColumnInfo resolveDataItemIdentifierToFilterColumnInfo(final String dataItemIdentifier,
            final boolean explicitlyUseBinnedForm, final boolean explicitlyUseRawForm, final ColumnSet lasrColumnSet, final List<DataSourceComponentInterface> dataSourceItems,
            final RomDataDefinition romDataDefinition) {
        ColumnInfo columnInfo = null;
        // Lookup order is query data elements, then referenced named columns, then measure
        // columns, then hierarchy category columns, then the ROM definition; the first match ends
        // the search, so an identifier present in several lists resolves from the earliest one. A
        // null identifier returns null, but lasrColumnSet must be non-null once the identifier is
        // set.
        if (dataItemIdentifier != null) {
            QueryDataElement queryDataElement = RomUtil.getQueryDataElementMatchingIdentifier(dataItemIdentifier, lasrColumnSet.getQueryDateElementList());
            if (queryDataElement != null) {
                boolean useBinnedForm = false;
                // Query data elements start from their categorical usage; the raw override is
                // applied before the binned one, so when both flags are set the binned form wins
                // here.
                useBinnedForm = queryDataElement.isUsageCategorical();
                if (explicitlyUseRawForm) {
                    useBinnedForm = false;
                }
                if (explicitlyUseBinnedForm) {
                    useBinnedForm = true;
                }
                if (useBinnedForm) {
                    columnInfo = new ColumnInfo(queryDataElement.getBinnedColumnName(), queryDataElement.isOutputColumnNumeric(), queryDataElement.getFormat());
                } else {
                    columnInfo = new ColumnInfo(queryDataElement.getUnbinnedColumnName(), queryDataElement.isOutputColumnNumeric(), queryDataElement.getFormat());
                }
            } else {
                NamedColumnInterface namedColumn = RomUtil.getNamedColumnMatchingIdentifier(dataItemIdentifier, lasrColumnSet.getReferencedNamedColumnList());
                if (namedColumn != null) {
                    // Named columns are resolved in the opposite order to query data elements: the
                    // raw override is applied last, so when both flags are set the unbinned form
                    // wins here.
                    boolean useBinnedForm = namedColumn.getUseBinnedFormAsDefault();
                    if (explicitlyUseBinnedForm) {
                        useBinnedForm = true;
                    }
                    if (explicitlyUseRawForm) {
                        useBinnedForm = false;
                    }
                    if (useBinnedForm) {
                        columnInfo = new ColumnInfo(namedColumn.getBinnedColumnName(), namedColumn.isBinnedNumeric(), null);
                    } else {
                        columnInfo = new ColumnInfo(namedColumn.getUnbinnedColumnName(), namedColumn.isUnbinnedNumeric(), null);
                    }
                } else {
                    MeasureColumn measureColumn = RomUtil.getMeasureColumntMatchingIdentifier(dataItemIdentifier, lasrColumnSet.getMeasureColumnList());
                    if (measureColumn != null) {
                        // Measures default to the unbinned column and only an explicit binned
                        // request switches them; explicitlyUseRawForm has no effect because the
                        // default is already raw. The numeric flag is always true for a measure.
                        boolean useBinnedForm = false;
                        if (explicitlyUseBinnedForm) {
                            useBinnedForm = true;
                        }
                        if (useBinnedForm) {
                            columnInfo = new ColumnInfo(measureColumn.getBinnedColumnName(), true, measureColumn.getFormat());
                        } else {
                            columnInfo = new ColumnInfo(measureColumn.getUnbinnedColumnName(), true, measureColumn.getFormat());
                        }
                    } else {
                        CategoryColumn categoryColumn = RomUtil.getCategoryColumntMatchingIdentifier(dataItemIdentifier, lasrColumnSet.getHierarchyList());
                        if (categoryColumn != null) {
                            // Category columns in a hierarchy default to the binned column and
                            // only an explicit raw request switches them. The same format and
                            // numeric-or-time flag are used for either form.
                            boolean useBinnedForm = true;
                            if (explicitlyUseRawForm) {
                                useBinnedForm = false;
                            }
                            if (useBinnedForm) {
                                columnInfo = new ColumnInfo(categoryColumn.getBinnedColumnName(), categoryColumn.isNumericOrTimeBased(), categoryColumn.getFormat());
                            } else {
                                columnInfo = new ColumnInfo(categoryColumn.getUnbinnedColumnName(), categoryColumn.isNumericOrTimeBased(), categoryColumn.getFormat());
                            }
                        } else {
                            // Not found in the LASR model in any form. Look at the ROM definition to get the best known information for the data item
                            if (romDataDefinition != null) {
                                // The base item reached through the relational data item is tried
                                // first; only when that yields nothing is the identifier looked up
                                // directly as a ROM data item. Null is returned if neither matches
                                // or the definition is null.
                                RomAbstractDataItem romDataItem = RomUtil.getBaseRomDataItemMatchingRelationalDataItemIdentifier(dataItemIdentifier, romDataDefinition);
                                if (romDataItem != null) {
                                    columnInfo = RomUtil.getColumnInfoForRomDataItem(romDataItem, dataSourceItems);
                                } else {
                                    romDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
                                    if (romDataItem != null) {
                                        columnInfo = RomUtil.getColumnInfoForRomDataItem(romDataItem, dataSourceItems);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return columnInfo;
    }

    /**
     * Code data items take their column name from the external column name and are numeric only
     * when the generated column's data type is exactly "numeric"; the code item's own format
     * overrides the item format whenever it is non-null. All other items need a data source
     * component whose name equals the external reference, or null is returned.
     */
    public static ColumnInfo getColumnInfoForRomDataItem(final RomAbstractDataItem romAbstractDataItem, final List<DataSourceComponentInterface> dataSourceItems) {
        ColumnInfo columnInfo = null;
        if (romAbstractDataItem instanceof RomCodeDataItem) {
            RomCodeDataItem romCodeDataItem = (RomCodeDataItem) romAbstractDataItem;
            String xref = RomUtil.getExternalColumnNameForCodeDataItem(romCodeDataItem);
            String dataType = RomUtil.getDataTypeForCodeDataItem(romCodeDataItem);
            final boolean outputNumeric = "numeric".equals(dataType);
            String format = romAbstractDataItem.getFormat();
            String dataItemFormat = RomUtil.getFormatForCodeDataItem(romCodeDataItem);
            format = (dataItemFormat == null) ? format : dataItemFormat;
            columnInfo = new ColumnInfo(xref, outputNumeric, format);
        } else {
            final DataSourceComponentInterface dataSourceComponent = RomUtil.findDataSourceComponent(dataSourceItems, romAbstractDataItem);
            if (dataSourceComponent != null) {
                boolean outputNumeric = false;
                // Time-based source columns are reported as numeric as well, so dates and times
                // are treated the same as numbers in the resulting column info.
                if (dataSourceComponent.isNumeric() || dataSourceComponent.isTimeBased()) {
                    outputNumeric = true;
                }
                // Try from the data item first
                String format = romAbstractDataItem.getFormat();
                // An empty format string counts as missing, so the data source component's format
                // is used instead.
                if (format == null || format.length() < 1) {
                    // It's not there, so try from the data source item.
                    format = dataSourceComponent.getFormat();
                }
                columnInfo = new ColumnInfo(dataSourceComponent.getName(), outputNumeric, format);
            }
        }
        return columnInfo;
    }

    private static String getDataTypeForCodeDataItem(final RomCodeDataItem romCodeDataItem) {
        String retval = null;
        if (romCodeDataItem != null) {
            RomGeneratedColumn romGeneratedColumn = romCodeDataItem.getGeneratedColumnObject();
            if (romGeneratedColumn != null) {
                retval = romGeneratedColumn.getDataType();
            }
        }
        return retval;
    }

    public static ColumnInfo getColumnInfoForQueryDataItem(final QueryDataElement queryDataElement) {
        return new ColumnInfo(queryDataElement.getBinnedColumnName(), queryDataElement.isOutputColumnNumeric(), queryDataElement.getFormat());
    }

    /**
     * Unlike the filter variant, a matching query data element always yields its binned column
     * name, and the ROM fallback does not try the identifier as a direct data item.
     */
    public static ColumnInfo resolveDataItemIdentifierToColumnInfo(final String dataItemIdentifier, final List<QueryDataElement> queryDataElementList,
            final List<DataSourceComponentInterface> dataSourceItems, final RomDataDefinition romDataDefinition) {
        ColumnInfo columnInfo = null;
        if (dataItemIdentifier != null) {
            QueryDataElement queryDataElement = RomUtil.getQueryDataElementMatchingIdentifier(dataItemIdentifier, queryDataElementList);
            if (queryDataElement != null) {
                columnInfo = RomUtil.getColumnInfoForQueryDataItem(queryDataElement);
            } else {
                // Not part of the LASR model (not in the queryData list). Look at the ROM definition to get the best known information for the data item
                if (romDataDefinition != null) {
                    RomDataItem romDataItem = RomUtil.getBaseRomDataItemMatchingRelationalDataItemIdentifier(dataItemIdentifier, romDataDefinition);
                    if (romDataItem != null) {
                        columnInfo = RomUtil.getColumnInfoForRomDataItem(romDataItem, dataSourceItems);

                    }
                }
            }
        }
        return columnInfo;
    }

    public static CategoryColumn getCategoryColumntMatchingIdentifier(final String dataItemIdentifier, final List<Hierarchy> hierarchyList) {
        CategoryColumn categoryColumn = null;
        if (dataItemIdentifier != null && hierarchyList != null) {
            // Levels are numbered from 1 up to and including the depth; the labelled break stops
            // at the first match across all hierarchies, so earlier hierarchies win on duplicate
            // names.
            outerloop: for (Hierarchy hierarchy : hierarchyList) {
                if (hierarchy != null) {
                    int maxDepth = hierarchy.getDepth();
                    for (int depth = 1; depth <= maxDepth; depth++) {
                        CategoryColumn testCategoryColumn = hierarchy.getColumn(depth);
                        if (testCategoryColumn != null && EqualsUtil.areEquals(dataItemIdentifier, testCategoryColumn.getName())) {
                            categoryColumn = testCategoryColumn;
                            break outerloop;
                        }
                    }
                }
            }
        }
        return categoryColumn;
    }

    public static NamedColumnInterface getNamedColumnMatchingIdentifier(final String dataItemIdentifier, final List<NamedColumnInterface> namedColumnList) {
        NamedColumnInterface namedColumn = null;
        if (dataItemIdentifier != null && namedColumnList != null) {
            for (NamedColumnInterface testNamedColumn : namedColumnList) {
                if (testNamedColumn != null && EqualsUtil.areEquals(dataItemIdentifier, testNamedColumn.getName())) {
                    namedColumn = testNamedColumn;
                    break;
                }
            }
        }
        return namedColumn;
    }

    public static MeasureColumn getMeasureColumntMatchingIdentifier(final String dataItemIdentifier, final List<MeasureColumn> measureColumnList) {
        MeasureColumn measureColumn = null;
        if (dataItemIdentifier != null && measureColumnList != null) {
            for (MeasureColumn testMeasureColumn : measureColumnList) {
                if (testMeasureColumn != null && EqualsUtil.areEquals(dataItemIdentifier, testMeasureColumn.getName())) {
                    measureColumn = testMeasureColumn;
                    break;
                }
            }
        }
        return measureColumn;
    }

    public static QueryDataElement getQueryDataElementMatchingIdentifier(final String dataItemIdentifier, final List<QueryDataElement> queryDataElementList) {
        QueryDataElement queryDataElement = null;
        if (dataItemIdentifier != null && queryDataElementList != null) {
            for (QueryDataElement testQueryDataElement : queryDataElementList) {
                // A measure's name is checked before the level name, and the first element
                // matching either ends the scan. Null entries in the list are not skipped here.
                MeasureColumn measureColumn = testQueryDataElement.getMeasureColumn();
                if (measureColumn != null && EqualsUtil.areEquals(measureColumn.getName(), dataItemIdentifier)) {
                    queryDataElement = testQueryDataElement;
                    break;
                } else if (EqualsUtil.areEquals(testQueryDataElement.getLevelName(), dataItemIdentifier)) {
                    queryDataElement = testQueryDataElement;
                    break;
                }
            }
        }
        return queryDataElement;
    }

    public static DataSourceComponentInterface findDataSourceComponent(final List<DataSourceComponentInterface> dataSourceItemList, final RomAbstractDataItem romDataItem) {
        DataSourceComponentInterface dataSourceComponent = null;

        if (romDataItem != null && dataSourceItemList != null) {
            String externalReference = romDataItem.getExternalReference();
            if (externalReference != null) {
                for (DataSourceComponentInterface testDataSourceComponent : dataSourceItemList) {
                    // Matching is exact and case-sensitive on the component name; the first
                    // component with that name is returned. A null external reference returns null
                    // without scanning.
                    if (externalReference.equals(testDataSourceComponent.getName())) {
                        dataSourceComponent = testDataSourceComponent;
                        break;
                    }
                }
            }
        }
        return dataSourceComponent;
    }

    /**
     * Only relational items directly in this definition are checked; parent definitions are not
     * searched. A null or empty bin option does not count.
     */
    public static boolean hasDataItemIdentifiersWithBinOption(final RomDataDefinition romDataDefinition) {
        if (romDataDefinition != null) {
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null) {
                List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
                if (romBusinessItemList != null) {
                    for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
                        if (romBusinessItem instanceof RomRelationalDataItem) {
                            RomRelationalDataItem romRelationalDataItem = (RomRelationalDataItem) romBusinessItem;
                            String binOption = romRelationalDataItem.getBinOption();
                            if (binOption != null && binOption.length() > 0) {
                                return true;
                            }
                        }
                    }
                }

            }
        }
        return false;
    }

    /**
     * Each definition is searched before its parent, so a name in a child hides the same name in
     * any ancestor. A synthetic-items group whose own name matches returns the group's root before
     * its member items are checked.
     */
    public static String getRomSyntheticItemRoot(final String syntheticItemIdentifier, final RomDataDefinition romDataDefinition) {
        if (romDataDefinition != null) {
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null && syntheticItemIdentifier != null) {
                List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
                if (romBusinessItemList != null) {
                    for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
                        if (romBusinessItem instanceof RomSyntheticDataItem) {
                            RomSyntheticDataItem romSyntheticDataItem = (RomSyntheticDataItem) romBusinessItem;
                            String potentialMatch = romSyntheticDataItem.getName();
                            if (EqualsUtil.areEquals(syntheticItemIdentifier, potentialMatch)) {
                                return romSyntheticDataItem.getRoot();
                            }
                        } else {
                            if (romBusinessItem instanceof RomSyntheticItems) {
                                RomSyntheticItems romSyntheticItems = (RomSyntheticItems) romBusinessItem;
                                if (EqualsUtil.areEquals(syntheticItemIdentifier, romSyntheticItems.getName())) {
                                    return romSyntheticItems.getRoot();
                                } else {
                                    RomSyntheticDataItem romSyntheticDataItem = RomUtil.getRomSyntheticDataItem(syntheticItemIdentifier, (RomSyntheticItems) romBusinessItem);
                                    if (romSyntheticDataItem != null) {
                                        return romSyntheticDataItem.getRoot();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Parents are searched only when they are data definitions themselves; any other
            // parent ends the search with null.
            if (romDataDefinition.getParent() instanceof RomDataDefinition) {
                return RomUtil.getRomSyntheticItemRoot(syntheticItemIdentifier, (RomDataDefinition) romDataDefinition.getParent());
            }
        }
        return null;
    }

    /**
     * Same search order as the root lookup, but a matching group name alone is not a hit; only
     * individual synthetic data items are returned.
     */
    public static RomSyntheticDataItem getRomSyntheticDataItem(final String dataItemIdentifier, final RomDataDefinition romDataDefinition) {
        if (romDataDefinition != null) {
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null && dataItemIdentifier != null) {
                List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
                if (romBusinessItemList != null) {
                    for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
                        if (romBusinessItem instanceof RomSyntheticDataItem) {
                            RomSyntheticDataItem romSyntheticDataItem = (RomSyntheticDataItem) romBusinessItem;
                            String potentialMatch = romSyntheticDataItem.getName();
                            if (EqualsUtil.areEquals(dataItemIdentifier, potentialMatch)) {
                                return romSyntheticDataItem;
                            }
                        } else {
                            if (romBusinessItem instanceof RomSyntheticItems) {
                                RomSyntheticDataItem romSyntheticDataItem = RomUtil.getRomSyntheticDataItem(dataItemIdentifier, (RomSyntheticItems) romBusinessItem);
                                if (romSyntheticDataItem != null) {
                                    return romSyntheticDataItem;
                                }
                            }
                        }
                    }
                }
            }
            if (romDataDefinition.getParent() instanceof RomDataDefinition) {
                return RomUtil.getRomSyntheticDataItem(dataItemIdentifier, (RomDataDefinition) romDataDefinition.getParent());
            }
        }
        return null;
    }

    private static RomSyntheticDataItem getRomSyntheticDataItem(final String dataItemIdentifier, final RomSyntheticItems romSyntheticItems) {
        RomSyntheticDataItem romSyntheticDataItem = null;
        if (romSyntheticItems != null) {
            List<RomItem> romItemList = romSyntheticItems.getItemList();
            if (romItemList != null) {
                for (RomItem romItem : romItemList) {
                    String name = romItem.getName();
                    // Every item whose name matches is cast to a synthetic data item, so this
                    // assumes a group holds only those; a null identifier never matches.
                    if (name != null && name.equals(dataItemIdentifier)) {
                        romSyntheticDataItem = (RomSyntheticDataItem) romItem;
                        break;
                    }
                }
            }
        }
        return romSyntheticDataItem;
    }

    /**
     * Items from this definition come first, followed by each ancestor's items in turn, so child
     * items precede parent items and the same item can appear more than once if repeated across
     * levels.
     */
    public static List<RomRelationalDataItem> getRomRelationalDataItems(final RomDataDefinition romDataDefinition) {
        List<RomRelationalDataItem> retval = new ArrayList<RomRelationalDataItem>();
        if (romDataDefinition != null) {
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null) {
                List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
                if (romBusinessItemList != null) {
                    for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
                        if (romBusinessItem instanceof RomRelationalDataItem) {
                            RomRelationalDataItem romRelationalDataItem = (RomRelationalDataItem) romBusinessItem;
                            retval.add(romRelationalDataItem);
                        }
                    }
                }
            }
            RomReportElementInterface parent = romDataDefinition.getParent();
            if (parent instanceof RomDataDefinition) {
                List<RomRelationalDataItem> parentItems = RomUtil.getRomRelationalDataItems((RomDataDefinition) parent);
                retval.addAll(parentItems);
            }
        }
        return retval;
    }
    /**
     * search on the definitions to find Rom business item - if not found return null
     * @param romDataDefinition the data definition we will be searching on
     * @return the rom business item found
     */

    @SuppressWarnings("unchecked")
    public static RomRelationalDataItem getRomRelationalDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        // The search runs up the definition chain: each level's business items, then its parent. A
        // null definition or identifier gives null, but with a null identifier the parent is still
        // visited.
        if (romDataDefinition != null) {
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null  && dataItemIdentifier != null) {
                List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
                if (romBusinessItemList != null) {
                    // The first item with a matching name wins. Items of other types with the same
                    // name are skipped.
                    for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
                        if (romBusinessItem instanceof RomRelationalDataItem) {
                            RomRelationalDataItem romRelationalDataItem = (RomRelationalDataItem)romBusinessItem;
                            String potentialMatch = romRelationalDataItem.getName();
                            if (EqualsUtil.areEquals(dataItemIdentifier, potentialMatch)) {
                                return romRelationalDataItem;
                            }
                        }
                    }
                }
            }

            // Recursion ends at the first ancestor that is not a RomDataDefinition.
            if (romDataDefinition.getParent() instanceof RomDataDefinition) {
                // not found here - continue the search on the parent data definition
                return getRomRelationalDataItem(dataItemIdentifier, (RomDataDefinition)romDataDefinition.getParent());
            }
        }
        return null;
    }

    /**
     * this method is used to return the source predefined data item target for a relational data item
     * @param dataItemIdentifier relational data item identifier - most likely we will be unresolved
     * @param romDataDefinition the rom data definition to start our search
     * @return the predefined data item of the original data item
     */
    public static RomBusinessItemOrResultItemInterface getSourcePredefinedDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        /** get the data source and then search it to find the predefined data item */
        if (romDataDefinition != null) {
            // Only the data source of the given definition is searched; parent definitions are not
            // consulted here.
            List<RomBusinessItemFolderContentInterface> romBusinessItemList = RomUtil.getRomBusinessItemListForDataSource(romDataDefinition.getDataSource());
            if (romBusinessItemList != null) {
                for (RomBusinessItemFolderContentInterface romBusinessItem : romBusinessItemList) {
                    // Only source predefined items can match. Folders and other content in the
                    // list are skipped.
                    if (romBusinessItem instanceof RomSourcePredefinedDataItem) {
                        RomSourcePredefinedDataItem romPredefinedDataItem = (RomSourcePredefinedDataItem)romBusinessItem;
                        String potentialMatch = romPredefinedDataItem.getName();
                        if (EqualsUtil.areEquals(dataItemIdentifier, potentialMatch)) {
                            return romPredefinedDataItem;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Method used to find a predefined data item by name on
     * the specified Rom Data Source.  Method intentially does
     * not search onto any relational data items that may reference
     * the predefined data items
     *
     * @param dataItemIdentifier - the name of the data item to locate
     * @param romDataSource  - the Rom Data Source where the data item
     *                         reference lives
     */
    public static RomBusinessItemOrResultItemInterface getRomPredefinedDataItem(String dataItemIdentifier, RomDataSource romDataSource) {
        // Returns the first predefined item whose name equals the identifier. Null entries in the
        // list are skipped.
        List<RomSourcePredefinedDataItem> romPredefinedDataItemList = getPredefinedDataItemListForDataSource(romDataSource);
        if (romPredefinedDataItemList != null) {
            for (RomSourcePredefinedDataItem romPredefinedDataItem : romPredefinedDataItemList) {
                if (romPredefinedDataItem != null) {
                    if (EqualsUtil.areEquals(romPredefinedDataItem.getName(), dataItemIdentifier)) {
                        return romPredefinedDataItem;
                    }
                }
            }
        }
        return null;
    }


    /**
     * search on the definitions to find the "handle" to the predefined or calculated data item
     * if not found return null
     * @param romDataDefinition the data definition we will be searching on
     * @return the object reference for the predefined or calculated data item on the data source
     */
    @SuppressWarnings("unchecked")
    public static RomBusinessItemOrResultItemInterface getRomPredefinedDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        // Overload for a definition chain. Both predefined and relational items can match at each
        // level, and the first match in list order decides.
        if (romDataDefinition != null) {
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null  && dataItemIdentifier != null) {
                List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
                if (romBusinessItemList != null) {
                    for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
                        if (romBusinessItem instanceof RomPredefinedDataItem) {
                            RomPredefinedDataItem romPredefinedDataItem = (RomPredefinedDataItem)romBusinessItem;
                            String potentialMatch = romPredefinedDataItem.getName();
                            if (EqualsUtil.areEquals(dataItemIdentifier, potentialMatch)) {
                                return romPredefinedDataItem;
                            }
                        }  else if (romBusinessItem instanceof RomRelationalDataItem) {
                            RomRelationalDataItem romRelationalDataItem = (RomRelationalDataItem)romBusinessItem;
                            String potentialMatch = romRelationalDataItem.getName();
                            if (EqualsUtil.areEquals(dataItemIdentifier, potentialMatch)) {
                                //we have matched a relational data item - now we need to track back to it's predefined data item
                                String base = romRelationalDataItem.getBase();
                                // A matched relational item is not returned itself. Its base name
                                // is looked up among the source predefined items of this
                                // definition's data source, so the caller gets the underlying
                                // source item. If no source item has that name, the result is null
                                // and the parent definitions are not searched.
                                return getSourcePredefinedDataItem(base, romDataDefinition);
                            }
                        }
                    }
                }
            }

            // The parent chain is searched before the data source. The data source is searched
            // only from a definition whose parent is not a RomDataDefinition, so a nearer
            // definition always wins over the source.
            if (romDataDefinition.getParent() instanceof RomDataDefinition) {
                // not found here - continue the search on the parent data definition
                return getRomPredefinedDataItem(dataItemIdentifier, (RomDataDefinition)romDataDefinition.getParent());
            }

            // no parent definition - search the data source itself
            if (romDataDefinition.getDataSource() != null) {
                // This calls the RomDataSource overload, which matches only predefined items by
                // name and does not follow relational items.
                return getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition.getDataSource());
            }

        }
        return null;
    }

    /**
     * search on the definitions to find Rom business item - if not found return null
     * @param romDataDefinition the data definition we will be searching on
     * @return the rom business item found
     */

    @SuppressWarnings("unchecked")
    public static RomMultidimensionalDataItem getRomMultidimensionalDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        // Same chain search as for relational items, but only multidimensional items match.
        if (romDataDefinition != null) {
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null  && dataItemIdentifier != null) {
                List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
                if (romBusinessItemList != null) {
                    for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
                        if (romBusinessItem instanceof RomMultidimensionalDataItem) {
                            RomMultidimensionalDataItem romMultidimensionalDataItem = (RomMultidimensionalDataItem)romBusinessItem;
                            String potentialMatch = romMultidimensionalDataItem.getName();
                            if (EqualsUtil.areEquals(dataItemIdentifier, potentialMatch)) {
                                return romMultidimensionalDataItem;
                            }
                        }
                    }
                }
            }

            if (romDataDefinition.getParent() instanceof RomDataDefinition) {
                // not found here - continue the search on the parent data definition
                return getRomMultidimensionalDataItem(dataItemIdentifier, (RomDataDefinition)romDataDefinition.getParent());
            }
        }
        return null;
    }

    /*
     * Given the multi dimension data item determine if the usage of the
     * data item is categorical
     */
    public static boolean isUsageCategorical(RomMultidimensionalDataItem romMultidimensionalDataItem, RomDataDefinition romDataDefinition,DataItemResolutionInfo dataItemResolutionInfo) {
        // All three arguments are required; if any is null the item is not categorical.
        if (romMultidimensionalDataItem != null && romDataDefinition != null && dataItemResolutionInfo != null) {
            //first check whether or not our usage is set at the multidim data item
            if (EqualsUtil.areEquals(romMultidimensionalDataItem.getUsage(), "categorical")) {
                return true;
            } else if (EqualsUtil.areEquals(romMultidimensionalDataItem.getUsage(), "quantitative")) {
                return false;
            }

            //if our base object is a hierarchy we are categorical
            RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
            if (romBusinessItem instanceof RomHierarchy) {
                return true;
            } else if (romBusinessItem instanceof RomDataItem) {
                RomDataItem romDataItem = (RomDataItem)romBusinessItem;

                //next check whether or not our usage is set at the base data item
                if (EqualsUtil.areEquals(romDataItem.getUsage(), "categorical")) {
                    return true;
                } else if (EqualsUtil.areEquals(romDataItem.getUsage(), "quantitative")) {
                    return false;
                }

                DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
                DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
                // The timeout and error handler are passed unchanged to the data source lookup,
                // which may go over the network.
                int socketTimeout = dataItemResolutionInfo.getSocketTimeout();

                if (dataSource != null) {
                    // The external reference names the column on the live data source. A time
                    // based or category column counts as categorical. A column the data source
                    // cannot find falls through to the false at the end.
                    String columnIdentifier = ((RomDataItem) romBusinessItem).getExternalReference();
                    if (columnIdentifier != null) {
                        DataSourceComponentInterface dataItem = dataSource.getDataSourceComponent(columnIdentifier, dataErrorHandler, socketTimeout);

                        if (dataItem != null) {
                            // Time based columns are treated as categorical even when isCategory
                            // would say otherwise.
                            if (dataItem.isTimeBased()) {
                                return true;
                            }

                            if (dataItem.isCategory()) {
                                return true;
                            }

                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /*
     * Given the data item determine if the usage of the
     * data item is categorical
     */
    public static boolean isUsageCategorical(RomAbstractDataItem romDataItem, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        if (romDataItem != null && romDataDefinition != null && dataItemResolutionInfo != null) {
            // Grouped items and hierarchies are categorical whatever usage they declare, so these
            // checks come before the usage checks.
            if (romDataItem instanceof RomGroupedItem) {
                return true;
            }
            else if (romDataItem instanceof RomHierarchy) {
                return true;
            }

            String usage = romDataItem.getUsage();
            // A code data item with no usage of its own takes the usage from
            // getUsageForCodeDataItem and returns straight away. It never reaches the external
            // reference lookup below, so any usage other than "categorical", including null, gives
            // false.
            if (usage == null && romDataItem instanceof RomCodeDataItem) {
                RomCodeDataItem romCodeDataItem = (RomCodeDataItem)romDataItem;
                usage = getUsageForCodeDataItem(romCodeDataItem);

                if (EqualsUtil.areEquals(usage, "categorical")) {
                    return true;
                }

                return false;
            }

            //first check whether or not our usage is set at the data item
            if (EqualsUtil.areEquals(romDataItem.getUsage(), "categorical")) {
                return true;
            } else if (EqualsUtil.areEquals(romDataItem.getUsage(), "quantitative")) {
                return false;
            }

            // With no explicit usage, the live column decides. Calculated items and items without
            // an external reference end up false.
            String columnIdentifier = romDataItem.getExternalReference();
            if (columnIdentifier != null) {
                return isCategoricalFromExternalReference(columnIdentifier, dataItemResolutionInfo);
            }
            else if (romDataItem instanceof RomCalculatedItem) {
                return false;
            }
        }

        return false;
    }

    /**
     * Usage comes from the item itself, and only when that is null from its generated column.
     * Returns null when neither has one.
     */
    private static String getUsageForCodeDataItem(RomCodeDataItem romCodeDataItem) {
        String retval = null;
        if (romCodeDataItem != null) {
            retval = romCodeDataItem.getUsage();
            if (retval == null) {
                RomGeneratedColumn romGeneratedColumn = romCodeDataItem.getGeneratedColumnObject();
                if (romGeneratedColumn != null) {
                    retval = romGeneratedColumn.getUsage();
                }
            }
        }

        return retval;
    }

    /**
     * The resolution info must not be null; the public caller checks it before calling. A missing
     * data source or an unknown column gives false rather than an error.
     */
    private static boolean isCategoricalFromExternalReference(String externalReference, DataItemResolutionInfo dataItemResolutionInfo) {
        int socketTimeout = dataItemResolutionInfo.getSocketTimeout();
        DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
        DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
        DataSourceComponentInterface dataItem = null;

        if (dataSource != null) {
            dataItem = dataSource.getDataSourceComponent(externalReference, dataErrorHandler, socketTimeout);
        }

        if (dataItem != null) {
            return DataSourceUtil.isUsageCategorical(dataItem);
        }

        return false;
    }

    /**
     * get the base rom business item (predefined or calculated) for our
     * relational data item
     * @param romRelationalDataItem the relational data item to resolve the base for
     */
    public static RomBusinessItem getBaseObject(RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition ) {
        // The cached base object is preferred. Only when it is null is the base name resolved by
        // lookup, and a result that is not a RomBusinessItem gives null.
        RomBusinessItem romBusinessItem = null;
        if (romRelationalDataItem != null) {
            romBusinessItem = romRelationalDataItem.getBaseObject();
            if (romBusinessItem == null) {
                RomAbstractDataItem romAbstractDataItem = getDataItemOnDataSource(romRelationalDataItem.getBase(), romDataDefinition);
                if (romAbstractDataItem instanceof RomBusinessItem) {
                    romBusinessItem = (RomBusinessItem)romAbstractDataItem;
                }
            }
        }
        return romBusinessItem;
    }

    /**
     * Unlike the other overloads, this one does not require dataItemResolutionInfo to be non-null.
     * Only the delegated overloads check it.
     */
    public static boolean isUsageCategorical(RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition,DataItemResolutionInfo dataItemResolutionInfo) {
        if (romRelationalDataItem != null && romDataDefinition != null) {

            //First check whether or not our usage is set at the relational data item
            if (EqualsUtil.areEquals(romRelationalDataItem.getUsage(), "categorical")) {
                return true;
            } else if (EqualsUtil.areEquals(romRelationalDataItem.getUsage(), "quantitative")) {
                return false;
            }

            //Next check our base object and delegate to the matching isUsageCategorical() for its type
            RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);

            // The checks run from the most specific type down, because Java picks an overload by
            // the static type of the argument. Testing RomAbstractDataItem first would send
            // generated and dynamic items to the general overload.
            if (romBusinessItem instanceof RomGeneratedDataItem) {
                return isUsageCategorical((RomGeneratedDataItem) romBusinessItem, romDataDefinition, dataItemResolutionInfo);
            } else if (romBusinessItem instanceof RomDynamicDataItem) {
                return isUsageCategorical((RomDynamicDataItem) romBusinessItem, romDataDefinition, dataItemResolutionInfo);
            } else if (romBusinessItem instanceof RomAbstractDataItem) {
                return isUsageCategorical((RomAbstractDataItem) romBusinessItem, romDataDefinition, dataItemResolutionInfo);
            }  else if (romBusinessItem instanceof RomGroupedItem) {
                return true;
            }

        }
        return false;
    }
    /**
     * determine whether the axis is used for display (column and row axes)
     * @param romAxis
     * @return true if it should be displayed and false otherwise
     */
    public static boolean isAxisVisible(RomAxis romAxis) {
        // Only "column" and "row" axes are visible. Any other type, null included, gives false.
        boolean result = false;
        if (romAxis != null) {
            if (EqualsUtil.areEquals(romAxis.getType(), "column")) {
                return true;
            } else if (EqualsUtil.areEquals(romAxis.getType(), "row")) {
                return true;
            }
        }
        return result;
    }

    /**
     * get the visible rom axes of the Relational and Multidimensional queries of the Data Definition
     * @param romDataDefinition
     * @return romAxisList of visible axis in dataDefinition
     */
    public static List<RomAxis> getVisibleRomAxisListForBothRelationalAndMultidimensionalQuery(RomDataDefinition romDataDefinition) {

        // The result is never null. Relational axes come before multidimensional ones, each in its
        // query's own order.
        List<RomAxis> romAxisList = new ArrayList<RomAxis>();

        if (romDataDefinition != null) {
            List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
            if(relationalQueryList != null)
            {
                for(RomRelationalQuery romRelationalQuery : relationalQueryList)
                {
                    RomAxes romAxes = romRelationalQuery.getAxes();
                    if (romAxes != null) {
                        List<RomAxis> relationalRomAxisList = romAxes.getAxisList();
                        if (relationalRomAxisList != null) {
                            for (RomAxis romAxis : relationalRomAxisList) {
                                if (RomUtil.isAxisVisible(romAxis)) {
                                    romAxisList.add(romAxis);
                                }
                            }
                        }
                    }
                }
            }

            List<RomMultidimensionalQuery> romMultidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
            if(romMultidimensionalQueryList != null)
            {
                for(RomMultidimensionalQuery romMultidimensionalQuery : romMultidimensionalQueryList)
                {
                    RomAxes romAxes = romMultidimensionalQuery.getAxes();
                    if (romAxes != null) {
                        List<RomAxis> multidimensionalRomAxisList = romAxes.getAxisList();
                        if (multidimensionalRomAxisList != null) {
                            for (RomAxis romAxis : multidimensionalRomAxisList) {
                                if (RomUtil.isAxisVisible(romAxis)) {
                                    romAxisList.add(romAxis);
                                }
                            }
                        }
                    }
                }
            }
        }
        return romAxisList;
    }

    // arguments of the procedural query of the data definition
    public static List<RomArgumentsChildInterface> getRomArgumentListForProceduralQuery(RomDataDefinition romDataDefinition) {
        // An empty list is returned when there is no definition, procedural query or arguments.
        // Otherwise the list from the arguments object is returned as is.
        List<RomArgumentsChildInterface> romArgInterfaceList = new ArrayList<RomArgumentsChildInterface>();

        if (romDataDefinition != null) {
            RomProceduralQuery proceduralQuery = romDataDefinition.getProceduralQuery();
            if(proceduralQuery != null) {
                RomArguments arguments = proceduralQuery.getArguments();
                if(arguments != null){
                    romArgInterfaceList = arguments.getArgInterfaceList();
                }
            }
        }
        return romArgInterfaceList;
    }

     /**
      * The same order as the visible variant, relational first then multidimensional, but every
      * axis is kept whatever its type.
      */
     public static List<RomAxis> getRomAxisListForBothRelationalAndMultidimensionalQuery(RomDataDefinition romDataDefinition) {

        List<RomAxis> romAxisList = new ArrayList<RomAxis>();

        if (romDataDefinition != null) {
            List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
            if(relationalQueryList != null)
            {
                for(RomRelationalQuery romRelationalQuery : relationalQueryList)
                {
                    RomAxes romAxes = romRelationalQuery.getAxes();
                    if (romAxes != null) {
                        List<RomAxis> relationalRomAxisList = romAxes.getAxisList();
                        if (relationalRomAxisList != null) {
                            romAxisList.addAll(relationalRomAxisList);
                        }
                    }
                }
            }

            List<RomMultidimensionalQuery> romMultidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
            if(romMultidimensionalQueryList != null)
            {
                for(RomMultidimensionalQuery romMultidimensionalQuery : romMultidimensionalQueryList)
                {
                    RomAxes romAxes = romMultidimensionalQuery.getAxes();
                    if (romAxes != null) {
                        List<RomAxis> multidimensionalRomAxisList = romAxes.getAxisList();
                        if (multidimensionalRomAxisList != null) {
                            romAxisList.addAll(multidimensionalRomAxisList);
                        }
                    }
                }
            }
        }
        return romAxisList;
    }
     /**
     * look up the data item name using the geoData item
     * @param romGeoDataItem geoDataItem which may contain the lookup
     * @param lookupAttribute the in the lookup element for the geoInfo
     * @return null, whether or not a matching lookup is found
      */
    public static String getLookupDataItemNameOffGeoDataItem(RomGeoDataItem romGeoDataItem, String lookupAttribute) {
        // Returns null in every case, whether or not a lookup matches the attribute.
        String  result = null;
        if (romGeoDataItem != null && lookupAttribute != null) {
            List<RomLookup> romLookupList = romGeoDataItem.getLookupList();
            if (romLookupList != null) {
                for(RomLookup romLookup : romLookupList) {
                    if (romLookup != null) {
                        String property = romLookup.getProperty();
                        if (EqualsUtil.areEquals(property, lookupAttribute)) {
                            return null;
                        }
                    }
                }
            }
        }
        return result;
    }

   /**
     * get the reference object name of the look up data item using the geoInfo definition
     * @param romGeoInfo geoInfo which may contain the lookup
     * @param lookupAttribute the in the lookup element for the geoInfo
     * @return the data item part of the geoInfo
     */
    public static String getLookupDataItemOffGeoInfo(RomGeoInfo romGeoInfo, String lookupAttribute) {
        String  result = null;
        // The first lookup whose property equals the attribute supplies the reference. Null
        // lookups are skipped.
        if (romGeoInfo != null && lookupAttribute != null) {
            List<RomLookup> romLookupList = romGeoInfo.getLookupList();
            if (romLookupList != null) {
                for(RomLookup romLookup : romLookupList) {
                    if (romLookup != null) {
                        String property = romLookup.getProperty();
                        if (EqualsUtil.areEquals(property, lookupAttribute)) {
                            return romLookup.getReference();
                        }
                    }
                }
            }
        }
        return result;
    }

   /**
     * get the reference object name of the look up data item using the geoData item
     * @param romGeoDataItem geoDataItem which may contain the lookup
     * @param lookupAttribute the in the lookup element for the geoInfo
     * @return the reference part of the geoInfo
      */
    public static String getLookupDataItemOffGeoDataItem(RomGeoDataItem romGeoDataItem, String lookupAttribute) {
        String  result = null;
        // Same rule as the geo info variant, applied to the lookups on the geo data item.
        if (romGeoDataItem != null && lookupAttribute != null) {
            List<RomLookup> romLookupList = romGeoDataItem.getLookupList();
            if (romLookupList != null) {
                for(RomLookup romLookup : romLookupList) {
                    if (romLookup != null) {
                        String property = romLookup.getProperty();
                        if (EqualsUtil.areEquals(property, lookupAttribute)) {
                            return romLookup.getReference();
                        }
                    }
                }
            }
        }
        return result;
    }
   /**
     * Function to get the RomlookDataItem on lookup definition
     * @param dataItemIdentifier lookupData Item name
     * @param romDataDefinition the data definition we will be searching on
     * @return the rom lookupData item found
     */

    @SuppressWarnings("unchecked")
    public static RomLookupDataItem  getRomLookupDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        // Chain search like the others, matching only lookup data items by name, nearest
        // definition first.
        if (romDataDefinition != null) {
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null  && dataItemIdentifier != null) {
                List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
                if (romBusinessItemList != null) {
                    for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
                        if (romBusinessItem instanceof RomLookupDataItem) {
                            RomLookupDataItem romLookupDataItem = (RomLookupDataItem)romBusinessItem;
                            String potentialMatch = romLookupDataItem.getName();
                            if (EqualsUtil.areEquals(dataItemIdentifier, potentialMatch)) {
                                return romLookupDataItem;
                            }
                        }
                    }
                }
            }

            // The parent search is only taken when this level has no match.
            if (romDataDefinition.getParent() instanceof RomDataDefinition) {
                     return getRomLookupDataItem(dataItemIdentifier, (RomDataDefinition)romDataDefinition.getParent());
            }

        }

        return null;
    }
	
	/**
	 * Accessor for Coordinate Space informatonof the dataItem, can be a RomGeoDataItem, a RomDataItem or a RomGroupedItem with geo info
	 * @param geoDataItemIdentifier
	 * @param romDataDefinition
	 * @return the coordinate space, or null if none is found
	 */
	public static String getCoordinateSpaceForDataItem(String geoDataItemIdentifier,RomDataDefinition romDataDefinition)
	{
		String result = null;
		
		// The item is looked up by identifier. If the lookup gives null or an item of another
		// type, no branch runs and null is returned.
		RomAbstractDataItem romAbstractDataItem = RomUtil.getRomDataItem(geoDataItemIdentifier, romDataDefinition);
		
		// The checks keep RomGeoDataItem ahead of RomDataItem. If one type extends the other,
		// reordering them would change which coordinate space is read.
		if(romAbstractDataItem instanceof RomGeoDataItem)
		{
			RomGeoDataItem romGeoDataItem = (RomGeoDataItem)romAbstractDataItem;
			result = romGeoDataItem.getCoordinateSpace();
		}
		else if(romAbstractDataItem instanceof RomDataItem)
		{
			RomDataItem romDataItem = (RomDataItem)romAbstractDataItem;
			RomGeoInfo romGeoInfo = romDataItem.getGeoInfo();
			// Data items without geo info have no coordinate space, so the result stays null.
			if(romGeoInfo != null){  
				result = romGeoInfo.getCoordinateSpace();
			}
		}
		else if(romAbstractDataItem instanceof RomGroupedItem)
		{
			RomGroupedItem romDataItem = (RomGroupedItem)romAbstractDataItem;
			RomGeoInfo romGeoInfo = romDataItem.getGeoInfo();
			if(romGeoInfo != null){  
				result = romGeoInfo.getCoordinateSpace();
			}
		}
		return result;
	}

	/**
	 * Get RomLookupDataItem information for a specific RomGeoDataItem where the geoDataItem is used in a relational GeoLocation.
	 * If the 'lookup' property of the RomLookupDataItem is equal to the name of the GeoDataItem in the argument then it is returned 
	 * in the list of RomLookupDataItems.
	 * @param geoDataItemName
	 * @param axisName
	 * @param romDataDefinition
	 * @return A list of Rom Lookup Data Items for the specified geo data item
	 */
	public static List<RomLookupDataItem> getRomLookupDataItemListAttachedToDataItem(
			String geoDataItemName,String axisName,RomDataDefinition romDataDefinition) {
		// A new list is always returned, never null, so callers can iterate it directly. It is
		// empty when nothing matches or when no lookup items exist.
		List<RomLookupDataItem> matchingRomLookupDataItemList = new ArrayList<RomLookupDataItem>();
		List<RomLookupDataItem> allRomLookupDataItemList = getListOfRomLookupDataItem(romDataDefinition,axisName);
		if(allRomLookupDataItemList!= null){
			for(RomLookupDataItem romLookupDataItem : allRomLookupDataItemList)
			{
				// Null entries are skipped. Matching uses EqualsUtil, so the lookup values are
				// compared by equality and not by reference.
				if(romLookupDataItem != null){
					if(EqualsUtil.areEquals(romLookupDataItem.getLookup(), geoDataItemName)){
						matchingRomLookupDataItemList.add(romLookupDataItem);
					}
				}
			}
		}
		return matchingRomLookupDataItemList;
	}
	
	
	/**
	 * Get the external source for the lookup property from the RomgeoInfo 
	 * @param romLookupDataItem the lookup data item to get external source from
	 * @param romGeoInfo the GeoInfo to get teh right lookup properties from
	 * @param romDataDefinition the data definition which is accessed
	 * @return String which is the external source for the lookup property
	 */
	public static String getRomLookupExternalSource(RomLookupDataItem romLookupDataItem, RomGeoInfo romGeoInfo ,RomDataDefinition romDataDefinition)
	{
		String externalSource = null;
		
		// Returns null when either argument is null, when there is no lookup list, or when no
		// lookup has a matching property.
		if(romLookupDataItem != null && romGeoInfo != null){
			String property= romLookupDataItem .getProperty();
			List<RomLookup> romLookupList = romGeoInfo.getLookupList();
			
			if(romLookupList!=null)
				for(RomLookup romLookup: romLookupList)
				{
					if(romLookup != null){
						if (EqualsUtil.areEquals(property, romLookup.getProperty())) {
							externalSource = romLookup.getExternalSource();
						}
					}	
				}
		}
		return externalSource;
	}
	
	
	/**
	 * Get the external source for the lookup property from the RomGeoDataItem 
	 * @param romLookupDataItem the lookup data item to get external source from
	 * @param romGeoDataItem the RomGeoDataItem to get teh right lookup properties from
	 * @param romDataDefinition the data definition which is accessed
	 * @return String which is the external source for the lookup property
	 */
	public static String getRomLookupExternalSource(RomLookupDataItem romLookupDataItem, RomGeoDataItem romGeoDataItem ,RomDataDefinition romDataDefinition)
	{
		String externalSource = null;
		
		if(romLookupDataItem != null && romGeoDataItem != null){
		
			
			String property= romLookupDataItem .getProperty();
			List<RomLookup> romLookupList = romGeoDataItem.getLookupList();
			
			// Same rule as the RomGeoInfo overload: null is returned when nothing matches, and the
			// last matching lookup's source is used.
			if(romLookupList!=null)
				for(RomLookup romLookup: romLookupList)
				{
					if(romLookup != null){
						
						if (EqualsUtil.areEquals(property, romLookup.getProperty())) {
							
							externalSource = romLookup.getExternalSource();
						}
					}	
				}
		}
		return externalSource;
	}
	
	

	/**
	 * This helper method will construct a GeoExternalDefinition object for the RomGeoInfo object specified.
	 * Note: If the RomGeoInfo contains GeoType as something other "external" or it null, will return null.
	 * This is because the class GeoExternalDefinition is only used for external geo series. 
	 * @param romGeoInfo The RomGeoInfo object that we want to construct a GeoExternalDefinition for
	 * @param baseDataDefinitionLookupName The Name of the Lookup e.g. the Name of the RomResultItem contained inside the ArgumentDefinition/ResultDefinition
	 * @param nameOfGeoLocationIdentifier The Name of the GeoLocationIdentifier, using the GeoLocationDataIdentifier property of the Geo series.
	 * @param axisDefinition The axis whose lookup data items are used
	 * @param romDataDefinition The ROMDataDefinition for which the RomGeoInfo is part 
	 * @return the GeoExternalDefinition, or null
	 */
	public static GeoExternalDefinition constructGeoExternalDefinitionForRomGeoInfo(RomGeoInfo romGeoInfo,
																					String baseDataDefinitionLookupName,
										                                            String nameOfGeoLocationIdentifier,
										                                            String axisDefinition,
										                                            RomDataDefinition romDataDefinition)
	{	
		GeoExternalDefinition geoExternalDefinition = null;
		
		// A definition is built only for the "external" geo type. Any other type, a null type, or
		// a null info gives null.
		if (romGeoInfo != null && EqualsUtil.areEquals(romGeoInfo.getGeoType(), "external")) {
			
			// Get CoordinateSpace
			geoExternalDefinition = new GeoExternalDefinition();
			geoExternalDefinition.setCoordinateSpace(romGeoInfo.getCoordinateSpace());
		    geoExternalDefinition.setGeoLocationDataIdentifer(nameOfGeoLocationIdentifier);
			
		    if (romGeoInfo.getAssociatedColumns() != null) {

				List<RomAssociatedColumn> associatedColumns = romGeoInfo.getAssociatedColumns().getAssociatedColumnList();
				
				// Associated columns take the lookup name passed in as their owner, not the geo
				// info's item name.
				for (RomAssociatedColumn romAssociatedColumn : romGeoInfo.getAssociatedColumns().getAssociatedColumnList()) {
					
					AssociatedColumnInfo associatedColumnInfo = new AssociatedColumnInfo(	romAssociatedColumn.getName(),
																							romAssociatedColumn.getReference(),
																							baseDataDefinitionLookupName,
																							romAssociatedColumn.getRegionType());	
					
					geoExternalDefinition.addAssociatedColumnInfo(associatedColumnInfo);

				}

			}
			
			if (romGeoInfo.getAssociatedRegions() != null) {
					List<RomAssociatedRegion> associatedRegions = romGeoInfo.getAssociatedRegions().getAssociatedRegionList();
					// Associated regions are keyed by the same lookup name as the columns, so both
					// can be joined to the same item.
					for (RomAssociatedRegion AssociatedRegionName: romGeoInfo.getAssociatedRegions().getAssociatedRegionList()) {
						
						AssociatedRegionInfo associatedRegionInfo = new AssociatedRegionInfo(	AssociatedRegionName.getName(),
																								AssociatedRegionName.getRegionTypeLabel(),
																								AssociatedRegionName.getRegionId(),
																								AssociatedRegionName.getRegionType(),
																								AssociatedRegionName.getRegionDisplay(),
																                                baseDataDefinitionLookupName);
						
						geoExternalDefinition.addAssociatedRegionInfo(associatedRegionInfo);
					}
					
				}
		    
		    // Lookup items are chosen by matching their lookup property to
		    // baseDataDefinitionLookupName, and only on the given axis.
		    List<RomLookupDataItem> romLookupDataItemList = getRomLookupDataItemListAttachedToDataItem(baseDataDefinitionLookupName,axisDefinition,romDataDefinition);
			
			// The branches below cover latitude, longitude, mapId and polygonId. Every match
			// overwrites the external source, so the last matching lookup item in list order
			// decides the stored source. Lookup items with any other property are ignored.
			for (RomLookupDataItem romLookupDataItem : romLookupDataItemList) {
				
				String property = romLookupDataItem.getProperty();
				
				// Set the relavent property
				if (EqualsUtil.areEquals(property, "latitude")) {
					String latitudeIdentifer = romLookupDataItem.getName();
					String externalSource = getRomLookupExternalSource(romLookupDataItem, romGeoInfo, romDataDefinition);
					geoExternalDefinition.setExternalSource(externalSource);
					geoExternalDefinition.setLatitudeIdentifer(latitudeIdentifer);
					
				} else if (EqualsUtil.areEquals(property, "longitude")) {
					String longitudeIdentifer = romLookupDataItem.getName();
					String externalSource = getRomLookupExternalSource(romLookupDataItem, romGeoInfo, romDataDefinition);
					geoExternalDefinition.setExternalSource(externalSource);
					geoExternalDefinition.setLongitudeIdentifier(longitudeIdentifer);
					
				} else if (EqualsUtil.areEquals(property, "mapId")) {

					String mapIdentifier = romLookupDataItem.getName();
					String externalSource = getRomLookupExternalSource(romLookupDataItem, romGeoInfo, romDataDefinition);
					geoExternalDefinition.setExternalSource(externalSource);
					geoExternalDefinition.setMapIdentifier(mapIdentifier);
					
				} else if (EqualsUtil.areEquals(property, "polygonId")) {

					String polygonIdentifier = romLookupDataItem.getName();
					String externalSource = getRomLookupExternalSource(romLookupDataItem, romGeoInfo, romDataDefinition);
					geoExternalDefinition.setExternalSource(externalSource);
					geoExternalDefinition.setPolygonIdentifier(polygonIdentifier);
					
				}
					
				
			}
		
		}
		return geoExternalDefinition;
	}

	
	

	/**
	 * This helper method will construct a GeoExternalDefinition object for the RomGeoDataItem object specified.
	 * Note: If the RomGeoDataItem contains GeoType as something other "external" or it null, will return null.
	 * This is because the class GeoExternalDefinition is only used for external geo series. 
	 * @param romGeoDataItem The RomGeoDataItem object that we want to construct a GeoExternalDefinition for
	 * @param baseDataDefinitionLookupName The Name of the Lookup e.g. the Name of the RomResultItem contained inside the ArgumentDefinition/ResultDefinition
	 * @param nameOfGeoLocationIdentifier The Name of the GeoLocationIdentifier, using the GeoLocationDataIdentifier property of the Geo series.
	 * @param axisDefinition The axis whose lookup data items are used
	 * @param romDataDefinition The ROMDataDefinition for which the RomGeoDataItem is part 
	 * @return GeoExternalDefinition the GeoExternalDefinition
	 */
	public static GeoExternalDefinition constructGeoExternalDefinitionForRomGeoDataItem(RomGeoDataItem romGeoDataItem,
			String baseDataDefinitionLookupName,
			String nameOfGeoLocationIdentifier,
			String axisDefinition,
			RomDataDefinition romDataDefinition)
	{	
		GeoExternalDefinition geoExternalDefinition = null;
		
		// Only the "external" geo type is handled. Otherwise null is returned.
		if (romGeoDataItem != null && EqualsUtil.areEquals(romGeoDataItem.getGeoType(), "external")) {

			geoExternalDefinition = new GeoExternalDefinition();
			
			// Get CoordinateSpace
			geoExternalDefinition.setCoordinateSpace(romGeoDataItem.getCoordinateSpace());
			
			// Set GeoLOcation
			geoExternalDefinition.setGeoLocationDataIdentifer(nameOfGeoLocationIdentifier);

			if (romGeoDataItem.getAssociatedColumns() != null) {

				List<RomAssociatedColumn> associatedColumns = romGeoDataItem.getAssociatedColumns().getAssociatedColumnList();

				// Associated columns and regions are keyed by this item's own name, whereas the
				// RomGeoInfo builder uses the given lookup name.
				for (RomAssociatedColumn associatedColumn : romGeoDataItem.getAssociatedColumns().getAssociatedColumnList()) {

					AssociatedColumnInfo associatedColumnInfo = new AssociatedColumnInfo(associatedColumn.getName(),
							associatedColumn.getReference(),
							romGeoDataItem.getName(), 
							associatedColumn.getRegionType());	

					geoExternalDefinition.addAssociatedColumnInfo(associatedColumnInfo);

				}

			}

			if (romGeoDataItem.getAssociatedRegions() != null) {
				List<RomAssociatedRegion> associatedRegions = romGeoDataItem.getAssociatedRegions().getAssociatedRegionList();
				for (RomAssociatedRegion associatedRegion: romGeoDataItem.getAssociatedRegions().getAssociatedRegionList()) {

					AssociatedRegionInfo associatedRegionInfo = new AssociatedRegionInfo(associatedRegion.getName(),
							associatedRegion.getRegionTypeLabel(),
							associatedRegion.getRegionId(),
							associatedRegion.getRegionType(),
							associatedRegion.getRegionDisplay(),
							romGeoDataItem.getName());

					geoExternalDefinition.addAssociatedRegionInfo(associatedRegionInfo);
				}

			}
		    
		  //Need this for the data item lookup property
			List<RomLookupDataItem> romLookupDataItemList = getRomLookupDataItemListAttachedToDataItem(baseDataDefinitionLookupName,axisDefinition,romDataDefinition);
			
			// When several lookup items match, the last one in list order sets the external
			// source. Items whose property is not one of the four handled values are ignored.
			for (RomLookupDataItem romLookupDataItem : romLookupDataItemList) {
				
				String property = romLookupDataItem.getProperty();
				
				// Set the relavent property
				if (EqualsUtil.areEquals(property, "latitude")) {
					
					String latitudeIdentifer = romLookupDataItem.getName();
					String externalSource = getRomLookupExternalSource(romLookupDataItem, romGeoDataItem, romDataDefinition);
					geoExternalDefinition.setExternalSource(externalSource);
					geoExternalDefinition.setLatitudeIdentifer(latitudeIdentifer);
					
				} else if (EqualsUtil.areEquals(property, "longitude")) {
					
					String longitudeIdentifer = romLookupDataItem.getName();
					String externalSource = getRomLookupExternalSource(romLookupDataItem, romGeoDataItem, romDataDefinition);
					geoExternalDefinition.setExternalSource(externalSource);
					geoExternalDefinition.setLongitudeIdentifier(longitudeIdentifer);
					
				} else if (EqualsUtil.areEquals(property, "mapId")) {

					String mapIdentifier = romLookupDataItem.getName();
					String externalSource = getRomLookupExternalSource(romLookupDataItem, romGeoDataItem, romDataDefinition);
					geoExternalDefinition.setExternalSource(externalSource);
					geoExternalDefinition.setMapIdentifier(mapIdentifier);
					
				} else if (EqualsUtil.areEquals(property, "polygonId")) {

					String polygonIdentifier = romLookupDataItem.getName();
					String externalSource = getRomLookupExternalSource(romLookupDataItem, romGeoDataItem, romDataDefinition);
					geoExternalDefinition.setExternalSource(externalSource);
					geoExternalDefinition.setPolygonIdentifier(polygonIdentifier);

					
				}
					
				
			}
			
			
		}
		
		return geoExternalDefinition;
	}
	
	

	/**
	 * This method returns all the geo definitions for all the data definitions on an axis or argument definition
	 * @param romDataDefinition the data definition from which this object needs to be constructed
	 * @param axisOrArgument the axis type, or "argument" for the argument definition
	 * @param dataErrorHandler the data error handler
	 * @param dataSteps the data steps holding the current drill depths, may be null
	 * @param proceduralQueryDefinition the procedural query giving the auto expand depth, if any
	 * @return List<GeoExternalDefinition> This is a list of 0..N GeoExternalDefiinitions on the axis
	 */
	public static List<GeoExternalDefinition> getGeoExternalDefinitionLookupDataItemsOnAxisOrArgument(
			RomDataDefinition romDataDefinition,
			String axisOrArgument,
			DataErrorHandlerInterface dataErrorHandler,
			DataSteps dataSteps,
			ProceduralQueryDefinitionInterface proceduralQueryDefinition)
	{
		//This will store all the business items on the axis
		List<RomBusinessItem> businessItemList = new ArrayList<RomBusinessItem>();

		//This will return all the GeoExternalDefinitions on the axis
		List<GeoExternalDefinition> geoExternalDefinitionList = new ArrayList<GeoExternalDefinition>();

		//Get all the RomAxis on the data definition
		List<RomAxis> romAxisList = RomUtil.getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);

		// When there are no axes, the list stays empty unless argument items are added below.
		if(romAxisList != null)
		{
			for(RomAxis romAxis : romAxisList)
			{
				// Axes are matched on their type string, so every axis of the requested type adds
				// its items. An axis whose item list is null adds nothing.
				if(EqualsUtil.areEquals(axisOrArgument, romAxis.getType()))
				{
					List<RomBusinessItem> axisBusinessItemList = romAxis.getBusinessItemList();

					if(axisBusinessItemList != null)
					{
						//add all the business items on this axis
						businessItemList.addAll(axisBusinessItemList);
					}
				}
			}
		}
		
		// For the argument definition, items referenced by the argument or result definition are
		// added as well as the axis items. Identifiers that do not resolve to a business item are
		// skipped.
		if (EqualsUtil.areEquals(axisOrArgument, "argument")) {
			List<String> referencedItemList = RomUtil.getArgumentOrResultDefinitionReferencedDataItems(romDataDefinition);
			for (String dataItemIdentifier : referencedItemList) {
				RomBusinessItem businessItem = RomUtil.getRomBusinessItem(dataItemIdentifier, romDataDefinition);
				if (businessItem != null)
					businessItemList.add(businessItem);
			}
		}
		
		if(businessItemList != null)
		{
			for(RomBusinessItem romBusinessItem : businessItemList)
			{
				// Multidimensional items are resolved through their hierarchy, one level per pass.
				// Relational items are resolved through their base object and attach at a single
				// fixed level.
				if(romBusinessItem instanceof RomMultidimensionalDataItem)
				{
					RomMultidimensionalDataItem romMultidimensionalDataItem = (RomMultidimensionalDataItem)romBusinessItem;
					String dataDefinitionHierarchyToAttachToIdentifier = romMultidimensionalDataItem.getName();
					
					RomBusinessItem baseObject = ((RomMultidimensionalDataItem) romBusinessItem).getBaseObject();
										
					// Only hierarchy base objects are handled here. Any other base object on a
					// multidimensional item adds no definition.
					if(baseObject instanceof RomHierarchy)
					{
						//Get the lookup name incase we may need it
						RomHierarchy romHierarchy = (RomHierarchy)baseObject;

						// Only a positive depth from the navigation query is taken, so a zero or
						// negative value leaves a single pass over the current level.
						int autoExpandLevelDepth = 0;

						// get the autoExpandDepth from the procedural query if appropriate
						if (proceduralQueryDefinition instanceof ProceduralQueryNavigationInterface) {
							ProceduralQueryNavigationInterface proceduralQueryNavigation = (ProceduralQueryNavigationInterface) proceduralQueryDefinition;

							if (proceduralQueryNavigation.autoExpandHierarchyDepth() > 0) {
								autoExpandLevelDepth = proceduralQueryNavigation.autoExpandHierarchyDepth();
							}

						} 

						// The loop runs autoExpandLevelDepth + 1 times, so with no navigation
						// query, or a depth of zero or less, only the current drill level is read.
						// With a depth of 2 it reads levels drillDepth, drillDepth+1 and
						// drillDepth+2.
						for (int autoExpandLevel=0; autoExpandLevel<=autoExpandLevelDepth; autoExpandLevel++)
						{
							// gets the current drill step for the dataItemIdentifier
							int drillDepth = 0; 
							if (dataSteps != null) {
								// The drill depth is read again on every pass. Without data steps
								// the hierarchy is treated as undrilled, which means depth 0.
								drillDepth = dataSteps.getDrillDepth(romMultidimensionalDataItem.getName());
							}

							// Each auto expand pass looks one level below the level reached by
							// drilling. For example, a drill depth of 1 on pass 2 reads hierarchy
							// level 3.
							drillDepth = drillDepth + autoExpandLevel;  // add the current auto expand level for this interation

							// The attach level is one more than the zero-based level index. For
							// example, level index 3 attaches at level 4, which matches the
							// relational branch attaching at level 1.
							int attachLevel = drillDepth+1;		

							//Get the levelDataItemReference for this level
							String geoDataItemReference = RomUtil.getLevelDataItemReference(romHierarchy, drillDepth);
							
							
							//Get the RomAbstractDataItem that has been referenced by this level
							RomAbstractDataItem romAbstractDataItem = RomUtil.getRomDataItem(geoDataItemReference, romDataDefinition);

							// Which builder is used depends on the referenced item. A geo data
							// item carries its own geo properties, while data, grouped and
							// calculated items hold them in a RomGeoInfo. The instanceof checks
							// also skip items with no geo info, because instanceof is false for
							// null.
							if(romAbstractDataItem instanceof RomGeoDataItem)
							{
								RomGeoDataItem romGeoDataItem = (RomGeoDataItem)romAbstractDataItem;
								
								GeoExternalDefinition geoExternalDefinition = constructGeoExternalDefinitionForRomGeoDataItem(romGeoDataItem, romHierarchy.getName(), romAbstractDataItem.getName(), axisOrArgument, romDataDefinition, dataDefinitionHierarchyToAttachToIdentifier,attachLevel);

								geoExternalDefinitionList.add(geoExternalDefinition);
							}
							else if(romAbstractDataItem instanceof RomDataItem)
							{
								//Get the RomGeoInfo
								RomDataItem romDataItem = (RomDataItem)romAbstractDataItem;

								if(romDataItem.getGeoInfo() instanceof RomGeoInfo) {

									String abstractDataItemName = romAbstractDataItem.getName();

									GeoExternalDefinition geoExternalDefinition = constructGeoExternalDefinitionForRomGeoInfo(romDataItem.getGeoInfo(), romHierarchy.getName(), abstractDataItemName, axisOrArgument, romDataDefinition, dataDefinitionHierarchyToAttachToIdentifier, attachLevel);			

									//Append into the main list
									geoExternalDefinitionList.add(geoExternalDefinition);
								}

							}
							else if(romAbstractDataItem instanceof RomGroupedItem)
							{
								//Get the RomGeoInfo
								RomGroupedItem romGroupedItem = (RomGroupedItem)romAbstractDataItem;

								if(romGroupedItem.getGeoInfo() instanceof RomGeoInfo) {

									String abstractDataItemName = romAbstractDataItem.getName();

									GeoExternalDefinition geoExternalDefinition = constructGeoExternalDefinitionForRomGeoInfo(romGroupedItem.getGeoInfo(), romHierarchy.getName(), abstractDataItemName, axisOrArgument, romDataDefinition, dataDefinitionHierarchyToAttachToIdentifier, attachLevel);			

									//Append into the main list
									geoExternalDefinitionList.add(geoExternalDefinition);

								}	
			
							} else if (romAbstractDataItem instanceof RomCalculatedItem) {
								//Get the RomGeoInfo
								RomCalculatedItem romCalculatedItem = (RomCalculatedItem)romAbstractDataItem;

								if(romCalculatedItem.getGeoInfo() instanceof RomGeoInfo) {

									String abstractDataItemName = romAbstractDataItem.getName();

									GeoExternalDefinition geoExternalDefinition = constructGeoExternalDefinitionForRomGeoInfo(romCalculatedItem.getGeoInfo(), romHierarchy.getName(), abstractDataItemName, axisOrArgument, romDataDefinition, dataDefinitionHierarchyToAttachToIdentifier, attachLevel);			

									//Append into the main list
									geoExternalDefinitionList.add(geoExternalDefinition);
								}	
							}
						}
					}
				}
				if(romBusinessItem instanceof RomRelationalDataItem)
				{ 
					// A relational item has no levels to drill into, so it always attaches at the
					// first level.
					int attachLevel = 1;  // this is the first level available
					
					RomRelationalDataItem romRelationalDataItem = (RomRelationalDataItem)romBusinessItem;

					//the Name of the RomRelationalDataItem - this is needed because we store it in the GeoExternalDefinition and need to know who to attach to
					String dataDefinitionHierarchyToAttachToIdentifier = romRelationalDataItem.getName();
					
					RomBusinessItem baseObject = RomUtil.getBaseObject(romRelationalDataItem, romDataDefinition);

					// A geo data item passes its own name as the lookup name. Data and grouped
					// items pass the source item name as the lookup name and the relational item
					// name as the geo location identifier.
					if(baseObject instanceof RomGeoDataItem)
					{
					
						GeoExternalDefinition geoExternalDefinition = constructGeoExternalDefinitionForRomGeoDataItem((RomGeoDataItem)baseObject, ((RomGeoDataItem)baseObject).getName(), romRelationalDataItem.getName(), axisOrArgument, romDataDefinition, dataDefinitionHierarchyToAttachToIdentifier,attachLevel);			
						
						//Append into the main list
						geoExternalDefinitionList.add(geoExternalDefinition);
						
					}
					else if(baseObject instanceof RomDataItem)
					{
						//Get the RomGeoInfo
						RomDataItem romDataItem = (RomDataItem)baseObject;
						
						if(romDataItem.getGeoInfo() instanceof RomGeoInfo) {
							
							String dataSourceItemName = romDataItem.getName();
							String dataDefinitionName = romRelationalDataItem.getName();

							GeoExternalDefinition geoExternalDefinition = constructGeoExternalDefinitionForRomGeoInfo(romDataItem.getGeoInfo(), dataSourceItemName, dataDefinitionName, axisOrArgument, romDataDefinition, dataDefinitionHierarchyToAttachToIdentifier,attachLevel);			

							//Append into the main list
							geoExternalDefinitionList.add(geoExternalDefinition);
						}
						
					}
					else if(baseObject instanceof RomGroupedItem)
					{
					
						//Get the RomGeoInfo
						RomGroupedItem romGroupedItem = (RomGroupedItem)baseObject;
						
						if(romGroupedItem.getGeoInfo() instanceof RomGeoInfo) {

							String dataSourceItemName = romGroupedItem.getName();
							String dataDefinitionName = romRelationalDataItem.getName();

							GeoExternalDefinition geoExternalDefinition = constructGeoExternalDefinitionForRomGeoInfo(romGroupedItem.getGeoInfo(), dataSourceItemName, dataDefinitionName, axisOrArgument, romDataDefinition, dataDefinitionHierarchyToAttachToIdentifier,attachLevel);			

							//Append into the main list
							geoExternalDefinitionList.add(geoExternalDefinition);

						}	
					}
				}
			}
		}
		// The returned list is never null. It holds one entry per matched item per expanded level,
		// in axis order followed by argument order.
		return geoExternalDefinitionList;
	}

  /** Constructs the object use to decribe external geo information from a romGeoInfo (used by data item, hierarchy or level)
   *
   * @param romGeoInfo - Used by RomDataItem, RomGroupedItem , RomCalculatedItem , to construct AssociatedRegionInfo and AssociatedColumnInfo
   * @param baseDataDefinitionLookupName - Used to construct reference to the datadefinitions referenced by AssociatedRegionInfo and AssociatedColumnInfo
   * @param nameOfGeoLocationIdentifier - Unique identifier for the geographic location used by GeoExternalDefinition
   * @param axisOrArgument - Axis location of the geo data item used by GeoExternalDefinition
   * @param romDataDefinition -Used to determine if latitude or longitiude are at the geo data
   * @param dataDefinitionHierarchyToAttachToIdentifier - Name of the data definition hierarchy that the geo information is attached to
   * @param attachLevel - Attach level of the geo information , 0 is base level or no level
   * @return geoExternalDefinition The object use to decribe external geo information
   */
  public static GeoExternalDefinition constructGeoExternalDefinitionForRomGeoInfo(RomGeoInfo romGeoInfo, String baseDataDefinitionLookupName, String nameOfGeoLocationIdentifier, String axisOrArgument, RomDataDefinition romDataDefinition, String dataDefinitionHierarchyToAttachToIdentifier, int attachLevel) {
    GeoExternalDefinition geoExternalDefinition = null;
    // Only geo info whose geo type is "external" is converted. A null romGeoInfo or any other geo
    // type returns null, so callers must handle a null result.
    if ((romGeoInfo != null) && (EqualsUtil.areEquals(romGeoInfo.getGeoType(), "external"))) {
      geoExternalDefinition = new GeoExternalDefinition();
      // The name encodes the attached hierarchy and level. For hierarchy "H1" at attach level 2 it
      // is "geographicInfo#H1#level2", and for no level it ends in "level0".
      StringBuilder geoName = new StringBuilder();
      geoName.append("geographicInfo");
      geoName.append("#");
      geoName.append(dataDefinitionHierarchyToAttachToIdentifier);
      geoName.append("#");
      geoName.append("level");
      geoName.append(attachLevel);
      geoExternalDefinition.setName(geoName.toString());
      geoExternalDefinition.setCoordinateSpace(romGeoInfo.getCoordinateSpace());
      geoExternalDefinition.setGeoLocationDataIdentifer(nameOfGeoLocationIdentifier);
      geoExternalDefinition.setDataDefinitionHierarchyToAttachToIdentifier(dataDefinitionHierarchyToAttachToIdentifier);
      geoExternalDefinition.setAttachLevel(attachLevel);
      if (romGeoInfo.getAssociatedColumns() != null) {
        romGeoInfo.getAssociatedColumns().getAssociatedColumnList();
        for (RomAssociatedColumn romAssociatedColumn : romGeoInfo.getAssociatedColumns().getAssociatedColumnList()) {
          AssociatedColumnInfo associatedColumnInfo = new AssociatedColumnInfo(romAssociatedColumn.getName(), romAssociatedColumn.getReference(), baseDataDefinitionLookupName, romAssociatedColumn.getRegionType());
          geoExternalDefinition.addAssociatedColumnInfo(associatedColumnInfo);
        }
      }
      if (romGeoInfo.getAssociatedRegions() != null) {
        romGeoInfo.getAssociatedRegions().getAssociatedRegionList();
        for (RomAssociatedRegion romAssociatedRegion : romGeoInfo.getAssociatedRegions().getAssociatedRegionList()) {
          AssociatedRegionInfo associatedRegionInfo = new AssociatedRegionInfo(romAssociatedRegion.getName(), romAssociatedRegion.getRegionTypeLabel(), romAssociatedRegion.getRegionId(), romAssociatedRegion.getRegionType(), romAssociatedRegion.getRegionDisplay(), baseDataDefinitionLookupName);
          geoExternalDefinition.addAssociatedRegionInfo(associatedRegionInfo);
        }
      }

      /*** Latitude and longitude are at the geo data item */
      if (RomUtilProceduralQuery.isProceduralQueryOfType(romDataDefinition, "geographicInfo") || RomUtilProceduralQuery.isProceduralQueryOfType(romDataDefinition, "networkDiagram")) {
        String latitudeIdentifer = baseDataDefinitionLookupName + "#" + "latitude";
        String externalSource = RomUtil.getRomLookupExternalSourceFromProperty("latitude", romGeoInfo);
        geoExternalDefinition.setExternalSource(externalSource);
        geoExternalDefinition.setLatitudeIdentifer(latitudeIdentifer);
        String longitudeIdentifer = baseDataDefinitionLookupName + "#" + "longitude";
        // This reuses and overwrites the latitude external source, so only the longitude source
        // remains on the definition.
        externalSource = RomUtil.getRomLookupExternalSourceFromProperty("longitude", romGeoInfo);
        geoExternalDefinition.setExternalSource(externalSource);
        geoExternalDefinition.setLongitudeIdentifier(longitudeIdentifer);
      }

      /*** Latitude and longitude are part of the base object */
      List<RomLookupDataItem> romLookupDataItemList = RomUtil.getRomLookupDataItemListAttachedToDataItem(baseDataDefinitionLookupName, axisOrArgument, romDataDefinition);
      // Each recognised property overwrites the single external source, so the last recognised
      // lookup item in list order decides it. Properties other than latitude, longitude, mapId and
      // polygonId are ignored, and an empty list leaves the earlier values unchanged.
      for (RomLookupDataItem romLookupDataItem : romLookupDataItemList) {
        String property = romLookupDataItem.getProperty();
        if (EqualsUtil.areEquals(property, "latitude")) {
          String latitudeIdentifer = romLookupDataItem.getName();
          String externalSource = RomUtil.getRomLookupExternalSource(romLookupDataItem, romGeoInfo, romDataDefinition);
          geoExternalDefinition.setExternalSource(externalSource);
          geoExternalDefinition.setLatitudeIdentifer(latitudeIdentifer);
        }
        else if (EqualsUtil.areEquals(property,"longitude")) {
          String longitudeIdentifer = romLookupDataItem.getName();
          String externalSource = RomUtil.getRomLookupExternalSource(romLookupDataItem, romGeoInfo, romDataDefinition);
          geoExternalDefinition.setExternalSource(externalSource);
          geoExternalDefinition.setLongitudeIdentifier(longitudeIdentifer);
        }
        else if (EqualsUtil.areEquals(property,"mapId")) {
          String mapIdentifier = romLookupDataItem.getName();
          String externalSource = RomUtil.getRomLookupExternalSource(romLookupDataItem, romGeoInfo, romDataDefinition);
          geoExternalDefinition.setExternalSource(externalSource);
          geoExternalDefinition.setMapIdentifier(mapIdentifier);
        }
        else if (EqualsUtil.areEquals(property,"polygonId")) {
          String polygonIdentifier = romLookupDataItem.getName();
          String externalSource = RomUtil.getRomLookupExternalSource(romLookupDataItem, romGeoInfo, romDataDefinition);
          geoExternalDefinition.setExternalSource(externalSource);
          geoExternalDefinition.setPolygonIdentifier(polygonIdentifier);
        }
      }
    }
    return geoExternalDefinition;
  }
    
  /** Constructs the object used to decribe external geo information (from a rom geo data item)
   *
   * @param romGeoDataItem - To construct AssociatedRegionInfo and AssociatedColumnInfo
   * @param baseDataDefinitionLookupName - Name of the data item the lookup data items are attached to
   * @param nameOfGeoLocationIdentifier - Unique identitifier for the geographic location used by GeoExternalDefinition
   * @param axisDefinition - Axis location of the geo data item used by GeoExternalDefinition
   * @param romDataDefinition - Used to find the lookup data items attached to the base data item
   * @param dataDefinitionHierarchyToAttachToIdentifier - Name of the data definition hierarchy that the geo information is attached to
   * @param attachLevel - Attach level of the geo information, 0 is base level or no level
   * @return geoExternalDefinition - The object used to decribe external geo information (from rom)
   */
  public static GeoExternalDefinition constructGeoExternalDefinitionForRomGeoDataItem(RomGeoDataItem romGeoDataItem, String baseDataDefinitionLookupName, String nameOfGeoLocationIdentifier, String axisDefinition, RomDataDefinition romDataDefinition, String dataDefinitionHierarchyToAttachToIdentifier, int attachLevel) {
    // Unlike the geo info variant, no name is set here. The associated column and region infos
    // point to the geo data item's own name rather than to baseDataDefinitionLookupName.
    GeoExternalDefinition geoExternalDefinition = null;
    // A null item or a geo type other than "external" yields null.
    if ((romGeoDataItem != null) && (EqualsUtil.areEquals(romGeoDataItem.getGeoType(), "external"))) {
      geoExternalDefinition = new GeoExternalDefinition();
      geoExternalDefinition.setCoordinateSpace(romGeoDataItem.getCoordinateSpace());
      geoExternalDefinition.setGeoLocationDataIdentifer(nameOfGeoLocationIdentifier);
      geoExternalDefinition.setDataDefinitionHierarchyToAttachToIdentifier(dataDefinitionHierarchyToAttachToIdentifier);
      geoExternalDefinition.setAttachLevel(attachLevel);
      if (romGeoDataItem.getAssociatedColumns() != null) {
        romGeoDataItem.getAssociatedColumns().getAssociatedColumnList();
        for (RomAssociatedColumn romAssociatedColumn : romGeoDataItem.getAssociatedColumns().getAssociatedColumnList()) {
          // The third argument is the geo data item's name, so these columns are looked up against
          // the geo item itself.
          AssociatedColumnInfo associatedColumnInfo = new AssociatedColumnInfo(romAssociatedColumn.getName(), romAssociatedColumn.getReference(), romGeoDataItem.getName(), romAssociatedColumn.getRegionType());
          geoExternalDefinition.addAssociatedColumnInfo(associatedColumnInfo);
        }
      }
      if (romGeoDataItem.getAssociatedRegions() != null) {
        romGeoDataItem.getAssociatedRegions().getAssociatedRegionList();
        for (RomAssociatedRegion romAssociatedRegion : romGeoDataItem.getAssociatedRegions().getAssociatedRegionList()) {
          AssociatedRegionInfo associatedRegionInfo = new AssociatedRegionInfo(romAssociatedRegion.getName(), romAssociatedRegion.getRegionTypeLabel(), romAssociatedRegion.getRegionId(), romAssociatedRegion.getRegionType(), romAssociatedRegion.getRegionDisplay(), romGeoDataItem.getName());
          geoExternalDefinition.addAssociatedRegionInfo(associatedRegionInfo);
        }
      }
      // The lookup items are still searched under baseDataDefinitionLookupName and the axis, which
      // may name a different item than the geo data item.
      List<RomLookupDataItem> romLookupDataItemList = RomUtil.getRomLookupDataItemListAttachedToDataItem(baseDataDefinitionLookupName, axisDefinition, romDataDefinition);
      // As in the geo info variant, every recognised property overwrites the shared external
      // source, so the last recognised item wins. Unrecognised properties are skipped.
      for (RomLookupDataItem romLookupDataItem : romLookupDataItemList) {
        String property = romLookupDataItem.getProperty();
        if (EqualsUtil.areEquals(property, "latitude")) {
          String latitudeIdentifer = romLookupDataItem.getName();
          String externalSource = RomUtil.getRomLookupExternalSource(romLookupDataItem, romGeoDataItem, romDataDefinition);
          geoExternalDefinition.setExternalSource(externalSource);
          geoExternalDefinition.setLatitudeIdentifer(latitudeIdentifer);
        }
        else if (EqualsUtil.areEquals(property,"longitude")) {
          String longitudeIdentifer = romLookupDataItem.getName();
          String externalSource = RomUtil.getRomLookupExternalSource(romLookupDataItem, romGeoDataItem, romDataDefinition);
          geoExternalDefinition.setExternalSource(externalSource);
          geoExternalDefinition.setLongitudeIdentifier(longitudeIdentifer);
        }
        else if (EqualsUtil.areEquals(property,"mapId")) {
          String mapIdentifier = romLookupDataItem.getName();
          String externalSource = RomUtil.getRomLookupExternalSource(romLookupDataItem, romGeoDataItem, romDataDefinition);
          geoExternalDefinition.setExternalSource(externalSource);
          geoExternalDefinition.setMapIdentifier(mapIdentifier);
        }
        else if (EqualsUtil.areEquals(property,"polygonId")) {
          String polygonIdentifier = romLookupDataItem.getName();
          String externalSource = RomUtil.getRomLookupExternalSource(romLookupDataItem, romGeoDataItem, romDataDefinition);
          geoExternalDefinition.setExternalSource(externalSource);
          geoExternalDefinition.setPolygonIdentifier(polygonIdentifier);
        }
      }
    }
    return geoExternalDefinition;
  }

  /** Finds a business item by identifier, trying relational, multidimensional, data item,
   * hierarchy and grouped item in that order
   *
   * @param dataItemIdentifier - Identifier of the business item
   * @param romDataDefinition - Rom data definition to search
   * @return the business item found, or null
   */
  private static RomBusinessItem getRomBusinessItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
    // The search order matters when two kinds share an identifier. The first match in the order
    // relational, multidimensional, data item, hierarchy, grouped item is returned.
    RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
    if (romRelationalDataItem != null) {
      return romRelationalDataItem;
    }
    RomMultidimensionalDataItem romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
    if (romMultidimensionalDataItem != null) {
      return romMultidimensionalDataItem;
    }
    RomAbstractDataItem romDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
    if (romDataItem != null) {
      return romDataItem;
    }
    RomHierarchy romHierarchy = RomUtil.getRomHierarchy(dataItemIdentifier, romDataDefinition);
    if (romHierarchy != null) {
      return romHierarchy;
    }
    RomGroupedItem romGroupedItem = RomUtilGroup.getRomGroupedItem(dataItemIdentifier, romDataDefinition);
    if (romGroupedItem != null) {
      return romGroupedItem;
    }
    // Null means no kind of business item matched the identifier.
    return null;
  }

  /** Obtains a geo external definition for a lookup item on an axis
   *
   * @param romDataDefinition - Rom data definition of the request
   * @param axisDefinition - One of the valid axis definition from RomAxis
   * @param dataErrorHandler - Exception handler, can be null
   * @param dataSteps - Data steps for multidimensional query , use when a data item is attached to a hierarchy
   * @return geoExternalDefinition - External geo definition of the last geo item found on the axis, or null
   */
  public static GeoExternalDefinition getGeoExternalDefinitionLookupDataItemsOnAxis(RomDataDefinition romDataDefinition,String axisDefinition,DataErrorHandlerInterface dataErrorHandler, DataSteps dataSteps) {
    // The result stays null unless some item on the requested axis resolves to external geo
    // information.
    GeoExternalDefinition geoExternalDefinition = null;
    List<RomAxis> romAxisList = RomUtil.getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
    if (romAxisList != null) {
      // Every axis whose type equals axisDefinition is scanned, and each qualifying item reassigns
      // the result. The last qualifying item across all such axes is returned. Items that yield
      // nothing leave the previous result in place.
      for (RomAxis romAxis : romAxisList) {
        if (EqualsUtil.areEquals(axisDefinition, romAxis.getType())) {
          List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
          if (businessItemList != null) {
            for (RomBusinessItem romBusinessItem : businessItemList) {
              /*** A multidimensional data item based on a hierarchy */
              if (romBusinessItem instanceof RomMultidimensionalDataItem) {
                RomMultidimensionalDataItem romMultidimensionalDataItem = (RomMultidimensionalDataItem)romBusinessItem;
                RomBusinessItem baseObject = ((RomMultidimensionalDataItem)romBusinessItem).getBaseObject();
                if (baseObject instanceof RomHierarchy) {
                  RomHierarchy romHierarchy = (RomHierarchy) baseObject;
                  // Without data steps the drill depth stays at 0, so the hierarchy's base level
                  // is used.
                  int drillDepth = 0;
                  if (dataSteps != null ) {
                    // The drill depth is keyed by the multidimensional item's name and selects
                    // which level of the hierarchy supplies the geo data item.
                    drillDepth = dataSteps.getDrillDepth(romMultidimensionalDataItem.getName());
                  }
                  String geoDataItemReference = RomUtil.getLevelDataItemReference(romHierarchy,drillDepth);
                  // The level reference is resolved only as a data item. A reference that resolves
                  // to nothing matches none of the branches below and changes nothing.
                  RomAbstractDataItem romAbstractDataItem = RomUtil.getRomDataItem(geoDataItemReference, romDataDefinition);
                  if (romAbstractDataItem instanceof RomGeoDataItem) {
                    RomGeoDataItem romGeoDataItem = (RomGeoDataItem)romAbstractDataItem;
                    // The hierarchy name is passed as the base lookup name, so lookup items
                    // attached to the hierarchy are found for this level.
                    geoExternalDefinition = RomUtil.constructGeoExternalDefinitionForRomGeoDataItem(romGeoDataItem,romHierarchy.getName(),romAbstractDataItem.getName(),axisDefinition,romDataDefinition);
                  }
                  else if (romAbstractDataItem instanceof RomDataItem) {
                    RomDataItem romDataItem = (RomDataItem)romAbstractDataItem;
                    // The instanceof test also rejects a null geo info.
                    if (romDataItem.getGeoInfo() instanceof RomGeoInfo) {
                      String abstractDataItemName = romAbstractDataItem.getName();
                      // The hierarchy name is again the lookup base, and the level item's name
                      // identifies the geo location.
                      geoExternalDefinition = RomUtil.constructGeoExternalDefinitionForRomGeoInfo(romDataItem.getGeoInfo(),romHierarchy.getName(),abstractDataItemName,axisDefinition,romDataDefinition);
                    }
                  }
                  else if (romAbstractDataItem instanceof RomGroupedItem) {
                    RomGroupedItem romGroupedItem = (RomGroupedItem)romAbstractDataItem;
                    if (romGroupedItem.getGeoInfo() instanceof RomGeoInfo) {
                      String abstractDataItemName = romAbstractDataItem.getName();
                      geoExternalDefinition = RomUtil.constructGeoExternalDefinitionForRomGeoInfo(romGroupedItem.getGeoInfo(),romHierarchy.getName(),abstractDataItemName,axisDefinition,romDataDefinition);
                    }
                  }
                  else if (romAbstractDataItem instanceof RomCalculatedItem) {
                    RomCalculatedItem romCalculatedItem = (RomCalculatedItem)romAbstractDataItem;
                    if (romCalculatedItem.getGeoInfo() instanceof RomGeoInfo) {
                      String abstractDataItemName = romAbstractDataItem.getName();
                      geoExternalDefinition = RomUtil.constructGeoExternalDefinitionForRomGeoInfo(romCalculatedItem.getGeoInfo(),romHierarchy.getName(),abstractDataItemName,axisDefinition,romDataDefinition);
                    }
                  }
                }
              }
              // This is a separate test rather than an else branch. Its block runs only for
              // relational items, so the two blocks act on different item kinds.
              if (romBusinessItem instanceof RomRelationalDataItem) {
                /*** A data item attached to a base object */
                RomRelationalDataItem romRelationalDataItem = (RomRelationalDataItem)romBusinessItem;
                // The geo information comes from the item's base object, not from the relational
                // item itself.
                RomBusinessItem baseObject = RomUtil.getBaseObject(romRelationalDataItem, romDataDefinition);
                if (baseObject instanceof RomGeoDataItem) {
                  // Here the geo data item's own name serves as the lookup base, and the
                  // relational item's name identifies the geo location.
                  geoExternalDefinition = RomUtil.constructGeoExternalDefinitionForRomGeoDataItem((RomGeoDataItem)baseObject,((RomGeoDataItem)baseObject).getName(),romRelationalDataItem.getName(),axisDefinition,romDataDefinition);
                }
                else if (baseObject instanceof RomDataItem) {
                  RomDataItem romDataItem = (RomDataItem)baseObject;
                  if (romDataItem.getGeoInfo() instanceof RomGeoInfo) {
                    String dataSourceItemName = romDataItem.getName();
                    String dataDefinitionName =  romRelationalDataItem.getName();
                    // The base data item's name is the lookup base, so lookup items attached to
                    // the base item are found. The relational item's name identifies the geo
                    // location.
                    geoExternalDefinition = RomUtil.constructGeoExternalDefinitionForRomGeoInfo(romDataItem.getGeoInfo(),dataSourceItemName,dataDefinitionName,axisDefinition,romDataDefinition);
                  }
                }
                else if (baseObject instanceof RomGroupedItem) {
                  RomGroupedItem romGroupedItem = (RomGroupedItem)baseObject;
                  if (romGroupedItem.getGeoInfo() instanceof RomGeoInfo) {
                    String dataSourceItemName = romGroupedItem.getName();
                    String dataDefinitionName =  romRelationalDataItem.getName();
                    geoExternalDefinition = RomUtil.constructGeoExternalDefinitionForRomGeoInfo(romGroupedItem.getGeoInfo(),dataSourceItemName,dataDefinitionName,axisDefinition,romDataDefinition);
                  }
                }
              }
            }
          }
        }
      }
    }
    return geoExternalDefinition;
  }

  /** Returns all lookup data item defined on a given axis
   *
   * @param romDataDefinition - Rom data definition of the request
   * @param axisDefinition - One of the valid axis definition from RomAxis
   * @return romLookupDataItemList - List of lookup data item
   */
  public static List<RomLookupDataItem> getListOfRomLookupDataItem(RomDataDefinition romDataDefinition,String axisDefinition) {
    // The list is never null. It is empty when the data definition has no axes, no axis has the
    // requested type, or no lookup items are present.
    List<RomLookupDataItem> romLookupDataItemList = new ArrayList<RomLookupDataItem>();
    List<RomAxis> romAxisList = RomUtil.getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
    if (romAxisList != null) {
      for (RomAxis romAxis : romAxisList) {
        // More than one axis can have the requested type, and lookup items from all of them are
        // collected in axis order.
        if (EqualsUtil.areEquals(axisDefinition, romAxis.getType())) {
          List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
          if (businessItemList != null) {
            for (RomBusinessItem romBusinessItem : businessItemList) {
              if ((romBusinessItem != null) && (romBusinessItem instanceof RomLookupDataItem)) {
                romLookupDataItemList.add((RomLookupDataItem)romBusinessItem);
              }
            }
          }
        }
      }
    }
    return romLookupDataItemList;
  }

  /** Returns the relational and multidimensional query data items that include associated columns.
   * When the data definition has a parent data definition, the result for the parent is returned instead.
   * 
   * @param romDataDefinition - Rom data definition of a dataRequest
   * @return List of query data items that include associated columns
   */
  public static List<RomQueryDataItem> getListOfRomQueryDataItemAreAssociated(RomDataDefinition romDataDefinition) {
    // The list is never null, and it is empty for a null data definition.
    List<RomQueryDataItem> romQueryDataItemList = new ArrayList<RomQueryDataItem>();
    if (romDataDefinition != null) {
      RomBusinessItems businessItems = romDataDefinition.getBusinessItems();
      if (businessItems != null) {
        List<RomBusinessItemsContentInterface> romBusinessItemList = businessItems.getBusinessItemsContentList();
        if (romBusinessItemList != null) {
          for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
            // Only relational and multidimensional query items can qualify. Each must also have
            // includeAssociatedColumns set.
            if (romBusinessItem instanceof RomRelationalDataItem) {
              if (((RomRelationalDataItem)romBusinessItem).isIncludeAssociatedColumns()) {
                romQueryDataItemList.add((RomRelationalDataItem)romBusinessItem);
              }
            }
            else if (romBusinessItem instanceof RomMultidimensionalDataItem) {
              if (((RomMultidimensionalDataItem)romBusinessItem).isIncludeAssociatedColumns()) {
                romQueryDataItemList.add((RomMultidimensionalDataItem)romBusinessItem);
              }
            }
          }
        }
      }
    }
    // When a parent data definition exists, the list built above is discarded and the parent's
    // result is returned. The recursion continues up to the first definition without a
    // RomDataDefinition parent, so only that top definition's items are ever returned.
    if (romDataDefinition != null && romDataDefinition.getParent() instanceof RomDataDefinition) {
      return getListOfRomQueryDataItemAreAssociated((RomDataDefinition)romDataDefinition.getParent());
    }
    return romQueryDataItemList;
  }
    
    /*
     * Returns the data item on the passed in AxisDefinition that includes associated columns
     * and is based on the passed in business item, or null if there is none.
     */
    
    public static RomQueryDataItem getRomQueryDataItemAreAssociated(RomDataDefinition romDataDefinition, String axisDefinition, String baseBusinessItemName) {

        // Relational and multidimensional queries both supply axes here, so one loop serves both
        // query kinds.
        List<RomAxis> romAxisList = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
        
        if (romAxisList != null) 
            {
            for (RomAxis romAxis : romAxisList) {
                // The axis type must equal axisDefinition exactly; when both are null they count
                // as equal under EqualsUtil, so a null axisDefinition matches axes with no type.
                if (EqualsUtil.areEquals(axisDefinition, romAxis.getType())) {
                    List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
                    if (businessItemList != null) {
                        for (RomBusinessItem romBusinessItem : businessItemList) {
                            if (romBusinessItem != null) {
                                // Only relational and multidimensional items carry the
                                // associated-columns flag and a base; any other business item type
                                // on the axis is passed over.
                                if (romBusinessItem instanceof RomRelationalDataItem) {
                                
                                    if (((RomRelationalDataItem)romBusinessItem).isIncludeAssociatedColumns()) {
                                        
                                        if (EqualsUtil.areEquals(((RomRelationalDataItem)romBusinessItem).getBase(),  baseBusinessItemName)) {
                                            // The first match in axis order wins, so if two items
                                            // share the same base, the later one is never
                                            // returned.
                                            return (RomRelationalDataItem)romBusinessItem;
                                        }
                                    }
                                } else if (romBusinessItem instanceof RomMultidimensionalDataItem) {
                                    if (((RomMultidimensionalDataItem)romBusinessItem).isIncludeAssociatedColumns()) {
                                        
                                        if (EqualsUtil.areEquals(((RomMultidimensionalDataItem)romBusinessItem).getBase(),  baseBusinessItemName)) {
                                            return (RomMultidimensionalDataItem)romBusinessItem;
                                        }
                                    }                                
                                }
                            }
                        }
                    }    
                } 
            }
        }   
        
        // Reached when there is no axis of that type, no item with associated columns, or no item
        // whose base matches.
        return null;
    }
    
    /**
     * Builds one IdentifierTriple per geo source found for each lookup item on the named axis: the
     * lookup item's name, the identifier taken from the geo source for the lookup property, and
     * the geo item's name. One lookup can add two triples when it yields both geo info and a geo
     * data item. The dataErrorHandler parameter is not read here. dataSteps may be null, and then
     * drill depth stays 0.
     */
    public static List<IdentifierTriple> getListofLookupDataItemsOnAxisWithDataSourceLookups(RomDataDefinition romDataDefinition,  String axisDefinition, DataErrorHandlerInterface dataErrorHandler, DataSteps dataSteps) {
        
        List<IdentifierTriple> dataItemIdentifierList = new ArrayList<IdentifierTriple>();
        
        List<RomAxis> romAxisList = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
        
        if (romAxisList != null) 
            {
            for (RomAxis romAxis : romAxisList) {
                if (EqualsUtil.areEquals(axisDefinition, romAxis.getType())) {
                    List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
                    if (businessItemList != null) {
                        for (RomBusinessItem romBusinessItem : businessItemList) {
                            if (romBusinessItem != null) {
                                // Items whose reference does not resolve to a lookup data item add
                                // nothing.
                                RomLookupDataItem romLookupDataItem=getRomLookupDataItem(romBusinessItem.getReference() ,romDataDefinition);
                                if(romLookupDataItem!=null){                                    
                                    RomBusinessItem romLookupBusinessItem=romLookupDataItem.getLookupObject();
                                    RomGeoDataItem romGeoDataItem=null;
                                    RomGeoInfo romGeoInfo=null;
                                    String geoInfoDataItemName = null;
                                    // With no lookup object attached, the lookup name is resolved
                                    // by hand, first as a data item and then as a hierarchy.
                                    if(romLookupBusinessItem==null){                                        
                                        RomAbstractDataItem romDataItem=getRomDataItem(romLookupDataItem.getLookup(),romDataDefinition);
                                        if(romDataItem instanceof RomGeoDataItem){
                                            romGeoDataItem=(RomGeoDataItem)romDataItem;
                                        }
                                        
                                        // Only when the name matches no data item is it treated as
                                        // a hierarchy, so a data item and a hierarchy with the
                                        // same name resolve to the data item.
                                        if(romDataItem==null){
                                            //Try for Hierarchy
                                            RomHierarchy romHierarchy=getRomHierarchy(romLookupDataItem.getLookup(), romDataDefinition);
                                            String multidimensionalIdentifier = getMultidimensionalDataItemIdentifierReferringToHierarchy(romLookupDataItem.getLookup(), romDataDefinition);
                                            // Drill depth 0 is used when there are no data steps,
                                            // so the level at depth 0 is taken.
                                            int drillDepth = 0;
                                            if (dataSteps != null) {
                                                drillDepth = dataSteps.getDrillDepth(multidimensionalIdentifier);
                                            }
                                            // The hierarchy level at the current drill depth
                                            // provides the geo source. For example, at drill depth
                                            // 2 the reference of the level at that depth is looked
                                            // up, so the triple follows the user's drill position.
                                            String geoDataItemReference = getLevelDataItemReference(romHierarchy, drillDepth);
                                            romDataItem=getRomDataItem(geoDataItemReference,romDataDefinition);
                                            if(romDataItem instanceof RomGeoDataItem){
                                                romGeoDataItem=(RomGeoDataItem)romDataItem;
                                            } else if (romDataItem instanceof RomDataItem) {
                                                romGeoInfo = ((RomDataItem) romDataItem).getGeoInfo();
                                                geoInfoDataItemName = ((RomDataItem) romDataItem).getName();
                                            } else if (romDataItem instanceof RomGroupedItem) {
                                                romGeoInfo = ((RomGroupedItem) romDataItem).getGeoInfo();
                                                geoInfoDataItemName = ((RomGroupedItem) romDataItem).getName();
                                            }
                                        }
                                        
                                    }else if(romLookupBusinessItem instanceof RomHierarchy){                                        
                                        RomHierarchy romHierarchy=(RomHierarchy)romLookupBusinessItem;
                                        String multidimensionalIdentifier = getMultidimensionalDataItemIdentifierReferringToHierarchy(romLookupDataItem.getLookup(), romDataDefinition);
                                        int drillDepth = 0;
                                        if (dataSteps != null) {
                                            drillDepth = dataSteps.getDrillDepth(multidimensionalIdentifier);
                                        }
                                        String geoDataItemReference = getLevelDataItemReference(romHierarchy, drillDepth);
                                        RomAbstractDataItem romDataItem=getRomDataItem(geoDataItemReference,romDataDefinition);
                                        if(romDataItem instanceof RomGeoDataItem){
                                            romGeoDataItem=(RomGeoDataItem)romDataItem;
                                        }else if (romDataItem instanceof RomDataItem) {     
                                            romGeoInfo = ((RomDataItem) romDataItem).getGeoInfo();
                                            geoInfoDataItemName = ((RomDataItem) romDataItem).getName();
                                        } else if (romDataItem instanceof RomGroupedItem) {
                                            romGeoInfo = ((RomGroupedItem) romDataItem).getGeoInfo();
                                            geoInfoDataItemName = ((RomGroupedItem) romDataItem).getName();
                                        }
                                    }else if(romLookupBusinessItem instanceof RomGeoDataItem){
                                        romGeoDataItem=(RomGeoDataItem)romLookupBusinessItem;
                                    }else if (romLookupBusinessItem instanceof RomDataItem) {     
                                        romGeoInfo = ((RomDataItem) romLookupBusinessItem).getGeoInfo();
                                        geoInfoDataItemName = ((RomDataItem) romLookupBusinessItem).getName();
                                    } else if (romLookupBusinessItem instanceof RomGroupedItem) {
                                        romGeoInfo = ((RomGroupedItem) romLookupBusinessItem).getGeoInfo();
                                        geoInfoDataItemName = ((RomGroupedItem) romLookupBusinessItem).getName();
                                    }
                                    
                                    if(romGeoInfo!=null){
                                        String lookupProperty=romLookupDataItem.getProperty();                             
                                        String lookupDataItemIdentifier=getLookupDataItemOffGeoInfo(romGeoInfo,lookupProperty);
                                        if (lookupDataItemIdentifier == null) {
                                            // When the geo source gives no identifier for the
                                            // property, the literal "externalDataItem" fills the
                                            // slot, so the triple is still added.
                                            lookupDataItemIdentifier = "externalDataItem";
                                        }
                                        // The third element is the name of the item that owns the
                                        // geo info, not the lookup target's name.
                                        IdentifierTriple identifierPair = new IdentifierTriple(romLookupDataItem.getName(), lookupDataItemIdentifier, geoInfoDataItemName);                                        
                                        dataItemIdentifierList.add(identifierPair);
                                    }
                                    
                                    if(romGeoDataItem!=null){
                                        String lookupProperty=romLookupDataItem.getProperty();                             
                                        String lookupDataItemIdentifier=getLookupDataItemOffGeoDataItem(romGeoDataItem,lookupProperty);
                                        if (lookupDataItemIdentifier == null) {
                                            lookupDataItemIdentifier = "externalDataItem";
                                        }
                                        IdentifierTriple identifierPair = new IdentifierTriple(romLookupDataItem.getName(), lookupDataItemIdentifier, romGeoDataItem.getName());
                                        dataItemIdentifierList.add(identifierPair);
                                    }
                                    
                                }
                            }
                        }
                    }    
                } 
            }
        }
        
        return dataItemIdentifierList;
    }
    
    /**
     * Returns the names of all data items on the data definition's data source, found by searching
     * upward, that are not categorical. Null entries are skipped. A null definition or no data
     * source gives an empty list.
     */
    public static List<String> getListOfQuantitativeDataItemsOnDataSource(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        List<String> dataItemIdentifierList = new ArrayList<String>();
        
        if (romDataDefinition != null) {
    
            RomDataSource romDataSource = getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
            if (romDataSource != null) {
    
                List<RomAbstractDataItem> romDataItemList = getRomDataItemListForDataSource(romDataSource);
    
                if (romDataItemList != null) {
                    for (RomAbstractDataItem romDataItem : romDataItemList) {
                        if (romDataItem != null) {
                            // Anything not categorical counts as quantitative here, including
                            // items whose usage can't be resolved.
                            if (!isUsageCategorical(romDataItem, romDataDefinition, dataItemResolutionInfo)) {
                                String dataItemName = romDataItem.getName();
                                dataItemIdentifierList.add(dataItemName);
                            }
                        }
                    }
    
                }
            }
        }
        return dataItemIdentifierList;
    }
    
    /**
     * Finds a data item on the resolved data source by exact name. The first match wins, and null
     * is returned when nothing matches.
     */
    public static RomAbstractDataItem getDataItemOnDataSource(String dataItemOnDataSourceIdentifier, RomDataDefinition romDataDefinition) {
        
        if (romDataDefinition != null) {
            RomDataSource romDataSource = getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
            if (romDataSource != null) {
    
                List<RomAbstractDataItem> romDataItemList = getRomDataItemListForDataSource(romDataSource);
                if (romDataItemList != null) {
                    for (RomAbstractDataItem romDataItem : romDataItemList) {
                        if (romDataItem != null) {
                            if (EqualsUtil.areEquals(romDataItem.getName(), dataItemOnDataSourceIdentifier)) {
                                return romDataItem;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Categorical names come first, then the names of all grouped items on the source. Grouped
     * items are added without a usage check, and a name can appear twice if it occurs in both
     * lists.
     */
    public static List<String> getListOfCategoricalDataItemsOnDataSource(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        List<String> dataItemIdentifierList = new ArrayList<String>();
        
        if (romDataDefinition != null) {
    
            RomDataSource romDataSource = getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
            if (romDataSource != null) {
    
                List<RomAbstractDataItem> romDataItemList = getRomDataItemListForDataSource(romDataSource);
                if (romDataItemList != null) {
                    for (RomAbstractDataItem romDataItem : romDataItemList) {
                        // Hierarchies are excluded even when their usage would test categorical.
                        if (romDataItem != null && !(romDataItem instanceof RomHierarchy)) {
                            if (isUsageCategorical(romDataItem, romDataDefinition, dataItemResolutionInfo)) {
                                String dataItemName = romDataItem.getName();
                                dataItemIdentifierList.add(dataItemName);
                            }
                        }
                    }
                }
                
                List<RomGroupedItem> romGroupedItemList = RomUtilGroup.getRomGroupedItemListForDataSource(romDataSource);
                if (romGroupedItemList != null) {
                    for (RomGroupedItem romGroupedItem : romGroupedItemList) {
                        if (romGroupedItem != null) {
                            dataItemIdentifierList.add(romGroupedItem.getName());
                        }
                    }
                }
            }
        }
        return dataItemIdentifierList;
    }
    
    /**
     * Appends to the caller's list only when the argument holds a single reference value whose
     * identifier resolves as categorical. Any other value kind is ignored.
     */
    public static void addCategoricalDataItemsToList(RomArgument romArgument, List<String> dataItemIdentifierList, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        if (romArgument != null) {                                                            
            RomArgumentValueInterface romArgumentValueInterface = romArgument.getArgumentValue();
            if (romArgumentValueInterface instanceof RomReferenceValue) {
                RomReferenceValue referenceValue = (RomReferenceValue) romArgumentValueInterface;
                String referenceIdentifier = referenceValue.getValue();
                if (isCategorical(referenceIdentifier, romDataDefinition, dataItemResolutionInfo)) {
                    dataItemIdentifierList.add(referenceIdentifier);
                }
            }
        }            
    }
    
    /**
     * Same as the categorical version, but tests isQuantitative, which is a separate check from
     * the negated usage test used elsewhere.
     */
    public static void addQuantitativeDataItemsToList(RomArgument romArgument, List<String> dataItemIdentifierList, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        if (romArgument != null) {                                                            
            RomArgumentValueInterface romArgumentValueInterface = romArgument.getArgumentValue();
            if (romArgumentValueInterface instanceof RomReferenceValue) {
                RomReferenceValue referenceValue = (RomReferenceValue) romArgumentValueInterface;
                String referenceIdentifier = referenceValue.getValue();
                if (isQuantitative(referenceIdentifier, romDataDefinition, dataItemResolutionInfo)) {
                    dataItemIdentifierList.add(referenceIdentifier);
                }
            }
        }            
    }
    
    /**
     * Walks a list argument in order, recursing into argument groups. Nested list arguments are
     * followed through the overload. Results are appended to the caller's list without removing
     * duplicates. The value list from getArgumentValueList is iterated without a null check, so it
     * must not be null.
     */
    public static void addQuantitativeDataItemsToList(RomListArgument incomingRomListArgument, List<String> dataItemIdentifierList, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        if (incomingRomListArgument != null) {
            List<RomArgumentValueInterface> romArgumentValueInterfaceList = incomingRomListArgument.getArgumentValueList();
            for (RomArgumentValueInterface childRomArgumentValueInterface : romArgumentValueInterfaceList) {
                if (childRomArgumentValueInterface instanceof RomReferenceValue) {
                    RomReferenceValue referenceValue = (RomReferenceValue) childRomArgumentValueInterface;
                    String referenceIdentifier = referenceValue.getValue();
                    if (isQuantitative(referenceIdentifier, romDataDefinition, dataItemResolutionInfo)) {
                        dataItemIdentifierList.add(referenceIdentifier);
                    }
                } else if (childRomArgumentValueInterface instanceof RomArgumentGroup) {
                    RomArgumentGroup romArgumentGroup = (RomArgumentGroup)childRomArgumentValueInterface;
                    List<RomArgumentGroupChildInterface> romArgumentsGroupChildList = romArgumentGroup.getArgumentList();
                    if (romArgumentsGroupChildList != null) {
                        for (RomArgumentGroupChildInterface romArgumentGroupChild : romArgumentsGroupChildList) {
                            if (romArgumentGroupChild instanceof RomArgument) {
                                RomArgument romArgument      = (RomArgument)romArgumentGroupChild;
                                addQuantitativeDataItemsToList(romArgument, dataItemIdentifierList, romDataDefinition, dataItemResolutionInfo);
                            }  else  if (romArgumentGroupChild instanceof RomListArgument) {
                                RomListArgument romListArgument = (RomListArgument) romArgumentGroupChild;
                                addQuantitativeDataItemsToList(romListArgument, dataItemIdentifierList, romDataDefinition, dataItemResolutionInfo);
                            }                    
                        }
                    }
                } 
            }
        }
    
    }
    
    /**
     * This mirrors the quantitative walk above with the categorical test, and the same non-null
     * value list rule applies.
     */
    public static void addCategoricalDataItemsToList(RomListArgument incomingRomListArgument, List<String> dataItemIdentifierList, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        if (incomingRomListArgument != null) {
            List<RomArgumentValueInterface> romArgumentValueInterfaceList = incomingRomListArgument.getArgumentValueList();
            for (RomArgumentValueInterface childRomArgumentValueInterface : romArgumentValueInterfaceList) {
                if (childRomArgumentValueInterface instanceof RomReferenceValue) {
                    RomReferenceValue referenceValue = (RomReferenceValue) childRomArgumentValueInterface;
                    String referenceIdentifier = referenceValue.getValue();
                    if (isCategorical(referenceIdentifier, romDataDefinition, dataItemResolutionInfo)) {
                        dataItemIdentifierList.add(referenceIdentifier);
                    }
                } else if (childRomArgumentValueInterface instanceof RomArgumentGroup) {
                    RomArgumentGroup romArgumentGroup = (RomArgumentGroup)childRomArgumentValueInterface;
                    List<RomArgumentGroupChildInterface> romArgumentsGroupChildList = romArgumentGroup.getArgumentList();
                    if (romArgumentsGroupChildList != null) {
                        for (RomArgumentGroupChildInterface romArgumentGroupChild : romArgumentsGroupChildList) {
                            if (romArgumentGroupChild instanceof RomArgument) {
                                RomArgument romArgument      = (RomArgument)romArgumentGroupChild;
                                addCategoricalDataItemsToList(romArgument, dataItemIdentifierList, romDataDefinition, dataItemResolutionInfo);
                            }  else  if (romArgumentGroupChild instanceof RomListArgument) {
                                RomListArgument romListArgument = (RomListArgument) romArgumentGroupChild;
                                addCategoricalDataItemsToList(romListArgument, dataItemIdentifierList, romDataDefinition, dataItemResolutionInfo);
                            }                    
                        }
                    }
                } 
            }
        }

    
    }
    
      
    /**
     * When axisOrArgument is "argument", referenced items from the argument and result definitions
     * are filtered by isQuantitative. Otherwise it is read as an axis type and the matching axes
     * are scanned.
     */
    public static List<String> getListOfVisibleQuantitativeDataItemsForAxisOrArgument(RomDataDefinition romDataDefinition, String axisOrArgument, DataItemResolutionInfo dataItemResolutionInfo) {
        List<String> dataItemIdentifierList = new ArrayList<String>();
        if (EqualsUtil.areEquals(axisOrArgument, "argument")) {
            List<String> referencedItemList = getArgumentOrResultDefinitionReferencedDataItems(romDataDefinition);
            for (String dataItemIdentifier : referencedItemList) {
                if (isQuantitative(dataItemIdentifier, romDataDefinition, dataItemResolutionInfo)) {
                    dataItemIdentifierList.add(dataItemIdentifier);
                }
            }

        } else {
            List<RomAxis> romAxisList = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
            if (romAxisList != null) {
                for (RomAxis romAxis : romAxisList) {
                    if (EqualsUtil.areEquals(axisOrArgument, romAxis.getType())) {
                        List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
                        if (businessItemList != null) {
                            for (RomBusinessItem romBusinessItem : businessItemList) {
                                if (romBusinessItem != null) {
                                    //may not have query builtin - or artificially created
                                    // may just be a reference
                                    String reference = romBusinessItem.getReference();
                                    // An item with no reference but built in as a relational item
                                    // is added by its own name without a usage check. Predefined
                                    // items are likewise always added.
                                    if (reference == null && romBusinessItem instanceof RomRelationalDataItem) {
                                        dataItemIdentifierList.add(((RomRelationalDataItem) romBusinessItem).getName());
                                    }  else  if (romBusinessItem instanceof RomPredefinedDataItem) {
                                        dataItemIdentifierList.add(((RomPredefinedDataItem) romBusinessItem).getName());
                                    } else {
                                        // A reference is tried as a relational, a multidimensional
                                        // and a plain data item in turn, and each match that isn't
                                        // categorical adds an entry. A name that resolves in more
                                        // than one of these is added more than once.
                                        RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(reference, romDataDefinition);
                                        if (romRelationalDataItem != null) {
                                            if (!isUsageCategorical(romRelationalDataItem,  romDataDefinition, dataItemResolutionInfo)) {
                                                dataItemIdentifierList.add(romBusinessItem.getReference());
                                            }
                                        }
                                        RomMultidimensionalDataItem romMultidimensionalDataItem = getRomMultidimensionalDataItem(reference, romDataDefinition);
                                        if (romMultidimensionalDataItem != null) {
                                            if (!isUsageCategorical(romMultidimensionalDataItem,  romDataDefinition, dataItemResolutionInfo)) {
                                                dataItemIdentifierList.add(romBusinessItem.getReference());
                                            }
                                        }
                                        
                                        RomAbstractDataItem romDataItem = getRomDataItem(reference, romDataDefinition);
                                        if (romDataItem instanceof RomDataItem) {
                                            if (!isUsageCategorical(romDataItem,  romDataDefinition, dataItemResolutionInfo)) {
                                                // This branch adds the resolved item's own
                                                // reference, whereas the two branches above add the
                                                // business item's reference.
                                                dataItemIdentifierList.add(romDataItem.getReference());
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
        
        return dataItemIdentifierList;
    }
		  
	/**
     * Get all data item references that compose the query arguments of a procedural query and the
     * synthetic items of the result definitions in the specified data definition. References might be duplicated. 
     *
     * @param romDataDefinition the data definition to be parsed
     * @return List of references
     */
    public static List<String> getArgumentOrResultDefinitionReferencedDataItems(
        RomDataDefinition romDataDefinition) {
        // Two sources feed one list in order: the procedural query arguments first, then the roots
        // of the result definitions' synthetic items. Duplicates are kept. The list is empty when
        // neither source yields anything.
        List<String> referencedIdentifierList = new ArrayList<String>();
            List<RomArgumentsChildInterface> romArgumentList = RomUtil.getRomArgumentListForProceduralQuery(romDataDefinition);
            if (romArgumentList != null) {
                for (RomArgumentsChildInterface romArgumentInterface : romArgumentList) {
                    // Argument Group
                    if (romArgumentInterface instanceof RomArgumentGroup) {
                        RomArgumentGroup romArgumentGroup = (RomArgumentGroup)romArgumentInterface;
                        // Groups are walked recursively, so references nested at any depth are
                        // collected.
                        addReferencedDataItemToList(romArgumentGroup, referencedIdentifierList, romDataDefinition);
                    // Argument
                    } else if (romArgumentInterface instanceof RomArgument) {
                        RomArgument romArgument = (RomArgument)romArgumentInterface;
                        addReferencedDataItemToList(romArgument, referencedIdentifierList, romDataDefinition);
                    } else if (romArgumentInterface instanceof RomListArgument) {
                    	RomListArgument romListArgument =  (RomListArgument)romArgumentInterface;
                    	addReferencedDataItemToList(romListArgument, referencedIdentifierList, romDataDefinition);
                    }
                }
            }
            // Add the roots of the result definitions' synthetic items
            List<RomResultDefinition> romResultDefinitionList = romDataDefinition.getResultDefinitionsList();          

            if (romResultDefinitionList != null ) {  
          	  for (RomResultDefinition romResultDefinition : romResultDefinitionList) {  
          		  
          		  if (romResultDefinition != null) {
          			   List<RomSyntheticItems> romSyntheticItemsList = romResultDefinition.getSyntheticItemsObjectList();
          			   if (romSyntheticItemsList != null) {
          				   for  (RomSyntheticItems  romSyntheticItems : romSyntheticItemsList) {
          					   if (romSyntheticItems != null) {
          			   
          						   List<RomItem> romItemList = romSyntheticItems.getItemList();
          						 if (romItemList != null) {
          							   for (RomItem romItem : romItemList) {
          								   if (romItem != null) {
          									   String root = romItem.getRoot();
          									   // Empty and null roots are skipped. Null result
          									   // definitions, synthetic items and items are skipped
          									   // at every level.
          									   if (root != null && root.length() > 0) {
          										   referencedIdentifierList.add(root);  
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
            
        return referencedIdentifierList;
    }
    
	   /**
	    * Collects the data items one argument refers to, appending to the caller's list. A
	    * reference value adds one identifier or a synthetic root, and an expression value adds
	    * every identifier the expression names. Any other value type, or a null argument, adds
	    * nothing. The data definition is passed along but not read here.
	    */
	   public static void addReferencedDataItemToList(RomArgument romArgument, List<String> referencedDataItemList, RomDataDefinition romDataDefinition) {
	        if (romArgument != null) {
	            RomArgumentValueInterface romArgumentValueInterface = romArgument.getArgumentValue();
	            if (romArgumentValueInterface instanceof RomReferenceValue) {
	                RomReferenceValue referenceValue = (RomReferenceValue) romArgumentValueInterface;
	                addRomReferenceValueToReferencedItemList(referenceValue, referencedDataItemList);
	            }
	           
	            // Expression arguments are parsed only to list the data item identifiers they
	            // name, with qualifiers stripped. The parser gets a fresh empty parameter list and
	            // a non-logging error handler, so a malformed expression does not log here.
	            // Whatever identifiers the parser still returns are added.
	            if (romArgumentValueInterface instanceof RomExpressionValue) {
	                RomExpressionValue romExpressionValue = (RomExpressionValue)romArgumentValueInterface;

	                String expression = romExpressionValue.getValue();
	                DataErrorHandlerInterface dataErrorHandler = new NonLoggingDataErrorHandler();            
	            	List<ExpressionParameterInterface> expressionParameterList = new ArrayList<ExpressionParameterInterface>();
	                CalculationExpressionParser calculationParser = new  CalculationExpressionParser(expression,expressionParameterList,dataErrorHandler);
	            	
	            	List<String> dataItemIdentifiersList = calculationParser.getDataItemIdentifiersWithoutQualifiers();
	            	referencedDataItemList.addAll(dataItemIdentifiersList);
	             
	            }
	        }
	   }
	   
	   private static void addRomReferenceValueToReferencedItemList(RomReferenceValue romReferenceValue, List<String> referencedItemList) {
	        if (romReferenceValue != null) {
	            // A reference to a synthetic items object contributes its root rather than its own
	            // value, and an empty or null root contributes nothing. Any other reference value
	            // is added as it stands, which may include null or an empty string.
	            if (romReferenceValue.getValueObject() instanceof RomSyntheticItems) {
	            	   RomSyntheticItems  romSyntheticItems =romReferenceValue.getValueObject();
	            	   String root = romSyntheticItems.getRoot();
				   if (root != null && root.length() > 0) {
					   referencedItemList.add(root);  
				   }  
	            } else {
	            String referenceIdentifier = romReferenceValue.getValue();
	            referencedItemList.add(referenceIdentifier);
	            }
	        }
	    }

	    /**
	     * Get the data item identifier corresponding to the data item referenced by an {@code RomArgumentGroup}.
	     * Visits all child in this Group
	     * {@code
	     *  List<String> referencedItemList =  new ArrayList<String>();
	     *  addReferencedDataItemToList( incomminRomArgumentGroup, referencedItemList, romDataDefinition);
	     * }
	     * @param incomminRomArgumentGroup the RomArgumentGroup that contain referenced data items
	     * @param referencedItemList the List of String to which the referenced data items are added
	     * @param romDataDefinition the  RomDataDefinition that is used to build the context of resolution
	     */
	    public static void addReferencedDataItemToList(RomArgumentGroup incomminRomArgumentGroup, List<String> referencedItemList, RomDataDefinition romDataDefinition) {
	        // Get referenced variable if any
	        if (incomminRomArgumentGroup != null) {
	            List<RomArgumentGroupChildInterface> romArgumentsGroupChildList = incomminRomArgumentGroup.getArgumentList();
	            if (romArgumentsGroupChildList != null) {
	                // Each child is dispatched by type, and groups recurse into this same method.
	                // The walk has no guard against cycles, so a group containing itself would not
	                // terminate. Null children and other types are skipped.
	                for (RomArgumentGroupChildInterface romArgumentGroupChild : romArgumentsGroupChildList) {
	                    if (romArgumentGroupChild instanceof RomArgument) {
	                        RomArgument romArgument = (RomArgument)romArgumentGroupChild;
	                        addReferencedDataItemToList(romArgument, referencedItemList, romDataDefinition);
	                    } else if (romArgumentGroupChild instanceof RomListArgument)  {
	                    	  RomListArgument rommListArgument = (RomListArgument)romArgumentGroupChild;
	                    	  addReferencedDataItemToList(rommListArgument, referencedItemList, romDataDefinition);
	                    	 
	                    } else if (romArgumentGroupChild instanceof RomArgumentGroup)  {
	                    	RomArgumentGroup romArgumentGroup = (RomArgumentGroup)romArgumentGroupChild;
	                        addReferencedDataItemToList(romArgumentGroup, referencedItemList, romDataDefinition);	                    	  
	                    }
	                }
	            }
	        }
	    }
	    
	    public static void addReferencedDataItemToList(RomListArgument incomingRomListArgument, List<String> referencedItemList, RomDataDefinition romDataDefinition) {
	    
	      
	        if (incomingRomListArgument != null) {
              	
	            List<RomArgumentValueInterface> romArgumentValueInterfaceList = incomingRomListArgument.getArgumentValueList();
	             
	            // Null entries and any value type other than a reference, nested list or group are
	            // skipped, so a plain literal contributes nothing. Unlike the other walkers, the
	            // list itself is not null-checked: a null argument value list throws
	            // NullPointerException.
	            for (RomArgumentValueInterface childRomArgumentValueInterface : romArgumentValueInterfaceList) {	       
	            	
	            	if (childRomArgumentValueInterface instanceof RomReferenceValue) {
	            		RomReferenceValue referenceValue = (RomReferenceValue)childRomArgumentValueInterface;
	                	addRomReferenceValueToReferencedItemList(referenceValue, referencedItemList);
                	 
	                 } else if (childRomArgumentValueInterface instanceof RomListArgument)  {
	                    	  RomListArgument romListArgument = (RomListArgument)childRomArgumentValueInterface;
	                    	 
	                    	  addReferencedDataItemToList(romListArgument, referencedItemList, romDataDefinition);
	                    	 
	                 } else if (childRomArgumentValueInterface instanceof RomArgumentGroup)  {
                        RomArgumentGroup romArgumentGroup = (RomArgumentGroup)childRomArgumentValueInterface;
                        addReferencedDataItemToList(romArgumentGroup, referencedItemList, romDataDefinition);
	            	}  
	        }
	      }
	    }

	    /**
	     * Determine if the data item identifier is quantitative (i.e. not categorical). Returns false
	     * when the data item is not found.
	     *
	     * @param dataItemIdentifier the data item identifier
	     * @param romDataDefinition the data definition
	     * @param dataItemResolutionInfo the data item resolution info
	     * @return true, if the data item is quantitative
	     */
	    public static boolean isQuantitative(
	        String dataItemIdentifier,
	        RomDataDefinition romDataDefinition,
	        DataItemResolutionInfo dataItemResolutionInfo) {
	        boolean result = false;
	        RomRelationalDataItem romRelationalDataItem =
	        		RomUtil.getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
	        if (romRelationalDataItem != null) {
	            return !isUsageCategorical(romRelationalDataItem, romDataDefinition, dataItemResolutionInfo);
	        }
	        RomMultidimensionalDataItem romMultidimensionalDataItem =
	        		RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
	        if (romMultidimensionalDataItem != null) {
	            return !isUsageCategorical(romMultidimensionalDataItem, romDataDefinition, dataItemResolutionInfo);
	        }
	        RomAbstractDataItem romDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
	        if (romDataItem != null) {
	            return !isUsageCategorical(romDataItem, romDataDefinition, dataItemResolutionInfo);
	        }
	        RomHierarchy romHierarchy = RomUtil.getRomHierarchy(dataItemIdentifier, romDataDefinition);
	        if (romHierarchy != null) {
	            return false;
	        }
	        RomGroupedItem romGroupedItem = RomUtilGroup.getRomGroupedItem(dataItemIdentifier, romDataDefinition);
	        if (romGroupedItem != null) {
	            return false;
	        }
	        return result;
	    }

	    /**
	     * Check if a data item identifier correspond to a categorical data item or not in the specified
	     * data definition. Will consider any hierarchy as categorical.
	     * {@code
	     * if(isCategorical(refIdentifier, romDataDefinition, dataItemResolutionInfo)) {
	     *
	     * }
	     * }
	     * @return boolean true if role is categorical, false otherwise
	     */
	    public static boolean isCategorical(
	        String dataItemIdentifier,
	        com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition,
	        DataItemResolutionInfo dataItemResolutionInfo) {
	        boolean result = false;
	        RomRelationalDataItem romRelationalDataItem =
	        		RomUtil.getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
	        if (romRelationalDataItem != null) {
	            return RomUtil.isUsageCategorical(romRelationalDataItem, romDataDefinition, dataItemResolutionInfo);
	        }
	        RomMultidimensionalDataItem romMultidimensionalDataItem =
	        		RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
	        if (romMultidimensionalDataItem != null) {
	            return RomUtil.isUsageCategorical(romMultidimensionalDataItem, romDataDefinition, dataItemResolutionInfo);
	        }
	        RomAbstractDataItem romDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
	        if (romDataItem != null) {
	            return RomUtil.isUsageCategorical(romDataItem, romDataDefinition, dataItemResolutionInfo);
	        }
	        RomHierarchy romHierarchy = RomUtil.getRomHierarchy(dataItemIdentifier, romDataDefinition);
	        if (romHierarchy != null) {
	            return true;
	        }
	        RomGroupedItem romGroupedItem = RomUtilGroup.getRomGroupedItem(dataItemIdentifier, romDataDefinition);
	        if (romGroupedItem != null) {
	            return true;
	        }
	        return result;
	    }

	    /**
	     * Check if a data item identifier correspond to a synthetic data item or not in the specified
	     * data definition.
	     * {@code
	     * if(isSyntheticDataItem(refIdentifier, romDataDefinition)) {
	     *
	     * }
	     * }
	     *
	     * Public API
	     *
	     * @param dataItemIdentifier the data item id
	     * @param romDataDefinition the data definition to be parsed
	     * @return boolean true if synthetic data item identifier belongs to a synthetic data item, false otherwise
	     */
	    public static boolean isSyntheticDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
	        RomSyntheticDataItem romSyntheticDataItem = RomUtil.getRomSyntheticDataItem(dataItemIdentifier, romDataDefinition);
	        if (romSyntheticDataItem != null) {
	            return true;
	        }

	        return false;
	    }

	    /**
	     * Check if a data item identifier correspond to a categorical data item or not in the specified
	     * data definition.
	     * {@code
	     * boolean isCategorical = isUsageCategorical("dataItemIdentifier", romDataDefinition, dataItemResolutionInfo);
	     * }
	     * @return boolean true if role is categorical, false otherwise
	     */
	    public static boolean isUsageCategorical(
	        String dataItemIdentifier,
	        RomDataDefinition romDataDefinition,
	        DataItemResolutionInfo dataItemResolutionInfo) {
	        boolean result = false;
	        RomRelationalDataItem romRelationalDataItem =
	        		RomUtil.getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
	        if (romRelationalDataItem != null) {
	            return RomUtil.isUsageCategorical(romRelationalDataItem, romDataDefinition, dataItemResolutionInfo);
	        }
	        RomMultidimensionalDataItem romMultidimensionalDataItem =
	        		RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
	        if (romMultidimensionalDataItem != null) {
	            return RomUtil.isUsageCategorical(romMultidimensionalDataItem, romDataDefinition, dataItemResolutionInfo);
	        }
	        RomAbstractDataItem romDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
	        if (romDataItem != null) {
	            return RomUtil.isUsageCategorical(romDataItem, romDataDefinition, dataItemResolutionInfo);
	        }

	        RomGroupedItem romGroupedItem = RomUtilGroup.getRomGroupedItem(dataItemIdentifier, romDataDefinition);
	        if (romGroupedItem != null) {
	            return true;
	        }
	        return result;
	    }
	    
	    /**
	     * Get the external source linked to a property using the romGeoInformation of the dataSource
	     *
	     * @param property the name of the property that we want to get the external source
	     * @param romGeoInfo the geo information of the data definition
	     * @return the name of the external source or null if the property does not exists in the
	     * lookup list or has a null external source
	     */
	    public static String getRomLookupExternalSourceFromProperty(
	        String property,
	        RomGeoInfo romGeoInfo) {
	        // When several lookups share the property, the last match wins because the loop never
	        // breaks. The geo info itself must not be null.
	        String externalSource = null;
	        List<RomLookup> romLookupList = romGeoInfo.getLookupList();
	        if (romLookupList != null) {
	            for (RomLookup romLookup : romLookupList) {
	                if (romLookup != null && EqualsUtil.areEquals(property, romLookup.getProperty())) {
	                    externalSource = romLookup.getExternalSource();
	                }
	            }
	        }
	        return externalSource;
	    }

	    /**
	     * Get the identifiers of the categorical data items on a specific axis of the specified data definition,
	     * plus the categorical argument and result definition references when {@code axisOrArgument} is "argument".
	     * <p>
	     * {@code
	     * List<String> categoricalItems = getListOfVisibleCategoricalDataItemsOnAxisOrArgument(romDataDefinition, "column", dataItemResolutionInfo);
	     * }
	     * @param romDataDefinition the data definition to inspect
	     * @param axisOrArgument the type of the axis (or "argument")
	     * @param dataItemResolutionInfo the data item resolution info
	     * @return the list of categorical data item identifiers
	     */
	    public static List<String> getListOfVisibleCategoricalDataItemsOnAxisOrArgument(
	        RomDataDefinition romDataDefinition,
	        String axisOrArgument,
	        DataItemResolutionInfo dataItemResolutionInfo) {
	        List<String> dataItemIdentifierList = new ArrayList<String>();
	     // Add the categorical argument references
	     			
	        if (EqualsUtil.areEquals(axisOrArgument, "argument")) {
	        	 List<String> referencedItemList = getArgumentOrResultDefinitionReferencedDataItems(romDataDefinition);
	        	 
	        	 for (String dataItemIdentifier : referencedItemList) {
	        		 if (isCategorical(dataItemIdentifier, romDataDefinition, dataItemResolutionInfo)) {
	        			 dataItemIdentifierList.add(dataItemIdentifier);
	        		 }      		 
	          	 }
	        	  
	        }
	 
	        List<RomAxis> romAxisList = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
	        if (romAxisList != null) {
	            // Search the correct axis
	            for (RomAxis romAxis : romAxisList) {
	            	
	                // Only axes whose type equals the requested name are scanned. When asked for
	                // "argument", this loop still runs and adds whatever axes carry that type.
	                if (EqualsUtil.areEquals(axisOrArgument, romAxis.getType())) {
	                    List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
	                    if (businessItemList != null) {
	                        for (RomBusinessItem romBusinessItem : businessItemList) {
	                            if (romBusinessItem != null) {
	                            	String reference = romBusinessItem.getReference();
	                            	// The same reference is tried as a relational, a
	                            	// multidimensional and a plain data item in turn, with no
	                            	// early exit. If more than one lookup resolves and is
	                            	// categorical, the reference is added more than once.
	                            	RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(reference, romDataDefinition);
	                                if (romRelationalDataItem != null  && isUsageCategorical(romRelationalDataItem, romDataDefinition, dataItemResolutionInfo)) {
	                                    dataItemIdentifierList.add(romBusinessItem.getReference());
	                                }
	                                RomMultidimensionalDataItem romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(reference, romDataDefinition);
	                                if (romMultidimensionalDataItem != null && isUsageCategorical(romMultidimensionalDataItem, romDataDefinition, dataItemResolutionInfo)) {
	                                    dataItemIdentifierList.add(romBusinessItem.getReference());
	                                } 
	                                RomAbstractDataItem romDataItem = RomUtil.getRomDataItem(reference, romDataDefinition);
	                                // Only a RomDataItem instance is considered here, and its own
	                                // reference is added rather than the business item's.
	                                if (romDataItem instanceof RomDataItem){
	                                    if(  isUsageCategorical(romDataItem, romDataDefinition, dataItemResolutionInfo)) {
	                                    	dataItemIdentifierList.add(romDataItem.getReference());
	                                    }
	                                }
	                               
	                            }
	                        }
	                    }
	                }
	            }
	        }
	        return dataItemIdentifierList;
	    }
	    
	    /**
	     * Get a complete list of visible categorical Data Items on the column and row axes.
	     *
	     * @param romDataDefinition the data definition
	     * @param dataItemResolutionInfo the data item resolution info
	     * @return the list of visible categorical data items on axis
	     */
	    public static List<String> getListOfVisibleCategoricalDataItems(
	        RomDataDefinition romDataDefinition,
	        DataItemResolutionInfo dataItemResolutionInfo) {
	        // Column items come before row items. An item on both axes appears twice.
	        List<String> dataItemIdentifierList =
	            getListOfVisibleCategoricalDataItemsOnAxisOrArgument(
	                romDataDefinition,
	                "column",
	                dataItemResolutionInfo);
	        List<String> rowList =
	            getListOfVisibleCategoricalDataItemsOnAxisOrArgument(
	                romDataDefinition,
	                "row",
	                dataItemResolutionInfo);            
	        dataItemIdentifierList.addAll(rowList);
	        return dataItemIdentifierList;
	    }
	    
	    /**
	     * Gets the list of all data iten identifiers visible in the data definition.
	     * This list corresponds to the list of identifiers attached to {@code RomBusinessItem} in the visible axes.
	     *
	     * <p>
	     * <b>public API</b>
	     *
	     * @param romDataDefinition the data definition to be parsed.
	     * @return a list of identifiers.
	     */
	    public static List<String> getListOfVisibleDataItemIdentifiers(RomDataDefinition romDataDefinition) {
	    	
	    	List<String> listOfIdentifiers = new ArrayList<String>();
	        
	        if(romDataDefinition!=null) {
	            // Only the visible axes are read here. getListOfDataItemIdentifiers reads all
	            // axes. Null axes are skipped, but a null business item inside a list throws on
	            // getReference().
	            List<RomAxis> romAxisList = getVisibleRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
	            if(romAxisList!=null) {
	                for(RomAxis romAxis : romAxisList) {
	                    if(romAxis!=null) {
	                        List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
	                        if(businessItemList!=null) {
	                            for(RomBusinessItem romBusinessItem : businessItemList) {
	                                if(romBusinessItem.getReference() != null) {
	                                    listOfIdentifiers.add(romBusinessItem.getReference());
	                                }
	                            }
	                        }
	                    }
	                }
	            }
	        }
	        return listOfIdentifiers;
	    }
	    
	    /**
	     * Get the identifiers of all data items present in the axes of the data definition.
	     *
	     * @param romDataDefinition the data definition to be parsed
	     * @return List of references
	     */
	    public static List<String> getListOfDataItemIdentifiers(RomDataDefinition romDataDefinition) {
	    	
	    	List<String> listOfIdentifiers = new ArrayList<String>();
	        
	        if(romDataDefinition!=null) {
	            // Reads every axis, visible or not. Otherwise this matches
	            // getListOfVisibleDataItemIdentifiers, including the failure on a null business
	            // item.
	            List<RomAxis> romAxisList = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
	            if(romAxisList!=null) {
	                for(RomAxis romAxis : romAxisList) {
	                    if(romAxis!=null) {
	                        List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
	                        if(businessItemList!=null) {
	                            for(RomBusinessItem romBusinessItem : businessItemList) {
	                                if(romBusinessItem.getReference() != null) {
	                                    listOfIdentifiers.add(romBusinessItem.getReference());
	                                }
	                            }
	                        }
	                    }
	                }
	            }
	        }
	        return listOfIdentifiers;
	    }

	    /**
	     * Appends each non-empty step expression in list order and skips null steps. A null steps
	     * object or a null step list adds nothing.
	     */
	    private static void addNavigationStepsToStringList(RomNavigationSteps romNavigationSteps, List<String> stepsAsStringList) {
	            if (romNavigationSteps != null) {
	            List<RomStep> romStepList = romNavigationSteps.getStepList();
	            if (romStepList != null) {
	                for (RomStep romStep : romStepList) {
	                    if (romStep != null) {
	                        String expression = romStep.getExpression();
	                    	
	                        if ((expression != null) && (expression.length() > 0)) {
	                        	
	                            stepsAsStringList.add(expression);                       
	                            
	                        }
	                    }
	                }
	            }
	        }
	    }
	    
	    /**
	     * Method to turn off all Totals and Subtotals.
	     * @param romDataDefinition
	     */
	    public static void clearTotalsAndSubtotals(RomDataDefinition romDataDefinition) {
	        if (romDataDefinition != null) {
	            List<RomMultidimensionalQuery>  multidimensionalQueryList = 
	                romDataDefinition.getMultidimensionalQueryList();
	            if (multidimensionalQueryList != null) {
	                for (RomMultidimensionalQuery romMultdimensionalQuery : multidimensionalQueryList) {
	                    if (romMultdimensionalQuery != null) {
	                        // A multidimensional query has four total flags and all four are
	                        // turned off. A relational query has only column totals, which are
	                        // turned off below.
	                        romMultdimensionalQuery.setColumnSubtotals(false);
	                        romMultdimensionalQuery.setColumnTotals(false);
	                        romMultdimensionalQuery.setRowSubtotals(false);
	                        romMultdimensionalQuery.setRowTotals(false);
	                    }
	                }
	            }

	            List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
	            if (relationalQueryList != null) {
	                for (RomRelationalQuery romRelationalQuery : relationalQueryList) {
	                    if (romRelationalQuery != null) {
	                        romRelationalQuery.setColumnTotals(false);
	                    }
	                }
	            }
	        }       	
	    }
	    
	    /**
	     * Clear the NavigationSteps on a RomDataDefinition.
	     * 
	     * @param romDataDefinition the specified RomDataDefinition
	     */
	    public static void clearNavigationSteps(RomDataDefinition romDataDefinition) {
	        if (romDataDefinition != null) {
	            // clear ParentDataDefinition navigationSteps
	            if (romDataDefinition instanceof RomParentDataDefinition) {
	                RomNavigationSteps navigationSteps =
	                    ((RomParentDataDefinition)romDataDefinition).getNavigationSteps();
	                // The parent's steps are replaced with an empty object only when it actually
	                // has steps. Each query's steps are always replaced, even when they are
	                // already empty or null.
	                if (navigationSteps != null &&
	                    Utils.isNotEmpty(navigationSteps.getStepList())) {
	                        ((RomParentDataDefinition)romDataDefinition).setNavigationSteps(
	                            new RomNavigationSteps());
	                }
	            }           

	            // clear RomMultidimensionalQuery
	            // clear RomRelationalQuery
	            List<RomMultidimensionalQuery> 	multidimensionalQueryList = 
	                romDataDefinition.getMultidimensionalQueryList();
	            if (multidimensionalQueryList != null) {
	                for (RomMultidimensionalQuery romMultdimensionalQuery : multidimensionalQueryList) {
	                    if (romMultdimensionalQuery != null) {
	                        romMultdimensionalQuery.setNavigationSteps(new RomNavigationSteps());
	                    }
	                }
	            }
	            List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
	            if (relationalQueryList != null) {
	                for (RomRelationalQuery romRelationalQuery : relationalQueryList) {
	                    if (romRelationalQuery != null) {
	                        romRelationalQuery.setNavigationSteps(new RomNavigationSteps());
	                    }
	                }
	            }
	        }       
	    }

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

    /**
     * True when the identifier resolves either to a multidimensional data item built on a
     * hierarchy or directly to a hierarchy. A level based item gives false.
     */
    public static boolean isMultidimensionalDataItemOrHierarchy(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        boolean result = false;
        RomMultidimensionalDataItem romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
        if (romMultidimensionalDataItem != null) {
            RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
            if (romBusinessItem instanceof RomHierarchy) {
                result = true;
            }
        }
        RomHierarchy romHierarchy = RomUtil.getRomHierarchy(dataItemIdentifier, romDataDefinition);
        if (romHierarchy != null) {
            return true;
        }

        return result;
    }

    public static boolean isMultidimensionalDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        boolean result = false;
        RomMultidimensionalDataItem romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
        if (romMultidimensionalDataItem != null) {
            result = true;
        }
        return result;
    }

    /**
     * True only when at least one visible multidimensional data item exists. A null list counts as
     * none.
     */
    public static boolean doesVisibleRomMultidimensionalDataItemExist(RomDataDefinition romDataDefinition) {
        boolean romMultidimensionalDataItemExists = false;
        List<String> multidimensionalDataItemIdentifierList = getListOfVisibleMultidimensionalDataItems(romDataDefinition);
        if (multidimensionalDataItemIdentifierList != null && multidimensionalDataItemIdentifierList.size() > 0) {
            romMultidimensionalDataItemExists = true;
        }
        return romMultidimensionalDataItemExists;
    }

    /**
     * Expects a non-null item. It is true only when the item's base object is a hierarchy.
     */
    public static boolean isHierarchy(RomMultidimensionalDataItem romMultidimensionalDataItem) {
        boolean result = false;
        RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
        if (romBusinessItem instanceof RomHierarchy) {
            result = true;
        }
        return result;
    }

    /**
     * For an item based on a hierarchy, the hierarchy label takes the place of the item's own
     * label, even when the hierarchy label is null.
     */
    public static String getRomMultidimensionalDataItemLabel(RomMultidimensionalDataItem romMultidimensionalDataItem) {
        String label = null;
        if (romMultidimensionalDataItem != null) {
            label = romMultidimensionalDataItem.getLabel();
            RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
            if (romBusinessItem instanceof RomHierarchy) {
                RomHierarchy romHierarchy = (RomHierarchy) romBusinessItem;
                label = romHierarchy.getLabel();
            }
        }
        return label;
    }

    /**
     * The labels come back in the same order as the identifiers, one for each identifier, so the
     * two lists line up by index.
     */
    public static List<String> getLabelListForIdentifierList(List<String> dataItemIdentifierList,
                                                             RomDataDefinition romDataDefinition,
                                                             DataItemResolutionInfo dataItemResolutionInfo) {
        List<String> labelList = new ArrayList<String>();
        for (String dataItemIdentifier : dataItemIdentifierList) {
            String label = getLabelForDataItem(dataItemIdentifier, romDataDefinition, dataItemResolutionInfo);
            labelList.add(label);
        }
        return labelList;
    }

    /**
     * The identifier may name a hierarchy directly or name a multidimensional data item based on
     * one. The hierarchy lookup is tried first. Null levels and levels without a reference are
     * skipped, so the list can be shorter than the level count. An empty list means no hierarchy
     * was found.
     */
    public static List<String> getLevelDataItemIdentifiers(String multidimensionalDataItemIdentifier, RomDataDefinition romDataDefinition) {
        List<String> levelDataItemIdentifiersList = new ArrayList<String>();
        RomHierarchy romHierarchy = getRomHierarchy(multidimensionalDataItemIdentifier, romDataDefinition);
        if (romHierarchy == null) {
            RomMultidimensionalDataItem romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(multidimensionalDataItemIdentifier, romDataDefinition);
            if (romMultidimensionalDataItem != null) {
                RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
                romMultidimensionalDataItem.getBase();
                if (romBusinessItem instanceof RomHierarchy) {
                    romHierarchy = (RomHierarchy) romBusinessItem;
                }
            }
        }
        if (romHierarchy != null) {
            List<RomLevel> romLevelList = romHierarchy.getLevelList();
            if (romLevelList != null && romLevelList.size() > 0) {
                for (RomLevel romLevel : romLevelList) {
                    if (romLevel != null) {
                        String dataReference = romLevel.getReference();
                        if (dataReference != null) {
                            levelDataItemIdentifiersList.add(dataReference);
                        }
                    }
                }
            }
        }
        return levelDataItemIdentifiersList;
    }

    /**
     * An index at or past the end of the level list gives null rather than an exception. A
     * negative index is not guarded.
     */
    public static String getLevelDataItemReference(RomHierarchy romHierarchy, int levelIndex) {
        String dataReference = null;
        if (romHierarchy != null) {
            List<RomLevel> romLevelList = romHierarchy.getLevelList();
            if (romLevelList != null && romLevelList.size() > 0) {
                if (romLevelList.size() > levelIndex) {
                    RomLevel romLevel = romLevelList.get(levelIndex);
                    dataReference = romLevel.getReference();
                }
            }
        }
        return dataReference;
    }

    /**
     * Returns null unless the item's base object is a hierarchy.
     */
    public static String getLevelDataItemReference(RomMultidimensionalDataItem romMultidimensionalDataItem, int levelIndex) {
        String dataReference = null;
        if (romMultidimensionalDataItem != null) {
            RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
            if (romBusinessItem instanceof RomHierarchy) {
                return RomUtil.getLevelDataItemReference((RomHierarchy) romBusinessItem, levelIndex);
            }

        }
        return dataReference;
    }

    /**
     * Defaults to 1 so a data item that is not a hierarchy, or cannot be found, counts as a single
     * level. For a hierarchy with three levels the result is 3, and for a hierarchy whose level
     * list is null it stays 1.
     */
    public static int getMaxDepthOfDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        int result = 1;
        RomMultidimensionalDataItem romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
        if (romMultidimensionalDataItem != null) {
            RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
            romMultidimensionalDataItem.getBase();
            if (romBusinessItem instanceof RomHierarchy) {
                RomHierarchy romHierarchy = (RomHierarchy) romBusinessItem;
                List<RomLevel> romLevelList = romHierarchy.getLevelList();
                if (romLevelList != null) {
                    result = romLevelList.size();
                }
            }
        }
        return result;
    }

    /**
     * Looks at most two levels up, the direct parent and that parent's parent, for the owning
     * report. A report sitting deeper than that gives null.
     */
    public static RomSASReport getRomSASReport(RomDataDefinition dataDefinition) {
        RomSASReport result = null;
        if (dataDefinition != null) {
            RomReportElementInterface parent = dataDefinition.getParent();
            if (parent instanceof RomSASReport) {
                return (RomSASReport) parent;
            } else if (parent instanceof RomReportElement) {
                parent = ((RomReportElement) parent).getParent();
                if (parent instanceof RomSASReport) {
                    return (RomSASReport) parent;
                }
            }
        }
        return result;
    }

    /**
     * Walks up from a data definition to its report. A parent that is itself a
     * ParentDataDefinition is resolved recursively, so nested data definitions reach the same
     * report. Any other parent is looked through one element further up. Returns null when no
     * report is found within that reach.
     */
    public static SASReport getSASReport(DataDefinition dataDefinition) {
        SASReport result = null;
        if (dataDefinition != null) {
            ReportElement parent = dataDefinition.getParent();
            if (parent instanceof SASReport) {
                return (SASReport) parent;
            } else if ((Object) parent instanceof ParentDataDefinition) {
                return getSASReport((ParentDataDefinition) (Object) parent);
            } else {
                ReportElement parent1 = ((ReportElementInterface) parent).getParent();
                if (parent1 instanceof SASReport) {
                    return (SASReport) parent1;
                }
            }
        }
        return result;
    }

    /**
     * Collects every element reference, from any interaction in the report, whose data definition
     * has the same name as the given one. The purpose of the reference and the type of the
     * interaction are not checked. An empty list is returned when the name is null, the report is
     * null, or the report has no interactions.
     */
    public static List<RomInteractionElementReference> getInteractionsElementReferencesReferencingDataDefinition(RomDataDefinition romDataDefinition,
                                                                                                                 RomSASReport SASReport) {
        List<RomInteractionElementReference> targetIteractionElementReferenceList = new ArrayList<RomInteractionElementReference>();
        String ourTargetName = romDataDefinition.getName();
        if (ourTargetName != null) {
            if (SASReport != null) {
                RomInteractions interactions = SASReport.getInteractions();
                if (interactions != null) {
                    List<RomInteraction> interactionList = interactions.getInteractionList();
                    if (interactionList != null) {
                        for (RomInteraction interaction : interactionList) {
                            List<RomInteractionElementReference> potentialInteractionElementList =
                                    interaction.getInteractionElementReferenceList();
                            if (potentialInteractionElementList != null) {
                                for (RomInteractionElementReference interactiveElementReference : potentialInteractionElementList) {
                                    // An element reference may carry its data object directly.
                                    // When it does not, the data definition is taken from the
                                    // referenced visual element instead, so references that name
                                    // either a data source or a visual both match.
                                    Object dataObject = interactiveElementReference.getDataObject();
                                    if (dataObject == null) {
                                        RomVisualElement visualElement = interactiveElementReference.getElementObject();
                                        dataObject = getRomDataDefinitionForVisualElement(visualElement);
                                    }
                                    if (dataObject instanceof RomDataDefinition) {
                                        String possibleMatchingRomDataDefinition = ((RomDataDefinition) dataObject).getName();
                                        // Data definitions are matched by name rather than by
                                        // identity. Any definition with the same name therefore
                                        // counts as the same target.
                                        if (ourTargetName.equals(possibleMatchingRomDataDefinition)) {
                                            targetIteractionElementReferenceList.add(interactiveElementReference);
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return targetIteractionElementReferenceList;
    }

    /**
     * Returns null for a null element, for a prompt without a definition, and for a prompt whose
     * data object is not a RomDataDefinition.
     */
    public static RomDataDefinition getRomDataDefinitionForVisualElement(RomVisualElement visualElement) {
        RomDataDefinition romDataDefinition = null;
        if (visualElement != null) {

            // RomPrompt is reached through an Object cast because RomVisualElement and RomPrompt
            // are not related in a way that allows a direct check. Prompts keep their data object
            // on their prompt definition rather than through getDataDefinition.
            if ((Object) visualElement instanceof RomPrompt) {
                RomPrompt romPrompt = (RomPrompt) (Object) visualElement;
                RomPromptDefinition definitionObject = romPrompt.getDefinitionObject();
                if (definitionObject != null) {
                    Object possibleRomDataDefinition = definitionObject.getDataObject();
                    if (possibleRomDataDefinition instanceof RomDataDefinition) {
                        romDataDefinition = (RomDataDefinition) possibleRomDataDefinition;
                    }
                }
            } else {
                romDataDefinition = visualElement.getDataDefinition();
            }


        }
        return romDataDefinition;
    }

    /**
     * Treats both a null and an empty data stage as "detail", so callers can compare stages
     * without special cases.
     */
    public static String getDataStageForInteraction(RomInteraction romInteraction) {
        String result = "detail";
        if (romInteraction != null && romInteraction.getDataStage() != null) {
            if (romInteraction.getDataStage().length() > 0) {
                result = romInteraction.getDataStage();
            }
        }
        return result;
    }

    /**
     * An interaction qualifies only when its data stage, with an empty or missing stage read as
     * "detail", equals the given stage, its type equals the given type, and one of its references
     * with purpose "target" resolves to a definition of the same name. An interaction with several
     * matching target references is added once for each of them.
     */
    public static List<RomInteraction> getInteractionsOfTypeTargetingDataDefinition(RomDataDefinition romDataDefinition,
                                                                                    RomSASReport SASReport,
                                                                                    String interactionType,
                                                                                    String dataStage) {
        List<RomInteraction> targetIteractionList = new ArrayList<RomInteraction>();
        String ourTargetName = romDataDefinition.getName();
        if (ourTargetName != null) {
            if (SASReport != null) {
                RomInteractions interactions = SASReport.getInteractions();
                if (interactions != null) {
                    List<RomInteraction> interactionList = interactions.getInteractionList();
                    if (interactionList != null) {
                        for (RomInteraction interaction : interactionList) {
                            if (interaction != null &&
                                    EqualsUtil.areEquals(RomUtil.getDataStageForInteraction(interaction), dataStage) &&
                                    EqualsUtil.areEquals(interactionType, interaction.getType())) {
                                List<RomInteractionElementReference> potentialInteractionElementList =
                                        interaction.getInteractionElementReferenceList();
                                if (potentialInteractionElementList != null) {
                                    for (RomInteractionElementReference interactiveElementReference : potentialInteractionElementList) {
                                        Object dataObject = interactiveElementReference.getDataObject();
                                        if (dataObject == null) {
                                            RomVisualElement visualElement = interactiveElementReference.getElementObject();
                                            dataObject = getRomDataDefinitionForVisualElement(visualElement);
                                        }
                                        if (dataObject instanceof RomDataDefinition) {
                                            String possibleMatchingRomDataDefinition = ((RomDataDefinition) dataObject).getName();
                                            if (ourTargetName.equals(possibleMatchingRomDataDefinition)) {
                                                if (EqualsUtil.areEquals(interactiveElementReference.getPurpose(), "target")) {
                                                    targetIteractionList.add(interaction);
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
        return targetIteractionList;
    }

    /**
     * Checks all four flags, row and column totals and row and column subtotals. Every one is
     * evaluated, with no short circuit, and any single one being on gives true.
     */
    public static boolean isTotalOrSubtotalOn(RomDataDefinition romDataDefinition) {
        boolean result = false;
        result |= RomUtil.areRowTotalsOn(romDataDefinition);
        result |= RomUtil.areColumnTotalsOn(romDataDefinition);
        result |= RomUtil.areRowSubtotalsOn(romDataDefinition);
        result |= RomUtil.areColumnSubtotalsOn(romDataDefinition);
        return result;
    }

    /**
     * Checks the "detail" stage first and then the "aggregated" stage. A stage counts only when
     * the definition is the target of a filter or a brush on that stage and the interactions also
     * require at least one data item.
     */
    public static boolean isThisDataDefinitionTheTargetOfAnInteractionOnAnyDataStageAgainstAnyColumn(RomDataDefinition dataDefinitionTargettedByInteractions,
                                                                                                     RomDataDefinition dataGatherDataDefinition,
                                                                                                     RomSASReport romSASReport) {
        String dataStage = "detail";
        if (RomUtil.isThisDataDefinitionTheTargetOfAFilter(dataDefinitionTargettedByInteractions, dataStage, romSASReport) ||
                RomUtil.isThisDataDefinitionTheTargetOfABrush(dataDefinitionTargettedByInteractions, dataStage, romSASReport)) {
            List<String> requiredDataItemList = RomUtil.obtainRequiredDataItemsForInteractions(dataDefinitionTargettedByInteractions, romSASReport);
            if (requiredDataItemList != null && requiredDataItemList.size() > 0) {
                return true;
            }
        }
        dataStage = "aggregated";
        if (RomUtil.isThisDataDefinitionTheTargetOfAFilter(dataDefinitionTargettedByInteractions, dataStage, romSASReport) ||
                RomUtil.isThisDataDefinitionTheTargetOfABrush(dataDefinitionTargettedByInteractions, dataStage, romSASReport)) {
            List<String> requiredDataItemList = RomUtil.obtainRequiredDataItemsForInteractions(dataDefinitionTargettedByInteractions, romSASReport);
            if (requiredDataItemList != null && requiredDataItemList.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any data item required by the interactions is among the visible data
     * items of the data gather definition. The match here ignores case.
     */
    public static boolean isThisDataDefinitionTheTargetOfAnInteractionAgainstAVisibleColumn(RomDataDefinition dataDefinitionTargettedByInteractions,
                                                                                            String dataStage,
                                                                                            RomDataDefinition dataGatherDataDefinition,
                                                                                            RomSASReport romSASReport) {
        if (RomUtil.isThisDataDefinitionTheTargetOfAFilter(dataDefinitionTargettedByInteractions, dataStage, romSASReport) ||
                RomUtil.isThisDataDefinitionTheTargetOfABrush(dataDefinitionTargettedByInteractions, dataStage, romSASReport)) {

            List<String> visibleDataItemIdentifierList = getListOfVisibleDataItemIdentifiers(dataGatherDataDefinition);
            List<String> requiredDataItemList = RomUtil.obtainRequiredDataItemsForInteractions(dataDefinitionTargettedByInteractions, romSASReport);
            if (requiredDataItemList != null) {
                for (String requiredItemIdentifier : requiredDataItemList) {
                    if (CollectionUtil.isIdentifierInListIgnoreCase(requiredItemIdentifier, visibleDataItemIdentifierList)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any data item required by the interactions is not among the visible
     * data items of the data gather definition.
     */
    public static boolean isThisDataDefinitionTheTargetOfAnInteractionAgainstAHiddenColumn(RomDataDefinition dataDefinitionTargettedByInteractions,
                                                                                           String dataStage,
                                                                                           RomDataDefinition dataGatherDataDefinition,
                                                                                           RomSASReport romSASReport) {
        if (RomUtil.isThisDataDefinitionTheTargetOfAFilter(dataDefinitionTargettedByInteractions, dataStage, romSASReport) ||
                RomUtil.isThisDataDefinitionTheTargetOfABrush(dataDefinitionTargettedByInteractions, dataStage, romSASReport)) {

            List<String> visibleDataItemIdentifierList = getListOfVisibleDataItemIdentifiers(dataGatherDataDefinition);
            List<String> requiredDataItemList = RomUtil.obtainRequiredDataItemsForInteractions(dataDefinitionTargettedByInteractions, romSASReport);
            if (requiredDataItemList != null) {
                for (String requiredItemIdentifier : requiredDataItemList) {
                    if (!CollectionUtil.isIdentifierInList(requiredItemIdentifier, visibleDataItemIdentifierList)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Covers filters and brushes only, for the single given data stage.
     */
    public static boolean isThisDataDefinitionTheTargetOfAnInteraction(RomDataDefinition romDataDefinition,
                                                                       String dataStage,
                                                                       RomSASReport SASReport) {
        return isThisDataDefinitionTheTargetOfAFilter(romDataDefinition, dataStage, SASReport) ||
                isThisDataDefinitionTheTargetOfABrush(romDataDefinition, dataStage, SASReport);
    }

    /**
     * Looks at both the column axis and the row axis. The result is true when either of them has a
     * lookup data item, and the row axis is still queried even when the column axis already
     * matched.
     */
    public static boolean hasVisibleLookupDataItems(RomDataDefinition romDataDefinition,
                                                    DataSteps dataSteps,
                                                    DataErrorHandlerInterface dataErrorHandler,
                                                    ProceduralQueryDefinitionInterface proceduralQueryDefinition) {
        boolean result = false;
        List<GeoLookupResolutionInfo> dataItemIdentifierList = RomUtil.getListofLookupDataItemsOnAxisOrArgumentWithDataSourceLookups(romDataDefinition,
                "column", dataErrorHandler, dataSteps, proceduralQueryDefinition);

        if (dataItemIdentifierList != null && dataItemIdentifierList.size() > 0) {
            result = true;
        }

        dataItemIdentifierList = RomUtil.getListofLookupDataItemsOnAxisOrArgumentWithDataSourceLookups(romDataDefinition, "row",
                dataErrorHandler, dataSteps, proceduralQueryDefinition);
        if (dataItemIdentifierList != null && dataItemIdentifierList.size() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Same check as the overload above, but it uses the lookup call that takes no procedural query
     * definition.
     */
    public static boolean hasVisibleLookupDataItems(RomDataDefinition romDataDefinition,
                                                    DataSteps dataSteps,
                                                    DataErrorHandlerInterface dataErrorHandler) {
        boolean result = false;
        List<IdentifierTriple> dataItemIdentifierList = RomUtil.getListofLookupDataItemsOnAxisWithDataSourceLookups(romDataDefinition,
                "column", dataErrorHandler, dataSteps);
        if (dataItemIdentifierList != null && dataItemIdentifierList.size() > 0) {
            result = true;
        }

        dataItemIdentifierList = RomUtil.getListofLookupDataItemsOnAxisWithDataSourceLookups(romDataDefinition, "row",
                dataErrorHandler, dataSteps);
        if (dataItemIdentifierList != null && dataItemIdentifierList.size() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Post aggregate calculations must all be of the given calculation type and total type.
     * Visible items that are not post aggregate calculations are ignored. For that reason, a
     * definition with no visible items, or with no post aggregate calculations at all, also
     * returns true.
     */
    public static boolean isOnlyVisiblePostAggregateCalculationOfTypeAndTotal(RomDataDefinition romDataDefinition,
                                                                              String postAggregateCalculationCalculation,
                                                                              String totalType) {
        List<String> visibleDataItemIdentifierList = getListOfVisibleDataItemIdentifiers(romDataDefinition);
        if (visibleDataItemIdentifierList != null) {
            for (String identifier : visibleDataItemIdentifierList) {
                if (RomUtil.isDataItemPostAggregateCalculation(identifier, romDataDefinition)) {
                    if (RomUtil.isDataItemPostAggregateCalculationOfType(identifier, romDataDefinition, postAggregateCalculationCalculation)) {
                        if (RomUtil.isDataItemPostAggregateCalculationOfTotalType(identifier, romDataDefinition, totalType)) {
                            continue;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }

            }
        }
        return true;
    }

    /**
     * Stops at the first visible post aggregate calculation. Hidden items are never looked at.
     */
    public static boolean doesThisContainVisiblePostAggregateCalculation(RomDataDefinition romDataDefinition) {
        boolean result = false;

        List<String> visibleDataItemIdentifierList = getListOfVisibleDataItemIdentifiers(romDataDefinition);
        if (visibleDataItemIdentifierList != null) {
            for (String identifier : visibleDataItemIdentifierList) {
                if (RomUtil.isDataItemPostAggregateCalculation(identifier, romDataDefinition)) {
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * Searches every data definition with queries found from this one, including the nested ones
     * the true flag asks for. It looks for a visible relational item binned by fixed bin
     * cardinality or by calendar, the two bin options treated as changing when interactions apply.
     */
    public static boolean doesDataDefinitionHaveVisibleBinnedTimeSeriesBinThatChangesOnInteractions(RomDataDefinition romDataDefinition) {
        List<RomDataDefinition> romDataDefinitionList = RomUtilDataDefinition.findDataDefinitionsWithQueries(romDataDefinition, true);
        for (RomDataDefinition foundRomDataDefinition : romDataDefinitionList) {
            if (foundRomDataDefinition != null) {
                List<RomRelationalDataItem> romRelationalDataItemList = RomUtil.getVisibleRelationalDataItemList(foundRomDataDefinition);
                if (romRelationalDataItemList != null) {
                    for (RomRelationalDataItem romRelationalDataItem : romRelationalDataItemList) {
                        String binOption = romRelationalDataItem.getBinOption();
                        if (EqualsUtil.areEquals(binOption, "fixedBinCardinality")) {
                            return true;
                        }
                        if (EqualsUtil.areEquals(binOption, "calendar")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
	/**
	 * Returns true as soon as one visible relational item in this definition or its query-bearing
	 * children resolves to an aggregation rejected by isSupportedMobileAggregation. Aggregations
	 * are resolved against the outer itemDataDefinition, not the child being scanned.
	 */
	public static boolean doesDataDefinitionHaveVisibleNonSupportedMobileAggregationDataItem(RomDataDefinition itemDataDefinition, DataItemResolutionInfo resolver)
	{
		List<RomDataDefinition> romChildDataDefinitions = RomUtilDataDefinition.findDataDefinitionsWithQueries(itemDataDefinition, true);
		for (RomDataDefinition romDataDefinition : romChildDataDefinitions)
		{
			if (romDataDefinition != null)
			{
				List<RomRelationalDataItem> romRelationalDataItems = RomUtil.getVisibleRelationalDataItemList(romDataDefinition);
				if (romRelationalDataItems != null)
				{
					for (RomRelationalDataItem romRelationalDataItem : romRelationalDataItems)
					{
						if (romRelationalDataItem != null)
						{
							// get AGGREGATION
							String aggregation = RomUtil.getAggregationForDataItem(romRelationalDataItem.getName(), itemDataDefinition, resolver);
							if (!isSupportedMobileAggregation(aggregation))
							{
								return true; // found one aggregation which is not supported on mobile
							}
						}
					}
				}
			}
		}
		return false; // did not find an aggregation which is not supported on mobile
	}

	/**
	 * A null name counts as supported, and so does any name not listed here, so new aggregations
	 * are allowed on mobile unless they are added to this list.
	 */
	public static boolean isSupportedMobileAggregation(String aggregationName)
	{
		if (aggregationName != null)
		{
			// aggregations that are not supported on mobile
			if (EqualsUtil.areEquals(aggregationName, "coefficientOfVariation"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "correctedSumOfSquares"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "countMissing"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "firstQuartile"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "median"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "pValue"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "standardDeviation"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "standardErrorStatistic"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "thirdQuartile"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "tStatistic"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "uncorrectedSumOfSquares"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "variance"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "kurtosis"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "skew"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "mode"))
				return false;
		}
		return true;
	}

	// Checks whether any visible relational data item uses the countDistinct aggregation.
	public static boolean doesDataDefinitionHaveVisibleCountDistinctDataItem(RomDataDefinition itemDataDefinition, DataItemResolutionInfo resolver)
	{
		List<RomDataDefinition> romChildDataDefinitions = RomUtilDataDefinition.findDataDefinitionsWithQueries(itemDataDefinition, true);
		for (RomDataDefinition romDataDefinition : romChildDataDefinitions)
		{
			if (romDataDefinition != null)
			{
				List<RomRelationalDataItem> romRelationalDataItems = RomUtil.getVisibleRelationalDataItemList(romDataDefinition);
				if (romRelationalDataItems != null)
				{
					for (RomRelationalDataItem romRelationalDataItem : romRelationalDataItems)
					{
						if (romRelationalDataItem != null)
						{
							// get AGGREGATION
							String aggregation = RomUtil.getAggregationForDataItem(romRelationalDataItem.getName(), itemDataDefinition, resolver);
							if (EqualsUtil.areEquals(aggregation, "countDistinct"))
								return true; // found one countDistinct aggregation
						}
					}
				}
			}
		}
		return false; // did not find a countDistinct aggregation
	}

	/**
	 * Collects relational items referenced from every axis except the page axis, in axis order.
	 * References that resolve to no relational item, such as multidimensional items, are skipped.
	 * The result is never null but may be empty or contain duplicates when an item sits on several
	 * axes.
	 */
	public static List<RomRelationalDataItem> getVisibleRelationalDataItemList(RomDataDefinition romDataDefinitionForRelationalQuery)
	{
		List<RomRelationalDataItem> items = new ArrayList<RomRelationalDataItem>();
		List<RomAxis> axes = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinitionForRelationalQuery);
		if (axes != null)
		{
			for (RomAxis axis : axes) // iterate through all axes
			{
				if (axis != null)
				{
					// The page axis is treated as not visible; all other axis types count here,
					// unlike isDataItemOnVisibleAxis, which accepts only column and row.
					if (!EqualsUtil.areEquals(axis.getType(), "page"))
					{
						List<RomBusinessItem> businessItems = axis.getBusinessItemList();
						if (businessItems != null)
						{
							for (RomBusinessItem businessItem : businessItems)
							{
								String modelIdentifier = businessItem.getReference();

								RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(modelIdentifier, romDataDefinitionForRelationalQuery);
								if (romRelationalDataItem != null)
									items.add(romRelationalDataItem);
							}
						}
					}
				}
			}
		}
		return items;
	}
	
	
	/**
	 * True when at least one non null interaction of type drill targets this definition on the
	 * detail stage.
	 */
	public static boolean isThisDataDefinitionResultTheTargetOfADrill(RomDataDefinition romDataDefinition, RomSASReport SASReport)
	{
		boolean result = false;
		List<RomInteraction> filterInteractionList = getInteractionsOfTypeTargetingDataDefinition(romDataDefinition, SASReport, "drill", "detail");
		if (filterInteractionList != null)
		{
			// The loop does not stop early; it only reports whether any non null entry exists. The
			// two methods below work the same way.
			for (RomInteraction filterInteraction : filterInteractionList)
			{
				if (filterInteraction != null)
				{
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Given a data definition, find if the data definition is the target for a filter on the input data stage.
	 * @param romDataDefinition
	 * @param dataStage
	 * @param SASReport
	 * @return boolean
	 */
	public static boolean isThisDataDefinitionTheTargetOfAFilter(RomDataDefinition romDataDefinition, String dataStage, RomSASReport SASReport)
	{
		boolean result = false;
		List<RomInteraction> filterInteractionList = getInteractionsOfTypeTargetingDataDefinition(romDataDefinition, SASReport, "filter", dataStage);
		if (filterInteractionList != null)
		{
			for (RomInteraction filterInteraction : filterInteractionList)
			{
				if (filterInteraction != null)
				{
					result = true;
				}
			}
		}
		return result;

	}
	
	/**
	 * Given a data definition, find if the data definition is the target for a brush on the input data stage.
	 * @param romDataDefinition
	 * @param dataStage
	 * @param SASReport
	 * @return boolean
	 */
	public static boolean isThisDataDefinitionTheTargetOfABrush(RomDataDefinition romDataDefinition, String dataStage, RomSASReport SASReport)
	{
		boolean result = false;
		List<RomInteraction> filterInteractionList = getInteractionsOfTypeTargetingDataDefinition(romDataDefinition, SASReport, "brush", dataStage);
		if (filterInteractionList != null)
		{
			for (RomInteraction filterInteraction : filterInteractionList)
			{
				if (filterInteraction != null)
				{
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Constructs a RomSASReport
	 * @param dataDefinition The data definition whose SAS report is converted
	 * @param dataErrorHandler Receives an error if the SAS report cannot be obtained
	 */
	public static RomSASReport constructRomSASReport(DataDefinition dataDefinition, DataErrorHandlerInterface dataErrorHandler)
	{
		BeanElementDictionary elementDictionary = new BeanElementDictionary();
		RomSASReport romSASReport = new RomSASReport();
		SASReport SASReport = getSASReport(dataDefinition);
		if (SASReport != null)
		{
			SASReport.fillRomBean(romSASReport, elementDictionary);
		}
		else if (dataErrorHandler != null)
		{
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, new Exception("Unable to parse sas report to make romSasReport"));
			dataErrorHandler.addError(dataError);
		}
		return romSASReport;
	}

	/**
	 * Returns a fresh, empty RomDataDefinition when dataDefinition is null, has no SAS report, or
	 * no definition with a matching name exists, so callers never get null.
	 */
	public static RomDataDefinition constructRomDataDefinition(DataDefinition dataDefinition)
	{
		RomDataDefinition romDataDefinition = new RomDataDefinition();

		BeanElementDictionary elementDictionary = new BeanElementDictionary();
		RomSASReport romSASReport = new RomSASReport();

        // find the Rom data definition with the same name, also among the children of parent data definitions
		if (dataDefinition != null)
		{
			SASReport SASReport = getSASReport(dataDefinition);
			if (SASReport != null)
			{
				SASReport.fillRomBean(romSASReport, elementDictionary);
				
				RomDataDefinitions RomdataDefinitions = romSASReport.getDataDefinitions();
				if (RomdataDefinitions != null)
				{
					List<RomDataDefinition> dataDefinitions = RomdataDefinitions.getDataDefinitionList();
					if (dataDefinitions != null)
					{
						// Every match overwrites the previous one, so the last match in list order
						// wins. A child of a parent definition is checked before the parent
						// itself, so a top level definition with the same name that follows it
						// replaces the child.
						for (RomDataDefinition dd : dataDefinitions)
						{ 
							if ((Object) dd instanceof RomParentDataDefinition)
							{
								RomParentDataDefinition parent = (RomParentDataDefinition) (Object) dd;
								List<RomDataDefinition> children = parent.getDataDefinitionList();
								if (children != null)
								{
									for (RomDataDefinition child : children)
									{
										if (child != null && EqualsUtil.areEquals(child.getName(), dataDefinition.getName()))
											romDataDefinition = child;
									}
								}
							}
							if (EqualsUtil.areEquals(dd.getName(), dataDefinition.getName()))
								romDataDefinition = dd;
						}
					}
				}
			}
		}

		// Children of a parent definition get their parent link set here because the lookup above
		// does not set it; code that walks up from a child relies on it.
		if ((Object) romDataDefinition instanceof RomParentDataDefinition)
		{
			RomParentDataDefinition romParent = (RomParentDataDefinition) (Object) romDataDefinition;
			List<RomDataDefinition> dataDefinitionList = romParent.getDataDefinitionList();
			if (dataDefinitionList != null)
			{
				for (RomDataDefinition romChild : dataDefinitionList)
				{
					if (romChild != null)
						romChild.setParent(romDataDefinition);
				}
			}
		}
		return romDataDefinition;
	}

	/**
	 * Returns the first reference whose purpose is source, or null when there is none or the
	 * interaction is null.
	 */
	public static RomInteractionElementReference getSource(RomInteraction romInteraction)
	{
		RomInteractionElementReference result = null;
		if (romInteraction != null)
		{
			List<RomInteractionElementReference> interactionElementReferenceList = romInteraction.getInteractionElementReferenceList();
			if (interactionElementReferenceList != null)
			{
				for (RomInteractionElementReference interactionElementReference : interactionElementReferenceList)
				{
					if (interactionElementReference != null && EqualsUtil.areEquals(interactionElementReference.getPurpose(), "source"))
					{
						return interactionElementReference;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns the first reference whose purpose is target, or null when there is none or the
	 * interaction is null.
	 */
	public static RomInteractionElementReference getTarget(RomInteraction romInteraction)
	{
		RomInteractionElementReference result = null;
		if (romInteraction != null)
		{
			List<RomInteractionElementReference> interactionElementReferenceList = romInteraction.getInteractionElementReferenceList();
			if (interactionElementReferenceList != null)
			{
				for (RomInteractionElementReference interactionElementReference : interactionElementReferenceList)
				{
					if (interactionElementReference != null && EqualsUtil.areEquals(interactionElementReference.getPurpose(), "target"))
					{
						return interactionElementReference;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Only column and row axes count as visible here; any other axis type is ignored. A null
	 * identifier or list gives false.
	 */
	public static boolean isDataItemOnVisibleAxis(String modelIdentifier, List<RomAxis> romAxisList)
	{
		boolean result = false;

		if (romAxisList != null && modelIdentifier != null)
		{
			for (RomAxis romAxis : romAxisList)
			{
				if (romAxis != null)
				{
					String type = romAxis.getType();
					if (EqualsUtil.areEquals(type, "column") || EqualsUtil.areEquals(type, "row"))
					{
						List<RomBusinessItem> itemList = romAxis.getBusinessItemList();
						if (itemList != null)
						{
							for (RomBusinessItem romBusinessItem : itemList)
							{
								if (romBusinessItem != null)
								{
									if (EqualsUtil.areEquals(modelIdentifier, romBusinessItem.getReference()))
										return true;
								}
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Adds the item to the axis of the given type, creating that axis if needed. The relational
	 * item with this identifier is preferred; the multidimensional one is tried only when no
	 * relational match exists. Nothing is added when neither is found, but the axis and an empty
	 * business item list may still have been attached.
	 */
	public static void addDataItemToAxis(String axisType, String modelIdentifier, RomDataDefinition romDataDefinition)
	{
		if (axisType != null && modelIdentifier != null)
		{
			RomAxis romAxis = getOrAttachRomAxis(axisType, romDataDefinition);
			if (romAxis != null)
			{
				List<RomBusinessItem> romBusinessItems = romAxis.getBusinessItemList();
				if (romBusinessItems == null)
				{
					romBusinessItems = new ArrayList<RomBusinessItem>();
					romAxis.setBusinessItemList(romBusinessItems);
				}

				RomRelationalDataItem relationalDataItem = getRomRelationalDataItem(modelIdentifier, romDataDefinition);
				if (relationalDataItem != null)
				{
					romBusinessItems.add(relationalDataItem);
				}
				else
				{
					RomMultidimensionalDataItem multidimensionalDataItem = getRomMultidimensionalDataItem(modelIdentifier, romDataDefinition);
					if (multidimensionalDataItem != null)
						romBusinessItems.add(multidimensionalDataItem);
				}
			}
		}
	}
	
	
	/**
	 * Returns the last axis whose type equals axisType; if none matches, a new axis of that type
	 * is appended to the existing list and returned. Returns null when the query, its axes or its
	 * axis list is null, so no axis is created in those cases.
	 */
	public static RomAxis getOrAttachRomAxis(String axisType, RomAbstractQuery query)
    {
    	RomAxis romAxisResult = null;
    	if (query != null)
    	{
    		RomAxes axes = query.getAxes();
	    	if (axes != null)
	    	{
	        	List<RomAxis> romAxisList = axes.getAxisList();
	        	if (romAxisList != null)
	        	{
	        		boolean foundMatchingAxis = false;
	        		for (RomAxis romAxis : romAxisList)
	        		{
	        			if (romAxis != null && EqualsUtil.areEquals(romAxis.getType(), axisType))
                        {
	        				foundMatchingAxis = true;
	        				romAxisResult = romAxis;
                        }
	        		}
	        		// Creation happens only after the whole list is scanned, so an existing axis
	        		// is never duplicated by this method.
	        		if (!foundMatchingAxis)
	        		{
	        			// no existing axis of this type was found, we must create it and add it to the list
	        			RomAxis romAxis = new RomAxis();
	        			romAxis.setType(axisType);
	        			romAxis.setParent(axes);
	        			romAxisList.add(romAxis);
	        			axes.setAxisList(romAxisList);
	        			romAxisResult = romAxis;
	        		}	
	            }
	    	}
    	}
    	return romAxisResult;
    }
	
	/**
	 * Only the first relational query is touched when one exists; multidimensional queries are
	 * consulted only when the relational list is null or empty. Returns null when the definition
	 * has neither.
	 */
	public static RomAxis getOrAttachRomAxis(String axisType, RomDataDefinition romDataDefinition)
    {
    	if (romDataDefinition != null)
    	{
            // the first relational query is used; otherwise the first multidimensional query
            List<RomRelationalQuery> romRelationalQueryList = romDataDefinition.getRelationalQueryList();
            if (romRelationalQueryList != null && romRelationalQueryList.size() > 0)
                return getOrAttachRomAxis(axisType, romRelationalQueryList.get(0));

            List<RomMultidimensionalQuery> romMultidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
            if (romMultidimensionalQueryList != null && romMultidimensionalQueryList.size() > 0)
                return getOrAttachRomAxis(axisType, romMultidimensionalQueryList.get(0));
       	}
    	return null;
    }
	
	/**
	 * Appends to every axis of the given type rather than the first one, and never creates an
	 * axis; with no matching axis the call does nothing.
	 */
	public static void addDataItemToAxis(String axisType, RomRelationalDataItem relationalDataItem, RomDataDefinition romDataDefinition)
	{
		List<RomAxis> romAxisList = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);

		if (axisType != null && romAxisList != null)
		{
			for (RomAxis romAxis : romAxisList)
			{
				if (romAxis != null)
				{
					String type = romAxis.getType();
					if (EqualsUtil.areEquals(type, axisType))
					{
						List<RomBusinessItem> business = romAxis.getBusinessItemList();
						if (relationalDataItem != null)
						{
							if (business == null)
								business = new ArrayList<RomBusinessItem>();
							business.add(relationalDataItem); // does not prevent duplicates
						}
						// Runs even when relationalDataItem is null, so a matching axis whose list
						// was null keeps a null list.
						romAxis.setBusinessItemList(business);
					}
				}
			}

		}
	}
	
	/**
	 * Removes at most one entry per matching axis: the last occurrence of the reference. Earlier
	 * duplicates stay in the list.
	 */
	public static void removeDataItemFromAxis(String axisType, String modelReference, RomDataDefinition romDataDefinition)
	{
		List<RomAxis> romAxisList = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);

		if (axisType != null && romAxisList != null && modelReference != null)
		{
			for (RomAxis romAxis : romAxisList)
			{
				if (romAxis != null)
				{
					String type = romAxis.getType();
					if (EqualsUtil.areEquals(type, axisType))
					{
						List<RomBusinessItem> business = romAxis.getBusinessItemList();
						if (business != null)
						{
							boolean found = false;
							int foundIndex = 0;
							for (int i=0; i<business.size(); i++)
							{
								RomBusinessItem item = business.get(i);
								if (item != null && EqualsUtil.areEquals(item.getReference(), modelReference))
								{
									found = true;
									foundIndex = i;
								}
							}
							if (found)
								business.remove(foundIndex);
							
							romAxis.setBusinessItemList(business);
						}
					}
				}
			}

		}
	}

	
	
	/**
	 * Returns false when the definition has no axis list.
	 */
	public static boolean isDataItemOnVisibleAxis(String modelIdentifier, RomDataDefinition romDataDefinition)
	{
		boolean result = false;
		List<RomAxis> romAxisList = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
		if (romAxisList != null)
		{
			result = isDataItemOnVisibleAxis(modelIdentifier, romAxisList);
		}
		return result;
	}

	/**
	 * The add happens before the remove, so the item is looked up while it is still present in the
	 * definition; the result is that the item ends on the column axis and leaves the page axis.
	 * Calling this twice adds the item to the column axis twice.
	 */
	public static void moveDataItemOntoVisibleAxis(String modelReference, RomDataDefinition romDataDefinition)
	{
		RomUtil.addDataItemToAxis("column", modelReference, romDataDefinition);
		RomUtil.removeDataItemFromAxis("page", modelReference, romDataDefinition);
	}

	/**
	 * Builds a minimal data definition around a single data item, with one relational query whose
	 * column axis holds that item.
	 * @param romDataItem
	 *            The data item
	 * @param romDataSource
	 *            The data source of the data item.
	 * @return RomDataDefinition
	 *         A corresponding RomDataDefinition that can be used in the more complex input methods.
	 */
	public static RomDataDefinition constructRomDataDefinitionForRomDataItem(RomAbstractDataItem romDataItem, RomDataSource romDataSource)
	{
		RomDataDefinition romDataDefinition = new RomDataDefinition();
		romDataDefinition.setDataSource(romDataSource);
	
		RomBusinessItems romBusinessItems = new RomBusinessItems(); 
		List<RomBusinessItemsContentInterface> businessItemsContentList = new ArrayList<RomBusinessItemsContentInterface>();
		RomRelationalDataItem relationalDataItem = new RomRelationalDataItem();
		relationalDataItem.setBaseObject(romDataItem);
		((List) businessItemsContentList).add(relationalDataItem);
		romBusinessItems.setBusinessItemsContentList(businessItemsContentList);
		romDataDefinition.setBusinessItems(romBusinessItems);
		
		RomRelationalQuery romRelationalQuery = new RomRelationalQuery();
		List<RomRelationalQuery> romRelationalQueryList = new ArrayList<RomRelationalQuery>();
		romRelationalQueryList.add(romRelationalQuery);
		romDataDefinition.setRelationalQueryList(romRelationalQueryList);
		
		RomAxes romAxes = new RomAxes();
		romRelationalQuery.setAxes(romAxes);
		
		List<RomAxis> romAxisList = new ArrayList<RomAxis>();
		RomAxis romAxis = new RomAxis();
		romAxis.setType("column");
		
		List<RomBusinessItem> romBusinessItemList = new ArrayList<RomBusinessItem>();
		romBusinessItemList.add(relationalDataItem);
		romAxis.setBusinessItemList(romBusinessItemList);
		
		romAxisList.add(romAxis);
		romAxes.setAxisList(romAxisList);
		return romDataDefinition;
	}
	
	/**
	 * Determines if the detail data targeted at the input data definition is flagged as a measure.
	 * @param romDataDefinition
	 * @param SASReport object describing SAS report to process.
	 * @return boolean
	 */
	public static boolean isThisDataDefinitionTheTargetOfADetailSlider(RomDataDefinition romDataDefinition, RomSASReport SASReport, DataProviderManagerInterface dataProviderManager,
			DataErrorHandlerInterface dataErrorHandler, QueryLimits queryLimits, Locale languageLocale, Locale numericFormatLocale, int fastSocketTimeout)
	{
		boolean result = false;

		AggregatableDetailFlag aggregatableDetailType = getTargettedMeasuresOrDistinctCountForDetail(romDataDefinition, SASReport, dataProviderManager, dataErrorHandler, queryLimits,
				languageLocale, numericFormatLocale, fastSocketTimeout);
		if (aggregatableDetailType != null && aggregatableDetailType.isFlag(AggregatableDetailFlag.IS_MEASURE))
			result = true;

		return result;
	}

	/**
	 * Determines if the input data definition is the target of a filter or brush on the aggregated data.
	 * @param romDataDefinition
	 * @param SASReport object describing SAS report to process.
	 * @return boolean
	 */
	public static boolean isThisDataDefinitionTheTargetOfAPostAggregateSlider(RomDataDefinition romDataDefinition, RomSASReport SASReport)
	{
		boolean result = false;
		String dataStage = "aggregated";
		if (isThisDataDefinitionTheTargetOfAFilter(romDataDefinition, dataStage, SASReport))
			result = true;
		if (isThisDataDefinitionTheTargetOfABrush(romDataDefinition, dataStage, SASReport))
			result = true;

		return result;
	}      
      /**
       * If the data definition is the target of a filter or brush in the 'detail'
       * stage, determines whether any of the targeted data items is an
       * aggregatable measure, and whether the data definition has a visible
       * distinct count data item.
       * 
       * @param romDataDefinition - the data definition (may have child data definitions)
       * @param romSASReport - used to determine information about any interaction elements
       * @param dataProviderManager - used to initialize and obtain data source to calculate
       * @param dataErrorHandler - used to check errors during this procedure
       * @return
       *     AggregatableDetailFlag.ERROR if any severe error found 
       *     AggregatableDetailFlag.INDETERMINATE if no measures and no distinct count data items found
       *     AggregatableDetailFlag.IS_DISTINCTCOUNT if no measures but a distinct count data item is found
       *     AggregatableDetailFlag.IS_MEASURE if a measure is found
       *     AggregatableDetailFlag.IS_DISTINCTCOUNT.addFlag(AggregatableDetailFlag.IS_MEASURE) if 
       *                                  both a measure and a distinct count data item is found
       */
     public static AggregatableDetailFlag
     getTargettedMeasuresOrDistinctCountForDetail(RomDataDefinition romDataDefinition,
                                                            RomSASReport romSASReport,
                                                            DataProviderManagerInterface dataProviderManager,
                                                            DataErrorHandlerInterface dataErrorHandler,
                                                            QueryLimits queryLimits,
                                                            Locale languageLocale,
                                                            Locale numericFormatLocale,
                                                            int fastSocketTimeout) {
          // identify all the targeted data items used to filter or brush the data definition
          List<String> potentialMeasures = new ArrayList<String>();
          
          // Both the filter and the brush checks take this stage name, so only interactions in the
          // detail stage are considered.
          String dataStage = "detail";
          
          // if the data definition is used as a filter or brush target in the detail stage
          // then collect its target data items
          if (isThisDataDefinitionTheTargetOfAFilter(romDataDefinition, dataStage, romSASReport) ||
              isThisDataDefinitionTheTargetOfABrush(romDataDefinition, dataStage, romSASReport)){
               // The items are gathered only from interaction elements whose purpose is "target".
               // Items on the source side of a filter or brush do not count as potential measures.
               List<String> requiredDataItemList = RomUtil.obtainRequiredDataItemsWithPurposeForInteractions(romDataDefinition, romSASReport, "target");
               if (requiredDataItemList != null) {
                    for (String requiredItemIdentifier : requiredDataItemList) {
                         potentialMeasures.add(requiredItemIdentifier);
                    }
               }
          }
          
          // if we have no potential measures
          if (potentialMeasures.size() == 0) {
               // With no targeted items there is nothing to classify. The method returns before
               // any data source connection is attempted, so an empty list costs no network work.
               return AggregatableDetailFlag.INDETERMINATE;
          }
          // check each of these data item in the data provider for the data definition    
          
          // attempt to initialize and obtain data provider 
          DataSourceInterface dataSource = getAndInitializeDataProvider(dataProviderManager,
                                                                                                                                                  romDataDefinition.getDataSource(),
                                                                                                                                                  dataErrorHandler,
                                                                                                                                                  fastSocketTimeout);
          
          // The lookup records a severe error when no data source could be obtained, so checking
          // here stops the measure checks from running against a null data source.
          if (dataErrorHandler.severeErrorExists()) {
               return AggregatableDetailFlag.ERROR;
          }
          DataItemResolutionInfo dataItemResolutionInfo = 
               new DataItemResolutionInfo(dataSource,
                                          dataErrorHandler,
                                          queryLimits,
                                          languageLocale,
                                          numericFormatLocale,
                                          fastSocketTimeout);
          
          // check each potential measure, if we can find at least one
          // measure then we know the results contain aggregations
          boolean isMeasure = false;
          // The loop stops at the first non-categorical item. One measure is enough to mark the
          // results as aggregated, so the remaining items are not resolved.
          for (String potentialMeasure : potentialMeasures) {
               if (!isCategorical(potentialMeasure, romDataDefinition, dataItemResolutionInfo)) {
                    isMeasure = true;
                    break;
               }
          }    
          
          // if there is a measure referenced
          if (isMeasure) {
               // The distinct count check is made in both branches, because the flag it
               // contributes is combined with IS_MEASURE rather than replacing it.
               if (doesDataDefinitionHaveVisibleCountDistinctDataItem(romDataDefinition, dataItemResolutionInfo)) {
                    // we have a measure and visible distinct count data item
                    return AggregatableDetailFlag.IS_DISTINCTCOUNT.addFlag(AggregatableDetailFlag.IS_MEASURE);
               } else {
                    // we have a measure and no visible distinct count data item
                    return AggregatableDetailFlag.IS_MEASURE;
               }
          }
          
          // This point is reached only when every targeted item resolved as categorical. A visible
          // distinct count alone still yields IS_DISTINCTCOUNT, so the result is not
          // INDETERMINATE.
          if (doesDataDefinitionHaveVisibleCountDistinctDataItem(romDataDefinition, dataItemResolutionInfo)) {
               // no measures, but we have a visible distinct count data item
               return AggregatableDetailFlag.IS_DISTINCTCOUNT;
          }
          
          // Item resolution above may add severe errors without throwing. This check is made after
          // the flag checks, so a measure or distinct count found before a later failure still
          // wins over ERROR.
          if (dataErrorHandler.severeErrorExists()) {
               return AggregatableDetailFlag.ERROR;
          }
          
          // no observed measures or distinct counts
          return AggregatableDetailFlag.INDETERMINATE;
     }
     
     /** Set the consumer data model into the Package Result. There are three possible
       * settings of the consumer data model, based on the relational or multidimensional 
       * queries found in the data definitions.
     * 
       * @param pr
       * @param writtenDataDefinition
       */
     public static void setConsumerDataModel(PackageResult pr, DataDefinition writtenDataDefinition) {
          List<DataDefinition> dataDefinitionList = new ArrayList<DataDefinition>();
          if (writtenDataDefinition instanceof ParentDataDefinition) {
               ParentDataDefinition parentDataDefinition = (ParentDataDefinition)writtenDataDefinition;
               // A parent contributes only its child definitions. Queries on the parent itself are
               // not examined.
               dataDefinitionList = parentDataDefinition.getDataDefinitionList();
          }
          else {
               dataDefinitionList.add(writtenDataDefinition);
          }
       
          // This flag stays true only while no child has a non-empty relational or
          // multidimensional query list.
          boolean toBeNull = true;
          for (DataDefinition dataDefinition: dataDefinitionList) {
               // The first pluggable child decides the model for the whole parent: null is set and
               // the method returns. Children after it are never inspected, even if they contain
               // detail queries.
               if ("pluggable".equals(dataDefinition.getType())) {
                    PackageResultSetter.setConsumerDataModel(pr, null);
                    return;
               }             
               // check relational queries
               List<RelationalQuery> relQueryList = dataDefinition.getRelationalQueryList();
               if (relQueryList != null && relQueryList.size() > 0) 
               {
                    // A non-empty query list is enough to rule out null. If no query in any child
                    // is a detail query, the result becomes "aggregated".
                    toBeNull = false;
                    for (RelationalQuery query: relQueryList) {
                         // A single detail query in any child makes the whole written definition
                         // "detail". The method returns at once, so the order of the children
                         // matters only when a pluggable child comes before a detail one.
                         if (query.isDetail()) {
                              PackageResultSetter.setConsumerDataModel(pr, "detail");
                              return;
                         }
                    }
               }
               
               // check multidimensional queries
               List<MultidimensionalQuery> multDimQueryList = dataDefinition.getMultidimensionalQueryList();
               if (multDimQueryList != null && multDimQueryList.size() > 0) 
               {
                    toBeNull = false;
                    for (MultidimensionalQuery query: multDimQueryList) {
                         if (query.isDetail()) {
                              PackageResultSetter.setConsumerDataModel(pr, "detail");
                              return;
                         }
                    }
               }
          }
          
          // if no relational or multidimensional query found,
          // we use null as value of consumer data model
          if (toBeNull) {
               PackageResultSetter.setConsumerDataModel(pr, null);
          }
          else {
               PackageResultSetter.setConsumerDataModel(pr, "aggregated");
          }
     }
     
     /**
     * Builds an expression parameter for each prompt definition from its default value,
     * or from its constraint type when it has no default value.
     * 
     * @param promptDefinitions
     * @return the list of expression parameters
     */
    public static List<ExpressionParameterInterface> getExpressionParameterListFromPromptDefinition(Set<PromptDefinition>  promptDefinitions) {          
         ArrayList<ExpressionParameterInterface> expressionParameterList = new ArrayList<ExpressionParameterInterface>();
         
         for (PromptDefinition promptDefinition: promptDefinitions) {
              DefaultValue defaultValue = promptDefinition.getDefaultValue();
              
              // the default is a 'missing value', possibly with an actual value present
              if (defaultValue != null  && defaultValue.getValue() instanceof MissingValue) {
                   String epStringValue = null;
                   MissingValue missingValue = (MissingValue)defaultValue.getValue();
                   if (missingValue.getValue() != null) {
                        epStringValue = missingValue.getValue().toString();
                   }
                   String epStringType = ExpressionParameter.EnumTypes.NUMERIC.getBirdType();
                   if (promptDefinition.getConstraint() instanceof StringPromptConstraintInterface) {
                        epStringType = ExpressionParameter.EnumTypes.STRING.getBirdType();
                   }
                   ExpressionParameter expressionParameter = new ExpressionParameter(promptDefinition.getName(), epStringType, epStringValue);
                   expressionParameterList.add(expressionParameter);
              }
              else if (defaultValue != null && defaultValue.getValue() instanceof DefaultValueDateValue) {
                   String epStringValue = null;
                   DefaultValueDateValue dateValue = (DefaultValueDateValue)defaultValue.getValue();
                   // A date is passed as its numeric double form. When it has no double value, the
                   // parameter is created with a null value.
                   if (dateValue.getValueAsDouble() != null) {
                        epStringValue = StringUtil.toString(dateValue.getValueAsDouble());
                   }
                   String epStringType = ExpressionParameter.EnumTypes.NUMERIC.getBirdType();
                   ExpressionParameter expressionParameter = new ExpressionParameter(promptDefinition.getName(), epStringType, epStringValue);
                   expressionParameterList.add(expressionParameter);
              }
              else if (defaultValue != null  && defaultValue.getValue() instanceof NumberValue) {
                   NumberValue numberValue = (NumberValue)defaultValue.getValue();
                   String valueType = numberValue.getType();
                   String epStringValue = null; 	       	      
                   String epStringType = ExpressionParameter.EnumTypes.NUMERIC.getBirdType();
                   // A null type is treated the same as "int" and the value is written as a whole
                   // number, so any fractional part is dropped. Any type other than "int" or
                   // "double" leaves the value null.
                   if (valueType == null || "int".equals(valueType)) {
                        epStringValue = Long.toString(numberValue.getFixedValue().longValue());
                   }
                   else if ("double".equals(valueType)) {
                        epStringValue = Double.toString(numberValue.getDoubleValue().doubleValue());
                   }
                   ExpressionParameter expressionParameter = new ExpressionParameter(promptDefinition.getName(), epStringType, epStringValue);
                   expressionParameterList.add(expressionParameter);
              }
              else if (defaultValue != null && defaultValue.getValue() instanceof StringValue) {
                   StringValue stringValue = (StringValue)defaultValue.getValue();
                   // String values are escaped for single quotes before they are embedded in an
                   // expression. The type is always STRING, whatever the constraint says.
                   String epStringValue = StringUtil.encodeSingleQuoteString(stringValue.getValue());
                   String epStringType = ExpressionParameter.EnumTypes.STRING.getBirdType();
                   ExpressionParameter expressionParameter = new ExpressionParameter(promptDefinition.getName(), epStringType, epStringValue);
                   expressionParameterList.add(expressionParameter);               
              }
              else if (defaultValue != null  && defaultValue.getValue() instanceof DefaultValueCollection) {
                   DefaultValueCollection romCollection = (DefaultValueCollection)defaultValue.getValue();
                   StringBuilder stringList = new StringBuilder();
                   stringList.append("[");       
                   boolean valueAlreadyAdded = false;
                   List<DefaultValueCollectionMemberInterface> memberList = romCollection.getMemberList();
                   for (DefaultValueCollectionMemberInterface member: memberList) {
                        // The comma is written only after some earlier member actually produced
                        // text. Skipped members, such as a missing value without a value, leave no
                        // empty slot in the list.
                        if (valueAlreadyAdded) {
                             stringList.append(",");                              
                        }
                        if (member instanceof MissingValue) {
                             MissingValue missingValue = (MissingValue)member;
                             if (missingValue.getValue() != null) {
                                  String missingString = missingValue.getValue().toString();
                                  stringList.append(missingString);
                                  valueAlreadyAdded = true;
                             }
                        }
                        else if (member instanceof NumberValue) {
                             NumberValue numberValue = (NumberValue)member;
                             String valueType = numberValue.getType();
                             if (valueType == null || "int".equals(valueType)) {
                                  stringList.append(Long.toString(numberValue.getFixedValue().longValue()));
                                  valueAlreadyAdded = true;
                             }
                             else if ("double".equals(valueType)) {
                                  stringList.append(Double.toString(numberValue.getDoubleValue().doubleValue()));
                                  valueAlreadyAdded = true;
                             }
                        }
                        else if (member instanceof DefaultValueDateValue) {
                             DefaultValueDateValue dateValue = (DefaultValueDateValue)member;
                             // Unlike the single date default, a date member with no double value
                             // is not skipped. It is passed straight to StringUtil.toString.
                             stringList.append(StringUtil.toString(dateValue.getValueAsDouble()));
                             valueAlreadyAdded = true;
                        }
                        else if (member instanceof StringValue) {
                             StringValue stringValue = (StringValue)member;
                             String token = StringUtil.encodeSingleQuoteString(stringValue.getValue());
                             stringList.append(token);
                             valueAlreadyAdded = true;
                        }
                   }
                   
                   // The collection's type comes from the prompt constraint, not from its members.
                   // A string list without a string constraint is still typed NUMERIC.
                   String epStringType = ExpressionParameter.EnumTypes.NUMERIC.getBirdType();
                   if (promptDefinition.getConstraint() instanceof StringPromptConstraintInterface) {
                        epStringType = ExpressionParameter.EnumTypes.STRING.getBirdType();
                   }
                   
                   stringList.append("]");
                   
                   ExpressionParameter expressionParameter = new ExpressionParameter(promptDefinition.getName(), epStringType, stringList.toString());
                   expressionParameterList.add(expressionParameter);                    
              }
              else {
                   // though no default value is defined, we may have a default constraint
                   if(promptDefinition.getConstraint() != null) {
                        // if we constrained to type String
                        if (promptDefinition.getConstraint() instanceof StringPromptConstraintInterface) {
                             // A string-constrained prompt gets an empty string run through the
                             // same single-quote encoding as real values. A numeric prompt gets an
                             // empty value string instead.
                             String epStringValue = StringUtil.encodeSingleQuoteString("");
                             String epStringType = ExpressionParameter.EnumTypes.STRING.getBirdType();
                             ExpressionParameter expressionParameter = new ExpressionParameter(promptDefinition.getName(), epStringType, epStringValue);
                             expressionParameterList.add(expressionParameter);
                             
                        } else {
                             // assume Numeric
                             String epStringValue = "";
                             String epStringType = ExpressionParameter.EnumTypes.NUMERIC.getBirdType();
                             ExpressionParameter expressionParameter = new ExpressionParameter(promptDefinition.getName(), epStringType, epStringValue);
                             expressionParameterList.add(expressionParameter);                           
                        }
                   }
              }
         }                  
         return expressionParameterList;
    }
     
     /** Sets the consumer data model for a given independent child data definition 
       * under a package result, looking only at that data definition.
       * 
       * There are three consumer data model choices: "detail", "aggregated", or null
       * null is used for a pluggable data definition or when no query is found.
       * "detail" is used when a detail query is found.
       * "aggregated" is used when queries are found but none of them is a detail query.
       * 
       * @param pr
       * @param dataDefinition
       */
     public static void setConsumerDataModelForIndependentChild(PackageResult pr, DataDefinition dataDefinition) {
          // This applies the same rules as setConsumerDataModel, but to one definition only:
          // pluggable gives null, any detail query gives "detail", queries without a detail one
          // give "aggregated", and no queries give null.
          boolean toBeNull = true;
          // if the data definition is pluggable model -- we don't know 
          if ("pluggable".equals(dataDefinition.getType())) {
               PackageResultSetter.setConsumerDataModel(pr, null);
               return;
          }             
          // check relational queries
          List<RelationalQuery> relQueryList = dataDefinition.getRelationalQueryList();
          if (relQueryList != null && relQueryList.size() > 0) 
          {
               toBeNull = false;
               for (RelationalQuery query: relQueryList) {
                    if (query.isDetail()) {
                         PackageResultSetter.setConsumerDataModel(pr, "detail");
                         return;
                    }
               }
          }
               
          // check multidimensional queries
          List<MultidimensionalQuery> multDimQueryList = dataDefinition.getMultidimensionalQueryList();
          if (multDimQueryList != null && multDimQueryList.size() > 0) 
          {
               toBeNull = false;
               for (MultidimensionalQuery query: multDimQueryList) {
                    if (query.isDetail()) {
                         PackageResultSetter.setConsumerDataModel(pr, "detail");
                         return;
                    }
               }
          }
          
          // if no relational or multidimensional query 
          // was discovered at this point, set null
          if (toBeNull) {
               PackageResultSetter.setConsumerDataModel(pr, null);
          }
          else {
               PackageResultSetter.setConsumerDataModel(pr, "aggregated");
          }       
     }
     
     /** Returns a list of all business items that are referenced by the
       * report interactions and the data definition is the target.
     * 
       * @param romDataDefinition
       * @return
       */
     public static List<String>
     obtainRequiredDataItemsForInteractions(RomDataDefinition romDataDefinition, RomSASReport romSASReport) {
          // This is shorthand for the purpose-filtered lookup, fixed to "target".
          return obtainRequiredDataItemsWithPurposeForInteractions(romDataDefinition, romSASReport, "target");
     }
     
     /**
     * 
     * @param romPromptValueReferenceInterface
     * @return the name of a RomDataItem or RomQueryDataItem
     */
    public static String getName(RomPromptValueReferenceInterface romPromptValueReferenceInterface) {

     String result = null;
     // RomQueryDataItem is tested first. Any other reference type gives null, and the callers use
     // that null to skip the item.
     if (romPromptValueReferenceInterface instanceof RomQueryDataItem) {
          RomQueryDataItem romRelationalDataItem = (RomQueryDataItem)romPromptValueReferenceInterface;
          result = romRelationalDataItem.getName();
     }
     else if (romPromptValueReferenceInterface instanceof RomDataItem) {
          RomDataItem romDataItem = (RomDataItem)romPromptValueReferenceInterface;
          result = romDataItem.getName();
     }
     return result;
}

    /**
    * 
    * @param romBusinessItemOrResultItemInterface
    * @return the name of a RomDataItem or RomQueryDataItem
    */
   public static String getName(RomBusinessItemOrResultItemInterface romBusinessItemOrResultItemInterface) {
    
     String result = null ;
     // This is the same dispatch as the prompt-value overload, but for business or result item
     // references.
     if (romBusinessItemOrResultItemInterface instanceof RomQueryDataItem) {
     RomQueryDataItem romRelationalDataItem = (RomQueryDataItem)romBusinessItemOrResultItemInterface;
     result = romRelationalDataItem.getName();
     }
     else if (romBusinessItemOrResultItemInterface instanceof RomDataItem) {
          RomDataItem romDataItem = (RomDataItem)romBusinessItemOrResultItemInterface;
          result = romDataItem.getName();
     }
     return result;
   }
   
    /**
    * 
    * @param interactionElementReference
    * @return a list of strings with the formatting "name" or "name.levelName" 
    *   representing all the data item objects referenced by the interaction reference
    */
   public static List<String> getListOfInteractionVariables(RomInteractionElementReference interactionElementReference) {
     List<String> variableList = new ArrayList<String>();
     if (interactionElementReference != null) {
       List<RomObjectReference> businessItemList = interactionElementReference.getVariableObjectList();
       // if we have a list of variable objects
       if (businessItemList != null) {
         
         for (RomObjectReference romObjectItem: businessItemList) {
           RomPromptValueReferenceInterface businessItem = romObjectItem.getVariableObject();
           RomPromptValueReferenceInterface romLevelObject = romObjectItem.getLevelObject();
           String name = getName(businessItem);
           // Objects whose item name cannot be resolved are left out. A level is appended as
           // "name.level", for example "Date.Year".
           if (name != null) {
             if (romLevelObject != null) {
               name = name + "." + getName(romLevelObject);             
             }
             variableList.add(name);
           }
         }
       }
       else {
         List<RomVariableName> romVariableList = interactionElementReference.getVariableList();
         if (romVariableList != null) {
           
           for (RomVariableName romVariableName: romVariableList) {
             if (romVariableName != null) {
               // Null entries are skipped, but a null variable string from a non-null entry is
               // still added.
               variableList.add(romVariableName.getVariable());
             }
           }
         }
       }
     }
     return variableList;
   }   
   

     /** Returns a list of the required data item names that are 
     * necessary for the report level interactions. The purpose 
     * (e.g. "target") filters the purpose of the interaction
     * element; a null purpose takes all of them.
     * 
     * @param romDataDefinition
     * @return
     */
    public static List<String> 
    obtainRequiredDataItemsWithPurposeForInteractions(RomDataDefinition romDataDefinition, RomSASReport romSASReport, String purpose) {
         List<String> requiredDataItemList = new ArrayList<String>();
         
         List<RomInteractionElementReference> interactionElementList = getInteractionsElementReferencesReferencingDataDefinition(romDataDefinition, romSASReport);
         if (interactionElementList != null) {
              
              for (RomInteractionElementReference interactionElementReference: interactionElementList) {
                   
                   if (interactionElementReference != null) {
                        List<String> variableList = getListOfInteractionVariables(interactionElementReference);
                        if (variableList != null && variableList.size() > 0) {
                             
                             for (String variable: variableList) {
                                  if (variable != null) {
                                       // A null purpose keeps variables from every interaction.
                                       // Otherwise, only interactions whose purpose matches
                                       // exactly contribute.
                                       if (purpose == null) {
                                            // if we want all required data items 
                                            requiredDataItemList.add(variable);
                                       }
                                       else if (purpose.equals(interactionElementReference.getPurpose())) {
                                            // if we want to filter based on a specific purpose
                                            // e.g. "target"
                                            requiredDataItemList.add(variable);                                           
                                       }
                                  }
                             }
                        }
                   }
              }
         }
         return requiredDataItemList;
    }

     
     /**
       * Attempts to initialize and obtain the data provider (e.g. LASR)
     * 
       * If no data provider can be obtained, then an error is added
       * to the dataErrorHandler and a null data provider is returned.
       * 
       * @param dataProviderManager
       * @param romDataSource
       * @param dataErrorHandler
       * @return
       */
     private static DataSourceInterface
     getAndInitializeDataProvider(DataProviderManagerInterface dataProviderManager,
                                  RomDataSource romDataSource,
                                  DataErrorHandlerInterface dataErrorHandler,
                                  int socketTimeout) {
          DataSourceInterface result = null;
          
          // The data source is looked up only through the in-memory resource name. Missing any of
          // these inputs leads to the severe error below instead of an exception.
          if (romDataSource != null && dataProviderManager != null && 
                  romDataSource.getInMemoryResource() != null)
          {
               String dataSourceName = romDataSource.getInMemoryResource().getResourceName();                
               
               result = dataProviderManager.getDataSource(dataSourceName, dataErrorHandler, null, socketTimeout);
          }
          
          if (result == null) {
               // if no data provider could be obtained add 
               // a severe error
               DataError error = new DataError(ErrorLevel.Severe,
                                               ErrorType.dataSourceNotFound,
                                               new Exception("No valid data source."));
               dataErrorHandler.addError(error); 
          }  
          else if (!dataErrorHandler.severeErrorExists() && result instanceof LasrDataSource){
               // for a LASR data source, initialize its components
               LasrDataSource lasrDataSource = (LasrDataSource)result;
               lasrDataSource.getDataSourceComponentsWithoutDistinctCounts(dataErrorHandler, socketTimeout);
          }
          return result;
     }
     
    /**
     * 
     * @param romDataDefinition
     * @return -- SBIP of data source
     */
    public static String getDataSourceSbip(RomDataDefinition romDataDefinition) {
         // An empty string, rather than null, is returned when no data source or in-memory
         // resource is found.
         String result = "";
         
         // A child definition is replaced by its parent before the search starts, so the parent's
         // data source is preferred.
         if (romDataDefinition.getParent() instanceof RomDataDefinition) {
              romDataDefinition = (RomDataDefinition)romDataDefinition.getParent();
         }
       
         RomDataSource romDataSource = getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
         if (romDataSource != null) {
              RomInMemoryResource romInMemoryResource = romDataSource.getInMemoryResource();
              if (romInMemoryResource != null) {
                   result = romInMemoryResource.getResourceName();
              }
         }
         return result;
    }
     
    public static String getRomReportElementXML(RomReportElement romReportElement){
          // A null element produces an empty string rather than null.
          String xml = "";
          if (romReportElement != null) {
            ReportElement element = ReportElementFactory.makeReportElement(romReportElement, new ReportElementDictionary());
            xml = XML.getXMLAsString(element);
          }
          return xml;
          
     }

    /**
     * Attempts to recursively obtain a data source
     * from a data definition
     * 
     * @param romDataDefinition
     * @return
     */
    public static RomDataSource getRomDataSource(RomDataDefinition romDataDefinition) {
         RomDataSource result = null;
         if (romDataDefinition != null) {             
              result = romDataDefinition.getDataSource();
         
              // if not found and the parent is also a RomDataDefinition
              // follow the chain to the parent
              if (result == null && romDataDefinition.getParent() instanceof RomDataDefinition) {
                   RomDataDefinition parentDataDefinition = (RomDataDefinition)romDataDefinition.getParent();
                   return getRomDataSource(parentDataDefinition);
              }
         }
         return result;
    }
	
	// Returns the first data definition whose business items contain a query data item with the
	// given name, or null if none matches. Any null link on the path from the report down to an
	// item is skipped, not thrown on. Only the top-level definition list is searched.
	public static RomDataDefinition getRomDataDefinitionWithIdentifier(final String simpleIdentifier, final RomSASReport romSASReport)
	{
		RomDataDefinition result = null;
		if (romSASReport != null)
		{
			final RomDataDefinitions romDataDefinitions = romSASReport.getDataDefinitions();
			if (romDataDefinitions != null)
			{
				final List<RomDataDefinition> romDataDefinitionList = romDataDefinitions.getDataDefinitionList();
				if (romDataDefinitionList != null)
				{
					for (final RomDataDefinition romDataDefinition : romDataDefinitionList)
					{
						if (romDataDefinition != null)
						{
							final RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
							if (romBusinessItems != null)
							{
								final List<RomBusinessItemsContentInterface> contentBusinessList = romBusinessItems.getBusinessItemsContentList();

								if (contentBusinessList != null)
								{
									for (final RomBusinessItemsContentInterface businessContent : contentBusinessList)
									{
										// The instanceof check already rejects null, so the
										// separate null test does not change the result.
										if (businessContent != null && businessContent instanceof RomQueryDataItem)
										{
											final RomQueryDataItem dataItem = (RomQueryDataItem) businessContent;
											if (EqualsUtil.areEquals(dataItem.getName(), simpleIdentifier))
											{
												return romDataDefinition;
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
		return result;
	}

	/**
	 * 
	 * @param dataItemIdentifier
	 * @param romDataDefinition
	 * @param dataItemResolutionInfo
	 * @return romCodeDataItem
	 */
	public static RomCodeDataItem getCodeDataItem(final String dataItemIdentifier, final RomDataDefinition romDataDefinition, final DataItemResolutionInfo dataItemResolutionInfo)
	{
		RomCodeDataItem retval = null;
		final RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if (romRelationalDataItem != null)
		{
			final RomBusinessItem romBusinessItem = RomUtil.getBaseObject(romRelationalDataItem, romDataDefinition);
			if (romBusinessItem instanceof RomCodeDataItem)
			{
				retval = (RomCodeDataItem) romBusinessItem;
			}
		}

		final RomAbstractDataItem romAbstractDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
		if (romAbstractDataItem instanceof RomCodeDataItem)
		{
			retval = (RomCodeDataItem) romAbstractDataItem;
		}
		return retval;
	}

  /**
   * This method needs to intelligently drill into any lower levels of the hierarchy if they exist
   */
  public static List<GeoLookupResolutionInfo> getListofLookupDataItemsOnAxisOrArgumentWithDataSourceLookups(final RomDataDefinition romDataDefinition, final String axisOrArgument, final DataErrorHandlerInterface dataErrorHandler, final DataSteps dataSteps, final ProceduralQueryDefinitionInterface proceduralQueryDefinition)
  {
    final List<RomLookupDataItem> romLookupDataItemList = new ArrayList<RomLookupDataItem>();
    
    final List<RomAxis> romAxisList = RomUtil.getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
    
      if (romAxisList != null)
      {
        for (final RomAxis romAxis : romAxisList)
        {
          if (EqualsUtil.areEquals(axisOrArgument, romAxis.getType()))
          {
            final List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
            if (businessItemList != null)
            {
              for (final RomBusinessItem romBusinessItem : businessItemList)
              {
                if (romBusinessItem != null)
                {
                  final RomLookupDataItem romLookupDataItem = RomUtil.getRomLookupDataItem(romBusinessItem.getReference(), romDataDefinition);
                  
                  if (romLookupDataItem != null)
                  {
                    romLookupDataItemList.add(romLookupDataItem);
                  }
                }
              }
            }
          }
        }
      }
      
      // For the "argument" axis, items referenced by argument or result definitions are added as
      // well. A lookup found both on the axis and here appears twice, and nothing removes the
      // duplicate.
      if (EqualsUtil.areEquals(axisOrArgument, "argument"))
      {
        final List<String> referencedItemList = RomUtil.getArgumentOrResultDefinitionReferencedDataItems(romDataDefinition);
        
        for (final String dataItemIdentifier : referencedItemList)
        {
          final RomLookupDataItem romLookupDataItem = RomUtil.getRomLookupDataItem(dataItemIdentifier, romDataDefinition);
          
          if (romLookupDataItem != null)
          {
            romLookupDataItemList.add(romLookupDataItem);
          }
        }
      }

      // These only change when the query supports navigation and reports a positive auto-expand
      // depth. Otherwise the outer loop below runs once, at depth 0.
      boolean autoExpandLevels = false;
      int autoExpandLevelDepth = 0;     
      int attachLevel = 0;
      
      if (proceduralQueryDefinition instanceof ProceduralQueryNavigationInterface)
      {
    	  ProceduralQueryNavigationInterface proceduralQueryNavigation = (ProceduralQueryNavigationInterface)proceduralQueryDefinition;
    	  if (proceduralQueryNavigation.autoExpandHierarchyDepth() > 0)
    	  {
    		  autoExpandLevels = true;
    		  autoExpandLevelDepth = proceduralQueryNavigation.autoExpandHierarchyDepth();
    	  }
      }
    
    final List<GeoLookupResolutionInfo> dataItemIdentifierList = new ArrayList<GeoLookupResolutionInfo>();

    String dataDefinitionHierarchyToAttachToIdentifier = null;

    //Always process at least one level of the hierarchy
    for(int autoExpandLevel = 0; autoExpandLevel <= autoExpandLevelDepth; autoExpandLevel++)
    {
        for (final RomLookupDataItem romLookupDataItem : romLookupDataItemList)
        {
        	String lookupNameSuffix = "";
            final RomBusinessItem romLookupBusinessItem = romLookupDataItem.getLookupObject();
            RomGeoDataItem romGeoDataItem = null;
            RomGeoInfo romGeoInfo = null;
            String dataSourceGeoInfoIdentifier = null;

            if (romLookupBusinessItem == null)
            {
                RomAbstractDataItem romDataItem = getRomDataItem(romLookupDataItem.getLookup(), romDataDefinition);
                if (romDataItem instanceof RomGeoDataItem)
                {
                    romGeoDataItem = (RomGeoDataItem) romDataItem;
                }

                // The lookup names no data item, so it is treated as a hierarchy reference. The
                // level at the current drill depth is resolved instead. This branch does not add
                // the auto-expand offset, so every pass resolves the same level.
                if (romDataItem == null)
                {
                    final RomHierarchy romHierarchy = RomUtil.getRomHierarchy(romLookupDataItem.getLookup(), romDataDefinition);
                    // dataDefinitionHierarchyToAttachToIdentifier is declared outside both loops
                    // and is never reset per lookup, so a later lookup that is not hierarchy-based
                    // reports the identifier set by an earlier one.
                    dataDefinitionHierarchyToAttachToIdentifier = RomUtil.getMultidimensionalDataItemIdentifierReferringToHierarchy(romLookupDataItem.getLookup(), romDataDefinition);

                    int drillDepth = 0;

                    if (dataSteps != null)
                    {
                        drillDepth = dataSteps.getDrillDepth(dataDefinitionHierarchyToAttachToIdentifier);
                    }

                    final String geoDataItemReference = RomUtil.getLevelDataItemReference(romHierarchy, drillDepth);

                    romDataItem = RomUtil.getRomDataItem(geoDataItemReference, romDataDefinition);
                    if (romDataItem instanceof RomGeoDataItem)
                    {
                        romGeoDataItem = (RomGeoDataItem) romDataItem;
                    }
                    else if (romDataItem instanceof RomDataItem)
                    {
                        romGeoInfo = ((RomDataItem) romDataItem).getGeoInfo();
                        dataSourceGeoInfoIdentifier = ((RomDataItem) romDataItem).getName();
                    }
                    else if (romDataItem instanceof RomGroupedItem)
                    {
                        romGeoInfo = ((RomGroupedItem) romDataItem).getGeoInfo();
                        dataSourceGeoInfoIdentifier = ((RomGroupedItem) romDataItem).getName();        
                    }
                }
            }
  
            else if (romLookupBusinessItem instanceof RomHierarchy)
            {
                final RomHierarchy romHierarchy = (RomHierarchy) romLookupBusinessItem;
                dataDefinitionHierarchyToAttachToIdentifier = RomUtil.getMultidimensionalDataItemIdentifierReferringToHierarchy(romLookupDataItem.getLookup(), romDataDefinition);

                int drillDepth = 0;

                if (dataSteps != null)
                {
                    drillDepth = dataSteps.getDrillDepth(dataDefinitionHierarchyToAttachToIdentifier);
                }

                // The pass counter shifts the level past the current drill depth. With a drill
                // depth of 1 on the second pass (autoExpandLevel 1), the level index is 2 and
                // attachLevel is 3.
                drillDepth += autoExpandLevel;
                // attachLevel is one more than the level index it names. It is a method-level
                // variable, so results built later for non-hierarchy lookups carry the value left
                // by the last hierarchy lookup processed, or 0 if there was none.
                attachLevel = drillDepth + 1;
                if (autoExpandLevels)
                {
                	// The suffix keeps lookup names distinct across expanded levels, for example
                	// "Region#level3". It is only added when auto-expansion is on, so a single
                	// pass keeps the plain lookup name.
                	lookupNameSuffix ="#level" + attachLevel;
                }

                final String geoDataItemReference = RomUtil.getLevelDataItemReference(romHierarchy, drillDepth);

                final RomAbstractDataItem romDataItem = RomUtil.getRomDataItem(geoDataItemReference, romDataDefinition);
                if (romDataItem instanceof RomGeoDataItem)
                {
                    romGeoDataItem = (RomGeoDataItem) romDataItem;
                }
                else if (romDataItem instanceof RomDataItem)
                {
                    romGeoInfo = ((RomDataItem) romDataItem).getGeoInfo();
                    dataSourceGeoInfoIdentifier = ((RomDataItem) romDataItem).getName();
                }
                else if (romDataItem instanceof RomGroupedItem)
                {
                    romGeoInfo = ((RomGroupedItem) romDataItem).getGeoInfo();
                    dataSourceGeoInfoIdentifier = ((RomGroupedItem) romDataItem).getName();        
                }
            }

            else if (romLookupBusinessItem instanceof RomGeoDataItem)
            {
                romGeoDataItem = (RomGeoDataItem) romLookupBusinessItem;
            }
            else if (romLookupBusinessItem instanceof RomDataItem)
            {
                romGeoInfo = ((RomDataItem) romLookupBusinessItem).getGeoInfo();
                dataSourceGeoInfoIdentifier = ((RomDataItem) romLookupBusinessItem).getName();
            }
            else if (romLookupBusinessItem instanceof RomGroupedItem)
            {
                romGeoInfo = ((RomGroupedItem) romLookupBusinessItem).getGeoInfo();
                dataSourceGeoInfoIdentifier = ((RomGroupedItem) romLookupBusinessItem).getName();
            }

            final String lookupIdentifier = romLookupDataItem.getName() + lookupNameSuffix;
            
            // A lookup can yield both a geo-info result and a geo data item result only if both
            // variables were set. The branches above set at most one of them, so each lookup adds
            // zero or one result per pass.
            if (romGeoInfo != null)
            {

                final String lookupProperty = romLookupDataItem.getProperty();
                String dataSourceLookToIdentifier = RomUtil.getLookupDataItemOffGeoInfo(romGeoInfo, lookupProperty);
                
                // When the geo info has no item for the requested property, the fixed name
                // "externalDataItem" is used, so the result always has a non-null look-to
                // identifier.
                if (dataSourceLookToIdentifier == null)
                {
                	dataSourceLookToIdentifier = "externalDataItem";
                }
                
                final GeoLookupResolutionInfo identifierPair = new GeoLookupResolutionInfo(
                lookupIdentifier, 
                      dataSourceLookToIdentifier,
                      dataSourceGeoInfoIdentifier,
                      dataDefinitionHierarchyToAttachToIdentifier,
                      attachLevel,
                      lookupProperty);              
                
                dataItemIdentifierList.add(identifierPair);
            }
            
            if (romGeoDataItem != null)
            {
                final String lookupProperty = romLookupDataItem.getProperty();
                String lookupDataItemIdentifier = RomUtil.getLookupDataItemOffGeoDataItem(romGeoDataItem, lookupProperty);
   
                // Same fallback as for geo info: a missing property mapping becomes
                // "externalDataItem".
                if (lookupDataItemIdentifier == null)
                {
                	lookupDataItemIdentifier = "externalDataItem";
                }
                
                final GeoLookupResolutionInfo identifierPair = new GeoLookupResolutionInfo(
                    lookupIdentifier, 
                    lookupDataItemIdentifier,
                    romGeoDataItem.getName(),
                    dataDefinitionHierarchyToAttachToIdentifier,
                    attachLevel,
                    lookupProperty);        
                
                dataItemIdentifierList.add(identifierPair);
            }
        }
    }

    
    return dataItemIdentifierList;
  }
  
  // Returns null for a geo data item, because that type carries no geo info here. It also returns
  // null when the identifier does not resolve, or when the geo info is absent.
  public static String getCustomCoordinateSpaceForDataItem(final String geoDataItemIdentifier, final RomDataDefinition romDataDefinition)
  {
    String result = null;
    final RomAbstractDataItem romAbstractDataItem = RomUtil.getRomDataItem(geoDataItemIdentifier, romDataDefinition);
    if (romAbstractDataItem instanceof RomGeoDataItem)
    {
      // Is (Geospatial)DataItem does not have a geoInfo
    }
    else if (romAbstractDataItem instanceof RomDataItem) 
    {
        final RomDataItem romDataItem = (RomDataItem) romAbstractDataItem;
        final RomGeoInfo romGeoInfo = romDataItem.getGeoInfo();
        if (romGeoInfo != null)
        {
          result = romGeoInfo.getCustomCoordinateSpace();
        }
    }
    else if (romAbstractDataItem instanceof RomGroupedItem) 
    {
        final RomGroupedItem romDataItem = (RomGroupedItem) romAbstractDataItem;
        final RomGeoInfo romGeoInfo = romDataItem.getGeoInfo();
        if (romGeoInfo != null)
        {
          result = romGeoInfo.getCustomCoordinateSpace();
        }
    }
    return result;
  }

  // Unlike the coordinate-space lookup, geo data items need no special case here: they simply fall
  // through to a null result.
  public static String getCustomRegionMapProviderForDataItem(final String geoDataItemIdentifier, final RomDataDefinition romDataDefinition)
  {
    String result = null;
    final RomAbstractDataItem romAbstractDataItem = RomUtil.getRomDataItem(geoDataItemIdentifier, romDataDefinition);
    if (romAbstractDataItem instanceof RomDataItem) 
    {
        final RomDataItem romDataItem = (RomDataItem) romAbstractDataItem;
        final RomGeoInfo romGeoInfo = romDataItem.getGeoInfo();
        if (romGeoInfo != null)
        {
          result = romGeoInfo.getRegionMapProvider();
        }
    }
    else if (romAbstractDataItem instanceof RomGroupedItem) 
    {
        final RomGroupedItem romDataItem = (RomGroupedItem) romAbstractDataItem;
        final RomGeoInfo romGeoInfo = romDataItem.getGeoInfo();
        if (romGeoInfo != null)
        {
          result = romGeoInfo.getRegionMapProvider();
        }
    }
    return result;
  }
  
  // A parent definition's own procedural query takes precedence. Only when it has none are the
  // children searched depth-first, and the first non-null query found is used. Null children are
  // handled by the null check on the recursive call.
  private static RomProceduralQuery getProceduralQuery(final RomDataDefinition romDataDefinition)
  {
    RomProceduralQuery retval = null;
    if (romDataDefinition != null)
    {
      if (!(romDataDefinition instanceof RomParentDataDefinition))
      {
        retval = romDataDefinition.getProceduralQuery();
      }
      else
      {
    	final RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition)romDataDefinition;

    	retval = romParentDataDefinition.getProceduralQuery();
    	
    	if (retval == null)
        {
    		final List<RomDataDefinition> romDataDefinitionList = romParentDataDefinition.getDataDefinitionList();
 	               
    		if (romDataDefinitionList != null)
        	{           
    			for (final RomDataDefinition childDataDefinition : romDataDefinitionList)
    			{
                	retval = getProceduralQuery(childDataDefinition);

    				if (retval != null)
    				{
    					break;
    				}
    			}
    		}
        }
      }
    }
    return retval;
  }

  // Children's result formats come first, in list order, followed by this definition's own. Nested
  // parents are flattened recursively. A null definition gives an empty list, never null.
  public static List<NameToMeaning> getRequestedResultDefinitionFormatList(final RomDataDefinition romDataDefinition)
  {
    final List<NameToMeaning> nameToMeaningList = new ArrayList<NameToMeaning>();
    if (romDataDefinition != null)
    {
      if (romDataDefinition instanceof RomParentDataDefinition)
      {
        final RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition)romDataDefinition;
        final List<RomDataDefinition> romDataDefinitionList = romParentDataDefinition.getDataDefinitionList();
        if (romDataDefinitionList != null)
        {
          for (final RomDataDefinition childDataDefinition : romDataDefinitionList)
          {
            final List<NameToMeaning> childNameToMeaningList = getRequestedResultDefinitionFormatList(childDataDefinition);
            nameToMeaningList.addAll(childNameToMeaningList);
          }
        }
      }
      final List<RomResultDefinition> romResultDefinitionList = romDataDefinition.getResultDefinitionsList();
      if (romResultDefinitionList != null)
      {
        for (final RomResultDefinition romResultDefinition : romResultDefinitionList)
        {  
          if (romResultDefinition != null)
          {
            final String name = romResultDefinition.getName();
            final String meaning = romResultDefinition.getFormat();
            final NameToMeaning nameToMeaning = new NameToMeaning(name, meaning);
            nameToMeaningList.add(nameToMeaning);
          }
        }
      }
    }
    return nameToMeaningList;
  }
}
