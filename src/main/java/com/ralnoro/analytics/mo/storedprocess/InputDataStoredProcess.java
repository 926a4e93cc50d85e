/*
 * Turns input-data operations into calls to named stored processes through the injected
 * IStoredProcess: create, save, schedule, checklist, upload, validation, refresh, delete,
 * scheduler bookkeeping, preferred scenario, physical checks and temporary tables. Parameters go
 * out in one of two forms: a String[][] of name/value rows, mostly built by parameterArray, or a
 * single quoted string of name='value' pairs. Multi-valued inputs are flattened into
 * space-separated lists, with multi-part names joined by "*". Timestamps come from
 * DateTimeUtil.getSasGmtDateTime. The stored-process names, the executor and the query manager
 * must all be set through their setters before any operation runs. Some methods throw MOException
 * when the result reports an error, while others return the StoredProcessReturnValue unchecked for
 * the caller to inspect.
 */
package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.ChecklistItem;
import com.ralnoro.analytics.mo.model.inputdata.ColumnDO;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataSummaryDocument;
import com.ralnoro.analytics.mo.model.inputdata.InputDataType;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidation;
import com.ralnoro.analytics.mo.model.inputdata.LibraryAttributesValidationResult;
import com.ralnoro.analytics.mo.model.inputdata.PhysicalColumnValidationResult;
import com.ralnoro.analytics.mo.model.inputdata.PhysicalInputDataValidation;
import com.ralnoro.analytics.mo.model.inputdata.PhysicalTableValidationResult;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.model.moma.MOMAInputData;
import com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.Schedule;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.impl.UserUtil;
import com.ralnoro.analytics.mo.util.DateTimeUtil;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Holds only configuration: the executor, the query manager and the stored-process names. Every
 * operation builds its parameters in local variables and mutates no field, so one configured
 * instance can serve successive calls.
 */
public class InputDataStoredProcess 
{
    /**
     * Receives trace timings and debug messages from the validation methods, and error logs from
     * the exceptions that are wrapped into MOException.
     */
    private static final Logger log = Logger.getLogger(InputDataStoredProcess.class.getName());

    /**
     * Compared against the result's error code in two places. saveInputDataDefintionProperties
     * turns a match into an MOException carrying METADATA_AND_PHYSICAL_DATA_OUT_OF_SYNC_txt.
     * isTableMetadataAndPhysicalDataInSync turns a match into a false return.
     */
    private static final String GENERAL_DATA_PROBLEM_ERROR_CODE = "GENERAL_DATA_PROBLEM";

    /**
     * Every stored-process call in this class goes through this executor. It has no default, so
     * the first operation before setStoredProcess runs fails with a NullPointerException at the
     * execute call.
     */
    private IStoredProcess storedProcess;

    /**
     * Only validateInputData reads this, to fetch the validation messages stored under the libref
     * that the validation stored process returns. Other operations run without it.
     */
    private DBQueryManager dbQueryManager;
	
	/**
	 * Shared by createInputData, refreshInputData, processScheduledRefreshInputData and
	 * createMOMAInputData. The callers differ in the id key they send (input_data_id,
	 * refresh_input_data_id or moma_input_data_id) and in the refresh value. Like every name
	 * field, it stays empty until its setter runs.
	 */
	private String createInputDataStoredProcessName = "";

    /**
     * Shared by saveInputDataDefintionProperties, saveNonInputDataDefintionProperties and
     * saveScheduleControlType. Each sends a different subset of columns, keyed by input_data_id.
     */
    private String saveInputDataStoredProcessName = "";

    /**
     * Executed by saveInputDataSchedule for a schedule that already has an id. It is keyed by
     * schedule_id rather than by the input data id.
     */
    private String saveInputDataScheduleStoredProcessName = "";

    /**
     * Executed by createInputDataSchedule. Its id comes back through
     * StoredProcessReturnValue.getId.
     */
    private String createInputDataScheduleStoredProcessName = "";

    /**
     * Executed by uploadInputData while the user process counter is raised by one.
     */
    private String uploadInputDataStoredProcessName = "";

    /**
     * Executed by validateInputData. Its result must carry validation_status and validation_libref
     * values.
     */
    private String validateInputDataStoredProcessName = "";

    private String deleteValidationMessagesStoredProcessName = "";

    /**
     * Executed by deleteStatelessValidationMessages, which validateInputData always invokes from
     * its finally block.
     */
    private String deleteStatelessValidationMessagesStoredProcessName = "";

    private String revalidateInputDataStoredProcessName = "";

    private String renameInputDataStoredProcessName = "";

    private String deleteInputDataStoredProcessName = "";

    private String requiredCustomerColumnsStoredProcessName = "";

    /**
     * Executed by both saveScheduledRefreshInputDataInfo and cancelScheduledRefreshInputData. The
     * cancel call sends empty job flow, recurrence and last-scheduled values.
     */
    private String saveScheduledRefreshInputDataInfoStoredProcessName = "";

    /**
     * Holds a stored-process name, not a datetime. updateDateTimeSentToScheduler and
     * removeDateTimeSentToScheduler both execute it, differing only in whether
     * datetime_sent_to_scheduler is filled.
     */
    private String saveInputDataSentToSchedulerDateTime = "";

    private String rescheduleRefreshStoredProcessName = "";

    private String refreshInputDataMetadataStoredProcessName = "";

    private String refreshTableMetadataStoredProcessName = "";

    private String assignPreferredScenarioStoredProcessName = "";

    private String unAssignPreferredScenarioStoredProcessName = "";

    private String editInputDataStatusStoredProcessName = "";

    private String editInputDataTypeStoredProcessName = "";

    /**
     * Executed by isTableMetadataAndPhysicalDataInSync, and through it by
     * validateSingeTableMetadataAndPhysicalData and isMetadataAndPhysicalDataInSync.
     */
    private String checkInputDataMetadataStoredProcessName = "";

    private String validateLibraryStoredProcessName = "";

    private String validatePhysicalTableStoredProcessName = "";

    private String validatePhysicalColumnStoredProcessName = "";

    /**
     * Executed by validatePhysicalInputData to check a library, its tables and their columns in
     * one round trip.
     */
    private String validatePhysicalInputDataStoredProcessName = "";

    private String assignInputDataPublicObjectMetadataIdStoredProcessName = "";

    private String retrieveInputDataPublicObjectInformationStoredProcessName = "";

    private String assignInputDataBusinessContextExternalIdStoredProcessName = "";

    private String editInputDataDocumentSettingsStoredProcessName = "";

    private String deleteChecklistItemsStoredProcessName = "";

    private String addChecklistItemStoredProcessName = "";

    private String editChecklistItemStoredProcessName = "";

    private String createTempTableStoredProcessName = "";

    private String deleteTempTableStoredProcessName = "";

    private String createPlaceholderHistoryStoredProcessName = "";

    public IStoredProcess getStoredProcess() 
    {
        return storedProcess;
    }

    public void setStoredProcess(IStoredProcess storedProcess) 
    {
        this.storedProcess = storedProcess;
    }

    public DBQueryManager getDbQueryManager() {
        
        return dbQueryManager;
    
    }

    public void setDbQueryManager(DBQueryManager dbQueryManager) 
    {
        this.dbQueryManager = dbQueryManager;
    }

    public String getCreateInputDataStoredProcessName() {
    
        return createInputDataStoredProcessName;

    }

    public void setCreateInputDataStoredProcessName( String createInputDataStoredProcessName ) {
        
        this.createInputDataStoredProcessName = createInputDataStoredProcessName;

    }

    public String getSaveInputDataStoredProcessName()
    {
        return saveInputDataStoredProcessName;
    }
    
    public void setSaveInputDataStoredProcessName(String saveInputDataStoredProcessName) 
    {
        this.saveInputDataStoredProcessName = saveInputDataStoredProcessName;
    }

    public String getCreateInputDataScheduleStoredProcessName()
    {
        return createInputDataScheduleStoredProcessName;
    }

    /**
     * Stores the schedule-creation name. The parameter is named createInputDataStoredProcessName,
     * but only createInputDataScheduleStoredProcessName changes here.
     */
    public void setCreateInputDataScheduleStoredProcessName( String createInputDataStoredProcessName ) 
    {
        this.createInputDataScheduleStoredProcessName = createInputDataStoredProcessName;
    }

    public String getSaveInputDataScheduleStoredProcessName()
    {
        return saveInputDataScheduleStoredProcessName;
    }

    /**
     * Stores the schedule-update name. Despite the parameter name, saveInputDataStoredProcessName
     * is left untouched.
     */
    public void setSaveInputDataScheduleStoredProcessName(String saveInputDataStoredProcessName) 
    {
        this.saveInputDataScheduleStoredProcessName = saveInputDataStoredProcessName;
    }

    public String getUploadInputDataStoredProcessName()
    {
        return uploadInputDataStoredProcessName;
    }
    
    public void setUploadInputDataStoredProcessName(String uploadInputDataStoredProcessName) 
    {
        this.uploadInputDataStoredProcessName = uploadInputDataStoredProcessName;
    }

    public String getValidateInputDataStoredProcessName()
    {
        return validateInputDataStoredProcessName;
    }

    public void setValidateInputDataStoredProcessName(String validateInputDataStoredProcessName) 
    {
        this.validateInputDataStoredProcessName = validateInputDataStoredProcessName;
    }

    public String getDeleteValidationMessagesStoredProcessName() 
    {
        return deleteValidationMessagesStoredProcessName;
    }

    public void setDeleteValidationMessagesStoredProcessName( String deleteValidationMessagesStoredProcessName) 
    {
        this.deleteValidationMessagesStoredProcessName = deleteValidationMessagesStoredProcessName;
    }

    public String getDeleteStatelessValidationMessagesStoredProcessName()
    {
        return deleteStatelessValidationMessagesStoredProcessName;
    }
    
    public void setDeleteStatelessValidationMessagesStoredProcessName( String deleteStatelessValidationMessagesStoredProcessName) 
    {
        this.deleteStatelessValidationMessagesStoredProcessName = deleteStatelessValidationMessagesStoredProcessName;
    }

    public String getDeleteInputDataStoredProcessName()
    {
        return deleteInputDataStoredProcessName;
    }

    public void setDeleteInputDataStoredProcessName(String deleteInputDataStoredProcessName) 
    {
        this.deleteInputDataStoredProcessName = deleteInputDataStoredProcessName;
    }

    public String getRenameInputDataStoredProcessName()
    {
        return renameInputDataStoredProcessName;
    }

    public void setRenameInputDataStoredProcessName(String renameInputDataStoredProcessName) 
    {
        this.renameInputDataStoredProcessName = renameInputDataStoredProcessName;
    }

    public String getRevalidateInputDataStoredProcessName()
    {
        return revalidateInputDataStoredProcessName;
    }

    public void setRevalidateInputDataStoredProcessName(String revalidateInputDataStoredProcessName) 
    {
        this.revalidateInputDataStoredProcessName = revalidateInputDataStoredProcessName;
    }

    public String getRequiredCustomerColumnsStoredProcessName() 
    {
        return requiredCustomerColumnsStoredProcessName;
    }

    public void setRequiredCustomerColumnsStoredProcessName(String requiredCustomerColumnsStoredProcessName) 
    {
        this.requiredCustomerColumnsStoredProcessName = requiredCustomerColumnsStoredProcessName;
    }

    public String getSaveInputDataSentToSchedulerDateTime()
    {
        return saveInputDataSentToSchedulerDateTime;
    }
    
    public void setSaveInputDataSentToSchedulerDateTime(String saveInputDataSentToSchedulerDateTime) 
    {
        this.saveInputDataSentToSchedulerDateTime = saveInputDataSentToSchedulerDateTime;
    }

    public String getSaveScheduledRefreshInputDataInfoStoredProcessName()
    {
        return saveScheduledRefreshInputDataInfoStoredProcessName;
    }
    
    public void setSaveScheduledRefreshInputDataInfoStoredProcessName( String saveRefreshInputDataJobFlowIdStoredProcessName) 
    {
        this.saveScheduledRefreshInputDataInfoStoredProcessName = saveRefreshInputDataJobFlowIdStoredProcessName;
    }

    public String getRescheduleRefreshStoredProcessName() 
    {
        return rescheduleRefreshStoredProcessName;
    }

    public void setRescheduleRefreshStoredProcessName(String rescheduleRefreshStoredProcessName)
    {
      this.rescheduleRefreshStoredProcessName = rescheduleRefreshStoredProcessName;
    }

    public String getRefreshInputDataMetadataStoredProcessName() 
    {
        return refreshInputDataMetadataStoredProcessName;
    }

    /**
     * Stores the name that refreshInputDataMetadata executes. The parameter name differs from the
     * field it sets.
     */
    public void setRefreshInputDataMetadataStoredProcessName(String registerInputDataMetadataStoredProcessName)
    {
      this.refreshInputDataMetadataStoredProcessName = registerInputDataMetadataStoredProcessName;
    }

    public String getRefreshTableMetadataStoredProcessName() 
    {
        return refreshTableMetadataStoredProcessName;
    }

