package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;

/**
 * ModelEvent
 */
public class ModelEvent
{
    protected Integer m_additionalData;

    protected IColumn m_data;

    protected IModel m_model;

    protected IObject m_modelObject;

    protected String m_type;

    public ModelEvent(IModel p0, IPersistableObject p1, String p2, ICodeSource p3)
    {
        
    }

    public ModelEvent(IModel p0, BasePhysicalTable p1, String p2, IPromptDefinitionValue p3, String p4)
    {
        
    }

    public Integer getAdditionalData()
    {
        return m_additionalData;
    }

    public IColumn getData()
    {
        return m_data;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public IObject getModelObject()
    {
        return m_modelObject;
    }

    public String getType()
    {
        return m_type;
    }

}
