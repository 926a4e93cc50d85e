/* Stand-in for Application: a client type of the platform configuration service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.config.client;

/** An application registered on the platform. */
public class Application implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private ApplicationRegistration registration;
    private ApplicationConfiguration configuration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ApplicationRegistration getRegistration() {
        return registration;
    }

    public void setRegistration(ApplicationRegistration registration) {
        this.registration = registration;
    }

    public ApplicationConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(ApplicationConfiguration configuration) {
        this.configuration = configuration;
    }
}
