package com.ralnoro.etl.models.prompts;

/**
 * IDataProviderListener
 */
public interface IDataProviderListener
{
    void onDataProviderChanged();

}