    public void setRefreshTableMetadataStoredProcessName(String refreshTableMetadataStoredProcessName)
    {
      this.refreshTableMetadataStoredProcessName = refreshTableMetadataStoredProcessName;
    }

    public String getAssignPreferredScenarioStoredProcessName() 
    {
        return assignPreferredScenarioStoredProcessName;
    }

	public void setAssignPreferredScenarioStoredProcessName(String assignPreferredScenarioStoredProcessName)
	{
	  this.assignPreferredScenarioStoredProcessName = assignPreferredScenarioStoredProcessName;
	}

	public String getUnAssignPreferredScenarioStoredProcessName()
	{
	  return unAssignPreferredScenarioStoredProcessName;
	}

	public void setUnAssignPreferredScenarioStoredProcessName(String unAssignPreferredScenarioStoredProcessName)
	{
	  this.unAssignPreferredScenarioStoredProcessName = unAssignPreferredScenarioStoredProcessName;
	}

	public String getEditInputDataStatusStoredProcessName() 
	{
		return editInputDataStatusStoredProcessName;
	}

	public void setEditInputDataStatusStoredProcessName(String editInputDataStatusStoredProcessName) 
	{
		this.editInputDataStatusStoredProcessName = editInputDataStatusStoredProcessName;
	}

    public String getEditInputDataTypeStoredProcessName() 
    {
        return editInputDataTypeStoredProcessName;
    }

    public void setEditInputDataTypeStoredProcessName(String editInputDataTypeStoredProcessName) 
    {
        this.editInputDataTypeStoredProcessName = editInputDataTypeStoredProcessName;
    }

	public String getCheckInputDataMetadataStoredProcessName() 
	{
		return checkInputDataMetadataStoredProcessName;
	}

	public void setCheckInputDataMetadataStoredProcessName(String checkInputDataMetadataStoredProcessName)
	{
		this.checkInputDataMetadataStoredProcessName = checkInputDataMetadataStoredProcessName;
	}

	public String getValidateLibraryStoredProcessName()
	{
      return validateLibraryStoredProcessName;
    }
    
    public void setValidateLibraryStoredProcessName(String validateLibraryStoredProcessName)
    {
      this.validateLibraryStoredProcessName = validateLibraryStoredProcessName;
    }
    
    public String getValidatePhysicalTableStoredProcessName()
    {
      return validatePhysicalTableStoredProcessName;
    }
    
    public void setValidatePhysicalTableStoredProcessName(String validatePhysicalTableStoredProcessName)
    {
      this.validatePhysicalTableStoredProcessName = validatePhysicalTableStoredProcessName;
    }
    
    public String getValidatePhysicalColumnStoredProcessName()
    {
      return validatePhysicalColumnStoredProcessName;
    }
    
    public void setValidatePhysicalColumnStoredProcessName(String validatePhysicalColumnStoredProcessName)
    {
      this.validatePhysicalColumnStoredProcessName = validatePhysicalColumnStoredProcessName;
    }

    public String getValidatePhysicalInputDataStoredProcessName() 
    {
      return validatePhysicalInputDataStoredProcessName;
    }

    public void setValidatePhysicalInputDataStoredProcessName(String validatePhysicalInputDataStoredProcessName)
    {
      this.validatePhysicalInputDataStoredProcessName = validatePhysicalInputDataStoredProcessName;
    }	

	public void setAssignInputDataPublicObjectMetadataIdStoredProcessName(String assignInputDataPublicObjectMetadataIdStoredProcessName)
	{
	  this.assignInputDataPublicObjectMetadataIdStoredProcessName = assignInputDataPublicObjectMetadataIdStoredProcessName;
	}

	public String getAssignInputDataPublicObjectMetadataIdStoredProcessName()
	{
	  return assignInputDataPublicObjectMetadataIdStoredProcessName;
	}
	
	public String getRetrieveInputDataPublicObjectInformationStoredProcessName()
	{
	  return retrieveInputDataPublicObjectInformationStoredProcessName;
	}
	
	public void setRetrieveInputDataPublicObjectInformationStoredProcessName(String retrieveInputDataPublicObjectInformationStoredProcessName)
	{
	  this.retrieveInputDataPublicObjectInformationStoredProcessName = retrieveInputDataPublicObjectInformationStoredProcessName;
	}

    public String getAssignInputDataBusinessContextExternalIdStoredProcessName() 
    {
        return assignInputDataBusinessContextExternalIdStoredProcessName;
    }

    public void setAssignInputDataBusinessContextExternalIdStoredProcessName(String assignInputDataBusinessContextExternalIdStoredProcessName) 
    {
        this.assignInputDataBusinessContextExternalIdStoredProcessName = assignInputDataBusinessContextExternalIdStoredProcessName;
    }	

    public String getEditInputDataDocumentSettingsStoredProcessName() 
    {
		return this.editInputDataDocumentSettingsStoredProcessName;
    }

	public void setEditInputDataDocumentSettingsStoredProcessName(String editInputDataDocumentSettingsStoredProcessName)
	{
	  this.editInputDataDocumentSettingsStoredProcessName = editInputDataDocumentSettingsStoredProcessName;
	}

	public String getAddChecklistItemStoredProcessName() 
	{
      return addChecklistItemStoredProcessName;
    }
    
    public void setAddChecklistItemStoredProcessName(String addChecklistItemStoredProcessName)
    {
      this.addChecklistItemStoredProcessName = addChecklistItemStoredProcessName;
    }

    public String getEditChecklistItemStoredProcessName()
    {
      return editChecklistItemStoredProcessName;
    }
    
    public void setEditChecklistItemStoredProcessName(String editChecklistItemStoredProcessName)
    {
      this.editChecklistItemStoredProcessName = editChecklistItemStoredProcessName;
    }

    public String getDeleteChecklistItemsStoredProcessName()
    {
      return deleteChecklistItemsStoredProcessName;
    }
    
    public void setDeleteChecklistItemsStoredProcessName(String deleteChecklistItemsStoredProcessName)
    {
      this.deleteChecklistItemsStoredProcessName = deleteChecklistItemsStoredProcessName;
    }

    public String getCreateTempTableStoredProcessName() 
	{
		return createTempTableStoredProcessName;
	}

	public void setCreateTempTableStoredProcessName(String createTempTableStoredProcessName) 
	{
		this.createTempTableStoredProcessName = createTempTableStoredProcessName;
	}
	
	public String getDeleteTempTableStoredProcessName() 
	{
		return deleteTempTableStoredProcessName;
	}

	public void setDeleteTempTableStoredProcessName(String deleteTempTableStoredProcessName) 
	{
		this.deleteTempTableStoredProcessName = deleteTempTableStoredProcessName;
	}

    public void setCreatePlaceholderHistoryStoredProcessName(String createPlaceholderHistoryStoredProcessName)
    {
      this.createPlaceholderHistoryStoredProcessName = createPlaceholderHistoryStoredProcessName;
    }

    public String getCreatePlaceholderHistoryStoredProcessName()
    {
      return createPlaceholderHistoryStoredProcessName;
    }


