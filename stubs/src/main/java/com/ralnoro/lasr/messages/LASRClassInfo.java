/* Stand-in for the in-memory analytic server client's response of an action (LASRClassInfo): the values that the
 * client computes from the table it holds. */
package com.ralnoro.lasr.messages;

public class LASRClassInfo extends ResponseMessage
{
    private String _name;
    private LASRLevelInfo[] _levels;

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public LASRLevelInfo[] getLevels()
    {
        return _levels;
    }

    public void setLevels(LASRLevelInfo[] levels)
    {
        _levels = levels;
    }
}
