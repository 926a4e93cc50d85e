/* Stand-in for the campaign server's CampaignGroupDefinitionProxy: campaign group definitions kept in the
   campaign server stand-in's store. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionConciseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionProxy;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

public class CampaignGroupDefinitionProxyStandIn extends DefinitionStandIn<CampaignGroupDefinitionVO> implements CampaignGroupDefinitionProxy
{
    static final String TYPE = "campaignGroupDefinition";

    public CampaignGroupDefinitionProxyStandIn(CampaignServerStore store)
    {
        super(store, TYPE, CampaignGroupDefinitionVO.class);
    }

    public List<CampaignGroupDefinitionConciseVO> getCampaignGroupDefinitions() throws CIException
    {
        return concise(all(), CampaignGroupDefinitionConciseVO.class);
    }

    public List<?> getCampaignGroupDefinitionHierarhy() throws CIException
    {
        return hierarchy(getCampaignGroupDefinitions());
    }

    public CampaignGroupDefinitionVO createCampaignGroupDefinition() throws CIException
    {
        CampaignGroupDefinitionVO definition = create();
        definition.objectType = TYPE;
        definition.owner = store.user();
        return definition;
    }

    public CampaignGroupDefinitionVO loadCampaignGroupDefinition(String id, boolean forUpdate) throws CIException
    {
        return load(id, forUpdate);
    }

    public void releaseCampaignGroupDefinition(String id) throws CIException
    {
        release(id);
    }

    public CampaignGroupDefinitionVO saveCampaignGroupDefinition(CampaignGroupDefinitionVO defVO) throws CIException
    {
        return save(defVO);
    }

    public CampaignGroupDefinitionVO saveAsCampaignGroupDefinition(CampaignGroupDefinitionVO defVO, String newName, String folderName) throws CIException
    {
        return saveAs(defVO, newName, folderName);
    }

    public void deleteCampaignGroupDefinition(String id) throws CIException
    {
        delete(id);
    }

    public void renameCampaignGroupDefinition(String id, String newName, String description) throws CIException
    {
        rename(id, newName, description);
    }
}
