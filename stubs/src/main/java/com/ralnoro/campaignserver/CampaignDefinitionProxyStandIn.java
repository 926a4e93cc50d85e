/* Stand-in for the campaign server's CampaignDefinitionProxy: campaign definitions of their type kept in the
   campaign server stand-in's store. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionConciseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionProxy;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CampaignDefinitionProxyStandIn extends DefinitionStandIn<CampaignDefinitionVO> implements CampaignDefinitionProxy
{
    static final String TYPE = "campaignDefinition";

    public CampaignDefinitionProxyStandIn(CampaignServerStore store)
    {
        super(store, TYPE, CampaignDefinitionVO.class);
    }

    /** The definitions of the given definition types, all where none are given. */
    private List<CampaignDefinitionConciseVO> ofTypes(String[] types)
    {
        List<CampaignDefinitionVO> kept = new ArrayList<CampaignDefinitionVO>();
        for (CampaignDefinitionVO definition : all())
        {
            if (types == null || Arrays.asList(types).contains(definition.objectType))
            {
                kept.add(definition);
            }
        }
        return concise(kept, CampaignDefinitionConciseVO.class);
    }

    public List getCampaignDefinitionHierarchy(String[] selections) throws CIException
    {
        return hierarchy(ofTypes(selections));
    }

    /** Per the controller, the definition types. */
    public List<CampaignDefinitionConciseVO> getCampaignDefinitionsByType(String[] granteeIds) throws CIException
    {
        return ofTypes(granteeIds);
    }

    public List<CampaignDefinitionConciseVO> getCampaignDefinitions() throws CIException
    {
        return ofTypes(null);
    }

    /** Per the controller, the definition type (the generic type is a selection campaign's). */
    public CampaignDefinitionVO createCampaignDefinition(String shell) throws CIException
    {
        CampaignDefinitionVO definition = create();
        definition.objectType = shell == null || TYPE.equals(shell) ? "selectionCampaignDefinition" : shell;
        definition.owner = store.user();
        return definition;
    }

    public CampaignDefinitionVO saveCampaignDefinition(CampaignDefinitionVO campaignDefinition) throws CIException
    {
        return save(campaignDefinition);
    }

    public CampaignDefinitionVO saveAsCampaignDefinition(CampaignDefinitionVO campaignDefinition, String name, String folderPathName) throws CIException
    {
        return saveAs(campaignDefinition, name, folderPathName);
    }

    public CampaignDefinitionVO loadCampaignDefinition(String id, boolean lock) throws CIException
    {
        return load(id, lock);
    }

    public void releaseCampaignDefinition(String id) throws CIException
    {
        release(id);
    }

    public void deleteCampaignDefinition(String id) throws CIException
    {
        delete(id);
    }

    public void renameCampaignDefinition(String id, String name, String folderPathName) throws CIException
    {
        rename(id, name, folderPathName);
    }
}
