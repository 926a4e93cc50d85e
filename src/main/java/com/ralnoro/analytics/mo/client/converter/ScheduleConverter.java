/*
 * Maps schedules between the domain Schedule and the client ScheduleVO while keeping the subtype:
 * an InputDataSchedule becomes an InputDataScheduleVO, and the reverse. The generic methods copy
 * the shared recurrence fields. The input-data methods call them, cast the result and then copy
 * the input-data fields. Start and end times go to the VO as returned, but are copied into new
 * Timestamps for the model.
 */
package com.ralnoro.analytics.mo.client.converter;

import com.ralnoro.analytics.mo.client.model.scheduler.InputDataScheduleVO;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.InputDataSchedule;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.Schedule;
import com.ralnoro.ci.services.common.scheduling.ScheduleVO;

import java.sql.Timestamp;

public class ScheduleConverter
{
    public ScheduleVO createScheduleVO(Schedule schedule)
    {
        // A null schedule returns null.
        if (schedule == null)
        {
            return null;
        }
        
        ScheduleVO scheduleVO;
        // Choosing the subtype here is what lets createInputDataScheduleVO cast the result.
        if (schedule instanceof InputDataSchedule)
        {
            scheduleVO = new InputDataScheduleVO();
        } else
        {
            scheduleVO = new ScheduleVO();
        }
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
        
        return scheduleVO;
    }
    
    public InputDataScheduleVO createInputDataScheduleVO(InputDataSchedule schedule)
    {
        // A null schedule makes createScheduleVO return null, and the next line then throws
        // NullPointerException.
        InputDataScheduleVO scheduleVO = (InputDataScheduleVO) this.createScheduleVO(schedule);
        scheduleVO.dateTimeSentToSchedulerByUser = schedule.getDateTimeSentToSchedulerByUser(); 
        scheduleVO.jobFlowId = schedule.getJobFlowId();
        // The id goes to the client as a decimal string, so 42 becomes "42";
        // createInputDataSchedule parses it back.
        scheduleVO.inputDataId = Integer.toString(schedule.getInputDataId());
        return scheduleVO;
    }

    public Schedule createSchedule(ScheduleVO scheduleVO)
    {
        // A null VO returns null.
        if (scheduleVO == null)
        {
            return null;
        }
        
        Schedule schedule;
        // Choosing the subtype here is what lets createInputDataSchedule cast the result.
        if (scheduleVO instanceof InputDataScheduleVO)
        {
            schedule = new InputDataSchedule();
        } else
        {
            schedule = new Schedule();
        }
        schedule.setId(scheduleVO.id); 
        schedule.setRecurrenceType(scheduleVO.recurrenceType);
        schedule.setRecurrenceEveryPeriod(scheduleVO.recurrenceEveryPeriod); 
        schedule.setRecurrenceMonthDay(scheduleVO.recurrenceMonthDay); 
        schedule.setRecurrenceWeekDay(scheduleVO.recurrenceWeekDay); 
        // The start date must be non-null, or getTime throws NullPointerException; a null end date
        // stays null. Copying into new Timestamps keeps the model from sharing the VO's date objects.
        schedule.setStartDateTime(new Timestamp(scheduleVO.startDateTime.getTime())); 
        schedule.setEndDateTime(scheduleVO.endDateTime == null ? null : new Timestamp(scheduleVO.endDateTime.getTime())); 
        schedule.setRecurrencePeriodType(scheduleVO.recurrencePeriodType);
        schedule.setRecurrencePeriodEndAfter(scheduleVO.recurrencePeriodEndAfter); 
        schedule.setRecurrencePeriodEndAfterType(scheduleVO.recurrencePeriodEndAfterType); 

        return schedule;
    }
    
    public InputDataSchedule createInputDataSchedule(InputDataScheduleVO scheduleVO)
    {
        // A null VO makes createSchedule return null, and the next line then throws
        // NullPointerException.
        InputDataSchedule schedule = (InputDataSchedule) this.createSchedule(scheduleVO);
        schedule.setDateTimeSentToSchedulerByUser(scheduleVO.dateTimeSentToSchedulerByUser); 
        schedule.setJobFlowId(scheduleVO.jobFlowId);
        // Integer.valueOf parses the decimal string, so "42" gives 42; a null or non-numeric id
        // throws NumberFormatException.
        schedule.setInputDataId(Integer.valueOf(scheduleVO.inputDataId));
        return schedule;
    }
}
