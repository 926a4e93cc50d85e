package com.ralnoro.bidata.query;
import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.datasource.DataIdentifierFactory;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.externalGeo.AssociatedColumnInfo;
import com.ralnoro.bidata.externalGeo.GeoExternalDefinition;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.reportModel.ReportModelManagerInterface;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.servercontext.ServerContextInterface;
import com.ralnoro.bidata.util.DataSourceUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilGroup;
import com.ralnoro.bidata.util.Rom.RomUtilProceduralQuery;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomGeneratedResource;
import com.ralnoro.bireport.models.rom.data.live.RomInMemoryResource;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomQueryDataItem;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the query's measures, hierarchies and geo lookup columns from a report data definition.
 * Errors go to a shared handler instead of being thrown, so most builders return null and callers
 * must check for it.
 */
public class QueryProperties implements QueryPropertiesInterface
{
    private ExecutionListener _executionListener       = new ExecutionListener();
    private RomDataDefinition _romDataDefinition;
    private DataSteps         _dataSteps                 = new DataSteps ();
    private DataSourceInterface _dataSource                         = null;
    private DataErrorHandlerInterface _dataErrorHandler         = new DataErrorHandler();
    private List<MeasureColumn> _measureList = new ArrayList<MeasureColumn> ();
    private List<GeoExternalDefinition> _geoExternalDefinitionList = new ArrayList<GeoExternalDefinition>();
    /**
     * The same provider is passed to every CategoryColumn built here, so identifiers come from one
     * shared source per query.
     */
    private UniqueIdentifierProvider _uniqueIdentifierProvider = new UniqueIdentifierProvider(_queryLimits);
    
