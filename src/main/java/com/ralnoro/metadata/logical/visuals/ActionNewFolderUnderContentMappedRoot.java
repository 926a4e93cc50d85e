package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.FolderInterface;
import java.awt.Frame;

/**
 * The action new folder under content mapped root of the logical types.
 */
public class ActionNewFolderUnderContentMappedRoot
{
    public ActionNewFolderUnderContentMappedRoot(FolderInterface p0, Frame p1, Factory p2, Object p3, String p4)
    {
        
    }

}
