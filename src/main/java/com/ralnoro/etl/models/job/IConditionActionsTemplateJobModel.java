package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.other.IConditionActionSet;

/**
 * IConditionActionsTemplateJobModel
 */
public interface IConditionActionsTemplateJobModel
{
    void addTemplateConditionActionSet(IConditionActionSet p0);

    IConditionActionSet getTemplateConditionActionSet(String p0);

}
