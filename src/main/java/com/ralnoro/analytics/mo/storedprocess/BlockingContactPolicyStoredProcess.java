/*
 * Persists a scenario's blocking contact policies, with their customer and communication filter
 * rules and rule values, by running named stored processes through the injected IStoredProcess.
 * createScenario and saveScenario both walk the policy model's entries. For each new or dirty
 * policy they run the edit-policy process, then write filter rules and per-rule values, storing
 * returned ids back into the model objects so later calls can reference them. createScenario then
 * deletes only the prepopulated deleted entries, keyed by scenario and prepopulated id, while
 * saveScenario deletes every deleted entry by policy id. An error return from any process raises
 * MOException at once, and calls already made are not undone in this class; parameters go either
 * as name/value pairs or as one quoted string of key='value' pairs.
 */
package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.db.IBlockingContactPolicyDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.Prepopulated;
import com.ralnoro.analytics.mo.model.measure.IMeasure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRule;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRuleValues;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterType;
import com.ralnoro.analytics.mo.model.measure.MeasureTypeMapper;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.util.DateTimeUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Apart from its injected collaborators and process names, the class keeps no state between calls;
 * each public call reads and mutates the Scenario it is given, assigning ids to policies and
 * rules.
 */
public class BlockingContactPolicyStoredProcess {

    /**
     * Used only by dump, and only when debug logging is enabled.
     */
    private static final Logger log = Logger
            .getLogger(BlockingContactPolicyStoredProcess.class.getName());

    /**
     * Runs every process this class uses, so it must be set before createScenario or saveScenario
     * is called.
     */
    private IStoredProcess storedProcess;
    /**
     * Consulted only on the save-as path, to load the prepopulated policies for the scenario's
     * input data.
     */
    private IBlockingContactPolicyDB blockingContactPolicyDB;
    /**
     * The process names default to empty strings and are passed unchanged as the process name, so
     * each must be set before the path that uses it runs; this one serves both new and modified
     * policies.
     */
    private String editBlockingContactPolicyStoredProcessName = "";
    /**
     * Shared by both delete paths, which send different parameters: one sends contact_policy_id,
     * the other scenario_id plus prepopulated_contact_policy_id.
     */
    private String deleteBlockingContactPolicyStoredProcessName = "";
    private String createPrepopulatedBlockingContactPolicyStoredProcessName = "";

    /**
     * The rule-process names run once per filter rule row; the value-process names run once per
     * value row of each rule.
     */
    private String editCustomerMeasureFilterRulesStoredProcessName = "";
    private String editCommunicationMeasureFilterRulesStoredProcessName = "";
    private String editCustomerMeasureFilterValuesStoredProcessName = "";
    private String editCommunicationMeasureFilterValuesStoredProcessName = "";
    /**
     * Turns a rule's measure into the numeric attribute type code sent with each rule row,
     * separately for customer and communication filters.
     */
    private MeasureTypeMapper measureTypeMapper;

    public IStoredProcess getStoredProcess() {
        return storedProcess;
    }

    public void setStoredProcess(IStoredProcess storedProcess) {
        this.storedProcess = storedProcess;
    }

    public IBlockingContactPolicyDB getBlockingContactPolicyDB() {
        return blockingContactPolicyDB;
    }

    public void setBlockingContactPolicyDB(IBlockingContactPolicyDB blockingContactPolicyDB) {
        this.blockingContactPolicyDB = blockingContactPolicyDB;
    }

    public String getDeleteBlockingContactPolicyStoredProcessName() {
        return deleteBlockingContactPolicyStoredProcessName;
    }

    public void setDeleteBlockingContactPolicyStoredProcessName(String deleteCustomerMeasureFilterRulesStoredProcessName) {
        this.deleteBlockingContactPolicyStoredProcessName = deleteCustomerMeasureFilterRulesStoredProcessName;
    }

    public String getCreatePrepopulatedBlockingContactPolicyStoredProcessName() {
        return createPrepopulatedBlockingContactPolicyStoredProcessName;
    }

    public void setCreatePrepopulatedBlockingContactPolicyStoredProcessName(
            String createPrepopulatedBlockingContactPolicyStoredProcessName) {
        this.createPrepopulatedBlockingContactPolicyStoredProcessName = createPrepopulatedBlockingContactPolicyStoredProcessName;
    }

    public String getEditCommunicationMeasureFilterRulesStoredProcessName() {
        return editCommunicationMeasureFilterRulesStoredProcessName;
    }

    public void setEditCommunicationMeasureFilterRulesStoredProcessName(
            String editCommunicationMeasureFilterRulesStoredProcessName) {
        this.editCommunicationMeasureFilterRulesStoredProcessName = editCommunicationMeasureFilterRulesStoredProcessName;
    }

