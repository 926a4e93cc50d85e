/*
 * Holds the full editable state of a scenario for the client. This covers identity, ownership,
 * permissions and locks, input data details, status and objective, and optimization parameters. It
 * also covers the measure, filter, suppression, constraint and contact policy models, time
 * periods, promote, scheduler and history data, the summary document, option lists and input
 * tables. Jackson ignores unknown properties when reading it. The folder, permission, lock, hidden
 * and optimization parameter objects are built up front, while the other nested models and all
 * tables start null. Derived display strings and modified flags sit next to the data they
 * describe.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.HiddenVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.ScenarioFilterCriteriaVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderVO;
import com.ralnoro.analytics.mo.client.model.inputdata.TableVO;
import com.ralnoro.analytics.mo.client.model.locking.LockVO;
import com.ralnoro.analytics.mo.client.model.permissions.AuthorizedUsersModelVO;
import com.ralnoro.analytics.mo.client.model.permissions.PermissionsModelVO;
import com.ralnoro.analytics.mo.client.model.scheduler.ScenarioScheduleVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;

import java.sql.Timestamp;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ScenarioVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	/**
	 * Starts at -1 rather than the int default of 0, so an id never assigned differs from a stored
	 * id of 0.
	 */
	public int dbId = -1;
	/**
	 * This is an instance field rather than static, so it is written out with every serialized
	 * scenario and can be replaced by incoming JSON.
	 */
	public long SAS_OBJECT_TYPE = 152002;
	public int authorizationLevelCode = 1;
	public boolean locked = false;
	public String publicObjectMetadataId = "";
	public FolderVO publicObjectFolder = new FolderVO();
	/**
	 * This is the one permission-related field not pre-built, so it stays null until assigned.
	 */
	public List<AccessControlVO> accessControls;
	public PermissionsModelVO permissions = new PermissionsModelVO();
	public AuthorizedUsersModelVO authorizedUsers = new AuthorizedUsersModelVO();
	public LockVO lockInfo = new LockVO();
	public HiddenVO hiddenVO = new HiddenVO();
	public String id = "";
	public String businessContextId = "";
	public int userId;
	public String owner = "";
	public int inputDataId;
	public String optimizationGroupId = "";
	public String inputDataName = "";
	public String inputDataDescription = "";
	public int inputDataStatusCode;
	public int inputDataAuthorizationLevelCode = 1;
	public LockVO inputDataLockInfo = new LockVO();
	public int inputDataTotalCountAllAssociatedScenarios;
	public boolean lastModificationWasUpload;
	public Timestamp dateInputDataUploaded;
	public int inputDataUploadedBy;
	public String inputDataUploadedByUser = "";
	public String businessContext = "";
	public String name = "";
	public String description = "";
	public Timestamp dateCreated;
	public Timestamp dateUpdated;
	public int modifiedBy;
	public String modifiedByUser = "";
	public int statusCode;
	public Double objectiveValue;
	public String reportXMLDoc = "";
	/**
	 * This is pre-built with its own defaults, whereas the measures, filters and rule models below
	 * start null and need a null check before use.
	 */
	public OptimizationParametersVO optimizationParameters = new OptimizationParametersVO();
	public ScenarioMeasuresVO measures;
	public ScenarioMeasureFiltersVO measureFilters;
	public SuppressionRulesModelVO suppressionRulesModel;
	public ConstraintsModelVO constraintsModel;
	public ContactPoliciesModelVO contactPoliciesModel;
	public BlockingContactPoliciesModelVO blockingContactPoliciesModel;
	/**
	 * Start and end time periods are kept as two separate lists, and both are null until loaded.
	 */
	public List<TimePeriodVO> startTimePeriods;
	public List<TimePeriodVO> endTimePeriods;
	/**
	 * This flag starts false and is kept next to the warning messages model, which itself starts
	 * null.
	 */
	public boolean containsScenarioWarningMessages = false;
	public ScenarioWarningMessagesModelVO scenarioWarningMessagesModel;
	public int numberPromotedCommunications;
	public int promoteStatusCode;
	public String promotedSolutionName = "";
	public String promotedSolutionDescription = "";
	
	public boolean inputDataContainsHousehold;
	public boolean inputDataContainsTimePeriods;
	public boolean inputDataContainsContactHistory;
	public boolean inputDataContainsAgents;
	public List<ChecklistItemVO> checklistItems;
	public int inputDataType = 0;
	
	public boolean priorityOptimization;
	public String communicationPriorityColumnName = "";

	public String jobFlowId = "";
	public boolean isPreferred = false;

	//Scenario Scheduler properties
	public ScenarioScheduleVO scheduleVO = null;
	public int scheduleControlType = 1;
	public java.sql.Timestamp dateTimeSentToScheduler = null;
	public int dateTimeSentToSchedulerBy;
	/**
	 * Holds the display name for the user id in dateTimeSentToSchedulerBy and starts empty.
	 */
	public String dateTimeSentToSchedulerByUser = "";//This is related to dateTimeSentToSchedulerBy
	
	//Optimization History properties
	public int optOccurrenceNum;
	public OptimizationHistoryVO optimizationHistory;
	
	public ScenarioSummaryDocumentVO scenarioSummaryDocument;
	
	public ScenarioComboBoxItemsVO comboBoxItems;
	
	public ScenarioFilterCriteriaVO candidateFilterCriteria;
	/**
	 * All eleven table descriptions start null, so any of them may be absent when the scenario
	 * arrives.
	 */
	public TableVO customerTableVO = null;
	public TableVO controlTableVO = null;
	public TableVO campaignTableVO = null;
	public TableVO communicationTableVO = null;
	public TableVO channelTableVO = null;
	public TableVO timePeriodTableVO = null;
	public TableVO agentTableVO = null;
	public TableVO constraintTableVO = null;
	public TableVO contactPolicyTableVO = null;
	public TableVO contactHistoryTableVO = null;
	public TableVO communicationHistoryTableVO = null;
	
	/**
	 * These derived fields hold display forms kept alongside statusCode, the objective,
	 * dateUpdated and modifiedByUser, and the strings start empty.
	 */
	public int derivedStatusCode;
	public String derivedStatusDisplayString = "";
	public String derivedObjectiveDisplayString = "";
	public String derivedObjectiveValueDisplayString = "";	
	public String derivedDateUpdated = "";
	public String derivedModifiedByUser = "";
	
	/**
	 * The two flags separate changes to the scenario definition from other changes, and both start
	 * false.
	 */
	public boolean scenarioNonDefinitionModified;
	public boolean scenarioDefinitionModified;
	
	/**
	 * This defaults to false and marks a scenario that has just come out of a save-as.
	 */
	public boolean afterSaveAs = false;
	
	public boolean useMandatoryCommunications;
	public boolean useControlGroups;
}
