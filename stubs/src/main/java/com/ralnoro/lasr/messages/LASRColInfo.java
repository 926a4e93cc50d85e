/* Stand-in for the in-memory analytic server client's response of an action (LASRColInfo): the values that the
 * client computes from the table it holds. */
package com.ralnoro.lasr.messages;

public class LASRColInfo extends ResponseMessage
{
    private String _name;
    private String _label;
    private String _format;
    private int _tkvType;
    private int _byteLength;
    private int _formByteLength;
    private int _nfl;
    private int _nfd;
    private int _sasType;
    private String _serverCharsetName;
    private String _tableCharsetName;
    private LASRPlatformInfo _serverPlatformInfo;

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getLabel()
    {
        return _label;
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public String getFormat()
    {
        return _format;
    }

    public void setFormat(String format)
    {
        _format = format;
    }

    public int getTkvType()
    {
        return _tkvType;
    }

    public void setTkvType(int tkvType)
    {
        _tkvType = tkvType;
    }

    public int getByteLength()
    {
        return _byteLength;
    }

    public void setByteLength(int byteLength)
    {
        _byteLength = byteLength;
    }

    public int getFormByteLength()
    {
        return _formByteLength;
    }

    public void setFormByteLength(int formByteLength)
    {
        _formByteLength = formByteLength;
    }

    public int getNfl()
    {
        return _nfl;
    }

    public void setNfl(int nfl)
    {
        _nfl = nfl;
    }

    public int getNfd()
    {
        return _nfd;
    }

    public void setNfd(int nfd)
    {
        _nfd = nfd;
    }

    public int getSasType()
    {
        return _sasType;
    }

    public void setSasType(int sasType)
    {
        _sasType = sasType;
    }

    public String getServerCharsetName()
    {
        return _serverCharsetName;
    }

    public void setServerCharsetName(String serverCharsetName)
    {
        _serverCharsetName = serverCharsetName;
    }

    public String getTableCharsetName()
    {
        return _tableCharsetName;
    }

    public void setTableCharsetName(String tableCharsetName)
    {
        _tableCharsetName = tableCharsetName;
    }

    public LASRPlatformInfo getServerPlatformInfo()
    {
        return _serverPlatformInfo;
    }

    public void setServerPlatformInfo(LASRPlatformInfo serverPlatformInfo)
    {
        _serverPlatformInfo = serverPlatformInfo;
    }
}
