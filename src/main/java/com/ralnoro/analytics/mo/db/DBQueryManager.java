/*
 * Forwards database lookups for input data, scenarios, optimization jobs, users, constraints,
 * measures, properties and schedules to eighteen injected data-access components, one field per
 * component. Each public query method takes the caller's JDBC Connection, or none at all, and
 * makes exactly one call on one component, passing the connection through unchanged. This class
 * never opens, commits or closes a connection, so the caller owns its lifetime and transaction.
 * The only state is the component references. Every component a method uses must be set through
 * its setter, or through the single @Autowired setter, before that method runs.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.CommunicationAttribute;
import com.ralnoro.analytics.mo.model.inputdata.ContactHistoryDO;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataDefinition;
import com.ralnoro.analytics.mo.model.inputdata.InputDataMigrationConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataRefreshInfo;
import com.ralnoro.analytics.mo.model.inputdata.InputDataScenarioCounts;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTableColumnMetadataNames;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTimestampsInfo;
import com.ralnoro.analytics.mo.model.inputdata.InputDataType;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidation;
import com.ralnoro.analytics.mo.model.inputdata.OptimizationGroupDO;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TimePeriodsModel;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.moma.MOMAInputDataParameters;
import com.ralnoro.analytics.mo.model.moma.MOMATask;
import com.ralnoro.analytics.mo.model.report.ReportFilterValue;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.Constraint;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.OptimizationHistory;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.scenario.ScenarioInfo;
import com.ralnoro.analytics.mo.model.scenario.ScenarioMigrationConcise;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.model.scenario.ScenarioWarningMessage;
import com.ralnoro.analytics.mo.model.scenario.ScheduledOptimizationJob;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.InputDataSchedule;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.ScenarioSchedule;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/*
 * DBQueryManager is the single access point for database queries,
 * delegating each query to the matching DB component
 */
public class DBQueryManager {

	
	/**
	 * Backs most input-data lookups below, including names, status, type, library metadata ids,
	 * contact history and preferred scenario assignments; it stays null until setInputDataDB runs,
	 * and any delegation before then throws NullPointerException.
	 */
	private IInputDataDB inputDataDB;
	/**
	 * Backs scenario lookups, and also some input-data queries that are keyed by scenario id, such
	 * as the input data id, name and library metadata id of a scenario's input data, and the users
	 * and counts tied to an input data id.
	 */
	private IScenarioDB scenarioDB;
	/**
	 * Backs optimization job queries by scenario id, user, publish library, OLAP cube or LASR
	 * library metadata id, and optimization history.
	 */
	private IOptimizationJobsDB optimizationJobsDB;
	/**
	 * Backs scheduled optimization job queries by user, business context or job flow id.
	 */
	private IScheduledOptimizationJobDB scheduledOptimizationJobDB;
	private IUploadedInputDataTablesDB uploadedInputDataTablesDB;
	/**
	 * Backs the measure lists returned by getInputDataMeasures and getNumericInputDataMeasures.
	 */
	private IMeasureDB measureDB;
	private IMeasureFilterDB measureFilterDB;
	private ISuppressionRuleDB suppressionRuleDB;
	/**
	 * Backs prepopulated constraints and the binding, infeasible and active constraint checks for
	 * a scenario.
	 */
	private IConstraintDB constraintDB;
	private IContactPolicyDB contactPolicyDB;
	private IBlockingContactPolicyDB blockingContactPolicyDB;
	private ITimePeriodDB timePeriodDB;
	/**
	 * Backs user lookups by id, by metadata id and by sharing relationship.
	 */
	private IUserDB userDB;
	/**
	 * Backs the key-to-value property lookup in getPropertyValue.
	 */
	private IPropertiesDB propertiesDB;
	/**
	 * Backs validation lookups by input data id and by libref.
	 */
	private InputDataValidationMessagesDB inputDataValidationMessagesDB;
	/**
	 * Backs the MOMA parameter, campaign id and task lookups; its setter takes a parameter with a
	 * different name but stores it in this field.
	 */
	private IMOMAInputDataDB momaInputDataDB;
	/**
	 * Held alongside the other components and reached through getSelectedSolutionVariableDB.
	 */
	private ISelectedSolutionVariableDB selectedSolutionVariableDB;
	private ScheduleDB scheduleDB;
	


	/* ---------------------------------------------
	 * Getters and Setters
	 * ---------------------------------------------
	 */
	public IInputDataDB getInputDataDB() {
		return inputDataDB;
	}

	/**
	 * Setters store the reference as given with no null check, so passing null makes every later
	 * delegation to that component throw NullPointerException.
	 */
	public void setInputDataDB(IInputDataDB inputDataDB) {
		this.inputDataDB = inputDataDB;
	}

	public IScenarioDB getScenarioDB() {
		return scenarioDB;
	}

	public void setScenarioDB(IScenarioDB scenarioDB) {
		this.scenarioDB = scenarioDB;
	}

	public IOptimizationJobsDB getOptimizationJobsDB() {
		return optimizationJobsDB;
	}

	public void setOptimizationJobsDB(IOptimizationJobsDB optimizationJobsDB) {
		this.optimizationJobsDB = optimizationJobsDB;
	}

	public IScheduledOptimizationJobDB getScheduledOptimizationJobDB() {
		return scheduledOptimizationJobDB;
	}

