/*
 * Models a closed set of three user group kinds as shared constant instances, each wrapping an
 * integer code that the is-methods compare against.
 */
package com.ralnoro.analytics.mo.model.user;

import java.io.Serializable;

public class UserGroupType implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    public static final int BUSINESS_USER_GROUP_CODE = 0;
    public static final int ADMINISTRATOR_GROUP_CODE= 1;
    public static final int REPORT_CONSUMER_GROUP_CODE= 2;
    
    
    public static final UserGroupType BUSINESS_USER_GROUP = new UserGroupType(BUSINESS_USER_GROUP_CODE);
    public static final UserGroupType ADMINISTRATOR_GROUP = new UserGroupType(ADMINISTRATOR_GROUP_CODE);
    public static final UserGroupType REPORT_CONSUMER_GROUP = new UserGroupType(REPORT_CONSUMER_GROUP_CODE);
    
    private int code;
        
    /**
     * The private constructor makes the three static instances the only ones built in code, but
     * Java deserialization creates new copies, so group checks go through the is-methods rather
     * than ==.
     */
    private UserGroupType(int code){
        this.code = code;
    }

    public boolean isBusinessUserGroup()
    {
        return (this.code == BUSINESS_USER_GROUP_CODE);
    }
    public boolean isAdministratorGroup()
    {
        return (this.code == ADMINISTRATOR_GROUP_CODE);
    }

    public boolean isReportConsumerGroup()
    {
        return (this.code == REPORT_CONSUMER_GROUP_CODE);
    }
}
