/* Stand-in for the in-memory analytic server client's response of an action (LASRServerInfo): the values that
 * the client computes from the table it holds. */
package com.ralnoro.lasr.messages;

public class LASRServerInfo extends ResponseMessage
{
    private double _creationTime;
    private double _modificationTime;
    private String _timestamp;
    private String _localeName;
    private String _javaCharset;
    private String _owner;
    private String _host;
    private int _port;

    public String getLocaleName()
    {
        return _localeName;
    }

    public void setLocaleName(String localeName)
    {
        _localeName = localeName;
    }

    public String getJavaCharset()
    {
        return _javaCharset;
    }

    public void setJavaCharset(String javaCharset)
    {
        _javaCharset = javaCharset;
    }

    public String getOwner()
    {
        return _owner;
    }

    public void setOwner(String owner)
    {
        _owner = owner;
    }

    public String getHost()
    {
        return _host;
    }

    public void setHost(String host)
    {
        _host = host;
    }

    public int getPort()
    {
        return _port;
    }

    public void setPort(int port)
    {
        _port = port;
    }

    public double getCreationTime()
    {
        return _creationTime;
    }

    public void setCreationTime(double creationTime)
    {
        _creationTime = creationTime;
    }

    public double getModificationTime()
    {
        return _modificationTime;
    }

    public void setModificationTime(double modificationTime)
    {
        _modificationTime = modificationTime;
    }

    public String getTimestamp()
    {
        return _timestamp;
    }

    public void setTimestamp(String timestamp)
    {
        _timestamp = timestamp;
    }
}
