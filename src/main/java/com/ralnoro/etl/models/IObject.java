package com.ralnoro.etl.models;

import com.ralnoro.etl.models.job.ICodeSource;

/**
 * The model of a object.
 */
public interface IObject
{
    void addNotifyListener(INotifyListener p0);

    String getDescription();

    String getID();

    IModel getModel();

    String getName();

    ICodeSource getUserWrittenSourceCode();

    void removeNotifyListener(INotifyListener p0);

    void setChanged(boolean p0);

}
