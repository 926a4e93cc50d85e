package com.ralnoro.metadata.logical.scheduler.schedulingservers;

import com.ralnoro.metadata.promotion.AbstractConnectionType;
import com.ralnoro.metadata.promotion.ConnectionObjectType;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.PromotionInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.scheduler.api.oma.MetaUtilities;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * The {@link ConnectionTypeInterface} for the scheduling server a deployed flow is scheduled on:
 * each is mapped to a scheduling server of the target repository.
 */
public class SchedulingServerConnectionType extends AbstractConnectionType implements ConnectionTypeInterface
{
    private static final String TYPE_NAME = "Scheduling Server";

    /** The public types of the scheduling servers. */
    private static final String[] SCHEDULER_PUBLIC_TYPES = {
        "Server.OSScheduler", "Server.PlatformProcessManager", "Server.SASInProcess",
        "Server.SASDistributedInProcess", "Server.Oozie" };

    private static final ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(SchedulingServerConnectionType.class);

    /**
     * Built on the first call of getSourceConnections and kept for the life of this object.
     */
    private List<SourceConnectionInterface> _schedulerConnections;

    /**
     * @param promotionOperation the promotion for this connection
     */
    public SchedulingServerConnectionType(PromotionInterface promotionOperation)
    {
        super(promotionOperation);
    }

    /**
     * Whether a connection point is a scheduling server: it is marked so (the user-defined
     * property ServerType is Scheduler), or it is of a scheduling server's public type.
     * @param pt the connection point.
     * @return true for a scheduling server.
     */
    public static boolean isScheduler(ConnectionPointInterface pt)
    {
        // The property is tested first, so a server marked Scheduler counts whatever its public
        // type. A missing property compares as unequal and raises no error.
        if ("Scheduler".equals(pt.getUserDefinedProperty("ServerType")))
            return true;
        // A null public type matches none of the listed types.
        String publicType = pt.getPublicType();
        for (String type : SCHEDULER_PUBLIC_TYPES)
        {
            // Exact, case-sensitive match against the listed public types.
            if (type.equals(publicType))
                return true;
        }
        return false;
    }

    public String getConnectionTypeName()
    {
        return TYPE_NAME;
    }

    public String getLocalizedTypeName()
    {
        return m_bundle.getString("SchedulingServerConnectionType.ConnectionType.txt");
    }

    /**
     * The ServerComponent connection points that are scheduling servers.
     */
    @Override
    public List<SourceConnectionInterface> getSourceConnections()
    {
        if (_schedulerConnections == null)
        {
            // Only ServerComponent metadata points are looked at. Scheduling servers stored under
            // other types are not found.
            List<?> points = _connectionManager.getConnections(ConnectionObjectType.MetadataType, "ServerComponent");
            _schedulerConnections = new ArrayList<SourceConnectionInterface>(points.size());
            for (Iterator<?> iter = points.iterator(); iter.hasNext();)
            {
                ConnectionPointInterface pt = (ConnectionPointInterface) iter.next();
                if (isScheduler(pt))
                    _schedulerConnections.add(createSourceConnection(pt, pt.getName()));
            }
        }
        return _schedulerConnections;
    }

    /**
     * The scheduling servers of the target repository.
     */
    public List<TargetConnectionInterface> getTargetConnections() throws MdException, RemoteException
    {
        // Fetched on every call, for every scheduler kind. Each element must be a ServerComponent,
        // or the cast below throws.
        List<?> servers = MetaUtilities.getSchedulerServers(MetaUtilities.SCHEDULERS_ALL, _operation.getStore(),
            _operation.getRepositoryID());
        List<TargetConnectionInterface> targets = new ArrayList<TargetConnectionInterface>(servers.size());
        for (Object o : servers)
        {
            ServerComponent server = (ServerComponent) o;
            targets.add(createTargetConnection(server, server.getName()));
        }
        return targets;
    }

    /**
     * A flow can't be scheduled without its scheduling server, so each must be mapped.
     */
    public boolean isConnectionRequired(SourceConnectionInterface connection)
    {
        // True for every connection, so the import can't go on while a scheduling server is
        // unmapped.
        return true;
    }
}
