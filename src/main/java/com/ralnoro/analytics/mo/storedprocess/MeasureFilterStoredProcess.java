package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.measure.IMeasure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilter;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRule;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRuleValues;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterType;
import com.ralnoro.analytics.mo.model.measure.MeasureTypeMapper;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.Constraint;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.SuppressionRule;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.util.DateTimeUtil;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * A class to update/save/delete measure filters. 
 */
public class MeasureFilterStoredProcess {

	private IStoredProcess storedProcess;
	/**
	 * All procedure names start empty and are expected to be set through the setters before use.
	 */
	private String editMeasureFiltersStoredProcessName = "";
	private String deleteMeasureFilterRulesStoredProcessName = "";
	private String validateDeleteMeasureFilterStoredProcessName = "";
	private String editCustomerMeasureFilterRulesStoredProcessName = "";
	private String editCommunicationMeasureFilterRulesStoredProcessName = "";
	private String editCustomerMeasureFilterValuesStoredProcessName = "";
	private String editCommunicationMeasureFilterValuesStoredProcessName = "";
	
	private MeasureTypeMapper measureTypeMapper;

	/**
	 * Gets the stored process.
	 *
	 * @return the stored process
	 */
	public IStoredProcess getStoredProcess() {
		// This executor performs every server call in the class and must be set before any save or
		// delete.
		return this.storedProcess;
	}

	/**
	 * Sets the stored process.
	 *
	 * @param storedProcess the new stored process
	 */
	public void setStoredProcess(IStoredProcess storedProcess) {
		this.storedProcess = storedProcess;
	}

	/**
	 * Gets the delete measure filter rules stored process name.
	 *
	 * @return the delete measure filter rules stored process name
	 */
	public String getDeleteMeasureFilterRulesStoredProcessName() {
		return this.deleteMeasureFilterRulesStoredProcessName;
	}

	/**
	 * Sets the delete measure filter rules stored process name.
	 *
	 * @param deleteCustomerMeasureFilterRulesStoredProcessName the new delete measure filter rules stored process name
	 */
	public void setDeleteMeasureFilterRulesStoredProcessName(String deleteCustomerMeasureFilterRulesStoredProcessName) {
		this.deleteMeasureFilterRulesStoredProcessName = deleteCustomerMeasureFilterRulesStoredProcessName;
	}

	/**
	 * Gets the edits the communication measure filter rules stored process name.
	 *
	 * @return the edits the communication measure filter rules stored process name
	 */
	public String getEditCommunicationMeasureFilterRulesStoredProcessName() {
		return this.editCommunicationMeasureFilterRulesStoredProcessName;
	}

	/**
	 * Sets the edits the communication measure filter rules stored process name.
	 *
	 * @param editCommunicationMeasureFilterRulesStoredProcessName the new edits the communication measure filter rules stored process name
	 */
	public void setEditCommunicationMeasureFilterRulesStoredProcessName(String editCommunicationMeasureFilterRulesStoredProcessName) {
		this.editCommunicationMeasureFilterRulesStoredProcessName = editCommunicationMeasureFilterRulesStoredProcessName;
	}

	/**
	 * Gets the edits the customer measure filter rules stored process name.
	 *
	 * @return the edits the customer measure filter rules stored process name
	 */
	public String getEditCustomerMeasureFilterRulesStoredProcessName() {
		return this.editCustomerMeasureFilterRulesStoredProcessName;
	}

	/**
	 * Sets the edits the customer measure filter rules stored process name.
	 *
	 * @param editCustomerMeasureFilterRulesStoredProcessName the new edits the customer measure filter rules stored process name
	 */
	public void setEditCustomerMeasureFilterRulesStoredProcessName(String editCustomerMeasureFilterRulesStoredProcessName) {
		this.editCustomerMeasureFilterRulesStoredProcessName = editCustomerMeasureFilterRulesStoredProcessName;
	}

