/* Stand-in for the analytic server management service's list of server ids in a request. */
package com.ralnoro.lasr.mgmt.client.dto;

import java.util.ArrayList;
import java.util.List;

public class LasrServerIdsDto
{
    private final List<String> _serverIds = new ArrayList<String>();

    public void addServerId(String serverId)
    {
        _serverIds.add(serverId);
    }

    public List<String> getServerIds()
    {
        return _serverIds;
    }
}
