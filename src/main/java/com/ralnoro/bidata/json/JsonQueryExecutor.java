/*
 * Runs a query against one named data definition of a report and packages the outcome as a ROM
 * report plus column-wise data sets. executeQuery drives the flow. buildInteractiveRequest turns
 * the optional input ROM's query-request expressions into filter lists,
 * getDataDefinitionByIdentifier locates the target definition, and getQueryRunner builds the
 * runner. Each runner result is then converted both into a ROM Result and, via buildJsonDataSet,
 * into a JsonResultDataSet. All methods are static and keep no state between calls.
 */
package com.ralnoro.bidata.json;

import com.ralnoro.bidata.dataprovider.DataProviderManager;
import com.ralnoro.bidata.packager.PackageData;
import com.ralnoro.bidata.packager.PackageQueryPropertiesInterface;
import com.ralnoro.bidata.packager.PackageQueryRunnerInterface;
import com.ralnoro.bidata.packager.PackageRelationalQueryProperties;
import com.ralnoro.bidata.packager.PackageResultInterface;
import com.ralnoro.bidata.packager.result.PackageQueryRunner;
import com.ralnoro.bidata.packager.result.ResultBuilder;
import com.ralnoro.bidata.reportModel.ReportModelManager;
import com.ralnoro.bidata.reportModel.ReportModelManagerInterface;
import com.ralnoro.bidata.servercontext.ServerContext;
import com.ralnoro.bidata.servercontext.ServerContextInterface;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.data.live.DataDefinitions;
import com.ralnoro.bireport.models.data.live.definition.ParentDataDefinition;
import com.ralnoro.bireport.models.data.result.Result;
import com.ralnoro.bireport.models.data.result.Results;
import com.ralnoro.bireport.models.names.BeanElementDictionary;
import com.ralnoro.bireport.models.rom.RomSASReport;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinitions;
import com.ralnoro.bireport.models.rom.history.state.RomData;
import com.ralnoro.bireport.models.rom.history.state.RomSASReportState;
import com.ralnoro.bireport.models.rom.history.state.query.Romexpression;
import com.ralnoro.bireport.models.rom.history.state.query.Romexpressions;
import com.ralnoro.bireport.models.rom.history.state.query.RomqueryRequest;
import com.ralnoro.bireport.models.rom.history.state.query.RomqueryRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * JsonQueryExecutor executes a query and returns results in Json format.
 */

public class JsonQueryExecutor {

	/**
	 * 
	 * @param romSASReport May be null or may contain facts set in queryRequests
	 * @param sasReport The report from which to select the dataDefinitionIdentifier
	 * @param dataDefinitionIdentifier The name of the element from which data is to be retrieved
	 * @param dataProviderManager Implementation-specific data provider manager
	 * @return JsonResultMetadataWithDataSet Containing output ROM and Data Sets (one per result)
	 */
	
