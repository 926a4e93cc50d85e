/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * service that assigns librefs (names of libraries of tables). */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SAS.IDataServicePackage.NoLibrary;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;

public interface IDataService extends org.omg.CORBA.Object
{
    ILibref AssignLibref(String name, String engine, String path, String options) throws GenericError;

    void DeassignLibref(String name) throws GenericError, NoLibrary;

    /** The assigned libref of that name; LNameNoAssign when the name cannot name a libref. */
    ILibref UseLibref(String name) throws GenericError, NoLibrary, LNameNoAssign;

    void ListLibrefs(StringSeqHolder names) throws GenericError;
}
