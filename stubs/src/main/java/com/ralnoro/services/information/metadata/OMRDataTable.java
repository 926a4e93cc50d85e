/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public class OMRDataTable extends Metadata implements DataTableInterface {
    public OMRDataTable(OMIServer server, Root entity) {
        super(server, entity);
    }
    public String getTableName() {
        return attr("TableName");
    }
    public String getCreatedBy() {
        return attr("CreatedBy");
    }
    public List getColumns() throws RemoteException, ServiceException {
        return assoc("Columns");
    }
}
