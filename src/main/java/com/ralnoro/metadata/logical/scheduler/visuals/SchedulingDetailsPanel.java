package com.ralnoro.metadata.logical.scheduler.visuals;

/**
 * SchedulingDetailsPanel
 */
public class SchedulingDetailsPanel
{
    public void enableButtons(boolean p0)
    {
        
    }

    public boolean moveDataToView()
    {
        return false;
    }

    public boolean moveViewToData()
    {
        return false;
    }

    public void saveSettingsAndCleanUp()
    {
        
    }

    public boolean validateData()
    {
        return false;
    }

}
