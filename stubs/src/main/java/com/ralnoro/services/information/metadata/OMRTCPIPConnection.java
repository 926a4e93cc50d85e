/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.information.OMIServer;

/** A TCP/IP connection of a server: host, port and protocol. */
public class OMRTCPIPConnection extends OMRConnection {
    public OMRTCPIPConnection(OMIServer server, Root entity) {
        super(server, entity);
    }

    public String getHost() { return attr("HostName"); }
    public int getPort() { return MdObjectSupport.toInt(attr("Port")); }
}
