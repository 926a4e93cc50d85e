/*
 * Saves a scenario's measures by sending batched, quoted parameter strings to named stored
 * processes through an injected IStoredProcess. It also runs stored-process checks before a
 * measure is deleted or a calculated measure is named or defined. createScenario and saveScenario
 * choose which private step methods run and chain them, so each step runs only after the previous
 * result reports success. Each step splits its measure list into groups of 50, builds space- or
 * @-delimited lists for one call per group, and stops at the first unsuccessful result. Creating
 * calculated measures writes the returned ids back onto the measures and onto the scenario's
 * rules, constraints and policies that use them.
 */
package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.SASCodeFailedException;
import com.ralnoro.analytics.mo.model.measure.IMeasure;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilter;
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

public class MeasureStoredProcess
{
	/**
	 * Executes every call, so it must be set before any public method runs; no method here checks
	 * it for null.
	 */
	private IStoredProcess storedProcess;
	/**
	 * Each name defaults to the empty string and is passed unchanged as the stored process to run,
	 * so it must be configured through its setter first. This one serves both
	 * createInputDataMeasures and editPreCalculatedMeasures.
	 */
	private String editInputDataMeasuresStoredProcessName = "";
	/**
	 * Used both to edit existing calculated measures and to create new ones; the create call sends
	 * an empty calculated_attribute_id instead of an id list.
	 */
	private String editCalculatedMeasuresStoredProcessName = "";
	private String deleteCalculatedMeasuresStoredProcessName = "";
	private String validateDeleteMeasureStoredProcessName = "";
	private String validateCalculatedMeasureNameStoredProcessName = "";
	private String validateCalculatedMeasureFormulaStoredProcessName = "";
	
	public IStoredProcess getStoredProcess()
	{
		return storedProcess;
	}

	public void setStoredProcess(IStoredProcess storedProcess)
	{
		this.storedProcess = storedProcess;
	}

	public String getEditInputDataMeasuresStoredProcessName()
	{
		return editInputDataMeasuresStoredProcessName;
	}

	public void setEditInputDataMeasuresStoredProcessName(String editInputDataMeasuresStoredProcessName)
	{
		this.editInputDataMeasuresStoredProcessName = editInputDataMeasuresStoredProcessName;
	}

	public String getEditCalculatedMeasuresStoredProcessName()
	{
		return editCalculatedMeasuresStoredProcessName;
	}

	public void setEditCalculatedMeasuresStoredProcessName(String editCalculatedMeasuresStoredProcessName)
	{
		this.editCalculatedMeasuresStoredProcessName = editCalculatedMeasuresStoredProcessName;
	}

	public String getDeleteCalculatedMeasuresStoredProcessName()
	{
		return deleteCalculatedMeasuresStoredProcessName;
	}

	public void setDeleteCalculatedMeasuresStoredProcessName(String deleteCalculatedMeasuresStoredProcessName)
	{
		this.deleteCalculatedMeasuresStoredProcessName = deleteCalculatedMeasuresStoredProcessName;
	}

	public String getValidateDeleteMeasureStoredProcessName()
	{
		return validateDeleteMeasureStoredProcessName;
	}

	public void setValidateDeleteMeasureStoredProcessName(String deleteCalculatedMeasuresCheckStoredProcessName)
	{
		this.validateDeleteMeasureStoredProcessName = deleteCalculatedMeasuresCheckStoredProcessName;
	}

	public String getValidateCalculatedMeasureNameStoredProcessName()
	{
		return validateCalculatedMeasureNameStoredProcessName;
	}

	public void setValidateCalculatedMeasureNameStoredProcessName(String validateCalculatedMeasureNameStoredProcessName)
	{
		this.validateCalculatedMeasureNameStoredProcessName = validateCalculatedMeasureNameStoredProcessName;
	}

	public String getValidateCalculatedMeasureFormulaStoredProcessName()
	{
		return validateCalculatedMeasureFormulaStoredProcessName;
	}

	public void setValidateCalculatedMeasureFormulaStoredProcessName(String validateCalculatedMeasureStoredProcessName)
	{
		this.validateCalculatedMeasureFormulaStoredProcessName = validateCalculatedMeasureStoredProcessName;
	}