    /**
     * Adds measures, lookup hierarchies or measures, and external geo definitions for one axis or
     * argument. Does nothing when no data definition is set. Lookup hierarchies attach to
     * hierarchies that already exist, so data definition hierarchies should be built before this
     * runs.
     */
    public void constructMeasuresAndGeoExternalAlongAxisFromDataDefinition(String axisOrArgument)
    {
        /* We always rename 'beforeRename' server columns that are reused */
        boolean renameServerColumnsThatAreReused = true;
        //construct measures from data definition
        if (_romDataDefinition != null)
        {
            // Only visible quantitative items become measures here.
            List<String> dataItemList = RomUtil.getListOfVisibleQuantitativeDataItemsForAxisOrArgument(_romDataDefinition, axisOrArgument, getDataItemResolutionInfo() );
            constructListOfMeasureItems(dataItemList, axisOrArgument);
            List<GeoLookupResolutionInfo> lookupItemList = RomUtil.getListofLookupDataItemsOnAxisOrArgumentWithDataSourceLookups(_romDataDefinition, axisOrArgument, _dataErrorHandler, _dataSteps, this.getProceduralQueryDefinition());                
            if (lookupItemList != null && lookupItemList.size() > 0)
            {
                for(GeoLookupResolutionInfo lookupItemAndResolvedDataItem : lookupItemList)
                { 
                    // Lookups that point at "externalDataItem" are skipped here. They reach the
                    // query through the external geo definition list below.
                    if (!(EqualsUtil.areEquals(lookupItemAndResolvedDataItem.getDataSourceLookToIdentifier(), "externalDataItem")))
                    {
                        // When latitude and longitude are aggregated, each lookup is a measure.
                        // Otherwise each lookup is its own hierarchy linked to a category level.
                        if (getQueryLimits().getAggregateLatitudeAndLongitude())
                        {
                            MeasureColumn measure = createLookupMeasureFromRomDefinition(lookupItemAndResolvedDataItem, axisOrArgument);
                            if (measure != null)
                            {
                                addMeasure(measure);
                            }
                        }
                        else
                        {//the lookup becomes a hierarchy instead of a measure
                            Hierarchy hierarchy = createLookupHierarchyFromRomDefinition(lookupItemAndResolvedDataItem, axisOrArgument);
                            if (hierarchy != null)
                            {
                                // The hierarchy is added before it is linked, and the link is made
                                // by name. If the target hierarchy or level is missing, the lookup
                                // hierarchy stays in the query without a link.
                                addHierarchy(hierarchy);
                                //attach the lookup hierarchy to the level of the data definition hierarchy it belongs to
                                String dataDefinitionHierarchyToAttachTo = lookupItemAndResolvedDataItem.getDataDefinitionHierarchyToAttachToIdentifier();
                                int attachToLevel = lookupItemAndResolvedDataItem.getAttachLevel();
                                Hierarchy attachToHierarchy = this.getHierarchyWithIdentifier(dataDefinitionHierarchyToAttachTo);
                                if (attachToHierarchy != null)
                                {   
                                    CategoryColumn attachToCategoryColumn = attachToHierarchy.getColumn(attachToLevel);
                                    String lookupProperty = lookupItemAndResolvedDataItem.getLookupProperty();
                                    // The property key is the lookup property, for example
                                    // "polygonId", and its value is the lookup hierarchy's name.
                                    if (attachToCategoryColumn != null) attachToCategoryColumn.addProperty(lookupProperty, hierarchy.getName());
                                }
                            }
                        }
                    }
                }
            }
            List<GeoExternalDefinition> geoExternalDefinitionList = RomUtil.getGeoExternalDefinitionLookupDataItemsOnAxisOrArgument(_romDataDefinition, axisOrArgument, _dataErrorHandler, _dataSteps, this.getProceduralQueryDefinition());                
            if (geoExternalDefinitionList != null)
            {
                for(GeoExternalDefinition geoExternalDefinition : geoExternalDefinitionList)
                {  
                    // Only definitions that request external data are kept; null entries are
                    // skipped.
                    if ((geoExternalDefinition != null) && (geoExternalDefinition.doesRequestExternalData()))
                    {
                        _geoExternalDefinitionList.add(geoExternalDefinition);
                        String nameOfItem = geoExternalDefinition.getName();
                        String dataDefinitionHierarchyToAttachTo = geoExternalDefinition.getDataDefinitionHierarchyToAttachToIdentifier();
                        int attachToLevel = geoExternalDefinition.getAttachLevel();
                        Hierarchy attachToHierarchy = this.getHierarchyWithIdentifier(dataDefinitionHierarchyToAttachTo);
                        if (attachToHierarchy != null)
                        {   
                            CategoryColumn attachToCategoryColumn = attachToHierarchy.getColumn(attachToLevel);
                            String lookupProperty = "geoExternalDefinition";
                            // Links the category level to the external definition by item name
                            // under a fixed key.
                            if (attachToCategoryColumn != null) attachToCategoryColumn.addProperty(lookupProperty, nameOfItem);
                        }
                        // add the associated columns it asks for directly to the item they are associated with
                        List<AssociatedColumnInfo> associatedColumnInfoList = geoExternalDefinition.getAssociatedColumnInfoList();
                        // The loop assumes the definition always returns a list, possibly empty,
                        // and never null.
                        for (AssociatedColumnInfo associatedColumnInfo : associatedColumnInfoList)
                        {
                            RomQueryDataItem queryDI = RomUtil.getRomQueryDataItemAreAssociated(_romDataDefinition, axisOrArgument, associatedColumnInfo.getGeoDataItemName());
                            if (queryDI != null)
                            {//the associated data item in the data definition
                                CategoryColumn column = this.getCategoryColumnWithIdentifierName(queryDI.getName());
                                // Associated columns are added only when the target column opts in
                                // through its include-associated-columns setting.
                                if (column != null && column.isIncludeAssociatedColumns())
                                {
                                    CategoryColumn categoryColumn = createCategoryColumnFromRomDefinition(associatedColumnInfo.getReferenceName(), axisOrArgument, new ColumnOverrideAttributes(), renameServerColumnsThatAreReused);
                                    AssociatedColumn associatedColumn = new AssociatedColumn(categoryColumn, axisOrArgument, null, associatedColumnInfo.getName());
                                    column.addAssociatedColumn(associatedColumn);
                                }
                            }
                        }
                    }
                }
            } 
        }
    }
  
