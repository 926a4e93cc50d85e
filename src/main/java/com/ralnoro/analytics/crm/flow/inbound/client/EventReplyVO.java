/*
 * Public-field value object built by EventReplyDO.toEventReplyVO, carrying an event name and its
 * converted reply variables.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class EventReplyVO 
    extends BaseVO
{
//=============================================================================     
    private static final long serialVersionUID = 1L;

//=============================================================================     
    public String eventName;
    /**
     * Null when the source had a null list, and empty when it had no variables.
     */
    public List<IBVariableVO> replyVars; 
    
//=============================================================================     

    public EventReplyVO()
    {
        super();
    }
//=============================================================================     

}
