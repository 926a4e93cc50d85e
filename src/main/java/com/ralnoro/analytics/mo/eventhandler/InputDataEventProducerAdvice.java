package com.ralnoro.analytics.mo.eventhandler;

import com.ralnoro.analytics.mo.client.converter.InputDataConverter;
import com.ralnoro.analytics.mo.client.model.events.inputdata.CancelScheduledRefreshEvent;
import com.ralnoro.analytics.mo.client.model.events.inputdata.DeleteInputDataEvent;
import com.ralnoro.analytics.mo.client.model.events.inputdata.DeleteOptimizationGroupEvent;
import com.ralnoro.analytics.mo.client.model.events.inputdata.NewInputDataEvent;
import com.ralnoro.analytics.mo.client.model.events.inputdata.RefreshedInputDataEvent;
import com.ralnoro.analytics.mo.client.model.events.inputdata.RenameInputDataEvent;
import com.ralnoro.analytics.mo.client.model.events.inputdata.ScheduleRefreshInputDataEvent;
import com.ralnoro.analytics.mo.client.model.events.inputdata.ValidateInputDataEvent;
import com.ralnoro.analytics.mo.client.model.events.scenario.PreferredScenarioAssignedEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.PreferredScenarioUnAssignedEventVO;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.model.inputdata.CreateRefreshInputDataResult;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.ReValidateInputDataResult;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUser;
import com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValueDO;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.impl.InputDataServiceUtil;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.aop.AfterReturningAdvice;

/**
 * Implements the {@link AfterReturningAdvice} AOP advice which publishes events
 * to a {@link ClientEventsTopicSender} for operations performed on input data
 * objects. For the input data operations that succeed the events are published
 * to inform the connected clients that the operation has been performed on an
 * input data object. The advice is triggered when an intercepted method exits
 * normally; the name of that method decides which event is published.
 * 
 */
public class InputDataEventProducerAdvice implements AfterReturningAdvice {
	private static final Logger log = Logger
			.getLogger(InputDataEventProducerAdvice.class.getName());

	/**
	 * Each name must match the advised service method exactly; renaming a service method without
	 * updating it here silently stops its event.
	 */
	private static final String CREATE_INPUT_DATA_METHOD_NAME = "createInputData";
	private static final String RENAME_INPUT_DATA_METHOD_NAME = "renameInputData";
	private static final String DELETE_INPUT_DATA_METHOD_NAME = "deleteInputData";
	private static final String REFRESH_INPUT_DATA_METHOD_NAME = "refreshInputData";
	private static final String VALIDATE_INPUT_DATA_METHOD_NAME = "validateInputData";
	private static final String SCHEDULE_REFRESH_INPUT_DATA_METHOD_NAME = "saveScheduledRefreshInputDataInfo";
	private static final String EXECUTE_SCHEDULED_REFRESH_INPUT_DATA_METHOD_NAME = "processScheduledRefreshInputData";
	private static final String CANCEL_SCHEDULED_REFRESH_INPUT_DATA_METHOD_NAME = "cancelScheduledRefresh";
	private static final String DELETE_OPTIMIZATION_GROUPS_METHOD_NAME = "deleteOptimizationGroups";
	private static final String ASSIGN_PREFERRED_SCENARIO_METHOD_NAME = "assignPreferredScenario";
	private static final String UNASSIGN_PREFERRED_SCENARIO_METHOD_NAME = "unAssignPreferredScenario";

	/**
	 * The WorkspaceConnectionFactory used to provide database connections.
	 */
	private WorkspaceConnectionFactory workspaceConnectionFactory;
	/**
	 * The DBQueryManager used to retrieve data from the database
	 */
	private DBQueryManager dbQueryManager;
	/**
	 * The InputDataServiceUtil that is used to get input data information
	 * needed when creating some events.
	 */
	private InputDataServiceUtil inputDataServiceUtil;
	/**
	 * the ClientEventsTopicSender to which events will be published
	 */
	private ClientEventsTopicSender clientEventsTopicSender;

	private InputDataConverter inputDataConverter;

	public InputDataEventProducerAdvice() {
	}

	/**
	 * @return the dbQueryManager
	 */
	public DBQueryManager getDbQueryManager() {
		return this.dbQueryManager;
	}

	/**
	 * @param dbQueryManager
	 *            the dbQueryManager to set
	 */
	public void setDbQueryManager(DBQueryManager dbQueryManager) {
		this.dbQueryManager = dbQueryManager;
	}

