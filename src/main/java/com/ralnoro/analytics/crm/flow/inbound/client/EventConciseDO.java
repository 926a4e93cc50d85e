/*
 * Summary data object for an event that adds a physical name, a folder and a complex-type flag to
 * the inherited concise info. toEventConciseVO flattens it into an EventConciseVO and converts the
 * folder against a root folder path.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.CIConciseInfoDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

/**
 * 
 * Carries summary data about an event without the full event level data.
 * 
 */
public class EventConciseDO 
    extends CIConciseInfoDO
{
// =============================================================================     
    private static final long serialVersionUID = 2L;    

// =============================================================================         
    private String          _physicalName     = "";           
    /**
     * May be null; toEventConciseVO then leaves the VO's folder unset.
     */
    private FolderDO        _folder;     
    private boolean         _isComplexType;

// =============================================================================             

    public EventConciseDO()
    {
        super();
    }
         
// =============================================================================         

    public String getPhysicalName() 
    {
        return _physicalName;
    }
    
    public void setPhysicalName(String name) 
    {
        _physicalName = name;
    }

    public FolderDO getFolder() 
    {
        return _folder;
    }

    public void setFolder(FolderDO folder) 
    {
        _folder = folder;
    }

    public boolean isComplexType() 
    {
        return _isComplexType;
    }
    
    public void setComplexType(boolean isComplexType) 
    {
        _isComplexType = isComplexType;
    }
    
// =============================================================================         
    
    public EventConciseVO toEventConciseVO(String rootFolderPath)
    {
        // Copies the inherited id, name, description, modification data and type alongside the
        // local fields, and sets saved to true on every result.
        EventConciseVO result   = new EventConciseVO();
        result.id               = getId();
        result.physicalName     = getPhysicalName();
        result.name             = getName();
        result.description      = getDescription();
        result.dateModified     = getDateModified();
        result.whoModified      = getWhoModified();
        result.objectType       = getType();        
        result.isComplexType    = isComplexType();
        result.saved            = true;
        if( getFolder() != null )
        {
            // rootFolderPath is used only here, so it has no effect when the folder is null.
            result.folder       = getFolder().toFolderVO(rootFolderPath);    
        }
             
        return result;
    }
// =============================================================================
    
                    
}
