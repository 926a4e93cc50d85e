/*
 * Writes a scenario's contact policies to the server through named stored processes run by the
 * IStoredProcess collaborator. createScenario and saveScenario both go through
 * saveContactPolicies, which walks the model's entries and, for each new or dirty policy, calls
 * the edit-policy process, stores the returned id on a new policy, then writes its customer and
 * communication filter rules, and after each rule that rule's values under the rule id the server
 * returned. The two entry points delete differently: createScenario sends deletes only for
 * prepopulated deleted entries, keyed by scenario and prepopulated id, and on save-as first adds
 * the input data's prepopulated policies that the scenario lacks to the deleted list, while
 * saveScenario deletes every deleted entry by its own id. Collaborators and process names are
 * injected through setters, and the names default to empty strings. Any error return throws
 * MOException at once, and the calls already made are not undone.
 */
package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.db.IContactPolicyDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.Prepopulated;
import com.ralnoro.analytics.mo.model.measure.IMeasure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRule;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRuleValues;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterType;
import com.ralnoro.analytics.mo.model.measure.MeasureTypeMapper;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class contains logic to save Contact Policies.
 */
public class ContactPolicyStoredProcess {

	/**
	 * Used only by dump, and only when debug logging is enabled.
	 */
	private static final Logger log = Logger
			.getLogger(ContactPolicyStoredProcess.class.getName());

	/**
	 * Runs every write in this class, taking either name/value rows or a single quoted parameter
	 * string.
	 */
	private IStoredProcess storedProcess;
	/**
	 * Read only on save-as, to load the prepopulated policies of the scenario's input data.
	 */
	private IContactPolicyDB contactPolicyDB;

	private String editContactPolicyStoredProcessName = "";
	/**
	 * This one name serves both deleteContactPolicies and deletePrepopulatedContactPolicies, which
	 * differ only in the parameter string they send.
	 */
	private String deleteContactPolicyStoredProcessName = "";
	private String createPrepopulatedContactPolicyStoredProcessName = "";

	/**
	 * Rule processes return the new rule id, which the matching value process receives as the row
	 * id.
	 */
	private String editCustomerMeasureFilterRulesStoredProcessName = "";
	private String editCommunicationMeasureFilterRulesStoredProcessName = "";
	private String editCustomerMeasureFilterValuesStoredProcessName = "";
	private String editCommunicationMeasureFilterValuesStoredProcessName = "";

	/**
	 * Turns a rule's measure into the attribute type code sent with each filter rule.
	 */
	private MeasureTypeMapper measureTypeMapper;

	public IStoredProcess getStoredProcess() {
		return storedProcess;
	}

	public void setStoredProcess(IStoredProcess storedProcess) {
		this.storedProcess = storedProcess;
	}

	public IContactPolicyDB getContactPolicyDB() {
		return contactPolicyDB;
	}

	public void setContactPolicyDB(IContactPolicyDB contactPolicyDB) {
		this.contactPolicyDB = contactPolicyDB;
	}

	public String getDeleteContactPolicyStoredProcessName() {
		return deleteContactPolicyStoredProcessName;
	}

	public void setDeleteContactPolicyStoredProcessName(
			String deleteContactPolicyStoredProcessName) {
		this.deleteContactPolicyStoredProcessName = deleteContactPolicyStoredProcessName;
	}

	public String getCreatePrepopulatedContactPolicyStoredProcessName() {
		return createPrepopulatedContactPolicyStoredProcessName;
	}

