package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.db.IConstraintDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.Prepopulated;
import com.ralnoro.analytics.mo.model.measure.IMeasure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRule;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRuleValues;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterType;
import com.ralnoro.analytics.mo.model.measure.MeasureTypeMapper;
import com.ralnoro.analytics.mo.model.scenario.Constraint;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.util.DateTimeUtil;
import com.ralnoro.analytics.mo.util.NumberUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * This class handles creating, saving, and deleting Constraints to the data source
 * using stored processes.
 * 
 * All new constraints are inserted into the data source. In addition, their measure
 * filter rules and values are also inserted into the data source.
 * 
 * All changed constraints are updated in the data source. In addition, their measure
 * filter rules and values are also updated in the data source.
 * 
 * All deleted constraints are passed to the delete stored process.
 */ 

public class ConstraintStoredProcess
{
	private static final Logger log = Logger.getLogger( ConstraintStoredProcess.class.getName() );
	
	private IStoredProcess storedProcess;
	private IConstraintDB constraintDB;
	
	// the declarations for setters and getters for these fields are below
	private String editConstraintStoredProcessName = "";
	private String deleteConstraintStoredProcessName = "";
	private String createPrepopulatedConstraintStoredProcessName = "";
	private String editCustomerMeasureFilterRulesStoredProcessName = "";
	private String editCommunicationMeasureFilterRulesStoredProcessName = "";
	private String editCustomerMeasureFilterValuesStoredProcessName = "";
	private String editCommunicationMeasureFilterValuesStoredProcessName = "";
	
	private MeasureTypeMapper measureTypeMapper;

	public ConstraintStoredProcess() 
	{
	}

	public IStoredProcess getStoredProcess() 
	{
			return storedProcess;
	}

	public void setStoredProcess(IStoredProcess storedProcess) 
	{
			this.storedProcess = storedProcess;
	}

	public IConstraintDB getConstraintDB() 
	{
		return constraintDB;
	}

	public void setConstraintDB(
			IConstraintDB constraintDB)
	{
		this.constraintDB = constraintDB;
	}

	public String getDeleteConstraintStoredProcessName()
	{
		return deleteConstraintStoredProcessName;
	}

	public void setDeleteConstraintStoredProcessName(
			final String deleteCustomerMeasureFilterRulesStoredProcessName)
	{
		this.deleteConstraintStoredProcessName = deleteCustomerMeasureFilterRulesStoredProcessName;
	}


	public String getCreatePrepopulatedConstraintStoredProcessName()
	{
		return createPrepopulatedConstraintStoredProcessName;
	}

	public void setCreatePrepopulatedConstraintStoredProcessName(
			final String createPrepopulatedConstraintStoredProcessName)
	{
		this.createPrepopulatedConstraintStoredProcessName = createPrepopulatedConstraintStoredProcessName;
	}

	public String getEditCommunicationMeasureFilterRulesStoredProcessName()
	{
		return editCommunicationMeasureFilterRulesStoredProcessName;
	}

	public void setEditCommunicationMeasureFilterRulesStoredProcessName(
			final String editCommunicationMeasureFilterRulesStoredProcessName)
	{
		this.editCommunicationMeasureFilterRulesStoredProcessName = editCommunicationMeasureFilterRulesStoredProcessName;
	}

	public String getEditCustomerMeasureFilterRulesStoredProcessName()
	{
		return editCustomerMeasureFilterRulesStoredProcessName;
	}

	public void setEditCustomerMeasureFilterRulesStoredProcessName(
			final String editCustomerMeasureFilterRulesStoredProcessName)
	{
		this.editCustomerMeasureFilterRulesStoredProcessName = editCustomerMeasureFilterRulesStoredProcessName;
	}

	public String getEditCommunicationMeasureFilterValuesStoredProcessName()
	{
		return editCommunicationMeasureFilterValuesStoredProcessName;
	}

	public void setEditCommunicationMeasureFilterValuesStoredProcessName(
			final String editCommunicationMeasureFilterValuesStoredProcessName)
	{
		this.editCommunicationMeasureFilterValuesStoredProcessName = editCommunicationMeasureFilterValuesStoredProcessName;
	}

	public String getEditCustomerMeasureFilterValuesStoredProcessName()
	{
		return editCustomerMeasureFilterValuesStoredProcessName;
	}

	public void setEditCustomerMeasureFilterValuesStoredProcessName(
			final String editCustomerMeasureFilterValuesStoredProcessName)
	{
		this.editCustomerMeasureFilterValuesStoredProcessName = editCustomerMeasureFilterValuesStoredProcessName;
	}

