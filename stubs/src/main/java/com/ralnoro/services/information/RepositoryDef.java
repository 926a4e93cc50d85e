/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

/** How to reach a repository: name, host, port, base, domain and protocol. */
public class RepositoryDef {
    private final String _name;
    private final String _host;
    private final String _port;
    private final Object _base;
    private final String _domain;
    private final String _protocol;
    private boolean _secure;

    public RepositoryDef(String name, String host, String port, Object base, String domain, String protocol) {
        _name = name;
        _host = host;
        _port = port;
        _base = base;
        _domain = domain;
        _protocol = protocol;
    }

    public String getName() { return _name; }
    public String getHost() { return _host; }
    public String getPort() { return _port; }
    public Object getBase() { return _base; }
    public String getDomain() { return _domain; }
    public String getProtocol() { return _protocol; }
    public boolean isSecure() { return _secure; }
    public void setIsSecure(boolean secure) { _secure = secure; }
}
