package com.ralnoro.bicommon.admin.services.server.impl;

import com.google.api.services.analytics.model.GaData;
import com.ralnoro.bicommon.admin.services.client.DBMSOptions;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsAster;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsDB2;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsGreenplum;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsHadoop;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsHawq;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsImpala;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsMYSQL;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsNetezza;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsODBC;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsOracle;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsPostgres;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsSAPHANA;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsSQLServer;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsTeradata;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsVertica;
import com.ralnoro.bicommon.admin.services.client.DBMSType;
import com.ralnoro.bicommon.admin.services.client.GAAccount;
import com.ralnoro.bicommon.admin.services.client.GAObject;
import com.ralnoro.bicommon.admin.services.client.GAOptions;
import com.ralnoro.bicommon.admin.services.client.GAQueryResultsStats;
import com.ralnoro.bicommon.admin.services.client.GAStudyArea;
import com.ralnoro.bicommon.admin.services.client.SASColumns;
import com.ralnoro.bicommon.admin.services.client.SASRows;
import com.ralnoro.bicommon.admin.services.server.codegen.CodeSegment;
import com.ralnoro.bicommon.admin.services.server.codegen.DBMSCode;
import com.ralnoro.bicommon.admin.services.server.codegen.GACode;
import com.ralnoro.bicommon.admin.services.server.web.GaAuthHandler;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;
import com.ralnoro.svcs.common.client.dao.omr.MetadataTemplate;
import com.ralnoro.svcs.resultsetviewing.types.CellType;
import com.ralnoro.svcs.resultsetviewing.types.ResultSetViewType;
import com.ralnoro.svcs.resultsetviewing.types.RowDataType;
import com.ralnoro.svcs.resultsetviewing.types.RowType;
import com.ralnoro.svcs.saslog.client.types.LineTypeEnum;
import com.ralnoro.svcs.validation.client.SystemValidationServiceInterface;
import com.ralnoro.svcs.workspace.client.ConnectionExceptionHolder;
import com.ralnoro.svcs.workspace.client.DataServiceInterface;
import com.ralnoro.svcs.workspace.client.DatasetServiceInterface;
import com.ralnoro.svcs.workspace.client.FileServiceInterface;
import com.ralnoro.svcs.workspace.client.GeneralServiceExceptionHolder;
import com.ralnoro.svcs.workspace.client.IllegalArgumentExceptionHolder;
import com.ralnoro.svcs.workspace.client.LanguageEventEnums;
import com.ralnoro.svcs.workspace.client.LanguageServiceInterface;
import com.ralnoro.svcs.workspace.client.LibrefServiceInterface;
import com.ralnoro.svcs.workspace.client.WorkspaceFactoryServiceInterface;
import com.ralnoro.svcs.workspace.client.WorkspaceServiceInterface;
import com.ralnoro.svcs.workspace.client.types.AssignLibrefType;
import com.ralnoro.svcs.workspace.client.types.CreateDatasetType;
import com.ralnoro.svcs.workspace.client.types.DatasetColumnType;
import com.ralnoro.svcs.workspace.client.types.DatasetFormatDescription;
import com.ralnoro.svcs.workspace.client.types.DatasetList;
import com.ralnoro.svcs.workspace.client.types.FileOutputControlType;
import com.ralnoro.svcs.workspace.client.types.FilesInPathType;
import com.ralnoro.svcs.workspace.client.types.FlushLinesInputType;
import com.ralnoro.svcs.workspace.client.types.LanguageEventEnum;
import com.ralnoro.svcs.workspace.client.types.LanguageEventEnumList;
import com.ralnoro.svcs.workspace.client.types.LanguageServiceEventsProfileType;
import com.ralnoro.svcs.workspace.client.types.LanguageWorkspaceEvent;
import com.ralnoro.svcs.workspace.client.types.LinesResponseType;
import com.ralnoro.svcs.workspace.client.types.ListFilesResponse;
import com.ralnoro.svcs.workspace.client.types.OpenDatasetType;
import com.ralnoro.svcs.workspace.client.types.SASFile;
import com.ralnoro.svcs.workspace.client.types.SubmitCompleteLanguageWorkspaceEvent;
import com.ralnoro.svcs.workspace.client.types.SubmitLinesType;
import com.ralnoro.svcs.workspace.client.types.UseLibref;
import com.ralnoro.util.SasPasswordString;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

/**
 * This class is intended to provide functionality supported by SAS Server
 * in order to access SAS Table Builder Services from the client side
 */

public class DesignerService {

	private final Logger m_log = Logger.getLogger(DesignerService.class);
	
	WorkspaceFactoryServiceInterface _workspaceFactory = null;
	WorkspaceServiceInterface _workspace = null;
	SystemValidationServiceInterface sysValService = null;
	LanguageServiceInterface _languageService = null;
	private MetadataTemplate m_metadataTemplate;
	private MdFactory m_factory;
	
	public DesignerService() {
	}
	
	/**
	 * Establish the work spaces service instance
	 * 
	 * @param workspaceFactory WorkspaceFactoryServiceInterface instance
	 */
	public void setWorkspaceFactory(WorkspaceFactoryServiceInterface workspaceFactory) {
		_workspaceFactory = workspaceFactory;
	}
	
	/**
	 * Establish the system validation services service instance
	 * 
	 * @param systemValidationService SystemValidationServiceInterface instance
	 */
	public void setSystemValidationService(SystemValidationServiceInterface systemValidationService) {
		sysValService = systemValidationService;
	}

	/**
	 * Establish and capture the metadata template instance from the admin adapter super 
	 * class which is the super class of AdminTable service.
	 * 
	 * @param metadataTmpl MetadataTemplate instance
	 */
	public void setMetadataTemplate(MetadataTemplate metadataTmpl) {
		m_metadataTemplate = metadataTmpl;
	}
	
	/**
	 * Get the Open Metadata Factory and set the object store associated with it
	 */
	private void setOMRFactoryAndStore() {
		// Failures are only logged, leaving m_factory null. Later property set creation then
		// fails, and that is reported as ERRCODE_PROPERTYSET.
		try {
			OMIServer server = (OMIServer)m_metadataTemplate.getServer();
			m_factory = server.getMdFactory();
		} catch (RemoteException e) {
			m_log.error(e.getLocalizedMessage());
		} catch (ServiceException e) {
			m_log.error(e.getLocalizedMessage());
		}
	}
	
	/**
	 * Sets up the connection for a particular data source and starts the SAS
	 * Workspace Server for data services like retrieval of tables, listing of librefs, 
	 * and also submitting SAS language
	 * 
	 * @param logicalServerName The named instance of the library associated with the server for which
	 * a list of tables are to be retrieved.
	 * @throws GeneralServiceExceptionHolder Fault data that will be raised in the SOAP response
	 * @throws IllegalArgumentExceptionHolder Fault data that will be raised in the SOAP response
	 * @throws MissingIdentityForDomainException Identity provider credentials
	 * required for the connection (envelope header)
	 * @throws ConnectionExceptionHolder Fault data that will be raised in the SOAP response
	 */
	public synchronized void setUp(String logicalServerName) throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder, MissingIdentityForDomainException, ConnectionExceptionHolder
	{
		printDBG("Setting up workspace service...");

		// An existing workspace is reused. The language service is requested again each call, and
		// the earlier one is not destroyed.
		if(_workspace == null)
		{
			_workspace = _workspaceFactory.newWorkspaceByLogicalName(logicalServerName);
		}

		List<LanguageEventEnum> eventEnums = new ArrayList<LanguageEventEnum>();
		eventEnums.addAll(LanguageEventEnums.getLanguageEventTypes());
		LanguageEventEnumList eventEnumList = new LanguageEventEnumList();
		eventEnumList.setItems(eventEnums);

		LanguageServiceEventsProfileType eventsProfile = new LanguageServiceEventsProfileType();
		eventsProfile.setEventTypes(eventEnumList);

		_languageService = _workspace.getLanguageService(eventsProfile);
		
			setOMRFactoryAndStore();

		printDBG("Workspace service is ready.");
	}
	
	/**
	 * Stops the SAS Workspace Server and removes the connection to the data source
	 * 
	 * @throws GeneralServiceExceptionHolder Fault data that will be raised in the SOAP response
	 */
	public void tearDown() throws GeneralServiceExceptionHolder, RemoteException
	{
		// The language service is destroyed before the workspace that provides it.
		if(null != _languageService)
		{
			_languageService.destroy();
			_languageService = null;
		}
		
		if(null != _workspace)
		{
			_workspace.destroy();
			_workspace = null;
		}
	}
	
	/**
	 * Checks for errors in the SAS log associated with the Workspace Server instance running
	 * after submitting SAS language code
	 * 
	 * @return (String) sysErrorText if any errors were found
	 * @throws Exception
	 */
	public String checkSASLogForErrors() throws Exception
	{
		DataServiceInterface _dataServiceInterface = null;
		UseLibref useLibref = null;
		LibrefServiceInterface libref = null;
		OpenDatasetType openDataset = null;
		DatasetServiceInterface dataset = null;
		ResultSetViewType resultSet = null;
		String sysErrorText = null;
		
		try
		{
			_dataServiceInterface = _workspace.getDataService(null);
			
			useLibref = new UseLibref();
			useLibref.setLibrefName("sashelp");
			libref = _dataServiceInterface.useLibref(useLibref);
			
			openDataset = new OpenDatasetType();
			// This reads the SYSERRORTEXT automatic macro variable through SASHELP.VMACRO. Cell
			// index 3 is taken as the value column.
			openDataset.setOptions("where=(name=\"SYSERRORTEXT\")");
			openDataset.setDatasetName("vmacro");
			openDataset.setIsReadonly(true);
			openDataset.setIsSequential(true);
			dataset = libref.openDataset(openDataset);
			
			dataset.setViewByRow(true);
			resultSet = dataset.viewNext();
			
			List<RowType> rows = resultSet.getRows();
			Iterator rowIterator = rows.iterator();
			// With several matching rows, the last row's value is kept. With no rows, null is
			// returned.
			while (rowIterator.hasNext()) 
			{
				sysErrorText = ((RowType) rowIterator.next()).getRowData().getCells().get(3).getContent().trim();
			}

			dataset.destroy();
			libref.destroy();
			resetService();
		}
		catch(Exception e)
		{
			String msg = e.getLocalizedMessage();
			if (msg != null && !msg.isEmpty()) {
				return msg;
			}
			else {
			    throw e;
			}
		}
		
		return sysErrorText;
	}
	
