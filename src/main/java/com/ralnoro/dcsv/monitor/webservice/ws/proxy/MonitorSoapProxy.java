/*
 * Client-side proxy that turns each MonitorSoap call into one request to a remote endpoint and
 * turns the reply back into a plain Java value. Every method takes the same path. It builds a
 * request object from ObjectFactory and copies its arguments into it. It hands that object to the
 * shared ProxyHelperNew with an operation string, the marshaller name and the JAXB package. It
 * then casts the reply to the expected type and unwraps it. A failure reported as a JAXBElement
 * named Fault in the dcsv-1.1 namespace becomes a FaultHolder; other helper failures and any
 * runtime exception become a RuntimeException. The url and helper fields set in the constructor
 * are the only state, shared by all calls, and no call order is required.
 */
package com.ralnoro.dcsv.monitor.webservice.ws.proxy;

import com.ralnoro.dcsv.monitor.common.jaxb.ClearAllRealtimeData;
import com.ralnoro.dcsv.monitor.common.jaxb.EchoMessageType;
import com.ralnoro.dcsv.monitor.common.jaxb.EnableStatisticsCollection;
import com.ralnoro.dcsv.monitor.common.jaxb.FaultException;
import com.ralnoro.dcsv.monitor.common.jaxb.GetActiveFlowNames;
import com.ralnoro.dcsv.monitor.common.jaxb.GetActiveFlowNamesResponse;
import com.ralnoro.dcsv.monitor.common.jaxb.GetJob;
import com.ralnoro.dcsv.monitor.common.jaxb.GetJobResponse;
import com.ralnoro.dcsv.monitor.common.jaxb.GetJobStatistics;
import com.ralnoro.dcsv.monitor.common.jaxb.GetJobStatisticsResponse;
import com.ralnoro.dcsv.monitor.common.jaxb.GetJobStatus;
import com.ralnoro.dcsv.monitor.common.jaxb.GetJobStatusResponse;
import com.ralnoro.dcsv.monitor.common.jaxb.GetSystemStatistics;
import com.ralnoro.dcsv.monitor.common.jaxb.GetSystemStatisticsBetween;
import com.ralnoro.dcsv.monitor.common.jaxb.GetSystemStatisticsSince;
import com.ralnoro.dcsv.monitor.common.jaxb.GetSystemStatisticsSinceMinutes;
import com.ralnoro.dcsv.monitor.common.jaxb.IsStatisticsCollectionEnabled;
import com.ralnoro.dcsv.monitor.common.jaxb.IsStatisticsCollectionEnabledResponse;
import com.ralnoro.dcsv.monitor.common.jaxb.JobDescriptionType;
import com.ralnoro.dcsv.monitor.common.jaxb.JobStatisticsType;
import com.ralnoro.dcsv.monitor.common.jaxb.JobStatusType;
import com.ralnoro.dcsv.monitor.common.jaxb.JobType;
import com.ralnoro.dcsv.monitor.common.jaxb.ObjectFactory;
import com.ralnoro.dcsv.monitor.common.jaxb.SubmitJob;
import com.ralnoro.dcsv.monitor.common.jaxb.SubmitJobResponse;
import com.ralnoro.dcsv.monitor.common.jaxb.SystemStatisticsType;
import com.ralnoro.dcsv.monitor.webservice.ws.FaultHolder;
import com.ralnoro.dcsv.monitor.webservice.ws.MonitorSoap;
import com.ralnoro.svcs.commons.webservice.client.ProxyHelperException;
import com.ralnoro.svcs.commons.webservice.client.ProxyHelperNew;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

/**
 * Implementing MonitorSoap lets callers hold this proxy through that interface. Being Serializable
 * means standard Java serialization writes the non-transient url and helper fields along with the
 * proxy.
 */
public class MonitorSoapProxy implements Serializable, MonitorSoap {

