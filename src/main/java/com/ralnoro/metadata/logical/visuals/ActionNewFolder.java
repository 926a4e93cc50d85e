package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.FolderInterface;
import java.awt.Frame;
import javax.swing.Icon;

/**
 * The action new folder of the logical types.
 */
public class ActionNewFolder
{
    public ActionNewFolder(FolderInterface p0, Frame p1, Factory p2, Object p3)
    {
        
    }

    public Object putValue(String p0, Icon p1)
    {
        return null;
    }

    public Object setEnabled(boolean p0)
    {
        return null;
    }

}