	public String getEditConstraintStoredProcessName()
	{
		return editConstraintStoredProcessName;
	}

	public void setEditConstraintStoredProcessName(
			final String editCustomerMeasureFiltersStoredProcessName)
	{
		this.editConstraintStoredProcessName = editCustomerMeasureFiltersStoredProcessName;
	}

	public MeasureTypeMapper getMeasureTypeMapper()
	{
		return measureTypeMapper;
	}

	public void setMeasureTypeMapper(
			final MeasureTypeMapper measureFilterRuleToMeasureTypeMapper)
	{
		this.measureTypeMapper = measureFilterRuleToMeasureTypeMapper;
	}

	/**
	 * This method inserts all new Constraints to the data, along
	 * with their measure filter rules and values, using stored processes.
	 * 
	 * This method also updates all changed Constraints in the data, along
	 * with their measure filter rules and values, using stored processes.
	 * 
	 * Afterwards, all deleted Constraints that are prepopulated are passed
	 * to the delete stored process.
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param saveAs
	 * @throws MOException
	 */
	public void createScenario( 
						final WorkspaceConnection workspaceConnection,
						final Scenario scenario,
						final boolean saveAs ) 
					throws MOException
	{
		//if user did "save as", add the prepopulated constraints that are neither in the scenario
		//nor in its deleted list to the deleted list
		if( saveAs )
		{
			// Ids are reset before the missing prepopulated constraints are appended to the
			// deleted list, so the reset only touches constraints already held by the scenario
			// model.
			scenario.getConstraintsModel().resetIds(); //reset all ids
			// On "save as", every prepopulated constraint for the input data that the scenario
			// neither holds nor has already deleted is queued as deleted.
			// deletePrepopulatedConstraints then sends it to the delete stored process by its
			// prepopulated id, so the new scenario does not get it.
			scenario.getConstraintsModel().getDeletedEntries().addAll( getMissingPrepopulatedConstraints( workspaceConnection, scenario ) );
		}
		// This flag becomes the "create" parameter ("1") and makes getPrepopulatedConstraintId
		// send prepopulated ids instead of constraint ids.
		boolean createScenario = true;
		
		//update and insert Constraints to the data source;
		//Constraints are saved before their filter rules
		saveConstraints( workspaceConnection, scenario, createScenario );
		
		//delete any deleted Constraints that are mapped to prepopulated constraints
		deletePrepopulatedConstraints( workspaceConnection, scenario );
	}
	
	public void saveScenario( 
								final WorkspaceConnection workspaceConnection,
								final Scenario scenario ) 
							throws MOException
	{
		boolean createScenario = false;

		
		//update and insert Constraints to the data source;
		//Constraints are saved before their filter rules
		saveConstraints( workspaceConnection, scenario, false );
		
		//delete any Constraints that were deleted by the user
		deleteConstraints( workspaceConnection, scenario );
	}

	/**
	 * @param workspaceConnection
	 * @param scenario
	 * @param createScenario
	 * @throws MOException
	 */
	private void saveConstraints( 
									final WorkspaceConnection workspaceConnection,
									final Scenario scenario,
									final boolean createScenario )
			throws MOException
	{
		// One timestamp is taken per call and shared by every constraint saved in it. The rule and
		// value methods take their own timestamps, so those can differ slightly from this one.
		final Date now = new Date();
		final long dateTimeModified = DateTimeUtil.getSasGmtDateTime( new Timestamp( now .getTime() ) );
	
		//update and insert Constraints to the data source;
		//Constraints are saved before their filter rules
		List<Constraint> constraints = scenario.getConstraintsModel().getEntries();
		// Constraints are saved in list order. A failure throws out of the loop, and constraints
		// saved before it stay saved.
		for( int i = 0; i < constraints .size(); i++) 
		{
			Constraint constraint = constraints.get(i);
			
			saveNonPrepopulatedConstraint( workspaceConnection, scenario, constraint, dateTimeModified, createScenario );
		}
	}
	
	private void dump( final String[][] parms, final String label )
	{
		// The parameter text is built only when debug logging is on, so normal saves do not pay
		// for the string building.
		if (log.isDebugEnabled())
		{
			final StringBuilder sb = new StringBuilder();
			for( String[] entry : parms )
			{
				// Each entry is expected to hold exactly a name at index 0 and a value at index 1.
				sb.append(entry[0]).append( " == " ).append( entry[1] ).append( "\n" );
			}
			log.debug( label + "\n" + sb );
		}
	}

