package com.ralnoro.bidata.datasource;

import com.ralnoro.bidata.format.BIDataSASFormatterFactory;
import com.ralnoro.bidata.format.DateFormat;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.model.lasr.LasrColumnInfoImpl;
import com.ralnoro.bidata.query.NumberUndefined;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bidatacache.MetadataColumnInfo;
import com.ralnoro.text.SASFormat;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A LasrDataSourceComponent instance represents a single column of a LASR
 * table, used to capture information specific to the column (such as its name,
 * the column label, its type, etc.) and to also cache the distinct count
 * information related to the column.
 */
@SuppressWarnings("javadoc")
public class LasrDataSourceComponent implements DataSourceComponentInterface
{
    /********************************************************************
     * Constructors/destructors
     *******************************************************************/
    /**
     * Creates a new LasrDataSourceComponent.
     * @param source the new component object is a copy of source.
     */
    public LasrDataSourceComponent(LasrDataSourceComponent source)
    {
        // The copy takes neither the column length nor the cached distinct counts; the new
        // component starts with an undefined length and an empty cache.
        _name = source._name;
        _label = source._label;
        _format = source._format;
        _dataType = source._dataType;
        _modelType = source._modelType;
        _isMeasure = source._isMeasure;
        _isUserDefinedFormat = source._isUserDefinedFormat;
        _aggType = source._aggType;
        _associatedCalculatedDataItemName = source._associatedCalculatedDataItemName;
    }
    public LasrDataSourceComponent() {}
    
