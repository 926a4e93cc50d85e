/*
 * Implements the administrator service as a thin layer that forwards most requests to the injected
 * DAO, adding logic of its own in a few places. Job submission runs through generateCodeAndSubmit.
 * It corrects table ids, picks a workspace server and submits the job, then does follow-up work by
 * job type: reloading load-on-start tables after a server start, running a search and recording
 * compression after a load, and writing the results to a per-object log file. LASR server checks
 * combine the metadata status with the management proxy's memory indicator, and .lasr files in a
 * folder are matched or probed through a LASRClient. The DAO, registry and management proxy are
 * set through setters and must be in place before the methods that use them run.
 */
package com.ralnoro.bicommon.admin.services.server.impl;

import com.ralnoro.bicommon.admin.services.client.DADataServerJob;
import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.DAStartJob;
import com.ralnoro.bicommon.admin.services.client.DAStopJob;
import com.ralnoro.bicommon.admin.services.client.DAUnloadJob;
import com.ralnoro.bicommon.admin.services.client.DBMSOptions;
import com.ralnoro.bicommon.admin.services.client.ExportCodeOptions;
import com.ralnoro.bicommon.admin.services.client.GAOptions;
import com.ralnoro.bicommon.admin.services.client.GAQueryResultsStats;
import com.ralnoro.bicommon.admin.services.client.GAStudyArea;
import com.ralnoro.bicommon.admin.services.client.LASRConnection;
import com.ralnoro.bicommon.admin.services.client.LASRServer;
import com.ralnoro.bicommon.admin.services.client.LASRTableStatus;
import com.ralnoro.bicommon.admin.services.client.RegisteredTableInfo;
import com.ralnoro.bicommon.admin.services.client.SASContentObject;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.bicommon.admin.services.client.StorageOptions;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.bicommon.admin.services.client.VAAdministratorServiceInterface;
import com.ralnoro.bicommon.admin.services.client.security.Ex;
import com.ralnoro.bicommon.admin.services.server.codegen.BaseCode;
import com.ralnoro.bicommon.admin.services.server.codegen.CodeSegment;
import com.ralnoro.bicommon.admin.services.server.dao.NullWorkSpaceServerException;
import com.ralnoro.bicommon.admin.services.server.dao.VAAdministratorDAO;
import com.ralnoro.bicommon.admin.services.server.web.GaResponseException;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.lasr.LASRClient;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.messages.LASRServerInfo;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerDetailedDto;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerStatusDto;
import com.ralnoro.lasr.mgmt.client.dto.UpdateServerDto;
import com.ralnoro.lasr.mgmt.client.enums.MemoryStatusIndicator;
import com.ralnoro.lasr.mgmt.client.serviceproxy.ILasrMgmtServiceProxy;
import com.ralnoro.lasr.mgmt.client.serviceproxy.exception.LasrMgmtProxyException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;
import com.ralnoro.svcs.jobexecution.client.JobException;
import com.ralnoro.svcs.jobexecution.client.JobRetrievalException;
import com.ralnoro.svcs.registry.client.RegisteredService;
import com.ralnoro.svcs.registry.client.ServiceParameters;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;
import com.ralnoro.svcs.registry.client.ServiceType;
import com.ralnoro.svcs.workspace.client.ConnectionExceptionHolder;
import com.ralnoro.svcs.workspace.client.GeneralServiceExceptionHolder;
import com.ralnoro.svcs.workspace.client.IllegalArgumentExceptionHolder;
import com.ralnoro.svcs.workspace.client.OptionErrorHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Results of the job methods are lists of strings whose first element is usually a return code,
 * such as the constants below, followed by messages or log lines.
 */
public class VAAdministratorService implements VAAdministratorServiceInterface
{
	// DAO
	private VAAdministratorDAO dao;

	//  SAS Code logger
	private Log sasCodeLog = new LogImpl("com.ralnoro.vadp.sasjob.source");
    	/**
    	 * Receives generated job code at debug level, kept apart from m_log by its own category
    	 * name.
    	 */
    	private Logger sasCodeLogger = sasCodeLog.getLogger();	
    /* Logger */
    private final Logger m_log = Logger.getLogger( VAAdministratorService.class );	
	
	/**
	 * Set by setRegistry; getAuthServiceURL reads it without a null check, so it must be set
	 * before that call.
	 */
	private ServiceRegistryInterface registry;
	
	// Return codes
	public static final String RETURN_CODE_SUCCESS = "0";
	/**
	 * Return codes are strings because they travel as the first element of the result lists.
	 */
	public static final String RETURN_CODE_FAILURE = "-1";
	/**
	 * Returned by the startLASRifNotStarted methods when the server is stopped and autostart is
	 * not set to Yes.
	 */
	public static final String RETURN_CODE_AUTOLOAD_NOT_FOUND_FAILURE = "2";
	/**
	 * Replaces every other status when the management service reports the server over its memory
	 * limit.
	 */
	public static final String RETURN_CODE_OVER_LIMIT = "3";
	/**
	 * Platform line separator, used to detect and rebuild multi-line results written to the action
	 * log.
	 */
	private static final String NEWLINE = System.getProperty("line.separator");
	
    /**
     * Needed by isServerUnderLimit and setMemoryMaxLimit; injected through the setter.
     */
    private ILasrMgmtServiceProxy lasrMgmtServiceProxy;
	
	public void setLasrMgmtServiceProxy(ILasrMgmtServiceProxy lasrMgmtServiceProxy)
	{
    		this.lasrMgmtServiceProxy = lasrMgmtServiceProxy;
	}
	
	public void setDao(VAAdministratorDAO dao) 
	{
		this.dao = dao;
	}

	public VAAdministratorDAO getDao() 
	{
		return dao;
	}
	
	public List<String> canMove(String objectID) throws RemoteException, ServiceException
	{
		return dao.canMove(objectID);
	}
	
	public void moveToFolder(String objectIdToMove, String newFolder)  throws RemoteException, ServiceException
	{
		dao.moveToFolder(objectIdToMove, newFolder);
	}	
	
	public void setRegistry(ServiceRegistryInterface s)
	{
		this.registry = s;
	}
	
	public boolean hasPermission(String objectId, String permissionString) throws RemoteException, ServiceException
	{
		return dao.hasPermission(objectId, permissionString);
	}
	
	/**
	 * Answers with the same check hasPermission makes on objectId and permissionString.
	 */
	public boolean reloadTablePermission(String objectId, String permissionString, String libraryId, String tableName) throws RemoteException, ServiceException
	{
		return dao.hasPermission(objectId, permissionString);
	}	
	
    /**
     * Asks the management proxy for the server's memory status. The proxy addresses servers by the
     * metadata id with its first dot turned into an underscore, e.g. "A1.B2.C3" becomes
     * "A1_B2.C3". The result is false only when the indicator equals statusOverLimit. Any failure,
     * including a missing proxy or status object, is logged and leaves the default of true.
     */
    public boolean isServerUnderLimit(String serverid, String tagName, String tableName)
    {
        boolean serverUnder = true;
        try
        {
            String idWithUnderscore = serverid.replaceFirst("\\.", "_");
            LasrServerStatusDto statusDto =  lasrMgmtServiceProxy.getServerStatus(idWithUnderscore);
            serverUnder = !statusDto.getMemoryStatusIndicator().equals(MemoryStatusIndicator.statusOverLimit);
        }
        catch (Exception e)
        {
            // Only the stack frames are logged, not the exception message.
            String traceback = Arrays.toString(e.getStackTrace());
            m_log.error(traceback);
        }
        
        return serverUnder;
    }



