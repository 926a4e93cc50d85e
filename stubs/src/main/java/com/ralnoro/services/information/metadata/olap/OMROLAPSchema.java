/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.olap;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.metadata.Metadata;
import com.ralnoro.services.information.metadata.MetadataInterface;
import java.util.Date;
import java.util.List;

public class OMROLAPSchema extends Metadata implements OLAPSchemaInterface {
    public OMROLAPSchema(OMIServer server, Root entity) {
        super(server, entity);
    }
    public List<CubeInterface> getCubes() {
        return (List<CubeInterface>) assoc("Cubes");
    }
}
