package com.ralnoro.etl.models;

import com.ralnoro.etl.models.job.ICodeSource;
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

    ICodeSource getUserWrittenSourceCode();

    void removeNotifyListener(BaseTextExpression p0);

    void setChanged(boolean p0);

}
