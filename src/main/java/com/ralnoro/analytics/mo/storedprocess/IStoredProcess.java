package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.storedprocess.ResultPackageFileContent;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;

import java.util.List;

/**
 * Contract for running named stored processes over a workspace connection; implementations report
 * failures either through the returned value or by throwing MOException.
 */
public interface IStoredProcess {

	/**
	 * @return the configuration
	 */
	Configuration getConfiguration();

	/**
	 * @param configuration
	 *            the configuration to set
	 */
	void setConfiguration(Configuration configuration);

	/**
	 * @return the setLibNameStoredProcessName
	 */
	String getSetLibNameStoredProcessName();

	/**
	 * @param setLibNameStoredProcessName
	 *            the setLibNameStoredProcessName to set
	 */
	void setSetLibNameStoredProcessName(String setLibNameStoredProcessName);

	/**
	 * @return the temporaryLibName
	 */
	String getTemporaryLibName();

	/**
	 * @param temporaryLibName
	 *            the temporaryLibName to set
	 */
	void setTemporaryLibName(String temporaryLibName);

	/**
	 * Execute the set libname stored process.
	 * 
	 * @param workspaceConnection
	 *            SAS workspace connection object.
	 * @param logLibraryDeploymentDirectory
	 *            SAS library where the logs are written.
	 * @return name of the assigned library.
	 * @throws MOException
	 *             error from which users cannot recover and the system cannot continue.
	 */
	String setLibname(WorkspaceConnection workspaceConnection, String logLibraryDeploymentDirectory)
			throws MOException;

	/**
	 * Execute given stored process name with given stored process name and parameters.
	 * 
	 * @param workspaceConnection
	 *            SAS workspace connection object.
	 * @param storedProcessName
	 *            name of the stored process in SAS Metadata.
	 * @param parameters
	 *            parameter string.
	 * @return Object with return code and error/warning messages from the stored process.
	 * @throws MOException
	 *             error from which users cannot recover and the system cannot continue.
	 */
	StoredProcessReturnValue execute(WorkspaceConnection workspaceConnection, String storedProcessName,
			String parameters) throws MOException;

	/**
	 * Execute given stored process name with given stored process name, parameters, and parameter to submit options
	 * statement. The options statement is stored in the configuration object.
	 * 
	 * @param workspaceConnection
	 *            SAS workspace connection object.
	 * @param storedProcessName
	 *            name of the stored process in SAS Metadata.
	 * @param parameters
	 *            parameter string.
	 * @param submitOptionsStatement
	 *            should the options statement be submitted before executing the stored process.
	 * @return Object with return code and error/warning messages from the stored process.
	 * @throws MOException
	 *             error from which users cannot recover and the system cannot continue.
	 */
	StoredProcessReturnValue execute(WorkspaceConnection workspaceConnection, String storedProcessName,
			String parameters, boolean submitOptionsStatement) throws MOException;

	/**
	 * Execute given stored process name with given stored process name, and parameters.
	 * 
	 * @param workspaceConnection
	 *            SAS workspace connection object.
	 * @param storedProcessName
	 *            name of the stored process in SAS Metadata.
	 * @param parametersArray
	 *            parameters array. Each element of the array contains a two-element array of the parameter name,
	 *            parameter value.
	 * @return Object with return code and error/warning messages from the stored process.
	 * @throws MOException
	 *             error from which users cannot recover and the system cannot continue.
	 */
	StoredProcessReturnValue execute(WorkspaceConnection workspaceConnection, String storedProcessName,
			String[][] parametersArray) throws MOException;

	/**
	 * Execute given stored process name with given stored process name and parameters then return a
	 * ResultPackageFileContent object. The result package file is deployed and read to this extent. The result package
	 * file is then deleted. If submitOptionsStatement flag is set then the options statement is executed produce DMS
	 * results in the log.
	 * 
	 * @param workspaceConnection
	 *            SAS workspace connection object.
	 * @param storedProcessName
	 *            name of the stored process in SAS Metadata.
	 * @param parameters
	 *            parameter string.
	 * @param submitOptionsStatement
	 *            should the options statement be submitted before executing the stored process.
	 * @return Object with return code and error/warning messages from the stored process; and the content of the
	 *         result package file.
	 * @throws MOException
	 *             error from which users cannot recover and the system cannot continue.
	 */
	ResultPackageFileContent executeAndReturnPackageFileContent(WorkspaceConnection workspaceConnection,
			String storedProcessName, String parameters, boolean submitOptionsStatement) throws MOException;

	/**
	 * Execute given stored process name with given stored process name and parameters then return a
	 * ResultPackageFileContent object. The result package file is deployed and read to this extent. The result package
	 * file is then deleted. If submitOptionsStatement flag is set then the options statement is executed produce DMS
	 * results in the log.
	 * 
	 * @param workspaceConnection
	 *            SAS workspace connection object.
	 * @param storedProcessName
	 *            name of the stored process in SAS Metadata.
	 * @param parametersArray
	 *            parameters array. Each element of the array contains a two-element array of the parameter name,
	 *            parameter value.
	 * @param submitOptionsStatement
	 *            should the options statement be submitted before executing the stored process.
	 * @return Object with return code and error/warning messages from the stored process; and the content of the
	 *         result package file.
	 * @throws MOException
	 *             error from which users cannot recover and the system cannot continue.
	 */
	ResultPackageFileContent executeAndReturnPackageFileContent(WorkspaceConnection workspaceConnection,
			String storedProcessName, String[][] parametersArray, boolean submitOptionsStatement) throws MOException;

	/**
	 * Execute given stored process name with given stored process name and parameters then return file as binary list.
	 * 
	 * @param workspaceConnection
	 *            SAS workspace connection object.
	 * @param storedProcessName
	 *            name of the stored process in SAS Metadata.
	 * @param parameters
	 *            parameter string. The parameters should contains the file to read.
	 * @return The content of the file.
	 * @throws MOException
	 *             error from which users cannot recover and the system cannot continue.
	 */
	List<Byte> readBinaryFile(WorkspaceConnection workspaceConnection, String storedProcessName, String parameters)
			throws MOException;

	/**
	 * Execute given stored process name with given stored process name, parameters and contents. Write the content to a
	 * binary file represented by the parameters.
	 * 
	 * @param workspaceConnection
	 *            SAS workspace connection object.
	 * @param storedProcessName
	 *            name of the stored process in SAS Metadata.
	 * @param parameters
	 *            parameter string. The parameter should contain the file to write.
	 * @param fileContent
	 *            content of the file.
	 * @throws MOException
	 *             error from which users cannot recover and the system cannot continue.
	 */
	void writeBinaryFile(WorkspaceConnection workspaceConnection, String storedProcessName, String parameters,
			List<Byte> fileContent) throws MOException;
}
