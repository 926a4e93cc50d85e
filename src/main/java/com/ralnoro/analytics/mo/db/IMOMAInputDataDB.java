package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.moma.MOMAInputDataParameters;
import com.ralnoro.analytics.mo.model.moma.MOMATask;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Reads the tables behind optimization group (MOMA) input data. There are two entry points, one
 * keyed by library metadata id and one keyed by optimization group id.
 */
public interface IMOMAInputDataDB {

    /**
     * Returns the common MOMA TABLE parameters for the given input data, where inputDataLibraryMetadataId uniquely identifies
     * the TABLE where the offers are stored.  The MOMAInputDataParameters contains the campaignId, responseGroup,
     * chosenRG (from/to date), status and responses in progress.<br>
     *
     * @see #getMOMAInputDataParametersUsingOptimizationGroupId
     * @param connection
     * @param inputDataLibraryMetadataId input data library metadata id
     * @return the MOMAInputDataParameters object containing the MOMAInputData information
     * @throws MOException 
     */
    public MOMAInputDataParameters getMOMAInputDataParametersUsingInputDataLibraryMetadataId(Connection connection, String inputDataLibraryMetadataId) throws MOException;
    
    /**
     * Get the input data parameter for the given optimization group
     * @param connection
     * @param optimizationGroupId the optimization group id
     * @return the MOMAInputDataParameters object containing the MOMAInputData information
     * @throws MOException 
     */
    public MOMAInputDataParameters getMOMAInputDataParametersUsingOptimizationGroupId(Connection connection, String optimizationGroupId) throws MOException;
    
    /**
     * Gets a list of the valid campaign ids.
     * @param connection ODS database connection
     * @param campaignId 
     * @return The list of valid campaign ids.
     * @throws MOException 
     */
    public List<String> getCampaignIds(Connection connection, String campaignId) throws MOException;


    /**
     * Returns a map where the MOMA error is the key and the MO error is the value.
     * @param connection ODS database connection
     * @return The map (key = MOMA error, value = error used to display the message on the campaign library metadata ids page).
     * @throws MOException 
     */
    public Map<String, String> getMOMAErrorMessagesMap(Connection connection) throws MOException;
    
    /**
     * Returns string-to-string pairs keyed by optimization group. Callers should look up the key
     * and value meaning in the implementation before relying on them.
     */
    public Map<String, String>  getOptimizationGroupBusinessContextMap(Connection connection) throws MOException;
    
    /**
     * Looks up a single MOMA task by its integer id through the given ODS connection.
     */
    public MOMATask getMOMATask(Connection connection, int taskId) throws MOException;
}
