/*
 * Holds a port's name, its attached object and its tooltip text; the class offers setters only,
 * and the protected fields are reachable from subclasses and this package.
 */
package com.ralnoro.etl.models.job.transforms.hpf;

/**
 * The hpf port description model of the ETL models.
 */
public class HPFPortDescriptionModel
{
    protected String m_name;

    protected Object m_object;

    protected String m_tooltipText;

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