    /**
     * Sends eleven name/value rows to the create stored process. Null library metadata ids become
     * empty strings, and the creation time is the current moment converted by
     * DateTimeUtil.getSasGmtDateTime. An error result raises MOException with the generic failure
     * message naming the stored process; otherwise nothing is returned.
     */
    public void createInputData(WorkspaceConnection workspaceConnection, InputData inputData) 
    throws MOException
    {
        Date now = new Date();
        long dateTimeCreated = (DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime())));
        // Fixed at eleven rows. Adding a parameter means growing this size: a row left unfilled
        // stays null, and a write past index ten throws ArrayIndexOutOfBoundsException.
        String[][] parametersArray = new String[11][2];
                
        parametersArray[0][0] = "input_data_id";
        parametersArray[0][1] = String.valueOf(inputData.getId());
        
        parametersArray[1][0] = "input_data_name";
        parametersArray[1][1] = inputData.getName();
        
        parametersArray[2][0] = "input_data_description";
        parametersArray[2][1] = inputData.getDescription();

        parametersArray[3][0] = "datetime_create_started";
        parametersArray[3][1] = String.valueOf(dateTimeCreated);

        parametersArray[4][0] = "library_metadata_id";
        parametersArray[4][1] = inputData.getCampaignLibraryMetadataId() == null ? "" : inputData.getCampaignLibraryMetadataId();

        parametersArray[5][0] = "customer_library_metadata_id";
        parametersArray[5][1] = inputData.getCustomerLibraryMetadataId() == null ? "" : inputData.getCustomerLibraryMetadataId();

        parametersArray[6][0] = "history_library_metadata_id";
        parametersArray[6][1] = inputData.getHistoryLibraryMetadataId() == null ? "" : inputData.getHistoryLibraryMetadataId();
        
        parametersArray[7][0] = "business_context_external_id";
        // The business context and optimization group ids are passed unchanged, unlike the library
        // ids above, so callers supply the exact text the stored process should receive.
        parametersArray[7][1] = inputData.getBusinessContextId();

        parametersArray[8][0] = "manually_scheduled";
        parametersArray[8][1] = String.valueOf(inputData.getScheduleControlType());
       
        parametersArray[9][0] = "moma_input";
        // Only InputDataType.MOMA yields "1". Every other type, including a null type, yields "0".
        parametersArray[9][1] = (inputData.getType() == InputDataType.MOMA) ? "1" : "0";

        parametersArray[10][0] = "optimization_group_id";
        parametersArray[10][1] = inputData.getOptimizationGroupId();
              
        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, createInputDataStoredProcessName, parametersArray);
        if(returnValue.isError()) 
        {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", createInputDataStoredProcessName);
            throw new MOException(errorMessage);
        }

        return;
    }


    /**
     * Runs the definition save first and the remaining properties second. If the first call
     * throws, the schedule, checklist items and description are not saved at all.
     */
    public void saveInputData(int currentUser, WorkspaceConnection workspaceConnection, InputData inputData)
    throws MOException{

        saveInputDataDefintionProperties( currentUser,  workspaceConnection, inputData);
        saveNonInputDataDefintionProperties( currentUser,  workspaceConnection, inputData);

        return;
    }



    /**
     * Writes the schedule, then the checklist items, then the description and schedule control
     * type. Any failing step throws MOException and stops the later steps.
     */
    public void saveNonInputDataDefintionProperties( int currentUser,  
                                                     WorkspaceConnection workspaceConnection, 
                                                     InputData inputData)
    throws MOException {
        

        if (inputData.getSchedule() != null) 
        {
            // A schedule with a non-blank id is updated in place. A null or whitespace-only id is
            // treated as not yet stored, so a new schedule is created; for example, an id of "  "
            // trims to empty and goes to createInputDataSchedule.
            if (inputData.getSchedule().getId() != null && !inputData.getSchedule().getId().trim().equals(""))
                saveInputDataSchedule(workspaceConnection, currentUser, inputData);
            else
                createInputDataSchedule(workspaceConnection, currentUser, inputData);
        }

        // Passes false so items that carry a last-modified user keep their own stamps. Any item
        // with an id below 1 still switches the whole batch to the add stored process.
        saveInputDataChecklistItems(workspaceConnection, currentUser, inputData, false);

        Date now = new Date();
        long timestamp = (DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime())));

        // Only the description and schedule control type are saved here. The name goes through
        // renameInputData, and table choices go through saveInputDataDefintionProperties.
        String[][] parametersArray = new String[5][2];
                
        parametersArray[0][0] = "input_data_id";
        parametersArray[0][1] = String.valueOf(inputData.getId());
        
        parametersArray[1][0] = "input_data_description";
        parametersArray[1][1] = inputData.getDescription();

        parametersArray[2][0] = "datetime_modified";
        parametersArray[2][1] = String.valueOf(timestamp);

        parametersArray[3][0] = "manually_scheduled";
        parametersArray[3][1] = String.valueOf(inputData.getScheduleControlType());

        parametersArray[4][0] = "modified_by_user_id";
        parametersArray[4][1] = String.valueOf(currentUser);

        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, saveInputDataStoredProcessName, parametersArray);

        if(returnValue.isError()) 
        {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", saveInputDataStoredProcessName);
            throw new MOException(errorMessage);
        }

        return;
        
    }




    /**
     * Updates only the manually_scheduled value plus the modification stamps. It uses the same
     * save stored process as the full save, keyed by input_data_id.
     */
    public void saveScheduleControlType(int currentUser, 
                                  WorkspaceConnection workspaceConnection, 
                                  InputData inputData)
    throws MOException {
        
        String[][] parametersArray = new String[4][2];

        Date now = new Date();
        long timestamp = (DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime())));

        parametersArray[0][0] = "input_data_id";
        parametersArray[0][1] = String.valueOf(inputData.getId());
        
        parametersArray[1][0] = "manually_scheduled";
        parametersArray[1][1] = String.valueOf(inputData.getScheduleControlType());

        parametersArray[2][0] = "datetime_modified";
        parametersArray[2][1] = String.valueOf(timestamp);

        parametersArray[3][0] = "modified_by_user_id";
        parametersArray[3][1] = String.valueOf(currentUser);

        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, saveInputDataStoredProcessName, parametersArray);

        if(returnValue.isError()) 
        {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", saveInputDataStoredProcessName);
            throw new MOException(errorMessage);
        }

        return;        
         
    }



    /**
     * Builds seventeen rows: schedule_type and datastore_id, the schedule's own rows from
     * ScheduleDBUtil, then six fixed trailing rows. It returns the id reported by the stored
     * process and throws MOException on an error result.
     */
    public int createInputDataSchedule(WorkspaceConnection workspaceConnection, 
                                       int currentUser, 
                                       InputData inputData)
    throws MOException
    {
        Schedule schedule = inputData.getSchedule();
        
        Date now = new Date();
        long timestamp = (DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime())));
        
        String[][] parametersArray = new String[17][2];
        parametersArray[0][0] = "schedule_type";
        parametersArray[0][1] = "0"; //always 0 for Input Data
        
        parametersArray[1][0] = "datastore_id";
        parametersArray[1][1] = String.valueOf(inputData.getId());
        
        int idx = 2;
        // setupAddParameters writes the schedule rows starting at index 2 and returns the next
        // free index, which the six fixed rows then continue from. The seventeen-row array leaves
        // exactly nine rows for it: more overflows the array, fewer leaves null rows at the end.
        idx = ScheduleDBUtil.setupAddParameters(schedule, parametersArray, idx);
        
        parametersArray[idx][0] = "upload_before_optimize_flg";
        // For input data schedules, the upload-before-optimize and promote-solution values are
        // always 0 or empty, whatever the Schedule object holds.
        parametersArray[idx++][1] = String.valueOf(0);

        parametersArray[idx][0] = "promote_solution_flg";
        parametersArray[idx++][1] = String.valueOf(0);

        parametersArray[idx][0] = "promote_solution_name";
        parametersArray[idx++][1] = "";

        parametersArray[idx][0] = "promote_solution_desc";
        parametersArray[idx++][1] = "";

        parametersArray[idx][0] = "datetime_modified";
        parametersArray[idx++][1] = String.valueOf(timestamp);
        
        parametersArray[idx][0] = "modified_by_user_id";
        parametersArray[idx++][1] = String.valueOf(currentUser);
        
        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, createInputDataScheduleStoredProcessName, parametersArray);
        if (returnValue.isError()) 
        {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", createInputDataScheduleStoredProcessName);
            throw new MOException(errorMessage);
        }
        
        // The caller receives the new schedule's id from the result. This method does not write it
        // back to the Schedule object.
        return returnValue.getId();
    }

    
    /**
     * Mirrors createInputDataSchedule but keys on schedule_id, with no schedule_type or
     * datastore_id. The array therefore has sixteen rows and setupAddParameters starts at index 1.
     */
    public void saveInputDataSchedule(WorkspaceConnection workspaceConnection, int currentUser, InputData inputData)
    throws MOException
    {
        Schedule schedule = inputData.getSchedule();

        Date now = new Date();
        long timestamp = (DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime())));

        String[][] parametersArray = new String[16][2];
        parametersArray[0][0] = "schedule_id";
        parametersArray[0][1] = schedule.getId();

        int idx = 1;
        // The same nine-row budget applies here: 16 total, minus 1 leading row, minus 6 trailing
        // rows.
        idx = ScheduleDBUtil.setupAddParameters(schedule, parametersArray, idx);
        parametersArray[idx][0] = "upload_before_optimize_flg";
        parametersArray[idx++][1] = String.valueOf(0);

        parametersArray[idx][0] = "promote_solution_flg";
        parametersArray[idx++][1] = String.valueOf(0);

        parametersArray[idx][0] = "promote_solution_name";
        parametersArray[idx++][1] = "";

        parametersArray[idx][0] = "promote_solution_desc";
        parametersArray[idx++][1] = "";

        parametersArray[idx][0] = "datetime_modified";
        parametersArray[idx++][1] = String.valueOf(timestamp);
        
        parametersArray[idx][0] = "modified_by_user_id";
        parametersArray[idx++][1] = String.valueOf(currentUser);

        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, saveInputDataScheduleStoredProcessName, parametersArray);

        if (returnValue.isError()) 
        {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", saveInputDataScheduleStoredProcessName);
            throw new MOException(errorMessage);
        }
    }

    /**
     * Sends every checklist item in a single call as parallel space-separated lists. Position k in
     * each list describes item k. A null or empty item list returns before any stored process
     * runs.
     */
    public void saveInputDataChecklistItems( WorkspaceConnection workspaceConnection, 
                                             int currentUser, 
                                             InputData inputData, 
                                             boolean newChecklistItems)
    throws MOException
    {
        List<ChecklistItem> checkListItems = inputData.getChecklistItems();

        if (checkListItems == null || checkListItems.isEmpty()) 
        {
            return;
        }

        Date now = new Date();
        long timestamp = (DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime())));

        // Each builder gets one value plus a trailing space per item. For example, two items of
        // types 3 and 1, the first completed, give type_list "3 1 " and completed_list "1 0 ".
        StringBuilder typesString = new StringBuilder();
        StringBuilder followupFlagsString = new StringBuilder();
        StringBuilder completedsString = new StringBuilder();
        StringBuilder lastModifiedDateTimesString = new StringBuilder();
        StringBuilder lastModifiedByUserIdsString = new StringBuilder();
        StringBuilder checklistIdsString = new StringBuilder();

        for (int i = 0; i < checkListItems.size(); i++) 
        {
            ChecklistItem checklistItem = checkListItems.get(i);
            typesString.append(checklistItem.getType());
            typesString.append(" ");

            followupFlagsString.append(String.valueOf(checklistItem.getFollowupFlag()));
            followupFlagsString.append(" ");

            completedsString.append((checklistItem.getCompleted() ? "1" : "0"));
            completedsString.append(" ");

            // Existing items whose last-modified user is set keep their stored stamp and user.
            // Otherwise the current time and currentUser are used, which also covers every item
            // once the batch has been marked new.
            if (!newChecklistItems && checklistItem.getLastModifiedByUser() != null) 
            {
                long dateTimeModified = DateTimeUtil.getSasGmtDateTime(checklistItem.getLastModified());
                lastModifiedDateTimesString.append(String.valueOf(dateTimeModified));
                lastModifiedDateTimesString.append(" ");
                lastModifiedByUserIdsString.append(checklistItem.getLastModifiedBy());
                lastModifiedByUserIdsString.append(" ");
            } 
            else 
            {
                lastModifiedDateTimesString.append(String.valueOf(timestamp));
                lastModifiedDateTimesString.append(" ");
                lastModifiedByUserIdsString.append(String.valueOf(currentUser));
                lastModifiedByUserIdsString.append(" ");
            }

            int checklistId = checklistItem.getId();
            // An id below 1 marks the batch as new, and the flag never resets inside the loop. For
            // ids 4, 0, 9 with the flag initially false and all users set: item 4 and item 0 keep
            // their own stamps, item 9 gets now and currentUser, id_list is "4 0 9 ", and the add
            // stored process runs.
            if (checklistId < 1) 
            {
                newChecklistItems = true;
            }
            checklistIdsString.append(String.valueOf(checklistId));
            checklistIdsString.append(" ");
        }

        String macroName = null;

        String[][] parametersArray = new String[8][2];

        parametersArray[0][0] = "type_list";
        parametersArray[0][1] = typesString.toString();

        parametersArray[1][0] = "item_type";
        parametersArray[1][1] = "0";

        parametersArray[2][0] = "item_id";
        parametersArray[2][1] = String.valueOf(inputData.getId());

        parametersArray[3][0] = "followup_flag_list";
        parametersArray[3][1] = followupFlagsString.toString();

        parametersArray[4][0] = "completed_list";
        parametersArray[4][1] = completedsString.toString();

        parametersArray[5][0] = "last_modified_date_time_list";
        parametersArray[5][1] = lastModifiedDateTimesString.toString();

        parametersArray[6][0] = "last_modified_by_user_id_list";
        parametersArray[6][1] = lastModifiedByUserIdsString.toString();

        parametersArray[7][0] = "id_list";
        parametersArray[7][1] = checklistIdsString.toString();
        
        // The whole batch goes to one stored process. A single new item sends the existing items
        // through the add stored process too.
        if (newChecklistItems) {
            macroName = addChecklistItemStoredProcessName;
        }
        else {
            macroName = editChecklistItemStoredProcessName;
        }
        
        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, macroName, parametersArray);

        if (returnValue.isError()) {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", macroName);
            throw new MOException(errorMessage);
        }
    }
    
    /**
     * Collects every table, column and library choice into one parameter set for the save stored
     * process. Absent table or column objects become empty names, and the *_selected flags are
     * sent separately from the names. It throws MOException on an error result and also on the
     * data-problem error code.
     */
    public void saveInputDataDefintionProperties( int currentUser, 
                                                   WorkspaceConnection workspaceConnection, 
                                                   InputData inputData)
    throws MOException{

    Date now = new Date();
    long timestamp = (DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime())));

    String customerTableName = inputData.getCustomerTableDO() != null ? inputData.getCustomerTableDO().getPhysicalName() : ""; 
    String controlTableName = inputData.getControlTableDO() != null ? inputData.getControlTableDO().getPhysicalName() : "";
    
    String customerIdColumnName = "";
    // An explicit customer id column object wins. Otherwise the multi-part names are joined with
    // "*": ["REGION","ACCT"] becomes "REGION*ACCT", and a null or empty array becomes "".
    if (inputData.getCustomerIdColumnDO() == null) {
        String[] columnNames = inputData.getCustomerIdColumnNames();
        if (columnNames == null || columnNames.length == 0) 
        {
            customerIdColumnName = "";
        } 
        else 
        {
            StringBuilder sbf = new StringBuilder();
            sbf.append(columnNames[0]);
            for (int i = 1; i < columnNames.length; i++) 
            {
                sbf.append("*").append(columnNames[i]);
            }
            customerIdColumnName = sbf.toString();
        }
    } else {
        customerIdColumnName = inputData.getCustomerIdColumnDO().getPhysicalName();
    }

    String householdIdColumnName = inputData.getHouseholdIdColumnDO() != null ? inputData.getHouseholdIdColumnDO().getPhysicalName() : "";
    String campaignTableName = inputData.getCampaignTableDO() != null ? inputData.getCampaignTableDO().getPhysicalName() : "";
    String communicationTableName = inputData.getCommunicationTableDO() != null ? inputData.getCommunicationTableDO().getPhysicalName() : "";

    String channelTableName = inputData.getChannelTableDO() != null ? inputData.getChannelTableDO().getPhysicalName() : "";
    String timePeriodTableName = inputData.getTimePeriodTableDO() != null ? inputData.getTimePeriodTableDO().getPhysicalName() : "";
    String agentTableName = inputData.getAgentTableDO() != null ? inputData.getAgentTableDO().getPhysicalName() : "";
    String agentIdColumnName = inputData.getAgentIdColumnDO() != null ? inputData.getAgentIdColumnDO().getPhysicalName() : "";
    String constraintTableName = inputData.getConstraintTableDO() != null ? inputData.getConstraintTableDO().getPhysicalName() : "";
    String contactPolicyTableName = inputData.getContactPolicyTableDO() != null ? inputData.getContactPolicyTableDO().getPhysicalName() : "";

    // The customer id and household id columns are dropped from the attribute list, so they travel
    // only in their own parameters.
    String customerAttributeColumnNames = createColumnNamesAsStringFromColumnList(inputData);

    // contact history
	String includeContactHistory = "0";
	// History counts as used only when both history table objects exist and both have non-empty
	// physical names. Otherwise the flag stays "0", but whatever names exist are still sent below.
	if ( inputData.getContactHistoryTableDO() != null && 
           ! StringUtil.isEmpty(inputData.getContactHistoryTableDO().getPhysicalName())  &&
           ( inputData.getCommunicationHistoryTableDO() != null &&
            ! StringUtil.isEmpty(inputData.getCommunicationHistoryTableDO().getPhysicalName())
            )
        ) 
      {
		  includeContactHistory = "1";
	   }
	   
   String contactHistoryTableName = inputData.getContactHistoryTableDO() != null ? inputData.getContactHistoryTableDO().getPhysicalName() : "";
   String communicationHistoryTableName = inputData.getCommunicationHistoryTableDO() != null ? inputData.getCommunicationHistoryTableDO().getPhysicalName() : "";
   
   // parameterArray turns every value into text with String.valueOf. The long timestamp becomes
   // digits, and each boolean is first mapped to 1 or 0. Nullable strings are replaced with ""
   // here so that the text "null" is never sent.
   String[][] parameters = parameterArray(
               "input_data_id", inputData.getId(),
               "datetime_modified", timestamp,
               "library_metadata_id", (inputData.getCampaignLibraryMetadataId() == null ? "" : inputData.getCampaignLibraryMetadataId()),
               "customer_library_metadata_id", (inputData.getCustomerLibraryMetadataId() == null ? "" : inputData.getCustomerLibraryMetadataId()),
               "history_library_metadata_id", (inputData.getHistoryLibraryMetadataId() == null ? "" : inputData.getHistoryLibraryMetadataId()),
               "customer_lib_sameas_campaign_lib", (inputData.getTieCustomerToCampaignLibrary() ? "1" : "0"),
               "history_lib_sameas_customer_lib", (inputData.getTieHistoryToCustomerLibrary() ? "1" : "0"),
               "customer_table_name", customerTableName,
               "customer_id_column_name", customerIdColumnName,
               "household_id_column_name", householdIdColumnName,
               "customer_column_names", customerAttributeColumnNames,
               "control_table_name", controlTableName,
               "campaign_table_name", campaignTableName,
               "communication_table_name", communicationTableName,
               "channel_table_name", channelTableName,
               "time_period_table_name", timePeriodTableName,
               "agent_table_name", agentTableName,
               "agent_column_name", agentIdColumnName,
               "constraint_table_name", constraintTableName,
               "contact_policy_table_name", contactPolicyTableName,
               "uses_contact_history", includeContactHistory,
               "contact_history_table_name", contactHistoryTableName,
               "communication_history_table_name", communicationHistoryTableName,
               "subject_name", (inputData.getSubjectName() == null ? "" : inputData.getSubjectName()),
               "subject_id", (inputData.getSubjectId() == null ? "" : inputData.getSubjectId()),
               "uses_prioritization", (inputData.isUsesPrioritization() ? 1 : 0),
               "customer_rank_measure_name", (inputData.getCustomerRankMeasureName() == null ? "" : inputData.getCustomerRankMeasureName()),
               "priority_column_name", (inputData.getCommunicationPriorityColumnName() == null ? "" : inputData.getCommunicationPriorityColumnName()),
               "modified_by_user_id", String.valueOf(currentUser),
               "household_id_selected", (inputData.getHouseholdIdIsAssigned() ? 1 : 0),
               "channel_table_selected", (inputData.getChannelTableIsAssigned() ? 1 : 0),
               "time_period_table_selected", (inputData.getTimePeriodTableIsAssigned() ? 1 : 0),
               "agent_table_selected", (inputData.getAgentTableIsAssigned() ? 1 : 0),
               "constraint_table_selected", (inputData.getConstraintTableIsAssigned() ? 1 : 0),
               "contact_policy_table_selected", (inputData.getContactPolicyTableIsAssigned() ? 1 : 0),
               "contact_history_table_selected", (inputData.getContactHistoryTableIsAssigned() ? 1 : 0),
               "comm_history_table_selected", (inputData.getCommunicationHistoryTableIsAssigned() ? 1 : 0));

    // An error result is checked first and raises the generic failure message. Only a result
    // without the error flag reaches the data-problem check below.
    StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, saveInputDataStoredProcessName, parameters);
    if (returnValue.isError()) {
        String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", saveInputDataStoredProcessName);
        throw new MOException(errorMessage);
    }

    // Even when the stored process does not flag an error, this code means the stored definition
    // and the physical data disagree. The save is then reported as failed with its own message.
    if (GENERAL_DATA_PROBLEM_ERROR_CODE.equals(returnValue.getErrorCode()))
    {
       String errorMessage = Messages.getInstance().getValue("METADATA_AND_PHYSICAL_DATA_OUT_OF_SYNC_txt");
       throw new MOException(errorMessage);
    }
   

    return;
}

    /**
     * Walks the attribute columns, skips any whose name matches the customer id or household id
     * column, and emits physical names, each followed by a space. For columns AGE, CUST, HH, with
     * CUST as customer id and HH as household, it returns "AGE ". A null list returns "".
     */
    private String createColumnNamesAsStringFromColumnList(InputData inputData)
    {
        List<ColumnDO> columnList = inputData.getCustomerAttributesColumnsDO();
        ColumnDO customerID = inputData.getCustomerIdColumnDO();
        ColumnDO householdID = inputData.getHouseholdIdColumnDO();
        
        StringBuilder b = new StringBuilder();
        
        if (columnList != null)
        {
        	Iterator<ColumnDO> columnIter = columnList.iterator();
        	while(columnIter.hasNext())
        	{
        		ColumnDO column = columnIter.next();

                //DeSelect CustomerId and HouseholdID
                if(customerID != null && column.getName().equals(customerID.getName()))
                {
                    continue;
                }

                if(householdID != null && column.getName().equals(householdID.getName()))
                {
                    continue;
                }

                b.append(column.getPhysicalName());
        		b.append(" ");
        	}
        }
        
        return b.toString();    	
    }
    
    /**
     * Joins the values with a trailing space after each: ["A","B"] becomes "A B ", and null
     * becomes "".
     */
    private String createValuesAsString(List<String> values)
    {
        StringBuilder b = new StringBuilder();
        
        if (values != null)
        {
        	for (int i=0;i<values.size(); i++)
        	{
        		b.append(values.get(i));
        		b.append(" ");
        	}
        }
        
        return b.toString();    	
    }

    /**
     * Pairs consecutive arguments into name/value rows; ("libref","W1","n",5) becomes
     * {{"libref","W1"},{"n","5"}}. An odd argument count silently drops the last name. Null values
     * become the text "null", which is why callers substitute "" first.
     */
    private static String[][] parameterArray(Object... namesAndValues)
    {
        String[][] parametersArray = new String[namesAndValues.length / 2][2];
        for (int i = 0; i < parametersArray.length; i++)
        {
            parametersArray[i][0] = String.valueOf(namesAndValues[2 * i]);
            parametersArray[i][1] = String.valueOf(namesAndValues[2 * i + 1]);
        }
        return parametersArray;
    }
    
    /**
     * Sends a single quoted parameter string. For inputDataId 5, scheduled true, user 12 and
     * validation instance 7 it reads "input_data_id='5' scheduled='1' uploaded_by_user_id='12'
     * validation_status_instance_id='7'" inside double quotes. It throws MOException on an error
     * result and otherwise returns the result.
     */
    public StoredProcessReturnValue uploadInputData(WorkspaceConnection workspaceConnection, int inputDataId, int currentUser, boolean scheduled, int validationStatusInstanceId) 
    throws MOException {
        String parameters = "\"input_data_id='" + inputDataId + "' " +
                            "scheduled='" +(scheduled ? 1 : 0) + "' " +
                            "uploaded_by_user_id='" + String.valueOf(currentUser) + "' " +
                            "validation_status_instance_id='" + validationStatusInstanceId + "'\"";
        
        StoredProcessReturnValue returnValue = null;
        
        try {
            // count the upload as a running user process while it executes
            UserUtil.incrementUserProcesses(1);
            // The decrement in finally keeps the process count balanced, even when execute throws.
            returnValue = storedProcess.execute(workspaceConnection, uploadInputDataStoredProcessName, parameters);
        } finally {
            UserUtil.incrementUserProcesses(-1);
        }
               
        // The error check runs only after the counter has been restored, so a failed upload never
        // leaves the count raised.
        if (returnValue.isError()) 
        {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", uploadInputDataStoredProcessName);
            throw new MOException(errorMessage);
        }
        
        return returnValue;
    }
    
    /**
     * Validates an unsaved definition described by an InputDataConcise. FAILED maps to
     * DATA_UPLOAD_FAILED plus the messages read from the returned libref; any other status maps to
     * DATA_UPLOADED. The stateless messages under that libref are deleted before returning,
     * whatever the outcome.
     */
    public InputDataValidation validateInputData(WorkspaceConnection workspaceConnection, InputDataConcise inputDataConcise)
    throws MOException
    {
        String libref = null;
        InputDataValidation result = new InputDataValidation();
        String includeContactHistory = "0";
        if(!StringUtil.isEmpty(inputDataConcise.getContactHistoryTableName()) && 
           !StringUtil.isEmpty(inputDataConcise.getCommunicationHistoryTableName()))
        {
          includeContactHistory = "1";
        }
        
        // The same-as-library flags are always "0" and moma_input is always 0 here. Table and
        // column names pass through unchanged, so callers wanting an empty value must supply "".
        String[][] parameters = parameterArray(
               "library_metadata_id",                ((inputDataConcise.getCampaignLibraryMetadataId() == null) ? "" : inputDataConcise.getCampaignLibraryMetadataId()),
               "customer_library_metadata_id",       ((inputDataConcise.getCustomerLibraryMetadataId() == null) ? "" : inputDataConcise.getCustomerLibraryMetadataId()),
               "history_library_metadata_id",        ((inputDataConcise.getHistoryLibraryMetadataId() == null) ? "" : inputDataConcise.getHistoryLibraryMetadataId()),
               "customer_lib_sameas_campaign_lib",   "0",
               "history_lib_sameas_customer_lib",    "0",
               "uses_prioritization",                ((inputDataConcise.isUsesPrioritization()) ? 1 : 0),
               "customer_rank_measure_name",         ((inputDataConcise.getCustomerRankMeasureName() == null) ? "" : inputDataConcise.getCustomerRankMeasureName()),
               "priority_column_name",               ((inputDataConcise.getCommunicationPriorityColumnName() == null) ? "" : inputDataConcise.getCommunicationPriorityColumnName()),
               "moma_input",                         0,
               "customer_table_name",                inputDataConcise.getCustomerTableName(),
               "customer_id_column_name",            inputDataConcise.getCustomerIdName(),
               "household_id_column_name",           inputDataConcise.getHouseholdIdName(),
               "customer_column_names",              createValuesAsString(inputDataConcise.getCustomerAttributeNames()),
               "control_table_name",                 inputDataConcise.getControlTableName(),
               "campaign_table_name",                inputDataConcise.getCampaignTableName(),
               "communication_table_name",           inputDataConcise.getCommunicationTableName(),
               "channel_table_name",                 inputDataConcise.getChannelTableName(),
               "time_period_table_name",             inputDataConcise.getTimePeriodTableName(),
               "agent_table_name",                   inputDataConcise.getAgentTableName(),
               "agent_column_name",                  inputDataConcise.getAgentIdName(),
               "constraint_table_name",              inputDataConcise.getConstraintTableName(),
               "contact_policy_table_name",          inputDataConcise.getContactPolicyTableName(),
               "uses_contact_history",               includeContactHistory,
               "contact_history_table_name",         inputDataConcise.getContactHistoryTableName(),
               "communication_history_table_name",   inputDataConcise.getCommunicationHistoryTableName());

        try 
        {
            StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, validateInputDataStoredProcessName, parameters);
            if(returnValue.isError()) 
            {
                String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", validateInputDataStoredProcessName);
                throw new MOException(errorMessage);
            }
            
            String statusCode = returnValue.getValue("validation_status");
            libref = returnValue.getValue("validation_libref");
            
            // The messages are read inside the try, so they are fetched before the cleanup in
            // finally deletes them from the same libref.
            if ("FAILED".equals(statusCode))
            {
                List<String> messages = dbQueryManager.getInputDataValidationMessagesInLibref(workspaceConnection.getSQLConnection(), libref); 
                result.setStatus(InputDataStatus.DATA_UPLOAD_FAILED);               
                result.setMessages(messages);
            }
            else
            {
                result.setStatus(InputDataStatus.DATA_UPLOADED);
            }
        }
        catch(MOException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            // Exceptions other than MOException, such as a failing SQL read, are logged with their
            // stack trace and rethrown as MOException carrying only the message. An MOException
            // passes through unwrapped.
            log.error(e.getMessage(), e);
            throw new MOException(e.getMessage());            
        }
        finally
        {
            // If execute failed before the libref was read, libref is still null and the cleanup
            // returns without a call.
            deleteStatelessValidationMessages(workspaceConnection, libref);
        }
        
        return result;
    }
    
    /**
     * A null or empty libref means there is nothing to clean up, so no stored process runs.
     * Otherwise an error result raises MOException.
     */
    public void deleteStatelessValidationMessages( WorkspaceConnection workspaceConnection, String libref) 
    throws MOException 
    {
        if (libref == null || StringUtil.isEmpty(libref)) 
        {
            return;
        }
        
        String[][] parameters = parameterArray("libref", libref);

        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, deleteStatelessValidationMessagesStoredProcessName, parameters);
        if (returnValue.isError()) 
        {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", deleteStatelessValidationMessagesStoredProcessName);
            throw new MOException(errorMessage);
        }
    }

    /**
     * Flattens the validation ids into a space-separated list; [3, 8] becomes "3 8 ". messagesOnly
     * is sent as "1" or "0". validationIds must be non-null. An error result raises MOException.
     */
    public void deleteInputDataValidations( WorkspaceConnection workspaceConnection, int inputDataId, boolean messagesOnly, List<Integer> validationIds)
    throws MOException{
        StringBuilder validationIdsString = new StringBuilder();
        for (int i = 0; i < validationIds.size(); i++) 
        {
            validationIdsString.append((validationIds.get(i)));
            validationIdsString.append(" ");
        }
        String parameters = "\"input_data_id='" + inputDataId + "' " +
                            "delete_messages_only='" + (messagesOnly ? "1" : "0") + "' " +
                            "validation_instance_id_list='" + validationIdsString + "'\"";

        StoredProcessReturnValue returnValue =
        storedProcess.execute(workspaceConnection, deleteValidationMessagesStoredProcessName, parameters);
        if (returnValue.isError()) {
            String errorMessage =
            Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
            deleteValidationMessagesStoredProcessName);
            throw new MOException(errorMessage);
        }

    }



    /**
     * Refreshes an existing input data set through the create stored process, sending its table
     * choices with refresh "1". The customer, control, campaign and communication table objects
     * are dereferenced directly, so they must be present. The result is returned without an error
     * check.
     */
    public StoredProcessReturnValue refreshInputData( WorkspaceConnection workspaceConnection, InputData inputData)
    throws MOException
    { 
      StoredProcessReturnValue returnValue  = null;
      
      try
      {
        Date now = new Date();
        long dateTimeStarted = (DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime())));
        
        String householdIdColumnName = inputData.getHouseholdIdColumnDO() != null ? inputData.getHouseholdIdColumnDO().getPhysicalName() : "";         

        String channelTableName = inputData.getChannelTableDO() != null ? inputData.getChannelTableDO().getPhysicalName() : "";         
        String timePeriodTableName = inputData.getTimePeriodTableDO() != null ? inputData.getTimePeriodTableDO().getPhysicalName() : "";         
        String agentTableName = inputData.getAgentTableDO() != null ? inputData.getAgentTableDO().getPhysicalName() : "";         
        String agentIdColumnName = inputData.getAgentIdColumnDO() != null ? inputData.getAgentIdColumnDO().getPhysicalName() : "";         
        String constraintTableName = inputData.getConstraintTableDO() != null ? inputData.getConstraintTableDO().getPhysicalName() : "";         
        String contactPolicyTableName = inputData.getContactPolicyTableDO() != null ? inputData.getContactPolicyTableDO().getPhysicalName() : "";        

        // Here the history flag needs only both history table objects to be non-null. Empty
        // physical names do not clear it, unlike in saveInputDataDefintionProperties.
        String includeContactHistory = (inputData.getContactHistoryTableDO() != null && 
                                        inputData.getCommunicationHistoryTableDO() != null) ? 
                                       "1" : "0";               

        String contactHistoryTableName = inputData.getContactHistoryTableDO() != null ? 
                                         inputData.getContactHistoryTableDO().getPhysicalName() : "";
        String communicationHistoryTableName = inputData.getCommunicationHistoryTableDO() != null ?
                                               inputData.getCommunicationHistoryTableDO().getPhysicalName() : "";                  
        String customerAttributeColumnNames = createColumnNamesAsStringFromColumnsDO(inputData);
        //customer id
        String customerIdColumnName = "";
        // A multi-part key sends all id column names joined with "*". Otherwise the single id
        // column object must be non-null.
        if(inputData.containsMultipartCustomerIdKey())
        {
          customerIdColumnName = createDelimitedCustomerIdColumnNames(inputData.getCustomerIdColumnNames());
        }
        else
        {
          customerIdColumnName = inputData.getCustomerIdColumnDO().getPhysicalName();
        } 
        
        // Keys on refresh_input_data_id and datetime_refresh_started instead of the creation keys.
        // The stored process distinguishes a refresh from a creation by these keys and by refresh
        // "1".
        String[][] parameters = parameterArray(
                      "refresh_input_data_id", inputData.getId(),
                      "datetime_refresh_started", dateTimeStarted,
                      "customer_table_name", inputData.getCustomerTableDO().getPhysicalName(),
                      "control_table_name", inputData.getControlTableDO().getPhysicalName(),
                      "customer_id_column_name", customerIdColumnName,
                      "household_id_column_name", householdIdColumnName,
                      "campaign_table_name", inputData.getCampaignTableDO().getPhysicalName(),
                      "communication_table_name", inputData.getCommunicationTableDO().getPhysicalName(),
                      "channel_table_name", channelTableName,
                      "time_period_table_name", timePeriodTableName,
                      "agent_table_name", agentTableName,
                      "agent_column_name", agentIdColumnName,
                      "constraint_table_name", constraintTableName,
                      "contact_policy_table_name", contactPolicyTableName,
                      "uses_contact_history", includeContactHistory,
                      "contact_history_table_name", contactHistoryTableName,
                      "communication_history_table_name", communicationHistoryTableName,
                      "customer_column_names", customerAttributeColumnNames,
                      "refresh", "1");
          
          //we use the same stored process as an Input Data creation. Only the refresh flag is different
          returnValue = storedProcess.execute(workspaceConnection, createInputDataStoredProcessName, parameters);        
      }
      catch(MOException e)
      {
        throw e;
      }
            
      return returnValue;
    }

    /**
     * Joins the names with "*" only between entries: ["A","B","C"] gives "A*B*C", ["A"] gives "A",
     * and an empty array gives "". The array must be non-null.
     */
    private String createDelimitedCustomerIdColumnNames(String[] customerIdColumnNames)
    {
      StringBuilder b = new StringBuilder();
      
      for(int i=0; i <customerIdColumnNames.length; i++)
      {
        b.append(customerIdColumnNames[i]);
        if(i<customerIdColumnNames.length-1)
        {
          b.append("*");
        }
      }
      return b.toString();
    }
      

    /**
     * Sends only the id, the start time, refresh='1' and scheduled_flag='1' to the create stored
     * process, with no table names. For id 5 the string is "refresh_input_data_id='5'
     * datetime_refresh_started='<time>' refresh='1' scheduled_flag='1'" inside double quotes. The
     * result is returned unchecked.
     */
    public StoredProcessReturnValue processScheduledRefreshInputData(WorkspaceConnection workspaceConnection, int inputDataId)
    throws MOException
    {
      StoredProcessReturnValue returnValue  = null;
      
      try
      {
        Date now = new Date();
        long dateTimeStarted = (DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime())));
        
        String parameters = "\"refresh_input_data_id='" + inputDataId + "' datetime_refresh_started='" + dateTimeStarted + "' refresh='1' scheduled_flag='1'\"";

        returnValue = storedProcess.execute(workspaceConnection, createInputDataStoredProcessName, parameters);        
      }
      catch(MOException e)
      {
        throw e;
      }
            
      return returnValue;
    }

    /**
     * Creates or refreshes input data from a MOMAInputData description using the create stored
     * process, and returns the result without an error check.
     */
    public StoredProcessReturnValue createMOMAInputData( WorkspaceConnection workspaceConnection,  int inputDataId, MOMAInputData momaInputData, boolean refresh, boolean priorityOptimization) 
    throws MOException
    {
      StoredProcessReturnValue returnValue = null;
      
      try
      {
        Date now = new Date();
        long dateTime = (DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime())));
        
        String[][] parameters = null;
        // With priorityOptimization false, the flag is "0" and both priority names are sent empty,
        // whatever momaInputData holds. The history names are likewise blank unless contact
        // history is included.
        String usesPrioritizationFlag = priorityOptimization ? "1" : "0";
        String communicationPriorityColumnName = priorityOptimization ? momaInputData.getCommunicationPriorityColumnName() : "";
        String customerRankMeasureName = priorityOptimization ? momaInputData.getCustomerRankMeasureName() : "";
        String includeContactHistory = momaInputData.isIncludesContactHistory() ? "1" : "0";
        String contactHistoryTableName = momaInputData.isIncludesContactHistory() ? momaInputData.getContactHistoryTableName() : "";
        String communicationHistoryTableName = momaInputData.isIncludesContactHistory() ? momaInputData.getCommunicationHistoryTableName() : "";
        
        // The two branches differ only in the id and time keys and in the refresh value. Creation
        // sends moma_input_data_id, datetime_create_started and "0"; refresh sends
        // refresh_input_data_id, datetime_refresh_started and "2".
        if(!refresh)
        {
          parameters =  parameterArray(
                      			"moma_input_data_id", inputDataId,
                      			"datetime_create_started", dateTime,
                      			"customer_table_name", momaInputData.getCustomerTableName(),
                      			"control_table_name", momaInputData.getCustomerControlTableName(),
                      			"customer_id_column_name", momaInputData.getCustomerIdColumnName(),
                      			"campaign_table_name", momaInputData.getCampaignTableName(),
                      			"communication_table_name", momaInputData.getCommunicationTableName(),
                      			"channel_table_name", momaInputData.getChannelTableName(),
                      			"constraint_table_name", momaInputData.getConstraintsTableName(),
                      			"contact_policy_table_name", momaInputData.getContactPolicyTableName(),
                      			"uses_prioritization", usesPrioritizationFlag,
                      			"priority_column_name", communicationPriorityColumnName,
                      			"customer_rank_measure_name", customerRankMeasureName,
                      			"uses_contact_history", includeContactHistory,
                      			"contact_history_table_name", contactHistoryTableName,
                      			"communication_history_table_name", communicationHistoryTableName,
                      			"refresh", "0");
        }
        else
        {
          parameters =  parameterArray(
                      			"refresh_input_data_id", inputDataId,
                      			"datetime_refresh_started", dateTime,
                      			"customer_table_name", momaInputData.getCustomerTableName(),
                      			"control_table_name", momaInputData.getCustomerControlTableName(),
                      			"customer_id_column_name", momaInputData.getCustomerIdColumnName(),
                      			"campaign_table_name", momaInputData.getCampaignTableName(),
                      			"communication_table_name", momaInputData.getCommunicationTableName(),
                      			"channel_table_name", momaInputData.getChannelTableName(),
                      			"constraint_table_name", momaInputData.getConstraintsTableName(),
                      			"contact_policy_table_name", momaInputData.getContactPolicyTableName(),
                      			"uses_prioritization", usesPrioritizationFlag,
                      			"priority_column_name", communicationPriorityColumnName,
                      			"customer_rank_measure_name", customerRankMeasureName,
                      			"uses_contact_history", includeContactHistory,
                      			"contact_history_table_name", contactHistoryTableName,
                      			"communication_history_table_name", communicationHistoryTableName,
                      			"refresh", "2");
        }
        //we use the same stored process as an Input Data creation. Only the refresh flag is different
        returnValue = storedProcess.execute(workspaceConnection, createInputDataStoredProcessName, parameters);
      }
      catch(MOException e)
      {
        throw e;
      }            
      return returnValue;
    }

    /**
     * Same filtering as createColumnNamesAsStringFromColumnList: columns matching the customer id
     * or household id column by name are skipped, and physical names are emitted with trailing
     * spaces. Unlike that method, the attribute list must be non-null, because the for-each loop
     * dereferences it.
     */
    private String createColumnNamesAsStringFromColumnsDO(InputData inputData)
    {
      List<ColumnDO> columnsDO = inputData.getCustomerAttributesColumnsDO();
      ColumnDO customerIdColumn = inputData.getCustomerIdColumnDO();
      ColumnDO householdIdColumn = inputData.getHouseholdIdColumnDO();
      
      StringBuilder b = new StringBuilder();
     
      for(ColumnDO columnDO:columnsDO)
      {
        //DeSelect CustomerIdColumn and HouseholdIDColumn
        if( (customerIdColumn != null && columnDO.getName().equals(customerIdColumn.getName())) ||
            (householdIdColumn != null && columnDO.getName().equals(householdIdColumn.getName())) )
        {
          continue;
        }
        b.append(columnDO.getPhysicalName());
        b.append(" ");
      }
      return b.toString();
    }

    
    /**
     * Sends the new name unchanged and the new description after
     * StoredProcessUtil.removeSpecialCharacters, together with modification stamps. It throws
     * MOException on an error result and otherwise returns the result.
     */
    public StoredProcessReturnValue renameInputData(WorkspaceConnection workspaceConnection, int inputDataId, int currentUser, String newName, String newDescription) 
    throws MOException {
        StoredProcessReturnValue returnValue = null;
        Date now = new Date();
        long timestamp = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));
        String[][] parameters = parameterArray(
                            "input_data_id", inputDataId,
                            "input_data_name", newName,
                            "datetime_modified", timestamp,
                            "modified_by_user_id", String.valueOf(currentUser),
                            "input_data_description", StoredProcessUtil.removeSpecialCharacters(newDescription));
        returnValue = storedProcess.execute(workspaceConnection, renameInputDataStoredProcessName, parameters);
        if(returnValue.isError()) 
        {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", renameInputDataStoredProcessName);
            throw new MOException(errorMessage);
        }
        return returnValue;
    }

    /**
     * Runs the delete stored process once per id, in array order, tagging each result with the
     * stored-process name. Only the last result reaches the caller, and an empty array returns
     * null.
     */
    public StoredProcessReturnValue deleteInputData( WorkspaceConnection workspaceConnection, int[] inputDataIds)
    throws MOException {
        StoredProcessReturnValue returnValue = null;
        try {
          for(int i=0;i<inputDataIds.length;i++)
          {
            String parameters = "\"input_data_id='" + inputDataIds[i] + "'\"";
            returnValue = storedProcess.execute(workspaceConnection, deleteInputDataStoredProcessName, parameters);
            returnValue.setStoredProcessName(deleteInputDataStoredProcessName);
          } 
        } 
        catch(MOException e) 
        {
            throw e;
        }
          
        return returnValue;
    }
    
    /**
     * Asks the stored process which customer columns the chosen tables require. The three library
     * objects, the customer table and the customer id column must all be non-null, since they are
     * dereferenced directly. The result is returned unchecked.
     */
    public StoredProcessReturnValue getRequiredCustomerColumns( WorkspaceConnection workspaceConnection, InputData  inputData)
    throws MOException{

      StoredProcessReturnValue returnValue  = null;
      
      try {

        String householdIdColumnName = inputData.getHouseholdIdColumnDO() != null ? inputData.getHouseholdIdColumnDO().getPhysicalName() : "";         
        String agentColumnName = inputData.getAgentIdColumnDO() != null ? inputData.getAgentIdColumnDO().getPhysicalName() : "";
        String constraintTableName = inputData.getConstraintTableDO() != null ? inputData.getConstraintTableDO().getPhysicalName() : "";
        String contactPolicyTableName = inputData.getContactPolicyTableDO() != null ? inputData.getContactPolicyTableDO().getPhysicalName() : "";

        // A library object with a null metadata id is sent as "", but the library object itself
        // must exist.
        String[][] parameters = parameterArray(
                          "library_metadata_id",                ((inputData.getCampaignLibraryDO().getMetadataId() == null) ? "" : inputData.getCampaignLibraryDO().getMetadataId()),
                          "customer_library_metadata_id",       ((inputData.getCustomerLibraryDO().getMetadataId() == null) ? "" : inputData.getCustomerLibraryDO().getMetadataId()),
                          "history_library_metadata_id",        ((inputData.getHistoryLibraryDO().getMetadataId() == null) ? "" : inputData.getHistoryLibraryDO().getMetadataId()),
                          "customer_table_name",                inputData.getCustomerTableDO().getPhysicalName(),
                          "customer_id_column_name",            inputData.getCustomerIdColumnDO().getPhysicalName(),
                          "household_id_column_name",           householdIdColumnName,
                          "agent_column_name",                  agentColumnName,
                          "constraint_table_name",              constraintTableName,
                          "contact_policy_table_name",          contactPolicyTableName);

           returnValue = storedProcess.execute(workspaceConnection, requiredCustomerColumnsStoredProcessName, parameters);        
      }
      catch(MOException e)
      {
        throw e;
      }
      
      
      return returnValue;

    }
    
	

    /**
     * Clears the scheduled-refresh information by sending empty job flow, recurrence and
     * last-scheduled values through the same stored process that saveScheduledRefreshInputDataInfo
     * uses. The result is returned unchecked.
     */
    public StoredProcessReturnValue cancelScheduledRefreshInputData(WorkspaceConnection workspaceConnection, 
                                                                    int inputDataId)
    throws MOException{

      StoredProcessReturnValue returnValue  = null;
      
      try
      {
        String parameters = "\"refresh_input_data_id='" + inputDataId + 
      		                "' job_flow_id ='" + 
                            "' recur_indefinitely='" + 
                            "' datetime_last_scheduled='" + "'\"";

        returnValue = storedProcess.execute(workspaceConnection, saveScheduledRefreshInputDataInfoStoredProcessName, parameters);

      }
      catch(MOException e)
      {
        throw e;
      }
      
      return returnValue;
	}




  /**
   * Records the current moment, converted by DateTimeUtil.getSasGmtDateTime, and the user as the
   * time the input data was sent to the scheduler. The result is returned without an error check.
   */
  public StoredProcessReturnValue updateDateTimeSentToScheduler( WorkspaceConnection workspaceConnection,  
                                                                 int inputDataId, 
                                                                 int currentUserID)
  throws MOException{


    StoredProcessReturnValue returnValue  = null;
    String dateTimeSentToSchedulerSasGmtDateTimeAsString = "";
      
      try {
        Timestamp lastScheduledTimestamp = new Timestamp((new Date()).getTime());
        long lastScheduledSasGmtDateTime = DateTimeUtil.getSasGmtDateTime(lastScheduledTimestamp);
        dateTimeSentToSchedulerSasGmtDateTimeAsString = String.valueOf(lastScheduledSasGmtDateTime);
        
        String parameters = "\"input_data_id='" + inputDataId + 
                          "' datetime_sent_to_scheduler='" + dateTimeSentToSchedulerSasGmtDateTimeAsString + 
                          "' sent_to_scheduler_by_user_id='" + currentUserID + "'\"";

        returnValue = storedProcess.execute(workspaceConnection,
                                            saveInputDataSentToSchedulerDateTime,
                                            parameters);        
      }
      catch(MOException e)
      {
        throw e;
      }
      
      
      return returnValue;
  }
  


  /**
   * Uses the same stored process as updateDateTimeSentToScheduler but sends an empty
   * datetime_sent_to_scheduler, which clears the recorded send time while still passing the user
   * id.
   */
  public StoredProcessReturnValue removeDateTimeSentToScheduler( WorkspaceConnection workspaceConnection, int inputDataId, int currentUserID)
  throws MOException{

    StoredProcessReturnValue returnValue  = null;
    
    try
    {
      String parameters = "\"input_data_id='" + inputDataId + 
                          "' datetime_sent_to_scheduler='' " + 
                          "sent_to_scheduler_by_user_id='" + currentUserID + "'\"";
      
      returnValue = storedProcess.execute(workspaceConnection, 
                                           saveInputDataSentToSchedulerDateTime, 
                                           parameters);
       
    }
    catch(MOException e)
    {
      throw e;
    }
    
    return returnValue;
    
    }
  
    
    /**
     * Stores the job flow id with recur_indefinitely "1". datetime_last_scheduled is always sent
     * empty from here, because the local string is never filled. The result is returned unchecked.
     */
    public StoredProcessReturnValue saveScheduledRefreshInputDataInfo(WorkspaceConnection workspaceConnection,
                                                                int inputDataId, 
                                                                String jobFlowId)
    throws MOException{

      StoredProcessReturnValue returnValue  = null;
      
      try
      {
         
        String lastScheduledSasGmtDateTimeAsString = "";
         
        String[][] parameters = parameterArray(
                            "refresh_input_data_id", inputDataId,
                            "job_flow_id", jobFlowId,
                            "recur_indefinitely", "1",
                            "datetime_last_scheduled", lastScheduledSasGmtDateTimeAsString);

        returnValue = storedProcess.execute(workspaceConnection, 
                                            saveScheduledRefreshInputDataInfoStoredProcessName,
                                            parameters);
      }
      catch(MOException e)
      {
        throw e;
      }
      
      return returnValue;
    }  
   
  /**
   * Sends only the library metadata id and hands back the raw result. A null id becomes the text
   * "null" through parameterArray.
   */
  public StoredProcessReturnValue refreshInputDataMetadata( WorkspaceConnection workspaceConnection, String libraryMetadataId)
  throws MOException{

    String[][] parameters = parameterArray("library_metadata_id", libraryMetadataId);

    StoredProcessReturnValue returnValue =
          storedProcess.execute(workspaceConnection, refreshInputDataMetadataStoredProcessName, parameters);

    return returnValue;
  }

    
  /**
   * Assigns a scenario to an optimization group with a cleaned description and the current time.
   * The result is returned unchecked, so callers must test isError themselves.
   */
  public StoredProcessReturnValue assignPreferredScenario(WorkspaceConnection workspaceConnection,
                                                          PreferredScenarioAssignment preferredScenarioAssignment )
  throws MOException{

    StoredProcessReturnValue returnValue  = null;

    try
    {
      Date now = new Date();
      long dateTimeAssigned = (DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime())));
      String description = StoredProcessUtil.removeSpecialCharacters(preferredScenarioAssignment.getDescription());
      
      String[][] parameters = parameterArray(
                          "optimization_group_id", preferredScenarioAssignment.getOptimizationGroupId(),
                          "scenario_id", preferredScenarioAssignment.getScenarioId(),
                          "assignment_description", description,
                          "datetime_assigned", dateTimeAssigned);
  
      returnValue = storedProcess.execute(workspaceConnection, assignPreferredScenarioStoredProcessName, parameters);
    }
    catch(MOException e)
    {
      throw e;
    }

    return returnValue;
  }

  
  /**
   * Sends the group id, the cleaned description and the current time under datetime_modified; no
   * scenario id is sent. The result is returned unchecked.
   */
  public StoredProcessReturnValue unAssignPreferredScenario(WorkspaceConnection workspaceConnection,
                                                            PreferredScenarioAssignment preferredScenarioAssignment )
  throws MOException{

    StoredProcessReturnValue returnValue  = null;
    
    try
    {
      Date now = new Date();
      long dateTimeAssigned = (DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime())));
      String description = StoredProcessUtil.removeSpecialCharacters(preferredScenarioAssignment.getDescription());
      
      String[][] parameters = parameterArray(
                          "optimization_group_id", preferredScenarioAssignment.getOptimizationGroupId(),
                          "unassign_description", description,
                          "datetime_modified", dateTimeAssigned);
      returnValue = storedProcess.execute(workspaceConnection, unAssignPreferredScenarioStoredProcessName, parameters);
    }
    catch(MOException e)
    {
      throw e;
    }

    
    return returnValue;
  }

  
  /**
   * Sends the status enum's code, not its name, under status. The inputDataStatus argument must be
   * non-null.
   */
  public StoredProcessReturnValue editInputDataStatus(WorkspaceConnection workspaceConnection,
                                            int inputDataId,
                                            InputDataStatus inputDataStatus)
  throws MOException
  {
    StoredProcessReturnValue returnValue = null;
    try
    {
      String parameters = "\"input_data_id='" + inputDataId + "' status='" + inputDataStatus.getCode() + "'\"";
      returnValue = storedProcess.execute(workspaceConnection, editInputDataStatusStoredProcessName, parameters);
    }
    catch(MOException e)
    {
      throw e;
    }
    return returnValue;
  }

  
  /**
   * Records a history placeholder with the start time, user and scheduled flag as 1 or 0, and logs
   * the parameter string at debug level. Any non-MOException failure is wrapped with its cause.
   * The result is returned unchecked.
   */
  public StoredProcessReturnValue createPlaceholderHistoryStoredProcess(WorkspaceConnection workspaceConnection, int inputDataId, int currentUserID, boolean scheduled) 
  throws MOException
  {
    StoredProcessReturnValue returnValue = null;
    long dateTimeStarted = (DateTimeUtil.getSasGmtDateTime(new Timestamp(new Date().getTime())));
    
    try
    {
      String parameters = "\"input_data_id='" + inputDataId + "' " 
                        + "uploaded_by_user_id='" + currentUserID + "' "
                        + "datetime_process_started='" + dateTimeStarted + "' "
                        + "scheduled='" + (scheduled ? 1 : 0) + "'\"";
      log.debug("createPlaceholderHistoryStoredProcess() - parameters: " + parameters);
      returnValue = storedProcess.execute(workspaceConnection, createPlaceholderHistoryStoredProcessName, parameters);      
    }
    catch(MOException e)
    {
      throw e;
    }
    catch(Exception e)
    {
      throw new MOException(e);
    }
       
    return returnValue;
  }

  /**
   * Sends the type enum's code under the key moma_status. The inputDataType argument must be
   * non-null.
   */
  public StoredProcessReturnValue editInputDataType(WorkspaceConnection workspaceConnection,
                                            int inputDataId,
                                            InputDataType inputDataType)
  throws MOException
  {
    StoredProcessReturnValue returnValue = null;
    try
    {
      String parameters = "\"input_data_id='" + inputDataId + "' moma_status='" + inputDataType.getCode() + "'\"";
      returnValue = storedProcess.execute(workspaceConnection, editInputDataTypeStoredProcessName, parameters);
    }
    catch(MOException e)
    {
      throw e;
    }
    return returnValue;
  }

  
  /**
   * Links the input data id to the given public object metadata id and returns the result without
   * an error check.
   */
  public StoredProcessReturnValue assignInputDataPublicObjectMetadataId( WorkspaceConnection workspaceConnection, int inputDataId, String GUID)
  throws MOException
  {
    StoredProcessReturnValue returnValue = null;
    try
    {
      String[][] parameters = parameterArray("input_data_id", inputDataId, "public_object_metadata_id", GUID);
      returnValue = storedProcess.execute(workspaceConnection, assignInputDataPublicObjectMetadataIdStoredProcessName, parameters);
    }
    catch(MOException e)
    {
      throw e;
    }
    return returnValue;
  }

  
  /**
   * Checks one table by passing the library id in the customer-library position and the table in
   * the customer-table position. All other positions are null, which the check turns into "". A
   * mismatch throws MOException with the library problem message.
   */
  public void validateSingeTableMetadataAndPhysicalData( WorkspaceConnection workspaceConnection, 
  		String genericLibraryMetadataID, String tableName )
  throws MOException
  {
	boolean retval =  isTableMetadataAndPhysicalDataInSync(workspaceConnection, null, genericLibraryMetadataID, null,
			                                               tableName, null, null, null, null, null, null, null, null,
			                                               null, null);

	if (!retval)
	{
	   String errorMessage = Messages.getInstance().getValue("library.metadata.and.physical.data.problem.txt");
       throw new MOException(errorMessage);
	}
  }

  
  /**
   * Maps each null argument to "" and runs the metadata check. It throws on an error result and
   * returns false only for GENERAL_DATA_PROBLEM; any other error code, or none, counts as in sync.
   */
  public boolean isTableMetadataAndPhysicalDataInSync(WorkspaceConnection workspaceConnection, 
		                                               String campaignLibraryMetadataID, 
		                                               String customerLibraryMetadataID,
		                                               String historyLibraryMetadataID,
		                                               String customerTable,
		                                               String controlTable, 
		                                               String campaignTable, 
		                                               String communicationTable,
		                                               String channelTable,
		                                               String timePeriodTable,
		                                               String agentTable, 
		                                               String constraintTable,
		                                               String contactPolicyTable, 
		                                               String contactHistoryTable, 
		                                               String communicationHistoryTable)
  throws MOException
  {
	boolean dataInSync = true;
	String[][] parameters = parameterArray(
                        "library_metadata_id", (campaignLibraryMetadataID == null ? "" : campaignLibraryMetadataID),
                        "customer_library_metadata_id", (customerLibraryMetadataID == null ? "" : customerLibraryMetadataID),
                        "history_library_metadata_id", (historyLibraryMetadataID == null ? "" : historyLibraryMetadataID),
                        "customer_table_name", (customerTable == null ? "" : customerTable),
                        "control_table_name", (controlTable == null ? "" : controlTable),
                        "campaign_table_name", (campaignTable == null ? "" : campaignTable),
                        "communication_table_name", (communicationTable == null ? "" : communicationTable),
                        "channel_table_name", (channelTable == null ? "" : channelTable),
                        "time_period_table_name", (timePeriodTable == null ? "" : timePeriodTable),
                        "agent_table_name", (agentTable == null ? "" : agentTable),
                        "constraint_table_name", (constraintTable == null ? "" : constraintTable),
                        "contact_policy_table_name", (contactPolicyTable == null ? "" : contactPolicyTable),
                        "contact_history_table_name", (contactHistoryTable == null ? "" : contactHistoryTable),
                        "communication_history_table_name", (communicationHistoryTable == null ? "" : communicationHistoryTable));
	
	 StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, 
                                                                  checkInputDataMetadataStoredProcessName, 
                                                                  parameters);
	 
	    if (returnValue.isError()) 
	    {
	        String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", 
	        		                                              checkInputDataMetadataStoredProcessName);
	        throw new MOException(errorMessage);
	    }
	    
	    if (GENERAL_DATA_PROBLEM_ERROR_CODE.equals(returnValue.getErrorCode()))
	    {
	       dataInSync = false;
	    }
	    
	    return dataInSync;	 
  }
  
  
  /**
   * Forwards the concise description's libraries and table names, in the order the check expects,
   * and returns its answer unchanged.
   */
  public boolean isMetadataAndPhysicalDataInSync(WorkspaceConnection workspaceConnection, InputDataConcise inputDataConcise)
  throws MOException{
	boolean dataInSync =  isTableMetadataAndPhysicalDataInSync(workspaceConnection,
                                                               inputDataConcise.getCampaignLibraryMetadataId(),
                                                               inputDataConcise.getCustomerLibraryMetadataId(),
                                                               inputDataConcise.getHistoryLibraryMetadataId(),
         	                                                   inputDataConcise.getCustomerTableName(),
         	                                                   inputDataConcise.getControlTableName(),
         	                                                   inputDataConcise.getCampaignTableName(),
         	                                                   inputDataConcise.getCommunicationTableName(),
         	                                                   inputDataConcise.getChannelTableName(),
         	                                                   inputDataConcise.getTimePeriodTableName(),
         	                                                   inputDataConcise.getAgentTableName(),
         	                                                   inputDataConcise.getConstraintTableName(),
         	                                                   inputDataConcise.getContactPolicyTableName(),
         	                                                   inputDataConcise.getContactHistoryTableName(),
         	                                                   inputDataConcise.getCommunicationHistoryTableName()); 
   return dataInSync;
  }
   
  
  /**
   * Same check without the duplicate-use test, which leaves the already-in-use flag as the result
   * object created it.
   */
  public LibraryAttributesValidationResult validateLibraryAttributes( WorkspaceConnection workspaceConnection, String libraryMetadataIdToValidate)
  throws MOException
  {	
	boolean checkIfLibraryIsAlreadyInUseForInputData = false;
	return validateLibraryAttributes( workspaceConnection, libraryMetadataIdToValidate, checkIfLibraryIsAlreadyInUseForInputData) ;
  }
  
  
  /**
   * Checks a library through its stored process and turns the single returned error code into
   * flags on the result. It throws MOException on an error result. Trace logging records entry and
   * elapsed milliseconds.
   */
  public LibraryAttributesValidationResult validateLibraryAttributes( WorkspaceConnection workspaceConnection, 
		                                                              String libraryMetadataIdToValidate, boolean checkIfLibraryIsAlreadyInUseForInputData)
  throws MOException
  {
	long startTime = System.currentTimeMillis();
	
	if (log.isTraceEnabled()) {
		log.trace("-> validateLibraryAttributes([workspace connection], " + libraryMetadataIdToValidate + ", " + checkIfLibraryIsAlreadyInUseForInputData + ")");
	}

	log.debug(WebAppContext.getContextService().getCurrentUserName() + " validate attributes for input data library with metadata id = " + libraryMetadataIdToValidate);

	LibraryAttributesValidationResult result = new LibraryAttributesValidationResult();

	// The duplicate check flag travels as "1" or "0". The already-in-use flag is read back only
	// when this flag was requested.
	String[][] parameters = parameterArray("library_metadata_id", libraryMetadataIdToValidate, "perform_duplicates_check", (checkIfLibraryIsAlreadyInUseForInputData ? "1":"0"));
	StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, validateLibraryStoredProcessName, parameters);
	
	if (returnValue.isError()) {
		String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", validateLibraryStoredProcessName);
		throw new MOException(errorMessage);
	}

	// Each flag compares the one error code for equality, so at most one flag is true per call. A
	// null or unlisted code leaves every flag false.
	result.setLibraryDoesNotExist(isErrorCodeTurnedOn(returnValue, "SASLIBRARY_DOES_NOT_EXIST"));
	result.setLibrefNotAssigned(isErrorCodeTurnedOn(returnValue, "SASLIBRARY_LIBREF_NOT_ASSIGNED"));
	result.setPhysicalPathMissing(isErrorCodeTurnedOn(returnValue, "SASLIBRARY_PATHNAME_NOT_ASSOCIATED"));
	result.setPhysicalPathDoesNotExist(isErrorCodeTurnedOn(returnValue, "SASLIBRARY_PHYSICAL_DIRECTORY_DOES_NOT_EXIST"));
	result.setPhysicalPathNotAccessible(isErrorCodeTurnedOn(returnValue, "SASLIBRARY_PHYSICAL_DIRECTORY_NOT_ACCESSIBLE"));
	result.setDatabaseNotAccessible(isErrorCodeTurnedOn(returnValue, "SASLIBRARY_DBMS_NOT_ACCESSIBLE"));

	if (checkIfLibraryIsAlreadyInUseForInputData) {
		result.setLibraryAlreadyInUseForInputData(isErrorCodeTurnedOn(returnValue, "SASLIBRARY_ALREADY_EXISTS_IN_MO_INPUT_DATA"));
	}

	// The per-flag debug messages are built only when debug logging is on, to avoid the
	// context-service lookups otherwise.
	if (log.isDebugEnabled()) {
		if (result.isLibraryDoesNotExist()) {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " SAS code " + validateLibraryStoredProcessName + " indicates that library with metadata id " + libraryMetadataIdToValidate + " no longer exists");
		}
		if (result.isLibrefNotAssigned()) {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " SAS code " + validateLibraryStoredProcessName + " indicates that library with metadata id " + libraryMetadataIdToValidate + " is not assigned a libref");
		}
		if (result.isPhysicalPathMissing()) {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " SAS code " + validateLibraryStoredProcessName + " indicates that library with metadata id " + libraryMetadataIdToValidate + " is not associated with a physical path");
		}
		if (result.isPhysicalPathDoesNotExist()) {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " SAS code " + validateLibraryStoredProcessName + " indicates that library with metadata id " + libraryMetadataIdToValidate + " is associated with a physical path that does not exist");
		}
		if (result.isPhysicalPathNotAccessible()) {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " SAS code " + validateLibraryStoredProcessName + " indicates that library with metadata id " + libraryMetadataIdToValidate + " is associated with a physical path that is not accessible");
		}
		if (result.isDatabaseNotAccessible()) {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " SAS code " + validateLibraryStoredProcessName + " indicates that library with metadata id " + libraryMetadataIdToValidate + " is associated with a database that is not accessible");
		}
		if (result.isLibraryAlreadyInUseForInputData()) {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " SAS code " + validateLibraryStoredProcessName + " indicates that library with metadata id " + libraryMetadataIdToValidate + " is already associated with mo input data");
		}
	}

	if (log.isTraceEnabled()) {
		long duration = System.currentTimeMillis() - startTime;
		log.trace("<- validateLibraryAttributes() " + duration + " milliseconds to run");
	}

	return result;
  }

    
  /**
   * Checks one table and maps the error code to the does-not-exist and not-accessible flags, of
   * which at most one is true. The completion debug line is logged before the error check, so it
   * appears even for failed calls.
   */
  public PhysicalTableValidationResult validatePhysicalTable( WorkspaceConnection workspaceConnection, 
		                                                      String libraryMetadataId, String tableName)
  throws MOException
  {
	  if (log.isDebugEnabled()) 
		  log.debug(WebAppContext.getContextService().getCurrentUserName() + " validate table " + tableName + " for input data library with metadata id = " + libraryMetadataId);
	  
	 PhysicalTableValidationResult result = new PhysicalTableValidationResult();
	 
	 String[][] parameters = parameterArray(
                         "library_metadata_id", libraryMetadataId,
                         "table_name", tableName);
	 
	 StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, validatePhysicalTableStoredProcessName, parameters);

	 if (log.isDebugEnabled()) 
		 log.debug(WebAppContext.getContextService().getCurrentUserName() + " done validating table " + tableName + " for input data library with metadata id = " + libraryMetadataId);
	 
	 if (returnValue.isError()) 
	 {
	        String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", validatePhysicalTableStoredProcessName);
	        throw new MOException(errorMessage);
	 }
	    
	  result.setTableDoesNotExist(isErrorCodeTurnedOn(returnValue, "PHYSICAL_TABLE_DOES_NOT_EXIST"));
	  result.setTableNotAccessible(isErrorCodeTurnedOn(returnValue, "PHYSICAL_TABLE_NOT_ACCESSIBLE"));
	 
	  return result;
  }

    
  /**
   * Same pattern as validatePhysicalTable, for one column of a table. Here the debug lines are
   * logged without an isDebugEnabled guard.
   */
  public PhysicalColumnValidationResult validatePhysicalColumn( WorkspaceConnection workspaceConnection, 
                                                                String libraryMetadataId, String tableName, 
                                                                String columnName)
  throws MOException
  {
	 log.debug(WebAppContext.getContextService().getCurrentUserName() + " validate column " + columnName + " associated with table " + tableName + " for input data library with metadata id = " + libraryMetadataId);
	  
	 PhysicalColumnValidationResult result = new PhysicalColumnValidationResult();
	 
	 String[][] parameters = parameterArray(
                         "library_metadata_id", libraryMetadataId,
                         "table_name", tableName,
                         "column_name", columnName);
	 
	 StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, validatePhysicalColumnStoredProcessName, parameters);
	 
	 log.debug(WebAppContext.getContextService().getCurrentUserName() + " done validating column " + columnName + " associated with table " + tableName + " for input data library with metadata id = " + libraryMetadataId);
	 
	 if (returnValue.isError()) 
	 {
	        String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", validatePhysicalColumnStoredProcessName);
	        throw new MOException(errorMessage);
	 }
	    
	  result.setColumnDoesNotExist(isErrorCodeTurnedOn(returnValue, "PHYSICAL_COLUMN_DOES_NOT_EXIST"));
	  result.setColumnNotAccessible(isErrorCodeTurnedOn(returnValue, "PHYSICAL_COLUMN_NOT_ACCESSIBLE"));
	 
	  return result;	 
  }
  

  /**
   * The comparison runs as value.equals(errorCode), so a null error code simply yields false, but
   * value itself must be non-null.
   */
  private boolean isErrorCodeTurnedOn(StoredProcessReturnValue returnValue, String value)
  {
	 boolean turnedOn = false;
	  
	 String errorCodeValue = returnValue.getErrorCode();
	 
	 if (value.equals(errorCodeValue))
	 {
		 turnedOn = true;
	 }
	 
	 return turnedOn;
  }
  
  /*
   * Validates the library and all given tables and their columns in a single SAS call.
   */
  public PhysicalInputDataValidation validatePhysicalInputData( WorkspaceConnection workspaceConnection, 
                                                                String libraryMetadataId, List<TableDO> tables)
  throws MOException
  {   
	// The library status decides everything. Only when the library result is valid are per-table
	// and per-column results parsed; otherwise the tables result is never set on the returned
	// object.
	PhysicalInputDataValidation result = new PhysicalInputDataValidation();
	  
	// Both lists come from the same tables in the same order. createTableValidationsResult depends
	// on that order to match the returned status tokens back to tables and columns.
	String tableNamesAsString = createTableNamesAsString(tables);
	String tableColumnNamesAsString = createTableColumnNamesAsString(tables);
	String[][] parameters = parameterArray(
                         "library_metadata_id", libraryMetadataId,
                         "table_name_list", tableNamesAsString,
                         "column_name_list", tableColumnNamesAsString);
	
	StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, 
			                                                     validatePhysicalInputDataStoredProcessName, 
			                                                     parameters);

	if (returnValue.isError()) 
	{
	    String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
	    		                                              validatePhysicalInputDataStoredProcessName);
	    throw new MOException(errorMessage);
	}

	// Unlike validateLibraryAttributes, this library status is read from the
	// library_validation_status value rather than from the error code.
	String libraryValidationStatus = returnValue.getValue("library_validation_status");
	
	result.setLibraryAttributesValidationResult(createLibraryAttributesValidationResult(libraryValidationStatus));
	
	if (result.getLibraryAttributesValidationResult().isValid())
	{
		// Missing or empty status lists become "". A tokenizer over "" has no tokens, so any table
		// or column present would then fail to find its status.
		String tablesValidationStatusString = !StringUtil.isEmpty(returnValue.getValue("table_validation_status_list")) ? returnValue.getValue("table_validation_status_list") : "";
		String columnsValidationStatusString = !StringUtil.isEmpty(returnValue.getValue("column_validation_status_list")) ? returnValue.getValue("column_validation_status_list") : "";
	
		result.setTablesResult(createTableValidationsResult( tables, tablesValidationStatusString, columnsValidationStatusString));
	}
	
	return result;
  }
  
  
  /**
   * Emits each table's physical name followed by a space; tables T1 and T2 give "T1 T2 ". The list
   * must be non-null.
   */
  private String createTableNamesAsString(List<TableDO> tables)
  {	  
      StringBuilder b = new StringBuilder();
      
      for (int i=0; i<tables.size(); i++)
      {
    	  b.append(tables.get(i).getPhysicalName());
    	  b.append(" ");
      }
      
	  return b.toString();
  }
  
  
  /*
   * Each entry has the form table*column; entries are separated by spaces
   */
  private String createTableColumnNamesAsString(List<TableDO> tables)
  {	  
      // For T1 with columns A and B, and T2 with column C, the result is "T1*A T1*B T2*C ". A
      // table with no columns adds nothing, but its column list must be non-null.
      StringBuilder b = new StringBuilder();
      
      for (int i=0; i<tables.size(); i++)
      {
    	  TableDO table = tables.get(i);
    	  
    	  List<ColumnDO> columns = table.getColumns();
    	  
    	  Iterator<ColumnDO> columnsIter = columns.iterator();
    	  
    	  while (columnsIter.hasNext())
    	  {
    		  ColumnDO column = columnsIter.next();
    		  
    		  b.append(table.getPhysicalName());
    	      b.append("*");
    		  b.append(column.getPhysicalName());
    		  b.append(" ");
    	  }
      }
      
	  return b.toString();
  }
  
  
  /*
   * Maps the SAS library validation status to the validation result flags
   */
  private LibraryAttributesValidationResult createLibraryAttributesValidationResult(String validationStatus)
  {
	  // Never sets the already-in-use flag, and a null or unlisted status leaves every flag false.
	  // At most one flag is true because each is an equality test against one string.
	  LibraryAttributesValidationResult result = new LibraryAttributesValidationResult();
	  result.setLibraryDoesNotExist("SASLIBRARY_DOES_NOT_EXIST".equals(validationStatus));
	  result.setLibrefNotAssigned("SASLIBRARY_LIBREF_NOT_ASSIGNED".equals(validationStatus));
	  result.setPhysicalPathMissing("SASLIBRARY_PATHNAME_NOT_ASSOCIATED".equals(validationStatus));
	  result.setPhysicalPathDoesNotExist("SASLIBRARY_PHYSICAL_DIRECTORY_DOES_NOT_EXIST".equals(validationStatus));
	  result.setPhysicalPathNotAccessible("SASLIBRARY_PHYSICAL_DIRECTORY_NOT_ACCESSIBLE".equals(validationStatus));
	  result.setDatabaseNotAccessible("SASLIBRARY_DBMS_NOT_ACCESSIBLE".equals(validationStatus));
	  
	  return result;
  }

  
  /**
   * Consumes one table token per table and one column token per column across all tables, both in
   * list order. The returned lists must hold at least that many whitespace-free tokens; a short
   * list makes nextToken throw NoSuchElementException.
   */
  private List<PhysicalTableValidationResult> createTableValidationsResult( List<TableDO> tables,
                                                                           String tablesValidationStatusString,
                                                                           String columnsValidationStatusString)
  {
	 List<PhysicalTableValidationResult> tableValidations = new ArrayList<PhysicalTableValidationResult>();
	  
	 StringTokenizer tablesValidationStatusTokenizer = new StringTokenizer(tablesValidationStatusString);
	 StringTokenizer columnsValidationStatusTokenizer = new StringTokenizer(columnsValidationStatusString);
	 
	 /*
	  * process each table - and iterate through columns per table as we move along
	  */
	 for (int i=0; i<tables.size(); i++)
	 {
		// Tokens match by position. With table tokens t1 t2 and column tokens c1 c2 c3 for T1(A,B)
		// and T2(C): T1 gets t1, A and B get c1 and c2, T2 gets t2, and C gets c3.
		String tableValidationStatus = tablesValidationStatusTokenizer.nextToken();
		
		PhysicalTableValidationResult tableValidation = new PhysicalTableValidationResult();
		tableValidation.setTableName(tables.get(i).getPhysicalName());
		tableValidation.setTableDoesNotExist("PHYSICAL_TABLE_DOES_NOT_EXIST".equals(tableValidationStatus));
		tableValidation.setTableNotAccessible("PHYSICAL_TABLE_NOT_ACCESSIBLE".equals(tableValidationStatus));
		
		/*
		 * validation for all columns in a table
		 */
		List<PhysicalColumnValidationResult> columnValidations = new ArrayList<PhysicalColumnValidationResult>();

		/*
		 * create validations per column
		 */
		List<ColumnDO> columns = tables.get(i).getColumns();
		
		Iterator<ColumnDO> columnsIterator = columns.iterator();
		
		while (columnsIterator.hasNext())
		{
			ColumnDO column = columnsIterator.next();
			// The column tokenizer is shared across tables, so each table's columns continue from
			// where the previous table's columns stopped.
			String columnValidationStatus = columnsValidationStatusTokenizer.nextToken();
			
			PhysicalColumnValidationResult columnValidation = new PhysicalColumnValidationResult();
			columnValidation.setColumnName(column.getPhysicalName());
			columnValidation.setColumnDoesNotExist("PHYSICAL_COLUMN_DOES_NOT_EXIST".equals(columnValidationStatus));
			columnValidation.setColumnNotAccessible("PHYSICAL_COLUMN_NOT_ACCESSIBLE".equals(columnValidationStatus));
			
			columnValidations.add(columnValidation);
		}
		
		tableValidation.setColumnValidations(columnValidations);
		
		tableValidations.add(tableValidation);
	 }
	  
	 return tableValidations;
  }
 
      
  /**
   * Joins the ids with trailing spaces, so ["4","9"] becomes "4 9 ", and assigns them all one
   * business context id in a single call. The result is returned unchecked.
   */
  public StoredProcessReturnValue assignInputDataBusinessContextExternalId(WorkspaceConnection workspaceConnection, 
                                                                           ArrayList<String> inputDataIdList, 
                                                                           String businessContextExternalId)
  throws MOException{
    StoredProcessReturnValue returnValue  = null;

    try
    {
      StringBuilder b = new StringBuilder();
      for(int i=0; i<inputDataIdList.size(); i++)
      {
        b.append(inputDataIdList.get(i));
        b.append(" ");
      }
      String inputDataIds = b.toString();
      String[][] parameters = parameterArray(
                          "input_data_id_list", inputDataIds,
                          "business_context_external_id", businessContextExternalId);
  
      returnValue = storedProcess.execute(workspaceConnection, assignInputDataBusinessContextExternalIdStoredProcessName, parameters);
    }
    catch(MOException e)
    {
      throw e;
    }

    return returnValue;
  }

  /**
   * Saves the summary document settings as ten rows, with each boolean sent as "1" or "0". The
   * input data's summary document must be non-null. The result is returned unchecked.
   */
  public StoredProcessReturnValue saveInputDataPdfDocumentSettings(WorkspaceConnection workspaceConnection, int currentUser, InputData inputData, Locale locale)
  throws MOException
  {
      InputDataSummaryDocument summaryDoc = inputData.getInputDataSummaryDocument();
      StoredProcessReturnValue returnValue  = null;

      // A null locale falls back to language "en" and country "us". Locale uppercases the country,
      // so the locale row reads "en_US".
      if (locale == null)
        locale = new Locale("en","us");
      
      try
      {

          Date now = new Date();
          long timestamp = (DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime())));         
          String[][] parametersArray = new String[10][2]; 
                  
          parametersArray[0][0] = "input_data_id";
          parametersArray[0][1] = String.valueOf(inputData.getId());

          parametersArray[1][0] = "document_name";
          parametersArray[1][1] = summaryDoc.getDocumentName();

          parametersArray[2][0] = "gen_attach_doc_per_upload";
          parametersArray[2][1] = Integer.toString( summaryDoc.getAttachDocument() ? 1 : 0 );

          parametersArray[3][0] = "include_properties";
          parametersArray[3][1] = Integer.toString( summaryDoc.getIncludeProperties() ? 1 : 0) ;

          parametersArray[4][0] = "include_saslibrary";
          parametersArray[4][1] = Integer.toString( summaryDoc.getIncludeSasLibrary() ? 1 : 0);

          parametersArray[5][0] = "include_tables_column_names";
          parametersArray[5][1] = Integer.toString( summaryDoc.getIncludeTablesAndColumns() ? 1 : 0);

          parametersArray[6][0] = "include_customer_attributes";
          parametersArray[6][1] = Integer.toString( summaryDoc.getIncludeCustomerAttributes() ? 1 : 0);

          parametersArray[7][0] = "locale";
          parametersArray[7][1] = locale.toString();

          parametersArray[8][0] = "datetime_modified";
          parametersArray[8][1] = Long.toString( timestamp );

          parametersArray[9][0] = "modified_by_user_id";
		  parametersArray[9][1] = Integer.toString(currentUser);        
      
          returnValue = storedProcess.execute(workspaceConnection, editInputDataDocumentSettingsStoredProcessName, parametersArray);
      }
      catch(MOException e)
      {
        throw e;
      }
  
      return returnValue;
  }
 
  
  /**
   * Creates a temporary table of the requested row count and returns the libref the stored process
   * reports. Error results raise MOException, and other failures are logged and rewrapped with
   * their message.
   */
  public String createTempTable(WorkspaceConnection workspaceConnection, 
		                        String libraryMetadataId, 
		                        String tableName,
		                        int numberOfRows)
  throws MOException
  {
	  String libref = null;
	  
	  try
	  {
		  String[][] parameters = parameterArray(
                              "library_metadata_id", libraryMetadataId,
                              "table_name", tableName,
                              "number_of_rows", String.valueOf(numberOfRows));
		  
		  StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, createTempTableStoredProcessName, parameters);

		  if(returnValue.isError()) 
	      {
	        String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", 
					                                                      createTempTableStoredProcessName);
	        throw new MOException(errorMessage);
	      }
		  
		  libref = returnValue.getValue("libref");
					  
	      return libref;
	  }
	  catch(MOException e)
	  {
		throw e;
	  }
	  catch(Exception e)
	  {
	    log.error(e.getMessage(), e);
	    throw new MOException(e.getMessage());
	  }
	  
  }

  /**
   * Removes the temporary table behind the libref and then logs the libref value the stored
   * process returns. Error results raise MOException, and other failures are logged and rewrapped
   * with their message.
   */
  public void deleteTempTable(WorkspaceConnection workspaceConnection, String libref)
  throws MOException
  {
	  try
	  {
		  String[][] parameters = parameterArray("libref", libref);
		  
		  StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, deleteTempTableStoredProcessName, parameters );

		  if(returnValue.isError()) 
	      {
	        String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", 
					                                                      deleteTempTableStoredProcessName);
	        throw new MOException(errorMessage);
	      }
		  
		  libref = returnValue.getValue("libref");
		  
		  log.debug(new StringBuilder("deleteTempTable(").append(libref).append(") returned ").append("libref").append(" == ").append(libref).toString());
	  }
	  catch(MOException e)
	  {
		throw e;
	  }
	  catch(Exception e)
	  {
	    log.error(e.getMessage(), e);
	    throw new MOException(e.getMessage());
	  }
  }
  
 
}
