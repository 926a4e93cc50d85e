package com.ralnoro.etl.models.job.transforms.scd.impl;

/**
 * The scd type1 port description model of the ETL models.
 */
public class SCDType1PortDescriptionModel
{
    protected String m_name;

    protected Object m_object;

    protected String m_tooltipText;

    public <T> T getObject()
    {
        // This is an unchecked cast: the type the caller expects is not checked here, so a
        // mismatch fails with a ClassCastException where the result is assigned.
        return (T) m_object;
    }

    /** True while no table is attached to the port. */
    public boolean isEmpty()
    {
        return m_object == null;
    }

    public void setName(String sName)
    {
        m_name = sName;
    }

    public void setObject(Object object)
    {
        m_object = object;
    }

    public void setTooltipText(String sTooltipText)
    {
        m_tooltipText = sTooltipText;
    }

}
