package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.IPersistableObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * The base of the models: it keeps the objects of the model by ID, sends model events to the
 * model listeners, gives IDs to new objects and records undoable edits, grouping the edits made
 * between {@link #startCompoundUndoable()} and {@link #endCompoundUndoable()} into one.
 */
public abstract class BaseModel implements IModel
{
    /** The prefix of the IDs given to objects that are not in the metadata yet. */
    private static final String NEW_ID_PREFIX = "$";

    /** The objects of this model by ID. */
    private final Map m_mapObjects = new HashMap();

    /** The model listeners. */
    private final List m_lListeners = new ArrayList();

    /** The edits that can be undone. */
    private final UndoManager m_undoManager = new UndoManager();

    /** The edit that the current compound undoable collects into, or null. */
    private CompoundEdit m_compoundEdit;

    /** How deep the compound undoables are nested. */
    private int m_iCompoundDepth;

    /**
     * False until setUndoSupported(true), so by default no edits are recorded.
     */
    private boolean m_bUndoSupported;

    /**
     * True only while undo or redo runs. The edits they cause are then not recorded again.
     */
    private boolean m_bUndoing;

    private boolean m_bCopyPaste;

    private boolean m_bUsingWebStreams;

    /** The number of the last ID given to a new object. */
    private int m_iLastNewID;

    private IObjectFactory m_objectFactory;

    public void addModelListener(IModelListener listener)
    {
        synchronized (m_lListeners)
        {
            if (listener != null && !m_lListeners.contains(listener))
                m_lListeners.add(listener);
        }
    }

    public void removeModelListener(IModelListener listener)
    {
        synchronized (m_lListeners)
        {
            m_lListeners.remove(listener);
        }
    }

    public void fireModelEvent(ModelEvent event)
    {
        IModelListener[] listeners;
        synchronized (m_lListeners)
        {
            // Listeners are copied under the lock and called outside it. A listener may add or
            // remove listeners during an event; the change applies from the next event.
            listeners = (IModelListener[]) m_lListeners.toArray(new IModelListener[m_lListeners.size()]);
        }
        for (int i = 0; i < listeners.length; i++)
            listeners[i].modelChanged(event);
    }

    public void fireModelEvent(IObject object, String sType, Object data)
    {
        fireModelEvent(new ModelEvent(this, object, sType, data));
    }

    /**
     * Gives an ID to a new object. The ID is in the repository of the given container ID, if it
     * names one (<code>repository.object</code>).
     */
    public synchronized String createIDForNewObject(String sContainerID)
    {
        // Example with counter 2: "rep1.table" gives "rep1.$3". A null ID, one without a dot, or
        // ".x" (dot at 0) gives "$3".
        String sRepository = "";
        if (sContainerID != null)
        {
            int iDot = sContainerID.indexOf('.');
            if (iDot > 0)
                sRepository = sContainerID.substring(0, iDot + 1);
        }
        return sRepository + NEW_ID_PREFIX + (++m_iLastNewID);
    }

    public boolean isNewObjectID(String sID)
    {
        if (sID == null)
            return false;
        // With no dot, iDot is -1 and the prefix is tested at 0. So "$3" and "rep1.$3" are new,
        // "rep1.A5" is not. Only the text after the first dot counts.
        int iDot = sID.indexOf('.');
        return sID.startsWith(NEW_ID_PREFIX, iDot + 1);
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String sID)
    {
        synchronized (m_mapObjects)
        {
            return (T) m_mapObjects.get(sID);
        }
    }

    public void putObject(IPersistableObject object)
    {
        // Objects without an ID are not registered. An object with a known ID replaces the earlier
        // entry.
        if (object == null || object.getID() == null)
            return;
        synchronized (m_mapObjects)
        {
            m_mapObjects.put(object.getID(), object);
        }
    }

    public void removeObject(IPersistableObject object)
    {
        synchronized (m_mapObjects)
        {
            // The entry goes only if it is still this instance, so removing a replaced object
            // keeps its replacement. object must not be null.
            if (m_mapObjects.get(object.getID()) == object)
                m_mapObjects.remove(object.getID());
        }
    }

    public IObjectFactory getObjectFactory()
    {
        // Built on first use and kept for the life of the model.
        if (m_objectFactory == null)
            m_objectFactory = ObjectFactory.createFactory(this);
        return m_objectFactory;
    }

    public boolean isCopyPaste()
    {
        return m_bCopyPaste;
    }

    /**
     * Sets if objects are being pasted into this model.
     *
     * @param bCopyPaste true while a paste is in progress.
     */
    public void setCopyPaste(boolean bCopyPaste)
    {
        m_bCopyPaste = bCopyPaste;
    }

    public boolean isUsingWebStreams()
    {
        return m_bUsingWebStreams;
    }

    /**
     * Sets if the job of this model reads and writes its data as web streams.
     *
     * @param bUsingWebStreams true for web streams.
     */
    public void setUsingWebStreams(boolean bUsingWebStreams)
    {
        m_bUsingWebStreams = bUsingWebStreams;
    }

    public boolean isUndoSupported()
    {
        return m_bUndoSupported;
    }

    public void setUndoSupported(boolean bUndoSupported)
    {
        m_bUndoSupported = bUndoSupported;
        // Turning undo off also drops all edits recorded so far.
        if (!bUndoSupported)
            m_undoManager.discardAllEdits();
    }

    public boolean isUndoing()
    {
        return m_bUndoing;
    }

    public void startCompoundUndoable()
    {
        // Only the outermost start creates the edit. Nested starts just count depth, so everything
        // to the matching end forms one edit.
        if (m_iCompoundDepth++ == 0)
            m_compoundEdit = new CompoundEdit();
    }

    public void endCompoundUndoable()
    {
        // An end without a start is ignored, so the depth never goes below zero.
        if (m_iCompoundDepth == 0)
            return;
        if (--m_iCompoundDepth == 0)
        {
            CompoundEdit edit = m_compoundEdit;
            m_compoundEdit = null;
            // end() closes the compound edit. It is dropped unless it is significant, undo is on,
            // and no undo or redo is running.
            edit.end();
            if (edit.isSignificant() && isUndoSupported() && !m_bUndoing)
                m_undoManager.addEdit(edit);
        }
    }

    public void undoableEditHappened(Object edit)
    {
        // Edits made while an edit is undone or redone belong to that edit.
        if (!isUndoSupported() || m_bUndoing || !(edit instanceof UndoableEdit))
            return;
        // Inside a compound, edits reach the undo manager only when the outermost end runs.
        if (m_compoundEdit != null)
            m_compoundEdit.addEdit((UndoableEdit) edit);
        else
            m_undoManager.addEdit((UndoableEdit) edit);
    }

    /**
     * Tells if there is an edit to undo.
     *
     * @return true if {@link #undo()} can run.
     */
    public boolean canUndo()
    {
        return m_undoManager.canUndo();
    }

    /**
     * Undoes the last edit (or compound edit).
     */
    public void undo()
    {
        // The flag is reset in finally. It stays correct even when UndoManager throws
        // CannotUndoException because there is nothing to undo.
        m_bUndoing = true;
        try
        {
            m_undoManager.undo();
        }
        finally
        {
            m_bUndoing = false;
        }
    }

    /**
     * Tells if there is an undone edit to redo.
     *
     * @return true if {@link #redo()} can run.
     */
    public boolean canRedo()
    {
        return m_undoManager.canRedo();
    }

    /**
     * Redoes the last undone edit.
     */
    public void redo()
    {
        // Same as undo: redo's side effects are not recorded, and the flag is reset even if redo
        // throws.
        m_bUndoing = true;
        try
        {
            m_undoManager.redo();
        }
        finally
        {
            m_bUndoing = false;
        }
    }

}
