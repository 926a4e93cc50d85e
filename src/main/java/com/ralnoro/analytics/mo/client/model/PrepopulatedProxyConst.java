/*
 * Three integer codes, 0 to 2, for the no, yes and yes-edited prepopulated states.
 */
package com.ralnoro.analytics.mo.client.model;

import java.io.Serializable;

public class PrepopulatedProxyConst implements Serializable {
	public static final long serialVersionUID = 1L;

	public static final int NO = 0;
	public static final int YES = 1;
	public static final int YES_EDITED = 2;
}
