package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.ModelEvent;

/**
 * IModelListener
 */
public interface IModelListener
{
    void modelChanged(ModelEvent p0);

}
