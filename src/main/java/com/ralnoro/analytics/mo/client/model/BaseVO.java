/*
 * Gives every value object a single abstract root so that Jackson can rebuild the right concrete
 * class from JSON, using the Jackson 1.x annotations from org.codehaus. When a subclass instance
 * is written, Jackson adds a "voType" property that holds the logical name paired with that class
 * in the subtype list. When JSON is read as BaseVO, or as a field declared with this type, Jackson
 * reads "voType" and picks the class registered under that name. A new subclass that must be read
 * polymorphically therefore needs its own entry here, with a name that no other entry uses.
 * Renaming an existing entry breaks reading of any JSON that still carries the old name. The class
 * also implements Serializable, so every subclass can be sent through Java serialization as well
 * as JSON.
 */
package com.ralnoro.analytics.mo.client.model;

import com.ralnoro.analytics.mo.client.model.config.ConfigurationInfoVO;
import com.ralnoro.analytics.mo.client.model.error.ProblemReportVO;
import com.ralnoro.analytics.mo.client.model.error.ProblemVO;
import com.ralnoro.analytics.mo.client.model.events.HiddenChangeEventVO;
import com.ralnoro.analytics.mo.client.model.events.LockingEventVO;
import com.ralnoro.analytics.mo.client.model.events.LoginEventVO;
import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.client.model.events.ScenarioEventVO;
import com.ralnoro.analytics.mo.client.model.events.UserSpecificEventVO;
import com.ralnoro.analytics.mo.client.model.events.inputdata.InputDataEventVO;
import com.ralnoro.analytics.mo.client.model.events.inputdata.InputDataSchedulerEventVO;
import com.ralnoro.analytics.mo.client.model.events.inputdata.InputDataUploadEventVO;
import com.ralnoro.analytics.mo.client.model.events.inputdata.RenameInputDataEventVO;
import com.ralnoro.analytics.mo.client.model.events.locking.InputDataLockedForUploadEventVO;
import com.ralnoro.analytics.mo.client.model.events.locking.LockReasonChangeEventVO;
import com.ralnoro.analytics.mo.client.model.events.locking.LockReleasedForScheduledOptimizationEventVO;
import com.ralnoro.analytics.mo.client.model.events.locking.LocksReleasedByAdministratorEventVO;
import com.ralnoro.analytics.mo.client.model.events.locking.LocksReleasedForScheduledUploadEventVO;
import com.ralnoro.analytics.mo.client.model.events.locking.LocksToBeReleasedForScheduledUploadPrewarnEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.CanceledScheduledOptimizationEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.DeleteScenarioEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ExportToLasrCancelEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ExportToLasrCompletedEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ExportToLasrErrorEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ExportToLasrEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ExportToLasrSubmittedEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ExternalSolutionReportDataEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.NewScenarioEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.PreferredScenarioAssignedEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.PreferredScenarioUnAssignedEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.PromoteFailedEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.RenameScenarioEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.RescheduledOptimizationEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ScenarioStatusChangeEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ScheduledOptimizationExecutedEventVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.DataItemVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.FilterCriteriaDiscreteValueVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.FilterCriteriaIntervalValueVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.FilterCriteriaVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.FilterCriteriaValueMetadataVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.FilterCriteriaValueVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.ScenarioFilterCriteriaVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderTreeVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderVO;
import com.ralnoro.analytics.mo.client.model.inputdata.ColumnVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataConciseVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataProxyResultVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataScenarioCountsVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataSummaryDocumentVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataTablesVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataValidationMessageVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataValidationResultVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataValidationVO;
import com.ralnoro.analytics.mo.client.model.inputdata.LibraryAttributesValidationResultVO;
import com.ralnoro.analytics.mo.client.model.inputdata.LibraryTablesValidationResultVO;
import com.ralnoro.analytics.mo.client.model.inputdata.MatchingInputDataTablesVO;
import com.ralnoro.analytics.mo.client.model.inputdata.PreferredScenarioAssignmentVO;
import com.ralnoro.analytics.mo.client.model.inputdata.SASLibraryVO;
import com.ralnoro.analytics.mo.client.model.inputdata.TableVO;
import com.ralnoro.analytics.mo.client.model.inputdata.UploadHistoryVO;
import com.ralnoro.analytics.mo.client.model.inputdata.ValidateInputDataLibraryResultVO;
import com.ralnoro.analytics.mo.client.model.inputdata.ValidateInputDataResultVO;
import com.ralnoro.analytics.mo.client.model.inputdata.ValidationMessageVO;
import com.ralnoro.analytics.mo.client.model.locking.LockResultItemVO;
import com.ralnoro.analytics.mo.client.model.locking.LockVO;
import com.ralnoro.analytics.mo.client.model.measure.MeasureFilterVO;
import com.ralnoro.analytics.mo.client.model.measure.MeasureVO;
import com.ralnoro.analytics.mo.client.model.measure.SolutionVariableVO;
import com.ralnoro.analytics.mo.client.model.measure.ValidateMeasureRequestVO;
import com.ralnoro.analytics.mo.client.model.measure.ValidateMeasureResultVO;
import com.ralnoro.analytics.mo.client.model.permissions.AuthorizedUserVO;
import com.ralnoro.analytics.mo.client.model.permissions.AuthorizedUsersModelVO;
import com.ralnoro.analytics.mo.client.model.permissions.PermissionsModelVO;
import com.ralnoro.analytics.mo.client.model.scenario.ArtifactDeletionByOptOccurrenceResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ArtifactDeletionByScenarioResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ArtifactDeletionResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.BlockingContactPoliciesModelVO;
import com.ralnoro.analytics.mo.client.model.scenario.BlockingContactPolicyVO;
import com.ralnoro.analytics.mo.client.model.scenario.ChecklistItemVO;
import com.ralnoro.analytics.mo.client.model.scenario.ComboBoxItemVO;
import com.ralnoro.analytics.mo.client.model.scenario.ConstraintVO;
import com.ralnoro.analytics.mo.client.model.scenario.ConstraintsModelVO;
import com.ralnoro.analytics.mo.client.model.scenario.ContactPoliciesModelVO;
import com.ralnoro.analytics.mo.client.model.scenario.ContactPolicyVO;
import com.ralnoro.analytics.mo.client.model.scenario.CopyScenarioRequestVO;
import com.ralnoro.analytics.mo.client.model.scenario.CopyScenarioResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExportToLasrCancelResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExportToLasrRequestVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExportToLasrResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExportToLasrValidationResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExternalSolutionReportDataVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExternalSolutionStatusVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExternalSolutionValidationVO;
import com.ralnoro.analytics.mo.client.model.scenario.OptimizationHistoryListResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.OptimizationHistoryVO;
import com.ralnoro.analytics.mo.client.model.scenario.OptimizationJobVO;
import com.ralnoro.analytics.mo.client.model.scenario.OptimizationParameterDefaultValuesVO;
import com.ralnoro.analytics.mo.client.model.scenario.OptimizationParametersVO;
import com.ralnoro.analytics.mo.client.model.scenario.OptimizeMessageRequestVO;
import com.ralnoro.analytics.mo.client.model.scenario.PromotedSolutionEmailNotificationResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.PromotedSolutionResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.PublishSolutionRequestVO;
import com.ralnoro.analytics.mo.client.model.scenario.PublishSolutionValidationResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioComboBoxItemsVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioConciseVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioConciseVOListResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioElementVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioElementsThatUseMeasureRequestVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioElementsThatUseMeasureResponseVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioMeasureFiltersVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioMeasuresVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioSummaryDocumentVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioWarningMessageVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioWarningMessagesModelVO;
import com.ralnoro.analytics.mo.client.model.scenario.SuppressionRuleVO;
import com.ralnoro.analytics.mo.client.model.scenario.SuppressionRulesModelVO;
import com.ralnoro.analytics.mo.client.model.scenario.TimePeriodVO;
import com.ralnoro.analytics.mo.client.model.scheduler.InputDataScheduleVO;
import com.ralnoro.analytics.mo.client.model.scheduler.ScenarioScheduleVO;
import com.ralnoro.analytics.mo.client.model.scheduler.ScheduleValidationResultVO;
import com.ralnoro.analytics.mo.client.model.table.DBTableColumnVO;
import com.ralnoro.analytics.mo.client.model.table.DBTableRowVO;
import com.ralnoro.analytics.mo.client.model.table.DBTableVO;
import com.ralnoro.analytics.mo.client.model.table.LoadTableContentRequestVO;
import com.ralnoro.analytics.mo.client.model.table.LoadTableContentResponseVO;
import com.ralnoro.analytics.mo.client.model.user.LoginInfoVO;
import com.ralnoro.analytics.mo.client.model.user.UserApplicationActionsVO;
import com.ralnoro.analytics.mo.client.model.user.UserVO;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonSubTypes.Type;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.annotate.JsonTypeInfo.As;

