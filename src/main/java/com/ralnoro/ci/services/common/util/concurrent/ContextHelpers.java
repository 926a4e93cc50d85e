package com.ralnoro.ci.services.common.util.concurrent;

import com.ralnoro.ci.services.common.session.UIClientTypes;

import java.util.Locale;

import org.springframework.security.core.context.SecurityContext;

/**
 * Factory methods for ContextHelper, whose constructors are package scoped.
 */
public class ContextHelpers {

    // create a new instance based on default values
    public static ContextHelper defaultContext() {
        return new ContextHelper();
    }
    
    // create a new instance which duplicates the contents of another context
    public static ContextHelper duplicateContext(ContextHelper helper) {
        // Unlike the copy constructor, a null source gives null here rather than a snapshot of the
        // current thread.
        if (null == helper) {
            return null;
        }
        return new ContextHelper(helper);
    }

    // create a new instance based on explicit given values
    public static ContextHelper explicitContext(SecurityContext sc, Locale l, String appConfig, String uniqueClientID, String uniqueClientIP, UIClientTypes uiClientType) {
        return new ContextHelper(sc, l, appConfig, uniqueClientID, uniqueClientIP, uiClientType);
    }

}
