package com.ralnoro.bidata.reportModel;

import com.ralnoro.bicommon.shared.repository.ReportReposHelper;
import com.ralnoro.bicommon.shared.repository.SASReportBundle;
import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.bicommon.shared.repository.SASReportPart;
import com.ralnoro.bicommon.shared.repository.SASReportUtils;
import com.ralnoro.bicommon.shared.repository.location.ISASReportLocation;
import com.ralnoro.bidata.embeddeddata.EmbeddedResult;
import com.ralnoro.bidata.embeddeddata.ParseCSVIntoEmbeddedResult;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.Rom.RomResultUtil;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.data.live.definition.PluggableQuery;
import com.ralnoro.bireport.models.data.result.Data;
import com.ralnoro.bireport.models.data.result.Result;
import com.ralnoro.bireport.models.data.result.Results;
import com.ralnoro.bireport.models.util.ReportElementVisitorUtils;
import com.ralnoro.services.session.SessionContextInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * Maintains a populated SASReport model in the HttpSession. Provides methods
 * for creating and working with a ROM object model including pluggable queries
 * and embedded data appended in the CSV format.
 */
public class ReportModelManager implements ReportModelManagerInterface {
	
    /**The default working report identifier if none other is provided */
    public static final String WORKING_REPORT_IDENTIFIER = null;
    /**
     * Used as the charset name when turning embedded data strings into bytes for the CSV parser.
     * The parser receives only the bytes, so this name has to match the encoding the parser reads
     * them in.
     */
    public static final String DEFAULT_ENCODING = "UTF-8";

    /**Map of reportIdentifiers to ReportMidTierInformation */
    Map<String, ReportMidTierInformation> _reportIdToMidTierInformationMap = new HashMap<String, ReportMidTierInformation>();

    /** Returns pluggable query definition associated with dataDefinitionIdentifier
     * from the report identified by reportIdentifier
     * @param reportIdentifier reportIdentifier - Report identification
     * @param dataDefinitionIdentifier - Data definition identification
     * @return {@code PluggableDefinition} definition
     */
    public PluggableDefinition getPQIDefinition(
            String reportIdentifier,
            String dataDefinitionIdentifier) {
    	// retrieve ReportMidTierInformation
        ReportMidTierInformation reportMidTierInformation = getReportMidTierInformationIfItExists(reportIdentifier);
        // A lookup never creates a mid-tier entry, so asking about an unknown report leaves the
        // map unchanged and returns null.
        if (reportMidTierInformation != null)  {
            return reportMidTierInformation.getPQIDefinition(dataDefinitionIdentifier);
        }
        return null;
    }

    /**
     * Add PQIDefinition to the report identified by reportIdentifier
     * @param reportIdentifier reportIdentifier
     * @param dataDefinitionIdentifier dataDefinitionIdentifier
     * @param pqiDefinition pqiDefinition
     */
    public void addPQIDefinition(
            String reportIdentifier,
            String dataDefinitionIdentifier,
            PluggableDefinition pqiDefinition) {
    	// retrieve ReportMidTierInformation
        ReportMidTierInformation reportMidTierInformation = getReportMidTierInformationConstructingIfNecessary(reportIdentifier);
        // Unlike the getters, adding creates the mid-tier entry for reportIdentifier when it is
        // missing, so the first add for a new report registers that report.
        reportMidTierInformation.addPQIDefinition(dataDefinitionIdentifier, pqiDefinition);
    }

    /**
     * Remove the PQIDefinition from the report identified by reportIdentifier
     * and replace it with a new PQIDefinition
     * @param reportIdentifier reportIdentifier
     * @param dataDefinitionIdentifier dataDefinitionIdentifier
     * @param pqiDefinition pqiDefinition
     */
    public void replacePQIDefinition(
            String reportIdentifier,
            String dataDefinitionIdentifier,
            PluggableDefinition pqiDefinition) {
    	// retrieve ReportMidTierInformation
    	ReportMidTierInformation reportMidTierInformation = getReportMidTierInformationConstructingIfNecessary(reportIdentifier);
    	// Also creates the report's entry when it is missing, so replacing on an unknown report
    	// registers it rather than failing.
    	reportMidTierInformation.replacePQIDefinition(dataDefinitionIdentifier, pqiDefinition);
        
    }

