/*
 * Public-field value object that adds request and reply variables and timeout settings to
 * InboundVO; EventDataDO.toEventVO fills it and marks it saved.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import java.util.List;

public class EventVO
    extends InboundVO
{
//=============================================================================     
    private static final long serialVersionUID = 1L;

//=============================================================================     
    public List<IBVariableVO> requestVars;
    /**
     * Either list is null when the matching list on the data object was null.
     */
    public List<IBVariableVO> replyVars;
    public long         timeout;
    public long         defaultTimeout;
    public boolean      timeoutEnabled;
        
//=============================================================================     
    public EventVO()
    {
        super();
    }
//=============================================================================     

}
