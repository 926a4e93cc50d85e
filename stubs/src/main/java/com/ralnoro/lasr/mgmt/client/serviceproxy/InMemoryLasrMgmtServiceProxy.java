/* Stand-in for the analytic server management service: it knows the servers that are registered with it (id,
 * host and port of an in-memory LASRMemoryServer) and answers their status from the tables those servers hold,
 * and keeps the memory limit that callers set. */
package com.ralnoro.lasr.mgmt.client.serviceproxy;

import com.ralnoro.lasr.LASRMemoryServer;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerDetailedDto;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerDetailedDtoCollection;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerIdsDto;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerStatusDto;
import com.ralnoro.lasr.mgmt.client.dto.LasrTableDetailedDto;
import com.ralnoro.lasr.mgmt.client.dto.UpdateServerDto;
import com.ralnoro.lasr.mgmt.client.enums.MemoryStatusIndicator;
import com.ralnoro.lasr.mgmt.client.serviceproxy.exception.LasrMgmtProxyException;

import java.util.HashMap;
import java.util.Map;

public class InMemoryLasrMgmtServiceProxy implements ILasrMgmtServiceProxy
{
    private final Map<String, LASRMemoryServer> _servers = new HashMap<String, LASRMemoryServer>();
    private final Map<String, Long> _limits = new HashMap<String, Long>();

    /** Registers the server at host and port under the management service's id. */
    public synchronized void registerServer(String serverId, String host, int port)
    {
        _servers.put(serverId, LASRMemoryServer.get(host, port));
    }

    public synchronized LasrServerStatusDto getServerStatus(String serverId)
    {
        LasrServerStatusDto dto = new LasrServerStatusDto();
        LASRMemoryServer server = _servers.get(serverId);
        if (server == null)
        {
            dto.setMemoryStatusIndicator(MemoryStatusIndicator.statusUnknown);
            return dto;
        }
        long used = server.getTableMemory();
        Long limit = _limits.get(serverId);
        dto.setTableMemoryUsage(used);
        dto.setMemoryStatusIndicator(limit != null && used > limit ? MemoryStatusIndicator.statusOverLimit
            : MemoryStatusIndicator.statusUnderLimit);
        return dto;
    }

    public synchronized LasrServerDetailedDto getServerDetails(String serverId)
    {
        if (!_servers.containsKey(serverId) && !_limits.containsKey(serverId))
        {
            throw new LasrMgmtProxyException("Server " + serverId + " is not known to the management service");
        }
        LasrServerDetailedDto dto = new LasrServerDetailedDto();
        dto.setId(serverId);
        dto.setMaxTotalTableMemory(_limits.get(serverId));
        return dto;
    }

    public synchronized LasrServerDetailedDtoCollection getServerDetailedDtoCollection(LasrServerIdsDto serverIds)
    {
        LasrServerDetailedDtoCollection out = new LasrServerDetailedDtoCollection();
        for (String id : serverIds.getServerIds())
        {
            LasrServerDetailedDto dto = new LasrServerDetailedDto();
            dto.setId(id);
            dto.setMaxTotalTableMemory(_limits.get(id));
            out.getDetailedServers().add(dto);
        }
        return out;
    }

    public synchronized void updateServer(String serverId, UpdateServerDto update)
    {
        _limits.put(serverId, update.getMaxTotalTableMemory());
    }

    public synchronized LasrTableDetailedDto getTableDetails(String tableId)
    {
        // tables are known by their metadata id only to the metadata server; sizes stay unknown
        LasrTableDetailedDto dto = new LasrTableDetailedDto();
        dto.setId(tableId);
        return dto;
    }
}