	public void setCreatePrepopulatedContactPolicyStoredProcessName(
			String createPrepopulatedContactPolicyStoredProcessName) {
		this.createPrepopulatedContactPolicyStoredProcessName = createPrepopulatedContactPolicyStoredProcessName;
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

	public void setEditCustomerMeasureFilterRulesStoredProcessName(
			String editCustomerMeasureFilterRulesStoredProcessName) {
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

	public void setEditCustomerMeasureFilterValuesStoredProcessName(
			String editCustomerMeasureFilterValuesStoredProcessName) {
		this.editCustomerMeasureFilterValuesStoredProcessName = editCustomerMeasureFilterValuesStoredProcessName;
	}

	public String getEditContactPolicyStoredProcessName() {
		return editContactPolicyStoredProcessName;
	}

	public void setEditContactPolicyStoredProcessName(
			String editContactPolicyStoredProcessName) {
		this.editContactPolicyStoredProcessName = editContactPolicyStoredProcessName;
	}

	public MeasureTypeMapper getMeasureTypeMapper() {
		return measureTypeMapper;
	}

	public void setMeasureTypeMapper(MeasureTypeMapper measureTypeMapper) {
		this.measureTypeMapper = measureTypeMapper;
	}

	/**
	 * Create a scenario only
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param saveAs
	 * @throws MOException
	 */
	public void createScenario(WorkspaceConnection workspaceConnection,
			Scenario scenario, boolean saveAs) throws MOException {

		// On save-as the model's ids are reset, and the input data's prepopulated policies found
		// neither in the entries nor in the deleted entries are appended to the deleted entries,
		// so deletePrepopulatedContactPolicies below also sends a delete for each of them.
		if (saveAs) {
			scenario.getContactPoliciesModel().resetIds();
			scenario.getContactPoliciesModel().getDeletedEntries()
					.addAll(getMissingPrepopulatedContactPolicies(
							workspaceConnection, scenario));

		}

		// Passed down so the policy process receives create='1' and prepopulated policies send
		// their Prepopulated record's id rather than their own id.
		final boolean createScenario = true;

		saveContactPolicies(workspaceConnection, scenario, createScenario);

		// Runs after the saves, and only deleted entries that are prepopulated produce a call
		// here.
		deletePrepopulatedContactPolicies(workspaceConnection, scenario);
	}

	/**
	 * Save a scenario
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @throws MOException
	 */
	public void saveScenario(WorkspaceConnection workspaceConnection,
			Scenario scenario) throws MOException {

		// With false, create='0' is sent and a prepopulated policy reports its own id as
		// prepopulated_contact_policy_id.
		final boolean createScenario = false;

		saveContactPolicies(workspaceConnection, scenario, createScenario);

		// Unlike the create path, every deleted entry is deleted by contact_policy_id,
		// prepopulated or not.
		deleteContactPolicies(workspaceConnection, scenario);
	}

	/**
	 * Saves Contact Policies
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param createScenario
	 * @throws MOException
	 */
	private void saveContactPolicies(WorkspaceConnection workspaceConnection,
			Scenario scenario, boolean createScenario) throws MOException {

		// One timestamp is shared by every policy in this save; the filter rule and value methods
		// each take their own, so their datetime_modified can be slightly later.
		final Date now = new Date();
		final long dateTimeModified = DateTimeUtil
				.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));

		List<ContactPolicy> contactPolicies = scenario
				.getContactPoliciesModel().getEntries();
		// Policies are written in list order, and the first failure throws, so policies earlier in
		// the list stay written.
		for (int i = 0; i < contactPolicies.size(); i++) {

			ContactPolicy contactPolicy = contactPolicies.get(i);

			saveNonPrepopulatedContactPolicies(workspaceConnection, scenario,
					contactPolicy, dateTimeModified, createScenario);
		}
	}

	/**
	 * Get the prepopulatedId or id depending on whether this is the createScenario mode
	 * 
	 * @param create
	 * @param contactPolicy
	 * @return String prepopulatedId
	 */
	private String getPrepopulatedId(boolean create, ContactPolicy contactPolicy) {
		// For example, a prepopulated policy with prepopulated id 7 and id 42 yields "7" in create
		// mode and "42" otherwise; a policy that is not prepopulated always yields "".
		if (contactPolicy.isPrepopulated()) {
			String prepopulatedId = create ? contactPolicy.getPrepopulated()
					.getPrepopulatedId().toString() : Integer
					.toString(contactPolicy.getId());
			return prepopulatedId;
		} else {
			return "";
		}
	}

	/**
	 * dump the parameters to the stored process call for logging
	 * 
	 * @param parms
	 * @param label
	 */
	private void dump(String[][] parms, String label) {
		// Dump the parms
		if (log.isDebugEnabled()) {
			// Each row of parms is a name/value pair, written as one "name == value" line under
			// the label.
			StringBuilder sb = new StringBuilder();
			for (String[] entry : parms) {
				sb.append(entry[0]).append(" == ").append(entry[1]).append("\n");
			}
			log.debug(label + "\n" + sb);
		}
	}

