/*
 * Persists a scenario's suppression rules by calling named stored processes through the injected
 * IStoredProcess. createScenario and saveScenario both go through saveSuppressionRules. For each
 * new or dirty rule, saveSuppressionRules writes the rule row, copies any id the server returns
 * back into the rule, and then rewrites the customer and communication filter rules and their
 * values. saveScenario then deletes the rules removed from the model. The process names, the
 * executor and the measure type mapper come from setters and must be set before any save. A failed
 * rule or filter-rule call is returned as the result, while a failed value call throws
 * MOException.
 */
package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.measure.IMeasure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRule;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRuleValues;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterType;
import com.ralnoro.analytics.mo.model.measure.MeasureTypeMapper;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.SuppressionRule;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.util.DateTimeUtil;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * Stored process class used to save and delete the suppression rules of a scenario
 *
 */
public class SuppressionRuleStoredProcess 
{
	/**
	 * Executor behind every server call in this class; if it is not set before a save, the first
	 * execute call throws a NullPointerException.
	 */
	private IStoredProcess storedProcess;
	
	/**
	 * Each name starts empty and is passed unchanged to execute, so a name that was never injected
	 * reaches the server as an empty process name.
	 */
	private String editSuppressionRuleStoredProcessName = "";
	private String deleteSuppressionRuleStoredProcessName = "";
	private String editCustomerMeasureFilterRulesStoredProcessName = "";
	private String editCommunicationMeasureFilterRulesStoredProcessName = "";
	private String editCustomerMeasureFilterValuesStoredProcessName = "";
	private String editCommunicationMeasureFilterValuesStoredProcessName = "";
	/**
	 * Turns each filter rule's measure into the attribute type code sent with that filter row; it
	 * is called once per filter rule.
	 */
	private MeasureTypeMapper measureTypeMapper;
	
	public SuppressionRuleStoredProcess() {
	}
	
	public IStoredProcess getStoredProcess() {
		return storedProcess;
	}

	public void setStoredProcess(IStoredProcess storedProcess) {
		this.storedProcess = storedProcess;
	}

	public String getDeleteSuppressionRuleStoredProcessName() {
		return deleteSuppressionRuleStoredProcessName;
	}