	public void setScheduledOptimizationJobDB(
			IScheduledOptimizationJobDB scheduledOptimizationJobDB) {
		this.scheduledOptimizationJobDB = scheduledOptimizationJobDB;
	}

	public IUploadedInputDataTablesDB getUploadedInputDataTablesDB() {
		return uploadedInputDataTablesDB;
	}

	public void setUploadedInputDataTablesDB(
			IUploadedInputDataTablesDB uploadedInputDataTablesDB) {
		this.uploadedInputDataTablesDB = uploadedInputDataTablesDB;
	}
	
	public IMeasureDB getMeasureDB() {
		return measureDB;
	}

	public void setMeasureDB(IMeasureDB measureDB) {
		this.measureDB = measureDB;
	}
	
	public IMeasureFilterDB getMeasureFilterDB() {
		return measureFilterDB;
	}

	public void setMeasureFilterDB(IMeasureFilterDB measureFilterDB) {
		this.measureFilterDB = measureFilterDB;
	}

	public ISuppressionRuleDB getSuppressionRuleDB() {
		return suppressionRuleDB;
	}

	public void setSuppressionRuleDB(ISuppressionRuleDB suppressionRuleDB) {
		this.suppressionRuleDB = suppressionRuleDB;
	}
	
	public IConstraintDB getConstraintDB() {
		return constraintDB;
	}

	public void setConstraintDB(IConstraintDB constraintDB) {
		this.constraintDB = constraintDB;
	}
	
	public IContactPolicyDB getContactPolicyDB() {
		return contactPolicyDB;
	}

	public void setContactPolicyDB(IContactPolicyDB contactPolicyDB) {
		this.contactPolicyDB = contactPolicyDB;
	}
	
	public IBlockingContactPolicyDB getBlockingContactPolicyDB() {
		return blockingContactPolicyDB;
	}

	public void setBlockingContactPolicyDB(
			IBlockingContactPolicyDB blockingContactPolicyDB) {
		this.blockingContactPolicyDB = blockingContactPolicyDB;
	}
	
	public ITimePeriodDB getTimePeriodDB() {
		return timePeriodDB;
	}

	public void setTimePeriodDB(ITimePeriodDB timePeriodDB) {
		this.timePeriodDB = timePeriodDB;
	}

	public IUserDB getUserDB() {
		return userDB;
	}

	public void setUserDB(IUserDB userDB) {
		this.userDB = userDB;
	}
	
	public IPropertiesDB getPropertiesDB() {
		return propertiesDB;
	}

	public void setPropertiesDB(IPropertiesDB propetiesDB) {
		this.propertiesDB = propetiesDB;
	}
	
	public InputDataValidationMessagesDB getInputDataValidationMessagesDB() {
		return inputDataValidationMessagesDB;
	}

	public void setInputDataValidationMessagesDB(InputDataValidationMessagesDB inputDataValidationMessagesDB) {
		this.inputDataValidationMessagesDB = inputDataValidationMessagesDB;
	}
	
	public IMOMAInputDataDB getMomaInputDataDB() {
		return momaInputDataDB;
	}

	/**
	 * The argument is stored in momaInputDataDB, the same field that getMOMATask and
	 * getMOMACampaignIds use, not only the parameter lookups.
	 */
	public void setMomaInputDataDB(IMOMAInputDataDB momaInputDataParametersDB) {
		this.momaInputDataDB = momaInputDataParametersDB;
	}
			
	public ISelectedSolutionVariableDB getSelectedSolutionVariableDB() {
		return selectedSolutionVariableDB;
	}

	public void setSelectedSolutionVariableDB(
			ISelectedSolutionVariableDB selectedSolutionVariableDB) {
		this.selectedSolutionVariableDB = selectedSolutionVariableDB;
	}

	public ScheduleDB getScheduleDB() {
		return scheduleDB;
	}

	/**
	 * Marks this setter for Spring injection by type; none of the other setters carries the
	 * annotation.
	 */
	@Autowired
	public void setScheduleDB(ScheduleDB scheduleDB) {
		this.scheduleDB = scheduleDB;
	}
	
	/* ---------------------------------------------
	 * Public Methods
	 * ---------------------------------------------
	 */
	
	public boolean isScenarioNameUniqueForInputDataAndUser(Connection connection, String name,int inputDataId,int userId) throws MOException{
		// Returns the scenario component's answer on whether the name is free within the given
		// input data id and user id pair; MOException from the component propagates unchanged.
		return scenarioDB.isScenarioNameUniqueForInputDataAndUser(connection, name, inputDataId, userId);
	}
	
	public List<Scenario> getScenariosWithInputDataId(Connection connection,int inputDataId,boolean concise) throws MOException {
		// Passes the caller's concise flag through unchanged; the two-argument overload below is
		// the same call with concise fixed to false.
		List<Scenario> scenarios = scenarioDB.getScenariosWithInputDataId(connection, inputDataId,concise);
		return scenarios;
	}
	
	public List<Scenario> getScenariosWithInputDataId(Connection connection,int inputDataId) throws MOException {
		// Fixes concise to false, so a call getScenariosWithInputDataId(c, 5) is equivalent to
		// getScenariosWithInputDataId(c, 5, false).
		List<Scenario> scenarios = scenarioDB.getScenariosWithInputDataId(connection, inputDataId,false);
		return scenarios;
	}
	
	public List<Integer> getScenarioIdsAssociatedWithInputDataId(Connection connection, int inputDataId) throws MOException {
		// Returns the scenario ids linked to the input data id as reported by the scenario
		// component, as opposed to the full Scenario objects returned above.
		return scenarioDB.getScenarioIdsAssociatedWithInputDataId(connection, inputDataId);
	}
	
