package com.ralnoro.bidata.reportModel;

import com.ralnoro.bicommon.shared.repository.SASReportBundle;
import com.ralnoro.bicommon.shared.repository.location.ISASReportLocation;
import com.ralnoro.bidata.embeddeddata.EmbeddedResult;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.services.session.SessionContextInterface;

/**
 * Report Model Manager interface for maintaining an object model of a 
 * SAS report.
 */
public interface ReportModelManagerInterface {
	
	/**
	 * Create the model of the 'current' master report. The master report 
	 * is stored without a working report identifier (null).
	 * 
	 * @param sessionContext the session context associated with the master
	 *            report's SBIP
	 * @param sasReportLocation The repository location of the report being
	 *            edited
	 * @param loadEmbeddedData load the embedded data if true. Load is expensive
	 *            for large data.
	 * @param dataErrorHandler Error handlers for data driven errors. This
	 *            handler infrastructure is utilized when the report is loaded in
	 *            data tasks.
	 * @param reportIdentifier A reference string to allow for contextual
	 *            querying of the model. Typically this would be a url or a
	 *            unique string that conveys the report's context.
	 */
	void createCurrentMasterMidtierReport(SessionContextInterface sessionContext,
                                          ISASReportLocation sasReportLocation,
                                          boolean loadEmbeddedData,
                                          DataErrorHandlerInterface dataErrorHandler,
                                          String reportIdentifier);
	
	/**
	 * Create the model of the 'current' master report. The master report 
	 * is stored without a working report identifier (null).
	 * 
	 * @param sessionContext the session context associated with the master
	 *            report's SBIP
	 * @param sasReportLocation The repository location of the report being
	 *            edited
	 * @param loadEmbeddedData load the embedded data if true. Load is expensive
	 *            for large data.
	 * @param dataErrorHandler Error handler for data driven errors. This
	 *            handler infrastructure is utilized when the report is loaded in
	 *            data tasks.
	 * @see #createCurrentMasterMidtierReport(SessionContextInterface, ISASReportLocation, boolean, DataErrorHandlerInterface, String)
	 */
	@Deprecated
	void createCurrentMasterMidtierReport(SessionContextInterface sessionContext, 
			                              ISASReportLocation sasReportLocation, 
			                              boolean loadEmbeddedData, 
			                              DataErrorHandlerInterface dataErrorHandler);

    /**
     * Builds a model using a SASReportBundle which contains the ROM root
     * object and associated report parts.
     * 
     *
     * @param sasReportBundle the newly created report containing the report
     *            parts and Java model 
     */
    void createMidtierReport(SASReportBundle sasReportBundle);

    /**
     * Retrieves the Pluggable Query Definition in the ROM model
     *
     * @param reportIdentifier The report identifier, returns the 'current' report if null is supplied
     * @param dataDefinitionIdentifier The name of the data definition
     * @return The pluggable query definition, or null if not found
     */
    String getPluggableQueryDefinition(String dataDefinitionIdentifier, String reportIdentifier);

    /**
     * Retrieves the Embedded Result data tupleset from the report
     *
     * @param dataDefinitionIdentifier The name of the data definition
     * @param reportIdentifier The report identifier, returns the 'current' report if null is supplied
     * @return The tuple data in an EmbeddedResult class, or null if no tuple data found
     */
    EmbeddedResult getEmbeddedResult(String dataDefinitionIdentifier, String reportIdentifier);

    
    /**
     * Retrieves the Pluggable Query Definition in the ROM model for the master
     * report.The 'current' master report is stored without a working report 
     * identifier (null).
     *
     * @param dataDefinitionIdentifier The name of the data definition
     * @return The pluggable query definition, or null if not found
     *
     * @see #getPluggableQueryDefinition(String, String)
     */
    @Deprecated
    String getPluggableQueryDefinition(String dataDefinitionIdentifier);
    

    /**
     * @return a uri to the SBIP service that the report was generated from
     * 
     * @deprecated
     */
    @Deprecated
    String getReportSBIPUrl();

    /**
     * Retrieves the embedded Result data tupleset from the master report. 
     * 
     * The 'current' master report is stored without a working report identifier
     * (null).
     * 
     * @param dataDefinitionIdentifier The name of the data definition
     * @return The tuple data in an EmbeddedResult class, or null if no tuple
     *         data found
     * @deprecated Use {@link #getEmbeddedResult(String, String)} instead
     */
    @Deprecated
    EmbeddedResult getEmbeddedResult(String dataDefinitionIdentifier);

}
