/* Stand-in for the campaign server's ResponseDefinitionProxy: response definitions kept in the campaign server
   stand-in's store; a response is referenced by the communication and reply definitions that list it. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.ResponseDefinitionProxy;
import com.ralnoro.analytics.crm.cm.client.ResponseDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.ResponseListItemVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.ArrayList;
import java.util.List;

public class ResponseDefinitionProxyStandIn extends DefinitionStandIn<ResponseDefinitionVO> implements ResponseDefinitionProxy
{
    static final String TYPE = "responseDefinition";

    public ResponseDefinitionProxyStandIn(CampaignServerStore store)
    {
        super(store, TYPE, ResponseDefinitionVO.class);
    }

    private List<ResponseListItemVO> items(boolean editableOnly)
    {
        List<ResponseListItemVO> items = new ArrayList<ResponseListItemVO>();
        for (ResponseDefinitionVO definition : all())
        {
            boolean editable = definition.lockedBy == null || definition.lockedBy.equals(store.user());
            if (!editableOnly || editable)
            {
                ResponseListItemVO item = CampaignServerStore.copyFields(definition, ResponseListItemVO.class);
                if (definition.response != null)
                {
                    item.responseCode = definition.response.responseCode;
                    item.responseType = definition.response.responseType;
                    item.folder = definition.response.folder;
                }
                items.add(item);
            }
        }
        return items;
    }

    public List getResponseDefinitionHierarchy() throws CIException
    {
        return hierarchy(items(false));
    }

    public List getEditableResponseDefinitionHierarchy() throws CIException
    {
        return hierarchy(items(true));
    }

    public List<ResponseListItemVO> getResponseList() throws CIException
    {
        return items(false);
    }

    public ResponseDefinitionVO createResponse() throws CIException
    {
        ResponseDefinitionVO definition = create();
        definition.response = new ResponseListItemVO();
        definition.response.id = definition.id;
        return definition;
    }

    public ResponseDefinitionVO loadResponse(String id, boolean lock) throws CIException
    {
        return load(id, lock);
    }

    public ResponseDefinitionVO saveResponse(ResponseDefinitionVO definition) throws CIException
    {
        return save(definition);
    }

    public ResponseDefinitionVO saveAsResponse(ResponseDefinitionVO definition, String name, String description) throws CIException
    {
        ResponseDefinitionVO copy = saveAs(definition, name, description);
        if (copy.response != null)
        {
            copy.response.id = copy.id;
            copy.response.name = name;
        }
        return copy;
    }

    public void releaseResponse(String id) throws CIException
    {
        release(id);
    }

    public void deleteResponse(String id) throws CIException
    {
        if (haveReferencingObjects(java.util.Collections.singletonList(id)))
        {
            throw new CIException("The response " + id + " is used by a definition.");
        }
        delete(id);
    }

    public List getHierarchyOfAvailableDefinitionsForAssignment() throws CIException
    {
        return getResponseDefinitionHierarchy();
    }

    /** Whether a communication or reply definition lists one of the responses. */
    public boolean haveReferencingObjects(List<String> ids) throws CIException
    {
        List<List<ResponseListItemVO>> lists = new ArrayList<List<ResponseListItemVO>>();
        for (CommunicationDefinitionVO definition : store.<CommunicationDefinitionVO>list(CommunicationDefinitionProxyStandIn.TYPE))
        {
            lists.add(definition.responseList);
        }
        for (ReplyDefinitionVO definition : store.<ReplyDefinitionVO>list(ReplyDefinitionProxyStandIn.TYPE))
        {
            lists.add(definition.responseList);
        }
        for (List<ResponseListItemVO> responses : lists)
        {
            for (ResponseListItemVO response : responses == null ? new ArrayList<ResponseListItemVO>() : responses)
            {
                if (ids.contains(response.id))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