	public ScenarioStatus getScenarioStatus(Connection connection, int scenarioId) throws MOException {
		return scenarioDB.getScenarioStatus(connection, scenarioId);
	}
	
	public boolean isScenariosAssociatedWithInputData(Connection connection, int[] inputDataIds) throws MOException{
		// Takes several input data ids at once and returns a single boolean from the scenario
		// component for the whole array.
		return scenarioDB.isScenariosAssociatedWithInputData(connection, inputDataIds);
	}
	
	public List<Scenario> getScenariosWithMatchingIdAndNotSubmittedStatus(Connection connection, int[] scenarioIds) throws MOException {
		// Returns the component's list for the given id array, filtered by the component on status
		// as the method name states; the array is passed by reference without copying here.
		List<Scenario> scenarios = scenarioDB.getScenariosWithMatchingIdAndNotSubmittedStatus(connection, scenarioIds);
		return scenarios;
	}
	
	public List<Scenario> getScenariosWithMatchingIds(Connection connection, int[] scenarioIds) throws MOException {
		List<Scenario> scenarios = scenarioDB.getScenariosWithMatchingIds(connection, scenarioIds);
		return scenarios;
	}
	/**
	 * Delegates to a separate component method from getScenario below, so the two can return
	 * differently populated Scenario objects for the same id.
	 */
	public Scenario getScenarioWithBasicInfo(Connection connection, int scenarioId) throws MOException {
		return scenarioDB.getScenarioWithBasicInfo(connection, scenarioId);
	}
	
	public Scenario getScenario(Connection connection, int scenarioId) throws MOException {
		return scenarioDB.getScenario(connection, scenarioId);
	}

	public List<ScenarioConcise> getScenarioConciseList(Connection connection, int inputDataId) throws MOException {
		// Looks up concise scenarios by input data id; the overload further down looks them up by
		// business context id with a hidden-scenario flag instead.
		return scenarioDB.getScenarioConciseList(connection, inputDataId);
	}

	
	public List<OptimizationJob> getMyOptimizationJobs(Connection connection, int userId) throws MOException{
		// Queries by user id only; the overload below adds a business context string that is
		// passed through to the component.
		return optimizationJobsDB.getMyOptimizationJobs(connection,userId);
	}
	
	public List<OptimizationJob> getMyOptimizationJobs(Connection connection, int userId, String businessContext) throws MOException{
		return optimizationJobsDB.getMyOptimizationJobs(connection, userId, businessContext);
	}
	
	
	public List<ScheduledOptimizationJob> getAllScheduledOptimizationJobs(Connection connection) throws MOException{
		// Takes no user or context and forwards only the connection; the three-argument overload
		// below narrows by user id and business context.
		return scheduledOptimizationJobDB.getAllScheduledOptimizationJobs(connection);
	}
	
	public List<ScheduledOptimizationJob> getMyScheduledOptimizationJobs(Connection connection, int userId) throws MOException{
		return scheduledOptimizationJobDB.getMyScheduledOptimizationJobs(connection, userId);
	}
	public List<ScheduledOptimizationJob> getAllScheduledOptimizationJobs(Connection connection, int userId, String businessContext) throws MOException{
		// Same method name as the connection-only query above, but the component receives userId
		// and businessContext as well.
		return scheduledOptimizationJobDB.getAllScheduledOptimizationJobs(connection, userId, businessContext);
	}
	public List<ScheduledOptimizationJob> getMyScheduledOptimizationJobs(Connection connection, int userId, String businessContext) throws MOException{
		return scheduledOptimizationJobDB.getMyScheduledOptimizationJobs(connection, userId, businessContext);
	}
	
	public ScheduledOptimizationJob getScheduledOptimizationJob(Connection connection, int userId, String jobFlowId) throws MOException {
		// Identifies one scheduled job by the pair of user id and job flow id; the result is
		// whatever single object the component returns for that pair.
		return scheduledOptimizationJobDB.getScheduledOptimizationJob(connection, userId, jobFlowId);
	}
	
	public OptimizationJob getOptimizationJobWithScenarioIdOccurrenceNum(Connection connection, int scenarioId, int occurrenceNum) throws MOException{
		OptimizationJob optimizationJob = null;
		// The null initial value is overwritten at once, so the method returns exactly what the
		// component returns for the scenario id and occurrence number.
		optimizationJob = optimizationJobsDB.getOptimizationJobWithScenarioIdOccurrenceNum(connection, scenarioId, occurrenceNum);
		return optimizationJob;
	}
	
	public List<OptimizationJob> getOptimizationJobsWithScenarioId(Connection connection, int scenarioId) throws MOException{	
		// Wraps the single id in a one-element array so the multi-id component query can be
		// reused; scenario id 7 becomes {7}, and the jobs for scenario 7 alone are returned.
		int[] scenarioIds = {scenarioId};
		List<OptimizationJob> optimizationJobs = optimizationJobsDB.getOptimizationJobsWithMatchingScenarioIds(connection, scenarioIds);
		return optimizationJobs;
	}
	
	public List<OptimizationJob> getOptimizationJobsWithMachingScenarioIds(Connection connection, int[] scenarioIds) throws MOException{	
		// Same component call as the single-id method above, with the caller's array passed
		// through, so both methods share one query path.
		List<OptimizationJob> optimizationJobs = optimizationJobsDB.getOptimizationJobsWithMatchingScenarioIds(connection, scenarioIds);
		return optimizationJobs;
	}
	