	/**
	 * Gets the edits the communication measure filter values stored process name.
	 *
	 * @return the edits the communication measure filter values stored process name
	 */
	public String getEditCommunicationMeasureFilterValuesStoredProcessName() {
		return this.editCommunicationMeasureFilterValuesStoredProcessName;
	}

	/**
	 * Sets the edits the communication measure filter values stored process name.
	 *
	 * @param editCommunicationMeasureFilterValuesStoredProcessName the new edits the communication measure filter values stored process name
	 */
	public void setEditCommunicationMeasureFilterValuesStoredProcessName(String editCommunicationMeasureFilterValuesStoredProcessName) {
		this.editCommunicationMeasureFilterValuesStoredProcessName = editCommunicationMeasureFilterValuesStoredProcessName;
	}

	/**
	 * Gets the edits the customer measure filter values stored process name.
	 *
	 * @return the edits the customer measure filter values stored process name
	 */
	public String getEditCustomerMeasureFilterValuesStoredProcessName() {
		return this.editCustomerMeasureFilterValuesStoredProcessName;
	}

	/**
	 * Sets the edits the customer measure filter values stored process name.
	 *
	 * @param editCustomerMeasureFilterValuesStoredProcessName the new edits the customer measure filter values stored process name
	 */
	public void setEditCustomerMeasureFilterValuesStoredProcessName(String editCustomerMeasureFilterValuesStoredProcessName) {
		this.editCustomerMeasureFilterValuesStoredProcessName = editCustomerMeasureFilterValuesStoredProcessName;
	}

	/**
	 * Gets the edits the measure filters stored process name.
	 *
	 * @return the edits the measure filters stored process name
	 */
	public String getEditMeasureFiltersStoredProcessName() {
		return this.editMeasureFiltersStoredProcessName;
	}

	/**
	 * Sets the edits the measure filters stored process name.
	 *
	 * @param editCustomerMeasureFiltersStoredProcessName the new edits the measure filters stored process name
	 */
	public void setEditMeasureFiltersStoredProcessName(String editCustomerMeasureFiltersStoredProcessName) {
		this.editMeasureFiltersStoredProcessName = editCustomerMeasureFiltersStoredProcessName;
	}

	/**
	 * Gets the validate delete measure filter stored process name.
	 *
	 * @return the validate delete measure filter stored process name
	 */
	public String getValidateDeleteMeasureFilterStoredProcessName() {
		return this.validateDeleteMeasureFilterStoredProcessName;
	}

	/**
	 * Sets the validate delete measure filter stored process name.
	 *
	 * @param validateDeleteMeasureFilterStoredProcessName the new validate delete measure filter stored process name
	 */
	public void setValidateDeleteMeasureFilterStoredProcessName(String validateDeleteMeasureFilterStoredProcessName) {
		this.validateDeleteMeasureFilterStoredProcessName = validateDeleteMeasureFilterStoredProcessName;
	}

	/**
	 * Gets the measure filter rule to measure type mapper.
	 *
	 * @return the measure filter rule to measure type mapper
	 */
	public MeasureTypeMapper getMeasureTypeMapper() {
		// The mapper must be set before rules are saved, because each rule asks it for its measure
		// type code.
		return this.measureTypeMapper;
	}

	/**
	 * Sets the measure filter rule to measure type mapper.
	 *
	 * @param measureFilterRuleToMeasureTypeMapper the new measure filter rule to measure type mapper
	 */
	public void setMeasureTypeMapper(MeasureTypeMapper measureFilterRuleToMeasureTypeMapper) {
		this.measureTypeMapper = measureFilterRuleToMeasureTypeMapper;
	}
	
