/* Stand-in for the metadata server client: the connection of the in-memory client (no network). */
package com.ralnoro.metadata.remote.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.meta.SASOMI.ISecurity;
import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.meta.SASOMI.ISecurity_1_1;
import com.ralnoro.metadata.remote.MdOMRConnection;

/** Holds the server handle, at first one on the in-memory server; that server needs no socket. */
public class MdOMRConnectionImpl implements MdOMRConnection {
    public static final int PLATFORM_VERSION = 9400;
    private IOMI _handle = new OMIImpl();
    private final Map<String, String> _credentials = new LinkedHashMap<String, String>();
    private String _host = "localhost";
    private int _port = 8561;

    public void setCMRHandle(IOMI handle) { _handle = handle; }

    public IOMI getCMRHandle() { return _handle; }

    public ISecurity_1_1 MakeISecurityConnection() { return MakeISecurityConnection(_handle); }

    public ISecurity_1_1 MakeISecurityConnection(IOMI handle) {
        return new SecurityImpl();
    }

    public void closeISecurityConnection(ISecurity security) {
    }

    public Map getCredentialMap() {
        _credentials.put("user", MdServer.get().getUser());
        return _credentials;
    }

    /** The in-memory server speaks the current protocol. */
    public int getPlatformVersion(IServer server) { return PLATFORM_VERSION; }

    public String getHost() { return _host; }

    public int getPort() { return _port; }

    public void setHost(String host, int port) {
        _host = host;
        _port = port;
    }
}
