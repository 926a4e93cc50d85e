package com.ralnoro.etl.models.job.impl;

/**
 * The generated transform names of the ETL models.
 */
public class GeneratedTransformNames
{
    protected String m_description;

    protected String m_helpId;

    protected String m_name;

    protected boolean m_nameStoredInBundle;

    public GeneratedTransformNames(String p0)
    {
        
    }

    public String getDescription()
    {
        return m_description;
    }

    public String getHelpId()
    {
        return m_helpId;
    }

    public String getName()
    {
        return m_name;
    }

    public boolean isNameStoredInBundle()
    {
        return m_nameStoredInBundle;
    }

}