	/**
	 * With saveAs, the pre-calculated measures are first sent by their own ids with type 0; only
	 * if that succeeds are the calculated measure ids reset and the new calculated measures
	 * created. Without saveAs, pre-calculated measures are sent by their input data measure ids
	 * with type 1 before the calculated ones are created. The first step's result is read
	 * directly, so its measure list is expected to be non-empty, because each helper returns null
	 * when given no measures.
	 */
	public StoredProcessReturnValue createScenario(WorkspaceConnection workspaceConnection, Scenario scenario,
			boolean saveAs) throws MOException
	{
		StoredProcessReturnValue returnValue = null;

		if (saveAs)
		{
			returnValue = editPreCalculatedMeasures(workspaceConnection, scenario);
			if (returnValue.isSuccess())
			{
				// Reset only after the edit succeeds, and before creation assigns each measure the
				// id returned by the stored process.
				scenario.getMeasures().resetCalculatedMeasureIds();
				returnValue = createCalculatedMeasures(workspaceConnection, scenario);
			}
		}
		else
		{
			returnValue = createInputDataMeasures(workspaceConnection, scenario);
			if (returnValue.isSuccess())
			{
				returnValue = createCalculatedMeasures(workspaceConnection, scenario);
			}
		}

		return returnValue;
	}

	/**
	 * Runs up to four steps in fixed order: edit pre-calculated measures, edit dirty calculated
	 * measures, create new calculated measures, then delete removed ones. The first three run only
	 * when the measures are marked dirty, and each step is skipped once an earlier one returned an
	 * unsuccessful result. Returns the last executed step's result, or null when no step ran, for
	 * example a clean scenario with nothing deleted.
	 */
	public StoredProcessReturnValue saveScenario(WorkspaceConnection workspaceConnection, Scenario scenario)
			throws MOException
	{
		//Use the stored process return value from each step and only proceed to the next step if the previous step was successful

		StoredProcessReturnValue returnValue = null;
		if (scenario.getMeasures().isDirty())
		{
			if (!scenario.getMeasures().getDirtyPreCalculatedMeasures().isEmpty())
			{
				// Although triggered by dirty pre-calculated measures, this step sends the full
				// pre-calculated list, not just the dirty ones.
				returnValue = editPreCalculatedMeasures(workspaceConnection, scenario);
			}
			// A null result here means no earlier step ran, which counts as success.
			if ((returnValue == null || returnValue.isSuccess()) && !scenario.getMeasures().getDirtyCalculatedMeasures().isEmpty())
			{
				returnValue = editCalculatedMeasures(workspaceConnection, scenario);
			}
			if ((returnValue == null || returnValue.isSuccess()) && !scenario.getMeasures().getNewCalculatedMeasures().isEmpty())
			{
				returnValue = createCalculatedMeasures(workspaceConnection, scenario);
			}
		}
		// Deletions are checked outside the dirty test, so they are sent even when isDirty() is
		// false.
		if ((returnValue == null || returnValue.isSuccess()) && !scenario.getMeasures().getDeletedCalculatedMeasures().isEmpty())
		{
			returnValue = deleteCalculatedMeasures(workspaceConnection, scenario);
		}
		
		return returnValue;
	}

