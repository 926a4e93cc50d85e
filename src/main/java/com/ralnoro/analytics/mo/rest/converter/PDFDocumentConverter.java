/*
 * Copies a document's id and content between MODocument and PDFDocumentRep in either direction,
 * and returns null for null input.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.model.MODocument;
import com.ralnoro.analytics.mo.rest.reps.PDFDocumentRep;

public class PDFDocumentConverter {

	public PDFDocumentRep createPDFDocumentRep(MODocument pdfDocument) {

		// A null document yields a null representation rather than an empty one, so callers must
		// check the result.
		if (pdfDocument == null) {
			return null;
		}

		PDFDocumentRep pdfDocumentRep = new PDFDocumentRep();
		pdfDocumentRep.setDocumentId(pdfDocument.getDocumentId());
		pdfDocumentRep.setContent(pdfDocument.getContent());

		return pdfDocumentRep;
	}

	public MODocument createPDFDocument(PDFDocumentRep pdfDocumentRep) {

		if (pdfDocumentRep == null) {
			return null;
		}

		MODocument pdfDocument = new MODocument();
		pdfDocument.setDocumentId(pdfDocumentRep.getDocumentId());
		pdfDocument.setContent(pdfDocumentRep.getContent());

		return pdfDocument;
	}
}
