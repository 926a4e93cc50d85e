/*
 * Spring service that delegates each document request to the injected scenario service. Any
 * exception from the lookup is logged and turned into a null return, so a null result stands for
 * both a missing document and a failed lookup, and callers cannot tell the two apart.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.model.MODocument;
import com.ralnoro.analytics.mo.services.IScenarioService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ScenarioMODocumentResourceImpl implements ScenarioMODocumentResource {
	private static final Logger LOG = Logger.getLogger(ScenarioMODocumentResourceImpl.class.getName());
	
	@Autowired
	private IScenarioService scenarioService;

	@Override
	public MODocument getScenarioPDFDocument(int scenarioId, String pdfDocumentId) {
		
		try {
			MODocument pdfDocument = scenarioService.getScenarioPDFDocument(scenarioId, pdfDocumentId);
			return pdfDocument;
		} catch ( Exception e ) {
			LOG.error(e.getMessage(), e);
			return null;  // Not found
		}
	}
	
	
	@Override
	public MODocument getScenarioXLSDocument(int scenarioId, String xlsDocumentId) {
		
		try {
			MODocument pdfDocument = scenarioService.getScenarioXLSDocument(scenarioId, xlsDocumentId);
			return pdfDocument;
		} catch ( Exception e ) {
			LOG.error(e.getMessage(), e);
			return null;  // Not found
		}
	}
	
	
}
