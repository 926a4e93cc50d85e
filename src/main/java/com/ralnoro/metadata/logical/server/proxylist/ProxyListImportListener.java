/*
 * After a promotion import, relinks each imported proxy list's source connections to a prototype
 * found in the target repository. The import loop resolves each item to its target object and
 * keeps only proxy lists. It finds the prototype once, from the repository of the first proxy
 * list, and reuses it for all later items. It then sets it as the using prototype on every source
 * connection and saves the object. Any service, remote or metadata error is logged and ends the
 * loop with return code 8; otherwise the result is 0.
 */
package com.ralnoro.metadata.logical.server.proxylist;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.DefaultImportItem;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.TCPIPConnection;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.ProxyListInterface;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

public class ProxyListImportListener extends AbstractImportListener {
	
    /**
     * Empty array, so this type declares no connection types; the proxy list export listener
     * returns this same array.
     */
    protected static final Class[] CONNECTION_TYPES = new Class[] {};

    public ProxyListImportListener(TransportableTypeInterface type) {
        super(type);
    }
	
    public Class[] getConnectionTypes(){ 
        return CONNECTION_TYPES;	
    }
	
    public int updateObjects( ImportOperationInterface op, List importItems) 
            throws MetadataPromotionException {
		
        MdFactory factory = op.getMetadataFactory();
        
        // OMI query flags
        int flags = 8604;
        
        // The XML select keeps only prototypes with a PublicType property whose default value is
        // ProxyList, and the template asks for the Prototype itself.
        String strOpts = "<XMLSelect search=\"*[PrototypeProperties/*[@PropertyName='PublicType' and @DefaultValue='ProxyList']]\"/>"+
            "<TEMPLATES><Prototype/></TEMPLATES>";
	    	
        // cache of prototype for use by all importItems.  NOTE that we are making an assumption
        //  here that there is a single ProxyList prototype for all ProxyList objects.
        List prototypes = null;
        // Shared across all items: once set it is never looked up again, but while it stays null
        // the query is repeated for every later proxy list.
        Prototype proxyPrototype = null;
	
        for(Iterator itItems = importItems.iterator(); itItems.hasNext(); ) {
		
            // Each element of importItems must be a DefaultImportItem, or this cast throws
            // ClassCastException, which none of the catch blocks below handle.
            DefaultImportItem importItem = (DefaultImportItem)itItems.next();
			
            try {
                // Resolves the item's target ID in the target repository; objects that are not
                // proxy lists fall through untouched.
                MetadataInterface mi = PromotionUtil.getSmartObject( op, importItem.getTargetID(), importItem.getTypeInterface().getMetadataType());
                if (mi instanceof ProxyListInterface) {
                    ProxyListInterface proxyListIF = (ProxyListInterface)mi;
                    ServerComponent proxyList = (ServerComponent)proxyListIF.getRepositoryEntity();
					
                    if (proxyPrototype == null ) {
                        // The repository ID is prefixed with "A0000001." to form the repository
                        // argument, so the search runs in the same repository that holds this
                        // proxy list.
                        prototypes = factory.getOMIUtil().getMetadataObjectsSubset( proxyList.getObjectStore(), 
                                "A0000001."+proxyList.getRepositoryID(), "Prototype", flags, strOpts);
						
                        // Only an unambiguous match is used; zero or several prototypes leave
                        // proxyPrototype null, and this item is not changed or saved.
                        if( prototypes.size() == 1) {
                            AssociationList prototypeAssocs = ((Prototype)prototypes.get(0)).getAssociations();
						
                            for( int x = 0; x < prototypeAssocs.size(); x++) {
                                // Looks for the first association property whose metadata type is
                                // TCPIPConnection; other association kinds are skipped.
                                if((prototypeAssocs.get(x) instanceof AssociationProperty) && ((AssociationProperty)prototypeAssocs.get(x)).
                                        getMetadataType().equals("TCPIPConnection")) {
							
                                    AssociationProperty assoc = (AssociationProperty)prototypeAssocs.get(x);
                                    AssociationList prots = assoc.getAssociatedPrototypes();
                                    for( int y = 0; y < prots.size(); y++) {
                                        // Reference comparison skips the prototype that owns the
                                        // association, so the other end of the link is taken: the
                                        // prototype used for the connections.
                                        if(prots.get(y) != assoc.getOwningPrototype()) {
                                            proxyPrototype = (Prototype)prots.get(y);
                                            break;
                                        }
                                    }
                                    // Stops at the first TCPIPConnection association even when it
                                    // yielded no other prototype, so later associations are never
                                    // checked.
                                    break;
                                }
                            }
                        }					
                    }
						
                    if (proxyPrototype != null) {
                        AssociationList alConnections = proxyList.getSourceConnections();
                        for(int i = 0; i < alConnections.size(); i++) {
                            // Each source connection must be a TCPIPConnection; another kind
                            // throws ClassCastException, which is not caught here.
                            TCPIPConnection curConn = (TCPIPConnection)alConnections.get(i);
                            curConn.setUsingPrototype(proxyPrototype);
                        }
						
                        // Saves the relinked connections; it runs only when a prototype was found,
                        // so an unresolved prototype leaves the object as imported.
                        proxyList.updateMetadataAll();
                    }
                }					
            } catch( ServiceException ex) {
                String sMessage = 
                    UtilMisc.getMessage( com.ralnoro.metadata.logical.messagequeue.RB.getStringResource("ProxyList.ImportListener.ServiceException.fmt.txt"), 
                            ex.getMessage());
                op.getLogger().error( sMessage);				
                // Returning here skips every remaining import item, so later proxy lists stay
                // unprocessed after the first failure.
                return 8;
            } catch ( RemoteException rex)  {
                String sMessage = 
                    UtilMisc.getMessage( com.ralnoro.metadata.logical.messagequeue.RB.getStringResource("ProxyList.ImportListener.RemoteException.txt"), 
                            rex.getMessage());
                op.getLogger().error( sMessage);	
                return 8;
            } catch( MdException ex) {
                String sMessage = 
                    UtilMisc.getMessage( com.ralnoro.metadata.logical.messagequeue.RB.getStringResource("ProxyList.ImportListener.MetadataException.fmt.txt"), 
                            ex.getMessage());
                op.getLogger().error( sMessage);				
                return 8;
            }		
        }	
	
        // Reached when every item was processed or skipped without a caught exception, including
        // an empty list.
        return 0;
    }
}
