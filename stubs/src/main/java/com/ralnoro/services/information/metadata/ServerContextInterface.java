/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

public interface ServerContextInterface extends MetadataInterface {
}