    /**
     * Builds a single-level categorical hierarchy for a geo lookup. Returns null when the lookup
     * target cannot be resolved or the column cannot be built. Unresolved targets are reported by
     * the check below.
     */
    public Hierarchy createLookupHierarchyFromRomDefinition(GeoLookupResolutionInfo lookupItemAndResolvedDataItem,  String axisType)
    {
        Hierarchy hierarchy = null;
        /* We always rename 'beforeRename' server columns that are reused */
        boolean renameServerColumnsThatAreReused = true;
        String lookupIdentifier = lookupItemAndResolvedDataItem.getLookupIdentifier();
        String dataSourceLookToIdentifier = lookupItemAndResolvedDataItem.getDataSourceLookToIdentifier();
        String dataSourceGeoInfoIdentifier = lookupItemAndResolvedDataItem.getDataSourceGeoInfoIdentifier();
        String lookupProperty = lookupItemAndResolvedDataItem.getLookupProperty();
        
        
        if (!checkAndReportUnresolvableDataItem(dataSourceLookToIdentifier))
        {
            return null;
        }
        
        ColumnOverrideAttributes columnOverrideAttributes = new ColumnOverrideAttributes();
        // Coordinate values get a fixed numeric format. The region identifiers "polygonId" and
        // "mapId" keep their own format.
        if ( !( EqualsUtil.areEquals(lookupProperty, "polygonId") || EqualsUtil.areEquals(lookupProperty, "mapId")) )
        {
            columnOverrideAttributes.overrideFormat("BEST32.8");
        }
        
        // The column is named after the lookup, not the target item, so it can be found by the
        // lookup identifier.
        columnOverrideAttributes.overrideName(lookupIdentifier);
        columnOverrideAttributes.overrideAsCategorical();
        CategoryColumn categoryColumn = createCategoryColumnFromRomDefinition(dataSourceLookToIdentifier, axisType, columnOverrideAttributes, renameServerColumnsThatAreReused);

        String coordinateSpace = RomUtil.getCoordinateSpaceForDataItem( dataSourceGeoInfoIdentifier, _romDataDefinition );
        String customCoordinateSpace = RomUtil.getCustomCoordinateSpaceForDataItem( dataSourceGeoInfoIdentifier, _romDataDefinition );
        String customRegionMapProvider = RomUtil.getCustomRegionMapProviderForDataItem( dataSourceGeoInfoIdentifier, _romDataDefinition );
        if (categoryColumn != null)
        {
            // The coordinate space comes from the geo info item, which may differ from the lookup
            // target item.
            categoryColumn.addProperty("coordinateSpace", coordinateSpace);
            if(customCoordinateSpace != null) categoryColumn.addProperty("customCoordinateSpace", customCoordinateSpace);
            if(customRegionMapProvider != null) categoryColumn.addProperty("customRegionMapProvider", customRegionMapProvider);            
            hierarchy = new Hierarchy(categoryColumn, axisType);
        }
        return hierarchy;
    }

