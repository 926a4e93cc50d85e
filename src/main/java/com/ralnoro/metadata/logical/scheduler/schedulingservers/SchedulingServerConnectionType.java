package com.ralnoro.metadata.logical.scheduler.schedulingservers;

import com.ralnoro.metadata.promotion.ConnectionPointInterface;

/**
 * SchedulingServerConnectionType
 */
public class SchedulingServerConnectionType
{
    public static boolean isScheduler(ConnectionPointInterface p0)
    {
        return false;
    }

}
