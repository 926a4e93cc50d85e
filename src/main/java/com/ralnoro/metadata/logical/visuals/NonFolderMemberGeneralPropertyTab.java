package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;

/**
 * The non folder member general property tab of the logical types.
 */
public class NonFolderMemberGeneralPropertyTab
{
    protected String m_displayNameValue;

    protected Root m_metadataObject;

    public NonFolderMemberGeneralPropertyTab(Root p0, int p1, Object p2, Config p3)
    {
        
    }

    public String getDisplayNameValue()
    {
        return m_displayNameValue;
    }

    public Root getMetadataObject()
    {
        return m_metadataObject;
    }

    public void moveDataToStore() throws MdException, RemoteException
    {
        
    }

    public void setDisplayNameValue(String p0)
    {
        m_displayNameValue = p0;
    }

}
