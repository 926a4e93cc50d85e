package com.ralnoro.etl.models.impl;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of the primary objects that refer to the object holding the list (for example the
 * transforms that read a table). Adding a primary object calls {@link #addTo(Object)} so that the
 * primary object records the holder too; removing it calls {@link #removeFrom(Object)}.
 */
public abstract class AbstractSecondaryModelList extends AbstractList
{
    /** The contained primary objects. */
    private final List m_lObjects = new ArrayList();

    /** The object being linked or unlinked by addTo/removeFrom right now. */
    private Object m_objUpdating;

    public Object get(int iObject)
    {
        return m_lObjects.get(iObject);
    }

    public int size()
    {
        return m_lObjects.size();
    }

    public void add(int iObject, Object primary)
    {
        // The primary object adds the holder back while it is being linked: nothing to do.
        if (primary == m_objUpdating && m_lObjects.contains(primary))
            return;

        // The primary is in the list before addTo runs. Its call back into add then passes the
        // contains check and returns.
        m_lObjects.add(iObject, primary);
        // Counts the change for AbstractList, so iterators that are open fail fast.
        modCount++;

        Object objPrevious = m_objUpdating;
        m_objUpdating = primary;
        try
        {
            addTo(primary);
        }
        finally
        {
            m_objUpdating = objPrevious;
        }
    }

    public Object remove(int iObject)
    {
        // The primary leaves the list before removeFrom. A nested remove of the same object finds
        // nothing left to remove.
        Object primary = m_lObjects.remove(iObject);
        modCount++;

        Object objPrevious = m_objUpdating;
        m_objUpdating = primary;
        try
        {
            removeFrom(primary);
        }
        finally
        {
            m_objUpdating = objPrevious;
        }
        return primary;
    }

    /**
     * Links a primary object just added to this list to the holder of the list.
     *
     * @param primary the added object.
     */
    protected abstract void addTo(Object primary);

    /**
     * Unlinks a primary object just removed from this list from the holder of the list.
     *
     * @param primary the removed object.
     */
    protected abstract void removeFrom(Object primary);

}
