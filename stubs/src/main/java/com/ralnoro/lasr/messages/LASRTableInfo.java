/* Stand-in for the in-memory analytic server client's response of an action (LASRTableInfo): the values that the
 * client computes from the table it holds. */
package com.ralnoro.lasr.messages;

public class LASRTableInfo extends ResponseMessage
{
    private String _owner;
    private String _name;
    private String _label;
    private long _nrecs;
    private int _nvars;
    private double _creationTime;
    private double _modificationTime;
    private String _time;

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

    public long getNrecs()
    {
        return _nrecs;
    }

    public void setNrecs(long nrecs)
    {
        _nrecs = nrecs;
    }

    public int getNvars()
    {
        return _nvars;
    }

    public void setNvars(int nvars)
    {
        _nvars = nvars;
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

    public String getTime()
    {
        return _time;
    }

    public void setTime(String time)
    {
        _time = time;
    }

    public String getOwner()
    {
        return _owner;
    }

    public void setOwner(String owner)
    {
        _owner = owner;
    }
}
