/*
 * Represents a document with a URI and a text role. Only the URI is written to the repository's
 * Document object, and only setURI marks the object changed.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IDocument;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;

/**
 * Base implementation of {@link IDocument}.
 */
public class BaseDocument extends AbstractDataObject implements IDocument
{

    protected String m_textRole;

    protected String m_uRI;

    public BaseDocument(String sID, IModel model)
    {
        super(sID, model);
    }

    public void setTextRole(String sTextRole)
    {
        m_textRole = sTextRole;
    }

    public void setURI(String sURI)
    {
        m_uRI = sURI;
        // Marks the object changed on every call, even if the URI is unchanged.
        setChanged(true);
    }

    /**
     * Gets the address of the document.
     *
     * @return the URI.
     */
    public String getURI()
    {
        return m_uRI;
    }

    /**
     * Gets the role of the document's text.
     *
     * @return the text role.
     */
    public String getTextRole()
    {
        return m_textRole;
    }

    public String getOMRType()
    {
        return "Document";
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.saveToOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        // A null URI is not written, so the stored URI is left as it was rather than cleared.
        if (mdo instanceof Document && m_uRI != null)
            ((Document) mdo).setURI(m_uRI);
    }

}
