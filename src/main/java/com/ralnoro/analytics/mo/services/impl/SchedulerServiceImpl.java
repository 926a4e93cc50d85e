/*
 * Turns optimization and input-data refresh requests into recurring jobs on the platform's batch
 * scheduler, and removes or validates those jobs. Every scheduling path ends in the private
 * four-argument scheduleJob. It builds a metadata job and a batch job, attaches a batch server, a
 * folder and scheduler credentials, schedules the time event and starts the job. It then records
 * the returned job flow ID through the scenario or input-data service. Scenario scheduling may
 * split a weekly offset schedule into two jobs whose IDs are stored space-separated, and deletion
 * splits that string again before cancelling each part. Rescheduling input data first deletes its
 * refresh job and the dependent offset scenario jobs, keeping their credentials in a map so the
 * scenarios can be resubmitted under the same user.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.MOSchedulerException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.scheduler.IScheduleJobRequest;
import com.ralnoro.analytics.mo.model.scheduler.ScheduleOptimizeRequest;
import com.ralnoro.analytics.mo.model.scheduler.ScheduleRefreshRequest;
import com.ralnoro.analytics.mo.model.scheduler.ScheduleRequestType;
import com.ralnoro.analytics.mo.model.scheduler.ScheduleValidationResult;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.InputDataSchedule;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.ScenarioSchedule;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.Schedule;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValueDO;
import com.ralnoro.analytics.mo.services.ISchedulerService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.StoredProcessUtil;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.scheduler.api.oma.BatchJob;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.TimeEventInfo;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class contains operations for scheduling a job.
 */
public class SchedulerServiceImpl implements ISchedulerService
{
    /**
     * Shared logger; most messages are prefixed with the current user name from the context
     * service, so entries can be matched to the requesting user.
     */
    private static final Logger log = Logger.getLogger(SchedulerServiceImpl.class.getName());

    /**
     * Public entry point with no execution credentials; passing nulls makes the core overload
     * resolve a username and password through the scheduler utility instead.
     */
    @Override
    public String scheduleJob( IScheduleJobRequest scheduleJobRequest )
        throws MOException, MOSchedulerException
    {
        return scheduleJob( scheduleJobRequest, null, null );
    }

    /**
     * Adds no paired job flow ID, so the returned ID is a single job's ID; the input-data path
     * uses this overload to pass credentials recovered from a deleted refresh job, or nulls when
     * there was none.
     */
    private String scheduleJob( IScheduleJobRequest scheduleJobRequest,
                                String usernameForExecution,
                                String encodedPasswordForExecution )
        throws MOException, MOSchedulerException
    {
    	return scheduleJob( scheduleJobRequest, null, usernameForExecution, encodedPasswordForExecution); 
 
    }
    
