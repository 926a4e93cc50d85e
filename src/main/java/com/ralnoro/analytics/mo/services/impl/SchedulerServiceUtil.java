/*
 * Connects the application's own Schedule model to a remote job scheduler that it reaches through
 * batch jobs kept in the metadata repository. The instance methods log in to the scheduler for a
 * job flow id and then read, replace, run, kill or delete that flow's time event. They pick
 * credentials either from the signed-in session or from the user's identity in a configured
 * authentication domain, and most failures are logged and rethrown as MOException. A session-keyed
 * map, shared through the application's data region, is filled by recordSchedulerConnection so
 * that cleanupSchedulerConnections can later close that session's scheduler connection. The static
 * methods do the calendar work: they find a schedule's first run, step to later runs, build capped
 * occurrence lists and end dates, and turn a Schedule into a TimeEventInfo, shifting times and
 * weekdays when a scenario offset applies. Weekday sets travel as strings and are tested with
 * contains on three-letter names from sun to sat.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.scenario.ScheduledOptimizationJob;
import com.ralnoro.analytics.mo.model.scheduler.IScheduledJob;
import com.ralnoro.analytics.mo.model.scheduler.ScheduleRequestType;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.InputDataSchedule;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.Occurence;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.ScenarioSchedule;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.Schedule;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.services.cache.CachedMap;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.synchronization.CICriticalSection;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.scheduler.api.oma.BatchJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.oma.TimeEvent;
import com.ralnoro.scheduler.api.servers.FlowHistory;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.DailyRecurrence;
import com.ralnoro.scheduler.model.DateList;
import com.ralnoro.scheduler.model.IRecurrenceInfo;
import com.ralnoro.scheduler.model.InvalidRecurrenceException;
import com.ralnoro.scheduler.model.MonthlyRecurrence;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.TimeEventInfo;
import com.ralnoro.scheduler.model.WeeklyRecurrence;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.util.SasPasswordString;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Apart from static constants, the only state is the connection map, which is created lazily, so
 * instances differ only in when that map is first built.
 */
public class SchedulerServiceUtil {

	/**
	 * These are selectors for incrementDate's part argument, not Calendar field numbers, and their
	 * values differ from the Calendar constants of the same names; getOffsetDateTime and
	 * getEndAfterDateTimeByTime translate their own unit codes into them.
	 */
	public static final int DATE = 0;
	public static final int MONTH = 1;
	public static final int HOUR = 2;
	public static final int MINUTE = 3;

	public static final int OFFSET = 2;

	private static final Logger log = Logger.getLogger(SchedulerServiceUtil.class.getName());
	
	/**
	 * Passed as the count argument to IRecurrenceInfo.getNextDates in containsFutureScheduledJobs.
	 */
	private static final int NO_LIMIT_NUMBER_OF_FUTURE_SCHEDULED_DATES_CODE = 0;
	/**
	 * Width in years of the window searched for future run dates; with 1, a check made at any
	 * moment looks from now to the same instant one year later.
	 */
	private static final int NUMBER_YEARS_IN_FUTURE_SCHEDULED_DATES_HORIZON = 1;
	/**
	 * Job flow id held by jobs that have no scheduler flow; both assign methods skip such jobs
	 * instead of looking them up.
	 */
	private static final String MISSING_JOB_FLOW_ID_VALUE = ".";

	/**
	 * Upper bound on occurrences generated per call to createOrUpdateOccurenceList, read once at
	 * class load from a system property, with 106 as the default.
	 */
	public static final int MAX_NUM_OCCURENCES = Integer.getInteger("sas.ci.maxNumOccurrences", 106);
	/**
	 * How many already exported occurrences are kept ahead of the next one to run when an existing
	 * occurrence list is trimmed; also read from a system property, with 53 as the default.
	 */
	public static final int MAX_EXECUTED_TO_DISPLAY = Integer.getInteger("sas.ci.maxExecutedOccurrences", 53);
	
	/**
	 * Maps a session id to a marker in the shared data region; reach it only through
	 * getSchedulerConnectionMap, which creates it on first use, because this field starts out
	 * null.
	 */
	private CachedMap<String, Boolean> schedulerConnectionMap = null;

	/**
	 * Copies the recurrence, hour and minute strings out of timeEventInfo onto the batch job and
	 * returns the scheduler's status code, which callers compare with 0 for success; nothing is
	 * submitted to run here.
	 */
	public int scheduleBatchJob(BatchJob batchJob, TimeEventInfo timeEventInfo) throws MdException, RemoteException, SchedulerException {

		IRecurrenceInfo recurrenceInfo = timeEventInfo.getRecurrence();
		String hours = timeEventInfo.getHours();
		String minutes = timeEventInfo.getMinutes();
		int duration = 5;

		int status = batchJob.setTimeEvent(recurrenceInfo, hours, minutes, duration);

		return status;
	}
	
