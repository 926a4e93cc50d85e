package com.ralnoro.bidata.measureDetail;

import com.ralnoro.bidata.dataprovider.MeasureDetail;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.BaseQueryRunner;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.sort.LasrSortInformation;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.lasr.LasrCountDistinctQueryHelper;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.lasr.LASRDistinctCountOptions;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.messages.LASRDistinctCountInfo;
import com.ralnoro.lasr.messages.LASRVarInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The MeasureDetailsQueryRunner's purpose is to process a queryProperties instance and retrieve relevant
 * statistical detail information.
 */

public class MeasureDetailsQueryRunner implements MeasureDetailsResultInterface
{
    private QueryProperties _queryProperties;
    private List<MeasureDetail> _measureDetailList = new ArrayList<>();

    /**
     * Constructor - takes in a queryProperties instance to compute based on. Then runs queries to gather
     * complex statistical detail information needed
     *
     * @param queryProperties - contains what is needed to execute queries
     */
    public MeasureDetailsQueryRunner( QueryProperties queryProperties )
    {
        // The three gather steps each copy these properties, so changes they make to their copies
        // never reach the measures listed here.
        _queryProperties = queryProperties;
        List<MeasureColumn> measureColumnList = _queryProperties.getMeasureList();

        // clear the list of measure details so it can be reloaded
        _measureDetailList.clear();

        // One detail per measure, keyed by measure name; later lookups return the first match, so
        // duplicate names leave the second detail unfilled.
        for( MeasureColumn measureColumn : measureColumnList )
        {
            String dataItemIdentifier = measureColumn.getName();
            MeasureDetail measureDetail = new MeasureDetail();
            measureDetail.setIdentifier( dataItemIdentifier );
            measureDetail.setLabel( measureColumn.getLabel() );
            _measureDetailList.add( measureDetail );
        }

        // grab the aggregate results, summary results, and count distinct results
        gatherAggregateStatistics();
        gatherSummaryStatistics();
        gatherCountDistinctStatistics();
    }

    /**
     * Runs a distinct count query over all measures and sets the distinct count on the
     * matching measure details.
     */
    private void gatherCountDistinctStatistics()
    {
        // Works on a copy because every measure's aggregation is overwritten below.
        QueryProperties countDistinctQueryProperties = new QueryProperties( _queryProperties );
        List<MeasureColumn> measureColumnList = countDistinctQueryProperties.getMeasureList();

        for( MeasureColumn measureColumn : measureColumnList )
        {
            // set this aggregation to be a count distinct for the following method
            measureColumn.setExecutionAggregation( "countDistinct" );
        }

        List<QueryDataElement> queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(
            countDistinctQueryProperties );

        List<NamedColumnInterface> referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(
            countDistinctQueryProperties );

        ColumnSet lasrColumnSet = new ColumnSet( queryDataElementList,
            countDistinctQueryProperties.getMeasureList(), countDistinctQueryProperties.getHierarchyList(), referencedColumnList );

        // A filter may be turned into a calculated measure that the query has to reference, so it
        // is added to the referenced columns before the options are built.
        NamedColumnInterface newMeasureColumn
            = ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded( countDistinctQueryProperties,
            lasrColumnSet, false );

        if( newMeasureColumn != null )
        {
            referencedColumnList.add( newMeasureColumn );
        }

        /*
         * The measure columns have already been modified to carry the count distinct aggregation, so
         * LasrCountDistinctQueryHelper.createDistinctCountOptions builds the LASRDistinctCountOptions from them.
         */
        LASRDistinctCountOptions lasrDistinctCountOptions = LasrCountDistinctQueryHelper.createDistinctCountOptions(
            queryDataElementList, referencedColumnList, countDistinctQueryProperties, null );

        LASRDistinctCountInfo[] lasrDistinctCountInfos = LasrCountDistinctQueryHelper.getLasrDistinctCountInfo(
            lasrDistinctCountOptions, countDistinctQueryProperties );

        // Results are matched by query index; an index outside the returned array, or a null
        // array, leaves the distinct count unset.
        for( QueryDataElement queryDataElement : queryDataElementList )
        {
            if( queryDataElement.isUsageQuantitative() )
            {
                int queryIndex = queryDataElement.getQueryIndex();

                if( queryDataElement.isUsageQuantitative() )
                {
                    String name = queryDataElement.getBusinessItemName();
                    MeasureDetail measureDetail = getMeasureDetailWithIdentifier( name );
                    if( measureDetail != null )
                    {
                        if( lasrDistinctCountInfos != null && queryIndex < lasrDistinctCountInfos.length )
                        {
                            LASRDistinctCountInfo lasrInfo = lasrDistinctCountInfos[queryIndex];
                            measureDetail.setDistinctCount( lasrInfo.getCount() );
                        }
                    }
                }
            }
        }
    }

