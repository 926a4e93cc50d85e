/*
 * Jackson-mapped summary of one input data definition. It carries identity, folder, permissions,
 * lock, upload status and timestamps, the libraries and table names it uses, and flags for
 * optional tables and features. Most object and string fields start as new objects or empty
 * strings, so a fresh instance serializes no nulls there. The library metadata ids,
 * accessControls, customerAttributeNames and the timestamps start null. getName exposes name, so
 * instances can be sorted by PathTrie's name comparator.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.NameVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderVO;
import com.ralnoro.analytics.mo.client.model.locking.LockVO;
import com.ralnoro.analytics.mo.client.model.permissions.AuthorizedUsersModelVO;
import com.ralnoro.analytics.mo.client.model.permissions.PermissionsModelVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;

import java.sql.Timestamp;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InputDataConciseVO extends BaseVO implements NameVO {
    public static final long serialVersionUID = 1L;
    boolean generateDynamicClass;
    
    /**
     * Starts at -1 rather than Java's default 0, so an unset id is distinguishable from id 0.
     */
    public int dbId = -1;
    public int authorizationLevelCode = 1;
    public boolean locked = false;
    public FolderVO publicObjectFolder = new FolderVO();
    public List<AccessControlVO> accessControls;
    public PermissionsModelVO permissions = new PermissionsModelVO();
    public AuthorizedUsersModelVO authorizedUsers = new AuthorizedUsersModelVO();
    public LockVO lockInfo = new LockVO();
    
    public String id = "";
    public String businessContextId = "";
    public String name = "";
    public String description = "";
    /**
     * A new instance starts as not uploaded (code 5) and as standalone input data (code 0), taken
     * from the status and type constant classes.
     */
    public int statusCode = InputDataStatusProxyConst.DATA_NOT_UPLOADED_CODE;
    
    public int inputDataType = InputDataTypeProxyConst.STANDALONE_CODE;
    public Timestamp dateCreated = null;
    public Timestamp dateLastModifiedStarted = null;
    public Timestamp dateLastModifiedCompleted = null;
    public Timestamp dateUploadStarted = null;
    public Timestamp dateUploadCompleted = null;
    /**
     * User ids are primitives that default to 0, while the matching user-name strings default to
     * empty.
     */
    public int uploadedByUserId;
    public String uploadedByUser = "";
    public int lastModifiedByUserId;
    public String lastModifiedByUser = "";
 
    /**
     * Each library has a metadata id that defaults to null, unlike its name, and a flag marking
     * the library as missing.
     */
    public String campaignLibraryMetadataId;
    public String campaignLibraryName = "";
    public boolean campaignLibraryMissing;

    public String customerLibraryMetadataId;
    public String customerLibraryName = "";
    public boolean customerLibraryMissing;
    
    public String historyLibraryMetadataId;
    public String historyLibraryName = "";
    public boolean historyLibraryMissing;
  
    public String customerTableName = "";
    public String controlTableName = "";
    public String customerIdName = "";
    public String householdIdName = "";

    public String campaignTableName = "";
    public String communicationTableName = "";
    
    public String channelTableName = "";
    public String timePeriodTableName = "";
    public String agentTableName = "";
    public String agentIdName = "";
    public String constraintTableName = "";
    public String contactPolicyTableName = "";
    public String contactHistoryTableName = "";
    public String communicationHistoryTableName = "";
    
    public List<String> customerAttributeNames;
    
    public boolean useControlGroups;
    public boolean useMandatoryCommunications;

    /**
     * These boxed Booleans default to false but, unlike the primitive flags, can be set to null by
     * callers or by JSON.
     */
    public Boolean householdIdIsAssigned = false;
    public Boolean channelTableIsAssigned = false;
    public Boolean timePeriodTableIsAssigned = false;
    public Boolean agentTableIsAssigned = false;
    public Boolean constraintTableIsAssigned = false;
    public Boolean contactPolicyTableIsAssigned = false;
    public Boolean contactHistoryTableIsAssigned = false;
    public Boolean communicationHistoryTableIsAssigned = false;
    
    public int totalCountAllAssociatedScenarios;
    
    public boolean usesPrioritization = false;
    public String communicationPriorityColumnName = "";
    public String customerRankMeasureName = "";

    @Override
	public String getName() {
		return name;
	}
}