    public String getEditCustomerMeasureFilterRulesStoredProcessName() {
        return editCustomerMeasureFilterRulesStoredProcessName;
    }

    public void setEditCustomerMeasureFilterRulesStoredProcessName(String editCustomerMeasureFilterRulesStoredProcessName) {
        this.editCustomerMeasureFilterRulesStoredProcessName = editCustomerMeasureFilterRulesStoredProcessName;
    }

    public String getEditCommunicationMeasureFilterValuesStoredProcessName() {
        return editCommunicationMeasureFilterValuesStoredProcessName;
    }

    public void setEditCommunicationMeasureFilterValuesStoredProcessName(
            String editCommunicationMeasureFilterValuesStoredProcessName) {
        this.editCommunicationMeasureFilterValuesStoredProcessName = editCommunicationMeasureFilterValuesStoredProcessName;
    }

    public String getEditCustomerMeasureFilterValuesStoredProcessName() {
        return editCustomerMeasureFilterValuesStoredProcessName;
    }

    public void setEditCustomerMeasureFilterValuesStoredProcessName(String editCustomerMeasureFilterValuesStoredProcessName) {
        this.editCustomerMeasureFilterValuesStoredProcessName = editCustomerMeasureFilterValuesStoredProcessName;
    }

    public String getEditBlockingContactPolicyStoredProcessName() {
        return editBlockingContactPolicyStoredProcessName;
    }

    public void setEditBlockingContactPolicyStoredProcessName(String editCustomerMeasureFiltersStoredProcessName) {
        this.editBlockingContactPolicyStoredProcessName = editCustomerMeasureFiltersStoredProcessName;
    }

    public MeasureTypeMapper getMeasureTypeMapper() {
        return measureTypeMapper;
    }

    public void setMeasureTypeMapper(MeasureTypeMapper measureFilterRuleToMeasureTypeMapper) {
        this.measureTypeMapper = measureFilterRuleToMeasureTypeMapper;
    }

    /**
     * Create the blocking contact policies and filters
     * 
     * @param workspaceConnection
     * @param scenario
     * @param saveAs
     * @throws MOException
     */
    public void createScenario(WorkspaceConnection workspaceConnection,
            Scenario scenario,
            boolean saveAs) throws MOException {

        // Both steps run before any policy is saved, so the reset ids and the extra deleted
        // entries are already in place when saveBlockingContactPolicies and
        // deletePrepopulatedBlockingContactPolicies read the model.
        if (saveAs) {
            // Prepopulated policies missing from the scenario are recorded as deleted entries
            scenario.getBlockingContactPoliciesModel().resetIds();
            // The lookup also checks the existing deleted entries, so a prepopulated policy
            // already marked deleted is not added a second time.
            scenario.getBlockingContactPoliciesModel().getDeletedEntries()
                    .addAll(getMissingPrepopulatedBlockingContactPolicies(workspaceConnection,
                            scenario));
        }

        // Sent as create='1' and makes getPrepopulatedId return the prepopulated id instead of the
        // policy id.
        boolean createScenario = true;

        saveBlockingContactPolicies(
                workspaceConnection,
                scenario,
                createScenario);

        // Runs after every save succeeds; only prepopulated entries in the deleted list reach a
        // process here, so non-prepopulated deleted entries are not sent to the delete process on
        // this path.
        deletePrepopulatedBlockingContactPolicies(workspaceConnection, scenario);
    }

    /**
     * Saves every new or dirty policy with create='0', then deletes all deleted entries by their
     * policy id; an exception during saving skips the deletions.
     */
    public void saveScenario(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException {

        boolean createScenario = false;

        saveBlockingContactPolicies(
                workspaceConnection,
                scenario,
                createScenario);

        deleteBlockingContactPolicies(workspaceConnection, scenario);
    }

    /**
     * Save the blocking contact policies and filters
     * 
     * @param workspaceConnection
     * @param scenario
     * @param createScenario
     * @throws MOException
     */
    private void saveBlockingContactPolicies(WorkspaceConnection workspaceConnection,
            Scenario scenario,
            boolean createScenario) throws MOException {

        // Computed once so every policy row written in this call carries the same
        // datetime_modified; the rule and value writers compute their own timestamps later, so
        // those can differ slightly.
        Date now = new Date();
        long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));

        List<BlockingContactPolicy> blockingContactPolicies = scenario
                .getBlockingContactPoliciesModel()
                .getEntries();

