package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.other.IConditionActionSet;

/**
 * The model of a condition actions template job model.
 */
public interface IConditionActionsTemplateJobModel
{
    void addTemplateConditionActionSet(IConditionActionSet conditionActionSet);

    /**
     * Looks templates up by unique ID string, not by name.
     */
    IConditionActionSet getTemplateConditionActionSet(String sUniqueId);

}
