package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

/**
 * Base implementation of {@link IExtendedAttribute}: a named value added to an object, such as
 * the mark of a web stream table.
 */
public class BaseExtendedAttribute extends AbstractPersistableObject implements IExtendedAttribute
{
    /** The value of the attribute. */
    protected String m_sValue = "";

    /**
     * The ID and model are handed to the base class unchanged; the value starts empty, not null.
     */
    public BaseExtendedAttribute(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * The metadata type this attribute is stored as; load and save copy the value only when the
     * acquired object is an Extension.
     */
    public String getOMRType()
    {
        return "Extension";
    }

    /**
     * Copies the name, the description and the value of this attribute to another one.
     *
     * @param target the attribute to copy to.
     * @return the attribute copied to.
     */
    public Object copy(IExtendedAttribute target)
    {
        // Any implementation gets the name and description, but only a BaseExtendedAttribute can
        // take the value.
        target.setName(getName());
        target.setDescription(getDescription());
        if (target instanceof BaseExtendedAttribute)
            ((BaseExtendedAttribute) target).setValue(getValue());
        return target;
    }

    public String getValue()
    {
        return m_sValue;
    }

    public void setValue(String sValue)
    {
        // Null is stored as an empty string. The object is marked changed even when the value is
        // the same.
        m_sValue = sValue == null ? "" : sValue;
        setChanged(true);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // If the acquired object is not an Extension, the value held before the load is kept.
        super.loadFromOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        if (mdo instanceof Extension)
        {
            String sValue = ((Extension) mdo).getValue();
            m_sValue = sValue == null ? "" : sValue;
        }
        // Comes last so that what was just loaded does not count as an unsaved edit.
        setChanged(false);
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.saveToOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        if (mdo instanceof Extension)
        {
            try
            {
                ((Extension) mdo).setValue(m_sValue);
            }
            catch (ServiceException e)
            {
                // Wrapping keeps the declared throws list to metadata and remote exceptions.
                throw new MdException(e);
            }
        }
    }

}
