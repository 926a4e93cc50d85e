/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.information.OMIServer;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OMRSoftwareComponent extends Metadata implements SoftwareComponentInterface {
    public OMRSoftwareComponent(OMIServer server, Root entity) {
        super(server, entity);
    }
    public String getProductIdentifier() {
        return attr("ProductIdentifier");
    }
    public Map<String, String> getPublicConfigurableProperties() {
        java.util.Map<String, String> pub = new java.util.LinkedHashMap<String, String>();
        try {
            com.ralnoro.metadata.util.ConfigurablePropertiesUtil.getObjectProperties(getRepositoryEntity(), pub, new java.util.HashMap<String, String>());
        } catch (Exception e) {
            throw fail(e);
        }
        return pub;
    }
}
