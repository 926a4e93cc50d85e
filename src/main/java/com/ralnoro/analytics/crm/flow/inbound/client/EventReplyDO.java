/*
 * Data object pairing an event name with a raw list of reply variables and an optional folder;
 * toEventReplyVO turns the name and variables into an EventReplyVO, and the folder is not carried
 * into it.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.ArrayList;
import java.util.List;

public class EventReplyDO
    extends BaseDO
{
//=============================================================================     
    private static final long serialVersionUID = 3L;

//=============================================================================     
    private String  _eventName       = "";    
    /**
     * The list is raw, so setReplyVars accepts any contents, but toEventReplyVO casts every
     * element to IBVariableDO and throws ClassCastException on anything else.
     */
    private List    _replyVars       = new ArrayList();
    private FolderDO _folder;
    
//=============================================================================     
    public EventReplyDO()
    {
        super();
    }

    public EventReplyDO(String eventName)
    {
        // Only the name is set here; the variable list starts empty from its field initializer.
        setEventName(eventName);
    }   

//=============================================================================         
    
    public String getEventName()
    {
        return _eventName;
    }

    public void setEventName(String eventName)
    {
        _eventName = eventName;
    }

    public List getReplyVars()
    {
        return _replyVars;
    }

    public void setReplyVars(List replyVars)
    {
        _replyVars = replyVars;
    }

     
    public void addReplyVar(IBVariableDO newVar)
    {
        _replyVars.add(newVar);
    }        

    public EventReplyVO toEventReplyVO()
    {
        EventReplyVO result = new EventReplyVO();
        result.eventName  = getEventName();
        
        List<IBVariableDO> replyVars = getReplyVars();
        if (replyVars != null)
        {
            // Sized to the source list. The VO list stays null when the source list is null, and
            // an empty source gives an empty VO list.
            result.replyVars = new ArrayList<IBVariableVO>(replyVars.size());
            for (final IBVariableDO replyVar : replyVars) 
            {
                result.replyVars.add(replyVar.toIBVariableVO());                
            }
        }
        
        return result;
    }       
    
//=============================================================================         
    
    public FolderDO getFolder() 
    {
        return _folder;
    }

    public void setFolder(FolderDO folder) 
    {
        _folder = folder;
    }
//=============================================================================         
    
}
