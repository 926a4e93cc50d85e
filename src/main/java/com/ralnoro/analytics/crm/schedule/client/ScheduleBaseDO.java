package com.ralnoro.analytics.crm.schedule.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.flow.client.ScheduleDateDO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ScheduleBaseDO represents an base scheduling details placed about a job
 */

public class ScheduleBaseDO extends BaseDO implements ScheduleInfoInterface {

    private static final long serialVersionUID = 2L;
    
    private String _scheduleType;
    private String _recurrenceType;
    private List<ScheduleActionRecordDO> _scheduleActionList;
    private List<ScheduleDateDO> _currentScheduleDates;
    //The datetime that the schedule was last modified in the campaign
    private Date _dateScheduleLastModifiedInCampaign;
    
    /**
     * Each new schedule is stamped with its creation time as the last modification time.
     */
    public ScheduleBaseDO() {
    	this.setDateScheduleLastModifiedInCampaign(new Date());
    }
    

    public String getScheduleType() {
        return _scheduleType;
    }

    public void setScheduleType(String schedule_type) {
       this._scheduleType = schedule_type;
    }
    
    public String getRecurrenceType() {
    	return _recurrenceType;
    }
    
    public void setRecurrenceType(String recurrenceType) {
    	this._recurrenceType = recurrenceType;
    }

	public List<ScheduleActionRecordDO> getScheduleActionList() {
		return _scheduleActionList;
	}


	public void setScheduleActionList(List<ScheduleActionRecordDO> scheduleActionList) {
		this._scheduleActionList = scheduleActionList;
	}

	/**
	 * Creates the list on first use; records are appended, so the last entry is always the most
	 * recent.
	 */
	public void addScheduleAction(ScheduleActionRecordDO record) {
		if ( getScheduleActionList() == null) {
			setScheduleActionList(new ArrayList<ScheduleActionRecordDO>());
		}
		getScheduleActionList().add(record);
	}
	
	/**
	 * get the last ScheduleActionRecordDO in the action list
	 * 
	 * @return ScheduleActionRecordDO or null
	 */
    public ScheduleActionRecordDO getMostRecentSchedulerAction() {
        // The most recent action is the last entry in the list, not the one with the latest date.
        if ( ( getScheduleActionList() == null) || (getScheduleActionList().isEmpty()) ) {
            return null;
        }
        return getScheduleActionList().get( getScheduleActionList().size() - 1);

    }

	/**
	 * get the flow id of the most recent scheduler action, if it that
	 * action was not a delete.
	 * 
	 * @return String flowID of the submitted schedule, or null.
	 */
	public String getCurrentSchedulerFlowID() {
		if ( ( getScheduleActionList() == null) || (getScheduleActionList().isEmpty()) ) {
			return null;
		}

		ScheduleActionRecordDO sardo = getScheduleActionList().get( getScheduleActionList().size() - 1);
		// Once the latest action is a delete, no flow id is reported, even if earlier actions
		// submitted one.
		if ( ScheduleActionRecordDO.FLOW_DELETED.equals( sardo.getActionType() )) {
			return null;
		}
		return sardo.getSchedulingFlowID();
	}

	/** 
	 * looks at the most recent action to see of the schedule is currently 
	 * not deleted (which causes this method to return false)
	 * @return true if supplied schedule is currently submitted. False if it its not submitted
	 * or was never submitted.
	 */
	public boolean isScheduleCurrentlySubmitted() {
		if ( ( getScheduleActionList() == null) || (getScheduleActionList().isEmpty()) ) {
			return false;
		}
		// Any latest action other than a delete, including an optimal submit, counts as submitted.
		if ( ScheduleActionRecordDO.FLOW_DELETED.equals( getMostRecentSchedulerAction().getActionType() )) {
			return false;
		}
		return true;
	}
	
	/**
	 * looks at the most recent action to see of the schedule is currently 
	 * sent to scheduler
	 * @return date flow was last sent to scheduling service, or null , it wasnt sent (never sent))
	 */
	public Date getDateSentToScheduler() {
		Date sentToSched = null;
		// Returns a date only when the latest action is a normal or optimal submit; a delete or
		// any other type gives null.
		if ( getMostRecentScheduleAction() != null && 
				(ScheduleActionRecordDO.FLOW_SUBMITTED.equals( getMostRecentScheduleAction().getActionType()) ||
				ScheduleActionRecordDO.FLOW_OPT_SUBMITTED.equals( getMostRecentScheduleAction().getActionType()))){
			
			sentToSched = getMostRecentScheduleAction().getActionDate();
		}
		return sentToSched;
	}