	/**
	 * @return the inputDataServiceUtil
	 */
	public InputDataServiceUtil getInputDataServiceUtil() {
		return this.inputDataServiceUtil;
	}

	/**
	 * @param inputDataServiceUtil
	 *            the inputDataServiceUtil to set
	 */
	public void setInputDataServiceUtil(
			InputDataServiceUtil inputDataServiceUtil) {
		this.inputDataServiceUtil = inputDataServiceUtil;
	}

	/**
	 * @return the workspaceConnectionFactory
	 */
	public WorkspaceConnectionFactory getWorkspaceConnectionFactory() {
		return this.workspaceConnectionFactory;
	}

	/**
	 * @param workspaceConnectionFactory
	 *            the workspaceConnectionFactory to set
	 */
	public void setWorkspaceConnectionFactory(
			WorkspaceConnectionFactory workspaceConnectionFactory) {
		this.workspaceConnectionFactory = workspaceConnectionFactory;
	}

	/**
	 * @return the clientEventsTopicSender
	 */
	public ClientEventsTopicSender getClientEventsTopicSender() {
		return this.clientEventsTopicSender;
	}

	/**
	 * @param topicSender
	 *            the clientEventsTopicSender to set
	 */
	public void setClientEventsTopicSender(
			ClientEventsTopicSender topicSender) {
		this.clientEventsTopicSender = topicSender;
	}

	/**
	 * @return the inputDataConverter
	 */
	public InputDataConverter getInputDataConverter() {
		return this.inputDataConverter;
	}

	/**
	 * @param inputDataConverter
	 *            the inputDataConverter to set
	 */
	public void setInputDataConverter(InputDataConverter inputDataConverter) {
		this.inputDataConverter = inputDataConverter;
	}

	@Override
	public void afterReturning(Object returnValue, Method method,
			Object[] args, Object target) throws Throwable {

		/*
		 * Dispatch on the name of the intercepted method; methods that are not
		 * handled here are ignored.
		 */
		if (CREATE_INPUT_DATA_METHOD_NAME.equals(method.getName())) {
			processCreateInputDataMethod(returnValue, args);
		} else if (RENAME_INPUT_DATA_METHOD_NAME.equals(method.getName())) {
			processRenameInputDataMethod(returnValue, args);
		} else if (DELETE_INPUT_DATA_METHOD_NAME.equals(method.getName())) {
			processDeleteInputDataMethod(returnValue, args);
		} else if (REFRESH_INPUT_DATA_METHOD_NAME.equals(method.getName())) {
			processRefreshInputDataMethod(returnValue, args);
		} else if (SCHEDULE_REFRESH_INPUT_DATA_METHOD_NAME.equals(method
				.getName())) {
			processScheduleRefreshInputDataMethod(returnValue, args);
		} else if (EXECUTE_SCHEDULED_REFRESH_INPUT_DATA_METHOD_NAME
				.equals(method.getName())) {
			processExecuteScheduledRefreshInputDataMethod(returnValue, args);
		} else if (CANCEL_SCHEDULED_REFRESH_INPUT_DATA_METHOD_NAME.equals(method
				.getName())) {
			processCancelScheduledRefreshInputDataMethod(returnValue, args);
		} else if (DELETE_OPTIMIZATION_GROUPS_METHOD_NAME.equals(method
				.getName())) {
			processDeleteOptimizationGroupsMethod(returnValue, args);
		} else if (VALIDATE_INPUT_DATA_METHOD_NAME.equals(method.getName())) {
			processValidateInputDataMethod(returnValue, args);
		} else if (ASSIGN_PREFERRED_SCENARIO_METHOD_NAME.equals(method
				.getName())) {
			processAssignPreferredScenarioMethod(returnValue, args);
		} else if (UNASSIGN_PREFERRED_SCENARIO_METHOD_NAME.equals(method
				.getName())) {
			processUnAssignPreferredScenarioMethod(returnValue, args);
		}
	}