	public OptimizationJob getOptimizationJobWithPublishLibraryMetadataId(Connection connection, String publishLibraryMetadataId) throws MOException{
		OptimizationJob optimizationJob = null;
		// Looks up the single job linked to a publish library metadata id; the local is reassigned
		// from null before returning.
		optimizationJob = optimizationJobsDB.getOptimizationJobWithPublishLibraryMetadataId(connection, publishLibraryMetadataId);
		return optimizationJob;
	}
	
	public OptimizationJob getOptimizationJobWithOlapCubeMetadataId(Connection connection, String olapCubeMetadataId) throws MOException{
		OptimizationJob optimizationJob = null;
		// Looks up the single job linked to an OLAP cube metadata id in the same pattern as the
		// publish library lookup above.
		optimizationJob = optimizationJobsDB.getOptimizationJobWithOlapCubeMetadataId(connection, olapCubeMetadataId);
		return optimizationJob;
	}
	
	public List<OptimizationJob> getOptimizationJobsWithLasrLibraryMetadataId(Connection connection, String lasrLibraryMetadataId) throws MOException{
		List<OptimizationJob> optimizationJobs = null;
		// Unlike the publish library and OLAP cube lookups, a LASR library metadata id can yield a
		// list of jobs.
		optimizationJobs =optimizationJobsDB.getOptimizationJobsWithLasrLibraryMetadataId(connection, lasrLibraryMetadataId);
		return optimizationJobs;
	}
	
	public List<OptimizationJob> getOptimizationJobsWithWithScenarioIdAndLasrTableName(Connection connection, int scenarioId, String lasrTableName) throws MOException{
		List<OptimizationJob> optimizationJobs = null;
		// Narrows the jobs by both a scenario id and a LASR table name.
		optimizationJobs = optimizationJobsDB.getOptimizationJobsWithWithScenarioIdAndLasrTableName(connection, scenarioId, lasrTableName);
		return optimizationJobs;
	}
	
	public List<OptimizationJob> getOptimizationJobsWithScenarioIdAndLasrLibraryMetadataId(Connection connection, int scenarioId, String lasrLibraryMetadataId) throws MOException{
		List<OptimizationJob> optimizationJobs = null;
		// Narrows the jobs by both a scenario id and a LASR library metadata id, the
		// scenario-scoped form of the LASR library lookup above.
		optimizationJobs = optimizationJobsDB.getOptimizationJobsWithScenarioIdAndLasrLibraryMetadataId(connection, scenarioId, lasrLibraryMetadataId);
		return optimizationJobs;
	}
		
	
	public List<Measure> getInputDataMeasures(Connection connection, int inputDataId) throws MOException {
		// Returns every measure the measure component holds for the input data id, with no numeric
		// filter, unlike the method below.
		return measureDB.getInputDataMeasures(connection, inputDataId);
	}
	
	public List<Measure> getNumericInputDataMeasures(Connection connection, int inputDataId, boolean forPrecalculatedMeasures) throws MOException {
		// The forPrecalculatedMeasures flag is passed through unchanged and only selects behaviour
		// inside the measure component.
		return measureDB.getNumericInputDataMeasures(connection, inputDataId, forPrecalculatedMeasures);
	}
	
	public TimePeriodsModel getTimePeriodsModel(Connection connection, int inputDataId) throws MOException{
		return timePeriodDB.getTimePeriodsModel(connection, inputDataId);
	}

	public List<Constraint> getPrepopulatedConstraints(Connection connection, int inputDataId) throws MOException {
		// Prepopulated constraints, contact policies and blocking contact policies are each keyed
		// by input data id and fetched from their own component.
		return constraintDB.getPrepopulatedConstraints(connection, inputDataId);
	}

	public List<ContactPolicy> getPrepopulatedContactPolicies(Connection connection, int inputDataId) throws MOException {
		return contactPolicyDB.getPrepopulatedContactPolicies(connection, inputDataId);
	}

	public List<BlockingContactPolicy> getPrepopulatedBlockingContactPolicies(Connection connection, int inputDataId) throws MOException {
		return blockingContactPolicyDB.getPrepopulatedBlockingContactPolicies(connection, inputDataId);
	}
	
	public InputData getInputData(Connection connection, int inputDataId, SASLibraryDO campaignLibraryDO, SASLibraryDO customerLibraryDO, SASLibraryDO historyLibraryDO) throws MOException
	{
		// Passes the three library objects through with the id; this class neither builds nor
		// checks them.
		return inputDataDB.getInputData(connection, inputDataId,campaignLibraryDO,customerLibraryDO,historyLibraryDO);
	}
	
	public InputDataConcise getInputDataConcise(Connection connection, int inputDataId) throws MOException
	{
		return inputDataDB.getInputDataConcise(connection,inputDataId);
	}
	
	public boolean isAgentInInputData(Connection connection, int inputDataId) throws MOException
	{
		// Fetches the table and column metadata names for the input data, then reports an agent
		// only when the agent table name is non-empty by StringUtil.isEmpty; the returned object
		// is dereferenced directly, so a null result would throw NullPointerException here.
		InputDataTableColumnMetadataNames inputDataMetadataNames = inputDataDB.getInputDataMetadataNames(connection, inputDataId);
		// An input data whose agent table name is present gives true; an empty agent table name
		// gives false.
		return !StringUtil.isEmpty(inputDataMetadataNames.getAgentTableName());
	}
	
