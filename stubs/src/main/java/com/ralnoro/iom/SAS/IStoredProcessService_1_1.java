/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * stored program service that takes its parameters as name and value pairs. */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SASIOMDefs.GenericError;

public interface IStoredProcessService_1_1 extends IStoredProcessService
{
    void ExecuteNameValueWithResults(String name, String[][] parameters, IResultPackageHolder results)
        throws GenericError;
}
