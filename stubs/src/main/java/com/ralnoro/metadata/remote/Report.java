/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Report extends Root {
    default AssociationList getReportLocations() throws MdException, RemoteException {
        return mdList("ReportLocations");
    }
    default String getReportType() throws MdException, RemoteException {
        return mdAttr("ReportType");
    }
    default void setReportType(String v0) throws MdException, RemoteException {
        mdSetAttr("ReportType", v0);
    }
    default AssociationList getReportLocations(boolean v0) throws MdException, RemoteException {
        return mdList("ReportLocations");
    }
}