	/**
	 * Sets the process that deleteSuppressionRules runs once per removed rule.
	 */
	public void setDeleteSuppressionRuleStoredProcessName(String deleteCustomerMeasureFilterRulesStoredProcessName) {
		this.deleteSuppressionRuleStoredProcessName = deleteCustomerMeasureFilterRulesStoredProcessName;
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

	public String getEditSuppressionRuleStoredProcessName() {
		return editSuppressionRuleStoredProcessName;
	}

	public void setEditSuppressionRuleStoredProcessName(String editCustomerMeasureFiltersStoredProcessName) {
		this.editSuppressionRuleStoredProcessName = editCustomerMeasureFiltersStoredProcessName;
	}

	public MeasureTypeMapper getMeasureTypeMapper() {
		return measureTypeMapper;
	}

	/**
	 * Must be set before saving any rule that has filter rules, because both filter-rule writers
	 * call it without a null check.
	 */
	public void setMeasureTypeMapper(MeasureTypeMapper measureFilterRuleToMeasureTypeMapper) {
		this.measureTypeMapper = measureFilterRuleToMeasureTypeMapper;
	}

	/**
	 * Saves all the suppression rules of a newly created scenario.
	 * On "save as" the ids of the rules are reset first.
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param saveAs
	 * @throws MOException
	 */
	public StoredProcessReturnValue createScenario(WorkspaceConnection workspaceConnection, Scenario scenario, boolean saveAs) throws MOException
	{
		// Starts as null, so when no rule is new or dirty the caller gets null rather than a
		// result.
		StoredProcessReturnValue returnValue = null;
		if (saveAs)
		{
			// resetIds runs before the save, so the save reads the ids and the new and dirty flags
			// as resetIds leaves them.
			scenario.getSuppressionRulesModel().resetIds();
		}
		// Unlike saveScenario, this path ignores the model's dirty flag and its deleted entries.
		returnValue = saveSuppressionRules(workspaceConnection, scenario);
		return returnValue;
	}

	/**
	 * Saves the changed suppression rules of a scenario and deletes the removed ones.
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @throws MOException
	 */
	public StoredProcessReturnValue saveScenario(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException 
	{
		StoredProcessReturnValue returnValue = null;
		// A clean model skips the save entirely and leaves returnValue null for the deletion check
		// below.
		if (scenario.getSuppressionRulesModel().isDirty())
		{
			returnValue = saveSuppressionRules(workspaceConnection, scenario);
		}
		// Deletion runs only if no save ran (null) or the save succeeded. For example, a failed
		// rule edit is returned as it is, and removed rules stay in the database.
		if ((returnValue == null || returnValue.isSuccess()) && !scenario.getSuppressionRulesModel().getDeletedEntries().isEmpty())
		 {
			returnValue = deleteSuppressionRules(workspaceConnection, scenario);
		}
		// Returns null when the model was clean and nothing was deleted; otherwise it returns the
		// result of the last call made.
		return returnValue;
	}

	
	/**
	 * Save (create or update) the new and changed suppression rules,
	 * together with their customer and communication filters.
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @throws MOException
	 */
	private StoredProcessReturnValue saveSuppressionRules(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException
	{
		StoredProcessReturnValue returnValue = null;
		try
		{
			Date now = new Date();
			// Computed once per call and shared by every rule row sent in this loop; the filter
			// writers compute their own timestamps.
			long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
			List<SuppressionRule> suppressionRules = scenario.getSuppressionRulesModel().getEntries();
			for (int i = 0; i < suppressionRules.size(); i++)
			{
				SuppressionRule suppressionRule = suppressionRules.get(i);
				// Rules that are neither new nor dirty are skipped along with their filters, so no
				// call is made for them.
				if (suppressionRule.isNew() || suppressionRule.isDirty())
				{
					// New rules send an empty id, and the id the server assigns is read back after
					// a successful call.
					String id = (suppressionRule.isNew()) ? "" : String.valueOf(suppressionRule.getId());
					String active = (suppressionRule.isSelected()) ? "1" : "0";
					// filters of new rules or changed filters are rewritten, so the old rows get deleted
					String deleteCustomerFilter = (suppressionRule.isNew() || suppressionRule.getCustomerFilter().isDirty()) ? "1" : "0";
					String deleteCommunicationFilter = (suppressionRule.isNew() || suppressionRule.getCommunicationFilter().isDirty()) ? "1" : "0";
				
			        // Eight name/value pairs, with the name in column 0 and the value in column 1,
			        // passed to execute as named parameters.
			        String[][] parametersArray = new String [8][2];
		            parametersArray[0][0] = "scenario_id";
		            parametersArray[0][1] = String.valueOf(scenario.getId());
		            
			        parametersArray[1][0] = "suppression_rule_id";
		            parametersArray[1][1] = id;
		            
			        parametersArray[2][0] = "suppression_rule_name";
		            parametersArray[2][1] = suppressionRule.getName();
		            
			        parametersArray[3][0] = "active";
		            parametersArray[3][1] = String.valueOf(active);
		            
			        parametersArray[4][0] = "delete_customer_filter";
		            parametersArray[4][1] = deleteCustomerFilter;
		            
			        // The communication filter's flag is sent under the offer-filter parameter
			        // name.
			        parametersArray[5][0] = "delete_offer_filter";
		            parametersArray[5][1] = deleteCommunicationFilter;
		            
			        parametersArray[6][0] = "modified_by_user_id";
		            parametersArray[6][1] = String.valueOf(scenario.getModifiedBy());
		            
			        parametersArray[7][0] = "datetime_modified";
		            parametersArray[7][1] = String.valueOf(dateTimeModified);
					
					// A failed rule stops the loop and its result is returned, so a later rule
					// cannot overwrite the failure.
					returnValue = this.storedProcess.execute(workspaceConnection, editSuppressionRuleStoredProcessName, parametersArray);
					
					// Filters are written only after the rule row succeeds, so a new rule's
					// filters never go out without a rule id.
					if (returnValue.isSuccess())
					{
						boolean isNewSuppressionRule = false;
						if (suppressionRule.isNew())
						{
							isNewSuppressionRule = true;
							// The id is stored on the rule before its filters are written, because
							// each filter row sends suppressionRule.getId() as scenario_item_id.
							int newId = returnValue.getId();
							suppressionRule.setId(newId);
						}
						if (isNewSuppressionRule || suppressionRule.getCustomerFilter().isDirty())
						{
							StoredProcessReturnValue filterReturnValue = editCustomerMeasureFilterRules(workspaceConnection, scenario, suppressionRule);
							// A null result means the filter had no rules and is treated as
							// success; a failure is returned at once and stops all later rules.
							if (filterReturnValue != null && !filterReturnValue.isSuccess())
							{
								return filterReturnValue;
							}
						}
						
						if (isNewSuppressionRule || suppressionRule.getCommunicationFilter().isDirty())
						{
							StoredProcessReturnValue filterReturnValue = editCommunicationMeasureFilterRules(workspaceConnection, scenario, suppressionRule);
							if (filterReturnValue != null && !filterReturnValue.isSuccess())
							{
								return filterReturnValue;
							}
						}
					}
					else
					{
						// A failed rule edit ends the save here, so rules later in the list are
						// not written.
						return returnValue;
					}
				}
			}
		}
		catch(MOException e)
		{
			// Rethrows the exception unchanged, including the ones thrown by the filter value
			// writers.
			throw e;
		}
		// Returns the result of the last rule edit call; successful filter results are never
		// returned here.
		return returnValue;
	}
	
	/**
	 * Saves the customer filter rules of a suppression rule.
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param suppressionRule
	 * @throws MOException
	 */
	private StoredProcessReturnValue editCustomerMeasureFilterRules(WorkspaceConnection workspaceConnection, Scenario scenario, 
			SuppressionRule suppressionRule) throws MOException 
	{
		StoredProcessReturnValue returnValue = null;
		// Holds the id returned for the current filter row and is reset to -1 before each call.
		int newRuleId = -1;
		try
		{
			Date now = new Date();
			long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
			List<MeasureFilterRule> rules = suppressionRule.getCustomerFilter().getRules();
			for (int i=0;i<rules.size();i++)
			{
				MeasureFilterRule rule = rules.get(i);
				IMeasure measure = rule.getMeasure();
				// CUSTOMER chooses the customer side of the mapping for the type code sent as
				// customer_attribute_type.
				int measureType = measureTypeMapper.getMeasureTypeCode(scenario, MeasureFilterType.CUSTOMER, measure);
				String negated = rule.isNegated() ? "1" : "0";
				String includeMissing = rule.isIncludeMissingValues() ? "1" : "0";
				
				// Builds one quoted string of key='value' pairs instead of a name/value array,
				// with scenario_item_type always 0. For scenario 5, rule 12 and row index 1, it
				// starts "scenario_id='5' scenario_item_type='0' scenario_item_id='12'
				// row_order='1'".
				String parameters = "\"scenario_id='" + scenario.getId() + "' scenario_item_type='" + 0 + "' scenario_item_id='" + suppressionRule.getId() + "' row_order='" + rule.getRowIndex() + 
						"' logical_operator='" + rule.getBooleanOperator().getCode() + "' customer_attribute_type='" + measureType + "' customer_attribute_id='" + measure.getId() + 
						"' not_operator='" + negated + "' include_missing_values='" + includeMissing + "' modified_by_user_id='" + scenario.getModifiedBy() + "' datetime_modified='" + dateTimeModified + "'\"";
				            			
				newRuleId = -1;
				returnValue = this.storedProcess.execute(workspaceConnection, editCustomerMeasureFilterRulesStoredProcessName, parameters);
				if (returnValue.isSuccess())
				{
					// The server id is stored on the filter rule and used as the parent row id for
					// its values. The values are written right after each rule row, so a failed
					// value write throws and stops the remaining rules.
					newRuleId = returnValue.getId();
					rule.setId(newRuleId);
		            editCustomerMeasureFilterValues(workspaceConnection, scenario, newRuleId, rule);	
				}
				else
				{
					// A failed rule row is returned, and its values and the later rule rows are
					// not written.
					return returnValue;
				}
			}
		}
		catch(MOException e)
		{
			throw e;
		}
		// Null when the filter has no rules; saveSuppressionRules treats null as success.
		return returnValue;
	}

	/**
	 * Saves the communication filter rules of a suppression rule.
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param suppressionRule
	 * @throws MOException
	 */
	private StoredProcessReturnValue editCommunicationMeasureFilterRules(WorkspaceConnection workspaceConnection, Scenario scenario, 
			SuppressionRule suppressionRule) throws MOException 
	{
		StoredProcessReturnValue returnValue = null;
		int newRuleId = -1;
		try
		{
			Date now = new Date();
			long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
			List<MeasureFilterRule> rules = suppressionRule.getCommunicationFilter().getRules();
			for (int i=0;i<rules.size();i++)
			{
				MeasureFilterRule rule = rules.get(i);
				IMeasure measure = rule.getMeasure();
				// Matches the customer writer, but uses the COMMUNICATION mapping and the
				// comm_attribute keys below.
				int measureType = measureTypeMapper.getMeasureTypeCode(scenario, MeasureFilterType.COMMUNICATION, measure);
				String negated = rule.isNegated() ? "1" : "0";
				String includeMissing = rule.isIncludeMissingValues() ? "1" : "0";
				
				String parameters = "\"scenario_id='" + scenario.getId() + "' scenario_item_type='" + 0 + "' scenario_item_id='" + suppressionRule.getId() + "' row_order='" + rule.getRowIndex() + 
						"' logical_operator='" + rule.getBooleanOperator().getCode() + "' comm_attribute_type='" + measureType + "' comm_attribute_id='" + measure.getId() + 
						"' not_operator='" + negated + "' include_missing_values='" + includeMissing + "' modified_by_user_id='" + scenario.getModifiedBy() + "' datetime_modified='" + dateTimeModified + "'\"";
				            			
				newRuleId = -1;
				returnValue = this.storedProcess.execute(workspaceConnection, editCommunicationMeasureFilterRulesStoredProcessName, parameters);
				if (returnValue.isSuccess())
				{
					newRuleId = returnValue.getId();
					rule.setId(newRuleId);
		            // The values for this row go to the communication values process under the
		            // offer_filter key names.
		            editCommunicationMeasureFilterValues(workspaceConnection, scenario, newRuleId, rule);	
				}
				else
				{
					// A failed row is returned, and the remaining communication rules are not
					// written.
					return returnValue;
				}
			}
		}
		catch(MOException e)
		{
			throw e;
		}
		// Null when the communication filter has no rules.
		return returnValue;
	}

	
	/**
	 * Saves the values of a customer filter rule.
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param measureFilterRuleId
	 * @param rule
	 * @throws MOException
	 */
	private void editCustomerMeasureFilterValues(WorkspaceConnection workspaceConnection, Scenario scenario, 
			int measureFilterRuleId, MeasureFilterRule rule) throws MOException 
	{
		Date now = new Date();
		// Gives a fresh timestamp for each filter rule's values, separate from the one sent with
		// the rule rows.
		long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
		List<MeasureFilterRuleValues> values = rule.getValues();
		// Makes one call per value entry; a rule with no values makes no call.
		for (int j=0; j<values.size(); j++)
		{
			MeasureFilterRuleValues measureFilterRuleValues = values.get(j);

	        String[][] parametersArray = new String [8][2];
            parametersArray[0][0] = "scenario_id";
            parametersArray[0][1] = String.valueOf(scenario.getId());
            
	        parametersArray[1][0] = "customer_filter_row_id";
            parametersArray[1][1] = String.valueOf(measureFilterRuleId);
            
	        parametersArray[2][0] = "customer_filter_row_sub_id";
            // The sub index together with the filter row id identifies each value row under its
            // parent filter row.
            parametersArray[2][1] = String.valueOf(measureFilterRuleValues.getRowSubIndex());
            
	        parametersArray[3][0] = "operator";
            parametersArray[3][1] = String.valueOf(measureFilterRuleValues.getRelationalOperator().getCode());
            
	        parametersArray[4][0] = "filter_value";
            parametersArray[4][1] = measureFilterRuleValues.getValue();
            
	        parametersArray[5][0] = "filter_value2";
            // The end value goes out as a second bound next to filter_value and is sent as given.
            parametersArray[5][1] = measureFilterRuleValues.getEndValue();
            
	        parametersArray[6][0] = "modified_by_user_id";
            parametersArray[6][1] = String.valueOf(scenario.getModifiedBy());
            
	        parametersArray[7][0] = "datetime_modified";
            parametersArray[7][1] = String.valueOf(dateTimeModified);
			
			StoredProcessReturnValue returnValue = this.storedProcess.execute(workspaceConnection, editCustomerMeasureFilterValuesStoredProcessName, parametersArray);
			// This checks isError rather than isSuccess and throws instead of returning, so a
			// value failure escapes the return-value chain of the save methods.
			if (returnValue.isError())
			{
				// The message names the stored process that failed, filled into the shared generic
				// failure text.
				String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", editCustomerMeasureFilterValuesStoredProcessName);
				throw new MOException(errorMessage);
			}
		}
	}
	
	/**
	 * Saves the values of a communication filter rule.
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param measureFilterRuleId
	 * @param rule
	 * @throws MOException
	 */
	private void editCommunicationMeasureFilterValues(WorkspaceConnection workspaceConnection, Scenario scenario, 
			int measureFilterRuleId, MeasureFilterRule rule) throws MOException 
	{
		Date now = new Date();
		long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
		List<MeasureFilterRuleValues> values = rule.getValues();
		// Each value entry of the communication filter rule makes one call, and an empty list
		// makes none.
		for (int j=0; j<values.size(); j++)
		{
			MeasureFilterRuleValues measureFilterRuleValues = values.get(j);

			String[][] parametersArray = new String [8][2];
            parametersArray[0][0] = "scenario_id";
            parametersArray[0][1] = String.valueOf(scenario.getId());
            
	        // Uses the same parameter layout as the customer values, with offer_filter names for
	        // the row keys.
	        parametersArray[1][0] = "offer_filter_row_id";
            parametersArray[1][1] = String.valueOf(measureFilterRuleId);
            
	        parametersArray[2][0] = "offer_filter_row_sub_id";
            parametersArray[2][1] = String.valueOf(measureFilterRuleValues.getRowSubIndex());
            
	        parametersArray[3][0] = "operator";
            parametersArray[3][1] = String.valueOf(measureFilterRuleValues.getRelationalOperator().getCode());
            
	        parametersArray[4][0] = "filter_value";
            parametersArray[4][1] = measureFilterRuleValues.getValue();
            
	        parametersArray[5][0] = "filter_value2";
            parametersArray[5][1] = measureFilterRuleValues.getEndValue();
            
	        parametersArray[6][0] = "modified_by_user_id";
            parametersArray[6][1] = String.valueOf(scenario.getModifiedBy());
            
	        parametersArray[7][0] = "datetime_modified";
            parametersArray[7][1] = String.valueOf(dateTimeModified);
			
			StoredProcessReturnValue returnValue = this.storedProcess.execute(workspaceConnection, editCommunicationMeasureFilterValuesStoredProcessName, parametersArray);
			// Any error aborts the whole save with an MOException, just as for customer values.
			if (returnValue.isError())
			{
				String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", editCommunicationMeasureFilterValuesStoredProcessName);
				throw new MOException(errorMessage);
			}
		}
	}

	/**
	 * Deletes the suppression rules removed from the scenario.
	 *  
	 * @param workspaceConnection
	 * @param scenario
	 * @throws MOException
	 */
	private StoredProcessReturnValue deleteSuppressionRules(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException
	{
		StoredProcessReturnValue returnValue = null;
		try
		{
			Date now = new Date();
			long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
			// Only entries the model recorded as removed are sent; saveScenario calls this method
			// only when that list is not empty.
			List<SuppressionRule> suppressionRules = scenario.getSuppressionRulesModel().getDeletedEntries();
			for (int i=0;i<suppressionRules.size();i++)
			{
				SuppressionRule suppressionRule = suppressionRules.get(i);

				// A single shared timestamp is used for all deletions. The first failed deletion
				// stops the loop and its result is returned.
				String parameters = "\"suppression_rule_id='" + suppressionRule.getId() + "' modified_by_user_id='" + scenario.getModifiedBy() + "' datetime_modified='" + dateTimeModified + "'\"";
				// Each removed rule makes its own call with the suppression rule id, the user and
				// the shared timestamp.
				returnValue = this.storedProcess.execute(workspaceConnection, deleteSuppressionRuleStoredProcessName, parameters);
				if (!returnValue.isSuccess())
				{
					// Rules already deleted before a failure stay deleted, because each call is
					// separate.
					return returnValue;
				}
			}
		}
		catch(MOException e)
		{
			throw e;
		}
		// Returns the last successful delete result, or null if the list was empty.
		return returnValue;
	}

}
