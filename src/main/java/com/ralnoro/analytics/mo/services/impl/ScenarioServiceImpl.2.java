package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MAException;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilter;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.Constraint;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.PromotedSolutionEmailNotificationResult;
import com.ralnoro.analytics.mo.model.scenario.PromotedSolutionResult;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElement;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementType;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementsThatUseMeasureRequest;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementsThatUseMeasureResponse;
import com.ralnoro.analytics.mo.model.scenario.SuppressionRule;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessExecutionStatus;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValueDO;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.ILockingHelper;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.svcs.alerts.client.AlertCondition;
import com.ralnoro.svcs.alerts.client.AlertsServiceInterface;
import com.ralnoro.svcs.events.alerts.SimpleAlertableEvent;
import com.ralnoro.svcs.events.client.messages.NotificationVariable;
import com.ralnoro.svcs.events.client.senders.EventSenderInterface;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ScenarioServiceImpl implements IScenarioService, SessionAware {

    private static final Logger log = Logger.getLogger(thisClass);

    private EventSenderInterface eventSender;
    private Configuration configuration;
    private IMetadataServer metadataServer;
    private ScenarioStoredProcess scenarioStoredProcess;
    private WorkspaceConnectionFactory workspaceConnectionFactory;
    private PromoteSolutionUtil promoteSolutionUtil;
    private AlertsServiceInterface alertService;
    private ILockingService lockingService;
    private ILockingHelper lockingHelper;
    private AuthorizationHelper authorizationHelper;
    private IContextService contextService = null;

    /**
     * Get pre-populated list of constraints for the specified input data id.
     */
    public List<Constraint> getPrepopulatedConstraints(final int inputDataId) throws MOException {

        List<Constraint> constraints = null;
        WorkspaceConnection workspaceConnection = null;

        try {

            // The connection is taken from the pool and returned in finally, even when the query
            // throws.
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            Connection sqlConnection = workspaceConnection.getSQLConnection();
            constraints = WebAppContext.getDbQueryManager().getPrepopulatedConstraints(sqlConnection, inputDataId);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return constraints;
    }

    /**
     * Get a list of constraint IDs for constraints that make a specific optimization problem infeasible.
     */
    public int[] getInfeasibleConstraintIds(final int scenarioId) throws MOException {

        int[] constraintIds = null;
        WorkspaceConnection workspaceConnection = null;

        try {
            // The connection goes back to the pool in finally, whether or not the lookup succeeds.
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            Connection sqlConnection = workspaceConnection.getSQLConnection();
            constraintIds = WebAppContext.getDbQueryManager().getInfeasibleConstraintIds(sqlConnection, scenarioId);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return constraintIds;
    }

    /**
     * Get pre-populated list of contact policy for the specified input data id.
     */
    public List<ContactPolicy> getPrepopulatedContactPolicies(final int inputDataId) throws MOException {
        List<ContactPolicy> contactPolicies = null;
        WorkspaceConnection workspaceConnection = null;

        try {
            // The pooled connection is always closed in finally after the query.
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();
            contactPolicies =
                WebAppContext.getDbQueryManager().getPrepopulatedContactPolicies(sqlConnection, inputDataId);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return contactPolicies;
    }

    /**
     * Get pre-populated list of blocking contact policy for the specified input data id.
     */
    public List<BlockingContactPolicy> getPrepopulatedBlockingContactPolicies(final int inputDataId)
            throws MOException {

        List<BlockingContactPolicy> blockingContactPolicies = null;
        WorkspaceConnection workspaceConnection = null;

        try {
            // The pooled connection is always closed in finally after the query.
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection =
                workspaceConnection.getSQLConnection();
            blockingContactPolicies =
                WebAppContext.getDbQueryManager().
                getPrepopulatedBlockingContactPolicies(
                                                       sqlConnection,
                                                       inputDataId);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return blockingContactPolicies;
    }

    /**
     * Collects the scenario elements that reference the measure of the request.
     */
    public ScenarioElementsThatUseMeasureResponse getScenarioElementsThatUseMeasure(
            ScenarioElementsThatUseMeasureRequest request) throws MOException {

        // Initialize result object
        StoredProcessReturnValueDO returnValueDO = null;
        ScenarioElementsThatUseMeasureResponse response = new ScenarioElementsThatUseMeasureResponse();

        /*
         * Assert Read permissions to the specified scenario
         */
        boolean isScenarioReadAllowed = authorizationHelper.isUserAuthorizedForScenario(
            AuthorizationHelper.AuthLevel.READ,
            request.getScenario().getId(),
            "get scenario elements using measure denied because user does not have Read permission");

        if (!isScenarioReadAllowed) {
            throw new MOException(
                Messages.getInstance().getValue("Permissions.scenario.deny.scenario.elements.measure.content.txt"));
        }

        // Unwrap all the interesting pieces of this transaction
        Scenario scenario = request.getScenario();
        Measure measure = request.getMeasure();

        // Create the collection of ScenarioELements
        List<ScenarioElement> itemsThatUseMeasure = new ArrayList<ScenarioElement>();

        // Set the measure in the returned object
        response.setMeasure(measure);
        // The response starts out as successful. It is switched to false only if the stored
        // process check below fails.
        response.setSuccessful(true);

        // Compare the measure to each of the possible homes for measure
        // reference
        if (scenario.getOptimizationParameters().getObjectiveAttribute().equals(measure.getName())) {
            ScenarioElement scenarioElement = new ScenarioElement();
            // Note that there's not a scenario name attached to an objective
            // attribute- empty string is there to avoid problems down stream.
            scenarioElement.setScenarioElementName("");
            scenarioElement.setScenarioElementType(ScenarioElementType.OBJECTIVE);
            itemsThatUseMeasure.add(scenarioElement);
        }
        if (scenario.getOptimizationParameters().getSecondaryObjectiveAttribute().equals(measure.getName())) {
            ScenarioElement scenarioElement = new ScenarioElement();
            // Note that there's not a scenario name attached to an objective
            // attribute- empty string is there to avoid problems down stream.
            scenarioElement.setScenarioElementName("");
            scenarioElement.setScenarioElementType(ScenarioElementType.SECONDARY_OBJECTIVE);
            itemsThatUseMeasure.add(scenarioElement);
        }
        // A measure used in either the numerator or the denominator adds a single ROI_FORMULA
        // element. It does not add one for each.
        if (scenario.getOptimizationParameters().getRoiDenominatorAttributeName().equals(measure.getName()) || scenario
            .getOptimizationParameters().getRoiNumeratorAttributeName().equals(measure.getName())) {
            ScenarioElement scenarioElement = new ScenarioElement();
            // Note that there's not a scenario name attached to a calculation
            // referencing attribute- empty string is there to avoid problems
            // down stream.
            scenarioElement.setScenarioElementName("");
            scenarioElement.setScenarioElementType(ScenarioElementType.ROI_FORMULA);
            itemsThatUseMeasure.add(scenarioElement);
        }
        // Each rule that uses the measure adds one element named after the rule. An empty list
        // adds nothing.
        List<SuppressionRule> suppressionRules = scenario.getSuppressionRulesModel().getEntries();
        for (int i = 0; i < suppressionRules.size(); i++) {
            SuppressionRule rule = suppressionRules.get(i);
            if (rule.isMeasureUsed(measure)) {
                ScenarioElement scenarioElement = new ScenarioElement();
                scenarioElement.setScenarioElementName(rule.getName());
                scenarioElement.setScenarioElementType(ScenarioElementType.SUPPRESSION_RULE);
                itemsThatUseMeasure.add(scenarioElement);
            }
        }

        List<Constraint> constraints = scenario.getConstraintsModel().getEntries();
        for (int i = 0; i < constraints.size(); i++) {
            Constraint constraint = constraints.get(i);
            if (constraint.isMeasureUsed(measure)) {
                ScenarioElement scenarioElement = new ScenarioElement();
                scenarioElement.setScenarioElementName(constraint.getName());
                scenarioElement.setScenarioElementType(ScenarioElementType.CONSTRAINT);
                itemsThatUseMeasure.add(scenarioElement);
            }
        }

        List<ContactPolicy> contactPolicies = scenario.getContactPoliciesModel().getEntries();
        for (int i = 0; i < contactPolicies.size(); i++) {
            ContactPolicy contactPolicy = contactPolicies.get(i);
            if (contactPolicy.isMeasureUsed(measure)) {
                ScenarioElement scenarioElement = new ScenarioElement();
                scenarioElement.setScenarioElementName(contactPolicy.getName());
                scenarioElement.setScenarioElementType(ScenarioElementType.CONTACT_POLICY);
                itemsThatUseMeasure.add(scenarioElement);
            }
        }

        List<BlockingContactPolicy> blockingContactPolicies =
            scenario.getBlockingContactPoliciesModel().getEntries();
        for (int i = 0; i < blockingContactPolicies.size(); i++) {
            BlockingContactPolicy blockingContactPolicy = blockingContactPolicies.get(i);
            if (blockingContactPolicy.isMeasureUsed(measure)) {
                ScenarioElement scenarioElement = new ScenarioElement();
                scenarioElement.setScenarioElementName(blockingContactPolicy.getName());
                scenarioElement.setScenarioElementType(ScenarioElementType.CONTACT_POLICY_BLOCKING);
                itemsThatUseMeasure.add(scenarioElement);
            }
        }

        // Communication filters are reported as OFFER_MEASURE and customer filters as
        // CUSTOMER_MEASURE. Both are matched through isMeasureUsedInRules.
        List<MeasureFilter> communicationMeasureFilters = scenario.getMeasureFilters().getCommunicationFilters();
        for (int i = 0; i < communicationMeasureFilters.size(); i++) {
            MeasureFilter measureFilter = communicationMeasureFilters.get(i);
            if (measureFilter.isMeasureUsedInRules(measure)) {
                ScenarioElement scenarioElement = new ScenarioElement();
                scenarioElement.setScenarioElementName(measureFilter.getName());
                scenarioElement.setScenarioElementType(ScenarioElementType.OFFER_MEASURE);
                itemsThatUseMeasure.add(scenarioElement);
            }
        }

        List<MeasureFilter> customerMeasureFilters = scenario.getMeasureFilters().getCustomerFilters();
        for (int i = 0; i < customerMeasureFilters.size(); i++) {
            MeasureFilter measureFilter = customerMeasureFilters.get(i);
            if (measureFilter.isMeasureUsedInRules(measure)) {
                ScenarioElement scenarioElement = new ScenarioElement();
                scenarioElement.setScenarioElementName(measureFilter.getName());
                scenarioElement.setScenarioElementType(ScenarioElementType.CUSTOMER_MEASURE);
                itemsThatUseMeasure.add(scenarioElement);
            }
        }
        // By the time we get here, we should have a full collection of
        // references to the measure in the "scenario elements". Go have the
        // stored process tell us if it has anything to contribute
        returnValueDO = validateDeleteMeasure(request.getScenario(), request.getMeasure().getName());
        // A null result or any status other than SUCCESS marks the whole response unsuccessful.
        // This includes a status left unset when the stored process reported neither success nor
        // error. In that case no scenario elements are attached, not even the ones already found.
        if ((returnValueDO == null) || (returnValueDO.getExecutionStatus() != StoredProcessExecutionStatus.SUCCESS)) {
            // we have a problem- no response from the stored process...
            // switch up the response object
            response.setSuccessful(false);
        } else {
            // a single name comes back as a String, several names as a List
            List<String> measureNames = new ArrayList<String>();
            // The stored process returns one name as a String and several names as a List. Both
            // forms are normalised into measureNames so the loop below can treat them the same
            // way.
            Object resultMeasures = returnValueDO.getNameValuesMap().get("calc_attributes_use_deleted");
            if (resultMeasures != null) {
                if (resultMeasures instanceof String) {
                    measureNames.add(resultMeasures.toString());
                } else {
                    // The list from the name-value map is used directly, without copying or
                    // checking its element type.
                    measureNames = (List<String>) resultMeasures;
                }
                // We have names, loop building and adding to our result
                // elements
                for (int i = 0; i < measureNames.size(); i++) {
                    ScenarioElement scenarioElement = new ScenarioElement();
                    scenarioElement.setScenarioElementName(measureNames.get(i));
                    scenarioElement.setScenarioElementType(ScenarioElementType.MEASURE);
                    itemsThatUseMeasure.add(scenarioElement);
                }
            }
            // glom our results onto the real response
            response.setScenarioElements(itemsThatUseMeasure);
        }
        return response;
    }

    /**
     * Validate that the attribute can be deleted. get empty returnValue or list of scenario that have a content
     * reference attribute
     */
    public StoredProcessReturnValueDO validateDeleteMeasure(final Scenario scenario,
                                                            final String measureName) throws MOException {
        StoredProcessReturnValueDO returnValueDO = null;
        // Check we can get a connection.
        WorkspaceConnection workspaceConnection = null;
        try {
            // The pooled connection is released in finally, even if the stored process call
            // throws.
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            StoredProcessReturnValue returnValue =
                scenarioStoredProcess.validateDeleteMeasure(workspaceConnection, scenario, measureName);
            // A new object is created whenever the stored process call returns, so a null result
            // reaches the caller only through an exception.
            returnValueDO = new StoredProcessReturnValueDO();

            // If the return value is neither success nor error, the execution status stays unset.
            // Callers must not assume it is always SUCCESS or ERROR.
            if (returnValue.isSuccess()) {
                returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.SUCCESS);
                returnValueDO.setNameValuesMap(returnValue.getNameValues());
            } else if (returnValue.isError()) {
                returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.ERROR);
                returnValueDO.setStoredProcessName(returnValue.getStoredProcessName());
            }
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return returnValueDO;
    }

    /**
     * Promote the scenario
     * 
     * @param scenarioId -
     *            the scenario id
     * @param solutionDataSetName
     * @param solutionDataSetDescription
     * @param moLockKey
     *            -the key of the editor requesting the operation. It may be null (in case of requests from RMB)
     * @param rmbAction
     *            -true if the request arrives from RMB and false when it comes from an editor.
     */
    public PromotedSolutionResult promoteScenario(final int scenarioId,
                                                  final String solutionDataSetName,
                                                  final String solutionDataSetDescription,
                                                  final String moLockKey,
                                                  final boolean rmbAction) throws MOException, MAException {

        // Check we can get a connection.
        WorkspaceConnection workspaceConnection = null;
        // The request stays null until it is built after the permission and scenario lookups. The
        // finally block relies on this to decide whether to unlock.
        LockingRequest request = null;
        User user = null;
        // default to empty string because we're most likely called from RMB
        String sessionId = "";
        // This stays -1 only if the lookup below is never reached. In that case the method is
        // already failing.
        int inputDataId = -1;

        // Capabilities are checked before the try block. A denial here therefore happens before
        // any connection or lock is taken, and nothing needs releasing.
        authorizationHelper.assertPromoteSolutionCapabilities();

        PromotedSolutionResult promotedSolutionResult;
        // Order matters here. Scenario WRITE permission is checked first, then READ on the input
        // data, then the lock, then the input data status, and only after all of these is the
        // solution promoted.
        try {
            // Check EDIT permission for the scenario
            boolean isScenarioEditAllowed = authorizationHelper.isUserAuthorizedForScenario(
                    AuthorizationHelper.AuthLevel.WRITE, scenarioId,
                    "promote solution denied because user does not have Edit permission");
            if (!isScenarioEditAllowed) {
                throw new MOException(
                        Messages.getInstance().getValue("Permissions.scenario.deny.promote.txt"));
            }

            // user and session are needed by ILockingService methods
            user = this.contextService.getUser();
            sessionId = this.contextService.getSessionId();

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();
            // Get inputDataId from the DB using the scenarioId
            inputDataId =
                    WebAppContext.getDbQueryManager().getInputDataIdUsingScenarioId(sqlConnection,
                        scenarioId);

            // Check READ permission to the input data
            boolean isInputDataReadAllowed = authorizationHelper.isUserAuthorizedForInputData(
                    AuthorizationHelper.AuthLevel.READ, inputDataId,
                    "promote solution denied because user does not have permission to the input data");

            if (!isInputDataReadAllowed) {
                throw new MOException(
                        Messages.getInstance().getValue("Permissions.scenario.deny.promote.due.to.input.txt"));
            }

            // Check if the scenario is locked
            Scenario scenario =
                    WebAppContext.getDbQueryManager().getScenario(sqlConnection, scenarioId);
            String scenarioName = scenario.getName();
            // initialize the locking request with the corresponding values and add the scenario id
            request =
                    new LockingRequest(LockingRequest.RequestType.LOCK,
                            LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
                            LockingRequest.RequestReason.LOCK_FOR_EDIT, sessionId, user, moLockKey, rmbAction);
            request.addRequestItem(user.getUserId(), MOLockImpl.ObjectType.SCENARIO, scenarioId);
            // Check if the user can promote the scenario
            LockingResult result = lockingService.lock(request);
            // A non-empty message means the lock could not be used for promotion: the scenario is
            // locked for deletion, locked by another user, or locked by this user under another
            // key. The message keys pick the wording for each case.
            String exceptionMessage =
                    lockingHelper.interpretLockResult(request, result, scenarioId,
                            LockStatus.LOCKED_FOR_EDIT, moLockKey, rmbAction,
                            "promote solution", "Locking.scenario.locked.for.deletion.txt",
                            "Locking.scenario.cannot.be.promoted.because.locked.fmt.txt",
                            "Locking.scenario.cannot.be.promoted.because.lockedByYou.fmt.txt",
                            "Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt");

            // a non-empty message means the scenario cannot be promoted
            if (!StringUtil.isEmpty(exceptionMessage)) {
                throw new MOException(exceptionMessage);
            }

            /*
             * If the input data upload failed, the scenario is not promoted.
             */
            InputDataStatus inputDataStatus =
                    WebAppContext.getDbQueryManager().getInputDataStatus(sqlConnection, inputDataId);
            // A failed input data upload stops promotion after the lock has been taken. The
            // finally block still releases that lock.
            if (inputDataStatus.isDataUploadFailed()) {
                log.debug(this.contextService.getCurrentUserName() + " scenario " + scenarioName
                        + " cannot be promoted because the input data has a status of refresh failed, the scenario status will be set to failed");
                String errorMessage =
                        Messages.getInstance()
                                .getValue("PROMOTE_ACTION_REFRESH_FAILED_MESSAGE_fmt_txt",
                                    new String[] { inputDataStatus.toString() });

                throw new MOException(errorMessage);
            }

            // The alert is registered before the promotion runs. So the subscription exists even
            // when promoteScenario later reports failure or throws.
            String alertSubscriber = UserUtil.getAlertId(this.contextService.getUser());

            // create alert condition list for scenario
            AlertCondition scenarioCondition =
                    new AlertCondition("Scenario", 4,
                            Integer.toString(scenarioId));
            AlertCondition promotedCondition =
                    new AlertCondition("Status", 4, "Promoted");

            // create the List of AlertConditions
            List<AlertCondition> promotedConditions = new ArrayList<AlertCondition>();
            promotedConditions.add(promotedCondition);
            promotedConditions.add(scenarioCondition);

            String status = Messages.getInstance().getValue("SCENARIO_STATUS_PROMOTED_LABEL_txt");

            String alertName =
                    Messages.getInstance().getValue("SCENARIO_ALERT_NOTIFICATION_NAME_fmt_txt",
                        new String[] { status, scenarioName });
            // register the alerts for the scenario
            AlertNotificationUtil.registerAlert(alertService, "SAS.PromoteEvent", alertSubscriber,
                    alertName, promotedConditions);

            // call promote solution after acquiring the lock and confirming the scenario
            // isn't locked and we can get the input data status
            promotedSolutionResult =
                    this.promoteSolutionUtil.promoteScenario(scenarioId, solutionDataSetName,
                            solutionDataSetDescription);

            /* If the scenario promotion is successful, update the access control associated with the promoted change */
            if (promotedSolutionResult.isPromoteSuccessful()) {
                this.metadataServer.updateScenarioAssociatedPromoteArtifactPermissions(
                    scenario,
                    this.configuration.getPromotedSolutionLibraryName(),
                    this.configuration.getPromotedSolutionFolderName(),
                    promotedSolutionResult.getPromotedSolutionDataSetName());
            }

            // Send off a PromoteEvent to AlertService

            // Create SimpleAlertableEvent
            SimpleAlertableEvent alertEvent =
                    new SimpleAlertableEvent("SAS.PromoteEvent");
            alertEvent.setNotificationType(64);

            // set up alertable conditions
            // key=Scenario, value={scenario id}
            // key=Status, value=Promoted
            Map<String, Object> alertableConditions = new HashMap<String, Object>();
            // This must use the same Integer.toString form as scenarioCondition, or the registered
            // alert will not match this event.
            alertableConditions.put("Scenario", Integer.toString(scenarioId));
            alertableConditions.put("Status", "Promoted");
            alertEvent.setAlertableConditions(alertableConditions);

            // Additional information
            String desc =
                    Messages.getInstance().getValue("SCENARIO_ALERT_NOTIFICATION_DESCRIPTION_fmt_txt", status);
            NotificationVariable nvar = new NotificationVariable("DESC", desc);
            alertEvent.addNotificationVariable(nvar);
            // Send off the event to the server
            log.debug(this.contextService.getCurrentUserName()
                    + " about to send SAS.PromoteEvent event for scenario id = " + scenarioId);
            this.eventSender.send(alertEvent);
            log.debug(this.contextService.getCurrentUserName()
                    + " sent SAS.PromoteEvent event for scenario id = " + scenarioId);

        } catch (RemoteException e) {
            throw new MOException(e.getMessage());
        } finally {
            if (request != null) {
                // This runs whenever the locking request was built, even if the lock was refused
                // or a later step threw. A failure before the request exists, such as the
                // permission checks or the scenario lookup, leaves request null, so no unlock is
                // attempted.
                lockingService.unlock(request);
            }
            // The connection is closed after the unlock in every case. It is still null here if
            // the pooled connection could not be obtained.
            workspaceConnectionFactory.close(workspaceConnection);
        }

        return promotedSolutionResult;
    }

    /**
     * Sends email notification when a scenario has been promoted.
     */
    public PromotedSolutionEmailNotificationResult sendPromotedSolutionEmailNotification(final int scenarioId,
                                                                                         final PromotedSolutionResult promotedSolutionResult) throws MOException,
                                                                                                                                            MAException {

        // This delegates to the promote utility. It does no permission or lock checks of its own.
        return promoteSolutionUtil.sendPromoteEventEmailNotification(scenarioId, promotedSolutionResult);
    }

}
