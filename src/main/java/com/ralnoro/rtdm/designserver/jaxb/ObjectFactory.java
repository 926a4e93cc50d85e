package com.ralnoro.rtdm.designserver.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.ralnoro.rtdm.designserver.jaxb package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _ActivityName_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "ActivityName");
    private final static QName _SimulationDescription_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "SimulationDescription");
    private final static QName _ValidateTransitionExpressionResponse_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "ValidateTransitionExpressionResponse");
    private final static QName _Fault_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "Fault");
    private final static QName _DS2Code_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "DS2Code");
    private final static QName _FlowName_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FlowName");
    private final static QName _Name_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "Name");
    private final static QName _ValidateCodeNodeStatementResponse_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "ValidateCodeNodeStatementResponse");
    private final static QName _FaultMessages_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages");
    private final static QName _EventResponse_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "EventResponse");
    private final static QName _FaultMessage_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessage");
    private final static QName _FlowSummary_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FlowSummary");
    private final static QName _ActivityMethodDefinition_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "ActivityMethodDefinition");
    private final static QName _EventOneWay_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "EventOneWay");
    private final static QName _Overwrite_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "Overwrite");
    private final static QName _DS2GenerationResult_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "DS2GenerationResult");
    private final static QName _Simulation_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "Simulation");
    private final static QName _Event_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "Event");
    private final static QName _SubFlowName_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "SubFlowName");
    private final static QName _ProcessVariable_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "ProcessVariable");
    private final static QName _Result_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "Result");
    private final static QName _SimulationStatus_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "SimulationStatus");
    private final static QName _ActivityMethodSummary_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "ActivityMethodSummary");
    private final static QName _ParserError_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "ParserError");
    private final static QName _Expression_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "Expression");
    private final static QName _SimulationId_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "SimulationId");
    private final static QName _MethodName_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "MethodName");
    private final static QName _ValidateAssignmentStatementResponse_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "ValidateAssignmentStatementResponse");
    private final static QName _ActivitySummary_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "ActivitySummary");
    private final static QName _ValidateCodeNodeStatement_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "ValidateCodeNodeStatement");
    private final static QName _HandledFault_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "HandledFault");
    private final static QName _Data_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "Data");
    private final static QName _TopFlowName_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "TopFlowName");
    private final static QName _ValidationResult_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "ValidationResult");
    private final static QName _ValidateTransitionExpression_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "ValidateTransitionExpression");
    private final static QName _ProcessVariableName_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "ProcessVariableName");
    private final static QName _SMRFolder_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "SMRFolder");
    private final static QName _ResourceName_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "ResourceName");
    private final static QName _RepositoryName_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "RepositoryName");
    private final static QName _DecisionLogicTarget_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "DecisionLogicTarget");
    private final static QName _SASOperationResult_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "SASOperationResult");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ralnoro.rtdm.designserver.jaxb
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link AssignmentNodeType }
     * 
     */
    public AssignmentNodeType createAssignmentNodeType() {
        return new AssignmentNodeType();
    }

    /**
     * Create an instance of {@link GetSimulationStatus }
     * 
     */
    public GetSimulationStatus createGetSimulationStatus() {
        return new GetSimulationStatus();
    }

    /**
     * Create an instance of {@link ConcurrentWaitNodeType }
     * 
     */
    public ConcurrentWaitNodeType createConcurrentWaitNodeType() {
        return new ConcurrentWaitNodeType();
    }

    /**
     * Create an instance of {@link SimulationStatusType }
     * 
     */
    public SimulationStatusType createSimulationStatusType() {
        return new SimulationStatusType();
    }

    /**
     * Create an instance of {@link TableArray.Val }
     * 
     */
    public TableArray.Val createTableArrayVal() {
        // Val is a static nested type of TableArray, built through its own factory method. Each of
        // the other array types follows the same pattern.
        return new TableArray.Val();
    }

    /**
     * Create an instance of {@link PutActivity }
     * 
     */
    public PutActivity createPutActivity() {
        return new PutActivity();
    }

    /**
     * Create an instance of {@link JDBCConnectionResource }
     * 
     */
    public JDBCConnectionResource createJDBCConnectionResource() {
        return new JDBCConnectionResource();
    }

    /**
     * Create an instance of {@link GetActivityMethod }
     * 
     */
    public GetActivityMethod createGetActivityMethod() {
        return new GetActivityMethod();
    }

    /**
     * Create an instance of {@link GetEventsResponse }
     * 
     */
    public GetEventsResponse createGetEventsResponse() {
        return new GetEventsResponse();
    }

    /**
     * Create an instance of {@link TableRowType }
     * 
     */
    public TableRowType createTableRowType() {
        return new TableRowType();
    }

    /**
     * Create an instance of {@link RemoveFlow }
     * 
     */
    public RemoveFlow createRemoveFlow() {
        return new RemoveFlow();
    }

    /**
     * Create an instance of {@link ParameterDefinitionType }
     * 
     */
    public ParameterDefinitionType createParameterDefinitionType() {
        return new ParameterDefinitionType();
    }

    /**
     * Create an instance of {@link Int }
     * 
     */
    public Int createInt() {
        // Int is the package's own class, distinct from the boxed integer types.
        return new Int();
    }

    /**
     * Create an instance of {@link Echo }
     * 
     */
    public Echo createEcho() {
        return new Echo();
    }

    /**
     * Create an instance of {@link TestResponse }
     * 
     */
    public TestResponse createTestResponse() {
        return new TestResponse();
    }

    /**
     * Create an instance of {@link CheckForDecisionLogicObjectResponse }
     * 
     */
    public CheckForDecisionLogicObjectResponse createCheckForDecisionLogicObjectResponse() {
        return new CheckForDecisionLogicObjectResponse();
    }

    /**
     * Create an instance of {@link ValidationResultType }
     * 
     */
    public ValidationResultType createValidationResultType() {
        return new ValidationResultType();
    }

    /**
     * Create an instance of {@link PutGlobalVariableResponse }
     * 
     */
    public PutGlobalVariableResponse createPutGlobalVariableResponse() {
        return new PutGlobalVariableResponse();
    }

    /**
     * Create an instance of {@link GetFlow }
     * 
     */
    public GetFlow createGetFlow() {
        return new GetFlow();
    }

    /**
     * Create an instance of {@link PropertyType }
     * 
     */
    public PropertyType createPropertyType() {
        return new PropertyType();
    }

    /**
     * Create an instance of {@link ValidateExpressionResponseType }
     * 
     */
    public ValidateExpressionResponseType createValidateExpressionResponseType() {
        return new ValidateExpressionResponseType();
    }

    /**
     * Create an instance of {@link PutHTTPConnectionResourceResponse }
     * 
     */
    public PutHTTPConnectionResourceResponse createPutHTTPConnectionResourceResponse() {
        return new PutHTTPConnectionResourceResponse();
    }

    /**
     * Create an instance of {@link EventDefinition }
     * 
     */
    public EventDefinition createEventDefinition() {
        return new EventDefinition();
    }

    /**
     * Create an instance of {@link ValidateExpressionType }
     * 
     */
    public ValidateExpressionType createValidateExpressionType() {
        return new ValidateExpressionType();
    }

    /**
     * Create an instance of {@link GenerateDS2PackagesFromFlowsResponse }
     * 
     */
    public GenerateDS2PackagesFromFlowsResponse createGenerateDS2PackagesFromFlowsResponse() {
        return new GenerateDS2PackagesFromFlowsResponse();
    }

    /**
     * Create an instance of {@link SimulationStatusType.EventCount }
     * 
     */
    public SimulationStatusType.EventCount createSimulationStatusTypeEventCount() {
        // EventCount, NodeCount and ActivityMap are nested in SimulationStatusType and have no
        // global element of their own.
        return new SimulationStatusType.EventCount();
    }

    /**
     * Create an instance of {@link PutEvent }
     * 
     */
    public PutEvent createPutEvent() {
        return new PutEvent();
    }

    /**
     * Create an instance of {@link CheckForDecisionLogicObject }
     * 
     */
    public CheckForDecisionLogicObject createCheckForDecisionLogicObject() {
        return new CheckForDecisionLogicObject();
    }

    /**
     * Create an instance of {@link GetGlobalVariables }
     * 
     */
    public GetGlobalVariables createGetGlobalVariables() {
        return new GetGlobalVariables();
    }

    /**
     * Create an instance of {@link SubmitSimulationResponse }
     * 
     */
    public SubmitSimulationResponse createSubmitSimulationResponse() {
        return new SubmitSimulationResponse();
    }

    /**
     * Create an instance of {@link RemoveActivityResponse }
     * 
     */
    public RemoveActivityResponse createRemoveActivityResponse() {
        return new RemoveActivityResponse();
    }

    /**
     * Create an instance of {@link PutWSConnectionResourceResponse }
     * 
     */
    public PutWSConnectionResourceResponse createPutWSConnectionResourceResponse() {
        return new PutWSConnectionResourceResponse();
    }

    /**
     * Create an instance of {@link JDBCLibraryResource }
     * 
     */
    public JDBCLibraryResource createJDBCLibraryResource() {
        return new JDBCLibraryResource();
    }

    /**
     * Create an instance of {@link TransitionType }
     * 
     */
    public TransitionType createTransitionType() {
        return new TransitionType();
    }

    /**
     * Create an instance of {@link GetJDBCLibraryResources }
     * 
     */
    public GetJDBCLibraryResources createGetJDBCLibraryResources() {
        return new GetJDBCLibraryResources();
    }

    /**
     * Create an instance of {@link PoolingControlsType }
     * 
     */
    public PoolingControlsType createPoolingControlsType() {
        return new PoolingControlsType();
    }

    /**
     * Create an instance of {@link ReplyNodeType }
     * 
     */
    public ReplyNodeType createReplyNodeType() {
        return new ReplyNodeType();
    }

    /**
     * Create an instance of {@link PublishActivity }
     * 
     */
    public PublishActivity createPublishActivity() {
        return new PublishActivity();
    }

    /**
     * Create an instance of {@link GetFlowResponse }
     * 
     */
    public GetFlowResponse createGetFlowResponse() {
        return new GetFlowResponse();
    }

    /**
     * Create an instance of {@link PutFlowResponse }
     * 
     */
    public PutFlowResponse createPutFlowResponse() {
        return new PutFlowResponse();
    }

    /**
     * Create an instance of {@link Boolean }
     * 
     */
    public Boolean createBoolean() {
        // This Boolean is the package's own class. The Overwrite and Result elements use
        // java.lang.Boolean, named in full.
        return new Boolean();
    }

    /**
     * Create an instance of {@link StringArray }
     * 
     */
    public StringArray createStringArray() {
        return new StringArray();
    }

    /**
     * Create an instance of {@link FloatArray }
     * 
     */
    public FloatArray createFloatArray() {
        return new FloatArray();
    }

    /**
     * Create an instance of {@link ConcurrentWaitNodeType.Required }
     * 
     */
    public ConcurrentWaitNodeType.Required createConcurrentWaitNodeTypeRequired() {
        return new ConcurrentWaitNodeType.Required();
    }

    /**
     * Create an instance of {@link IntArray }
     * 
     */
    public IntArray createIntArray() {
        return new IntArray();
    }

    /**
     * Create an instance of {@link PutWSConnectionResource }
     * 
     */
    public PutWSConnectionResource createPutWSConnectionResource() {
        return new PutWSConnectionResource();
    }

    /**
     * Create an instance of {@link StringArray.Val }
     * 
     */
    public StringArray.Val createStringArrayVal() {
        return new StringArray.Val();
    }

    /**
     * Create an instance of {@link JDBCConnectionDetailsType }
     * 
     */
    public JDBCConnectionDetailsType createJDBCConnectionDetailsType() {
        return new JDBCConnectionDetailsType();
    }

    /**
     * Create an instance of {@link DataStepVariable }
     * 
     */
    public DataStepVariable createDataStepVariable() {
        return new DataStepVariable();
    }

    /**
     * Create an instance of {@link TableColumnType }
     * 
     */
    public TableColumnType createTableColumnType() {
        return new TableColumnType();
    }

    /**
     * Create an instance of {@link ValidateResponse }
     * 
     */
    public ValidateResponse createValidateResponse() {
        return new ValidateResponse();
    }

    /**
     * Create an instance of {@link RemoveGlobalVariableResponse }
     * 
     */
    public RemoveGlobalVariableResponse createRemoveGlobalVariableResponse() {
        return new RemoveGlobalVariableResponse();
    }

    /**
     * Create an instance of {@link String }
     * 
     */
    public String createString() {
        // This String is the package's own class, not java.lang.String. The element factories
        // below spell out java.lang.String to keep the two apart, so any edit here must keep that
        // distinction.
        return new String();
    }

    /**
     * Create an instance of {@link FaultPathDefinitionType }
     * 
     */
    public FaultPathDefinitionType createFaultPathDefinitionType() {
        return new FaultPathDefinitionType();
    }

    /**
     * Create an instance of {@link DS2GenerationResultType }
     * 
     */
    public DS2GenerationResultType createDS2GenerationResultType() {
        return new DS2GenerationResultType();
    }

    /**
     * Create an instance of {@link PutJDBCLibraryResourceResponse }
     * 
     */
    public PutJDBCLibraryResourceResponse createPutJDBCLibraryResourceResponse() {
        return new PutJDBCLibraryResourceResponse();
    }

    /**
     * Create an instance of {@link DataStepPackage.DataStepMethod }
     * 
     */
    public DataStepPackage.DataStepMethod createDataStepPackageDataStepMethod() {
        return new DataStepPackage.DataStepMethod();
    }

    /**
     * Create an instance of {@link ED2FPMapType }
     * 
     */
    public ED2FPMapType createED2FPMapType() {
        return new ED2FPMapType();
    }

    /**
     * Create an instance of {@link DateTimeArray.Val }
     * 
     */
    public DateTimeArray.Val createDateTimeArrayVal() {
        return new DateTimeArray.Val();
    }

    /**
     * Create an instance of {@link IntArray.Val }
     * 
     */
    public IntArray.Val createIntArrayVal() {
        return new IntArray.Val();
    }

    /**
     * Create an instance of {@link BooleanArray }
     * 
     */
    public BooleanArray createBooleanArray() {
        return new BooleanArray();
    }

    /**
     * Create an instance of {@link DateTime }
     * 
     */
    public DateTime createDateTime() {
        // DateTime is the package's own class, with no link to any java.time type.
        return new DateTime();
    }

    /**
     * Create an instance of {@link FaultMessagesType }
     * 
     */
    public FaultMessagesType createFaultMessagesType() {
        return new FaultMessagesType();
    }

    /**
     * Create an instance of {@link ManagedObjectType }
     * 
     */
    public ManagedObjectType createManagedObjectType() {
        return new ManagedObjectType();
    }

    /**
     * Create an instance of {@link GetRepositoryNames }
     * 
     */
    public GetRepositoryNames createGetRepositoryNames() {
        return new GetRepositoryNames();
    }

    /**
     * Create an instance of {@link FlowSummaryType }
     * 
     */
    public FlowSummaryType createFlowSummaryType() {
        return new FlowSummaryType();
    }

    /**
     * Create an instance of {@link DynamicActivityMetadataType }
     * 
     */
    public DynamicActivityMetadataType createDynamicActivityMetadataType() {
        return new DynamicActivityMetadataType();
    }

    /**
     * Create an instance of {@link GetGlobalVariable }
     * 
     */
    public GetGlobalVariable createGetGlobalVariable() {
        return new GetGlobalVariable();
    }

    /**
     * Create an instance of {@link CodeNodeType }
     * 
     */
    public CodeNodeType createCodeNodeType() {
        return new CodeNodeType();
    }

    /**
     * Create an instance of {@link ValidateAssignmentStatement }
     * 
     */
    public ValidateAssignmentStatement createValidateAssignmentStatement() {
        return new ValidateAssignmentStatement();
    }

    /**
     * Create an instance of {@link PutActivityResponse }
     * 
     */
    public PutActivityResponse createPutActivityResponse() {
        return new PutActivityResponse();
    }

    /**
     * Create an instance of {@link PublishDecisionLogicObject }
     * 
     */
    public PublishDecisionLogicObject createPublishDecisionLogicObject() {
        return new PublishDecisionLogicObject();
    }

    /**
     * Create an instance of {@link DataStepPackage }
     * 
     */
    public DataStepPackage createDataStepPackage() {
        return new DataStepPackage();
    }

    /**
     * Create an instance of {@link SimulationStatusType.ActivityMap }
     * 
     */
    public SimulationStatusType.ActivityMap createSimulationStatusTypeActivityMap() {
        return new SimulationStatusType.ActivityMap();
    }

    /**
     * Create an instance of {@link GlobalValue }
     * 
     */
    public GlobalValue createGlobalValue() {
        return new GlobalValue();
    }

    /**
     * Create an instance of {@link Test }
     * 
     */
    public Test createTest() {
        return new Test();
    }

    /**
     * Create an instance of {@link FloatArray.Val }
     * 
     */
    public FloatArray.Val createFloatArrayVal() {
        return new FloatArray.Val();
    }

    /**
     * Create an instance of {@link ConcurrentWaitNodeType.AtLeastN }
     * 
     */
    public ConcurrentWaitNodeType.AtLeastN createConcurrentWaitNodeTypeAtLeastN() {
        return new ConcurrentWaitNodeType.AtLeastN();
    }

    /**
     * Create an instance of {@link DataType }
     * 
     */
    public DataType createDataType() {
        return new DataType();
    }

    /**
     * Create an instance of {@link GetEvent }
     * 
     */
    public GetEvent createGetEvent() {
        return new GetEvent();
    }

    /**
     * Create an instance of {@link WSConnection }
     * 
     */
    public WSConnection createWSConnection() {
        return new WSConnection();
    }

    /**
     * Create an instance of {@link RemoveActivityMethod }
     * 
     */
    public RemoveActivityMethod createRemoveActivityMethod() {
        return new RemoveActivityMethod();
    }

    /**
     * Create an instance of {@link GetJDBCLibraryResourcesResponse }
     * 
     */
    public GetJDBCLibraryResourcesResponse createGetJDBCLibraryResourcesResponse() {
        return new GetJDBCLibraryResourcesResponse();
    }

    /**
     * Create an instance of {@link GetRepositoryNamesResponse }
     * 
     */
    public GetRepositoryNamesResponse createGetRepositoryNamesResponse() {
        return new GetRepositoryNamesResponse();
    }

    /**
     * Create an instance of {@link EchoResponse }
     * 
     */
    public EchoResponse createEchoResponse() {
        return new EchoResponse();
    }

    /**
     * Create an instance of {@link RemoveSystemResourceResponse }
     * 
     */
    public RemoveSystemResourceResponse createRemoveSystemResourceResponse() {
        return new RemoveSystemResourceResponse();
    }

    /**
     * Create an instance of {@link SimulationStatusType.NodeCount }
     * 
     */
    public SimulationStatusType.NodeCount createSimulationStatusTypeNodeCount() {
        return new SimulationStatusType.NodeCount();
    }

    /**
     * Create an instance of {@link TableArray }
     * 
     */
    public TableArray createTableArray() {
        return new TableArray();
    }

    /**
     * Create an instance of {@link GetHTTPConnectionResourceResponse }
     * 
     */
    public GetHTTPConnectionResourceResponse createGetHTTPConnectionResourceResponse() {
        return new GetHTTPConnectionResourceResponse();
    }

    /**
     * Create an instance of {@link PutActivityMethod }
     * 
     */
    public PutActivityMethod createPutActivityMethod() {
        return new PutActivityMethod();
    }

    /**
     * Create an instance of {@link TableType }
     * 
     */
    public TableType createTableType() {
        return new TableType();
    }

    /**
     * Create an instance of {@link GetActivityMethodResponse }
     * 
     */
    public GetActivityMethodResponse createGetActivityMethodResponse() {
        return new GetActivityMethodResponse();
    }

    /**
     * Create an instance of {@link GetEvents }
     * 
     */
    public GetEvents createGetEvents() {
        return new GetEvents();
    }

    /**
     * Create an instance of {@link GetWSConnectionResource }
     * 
     */
    public GetWSConnectionResource createGetWSConnectionResource() {
        return new GetWSConnectionResource();
    }

    /**
     * Create an instance of {@link PutJDBCConnectionResource }
     * 
     */
    public PutJDBCConnectionResource createPutJDBCConnectionResource() {
        return new PutJDBCConnectionResource();
    }

    /**
     * Create an instance of {@link ActivityResourceRequirementType }
     * 
     */
    public ActivityResourceRequirementType createActivityResourceRequirementType() {
        return new ActivityResourceRequirementType();
    }

    /**
     * Create an instance of {@link DataStepPackage.DataStepMethod.Output }
     * 
     */
    public DataStepPackage.DataStepMethod.Output createDataStepPackageDataStepMethodOutput() {
        // Output and Input are two levels deep, nested in DataStepMethod, which is itself nested
        // in DataStepPackage.
        return new DataStepPackage.DataStepMethod.Output();
    }

    /**
     * Create an instance of {@link GetFlowSummariesResponse }
     * 
     */
    public GetFlowSummariesResponse createGetFlowSummariesResponse() {
        return new GetFlowSummariesResponse();
    }

    /**
     * Create an instance of {@link GetActivityMethodSummariesResponse }
     * 
     */
    public GetActivityMethodSummariesResponse createGetActivityMethodSummariesResponse() {
        return new GetActivityMethodSummariesResponse();
    }

    /**
     * Create an instance of {@link EventType }
     * 
     */
    public EventType createEventType() {
        return new EventType();
    }

    /**
     * Create an instance of {@link PublishDecisionLogicObjectResponse }
     * 
     */
    public PublishDecisionLogicObjectResponse createPublishDecisionLogicObjectResponse() {
        return new PublishDecisionLogicObjectResponse();
    }

    /**
     * Create an instance of {@link RemoveGlobalVariable }
     * 
     */
    public RemoveGlobalVariable createRemoveGlobalVariable() {
        return new RemoveGlobalVariable();
    }

    /**
     * Create an instance of {@link PutJDBCLibraryResource }
     * 
     */
    public PutJDBCLibraryResource createPutJDBCLibraryResource() {
        return new PutJDBCLibraryResource();
    }

    /**
     * Create an instance of {@link GlobalVariableDefinition }
     * 
     */
    public GlobalVariableDefinition createGlobalVariableDefinition() {
        return new GlobalVariableDefinition();
    }

    /**
     * Create an instance of {@link ActivityMethodBodyType }
     * 
     */
    public ActivityMethodBodyType createActivityMethodBodyType() {
        return new ActivityMethodBodyType();
    }

    /**
     * Create an instance of {@link MessageType }
     * 
     */
    public MessageType createMessageType() {
        return new MessageType();
    }

    /**
     * Create an instance of {@link GetJDBCLibraryResourceResponse }
     * 
     */
    public GetJDBCLibraryResourceResponse createGetJDBCLibraryResourceResponse() {
        return new GetJDBCLibraryResourceResponse();
    }

    /**
     * Create an instance of {@link PutJDBCConnectionResourceResponse }
     * 
     */
    public PutJDBCConnectionResourceResponse createPutJDBCConnectionResourceResponse() {
        return new PutJDBCConnectionResourceResponse();
    }

    /**
     * Create an instance of {@link GetJDBCConnectionResource }
     * 
     */
    public GetJDBCConnectionResource createGetJDBCConnectionResource() {
        return new GetJDBCConnectionResource();
    }

    /**
     * Create an instance of {@link GetWSConnectionResourcesResponse }
     * 
     */
    public GetWSConnectionResourcesResponse createGetWSConnectionResourcesResponse() {
        return new GetWSConnectionResourcesResponse();
    }

    /**
     * Create an instance of {@link RemoveEvent }
     * 
     */
    public RemoveEvent createRemoveEvent() {
        return new RemoveEvent();
    }

    /**
     * Create an instance of {@link TableDataType }
     * 
     */
    public TableDataType createTableDataType() {
        return new TableDataType();
    }

    /**
     * Create an instance of {@link TraceItem }
     * 
     */
    public TraceItem createTraceItem() {
        return new TraceItem();
    }

    /**
     * Create an instance of {@link ActivitySummaryType }
     * 
     */
    public ActivitySummaryType createActivitySummaryType() {
        return new ActivitySummaryType();
    }

    /**
     * Create an instance of {@link GenerateActivityFromDataStepResponse }
     * 
     */
    public GenerateActivityFromDataStepResponse createGenerateActivityFromDataStepResponse() {
        return new GenerateActivityFromDataStepResponse();
    }

    /**
     * Create an instance of {@link GetActivity }
     * 
     */
    public GetActivity createGetActivity() {
        return new GetActivity();
    }

    /**
     * Create an instance of {@link RemoveActivityMethodResponse }
     * 
     */
    public RemoveActivityMethodResponse createRemoveActivityMethodResponse() {
        return new RemoveActivityMethodResponse();
    }

    /**
     * Create an instance of {@link EV2PVMapType }
     * 
     */
    public EV2PVMapType createEV2PVMapType() {
        return new EV2PVMapType();
    }

    /**
     * Create an instance of {@link GetActivityMethodSummaries }
     * 
     */
    public GetActivityMethodSummaries createGetActivityMethodSummaries() {
        return new GetActivityMethodSummaries();
    }

    /**
     * Create an instance of {@link Validate }
     * 
     */
    public Validate createValidate() {
        return new Validate();
    }

    /**
     * Create an instance of {@link GV2PVMapType }
     * 
     */
    public GV2PVMapType createGV2PVMapType() {
        return new GV2PVMapType();
    }

    /**
     * Create an instance of {@link Float }
     * 
     */
    public Float createFloat() {
        // This Float is the package's own class, not java.lang.Float.
        return new Float();
    }

    /**
     * Create an instance of {@link GetJDBCConnectionResources }
     * 
     */
    public GetJDBCConnectionResources createGetJDBCConnectionResources() {
        return new GetJDBCConnectionResources();
    }

    /**
     * Create an instance of {@link GetHTTPConnectionResourcesResponse }
     * 
     */
    public GetHTTPConnectionResourcesResponse createGetHTTPConnectionResourcesResponse() {
        return new GetHTTPConnectionResourcesResponse();
    }

    /**
     * Create an instance of {@link JDBCConnectionJNDIType }
     * 
     */
    public JDBCConnectionJNDIType createJDBCConnectionJNDIType() {
        return new JDBCConnectionJNDIType();
    }

    /**
     * Create an instance of {@link AR2SRMapType }
     * 
     */
    public AR2SRMapType createAR2SRMapType() {
        return new AR2SRMapType();
    }

    /**
     * Create an instance of {@link BooleanArray.Val }
     * 
     */
    public BooleanArray.Val createBooleanArrayVal() {
        return new BooleanArray.Val();
    }

    /**
     * Create an instance of {@link PV2AVMapType }
     * 
     */
    public PV2AVMapType createPV2AVMapType() {
        return new PV2AVMapType();
    }

    /**
     * Create an instance of {@link SimulationType }
     * 
     */
    public SimulationType createSimulationType() {
        return new SimulationType();
    }

    /**
     * Create an instance of {@link PutHTTPConnectionResource }
     * 
     */
    public PutHTTPConnectionResource createPutHTTPConnectionResource() {
        return new PutHTTPConnectionResource();
    }

    /**
     * Create an instance of {@link HTTPConnection }
     * 
     */
    public HTTPConnection createHTTPConnection() {
        return new HTTPConnection();
    }

    /**
     * Create an instance of {@link GetWSConnectionResources }
     * 
     */
    public GetWSConnectionResources createGetWSConnectionResources() {
        return new GetWSConnectionResources();
    }

    /**
     * Create an instance of {@link DropActivityResponse }
     * 
     */
    public DropActivityResponse createDropActivityResponse() {
        return new DropActivityResponse();
    }

    /**
     * Create an instance of {@link RemoveFlowResponse }
     * 
     */
    public RemoveFlowResponse createRemoveFlowResponse() {
        return new RemoveFlowResponse();
    }

    /**
     * Create an instance of {@link RemoveEventResponse }
     * 
     */
    public RemoveEventResponse createRemoveEventResponse() {
        return new RemoveEventResponse();
    }

    /**
     * Create an instance of {@link GenerateDS2PackagesFromFlows }
     * 
     */
    public GenerateDS2PackagesFromFlows createGenerateDS2PackagesFromFlows() {
        return new GenerateDS2PackagesFromFlows();
    }

    /**
     * Create an instance of {@link PublishActivityResponse }
     * 
     */
    public PublishActivityResponse createPublishActivityResponse() {
        return new PublishActivityResponse();
    }

    /**
     * Create an instance of {@link VariableDefinitionType }
     * 
     */
    public VariableDefinitionType createVariableDefinitionType() {
        return new VariableDefinitionType();
    }

    /**
     * Create an instance of {@link GetHTTPConnectionResources }
     * 
     */
    public GetHTTPConnectionResources createGetHTTPConnectionResources() {
        return new GetHTTPConnectionResources();
    }

    /**
     * Create an instance of {@link GetGlobalVariablesResponse }
     * 
     */
    public GetGlobalVariablesResponse createGetGlobalVariablesResponse() {
        return new GetGlobalVariablesResponse();
    }

    /**
     * Create an instance of {@link EventResponseType }
     * 
     */
    public EventResponseType createEventResponseType() {
        return new EventResponseType();
    }

    /**
     * Create an instance of {@link GetActivitySummariesResponse }
     * 
     */
    public GetActivitySummariesResponse createGetActivitySummariesResponse() {
        return new GetActivitySummariesResponse();
    }

    /**
     * Create an instance of {@link PutFlow }
     * 
     */
    public PutFlow createPutFlow() {
        return new PutFlow();
    }

    /**
     * Create an instance of {@link ActivityMethodDefinitionType }
     * 
     */
    public ActivityMethodDefinitionType createActivityMethodDefinitionType() {
        return new ActivityMethodDefinitionType();
    }

    /**
     * Create an instance of {@link ForwardingNodeType }
     * 
     */
    public ForwardingNodeType createForwardingNodeType() {
        return new ForwardingNodeType();
    }

    /**
     * Create an instance of {@link ActivityDefinition }
     * 
     */
    public ActivityDefinition createActivityDefinition() {
        return new ActivityDefinition();
    }

    /**
     * Create an instance of {@link GetHTTPConnectionResource }
     * 
     */
    public GetHTTPConnectionResource createGetHTTPConnectionResource() {
        return new GetHTTPConnectionResource();
    }

    /**
     * Create an instance of {@link GenerateActivityFromDS2 }
     * 
     */
    public GenerateActivityFromDS2 createGenerateActivityFromDS2() {
        return new GenerateActivityFromDS2();
    }

    /**
     * Create an instance of {@link DropActivity }
     * 
     */
    public DropActivity createDropActivity() {
        return new DropActivity();
    }

    /**
     * Create an instance of {@link GetSimulationStatusResponse }
     * 
     */
    public GetSimulationStatusResponse createGetSimulationStatusResponse() {
        return new GetSimulationStatusResponse();
    }

    /**
     * Create an instance of {@link PutActivityMethodResponse }
     * 
     */
    public PutActivityMethodResponse createPutActivityMethodResponse() {
        return new PutActivityMethodResponse();
    }

    /**
     * Create an instance of {@link GetWSConnectionResourceResponse }
     * 
     */
    public GetWSConnectionResourceResponse createGetWSConnectionResourceResponse() {
        return new GetWSConnectionResourceResponse();
    }

    /**
     * Create an instance of {@link SubmitSimulation }
     * 
     */
    public SubmitSimulation createSubmitSimulation() {
        return new SubmitSimulation();
    }

    /**
     * Create an instance of {@link GetJDBCConnectionResourceResponse }
     * 
     */
    public GetJDBCConnectionResourceResponse createGetJDBCConnectionResourceResponse() {
        return new GetJDBCConnectionResourceResponse();
    }

    /**
     * Create an instance of {@link SimulationDescriptionType }
     * 
     */
    public SimulationDescriptionType createSimulationDescriptionType() {
        return new SimulationDescriptionType();
    }

    /**
     * Create an instance of {@link Table }
     * 
     */
    public Table createTable() {
        return new Table();
    }

    /**
     * Create an instance of {@link NamedObjectType }
     * 
     */
    public NamedObjectType createNamedObjectType() {
        return new NamedObjectType();
    }

    /**
     * Create an instance of {@link PutGlobalVariable }
     * 
     */
    public PutGlobalVariable createPutGlobalVariable() {
        return new PutGlobalVariable();
    }

    /**
     * Create an instance of {@link TestOutput }
     * 
     */
    public TestOutput createTestOutput() {
        return new TestOutput();
    }

    /**
     * Create an instance of {@link NamedObjectMapType }
     * 
     */
    public NamedObjectMapType createNamedObjectMapType() {
        return new NamedObjectMapType();
    }

    /**
     * Create an instance of {@link ActivityMethodCallNodeType }
     * 
     */
    public ActivityMethodCallNodeType createActivityMethodCallNodeType() {
        return new ActivityMethodCallNodeType();
    }

    /**
     * Create an instance of {@link SASOperationResultType }
     * 
     */
    public SASOperationResultType createSASOperationResultType() {
        return new SASOperationResultType();
    }

    /**
     * Create an instance of {@link ConcurrentWaitNodeType.FirstN }
     * 
     */
    public ConcurrentWaitNodeType.FirstN createConcurrentWaitNodeTypeFirstN() {
        return new ConcurrentWaitNodeType.FirstN();
    }

    /**
     * Create an instance of {@link HandledFaultDetails }
     * 
     */
    public HandledFaultDetails createHandledFaultDetails() {
        return new HandledFaultDetails();
    }

    /**
     * Create an instance of {@link GetJDBCLibraryResource }
     * 
     */
    public GetJDBCLibraryResource createGetJDBCLibraryResource() {
        return new GetJDBCLibraryResource();
    }

    /**
     * Create an instance of {@link WSConnectionResource }
     * 
     */
    public WSConnectionResource createWSConnectionResource() {
        return new WSConnectionResource();
    }

    /**
     * Create an instance of {@link ParserErrorType }
     * 
     */
    public ParserErrorType createParserErrorType() {
        return new ParserErrorType();
    }

    /**
     * Create an instance of {@link SchedulableNodeType }
     * 
     */
    public SchedulableNodeType createSchedulableNodeType() {
        return new SchedulableNodeType();
    }

    /**
     * Create an instance of {@link GenerateActivityFromDataStep }
     * 
     */
    public GenerateActivityFromDataStep createGenerateActivityFromDataStep() {
        return new GenerateActivityFromDataStep();
    }

    /**
     * Create an instance of {@link RemoveSystemResource }
     * 
     */
    public RemoveSystemResource createRemoveSystemResource() {
        return new RemoveSystemResource();
    }

    /**
     * Create an instance of {@link GetEventResponse }
     * 
     */
    public GetEventResponse createGetEventResponse() {
        return new GetEventResponse();
    }

    /**
     * Create an instance of {@link SubFlowCallNodeType }
     * 
     */
    public SubFlowCallNodeType createSubFlowCallNodeType() {
        return new SubFlowCallNodeType();
    }

    /**
     * Create an instance of {@link FlowDefinition }
     * 
     */
    public FlowDefinition createFlowDefinition() {
        return new FlowDefinition();
    }

    /**
     * Create an instance of {@link ConcurrentWaitNodeType.AutoMerge }
     * 
     */
    public ConcurrentWaitNodeType.AutoMerge createConcurrentWaitNodeTypeAutoMerge() {
        return new ConcurrentWaitNodeType.AutoMerge();
    }

    /**
     * Create an instance of {@link HTTPConnectionResource }
     * 
     */
    public HTTPConnectionResource createHTTPConnectionResource() {
        return new HTTPConnectionResource();
    }

    /**
     * Create an instance of {@link RemoveActivity }
     * 
     */
    public RemoveActivity createRemoveActivity() {
        return new RemoveActivity();
    }

    /**
     * Create an instance of {@link GenerateActivityFromDS2Response }
     * 
     */
    public GenerateActivityFromDS2Response createGenerateActivityFromDS2Response() {
        return new GenerateActivityFromDS2Response();
    }

    /**
     * Create an instance of {@link DataStepPackage.DataStepMethod.Input }
     * 
     */
    public DataStepPackage.DataStepMethod.Input createDataStepPackageDataStepMethodInput() {
        return new DataStepPackage.DataStepMethod.Input();
    }

    /**
     * Create an instance of {@link ActivityMethodSummaryType }
     * 
     */
    public ActivityMethodSummaryType createActivityMethodSummaryType() {
        return new ActivityMethodSummaryType();
    }

    /**
     * Create an instance of {@link LibraryTableType }
     * 
     */
    public LibraryTableType createLibraryTableType() {
        return new LibraryTableType();
    }

    /**
     * Create an instance of {@link FaultException }
     * 
     */
    public FaultException createFaultException() {
        return new FaultException();
    }

    /**
     * Create an instance of {@link HeaderType.SimulationDate }
     * 
     */
    public HeaderType.SimulationDate createHeaderTypeSimulationDate() {
        // SimulationDate is nested in HeaderType.
        return new HeaderType.SimulationDate();
    }

    /**
     * Create an instance of {@link HeaderResponseType }
     * 
     */
    public HeaderResponseType createHeaderResponseType() {
        return new HeaderResponseType();
    }

    /**
     * Create an instance of {@link GetFlowSummaries }
     * 
     */
    public GetFlowSummaries createGetFlowSummaries() {
        return new GetFlowSummaries();
    }

    /**
     * Create an instance of {@link DateTimeArray }
     * 
     */
    public DateTimeArray createDateTimeArray() {
        return new DateTimeArray();
    }

    /**
     * Create an instance of {@link GetActivityResponse }
     * 
     */
    public GetActivityResponse createGetActivityResponse() {
        return new GetActivityResponse();
    }

    /**
     * Create an instance of {@link GetGlobalVariableResponse }
     * 
     */
    public GetGlobalVariableResponse createGetGlobalVariableResponse() {
        return new GetGlobalVariableResponse();
    }

    /**
     * Create an instance of {@link PV2EVMapType }
     * 
     */
    public PV2EVMapType createPV2EVMapType() {
        return new PV2EVMapType();
    }

    /**
     * Create an instance of {@link AssignmentNodeEntryType }
     * 
     */
    public AssignmentNodeEntryType createAssignmentNodeEntryType() {
        return new AssignmentNodeEntryType();
    }

    /**
     * Create an instance of {@link PutEventResponse }
     * 
     */
    public PutEventResponse createPutEventResponse() {
        return new PutEventResponse();
    }

    /**
     * Create an instance of {@link TestInput }
     * 
     */
    public TestInput createTestInput() {
        return new TestInput();
    }

    /**
     * Create an instance of {@link HeaderType }
     * 
     */
    public HeaderType createHeaderType() {
        return new HeaderType();
    }

    /**
     * Create an instance of {@link GetJDBCConnectionResourcesResponse }
     * 
     */
    public GetJDBCConnectionResourcesResponse createGetJDBCConnectionResourcesResponse() {
        return new GetJDBCConnectionResourcesResponse();
    }

    /**
     * Create an instance of {@link GetActivitySummaries }
     * 
     */
    public GetActivitySummaries createGetActivitySummaries() {
        return new GetActivitySummaries();
    }

    /**
     * Create an instance of {@link Body }
     * 
     */
    public Body createBody() {
        return new Body();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link java.lang.String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "ActivityName")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    public JAXBElement<java.lang.String> createActivityName(java.lang.String value) {
        // The adapter on this method applies NormalizedStringAdapter to the element value. On
        // unmarshal it turns each tab, carriage return and line feed into a space, so a name never
        // keeps a line break. The same holds for every element declared with the adapter.
        return new JAXBElement<java.lang.String>(_ActivityName_QNAME, java.lang.String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SimulationDescriptionType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "SimulationDescription")
    public JAXBElement<SimulationDescriptionType> createSimulationDescription(SimulationDescriptionType value) {
        // The null scope marks this as a global element declaration rather than one local to an
        // enclosing type. The same applies to every element factory here.
        return new JAXBElement<SimulationDescriptionType>(_SimulationDescription_QNAME, SimulationDescriptionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ValidateExpressionResponseType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "ValidateTransitionExpressionResponse")
    public JAXBElement<ValidateExpressionResponseType> createValidateTransitionExpressionResponse(ValidateExpressionResponseType value) {
        // ValidateExpressionResponseType backs three response elements: this one,
        // ValidateCodeNodeStatementResponse and ValidateAssignmentStatementResponse. Only the
        // QName passed here decides which element is written.
        return new JAXBElement<ValidateExpressionResponseType>(_ValidateTransitionExpressionResponse_QNAME, ValidateExpressionResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FaultException }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "Fault")
    public JAXBElement<FaultException> createFault(FaultException value) {
        return new JAXBElement<FaultException>(_Fault_QNAME, FaultException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link java.lang.String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "DS2Code")
    public JAXBElement<java.lang.String> createDS2Code(java.lang.String value) {
        // DS2Code has no NormalizedStringAdapter, so line breaks in the code text survive
        // unmarshalling. Adding the adapter would flatten multi-line code onto one line.
        return new JAXBElement<java.lang.String>(_DS2Code_QNAME, java.lang.String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link java.lang.String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "FlowName")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    public JAXBElement<java.lang.String> createFlowName(java.lang.String value) {
        return new JAXBElement<java.lang.String>(_FlowName_QNAME, java.lang.String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link java.lang.String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "Name")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    public JAXBElement<java.lang.String> createName(java.lang.String value) {
        return new JAXBElement<java.lang.String>(_Name_QNAME, java.lang.String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ValidateExpressionResponseType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "ValidateCodeNodeStatementResponse")
    public JAXBElement<ValidateExpressionResponseType> createValidateCodeNodeStatementResponse(ValidateExpressionResponseType value) {
        return new JAXBElement<ValidateExpressionResponseType>(_ValidateCodeNodeStatementResponse_QNAME, ValidateExpressionResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FaultMessagesType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "FaultMessages")
    public JAXBElement<FaultMessagesType> createFaultMessages(FaultMessagesType value) {
        return new JAXBElement<FaultMessagesType>(_FaultMessages_QNAME, FaultMessagesType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EventResponseType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "EventResponse")
    public JAXBElement<EventResponseType> createEventResponse(EventResponseType value) {
        return new JAXBElement<EventResponseType>(_EventResponse_QNAME, EventResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link java.lang.String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "FaultMessage")
    public JAXBElement<java.lang.String> createFaultMessage(java.lang.String value) {
        return new JAXBElement<java.lang.String>(_FaultMessage_QNAME, java.lang.String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FlowSummaryType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "FlowSummary")
    public JAXBElement<FlowSummaryType> createFlowSummary(FlowSummaryType value) {
        return new JAXBElement<FlowSummaryType>(_FlowSummary_QNAME, FlowSummaryType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ActivityMethodDefinitionType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "ActivityMethodDefinition")
    public JAXBElement<ActivityMethodDefinitionType> createActivityMethodDefinition(ActivityMethodDefinitionType value) {
        return new JAXBElement<ActivityMethodDefinitionType>(_ActivityMethodDefinition_QNAME, ActivityMethodDefinitionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EventType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "EventOneWay")
    public JAXBElement<EventType> createEventOneWay(EventType value) {
        // EventType serves both Event and EventOneWay, so the chosen factory method fixes the
        // element name.
        return new JAXBElement<EventType>(_EventOneWay_QNAME, EventType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link java.lang.Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "Overwrite")
    public JAXBElement<java.lang.Boolean> createOverwrite(java.lang.Boolean value) {
        // java.lang.Boolean is used here, not the package's Boolean class.
        return new JAXBElement<java.lang.Boolean>(_Overwrite_QNAME, java.lang.Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DS2GenerationResultType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "DS2GenerationResult")
    public JAXBElement<DS2GenerationResultType> createDS2GenerationResult(DS2GenerationResultType value) {
        return new JAXBElement<DS2GenerationResultType>(_DS2GenerationResult_QNAME, DS2GenerationResultType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SimulationType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "Simulation")
    public JAXBElement<SimulationType> createSimulation(SimulationType value) {
        return new JAXBElement<SimulationType>(_Simulation_QNAME, SimulationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EventType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "Event")
    public JAXBElement<EventType> createEvent(EventType value) {
        // The same EventType as EventOneWay, written under the Event QName.
        return new JAXBElement<EventType>(_Event_QNAME, EventType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link java.lang.String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "SubFlowName")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    public JAXBElement<java.lang.String> createSubFlowName(java.lang.String value) {
        return new JAXBElement<java.lang.String>(_SubFlowName_QNAME, java.lang.String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link VariableDefinitionType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "ProcessVariable")
    public JAXBElement<VariableDefinitionType> createProcessVariable(VariableDefinitionType value) {
        return new JAXBElement<VariableDefinitionType>(_ProcessVariable_QNAME, VariableDefinitionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link java.lang.Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "Result")
    public JAXBElement<java.lang.Boolean> createResult(java.lang.Boolean value) {
        // java.lang.Boolean again, shared in type with Overwrite but written under the Result
        // name.
        return new JAXBElement<java.lang.Boolean>(_Result_QNAME, java.lang.Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SimulationStatusType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "SimulationStatus")
    public JAXBElement<SimulationStatusType> createSimulationStatus(SimulationStatusType value) {
        return new JAXBElement<SimulationStatusType>(_SimulationStatus_QNAME, SimulationStatusType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ActivityMethodSummaryType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "ActivityMethodSummary")
    public JAXBElement<ActivityMethodSummaryType> createActivityMethodSummary(ActivityMethodSummaryType value) {
        return new JAXBElement<ActivityMethodSummaryType>(_ActivityMethodSummary_QNAME, ActivityMethodSummaryType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ParserErrorType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "ParserError")
    public JAXBElement<ParserErrorType> createParserError(ParserErrorType value) {
        return new JAXBElement<ParserErrorType>(_ParserError_QNAME, ParserErrorType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link java.lang.String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "Expression")
    public JAXBElement<java.lang.String> createExpression(java.lang.String value) {
        // Expression, like DS2Code, has no adapter, so whitespace inside the expression text is
        // kept as sent.
        return new JAXBElement<java.lang.String>(_Expression_QNAME, java.lang.String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "SimulationId")
    public JAXBElement<Long> createSimulationId(Long value) {
        // The value is boxed as Long, so a null value can be wrapped, unlike with a primitive.
        return new JAXBElement<Long>(_SimulationId_QNAME, Long.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link java.lang.String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "MethodName")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    public JAXBElement<java.lang.String> createMethodName(java.lang.String value) {
        return new JAXBElement<java.lang.String>(_MethodName_QNAME, java.lang.String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ValidateExpressionResponseType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "ValidateAssignmentStatementResponse")
    public JAXBElement<ValidateExpressionResponseType> createValidateAssignmentStatementResponse(ValidateExpressionResponseType value) {
        return new JAXBElement<ValidateExpressionResponseType>(_ValidateAssignmentStatementResponse_QNAME, ValidateExpressionResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ActivitySummaryType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "ActivitySummary")
    public JAXBElement<ActivitySummaryType> createActivitySummary(ActivitySummaryType value) {
        return new JAXBElement<ActivitySummaryType>(_ActivitySummary_QNAME, ActivitySummaryType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ValidateExpressionType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "ValidateCodeNodeStatement")
    public JAXBElement<ValidateExpressionType> createValidateCodeNodeStatement(ValidateExpressionType value) {
        return new JAXBElement<ValidateExpressionType>(_ValidateCodeNodeStatement_QNAME, ValidateExpressionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HandledFaultDetails }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "HandledFault")
    public JAXBElement<HandledFaultDetails> createHandledFault(HandledFaultDetails value) {
        return new JAXBElement<HandledFaultDetails>(_HandledFault_QNAME, HandledFaultDetails.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DataType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "Data")
    public JAXBElement<DataType> createData(DataType value) {
        return new JAXBElement<DataType>(_Data_QNAME, DataType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link java.lang.String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "TopFlowName")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    public JAXBElement<java.lang.String> createTopFlowName(java.lang.String value) {
        return new JAXBElement<java.lang.String>(_TopFlowName_QNAME, java.lang.String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ValidationResultType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "ValidationResult")
    public JAXBElement<ValidationResultType> createValidationResult(ValidationResultType value) {
        return new JAXBElement<ValidationResultType>(_ValidationResult_QNAME, ValidationResultType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ValidateExpressionType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "ValidateTransitionExpression")
    public JAXBElement<ValidateExpressionType> createValidateTransitionExpression(ValidateExpressionType value) {
        // ValidateExpressionType backs both ValidateTransitionExpression and
        // ValidateCodeNodeStatement. The QName alone tells them apart on the wire.
        return new JAXBElement<ValidateExpressionType>(_ValidateTransitionExpression_QNAME, ValidateExpressionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link java.lang.String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "ProcessVariableName")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    public JAXBElement<java.lang.String> createProcessVariableName(java.lang.String value) {
        return new JAXBElement<java.lang.String>(_ProcessVariableName_QNAME, java.lang.String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link java.lang.String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "SMRFolder")
    public JAXBElement<java.lang.String> createSMRFolder(java.lang.String value) {
        return new JAXBElement<java.lang.String>(_SMRFolder_QNAME, java.lang.String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link java.lang.String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "ResourceName")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    public JAXBElement<java.lang.String> createResourceName(java.lang.String value) {
        return new JAXBElement<java.lang.String>(_ResourceName_QNAME, java.lang.String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link java.lang.String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "RepositoryName")
    public JAXBElement<java.lang.String> createRepositoryName(java.lang.String value) {
        return new JAXBElement<java.lang.String>(_RepositoryName_QNAME, java.lang.String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DecisionLogicTargets }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "DecisionLogicTarget")
    public JAXBElement<DecisionLogicTargets> createDecisionLogicTarget(DecisionLogicTargets value) {
        // The element name is singular while the wrapped type is DecisionLogicTargets.
        return new JAXBElement<DecisionLogicTargets>(_DecisionLogicTarget_QNAME, DecisionLogicTargets.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SASOperationResultType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", name = "SASOperationResult")
    public JAXBElement<SASOperationResultType> createSASOperationResult(SASOperationResultType value) {
        return new JAXBElement<SASOperationResultType>(_SASOperationResult_QNAME, SASOperationResultType.class, null, value);
    }

}