	public static JsonResultMetadataWithDataSet executeQuery(RomSASReport romSASReport, SASReport sasReport, String dataDefinitionIdentifier, DataProviderManager dataProviderManager) {
		// The server context wraps the caller's data provider manager and is handed to the query
		// runner built below.
		ServerContextInterface serverContext = new ServerContext(dataProviderManager);
		// Filters come only from the optional input ROM; with a null input, nothing is set on the
		// properties here.
		PackageRelationalQueryProperties packageRelationalQueryProperties = buildInteractiveRequest(romSASReport);		
		
		DataDefinition dataDefinition = getDataDefinitionByIdentifier(sasReport, dataDefinitionIdentifier);
		PackageQueryRunnerInterface pqr = getQueryRunner(dataDefinition, serverContext, packageRelationalQueryProperties);
		
		
		SASReport outputSASReport = new SASReport();
		int resultCount = pqr.getResultCount();
		List<JsonResultDataSet> jrdsList = new ArrayList<JsonResultDataSet>();
		
		// One Results is set on the output report and every result is added to it.
		Results results = new Results();
		outputSASReport.setResults(results);
		List<Result> resultList = results.getResultList();
		
		// Results are read by index, so the n-th ROM Result and the n-th data set describe the
		// same runner result, and both lists end with resultCount entries.
		for (int nn = 0; nn < resultCount; nn++) {
			PackageResultInterface pr = pqr.getResult(nn);
			
			Result result = ResultBuilder.buildRomResult(pr);
			
			resultList.add(result);
				
			JsonResultDataSet jrds = buildJsonDataSet(pr);
			jrdsList.add(jrds);
		}
		
		RomSASReport romOutputSASReport = new RomSASReport();
		romOutputSASReport.setCreatedApplicationName("SAS Visual Analytics Data Layer 1");
		
		RomDataDefinitions romDataDefinitions = new RomDataDefinitions();
		romDataDefinitions.setDataDefinitionList(null);
		
		romOutputSASReport.setDataSources(null);
		romOutputSASReport.setActions(null);
		
		// serialize back out to Rom
		BeanElementDictionary bed = new BeanElementDictionary();
		// fillRomBean copies the assembled output report, including the Results added above, into
		// the ROM bean, using a dictionary created just for this call.
		outputSASReport.fillRomBean(romOutputSASReport, bed);

		
		// The returned object keeps the ROM report and the data-set list by reference, as its
		// constructor assigns them directly.
		JsonResultMetadataWithDataSet jrmwds = new JsonResultMetadataWithDataSet(romOutputSASReport, jrdsList);

		return jrmwds;
		

	}


	/**
	 * Walks report state, data, query requests and expressions, stopping at any null level. Each
	 * expression is sorted by type and stage: type "detail" with stage "filter" goes to the data
	 * detail filter, and with "brush" to the brush detail filter; type "aggregated" maps the same
	 * stages to the post-aggregate filters. Other values, or any null field, are dropped. Example:
	 * type "aggregated", stage "brush", value V adds V to brushPostAggregateFilter.
	 */
	private static PackageRelationalQueryProperties buildInteractiveRequest(RomSASReport romSASReport) {
		PackageRelationalQueryProperties retval = new PackageRelationalQueryProperties();
		
		if (romSASReport!=null) {
			RomSASReportState sasReportState = romSASReport.getSASReportState();
			if (sasReportState!=null) {
				RomData data = sasReportState.getData();
				if (data!=null) {
					RomqueryRequests queryRequests = data.getqueryRequests();
					if (queryRequests!=null) {
						List<RomqueryRequest> queryRequestList = queryRequests.getqueryRequestList();
						if (queryRequestList!=null) {
							for (RomqueryRequest queryRequest: queryRequestList) {
								Romexpressions expressions = queryRequest.getexpressions();
								
								if (expressions!=null) {
									List<Romexpression> expressionList = expressions.getexpressionList();
									
									// Fresh lists are made for each query request and set at the
									// end of its loop, so when several requests carry expression
									// lists, the last one's filters replace the earlier ones.
									List<String> dataPostAggregateFilter = new ArrayList<String>();
									List<String> dataDetailFilter = new ArrayList<String>();
									List<String> brushDetailFilter = new ArrayList<String>();
									List<String> brushPostAggregateFilter = new ArrayList<String>();
	
									
									// A request with an expressions element but no list skips the
									// setters, leaving any earlier settings in place.
									if (expressionList != null) {
										for (Romexpression expression: expressionList) {
											String dataStage = expression.getDataStage();
											String containedValue = expression.getContainedValue();
											String type = expression.getType();
											
											if (dataStage==null||containedValue==null||type==null) {
												// ignore null value facts
											} else if (EqualsUtil.areEquals(type, "detail")) {
												// add to detail filters
												if (EqualsUtil.areEquals(dataStage,"filter")) {
													dataDetailFilter.add(containedValue);
												}
												if (EqualsUtil.areEquals(dataStage,"brush")) {
													brushDetailFilter.add(containedValue);
												}
											} else if (EqualsUtil.areEquals(type, "aggregated")) {
												// add to post-aggregate filters
												if (EqualsUtil.areEquals(dataStage,"filter")) {
													dataPostAggregateFilter.add(containedValue);
												}
												if (EqualsUtil.areEquals(dataStage,"brush")) {
													brushPostAggregateFilter.add(containedValue);
												}
												
											}
											
											
										}
										
										// dataPostAggregateFilter and brushPostAggregateFilter hold
										// the aggregated facts.
										retval.setDataPostAggregateFilter(dataPostAggregateFilter);
										retval.setDataDetailFilter(dataDetailFilter);
										retval.setBrushDetailFilter(brushDetailFilter);
										// This call sets the brush post-aggregate filter.
										retval.setBrushPostAggregateFilter(brushPostAggregateFilter);
									}
								}
							}
							
						}
					}
				}
			}
			
		}
		
		return retval;
	}
	
