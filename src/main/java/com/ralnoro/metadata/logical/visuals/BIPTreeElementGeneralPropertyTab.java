package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.workspace.WAPropertyTab;

/**
 * The bip tree element general property tab of the logical types.
 */
public class BIPTreeElementGeneralPropertyTab extends WAPropertyTab
{
    protected String m_helpProduct;

    protected String m_helpTopic;

    protected String m_metadataObjectDisplayType;

    public BIPTreeElementGeneralPropertyTab(Root p0, Tree p1, int p2, TypeInterface p3, Config p4)
    {
        
    }

    public void setHelpProduct(String p0)
    {
        m_helpProduct = p0;
    }

    public void setHelpTopic(String p0)
    {
        m_helpTopic = p0;
    }

    public void setMetadataObjectDisplayType(String p0)
    {
        m_metadataObjectDisplayType = p0;
    }

}
