package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.task.client.TaskSequenceCleanupListener;

/**
 * Interface - Compiles a list of tables that need to be uploaded to the app
 *  server and manages their upload.
 *
 */
public interface MATableUploadManager {
    
    /**
     * The task object key that references this object
     *
     */
    public static final String TASKOBJECT_TABLE_UPLOAD_MANAGER = "MAQuery.TableUploadManager";
    
    /**
     * Register a table for upload.
     * @param taskObj TaskObject related to action
     * @param table MATableSetInterface
     * @exception ApplicationException ApplicationException
     */
    public void registerTable(Object taskObj, MATableSetInterface table) throws ApplicationException;
    
    /**
     * Upload the registered tables to the app server
     * @param taskObj - task object related to this action
     * @param maProgramSubmitter SASProgramSubmitInterface
     * @exception ApplicationException ApplicationException
     */
    public void uploadTables(Object taskObj, SASProgramSubmitInterface maProgramSubmitter) throws ApplicationException;
    
    /**
     * Remove the tables of the task object.
     * @param taskObj - task object related to this action
     * @param maProgramSubmitter SASProgramSubmitInterface
     * @exception ApplicationException ApplicationException
     */
    public void dropTables(Object taskObj, SASProgramSubmitInterface maProgramSubmitter) throws ApplicationException;
    
    //Drops all of the registered tables
    public void forceDropAllTables( SASProgramSubmitInterface maProgramSubmitter ) throws ApplicationException;
    
    
    //Returns the registered table set for the given table set
    public MATableSetInterface getRegisteredTableSet( Object taskObject, MATableSetInterface definitionTable ) throws ApplicationException;
    
    /**
     * @return the libname statement for the temporary library
     */
    public String getDBTMPLIBLibnameStatement();
    
    /**
     * @return TaskSequenceCleanupListener
     */
    public TaskSequenceCleanupListener getSequenceCleanupListener();
}
