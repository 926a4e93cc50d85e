package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.storedprocess.ResultPackageFileContent;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.iom.SAS.IBinaryStream;
import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IFileref;
import com.ralnoro.iom.SAS.IResultPackage;
import com.ralnoro.iom.SAS.IResultPackageHolder;
import com.ralnoro.iom.SAS.IStoredProcessService;
import com.ralnoro.iom.SAS.IStoredProcessService_1_1;
import com.ralnoro.iom.SAS.IStoredProcessService_1_1Helper;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.StreamOpenMode;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.publish.BinaryFileEntryInterface;
import com.ralnoro.services.publish.EntryInterface;
import com.ralnoro.services.publish.ResultPackageInterface;
import com.ralnoro.services.publish.TextFileEntryInterface;
import com.ralnoro.services.publish.TransportFactory;
import com.ralnoro.services.publish.requester.RequesterTransportInterface;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.UNKNOWN;

/**
 * Runs stored processes on a workspace connection and moves binary files to and from the workspace
 * server; every public method turns failures into MOException, so callers never see the raw IOM or
 * transport exceptions.
 */
public class StoredProcess implements IStoredProcess {

	private static final Logger log = Logger.getLogger(StoredProcess.class.getName());
	
	/**
	 * MessageFormat template that passes four values to SAS as one space-separated sysparm string;
	 * any value containing a space or double quote changes how the SAS side splits or parses it.
	 */
	private static final String SAS_OPTIONS_PARAMETERS_MO_SYSPARM = "options sysparm=\"{0} {1} {2} {3}\";";
	
	private static final String UTF8 = "utf-8";
    private static final String NEWLINE = System.getProperty("line.separator");
	private static final int MAX_LINE_LENGTH = 10000;
	private static final int MAX_NUMBER_OF_LINES = 1000000;
	
	private static final String READ_WRITE_BINARY_FILE_ACCESS_METHOD_OR_DEVICE = "";
	private static final String READ_WRITE_BINARY_FILE_HOST_OPTIONS = "";
	/**
	 * Maximum bytes asked for per Read call; the read loop stops only when a call returns zero
	 * bytes, not when fewer than this come back.
	 */
	private static final int READ_WRITE_BINARY_FILE_NUMBER_BYTES_BUFFER_SIZE = 10000;		
	
	private Configuration configuration;
	
