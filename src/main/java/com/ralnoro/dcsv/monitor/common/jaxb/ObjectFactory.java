package com.ralnoro.dcsv.monitor.common.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the
 * com.ralnoro.dcsv.monitor.common.jaxb package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _EchoMessageResponse_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1",
			"EchoMessageResponse");
	private final static QName _GetSystemStatisticsResponse_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1",
			"GetSystemStatisticsResponse");
	/**
	 * JobId and Minutes bind to the wrapper types Long and Integer, because a JAXBElement cannot
	 * hold a primitive.
	 */
	private final static QName _JobId_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "JobId");
	private final static QName _EchoMessage_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "EchoMessage");
	private final static QName _GetSystemStatisticsSinceResponse_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1",
			"GetSystemStatisticsSinceResponse");
	private final static QName _Job_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Job");
	private final static QName _GetSystemStatisticsBetweenResponse_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1",
			"GetSystemStatisticsBetweenResponse");
	/**
	 * SinceDate and BeforeDate share the XMLGregorianCalendar type and are told apart only by this
	 * element name.
	 */
	private final static QName _SinceDate_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "SinceDate");
	private final static QName _Fault_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Fault");
	private final static QName _Minutes_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Minutes");
	/**
	 * The same element name as the field in IsStatisticsCollectionEnabledResponse; that class
	 * refers to this global declaration.
	 */
	private final static QName _EnableStatisticsFlag_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1",
			"EnableStatisticsFlag");
	private final static QName _JobStatistics_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "JobStatistics");
	private final static QName _BeforeDate_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "BeforeDate");
	private final static QName _Engine_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "Engine");
	private final static QName _GetSystemStatisticsSinceMinutesResponse_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1",
			"GetSystemStatisticsSinceMinutesResponse");
	private final static QName _JobDescription_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "JobDescription");
	private final static QName _ActiveFlowName_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "ActiveFlowName");
	private final static QName _JobStatus_QNAME = new QName(
			"http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", "JobStatus");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.ralnoro.dcsv.monitor.common.jaxb
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link GetSystemStatisticsSince }
	 * 
	 */
	public GetSystemStatisticsSince createGetSystemStatisticsSince() {
		return new GetSystemStatisticsSince();
	}

	/**
	 * Create an instance of {@link GetSystemStatisticsSinceMinutes }
	 * 
	 */
	public GetSystemStatisticsSinceMinutes createGetSystemStatisticsSinceMinutes() {
		return new GetSystemStatisticsSinceMinutes();
	}

	/**
	 * Create an instance of {@link SubmitJob }
	 * 
	 */
	public SubmitJob createSubmitJob() {
		return new SubmitJob();
	}

	/**
	 * Create an instance of {@link SubmitJobResponse }
	 * 
	 */
	public SubmitJobResponse createSubmitJobResponse() {
		return new SubmitJobResponse();
	}

	/**
	 * Create an instance of {@link NodeCount }
	 * 
	 */
	public SystemStatisticsType.NodeCount createSystemStatisticsTypeNodeCount() {
		// Nested classes of SystemStatisticsType get factory methods here, so JAXB can build them
		// when unmarshalling.
		return new SystemStatisticsType.NodeCount();
	}

	/**
	 * Create an instance of {@link GetClusterStatus }
	 * 
	 */
	public GetClusterStatus createGetClusterStatus() {
		return new GetClusterStatus();
	}

	/**
	 * Create an instance of {@link IsStatisticsCollectionEnabledResponse }
	 * 
	 */
	public IsStatisticsCollectionEnabledResponse createIsStatisticsCollectionEnabledResponse() {
		return new IsStatisticsCollectionEnabledResponse();
	}

	/**
	 * Create an instance of {@link EnableStatisticsCollectionResponse }
	 * 
	 */
	public EnableStatisticsCollectionResponse createEnableStatisticsCollectionResponse() {
		return new EnableStatisticsCollectionResponse();
	}

	/**
	 * Create an instance of {@link GetSystemStatistics }
	 * 
	 */
	public GetSystemStatistics createGetSystemStatistics() {
		return new GetSystemStatistics();
	}

	/**
	 * Create an instance of {@link IsStatisticsCollectionEnabled }
	 * 
	 */
	public IsStatisticsCollectionEnabled createIsStatisticsCollectionEnabled() {
		return new IsStatisticsCollectionEnabled();
	}

	/**
	 * Create an instance of {@link ClearAllRealtimeData }
	 * 
	 */
	public ClearAllRealtimeData createClearAllRealtimeData() {
		return new ClearAllRealtimeData();
	}

	/**
	 * Create an instance of {@link GetJobStatistics }
	 * 
	 */
	public GetJobStatistics createGetJobStatistics() {
		return new GetJobStatistics();
	}

	/**
	 * Create an instance of {@link GetActiveFlowNamesResponse }
	 * 
	 */
	public GetActiveFlowNamesResponse createGetActiveFlowNamesResponse() {
		return new GetActiveFlowNamesResponse();
	}

	/**
	 * Create an instance of {@link GetJobQueue }
	 * 
	 */
	public GetJobQueue createGetJobQueue() {
		return new GetJobQueue();
	}

	/**
	 * Create an instance of {@link EchoMessageType }
	 * 
	 */
	public EchoMessageType createEchoMessageType() {
		return new EchoMessageType();
	}

	/**
	 * Create an instance of {@link AverageFlowResponseTime }
	 * 
	 */
	public SystemStatisticsType.AverageFlowResponseTime createSystemStatisticsTypeAverageFlowResponseTime() {
		return new SystemStatisticsType.AverageFlowResponseTime();
	}

	/**
	 * Create an instance of {@link GetJobStatisticsResponse }
	 * 
	 */
	public GetJobStatisticsResponse createGetJobStatisticsResponse() {
		return new GetJobStatisticsResponse();
	}

	/**
	 * Create an instance of {@link GetJobQueueResponse }
	 * 
	 */
	public GetJobQueueResponse createGetJobQueueResponse() {
		return new GetJobQueueResponse();
	}

	/**
	 * Create an instance of {@link JobStatisticsType }
	 * 
	 */
	public JobStatisticsType createJobStatisticsType() {
		return new JobStatisticsType();
	}

	/**
	 * Create an instance of {@link JobDescriptionType }
	 * 
	 */
	public JobDescriptionType createJobDescriptionType() {
		return new JobDescriptionType();
	}

	/**
	 * Create an instance of {@link EngineInfoType }
	 * 
	 */
	public EngineInfoType createEngineInfoType() {
		return new EngineInfoType();
	}

	/**
	 * Create an instance of {@link GetJobStatusResponse }
	 * 
	 */
	public GetJobStatusResponse createGetJobStatusResponse() {
		return new GetJobStatusResponse();
	}

	/**
	 * Create an instance of {@link FaultException }
	 * 
	 */
	public FaultException createFaultException() {
		// FaultException is built like any other bound type, so it needs a no-argument
		// constructor.
		return new FaultException();
	}

	/**
	 * Create an instance of {@link SystemStatisticsType }
	 * 
	 */
	public SystemStatisticsType createSystemStatisticsType() {
		return new SystemStatisticsType();
	}

	/**
	 * Create an instance of {@link EventCount }
	 * 
	 */
	public SystemStatisticsType.EventCount createSystemStatisticsTypeEventCount() {
		return new SystemStatisticsType.EventCount();
	}

	/**
	 * Create an instance of {@link JobType }
	 * 
	 */
	public JobType createJobType() {
		return new JobType();
	}

	/**
	 * Create an instance of {@link GetJob }
	 * 
	 */
	public GetJob createGetJob() {
		return new GetJob();
	}

	/**
	 * Create an instance of {@link ClearAllRealtimeDataResponse }
	 * 
	 */
	public ClearAllRealtimeDataResponse createClearAllRealtimeDataResponse() {
		return new ClearAllRealtimeDataResponse();
	}

	/**
	 * Create an instance of {@link GetClusterStatusResponse }
	 * 
	 */
	public GetClusterStatusResponse createGetClusterStatusResponse() {
		return new GetClusterStatusResponse();
	}

	/**
	 * Create an instance of {@link GetActiveFlowNames }
	 * 
	 */
	public GetActiveFlowNames createGetActiveFlowNames() {
		return new GetActiveFlowNames();
	}

	/**
	 * Create an instance of {@link GetSystemStatisticsBetween }
	 * 
	 */
	public GetSystemStatisticsBetween createGetSystemStatisticsBetween() {
		return new GetSystemStatisticsBetween();
	}

	/**
	 * Create an instance of {@link GetJobStatus }
	 * 
	 */
	public GetJobStatus createGetJobStatus() {
		return new GetJobStatus();
	}

	/**
	 * Create an instance of {@link ActivityMap }
	 * 
	 */
	public SystemStatisticsType.ActivityMap createSystemStatisticsTypeActivityMap() {
		return new SystemStatisticsType.ActivityMap();
	}

	/**
	 * Create an instance of {@link JobStatusType }
	 * 
	 */
	public JobStatusType createJobStatusType() {
		return new JobStatusType();
	}

	/**
	 * Create an instance of {@link ClusterNodeStatus }
	 * 
	 */
	public ClusterNodeStatus createClusterNodeStatus() {
		return new ClusterNodeStatus();
	}

	/**
	 * Create an instance of {@link GetJobResponse }
	 * 
	 */
	public GetJobResponse createGetJobResponse() {
		return new GetJobResponse();
	}

	/**
	 * Create an instance of {@link EnableStatisticsCollection }
	 * 
	 */
	public EnableStatisticsCollection createEnableStatisticsCollection() {
		return new EnableStatisticsCollection();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link EchoMessageType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "EchoMessageResponse")
	public JAXBElement<EchoMessageType> createEchoMessageResponse(
			EchoMessageType value) {
		// The null scope marks the element as global, so it is valid at the document root or
		// wherever the schema refers to it by name.
		return new JAXBElement<EchoMessageType>(_EchoMessageResponse_QNAME,
				EchoMessageType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SystemStatisticsType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "GetSystemStatisticsResponse")
	public JAXBElement<SystemStatisticsType> createGetSystemStatisticsResponse(
			SystemStatisticsType value) {
		// Several response elements wrap SystemStatisticsType; only the QName decides which root
		// element appears in the XML.
		return new JAXBElement<SystemStatisticsType>(
				_GetSystemStatisticsResponse_QNAME, SystemStatisticsType.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "JobId")
	public JAXBElement<Long> createJobId(Long value) {
		// Passing null is allowed by the signature, so the result can wrap no value.
		return new JAXBElement<Long>(_JobId_QNAME, Long.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link EchoMessageType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "EchoMessage")
	public JAXBElement<EchoMessageType> createEchoMessage(EchoMessageType value) {
		return new JAXBElement<EchoMessageType>(_EchoMessage_QNAME,
				EchoMessageType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SystemStatisticsType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "GetSystemStatisticsSinceResponse")
	public JAXBElement<SystemStatisticsType> createGetSystemStatisticsSinceResponse(
			SystemStatisticsType value) {
		return new JAXBElement<SystemStatisticsType>(
				_GetSystemStatisticsSinceResponse_QNAME,
				SystemStatisticsType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link JobType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "Job")
	public JAXBElement<JobType> createJob(JobType value) {
		// Job carries a JobType, which has the id; JobDescription below carries the base type
		// without an id.
		return new JAXBElement<JobType>(_Job_QNAME, JobType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SystemStatisticsType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "GetSystemStatisticsBetweenResponse")
	public JAXBElement<SystemStatisticsType> createGetSystemStatisticsBetweenResponse(
			SystemStatisticsType value) {
		return new JAXBElement<SystemStatisticsType>(
				_GetSystemStatisticsBetweenResponse_QNAME,
				SystemStatisticsType.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "SinceDate")
	public JAXBElement<XMLGregorianCalendar> createSinceDate(
			XMLGregorianCalendar value) {
		return new JAXBElement<XMLGregorianCalendar>(_SinceDate_QNAME,
				XMLGregorianCalendar.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FaultException }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "Fault")
	public JAXBElement<FaultException> createFault(FaultException value) {
		// The Fault element wraps FaultException, so the fault's content is marshalled like any
		// other bound type.
		return new JAXBElement<FaultException>(_Fault_QNAME,
				FaultException.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Integer }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "Minutes")
	public JAXBElement<Integer> createMinutes(Integer value) {
		return new JAXBElement<Integer>(_Minutes_QNAME, Integer.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "EnableStatisticsFlag")
	public JAXBElement<Boolean> createEnableStatisticsFlag(Boolean value) {
		return new JAXBElement<Boolean>(_EnableStatisticsFlag_QNAME,
				Boolean.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link JobStatisticsType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "JobStatistics")
	public JAXBElement<JobStatisticsType> createJobStatistics(
			JobStatisticsType value) {
		return new JAXBElement<JobStatisticsType>(_JobStatistics_QNAME,
				JobStatisticsType.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "BeforeDate")
	public JAXBElement<XMLGregorianCalendar> createBeforeDate(
			XMLGregorianCalendar value) {
		return new JAXBElement<XMLGregorianCalendar>(_BeforeDate_QNAME,
				XMLGregorianCalendar.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link EngineInfoType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "Engine")
	public JAXBElement<EngineInfoType> createEngine(EngineInfoType value) {
		return new JAXBElement<EngineInfoType>(_Engine_QNAME,
				EngineInfoType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SystemStatisticsType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "GetSystemStatisticsSinceMinutesResponse")
	public JAXBElement<SystemStatisticsType> createGetSystemStatisticsSinceMinutesResponse(
			SystemStatisticsType value) {
		return new JAXBElement<SystemStatisticsType>(
				_GetSystemStatisticsSinceMinutesResponse_QNAME,
				SystemStatisticsType.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}{@link JobDescriptionType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "JobDescription")
	public JAXBElement<JobDescriptionType> createJobDescription(
			JobDescriptionType value) {
		// The declared type is JobDescriptionType, so a JobType value can also be passed; it may
		// then be written with a type marker for the subclass.
		return new JAXBElement<JobDescriptionType>(_JobDescription_QNAME,
				JobDescriptionType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "ActiveFlowName")
	public JAXBElement<String> createActiveFlowName(String value) {
		// The value is written as the element text; a null value is kept inside the element
		// wrapper.
		return new JAXBElement<String>(_ActiveFlowName_QNAME, String.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link JobStatusType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", name = "JobStatus")
	public JAXBElement<JobStatusType> createJobStatus(JobStatusType value) {
		return new JAXBElement<JobStatusType>(_JobStatus_QNAME,
				JobStatusType.class, null, value);
	}

}
