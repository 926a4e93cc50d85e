package com.ralnoro.etl.models.prompts;

/**
 * The model of a data provider listener.
 */
public interface IDataProviderListener
{
    /**
     * Takes no argument, so the listener has to fetch the new state itself.
     */
    void onDataProviderChanged();

}
