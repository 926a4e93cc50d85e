/*
 * Produces a copy of a configured user context by serializing it to bytes and rebuilding it
 * through a user service, which Spring then exposes as a singleton bean. The conversion happens
 * once, when Spring has set the bean's properties, and the local service is used in preference to
 * the remote one.
 */
package com.ralnoro.lasr.authorization.context.config;

import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserServiceInterface;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

public class UserContextConverterFactoryBean implements FactoryBean, InitializingBean {
    private UserContextInterface user;
    private UserContextInterface convertedUser;
    private UserServiceInterface localUserService;
    private UserServiceInterface remoteUserService;

    public void setUser(UserContextInterface user) {
        this.user = user;
    }

    public void setLocalUserService(UserServiceInterface localUserService) {
        this.localUserService = localUserService;
    }

    public void setRemoteUserService(UserServiceInterface remoteUserService) {
        this.remoteUserService = remoteUserService;
    }

    @Override
    public Object getObject() throws Exception {
        // Returns the context built in afterPropertiesSet, or null if no service was set.
        return convertedUser;
    }

    @Override
    public Class<?> getObjectType() {
        return UserContextInterface.class;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    /**
     * User must already be set. If neither service is set, convertedUser stays null, and any
     * exception from fromByteArray makes Spring's bean creation fail.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        if(localUserService != null) {
            convertedUser = localUserService.fromByteArray(user.toByteArray());
        } else if(remoteUserService != null) {
            convertedUser = remoteUserService.fromByteArray(user.toByteArray());
        }
    }
}
