package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import java.util.List;
import java.util.Map;

/**
 * PhysicalTablePromptModelCollection
 */
public class PhysicalTablePromptModelCollection implements com.ralnoro.etl.models.prompts.IPromptModelCollection
{
    protected boolean m_changed;

    protected IPromptDefinitionValue[] m_definitions;

    protected List m_helpTopicsList;

    protected IModel m_model;

    protected IObject m_owner;

    protected boolean m_saveValuesAsStrings;

    protected BasePhysicalTable m_table;

    public Object copy(IObject p0)
    {
        return null;
    }

    public void deleteFromOMR(OMRAdapter p0)
    {
        
    }

    public void dispose()
    {
        
    }

    public IPromptDefinitionValue findDefinition(String p0)
    {
        return null;
    }

    public IPromptDefinitionValue[] getDefinitions()
    {
        return m_definitions;
    }

    public List getHelpTopicsList()
    {
        return m_helpTopicsList;
    }

    public String getOptionsString(IPromptDefinitionValue[] p0, Object p1, Object p2)
    {
        return null;
    }

    public String getOptionsString(Object p0, String p1)
    {
        return null;
    }

    public IPromptDefinitionValue[] getPromptDefinitionsWithUserInfo(String p0, String p1)
    {
        return null;
    }

    public String getReadTableOptionsString(boolean p0)
    {
        return null;
    }

    public String getWriteTableOptionsString(boolean p0, String p1)
    {
        return null;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public void loadFromOMR(OMRAdapter p0)
    {
        
    }

    public void revertDefaults()
    {
        
    }

    public void saveToOMR(OMRAdapter p0)
    {
        
    }

    public void setModel(IModel p0)
    {
        m_model = p0;
    }

    public void setOptionValue(String p0, String p1)
    {
        
    }

    public void setOwner(IObject p0)
    {
        m_owner = p0;
    }

    public void setSaveValuesAsStrings(boolean p0)
    {
        m_saveValuesAsStrings = p0;
    }

    public void setShowTableOptions()
    {
        
    }

    public void setTable(BasePhysicalTable p0)
    {
        m_table = p0;
    }

    public void swapValuesToDefaultValues()
    {
        
    }

    public void updateIDs(Map p0)
    {
        
    }

}
