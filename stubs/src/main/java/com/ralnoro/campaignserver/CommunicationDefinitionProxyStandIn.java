/* Stand-in for the campaign server's CommunicationDefinitionProxy: communication definitions kept in the
   campaign server stand-in's store. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionConciseVO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionProxy;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.ArrayList;
import java.util.List;

public class CommunicationDefinitionProxyStandIn extends DefinitionStandIn<CommunicationDefinitionVO> implements CommunicationDefinitionProxy
{
    static final String TYPE = "communicationDefinition";

    public CommunicationDefinitionProxyStandIn(CampaignServerStore store)
    {
        super(store, TYPE, CommunicationDefinitionVO.class);
    }

    public CommunicationDefinitionVO loadCommunicationDefinition(String id, boolean lock) throws CIException
    {
        return load(id, lock);
    }

    public List getCommunicationDefinitionHierarchy() throws CIException
    {
        return hierarchy(getCommunicationDefinitions());
    }

    public List<CommunicationDefinitionConciseVO> getCommunicationDefinitions() throws CIException
    {
        List<CommunicationDefinitionConciseVO> concise = concise(all(), CommunicationDefinitionConciseVO.class);
        for (CommunicationDefinitionConciseVO definition : concise)
        {
            CommunicationDefinitionVO full = store.find(TYPE, definition.id);
            definition.numResponses = full.responseList == null ? 0 : full.responseList.size();
        }
        return concise;
    }

    public List<CommunicationDefinitionConciseVO> getCommunicationDefinitionsBySubject(String subject) throws CIException
    {
        List<CommunicationDefinitionConciseVO> kept = new ArrayList<CommunicationDefinitionConciseVO>();
        for (CommunicationDefinitionConciseVO definition : getCommunicationDefinitions())
        {
            if (subject == null || subject.equals(definition.subjectId))
            {
                kept.add(definition);
            }
        }
        return kept;
    }

    public CommunicationDefinitionVO createCommunicationDefinition() throws CIException
    {
        CommunicationDefinitionVO definition = create();
        definition.codeEditable = true;
        return definition;
    }

    public void releaseCommunicationDefinition(String definitionId) throws CIException
    {
        release(definitionId);
    }

    public CommunicationDefinitionVO saveCommunicationDefinition(CommunicationDefinitionVO definition) throws CIException
    {
        return save(definition);
    }

    public CommunicationDefinitionVO saveAsCommunicationDefinition(CommunicationDefinitionVO commDef, String commDefName, String newFolderId) throws CIException
    {
        return saveAs(commDef, commDefName, newFolderId);
    }

    public void deleteCommunicationDefinition(String definitionId) throws CIException
    {
        delete(definitionId);
    }

    public void renameCommunicationDefinition(String definitionId, String type, String newName) throws CIException
    {
        rename(definitionId, type, newName);
    }
}
