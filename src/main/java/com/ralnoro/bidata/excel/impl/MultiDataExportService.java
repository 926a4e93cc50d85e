/*
 * Collects relational table models and writes them out as one export in the output type chosen by
 * the report attributes. Each addModel call wraps the given model in a
 * TableModelRelationalQueryRunner, pre-commits it and stores it with its visual attributes in
 * insertion order. For CSV, HTML or TSV, export runs a single ExportCommand. For XLSX, it hands
 * every model to one RelationalMultiDataExportToExcelCommand. exportAll wraps export, turns any
 * exception into a Severe error in the shared data error handler and then closes every runner.
 * getMessageList turns the handler's errors into localized package messages.
 */
package com.ralnoro.bidata.excel.impl;

import com.ralnoro.bicommon.export.office.commands.ExportCommand;
import com.ralnoro.bicommon.export.office.commands.OutputType;
import com.ralnoro.bicommon.export.office.commands.multidata.DataDefinitionExportAttributes;
import com.ralnoro.bicommon.export.office.commands.multidata.RelationalMultiDataExportToExcelCommand;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.excel.ExportService;
import com.ralnoro.bidata.excel.ReportExportAttributes;
import com.ralnoro.bidata.excel.VisualElementExportAttributes;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.packager.PackageHelper;
import com.ralnoro.bidata.packager.PackageResultInterface;
import com.ralnoro.bidata.packager.PackageResultMessage;
import com.ralnoro.bidata.tablemodel.ExportOfficeModelInterface;
import com.ralnoro.bidata.tablemodel.TableModelRelationalQueryRunner;
import com.ralnoro.bidata.util.LogHelper;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.table.TableModel;

import org.apache.log4j.Level;

/** 
 * Implementation of the ExportService interface for relational tables model
 */
public class MultiDataExportService implements ExportService {
	static final Class<MultiDataExportService> MY_CLASS = MultiDataExportService.class;

	/**
	 * Kept in insertion order so the XLSX export passes the models in the order addModel received
	 * them. Each key is a new runner, so adding the same model twice gives two entries.
	 */
	private Map<TableModelRelationalQueryRunner, VisualElementExportAttributes> _models= new LinkedHashMap<TableModelRelationalQueryRunner, VisualElementExportAttributes>();
	private PackageResultInterface[] _results = null;
	private Locale _locale;
	private OutputType _outputType;
    private DataErrorHandlerInterface _dataErrorHandler;
    private ReportExportAttributes _reportExportAttributes;

	/**
	 * A service exporting to the output type, locale and response of the report attributes.
	 */
	public static ExportService getInstance(ReportExportAttributes reportExportAttributes) {
		return new MultiDataExportService(reportExportAttributes);
	}

	private MultiDataExportService() {

	}
	/**
	 * Null attributes are rejected before _locale is set, so that message is localized with the
	 * JVM default locale. Locale, output type and attributes are fixed here for the life of the
	 * service, and the given handler collects errors from every runner and from export.
	 */
	public MultiDataExportService(ReportExportAttributes reportExportAttributes, DataErrorHandler dataErrorHandler){
		_dataErrorHandler=dataErrorHandler;
        final String METHOD_NAME = "MultiDataExportService";

        LogHelper.enter(Level.TRACE, MY_CLASS, METHOD_NAME, reportExportAttributes);

   		if (reportExportAttributes == null) {   			
			String result = LocalizeHelper.getLocalizedToken("error.export.must.have.valid.parms.txt", Locale.getDefault());
			throw new IllegalArgumentException(result);
   		}
   		_locale = reportExportAttributes.getLocale();
   		_reportExportAttributes = reportExportAttributes;
   		_outputType = reportExportAttributes.getOutputType();
   		// Like ExportHelper, a null output type falls back to XLSX.
   		_outputType = (_outputType == null) ? OutputType.XLSX : _outputType;

    	LogHelper.exit(Level.TRACE, MY_CLASS, METHOD_NAME);
	}
	public MultiDataExportService(ReportExportAttributes reportExportAttributes){
		this(reportExportAttributes, new DataErrorHandler());
	}
	/**
	 * Counts the models added through addModel. getResult reads a separate array and returns null
	 * when that array is unset or the index is past its end.
	 */
	public int getResultCount() {
		return _models.size();
	}

	public PackageResultInterface getResult(int index) {
		PackageResultInterface result = null;
		
		if (_results != null && index < _results.length) {
			result = _results[index];
		} else {
			result = null;
		}
		
		return result;
	}