	/**
	 * Both default to empty strings and must be set before setLibname is used, otherwise it runs
	 * an empty stored process name and returns an empty libref.
	 */
	private String setLibNameStoredProcessName = "";
	private String temporaryLibName = "";

	
	@Override
	public Configuration getConfiguration() {
		return configuration;
	}
	@Override
	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}
	
	@Override
	public String getSetLibNameStoredProcessName() {
		return setLibNameStoredProcessName;
	}
	@Override
	public void setSetLibNameStoredProcessName(String setLibNameStoredProcess) {
		this.setLibNameStoredProcessName = setLibNameStoredProcess;
	}
	@Override
	public String getTemporaryLibName() {
		return temporaryLibName;
	}
	@Override
	public void setTemporaryLibName(String temporaryLibName) {
		this.temporaryLibName = temporaryLibName;
	}
	
	/**
	 * Submit SAS stored process given the SAS code parameters.
	 * @param workspaceConnection is the given workspace connection.
	 * @param storedProcessName is the name of the SAS code to be executed.
	 * @param parameters are the parameters to the SAS code.
	 * @return the content of the result package created by the SAS stored process.
	 * @throws MOException if a problem occurs while executing the SAS stored process.
	 */	
	@Override
	public StoredProcessReturnValue execute(WorkspaceConnection workspaceConnection, String storedProcessName, String parameters) throws MOException {
		// The short form never submits the sysparm options statement.
		boolean submitOptionsStatement = false;
	
		return execute(workspaceConnection, storedProcessName, parameters, submitOptionsStatement);
	}
	@Override
	public StoredProcessReturnValue execute(WorkspaceConnection workspaceConnection, String storedProcessName, String parameters, boolean submitOptionsStatement) throws MOException {
		StoredProcessReturnValue storedProcessReturnValue = null;
		IStoredProcessService storedProcessService = null;

		try {
			log.debug(
					WebAppContext.getContextService().getCurrentUserName() + " execute sas code " + storedProcessName + " with the following parameters: " + parameters
					);
			
			// Only here is an options statement submitted before the stored process, so it runs in
			// the same workspace session and its sysparm is visible to the stored process.
			if(submitOptionsStatement){

				log.debug(
						WebAppContext.getContextService().getCurrentUserName() + " initialize MO SAS code with server admin username, password, omr host and port"
				);
				
				String serverAdminUsername = configuration.getServerAdminUsername();
				String serverAdminPassword = configuration.getServerAdminPassword();
				String omrHost = configuration.getOmrRepositoryHost();
				String omrPort = configuration.getOmrRepositoryPort();

				// Example: values u, p, h and 8561 give options sysparm="u p h 8561";
				String optionsParameters = MessageFormat.format(SAS_OPTIONS_PARAMETERS_MO_SYSPARM, serverAdminUsername, serverAdminPassword, omrHost, omrPort);
				
				workspaceConnection.getWorkspace().LanguageService().Submit(optionsParameters);
			}
			
			// Create and initialize a StoredProcessService object.
			storedProcessService = workspaceConnection.getWorkspace().LanguageService().StoredProcessService();
			// Set the Repository to the StoredProcessService object.
			storedProcessService.Repository(configuration.getStoredProcessPath());

			// Create placeholder for the results.
			IResultPackageHolder result = new IResultPackageHolder();
			// Execute Stored Process and return results in Name-Value storedProcessReturnValue format.
			storedProcessService.ExecuteWithResults(storedProcessName, parameters, result);
			IResultPackage resultPackage = result.value;
			String nameValues = resultPackage.NameValues();
			
			
			// A returned error flag is logged but not thrown; callers must check isError on the
			// result themselves.
			storedProcessReturnValue = new StoredProcessReturnValue(nameValues);
			storedProcessReturnValue.setStoredProcessName(storedProcessName);
			
			if (storedProcessReturnValue.isError()) {
				log.error(
						WebAppContext.getContextService().getCurrentUserName() + " sas code " + storedProcessName + " failed to execute");
			} else {
				log.debug(
						WebAppContext.getContextService().getCurrentUserName() + " sas code " + storedProcessName + " executed successfully");
			}
			
		    return storedProcessReturnValue;
		} catch (UNKNOWN ue) {
			log.info(
					"The following error occurred while executing stored process "
							+ storedProcessName + " with the following parameters (" + parameters
							+ ") : " + ue.toString()
		    		);
        
	        Messages messages = Messages.getInstance();
	        String errorMessage = messages.getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", storedProcessName);
	        
	        throw new MOException(errorMessage);		
		
        } catch (Exception e) {
			log.info(
					"The following error occurred while executing stored process "
							+ storedProcessName + " with the following parameters (" + parameters
							+ ") : " + e.toString()
		    );        
			log.info(
					"Errors might be the result of canceling an Optimization."
		    );        
			
			throw new MOException(e);
		}
	}
	
	/**
	 * Submit SAS stored process given the SAS code parameters as name/value pairs.
	 * @param workspaceConnection is the given workspace connection.
	 * @param storedProcessName is the name of the SAS code to be executed.
	 * @param parametersArray are the parameters to the SAS code.
	 * @return the content of the result package created by the SAS stored process.
	 * @throws MOException if a problem occurs while executing the SAS stored process.
	 */	
	@Override
	public StoredProcessReturnValue execute(WorkspaceConnection workspaceConnection, String storedProcessName, String[][] parametersArray) throws MOException {
		StoredProcessReturnValue storedProcessReturnValue = null;
		IStoredProcessService storedProcessService = null;

		try {
			log.debug(
					WebAppContext.getContextService().getCurrentUserName() + " execute sas code " + storedProcessName + " with the following parameters: " + Arrays.deepToString(parametersArray)
			);

			// Create and initialize a StoredProcessService object.
			storedProcessService = workspaceConnection.getWorkspace().LanguageService().StoredProcessService();
			// Set the Repository to the StoredProcessService object.
			storedProcessService.Repository(configuration.getStoredProcessPath());

			// Create placeholder for the results.
			IResultPackageHolder result = new IResultPackageHolder();
			// Execute Stored Process and return results in Name-Value storedProcessReturnValue format.
			executeAsStoredProcessService11(storedProcessService, storedProcessName, parametersArray, result);
			IResultPackage resultPackage = result.value;
			String nameValues = resultPackage.NameValues();
			storedProcessReturnValue = new StoredProcessReturnValue(nameValues);
			storedProcessReturnValue.setStoredProcessName(storedProcessName);

			if (storedProcessReturnValue.isError()) {
				log.error(
						WebAppContext.getContextService().getCurrentUserName() + " sas code " + storedProcessName + " failed to execute"
						);
			} else {
				log.debug(
						WebAppContext.getContextService().getCurrentUserName() + " sas code " + storedProcessName + " executed successfully"
						);
			}
			return storedProcessReturnValue;
        } catch (Exception e) {
	        log.error(
	        		"The following error occurred while executing stored process "
							+ storedProcessName + " with the following parameters (" + Arrays.deepToString(parametersArray)
							+ ") : " + e.toString()
			);
	        
	        throw new MOException(e);
		}
	}
	
	/**
	 * Submit the set libname stored process to assign the SAS library directly linked to the given metadata identifier.
	 * @param workspaceConnection is the given workspace connection.
	 * @param libraryMetadataId is the metadata identifier of the SAS library.
	 * @return the configured temporary SAS libref.
	 * @throws MOException if a problem occurs while executing the SAS stored process.
	 */	
	@Override
	public String setLibname(WorkspaceConnection workspaceConnection, String libraryMetadataId) throws MOException {
		// Wraps the id as "metadata_id='<id>'"; the id is inserted without escaping, so a quote
		// inside it ends the literal early.
		String parameters = "\"metadata_id='" + libraryMetadataId + "'\"";

		execute(workspaceConnection, setLibNameStoredProcessName, parameters);
		
		// The libref is taken from configuration rather than from the stored process output, and
		// the execution result, including an error flag, is ignored.
		return temporaryLibName;
	}
	
	/**
	 * Submit SAS stored process given the SAS code parameters.
	 * @param workspaceConnection is the given workspace connection.
	 * @param storedProcessName is the name of the SAS code to be executed.
	 * @param parameters are the parameters to the SAS code.
	 * @param addLinebreaks is a flag indicating whether ot not linebreaks should be added to each line of each package return file.
	 * @return the content of each result package file content entry that was created by the SAS stored process.
	 * @throws MOException if a problem occurs while executing the SAS stored process.
	 */
	@Override
	public ResultPackageFileContent executeAndReturnPackageFileContent(WorkspaceConnection workspaceConnection, String storedProcessName, String parameters, boolean addLinebreaks) throws MOException {
		ResultPackageFileContent resultPackageFileContent = null;
		IStoredProcessService storedProcessService = null;

		try {
			log.debug(
					WebAppContext.getContextService().getCurrentUserName() + " execute sas code " + storedProcessName + " with the following parameters: " + parameters);

			// Create and initialize a StoredProcessService object.
			storedProcessService = workspaceConnection.getWorkspace().LanguageService().StoredProcessService();
			// Set the Repository to the StoredProcessService object.
			storedProcessService.Repository(configuration.getStoredProcessPath());

			// Create placeholder for the results.
			IResultPackageHolder result = new IResultPackageHolder();
			// Execute Stored Process and return results in Name-Value storedProcessReturnValue format.
			storedProcessService.ExecuteWithResults(storedProcessName, parameters, result);
			
			IResultPackage resultPackage = result.value;
			String nameValues = resultPackage.NameValues();
			StoredProcessReturnValue storedProcessReturnValue = new StoredProcessReturnValue(nameValues);
			
			resultPackageFileContent = new ResultPackageFileContent();
			resultPackageFileContent.setReturnValue(storedProcessReturnValue);

			if (storedProcessReturnValue.isError()) {
				log.error(
						WebAppContext.getContextService().getCurrentUserName() + " sas code " + storedProcessName + " failed to execute"
				);
			} else {
				log.debug(
						WebAppContext.getContextService().getCurrentUserName() + " sas code " + storedProcessName + " executed successfully"
				);
			}
			
			// File content is parsed only on success; on error the file content stays unset and
			// only the return value is filled in.
			if(!storedProcessReturnValue.isError()){
				String[] fileContentArray = parseReturnPackage(MAX_NUMBER_OF_LINES, MAX_LINE_LENGTH, addLinebreaks, resultPackage);
				resultPackageFileContent.setFileContent(fileContentArray);			
			}
			
		    return resultPackageFileContent;
	    } catch (Exception e) {
	        log.error(
	        		"The following error occurred while executing stored process "
							+ storedProcessName + " with the following parameters (" + parameters
							+ ") : " + e.toString()
	        );
	        
	        throw new MOException(e);
		}
	}
	
	/**
	 * Submit SAS stored process given the SAS code parameters as name/value pairs.
	 * @param workspaceConnection is the given workspace connection.
	 * @param storedProcessName is the name of the SAS code to be executed.
	 * @param parametersArray are the parameters to the SAS code.
	 * @param addLinebreaks is a flag indicating whether ot not linebreaks should be added to each line of each package return file.
	 * @return the content of each result package file content entry that was created by the SAS stored process.
	 * @throws MOException if a problem occurs while executing the SAS stored process.
	 */	
	@Override
	public ResultPackageFileContent executeAndReturnPackageFileContent(WorkspaceConnection workspaceConnection, String storedProcessName, String[][] parametersArray, boolean addLinebreaks) throws MOException {
		ResultPackageFileContent resultPackageFileContent = null;
		IStoredProcessService storedProcessService = null;

		try {
			log.debug(
					WebAppContext.getContextService().getCurrentUserName() + " execute sas code " + storedProcessName + " with the following parameters: " + Arrays.deepToString(parametersArray)
			);

			// Create and initialize a StoredProcessService object.
			storedProcessService = workspaceConnection.getWorkspace().LanguageService().StoredProcessService();
			// Set the Repository to the StoredProcessService object.
			storedProcessService.Repository(configuration.getStoredProcessPath());

			// Create placeholder for the results.
			IResultPackageHolder result = new IResultPackageHolder();
			// Execute Stored Process and return results in Name-Value storedProcessReturnValue format.
			executeAsStoredProcessService11(storedProcessService, storedProcessName, parametersArray, result);
			IResultPackage resultPackage = result.value;
			String nameValues = resultPackage.NameValues();
			StoredProcessReturnValue storedProcessReturnValue = new StoredProcessReturnValue(nameValues);
			
			resultPackageFileContent = new ResultPackageFileContent();
			resultPackageFileContent.setReturnValue(storedProcessReturnValue);

			if (storedProcessReturnValue.isError()) {
				log.error(
						WebAppContext.getContextService().getCurrentUserName() + " sas code " + storedProcessName + " failed to execute"
				);
			} else {
				log.debug(
						WebAppContext.getContextService().getCurrentUserName() + " sas code " + storedProcessName + " executed successfully"
				);
			}

			if(!storedProcessReturnValue.isError()){
				String[] fileContentArray = parseReturnPackage(MAX_NUMBER_OF_LINES, MAX_LINE_LENGTH, addLinebreaks, resultPackage);
				resultPackageFileContent.setFileContent(fileContentArray);			
			}
			
			return resultPackageFileContent;
		} catch (Exception e) {
			log.error(
					"The following error occurred while executing stored process "
							+ storedProcessName + " with the following parameters (" + Arrays.deepToString(parametersArray)
							+ ") : " + e.toString()
			);

            throw new MOException(e);
		}
	}
	
	/**
	 * Returns one string per package entry, indexed like the entries; an entry that is neither
	 * text nor binary yields null. The two limit parameters are not applied here.
	 */
	private String[] parseReturnPackage(int maxNumberLines, int maxLineLength, boolean addLinebreaks, IResultPackage resultPackage) throws TransportException, IllegalStateException, IOException{
		int entryCount = resultPackage.EntryCount();
		
		// Sized from the IOM entry count but filled from the transport's entry list, so the two
		// counts must agree or indexing fails.
		String[] fileContentArray = new String[entryCount];	
		
		TransportFactory factory =  new TransportFactory(); 
		RequesterTransportInterface rt =  factory.getRequesterTransport(resultPackage, null, null);
		ResultPackageInterface pkg = rt.getResultPackage(); 
		EntryInterface[] entries = pkg.getEntries(); 
		for ( int i = 0; i < entries.length; i++) {
			String fileContent = null;
			if(entries[i] instanceof TextFileEntryInterface) {
				fileContent = getStringTextFileEntry(addLinebreaks, (TextFileEntryInterface) entries[i]);
			}
			if(entries[i] instanceof BinaryFileEntryInterface) {
				fileContent = getStringBinaryFileEntry(addLinebreaks, (BinaryFileEntryInterface) entries[i]);
			}
			
			fileContentArray[i] = fileContent;
		}
		return fileContentArray;
	}
	
	private String getStringTextFileEntry(boolean addLinebreaks, TextFileEntryInterface entry) throws RemoteException, IllegalStateException, IOException {
		String line;
		StringBuilder buffer = new StringBuilder();
		BufferedReader bufferedReader = null;
		try{
			bufferedReader=new BufferedReader(entry.getReader());
		
			// readLine strips line terminators, so without addLinebreaks all lines are joined with
			// no separator.
			while ((line = bufferedReader.readLine()) != null){
			  buffer.append(line);
			  if(addLinebreaks){
				  buffer.append(NEWLINE);
			  }
			}
		} finally {
            if(bufferedReader!= null){
            	bufferedReader.close();
            }
		}
		
		return buffer.toString();
	}	
	private String getStringBinaryFileEntry(boolean addLinebreaks, BinaryFileEntryInterface entry) throws IOException {
		String line;
		StringBuilder buffer = new StringBuilder();
		BufferedReader reader = null;
		try{
			// Binary entries are always decoded as UTF-8 text, whatever their actual content.
			reader = new BufferedReader (new InputStreamReader(entry.getInputStream(), UTF8));
			while ((line = reader.readLine()) != null){
			  buffer.append(line);
			  if(addLinebreaks){
				  buffer.append(NEWLINE);
			  }
			}
		} finally {
            if(reader != null) {
            	reader.close();
            }
		}

		return buffer.toString();
	}
	
	/**
	 * Read a binary file from the workspace server and return the file content.
	 * @param workspaceConnection is the given workspace connection.
	 * @param filename is the binary file.
	 * @return the content of the file located on the workspace server.
	 * @throws MOException if a problem occurs while reading the file.
	 */
	@Override
	public List<Byte> readBinaryFile(WorkspaceConnection workspaceConnection, String workspaceServerFileReferenceName, String filename) throws MOException {
		List<Byte> fileContent = new ArrayList<Byte>();
		IBinaryStream binaryStream = null;
		
		try {
			log.debug(
					WebAppContext.getContextService().getCurrentUserName() + " read content of file " + filename + " located on the workspace server");
			
			IWorkspace workspace = workspaceConnection.getWorkspace();
			IFileService fileService = workspace.FileService();
			IFileref file = fileService.AssignFileref(workspaceServerFileReferenceName, READ_WRITE_BINARY_FILE_ACCESS_METHOD_OR_DEVICE, filename, READ_WRITE_BINARY_FILE_HOST_OPTIONS, new StringHolder());
			binaryStream = file.OpenBinaryStream(StreamOpenMode.StreamOpenModeForReading);
			
	        OctetSeqHolder holder = new OctetSeqHolder();
	        boolean done = false;
	        // Bytes are boxed one at a time into a list, so memory grows with file size and there
	        // is no upper limit.
	        while (!done){
	            binaryStream.Read(READ_WRITE_BINARY_FILE_NUMBER_BYTES_BUFFER_SIZE, holder);
	            byte[] result = holder.value;
	            int length = result.length;
	            // A zero-length read is taken as end of file.
	            if (result.length == 0){
	                done = true;
	            } else {
		            for(int i = 0;  i < length;  i++){
		            	fileContent.add(result[i]);
		            }
	            }
	        }
	        
	        log.debug(
					WebAppContext.getContextService().getCurrentUserName() + " content of file " + filename + " located on the workspace server was successfully retrieved");
       	} catch (Exception e) {
        	String[] arguments = {filename, e.getMessage()};
	    		
			Messages messages = Messages.getInstance();
			String errorMessage = messages.getValue("ERROR_READING_BINARY_FILE_FROM_WORKSPACE_SERVER_fmt_txt", arguments);
		        
       	    log.error(
       	    		WebAppContext.getContextService().getCurrentUserName() + errorMessage
				);
		        
       	    throw new MOException(errorMessage);
		} finally {
			// Close errors are swallowed so they cannot replace the exception from the try block
			// or the data already read.
			if(binaryStream != null){
				try {
					binaryStream.Close();
				} catch (GenericError e) {}
			}
		}
		
		return fileContent;
	}
	
	/**
	 * Write a binary file to the workspace server.
	 * @param workspaceConnection is the given workspace connection.
	 * @param filename is the binary file.
	 * @param fileContent is the given file content.
	 * @throws MOException if a problem occurs while writing the file.
	 */
	@Override
	public void writeBinaryFile(WorkspaceConnection workspaceConnection, String workspaceServerFileReferenceName, String filename, List<Byte> fileContent) throws MOException {
		IBinaryStream binaryStream = null;
		
		try {
			log.debug(
					WebAppContext.getContextService().getCurrentUserName() + " write binary content to file " + filename + " located on the workspace server");
			
			IWorkspace workspace = workspaceConnection.getWorkspace();
			IFileService fileService = workspace.FileService();
			IFileref file = fileService.AssignFileref(workspaceServerFileReferenceName, READ_WRITE_BINARY_FILE_ACCESS_METHOD_OR_DEVICE, filename, READ_WRITE_BINARY_FILE_HOST_OPTIONS, new StringHolder());
			binaryStream = file.OpenBinaryStream(StreamOpenMode.StreamOpenModeForWriting);
        	  
        	// Unboxing throws on a null element in the list, which ends up reported as a write
        	// error.
        	byte[] fileContentAsArray = new byte[fileContent.size()];
        	for (int i = 0; i < fileContent.size(); i++) {
        		fileContentAsArray[i] = fileContent.get(i);
			}
        	
 		    // The whole content goes out in a single Write call, with no chunking.
 		    binaryStream.Write(fileContentAsArray);
	        
	        log.debug(
					WebAppContext.getContextService().getCurrentUserName() + " binary content was successfully uploaded to file " + filename + " located on the workspace server");
       	} catch (Exception e) {
        	String[] arguments = {filename, e.getMessage()};
	    		
			Messages messages = Messages.getInstance();
			String errorMessage = messages.getValue("ERROR_WRITING_BINARY_FILE_FROM_WORKSPACE_SERVER_fmt_txt", arguments);
		        
       	    log.error(
       	    		WebAppContext.getContextService().getCurrentUserName() + errorMessage
				);
		        
       	    throw new MOException(errorMessage);
		} finally {
			if(binaryStream != null){
				try {
					binaryStream.Close();
				} catch (GenericError e) {}
			}
		}
	}
	
	private void executeAsStoredProcessService11(IStoredProcessService storedProcessService, String storedProcessName, String[][] parametersArray, IResultPackageHolder holder) throws GenericError {
		// Name/value execution needs the 1.1 interface, so the service is narrowed first; this
		// fails if the server does not provide that version.
		IStoredProcessService_1_1 storedProcessService11 = IStoredProcessService_1_1Helper.narrow(storedProcessService);
		
		// Rewrites the caller's array in place; each row must have at least two elements, and a
		// null value throws.
		for (int i = 0; i < parametersArray.length; i++) {
			String value = parametersArray[i][1];
			
			// Mask SAS macro special characters in the parameter value.
			if (value.matches("(?s).*[%&'\";].*")) {
				// "%" must be masked first: the later replacements insert % characters of their
				// own, which would be masked again if this ran after them. Example: a&b becomes
				// a%nrstr(&)b.
				value = value.replaceAll("%", "%nrstr(%%)");
				value = value.replaceAll("'", "%nrstr(%')");
				value = value.replaceAll("\"", "%nrstr(%\")");
				value = value.replaceAll("&", "%nrstr(&)");
				value = value.replaceAll(";", "%nrstr(;)");
			}
			
			// "\r\n" is replaced before single "\r" and "\n" so a Windows line break becomes one
			// space, not two.
			value = value.replaceAll("\r\n"," ");
			value = value.replaceAll("\r"," ");  
			value = value.replaceAll("\n"," ");  
			
			parametersArray[i][1] = value;
		}
		
		storedProcessService11.ExecuteNameValueWithResults(storedProcessName, parametersArray, holder);
	}
}
