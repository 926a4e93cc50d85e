/*
 * Holds a database schema's name, the library it belongs to and the server it is deployed on.
 * loadFromOMR fills the name and the server from the repository object. The library is only set
 * from outside through setLibrary.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;
import java.util.List;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.IServer;

/**
 * Base implementation of {@link IDatabaseSchema}.
 */
public class BaseDatabaseSchema extends AbstractPersistableObject implements IDatabaseSchema
{
    /**
     * This field is declared as BaseLibrary although getLibrary returns it as ILibrary. It is set
     * only by setLibrary, never by loading.
     */
    protected BaseLibrary m_library;

    protected String m_schemaName;

    protected IServer m_server;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseDatabaseSchema(String sID, IModel model)
    {
        super(sID, model);
    }

    public ILibrary getLibrary()
    {
        return m_library;
    }

    public String getSchemaName()
    {
        return m_schemaName;
    }

    public IServer getServer()
    {
        return m_server;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public void setLibrary(BaseLibrary library)
    {
        m_library = library;
    }

    public String getOMRType()
    {
        return "DatabaseSchema";
    }

    /**
     * Loads the name of the schema and the database server it is deployed on.
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        // The instanceof test also fails on null. If the repository object is missing or of
        // another type, the name and the server keep their earlier values.
        if (mdo instanceof DatabaseSchema)
        {
            m_schemaName = ((DatabaseSchema) mdo).getSchemaName();
            // Only the first deployed component is looked up as the server, and any further ones
            // are ignored. If that component does not resolve to an IServer, m_server is left
            // unchanged.
            List lComponents = mdo.getDeployedComponents();
            if (!lComponents.isEmpty())
            {
                Object server = omr.acquireObject(lComponents.get(0));
                if (server instanceof IServer)
                    m_server = (IServer) server;
            }
        }
        // The changed flag is cleared so that freshly loaded values are not taken as edits.
        setChanged(false);
    }

}