    /**
     * Sets the maximum memory for a given server
     * @param ls The LASRServer
     * @param inValue
     * @return The new value
     * @throws LasrMgmtProxyException
     */
    public Long setMemoryMaxLimit(LASRServer ls, Long inValue) throws LasrMgmtProxyException
    {
        // The management service keys servers by the id with its first dot replaced by an
        // underscore, the same form isServerUnderLimit uses.
        String idWithUnderscores = ls.getId().replaceFirst("\\.", "_");

        // create a DTO to update the server with the new value
        UpdateServerDto updateServerDto = new UpdateServerDto();
        updateServerDto.setMaxTotalTableMemory(inValue);
        lasrMgmtServiceProxy.updateServer(idWithUnderscores, updateServerDto);

        // ask Mgmt for the updated value to make sure that the server accepted the memory we enforced for it
        LasrServerDetailedDto lasrServerDetailedDto = lasrMgmtServiceProxy.getServerDetails(idWithUnderscores);
        // The value is read back from the server details after the update, so the caller gets what
        // the server holds rather than inValue.
        return lasrServerDetailedDto.getMaxTotalTableMemory();
    }
        
	public LASRTableStatus getLASRTableStatusString(String host, int port, String serverTag, String sasTableName, String id, String metadataPath)
	{
		return dao.getLASRTableStatusString(host, port, serverTag, sasTableName, id, metadataPath);	}
	
	public boolean isLASRTableLoaded(String host, int port, String serverTag, String sasTableName)
	{
		return dao.isLASRTableLoaded(host, port, serverTag, sasTableName);
	}
	
	public List<LASRTableStatus> getLASRTableStatusList(String host, int port, String serverTag, List <String>tablesToCheck)
	{
		return dao.getLASRTableStatusList(host, port, serverTag, tablesToCheck);
	}
	
	public LASRTableStatus getLASRTableStatus(String metaPath) throws RemoteException, MdException
	{
		return dao.getLASRTableStatus(metaPath);
	}
	
	public List<Object> getLASRTableStatus2(List<Object> tableList) throws RemoteException, MdException
	{
		return dao.getLASRTableStatus2(tableList);
	}	
	
	@Override
	public DAJob getJobById(String sId) throws RemoteException, ServiceException, MdException, JAXBException, NoSuchAlgorithmException, UnsupportedEncodingException {
		return dao.getFullJobById(sId);
	}

    public DAJob saveJob(DAJob job) throws RemoteException, ServiceException, MdException, JAXBException, NoSuchAlgorithmException, UnsupportedEncodingException
    {
        return dao.saveJob(job);
    }	

	@Override
	public void deleteJob(String identifier) throws RemoteException, MdException {
		dao.deleteJob(identifier);
	}	
	
	public void deleteTable(SourceTable table) throws RemoteException, MdException, ServiceException
	{
		dao.deleteTable(table, true);
	}
	
	/**
	 * Returns null when the DAO finds no library for the identifier.
	 */
	public String getEngineTypeFromLibrary(String identifier) throws RemoteException, MdException
	{
		SASLibrary library = dao.getSASLibrary(identifier);
		
		if(library != null)
		{
			return library.getEngine();
		}
		
		return null;
	}

	@Override
	public String getSASLibraryPath(String id) throws RemoteException, MdException, IllegalStateException, ServiceException {
		return dao.getSASLibraryPath(id);
	}
	
	public String getFolderIdByPath(String pathName) throws RemoteException, ServiceException
	{
		return dao.getFolderIdByPath(pathName);
	}
	
	public String getTableIdByLibrary(String libraryId, String tableName) throws RemoteException, ServiceException, MdException
	{
		return dao.getTableIdByLibrary(libraryId,tableName);
	}
	
	public PhysicalTable getTableByLibraryAndTableName(String libraryId, String tableName) throws RemoteException, ServiceException, MdException
    {
		return dao.getTableByLibraryAndTableName(libraryId,tableName);
    }
	
	public String getTableName(String tableId) throws RemoteException
	{
		return dao.getTableName(tableId);
	}
	
	public DAJob getJobByTable(String tableId) throws RemoteException, ServiceException, MdException, JAXBException, NoSuchAlgorithmException, UnsupportedEncodingException
	{
		return dao.getJobByTable(tableId);
	}
	
	public boolean isTableNameUniqueInFolder(String sName, String sFolderIdentifier) throws ServiceException, RemoteException {
		// Uniqueness is checked only against objects of type PhysicalTable in the folder.
		return dao.isNameUniqueInFolder(sName,sFolderIdentifier,"PhysicalTable");
	}	

	public boolean isJobNameUniqueInFolder(String sName, String sFolderIdentifier) throws ServiceException, RemoteException {
		// Uniqueness is checked only against objects of type Job in the folder.
		return dao.isNameUniqueInFolder(sName,sFolderIdentifier,"Job");
	}	
	
	public boolean fileExists(String strFilePath)
	{
		return SASJob.fileExists(strFilePath);
	}
	
	/**
	 * Code comes from a CodeSegment built on the DAO, is logged, and is submitted with the preview
	 * flag set to true, so the returned list holds the DAO's preview result.
	 */
	public List<String> generatePreviewCode(DAJob job) throws RemoteException, MdException, ServiceException {
		List<String> retVal = null;
			
		// New CodeSegment
		CodeSegment code = new CodeSegment(getDao());
		
		// Correct the remote object from the model with the actual object ids from the repository
		dao.updateTableIdIfNameExistsInLibrary(job);		
		
		// Every preview type takes the single default branch.
		switch (job.getPreviewType()) 
		{
		default:
            // get the code
        sasCodeLogger.debug(code.getCode());
        retVal = dao.submitCode(code, job, true);           
        break;			
		
		}
        
		return retVal;
	}
	
	/**
	 * The workspace server is resolved and stored on the job before the export flag is checked, so
	 * the job carries it even when nothing is exported; in that case the result is just ["1"].
	 */
	public List<String> generateCodeAndExportToFile(DAJob job, ExportCodeOptions options) throws MdException, RemoteException, ServiceException, NullWorkSpaceServerException {
        String serverContextName = dao.getCorrectWorkspaceServer(job);
        job.setServerContextName(serverContextName);
        if (!options.isExportEnabled()) {
            List<String> retcodes = new ArrayList<String>();
            retcodes.add("1");
            return retcodes;
        }
        
        // Correct the remote object from the model with the actual object ids from the repository
        dao.updateTableIdIfNameExistsInLibrary(job);
        
        SASJob sasJob;
        try {
            // The SAS job is built from the corrected model, then wrapped by an export job built
            // from the options; the export job's JES submission results are returned.
            sasJob = dao.createSASJobFromRemoteObject(job, false);
            SASJob exportJob = dao.createExportJob(sasJob, options);
            List<String> retcodes = exportJob.submitJESJob(dao.getUserContext());
            return retcodes;
        }
        catch (GaResponseException ge) {
            // A GaResponseException is turned into a result list by the DAO rather than thrown.
            return dao.addErrorInfo(ge);
        }
        catch(JobRetrievalException e)
        {
            // Job retrieval and job errors are rethrown wrapped in ServiceException, one of the
            // types this method declares.
            ServiceException ex = new ServiceException(e);
            throw ex;
        } catch (JobException e) {
            ServiceException ex = new ServiceException(e);
            throw ex;
        }
            
	}	
	
