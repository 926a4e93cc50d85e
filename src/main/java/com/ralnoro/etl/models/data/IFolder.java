package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;

/**
 * IFolder
 */
public interface IFolder extends IPersistableObject
{
    String getURLtoFolder();

}
