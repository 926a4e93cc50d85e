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

/**
 * Spawner connection type implementation. Maps Object Spawner or Connect
 * Spawner source connections to target spawners.
 * 
 */
public abstract class AbstractSpawnerConnectionType extends AbstractConnectionType implements ConnectionTypeInterface
{
	public static final String TYPE_NAME = "Spawner";

	private List<SourceConnectionInterface> _spawnerConnectionPoints;

	public AbstractSpawnerConnectionType(PromotionInterface promotionOperation)
	{
		super(promotionOperation);
	}
	
	/** (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.ConnectionTypeInterface#getConnectionTypeName()
	 */
	public String getConnectionTypeName()
	{
		return TYPE_NAME;
	}
	
	public String getLocalizedTypeName()
	{
		return RB.getStringResource("ObjectSpawnerConnectionType.Spawner.txt");
	}
	
	/** (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.ConnectionTypeInterface#getPanelName()
	 */
	public String getPanelName()
	{
		return "com.ralnoro.metadata.logical.server.ObjectSpawnerConnectionPanel";
	}	
	
	/**
	 * Return a list of source connections which are spawner connection points.
	 * The connection points are aggregated together by the spawner name, object
	 * spawners before connect spawners
	 * 
	 * @return List of SouceConnectionInterfaces
	 */	
	public List<SourceConnectionInterface> getSourceConnections()
	{
		// Built once per instance. Later calls return the same list, even if the connection
		// manager's points change.
		if(_spawnerConnectionPoints==null)
		{	
			_spawnerConnectionPoints=new ArrayList<SourceConnectionInterface>();
			// get all object spawners
			List ObjectSpawners= _connectionManager.getConnections(ConnectionObjectType.PublicType, "Spawner.IOM");
			List connectSpawners= _connectionManager.getConnections(ConnectionObjectType.PublicType, "Spawner.Connect");
			
			// With no spawner points of either type, the result is an empty list, not null.
			if(ObjectSpawners.size()>0 || connectSpawners.size()>0)
			{	
				// Insertion order is kept, so the sources come out in the order each spawner is first
				// seen, object spawners first.
				Map serverMap=new LinkedHashMap();
				List servers = new ArrayList();
				servers.addAll(ObjectSpawners);
				servers.addAll(connectSpawners);
				// iterate through the servers and store them by spawner name
				Iterator iter = servers.iterator();
				while (iter.hasNext())
				{
					ConnectionPointInterface pt = (ConnectionPointInterface) iter.next();
					String spawnerName = getSpawnerName(pt);
					// The first point seen for a spawner creates its source connection; every
					// later point of that spawner is added to the existing source.
					if (serverMap.containsKey(spawnerName))
					{
						SourceConnectionInterface source = (SourceConnectionInterface) serverMap.get(spawnerName);
						source.addConnectionPoint(pt);
					}
					else
					{
						SourceConnectionInterface source = createSourceConnection(pt, spawnerName);
						serverMap.put(spawnerName, source);
					}
				}
				_spawnerConnectionPoints.addAll(serverMap.values());
			}
		}

		return _spawnerConnectionPoints;
	}

	public static String getSpawnerName(ConnectionPointInterface pt)
	{
		// Here is an example search string as found in the foundation repository.
		// /MetadataServer/ServerDefinitions/Server1[@Name='Object Spawner'] 
		// and we want Object Spawner for the name of the spawner.
		String searchAttribute = pt.getSourceSearchString();
		int index = searchAttribute.indexOf("@Name='");
		return searchAttribute.substring(index+7, searchAttribute.indexOf('\'', index+7));
	}
	
	/** (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.ConnectionTypeInterface#isConnectionRequired(com.ralnoro.metadata.promotion.SourceConnectionInterface)
	 */
	public boolean isConnectionRequired(SourceConnectionInterface connection)
	{
		// always require a mapping if this is a connection type
		return true;
	}
	/**
	 * get a list of all TargetConnectionPoints for this connection, specified
	 * by this importer. This is used by the UI layer to get all the targets a
	 * source can map to.
	 * 
	 * @throws MdException
	 * @throws RemoteException
	 */
	public List getTargetConnections() throws MdException, RemoteException
	{
		List<ServerInterface> spawners = null;
		List<TargetConnectionInterface> targetSpawners = null;
		try
		{
			Filter f = new Filter();
			// Targets are servers on the current server whose PublicType matches the subclass's
			// spawner type.
			f.setFilterComponent(new FilterComponent("PublicType", FilterComponent.EQUALS, getSpawnerType()));
			spawners = _operation.getServer().search(f);

			// A null search result makes this method return null rather than an empty list.
			if (spawners != null)
			{
				targetSpawners = new ArrayList<TargetConnectionInterface>(spawners.size());
				for (ServerInterface server : spawners)
				{
					targetSpawners.add(createTargetConnection(server.getIdentifier(), "ServerComponent", server.getName()));
				}
			}
			return targetSpawners;
		}
		catch (ServiceException ex)
		{
			// Service failures surface as MdException, matching this method's declared exceptions.
			throw new MdException(ex);
		}
	}
	
	abstract public String getSpawnerType();
}
