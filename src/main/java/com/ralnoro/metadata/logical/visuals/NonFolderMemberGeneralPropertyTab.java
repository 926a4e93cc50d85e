package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.Root;

/**
 * NonFolderMemberGeneralPropertyTab
 */
public class NonFolderMemberGeneralPropertyTab
{
    protected Root m_metadataObject;

    public NonFolderMemberGeneralPropertyTab(Root p0, int p1, TypeInterface p2, Config p3)
    {
        
    }

    public Root getMetadataObject()
    {
        return m_metadataObject;
    }

}
