/*
 * Exposes scenario operations as HTTP POST endpoints under the scenario path and hands each one to
 * a single injected ScenarioServiceProxy. Each handler follows the same path: Spring binds the
 * JSON request body to an args object, the handler reads that object's public fields, and it
 * passes them in order to the proxy method of the same name. A returned value is wrapped in a
 * response with status 200, and the three proxy calls that return nothing answer with 204. The
 * controller keeps no state besides the proxy and catches nothing, so any exception the proxy
 * throws leaves the handler as thrown.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller;

import com.ralnoro.analytics.mo.client.proxyservices.ScenarioServiceProxy;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.BusinessContextIdArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.CloseScenarioArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.CopyScenarioArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.CreateScenarioArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.DbIdArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.DbIdsArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.DeleteOptimizationsArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.DeleteScenariosArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.ExportToLasrArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.ExportToLasrRequestVOArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.GenerateComparisonReportXMLArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.GenerateExternalReportDataArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.GenerateExternalSolutionComparisonArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.GetScenarioConciseVOFolderTreeHierarchyArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.InputDataIdArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.LoadTableContentRequestVOArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.OpenInputDataArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.OpenScenarioArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.OptimizationJobVOArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.OptimizeMessageRequestVOArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.PromoteScenarioArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.PublishSolutionArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.PublishSolutionRequestVOArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.RenameScenarioArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.ScenarioCreateSummaryPDFArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.ScenarioElementsThatUseMeasureRequestVOArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.ScenarioIdArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.ScenarioVOArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.SendPromotedSolutionEmailNotificationArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.SetScenariosHiddenArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.ValidateExternalSolutionArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.ValidateMeasureRequestVOArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.ValidateNameScenarioArgs;
import com.ralnoro.ci.services.common.error.CIRestErrorHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * This class proxy-s the Scenario Service calls to MO Service.
 * 
 */
@Controller
@RequestMapping(value = "scenario")
public class ScenarioServiceProxyController extends CIRestErrorHandler {

	/**
	 * The only collaborator, shared by every handler. The qualifier picks the bean named
	 * scenarioService, so another ScenarioServiceProxy bean in the context does not make injection
	 * ambiguous. Because it is injected into a field, a controller created with new outside Spring
	 * has a null proxy, and each handler would then fail with a NullPointerException.
	 */
	@Autowired
	@Qualifier("scenarioService")
	private ScenarioServiceProxy proxy;
	
