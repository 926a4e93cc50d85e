package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;

import java.sql.Connection;
import java.util.List;

/**
 * Reads attribute and measure column names for one input data question. All lookups are keyed by
 * the integer inputDataID.
 */
public interface IInputDataMeasuresDB {
    
    /**
     * Query helper for single-value lookups. It must be injected before any name lookup runs.
     */
    public IDBQueryUtil getDbQueryUtil();    
    public void setDbQueryUtil(IDBQueryUtil queryUtil);
    
    /**
     * Gets list of numeric attribute column names in specified input data tables registered as additional information.
     * @param connection MetadataContext connection
     * @param inputDataID identifier for the input data question
     * @return list of numeric attribute column names
     * @throws MOException 
     */
    public List<String> getNumericCustomerAttributeNames(Connection connection, int inputDataID) throws MOException;
    
    /**
     * Gets list of customer offer attribute names for the specified input data.
     * @param connection
     * @param inputDataID identifier for the input data question
     * @return list of customer offer attribute names
     * @throws MOException 
     */
    public List<String> getCustomerOfferAttributeNames(Connection connection, int inputDataID) throws MOException;
    

    /**
     * Return list of strings registered as columns in the critical metadata offer json object in any case.
     * @param connection
     * @param inputDataID
     * @return list of Strings which are the names of numeric communication attributes, or empty list
     * @throws MOException 
     */
    public List<String> getNumericCommunicationAttributeNames(Connection connection, int inputDataID) throws MOException;

}
