/* Stand-in for MetadataSourceImpl: the prompt framework's metadata source value (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models.metadataSource;

import java.io.Serializable;

public class MetadataSourceImpl implements MetadataSource, Serializable {

    private static final long serialVersionUID = 1L;

    private final String metadataSourceURL;
    private String metadataType;

    public MetadataSourceImpl(String metadataSourceURL) {
        this.metadataSourceURL = metadataSourceURL;
    }

    public String getMetadataType() {
        return metadataType;
    }

    public void setMetadataType(String metadataType) {
        this.metadataType = metadataType;
    }

    public String getMetadataSourceURL() {
        return metadataSourceURL;
    }
}
