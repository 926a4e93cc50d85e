/*
 * Builds parameter sets for the server-side stored processes that create, save, copy, delete,
 * optimize, publish, export, import and report on scenarios, and runs each one through the
 * injected IStoredProcess. A failed result becomes an MOException whose text is the generic
 * failure message from Messages, filled with the name of the process that failed. Each process
 * name is held in a field with a setter, so every method depends on that name and on storedProcess
 * being set before the call; some also need scenarioDB, configuration or the measure, filter,
 * rule, constraint and contact-policy collaborators. Parameters are sent in one of two forms: a
 * String[n][2] array of name and value pairs, or one string such as "scenario_id='42' status='3'"
 * wrapped in double quotes. Multi-step flows call their steps in a fixed order: a save renames the
 * scenario, writes each parameter group, then the collaborators' parts, then the solution-variable
 * lists; an export writes a file, reads it back and deletes it.
 */
package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.db.IScenarioDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.SASCodeFailedException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.ChecklistItem;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilter;
import com.ralnoro.analytics.mo.model.measure.MeasureType;
import com.ralnoro.analytics.mo.model.measure.MeasureValueType;
import com.ralnoro.analytics.mo.model.measure.ValidateMeasureRequest;
import com.ralnoro.analytics.mo.model.measure.ValidateMeasureResult;
import com.ralnoro.analytics.mo.model.scenario.ExportFileStatus;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionReportData;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionStatus;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionValidation;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.OptimizationParameters;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.model.scenario.ScenarioSummaryDocument;
import com.ralnoro.analytics.mo.model.scenario.ScenarioWarningMessage;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.ScenarioSchedule;
import com.ralnoro.analytics.mo.model.storedprocess.ResultPackageFileContent;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.util.DateTimeUtil;
import com.ralnoro.analytics.mo.util.NumberUtil;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * The class keeps no per-call state. Every field is configuration written through its setter, and
 * each method builds its own parameter arrays and string builders, so calls share only the
 * injected collaborators and the configured process names.
 */
public class ScenarioStoredProcess {

	/**
	 * Writes the debug and error lines in the export, import and external-solution paths, most of
	 * them prefixed with the current user's name from WebAppContext.
	 */
	private static final Logger log = Logger.getLogger(ScenarioStoredProcess.class.getName());
	
	/**
	 * Runs every process call in this class, in both the array form and the quoted-string form. It
	 * also reads and writes the binary export and upload files, so every public method needs it to
	 * be set first.
	 */
	private IStoredProcess storedProcess;
	/**
	 * Most name fields below start as an empty string. Each names the stored process that one or
	 * more methods run. The methods pass the name to storedProcess as given and also put it into
	 * their failure messages and log lines.
	 */
	private String createScenarioStoredProcessName = "";
	private String renameScenarioStoredProcessName = "";
	private String deleteScenarioStoredProcessName = "";
	private String copyScenarioStoredProcessName = "";
	private String saveScenarioScheduleStoredProcessName = "";
	/**
	 * Despite lacking the Name suffix, this field holds a process name, the one that
	 * saveScheduleControlType runs.
	 */
	private String saveScenarioScheduleControlType = "";
	private String createScenarioScheduleStoredProcessName = "";
	private String editScenarioStatusStoredProcessName = "";
	/**
	 * Shared by optimize and createBatchProgram. createBatchProgram sends create_program_only '1'
	 * and does not send scheduled_flag, datetime_started or locale.
	 */
	private String optimizeStoredProcessName = "";
	private String optimizeExecuteStoredProcessName = "";
	private String rescheduleOptimizationStoredProcessName = "";
	/**
	 * Also a process name. updateDateTimeSentToScheduler and removeDateTimeSentToScheduler both
	 * run it; they differ only in whether datetime_sent_to_scheduler carries the current time or
	 * an empty value.
	 */
	private String saveScenarioSentToSchedulerDateTime = "";
	private String cancelOptimizationStoredProcessName = "";
	/**
	 * Shared by promote, which sends publish '0', and publishSolution, which sends publish '1'
	 * together with folder and cube details. A change to this process's parameters affects both
	 * methods.
	 */
	private String promoteStoredProcessName = "";
	private String validateOlapCubeNameStoredProcessName = "";
	private String createPublishDirectoryStoredProcessName = "";
	private String importSolutionStoredProcessName = "";
	private String editObjectiveParametersStoredProcessName = "";
	private String editRoiParametersStoredProcessName = "";
	private String editOptimizationParametersStoredProcessName = "";
	private String editSecondaryObjectiveParametersStoredProcessName = "";
	private String editScenarioModelsActiveStatusStoredProcessName = "";
	private String saveScheduledScenarioOptimizationInfoStoredProcessName = "";
	private String exportScenarioStoredProcessName = "";
	private String deleteScenarioExportFileStoredProcessName = "";
	private String createImportScenarioUploadDirectoryStoredProcessName = "";
	private String validateExportFileTypeStoredProcessName = "";
	private String deleteImportScenarioUploadDirectoryStoredProcessName = "";
	private String validateImportScenarioStoredProcessName = "";
	private String importScenarioStoredProcessName = "";
	private String modifiedByScenarioStoredProcessName = "";
	private String assignScenarioPublicObjectMetadataIdStoredProcessName = "";
    private String retrieveScenarioPublicObjectInformationStoredProcessName = "";
	private String retrieveScenarioBusinessContextNameStoredProcessName = "";
    private String validateOlapCubePathnameStoredProcessName = "";
	private String validatePublishSolutionPathnameStoredProcessName = "";
    private String validateScenarioPathnameStoredProcessName = "";
    private String deleteUploadMessagesStoredProcessName = "";
    private String deleteImportMessagesStoredProcessName = "";
    private String deleteCopyAcrossMessagesStoredProcessName = "";
    private String editScenarioDocumentSettingsStoredProcessName = "";
    private String generateComparisonReportXMLStoredProcessName = "";
    private String deleteChecklistItemsStoredProcessName = "";
    private String addChecklistItemStoredProcessName = "";
    private String editChecklistItemStoredProcessName = "";
    private String prepareForExportToLasrStoredProcessName = "";
    private String exportToLasrStoredProcessName = "";
    private String cancelExportToLasrStoredProcessName = "";
    private String createLasrStagingLibraryDirectoryStoredProcessName = "";
	/**
	 * This field and the five after it are the collaborators that saveScenarioParameters calls for
	 * the create or save of a scenario's sub-parts. measureStoredProcess is also used by the two
	 * measure-validation methods.
	 */
	private MeasureStoredProcess measureStoredProcess;
	private MeasureFilterStoredProcess measureFilterStoredProcess;
	private SuppressionRuleStoredProcess suppressionRuleStoredProcess;
	private ConstraintStoredProcess constraintStoredProcess;
	private ContactPolicyStoredProcess contactPolicyStoredProcess;
	private BlockingContactPolicyStoredProcess blockingContactPolicyStoredProcess;
	private OptimizationJobsStoredProcess optimizationJobsStoredProcess;
	private String validateExternalSolutionStoredProcessName = "";
	/**
	 * Unlike its neighbours, this field has no initializer, so it stays null until its setter
	 * runs. deleteExternalSolutionValidationMessages passes it to storedProcess as it stands.
	 */
	private String deleteExternalSolutionValidationMessagesStoredProcessName;
	private String generateExternalReportDataStoredProcessName = "";
	private String generateExternalSolutionComparisonProcessName = "";

	private DBQueryManager dbQueryManager;
	private String validateExtSolnPathnameStoredProcessName = "";
	private String editSelectedSolutionVariablesStoredProcessName = "";

	/**
	 * Reads the rows that some processes leave behind: import validation messages, and
	 * external-solution validation and warning messages. Each read goes through the SQL connection
	 * of the same workspace connection that ran the process.
	 */
	private IScenarioDB scenarioDB;
	/**
	 * Supplies isUnix, which picks the path separator for the upload file name, and the staging
	 * folder path that cancelExportToLasr sends.
	 */
	private Configuration configuration;
	
	/**
	 * The accessors that follow only read and write their fields. None checks its argument, so an
	 * empty or null name set here reaches storedProcess as given on the next call that uses it.
	 */
	public String getCopyScenarioStoredProcessName() {
		return copyScenarioStoredProcessName;
	}

	public void setCopyScenarioStoredProcessName(String copyProjectStoredProcessName) {
		this.copyScenarioStoredProcessName = copyProjectStoredProcessName;
	}

	public String getEditScenarioStatusStoredProcessName() {
		return editScenarioStatusStoredProcessName;
	}

	public void setEditScenarioStatusStoredProcessName(String editScenarioStatusStoredProcessName) {
		this.editScenarioStatusStoredProcessName = editScenarioStatusStoredProcessName;
	}

	public String getCreateScenarioStoredProcessName() {
		return createScenarioStoredProcessName;
	}

	public void setCreateScenarioStoredProcessName(String createProjectStoredProcessName) {
		this.createScenarioStoredProcessName = createProjectStoredProcessName;
	}

	public String getDeleteScenarioStoredProcessName() {
		return deleteScenarioStoredProcessName;
	}
	
	public void setDeleteScenarioStoredProcessName(String deleteProjectStoredProcessName) {
		this.deleteScenarioStoredProcessName = deleteProjectStoredProcessName;
	}

	public String getCreateScenarioScheduleStoredProcessName() {
		return createScenarioScheduleStoredProcessName;
	}
	
	public void setCreateScenarioScheduleStoredProcessName(String createScenarioStoredProcessName) {
		this.createScenarioScheduleStoredProcessName = createScenarioStoredProcessName;
	}

	public String getSaveScenarioSentToSchedulerDateTime() {
		return saveScenarioSentToSchedulerDateTime;
	}

	public void setSaveScenarioSentToSchedulerDateTime(String saveScenarioSentToSchedulerDateTime) {
		this.saveScenarioSentToSchedulerDateTime = saveScenarioSentToSchedulerDateTime;
	}

	public String getSaveScenarioScheduleControlType() {
		return saveScenarioScheduleControlType;
	}
	
	public void setSaveScenarioScheduleControlType(String saveScenarioScheduleControlType) {
		this.saveScenarioScheduleControlType = saveScenarioScheduleControlType;
	}
	
	public String getSaveScenarioScheduleStoredProcessName() {
		return saveScenarioScheduleStoredProcessName;
	}
	
	public void setSaveScenarioScheduleStoredProcessName(String saveScenarioStoredProcessName) {
		this.saveScenarioScheduleStoredProcessName = saveScenarioStoredProcessName;
	}
		
	public String getOptimizeStoredProcessName() {
		return optimizeStoredProcessName;
	}
	
	public void setOptimizeStoredProcessName(String optimizeStoredProcessName) {
		this.optimizeStoredProcessName = optimizeStoredProcessName;
	}	
	
	public String getAddChecklistItemStoredProcessName() {
		return addChecklistItemStoredProcessName;
	}

	public void setAddChecklistItemStoredProcessName(String addChecklistItemStoredProcessName) {
		this.addChecklistItemStoredProcessName = addChecklistItemStoredProcessName;
	}

	public String getEditChecklistItemStoredProcessName() {
		return editChecklistItemStoredProcessName;
	}

	public void setEditChecklistItemStoredProcessName(String editChecklistItemStoredProcessName) {
		this.editChecklistItemStoredProcessName = editChecklistItemStoredProcessName;
	}	

	public String getDeleteChecklistItemsStoredProcessName() {
		return deleteChecklistItemsStoredProcessName;
	}

	public void setDeleteChecklistItemsStoredProcessName(String deleteChecklistItemsStoredProcessName) {
		this.deleteChecklistItemsStoredProcessName = deleteChecklistItemsStoredProcessName;
	}

	public String getOptimizeExecuteStoredProcessName() {
		return optimizeExecuteStoredProcessName;
	}
	
	public void setOptimizeExecuteStoredProcessName(String optimizeExecuteStoredProcessName) {
		this.optimizeExecuteStoredProcessName = optimizeExecuteStoredProcessName;
	}
	
	public String getRescheduleOptimizationStoredProcessName() {
		return rescheduleOptimizationStoredProcessName;
	}
	
	public void setRescheduleOptimizationStoredProcessName(String rescheduleOptimizationStoredProcessName) {
		this.rescheduleOptimizationStoredProcessName = rescheduleOptimizationStoredProcessName;
	}
	
	public String getCancelOptimizationStoredProcessName() {
		return cancelOptimizationStoredProcessName;
	}
	
	public void setCancelOptimizationStoredProcessName(String cancelOptimizationStoredProcessName) {
		this.cancelOptimizationStoredProcessName = cancelOptimizationStoredProcessName;
	}	
	
	public String getPromoteStoredProcessName() {
		return promoteStoredProcessName;
	}
	
	public void setPromoteStoredProcessName(String promoteStoredProcessName) {
		this.promoteStoredProcessName = promoteStoredProcessName;
	}
	
	public String getValidateOlapCubeNameStoredProcessName() {
		return validateOlapCubeNameStoredProcessName;
	}

	public void setValidateOlapCubeNameStoredProcessName(String validateOlapCubeNameStoredProcessName){
		this.validateOlapCubeNameStoredProcessName = validateOlapCubeNameStoredProcessName;
	}
	
	public String getCreatePublishDirectoryStoredProcessName(){
		return createPublishDirectoryStoredProcessName;
	}
	
	public void setCreatePublishDirectoryStoredProcessName(String createPublishDirectoryStoredProcessName){
		this.createPublishDirectoryStoredProcessName = createPublishDirectoryStoredProcessName;
	}
	
	public String getImportSolutionStoredProcessName() {
		return importSolutionStoredProcessName;
	}
	
	public void setImportSolutionStoredProcessName(String importSolutionStoredProcessName) {
		this.importSolutionStoredProcessName = importSolutionStoredProcessName;
	}

	public String getRenameScenarioStoredProcessName() {
		return renameScenarioStoredProcessName;
	}
	
	public void setRenameScenarioStoredProcessName(String renameProjectStoredProcessName) {
		this.renameScenarioStoredProcessName = renameProjectStoredProcessName;
	}
	
	public String getEditObjectiveParametersStoredProcessName() {
		return editObjectiveParametersStoredProcessName;
	}
	
	public void setEditObjectiveParametersStoredProcessName(String editOptimizationParametersStoredProcessName) {
		this.editObjectiveParametersStoredProcessName = editOptimizationParametersStoredProcessName;
	}

	public String getEditOptimizationParametersStoredProcessName() {
		return editOptimizationParametersStoredProcessName;
	}

	public void setEditOptimizationParametersStoredProcessName(
			String editOptimizationParametersStoredProcessName) {
		this.editOptimizationParametersStoredProcessName = editOptimizationParametersStoredProcessName;
	}
	
	public String getEditSecondaryObjectiveParametersStoredProcessName() {
		return editSecondaryObjectiveParametersStoredProcessName;
	}

	public void setEditSecondaryObjectiveParametersStoredProcessName(
			String editSecondaryObjectiveParametersStoredProcessName) {
		this.editSecondaryObjectiveParametersStoredProcessName = editSecondaryObjectiveParametersStoredProcessName;
	}
	
	public String getEditRoiParametersStoredProcessName() {
		return editRoiParametersStoredProcessName;
	}

	public void setEditRoiParametersStoredProcessName(
			String editRoiParametersStoredProcessName) {
		this.editRoiParametersStoredProcessName = editRoiParametersStoredProcessName;
	}
	
	public String getEditScenarioModelsActiveStatusStoredProcessName() {
		return editScenarioModelsActiveStatusStoredProcessName;
	}

	public void setEditScenarioModelsActiveStatusStoredProcessName(
			String editScenarioModelsActiveStatusStoredProcessName) {
		this.editScenarioModelsActiveStatusStoredProcessName = editScenarioModelsActiveStatusStoredProcessName;
	}

	public String getSaveScheduledScenarioOptimizationInfoStoredProcessName() {
		return saveScheduledScenarioOptimizationInfoStoredProcessName;
	}

	public void setSaveScheduledScenarioOptimizationInfoStoredProcessName(
			String saveScheduledScenarioInfoStoredProcessName) {
		this.saveScheduledScenarioOptimizationInfoStoredProcessName = saveScheduledScenarioInfoStoredProcessName;
	}	
	
	public String getExportScenarioStoredProcessName() {
		return exportScenarioStoredProcessName;
	}

	public void setExportScenarioStoredProcessName(String exportScenarioStoredProcessName) {
		this.exportScenarioStoredProcessName = exportScenarioStoredProcessName;
	}
	
	public String getDeleteScenarioExportFileStoredProcessName() {
		return deleteScenarioExportFileStoredProcessName;
	}

	public void setDeleteScenarioExportFileStoredProcessName(String deleteScenarioExportFileStoredProcessName) {
		this.deleteScenarioExportFileStoredProcessName = deleteScenarioExportFileStoredProcessName;
	}

