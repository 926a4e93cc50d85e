/*
 * Resolves the result for a query whose data is embedded in the report, looking it up once when
 * the runner is constructed and storing it in the inherited _result field.
 */
package com.ralnoro.bidata.embeddeddata;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.reportModel.ReportModelManagerInterface;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.invalid.InvalidQueryRunner;

/**
 * Wraps the embedded result that the report model manager holds for the query,
 * or an invalid result if none is available.
 */
public class EmbeddedRelationalQueryRunner extends AbstractSingleResultComposite {

	/**
	 * The lookup key is the query name together with the report identifier. If the query has no
	 * report model manager, or the manager returns no result, a severe dataSourceNotFound error
	 * naming the query goes to the query's error handler. An InvalidQueryRunner is stored instead,
	 * so _result is never left null.
	 */
	public EmbeddedRelationalQueryRunner(QueryProperties queryProperties) {
		InternalResultInterface workingResult = null;
		
	    ReportModelManagerInterface reportModelManager = queryProperties.getReportModelManager();
	    if (reportModelManager != null) {
	        String dataDefinitionIdentifier = queryProperties.getName();
	        workingResult =  reportModelManager.getEmbeddedResult(dataDefinitionIdentifier, queryProperties.getReportIdentifier());
	    }
		if (workingResult == null) {
			 DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dataSourceNotFound, new Exception("Unable to create embedded result for query" + queryProperties.toString()));
			 queryProperties.getDataErrorHandler().addError(dataError);
	         workingResult = new InvalidQueryRunner();
		}
		_result = workingResult;
	}

}
