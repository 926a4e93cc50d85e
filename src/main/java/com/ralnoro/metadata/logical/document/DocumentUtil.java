package com.ralnoro.metadata.logical.document;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.common.PrivateObjectImportUtility;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers that turn a metadata object's attached documents into logical objects.
 */
public class DocumentUtil {

	/**
	 * Template that fetches a document together with its Objects, Notes and Trees associations, as
	 * the export relation lookup needs.
	 */
	public static final String DOCUMENT_GET_TEMPLATE = "<Templates><Document><Objects/><Notes/><Trees/></Document></Templates>";
	
	/**
	 * Returns a List of Logical Document objects which represent the document 
	 * which are held onto by the passed in mdRoot object.
	 * @param  mdRoot The Root metadata object queried.
     * @exception com.ralnoro.metadata.remote.MdException if there is a problem getting metadata.
	 * @exception RemoteException if there was an error communicating with the server.
	 * @exception LogicalTypeException if a logical-object related error occurred.
	 * @return List of Logical Document objects which are held onto by the the mdRoot parameter.
	 */
	public  static List getDependentDocuments(Root mdRoot) throws MdException, RemoteException, LogicalTypeException {	
		List lLogicalDocuments = new ArrayList();		
		List lDocuments = mdRoot.getDocuments();	
		Iterator  iterDocuments = lDocuments.iterator();
		while (iterDocuments.hasNext()) {
			Document mdDocument =  (Document)iterDocuments.next();
			// Only documents whose public type is exactly "Document" are kept; others attached to
			// the object are ignored.
			if ("Document".equals(mdDocument.getPublicType())) {
				SimpleLogicalObjectInterface lo = PrivateObjectImportUtility.getLogicalFromJOMAObject(mdDocument);
				// Documents with no logical counterpart are dropped, so the result can be shorter
				// than the documents list.
				if (lo != null)
					lLogicalDocuments.add(lo);
			}
		}
		return lLogicalDocuments;
		
	}
}
