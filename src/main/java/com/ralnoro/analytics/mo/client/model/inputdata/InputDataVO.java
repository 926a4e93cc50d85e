/*
 * Carries one input data definition as a Jackson-bound bean of public fields with no methods, so
 * every reader and writer works on the fields directly. It links the campaign, customer and
 * history libraries, the tables and columns assigned from them, per-table assignment flags, the
 * candidate tables offered for each library, scheduling details, and validation and upload
 * history. The defaults below are what a new instance holds, and what stays in place for any
 * property a JSON payload omits.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.error.ProblemReportVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderVO;
import com.ralnoro.analytics.mo.client.model.locking.LockVO;
import com.ralnoro.analytics.mo.client.model.permissions.AuthorizedUsersModelVO;
import com.ralnoro.analytics.mo.client.model.permissions.PermissionsModelVO;
import com.ralnoro.analytics.mo.client.model.scenario.ChecklistItemVO;
import com.ralnoro.analytics.mo.client.util.VOScheduleDeSerializer;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;
import com.ralnoro.ci.services.common.scheduling.ScheduleVO;

import java.sql.Timestamp;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Unknown JSON properties are skipped rather than failing the read, so payloads carrying extra
 * fields still bind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InputDataVO extends BaseVO {
	
	 public static final long serialVersionUID = 1L;
	 public int dbId = -1;
	 /**
	  * SAS_OBJECT_TYPE is an instance field, not a static one, so it is written and read with each
	  * instance's JSON like any other property.
	  */
	 public long SAS_OBJECT_TYPE = 152000;
	 public int authorizationLevelCode = 1;
	 public boolean locked = false;
	 public String publicObjectMetadataId=""; 
	 /**
	  * These nested objects start non-null, so code can read into them even when JSON omits them.
	  * accessControls and the library, table and column objects further down start null instead.
	  */
	 public FolderVO publicObjectFolder = new FolderVO();
	 public List<AccessControlVO> accessControls;
	 public PermissionsModelVO permissions = new PermissionsModelVO();
	 public AuthorizedUsersModelVO authorizedUsers = new AuthorizedUsersModelVO();
	 public LockVO lockInfo = new LockVO();
	 public String id = ""; 	
	 public String businessContextId = ""; 	
	 public String name = ""; 	
	 public String description = ""; 	
	 public int statusCode = 5;	
	 public int inputDataType = 0;
	 public String jobFlowId = "";	
	 public boolean referenced = false;	
	 public Timestamp dateCreated = null;	
	 public Timestamp dateLastModifiedStarted = null;	
	 public Timestamp dateLastModifiedCompleted = null; 
	 public int lastModifiedByUserId = 0;	
	 public String lastModifiedByUser = "";	
	 public Timestamp dateUploadStarted = null;	
	 public Timestamp dateUploadCompleted = null;	
	 public int uploadedByUserId = 0;	
	 public String uploadedByUser = "";	
	 /**
	  * Each library is held twice: as a metadata id string that defaults to empty, and as a
	  * SASLibraryVO further down that stays null until set.
	  */
	 public String campaignLibraryMetadataId = "";	
	 public String customerLibraryMetadataId = "";	
	 public String historyLibraryMetadataId = "";	
	 public boolean tieCustomerToCampaignLibrary = false;
	 public boolean tieHistoryToCustomerLibrary = false;
	 public SASLibraryVO campaignLibraryVO;
	 public SASLibraryVO customerLibraryVO;
	 public SASLibraryVO historyLibraryVO;
	 public TableVO customerTableVO;
	 public TableVO controlTableVO;
	 public ColumnVO customerIdColumnVO;
	 public String[] customerIdColumnNames;
	 public ColumnVO householdIdColumnVO;
	 public TableVO campaignTableVO;
	 public TableVO communicationTableVO;
	 public TableVO channelTableVO;
	 public TableVO timePeriodTableVO;
	 public TableVO agentTableVO;
	 public ColumnVO agentIdColumnVO;
	 public TableVO constraintTableVO;
	 public TableVO contactPolicyTableVO;
	 public TableVO contactHistoryTableVO;
	 public TableVO communicationHistoryTableVO;
	 public List<ColumnVO> customerAttributesColumnsVO;
	 public List<ChecklistItemVO> checklistItems;
	 public boolean campaignLibraryMissing;
	 public boolean customerLibraryMissing;
	 public boolean historyLibraryMissing;
	 /**
	  * The assignment flags are boxed Booleans. They start false, but a JSON null sets them to
	  * null, and unboxing a null one in a condition throws NullPointerException.
	  */
	 public Boolean householdIdIsAssigned = false;
	 public Boolean channelTableIsAssigned = false;
	 public Boolean timePeriodTableIsAssigned = false;
	 public Boolean agentTableIsAssigned = false;
	 public Boolean constraintTableIsAssigned = false;
	 public Boolean contactPolicyTableIsAssigned = false;
	 public Boolean contactHistoryTableIsAssigned = false;
	 public Boolean communicationHistoryTableIsAssigned = false;
	 /**
	  * ScheduleVO is read through VOScheduleDeSerializer instead of default bean binding. The
	  * annotation affects reading only, so writing uses ordinary serialization.
	  */
	 @JsonDeserialize(using=VOScheduleDeSerializer.class) 
	 public ScheduleVO scheduleVO;
	 public int scheduleControlType = 1;
	 public Timestamp dateTimeSentToScheduler = null;
	 public int dateTimeSentToSchedulerByUserId = 0;
	 public String dateTimeSentToSchedulerByUser = "";
	 public InputDataSummaryDocumentVO inputDataSummaryDocument;
	 public int totalCountAllAssociatedScenarios;
	 public boolean inputDataDefinitionModified = false;
	 public InputDataConciseVO currentInputDataSelections;
	 /**
	  * There is one candidate-table set per library role, giving the choices offered when tables
	  * are assigned.
	  */
	 public MatchingInputDataTablesVO matchingCampaignInputDataTablesVO;
	 public MatchingInputDataTablesVO matchingCustomerInputDataTablesVO;
	 public MatchingInputDataTablesVO matchingHistoryInputDataTablesVO;
	 public ProblemReportVO problemReportVO;
	 public String optimizationGroupId = "";
	 public String optimizationGroupName = "";
	 public String subjectId = "";
	 public String subjectName = "";
	 public boolean usesPrioritization = false;
	 public String communicationPriorityColumnName = "";
	 public String customerRankMeasureName = "";
	 public PreferredScenarioAssignmentVO preferredScenarioAssignment;
	 public String momaErrorMessageKey = "";
	 public boolean scheduledForRefreshInLightsOutOptimization = false;
	 /**
	  * Validation records for this input data, of the same type that UploadHistoryVO and
	  * ValidateInputDataResultVO keep in their lists; null until set.
	  */
	 public List<InputDataValidationVO> validationMessages;
	 public UploadHistoryVO uploadHistoryVO;
	 public ValidateInputDataResultVO validateInputDataResultVO;

	 /**
	  * Indicates whether this campaign uses control groups.
	  * 
	  * default is false
	  */
	 public boolean useControlGroups = false;
	 
	 /**
	  * Indicates whether this campaign uses mandatory communications.
	  * 
	  * default is false
	  */
	 public boolean useMandatoryCommunications = false;
}