	/**
	 * Builds a SAS LIBNAME statement in order to establish a connection to the SAS Table Builder 
	 * output data store and then submits the SAS language.
	 * 
	 * @param libref The name of the library associated with the Table Builder output path
	 * @param path The path (directory, or class of the RDBMS input library) of the library 
	 * associated with the Table Builder output
	 * @throws MissingIdentityForDomainException Identity provider credentials
	 * @throws IllegalArgumentExceptionHolder Fault data that will be raised in the SOAP response
	 * @throws GeneralServiceExceptionHolder Fault data that will be raised in the SOAP response
	 * @throws ConnectionExceptionHolder Fault data that will be raised in the SOAP response
	 */
	public void assignLibref(String libref, String path)
			throws MissingIdentityForDomainException, IllegalArgumentExceptionHolder,
			GeneralServiceExceptionHolder, ConnectionExceptionHolder {
		SubmitLinesType submitLines = null;
		submitLines = new SubmitLinesType();
		// The path is quoted in single quotes with embedded quotes doubled. A space is added
		// before the closing quote, so that space ends up inside the path literal.
		submitLines.getSourceLine().add("libname " + checkLibrefName(libref) + " '" + escapeSASQuotes(path) + " ';");
		submitLines.getSourceLine().add("options VALIDVARNAME=ANY VALIDMEMNAME=EXTEND;");
		submitSASCode(submitLines);
	}
	
	/**
	 * Removes a SAS LIBNAME statement in order to remove a connection to the SAS Table Builder 
	 * output data store and then submits the SAS language.
	 * 
	 * @param libref The name of the library associated with the Table Builder output path
	 * @throws MissingIdentityForDomainException Identity provider credentials
	 * @throws IllegalArgumentExceptionHolder Fault data that will be raised in the SOAP response
	 * @throws GeneralServiceExceptionHolder Fault data that will be raised in the SOAP response
	 * @throws ConnectionExceptionHolder Fault data that will be raised in the SOAP response
	 */
	public void clearLibref(String libref)
			throws MissingIdentityForDomainException, IllegalArgumentExceptionHolder,
			GeneralServiceExceptionHolder, ConnectionExceptionHolder {
		SubmitLinesType submitLines = null;
		submitLines = new SubmitLinesType();
		submitLines.getSourceLine().add("libname " + checkLibrefName(libref) + " clear;");
		submitSASCode(submitLines);
	}

	/**
	 * Returns the libref if it is a valid SAS libref name (1 to 8 characters,
	 * starting with a letter or underscore, followed by letters, digits or underscores)
	 */
	private static String checkLibrefName(String libref) {
		// Libref names are pasted into LIBNAME source text, so only 1 to 8 characters of letters,
		// digits and underscores, starting with a letter or underscore, are accepted. Anything
		// else, including null, throws IllegalArgumentException.
		if (libref == null || !libref.matches("[A-Za-z_][A-Za-z0-9_]{0,7}")) {
			throw new IllegalArgumentException("Invalid libref name: " + libref);
		}
		return libref;
	}

	/**
	 * Doubles single quotes so the value can be placed inside a single-quoted SAS string
	 */
	private static String escapeSASQuotes(String value) {
		return (value == null) ? null : value.replace("'", "''");
	}
	
	/**
	 * Compares the most recent modification time of files found in supplied paths in order to determine
	 * which path contains the newer version of the file
	 * 
	 * @param pathBase The base path of the primary file
	 * @param pathCompare The comparison path of the primary file
	 * @param fileBase The file to be compared
	 * @param fileCompare The file to be compared
	 * 
	 * @return (int) result The comparison result
	 */
    public int compareFileDatesInPaths(String pathBase, String pathCompare, String fileBase, String fileCompare) {
    	int result = COMPARE_NOFILES_EXIST;

    	FileServiceInterface _fileServiceInterface = null;
		
    	// A missing file name defaults to the other one, so the same name is looked up in both
    	// paths.
    	if (fileCompare != null && fileBase == null)
    		fileBase = fileCompare;
    	if (fileCompare == null && fileBase != null)
    		fileCompare = fileBase;
		
		// Both paths and a file name are needed. Any path without a file, or file without a path,
		// is a parameter error.
		if ((pathBase == null && pathCompare == null) ||
			(fileBase == null && fileCompare == null) ||
			(pathBase != null && fileBase == null) ||
			(pathCompare != null && fileCompare == null) ||
			(pathBase == null && fileBase != null) ||
			(pathCompare == null && fileCompare != null))
			return COMPARE_PARAMETER_ERROR;
		
    	try {
			_fileServiceInterface = _workspace.getFileService();
			
			FileOutputControlType fileOutputControl = new FileOutputControlType();
			fileOutputControl.setNames(true);
			fileOutputControl.setModTimes(true);

			FilesInPathType filesInPathType = new FilesInPathType();
			filesInPathType.setOutputOptions(fileOutputControl);
			
			Calendar baseModTime = null;
			Calendar compareModTime = null;
			boolean isParentBase = false;
					
			filesInPathType.setPath(pathBase);
			ListFilesResponse baseFiles = _fileServiceInterface.listFilesInPath(filesInPathType);
			List<SASFile> sasBaseFileList = baseFiles.getFiles();
			// When several names match ignoring case, the last match's time is kept.
			for ( SASFile file : sasBaseFileList) {
				if (file.getFileName().equalsIgnoreCase(fileBase)) {
					baseModTime = file.getModificationTime();
				}
			}
	    	
			filesInPathType.setPath(pathCompare);
			ListFilesResponse compareFiles = _fileServiceInterface.listFilesInPath(filesInPathType);
			List<SASFile> sasCompareFileList = compareFiles.getFiles();
			for ( SASFile file : sasCompareFileList) {
				if (file.getFileName().equalsIgnoreCase(fileCompare)) {
					compareModTime = file.getModificationTime();
				}
			}

			if (baseModTime == null && compareModTime == null) {
				result =  COMPARE_NOFILES_EXIST;
				return result;
			}
			else if (baseModTime == null) {
				result =  COMPARE_NEWER_COMPARE;
				return result;
			}
			else if (compareModTime == null) {
				result = COMPARE_NEWER_BASE;
				return result;
			}
			
			// Only -1, 0 and 1 are mapped. Any other compareTo result is reported as
			// COMPARE_MODTIME_ERROR, even though Calendar.compareTo only returns those three
			// values.
			int compareResult = compareModTime.compareTo(baseModTime);

			if (compareResult == -1) {
				isParentBase = true;
			}
			else if (compareResult == 0) {
				result = COMPARE_SAME;
				return result;
			}
			else if (compareResult == 1) {
				isParentBase = false;
			}
			else {
				result =  COMPARE_MODTIME_ERROR;
				return result;
			}
			
			if (isParentBase) {
				result = COMPARE_NEWER_BASE;
			}
			else {
				result = COMPARE_NEWER_COMPARE;
			}
		} catch (GeneralServiceExceptionHolder e) {
			e.printStackTrace();
			result =  COMPARE_MODTIME_ERROR;
		} catch (IllegalArgumentExceptionHolder e) {
			e.printStackTrace();
			result =  COMPARE_MODTIME_ERROR;
		}
		
		return result;
	}

    /**
     * Determine whether a physical table exists in the selected path
     * 
     * @param path The path
     * @param tableName The physical table
     * @return (boolean) found = true if the table exists, otherwise false
     */
	public boolean tableExists(String path, String tableName) {
    	boolean found = false;
    	DataServiceInterface _dataServiceInterface = null;
    	LibrefServiceInterface librefSvc = null;
		
    	try {
    		// The fixed libref TEMP is reassigned on each call and is never cleared, so it stays
    		// pointed at the last path checked.
    		assignLibref("TEMP", path);
    		
			_dataServiceInterface = _workspace.getDataService(null);
			UseLibref useLibref = new UseLibref();
			useLibref.setLibrefName("TEMP");
			librefSvc = _dataServiceInterface.useLibref(useLibref);

			DatasetList datasets = librefSvc.listDatasets();
			ArrayList<String> tablelist = new ArrayList<String>();
			tablelist.addAll(datasets.getDatasetName());

			int i=0;
			while (i < tablelist.size() && !found) {
				found = tableName.equalsIgnoreCase(tablelist.get(i));
				i++;			
			}
		} catch (Exception e) {
			found = false;
		}
    	
    	return found;
    }
    
    /**
     * Submits SAS language to the service instance
     * 
     * @param submitLines Translates the instructions associated with the &lt;sourceText&gt; 
     * to indicate source lines that are being submitted
     * @throws ConnectionExceptionHolder Fault data that will be raised in the SOAP response
	 * @throws GeneralServiceExceptionHolder Fault data that will be raised in the SOAP response
	 * @throws IllegalArgumentExceptionHolder Fault data that will be raised in the SOAP response
     */
	public void submitSASCode(SubmitLinesType submitLines) 
			throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder,
			MissingIdentityForDomainException, ConnectionExceptionHolder
	{
		_languageService.submitLines(submitLines);
	}