	/**
	 * Creates a scenario.
	 *
	 * @param workspaceConnection the workspace connection to the SAS server
	 * @param scenario the scenario to save
	 * @param saveAs whether the measure filter ids are reset first, as for a save as
	 * @return the stored process return value
	 * @throws MOException 
	 */
	public StoredProcessReturnValue createScenario(WorkspaceConnection workspaceConnection, Scenario scenario, boolean saveAs) throws MOException {
		// Creating a scenario always saves every filter. The collection's dirty flag is not
		// checked, unlike in saveScenario.
		StoredProcessReturnValue returnValue = null;
		if (saveAs == true) {
			// Resetting the filter ids first makes every filter new, so each one is inserted under
			// a fresh server id instead of updating the rows it was copied from.
			scenario.getMeasureFilters().resetAllMeasureFilterIds();
		}
		returnValue = this.saveMeasureFilters(workspaceConnection, scenario);
		return returnValue;
	}
	
	/**
	 * Save scenario.
	 *
	 * @param workspaceConnection the workspace connection to the SAS server
	 * @param scenario the scenario to save
	 * @return the stored process return value, or null if nothing had to be saved or deleted
	 * @throws MOException 
	 */
	public StoredProcessReturnValue saveScenario(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException {
		StoredProcessReturnValue returnValue = null;
		
		// Filters are saved only when the filter collection reports itself dirty. With no dirty
		// flag and no deleted filters, the method returns null.
		if (scenario.getMeasureFilters().isDirty() == true) {
			returnValue = this.saveMeasureFilters(workspaceConnection, scenario);
		}		
		
		// The delete pass runs when nothing was saved (null) or the save succeeded. A failed save
		// skips it and its failed return value is what the caller sees.
		if ( (returnValue == null || returnValue.isSuccess() == true) && 
			 scenario.getMeasureFilters().getDeletedFilters().isEmpty() == false) {
			// This result replaces the save result, so the caller sees the status of the delete
			// pass.
			returnValue = this.deleteMeasureFilters(workspaceConnection, scenario);
		}
		
		return returnValue;
	}
	
	/**
	 * Save measure filters.
	 *
	 * @param workspaceConnection the workspace connection to the SAS server
	 * @param scenario the scenario
	 * @return the stored process return value
	 * @throws MOException 
	 */
	private StoredProcessReturnValue saveMeasureFilters(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException {
		StoredProcessReturnValue returnValue = null;
		try {
			Date now = new Date();
			// One timestamp is taken per call, so every filter saved in this pass carries the same
			// datetime_modified value.
			long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
			
			List<MeasureFilter> measureFilters = scenario.getMeasureFilters().getAllFilters();
			
			for (int i=0; i<measureFilters.size(); i++) {
				
				MeasureFilter measureFilter = measureFilters.get(i);
				
				// Filters that are neither new nor dirty are skipped without any server call. If
				// every filter is skipped, the method returns null.
				if (measureFilter.isNew() == true || measureFilter.isDirty() == true) {
				
					String customerFilterMeasureId = "";
					String communicationFilterMeasureId = "";
					String attributeType = "";
					
					
					// The filter's type decides three things together: the attribute_type value,
					// which id field is filled, and which rule editor runs afterward. Any new
					// branch here must keep all three in step.
					if (measureFilter.getType().isCustomer()) {
						attributeType = String.valueOf(2);
						if (measureFilter.isNew() == false) {
							customerFilterMeasureId = String.valueOf(measureFilter.getId());
						}
					} else {
						attributeType = String.valueOf(1);
						if (measureFilter.isNew() == false) {
							communicationFilterMeasureId = String.valueOf(measureFilter.getId());
						}
					}
					
					//Only an existing filter passes its id, in the field matching its type; the other field stays empty.
	
					String[][] parametersArray = new String[7][2];
					parametersArray[0][0] = "scenario_id";
					parametersArray[0][1] = String.valueOf(scenario.getId());
					
					parametersArray[1][0] = "offer_filter_measure_id";
					parametersArray[1][1] = communicationFilterMeasureId;
					
					parametersArray[2][0] = "customer_filter_measure_id";
					parametersArray[2][1] = customerFilterMeasureId;
					
					parametersArray[3][0] = "attribute_name";
					parametersArray[3][1] = measureFilter.getName();
					
					parametersArray[4][0] = "attribute_type";
					parametersArray[4][1] = attributeType;
					
					parametersArray[5][0] = "modified_by_user_id";
					parametersArray[5][1] = String.valueOf(scenario.getModifiedBy());
					
					parametersArray[6][0] = "datetime_modified";
					parametersArray[6][1] = String.valueOf(dateTimeModified);
					
					// A failed edit call is returned at once, so a new filter only takes an id
					// from a successful server reply.
					returnValue = storedProcess.execute(workspaceConnection, 
														this.editMeasureFiltersStoredProcessName,
														parametersArray);
					

					if (returnValue.isSuccess() == false) {
						return returnValue;
					}

					// A new filter takes the id the server assigned. This must happen before its
					// rules are written, because each rule is sent with scenario_item_id set to
					// this id. Without it, the rules would carry the filter's unsaved id.
					if (measureFilter.isNew() == true) {
						int newId = returnValue.getId();
						measureFilter.setId(newId);	
					}
	
					StoredProcessReturnValue rulesReturnValue;
					if (measureFilter.getType().isCustomer()) {
						rulesReturnValue = editCustomerMeasureFilterRules(workspaceConnection, scenario, measureFilter);
					} else {
						rulesReturnValue = editCommunicationMeasureFilterRules(workspaceConnection, scenario, measureFilter);
					}
					if (rulesReturnValue != null && rulesReturnValue.isSuccess() == false) {
						return rulesReturnValue;
					}
				}
			}

			// A failed edit or rule call has already been returned above, so this is the return
			// value of the last edit call.
			return returnValue;
		} catch (MOException e) {
			// The exception is rethrown unchanged. A filter that has already been saved keeps its
			// new id even if a later filter fails.
			throw e;
		}
	}

	/**
	 * Edit customer measure filter rules.
	 *
	 * @param workspaceConnection the workspace connection to the SAS server
	 * @param scenario the scenario
	 * @param measureFilter the measure filter 
	 * @return the stored process return value
	 * @throws MOException 
	 */
	private StoredProcessReturnValue editCustomerMeasureFilterRules(WorkspaceConnection workspaceConnection, Scenario scenario, MeasureFilter measureFilter) throws MOException {
		StoredProcessReturnValue returnValue = null;
		int newRuleId = -1;

		try {
			
			Date now = new Date();
			// This timestamp is taken separately from the filter's, so a rule can show a slightly
			// later time than its filter.
			long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));

			List<MeasureFilterRule> rules = measureFilter.getRules();
			
			for (int i=0; i<rules.size(); i++) {
				
				MeasureFilterRule rule = rules.get(i);					
				IMeasure measure = rule.getMeasure();
				// The measure type code depends on both the scenario and the filter kind. The same
				// measure can map to a different code for customer filters than for communication
				// filters.
				int measureType = this.measureTypeMapper.getMeasureTypeCode(scenario, MeasureFilterType.CUSTOMER, measure);
				// Boolean flags are sent as the strings "1" and "0".
				String negated = rule.isNegated() == true ? "1" : "0";
				String includeMissing = rule.isIncludeMissingValues() == true ? "1" : "0";
					
				// The rules procedure takes one quoted string of name='value' pairs, not a
				// name/value array. A value that contains a single quote or a double quote would
				// change how this string is read.
				String parameters = "\"scenario_id='" + scenario.getId() + "' "
						+ "scenario_item_type='" + 6 + "' "
						+ "scenario_item_id='" + measureFilter.getId() + "' "
						+ "row_order='" + rule.getRowIndex() + "' "
						+ "logical_operator='" + rule.getBooleanOperator().getCode() + "' "
						+ "customer_attribute_type='" + measureType + "' "
						+ "customer_attribute_id='" + rule.getMeasure().getId() + "' "
						+ "not_operator='" + negated + "' "
						+ "include_missing_values='" + includeMissing + "' "
						+ "modified_by_user_id='" + scenario.getModifiedBy() + "' "
						+ "datetime_modified='" + dateTimeModified + "'\"";

				// The rule id is reset for each rule, so a failed call never carries over the
				// previous rule's id.
				newRuleId = -1;
				returnValue = storedProcess.execute(workspaceConnection, 
													this.editCustomerMeasureFilterRulesStoredProcessName, 
													parameters);

								
				// Only a successful rule save assigns the returned id and writes the rule's
				// values. When a rule fails, its failed value is returned at once without
				// throwing, and the remaining rules are not sent.
				if (returnValue.isSuccess() == true) {
					//Assign the id when successfully updated
					newRuleId = returnValue.getId();
					// The rule's id is set from the server reply before its values are sent. Each
					// value row refers to this id as customer_filter_row_id.
					rule.setId(newRuleId);
					//Pass the measure filter on to the scenario elements that use it.
					this.updateScenarioElementsUsingNewMeasureWithAssignedMeasureId(scenario, measureFilter);
					
					// Values are written only after their rule exists, because they are keyed by
					// the new rule id.
					editCustomerMeasureFilterValues(workspaceConnection, scenario, newRuleId, rule);
				} else {
					return returnValue;
				}
			}
			
			return returnValue;
			
		} catch (MOException e) {
			throw e;
		}	
	}
	
