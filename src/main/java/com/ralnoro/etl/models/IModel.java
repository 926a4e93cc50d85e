package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.ModelEvent;

/**
 * The model that holds the objects of a job or a table being edited: it finds objects by ID,
 * sends their change events to its listeners, gives IDs to new objects and records the
 * undoable edits.
 */
public interface IModel
{
    void addModelListener(IModelListener listener);

    /**
     * Takes the ID of the container the new object is made in, not an ID of the object itself.
     */
    String createIDForNewObject(String sContainerID);

    void endCompoundUndoable();

    void fireModelEvent(ModelEvent event);

    void fireModelEvent(IObject object, String sType, Object data);

    <T> T getObject(String sID);

    IObjectFactory getObjectFactory();

    boolean isCopyPaste();

    boolean isNewObjectID(String sID);

    boolean isUndoSupported();

    boolean isUndoing();

    boolean isUsingWebStreams();

    void putObject(IPersistableObject object);

    void removeModelListener(IModelListener listener);

    void removeObject(IPersistableObject object);

    void setUndoSupported(boolean bUndoSupported);

    /**
     * Pair each call with endCompoundUndoable so that the edits reported in between form one
     * compound edit.
     */
    void startCompoundUndoable();

    void undoableEditHappened(Object edit);

}