	/**
	 * Resets the language service so requests for more information will not retrieve data that 
	 * had already been retrieved and cached.
	 * 
	 * @throws GeneralServiceExceptionHolder Fault data that will be raised in the SOAP response
	 */
	public void resetService() throws GeneralServiceExceptionHolder 
	{
		if (null != _languageService) {
			_languageService.reset();
			_languageService.resetLogLineNumbers();
		}
	}

	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * Flushes pertinent log and list information out to variable length structures if 
	 * requested by the client. If software errors are discovered, then an error message 
	 * is issued and returned to the application.
	 * 
	 * @param list Structure containing pertinent list information
	 * @return (String) logbuf Structure containing pertinent log information
	 * @throws GeneralServiceExceptionHolder Fault data that will be raised in the SOAP response
	 */
	public String getOutput(ArrayList<String> list) throws GeneralServiceExceptionHolder 
	{
		// Without a language service there is nothing to flush. A null return also means the list
		// argument was left unchanged.
		if (null == _languageService)
		{
			return null;
		}
	
		FlushLinesInputType flushLines = new FlushLinesInputType();
		// Integer.MAX_VALUE is used as an effectively unlimited line count, so one call flushes
		// all pending output.
		flushLines.setNumLinesRequested(java.math.BigInteger.valueOf(Integer.MAX_VALUE));
		if (null != list) {
			LinesResponseType listOutput =_languageService.flushListLines(flushLines);
			List<String> lists = listOutput.getLines().getLogLine();
			List<LineTypeEnum> types = listOutput.getLineTypes().getLineType();
			for (int i = 0; i < types.size(); i++) {
				LineTypeEnum type = types.get(i);
				if (type == LineTypeEnum.NORMAL) {
					// This check allows i == lists.size(), which then throws
					// IndexOutOfBoundsException. It only guards indexes beyond the list length.
					if (i > lists.size()) {
						break;
					}
					String line = lists.get(i);
					// A blank NORMAL line ends list collection, so later list lines are dropped.
					if (isStringEmpty(line)) {
						break;
					}
					String trimLine = line.trim();
					if (trimLine.length() > 0) {
						list.add(trimLine);
					}
				}
			} // for i
		} // if null != list

		String logbuf = new String();
		LinesResponseType logOutput = _languageService.flushLogLines(flushLines);
		List<String> logList = logOutput.getLines().getLogLine();
		for (int i = 0; i < logList.size(); i++) {
			String item = logList.get(i);
			logbuf += item;
			logbuf += LINE_SEPARATOR;
		}
		
		return logbuf;
	}

	public static void printDBG(String desc) {
		if (outputlog)
			LOGGER.info(desc);
	}
	
	public static final String SEPARATOR = "|||";
	public static final int COMPARE_NOFILES_EXIST = -4;
	public static final int COMPARE_PARAMETER_ERROR = -3;
	public static final int COMPARE_MODTIME_ERROR = -2;
	public static final int COMPARE_NEWER_BASE = -1;
	public static final int COMPARE_SAME = 0;
	public static final int COMPARE_NEWER_COMPARE = 1;
	public static boolean outputlog = true;
	public static final int TABLECODE_ANALYZED = 0;
	public static final int TABLECODE_UPDATED = 1;
	public static final int TABLECODE_ADDED = 2;
	public static final int TABLECODE_MATCHING = 3;
	public static final int TABLECODE_NOT_FOUND = 4;
	public static final int TABLECODE_NOT_PROCESSED = 5;	
	public static final int TABLECODE_SIZE = 6;
	public static final int ERRCODE_SUCCEED = 0;
	public static final int ERRCODE_CONNECTION = 1;
	public static final int ERRCODE_PARAMETERS = 2;
	public static final int ERRCODE_AUTHENTICATION = 3;
	public static final int ERRCODE_SASCODE = 4;
	public static final int ERRCODE_PROPERTYSET = 5;
	public static final int ERRCODE_SERVEROUTPUT = 6;
	public static final int ERRCODE_TABLE_NOT_ANALYZED = 7;
	public static final int ERRCODE_TABLE_UPDATED = 8;
	public static final int ERRCODE_TABLE_MATCHING = 9;
	public static final int ERRCODE_TABLE_NOT_FOUND = 10;
	public static final int ERRCODE_TABLE_NOT_PROCESSED = 11;
	public static final int ERRCODE_TABLE_FAILED = 12;
	
	private static final Logger LOGGER = Logger.getLogger(DesignerService.class);
	
	private AssignLibrefType newAssignLibrefType(SASLibraryInterface saslibrary) throws RemoteException, ServiceException {
		AssignLibrefType assignLibrefType = new AssignLibrefType();
		// The library's LIBNAME parts are taken from the map keys Name, Engine, Path and Options.
		// A missing key leaves that field null.
		Map map = saslibrary.generateLibrefMap(null, true, false, true, null);

		String libref = (String) map.get("Name");
		assignLibrefType.setLibrefName(libref);

		String engine = (String) map.get("Engine");
		assignLibrefType.setEngine(engine);
		String path = (String) map.get("Path");
		
		String options = (String) map.get("Options");
		assignLibrefType.setPath(path);
		assignLibrefType.setOptions(options);
		return assignLibrefType;
	}
	
	/*
	 * searching and retrieving the full list of tables found on the selected library
	 * Case and SpecChar parameters are not evaluated by this method.
	 */
	public ArrayList<String> getSourceTableList(String libFQID, int Case, int SpecChar)
			throws Exception
	{
		ArrayList<String> tablelist = new ArrayList<String>();
		String libnameLog = null;

		try {
			MetadataInterface mi = this.getObject(libFQID);
			SASLibraryInterface saslibrary = (SASLibraryInterface) mi;

			// ------------------------------------------------
			// save library
			// ------------------------------------------------
			SubmitLinesType submitLines = null;
			String libname = null;
	
			libname = saslibrary.generateLibref();
			submitLines = new SubmitLinesType();
			submitLines.getSourceLine().add(libname);
			submitLines.getSourceLine().add("options VALIDVARNAME=ANY VALIDMEMNAME=EXTEND;");
			this.submitSASCode(submitLines);
			libnameLog = this.getOutput(null);
			
			DataServiceInterface _dataServiceInterface = this._workspace.getDataService(null);

			UseLibref useLibref = new UseLibref();
			useLibref.setLibrefName(saslibrary.getLibref());

			LibrefServiceInterface librefSvc = _dataServiceInterface.useLibref(useLibref);
			
			DatasetList datasets = librefSvc.listDatasets();
			tablelist.addAll(datasets.getDatasetName());
			
			this.resetService();
		} catch (Exception e) {
			String msg = e.getLocalizedMessage();
			if (msg != null && !msg.isEmpty()) {
				
				String classname = e.getClass().getName();
				// The missing-credentials exception is recognised by class name, and getAuthDomain
				// is called by reflection, so no compile-time dependency on that exception type is
				// needed. If the method is absent, the reflective call throws out of this catch.
				if (classname.contains("MissingCredentialsException")) {
					Method method = e.getClass().getMethod("getAuthDomain");
					String domainName = (String) method.invoke(e);
					tablelist.add("-2");
					tablelist.add(domainName);

				}
				else {
					tablelist.add("-1");
					tablelist.add(msg);
				}
				return tablelist;
			}
			else {
			    throw e;
			}
		}
		
		// On success, element 0 is the count of table names and the names follow. For an empty
		// library the LIBNAME log is appended after "0". On a handled error, element 0 is "-2"
		// followed by the auth domain for missing credentials, or "-1" followed by a message.
		int size = tablelist.size();
		tablelist.add(0, String.valueOf(size));
		if (0 == size) {
			tablelist.add(libnameLog);
		}
		
		return tablelist;
	}
	
	/*
	 * establish a global libname to access an external db with specified parameter
	 * searching and retrieving the full list of tables found on the selected library
	 */
	public ArrayList<String> getSourceTableListFromOptions(DBMSOptions dbmsoptions)
			throws Exception
	{
		ArrayList<String> tablelist = new ArrayList<String>();
		String libnameLog = null;

		try {

			// ------------------------------------------------
			// save library
			// ------------------------------------------------
			SubmitLinesType submitLines = null;
			submitLines = new SubmitLinesType();
			
			CodeSegment codeSegment = new CodeSegment();
			
			DBMSCode.genCodeSASOptions(codeSegment, dbmsoptions);
			
			submitLines.getSourceLine().add(codeSegment.getCode());			
			this.submitSASCode(submitLines);

			String SASErrorText = this.checkSASLogForErrors();
			
			// checkSASLogForErrors can return null when no SYSERRORTEXT row is found, and isEmpty
			// then throws. That exception is caught below and reported as a "-1" entry.
			if (!SASErrorText.isEmpty()) {
				libnameLog = this.getOutput(null);
				tablelist.add("-1"); // send 1st flag as -1 to throw SAS error message
				tablelist.add("Error in specified SAS Options:" + LINE_SEPARATOR + SASErrorText + LINE_SEPARATOR + LINE_SEPARATOR + libnameLog);
				return tablelist;
			}

			// submitLines is not recreated here, so the LIBNAME code is added after the options
			// code that was already submitted, and both are submitted again.
			codeSegment.clearCode();
			
			DBMSCode.genLibnameDBMS(codeSegment, dbmsoptions);
			
			submitLines.getSourceLine().add(codeSegment.getCode());
			submitLines.getSourceLine().add("options VALIDVARNAME=ANY VALIDMEMNAME=EXTEND;");
			
			this.submitSASCode(submitLines);

			libnameLog = this.getOutput(null);
			
			DataServiceInterface _dataServiceInterface = this._workspace.getDataService(null);

			UseLibref useLibref = new UseLibref();
			useLibref.setLibrefName(dbmsoptions.getLibref());

			LibrefServiceInterface librefSvc = _dataServiceInterface.useLibref(useLibref);
			
			DatasetList datasets = librefSvc.listDatasets();			
			tablelist.addAll(datasets.getDatasetName());
			
			this.resetService();
		} catch (Exception e) {
			String msg = e.getLocalizedMessage();
			if (msg != null && !msg.isEmpty()) {
				tablelist.add("-1"); // send 1st flag as -1 to throw SAS error message
				tablelist.add(msg + LINE_SEPARATOR + LINE_SEPARATOR + libnameLog);
				return tablelist;
			}
			else {
			    throw e;
			}
		}
		
		int size = tablelist.size();
		tablelist.add(0, String.valueOf(size));
		if (0 == size) {
			tablelist.add(libnameLog);
		}
		
		return tablelist;
	}

