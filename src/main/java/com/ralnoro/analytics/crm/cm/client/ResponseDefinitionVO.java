package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.LockableVO;

import java.util.List;

/**
 * Response definition received from the server. Contains the response and
 * the definitions that use it.
 */
public class ResponseDefinitionVO extends LockableVO
{
    /**
     * This is the response item itself. The definitions list holds the objects that use it.
     */
    public ResponseListItemVO response;
    public List<LockableVO> definitions;
    /**
     * This counts users of the response that are not included in the definitions list.
     */
    public int hiddenUsageCount;
    public List<ChannelDefinitionVO> allChannels;
    public String rootDataFolderPath;
    public String rootDataFolderIdForUI;
    
    /**
     * Does the response have attachments?
     */
    public boolean attachments;
    
    public ResponseDefinitionVO()
    {
        // Marks this lockable object as a response for the shared locking code.
        objectType = "response";
    }
}