	/**
	 * Returns the prepopulated constraint ID for passing to
	 * the stored procedure.
	 * 
	 * If this is a new scenario (saveAs or create scenario mode)
	 * return the prepopulated constraint ID.
	 * 
	 * If this is not a saveAs or create scenario, return
	 * the Constraint ID.
	 * 
	 * Returns an empty string if the constraint is not prepopulated.
	 * 
	 * @param createScenario
	 * @param constraint
	 * @return prepopulated constraint ID
	 */
	private String getPrepopulatedConstraintId( final boolean createScenario, Constraint constraint) {
		// In create mode a prepopulated constraint is identified by the id of the prepopulated
		// definition it came from. Otherwise it is identified by its own constraint id. A
		// non-prepopulated constraint always gets "", so the stored process receives an empty
		// value rather than a number.
		return constraint.isPrepopulated() ? ( createScenario ? constraint.getPrepopulated().getPrepopulatedId().toString() : Integer.toString( constraint.getId() ) ) : ""; 
	}



	/**
	 * This method inserts a single Constraint to the data source, along
	 * with its measure filter rules and values.
	 * 
	 * This method also updates a single changed Constraint to the
	 * data source, along with its measure filter rules and values.
	 * 
	 * @param workspaceConnection the connection
	 * @param scenario the scenario
	 * @param constraint the Constraint
	 * @param dateTimeModified the timestamp to reuse
	 * @param createScenario is this a new scenario (saveAs mode) ?
	 * @throws MOException 
	 */
	private void saveNonPrepopulatedConstraint( 
									final WorkspaceConnection workspaceConnection,
									final Scenario scenario,
									final Constraint constraint,
									final long dateTimeModified,
									final boolean createScenario
									) throws MOException 
	{

		// if this is a new constraint, or if it is dirty, save it
		if( constraint.isNew() || constraint.isDirty() )
		{
			// arguments to the stored process
			final String create = createScenario ? "1" : "0";
			// A new constraint has no id yet, so an empty id is sent and the stored process
			// returns the assigned id (read back below).
			final String id = constraint.isNew() ? "" : String.valueOf( constraint.getId() );
			final String prepopulatedConstraintId = getPrepopulatedConstraintId( createScenario, constraint );
			final String active = constraint.isSelected() ? "1" : "0";
			final String includeInSensitivityAnalysis = constraint.isIncludeInSensitivityAnalysis() ? "1" : "0";
			// The limit arrives formatted in the current user locale and is normalised to English
			// number notation for the stored process. For example, with a locale that groups with
			// '.' and uses ',' for decimals, "1.234,5" becomes "1234,5" and then "1234.5".
			String limit = NumberUtil.removeGroupingSeparatorSymbols(LocaleHolder.get(), constraint.getLimit());
			limit = NumberUtil.replaceDecimalSeparatorSymbol(LocaleHolder.get(), Locale.ENGLISH, limit);
			final String measure1Name = constraint.getMeasure1() != null ? constraint.getMeasure1().getName() : "";
			final String measure2Name = constraint.getMeasure2() != null ? constraint.getMeasure2().getName() : "";
			final String activeCustomerFilter = constraint.isApplyCustomerFilter() ? "1" : "0";
			final String activeCommunicationFilter = constraint.isApplyCommunicationFilter() ? "1" : "0";

			// the existing filter rules are deleted for new constraints and for dirty filters
			final String deleteCustomerFilter = ( constraint.isNew() || constraint.getCustomerFilter().isDirty() ) ? "1" : "0";
			final String deleteCommunicationFilter =
				( constraint.isNew() || constraint.getCommunicationFilter().isDirty() ) ? "1" : "0";
			// getPrepopulated() is called without a prepopulated check, so it must be non-null for
			// every constraint saved, not only prepopulated ones.
			final String editedValue = constraint.getPrepopulated().equals( Prepopulated.YES_EDITED ) ? "1" : "0";

			// name value parameters
			String[][] parametersArray = new String[21][2];
			parametersArray[0 ][0] = "scenario_id"; parametersArray[0][1] = String.valueOf( scenario.getId() );
			parametersArray[1 ][0] = "constraint_id"; parametersArray[1][1] = id;
			parametersArray[2 ][0] = "constraint_name"; parametersArray[2][1] = constraint.getName();
			parametersArray[3 ][0] = "constraint_type"; parametersArray[3][1] = String.valueOf( constraint.getType().getCode() );
			// active is already "1" or "0"; String.valueOf leaves it unchanged.
			parametersArray[4 ][0] = "active"; parametersArray[4][1] = String.valueOf( active ); // this is a String
			parametersArray[5 ][0] = "operator"; parametersArray[5][1] = String.valueOf( constraint.getOperator().getCode() );
			parametersArray[6 ][0] = "rhs"; parametersArray[6][1] = limit;
			parametersArray[7 ][0] = "computation_type"; parametersArray[7][1] = String.valueOf( constraint.getComputationType().getCode() );
			parametersArray[8 ][0] = "include_in_sensitivity_analysis"; parametersArray[8][1] = includeInSensitivityAnalysis;
			parametersArray[9 ][0] = "constraint_scope"; parametersArray[9][1] = String.valueOf( constraint.getConstraintScope().getCode() );
			parametersArray[10][0] = "numerator_attribute_name"; parametersArray[10][1] = measure1Name;
			parametersArray[11][0] = "denominator_attribute_name"; parametersArray[11][1] = measure2Name;
			parametersArray[12][0] = "active_customer_filter"; parametersArray[12][1] = activeCustomerFilter;
			// The communication filter flags are sent under the stored process's "offer" names.
			parametersArray[13][0] = "active_offer_filter"; parametersArray[13][1] = activeCommunicationFilter;
			parametersArray[14][0] = "delete_customer_filter"; parametersArray[14][1] = deleteCustomerFilter;
			parametersArray[15][0] = "delete_offer_filter"; parametersArray[15][1] = deleteCommunicationFilter;
			parametersArray[16][0] = "modified_by_user_id"; parametersArray[16][1] = String.valueOf( scenario .getModifiedBy() );
			parametersArray[17][0] = "datetime_modified"; parametersArray[17][1] = String.valueOf( dateTimeModified );
			parametersArray[18][0] = "create"; parametersArray[18][1] = create;
			parametersArray[19][0] = "prepopulated_constraint_id"; parametersArray[19][1] = prepopulatedConstraintId;
			parametersArray[20][0] = "edited"; parametersArray[20][1] = editedValue;

			// The parameters are logged before execution, so a failing call can be traced from the
			// debug log.
			dump( parametersArray, "saveNonPrepopulatedConstraint" );

			// execute the stored process
			StoredProcessReturnValue returnValue = storedProcess .execute( workspaceConnection , editConstraintStoredProcessName, parametersArray );
			if( returnValue .isError() ) {
				// Any error from the stored process aborts the whole save with a generic message
				// naming the process. Nothing already written by earlier calls is rolled back
				// here.
				final String errorMessage = Messages.getInstance().getValue( "GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", editConstraintStoredProcessName );
				throw new MOException( errorMessage );
			}
			
			// Whether the constraint was new is captured before setId, so the filter rules below
			// are still written for it however setId affects isNew().
			boolean isNewConstraint = false;

			// if this was a new Constraint, get its ID
			// from the stored process return value and
			// insert it into the Constraint object so that
			// the Constraint can be updated.
			if( constraint.isNew()) {
				isNewConstraint = true;
				// The id returned by the edit process becomes the constraint's id. The rule calls
				// below rely on it as scenario_item_id, so they must run after this assignment.
				int newId = returnValue.getId();
				constraint.setId( newId );
			}


			// update the customer filter rules
			if( isNewConstraint || constraint.getCustomerFilter().isDirty() ) 
			{
				editCustomerMeasureFilterRules( workspaceConnection, scenario, constraint );
			}

			// update the communication filter rules
			if( isNewConstraint || constraint.getCommunicationFilter().isDirty() ) 
			{
				editCommunicationMeasureFilterRules( workspaceConnection, scenario, constraint );
			}
		}
	}


