package com.ralnoro.analytics.mo.client.model.permissions;

import java.io.Serializable;

public class AuthorizationLevelProxyConst implements Serializable 
{
	public static final long serialVersionUID = 1L;
	
	/**
	 * Similar to full access.
	 */
	public static final int AUTHORIZATION_WRITE_CODE = 0;
	/**
	 * Similar to read access.
	 */
    public static final int AUTHORIZATION_READONLY_CODE = 1;
    /**
     * Similar to no access.
     */
    public static final int AUTHORIZATION_DENIED_CODE = 2;
}
