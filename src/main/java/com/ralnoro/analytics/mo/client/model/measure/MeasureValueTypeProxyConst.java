/*
 * Integer codes for whether a measure's value is numeric or character, as stored in
 * MeasureVO.valueTypeCode.
 */
package com.ralnoro.analytics.mo.client.model.measure;

import java.io.Serializable;

public class MeasureValueTypeProxyConst implements Serializable 
{
	public static final long serialVersionUID = 1L;
	
	public static final int NUMERIC_CODE = 0;    
    public static final int CHARACTER_CODE = 1;
}