	/**
	 * This method inserts or updates the customer measure
	 * filter rules for a Constraint in the data source.
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param constraint
	 * @throws MOException 
	 */
	private void editCustomerMeasureFilterRules( 
									final WorkspaceConnection workspaceConnection,
									final Scenario scenario,
									final Constraint constraint )
			throws MOException
			{
		StoredProcessReturnValue returnValue = null;
		String parameters = null;
		int newRuleId = -1;
		final Date now = new Date();
		final long dateTimeModified = DateTimeUtil.getSasGmtDateTime( new Timestamp( now .getTime() ) );

		// component indicates that this entry is a Constraint
		final int scenarioItemType = 1;

		//add or update all Constraint measure filter rules to the data source
		//if a rule has been deleted, it will not be in the collection of rules to insert or update in the data source
		List<MeasureFilterRule> rules = constraint.getCustomerFilter().getRules();
		// Every rule of the filter is sent, not only changed ones, because the edit process was
		// told to delete the old rows first. Rules removed by the user are simply absent from this
		// list.
		for( int i=0; i<rules.size(); i++ ) 
		{
			MeasureFilterRule rule = rules.get(i);
			IMeasure measure = rule.getMeasure();
			// The attribute type code depends on the scenario and on the filter being a CUSTOMER
			// filter, so the same measure can map differently in a communication filter.
			int measureType = measureTypeMapper.getMeasureTypeCode( scenario, MeasureFilterType.CUSTOMER, measure );
			String negated = rule.isNegated() ? "1" : "0";
			String includeMissing = rule.isIncludeMissingValues() ? "1" : "0";

			// build stored process parameters
			parameters = new StringBuilder(
							).append( '\"'
							).append( "scenario_id=" ).append( '\'' ).append( scenario.getId() ).append( '\''
							).append( " scenario_item_type=" ).append( '\'' ).append( scenarioItemType ).append( '\''
							).append( " scenario_item_id=" ).append( '\'' ).append( constraint.getId() ).append( '\''
							).append( " row_order=" ).append( '\'' ).append( rule.getRowIndex() ).append( '\''
							).append( " logical_operator=" ).append( '\'' ).append( rule.getBooleanOperator().getCode() ).append( '\''
							).append( " customer_attribute_type=" ).append( '\'' ).append( measureType ).append( '\''
							).append( " customer_attribute_id=" ).append( '\'' ).append( measure.getId() ).append( '\'' 
							).append( " not_operator=" ).append( '\'' ).append( negated ).append( '\''
							).append( " include_missing_values=" ).append( '\'' ).append( includeMissing ).append( '\'' 
							).append( " modified_by_user_id=" ).append( '\'' ).append( scenario.getModifiedBy() ).append( '\'' 
							).append( " datetime_modified=" ).append( '\'' ).append( dateTimeModified ).append( '\''
							).append( '\"'
							).toString();

			// execute the stored process
			newRuleId = -1;
			// Execution is per rule. A failure stops the loop, and rules already sent stay
			// written.
			returnValue = storedProcess .execute( workspaceConnection , editCustomerMeasureFilterRulesStoredProcessName, parameters );

			// get the return value (new filter rule ID if this was inserted, 
			// otherwise the existing filter rule ID)
			if( returnValue.isError() ) {
				final String errorMessage = Messages.getInstance().getValue( "GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", editCustomerMeasureFilterRulesStoredProcessName );
				throw new MOException( errorMessage );
			}
			
			// update newRuleId in the measure filter rule object
			newRuleId = returnValue.getId();
			rule.setId( newRuleId );

			// add or update all measure filter rule values of this rule to the data source
			editCustomerMeasureFilterValues( workspaceConnection, scenario, newRuleId, rule );
		}
	}

