/* Stand-in for ApplicationRegistration: a client type of the platform configuration service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.config.client;

/** Where a registered application answers: its internal url, port and context, and its external host and url. */
public class ApplicationRegistration implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String externalUrl;
    private String externalHost;
    private int port;
    private String context;
    private String externalContext;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public String getExternalHost() {
        return externalHost;
    }

    public void setExternalHost(String externalHost) {
        this.externalHost = externalHost;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getExternalContext() {
        return externalContext;
    }

    public void setExternalContext(String externalContext) {
        this.externalContext = externalContext;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
