/*
 * Declares the client operations on one design repository: listing, reading, storing and removing
 * events, flows, global variables, activities with their methods, and connection resources, plus
 * validation, test runs, publishing, code generation and simulation. No method takes a repository
 * name, because an instance is bound to one repository when it is created. In
 * DesignServerDelegatingFactory, each call is forwarded to the DesignServerWebservice method with
 * the same name, with that bound name inserted as the first argument. There, a service fault
 * reaches the caller as a DesignServerException.
 */
package com.ralnoro.rtdm.designserver;

import com.ralnoro.rtdm.designserver.jaxb.ActivityDefinition;
import com.ralnoro.rtdm.designserver.jaxb.ActivityMethodDefinitionType;
import com.ralnoro.rtdm.designserver.jaxb.ActivityMethodSummaryType;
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
import com.ralnoro.rtdm.designserver.ws.FaultMessagesHolder;

import java.util.List;

/**
 * This interface represents a Design Server client that can retrieve objects
 * from a particular design repository.
 */
public interface DesignServer {
    /**
     * Collection getters return every item of one kind in the bound repository, while single-item
     * getters, removals and most other methods address an item by its name.
     */
    List<EventDefinition> getEvents() throws DesignServerException;

    EventDefinition getEvent(String eventName) throws DesignServerException;

    /**
     * The boolean from put and remove methods is passed back unchanged from the same-named service
     * call, so its meaning is set by the service.
     */
    boolean putEvent(EventDefinition event) throws DesignServerException;

    boolean removeEvent(String eventName) throws DesignServerException;

    /**
     * Flows and activities are listed as summary types, and the full definition is fetched by name
     * through getFlow or getActivity.
     */
    List<FlowSummaryType> getFlowSummaries() throws DesignServerException;

    FlowDefinition getFlow(String flowName) throws DesignServerException;

    boolean putFlow(FlowDefinition flow) throws DesignServerException;

    boolean removeFlow(String flowName) throws DesignServerException;

    List<GlobalVariableDefinition> getGlobalVariables()
            throws DesignServerException;

    GlobalVariableDefinition getGlobalVariable(String variableName)
            throws DesignServerException;

    boolean putGlobalVariable(GlobalVariableDefinition variable)
            throws DesignServerException;

    boolean removeGlobalVariable(String variableName)
            throws DesignServerException;

    List<ActivitySummaryType> getActivitySummaries()
            throws DesignServerException;

    ActivityDefinition getActivity(String activityName)
            throws DesignServerException;

    boolean putActivity(ActivityDefinition activity)
            throws DesignServerException;

    boolean removeActivity(String activityName) throws DesignServerException;

    /**
     * Activity methods are addressed by the owning activity's name plus the method name, so each
     * method name only needs to be unique within its activity.
     */
    List<ActivityMethodSummaryType> getActivityMethodSummaries(
            String activityName) throws DesignServerException;

    ActivityMethodDefinitionType getActivityMethod(String activityName,
            String methodName) throws DesignServerException;

    boolean putActivityMethod(String activityName,
            ActivityMethodDefinitionType method) throws DesignServerException;

    boolean removeActivityMethod(String activityName, String methodName)
            throws DesignServerException;

    /**
     * Each of the four resource kinds has its own typed list, get and put methods.
     */
    List<HTTPConnectionResource> getHTTPConnectionResources()
            throws DesignServerException;

    List<JDBCConnectionResource> getJDBCConnectionResources()
            throws DesignServerException;

    List<JDBCLibraryResource> getJDBCLibraryResources()
            throws DesignServerException;

    List<WSConnectionResource> getWSConnectionResources()
            throws DesignServerException;

    HTTPConnectionResource getHTTPConnectionResource(String resourceName)
            throws DesignServerException;

    JDBCConnectionResource getJDBCConnectionResource(String resourceName)
            throws DesignServerException;

    JDBCLibraryResource getJDBCLibraryResource(String resourceName)
            throws DesignServerException;

    WSConnectionResource getWSConnectionResource(String resourceName)
            throws DesignServerException;

    boolean putHTTPConnectionResource(HTTPConnectionResource resource)
            throws DesignServerException;

    boolean putJDBCConnectionResource(JDBCConnectionResource resource)
            throws DesignServerException;

    boolean putJDBCLibraryResource(JDBCLibraryResource resource)
            throws DesignServerException;

    boolean putWSConnectionResource(WSConnectionResource resource)
            throws DesignServerException;

    /**
     * There is a single removal for all four resource kinds, and it takes only a name, unlike the
     * typed put and get methods.
     */
    boolean removeSystemResource(String resourceName)
            throws DesignServerException;

    /**
     * The flows are passed together in one call, and the result is a list of validation results
     * rather than a single flag.
     */
    List<ValidationResultType> validate(List<FlowDefinition> flows)
            throws DesignServerException;

    /**
     * These three checks take the text to parse plus the variable definitions it may refer to.
     * Each returns a list of parser errors for that text.
     */
    List<ParserErrorType> validateTransitionExpression(String expression,
            List<VariableDefinitionType> variables)
            throws DesignServerException;

    List<ParserErrorType> validateAssignmentStatement(String target,
            List<VariableDefinitionType> variables, String expression)
            throws DesignServerException;

    List<ParserErrorType> validateCodeNodeStatement(String code,
            List<VariableDefinitionType> variables)
            throws DesignServerException;

    /**
     * Test inputs are sent with the flows they run against, in one call, and a list of outputs
     * comes back.
     */
    List<TestOutput> test(List<FlowDefinition> flows, List<TestInput> inputs)
            throws DesignServerException;

    SASOperationResultType publishActivity(ActivityDefinition activity)
            throws DesignServerException;

    SASOperationResultType dropActivity(String name)
            throws DesignServerException;

    ActivityDefinition generateActivityFromDS2(String packageName)
            throws DesignServerException;

    ActivityDefinition generateActivityFromDataStep(
            DataStepPackage dataStepPackage) throws DesignServerException;

    DS2GenerationResultType generateDS2PackagesFromFlows(List<String> flowNames)
            throws DesignServerException;

    /**
     * Unlike the other methods, this method and checkForDecisionLogicObject declare the web
     * service fault type FaultMessagesHolder rather than DesignServerException.
     */
    SASOperationResultType publishDecisionLogicObject(String dsname,
            String activityName, String activityMethod,
            List<String> variableNameBindings,
            List<DecisionLogicTargets> runtimeBindings, boolean isOverwrite)
            throws FaultMessagesHolder;

    boolean checkForDecisionLogicObject(String dsname, String activityName)
            throws FaultMessagesHolder;

    /**
     * Returns a numeric id, which is the key that getSimulationStatus takes to poll this
     * simulation.
     */
    long submitSimulation(List<FlowDefinition> flows,
            List<GlobalValue> globalValues, SimulationDescriptionType options)
            throws DesignServerException;

    SimulationStatusType getSimulationStatus(long simulationId)
            throws DesignServerException;

    /**
     * Declares no checked exception. The delegating proxies return from it without contacting the
     * service.
     */
    void release();
}
