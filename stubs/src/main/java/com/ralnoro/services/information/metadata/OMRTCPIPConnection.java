/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

public class OMRTCPIPConnection {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getHost() {
        return (String) _values.get("Host");
    }
    public Object getPort() {
        return (Object) _values.get("Port");
    }
    public String getApplicationProtocol() {
        return (String) _values.get("ApplicationProtocol");
    }
}