    /*
     * Perform a query that calculates the following statistics:
     * skew, kurtosis, uncorrected and corrected sum of squares, variance,
     * coefficient of variation, standard error, t statistic and p value
     */
    private void gatherAggregateStatistics()
    {
        QueryProperties aggregateQueryProperties = new QueryProperties( _queryProperties );
        List<MeasureColumn> measureList = aggregateQueryProperties.getMeasureList();

        // Iterates a snapshot because addMeasure grows the live list inside the loop.
        List<MeasureColumn> copyOfMeasureList = new ArrayList<>();
        copyOfMeasureList.addAll( measureList );

        for( MeasureColumn measureColumn : copyOfMeasureList )
        {
            // Columns flagged not for transfer get no statistics and are skipped again when
            // reading results.
            if( ! measureColumn.isNotForTransfer() )
            {
                MeasureColumn newMeasure
                    = copyMeasureColumnWithAggregation( measureColumn, "skew",
                    aggregateQueryProperties.getCalculationSupportInfo() );

                // Each added measure is named "<measure>#<aggregation>", which is how
                // findStatisticInResultForMeasure finds its column later.
                aggregateQueryProperties.addMeasure( newMeasure );

                newMeasure = copyMeasureColumnWithAggregation( measureColumn, "kurtosis",
                    aggregateQueryProperties.getCalculationSupportInfo() );

                aggregateQueryProperties.addMeasure( newMeasure );

                // uncorrectedSumOfSquares (USS)
                newMeasure = copyMeasureColumnWithAggregation( measureColumn, "uncorrectedSumOfSquares",
                    aggregateQueryProperties.getCalculationSupportInfo() );

                aggregateQueryProperties.addMeasure( newMeasure );

                // correctedSumOfSquares (CSS)
                newMeasure = copyMeasureColumnWithAggregation( measureColumn, "correctedSumOfSquares",
                    aggregateQueryProperties.getCalculationSupportInfo() );

                aggregateQueryProperties.addMeasure(newMeasure);

                // variance
                newMeasure = copyMeasureColumnWithAggregation( measureColumn, "variance",
                    aggregateQueryProperties.getCalculationSupportInfo() );

                aggregateQueryProperties.addMeasure(newMeasure);

                // coefficient of variation
                newMeasure = copyMeasureColumnWithAggregation( measureColumn, "coefficientOfVariation",
                        aggregateQueryProperties.getCalculationSupportInfo() );

                aggregateQueryProperties.addMeasure(newMeasure);

                // Standard Error of the Mean
                newMeasure = copyMeasureColumnWithAggregation( measureColumn, "standardErrorStatistic",
                    aggregateQueryProperties.getCalculationSupportInfo() );

                aggregateQueryProperties.addMeasure(newMeasure);

                // T Statistic
                newMeasure = copyMeasureColumnWithAggregation( measureColumn, "tStatistic",
                        aggregateQueryProperties.getCalculationSupportInfo() );

                aggregateQueryProperties.addMeasure(newMeasure);

                // P value
                newMeasure = copyMeasureColumnWithAggregation( measureColumn, "pValue",
                        aggregateQueryProperties.getCalculationSupportInfo() );

                aggregateQueryProperties.addMeasure(newMeasure);
            }
        }

        InternalResultInterface internalResult
            = ResultQueryRunnerFactory.getInternalQueryRunner( aggregateQueryProperties );

        // Runs the query; all aggregated measures come back in one result.
        internalResult.initialize();

        // Loops over the snapshot so only the original measures are read, not the added "#"
        // columns.
        for( MeasureColumn measureColumn : copyOfMeasureList )
        {
            if( ! measureColumn.isNotForTransfer() )
            {
                MeasureDetail measureDetail = getMeasureDetailWithIdentifier( measureColumn.getName() );

                if( measureDetail != null )
                {
                    // skew
                    Double statistic = findStatisticInResultForMeasure( measureColumn, "skew",
                        internalResult );
                    measureDetail.setSkew( statistic );

                    // kurtosis
                    statistic = findStatisticInResultForMeasure( measureColumn, "kurtosis",
                        internalResult );
                    measureDetail.setKurtosis( statistic );

                    // uncorrectedSumOfSquares (USS)
                    statistic = findStatisticInResultForMeasure( measureColumn, "uncorrectedSumOfSquares",
                        internalResult );
                    measureDetail.setSumOfSquares( statistic );

                    // correctedSumOfSquares (CSS)
                    statistic = findStatisticInResultForMeasure( measureColumn, "correctedSumOfSquares",
                        internalResult );
                    measureDetail.setCorrectedSumOfSquares( statistic );

                    // variance
                    statistic = findStatisticInResultForMeasure( measureColumn, "variance",
                        internalResult );
                    measureDetail.setVariance( statistic );

                    // coefficient of variation
                    statistic = findStatisticInResultForMeasure( measureColumn, "coefficientOfVariation",
                        internalResult );
                    measureDetail.setCoefficientOfVariation( statistic );

                    // standard error
                    statistic = findStatisticInResultForMeasure( measureColumn, "standardErrorStatistic",
                            internalResult );
                    measureDetail.setStandardError( statistic );

                    // T Statistic
                    statistic = findStatisticInResultForMeasure( measureColumn, "tStatistic",
                            internalResult );
                    measureDetail.setTStatistic( statistic );

                    // P value
                    statistic = findStatisticInResultForMeasure( measureColumn, "pValue",
                            internalResult );
                    measureDetail.setPValue( statistic );
                }
            }
        }
    }