    /**
     * Core scheduling routine shared by every request type. It returns the new batch job's ID,
     * prefixed by pairedJobFlowID and a space when one is given. It returns the empty string when
     * the scheduler does not accept the time event, and callers test for that empty string before
     * updating their stored state. The steps run in a fixed order: metadata job, batch job,
     * deployed-job check, folder, scheduler credentials, time event, run, and finally saving the
     * ID.
     */
    private String scheduleJob( IScheduleJobRequest scheduleJobRequest,
                                String pairedJobFlowID,
                                String usernameForExecution,
                                String encodedPasswordForExecution )
            throws MOException, MOSchedulerException
        {
            // Stays empty unless the time event is scheduled, so every failure path that does not
            // throw returns the empty string; it is also still empty when handed to getCredentials
            // below.
            String jobFlowId = "";
            
            log.debug( WebAppContext.getContextService().getCurrentUserName() + " process schedule job request " + scheduleJobRequest );

            //
            // Check if this job was scheduled to recur indefinitely
            //
            boolean recurIndefinitely = TimeEventInfoUtil.isRecurIndefinitelyTimeEvent( scheduleJobRequest.getTimeEvent() );
            
            //
            // Determine the date and time of the last job that was scheduled
            //
            Calendar lastScheduledDate = null;
            Timestamp lastScheduledTimestamp = null;
            
            // Only a finite schedule has a last run date; for an indefinitely recurring event both
            // values stay null and the debug message shows an empty string.
            if ( !recurIndefinitely )
            {
                //
                // Get the last job that was scheduled
                //
                lastScheduledDate = TimeEventInfoUtil.getLastScheduledFutureDate( scheduleJobRequest.getTimeEvent() );
                lastScheduledTimestamp = new Timestamp( lastScheduledDate.getTimeInMillis() );
            }
            
            // DateFormat's default instance formats the timestamp for the debug message only;
            // nothing else in the method reads these two values.
            String lastScheduledTimestampString = lastScheduledTimestamp != null ? SimpleDateFormat.getInstance().format( lastScheduledTimestamp ) : "";
            log.debug( WebAppContext.getContextService().getCurrentUserName() +
                    " with the following schedule request " +
                    "[recurIndefinitely=" + recurIndefinitely + 
                    " lastScheduledJob=" + lastScheduledTimestampString + "]" );

            
            //
            // Get all information about the current user
            //
            try
            {
                // The user context is later handed to BatchJob.createJob; the object store serves
                // the job object creation and the batch server and scheduler server lookups.
                UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
                MdObjectStore objectStore = WebAppContext.getSchedulerServiceUtil().getObjectStore();

                String username = usernameForExecution;
                String password = encodedPasswordForExecution;
                // Explicit execution credentials take precedence; if either of them is empty, both
                // are replaced by the pair the scheduler utility returns for jobFlowId, which at
                // this point still holds its initial empty string.
                if (StringUtil.isEmpty(username) || StringUtil.isEmpty(password)) {          

                  Map<String, String> credentials = WebAppContext.getSchedulerServiceUtil().getCredentials( jobFlowId );
                  username = SchedulerServiceUtil.getUserName( credentials );
                  password = SchedulerServiceUtil.getPassword( credentials );
                }

    		    String encodedPassword = password;
                // Copies the resolved pair back into the execution parameters, so the command-line
                // arguments built below and the scheduler info set later always carry the same
                // username and password.
                if (StringUtil.isEmpty(usernameForExecution) || StringUtil.isEmpty(encodedPasswordForExecution)) {
                  usernameForExecution = username;
                  encodedPasswordForExecution = encodedPassword;
                }

                //
                // Remove all invalid characters from the job name to create
                // the valid name
                //
                String validJobName = MetaUtilities.makeValidJobName( scheduleJobRequest.getName() );

                // Hyphens become underscores after the metadata utility's cleanup, and the current
                // time in milliseconds is appended so two requests with the same name get
                // different job names; a request named Plan-A, if the cleanup leaves it unchanged,
                // becomes Plan_A, an underscore, then the millisecond count.
                validJobName = StringUtil.replaceCharTo( validJobName, '-', "_" );
                String jobName = validJobName + '_' + System.currentTimeMillis();

                //
                // Create a new job object in the metadata
                //
                String metadataRepositoryId = WebAppContext.getConfigurationService().getMetadataRepositoryId();
                // The job object is created in the configured metadata repository before the batch
                // job, because createUniqueName and createJob both take it as input.
                Job job = MetaUtilities.createJobObject( jobName, objectStore, metadataRepositoryId );

                //
                // Specify opaque string to represent a transformation role
                // - SCHEDULER_BRIDGE_JOB in this case
                //
                job.setTransformRole( "SCHEDULER_BRIDGE_JOB" );
                log.debug( WebAppContext.getContextService().getCurrentUserName() + " created job object and set the transform role to bridge job" );

                // This one BatchJob instance is carried through createJob, setFolder,
                // setSchedulerInfo, scheduling and runRecurring, and its ID becomes the returned
                // job flow ID.
                BatchJob batchJob = new BatchJob();

                //
                // Get the java batch server in order to assign it to the batch
                // job
                //
                ServerComponent batchServerComponent = WebAppContext.getSchedulerServiceUtil().getJavaBatchServer( objectStore );
                // A missing Java batch server aborts the request with the configured server name
                // as the message argument; by then only the metadata job object has been created.
                if ( batchServerComponent == null )
                {
                    String batchServerName = WebAppContext.getConfigurationService().getJavaBatchServerName();

                    log.error( WebAppContext.getContextService().getCurrentUserName() + " a java batch server with the following name could not be found: " +
                               batchServerName );
                    String[] args = { batchServerName };
                    throw new MOSchedulerException( MOSchedulerException.Scheduler_NAMED_JAVA_BATCH_SERVER_NOT_FOUND_CODE, args );
                }

                //
                // Create the unique name to be assigned to the batch job
                //
                String batchJobName = BatchJob.createUniqueName( job, username );
                log.debug( WebAppContext.getContextService().getCurrentUserName() + " created the following unique name for the batch job: " + batchJobName );

                //
                // Create the command line arguments that the batch job will use
                // to execute the new optimize job
                //
                String jobArgs = createJobCommandLineArguments( usernameForExecution, encodedPasswordForExecution, scheduleJobRequest );
                // the password is masked in the logged arguments
                log.debug( WebAppContext.getContextService().getCurrentUserName() + " created the following job command line arguments: " +
                           createJobCommandLineArguments( usernameForExecution, "********", scheduleJobRequest ) );

                //
                // Create or delegate the creation of the updated job object to
                // the batch job
                //
                String hiddenJobArgs = null;
                // The createJob status code is only logged; whether the batch job can go on is
                // decided by the deployed-job check that follows. hiddenJobArgs is passed as null.
                int statusCode = batchJob.createJob( job, batchServerComponent, batchJobName, jobArgs, hiddenJobArgs, userContext );
                log.debug( WebAppContext.getContextService().getCurrentUserName() +
                        " created job using the batch job object, the scheduler returned the following status code: " +
                        SchedulerStatusCodes.getStatusCodeMessage( statusCode ) );

                //
                // Get the deployed job associated with the batch job
                //
                DeployedJob deployedJob = batchJob.getDeployedJob(); // this
                                                                     // could be
                                                                     // null
                if ( deployedJob == null || deployedJob.getDeployedJobObject() == null )
                {
                    log.error( WebAppContext.getContextService().getCurrentUserName() + " the deployed job associated with the batch job does not exist" );
                    throw new MOSchedulerException( MOSchedulerException.Scheduler_DEPLOYED_JOB_ASSOCIATED_WITH_BATCH_JOB_DOES_NOT_EXIST_CODE );
                }

                //
                // Add the deployed job to the transformation source
                //
                boolean success = job.getTransformationSources().add( deployedJob.getDeployedJobObject() );
                // A failed add to the transformation sources is logged but does not stop
                // scheduling.
                if ( success )
                {
                    log.debug( WebAppContext.getContextService().getCurrentUserName() +
                            " successfully added the deployed job associated with the batch job to the job's transformation sources" );
                }
                else
                {
                    log.error( WebAppContext.getContextService().getCurrentUserName() +
                            " failed to add the deployed job associated with the batch job to the job's transformation sources" );
                }

                //
                // Associate the batch job with a folder
                //
                assignScheduledJobsFolder( batchJob );

                //
                // Finally, assign the batch job with information on which
                // server will be used to execute the job and which user will
                // be used to execute the job
                //
                ServerComponent schedulerServer = WebAppContext.getSchedulerServiceUtil().getSchedulerServer( objectStore );
                // A missing scheduler server aborts with its configured name as the message
                // argument, after the batch job has already been created and given a folder.
                if ( schedulerServer == null )
                {
                    String schedulerServerName = WebAppContext.getConfigurationService().getJobSchedulerName();

                    log.error( WebAppContext.getContextService().getCurrentUserName() + " a job scheduler server with the following name could not be found: " +
                               schedulerServerName );
                    String[] args = { schedulerServerName };
                    throw new MOSchedulerException( MOSchedulerException.Scheduler_NAMED_JOB_SCHEDULER_SERVER_NOT_FOUND_CODE, args );
                }

     			//
     		    // Record the scheduler connection before setting the scheduler info on the batch job
     	        //
                WebAppContext.getSchedulerServiceUtil().recordSchedulerConnection();
 				// Status 0 means success; any other value becomes an MOSchedulerException carrying
 				// that code, so the time event is never scheduled for a batch job whose scheduler
 				// credentials were not set.
 				statusCode = batchJob.setSchedulerInfo( MetaUtilities.getSchedulingServer( schedulerServer ), username, password );
                log.debug( WebAppContext.getContextService().getCurrentUserName() +
                        " assigned scheduler information to the batch job, the scheduler returned the following status code: " +
                        SchedulerStatusCodes.getStatusCodeMessage( statusCode ) );

                if ( statusCode != 0 )
                {
                    log.error( WebAppContext.getContextService().getCurrentUserName() +
                            " the batch job could not be updated with schedule server and user credential information, status code returned by scheduler when trying to set scheduler information on the batch job = " +
                            statusCode );
                    throw new MOSchedulerException( statusCode );
                }

                log.debug( WebAppContext.getContextService().getCurrentUserName() +
                        " the batch job was successfully updated with schedule server and user credential information" );

                //
                // Now that everything is all set, we can create a recurring
                // event to execute this job
                //
                statusCode = scheduleBatchJob( batchJob, scheduleJobRequest.getTimeEvent() );
                log.debug( WebAppContext.getContextService().getCurrentUserName() +
                        " scheduled the batch job with the time event, the scheduler returned the following status code: " +
                        SchedulerStatusCodes.getStatusCodeMessage( statusCode ) );

                // Only a zero status from scheduling the time event leads to starting the job and
                // recording it; otherwise the error is logged and the method returns the empty
                // jobFlowId without throwing.
                if ( statusCode == 0 )
                {
                    log.debug( WebAppContext.getContextService().getCurrentUserName() + " the batch job was successfully scheduled" );

                    // The runRecurring status is logged but not checked, so the job flow ID is
                    // taken and saved whatever value it returns.
                    statusCode = batchJob.runRecurring();
                    log.debug( WebAppContext.getContextService().getCurrentUserName() +
                            " submitted the batch job to run, the scheduler returned the following status code: " +
                            SchedulerStatusCodes.getStatusCodeMessage( statusCode ) );

                    jobFlowId = batchJob.getId();

                    // Pairing joins the IDs with one space, for example paired ID 101 and new ID
                    // 102 give 101 102; deleteScenarioJob later splits on that space to cancel
                    // both jobs.
                    if (pairedJobFlowID != null && !pairedJobFlowID.trim().equals("")) {
                    	StringBuilder sb = new StringBuilder(); 
                    	sb.append(pairedJobFlowID).append(" ").append(jobFlowId);
                    	jobFlowId = sb.toString();
                    }
                    
                    //
                    // Save scheduled opt info to Mo data store.
                    //
                    saveSchedulingInfo( scheduleJobRequest, jobFlowId );
                }
                else
                {
                    log.error( WebAppContext.getContextService().getCurrentUserName() + " the batch job could not be scheduled" );
                }

            }
            catch (SchedulerException e)
            {
                // SchedulerException is logged with its stack trace and rethrown as an MOException
                // whose message is localized for the locale held by LocaleHolder; the checked
                // exceptions below log only the message and use their default localized message.
                log.error( WebAppContext.getContextService().getCurrentUserName() +
                        " the following error occurred while scheduling this job " +
                        scheduleJobRequest + " : " + e.getMessage(), e );
                Locale locale = LocaleHolder.get();
                throw new MOException( e.getLocalizedMessage( locale ) );
            }
            catch (MdException e)
            {
                log.error( WebAppContext.getContextService().getCurrentUserName() +
                        " the following error occurred while scheduling this job " +
                        scheduleJobRequest + " : " + e.getMessage() );
                throw new MOException( e.getLocalizedMessage() );
            }
            catch (ServiceException e)
            {
                log.error( WebAppContext.getContextService().getCurrentUserName() +
                        " the following error occurred while scheduling this job " +
                        scheduleJobRequest + " : " + e.getMessage() );
                throw new MOException( e.getLocalizedMessage() );
            }
            catch (RemoteException e)
            {
                log.error( WebAppContext.getContextService().getCurrentUserName() +
                        " the following error occurred while scheduling this job " +
                        scheduleJobRequest + " : " + e.getMessage() );
                throw new MOException( e.getLocalizedMessage() );
            }
            catch (RuntimeException e)
            {
                // Runtime exceptions raised inside the try block are logged with their stack trace
                // and converted to MOException as well.
                log.error( WebAppContext.getContextService().getCurrentUserName() +
                        " the following runtime exception error occurred while scheduling this job " +
                        scheduleJobRequest + " : " + e.getMessage(), e );
                throw new MOException( e.getLocalizedMessage() );
            }

            // Either the new job flow ID, possibly paired, or the empty string.
            return jobFlowId;
        }

    /**
     * Dispatches on the request type to one of five argument builders; each produces a
     * space-separated flag string that starts with -u and -p and ends with -l. scheduleJob calls
     * it twice, once with the real password and once with a masked one for logging.
     */
    private String createJobCommandLineArguments( String username,
                                                  String encodedPassword,
                                                  IScheduleJobRequest request )
    {
        String jobArgs = "";

        // The cast relies on the type matching the request class. Optimize-and-promote and
        // refresh-optimize-and-promote use the builders that add the promote type and
        // dataset name. An unknown type gives empty arguments.
        if ( request.getType().isOptimize() )
        {
            jobArgs = createOptimizeCommandLineArguments( username, encodedPassword, (ScheduleOptimizeRequest)request );
        }
        else if ( request.getType().isOptimizeAndPromote() )
        {
            jobArgs = createOptimizeWithPromoteCommandLineArguments( username, encodedPassword, (ScheduleOptimizeRequest)request );
        }
        else if ( request.getType().isRefresh() )
        {
            jobArgs = createRefreshCommandLineArguments( username, encodedPassword, (ScheduleRefreshRequest)request );
        }
        else if ( request.getType().isRefreshAndOptimize() )
        {
            jobArgs = createRefreshWithOptimizeCommandLineArguments( username, encodedPassword, (ScheduleOptimizeRequest)request );
        }
		else if ( request.getType().isRefreshOptimizeAndPromote() )
        {
            jobArgs = createRefreshWithOptimizeAndPromoteCommandLineArguments( username, encodedPassword, (ScheduleOptimizeRequest)request );
        }
		
        return jobArgs;
    }

