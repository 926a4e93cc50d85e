package com.ralnoro.analytics.crm.schedule.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Date;

/**
 * Stored within each FlowSchedule , a list of null, one or more ScheduleActionRecord entries a user can retrieve which tells when a scheduler event was done (ie: job sent to scheduler, or canned)
 */

public class ScheduleActionRecordDO extends BaseDO {

    private static final long serialVersionUID = 1L;

    /** There are only 3 types of scheduler actions that apply to all flow schedules */
    public static final String FLOW_SUBMITTED = "flowSubmitted";

    public static final String FLOW_DELETED = "flowDeleted";

    /** indicates the flow schedule was extended for optimal schedule job request */
    public static final String FLOW_OPT_SUBMITTED = "optFlowSubmitted";

    private String _userName;

    private String _actionType;

    /**
     * This field and the flow id below are package-private, so classes in the same package can
     * reach them without the accessors.
     */
    Date _actionDate;

    String _schedulingFlowID;

    /**
     * no-arg constructor
     */
    public ScheduleActionRecordDO() {
    }

    /**
     * The action type is not checked, so values other than the three constants are accepted.
     */
    public ScheduleActionRecordDO(String userName, String actionType, Date actionDate, String schedulingFlowID) {
        this();
        this._userName = userName;
        this._actionType = actionType;
        this._actionDate = actionDate;
        this._schedulingFlowID = schedulingFlowID;
    }

    public String getUserName() {
        return _userName;
    }

    public void setUserName(String userName) {
        this._userName = userName;
    }

    public String getActionType() {
        return _actionType;
    }

    public void setActionType(String actionType) {
        this._actionType = actionType;
    }

    public Date getActionDate() {
        return _actionDate;
    }

    public void setActionDate(Date actionDate) {
        this._actionDate = actionDate;
    }

    public String getSchedulingFlowID() {
        return _schedulingFlowID;
    }

    public void setSchedulingFlowID(String schedulingFlowID) {
        this._schedulingFlowID = schedulingFlowID;
    }

    /**
     * Creates a copy of this ScheduleActionRecordDO instance.
     */
    public Object clone() throws CloneNotSupportedException {
        ScheduleActionRecordDO sardo = (ScheduleActionRecordDO) super.clone();
        if (this.getActionDate() != null) {
            sardo.setActionDate((Date) this.getActionDate().clone());
        }

        if (this.getActionType() != null) {
            sardo.setActionType(new String(this.getActionType()));
        }
        if (this.getSchedulingFlowID() != null) {
            sardo.setSchedulingFlowID(new String(this.getSchedulingFlowID()));
        }
        if (this.getUserName() != null) {
            sardo.setUserName(new String(this.getUserName()));
        }
        return sardo;
    }
}
