/*
 * Data object for an event: inherited inbound fields plus lists of request and reply variables,
 * timeout settings and a complex-type flag. Identity rests on the id alone through equals and
 * hashCode. toEventVO converts the event and each of its variables into an EventVO. copyFrom
 * overwrites this event's fields with another's and clones each variable rather than sharing it.
 * getRequiredRequestVars and getRequiredReplyVars pick out the variables flagged as required.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.CmResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventDataDO
    extends InboundDO
{
// =============================================================================
    private static final long serialVersionUID = 7L;    

// =============================================================================
    private List<IBVariableDO>  _requestVars   = new ArrayList<IBVariableDO>();
    private List<IBVariableDO>  _replyVars     = new ArrayList<IBVariableDO>();
    /**
     * Both timeouts hold -1 until set, and the enabled flag starts false; the variable lists above
     * start empty, not null.
     */
    private long                _timeout            = -1;
    private long                _defaultTimeout     = -1;
    private boolean             _timeoutEnabled     = false;    
    private boolean             _complexType;

// =============================================================================     
    /**
     * Zero argument constructor for JavaBean access
     */
    public EventDataDO()
    {
        super();
    }       

    /**
     * Creates an event with the given id and name
     * 
     * @param eventID
     * @param eventName
     */
    public EventDataDO(String eventID, String eventName)
    {
        // Java still runs the no-argument superclass constructor implicitly, so both constructors
        // begin from the same inherited state.
        setId(eventID);
        setName(eventName);
    }   

// =============================================================================     

    public List<IBVariableDO> getRequestVars()
    {
        // Returns the live list, so a caller's edits change this event directly.
        return _requestVars;
    }

    public void setRequestVars(List<IBVariableDO> requestVars)
    {
        _requestVars = requestVars;
    }   

    public void addRequestVar(IBVariableDO newVar)
    {
        // Throws NullPointerException if setRequestVars replaced the list with null; addReplyVar
        // behaves the same way for reply variables.
        _requestVars.add(newVar);
    }
    
    public List<IBVariableDO> getReplyVars()
    {
        return _replyVars;
    }

    public void setReplyVars(List<IBVariableDO> replyVars)
    {
        _replyVars = replyVars;
    }   

    public void addReplyVar(IBVariableDO newVar)
    {
        _replyVars.add(newVar);
    }   

    public long getTimeout()
    {
        return _timeout;
    }

    public void setTimeout(long timeout)
    {
        _timeout = timeout;
    }

    public long getDefaultTimeout()
    {
        return _defaultTimeout;
    }

    public void setDefaultTimeout(long defaultTimeout)
    {
        _defaultTimeout = defaultTimeout;
    }

    /**
     * Accessor which enables/disables the editing of all timeout values
     * 
     * @return boolean
     */
    public boolean isTimeoutEnabled()
    {
        return _timeoutEnabled;
    }
    
    /**
     * Get-style accessor for the timeout enabled flag.
     */
    public boolean getTimeoutEnabled()
    {
        // Reads the same flag as isTimeoutEnabled; the two spellings always agree.
        return _timeoutEnabled;
    }

//=============================================================================             
    
    /**
     * Whether this event has a complex type.
     */
    public boolean isComplexType() 
    {
        return _complexType;
    }

    public boolean getComplexType() 
    {
        return _complexType;
    }

    public void setComplexType(boolean complexType) 
    {
        _complexType = complexType;
    }
    
// =============================================================================             
    
    public void setTimeoutEnabled(boolean timeoutEnabled)
    {
        _timeoutEnabled = timeoutEnabled;
    }

// =============================================================================             

    @Override
    public String toString()
    {
        // Prints only the name, so two different events with the same name print the same.
        return getName();
    }   
       
    @Override
    public boolean equals(Object obj)
    {
        boolean rval = false;
        if (obj instanceof EventDataDO) {
            // Only ids are compared, and names and variables are ignored; the other event's id
            // must not be null, or this throws NullPointerException.
            rval = ((EventDataDO)obj).getId().equals(getId());
        }
        return rval;        
    }
    
    @Override
    public int hashCode()
    {
        // Uses the id hash so that equal events hash alike; throws NullPointerException while the
        // id is null.
        return getId().hashCode();
    }

