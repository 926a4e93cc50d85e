/*
 * Converts scenario schedules between ScenarioSchedule and the client ScenarioScheduleVO. Both
 * directions copy the recurrence fields, then the promotion settings and the offset with its
 * validity flag and units. A null input returns null. Dates go to the VO as returned, but are
 * copied into new Timestamps toward the model.
 */
package com.ralnoro.analytics.mo.client.converter;

import com.ralnoro.analytics.mo.client.model.scheduler.ScenarioScheduleVO;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.ScenarioSchedule;

import java.sql.Timestamp;

public class SchedulerConverter
{
    public ScenarioScheduleVO createScenarioScheduleVO(ScenarioSchedule schedule)
    {
        if (schedule == null)
        {
            return null;
        }
        ScenarioScheduleVO scheduleVO = new ScenarioScheduleVO();
        scheduleVO.id = schedule.getId(); 
        scheduleVO.recurrenceType = schedule.getRecurrenceType();
        scheduleVO.recurrenceEveryPeriod = schedule.getRecurrenceEveryPeriod(); 
        scheduleVO.recurrenceMonthDay = schedule.getRecurrenceMonthDay(); 
        scheduleVO.recurrenceWeekDay = schedule.getRecurrenceWeekDay(); 
        // The returned date values are assigned as they are, not copied.
        scheduleVO.startDateTime = schedule.getStartDateTime(); 
        scheduleVO.endDateTime = schedule.getEndDateTime(); 
        scheduleVO.recurrencePeriodType = schedule.getRecurrencePeriodType();
        scheduleVO.recurrencePeriodEndAfter = schedule.getRecurrencePeriodEndAfter(); 
        scheduleVO.recurrencePeriodEndAfterType = schedule.getRecurrencePeriodEndAfterType(); 
        // The promotion flag, name and description are copied independently; nothing here ties the
        // name to the flag.
        scheduleVO.promoteAfterOptimized = schedule.getPromoteAfterOptimized(); 
        scheduleVO.promotedSolutionName = schedule.getPromotedSolutionName();
        scheduleVO.promotedSolutionDescription = schedule.getPromotedSolutionDescription();
        // Offset, validity flag and units are copied separately; offsetValid is taken as stored,
        // not derived from the offset.
        scheduleVO.offset = schedule.getOffset();
        scheduleVO.offsetValid = schedule.isOffsetValid();
        scheduleVO.offsetUnits = schedule.getOffsetUnits();
        
        return scheduleVO;
    }
    
    public ScenarioSchedule createScenarioSchedule(ScenarioScheduleVO scheduleVO)
    {
        if (scheduleVO == null)
        {
            return null;
        }
        ScenarioSchedule schedule = new ScenarioSchedule();
        schedule.setId(scheduleVO.id); 
        schedule.setRecurrenceType(scheduleVO.recurrenceType);
        schedule.setRecurrenceEveryPeriod(scheduleVO.recurrenceEveryPeriod); 
        schedule.setRecurrenceMonthDay(scheduleVO.recurrenceMonthDay); 
        schedule.setRecurrenceWeekDay(scheduleVO.recurrenceWeekDay); 
        // A null start date throws NullPointerException; a null end date stays null. Each is copied
        // into a new Timestamp rather than shared.
        schedule.setStartDateTime(new Timestamp(scheduleVO.startDateTime.getTime())); 
        schedule.setEndDateTime(scheduleVO.endDateTime == null ? null : new Timestamp(scheduleVO.endDateTime.getTime())); 
        schedule.setRecurrencePeriodType(scheduleVO.recurrencePeriodType);
        schedule.setRecurrencePeriodEndAfter(scheduleVO.recurrencePeriodEndAfter); 
        schedule.setRecurrencePeriodEndAfterType(scheduleVO.recurrencePeriodEndAfterType); 
        // Promotion settings are copied back field by field, exactly as they arrive from the
        // client.
        schedule.setPromoteAfterOptimized(scheduleVO.promoteAfterOptimized); 
        schedule.setPromotedSolutionName(scheduleVO.promotedSolutionName);
        schedule.setPromotedSolutionDescription(scheduleVO.promotedSolutionDescription);
        // The offset, its validity flag and its units are restored independently, with no
        // cross-check between them.
        schedule.setOffset(scheduleVO.offset);
        schedule.setOffsetValid(scheduleVO.offsetValid);  
        schedule.setOffsetUnits(scheduleVO.offsetUnits);
        
        return schedule;
    }
}
