/* Stand-in for Directive: a client type of the platform directive service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.directives.client;

/** A named link into an application: the application and the uri within it. */
public class Directive implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String appName;
    private String uri;

    public Directive() {
    }

    public Directive(String name, String appName, String uri) {
        this.name = name;
        this.appName = appName;
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