    /**
     * Gets URL for the connection to a remote stored process server.
     * 
     * @return always null
     * @deprecated the report manager is no longer responsible for
     *             connections nor the local knowledge of the connection
     */
    @Deprecated
    public String getReportSBIPUrl() {
        return null;
    }

    /**
     * Called when this object is ending of the session
     * 
     */
    public void close() {
    	// Drops the model of every report, the working report under the null key included. Any
    	// getter called after this returns null or an empty list.
    	_reportIdToMidTierInformationMap.clear();
    }

    /**
     * Get the instance of ReportModelManager from the httpSession.
     * 
     * If handed a null httpSession or one in which no ReportModelManager is
     * found, a new one is created and put into the httpSession.
     * 
     * @param httpSession The httpSession this report data manager lives in
     * @return the ReportModelManager instance for the httpSession
     */
    public static synchronized ReportModelManager instance(HttpSession httpSession) {
        // A null httpSession yields null here, so every call with a null session builds a fresh
        // manager that is never stored, and state does not persist between such calls.
        Object attributeValue = ReportModelManagerContextUtil.getSessionAttribute(httpSession, ReportModelManagerContextUtil.REPORT_MODEL_MANAGER);

        ReportModelManager reportDataManager;
        // Any other object stored under the key is overwritten by a new manager instead of causing
        // a ClassCastException.
        if (attributeValue != null && attributeValue instanceof ReportModelManager) {
        	reportDataManager = (ReportModelManager) attributeValue;
        } else {
        	//create new reportDataManager object
        	reportDataManager = new ReportModelManager();
        	// When httpSession is null this does nothing, yet the new instance is still returned.
        	// The method is synchronized on the class, so two threads cannot both create and store
        	// a manager for one session through this method.
        	ReportModelManagerContextUtil.setSessionAttribute(httpSession, ReportModelManagerContextUtil.REPORT_MODEL_MANAGER, reportDataManager);
        }
        return reportDataManager;
    }

    /**
     * Construct an empty instance of a ReportModelManager
     */
    public ReportModelManager() {

    }

    /**
     * Constructs a ReportModelManager with a specific SASReport, often the one
     * currently being edited. The report parts are fetched for the report.
     * 
     * @param localSessionContext The session context
     * @param sbipUrl The SBIP URL for the future query
     * @param sasReport The initial SASReport of which the manager should be aware
     * @throws IOException if the report parts cannot be retrieved
     */
    public ReportModelManager(SessionContextInterface localSessionContext, String sbipUrl, SASReport sasReport) throws IOException {
        List<SASReportPart> sasReportParts;
		try {
			// The parts are fetched from the repository before any definitions are read. A fetch
			// failure surfaces as an IOException, and no state is registered in that case.
			sasReportParts = SASReportUtils.getSASReportParts(sasReport, sbipUrl, localSessionContext);
		} catch (SASReportException svce) {
			// svce will be nested in the IOException
			throw new IOException(svce);
		}
        // Everything read here is stored under the working report key, which is null.
        createPluggableDefinitionFromReport(localSessionContext, sasReport, sasReportParts, WORKING_REPORT_IDENTIFIER);

    }

    /**
     * Constructs a ReportModelManager with of a specific SASReport and explicitly included ReportParts.  
     * 
     * @param localSessionContext The session context
     * @param sbipUrl The SBIP URL for the future query
     * @param sasReport The initial SASReport of which the manager should be aware
     * @param sasReportParts A list of SASReportParts that may be part of the report
     *            identified
     * @throws IOException
     */
    public ReportModelManager(SessionContextInterface localSessionContext, String sbipUrl, SASReport sasReport, List<SASReportPart> sasReportParts) throws IOException {
    	// The caller supplies the parts, so nothing is fetched here. A null list fails with
    	// NullPointerException when its size is checked further down.
    	createPluggableDefinitionFromReport(localSessionContext, sasReport, sasReportParts, WORKING_REPORT_IDENTIFIER);
    }

