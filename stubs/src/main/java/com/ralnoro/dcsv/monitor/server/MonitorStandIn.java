/* Stand-in for the decision server's monitor (outside code that can't be had): its SOAP service, served over HTTP
   on this machine, keeps in memory the active flows given at start (each with the event that starts it), the jobs
   submitted for them and each job's status. It runs no engine, so a job stays queued: created, not started, with no
   transactions. Only the operations the monitor client's callers use are answered. */
package com.ralnoro.dcsv.monitor.server;

import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import com.ralnoro.dcsv.monitor.common.jaxb.FaultException;
import com.ralnoro.dcsv.monitor.common.jaxb.GetActiveFlowNames;
import com.ralnoro.dcsv.monitor.common.jaxb.GetActiveFlowNamesResponse;
import com.ralnoro.dcsv.monitor.common.jaxb.GetJob;
import com.ralnoro.dcsv.monitor.common.jaxb.GetJobResponse;
import com.ralnoro.dcsv.monitor.common.jaxb.GetJobStatus;
import com.ralnoro.dcsv.monitor.common.jaxb.GetJobStatusResponse;
import com.ralnoro.dcsv.monitor.common.jaxb.JobDescriptionType;
import com.ralnoro.dcsv.monitor.common.jaxb.JobStatusType;
import com.ralnoro.dcsv.monitor.common.jaxb.JobType;
import com.ralnoro.dcsv.monitor.common.jaxb.ObjectFactory;
import com.ralnoro.dcsv.monitor.common.jaxb.SubmitJob;
import com.ralnoro.dcsv.monitor.common.jaxb.SubmitJobResponse;
import com.ralnoro.svcs.commons.webservice.server.SoapServerStandIn;

/** The monitor's web service with its flows and jobs in memory; start() serves it at .../MonitorSoap. */
public class MonitorStandIn extends SoapServerStandIn {

    private final ObjectFactory factory = new ObjectFactory();
    /** The active flows' names by the name of the event that starts each. */
    private final Map<String, String> flowsByEvent = new TreeMap<String, String>();
    private final Map<Long, JobType> jobs = new LinkedHashMap<Long, JobType>();
    private final Map<Long, JobStatusType> statuses = new LinkedHashMap<Long, JobStatusType>();
    private final DatatypeFactory dates;

    /** A monitor whose engine runs the flows, given as flow name to the name of the event that starts it. */
    public MonitorStandIn(Map<String, String> eventsByFlow) {
        super(ObjectFactory.class.getPackage().getName(), "/MonitorSoap");
        for (Map.Entry<String, String> flow : eventsByFlow.entrySet()) {
            flowsByEvent.put(flow.getValue(), flow.getKey());
        }
        try {
            dates = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected synchronized Object answer(Object request) throws SoapFault {
        if (request instanceof GetActiveFlowNames) {
            GetActiveFlowNamesResponse r = factory.createGetActiveFlowNamesResponse();
            r.getActiveFlowName().addAll(new TreeSet<String>(flowsByEvent.values()));
            return r;
        }
        if (request instanceof SubmitJob) {
            JobDescriptionType d = ((SubmitJob) request).getJobDescription();
            if (d == null || !flowsByEvent.containsKey(d.getEventName())) {
                throw fault("No active flow is started by the event " + (d == null ? null : d.getEventName()));
            }
            long id = jobs.size() + 1;
            JobType job = factory.createJobType();
            job.setId(id);
            job.setEventName(d.getEventName());
            job.setInLibraryName(d.getInLibraryName());
            job.setInTableName(d.getInTableName());
            job.setOutLibraryName(d.getOutLibraryName());
            job.setOutTableName(d.getOutTableName());
            job.setStatsLibraryName(d.getStatsLibraryName());
            job.setStatsTableName(d.getStatsTableName());
            job.setOverwriteOutputTable(d.isOverwriteOutputTable());
            job.setMultiThreaded(d.isMultiThreaded());
            job.setTimeZoneOptions(d.getTimeZoneOptions());
            job.setTimeZoneColumnOrId(d.getTimeZoneColumnOrId());
            jobs.put(id, job);
            JobStatusType status = factory.createJobStatusType();
            status.setId(id);
            status.setCreated(dates.newXMLGregorianCalendar(new GregorianCalendar()));
            statuses.put(id, status);
            SubmitJobResponse r = factory.createSubmitJobResponse();
            r.setJobId(id);
            return r;
        }
        if (request instanceof GetJob) {
            GetJobResponse r = factory.createGetJobResponse();
            r.setJob(job(jobs, ((GetJob) request).getJobId()));
            return r;
        }
        if (request instanceof GetJobStatus) {
            GetJobStatusResponse r = factory.createGetJobStatusResponse();
            r.setJobStatus(job(statuses, ((GetJobStatus) request).getJobId()));
            return r;
        }
        throw fault("The monitor stand-in does not serve " + request.getClass().getSimpleName());
    }

    private <T> T job(Map<Long, T> map, long id) throws SoapFault {
        T value = map.get(id);
        if (value == null) {
            throw fault("There is no job " + id);
        }
        return value;
    }

    private SoapFault fault(String message) {
        FaultException f = factory.createFaultException();
        f.getExceptionMessages().add(message);
        return new SoapFault(message, factory.createFault(f));
    }
}
