/*
 * Abstract layer over ReallyBaseVO that adds nothing except its own fixed serialVersionUID.
 */
package com.ralnoro.analytics.crm.client;

public abstract class BaseVO extends ReallyBaseVO
{
	private static final long serialVersionUID = 1L;
}
