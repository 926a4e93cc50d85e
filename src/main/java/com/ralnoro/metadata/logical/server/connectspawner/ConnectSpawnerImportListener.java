package com.ralnoro.metadata.logical.server.connectspawner;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.server.AppServerConnectionUtil;
import com.ralnoro.metadata.logical.server.BaseServerImportListener;
import com.ralnoro.metadata.logical.server.ConfigurablePropertiesHandler;
import com.ralnoro.metadata.logical.server.ServerUtil;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.Machine;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

/**
 * Class to promote connect spawner objects.
 */
public class ConnectSpawnerImportListener extends BaseServerImportListener
{

	public ConnectSpawnerImportListener(TransportableTypeInterface type)
	{
		super(type);
	}
    /**
     * Creates an import item for the Connect Spawner
     * @param name String - name of this object (as attribute of the XML element representing the export item)
     * @param id String - ID of this object (as attribute of the XML element representing the export item)
     * @param type TransportableTypeInterface - object type
     * @return ImportItemInterface
     */
	public ImportItemInterface createImportItem(String name, String id, TransportableTypeInterface type)
    {
        return new ConnectSpawnerImportItem (name, id, type);
    }

    //No connection types for connect spawner
    public Class[] getConnectionTypes()
    {
    	// Returns null, not an empty array, because connect spawners have no connection types.
    	return null;
    }
    
    
    private ConfigurablePropertiesHandler confPropHandler; 

    /**
     * Update Connection points for the list of imported objects
     * @param operation import operation
     * @param objects list of imported objects
     * @param connections list of connections points
     * @return int that represents the return code: normal (0), warning (4), error (8) or severe (12)
     * @throws MetadataPromotionException
     */
    public int updateConnectionPoints(ImportOperationInterface operation, List objects, List connections)
    throws MetadataPromotionException
	{
	    // The return code is 0 normal, 4 warning, 8 error; it is built by OR and by direct
	    // assignment.
	    int iRC = 0;
	
	    try 
	    {
	        // The result of the shared server update is ORed into the code so its warnings and
	        // errors are kept.
	        iRC |= AppServerConnectionUtil.updateConnectionPointForServer(operation, connections );
	        

			// Update host connection information
			if (operation.getPromotionType() == 2) {
				try {
					ServerUtil.updateHostConnection(operation);
				} catch (ServiceException se) {					
					operation.getLogger().warn(se.getMessage());
					// This assignment overwrites any earlier bits rather than ORing with them.
					iRC = 4;
				} catch (RemoteException re) {
					operation.getLogger().warn(re.getMessage());
					iRC = 4;
				}				
			}
			
    		Iterator iterator = objects.iterator();
			//iterate through the objects to import to get connections point for eachobject
			while (iterator.hasNext())
			{
    			ImportItemInterface importItem = (ImportItemInterface)iterator.next();
    			List lConnectionPoints = importItem.getConnectionPoints();
    			Iterator iterConnections = lConnectionPoints.iterator();
    			while (iterConnections.hasNext())
    			{
    				ConnectionPointInterface connPoint = (ConnectionPointInterface)iterConnections.next();
	                    				
					// Machine, ServerComponent and ServerContext points are each resolved by
					// searching the target repository with the source search string. The first
					// match becomes the target and the point is added to connections; with no
					// match the point is left unresolved.
					if("Machine".equals(connPoint.getMetadataType())) 
					{
    					// The source search string is inserted into the XML attribute without
    					// escaping, so a quote inside it would break the request.
    					String searchCriteria = "<XMLSelect search=\""
    									+ connPoint.getSourceSearchString()
    									+ "\"/>";
    			
    					int flags = 8576;
    			
    					List MachineList = operation.getMetadataFactory().getOMIUtil()
    							.getMetadataObjectsSubset(operation.getStore(), operation.getRepositoryID(),
    								"Machine", flags, searchCriteria);
    								
    					if (!MachineList.isEmpty()) {
    						Machine machineObj = (Machine)MachineList.get(0);
    						connPoint.setTargetID(machineObj.getFQID());
    						connections.add(connPoint);
    					}
					}

					if("ServerComponent".equals(connPoint.getMetadataType())) 
					{	
    					String searchCriteria = "<XMLSelect search=\""
    									+ connPoint.getSourceSearchString()
    									+ "\"/>";
    			
    					int flags = 8576;
    			
    					List serverList = operation.getMetadataFactory().getOMIUtil()
    							.getMetadataObjectsSubset(operation.getStore(), operation.getRepositoryID(),
    								"ServerComponent", flags, searchCriteria);
    								
    					if (!serverList.isEmpty()) {
    						ServerComponent serverObj = (ServerComponent)serverList.get(0);
    						connPoint.setTargetID(serverObj.getFQID());
    						connections.add(connPoint);
    					}
					}
					
					if("ServerContext".equals(connPoint.getMetadataType())) 
					{	
    					String searchCriteria = "<XMLSelect search=\""
    									+ connPoint.getSourceSearchString()
    									+ "\"/>";
    			
    					int flags = 8576;
    			
    					List ContextList = operation.getMetadataFactory().getOMIUtil()
    							.getMetadataObjectsSubset(operation.getStore(), operation.getRepositoryID(),
    									"ServerContext", flags, searchCriteria);
    								
    					if (!ContextList.isEmpty()) {
    						ServerContext ContextObj = (ServerContext)ContextList.get(0);
    						connPoint.setTargetID(ContextObj.getFQID());
    						connections.add(connPoint);
    					}
					}
					

    			}//while connecitons
			}	
	    }
	    catch( MdException mde )
	    {
	        // A metadata error is reported as code 8 and is not thrown, so processing stops but
	        // the caller still gets a return code.
	        iRC = 8;
	    }
	    catch (RemoteException e)
	    {
	    	iRC = 8;
	    	// A remote error is thrown instead of returned, so the 8 set just before it is never
	    	// seen.
	    	throw new MetadataPromotionException(e);
	    }
	    return iRC;
	}
    

