/*
 * Declares the schedule state an object exposes: its schedule and recurrence types, when it was
 * sent to the scheduler and last changed, the current scheduler flow ID, its list of schedule
 * dates, and a way to record schedule actions.
 */
package com.ralnoro.analytics.crm.schedule.client;

import com.ralnoro.analytics.crm.flow.client.ScheduleDateDO;

import java.util.Date;
import java.util.List;

public interface ScheduleInfoInterface
{
   public String getScheduleType();
   public void setScheduleType(String type);

   public Date getDateSentToScheduler();

   public boolean isScheduleCurrentlySubmitted();

   public String getRecurrenceType();
   
   public String getCurrentSchedulerFlowID();

   public void setRecurrenceType( String newRecurrencetype );

   public void setCurrentScheduleDates(List<ScheduleDateDO> currentScheduleDateDOs);

   public List<ScheduleDateDO> getCurrentScheduleDates();

   public Date getDateScheduleLastModifiedInCampaign();

   public void setDateScheduleLastModifiedInCampaign(Date newDate);

   public void addScheduleAction(ScheduleActionRecordDO scheduleAction);

}