    /**
     * Creates a copy of the report from the report location and store it as the master   
     * 
     * @param localSessionContext The session context
     * @param sasReportLocation The location containing the SASReport to copy in
     * @param loadEmbeddedData loads  	embedded data if true; otherwise false
     * @param dataErrorHandler The error handler that will store any errors that
     *            occur during processing
     */
    @Deprecated
    public void createCurrentMasterMidtierReport(SessionContextInterface localSessionContext, 
    		                                     ISASReportLocation sasReportLocation, 
    		                                     boolean loadEmbeddedData, 
    		                                     DataErrorHandlerInterface dataErrorHandler) {
    	// Forwards to the five-argument form with the working report key, null.
    	createCurrentMasterMidtierReport(localSessionContext, sasReportLocation, loadEmbeddedData, dataErrorHandler, WORKING_REPORT_IDENTIFIER);
    }

    /**
     * 
     * Initial load of the report into the model
     * 
     * Occasionally it is necessary to discover existing pluggable queries 
     * present in the provided report That is done when the report bundle is
     * created here.
     * 
     * @param localSessionContext
     * @param sasReportBundle
     * @param reportIdentifier
     * @throws IOException if the pluggable definitions cannot be read
     */
    public void setupPluggableData(SessionContextInterface localSessionContext, SASReportBundle sasReportBundle,  String reportIdentifier) throws IOException {
    	// Start main part of processing
    	SASReport sasReport = null;
    	// Starts with an empty list so that a null bundle still leads to a valid, empty call.
    	List<SASReportPart> sasReportPartsList = new ArrayList<SASReportPart>();
    	if (sasReportBundle != null) {
    		sasReport = sasReportBundle.getSasReport();
    		// The bundle's list is taken as it is; a null from the bundle fails later, when its
    		// size is checked.
    		sasReportPartsList = sasReportBundle.getSasReportParts();
    	}
    	createPluggableDefinitionFromReport(localSessionContext, sasReport, sasReportPartsList, reportIdentifier);
    }
    
    /**
     * Initial load of the report into the model for callers that specify
     * only a SASReportBundle
     * 
     * @param sasReportBundle sasReportBundle
     * @see {@link #setupPluggableData(SessionContextInterface, SASReportBundle, String)}     
     */
    protected void setupPluggableData(SASReportBundle sasReportBundle) {
        // Start main part of processing
        SASReport sasReport = null;
        // With a null bundle the identifier stays null, so the working report is the target.
        String reportIdentifier = null;
        List<SASReportPart> sasReportPartsList = new ArrayList<SASReportPart>();
        if (sasReportBundle != null) {
            sasReport = sasReportBundle.getSasReport();
            // The bundle supplies the key here, not the caller.
            reportIdentifier = sasReportBundle.getReportMidtierIdentifier();
            // Unlike the overload that takes a session context, this one guards against a null
            // parts list and keeps the empty list in that case.
            if (sasReportBundle.getSasReportParts() != null){
                sasReportPartsList = sasReportBundle.getSasReportParts();
            }
        }
        createPluggableDefinitionFromReport(sasReport, sasReportPartsList, reportIdentifier);
    }

     @Deprecated
     public void setupPluggableData(SessionContextInterface localSessionContext, SASReportBundle sasReportBundle) throws IOException {
    	 // Forwards with the working report key, null.
    	 setupPluggableData(localSessionContext, sasReportBundle, WORKING_REPORT_IDENTIFIER);
     }
	
    @SuppressWarnings("unused")
	/**
     * Return the SASReport object read from the ISASReportLocation
     * 
     * @param localSessionContext
     * @param sasReportLocation
     * @return SASReport sasReport, or null if no bundle was found
     * @throws IOException IO Exception
     */

    public SASReport getSASReport(SessionContextInterface localSessionContext, ISASReportLocation sasReportLocation) throws IOException {
        SASReport sasReport;
        SASReportBundle sasReportBundle;
        sasReport = null;
		try {
			// A null bundle yields a null report rather than an exception.
			sasReportBundle = SASReportUtils.getSasReportBundle(sasReportLocation, localSessionContext);
			if (sasReportBundle != null) {
				sasReport = sasReportBundle.getSasReport();			
			}
		} catch (SASReportException e) {
			// e will be nested in the IOException
			throw new IOException(e);
		}

        return sasReport;
    }

   
    /*
     * PQI and Embedded data specific methods
     */