	/**
	 * Ids are corrected before the workspace server is resolved, and execution options are set
	 * last, so submitCode sees the final job. The first result element is parsed as a long return
	 * code, and a null list gives -1. Type 2 is handled as a DAStartJob, 1 as a DALoadJob and 5 as
	 * a DADataServerJob, each with its own follow-up. Every type may then write its results to the
	 * action log.
	 */
	public List<String> generateCodeAndSubmit(DAJob job) throws RemoteException, MdException, ServiceException, NullWorkSpaceServerException
	{
		// Correct the remote object from the model with the actual object ids from the repository
		dao.updateTableIdIfNameExistsInLibrary(job);
        String serverContextName = dao.getCorrectWorkspaceServer(job);
        job.setServerContextName(serverContextName);
		dao.setExecutionOptionsForJob(job);
		List<String> jobResults;
		
        try {
            jobResults = dao.submitCode(job);
            if (job.getJobType() == 2) {
                // A non-numeric first element throws NumberFormatException here, which this method
                // does not catch.
                String strJobRC = (jobResults==null) ? null : jobResults.get(0);   
                long jobRC = (strJobRC==null) ? -1 : Long.valueOf(strJobRC).longValue();
                // Return codes 0 through 4 count as success, so 4 still triggers the
                // reload-on-start step; -1 and anything above 4 skip it.
                if (jobRC >=0 && jobRC <=4) 
                {
                    LASRServer lasrServer = ((DAStartJob)job).getOptions().getLasrConnection().getLasrServer();
                    List<String> retcodes = new ArrayList<String>();
                    if (lasrServer != null) 
                    {
                        // Tables marked to load on start for this server are reloaded by a
                        // separate type 8 job, and their names are listed after a banner.
                        ArrayList<SourceTable> losTables = dao.getLoadOnStartTables(lasrServer);
                        if (losTables != null && losTables.size() > 0) 
                        {
                            retcodes.addAll(reloadLASRTables(lasrServer, losTables, job.getServerContextName()));
                            jobResults.add("---------------------------------");
                            jobResults.add("RELOAD-ON-START JOB STARTED FOR THE FOLLOWING TABLES");
                            jobResults.add("---------------------------------");
                            for (int i = 0; i < losTables.size(); )
                                jobResults.add(losTables.get(i++).getSasTableName());
                        }
                        else
                            retcodes.add("No reload-on-start tables were identified for server " + lasrServer.getName() + ".");
                    }
                    else 
                    {
                        retcodes.add("-1");
                        retcodes.add("LASR Server object could not be retrieved.");
                    }
                    // The reload status lines are appended after the start job's own results, so
                    // the first element stays the start job's return code.
                    jobResults.addAll(retcodes);
                }
            } else if (job.getJobType() == 1) {
                String strJobRC = (jobResults==null) ? null : jobResults.get(0);   
                long jobRC = (strJobRC==null) ? -1 : Long.valueOf(strJobRC).longValue();
                // Unlike the start branch, only exactly 0 or 4 count as success here; codes 1 to 3
                // skip the follow-up.
                if (jobRC == 0 || jobRC == 4) {
                    List<String> searchLog = dao.runSocialMediaSearch((DALoadJob)job); 
                   // process return code stuff
                    String strSearchRC = (!searchLog.isEmpty()) ? searchLog.get(0) : "0" ; 
                    long searchRC = (strSearchRC==null) ? -1 : Long.valueOf(strSearchRC).longValue();
                    // When the search also succeeds, its log is followed by the load results;
                    // otherwise the search log alone replaces them, so the caller sees the
                    // search's code first.
                    if (searchRC == 0 || searchRC == 4) searchLog.addAll(jobResults);
                    jobResults = searchLog;
                    
                    // Data source type 3 also saves the query. This check is separate from the
                    // type 6 check below, so type 3 still reaches the compression update.
                    if(((DALoadJob) job).getOptions().getDataSourceType() == 3) {
                        dao.saveQuery(job);
                    }
                    // Type 6 registers the stop list property instead of updating compression.
                    if(((DALoadJob) job).getOptions().getDataSourceType() == 6) {
                        dao.registerStopListProperty((DALoadJob) job);
                    }
                    else {
                        // Update target table compression option
                        DALoadJob daJob = (DALoadJob) job;
                        String compress = "";
                        if(daJob.getOptions().getTargetTable().getIsCompress()){
                            compress = "YES";
                        } else {
                            compress = "NO";
                        }

                        // The compression flag is stored as "YES" or "NO" on the table found by
                        // library id and target name; nothing is stored if no such table is found.
                        getTableIdAddCompress(daJob.getOptions().getTargetTable().getLibrary().getId(), daJob.getOptions().getTargetTable().getName(), compress);
                    }
                }     
            
            } else if (job.getJobType() == 5) {
                String strJobRC = (jobResults==null) ? null : jobResults.get(0);   
                long jobRC = (strJobRC==null) ? -1 : Long.valueOf(strJobRC).longValue();
                // Data server loads record compression the same way as loads, but only on codes 0
                // or 4.
                if (jobRC == 0 || jobRC == 4) 
                {
                    // Update target table compression option
                    DADataServerJob daJob = (DADataServerJob) job;
                    String compress = "";
                    if(daJob.getTargetTable().getIsCompress()){
                        compress = "YES";
                    } else {
                        compress = "NO";
                    }

                    getTableIdAddCompress(daJob.getTargetTable().getLibrary().getId(), daJob.getTargetTable().getName(), compress);
                }
            } 
           
            // The action log is written only when the job asks for it and a log path is configured
            // in the software component.
            if (job.getShowLog())
            {
            	// Get the location from software component
        		String logPath = dao.getSoftwareComponentValue(VAAdministratorDAO.VA_LAST_ACTION_LOG_PATH);
        		if (logPath != null)
        		{
        			// Determine correct path delimiter
        			String pathDelim = "/";
        			// A path containing any backslash is joined with a backslash; otherwise a
        			// forward slash is used.
        			if (logPath.contains("\\"))
        			{
        				pathDelim = "\\";
        			}
        			
        			String fqid = null;
        			// Only load, unload, start and stop jobs supply an id to name the log after;
        			// other jobs write no log.
        			if (job instanceof DALoadJob || 
        				job instanceof DAUnloadJob || 
        				job instanceof DAStartJob || 
        				job instanceof DAStopJob) 
        			{        				
	        			if (job instanceof DALoadJob) 
	        			{
	        				DALoadJob loadJob = (DALoadJob)job;
	        				fqid = loadJob.getOptions().getTargetTable().getId();
	        				// A target id of "$" is not a usable id, so the id is looked up by the
	        				// options' library id and the target table name.
	        				if (fqid.equals("$")) {
	        				    fqid = getTableIdByLibrary(loadJob.getOptions().getLibrary().getId(),loadJob.getOptions().getTargetTable().getName());
	        				}
	        			}
	        			else if (job instanceof DAUnloadJob) 
	        			{
	        				DAUnloadJob loadJob = (DAUnloadJob)job;
	        				fqid = loadJob.getOptions().getSourceTable().getId();
	        			} 
	        			else if (job instanceof DAStartJob) 
	        			{
	        				DAStartJob startJob = (DAStartJob)job;
	        				// Start and stop jobs name the log after the LASR connection's id.
	        				fqid = startJob.getOptions().getLasrConnection().getId();
	        			}
	        			else if (job instanceof DAStopJob) 
	        			{	
	        				DAStopJob stopJob = (DAStopJob)job;
	        				fqid = stopJob.getOptions().getLasrConnection().getId();
	        			}		
	        			
	        			// The log file name is taken from characters 9 to 16 of the fqid
	        			String id = null;
	                        // Ids of 15 characters or fewer write no log.
	                        if (fqid != null && fqid.length() > 15) 
	        			{
	        				// For example, an id whose characters from index 9 begin "XY000123"
	        				// gives the file XY000123.log in the log folder.
	        				id = fqid.substring(9,17);
	        			
		        			String logFile = logPath + pathDelim + id + ".log";
		        			
		        			// Create CodeSegment to simplify appending to file
		        			CodeSegment code = new CodeSegment();
		        			int size = jobResults.size();
		        			for (int i=0; i<size;i++) 
		        			{
		        			    String text = jobResults.get(i);
		        			    // Results containing a line separator are split with the
		        			    // CodeSegment's splitLine, and each piece is appended with its own
		        			    // NEWLINE.
		        			    int where = text.indexOf(NEWLINE);
		        			    if (where > -1) {
		        			        List splitcode = code.splitLine(text);
		        			        int sizet = splitcode.size();
		        			        for (int t=0;t<sizet;t++) {
		        			            code.append(splitcode.get(t) + NEWLINE);
		        			        }
		        			    } else {
		        			        code.append(jobResults.get(i) + NEWLINE);
		        			    }
		        			}
		        			
		        			// Save the log file
		        			List<String> appendedFile = dao.saveCode(logFile, 1L, code);
		        			// The first element of the save result is a status; anything other
		        			// than "0" is logged as an error, and the job results are still
		        			// returned.
		        			if (appendedFile != null && !"0".equals(appendedFile.get(0))) {
		        			    m_log.error(appendedFile.get(0));
		        			}
	        			}
        			}
        		}
            }
            return jobResults;
            
        } catch (JobRetrievalException e) {
            // A JobRetrievalException makes this method return a failure code followed by the
            // error message.
            e.printStackTrace();
            List<String> failure = new ArrayList<String>();
            failure.add(RETURN_CODE_FAILURE);
            failure.add("ERROR: The job results could not be retrieved. " + e.getMessage());
            return failure;
        }
            	
	}	
	
