/*
 * Client-side invocation processor that copies the thread's Locale from LocaleHolder and the Flex
 * session's sas_ci_app_config string onto each outgoing RemoteInvocation;
 * ServerRemoteInvocationLocaleProcessor reads both back on the receiving side. finish does
 * nothing.
 */
package com.ralnoro.ci.services.common.spring;

import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.svcs.remoting.RemoteInvocationProcessor;

import flex.messaging.FlexContext;
import flex.messaging.FlexSession;

import org.springframework.remoting.support.RemoteInvocation;

public class ClientRemoteInvocationLocaleProcessor implements RemoteInvocationProcessor {
    /**
     * Public so that the server-side processor reads the locale under the same key.
     */
    public static final String LOCALE_KEY_NAME = "ciLocaleKey";

    public void finish(RemoteInvocation ri) {
    }

    public void process(RemoteInvocation ri) {
        if (null == ri.getAttribute(LOCALE_KEY_NAME) && null != LocaleHolder.get()) {
            ri.addAttribute(LOCALE_KEY_NAME, LocaleHolder.get());
        }
        
        if (null == ri.getAttribute("sas_ci_app_config")) {
            try {
                FlexSession fs = FlexContext.getFlexSession();
                if (fs != null) {
                    // The session value is cast to String. A non-String value throws
                    // ClassCastException, which the catch below swallows along with any Flex
                    // lookup failure.
                    String config = (String) fs.getAttribute("sas_ci_app_config");
                    if (null != config) {
                        ri.addAttribute("sas_ci_app_config", config);
                    }
                }
            } catch (Throwable t) {            
            }
        }
    }
}
