package com.ralnoro.dcsv.monitor.webservice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.dcsv.monitor.common.jaxb.JobDescriptionType;
import com.ralnoro.dcsv.monitor.common.jaxb.JobStatusType;
import com.ralnoro.dcsv.monitor.common.jaxb.JobType;
import com.ralnoro.dcsv.monitor.server.MonitorStandIn;
import com.ralnoro.dcsv.monitor.webservice.ws.FaultHolder;
import com.ralnoro.dcsv.monitor.webservice.ws.MonitorSoap;
import com.ralnoro.dcsv.monitor.webservice.ws.proxy.MonitorSoapProxy;

/**
 * Example of the monitor client doing its caller's part: it reaches the monitor at the URL given as the first
 * argument (with none, it starts the monitor's stand-in on a free port of this machine, running the flows
 * "NextBestOffer" and "ChurnScore"), submits batch jobs for the flows' events, lists the active flows and the jobs
 * of one flow with their status, and submits a job for an event that no flow answers.
 */
public class MonitorExample {

    public static void main(String[] args) throws Exception {
        // Maps each flow to the event it answers. run looks up a flow's event here to pick out
        // that flow's jobs.
        Map<String, String> eventsByFlow = new LinkedHashMap<String, String>();
        eventsByFlow.put("NextBestOffer", "OfferRequest");
        eventsByFlow.put("ChurnScore", "ChurnRequest");
        MonitorStandIn standIn = null;
        String url;
        if (args.length > 0) {
            url = args[0];
        } else {
            standIn = new MonitorStandIn(eventsByFlow);
            url = standIn.start(0);
        }
        try {
            run(new MonitorSoapProxy(url), eventsByFlow);
        } finally {
            if (standIn != null) {
                standIn.stop();
            }
        }
    }

    static void run(MonitorSoap monitor, Map<String, String> eventsByFlow) throws Exception {
        List<Long> jobIds = new ArrayList<Long>();
        jobIds.add(monitor.submitJob(job("OfferRequest", "CUSTOMERS_EAST")));
        jobIds.add(monitor.submitJob(job("OfferRequest", "CUSTOMERS_WEST")));
        jobIds.add(monitor.submitJob(job("ChurnRequest", "SUBSCRIBERS")));
        System.out.println("Submitted jobs " + jobIds);

        List<String> flows = monitor.getActiveFlowNames();
        System.out.println("Active flows: " + flows);
        // Takes the last active flow. An empty list throws IndexOutOfBoundsException here.
        String flow = flows.get(flows.size() - 1);
        System.out.println("Jobs of " + flow + ":");
        for (long id : jobIds) {
            JobType job = monitor.getJob(id);
            // A flow absent from the map gives null, which no event name equals, so none of its
            // jobs are listed.
            if (job.getEventName().equals(eventsByFlow.get(flow))) {
                // A status with no start time is printed as queued.
                JobStatusType status = monitor.getJobStatus(id);
                System.out.println("  job " + job.getId() + " " + job.getInLibraryName() + "." + job.getInTableName()
                        + " -> " + job.getOutLibraryName() + "." + job.getOutTableName() + ": created "
                        + status.getCreated() + ", " + (status.getStarted() == null ? "queued" : "started")
                        + ", " + status.getCompletedTransactions() + "/" + status.getTotalTransactions()
                        + " transactions");
            }
        }
        // No flow answers NoSuchEvent, so the monitor replies with a fault. Only FaultHolder is
        // caught, and any other error ends the run.
        try {
            monitor.submitJob(job("NoSuchEvent", "CUSTOMERS_EAST"));
        } catch (FaultHolder e) {
            System.out.println("submitJob NoSuchEvent: " + e.getFaultException().getExceptionMessages());
        }
    }

    /**
     * Output and statistics tables go to RESULTS and are named after the input, so CUSTOMERS_EAST
     * gives CUSTOMERS_EAST_OUT and CUSTOMERS_EAST_STATS.
     */
    private static JobDescriptionType job(String eventName, String inTable) {
        JobDescriptionType job = new JobDescriptionType();
        job.setEventName(eventName);
        job.setInLibraryName("MKTDATA");
        job.setInTableName(inTable);
        job.setOutLibraryName("RESULTS");
        job.setOutTableName(inTable + "_OUT");
        job.setStatsLibraryName("RESULTS");
        job.setStatsTableName(inTable + "_STATS");
        return job;
    }
}