        // Entries are handled in list order; a failure on one policy leaves the following ones
        // unsaved.
        for (int i = 0; i < blockingContactPolicies.size(); i++) {
            BlockingContactPolicy blockingContactPolicy = blockingContactPolicies.get(i);
            // Receives every entry; the called method itself skips those that are neither new nor
            // dirty.
            saveNonPrepopulatedBlockingContactPolicies(workspaceConnection, scenario,
                    blockingContactPolicy, dateTimeModified,
                    createScenario);

        }
    }

    /**
     * Returns the value for prepopulated_contact_policy_id. For a prepopulated policy with
     * prepopulated id 7 and policy id 42, create=true gives "7" and create=false gives "42"; a
     * policy that is not prepopulated gives "" either way.
     */
    private String getPrepopulatedId(boolean create, BlockingContactPolicy blockingContactPolicy) {
        if (blockingContactPolicy.isPrepopulated()) {
            return create ? blockingContactPolicy.getPrepopulated().getPrepopulatedId().toString()
                    : Integer.toString(blockingContactPolicy.getId());
        }
        return "";
    }

    /**
     * Logs each pair as "name == value" on its own line under the label; the text is built only
     * when debug is enabled, so nothing is built otherwise.
     */
    private void dump(String[][] parms, String label) {

        if (log.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();

            // Reads elements 0 and 1 of each entry, so every entry must hold at least two strings;
            // all arrays built in this class are pairs.
            for (String[] entry : parms) {
                sb.append(entry[0]).append(" == ").append(entry[1]).append("\n");
            }

            log.debug(label + "\n" + sb);
        }
    }

    /**
     * Save a new or modified blocking contact policy and its filters
     * 
     * @param workspaceConnection
     * @param scenario
     * @param blockingContactPolicy
     * @param dateTimeModified
     * @param createScenario
     * @throws MOException
     */
    private void saveNonPrepopulatedBlockingContactPolicies(WorkspaceConnection workspaceConnection,
            Scenario scenario,
            BlockingContactPolicy blockingContactPolicy,
            long dateTimeModified, boolean createScenario) throws MOException {

        // Policies that are neither new nor dirty make no process call at all, and their filter
        // rules are not rewritten either.
        if (blockingContactPolicy.isNew() || blockingContactPolicy.isDirty()) {
            String create = createScenario ? "1" : "0";
            // A new policy sends an empty id, and the id the process returns is stored on the
            // policy below.
            String id = blockingContactPolicy.isNew() ? "" : String.valueOf(blockingContactPolicy
                    .getId());
            String prepopulatedBlockingContactPolicyId = getPrepopulatedId(createScenario,
                    blockingContactPolicy);
            // A customer target is sent as 0 and any other target type as 1.
            int targetLevel = blockingContactPolicy.getTargetType().isCustomer() ? 0 : 1;
            String active = blockingContactPolicy.isSelected() ? "1" : "0";
            String timeBasedPolicy = blockingContactPolicy.isTimeBasedPolicy() ? "1" : "0";
            // A missing period, or one whose id is -1, is sent as a single space; a start period
            // with id 5 is sent as "5". The blocking period count instead becomes an empty string
            // when null.
            String startPeriodId = blockingContactPolicy.getStartPeriod() != null
                    && blockingContactPolicy.getStartPeriod().getId() != -1
                            ? String.valueOf(blockingContactPolicy.getStartPeriod().getId()) : " ";
            String endPeriodId = blockingContactPolicy.getEndPeriod() != null
                    && blockingContactPolicy.getEndPeriod().getId() != -1
                            ? String.valueOf(blockingContactPolicy.getEndPeriod().getId()) : " ";
            String blockingPeriodCount = blockingContactPolicy.getNumberBlockingPeriods() != null
                    ? String.valueOf(blockingContactPolicy.getNumberBlockingPeriods()) : "";
            String activeCustomerFilter = blockingContactPolicy.isApplyCustomerFilter() ? "1" : "0";
            String activeCommunicationFilter = blockingContactPolicy
                    .isApplyBlockingCommunicationFilter() ? "1" : "0";
            // Same condition that later triggers rewriting the customer rules, so the flag is "1"
            // exactly when those rules are written after this call.
            String deleteCustomerFilter = (blockingContactPolicy.isNew()
                    || blockingContactPolicy.getCustomerFilter().isDirty()) ? "1" : "0";
            // A change to either communication filter flags the whole communication filter and,
            // below, causes both the A and B rule lists to be written.
            String deleteBlockingCommunicationFilter = (blockingContactPolicy.isNew()
                    || blockingContactPolicy.getBlockingCommunicationFilterA().isDirty()
                    || blockingContactPolicy.getBlockingCommunicationFilterB()
                            .isDirty()) ? "1" : "0";
            // getPrepopulated() is dereferenced for every saved policy, so it must be non-null
            // even for policies that are not prepopulated; only YES_EDITED yields "1".
            String editedValue = blockingContactPolicy.getPrepopulated()
                    .equals(Prepopulated.YES_EDITED) ? "1" : "0";

            // Every value is passed as a string, with booleans encoded as "1" or "0" and ids
            // converted with String.valueOf.
            String[][] parametersArray = {
                    {
                            "scenario_id", String.valueOf(scenario.getId())
                    },
                    {
                            "contact_policy_id", id
                    },
                    {
                            "contact_policy_name", blockingContactPolicy.getName()
                    },
                    {
                            "target_level", String.valueOf(targetLevel)
                    },
                    {
                            "active", String.valueOf(active)
                    },
                    {
                            "time_based", timeBasedPolicy
                    },
                    {
                            "start_time_period_id", startPeriodId
                    },
                    {
                            "end_time_period_id", endPeriodId
                    },
                    {
                            "blocking_period_cnt", blockingPeriodCount
                    },
                    {
                            "active_customer_filter", activeCustomerFilter
                    },
                    {
                            "active_offer_filter", activeCommunicationFilter
                    },
                    {
                            "delete_customer_filter", deleteCustomerFilter
                    },
                    {
                            "delete_offer_filter", deleteBlockingCommunicationFilter
                    },
                    {
                            "modified_by_user_id", String.valueOf(scenario.getModifiedBy())
                    },
                    {
                            "datetime_modified", String.valueOf(dateTimeModified)
                    },
                    {
                            "create", create
                    },
                    {
                            "prepopulated_contact_policy_id", prepopulatedBlockingContactPolicyId
                    },
                    {
                            "edited", editedValue
                    }
            };

            // Logged before execution, so the parameters of a failing call still show up in the
            // debug log.
            dump(parametersArray, "saveNonPrepopulatedBlockingContactPolicy");

            // The return value carries both the error flag and, for a new policy, the id it was
            // given.
            StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection,
                    editBlockingContactPolicyStoredProcessName, parametersArray);

            // The message comes from the bundle key filled with the process name; the exception
            // also stops the loop over the remaining policies and skips the filter writes for this
            // one.
            if (returnValue.isError()) {
                String errorMessage = Messages.getInstance().getValue(
                        "GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
                        editBlockingContactPolicyStoredProcessName);
                throw new MOException(errorMessage);
            }

            // Newness is recorded here, before the returned id is assigned, because the rule
            // writes below need that id as scenario_item_id.
            boolean isNewBlockingContactPolicy = false;
            if (blockingContactPolicy.isNew()) {
                isNewBlockingContactPolicy = true;
                // Only new policies take an id from the return value; an existing policy keeps its
                // id.
                int newId = returnValue.getId();
                blockingContactPolicy.setId(newId);
            }

            // The rule rows are written only after the policy id is known, since each rule row
            // references it.
            if (isNewBlockingContactPolicy || blockingContactPolicy.getCustomerFilter().isDirty()) {
                editCustomerMeasureFilterRules(
                        workspaceConnection,
                        scenario,
                        blockingContactPolicy);
            }

            // A new policy, or a change to either communication filter, rewrites both the A and B
            // rule lists.
            if (isNewBlockingContactPolicy
                    || blockingContactPolicy.getBlockingCommunicationFilterA().isDirty()
                    || blockingContactPolicy.getBlockingCommunicationFilterB().isDirty()) {
                editCommunicationMeasureFilterRules(
                        workspaceConnection,
                        scenario,
                        blockingContactPolicy
                        );
            }
        }
    }

    /**
     * Save the customer filter rules
     * 
     * @param workspaceConnection
     * @param scenario
     * @param blockingContactPolicy
     * @throws MOException
     */
    private void editCustomerMeasureFilterRules(WorkspaceConnection workspaceConnection,
            Scenario scenario, BlockingContactPolicy blockingContactPolicy) throws MOException
    {
        // newRuleId holds the id returned for the current rule and is passed on as the row id of
        // its values.
        StoredProcessReturnValue returnValue = null;
        int newRuleId = -1;

        Date now = new Date();
        // Its own timestamp, taken when the customer rules are written, so it can differ from the
        // policy row's timestamp.
        long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));

        // An empty rule list makes no process calls, so a new policy with no customer rules gets
        // no customer rule rows.
        List<MeasureFilterRule> rules = blockingContactPolicy.getCustomerFilter().getRules();

        for (int i = 0; i < rules.size(); i++) {
            MeasureFilterRule rule = rules.get(i);

            IMeasure measure = rule.getMeasure();

            // The CUSTOMER filter type chooses the code mapping used for customer rules; the
            // communication path passes COMMUNICATION.
            int measureType = measureTypeMapper.getMeasureTypeCode(scenario,
                    MeasureFilterType.CUSTOMER,
                    measure);

            String negated = rule.isNegated() ? "1" : "0";
            String includeMissing = rule.isIncludeMissingValues() ? "1" : "0";

            // The whole list is wrapped in double quotes, with space-separated key='value' pairs;
            // scenario_item_type is fixed at 2 for the customer filter, while communication
            // filters A and B use 3 and 4. Scenario 10, policy 42, first row gives
            // "scenario_id='10' scenario_item_type='2' scenario_item_id='42' row_order='0' ..."
            // inside the quotes.
            String parameters = new StringBuilder()
                    .append("\"scenario_id='").append(scenario.getId())
                    .append("' scenario_item_type='").append(2)
                    .append("' scenario_item_id='").append(blockingContactPolicy.getId())
                    .append("' row_order='").append(rule.getRowIndex())
                    .append("' logical_operator='")
                    .append(rule.getBooleanOperator().getCode())
                    .append("' customer_attribute_type='").append(measureType)
                    .append("' customer_attribute_id='").append(measure.getId())
                    .append("' not_operator='").append(negated)
                    .append("' include_missing_values='").append(includeMissing)
                    .append("' modified_by_user_id='").append(scenario.getModifiedBy())
                    .append("' datetime_modified='").append(dateTimeModified).append("'\"")
                    .toString();

            newRuleId = -1;

            // One call per rule; unlike the policy and value writers, this process receives the
            // single parameter string rather than a name/value array.
            returnValue = storedProcess.execute(workspaceConnection,
                    editCustomerMeasureFilterRulesStoredProcessName, parameters);

            // Failing here leaves earlier rules, with their values, already written, while this
            // rule gets no values and later rules are skipped.
            if (returnValue.isError()) {
                String errorMessage = Messages.getInstance().getValue(
                        "GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
                        editCustomerMeasureFilterRulesStoredProcessName);
                throw new MOException(errorMessage);
            }

            // The returned id is stored on the rule and becomes the row id for its values.
            newRuleId = returnValue.getId();
            rule.setId(newRuleId);

            // Values for each rule are written right after its row, before the next rule is sent.
            editCustomerMeasureFilterValues(workspaceConnection, scenario, newRuleId, rule);
        }
    }

    /**
     * Edit the communication filter rules for A and B filters
     * 
     * @param workspaceConnection
     * @param scenario
     * @param blockingContactPolicy
     * @throws MOException
     */
    private void editCommunicationMeasureFilterRules(WorkspaceConnection workspaceConnection,
            Scenario scenario,
            BlockingContactPolicy blockingContactPolicy)
                    throws MOException {
        // Filter A is written first with scenario item type 3, then filter B with type 4; both
        // lists are always written, even when only one of them changed.
        List<MeasureFilterRule> filterRulesA = blockingContactPolicy
                .getBlockingCommunicationFilterA().getRules();
        editCommunicationMeasureFilterRules(workspaceConnection, scenario,
                blockingContactPolicy.getId(), filterRulesA,
                3);

        List<MeasureFilterRule> filterRulesB = blockingContactPolicy
                .getBlockingCommunicationFilterB().getRules();
        // Uses the policy id set by saveNonPrepopulatedBlockingContactPolicies, so for a new
        // policy this must run after that id has been stored.
        editCommunicationMeasureFilterRules(workspaceConnection, scenario,
                blockingContactPolicy.getId(), filterRulesB,
                4);
    }

    /**
     * Save the rules of one communication filter and their values
     * 
     * @param workspaceConnection
     * @param scenario
     * @param blockingContactPolicyId
     * @param filterRulesA
     * @param scenarioItemType
     * @throws MOException
     */
    private void editCommunicationMeasureFilterRules(WorkspaceConnection workspaceConnection,
            Scenario scenario,
            int blockingContactPolicyId,
            List<MeasureFilterRule> filterRulesA,
            int scenarioItemType) throws MOException {

        // Shared by filters A and B; the list parameter holds whichever filter's rules the caller
        // passes, and scenarioItemType tells them apart.
        StoredProcessReturnValue returnValue = null;
        int newRuleId = -1;
        Date now = new Date();
        // Computed once per filter list, so every rule in one list carries the same
        // datetime_modified.
        long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));

        // An empty rule list makes no calls for that filter.
        for (int i = 0; i < filterRulesA.size(); i++) {
            MeasureFilterRule rule = filterRulesA.get(i);

            IMeasure measure = rule.getMeasure();

            // The COMMUNICATION filter type selects the code mapping for communication attributes.
            int measureType = measureTypeMapper.getMeasureTypeCode(scenario,
                    MeasureFilterType.COMMUNICATION,
                    measure);

            String negated = rule.isNegated() ? "1" : "0";
            String includeMissing = rule.isIncludeMissingValues() ? "1" : "0";

            // Same quoted key='value' layout as the customer rules, with comm_attribute_type and
            // comm_attribute_id in place of the customer keys; the caller's item type, 3 or 4,
            // separates filter A from filter B.
            String parameters =
                    new StringBuilder().append("\"scenario_id='")
                            .append(scenario.getId())
                            .append("' scenario_item_type='")
                            .append(scenarioItemType)
                            .append("' scenario_item_id='")
                            .append(blockingContactPolicyId)
                            .append("' row_order='")
                            .append(rule.getRowIndex())
                            .append("' logical_operator='")
                            .append(rule.getBooleanOperator().getCode())
                            .append("' comm_attribute_type='")
                            .append(measureType)
                            .append("' comm_attribute_id='")
                            .append(measure.getId())
                            .append("' not_operator='")
                            .append(negated)
                            .append("' include_missing_values='")
                            .append(includeMissing)
                            .append("' modified_by_user_id='")
                            .append(scenario.getModifiedBy())
                            .append("' datetime_modified='")
                            .append(dateTimeModified)
                            .append("'\"")
                            .toString();

            newRuleId = -1;
            // The process takes the single parameter string, not a name/value array.
            returnValue = storedProcess.execute(workspaceConnection,
                    editCommunicationMeasureFilterRulesStoredProcessName, parameters);

            // An error stops the remaining rules of this list and, when raised while writing list
            // A, prevents list B from being written at all.
            if (returnValue.isError()) {
                String errorMessage = Messages.getInstance().getValue(
                        "GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
                        editCommunicationMeasureFilterRulesStoredProcessName);
                throw new MOException(errorMessage);
            }

            // The returned id becomes both the rule's id and the offer_filter_row_id of its
            // values.
            newRuleId = returnValue.getId();
            rule.setId(newRuleId);

            // Values are written immediately after their rule row, keeping each rule and its
            // values together before the next rule.
            editCommunicationMeasureFilterValues(workspaceConnection, scenario, newRuleId, rule);
        }
    }

    /**
     * Edit the customer filter values subtable for the filter row
     * 
     * @param workspaceConnection
     * @param scenario
     * @param measureFilterRuleId
     * @param rule
     * @throws MOException
     */
    private void editCustomerMeasureFilterValues(WorkspaceConnection workspaceConnection,
            Scenario scenario,
            int measureFilterRuleId,
            MeasureFilterRule rule) throws MOException {
        // Takes its own timestamp, so value rows can carry a later datetime_modified than the rule
        // row they belong to.
        StoredProcessReturnValue returnValue;
        Date now = new Date();
        long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));

        // A rule with no values makes no calls.
        List<MeasureFilterRuleValues> values = rule.getValues();
        for (int j = 0; j < values.size(); j++) {
            MeasureFilterRuleValues measureFilterRuleValues = values.get(j);

            // Each value row is keyed by the rule's returned id and its row sub index;
            // filter_value2 carries the end value of the value row.
            String[][] parametersArray =
                    new String[][] {
                            {
                                    "scenario_id",
                                    String.valueOf(scenario.getId())
                            },
                            {
                                    "customer_filter_row_id",
                                    String.valueOf(measureFilterRuleId)
                            },
                            {
                                    "customer_filter_row_sub_id",
                                    String.valueOf(measureFilterRuleValues.getRowSubIndex())
                            },
                            {
                                    "operator",
                                    String.valueOf(measureFilterRuleValues.getRelationalOperator()
                                            .getCode())
                            },
                            {
                                    "filter_value",
                                    measureFilterRuleValues.getValue()
                            },
                            {
                                    "filter_value2",
                                    measureFilterRuleValues.getEndValue()
                            },
                            {
                                    "modified_by_user_id",
                                    String.valueOf(String.valueOf(scenario.getModifiedBy()))
                            },
                            {
                                    "datetime_modified",
                                    String.valueOf(dateTimeModified)
                            }
            };

            // This process receives name/value pairs rather than a quoted string.
            returnValue = storedProcess.execute(workspaceConnection,
                    editCustomerMeasureFilterValuesStoredProcessName, parametersArray);

            // The first failure stops the remaining values of this rule and, through the
            // exception, every rule after it.
            if (returnValue.isError()) {
                String errorMessage = Messages.getInstance().getValue(
                        "GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
                        editCustomerMeasureFilterValuesStoredProcessName);
                throw new MOException(errorMessage);
            }
        }
    }

    /**
     * Edit the communication filter values subtable for the filter row
     * 
     * @param workspaceConnection
     * @param scenario
     * @param measureFilterRuleId
     * @param rule
     * @throws MOException
     */
    private void editCommunicationMeasureFilterValues(WorkspaceConnection workspaceConnection,
            Scenario scenario,
            int measureFilterRuleId,
            MeasureFilterRule rule) throws MOException {
        // Mirrors the customer value writer, but uses offer_filter_row_id and
        // offer_filter_row_sub_id keys and the communication values process name.
        StoredProcessReturnValue returnValue;
        Date now = new Date();
        long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));

        // An empty value list makes no calls for this rule.
        List<MeasureFilterRuleValues> values = rule.getValues();
        for (int j = 0; j < values.size(); j++) {
            MeasureFilterRuleValues measureFilterRuleValues = values.get(j);

            String[][] parametersArray =
                    new String[][] {
                            {
                                    "scenario_id",
                                    String.valueOf(scenario.getId())
                            },
                            {
                                    "offer_filter_row_id",
                                    String.valueOf(measureFilterRuleId)
                            },
                            {
                                    "offer_filter_row_sub_id",
                                    String.valueOf(measureFilterRuleValues.getRowSubIndex())
                            },
                            {
                                    "operator",
                                    String.valueOf(measureFilterRuleValues.getRelationalOperator()
                                            .getCode())
                            },
                            {
                                    "filter_value",
                                    measureFilterRuleValues.getValue()
                            },
                            {
                                    "filter_value2",
                                    measureFilterRuleValues.getEndValue()
                            },
                            {
                                    "modified_by_user_id",
                                    String.valueOf(String.valueOf(scenario.getModifiedBy()))
                            },
                            {
                                    "datetime_modified",
                                    String.valueOf(dateTimeModified)
                            }
            };

            // The row id passed in is the id just returned for the rule.
            returnValue = storedProcess.execute(workspaceConnection,
                    editCommunicationMeasureFilterValuesStoredProcessName, parametersArray);

            // An error stops the remaining values and propagates out through the rule loop and the
            // policy loop.
            if (returnValue.isError()) {
                String errorMessage = Messages.getInstance().getValue(
                        "GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
                        editCommunicationMeasureFilterValuesStoredProcessName);
                throw new MOException(errorMessage);
            }
        }
    }

    /**
     * Delete blocking contact polices by id
     * 
     * @param workspaceConnection
     * @param scenario
     * @throws MOException
     */
    private void deleteBlockingContactPolicies(WorkspaceConnection workspaceConnection,
            Scenario scenario)
                    throws MOException {
        // One timestamp is shared by all deletions in this call.
        Date now = new Date();
        long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));

        // Every deleted entry is sent, prepopulated or not, identified only by its policy id.
        List<BlockingContactPolicy> blockingContactPolicies = scenario
                .getBlockingContactPoliciesModel().getDeletedEntries();

        for (int i = 0; i < blockingContactPolicies.size(); i++) {

            BlockingContactPolicy blockingContactPolicy = blockingContactPolicies.get(i);

            // For policy id 42 the string is "contact_policy_id='42' modified_by_user_id='...'
            // datetime_modified='...'" inside double quotes.
            String parameters = new StringBuilder()
                    .append("\"contact_policy_id='").append(blockingContactPolicy.getId())
                    .append("' modified_by_user_id='").append(scenario.getModifiedBy())
                    .append("' datetime_modified='").append(dateTimeModified).append("'\"")
                    .toString();

            // Uses the same process name as the prepopulated delete, with different keys.
            StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection,
                    deleteBlockingContactPolicyStoredProcessName, parameters);

            // A failure leaves the earlier deletions done and skips the rest.
            if (returnValue.isError()) {
                String errorMessage = Messages.getInstance().getValue(
                        "GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
                        deleteBlockingContactPolicyStoredProcessName);
                throw new MOException(errorMessage);
            }
        }
    }

    /**
     * Delete done only for prepopulated blocking contact policies. Called by createScenario.
     * 
     * @param workspaceConnection
     * @param scenario
     */
    private void deletePrepopulatedBlockingContactPolicies(WorkspaceConnection workspaceConnection,
            Scenario scenario)
                    throws MOException {
        // One timestamp is shared by every prepopulated deletion in this call.
        Date now = new Date();
        long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));

        // On the save-as path this list also holds the prepopulated policies that
        // getMissingPrepopulatedBlockingContactPolicies added.
        List<BlockingContactPolicy> blockingContactPolicies = scenario
                .getBlockingContactPoliciesModel().getDeletedEntries();

        for (int i = 0; i < blockingContactPolicies.size(); i++) {

            BlockingContactPolicy blockingContactPolicy = blockingContactPolicies.get(i);
            // Entries that are not prepopulated are skipped, so they get no delete call on the
            // create path.
            if (blockingContactPolicy.isPrepopulated()) {

                // Deletion is keyed by scenario id plus prepopulated id instead of a policy id, so
                // entries loaded from the prepopulated source can be removed without a policy id
                // for this scenario.
                String parameters = new StringBuilder()
                        .append("\"scenario_id='")
                        .append(scenario.getId())
                        .append("' prepopulated_contact_policy_id='")
                        .append(blockingContactPolicy.getPrepopulated().getPrepopulatedId())
                        .append("' modified_by_user_id='").append(scenario.getModifiedBy())
                        .append("' datetime_modified='").append(dateTimeModified).append("'\"")
                        .toString();

                // Same process as the id-based delete, told apart by the parameter keys it
                // receives.
                StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection,
                        deleteBlockingContactPolicyStoredProcessName, parameters);

                // The first failure stops the remaining prepopulated deletions.
                if (returnValue.isError()) {
                    String errorMessage = Messages.getInstance().getValue(
                            "GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
                            deleteBlockingContactPolicyStoredProcessName);
                    throw new MOException(errorMessage);
                }
            }
        }
    }

    /**
     * Get missing prepopulated blocking contact policies
     * 
     * @param workspaceConnection
     * @param scenario
     * @return List<BlockingContactPolicy>
     */
    private List<BlockingContactPolicy> getMissingPrepopulatedBlockingContactPolicies(
            WorkspaceConnection workspaceConnection,
            Scenario scenario)
                    throws MOException {
        // Starts empty and ends up holding every prepopulated policy that the scenario neither
        // lists nor has already deleted.
        List<BlockingContactPolicy> list = new ArrayList<BlockingContactPolicy>();

        // Loaded through the workspace's SQL connection for the scenario's input data id.
        List<BlockingContactPolicy> prepopulatedBlockingContactPolicies = blockingContactPolicyDB
                .getPrepopulatedBlockingContactPolicies(workspaceConnection.getSQLConnection(),
                        scenario
                                .getInputDataId());

        for (int i = 0; i < prepopulatedBlockingContactPolicies.size(); i++) {
            BlockingContactPolicy prepopulatedBlockingContactPolicy = prepopulatedBlockingContactPolicies
                    .get(i);

            // intValue unboxes the prepopulated id, so each loaded policy must carry a non-null
            // one. With loaded ids 1, 2 and 3, an entry holding 1 and a deleted entry holding 3,
            // only the policy with id 2 is added.
            if (!containsPrepopulatedBlockingContactPolicy(scenario, prepopulatedBlockingContactPolicy
                    .getPrepopulated().getPrepopulatedId().intValue())) {
                list.add(prepopulatedBlockingContactPolicy);
            }
        }

        // The caller appends these to the deleted entries, so they are removed by
        // deletePrepopulatedBlockingContactPolicies after saving.
        return list;
    }

    /**
     * Determine if the scenario contains the prepopulated blocking contact policy id
     * 
     * @param scenario
     * @param prepopulatedBlockingContactPolicyId
     * @return boolean
     */
    private boolean containsPrepopulatedBlockingContactPolicy(Scenario scenario,
            int prepopulatedBlockingContactPolicyId) {
        // Linear scan over the current entries and then the deleted entries; the first match ends
        // the search.
        boolean found = false;

        // The entries list is fetched again on each pass through the model.
        for (int i = 0; i < scenario.getBlockingContactPoliciesModel().getEntries().size(); i++) {
            BlockingContactPolicy blockingContactPolicy = scenario
                    .getBlockingContactPoliciesModel()
                    .getEntries().get(i);

            // The isPrepopulated check comes first, so getPrepopulated is not dereferenced for
            // other policies.
            if (blockingContactPolicy.isPrepopulated() &&
                    blockingContactPolicy.getPrepopulated().getPrepopulatedId()
                            .intValue() == prepopulatedBlockingContactPolicyId) {
                found = true;
                break;
            }
        }

        // The deleted entries are scanned only when no current entry matched, so an id found in
        // either list counts as present.
        if (!found) {
            for (int i = 0; i < scenario.getBlockingContactPoliciesModel().getDeletedEntries()
                    .size(); i++) {
                BlockingContactPolicy blockingContactPolicy = scenario
                        .getBlockingContactPoliciesModel()
                        .getDeletedEntries().get(i);

                // The same prepopulated-only guard applies to deleted entries before their ids are
                // compared.
                if (blockingContactPolicy.isPrepopulated()
                        && blockingContactPolicy.getPrepopulated().getPrepopulatedId()
                                .intValue() == prepopulatedBlockingContactPolicyId) {
                    found = true;
                    break;
                }
            }
        }

        // True when either list holds a prepopulated policy with the given id; false for an empty
        // model.
        return found;
    }
}