	/**
	 * This method inserts or updates the communication measure filter rules
	 * for a Constraint in the data source.
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param constraint
	 * @throws MOException 
	 */
	private void editCommunicationMeasureFilterRules( 
									final WorkspaceConnection workspaceConnection,
									final Scenario scenario, 
									final Constraint constraint )
			throws MOException
			{
		StoredProcessReturnValue returnValue = null;
		String parameters = null;
		int newRuleId = -1;
		final Date now = new Date();
		final long dateTimeModified = DateTimeUtil.getSasGmtDateTime( new Timestamp( now .getTime()  ));

		// component indicates that this entry is a Constraint
		final int scenarioItemType = 1;

		//add or update all Constraint measure filter rules to the data source
		//if a rule has been deleted, it will not be in the collection of rules to insert or update in the data source
		List<MeasureFilterRule> rules = constraint.getCommunicationFilter().getRules();
		// Mirrors the customer loop, but sends the COMMUNICATION measure type and the
		// comm_attribute_* parameter names.
		for( int i=0; i<rules.size(); i++ ) 
		{
			MeasureFilterRule rule = rules.get(i);
			IMeasure measure = rule.getMeasure();
			// The type code is resolved for the COMMUNICATION filter type, which may give a
			// different code than the customer mapping for the same measure.
			int measureType = measureTypeMapper.getMeasureTypeCode( scenario, MeasureFilterType.COMMUNICATION, measure );
			String negated = rule.isNegated() ? "1" : "0";
			String includeMissing = rule.isIncludeMissingValues() ? "1" : "0";

			// build stored process parameters
			parameters = new StringBuilder(
							).append( '\"'
							).append( "scenario_id=" ).append( '\'' ).append( scenario.getId() ).append( '\''
							).append( " scenario_item_type=" ).append( '\'' ).append( scenarioItemType ).append( '\''
							).append( " scenario_item_id=" ).append( '\'' ).append( constraint.getId() ).append( '\''
							).append( " row_order=" ).append( '\'' ).append( rule.getRowIndex() ).append( '\''
							).append( " logical_operator=" ).append( '\'' ).append( rule.getBooleanOperator().getCode() ).append( '\''
							).append( " comm_attribute_type=" ).append( '\'' ).append( measureType ).append( '\''
							).append( " comm_attribute_id=" ).append( '\'' ).append( measure.getId() ).append( '\'' 
							).append( " not_operator=" ).append( '\'' ).append( negated ).append( '\''
							).append( " include_missing_values=" ).append( '\'' ).append( includeMissing ).append( '\'' 
							).append( " modified_by_user_id=" ).append( '\'' ).append( scenario.getModifiedBy() ).append( '\'' 
							).append( " datetime_modified=" ).append( '\'' ).append( dateTimeModified ).append( '\''
							).append( '\"'
							).toString();

			// execute the stored process
			newRuleId = -1;
			// A failure stops the loop, and communication rules already sent stay written.
			returnValue = storedProcess .execute( workspaceConnection , editCommunicationMeasureFilterRulesStoredProcessName, parameters );

			// get the return value (new filter rule ID if this was inserted, 
			// otherwise the existing filter rule ID)
			if( returnValue.isError() ) {
				final String errorMessage = Messages.getInstance().getValue( "GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", editCommunicationMeasureFilterRulesStoredProcessName );
				throw new MOException( errorMessage );
			}

			// update newRuleId in the measure filter rule object
			newRuleId = returnValue.getId();
			rule.setId( newRuleId );

			// add or update all measure filter rule values of this rule to the data source
			editCommunicationMeasureFilterValues( workspaceConnection, scenario, newRuleId, rule );
		}
			}

