package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.locking.LockResultItem;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionReportData;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionReportParameters;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionStatus;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionValidation;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.IIOMFileReader;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.PlatformUtil;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.ILockingHelper;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.analytics.mo.services.factory.ExecutionFactory;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.synchronization.CICriticalSection;
import com.ralnoro.ci.services.common.synchronization.CISynchronizationService;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SASIOMDefs.GenericError;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class ScenarioServiceImpl implements IScenarioService, SessionAware
{
	private static final String thisClass = ScenarioServiceImpl.class.getName();
	
	private static final Logger log = Logger.getLogger(thisClass);
	
	@Autowired
	private ExecutionFactory executionFactory;

	/** Application configuration */
	private Configuration configuration;

	/** Operating system platform Utility */
	private PlatformUtil platformUtil;
	
	/** Service to get SAS library metadata */
	private IMetadataServer metadataServer;

	/** Stored processes for scenarios */
	private ScenarioStoredProcess scenarioStoredProcess;

	/** Factory used to create workspace connection */
	private WorkspaceConnectionFactory workspaceConnectionFactory;

	/** Helper used to read a file through a workspace connection. */
	private IIOMFileReader iomFileReader;

	/** Service to manage definition locking */
	private ILockingService lockingService;
	
	/** Helper to interpret locking results */
	private ILockingHelper lockingHelper;

	/** Authorization helper */
	private AuthorizationHelper authorizationHelper;
	
	private IContextService contextService = null;
	
	private CISynchronizationService synchronizationService;	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.analytics.mo.services.IScenarioService#openScenario(int,
	 * java.lang.String, boolean)
	 */
	@Override
	public Scenario openScenario(int scenarioId, String moLockKey, boolean rmbAction) throws MOException
	{
		Scenario scenario = null;
		LockingRequest editLockRequest = null;

        // prepare critical section name
        String criticalSectionName = thisClass+MOLockImpl.ObjectType.SCENARIO+scenarioId;
        
        // create critical section
        CICriticalSection criticalSection = synchronizationService.createCICriticalSection(criticalSectionName);
		
		// The section name joins this class name, the SCENARIO object type and the id, so open and
		// close of the same scenario serialize against each other while different scenarios run
		// independently.
		try 
		{
			//access check
			if (!this.authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, scenarioId, 
					"retrieve scenario denied because user does not have Read permission"))
			{
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.retrieve.txt"));
			} //end if
			
			//enter critical section
			criticalSection.enter();
			
			// The lock request is built inside the critical section so that checking and taking
			// the edit lock happen as one step per scenario.
			editLockRequest = this.getScenarioLockRequest(scenarioId, moLockKey, rmbAction);			
			LockingResult result = this.lockingService.lock(editLockRequest);

			// interpret result and handle conflicts
			String exceptionMessage = lockingHelper.interpretLockResult(editLockRequest, result, scenarioId, LockStatus.LOCKED_FOR_EDIT, moLockKey, rmbAction, "open scenario", "Locking.scenario.locked.for.deletion.txt", "Locking.Scenario.Already.Locked.fmt.txt", "Locking.Scenario.Already.LockedByYou.fmt.txt", "Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt");
			
			//obtain lock status
			if (!StringUtil.isEmpty(exceptionMessage) && !result.isSuccess() && result.getResults()!=null && result.getResults().get(scenarioId)!=null)
			{
				MOLockImpl moLock = ((LockResultItem)result.getResults().get(scenarioId)).getLock();
				// Only a lock status code of 6 aborts the open with the interpreted message; any
				// other conflict still falls through and the scenario is returned.
				if (moLock.getLockStatus().getLockStatusCode() == 6)
					throw new MOException(exceptionMessage);
			}
			
			// The scenario is loaded while the section is still held, after the lock outcome has
			// been settled.
			scenario = this.getScenario(scenarioId);
		} //end try
		catch (RemoteException re)
		{
			// Only the remote message text is carried over; the original exception is not chained.
			throw new MOException(re.getMessage());
		} //end catch (RemoteException e)
		finally 
		{
            //exit critical section
            criticalSection.exit();		
		} //end finally
		
		return scenario;
	} //end openScenario
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.analytics.mo.services.IScenarioService#closeScenario(int,
	 * java.lang.String, boolean)
	 */
	@Override
	public void closeScenario(int scenarioId, String moLockKey, boolean rmbAction) throws MOException
	{
		// prepare critical section name
        String criticalSectionName = thisClass+MOLockImpl.ObjectType.SCENARIO+scenarioId;
        
        // create critical section
        CICriticalSection criticalSection = synchronizationService.createCICriticalSection(criticalSectionName);
        
		try 
		{
			// An id of -1 skips unlocking entirely, while the finally block still exits a section
			// that was never entered.
			if (scenarioId != -1)
			{
				String scenarioName = this.getScenarioName(scenarioId);
				User user = contextService.getUser();
				String sessionId = contextService.getSessionId();
		
                //enter critical section
                criticalSection.enter();
                
				// The unlock uses ALL_OR_NONE with the current session and user so it matches the
				// edit lock taken on open.
				LockingRequest request = new LockingRequest(LockingRequest.RequestType.UNLOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, LockingRequest.RequestReason.LOCK_FOR_EDIT, sessionId, user, moLockKey, rmbAction);
				request.addRequestItem(user.getUserId(), MOLockImpl.ObjectType.SCENARIO, scenarioId);
				LockingResult result = this.lockingService.unlock(request);
		
				// A failed unlock is only logged at debug level and never thrown, so closing
				// always completes for the caller.
				if (!result.isSuccess())
				{						
					String logMessage = Messages.getInstance().getValue("Locking.Scenario.Unlock.Failed.fmt.txt", new String[]{scenarioName, result.getLockedBy()});
		            log.debug(logMessage);
				} //end if
			} //end if
		} //end try
		catch (RemoteException e)
		{
			throw new MOException(e.getMessage());
		} //end catch (RemoteException e)
		finally 
		{
            //exit critical section
            criticalSection.exit();		
		} //end finally
	} //end closeScenario
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.analytics.mo.services.IScenarioService#scenarioExists(int)
	 */
	@Override
	public boolean scenarioExists(int scenarioId) throws MOException
	{
		return this.authorizationHelper.scenarioExists(scenarioId);
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.services.IScenarioService#generateComparisonReportXML(com.ralnoro.analytics.mo.model.scenario.Scenario, int[])
	 */
	@Override
	public String generateComparisonReportXML(@NonNull Scenario scenario, @NonNull int[] scenarioIds) throws MOException 
	{
		
		WorkspaceConnection workspaceConnection = null;
		String reportFileContent = null;
		String reportFileName = "";
		User user = null;

		//nothing to do if the array is empty
		if (scenarioIds.length == 0)
		{
			return reportFileContent;
		}
		
		try 
		{
			// This path takes a pooled connection while the external-solution methods below take a
			// plain one; both are handed back through the same factory close in finally.
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			// Need to retrieve the real logged in user identity to prepare the destination
			// user's directory.
			user = contextService.getUser();
			// The user must be known because the report path is built from the user's
			// platform-specific name.
			if (user == null)
				throw new MOException("Null user");
			String dsUserName = WebAppContext.getDbQueryManager().getUserName(workspaceConnection.getSQLConnection(), user.getUserId());
			String username = platformUtil.getPlatformSpecificName(dsUserName);

			StringBuilder b = new StringBuilder();
			// The report path is root, then the platform user name, then a fixed file name, for
			// example root/jdoe/all_comparison_reports.xml, so two concurrent requests by the same
			// user share one file.
			b.append(configuration.getScenariosRootDirectoryPath());
			b.append("/");
			b.append(username);
			b.append("/");
			b.append("all_comparison_reports.xml");
			reportFileName = b.toString();

			log.debug(user.getName()+" generating comparison report all xml " + reportFileName + " for anchor scenarioId="+scenario.getId());
			
			scenarioStoredProcess.generateComparisonReportXML(workspaceConnection, scenario, scenarioIds, reportFileName, user.getUserId(), LocaleHolder.get());

			log.debug(user.getName()+" retrieving XML content from the file " + reportFileName);
			// The two numbers are passed through to the file reader unchanged as its size
			// arguments.
			reportFileContent = iomFileReader.getFileContent(reportFileName, 10000, 100000, workspaceConnection);
			log.debug(user.getName()+" successfully retrieved comparison report XML content from the file " + reportFileName);

			// Delete generated report from server.
			IFileService fileService = workspaceConnection.getWorkspace().FileService();
			// The generated file is deleted only after its content has been read; if reading
			// throws, the file stays on the server.
			fileService.DeleteFile(reportFileName);
			
		}
		catch (GenericError e)
		{
			// A GenericError raised before the user lookup finishes leaves user null, so this log
			// call would itself throw.
			log.error(user.getName()+" error retrieving XML content from the file " + reportFileName, e);
			String errmsg = e.getLocalizedMessage();
			throw new MOException(errmsg);
		}
		catch (RemoteException e)
		{
			throw new MOException(e);
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return reportFileContent;
	} //end generateComparisonReportXML	
	
    /* (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.IScenarioService#validateExternalSolution(java.lang.String, java.lang.String, int)
     */
    @Override
    public ExternalSolutionValidation validateExternalSolution(String libraryMetadataId, String tableName, int scenarioId)
        throws MOException
    {
        WorkspaceConnection workspaceConnection = null;
        ExternalSolutionValidation externalSolutionValidation = null;

        try
        {
            // The connection is opened before the access checks because the input data id lookup
            // needs its SQL connection.
            workspaceConnection = workspaceConnectionFactory.getWorkspaceConnection();

            // check scenario access
            if (!this.authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, scenarioId,
                "validate external solution denied because user does not have Read permission to the scenario"))
            {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.external.solution.comparison.txt"));
            }

            // check input data access
            int inputDataId = WebAppContext. //
            getDbQueryManager().getInputDataIdUsingScenarioId(workspaceConnection.getSQLConnection(), scenarioId);

            // Read access is required on both the scenario and the input data behind it before
            // validating.
            if (!this.authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, inputDataId,
                "validate external solution denied because user does not have Read permission to the input data"))
            {
                throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.external.solution.comparison.txt"));
            }

            externalSolutionValidation = scenarioStoredProcess.validateExternalSolution(workspaceConnection, libraryMetadataId, tableName, scenarioId);

        } //end try

        catch (Exception e)
        {
            log.debug(e.getMessage(), e);
            // Every exception, including the permission MOExceptions above, is rewrapped with only
            // its message.
            throw new MOException(e.getMessage());
        } //end catch
        finally
        {
            workspaceConnectionFactory.close(workspaceConnection);
        } //end finally

        return externalSolutionValidation;
    } //end validateExternalSolution    		

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.services.IScenarioService#generateExternalReportData(java.lang.Integer, int, java.lang.String, java.lang.String, java.lang.String)
	 */
    @Override
    public void generateExternalReportData(Integer scenarioId, int occurrenceNum, String libraryMetadataId, String tableMetadataId, String tableName)
        throws MOException
    {
        WorkspaceConnection workspaceConnection = null;
        
        try
        {
            // check scenario access
            if (!this.authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId.intValue(),
                "generate external solution data denied because user does not have Edit permission to the scenario"))
            {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.external.solution.report.data.txt"));
            }

            workspaceConnection = workspaceConnectionFactory.getWorkspaceConnection();

            // Validate the pathname length of the external solution
            StoredProcessReturnValue returnValue = 
                scenarioStoredProcess.validateExternalSolutionPathname(workspaceConnection, scenarioId, occurrenceNum,
                libraryMetadataId, tableMetadataId, tableName);
                
            // A pathname that is too long aborts before any background work starts, reporting
            // table, library, enforced limit and offending path.
            if (returnValue.isMaxPathnameLengthExceeded())
            {
            	// The library name stays empty if the metadata lookup finds no library, so the
            	// message can still be formatted.
            	String libraryName = "";
            	SASLibraryDO libraryDO = metadataServer.getSASLibraryWithId(libraryMetadataId, false);
            	if(libraryDO != null){
            		libraryName = libraryDO.getName();
            	}
            	String enforcedLength = (String)returnValue.getMaxPathnameLengthEnforced();
            	String longPathname = (String)returnValue.getPathnameExceedingMaxLength();
            	throw new MOException(Messages.getInstance().getValue("External.solution.pathname.exceeds.max.length.fmt.txt", new String[]{tableName, libraryName, enforcedLength, longPathname}));
            }
            // This starts the generation asynchronously; the method returns once it has been
            // launched, not when the data is written.
            this.executeGenerateExternalReportData(scenarioId, occurrenceNum, libraryMetadataId, tableMetadataId, tableName);
            
        } //end try
        catch (RemoteException e)
        {            
            log.error(e.getMessage(), e);
            throw new MOException(e.getMessage());
        }
        finally
        {
            workspaceConnectionFactory.close(workspaceConnection);
        } //end finally    
        		
    }
    
    /**
     * Creates {@link ExternalSolutionReportParameters} object and start GenerateExternalReportDataThread.
     * Throws exception from there, when failed.
     */
    private void executeGenerateExternalReportData(Integer scenarioId, int occurrenceNum, String libraryMetadataId, String tableMetadataId, String tableName)
        throws RemoteException, MOException
    {
        log.debug(contextService.getCurrentUserName() + " about to process External Solution Report Generation request for scenario id = " + scenarioId);

        ExternalSolutionReportParameters parameters = //
        createExternalSolutionReportParameters(scenarioId, occurrenceNum, libraryMetadataId, tableMetadataId, tableName);

        GenerateExternalReportDataThread<?> report = //
        executionFactory.newExecution(GenerateExternalReportDataThread.class);
        // Failures inside the started execution are not seen by this caller once it is running.
        report.execute(parameters);
        log.debug("GenerateExternalReportDataThread started.");

    }
    
    /**
     * Constructs the parameters for the external report data generation.
     */
    private ExternalSolutionReportParameters 
    createExternalSolutionReportParameters(Integer scenarioId, int occurrenceNum, String libraryMetadataId, String tableMetadataId, String tableName)
        throws MOException, RemoteException
    {
        User user = contextService.getUser();

        ExternalSolutionReportParameters parameters = //                
        new ExternalSolutionReportParameters(scenarioId, occurrenceNum, libraryMetadataId, tableMetadataId, tableName);

        parameters.setBcInfo(contextService.getBusinessContextInformation());
        // The input data id is resolved now and stored in the parameters rather than looked up
        // later by the execution.
        parameters.setInputDataId(getInputDataId(scenarioId));
        parameters.setLocale(LocaleHolder.get());
        parameters.setUser(user);

        return parameters;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.IScenarioService#generateExternalSolutionComparison(int, int, java.lang.String, java.lang.String)
     */
    @Override
    public ExternalSolutionReportData generateExternalSolutionComparison(int scenarioId, int occurrenceNum, String tableMetadataId, String tableName)
        throws MOException
    {
        WorkspaceConnection workspaceConnection = null;
        ExternalSolutionReportData externalSolutionReportData;
        try
        {
            // check scenario access
            if (!this.authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId,
                "generate external solution data denied because user does not have Edit permission to the scenario"))
            {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.external.solution.comparison.xml.txt"));
            }

            // Need to retrieve the real logged in user identity to prepare the destination
            // user's directory.
            User user = contextService.getUser();

            workspaceConnection = workspaceConnectionFactory.getWorkspaceConnection();

            String dsUserName = WebAppContext.getDbQueryManager().getUserName(workspaceConnection.getSQLConnection(), user.getUserId());
            String platformUserName = platformUtil.getPlatformSpecificName(dsUserName);

            StringBuilder b = new StringBuilder();
            b.append(configuration.getScenariosRootDirectoryPath());
            b.append("/");
            b.append(platformUserName);
            b.append("/");
            b.append("external_comparison_reports.xml");
            String reportFileName = b.toString();

            // The generated report file is not removed here.

            log.debug(user.getName() + " generating external solution comparison report " + reportFileName + " for anchor scenarioId=" + scenarioId);

            externalSolutionReportData = 
                scenarioStoredProcess.generateExternalSolutionComparison(workspaceConnection, scenarioId, occurrenceNum, 
                    tableMetadataId, tableName, reportFileName, user.getUserId(), LocaleHolder.get());
            
            // The file name is set whatever the status, so callers can find the file even when no
            // content is read.
            externalSolutionReportData.setReportFileName(reportFileName);
            
            // Content is read only on SUCCESS; on other statuses the report content is left unset.
            if (externalSolutionReportData.getStatus() == ExternalSolutionStatus.SUCCESS)
            {
                String reportFileContent = iomFileReader.getFileContent(reportFileName, 10000, 100000, workspaceConnection);
                externalSolutionReportData.setReportFileContent(reportFileContent);
                log.debug(user.getName() + " successfully retrieved external solution comparison report XML content from the file " + reportFileName);
            }
            
        }
        catch (RemoteException e)
        {
            throw new MOException(e.getMessage());
        }
        catch (GenericError e)
        {
            // Here a GenericError is logged at warn level, without the file name, before
            // rethrowing its localized message.
            log.warn(e);
            String errMsg = e.getLocalizedMessage();
            throw new MOException(errMsg);
        }
        finally
        {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return externalSolutionReportData;
    } //end generateExternalSolutionComparison
		
	private LockingRequest getScenarioLockRequest(int scenarioId, String moLockKey, boolean rmbAction) throws RemoteException
	{
		return getDatastoreLockRequest(scenarioId, MOLockImpl.ObjectType.SCENARIO, moLockKey, rmbAction);
	} //end getScenarioLockRequest
	
	private LockingRequest getInputdataLockRequest(int inputdataId, String moLockKey, boolean rmbAction) throws RemoteException
	{
		return getInputdataLockRequest(inputdataId, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, moLockKey, rmbAction);
	} //end getInputdataLockRequest
	
	/**
	 * The fulfillment level replaces the ALL_OR_NONE default set by the shared builder.
	 */
	private LockingRequest getInputdataLockRequest(int inputdataId, LockingRequest.RequestFulfillmentLevel fulfillmentLevel, String moLockKey, boolean rmbAction) throws RemoteException
	{
		LockingRequest request = getDatastoreLockRequest(inputdataId, MOLockImpl.ObjectType.INPUT_DATA, moLockKey, rmbAction);
		request.setFulfillmentLevel(fulfillmentLevel);
		return request;
	} //end getInputdataLockRequest
	
	/**
	 * Every lock request is built as LOCK_FOR_EDIT for the current session and user, with that
	 * user as the owner of the single item.
	 */
	private LockingRequest getDatastoreLockRequest(int datastoreId, MOLockImpl.ObjectType objectType, String moLockKey, boolean rmbAction) throws RemoteException
	{
		User user = contextService.getUser();
		String sessionId = contextService.getSessionId();
		LockingRequest request = new LockingRequest(LockingRequest.RequestType.LOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, LockingRequest.RequestReason.LOCK_FOR_EDIT, 
													sessionId, user, moLockKey, rmbAction);
		request.addRequestItem(user.getUserId(), objectType, datastoreId);
		return request;
	} //end getDatastoreLockRequest

  //end class ScenarioServiceImpl
}
