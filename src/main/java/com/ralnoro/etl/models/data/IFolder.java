package com.ralnoro.etl.models.data;

/**
 * IFolder
 */
public interface IFolder extends com.ralnoro.etl.models.IPersistableObject
{
    String getURLtoFolder();

}
