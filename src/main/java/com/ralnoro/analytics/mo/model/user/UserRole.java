/*
 * Represents a user's role as one of four fixed instances, each wrapping a private code that the
 * is-methods test.
 */
package com.ralnoro.analytics.mo.model.user;

import java.io.Serializable;

/**
 * User role belonging to User Group of Administrators or Business.  
 */
public class UserRole implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private static final int ADMIN_USER_CODE = 0;
    private static final int BUSINESS_USER_CODE = 1;
    private static final int ADMIN_AND_BUSINESS_USER_CODE = 2;
    private static final int INVALID_MO_USER_CODE = 3;
    
    public static final UserRole ADMIN_USER = new UserRole(ADMIN_USER_CODE);
    public static final UserRole BUSINESS_USER = new UserRole(BUSINESS_USER_CODE);
    public static final UserRole ADMIN_AND_BUSINESS_USER = new UserRole(ADMIN_AND_BUSINESS_USER_CODE);
    public static final UserRole INVALID_MO_USER = new UserRole(INVALID_MO_USER_CODE);
    
    private int code;
        
    private UserRole(int code){
        this.code = code;
    }

    public boolean isAdminUser()
    {
        return (this.code == ADMIN_USER_CODE);
    }
    public boolean isBusinessUser()
    {
        return (this.code == BUSINESS_USER_CODE);
    }
    public boolean isAdminAndBusinessUser()
    {
        return (this.code == ADMIN_AND_BUSINESS_USER_CODE);
    }

    /**
     * Compares only against the invalid code, so ADMIN_USER, BUSINESS_USER and
     * ADMIN_AND_BUSINESS_USER all return true. ADMIN_AND_BUSINESS_USER has its own code, so
     * isAdminUser and isBusinessUser both return false for it.
     */
    public boolean isAuthorizedToUseMOServices()
    {
        return (this.code != INVALID_MO_USER_CODE);        
    }
}