	/**
	 * Copies a result's data column by column: each column becomes an Object array of its raw
	 * values in row order, named by its 1-based position. Example: 2 columns by 3 rows yields c1
	 * and c2, each holding 3 values. When the data is null or has no columns, the set stays empty
	 * and its name stays null, because the name is set inside the column loop.
	 */
	public static JsonResultDataSet buildJsonDataSet(PackageResultInterface pr) {
		JsonResultDataSet retval = new JsonResultDataSet();
		PackageData packageData = pr.getData();
		
		if (packageData != null) {
			
			int colCount = packageData.getColumnCount();
			int rowCount = packageData.getRowCount();
			
			for (int col = 0; col < colCount; col++) {
				
				String name = "c" + (col+1);
				
				Object[] data = new Object[rowCount];
				
				for (int row = 0; row < rowCount; row++) {
					data[row] = packageData.getRawDataValue(row, col);
				}
				
				JsonDataColumn jsdc = new JsonDataColumn(name, data);
				
				retval.addColumn(jsdc);
				retval.setName(pr.getName());
			}
		}
		
		return retval;
	}	
	
	/**
	 * Checks each top-level definition and then, for a ParentDataDefinition, its direct children
	 * only. The first name match wins, so a parent is checked before its children and before the
	 * next top-level entry. Returns null when nothing matches or the list is null.
	 */
	public static DataDefinition getDataDefinitionByIdentifier(SASReport sasReport, String dataDefinitionIdentifier) {
		DataDefinitions dataDefinitions = sasReport.getDataDefinitions();
		List<DataDefinition> dataDefinitionList = dataDefinitions.getDataDefinitionList();
		
		if (dataDefinitionList != null) {
			for (DataDefinition dd: dataDefinitionList) {
				if (dd != null) {
					if (EqualsUtil.areEquals(dd.getName(), dataDefinitionIdentifier)) {
						return dd;
					}
					if (dd instanceof ParentDataDefinition) {
						ParentDataDefinition pdd = (ParentDataDefinition) dd;
						List<DataDefinition> childDataDefinitionList = pdd.getDataDefinitionList();
						if (childDataDefinitionList != null) {
							for (DataDefinition cdd: childDataDefinitionList) {
								if (EqualsUtil.areEquals(cdd.getName(), dataDefinitionIdentifier)) {
									return cdd;
								}
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	public static PackageQueryRunnerInterface getQueryRunner(DataDefinition dataDefinition, ServerContextInterface serverContext, PackageQueryPropertiesInterface packageQueryProperties) {
		// A new ReportModelManager is created for every runner, so none is shared across calls.
		ReportModelManagerInterface reportModelManager = new ReportModelManager();
		PackageQueryRunnerInterface retval = new PackageQueryRunner(dataDefinition, serverContext, packageQueryProperties, reportModelManager);
		return retval;
	}

}
