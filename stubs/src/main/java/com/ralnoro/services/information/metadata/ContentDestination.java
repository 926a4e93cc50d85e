/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

public class ContentDestination {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public ServerInterface getServer() {
        return (ServerInterface) _values.get("Server");
    }
    public DirectoryInterface getDirectory() {
        return (DirectoryInterface) _values.get("Directory");
    }
    public String getPath() {
        return (String) _values.get("Path");
    }
}
