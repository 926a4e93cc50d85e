package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.other.IConditionAction;
import com.ralnoro.etl.models.other.IConditionActionSet;

/**
 * Base implementation of {@link IConditionAction} as a template: an action offered for a
 * condition, with its properties.
 */
public class BaseConditionActionTemplate extends AbstractConditionAction
{
    /**
     * Differs from the instance only in type: the same base construction.
     */
    public BaseConditionActionTemplate(String sID, IModel model, String sUniqueIdentifier, IConditionActionSet owningSet)
    {
        super(sID, model, sUniqueIdentifier, owningSet);
    }

}
