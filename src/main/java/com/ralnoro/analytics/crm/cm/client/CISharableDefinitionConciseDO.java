package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.SharableDefinitionVO;

import java.util.Date;
import java.util.List;

/**
 * This class represents CIConciseInfoDOs that may be shared between applications.
 */
public abstract class CISharableDefinitionConciseDO extends CIConciseInfoDO
{

	private static final long serialVersionUID = 2L;
    
    /**
     * Shared defaults to false and sharedId to null until set.
     */
    private boolean _shared = false;
    private String _sharedId;

    private boolean _attachments;

    /**
     * CISharableDefinitionConciseDO constructor comment.
     */
    CISharableDefinitionConciseDO () {
        super ();
    }

    /**
     * @param    id String
     * @param    name String
     * @param    type String
     * @param    description String
     * @param    dateModified Date
     * @param    whoModified String
     */
    public CISharableDefinitionConciseDO (String id, String name, String type, String description, Date dateModified, String whoModified) {

        super (id, name, type, description, dateModified, whoModified);
        
    }

    public void setShared(boolean shared)
    {
        _shared = shared;
    }
    
    public boolean isShared()
    {
        return _shared;
    }
    
    public void setSharedId(String id)
    {
        _sharedId = id;
    }
    
    /**
     * @return String
     */
    public String getSharedId()
    {
        return _sharedId;
    }

    /**
     * Same as getAttachments()
     */
    public boolean containsAttachments ()
    {
        // containsAttachments and getAttachments return the same flag.
        return _attachments;
    }

    /**
     * @return boolean
     */
    public boolean getAttachments ()
    {
        return _attachments;
    }

    /**
     * @param boolean
     */
    public void setAttachments (boolean attachments)
    {
        _attachments = attachments;
    }

    /**
     * @param java.util.List channelDefinitions
     * @param java.lang.String whoModified
     * @return com.ralnoro.analytics.crm.client.SharableDefinitionVO
     */
    public abstract SharableDefinitionVO toVO(List<ChannelDefinitionDO> channelDefinitions, String whoModified);
}
