package com.ralnoro.metadata.logical.security.role;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.promotion.AbstractExportListener;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.remote.AccessControlEntry;
import com.ralnoro.metadata.remote.ApplicationAction;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.Tree;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

/**
 * This class is a default ExportListener which handles export of connection points
 * 
 */
public class RoleExportListener extends AbstractExportListener 
{
	/** Define property name for application name connection point */
	public static final String ApplicationProperty = "ApplicationName";
	
	/**
	 * Fetch template so that the ACE's objects, each action's trees, and each tree's parent and
	 * software components come back in one request; the walk below relies on all of these being
	 * loaded.
	 */
	private static final String ACE_APPLICATION_TEMPLATE = "<Templates><AccessControlEntry>"+ 
																"<Objects/></AccessControlEntry><ApplicationAction>"+
																"<Trees/></ApplicationAction><Tree>" +
																"<ParentTree/><SoftwareComponents/></Tree></Templates>";
		
	
    public RoleExportListener( TransportableTypeInterface type )
    {
        super( type );
    }
    
    /**
     * @param objectID
     * @param name
     * @param type
     * @return
     */
    public ExportItemInterface createExportItem( String objectID, String name, TransportableTypeInterface type )
    {
        // Each exported role becomes a RoleExportItem carrying the given source id, name and type.
        return new RoleExportItem( objectID, name, type );
    }

    /**
     * Analyze the export operation for connections with SoftwareComponent or ApplicationAction,
     * add the needed user properties to save information about the pieces
     * @param operation the current Export Operation
     * @param objects the List of ExportItems
     * @return one of the defined return codes.
     * @throws  MdException, RemoteException
     * @see com.ralnoro.metadata.logical.security.role.RoleExportListener
     * @see com.ralnoro.metadata.logical.security.role.RoleImportListener
     */
    @Override
    public int analyzeConnections( ExportOperationInterface operation, List objects )
    throws  MdException, RemoteException
    {
    	// Return codes are combined with bitwise OR, so a warning bit from any step survives into
    	// the result.
    	int rc = 0;
    	
    	// process connections
        rc |= analyzeRoleConnections( operation, objects );
        
    	return rc;
    }

    /**
     * Scan the connections to AccessControlEntries and store the name of the
     * software component of the associated application action as a user defined
     * property of the connection point.
     * @param   operation - the current export operation.
     * @param   objects - all objects in the operation.
     * @return  rc - one of the defined return codes 
     */
    private int analyzeRoleConnections( ExportOperationInterface operation, List objects )
    {
        int rc = 0;
        
        // A failure on one item is logged and flagged with 4, and the loop goes on to the next
        // item, so one bad item does not stop the export.
        Iterator iterObjects = objects.iterator();
        // Iterate the Objects in the list
        while ( iterObjects.hasNext() )
        {
        	ExportItemInterface exportItem = (ExportItemInterface)iterObjects.next();
            try
            {
                // Get the ConnectionPoints
            	List<ConnectionPointInterface> listConnectionPoint = exportItem.getConnectionPoints();
                // Iterate the ConnectionPoints
                for (ConnectionPointInterface cp:listConnectionPoint){
                    // Only ACE connections are annotated; every other connection point passes
                    // through unchanged.
                    if (cp.getMetadataType().equalsIgnoreCase("AccessControlEntry")){
                    	// ok we have a connection to an ACE.... find out what we have
                    	AccessControlEntry ACE = (AccessControlEntry)UtilMetadata.locateExistingObject(operation.getStore(), "AccessControlEntry",cp.getSourceID(), ACE_APPLICATION_TEMPLATE);
                    	// Only the first object of the ACE is examined, and only when it is an
                    	// ApplicationAction.
                    	List lstAppAction = ACE.getObjects();
                    	if (lstAppAction != null && !lstAppAction.isEmpty() && lstAppAction.get(0) instanceof ApplicationAction){
                    		// we have an app action object
                    		ApplicationAction action = (ApplicationAction)lstAppAction.get(0);
                    		List<Tree> lstTree = action.getTrees();
                    		// Only the first tree is followed; a tree may hold no component
                    		// itself, so the walk climbs to its root.
                    		if (lstTree != null && !lstTree.isEmpty()){
                    			// we have a tree, might only have a parent tree
                    			Tree tree = lstTree.get(0);                   			
                    			// Obtain the sw component from top level tree
                    			SoftwareComponent sc = getSoftwareComponentFromTopLevelTree(tree);
                    			// When no component is found at the root, no property is added and
                    			// the import side searches without the component filter.
                    			if (sc != null){
                    				// only the name of the software component is recorded
                    				cp.addUserDefinedProperty(ApplicationProperty, sc.getName());
                    			}
                    		}
                    	}
                    }
                	
                }
            }
            catch( com.ralnoro.metadata.remote.MdException e )
            {
                // 4 marks a warning-level result; the item's annotation is skipped but the export
                // goes on.
                rc |= 4;
                operation.getLogger().error( e.getLocalizedMessage() );
                
                if ( operation.getLogger().isDebugEnabled() )
                {
                    operation.getLogger().debug( "Cause:", e );
                }
            }
            catch( java.rmi.RemoteException e )
            {
                rc |= 4;
                operation.getLogger().error( e.getLocalizedMessage() );
                
                if ( operation.getLogger().isDebugEnabled() )
                {
                    operation.getLogger().debug( "Cause:", e );
                }
            }
        }
        
        return rc;
    }
    /**
     * This method will follow the tree up until the point that there is no parent and 
     * will return the Software Component found there.
     * @param tree
     * @return
     * @throws RemoteException 
     * @throws MdException 
     */
    private SoftwareComponent getSoftwareComponentFromTopLevelTree(Tree tree) throws RemoteException, MdException{
    	SoftwareComponent sc = null;
    	// Recurses until it reaches a tree with no parent; only the root tree's components are
    	// considered.
    	Tree pTree = tree.getParentTree();
    	if (pTree == null){
    		// we should have software component
    		if (tree.getSoftwareComponents() != null && tree.getSoftwareComponents().size() > 0){
    			// Assume there is only 1, take the first
    			List<SoftwareComponent> lstcmp = tree.getSoftwareComponents();
    			if (lstcmp != null && lstcmp.size() > 0){
    				// When the root lists several components, the first one is taken.
    				sc = lstcmp.get(0);
    			}
    		}
    	}
    	else
    		sc = getSoftwareComponentFromTopLevelTree(pTree);
    	
    	return sc;
    }
}