	/**
	 * get ref to the most recent action done in reference to this schedule.
	 * @return ScheduleActionRecordDO most recent, or null for no actions
	 */
	private ScheduleActionRecordDO getMostRecentScheduleAction() {
		if ( ( getScheduleActionList() == null) || (getScheduleActionList().isEmpty()) ) {
			return null;
		}
		ScheduleActionRecordDO sardo = getScheduleActionList().get( getScheduleActionList().size() - 1);
		return sardo;
	}

    /**
     * @return the currentScheduleDates
     */
    public List<ScheduleDateDO> getCurrentScheduleDates() {
        return _currentScheduleDates;
    }


    /**
     * @param currentScheduleDates the currentScheduleDates to set
     */
    public void setCurrentScheduleDates(List<ScheduleDateDO> currentScheduleDates) {
        this._currentScheduleDates = currentScheduleDates;
    }
    
    public boolean isGroupSchedule() {
    	return "groupScheduled".equals(getScheduleType());
    }
    
    public boolean isManualSchedule() {
    	return "manual".equals(getScheduleType()) || "groupManual".equals(getScheduleType());
    }
    
    @Override
    public Date getDateScheduleLastModifiedInCampaign() {
    	return _dateScheduleLastModifiedInCampaign;
    }
    
    @Override
    public void setDateScheduleLastModifiedInCampaign(Date dateScheduleLastModifiedInCampaign) {
    	this._dateScheduleLastModifiedInCampaign = dateScheduleLastModifiedInCampaign;
    }

    /**
     * creates a deep copy of this ScheduleBaseDO, and returns it. 
     * @return ScheduleBaseDO a deep copy
     */
    public Object clone() throws CloneNotSupportedException {
        // The superclass clone copies fields, so lists and the date would be shared until they are
        // replaced below.
        ScheduleBaseDO schdo = (ScheduleBaseDO) super.clone();
        if (this.getRecurrenceType() != null) {
            schdo.setRecurrenceType(new String(this.getRecurrenceType()));
        }
        if (this.getDateScheduleLastModifiedInCampaign() != null) {
        	// Copies the timestamp into a new Date so the clone can change it without touching the
        	// original.
        	schdo.setDateScheduleLastModifiedInCampaign(new Date());
        	schdo.getDateScheduleLastModifiedInCampaign().setTime(this.getDateScheduleLastModifiedInCampaign().getTime());
        }
        //Deep Copy the _recurrenceType
        if ( schdo.getRecurrenceType() != null ){
            schdo.setRecurrenceType(new String(this.getRecurrenceType()));

        }

        //Deep Copy In the ScheduleActionRecordDO's
        if (this.getScheduleActionList() != null){
            List<ScheduleActionRecordDO> newSAList = new ArrayList<ScheduleActionRecordDO>();
            // Every action record is cloned, so changes to the clone's history never affect the
            // original.
            for (ScheduleActionRecordDO sardo: this.getScheduleActionList() ){
                ScheduleActionRecordDO newSardo = (ScheduleActionRecordDO)sardo.clone();
                newSAList.add(newSardo);
            }
            schdo.setScheduleActionList(newSAList);
        }

        //Deep Copy in the list of currentScheduleDates
        if ( this.getCurrentScheduleDates() != null ){
            List<ScheduleDateDO> newCurrentScheduleDateList =  new ArrayList<ScheduleDateDO>();
            for( ScheduleDateDO sddo: this.getCurrentScheduleDates() ){
                // The schedule date objects are cloned one by one, which relies on ScheduleDateDO
                // supporting clone.
                ScheduleDateDO newSddo = (ScheduleDateDO)sddo.clone();
                newCurrentScheduleDateList.add(newSddo);
            }
            schdo.setCurrentScheduleDates( newCurrentScheduleDateList );

        }
        return schdo;
    }
    
    public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ScheduleBaseDO [_scheduleType=");
		builder.append(_scheduleType);
		builder.append(", _recurrenceType=");
		builder.append(_recurrenceType);
		builder.append(", _dateScheduleLastModifiedInCampaign=");
		builder.append(_dateScheduleLastModifiedInCampaign);
		builder.append("]");
		return builder.toString();
    }
}
