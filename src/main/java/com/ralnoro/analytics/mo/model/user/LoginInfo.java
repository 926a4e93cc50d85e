/*
 * Bundles what a client receives at login, namely the User, a user session id and auxiliary
 * ConfigurationInfo, all set and read through plain accessors with no checks.
 */
package com.ralnoro.analytics.mo.model.user;

import com.ralnoro.analytics.mo.model.config.ConfigurationInfo;

import java.io.Serializable;

/**
 * Information required at login time
 */
public class LoginInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
    private User user;

    /**
     * Starts as an empty string rather than null, so a LoginInfo whose id was never set still
     * returns a non-null value.
     */
    private String userSessionId = "";
    
    /* auxilliary configuration information needed at login time */
    private ConfigurationInfo configurationInfo;

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }
    
    public ConfigurationInfo getConfigurationInfo()
    {
        return configurationInfo;
    }

    public void setConfigurationInfo(ConfigurationInfo configurationInfo)
    {
        this.configurationInfo = configurationInfo;
    }

    public String getUserSessionId()
    {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId)
    {
        this.userSessionId = userSessionId;
    }
}
