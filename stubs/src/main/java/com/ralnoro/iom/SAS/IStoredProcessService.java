/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * service that runs a stored program of a repository with parameters. */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SASIOMDefs.GenericError;

public interface IStoredProcessService extends org.omg.CORBA.Object
{
    void Repository(String repository) throws GenericError;

    void ExecuteWithResults(String name, String parameters, IResultPackageHolder results) throws GenericError;
}
