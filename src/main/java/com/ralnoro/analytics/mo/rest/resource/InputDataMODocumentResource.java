package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.model.MODocument;

/**
 * Gives access to documents stored with input data.
 */
public interface InputDataMODocumentResource {

	/**
	 * Returns the PDF document stored in the inputData as an MODocument.
	 */
	public MODocument getInputDataPDFDocument(int inputDataId, String documentId);


}
