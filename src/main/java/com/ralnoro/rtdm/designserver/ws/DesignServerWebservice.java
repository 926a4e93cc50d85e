/*
 * Declares the operations a client can call on a design server: listing, reading, storing and
 * removing named definitions inside a named repository, then validating, testing, publishing,
 * generating and simulating them. Every operation declares FaultMessagesHolder, so error detail
 * reaches the caller as that exception's list of fault messages. Read and remove calls take the
 * object name before repositoryName, while put calls take repositoryName first and the whole
 * definition second, so argument order differs by operation family. Simulation spans two calls:
 * submitSimulation returns a long identifier that getSimulationStatus later takes together with a
 * repository name.
 */
package com.ralnoro.rtdm.designserver.ws;

import com.ralnoro.rtdm.designserver.jaxb.ActivityDefinition;
import com.ralnoro.rtdm.designserver.jaxb.ActivityMethodDefinitionType;
import com.ralnoro.rtdm.designserver.jaxb.ActivitySummaryType;
import com.ralnoro.rtdm.designserver.jaxb.DS2GenerationResultType;
import com.ralnoro.rtdm.designserver.jaxb.DataStepPackage;
import com.ralnoro.rtdm.designserver.jaxb.DecisionLogicTargets;
import com.ralnoro.rtdm.designserver.jaxb.EventDefinition;
import com.ralnoro.rtdm.designserver.jaxb.FlowDefinition;
import com.ralnoro.rtdm.designserver.jaxb.FlowSummaryType;
import com.ralnoro.rtdm.designserver.jaxb.GlobalValue;
import com.ralnoro.rtdm.designserver.jaxb.GlobalVariableDefinition;
import com.ralnoro.rtdm.designserver.jaxb.HTTPConnectionResource;
import com.ralnoro.rtdm.designserver.jaxb.JDBCConnectionResource;
import com.ralnoro.rtdm.designserver.jaxb.JDBCLibraryResource;
import com.ralnoro.rtdm.designserver.jaxb.ParserErrorType;
import com.ralnoro.rtdm.designserver.jaxb.SASOperationResultType;
import com.ralnoro.rtdm.designserver.jaxb.SimulationDescriptionType;
import com.ralnoro.rtdm.designserver.jaxb.SimulationStatusType;
import com.ralnoro.rtdm.designserver.jaxb.TestInput;
import com.ralnoro.rtdm.designserver.jaxb.TestOutput;
import com.ralnoro.rtdm.designserver.jaxb.ValidationResultType;
import com.ralnoro.rtdm.designserver.jaxb.VariableDefinitionType;
import com.ralnoro.rtdm.designserver.jaxb.WSConnectionResource;

import java.util.List;

public interface DesignServerWebservice
{
    /**
     * echo and getRepositoryNames are the only operations here that take no repository name.
     */
    public String echo(String text) throws FaultMessagesHolder;

    // Repository operations
    public List<String> getRepositoryNames() throws FaultMessagesHolder;

    // Activity operations
    public List<ActivitySummaryType> getActivitySummaries(String repositoryName) throws FaultMessagesHolder;

    /**
     * Single-object reads are addressed by the object's name within one repository.
     */
    public ActivityDefinition getActivity(String activityName, String repositoryName) throws FaultMessagesHolder;

    /**
     * Put and remove calls report their outcome as a boolean, while error detail arrives only
     * through the thrown FaultMessagesHolder.
     */
    public boolean putActivity(String repositoryName, ActivityDefinition requestedActivity) throws FaultMessagesHolder;

    public boolean removeActivity(String activityName, String repositoryName) throws FaultMessagesHolder;

    // Activity method operations
    public List<ActivityMethodDefinitionType> getActivityMethodSummaries(String activityName, String repositoryName)
            throws FaultMessagesHolder;

    /**
     * An activity method is addressed by the pair of activity name and method name within a
     * repository, not by the method name alone.
     */
    public ActivityMethodDefinitionType getActivityMethod(String activityName, String methodName,
            String repositoryName) throws FaultMessagesHolder;

    /**
     * The owning activity is named separately through activityName and passed alongside
     * requestedMethod.
     */
    public boolean putActivityMethod(String activityName, String repositoryName,
            ActivityMethodDefinitionType requestedMethod) throws FaultMessagesHolder;

    /**
     * Removal uses the same activity and method name pair as getActivityMethod.
     */
    public boolean removeActivityMethod(String activityName, String methodName, String repositoryName)
            throws FaultMessagesHolder;

    // Event operations
    public List<EventDefinition> getEvents(String repositoryName) throws FaultMessagesHolder;

    public EventDefinition getEvent(String eventName, String repositoryName) throws FaultMessagesHolder;

    public boolean putEvent(String repositoryName, EventDefinition requestedEvent) throws FaultMessagesHolder;

    public boolean removeEvent(String eventName, String repositoryName) throws FaultMessagesHolder;

    // Flow methods
    public List<FlowSummaryType> getFlowSummaries(String repositoryName) throws FaultMessagesHolder;

    public FlowDefinition getFlow(String flowName, String repositoryName) throws FaultMessagesHolder;

    public boolean putFlow(String repositoryName, FlowDefinition requestedFlow) throws FaultMessagesHolder;

    public boolean removeFlow(String flowName, String repositoryName) throws FaultMessagesHolder;

    // Global variable methods
    public List<GlobalVariableDefinition> getGlobalVariables(String repositoryName) throws FaultMessagesHolder;