	/*
	 * Get the list of installed DBMS license products
	 */
	public ArrayList<String> getDBMSLicenseStatus()
			throws Exception
	{
		ArrayList<String> dbmslist = new ArrayList<String>();
		String libnameLog = null;

		try {			
			SubmitLinesType submitLines = null;
			submitLines = new SubmitLinesType();
			
			CodeSegment codeSegment = new CodeSegment();
			
			DBMSCode.genCodeDBMSLicenseStatus(codeSegment);
			
			submitLines.getSourceLine().add(codeSegment.getCode());			
			this.submitSASCode(submitLines);
			
			libnameLog = this.getOutput(null);
			
			DataServiceInterface _dataServiceInterface = this._workspace.getDataService(null);
			UseLibref useLibref = new UseLibref();
			useLibref.setLibrefName("work");
			LibrefServiceInterface libref = _dataServiceInterface.useLibref(useLibref);

			OpenDatasetType openDataset = new OpenDatasetType();
			openDataset.setDatasetName("_acc_lic");
			openDataset.setIsReadonly(true);
			openDataset.setIsSequential(true);
			DatasetServiceInterface dataset = libref.openDataset(openDataset);
			
			dataset.setViewByRow(true);
			ResultSetViewType resultSet = dataset.viewNext();
			
			List<RowType> rows = resultSet.getRows();
			Iterator rowIterator = rows.iterator();
			String prodValue = new String();
	
			while (rowIterator.hasNext()) 
			{
				prodValue = ((RowType) rowIterator.next()).getRowData().getCells().get(0).getContent().trim();

				// One HADOOP license is shown as several distribution names, ODBC also adds
				// Salesforce, and SASIOIMP is shown as Impala. All other product names pass
				// through as they are.
				if (prodValue.equalsIgnoreCase("HADOOP")) {
					dbmslist.add("BigInsights");
					dbmslist.add("Cloudera");
					dbmslist.add("Hortonworks");
					dbmslist.add("MapR");
					dbmslist.add("Pivotal");
				}
				else if(prodValue.equalsIgnoreCase("ODBC")){
					dbmslist.add("Salesforce");
					dbmslist.add(prodValue);
				}
				else if(prodValue.equalsIgnoreCase("SASIOIMP")){
					dbmslist.add("Impala");
				}
				else {
					dbmslist.add(prodValue);
				}

			}

			dataset.destroy();
			libref.destroy();
			this.resetService();
		} catch (Exception e) {
			String msg = e.getLocalizedMessage();
			if (msg != null && !msg.isEmpty()) {
				dbmslist.add("-1");	// send 1st flag as -1 to throw SAS error message
				dbmslist.add(msg + LINE_SEPARATOR + LINE_SEPARATOR + libnameLog);
				return dbmslist;
			}
			else {
			    throw e;
			}
		}
				
		// The names are sorted before the count is put in front, so element 0 is always the count
		// and the sort never moves it.
		Collections.sort(dbmslist);

		int size = dbmslist.size();
		dbmslist.add(0, String.valueOf(size));
		if (0 == size) {
			dbmslist.add(libnameLog);
		}
		
		return dbmslist;
	}

	/*
	 * Get the list of installed DBMS license products from the Full List
	 */	
	public ArrayList<String> getDBMSLicenseStatusFromMetadata()
			throws Exception
	{
		ArrayList<DBMSType> DBMSLicenseList = new ArrayList<DBMSType>();
		// Each DBMS_LICENSE_ATTRIBUTES array is read at indexes 0 to 2, so each array must hold at
		// least three entries in the order DBMSType's constructor expects.
		DBMSLicenseList.add(new DBMSType(DBMSOptionsAster.DBMS_LICENSE_ATTRIBUTES[0], DBMSOptionsAster.DBMS_LICENSE_ATTRIBUTES[1], DBMSOptionsAster.DBMS_LICENSE_ATTRIBUTES[2]));
		DBMSLicenseList.add(new DBMSType(DBMSOptionsDB2.DBMS_LICENSE_ATTRIBUTES[0], DBMSOptionsDB2.DBMS_LICENSE_ATTRIBUTES[1], DBMSOptionsDB2.DBMS_LICENSE_ATTRIBUTES[2]));
		DBMSLicenseList.add(new DBMSType(DBMSOptionsGreenplum.DBMS_LICENSE_ATTRIBUTES[0], DBMSOptionsGreenplum.DBMS_LICENSE_ATTRIBUTES[1], DBMSOptionsGreenplum.DBMS_LICENSE_ATTRIBUTES[2]));
		DBMSLicenseList.add(new DBMSType(DBMSOptionsHadoop.DBMS_LICENSE_ATTRIBUTES[0], DBMSOptionsHadoop.DBMS_LICENSE_ATTRIBUTES[1], DBMSOptionsHadoop.DBMS_LICENSE_ATTRIBUTES[2]));
		DBMSLicenseList.add(new DBMSType(DBMSOptionsHawq.DBMS_LICENSE_ATTRIBUTES[0], DBMSOptionsHawq.DBMS_LICENSE_ATTRIBUTES[1], DBMSOptionsHawq.DBMS_LICENSE_ATTRIBUTES[2]));
		DBMSLicenseList.add(new DBMSType(DBMSOptionsImpala.DBMS_LICENSE_ATTRIBUTES[0], DBMSOptionsImpala.DBMS_LICENSE_ATTRIBUTES[1], DBMSOptionsImpala.DBMS_LICENSE_ATTRIBUTES[2]));
		DBMSLicenseList.add(new DBMSType(DBMSOptionsMYSQL.DBMS_LICENSE_ATTRIBUTES[0], DBMSOptionsMYSQL.DBMS_LICENSE_ATTRIBUTES[1], DBMSOptionsMYSQL.DBMS_LICENSE_ATTRIBUTES[2]));
		DBMSLicenseList.add(new DBMSType(DBMSOptionsNetezza.DBMS_LICENSE_ATTRIBUTES[0], DBMSOptionsNetezza.DBMS_LICENSE_ATTRIBUTES[1], DBMSOptionsNetezza.DBMS_LICENSE_ATTRIBUTES[2]));
		DBMSLicenseList.add(new DBMSType(DBMSOptionsODBC.DBMS_LICENSE_ATTRIBUTES[0], DBMSOptionsODBC.DBMS_LICENSE_ATTRIBUTES[1], DBMSOptionsODBC.DBMS_LICENSE_ATTRIBUTES[2]));
		DBMSLicenseList.add(new DBMSType(DBMSOptionsOracle.DBMS_LICENSE_ATTRIBUTES[0], DBMSOptionsOracle.DBMS_LICENSE_ATTRIBUTES[1], DBMSOptionsOracle.DBMS_LICENSE_ATTRIBUTES[2]));
		DBMSLicenseList.add(new DBMSType(DBMSOptionsPostgres.DBMS_LICENSE_ATTRIBUTES[0], DBMSOptionsPostgres.DBMS_LICENSE_ATTRIBUTES[1], DBMSOptionsPostgres.DBMS_LICENSE_ATTRIBUTES[2]));
		DBMSLicenseList.add(new DBMSType(DBMSOptionsSAPHANA.DBMS_LICENSE_ATTRIBUTES[0], DBMSOptionsSAPHANA.DBMS_LICENSE_ATTRIBUTES[1], DBMSOptionsSAPHANA.DBMS_LICENSE_ATTRIBUTES[2]));
		DBMSLicenseList.add(new DBMSType(DBMSOptionsSQLServer.DBMS_LICENSE_ATTRIBUTES[0], DBMSOptionsSQLServer.DBMS_LICENSE_ATTRIBUTES[1], DBMSOptionsSQLServer.DBMS_LICENSE_ATTRIBUTES[2]));
		DBMSLicenseList.add(new DBMSType(DBMSOptionsTeradata.DBMS_LICENSE_ATTRIBUTES[0], DBMSOptionsTeradata.DBMS_LICENSE_ATTRIBUTES[1], DBMSOptionsTeradata.DBMS_LICENSE_ATTRIBUTES[2]));
		DBMSLicenseList.add(new DBMSType(DBMSOptionsVertica.DBMS_LICENSE_ATTRIBUTES[0], DBMSOptionsVertica.DBMS_LICENSE_ATTRIBUTES[1], DBMSOptionsVertica.DBMS_LICENSE_ATTRIBUTES[2]));

		ArrayList<String> dbmslist = new ArrayList<String>();
	
		try {
			
			boolean isLicensed = false;
					
			Iterator rowIterator = DBMSLicenseList.iterator();
			DBMSType row = new DBMSType();
			
			String prodValue = new String();
			
			while (rowIterator.hasNext()) 
			{
				row = (DBMSType) rowIterator.next();
				isLicensed = this.sysValService.getProductInformation(row.getDBMSProductNumber()).isLicensed();

				if (isLicensed) {
					prodValue = row.getDBMSName();
					if (prodValue.equalsIgnoreCase("HADOOP")) {
						dbmslist.add("BigInsights");
						dbmslist.add("Cloudera");
						dbmslist.add("Hortonworks");
						dbmslist.add("MapR");
						dbmslist.add("Pivotal");
					}
					else if(prodValue.equalsIgnoreCase("ODBC")){
						dbmslist.add("Salesforce");
						dbmslist.add(prodValue);
					}
					else if(prodValue.equalsIgnoreCase("SASIOIMP")){
						dbmslist.add("Impala");
					}
					else {
						dbmslist.add(prodValue);
					}

				}
			}
		} catch (Exception e) {
			String msg = e.getLocalizedMessage();
			if (msg != null && !msg.isEmpty()) {
				dbmslist.add("-1");	// send 1st flag as -1 to throw SAS error message
				dbmslist.add(msg + LINE_SEPARATOR + LINE_SEPARATOR + e.getLocalizedMessage());
				return dbmslist;
			}
			else {
			    throw e;
			}
		}
				
		Collections.sort(dbmslist);

		int size = dbmslist.size();
		dbmslist.add(0, String.valueOf(size));
		
		return dbmslist;
	}
	
