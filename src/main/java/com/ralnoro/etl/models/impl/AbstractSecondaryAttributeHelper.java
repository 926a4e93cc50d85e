package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IObject;

/**
 * Keeps the reference of a secondary object to its primary object (for example the table of an
 * index) in step with the primary object's list of secondaries: setting a new primary removes the
 * owner from the old primary in {@link #removeFrom(IObject)} and adds it to the new one in
 * {@link #addTo(IObject)}.
 */
public abstract class AbstractSecondaryAttributeHelper
{
    /** The secondary object that holds this attribute. */
    private final AbstractPersistableObject m_owner;

    /** The current primary object. */
    private IObject m_primary;

    /** If a set is in progress; the primary object's list calls back into set then. */
    private boolean m_bInSet;

    public AbstractSecondaryAttributeHelper(AbstractPersistableObject owner)
    {
        m_owner = owner;
    }

    /**
     * Gets the owner of this attribute.
     *
     * @return the secondary object.
     */
    protected AbstractPersistableObject getOwner()
    {
        return m_owner;
    }

    /**
     * Gets the primary object.
     *
     * @return the primary object, or null.
     */
    public IObject get()
    {
        return m_primary;
    }

    /**
     * Sets the primary object, moving the owner from the old primary object's list to the new one.
     *
     * @param primary the new primary object, or null.
     */
    public void set(IObject primary)
    {
        // During a set, the old primary's removeFrom and the new primary's addTo call back into
        // set on this helper. m_bInSet makes those calls return at once.
        if (primary == m_primary || m_bInSet)
            return;

        m_bInSet = true;
        try
        {
            IObject old = m_primary;
            // The new primary is stored before the lists are touched, so get() already returns it
            // inside the callbacks.
            m_primary = primary;
            if (old != null)
                removeFrom(old);
            if (primary != null)
                addTo(primary);
        }
        finally
        {
            m_bInSet = false;
        }
    }

    /**
     * Adds the owner to the given primary object.
     *
     * @param primary the new primary object.
     */
    protected abstract void addTo(IObject primary);

    /**
     * Removes the owner from the given primary object.
     *
     * @param primary the old primary object.
     */
    protected abstract void removeFrom(IObject primary);

}
