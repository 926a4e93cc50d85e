package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.ModelEvent;

/**
 * The model that holds the objects of a job or a table being edited: it finds objects by ID,
 * sends their change events to its listeners, gives IDs to new objects and records the
 * undoable edits.
 */
public interface IModel
{
    void addModelListener(IModelListener p0);

    String createIDForNewObject(String p0);

    void endCompoundUndoable();

    void fireModelEvent(ModelEvent p0);

    void fireModelEvent(IObject p0, String p1, Object p2);

    <T> T getObject(String p0);

    IObjectFactory getObjectFactory();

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