	/**
	 * Edit communication measure filter rules.
	 *
	 * @param workspaceConnection the workspace connection to the SAS server
	 * @param scenario the scenario
	 * @param measureFilter the measure filter 
	 * @return the stored process return value
	 * @throws MOException 
	 */
	private StoredProcessReturnValue editCommunicationMeasureFilterRules(WorkspaceConnection workspaceConnection, Scenario scenario, MeasureFilter measureFilter) throws MOException {
		StoredProcessReturnValue returnValue = null;
		int newRuleId = -1;
		try {
			
			Date now = new Date();
			long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
			
			List<MeasureFilterRule> rules = measureFilter.getRules();
			
			for (int i=0; i<rules.size(); i++) {
				
				MeasureFilterRule rule = rules.get(i);
								
				IMeasure measure = rule.getMeasure();
				// The same mapping is used as on the customer side, but keyed with COMMUNICATION.
				int measureType = this.measureTypeMapper.getMeasureTypeCode(scenario, MeasureFilterType.COMMUNICATION, measure);
				String negated = rule.isNegated() == true ? "1" : "0";
				String includeMissing = rule.isIncludeMissingValues() == true ? "1" : "0";

				// This string uses the same name='value' format as the customer version. It
				// differs in scenario_item_type and in the comm_attribute_* field names, which the
				// communication procedure expects.
				String parameters = "\"scenario_id='" + scenario.getId() + "' "
						+ "scenario_item_type='" + 5 + "' "
						+ "scenario_item_id='" + measureFilter.getId() + "' "
						+ "row_order='" + rule.getRowIndex() + "' "
						+ "logical_operator='" + rule.getBooleanOperator().getCode() + "' "
						+ "comm_attribute_type='" + measureType + "' "
						+ "comm_attribute_id='" + rule.getMeasure().getId() + "' "
						+ "not_operator='" + negated + "' "
						+ "include_missing_values='" + includeMissing + "' "
						+ "modified_by_user_id='" + scenario.getModifiedBy() + "' "
						+ "datetime_modified='" + dateTimeModified + "'\"";
				
				newRuleId = -1;
				returnValue = storedProcess.execute(workspaceConnection, 
													this.editCommunicationMeasureFilterRulesStoredProcessName, 
													parameters);

				
				// As on the customer side, a failed rule is returned without an exception, and its
				// values are not written.
				if (returnValue.isSuccess() == true) {
					//Assign the id when successfully updated
					newRuleId = returnValue.getId();
					rule.setId(newRuleId);
					//Pass the measure filter on to the scenario elements that use it.
					this.updateScenarioElementsUsingNewMeasureWithAssignedMeasureId(scenario, measureFilter);
					
					// Values follow their rule and use the id the server has just assigned.
					editCommunicationMeasureFilterValues(workspaceConnection, scenario, newRuleId, rule);
				} else {
					return returnValue;
				}
			}
		
			return returnValue;
			
		} catch (MOException e) {
			throw e;
		}	
	}
	
