/*
 * Records what each exported grid options set depends on, on the server side. analyzeConnections
 * follows each item to its related server components. From each component it goes to the
 * component's logical server and then to that server's context, and registers one connection point
 * per logical server with a source search string naming both. When the authenticating server is
 * reachable, it also copies the user mappings into the operation's properties file, using
 * "||"-joined keys of the shape that GridOptionsSetImportListener.updateObjects reads back.
 * Failures are logged and set the result to 8, and later items are still processed.
 */
package com.ralnoro.metadata.logical.option.GridOptionsSet;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.logical.server.AppServerConnectionType;
import com.ralnoro.metadata.promotion.AbstractExportListener;
import com.ralnoro.metadata.promotion.ConnectionManagerInterface;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.PromotionPropertiesFile;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.GridApplicationInterface;
import com.ralnoro.services.information.metadata.GridServerInterface;
import com.ralnoro.services.information.metadata.OMRGridApplication;
import com.ralnoro.services.information.metadata.OMRGridServer;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.List;

public class GridOptionsSetExportListener extends AbstractExportListener implements GridOptionsSetInterface
{
	public final static String ORIGINALPATH = "OriginalPath";
	
    public GridOptionsSetExportListener(TransportableTypeInterface type)
    {
        super(type);
    }
    /**
     * GridOptionsSetImportListener.getConnectionTypes returns this same array, so both sides
     * report the single application server connection type.
     */
    protected static final Class[] CONNECTION_TYPES = new Class[]{AppServerConnectionType.class};
    public Class[] getConnectionTypes()
    {
        return CONNECTION_TYPES;
    }
    
    /**
     * Starts from the base class result, and each failure assigns 8 directly; nothing resets it,
     * so one failed server makes the whole call return 8. A ServiceException or RemoteException
     * stops the current item's remaining servers, but the loop moves on to the next item. An
     * MdException from the association lookups is not caught here and ends the whole call.
     */
    public int analyzeConnections(ExportOperationInterface operation, List objects) throws MdException, RemoteException
    {
    	int retVal = super.analyzeConnections(operation, objects);
        
    	// Stays null when the user context cannot supply the authenticating server; it is needed
    	// only for the user mapping step further down.
    	ServerInterface server = null;
    	Log exportLogger = operation.getLogger();
    	ConnectionManagerInterface connMgr = operation.getConnectionManager();
    	
    	try
    	{
    		UserContextInterface userContext = operation.getUserContext();
    		server = userContext.getAuthServer();
    	}
    	catch (ServiceException e1)
    	{
    		// Processing continues after this failure with server still null, so later lookups
    		// that use it are skipped.
    		retVal = 8;
    		exportLogger.error(RB.getStringResource("GridOptionsSetExportListener.findNoUser.txt"));
    	}
    	
    	for (Object o : objects)
    	{
	    	ExportItemInterface exportItem = (ExportItemInterface)o;
	    	String exportItemID = exportItem.getID();
	    	try
	    	{
	    		// The item's server-side object is loaded by ID and metadata type; a null result
	    		// skips the item without logging or changing the result.
	    		GridApplicationInterface gos = (GridApplicationInterface) PromotionUtil.getSmartObject(operation, exportItemID, exportItem.getTypeInterface().getMetadataType());
	    		if (gos != null)
	    		{
	    			List<ServerComponent> serverList = gos.getGOSRelatedServers();
	    			for (ServerComponent s : serverList)
	        		{
	        			// Walks the used-by chain upward: from the server component to its first
	        			// logical server, then to that logical server's first context.
	        			LogicalServer ls = getLogicalServer(s);
	        			// getLogicalServer and getServerContext return null when no used-by
	        			// component exists; such a server is logged and skipped.
	        			ServerContext sx = (ls == null) ? null : getServerContext(ls);
	        			if (sx == null)
	        			{
	        				retVal = 8;
	        				exportLogger.error(UtilMisc.getMessage(RB.getStringResource("GridOptionsSetExportListener.findNoConnectionPointError.txt"), exportItemID));
	        				continue;
	        			}
	        			// The connection point is keyed by the logical server's ID and name; a
	        			// null point is logged and skipped, the same way as a missing context.
	        			ConnectionPointInterface cpt = connMgr.createConnection("LogicalServer", ls.getId(), ls.getName());
	        			if (cpt == null)
	        			{
	        				retVal = 8;
	        				exportLogger.error(UtilMisc.getMessage(RB.getStringResource("GridOptionsSetExportListener.findNoConnectionPointError.txt"), exportItemID));
	        				continue;
	        			}
	        			
	        			// Attaching the export item ties this server dependency to the grid
	        			// options set being exported.
	        			cpt.setPublicType("LogicalServer.Grid");
	        			cpt.addAssociatedObject(exportItem);
	        			
	        			StringBuffer b=new StringBuffer();
	        			b.append("*[@ClassIdentifier='D7E796B4-654C-4ab3-B690-657EE79309FB'");
	        			b.append(" and @Name='");
	        			b.append(ls.getName());
	        			b.append("'][UsedByComponents/*");
	        			b.append("[@ClassIdentifier='SAS Application Server'");
	        			b.append(" and @Name='");
	        			b.append(sx.getName());
	        			b.append("']]");
	        			cpt.addSourceSearch(b.toString());
	        			
	        			// Without the authenticating server, the connection point is still
	        			// recorded, but no user mappings are exported for this server.
	        			if (server == null)
	        			{
	        				continue;
	        			}
	        			// Resolved once per server component; getGridServerInterface falls back to
	        			// wrapping the component itself when the search finds nothing.
	        			GridServerInterface gridServer = getGridServerInterface(s, server);
	        			List<PropertySet> psList = gridServer.getPropertySetNames();
	        			for (PropertySet ps : psList)
	        			{
	        				List<OMRGridApplication> gaoList = gridServer.getExistingGOSListForApp(server, ps.getName());
	        				for (OMRGridApplication a : gaoList)
	        				{
	        					List<String> userList = gridServer.getUserMappings(ps.getName(), a.getName());
	        					PromotionPropertiesFile propertiesFile = operation.getPropertiesFile();
	        					if (userList != null && userList.size() > 0)
	        		            {
	            					
	        						// The key is logicalServer||application||propertySet and the
	        						// value joins the users with ';', so L||A||P maps to "u1;u2".
	        						// Combinations with no users write no property, and the import
	        						// side then finds no users for that key.
	        						propertiesFile.addProperty(ls.getName()+"||"+a.getName()+"||"+ps.getName(), makeListIntoString(userList,";"));
	        		            }
	        				}
	        			}
	        		}
            	}
	    		
	    	}
	    	catch (ServiceException e)
	        {
	            retVal = 8;
	            exportLogger.error(UtilMisc.getMessage(RB.getStringResource("GridOptionsSetExportListener.findNoSmartObjectError.txt"), exportItemID));
	        }
	        catch (RemoteException e)
	        {
	            retVal = 8;
	            exportLogger.error(UtilMisc.getMessage(RB.getStringResource("GridOptionsSetExportListener.findNoSmartObjectError.txt"), exportItemID));
	        }
        }
        return retVal;
    }
    
