/*
 * Copies a document's id and content between MODocument and XLSDocumentRep in either direction,
 * and returns null for null input, the same way the PDF converter does.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.model.MODocument;
import com.ralnoro.analytics.mo.rest.reps.XLSDocumentRep;

public class XLSDocumentConverter {

	public XLSDocumentRep createXLSDocumentRep(MODocument xlsDocument) {

		if (xlsDocument == null) {
			return null;
		}

		XLSDocumentRep xlsDocumentRep = new XLSDocumentRep();
		xlsDocumentRep.setDocumentId(xlsDocument.getDocumentId());
		xlsDocumentRep.setContent(xlsDocument.getContent());

		return xlsDocumentRep;
	}

	public MODocument createXLSDocument(XLSDocumentRep xlsDocumentRep) {

		// Null input gives null, so callers must check the result before using it.
		if (xlsDocumentRep == null) {
			return null;
		}

		MODocument xlsDocument = new MODocument();
		xlsDocument.setDocumentId(xlsDocumentRep.getDocumentId());
		xlsDocument.setContent(xlsDocumentRep.getContent());

		return xlsDocument;
	}
}
