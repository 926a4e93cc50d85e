/*
 * Holds the column components of one LASR table and fills the distinct-count cache of each
 * category or time-based column with a single server request. The acquire method builds one
 * Hierarchy per such column, collects the binned column names and calculated columns of every
 * hierarchy level, and sends one distinct-count request. It then routes each returned count back
 * to its component through a map keyed by binned name. A flag records whether the last attempt
 * finished without a LASR or I/O failure.
 */
package com.ralnoro.bidata.datasource;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.util.DataSourceUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.lasr.LASRDistinctCountOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.messages.LASRDistinctCountInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LasrDataSourceComponents
{
    /********************************************************************
     * Accessors
     *******************************************************************/
    public void add( LasrDataSourceComponent lasrDataSourceComponent )
    {
        _lasrDataSourceComponentList.add(lasrDataSourceComponent);
    }

    /**
     * Builds a new list on each call, so adding to or removing from the result leaves this
     * collection unchanged; the elements are the same component objects, not copies.
     */
    public List<DataSourceComponentInterface> getDataSourceComponents()
    {
        List<DataSourceComponentInterface> dataSourceList =
            new ArrayList<DataSourceComponentInterface>();
        for ( LasrDataSourceComponent lasrDataSourceComponent :
            _lasrDataSourceComponentList )
        {
            dataSourceList.add( lasrDataSourceComponent );
        }
        return dataSourceList;
    }
    /**
     * Requests the count distinct of the category and time based columns and
     * caches each count on its component.
     * @param lasrDataSource  data source from which to obtain the count distinct for the column
     */
    public void acquireCountDistinctValuesForClientPresentation(
        LasrDataSource lasrDataSource, DataErrorHandlerInterface dataErrorHandler,
        int socketTimeout )
    {
        // One provider is shared by every hierarchy built during this call.
        UniqueIdentifierProvider uniqueIdentifierProvider =
                new UniqueIdentifierProvider( new QueryLimits( ) );
        // A null data source does nothing and leaves the acquired flag as it was.
        if ( lasrDataSource != null )
        {
            // Set before any work, so it stays true even if building hierarchies throws part way
            // through; a failed request clears it.
            _countDistinctAcquired = true;

            List<Hierarchy> _hierarchyList = new ArrayList<Hierarchy>();
            for ( LasrDataSourceComponent lasrDataSourceComponent :
                _lasrDataSourceComponentList )
            {
                // Null entries in the component list are skipped rather than failing the whole
                // request.
                if ( lasrDataSourceComponent != null )
                {
                    String dataType   = DataSourceUtil.getDataType( lasrDataSourceComponent );
                    String label      = lasrDataSourceComponent.getLabel();
                    String columnName = lasrDataSourceComponent.getName();
                    String format     = lasrDataSourceComponent.getFormat();
                    boolean isFormatForDataItemExplicitlyModeledInDocument = false;

                    String omittedExpression = null;

                    String existingHierarchyInnerTimeframe = null;
                    String existingHierarchyOuterTimeframe = null;
                    boolean treatColumnAsCategory = false;

                    // Time based columns are always treated as categories
                    if ( lasrDataSourceComponent.isTimeBased() == true )
                    {
                        treatColumnAsCategory = true;
                    }
                    // Either test is enough to make the column a category, so a time-based column
                    // that is flagged as a measure still gets a hierarchy and a count.
                    if( lasrDataSourceComponent.isCategory() )
                    {
                        treatColumnAsCategory = true;
                    }

                    // Category columns get a hierarchy
                    if ( treatColumnAsCategory == true )
                    {
                        // The column name is passed as the first argument, and the second loop
                        // looks the component up again by the hierarchy's name.
                        Hierarchy hierarchy = new Hierarchy(
                            columnName, "column", label, columnName,
                            dataType, format, isFormatForDataItemExplicitlyModeledInDocument,
                            null, uniqueIdentifierProvider, omittedExpression,
                            existingHierarchyInnerTimeframe, existingHierarchyOuterTimeframe,
                            dataErrorHandler );
                        _hierarchyList.add( hierarchy );
                    }
                }
            }
            // Collect the binned column names and calculated columns of
            // every hierarchy level for the count distinct options
            List<String> countDistinctVarNameList = new ArrayList<String>();
            List<CalculatedColumn> calculatedColumnList = new ArrayList<CalculatedColumn>();
            Map<String, LasrDataSourceComponent> binnedColumnNameToComponentMap =
                new HashMap<String, LasrDataSourceComponent>();
            for ( Hierarchy hierarchy : _hierarchyList)
            {
                List<CategoryColumn> categoryColumnList =
                    hierarchy.getCategoryColumnLevelList();
                for ( CategoryColumn categoryColumn : categoryColumnList )
                {
                    countDistinctVarNameList.add( categoryColumn.getBinnedColumnName( ) );
                    // If no component name matches the hierarchy name, null is stored, and that
                    // column's count is later ignored. If two levels share a binned name, the map
                    // keeps the last component while the name list holds it twice.
                    binnedColumnNameToComponentMap.put( categoryColumn.getBinnedColumnName( ),
                        getDataSourceComponentByColumnIdentifier( hierarchy.getName( ) ) );
                    calculatedColumnList.addAll( categoryColumn.getCalculatedColumnList( ) );
                }
            }
            LASRDistinctCountOptions options = new LASRDistinctCountOptions();
            String computedColumnString =
                    QueryRunnerHelper.getComputedColumnExpressionStringFromCalculatedColumns(
                    calculatedColumnList );
            String[] computedColumnNameArray =
                    QueryRunnerHelper.getComputedColumnNamesFromCalculatedColumnList(
                    calculatedColumnList );
            // The computed-column expression and names are sent only when the calculated columns
            // yield a non-empty expression; otherwise the request carries plain column names.
            if ( (computedColumnString != null) && (computedColumnString.length( ) > 0) )
            {
                options.setTempComputedColumnExpression( computedColumnString );
                options.setTempComputedColumnNames( computedColumnNameArray );
            }
            options.setVarNames( countDistinctVarNameList.toArray(
                new String[countDistinctVarNameList.size()] ) );
            // The options are built with no lower limit and no upper limit.
            options.setLowerLimit( -1 );
            options.setLimit( -1 );
            try
            {
                // All columns are counted in one round trip, using a client opened with the given
                // socket timeout.
                LASRDistinctCountInfo[] distinctCountInfos =
                    lasrDataSource.getLasrClient( socketTimeout ).getDistinctCount(
                    lasrDataSource, lasrDataSource.getTableName( ), options );
                // Counts whose name is not in the map are dropped. Because
                // storeCachedDistinctCount ignores zero, a zero count leaves any earlier cached
                // value in place.
                for ( LASRDistinctCountInfo distinctCountInfo : distinctCountInfos )
                {
                    LasrDataSourceComponent lasrDataSourceComponent =
                        binnedColumnNameToComponentMap.get( distinctCountInfo.getName( ) );
                    if ( lasrDataSourceComponent != null )
                    {
                        // The key is the component's current format with a null where clause, the
                        // same key getDistinctCount reads. If the format is changed afterwards,
                        // getDistinctCount no longer finds this value.
                        lasrDataSourceComponent.storeCachedDistinctCount(
                            lasrDataSourceComponent.getFormat( ), null, distinctCountInfo.getCount( ) );
                    }
                }
            }
            catch ( LASRException | IOException exception )
            {
                // The failure is reported through the handler instead of being thrown, and
                // clearing the flag lets a caller see from hasRunCountDistinctForClient that the
                // counts were not loaded.
                _countDistinctAcquired = false;
                dataErrorHandler.addError( LasrUtil.createSevereErrorFromException(
                    exception, ErrorType.queryFailed ) );
            }
        }
    }

    /**
     * True from the start of an acquire call with a non-null data source until a LASR or I/O
     * failure clears it.
     */
    public boolean hasRunCountDistinctForClient()
    {
        return _countDistinctAcquired;
    }
    public List<LasrDataSourceComponent> getLasrDataSourceComponents()
    {
        // Returns the internal list itself, so a caller's changes to it also change this
        // collection.
        return  _lasrDataSourceComponentList;
    }

    /********************************************************************
     * Public Methods
     *******************************************************************/
    public LasrDataSourceComponent getDataSourceComponentByColumnIdentifier(
            String columnIdentifier )
    {
        // A linear search that returns the first component whose name equals the identifier, or
        // null when none does.
        for( LasrDataSourceComponent dataSourceComponent : _lasrDataSourceComponentList )
        {
            if ( EqualsUtil.areEquals( columnIdentifier,
                                       dataSourceComponent.getName() ) )
            {
                return dataSourceComponent;
            }
        }
        return null;
    }

    /********************************************************************
     * Variables
     *******************************************************************/
    public List<LasrDataSourceComponent> _lasrDataSourceComponentList =
        new ArrayList<LasrDataSourceComponent>();
    public boolean _countDistinctAcquired = false;

}
