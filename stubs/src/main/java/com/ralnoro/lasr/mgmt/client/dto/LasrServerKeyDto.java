/* Stand-in for the analytic server management service's security key of a server. */
package com.ralnoro.lasr.mgmt.client.dto;

/**
 * Id, hostname, port and key are plain fields with no checks, and the port is 0 until set.
 */
public class LasrServerKeyDto
{
    private String _id;
    private String _hostname;
    private int _port;
    private String _key;

    public String getId()
    {
        return _id;
    }

    public void setId(String id)
    {
        _id = id;
    }

    public String getHostname()
    {
        return _hostname;
    }

    public void setHostname(String hostname)
    {
        _hostname = hostname;
    }

    public int getPort()
    {
        return _port;
    }

    public void setPort(int port)
    {
        _port = port;
    }

    public String getKey()
    {
        return _key;
    }

    public void setKey(String key)
    {
        _key = key;
    }
}
