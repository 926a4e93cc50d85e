package com.ralnoro.metadata.logical;

import com.ralnoro.console.folderview.visuals.FolderViewLogicalTypeActionListener;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.workspace.WAPropertyTab;
import java.awt.Frame;
import java.util.List;

/**
 * Factory
 */
public class Factory
{
    protected java.util.List m_actionListenerList;

    protected Frame m_frame;

    protected Object m_instance;

    protected MdFactory m_mdFactory;

    protected MdOMIUtil m_oMIUtil;

    protected MdObjectStore m_scratchStore;

    protected TypeInterface[] m_typesSupported;

    public void addActionListener(FolderViewLogicalTypeActionListener p0)
    {
        if (m_actionListenerList == null)
            m_actionListenerList = new java.util.ArrayList();
        m_actionListenerList.add(p0);
    }

    public void fireActionPerformed(LogicalTypeActionEvent p0)
    {
        
    }

    public Frame getFrame()
    {
        return m_frame;
    }

    public static Factory getInstance()
    {
        return m_instance;
    }

    public MdFactory getMdFactory()
    {
        return m_mdFactory;
    }

    public MdOMIUtil getOMIUtil()
    {
        return m_oMIUtil;
    }

    public LogicalObjectInterface getObject(Tree p0)
    {
        return null;
    }

    public List<WAPropertyTab> getPropertyTabs(LogicalObjectInterface p0, ChildServerInterface p1, MetadataInterface p2, Root p3, Config p4)
    {
        return null;
    }

    public List getPropertyTabs(LogicalObjectInterface p0, Root p1, Object p2)
    {
        return null;
    }

    public MdObjectStore getScratchStore()
    {
        return m_scratchStore;
    }

    public List getTemplateFormOfRequiredAndNeededAttributes(TypeInterface p0)
    {
        return null;
    }

    public TypeDescriptorInterface getTypeDescriptorFromTypeDictionary(String p0)
    {
        return null;
    }

    public TypeInterface getTypeInterface(String p0)
    {
        return null;
    }

    public TypeInterface[] getTypesSupported()
    {
        return m_typesSupported;
    }

    public boolean isSmartObjectBasedDialog(LogicalObjectInterface p0)
    {
        return false;
    }

    public TypeInterface locateTypeInterfaceForRoot(Root p0)
    {
        return null;
    }

}
