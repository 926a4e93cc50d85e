package com.ralnoro.etl.models.impl;

/**
 * A model list that owns its contained (secondary) objects: when an object is added, the
 * subclass binds it to the owner in {@link #addTo(Object)}; when it is removed, it unbinds it in
 * {@link #removeFrom(Object)}. The secondary side usually keeps its reference with an
 * {@link AbstractSecondaryAttributeHelper}, which adds itself back to this list; that nested add
 * of the object being bound is ignored.
 */
public abstract class AbstractPrimaryModelList extends ModelList
{
    /** The object being bound or unbound by addTo/removeFrom right now. */
    private Object m_objUpdating;

    /**
     * Constructs a primary model list.
     *
     * @param owner the owner of the list.
     * @param aEventIDs the event ids for add, remove (and move).
     * @param ePersistenceType the persistence type (see {@link ModelList}).
     * @param clsAllowedType the class of the contained objects.
     */
    public AbstractPrimaryModelList(AbstractPersistableObject owner, String[] aEventIDs, int ePersistenceType, Class clsAllowedType)
    {
        super(owner, aEventIDs, ePersistenceType, clsAllowedType);
    }

    /**
     * A nested add is skipped only if the object is the one being bound right now and is already
     * in the list. Any other object added while binding goes in as usual.
     */
    public void add(int iObj, Object obj)
    {
        // The secondary object adds itself back while it is being bound: it is already here.
        if (obj != null && obj == m_objUpdating && contains(obj))
            return;
        super.add(iObj, obj);
    }

    protected void addImpl(int iObj, Object obj)
    {
        // The object is put in the list before addTo runs. The secondary's add-back can then find
        // it with contains and return.
        super.addImpl(iObj, obj);
        // The outer value is restored in finally. Binds nested for different objects then unwind
        // in order, even when addTo throws.
        Object objPrevious = m_objUpdating;
        m_objUpdating = obj;
        try
        {
            addTo(obj);
        }
        finally
        {
            m_objUpdating = objPrevious;
        }
    }

    protected Object removeImpl(int iObject)
    {
        // The object is out of the list before removeFrom runs, so removeFrom sees the list
        // without it.
        Object obj = super.removeImpl(iObject);
        Object objPrevious = m_objUpdating;
        m_objUpdating = obj;
        try
        {
            removeFrom(obj);
        }
        finally
        {
            m_objUpdating = objPrevious;
        }
        return obj;
    }

    /**
     * Binds an object just added to this list to the owner of the list.
     *
     * @param secondary the added object.
     */
    protected abstract void addTo(Object secondary);

    /**
     * Unbinds an object just removed from this list from the owner of the list.
     *
     * @param secondary the removed object.
     */
    protected abstract void removeFrom(Object secondary);

}
