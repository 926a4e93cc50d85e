/*
 * Runs queries against the in-memory analytic server that LasrQueryExample starts with its SALES
 * rows. All tests share one Spring context and one signed-in session. Most tests build a data
 * definition with the example's helpers, run it and compare the formatted lines. Others build
 * QueryProperties directly and drive a single runner or result class, then read its cells or the
 * errors in its DataErrorHandler. Setup runs context, server, then sign-in, and closes the context
 * once after the last test. One test changes a column's format in metadata and restores it in a
 * finally block, so later tests see the format unchanged.
 */
package com.ralnoro.bidata.lasr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralnoro.bidata.dataprovider.DataProviderManager;
import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.ErrorHelper;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryParameters;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.calculation.CalculationExpressionParser;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.TopOrBottomNQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrDataSourceInfoQueryRunner;
import com.ralnoro.bidata.result.lasr.correlation.LasrCorrelationToInternalResult;
import com.ralnoro.bidata.result.rank.RecursivelySubdivideQueryRunner;
import com.ralnoro.bidata.servercontext.ServerContext;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalQuery;
import com.ralnoro.bireport.models.rom.data.live.query.RomProceduralQuery;
import com.ralnoro.lasr.messages.LASRRegCorrInfo;
import com.ralnoro.metadata.remote.impl.MdObjectImpl;
import com.ralnoro.metadata.remote.impl.MdServer;
import com.ralnoro.services.session.SessionContextInterface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.math3.stat.correlation.PearsonsCorrelation;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.quartz.impl.SchedulerRepository;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * The example's queries on the sales table of the in-memory analytic server, through its Spring XML (bidata's
 * spring and cache managers, the LASR authorization beans) and the table, library and connection of the metadata
 * content file; the cache maintenance (META-INF/bidata-maintenance.xml) that the cache manager starts.
 */
public class LasrQueryExampleTest {

