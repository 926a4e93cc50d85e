/*
 * Fetches a scenario's PDF or XLS document by scenario id and document id.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.model.MODocument;

public interface ScenarioMODocumentResource  {
	public MODocument getScenarioPDFDocument(int scenarioId, String pdfDocumentId);
	public MODocument getScenarioXLSDocument(int scenarioId, String xlsDocumentId);
}
