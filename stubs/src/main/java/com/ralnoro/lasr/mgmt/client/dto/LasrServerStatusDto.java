/* Stand-in for the analytic server management service's status of a server. */
package com.ralnoro.lasr.mgmt.client.dto;

import com.ralnoro.lasr.mgmt.client.enums.MemoryStatusIndicator;

/**
 * Both fields start as null, and the usage is a boxed Long, so callers must check it for null
 * before unboxing.
 */
public class LasrServerStatusDto
{
    private Long _tableMemoryUsage;
    private MemoryStatusIndicator _memoryStatusIndicator;

    public Long getTableMemoryUsage()
    {
        return _tableMemoryUsage;
    }

    public void setTableMemoryUsage(Long tableMemoryUsage)
    {
        _tableMemoryUsage = tableMemoryUsage;
    }

    public MemoryStatusIndicator getMemoryStatusIndicator()
    {
        return _memoryStatusIndicator;
    }

    public void setMemoryStatusIndicator(MemoryStatusIndicator memoryStatusIndicator)
    {
        _memoryStatusIndicator = memoryStatusIndicator;
    }
}
