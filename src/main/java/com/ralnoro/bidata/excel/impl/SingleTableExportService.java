/*
 * Exports one table model, supplied at creation, through a single ExportCommand. The
 * three-argument export validates its inputs and takes the first data definition of the map with
 * its visual attributes. It parses that entry's filters and data steps, checks them for errors and
 * assembles query parameters for it. The command is configured from the model, the report
 * attributes and the first visual attributes. It is committed between ExportHelper.preCommit and
 * postCommit, and an IOException is only logged.
 */
package com.ralnoro.bidata.excel.impl;

import com.ralnoro.bicommon.export.office.commands.ExportCommand;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.excel.DataProviderCreationAttributes;
import com.ralnoro.bidata.excel.ExportService;
import com.ralnoro.bidata.excel.ReportExportAttributes;
import com.ralnoro.bidata.excel.VisualElementExportAttributes;
import com.ralnoro.bidata.query.QueryParameters;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public class SingleTableExportService implements ExportService {

	/**
	 * Typed as Object and passed straight to ExportHelper; a null value is only detected when
	 * export runs.
	 */
	protected Object model = null;
	protected Log log = null;

	public static ExportService getInstance(Object model) {
		return new SingleTableExportService(model);
	}

	/**
	 * Only reachable through getInstance, which hands it the table model.
	 */
	private SingleTableExportService(Object model) {
		this.model = model;
		log = new LogImpl(this);
	}
	public void export(ReportExportAttributes reportExportAttributes, DataProviderCreationAttributes dataProviderCreationAttributes, Map<RomDataDefinition, VisualElementExportAttributes> visualIdentifierToExportAttributesMap) {
		
		OutputStream outputStream = null;

		ExportCommand exportCommand;
		
		// An empty map is rejected as well, because the first entry is read unconditionally below.
		if (reportExportAttributes == null || dataProviderCreationAttributes == null || visualIdentifierToExportAttributesMap == null || visualIdentifierToExportAttributesMap.isEmpty()) {
			throw new IllegalArgumentException("One of the received parameters is null or the received map is empty.");
		}
		
		exportCommand = new ExportCommand();
		
		// Only the first entry, in the map's iteration order, is used; any further entries are
		// ignored.
		RomDataDefinition dataDefinition = visualIdentifierToExportAttributesMap.keySet().iterator().next();
		VisualElementExportAttributes visualElementExportAttributes = visualIdentifierToExportAttributesMap.get(dataDefinition);
		
		if(visualElementExportAttributes != null){
		
			 // This handler collects only the errors from parsing the filters and data steps.
			 DataErrorHandlerInterface dataErrorHandler = new DataErrorHandler();
			 
			// Create the filters.
			Filter constructedFilter = new Filter(visualElementExportAttributes.getStringExpressionFilters(), dataErrorHandler); 
			Filter postAggregateFilter = new Filter(visualElementExportAttributes.getStringExpressionPostAggregateFilters(), dataErrorHandler);
			
			// Create the DataSteps.
			DataSteps dataSteps = new DataSteps(visualElementExportAttributes.getStringDataSteps(), dataErrorHandler);
			
			visualElementExportAttributes.getDetailDataRequested();
			
			// Called after all three parses, so errors from any of them are checked in one place
			// before the query parameters are set up.
			ExportHelper.checkForErrorAndReportIfExists(dataErrorHandler);
			

			String reportIdentifier = visualElementExportAttributes.getReportIdentifier();
			
			visualElementExportAttributes.getMaxRowsToOutput();
			
			// Create the QueryLimits from criteria.
			QueryLimits queryLimits = visualElementExportAttributes.getQueryLimits();
			
			QueryParameters queryParameters = new QueryParameters();
			
			queryParameters.setServerContextInterface(dataProviderCreationAttributes.getServerContext());
			queryParameters.setRomDataDefinition(dataDefinition);
			queryParameters.setDataDetailFilter(constructedFilter);
			queryParameters.setLocale(dataProviderCreationAttributes.getLocale());
			queryParameters.setReportIdentifier(reportIdentifier);
			queryParameters.setDataSteps(dataSteps);
			// The query parameters get a separate new handler, not the one used for parsing.
			queryParameters.setDataErrorHandler(new DataErrorHandler());
			queryParameters.setQueryLimits(queryLimits);
			queryParameters.setPostAggregateFilter(postAggregateFilter);
			queryParameters.setExpressionParameterList(visualElementExportAttributes.getExpressionParameterList());
		}
		if (model != null) {
            ExportHelper.preCommit(model);
			// The first value of the map supplies the visual attributes here, and outputStream is
			// still null at this point.
			ExportHelper.setCommandAttributes(exportCommand, model, reportExportAttributes, visualIdentifierToExportAttributesMap.values().iterator().next(), outputStream, getClass().getClassLoader());
			try {
				exportCommand.commit();
			} catch (IOException e) {
				// An IOException is logged at error level and not rethrown, so the caller sees
				// export return normally; postCommit still runs.
				log.log(LogLevel.ERROR, new Object[]{e});
			}
			finally {
	            ExportHelper.postCommit(model);
        	}
		} else {
			// A null model is detected only after the filters and data steps have been parsed and
			// checked.
			throw new IllegalArgumentException("The data model in the ReportElementInterface instance of the received ExportMetadata object is null.");
		}
	}
	/**
	 * The no-argument export required by ExportService does nothing here; exporting goes through
	 * the three-argument overload.
	 */
	@Override
	public void export() {
		
	}
}
