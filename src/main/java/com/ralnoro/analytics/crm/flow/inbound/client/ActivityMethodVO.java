/*
 * Value object with public fields for an activity method's name and its display name.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class ActivityMethodVO extends BaseVO
{
    
    private static final long serialVersionUID = 1L;

    public String name;
    
    public String displayName;

}
