/*
 * Gathers the Object Spawner connections for a promotion. getSourceConnections takes the source
 * connection points of public type Spawner.IOM and groups them into one source connection per
 * spawner name, which getSpawnerName reads from each point's search string; the result is cached
 * in _spawnerConnectionPoints. getTargetConnections searches the target server for Spawner.IOM
 * objects on every call and wraps each one as a target connection. getPanelName ties this type to
 * ObjectSpawnerConnectionPanel, and isConnectionRequired marks every source connection as
 * required.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.AbstractConnectionType;
import com.ralnoro.metadata.promotion.ConnectionObjectType;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.PromotionInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.metadata.ServerInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ObjectSpawnerConnectionType extends AbstractConnectionType implements ConnectionTypeInterface
{

    public static final String TYPE_NAME = "Spawner";

	/**
	 * Returned by getTypeClassName, so callers can get this type's fully qualified class name
	 * without an instance.
	 */
	private static String CLASS_NAME = ObjectSpawnerConnectionType.class.getName();
	
    /**
     * Holds the grouped source connections. It stays null until the first getSourceConnections
     * call and is reused after that, so later changes to the connection manager are not picked up.
     */
    private List _spawnerConnectionPoints;    

    
    /**
     * Creates a new instance of this connetion type for the specified promotion operation.
     * @param promotionOperation The promotion operation this type is for.
     */
    public ObjectSpawnerConnectionType(PromotionInterface promotionOperation)
    {
        super (promotionOperation);
    }
	
	
	public String getConnectionTypeName()
	{
		return TYPE_NAME;
	}
	
	

	public static String getTypeClassName()
	{
		return CLASS_NAME;
	}
	
	/* 
	 * @see com.ralnoro.metadata.promotion.AbstractConnectionType#getLocalizedTypeName()
	 */
	public String getLocalizedTypeName()
	{
		return RB.getStringResource("ObjectSpawnerConnectionType.Spawner.txt");
	}
	

	/* 
	 * @see com.ralnoro.metadata.promotion.AbstractConnectionType#getPanelName()
	 */
	public String getPanelName()
	{
		return ObjectSpawnerConnectionPanel.class.getName();
	}


    /* 
     * @see com.ralnoro.metadata.promotion.AbstractConnectionType#getSourceConnections()
     */
    public List getSourceConnections()
    {
        // Once built, the list is no longer null, even when it is empty. This means a search that
        // finds no spawners is also cached and is never retried.
        if (_spawnerConnectionPoints == null)
        {
            _spawnerConnectionPoints = new ArrayList();
            
            // Obtain the Spawner.IOM connection points from the connection manager.
            List spawners = _connectionManager.getConnections(ConnectionObjectType.PublicType, "Spawner.IOM");
            if (spawners.size() > 0)
            {
                // LinkedHashMap keeps spawner names in first-seen order, so the source connections
                // come out in the same order as their first connection points.
                Map serverMap = new LinkedHashMap();
                // Copy into an array list for consistent functionality.
                List servers = new ArrayList();
                servers.addAll(spawners);
                Iterator iter = servers.iterator();
                while (iter.hasNext())
                {
                    ConnectionPointInterface pt = (ConnectionPointInterface)iter.next();
                    // For internal Spawner IOM's, the query (ConnectionPoint source search string) looks something like:
                    //   OMSOBJ:SpawnerDefinition/SpawnerDefinition[@Name='Spawner1_Spawner']
                    // So, extract the spawner name from search string to group into servers
                    String spawnerName = getSpawnerName(pt);
                    // When a second point has the same spawner name, it joins the existing source
                    // connection instead of creating a duplicate. For example, two points for
                    // Spawner1_Spawner give one source holding both points.
                    if (serverMap.containsKey (spawnerName))
                    {
                        SourceConnectionInterface source = (SourceConnectionInterface)serverMap.get(spawnerName);
                        source.addConnectionPoint(pt);
                    }
                    else
                    {
                        SourceConnectionInterface source = createSourceConnection (pt, spawnerName);
                        serverMap.put(spawnerName, source);
                    }
                }
                _spawnerConnectionPoints.addAll (serverMap.values());
            }
        }
        return _spawnerConnectionPoints;
    }

    /*
     * Extracts the spawner name from the @Name='...' part of the connection point's source search string.
     */
    public static String getSpawnerName (ConnectionPointInterface pt)
    {
        String spawnerName = null;
        String searchAttribute = pt.getSourceSearchString();
        // Extract the Spawner name portion from this search attribute
        int index = searchAttribute.indexOf("@Name='");
        // The offset 7 is the length of "@Name='", so the name runs from just after that marker to
        // the next single quote. For example, [@Name='Spawner1_Spawner'] gives Spawner1_Spawner.
        // The search string must contain the marker and a closing quote.
        spawnerName = searchAttribute.substring(index + 7, searchAttribute.indexOf('\'', index + 7));
        return spawnerName;
    }    

    

   /* 
    * @see com.ralnoro.metadata.promotion.AbstractConnectionType#getTargetConnections()
    */
    public List getTargetConnections() throws MdException, RemoteException
    {
        // Search the target server for existing Spawner.IOM definitions.
        List<ServerInterface> spawners = null;
        List<TargetConnectionInterface> targetSpawners = null;
        try
        {
            Filter f = new Filter();
            f.setFilterComponent (new FilterComponent ("PublicType", FilterComponent.EQUALS, "Spawner.IOM"));
            spawners = _operation.getServer().search(f);
            // A null search result is passed on as a null return, not as an empty list.
            if (spawners != null)
            {
                targetSpawners = new ArrayList<TargetConnectionInterface>(spawners.size());
                for (ServerInterface server : spawners)
                {
                    // Each target connection is built from the server's identifier, the fixed kind
                    // "ServerComponent" and the server's name.
                    targetSpawners.add (createTargetConnection(server.getIdentifier(), "ServerComponent", server.getName()));
                }
            }
            
            return targetSpawners;
        }
        catch (ServiceException ex)
        {
            // ServiceException is wrapped in MdException, while RemoteException goes straight
            // through to the caller.
            throw new MdException (ex);
        }
    }


    /* 
     * @see com.ralnoro.metadata.promotion.AbstractConnectionType#isConnectionRequired(com.ralnoro.metadata.promotion.SourceConnectionInterface)
     */
    public boolean isConnectionRequired(SourceConnectionInterface connection)
    {
        // Every spawner source connection must be mapped to a target, whatever it contains.
        return true;
    }

}
