package com.ralnoro.etl.models.job.transforms.hpf;

/**
 * The hpf port description model of the ETL models.
 */
public class HPFPortDescriptionModel
{
    protected String m_name;

    protected Object m_object;

    protected String m_tooltipText;

    public void setName(String p0)
    {
        m_name = p0;
    }

    public void setObject(Object p0)
    {
        m_object = p0;
    }

    public void setTooltipText(String p0)
    {
        m_tooltipText = p0;
    }

}
