/*
 * Declares a data object for a file that has a settable name and server, where the file name is
 * read separately from the name.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.other.IServer;

/**
 * The model of a file.
 */
public interface IFile extends IDataObject
{
    String getFileName();

    String getName();

    void setName(String sName);

    void setServer(IServer server);

}
