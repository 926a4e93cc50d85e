package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IGenericObject;
import com.ralnoro.etl.models.IModel;

/**
 * A model object for a metadata object of a type the model has no class for: it keeps the
 * metadata type, the ID, the name and the description.
 */
public class BaseGenericObject extends AbstractPersistableObject implements IGenericObject
{
    /** The metadata type of the object. */
    private final String m_sOMRType;

    /** The address of the object as a public object, if it has one. */
    private String m_sSBIPUrl;

    /**
     * The metadata type is fixed at construction; there is no setter.
     */
    public BaseGenericObject(String sOMRType, String sID, IModel model)
    {
        super(sID, model);
        m_sOMRType = sOMRType;
    }

    public String getOMRType()
    {
        return m_sOMRType;
    }

    /**
     * The public type is the metadata type itself, unmapped.
     */
    public String getPublicType()
    {
        return m_sOMRType;
    }

    public String getSBIPUrl()
    {
        return m_sSBIPUrl;
    }

    /**
     * Sets the address of the object as a public object.
     *
     * @param sUrl the url (SBIP://...).
     */
    public void setSBIPUrl(String sUrl)
    {
        m_sSBIPUrl = sUrl;
    }

}
