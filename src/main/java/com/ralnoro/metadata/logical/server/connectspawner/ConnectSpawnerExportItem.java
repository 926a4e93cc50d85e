/*
 * Finds the logical objects related to one exported connect spawner. getRelatedObjects opens a
 * temporary metadata store and loads the spawner's server component by ID, using a template that
 * names its notes, machine, software trees, source connections and using components. It then
 * converts the chosen associations to logical objects. Relationship 0 collects notes of public
 * type Document and the Server.Workspace components that use the spawner, while relationship 1
 * collects its dependent components. Metadata and remote errors are rethrown as
 * LogicalTypeException.
 */
package com.ralnoro.metadata.logical.server.connectspawner;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.RelatedObjectsInterface;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.common.PrivateObjectImportUtility;
import com.ralnoro.metadata.promotion.DefaultExportItem;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Instance of ExportItemInterface for Connect Spawner objects.
 */
public class ConnectSpawnerExportItem extends DefaultExportItem 
										implements RelatedObjectsInterface
{

	/**
	 * Public constructor
	 * @param name - export item name (as it appears in the stream)
	 * @param id - object's ID fully qualified id
	 * @param type - type of object being exported
	 */
	public ConnectSpawnerExportItem(String name, String id, TransportableTypeInterface type) {
			super(name, id, type);
	}

    
	/** Return the related Objects 
	 * @param relationshipType 0 for objects using this spawner, 1 for objects it uses
	 * @throws LogicalTypeException 
	 */
	public List getRelatedObjects(int relationshipType) throws LogicalTypeException {
		// The outer try converts a RemoteException from creating the store or from any lookup into
		// a LogicalTypeException.
		try {
			List lLogicalObjects = new ArrayList();
			MdFactory factory = _exportOperation.getMetadataFactory();
			
			//This is metadata server connection
			MdObjectStore mdStore = factory.createObjectStore(null, "objectspawnerExportItem.getRelatedObjects");
			// The inner try makes the finally block dispose of the store even when the spawner is
			// missing or a lookup fails.
			try {
				//Get notes, machine, software trees, source connections and using components
				String templateXML = "<Templates><ServerComponent><Notes/><AssociatedMachine/><SoftwareTrees/><SourceConnections/><UsedByComponents/></ServerComponent></Templates>";
				//Template, get metadata and all simple attributes
				int iOptions = 268;
				ServerComponent mdObjectSpawner = (ServerComponent)factory.getOMIUtil().
						getMetadataAllDepths(mdStore, "ServerComponent", getID(),
								null, null, templateXML, iOptions);
				
				// A spawner that cannot be found is an error, not an empty result, and the message
				// names the export item.
				if (mdObjectSpawner == null) {
					throw new LogicalTypeException(Message.format(
									RB.getStringResource("ConnectSpawnerExportItem.ObjectNotFound.fmt"),
									getName()));
				}
				
				// Any relationship type other than 0 or 1 matches neither branch, so an empty list
				// is returned.
				if (relationshipType == 0) {
					//Process Notes
					List lDoc = mdObjectSpawner.getDocuments();
					for (int iDoc=0; iDoc < lDoc.size(); iDoc++) {
						Document mdIdocument = (Document)lDoc.get(iDoc);
						// Only documents whose public type is exactly Document are kept, and those
						// that convert to null are skipped.
						if ("Document".equals(mdIdocument.getPublicType())) {
    						SimpleLogicalObjectInterface lo = PrivateObjectImportUtility.getLogicalFromJOMAObject(mdIdocument);
    						if (lo != null) {
    							lLogicalObjects.add(lo);
    						}
						}
					}
	
					//Process Servers
					List lServercomponent = mdObjectSpawner.getUsedByComponents();
					for (int iDoc=0; iDoc < lServercomponent.size(); iDoc++) {
						CMetadata cm = (CMetadata)lServercomponent.get(iDoc);
						// The type is checked, ignoring case, before the cast to ServerComponent,
						// and only components of public type Server.Workspace are kept.
						if(cm.getCMetadataType().equalsIgnoreCase("ServerComponent")){
							ServerComponent srv = (ServerComponent)cm;
							if ("Server.Workspace".equals(srv.getPublicType())) {
	    						SimpleLogicalObjectInterface lo = PrivateObjectImportUtility.getLogicalFromJOMAObject(srv);
	    						if (lo!= null) {
	    							lLogicalObjects.add(lo);
	    						}
							}
						}
					}
				} else if (relationshipType == 1) {
					List lMembers = mdObjectSpawner.getDependentComponents();
				
					Iterator iterator = lMembers.iterator();
					while (iterator.hasNext() ) {
						Root metadataObject = ((Root) iterator.next());
						SimpleLogicalObjectInterface logicalObj = PrivateObjectImportUtility.getLogicalFromJOMAObject(metadataObject);
						if (logicalObj!=null) {
							lLogicalObjects.add(logicalObj);
						}
					}
				} 
			} catch (MdException mde) {
				throw new LogicalTypeException(mde);
			} finally {
				mdStore.dispose();
			}
			return lLogicalObjects;
		} catch (RemoteException e) {
			throw new LogicalTypeException(e);
		}
	}
}
