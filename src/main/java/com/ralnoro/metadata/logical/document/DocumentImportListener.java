package com.ralnoro.metadata.logical.document;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.promotion.StatusMessageUtil;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

/**
 * Custom import listener that updates the product information and public type of
 * imported Document metadata.
 *
 */
public class DocumentImportListener extends AbstractImportListener {


	/**
	 * Constructor.
	 * @param type TransportableType; the Type associated with this listener.
	 */
	public DocumentImportListener(TransportableTypeInterface type) {
		super(type);
	}


	/**
	 * Update the Document objects being imported: their product information and public type
	 * are set and the metadata is saved.  Failures are logged and reflected in the return code.
	 * @param operation Active operation object
	 * @param oDataTypeExts  List of ImportItemInterface objects for the imported documents.
	 * @return int value representing return code to be reported as exit value
	 * @exception MetadataPromotionException if objects could not be validated.
	 */
	public int updateObjects(ImportOperationInterface operation, List oDataTypeExts)
		throws MetadataPromotionException {

		// The return code is built with bitwise OR, so one failure sets 8 and later successes
		// cannot clear it.
		int rc = 0;
		for (Iterator iterObjects = oDataTypeExts.iterator(); iterObjects.hasNext(); ) {
			ImportItemInterface delegateImportItem = (ImportItemInterface)iterObjects.next();
			fireDisplayMessage(StatusMessageUtil.createUpdatingMessage(delegateImportItem.getTypeInterface(), delegateImportItem.getName()));
			operation.getLogger().info(UtilMisc.getMessage(RB.getStringResource("DocumentImportListener.MetadataInfo.fmt"), delegateImportItem.getName()));
			boolean bUpdateRequired = false;
			try {
				String sTargetFQID = delegateImportItem.getTargetID();
				// When no target ID has been assigned, the item's own ID is used for the lookup.
				if (sTargetFQID == null || sTargetFQID.length() == 0) {
					sTargetFQID = delegateImportItem.getID();
				}
				Document mdDocument = getDocumentMetadataObject(operation.getStore(), delegateImportItem, sTargetFQID);
				// Product information is always updated, so the document is always saved, whatever
				// setPublicType returns.
				PromotionUtil.updateProductInfo(mdDocument, operation);
				bUpdateRequired = true;
				if (UtilMetadata.setPublicType(mdDocument, "Document")) {
					bUpdateRequired = true;
				}
				if (bUpdateRequired) {
					bUpdateRequired = false;
					// The flag is reset before saving, so it cannot carry over to the next item.
					mdDocument.updateMetadataAll();
				}
			} catch(MdException me) {
				String sType = delegateImportItem.getTypeInterface().getDisplayType();
				String sName = delegateImportItem.getName();
				operation.getLogger().error(UtilMisc.getMessage(RB.getStringResource("DocumentImportListener.errorValidatingMetadata.fmt"), sType, sName), me);
				// Failures are logged and the loop moves on, so one bad document does not stop the
				// rest from being updated.
				rc |=  8;
				continue;
			} catch(RemoteException re) {
				String sType = delegateImportItem.getTypeInterface().getDisplayType();
				String sName = delegateImportItem.getName();
				operation.getLogger().error(UtilMisc.getMessage(RB.getStringResource("DocumentImportListener.errorValidatingMetadata.fmt"), sType, sName), re);
				rc |=  8;
				continue;
			}

		}
		return rc;
	}

	/**
	 * Private routine that returns the Document metadata object with the given ID.
	 * @param mdStore MdObjectStore to use in retrieving the metadata.
	 * @param delegateImportItem     ImportItemInterface object whose type gives the metadata type.
	 * @param sFQID String fully-qualified ID of the object to get from the repository.
	 * @return Document object corresponding to the import item.
	 * @exception MdException if metadata could not be obtained or was wrong type.
	 * @exception RemoteException if there was an error communicating with the server.
	 */
	private Document getDocumentMetadataObject(MdObjectStore mdStore, ImportItemInterface delegateImportItem, String sFQID) throws MdException, RemoteException {

		// The metadata type comes from the import item, so the returned object is checked below
		// before the cast.
		String sType = delegateImportItem.getTypeInterface().getMetadataType();
		String sTemplate = "<Templates><Document><Objects/><Trees/></Document></Templates>";
		int iOptions = 268;
		CMetadata mdDelegate = mdStore.getFactory().getOMIUtil().getMetadataAllDepths(mdStore, sType, sFQID, null, null, sTemplate, iOptions);
		if (mdDelegate instanceof Document) {
			return (Document)mdDelegate;
		} else {
			// Any object that is not a Document is rejected here instead of failing later at the
			// cast.
			throw new MdException("Invalid type returned from metadata for Note: " + (mdDelegate == null ? null : mdDelegate.getCMetadataType()));
		}
	}


}
