/*
 * Integer type codes for a measure filter; they reuse the customer and communication values of
 * MeasureTypeProxyConst.
 */
package com.ralnoro.analytics.mo.client.model.measure;

import java.io.Serializable;

public class MeasureFilterTypeProxyConst implements Serializable 
{
	public static final long serialVersionUID = 1L;
	
	public static final int CUSTOMER_CODE = 0;    
    public static final int COMMUNICATION_CODE = 1;
}
