package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import java.rmi.RemoteException;
import com.ralnoro.etl.models.job.ICodeSource;

/**
 * Base implementation of {@link IFolder}.
 */
public class BaseFolder extends AbstractPersistableObject implements IFolder
{
    protected String m_uRLtoFolder;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseFolder(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * Gets the path of the folder in the folder tree, such as /Shared Data/Marts.
     *
     * @return the path; the folder's name if it was not loaded.
     */
    public String getURLtoFolder()
    {
        // Before loading, the path is just the name under the root, e.g. name Marts gives /Marts.
        return m_uRLtoFolder != null ? m_uRLtoFolder : "/" + getName();
    }

    public String getOMRType()
    {
        return "Tree";
    }

    /**
     * Loads the folder, and its path from the names of its parent folders.
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        if (mdo instanceof Tree)
        {
            StringBuffer path = new StringBuffer();
            // Walks up to the root, putting each parent's name in front, so Marts under Shared
            // Data gives /Shared Data/Marts.
            for (Tree tree = (Tree) mdo; tree != null; tree = tree.getParentTree())
                path.insert(0, "/" + tree.getName());
            m_uRLtoFolder = path.toString();
        }
        // Cleared after loading so the loaded path does not count as an unsaved edit.
        setChanged(false);
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
