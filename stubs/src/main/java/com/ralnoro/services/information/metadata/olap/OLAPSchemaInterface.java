/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.olap;

import com.ralnoro.services.information.metadata.MetadataInterface;
import java.util.List;

public interface OLAPSchemaInterface extends MetadataInterface {
    List<CubeInterface> getCubes();
}
