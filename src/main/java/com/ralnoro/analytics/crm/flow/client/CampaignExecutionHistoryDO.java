package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.cm.client.ExecuteOccurrenceVO;
import com.ralnoro.analytics.crm.schedule.client.OccurenceDO;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Execution history of a campaign, wrapping a null-able OccurenceDO execution record.
 * <ul>
 *     <li>{@link #toExecuteOccurrenceVO()} returns null when there is no execution record</li>
 *     <li>{@link #getExecutionTime()} returns null when there is no execution record</li>
 * </ul>
 */
public class CampaignExecutionHistoryDO extends BaseDO {

    /**
     * Changing this value breaks deserialization of instances serialized with the current value.
     */
    private static final long serialVersionUID = 2L;

    /**
     * The unsuccessful list is created lazily, so it stays null until the first ID is added.
     */
    private List<String> _unsuccessfulCommSet;
    private OccurenceDO _executionRecord;
    private boolean _atLeastPartialSuccess;
    private List<CommOccurDO> _successfulCommunicationOccurrences;
    private boolean _usedOptimizationData;

    /**
     * 
     */
    public CampaignExecutionHistoryDO() {
        // initialize the optimization and success status to false
        setUsedOptimizationData(false);
        // Both flags start false, so success or use of optimization data must be set explicitly.
        setAtLeastPartialSuccess(false);
    }

    public List<String> getUnsuccessfulCommSet() {
        return _unsuccessfulCommSet;
    }

    public void setUnsuccessfulCommSet(List<String> unSuccessfulCommSet) {
        _unsuccessfulCommSet = unSuccessfulCommSet;
    }

    /**
     * @param commNodeID
     */
    public void addUnsuccessfulCommNodeID(String commNodeID) {
        // A null ID is ignored. Duplicates are not filtered, so the same ID may appear twice.
        if (commNodeID == null) {
            return;
        }
        if (_unsuccessfulCommSet == null) {
            _unsuccessfulCommSet = new ArrayList<String>();
        }
        getUnsuccessfulCommSet().add(commNodeID);
    }

    /**
     * @return
     */
    public OccurenceDO getExecutionRecord() {
        return _executionRecord;
    }

    public void setExecutionRecord(OccurenceDO executionRecord) {
        _executionRecord = executionRecord;
    }

    /**
     * trivial setters that together create and initialize a new record.
     * @param exportDate a setter
     * @param executionTime a setter
     * @param userName a setter
     * @param clientType a setter
     * @param statusID a setter
     */
    public void setExecutionRecord(Date exportDate, Long executionTime, String userName, int clientType, String statusID) {
        // Always replaces any existing record with a fresh one rather than updating it.
        OccurenceDO odo = new OccurenceDO();
        odo.setExportDate(exportDate);
        odo.setExecutionTime(executionTime);
        odo.setUserName(userName);
        odo.setClientType(clientType);
        odo.setStatusId(statusID);
        _executionRecord = odo;
    }

    /**
     * A pass through method to the execution record
     * @return a getter, both null or not null are valid
     */
    public Date getExportDate() {
        if (_executionRecord == null) {
            return null;
        }
        return _executionRecord.getExportDate();
    }

    /**
     * A pass through method to the execution record
     * @param date the value to set
     */
    public void setExportDate(Date date) {
        // The pass-through setters have no null check. An execution record must be set first,
        // otherwise they throw NullPointerException.
        _executionRecord.setExportDate(date);
    }

    /**
     * A pass through method to the execution record
     * @return a getter, both null or not null are valid
     */
    public String getStatusId() {
        if (_executionRecord == null) {
            return null;
        }
        return _executionRecord.getStatusId();
    }

    /**
     * A pass through method to the execution record
     * @return a clone of the execution record, or null if there is none
     */
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "CN_IDIOM_NO_SUPER_CALL", justification = "Cannot invoke super.clone() in this case; clone from other object")
    public Object clone() throws CloneNotSupportedException {
        // Returns a clone of the execution record, not of this object, so the result is an
        // OccurenceDO or null.
        if (_executionRecord == null) {
            return null;
        }
        return _executionRecord.clone();
    }

    /**
     * A pass through method to the execution record
     * @return a getter, both null or not null are valid
     */
    public Long getExecutionTime() {
        if (_executionRecord == null) {
            return null;
        }
        return _executionRecord.getExecutionTime();
    }

    /**
     * A pass through method to the execution record
     * @param executionTime the value to set
     */
    public void setExecutionTime(Long executionTime) {
        _executionRecord.setExecutionTime(executionTime);
    }

    /**
     * A pass through method to the execution record
     * @return a getter, 0 when there is no execution record
     */
    public int getClientType() {
        if (_executionRecord == null) {
            // 0 stands for "no record" here, because an int cannot be null.
            return 0;
        }
        return _executionRecord.getClientType();
    }

    /**
     * A pass through method to the execution record
     * @param clientType the value to set
     */
    public void setClientType(int clientType) {
        _executionRecord.setClientType(clientType);
    }

    /**
     * A pass through method to the execution record
     * @return a getter, both null or not null are valid
     */
    public String getUserName() {
        if (_executionRecord == null) {
            return null;
        }
        return _executionRecord.getUserName();
    }

    /**
     * A pass through method to the execution record
     * @param userName the value to set
     */
    public void setUserName(String userName) {
        _executionRecord.setUserName(userName);
    }

    /**
     * A pass through method to the execution record
     * @return a getter, both null or not null are valid
     */
    public ExecuteOccurrenceVO toExecuteOccurrenceVO() {
        if (_executionRecord == null) {
            return null;
        }
        return _executionRecord.toExecuteOccurrenceVO();
    }

    /**
     * A pass through method to the execution record
     * @return a getter, both null or not null are valid
     */
    public String getStatusName() {
        if (_executionRecord == null) {
            return null;
        }
        return _executionRecord.getStatusName();
    }

    public boolean isAtLeastPartialSuccess() {
        return _atLeastPartialSuccess;
    }

    public void setAtLeastPartialSuccess(boolean isAtLeastPartialSuccess) {
        _atLeastPartialSuccess = isAtLeastPartialSuccess;
    }

    public List<CommOccurDO> getSuccessfulCommunicationOccurrences() {
        return _successfulCommunicationOccurrences;
    }

    public void setSuccessfulCommunicationOccurrences(List<CommOccurDO> successfulCommunicationOccurrences) {
        _successfulCommunicationOccurrences = successfulCommunicationOccurrences;
    }

    /**
     * @param commOccurDO
     */
    public void addSuccessfulCommunicationOccurrence(CommOccurDO commOccurDO) {
        // Entries missing a communication ID or an execution number are dropped, because both are
        // needed for the duplicate check below.
        if (commOccurDO == null || commOccurDO.getCommunicationID() == null || commOccurDO.getExecutionNumber() == null) {
            return;
        }
        if (getSuccessfulCommunicationOccurrences() == null) {
            setSuccessfulCommunicationOccurrences(new ArrayList<CommOccurDO>());
        }
        // Duplicates mean the same execution number and communication ID. Given (3, "A") already
        // stored, adding (3, "A") is skipped, while (4, "A") or (3, "B") is added.
        boolean oldie = false;
        for (CommOccurDO oldCODO : getSuccessfulCommunicationOccurrences()) {
            if (oldCODO.getExecutionNumber().intValue() == commOccurDO.getExecutionNumber().intValue()
                    && oldCODO.getCommunicationID().equals(commOccurDO.getCommunicationID())) {
                oldie = true;
            }
        }
        if (!oldie) getSuccessfulCommunicationOccurrences().add(commOccurDO);
    }

    /**
     * @param userName user who is deleting this execution
     */
    public void markExecutionDeleted (String userName) {
        // Requires an existing execution record, since odo is dereferenced without a check. The
        // status name is resolved in the current thread's locale.
        OccurenceDO odo = getExecutionRecord();
        odo.setStatusId("_19");
        ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.ma.MaResources", LocaleHolder.getLocale());
        odo.setStatusName(resource.getResource("Status.Deleted.txt"));
        odo.setUserName(userName);
    }

    /**
     * @return
     */
    public boolean isUsedOptimizationData() {
        return _usedOptimizationData;
    }

    /**
     * @param usedOptimizationData
     */
    public void setUsedOptimizationData(boolean usedOptimizationData) {
        _usedOptimizationData = usedOptimizationData;
    }
}
