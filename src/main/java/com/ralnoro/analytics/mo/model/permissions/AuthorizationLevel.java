/*
 * Represents a user's access as one of three shared levels, write, read-only or denied, each
 * holding an integer code. getAuthorizationLevel turns a code back into a level, and the is
 * methods and toString read the stored code.
 */
package com.ralnoro.analytics.mo.model.permissions;

import java.io.Serializable;

public class AuthorizationLevel implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int AUTHORIZATION_WRITE_CODE = 0;
	public static final int AUTHORIZATION_READONLY_CODE = 1;
	public static final int AUTHORIZATION_DENIED_CODE = 2;

	/**
	 * The constant order must match codes 0, 1 and 2, because toString uses the code as an index
	 * into values(); AUTHORIZATION_READONLY, code 1, prints the enum name at index 1.
	 */
	private static enum AuthCodes {
		AUTHORIZATION_WRITE, AUTHORIZATION_READONLY, AUTHORIZATION_DENIED
	};

	public static final AuthorizationLevel AUTHORIZATION_WRITE = new AuthorizationLevel(
			AUTHORIZATION_WRITE_CODE);
	public static final AuthorizationLevel AUTHORIZATION_READONLY = new AuthorizationLevel(
			AUTHORIZATION_READONLY_CODE);
	public static final AuthorizationLevel AUTHORIZATION_DENIED = new AuthorizationLevel(
			AUTHORIZATION_DENIED_CODE);

	private int authorizationLevelCode;

	private AuthorizationLevel(int authorizationLevelCode) {
		this.authorizationLevelCode = authorizationLevelCode;
	}

	@Override
	public String toString() {
		return AuthCodes.values()[authorizationLevelCode].name();
	}

	public int getAuthorizationLevelCode() {
		return authorizationLevelCode;
	}

	// Unknown codes map to AUTHORIZATION_DENIED
	public static AuthorizationLevel getAuthorizationLevel(int authorizationLevelCode) {
		AuthorizationLevel authorizationLevel = null;
		// Code 2 has no case of its own and reaches the default along with values such as -1 or 7,
		// so the result is never null.
		switch (authorizationLevelCode) {
			case AUTHORIZATION_WRITE_CODE : {
				authorizationLevel = AUTHORIZATION_WRITE;
				break;
			}
			case AUTHORIZATION_READONLY_CODE : {
				authorizationLevel = AUTHORIZATION_READONLY;
				break;			
			}
			default : {
				authorizationLevel = AUTHORIZATION_DENIED;
				break;
			}
		}
		return authorizationLevel;
	}

	public boolean isAuthorizedForWrite() {
		return this.authorizationLevelCode == AUTHORIZATION_WRITE_CODE;
	}
	
	public boolean isAuthorizedForReadOnly() {
		return this.authorizationLevelCode == AUTHORIZATION_READONLY_CODE;
	}

	public boolean isAuthorizationDenied() {
		return this.authorizationLevelCode == AUTHORIZATION_DENIED_CODE;
	}



}
