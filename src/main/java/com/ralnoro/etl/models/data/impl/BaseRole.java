/*
 * Holds a role's object role and context and copies both between this model object and its Role
 * metadata object. The setters change a field and mark the role changed. loadFromOMR reads both
 * fields after the base has loaded the name and description, then clears the changed flag.
 * saveToOMR writes both fields after the base save, which has already written the name and
 * description, deleted the marked objects and cleared the changed and new flags.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IRole;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Role;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;

/**
 * Base implementation of {@link IRole}.
 */
public class BaseRole extends AbstractPersistableObject implements IRole
{
    protected String m_context;

    protected String m_objectRole;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseRole(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "Role";
    }

    public String getObjectRole()
    {
        return m_objectRole;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    /**
     * Gets the context the role is played in, such as the transform output the table is.
     *
     * @return the context.
     */
    public String getContext()
    {
        return m_context;
    }

    public void setContext(String sContext)
    {
        m_context = sContext;
        // Only marks the role changed; unlike setName and setDescription in the base, it fires no
        // model event.
        setChanged(true);
    }

    public void setObjectRole(String sObjectRole)
    {
        m_objectRole = sObjectRole;
        setChanged(true);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        // If the adapter returns something other than a Role, or null, both fields keep their
        // earlier values.
        if (mdo instanceof Role)
        {
            m_objectRole = ((Role) mdo).getObjectRole();
            m_context = ((Role) mdo).getContext();
        }
        // Cleared after the fields are read, so a freshly loaded role is not reported as changed.
        setChanged(false);
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.saveToOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        // Nothing is written to the metadata object unless it is a Role.
        if (mdo instanceof Role)
        {
            ((Role) mdo).setObjectRole(m_objectRole);
            ((Role) mdo).setContext(m_context);
        }
    }

}
