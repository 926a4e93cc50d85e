package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * A property of a condition action: an option that is passed to the action's macro.
 */
public class ActionProperty extends BaseProperty
{
    /**
     * Behaves exactly as BaseProperty; only the type differs.
     */
    public ActionProperty(String sID, IModel model)
    {
        super(sID, model);
    }

}