    /**
     * Returns the reload job's results, ["0", message] when the server has no load-on-start
     * tables, or ["-1", message] when lasrServer is null, so a server with no tables counts as
     * success but a missing server does not.
     */
    private List<String> reloadLoadOnStartTablesForServer(List<String> jobResults, LASRServer lasrServer, String serverContextName) throws RemoteException, MdException, ServiceException, JobRetrievalException, NullWorkSpaceServerException
    {
        List<String> retcodes = new ArrayList<String>();                    
        if (lasrServer != null) 
        {
            ArrayList<SourceTable> losTables = dao.getLoadOnStartTables(lasrServer);
            if (losTables != null && losTables.size() > 0)
                retcodes = reloadLASRTables(lasrServer, losTables, serverContextName);
            else 
            {
                retcodes.add("0");
                retcodes.add("NO LOAD ON START TABLES FOUND FOR SERVER " + lasrServer.getName());
                System.out.println("NO LOAD ON START TABLES FOUND FOR SERVER " + lasrServer.getName());
            }     
        } 
        else 
        {
            retcodes.add("-1");
            retcodes.add("LASR Server object could not be retrieved.");
        }
        return retcodes;
    }

    private List<String> reloadLASRTables(LASRServer lasrServer, ArrayList<SourceTable> losTables, String serverContextName) throws RemoteException, MdException, ServiceException, JobRetrievalException, NullWorkSpaceServerException 
    {
        // Builds a type 8 reload job for the given tables and context.
        ReloadJob reloadJob = new ReloadJob(lasrServer, losTables, serverContextName);
        reloadJob.setJobType(8);
        // This SASJob is used only to log the generated code; the reload job itself gets the
        // execution options and is what gets submitted.
        SASJob job = dao.createSASJobFromRemoteObject(reloadJob);
        sasCodeLogger.debug(job.getCode());   
        dao.setExecutionOptionsForJob(reloadJob);
        return dao.submitCode(reloadJob);
    }

    public String registerTargetTable(DAJob job) throws ServiceException, RemoteException, MdException
	{
		return dao.registerTargetTable(job);
	}
	
	/**
	 * Returns only plain files, not subdirectories. Null means either that the path is not a
	 * readable directory, since listFiles then returns null, or that it holds no plain files, so
	 * callers cannot tell the two apart.
	 */
	public List<File> getFileListFromFolder(String folderPath)
	{
		File folder = new File(folderPath);
		File[] fileList = folder.listFiles();
		if (fileList == null)
		{
			return null;
		}
		List<File> returnList = new ArrayList<File>();
		for (int i = 0; i < fileList.length; i++)
	    {
			if (fileList[i].isFile())
			{
				returnList.add(fileList[i]);
			}   
	    }
		if (returnList.isEmpty())
		{
			return null;
		}
		return returnList;
	}
	
	// Finds the .lasr file in the folder that matches the given host and port,
	// optionally checking that it still points to an active LASR connection
	
	public String getLASRFileForServer(String LASRFilesFolder, String hostquery, int portquery, boolean validate)
	{
		// One client is reused for every file; setLASRFileName repoints it before each read.
		LASRClient client = new LASRClient();
		List<File> files = getFileListFromFolder(LASRFilesFolder);
		if (files == null)
		{
			return null;
		}
		
		for(int i = 0; i < files.size(); i++)
		{
			
			File lasrFile = files.get(i);
			String absolutePath = lasrFile.getAbsolutePath();
			client.setLASRFileName(absolutePath);
			String host = "";
			int port = 0;
			try
			{
				host = client.getHost();
				port = client.getPort();
			}
			catch(IOException e)
			{
				// A file whose host or port cannot be read is skipped.
				continue;
			}
			
			// The host matches when it is equal ignoring case or when it begins with the query,
			// case-sensitively; e.g. a host "node7.lab" matches the query "node7". The port must
			// match exactly.
			if( (host.equalsIgnoreCase(hostquery) || host.startsWith(hostquery)) && port == portquery)
			{
				// Without validation, the first matching file's name, not its path, is returned.
				// With validation, a match that cannot return server info is skipped and the
				// search goes on.
				if(!validate)
				{
					return lasrFile.getName();
				}
				else
				{
					// Validate the file we found still points to an active LASR connection
					try
					{
						client.getServerInfo();
						return lasrFile.getName();
					}
					catch (LASRException e)
					{
						// do nothing, we're moving to the next file in the list...
					}
					catch (IOException e)
					{
						// do nothing, we're moving to the next file in the list...
					}
				}
			}
		}
		
		// Null when the folder gives no files or no file matches, or validates.
		return null;
	}
	
	
	
	/**
	 * Probes every plain file in the folder. It returns "0" followed by the absolute paths of the
	 * files that fail connectAttempt, or just ["-1"] when the folder gives no files.
	 */
	public List<String> cleanupStaleLASRFiles(String LASRFilesFolder, boolean clean)
	{
		List<String> retList = new ArrayList<String>();
		List<String> staleFileList = new ArrayList<String>();
		List<File> fileList = getFileListFromFolder(LASRFilesFolder);
		if (fileList==null)
		{
			retList.add("-1");
			return retList;
		}
		LASRClient client = new LASRClient();
		for(int i = 0; i < fileList.size(); i++)
		{
			File thisFile = fileList.get(i);
			// The same client serves every attempt; connectAttempt resets its file name each time.
			if (!connectAttempt(client, thisFile.getAbsolutePath()))
			{
				staleFileList.add(thisFile.getAbsolutePath());
			}
		}
		retList.add("0");
		retList.addAll(staleFileList);
		
		return retList;
	}
	
