package com.ralnoro.metadata.logical.scheduler.flow;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.AbstractExportListener;

/**
 * The export listener of deployed flows. A flow has no content of its own to export (its jobs
 * export theirs); its connections are to the scheduling server, the flows and the jobs it runs,
 * the same kinds that {@link DeployedFlowImportListener} maps on import.
 */
public class DeployedFlowExportListener extends AbstractExportListener
{
    /**
     * @param type the type of the deployed flows.
     */
    public DeployedFlowExportListener(TransportableTypeInterface type)
    {
        super(type);
    }

    /** {@inheritDoc} */
    public Class[] getConnectionTypes()
    {
        // Returns the import listener's own array, so export and import always list the same
        // connection types.
        return DeployedFlowImportListener.CONNECTION_TYPES;
    }
}
