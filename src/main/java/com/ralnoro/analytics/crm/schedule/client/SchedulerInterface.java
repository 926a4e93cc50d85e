package com.ralnoro.analytics.crm.schedule.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;

/**
 * Scheduling queries for a session. Each call takes the caller's session SID and can fail either
 * remotely or with an application error.
 */
public interface SchedulerInterface 
{
    /**
     * @param sid SID of session
     * @param contextFlowId flow ID
     * @return if schedule for given flow id exists
     * @throws RemoteException
     * @throws ApplicationException Campaign Management exception
     */
    public boolean scheduleFlowExists(SID sid, String contextFlowId) throws RemoteException, ApplicationException;
    
    /**
     * @param sid SID of session
     * @param contextFlowId flow ID
     * @return if schedule for given flow id been submitted
     * @throws RemoteException
     * @throws ApplicationException Campaign Management exception
     */
    public boolean scheduleFlowSubmitted(SID sid, String contextFlowId) throws RemoteException, ApplicationException;

    /**
     * @param sid SID of session
     * @param contextFlowId flow ID
     * @return schedule DO for given flow ID
     * @throws RemoteException
     * @throws ApplicationException Campaign Management exception
     */
    public ScheduleDO getFlowSchedule(SID sid, String contextFlowId) throws RemoteException, ApplicationException;

    /**
     * @param sid SID of session
     * @return if file events are supported
     * @throws RemoteException
     * @throws ApplicationException Campaign Management exception
     */
    public boolean fileEventsSupported(SID sid) throws RemoteException, ApplicationException;
}
