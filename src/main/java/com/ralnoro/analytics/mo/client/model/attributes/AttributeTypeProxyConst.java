/*
 * Integer codes 0, 1 and 2 that tag an attribute's type as integer, decimal or string.
 */
package com.ralnoro.analytics.mo.client.model.attributes;

import java.io.Serializable;

public class AttributeTypeProxyConst implements Serializable
{
	public static final long serialVersionUID = 1L;

	public static final int INTEGER_CODE = 0;
	public static final int DECIMAL_CODE = 1;
	public static final int STRING_CODE = 2;
}
