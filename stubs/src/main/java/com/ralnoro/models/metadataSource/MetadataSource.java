/* Stand-in for MetadataSource: the prompt framework's metadata source value contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models.metadataSource;

public interface MetadataSource {

    String getMetadataType();

    String getMetadataSourceURL();
}