    /**
     * Builds a category column for one data item. The checks run in this order: grouped items,
     * then calculated or SAS code items, then physical columns. Returns null, with a severe error
     * recorded, when the column is not in the data source.
     */
    public CategoryColumn createCategoryColumnFromRomDefinition(String dataItemIdentifier, String axisName, ColumnOverrideAttributes overrideAttributes, boolean renameServerColumnsThatAreReused)
    {
        CategoryColumn categoryColumnResult = null;
        String name = dataItemIdentifier; 
        if (overrideAttributes.hasNameOverride())
        {
            name = overrideAttributes.getName();
        }
        String label = RomUtil.getLabelForDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
        if (overrideAttributes.hasLabelOverride())
        {
            label = overrideAttributes.getLabel();
        }
        String mixedFormatName = RomUtil.getMixedFormatNameForDataItem( dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo() );
        boolean includeAssociatedColumn = RomUtil.getIncludeAssociatedColumnForDataItem( dataItemIdentifier, _romDataDefinition );
        boolean isFormatForDataItemExplicitlyModeledInDocument = RomUtil.isFormatForDataItemExplicitlyModeledInDocument(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo() );
        if (overrideAttributes.hasFormatOverride() )
        {
            mixedFormatName = overrideAttributes.getFormat();
        }
        String timeframe = RomUtil.getTimeFrameIdentifierForDataItem(dataItemIdentifier, _romDataDefinition );
        String innerInterval = RomUtil.getInnerIntervalForDataItem(dataItemIdentifier, _romDataDefinition);
        String outerInterval = RomUtil.getOuterIntervalForDataItem(dataItemIdentifier, _romDataDefinition);
        
        // Grouped and calculated items return before the rename logic, so they are never renamed
        // and never get the "baseDataItemIdentifier" property.
        if ( RomUtilGroup.isGroupedDataItem(dataItemIdentifier, _romDataDefinition) )
        {
            return createCustomGroupColumn(dataItemIdentifier, label, mixedFormatName, axisName, timeframe, includeAssociatedColumn);
        }
        if ( RomUtil.isCalculatedDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo()) || RomUtil.isSasCodeDataItem(dataItemIdentifier, _romDataDefinition, _dataSource, getDataItemResolutionInfo()) )
        {
            // This changes the caller's override object, not a copy.
            overrideAttributes.overrideAsCategorical();
            return createCalculatedCategoryColumn(dataItemIdentifier, label, mixedFormatName, axisName, timeframe, overrideAttributes, includeAssociatedColumn);
        }
        String clientFacingExternalColumn = RomUtil.getExternalColumnNameForDataItem(dataItemIdentifier, _romDataDefinition);
        if ( !RomUtil.doesColumnExistInDataSource(clientFacingExternalColumn, getDataItemResolutionInfo()) )
        {
            DataError error = new DataError(ErrorLevel.Severe, ErrorType.columnNotFound, new Exception("Column not found:" + clientFacingExternalColumn ));
            error.addParameter(ErrorParameter.columnName, StringUtil.toString(clientFacingExternalColumn) );
            _dataErrorHandler.addError(error);
            // Returns null here.
            return categoryColumnResult;
        }
        String serverColumnName = DataSourceUtil.getServerColumnNameForExternalColumn(clientFacingExternalColumn, _dataSource);
        String dataType = DataSourceUtil.getDataType(clientFacingExternalColumn, _dataSource, _dataErrorHandler, getFastSocketTimeout());
        String binOption = null;
        binOption = RomUtil.getBinOptionForDataItem(dataItemIdentifier, _romDataDefinition);
        boolean performTimeSeriesSetup = RomUtil.performTimeSeriesBinningOnDataItem(dataItemIdentifier, _romDataDefinition);
        // A format-binning override turns off time series binning even when the data item asks for
        // it.
        if ( overrideAttributes.isFormatBinningOverride() )
        {
            performTimeSeriesSetup = false;
        }
        if ( performTimeSeriesSetup )
        {
            // Time series columns return early. They skip the length lookup, the rename and the
            // "baseDataItemIdentifier" property.
            categoryColumnResult = createTimeSeriesCategoryColumn(dataItemIdentifier, serverColumnName, axisName, dataType);
            return categoryColumnResult;
        }
        Number columnLength = DataSourceUtil.getColumnLength(clientFacingExternalColumn, _dataSource, _dataErrorHandler, getFastSocketTimeout());
        boolean isVariableLength = false;

