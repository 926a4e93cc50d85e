/*
 * Describes one port of the lookup transform as an IObject: a name, a tooltip text that serves as
 * its description, and the table or mapping attached to it, whose absence makes the port empty.
 * The setters only store values and fire no events; listeners are kept in a list created on the
 * first add.
 */
package com.ralnoro.etl.models.job.transforms.lookup;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.job.ICodeSource;

/**
 * The lookup port description model of the ETL models.
 */
public class LookupPortDescriptionModel implements IObject
{
    protected boolean m_changed;

    protected String m_iD;

    protected IModel m_model;

    protected String m_name;

    protected java.util.List m_notifyListenerList;

    protected IObject m_object;

    protected String m_tooltipText;

    protected ICodeSource m_userWrittenSourceCode;

    /**
     * The list is created on first use, and adding the same listener twice keeps both entries.
     */
    public void addNotifyListener(INotifyListener listener)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(listener);
    }

    /**
     * The description is the tooltip text, so it is null until setTooltipText is called.
     */
    public String getDescription()
    {
        return m_tooltipText;
    }

    public String getID()
    {
        return m_iD;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public String getName()
    {
        return m_name;
    }

    public IObject getObject()
    {
        return m_object;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    /** True while no table or mapping is attached to the port. */
    public boolean isEmpty()
    {
        return m_object == null;
    }

    /**
     * Does nothing when no listener was ever added, since the list may still be null.
     */
    public void removeNotifyListener(INotifyListener listener)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(listener);
    }

    /**
     * Only records the flag; nothing in this class reads it.
     */
    public void setChanged(boolean bChanged)
    {
        m_changed = bChanged;
    }

    public void setName(String sName)
    {
        m_name = sName;
    }

    /**
     * Passing null detaches the object, and isEmpty then returns true.
     */
    public void setObject(IObject object)
    {
        m_object = object;
    }

    public void setTooltipText(String sTooltipText)
    {
        m_tooltipText = sTooltipText;
    }

}
