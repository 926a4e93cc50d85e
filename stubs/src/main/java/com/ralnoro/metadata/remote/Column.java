/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Column extends Root {
    default String getSASColumnName() {
        return mdAttr("SASColumnName");
    }
    default String getSASColumnType() {
        return mdAttr("SASColumnType");
    }
    default AssociationList getSourceFeatureMaps(boolean v0) {
        return mdList("SourceFeatureMaps");
    }
    default AssociationList getTargetFeatureMaps(boolean v0) {
        return mdList("TargetFeatureMaps");
    }
}
