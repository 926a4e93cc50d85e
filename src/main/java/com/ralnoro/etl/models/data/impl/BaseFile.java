package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IFile;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;

/**
 * Base implementation of {@link IFile}: a file that transforms read or write, with the name of
 * the file and the server that reaches it.
 */
public class BaseFile extends AbstractDataObject implements IFile
{
    public static final String MISSING_VALUE_DELIMITER = "MISSING_VALUE_DELIMITER";

    /** The physical name of the file. */
    protected String m_fileName = "";

    /** The server the file is read and written on. */
    protected IServer m_server;

    public BaseFile(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getFileName()
    {
        return m_fileName;
    }

    /**
     * Sets the physical name of the file.
     *
     * @param sFileName the file name.
     */
    public void setFileName(String sFileName)
    {
        String sOld = m_fileName;
        // Null is stored as an empty string, so this class never holds a null name and the compare
        // below needs no null check.
        m_fileName = sFileName == null ? "" : sFileName;
        // The event fires only on a real change and carries the old name.
        if (!m_fileName.equals(sOld))
        {
            setChanged(true);
            fireModelChangedEvent("File:FileNameChanged", sOld);
        }
    }

    public IServer getServer()
    {
        return m_server;
    }

    public void setServer(IServer server)
    {
        IServer old = m_server;
        m_server = server;
        // Compared by reference, so an equal but distinct server object still counts as a change.
        if (old != server)
        {
            setChanged(true);
            fireModelChangedEvent("File:ServerChanged", old);
        }
    }

    public String getOMRType()
    {
        return "File";
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        // The name is read from any repository object, not only a File; no object gives an empty
        // name. The changed flag is left as it was.
        String sFileName = mdo == null ? null : mdo.getFileName();
        m_fileName = sFileName == null ? "" : sFileName;
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.saveToOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        if (mdo instanceof File)
            ((File) mdo).setFileName(getFileName());
    }

}