	/**
	 * Process the return value for the create input data method.
	 * 
	 * This method gets a {@link CreateRefreshInputDataResult} object as the
	 * return value. It creates a {@link NewInputDataEvent} when the process has
	 * not failed in MO and the result holds a new input data object.
	 * 
	 * @param returnValue
	 * @param args
	 */
	private void processCreateInputDataMethod(Object returnValue, Object[] args) {
		try {
			InputData inputDataArg = (InputData) args[0];

			// Logs the requested name from the argument before the result is inspected, so it
			// appears even when creation failed.
			log.debug(WebAppContext.getContextService().getCurrentUserName()
					+ " processed request to create input data: "
					+ inputDataArg.getName());

			CreateRefreshInputDataResult result = (CreateRefreshInputDataResult) returnValue;

			// Only publish when the process did not fail in MO
			if (result.isProcessFailedInMO() == false) {
				/*
				 * Get the new input data; no event is published when it is
				 * null.
				 */
				final InputData inputData = result.getNewInputData();

				if (inputData != null) {

					// Get the current user so we can set the userId on the
					// event, this is the userId of the current session
					final User user = WebAppContext.getContextService()
							.getUser();

					final NewInputDataEvent event = new NewInputDataEvent();
					// The owner is the user of the current session, which is the user whose
					// request ran the advised method.
					event.setEventOwnerId(user.getUserId());
					event.setInputData(inputData);

					log.debug(WebAppContext.getContextService()
							.getCurrentUserName()
							+ " about to publish create new input data event to connected clients for input data: "
							+ inputData.getName());

					clientEventsTopicSender.publishEvent(event);
				}
			} else {
				log.debug(WebAppContext.getContextService()
						.getCurrentUserName()
						+ " the create input data process failed for input data: "
						+ inputDataArg.getName());
			}

		} catch (Exception e) {
			// Exceptions are only logged so that a publishing problem cannot turn a successful
			// create into a failure for the caller.
			log.error(e.toString());
		}
	}

	/**
	 * Process the return value for the rename input data method.
	 * 
	 * This method gets the method argument to get the id of the input data
	 * object so we can re-read the input data information. This is then used to
	 * create a {@link RenameInputDataEvent}.
	 * 
	 * @param returnValue
	 * @param args
	 */
	private void processRenameInputDataMethod(Object returnValue, Object[] args) {
		try {

			/*
			 * The first argument is either an InputData or an input data id,
			 * so both styles are handled here.
			 */
			Object arg1 = args[0];
			// Accepts either an InputData or an Integer id, since the first argument of the
			// intercepted rename can be either. Any other type fails the cast and is only logged.
			int inputDataId = 0;
			if (arg1 instanceof InputData) {
				inputDataId = ((InputData) arg1).getId();
			} else {
				inputDataId = (Integer) arg1;
			}

			// Read the renamed input data object
			final InputData inputData = inputDataServiceUtil.getInputData(
					inputDataId, true);

			final RenameInputDataEvent event = new RenameInputDataEvent();
			event.setInputData(inputData);

			clientEventsTopicSender.publishEvent(event);
		} catch (Exception e) {
			log.error(e.toString());
		}
	}

	/**
	 * Process the return value for the delete input data method.
	 * 
	 * This method gets a {@link StoredProcessReturnValueDO} object as the
	 * return value. If the delete was successful it creates a
	 * {@link DeleteInputDataEvent}.
	 * 
	 * @param returnValue
	 * @param args
	 */
	private void processDeleteInputDataMethod(Object returnValue, Object[] args) {
		try {

			final StoredProcessReturnValueDO storedProcessReturnValue = (StoredProcessReturnValueDO) returnValue;

			// Check that the delete was successful
			if (storedProcessReturnValue.getExecutionStatus().isSucess() == true) {

				// Get the array of input data ids from the arguments
				int[] inputDataIds = (int[]) args[0];

				final User user = WebAppContext.getContextService().getUser();

				final DeleteInputDataEvent event = new DeleteInputDataEvent();
				event.setOwnerUserId(user.getUserId());
				event.setInputDataIds(inputDataIds);

				clientEventsTopicSender.publishEvent(event);
			}
		} catch (Exception e) {
			// Only the message is logged; for exceptions without a message this prints null.
			log.error(e.getMessage());
		}
	}

