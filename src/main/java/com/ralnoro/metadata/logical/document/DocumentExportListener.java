package com.ralnoro.metadata.logical.document;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.AbstractExportListener;
import com.ralnoro.metadata.promotion.ExportItemInterface;

/**
 * DocumentExportListener is responsible for creating new DocumentExportItems.
 *
 */
public class DocumentExportListener extends AbstractExportListener {


	/**
	 * Constructs a new DocumentExportListener object.
	 * @param type TransportableTypeInterface; the Type associated with this listener.
	 */
	public DocumentExportListener(TransportableTypeInterface type) {
		super(type);
	}

	/**
	 * Create and return a new DocumentExportItem object with the given properties.
	 * @param sName String display name of the row.
	 * @param sID   String ID of the metadata object.
	 * @param type  TransportableTypeInterface type of the object.
	 * @return DocumentExportItem a new ExportItemInterface.
	 */
	public ExportItemInterface createExportItem(String sName, String sID, TransportableTypeInterface type) {
		// Every export row of this type becomes a DocumentExportItem, which is what lets export
		// ask a document for its related objects.
		return new DocumentExportItem(sName, sID, type);
	}
}
