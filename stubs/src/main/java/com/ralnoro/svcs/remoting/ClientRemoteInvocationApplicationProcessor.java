/* Stand-in for ClientRemoteInvocationApplicationProcessor: the platform remoting's processor that names the calling application (outside code that no registry serves). */
package com.ralnoro.svcs.remoting;

import org.springframework.remoting.support.RemoteInvocation;

/** Adds the name of the calling application to each remote invocation. */
public class ClientRemoteInvocationApplicationProcessor implements RemoteInvocationProcessor {

    public static final String APPLICATION_ATTRIBUTE_NAME = "clientApplicationName";

    private String applicationName;

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void process(RemoteInvocation invocation) {
        if (applicationName != null && invocation.getAttribute(APPLICATION_ATTRIBUTE_NAME) == null) {
            invocation.addAttribute(APPLICATION_ATTRIBUTE_NAME, applicationName);
        }
    }

    public void finish(RemoteInvocation invocation) {
    }
}
