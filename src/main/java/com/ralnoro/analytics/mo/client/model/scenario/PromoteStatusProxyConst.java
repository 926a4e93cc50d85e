/*
 * Defines the three promote status codes, 0 to 2, as named int constants, so callers can compare a
 * code against a name rather than a literal.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import java.io.Serializable;

/**
 * Promote status codes used by the client.
 */
public class PromoteStatusProxyConst implements Serializable {
	public static final long serialVersionUID = 1L;
	public static final int NOT_PROMOTED_CODE = 0;
	public static final int PROMOTED_CODE = 1;
	public static final int PROMOTE_FAILED_CODE = 2;
}