	public List<CommunicationAttribute> getCharacterCommunicationAttributes(Connection connection, int inputDataId) throws MOException {
		return inputDataDB.getCharacterCommunicationAttributes(connection, inputDataId);
	}
	
	public List<ReportFilterValue> getBindingNonRatioConstraintsAsFilterValues(Connection connection, int scenarioId) throws MOException {
		// Returns binding non-ratio constraints already shaped as report filter values, keyed by
		// scenario id.
		return constraintDB.getBindingNonRatioConstraintsAsFilterValues(connection, scenarioId);
	}
	
	public int[] getInfeasibleConstraintIds(Connection connection, int scenarioId) throws MOException {
		// Returns the ids of infeasible constraints for the scenario as a primitive int array.
		return constraintDB.getInfeasibleConstraintIds(connection, scenarioId);
	}
	
	public int[] getUserIdsThatUserSharesWith(Connection connection, int userId) throws MOException {
		// Answers from the user component, while getUserIdsThatUseInputData below answers from the
		// scenario component.
		return userDB.getUserIdsThatUserSharesWith(connection, userId);
	}
	
	public int[] getUserIdsThatUseInputData(Connection connection, int inputDataId) throws MOException {
		// Users are found through the scenario component because the question is which users'
		// scenarios reference the input data id.
		return scenarioDB.getUserIdsThatUseInputData(connection, inputDataId);
	}
	
	public Map<String,Integer> getAllUsersByMetadataId(Connection connection) throws MOException {
		// Returns a map from metadata id string to integer user id as built by the user component.
		return userDB.getAllUsersByMetadataId(connection);
	}
	
	public List<User> getAllUsers(Connection connection) throws MOException {
		return userDB.getAllUsers(connection);
	}
	
	public List<User> getAllUsersExceptForUserId(Connection connection, int userId) throws MOException {
		// Excludes the given user id from the list of all users.
		return userDB.getAllUsersExceptForUserId(connection, userId);
	}

	
	public List<User> getUsersThatUserSharesWith(Connection connection, int userId) throws MOException {
		return userDB.getUsersThatUserSharesWith(connection, userId);
	}
	
	public boolean containsActiveConstraints(Connection connection, int scenarioId) throws MOException {
		// The plain active-constraint check and the aggregate-only check below are separate
		// component queries on the same scenario id.
		return constraintDB.containsActiveConstraints(connection, scenarioId);
	}
	
	public boolean containsActiveAggregateConstraints(Connection connection, int scenarioId) throws MOException {
		return constraintDB.containsActiveAggregateConstraints(connection, scenarioId);
	}

	public String getPropertyValue(Connection connection, String key) throws MOException {
		// Returns the value stored under the key by the properties component.
		return propertiesDB.getPropertyValue(connection, key);
	}
	
	public List<InputDataValidation> getInputDataValidations(Connection connection, int inputDataId) throws MOException {
		// The validation component's method is named getValidations; this wrapper renames it by
		// input data.
		return inputDataValidationMessagesDB.getValidations(connection, inputDataId);
	}
	
	public List<String> getInputDataValidationMessagesInLibref(Connection connection, String libref) throws MOException {
		// Looks up validation messages by libref string rather than by input data id.
		return inputDataValidationMessagesDB.getInputDataValidationMessagesInLibref(connection, libref);
	}
	
	public MOMAInputDataParameters getMOMAInputDataParametersUsingInputDataLibraryMetadataId(Connection connection, String inputDataLibraryMetadataId) throws MOException{
		// The MOMA parameters can be found either by input data library metadata id, here, or by
		// optimization group id, below.
		return momaInputDataDB.getMOMAInputDataParametersUsingInputDataLibraryMetadataId(connection, inputDataLibraryMetadataId);
	}
	
	public MOMAInputDataParameters getMOMAInputDataParametersUsingOptimizationGroupId(Connection connection, String optimizationGroupId) throws MOException{
		return momaInputDataDB.getMOMAInputDataParametersUsingOptimizationGroupId(connection, optimizationGroupId);
	}
			
	public List getMOMACampaignIds(Connection connection, String libraryMetadataId) throws MOException{
		// Returns a raw List, unlike the other methods, and renames the component's getCampaignIds
		// call.
		return momaInputDataDB.getCampaignIds(connection, libraryMetadataId);
	}
	
	public boolean isScenarioInputDataCreatedByMA(Connection connection, int scenarioId) throws MOException{
		// Both this and the optimization-group check below are answered by the scenario component
		// from a scenario id.
		return scenarioDB.isScenarioInputDataCreatedByMA(connection, scenarioId);
	}

	public boolean isScenarioInputDataAnOptimizationGroup(Connection connection, int scenarioId) throws MOException{
		return scenarioDB.isScenarioInputDataAnOptimizationGroup(connection, scenarioId);
	}
	
	public OptimizationGroupDO getOptimizationGroupDOUsingScenarioId(Connection connection, int scenarioId) throws MOException{
		// Keyed by scenario id but answered by the input data component, not the scenario
		// component.
		return inputDataDB.getOptimizationGroupDOUsingScenarioId(connection, scenarioId);
	}
	
