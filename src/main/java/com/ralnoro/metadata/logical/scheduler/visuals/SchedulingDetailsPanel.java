package com.ralnoro.metadata.logical.scheduler.visuals;

import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import java.awt.Frame;

/**
 * The scheduling details panel of the logical types.
 */
public class SchedulingDetailsPanel
{
    public SchedulingDetailsPanel(Frame p0, DeployedJob p1, DeployedFlow p2, boolean p3)
    {
        
    }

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
