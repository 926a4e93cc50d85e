/*
 * Delegates the PDF lookup to IInputDataService. Any exception is logged and turned into a null
 * result, so callers see null both when the service returns null and when it throws.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.model.MODocument;
import com.ralnoro.analytics.mo.services.IInputDataService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InputDataMODocumentResourceImpl implements InputDataMODocumentResource{

    private static final Logger LOG = Logger.getLogger(InputDataMODocumentResourceImpl.class.getName());

    @Autowired
    private IInputDataService inputDataService;

	@Override
	public MODocument getInputDataPDFDocument(int inputDataId,
			String documentId) {
		try {
			final MODocument pdfDocument = inputDataService.getInputDataPDFDocument(inputDataId, documentId);
			return pdfDocument;
		} catch (Exception e) {
            // Logs the stack trace here because the exception goes no further.
            LOG.error(e.getMessage(), e);
		}
		return null;
	}

}