    /**
     * Builds the plain optimize arguments, for example -u user1 -p followed by the encoded
     * password, then -t optimize -i 42 -l en_US for ID 42 under a US English locale.
     */
    private String createOptimizeCommandLineArguments( String username,
                                                       String encodedPassword,
                                                       ScheduleOptimizeRequest request )
    {
        StringBuilder jobArgsBuffer = new StringBuilder();

        // User
        jobArgsBuffer.append( "-u" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( username );

        jobArgsBuffer.append( " " );

        // Password
        jobArgsBuffer.append( "-p" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( encodedPassword );

        jobArgsBuffer.append( " " );

        // Optimization Type
        jobArgsBuffer.append( "-t" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( "optimize" );

        jobArgsBuffer.append( " " );

        // Scenario ID
        jobArgsBuffer.append( "-i" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( request.getId() );

        jobArgsBuffer.append( " " );

        // Locale
        jobArgsBuffer.append( "-l" );
        jobArgsBuffer.append( " " );
        // The locale comes from LocaleHolder at the time of the call and is written through
        // Locale.toString, so US English appears as en_US.
        jobArgsBuffer.append( LocaleHolder.get() );

        return jobArgsBuffer.toString();
    }

	/**
	 * Same layout as the optimize arguments with type optimize-promote, plus -n with the solution
	 * data set name and, when the description is not blank, -d with the description in double
	 * quotes after StoredProcessUtil removes special characters.
	 */
	private String createOptimizeWithPromoteCommandLineArguments( String username,
                                                       String encodedPassword,
                                                       ScheduleOptimizeRequest request )
    {
        StringBuilder jobArgsBuffer = new StringBuilder();

        // User
        jobArgsBuffer.append( "-u" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( username );

        jobArgsBuffer.append( " " );

        // Password
        jobArgsBuffer.append( "-p" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( encodedPassword );

        jobArgsBuffer.append( " " );

        // Optimization Type
        jobArgsBuffer.append( "-t" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( "optimize-promote" );

        jobArgsBuffer.append( " " );

        // Scenario ID
        jobArgsBuffer.append( "-i" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( request.getId() );

        jobArgsBuffer.append( " " );

        // dataset name
        jobArgsBuffer.append( "-n" );
        jobArgsBuffer.append( " " );
        // The data set name is appended without quotes, unlike the description.
        jobArgsBuffer.append( request.getSolutionDataSetName() );

        // The description must be non-null because it is trimmed before the emptiness test; a
        // description of only spaces counts as empty and the whole -d flag is left out.
        if ( !StringUtil.isEmpty( request.getSolutionDataSetDescription().trim() ) )
        {
            // desc
            String desc = StoredProcessUtil.removeSpecialCharacters( request.getSolutionDataSetDescription() );
            jobArgsBuffer.append( " " );
            jobArgsBuffer.append( "-d" );
            // The description is wrapped in double quotes, giving for example -n Sol1 -d "Weekly
            // plan" -l en_US, while the name stays bare.
            jobArgsBuffer.append( " \"" );
            jobArgsBuffer.append( desc );
            jobArgsBuffer.append( "\"" );
        }


        jobArgsBuffer.append( " " );

        // Locale
        jobArgsBuffer.append( "-l" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( LocaleHolder.get() );

        return jobArgsBuffer.toString();
    }
    /**
     * Refresh arguments carry the ID after -i with type refresh; no data set name or description
     * is added.
     */
    private String createRefreshCommandLineArguments( String username,
                                                      String encodedPassword,
                                                      ScheduleRefreshRequest request )
    {
        StringBuilder jobArgsBuffer = new StringBuilder();

        // User
        jobArgsBuffer.append( "-u" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( username );

        jobArgsBuffer.append( " " );

        // Password
        jobArgsBuffer.append( "-p" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( encodedPassword );

        jobArgsBuffer.append( " " );

        // Refresh Type
        jobArgsBuffer.append( "-t" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( "refresh" );

        jobArgsBuffer.append( " " );

        // InputData ID
        jobArgsBuffer.append( "-i" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( request.getId() );

        jobArgsBuffer.append( " " );

        // Locale
        jobArgsBuffer.append( "-l" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( LocaleHolder.get() );

        //
        // Create the command line arguments for the deployed job that will be
        // created
        //
        String jobArgs = jobArgsBuffer.toString();

        return jobArgs;
    }

    /**
     * Takes a ScheduleOptimizeRequest but otherwise matches the refresh layout, with type
     * refresh-optimize and no data set flags.
     */
    private String createRefreshWithOptimizeCommandLineArguments( String username,
                                                                  String encodedPassword,
                                                                  ScheduleOptimizeRequest request )
    {
        StringBuilder jobArgsBuffer = new StringBuilder();

        // User
        jobArgsBuffer.append( "-u" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( username );

        jobArgsBuffer.append( " " );

        // Password
        jobArgsBuffer.append( "-p" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( encodedPassword );

        jobArgsBuffer.append( " " );

        // Refresh Type
        jobArgsBuffer.append( "-t" );
        // The literal carries its own leading space in place of the separate separator append used
        // elsewhere, so the output still reads -t refresh-optimize.
        jobArgsBuffer.append( " refresh-optimize" );

        jobArgsBuffer.append( " " );

        // InputData ID
        jobArgsBuffer.append( "-i" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( request.getId() );

        jobArgsBuffer.append( " " );

        // Locale
        jobArgsBuffer.append( "-l" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( LocaleHolder.get() );

        return jobArgsBuffer.toString();
    }

	
	/**
	 * Combines the refresh-optimize layout with the promote data set name and the optional quoted
	 * description, using type refresh-optimize-promote.
	 */
	private String createRefreshWithOptimizeAndPromoteCommandLineArguments( String username,
                                                                  String encodedPassword,
                                                                  ScheduleOptimizeRequest request )
    {
        StringBuilder jobArgsBuffer = new StringBuilder();

        // User
        jobArgsBuffer.append( "-u" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( username );

        jobArgsBuffer.append( " " );

        // Password
        jobArgsBuffer.append( "-p" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( encodedPassword );

        jobArgsBuffer.append( " " );

        // Refresh Type
        jobArgsBuffer.append( "-t" );
        // As in the refresh-optimize builder, the space before the type value sits inside the
        // literal.
        jobArgsBuffer.append( " refresh-optimize-promote" );

        jobArgsBuffer.append( " " );

        // InputData ID
        jobArgsBuffer.append( "-i" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( request.getId() );

        jobArgsBuffer.append( " " );

        // Dataset name
        jobArgsBuffer.append( "-n" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( request.getSolutionDataSetName() );

        // Same blank-description rule as the optimize-promote builder: a null description fails at
        // trim, and a blank one omits -d.
        if ( !StringUtil.isEmpty( request.getSolutionDataSetDescription().trim() ) )
        {
            // desc
            String desc = StoredProcessUtil.removeSpecialCharacters( request.getSolutionDataSetDescription() );
            jobArgsBuffer.append( " " );
            jobArgsBuffer.append( "-d" );
            jobArgsBuffer.append( " \"" );
            jobArgsBuffer.append( desc );
            jobArgsBuffer.append( "\"" );
        }

        jobArgsBuffer.append( " " );

        // Locale
        jobArgsBuffer.append( "-l" );
        jobArgsBuffer.append( " " );
        jobArgsBuffer.append( LocaleHolder.get() );

        return jobArgsBuffer.toString();
    }

    /**
     * Resolves the configured scheduled-jobs directory, with a trailing slash added, through the
     * authentication server of the current user's context, and sets the resulting folder tree on
     * the batch job.
     */
    private void assignScheduledJobsFolder( BatchJob batchJob )
        throws RemoteException, ServiceException, MdException
    {
        String scheduledJobsPath = WebAppContext.getConfigurationService().getScheduledJobsDeploymentDirectoryPath() + "/";

        UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
        ServerInterface mdServer = userContext.getAuthServer();

        PathUrl path = PathUrl.newPathUrlFromAbsolutePath( mdServer, scheduledJobsPath );
        MetadataInterface folder = mdServer.getObjectByPath( path );

        // If the path resolves to an object whose repository entity is null, the failure is only
        // logged and the batch job continues without a folder.
        Tree tree = (Tree)folder.getRepositoryEntity();
        if ( tree != null )
        {
            batchJob.setFolder( tree );
            log.debug( WebAppContext.getContextService().getCurrentUserName() + " successfully assigned the following scheduled jobs folder to the batch job " +
                       scheduledJobsPath );
        }
        else
        {
            log.error( WebAppContext.getContextService().getCurrentUserName() + " could not assign the following scheduled jobs folder to the batch job " +
                       scheduledJobsPath );
        }
    }

    // Update scheduled opt type and job flow ID to MO.
    private void saveSchedulingInfo( IScheduleJobRequest request,
                                     String jobFlowId )
        throws MOException
    {
        // are we scheduling an optimize job
        if ( request.getType().isOptimize() || request.getType().isRefreshAndOptimize() ||  request.getType().isOptimizeAndPromote() || request.getType().isRefreshOptimizeAndPromote())
        {
            // All four optimize-related types record the ID through the scenario service; for a
            // paired scenario schedule the combined space-separated ID is stored as one string.
            int scenarioId = request.getId();

            WebAppContext.getScenarioService().saveScheduledScenarioOptimizationInfo( scenarioId, jobFlowId );
            log.debug( WebAppContext.getContextService().getCurrentUserName() +
                    " saved scheduled scenario optimization information to MO data store for scenario id " + scenarioId );
        }
        else if ( request.getType().isRefresh() ) 
        {
            // Refresh requests record against the input data; a type that matches neither branch
            // saves nothing.
            int inputDataId = request.getId();
            
            WebAppContext.getInputDataService().saveScheduledRefreshInputDataInfo( inputDataId, jobFlowId );
            log.debug( WebAppContext.getContextService().getCurrentUserName() +
                    " saved scheduled input data refresh information to MO data store for input data id " + inputDataId );
        }
    }

    /**
     * Thin wrapper that lets the scheduling step throw the metadata, remote and scheduler
     * exceptions caught in scheduleJob; the returned int is the scheduler status, with 0 treated
     * as success by the caller.
     */
    private int scheduleBatchJob( BatchJob batchJob,
                                  TimeEventInfo timeEventInfo )
        throws MdException, RemoteException, SchedulerException
    {
        return WebAppContext.getSchedulerServiceUtil().scheduleBatchJob(batchJob, timeEventInfo);
    }

    /**
     * Looks up the stored time event for a job flow ID through the scheduler utility; the running,
     * future-jobs and cancel methods below delegate the same way.
     */
    @Override
    public TimeEventInfo getSchedule( String jobFlowId )
        throws MOException
    {
        return WebAppContext.getSchedulerServiceUtil().getSchedule( jobFlowId );
    }

    @Override
    public boolean isJobRunning( String jobFlowId )
        throws MOException
    {
    	return WebAppContext.getSchedulerServiceUtil().isJobRunning( jobFlowId );
    }
    
    @Override
    public boolean containsFutureScheduledJobs( String jobFlowId )
        throws MOException
    {
        return WebAppContext.getSchedulerServiceUtil().containsFutureScheduledJobs( jobFlowId );
    }
    
    /**
     * Cancels without a credentials map; the delete paths instead pass a map through the private
     * overload, so the credentials used for the cancelled job can be reused afterwards.
     */
    @Override
    public void cancelJob( String jobFlowId )
        throws MOException
    {
    	cancelJob(jobFlowId, null);
    }
    
    private void cancelJob( String jobFlowId, Map<String,String> previousUserCredentials )
            throws MOException
        {
            WebAppContext.getSchedulerServiceUtil().cancelJob( jobFlowId, previousUserCredentials );
        }

    /**
     * Goes to the utility's cancelJobInstance with only the job flow ID, without the credentials
     * map used by cancelJob.
     */
    @Override
    public void cancelJobInstance( String jobFlowId )
        throws MOException
    {
      WebAppContext.getSchedulerServiceUtil().cancelJobInstance(jobFlowId);
    }

    /**
     * Public removal of a scenario's scheduled optimization; it uses the scenario's own job flow
     * ID and control type, returns the reloaded scenario and collects no credentials.
     */
    @Override
    public Scenario deleteScenarioJob( Scenario scenario  )
        throws MOException
    {
    	return deleteScenarioJob( scenario.getId(), scenario.getJobFlowId(), scenario.getScheduleControlType(), true, null );
    }
    
    /*
     * Allows for retrieval of the credentials used to delete the scenario, in the case it needs to be rescheduled once the corresponding InputData schedule has been removed. 
     */
    private Scenario deleteScenarioJob( int scenarioID, String jobFlowIDin, int scheduleType,
    								    boolean returnLatestScenario, Map<String,String> previousUserCredentials )
        throws MOException
    {

    	// The write-permission check comes first; without Edit permission on the scenario nothing
    	// is cancelled and an MOException with the localized denial text is thrown.
    	try
        { 

            String currentUserMetadataId = WebAppContext.getContextService().getUser().getMetadataId(); 
            if( ! WebAppContext.getMetadataServer().isUserAuthorizedForWriteScenario(currentUserMetadataId, scenarioID) )
            {
                log.debug( WebAppContext.getContextService().getCurrentUserName() +
                        " delete scheduled scenario optimization denied because user does not have Edit permission" );

                String errorMessage = Messages.getInstance().getValue( "Permissions.inputData.deny.delete.scheduled.job.txt" );
                throw new MOException( errorMessage );    	
            }
                
    	boolean isSuccess = true;
    	
    	
    	// jobFlowIDin must not be null. Splitting on single spaces undoes the pairing done in
    	// scheduleJob: 101 102 yields two IDs, while a double space yields an empty element that
    	// both loops skip.
    	String[] jobFlowIDs = jobFlowIDin.split(" ");
    	
    	
    	
    	// The stored optimization is cancelled per ID first; the first failed execution status
    	// stops the loop and skips every later step, leaving the scheduler jobs, timestamp and
    	// control type as they were.
    	for(int i = 0; i < jobFlowIDs.length; i++){
    		if(jobFlowIDs[i]==null||jobFlowIDs[i].trim().equals("")) continue;
    		
	 		StoredProcessReturnValueDO retval = WebAppContext.getScenarioService().cancelScheduledOptimization( scenarioID, jobFlowIDs[i] );
	
	 		if ( !retval.getExecutionStatus().isSucess() ) { isSuccess = false; break; } 
    	}
        /*
        * TODO: Need to ensure that the scenario is locked so that the optjob entry can be deleted before it is resubmitted. 
        */
 		if ( isSuccess )
  		{
 			// Scheduler jobs are removed only after every stored optimization was cancelled, and
 			// each deleteJob call receives the same previousUserCredentials map.
 			for(int i = 0; i < jobFlowIDs.length; i++){
 	    		if(jobFlowIDs[i]==null||jobFlowIDs[i].trim().equals("")) continue;
 	    		
 	    		
 				this.deleteJob(jobFlowIDs[i], previousUserCredentials);
 	    	}
 			
  			//
  			// Remove scheduled date and time that was sent to scheduler in
  			// database.
  			//
  			
  			WebAppContext.getScenarioService().removeDateTimeSentToScheduler( scenarioID );
  			  			
        //
        // Update the scheduling type of the scenario to the given schedule type
        //
        WebAppContext.getScenarioService().updateScheduleControlType( scenarioID, scheduleType );

        }
    	
    	} catch (RemoteException e) {
    		// A RemoteException from the user or permission lookup is logged and replaced by a
    		// localized message that includes the cluster ID.
    		log.error(e.getMessage());
    		String errorMessage = Messages.getInstance().getValue( "SCENARIO_CANNOT_GET_USERID_fmt_txt", 
    	    		ClusterUtil.getClusterID() );
    	    	throw new MOException( errorMessage );
    	}
    
        // Internal callers pass false, so null is returned and the scenario is not reloaded.
        return returnLatestScenario ? WebAppContext.getScenarioService().getScenario( scenarioID ) : null;
    }

    
    
    /**
     * Public removal of an input data refresh job; returns the reloaded input data and collects no
     * credentials.
     */
    @Override
    public InputData deleteInputDataJob( InputData inputData )
        throws MOException
    {
    	return deleteInputDataJob( inputData, true, null );
    }
    
    /**
     * Cancels the stored refresh, removes its scheduler job and then every offset scenario job
     * that depends on it. When offsetCredentials is given, the refresh job's credentials are
     * stored under inputData- plus the ID, for example inputData-7, and each scenario's under its
     * bare ID, for example 12, so the two kinds of keys cannot collide. scheduleJob(InputData)
     * reads both to resubmit the jobs.
     */
    private InputData deleteInputDataJob( InputData inputData,boolean returnLatestObject,
    									  Map<String,Map<String,String>> offsetCredentials )
        throws MOException
    {
    	
    	try
        { 

            String currentUserMetadataId = WebAppContext.getContextService().getUser().getMetadataId();
            if( ! WebAppContext.getMetadataServer().isUserAuthorizedForWriteInputData(currentUserMetadataId, inputData.getId()) )
            {
                log.debug( WebAppContext.getContextService().getCurrentUserName() +
                        " delete scheduled upload of input data " + inputData.getName() + " denied because user does not have Edit permission" );

                String errorMessage = Messages.getInstance().getValue( "Permissions.inputData.deny.delete.scheduled.job.txt" );
                throw new MOException( errorMessage );    	
            }
                
            StoredProcessReturnValueDO retval = WebAppContext.getInputDataService().cancelScheduledRefresh( inputData.getId(), inputData.getJobFlowId());

            // Only a successful stored-process cancel leads to deleting the scheduler job and
            // changing stored state; on failure the method falls through and, for the public
            // caller, returns the reloaded input data.
            if ( retval.getExecutionStatus().isSucess() )
        		{
            	
                /*
             	* TODO:	When this method is invoked, should the credentials be gathered via the request, or should they be retrieved using MO properties
                */
				Map<String, String> credentials = new HashMap<String,String>();
                this.deleteJob(inputData.getJobFlowId(), credentials );
                if(offsetCredentials!=null){
                	offsetCredentials.put("inputData-" + String.valueOf(inputData.getId()), credentials);
                }
                //
                // Remove scheduled date and time that was sent to scheduler in
                // database.
                //
                WebAppContext.getInputDataService().removeDateTimeSentToScheduler( inputData.getId() );
                
                WebAppContext.getInputDataService().updateScheduleControlType(inputData);
                
                // Scenarios whose control type is 2 and that have a job flow ID are removed with
                // the refresh job; deleteScenarioJob is given each scenario's current control
                // type, so the type it writes back is unchanged.
                List<ScenarioConcise> scenarios = WebAppContext.getScenarioService().getScenarioConciseList( inputData.getId() );
                ScenarioConcise scenario = null;
                for ( int i = 0; i < scenarios.size(); i++ )
                {
                	scenario = scenarios.get(i);
                	if ( isOffsetSchedule(scenario.getScheduleControlType(),scenario.getJobFlowId()) )
                	{
                        // A fresh map for each scenario keeps each job's credentials apart; it is
                        // null when the caller asked for no credentials.
                        HashMap<String,String> thisJobsCredentials = offsetCredentials != null ? new HashMap<String,String>() : null;

                        deleteScenarioJob(scenario.getId(), scenario.getJobFlowId(), scenario.getScheduleControlType(), false, thisJobsCredentials);

                        if(offsetCredentials!=null){
                        	offsetCredentials.put(String.valueOf(scenario.getId()), thisJobsCredentials);
                        }

                	}
                }
                
        		}
    
            
    	} catch (RemoteException e) {
    		log.error(e.getMessage());
    		String errorMessage = Messages.getInstance().getValue( "INPUTDATA_CANNOT_GET_USERID_fmt_txt", 
    	    		ClusterUtil.getClusterID() );
    	    	throw new MOException( errorMessage );
    	}
   
        return returnLatestObject ? WebAppContext.getInputDataService().getInputData( inputData.getId() ) : null;
    
    }

    /**
     * Deleting a job is cancelling it through the scheduler utility, here with no credentials map.
     */
    @Override
    public void deleteJob( String jobFlowId )
        throws MOException
    {
    	deleteJob(jobFlowId, null);
    }

    /**
     * Internal form that forwards the credentials map to cancelJob, used by both delete paths.
     */
    private void deleteJob( String jobFlowId, Map<String, String> previousUserCredentials )
            throws MOException
        {
            cancelJob(jobFlowId, previousUserCredentials);
        }

    /**
     * Fetches the object store and asks the scheduler utility whether the scheduler is the OS
     * type; metadata, service and remote failures are logged and rethrown as MOException with
     * their localized message.
     */
    @Override
    public boolean isSchedulerOfTypeOsScheduler()
        throws MOException
    {
        boolean osScheduler = false;
        try
        {
            MdObjectStore objectStore = WebAppContext.getSchedulerServiceUtil().getObjectStore();
            osScheduler = WebAppContext.getSchedulerServiceUtil().isSchedulerOfTypeOsScheduler( objectStore );
            return osScheduler;
        }
        catch (MdException e)
        {
            log.error( WebAppContext.getContextService().getCurrentUserName() +
                    " the following error occurred while checking if the scheduler in use is of type OS scheduler : " + e.getMessage() );
            throw new MOException( e.getLocalizedMessage() );
        }
        catch (ServiceException e)
        {
            log.error( WebAppContext.getContextService().getCurrentUserName() +
                    " the following error occurred while checking if the scheduler in use is of type OS scheduler : " + e.getMessage() );
            throw new MOException( e.getLocalizedMessage() );
        }
        catch (RemoteException e)
        {
            log.error( WebAppContext.getContextService().getCurrentUserName() +
                    " the following error occurred while checking if the scheduler in use is of type OS scheduler : " + e.getMessage() );
            throw new MOException( e.getLocalizedMessage() );
        }
    }

    /**
     * Catches every Exception, including runtime ones, and converts it to MOException, so a failed
     * lookup is reported as an error and never as false.
     */
    @Override
    public boolean doesFlowExist( String jobFlowId )
        throws MOException
    {
        boolean flowExists = false;
        try
        {
            MdObjectStore objectStore = WebAppContext.getSchedulerServiceUtil().getObjectStore();
            flowExists = WebAppContext.getSchedulerServiceUtil().doesFlowExist( jobFlowId, objectStore );
            return flowExists;
        }
        catch (Exception e)
        {
            log.error( WebAppContext.getContextService().getCurrentUserName() +
                    " the following error occurred while checking if job flow id " + jobFlowId + " exists in OMR : " + e.getMessage() );
            throw new MOException( e.getLocalizedMessage() );
        }
    }

    /**
     * Exposes the same indefinite-recurrence test that scheduleJob uses to decide whether to
     * compute a last run date.
     */
    @Override
    public boolean isRecurIndefinitelyTimeEvent( TimeEventInfo timeEventInfo )
    {
        return TimeEventInfoUtil.isRecurIndefinitelyTimeEvent( timeEventInfo );
    }
    
    /**
     * Public scenario scheduling: checks Edit permission, takes the current user's numeric ID as
     * the submitter stored with the schedule, and returns the reloaded scenario. No credentials
     * are passed, so the core uses those recovered from deleting the scenario's existing job or,
     * if they are empty, the pair the four-argument scheduleJob resolves.
     */
    @Override
    public Scenario scheduleJob( Scenario scenario )
        throws MOException, MOSchedulerException
    {
    	
    	// The initial zero never reaches the core call, because every path that continues assigns
    	// the user's ID first.
    	int userThatScheduledJob = 0;
    	try
        { 
            String currentUserMetadataId = WebAppContext.getContextService().getUser().getMetadataId();
            
            if( ! WebAppContext.getMetadataServer().isUserAuthorizedForWriteScenario(currentUserMetadataId, scenario.getId() ) )
            {
                log.debug( WebAppContext.getContextService().getCurrentUserName() +
                        " schedule optimization of scenario " + scenario.getName() + " denied because user does not have Edit permission" );

                String errorMessage = Messages.getInstance().getValue( "Permissions.inputData.deny.schedule.job.txt" );
                throw new MOException( errorMessage );
            }
            userThatScheduledJob = WebAppContext.getContextService().getUser().getUserId();
    	} 
    	catch (RemoteException e) { 		
    		log.error(e.getMessage());
    		String errorMessage = Messages.getInstance().getValue( "SCENARIO_CANNOT_GET_USERID_fmt_txt", 
    	    		ClusterUtil.getClusterID() );
    	    	throw new MOException( errorMessage );
    	}  
        return scheduleJob(scenario, userThatScheduledJob, true, null, null);
    }

    
    /**
     * Scenarios that are not offset schedules are reported valid without looking at their
     * schedule; offset scenarios are checked against their own ScenarioSchedule.
     */
    private ScheduleValidationResult validateOffsetSchedule( Scenario scenario )
    	    throws MOException
    {
    	ScheduleValidationResult scheduleValidationResult = new ScheduleValidationResult();
    	
        if ( !(scenario.getScheduleControlType() == Scenario.OFFSET_SCHEDULE) )
        {
        	//
        	// This is not an offset schedule, so no need to validate anything
        	//
           	scheduleValidationResult.setValid( true );
        	return scheduleValidationResult;
        }
    
    	return validateOffsetSchedule( scenario.getSchedule() );
    }

    // Schedule control type 2 is an offset schedule
    private boolean isOffsetSchedule( int scheduleControlType, String jobFlowId )
    {
    	// A null or blank job flow ID means no job exists, so such a scenario is not treated as an
    	// active offset schedule.
    	return scheduleControlType == 2 &&
    		   jobFlowId != null && 
    		   !jobFlowId.trim().equals("");
    }


    /**
     * Validates as though every offset scenario's offset were removed; the private overload shows
     * why this marks each of them.
     */
    @Override
    public List<ScenarioConcise> validateRemoveOffsetSchedules(InputDataSchedule inputDataSchedule) throws MOException {
        return validateOffsetSchedules(inputDataSchedule, true);
    }


    /**
     * Checks the offset scenarios against a proposed input data schedule using their current
     * offsets and units.
     */
    @Override
    public List<ScenarioConcise> validateOffsetSchedules(InputDataSchedule inputDataSchedule) throws MOException {
        return validateOffsetSchedules(inputDataSchedule, false);
    }


    /**
     * Checks every scenario of the input data against the given input data schedule and stores the
     * outcome in each ScenarioConcise through setOffsetValid, returning the same list. Scenarios
     * without an active offset schedule keep valid set to true.
     */
    private List<ScenarioConcise> validateOffsetSchedules(InputDataSchedule inputDataSchedule, boolean remove) throws MOException {
        //
        // Retrieve all scenarios for the input data, and validate 
        // the offset schedules (pass in the current input data schedule to compare)
        //
        List<ScenarioConcise> scenarioConciseList = WebAppContext.getScenarioService().getScenarioConciseList( Integer.valueOf(inputDataSchedule.getInputDataId()) );

        for(ScenarioConcise scenario : scenarioConciseList) {
        	boolean valid = true;
        	
        	if ( isOffsetSchedule(scenario.getScheduleControlType(), scenario.getJobFlowId()) ) {
	            // A temporary ScenarioSchedule combines the input data's recurrence, start and end
	            // with the scenario's offset, so the offset is measured against the parent
	            // schedule and not the scenario's own.
	            ScenarioSchedule schedule = new ScenarioSchedule();
	            schedule.setRecurrenceType( inputDataSchedule.getRecurrenceType() );
	            schedule.setRecurrenceEveryPeriod( inputDataSchedule.getRecurrenceEveryPeriod() );
	            schedule.setRecurrenceMonthDay( inputDataSchedule.getRecurrenceMonthDay() );
	            schedule.setRecurrenceWeekDay( inputDataSchedule.getRecurrenceWeekDay() );
	            schedule.setStartDateTime( new Timestamp(inputDataSchedule.getStartDateTime().getTime()) );
	            // The start date is converted unconditionally and must be set; a missing end date
	            // stays null for an open-ended schedule.
	            schedule.setEndDateTime( inputDataSchedule.getEndDateTime() == null ? null : new Timestamp(inputDataSchedule.getEndDateTime().getTime()) );
	            schedule.setRecurrencePeriodType( inputDataSchedule.getRecurrencePeriodType() );
	            schedule.setRecurrencePeriodEndAfter( inputDataSchedule.getRecurrencePeriodEndAfter() );
	            schedule.setRecurrencePeriodEndAfterType( inputDataSchedule.getRecurrencePeriodEndAfterType() );
	            // When remove==true, this indicates that we want to validate the case where the offset schedule has been removed
	            // for this input data. We can do this by passing in the biggest possible offset
	            // to the validateOffsetSchedule() method.
	            schedule.setOffset( remove ? Integer.MAX_VALUE : scenario.getOffset() );
	            // With remove, units 3 match no case in getMultiplier, so the multiplier is 1 and
	            // the offset is Integer.MAX_VALUE minutes; since the limit is never above
	            // Integer.MAX_VALUE and the test is strictly less than, every offset scenario
	            // comes out invalid for any recurrence other than none, logged as Remove offset
	            // schedule? true.
	            schedule.setOffsetUnits( remove ? 3 : scenario.getOffsetUnits() );
	
	            ScheduleValidationResult result = validateOffsetSchedule(schedule);
	            
	            valid = result.isValid();
  
	            if(log.isDebugEnabled()) {
		            log.debug( "Scenario: " + scenario.getName() + 
		            		   ": " + (remove ? "Remove offset schedule? " + !valid : "Is valid offset schedule? " + valid) );
	            }
        	}
        	
        	//
            // We need to determine if the 'unofficial' offset schedule is valid
            // given the restrictions imposed by an official(parent) input data 
            // schedule. It will be displayed in the results grid as a warning icon.
            //
        	scenario.setOffsetValid(valid);
        }
             
        return scenarioConciseList;
    }


	/**
	 * Computes the largest allowed offset in minutes from the recurrence and accepts the schedule
	 * only if the offset in minutes is strictly smaller. For an hourly schedule every 3 hours the
	 * limit is 180: an offset of 2 hours, 120 minutes, is valid, and 3 hours, 180 minutes, is not.
	 * Any exception, including one from a null recurrence type, is rethrown as an MOException with
	 * the same message.
	 */
	@Override
	public ScheduleValidationResult validateOffsetSchedule(ScenarioSchedule schedule) 
			throws MOException
	{
		final int hourInMinutes = 60;
		final int dayInMinutes = 60 * 24;
		final int weekInMinutes = 60 * 24 * 7;
		
		final ScheduleValidationResult scheduleValidationResult = new ScheduleValidationResult();
		
		// Starts at Integer.MAX_VALUE, so a recurrence type matching none of the branches accepts
		// any offset below that value.
		int maxOffsetInMinutes = Integer.MAX_VALUE;
		boolean valid = false;
		try {

			//
			// normalize the offset (passed in offset is in offsetUnits -> convert to minutes)
			//
			final int multiplier = getMultiplier(schedule);
			final int offsetInMinutes = schedule.getOffset() * multiplier;

			//
	        // Determine what the maximum offset can be
	        //
			if ( schedule.getRecurrenceType().equals( "none" ) ) {
				//
				// We shouldn't be getting here, but just return the default result
				//
				return scheduleValidationResult;
			} else if ( schedule.getRecurrenceType().equals( "month" ) ) {
				// Monthly limits come from the utility in days; an Integer.MAX_VALUE result is
				// kept as is, since multiplying it by 1440 would overflow int.
				int maxOffsetDays = SchedulerServiceUtil.getMaxOffsetDays( schedule );
				maxOffsetInMinutes = (maxOffsetDays == Integer.MAX_VALUE) ? Integer.MAX_VALUE : maxOffsetDays * dayInMinutes;
			} else if ( schedule.getRecurrenceType().equals( "day" ) ) {
				// Daily recurrence allows less than the period length, for example every 2 days
				// gives a limit of 2880 minutes.
				maxOffsetInMinutes = dayInMinutes * schedule.recurrenceEveryPeriod;
			} else if ( schedule.getRecurrenceType().equals( "hour" ) ) {
				maxOffsetInMinutes = hourInMinutes *  schedule.getRecurrenceEveryPeriod();
			} else if ( schedule.getRecurrenceType().equals( "week" ) ) {
				// Weekly recurrence starts from 10080 minutes for each week of the period and is
				// narrowed by the selected weekdays below.
				maxOffsetInMinutes = weekInMinutes * schedule.recurrenceEveryPeriod;

				//
				// Need to take into account any weekdays ...
				//
				String weekdays = schedule.getRecurrenceWeekDay();
				if (!StringUtil.isEmpty(weekdays)) {

					// Weekdays form a space-separated list read in the order given; its first and
					// last entries bound the span.
					String[] days = weekdays.trim().split(" ");
					if (days.length > 0) {
						//
						// calculate the difference between the last and first weekday (by
						// day)
						//
						String first = days[0];
						String last = days[days.length-1];

						int firstIdx = SchedulerServiceUtil.getDayOfWeek(first);
						int lastIdx = SchedulerServiceUtil.getDayOfWeek(last);

						// Subtracting the first-to-last span leaves the gap from the last selected
						// day to the first day of the next period; for every 1 week with day
						// indices 0 and 4 that is 10080 - 4 * 1440 = 4320 minutes.
						int diff = (weekInMinutes * schedule.recurrenceEveryPeriod) - ((lastIdx - firstIdx) * dayInMinutes);
						if (diff < maxOffsetInMinutes) { maxOffsetInMinutes = diff; }

						//
						// compare the difference (by day) between each consecutive
						// weekday
						//
						int prevIdx = -1;
						String prev = null;
						// Each gap between neighbouring weekdays also caps the offset. With
						// indices 0, 2 and 4 the gaps are 2880 minutes each, so the limit drops to
						// 2880: an offset of 1 day passes and one of 2 days fails. A repeated
						// weekday gives a gap of 0 and no offset passes, while a single weekday
						// leaves only the full-period limit.
						for (String day : days) {
							if (prev != null) {

								prevIdx = SchedulerServiceUtil.getDayOfWeek(prev);
								int dayIdx = SchedulerServiceUtil.getDayOfWeek(day);
								diff = (dayIdx - prevIdx) * dayInMinutes;
								if (diff < maxOffsetInMinutes) { maxOffsetInMinutes = diff; }
							}

							prev = day;
						}
					}
				}
	        }

	        // Make a comparison
			valid = offsetInMinutes < maxOffsetInMinutes;
 	        
			scheduleValidationResult.setValid(valid);
 	        
 	        //
 	        // handle error messaging
 	        //
 	        if (!valid) {
 	        	// The limit is reported in the schedule's own units using integer division, so
 	        	// 4320 minutes shows as 72 hours or 3 days; with an unknown unit the value stays
 	        	// in minutes and is labelled unknown.
 	        	List<String> messages = new ArrayList<String>();
 				
 				//
 				// normalize maxOffset for reporting (back to offsetUnits)
 				//
 				String normalizedMaxOffset = Integer.toString(maxOffsetInMinutes/multiplier);				
 				String units = getUnitString(schedule);
 				
 				String[] args = { normalizedMaxOffset, units };			
				String errorMessage = Messages.getInstance().getValue("ProblemReport.offsetset.schedule.overlaps.inputdata.selection.fmt.txt",args);
				
				messages.add(errorMessage);
				scheduleValidationResult.setErrorMessages(messages);
			}

			return scheduleValidationResult;
		}
		catch (Exception e)
		{
			throw new MOException( e.getMessage() );
		}
	
	}
	
	/**
	 * Converts offset units to minutes: 0 is minutes with factor 1, 1 is hours with 60, 2 is days
	 * with 1440; any other code keeps factor 1, so the offset is read as minutes.
	 */
	private int getMultiplier(ScenarioSchedule schedule) {
		//
		// normalize the passed in offset (normalize to minutes)
		//
		int multiplier = 1;
		switch (schedule.getOffsetUnits()) {
			case 0: 
				multiplier = 1;
				break;
			case 1: 
				multiplier = 60;
				break;
			case 2: 
				multiplier = 60*24;
				break;
		}
		
		return multiplier;
	}


	/**
	 * Unit names follow the same codes as getMultiplier; other codes, such as the 3 used for the
	 * remove check, give unknown.
	 */
	private String getUnitString(ScenarioSchedule schedule) {
		
		switch (schedule.getOffsetUnits()) {
			case 0: 
				return "minutes";
			case 1: 
				 return "hours";
			case 2: 
				 return "days";
		}
		
	  return "unknown";
	}

    /**
     * This returns a 0..6 day index that follows Date.getDay(), with Sunday as 0, shifted back by
     * the offset days and wrapped around the week. Example: getDayOfWeek gives 2, minus 1 is 1,
     * and an offset of 3 gives -2, which wraps to 5. An offset larger than 7 days also wraps
     * into the 0..6 range.
     */
    private int getDayOfWeekFromOffset(String dayOfWeek, int daysBetweenOffset)
    {
        int dow = SchedulerServiceUtil.getDayOfWeek(dayOfWeek) - 1; // java runs sunday to saturday as a 0 to 6 range
        int startIdx = dow - daysBetweenOffset; 
        if (startIdx < 0) {
        	//
        	// Using java conventions - sunday is 0
        	//
        	startIdx = ((startIdx % 7) + 7) % 7; 
        }
        return startIdx;
    }
	
    /**
     * Core scenario scheduling, which may produce two jobs. schedules[0] is a clone of the
     * scenario's schedule, and schedules[1] is a second clone used only for weekly offset
     * schedules whose weekday adjustment returns a second entry. An existing job is deleted first
     * and its credentials reused unless explicit ones are given. The stored timestamp, control
     * type and schedule definition are updated only if at least one submission returned an ID.
     */
    private Scenario scheduleJob( Scenario scenario, int userID, boolean returnLatestObject,
    		 					  String usernameToExecuteUnder, String encodedPasswordToExecuteUnder )
        throws MOException, MOSchedulerException
    {
        
        ScenarioSchedule[] schedules = new ScenarioSchedule[2];

        // Working on clones means the new start date set on the second schedule leaves the
        // scenario's own schedule object unchanged.
        schedules[0] = (ScenarioSchedule)scenario.getSchedule().clone();
        schedules[1] = null;
        
        //
        // When it is an offset schedule option, validate the offset schedule
        //
        if ( scenario.getScheduleControlType() == Scenario.OFFSET_SCHEDULE )
        {
            // An invalid offset here is a hard failure; scheduleJob(InputData) validates first and
            // skips invalid scenarios instead of reaching this throw.
            ScheduleValidationResult scheduleValidationResult = this.validateOffsetSchedule(scenario);
            if (!scheduleValidationResult.isValid()) {
                log.error("Invalid offset for opt schedule...");
                //
                // The offset should have been validated prior to getting 
                // here, so fail
                //
                throw new MOException("Invalid offset for opt schedule...");
            }
            
        	
        	// The offset in days decides whether a weekly schedule needs a second job; with zero
        	// or fewer days the single cloned schedule is used as is.
        	int daysBetweenOffset = SchedulerServiceUtil.getDaysBetweenOffset(schedules[0]);
        	
        	if (daysBetweenOffset > 0) {
        		if (schedules[0].getRecurrenceType().equals("week")) 
    			{
        			//
        			// Check for a weekdays selection, validate, and normalize the offset for the recurrence type
        			//
        			if (schedules[0].getRecurrenceWeekDay() != null) 
    				{
        				
        				// Only the second entry of the adjusted weekdays is used; when it is
        				// non-null a second job is built from another clone of the first schedule.
        				String[] weekdays = SchedulerServiceUtil.adjustWeekdaysForOffset(schedules[0].getRecurrenceWeekDay(),scenario.getScheduleControlType(), daysBetweenOffset);
    			        if (weekdays[1] != null)
    			        {
    			        	ScenarioSchedule clonedSchedule = (ScenarioSchedule)schedules[0].clone();
    			        	
    			            // We need to change the start date of this 'child' job
    			            // to be the next week occurrence (assuming the end date or no date as passed)
    			        	Date firstOccurrence = SchedulerServiceUtil.getFirstOccurenceDate(clonedSchedule);

    			        	//
    	    			    // TODO: This only supports scenario to inputdata - where weekday is a single weekday. 
    			        	// NOT multiple weekdays 
    	    			    //
    	    			    int scheduledDayOfWeek = getDayOfWeekFromOffset(weekdays[1], daysBetweenOffset);
    			        	
    			            // Without a first occurrence date the second job is dropped and only
    			            // schedules[0] is submitted.
    			            if (firstOccurrence != null)
    			            {
                                boolean nextWeekEncountered = false;
                                // Advances the date with incrementDate until its getDay() equals
                                // the weekday computed from the offset, and that date becomes the
                                // second job's start.
                                while (!nextWeekEncountered)
                                {
                                	firstOccurrence = SchedulerServiceUtil.incrementDate(firstOccurrence,0,1);
                                	
                                	//
                                	// choose the next instance of, not just the next occurrence of, 
                                	// but a direct next occurrence of the specific weekday.
                                	//
                                	if (firstOccurrence.getDay() == scheduledDayOfWeek) {
                                                nextWeekEncountered = true;                                            		
                                		
                                        clonedSchedule.setStartDateTime( new Timestamp(firstOccurrence.getTime()));
                                	}
                                }
                                
                                //
                                // Check to ensure start date is not after the end date.
                                //
    			            	Date endDate = SchedulerServiceUtil.getEndDateTime(clonedSchedule);
                                // The second job is kept only if it starts before the end date, or
                                // if the schedule has no end date.
                                if (endDate == null || firstOccurrence.before(endDate)) 
    			            	{
	    	                        // We have a successful 'second' job
	       			            	schedules[1] = clonedSchedule;
    			            	}
    			            }
    			        }
                    }
                } 
            }
        }


        // Without a start date nothing is submitted, and the scenario passed in is returned as is
        // even when returnLatestObject is false.
        if ( schedules[0] == null ||
             schedules[0].getStartDateTime() == null )
        {
            
        	log.debug( WebAppContext.getContextService().getCurrentUserName() +
                                    " no scheduling information was provided for <" + scenario.getInputDataName() + "_" + scenario.getName() + ">.  Could not schedule. " ); 
        	  
        	return scenario;
        }
        
        // Receives the credentials used when the old job is removed and is the fallback source for
        // the new jobs' user and password; it stays empty when the scenario had no job flow ID.
        Map<String,String> credentials = new HashMap<String,String>();
        // If there is already a job flow id associated with this object, we first want to delete that job flow before creating/saving another.
        /*
         * TODO:	When this method is invoked, should the credentials be gathered via the request, or should they be retrieved using MO properties
         */
        if (scenario.getJobFlowId() !=  null && !scenario.getJobFlowId().trim().equals("")) {
        	deleteScenarioJob(scenario.getId(), scenario.getJobFlowId(),scenario.getScheduleControlType(), false,credentials);        
        }
        
        String username = usernameToExecuteUnder; 
	    String password = encodedPasswordToExecuteUnder;
		// Explicit credentials, such as those recovered while rescheduling input data, are used as
		// given; if either is empty, both are read from the map.
		if (StringUtil.isEmpty(username) || StringUtil.isEmpty(password)) {			
		  username = SchedulerServiceUtil.getUserName(credentials);
  		  password = SchedulerServiceUtil.getPassword(credentials);
		}
        
		boolean jobScheduled = false;
		String firstID = null;
		
		// Index 0 is submitted with a null pairing prefix; if it returns an ID, index 1 is
		// submitted with that ID as prefix, so its saveSchedulingInfo stores both IDs in one
		// space-separated string. If the first job failed, the second is stored alone.
		for( int i = 0; i < schedules.length; i++ ) {
			if ( schedules[i] != null ) {
		        //
		        // Create the scheduling request
		        //
		        ScheduleOptimizeRequest jobRequest = new ScheduleOptimizeRequest();
				// The promote flag picks the request type, which in turn selects the argument
				// builder in createJobCommandLineArguments.
				if ( !schedules[i].getPromoteAfterOptimized() )
				{
					jobRequest.setType( ScheduleRequestType.OPTIMIZE );
				}
				else if ( schedules[i].getPromoteAfterOptimized() )
				{
					jobRequest.setType( ScheduleRequestType.OPTIMIZE_PROMOTE );
				}
		
				jobRequest.setScenarioId( scenario.getId() );
				jobRequest.setProjectName( scenario.getInputDataName() );
		        jobRequest.setScenarioName( scenario.getName() );
		        
		        // The last argument is true only for the second job, telling the converter which
		        // of the two schedules it is building.
		        TimeEventInfo timeEventInfo = SchedulerServiceUtil.convertScheduleToTimeEventInfo( schedules[i], scenario.getScheduleControlType(), i == 1 );
		        log.debug(timeEventInfo.generateXML());
		        jobRequest.setTimeEvent(timeEventInfo);
		
		
		        jobRequest.setSolutionDataSetName( schedules[i].getPromotedSolutionName() );
		        jobRequest.setSolutionDataSetDescription( schedules[i].getPromotedSolutionDescription() );
		        jobRequest.setAutoPromote( schedules[i].getPromoteAfterOptimized() );
		
		        //
		        // Schedule the request
		        //
		        
		        String jobFlowID = scheduleJob( jobRequest, firstID, username, password  );
		        
		        // An empty ID means the scheduler did not accept the time event; it is only logged
		        // and the loop goes on to the next schedule.
		        if(jobFlowID==null||jobFlowID.equals("")){
		        	log.debug( WebAppContext.getContextService().getCurrentUserName() +
                                    " <" + scenario.getInputDataName() + "_" + scenario.getName() + ">" + " schedule " + i + ".  Job failed to be scheduled. " ); 
		        } else {
		        	if(i==0) firstID = jobFlowID;
	        		jobScheduled = true;
		        }
			}
	    }
        
        
        // Stored state changes only if at least one job got an ID; userID is recorded with the
        // date and time sent to the scheduler.
        if(jobScheduled){
            //
            // Update scheduled date and time that was sent to scheduler in
            // database.
            //
            WebAppContext.getScenarioService().updateDateTimeSentToScheduler( scenario.getId(), userID );

            //
            // Now let's update the scenario's scheduling type for this
            // particular scenario
            //
            WebAppContext.getScenarioService().updateScheduleControlType( scenario.getId(), scenario.getScheduleControlType() );
            
            //
            // When we schedule the job, update the scheduler definition
            // so we can synch with Run Inline.
            // 
            WebAppContext.getScenarioService().updateScheduleDefinition( scenario );

      }
        
      // Internal callers pass false and get null without a reload.
      return returnLatestObject ? WebAppContext.getScenarioService().getScenario( scenario.getId() ) : null;
        
    }
    
    /**
     * Schedules a refresh job for input data and then resubmits the offset scenario jobs that
     * depended on the previous refresh job, reusing each job's earlier credentials. It returns the
     * reloaded input data, except when no schedule is given, where the argument itself is
     * returned.
     */
    @Override
    public InputData scheduleJob( InputData inputData )
        throws MOException, MOSchedulerException
    {
    	try
        { 
            String currentUserMetadataId = WebAppContext.getContextService().getUser().getMetadataId();
            if( ! WebAppContext.getMetadataServer().isUserAuthorizedForWriteInputData(currentUserMetadataId, inputData.getId()) )
            {
                log.debug( WebAppContext.getContextService().getCurrentUserName() +
                        " schedule upload input data " + inputData.getName() + " denied because user does not have Edit permission" );

                String errorMessage = Messages.getInstance().getValue( "Permissions.inputData.deny.schedule.job.txt" );
                throw new MOException( errorMessage );    	
            }
                    
            if ( inputData.getSchedule() == null  )
            {
                log.debug( WebAppContext.getContextService().getCurrentUserName() +
                        " no scheduling information was provided for <" + inputData.getName() + ">.  Could not schedule. " ); 

                return inputData;
            }
    
            // The clone feeds the time event; copying the recurrence into scenarios further down
            // reads the input data's original schedule.
            Schedule schedule = (Schedule)inputData.getSchedule().clone();
            
            // If there was an offset sub-job for each of the scenarios associated with this upload,
            // we must remove those as well, and then add them back in.
            Map<String,Map<String,String>> savedOffsetCredentials = new HashMap<String,Map<String,String>>();

            // Read before the old jobs are deleted, so the job flow IDs and submitter IDs in this
            // list reflect the scenarios' state before deleteInputDataJob runs, and they decide
            // which scenarios are resubmitted.
            List<ScenarioConcise> scenarios = WebAppContext.getScenarioService().getScenarioConciseList( inputData.getId() );            
            
            //
            // Create the scheduling request
            //
            ScheduleRefreshRequest jobRequest = new ScheduleRefreshRequest();
            jobRequest.setType( ScheduleRequestType.REFRESH );
            jobRequest.setInputDataId( inputData.getId() );
            jobRequest.setInputDataName( inputData.getName() );
            
            jobRequest.setTimeEvent( SchedulerServiceUtil.convertScheduleToTimeEventInfo( schedule ) );
    
    
            //
            // Schedule the request
            //
        	/*
             * TODO:	When this method is invoked, should the credentials be gathered via the request, or should they be retrieved using MO properties
             */
            
            // This method call fills savedOffsetCredentials
            Map<String,String> uploadCredentials = null;
            // When a refresh job already exists, it and its offset scenario jobs are deleted;
            // savedOffsetCredentials then holds the refresh job's credentials under inputData-
            // plus the ID and each scenario's under its ID.
            if (inputData.getJobFlowId() !=  null && !inputData.getJobFlowId().trim().equals("")) {
            	deleteInputDataJob(inputData, false, savedOffsetCredentials);
            	uploadCredentials = savedOffsetCredentials.get("inputData-" + String.valueOf(inputData.getId()));
            }
        	
            String username = null; 
    	    String password = null;
            
            // With no previous refresh job both values stay null, so the core scheduleJob resolves
            // credentials through the scheduler utility.
            if (uploadCredentials != null) {
              username = SchedulerServiceUtil.getUserName(uploadCredentials);
	          password = SchedulerServiceUtil.getPassword(uploadCredentials);
            }
            
            String jobFlowID = scheduleJob( jobRequest, username, password  );            
            
            // Everything below, including resubmission of offset scenarios, runs only when the
            // refresh job got an ID; otherwise the scenario jobs deleted above are not submitted
            // again.
            if(jobFlowID!=null&&!jobFlowID.equals("")){
            
                //
                // Update scheduled date and time that was sent to scheduler in
                // database.
                //
            	WebAppContext.getInputDataService().updateDateTimeSentToScheduler( inputData.getId() );

                //
                // Now let's update the input data's scheduling type.
                //
            	WebAppContext.getInputDataService().updateScheduleControlType( inputData );

            	//
                // When we schedule the job, update the scheduler definition
                // so we can synch with Run Inline.
                //
                WebAppContext.getInputDataService().updateScheduleDefinition( inputData );

                
                
                //
                // Now, let's add back any offset sub-jobs for each scenario
                //
                
            	// This iteration mirrors what is done by scheduleJob(scenario) for InputData obj.
            	// However, instead of iterating over the schedules array, we must check if a particular
            	// scenario used to have a job flow Id, and if so, call scheduleJob(scenario).
                Scenario scenario = null;
                ScenarioConcise scenarioConcise = null;
                for ( int i = 0; i < scenarios.size(); i++ )
                {
                	scenarioConcise = scenarios.get(i);
                	  
                	// The same test as in deleteInputDataJob selects the scenarios whose offset
                	// jobs were removed along with the refresh job.
                	if ( isOffsetSchedule(scenarioConcise.getScheduleControlType(),scenarioConcise.getJobFlowId()) )
                	{
                		scenario = WebAppContext.getScenarioService().getScenario(scenarios.get(i).getId());
                		
                    	// The scenario is set to an offset schedule and given the input data's
                    	// recurrence fields, so its offset is validated and submitted against the
                    	// new refresh schedule while its own offset and units are kept.
                    	scenario.setScheduleControlType( Scenario.OFFSET_SCHEDULE );                    	
                    	scenario.getSchedule().setRecurrenceType( inputData.getSchedule().getRecurrenceType() );
                    	scenario.getSchedule().setRecurrenceEveryPeriod( inputData.getSchedule().getRecurrenceEveryPeriod() );
                    	scenario.getSchedule().setRecurrenceMonthDay( inputData.getSchedule().getRecurrenceMonthDay() );
                    	scenario.getSchedule().setRecurrenceWeekDay( inputData.getSchedule().getRecurrenceWeekDay() );
                    	scenario.getSchedule().setStartDateTime( inputData.getSchedule().getStartDateTime() );
                    	scenario.getSchedule().setRecurrenceType( inputData.getSchedule().getRecurrenceType() );
                    	scenario.getSchedule().setRecurrenceType( inputData.getSchedule().getRecurrenceType() );
                    	scenario.getSchedule().setEndDateTime( inputData.getSchedule().getEndDateTime() );
                    	scenario.getSchedule().setRecurrencePeriodType( inputData.getSchedule().getRecurrencePeriodType() );
                    	scenario.getSchedule().setRecurrencePeriodEndAfter( inputData.getSchedule().getRecurrencePeriodEndAfter() );
                    	scenario.getSchedule().setRecurrencePeriodEndAfterType( inputData.getSchedule().getRecurrencePeriodEndAfterType() );

                    	//
                    	// If the previous offset sub-job was valid, add it back in.
                    	//
                    	Map<String, String> previousCredentials = savedOffsetCredentials.get( String.valueOf(scenario.getId()) );
                    	String previouslyScheduledUser = null; 
            	        String previouslyEncodedPassword = null;
                    	if (previousCredentials != null) {
                    	   // Credentials are read directly under the -u and -p keys; a scenario
                    	   // with no saved entry gets nulls, and its scheduleJob then falls back
                    	   // to the map filled while deleting its current job.
                    	   previouslyScheduledUser = previousCredentials.get("-u");        			
                    	   previouslyEncodedPassword = previousCredentials.get("-p");        				
                    	}
                    	
                    	ScheduleValidationResult scheduleValidationResult = this.validateOffsetSchedule(scenario);
                    	if (scheduleValidationResult.isValid()) {
                    		// The submitter stored in the list is reused as userID, and
                    		// returnLatestObject is false because the reloaded input data is what
                    		// this method returns.
                    		scheduleJob(scenario, scenarioConcise.getDateTimeSentToSchedulerBy(), false,
                    					previouslyScheduledUser, previouslyEncodedPassword);
                    	} else {
                    		// log the fact that the invalid offset job was not resubmitted.
                        	log.warn("Scenario '" + scenario.getName() + 
                        			 "'  offset schedule NOT resubmitted. Offset is no longer valid for input data schedule. It must be rescheduled manually." );
                    	}
                    	
            		}
                }

              }   
	        } catch (RemoteException e) {
	    		// A RemoteException from the user or permission lookups is logged and replaced
	    		// with a localized message that includes the cluster ID.
	    		log.error(e.getMessage());
	    		String errorMessage = Messages.getInstance().getValue( "INPUTDATA_CANNOT_GET_USERID_fmt_txt", 
	    	    		ClusterUtil.getClusterID() );
	    	    	throw new MOException( errorMessage );
	    	}
        
         
        return WebAppContext.getInputDataService().getInputData( inputData.getId() );
    }
}
