/*
 * Holds a named value of a model object (a default value, a property name, a role and an optional
 * expression) and copies it to and from a repository Property object. String setters turn null
 * into an empty string and mark the object changed. Only the default-value and expression setters
 * also fire a model-changed event, and that event carries the old value. loadFromOMR reads the
 * name, role and default value, then clears the changed flag. saveToOMR writes those three back
 * and then saves the expression, which loading never reads.
 */
package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ITextOperand;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;

/**
 * Base implementation of {@link IProperty}: a named value of an object, with the name it is
 * written under (the property name), its role and, for a value computed in the code, an
 * expression.
 */
public class BaseProperty extends AbstractPersistableObject implements IProperty
{
    /**
     * Starts empty rather than null, and setDefaultValue and loadFromOMR keep it non-null.
     */
    protected String m_defaultValue = "";

    protected ITextOperand m_expression;

    protected String m_propertyName = "";

    protected String m_propertyRole = "";

    /** If the property name is translated for display. */
    protected boolean m_translateName = true;

    public BaseProperty(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "Property";
    }

    public String getDefaultValue()
    {
        return m_defaultValue;
    }

    public void setDefaultValue(String sDefaultValue)
    {
        String sOld = m_defaultValue;
        // Null becomes an empty string so the equals test below never sees null; for example,
        // setting null when the value is already empty fires no event and leaves the changed flag
        // alone.
        m_defaultValue = sDefaultValue == null ? "" : sDefaultValue;
        if (!m_defaultValue.equals(sOld))
        {
            setChanged(true);
            fireModelChangedEvent("Property:DefaultValueChanged", sOld);
        }
    }

    public ITextOperand getExpression()
    {
        return m_expression;
    }

    public void setExpression(ITextOperand expression)
    {
        ITextOperand old = m_expression;
        m_expression = expression;
        // Compares references, so an equal but distinct operand still counts as a change and fires
        // the event.
        if (old != expression)
        {
            setChanged(true);
            fireModelChangedEvent("Property:ExpressionChanged", old);
        }
    }

    public String getPropertyName()
    {
        return m_propertyName;
    }

    public void setPropertyName(String sPropertyName)
    {
        // Unlike setDefaultValue, this marks the object changed even when the name is unchanged,
        // and it fires no event.
        m_propertyName = sPropertyName == null ? "" : sPropertyName;
        setChanged(true);
    }

    public String getPropertyRole()
    {
        return m_propertyRole;
    }

    public void setPropertyRole(String sPropertyRole)
    {
        m_propertyRole = sPropertyRole == null ? "" : sPropertyRole;
        // Like the name setter, this marks the object changed every time and fires no event.
        setChanged(true);
    }

    /**
     * Tells if the property name is translated for display.
     *
     * @return true to translate it.
     */
    public boolean isTranslateName()
    {
        return m_translateName;
    }

    public void setTranslateName(boolean bTranslateName)
    {
        // Setting this neither marks the object changed nor is persisted by loadFromOMR or
        // saveToOMR.
        m_translateName = bTranslateName;
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        // If the acquired repository object is not a Property, the fields keep their current
        // values, yet the changed flag is still cleared below.
        if (mdo instanceof Property)
        {
            Property mdoProperty = (Property) mdo;
            m_propertyName = nonNull(mdoProperty.getPropertyName());
            m_propertyRole = nonNull(mdoProperty.getPropertyRole());
            m_defaultValue = nonNull(mdoProperty.getDefaultValue());
        }
        // The loaded values are the stored state, so the object starts out unchanged.
        setChanged(false);
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.saveToOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        if (mdo instanceof Property)
        {
            Property mdoProperty = (Property) mdo;
            mdoProperty.setPropertyName(m_propertyName);
            mdoProperty.setPropertyRole(m_propertyRole);
            mdoProperty.setDefaultValue(m_defaultValue);
        }
        // The expression is saved after this object's own attributes, and a null expression is
        // skipped.
        if (m_expression != null)
            m_expression.saveToOMR(omr);
    }

    private static String nonNull(String s)
    {
        return s == null ? "" : s;
    }

}