	public String getScenarioInputDataLibraryMetadataId(Connection connection, int scenarioId) throws MOException{
		// Returns the library metadata id of the input data behind the scenario.
		return scenarioDB.getScenarioInputDataLibraryMetadataId(connection, scenarioId);
	}
	
	public int getInputDataIdUsingCampaignLibraryMetadataId(Connection connection,String campaignLibraryMetadataId) throws MOException{	
		// Resolves an input data id from a campaign library metadata id.
		return inputDataDB.getInputDataIdUsingCampaignLibraryMetadataId(connection,campaignLibraryMetadataId);
	}
	
	public int getInputDataIdUsingOptimizationGroupId(Connection connection,String optimizationGroupId) throws MOException{	
		// Resolves an input data id from an optimization group id.
		return inputDataDB.getInputDataIdUsingOptimizationGroupId(connection,optimizationGroupId);
	}
	
	public int getInputDataIdUsingScenarioId(Connection connection,int scenarioId) throws MOException{	
		// Resolves the input data id from the scenario component, whose method is named
		// getInputDataId.
		return scenarioDB.getInputDataId(connection,scenarioId);
	}
	
	public String getInputDataCampaignLibraryMetadataIdUsingInputDataId(Connection connection,int inputDataId) throws MOException {
		// The campaign, customer and history library metadata ids are each fetched by a separate
		// input data component method for one input data id.
		return inputDataDB.getInputDataCampaignLibraryMetadataId(connection, inputDataId);
	}
	
	public String getInputDataCustomerLibraryMetadataIdUsingInputDataId(Connection connection,int inputDataId) throws MOException {
		return inputDataDB.getInputDataCustomerLibraryMetadataId(connection, inputDataId);
	}
	
	public String getInputDataHistoryLibraryMetadataIdUsingInputDataId(Connection connection,int inputDataId) throws MOException {
		return inputDataDB.getInputDataHistoryLibraryMetadataId(connection, inputDataId);
	}
	
	public boolean isInputDataUsingPriorityOptimization(Connection connection,int inputDataId) throws MOException {
		// The component method is named isPriorityOptimization; this wrapper exposes it under an
		// input-data name.
		return inputDataDB.isPriorityOptimization(connection, inputDataId);	
	}
	
	public ContactHistoryDO getContactHistory(Connection connection, int inputDataId) throws MOException {
		// Returns the contact history object for the input data id as built by the input data
		// component.
		return inputDataDB.getContactHistory(connection, inputDataId);
	}
	
	public InputDataTableColumnMetadataNames getInputDataTableColumnMetadataNames(Connection connection, int inputDataId) throws MOException
	{
		// Same component call that isAgentInInputData makes, returned whole instead of reduced to
		// a boolean.
		return inputDataDB.getInputDataMetadataNames(connection, inputDataId);
	}
	
	public List<ScenarioWarningMessage> getScenarioRefreshMessages(Connection connection,int scenarioId) throws MOException
	{
		// Refresh messages and copy messages below are separate scenario queries returning the
		// same message type.
		return scenarioDB.getScenarioRefreshMessages(connection, scenarioId);
	}
	
	public List<ScenarioWarningMessage> getCopyScenarioMessages(Connection connection,int scenarioId) throws MOException
	{
		return scenarioDB.getCopyScenarioMessages(connection, scenarioId);
	}
	
	public String getInputDataName(Connection connection,int inputDataId) throws MOException
	{
		return inputDataDB.getInputDataName(connection, inputDataId);
	}
	
	public boolean getInputDataShouldAttachSummaryDocument(Connection connection,int inputDataId) throws MOException
	{
		// Returns the input data's flag on whether a summary document should be attached.
		return inputDataDB.getInputDataShouldAttachSummaryDocument(connection, inputDataId);
	}
	
	public String getInputDataDescription(Connection connection,int inputDataId) throws MOException
	{
		return inputDataDB.getInputDataDescription(connection, inputDataId);
	}
	
	public String getInputDataNameUsingOptimizationGroupId(Connection connection, String optimizationGroupId) throws MOException
	{
		// Input data name, status, type and preferred assignment can each be looked up either by
		// numeric input data id or by optimization group id string.
		return inputDataDB.getInputDataNameUsingOptimizationGroupId(connection, optimizationGroupId);
	}
	
	public String getInputDataNameUsingCampaignLibraryMetadataId(Connection connection, String campaignLibraryMetadataId) throws MOException
	{
		return inputDataDB.getInputDataNameUsingCampaignLibraryMetadataId(connection, campaignLibraryMetadataId);
	}
	
	public InputDataStatus getInputDataStatus(Connection connection,int inputDataId) throws MOException
	{
		return inputDataDB.getInputDataStatus(connection, inputDataId); 
	}
	
	public InputDataStatus getInputDataStatusUsingOptimizationGroupId(Connection connection,String optimizationGroupId) throws MOException
	{
		return inputDataDB.getInputDataStatusUsingOptimizationGroupId(connection, optimizationGroupId); 
	}
	
	public InputDataType getInputDataTypeUsingInputDataId(Connection connection,int inputDataId) throws MOException
	{
		return inputDataDB.getInputDataTypeUsingInputDataId(connection, inputDataId); 
	}
	
	public InputDataType getInputDataTypeUsingOptimizationGroupId(Connection connection,String optimizationGroupId) throws MOException
	{
		return inputDataDB.getInputDataTypeUsingOptimizationGroupId(connection, optimizationGroupId); 
	}
	
