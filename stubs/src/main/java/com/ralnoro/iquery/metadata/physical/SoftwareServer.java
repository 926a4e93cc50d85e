/* Stand-in for the information map query model (business views over physical tables): the server (of the
 * metadata server's logical servers) that holds a table. */
package com.ralnoro.iquery.metadata.physical;

import com.ralnoro.services.information.metadata.LogicalServerInterface;

public class SoftwareServer
{
    private final LogicalServerInterface _logicalServer;

    public SoftwareServer(LogicalServerInterface logicalServer)
    {
        _logicalServer = logicalServer;
    }

    public LogicalServerInterface getLogicalServerInterface()
    {
        return _logicalServer;
    }
}