	/**
	 * Save non prepopulated Contact Policies
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param contactPolicy
	 * @param dateTimeModified
	 * @param createScenario
	 * @throws MOException
	 */
	private void saveNonPrepopulatedContactPolicies(
			WorkspaceConnection workspaceConnection, Scenario scenario,
			ContactPolicy contactPolicy, long dateTimeModified,
			boolean createScenario) throws MOException {

		// An existing policy that is not dirty is skipped whole, so its filter rules are not
		// resent either.
		if (!contactPolicy.isNew() && !contactPolicy.isDirty()) {
			return;
		}

		String create = (createScenario ? "1" : "0");

		// A new policy sends an empty id, and the id the server returns is assigned further down.
		String id = (contactPolicy.isNew() ? "" : String.valueOf(contactPolicy
				.getId()));

		String prepopulatedContactPolicyId = getPrepopulatedId(createScenario,
				contactPolicy);

		// 0 = customer level, 1 = communication level
		int targetLevel = (contactPolicy.getTargetType().isCustomer() ? 0 : 1);

		// The policy's selected state is sent as the active flag.
		String active = (contactPolicy.isSelected() ? "1" : "0");

		// A null limit is sent as an empty rhs.
		String limit = "";
		if (contactPolicy.getLimit() != null) {
			limit = contactPolicy.getLimit().toString();
		}

		String timeBasedPolicy = (contactPolicy.isTimeBasedPolicy() ? "1" : "0");

		// A period that is null or has id -1 is sent as an empty id; the same holds for the end
		// period below.
		String startPeriodId = "";
		if ((contactPolicy.getStartPeriod() != null)
				&& (contactPolicy.getStartPeriod().getId() != -1)) {
			startPeriodId = String.valueOf(contactPolicy.getStartPeriod()
					.getId());
		}

		String endPeriodId = "";
		if ((contactPolicy.getEndPeriod() != null)
				&& (contactPolicy.getEndPeriod().getId() != -1)) {
			endPeriodId = String.valueOf(contactPolicy.getEndPeriod().getId());
		}

		// A null rolling period count is sent as an empty string.
		String rollingPeriodCount = "";
		if (contactPolicy.getNumberRollingPeriods() != null) {
			rollingPeriodCount = String.valueOf(contactPolicy
					.getNumberRollingPeriods());
		}

		String activeCustomerFilter = (contactPolicy.isApplyCustomerFilter() ? "1"
				: "0");

		String activeCommunicationFilter = (contactPolicy
				.isApplyCommunicationFilter() ? "1" : "0");

		// The delete flag is "0" only for an existing policy whose filter is not dirty, the same
		// case in which the rules below are not rewritten, so filters are flagged for deletion
		// exactly when they are about to be resent.
		String deleteCustomerFilter = (contactPolicy.isNew() == false && contactPolicy
				.getCustomerFilter().isDirty() == false) ? "0" : "1";

		String deleteCommunicationFilter = (contactPolicy.isNew() == false && contactPolicy
				.getCommunicationFilter().isDirty() == false) ? "0" : "1";

		// "1" only when the prepopulated state equals YES_EDITED.
		String editedValue = (contactPolicy.getPrepopulated().equals(
				Prepopulated.YES_EDITED)) ? "1" : "0";

		// The process receives these name/value rows in the order listed; customer and
		// communication filter flags use the customer and offer names.
		final String contactPolicyParameterArray[][] = new String[][] {
				{ "scenario_id", String.valueOf(scenario.getId()) },
				{ "contact_policy_id", id },
				{ "contact_policy_name", contactPolicy.getName() },
				{ "target_level", String.valueOf(targetLevel) },
				{ "active", String.valueOf(active) },
				{ "operator", String.valueOf(contactPolicy.getOperator().getCode()) },
				{ "rhs", limit },
				{ "time_based", timeBasedPolicy },
				{ "start_time_period_id", startPeriodId },
				{ "end_time_period_id", endPeriodId },
				{ "rolling_period_cnt", rollingPeriodCount },
				{ "active_customer_filter", activeCustomerFilter },
				{ "active_offer_filter", activeCommunicationFilter },
				{ "delete_customer_filter", deleteCustomerFilter },
				{ "delete_offer_filter", deleteCommunicationFilter },
				{ "modified_by_user_id", String.valueOf(scenario.getModifiedBy()) },
				{ "datetime_modified", String.valueOf(dateTimeModified) },
				{ "create", create }, 
				{ "prepopulated_contact_policy_id", prepopulatedContactPolicyId },
				{ "edited", editedValue},
		};

		dump(contactPolicyParameterArray, "saveNonPrepopulatedContactPolicy");

		// The name field is used as is, including its empty-string default when no setter was
		// called.
		StoredProcessReturnValue returnValue = storedProcess.execute(
				workspaceConnection, editContactPolicyStoredProcessName,
				contactPolicyParameterArray);
		if (returnValue.isError()) {
			// The message is built from a shared format key with the failing process name as its
			// argument.
			String errorMessage = Messages.getInstance()
					.getValue(
							"GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
							editContactPolicyStoredProcessName);
			throw new MOException(errorMessage);
		}

		// Recorded so the filter steps below write rules for every new policy, whatever the dirty
		// flags of its filters say.
		boolean isNewContactPolicy = false;
		if (contactPolicy.isNew()) {
			isNewContactPolicy = true;
			// assign the new id to the objects in the model to be used later
			int newId = returnValue.getId();
			// assign the new id
			contactPolicy.setId(newId);
		}

		// Customer rules are written before communication rules; each is written when the policy
		// is new or that filter is dirty.
		if ((isNewContactPolicy) || (contactPolicy.getCustomerFilter().isDirty())) {
			editCustomerMeasureFilterRules(workspaceConnection, scenario, contactPolicy);
		}

		if ((isNewContactPolicy)
				|| (contactPolicy.getCommunicationFilter().isDirty())) {
			editCommunicationMeasureFilterRules(workspaceConnection, scenario,
					contactPolicy);
		}
	}

