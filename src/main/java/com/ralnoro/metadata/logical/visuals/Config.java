package com.ralnoro.metadata.logical.visuals;

/**
 * The config of the logical types.
 */
public class Config
{
    public boolean isEnabled(String p0)
    {
        return false;
    }

    public Object setEnabled(String p0, boolean p1)
    {
        return null;
    }

    public Object setInitValue(String p0, String p1)
    {
        return null;
    }

    public Object setUserControlled(String p0)
    {
        return null;
    }

    public void setVisible(String p0, boolean p1)
    {
        
    }

}
