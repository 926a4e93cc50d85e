package com.ralnoro.metadata.logical.document;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.RelatedObjectsInterface;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.common.PrivateObjectImportUtility;
import com.ralnoro.metadata.logical.note.NoteUtil;
import com.ralnoro.metadata.promotion.DefaultExportItem;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DocumentExportItem is a DefaultExportItem that also knows about the relationships of the document object it represents.
 *
 */
public class DocumentExportItem extends DefaultExportItem implements RelatedObjectsInterface  {


	/**
	 * Constructs a DocumentExportItem object.
	 * @param name  String display name of the row.
	 * @param id    String ID of the metadata object.
	 * @param type  TypeInterface type of the object.
	 */
	public DocumentExportItem(String name, String id, TransportableTypeInterface type) {
		super(name, id, type);
	}

	/**
	 * Return objects related to this export item.  Relationship 0 returns the notes and
	 * documents held by this document; relationship 1 returns the objects the document refers to.
	 * @param iRelationship integer value denoting the type of relationship to get.
	 * @return List of SimpleLogicalObjectInterface objects
	 * @exception LogicalTypeException if the document could not be found or its metadata could not be read.
	 */
	public List getRelatedObjects(int iRelationship) throws LogicalTypeException {
		List lObjects = new ArrayList();
		try {
			// Relationship 0 collects the notes and documents the document holds; any value other
			// than 0 or 1 falls through and returns an empty list.
			if (iRelationship == 0) {
				int iOptions = 268;
				// Each branch opens its own store and disposes it in finally, so the fetched
				// metadata is released even when the lookup fails or throws.
				MdObjectStore ofStore = _exportOperation.getMetadataFactory().createObjectStore(null, "DocumentExportItem.getRelatedObjects");
				try {
					Document mdDocument = (Document)_exportOperation.getMetadataFactory().getOMIUtil().getMetadataAllDepths(ofStore, "Document", getID(), null, null, DocumentUtil.DOCUMENT_GET_TEMPLATE, iOptions);
					// A missing document is reported as an error rather than as an empty relation
					// list, so callers can tell "not found" from "no relations".
					if (mdDocument == null) {
						throw new LogicalTypeException("Couldn't find corresponding metadata object for document \"" + getName() + "\".");
					}
					// Notes are added before documents; the order of the returned list follows
					// these two calls.
					lObjects.addAll(NoteUtil.getDependentNotes(mdDocument));
					lObjects.addAll(DocumentUtil.getDependentDocuments(mdDocument));
				} catch(MdException mde) {
					throw new LogicalTypeException(mde);
				} finally {
					ofStore.dispose();
				}
			} else if (iRelationship == 1) {
				int iOptions = 268;
				MdObjectStore ofStore = _exportOperation.getMetadataFactory().createObjectStore(null, "DocumentExportItem.getRelatedObjects");
				try {
					Document mdDocument = (Document)_exportOperation.getMetadataFactory().getOMIUtil().getMetadataAllDepths(ofStore, "Document", getID(), null, null, DocumentUtil.DOCUMENT_GET_TEMPLATE, iOptions);
					if (mdDocument == null) {
						throw new LogicalTypeException("Couldn't find corresponding metadata object for document \"" + getName() + "\".");
					}
					List lObjectRefs = mdDocument.getObjects();
					for (Iterator iterObjRefs = lObjectRefs.iterator(); iterObjRefs.hasNext(); ) {
						Root mdObjectReferred = (Root)iterObjRefs.next();
						SimpleLogicalObjectInterface logicalObjectParent = PrivateObjectImportUtility.getLogicalFromJOMAObject(mdObjectReferred);
						// Referenced objects with no logical counterpart are skipped, so the
						// result can be shorter than the reference list.
						if (logicalObjectParent != null) {
							lObjects.add(logicalObjectParent);
						}
					}
				} catch(MdException mde) {
					throw new LogicalTypeException(mde);
				} finally {
					ofStore.dispose();
				}
			}
			return lObjects;
		} catch (RemoteException re) {
			throw new LogicalTypeException(re);
		}
	}
}
