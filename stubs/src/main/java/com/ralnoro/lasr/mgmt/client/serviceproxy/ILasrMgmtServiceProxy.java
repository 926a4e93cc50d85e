/* Stand-in for the analytic server management service proxy: server status and details, table details and server
 * settings, by the management service's server and table ids. */
package com.ralnoro.lasr.mgmt.client.serviceproxy;

import com.ralnoro.lasr.mgmt.client.dto.LasrServerDetailedDto;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerDetailedDtoCollection;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerIdsDto;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerStatusDto;
import com.ralnoro.lasr.mgmt.client.dto.LasrTableDetailedDto;
import com.ralnoro.lasr.mgmt.client.dto.UpdateServerDto;

public interface ILasrMgmtServiceProxy
{
    LasrServerStatusDto getServerStatus(String serverId);

    LasrServerDetailedDto getServerDetails(String serverId);

    LasrServerDetailedDtoCollection getServerDetailedDtoCollection(LasrServerIdsDto serverIds);

    void updateServer(String serverId, UpdateServerDto update);

    LasrTableDetailedDto getTableDetails(String tableId);
}