        boolean serverColumnAlreadyUsed = isServerColumnAlreadyInUse(serverColumnName);
        boolean isQueryTypeOneThatDesiresServerColumnRenames = isQueryTypeOneThatDesiresServerColumnRenameForCategory();
        // A rename needs all three conditions: the caller allows it, the server column is already
        // used by this query, and the query type wants renames.
        boolean renameColumn = renameServerColumnsThatAreReused && serverColumnAlreadyUsed && isQueryTypeOneThatDesiresServerColumnRenames;
        
        String instantiatedDataItemIdentifier = name;
        if (renameColumn)
        {
            String serverColumnRename = "beforeRename";
            
            // For example, "Region" becomes "Region#beforeRename", which keeps it separate from
            // the first use of the same server column.
            instantiatedDataItemIdentifier = name +"#" + serverColumnRename; 
        }
        categoryColumnResult = new CategoryColumn(instantiatedDataItemIdentifier, label, serverColumnName, dataType, mixedFormatName, isFormatForDataItemExplicitlyModeledInDocument, binOption, _uniqueIdentifierProvider, timeframe, innerInterval, outerInterval, _dataErrorHandler, columnLength, includeAssociatedColumn);

        /*  take the categoryColumnResult and wrap with calculation dummy var to readjust serverColumnName. Then reassign categoryColumnResult to the calculation */
        if (renameColumn)
        {
            // The raw renamed column is placed in its own "page" hierarchy so the wrapping
            // calculation below can refer to it by the renamed identifier.
            Hierarchy hierarchy = createSingleLevelHierarchy(categoryColumnResult, "page");
            addHierarchy(hierarchy);
            CalculationOperation calculation = CalculationOperation.getInstanceForDataItem(instantiatedDataItemIdentifier, getDataErrorHandler());
            CalculationSupportInfo calculationSupportInfo = getCalculationSupportInfo();
            // Lengths are resolved before the wrapping column is built from this calculation.
            calculation.recursivelyResolveLength(calculationSupportInfo);

            //now build category column for wrapping calculation
            categoryColumnResult = CategoryColumn.getInstanceForCalculation(calculationSupportInfo, name, axisName, label, mixedFormatName, dataType, calculation, timeframe, innerInterval, outerInterval,includeAssociatedColumn);
        }
        // Only physical columns reach this line, whether renamed or not.
        String baseDataItemIdentifier = RomUtil.getBaseItemIdentifier(dataItemIdentifier, _romDataDefinition );
        categoryColumnResult.addProperty("baseDataItemIdentifier", baseDataItemIdentifier);
        