	/**
	 * Edit Customer Measure Filter Rules
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param contactPolicy
	 * @throws MOException
	 */
	private void editCustomerMeasureFilterRules(
			WorkspaceConnection workspaceConnection, Scenario scenario,
			ContactPolicy contactPolicy) throws MOException {

		StoredProcessReturnValue returnValue = null;
		// Holds the id returned for the current rule and is set back to -1 before each call.
		int newRuleId = -1;

		final Date now = new Date();
		// Every rule and its values in this method share this timestamp's moment only loosely,
		// since the value method takes a fresh one.
		final long dateTimeModified = DateTimeUtil
				.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));

		List<MeasureFilterRule> rules = contactPolicy.getCustomerFilter()
				.getRules();
		// Rules go out in list order, each followed at once by its own values.
		for (int i = 0; i < rules.size(); i++) {

			MeasureFilterRule rule = rules.get(i);
			IMeasure measure = rule.getMeasure();

			// Get the measure type code to be stored in database
			int measureType = measureTypeMapper.getMeasureTypeCode(scenario,
					MeasureFilterType.CUSTOMER, measure);

			String negated = rule.isNegated() ? "1" : "0";
			String includeMissing = rule.isIncludeMissingValues() ? "1" : "0";

			// Parameters here form one double-quoted string of name='value' pairs separated by
			// spaces, e.g. scenario 5, policy 42, row 0 starts "scenario_id='5'
			// scenario_item_type='2' scenario_item_id='42' row_order='0' ...", with
			// scenario_item_type always 2 in this class.
			final String s = "\""
					+ "scenario_id='"
					+ scenario.getId()
					+ "' scenario_item_type='"
					+ 2
					+ "' scenario_item_id='"
					+ contactPolicy.getId()
					+ "' row_order='"
					+ rule.getRowIndex()
					+ "' logical_operator='"
					+ rule.getBooleanOperator().getCode()
					+ "' customer_attribute_type='"
					+ measureType
					+ "' customer_attribute_id='"
					+ measure.getId()
					+ "' not_operator='"
					+ negated
					+ "' include_missing_values='"
					+ includeMissing
					+ "' modified_by_user_id='"
					+ scenario.getModifiedBy()
					+ "'" + " datetime_modified='"
					+ dateTimeModified
					+ "'\"";

			newRuleId = -1;

			// A failing rule throws before its values are written and before later rules are
			// tried.
			returnValue = storedProcess.execute(workspaceConnection,
					editCustomerMeasureFilterRulesStoredProcessName, s);
			if (returnValue.isError()) {
				String errorMessage = Messages.getInstance().getValue(
						"GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
						editCustomerMeasureFilterRulesStoredProcessName);
				throw new MOException(errorMessage);
			}
			// The returned id is kept on the rule and passed to the value call, which sends it as
			// customer_filter_row_id.
			newRuleId = returnValue.getId();
			
			//set the id for further calls
			rule.setId(newRuleId);

			// Values are written right after their rule so they attach to the id just returned.
			editCustomerMeasureFilterValues(workspaceConnection, scenario, newRuleId, rule);
		}
	}

	/**
	 * Edit communication Measure Filter Rules
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param contactPolicy
	 * @throws MOException
	 */
	private void editCommunicationMeasureFilterRules(
			WorkspaceConnection workspaceConnection, Scenario scenario,
			ContactPolicy contactPolicy) throws MOException {

		StoredProcessReturnValue returnValue = null;
		int newRuleId = -1;

		final Date now = new Date();
		final long dateTimeModified = DateTimeUtil
				.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));

		// Same flow as the customer rules, but over the communication filter with the
		// COMMUNICATION filter type.
		List<MeasureFilterRule> rules = contactPolicy
				.getCommunicationFilter().getRules();
		for (int i = 0; i < rules.size(); i++) {

			MeasureFilterRule rule = rules.get(i);
			IMeasure measure = rule.getMeasure();

			// Get the measure type code to be stored in database
			int measureType = measureTypeMapper.getMeasureTypeCode(scenario,
					MeasureFilterType.COMMUNICATION, measure);

			String negated = rule.isNegated() ? "1" : "0";
			String includeMissing = rule.isIncludeMissingValues() ? "1" : "0";

			// Despite its name this is a single quoted string, built like the customer rule string
			// but with comm_attribute_type and comm_attribute_id.
			final String contactPolicyParameterArray = "\""
					+ "scenario_id='"
					+ scenario.getId()
					+ "' scenario_item_type='"
					+ 2
					+ "' scenario_item_id='"
					+ contactPolicy.getId()
					+ "' row_order='"
					+ rule.getRowIndex()
					+ "' logical_operator='"
					+ rule.getBooleanOperator().getCode()
					+ "' comm_attribute_type='"
					+ measureType
					+ "' comm_attribute_id='"
					+ measure.getId()
					+ "' not_operator='"
					+ negated
					+ "' include_missing_values='"
					+ includeMissing
					+ "' modified_by_user_id='"
					+ scenario.getModifiedBy()
					+ "'" + " datetime_modified='"
					+ dateTimeModified
					+ "'\"";

			newRuleId = -1;

			returnValue = storedProcess.execute(workspaceConnection,
					editCommunicationMeasureFilterRulesStoredProcessName,
					contactPolicyParameterArray);

			if (returnValue.isError()) {
				String errorMessage = Messages
						.getInstance()
						.getValue(
								"GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
								editCommunicationMeasureFilterRulesStoredProcessName);
				throw new MOException(errorMessage);
			}
			
			// The rule id goes to editCommunicationMeasureFilterValues as offer_filter_row_id.
			newRuleId = returnValue.getId();

			//set the id for further calls
			rule.setId(newRuleId);

			editCommunicationMeasureFilterValues(workspaceConnection, scenario, newRuleId, rule);
		}
	}

	/**
	 * Edit Customer Measure Filter Values
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param newRuleId
	 * @param rule
	 * @throws MOException
	 */
	private void editCustomerMeasureFilterValues(
			WorkspaceConnection workspaceConnection, Scenario scenario, int newRuleId, MeasureFilterRule rule)
			throws MOException {

		// A fresh timestamp is taken for each rule's batch of values.
		final Date now = new Date();
		final long dateTimeModified = DateTimeUtil
				.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));

		List<MeasureFilterRuleValues> values = rule.getValues();
		// One call per value, in list order; an empty value list sends nothing.
		for (int j = 0; j < values.size(); j++) {

			MeasureFilterRuleValues measureFilterRuleValues = values.get(j);
			// The row id ties each value to the rule just written, and the sub index orders values
			// within that rule; filter_value2 carries the value's end value.
			final String[][] valuesParameterArray = new String[][] {
					{ "scenario_id", String.valueOf(scenario.getId()) },
					{ "customer_filter_row_id", String.valueOf(newRuleId) },
					{ "customer_filter_row_sub_id", String.valueOf(measureFilterRuleValues.getRowSubIndex()) },
					{ "operator", String.valueOf(measureFilterRuleValues.getRelationalOperator().getCode()) },
					{ "filter_value", measureFilterRuleValues.getValue() },
					{ "filter_value2", measureFilterRuleValues.getEndValue() },
					{ "modified_by_user_id", String.valueOf(scenario.getModifiedBy()) },
					{ "datetime_modified", String.valueOf(dateTimeModified) } };

			// A failing value throws and stops the whole save, leaving the rule and earlier values
			// written.
			StoredProcessReturnValue returnValue = storedProcess
					.execute(workspaceConnection,
							editCustomerMeasureFilterValuesStoredProcessName,
							valuesParameterArray);
			if (returnValue.isError()) {
				String errorMessage = Messages
						.getInstance()
						.getValue(
								"GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
								editCustomerMeasureFilterValuesStoredProcessName);
				throw new MOException(errorMessage);
			}
		}
	}

	/**
	 * Edit Communication Measure Filter Values
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param newRuleId
	 * @param rule
	 * @throws MOException
	 */
	private void editCommunicationMeasureFilterValues(
			WorkspaceConnection workspaceConnection, Scenario scenario, int newRuleId, MeasureFilterRule rule)
			throws MOException {

		final Date now = new Date();
		final long dateTimeModified = DateTimeUtil
				.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));

		List<MeasureFilterRuleValues> values = rule.getValues();
		for (int j = 0; j < values.size(); j++) {

			MeasureFilterRuleValues measureFilterRuleValues = values.get(j);
			// Same rows as the customer values, with the row and sub id names prefixed
			// offer_filter_ instead of customer_filter_.
			final String[][] valuesParameterArray = new String[][] {
					{ "scenario_id", String.valueOf(scenario.getId()) },
					{ "offer_filter_row_id", String.valueOf(newRuleId) },
					{ "offer_filter_row_sub_id", String.valueOf(measureFilterRuleValues.getRowSubIndex()) },
					{ "operator", String.valueOf(measureFilterRuleValues.getRelationalOperator().getCode()) },
					{ "filter_value", measureFilterRuleValues.getValue() },
					{ "filter_value2", measureFilterRuleValues.getEndValue() },
					{ "modified_by_user_id", String.valueOf(scenario.getModifiedBy()) },
					{ "datetime_modified", String.valueOf(dateTimeModified) } };

			StoredProcessReturnValue returnValue = storedProcess
					.execute(workspaceConnection,
							editCommunicationMeasureFilterValuesStoredProcessName,
							valuesParameterArray);
			if (returnValue.isError()) {
				String errorMessage = Messages
						.getInstance()
						.getValue(
								"GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
								editCommunicationMeasureFilterValuesStoredProcessName);
				throw new MOException(errorMessage);
			}
		}
	}

	/**
	 * Delete the deleted contact policies
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @throws MOException
	 */
	private void deleteContactPolicies(WorkspaceConnection workspaceConnection,
			Scenario scenario) throws MOException {

		final Date now = new Date();
		final long dateTimeModified = DateTimeUtil
				.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
		
		List<ContactPolicy> contactPolicies = scenario
				.getContactPoliciesModel().getDeletedEntries();
		// Deleted entries are handled in list order; an empty list sends no calls.
		for (int i = 0; i < contactPolicies.size(); i++) {

			ContactPolicy contactPolicy = contactPolicies.get(i);

			// Only the policy id and the modification stamp are sent, e.g. "contact_policy_id='42'
			// modified_by_user_id='...' datetime_modified='...'".
			final String s = "\"" + "contact_policy_id='"
					+ contactPolicy.getId() 
					+ "' modified_by_user_id='" + scenario.getModifiedBy()
					+ "'" + " datetime_modified='" + dateTimeModified + "'\"";

			StoredProcessReturnValue returnValue = storedProcess
					.execute(workspaceConnection,
							deleteContactPolicyStoredProcessName, s);
			if (returnValue.isError()) {
				String errorMessage = Messages
						.getInstance()
						.getValue(
								"GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
								deleteContactPolicyStoredProcessName);
				throw new MOException(errorMessage);
			}
		}
	}

	/**
	 * Delete the deleted prepopulated contact policies
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @throws MOException
	 */
	private void deletePrepopulatedContactPolicies(
			WorkspaceConnection workspaceConnection, Scenario scenario)
			throws MOException {

		final Date now = new Date();
		final long dateTimeModified = DateTimeUtil
				.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
		
		List<ContactPolicy> contactPolicies = scenario
				.getContactPoliciesModel().getDeletedEntries();
		for (int i = 0; i < contactPolicies.size(); i++) {

			ContactPolicy contactPolicy = contactPolicies.get(i);

			// Non-prepopulated deleted entries are skipped here; only saveScenario deletes them.
			if (contactPolicy.isPrepopulated() == false) {
				continue;
			}

			// Keyed by scenario id and prepopulated id rather than by contact_policy_id, since the
			// same delete process name is used with this other parameter set.
			final String s = "\"" + "scenario_id='"
					+ scenario.getId() + "' prepopulated_contact_policy_id='"
					+ contactPolicy.getPrepopulated().getPrepopulatedId() 
					+ "' modified_by_user_id='" + scenario.getModifiedBy()
					+ "'" + " datetime_modified='" + dateTimeModified + "'\"";

			StoredProcessReturnValue returnValue = storedProcess.execute(
					workspaceConnection,
					deleteContactPolicyStoredProcessName, s);
			if (returnValue.isError()) {
				String errorMessage = Messages
						.getInstance()
						.getValue(
								"GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
								deleteContactPolicyStoredProcessName);
				throw new MOException(errorMessage);
			}
		}
	}

	/**
	 * Return prepopulated contact policies that are missing from the current
	 * list of policies in the scenario.
	 */
	private List<ContactPolicy> getMissingPrepopulatedContactPolicies(
			WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException {

		// Collects the loaded prepopulated policies that the scenario holds neither as an entry
		// nor as a deleted entry.
		List<ContactPolicy> list = new ArrayList<ContactPolicy>();

		// Loaded over the workspace's SQL connection for the scenario's input data id.
		List<ContactPolicy> prepopulatedContactPolicies = contactPolicyDB
				.getPrepopulatedContactPolicies(
						workspaceConnection.getSQLConnection(),scenario.getInputDataId());

		for (int i = 0; i < prepopulatedContactPolicies.size(); i++) {

			ContactPolicy prepopulatedContactPolicy = prepopulatedContactPolicies
					.get(i);
			// Matching is by prepopulated id alone, compared as ints.
			if (containsPrepopulatedContactPolicy(scenario, prepopulatedContactPolicy
					.getPrepopulated().getPrepopulatedId()) == false) {
				list.add(prepopulatedContactPolicy);
			}
		}
		return list;
	}

	/**
	 * Does the specified prepopulated contact policy already exist in the scenario
	 * 
	 * @param scenario
	 * @param prepopulatedContactPolicyId
	 * @return boolean exists
	 */
	private boolean containsPrepopulatedContactPolicy(Scenario scenario, int prepopulatedContactPolicyId) {

		// Entries are searched first and deleted entries only when no entry matched; a match in
		// either list counts as present.
		boolean found = false;

		// check current entries
		for (int i = 0; i < scenario.getContactPoliciesModel().getEntries()
				.size(); i++) {
			ContactPolicy contactPolicy = scenario.getContactPoliciesModel()
					.getEntries().get(i);
			// Policies that are not prepopulated never match, whatever their ids.
			if (contactPolicy.isPrepopulated()) {
				if (contactPolicy.getPrepopulated().getPrepopulatedId() == prepopulatedContactPolicyId) {
					found = true;
					break;
				}
			}
		}

		if (found == false) {
			// check deleted entries
			for (int i = 0; i < scenario.getContactPoliciesModel()
					.getDeletedEntries().size(); i++) {
				ContactPolicy contactPolicy = scenario
						.getContactPoliciesModel().getDeletedEntries().get(i);
				if (contactPolicy.isPrepopulated()) {
					if (contactPolicy.getPrepopulated().getPrepopulatedId() == prepopulatedContactPolicyId) {
						found = true;
						break;
					}
				}
			}
		}

		// False only when neither list holds a prepopulated policy with this id, which makes
		// getMissingPrepopulatedContactPolicies add it.
		return found;
	}
}
