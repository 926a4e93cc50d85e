package com.ralnoro.metadata.logical.subscriber;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.logical.messagequeue.MessageQueueConnectionType;
import com.ralnoro.metadata.logical.server.BasePathConnectionType;
import com.ralnoro.metadata.logical.server.OtherServerConnectionType;
import com.ralnoro.metadata.promotion.AbstractExportListener;
import com.ralnoro.metadata.promotion.ConnectionManagerInterface;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.information.metadata.DirectoryInterface;
import com.ralnoro.services.information.metadata.MessageQueueInterface;
import com.ralnoro.services.information.metadata.ServerComponentInterface;
import com.ralnoro.services.information.metadata.ServerInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Export listener for Subscribers.
 * 
 * In addition to the standard (analysis) behavior of the predefined connection types,
 * we also create connections to the server components that the subscriber's
 * directory or message queue refers to.
 */
public class SubscriberExportListener extends AbstractExportListener
{
    /**
     * The connection types for subscribers
     */
	protected static final Class[] CONNECTION_TYPES =
		new Class[] { OtherServerConnectionType.class, MessageQueueConnectionType.class, BasePathConnectionType.class};
	
	/**
	 * Constructor for SubscriberExportListener.
	 */
	public SubscriberExportListener(TransportableTypeInterface type)
	{
		super(type);
	}

	/**
	 * Return the connection types
	 */
	public Class[] getConnectionTypes()
	{
		return CONNECTION_TYPES;	
	}
	
    /**
     * Adds connections to the export items that are not part of the existing
     * connection points: for a Directory connection, a connection to the matching
     * server; for a Transformation (message queue) connection, a connection to the
     * queue manager.
     * 
     * Returns 8 if any connection could not be updated, otherwise 0.
     */
    @Override
    public int analyzeConnections(ExportOperationInterface operation, List/*ExportItemInterface*/ exportItems) throws MdException, RemoteException {
        // Stays 0 unless a Directory or Transformation connection point throws; one failure sets 8
        // for the whole call but the loop carries on with the remaining items.
        int retVal = 0;
    	Iterator i = exportItems.iterator();
    	while (i.hasNext()) {
    		ExportItemInterface exportItem = (ExportItemInterface)i.next();
    		// The manager is fetched per item, and the new ServerComponent connections are created
    		// through it, not on the item directly.
    		ConnectionManagerInterface connMgr = operation.getConnectionManager();

    		//iterate over a snapshot, since new connections may be added while looping
    		Iterator cpIt = new ArrayList(exportItem.getConnectionPoints()).iterator();
    		while (cpIt.hasNext()) {
    			ConnectionPointInterface cp = (ConnectionPointInterface)cpIt.next();
    			// Only Directory and Transformation connection points get a derived connection;
    			// every other metadata type is left as it is.
    			if (cp.getMetadataType().equals("Directory")) {
    			    //get the classId and the Name of the server
    				String classId = PromotionUtil.getValue(cp.getSourceSearchString(), "DeployedComponents/*[@ClassIdentifier");
    				// The server name is read only from a component entry with this fixed class
    				// identifier, while classId comes from the first ClassIdentifier in the search
    				// string, so both must match a server for it to be picked.
    				String serverName = PromotionUtil.getValue(cp.getSourceSearchString(), "DeployedComponents/*[@ClassIdentifier='DAC0D7F0-10DA-11D6-8816-AA0004006D06' and @Name");
    				try {
    				    //retrieve the Directory of this connection point
    				    DirectoryInterface dir = (DirectoryInterface)PromotionUtil.getSmartObject(operation,  cp.getSourceID(), cp.getMetadataType());

    				    //locate the matching server entry
    					Iterator svrIt = dir.getServers().iterator();
    					while (svrIt.hasNext()) {
    						ServerInterface server = (ServerInterface)svrIt.next();
    						// Both the class identifier and the name have to match; if no server
    						// matches, nothing is added and the return value stays 0.
    						if (server.getClassIdentifier().equals(classId) && server.getName().equals(serverName)) {
    							//add a connection to the server
    							ConnectionPointInterface newCp = connMgr.createConnection("ServerComponent", server.getReposId(), server.getName());
    							newCp.addAssociatedObject(exportItem);
    							StringBuffer b = new StringBuffer();
    							// The new search string repeats the same fixed class identifier,
    							// so the later lookup finds the same kind of component by name.
    							b.append("*[@ClassIdentifier='DAC0D7F0-10DA-11D6-8816-AA0004006D06' and @Name='");
    							b.append(server.getName());
    							b.append("']");
    							newCp.addSourceSearch(b.toString());
    							
    							//for ITContentSubscriber, mark the directory connection as requiring DAV
    							if (exportItem.getTypeInterface().getMetadataType().equals("ITContentSubscriber")) {
    								// The property is set on the existing Directory connection
    								// point, not on the new server connection.
    								cp.addUserDefinedProperty("DAV_REQUIRED", "1");
    							}
    							// Only the first matching server gets a connection.
    							break;
    						}
    					}
    				}
    				catch (Exception ex) {
    				    // Any failure, including a failed cast of the smart object, is logged as a
    				    // warning and does not stop the export.
    				    retVal = 8;
    					Log exportLogger = operation.getLogger();
    					exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("SEL.UpdateConnErr.fmt.txt"), exportItem.getName(), ex.getMessage()));
    				}
    				
    			}
    			else if (cp.getMetadataType().equals("Transformation")) {
					// Here the class identifier is copied into the new search string as it stands;
					// if the search string has none, that part of the new search string is
					// whatever getValue returns.
					String classId = PromotionUtil.getValue(cp.getSourceSearchString(), "DeployedComponents/*[@ClassIdentifier");
    				try {
    				    MessageQueueInterface q = (MessageQueueInterface)PromotionUtil.getSmartObject(operation, cp.getSourceID(), cp.getMetadataType());
    				    ServerComponentInterface sci = q.getQueueManager();
    					// A queue with no queue manager adds no connection and is not treated as
    					// an error.
    					if (sci != null) {
    						ConnectionPointInterface newCp = connMgr.createConnection("ServerComponent", sci.getReposId(), sci.getName());
    						newCp.addAssociatedObject(exportItem);
    						StringBuffer b = new StringBuffer();
    						b.append("*[@ClassIdentifier='");
    						b.append(classId);
    						b.append("' and @Name='");
    						b.append(sci.getName());
    						b.append("']");
    						newCp.addSourceSearch(b.toString());
    					}
    				}
    				catch (Exception ex) {
    				    retVal = 8;
    					Log exportLogger = operation.getLogger();
    					exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("SEL.UpdateConnErr.fmt.txt"), exportItem.getName(), ex.getMessage()));
    				}
    			}
    		}
    	}
    	
    	return retVal;
    }
}
