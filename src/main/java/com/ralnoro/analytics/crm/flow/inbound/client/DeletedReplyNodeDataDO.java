/*
 * Deleted-node record for reply nodes: each constructor hands the deleted ReplyNodeDataDO to
 * DeletedNodeDataDO with a zero second argument. The two overrides give the superclass a blank
 * ReplyNodeDataDO shell and a type test that accepts only reply nodes.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.SurrogateKey;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.DeletedNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;

public class DeletedReplyNodeDataDO
    extends DeletedNodeDataDO
{
    // =========================================================================
    private static final long serialVersionUID = 1L;
    
    // =========================================================================

    public DeletedReplyNodeDataDO(ReplyNodeDataDO deleted)
        throws ApplicationException
    {
        super(deleted, 0);
    }

    public DeletedReplyNodeDataDO(ReplyNodeDataDO deleted, int maxPublishedOccurrence)
        throws ApplicationException
    {
        super(deleted, 0);
    }

    @Override
    protected NodeDataDO getShellDummyNodeData()
    {
        // Builds a fresh, empty ReplyNodeDataDO on each call, so callers never share one shell.
        ReplyNodeDataDO shell = new ReplyNodeDataDO();
        return shell;
    }

    @Override
    public boolean isTypeMatch(SurrogateKey testedObject)
    {
        // instanceof is false for null, so a null key never matches.
        boolean isMatch = testedObject instanceof ReplyNodeDataDO;
        return isMatch;
    }

}