    /**
     * Puts the delimiter only between values: ["a","b","c"] with ";" gives "a;b;c", an empty list
     * gives "", and a null list gives null.
     */
    private String makeListIntoString(List<String>valueList, String delimiter)
    {
    	if (valueList == null)
            return null;
    	
    	StringBuilder sb=new StringBuilder();
    	boolean isFirst = true;
    	for (String nextValue : valueList)
    	{
    		if (!isFirst)
            {
                sb.append(delimiter);
            }
            sb.append(nextValue);
            isFirst = false;
    	}
    	return sb.toString(); 
    }
    
    /**
     * Searches the authenticating server for a component with public type Server.Grid and the same
     * name, and returns the first match. With no match, it wraps the given component in a new
     * OMRGridServer instead.
     */
    private GridServerInterface getGridServerInterface(ServerComponent s,ServerInterface authServer) throws ServiceException, RemoteException
    {
    	GridServerInterface server = null;
    	FilterComponent fc1 = new FilterComponent("PublicType", FilterComponent.EQUALS, "Server.Grid");
    	Filter filter = new Filter();
    	filter.setFilterComponent(fc1);
    	filter.setType("ServerComponent");
        filter.setName(s.getName());
    	List<GridServerInterface> serverList = authServer.search(filter);
    	if (serverList.size()>0)
        {
        	return serverList.get(0);
        }
        else
        {
        	OMRGridServer gridServer = new OMRGridServer(s);
        	return gridServer;
        }
    }
    
    /**
     * Returns the component's first used-by component cast to LogicalServer, or null when the list
     * is null or empty.
     */
    private LogicalServer getLogicalServer(ServerComponent s) throws RemoteException, MdException
    {
        AssociationList lsList = s.getUsedByComponents();
        if( lsList != null && lsList.size() > 0 )
        {
            LogicalServer ls = (LogicalServer) lsList.get(0);
            return ls;
        }
        
        return null;
    }
    
    /**
     * Same pattern one level up: the logical server's first used-by component, taken as a
     * ServerContext, or null when there is none.
     */
    private ServerContext getServerContext(LogicalServer s) throws RemoteException, MdException
    {
    	AssociationList lsList = s.getUsedByComponents();
        if( lsList != null && lsList.size() > 0 )
        {
        	ServerContext ls=(ServerContext)lsList.get(0);
            return ls;
        }
        
        return null;
    }	
}