/**
 * Base JSON value object; the concrete subtype is named by the voType property.
 *
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = As.PROPERTY, property = "voType")
@JsonSubTypes(value = {
		@Type(value = BusinessContextInformationVO.class, name="businessContextInformation"),
		@Type(value = ConfigurationInfoVO.class, name="configurationInfo"),
		@Type(value = ProblemReportVO.class, name="problemReport"),
		@Type(value = ProblemVO.class, name="problem"),
		@Type(value = HiddenChangeEventVO.class, name="hiddenChangeEvent"),
		@Type(value = InputDataEventVO.class, name="inputDataEvent"),
		@Type(value = InputDataSchedulerEventVO.class, name="inputDataSchedulerEvent"),
		@Type(value = InputDataUploadEventVO.class, name="inputDataUploadEvent"),
		@Type(value = RenameInputDataEventVO.class, name="renameInputDataEvent"),
		@Type(value = InputDataLockedForUploadEventVO.class, name="inputDataLockedForUploadEvent"),
		@Type(value = LockReasonChangeEventVO.class, name="lockReasonChangeEvent"),
		@Type(value = LockReleasedForScheduledOptimizationEventVO.class, name="lockReleasedForScheduledOptimizationEvent"),
		@Type(value = LocksReleasedByAdministratorEventVO.class, name="locksReleasedByAdministratorEvent"),
		@Type(value = LocksReleasedForScheduledUploadEventVO.class, name="locksReleasedForScheduledUploadEvent"),
		@Type(value = LocksToBeReleasedForScheduledUploadPrewarnEventVO.class, name="locksToBeReleasedForScheduledUploadPrewarnEvent"),
		@Type(value = LockingEventVO.class, name="lockingEvent"),
		@Type(value = LoginEventVO.class, name="loginEvent"),
		@Type(value = MOEventVO.class, name="moEvent"),
		@Type(value = CanceledScheduledOptimizationEventVO.class, name="canceledScheduledOptimizationEvent"),
		@Type(value = DeleteScenarioEventVO.class, name="deleteScenarioEvent"),
		@Type(value = ExportToLasrCancelEventVO.class, name="exportToLasrCancelEvent"),
		@Type(value = ExportToLasrCompletedEventVO.class, name="exportToLasrCompletedEvent"),
		@Type(value = ExportToLasrErrorEventVO.class, name="exportToLasrErrorEvent"),
		@Type(value = ExportToLasrEventVO.class, name="exportToLasrEvent"),
		@Type(value = ExportToLasrSubmittedEventVO.class, name="exportToLasrSubmittedEvent"),
		@Type(value = ExternalSolutionReportDataEventVO.class, name="externalSolutionReportDataEvent"),
		@Type(value = NewScenarioEventVO.class, name="newScenarioEvent"),
		@Type(value = PreferredScenarioAssignedEventVO.class, name="preferredScenarioAssignedEvent"),
		@Type(value = PreferredScenarioUnAssignedEventVO.class, name="preferredScenarioUnAssignedEvent"),
		@Type(value = PromoteFailedEventVO.class, name="promoteFailedEvent"),
		@Type(value = RenameScenarioEventVO.class, name="renameScenarioEvent"),
		@Type(value = RescheduledOptimizationEventVO.class, name="rescheduledOptimizationEvent"),
		@Type(value = ScenarioStatusChangeEventVO.class, name="scenarioStatusChangeEvent"),
		@Type(value = ScheduledOptimizationExecutedEventVO.class, name="scheduledOptimizationExecutedEvent"),
		@Type(value = ScenarioEventVO.class, name="scenarioEvent"),
		@Type(value = UserSpecificEventVO.class, name="userSpecificEvent"),
		@Type(value = DataItemVO.class, name="dataItem"),
		@Type(value = FilterCriteriaDiscreteValueVO.class, name="filterCriteriaDiscreteValue"),
		@Type(value = FilterCriteriaIntervalValueVO.class, name="filterCriteriaIntervalValue"),
		@Type(value = FilterCriteriaValueMetadataVO.class, name="filterCriteriaValueMetadata"),
		@Type(value = FilterCriteriaValueVO.class, name="filterCriteriaValue"),
		@Type(value = FilterCriteriaVO.class, name="filterCriteria"),
		@Type(value = ScenarioFilterCriteriaVO.class, name="scenarioFilterCriteria"),
		@Type(value = FolderTreeVO.class, name="folderTree"),
		@Type(value = FolderVO.class, name="folder"),
		@Type(value = HiddenVO.class, name="hidden"),
		@Type(value = ColumnVO.class, name="column"),
		@Type(value = InputDataConciseVO.class, name="inputDataConcise"),
		@Type(value = InputDataProxyResultVO.class, name="inputDataProxyResult"),
		@Type(value = InputDataScenarioCountsVO.class, name="inputDataScenarioCounts"),
		@Type(value = InputDataSummaryDocumentVO.class, name="inputDataSummaryDocument"),
		@Type(value = InputDataTablesVO.class, name="inputDataTables"),
		@Type(value = InputDataValidationMessageVO.class, name="inputDataValidationMessage"),
		@Type(value = InputDataValidationResultVO.class, name="inputDataValidationResult"),
		@Type(value = InputDataValidationVO.class, name="inputDataValidation"),
		@Type(value = InputDataVO.class, name="inputData"),
		@Type(value = LibraryAttributesValidationResultVO.class, name="libraryAttributesValidationResult"),
		@Type(value = LibraryTablesValidationResultVO.class, name="libraryTablesValidationResult"),
		@Type(value = MatchingInputDataTablesVO.class, name="matchingInputDataTables"),
		@Type(value = PreferredScenarioAssignmentVO.class, name="preferredScenarioAssignment"),
		@Type(value = SASLibraryVO.class, name="sasLibrary"),
		@Type(value = TableVO.class, name="table"),
		@Type(value = UploadHistoryVO.class, name="uploadHistory"),
		@Type(value = ValidateInputDataLibraryResultVO.class, name="validateInputDataLibraryResult"),
		@Type(value = ValidateInputDataResultVO.class, name="validateInputDataResult"),
		@Type(value = ValidationMessageVO.class, name="validationMessage"),
		@Type(value = LockResultItemVO.class, name="lockResultItem"),
		@Type(value = LockVO.class, name="lock"),
		@Type(value = MeasureFilterVO.class, name="measureFilter"),
		@Type(value = MeasureVO.class, name="measure"),
		@Type(value = SolutionVariableVO.class, name="solutionVariable"),
		@Type(value = ValidateMeasureRequestVO.class, name="validateMeasureRequest"),
		@Type(value = ValidateMeasureResultVO.class, name="validateMeasureResult"),
		@Type(value = NameValidationResultVO.class, name="nameValidationResult"),
		@Type(value = AuthorizedUsersModelVO.class, name="authorizedUsersModel"),
		@Type(value = AuthorizedUserVO.class, name="authorizedUser"),
		@Type(value = PermissionsModelVO.class, name="permissionsModel"),
		@Type(value = PrepopulatedVO.class, name="prepopulated"),
		@Type(value = ArtifactDeletionByOptOccurrenceResultVO.class, name="artifactDeletionByOptOccurrenceResult"),
		@Type(value = ArtifactDeletionByScenarioResultVO.class, name="artifactDeletionByScenarioResult"),
		@Type(value = ArtifactDeletionResultVO.class, name="artifactDeletionResult"),
		@Type(value = BlockingContactPoliciesModelVO.class, name="blockingContactPoliciesModel"),
		@Type(value = BlockingContactPolicyVO.class, name="blockingContactPolicy"),
		@Type(value = ChecklistItemVO.class, name="checklistItem"),
		@Type(value = ComboBoxItemVO.class, name="comboBoxItem"),
		@Type(value = ConstraintsModelVO.class, name="constraintsModel"),
		@Type(value = ConstraintVO.class, name="constraint"),
		@Type(value = ContactPoliciesModelVO.class, name="contactPoliciesModel"),
		@Type(value = ContactPolicyVO.class, name="contactPolicy"),
		@Type(value = CopyScenarioRequestVO.class, name="copyScenarioRequest"),
		@Type(value = CopyScenarioResultVO.class, name="copyScenarioResult"),
		@Type(value = ExportToLasrCancelResultVO.class, name="exportToLasrCancelResult"),
		@Type(value = ExportToLasrRequestVO.class, name="exportToLasrRequest"),
		@Type(value = ExportToLasrResultVO.class, name="exportToLasrResult"),
		@Type(value = ExportToLasrValidationResultVO.class, name="exportToLasrValidationResult"),
		@Type(value = ExternalSolutionReportDataVO.class, name="externalSolutionReportData"),
		@Type(value = ExternalSolutionStatusVO.class, name="externalSolutionStatus"),
		@Type(value = ExternalSolutionValidationVO.class, name="externalSolutionValidation"),
		@Type(value = OptimizationHistoryListResultVO.class, name="optimizationHistoryListResult"),
		@Type(value = OptimizationHistoryVO.class, name="optimizationHistory"),
		@Type(value = OptimizationJobVO.class, name="optimizationJob"),
		@Type(value = OptimizationParameterDefaultValuesVO.class, name="optimizationParameterDefaultValues"),
		@Type(value = OptimizationParametersVO.class, name="optimizationParameters"),
		@Type(value = OptimizeMessageRequestVO.class, name="optimizeMessageRequest"),
		@Type(value = PromotedSolutionEmailNotificationResultVO.class, name="promotedSolutionEmailNotificationResult"),
		@Type(value = PromotedSolutionResultVO.class, name="promotedSolutionResult"),
		@Type(value = PublishSolutionRequestVO.class, name="publishSolutionRequest"),
		@Type(value = PublishSolutionValidationResultVO.class, name="publishSolutionValidationResult"),
		@Type(value = ScenarioComboBoxItemsVO.class, name="scenarioComboBoxItems"),
		@Type(value = ScenarioConciseVO.class, name="scenarioConcise"),
		@Type(value = ScenarioConciseVOListResultVO.class, name="scenarioConciseVOListResult"),
		@Type(value = ScenarioElementsThatUseMeasureRequestVO.class, name="scenarioElementsThatUseMeasureRequest"),
		@Type(value = ScenarioElementsThatUseMeasureResponseVO.class, name="scenarioElementsThatUseMeasureResponse"),
		@Type(value = ScenarioElementVO.class, name="scenarioElement"),
		@Type(value = ScenarioMeasureFiltersVO.class, name="scenarioMeasureFilters"),
		@Type(value = ScenarioMeasuresVO.class, name="scenarioMeasures"),
		@Type(value = ScenarioSummaryDocumentVO.class, name="scenarioSummaryDocument"),
		@Type(value = ScenarioVO.class, name="scenario"),
		@Type(value = ScenarioWarningMessagesModelVO.class, name="scenarioWarningMessagesModel"),
		@Type(value = ScenarioWarningMessageVO.class, name="scenarioWarningMessage"),
		@Type(value = SuppressionRulesModelVO.class, name="suppressionRulesModel"),
		@Type(value = SuppressionRuleVO.class, name="suppressionRule"),
		@Type(value = TimePeriodVO.class, name="timePeriod"),
		@Type(value = InputDataScheduleVO.class,name="inputDataSchedule"),
		@Type(value = ScenarioScheduleVO.class, name="scenarioSchedule"),
		@Type(value = ScheduleValidationResultVO.class, name="scheduleValidationResult"),
		@Type(value = DBTableColumnVO.class, name="dbTableColumn"),
		@Type(value = DBTableRowVO.class, name="dbTableRow"),
		@Type(value = DBTableVO.class, name="dbTable"),
		@Type(value = LoadTableContentRequestVO.class, name="loadTableContentRequest"),
		@Type(value = LoadTableContentResponseVO.class, name="loadTableContentResponse"),
		@Type(value = LoginInfoVO.class, name="loginInfo"),
		@Type(value = UserApplicationActionsVO.class, name="userApplicationActions"),
		@Type(value = UserVO.class, name="user")
})
public abstract class BaseVO implements Serializable {

	// Java serialization compares this fixed value with the one in a stream to decide whether
	// BaseVO's serialized form is compatible. Pinning it to 1L keeps an edit to this class from
	// changing the ID on its own. Change it only when the class changes in a way that old streams
	// can no longer be read. The field is private and static, so it covers BaseVO alone, and each
	// Serializable subclass keeps its own serialVersionUID. Jackson skips static fields in any
	// case, and @JsonIgnore also keeps the constant out of the JSON.
	@JsonIgnore private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor
	 */
	public BaseVO() {
	}
}