	/*
	 * establish a global libname to access an external db with specified parameter
	 * searching and retrieving the # ob obs from the selected table
	 */
	public Number getDBMSTableRowCount(DBMSOptions dbmsoptions)
			throws Exception
	{
		float dbmsRowCount = 0;
		String libnameLog = null;

		try {

			// ------------------------------------------------
			// save library
			// ------------------------------------------------
			SubmitLinesType submitLines = null;
			submitLines = new SubmitLinesType();

			CodeSegment codeSegment = new CodeSegment();
			
			DBMSCode.genCodeDBMSTableRowCountOptimized(codeSegment, dbmsoptions);
			
			// An empty optimized code segment means there is no optimized form for this DBMS, so
			// only the generic count runs.
			if (codeSegment.getLength() > 0) {
				submitLines.getSourceLine().add(codeSegment.getCode());

				this.submitSASCode(submitLines);

				libnameLog = this.getOutput(null);

				dbmsRowCount = getDBMSTableRowCountResults();
				// The optimized row count is trusted only when it is positive. A zero, or -99 on a
				// handled error, falls through to the generic count.
				if (dbmsRowCount > 0) {
				    return dbmsRowCount;
				}
			}
			
			codeSegment.clearCode();
			submitLines = new SubmitLinesType();
			
			DBMSCode.genCodeDBMSTableRowCountGeneric(codeSegment, dbmsoptions);
			
			submitLines.getSourceLine().add(codeSegment.getCode());

			this.submitSASCode(submitLines);

			libnameLog = this.getOutput(null);

			dbmsRowCount = getDBMSTableRowCountResults();

		} catch (Exception e) {
			String msg = e.getLocalizedMessage();
			if (msg != null && !msg.isEmpty()) {
				// Any failure that has a message is reported as -99 instead of a row count.
				return -99;
			}
			else {
			    throw e;
			}
		}
		
		return dbmsRowCount;
	}

	/*
	 * Searches for the log entry for the number of rows in the DBMS table
	 */	
	public float getDBMSTableRowCountResults()
			throws Exception
	{
		float dbmsRowCount = 0;
		
		try {
			DataServiceInterface _dataServiceInterface = this._workspace.getDataService(null);

			UseLibref useLibref = new UseLibref();
			useLibref.setLibrefName("sashelp");
			LibrefServiceInterface libref = _dataServiceInterface.useLibref(useLibref);

			OpenDatasetType openDataset = new OpenDatasetType();
			openDataset.setOptions("where=(name=\"OBSCOUNT\")");
			openDataset.setDatasetName("vmacro");
			openDataset.setIsReadonly(true);
			openDataset.setIsSequential(true);
			DatasetServiceInterface dataset = libref.openDataset(openDataset);
			
			dataset.setViewByRow(true);
			ResultSetViewType resultSet = dataset.viewNext();
			
			List<RowType> rows = resultSet.getRows();
			Iterator rowIterator = rows.iterator();

			while (rowIterator.hasNext()) 
			{
				// The row count is read as text from column 3 of the OBSCOUNT macro variable and
				// parsed as a float. Text that is not numeric throws, and that is reported as -99.
				dbmsRowCount = Float.parseFloat(((RowType) rowIterator.next()).getRowData().getCells().get(3).getContent().trim());
				
			} // while

			dataset.destroy();
			libref.destroy();
			this.resetService();
		} catch (Exception e) {
			String msg = e.getLocalizedMessage();
			if (msg != null && !msg.isEmpty()) {
				return -99;
			}
			else {
			    throw e;
			}
		}
		
		return dbmsRowCount;
	}

	/*
	 * Returns query results stats from a Google Analytics query
	 */	
	public GAQueryResultsStats getGAQueryResultsStats(GAOptions gaOptions, ServletContext servletContext) throws Exception
	{
		
		GAQueryResultsStats gaQueryResultsStats = new GAQueryResultsStats();
		
		try {
			gaOptions = GACode.createGAOptionsSpecificFromGAOptionsGeneric(gaOptions);

			// Get the latest access token
			String refreshToken = new GaAuthHandler(servletContext).validateAccessToken(gaOptions.getAccess_token());
			
			// Authenticate using the latest access token
			GAObject gaObject = new GAObject(gaOptions);
			// The handler returns a refresh token in encoded form, and it is decoded before
			// authenticating.
			gaObject.authenticate(SasPasswordString.decode(refreshToken));
			
			// Set the max_results to 0 in order to return stats for the GA query and not to actually pull data
			int numResults = gaOptions.getMax_results();
			gaOptions.setMax_results(0);
			GaData gaData = GACode.executeDataQuery(gaOptions, gaObject);
			gaOptions.setMax_results(numResults);
			
			gaQueryResultsStats.setIsSampled(gaData.getContainsSampledData());
			gaQueryResultsStats.setNumberResults(gaData.getTotalResults());
			
			System.out.println("Is the Google Analytics data sampled? " + gaQueryResultsStats.getIsSampled());
			System.out.println("Total number of rows returned by the GA query: " + gaQueryResultsStats.getNumberResults());

		} catch (Exception e) {
			String msg = e.getLocalizedMessage();
			if (msg != null && !msg.isEmpty()) {
				System.out.println("Unable to retrieve stats for Google Analytics: " + msg);
			}
			throw e;
		}
				
		return gaQueryResultsStats;
	}

	/*
	 * Authenticate with Google Analytics using the supplied access token
	 */	
	public Boolean GAAuthenticate(String accessToken)
			throws Exception
	{
		GAObject gaObject = new GAObject();	
		
		return gaObject.authenticate(accessToken);
	}

	/*
	 * Get Google Analytics Accounts list
	 */	
	public List<GAAccount> getGAAccounts(String accessToken)
			throws Exception
	{
		GAObject gaObject = new GAObject();	

		if (gaObject.authenticate(accessToken)) {
			return gaObject.getAccountList();
		}
		
		return null;
	}

	/*
	 * Get Google Analytics Study Areas list
	 */	
	public List<GAStudyArea> getGAStudyAreas() throws Exception
	{
		List<GAStudyArea> studyList = new ArrayList<GAStudyArea>();
		
		List<String> queryList = GACode.getStandardQueryList();
			
		GAStudyArea gaStudyArea;
		String tempStr = new String();
		
		for (int indx=0; indx<queryList.size(); indx++) {
			gaStudyArea = new GAStudyArea();
			tempStr = queryList.get(indx);
			gaStudyArea.setName(tempStr);			
			gaStudyArea.setId(tempStr.toUpperCase());

			GAOptions gaOptions = new GAOptions();
			gaOptions.setGaType(tempStr);
			gaOptions = GACode.createGAOptionsSpecificFromGAOptionsGeneric(gaOptions);

			gaStudyArea.setDimensions(gaOptions.getDimensionsList());			
			gaStudyArea.setMetrics(gaOptions.getMetricsList());			
			
			studyList.add(gaStudyArea);

		}
		
		return studyList;
	}

	/*
	 * Will create a SAS data set with the supplied columns and rows.
	 * The name of the data set will have to be fully qualified (e.g. somelib.DsName)
	 */
	public String createSASDataset(String dsname, SASColumns columns, SASRows rows) throws Exception 
	{
		// dsname must contain a '.'. The text before the first '.' is the libref and the rest is
		// the data set name. With no '.', indexOf returns -1 and substring throws.
		String libref = dsname.substring(0,dsname.indexOf('.'));
		String datasetName = dsname.substring(dsname.indexOf('.')+1);
		
		DataServiceInterface _dataServiceInterface = null;
		DatasetServiceInterface datasetService = null;
		LibrefServiceInterface librefService = null;
		
		boolean failures = false;
		
		try
		{
			_dataServiceInterface = this._workspace.getDataService(null);
			
			UseLibref useLibref = new UseLibref();
			useLibref.setLibrefName(libref);
			
			librefService = _dataServiceInterface.useLibref(useLibref);

			CreateDatasetType createDataset = new CreateDatasetType();
			createDataset.setDatasetName(datasetName);

			List<DatasetColumnType> columnList = new ArrayList<DatasetColumnType>();
			int numCols = columns.getNumColumns();
			for (int colIndx = 0; colIndx < numCols; colIndx++) {
				DatasetColumnType datasetColumn = new DatasetColumnType();
				datasetColumn.setName(columns.getColumnName(colIndx));
				datasetColumn.setColumnType(columns.getColumnType(colIndx));
				datasetColumn.setLength(BigInteger.valueOf(columns.getColumnSize(colIndx)));
				// Only copy the column format when it has a name
				DatasetFormatDescription dfd = columns.getColumnFormatInfo(colIndx);
				
				if (dfd != null) {
					if (dfd.getName() != null) {
						datasetColumn.setFormatInfo(columns.getColumnFormatInfo(colIndx));
					}
				}
				
				datasetColumn.setLabel(columns.getColumnLabel(colIndx));
				columnList.add(datasetColumn);
			}

			createDataset.setColumns(columnList);

			datasetService = librefService.createDataset(createDataset);
			
			// Populate each row of cells in the data set whose corresponding meta data had been
			// defined above by createDataset
			RowDataType rowData = new RowDataType();
			// One RowDataType and its cell list are reused for every row and cleared each time.
			// Each row must have at least numCols cells, read by column position.
			List<CellType> cellList = rowData.getCells();
			for (int rowIndx = 0; rowIndx < rows.getNumRows(); rowIndx++) {
				cellList.clear();
				List<CellType> row = rows.getRow(rowIndx);
				for (int colIndx = 0; colIndx < numCols; colIndx++) {
					CellType cell = new CellType();
					cell.setColumnName(columns.getColumnName(colIndx));
					cell.setContent(row.get(colIndx).getContent());
					cell.setMissing(row.get(colIndx).getMissing());
					cellList.add(cell);
				}

				// A failed append is logged and the loop continues with the next row. Any failure
				// makes the method return null through the finally block.
				try {
					datasetService.appendRow(rowData);
				} catch(Exception e) {
					failures = true;
					String errMsg = "";
					errMsg += "AUDIT ROW APPEND FAILED: ";
					for (int i=0; i<rowData.getCells().size(); i++) {
						CellType ct = rowData.getCells().get(i);
						// Cells for the userid column are left out of the failure log.
						if (!ct.getColumnName().equalsIgnoreCase("userid")) {
							if (i > 0)
								errMsg += ", ";
							errMsg += ct.getColumnName() + " ( content=";
							if (ct.getContent() != null)
								errMsg += ct.getContent();
							else
								errMsg += "null";
							errMsg += ", missing=";
							if (ct.getMissing() != null)
								errMsg += ct.getMissing();
							else
								errMsg += "null";
							errMsg += " )";
						}
					}
					m_log.error(errMsg);
				}
			}
			
		}
		catch(Exception e)
		{
			String msg = e.getLocalizedMessage();
			if (msg != null && !msg.isEmpty()) {
				m_log.error("Audit data set could not be created.");
				m_log.error(msg);
				if (e.getCause() != null)
					msg = e.getCause().getLocalizedMessage();
				if (msg != null && !msg.isEmpty()) {
					m_log.error(msg);
				}
				return null;	// failed to create data set
			}
			else {
			    throw e;
			}
		}
		finally
		{
			if (datasetService != null)
				datasetService.destroy();

			if (_dataServiceInterface != null)
				_dataServiceInterface.destroy();

			if (librefService != null)
				librefService.destroy();
			
			// Resetting here clears language service events and output whether creation succeeded
			// or failed.
			this.resetService();

			// Returning from finally replaces any pending result or exception, so a creation error
			// without a message is swallowed here when failures is set.
			if (failures)
				return null;	// failed to append data to all rows within the new audit data set			
		}
		
		return libref + '.' + datasetName;	// data set name used to save newly saved audit information
	}