	/**
	 * A file passes only when its host, port and server info all read without LASRException or
	 * IOException; any other exception type propagates to the caller.
	 */
	private boolean connectAttempt(LASRClient client, String lasrFile)
	{
		String host = "";
		int port = 0;
		try
		{
			client.setLASRFileName(lasrFile);
			host = client.getHost();
			port = client.getPort();
			LASRServerInfo serverInfo = client.getServerInfo();
			System.out.print("CONNECT PASS: " + host + ":" + port + ", owned by " + serverInfo.getOwner() + " for " + client.getLASRFileName());
		}
		catch (LASRException e)
		{
		   return false;
		}
		catch (IOException e)
		{
		   return false;
		}
		
		return true;
	}

	/**
	 * Deletion runs through generateCodeAndSubmit as a type 7 job whose folder path carries the
	 * file path; a null or empty context leaves the job's own default.
	 */
	public List<String> deleteFileUsingSAS(String filepath, String serverContextName) throws RemoteException, MdException, ServiceException, NullWorkSpaceServerException {
		DAJob daJob = new DAJob();
		daJob.setJobType(7);
		daJob.setFolderPath(filepath);
		if(serverContextName != null && !serverContextName.equals(""))
		{
			daJob.setServerContextName(serverContextName);
		}
		return generateCodeAndSubmit(daJob);
	}
	
	public String getRmiServerName()
	{
		return dao.getRmiServerName();
	}

	public List<String> getCurrentUserHomeFolder() throws ServiceException, RemoteException {
		return dao.getCurrentUserHomeFolder();
	}
	
	public List<LASRServer> getServerList() throws RemoteException, ServiceException, MdException {
		return dao.getServersList();
	}

    public List<LASRServer> getLasrServers() throws ServiceException, RemoteException, MdException {
        return dao.getLasrServers();
    }
    
    public List<LASRServer> getLasrServerStatus(List<LASRServer> lasrList) throws ServiceException, RemoteException, MdException {
        return dao.getLasrServerStatus(lasrList);
    }
   
    public LASRConnection getLASRConnectionStatus(LASRConnection lasrConn) throws RemoteException, ServiceException, MdException {
        return dao.getLASRConnectionStatus(lasrConn);
    }

	public List<SourceTable> getLasrServerTables(DALibrary library)
			throws ServiceException, RemoteException, MdException {
		return dao.getLasrServerTables(library);
	}
		
	public SourceTable getSourceTableAttributes(String identifier) throws RemoteException, ServiceException, MdException
	{
		return dao.getSourceTableAttributes(identifier);
	}
	
	public TargetTable getTargetTableAttributes(String identifier) throws RemoteException, ServiceException, MdException
	{
		return dao.getTargetTableAttributes(identifier);
	}	
	
	public int getIntegerApplianceType() throws RemoteException, ServiceException
	{
		return dao.getIntegerApplianceType();
	}	
	
	public DALibrary getLibraryAttributes(String identifier) throws RemoteException, ServiceException, MdException
	{
		return dao.getLibraryAttributes(identifier);
	}	
	
	public boolean isLasrTable(String identifier) throws RemoteException, ServiceException, MdException
	{
		return dao.isLasrTable(identifier);
	}	
	
	public List<SourceTable> getAllLasrServerTables() throws ServiceException, RemoteException, MdException {
		return dao.getAllLasrServerTables();
	}

	public DALibrary getDefaultLibrary(Boolean dataServer) throws RemoteException, ServiceException, MdException
	{
		return dao.getDefaultLibrary(dataServer);
	}		

	public String getAuthServiceURL() {
		String url = "";
		
		// The service is looked up by its registered name and REST type; when it is absent, the
		// empty string is returned.
		RegisteredService authService = registry.getService(new ServiceParameters("LASRKeyRegistrationService REST", ServiceType.REST));
		
		if(authService != null)
		{
			url = authService.getUrl();
			
			if(url.startsWith("http://"))
			{
				url = url.substring(7);
			}
			
			int pos = url.indexOf("/register");
			if(pos >= 0)
			{
				url = url.substring(0,pos);
			}
			
			pos = url.indexOf("/rest");
			if(pos >= 0)
			{
				url = url.substring(0,pos);
			}
		}
		return url;
	}

	public List getTableColumns(String id) throws RemoteException, ServiceException, MdException 
	{
		return dao.getTableColumns(id);
	}
	