	/**
	 * Sends every pre-calculated measure by its input data measure id, with attribute_id_type 1,
	 * to the input-data stored process. It makes one call per group of 50 and returns the last
	 * call's result, or null for an empty list. It stops after the first unsuccessful group
	 * without undoing earlier groups.
	 */
	private StoredProcessReturnValue createInputDataMeasures(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException
	{
		StoredProcessReturnValue returnValue = null;

		try
		{
			int attributeIdType = 1;
			Date now = new Date();
			// Taken once, so every group in this call carries the same datetime_modified value.
			long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
			List<Measure> measures = scenario.getMeasures().getPreCalculatedMeasures();
			
			//Update the scenario in groups of 50 measures
			int subgroupSize = 50;
			// Ceiling division: 120 measures give (120 + 49) / 50 = 3 groups covering indexes
			// 0-49, 50-99 and 100-119, while 0 measures give 0 groups.
			int iterations = (measures.size() + subgroupSize - 1) / subgroupSize;
			for (int iterIdx = 0; iterIdx < iterations && (returnValue == null || returnValue.isSuccess()); iterIdx++)
			{
				StringBuilder attributeIdsString = new StringBuilder();
				StringBuilder attributeRolesString = new StringBuilder();

				int startIdx = iterIdx * subgroupSize;
				int endIdx = startIdx + subgroupSize;

				// Also bounded by the list size, so the last group stops at the final measure.
				for (int i = startIdx; i < endIdx && i < measures.size(); i++)
				{
					Measure measure = measures.get(i);

					//Space delimiter
					attributeIdsString.append(measure.getInputDataMeasureId());
					attributeIdsString.append(" ");
					attributeRolesString.append(measure.getRole().getCode());
					attributeRolesString.append(" ");
				}

				// Each list is trimmed of its trailing space; ids 7 and 9 with role codes A and B
				// give precalculated_attribute_id_list='7 9' and attribute_role_list='A B'. The
				// whole string is wrapped in double quotes with each value single-quoted.
				String parameters =
						"\"scenario_id='" + scenario.getId() + "' precalculated_attribute_id_list='"
								+ attributeIdsString.toString().trim() + "' attribute_role_list='" + attributeRolesString.toString().trim()
								+ "' attribute_id_type='" + attributeIdType + "' modified_by_user_id='" + scenario.getModifiedBy()
								+ "' datetime_modified='" + dateTimeModified + "'\"";

				returnValue = storedProcess.execute(workspaceConnection, editInputDataMeasuresStoredProcessName, parameters);
			}

			return returnValue;
		}
		catch (MOException e)
		{
			throw e;
		}
	}

	/**
	 * Same batching and parameters as createInputDataMeasures, but identifies each pre-calculated
	 * measure by its own id and sends attribute_id_type 0 to the same input-data stored process
	 * name.
	 */
	private StoredProcessReturnValue editPreCalculatedMeasures(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException
	{
		StoredProcessReturnValue returnValue = null;

		try
		{
			int attributeIdType = 0;
			Date now = new Date();
			long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
			List<Measure> measures = scenario.getMeasures().getPreCalculatedMeasures();
			
			//Update the scenario in groups of 50 measures
			int subgroupSize = 50;
			int iterations = (measures.size() + subgroupSize - 1) / subgroupSize;
			for (int iterIdx = 0; iterIdx < iterations && (returnValue == null || returnValue.isSuccess()); iterIdx++)
			{
				StringBuilder attributeIdsString = new StringBuilder();
				StringBuilder attributeRolesString = new StringBuilder();

				int startIdx = iterIdx * subgroupSize;
				int endIdx = startIdx + subgroupSize;

				for (int i = startIdx; i < endIdx && i < measures.size(); i++)
				{
					Measure measure = measures.get(i);

					//Space delimiter
					attributeIdsString.append(measure.getId());
					attributeIdsString.append(" ");
					attributeRolesString.append(measure.getRole().getCode());
					attributeRolesString.append(" ");
				}

				String parameters =
						"\"scenario_id='" + scenario.getId() + "' precalculated_attribute_id_list='"
								+ attributeIdsString.toString().trim() + "' attribute_role_list='" + attributeRolesString.toString().trim()
								+ "' attribute_id_type='" + attributeIdType + "' modified_by_user_id='" + scenario.getModifiedBy()
								+ "' datetime_modified='" + dateTimeModified + "'\"";

				returnValue = storedProcess.execute(workspaceConnection, editInputDataMeasuresStoredProcessName, parameters);
			}

			return returnValue;
		}
		catch (MOException e)
		{
			throw e;
		}
	}

	/**
	 * Creates each new calculated measure in groups of 50 through the calculated-measure stored
	 * process. Each call sends names, type codes, cleaned formula values and role codes, with an
	 * empty calculated_attribute_id. After each successful group, the returned ids replace those
	 * measures' ids before the next group is sent. A failed group ends the loop and leaves the
	 * remaining measures with their previous ids.
	 */
	private StoredProcessReturnValue createCalculatedMeasures(WorkspaceConnection workspaceConnection, Scenario scenario)
			throws MOException
	{
		StoredProcessReturnValue returnValue = null;
		
		try
		{
			Date now = new Date();
			long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
			List<Measure> measures = scenario.getMeasures().getNewCalculatedMeasures();
			
			//Update the scenario in groups of 50 measures
			int subgroupSize = 50;
			int iterations = (measures.size() + subgroupSize - 1) / subgroupSize;
			for (int iterIdx = 0; iterIdx < iterations && (returnValue == null || returnValue.isSuccess()); iterIdx++)
			{
				StringBuilder attributeIdsString = new StringBuilder();
				StringBuilder attributeNamesString = new StringBuilder();
				StringBuilder attributeTypesString = new StringBuilder();
				StringBuilder attributeValuesString = new StringBuilder();
				StringBuilder attributeRolesString = new StringBuilder();

				int startIdx = iterIdx * subgroupSize;
				int endIdx = startIdx + subgroupSize;

				for (int i = startIdx; i < endIdx && i < measures.size(); i++)
				{
					Measure measure = measures.get(i);

					// Only the value is cleaned before joining; names are appended as they are.
					String measureValue = StoredProcessUtil.removeSpecialCharacters(measure.getValue()); //remove special characters

					//Space delimiter
					attributeIdsString.append(measure.getId());
					attributeIdsString.append(" ");
					attributeNamesString.append(measure.getName());
					attributeNamesString.append(" ");
					attributeTypesString.append(measure.getType().getCode());
					attributeTypesString.append(" ");
					//Do not delimit the last value with @
					attributeValuesString.append(measureValue);
					// No @ after the last measure of a group or of the list: values a, b, c in one
					// group become a@b@c, because the third index fails i < size - 1 or i < endIdx
					// - 1.
					if (i < endIdx - 1 && i < measures.size() - 1)
					{
						attributeValuesString.append("@");
					}
					attributeRolesString.append(measure.getRole().getCode());
					attributeRolesString.append(" ");
				}

				// calculated_attribute_id is sent empty, unlike the edit call, which sends
				// calculated_attribute_id_list with the existing ids.
				String parameters =
						"\"scenario_id='" + scenario.getId() + "' calculated_attribute_id='' " + "attribute_name_list='"
								+ attributeNamesString.toString().trim() + "' attribute_type_list='" + attributeTypesString.toString().trim()
								+ "' attribute_value_list='" + attributeValuesString.toString().trim() + "' attribute_role_list='"
								+ attributeRolesString.toString().trim() + "' modified_by_user_id='" + scenario.getModifiedBy()
								+ "' datetime_modified='" + dateTimeModified + "'\"";

				returnValue = storedProcess.execute(workspaceConnection, editCalculatedMeasuresStoredProcessName, parameters);

				if (returnValue.isSuccess())
				{
					// The returned ids are matched by position within the group: in the second
					// group, the measure at index 57 takes ids.get(7). They must be numeric
					// strings, one per measure, or parseInt or get throws.
					List<String> ids = returnValue.getIds();
					for (int i = startIdx; i < endIdx && i < measures.size(); i++)
					{
						Measure measure = measures.get(i);

						//Assign new measure ids based on the ids returned by the stored process for this group
						measure.setId(Integer.parseInt(ids.get(i - startIdx)));

						// Runs after setId so rules, constraints and policies receive the measure
						// with its assigned id.
						updateScenarioElementsUsingNewMeasureWithAssignedMeasureId(scenario, measure);
					}
				}
			}

			return returnValue;
		}
		catch (MOException e)
		{
			throw e;
		}
	}

	/**
	 * Sends the dirty calculated measures in groups of 50, with their existing ids in
	 * calculated_attribute_id_list, plus names, type codes, cleaned values joined by @ and role
	 * codes. Measure ids are not changed afterwards.
	 */
	private StoredProcessReturnValue editCalculatedMeasures(WorkspaceConnection workspaceConnection, Scenario scenario)
			throws MOException
	{
		StoredProcessReturnValue returnValue = null;

		try
		{
			Date now = new Date();
			long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
			List<Measure> measures = scenario.getMeasures().getDirtyCalculatedMeasures();

			//Update the scenario in groups of 50 measures
			int subgroupSize = 50;
			int iterations = (measures.size() + subgroupSize - 1) / subgroupSize;
			for (int iterIdx = 0; iterIdx < iterations && (returnValue == null || returnValue.isSuccess()); iterIdx++)
			{
				StringBuilder attributeIdsString = new StringBuilder();
				StringBuilder attributeNamesString = new StringBuilder();
				StringBuilder attributeTypesString = new StringBuilder();
				StringBuilder attributeValuesString = new StringBuilder();
				StringBuilder attributeRolesString = new StringBuilder();

				int startIdx = iterIdx * subgroupSize;
				int endIdx = startIdx + subgroupSize;

				for (int i = startIdx; i < endIdx && i < measures.size(); i++)
				{
					Measure measure = measures.get(i);

					String measureValue = StoredProcessUtil.removeSpecialCharacters(measure.getValue()); //remove special characters

					//Space delimiter
					attributeIdsString.append(measure.getId());
					attributeIdsString.append(" ");
					attributeNamesString.append(measure.getName());
					attributeNamesString.append(" ");
					attributeTypesString.append(measure.getType().getCode());
					attributeTypesString.append(" ");
					//Do not delimit the last value with @
					attributeValuesString.append(measureValue);
					if (i < endIdx - 1 && i < measures.size() - 1)
					{
						attributeValuesString.append("@");
					}
					attributeRolesString.append(measure.getRole().getCode());
					attributeRolesString.append(" ");
				}

				String parameters =
						"\"scenario_id='" + scenario.getId() + "' calculated_attribute_id_list='" + attributeIdsString.toString().trim()
								+ "' attribute_name_list='" + attributeNamesString.toString().trim() + "' attribute_type_list='"
								+ attributeTypesString.toString().trim() + "' attribute_value_list='"
								+ attributeValuesString.toString().trim() + "' attribute_role_list='"
								+ attributeRolesString.toString().trim() + "' modified_by_user_id='" + scenario.getModifiedBy()
								+ "' datetime_modified='" + dateTimeModified + "'\"";

				returnValue = storedProcess.execute(workspaceConnection, editCalculatedMeasuresStoredProcessName, parameters);
			}

			return returnValue;
		}
		catch (MOException e)
		{
			throw e;
		}
	}

	/**
	 * Sends only the ids of the deleted calculated measures, 50 per call, with no scenario_id, and
	 * stops at the first unsuccessful group.
	 */
	private StoredProcessReturnValue deleteCalculatedMeasures(WorkspaceConnection workspaceConnection, Scenario scenario)
			throws MOException
	{
		StoredProcessReturnValue returnValue = null;
		try
		{
			Date now = new Date();
			long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
			List<Measure> measures = scenario.getMeasures().getDeletedCalculatedMeasures();

			//Update the scenario in groups of 50 measures
			int subgroupSize = 50;
			int iterations = (measures.size() + subgroupSize - 1) / subgroupSize;
			for (int iterIdx = 0; iterIdx < iterations && (returnValue == null || returnValue.isSuccess()); iterIdx++)
			{
				StringBuilder attributeIdsString = new StringBuilder();

				int startIdx = iterIdx * subgroupSize;
				int endIdx = startIdx + subgroupSize;

				for (int i = startIdx; i < endIdx && i < measures.size(); i++)
				{
					Measure measure = measures.get(i);

					//Space delimiter
					attributeIdsString.append(measure.getId());
					attributeIdsString.append(" ");
				}

				String parameters =
						"\"calculated_attribute_id_list='" + attributeIdsString.toString().trim() + "' modified_by_user_id='"
								+ scenario.getModifiedBy() + "' datetime_modified='" + dateTimeModified + "'\"";

				returnValue = storedProcess.execute(workspaceConnection, deleteCalculatedMeasuresStoredProcessName, parameters);
			}

			return returnValue;
		}
		catch (MOException e)
		{
			throw e;
		}
	}

	/**
	 * Asks the stored process whether measureName can be removed by passing every other calculated
	 * measure's name and formula. Measures A = x+1, B = y*2 and C = z, with B to be deleted, give
	 * calc_attributes='A C ' (trailing space kept) and calc_definitions='x+1,z'. Formulas are not
	 * cleaned here, and an error result is returned, not thrown.
	 */
	public StoredProcessReturnValue validateDeleteMeasure(WorkspaceConnection workspaceConnection, Scenario scenario, String measureName)
			throws MOException
	{
		try
		{
			//Return values
			StoredProcessReturnValue returnValue = null;

			String calculatedMeasureNames = getCalculatedMeasureNamesExceptMeasureWithName(scenario, measureName);
			String calculatedMeasureValues = getCalculatedMeasureValuesExceptForMeasureWithName(scenario, measureName);

			//Call the stored process
			String parameters =
					"\"attribute_to_be_deleted='" + measureName + "' calc_attributes='" + calculatedMeasureNames + "' calc_definitions='"
							+ calculatedMeasureValues + "'\"";
			returnValue = storedProcess.execute(workspaceConnection, validateDeleteMeasureStoredProcessName, parameters);

			return returnValue;
		}
		catch (MOException e)
		{
			throw e;
		}
	}

	/**
	 * Checks name with sas_item_type VARNAME. An error result carrying validation errors is
	 * returned for the caller to handle; an error without them is raised as SASCodeFailedException
	 * naming this stored process.
	 */
	public StoredProcessReturnValue validateCalculatedMeasureName(WorkspaceConnection workspaceConnection, String name)
			throws MOException, SASCodeFailedException
	{
		try
		{
			//Return values
			StoredProcessReturnValue returnValue = null;

			//Call the stored process
			String parameters = "\"sas_item_type='VARNAME' sas_name_string='" + name + "'\"";
			returnValue = storedProcess.execute(workspaceConnection, validateCalculatedMeasureNameStoredProcessName, parameters);

			//An error without validation errors means the SAS code itself failed
			if (returnValue.isError() && !returnValue.containsValidationErrors())
			{
				throw new SASCodeFailedException(validateCalculatedMeasureNameStoredProcessName);
			}

			return returnValue;
		}
		catch (MOException e)
		{
			throw e;
		}
	}

	/**
	 * Checks newMeasure's formula against the scenario's input data, the other calculated
	 * measures, and the communication and customer filter names. Only the new value is cleaned;
	 * the other definitions are comma-joined as stored. An error without validation errors is
	 * raised in the same way as in validateCalculatedMeasureName.
	 */
	public StoredProcessReturnValue validateCalculatedMeasureFormula(WorkspaceConnection workspaceConnection, Scenario scenario,
			Measure newMeasure) throws MOException, SASCodeFailedException
	{
		try
		{
			//Return values
			StoredProcessReturnValue returnValue = null;

			//Exclude the new measure since it can only use previously defined measures non-inclusive
			String calculatedMeasureNames = getCalculatedMeasureNamesExceptMeasureWithName(scenario, newMeasure.getName());
			String calculatedMeasureValues = getCalculatedMeasureValuesExceptForMeasureWithName(scenario, newMeasure.getName());

			String communicationFilterNames = getCommunicationFilterNames(scenario);
			String customerFilterNames = getCustomerFilterNames(scenario);

			String measureValue = StoredProcessUtil.removeSpecialCharacters(newMeasure.getValue()); //remove special characters

			//Call the stored process
			String parameters =
					"\"input_data_id='" + scenario.getInputDataId() + "' calc_attributes='" + calculatedMeasureNames + "' calc_definitions='"
							+ calculatedMeasureValues + "' offer_filter_attributes='" + communicationFilterNames + "' cust_filter_attributes='"
							+ customerFilterNames + "' new_calc_attribute='" + newMeasure.getName() + "' new_definition='" + measureValue
							+ "'\"";
			returnValue = storedProcess.execute(workspaceConnection, validateCalculatedMeasureFormulaStoredProcessName, parameters);

			//An error without validation errors means the SAS code itself failed
			if (returnValue.isError() && !returnValue.containsValidationErrors())
			{
				throw new SASCodeFailedException(validateCalculatedMeasureFormulaStoredProcessName);
			}

			return returnValue;
		}
		catch (MOException e)
		{
			throw e;
		}
	}

	/**
	 * Joins calculated measure names with a space after each one, skipping every measure whose
	 * name equals measureName; returns an empty string when none remain.
	 */
	private String getCalculatedMeasureNamesExceptMeasureWithName(Scenario scenario, String measureName)
	{
		StringBuilder b = new StringBuilder();
		List<Measure> measures = scenario.getMeasures().getCalculatedMeasures();
		for (int i = 0; i < measures.size(); i++)
		{
			Measure measure = measures.get(i);

			//Exclude the measure from the list with measureName
			if (!measure.getName().equals(measureName))
			{
				//Space delimited
				b.append(measure.getName());
				b.append(" ");
			}
		}
		return b.toString();
	}

	/**
	 * Joins the remaining formulas with commas and no trailing separator. count, not i, decides
	 * whether to add a comma, so a skipped first measure leaves no leading comma.
	 */
	private String getCalculatedMeasureValuesExceptForMeasureWithName(Scenario scenario, String measureName)
	{
		StringBuilder b = new StringBuilder();
		List<Measure> measures = scenario.getMeasures().getCalculatedMeasures();

		int count = 0;
		for (int i = 0; i < measures.size(); i++)
		{
			Measure measure = measures.get(i);

			//Exclude the measure from the list with measureName
			if (!measure.getName().equals(measureName))
			{
				if (count > 0)
				{
					//Comma delimited
					b.append(",");
				}
				b.append(measure.getValue());
				count++;
			}
		}
		return b.toString();
	}

	/**
	 * Space-joined communication filter names with a trailing space; empty when there are none.
	 */
	private String getCommunicationFilterNames(Scenario scenario)
	{
		StringBuilder b = new StringBuilder();
		List<MeasureFilter> filters = scenario.getMeasureFilters().getCommunicationFilters();
		for (int i = 0; i < filters.size(); i++)
		{
			MeasureFilter filter = filters.get(i);

			//Space delimited
			b.append(filter.getName());
			b.append(" ");
		}
		return b.toString();
	}

	/**
	 * Same format as getCommunicationFilterNames, applied to the customer filters.
	 */
	private String getCustomerFilterNames(Scenario scenario)
	{
		StringBuilder b = new StringBuilder();
		List<MeasureFilter> filters = scenario.getMeasureFilters().getCustomerFilters();
		for (int i = 0; i < filters.size(); i++)
		{
			MeasureFilter filter = filters.get(i);

			//Space delimited
			b.append(filter.getName());
			b.append(" ");
		}
		return b.toString();
	}

	/**
	 * Passes the measure, with its newly assigned id, to every suppression rule, constraint,
	 * contact policy and blocking contact policy in the scenario. Each entry's
	 * updateNewMeasureIdIfUsed decides whether it references the measure.
	 */
	private void updateScenarioElementsUsingNewMeasureWithAssignedMeasureId(Scenario scenario, IMeasure measure)
	{
		List<SuppressionRule> suppressionRules = scenario.getSuppressionRulesModel().getEntries();
		for (int i = 0; i < suppressionRules.size(); i++)
		{
			suppressionRules.get(i).updateNewMeasureIdIfUsed(measure);
		}

		List<Constraint> constraints = scenario.getConstraintsModel().getEntries();
		for (int i = 0; i < constraints.size(); i++)
		{
			constraints.get(i).updateNewMeasureIdIfUsed(measure);
		}

		List<ContactPolicy> contactPolicies = scenario.getContactPoliciesModel().getEntries();
		for (int i = 0; i < contactPolicies.size(); i++)
		{
			contactPolicies.get(i).updateNewMeasureIdIfUsed(measure);
		}

		List<BlockingContactPolicy> blockingContactPolicies = scenario.getBlockingContactPoliciesModel().getEntries();
		for (int i = 0; i < blockingContactPolicies.size(); i++)
		{
			blockingContactPolicies.get(i).updateNewMeasureIdIfUsed(measure);
		}
	}
}