	/**
	 * Process the return value for the refresh input data method.
	 * 
	 * This method gets a {@link CreateRefreshInputDataResult} object as the
	 * return value. It creates a {@link RefreshedInputDataEvent} with the
	 * result and the name of the current user.
	 * 
	 * @param returnValue
	 * @param args
	 */
	private void processRefreshInputDataMethod(Object returnValue,
			Object[] args) {
		try {

			final CreateRefreshInputDataResult refreshInputDataResult = (CreateRefreshInputDataResult) returnValue;

			final String name = WebAppContext.getContextService()
					.getCurrentUserName();

			final RefreshedInputDataEvent event = new RefreshedInputDataEvent();
			event.setNameOfUserThatRefreshed(name);
			event.setRefreshInputDataResult(refreshInputDataResult);

			// Set the business context of the refreshed input data on the
			// event
			event.setBusinessContext(refreshInputDataResult.getNewInputData()
					.getBusinessContext());

			clientEventsTopicSender.publishEvent(event);
		} catch (Exception e) {
			log.error(e.getMessage());
		}
	}

	/**
	 * Process the return value for the schedule refresh input data method.
	 * 
	 * This method gets a {@link StoredProcessReturnValueDO} object as the
	 * return value. If the operation was successful it creates a
	 * {@link ScheduleRefreshInputDataEvent} with the re-read input data object.
	 * 
	 * @param returnValue
	 * @param args
	 */
	private void processScheduleRefreshInputDataMethod(Object returnValue,
			Object[] args) {
		try {

			final StoredProcessReturnValueDO storedProcessReturnValue = (StoredProcessReturnValueDO) returnValue;

			// Only publish the event if the operation was successful
			if (storedProcessReturnValue.getExecutionStatus().isSucess() == true) {

				// Get the id of the schedule refresh input data from the
				// arguments
				final int inputDataId = (Integer) args[0];

				// Re-read the scheduled input data
				final InputData inputData = inputDataServiceUtil.getInputData(
						inputDataId, true);

				final ScheduleRefreshInputDataEvent event = new ScheduleRefreshInputDataEvent();
				event.setInputData(inputData);

				clientEventsTopicSender.publishEvent(event);
			}
		} catch (Exception e) {
			log.error(e.getMessage());
		}
	}

	/**
	 * Process the return value for the execute scheduled refresh input data
	 * method.
	 * 
	 * This method gets a {@link CreateRefreshInputDataResult} object as the
	 * return value. It creates a {@link RefreshedInputDataEvent} with the
	 * result and the name of the current user, also when the process failed.
	 * 
	 * @param returnValue
	 * @param args
	 */
	private void processExecuteScheduledRefreshInputDataMethod(
			Object returnValue, Object[] args) {
		try {

			final int inputDataId = (Integer) args[0];
			final CreateRefreshInputDataResult refreshInputDataResult = (CreateRefreshInputDataResult) returnValue;

			// A failed scheduled refresh is still published below, unlike create. In the failure
			// branches only the id from the arguments is logged, because the new input data is
			// only read when the process succeeded.
			if (refreshInputDataResult.isProcessFailedInMO() == true) {
				log.debug(WebAppContext.getContextService()
						.getCurrentUserName()
						+ " the scheduled refresh failed to execute for input data with id: "
						+ inputDataId);
			} else {
				log.debug(WebAppContext.getContextService()
						.getCurrentUserName()
						+ " about to post process the execute scheduled refresh method for input data: "
						+ refreshInputDataResult.getNewInputData().getName());
			}

			final String name = WebAppContext.getContextService()
					.getCurrentUserName();

			final RefreshedInputDataEvent event = new RefreshedInputDataEvent();
			event.setNameOfUserThatRefreshed(name);
			event.setRefreshInputDataResult(refreshInputDataResult);

			// Same split as above: only the successful branch reads getNewInputData.
			if (refreshInputDataResult.isProcessFailedInMO() == true) {
				log.debug(WebAppContext.getContextService()
						.getCurrentUserName()
						+ " about to publish refresh input data event for the scheduled refresh for input data with id: "
						+ inputDataId);
			} else {
				log.debug(WebAppContext.getContextService()
						.getCurrentUserName()
						+ " about to publish refresh input data event for the scheduled refresh for input data: "
						+ refreshInputDataResult.getNewInputData().getName());
			}

			clientEventsTopicSender.publishEvent(event);
		} catch (Exception e) {
			log.error(e.getMessage());
		}
	}

