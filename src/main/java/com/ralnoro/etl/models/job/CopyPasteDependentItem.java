package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IDataObject;

/**
 * An object that a transform depends on and that goes along with it when the transform is
 * copied and pasted: a table the transform owns (a work table it reads) is copied with it; a
 * table it only refers to (a lookup table) is referred to by the pasted copy too.
 */
public class CopyPasteDependentItem
{
    /**
     * All three fields are final, so an item cannot change after construction; a different
     * dependency needs a new item.
     */
    private final IDataObject m_object;

    private final boolean m_bOwned;

    /**
     * No check ties this flag to m_bOwned; every combination of the two flags is accepted.
     */
    private final boolean m_bRequired;

    /**
     * @param object the object the transform depends on
     * @param bOwned true when the object belongs to the transform and is copied with it
     * @param bRequired true when the paste fails without the object
     */
    public CopyPasteDependentItem(IDataObject object, boolean bOwned, boolean bRequired)
    {
        m_object = object;
        m_bOwned = bOwned;
        m_bRequired = bRequired;
    }

    public IDataObject getObject()
    {
        return m_object;
    }

    public boolean isOwned()
    {
        return m_bOwned;
    }

    public boolean isRequired()
    {
        return m_bRequired;
    }

}
