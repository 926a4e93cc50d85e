package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * Base implementation of {@link com.ralnoro.etl.models.other.IConditionActionSet}
 * as a template: a condition with the actions
 * offered for it, from which the instances of a transform or a job are made.
 */
public class BaseConditionActionSetTemplate extends AbstractConditionActionSet
{
    public BaseConditionActionSetTemplate(String sID, IModel model, String sUniqueIdentifier)
    {
        super(sID, model, sUniqueIdentifier);
        // Marks the set as a template, from which instances are made.
        setInstance(false);
    }

}