    /********************************************************************
     * Accessors
     *******************************************************************/
    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() { return _name; }
    public void setName( String name ) { _name = name; }
    /**
     * {@inheritDoc}
     */
    @Override
    public String getLabel() { return _label; }
    public void setLabel( String label ) { _label = label; }
    /**
     * {@inheritDoc}
     */
    @Override
    public String getFormat() { return _format; }
    public void setFormat( String format ) { _format = format; }
    /**
     * Get the length of the column data item in the underlying table.
     * @return length of the corresponding column
     */
    @Override
    public Number getColumnLength()
    {
        return _columnLength;
    }
    public void setColumnLengthe( Number columnLength )
    {
        _columnLength = columnLength;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public String getDataType() { return _dataType; }
    public void setDataType( String dataType ) { _dataType = dataType; }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isMeasure() { return _isMeasure; }
    public void setIsMeasure( boolean isMeasure ) { _isMeasure = isMeasure; }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isUserDefinedFormat() { return _isUserDefinedFormat; }
    public void setIsUserDefinedFormat( boolean isUserDefinedFormat )
    {
        _isUserDefinedFormat = isUserDefinedFormat;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCategory() { return !_isMeasure; }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTimeBased()
    {
        return "date".equals( getDataType( ) ) ||
                "datetime".equals( getDataType( ) ) ||
                "time".equals( getDataType( ) );
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isNumeric() { return "numeric".equals( getDataType( ) ); }
    /**
     * @return model type for the data source component, and one of the
     * following strings "discrete", "continuous"
     */
    public String getModelType() { return _modelType; }
    public void setModelType( String modelType ) { _modelType = modelType; }
    /**
     * {@inheritDoc}
     */
    @Override
    public String getAggregationType() { return _aggType; }
    public void setAggregationType( String aggregationType )
    { _aggType = aggregationType; }
    /**
     * {@inheritDoc}
     */
    @Override
    public long getDistinctCount() { return getCachedDistinctCount( _format, null ); }
    /**
     * Keys are format plus where clause; this map evicts its eldest entry once it holds more than
     * CARDINALITY_CACHE_SIZE entries, and lookups and stores move an entry to the newest position
     * so the map behaves as a least recently used cache.
     */
    private LinkedHashMap<FormatWithWhereClause,Long> _cachedCardinalityMap =
            new LinkedHashMapCache<FormatWithWhereClause, Long>( );

    /**
     * Drops every cached distinct count for this column.
     */
    public void clearCachedData()
    {
        _cachedCardinalityMap.clear( );
    }

    /**
     * Limit on the number of distinct values returned to the client.
     */
    public static final int DISTINCT_VALUE_LIMIT_RETURNED_TO_CLIENT = 5000;
    /**
     * Upper bound on cached distinct counts per column; the 101st distinct key evicts the least
     * recently used one.
     */
    public static final int CARDINALITY_CACHE_SIZE = 100;
    /**
     * The type parameters shadow the class names and are unused; the map is keyed by the real
     * FormatWithWhereClause and holds java.lang.Long values.
     */
    public static class LinkedHashMapCache<FormatWithWhereClause,Long>
            extends LinkedHashMap<LasrDataSourceComponent.FormatWithWhereClause,Long>
    {
        private static final long serialVersionUID = 1L;
        /**
         * Evicts the eldest entry once the cache holds more than
         * CARDINALITY_CACHE_SIZE entries.
         * @param eldest oldest key/value removal candidate
         * @return true if there are too many elements
         */
        @Override protected boolean removeEldestEntry(Map.Entry eldest)
        {
            boolean result;
            // Checked after each put, so the map never keeps more than CARDINALITY_CACHE_SIZE
            // entries once the put returns.
            if ( size( ) > CARDINALITY_CACHE_SIZE )
            {
                result = true;
            }
            else 
            {
                result = false;
            }
            return result;
        }
    }
    /**
     * Encapsulates the information we use to key the stored cached distinct
     * count data.
     */
    public static class FormatWithWhereClause
    {
        /**
         * Either part may be null; equality and hashing treat null parts as equal to each other.
         */
        public FormatWithWhereClause( String format, String whereClause )
        {
            _format = format;
            // Canonicalize a where clause that is nothing but empty space to
            // be the same as an undefined where clause, i.e. null
            if ( whereClause != null && whereClause.trim( ).length( ) == 0 )
            {
                whereClause = null;
            }
            _whereClause = whereClause;
        }
        private String _format;
        private String _whereClause;

        @Override
        public boolean equals( Object aThat )
        {
            if ( !(aThat instanceof FormatWithWhereClause) ) return false;
            FormatWithWhereClause that = (FormatWithWhereClause)aThat;
            return EqualsUtil.areEquals( _format, that._format ) &&
                    EqualsUtil.areEquals( _whereClause, that._whereClause );

        }
        /**
         * Must stay consistent with equals: two keys with equal format and where clause give the
         * same sum, and a blank where clause hashes like a null one.
         */
        @Override
        public int hashCode( )
        {
            // Sum of the hash codes of the parts that are set
            int result = 0;
            if ( _format != null )
            {
                result += _format.hashCode( );
            }
            if ( _whereClause != null )
            {
                result += _whereClause.hashCode( );
            }
            return result;
        }
    };
    /**
     * Returns zero when nothing is cached, which callers cannot tell apart from a count of zero;
     * that is why zero counts are never stored.
     */
    public synchronized long getCachedDistinctCount( String format,
            String whereClause )
    {
        long result = 0;
        FormatWithWhereClause formatWithWhereClause =
                new FormatWithWhereClause( format, whereClause );
        // Both the test and the read happen under this object's lock, so an eviction by another
        // thread cannot intervene between them.
        if ( _cachedCardinalityMap.containsKey( formatWithWhereClause ) )
        {
            Long foundValue = _cachedCardinalityMap.get(
                    formatWithWhereClause );
            result = foundValue;
            updateCacheWithUsage( formatWithWhereClause );
        }
        return result;
    }
    /**
     * Plain get does not reorder the insertion ordered map, so the entry is removed and put back
     * to mark it recently used.
     */
    private synchronized void updateCacheWithUsage( FormatWithWhereClause
            formatWithWhereClause )
    {
        // Remove and re-insert the entry so that it becomes the most
        // recently used one in the insertion ordered map.
        Long value = _cachedCardinalityMap.get( formatWithWhereClause );
        _cachedCardinalityMap.remove( formatWithWhereClause );
        _cachedCardinalityMap.put( formatWithWhereClause, value );
     }
    public int getCachedMapSize( )
    {
        return _cachedCardinalityMap.size( );
    }
    /**
     * Storing an existing key replaces its count and moves it to the newest position; a new key
     * may evict the least recently used one.
     */
    public synchronized void storeCachedDistinctCount( String format,
            String whereClause, long distinctCount )
    {
        // A distinct count of zero is not cached
        if ( distinctCount != 0 )
        {
            FormatWithWhereClause formatWithWhereClause =
                    new FormatWithWhereClause( format, whereClause );
            Long value = distinctCount;
            // Remove any existing entry first so that the put places it at
            // the most recently used position.
            if ( _cachedCardinalityMap.containsKey( formatWithWhereClause ) )
            {
                _cachedCardinalityMap.remove( formatWithWhereClause );
            }
            _cachedCardinalityMap.put( formatWithWhereClause, value );
        }
    }
    public static final String PERIOD = ".";
    public static final String DOLLAR_SIGN = "$";
    public static final String DEFAULT_NUMERIC_FLEX_FORMAT = "BEST12.";

    /**
     * Creates a data source component from the standard SAS column information
     * and the LASR column information.
     */
    public static LasrDataSourceComponent createComponentFromColumnInformation(
            MetadataColumnInfo metadataColumn, LasrColumnInfoImpl lasrDatacolumn )
    {
        // If there is no metadata for the column, then use the LASR data as
        // a substitute.
        if (metadataColumn == null)
        {
            // When metadata is missing the LASR column serves as both sources; when both are null
            // the returned component has every field unset.
            metadataColumn = lasrDatacolumn;
        }

        LasrDataSourceComponent dataSourceComponent =
                new LasrDataSourceComponent( );
        if ( metadataColumn != null && lasrDatacolumn != null )
        {
            // Determine if the underlying column is numeric.
            boolean isNumeric = "N".equals( metadataColumn.getSasColumnType());

            Number columnLength = metadataColumn.getSasColumnLength( );
            dataSourceComponent._columnLength = columnLength;

            // Prefer the format from the metadata; fall back to the format
            // reported by LASR.
            String sasFormatString = metadataColumn.getSasFormat();
            // An empty metadata format counts as missing, same as null.
            if ( sasFormatString == null || sasFormatString.length() == 0 )
            {
                sasFormatString = lasrDatacolumn.getSasFormat();
            }

            // Map the SAS format to a client format.
            String flexFormatString = BIDataSASFormatterFactory.getMappedClientFormat(
                    sasFormatString, isNumeric);

            // Complete any missing width and precision of the client format.
            String completedFormat = flexFormatString;
            // Width and precision are filled in only when the mapped client format has neither; an
            // explicit width is kept.
            if (FormatUtil.noWidthOrPrecisionSpecified(flexFormatString))
            {
                if ( EqualsUtil.areEquals( StringUtil.toUpperCase(
                        FormatUtil.removeTrailingDot(flexFormatString),
                        Locale.ENGLISH), "DATE" ) )
                {
                    // A bare DATE format becomes DATE9.
                    completedFormat = DateFormat.DATE9.toString();
                }
                else
                {
                    // Width comes from the NFL, else the formatted byte length, else the byte
                    // length; e.g. format "COMMA", nfl 10, nfd 2 gives "COMMA10.2".
                    completedFormat =
                            completeFlexFormat(
                            flexFormatString,
                            lasrDatacolumn.getNfl(),
                            lasrDatacolumn.getNfd(),
                            lasrDatacolumn.getByteLength(),
                            lasrDatacolumn.getFormByteLength() );
                }
            }
            final String name = metadataColumn.getName();
            String label = metadataColumn.getLabel();
            // An empty or missing label falls back to the column name.
            if ( label == null || label.length() == 0 ) label = name;
            dataSourceComponent.setName( name );
            dataSourceComponent.setLabel( label );

            // A null SAS format is treated as a user-defined format below, except for a numeric
            // column that has no format string at all.
            SASFormat sasFormat = getSASFormat(sasFormatString, Locale.getDefault());
            // Defaults, with model type and role taken from the LASR column
            String dataType = "numeric";
            // These defaults stand for a numeric column whose format is not temporal.
            boolean isUserDefinedFormat = false;
            String modelType = getLasrColumnInfoBidataModelType( lasrDatacolumn );
            boolean isMeasure = getLasrColumnInfoIsMeasure( lasrDatacolumn );
            // Character columns are always discrete categories, whatever the LASR column type
            // says.
            if ( !isNumeric )
            {
                if ( sasFormat == null )
                {
                    // User-defined character format, given the formatted
                    // byte length as width.
                    final String strippedFormat =
                            FormatUtil.getFormatWithoutWidthOrPrecision(
                            sasFormatString );
                    // E.g. format "$MYFMT20." with a formatted byte length of 30 becomes
                    // "$MYFMT30.".
                    completedFormat =
                            strippedFormat + Integer.toString(
                            lasrDatacolumn.getFormByteLength() );
                    completedFormat = completedFormat + PERIOD;

                    isUserDefinedFormat = true;
                }
                else if ( FormatUtil.serverFormatRequiresPut(
                        sasFormatString ) )
                {
                    // Formats that require a PUT on the server get the
                    // formatted byte length as width.
                    final String strippedFormat =
                            FormatUtil.getFormatWithoutWidthOrPrecision(
                            sasFormatString );
                    completedFormat =
                            strippedFormat + Integer.toString(
                            lasrDatacolumn.getFormByteLength() );
                    completedFormat = completedFormat + PERIOD;
                }
                else
                {
                    // Keep an explicit width, otherwise use a $ format of the
                    // formatted byte length.
                    if ( FormatUtil.isCharacterFormatWithWidthDefined(
                            sasFormatString ) )
                    {
                        completedFormat = sasFormatString;
                    }
                    else
                    {
                        // E.g. a formatted byte length of 12 gives "$12.".
                        completedFormat =
                                createDefaultWidthFormattingCharacterFormat(
                                lasrDatacolumn.getFormByteLength() );
                    }
                }
                dataType = "character";
                modelType = "discrete";
                isMeasure = false;
            }
            else
            {
                // A null SASFormat here also covers an empty format string. A column with no
                // format at all keeps the numeric format completed above and the defaults.
                if ( sasFormat == null && sasFormatString != null )
                {
                    // User-defined numeric format, treated as discrete.
                    completedFormat = sasFormatString;
                    if ( !sasFormatString.contains(PERIOD) )
                    {
                        // Make sure the format ends with a period
                        completedFormat = sasFormatString + PERIOD;
                    }
                    isUserDefinedFormat = true;
                    dataType = "numeric";
                    modelType = "discrete";
                    isMeasure = false;
                }
                else if ( sasFormat != null )
                {
                    // Restrict the date, time and datetime formats to those
                    // exposed to the client.
                    boolean useOnlyClientExposedFormats = true;

                    // These checks run on the completed client format, not the raw SAS format; the
                    // checks on sasFormat below are reached only when none of them match.
                    if ( DateFormat.isTemporalFormatOfTypeIgnoreWidths(
                            completedFormat, "datetime" ) )
                    {
                        dataType = "datetime";
                        completedFormat =
                                DateFormat.convertToSupportedDateTimeFormat(
                                completedFormat, useOnlyClientExposedFormats);
                        modelType = "discrete";
                        isMeasure = false;
                    }
                    else if ( DateFormat.isTemporalFormatOfTypeIgnoreWidths(
                            completedFormat, "date" ) )
                    {
                        dataType = "date";
                        completedFormat =
                                DateFormat.convertToSupportedDateFormat(
                                completedFormat, useOnlyClientExposedFormats );
                        modelType = "discrete";
                        isMeasure = false;
                    }
                    else if ( DateFormat.isTemporalFormatOfTypeIgnoreWidths(
                            completedFormat, "time" ) )
                    {
                        // Time values keep the numeric data type yet become discrete categories.
                        dataType = "numeric";
                        completedFormat =
                                DateFormat.convertToSupportedTimeFormat(
                                completedFormat, useOnlyClientExposedFormats );
                        modelType = "discrete";
                        isMeasure = false;
                    }
                    else
                    {
                        // Fall back to the SAS format's own temporal
                        // classification
                        if ( sasFormat.isTimeFormat( ) )
                        {
                            dataType = "numeric";
                            completedFormat =
                                    DateFormat.convertToSupportedTimeFormat(
                                    completedFormat, useOnlyClientExposedFormats );
                            modelType = "discrete";
                            isMeasure = false;
                        }
                        else if ( sasFormat.isDateFormat( ) )
                        {
                            dataType = "date";
                            completedFormat =
                                    DateFormat.convertToSupportedDateFormat(
                                    completedFormat, useOnlyClientExposedFormats );
                            modelType = "discrete";
                            isMeasure = false;
                        }
                        else if ( sasFormat.isDateTimeFormat( ) )
                        {
                            dataType = "datetime";
                            completedFormat =
                                    DateFormat.convertToSupportedDateTimeFormat(
                                    completedFormat, useOnlyClientExposedFormats );
                            modelType = "discrete";
                            isMeasure = false;
                        }
                        // Any of the conversions above may return null; the column then reverts to
                        // a plain numeric column with its LASR model type and role.
                        if ( completedFormat == null )
                        {
                            // No supported format was found, so fall back to
                            // the default numeric format.
                            completedFormat = DEFAULT_NUMERIC_FLEX_FORMAT;
                            dataType = "numeric";
                            modelType = getLasrColumnInfoBidataModelType( lasrDatacolumn );
                            isMeasure = getLasrColumnInfoIsMeasure( lasrDatacolumn );
                        }
                    }
                }
            }
            // Only numeric columns get "sum"; the result is then cleared for anything that is not
            // a measure.
            String aggregationType = determineAggregationType( dataType,
                    completedFormat );
            // Only measures carry an aggregation type
            if ( !isMeasure )
            {
                aggregationType = null;
            }
            dataSourceComponent.setIsUserDefinedFormat( isUserDefinedFormat );
            dataSourceComponent.setFormat( completedFormat );
            dataSourceComponent.setDataType( dataType );
            dataSourceComponent.setModelType( modelType );
            dataSourceComponent.setIsMeasure( isMeasure );
            dataSourceComponent.setAggregationType( aggregationType );
        }
        return dataSourceComponent;
    }

    /**
     * Gets the model type, discrete or continuous, used by BIData as its view
     * of whether a column in the underlying data source represents a range of
     * numbers (continuous) or a set of arbitrary values (discrete).
     * @param lasrDatacolumn defines the column that we want to process.
     * @return name of the model type used by BIData for the column.
     */
    static String getLasrColumnInfoBidataModelType( LasrColumnInfoImpl lasrDatacolumn )
    {
        String modelType;
        // A TKV type of 1 means discrete; every other value, including unknown ones, means
        // continuous. This must stay in step with getLasrColumnInfoIsMeasure.
        switch( lasrDatacolumn.getTkvType( ) )
        {
            case 1:
                modelType = "discrete";
                break;

            default:
                modelType = "continuous";
                break;
        }
        return modelType;
    }

    /**
     * Gets a boolean indicating whether the column is handled as a measure
     * rather than as a category.
     * @param lasrDatacolumn defines the column that we want to process.
     * @return false for a column that should be handled as a category. true
     * for a column that should be used as a measure.
     */
    static boolean getLasrColumnInfoIsMeasure( LasrColumnInfoImpl lasrDatacolumn )
    {
        boolean isMeasure;
        // Mirrors getLasrColumnInfoBidataModelType: discrete columns are categories, all others
        // are measures.
        switch( lasrDatacolumn.getTkvType( ) )
        {
            case 1:
                isMeasure = false;
                break;

            default:
                isMeasure = true;
                break;
        }
        return isMeasure;
    }

    /* Get a SAS format based on the format string supplied
     *
     * @param sasFormatString
     * holds a format string in SAS representation, for example, $30.
     *
     * @param curLocale
     * locale to be used with the format
     *
     * @return
     * a SASformat object or null if the format string is empty
     */
    private static SASFormat getSASFormat( String sasFormatString,
            Locale curLocale )
    {
        SASFormat resultFmt = null;
        // Blank strings give null rather than a lookup, and callers treat null as a user-defined
        // format.
        if (sasFormatString != null && sasFormatString.trim( ).length( ) != 0)
        {
            resultFmt = SASFormat.getInstance( sasFormatString, curLocale );
        }
        return resultFmt;
    }

    /*
     * Complete the creation of a flex format
     *
     * @param sasFormatString
     * @param nfl
     * @param nfd
     * @param byteLength
     * @param formByteLength
     *
     * @return
     * the completed string
     */
    private static String completeFlexFormat( String sasFormatString, int nfl,
            int nfd, int byteLength, int formByteLength )
    {

        String formatAllButWidth = FormatUtil.removeTrailingDot( sasFormatString );
        String standardFormat = formatAllButWidth;
        // A width of zero from every source yields a zero width, e.g. "BEST0.".
        int width = nfl;
        if (width == 0)
        {
            // Without an NFL, use the formatted byte length
            width = formByteLength;
        }
        if (width == 0)
        {
            // Otherwise use the byte length
            width = byteLength;
        }
        standardFormat = standardFormat + Integer.toString( width ) +
                PERIOD;
        // Precision is appended only when positive; "X10." stays without a digit after the period.
        if (nfd > 0)
        {
            standardFormat = standardFormat + Integer.toString( nfd );
        }
        return standardFormat;
    }

    /**
     * Create a formatting string for a character format of a specific width
     *
     * @param width the width of the format
     *
     * @return the compiled $ format
     */
    private static String createDefaultWidthFormattingCharacterFormat(
            int width )
    {
        String standardFormat;
        standardFormat = DOLLAR_SIGN;
        standardFormat = standardFormat + Integer.toString(
                width ) + PERIOD;
        return standardFormat;
    }

    /**
     * Determines the column's aggregation type
     * @param dataType the BiData column type
     * @param flexFormat the column's BiData format
     * @return string representing column's BiData aggregation type
     */
    private static String determineAggregationType( String dataType,
            String flexFormat )
    {
        String aggregationType = null;
        if ("numeric".equals( dataType ) )
        {
            // All numeric columns have a sum aggregation type
            aggregationType = "sum";
        }
        else
        {
            aggregationType = null;
        }
        return aggregationType;
    }
    @Override
    public String toString()
    {
        return "DataSourceComponent [name=" + this.getName( ) +
                ", label=" + this.getLabel( ) +
                ",  format=" + this.getFormat( ) +
                ", dataType=" + this.getDataType( ) +
                ", modelType=" + this.getModelType( ) +
                ", isMeasure=" + this.isMeasure( ) +
                ", isUserDefinedFormat + " + this.isUserDefinedFormat( ) +
                ", isTimeBased=" + this.isTimeBased( ) +
                ", aggType=" + this.getAggregationType( ) +
                "]";
    }
    public void setAssociatedCalcDataItemName( String name )
    {
        _associatedCalculatedDataItemName = name;
    }

    public String getAssociatedCalcDataItemName( )
    {
        return _associatedCalculatedDataItemName;
    }
    private String _name;
    private String _label;
    private String _format;
    private String _dataType;
    private String _modelType;
    private boolean _isMeasure;
    private boolean _isUserDefinedFormat;
    private String _aggType;
    private String _associatedCalculatedDataItemName = null;
    private Number _columnLength = NumberUndefined.UNDEFINED_NUMBER;
}
