package com.ralnoro.scheduler.api.oma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.scheduler.api.servers.FlowHistory;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FileEventInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobEventInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.model.WeeklyRecurrence;

/**
 * A job is deployed as a batch job in a flow of its own, scheduled on an operating system
 * scheduling server, read back from the metadata, listed, and deleted (the path of SchedulingExample).
 */
public class BatchJobTest {

    /**
     * One flow is created, scheduled, reloaded and deleted; afterwards the store holds no flows or
     * deployed jobs, but it still holds both server components.
     */
    @Test
    public void deployScheduleListAndDelete() throws Exception {
        MdFactory factory = new MdFactoryImpl();
        MdObjectStore store = factory.createObjectStore();
        ServerComponent scheduling = (ServerComponent) factory.createComplexMetadataObject(store, "Operating System Services", "ServerComponent", null);
        scheduling.mdSetAttr("ClassIdentifier", SchedulerServerInfo.TYPE_OPERATING_SYSTEM);
        ServerComponent batch = (ServerComponent) factory.createComplexMetadataObject(store, "Java Batch Server", "ServerComponent", null);
        batch.mdSetAttr("ClassIdentifier", BatchServerInfo.BATCHSERVER_JavaServerID);
        // Both server components are written to the store before any job or flow is created in it.
        store.updatedMetadataAll();

        Job job = MetaUtilities.createJobObject("Weekly report", store, null);
        BatchJob batchJob = new BatchJob();
        // Only the prefix is fixed as job name, "_", user name, "_"; what follows is what makes
        // each generated name unique.
        String name = BatchJob.createUniqueName(job, "sasdemo");
        assertTrue(name, name.startsWith("Weekly report_sasdemo_"));
        assertEquals(BatchJob.SUCCESS, batchJob.createJob(job, batch, name, "-week", null, null));
        assertEquals(BatchJob.ALREADY_CREATED, batchJob.createJob(job, batch, name, "-week", null, null));
        assertEquals(BatchJob.SUCCESS, batchJob.setSchedulerInfo(MetaUtilities.getSchedulingServer(scheduling), "sasdemo", null));

        WeeklyRecurrence mondays = new WeeklyRecurrence();
        mondays.setDaysToRun(WeeklyRecurrence.DAY_MONDAY);
        assertEquals(BatchJob.SUCCESS, batchJob.setTimeEvent(mondays, "6", "15", 5));
        assertEquals(BatchJob.SUCCESS, batchJob.runRecurring());
        // After runRecurring, the flow waits on its Monday time event rather than running at once.
        assertEquals(FlowHistory.STATE_WAITING, batchJob.getScheduler().getFlowHistory(batchJob.getFlow()).getState());

        // Read back from the metadata by the flow's id, as a later session would.
        BatchJob again = new BatchJob(batchJob.getId(), store, null);
        // The command-line arguments are stored with the flow and come back in a new BatchJob
        // built from its id alone.
        assertEquals("-week", again.getCommandLineArgs());
        assertEquals(BatchJob.SUCCESS, again.setSchedulerCredentials("sasdemo", null));
        assertEquals("Occurs every week on Monday at 6:15", again.getTimeEvent().toString(Locale.US));

        List<?> jobs = MetaUtilities.getDeployedJobs(store, null, true);
        assertEquals(1, jobs.size());
        assertEquals(name, ((DisplayInfo) jobs.get(0)).getName());
        List<?> flows = new java.util.ArrayList<Object>(MetaUtilities.getFlowsFromRepository(1, store, null, true));
        assertEquals(1, flows.size());
        assertEquals(name, ((FlowInfo) flows.get(0)).getName());
        assertTrue(MetaUtilities.getFlowsFromRepository(2, store, null, true).isEmpty());

        assertEquals(BatchJob.SUCCESS, again.deleteJob());
        // deleteJob also drops the object's own reference to the flow.
        assertNull(again.getFlow());
        assertTrue(MetaUtilities.getFlowsInRepository(store, null).isEmpty());
        assertTrue(MetaUtilities.getDeployedJobs(store, null, true).isEmpty());
        // A second delete reports FLOW_DOES_NOT_EXIST, not SUCCESS, so callers can tell an
        // already-removed flow apart.
        assertEquals(BatchJob.FLOW_DOES_NOT_EXIST, again.deleteJob());
        assertFalse(MetaUtilities.doesFlowExist(name, store, null));
        assertEquals(1, MetaUtilities.getSchedulerServers(MetaUtilities.SCHEDULERS_OPERATING_SYSTEM, store, null).size());
    }

    /**
     * The description, a command line and a file path each contain '&', and each must come back
     * from the metadata unchanged.
     */
    @Test
    public void flowDefinitionWithAFileConditionAndChainedCommandsReadsBack() throws Exception {
        MdObjectStore store = new MdFactoryImpl().createObjectStore();
        JobInfo extract = new JobInfo("Extract", "J1", BatchServerInfo.NO_BATCH_SERVER);
        extract.setCommandLine("extract.sh && clean.sh", false);
        JobInfo load = new JobInfo("Load", "J2", BatchServerInfo.NO_BATCH_SERVER);
        load.setCommandLine("load.sh", false);
        FlowInfo info = new FlowInfo("Nightly", null, new ArrayList<DisplayInfo>(Arrays.asList(extract, load)), new SchedulerServerInfo());
        info.setDescription("Sales & marketing");
        info.addEvent(load, new JobEventInfo(extract, JobEventInfo.JOB_CompletesSuccessfully, 0, 0));
        info.addEvent(load, new FileEventInfo("/data/R&D/in.csv", FileEventInfo.FILE_EXIST, FileEventInfo.NO_OP, FileEventInfo.VAL_TRUE));

        // The flow definition is written to the metadata and read back, as a later session would.
        DeployedFlow flow = new DeployedFlow(info, store, null);
        FlowInfo again = DeployedFlow.getInfo(flow.getMetadataObject(), store, false);
        assertEquals(2, again.getJobs().size());
        assertEquals("Sales & marketing", again.getDescription());
        assertEquals("extract.sh && clean.sh", ((JobInfo) again.getJobs().get(0)).getCommandLine());
        assertEquals("/data/R&D/in.csv", ((FileEventInfo) again.getEvents(again.getJobs().get(1)).get(1)).getFilenameDataBinding());
        // The table rows: two jobs, their two conditions and the gate that joins them.
        assertEquals(5, again.getData().size());
    }
}
