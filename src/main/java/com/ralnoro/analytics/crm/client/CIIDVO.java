package com.ralnoro.analytics.crm.client;

/**
 * Client form of a CIID.
 */
public class CIIDVO extends BaseVO
{
	private static final long serialVersionUID = 1L;

	/**
	 * Carries the UUID text of the CIID it stands for.
	 */
	public String uuid;
}