    /**
     * Analyzing the list of objects to be imported to determine operation to perform during the
     * importing phase. 
     * Backs up the configurable properties of the objects to be imported.
     * @param operation ImportOperationInterface - context import interface
     * @param objects List - list of Diff Import objects that will be imported
     * @return int return code: normal (0) or warning (4)
     * @throws MetadataPromotionException if the operation could not be completed
     */
    public int analyzeObjectsToImport(ImportOperationInterface operation, List objects)
    	throws MetadataPromotionException
    {
    	// Depends on initialize having set confPropHandler first; the properties are backed up
    	// here so updateObjects can restore them later.
    	boolean backupSuccess = AppServerConnectionUtil.backupConfigurableProperties(confPropHandler, objects);
    	return (backupSuccess) ? 0 : 4;  
    }    
    
    
    
    /**
     * Method used to intercept initialization. It initializes and instance of the 
     * configurable properties interface 
     * @param operation
     */
    public void initialize(ImportOperationInterface operation) 
    {
    	super.initialize(operation);
    	// The handler must be obtained here, before analyze and update run, since both use it.
    	confPropHandler = ConfigurablePropertiesHandler.getInstance();
    	
    }

    
    /**Method used to intercept the update, in order to restore the config properties
     * @see com.ralnoro.metadata.promotion.ImportListener#updateObjects(com.ralnoro.metadata.promotion.ImportOperationInterface, java.util.List)
     */
    public int updateObjects(ImportOperationInterface operation, List objects)
    	throws MetadataPromotionException
    {
    	// Restores the properties saved during analysis; a failure only produces a warning (4).
    	boolean restored = AppServerConnectionUtil.restoreConfigurableProperties(confPropHandler, objects);
    	return (restored) ? 0 : 4;  
    }

   
}
