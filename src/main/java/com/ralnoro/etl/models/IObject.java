/*
 * Base contract of model objects: an ID, name and description, the owning model, user-written
 * code, a changed flag, and listeners told of changes.
 */
package com.ralnoro.etl.models;

import com.ralnoro.etl.models.job.ICodeSource;

/**
 * The model of a object.
 */
public interface IObject
{
    void addNotifyListener(INotifyListener listener);

    String getDescription();

    String getID();

    IModel getModel();

    String getName();

    ICodeSource getUserWrittenSourceCode();

    void removeNotifyListener(INotifyListener listener);

    void setChanged(boolean bChanged);

}
