/* Stand-in for the analytic server management service's update of a server's settings. */
package com.ralnoro.lasr.mgmt.client.dto;

public class UpdateServerDto
{
    private Long _maxTotalTableMemory;

    public Long getMaxTotalTableMemory()
    {
        return _maxTotalTableMemory;
    }

    public void setMaxTotalTableMemory(Long maxTotalTableMemory)
    {
        _maxTotalTableMemory = maxTotalTableMemory;
    }
}