	public int getNumberOfCustomersInInputData(Connection connection, int inputDataId) throws MOException
	{
		// Returns the customer count and, below, the historical contact count as int values from
		// the input data component.
		return inputDataDB.getNumberOfCustomersInInputData(connection, inputDataId);
	}

	public int getNumberOfHistoricalContactsInInputData(Connection connection, int inputDataId) throws MOException
	{
		return inputDataDB.getNumberOfHistoricalContactsInInputData(connection, inputDataId);
	}
	
	public String getPromotedSolutionDataSetName(Connection sqlConnection,int scenarioId) throws MOException{
		// Uses the scenario component to name the promoted solution data set for the scenario id.
		return scenarioDB.getPromotedSolutionDataSetName(sqlConnection, scenarioId);
	}
	
	public List<PreferredScenarioAssignment> getPreferredScenarioAssignments(Connection sqlConnection,int inputDataId) throws MOException {
		// Returns all preferred scenario assignments for the input data, while the method below
		// returns a single one.
		return inputDataDB.getPreferredScenarioAssignments(sqlConnection, inputDataId);
	}
	
	public PreferredScenarioAssignment getPreferredScenarioAssignment(Connection sqlConnection,int inputDataId) throws MOException {
		return inputDataDB.getPreferredScenarioAssignment(sqlConnection, inputDataId);
	}
	
	public PreferredScenarioAssignment getPreferredScenarioAssignmentUsingOptimizationGroupId(Connection sqlConnection,String optimizationGroupId) throws MOException {
		return inputDataDB.getPreferredScenarioAssignmentUsingOptimizationGroupId(sqlConnection, optimizationGroupId);
	}
	
	public PreferredScenarioAssignment getMostRecentPreferredScenarioUnAssignment(Connection sqlConnection,int inputDataId, int scenarioId) throws MOException {
		// Takes both the input data id and the scenario id and returns the most recent
		// unassignment for that pair.
		return inputDataDB.getMostRecentPreferredScenarioUnAssignment(sqlConnection, inputDataId, scenarioId);
	}
	
	public List<String> getAllOptimizationGroupIds(Connection sqlConnection) throws MOException {
		// Lists the optimization group ids known to the input data component.
		return inputDataDB.getAllOptimizationGroupIds(sqlConnection);
	}
	
	public String getSubjectIdUsingOptimizationGroupId(Connection sqlConnection,String optimizationGroupId) throws MOException {
		// Returns the subject id for the optimization group id.
		return inputDataDB.getSubjectIdUsingOptimizationGroupId(sqlConnection, optimizationGroupId);
	}
	
	public String getInputDataBusinessContext(Connection sqlConnection,int inputDataId) throws MOException {
		// Business context and business context id are separate lookups, each available by input
		// data id here and by scenario id below.
		return inputDataDB.getBusinessContext(sqlConnection, inputDataId);
	}
	
	public String getInputDataBusinessContextId(Connection sqlConnection,int inputDataId) throws MOException {
		return inputDataDB.getBusinessContextId(sqlConnection, inputDataId);
	}
	
	public String getScenarioBusinessContext(Connection sqlConnection,int scenarioId) throws MOException {
		return scenarioDB.getBusinessContext(sqlConnection, scenarioId);
	}
	
	public String getScenarioBusinessContextId(Connection sqlConnection,int scenarioId) throws MOException {
		return scenarioDB.getBusinessContextId(sqlConnection, scenarioId);
	}
	
	public String getName(Connection sqlConnection, int userId) throws MOException{
		// Returns the user's name, while getUserName below forwards to the component's
		// getUsername; the two are distinct component methods.
		return userDB.getName(sqlConnection, userId);		
	}
	
	public Map<Integer,String> getNames(Connection sqlConnection, List<Integer> userIds) throws MOException{
		// Resolves many user ids in one call into a map from user id to name.
		return userDB.getNames(sqlConnection, userIds);		
	}

	public String getUserName(Connection sqlConnection, int userId) throws MOException{
		return userDB.getUsername(sqlConnection, userId);		
	}
	
	public String getScenarioName(Connection sqlConnection,int scenarioId) throws MOException{
		return scenarioDB.getScenarioName(sqlConnection, scenarioId);
	}
	
	public String getInputDataNameUsingScenarioId(Connection sqlConnection,int scenarioId) throws MOException{
		// Answers from the scenario component, whose method is named getInputDataName, so no input
		// data id lookup happens here first.
		return scenarioDB.getInputDataName(sqlConnection, scenarioId);
	}

	public InputDataTimestampsInfo getInputDataTimestamps(Connection connection, int inputDataId) throws MOException {
		// Returns the timestamps object for the input data id.
		return inputDataDB.getInputDataTimestamps(connection, inputDataId);
	}

	public InputDataRefreshInfo getRefreshData(Connection connection, int inputDataId) throws MOException {
		// Returns the refresh info for the input data id.
		return inputDataDB.getRefreshData(connection, inputDataId);
	}

	public List<ScenarioInfo> getScenarioInfoListWithMatchingIds(Connection connection, List<Integer> scenarioIds) throws MOException
	{
		// Accepts a List of boxed scenario ids, unlike the int array taken by
		// getScenariosWithMatchingIds.
		return scenarioDB.getScenarioInfoListWithMatchingIds(connection, scenarioIds);
	}
	
	public List<InputDataDefinition> getAllInputDataDefinitions(Connection connection) throws MOException {
		// Returns every input data definition, with no filter.
		return inputDataDB.getAllInputDataDefinitions(connection);
	}
	
