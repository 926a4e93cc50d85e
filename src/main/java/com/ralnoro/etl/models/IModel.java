package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.impl.BasePromptDefinitionValue;

/**
 * The model of a model.
 */
public interface IModel
{
    void addModelListener(IModelListener p0);

    String createIDForNewObject(String p0);

    void endCompoundUndoable();

    void fireModelEvent(ModelEvent p0);

    void fireModelEvent(IObject p0, String p1, BasePromptDefinitionValue p2);

    <T> T getObject(String p0);

    IObjectFactory getObjectFactory();

    Object getOptionValue(String p0);

    StringBuffer getOptionsString(Object p0, Object p1, boolean p2, boolean p3, boolean p4, boolean p5, IPromptDefinitionValue[] p6);

    boolean isCopyPaste();

    boolean isNewObjectID(String p0);

    boolean isUndoSupported();

    boolean isUndoing();

    boolean isUsingWebStreams();

    void putObject(IPersistableObject p0);

    void removeModelListener(IModelListener p0);

    void removeObject(IPersistableObject p0);

    void setUndoSupported(boolean p0);

    void startCompoundUndoable();

    void undoableEditHappened(Object p0);

}
