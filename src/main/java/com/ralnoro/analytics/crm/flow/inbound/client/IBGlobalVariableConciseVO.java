/*
 * Public-field value object filled by IBGlobalVariableConciseInfoDO.toGlobalVariableConciseVO; for
 * the three separator variables, value may hold a localized label rather than the stored separator
 * text.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.LockableVO;

public class IBGlobalVariableConciseVO 
    extends LockableVO
{
//=============================================================================     
    private static final long serialVersionUID = 1L;
    
//=============================================================================    
    public String           physicalName;
    public IdentifierVO     identifier;
    public IBVariableValueVO      value;
    /**
     * The same integer code as the data object's getGlobalVariableType, copied unchanged.
     */
    public int globalVariableType;
    
//=============================================================================     
    public IBGlobalVariableConciseVO()
    {
        super();
    }

//=============================================================================         
}
