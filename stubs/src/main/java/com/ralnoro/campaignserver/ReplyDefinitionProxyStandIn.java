/* Stand-in for the campaign server's ReplyDefinitionProxy: reply definitions kept in the campaign server
   stand-in's store. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionConciseVO;
import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionProxy;
import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.ArrayList;
import java.util.List;

public class ReplyDefinitionProxyStandIn extends DefinitionStandIn<ReplyDefinitionVO> implements ReplyDefinitionProxy
{
    static final String TYPE = "replyDefinition";

    public ReplyDefinitionProxyStandIn(CampaignServerStore store)
    {
        super(store, TYPE, ReplyDefinitionVO.class);
    }

    public ReplyDefinitionVO loadReplyDefinition(String id, boolean throwReadOnlyError) throws CIException
    {
        return load(id, throwReadOnlyError);
    }

    public List getReplyDefinitionHierarchy() throws CIException
    {
        return hierarchy(getReplyDefinitions());
    }

    public List<ReplyDefinitionConciseVO> getReplyDefinitions() throws CIException
    {
        return getReplyDefinitionsBySubject(null);
    }

    /** The definitions of the subject (its id or name); all where none is given. */
    public List<ReplyDefinitionConciseVO> getReplyDefinitionsBySubject(String subject) throws CIException
    {
        List<ReplyDefinitionConciseVO> kept = new ArrayList<ReplyDefinitionConciseVO>();
        for (ReplyDefinitionVO definition : all())
        {
            boolean ofSubject = subject == null
                || (definition.subject != null && (subject.equals(definition.subject.id) || subject.equals(definition.subject.name)));
            if (ofSubject)
            {
                ReplyDefinitionConciseVO concise = CampaignServerStore.copyFields(definition, ReplyDefinitionConciseVO.class);
                concise.subjectName = definition.subject == null ? null : definition.subject.name;
                concise.numResponses = definition.responseList == null ? 0 : definition.responseList.size();
                kept.add(concise);
            }
        }
        return kept;
    }

    public ReplyDefinitionVO createReplyDefinition() throws CIException
    {
        ReplyDefinitionVO definition = create();
        definition.codeEditable = true;
        return definition;
    }

    public void releaseReplyDefinition(String id) throws CIException
    {
        release(id);
    }

    public ReplyDefinitionVO saveReplyDefinition(ReplyDefinitionVO terminology) throws CIException
    {
        return save(terminology);
    }

    public ReplyDefinitionVO saveAsReplyDefinition(ReplyDefinitionVO terminology, String label, String folderUri) throws CIException
    {
        return saveAs(terminology, label, folderUri);
    }

    public void deleteReplyDefinition(String id) throws CIException
    {
        delete(id);
    }

    public void renameReplyDefinition(String id, String label, String folderUri) throws CIException
    {
        rename(id, label, folderUri);
    }
}
