package com.ralnoro.etl.models;

import com.ralnoro.etl.models.job.impl.BaseTextExpression;
import com.ralnoro.etl.models.prompts.impl.BasePromptModel;

/**
 * IObject
 */
public interface IObject
{
    void addNotifyListener(BasePromptModel p0);

    String getID();

    IModel getModel();

    String getName();

    void removeNotifyListener(BaseTextExpression p0);

}