	/**
	 * Edits the customer measure filter values.
	 *
	 * @param workspaceConnection the workspace connection to the SAS server
	 * @param scenario the scenario
	 * @param measureFilterRuleId the measure filter rule id
	 * @param rule the rule
	 * @throws MOException 
	 */
	private void editCustomerMeasureFilterValues(WorkspaceConnection workspaceConnection, Scenario scenario, int measureFilterRuleId, MeasureFilterRule rule) throws MOException {
		
		Date now = new Date();
		long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
		
		List<MeasureFilterRuleValues> values = rule.getValues();
		for (int j=0; j<values.size(); j++) {
			MeasureFilterRuleValues measureFilterRuleValues = values.get(j);
			
			String[][] parametersArray = new String[8][2];
			parametersArray[0][0] = "scenario_id";
			parametersArray[0][1] = String.valueOf(scenario.getId());
			
			parametersArray[1][0] = "customer_filter_row_id";
			parametersArray[1][1] = String.valueOf(measureFilterRuleId);
			
			parametersArray[2][0] = "customer_filter_row_sub_id";
			// The sub index orders several value rows under one rule, for example the separate
			// ranges of a single condition.
			parametersArray[2][1] = String.valueOf(measureFilterRuleValues.getRowSubIndex());
			
			parametersArray[3][0] = "operator";
			parametersArray[3][1] = String.valueOf(measureFilterRuleValues.getRelationalOperator().getCode());
			
			parametersArray[4][0] = "filter_value";
			parametersArray[4][1] = measureFilterRuleValues.getValue();
			
			parametersArray[5][0] = "filter_value2";
			// The end value is sent as is, whatever the operator; single-value operators still
			// pass whatever the object holds.
			parametersArray[5][1] = measureFilterRuleValues.getEndValue();
			
			parametersArray[6][0] = "modified_by_user_id";
			parametersArray[6][1] = String.valueOf(scenario.getModifiedBy());
			
			parametersArray[7][0] = "datetime_modified";
			parametersArray[7][1] = String.valueOf(dateTimeModified);
			
			StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection,
					  														this.editCustomerMeasureFilterValuesStoredProcessName, 
					  														parametersArray);
			
			// Unlike the rule methods, a failed value call stops the whole save by throwing.
			// Values already written stay on the server.
			if (returnValue.isError()) {
				String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", this.editCustomerMeasureFilterValuesStoredProcessName);	
				throw new MOException(errorMessage);
			}
		}
	}
	
	/**
	 * Edit communication measure filter values.
	 *
	 * @param workspaceConnection the workspace connection to the SAS server
	 * @param scenario the scenario
	 * @param measureFilterRuleId the measure filter rule id
	 * @param rule the rule
	 * @throws MOException 
	 */
	private void editCommunicationMeasureFilterValues(WorkspaceConnection workspaceConnection, Scenario scenario, int measureFilterRuleId, MeasureFilterRule rule) throws MOException {		
		
		Date now = new Date();
		long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
		
		List<MeasureFilterRuleValues> values = rule.getValues();
		for (int j=0; j<values.size(); j++) {
			MeasureFilterRuleValues measureFilterRuleValues = values.get(j);
			
			String[][] parametersArray = new String[8][2];
			parametersArray[0][0] = "scenario_id";
			parametersArray[0][1] = String.valueOf(scenario.getId());
			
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
			
			StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection,
					  														this.editCommunicationMeasureFilterValuesStoredProcessName, 
					  														parametersArray);
			
			// Throws on the first failed value, so the remaining values of this rule are not sent.
			if (returnValue.isError()) {
				String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", this.editCommunicationMeasureFilterValuesStoredProcessName);	
				throw new MOException(errorMessage);
			}
		}
	}
	
	/**
	 * Delete measure filters.
	 *
	 * @param workspaceConnection the workspace connection to the SAS server
	 * @param scenario the scenario
	 * @return the stored process return value
	 * @throws MOException 
	 */
	private StoredProcessReturnValue deleteMeasureFilters(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException {
		StoredProcessReturnValue returnValue = null;
		try {
			
			Date now = new Date();
			long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
			
			List<MeasureFilter> measureFilters = scenario.getMeasureFilters().getDeletedFilters();
			
			for (int i=0; i<measureFilters.size(); i++) {
				
				MeasureFilter measureFilter = measureFilters.get(i);
				
				String customerFilterMeasureId = "";
				String communicationFilterMeasureId = "";
				
				// Only one id field is filled for the filter's type; the other is sent as an empty
				// string.
				if (measureFilter.getType().isCustomer()) {
					customerFilterMeasureId = String.valueOf(measureFilter.getId());
				} else {
					communicationFilterMeasureId = String.valueOf(measureFilter.getId());
				}
				
				// The delete call sends no scenario_id. The filter id in the field that matches
				// its type identifies the filter.
				String parameters = "\"offer_filter_measure_id='" + communicationFilterMeasureId + "' "
						+ "customer_filter_measure_id='" + customerFilterMeasureId + "' "		
						+ "modified_by_user_id='" + scenario.getModifiedBy() + "' "
						+ "datetime_modified='" + dateTimeModified + "'\"";
				
				
				// Each deleted filter gets its own call, and the first failed result is returned
				// at once.
				returnValue = storedProcess.execute(workspaceConnection, 
													this.deleteMeasureFilterRulesStoredProcessName, 
													parameters);
				if (returnValue.isSuccess() == false) {
					return returnValue;
				}
			}

			return returnValue;
		} catch (MOException e) {
			throw e;
		}
	}

	/**
	 * Update scenario elements using new measure with assigned measure id.
	 *
	 * @param scenario the scenario
	 * @param measure the measure
	 */
	private void updateScenarioElementsUsingNewMeasureWithAssignedMeasureId(Scenario scenario, IMeasure measure) {
		// Every suppression rule, constraint, contact policy and blocking contact policy is
		// offered the measure. Each element decides for itself whether it uses the measure and
		// whether to take its id.
		List<SuppressionRule> suppressionRules = scenario.getSuppressionRulesModel().getEntries();
		for (int i=0; i<suppressionRules.size(); i++) {
			suppressionRules.get(i).updateNewMeasureIdIfUsed(measure);
		}
		
		List<Constraint> constraints = scenario.getConstraintsModel().getEntries();
		for (int i=0; i<constraints.size(); i++) {
			constraints.get(i).updateNewMeasureIdIfUsed(measure);
		}	
		
		List<ContactPolicy> contactPolicies = scenario.getContactPoliciesModel().getEntries();
		for (int i=0; i<contactPolicies.size(); i++) {		
			contactPolicies.get(i).updateNewMeasureIdIfUsed(measure);
		}
		
		List<BlockingContactPolicy> blockingContactPolicies = scenario.getBlockingContactPoliciesModel().getEntries();
		for (int i=0; i<blockingContactPolicies.size(); i++) {
			blockingContactPolicies.get(i).updateNewMeasureIdIfUsed(measure);
		}
	}
}