	/**
	 * This method inserts or updates customer measure filter rule
	 * values for a measure filter rule in the data source.
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param measureFilterRuleId
	 * @param rule
	 * @throws MOException 
	 */
	private void editCustomerMeasureFilterValues( 
									final WorkspaceConnection workspaceConnection,
									final Scenario scenario,
									final int measureFilterRuleId,
									final MeasureFilterRule rule )
								throws MOException
	{
		final Date now = new Date();
		final long dateTimeModified = DateTimeUtil.getSasGmtDateTime( new Timestamp( now.getTime()  ));

		// insert or update all measure filter values for this filter rule
		List<MeasureFilterRuleValues> values = rule.getValues();
		// One stored process call is made per value entry. A rule with no values makes no call.
		for( int j=0; j<values.size(); j++ ) 
		{
			MeasureFilterRuleValues measureFilterRuleValues = values.get(j);

			// name value pair parameters
			String[][] parametersArray = new String[ 8 ][ 2 ];
			parametersArray[0][0] = "scenario_id"; parametersArray[0][1] = String.valueOf( scenario.getId() );
			// This is the rule id returned by editCustomerMeasureFilterRules, not the rule's row
			// index.
			parametersArray[1][0] = "customer_filter_row_id"; parametersArray[1][1] =  String.valueOf( measureFilterRuleId );
			// The sub index tells apart several value entries of one rule.
			parametersArray[2][0] = "customer_filter_row_sub_id"; parametersArray[2][1] =  String.valueOf( measureFilterRuleValues.getRowSubIndex() );
			parametersArray[3][0] = "operator"; parametersArray[3][1] = String.valueOf( measureFilterRuleValues.getRelationalOperator().getCode() );
			parametersArray[4][0] = "filter_value"; parametersArray[4][1] =  measureFilterRuleValues.getValue();
			// The end value is sent alongside the start value. For a single-value operator it is
			// passed as returned by getEndValue().
			parametersArray[5][0] = "filter_value2"; parametersArray[5][1] =  measureFilterRuleValues.getEndValue();
			parametersArray[6][0] = "modified_by_user_id"; parametersArray[6][1] = String.valueOf( scenario.getModifiedBy() );
			parametersArray[7][0] = "datetime_modified"; parametersArray[7][1] =  String.valueOf( dateTimeModified );

			// execute the stored process
			StoredProcessReturnValue returnValue = storedProcess .execute( workspaceConnection , editCustomerMeasureFilterValuesStoredProcessName, parametersArray );

			if( returnValue.isError() ) {
				final String errorMessage = Messages.getInstance().getValue( "GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", editCustomerMeasureFilterValuesStoredProcessName );
				throw new MOException( errorMessage );
			}

		}
	}


