package com.ralnoro.ci.services.common.util.concurrent;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.config.AppConfigHolder;
import com.ralnoro.ci.services.common.remoting.CookieCutter;
import com.ralnoro.ci.services.common.session.UIClientTypeHolder;
import com.ralnoro.ci.services.common.session.UIClientTypes;
import com.ralnoro.ci.services.common.session.UniqueClientIDHolder;
import com.ralnoro.ci.services.common.session.UniqueClientIPHolder;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.svcs.security.authentication.client.AuthenticationClientHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Snapshot of the per-thread request context (security, locale, app config, client id, IP, client
 * type, cookies) that can be put back onto another thread.
 */
public class ContextHelper {

    // content store
    private final SecurityContext securityContext;
    private final Locale locale;
    private final String appConfig;
    private final String uniqueClientID;
    private final String uniqueClientIP;
    private final UIClientTypes uiClientType;
    private final Serializable cookies;

    // storage space for overwriting
    private ContextHelper storedSettings = null;

    // additional tasks to execute when the thread local is cleared
    private static final ThreadLocal<List<Runnable>> additionalTasksOnClear = new ThreadLocal<List<Runnable>>();

    // package scoped constructor, captures the current values
    ContextHelper() {
        // Holds the SecurityContext reference as is, not a copy, so later changes to that object
        // show through.
        securityContext = SecurityContextHolder.getContext();
        locale = LocaleHolder.get();
        appConfig = AppConfigHolder.getAppConfig();
        uniqueClientID = UniqueClientIDHolder.get();
        uniqueClientIP = UniqueClientIPHolder.get();
        uiClientType = UIClientTypeHolder.get();
        cookies = CookieCutter.store();
    }

    // package scoped constructor, uses the given values
    ContextHelper(SecurityContext sc, Locale l, String appConfig, String uniqueClientID, String uniqueClientIP, UIClientTypes uiClientType) {
        this.securityContext = sc;
        this.locale = l;
        this.appConfig = appConfig;
        this.uniqueClientID = uniqueClientID;
        this.uniqueClientIP = uniqueClientIP;
        this.uiClientType = uiClientType;
        this.cookies = CookieCutter.store();
    }

    // copy constructor
    ContextHelper(ContextHelper helper) {
        // A null source falls back to capturing the current thread's values, the same as the
        // no-argument constructor.
        if (null == helper) {
            this.securityContext = SecurityContextHolder.getContext();
            this.locale = LocaleHolder.get();
            this.appConfig = AppConfigHolder.getAppConfig();
            this.uniqueClientID = UniqueClientIDHolder.get();
            this.uniqueClientIP = UniqueClientIPHolder.get();
            this.uiClientType = UIClientTypeHolder.get();
            this.cookies = CookieCutter.store();
        } else {
            this.securityContext = helper.getSecurityContext();
            this.locale = helper.getLocale();
            this.appConfig = helper.getAppConfig();
            this.uniqueClientID = helper.getUniqueClientID();
            this.uniqueClientIP = helper.getUniqueClientIP();
            this.uiClientType = helper.getUIClientType();
            // The cookie store is shared with the source helper, not stored again.
            this.cookies = helper.cookies;
        }
    }

    // Set the current values to the values held by this context
    // does not save off current values
    public void load() {
        SecurityContextHolder.setContext(securityContext);
        LocaleHolder.set(locale);
        AppConfigHolder.setAppConfig(appConfig);
        UniqueClientIDHolder.set(uniqueClientID);
        UniqueClientIPHolder.set(uniqueClientIP);
        UIClientTypeHolder.set(uiClientType);
        CookieCutter.initFromStore(cookies);
    }

    // set the current values to the values held by this context
    // stores off the current values in this model to be resumed by calling restore
    public void storeAndOverwrite() {
        // Only one level of save is kept; calling this twice without restore would lose the first
        // saved state, so it is refused.
        if (null != storedSettings) {
            throw new IllegalStateException("storedSettings is not null");
        }
        // store off the current context
        storedSettings = new ContextHelper();

        // now set this context
        load();
    }