    /**
     * Set once in startServer and shared by every test; because they are static, all tests run
     * against the same server state, so a test that changes that state must restore it.
     */
    private static XmlWebApplicationContext context;
    private static SessionContextInterface session;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started inside the context, and signing in needs both, so these three
        // steps must keep this order.
        context = LasrQueryExample.startContext();
        LasrQueryExample.startServer(context, LasrQueryExample.SALES);
        session = LasrQueryExample.signIn(context, "sasdemo", "sasdemo");
    }

    @AfterClass
    public static void stop() {
        // Closing the context is the only teardown here; the server and the session are not
        // stopped separately.
        context.close();
    }

    /**
     * Runs the query and turns the result into lines, closing the result in finally so it is
     * released even when reading the lines throws.
     */
    private static List<String> query(RomDataDefinition dataDefinition, String filter) {
        ResultInterface result = LasrQueryExample.runQuery(session, dataDefinition, filter);
        try {
            return LasrQueryExample.lines(result);
        } finally {
            result.close();
        }
    }

    /** The query properties of a data definition, as the example's runQuery makes them. */
    private static QueryProperties queryProperties(RomDataDefinition dataDefinition) {
        // Each call builds a new DataErrorHandler, so the errors a test asserts on belong to that
        // test's properties alone.
        QueryParameters queryParameters = new QueryParameters();
        queryParameters.setServerContextInterface(new ServerContext(new DataProviderManager(session)));
        queryParameters.setRomDataDefinition(dataDefinition);
        queryParameters.setDataErrorHandler(new DataErrorHandler());
        queryParameters.setLocale(Locale.US);
        return new QueryProperties(queryParameters);
    }

    private static RomDataDefinition amountByRegion() {
        return LasrQueryExample.dataDefinition(new String[] {"region"}, new String[] {"amount"});
    }

    @Test
    public void sumsByRegionWithAndWithoutAFilterAndNoValuesSumToMissing() {
        RomDataDefinition sums =
            LasrQueryExample.dataDefinition(new String[] {"region"}, new String[] {"amount", "quantity"});
        // North's quantity sum prints as NaN, not 0, because its rows have no quantity values. The
        // filtered query keeps only the West row, with the same sums it has without the filter.
        assertEquals(Arrays.asList("region | amount | quantity", "East | 162.0 | 52.0", "North | 48.25 | NaN",
            "West | 139.5 | 51.0"), query(sums, null));
        assertEquals(Arrays.asList("region | amount | quantity", "West | 139.5 | 51.0"),
            query(sums, "eq(${region},'West')"));
    }

    @Test
    public void theFirstQueryStartsTheCacheMaintenanceOnTheCacheManagersSchedule() throws Exception {
        // The query runs first because the assert looks up the maintenance schedule that the first
        // query starts. The cron expression 0 0 3 * * ? fires every day at 03:00:00.
        query(amountByRegion(), null);
        Scheduler scheduler = SchedulerRepository.getInstance().lookup("bidataCacheMaintenance");
        List<? extends Trigger> triggers = scheduler.getTriggersOfJob(JobKey.jobKey("bidataCacheMaintenanceJob"));
        assertEquals("0 0 3 * * ?", ((CronTrigger) triggers.get(0)).getCronExpression());
    }

    @Test
    public void aFilterOnAMissingColumnGetsColumnNotFound() {
        ResultInterface result = LasrQueryExample.runQuery(session, amountByRegion(), "eq(${city},'Oslo')");
        // The filter names a city column that the table does not have. The query still returns a
        // result, and the failure is read from that result's error handler.
        assertEquals(ErrorType.columnNotFound, result.getDataErrorHandler().getFirstSevereError().getErrorType());
        result.close();
    }

    @Test
    public void theTablesCategoryColumnsComeWithTheirDistinctCounts() {
        QueryParameters queryParameters = new QueryParameters();
        queryParameters.setServerContextInterface(new ServerContext(new DataProviderManager(session)));
        queryParameters.setRomDataDefinition(amountByRegion());
        queryParameters.setDataErrorHandler(new DataErrorHandler());
        queryParameters.setLocale(Locale.US);
        // This second handler is separate from the one in the parameters, so it collects only the
        // errors raised by getDataSourceComponents.
        DataErrorHandler dataErrorHandler = new DataErrorHandler();
        Map<String, Long> distinctCounts = new HashMap<String, Long>();
        for (DataSourceComponentInterface component : new QueryProperties(queryParameters).getDataSource()
            .getDataSourceComponents(dataErrorHandler, 0)) {
            distinctCounts.put(component.getName(), component.getDistinctCount());
        }
        assertFalse(dataErrorHandler.severeErrorExists());
        // The region column has three distinct values, East, North and West, the same regions the
        // sums test lists.
        assertEquals(Long.valueOf(3), distinctCounts.get("region"));
    }

    @Test
    public void amountsByTheQuantityWhenTheQuantityColumnHasAShortBestFormat() {
        // formatted BEST8. in the metadata, the quantity is binned through INPUT(PUT(quantity,BESTDOTX8.),F32.)
        MdObjectImpl quantity = MdServer.get().read("A0000001.LN000004");
        // The current format is saved so that the finally block can put it back on the shared
        // metadata server for the other tests.
        String format = quantity.mdAttr("SASFormat");
        quantity.mdSetAttr("SASFormat", "BEST8.");
        try {
            // The NaN row groups the sales that have no quantity; the other rows are the binned
            // quantity values with their summed amounts.
            assertEquals(Arrays.asList("quantity | amount", "NaN | 48.25", "12.0 | 42.0", "21.0 | 64.0", "30.0 | 75.5",
                "40.0 | 120.0"), query(LasrQueryExample.dataDefinition(new String[] {"quantity"}, new String[] {"amount"}),
                null));
        } finally {
            quantity.mdSetAttr("SASFormat", format);
        }
    }

    @Test
    public void anMDSummaryCallThatFailsRecordsItsOwnErrorAlone() {
        // three regions against a server row limit of 1 (2 with the extra row): the server turns the call down
        QueryProperties queryProperties = queryProperties(amountByRegion());
        queryProperties.getQueryLimits().setSummaryServerRowLimit(1);
        ResultQueryRunnerFactory.createMDSummaryQueryRunner(queryProperties).initialize();
        List<DataError> errors = queryProperties.getDataErrorHandler().getErrors();
        // The test expects exactly one error, the one the failing call records itself. The error
        // list is passed as the assert message so that a failure shows it.
        assertEquals(errors.toString(), 1, errors.size());
        assertTrue(errors.toString(), errors.get(0).toString().contains("more than the limit of 2"));
    }

    @Test
    public void boxPlotOfAmountByRegion() {
        // Each line holds the region, a value and the name of the statistic; the test checks three
        // cells, such as West's N of 2, rather than every line.
        List<String> lines = query(LasrQueryExample.boxPlot(amountByRegion()), null);
        assertTrue(lines.toString(), lines.contains("East | 81.0 | MEDIAN"));
        assertTrue(lines.toString(), lines.contains("North | 30.0 | MAX"));
        assertTrue(lines.toString(), lines.contains("West | 2.0 | N"));
    }

    @Test
    public void quartilesByRegionAndTheCorrelationOfAmountAndQuantity() {
        assertEquals(Arrays.asList("region | amount_firstQuartile | amount_median | amount_thirdQuartile",
            "East | 42.0 | 81.0 | 120.0", "North | 18.25 | 24.125 | 30.0", "West | 64.0 | 69.75 | 75.5"),
            query(LasrQueryExample.dataDefinition(new String[] {"region"}, new String[] {"amount"},
                new String[] {"firstQuartile", "median", "thirdQuartile"}), null));

        // the correlation of amount and quantity on the rows that have both, calculated directly
        double[] amounts = Arrays.stream(LasrQueryExample.SALES).filter(row -> row[3] != null)
            .mapToDouble(row -> (Double) row[2]).toArray();
        double[] quantities = Arrays.stream(LasrQueryExample.SALES).filter(row -> row[3] != null)
            .mapToDouble(row -> (Double) row[3]).toArray();
        // Both arrays keep only rows whose quantity (row[3]) is set, and amounts come from row[2].
        // The expected coefficient is therefore computed on the same pairs the server correlates.
        double correlation = new PearsonsCorrelation().correlation(amounts, quantities);
        List<String> lines = query(LasrQueryExample.correlationMatrix(new String[] {"amount", "quantity"}), null);
        // Two lines: a header, then one row for the single pair, holding the coefficient followed
        // by the two measure names.
        assertEquals(2, lines.size());
        String[] cells = lines.get(1).split(" \\| ");
        // The 1e-12 tolerance allows for rounding differences between the server's result and the
        // library's.
        assertEquals(correlation, Double.parseDouble(cells[0]), 1e-12);
        assertEquals(Arrays.asList("amount", "quantity"), Arrays.asList(cells[1], cells[2]));
    }

    @Test
    public void aCorrelationAnswerWithFewerRowsThanPairsGivesNoRowsAndASevereError() {
        // three measures make three pairs; an answer of one row cannot be labelled
        QueryProperties queryProperties =
            queryProperties(LasrQueryExample.correlationMatrix(new String[] {"amount", "quantity", "product"}));
        // A single empty answer row is passed in directly, without a server call, against the
        // three pairs that three measures make.
        LasrCorrelationToInternalResult result = new LasrCorrelationToInternalResult(queryProperties,
            new LASRRegCorrInfo[] {new LASRRegCorrInfo()}, null);
        result.initialize();
        assertEquals(0, result.getTotalRowCount());
        assertTrue(queryProperties.getDataErrorHandler().severeErrorExists());
    }

    @Test
    public void theColumnInformationSkipsAnImplicitColumnThatNamesNoAttribute() {
        RomProceduralQuery dataSourceInfo = new RomProceduralQuery();
        dataSourceInfo.setType("dataSourceInfo");
        RomDataDefinition dataDefinition = LasrQueryExample.dataDefinition(new String[0], new String[0]);
        dataDefinition.setProceduralQuery(dataSourceInfo);
        QueryProperties queryProperties = queryProperties(dataDefinition);
        // An implicit count column is inserted at index 0 that names no attribute. For the first
        // cell to still be the column name region, the runner must skip it.
        queryProperties.getProceduralQueryImplicitColumnList()
            .add(0, MeasureColumn.getInstanceForCount("bicount", "column", "Count", "Count"));
        LasrDataSourceInfoQueryRunner result = new LasrDataSourceInfoQueryRunner(queryProperties);
        result.initialize();
        // the first row is the table's first column: its name, and its length in the last attribute
        assertEquals("region", result.getCellAt(0, 0));
        assertEquals(10.0, result.getCellAt(0, 11));
    }

    @Test
    public void theTopDetailRowsByACalculationOnACountMeasureKeepTheRestOfTheCalculation() {
        RomDataDefinition dataDefinition =
            LasrQueryExample.dataDefinition(new String[] {"region", "product"}, new String[] {"amount"});
        // A count of quantity is added to the business items and referenced on the first axis, so
        // the detail rows carry it for the score calculation.
        RomDataItem quantityCount = new RomDataItem();
        quantityCount.setName("quantityCount");
        quantityCount.setReference("quantityCount");
        quantityCount.setExternalReference("quantity");
        quantityCount.setUsage("quantitative");
        quantityCount.setAggregation("count");
        dataDefinition.getDataSource().getBusinessItemFolder().getBusinessItemFolderContentList().add(quantityCount);
        RomBusinessItem reference = new RomBusinessItem();
        reference.setReference("quantityCount");
        RomRelationalQuery query = dataDefinition.getRelationalQueryList().get(0);
        query.getAxes().getAxisList().get(0).getBusinessItemList().add(reference);
        // Detail rows rather than aggregated groups, so the rank picks individual sales.
        query.setDetail(true);
        QueryProperties queryProperties = queryProperties(dataDefinition);
        // the score of a row: its amount, plus one where it has a quantity
        queryProperties.addMeasure(MeasureColumn.getInstanceForCalculation(queryProperties.getCalculationSupportInfo(),
            "score", "row", "score", "BEST12.", null, CalculationExpressionParser.internalParse(
                "plus(${quantityCount},${amount})", false, queryProperties.getDataErrorHandler()), "none", "numeric", true));
        // The top-N runner is given a grand total result, here the sum of amount over the whole
        // table with no grouping.
        InternalResultInterface grandTotal = ResultQueryRunnerFactory.getInternalQueryRunner(
            queryProperties(LasrQueryExample.dataDefinition(new String[0], new String[] {"amount"})));
        grandTotal.initialize();
        queryProperties.setGrandTotalResult(grandTotal);
        // Keeps the two rows with the highest score, in descending order.
        TopOrBottomNQueryRunner result = new TopOrBottomNQueryRunner(queryProperties,
            RankForGroupBy.getInstanceForDetailRank("score", 2, "descending", true, false, false, false));
        result.initialize();
        assertEquals(2, result.getActualDataRowCount());
        assertEquals("score", result.getColumnInfo(4).getName());
        // Column 4 is the score, as the getColumnInfo assert shows. 121.0 is an amount of 120.0
        // plus 1 for its quantity, and 76.5 is 75.5 plus 1.
        assertEquals(121.0, result.getCellAt(0, 4));
        assertEquals(76.5, result.getCellAt(1, 4));
    }

    @Test
    public void aRankSearchWhoseQueryFailsReportsTheFailureToTheCaller() {
        QueryProperties queryProperties = queryProperties(amountByRegion());
        // The detail filter names a column the table lacks, so the query the search runs fails,
        // and the queryFailed error must reach the caller's handler.
        queryProperties.setDataDetailFilter(new Filter("eq(${city},'Oslo')", queryProperties.getDataErrorHandler()));
        new RecursivelySubdivideQueryRunner(queryProperties,
            RankForGroupBy.getInstanceForDetailRank("amount", 2, "descending", true, false, false, false)).initialize();
        assertNotNull(ErrorHelper.getFirstErrorOfType(queryProperties.getDataErrorHandler(), ErrorType.queryFailed));
    }
}