	/**
	 * This method inserts or updates communication measure filter rule
	 * values for a measure filter rule in the data source.
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param measureFilterRuleId
	 * @param rule
	 * @throws MOException 
	 */
	private void editCommunicationMeasureFilterValues( 
									final WorkspaceConnection workspaceConnection,
									final Scenario scenario,
									final int measureFilterRuleId,
									final MeasureFilterRule rule )
								throws MOException 
	{
		final Date now = new Date();
		final long dateTimeModified = DateTimeUtil.getSasGmtDateTime( new Timestamp( now.getTime()  ));

		// insert or update all measure filter values for this filter rule
		List<MeasureFilterRuleValues> values = rule.getValues();
		// Mirrors the customer value loop, with the parameters named for the offer filter.
		for( int j=0; j<values.size(); j++ ) 
		{
			MeasureFilterRuleValues measureFilterRuleValues = values.get(j);

			// name value pair parameters
			String[][] parametersArray = new String[ 8 ][ 2 ];
			parametersArray[0][0] = "scenario_id"; parametersArray[0][1] = String.valueOf( scenario.getId() );
			// This is the rule id returned by editCommunicationMeasureFilterRules.
			parametersArray[1][0] = "offer_filter_row_id"; parametersArray[1][1] =  String.valueOf( measureFilterRuleId );
			parametersArray[2][0] = "offer_filter_row_sub_id"; parametersArray[2][1] =  String.valueOf( measureFilterRuleValues.getRowSubIndex() );
			parametersArray[3][0] = "operator"; parametersArray[3][1] = String.valueOf( measureFilterRuleValues.getRelationalOperator().getCode() );
			parametersArray[4][0] = "filter_value"; parametersArray[4][1] =  measureFilterRuleValues.getValue();
			parametersArray[5][0] = "filter_value2"; parametersArray[5][1] =  measureFilterRuleValues.getEndValue();
			parametersArray[6][0] = "modified_by_user_id"; parametersArray[6][1] = String.valueOf( scenario.getModifiedBy() );
			parametersArray[7][0] = "datetime_modified"; parametersArray[7][1] =  String.valueOf( dateTimeModified );

			// execute the stored process
			StoredProcessReturnValue returnValue = storedProcess .execute( workspaceConnection , editCommunicationMeasureFilterValuesStoredProcessName, parametersArray );

			if( returnValue.isError() ) {
				final String errorMessage = Messages.getInstance().getValue( "GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", editCommunicationMeasureFilterValuesStoredProcessName );
				throw new MOException( errorMessage );
			}

		}
	}



	/**
	 * For the specified scenario, this method passes all Constraints
	 * that are tagged for deletion to the delete stored process.
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @throws MOException 
	 */
	private void deleteConstraints( 
									final WorkspaceConnection workspaceConnection,
									final Scenario scenario )
									throws MOException 
	{
		final Date now = new Date();
		final long dateTimeModified = DateTimeUtil.getSasGmtDateTime( new Timestamp( now.getTime()  ));

		//delete all deleted Constraints in the data source
		List<Constraint> constraints = scenario.getConstraintsModel().getDeletedEntries();
		// Every deleted entry is sent by its constraint id, whether prepopulated or not. A failure
		// stops the loop with earlier deletions already done.
		for( int i = 0; i < constraints.size(); i++) 
		{
			Constraint constraint = constraints.get(i);
			// The same quoted name='value' format as the rule parameters, but keyed only by
			// constraint_id.
			String parameters = 
				"\"constraint_id=" + '\'' + constraint.getId() + '\'' +
				" modified_by_user_id=" + '\'' + scenario.getModifiedBy() + '\''  +
				" datetime_modified=" + '\'' + dateTimeModified + '\'' +
				'\"';

			// execute the stored process
			StoredProcessReturnValue returnValue = storedProcess .execute( workspaceConnection , deleteConstraintStoredProcessName, parameters );

			// get the return status
			if( returnValue.isError() ) {
				final String errorMessage = Messages.getInstance().getValue( "GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", deleteConstraintStoredProcessName );
				throw new MOException( errorMessage );
			}	
		}
	}