    // restore this context to the state prior to calling storeAndOverwrite
    public void restore() {
        try {
            // The clear runs in try so the saved values are still reloaded if a registered task or
            // holder clear throws.
            clear();
        } finally {
            // Without a prior storeAndOverwrite, restore just leaves the thread cleared.
            if (null != storedSettings) {
                storedSettings.load();
                storedSettings = null;
            }
        }
    }

    // clear out all of the thread locals and run any registered tasks (always called on restore)
    // if a task throws an exception, the task is skipped
    public static void clear() {
        // The order matters only in that the holders are emptied before the tasks run, so tasks
        // see a cleared thread.
        SecurityContextHolder.clearContext();
        LocaleHolder.clear();
        AppConfigHolder.clear();
        UniqueClientIDHolder.clear();
        UIClientTypeHolder.clear();
        UniqueClientIPHolder.clear();
        CookieCutter.clear();
        AuthenticationClientHolder.set( null );
        ServiceContext.clear();

        if (null != additionalTasksOnClear.get()) {
            try {
                for (Runnable r : additionalTasksOnClear.get()) {
                    try {
                        r.run();
                    } catch (Throwable t) {
                        // skip the item
                    }
                }
            } finally {
                // The list is removed even if iteration fails, so each registered task runs at
                // most once.
                additionalTasksOnClear.remove();
            }
        }
    }

    // register a task on the current thread that will be run when clear is called
    // note that once the currently registered tasks are run, they are discarded and will not run again
    public static void registerTaskOnClear(Runnable r) {
        // Null tasks are ignored. Tasks are kept per thread, so one registered here runs only when
        // clear is called on this same thread.
        if (null != r) {
            if (null == additionalTasksOnClear.get()) {
                additionalTasksOnClear.set(new ArrayList<Runnable>());
            }
            additionalTasksOnClear.get().add(r);
        }
    }

    // security context of this scope
    public SecurityContext getSecurityContext() {
        return securityContext;
    }

    // locale of this scope
    public Locale getLocale() {
        return locale;
    }

    // appconfig of this scope
    public String getAppConfig() {
        return appConfig;
    }

    // unique client id of this scope
    public String getUniqueClientID() {
        return uniqueClientID;
    }

    // unique client ip of this scope
    public String getUniqueClientIP() {
        return uniqueClientIP;
    }

    // uiclientType
    public UIClientTypes getUIClientType() {
        return uiClientType;
    }

    // purpose is to provide a holder style string representation of the information being provided via appConfig holder, locale holder and clientholder
    public static String debugInformation(Object... stamps) {
        StringBuilder sb = new StringBuilder();
        sb.append( "Context Information:" );

        int i = 0;
        // Identity hashes let callers tell apart the objects passed in without relying on their
        // toString.
        for (Object o : stamps) {
            sb.append( "\nIdentityHash of arg" ).append( i++ ).append( ':' )
            .append( Integer.toHexString( System.identityHashCode( o ) ) );
        }

        sb.append( "\nClientAuthHolder: " ).append( AuthenticationClientHolder.get() )
        .append( "\nSecurityContext:  " ).append( SecurityContextHolder.getContext() )
        .append( "\nLocale:           " ).append( LocaleHolder.get() )
        .append( "\nAppConfig:        " ).append( AppConfigHolder.getAppConfig() )
        .append( "\nUniqueClientID:   " ).append( UniqueClientIDHolder.get() )
        .append( "\nUniqueClientIP:   " ).append( UniqueClientIPHolder.get() )
        .append( "\nUIClientType:   " ).append( UIClientTypeHolder.get() )
        .append( "\nCookies: " ).append( CookieCutter.currentToString() );

        return sb.toString();
    }
}