	/**
	 * Submit Proc Metalib to the service instance and calls a private method to 
	 * return the status of each table selected to be registered in the server administrator
	 * 
	 * @param logicalServerName The logical name of the workspace server
	 * @param libFQID The library id; the first 8 characters are the repository id and 
	 * characters 10 to 17 the library id
	 * @param tables Table list
	 * @param folder The folder or group to be associated with the request of data 
	 * definitions and their connectivity objects
	 * @param analyze The action to analyze records without storing any objects in the metadata
	 * @return (String[]) The status of each table
	 */
	public String[] registerTables(String logicalServerName, String libFQID, String[] tables, String folder, int Case, int SpecChar, String analyze) 
													throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder, MissingIdentityForDomainException, ConnectionExceptionHolder {

		ArrayList<String> result = new ArrayList<String>();

		// Missing parameters are rejected before any server or workspace work, with a single-entry
		// result holding ERRCODE_PARAMETERS.
		if (null == tables || 0 == tables.length || isStringEmpty(folder) || libFQID == null) {
			result.add(String.valueOf(ERRCODE_PARAMETERS));
			return result.toArray(new String[0]);
		}
		
		String host = null;
		int port = 0;
		try {
			OMIServer server = (OMIServer)m_metadataTemplate.getServer();

			host = server.getHost();
			port = server.getPort();
		} catch (Exception e) {
			result.add(String.valueOf(ERRCODE_CONNECTION));
			return result.toArray(new String[0]);
		}
		
		// setUp creates the workspace and language service, and the finally block below always
		// tears them both down, so each call to registerTables runs in its own session.
		this.setUp(logicalServerName);

		RegisterResult regresults = null;
		SubmitLinesType submitLines = null;
		try
		{
			// ---------------------------------------------
			// change the setting for displaying table & column names  
			// ---------------------------------------------			
			submitLines = new SubmitLinesType();
			
				submitLines.getSourceLine().add("options VALIDVARNAME=ANY VALIDMEMNAME=EXTEND;");

			this.submitSASCode(submitLines);

			// ---------------------------------------------
			// reset the language service
			// ---------------------------------------------			
			this.resetService();

			// This expects libFQID in a fixed layout: characters 0-7 are the repository id,
			// character 8 is a separator, and characters 9-16 are the library id. An id shorter
			// than 17 characters throws StringIndexOutOfBoundsException, which the catch below
			// turns into ERRCODE_SASCODE.
			String repid = libFQID.substring(0,8);
			String libid = libFQID.substring(9,17);

			regresults = this.doRegistering(repid, libid, tables, folder, analyze);
			
			this.resetService();

			result.add(String.valueOf(regresults.errcode));

			// Entry 1 of the result is the SAS log for a real run and the list output for an
			// analyze run, and each may be null. Entry 0 is always the error code.
			if (analyze == null) {
				result.add(regresults.log);
			}
			else {
				result.add(regresults.list);
			}
			
			
			if (analyze == null) {
				// there are tables registered (added) on the dataobjectserver
				for (int i=0; i+1<regresults._tablesAdded.size(); i+=2) {
					String tableFQID = regresults._tablesAdded.get(i+1);
	
					this.createDBMSNamesPropertySet(tableFQID, Case, SpecChar);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

			result.add(String.valueOf(ERRCODE_SASCODE));

		} finally {
			try {
				if (null != this)
				{
					this.tearDown();
				}			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (regresults == null) {
			return result.toArray(new String[0]);
		}
		
		// An analyze run appends the six counts in TABLECODE order. A real run appends one
		// "errcode|||tablename" entry for each table name that is not blank.
		if (analyze != null) {
			for (int i=0; regresults.counts != null && i<regresults.counts.length; i++) {
				String entry = String.valueOf(regresults.counts[i]);
				result.add(entry);
			}
		}
		else {
			for (int i=0; i<tables.length; i++) {
				String tablename = tables[i];
				boolean bContinue = true;
				// A table that appears in none of the result lists is reported as
				// ERRCODE_TABLE_FAILED. The first list that matches, ignoring case, decides the
				// code, in this order: matching, not found, not processed, added, updated.
				int errcode = ERRCODE_TABLE_FAILED;
				if (!isStringEmpty(tablename)) {
					if (bContinue) {
						for (int j=0; j<regresults._tablesMatchingDataSource.size(); j++) {
							String added = regresults._tablesMatchingDataSource.get(j);
							if (0 == tablename.compareToIgnoreCase(added)) {
								errcode = ERRCODE_TABLE_MATCHING;
								bContinue = false;
								break;
							}
						} // for j
					}
						
					if (bContinue) {
						for (int j=0; j<regresults._tablesNotFound.size(); j++) {
							String added = regresults._tablesNotFound.get(j);
							if (0 == tablename.compareToIgnoreCase(added)) {
								errcode = ERRCODE_TABLE_NOT_FOUND;
								bContinue = false;
								break;
							}
						} // for j
					}
						
					if (bContinue) {
						for (int j=0; j<regresults._tablesNotProcessed.size(); j++) {
							String added = regresults._tablesNotProcessed.get(j);
							if (0 == tablename.compareToIgnoreCase(added)) {
								errcode = ERRCODE_TABLE_NOT_PROCESSED;
								bContinue = false;
								break;
							}
						} // for j
					}
						
					if (bContinue) {
						// The added list is walked in steps of 2 and only even indexes are
						// compared, because those hold the table names.
						for (int j=0; j+1<regresults._tablesAdded.size(); j+=2) {
							String added = regresults._tablesAdded.get(j);
							if (0 == tablename.compareToIgnoreCase(added)) {
								if (analyze == null) {
									errcode = ERRCODE_SUCCEED;
								}
								else {
									errcode = TABLECODE_ADDED;
								}
								bContinue = false;
								break;
							}
						} // for j
					}
						
					if (bContinue) {
						for (int j=0; j<regresults._tablesUpdated.size(); j++) {
							String added = regresults._tablesUpdated.get(j);
							if (0 == tablename.compareToIgnoreCase(added)) {
								if (analyze == null) {
									errcode = ERRCODE_SUCCEED;
								}
								else {
									errcode = TABLECODE_UPDATED;
								}
								bContinue = false;
								break;
							}
						} // for j
					}
					
					// The entry holds the error code and the table name joined by SEPARATOR "|||",
					// for example "0|||CARS".
					String entry = new String();
					entry += errcode;
					entry += SEPARATOR;
					entry += tablename;
					result.add(entry);
				} // if !isStringEmpty(tablename)
			} // for i
		} // if analyze != null
		
		return result.toArray(new String[0]);
	}
	
	/**
	 * Prepare the SAS language used to register tables in the SAS Metadata Server
	 * 
	 * @param repid A repository is a data structure that is defined in the SAS Metadata Server 
	 * that contains a group of definitions that reflect data objects that are managed and 
	 * represented as data service objects in the SAS Metadata Server. For example, on an
	 *  object by object basis (such as tables), specific information about access to the data 
	 *  source itself is managed through a data service object within the repository
	 * @param libid A group of related data sets that are typically found in a designated area of a computer
	 * @param tables Table list
	 * @param folder The folder or group that is associated with the request of data 
	 * definitions and their connectivity objects
	 * @param analyze The action to analyze registered tables
	 * @return (SubmitLinesType) submitLines
	 */
	private SubmitLinesType prepareRegisteringCode(String repid, String libid, String[] tables, String folder, String analyze)
	{
        SubmitLinesType submitLines = new SubmitLinesType();        
        submitLines.getSourceLine().add("PROC METALIB;");
		if (analyze != null) {
			// NOEXEC makes PROC METALIB report what it would change without updating metadata.
			// This is driven by analyze being non-null, whatever its value.
			submitLines.getSourceLine().add("NOEXEC;");
		}
        // The ids and folder are placed inside single-quoted SAS strings, so embedded quotes are
        // doubled to keep each value inside its literal.
        submitLines.getSourceLine().add("omr(libid = '" + escapeSASQuotes(libid) + "' repid='" + escapeSASQuotes(repid) + "');");        
        StringBuilder sb = new StringBuilder();
        sb.append("select(");
        // Each table name becomes a separate quoted literal inside select(...). A null name
        // becomes the text 'null' through StringBuilder.
        for (int i=0; i<tables.length; i++)
        {
        	sb.append("'");
        	sb.append(escapeSASQuotes(tables[i]));
        	sb.append("' ");
        }
        sb.append(");");        
        submitLines.getSourceLine().add(sb.toString());        
        submitLines.getSourceLine().add("folder='" + escapeSASQuotes(folder) + "';");        
        submitLines.getSourceLine().add("report=(type=detail);");        
        submitLines.getSourceLine().add("run;");

        return submitLines;
	}
	
	/**
	 * Submit the SAS language required to register the tables and parse the 
	 * resulting report into the lists of updated, added, not found and not processed tables
	 * 
	 * @param repid A repository is a data structure that is defined in the SAS Metadata Server 
	 * that contains a group of definitions that reflect data objects that are managed 
	 * and represented as data service objects in the SAS Metadata Server. For example, 
	 * on an object by object basis (such as tables), specific information about access 
	 * to the data source itself is managed through a data service object within the repository
	 * @param libid A group of related data sets, typically found in a designated area of a computer
	 * @param folder The folder or group that is associated with the request of data 
	 * definitions and their connectivity objects
	 * @return (RegisterResult) results The result from registering the table, or null if the 
	 * output could not be flushed
	 */
	private RegisterResult doRegistering(String repid, String libid, String[] tables, String folder, String analyze)
	{
        RegisterResult results = new RegisterResult();
        
        SubmitLinesType submitLines = this.prepareRegisteringCode(repid, libid, tables, folder, analyze);
     
        int errcode = ERRCODE_SUCCEED;
        try
        {
	        this.submitSASCode(submitLines);
	        
	        List events = _languageService.getLanguageEvents().getListOfEvents();
	        
	        results.errcode = ERRCODE_SUCCEED;
	        // The loop stops at the first submit-complete event whose SAS return code is not zero,
	        // and that code becomes results.errcode.
	        for (int i=0; i<events.size() && results.errcode == ERRCODE_SUCCEED; i++)
	        {
	            LanguageWorkspaceEvent workspaceEvent = (LanguageWorkspaceEvent) events.get(i);
	            if ((Object) workspaceEvent instanceof SubmitCompleteLanguageWorkspaceEvent)
	            {
	            	SubmitCompleteLanguageWorkspaceEvent submitEvent = (SubmitCompleteLanguageWorkspaceEvent) (Object) workspaceEvent;
	            	results.errcode = submitEvent.getSASReturnCode();
	            }
	        }
        } catch (GeneralServiceExceptionHolder e)
        {
			errcode = ERRCODE_SASCODE;
        } catch (IllegalArgumentExceptionHolder e)
        {
			errcode = ERRCODE_SASCODE;
        } catch (MissingIdentityForDomainException e)
        {
			errcode = ERRCODE_AUTHENTICATION;
        } catch (ConnectionExceptionHolder e)
        {
			errcode = ERRCODE_AUTHENTICATION;
        }
        
        // The local errcode is set only by the catch blocks and is copied into results.errcode,
        // so the early-returned RegisterResult reports the failure with null log and list, and
        // registerTables adds that null as the second result entry.
        if (ERRCODE_SUCCEED != errcode) {
        	results.errcode = errcode;
        	return results;
        }

        FlushLinesInputType flushLines = new FlushLinesInputType();        
        flushLines.setNumLinesRequested(java.math.BigInteger.valueOf(Integer.MAX_VALUE));

        LinesResponseType listOutput = null;
        LinesResponseType logOutput = null;
		try {
			listOutput = _languageService.flushListLines(flushLines);
			logOutput = _languageService.flushLogLines(flushLines);
		} catch (GeneralServiceExceptionHolder e) {
			e.printStackTrace();
			// A failed flush returns null. registerTables then dereferences regresults.errcode,
			// the NullPointerException is caught there, and ERRCODE_SASCODE is appended.
			return null;
		}
        
        List<String> lists = listOutput.getLines().getLogLine();
		List<LineTypeEnum> types = listOutput.getLineTypes().getLineType();
        
		int lineIndex = 0;
		ArrayList<String> listData = new ArrayList<String>();
		lineIndex = nextNormalData(lists, types, lineIndex, listData);
		
		// ANALYZED - UPDATED - ADDED - MATCHING - NOT FOUND - NOT PROCESSED
		int[] numMatchers =  new int[TABLECODE_SIZE];
		
		// Each NORMAL line of the first list block is one summary count, stored by position: index
		// 0 analyzed, 1 updated, 2 added, 3 matching, 4 not found, 5 not processed. The count is
		// the text after the last space, so a row ending in "3" gives 3. A block with more than
		// TABLECODE_SIZE (6) lines overflows numMatchers, and a trailing word that is not a number
		// makes parseInt throw.
		for (int i = 0; i < listData.size(); i++) {
			String row = listData.get(i);
			int len = row.length();
			int beginIndex = row.lastIndexOf(" ");
			String num = row.substring(beginIndex+1, len);
			if (isStringEmpty(num)) {
				numMatchers[i] = 0;
			}
			else {
				numMatchers[i] = Integer.parseInt(num);
			}
		}
		
		// In analyze mode (NOEXEC) only the counts and the full list text are returned. The
		// per-category table lists and the log are left empty.
		if (analyze != null) {
			String listBuf = new String();
			for (int i = 0; i < lists.size(); i++) {
				String item = lists.get(i);
				listBuf += item;
				listBuf += LINE_SEPARATOR;
			}
			results.list = listBuf;
			results.counts = numMatchers;
			return results;
		}
		
		// The detail blocks are read in a fixed order: updated, added, not found, not processed.
		// Only categories with a positive count take a block, so a block is consumed only when its
		// count says it exists. Reordering these sections, or reading one whose count is zero,
		// would attach rows to the wrong category.
		if (numMatchers[TABLECODE_UPDATED] > 0) {
			listData.clear();
			lineIndex = nextNormalData(lists, types, lineIndex, listData);
			for (int i = 0; i < listData.size(); i++) {
				String row = listData.get(i);
				String[] strArr = row.split(" +");
				if (null != strArr) {
					if (strArr.length < 1) {
						System.out.println("SOURCEDESIGNER cannot parse table entry: " + row);						
					}
					else {
						if (!isStringEmpty(strArr[0])) {
							results._tablesUpdated.add(strArr[0]);
						}
					}
				}
			}
		}
		// Added rows must split into at least two tokens. The first is stored as the table name
		// and the second as its id, so _tablesAdded always holds name/id pairs.
		if (numMatchers[TABLECODE_ADDED] > 0) {
			listData.clear();
			lineIndex = nextNormalData(lists, types, lineIndex, listData);
			for (int i = 0; i < listData.size(); i++) {
				String row = listData.get(i);
				String[] strArr = row.split(" +");
				if (null != strArr) {
					if (strArr.length < 2) {
						System.out.println("SOURCEDESIGNER cannot parse table entry: " + row);						
					}
					else {
						// Each added table is appended as a name followed by an id. Readers of
						// this list step by 2, taking index j as the name and j+1 as the id.
						results._tablesAdded.add(strArr[0]);
						results._tablesAdded.add(strArr[1]);
					}
				}
			}
		}
		if (numMatchers[TABLECODE_NOT_FOUND] > 0) {
			listData.clear();
			lineIndex = nextNormalData(lists, types, lineIndex, listData);
			for (int i = 0; i < listData.size(); i++) {
				String row = listData.get(i);
				String[] strArr = row.split(" +");
				if (null != strArr) {
					if (strArr.length < 1) {
						System.out.println("SOURCEDESIGNER cannot parse table entry: " + row);						
					}
					else {
						if (!isStringEmpty(strArr[0])) {
							results._tablesNotFound.add(strArr[0]);
						}
					}
				}
			}
		}
		if (numMatchers[TABLECODE_NOT_PROCESSED] > 0) {
			listData.clear();
			lineIndex = nextNormalData(lists, types, lineIndex, listData);
			for (int i = 0; i < listData.size(); i++) {
				String row = listData.get(i);
				String[] strArr = row.split(" +");
				if (null != strArr) {
					if (strArr.length < 1) {
						System.out.println("SOURCEDESIGNER cannot parse table entry: " + row);						
					}
					else {
						if (!isStringEmpty(strArr[0])) {
							results._tablesNotProcessed.add(strArr[0]);
						}
					}
				}
			}
		}
				
		String logbuf = new String();
		List<String> logList = logOutput.getLines().getLogLine();
		for (int i = 0; i < logList.size(); i++) {
			String item = logList.get(i);
			logbuf += item;
			logbuf += LINE_SEPARATOR;
		}

		results.log = logbuf;
		
		return results;
	}
	
	/**
	 * Collects the next block of NORMAL list lines, trimmed and without empty lines
	 * 
	 * @param lists The list lines
	 * @param types The type of each list line
	 * @param lineIndex The index of the line to start from
	 * @param listData Receives the collected lines
	 * @return (int) lineIndex The index of the first line after the collected block
	 */
	private static int nextNormalData(List<String> lists, List<LineTypeEnum> types, int lineIndex, ArrayList<String> listData)
	{		
		boolean dataFound = false;
		// Non-NORMAL lines before the first NORMAL line are skipped. The first non-NORMAL line
		// after data ends the block and its index is returned, so the next call starts there. If
		// the list runs out, types.size() is returned and later calls collect nothing.
		while (lineIndex < types.size()) {
			LineTypeEnum type = types.get(lineIndex);
			if (type == LineTypeEnum.NORMAL) {
				dataFound = true;
				String line = lists.get(lineIndex);
				// Blank or whitespace-only NORMAL lines still count as data, so they keep the
				// block open, but they are not added to listData.
				if (!isStringEmpty(line)) {
					String trimLine = line.trim();
					if (trimLine.length() > 0) {
						listData.add(trimLine);
					}
				}
				lineIndex++;
			}
			else {
				if (dataFound) {
					return lineIndex;
				}
				lineIndex++;
			}
		}

		return lineIndex;
	}

	/*
	 * Result of a PROC METALIB run
	 */
	private class RegisterResult {
        public int errcode;        
        public String log;        
        public String errmsg;        
        public String list;        
        public int[] counts;
        
        RegisterResult() {
        	this(0, null, null);
        }
        
        RegisterResult(int errcode, String log, String errmsg) {
        	this.errcode = errcode;
        	this.log = log;
        	this.errmsg = errmsg;
        }
        
        public ArrayList<String> _tablesAnalyzed = new ArrayList<String>();
        public ArrayList<String> _tablesUpdated = new ArrayList<String>();
        public ArrayList<String> _tablesAdded = new ArrayList<String>();
        public ArrayList<String> _tablesMatchingDataSource = new ArrayList<String>();
        public ArrayList<String> _tablesNotFound = new ArrayList<String>();
        public ArrayList<String> _tablesNotProcessed = new ArrayList<String>();
        public ArrayList<String> _tablesFailedDBMS = new ArrayList<String>();
	}

	/**
	 * Returns the property set of the metadata object that has the given set role
	 * 
	 * @param meta The table meta data
	 * @param setrole The set role of the property
	 * @return (PropertySet) propSet The property set, or null if none is found
	 * @throws MdException
	 * @throws RemoteException
	 */
	public PropertySet getPropertySet(Root meta, String setrole)
			throws MdException, RemoteException {
		if (meta == null)
			return null;

		AssociationList lSets = meta.getPropertySets();
		PropertySet propSet = null;
		if (lSets == null)
			return propSet;

		for (int i = 0; i < lSets.size(); i++) {
			if (((PropertySet) lSets.get(i)).getSetRole().compareToIgnoreCase(
					setrole) == 0) {
				propSet = (PropertySet) lSets.get(i);
				break;
			}
		}
		return propSet;
	}

	/**
	 * Returns the property set of the metadata object that has the given set role,
	 * creating it if it does not exist
	 * 
	 * @param meta The table meta data
	 * @param setRole The set role of the property
	 * @return (PropertySet) propSet The property set
	 * @throws MdException
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	PropertySet createPropertySet(Root meta, String setRole)
		throws MdException, RemoteException, ServiceException
	{
		// An existing set with this role, matched ignoring case, is reused. Otherwise a new set is
		// made with the name DBMSNAMES.
		PropertySet propSet = getPropertySet(meta, setRole);
		if (propSet == null) {
			propSet = (PropertySet) m_factory.createComplexMetadataObject(
					meta.getObjectStore(), "", "PropertySet",
					meta.getRepositoryID());
			propSet.setName("DBMSNAMES");
			propSet.setSetRole(setRole);
			propSet.setPropertySetName("DBMSNAMES");
			meta.getPropertySets().add(propSet);
		}
		return propSet;
	}

    public void setSpecificProperty(
			Root meta, PropertySet propSet, String option, String value)
    throws MdException, RemoteException, ServiceException
	{
		// 12 is the SQL type VARCHAR
		setSpecificProperty(meta, propSet, option, value, null, null, -1, null, 12);
	}
	
	/**
	 * Sets a specific property of a property set category with an associated value
	 * by retrieving salient meta data from the table
	 * 
	 * @param meta The table meta data
	 * @param propSet The property sets associated with the main table of interest
	 * @param propertyName The description of the property
	 * @param value The value of the property
	 * @param propertyRole The property's role
	 * @param delimiter The delimiter between options
	 * @throws MdException
	 * @throws RemoteException
	 */
	public void setSpecificProperty(
			Root meta, PropertySet propSet, String propertyName, String value,
			String propertyRole, String delimiter, int useValueOnly, PropertyType propType, int sqlType)
    throws MdException, RemoteException, ServiceException
	{
		setSpecificProperty(meta, propSet, propertyName, propertyName, value,
				propertyRole, delimiter, useValueOnly, propType, sqlType, false);
	}
	
	/**
	 * Sets a specific property of a property set category with an associated value
	 * by retrieving salient meta data from the table
	 * 
	 * @param meta The table meta data
	 * @param propSet The property sets associated with the main table of interest
	 * @param propertyName The description of the property
	 * @param value The value of the property
	 * @param propertyRole The property's role
	 * @param delimiter The delimiter between options
	 * @throws MdException
	 * @throws RemoteException
	 */
	public void setSpecificProperty(
			Root meta, PropertySet propSet, String name, 
			String propertyName, String value,
			String propertyRole, String delimiter, int useValueOnly, PropertyType propType, int sqlType, boolean createPropertyType)
    throws MdException, RemoteException, ServiceException
	{
		if (propSet == null)
			return;

		AssociationList lProps = propSet.getSetProperties();
		Property iProperty = null;
		if (lProps != null) {
			Property iProp;
			for (int i = 0; i < lProps.size(); i++) {
				iProp = (Property) lProps.get(i);
				if (iProp.getPropertyName()
						.compareToIgnoreCase(propertyName) == 0) {
					iProperty = iProp;
					break;
				}
			}
		}

		String currentValue = "";
		// A missing property is created only when value is non-null, so a null value never creates
		// a property.
		if (iProperty == null) {
			if (value == null)
				return;

			iProperty = (Property) m_factory.createComplexMetadataObject(
					meta.getObjectStore(), null, name
							, "Property", meta.getRepositoryID(), null);
			
			// A PropertyType is created only when none is given and createPropertyType is true.
			// Otherwise the owning type may be set to null.
			if (propType == null && createPropertyType) {
				propType = (PropertyType) m_factory.createComplexMetadataObject(
					meta.getObjectStore(), null, propertyName,
						"PropertyType", meta.getRepositoryID(), null);
				propType.setSQLType(sqlType);
			}
			iProperty.setOwningType(propType);
		}
		else {
			currentValue = iProperty.getDefaultValue();
		}

		// The stored default is written only when it differs, ignoring case. A null value clears
		// an existing property to "".
		if (!currentValue.equalsIgnoreCase(value)) {
			if (value == null)
				value = "";
			iProperty.setDefaultValue(value);
		}

		if (useValueOnly < 0) {
			useValueOnly = 1;
		}

		// Name=value properties default to the "=" delimiter. Value-only properties default to
		// none.
		if ((delimiter == null) && (useValueOnly == 0))
			delimiter = "=";
		else if (delimiter == null)
			delimiter = "";

		iProperty.setAssociatedObject(propSet);
		iProperty.setPropertyName(propertyName);
		iProperty.setUseValueOnly(useValueOnly);
		iProperty.setDelimiter(delimiter);
		iProperty.setSQLType(sqlType);
		// A role of "INPUT", in any case, or a blank role is not stored.
		if (propertyRole != null && propertyRole.trim().compareTo("") != 0
				&& propertyRole.toUpperCase().compareTo("INPUT") != 0) {
			iProperty.setPropertyRole(propertyRole);
		}
	}
	
	/**
	 * Creates the property set second level metadata for the main table
	 * 
	 * @param tableFQID The fully qualified id of table
	 * @return (int) ERRCODE_SUCCEED, or ERRCODE_PROPERTYSET on failure
	 */
	int createDBMSNamesPropertySet(String tableFQID, int Case, int SpecChar)
	{
		int errorindex = ERRCODE_SUCCEED;
		if (isStringEmpty(tableFQID))
			return ERRCODE_PROPERTYSET;

		PhysicalTable table = null;
		try
		{
			MetadataInterface mi = null;
			// A length of 17 (0x11) is handled as a bare id with no type, so "/PhysicalTable" is
			// appended before the fetch. Ids of any other length are fetched as given.
			if (0x11 == tableFQID.length()) {
				String fullFQID = tableFQID + "/" + "PhysicalTable";
				mi = this.getObject(fullFQID);
			}
			else {
				mi = this.getObject(tableFQID);
			}
			
			if (mi != null) {
				Object o = mi.getRepositoryEntity();
				table = (PhysicalTable) o;
			}
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		
		if (table == null) {
			errorindex = ERRCODE_PROPERTYSET;
			return errorindex;
		}
		
		String setRole = "DBMSNames";
		PropertySet propSet = null;
		try
		{
			// A lookup failure is treated the same as finding no set, so a new one is created.
			propSet = getPropertySet(table, setRole);
		}
		catch(Exception e)
		{
			
		}

		if (null == propSet)
		{
			try
			{
				propSet = createPropertySet(table, setRole);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		if (null == propSet)
		{
			errorindex = ERRCODE_PROPERTYSET;
			return errorindex;
		}
		
		try {
			// Case and SpecChar store "N" for 0 and "Y" for any other number.
			String value = (Case == 0) ? "N" : "Y";
			this.setSpecificProperty(table, propSet, "Case", value);
			
			value = (SpecChar == 0) ? "N" : "Y";
			this.setSpecificProperty(table, propSet, "SpecChar", value);
			
			// Both properties are saved in one updateMetadataAll call. A failure there reports
			// ERRCODE_PROPERTYSET.
			table.updateMetadataAll();
		} catch (Exception e) {
			errorindex = ERRCODE_PROPERTYSET;
			e.printStackTrace();
		}
		
		return errorindex;
	}
	
	/**
	 * Tests whether a string is null or has no actual value
	 */
	public static boolean isStringEmpty(String str) {
		// Whitespace-only strings count as empty, as well as null and "".
		if (null != str && str.trim().length() > 0)
			return false;
		
		return true;
	}
	
	private MetadataInterface getObject(String objId)
  	       throws ServiceException, RemoteException
   {
      	OMIServer server = (OMIServer)m_metadataTemplate.getServer();
      	MetadataInterface mi = null;
      	// The second argument asks for a fetch from the server. Ids may carry a "/Type" suffix, as
      	// shown above.
      	mi = server.fetch(objId, true);
      	return mi;
   }

}
