/* Stand-in for the in-memory analytic server client's description of the platform the server runs on. */
package com.ralnoro.lasr.messages;

public class LASRPlatformInfo
{
    private final String _name;
    private final String _version;

    public LASRPlatformInfo(String name, String version)
    {
        _name = name;
        _version = version;
    }

    public String getName()
    {
        return _name;
    }

    public String getVersion()
    {
        return _version;
    }

    public String toString()
    {
        return _name + " " + _version;
    }
}
