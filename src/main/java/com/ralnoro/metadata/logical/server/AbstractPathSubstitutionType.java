package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.PromotionInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.SubstitutionContextInterface;
import com.ralnoro.metadata.promotion.SubstitutionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerContext;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A base class for displaying the substitution context for an Application
 * Server.
 */

public class AbstractPathSubstitutionType implements SubstitutionContextInterface
{

    // container to store temporary server metadata to improve performance
    protected Map _serverMap;

    /**
     * @param serverName
     * @param operation
     * @return the application server with the given name, cached after the first lookup
     * @throws RemoteException
     * @throws MdException
     */
    protected ServerContext getServerByName(String serverName, PromotionInterface operation) throws RemoteException, MdException
    {
        // Per-instance cache keyed only by server name. The operation is not part of the key, so a
        // second operation with the same name gets the first result.
        if (_serverMap == null)
        {
            _serverMap = new HashMap();
        }
        else
        {
            // containsKey is used rather than a null check, so a lookup that found nothing is
            // cached too and is not retried.
            if (_serverMap.containsKey(serverName))
            {
                return (ServerContext) _serverMap.get(serverName);
            }
        }
        ServerContext server = ServerUtil.findAppServer(operation.getStore(), operation.getFoundationRepositoryID(), serverName);
        _serverMap.put(serverName, server);
        return server;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.metadata.promotion.SubstitutionContextInterface#getContextName()
     */
    public String getContextName()
    {
        // Fixed context name under which application server substitutions are grouped.
        return "ApplicationServer";

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.metadata.promotion.SubstitutionContextInterface#getTargetContextValue(com.ralnoro.metadata.promotion.SubstitutionInterface,
     * com.ralnoro.metadata.promotion.ImportOperationInterface)
     */
    public String getTargetContextValue(SubstitutionInterface substitution, ImportOperationInterface operation)
    {

        // match values in source table with the real target connections
        // see if the connection type key matches connection point key
        String sourceServerName = substitution.getContextValue();
        // Returns null when the substitution has no context value, there is no application server
        // connection type, or no source connection has an equal display name.
        if (sourceServerName != null)
        {
            String serverTypeName = AppServerConnectionType.getTypeClassName();
            ConnectionTypeInterface connectionType = operation.getConnectionType(serverTypeName);
            if (connectionType != null)
            {
                List sourceServerConnections = connectionType.getSourceConnections();
                Iterator iter = sourceServerConnections.iterator();
                while (iter.hasNext())
                {
                    SourceConnectionInterface source = (SourceConnectionInterface) iter.next();
                    if (sourceServerName.equals(source.getDisplayName()))
                    {
                        TargetConnectionInterface target = connectionType.getTargetConnection(source);
                        // The first source connection with an equal display name decides the
                        // target.
                        return target.getDisplayName();
                    }
                }
            }
        }
        return null;

    }

}