	public String getCreateImportScenarioUploadDirectoryStoredProcessName() {
		return createImportScenarioUploadDirectoryStoredProcessName;
	}

	public void setCreateImportScenarioUploadDirectoryStoredProcessName(
			String createImportScenarioUploadFilenameStoredProcessName) {
		this.createImportScenarioUploadDirectoryStoredProcessName = createImportScenarioUploadFilenameStoredProcessName;
	}

	public String getValidateExportFileTypeStoredProcessName() {
		return validateExportFileTypeStoredProcessName;
	}

	public void setValidateExportFileTypeStoredProcessName(String validateExportFileTypeStoredProcessName) {
		this.validateExportFileTypeStoredProcessName = validateExportFileTypeStoredProcessName;
	}

	public String getDeleteImportScenarioUploadDirectoryStoredProcessName() {
		return deleteImportScenarioUploadDirectoryStoredProcessName;
	}

	public void setDeleteImportScenarioUploadDirectoryStoredProcessName(
			String deleteImportScenarioUploadDirectoryStoredProcessName) {
		this.deleteImportScenarioUploadDirectoryStoredProcessName = deleteImportScenarioUploadDirectoryStoredProcessName;
	}

	public String getValidateImportScenarioStoredProcessName() {
		return validateImportScenarioStoredProcessName;
	}

	public void setValidateImportScenarioStoredProcessName(String validateImportScenarioStoredProcessName) {
		this.validateImportScenarioStoredProcessName = validateImportScenarioStoredProcessName;
	}

	public String getImportScenarioStoredProcessName() {
		return importScenarioStoredProcessName;
	}

	public void setImportScenarioStoredProcessName(String importScenarioStoredProcessName) {
		this.importScenarioStoredProcessName = importScenarioStoredProcessName;
	}

	public String getModifiedByScenarioStoredProcessName() {
		return modifiedByScenarioStoredProcessName;
	}

	public void setModifiedByScenarioStoredProcessName(String modifiedByScenarioStoredProcessName) {
		this.modifiedByScenarioStoredProcessName = modifiedByScenarioStoredProcessName;
	}
	
	public String getAssignScenarioPublicObjectMetadataIdStoredProcessName() {
		return assignScenarioPublicObjectMetadataIdStoredProcessName;
	}

	public void setAssignScenarioPublicObjectMetadataIdStoredProcessName(
			String assignScenarioPublicObjectMetadataIdStoredProcessName) {
		this.assignScenarioPublicObjectMetadataIdStoredProcessName = assignScenarioPublicObjectMetadataIdStoredProcessName;
	}

	public String getRetrieveScenarioBusinessContextNameStoredProcessName() {
		return retrieveScenarioBusinessContextNameStoredProcessName;
	}
	
	public void setRetrieveScenarioBusinessContextNameStoredProcessName(
			String retrieveScenarioBusinessContextNameStoredProcessName) {
		this.retrieveScenarioBusinessContextNameStoredProcessName = retrieveScenarioBusinessContextNameStoredProcessName;
	}
	
	public String getRetrieveScenarioPublicObjectInformationStoredProcessName() {
		return retrieveScenarioPublicObjectInformationStoredProcessName;
	}
	
	public void setRetrieveScenarioPublicObjectInformationStoredProcessName(
			String retrieveScenarioPublicObjectInformationStoredProcessName) {
		this.retrieveScenarioPublicObjectInformationStoredProcessName = retrieveScenarioPublicObjectInformationStoredProcessName;
	}
	
    public String getDeleteUploadMessagesStoredProcessName() {
        return deleteUploadMessagesStoredProcessName;
    }

    public void setDeleteUploadMessagesStoredProcessName(String deleteUploadMessagesStoredProcessName) {
        this.deleteUploadMessagesStoredProcessName = deleteUploadMessagesStoredProcessName;
    }

    public String getDeleteImportMessagesStoredProcessName() {
        return deleteImportMessagesStoredProcessName;
    }

    public void setDeleteImportMessagesStoredProcessName(String deleteImportMessagesStoredProcessName) {
        this.deleteImportMessagesStoredProcessName = deleteImportMessagesStoredProcessName;
    }

    public String getDeleteCopyAcrossMessagesStoredProcessName() {
        return deleteCopyAcrossMessagesStoredProcessName;
    }

    public void setDeleteCopyAcrossMessagesStoredProcessName(String deleteCopyAcrossMessagesStoredProcessName) {
        this.deleteCopyAcrossMessagesStoredProcessName = deleteCopyAcrossMessagesStoredProcessName;
    }

    public String getEditScenarioDocumentSettingsStoredProcessName() {
        return editScenarioDocumentSettingsStoredProcessName;
    }

    public void setEditScenarioDocumentSettingsStoredProcessName(String editScenarioDocumentSettingsStoredProcessName) {
        this.editScenarioDocumentSettingsStoredProcessName = editScenarioDocumentSettingsStoredProcessName;
    }

    public MeasureStoredProcess getMeasureStoredProcess() {
        return measureStoredProcess;
    }

    public void setMeasureStoredProcess(MeasureStoredProcess measureStoredProcess) {
        this.measureStoredProcess = measureStoredProcess;
    }


    public MeasureFilterStoredProcess getMeasureFilterStoredProcess() {
        return measureFilterStoredProcess;
    }
    
    public void setMeasureFilterStoredProcess(MeasureFilterStoredProcess measureFilterStoredProcess) {
        this.measureFilterStoredProcess = measureFilterStoredProcess;
    }

    public SuppressionRuleStoredProcess getSuppressionRuleStoredProcess() {
        return suppressionRuleStoredProcess;
    }
    
    public void setSuppressionRuleStoredProcess(SuppressionRuleStoredProcess suppressionRuleStoredProcess) {
        this.suppressionRuleStoredProcess = suppressionRuleStoredProcess;
    }   
    
    public ConstraintStoredProcess getConstraintStoredProcess() {
        return constraintStoredProcess;
    }
    
    public void setConstraintStoredProcess(ConstraintStoredProcess constraintStoredProcess) {
        this.constraintStoredProcess = constraintStoredProcess;
    }   
	    
    public ContactPolicyStoredProcess getContactPolicyStoredProcess() {
        return contactPolicyStoredProcess;
    }
    
    public void setContactPolicyStoredProcess(ContactPolicyStoredProcess contactPolicyStoredProcess) {
        this.contactPolicyStoredProcess = contactPolicyStoredProcess;
    }   

    public BlockingContactPolicyStoredProcess getBlockingContactPolicyStoredProcess() {
        return blockingContactPolicyStoredProcess;
    }
    
    public void setBlockingContactPolicyStoredProcess(BlockingContactPolicyStoredProcess blockingContactPolicyStoredProcess) {
        this.blockingContactPolicyStoredProcess = blockingContactPolicyStoredProcess;
    }   
	
    public OptimizationJobsStoredProcess getOptimizationJobsStoredProcess() {
        return optimizationJobsStoredProcess;
    }
    
    public void setOptimizationJobsStoredProcess(OptimizationJobsStoredProcess optimizationJobsStoredProcess) {
        this.optimizationJobsStoredProcess = optimizationJobsStoredProcess;
    }    

	public String getValidateOlapCubePathnameStoredProcessName() {
		return validateOlapCubePathnameStoredProcessName;
	}
	
	public void setValidateOlapCubePathnameStoredProcessName(String validateOlapCubePathnameStoredProcessName) {
		this.validateOlapCubePathnameStoredProcessName = validateOlapCubePathnameStoredProcessName;
	}

	public String getValidatePublishSolutionPathnameStoredProcessName() {
		return validatePublishSolutionPathnameStoredProcessName;
	}

	public void setValidatePublishSolutionPathnameStoredProcessName(String validatePublishSolutionPathnameStoredProcessName) {
		this.validatePublishSolutionPathnameStoredProcessName = validatePublishSolutionPathnameStoredProcessName;
	}
	
	public String getValidateScenarioPathnameStoredProcessName() {
		return validateScenarioPathnameStoredProcessName;
	}

	public void setValidateScenarioPathnameStoredProcessName(String validateScenarioPathnameStoredProcessName) {
		this.validateScenarioPathnameStoredProcessName = validateScenarioPathnameStoredProcessName;
	}

	
  public String getValidateExtSolnPathnameStoredProcessName() {
      return validateExtSolnPathnameStoredProcessName;
  }

  public void setValidateExtSolnPathnameStoredProcessName(String validateExtSolnPathnameStoredProcessName) {
      this.validateExtSolnPathnameStoredProcessName = validateExtSolnPathnameStoredProcessName;
  }

    public String getGenerateComparisonReportXMLStoredProcessName() {
        return generateComparisonReportXMLStoredProcessName;
    }

    public void setGenerateComparisonReportXMLStoredProcessName(String generateComparisonReportXMLStoredProcessName) {
        this.generateComparisonReportXMLStoredProcessName = generateComparisonReportXMLStoredProcessName;
    }
    
    public String getValidateExternalSolutionStoredProcessName() {
        return validateExternalSolutionStoredProcessName;
    }

    public void setValidateExternalSolutionStoredProcessName(String validateExternalSolutionStoredProcessName) {
        this.validateExternalSolutionStoredProcessName = validateExternalSolutionStoredProcessName;
    }
    
    public String getGenerateExternalReportDataStoredProcessName() {
        return generateExternalReportDataStoredProcessName;
    }

    public void setGenerateExternalReportDataStoredProcessName(String generateExternalReportDataStoredProcessName) {
        this.generateExternalReportDataStoredProcessName = generateExternalReportDataStoredProcessName;
    }
    
    public String getGenerateExternalSolutionComparisonProcessName() {
        return generateExternalSolutionComparisonProcessName;
    }

    public void setGenerateExternalSolutionComparisonProcessName(String generateExternalSolutionComparisonProcessName) {
        this.generateExternalSolutionComparisonProcessName = generateExternalSolutionComparisonProcessName;
    }
    
    public String getEditSelectedSolutionVariablesStoredProcessName() {
        return editSelectedSolutionVariablesStoredProcessName;
    }

    public void setEditSelectedSolutionVariablesStoredProcessName(String editSelectedSolutionVariablesStoredProcessName) {
        this.editSelectedSolutionVariablesStoredProcessName = editSelectedSolutionVariablesStoredProcessName;
    }
    
    public String getPrepareForExportToLasrStoredProcessName() {
		return prepareForExportToLasrStoredProcessName;
	}

	public void setPrepareForExportToLasrStoredProcessName(String prepareForExportToLasrStoredProcessName) {
		this.prepareForExportToLasrStoredProcessName = prepareForExportToLasrStoredProcessName;
	}

    public String getExportToLasrStoredProcessName() {
		return exportToLasrStoredProcessName;
	}

	public void setExportToLasrStoredProcessName(String exportToLasrStoredProcessName) {
		this.exportToLasrStoredProcessName = exportToLasrStoredProcessName;
	}

	public String getCancelExportToLasrStoredProcessName() {
		return cancelExportToLasrStoredProcessName;
	}

	public void setCancelExportToLasrStoredProcessName(String cancelExportToLasrStoredProcessName) {
		this.cancelExportToLasrStoredProcessName = cancelExportToLasrStoredProcessName;
	}
      
	public String getCreateLasrStagingLibraryDirectoryStoredProcessName() {
		return createLasrStagingLibraryDirectoryStoredProcessName;
	}

	public void setCreateLasrStagingLibraryDirectoryStoredProcessName(String createLasrStagingLibraryDirectoryStoredProcessName) {
		this.createLasrStagingLibraryDirectoryStoredProcessName = createLasrStagingLibraryDirectoryStoredProcessName;
	}

    public IScenarioDB getScenarioDB() {
        return scenarioDB;
    }

    public void setScenarioDB(IScenarioDB scenarioDB) {
        this.scenarioDB = scenarioDB;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
    
    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public IStoredProcess getStoredProcess() {
        return storedProcess;
    }
    
    public void setStoredProcess(IStoredProcess storedProcess) {
        this.storedProcess = storedProcess;
    }
    
    public DBQueryManager getDbQueryManager()
    {
        return dbQueryManager;
    }
    
    public void setDbQueryManager(DBQueryManager dbQueryManager)
    {
        this.dbQueryManager = dbQueryManager;
    }
    
	
	public String getDeleteExternalSolutionValidationMessagesStoredProcessName() {
		return deleteExternalSolutionValidationMessagesStoredProcessName;
	}

	public void setDeleteExternalSolutionValidationMessagesStoredProcessName(
			String deleteExternalSolutionValidationMessagesStoredProcessName) {
		this.deleteExternalSolutionValidationMessagesStoredProcessName = deleteExternalSolutionValidationMessagesStoredProcessName;
	}

    /**
     * Sends a scenario name, input data id, user id and batch flag to the pathname-validation
     * process. Only a result flagged as an error is turned into an MOException; in every other
     * case the caller reads the outcome from the returned value.
     */
    public StoredProcessReturnValue validateScenarioPathname(WorkspaceConnection workspaceConnection, String scenarioName, int inputDataId, 
            int userId, boolean includeBatch) throws MOException{
        
        // includeBatch true becomes the text 1 and false becomes 0 under include_batch, the same
        // 1/0 convention every flag in this class uses.
        int batch = (includeBatch == true) ?  1 : 0;
        
        String[][] parametersArray = new String[4][2];
        parametersArray[0][0] = "scenario_name";
        parametersArray[0][1] = scenarioName;
        parametersArray[1][0] = "input_data_id";
        parametersArray[1][1] = String.valueOf(inputDataId);
        parametersArray[2][0] = "user_id";
        parametersArray[2][1] = String.valueOf(userId);
        parametersArray[3][0] = "include_batch";
        parametersArray[3][1] = String.valueOf(batch);
        
        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, validateScenarioPathnameStoredProcessName, parametersArray);
        if (returnValue.isError())
        {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", 
                    validateScenarioPathnameStoredProcessName);
            throw new MOException(errorMessage);
        }   
        
