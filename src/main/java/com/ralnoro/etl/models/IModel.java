package com.ralnoro.etl.models;

import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.impl.PromptDataProvider;

/**
 * IModel
 */
public interface IModel
{
    void addModelListener(IModelListener p0);

    String createIDForNewObject(String p0);

    void endCompoundUndoable();

    IServer getObject(String p0);

    IObjectFactory getObjectFactory();

    Object getOptionValue(String p0);

    boolean isCopyPaste();

    boolean isNewObjectID(String p0);

    boolean isUndoSupported();

    void putObject(IPersistableObject p0);

    void removeModelListener(IModelListener p0);

    void removeObject(IPersistableObject p0);

    void setUndoSupported(boolean p0);

    void startCompoundUndoable();

    void undoableEditHappened(PromptDataProvider.AddDataSourceUndoable p0);

}