	/**
	 * includeHidden is forwarded untouched, so this method does no filtering and whatever the
	 * proxy returns for the business context is sent back as the body.
	 */
	@RequestMapping(value = "getScenarioConciseVOFolderTreeHierarchy",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getScenarioConciseVOFolderTreeHierarchy(@RequestBody GetScenarioConciseVOFolderTreeHierarchyArgs arg) throws Exception {
		return new ResponseEntity<>(proxy.getScenarioConciseVOFolderTreeHierarchy(arg.businessContextId, arg.includeHidden), HttpStatus.OK);
	}
	
	/**
	 * The status is fixed at 200 rather than derived from the result. If the proxy returns null,
	 * Spring still replies 200, only with an empty body. The same holds for every handler below
	 * that returns ResponseEntity with HttpStatus.OK.
	 */
	@RequestMapping(value = "getScenarioConciseVOList",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getScenarioConciseVOList(@RequestBody BusinessContextIdArgs arg) throws Exception {
		return new ResponseEntity<>(proxy.getScenarioConciseVOList(arg.businessContextId), HttpStatus.OK);
	}
	
	/**
	 * InputDataIdArgs is also read by createNewScenario, so a change to its inputDataId field
	 * alters both request formats.
	 */
	@RequestMapping(value = "getScenarioConciseVOListByInputDataId",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getScenarioConciseVOListByInputDataId(@RequestBody InputDataIdArgs arg) throws Exception {
		return new ResponseEntity<>(proxy.getScenarioConciseVOListByInputDataId(arg.inputDataId), HttpStatus.OK);
	}
	
	/**
	 * DbIdsArgs is shared with isScenariosAssociatedWithInputData, so renaming or retyping its
	 * dbIds field changes the body that both endpoints expect.
	 */
	@RequestMapping(value = "getOptimizationHistoryVOList",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getOptimizationHistoryVOList(@RequestBody DbIdsArgs arg) throws Exception {
		return new ResponseEntity<>(proxy.getOptimizationHistoryVOList(arg.dbIds), HttpStatus.OK);
	}
	
	/**
	 * Only the input data id reaches the proxy here. createScenario, by contrast, takes a full
	 * scenarioVO together with saveAs and moLockKey.
	 */
	@RequestMapping(value = "createNewScenario",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> createNewScenario(@RequestBody InputDataIdArgs arg) throws Exception {
		return new ResponseEntity<>(proxy.createNewScenario(arg.inputDataId), HttpStatus.OK);
	}

	/**
	 * scenarioDB, newName, Description and moLockKey are passed in that order. The controller adds
	 * no validation, so an empty or null name reaches the proxy exactly as the client sent it.
	 */
	@RequestMapping(value = "renameScenario",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> renameScenario(@RequestBody RenameScenarioArgs arg) throws Exception {
		return new ResponseEntity<>(proxy.renameScenario(arg.scenarioDB, arg.newName, arg.Description, arg.moLockKey), HttpStatus.OK);
	}
	
	/**
	 * saveAs and moLockKey travel alongside the scenarioVO. The controller does not inspect the
	 * lock key, so any lock handling happens in the proxy.
	 */
	@RequestMapping(value = "createScenario",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> createScenario(@RequestBody CreateScenarioArgs arg) throws Exception {
		return new ResponseEntity<>(proxy.createScenario(arg.scenarioVO, arg.saveAs, arg.moLockKey), HttpStatus.OK);
	}

	/**
	 * folderVO and inputDataId go with the name so the proxy can judge it in context. Unless the
	 * proxy throws, the status is 200 whatever the check decides, so the outcome is carried in the
	 * body, not in the HTTP status.
	 */
	@RequestMapping(value = "validateName",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> validateName(@RequestBody ValidateNameScenarioArgs arg) throws Exception {
		return new ResponseEntity<>(proxy.validateName(arg.name, arg.folderVO, arg.inputDataId), HttpStatus.OK);
	}

	/**
	 * Unlike createScenario, no saveAs flag or moLockKey is forwarded here; only the scenarioVO
	 * reaches the proxy.
	 */
	@RequestMapping(value = "saveScenario",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> saveScenario(@RequestBody ScenarioVOArgs arg) throws Exception {
		return new ResponseEntity<>(proxy.saveScenario(arg.scenarioVO), HttpStatus.OK);
	}
	
	/**
	 * Four arguments in proxy order: dbId, afterSaveAs, moLockKey and rmbAction. Swapping fields
	 * of the same type would compile, so the order must follow the proxy signature.
	 */
	@RequestMapping(value = "openScenario",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> openScenario(@RequestBody OpenScenarioArgs arg) throws Exception {
		return new ResponseEntity<>(proxy.openScenario(arg.dbId, arg.afterSaveAs, arg.moLockKey, arg.rmbAction), HttpStatus.OK);
	}

	@RequestMapping(value = "getScenarioVO",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getScenarioVO(@RequestBody DbIdArgs arg) throws Exception {
		return new ResponseEntity<>(proxy.getScenarioVO(arg.dbId), HttpStatus.OK);
	}
	
	/**
	 * All ids in dbIds are sent under one moLockKey in a single call. An empty or null list is
	 * passed on as is, with no check here.
	 */
	@RequestMapping(value = "deleteScenarios",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> deleteScenarios(@RequestBody DeleteScenariosArgs arg) throws Exception {
		return new ResponseEntity<>(proxy.deleteScenarios(arg.dbIds, arg.moLockKey), HttpStatus.OK);
	}
	
	@RequestMapping(value = "isScenariosAssociatedWithInputData",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> isScenariosAssociatedWithInputData(@RequestBody DbIdsArgs arg) throws Exception {
		return new ResponseEntity<>(proxy.isScenariosAssociatedWithInputData(arg.dbIds), HttpStatus.OK);
	}
	
	/**
	 * This handler reuses OpenInputDataArgs, and the lock field it reads is named moLocKey. The
	 * request body for this endpoint must therefore carry the key under that field's name, not
	 * moLockKey as in the other args types.
	 */
	@RequestMapping(value = "createBatchProgram",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> createBatchProgram(@RequestBody OpenInputDataArgs arg) throws Exception {
		proxy.createBatchProgram(arg.dbId, arg.moLocKey, arg.rmbAction);
		// The 204 is reached only when the proxy call returns without throwing, so it signals
		// success with nothing to send back.
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}
	
	@RequestMapping(value = "optimizeNow",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> optimizeNow(@RequestBody OptimizeMessageRequestVOArgs arg) throws Exception {
		// The whole request VO is forwarded, and the value the proxy returns becomes the response
		// body.
		return new ResponseEntity<>(proxy.optimizeNow(arg.optimizeMessageRequestVO), HttpStatus.OK);
	}

	@RequestMapping(value = "promoteScenario",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> promoteScenario(@RequestBody PromoteScenarioArgs arg) throws Exception {
		// Five positional arguments. solutionDataSetName and solutionDataSetDescription sit
		// between dbId and the lock key, followed by rmbAction.
		return new ResponseEntity<>(proxy.promoteScenario(arg.dbId, arg.solutionDataSetName, arg.solutionDataSetDescription, arg.moLockKey, arg.rmbAction), HttpStatus.OK);
	}

	@RequestMapping(value = "sendPromotedSolutionEmailNotification",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> sendPromotedSolutionEmailNotification(@RequestBody SendPromotedSolutionEmailNotificationArgs arg) throws Exception {
		// The promotedSolutionResultVO is supplied by the client in the body together with dbId,
		// and both are handed to the proxy unchanged.
		return new ResponseEntity<>(proxy.sendPromotedSolutionEmailNotification(arg.dbId, arg.promotedSolutionResultVO), HttpStatus.OK);
	}
	
	@RequestMapping(value = "publishSolution",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> publishSolution(@RequestBody PublishSolutionArgs arg) throws Exception {
		// publishSolution uses PublishSolutionArgs, which adds moLockKey and rmbAction to the
		// request VO. The three checks below read only the request VO.
		return new ResponseEntity<>(proxy.publishSolution(arg.publishSolutionRequestVO, arg.moLockKey, arg.rmbAction), HttpStatus.OK);
	}
	
	@RequestMapping(value = "isPublishAllowed",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> isPublishAllowed(@RequestBody PublishSolutionRequestVOArgs arg) throws Exception {
		// PublishSolutionRequestVOArgs is shared by isPublishAllowed, validatePublishSolution and
		// validateOlapCube. The three endpoints differ only in the proxy method they call.
		return new ResponseEntity<>(proxy.isPublishAllowed(arg.publishSolutionRequestVO), HttpStatus.OK);
	}

	@RequestMapping(value = "validatePublishSolution",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> validatePublishSolution(@RequestBody PublishSolutionRequestVOArgs arg) throws Exception {
		return new ResponseEntity<>(proxy.validatePublishSolution(arg.publishSolutionRequestVO), HttpStatus.OK);
	}

	@RequestMapping(value = "validateOlapCube",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> validateOlapCube(@RequestBody PublishSolutionRequestVOArgs arg) throws Exception {
		return new ResponseEntity<>(proxy.validateOlapCube(arg.publishSolutionRequestVO), HttpStatus.OK);
	}
	
	@RequestMapping(value = "copyScenario",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> copyScenario(@RequestBody CopyScenarioArgs arg) throws Exception {
		// The copy request VO and moLockKey are passed separately, with the lock key kept outside
		// the VO as in the other locked operations.
		return new ResponseEntity<>(proxy.copyScenario(arg.copyScenarioRequestVO, arg.moLockKey), HttpStatus.OK);
	}

	@RequestMapping(value = "getTableContent",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getTableContent(@RequestBody LoadTableContentRequestVOArgs arg) throws Exception {
		// The args field is named plainly requestVO, unlike the descriptive VO field names in the
		// other args types, so the body key differs accordingly.
		return new ResponseEntity<>(proxy.getTableContent(arg.requestVO), HttpStatus.OK);
	}

	@RequestMapping(value = "getScenarioElementsThatUseMeasure",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getScenarioElementsThatUseMeasure(@RequestBody ScenarioElementsThatUseMeasureRequestVOArgs arg) throws Exception {
		// The request VO is passed whole; this controller does not interpret which measure or
		// scenario it names.
		return new ResponseEntity<>(proxy.getScenarioElementsThatUseMeasure(arg.scenarioElementsThatUseMeasureRequestVO), HttpStatus.OK);
	}

	@RequestMapping(value = "validateCalculatedMeasure",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> validateCalculatedMeasure(@RequestBody ValidateMeasureRequestVOArgs arg) throws Exception {
		// Returns the proxy's verdict as the body with status 200. A measure judged invalid is
		// therefore reported in the body unless the proxy throws.
		return new ResponseEntity<>(proxy.validateCalculatedMeasure(arg.validateMeasureRequestVO), HttpStatus.OK);
	}

	
	@RequestMapping(value = "getLogFileContent",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getLogFileContent(@RequestBody OptimizationJobVOArgs arg) throws Exception {
		// The whole optimizationJobVO identifies the job whose log is read, and the content
		// returned by the proxy is sent back as the body.
		return new ResponseEntity<>(proxy.getLogFileContent(arg.optimizationJobVO), HttpStatus.OK);
	}

	@RequestMapping(value = "stopOptimization",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> stopOptimization(@RequestBody ScenarioIdArgs arg) throws Exception {
		// ScenarioIdArgs exposes the id as scenarioID, spelled differently from the scenarioId
		// field in DeleteOptimizationsArgs and CloseScenarioArgs. The same args type also serves
		// scenarioExists, isExportToLasrInProgress and stopExportToLasr.
		return new ResponseEntity<>(proxy.stopOptimization(arg.scenarioID), HttpStatus.OK);
	}

	@RequestMapping(value = "deleteOptimizations",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> deleteOptimizations(@RequestBody DeleteOptimizationsArgs arg) throws Exception {
		// DeleteOptimizationsArgs is shared by this endpoint and the four below. Each passes
		// scenarioId and optimizationsToDelete to a different proxy method, so what gets deleted
		// depends only on the URL chosen, not on the body.
		return new ResponseEntity<>(proxy.deleteOptimizations(arg.scenarioId, arg.optimizationsToDelete), HttpStatus.OK);
	}

	@RequestMapping(value = "deleteOptimizationLogs",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> deleteOptimizationLogs(@RequestBody DeleteOptimizationsArgs arg) throws Exception {
		// Same body as deleteOptimizations; only the proxy method called differs.
		return new ResponseEntity<>(proxy.deleteOptimizationLogs(arg.scenarioId, arg.optimizationsToDelete), HttpStatus.OK);
	}

	@RequestMapping(value = "deletePublishedSolutions",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> deletePublishedSolutions(@RequestBody DeleteOptimizationsArgs arg) throws Exception {
		// Same scenarioId and optimizationsToDelete pair, routed to deletePublishedSolutions in
		// the proxy.
		return new ResponseEntity<>(proxy.deletePublishedSolutions(arg.scenarioId, arg.optimizationsToDelete), HttpStatus.OK);
	}

	@RequestMapping(value = "deleteExportedToLasrSolutions",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> deleteExportedToLasrSolutions(@RequestBody DeleteOptimizationsArgs arg) throws Exception {
		// Same body again, routed to deleteExportedToLasrSolutions in the proxy.
		return new ResponseEntity<>(proxy.deleteExportedToLasrSolutions(arg.scenarioId, arg.optimizationsToDelete), HttpStatus.OK);
	}

	@RequestMapping(value = "deletePromotedSolutions",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> deletePromotedSolutions(@RequestBody DeleteOptimizationsArgs arg) throws Exception {
		// Last of the five delete endpoints that share DeleteOptimizationsArgs.
		return new ResponseEntity<>(proxy.deletePromotedSolutions(arg.scenarioId, arg.optimizationsToDelete), HttpStatus.OK);
	}

	@RequestMapping(value = "createSummaryPDF",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> createSummaryPDF(@RequestBody ScenarioCreateSummaryPDFArgs arg) throws Exception {
		// The scenarioVO and scenarioSummaryDocument are forwarded, and the proxy's result is
		// returned as the body.
		return new ResponseEntity<>(proxy.createSummaryPDF(arg.scenarioVO, arg.scenarioSummaryDocument), HttpStatus.OK);
	}

	@RequestMapping(value = "createSummaryExcel",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> createSummaryExcel(@RequestBody ScenarioCreateSummaryPDFArgs arg) throws Exception {
		// Reads the same ScenarioCreateSummaryPDFArgs as createSummaryPDF; the two endpoints
		// differ only in which proxy method builds the document.
		return new ResponseEntity<>(proxy.createSummaryExcel(arg.scenarioVO, arg.scenarioSummaryDocument), HttpStatus.OK);
	}

	@RequestMapping(value = "closeScenario",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> closeScenario(@RequestBody CloseScenarioArgs arg) throws Exception {
		// scenarioId, moLockKey and rmbAction are passed in that order. No value comes back, so
		// the reply below is 204.
		proxy.closeScenario(arg.scenarioId, arg.moLockKey, arg.rmbAction);
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}

	@RequestMapping(value = "generateComparisonReportXML",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> generateComparisonReportXML(@RequestBody GenerateComparisonReportXMLArgs arg) throws Exception {
		
		// The current scenarioVO is sent together with the list of scenarioIds to compare, and the
		// proxy's result is returned as the body.
		return new ResponseEntity<>(proxy.generateComparisonReportXML(arg.scenarioVO, arg.scenarioIds), HttpStatus.OK);
	}
	
	@RequestMapping(value = "validateExternalSolution",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> validateExternalSolution(@RequestBody ValidateExternalSolutionArgs arg) throws Exception {
		
		// Here scenarioId comes last, after libraryMetadataId and tableName.
		// generateExternalReportData below puts scenarioId first, so the two calls are not
		// interchangeable.
		return new ResponseEntity<>(proxy.validateExternalSolution(arg.libraryMetadataId, arg.tableName, arg.scenarioId), HttpStatus.OK);
	}
	
	@RequestMapping(value = "generateExternalReportData",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> generateExternalReportData(@RequestBody GenerateExternalReportDataArgs arg) throws Exception {
		
		proxy.generateExternalReportData(arg.scenarioId, arg.occurrenceNum, arg.libraryMetadataId, arg.tableMetadataId, arg.tableName);
		// This is one of the three void endpoints, along with createBatchProgram and
		// closeScenario, and it replies 204 with no body. The arguments are passed positionally,
		// so their order must match the proxy signature exactly.
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}
	
	@RequestMapping(value = "generateExternalSolutionComparison",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> generateExternalSolutionComparison(@RequestBody GenerateExternalSolutionComparisonArgs arg) throws Exception {
		
		// This call takes tableMetadataId but no libraryMetadataId, unlike
		// generateExternalReportData, and it returns a body with status 200 rather than 204.
		return new ResponseEntity<>(proxy.generateExternalSolutionComparison(arg.scenarioId, arg.occurrenceNum, arg.tableMetadataId, arg.tableName), HttpStatus.OK);
	}

	@RequestMapping(value = "setScenariosHidden",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> setScenariosHidden(@RequestBody SetScenariosHiddenArgs arg) throws Exception {
		
		// One hidden flag is sent with the whole scenarioConciseList in a single proxy call, under
		// one moLockKey and rmbAction.
		return new ResponseEntity<>(proxy.setScenariosHidden(arg.scenarioConciseList, arg.hidden, arg.moLockKey, arg.rmbAction), HttpStatus.OK);
	}
	
	@RequestMapping(value = "scenarioExists",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> scenarioExists(@RequestBody ScenarioIdArgs arg) throws Exception {
		// Reads scenarioID from ScenarioIdArgs. The proxy's answer is returned with status 200, so
		// the answer is in the body, not expressed as a 404.
		return new ResponseEntity<>(proxy.scenarioExists(arg.scenarioID), HttpStatus.OK);
	}
	
	@RequestMapping(value = "isExportToLasrInProgress",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> isExportToLasrInProgress(@RequestBody ScenarioIdArgs arg) throws Exception {
		return new ResponseEntity<>(proxy.isExportToLasrInProgress(arg.scenarioID), HttpStatus.OK);
	}
	
	@RequestMapping(value = "isExportToLasrAllowed",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> isExportToLasrAllowed(@RequestBody ExportToLasrRequestVOArgs arg) throws Exception {
		// ExportToLasrRequestVOArgs is shared with validateExportToLasr. exportToLasr itself uses
		// ExportToLasrArgs, which also carries moLockKey and rmbAction.
		return new ResponseEntity<>(proxy.isExportToLasrAllowed(arg.exportToLasrRequestVO), HttpStatus.OK);
	}
	
	@RequestMapping(value = "validateExportToLasr",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> validateExportToLasr(@RequestBody ExportToLasrRequestVOArgs arg) throws Exception {
		// Same request VO as isExportToLasrAllowed; only the proxy method differs.
		return new ResponseEntity<>(proxy.validateExportToLasr(arg.exportToLasrRequestVO), HttpStatus.OK);
	}

	@RequestMapping(value = "exportToLasr",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> exportToLasr(@RequestBody ExportToLasrArgs arg) throws Exception {
		// The export request VO, moLockKey and rmbAction are passed in that order, matching the
		// lock-carrying pattern of publishSolution.
		return new ResponseEntity<>(proxy.exportToLasr(arg.exportToLasrRequestVO, arg.moLockKey, arg.rmbAction), HttpStatus.OK);
	}
	
	@RequestMapping(value = "stopExportToLasr",  method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> stopExportToLasr(@RequestBody ScenarioIdArgs arg) throws Exception {
		// Identified only by scenarioID, like stopOptimization, so neither stop call needs a lock
		// key.
		return new ResponseEntity<>(proxy.stopExportToLasr(arg.scenarioID), HttpStatus.OK);
	}
}