        return categoryColumnResult;
    }
    
    /**
     * Returns null when the context, its provider manager or its report model manager is missing.
     */
    public ReportModelManagerInterface getReportModelManager(ServerContextInterface serverContextInterface)
    {
        if(serverContextInterface != null)
        {
            DataProviderManagerInterface dataProviderManager = serverContextInterface.getDataProviderManager();
            if(dataProviderManager != null && dataProviderManager.getReportModelManager() != null)
                return dataProviderManager.getReportModelManager();
        }
        return null;
    }
    

    
    /**
     * An in-memory resource takes precedence over a generated one. When neither yields a source, a
     * missing-source error is recorded only if the procedural query type needs a data source and
     * the definition is not a parent definition.
     */
    private DataSourceInterface getAndInitializeDataProvider(DataProviderManagerInterface dataProviderManager, RomDataSource romDataSource, int socketTimeout)
    {
        DataSourceInterface result = null;
        String dataSourceName = null;
        if (romDataSource != null && dataProviderManager != null)
        {
            RomInMemoryResource inMemoryResource = romDataSource.getInMemoryResource();
            RomGeneratedResource generatedResource = romDataSource.getGeneratedResource();
            if (inMemoryResource != null)
            {
                dataSourceName = inMemoryResource.getResourceName();
                result = dataProviderManager.getDataSource(dataSourceName, _dataErrorHandler, _executionListener, socketTimeout);
            }
            else if (generatedResource != null)
            {
                String resourceName = generatedResource.getResource();
                result = dataProviderManager.getGeneratedDataSource(resourceName, _dataErrorHandler, socketTimeout);
            }
        }
        if (result == null)
        {
            String proceduralQueryType = RomUtilProceduralQuery.getProceduralQueryType( _romDataDefinition);
            if (ProceduralQueryFactory.doesProceduralDefinitionRequireDataSource(proceduralQueryType))
            {
                if (!(_romDataDefinition instanceof RomParentDataDefinition))
                {
                    // Only one dataSourceNotFound error is recorded per handler, even across
                    // repeated calls.
                    if (!_dataErrorHandler.doesErrorOfTypeExist(ErrorType.dataSourceNotFound))
                    {
                    DataIdentifierInterface dataIdentifier = DataIdentifierFactory.getDataIdentifier(romDataSource);
                    // The exception message uses the identifier's label, or an empty string. The
                    // error parameter below uses "No data source" only when there is no identifier
                    // at all.
                    String message = "";
                    if (dataIdentifier != null && dataIdentifier.getLabel() != null)
                    {
                        message = dataIdentifier.getLabel();
                    }
                    DataError error = new DataError(ErrorLevel.Severe, ErrorType.dataSourceNotFound, new Exception("No valid data source:" + message + ":"));
                    message = "No data source";
                    if (dataIdentifier != null)
                    {
                        message = dataIdentifier.getLabel();
                    }
                    error.addParameter(ErrorParameter.dataSourceName, message);
                    _dataErrorHandler.addError(error);
                    }
                }
            }
        }
        else if (!_dataErrorHandler.severeErrorExists())
        {
            // LASR components, without distinct counts, are fetched only when no severe error was
            // recorded before.
            if (result instanceof LasrDataSource)
            {
                LasrDataSource lasrDataSource = (LasrDataSource)result;
                lasrDataSource.getDataSourceComponentsWithoutDistinctCounts(_dataErrorHandler, socketTimeout);
            }
        }
        return result;
    }
    
    /**
     * Turns every count-distinct measure into a frequency; null entries are skipped.
     */
    public void convertCountDistinctToFrequency()
    {
        for(MeasureColumn measure : _measureList)
        {
            if (measure != null && measure.isCountDistinct())
            {
                measure.convertToFrequency(getCalculationSupportInfo());
            }
        }
    }
    /* Converts measures whose applied aggregation is not supported by the CAS data source to sum missing.
     * Supported: average, sum, totalCount, min, count, max.
     * Count distinct measures and post aggregate calculations are left unchanged.
     */
    public void convertNonSupportedCASAggregationsToSumMissing()
    {
        for(MeasureColumn measure : _measureList)
        {
            // Count-distinct measures, post-aggregate calculations and null entries are never
            // converted. A null applied aggregation matches none of the names and is converted.
            if (measure != null && !measure.isCountDistinct() && !measure.isPostAggregateCalculation())  
            {         
                boolean supported = false;
                String aggregation = measure.getAppliedAggregation();
                if (EqualsUtil.areEquals(aggregation, "average"))
                {
                    supported = true;
                }
                else if (EqualsUtil.areEquals(aggregation, "sum"))
                {
                    supported = true;
                }
                else if (EqualsUtil.areEquals(aggregation, "totalCount"))
                {
                    supported = true;
                }
                else if (EqualsUtil.areEquals(aggregation, "min"))  
                {
                    supported = true;
                }
                else if (EqualsUtil.areEquals(aggregation, "count"))
                {
                   supported = true;
                }
                else if (EqualsUtil.areEquals(aggregation, "max"))  
                {
                    supported = true;
                }
                if (!supported)
                {
                    measure.convertToSumMissing(getCalculationSupportInfo()); //convert any measure whose aggregation is not supported by CAS to sum missing
                }
            }
        }
    }
}
