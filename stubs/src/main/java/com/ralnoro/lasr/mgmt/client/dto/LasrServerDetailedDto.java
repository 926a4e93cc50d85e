/* Stand-in for the analytic server management service's details of a server. */
package com.ralnoro.lasr.mgmt.client.dto;

public class LasrServerDetailedDto
{
    private String _id;
    private Long _maxTotalTableMemory;

    public String getId()
    {
        return _id;
    }

    public void setId(String id)
    {
        _id = id;
    }

    public Long getMaxTotalTableMemory()
    {
        return _maxTotalTableMemory;
    }

    public void setMaxTotalTableMemory(Long maxTotalTableMemory)
    {
        _maxTotalTableMemory = maxTotalTableMemory;
    }
}
