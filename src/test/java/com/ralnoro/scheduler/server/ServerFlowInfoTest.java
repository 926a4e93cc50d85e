/*
 * Wraps a flow holding one job in a ServerFlowInfo whose utilities always hand back the test's
 * scheduler. It reads the job's definition out as a JFJob, edits it, writes it back, and checks
 * what was stored. The lsf and job fields are shared by flow() and the assertions, so a write made
 * through ServerFlowInfo can be read straight from the scheduler with getJFJob.
 */
package com.ralnoro.scheduler.server;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.api.servers.lsf.LSFScheduler;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.model.lsf.JFEvent;
import com.ralnoro.scheduler.model.lsf.JFHandler;
import com.ralnoro.scheduler.model.lsf.JFJob;

/**
 * The process manager's definition of a job in a flow, read into an editable copy and written back.
 */
public class ServerFlowInfoTest {

    private final LSFScheduler lsf = new LSFScheduler(new SchedulerServerInfo("Process Manager", SchedulerServerInfo.TYPE_LSF));
    private final JobInfo job = new JobInfo("Load", "A5000001.J0000001", 0);

    private ServerFlowInfo flow(String name) {
        FlowInfo flow = new FlowInfo();
        flow.setName(name);
        flow.setSchedulerDataBinding(lsf.getServerComponent());
        flow.setJobsDataBinding(Collections.<DisplayInfo>singletonList(job));
        // The override ignores the server info it is given, so every scheduler lookup made by
        // ServerFlowInfo reaches the same lsf instance the assertions read.
        return new ServerFlowInfo(flow, new ServerUtilities(null) {
            @Override
            public Scheduler getSchedulingServer(SchedulerServerInfo ssi) {
                return lsf;
            }
        }, null);
    }

    @Test
    public void savingAnEditedJobReplacesItsExceptionHandlers() throws Exception {
        ServerFlowInfo info = flow("Handlers flow");
        JFJob edit = info.getLSFJobFromPlatformPM(job);
        edit.setAttributes("queue=normal");
        JFHandler handler = new JFHandler();
        handler.setAction(1);
        JFEvent event = new JFEvent();
        event.setAttributes("exitCode=1");
        handler.setEvent(event);
        // The alarm job runs when the handler's event, exit code 1, occurs.
        JFJob alarm = new JFJob();
        alarm.setName("Page the operator");
        handler.setAlarmJob(alarm);
        edit.setHandlers(Collections.singletonList(handler));
        // This first write stores the job with exactly one handler.
        info.setLSFJobFromPlatformPM(job, edit);

        // Read back and saved unchanged, the job still has its one handler.
        String definition = info.setLSFJobFromPlatformPM(job, info.getLSFJobFromPlatformPM(job)).getSchedulerProperties();
        assertEquals(definition, 1, lsf.getJFJob(job, info.m_info).getHandlers().length);
    }

    @Test
    public void aJobWithNoAttributesYetIsSavedUnchanged() throws Exception {
        ServerFlowInfo info = flow("New flow");
        String definition = info.setLSFJobFromPlatformPM(job, info.getLSFJobFromPlatformPM(job)).getSchedulerProperties();
        // A job that was never given attributes writes three lines, each ending in a newline:
        // name, execution type and an empty attributes value.
        assertEquals("name=Load\nexecutionType=0\nattributes=\n", definition);
    }
}
