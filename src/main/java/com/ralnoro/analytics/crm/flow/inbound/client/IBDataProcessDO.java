/*
 * Data object that exposes a single name through getName; the field starts null.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * Minimal DO holding the name of an input data process
 * 
 */
public class IBDataProcessDO
    extends BaseDO
{
//=============================================================================     
    private static final long serialVersionUID = 1L;
      
//=============================================================================     
    private String _name;
    
//=============================================================================     
    
    public String getName()
    {
        return _name;
    }
}
