/*
 * Keeps one AuthorizationService taken from the Spring application context, so code outside Spring
 * can reach it through getInstance; getAuthorizationService returns null until
 * setApplicationContext has run on that instance and found the bean.
 */
package com.ralnoro.bidata.util;

import com.ralnoro.lasr.authorization.service.AuthorizationService;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class AuthorizationServiceHolder implements ApplicationContextAware {
    private static final AuthorizationServiceHolder singleton = new AuthorizationServiceHolder();
    
    private AuthorizationServiceHolder() {
    }
    
    public static AuthorizationServiceHolder getInstance() {
        return singleton;
    }
    
    private AuthorizationService authorizationService = null;
    
    public AuthorizationService getAuthorizationService() {
        return authorizationService;
    }

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        try {
            // If the lookup fails, the BeansException is printed and swallowed, so the field keeps
            // its earlier value (null at first) and the caller sees no exception.
            authorizationService = applicationContext.getBean(AuthorizationService.class);
        } catch (BeansException e) {
            e.printStackTrace();
        }
    }

}