    /**
     * Helper to grab the statistic column for the result passed in. The statistic column is identified
     * by the name of the measure column and the aggregation passed in.
     * <p>
     * This will return Double.NaN if the result passed in does not have the solution desired.
     *
     * @param measureColumn - contains the "base name" of the column identifying statistic information
     * @param aggregation   - statistic identifier string
     * @param internalResult    - internal result from an aggregate query, should only have one row
     * @return Double.NaN or the statistic for the measure column desired
     */
    private Double findStatisticInResultForMeasure( MeasureColumn measureColumn, String aggregation, InternalResultInterface internalResult )
    {
        // NaN, not null, is the value for a missing column or a result that does not have exactly
        // one row.
        Double statistic = Double.NaN;

        // An aggregate query with no grouping yields a single row; any other row count is treated
        // as having no answer.
        if( measureColumn != null && internalResult != null && internalResult.getTotalRowCount() == 1L )
        {
            String name = getAggregatedColumnName( measureColumn, aggregation );

            int columnCount = internalResult.getColumnCount();
            for( int columnIndex = 0; columnIndex < columnCount; ++columnIndex )
            {
                ColumnInfoInterface columnInfo = internalResult.getColumnInfo( columnIndex );
                if( columnInfo != null && EqualsUtil.areEquals( name, columnInfo.getName() ) )
                {
                    // Cast assumes the statistic cell holds a Double.
                    return ( Double ) internalResult.getCellAt( 0L, columnIndex );
                }
            }
        }

        return statistic;
    }

    /**
     * The same measure can appear in several result columns, so the aggregation is appended
     * to the measure name to identify each of them.
     *
     * @param measureColumn - the measure the column is based on
     * @param aggregation - the aggregation applied to the measure
     * @return the measure name and the aggregation joined by '#'
     */
    private String getAggregatedColumnName( MeasureColumn measureColumn, String aggregation )
    {
        // For a measure named PRICE and aggregation "kurtosis" this gives "PRICE#kurtosis".
        return measureColumn.getName() + "#" + aggregation; // PRICE#kurtosis
    }

    /**
     * Builds a new measure that keeps the source's axis, format, type, label and unbinned column
     * but carries the given aggregation and the "#" name. Binning and a user-chosen format are not
     * carried over.
     */
    private MeasureColumn copyMeasureColumnWithAggregation( MeasureColumn measureColumn, String aggregation,
        CalculationSupportInfo calculationSupportInfo )
    {
        String name = getAggregatedColumnName( measureColumn, aggregation );
        String axis = measureColumn.getAxis();
        String format = measureColumn.getFormat();
        String dataType = measureColumn.getDataType();
        String label = measureColumn.getLabel();
        String externalColumnName = measureColumn.getUnbinnedColumnName();
        String binOption = null;
        boolean userChosenFormat = false;

        MeasureColumn measure = new MeasureColumn( name, axis, format, dataType, label, aggregation,
            externalColumnName, binOption, userChosenFormat, calculationSupportInfo );

        return measure;
    }

