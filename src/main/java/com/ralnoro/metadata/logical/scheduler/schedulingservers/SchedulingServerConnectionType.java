package com.ralnoro.metadata.logical.scheduler.schedulingservers;

import com.ralnoro.metadata.promotion.ConnectionPointInterface;

/**
 * The scheduling server connection type of the logical types.
 */
public class SchedulingServerConnectionType
{
    public static boolean isScheduler(ConnectionPointInterface p0)
    {
        return false;
    }

}
