/*
 * Server-side invocation processor that restores the caller's Locale and app config string, sent
 * by ClientRemoteInvocationLocaleProcessor, into LocaleHolder and AppConfigHolder for the call,
 * and clears both holders in finish.
 */
package com.ralnoro.ci.services.common.spring;

import com.ralnoro.ci.services.common.config.AppConfigHolder;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.svcs.remoting.RemoteInvocationProcessor;

import java.util.Locale;

import org.springframework.remoting.support.RemoteInvocation;

public class ServerRemoteInvocationLocaleProcessor implements RemoteInvocationProcessor {

    public void finish(RemoteInvocation ri) {
        AppConfigHolder.clear();
        LocaleHolder.clear();
    }

    public void process(RemoteInvocation ri) {
        Locale newLocale = (Locale) ri.getAttribute(ClientRemoteInvocationLocaleProcessor.LOCALE_KEY_NAME);
        // A missing attribute leaves any existing holder value unchanged rather than clearing it.
        if (newLocale != null) {
            LocaleHolder.set(newLocale);
        }
        String config = (String) ri.getAttribute("sas_ci_app_config");
        if (config != null) {
            AppConfigHolder.setAppConfig(config);
        }
    }

}
