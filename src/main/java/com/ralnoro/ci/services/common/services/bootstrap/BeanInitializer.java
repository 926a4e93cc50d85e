/*
 * Holds an autowired AuthenticationHelper plus a trusted user name and password set through plain
 * setters, while setInitBeans accepts a bean list and does nothing with it.
 */
package com.ralnoro.ci.services.common.services.bootstrap;

import com.ralnoro.ci.services.common.authentication.AuthenticationHelper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/** 
 * Dummy BeanInitializer. The only reason this class exists is to have
 * implementing auto-wired (known bean) methods in the application context.
 */
public class BeanInitializer {
    private AuthenticationHelper authHelper;
    private String trustedUserName;
    private String trustedUserPassword;

    public void setInitBeans(List<Object> beansToInit) {

    }

    /**
     * Spring calls this by type and injects the AuthenticationHelper that getAuthenticationHelper
     * later returns; until then that getter yields null.
     */
    @Autowired
    public void setKnownBeans(AuthenticationHelper authHelper) {
        this.authHelper = authHelper;
    }

    public AuthenticationHelper getAuthenticationHelper() {
        return this.authHelper;
    }

    /**
     * The name and password are stored as given with no checks, and their getters return null
     * until set.
     */
    public void setTrustedUserName(String userName) {
        this.trustedUserName = userName;
    }

    public String getTrustedUserName() {
        return this.trustedUserName;
    }

    public void setTrustedUserPassword(String userPw) {
        this.trustedUserPassword = userPw;
    }

    public String getTrustedUserPassword() {
        return this.trustedUserPassword;

    }

}
