/* Stand-in for the information map query model (business views over physical tables): a table of an information
 * map as a data source, with the server that holds it. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.physical.SoftwareServer;
import com.ralnoro.iquery.metadata.physical.Table;

public class DataSourceTable extends Table
{
    private final SoftwareServer _server;

    public DataSourceTable(String name, SoftwareServer server)
    {
        super(name);
        _server = server;
    }

    public SoftwareServer getServer()
    {
        return _server;
    }
}
