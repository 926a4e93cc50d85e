/*
 * Represents a directory with a path and a role. Only the path is read from and written to the
 * repository's Directory object, and only setDirectoryName marks the object changed.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IDirectory;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;

/**
 * Base implementation of {@link IDirectory}.
 */
public class BaseDirectory extends AbstractDataObject implements IDirectory
{

    protected String m_directoryName;

    protected String m_directoryRole;

    public BaseDirectory(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getDirectoryName()
    {
        return m_directoryName;
    }

    /**
     * Sets the path of the directory.
     *
     * @param sDirectoryName the path.
     */
    public void setDirectoryName(String sDirectoryName)
    {
        m_directoryName = sDirectoryName;
        // Marks the object changed on every call, even if the path is unchanged.
        setChanged(true);
    }

    public void setDirectoryRole(String sDirectoryRole)
    {
        // The role is kept in memory only. Neither method here reads or writes it, and setting it
        // does not mark the object changed.
        m_directoryRole = sDirectoryRole;
    }

    public String getOMRType()
    {
        return "Directory";
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        // The path is updated only when the repository object is a Directory; otherwise the
        // earlier path stays.
        if (mdo instanceof Directory)
            m_directoryName = ((Directory) mdo).getDirectoryName();
        setChanged(false);
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // The path is written on every call, whether or not the object is marked changed.
        super.saveToOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        if (mdo instanceof Directory)
            ((Directory) mdo).setDirectoryName(m_directoryName);
    }

}