    /**
     * Gets the embedded Result object for the working report
     * 
     * @param dataDefinitionIdentifier dataDefinitionIdentifier
     * @return null if not found embedded in report
     * @see #getEmbeddedResult(String, String)
     * 
     */
    public EmbeddedResult getEmbeddedResult(String dataDefinitionIdentifier) {
        // Call the main method with the working report identifier 
        return getEmbeddedResult(dataDefinitionIdentifier, WORKING_REPORT_IDENTIFIER);
    }
    
    /**
     * Scans for and reads embedded data if it exists. Called by other methods
     * here as necessary.
     * 
     * @param sasReport The report to read data from
     * @param dataErrorHandler a DataErrorHandler in which to store and accumulate any errors.
     * @deprecated replaced with {@link #readEmbeddedData(SASReport, DataErrorHandlerInterface, String)}
     */
    @Deprecated
    public void readEmbeddedData(SASReport sasReport, DataErrorHandlerInterface dataErrorHandler) {
    	
    	// Call the main method with the working report identifier
    	readEmbeddedData(sasReport, dataErrorHandler, WORKING_REPORT_IDENTIFIER);
    	
    }

    /**
     * Scans for and reads embedded data if it exists. Called by other methods
     * here as necessary.
     * 
     * @param sasReport The report to read data from
     * @param dataErrorHandler a DataErrorHandler in which to store and 
     *            accumulate any errors.
     * @param reportIdentifier if this parameter is a string then that is used
     *            to reference the report, if it is null then use the working
     *            report
     */
    public void readEmbeddedData(SASReport sasReport, DataErrorHandlerInterface dataErrorHandler, String reportIdentifier)  {
        // Both checks must pass before any result is read. If getResults() returns null, the loop
        // below throws NullPointerException.
        if (RomResultUtil.hasEmbeddedData(sasReport)) {
            if (sasReport != null) {
                Results results = sasReport.getResults();
                List<Result> resultList = results.getResultList();
                for (Result result : resultList) {
                    processEmbeddedDataResult(sasReport, result, dataErrorHandler, reportIdentifier);
                }
            }
        }
    }

