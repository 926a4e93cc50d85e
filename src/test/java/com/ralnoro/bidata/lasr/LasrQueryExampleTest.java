package com.ralnoro.bidata.lasr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.result.ResultInterface;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.services.session.SessionContextInterface;

import java.util.Arrays;
import java.util.List;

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

    private static XmlWebApplicationContext context;
    private static SessionContextInterface session;

    @BeforeClass
    public static void startServer() throws Exception {
        context = LasrQueryExample.startContext();
        LasrQueryExample.startServer(context, LasrQueryExample.SALES);
        session = LasrQueryExample.signIn(context, "sasdemo", "sasdemo");
    }

    @AfterClass
    public static void stop() {
        context.close();
    }

    private static List<String> query(RomDataDefinition dataDefinition, String filter) {
        ResultInterface result = LasrQueryExample.runQuery(session, dataDefinition, filter);
        try {
            return LasrQueryExample.lines(result);
        } finally {
            result.close();
        }
    }

    private static RomDataDefinition amountByRegion() {
        return LasrQueryExample.dataDefinition(new String[] {"region"}, new String[] {"amount"});
    }

    @Test
    public void sumsAmountByRegionWithAndWithoutAFilter() {
        assertEquals(Arrays.asList("region | amount", "East | 162.0", "North | 48.25", "West | 139.5"),
            query(amountByRegion(), null));
        assertEquals(Arrays.asList("region | amount", "West | 139.5"), query(amountByRegion(), "eq(${region},'West')"));
    }

    @Test
    public void theFirstQueryStartsTheCacheMaintenanceOnTheCacheManagersSchedule() throws Exception {
        query(amountByRegion(), null);
        Scheduler scheduler = SchedulerRepository.getInstance().lookup("bidataCacheMaintenance");
        List<? extends Trigger> triggers = scheduler.getTriggersOfJob(JobKey.jobKey("bidataCacheMaintenanceJob"));
        assertEquals("0 0 3 * * ?", ((CronTrigger) triggers.get(0)).getCronExpression());
    }

    @Test
    public void aFilterOnAMissingColumnGetsColumnNotFound() {
        ResultInterface result = LasrQueryExample.runQuery(session, amountByRegion(), "eq(${city},'Oslo')");
        assertEquals(ErrorType.columnNotFound, result.getDataErrorHandler().getFirstSevereError().getErrorType());
        result.close();
    }

    @Test
    public void boxPlotOfAmountByRegion() {
        List<String> lines = query(LasrQueryExample.boxPlot(amountByRegion()), null);
        assertTrue(lines.toString(), lines.contains("East | 81.0 | MEDIAN"));
        assertTrue(lines.toString(), lines.contains("North | 30.0 | MAX"));
        assertTrue(lines.toString(), lines.contains("West | 2.0 | N"));
    }
}