    public GlobalVariableDefinition getGlobalVariable(String variableName, String repositoryName)
            throws FaultMessagesHolder;

    public boolean putGlobalVariable(String repositoryName, GlobalVariableDefinition requestedVariable)
            throws FaultMessagesHolder;

    public boolean removeGlobalVariable(String variableName, String repositoryName)
            throws FaultMessagesHolder;

    // System resource methods
    public List<HTTPConnectionResource> getHTTPConnectionResources(String repositoryName) throws FaultMessagesHolder;

    /**
     * The four resource kinds each have their own list, get and put calls with a matching element
     * type.
     */
    public List<JDBCConnectionResource> getJDBCConnectionResources(String repositoryName) throws FaultMessagesHolder;

    public List<JDBCLibraryResource> getJDBCLibraryResources(String repositoryName) throws FaultMessagesHolder;

    public List<WSConnectionResource> getWSConnectionResources(String repositoryName) throws FaultMessagesHolder;

    public HTTPConnectionResource getHTTPConnectionResource(String name, String repositoryName)
            throws FaultMessagesHolder;

    public JDBCConnectionResource getJDBCConnectionResource(String name, String repositoryName)
            throws FaultMessagesHolder;

    public JDBCLibraryResource getJDBCLibraryResource(String name, String repositoryName) throws FaultMessagesHolder;

    public WSConnectionResource getWSConnectionResource(String name, String repositoryName) throws FaultMessagesHolder;

    public boolean putHTTPConnectionResource(String repositoryName, HTTPConnectionResource resource)
            throws FaultMessagesHolder;

    public boolean putJDBCConnectionResource(String repositoryName, JDBCConnectionResource resource)
            throws FaultMessagesHolder;

    public boolean putJDBCLibraryResource(String repositoryName, JDBCLibraryResource resource)
            throws FaultMessagesHolder;

    public boolean putWSConnectionResource(String repositoryName, WSConnectionResource resource)
            throws FaultMessagesHolder;

    /**
     * A single removal call covers all four resource kinds and is addressed only by resource name,
     * unlike the per-kind get and put calls.
     */
    public boolean removeSystemResource(String resourceName, String repositoryName) throws FaultMessagesHolder;

    // Validation method
    public List<ValidationResultType> validate(String repositoryName, List<FlowDefinition> flowDefinitionList)
            throws FaultMessagesHolder;

    // Transition validation method
    public List<ParserErrorType> validateTransitionExpression(String repositoryName, String flowName,
            List<VariableDefinitionType> variableDefinitionList) throws FaultMessagesHolder;

    // Local variable validation methods
    public List<ParserErrorType> validateAssignmentStatement(String repositoryName, String flowName,
            List<VariableDefinitionType> variableDefinitionList, String statement) throws FaultMessagesHolder;

    /**
     * Unlike validateAssignmentStatement, this takes no statement string, only the flow name and
     * variable definitions; both return parser errors as a list.
     */
    public List<ParserErrorType> validateCodeNodeStatement(String repositoryName, String flowName,
            List<VariableDefinitionType> variableDefinitionList) throws FaultMessagesHolder;

    // Testing methods
    public List<TestOutput> test(String repositoryName, List<FlowDefinition> flowList, List<TestInput> testInputList)
            throws FaultMessagesHolder;

    /**
     * Publishing and dropping return a SASOperationResultType instead of the boolean used by put
     * and remove calls.
     */
    public SASOperationResultType publishActivity(String repositoryName, ActivityDefinition requestedActivity)
            throws FaultMessagesHolder;

    /**
     * dropActivity addresses the activity by name, whereas publishActivity takes the whole
     * definition.
     */
    public SASOperationResultType dropActivity(String activityName, String repositoryName) throws FaultMessagesHolder;

    /**
     * The DS2 variant takes only a package name, while generateActivityFromDataStep takes a full
     * DataStepPackage; both return an ActivityDefinition.
     */
    public ActivityDefinition generateActivityFromDS2(String repositoryName, String packageName)
            throws FaultMessagesHolder;

    public ActivityDefinition generateActivityFromDataStep(String repositoryName, DataStepPackage requestedPackage)
            throws FaultMessagesHolder;

    /**
     * Flows are referred to here by name, whereas validate, test and submitSimulation take
     * FlowDefinition objects.
     */
    public DS2GenerationResultType generateDS2PackagesFromFlows(String repositoryName, List<String> flowNames)
            throws FaultMessagesHolder;

    /**
     * The published object is located by objectName and folderPath, the same pair
     * checkForDecisionLogicObject takes; the variable names and targets are passed as lists.
     */
    public SASOperationResultType publishDecisionLogicObject(String repositoryName, String objectName,
            String folderPath, String packageName, List<String> variableNames, List<DecisionLogicTargets> targets,
            boolean publishToGitHub) throws FaultMessagesHolder;

    public boolean checkForDecisionLogicObject(String repositoryName, String objectName, String folderPath)
            throws FaultMessagesHolder;

    /**
     * The flows and global values are passed in full with the description, and the returned long
     * is the identifier that getSimulationStatus expects.
     */
    public long submitSimulation(String repositoryName, List<FlowDefinition> flowList,
            List<GlobalValue> globalValueList, SimulationDescriptionType simulationDescription)
            throws FaultMessagesHolder;

    /**
     * Status is fetched by the identifier from submitSimulation, so a client checks on progress by
     * calling this after submission.
     */
    public SimulationStatusType getSimulationStatus(String repositoryName, long simulationId)
            throws FaultMessagesHolder;
}
