package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;

/**
 * The model of a folder.
 */
public interface IFolder extends IPersistableObject
{
    /**
     * Returns a String, not a java.net.URL; nothing here parses or checks it.
     */
    String getURLtoFolder();

}