	/**
	 * Logs in to the scheduler for the job flow and returns its current TimeEventInfo. With no
	 * authentication domain configured it uses the session's own user name and password; otherwise
	 * it uses the configured schedule user with the credential of the user's identity in that
	 * domain, and the password keeps its initial value when there is no such identity.
	 */
	public TimeEventInfo getSchedule(String jobFlowId) throws MOException {
		TimeEventInfo timeEventInfo = null;
		try {
			MdObjectStore objectStore = getObjectStore();

			String password = "";
			String username = WebAppContext.getConfigurationService().getScheduleUser();
			String schedAuthDomain = WebAppContext.getConfigurationService().getScheduleAuthDomain();
			
			if (schedAuthDomain.isEmpty()) { 
				username = WebAppContext.getContextService().getUsername();
				password = WebAppContext.getContextService().getPassword();
			} 
			else {
				UserIdentityInterface userIdent = WebAppContext.getSecuredLocalUser().getIdentityByDomain(schedAuthDomain);
				if (userIdent != null) {
					password = userIdent.getCredential().toString();
				}
			}

			BatchJob batchJob = new BatchJob(jobFlowId, objectStore, WebAppContext.getConfigurationService().getMetadataRepositoryId());

			// Set credentials for the batch job.
			int statusCode = batchJob.setSchedulerCredentials(username, password);

			// A non-zero status from the credential call means the login failed; the same text is
			// logged and thrown so the caller sees the scheduler's reason.
			if (statusCode != 0) {
				log.error(WebAppContext.getContextService().getCurrentUserName() + " the scheduler was not able to authenticate the user credentials, the scheduler returned the following status code: " + SchedulerStatusCodes.getStatusCodeMessage(statusCode));
				throw new MOException(WebAppContext.getContextService().getCurrentUserName() + " the scheduler was not able to authenticate the user credentials, the scheduler returned the following status code: " + SchedulerStatusCodes.getStatusCodeMessage(statusCode));
			}
			
			TimeEvent timeEvent = batchJob.getTimeEvent();
			timeEventInfo = timeEvent.getInfo();
			return timeEventInfo;
		} catch (SchedulerException e) {
			// Each checked exception is logged with the flow id and rethrown as MOException
			// carrying only its message text.
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while retrieving schedule for job with job flow id " + jobFlowId + " : " + e.getMessage());
			throw new MOException(e.getMessage());
			}  catch (MdException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while retrieving schedule for job with job flow id " + jobFlowId + " : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (ServiceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while retrieving schedule for job with job flow id " + jobFlowId + " : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while retrieving schedule for job with job flow id " + jobFlowId + " : " + e.getMessage());
			throw new MOException(e.getMessage());
		}
	}
	
	/**
	 * Replaces the flow's time event and, if the scheduler accepts it, submits the job to run on
	 * its recurrence. Returns true only when every scheduler call made returned 0; a failed login
	 * throws, while a rejected time event or run request returns false.
	 */
	public boolean rescheduleJob(String jobFlowId, TimeEventInfo timeEventInfo) throws MOException {
		int statusCode = 0;
		try {
			MdObjectStore objectStore = getObjectStore();
			
			String password = "";
			String username = WebAppContext.getConfigurationService().getScheduleUser();
			String schedAuthDomain = WebAppContext.getConfigurationService().getScheduleAuthDomain();
			
			if (schedAuthDomain.isEmpty()) { 
				username = WebAppContext.getContextService().getUsername();
				password = WebAppContext.getContextService().getPassword();
			} 
			else {
				UserIdentityInterface userIdent = WebAppContext.getSecuredLocalUser().getIdentityByDomain(schedAuthDomain);
				if (userIdent != null) {
					password = userIdent.getCredential().toString();
				}
			}
			
			BatchJob batchJob = new BatchJob(jobFlowId, objectStore, WebAppContext.getConfigurationService().getMetadataRepositoryId());

			// Set credentials for the batch job.
			statusCode = batchJob.setSchedulerCredentials(username, password);

			if (statusCode != 0) {
				log.error(WebAppContext.getContextService().getCurrentUserName() + " the scheduler was not able to authenticate the user credentials, the scheduler returned the following status code: " + SchedulerStatusCodes.getStatusCodeMessage(statusCode));
				throw new MOException(WebAppContext.getContextService().getCurrentUserName() + " the scheduler was not able to authenticate the user credentials, the scheduler returned the following status code: " + SchedulerStatusCodes.getStatusCodeMessage(statusCode));
			} 
			
			// The status from setTimeEvent decides whether runRecurring is called; a non-zero
			// value skips the run and ends up in the false return.
			statusCode = scheduleBatchJob(batchJob, timeEventInfo);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " rescheduled the batch job with new time event, the scheduler returned the following status code: " + SchedulerStatusCodes.getStatusCodeMessage(statusCode));
			
			// Submit to run
			if(statusCode == 0){
				// runRecurring's status overwrites the earlier one, so the return value reflects
				// the last call made.
				statusCode = batchJob.runRecurring();
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " submitted batch job to run, the scheduler returned the following status code: " + SchedulerStatusCodes.getStatusCodeMessage(statusCode));
		}
		} catch (SchedulerException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while re-scheduling job with job flow id " + jobFlowId + " : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (MdException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while re-scheduling job with job flow id " + jobFlowId + " : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (ServiceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while re-scheduling job with job flow id " + jobFlowId + " : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while re-scheduling job with job flow id " + jobFlowId + " : " + e.getMessage());
			throw new MOException(e.getMessage());
		}
		
		return statusCode == 0;
	}

	/**
	 * Returns false without logging in when the flow id is not found in the metadata repository;
	 * otherwise it logs in with the same credential rules as getSchedule and reads the flow's
	 * history from the scheduler.
	 */
	public boolean isJobRunning(String jobFlowId) throws MOException {
		boolean jobRunning = false;
		try {
			
			MdObjectStore objectStore = getObjectStore();
			if (doesFlowExist(jobFlowId, objectStore)) {
				
				String password = "";
				String username = WebAppContext.getConfigurationService().getScheduleUser();
				String schedAuthDomain = WebAppContext.getConfigurationService().getScheduleAuthDomain();
				
				if (schedAuthDomain.isEmpty()) { 
					username = WebAppContext.getContextService().getUsername();
					password = WebAppContext.getContextService().getPassword();
				} 
				else {
					UserIdentityInterface userIdent = WebAppContext.getSecuredLocalUser().getIdentityByDomain(schedAuthDomain);
					if (userIdent != null) {
						password = userIdent.getCredential().toString();
					}
				}
			
				BatchJob batchJob = new BatchJob(jobFlowId, objectStore, WebAppContext.getConfigurationService().getMetadataRepositoryId());

				// Set credentials for the batch job.
				int statusCode = batchJob.setSchedulerCredentials(username, password);

				if (statusCode != 0) {
					log.error(WebAppContext.getContextService().getCurrentUserName() + " the scheduler was not able to authenticate the user credentials, the scheduler returned the following status code: " + SchedulerStatusCodes.getStatusCodeMessage(statusCode));
					throw new MOException(WebAppContext.getContextService().getCurrentUserName() + " the scheduler was not able to authenticate the user credentials, the scheduler returned the following status code: " + SchedulerStatusCodes.getStatusCodeMessage(statusCode));
				}

				//Check to see if job is running (flow state 3)
				Scheduler scheduler = batchJob.getScheduler();
				FlowHistory flowInstance = scheduler.getFlowHistory(batchJob.getFlow());
				// A flow with no history entry counts as not running.
				jobRunning = ((flowInstance != null) && flowInstance.getState() == FlowHistory.STATE_RUNNING);
				
			}
			return jobRunning;
		} catch (SchedulerException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while checking if job with job flow id " + jobFlowId + " is executing : " + e.getMessage());
			throw new MOException(e.getMessage());
			}  catch (MdException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while checking if job with job flow id " + jobFlowId + " is executing : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (ServiceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while checking if job with job flow id " + jobFlowId + " is executing : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while checking if job with job flow id " + jobFlowId + " is executing : " + e.getMessage());
			throw new MOException(e.getMessage());
		}
	}

	/**
	 * Reads the job's recurrence and reports whether getNextDates yields at least one date in the
	 * window from now to the horizon. Unlike isJobRunning, it builds the BatchJob without first
	 * checking that the flow exists.
	 */
	public boolean containsFutureScheduledJobs(String jobFlowId) throws MOException {
		boolean containsFutureScheduledJobs = false;
		try {
			MdObjectStore objectStore = getObjectStore();
			
			String password = "";
			String username = WebAppContext.getConfigurationService().getScheduleUser();
			String schedAuthDomain = WebAppContext.getConfigurationService().getScheduleAuthDomain();
			
			if (schedAuthDomain.isEmpty()) { 
				username = WebAppContext.getContextService().getUsername();
				password = WebAppContext.getContextService().getPassword();
			} 
			else {
				UserIdentityInterface userIdent = WebAppContext.getSecuredLocalUser().getIdentityByDomain(schedAuthDomain);
				if (userIdent != null) {
					password = userIdent.getCredential().toString();
				}
			}
			
			BatchJob batchJob = new BatchJob(jobFlowId, objectStore, WebAppContext.getConfigurationService().getMetadataRepositoryId());

			// Set credentials for the batch job; the returned status code is not checked here.
			batchJob.setSchedulerCredentials(username, password);

			TimeEvent timeEvent = batchJob.getTimeEvent();
			IRecurrenceInfo recurrenceInfo = timeEvent.getRecurrence();

			//Check if there are future dates scheduled
			Calendar now = Calendar.getInstance();
			int currentYear = now.get(Calendar.YEAR);
			int futureYear = currentYear + NUMBER_YEARS_IN_FUTURE_SCHEDULED_DATES_HORIZON;

			// future starts as the current instant and only its year is moved, so the window is
			// exactly NUMBER_YEARS_IN_FUTURE_SCHEDULED_DATES_HORIZON years wide.
			Calendar future = Calendar.getInstance();
			future.set(Calendar.YEAR, futureYear);

			int countAtMostNumberJobs = NO_LIMIT_NUMBER_OF_FUTURE_SCHEDULED_DATES_CODE; // no limit on the number of dates within the horizon
			List futureDates = recurrenceInfo.getNextDates(now, future, countAtMostNumberJobs);
			containsFutureScheduledJobs = !futureDates.isEmpty();
			return containsFutureScheduledJobs;
		} catch (InvalidRecurrenceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while checking if job with job flow id " + jobFlowId + " has additional jobs scheduled in the future : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (SchedulerException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while checking if job with job flow id " + jobFlowId + " has additional jobs scheduled in the future : " + e.getMessage());
			throw new MOException(e.getMessage());
		}  catch (MdException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while checking if job with job flow id " + jobFlowId + " has additional jobs scheduled in the future : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (ServiceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while checking if job with job flow id " + jobFlowId + " has additional jobs scheduled in the future : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while checking if job with job flow id " + jobFlowId + " has additional jobs scheduled in the future : " + e.getMessage());
			throw new MOException(e.getMessage());
		}
	}

	/**
	 * Cancels without handing the resolved credentials back to the caller.
	 */
	public void cancelJob(String jobFlowId) throws MOException {
		cancelJob(jobFlowId,null);
	}

	/**
	 * Returns the token after the first token equal to cmd in a space-separated argument string,
	 * or null when cmd is absent or is the last token. For example, args "-x a -u b -p c" with cmd
	 * "-u" gives "b". Matching is exact, and a value that contains a space comes back as its first
	 * word only.
	 */
	private String getArgumentValue(String args, String cmd) {
		StringTokenizer strTok = new StringTokenizer(args, " ");
		String retval = null;
		Boolean cmdFound = false;
		while (strTok.hasMoreTokens()) {
			String tempVal = strTok.nextToken();
			if (cmdFound) {
				retval = tempVal;
				break;
			}
			if (tempVal != null && tempVal.equals(cmd)) {
				cmdFound = true;
			}
		}
		return retval;
	}

	/**
	 * Returns null when the flow is not in the metadata repository, so callers must check for
	 * existence or handle null.
	 */
	private BatchJob getBatchJob(String jobFlowId) throws RemoteException, ServiceException, MdException {
		BatchJob batchJob = null;
		MdObjectStore objectStore = getObjectStore();
		if (doesFlowExist(jobFlowId, objectStore)) {
			batchJob = new BatchJob(jobFlowId, objectStore, WebAppContext.getConfigurationService().getMetadataRepositoryId());
		}
		return batchJob;
	}

	/**
	 * Looks up the batch job and resolves the credentials that would be used for it; a missing
	 * flow gives a null job and therefore the fallback credentials, not an error, and any
	 * exception comes back as MOException with only its message.
	 */
	public Map<String, String> getCredentials(String jobFlowId) throws MOException {
		Map<String, String> credentials = null;
		try {
			BatchJob batchJob = getBatchJob(jobFlowId);
			credentials = getCredentials(batchJob);
			return credentials;
		} catch (Exception e) {
			throw new MOException(e.getMessage());
		}
	}

	/**
	 * Decides which user name and encoded password to act with for a job. The job's stored command
	 * line supplies the user after -u; if that user is the one signed in, or a domain is
	 * configured, a fresh password is taken (the session password base64-encoded, or the domain
	 * credential), and otherwise the -p value stored with the job is reused. Anything still null
	 * falls back to session or domain credentials, and the results go under the keys -u and -p
	 * that getUserName and getPassword read.
	 */
	private Map<String, String> getCredentials(BatchJob batchJob) throws MOException {
	   Map<String, String> credentials = new HashMap<String, String>();
		try {

			String password = null;
			String username = WebAppContext.getConfigurationService().getScheduleUser();
			String schedAuthDomain = WebAppContext.getConfigurationService().getScheduleAuthDomain();
			User user = WebAppContext.getContextService().getUser();
						
			if (batchJob != null) {
				String previousArgs = batchJob.getCommandLineArgs();
				if (previousArgs != null) {
					username = getArgumentValue(previousArgs, "-u");
					// user is the signed-in user from the context service; comparing its name with
					// the stored -u value tells whether the job's stored user is the current one.
					if (user.getUsername().equals(username) || (!StringUtil.isEmpty(schedAuthDomain ))) {
						
						String encodedPassword = "";
												
						if (StringUtil.isEmpty(schedAuthDomain )) {  
							password = WebAppContext.getContextService().getPassword();
							encodedPassword = SasPasswordString.encode("base64", password);
						}
						else {
							UserIdentityInterface userIdent = WebAppContext.getSecuredLocalUser().getIdentityByDomain(schedAuthDomain);
							if (userIdent != null) {
								encodedPassword = userIdent.getCredential().toString();
							}
						}
	
						password = encodedPassword;	
					} else {
						// For another user's job with no domain configured, that job's own stored
						// -p value is passed on unchanged.
						password = getArgumentValue(previousArgs, "-p");
					}
				}
			}

			// Reached with nulls when there is no job, the job has no command line, or -u or -p is
			// missing from it.
			if (username == null || password == null){

				String encodedPassword = "";
				
				if (StringUtil.isEmpty(schedAuthDomain )) {  
					username = WebAppContext.getContextService().getUsername();
					password = WebAppContext.getContextService().getPassword();
					encodedPassword = SasPasswordString.encode("base64", password);
				}
				else {
					// In the domain branch only the password is replaced; username keeps whatever
					// the earlier steps left in it.
					UserIdentityInterface userIdent = WebAppContext.getSecuredLocalUser().getIdentityByDomain(schedAuthDomain);
					if (userIdent != null) {
						encodedPassword = userIdent.getCredential().toString();
					}
				}

				password = encodedPassword;
			}

			credentials.put("-u", username);
			credentials.put("-p", password);

			return credentials;
		} catch (Exception e) {
		 throw new MOException(e.getMessage());
		}
	}

	/**
	 * Reads the -u entry written by getCredentials; a null map gives null.
	 */
	public static String getUserName(Map<String, String> credentials) { 
		String value = null;
		if (credentials != null) {
		   value = credentials.get("-u");
		}
		return value;
	}

	/**
	 * Reads the -p entry, which holds the encoded or stored password chosen by getCredentials; a
	 * null map gives null.
	 */
	public static String getPassword(Map<String, String> credentials) { 
		String value = null;
		if (credentials != null) {
		   value = credentials.get("-p");
		}
		return value;
	}


	/**
	 * Deletes the flow's scheduled job if the flow exists and does nothing otherwise. When
	 * commandlineArgsHM is given, the resolved -u and -p entries are added to it so the caller can
	 * reuse the same credentials. A rejected login or delete is only logged with its status code;
	 * exceptions are logged and rethrown as MOException.
	 */
	public void cancelJob(String jobFlowId, Map<String, String> commandlineArgsHM) throws MOException {
		try {
			MdObjectStore objectStore = getObjectStore();
			if (doesFlowExist(jobFlowId, objectStore)) {

				// Marks this session as having used a scheduler connection before any login
				// happens, so cleanupSchedulerConnections will try to close it even if the delete
				// then fails.
				recordSchedulerConnection();

				BatchJob batchJob = getBatchJob(jobFlowId);
				// The credentials come from the job's stored command line where possible, so a job
				// stored under another user is acted on with the -p value stored in that job.
				Map<String, String> credentials = getCredentials(batchJob);
				if (commandlineArgsHM != null) {
				   commandlineArgsHM.putAll(credentials);
				}

				// deleteBatchJob performs its own login with these credentials before deleting.
				int statusCode = deleteBatchJob(batchJob, credentials);
				
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " deleted job with job flow id " + jobFlowId + ", the scheduler returned the following status code: " + SchedulerStatusCodes.getStatusCodeMessage(statusCode));
			}
		} catch (MdException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while deleting job with job flow id " + jobFlowId + " : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (ServiceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while deleting job with job flow id " + jobFlowId + " : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while deleting job with job flow id " + jobFlowId + " : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while deleting job with job flow id " + jobFlowId + " : " + e.getMessage(), e);
			throw new MOException(e.getMessage());
		}
	}

	/**
	 * Logs in with the resolved credentials and deletes the job only if the login returned 0; it
	 * returns the login status on failure and the delete status otherwise.
	 */
	private int deleteBatchJob(BatchJob batchJob, Map<String, String> credentials) throws RemoteException, MdException {
		int statusCode = 26;
		String username = getUserName(credentials);
		String password = getPassword(credentials);
		statusCode = batchJob.setSchedulerCredentials(username, password);

		if (statusCode != 0) {
			log.error(
				WebAppContext.getContextService().getCurrentUserName() +
				"deleteBatchJob() failed. The scheduler was not able to authenticate the credentials for username \"" + username + "\", the scheduler returned the following status code: " +
				SchedulerStatusCodes.getStatusCodeMessage(statusCode));
		} 
		else {
			   statusCode = batchJob.deleteJob();
		}
		return statusCode;
	}
	
	/**
	 * Kills the flow's currently recorded run, using the same credential resolution as cancelJob;
	 * a flow that does not exist is ignored, and a failed login throws.
	 */
	public void cancelJobInstance(String jobFlowId) throws MOException {
		try {
			MdObjectStore objectStore = getObjectStore();
			if (doesFlowExist(jobFlowId, objectStore)) {
				BatchJob batchJob = getBatchJob(jobFlowId);
				Map<String, String> credentials = getCredentials(batchJob);
				
				String username = getUserName(credentials);
				String password = getPassword(credentials);

				// Set credentials for the batch job.
				int statusCode = batchJob.setSchedulerCredentials(username, password);

				if (statusCode != 0) {
					log.error(WebAppContext.getContextService().getCurrentUserName() + " the scheduler was not able to authenticate the user credentials, the scheduler returned the following status code: " + SchedulerStatusCodes.getStatusCodeMessage(statusCode));
					throw new MOException(WebAppContext.getContextService().getCurrentUserName() + " the scheduler was not able to authenticate the user credentials, the scheduler returned the following status code: " + SchedulerStatusCodes.getStatusCodeMessage(statusCode));
				}	
				
				//Kill job instance
				Scheduler scheduler = batchJob.getScheduler();
				FlowHistory flowInstance = scheduler.getFlowHistory(batchJob.getFlow());
				scheduler.killFlowInstance(flowInstance);
			}
		} catch (SchedulerException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while killing a job flow instance job flow id " + jobFlowId + " : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (MdException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while killing a job flow instance job flow id " + jobFlowId + " : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (ServiceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while killing a job flow instance job flow id " + jobFlowId + " : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while killing a job flow instance job flow id " + jobFlowId + " : " + e.getMessage());
			throw new MOException(e.getMessage());
		}
	}

	/**
	 * Same as cancelJob(jobFlowId).
	 */
	public void deleteJob(String jobFlowId) throws MOException {
		cancelJob(jobFlowId);
	}

	/**
	 * Walks from the signed-in user's context to the authentication server's root folder and
	 * returns that repository's object store; a new lookup is made on every call.
	 */
	public MdObjectStore getObjectStore() throws RemoteException, ServiceException {

		UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
		ServerInterface server = userContext.getAuthServer();
		MetadataInterface rootFolder = server.getRootFolder();
		Root root = rootFolder.getRepositoryEntity();
		MdObjectStore objectStore = root.getObjectStore();

		return objectStore;
	}

	/**
	 * Returns the server whose name equals the configured job scheduler name exactly, or null if
	 * none of the servers returned by the metadata query has that name.
	 */
	public ServerComponent getSchedulerServer(MdStore objectStore) throws MdException, RemoteException {
		ServerComponent schedulerServer = null;
	   // Get the list of scheduler server objects connected to the specified object store
		List scheduledServers = MetaUtilities.getSchedulerServers(100, objectStore, WebAppContext.getConfigurationService().getMetadataRepositoryId());
	
		for (int i = 0; i < scheduledServers.size(); i++) {
			ServerComponent tempServer = (ServerComponent) scheduledServers.get(i);
			if (tempServer.getName().equals(WebAppContext.getConfigurationService().getJobSchedulerName())) {
				schedulerServer = tempServer;
				break;
			}
		}

		return schedulerServer;
	}

	/**
	 * True when the configured job scheduler name is among the servers returned by this query; it
	 * differs from getSchedulerServer only in the numeric argument passed to getSchedulerServers
	 * and in returning a flag instead of the server.
	 */
	public boolean isSchedulerOfTypeOsScheduler(MdStore objectStore) throws MdException, RemoteException {
		boolean osScheduler = false;

		List scheduledServers = MetaUtilities.getSchedulerServers(104, objectStore, WebAppContext.getConfigurationService().getMetadataRepositoryId());

		for (int i = 0; i < scheduledServers.size(); i++) {
			ServerComponent tempServer = (ServerComponent) scheduledServers.get(i);
			if (tempServer.getName().equals(WebAppContext.getConfigurationService().getJobSchedulerName())) {
				osScheduler = true;
				break;
			}
		}
		return osScheduler;
	}

	/**
	 * Like getSchedulerServer, but it matches the configured Java batch server name ignoring case,
	 * over the servers listed by getBatchServers.
	 */
	public ServerComponent getJavaBatchServer(MdStore objectStore) throws MdException, RemoteException {
		ServerComponent batchServer = null;

		String batchServerName = WebAppContext.getConfigurationService().getJavaBatchServerName();
		List batchServers = MetaUtilities.getBatchServers(2, 12, objectStore, WebAppContext.getConfigurationService().getMetadataRepositoryId());

		for (int i = 0; i < batchServers.size(); i++) {
			ServerComponent tempServer = (ServerComponent) batchServers.get(i);
			if (tempServer.getName().equalsIgnoreCase(batchServerName)) {
				batchServer = tempServer;
				break;
			}
		}
		return batchServer;
	}
	
	// Records that the current session has used a scheduler connection
	public void recordSchedulerConnection() {
		// The section name is built from the class and method name, so concurrent calls all use
		// the same named section.
		String criticalSectionName = this.getClass().getName() + ".recordSchedulerConnection";
		CICriticalSection criticalSection = WebAppContext.getSynchronizationService().createCICriticalSection(criticalSectionName);
		try {
			criticalSection.enter();
			
			// Add an entry for the user's session id if none exists yet.
			if (getSchedulerConnectionMap().get(WebAppContext.getContextService().getSessionId()) == null) {
				getSchedulerConnectionMap().put(WebAppContext.getContextService().getSessionId(), true);
			}
		} 
		catch (RemoteException e) {
			log.error("setCleanupSchedulerConnections(): " + e.getMessage());
		}
		finally {
			// exit runs in finally so that a RemoteException while reading the session id does not
			// leave the section entered.
			criticalSection.exit();
		}
	}
	
	/**
	 * The map's name is derived from the class name, which is the same for every instance, and it
	 * is bound to WebAppContext's shared data region.
	 */
	private Map<String, Boolean> getSchedulerConnectionMap() {
		if(schedulerConnectionMap == null){
			schedulerConnectionMap = new CachedMap<String, Boolean>(WebAppContext.getMoSharedDataRegion(), this.getClass().getName() + ".connectionCleanupMap");
		}
		return schedulerConnectionMap;
	}
	
	// Closes the scheduler connection recorded for the current session, if any
	public void cleanupSchedulerConnections() throws MOException {
		String criticalSectionName = this.getClass().getName() + ".cleanupSchedulerConnections";
		CICriticalSection criticalSection = WebAppContext.getSynchronizationService().createCICriticalSection(criticalSectionName);
		try {
			criticalSection.enter();
			
			// Keys are saved in a hash map. If the key is not there, there's no reason to continue.
			if (getSchedulerConnectionMap().remove(WebAppContext.getContextService().getSessionId()) == null) {
				// Returning here still runs the finally block, so the critical section is exited.
				return;
			}			

			String password = "";
			String username = WebAppContext.getConfigurationService().getScheduleUser();
			String schedAuthDomain = WebAppContext.getConfigurationService().getScheduleAuthDomain();
			
			if (StringUtil.isEmpty(schedAuthDomain)) { 
				username = WebAppContext.getContextService().getUsername();
				password = WebAppContext.getContextService().getPassword();
			} 
			else {
				UserIdentityInterface userIdent = WebAppContext.getSecuredLocalUser().getIdentityByDomain(schedAuthDomain);
				if (userIdent != null) {
					password = userIdent.getCredential().toString();
				}
			}
			
			MdObjectStore objectStore = getObjectStore();
			ServerComponent serverComponent = getSchedulerServer(objectStore);
			if (serverComponent != null) {
				// A Scheduler is obtained for the server with the resolved credentials only to
				// close its connection; a null scheduler or a false result is logged as a warning
				// and is not thrown.
				Scheduler scheduler = BatchJob.getScheduler(serverComponent, username, password);
				if (scheduler != null && scheduler.closeConnection()){
					log.debug("Scheduler connection close SUCCESS");
				}
				else{
					log.warn("Scheduler connection close FAILED.");
				}
			}
			else{
				log.warn("Scheduler connection close FAILED. Could not get server component.");
			}
		}
		catch (Exception e) {
			// Any failure, including one from the credential lookups, is logged with its stack
			// trace and rethrown with the cause attached.
			log.error(e.getMessage(), e);
			throw new MOException("Scheduler connection cleanup: " + e.getMessage(), e);
		}
		finally {
			criticalSection.exit();
		}
	}

	/**
	 * Fills in scheduler details for a list of jobs: missing-flow flags, a schedule description in
	 * the default locale, and, for optimization jobs, refresh and promote flags parsed from the
	 * job's command line. Credentials are resolved once for the whole list; a failed login for one
	 * job is logged, that job keeps its old values and the loop moves on. The flags are only set
	 * to true here, never cleared.
	 */
	public void assignSchedulingMetadataInfo(List<IScheduledJob> scheduledJobs) throws MOException {

		try {
			MdObjectStore objectStore = getObjectStore();
			
			String password = "";
			String username = WebAppContext.getConfigurationService().getScheduleUser();
			String schedAuthDomain = WebAppContext.getConfigurationService().getScheduleAuthDomain();
		
			if (schedAuthDomain.isEmpty()) { 
				username = WebAppContext.getContextService().getUsername();
				password = WebAppContext.getContextService().getPassword();
			} 
			else {
				UserIdentityInterface userIdent = WebAppContext.getSecuredLocalUser().getIdentityByDomain(schedAuthDomain);
				if (userIdent != null) {
					password = userIdent.getCredential().toString();
				}
			}
		
			for (int i = 0; i < scheduledJobs.size(); i++) {
				IScheduledJob job = scheduledJobs.get(i);

				String jobFlowId = job.getJobFlowId();
				// Jobs whose flow id is the placeholder are skipped and get neither a flag nor a
				// description.
				if (!MISSING_JOB_FLOW_ID_VALUE.equals(jobFlowId)) {
					if (!doesFlowExist(jobFlowId, objectStore)) {
						job.setJobMissingInOMR(true);
						log.debug(WebAppContext.getContextService().getCurrentUserName() + " the scheduled (" + (job.getScheduledJobType().isOptimizationJob() ? "optimization" : "refresh") + " job " + job.getName() + " has the following job flow id in the MO data store " + jobFlowId + ", but no scheduled job can be found with that same job flow id in OMR.");
					} else {
						BatchJob batchJob = new BatchJob(jobFlowId, objectStore, WebAppContext.getConfigurationService().getMetadataRepositoryId());

		// Set credentials for the batch job.
						int statusCode = batchJob.setSchedulerCredentials(username, password);

						if (statusCode != 0) {
							log.error(WebAppContext.getContextService().getCurrentUserName() + " the scheduler was not able to authenticate the user credentials, the scheduler returned the following status code: " + SchedulerStatusCodes.getStatusCodeMessage(statusCode) + " MO will not be able to retrieve the lastest schedule information for job with job flow id = " + jobFlowId);
						} else {
							TimeEvent timeEvent = batchJob.getTimeEvent();
							if (timeEvent != null) {
								String scheduleDescription = timeEvent.toString(Locale.getDefault());
								job.setScheduleDescription(scheduleDescription);
							}

							if (job instanceof ScheduledOptimizationJob) {
								ScheduledOptimizationJob scheduledOptimizationJob = (ScheduledOptimizationJob) job;

								String jobCommandLineArguments = batchJob.getCommandLineArgs();
								if (jobCommandLineArguments != null) {
									// For example, a command line containing
									// refresh-optimize-promote sets both refresh and promote,
									// while one containing only optimize sets neither.
									ScheduleRequestType requestType = createRequestType(jobCommandLineArguments);
									if (requestType.isRefresh() || requestType.isRefreshAndOptimize() || requestType.isRefreshOptimizeAndPromote()) {
										scheduledOptimizationJob.setRefresh(true);
									}
									if (requestType.isOptimizeAndPromote() || requestType.isRefreshOptimizeAndPromote()) {
										scheduledOptimizationJob.setPromote(true);
									}
								} else {
									log.error(WebAppContext.getContextService().getCurrentUserName() + " the scheduled optimization job " + scheduledOptimizationJob.getName() + " doesn't have any job command line arguments in OMR.");
								}
							}							
						}
					}
				}
			}
		} catch (SchedulerException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while retrieving schedule description for all scheduled jobs : " + e.getMessage());
			throw new MOException(e);
		} catch (MdException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while retrieving schedule description for all scheduled jobs : " + e.getMessage());
			throw new MOException(e);
		} catch (ServiceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while retrieving schedule description for all scheduled jobs : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while retrieving schedule description for all scheduled jobs : " + e.getMessage());
			throw new MOException(e);
		}
	}

	/**
	 * A lighter pass over the same kind of list that only flags jobs whose flow id is missing from
	 * the metadata repository, with no scheduler login. Every element must implement IScheduledJob
	 * or the cast fails.
	 */
	public void assignJobMissingInOMRStatus(List scheduledJobs) throws MOException {
		try {
			MdObjectStore objectStore = getObjectStore();

			for (int i = 0; i < scheduledJobs.size(); i++) {
				IScheduledJob job = (IScheduledJob) scheduledJobs.get(i);

				String jobFlowId = job.getJobFlowId();
				if (!MISSING_JOB_FLOW_ID_VALUE.equals(jobFlowId)) {
					if (!doesFlowExist(jobFlowId, objectStore)) {
						job.setJobMissingInOMR(true);
					}
				}
			}
		} catch (MdException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while updating scheduled job missing in OMR status : " + e.getMessage());
			throw new MOException(e);
		} catch (ServiceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while updating scheduled job missing in OMR status : " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception error occurred while updating scheduled job missing in OMR status : " + e.getMessage());
			throw new MOException(e);
		}
	}

	/**
	 * Finds the request type by substring search, testing longer names first because each shorter
	 * name is contained in a longer one: args containing optimize-promote also contain optimize,
	 * so this order picks OPTIMIZE_PROMOTE. Returns null when none of the five names occurs.
	 */
	private ScheduleRequestType createRequestType(String jobCommandLineArguments) {
		ScheduleRequestType requestType = null;
		if (jobCommandLineArguments.indexOf("refresh-optimize-promote") != -1) {
			requestType = ScheduleRequestType.REFRESH_OPTIMIZE_PROMOTE;
		} else if (jobCommandLineArguments.indexOf("refresh-optimize") != -1) {
			requestType = ScheduleRequestType.REFRESH_OPTIMIZE;
		} else if (jobCommandLineArguments.indexOf("optimize-promote") != -1) {
			requestType = ScheduleRequestType.OPTIMIZE_PROMOTE;
		} else if (jobCommandLineArguments.indexOf("refresh") != -1) {
			requestType = ScheduleRequestType.REFRESH;
		} else if (jobCommandLineArguments.indexOf("optimize") != -1) {
			requestType = ScheduleRequestType.OPTIMIZE;
		}
		return requestType;
	}

	/**
	 * A SchedulerException from the lookup is treated as not found; metadata and remote failures
	 * still reach the caller.
	 */
	public boolean doesFlowExist(String jobFlowId, MdObjectStore objectStore) throws RemoteException, MdException {
		boolean flowExists = false;

		try {
			JFJob jobFlow = MetaUtilities.getJFJob(jobFlowId, objectStore, WebAppContext.getConfigurationService().getMetadataRepositoryId());
			
			if (jobFlow != null) {
				flowExists = true;
		}
		} catch (SchedulerException e) {
			// flow doesn't exist
		}
		return flowExists;
	}

	/**
	 * Shifts a date by offset units and returns it as a Timestamp: offsetUnits 0 means minutes, 1
	 * hours and 2 days, and any other value falls back to minutes. For example, offset 30 with
	 * units 0 moves 14:00 to 14:30. A null date gives null.
	 */
	public static Timestamp getOffsetDateTime(Date dateToOffset, int offset, int offsetUnits) {
		if (dateToOffset != null) {
			int timeType = MINUTE;
			switch (offsetUnits) {
			case 0:
				timeType = MINUTE;
				break;
			case 1:
				timeType = HOUR;
				break;
			case 2:
				timeType = DATE;
	}

			return new Timestamp(incrementDate(dateToOffset, timeType, offset).getTime());
		}

		return null;
	}
	
	/**
	 * Converts with no offset applied and for the first week only.
	 */
	public static TimeEventInfo convertScheduleToTimeEventInfo(Schedule scheduleIn) 
	{
		return convertScheduleToTimeEventInfo(scheduleIn,-1,false );
	}
	
	/**
	 * Shifts the calendar in place by the scenario offset, but only when scheduleControlType is 2;
	 * a null calendar, such as the end of a schedule that has none, is left alone.
	 */
	private static void adjustForOffset(Calendar calendarToAdjust, int scheduleControlType, int offset, int offsetUnits) {
		if (scheduleControlType != 2) { return; }
		
		if (calendarToAdjust != null) {
	   	   if (calendarToAdjust.getTime() != null) {
				calendarToAdjust.setTime(getOffsetDateTime(calendarToAdjust.getTime(), offset, offsetUnits));
			}
		}
	}
	
	/**
	 * Returns the three-letter name of dayIdx moved forward by offset days, but only if the result
	 * falls in the week being asked for: the first pass keeps days that stay in the same week, the
	 * spillover pass keeps days that wrapped past Saturday, and any other case gives an empty
	 * string. For example, fri (5) with offset 3 gives index 8, wrapped to 1, so the first pass
	 * returns "" because 5 > 1 and the spillover pass returns mon.
	 */
	private static String getDayForIndexOffset(int dayIdx, int offset, boolean calculatingForSpillover) {
		// the RecurrenceWeekDay has string values assuming Sunday = 0
		
		int incDayIdx = (offset % 7); // can't be bigger than a week, only need single digit
		
		int newDayIdx = dayIdx + incDayIdx;
		if (newDayIdx > 6) {
			newDayIdx = newDayIdx % 7; // wrap into the next week
		}
		
		boolean shouldReturnValue = true;
	
		if (!calculatingForSpillover) {
			shouldReturnValue = (dayIdx <= newDayIdx);
		}
		else {
			shouldReturnValue = (newDayIdx < dayIdx); // newDayIdx has wrapped into the next week
		}
		
		if (shouldReturnValue) {
			switch (newDayIdx) {
			case 0:
				return "sun";
			case 1:
				return "mon";
			case 2:
				return "tue";
			case 3:
				return "wed";
			case 4:
				return "thu";
			case 5:
				return "fri";
			case 6:
				return "sat";
			}
		}	
		return ""; 
	}
	
   /**
    * Turns a weekday string into seven flags indexed from Sunday (0) to Saturday (6), each true
    * when that three-letter name appears anywhere in the string.
    */
   private static boolean[] getDayBooleanArray(String originalDaysOfWeek) {
		boolean [] retval = new boolean[7];
		int curIdx = 0;
   
		boolean dayVal = originalDaysOfWeek.contains("sun");
		retval[curIdx++] = dayVal;
		dayVal = originalDaysOfWeek.contains("mon");
		retval[curIdx++] = dayVal;
		dayVal = originalDaysOfWeek.contains("tue");
		retval[curIdx++] = dayVal;
		dayVal = originalDaysOfWeek.contains("wed");
		retval[curIdx++] = dayVal;
		dayVal = originalDaysOfWeek.contains("thu");
		retval[curIdx++] = dayVal;
		dayVal = originalDaysOfWeek.contains("fri");
		retval[curIdx++] = dayVal;
		dayVal = originalDaysOfWeek.contains("sat");
		retval[curIdx++] = dayVal;
		
		return retval;
	}

	/**
	 * Moves each scheduled weekday forward by daysBetweenOffset and splits the result: element 0
	 * holds the days still in the same Sunday-to-Saturday week, and element 1 holds the days that
	 * wrapped into the next week, or null if none did. Both are rebuilt in sun-to-sat order with
	 * single spaces. For example, "mon fri" shifted by 2 gives {"wed", "sun"}. The input is
	 * returned unchanged for control types other than 2, a zero shift or null days.
	 */
	public static String[] adjustWeekdaysForOffset(String scheduledWeekdays, int scheduleControlType, int daysBetweenOffset) {
		
		String [] retval = new String[2];
		retval[0] = scheduledWeekdays;
		retval[1] = null;
		
		if ((scheduleControlType != 2) || (daysBetweenOffset == 0) || (scheduledWeekdays == null)) {
			return retval;
		}

		StringBuilder daysOfWeek = new StringBuilder();
		Boolean dayAdded = false;
		StringBuilder daysOfWeekSpillover = new StringBuilder();
		Boolean daysHaveSpilledOverToTheNextWeek = false;
		
		 // using a Map to prevent duplication, will pull results as needed
		Map<String, Object> hmFirst = new HashMap<String, Object>();
		// Days that belong to the other week map to the empty key, which none of the lookups below
		// read.
		if (scheduledWeekdays.contains("sun")) {
			hmFirst.put(getDayForIndexOffset(0, daysBetweenOffset, false), null);
		}
		if (scheduledWeekdays.contains("mon")) {
			hmFirst.put(getDayForIndexOffset(1, daysBetweenOffset, false), null);
		}
		if (scheduledWeekdays.contains("tue")) {
			hmFirst.put(getDayForIndexOffset(2, daysBetweenOffset, false), null);
		}
		if (scheduledWeekdays.contains("wed")) {
			hmFirst.put(getDayForIndexOffset(3, daysBetweenOffset, false), null);
		}
		if (scheduledWeekdays.contains("thu")) {
			hmFirst.put(getDayForIndexOffset(4, daysBetweenOffset, false), null);
		}
		if (scheduledWeekdays.contains("fri")) {
			hmFirst.put(getDayForIndexOffset(5, daysBetweenOffset, false), null);
		}
		if (scheduledWeekdays.contains("sat")) {
			hmFirst.put(getDayForIndexOffset(6, daysBetweenOffset, false), null);
		}
		
		// Reading the keys back in a fixed sun-to-sat order gives the same output for any ordering
		// of the input names.
		if (hmFirst.containsKey("sun")) {
			if (dayAdded) {
				daysOfWeek.append(" ");
			}
			dayAdded = true;
			daysOfWeek.append("sun");
		}
		if (hmFirst.containsKey("mon")) {
			if (dayAdded) {
				daysOfWeek.append(" ");
			}
			dayAdded = true;
			daysOfWeek.append("mon");
		}
		if (hmFirst.containsKey("tue")) {
			if (dayAdded) {
				daysOfWeek.append(" ");
			}
			dayAdded = true;
			daysOfWeek.append("tue");
		}
		
		if (hmFirst.containsKey("wed")) {
			if (dayAdded) {
				daysOfWeek.append(" ");
			}
			dayAdded = true;
			daysOfWeek.append("wed");
		}
		if (hmFirst.containsKey("thu")) {
			if (dayAdded) {
				daysOfWeek.append(" ");
			}
			dayAdded = true;
			daysOfWeek.append("thu");
		}
		if (hmFirst.containsKey("fri")) {
			if (dayAdded) {
				daysOfWeek.append(" ");
			}
			dayAdded = true;
			daysOfWeek.append("fri");
		}
		if (hmFirst.containsKey("sat")) {
			if (dayAdded) {
				daysOfWeek.append(" ");
			}
			dayAdded = true;
			daysOfWeek.append("sat");
		}
		// Reset so that the spillover string starts without a leading space.
		dayAdded = false;
		
		 // using a Map to prevent duplication, will pull results as needed
		Map<String, Object> hmSpillover = new HashMap<String, Object>();
		if (scheduledWeekdays.contains("sun")) {
			hmSpillover.put(getDayForIndexOffset(0, daysBetweenOffset, true), null);
		}
		if (scheduledWeekdays.contains("mon")) {
			hmSpillover.put(getDayForIndexOffset(1, daysBetweenOffset, true), null);
		}
		if (scheduledWeekdays.contains("tue")) {
			hmSpillover.put(getDayForIndexOffset(2, daysBetweenOffset, true), null);
		}
		if (scheduledWeekdays.contains("wed")) {
			hmSpillover.put(getDayForIndexOffset(3, daysBetweenOffset, true), null);
		}
		if (scheduledWeekdays.contains("thu")) {
			hmSpillover.put(getDayForIndexOffset(4, daysBetweenOffset, true), null);
		}
		if (scheduledWeekdays.contains("fri")) {
			hmSpillover.put(getDayForIndexOffset(5, daysBetweenOffset, true), null);
		}
		if (scheduledWeekdays.contains("sat")) {
			hmSpillover.put(getDayForIndexOffset(6, daysBetweenOffset, true), null);
		}
		
		if (hmSpillover.containsKey("sun")) {
			daysHaveSpilledOverToTheNextWeek = true;
			if (dayAdded) {
				daysOfWeekSpillover.append(" ");
			}
			dayAdded = true;
			daysOfWeekSpillover.append("sun");
		}
		if (hmSpillover.containsKey("mon")) {
			daysHaveSpilledOverToTheNextWeek = true;
			if (dayAdded) {
				daysOfWeekSpillover.append(" ");
			}
			dayAdded = true;
			daysOfWeekSpillover.append("mon");
		}
		if (hmSpillover.containsKey("tue")) {
			daysHaveSpilledOverToTheNextWeek = true;
			if (dayAdded) {
				daysOfWeekSpillover.append(" ");
			}
			dayAdded = true;
			daysOfWeekSpillover.append("tue");
		}
		
		if (hmSpillover.containsKey("wed")) {
			daysHaveSpilledOverToTheNextWeek = true;
			if (dayAdded) {
				daysOfWeekSpillover.append(" ");
			}
			dayAdded = true;
			daysOfWeekSpillover.append("wed");
		}
		if (hmSpillover.containsKey("thu")) {
			daysHaveSpilledOverToTheNextWeek = true;
			if (dayAdded) {
				daysOfWeekSpillover.append(" ");
			}
			dayAdded = true;
			daysOfWeekSpillover.append("thu");
		}
		if (hmSpillover.containsKey("fri")) {
			daysHaveSpilledOverToTheNextWeek = true;
			if (dayAdded) {
				daysOfWeekSpillover.append(" ");
			}
			dayAdded = true;
			daysOfWeekSpillover.append("fri");
		}
		if (hmSpillover.containsKey("sat")) {
			daysHaveSpilledOverToTheNextWeek = true;
			if (dayAdded) {
				daysOfWeekSpillover.append(" ");
			}
			dayAdded = true;
			daysOfWeekSpillover.append("sat");
		}
		
		retval[0] = daysOfWeek.toString();
		if (daysHaveSpilledOverToTheNextWeek) {
			retval[1] = daysOfWeekSpillover.toString();
		}
		// When every day wrapped, the spillover list becomes the only list: for example, "fri sat"
		// shifted by 2 gives {"sun mon", null} instead of an empty first week.
		if (StringUtil.isEmpty(retval[0])) { // for first case
			retval[0] = retval[1];
			retval[1] = null;
		}
		
		return retval;
	}
	
	/**
	 * Moves a day of the month forward and wraps past 31 using a 31-day cycle, whatever the real
	 * month length: 28 + 5 = 33 becomes 2, 26 + 5 = 31 stays 31, and a sum of 62 maps to 31
	 * instead of 0.
	 */
	private static int adjustDayOfMonth(int dayOfMonth, int daysBetweenOffset) {
		int newDayOfMonth = dayOfMonth + daysBetweenOffset;
		if (newDayOfMonth > 31) {
			newDayOfMonth = newDayOfMonth % 31;
			if(newDayOfMonth == 0)
			{
				newDayOfMonth = 31;
			}
		}
		return newDayOfMonth; 
	}
	
	/**
	 * Number of weekdays, from 0 to 6, that the scenario offset moves the first occurrence,
	 * measured only by day of week. For example, a first run on Friday whose offset lands on
	 * Sunday gives 1 - 6 = -5, which becomes 7 - 5 = 2. An offset of whole weeks, or one that
	 * stays on the same day, gives 0, and a schedule with no first occurrence also gives 0.
	 */
	public static int getDaysBetweenOffset(ScenarioSchedule schedule) {
		
		int daysBetweenOffset = 0;
		Date firstOccurrence = getFirstOccurenceDate(schedule);
		if (firstOccurrence != null) {
			Calendar originalStart = Calendar.getInstance();
			Calendar offsetStart = Calendar.getInstance();
			originalStart.setTime(firstOccurrence);
			offsetStart.setTime(getOffsetDateTime(originalStart.getTime(), schedule.getOffset(), schedule.getOffsetUnits()));
			
			daysBetweenOffset = offsetStart.get(Calendar.DAY_OF_WEEK) - originalStart.get(Calendar.DAY_OF_WEEK);
			if (daysBetweenOffset < 0) {
				daysBetweenOffset = 7 - Math.abs(daysBetweenOffset);
			}
		}
		
		return daysBetweenOffset;
	}
	
	// scheduleControlType 2 means the schedule is shifted by the ScenarioSchedule offset
	public static TimeEventInfo convertScheduleToTimeEventInfo(Schedule scheduleIn, int scheduleControlType, boolean isSpilloverWeek) {
		if (scheduleIn == null) {
			log.debug("(convertMAScheduleToTimeEventInfo) maSchedule is null");
			return null;
		}
		
		// Work on a copy so the caller's schedule is not modified
		Schedule schedule = (Schedule) scheduleIn.clone();

		// Default number of hour slots per day for hourly schedules with no end; for schedules
		// that end after a count or by a date, it is replaced by the number of occurrences.
		int noOfSequences = 24;
		TimeEventInfo timeInfo = new TimeEventInfo();
		int timeHours = 0;
		int timeMins = 0;

		// try to get the first occurrence possible
		Calendar endDate = null;
		// Spillover mode starts from the schedule's start date-time as it is, while the normal
		// mode first moves it to the first matching run.
		Calendar executeDate = Calendar.getInstance();
		if (!isSpilloverWeek) { 
			Date firstOccurrence = getFirstOccurenceDate(schedule);
			executeDate.setTime(firstOccurrence);
		}
		else {
			executeDate.setTime(schedule.getStartDateTime());
		}
		log.debug("ScheduleServiceUtil::convertScheduleToTimeEventInfo::executeDate::" + executeDate);
		
		int daysBetweenOffset = 0; // offset is default (0)
		
		// For any other control type daysBetweenOffset stays 0, so the weekday and month-day
		// adjustments below change nothing.
		if (scheduleControlType == 2) {
			daysBetweenOffset = getDaysBetweenOffset((ScenarioSchedule) schedule);
		}
		
		if (scheduleControlType == 2) {
			adjustForOffset(executeDate, scheduleControlType, ((ScenarioSchedule) schedule).getOffset(), ((ScenarioSchedule) schedule).getOffsetUnits());
		}
		// executeDate is never null here; the two-digit format turns 7 into "07".
		if (executeDate != null) {
			timeHours = executeDate.get(Calendar.HOUR_OF_DAY);
			timeMins = executeDate.get(Calendar.MINUTE);
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumIntegerDigits(2);
			nf.setMinimumIntegerDigits(2);

			timeInfo.setHours(nf.format(timeHours));
			timeInfo.setMinutes(nf.format(timeMins));
		}

		// A one-off schedule becomes a single-date list, and its period settings are ignored.
		if (schedule.getRecurrenceType().equals("none")) {
			DateList dateList = new DateList();
			dateList.addDate(executeDate);
			timeInfo.setRecurrence(dateList);
		} else {
			// Only schedules bounded by a count or an end date get an end; for indef, endDate
			// stays null and is passed on that way. The end is the export date of the last
			// generated occurrence, which createOrUpdateOccurenceList takes from getEndDateTime.
			if (schedule.getRecurrencePeriodType().equals("after") || schedule.getRecurrencePeriodType().equals("by")) {
				endDate = Calendar.getInstance();
				List occurrences = createOccurenceList(schedule, "");
				if (occurrences.size() == 0) {
					log.debug("ScheduleServiceUtil::convertScheduleToTimeEventInfo: No occurrences could be created");
					return null;
				}
				endDate.setTime(((Occurence) occurrences.get(occurrences.size() - 1)).getExportDate());
				// The occurrence count also limits how many hours getHourSequence may list.
				noOfSequences = occurrences.size();
			}
			if (scheduleControlType == 2) {
				adjustForOffset(endDate, scheduleControlType, ((ScenarioSchedule) schedule).getOffset(), ((ScenarioSchedule) schedule).getOffsetUnits());
			}

			// Hourly runs are expressed as a daily recurrence with a comma-separated list of
			// hours; for example, a first run at 22 every 6 hours becomes "22,4,10,16".
			if (schedule.getRecurrenceType().equals("hour")) {
				DailyRecurrence dailyRecurrence = new DailyRecurrence();
				dailyRecurrence.setStartDate(executeDate);
				dailyRecurrence.setEndDate(endDate);
				dailyRecurrence.setSkipCount(1);

				timeInfo.setHours(getHourSequence(timeHours, schedule.getRecurrenceEveryPeriod(), noOfSequences));
				timeInfo.setRecurrence(dailyRecurrence);
			} else if (schedule.getRecurrenceType().equals("day")) {
				DailyRecurrence dailyRecurrence = new DailyRecurrence();
				dailyRecurrence.setStartDate(executeDate);
				dailyRecurrence.setEndDate(endDate);
				dailyRecurrence.setSkipCount(schedule.getRecurrenceEveryPeriod());
				timeInfo.setRecurrence(dailyRecurrence);
			} else if (schedule.getRecurrenceType().equals("week")) {
				WeeklyRecurrence weeklyRecurrence = new WeeklyRecurrence();
				weeklyRecurrence.setStartDate(executeDate);
				weeklyRecurrence.setEndDate(endDate);
				
				weeklyRecurrence.setSkipCount(schedule.getRecurrenceEveryPeriod());
				// Bits as set below: mon 1, tue 2, wed 4, thu 8, fri 0x10, sat 0x20, sun 0x40; for
				// example, "mon wed fri" gives 1 + 4 + 0x10 = 0x15.
				int weekdayMask = 0; /* no days set */
				
				// For control types other than 2 this returns the stored weekday string unchanged
				// in element 0.
				String[] weekdays = adjustWeekdaysForOffset(schedule.getRecurrenceWeekDay(), scheduleControlType, daysBetweenOffset);
				String scheduledWeekdays = weekdays[0];
				if (isSpilloverWeek) {
					scheduledWeekdays = weekdays[1];
				}
				
				if (scheduledWeekdays.contains("sun"))
					weekdayMask |= 0x40;
				if (scheduledWeekdays.contains("mon"))
					weekdayMask |= 1;
				if (scheduledWeekdays.contains("tue"))
					weekdayMask |= 2;
				if (scheduledWeekdays.contains("wed"))
					weekdayMask |= 4;
				if (scheduledWeekdays.contains("thu"))
					weekdayMask |= 8;
				if (scheduledWeekdays.contains("fri"))
					weekdayMask |= 0x10;
				if (scheduledWeekdays.contains("sat"))
					weekdayMask |= 0x20;
				weeklyRecurrence.setDaysToRun(weekdayMask);

				timeInfo.setRecurrence(weeklyRecurrence);
			} else if (schedule.getRecurrenceType().equals("month")) {
				MonthlyRecurrence monthlyRecurrence = new MonthlyRecurrence();
				monthlyRecurrence.setStartDate(executeDate);
				monthlyRecurrence.setEndDate(endDate);
				monthlyRecurrence.setSkipCount(schedule.getRecurrenceEveryPeriod());
				// The month day is shifted by the same weekday count that weekly schedules use,
				// through adjustDayOfMonth.
				monthlyRecurrence.setDayOfMonth(adjustDayOfMonth(schedule.getRecurrenceMonthDay(), daysBetweenOffset));
				monthlyRecurrence.setRecurringDay(-1, -1);
				timeInfo.setRecurrence(monthlyRecurrence);
			} else {
				log.debug("ScheduleServiceUtil::convertScheduleToTimeEventInfo: Unknown recurrence type in schedule");
				return null;
			}
		}
		return timeInfo;
	}

	/**
	 * Lists the hours of one day on which an hourly schedule runs, starting at startHour and
	 * stepping by interval, and stops once a step wraps past midnight and reaches startHour again,
	 * so no hour repeats; noOfSequences caps the length. For example, start 8, interval 2 and 3
	 * sequences give "8,10,12", while start 22 with interval 6 gives "22,4,10,16" because the next
	 * value, 22, is dropped.
	 */
	public static String getHourSequence(int startHour, int interval, int noOfSequences) {
		int hour = startHour;
		boolean checkStartHour = false;
		boolean appendLast = true;
		StringBuilder s = new StringBuilder();
		int doSequences = noOfSequences - 1; // used for looping, minus one for last
		// hour endpoint

		for (int i = 0; i < doSequences; i++) {
			s.append(hour);
			hour += interval;
			if (hour >= 24) {
				hour -= 24; // subtract (assuming interval < 24)
				checkStartHour = true; // after wrapping past midnight, look for hours >= start hour
			}

			if (checkStartHour && (hour >= startHour)) { // any repeat is not
				// necessary
				appendLast = false;
				break;
			}
			s.append(",");
		}

		if (appendLast) { // add last hour endpoint ONLY if don't have endpoint
			s.append(hour);
		}

		return s.toString();
	}

	/**
	 * Builds a fresh occurrence list, with each occurrence tagged with statusId; a schedule with
	 * no start date-time gives an empty list. As a side effect, a recurring schedule gets its end
	 * date-time set from the last occurrence.
	 */
	public static List<Occurence> createOccurenceList(Schedule schedule, String statusId) {
		ArrayList<Occurence> occurrences = new ArrayList<Occurence>();
		createOrUpdateOccurenceList(schedule, statusId, occurrences);
		return occurrences;
	}

	/**
	 * Creates occurrences into a list or extends an existing one. An existing list is first
	 * trimmed so that at most MAX_EXECUTED_TO_DISPLAY exported entries stay ahead of the next
	 * executable one, then it is regenerated from its first entry's start date; entries already
	 * present are kept and only later indices are appended. With the default 53 and the first
	 * unexported entry at index 70, 17 entries are dropped from the front; with all 60 entries
	 * exported, 7 are dropped.
	 */
	private static void createOrUpdateOccurenceList(Schedule schedule, String statusId, List<Occurence> occurrences) {
		if (schedule.getStartDateTime() == null) {
			// no occurrence list without a schedule start date (control date for recurring event)
			return;
		}
		
		Calendar firstOccur = computeFirstOccurrence(schedule);
		
		if (occurrences.size() > 0) { 
			// walk occurrences and remove irrelevant occurrences
			int currOccurIdx = getNextExecutableOccurrenceIndex(occurrences); // list is non-empty here
			int toDelete; 
			if (currOccurIdx < 0) {
				toDelete = (occurrences.size() - MAX_EXECUTED_TO_DISPLAY); 
			}
			else {
				toDelete = (currOccurIdx - MAX_EXECUTED_TO_DISPLAY);
			}
			// toDelete can be zero or negative, in which case nothing is removed.
			for (int i = 0; i < toDelete; i++) {
				occurrences.remove(0);
			}
		
			if (schedule.getRecurrencePeriodType().equals("after") && schedule.getRecurrencePeriodEndAfterType().equals("occur")) {
				// stop if the last occurrence already reached the end-after count
				int endAfter = schedule.getRecurrencePeriodEndAfter();
				Occurence occur = occurrences.get(occurrences.size() - 1);
				if (occur.getSequenceNumber() >= endAfter) {
					return;
				}
			}
			// first occurrence is set based up current display list 
			if (occurrences.size() > 0) { 
				Occurence occur = occurrences.get(0);
				Date date = occur.getStartDate();
				firstOccur.setTime(date);
			}
		}

		Calendar lastOccur = Calendar.getInstance();
		// computeLastOccurrence both sets lastOccur and returns a count cap, which is then clamped
		// to MAX_NUM_OCCURENCES.
		int maxNumOccurences = computeLastOccurrence(firstOccur, lastOccur, schedule);
		
		if (maxNumOccurences > MAX_NUM_OCCURENCES) {
			maxNumOccurences = MAX_NUM_OCCURENCES; 
		}

		Calendar nextOccur = Calendar.getInstance();
		nextOccur.setTime(firstOccur.getTime());
		
		// Sequence numbers continue from the first kept entry, so trimming the front does not
		// renumber the rest.
		int seqNum;
		if (occurrences.isEmpty()) {
			seqNum = 1;
		} else { 
			Occurence occur = occurrences.get(0); 
			seqNum = occur.getSequenceNumber();
		}

		// The update step calls computeNextOccurrence with the old i, so after index i the next
		// date is occurrence number i + 2 counted from firstOccur. Each date is computed from the
		// first one rather than from the previous date, so month-end clamping in one month does
		// not carry into later ones. The loop ends at the count cap or once a date passes
		// lastOccur.
		for (int i = 0; (i < maxNumOccurences) && (!nextOccur.after(lastOccur)); 
				nextOccur = computeNextOccurrence(firstOccur, i+2, schedule), i++) {
			// Indices already in the list keep their existing Occurence objects; only seqNum
			// advances for them.
			if (i >= occurrences.size()) {     // don't lose exported one
				Occurence occur = new Occurence();
				occur.setSequenceNumber(seqNum);
				occur.setExportDate(getEndDateTime(schedule)); 
				occur.setStartDate(nextOccur.getTime()); 
				occur.setStatusId(statusId);
				occurrences.add(occur);
			}
			seqNum++;
		}
		
		// Writes the last occurrence's end date back into the schedule that was passed in.
		if (!occurrences.isEmpty() && !schedule.getRecurrenceType().equals("none")) {
			Occurence occur = occurrences.get(occurrences.size() - 1);
			Date occurEndDate = occur.getEndDate();
			schedule.setEndDateTime(new Timestamp(occurEndDate.getTime()));
		}
		
	}
	
	/**
	 * Finds the first run from the start date-time: week schedules use getFirstOccurenceDate,
	 * month schedules search forward for the configured day of the month, and hour, day and
	 * one-off schedules start at the start date-time itself.
	 */
	private static Calendar computeFirstOccurrence(Schedule schedule) {
		Calendar firstOccur = Calendar.getInstance();
		firstOccur.setTime(schedule.getStartDateTime());

		if (schedule.getRecurrenceType().equals("week")) {
			firstOccur.setTime(getFirstOccurenceDate(schedule));
		} else if (schedule.getRecurrenceType().equals("month")) {
			
			// Start record holding start month to check for changes when adding days.
			int firstMonth = firstOccur.get(Calendar.MONTH);
			int startDay = firstOccur.get(Calendar.DATE);
			do {
				/*
				 * Note: This method will loop through every day of the month until 
				 *         it matches the day specified in the recurrence.
				 */
				if (firstOccur.get(Calendar.DATE) == schedule.getRecurrenceMonthDay())
					return firstOccur;
				
				/*
				 * Note: We need to add instead of setting the day figure so if the day 
				 *         rolls over the month, then we know to stop.
				 */
				firstOccur.add(Calendar.DATE, 1);
				
			 // keep going until rolls over month
			 // if month day never matches recurrence, it should never be set and loop will end
			} while (firstOccur.get(Calendar.MONTH) == firstMonth);

			// For example, a start on the 20th with day 15 searches up to the 1st of the next
			// month, and since 20 > 15 the day becomes the 15th of that month. A start on the 10th
			// with day 31 in a 28-day month reaches the next month's 1st, and stepping back one
			// day gives the 28th.
			if (startDay > schedule.getRecurrenceMonthDay()) {
				// Start is past the configured day, so use that day of the next month (or its last day)
				firstOccur.set(Calendar.DATE, Math.min(schedule.getRecurrenceMonthDay(), firstOccur.getActualMaximum(Calendar.DAY_OF_MONTH)));
			} else {
				// Step back to the last day of the starting month
				firstOccur.add(Calendar.DATE, -1);
			}
		}
		return firstOccur;
	}
	
	/**
	 * Maps a weekday string to the Calendar constant of the first name found, testing sun through
	 * sat in that order, so "wed mon" gives MONDAY. Null, or a string with none of the names,
	 * throws IllegalArgumentException.
	 */
	public static int getDayOfWeek(String day) {
		int rval;

		if (day == null) {
			throw new IllegalArgumentException("Invalid day of week.");
		}
		
		if (day.contains("sun")) {
			rval = Calendar.SUNDAY;
		}
		else if (day.contains("mon")) {
			rval = Calendar.MONDAY;
		}
		else if (day.contains("tue")) {
			rval = Calendar.TUESDAY;
		}
		else if (day.contains("wed")) {
			rval = Calendar.WEDNESDAY;
		}
		else if (day.contains("thu")) {
			rval = Calendar.THURSDAY;
		}
		else if (day.contains("fri")) {
			rval = Calendar.FRIDAY;
		}
		else if (day.contains("sat")) {
			rval = Calendar.SATURDAY;
		} else {
			throw new IllegalArgumentException("Invalid day of week.");
		}

		return rval;
	}
	
	/**
	 * Returns occurrence number occurNumber, counted from 1 at firstOccur, as a new Calendar and
	 * leaves firstOccur unchanged. Hour, day and month schedules jump (occurNumber - 1) times the
	 * period at once, while week schedules step through getNextOccurrenceDate one run at a time.
	 * Occurrence 1, a period of 0 or less, or a one-off schedule returns a copy of firstOccur.
	 */
	static public Calendar computeNextOccurrence(Calendar firstOccur, int occurNumber, Schedule schedule) {
		Calendar rval = Calendar.getInstance();
		rval.setTime(firstOccur.getTime());
		String recurType = schedule.getRecurrenceType();
		
		int increment = ((occurNumber - 1) * schedule.getRecurrenceEveryPeriod());

		if ((increment > 0) && !recurType.equals("none")) {
			if (recurType.equals("hour")) {
				rval.add(Calendar.HOUR, increment);
			} else if (recurType.equals("day")) {
				rval.add(Calendar.DATE, increment);
			} else if (recurType.equals("week")) {
				// step through the weekly occurrences up to the requested one
				for (int n = 1; n < occurNumber; n++) {
					rval.setTime(getNextOccurrenceDate(rval.getTime(), schedule));
				}
			} else if (recurType.equals("month")) {
				// Calendar.add clamps to the month's last day, and the day is then forced back to
				// the configured day wherever the month has it. For example, from the 31st with
				// period 1, occurrence 2 lands on the 28th of a 28-day month, and occurrence 3,
				// computed again from the 31st, lands on the 31st.
				rval.add(Calendar.MONTH, increment);
				if (rval.get(Calendar.DATE) != schedule.getRecurrenceMonthDay()) {
					int maxDayForMonth = rval.getActualMaximum(Calendar.DAY_OF_MONTH);
					if (schedule.getRecurrenceMonthDay() > maxDayForMonth) {
						rval.set(Calendar.DAY_OF_MONTH, maxDayForMonth);
					}
					else {
						rval.set(Calendar.DAY_OF_MONTH, schedule.getRecurrenceMonthDay());
					}
				}
			} else {
				throw new IllegalArgumentException("Invalid recurrence type.");
			}
		}

		return rval;
	}

	/**
	 * Sets lastOccur to the latest allowed run time and returns the most occurrences allowed. A
	 * one-off schedule gives its start time and 1; indef gives the largest Date with no practical
	 * cap; end-after-count gives the largest Date with the count as the cap; end-after-time and
	 * end-by use getEndDateTime. Any other period type throws IllegalArgumentException.
	 */
	private static int computeLastOccurrence(Calendar firstOccur, Calendar lastOccur, Schedule schedule) {
		int maxNumOccurences = Integer.MAX_VALUE;

		if (schedule.getRecurrenceType().equals("none")) {
			lastOccur.setTime(schedule.getStartDateTime());
			maxNumOccurences = 1;
		} else if (schedule.getRecurrencePeriodType().equals("indef")) {
			lastOccur.setTime(new Date(Long.MAX_VALUE));
		} else if (schedule.getRecurrencePeriodType().equals("after")) {
			if (schedule.getRecurrencePeriodEndAfterType().equals("occur")) {
				lastOccur.setTime(new Date(Long.MAX_VALUE));
				maxNumOccurences = Math.min(maxNumOccurences, schedule.getRecurrencePeriodEndAfter());
			} else {
				lastOccur.setTime(getEndDateTime(schedule));
			}
		} else if (schedule.getRecurrencePeriodType().equals("by")) {
			lastOccur.setTime(getEndDateTime(schedule));
		} else {
			throw new IllegalArgumentException("Invalid recurrence period type.");
		}

		return maxNumOccurences;
	}

	/**
	 * Returns when the schedule ends: a copy of the start for one-off schedules, the configured
	 * end for end-by schedules, or a computed date for end-after schedules with a positive count.
	 * Returns null for indef and for end-after with a count of 0 or less.
	 */
	public static Date getEndDateTime(Schedule schedule) {
		Date retval = null;

		if (schedule.getRecurrenceType().equals("none")) {
			retval = new Date(schedule.getStartDateTime().getTime());
		} else if (schedule.getRecurrencePeriodType().equals("by")) {
			retval = schedule.getEndDateTime();
			// For example, an end at 00:00 with a 09:30 start becomes 09:30 on the end day, so the
			// run at that time on the end day is not after lastOccur.
			if (!schedule.getRecurrenceType().equals("hour")) {
				// for non hour types, the endDateTime has 00:00 as the time so we need
				// to set the times to the start times
				//noinspection deprecation
				retval.setHours(schedule.getStartDateTime().getHours());
				//noinspection deprecation
				retval.setMinutes(schedule.getStartDateTime().getMinutes());
			}
		} else if (schedule.getRecurrencePeriodType().equals("after")) {
			int recur = 1;
			int offSet = schedule.recurrencePeriodEndAfter;
			if (offSet > 0) {
				if (schedule.recurrencePeriodEndAfterType.equals("occur")) {
					retval = getEndAfterDateTimeByOccurence(schedule);
				} else { // By Time
					retval = getEndAfterDateTimeByTime(schedule);
				}
			}
		}

		return retval;
	}

	/**
	 * Steps from the first run through recurrencePeriodEndAfter - 1 further runs; for example, 3
	 * runs of a schedule every 2 days end 4 days after the first run. Returns null when there is
	 * no first run.
	 */
	private static Date getEndAfterDateTimeByOccurence(Schedule schedule) {
		Date endDate = getFirstOccurenceDate(schedule);
		if (endDate != null) {
			for (int i = 1; i < schedule.recurrencePeriodEndAfter; i++) {
				endDate = getNextOccurrenceDate(endDate, schedule);
			}
		}
		return endDate;
	}

	/**
	 * Adds the end-after amount to the start date-time in the unit named by the end-after type:
	 * hours, days, weeks counted as 7 days each, or months. For example, 2 with type week gives
	 * start plus 14 days. An unrecognised type or a non-positive amount gives null.
	 */
	private static Date getEndAfterDateTimeByTime(Schedule schedule) {
		Date startDate = schedule.getStartDateTime();
		Date endDate = null;

		if (startDate != null) {
			int offSet = schedule.recurrencePeriodEndAfter;
			if (offSet > 0) {
				int occurType = -1;

				endDate = new Date(startDate.getTime());

				if (schedule.recurrencePeriodEndAfterType.equals("hour")) {
					occurType = 1;
				} else if (schedule.recurrencePeriodEndAfterType.equals("day")) {
					occurType = 2;
				} else if (schedule.recurrencePeriodEndAfterType.equals("week")) {
					occurType = 3; 
				} else if (schedule.recurrencePeriodEndAfterType.equals("month")) {
					occurType = 4;
				}

				switch (occurType) {
				case 1: // hour
					int hoursToIncrement = offSet;
					endDate = incrementDate(endDate, HOUR, hoursToIncrement);
					break;
				case 2: // day
					int daysToIncrement = offSet;
					endDate = incrementDate(endDate, DATE, daysToIncrement);
					break;
				case 3: // week
					endDate = incrementDate(endDate, DATE, offSet * 7);
					break;
				case 4: // month
					endDate = incrementDate(endDate, MONTH, offSet);
					break;
				default:
					endDate = null;
					break;
				}
			}
		}
		return endDate;
	}

	/**
	 * Index of the first occurrence not yet exported, or -1 when all are exported; a null or empty
	 * list throws IllegalStateException, so createOrUpdateOccurenceList calls it only when its
	 * list is non-empty.
	 */
	public static int getNextExecutableOccurrenceIndex(List occurrences) {
		if (occurrences == null || occurrences.size() == 0) {
			throw new IllegalStateException("no occurrences");
		}

		Occurence occur;
		int len = occurrences.size();
		int idx = -1;
		for (int i = 0; i < len; i++) {
			occur = (Occurence) occurrences.get(i); 
			if (!occur.isExported()) {
				// first occurrence that has not been exported yet
					idx = i;
				break;
			}
		}
		return idx;
	}

	/**
	 * Adds amount of the given part (DATE, MONTH, HOUR or MINUTE from this class) in the default
	 * time zone and returns a new Date; the input is not changed, and any other part value returns
	 * the same instant. Month steps follow Calendar.add, so the day is clamped to the length of
	 * the target month.
	 */
	public static Date incrementDate(Date date, int part, int amount) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		switch (part) {
		case DATE:
			cal.add(Calendar.DATE, amount);
			break;

		case MONTH:
			cal.add(Calendar.MONTH, amount);
			break;

		case HOUR:
			cal.add(Calendar.HOUR, amount);
			break;

		case MINUTE:
			cal.add(Calendar.MINUTE, amount);
			break;
		}
		return cal.getTime();

	}

	/**
	 * Finds the first run at or after the start date-time. One-off, hour and day schedules return
	 * the start itself. Week schedules scan forward day by day for a listed weekday and add
	 * every-period minus one whole weeks when the scan passes Saturday. Month schedules move to
	 * the configured day later in the same month, or to that month's last day if it is too short;
	 * when that day has passed, they search from the 1st of the next month. Returns null for a
	 * week schedule with no weekday string or a period below 1, and for a month schedule with a
	 * period or day below 1.
	 */
	public static Date getFirstOccurenceDate(Schedule schedule) {
		Date startDate = new Date(schedule.getStartDateTime().getTime());
		int occurType = getRecurrenceTypeNum(schedule.getRecurrenceType());
		long endDateNum = -1L;
		Date endDate = null;

		if (startDate != null) {
			boolean cont;

			switch (occurType) {
			case 0: 
				// end date time is start date
				endDateNum = startDate.getTime();
				break;
			case 1: // hour
				// end date time is start date
				endDateNum = startDate.getTime();
				break;
			case 2: // day
				// end date time is start date
				endDateNum = startDate.getTime();
				break;
			case 3: // week
				// end date time is result of start date + every type
				if ((schedule.getRecurrenceWeekDay() != null) && (schedule.getRecurrenceEveryPeriod() > 0)) {
					endDate = new Date(startDate.getTime());

					// For example, a Thursday start with "mon" every 2 weeks counts Thursday,
					// Friday and Saturday (3 days), adds 7 for the skipped week, counts Sunday and
					// stops at Monday: 11 days later, the Monday of the week after next.
					int numDaysTofirstOccur = 0;
					int dayIdx = endDate.getDay();
					for (int dayCnt = 0; dayCnt < 7; dayCnt++) {
						cont = false;
						switch (dayIdx) {
						case 0: // DayOfWeek.SUNDAY:
							if (schedule.getRecurrenceWeekDay().indexOf("sun") > -1) {
								cont = true;
							}
							break;
						case 1: // DayOfWeek.MONDAY:
							if (schedule.getRecurrenceWeekDay().indexOf("mon") > -1) {
								cont = true;
							}
							break;
						case 2: // DayOfWeek.TUESDAY:
							if (schedule.getRecurrenceWeekDay().indexOf("tue") > -1) {
								cont = true;
							}
							break;
						case 3: // DayOfWeek.WEDNESDAY:
							if (schedule.getRecurrenceWeekDay().indexOf("wed") > -1) {
								cont = true;
							}
							break;
						case 4: // DayOfWeek.THURSDAY:
							if (schedule.getRecurrenceWeekDay().indexOf("thu") > -1) {
								cont = true;
							}
							break;
						case 5: // DayOfWeek.FRIDAY:
							if (schedule.getRecurrenceWeekDay().indexOf("fri") > -1) {
								cont = true;
							}
							break;
						case 6: // DayOfWeek.SATURDAY:
							if (schedule.getRecurrenceWeekDay().indexOf("sat") > -1) {
								cont = true;
							}
							break;
						}

						if (cont) {
							break;
						} else {
							numDaysTofirstOccur++;

							// Passing Saturday means the rest of the first week had no match, so
							// every-period minus one weeks are skipped before Sunday is checked.
							if (++dayIdx > 6) // past Saturday
							{
								int weeksToSkip = schedule.getRecurrenceEveryPeriod() - 1;
								if (weeksToSkip > 0) {
									numDaysTofirstOccur += (7 * weeksToSkip);
								}
								dayIdx = 0; // Sunday
							}
						}
					}
					endDate = incrementDate(endDate, DATE, numDaysTofirstOccur);
				}
				break;
			case 4: // month
				// end date time is result of start date + every type
				if ((schedule.getRecurrenceEveryPeriod() > 0) && (schedule.getRecurrenceMonthDay() > 0)) {
					endDate = new Date(startDate.getTime());
					int numDaysToOccurence = 0;

					int dayToStop = schedule.getRecurrenceMonthDay();
					int currentMonth = endDate.getMonth();

					// The start is already on the configured day, so the switch ends with endDate
					// as a copy of the start.
					if (startDate.getDate() == dayToStop) {
						break;
					}
					else if (startDate.getDate() < dayToStop) { // starts earlier in the month, this month is the one
						// add days until the day is reached or the month changes
						// (then use the last day of the month)
						for (int dayCnt = 0; dayCnt < 32; dayCnt++) {
							endDate = incrementDate(endDate, DATE, 1);

							if (endDate.getMonth() != currentMonth) { // changed
								// month
								endDate = incrementDate(endDate, DATE, -1); // set to last day of the valid month
								break;
							}
							else if (endDate.getDate() == dayToStop) {
								break;
							}
						}
					} 
					else { // starts after the month day
						// go to the first day of the next month and add days until the day is reached
						endDate = incrementDate(endDate, MONTH, 1);
						// For example, a start on the 20th with day 15 goes to the next month,
						// then to its 1st, then takes 14 single-day steps to the 15th.
						endDate.setDate(1);
						for (int dayCnt = 0; ((dayCnt < 32) && (endDate.getDate() != dayToStop)); dayCnt++) {
							endDate = incrementDate(endDate, DATE, 1);
						}
					}
				}
				break;
			}

			// Only one-off, hour and day schedules set endDateNum, so week and month results are
			// not overwritten here.
			if (endDateNum != -1L) {
				endDate = new Date(endDateNum);
			}
		}
		return endDate;

	}

	/**
	 * Numeric code for a recurrence type string: hour 1, day 2, week 3, month 4, and 0 for none or
	 * any other value.
	 */
	public static int getRecurrenceTypeNum(String recurrenceType) {
		int occurType = 0;

		if (recurrenceType.equals("hour")) {
			occurType = 1;
		}
		if (recurrenceType.equals("day")) {
			occurType = 2;
		}
		if (recurrenceType.equals("week")) {
			occurType = 3;
		}
		if (recurrenceType.equals("month")) {
			occurType = 4;
		}

		return occurType;
	}

	/**
	 * Returns the run after currentDate as a new Date. Hour and day schedules add the period;
	 * month schedules add the period in months and then move to the configured day, or to the
	 * month's last day if it is shorter. Week schedules look for the next listed weekday in the
	 * rest of the current Sunday-to-Saturday week; failing that, they skip every-period minus one
	 * weeks and search from the next Sunday. One-off or unknown types return a copy of
	 * currentDate.
	 */
	public static Date getNextOccurrenceDate(Date currentDate, Schedule schedule) {
		Date nextRunDate = new Date(currentDate.getTime());
		int occurType = getRecurrenceTypeNum(schedule.getRecurrenceType());

		switch (occurType) {
		case 1: // hour
			nextRunDate = incrementDate(nextRunDate, HOUR, schedule.getRecurrenceEveryPeriod());
			break;
		case 2: // day
			nextRunDate = incrementDate(nextRunDate, DATE, schedule.getRecurrenceEveryPeriod());
			break;
		case 3: // week
			nextRunDate = incrementDate(nextRunDate, DATE, 1); // go to next day
			// loop up to rest of week and stop if hit day
			// if no on week, will need to increment skipped recurrence minus 1
			int day = nextRunDate.getDay();
			boolean nextDateFound = false;
			boolean inWeek = true;

			// When the day after currentDate is already a Sunday, the rest-of-week scan is skipped
			// and the week skip applies at once.
			if (day == 0/* DayOfWeek.SUNDAY */) {
				inWeek = false;
			}

			while (inWeek) {
				switch (day) {
				case 0: // DayOfWeek.SUNDAY:
					if (schedule.getRecurrenceWeekDay().indexOf("sun") > -1) {
						nextDateFound = true;
					}
					break;
				case 1: // DayOfWeek.MONDAY:
					if (schedule.getRecurrenceWeekDay().indexOf("mon") > -1) {
						nextDateFound = true;
					}
					break;
				case 2: // DayOfWeek.TUESDAY:
					if (schedule.getRecurrenceWeekDay().indexOf("tue") > -1) {
						nextDateFound = true;
					}
					break;
				case 3: // DayOfWeek.WEDNESDAY:
					if (schedule.getRecurrenceWeekDay().indexOf("wed") > -1) {
						nextDateFound = true;
					}
					break;
				case 4: // DayOfWeek.THURSDAY:
					if (schedule.getRecurrenceWeekDay().indexOf("thu") > -1) {
						nextDateFound = true;
					}
					break;
				case 5: // DayOfWeek.FRIDAY:
					if (schedule.getRecurrenceWeekDay().indexOf("fri") > -1) {
						nextDateFound = true;
					}
					break;
				case 6: // DayOfWeek.SATURDAY:
					if (schedule.getRecurrenceWeekDay().indexOf("sat") > -1) {
						nextDateFound = true;
					}
					break;
				}

				if (nextDateFound) {
					break;
				}
				else {
					nextRunDate = incrementDate(nextRunDate, DATE, 1); // go to next day
					day = nextRunDate.getDay();
					if (day == 0/* DayOfWeek.SUNDAY */) {
						inWeek = false;
					}
				}
			}	

			// For example, days "mon wed" every 2 weeks from a Wednesday: Thursday to Saturday do
			// not match, Sunday ends the first scan, 7 days are added for the skipped week, and
			// the scan stops on the following Monday, 12 days after that Wednesday.
			if (!nextDateFound) {
				int numWeeksToIncrement = (schedule.getRecurrenceEveryPeriod() - 1);
				if (numWeeksToIncrement > 0) {
					nextRunDate = incrementDate(nextRunDate, DATE, 7 * numWeeksToIncrement); 
				}
				day = nextRunDate.getDay();

				// The second scan starts on a Sunday, because the first scan stops there and the
				// skip adds whole weeks.
				for (int dayCnt = day; dayCnt < 7; dayCnt++) {
					switch (day) {
					case 0: // DayOfWeek.SUNDAY:
						if (schedule.getRecurrenceWeekDay().indexOf("sun") > -1) {
							nextDateFound = true;
						}
						break;
					case 1: // DayOfWeek.MONDAY:
						if (schedule.getRecurrenceWeekDay().indexOf("mon") > -1) {
							nextDateFound = true;
						}
						break;
					case 2: // DayOfWeek.TUESDAY:
						if (schedule.getRecurrenceWeekDay().indexOf("tue") > -1) {
							nextDateFound = true;
						}
						break;
					case 3: // DayOfWeek.WEDNESDAY:
						if (schedule.getRecurrenceWeekDay().indexOf("wed") > -1) {
							nextDateFound = true;
						}
						break;
					case 4: // DayOfWeek.THURSDAY:
						if (schedule.getRecurrenceWeekDay().indexOf("thu") > -1) {
							nextDateFound = true;
						}
						break;
					case 5: // DayOfWeek.FRIDAY:
						if (schedule.getRecurrenceWeekDay().indexOf("fri") > -1) {
							nextDateFound = true;
						}
						break;
					case 6: // DayOfWeek.SATURDAY:
						if (schedule.getRecurrenceWeekDay().indexOf("sat") > -1) {
							nextDateFound = true;
						}
						break;
					}

					if (nextDateFound) {
						break;
					}
					else {
						// go to next day
						nextRunDate = incrementDate(nextRunDate, DATE, 1); 
						day = nextRunDate.getDay();
					}

					if (day == 0/* DayOfWeek.SUNDAY */) {
						break;
					}
				}
			}
			break;
		case 4: // month
			// For example, from the 31st with a period of 1, the add lands on the 28th of a 28-day
			// month; stepping forward reaches the 1st of the next month, so it steps back to the
			// 28th. The next call, from that 28th, reaches the 31st of a 31-day month.
			nextRunDate = incrementDate(nextRunDate, MONTH, schedule.getRecurrenceEveryPeriod()); // advance by the recurrence period in months

			if (nextRunDate.getDate() == schedule.getRecurrenceMonthDay()) {
				break;
			}

			// add days until the month day is reached; if the month changes first, use the last day of the month
			int currentMonth = nextRunDate.getMonth();
			for (int dayCnt = 0; dayCnt < 32; dayCnt++) {
				nextRunDate = incrementDate(nextRunDate, DATE, 1);

				if (nextRunDate.getMonth() != currentMonth) {
					nextRunDate = incrementDate(nextRunDate, DATE, -1);
					return nextRunDate;
				}

				if (nextRunDate.getDate() == schedule.getRecurrenceMonthDay()) {
					return nextRunDate;
				}
			}
			break;
		case 0:
		}

		return nextRunDate;
	}

	// returns the maximum number of days can offset
	public static int getMaxOffsetDays(Schedule schedule) {
		int max = Integer.MAX_VALUE;

		Calendar first = Calendar.getInstance();
		first.setTime(getFirstOccurenceDate(schedule));
		Calendar current = first;

		Calendar lastOccur = Calendar.getInstance();
		Date last = getEndDateTime(schedule);
		if (last == null) {
			lastOccur.setTime(first.getTime());
			// With no end date, the month field is set to a lenient value past December: period 1
			// gives 13 and period 5 gives (12 / 5 + 1) * 5 = 15, which Calendar rolls into the
			// next year.
			int offset = (12 / schedule.recurrenceEveryPeriod + 1) * schedule.recurrenceEveryPeriod;
			lastOccur.set(Calendar.MONTH, offset);
		} else {
			lastOccur.setTime(last);
		}

		int nextOccur = 2;
		Calendar next = computeNextOccurrence(first, nextOccur, schedule);

		while (current.getTimeInMillis() != lastOccur.getTimeInMillis()) {
			long diff = next.getTimeInMillis() - current.getTimeInMillis();
			// Converts milliseconds to whole hours and then whole days, truncating; the 1 is added
			// after truncation.
			int offset = (int) (diff / 1000 / 3600) / 24;
			offset++;

			if (offset < max) {
				max = offset;
			}

			current = next;

			// This is the run right after current, because occurrence number 2 is counted from
			// current.
			next = computeNextOccurrence(current, nextOccur, schedule);

			if ((next.get(Calendar.YEAR) > first.get(Calendar.YEAR)) 
					&& (next.get(Calendar.MONTH) >= first.get(Calendar.MONTH))) {
				break;
			}
		}

		return max;
	}
	
	/**
	 * Default scenario schedule: a 30-minute offset (units 0 are minutes in getOffsetDateTime) on
	 * top of the shared defaults.
	 */
	public ScenarioSchedule getDefaultScenarioSchedule() {
		
		ScenarioSchedule schedule = new ScenarioSchedule();
		schedule.setOffset(30);
		schedule.setOffsetUnits(0);
		
		schedule = (ScenarioSchedule) getDefaultSettings(schedule);
		
		return schedule;
	}
	
	public InputDataSchedule getDefaultInputDataSchedule() {
		
		InputDataSchedule schedule = new InputDataSchedule();
		
		schedule = (InputDataSchedule) getDefaultSettings(schedule);
		
		return schedule;
	}
	
	/**
	 * Fills defaults into the given schedule and returns the same object, so the callers' casts
	 * back to the subtype hold. The defaults are a one-off run with an indef period, a start three
	 * hours from now on the hour, an end one month after the start, and a period, month day and
	 * end-after count of 1.
	 */
	private Schedule getDefaultSettings(Schedule schedule) {
		
		schedule.setId("-1");
		schedule.setRecurrenceType("none");
		schedule.setRecurrencePeriodType("indef");
		schedule.setStartDateTime(getDefaultStartDate());
		schedule.setEndDateTime(getDefaultEndDate(schedule.startDateTime));
		
		schedule.setRecurrenceEveryPeriod(1);
		schedule.setRecurrenceMonthDay(1);
		schedule.setRecurrencePeriodEndAfter(1);
		schedule.setRecurrencePeriodEndAfterType("0");
		
		return schedule;
	}
	
	
	private Timestamp getDefaultStartDate() {
		
		Calendar cal = Calendar.getInstance();
		// 1000 * 60 * 60 * 3 is three hours in milliseconds, well within int range; with minutes,
		// seconds and milliseconds cleared, a call at 14:25 gives 17:00.
		cal.setTimeInMillis(System.currentTimeMillis() + (1000 * 60 * 60 * 3));
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return new Timestamp(cal.getTimeInMillis());
	}

	/**
	 * Start plus one month, done by setting the month field; a null start is replaced by a fresh
	 * default start.
	 */
	private Timestamp getDefaultEndDate(Timestamp startDate) {
		
		Calendar cal = Calendar.getInstance();
		if (startDate == null) {
			startDate = getDefaultStartDate();
		}
		cal.setTimeInMillis(startDate.getTime());
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
		return new Timestamp(cal.getTimeInMillis());
	}
	
}