// =============================================================================     

    public List<IBVariableDO> getRequiredRequestVars() 
    {
        // For request variables A (required), B (not required) and C (required), this returns a
        // new list [A, C].
        return getRequiredVars(_requestVars);
    }
    
    public List<IBVariableDO> getRequiredReplyVars() 
    {
        return getRequiredVars(_replyVars);
    }

    private List<IBVariableDO> getRequiredVars(List<IBVariableDO> vars) 
    {
        if (vars == null)
        {
            // A null list gives null, not an empty list, so callers must check for null.
            return null;
        }

        // A new list in source order; it is empty when no variable is required, and changing it
        // does not change the event.
        List<IBVariableDO> requiredVars = new ArrayList<IBVariableDO>();
        Iterator<IBVariableDO> iter = vars.iterator();
        while(iter.hasNext())
        {
            IBVariableDO var=iter.next();
            if(var.isRequired())
            {
                requiredVars.add(var);
            }
        }
        return requiredVars;      
    }
    
    
    
// =============================================================================     
    
    public EventVO toEventVO()
    {
        EventVO result = new EventVO();
        // The superclass fills the inherited inbound fields first, and the event-specific fields
        // are added below.
        super.updateInboundVO(result);
        
        List<IBVariableDO> request = getRequestVars();
        if (request != null)
        {
            List<IBVariableVO> requestVars = new ArrayList<IBVariableVO>();
            for (final IBVariableDO ibVariable : request) 
            {
                IBVariableVO ibVariableVO = ibVariable.toIBVariableVO();
                // Each converted identifier is flagged saved, like the event VO itself.
                if (ibVariableVO.identifier != null)
                {
                    ibVariableVO.identifier.saved = true;
                }        
                requestVars.add(ibVariableVO);
            }
            // Stays null on the VO when the event's request list is null; the reply list follows
            // the same rule.
            result.requestVars = requestVars;
        }
        
        List<IBVariableDO> reply = getReplyVars();
        if (reply != null)
        {
            List<IBVariableVO> replyVars = new ArrayList<IBVariableVO>();
            for (final IBVariableDO ibVariable : reply) 
            {
                IBVariableVO ibVariableVO = ibVariable.toIBVariableVO();
                if (ibVariableVO.identifier != null)
                {
                    ibVariableVO.identifier.saved = true;
                }        
                replyVars.add(ibVariableVO);
            }
            result.replyVars = replyVars;
        }                        
        
        result.timeout          = getTimeout();
        result.defaultTimeout   = getDefaultTimeout();
        result.timeoutEnabled   = isTimeoutEnabled();
        result.saved            = true;        
        result.rdmModifiedDate = getRdmDateModified();
        return result;
    }  
    
    public void copyFrom(EventDataDO existingEventDataDO)
    {
        setName( existingEventDataDO.getName() );
        setDescription( existingEventDataDO.getDescription() );
        setPhysicalName( existingEventDataDO.getPhysicalName() );
        setType( existingEventDataDO.getType() );
        setPersistState( existingEventDataDO.getPersistState() );              
        _timeout            = existingEventDataDO.getTimeout();
        _defaultTimeout     = existingEventDataDO.getDefaultTimeout();
        _timeoutEnabled     = existingEventDataDO.isTimeoutEnabled();        
        _complexType        = existingEventDataDO.isComplexType();
        
        //
        // Now copy the request and reply variables.
        //  
             
        List<IBVariableDO> requestVars = existingEventDataDO.getRequestVars();
        // The id is never copied, so this event keeps its identity under equals. A null source
        // list leaves this event's current list in place rather than clearing it.
        if (requestVars != null)
        {
            List<IBVariableDO> newRequestVars = new ArrayList<IBVariableDO>();
            for (final IBVariableDO requestVar : requestVars) 
            {
                try
                {              
                    // Each variable is cloned rather than shared with the source event.
                    IBVariableDO var = (IBVariableDO)requestVar.clone();              
                    newRequestVars.add( var );
                }
                catch(CloneNotSupportedException e)
                {
                    // Variables that cannot be cloned are skipped
                }                         
            }
            // Variables whose clone fails are dropped without error, so the new list can be
            // shorter than the source; it replaces the old list as a whole.
            setRequestVars(newRequestVars);
        }                        
        
        List<IBVariableDO> replyVars = existingEventDataDO.getReplyVars();
        if (replyVars != null)
        {
            List<IBVariableDO> newReplyVars = new ArrayList<IBVariableDO>();
            for (final IBVariableDO replyVar : replyVars) 
            {
                try
                {              
                    IBVariableDO var = (IBVariableDO)replyVar.clone();              
                    newReplyVars.add( var );
                }
                catch(CloneNotSupportedException e)
                {
                    // Variables that cannot be cloned are skipped
                }                                  
            }           
            // Reply variables follow the same rule: a failed clone is dropped, and a null source
            // list keeps the current one.
            setReplyVars(newReplyVars);
        }              
    }  
     

    @Override
    public String getDefaultNamePrefix()
    {
        // The name prefix is a localized format string that CmResources looks up by key.
        return CmResources.getResource("DecisionEvent.defaultName.fmt");
    }

}