	public void  addModel(ExportOfficeModelInterface exportOfficeModel,
            VisualElementExportAttributes visualElementExportAttributes){

		final String METHOD_NAME = "addModel";
		
		if (LogHelper.isLoggingEnabled(Level.TRACE, MY_CLASS)) {
			Object[] traceParms = {exportOfficeModel, visualElementExportAttributes}; 
			LogHelper.enter(Level.TRACE, MY_CLASS, METHOD_NAME, traceParms);
		}
	    
		TableModelRelationalQueryRunner model = null;
		
		if (exportOfficeModel == null || visualElementExportAttributes == null) {
			String result = LocalizeHelper.getLocalizedToken("error.export.must.have.valid.parms.txt", _locale);
			throw new IllegalArgumentException(result);			
		}
		// The row cap and whether the output is XLSX are fixed into the runner when it is built,
		// so they follow the output type chosen at construction. The service locale is passed for
		// both locale arguments.
		long maxRowsToOutput=visualElementExportAttributes.getMaxRowsToOutput();
		model = new TableModelRelationalQueryRunner
		   (_locale, _locale, exportOfficeModel, 
				 maxRowsToOutput,  OutputType.XLSX.equals(_outputType), _dataErrorHandler );

		if (model != null) {
            // Pre-commit runs once at registration. The CSV, HTML and TSV branch of export calls
            // preCommit again on the same runner before committing.
            ExportHelper.preCommit(model);
            _models.put(model, visualElementExportAttributes);
		}
		LogHelper.exit(Level.TRACE, MY_CLASS, METHOD_NAME);
	}
	/** 
	 * Perform the actual exporting of the model(s) that are part of this
	 * service to a report file.
	 * 
	 * CSV, HTML and TSV output accept only one model; XLSX output
	 * writes all models into one Excel file.
	 * 
	 */
	public void export() {
		final String METHOD_NAME = "export()";
		LogHelper.enter(Level.TRACE, MY_CLASS, METHOD_NAME);
	
	
		

		switch (_outputType) {
			case CSV: 
			case HTML: 
			case TSV: {
				
				// Zero models passes this check; the loop below then runs no command and export
				// returns without output.
				if (_models.size() > 1) {					
					String result = LocalizeHelper.getLocalizedToken("error.export.must.have.models.txt", _locale);
					throw new IllegalArgumentException(result);
				}
				Set<TableModelRelationalQueryRunner> modelsOnlyOne = _models.keySet();
				for (TableModelRelationalQueryRunner model:modelsOnlyOne) {

		            ExportHelper.preCommit(model);
		        	ExportCommand exportCommand = new ExportCommand();
		        	ExportHelper.setCommandAttributes(exportCommand,  model, _reportExportAttributes, _models.get(model), null, getClass().getClassLoader());
		 			// An IOException is logged and recorded as a Severe error in the data error
		 			// handler; export then returns normally.
		 			try {
		 				exportCommand.commit();
					} catch (IOException e) {
						LogHelper.error(MY_CLASS, "", e);
						_dataErrorHandler.addError(new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e));
					}
					finally {
			            // postCommit runs whether commit succeeded or threw, pairing with the
			            // preCommit at the top of this loop.
			            ExportHelper.postCommit(model);
					}
		 			
				}
		 
				break;
			}
			case XLSX: {
	
	 
		    	RelationalMultiDataExportToExcelCommand exportCommand = new RelationalMultiDataExportToExcelCommand();
				
	   			// Report-level settings go on the command once. Per-model settings are built below
	   			// as one DataDefinitionExportAttributes for each runner.
	   			ExportHelper.setReportExportAttributes(_reportExportAttributes, exportCommand);
				
				// The LinkedHashMap keeps the addModel order of _models when the command receives
				// the models.
				Map<TableModel, DataDefinitionExportAttributes> tableModelMap = new LinkedHashMap<TableModel, DataDefinitionExportAttributes>(); 
				DataDefinitionExportAttributes dataDefinitionExportAttributes;
				VisualElementExportAttributes visualElementExportAttributes;
				Set<TableModelRelationalQueryRunner>  models= _models.keySet();
				for (TableModelRelationalQueryRunner model:models){
					visualElementExportAttributes=_models.get(model);
					dataDefinitionExportAttributes=ExportHelper.getDataDefinitionExportAttributes(visualElementExportAttributes, model);
					tableModelMap.put(model, dataDefinitionExportAttributes);
				}
				if (LogHelper.isLoggingEnabled(Level.TRACE, MY_CLASS)) {	
				   LogHelper.log(Level.TRACE, MY_CLASS, this, METHOD_NAME, LogHelper.toString("tableModelMap", tableModelMap));
				}
				exportCommand.setModels(tableModelMap);
	
				// Failures from this commit are not caught in export; exportAll is the caller that
				// records them in the error handler.
				exportCommand.commit();
	
				break;
			}
			// Output types other than CSV, HTML, TSV and XLSX are rejected with the same message
			// used for too many models.
			default: {				
				String result = LocalizeHelper.getLocalizedToken("error.export.must.have.models.txt", _locale);
				throw new IllegalArgumentException(result);
			}
		}

		LogHelper.exit(Level.TRACE, MY_CLASS, METHOD_NAME);

	}

	/** 
	 * Exports the models of this service, records any failure in the
	 * data error handler and closes all models afterwards.
	 * 
	 */
	 public void exportAll() {
		final String METHOD_NAME = "exportAll()";
		LogHelper.enter(Level.TRACE, MY_CLASS, METHOD_NAME);
		 try {
			// Catching Exception also records the IllegalArgumentException that export throws for
			// too many models or an unsupported output type, so exportAll does not propagate it.
			export();
		} catch (Exception e) {		    
		    DataError error = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
		    _dataErrorHandler.addError(error);
		} finally {
			
            // Runs after both success and failure, so each exportAll call closes every registered
            // runner whatever the export outcome.
            for (Iterator<TableModelRelationalQueryRunner> modelsIterator =_models.keySet().iterator(); modelsIterator.hasNext();) {
            	modelsIterator.next().close();
            }
	        LogHelper.exit(Level.TRACE, MY_CLASS, METHOD_NAME);
		}
	 }
	 /**
     *
     * @return a DataErrorHandlerInterface.
     **/
    public DataErrorHandlerInterface getDataErrorHandler() {
        return _dataErrorHandler;
    }

    /**
     *
     * Gets the list of package messages.
     *
     * @return List of PackageResultMessage.
     */
    public List<PackageResultMessage> getMessageList(){
       // Converts the errors gathered in the shared handler, from the runners and from exportAll,
       // into messages localized with the service locale.
       List<PackageResultMessage> messageList = PackageHelper.getMessageList(_dataErrorHandler, _locale, false) ;
       return messageList;
    }
}
