/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.RepositoryInterface;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public class OMRColumn extends Metadata implements ColumnInterface {
    public OMRColumn(OMIServer server, Root entity) {
        super(server, entity);
    }
    /** A new Column in the repository. */
    public OMRColumn(RepositoryInterface v0, String v1, Object v2) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        this(Metadata.serverOf(v0), Metadata.serverOf(v0).createMetadata("Column", v1, Metadata.repositoryIdOf(v0)));
    }
    public ColumnAttributes getColumnAttributes() {
        return (ColumnAttributes) _values.get("ColumnAttributes");
    }
    public DataTableInterface getTable() {
        return (DataTableInterface) single("Table");
    }
    public void setColumnAttributes(ColumnAttributes v0) throws MdException, RemoteException, ServiceException {
        _values.put("ColumnAttributes", v0);
    }
}
