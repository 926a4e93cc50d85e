/*
 * Public-field value object for event summaries, filled by EventConciseDO.toEventConciseVO; folder
 * stays null when the source had no folder.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

/**
 *  
 * Carries summary data about an event without the full event level data.
 * 
 */

public class EventConciseVO 
    extends LockableVO
{
// =============================================================================     
    private static final long serialVersionUID = 1L;    

// =============================================================================         
    public FolderVO         folder;
    public String           physicalName;
    public boolean          isComplexType;

// =============================================================================             

    public EventConciseVO()
    {
        super();
    }

// =============================================================================             
                    
}
