package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.util.client.UppercaseTreeMap;

import java.util.List;

/**
 * The Base interface for all of the Data Pattern objects - Filter and TableSet 
 */
public interface MADataPatternBaseInterface extends Cloneable {
    
    /**
     * Get the variable id
     * @return the variable id 
     */
    public String getVariableId();
    
    /**
     * Get the Subject ID
     * @return the subject id
     */
    public String getSubjectId();
    
    /**
     * Set the variable id.
     * @param variableId the variable id to set
     * @exception ApplicationException ApplicationException
     */
    public void setVariableId(String variableId) throws ApplicationException;
    
    /**
     * Returns the list of tables needed for a 'Fast Path' query off of this object.
     * Each string is the table name in DB form, along with a potential where 
     * clause, like:
     * CM.IA2_0101_0_BASE where area_of_residence = 'North'
     * @return List of Strings.
     * @exception ApplicationException ApplicationException
     */
    public List getTablesForFastPathQuery() throws ApplicationException;
    
    /**
     * Sets whether the tables of this object are to be uploaded.
     * @param uploadingToWebServer true if uploading
     * @exception ApplicationException ApplicationException
     */
    public void setUploadTS(boolean uploadingToWebServer) throws ApplicationException;
    
    /**
     * Gives this object the table upload manager and the task object to use for uploads.
     * @param tm The table upload manager 
     * @param taskObject Task Object
     * @exception ApplicationException ApplicationException
     */
    public void setUploadInformation(MATableUploadManager tm, Object taskObject) throws ApplicationException;
    
    /**
     * Generates unique upload table names for the tables referenced by this object.
     * 
     * @param subjectsByVariable map of the table names already in use
     * @exception ApplicationException ApplicationException
     */
    public void generateUniqueUploadTableNames(UppercaseTreeMap subjectsByVariable) throws ApplicationException;
    
    
    /**
     * This is redeclared as public so callers can clone through the interface without a cast,
     * since Object.clone is protected.
     */
    public Object clone() throws CloneNotSupportedException;
}