        return returnValue;
    }

    /**
     * Copies an existing scenario into the given input data under a new name and description,
     * recording the acting user and a creation time. Any id or other output of the copy is read by
     * the caller from the returned value.
     */
    public StoredProcessReturnValue copyScenario(WorkspaceConnection workspaceConnection, int originalScenarioId, String newScenarioName, String newScenarioDescription,
            int inputDataId, int userId) throws MOException {

        Date now = new Date();
        // getSasGmtDateTime takes a java.sql.Timestamp, so the current Date is wrapped first. The
        // long it returns is sent as decimal text through String.valueOf. The time comes from this
        // application's clock at the moment of the call.
        long dateTimeCreated = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));

        String[][] parametersArray = new String[6][2];
        parametersArray[0][0] = "original_scenario_id";
        parametersArray[0][1] = String.valueOf(originalScenarioId);
        parametersArray[1][0] = "new_scenario_name";
        parametersArray[1][1] = newScenarioName;
        parametersArray[2][0] = "new_scenario_description";
        parametersArray[2][1] = newScenarioDescription;
        parametersArray[3][0] = "input_data_id";
        parametersArray[3][1] = String.valueOf(inputDataId);
        parametersArray[4][0] = "user_id";
        parametersArray[4][1] = String.valueOf(userId);
        parametersArray[5][0] = "datetime_created";
        parametersArray[5][1] = String.valueOf(dateTimeCreated);

        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, copyScenarioStoredProcessName, parametersArray);
        if (returnValue.isError()) {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", copyScenarioStoredProcessName);
            throw new MOException(errorMessage);
        }
        return returnValue;
    }

    /**
     * Writes the name, description and modifying user in one call, with datetime_modified set to
     * now. saveScenario runs this as the first step of every save, so each save refreshes these
     * values and the modification time even when the name has not changed.
     */
    public StoredProcessReturnValue renameScenario(WorkspaceConnection workspaceConnection, int id, String newName, String newDescription, 
			int modifiedByUserId) throws MOException {

        Date now = new Date();
        long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));

		String[][] parametersArray = new String[5][2];
        parametersArray[0][0] = "scenario_id";
        parametersArray[0][1] = String.valueOf(id);
        parametersArray[1][0] = "scenario_name";
        parametersArray[1][1] = newName;
        parametersArray[2][0] = "scenario_description";
        parametersArray[2][1] = newDescription;
        parametersArray[3][0] = "modified_by_user_id";
        parametersArray[3][1] = String.valueOf(modifiedByUserId);
        parametersArray[4][0] = "datetime_modified";
        parametersArray[4][1] = String.valueOf(dateTimeModified);

		StoredProcessReturnValue returnValue  = storedProcess.execute(workspaceConnection, renameScenarioStoredProcessName, parametersArray);
        if (returnValue.isError())
        {
                String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", renameScenarioStoredProcessName);
                throw new MOException(errorMessage);
        }
        return returnValue;
	}
	
	/**
	 * Deletes each scenario in list order, sending the quoted form; for example, id 42 gives
	 * "scenario_id='42'". It returns only the result of the last call, and an empty list returns
	 * null without running anything. The catch only rethrows, so any MOException passes through
	 * unchanged.
	 */
	public StoredProcessReturnValue deleteScenarios(WorkspaceConnection workspaceConnection, List<Scenario> scenarios) throws MOException {
	    StoredProcessReturnValue returnValue = null;
		try {
			for (int i = 0; i < scenarios.size(); i++) {
				Scenario scenario = scenarios.get(i);
	            
				String parameters = "\"scenario_id='" + scenario.getId() + "'\"";
	    		returnValue = storedProcess.execute(workspaceConnection, deleteScenarioStoredProcessName, parameters);
			}
			return returnValue;
		}
		catch (MOException e) {
			throw e;
		}
	}
	
	/**
	 * Starts an optimization for the scenario. It passes the three library statements unchanged,
	 * scheduled_flag as '1' or '0', the start time, and locale.toString(), for example en_US. The
	 * result is returned unchecked, so the caller decides how to report a failure. A null locale
	 * throws NullPointerException before any process runs.
	 */
	public StoredProcessReturnValue optimize(WorkspaceConnection workspaceConnection, int scenarioId, boolean scheduled, Locale locale, String campaignLibnameStmt, String customerLibnameStmt, String historyLibnameStmt) throws MOException {
        Date now = new Date();
        long dateTimeStarted = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
        
        String[][] parametersArray = new String[7][2];
        parametersArray[0][0] = "scenario_id";
        parametersArray[0][1] = String.valueOf(scenarioId);
        parametersArray[1][0] = "campaign_libname_stmt";
        parametersArray[1][1] = campaignLibnameStmt;
        parametersArray[2][0] = "customer_libname_stmt";
        parametersArray[2][1] = customerLibnameStmt;
        parametersArray[3][0] = "history_libname_stmt";
        parametersArray[3][1] = historyLibnameStmt;
        parametersArray[4][0] = "scheduled_flag";
        parametersArray[4][1] = (scheduled) ? "1" : "0"; 
        parametersArray[5][0] = "datetime_started";
        parametersArray[5][1] = String.valueOf(dateTimeStarted);
        parametersArray[6][0] = "locale";
        parametersArray[6][1] = locale.toString();
        
		return storedProcess.execute(workspaceConnection, optimizeStoredProcessName, parametersArray);
	}
	
	/**
	 * Runs the optimize-execute process with the optengine program, log and output values passed
	 * through unchanged. Unlike optimize, it sends no library statements, time or locale, and its
	 * result is also returned without an error check.
	 */
	public StoredProcessReturnValue executeOptimize(WorkspaceConnection workspaceConnection, int scenarioId, boolean scheduled, String optengineProgram, String optengineLog, String optengineOut) throws MOException {
        // Build the parameter list
        String[][] parametersArray = new String[5][2];
        parametersArray[0][0] = "scenario_id";
        parametersArray[0][1] = String.valueOf(scenarioId);
        parametersArray[1][0] = "scheduled_flag";
        parametersArray[1][1] = (scheduled ? "1" : "0");
        parametersArray[2][0] = "optengine_prog";
        parametersArray[2][1] = optengineProgram;
        parametersArray[3][0] = "optengine_log";
        parametersArray[3][1] = optengineLog;
        parametersArray[4][0] = "optengine_out";
        parametersArray[4][1] = optengineOut;

		return storedProcess.execute(workspaceConnection, optimizeExecuteStoredProcessName, parametersArray);
	}
	
	/**
	 * Sends the scenario id and user name to the cancel process and returns the result without
	 * checking it.
	 */
	public StoredProcessReturnValue cancelOptimization(WorkspaceConnection workspaceConnection, int scenarioId, String userName) throws MOException {
		String[][] parametersArray = new String[2][2];
		parametersArray[0][0] = "scenario_id";
		parametersArray[0][1] = String.valueOf(scenarioId);
		parametersArray[1][0] = "user_name";
		parametersArray[1][1] = userName;
		return storedProcess.execute(workspaceConnection, cancelOptimizationStoredProcessName, parametersArray);
	}
	
	/**
	 * Sends the scenario and description together with the name, after DateTimeUtil has appended a
	 * timestamp in the yyMMdd_HHmmss pattern to the name. publish is fixed at '0'. The result is
	 * returned unchecked.
	 */
	public StoredProcessReturnValue promote(WorkspaceConnection workspaceConnection, int scenarioId, String name, String description) throws MOException {

	   String nameWithTimestamp = DateTimeUtil.appendTimestamp(name, "yyMMdd_HHmmss");
	   
		String[][] parametersArray = new String[4][2];
		parametersArray[0][0] = "scenario_id";
		parametersArray[0][1] = String.valueOf(scenarioId);		
		parametersArray[1][0] = "name";
		parametersArray[1][1] = nameWithTimestamp;
		parametersArray[2][0] = "description";
		parametersArray[2][1] = description;
		parametersArray[3][0] = "publish";
		parametersArray[3][1] = "0";
		
		return storedProcess.execute(workspaceConnection, promoteStoredProcessName, parametersArray);
	}
	
	/**
	 * Trims the cube name, asks the validation process, and answers true only when valid_name is
	 * exactly the text 1; any other value gives false. An error result throws MOException instead
	 * of answering.
	 */
	public boolean isOlapCubeNameUnique(WorkspaceConnection workspaceConnection, String olapCubeName) throws MOException { 
		boolean isUnique = false;
		
		String[][] parametersArray = new String[1][2];
		parametersArray[0][0] = "olap_cube_name";
		// Surrounding spaces are removed, so ' Sales ' and 'Sales' are sent as the same name. A
		// null name throws NullPointerException here, before any call is made.
		parametersArray[0][1] = olapCubeName.trim();
		StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, validateOlapCubeNameStoredProcessName,parametersArray);
        String validCode = returnValue.getValue("valid_name");
        if (returnValue.isError())
        {
        	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", validateOlapCubeNameStoredProcessName);
        	throw new MOException(errorMessage);
        }	
        // The comparison is exact, so '1' is the only text that counts; values such as ' 1' or
        // 'true' give false.
        isUnique = validCode.equals("1");
        return isUnique;
	}

	/**
	 * Sends the trimmed cube name with the scenario id under the key olapcube_name, which has no
	 * underscore between olap and cube, unlike the key isOlapCubeNameUnique uses. The caller reads
	 * the verdict from the returned value; only a process error throws.
	 */
	public StoredProcessReturnValue validateOlapCubePathname(WorkspaceConnection workspaceConnection, int scenarioId, String olapCubeName) throws MOException
    { 
		String[][] parametersArray = new String[2][2];
		parametersArray[0][0] = "scenario_id";
		parametersArray[0][1] = String.valueOf(scenarioId);
		parametersArray[1][0] = "olapcube_name";
		parametersArray[1][1] = olapCubeName.trim();
		StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, validateOlapCubePathnameStoredProcessName,parametersArray);
        if (returnValue.isError())
        {
        	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", validateOlapCubePathnameStoredProcessName);
        	throw new MOException(errorMessage);
        }
        return returnValue;
	}
	
	 /**
	  * Same shape as the cube path check, but for a publish library name, which is trimmed before
	  * sending. Only a process error throws; a null name throws NullPointerException at the trim.
	  */
	 public StoredProcessReturnValue validatePublishSolutionPathname(WorkspaceConnection workspaceConnection, int scenarioId, String publishName) throws MOException
	    { 
			String[][] parametersArray = new String[2][2];
			parametersArray[0][0] = "scenario_id";
			parametersArray[0][1] = String.valueOf(scenarioId);
			parametersArray[1][0] = "publish_library_name";
			parametersArray[1][1] = publishName.trim();
			StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, validatePublishSolutionPathnameStoredProcessName,parametersArray);
	        if (returnValue.isError())
	        {
	        	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", validatePublishSolutionPathnameStoredProcessName);
	        	throw new MOException(errorMessage);
	        }
	        return returnValue;
	 }
	 
	 /**
	  * Takes the same two parameters as validatePublishSolutionPathname, so a caller can validate
	  * a library name and then create its directory with identical input.
	  */
	 public StoredProcessReturnValue createPublishDirectory(WorkspaceConnection workspaceConnection, int scenarioId, String publishName) throws MOException
	    { 
			String[][] parametersArray = new String[2][2];
			parametersArray[0][0] = "scenario_id";
			parametersArray[0][1] = String.valueOf(scenarioId);
			parametersArray[1][0] = "publish_library_name";
			parametersArray[1][1] = publishName.trim();
			StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, createPublishDirectoryStoredProcessName,parametersArray);
	        if (returnValue.isError())
	        {
	        	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", createPublishDirectoryStoredProcessName);
	        	throw new MOException(errorMessage);
	        }
	        return returnValue;
	 }
	 
	 /**
	  * Publishes the scenario's solution to the library named by the metadata id, under the given
	  * folder path. createOlapCube true sends olap '1'; false sends '0', but the cube name and
	  * description are still passed as given. It runs the promote process with publish '1', so
	  * both this method and promote depend on that process's parameter names.
	  */
	 public StoredProcessReturnValue publishSolution(WorkspaceConnection workspaceConnection, String libraryMetadataId, int scenarioId, 
      		String folderPath,  boolean createOlapCube, String olapCubeName, String olapCubeDscription) throws MOException
     { 
          
          String[][] parametersArray = new String[7][2];
          parametersArray[0][0] = "library_metadata_id";
          parametersArray[0][1] = libraryMetadataId;
          parametersArray[1][0] = "scenario_id";
          parametersArray[1][1] = String.valueOf(scenarioId);
          parametersArray[2][0] = "publish";
          parametersArray[2][1] = "1";
          parametersArray[3][0] = "publish_sasfolderpath";
          parametersArray[3][1] = folderPath;
          parametersArray[4][0] = "olap";
          parametersArray[4][1] = createOlapCube ? "1" : "0";
          parametersArray[5][0] = "olap_cube_name";
          parametersArray[5][1] = olapCubeName;
          parametersArray[6][0] = "olap_cube_description";
          parametersArray[6][1] = olapCubeDscription;
        								
	  	  StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, promoteStoredProcessName, parametersArray);
          if (returnValue.isError())
          {
        	  String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", promoteStoredProcessName);
        	  throw new MOException(errorMessage);
          }
          return returnValue;
     }	
	 
	/**
	 * Runs the optimize process with the same three library statements as optimize, plus
	 * create_program_only '1'. Nothing is returned, and an error result throws MOException.
	 */
	public void createBatchProgram(WorkspaceConnection workspaceConnection, int scenarioId, String campaignLibnameStmt, String customerLibnameStmt, String historyLibnameStmt) throws MOException {
		int createBatchProgramCode = 1;
		String[][] parametersArray = new String[5][2];
		parametersArray[0][0] = "scenario_id";
		parametersArray[0][1] = String.valueOf(scenarioId);
        parametersArray[1][0] = "campaign_libname_stmt";
        parametersArray[1][1] = campaignLibnameStmt;
        parametersArray[2][0] = "customer_libname_stmt";
        parametersArray[2][1] = customerLibnameStmt;
        parametersArray[3][0] = "history_libname_stmt";
        parametersArray[3][1] = historyLibnameStmt;
		parametersArray[4][0] = "create_program_only";
		parametersArray[4][1] = String.valueOf(createBatchProgramCode);
		
		StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, optimizeStoredProcessName, parametersArray);
		if (returnValue.isError())
		{
			String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", optimizeStoredProcessName);
			throw new MOException(errorMessage);
		}
	}
	 
	/**
	 * Creates a new scenario in the given input data from a solution file, identified by file name
	 * and path, with the current time as its creation time. It returns the package content from
	 * executeAndReturnPackageFileContent, passing addLinebreaks as true; no error check is made
	 * here.
	 */
	public ResultPackageFileContent importSolution(WorkspaceConnection workspaceConnection, String solutionFilename, String solutionPathname, 
			String scenarioName, String scenarioDescription, int inputDataId) throws MOException {
		
		Date now = new Date();
		long dateTimeCreated = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
		
		String[][] parametersArray = new String[6][2];		
		parametersArray[0][0] = "input_data_id";
		parametersArray[0][1] = String.valueOf(inputDataId);		
		parametersArray[1][0] = "scenario_name";
		parametersArray[1][1] = scenarioName;		
		parametersArray[2][0] = "scenario_description";
		parametersArray[2][1] = scenarioDescription;
		parametersArray[3][0] = "name";
		parametersArray[3][1] = solutionFilename;
		parametersArray[4][0] = "path";
		parametersArray[4][1] = solutionPathname;
		parametersArray[5][0] = "datetime_created";
		parametersArray[5][1] = String.valueOf(dateTimeCreated);
		
		
		boolean addLinebreaks = true;
		return storedProcess.executeAndReturnPackageFileContent(workspaceConnection, importSolutionStoredProcessName, parametersArray, addLinebreaks);
	}
	
	/**
	 * Validates a calculated measure in two stages through measureStoredProcess. The name is
	 * checked when the request asks for it. The formula is checked only when the request asks for
	 * it and the result still reports a valid variable name. When name checking is off, whether
	 * the formula stage runs depends on the initial value ValidateMeasureResult gives
	 * isValidSASVariableName.
	 */
	public ValidateMeasureResult validateCalculatedMeasure(WorkspaceConnection workspaceConnection, ValidateMeasureRequest request) throws MOException, SASCodeFailedException {
	    ValidateMeasureResult result = new ValidateMeasureResult();
	    
	    if (request.isValidateName()) {
    		StoredProcessReturnValue nameResult = measureStoredProcess.validateCalculatedMeasureName(workspaceConnection, request.getMeasure().getName());
    		// A name result with any validation error marks the name invalid, and that also skips
    		// the formula stage below.
    		result.setValidSASVariableName( ! nameResult.containsValidationErrors());
	    }
		
		if (result.isValidSASVariableName() && request.isValidateFormula()){	
			
		    StoredProcessReturnValue formulaResult = measureStoredProcess.validateCalculatedMeasureFormula(workspaceConnection, request.getScenario(), request.getMeasure());
			// The three formula error flags are copied only when the formula result reports
			// formula validation errors; otherwise they keep the initial values of the new result
			// object.
			if (formulaResult.containsMeasureFormulaValidationErrors()) {
				result.setFormulaContainsUndefinedMeausresAndOrOperators(formulaResult.isMeasureContainsUndefinedMeasuresAndOrOperators());
			    result.setFormulaContainsSyntaxErrors(formulaResult.isMeasureContainsSyntaxErrors());
			    result.setFormulaContainsCycle(formulaResult.isMeasureContainsCycle());
			}	
			
			// Measure names and types are copied whether or not the formula had errors, so the
			// caller gets them whenever the formula stage ran.
			result.setMeasureNames(formulaResult.getCalculatedMeasureNames());
            result.setMeasureTypes(formulaResult.getCalculatedMeasureTypes());
		}
		
		return result;
	}
	
	/**
	 * Delegates to measureStoredProcess with no error check of its own, returning its result as it
	 * is.
	 */
	public StoredProcessReturnValue validateDeleteMeasure(WorkspaceConnection workspaceConnection, Scenario scenario, String measureName) throws MOException {
		return measureStoredProcess.validateDeleteMeasure(workspaceConnection, scenario, measureName);
	}
	
	/**
	 * Clears the stored schedule information. It runs the same process as
	 * saveScheduledScenarioOptimizationInfo but sends job_flow_id, recur_indefinitely and
	 * datetime_last_scheduled as empty quoted values. Scenario 42, for example, sends
	 * "scenario_id='42' job_flow_id ='' recur_indefinitely='' datetime_last_scheduled=''".
	 */
	public StoredProcessReturnValue cancelScheduledOptimization(WorkspaceConnection workspaceConnection, int scenarioId) throws MOException {
        String parameters = "\"scenario_id='" + scenarioId + "' job_flow_id ='' recur_indefinitely='' datetime_last_scheduled=''\"";  
        return storedProcess.execute(workspaceConnection, saveScheduledScenarioOptimizationInfoStoredProcessName, parameters);
	}
	
	/**
	 * Records the job flow id with recur_indefinitely '1' and an empty last-scheduled time, using
	 * the array form. The result is returned without an error check.
	 */
	public StoredProcessReturnValue saveScheduledScenarioOptimizationInfo(WorkspaceConnection workspaceConnection, int scenarioId, String jobFlowId) throws MOException {
		String lastScheduledSasGmtDateTimeAsString = "";
        String[][] parametersArray = new String[4][2];
        parametersArray[0][0] = "scenario_id";
        parametersArray[0][1] = String.valueOf(scenarioId);
        parametersArray[1][0] = "job_flow_id";
        parametersArray[1][1] = jobFlowId;
        parametersArray[2][0] = "recur_indefinitely";
        parametersArray[2][1] = "1";
        parametersArray[3][0] = "datetime_last_scheduled";
        parametersArray[3][1] = lastScheduledSasGmtDateTimeAsString;
        return storedProcess.execute(workspaceConnection, saveScheduledScenarioOptimizationInfoStoredProcessName, parametersArray);
	}

	/**
	 * When recurIndefinitely is true, the last-scheduled time is sent empty and
	 * lastScheduledTimestamp is never read, so a null value is accepted in that case. When false,
	 * the timestamp is converted by DateTimeUtil and sent as a number. The result is returned
	 * unchecked.
	 */
	public StoredProcessReturnValue rescheduleOptimization(WorkspaceConnection workspaceConnection, int scenarioId, boolean recurIndefinitely, java.sql.Timestamp lastScheduledTimestamp) throws MOException {
        String lastScheduledSasGmtDateTimeAsString = "";
        
        if (recurIndefinitely == false) {
        	long lastScheduledSasGmtDateTime = DateTimeUtil.getSasGmtDateTime(lastScheduledTimestamp);            
        	lastScheduledSasGmtDateTimeAsString = String.valueOf(lastScheduledSasGmtDateTime);
        }
        // For scenario 42 recurring indefinitely, this gives "scenario_id='42'
        // datetime_last_scheduled=''".
        String parameters = "\"scenario_id='" + scenarioId + "' datetime_last_scheduled='" + lastScheduledSasGmtDateTimeAsString + "'\"";        
        return storedProcess.execute(workspaceConnection, rescheduleOptimizationStoredProcessName, parameters);
	}

    /**
     * Sends the numeric code of the status, not its name. For a status whose code is 3 on scenario
     * 42 the string is "scenario_id='42' status ='3'". The result is returned unchecked, and a
     * null status throws NullPointerException at getCode().
     */
    public StoredProcessReturnValue editScenarioStatus(WorkspaceConnection workspaceConnection, int scenarioId, ScenarioStatus scenarioStatus) throws MOException {
        int scenarioStatusCode = scenarioStatus.getCode();
        String parameters = "\"scenario_id='" + scenarioId + "' status ='" + scenarioStatusCode + "'\"";
        return storedProcess.execute(workspaceConnection, editScenarioStatusStoredProcessName, parameters);
    }
    
    /**
     * The three steps depend on one another in this order. The export returns the file name the
     * read needs, and the delete removes the server copy only after its bytes are in memory. A
     * failed export throws before any read; a failed delete is only logged, so the bytes are still
     * returned.
     */
    public List<Byte> createExportFileContent(WorkspaceConnection workspaceConnection, int scenarioId) throws MOException {
        List<Byte> exportContent = null;
        
        // create export file on workspace server
        String exportFilename = exportScenario(workspaceConnection, scenarioId);
        
        // read content of export file to memory
        exportContent = readExportFileFromWorkspaceServer(workspaceConnection, exportFilename);
        
        // delete export file
        deleteExportFile(workspaceConnection, scenarioId);
        
        return exportContent;
    }
    
    /**
     * Runs the export process for the scenario and returns the fully qualified file path that the
     * process reports under mofqexportfile. An error result is logged with the current user's name
     * and then thrown as MOException.
     */
    private String exportScenario(WorkspaceConnection workspaceConnection, int scenarioId) throws MOException {
        String exportFilename = "";
        
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " invoke " + exportScenarioStoredProcessName +  " SAS code to create scenario export file");
        String parameters = "\"scenario_id='" + scenarioId + "'\"";
        
        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, exportScenarioStoredProcessName, parameters);
        if (returnValue.isError()) {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", exportScenarioStoredProcessName);
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + errorMessage);
            throw new MOException(errorMessage);
        }
        
        exportFilename = returnValue.getValue("mofqexportfile");
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + exportScenarioStoredProcessName +  " SAS code created a new scenario export file in location " + exportFilename);
        
        return exportFilename;
    }
    
    /**
     * Reads the whole file as a list of bytes through storedProcess.readBinaryFile, passing
     * 'export' as its first string argument. The file stays on the server until deleteExportFile
     * runs.
     */
    private List<Byte> readExportFileFromWorkspaceServer(WorkspaceConnection workspaceConnection, String exportFilename) throws MOException {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " read content of scenario export file");        
        
        List<Byte> exportContent = storedProcess.readBinaryFile(workspaceConnection, "export", exportFilename);
        
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " content of scenario export file was retrieved");
        return exportContent;
    }
    
    /**
     * Sends only the scenario id, not the path that exportScenario returned. An error result is
     * logged at error level, and the method then still logs the file as deleted at debug level.
     */
    private void deleteExportFile(WorkspaceConnection workspaceConnection, int scenarioId) throws MOException {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " delete scenario export file");
        
        String parameters = "\"scenario_id='" + scenarioId + "'\"";
        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, deleteScenarioExportFileStoredProcessName, parameters);
        if (returnValue.isError()) {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", deleteScenarioExportFileStoredProcessName);
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + errorMessage);
            // do not throw exception
        }
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " scenario export file was deleted");
     
    }
    
    /**
     * Uploads the given bytes into a new directory on the server and checks that they form a
     * usable export package. It then either removes the upload or records its path in the status.
     * That path is what validateImportScenario and importScenario later receive as
     * importScenarioUploadFilename.
     */
    public ExportFileStatus validateExportFileType(WorkspaceConnection workspaceConnection, List<Byte> exportFileContent) throws MOException {
        // create unique import directory on workspace server
        String importScenarioUploadDirectory = createImportScenarioUploadDirectory(workspaceConnection);
        
        // write content of export file content to workspace server
        String importScenarioUploadFilename = writeExportFileToWorkspaceServer(workspaceConnection, importScenarioUploadDirectory, exportFileContent);
        
        // ensure that selected file is a valid export file which has not been corrupted
        ExportFileStatus exportFileStatus = validateExportFileType(workspaceConnection, importScenarioUploadFilename, exportFileContent);
        
        // An invalid type or missing files makes the upload unusable, so it is removed at once.
        // The delete process receives the file path, not the directory, under fq_import_file_name.
        // Its failures are only logged, so the status is returned either way.
        if (exportFileStatus.isInvalidType() || exportFileStatus.isMissingFiles()){
            // delete import scenario upload directory
            deleteImportScenarioUploadDirectory(workspaceConnection, importScenarioUploadFilename);
        }else{
            // Only a usable upload carries its path back in the status, and it keeps the scenario
            // and input data details that the check read from the package.
            exportFileStatus.setImportScenarioUploadFilename(importScenarioUploadFilename);
        }
        
        return exportFileStatus;
    }
    
    /**
     * Runs the directory process and returns the path it reports under mofqimportpath. An error
     * result is logged and thrown, which stops validateExportFileType before anything is uploaded.
     */
    private String createImportScenarioUploadDirectory(WorkspaceConnection workspaceConnection) throws MOException {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " invoke " + createImportScenarioUploadDirectoryStoredProcessName + " SAS code to create import scenario upload directory");
        
        // An empty string is passed in the quoted-string form, so the process runs with no
        // parameters.
        String parameters = "";
        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, createImportScenarioUploadDirectoryStoredProcessName, parameters);
        if (returnValue.isError()) {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", createImportScenarioUploadDirectoryStoredProcessName);
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + errorMessage);
            throw new MOException(errorMessage);
        }
        
        String importScenarioUploadDirectory = returnValue.getValue("mofqimportpath");
        log.debug(WebAppContext.getContextService().getCurrentUserName() + createImportScenarioUploadDirectoryStoredProcessName + " SAS code created the following import scenario upload directory: " + importScenarioUploadDirectory);
        
        return importScenarioUploadDirectory;
    }
    
    private String writeExportFileToWorkspaceServer(WorkspaceConnection workspaceConnection, String importScenarioUploadDirectory, List<Byte> exportFileContent) throws MOException {
        // construct fully qualified name of import scenario upload file name
        boolean unix = configuration.isUnix();
        String pathSeparator = unix ? "/" : "\\";
        String importScenarioUploadFilename = importScenarioUploadDirectory + pathSeparator + "import.spk";
        
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " upload the content of the scenario export file to the following file: " + importScenarioUploadFilename);        
        
        // upload content of export file to workspace server
        storedProcess.writeBinaryFile(workspaceConnection, "export", importScenarioUploadFilename, exportFileContent);
        
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " content of the scenario export file was uploaded to the following import scenario upload file: " + importScenarioUploadFilename);
        return importScenarioUploadFilename;
    }
    
    /**
     * Classifies an uploaded file by the process's error code. EXPORT_FILE_UNRECOGNIZED_FORMAT
     * sets invalidType and EXPORT_FILE_MISSING_FILES sets missingFiles. Any other code, including
     * none, is read as a usable package, and the scenario and input data details are copied into
     * the status. The exportFileContent argument is not read here.
     */
    public ExportFileStatus validateExportFileType(WorkspaceConnection workspaceConnection, String importScenarioUploadFilename, List<Byte> exportFileContent) throws MOException {
        ExportFileStatus exportFileStatus = new ExportFileStatus();
        
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " invoke " + validateExportFileTypeStoredProcessName + " SAS code to validate export file type");
        
        String[][] parametersArray = new String[1][2];
        parametersArray[0][0] = "fq_import_file_name";
        parametersArray[0][1] = importScenarioUploadFilename;
        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, validateExportFileTypeStoredProcessName, parametersArray);        
        if (returnValue.isError()) {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", validateExportFileTypeStoredProcessName);
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + errorMessage);
            throw new MOException(errorMessage);
        }
        
        // This is the process's own code, separate from the isError flag: an error flag throws
        // above before the code is looked at. The codes are compared with equals on the constant,
        // so a null code falls through to the usable-package branch.
        String errorCode = returnValue.getErrorCode();
        if ("EXPORT_FILE_UNRECOGNIZED_FORMAT".equals(errorCode)) {
            // selected file is not a valid SAS package file
            exportFileStatus.setInvalidType(true);
            
            log.debug(WebAppContext.getContextService().getCurrentUserName() + validateExportFileTypeStoredProcessName + " SAS code returned error code to indicate that the export file is not a valid SAS package file");
        }else if("EXPORT_FILE_MISSING_FILES".equals(errorCode)){
            // selected file is a valid package file, however there are missing files which are required for the import process
            exportFileStatus.setMissingFiles(true);
            
            log.debug(WebAppContext.getContextService().getCurrentUserName() + validateExportFileTypeStoredProcessName + " SAS code returned error code to indicate that the export file is missing files required by the import process");
        } else {
            // selected file is a valid package file
            
            exportFileStatus.setImportScenarioId(Integer.parseInt(returnValue.getValue("moImportScenarioID")));
            exportFileStatus.setImportScenarioName(returnValue.getValue("moImportScenarioName"));
            exportFileStatus.setImportScenarioDescription(returnValue.getValue("moImportScenarioDesc"));
            // Integer.parseInt throws NumberFormatException when moImportInputDataID, or
            // moImportScenarioID above, is absent or not a whole number. Nothing here catches it,
            // so it propagates instead of an MOException.
            exportFileStatus.setImportInputDataId(Integer.parseInt(returnValue.getValue("moImportInputDataID")));
            exportFileStatus.setImportInputDataName(returnValue.getValue("moImportInputDataName"));
          }
        return exportFileStatus;
    }
    
    /**
     * Removes the upload identified by the file path that validateExportFileType produced. An
     * error result is only logged, never thrown, so a failed cleanup does not interrupt the
     * caller.
     */
    public void deleteImportScenarioUploadDirectory(WorkspaceConnection workspaceConnection, String importScenarioUploadFilename) throws MOException{
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " invoke " + deleteImportScenarioUploadDirectoryStoredProcessName + " SAS code to delete import scenario upload directory");
        
        String[][] parametersArray = new String[1][2];
        parametersArray[0][0] = "fq_import_file_name";
        parametersArray[0][1] = importScenarioUploadFilename;
        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, deleteImportScenarioUploadDirectoryStoredProcessName, parametersArray);        
        if (returnValue.isError()) {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", deleteImportScenarioUploadDirectoryStoredProcessName);
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + errorMessage);
        }
    }

    /**
     * Runs the import validation process for the uploaded file, the target input data, the user,
     * the new name and description, and the current time. Outcomes are checked in order. The
     * ANALYTICS_SCENARIO_PRIORITIZATION_INPUT_DATA code wins even if messages also exist;
     * otherwise import_msg_exist '1' loads the messages; anything else leaves the result as
     * created.
     */
    public ValidateImportScenarioResult validateImportScenario(WorkspaceConnection workspaceConnection, String importScenarioUploadFilename, 
    			String scenarioName, String scenarioDescription, int inputDataId, int userId) throws MOException {
        ValidateImportScenarioResult result = new ValidateImportScenarioResult();

        Date now = new Date();
        long dateTimeCreated = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
 
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " invoke " + validateImportScenarioStoredProcessName + " SAS code to validate the imported scenario");
        String[][] parametersArray = new String[6][2];
        parametersArray[0][0] = "input_data_id";
        parametersArray[0][1] = String.valueOf(inputDataId);
        parametersArray[1][0] = "user_id";
        parametersArray[1][1] = String.valueOf(userId);
        parametersArray[2][0] = "scenario_name";
        parametersArray[2][1] = scenarioName;
        parametersArray[3][0] = "scenario_description";
        parametersArray[3][1] = scenarioDescription;
        parametersArray[4][0] = "datetime_created";
        parametersArray[4][1] = String.valueOf(dateTimeCreated);
        parametersArray[5][0] = "fq_import_file_name";
        // String.valueOf turns a null path into the text null here, whereas importScenario passes
        // the path as it is.
        parametersArray[5][1] = String.valueOf(importScenarioUploadFilename);

        StoredProcessReturnValue returnValue  = storedProcess.execute(workspaceConnection, validateImportScenarioStoredProcessName, parametersArray);

        if (returnValue.isError()) {
        	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", validateImportScenarioStoredProcessName);
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + errorMessage);
            throw new MOException(errorMessage);
        }
        
        String errorCode = returnValue.getErrorCode();
        String validationMessagesExist = returnValue.getValue("import_msg_exist");
        
		if ("ANALYTICS_SCENARIO_PRIORITIZATION_INPUT_DATA".equals(errorCode)){
            // SAS code determined that a scenario that uses analytical optimization 
            // cannot be imported into a project that uses priority based optimization
            result.setImportAnalyticBasedScenarioToPriorityBasedProject(true);
            
            log.debug(WebAppContext.getContextService().getCurrentUserName() + validateImportScenarioStoredProcessName + " indicated that the scenario cannot be imported because the scenario uses analytical optimization and the project uses priority based optimization.");
        } else if ("1".equals(validationMessagesExist)){
        	// SAS code determined that some scenario elements need to be dropped for 
        	// the scenario to be imported successfully
        	log.debug(WebAppContext.getContextService().getCurrentUserName() + validateImportScenarioStoredProcessName + " indicated that the scenario cannot be imported without having to drop scenario elements");
        	// The process leaves the messages to be read through this workspace connection's SQL
        	// connection. scenarioDB returns them as a list, which is stored in the result as it
        	// is, and its size is logged.
        	Connection sqlConnection = workspaceConnection.getSQLConnection();
        	List<ScenarioWarningMessage> validationMessages = scenarioDB.getImportScenarioValidationMessages(sqlConnection);
            result.setImportValidationMessages(validationMessages);
            
            log.debug(WebAppContext.getContextService().getCurrentUserName() + validateImportScenarioStoredProcessName + " SAS code generated " + validationMessages.size() + " import validation messages about scenario elements that need to be dropped");
        } else {
        	// SAS code determined that no scenario elements need to be dropped 
        	// to successfully import the scenario
        	log.debug(WebAppContext.getContextService().getCurrentUserName() + validateImportScenarioStoredProcessName + " indicated that the scenario can be imported without having to drop scenario elements");
        }
        
        return result;
	}

    /**
     * Performs the import with the same six parameters as validateImportScenario and returns the
     * new scenario id from returnValue.getId(). -1 is only the starting value and is never
     * returned, because an error throws and success overwrites it.
     */
    public int importScenario(WorkspaceConnection workspaceConnection, String importScenarioUploadFilename, String scenarioName, String scenarioDescription, int inputDataId, int userId) throws MOException {
        int newScenarioId = -1;

        Date now = new Date();
        long dateTimeCreated = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
 
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " invoke " + importScenarioStoredProcessName + " SAS code to import scenario");
        String[][] parametersArray = new String[6][2];
        parametersArray[0][0] = "input_data_id";
        parametersArray[0][1] = String.valueOf(inputDataId);
        parametersArray[1][0] = "user_id";
        parametersArray[1][1] = String.valueOf(userId);
        parametersArray[2][0] = "scenario_name";
        parametersArray[2][1] = scenarioName;
        parametersArray[3][0] = "scenario_description";
        parametersArray[3][1] = scenarioDescription;
        parametersArray[4][0] = "datetime_created";
        parametersArray[4][1] = String.valueOf(dateTimeCreated);
        parametersArray[5][0] = "fq_import_file_name";
        parametersArray[5][1] = importScenarioUploadFilename;        

        StoredProcessReturnValue returnValue  = storedProcess.execute(workspaceConnection, importScenarioStoredProcessName, parametersArray);

		if (returnValue.isError()) {
    		String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", importScenarioStoredProcessName);
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + errorMessage);
            throw new MOException(errorMessage);
        }
		
		newScenarioId = returnValue.getId();
		log.debug(WebAppContext.getContextService().getCurrentUserName() + importScenarioStoredProcessName + " SAS code returned the following import scenario id: " + newScenarioId);
		
        return newScenarioId;
	}

    public void createScenario(WorkspaceConnection workspaceConnection, int currentUser, Scenario scenario, boolean saveAs, int originalScenarioId) throws MOException {
        
		// true here makes saveScenarioParameters call the collaborators' create methods rather
		// than their save methods.
		boolean createScenario = true;
		// Runs the steps in order: create the scenario, create its schedule if one is attached,
		// then write every parameter group and sub-part. A failure at any step throws and leaves
		// the earlier steps' effects in place, since nothing here undoes them.
		createNewScenario(workspaceConnection, scenario, saveAs, originalScenarioId);
		if (scenario.getSchedule() != null){
			createScenarioSchedulePR(workspaceConnection, currentUser, scenario);
		}
		saveScenarioParameters(workspaceConnection, scenario, createScenario, saveAs);
	} 
	
	/**
	 * Sends all eight values in one call. save_as is '1' or '0', and original_scenario_id is sent
	 * in both cases. The catch only rethrows, so a failure reaches createScenario as the same
	 * MOException.
	 */
	private void createNewScenario(WorkspaceConnection workspaceConnection, Scenario scenario, boolean saveAs, int originalScenarioId) throws MOException {
		try {
		    Date now = new Date();
		    long dateTimeCreated = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
	        
			String[][] parametersArray = new String[8][2];
		    parametersArray[0][0] = "input_data_id";
		    parametersArray[0][1] = String.valueOf(scenario.getInputDataId());
		    parametersArray[1][0] = "user_id";
		    parametersArray[1][1] = String.valueOf(scenario.getUserId());
		    parametersArray[2][0] = "scenario_id";
		    parametersArray[2][1] = String.valueOf(scenario.getId());
		    parametersArray[3][0] = "scenario_name";
		    parametersArray[3][1] = scenario.getName();
		    parametersArray[4][0] = "scenario_description";
		    parametersArray[4][1] = scenario.getDescription();
		    parametersArray[5][0] = "save_as";
		    parametersArray[5][1] = String.valueOf((saveAs ? 1 : 0));
		    parametersArray[6][0] = "original_scenario_id";
		    parametersArray[6][1] = String.valueOf(originalScenarioId);
		    parametersArray[7][0] = "datetime_created";
		    parametersArray[7][1] = String.valueOf(dateTimeCreated);
		    
		    StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, createScenarioStoredProcessName, parametersArray);
		    if (returnValue.isError())
		    {
		    	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", createScenarioStoredProcessName);
		    	throw new MOException(errorMessage);
		    }
		}
		catch (MOException e) {
			throw e;
		}
	}
	
	/**
	 * A plain save of an existing scenario: createScenario and saveAs are both false, so the
	 * collaborators' saveScenario methods are used.
	 */
	public void saveScenario(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException {
		boolean createScenario = false;
		boolean saveAs = false;
		saveScenario(workspaceConnection, scenario, createScenario, saveAs);
	}
	
	/**
	 * Does nothing when the scenario has no schedule. A null, empty or all-space schedule id sends
	 * the schedule through the create process; any other id sends it through the save process.
	 */
	public void saveScenarioSchedule(WorkspaceConnection workspaceConnection, int currentUser, Scenario scenario) throws MOException {
        if (scenario.getSchedule() != null){

        	//If the schedule ID is not populated then we are creating a new schedule
        	if (scenario.getSchedule().getId() == null || scenario.getSchedule().getId().trim().equals("")){
        		createScenarioSchedulePR(workspaceConnection, currentUser, scenario);
        	}
        	else {
        		saveScenarioSchedulePR(workspaceConnection, currentUser, scenario);
        	}
		}
	}
	
	/**
	 * The rename runs first, so the name, description and modifying user are written before any
	 * parameter group. If a later group throws, those values remain changed.
	 */
	public void saveScenario(WorkspaceConnection workspaceConnection, Scenario scenario, boolean createScenario, boolean saveAs) throws MOException {
		renameScenario(workspaceConnection, scenario.getId(), scenario.getName(), scenario.getDescription(), scenario.getModifiedBy());	
		saveScenarioParameters(workspaceConnection, scenario, createScenario, saveAs);
	}
	
	/**
	 * Fills an 18-slot array: two fixed entries, then the schedule's own fields written by
	 * ScheduleDBUtil.setupAddParameters from index 2, then seven trailing entries.
	 * setupAddParameters returns the next free index, so it must fill exactly nine slots. More
	 * would overflow the array; fewer would leave null pairs at the end.
	 */
	private int createScenarioSchedulePR(WorkspaceConnection workspaceConnection, int currentUser, Scenario scenario) throws MOException { 

		ScenarioSchedule schedule = scenario.getSchedule();
		Date now = new Date();
		long timestamp = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
		
		String[][] parametersArray = new String[18][2];
		parametersArray[0][0] = "schedule_type";
		// schedule_type is always sent as 1, and datastore_id carries the scenario id.
		parametersArray[0][1] = String.valueOf("1");
		parametersArray[1][0] = "datastore_id";
		parametersArray[1][1] = String.valueOf(scenario.getId());
		int idx = 2;
		idx = ScheduleDBUtil.setupAddParameters(schedule, parametersArray, idx);
		parametersArray[idx][0] = "promote_solution_flg";
		// idx++ in the value line advances only after both halves of the pair are written. If
		// setupAddParameters returns 11, for example, promote_solution_flg fills slot 11 and the
		// next name goes into slot 12.
		parametersArray[idx++][1] = String.valueOf( (schedule.getPromoteAfterOptimized()) ? 1 : 0);
		parametersArray[idx][0] = "promote_solution_name";
		parametersArray[idx++][1] = schedule.getPromotedSolutionName();
		parametersArray[idx][0] = "promote_solution_desc";
		parametersArray[idx++][1] = schedule.getPromotedSolutionDescription();
		parametersArray[idx][0] = "offset_value";
		parametersArray[idx++][1] = String.valueOf(schedule.getOffset());
		parametersArray[idx][0] = "offset_units";
		parametersArray[idx++][1] = String.valueOf(schedule.getOffsetUnits());
		parametersArray[idx][0] = "datetime_modified";
		parametersArray[idx++][1] = String.valueOf(timestamp);		
		parametersArray[idx][0] = "modified_by_user_id";
		parametersArray[idx++][1] = String.valueOf(currentUser);	
		
        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, createScenarioScheduleStoredProcessName, parametersArray);
	    if (returnValue.isError())
	    {
	    	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", createScenarioScheduleStoredProcessName);
	    	throw new MOException(errorMessage);
	    }		
		// Returns the id that the process result carries, after the error check has passed.
		return returnValue.getId();
	}

	public void saveScheduleControlType(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException {
		saveScheduleControlType(workspaceConnection, scenario.getId(), scenario.getScheduleControlType());
	}
	
	/**
	 * Stores controlType under manually_scheduled; scenario 42 with control type 1 sends
	 * scenario_id '42' and manually_scheduled '1'. An error result throws.
	 */
	public void saveScheduleControlType(WorkspaceConnection workspaceConnection, int scenarioID, int controlType) throws MOException {
		String[][] parametersArray = new String[2][2];
		parametersArray[0][0] = "scenario_id";
		parametersArray[0][1] = String.valueOf(scenarioID);
        parametersArray[1][0] = "manually_scheduled";
        parametersArray[1][1] = String.valueOf(controlType);
        
        
        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, saveScenarioScheduleControlType, parametersArray);
	    if (returnValue.isError())
	    {
	    	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", saveScenarioScheduleControlType);
	    	throw new MOException(errorMessage);
	    }		
		
	}
	
	
	/**
	 * Follows the create path with a 17-slot array whose first entry is the existing schedule_id.
	 * setupAddParameters therefore starts at index 1 and again must fill nine slots. Unlike
	 * create, it sends no schedule_type or datastore_id.
	 */
	private void saveScenarioSchedulePR(WorkspaceConnection workspaceConnection, int currentUser, Scenario scenario) throws MOException { 

		ScenarioSchedule schedule = scenario.getSchedule();
		Date now = new Date();
		long timestamp = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
		String[][] parametersArray = new String[17][2];
		parametersArray[0][0] = "schedule_id";
		parametersArray[0][1] = schedule.getId();
		int idx = 1;
		idx = ScheduleDBUtil.setupAddParameters(schedule, parametersArray, idx);
		parametersArray[idx][0] = "promote_solution_flg";
		parametersArray[idx++][1] = String.valueOf( (schedule.getPromoteAfterOptimized()) ? 1 : 0);
		parametersArray[idx][0] = "promote_solution_name";
		// The promoted name here, and the description below, are trimmed, so both must be non-null
		// when an existing schedule is saved; the create path sends them untrimmed.
		parametersArray[idx++][1] = schedule.getPromotedSolutionName().trim();
		parametersArray[idx][0] = "promote_solution_desc";
		parametersArray[idx++][1] = schedule.getPromotedSolutionDescription().trim();
		parametersArray[idx][0] = "offset_value";
		parametersArray[idx++][1] = String.valueOf(schedule.getOffset());
		parametersArray[idx][0] = "offset_units";
		parametersArray[idx++][1] = String.valueOf(schedule.getOffsetUnits());
		parametersArray[idx][0] = "datetime_modified";
		parametersArray[idx++][1] = String.valueOf(timestamp);		
		parametersArray[idx][0] = "modified_by_user_id";
		parametersArray[idx++][1] = String.valueOf(currentUser);	

		
        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, saveScenarioScheduleStoredProcessName, parametersArray);
	    if (returnValue.isError())
	    {
	    	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", saveScenarioScheduleStoredProcessName);
	    	throw new MOException(errorMessage);
	    }		
	}

	
	/**
	 * Writes the five parameter groups first, each throwing on an error result. It then calls the
	 * six collaborators' create or save methods, and last the selected solution-variable lists.
	 * saveAs is passed on only in the create branch.
	 */
	private void saveScenarioParameters(WorkspaceConnection workspaceConnection, Scenario scenario, boolean createScenario, boolean saveAs) throws MOException {
		saveObjectiveParameters(workspaceConnection, scenario);
		saveRoiParameters(workspaceConnection, scenario);
		saveOptimizationParameters(workspaceConnection, scenario);
		saveSecondaryObjectiveParameters(workspaceConnection, scenario);
		editScenarioModelsActiveStatus(workspaceConnection, scenario);
		
		if (createScenario){
			// Only the measure, measure filter and suppression-rule results go through
			// throwIfFailed. The constraint and contact-policy calls are made for their effects,
			// and any MOException they throw passes through.
			throwIfFailed(measureStoredProcess.createScenario(workspaceConnection, scenario, saveAs));
			throwIfFailed(measureFilterStoredProcess.createScenario(workspaceConnection, scenario, saveAs));
			throwIfFailed(suppressionRuleStoredProcess.createScenario(workspaceConnection, scenario, saveAs));
			constraintStoredProcess.createScenario(workspaceConnection, scenario, saveAs);
			contactPolicyStoredProcess.createScenario(workspaceConnection, scenario, saveAs);
			blockingContactPolicyStoredProcess.createScenario(workspaceConnection, scenario, saveAs);
		}
		else {	
			throwIfFailed(measureStoredProcess.saveScenario(workspaceConnection, scenario));
			throwIfFailed(measureFilterStoredProcess.saveScenario(workspaceConnection, scenario));
			throwIfFailed(suppressionRuleStoredProcess.saveScenario(workspaceConnection, scenario));
			constraintStoredProcess.saveScenario(workspaceConnection, scenario);
			contactPolicyStoredProcess.saveScenario(workspaceConnection, scenario);
			blockingContactPolicyStoredProcess.saveScenario(workspaceConnection, scenario);
		}
		
		editSelectedSolutionVariables(workspaceConnection, scenario);
	}
	
	/**
	 * The measure, measure filter and suppression rule saves return their first failed result instead of
	 * throwing, so such a result (null when nothing was saved) ends the save here.
	 */
	private void throwIfFailed(StoredProcessReturnValue returnValue) throws MOException {
		// It tests isSuccess rather than isError, as the other checks in this class do. It takes
		// the process name for the message from the result itself, since any of three
		// collaborators may have produced it.
		if (returnValue != null && !returnValue.isSuccess()) {
			String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", returnValue.getStoredProcessName());
			throw new MOException(errorMessage);
		}
	}
	
	/**
	 * Sends the objective operator as its numeric code and the attribute through String.valueOf,
	 * so a null attribute arrives as the text null. A null operator throws NullPointerException at
	 * getCode().
	 */
	private void saveObjectiveParameters(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException {
	    String[][] parametersArray = new String[3][2];
	    parametersArray[0][0] = "scenario_id";
	    parametersArray[0][1] = String.valueOf(scenario.getId());
	    parametersArray[1][0] = "objective_operator";
	    parametersArray[1][1] = String.valueOf(scenario.getOptimizationParameters().getObjectiveOperator().getCode());
	    parametersArray[2][0] = "objective_attribute_name";
	    parametersArray[2][1] = String.valueOf(scenario.getOptimizationParameters().getObjectiveAttribute());
		StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, editObjectiveParametersStoredProcessName, parametersArray);
		if (returnValue.isError())
        {
        	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", editObjectiveParametersStoredProcessName);
        	throw new MOException(errorMessage);
        }	
	}

	/**
	 * active_roi is '1' when ROI computing is on. The numerator and denominator names are sent
	 * even when it is off, and a null name becomes the text null through String.valueOf.
	 */
	private void saveRoiParameters(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException {
	    Date now = new Date();
        long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
        
	    String[][] parametersArray = new String[6][2];
	    parametersArray[0][0] = "scenario_id";
	    parametersArray[0][1] = String.valueOf(scenario.getId());
	    parametersArray[1][0] = "active_roi";
	    parametersArray[1][1] = (scenario.getOptimizationParameters().isComputeRoi() ? "1" : "0");
	    parametersArray[2][0] = "numerator";
	    parametersArray[2][1] = String.valueOf(scenario.getOptimizationParameters().getRoiNumeratorAttributeName());
	    parametersArray[3][0] = "denominator";
	    parametersArray[3][1] = String.valueOf(scenario.getOptimizationParameters().getRoiDenominatorAttributeName());
	    parametersArray[4][0] = "modified_by_user_id";
	    parametersArray[4][1] = String.valueOf(scenario.getModifiedBy());
	    parametersArray[5][0] = "datetime_modified";
	    parametersArray[5][1] = String.valueOf(dateTimeModified);
		StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, editRoiParametersStoredProcessName, parametersArray);
		if (returnValue.isError())
        {
        	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", editRoiParametersStoredProcessName);
        	throw new MOException(errorMessage);
        }	
	}
	
	/**
	 * Turns each flag into '1' or '0', and each optional number into its intValue() text, or an
	 * empty string when null. For example, a sample ratio of 20 with no seed gives
	 * sample_ratio='20' sample_seed=''. intValue() drops any fractional part.
	 */
	private void saveOptimizationParameters(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException {
        Date now = new Date();
        long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
        
	    OptimizationParameters optimizationParameters = scenario.getOptimizationParameters();
		
		String activeSample = (optimizationParameters.isUseSampling() ? "1" : "0");
		String sampleRatio = (optimizationParameters.getSampleRatio() != null ? String.valueOf(optimizationParameters.getSampleRatio().intValue()) : "");
		String sampleSeed  = (optimizationParameters.getSampleSeed() != null ? String.valueOf(optimizationParameters.getSampleSeed().intValue()) : "");
		
		String activeSensitivity = (optimizationParameters.isCreateSensitivityAnalysis() ? "1" : "0");
		String sensitivityRatio = (optimizationParameters.getSensitivityAnalysisSize() != null ? String.valueOf(optimizationParameters.getSensitivityAnalysisSize().intValue()) : "");
		
		String activeBasicSolution = (optimizationParameters.isCreateMinimalSolutionTable() ? "1" : "0");
		
		// Agent constraints and contact history are forced to '0' when the input data has no
		// agents or no contact history, whatever the user chose; the user's choice is read only
		// when the data supports it.
		String activeAgentConstraints = "0";
		if (scenario.isInputDataContainsAgents()){
			activeAgentConstraints = (optimizationParameters.isApplyAgentConstraints() ? "1" : "0");
		}
		
		String activeContactHistory = "0";
		if (scenario.isInputDataContainsContactHistory()){
			activeContactHistory = (optimizationParameters.isIncludeContactHistoryInOptimization() ? "1" : "0");
		}
		
		String createSolutionTable = (optimizationParameters.isCreateSolutionTable() ? "1" : "0");
		String activeScoreCode = (optimizationParameters.isUseRealtimeScoreCodes() ? "1" : "0");

	    // The thirteen name='value' pairs are separated by spaces and wrapped in one pair of
	    // double quotes, the same shape as the other quoted-string calls.
	    String parameters = "\"scenario_id='" + scenario.getId() + "'" 
				+ " active_sample='" + activeSample + "'" 
				+ " sample_ratio='" + sampleRatio + "'" 
				+ " sample_seed='" + sampleSeed + "'" 
				+ " active_sensitivity='" + activeSensitivity + "'" 
				+ " sensitivity_range='" + sensitivityRatio + "'" 
				+ " active_core_solution='" + activeBasicSolution + "'"
				+ " active_agent_constraints='" + activeAgentConstraints + "'"
				+ " active_contact_history='" + activeContactHistory + "'"
				+ " modified_by_user_id='" + scenario.getModifiedBy() + "'"
				+ " create_solution_table='" + createSolutionTable + "'" 
				+ " datetime_modified='" + dateTimeModified + "'" 
				+ " active_score_code = '" + activeScoreCode + "'\"";  
		StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, editOptimizationParametersStoredProcessName, parameters);
		if (returnValue.isError())
        {
        	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", editOptimizationParametersStoredProcessName);
        	throw new MOException(errorMessage);
        }	
	}
	
	/**
	 * The tolerance is formatted by NumberUtil.convertDoubleToString with Locale.US rather than
	 * the user's locale, so the text sent does not depend on who saves. A null tolerance or range
	 * is sent empty, and the range is sent through intValue().
	 */
	private void saveSecondaryObjectiveParameters(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException {
        Date now = new Date();
        long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
        
        OptimizationParameters optimizationParameters = scenario.getOptimizationParameters();

        String useSecondaryObject = (optimizationParameters.isUseSecondaryObjective() ? "1" : "0");
        // The secondary operator is read even when the secondary objective is off, so
        // getSecondaryObjectiveOperator() must not return null at any time a scenario is saved.
        int secondaryObjectiveOperatorCode = optimizationParameters.getSecondaryObjectiveOperator().getCode();
        String secondaryObjectiveAttribute = optimizationParameters.getSecondaryObjectiveAttribute();
        String tolerance = (optimizationParameters.getSecondaryObjectiveTolerance() != null ? String.valueOf(NumberUtil.convertDoubleToString(optimizationParameters.getSecondaryObjectiveTolerance(), Locale.US)) : "");
        String performRangeAnalysis = (optimizationParameters.isPerformRangeAnalysis() ? "1" : "0");
        String range = (optimizationParameters.getSecondaryObjectiveRange() != null ? String.valueOf(optimizationParameters.getSecondaryObjectiveRange().intValue()) : "");

	    String[][] parametersArray = new String[9][2];
	    parametersArray[0][0] = "scenario_id";
	    parametersArray[0][1] = String.valueOf(scenario.getId());
	    parametersArray[1][0] = "active_secondary_obj";
	    parametersArray[1][1] = useSecondaryObject;
	    parametersArray[2][0] = "secondary_obj_operator";
	    parametersArray[2][1] = String.valueOf(secondaryObjectiveOperatorCode);
	    parametersArray[3][0] = "secondary_obj_attribute_name";
	    parametersArray[3][1] = String.valueOf(secondaryObjectiveAttribute);
	    parametersArray[4][0] = "secondary_obj_tolerance";
	    parametersArray[4][1] = tolerance;
	    parametersArray[5][0] = "active_secondary_obj_range";
	    parametersArray[5][1] = performRangeAnalysis;
	    parametersArray[6][0] = "secondary_obj_range";
	    parametersArray[6][1] = range;
	    parametersArray[7][0] = "modified_by_user_id";
	    parametersArray[7][1] = String.valueOf(scenario.getModifiedBy());
	    parametersArray[8][0] = "datetime_modified";
	    parametersArray[8][1] = String.valueOf(dateTimeModified);
        

		StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, editSecondaryObjectiveParametersStoredProcessName, parametersArray);
		if (returnValue.isError())
        {
        	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", editSecondaryObjectiveParametersStoredProcessName);
        	throw new MOException(errorMessage);
        }	
	}	
	
    /**
     * Deletes in array order and stops at the first error result. Scenarios before it stay
     * deleted, and those after it are not attempted. An empty array does nothing.
     */
    public void deleteScenarios(WorkspaceConnection workspaceConnection, int[] scenarioIds) throws MOException {
        
        for (int i = 0; i < scenarioIds.length; i++){
            String parameters = "\"scenario_id='" + scenarioIds[i] + "'\"";
            StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, deleteScenarioStoredProcessName, parameters);
            if (returnValue.isError())
            {
            	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", deleteScenarioStoredProcessName);
            	throw new MOException(errorMessage);
            }	
        }
    }
	
	/**
	 * Deletes one scenario, sending the same quoted form as the other deletes; id 7, for example,
	 * gives "scenario_id='7'". An error result throws.
	 */
	public void deleteScenario(WorkspaceConnection workspaceConnection, int scenarioId) throws MOException {
		String parameters = "\"scenario_id='" + scenarioId + "'\"";
		StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, deleteScenarioStoredProcessName, parameters);
		if (returnValue.isError())
        {
        	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", deleteScenarioStoredProcessName);
        	throw new MOException(errorMessage);
        }	
	}
	
	/**
	 * Reports which models are switched on, using each model's isSelected(). Agent constraints are
	 * always sent as '0' to this process, while saveOptimizationParameters, which runs just before
	 * it in a save, sends the user's agent setting to its own process.
	 */
	public void editScenarioModelsActiveStatus(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException {
	    Date now = new Date();
        long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
        
        // For scenario 42 with only suppression rules selected, the string starts
        // "scenario_id='42' active_suppression_rules='1' active_constraints='0'".
        String parameters = "\"scenario_id='" + scenario.getId() + "'" 
				+ " active_suppression_rules='" + ((scenario.getSuppressionRulesModel().isSelected()) ? "1" : "0") + "'" 
				+ " active_constraints='" + ((scenario.getConstraintsModel().isSelected()) ? "1" : "0") + "'" 
				+ " active_agent_constraints='0'"
				+ " active_max_min_contact_policies='" + ((scenario.getContactPoliciesModel().isSelected()) ? "1" : "0") + "'"
				+ " active_blocking_contact_policies='" + ((scenario.getBlockingContactPoliciesModel().isSelected()) ? "1" : "0") + "'"
				+ " modified_by_user_id='" + scenario.getModifiedBy() + "'" 
				+ " datetime_modified='" + dateTimeModified + "'\"";
		StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, editScenarioModelsActiveStatusStoredProcessName, parameters);
		if (returnValue.isError())
        {
        	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", editScenarioModelsActiveStatusStoredProcessName);
        	throw new MOException(errorMessage);
        }	
	}
	
	/**
	 * Updates only the modifying user and the current time, leaving the name and parameters as
	 * they are. An error result throws.
	 */
	public void updateModifiedBy(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException {
	    Date now = new Date();
        long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
        
        String parameters = "\"scenario_id='" + scenario.getId() + "'"
				+ " modified_by_user_id='" + scenario.getModifiedBy() + "'"
				+ " datetime_modified='" + dateTimeModified + "'\"";
		StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, modifiedByScenarioStoredProcessName, parameters);
		if (returnValue.isError())
        {
        	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", modifiedByScenarioStoredProcessName);
        	throw new MOException(errorMessage);
        }	
	}
	
	/**
	 * Stores the given identifier against the scenario under public_object_metadata_id and returns
	 * the result unchecked. The catch only rethrows.
	 */
	public StoredProcessReturnValue assignScenarioPublicObjectMetadataId(WorkspaceConnection workspaceConnection, int scenarioId, String GUID) throws MOException {
		StoredProcessReturnValue returnValue = null;
		try {
			String[][] parametersArray = new String[2][2];
			parametersArray[0][0] = "scenario_id";
			parametersArray[0][1] = String.valueOf(scenarioId);
			parametersArray[1][0] = "public_object_metadata_id";
			parametersArray[1][1] = GUID;
			returnValue = storedProcess.execute(workspaceConnection, assignScenarioPublicObjectMetadataIdStoredProcessName, parametersArray);
			return returnValue;
		}
		catch (MOException e) {
			throw e;
		}
	}

	/**
	 * The business context name is read by the caller from the returned value; only an error
	 * result throws.
	 */
	public StoredProcessReturnValue retrieveScenarioBusinessContextName(WorkspaceConnection workspaceConnection, int scenarioId) throws MOException {
		StoredProcessReturnValue returnValue = null;
		String parameters = "\"scenario_id='" + scenarioId + "'\"";
		returnValue = storedProcess.execute(workspaceConnection, retrieveScenarioBusinessContextNameStoredProcessName, parameters);
		if (returnValue.isError()) {
    		String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", retrieveScenarioBusinessContextNameStoredProcessName);
    		throw new MOException(errorMessage);
		}
		return returnValue;
	}
	
    /**
     * Takes the messages that the scenario's warning model lists as deleted, sorts them by type,
     * and deletes each group through its own process in the order upload, import, copy-across.
     * Refresh-type messages are the ones passed to deleteUploadMessages. A message of none of the
     * three types is skipped.
     */
    public void deleteScenarioWarningMessages(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException {
        try {
            int scenarioId = scenario.getId();
            
            List<ScenarioWarningMessage> refreshMessages = new ArrayList<ScenarioWarningMessage>();
            List<ScenarioWarningMessage> importMessages = new ArrayList<ScenarioWarningMessage>();
            List<ScenarioWarningMessage> copyAcrossMessages = new ArrayList<ScenarioWarningMessage>();
            
            List<ScenarioWarningMessage> scenarioWarningMessages = scenario.getScenarioWarningMessagesModel().getDeletedEntries();
            
            // With nothing deleted, none of the three processes runs. With some deleted, an empty
            // group still sends nothing, and a failure in one group throws before the later groups
            // are attempted.
            if (scenarioWarningMessages.size() > 0) {
                for (int i=0; i < scenarioWarningMessages.size(); i++){
	                ScenarioWarningMessage scenarioWarningMessage = scenarioWarningMessages.get(i);
	
	                if (scenarioWarningMessage.isRefreshMessageType()){
	                        refreshMessages.add(scenarioWarningMessage);
	        		} 
	    			else if (scenarioWarningMessage.isImportMessageType()) {
	        			importMessages.add(scenarioWarningMessage);
	                }
					else if (scenarioWarningMessage.isCopyAcrossInputDataMessageType()) {
		    			copyAcrossMessages.add(scenarioWarningMessage);
					}	
                }
                
		    	deleteUploadMessages(workspaceConnection, scenarioId, refreshMessages); 	
		    	deleteImportMessages(workspaceConnection, scenarioId, importMessages);
		    	deleteCopyAcrossMessages(workspaceConnection, scenarioId, copyAcrossMessages);		    	
            }
            
        }catch (MOException e) {
			throw e;
        }
    }
	
	/**
	 * Joins the ids and the timestamps into two space-separated lists in the same order, so
	 * position n in one matches position n in the other. Messages with sort-order ids 3 and 7, for
	 * example, give message_id_list='3 7 ' with a trailing space.
	 */
	public void deleteUploadMessages(WorkspaceConnection workspaceConnection, int scenarioId, List<ScenarioWarningMessage> uploadMessages) throws MOException {
		
		StringBuilder messageIdsString = new StringBuilder();		
		StringBuilder timestampsString = new StringBuilder();
		
		int count = 0;
        for (int i=0; i < uploadMessages.size(); i++){
            ScenarioWarningMessage scenarioWarningMessage = uploadMessages.get(i);                    	
            
            messageIdsString.append(scenarioWarningMessage.getSortOrderAsId());
            messageIdsString.append(" ");
            
            // Each timestamp is converted by DateTimeUtil into the same numeric form the other
            // time values use, so the two lists hold numbers only.
            timestampsString.append(String.valueOf(DateTimeUtil.getSasGmtDateTime(scenarioWarningMessage.getTimestamp())));
            timestampsString.append(" ");
            
            count++;
        }			
        
        // count always equals the list size, so this skips the call exactly when the list is
        // empty.
        if (count > 0) {
            String parameters = "\"scenario_id='" + scenarioId + "' timestamp_list='" + timestampsString + "' message_id_list='" + messageIdsString + "'\"";               
            StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, deleteUploadMessagesStoredProcessName, parameters);
            if (returnValue.isError())
            {
            	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", deleteUploadMessagesStoredProcessName);
            	throw new MOException(errorMessage);
            }	
        }	
	}	
	
	/**
	 * Same lists, order and empty-list rule as deleteUploadMessages, sent to the import-message
	 * process.
	 */
	public void deleteImportMessages(WorkspaceConnection workspaceConnection, int scenarioId, List<ScenarioWarningMessage> importMessages) throws MOException {
		
		StringBuilder messageIdsString = new StringBuilder();		
		StringBuilder timestampsString = new StringBuilder();
		
		int count = 0;
        for (int i=0; i < importMessages.size(); i++){
            ScenarioWarningMessage scenarioWarningMessage = importMessages.get(i);                    	
            
            messageIdsString.append(scenarioWarningMessage.getSortOrderAsId());
            messageIdsString.append(" ");
            
            timestampsString.append(String.valueOf(DateTimeUtil.getSasGmtDateTime(scenarioWarningMessage.getTimestamp())));
            timestampsString.append(" ");
            
            count++;
        }			
        
        if (count > 0) {
            String parameters = "\"scenario_id='" + scenarioId + "' timestamp_list='" + timestampsString + "' message_id_list='" + messageIdsString + "'\"";               
            StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, deleteImportMessagesStoredProcessName, parameters);
            if (returnValue.isError())
            {
            	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", deleteImportMessagesStoredProcessName);
            	throw new MOException(errorMessage);
            }	
        }	
	}	

	/**
	 * Sends only the message id list, with no timestamp list, and like the other two it sends
	 * nothing for an empty list.
	 */
	public void deleteCopyAcrossMessages(WorkspaceConnection workspaceConnection, int scenarioId, List<ScenarioWarningMessage> copyAcrossMessages) throws MOException {
		
		StringBuilder messageIdsString = new StringBuilder();		
		
		int count = 0;
        for (int i=0; i < copyAcrossMessages.size(); i++){
            ScenarioWarningMessage scenarioWarningMessage = copyAcrossMessages.get(i);                    	
            
            messageIdsString.append(scenarioWarningMessage.getSortOrderAsId());
            messageIdsString.append(" ");
            
            count++;
        }			
        
        if (count > 0) {
            String parameters = "\"scenario_id='" + scenarioId + "' message_id_list='" + messageIdsString + "'\"";               
            StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, deleteCopyAcrossMessagesStoredProcessName, parameters);
            if (returnValue.isError())
            {
            	String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", deleteCopyAcrossMessagesStoredProcessName);
            	throw new MOException(errorMessage);
            }	
        }	
	}
	
	/**
	 * Records the current time and the user as the sent-to-scheduler values. The result is
	 * returned unchecked.
	 */
	public StoredProcessReturnValue updateDateTimeSentToScheduler(WorkspaceConnection workspaceConnection, int scenarioId, int currentUserID) throws MOException {
    	
		StoredProcessReturnValue returnValue = null;
        String dateTimeSentToSchedulerSasGmtDateTimeAsString = "";
        
		try {
	        Timestamp lastScheduledTimestamp = new java.sql.Timestamp(new Date().getTime());
	        long lastScheduledSasGmtDateTime = DateTimeUtil.getSasGmtDateTime(lastScheduledTimestamp);
	        dateTimeSentToSchedulerSasGmtDateTimeAsString = String.valueOf(lastScheduledSasGmtDateTime);
	        
	        String parameters = "\"scenario_id='" + scenarioId + "' datetime_sent_to_scheduler='" + dateTimeSentToSchedulerSasGmtDateTimeAsString + "' sent_to_scheduler_by_user_id='" + currentUserID + "'\"";
	        returnValue = storedProcess.execute(workspaceConnection, saveScenarioSentToSchedulerDateTime, parameters);			
			return returnValue;
		}
		catch (MOException e) {
			throw e;
		}
	}
	
	public StoredProcessReturnValue removeDateTimeSentToScheduler(WorkspaceConnection workspaceConnection, int scenarioId, int currentUserID) throws MOException {
		StoredProcessReturnValue returnValue = null;
		try {			
	        // The same process as updateDateTimeSentToScheduler, but with
	        // datetime_sent_to_scheduler left empty; the user id is still sent.
	        String parameters = "\"scenario_id='" + scenarioId + "' datetime_sent_to_scheduler='' sent_to_scheduler_by_user_id='" + currentUserID + "'\"";
	        returnValue = storedProcess.execute(workspaceConnection, saveScenarioSentToSchedulerDateTime, parameters);			
			return returnValue;
		}
		catch (MOException e) {
			throw e;
		}
    }
    
    /**
     * Sends sixteen values: each boolean setting of the summary document as 1 or 0 through
     * Integer.toString, plus locale.toString(), the current time and the user. The result is
     * returned unchecked. A null locale throws NullPointerException.
     */
    public StoredProcessReturnValue saveScenarioPdfDocumentSettings(WorkspaceConnection workspaceConnection, int currentUser, Scenario scenario, Locale locale) throws MOException { 
		ScenarioSummaryDocument summaryDoc = scenario.getScenarioSummaryDocument();
		
	    StoredProcessReturnValue returnValue = null;
		try {
            Date now = new Date();
            long timestamp = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
            
			String[][] parametersArray = new String[16][2];
			parametersArray[0][0] = "scenario_id";
			parametersArray[0][1] = String.valueOf(scenario.getId());
			parametersArray[1][0] = "document_name";
			parametersArray[1][1] = summaryDoc.getDocumentName();
			parametersArray[2][0] = "gen_attach_doc_per_optimization";
	        parametersArray[2][1] = Integer.toString(summaryDoc.getAttachDocument() ? 1 : 0);
			parametersArray[3][0] = "attach_pdf";
	        parametersArray[3][1] = Integer.toString(summaryDoc.getGenPDF() ? 1 : 0);
	        parametersArray[4][0] = "attach_excel";
            parametersArray[4][1] = Integer.toString(summaryDoc.getGenXLS() ? 1 : 0);
            parametersArray[5][0] = "include_properties";
            parametersArray[5][1] = Integer.toString(summaryDoc.getIncludeProperties() ? 1 : 0);
            parametersArray[6][0] = "include_measures";
            parametersArray[6][1] = Integer.toString(summaryDoc.getIncludeMeasures() ? 1 : 0);
            parametersArray[7][0] = "include_suppression_rules";
            parametersArray[7][1] = Integer.toString(summaryDoc.getIncludeSuppressionRules() ? 1 : 0);
            parametersArray[8][0] = "include_objective";
            parametersArray[8][1] = Integer.toString(summaryDoc.getIncludeObjective() ? 1 : 0);
            parametersArray[9][0] = "include_constraints";
            parametersArray[9][1] = Integer.toString(summaryDoc.getIncludeConstraints() ? 1 : 0);
            parametersArray[10][0] = "include_max_min_contact_policies";
            parametersArray[10][1] = Integer.toString(summaryDoc.getIncludeMaxMinContactPolicies() ? 1 : 0);
            parametersArray[11][0] = "include_block_contact_policies";
            parametersArray[11][1] = Integer.toString(summaryDoc.getIncludeBlockContactPolicies() ? 1 : 0);
            parametersArray[12][0] = "include_solution_setup";
            parametersArray[12][1] = Integer.toString(summaryDoc.getIncludeSolutionSetup() ? 1 : 0);
            parametersArray[13][0] = "locale";
            parametersArray[13][1] = locale.toString();
            parametersArray[14][0] = "datetime_modified";
            parametersArray[14][1] = Long.toString(timestamp);
            parametersArray[15][0] = "modified_by_user_id";
            parametersArray[15][1] = Integer.toString(currentUser);
			
			returnValue = storedProcess.execute(workspaceConnection, editScenarioDocumentSettingsStoredProcessName, parametersArray);
			return returnValue;
		}
		catch (MOException e) {
			throw e;
		}
	} 
    

	/**
	 * Compares the scenario against the listed ids, which are joined with spaces; {5, 9} gives '5
	 * 9 '. An empty array sends nothing at all. A null file name or locale becomes the text null
	 * through String.valueOf.
	 */
	public void generateComparisonReportXML(WorkspaceConnection workspaceConnection, Scenario scenario, int[] scenarioIds, String reportFileName, int user_id, Locale locale) throws MOException {
		StringBuilder scenarioIdsString = new StringBuilder();
		
	    if (scenarioIds.length > 0) {
	        for (int i=0; i < scenarioIds.length; i++){
	            int Id = scenarioIds[i];             
	            
	            scenarioIdsString.append(Integer.toString(Id));
	            scenarioIdsString.append(" ");
	        }
	    
			String[][] parametersArray = new String[5][2];
			parametersArray[0][0] = "scenario_id";
			parametersArray[0][1] = String.valueOf(scenario.getId());
			parametersArray[1][0] = "scenario_id_list";
			parametersArray[1][1] = scenarioIdsString.toString();
			parametersArray[2][0] = "report_file_name";
			parametersArray[2][1] = String.valueOf(reportFileName);
			parametersArray[3][0] = "user_id";
			parametersArray[3][1] = String.valueOf(user_id);
			parametersArray[4][0] = "locale";
			parametersArray[4][1] = String.valueOf(locale);
			storedProcess.execute(workspaceConnection, generateComparisonReportXMLStoredProcessName, parametersArray);
	    }
	}
	
	/**
	 * Sends all checklist items in one call as parallel space-separated lists, one entry per item
	 * in list order, under item_type '1' with the scenario id as item_id. A null or empty list
	 * sends nothing.
	 */
	public void saveChecklistItems(WorkspaceConnection workspaceConnection, int currentUser, Scenario scenario, boolean newChecklistItems) throws MOException { 	    
	    List<ChecklistItem> checkListItems = scenario.getChecklistItems();
	    
	    if (checkListItems != null && !checkListItems.isEmpty()) {
            Date now = new Date();
            long timestamp = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
            
	        StringBuilder typesString = new StringBuilder();
	        StringBuilder followupFlagsString = new StringBuilder();
	        StringBuilder completedsString = new StringBuilder();
	        StringBuilder lastModifiedDateTimesString = new StringBuilder();
	        StringBuilder lastModifiedByUserIdsString = new StringBuilder();
	        StringBuilder checklistIdsString = new StringBuilder();
	        
	        for (int i = 0; i < checkListItems.size(); i++) {
	            ChecklistItem checklistItem = checkListItems.get(i);
	            
	            typesString.append(checklistItem.getType());
	            typesString.append(" ");
	            
	            followupFlagsString.append(String.valueOf(checklistItem.getFollowupFlag()));
	            followupFlagsString.append(" ");
	            
	            completedsString.append(checklistItem.getCompleted() ? "1" : "0");
	            completedsString.append(" ");
	            
	            // New items, and items with no last-modifying user, are stamped with the current
	            // time and user. Other items keep their recorded time and user id, so an edit does
	            // not overwrite who last changed each item.
	            if (newChecklistItems || checklistItem.getLastModifiedByUser() == null){
	                lastModifiedDateTimesString.append(String.valueOf(timestamp));
	                lastModifiedDateTimesString.append(" ");
	                
	                lastModifiedByUserIdsString.append(String.valueOf(currentUser));
	                lastModifiedByUserIdsString.append(" ");
	            } else {
                    long dateTimeModified = DateTimeUtil.getSasGmtDateTime(checklistItem.getLastModified());
	                
                    lastModifiedDateTimesString.append(String.valueOf(dateTimeModified));
	                lastModifiedDateTimesString.append(" ");
	                
	                lastModifiedByUserIdsString.append(checklistItem.getLastModifiedBy());
	                lastModifiedByUserIdsString.append(" ");
	            }
	            
	            int checklistId = checklistItem.getId();
	            // An id below 1 sets newChecklistItems, and one such item is enough to send the
	            // whole list to the add process.
	            if (checklistId < 1){
	                newChecklistItems = true;
	            }
	            
	            checklistIdsString.append(String.valueOf(checklistId));
	            checklistIdsString.append(" ");
	        }
	        
			String[][] parametersArray = new String[8][2];
	        parametersArray[0][0] = "type_list";
	        parametersArray[0][1] = typesString.toString();
	        parametersArray[1][0] = "item_type";
	        parametersArray[1][1] = "1";
	        parametersArray[2][0] = "item_id";
	        parametersArray[2][1] = String.valueOf(scenario.getId());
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

	        // The add process runs when the caller passed true or any item had an id below 1;
	        // otherwise the edit process runs. Either one's error result throws with its own name.
	        String macroName = null;
	        if (newChecklistItems){
                macroName = addChecklistItemStoredProcessName;
	        }else{
                macroName = editChecklistItemStoredProcessName;
	        }
	        
	        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, macroName, parametersArray);
	        if (returnValue.isError())
	        {
	            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", macroName);
	            throw new MOException(errorMessage);
	        } 
	    }
	}
	
	
	
	/**
	 * Checks an external solution table in a library against the scenario. A FAILED
	 * validation_status loads the messages from the libref the process returns and marks the
	 * result INVALID; any other status marks it VALID. In every case the finally block asks for
	 * that libref's messages to be deleted.
	 */
	public ExternalSolutionValidation validateExternalSolution(WorkspaceConnection workspaceConnection,
	                                                           String libraryMetadataId,
	                                                           String tableName, int scenarioId) throws MOException {

	    
	    String libref = null;
	    ExternalSolutionValidation result = new ExternalSolutionValidation();
	    // This quoted copy of the parameters is used only in log lines; the process itself
	    // receives the array.
	    String parameters = "\"lib='" + libraryMetadataId + "' ds='" + tableName + "' scenario_id='" + scenarioId + "'\"";
	    String[][] parametersArray = new String[3][2];
	    parametersArray[0][0] = "lib";
	    parametersArray[0][1] = libraryMetadataId;
	    parametersArray[1][0] = "ds";
	    parametersArray[1][1] = tableName;
	    parametersArray[2][0] = "scenario_id";
	    parametersArray[2][1] = String.valueOf(scenarioId);
	    
	    try{
	        log.debug(validateExternalSolutionStoredProcessName + ".validateExternalSolution(" + parameters + ")");
	        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, validateExternalSolutionStoredProcessName, parametersArray);
	        if (returnValue.isError())
	        {
	            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", validateExternalSolutionStoredProcessName);
	            throw new MOException(errorMessage);
	        }   	        
	        // A missing status is treated the same as any status other than FAILED, so it yields
	        // VALID.
	        String statusCode = returnValue.getValue("validation_status");
	        if ("FAILED".equals(statusCode)) {	 	            
	            libref = returnValue.getValue("validation_libref");
	            List<String> messages = scenarioDB.getExternalSolutionValidationMessagesInLibref(workspaceConnection.getSQLConnection(), libref);
	            result.setStatus(ExternalSolutionStatus.INVALID);
	            result.setMessages(messages);
	        } else {
	            result.setStatus(ExternalSolutionStatus.VALID);
	        }
	    }catch (MOException e) {
	        throw e;
	    }catch (Exception e) {
	        log.error(e.getMessage(), e);
	        throw new MOException(e.getMessage());
	    } finally {
	        // Cleanup failures are logged but not rethrown, so they never replace the result or an
	        // exception already leaving the method.
	        try {
	            deleteExternalSolutionValidationMessages(workspaceConnection, libref);
    	    }catch(Exception e) {
    	        log.error(validateExternalSolutionStoredProcessName + ".validateExternalSolution(" + parameters + ") cleanup FAIL: " + e.getMessage());
    	    }
	    }	  
	    
	    return result;
	}
	
	/**
	 * A null libref means there is nothing to delete. That is the case for a valid solution, or a
	 * failure before the libref was read.
	 */
	private void deleteExternalSolutionValidationMessages(WorkspaceConnection workspaceConnection, String libref) throws MOException{
	    
	    if (libref != null) { 
    	    String[][] parametersArray = new String[1][2];
    	    parametersArray[0][0] = "libref";
    	    parametersArray[0][1] = libref;
    	    StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, deleteExternalSolutionValidationMessagesStoredProcessName, parametersArray);
    	    if (returnValue.isError())
    	    {
    	        String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", deleteExternalSolutionValidationMessagesStoredProcessName);
    	        throw new MOException(errorMessage);
    	    }  
	    }
	}
	
	
    /**
     * Builds report data for one optimization occurrence of the scenario from an external table.
     * It maps the process's error code to a status through ExternalSolutionStatus.getErrorStatus;
     * only an error result throws. The quoted string is used for logging only.
     */
    public ExternalSolutionReportData generateExternalReportData(WorkspaceConnection workspaceConnection, 
                                                                 int scenarioId, 
                                                                 int occurrenceNum, 
                                                                 String libraryMetadataId, 
                                                                 String tableMetadataId,
                                                                 String tableName) throws MOException {

        ExternalSolutionReportData result = new ExternalSolutionReportData();
        String parameters = "\"scenario_id='" + scenarioId 
                + "' opt_occurrence_num='" + occurrenceNum 
                + "' lib='" + libraryMetadataId 
                + "' ds_metadata_id='" + tableMetadataId 
                + "' ds_name='" + tableName + "'\"";
        
        String[][] parametersArray = new String[5][2];
        parametersArray[0][0] = "scenario_id";
        parametersArray[0][1] = String.valueOf(scenarioId);
        parametersArray[1][0] = "opt_occurrence_num";
        parametersArray[1][1] = String.valueOf(occurrenceNum);
        parametersArray[2][0] = "lib";
        parametersArray[2][1] = libraryMetadataId;
        parametersArray[3][0] = "ds_metadata_id";
        parametersArray[3][1] = tableMetadataId;
        parametersArray[4][0] = "ds_name";
        parametersArray[4][1] = tableName;
        
        log.debug(generateExternalReportDataStoredProcessName +  ".generateExternalReportData("+  parameters + ") - START"); 
        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, generateExternalReportDataStoredProcessName, parametersArray);              
        if (returnValue.isError()) {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", generateExternalReportDataStoredProcessName);
            throw new MOException(errorMessage);
        }
       
        ExternalSolutionStatus status = ExternalSolutionStatus.getErrorStatus(returnValue.getErrorCode());
        result.setStatus(status);
        return result;
    }
    
    /**
     * Takes the same values as generateExternalReportData, without the library id but with a
     * report file, user and locale. After the status is mapped, any warning messages the process
     * left are read and attached. A null locale is sent as the text null.
     */
    public ExternalSolutionReportData generateExternalSolutionComparison(WorkspaceConnection workspaceConnection, int scenarioId, int occurrenceNum,
                                                               String tableMetadataId, String tableName, String reportFileName, int userId, Locale locale) throws MOException {
        ExternalSolutionReportData externalSolutionReportData = new ExternalSolutionReportData();

        String parameters = "\"scenario_id='" + scenarioId 
                + "' opt_occurrence_num='" + occurrenceNum 
                + "' ds_metadata_id='" + tableMetadataId 
                + "' ds_name='" + tableName 
                + "' report_file_name='" + reportFileName 
                + "' user_id='" + userId 
                + "' locale='" + locale + "'\"";
                
        String[][] parametersArray = new String[7][2];
        parametersArray[0][0] = "scenario_id";
        parametersArray[0][1] = String.valueOf(scenarioId);
        parametersArray[1][0] = "opt_occurrence_num";
        parametersArray[1][1] = String.valueOf(occurrenceNum);
        parametersArray[2][0] = "ds_metadata_id";
        parametersArray[2][1] = tableMetadataId;
        parametersArray[3][0] = "ds_name";
        parametersArray[3][1] = tableName;
        parametersArray[4][0] = "report_file_name";
        parametersArray[4][1] = reportFileName;
        parametersArray[5][0] = "user_id";
        parametersArray[5][1] = String.valueOf(userId);
        parametersArray[6][0] = "locale";
        parametersArray[6][1] = String.valueOf(locale);
                
        log.debug(generateExternalSolutionComparisonProcessName + ".generateExternalSolutionComparison(" +  parameters + ")"); 
        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, generateExternalSolutionComparisonProcessName, parametersArray);              
        if (returnValue.isError()) {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", generateExternalSolutionComparisonProcessName);
            throw new MOException(errorMessage);
        }
                
        ExternalSolutionStatus status = ExternalSolutionStatus.getErrorStatus(returnValue.getErrorCode());
        externalSolutionReportData.setStatus(status);
        externalSolutionReportData.setMessages(getExternalSolutionWarningMessages(workspaceConnection, returnValue));        
        return externalSolutionReportData;                    
    }
    
    /**
     * Reads warnings only when the process reports external_soln_warnings_libref. Without it, the
     * empty list created here is returned, so the result is not null.
     */
    private List<String> getExternalSolutionWarningMessages(WorkspaceConnection workspaceConnection, StoredProcessReturnValue returnValue ) throws MOException{
        
        List<String> warningMessages = new ArrayList<String>();
        
        String libref = returnValue.getValue("external_soln_warnings_libref");
        if (libref != null) {
            log.debug("LIBREF RETURNED: external_soln_warnings_libref = " + libref);
            warningMessages = scenarioDB.getExternalSolutionWarningMessagesInLibref(workspaceConnection.getSQLConnection(), libref);
        }
        return warningMessages; 
    }

    /**
     * Sends the same five values as generateExternalReportData to the pathname-check process and
     * returns the result for the caller to read; only an error result throws.
     */
    public StoredProcessReturnValue validateExternalSolutionPathname(WorkspaceConnection workspaceConnection, int scenarioId, int occurrenceNum,
            String libraryMetadataId, String tableMetadataId, String tableName) throws MOException
    {
        String[][] parametersArray = new String[5][2];
        parametersArray[0][0] = "scenario_id";
        parametersArray[0][1] = String.valueOf(scenarioId);
        parametersArray[1][0] = "opt_occurrence_num";
        parametersArray[1][1] = String.valueOf(occurrenceNum);
        parametersArray[2][0] = "lib";
        parametersArray[2][1] = libraryMetadataId;
        parametersArray[3][0] = "ds_metadata_id";
        parametersArray[3][1] = tableMetadataId;
        parametersArray[4][0] = "ds_name";
        parametersArray[4][1] = tableName;
        
        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, validateExtSolnPathnameStoredProcessName,parametersArray);
        if (returnValue.isError())
        {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", validateExtSolnPathnameStoredProcessName);
            throw new MOException(errorMessage);
        }
        return returnValue;
    }

    /**
     * Sorts every measure and filter marked as a selected solution variable into space-separated
     * id or name lists, and sends them in one call. Input data measures go by type: CUSTOMER goes
     * to the customer lists, OFFER to the customer offer list, and any other type to the
     * communication lists. A value type other than NUMERIC counts as character.
     */
    public StoredProcessReturnValue editSelectedSolutionVariables(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException {
            
        StringBuilder custNumericAttributeIds = new StringBuilder();
        StringBuilder custCharacterAttributeIds = new StringBuilder();
        StringBuilder custOfferAttributeIds = new StringBuilder();
        StringBuilder commNumericAtrributeIds = new StringBuilder();
        StringBuilder commCharacterAtrributeIds = new StringBuilder(); 
        StringBuilder calculatedAttributeIds = new StringBuilder(); 
        StringBuilder custFilterMeasureIds = new StringBuilder();
        StringBuilder offerFilterMeasureIds = new StringBuilder();
        
        StringBuilder calculatedAttributeNames = new StringBuilder(); 
        StringBuilder custFilterMeasureNames = new StringBuilder();
        StringBuilder offerFilterMeasureNames = new StringBuilder();
        
        // Process the input data measures
        List<Measure> inputDataMeasures = scenario.getMeasures().getInputDataMeasures();
        for (int i = 0; i < inputDataMeasures.size(); i++) {
            Measure measure = inputDataMeasures.get(i);
            if (measure.isSelectedSolutionVariable()) {               
                MeasureType measureType = measure.getType();
                MeasureValueType measureValueType = measure.getValueType();
                String solutionVarId = String.valueOf(measure.getId());
                if (measureType == MeasureType.CUSTOMER) {
                    if (measureValueType == MeasureValueType.NUMERIC) {
                        custNumericAttributeIds.append(solutionVarId);
                        custNumericAttributeIds.append(" ");
                    } else {
                        custCharacterAttributeIds.append(solutionVarId);
                        custCharacterAttributeIds.append(" ");
                    }
                } else if (measureType == MeasureType.OFFER) {
                    custOfferAttributeIds.append(solutionVarId);
                    custOfferAttributeIds.append(" ");
                } else {
                    if (measureValueType == MeasureValueType.NUMERIC) {
                        commNumericAtrributeIds.append(solutionVarId);
                        commNumericAtrributeIds.append(" ");
                    } else {
                        commCharacterAtrributeIds.append(solutionVarId);
                        commCharacterAtrributeIds.append(" ");
                    }
                }
            }
        }
        
        // Process the calculated measures
        List<Measure> calculatedMeasures = scenario.getMeasures().getCalculatedMeasures();
        // Calculated measures are not split by type. A saved measure with id 12 adds '12 ' to
        // calc_attr_id_list, while an unsaved one named Margin adds 'Margin ' to
        // new_calc_attr_name_list.
        for (int i = 0; i < calculatedMeasures.size(); i++) {
            Measure measure = calculatedMeasures.get(i);
            if (measure.isSelectedSolutionVariable()) {
                // if temp id is set, this measure is a brand new measure that has not been saved.  Mark as a name vice id
                if (measure.getId() >= 0) {
                    calculatedAttributeIds.append(String.valueOf(measure.getId()));
                    calculatedAttributeIds.append(" ");                            
                } else {
                    calculatedAttributeNames.append(String.valueOf(measure.getName()));
                    calculatedAttributeNames.append(" ");  
                }
            }
        }
        
        // Process the customer measure filters
        List<MeasureFilter> customerMeasureFilters = scenario.getMeasureFilters().getCustomerFilters();
        // Customer filters follow the same id-or-name rule as calculated measures, with a trailing
        // space after each entry.
        for (int i = 0; i < customerMeasureFilters.size(); i++) {
            MeasureFilter measureFilter = customerMeasureFilters.get(i);
            if (measureFilter.isSelectedSolutionVariable()) {   
                // if temp id is set, this measure filter is a brand new measure filter that has not been saved.  Mark as a name vice id
                if (measureFilter.getId() >= 0) {
                    custFilterMeasureIds.append(String.valueOf(measureFilter.getId()));
                    custFilterMeasureIds.append(" "); 
                } else {
                    custFilterMeasureNames.append(String.valueOf(measureFilter.getName()));
                    custFilterMeasureNames.append(" "); 
                }
                           
            }
        }
        
        // Process the offer measure filters
        List<MeasureFilter> offerMeasureFilters = scenario.getMeasureFilters().getCommunicationFilters();
        // Unlike the other lists, the offer-filter lists add the space before each entry, so ids 4
        // and 8 give ' 4 8' with a leading space.
        for (int i = 0; i < offerMeasureFilters.size(); i++) {
            MeasureFilter measureFilter = offerMeasureFilters.get(i);
            if (measureFilter.isSelectedSolutionVariable()) {   
                // if temp id is set, this measure filter is a brand new measure filter that has not been saved.  Mark as a name vice id
                if (measureFilter.getId() >= 0) {
                    offerFilterMeasureIds.append(" "); 
                    offerFilterMeasureIds.append(String.valueOf(measureFilter.getId()));
                } else {
                    offerFilterMeasureNames.append(" ");
                    offerFilterMeasureNames.append(String.valueOf(measureFilter.getName())); 
                }
            }
        }
        
        Date now = new Date();
        long dateTimeModified = DateTimeUtil.getSasGmtDateTime(new java.sql.Timestamp(now.getTime()));
        
        // Fourteen values: the eleven lists, the scenario id, the user and the time. A list with
        // no entries is sent as an empty string. An error result throws, and
        // saveScenarioParameters relies on that to stop a save.
        String[][] parametersArray = new String[14][2];
        parametersArray[0][0] = "scenario_id";
        parametersArray[0][1] = String.valueOf(scenario.getId());
        parametersArray[1][0] = "cust_char_attr_id_list";
        parametersArray[1][1] = custCharacterAttributeIds.toString();
        parametersArray[2][0] = "cust_num_attr_id_list";
        parametersArray[2][1] = custNumericAttributeIds.toString();
        parametersArray[3][0] = "cust_offer_attr_id_list";
        parametersArray[3][1] = custOfferAttributeIds.toString();
        parametersArray[4][0] = "comm_num_attr_id_list";
        parametersArray[4][1] = commNumericAtrributeIds.toString();
        parametersArray[5][0] = "comm_char_attr_id_list";
        parametersArray[5][1] = commCharacterAtrributeIds.toString();        
        parametersArray[6][0] = "calc_attr_id_list";
        parametersArray[6][1] = calculatedAttributeIds.toString();
        parametersArray[7][0] = "offer_filt_meas_id_list";
        parametersArray[7][1] =  offerFilterMeasureIds.toString();
        parametersArray[8][0] = "cust_filt_meas_id_list";
        parametersArray[8][1] = custFilterMeasureIds.toString();
        parametersArray[9][0] = "new_calc_attr_name_list";
        parametersArray[9][1] = calculatedAttributeNames.toString();
        parametersArray[10][0] = "new_offer_filt_meas_name_list";
        parametersArray[10][1] = offerFilterMeasureNames.toString();
        parametersArray[11][0] = "new_cust_filt_meas_name_list";
        parametersArray[11][1] = custFilterMeasureNames.toString();        
        parametersArray[12][0] = "modified_by_user_id";
        parametersArray[12][1] = String.valueOf(scenario.getModifiedBy());
        parametersArray[13][0] = "datetime_modified";
        parametersArray[13][1] = String.valueOf(dateTimeModified);
        
        StoredProcessReturnValue returnValue  = storedProcess.execute(workspaceConnection, editSelectedSolutionVariablesStoredProcessName, parametersArray);

        if (returnValue.isError()) {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", editSelectedSolutionVariablesStoredProcessName);
            throw new MOException(errorMessage);
        }
        
        return returnValue;
    }
	
    /**
     * Sends the scenario, the target and staging library ids, the table name, the persistence flag
     * as '1' or '0', and the two folder paths. The result is returned unchecked for the caller to
     * read.
     */
    public StoredProcessReturnValue prepareForExportToLasr(WorkspaceConnection workspaceConnection, int scenarioId, String lasrLibraryMetadataId, String lasrStagingLibraryMetadataId, String lasrTableName, boolean persistGeneratedTable, String lasrTableFolderPath, String lasrStagingLibraryFolderPath) throws MOException{
        StoredProcessReturnValue returnValue = null;
 
        String persistTable = (persistGeneratedTable ? "1" : "0");

        try{
           String[][] parametersArray = new String[7][2];
           parametersArray[0][0] = "scenario_id";
           parametersArray[0][1] = String.valueOf(scenarioId);     
           parametersArray[1][0] = "lasr_library_metadata_id";
           parametersArray[1][1] = lasrLibraryMetadataId;
           parametersArray[2][0] = "staging_library_metadata_id";
           parametersArray[2][1] = lasrStagingLibraryMetadataId;
           parametersArray[3][0] = "table_name";
           parametersArray[3][1] = lasrTableName;
           parametersArray[4][0] = "persist_generated_table";
           parametersArray[4][1] = persistTable;
           parametersArray[5][0] = "sasfolder_lasr";
           parametersArray[5][1] = lasrTableFolderPath;
           parametersArray[6][0] = "sasfolder_lasr_staging";
           parametersArray[6][1] = lasrStagingLibraryFolderPath;
           
           returnValue = storedProcess.execute(workspaceConnection, prepareForExportToLasrStoredProcessName, parametersArray);
           return returnValue;
        }
        catch(MOException e){
               throw e;
        }
   }   


    /**
     * Sends the same values as prepareForExportToLasr plus the chosen solution variable names,
     * joined with trailing spaces; [a, b] gives 'a b ', and an empty list sends an empty string. A
     * null list throws NullPointerException.
     */
    public StoredProcessReturnValue exportToLasr(WorkspaceConnection workspaceConnection, int scenarioId, String lasrLibraryMetadataId, String lasrStagingLibraryMetadataId, String lasrTableName, ArrayList<String> selectedSolutionVariableNamesList, boolean persistGeneratedTable, String lasrTableFolderPath, String lasrStagingLibraryFolderPath) throws MOException{
        StoredProcessReturnValue returnValue = null;
        try{
        	String persistTable = (persistGeneratedTable ? "1" : "0");
        	
           StringBuilder solutionVariableNames = new StringBuilder();  
           
           if (selectedSolutionVariableNamesList.size() > 0) {
               for (int i=0; i < selectedSolutionVariableNamesList.size(); i++){
                   solutionVariableNames.append(selectedSolutionVariableNamesList.get(i));
                   solutionVariableNames.append(" ");
               }
            }
           
           String[][] parametersArray = new String[8][2];
           parametersArray[0][0] = "scenario_id";
           parametersArray[0][1] = String.valueOf(scenarioId);     
           parametersArray[1][0] = "lasr_library_metadata_id";
           parametersArray[1][1] = lasrLibraryMetadataId;
           parametersArray[2][0] = "staging_library_metadata_id";
           parametersArray[2][1] = lasrStagingLibraryMetadataId;
           parametersArray[3][0] = "table_name";
           parametersArray[3][1] = lasrTableName;
           parametersArray[4][0] = "selected_solution_variable_names";
           parametersArray[4][1] = solutionVariableNames.toString();
           parametersArray[5][0] = "persist_generated_table";
           parametersArray[5][1] = persistTable;
           parametersArray[6][0] = "sasfolder_lasr";
           parametersArray[6][1] = lasrTableFolderPath;
           parametersArray[7][0] = "sasfolder_lasr_staging";
           parametersArray[7][1] = lasrStagingLibraryFolderPath;
                      
           returnValue = storedProcess.execute(workspaceConnection, exportToLasrStoredProcessName, parametersArray);
           return returnValue;
        }
        catch(MOException e){
               throw e;
        }
   }   

    /**
     * Takes the scenario, occurrence, library ids and table name from the job. The three flags
     * become '1' or '0'. The result is returned unchecked.
     */
    public StoredProcessReturnValue cancelExportToLasr(WorkspaceConnection workspaceConnection, OptimizationJob optimizationJob, boolean deleteLasrLibrary, boolean deletePhysicalTable, boolean tablePersisted) throws MOException{
        StoredProcessReturnValue returnValue = null;
        try{
           int scenarioId = optimizationJob.getScenarioId();
           int optOccurrenceNum = optimizationJob.getOptOccurrenceNum();
           
           String lasrLibraryMetadataId = optimizationJob.getLasrExportLibraryMetadataId();
           String stagingLibraryMetadataId = optimizationJob.getLasrStagingLibraryMetadataId();
           String lasrTableName = optimizationJob.getLasrExportSolutionTableName();
           // A job with no folder sends an empty folder path instead of failing.
           String lasrTableFolderName = (optimizationJob.getLasrExportSolutionTableSasFolder() != null) ?  optimizationJob.getLasrExportSolutionTableSasFolder().getOmrFullPathName() : "";
           // The staging folder comes from configuration, not from the job, so it reflects the
           // current setting rather than the one in force when the export ran.
           String sasfolderLasrStaging = configuration.getLasrStagingFolderPath(); 
           String delLasrLibrary = (deleteLasrLibrary ? "1" : "0");
           String delPhysicalTable = (deletePhysicalTable ? "1" : "0");
           String persisted = (tablePersisted ? "1" : "0");
                      
           String[][] parametersArray = new String[10][2];
           parametersArray[0][0] = "scenario_id";
           parametersArray[0][1] = String.valueOf(scenarioId);     
           parametersArray[1][0] = "opt_occurrence_num";
           parametersArray[1][1] = String.valueOf(optOccurrenceNum);
           parametersArray[2][0] = "lasr_library_metadata_id";
           parametersArray[2][1] = lasrLibraryMetadataId;
           parametersArray[3][0] = "staging_library_metadata_id";
           parametersArray[3][1] = stagingLibraryMetadataId;
           parametersArray[4][0] = "table_name";
           parametersArray[4][1] = lasrTableName;
           parametersArray[5][0] = "persist_generated_table";
           parametersArray[5][1] = persisted;
           parametersArray[6][0] = "sasfolder_lasr";
           parametersArray[6][1] = lasrTableFolderName;
           parametersArray[7][0] = "sasfolder_lasr_staging";
           parametersArray[7][1] = sasfolderLasrStaging;
           parametersArray[8][0] = "delete_lasr_library";
           parametersArray[8][1] = delLasrLibrary;
           parametersArray[9][0] = "delete_physical_table";
           parametersArray[9][1] = delPhysicalTable;
           
           
           returnValue = storedProcess.execute(workspaceConnection, cancelExportToLasrStoredProcessName, parametersArray);
           return returnValue;
        }
        catch(MOException e){
               throw e;
        }
   }  
	    
   /**
    * Sends the parent directory and the new subdirectory name under parent_dir and child_dir, and
    * returns the result unchecked.
    */
   public StoredProcessReturnValue createLasrStagingLibraryDirectory(WorkspaceConnection workspaceConnection, String parentDirectory, String newSubdirectory) throws MOException {
	   String[][] parametersArray = new String[2][2];
	   parametersArray[0][0] = "parent_dir";
	   parametersArray[0][1] = parentDirectory;
	   parametersArray[1][0] = "child_dir";
	   parametersArray[1][1] = newSubdirectory;
	    
	   StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, createLasrStagingLibraryDirectoryStoredProcessName, parametersArray);	 
	   return returnValue;
    }

       
	
}