	public MOMATask getMOMATask(Connection connection, int inputDataId) throws MOException {
		// Looks up the MOMA task by numeric input data id through the MOMA component.
		return momaInputDataDB.getMOMATask(connection, inputDataId);
	}
	
	public List<String> getInputDataCampaignLibraryMetadataIdList(Connection connection) throws MOException {
		// The three list methods return every campaign, customer or history library metadata id
		// respectively, with no filter.
		return inputDataDB.getInputDataCampaignLibraryMetadataIdList(connection);
	}
	
	public List<String> getInputDataCustomerLibraryMetadataIdList(Connection connection) throws MOException {
		return inputDataDB.getInputDataCustomerLibraryMetadataIdList(connection);
	}
	
	public List<String> getInputDataHistoryLibraryMetadataIdList(Connection connection) throws MOException {
		return inputDataDB.getInputDataHistoryLibraryMetadataIdList(connection);
	}
	
	public List<ScenarioConcise> getScenarioConciseList(Connection connection, String businessContextId, boolean includeHidden) throws MOException {
		// Overload of the input-data lookup above; the includeHidden flag is passed through to the
		// component unchanged.
		return scenarioDB.getScenarioConciseList(connection, businessContextId, includeHidden);
	}
	
	public ScenarioConcise getScenarioConcise(Connection connection, int scenarioId) throws MOException {
		return scenarioDB.getScenarioConcise(connection, scenarioId);
	}
	
	public boolean inputDataContainsAgents(Connection connection, int inputDataId) throws MOException{
		// Forwards to the component's own agent check and does not use the agent table name test
		// that isAgentInInputData applies.
		return inputDataDB.isInputDataContainsAgents(connection, inputDataId);
	}
	
	public int countScenarioIdsAssociatedWithInputDataId(Connection connection, int inputDataId) throws MOException {
		// Counts through the scenario component, while
		// getTrueCountScenarioIdsAssociatedWithInputDataId below counts through the input data
		// component.
		return scenarioDB.countScenarioIdsAssociatedWithInputDataId(connection, inputDataId);
	}
	
	public boolean getScenarioOptimizePromoteFlag(Connection sqlConnection, int scenarioId) throws MOException{
		// Returns the scenario's optimize-and-promote flag.
		return scenarioDB.getScenarioOptimizePromoteFlag(sqlConnection, scenarioId);
	}
	
	public ScenarioSchedule getScenarioSchedule(Connection sqlConnection, int scenarioId) throws MOException{
		// Keyed by scenario id and read from the scenario component, not from the schedule
		// component used by getInputDataSchedule.
		return scenarioDB.getScenarioSchedule(sqlConnection, scenarioId);
	}
	
	public int getTrueCountScenarioIdsAssociatedWithInputDataId(Connection connection, int inputDataId) throws MOException {
		// Same component method name as the count above, but called on the input data component,
		// so the two counts come from different components.
		return inputDataDB.countScenarioIdsAssociatedWithInputDataId(connection, inputDataId);
	}
	public String getReportFileContent(Scenario scenario) throws MOException
	{
		// Takes no connection, so the whole Scenario object is the only input the component
		// receives.
		return scenarioDB.getReportFileContent(scenario);
	}

	public String[] getCustomerIdColumnNames(String value) {
		// Takes no connection and passes the raw string to the input data component, returning its
		// array of column names.
		return inputDataDB.getCustomerIdColumnNames(value);
	}

	public List<InputData> getInputDataList(List<SASLibraryDO> librariesDO, Connection connection) throws MOException {
		// Parameter order here is libraries first and connection second, the reverse of every
		// other method in this class.
		return inputDataDB.getInputDataList(librariesDO, connection);
	}

	public List<InputDataMigrationConcise> getInputDataMigrationConcise(Connection connection) throws MOException {
		// Lists concise input data records for migration, with no filter.
		return inputDataDB.getInputDataMigrationConcise(connection);
	}

	public List<ScenarioMigrationConcise> getScenarioMigrationConcise(Connection connection, int inputDataId) throws MOException {
		// Lists concise scenario records for migration under one input data id.
		return scenarioDB.getScenarioMigrationConcise(connection, inputDataId);
	}
	
	public InputDataSchedule getInputDataSchedule(Connection connection, Integer inputDataId) {
		// The only query that declares no MOException; the boxed Integer id is passed on without a
		// null check, and the schedule component is the @Autowired one.
		return scheduleDB.getInputDataSchedule(connection, inputDataId);
	}

	public InputDataScenarioCounts getInputDataScenarioCounts(Connection connection, Integer inputDataId) throws MOException {
		// Takes a boxed Integer id, forwarded without a null check, and returns scenario counts
		// for that input data from the scenario component.
		return scenarioDB.getInputDataScenarioCounts(connection, inputDataId);
	}
	
	public OptimizationJob getMostRecentOptimizationJobForScenarioId(Connection connection, int scenarioId) throws MOException {
		// Returns the single most recent optimization job for the scenario.
		return optimizationJobsDB.getMostRecentOptimizationJobForScenarioId(connection, scenarioId);		
	}
	
	public Map<String, OptimizationHistory> getOptimizationHistory(Connection connection, List<String> scenarioIds) throws MOException {
		// Scenario ids arrive as strings, and the result maps those string keys to their
		// optimization history.
		return optimizationJobsDB.getOptimizationHistory(connection, scenarioIds);
	}

}
