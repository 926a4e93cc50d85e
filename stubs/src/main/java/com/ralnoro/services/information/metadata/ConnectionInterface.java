/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

public interface ConnectionInterface extends MetadataInterface {
    com.ralnoro.services.information.metadata.ServerInterface getSource();
    String getCommunicationProtocol();
    String getApplicationProtocol();
}
