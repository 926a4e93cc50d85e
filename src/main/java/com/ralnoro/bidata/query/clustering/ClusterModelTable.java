/*
 * Pairs one purpose from ClusterModelTableEnum with a server-side table name; getPurposeString
 * gives the enum constant's name, since the enum does not override toString.
 */
package com.ralnoro.bidata.query.clustering;

public class ClusterModelTable {
    private ClusterModelTableEnum _purpose;
    private String _serverName;

    public ClusterModelTable(ClusterModelTableEnum purpose, String serverName)
    {
        _purpose = purpose;
        _serverName = serverName;
    }

    public ClusterModelTableEnum getPurpose()
    {
        return _purpose;
    }

    public String getPurposeString()
    {
        return _purpose.toString();
    }

    public String getServerName()
    {
        return _serverName;
    }
}