	/**
	 * Process the return value for the cancel scheduled refresh input data
	 * method.
	 * 
	 * This method re-reads the input data with the id given as the first
	 * argument and creates a {@link CancelScheduledRefreshEvent} with it.
	 * 
	 * @param returnValue
	 * @param args
	 */
	private void processCancelScheduledRefreshInputDataMethod(
			Object returnValue, Object[] args) {
		try {
			// obtain input data
			final int inputDataId = (Integer) args[0];
			final InputData inputData = inputDataServiceUtil.getInputData(
					inputDataId, true);

			final CancelScheduledRefreshEvent event = new CancelScheduledRefreshEvent();
			event.setInputData(inputData);

			clientEventsTopicSender.publishEvent(event);
		} catch (Exception e) {
			log.error(e.getMessage());
		}
	}

	/**
	 * Process the return value for the delete optimization groups method.
	 * 
	 * This method gets a {@link StoredProcessReturnValueDO} object as the
	 * return value. If the delete was successful it creates a
	 * {@link DeleteOptimizationGroupEvent}.
	 * 
	 * @param returnValue
	 * @param args
	 */
	private void processDeleteOptimizationGroupsMethod(Object returnValue,
			Object[] args) {

		WorkspaceConnection workspaceConnection = null;

		try {

			final StoredProcessReturnValueDO storedProcessReturnValue = (StoredProcessReturnValueDO) returnValue;

			// Check that the delete was successful
			if (storedProcessReturnValue.getExecutionStatus().isSucess() == true) {

				// Get the array of input data ids from the arguments
				final int[] inputDataIds = (int[]) args[0];

				workspaceConnection = workspaceConnectionFactory
						.getPooledWorkspaceConnection();

				final Connection sqlConnection = workspaceConnection
						.getSQLConnection();

				final User user = WebAppContext.getContextService().getUser();

				// Only the first id picks the business context for the whole event, so every id in
				// the array is taken to share it. An empty array throws here; the catch logs it
				// and no event is published.
				final int firstDeletedInputDataId = inputDataIds[0];

				final String businessContext = this.dbQueryManager
						.getInputDataBusinessContext(sqlConnection,
								firstDeletedInputDataId);

				final DeleteOptimizationGroupEvent event = new DeleteOptimizationGroupEvent();
				event.setOwnerUserId(user.getUserId());
				event.setInputDataIds(inputDataIds);

				// Set the business context on the DeleteOptimizationGroupEvent
				event.setBusinessContext(businessContext);

				// Publishes on the same sender used by the other events.
				final ClientEventsTopicSender broadcastTopicSender = this.clientEventsTopicSender;

				broadcastTopicSender.publishEvent(event);
			}
		} catch (Exception e) {
			log.error(e.getMessage());
		} finally {
			// Runs on every path, including the unsuccessful one where no connection was taken, so
			// the factory's close receives null then.
			this.workspaceConnectionFactory.close(workspaceConnection);
		}

	}

	/**
	 * Process the return value for the validate input data method.
	 * 
	 * This method gets a {@link ReValidateInputDataResult} object as the return
	 * value. It creates a {@link ValidateInputDataEvent} when the stored
	 * process executed successfully.
	 * 
	 * @param returnValue
	 * @param args
	 */
	private void processValidateInputDataMethod(Object returnValue,
			Object[] args) {
		try {
			ReValidateInputDataResult reValidateInputDataReturnValue = (ReValidateInputDataResult) returnValue;
			StoredProcessReturnValueDO storedProcessReturnValue = reValidateInputDataReturnValue
					.getStoredProcessReturnValueDO();
			boolean processSuccessful = storedProcessReturnValue
					.getExecutionStatus().isSucess();
			if (processSuccessful == true) {
				InputData inputData = (InputData) args[0];
				// obtain input data that have been modified
				inputData = inputDataServiceUtil.getInputData(
						inputData.getId(), true);

				final ValidateInputDataEvent event = new ValidateInputDataEvent();
				event.setInputData(inputData);

				clientEventsTopicSender.publishEvent(event);
			}
		} catch (Exception e) {
			log.error(e.toString());
		}
	}

