package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

/**
 * ChannelDefinitionProxy class
 */
public interface ChannelDefinitionProxy
{
    /**
     * Get the channels
     * @return a list of ChannelDefinitionVO objects
     */
    List<ChannelDefinitionVO> getChannelDefinitions() throws CIException;
    
    /**
     * Reset the channels
     * @return a list of ChannelDefinitionVO objects
     */
    List<ChannelDefinitionVO> resetChannelDefinitions() throws CIException;

    /**
     *  Set the visibility of the channels with the specified ids.
     * @param ids a list of ids for the channels
     * @param visible set the visibility of the channels
     */
    void setChannelsVisible(List<String> ids, boolean visible) throws CIException;
}