	public String getFormulaTreeString(Ex ex) throws JAXBException 
	{
		Class clsName = Ex.class;
	    // A new JAXBContext is built on every call.
	    JAXBContext context = JAXBContext.newInstance(clsName);
	    Marshaller m = context.createMarshaller();
	    // The Ex tree becomes one unformatted UTF-8 XML string, the form getFormulaTree reads
	    // back.
	    m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,Boolean.FALSE);
	    m.setProperty(Marshaller.JAXB_ENCODING,"UTF-8");
	    StringWriter result = new StringWriter();
	    m.marshal(ex, result);
	    return result.toString();
	}
	
	public Ex getFormulaTree(String formulaTreeString) throws JAXBException 
	{
		Class clsName = Ex.class;
	    JAXBContext context = JAXBContext.newInstance(clsName);
	    Unmarshaller unm = context.createUnmarshaller();
	
	    StringReader reader = new StringReader(formulaTreeString);
	    InputSource iSrc=new InputSource(reader);
	    // Parse without DOCTYPE declarations so no external entities are resolved
	    XMLReader xmlReader;
	    try {
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        spf.setNamespaceAware(true);
	        spf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	        xmlReader = spf.newSAXParser().getXMLReader();
	    } catch (ParserConfigurationException | SAXException pe) {
	        throw new JAXBException(pe);
	    }
	    // The cast requires the root element to unmarshal to Ex; any other type throws
	    // ClassCastException.
	    Ex e = (Ex) unm.unmarshal(new SAXSource(xmlReader, iSrc));
	    return e;
	}
	
	public String findLogicalServerName(String appServerName) throws RemoteException,
			ServiceException, MdException {
		return dao.findLogicalServerName(appServerName);
	}

	public StorageOptions getDefaultHostAndInstallPath() throws RemoteException, ServiceException, MdException {
		return dao.getDefaultHostAndInstallPath();
	}

    public String isDetached()
    {
        String isDetached = dao.isDetached();
        return isDetached;
    }	

	public String getFolderPath(String identifier) throws IllegalStateException, ServiceException, RemoteException {
		return dao.getFolder(identifier);
	}	
	
	public List<String> getSourceTableList(String objId, String serverContext, int Case, int SpecChar) throws Exception, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder,
			ServiceException, RemoteException, NullWorkSpaceServerException {
		// A null, empty or "(auto_select)" context, in any case, is replaced by the workspace
		// server chosen for the library objId, without JES.
		if (serverContext == null || serverContext.length() < 1 || serverContext.equalsIgnoreCase("(auto_select)")) {
			serverContext = getWorkspaceServerByLibrary(objId,false);
		}		
		return dao.getSourceTableList(objId, serverContext, Case, SpecChar);
	}	
	
	public List<String> getSourceTableListFromOptions(DBMSOptions dbmsoptions, String serverContext) throws Exception, MdException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder,
			ServiceException, RemoteException, NullWorkSpaceServerException {
		if (serverContext == null || serverContext.length() < 1 || serverContext.equalsIgnoreCase("(auto_select)")) {
			// With no library to go by, auto-select asks the DAO with a null id.
			serverContext = dao.getWorkspaceServer(null, false);
		}		
		return dao.getSourceTableListFromOptions(dbmsoptions, serverContext);
	}
	
	public List<String> getDBMSLicenseStatus(String serverContext) throws Exception, MdException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder,
			ServiceException, RemoteException  {
		
		return dao.getDBMSLicenseStatus(serverContext);
	}
		
	public List<String> getDBMSLicenseStatusFromMetadata(String serverContext) throws Exception, MdException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder,
			ServiceException, RemoteException  {
		
		return dao.getDBMSLicenseStatusFromMetadata(serverContext);
	}
	
	public Number getDBMSTableRowCount(DBMSOptions dbmsoptions, String serverContext) throws Exception, ServiceException, MdException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder {
		// Auto-select works as in getSourceTableListFromOptions, with a null id and no JES.
		if (serverContext == null || serverContext.length() < 1 || serverContext.equalsIgnoreCase("(auto_select)")) {
			serverContext = dao.getWorkspaceServer(null, false);
		}		
		return dao.getDBMSTableRowCount(dbmsoptions, serverContext);
	}
	
	public GAQueryResultsStats getGAQueryResultsStats(GAOptions gaOptions, String serverContext) throws Exception, ServiceException, MdException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder {
		if (serverContext == null || serverContext.length() < 1 || serverContext.equalsIgnoreCase("(auto_select)")) {
			serverContext = dao.getWorkspaceServer(null, false);
		}
		return dao.getGAQueryResultsStats(gaOptions, serverContext);
	}
	
	public List<?> getGAAccounts(String serverContext) throws Exception, MdException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder
	{
		// Delegates with a null access token.
		return getGAAccounts(null, serverContext);
	}
	
	public List<?> getGAAccounts(String accessToken, String serverContext) throws Exception, MdException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder
    {
            return dao.getGAAccounts(accessToken, serverContext);
    }
	
    public List<String> GAAuthenticate(String serverContext) throws Exception, MdException, MissingIdentityForDomainException,
            ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder
    {
        // Delegates with a null access token.
        return GAAuthenticate(null, serverContext);
    }

    public List<String> GAAuthenticate(String accessToken, String serverContext) throws Exception, MdException, MissingIdentityForDomainException,
            ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder
    {
        return dao.GAAuthenticate(accessToken, serverContext);
    }
    
    public List<String> TwitterAuthenticaseWithPin(String pin, String state) { 
        return dao.TwitterAuthenticaseWithPin(pin, state);
    }
    
    public List<String> verfifyTwitterPreferrence() {
        return dao.verfifyTwitterPreferrence();
    }
    
    public List<String> GAAuthenticaseWithAccessCode(String accessCode, String state) throws IOException, GeneralSecurityException {
        return dao.GAAuthenticateWithCode(accessCode, state);
    }
    
    public List<GAStudyArea> getGAStudyAreas(String serverContext) throws Exception, MdException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder {
    	return dao.getGAStudyAreas(serverContext);
    }

    public String[] registerTables(String serverContext, String libFQID, String[] tables, String folder, int Case, int SpecChar, String analyze) throws
    MdException, RemoteException, ServiceException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder, NullWorkSpaceServerException, JobException {
        // Auto-select picks the workspace server from the library, without JES.
        if (serverContext == null || serverContext.length() < 1 || serverContext.equalsIgnoreCase("(auto_select)")) {
            serverContext = getWorkspaceServerByLibrary(libFQID,false);
        }       
        return dao.registerTables(serverContext, libFQID, tables, folder, Case, SpecChar, analyze);
    }   

	public String getExpandedFolderFromId(String fqid) throws ServiceException, RemoteException {
		return dao.getExpandedFolderFromId(fqid);
	}	
	public String getExpandedFolderFromDisplay(String myFolder) throws ServiceException, RemoteException {
		return dao.getExpandedFolderFromDisplay(myFolder);   
	}
	
	public String getDisplayFolderFromId(String fqid) throws ServiceException,
			RemoteException {
		return dao.getDisplayFolderFromId(fqid);        
	}
	
	public String getDisplayFolderFromExpanded(String expandedPath) throws ServiceException, RemoteException {
		return dao.getDisplayFolderFromExpanded(expandedPath);
	}

	public boolean isCoLocated(SourceTable sourceTable, TargetTable targetTable) {
		return BaseCode.isSourceAndTargetCoLocated(sourceTable, targetTable);
	}
	
	public boolean isLasrTableUnique(DALibrary lib, String tableName) throws MdException, RemoteException, ServiceException {
		return dao.isLasrTableUnique(lib,tableName);
	}
	
	public String getLasrDuplicateTableId(DALibrary lib, String tableName) throws MdException, RemoteException, ServiceException {
		return dao.getLasrDuplicateTableId(lib,tableName);
	}
	
	public HashMap isLasrTableUniqueOnLibraryAndFolder(TargetTable table) throws MdException, RemoteException, ServiceException, JAXBException, NoSuchAlgorithmException, UnsupportedEncodingException {
		return dao.isLasrTableUniqueOnLibraryAndFolder(table);		
	}

	public List getDefaultLocation() throws RemoteException, ServiceException, MdException {
		return dao.getDefaultLocation();
	}
	
	public List<SASContentObject> getLasrLibraries() throws Exception {
		return dao.getLASRLibraries();
	}
	
	public List<SASContentObject> getLibrariesForEngine(String engine) throws Exception {
		return dao.getLibrariesForEngine(engine);
	}

	public boolean isLasrLibraryUsable(String id) throws RemoteException, ServiceException {
		// A library is usable only with WriteMetadata, Read and Administer on it; the checks stop
		// at the first denial.
		boolean canBeUsed = dao.hasPermission("OMSOBJ:SASLibrary/" + id, "WriteMetadata");
		
		if(canBeUsed)
		{
			canBeUsed = dao.hasPermission("OMSOBJ:SASLibrary/" + id, "Read");
			
			if(canBeUsed)
			{
				canBeUsed = dao.hasPermission("OMSOBJ:SASLibrary/" + id, "Administer");
			}
		}
		return canBeUsed;
	}
	
	public List startLASRifNotStartedByFQIDServerContext(String libraryFQID, String serverContextName, String tableName) throws RemoteException, ServiceException, MdException, NullWorkSpaceServerException
	{
		List<String> returnStatus = null;
		// Loads the library's attributes by id, then applies the server-context variant.
		DALibrary daLibrary = getLibraryAttributes(libraryFQID);
		returnStatus = startLASRifNotStartedUsingServerContext(daLibrary, serverContextName, tableName);
		return returnStatus;
	}
	
	public List startLASRifNotStartedByFQID(String libraryFQID) throws RemoteException, ServiceException, MdException, NullWorkSpaceServerException
	{
		List<String> returnStatus = null;
		DALibrary daLibrary = getLibraryAttributes(libraryFQID);
		returnStatus = startLASRifNotStarted(daLibrary);
		return returnStatus;
	}
	
	/**
	 * Returns an empty list when the library has no connection, and ["2", message] when the server
	 * is stopped and autostart is not "Yes" in any case. It returns ["3"] when the server is over
	 * its memory limit and ["0"] when it is running and under it. When the server is started and
	 * stays under the limit, the start job's results are returned.
	 */
	public List startLASRifNotStartedUsingServerContext(DALibrary daLibrary, String serverContextName, String tableName) throws RemoteException, ServiceException, MdException, NullWorkSpaceServerException
	{
		List<String> returnStatus = new ArrayList<String>();
	
		LASRConnection lasrConnectionWithStatus = null;
		
		// If the server is stopped and autostart is enabled, start the server.
	    String isAutoStartEnabled = daLibrary.getAutoStart();
		LASRConnection connection = daLibrary.getConnection();
		if (connection != null) 
		{
			String serverid;
			lasrConnectionWithStatus = getLASRConnectionStatus( connection );
			// Status is compared case-sensitively with "stopped"; any other value is treated as
			// running.
			if( lasrConnectionWithStatus.getStatus().equals("stopped") )
			{	
				if (isAutoStartEnabled != null && isAutoStartEnabled.equalsIgnoreCase("Yes"))
				{	
					returnStatus.add("0");
					// The start job's results become the status list, so its return code is the
					// first element.
					returnStatus = runStartServer( lasrConnectionWithStatus, serverContextName  );
					serverid = lasrConnectionWithStatus.getLasrServer().getId();
					// The memory check runs right after the start, and an over-limit answer
					// replaces all start results with the single code 3.
					boolean underLimit = isServerUnderLimit(serverid, daLibrary.getTag(), tableName);
					if (!underLimit)
					{
					    returnStatus.clear();
					    returnStatus.add(RETURN_CODE_OVER_LIMIT);
					   
					}
				}
				else
				{
					returnStatus.add(RETURN_CODE_AUTOLOAD_NOT_FOUND_FAILURE);
					returnStatus.add("ERROR: LASR server is not running.  Processing cancelled. Either set VA.AutoLoad.AutoStart to 'Yes', or manually start the LASR server.");
				}			
			}	
			else
			{   
				serverid = lasrConnectionWithStatus.getLasrServer().getId();
				boolean underLimit = isServerUnderLimit(serverid, daLibrary.getTag(), tableName);
				if (!underLimit)
				{
				    returnStatus.clear();
                    returnStatus.add(RETURN_CODE_OVER_LIMIT);
				}
				else
				{
			      returnStatus.add(RETURN_CODE_SUCCESS);
				}
			}	
		}	
		return returnStatus;
	}
	
	/**
	 * Same outcomes as the server-context variant, but the start uses the job's default context
	 * and the limit check gets no tag or table name.
	 */
	public List startLASRifNotStarted(DALibrary daLibrary) throws RemoteException, ServiceException, MdException, NullWorkSpaceServerException
	{
		List<String> returnStatus = new ArrayList<String>();
	
		LASRConnection lasrConnectionWithStatus = null;
		
		// If the server is stopped and autostart is enabled, start the server.
	    String isAutoStartEnabled = daLibrary.getAutoStart();
		LASRConnection connection = daLibrary.getConnection();
		if (connection != null) 
		{
			String serverid;
			lasrConnectionWithStatus = getLASRConnectionStatus( connection );
			if( lasrConnectionWithStatus.getStatus().equals("stopped") )
			{	
				if (isAutoStartEnabled != null && isAutoStartEnabled.equalsIgnoreCase("Yes")) 
				{	
					returnStatus.add("0");
					returnStatus = runStartServer( lasrConnectionWithStatus  );
					serverid = lasrConnectionWithStatus.getLasrServer().getId();
					boolean underLimit = isServerUnderLimit(serverid, null, null);
					if (!underLimit)
					{
					    returnStatus.clear();
					    returnStatus.add(RETURN_CODE_OVER_LIMIT);
					   
					}
				}
				else
				{
					returnStatus.add(RETURN_CODE_AUTOLOAD_NOT_FOUND_FAILURE);
					returnStatus.add("ERROR: LASR server is not running.  Processing cancelled. Either set VA.AutoLoad.AutoStart to 'Yes', or manually start the LASR server.");
				}			
			}	
			else
			{   
				serverid = lasrConnectionWithStatus.getLasrServer().getId();
				boolean underLimit = isServerUnderLimit(serverid, null, null);
				if (!underLimit)
				{
				    returnStatus.clear();
                    returnStatus.add(RETURN_CODE_OVER_LIMIT);
				}
				else
				{
			      returnStatus.add(RETURN_CODE_SUCCESS);
				}
			}	
		}
		return returnStatus;
	}	
	

	/**
	 * Builds a type 2 job for the connection, so generateCodeAndSubmit also reloads the server's
	 * load-on-start tables after a successful start.
	 */
	public List runStartServer(LASRConnection ls, String serverContextName ) throws MdException, ServiceException, RemoteException, NullWorkSpaceServerException
	{
		String errorMessage = null;
		List<String> returnStatus = null;
		DAStartJob  jobObject = new DAStartJob();
		jobObject.setJobType(2);
		
		jobObject.getOptions().setLasrConnection(ls);
		if(serverContextName != null && !serverContextName.equals(""))
		{
			jobObject.setServerContextName(serverContextName);
		}
		return generateCodeAndSubmit(jobObject);
	}
	
	/**
	 * The same start job without a context, so generateCodeAndSubmit resolves the workspace server
	 * from the job alone.
	 */
	public List runStartServer(LASRConnection ls) throws MdException, ServiceException, RemoteException, NullWorkSpaceServerException
	{
		String errorMessage = null;
		List<String> returnStatus = null;
		DAStartJob  jobObject = new DAStartJob();
		jobObject.setJobType(2);
		
		jobObject.getOptions().setLasrConnection(ls);
		return generateCodeAndSubmit(jobObject);
	}	
	
	public RegisteredTableInfo registerTable( String library, String table, String folder ) throws RemoteException, ServiceException, MdException
	{
		// The library's id, its repository id and library id, is what the registration takes; without a
		// folder the table goes in the library's folder.
		SASLibrary sasLibrary = dao.getSASLibrary(library);
		// An unknown library fails with a ServiceException naming the given id.
		if (sasLibrary == null) {
			throw new ServiceException("No library " + library);
		}
		// The fallback folder is that of the library's first tree, resolved through the DAO; with
		// no trees the folder stays as given.
		if ((folder == null || folder.isEmpty()) && sasLibrary.getTrees().size() > 0) {
			folder = dao.getFolder(((Tree) sasLibrary.getTrees().get(0)).getFQID());
		}
		RegisteredTableInfo registeredInfo = new RegisteredTableInfo();
		try {
			// Registration goes through registerTables with no context, so the workspace server is
			// auto-selected from the library, and with 0 for both the case and special-character
			// settings.
			registeredInfo.setRegisteredInfo(Arrays.asList(registerTables(null, sasLibrary.getId(), new String[] { table }, folder, 0, 0, null)));
		} catch (ServiceException e) {
			// A ServiceException passes through unchanged, and every other exception is wrapped,
			// so callers see only the declared types.
			throw e;
		} catch (Exception e) {
			throw new ServiceException(e);
		}
		return registeredInfo;
	}
	
	public List<String> getDataProviderLibNameInfo(String id) throws RemoteException, ServiceException, MdException {
		return dao.getDataProviderLibNameInfo(id);
	}

    public List<String> getHttpProxyInfo() throws RemoteException, ServiceException, MdException
    {
        // Reads the JVM's proxy system properties; either element is null when its property is
        // unset.
        List<String> returnValues = new ArrayList<String>(2);
        returnValues.add(System.getProperty("http.proxyHost"));
        returnValues.add(System.getProperty("http.proxyPort"));
        return returnValues;
    }

    public HashMap isLibraryFolderWritable(String libraryId, String folderId, boolean isLasr, String tableName)
            throws MdException, RemoteException, ServiceException, JAXBException, NoSuchAlgorithmException, UnsupportedEncodingException
    {
        // Library and folder ids are cut to their first 17 characters to build the object ids, so
        // each must be at least 17 characters long or substring throws. The map holds the strings
        // "true" or "false" under "library" and "folder".
        HashMap result = new HashMap();
        
        // The library needs ReadMetadata and WriteMetadata, plus Read and Administer for LASR
        // libraries; the checks stop at the first denial.
        boolean canLibrary = hasPermission("OMSOBJ:SASLibrary/" + libraryId.substring(0, 17), "ReadMetadata");
        if(canLibrary)
        {
            canLibrary = hasPermission("OMSOBJ:SASLibrary/" + libraryId.substring(0, 17), "WriteMetadata");
            if(canLibrary && isLasr)
            {
                canLibrary = hasPermission("OMSOBJ:SASLibrary/" + libraryId.substring(0, 17), "Read");
                if(canLibrary)
                {
                    canLibrary = hasPermission("OMSOBJ:SASLibrary/" + libraryId.substring(0, 17), "Administer");
                }

            }
            
        }
        if(canLibrary)
        {
            result.put("library", "true");
        }
        else
        {
            result.put("library", "false");
        }
        
        // Using OMSOBJ:Tree/{folderId}
        boolean canFolder = hasPermission("OMSOBJ:Tree/" + folderId.substring(0, 17), "WriteMemberMetadata");
        if(canFolder)
        {
            result.put("folder", "true");
        }
        else
        {
            result.put("folder", "false");
        }
        
        return result;
    }

    public String getSASSessionEncoding () 
            throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder, 
            MissingIdentityForDomainException, ConnectionExceptionHolder, OptionErrorHolder
    {
        return dao.getSASSessionEncoding();
    }
    
    public String getFlexEncoding()
    {
    	return dao.getFlexEncoding();
    }
    
    public List<String> getCapabilities() throws ServiceException, RemoteException {
        return dao.getCapabilities();
    }
    
    public List<String> getDBMSLimits() {
        return dao.getDBMSLimits();
    }
    
    public String getGoogleRowLimit() {
        return dao.getGoogleRowLimit();    
    }
    
	public boolean isLogAvailable(String id) throws RemoteException, ServiceException
	{
		// Determine whether there is a log available for the object with the provided id
		boolean avail = false;
		
		// The log file is named from the whole id here, as path, delimiter, id and ".log"; the
		// result is false when no log path is configured.
		String monitoringPath = dao.getSoftwareComponentValue(VAAdministratorDAO.VA_LAST_ACTION_LOG_PATH);
		if (monitoringPath != null)
		{
			// Determine correct path delimiter
			String pathDelim = "/";
			if (monitoringPath.contains("\\"))
			{
				pathDelim = "\\";
			}
			
			String logFile = monitoringPath + pathDelim + id + ".log";
			avail = SASJob.fileExists(logFile);
		}		
		
		return avail;
	}
	
	public List<String> getLog(String id) throws ServiceException, IOException 
	{
		// Return the contents of the log file for the object with the provided id
		List<String> logFileResults = new ArrayList<String>();
		
		// Null ids and ids shorter than 16 characters return ["-1"].
		if (id == null) 
		{
			logFileResults.add("-1");
			return logFileResults;
		} 
		else
		{
		    if(id.length() < 16)
		    {
		       logFileResults.add("-1");
		       return logFileResults;
		    }
		}
		
		// Get the location from software component
		String monitoringPath = dao.getSoftwareComponentValue(VAAdministratorDAO.VA_LAST_ACTION_LOG_PATH);
		// With no configured log path, the list comes back empty.
		if (monitoringPath != null)
		{
			// Determine correct path delimiter
			String pathDelim = "/";
			if (monitoringPath.contains("\\"))
			{
				pathDelim = "\\";
			}
			
			// The file name uses the eight characters at indexes 9 through 16, the same naming
			// generateCodeAndSubmit writes.
			String shortId = id.substring(9,17);
			String logFile = monitoringPath + pathDelim + shortId + ".log";
			// The file is read as UTF-8; a missing file throws FileNotFoundException out of the
			// method.
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(logFile), "UTF8"));
		    try {
		        String line = br.readLine();

		        while (line != null) {
		            // Add each line as an element
		        	logFileResults.add(line);
		            line = br.readLine();
		        }
		    } finally {
		        // Closed in finally, so a read error does not leave the file open.
		        br.close();
		    }
		}
		
		return logFileResults;
	}
	
	public void addCompressOption (String fqid, String isCompressed) throws RemoteException, MdException, ServiceException 
	{
		dao.addCompressOption(fqid, isCompressed);
	}

	public void getTableIdAddCompress (String libraryId, String tableName, String compress) throws RemoteException, MdException, ServiceException
	{
		// Nothing is stored when no table with that name is found in the library.
		String fqid = dao.getTableIdByLibrary(libraryId,tableName);
		if(fqid != null){
			dao.addCompressOption(fqid, compress);
		}	
	}	
	
	public HashMap getTablesWithoutCredentials(List<TargetTable> tables) throws MdException, RemoteException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		return dao.getTablesWithoutCredentials(tables);
	}
	  
	public String getWorkspaceServerByServer(String id) throws RemoteException, ServiceException, JobException, MdException, NullWorkSpaceServerException {
	    
	    String withType = null;
	    // A bare id gets "/ServerComponent" appended to give its type, e.g. "abc" becomes
	    // "abc/ServerComponent"; ids already containing a slash pass unchanged. JES servers are
	    // included.
	    if(id.indexOf("/") < 0)
	    {
	        withType = id + "/ServerComponent";
	    }
	    else
	    {
	        withType = id;
	    }

	    return dao.getWorkspaceServer(withType, true);
	}

	public String getWorkspaceServerByLibrary(String id, boolean includeJES) throws RemoteException, ServiceException, JobException, MdException, NullWorkSpaceServerException {
	    String withType = null;
	    // Same typing rule with "/SASLibrary"; a null or empty id asks the DAO with a null id.
	    if (id != null && !id.isEmpty()) {
            if(id.indexOf("/") < 0)
            {
                withType = id + "/SASLibrary";
            }
            else
            {
                withType = id;
            }
	        return dao.getWorkspaceServer(withType, includeJES);
	    }
	    return dao.getWorkspaceServer(null, includeJES);
	}
	
    public String getVADefaultWorkspaceServer() throws RemoteException, ServiceException, JobException, MdException, NullWorkSpaceServerException {
        return dao.getVADefaultWorkspaceServer();
        
    }

    public String getWorkspaceServerByName(String name) throws RemoteException, ServiceException {       
        return dao.getWorkspaceServerByName(name);
    }
	
	public String getWorkspaceServer(String id, boolean includeJES) throws RemoteException, ServiceException, JobException, MdException, NullWorkSpaceServerException {
	    return dao.getWorkspaceServer(id, includeJES);
	}
}
