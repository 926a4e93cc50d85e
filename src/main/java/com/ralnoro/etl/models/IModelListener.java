package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.ModelEvent;

/**
 * The model of a model listener.
 */
public interface IModelListener
{
    /**
     * Called with each event the model fires to its listeners through fireModelEvent.
     */
    void modelChanged(ModelEvent ev);

}
