/*
 * Maps the deployed flows that a package's flows run to deployed flows of the target repository
 * during promotion. Source connections come from the connection manager's DeployedFlow public-type
 * points, filtered by transform role, and are built once and then kept. Target connections are
 * fetched from the target store again on each call. The mapping panel is named by its full class
 * name, and a sub-flow left unmapped does not stop the promotion.
 */
package com.ralnoro.metadata.logical.scheduler.flow;

import com.ralnoro.metadata.logical.scheduler.job.DeployedJobConnectionType;
import com.ralnoro.metadata.promotion.AbstractConnectionType;
import com.ralnoro.metadata.promotion.ConnectionObjectType;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.PromotionInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.MetaUtilities;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * The {@link ConnectionTypeInterface} for the flows a deployed flow runs (its sub-flows): each is
 * mapped to a deployed flow of the target repository.
 */
public class DeployedFlowConnectionType extends AbstractConnectionType implements ConnectionTypeInterface
{
    /**
     * Fixed, untranslated name of this connection type; the shown name comes from the bundle
     * instead.
     */
    private static final String TYPE_NAME = "Deployed Flow";

    /**
     * Bundle looked up through the scheduler's utilities for this class; it must hold the key used
     * by getLocalizedTypeName, or getString throws MissingResourceException.
     */
    private static final ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(DeployedFlowConnectionType.class);

    /**
     * Null until the first call to getSourceConnections, which fills it; later calls return the
     * same list.
     */
    private List<SourceConnectionInterface> _deployedFlowConnections;

    /**
     * @param promotionOperation the promotion for this connection
     */
    public DeployedFlowConnectionType(PromotionInterface promotionOperation)
    {
        // The base class keeps the promotion; _operation and _connectionManager used below come
        // from it.
        super(promotionOperation);
    }

    public String getConnectionTypeName()
    {
        return TYPE_NAME;
    }

    public String getLocalizedTypeName()
    {
        // The shown name follows the bundle's locale, unlike TYPE_NAME.
        return m_bundle.getString("DeployedFlowConnectionType.ConnectionType.txt");
    }

    public String getPanelName()
    {
        // A full class name rather than an instance.
        return "com.ralnoro.metadata.logical.scheduler.visuals.SubFlowConnectionPanel";
    }

    /**
     * The DeployedFlow connection points whose transform role is that of a flow.
     */
    @Override
    public List<SourceConnectionInterface> getSourceConnections()
    {
        // Built on the first call only, so points added to the connection manager after that are
        // not picked up.
        if (_deployedFlowConnections == null)
        {
            // Points are asked for by public type DeployedFlow, not by metadata type.
            List<?> points = _connectionManager.getConnections(ConnectionObjectType.PublicType, "DeployedFlow");
            _deployedFlowConnections = new ArrayList<SourceConnectionInterface>(points.size());
            for (Iterator<?> iter = points.iterator(); iter.hasNext();)
            {
                ConnectionPointInterface pt = (ConnectionPointInterface) iter.next();
                // A point with no role is kept, as is one whose role is the flow role; a point
                // with any other role, such as a job's, is skipped.
                String role = DeployedJobConnectionType.getTransformRole(pt);
                if (role == null || MetaUtilities.ROLE_FLOW.equals(role))
                    _deployedFlowConnections.add(createSourceConnection(pt, pt.getName()));
            }
        }
        return _deployedFlowConnections;
    }

    /**
     * The deployed flows of the target repository.
     */
    public List<TargetConnectionInterface> getTargetConnections() throws MdException, RemoteException
    {
        // Not cached: each call reads the current flows of the target repository again.
        List<DeployedFlow> flows = MetaUtilities.getFlowsInRepository(_operation.getStore(), _operation.getRepositoryID());
        List<TargetConnectionInterface> targets = new ArrayList<TargetConnectionInterface>(flows.size());
        for (DeployedFlow flow : flows)
            targets.add(createTargetConnection(flow.getMetadataObject(), flow.getName()));
        return targets;
    }

    /**
     * A sub-flow need not be mapped for a promotion to proceed.
     */
    public boolean isConnectionRequired(SourceConnectionInterface connection)
    {
        // Always false, whatever the connection.
        return false;
    }
}
