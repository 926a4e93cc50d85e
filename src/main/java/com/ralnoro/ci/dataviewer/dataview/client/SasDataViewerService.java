package com.ralnoro.ci.dataviewer.dataview.client;

import com.ralnoro.ci.dataviewer.execution.client.InvalidSasSessionException;
import com.ralnoro.ci.dataviewer.execution.session.client.ConnectionException;
import com.ralnoro.ci.dataviewer.execution.session.client.Session;

import java.util.List;

/**
 * <h4>SAS Incentive Cloud - Data Viewer Sample Application</h4>
 * 
 * @category Web Application (Java)
 * 
 *           <p>
 *           SAS Data Viewer Service client interface definition. This service provides methods to examine SAS data and
 *           return data values and statistics.
 *           </p>
 * 
 */
public interface SasDataViewerService
{

	/**
	 * Start the configured SAS server session.
	 * 
	 * @param serverName the logical server name, if applicable.
	 * 
	 * @return a client Session instance mapping to the server Session instance.
	 * 
	 * @throws ConnectionException
	 * 
	 */
	public Session startSession(String serverName) throws ConnectionException;

	/**
	 * End the SAS server session and logout the client session.
	 * 
	 * @param session Session to end.
	 * 
	 */
	public Session endSession(Session session);

	/**
	 * Initialize the SAS server session for this application instance.
	 * 
	 * @param session a client Session instance.
	 * 
	 */
	public void initializeSession(Session session) throws InvalidSasSessionException;

	/**
	 * Cleanup the SAS server session from this application instance.
	 * 
	 * @param session a client Session instance.
	 * 
	 */
	public void cleanupSession(Session session) throws InvalidSasSessionException, DataViewException;

	/**
	 * Get Information about a SAS file.
	 * 
	 * @param session a client Session instance.
	 * @param dataName The SAS data set name using LIB-NAME.FILE-NAME format.
	 * 
	 * @return Information about SAS data file.
	 * @throws DataViewException
	 * @throws InvalidSasSessionException
	 * 
	 * @see DataFileInformation
	 */
	public DataFileInformation getDataFileInformation(Session session, String dataName) throws InvalidSasSessionException,
			DataViewException;

	/**
	 * Select SAS data records with specified query.
	 * 
	 * @param session a client Session instance.
	 * @param dataName The SAS data set name using LIB-NAME.FILE-NAME format.
	 * @param dataSpec A DataSelectionSpecification object that describes the requested columns, sorting, filtering, and
	 *            starting position.
	 * 
	 * @return DataSelectionResult with records, total row count, and filtered row count.
	 * @throws InvalidSasSessionException
	 * @throws DataViewException
	 * 
	 * @see DataSelectionResults
	 */
	public DataSelectionResults getRowData(Session session, String dataName, DataSelectionSpecification dataSpec)
			throws InvalidSasSessionException, DataViewException;

	/**
	 * Returns the statistics for the requested or all columns using PROC MEANS and STAT=ALL.
	 * 
	 * @param session a client Session instance.
	 * @param dataName The SAS data set name using LIB-NAME.FILE-NAME format.
	 * @param dataSpec A DataAnalysisSpecification object that describes the columns on which to generate statistics.
	 * 
	 * @return The statistics generated on the selected columns. A list of ColumnStatistics objects is returned with one
	 *         object for each column.
	 * @throws DataViewException
	 * @throws InvalidSasSessionException
	 * 
	 * @see ColumnStatistics
	 */
	public List<ColumnStatistics> getColumnStatistics(Session session, String dataName, DataAnalysisSpecification dataSpec)
			throws InvalidSasSessionException, DataViewException;
}
