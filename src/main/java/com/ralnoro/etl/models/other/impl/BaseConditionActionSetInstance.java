package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * Base implementation of {@link com.ralnoro.etl.models.other.IConditionActionSet}
 * as an instance: the condition and the
 * actions chosen for a transform or a job.
 */
public class BaseConditionActionSetInstance extends AbstractConditionActionSet
{
    public BaseConditionActionSetInstance(String sID, IModel model, String sUniqueIdentifier)
    {
        super(sID, model, sUniqueIdentifier);
        // Marks the set as an instance, not a template.
        setInstance(true);
    }

}
