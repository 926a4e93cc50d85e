/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import java.util.Map;

public interface SoftwareComponentInterface extends MetadataInterface {
    String getProductIdentifier();
    Map<String, String> getPublicConfigurableProperties();
}