    /**
     * This method is for constructing query properties for querying summarized LASR data
     * before being sent into the queries for profiling statistics.
     */
    private void gatherSummaryStatistics()
    {
        QueryProperties summaryProperties = new QueryProperties( _queryProperties );

        LASRVarInfo[] lasrVarInfo = null;

        List<QueryDataElement> queryDataElementList
            = QueryRunnerHelper.buildRelationalQueryDataElementList( summaryProperties );

        List<NamedColumnInterface> referencedColumnList
            = QueryRunnerHelper.buildReferencedColumnList( summaryProperties );

        LasrSortInformation lasrSortInformation = new LasrSortInformation( summaryProperties, queryDataElementList );

        // a bare query runner that only carries the error handler and data provider for the LASR helpers
        BaseQueryRunner baseQueryRunner = new BaseQueryRunner();
        baseQueryRunner.setErrorHandler( summaryProperties.getDataErrorHandler() );
        baseQueryRunner.setDataProvider( summaryProperties.getDataSource() );

        ColumnSet lasrColumnSet = new ColumnSet( queryDataElementList,
            summaryProperties.getMeasureList(), summaryProperties.getHierarchyList(), referencedColumnList );

        // A filter may become a calculated measure that has to be in the referenced columns before
        // the summary options are built.
        NamedColumnInterface newMeasureColumn
            = ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded( summaryProperties,
            lasrColumnSet, false );

        if( newMeasureColumn != null )
        {
            referencedColumnList.add( newMeasureColumn );
        }

        Filter filter = summaryProperties.getDataDetailFilter();

        LASRSummaryOptions lasrSummaryOptions = LasrQueryRunnerHelper.createLasrSummaryOptions( queryDataElementList,
            referencedColumnList, filter, baseQueryRunner, summaryProperties, lasrSortInformation );

        lasrSummaryOptions.setSummaryFlags( 132 );

        lasrVarInfo = LasrQueryRunnerHelper.fetchSummarizedLasrDataFromOptions( lasrSummaryOptions,
            queryDataElementList, referencedColumnList, filter, baseQueryRunner, summaryProperties,
            lasrSortInformation );

        for( QueryDataElement queryDataElement : queryDataElementList )
        {
            int queryIndex = queryDataElement.getQueryIndex();

            if( queryDataElement.isUsageQuantitative() )
            {
                String name = queryDataElement.getBusinessItemName();
                MeasureDetail measureDetail = getMeasureDetailWithIdentifier( name );
                if( measureDetail != null )
                {
                    // Results are matched by query index; a null array, an index past its end or a
                    // null entry leaves that measure's summary fields unset.
                    if( lasrVarInfo != null && queryIndex < lasrVarInfo.length )
                    {
                        LASRVarInfo lasrInfo = lasrVarInfo[queryIndex];
                        if( lasrInfo != null )
                        {
                            measureDetail.setMaximum( lasrInfo.getMax() );
                            measureDetail.setMinimum( lasrInfo.getMin() );
                            measureDetail.setAverage( lasrInfo.getMean() );
                            // The sum is mean times count, e.g. mean 2.5 over N 4 gives 10.
                            measureDetail.setSum( lasrInfo.getMean() *  lasrInfo.getN() );
                            measureDetail.setStandardDeviation( lasrInfo.getStd() );
                            measureDetail.setMissingCount( ( long ) lasrInfo.getNmiss() );
                            // Total rows count missing and non-missing values, e.g. 3 missing plus
                            // 4 present gives 7.
                            measureDetail.setTotalRows( ( long ) ( lasrInfo.getNmiss() + lasrInfo.getN() ) );
                            measureDetail.setFrequencyDistribution( MathUtil.createLongList( lasrInfo.getHist() ) );
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first detail with an equal identifier, or null when none matches.
     */
    public MeasureDetail getMeasureDetailWithIdentifier( String identifier )
    {
        MeasureDetail result = null;

        for( MeasureDetail measureDetail : _measureDetailList )
        {
            if( EqualsUtil.areEquals( measureDetail.getIdentifier(), identifier ) )
            {
                return measureDetail;
            }
        }

        return result;
    }

    @Override
    public List<MeasureDetail> getMeasureDetails()
    {
        // The live list is returned, so callers' changes show up here.
        return _measureDetailList;
    }

    @Override
    public DataErrorHandlerInterface getDataErrorHandler()
    {
        return _queryProperties.getDataErrorHandler();
    }

    @Override
    public Locale getDataSourceLocale()
    {
        return _queryProperties.getDataSourceLocale();
    }
}