	/**
	 * Process the return value for the assign preferred scenario
	 * 
	 * This method gets a {@link StoredProcessReturnValueDO} object as the
	 * return value. The updated preferred scenario assignment will be sent to
	 * the interested clients for update.
	 * 
	 * @param returnValue
	 * @param args
	 */
	private void processAssignPreferredScenarioMethod(Object returnValue,
			Object[] args) {
		WorkspaceConnection workspaceConnection = null;
		try {
			final StoredProcessReturnValueDO storedProcessReturnValue = (StoredProcessReturnValueDO) returnValue;
			boolean processSuccessful = storedProcessReturnValue
					.getExecutionStatus().isSucess();
			if (processSuccessful == true) {
				// The assignment comes from the stored process result object and supplies the
				// input data id used for the recipient lookup.
				final PreferredScenarioAssignment updatedPreferredScenarioAssignment = (PreferredScenarioAssignment) storedProcessReturnValue
						.getResultObject();
				final User user = WebAppContext.getContextService().getUser();
				final int userId = user.getUserId();
				// The input data id comes from the stored process result, not from the method
				// arguments.
				final int inputDataId = updatedPreferredScenarioAssignment
						.getInputDataId();

				workspaceConnection = workspaceConnectionFactory
						.getPooledWorkspaceConnection();

				final Connection sqlConnection = workspaceConnection
						.getSQLConnection();

				/*
				 * Obtain the information about users to notify.
				 */
				int[] userIdsToNotify = getUserIdsThatUserSharesWithOrUseInputData(
						sqlConnection, inputDataId);

				// No event goes out when nobody shares or uses the input data. The helper returns
				// an empty array rather than null on a failed lookup, so a database error also
				// means no event.
				if (userIdsToNotify != null && userIdsToNotify.length > 0) {
					final String businessContext = this.dbQueryManager
							.getInputDataBusinessContext(sqlConnection,
									inputDataId);

					final PreferredScenarioAssignedEventVO event = new PreferredScenarioAssignedEventVO();
					event.setEventOwnerId(userId);
					event.setUserIdsToNotify(userIdsToNotify);

					/*
					 * Create a VO to be consistent with other event objects.
					 */
					event.setPreferredScenarioAssignmentVO(this.inputDataConverter
							.createPreferredScenarioAssignmentVO(updatedPreferredScenarioAssignment));

					event.setBusinessContext(businessContext);

					this.clientEventsTopicSender.publishEvent(event);
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage());
		} finally {
			// The pooled connection is taken only after the success check, so close here may
			// receive null when the stored process failed or an exception came earlier.
			workspaceConnectionFactory.close(workspaceConnection);
		}
	}

	/**
	 * Process the return value for un-assign preferred scenario
	 * 
	 * This method gets a {@link StoredProcessReturnValueDO} object as the
	 * return value. The updated preferred scenario assignment will be sent to
	 * the interested clients for update.
	 * 
	 * @param returnValue
	 * @param args
	 */
	private void processUnAssignPreferredScenarioMethod(Object returnValue,
			Object[] args) {
		WorkspaceConnection workspaceConnection = null;
		try {
			final StoredProcessReturnValueDO storedProcessReturnValue = (StoredProcessReturnValueDO) returnValue;
			final boolean processSuccessful = storedProcessReturnValue
					.getExecutionStatus().isSucess();
			if (processSuccessful == true) {
				// Same flow as assign; the result object holds the assignment after the un-assign.
				final PreferredScenarioAssignment updatedPreferredScenarioAssignment = (PreferredScenarioAssignment) storedProcessReturnValue
						.getResultObject();
				final User user = WebAppContext.getContextService().getUser();
				final int userId = user.getUserId();
				final int inputDataId = updatedPreferredScenarioAssignment
						.getInputDataId();

				workspaceConnection = workspaceConnectionFactory
						.getPooledWorkspaceConnection();

				final Connection sqlConnection = workspaceConnection
						.getSQLConnection();

				/*
				 * Obtain the information about users to notify.
				 */
				int[] userIdsToNotify = getUserIdsThatUserSharesWithOrUseInputData(
						sqlConnection, inputDataId);

				if (userIdsToNotify != null && userIdsToNotify.length > 0) {

					final String businessContext = this.dbQueryManager
							.getInputDataBusinessContext(sqlConnection,
									inputDataId);

					final PreferredScenarioUnAssignedEventVO event = new PreferredScenarioUnAssignedEventVO();
					event.setEventOwnerId(userId);
					event.setUserIdsToNotify(userIdsToNotify);

					/*
					 * Create a VO to be consistent with other event objects
					 */
					event.setPreferredScenarioAssignmentVO(this.inputDataConverter
							.createPreferredScenarioAssignmentVO(updatedPreferredScenarioAssignment));

					event.setBusinessContext(businessContext);

					this.clientEventsTopicSender.publishEvent(event);
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage());
		} finally {
			// As in the assign case, close may receive null when the connection was never taken.
			workspaceConnectionFactory.close(workspaceConnection);
		}
	}

	/**
	 * Get a list of user ids that share with or use the input data object with
	 * the passed in input data id.
	 * 
	 * @param sqlConnection
	 *            the SQL connection to the database
	 * @param inputDataId
	 *            the id of the input data object whose user list is being
	 *            obtained
	 * 
	 * @return the userIds that share with or use the input data object
	 */
	private int[] getUserIdsThatUserSharesWithOrUseInputData(
			Connection sqlConnection, int inputDataId) {

		// Starts empty so that any exception below still yields a non-null, zero-length result,
		// which callers treat as nobody to notify.
		int[] userIdsToNotify = new int[0];
		try {
			/*
			 * Get a list of user ids that share scenarios that are associated
			 * with the input data. This is a list without duplicates.
			 */
			final List<Integer> userIds = new ArrayList<Integer>();

			/*
			 * Get the users that share scenarios that use the input data and
			 * add them to the list
			 */
			final List scenariosThatUseInputDataId = this.dbQueryManager
					.getScenariosWithInputDataId(sqlConnection, inputDataId);

			if (scenariosThatUseInputDataId != null) {

				Scenario scenario = null;
				for (int i = 0; i < scenariosThatUseInputDataId.size(); i++) {
					scenario = (Scenario) scenariosThatUseInputDataId.get(i);

					// Each scenario contributes its authorized users, which may include the 0
					// placeholders described in the helper.
					final int[] scenarioUserIdsArray = getUserIdsThatUserSharesWith(scenario);
					Integer id = null;
					for (int j = 0; j < scenarioUserIdsArray.length; j++) {
						id = scenarioUserIdsArray[j];
						// A linear contains check keeps each user once across all scenarios; with
						// n collected ids this costs O(n²). For example, scenario users {3, 5} and
						// {5, 7} give [3, 5, 7].
						if (userIds.contains(id) == false) {
							userIds.add(id);
						}
					}
				}
			}

			/*
			 * Get the users that directly use the input data and add them to
			 * the list
			 */
			final int[] inputDataUserIdsArray = this.dbQueryManager
					.getUserIdsThatUseInputData(sqlConnection, inputDataId);

			// A null list of direct users is treated the same as an empty one.
			if (inputDataUserIdsArray != null) {
				Integer id = null;
				for (int i = 0; i < inputDataUserIdsArray.length; i++) {
					id = inputDataUserIdsArray[i];
					// Direct users are merged into the same list with the same check, so a user
					// who both shares a scenario and uses the input data is notified once, keeping
					// first-seen order.
					if (userIds.contains(id) == false) {
						userIds.add(id);
					}
				}
			}

			// When no ids were collected, the empty array from the start is returned unchanged.
			if (userIds.size() > 0) {
				userIdsToNotify = new int[userIds.size()];
				for (int i = 0; i < userIds.size(); i++) {
					userIdsToNotify[i] = userIds.get(i).intValue();
				}
			}

		} catch (Exception e) {
			log.error(e.getMessage());
		}
		return userIdsToNotify;
	}

	/**
	 * Get a list of user ids that the scenario is shared with.
	 * 
	 * @param scenario
	 * 
	 * @return the array of user ids that the scenario is shared with
	 */
	private int[] getUserIdsThatUserSharesWith(final Scenario scenario) {
		// Returned as is when the authorized user list is null, so callers always get a non-null
		// array.
		int[] shareUserIds = new int[0];

		/*
		 * Get the list of ids that the scenario's users are shared with.
		 */
		final List<AuthorizedUser> authorizedUsersList = scenario
				.getAuthorizedUsers().getAuthorizedUsers();

		if (authorizedUsersList != null) {

			shareUserIds = new int[authorizedUsersList.size()];
			AuthorizedUser authorizedUser = null;
			for (int i = 0; i < authorizedUsersList.size(); i++) {

				authorizedUser = authorizedUsersList.get(i);
				final int userId = authorizedUser.getUserId();

				// -1 marks an unknown user id
				if (userId != -1) {
					// A user id of -1 is skipped, so its slot keeps the array's default of 0; the
					// returned array always has one entry per authorized user, and the caller adds
					// that 0 to its recipients like any other id.
					shareUserIds[i] = authorizedUser.getUserId();
				}
			}
		}
		return shareUserIds;

	}

}