    /**
     * Process a result for embedded data.
     * 
     * @param sasReport The report the data is from
     * @param resultFromRom The result from the report to read the data from
     * @param dataErrorHandler The error handler that will catch any errors in parsing the embedded data
     * @param reportIdentifier if this parameter is a string then that is used
     *            to reference the report, if it is null then use the working
     *            report
     */
    private void processEmbeddedDataResult(SASReport sasReport, 
    										Result resultFromRom, 
    										DataErrorHandlerInterface dataErrorHandler,
    										String reportIdentifier) {
        // Null results are skipped without recording an error.
        if (resultFromRom != null) {
            Data data = resultFromRom.getData();
            EmbeddedResult embeddedResult = null;
            
            if (data != null) {
            	InputStream is = null;
            	try {
					// When the values are null the stream stays null and the parser still runs
					// with a null stream. Whatever it returns is stored if it is non-null.
					if (data.getValues() != null) {
						is  = new ByteArrayInputStream(data.getValues().getBytes(DEFAULT_ENCODING)); 
					}
	                // Only UnsupportedEncodingException is caught. Anything the parser throws
	                // propagates and stops processing the remaining results.
	                embeddedResult = createEmbeddedData(resultFromRom, is);
					
				} catch (UnsupportedEncodingException e) {
	                DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.parseError);
	                dataErrorHandler.addError(dataError);
				} finally {
					// Runs even when encoding fails, and it is handed null when there were no
					// values.
					ReportReposHelper.closeAndIgnoreAnyIOException(is);
				}
            }
            
            // An entry is created only when there is a parsed result, so a report with no usable
            // embedded data gets no entry from this method.
            if (embeddedResult != null) {
                // Keyed by the result's reference, which is expected to name a data definition. A
                // later result with the same reference goes through addEmbeddedResult again for
                // that name.
                String nameOfDataDefinition = resultFromRom.getReference();
                ReportMidTierInformation midTierInformation = getReportMidTierInformationConstructingIfNecessary(reportIdentifier);
                midTierInformation.addEmbeddedResult(nameOfDataDefinition, embeddedResult);
            }
        }
    }

    /**
     * Create instance of a EmbeddedResult from parsed CSV data 
     * 
     * @param resultFromRom
     * @param embeddedDataInputStream
     * @return the EmbeddedResult instance produced by the parser
     */
    private EmbeddedResult createEmbeddedData(Result resultFromRom, InputStream embeddedDataInputStream) {
    	ParseCSVIntoEmbeddedResult parser = new ParseCSVIntoEmbeddedResult();
        EmbeddedResult embeddedResult = parser.parse(embeddedDataInputStream, resultFromRom);
        return embeddedResult;
    }

    /**
     * Create the pluggable query definitions associated with a report
     * @param localSessionContext localSessionContext
     * @param sasReport sasReport
     * @param sasReportParts sasReportParts
     * @param reportIdentifier reportIdentifier
     * @throws IOException IO Exception
     */
    private void createPluggableDefinitionFromReport(SessionContextInterface localSessionContext, 
    		                                         SASReport sasReport,
    		                                         List<SASReportPart> sasReportParts, 
    		                                         String reportIdentifier) throws IOException {

        // FIND ALL OF THE PLUGGABLE DEFINITIONS
        // ----------------------------------------------------------------------
        // Examine the structure and find the data definitions with pluggable
        // queries
        List<String> pluggableDataDefinitionIdentifierList = getPluggableDataDefinitionIdentifiers(sasReport);

        // Read in all of the pluggable definitions
        if (pluggableDataDefinitionIdentifierList != null && pluggableDataDefinitionIdentifierList.size() > 0) {
            // The list is never null here, because getPluggableDataDefinitionIdentifiers always
            // returns a list; only the size check has any effect.
            readInPluggableQueryDefinitions(localSessionContext, pluggableDataDefinitionIdentifierList, sasReportParts, reportIdentifier);
        }

        // Stash away the report parts
        if (sasReportParts.size() > 0) {
        	// The parts are appended to the existing entry's list; when no entry exists yet, one is
        	// created holding a copy of the parts.
        	if (getReportMidTierInformationIfItExists(reportIdentifier) != null) {
        		getSasReportParts(reportIdentifier).addAll(sasReportParts);
        	} else {
        		setSasReportParts(new ArrayList<SASReportPart>(sasReportParts), reportIdentifier);
        	}
        }

    }

    /**
     * Create the pluggable query definitions associated with a report
     * @param sasReport sasReport
     * @param sasReportParts sasReportParts
     * @param reportIdentifier reportIdentifier
     */
    protected void createPluggableDefinitionFromReport(
            SASReport sasReport,
            List<SASReportPart> sasReportParts,
            String reportIdentifier) {
        
        // FIND ALL OF THE PLUGGABLE DEFINITIONS
        //----------------------------------------------------------------------
        // Examine the structure and find the data definitions with pluggable queries
        List<String> pluggableDataDefinitionIdentifierList = getPluggableDataDefinitionIdentifiers(sasReport);
        
        // Read in all of the pluggable definitions
        if (pluggableDataDefinitionIdentifierList != null && pluggableDataDefinitionIdentifierList.size() > 0) {
            // Same flow as the overload above, but without a session context.
            readInPluggableQueryDefinitions(pluggableDataDefinitionIdentifierList, sasReportParts, reportIdentifier);
        }
        
        // Stash away the report parts
        if (sasReportParts.size() > 0) {
        	// The same behaviour applies: with no existing entry one is created holding a copy of
        	// the parts.
        	if (getReportMidTierInformationIfItExists(reportIdentifier) != null) {
        		getSasReportParts(reportIdentifier).addAll(sasReportParts);
        	} else {
        		setSasReportParts(new ArrayList<SASReportPart>(sasReportParts), reportIdentifier);
        	}
        }
    }

    /**
     * Return true if the {@link DataDefinition} contains a {@link PluggableQuery},
     * false otherwise
     * 
     * @param dataDefinition dataDefinition
     * @return if dataDefinition contains a {@link PluggableQuery} return true
     */
    public static boolean hasPluggableQuery(DataDefinition dataDefinition) {
        // A null definition counts as having no pluggable query.
        boolean result = false;
        if (dataDefinition != null) {
            PluggableQuery pluggableQuery = dataDefinition.getPluggableQuery();
            if (pluggableQuery != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Get a list of the pluggable data definition identifiers contained in the passed
     * in report.
     * 
     * @param sasReport
     * @return the list of the pluggable definition identifiers
     */
    public static List<String> getPluggableDataDefinitionIdentifiers(SASReport sasReport) {
    	// Never returns null; the list is empty when the report is null or has no match.
    	List<String> pluggableDataDefinitionIdentifierList = new ArrayList<String>();
        if (sasReport != null) {
        	
            // The instanceof check below still filters the elements returned by this type lookup.
            List<ReportElement> reportElements = ReportElementVisitorUtils.getElementsByType(sasReport, PluggableQuery.class);
            for (ReportElement reportElement : reportElements) {
                if (reportElement instanceof PluggableQuery) {
                    PluggableQuery pq = (PluggableQuery) reportElement;
                    // Only queries that have a report part and sit directly under a DataDefinition
                    // are listed. Duplicate names are kept as they appear.
                    if (pq.getReportPart() != null) {
                        ReportElement pqParent = pq.getParent();
                        if (pqParent != null) {
                            if (pqParent instanceof DataDefinition) {
                                pluggableDataDefinitionIdentifierList.add(((DataDefinition) pqParent).getName());
                            }
                        }
                    }
                }
            }
        }

        // Return
        return pluggableDataDefinitionIdentifierList;
    }
    
    /**
     * Retrieves a pluggable query definition if it exists
     * 
     * @param dataDefinitionIdentifier dataDefinitionIdentifier
     * @return a pluggable query definition if it exists or null if it does not
     * @see #getPluggableQueryDefinition(String, String)
     */
    public String getPluggableQueryDefinition(String dataDefinitionIdentifier) {        
        // Reads the working report, whose key is null.
        return getPluggableQueryDefinition(dataDefinitionIdentifier, WORKING_REPORT_IDENTIFIER);        
    }

    /**
     * Reads in pluggable query definitions associated with a set of names
     * 
     * @param localSessionContext The session calling this method
     * @param dataDefinitionIdentifierList The list of identifiers to search for
     * @param sasReportParts The report parts to search within
     * @param reportIdentifier if this parameter is a string then that is used
     *            to reference the report, if it is null then use the working
     *            report
     * @throws IOException IO Exception
     */
    protected void readInPluggableQueryDefinitions(SessionContextInterface localSessionContext, List<String> dataDefinitionIdentifierList, List<SASReportPart> sasReportParts, String reportIdentifier) throws IOException {
        // For each part, the first identifier matching its referring element is used. A matching
        // part with null data adds nothing, and the search still stops there.
        String dataDefinitionName;
        // Scan the report parts and find those with the referring element that matches a pluggable definition
        for (SASReportPart sasReportPart : sasReportParts) {
            // Fetch all of the reportPart data for the original name
            // if present - i.e. data source that exists
            for (Iterator<String> iterator = dataDefinitionIdentifierList.iterator(); iterator.hasNext();) {
                // Identifiers from the list must be non-null, because equals is called on them.
                dataDefinitionName = iterator.next();
                if (dataDefinitionName.equals(sasReportPart.getReferringElement())) {
                    // Make sure there is data in it as expected
                    if (sasReportPart.getReportPartData() != null) {
                    	// Add the PluggableDefinition to this report's mid-tier information
                        ReportMidTierInformation reportMidTierInformation = getReportMidTierInformationConstructingIfNecessary(reportIdentifier);
                        // Report part data is assumed to be a String; any other type throws
                        // ClassCastException.
                        reportMidTierInformation.addPluggableDefinition(dataDefinitionName, (String) sasReportPart.getReportPartData());
                    }
                    // One part maps to at most one definition, so duplicate names in the list have
                    // no effect.
                    break; // Get out of loop
                }
            }
        }

    }

    /**
     * Reads in pluggable query definitions associated with a set of names
     * 
     * @param dataDefinitionIdentifierList - The list of identifiers to search for
     * @param sasReportParts - The report parts to search within
     * @param reportIdentifier - if this parameter is a string then that is used
     *            to reference the report, if it is null then use the working
     *            report
     */
    protected void readInPluggableQueryDefinitions(List<String> dataDefinitionIdentifierList, List<SASReportPart> sasReportParts, String reportIdentifier) {
        // Same matching rules as the overload above, which takes a session context.
        String dataDefinitionName;
        // Scan the report parts and find those with the referring element that matches a pluggable definition
        for (SASReportPart sasReportPart : sasReportParts) {
            // Fetch all of the reportPart data for the original name
            // if present - i.e. data source that exists
            for (Iterator<String> iterator = dataDefinitionIdentifierList.iterator(); iterator.hasNext();) {
                // Identifiers must be non-null for the same reason as above.
                dataDefinitionName = iterator.next();
                if (dataDefinitionName.equals(sasReportPart.getReferringElement())) {
                    // Make sure there is data in it as expected
                    if (sasReportPart.getReportPartData() != null) {
                    	// Add the PluggableDefinition to this report's mid-tier information
                        ReportMidTierInformation reportMidTierInformation = getReportMidTierInformationConstructingIfNecessary(reportIdentifier);
                        // Report part data must be a String here as well.
                        reportMidTierInformation.addPluggableDefinition(dataDefinitionName, (String) sasReportPart.getReportPartData());
                    }
                    // One part maps to at most one definition.
                    break; // Get out of loop
                }
            }
        }

    }
    /**
     * Gets all of the report parts associated with a report including 
     * media and pluggable query definitions.
     * 
     * @param reportIdentifier The report identifier to associate with the parts - null for the working report
     * @return the associated list of SASReportParts with the report identified by reportIdentifier
     */

    public List<SASReportPart> getSasReportParts(String reportIdentifier){
        // Lookup only, so an unknown report is not registered by this call.
        ReportMidTierInformation reportMidTierInformation = getReportMidTierInformationIfItExists(reportIdentifier);
        // For an unknown report this returns a new empty list that belongs to no report, so
        // changes made to it are lost.
        List<SASReportPart> reportPartList = new ArrayList<SASReportPart>();
        if (reportMidTierInformation != null)  {
        	// Returns whatever the mid-tier object holds; callers that add to it rely on this
        	// being its own list.
        	reportPartList = reportMidTierInformation.getSasReportParts();
        }
        return reportPartList;
    }
    
	@Deprecated
    public List<SASReportPart> getSasReportParts() {
		// Reads the working report, whose key is null.
		return getSasReportParts(WORKING_REPORT_IDENTIFIER);
    }
    /**
     * Sets all of the report parts associated with a specific report (for example non pluggable drivers)
     * 
     * @param sasReportParts the list of SASReportParts to set
     * @param reportIdentifier the report identifier used to lookup the mid-tier object - if null then it is assigned to the working report
     */
    public void setSasReportParts(List<SASReportPart> sasReportParts, String reportIdentifier) {
    	// Set the report parts on this report's mid-tier information
        ReportMidTierInformation reportMidTierInformation = getReportMidTierInformationConstructingIfNecessary(reportIdentifier);
        // Creates the entry when it is missing, which makes this the reliable way to store parts
        // for a new report.
        reportMidTierInformation.setSasReportParts(sasReportParts);
    }
    
    @Deprecated
	/**
     * Sets all of the report parts associated with a specific report (i.e.
     * non-pluggable drivers)
     *
     * @param sasReportParts the list of SASReportParts to set
     * @deprecated use {@link #setSasReportParts(List, String)} instead
     */
    public void setSasReportParts(List<SASReportPart> sasReportParts) {
    	// Stores the parts under the working report key, null.
    	setSasReportParts(sasReportParts, WORKING_REPORT_IDENTIFIER);
    }

    /**
     * Builds the model from the bundle under the bundle's own identifier. A null bundle is ignored
     * and nothing is recorded.
     */
    public void createMidtierReport(SASReportBundle sasReportBundle) {
        if (sasReportBundle == null) {
            return;
        }
        setupPluggableData(sasReportBundle);
    }

    /**
     * Reads the report from the report location and builds its mid-tier model
     * under the given report identifier.
     *
     * @param localSessionContext The session context
     * @param sasReportLocation The location containing the SASReport
     * @param loadEmbeddedData loads embedded data if true
     * @param dataErrorHandler The error handler that will store any errors; a new one is used if null
     * @param reportIdentifier The report identifier, null for the working report
     */
	public void createCurrentMasterMidtierReport(SessionContextInterface localSessionContext,
										     	ISASReportLocation sasReportLocation,
										     	boolean loadEmbeddedData, 
										     	DataErrorHandlerInterface dataErrorHandler, 
										     	String reportIdentifier) {
        // This should be the first call after construction. Create the initial
        // report
        SASReportBundle sasReportBundle = null;
        // A handler passed in as null is replaced locally, so any errors recorded in it are not
        // visible to the caller.
        if (dataErrorHandler == null) {
        	dataErrorHandler = new DataErrorHandler();
        }
		try {
			// A failed read is recorded and the method goes on with a null bundle, so the later
			// steps are skipped without throwing.
			sasReportBundle = SASReportUtils.getSasReportBundle(sasReportLocation, localSessionContext);
		} catch (SASReportException e) {
			DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.parseError);
            dataErrorHandler.addError(dataError);
		}

		try {
	        // With a null session context the pluggable data is not read, but embedded data may
	        // still be loaded below.
	        if (sasReportBundle != null && localSessionContext != null) {
	        	/* Setup the PluggableData from the SASReportBundle
	        	 */
	            setupPluggableData(localSessionContext, sasReportBundle, reportIdentifier);
	        }
		} catch (IOException e) {
			// Recorded as a severe parse error and not rethrown; processing continues to the
			// embedded data step.
			DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.parseError);
            dataErrorHandler.addError(dataError);
		}
        // Read the embedded data if the report has it

        if (loadEmbeddedData && sasReportBundle != null && sasReportBundle.getSasReport() != null) {
            // Embedded results go under the same identifier as the pluggable definitions.
            readEmbeddedData(sasReportBundle.getSasReport(), dataErrorHandler, reportIdentifier);
        }
       
    }

	/**
	  * Retrieves a pluggable query definition if it exists
     * 
     * @param dataDefinitionIdentifier - the string identifying the data definition
     * @param reportIdentifier - the report identifier associated with the report containing the data definition
     * @return a pluggable query definition if it exists or null if it does not
     */
    public String getPluggableQueryDefinition(String dataDefinitionIdentifier, String reportIdentifier)  {
    	// retrieve ReportMidTierInformation
        ReportMidTierInformation reportMidTierInformation = getReportMidTierInformationIfItExists(reportIdentifier);
        if (reportMidTierInformation != null)  {
            // A null return can mean either that there is no report or that there is no
            // definition.
            return reportMidTierInformation.getPluggableQueryDefinition(dataDefinitionIdentifier);
        }
        return null;
    }

	/**
	 * Lookup only; an unknown report gives null and is not registered.
	 */
	public EmbeddedResult getEmbeddedResult(String dataDefinitionIdentifier, String reportIdentifier) {
		// retrieve ReportMidTierInformation for the reportIdentifier
        ReportMidTierInformation reportMidTierInformation = getReportMidTierInformationIfItExists(reportIdentifier);
        if (reportMidTierInformation != null)  {
            return reportMidTierInformation.getEmbeddedResult(dataDefinitionIdentifier);
        }
        return null;
	}    

	/**
	 * Get the ReportMidtierInformation if located.
	 * 
	 * Does not instantiate a new hollow model if not found.
	 * 
	 * @param reportIdentifier
	 * @return the ReportMidTierInformation, or null if none exists
	 */
	private ReportMidTierInformation getReportMidTierInformationIfItExists(String reportIdentifier) {
        // HashMap accepts a null key, which is what lets the working report be stored under null.
        if (_reportIdToMidTierInformationMap.containsKey(reportIdentifier))  {
            return _reportIdToMidTierInformationMap.get(reportIdentifier);
        }
        return null;
	}
	
	/**
	 * Get the ReportMidTierInformation if located.
	 * 
	 * If not, then instantiate and register a new instance for the report identifier
	 * 
	 * @param reportIdentifier the reportIdentifier
	 * @return The non-null ReportMidTierInformation
	 */
    private ReportMidTierInformation getReportMidTierInformationConstructingIfNecessary(String reportIdentifier) {
        // The map is not synchronized. Only the static instance() method is locked, so concurrent
        // calls on one manager can race in this check-then-put.
        if (_reportIdToMidTierInformationMap.containsKey(reportIdentifier))  {
            return _reportIdToMidTierInformationMap.get(reportIdentifier);
        }
        // put an empty ReportMidTierInformation for the report identifier
        ReportMidTierInformation reportMidTierInformation = new ReportMidTierInformation();
        // Registering under reportIdentifier means later lookups with the same key, null included,
        // find this entry.
        _reportIdToMidTierInformationMap.put(reportIdentifier, reportMidTierInformation);
        return reportMidTierInformation;
    }
}