	/**
	 * For the specified scenario, this method passes all prepopulated Constraints
	 * that are tagged for deletion to the delete stored process, identified by
	 * their prepopulated constraint ID.
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @throws MOException 
	 */
	private void deletePrepopulatedConstraints( 
									final WorkspaceConnection workspaceConnection,
									final Scenario scenario )
									throws MOException 
	{
		final Date now = new Date();
		final long dateTimeModified = DateTimeUtil.getSasGmtDateTime( new Timestamp( now.getTime()  ));

		//delete all deleted Constraints which are prepopulated in the data source
		List<Constraint> constraints = scenario.getConstraintsModel().getDeletedEntries();
		for( int i = 0; i < constraints.size(); i++) 
		{
			Constraint constraint = constraints.get(i);
			// Deleted entries that are not prepopulated are skipped here. In create mode they have
			// no row for this scenario to remove.
			if( constraint.isPrepopulated() ) {
				// The same delete stored process is used, but the row is identified by scenario_id
				// plus prepopulated_constraint_id instead of constraint_id.
				String parameters = 
					"\"scenario_id=" + '\'' + scenario.getId() + '\'' +
					" prepopulated_constraint_id=" + '\'' + constraint.getPrepopulated().getPrepopulatedId() + '\'' +
					" modified_by_user_id=" + '\'' + scenario.getModifiedBy() + '\''  +
					" datetime_modified=" + '\'' + dateTimeModified + '\'' +
					'\"';

				// execute the stored process
				StoredProcessReturnValue returnValue = storedProcess .execute( workspaceConnection, deleteConstraintStoredProcessName, parameters );

				// get the return status
				if( returnValue.isError() ) {
					final String errorMessage = Messages.getInstance().getValue( "GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", deleteConstraintStoredProcessName );
					throw new MOException( errorMessage );
				}	
			}
		}
	}



	/**
	 * Loads the prepopulated constraints for the scenario's input data
	 * from the database and returns those that are neither in the
	 * scenario's constraints nor in its deleted constraints.
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @return the missing prepopulated constraints
	 * @throws MOException 
	 */
	private List<Constraint> getMissingPrepopulatedConstraints( 
							final WorkspaceConnection workspaceConnection,
							final Scenario scenario )
					throws MOException 
	{
		final List<Constraint> list = new ArrayList<>();
		// The prepopulated constraints are read directly through SQL for the scenario's input
		// data, not through a stored process.
		final List<Constraint> prepopulatedConstraints = constraintDB.getPrepopulatedConstraints( workspaceConnection.getSQLConnection(), scenario.getInputDataId() );

		// check each constraint in turn
		for( int i = 0; i < prepopulatedConstraints.size(); i++) 
		{
			Constraint prepopulatedConstraint = prepopulatedConstraints.get(i);

			// we only care about constraints that do not exist in the 
			// current Scenario and that do not exist in the current Scenario's deleted list
			if( !containsPrepopulatedConstraint( scenario, prepopulatedConstraint.getPrepopulated().getPrepopulatedId() ) ) 
			{
				list.add( prepopulatedConstraint );

			}
		}

		return list;
	}

	/**
	 * Given a scenario and a prepopulated constraint ID, this method
	 * determines whether or not it can find a prepopulated Constraint 
	 * among the scenario's constraints or deleted constraints that has
	 * the specified ID and returns true if it does; returns false if not.
	 * 
	 * @param scenario
	 * @param prepopulatedConstraintId
	 * @return
	 */
	private boolean containsPrepopulatedConstraint( final Scenario scenario, final int prepopulatedConstraintId )
	{
		// search all current constraints
		boolean found = false;
		// This is a linear scan of the entries, then of the deleted entries, for each prepopulated
		// constraint checked. The cost grows with the product of the list sizes.
		for( int i = 0; i < scenario.getConstraintsModel().getEntries().size(); i++) 
		{
			Constraint constraint = scenario.getConstraintsModel().getEntries().get(i);
			// Only prepopulated constraints are compared, so a user-made constraint never matches
			// even if its ids coincide.
			if( constraint.isPrepopulated() && constraint.getPrepopulated().getPrepopulatedId() == prepopulatedConstraintId ) {
				found = true;
				break;
			}
		}

		// search all deleted constraints
		if( !found ) 
		{
			// The deleted list is searched only when no current entry matched.
			for( int i = 0; i < scenario.getConstraintsModel().getDeletedEntries().size(); i++) 
			{
				Constraint constraint = scenario.getConstraintsModel().getDeletedEntries().get(i);
				if( constraint.isPrepopulated() && constraint.getPrepopulated().getPrepopulatedId() == prepopulatedConstraintId ) {
					found = true;
					break;
				}
			}
		}
		return found;
	}
}
