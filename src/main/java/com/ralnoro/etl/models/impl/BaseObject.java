package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;

/**
 * The base of the model objects that a transform holds and saves with itself, such as its
 * mappings containers.
 */
public class BaseObject extends AbstractPersistableObject
{
    /**
     * Passes the ID and model to the base unchanged. All behavior comes from
     * AbstractPersistableObject.
     */
    public BaseObject(String sID, IModel model)
    {
        super(sID, model);
    }

}
