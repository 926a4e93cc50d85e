/*
 * Value object for a staged-treatments node that adds the chosen channel and a list of all
 * channels to the base staged-treatments fields.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionVO;

import java.util.List;

public class AddStagedTreatmentsNodeDataVO extends BaseStagedTreatmentsNodeDataVO
{
    
    private static final long serialVersionUID = 1L;
    
    public List<ChannelDefinitionVO> allChannels;
    
    public ChannelDefinitionVO channel;

}
