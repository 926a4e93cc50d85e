/*
 * Export item for a server that can report the documents and notes attached to it as logical
 * objects. It opens a temporary object store and reads the ServerComponent with this item's ID. It
 * then converts each attached document whose public type is Document or Note, and disposes the
 * store whether or not the read succeeds.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.RelatedObjectsInterface;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.common.PrivateObjectImportUtility;
import com.ralnoro.metadata.promotion.DefaultExportItem;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseServerExportItem extends DefaultExportItem implements RelatedObjectsInterface {
	public BaseServerExportItem(String name, String id, TransportableTypeInterface type) {
		super(name, id, type);
	}

	/**
	 * Returns the logical objects for the documents and notes attached to the server.
	 * @param relationshipType
	 * @return
	 * @throws LogicalTypeException 
	 */
	public List getRelatedObjects(int relationshipType) throws LogicalTypeException {
		List lLogicalObjects = new ArrayList();
		try {
			MdFactory factory = _exportOperation.getMetadataFactory();
			MdObjectStore mdStore = factory.createObjectStore(null, "BaseServerExportItem.getRelatedObjects");
			int flag = 268;
			try {
				ServerComponent mdServer = (ServerComponent) factory.getOMIUtil().getMetadataAllDepths(mdStore, "ServerComponent", getID(), null, null, "", flag);
				if (mdServer != null) {
					// Only relationship type 0 collects anything; any other type, or a server that
					// is not found, yields an empty list.
					if(relationshipType == 0) {
						List lDoc = mdServer.getDocuments();
						for (Iterator iter = lDoc.iterator(); iter.hasNext();) {
							Document mdIDoc = (Document) iter.next();
							if("Document".equals(mdIDoc.getPublicType()) || "Note".equals(mdIDoc.getPublicType())) {
								SimpleLogicalObjectInterface lo = PrivateObjectImportUtility.getLogicalFromJOMAObject(mdIDoc);
								// Documents with no logical counterpart are skipped.
								if(lo != null) {
									lLogicalObjects.add(lo);
								}
							}
						}
					}
				}
			} catch (MdException mde) {
				throw new LogicalTypeException(mde);
			} finally {
				// Disposed in finally so that the store is released whether the read succeeds or
				// throws.
				mdStore.dispose();
			}
			return lLogicalObjects;
		} catch (RemoteException e) {
			throw new LogicalTypeException(e);
		}
	}
}
