/* Stand-in for the analytic server management service's list of server details. */
package com.ralnoro.lasr.mgmt.client.dto;

import java.util.ArrayList;
import java.util.List;

public class LasrServerDetailedDtoCollection
{
    private final List<LasrServerDetailedDto> _detailedServers = new ArrayList<LasrServerDetailedDto>();

    public List<LasrServerDetailedDto> getDetailedServers()
    {
        return _detailedServers;
    }
}
