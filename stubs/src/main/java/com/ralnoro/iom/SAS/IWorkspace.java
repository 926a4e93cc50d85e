/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): a
 * workspace session, with its language, data, file and utility services. */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SASIOMDefs.GenericError;

public interface IWorkspace extends org.omg.CORBA.Object
{
    String Name();

    String UniqueIdentifier();

    ILanguageService LanguageService();

    IDataService DataService();

    IFileService FileService();

    IUtilities Utilities();

    void Close() throws GenericError;
}
