/*
 * Summarizes a scenario, with its ids, ownership, input data, status, objective, promote,
 * scheduler and history details, and implements NameVO by returning name. The folder, permission,
 * lock and hidden objects are built up front, so their members can be read without a null check.
 * The access control list, timestamps, objectiveValue and optimizationHistory stay null until set.
 * Several fields are paired with a derived string for display.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.HiddenVO;
import com.ralnoro.analytics.mo.client.model.NameVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderVO;
import com.ralnoro.analytics.mo.client.model.locking.LockVO;
import com.ralnoro.analytics.mo.client.model.permissions.AuthorizedUsersModelVO;
import com.ralnoro.analytics.mo.client.model.permissions.PermissionsModelVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;

import java.sql.Timestamp;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ScenarioConciseVO extends BaseVO implements NameVO  {
	public static final long serialVersionUID = 1L;
	/**
	 * Starts at -1 rather than the int default of 0, so an id never assigned differs from a stored
	 * id of 0.
	 */
	public int dbId = -1;
	public int authorizationLevelCode = 1;
	public boolean locked = false;
	public FolderVO publicObjectFolder = new FolderVO();
	/**
	 * This is the one collection here that is not pre-built, so check it for null before
	 * iterating.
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
	public String businessContext = "";
	public String name = "";
	public String description = "";
	public Timestamp dateCreated;
	public Timestamp dateUpdated;
	public int modifiedBy;
	public String modifiedByUser = "";
	public boolean lastModificationWasUpload;
	public Timestamp dateInputDataUploaded;
	public int inputDataType = 0;
	public int statusCode;
	public String objective = "";
	public Double objectiveValue;
	public int promoteStatusCode;
	public String promotedSolutionName = "";
	public String promotedSolutionDescription = "";
	public int optOccurrenceNum;

	//Optimization History
	public OptimizationHistoryVO optimizationHistory;
	public boolean isPreferred = false;
	
	public boolean priorityOptimization;
	public int derivedStatusCode;
	public String derivedStatusDisplayString = "";
	public String derivedObjectiveDisplayString = "";
	public String derivedObjectiveValueDisplayString = "";	
	public String derivedDateUpdated = "";
	public String derivedModifiedByUser = "";

	//Scenario Scheduler
	public int scheduleControlType = 1;
	/**
	 * The offset defaults to 30, and offsetUnits to 0 with offsetValid true; read the offset
	 * together with its units code.
	 */
	public int offset = 30;
	public boolean offsetValid = true;
	public int offsetUnits = 0;
	public String jobFlowID = null;
	/**
	 * Both scheduler values start null and the sender id starts at 0 until the scenario has been
	 * sent to the scheduler.
	 */
	public java.sql.Timestamp dateTimeSentToScheduler = null;
	public int dateTimeSentToSchedulerBy = 0;
	
	/**
	 * This field is package-private and has no getter, so Jackson's default visibility leaves it
	 * out of JSON in both directions.
	 */
	boolean generateDynamicClass;
	
	/**
	 * Returns the name field as it stands, which is an empty string unless something has assigned
	 * it.
	 */
	@Override
	public String getName() {
		return this.name;
	}

}
