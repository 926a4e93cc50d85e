package com.ralnoro.analytics.mo.client.util;

import java.io.Serializable;

/**
 * Keys for objects shared with the CI services.
 *
 */
public class CIObjects implements Serializable
{

	public static final long serialVersionUID =1L;

	/**
	 * Key names shared with the CI services; changing them breaks lookups on the other side.
	 */
	public static final String CI_INPUT_DATA="inputData";
	public static final String CI_SCENARIO="scenario";


	public CIObjects()
	{
		super();
	}

}
