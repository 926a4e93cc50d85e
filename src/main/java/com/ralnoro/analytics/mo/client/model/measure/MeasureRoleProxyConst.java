/*
 * Integer codes 0 to 5 for the role a measure plays, such as cost, revenue or indicator, held in
 * MeasureVO.roleCode.
 */
package com.ralnoro.analytics.mo.client.model.measure;

import java.io.Serializable;

public class MeasureRoleProxyConst implements Serializable 
{
	public static final long serialVersionUID = 1L;
	
	public static final int COST_CODE = 0;    
    public static final int PROPENSITY_CODE = 1;    
    public static final int REVENUE_CODE = 2;    
    public static final int PROFIT_CODE = 3;    
    public static final int MISC_CODE = 4;    
    public static final int INDICATOR_CODE = 5;
}