    /**
     * Under Java serialization, a stream written with a different serialVersionUID is rejected
     * with an InvalidClassException when read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Endpoint address passed unchanged as the first argument of every helper call. It is not
     * checked here, so a null or malformed value only shows up when a method is invoked.
     */
    private String url;

    /**
     * One helper per proxy, created in the constructor and reused by every operation method; no
     * method makes its own.
     */
    private ProxyHelperNew helper;

    /**
     * Only stores the address and creates the helper; no request is sent until a MonitorSoap
     * method is called.
     */
    public MonitorSoapProxy(String urlString) {
        url = urlString;
        helper = new ProxyHelperNew();
    }

    @Override
    public long submitJob(JobDescriptionType jobDescription) throws FaultHolder {
        // Every operation string is the same prefix followed by the operation name. A method
        // copied from this one must change the suffix, or its request goes out labelled as
        // submitJob.
        String operationURL = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1/wsdl/MonitorSoap/submitJob";
        SubmitJob requestParam;
        ObjectFactory objFactory;
        objFactory = new ObjectFactory();
        // The ObjectFactory supplies an empty SubmitJob, and the caller's job description is then
        // set on it as given; no null check is made here.
        requestParam = objFactory.createSubmitJob();
        requestParam.setJobDescription(jobDescription);
        // Same object as requestParam: the generated request class is sent directly, unlike Echo,
        // which sends a JAXBElement wrapper.
        SubmitJob requestParamElt = requestParam;

        try {
            // All methods pass the same marshaller name and the JAXB package of the generated
            // request and response classes. The helper returns the reply as an Object, and this
            // code expects it to be a response class from that package.
            Object result = helper.call(url, operationURL, requestParamElt, "jaxbMarshaller", "com.ralnoro.dcsv.monitor.common.jaxb");
            // If the reply is not a SubmitJobResponse, the cast throws a ClassCastException. The
            // RuntimeException clause below catches it and reports only its message.
            SubmitJobResponse resultElt = (SubmitJobResponse) result;
            SubmitJobResponse resultVal = resultElt;
            // The job id returned here is a long, the same type that getJob, getJobStatus and
            // getJobStatistics take.
            long returnVal = resultVal.getJobId();
            return returnVal;

        } catch (ProxyHelperException phe) {
            // A fault is only turned into a FaultHolder when it is a JAXBElement whose QName
            // equals namespace dcsv-1.1 with local part Fault. For example, a null fault fails the
            // instanceof test and produces "Unknown Exception thrown: null" from the else branch.
            if (phe.getFault() instanceof JAXBElement
                    && ((JAXBElement<?>) phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Fault"))) {
                // The cast is unchecked, so the element's value is only checked as a
                // FaultException when getValue is assigned on the next line.
                @SuppressWarnings("unchecked")
                JAXBElement<FaultException> faultElt = (JAXBElement<FaultException>) phe.getFault();
                FaultException fVal = faultElt.getValue();
                // A new FaultHolder is built on each fault and carries the service's
                // FaultException, which is how callers of the checked throws clause read the fault
                // details.
                FaultHolder fHold = new FaultHolder();
                fHold.setFaultException(fVal);
                throw fHold;
            } else {
                // An exception thrown inside one catch clause is not caught by a later catch
                // clause of the same try. This RuntimeException therefore reaches the caller as
                // built, with the fault's text in the message and the ProxyHelperException not
                // attached as cause.
                throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
            }
        } catch (RuntimeException re) {
            throw new RuntimeException(re.getMessage());
        }

    }

    @Override
    public JobType getJob(long jobId) throws FaultHolder {
        String operationURL = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1/wsdl/MonitorSoap/getJob";
        GetJob requestParam;
        ObjectFactory objFactory;
        objFactory = new ObjectFactory();
        requestParam = objFactory.createGetJob();
        // The primitive jobId is copied into the request as is; zero or negative ids are sent
        // unchanged and any rejection comes back from the service.
        requestParam.setJobId(jobId);
        GetJob requestParamElt = requestParam;

        try {
            Object result = helper.call(url, operationURL, requestParamElt, "jaxbMarshaller", "com.ralnoro.dcsv.monitor.common.jaxb");
            GetJobResponse resultElt = (GetJobResponse) result;
            GetJobResponse resultVal = resultElt;
            // Whatever JobType the response holds is returned, including null if the response has
            // none set.
            JobType returnVal = resultVal.getJob();
            return returnVal;

        } catch (ProxyHelperException phe) {
            if (phe.getFault() instanceof JAXBElement
                    && ((JAXBElement<?>) phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Fault"))) {
                @SuppressWarnings("unchecked")
                JAXBElement<FaultException> faultElt = (JAXBElement<FaultException>) phe.getFault();
                FaultException fVal = faultElt.getValue();
                FaultHolder fHold = new FaultHolder();
                fHold.setFaultException(fVal);
                throw fHold;
            } else {
                throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
            }
        } catch (RuntimeException re) {
            throw new RuntimeException(re.getMessage());
        }

    }

    @Override
    public JobStatusType getJobStatus(long jobId) throws FaultHolder {
        String operationURL = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1/wsdl/MonitorSoap/getJobStatus";
        GetJobStatus requestParam;
        ObjectFactory objFactory;
        objFactory = new ObjectFactory();
        requestParam = objFactory.createGetJobStatus();
        // Same request shape as getJob, but sent under the getJobStatus operation string with its
        // own request and response classes.
        requestParam.setJobId(jobId);
        GetJobStatus requestParamElt = requestParam;

        try {
            Object result = helper.call(url, operationURL, requestParamElt, "jaxbMarshaller", "com.ralnoro.dcsv.monitor.common.jaxb");
            GetJobStatusResponse resultElt = (GetJobStatusResponse) result;
            GetJobStatusResponse resultVal = resultElt;
            // The status object is returned straight from the response without further checks.
            JobStatusType returnVal = resultVal.getJobStatus();
            return returnVal;

        } catch (ProxyHelperException phe) {
            if (phe.getFault() instanceof JAXBElement
                    && ((JAXBElement<?>) phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Fault"))) {
                @SuppressWarnings("unchecked")
                JAXBElement<FaultException> faultElt = (JAXBElement<FaultException>) phe.getFault();
                FaultException fVal = faultElt.getValue();
                FaultHolder fHold = new FaultHolder();
                fHold.setFaultException(fVal);
                throw fHold;
            } else {
                throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
            }
        } catch (RuntimeException re) {
            throw new RuntimeException(re.getMessage());
        }

    }

    @Override
    public JobStatisticsType getJobStatistics(long jobId) throws FaultHolder {
        String operationURL = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1/wsdl/MonitorSoap/getJobStatistics";
        GetJobStatistics requestParam;
        ObjectFactory objFactory;
        objFactory = new ObjectFactory();
        requestParam = objFactory.createGetJobStatistics();
        // The job id is sent as given; this proxy does not keep track of which ids submitJob
        // returned.
        requestParam.setJobId(jobId);
        GetJobStatistics requestParamElt = requestParam;

        try {
            Object result = helper.call(url, operationURL, requestParamElt, "jaxbMarshaller", "com.ralnoro.dcsv.monitor.common.jaxb");
            GetJobStatisticsResponse resultElt = (GetJobStatisticsResponse) result;
            GetJobStatisticsResponse resultVal = resultElt;
            // Statistics for one job come from a GetJobStatisticsResponse wrapper. The system-wide
            // statistics methods below instead receive a JAXBElement around the value.
            JobStatisticsType returnVal = resultVal.getJobStatistics();
            return returnVal;

        } catch (ProxyHelperException phe) {
            if (phe.getFault() instanceof JAXBElement
                    && ((JAXBElement<?>) phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Fault"))) {
                @SuppressWarnings("unchecked")
                JAXBElement<FaultException> faultElt = (JAXBElement<FaultException>) phe.getFault();
                FaultException fVal = faultElt.getValue();
                FaultHolder fHold = new FaultHolder();
                fHold.setFaultException(fVal);
                throw fHold;
            } else {
                throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
            }
        } catch (RuntimeException re) {
            throw new RuntimeException(re.getMessage());
        }

    }

    @Override
    public List<String> getActiveFlowNames() throws FaultHolder {
        String operationURL = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1/wsdl/MonitorSoap/getActiveFlowNames";
        GetActiveFlowNames requestParam;
        ObjectFactory objFactory;
        objFactory = new ObjectFactory();
        // The request carries no fields, so the operation string alone tells the calls apart.
        requestParam = objFactory.createGetActiveFlowNames();
        GetActiveFlowNames requestParamElt = requestParam;

        try {
            Object result = helper.call(url, operationURL, requestParamElt, "jaxbMarshaller", "com.ralnoro.dcsv.monitor.common.jaxb");
            GetActiveFlowNamesResponse resultElt = (GetActiveFlowNamesResponse) result;
            GetActiveFlowNamesResponse resultVal = resultElt;
            // The list is returned as the response object holds it; an empty list or null is
            // passed through to the caller unchanged.
            List<String> returnVal = resultVal.getActiveFlowName();
            return returnVal;

        } catch (ProxyHelperException phe) {
            if (phe.getFault() instanceof JAXBElement
                    && ((JAXBElement<?>) phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Fault"))) {
                @SuppressWarnings("unchecked")
                JAXBElement<FaultException> faultElt = (JAXBElement<FaultException>) phe.getFault();
                FaultException fVal = faultElt.getValue();
                FaultHolder fHold = new FaultHolder();
                fHold.setFaultException(fVal);
                throw fHold;
            } else {
                throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
            }
        } catch (RuntimeException re) {
            throw new RuntimeException(re.getMessage());
        }

    }

    @Override
    public void clearAllRealtimeData() throws FaultHolder {
        String operationURL = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1/wsdl/MonitorSoap/clearAllRealtimeData";
        ClearAllRealtimeData requestParam;
        ObjectFactory objFactory;
        objFactory = new ObjectFactory();
        requestParam = objFactory.createClearAllRealtimeData();
        ClearAllRealtimeData requestParamElt = requestParam;

        try {
            // The reply is not read; success is signalled only by the helper returning without an
            // exception.
            @SuppressWarnings("unused")
            Object result = helper.call(url, operationURL, requestParamElt, "jaxbMarshaller", "com.ralnoro.dcsv.monitor.common.jaxb");
            // Returning here means no fault was reported for the clear request.
            return;

        } catch (ProxyHelperException phe) {
            if (phe.getFault() instanceof JAXBElement
                    && ((JAXBElement<?>) phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Fault"))) {
                @SuppressWarnings("unchecked")
                JAXBElement<FaultException> faultElt = (JAXBElement<FaultException>) phe.getFault();
                FaultException fVal = faultElt.getValue();
                FaultHolder fHold = new FaultHolder();
                fHold.setFaultException(fVal);
                throw fHold;
            } else {
                throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
            }
        } catch (RuntimeException re) {
            throw new RuntimeException(re.getMessage());
        }

    }

    @Override
    public boolean isStatisticsCollectionEnabled() throws FaultHolder {
        String operationURL = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1/wsdl/MonitorSoap/isStatisticsCollectionEnabled";
        IsStatisticsCollectionEnabled requestParam;
        ObjectFactory objFactory;
        objFactory = new ObjectFactory();
        // Like getActiveFlowNames, this request has no fields to set.
        requestParam = objFactory.createIsStatisticsCollectionEnabled();
        IsStatisticsCollectionEnabled requestParamElt = requestParam;

        try {
            Object result = helper.call(url, operationURL, requestParamElt, "jaxbMarshaller", "com.ralnoro.dcsv.monitor.common.jaxb");
            IsStatisticsCollectionEnabledResponse resultElt = (IsStatisticsCollectionEnabledResponse) result;
            IsStatisticsCollectionEnabledResponse resultVal = resultElt;
            // The flag read here reports the state that enableStatisticsCollection sets through
            // its own request.
            boolean returnVal = resultVal.isEnableStatisticsFlag();
            return returnVal;

        } catch (ProxyHelperException phe) {
            if (phe.getFault() instanceof JAXBElement
                    && ((JAXBElement<?>) phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Fault"))) {
                @SuppressWarnings("unchecked")
                JAXBElement<FaultException> faultElt = (JAXBElement<FaultException>) phe.getFault();
                FaultException fVal = faultElt.getValue();
                FaultHolder fHold = new FaultHolder();
                fHold.setFaultException(fVal);
                throw fHold;
            } else {
                throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
            }
        } catch (RuntimeException re) {
            throw new RuntimeException(re.getMessage());
        }

    }

    @Override
    public void enableStatisticsCollection(boolean enableStatisticsFlag) throws FaultHolder {
        String operationURL = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1/wsdl/MonitorSoap/enableStatisticsCollection";
        EnableStatisticsCollection requestParam;
        ObjectFactory objFactory;
        objFactory = new ObjectFactory();
        requestParam = objFactory.createEnableStatisticsCollection();
        // The caller's flag is copied into the request so both true and false go through the same
        // operation.
        requestParam.setEnableStatisticsFlag(enableStatisticsFlag);
        EnableStatisticsCollection requestParamElt = requestParam;

        try {
            // The reply is discarded, as in clearAllRealtimeData; only a fault or runtime error
            // changes the outcome.
            @SuppressWarnings("unused")
            Object result = helper.call(url, operationURL, requestParamElt, "jaxbMarshaller", "com.ralnoro.dcsv.monitor.common.jaxb");
            return;

        } catch (ProxyHelperException phe) {
            if (phe.getFault() instanceof JAXBElement
                    && ((JAXBElement<?>) phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Fault"))) {
                @SuppressWarnings("unchecked")
                JAXBElement<FaultException> faultElt = (JAXBElement<FaultException>) phe.getFault();
                FaultException fVal = faultElt.getValue();
                FaultHolder fHold = new FaultHolder();
                fHold.setFaultException(fVal);
                throw fHold;
            } else {
                throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
            }
        } catch (RuntimeException re) {
            throw new RuntimeException(re.getMessage());
        }

    }

    @Override
    public SystemStatisticsType getSystemStatistics() throws FaultHolder {
        String operationURL = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1/wsdl/MonitorSoap/getSystemStatistics";
        GetSystemStatistics requestParam;
        ObjectFactory objFactory;
        objFactory = new ObjectFactory();
        // This request has no parameters; the time-limited variants below each add a different
        // restriction field.
        requestParam = objFactory.createGetSystemStatistics();
        GetSystemStatistics requestParamElt = requestParam;

        try {
            Object result = helper.call(url, operationURL, requestParamElt, "jaxbMarshaller", "com.ralnoro.dcsv.monitor.common.jaxb");
            // Unlike the methods above, the reply here is expected to be a JAXBElement, and its
            // value is cast to SystemStatisticsType. If the helper returns a response class
            // instead, the cast fails and the RuntimeException clause reports only its message.
            JAXBElement<?> resultElt = (JAXBElement<?>) result;
            SystemStatisticsType resultVal = (SystemStatisticsType) resultElt.getValue();
            SystemStatisticsType returnVal = resultVal;
            return returnVal;

        } catch (ProxyHelperException phe) {
            if (phe.getFault() instanceof JAXBElement
                    && ((JAXBElement<?>) phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Fault"))) {
                @SuppressWarnings("unchecked")
                JAXBElement<FaultException> faultElt = (JAXBElement<FaultException>) phe.getFault();
                FaultException fVal = faultElt.getValue();
                FaultHolder fHold = new FaultHolder();
                fHold.setFaultException(fVal);
                throw fHold;
            } else {
                throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
            }
        } catch (RuntimeException re) {
            throw new RuntimeException(re.getMessage());
        }

    }

    @Override
    public SystemStatisticsType getSystemStatisticsSince(XMLGregorianCalendar sinceDate) throws FaultHolder {
        String operationURL = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1/wsdl/MonitorSoap/getSystemStatisticsSince";
        GetSystemStatisticsSince requestParam;
        ObjectFactory objFactory;
        objFactory = new ObjectFactory();
        requestParam = objFactory.createGetSystemStatisticsSince();
        // The XMLGregorianCalendar is set as given, with no null or range check on this side.
        requestParam.setSinceDate(sinceDate);
        GetSystemStatisticsSince requestParamElt = requestParam;

        try {
            Object result = helper.call(url, operationURL, requestParamElt, "jaxbMarshaller", "com.ralnoro.dcsv.monitor.common.jaxb");
            // The system statistics methods share this unwrapping step: a JAXBElement whose value
            // is SystemStatisticsType.
            JAXBElement<?> resultElt = (JAXBElement<?>) result;
            SystemStatisticsType resultVal = (SystemStatisticsType) resultElt.getValue();
            SystemStatisticsType returnVal = resultVal;
            return returnVal;

        } catch (ProxyHelperException phe) {
            if (phe.getFault() instanceof JAXBElement
                    && ((JAXBElement<?>) phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Fault"))) {
                @SuppressWarnings("unchecked")
                JAXBElement<FaultException> faultElt = (JAXBElement<FaultException>) phe.getFault();
                FaultException fVal = faultElt.getValue();
                FaultHolder fHold = new FaultHolder();
                fHold.setFaultException(fVal);
                throw fHold;
            } else {
                throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
            }
        } catch (RuntimeException re) {
            throw new RuntimeException(re.getMessage());
        }

    }

    @Override
    public SystemStatisticsType getSystemStatisticsBetween(XMLGregorianCalendar sinceDate, XMLGregorianCalendar beforeDate) throws FaultHolder {
        String operationURL = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1/wsdl/MonitorSoap/getSystemStatisticsBetween";
        GetSystemStatisticsBetween requestParam;
        ObjectFactory objFactory;
        objFactory = new ObjectFactory();
        requestParam = objFactory.createGetSystemStatisticsBetween();
        // Both bounds are copied without comparing them, so a sinceDate later than beforeDate is
        // sent unchanged.
        requestParam.setSinceDate(sinceDate);
        requestParam.setBeforeDate(beforeDate);
        GetSystemStatisticsBetween requestParamElt = requestParam;

        try {
            Object result = helper.call(url, operationURL, requestParamElt, "jaxbMarshaller", "com.ralnoro.dcsv.monitor.common.jaxb");
            JAXBElement<?> resultElt = (JAXBElement<?>) result;
            // The same SystemStatisticsType unwrapping as getSystemStatistics, so a reply of a
            // different element type ends in the RuntimeException clause.
            SystemStatisticsType resultVal = (SystemStatisticsType) resultElt.getValue();
            SystemStatisticsType returnVal = resultVal;
            return returnVal;

        } catch (ProxyHelperException phe) {
            if (phe.getFault() instanceof JAXBElement
                    && ((JAXBElement<?>) phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Fault"))) {
                @SuppressWarnings("unchecked")
                JAXBElement<FaultException> faultElt = (JAXBElement<FaultException>) phe.getFault();
                FaultException fVal = faultElt.getValue();
                FaultHolder fHold = new FaultHolder();
                fHold.setFaultException(fVal);
                throw fHold;
            } else {
                throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
            }
        } catch (RuntimeException re) {
            throw new RuntimeException(re.getMessage());
        }

    }

    @Override
    public SystemStatisticsType getSystemStatisticsSinceMinutes(int minutes) throws FaultHolder {
        String operationURL = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1/wsdl/MonitorSoap/getSystemStatisticsSinceMinutes";
        GetSystemStatisticsSinceMinutes requestParam;
        ObjectFactory objFactory;
        objFactory = new ObjectFactory();
        requestParam = objFactory.createGetSystemStatisticsSinceMinutes();
        // The int is sent unchanged, so zero or a negative count of minutes reaches the service as
        // is.
        requestParam.setMinutes(minutes);
        GetSystemStatisticsSinceMinutes requestParamElt = requestParam;

        try {
            Object result = helper.call(url, operationURL, requestParamElt, "jaxbMarshaller", "com.ralnoro.dcsv.monitor.common.jaxb");
            JAXBElement<?> resultElt = (JAXBElement<?>) result;
            // The returned SystemStatisticsType is the value inside the reply element, not a copy
            // made here.
            SystemStatisticsType resultVal = (SystemStatisticsType) resultElt.getValue();
            SystemStatisticsType returnVal = resultVal;
            return returnVal;

        } catch (ProxyHelperException phe) {
            if (phe.getFault() instanceof JAXBElement
                    && ((JAXBElement<?>) phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Fault"))) {
                @SuppressWarnings("unchecked")
                JAXBElement<FaultException> faultElt = (JAXBElement<FaultException>) phe.getFault();
                FaultException fVal = faultElt.getValue();
                FaultHolder fHold = new FaultHolder();
                fHold.setFaultException(fVal);
                throw fHold;
            } else {
                throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
            }
        } catch (RuntimeException re) {
            throw new RuntimeException(re.getMessage());
        }

    }

    @Override
    public EchoMessageType Echo(EchoMessageType echoMessage) throws FaultHolder {
        String operationURL = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1/wsdl/MonitorSoap/Echo";
        JAXBElement<EchoMessageType> requestParam;
        ObjectFactory objFactory;
        objFactory = new ObjectFactory();
        // This is the only method here whose request is a JAXBElement built by createEchoMessage
        // rather than a generated request class. The helper receives that element wrapper.
        requestParam = objFactory.createEchoMessage(echoMessage);
        JAXBElement<EchoMessageType> requestParamElt = requestParam;

        try {
            // Same helper arguments as every other operation; only the operation string and the
            // request object differ.
            Object result = helper.call(url, operationURL, requestParamElt, "jaxbMarshaller", "com.ralnoro.dcsv.monitor.common.jaxb");
            JAXBElement<?> resultElt = (JAXBElement<?>) result;
            // The reply element's value is cast to EchoMessageType and returned to the caller; a
            // value of any other type makes the cast fail into the RuntimeException clause.
            EchoMessageType resultVal = (EchoMessageType) resultElt.getValue();
            EchoMessageType returnVal = resultVal;
            return returnVal;

        } catch (ProxyHelperException phe) {
            // Fault handling is identical in every method: only a JAXBElement named Fault in the
            // dcsv-1.1 namespace becomes a FaultHolder.
            if (phe.getFault() instanceof JAXBElement
                    && ((JAXBElement<?>) phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Fault"))) {
                @SuppressWarnings("unchecked")
                JAXBElement<FaultException> faultElt = (JAXBElement<FaultException>) phe.getFault();
                FaultException fVal = faultElt.getValue();
                FaultHolder fHold = new FaultHolder();
                fHold.setFaultException(fVal);
                throw fHold;
            } else {
                // This message includes the fault object's string form, which is null when the
                // helper reported no fault object.
                throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
            }
        } catch (RuntimeException re) {
            // The rethrown exception carries only the original message, so the original exception
            // type and cause are not kept.
            throw new RuntimeException(re.getMessage());
        }

    }

}
