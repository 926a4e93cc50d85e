package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.ICondition;
import com.ralnoro.etl.models.other.IConditionActionSet;

/**
 * Base implementation of {@link ICondition}.
 */
public class BaseConditionInstance extends AbstractPersistableObject implements ICondition
{
    protected IConditionActionSet m_conditionActionSet;

    protected String m_uniqueIdentifier;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseConditionInstance(String p0, IModel p1, Object p2)
    {
        
    }

    public String getConditionMacroCall(String p0)
    {
        return null;
    }

    public String getUniqueIdentifier()
    {
        return m_uniqueIdentifier;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public void setConditionActionSet(IConditionActionSet p0)
    {
        m_conditionActionSet = p0;
    }

}
