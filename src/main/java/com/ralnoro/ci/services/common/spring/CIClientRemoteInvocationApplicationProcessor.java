/*
 * Client-side invocation processor that copies the calling thread's application name from
 * ClientApplicationNameHolder onto each outgoing RemoteInvocation, keyed by that holder's class
 * name; finish does nothing.
 */
package com.ralnoro.ci.services.common.spring;

import com.ralnoro.framework.commons.holders.ClientApplicationNameHolder;
import com.ralnoro.svcs.remoting.RemoteInvocationProcessor;

import org.springframework.remoting.support.RemoteInvocation;

public class CIClientRemoteInvocationApplicationProcessor implements RemoteInvocationProcessor {
    private static final String HOLDER_ATTRIBUTE_NAME = ClientApplicationNameHolder.class.getName();

    public CIClientRemoteInvocationApplicationProcessor() {
    }

    public void process(RemoteInvocation ri) {
        // An attribute already on the invocation is kept, so a value set earlier wins. The
        // holder's value is added as returned, with no null check.
        if (null == ri.getAttribute(HOLDER_ATTRIBUTE_NAME)) {
            String app = ClientApplicationNameHolder.get();
            ri.addAttribute(HOLDER_ATTRIBUTE_NAME, app);
        }
    }

    public void finish(RemoteInvocation ri) {
    }
}
