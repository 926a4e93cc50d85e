/* Stand-in for the campaign server's ChannelDefinitionProxy: the project's default channels
   (DefaultNodeDefinitions), kept in the campaign server stand-in's store with their visibility. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionProxy;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionVO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.persistence.client.DefaultNodeDefinitions;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

public class ChannelDefinitionProxyStandIn implements ChannelDefinitionProxy
{
    static final String TYPE = "channelDefinition";

    private final CampaignServerStore store;

    public ChannelDefinitionProxyStandIn(CampaignServerStore store)
    {
        this.store = store;
    }

    public synchronized List<ChannelDefinitionVO> getChannelDefinitions() throws CIException
    {
        if (store.list(TYPE).isEmpty())
        {
            return resetChannelDefinitions();
        }
        return store.list(TYPE);
    }

    public synchronized List<ChannelDefinitionVO> resetChannelDefinitions() throws CIException
    {
        try
        {
            for (ChannelDefinitionDO channel : DefaultNodeDefinitions.getCopyChannels())
            {
                store.put(TYPE, channel.getId(), channel.toChannelDefinitionVO());
            }
        }
        catch (ApplicationException e)
        {
            throw new CIException(e);
        }
        return store.list(TYPE);
    }

    public synchronized void setChannelsVisible(List<String> ids, boolean visible) throws CIException
    {
        getChannelDefinitions();
        for (String id : ids)
        {
            ChannelDefinitionVO channel = store.get(TYPE, id);
            channel.visible = visible;
        }
    }
}
