/*
 * Exposes the inbound-asset operations of an injected InboundAssetsProxy as JSON endpoints for
 * events, processes, identifiers, global variables, web-service resources, self-learner training
 * and repository maintenance. Every handler is a POST under "inboundAssets/", reads one
 * request-body args object (or none), passes its fields as positional arguments to the proxy
 * method of the same name, and turns the result into one of three response shapes. List results
 * are wrapped in a BaseVOCollection with a derived count. Single value objects come back with 200,
 * and void operations answer 204 with no body. The controller keeps no state beyond the proxy
 * reference, so it enforces no order between calls.
 */
package com.ralnoro.analytics.crm.cm.client.controller;

import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.cm.client.InboundAssetsProxy;
import com.ralnoro.analytics.crm.cm.client.controller.args.DeploymentEnvCleanupFlagsArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DeploymentEnvironmentArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.EspUrlAndWindowArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.EspUrlArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.EventForceOvewriteArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.EventIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.EventIdNameOldNewArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.EventNameArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.EventNewNameArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.GlobalVarForceOverwriteArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.GlobalVarIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.GlobalVarIdNameOldNewArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.GlobalVarNameArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.GlobalVarPhysicalNameArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.IdentifierAndNameArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.IdentifierArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.IdentifierNameArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.IdentifierNameReadOnlyArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.LibTableNameIBVarsImpTypeArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ModelIdNameOldNewArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.NodeTypeProcessUsageArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ProcessArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ProcessConciseArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ProcessExecNowArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ProcessForceOvewriteArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ProcessIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ProcessIdNameOldNewArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ProcessIdProcessReadOnlyArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ProcessIdReadOnlyArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ProcessNameFolderArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ProcessProcessConciseArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ProcessTypeActivityMethodUseWebSvcArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ProcessTypeArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ProcessTypeUsageArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ProcessTypesArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.RulesDefIdNameOldNewArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.VarTypeIncludeCelIdentifierArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.VariableTypeArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.WebSvcResourceNameArgs;
import com.ralnoro.analytics.crm.custdata.client.controller.args.SubjectIdArgs;
import com.ralnoro.analytics.crm.error.client.MARestErrorHandler;
import com.ralnoro.analytics.crm.flow.inbound.client.EventVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ImportVariableResultsVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IdentifierVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ImportDataGridIdentifierInfoResultsVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ProcessVO;
import com.ralnoro.analytics.crm.ma.client.controller.args.LibTableNameArgs;

import java.util.List;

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
 * Stateless request-to-proxy adapter whose handlers all declare throws Exception, so any failure
 * raised by the proxy leaves the handler before a ResponseEntity is built, and a 200 or 204 is
 * only sent when the proxy call returned normally.
 */
@Controller
@RequestMapping("inboundAssets")
public class InboundAssetsController extends MARestErrorHandler {

	/**
	 * The qualifier picks the bean registered as "InboundAssetsProxyFactory" rather than any other
	 * InboundAssetsProxy, and every handler delegates to this one reference; with Spring's default
	 * singleton scope it is shared by concurrent requests.
	 */
	@Autowired
	@Qualifier("InboundAssetsProxyFactory")
	private InboundAssetsProxy inboundAssets;
	
	/**
	 * Takes no body; the proxy list is placed in voList as is, and count is derived from it, so
	 * three events give count 3.
	 */
	@RequestMapping(value="getEvents", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getEvents() throws Exception {
		List<?> events = inboundAssets.getEvents();
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = events;
		// A null list from the proxy yields count 0 but leaves voList null, so clients should
		// check for a null list as well as an empty one; this same guard is repeated in every
		// list-returning handler below.
		voCollection.count = events!=null?events.size():0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}
	
	/**
	 * Same collection wrapping as getEvents, applied to the hierarchical event listing.
	 */
	@RequestMapping(value="getEventHierarchy", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getEventHierarchy() throws Exception {
		List<?> events = inboundAssets.getEventHierarchy();
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = events;
		voCollection.count = events!=null?events.size():0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	/**
	 * The proxy result is sent with 200 even when it is null, giving an empty body; unlike
	 * getIdentifier this handler never switches to 204.
	 */
	@RequestMapping(value="getEvent", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getEvent(@RequestBody EventNameArgs eventArgs) throws Exception {
		return new ResponseEntity<EventVO>(inboundAssets.getEvent(eventArgs.eventName), HttpStatus.OK);
	}
	
	/**
	 * No request body is read; the new EventVO built by the proxy is returned to the client as the
	 * starting point for a later save.
	 */
	@RequestMapping(value="createEvent", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> createEvent() throws Exception {
		return new ResponseEntity<EventVO>(inboundAssets.createEvent(), HttpStatus.OK);
	}
	
	/**
	 * saveEvent returns Object, so the runtime type is checked only to choose the response's
	 * generic type; all three branches answer 200 with the same object unchanged. A client must
	 * therefore inspect the body to tell an EventVO from a String. A null result fails both
	 * instanceof tests and falls to the last branch, giving 200 with no body.
	 */
	@RequestMapping(value="saveEvent", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveEvent(@RequestBody EventForceOvewriteArgs eventArgs) throws Exception {
		Object result = inboundAssets.saveEvent(eventArgs.event, eventArgs.forceOverwrite);
		if (result instanceof EventVO) {
			return new ResponseEntity<EventVO>((EventVO)result, HttpStatus.OK);
		} else if (result instanceof String) {
			return new ResponseEntity<String>((String)result, HttpStatus.OK);
		} else {
			return new ResponseEntity<Object>(result, HttpStatus.OK);
		}
	}
	
	/**
	 * Passes the event and its new name in that order; the copy returned by the proxy is sent back
	 * with 200.
	 */
	@RequestMapping(value="saveAsEvent", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveAsEvent(@RequestBody EventNewNameArgs eventArgs) throws Exception {
		return new ResponseEntity<EventVO>(inboundAssets.saveAsEvent(eventArgs.event, eventArgs.newName), HttpStatus.OK);
	}
	
	/**
	 * Deletion is keyed by event name, while releaseEvent and renameEvent below use an event id; a
	 * 204 means only that the proxy call did not throw.
	 */
	@RequestMapping(value="deleteEvent", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> deleteEvent(@RequestBody EventNameArgs eventArgs) throws Exception {
		inboundAssets.deleteEvent(eventArgs.eventName);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}
	
	/**
	 * The proxy expects table name before library name, then the variable list and import type,
	 * which is the reverse of the args field naming pattern, so reordering these arguments would
	 * silently swap table and library.
	 */
	@RequestMapping(value="importVariablesFromTable", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> importVariablesFromTable(@RequestBody LibTableNameIBVarsImpTypeArgs varArgs) throws Exception {
		return new ResponseEntity<ImportVariableResultsVO>(inboundAssets.importVariablesFromTable(varArgs.tableName, varArgs.libName, varArgs.variables, varArgs.importType), HttpStatus.OK);
	}
	
	/**
	 * Uses the shared LibTableNameArgs type from another package; the same table-then-library
	 * argument order applies.
	 */
	@RequestMapping(value="importDataGridIdentifierInfoFromTable", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> importDataGridIdentifierInfoFromTable(@RequestBody LibTableNameArgs libArgs) throws Exception {
		ImportDataGridIdentifierInfoResultsVO result = inboundAssets.importDataGridIdentifierInfoFromTable(libArgs.tableName, libArgs.libName);
		// A null import result is turned into 204 rather than a 200 with an empty body, so clients
		// distinguish "nothing imported" by status code.
		if (result != null) {
			return new ResponseEntity<ImportDataGridIdentifierInfoResultsVO>(result, HttpStatus.OK);
		} else {
			return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
		}
	}
	
	/**
	 * nodeType and processUsage are forwarded unchecked; filtering is left entirely to the proxy.
	 */
	@RequestMapping(value="getProcessHierarchy", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getProcessHierarchy(@RequestBody NodeTypeProcessUsageArgs nodeArgs) throws Exception {
		List<?> processes = inboundAssets.getProcessHierarchy(nodeArgs.nodeType, nodeArgs.processUsage);
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = processes;
		voCollection.count = processes!=null?processes.size():0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	/**
	 * Converts the requested process types from a list of boxed numbers into the primitive int
	 * array the proxy takes.
	 */
	@RequestMapping(value="getProcessHierarchyByType", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getProcessHierarchyByType(@RequestBody ProcessTypesArgs typesArgs) throws Exception {
		// A missing list becomes an empty array, so the proxy never receives null for the type
		// filter.
		int procTypes[] = null;
		if (typesArgs.processTypes == null) {
			procTypes = new int[0];
		} else {
			// The array is sized to the full list, so entries stay aligned with their positions
			// even when some are skipped.
			procTypes = new int[typesArgs.processTypes.size()];
			for (int i=0; i < typesArgs.processTypes.size(); i++) {
				// Null elements are skipped and leave Java's default 0 in that slot; for example,
				// [2, null, 5] becomes {2, 0, 5}, so a null in the request is treated as type 0
				// rather than dropped.
				if (typesArgs.processTypes.get(i) != null)
					procTypes[i] = typesArgs.processTypes.get(i).intValue();	
			}
		}
		
		List<?> processes = inboundAssets.getProcessHierarchyByType(procTypes);
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = processes;
		voCollection.count = processes!=null?processes.size():0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	/**
	 * Forwards only the subject id from SubjectIdArgs, a type shared with the customer-data
	 * controllers, and wraps the resulting processes in the usual collection.
	 */
	@RequestMapping(value="getSelfLearnerProcessHierarchyBySubject", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getSelfLearnerProcessHierarchyBySubject(@RequestBody SubjectIdArgs subjectArgs) throws Exception {
		List<?> processes = inboundAssets.getSelfLearnerProcessHierarchyBySubject(subjectArgs.subjectId);
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = processes;
		voCollection.count = processes!=null?processes.size():0;
		return new ResponseEntity<BaseVOCollection> (voCollection, HttpStatus.OK);
	}
	
	/**
	 * The readOnly flag is passed straight through; the handler does not itself lock or release
	 * anything.
	 */
	@RequestMapping(value="getProcess", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getProcess(@RequestBody ProcessIdReadOnlyArgs processArgs) throws Exception {
		return new ResponseEntity<ProcessVO>(inboundAssets.getProcess(processArgs.processId, processArgs.readOnly), HttpStatus.OK);
	}
	
	/**
	 * Sends both the client's current ProcessVO and a process id, along with readOnly, so the
	 * proxy can carry the existing input assignments over into the process it loads.
	 */
	@RequestMapping(value="getProcessPreservingInputAssignments", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getProcessPreservingInputAssignments(@RequestBody ProcessIdProcessReadOnlyArgs processArgs) throws Exception {
		return new ResponseEntity<ProcessVO>(inboundAssets.getProcessPreservingInputAssignments(processArgs.process, processArgs.processId, processArgs.readOnly), HttpStatus.OK);
	}

	/**
	 * Takes the same id and readOnly arguments as getProcess and calls a separate proxy method for
	 * the all-variables form of the process.
	 */
	@RequestMapping(value="getProcessAllVars", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getProcessAllVars(@RequestBody ProcessIdReadOnlyArgs processArgs) throws Exception {
		return new ResponseEntity<ProcessVO>(inboundAssets.getProcessAllVars(processArgs.processId, processArgs.readOnly), HttpStatus.OK);
	}

	/**
	 * Filters by a single processType value, unlike getProcessHierarchyByType, which accepts a
	 * list.
	 */
	@RequestMapping(value="getExternalProcesses", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getExternalProcesses(@RequestBody ProcessTypeArgs processArgs) throws Exception {
		List<?> processes = inboundAssets.getExternalProcesses(processArgs.processType);
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = processes;
		voCollection.count = processes!=null?processes.size():0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	/**
	 * Builds a process from the concise description in the body; the result is returned with 200
	 * even if null.
	 */
	@RequestMapping(value="createProcess", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> createProcess(@RequestBody ProcessConciseArgs processArgs) throws Exception {
		return new ResponseEntity<ProcessVO>(inboundAssets.createProcess(processArgs.processConcise), HttpStatus.OK);
	}
	
	/**
	 * Alternative creation path that takes only a process type and usage instead of a concise
	 * description.
	 */
	@RequestMapping(value="createProcess2", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> createProcess2(@RequestBody ProcessTypeUsageArgs processArgs) throws Exception {
		return new ResponseEntity<ProcessVO>(inboundAssets.createProcess2(processArgs.processType, processArgs.processUsage), HttpStatus.OK);
	}

	/**
	 * Passes the existing process together with the concise description of the external process it
	 * should now refer to.
	 */
	@RequestMapping(value="changeExternalProcess", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> changeExternalProcess(@RequestBody ProcessProcessConciseArgs processArgs) throws Exception {
		return new ResponseEntity<ProcessVO>(inboundAssets.changeExternalProcess(processArgs.process, processArgs.processConcise), HttpStatus.OK);
	}
	
	/**
	 * Mirrors saveEvent: an Object result is answered with 200 in every branch, and a null result
	 * gives an empty body.
	 */
	@RequestMapping(value="saveProcess", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveProcess(@RequestBody ProcessForceOvewriteArgs processArgs) throws Exception {
		Object result = inboundAssets.saveProcess(processArgs.process, processArgs.forceOverwrite);
		if (result instanceof ProcessVO) {
			return new ResponseEntity<ProcessVO>((ProcessVO)result, HttpStatus.OK);
		} else if (result instanceof String) {
			return new ResponseEntity<String>((String)result, HttpStatus.OK);
		} else {
			return new ResponseEntity<Object>(result, HttpStatus.OK);
		}
	}
	
	/**
	 * Save-as for processes also takes a target folder, unlike the event, identifier and
	 * global-variable save-as handlers, which take only a name.
	 */
	@RequestMapping(value="saveAsProcess", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveAsProcess(@RequestBody ProcessNameFolderArgs processArgs) throws Exception {
		return new ResponseEntity<ProcessVO>(inboundAssets.saveAsProcess(processArgs.process, processArgs.name, processArgs.folder), HttpStatus.OK);
	}
	
	/**
	 * Sends the whole ProcessVO rather than an id, so the proxy can refresh it from the client's
	 * copy.
	 */
	@RequestMapping(value="refreshProcess", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> refreshProcess(@RequestBody ProcessArgs processArgs) throws Exception {
		return new ResponseEntity<ProcessVO>(inboundAssets.refreshProcess(processArgs.process), HttpStatus.OK);
	}
	
	/**
	 * Release is keyed by process id and answers 204 with no body when the proxy returns normally.
	 */
	@RequestMapping(value="releaseProcess", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> releaseProcess(@RequestBody ProcessIdArgs processArgs) throws Exception {
		inboundAssets.releaseProcess(processArgs.processId);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}
	
	/**
	 * Deletion is by process id; the same 204-on-success rule holds.
	 */
	@RequestMapping(value="deleteProcess", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> deleteProcess(@RequestBody ProcessIdArgs processArgs) throws Exception {
		inboundAssets.deleteProcess(processArgs.processId);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}

	/**
	 * Lists all identifiers with the shared collection wrapping.
	 */
	@RequestMapping(value="getIdentifiers", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getIdentifiers() throws Exception {
		List<?> identifiers = inboundAssets.getIdentifiers();
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = identifiers;
		voCollection.count = identifiers!=null?identifiers.size():0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}
	
	/**
	 * Only list handler with a typed IdentifierVO list; both the variable type and the inclusion
	 * flag for the extra identifiers from the args are forwarded in that order.
	 */
	@RequestMapping(value="getCompatibleIdentifiers", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getCompatibleIdentifiers(@RequestBody VarTypeIncludeCelIdentifierArgs identifierArgs) throws Exception {
		List<IdentifierVO> identifiers = inboundAssets.getCompatibleIdentifiers(identifierArgs.variableType, identifierArgs.includeCelebrusIdentifiers);
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = identifiers;
		voCollection.count = identifiers!=null?identifiers.size():0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}
	
	/**
	 * Narrows compatible identifiers by variable type alone, calling a proxy method distinct from
	 * getCompatibleIdentifiers.
	 */
	@RequestMapping(value="getCompatibleIdentifiersAvailableForGlobalVars", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getCompatibleIdentifiersAvailableForGlobalVars(@RequestBody VariableTypeArgs identifierArgs) throws Exception {
		List<?> identifiers = inboundAssets.getCompatibleIdentifiersAvailableForGlobalVars(identifierArgs.variableType);
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = identifiers;
		voCollection.count = identifiers!=null?identifiers.size():0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	/**
	 * Looks up by name and forwards the readOnly flag.
	 */
	@RequestMapping(value="getIdentifier", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getIdentifier(@RequestBody IdentifierNameReadOnlyArgs identifierArgs) throws Exception {
		IdentifierVO identifier = inboundAssets.getIdentifier(identifierArgs.identifierName, identifierArgs.readOnly);
		// A null identifier is answered with 204 instead of 200 with an empty body, unlike
		// getEvent and getGlobalVariable.
		if (identifier != null) {
			return new ResponseEntity<IdentifierVO>(identifier, HttpStatus.OK);
		} else {
			return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
		}
	}

	/**
	 * No body is read; the proxy supplies a fresh IdentifierVO.
	 */
	@RequestMapping(value="createIdentifier", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> createIdentifier() throws Exception {
		return new ResponseEntity<IdentifierVO>(inboundAssets.createIdentifier(), HttpStatus.OK);
	}

	/**
	 * The saved IdentifierVO from the proxy is returned; there is no forceOverwrite option here,
	 * unlike the event, process and global-variable saves.
	 */
	@RequestMapping(value="saveIdentifier", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveIdentifier(@RequestBody IdentifierArgs identifierArgs) throws Exception {
		return new ResponseEntity<IdentifierVO>(inboundAssets.saveIdentifier(identifierArgs.identifier), HttpStatus.OK);
	}
	
	/**
	 * The identifier and its new name are passed in that order.
	 */
	@RequestMapping(value="saveAsIdentifier", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveAsIdentifier(@RequestBody IdentifierAndNameArgs identifierArgs) throws Exception {
		return new ResponseEntity<IdentifierVO>(inboundAssets.saveAsIdentifier(identifierArgs.identifier, identifierArgs.name), HttpStatus.OK);
	}

	/**
	 * Identifiers are released by name, while events and global variables are released by id.
	 */
	@RequestMapping(value="releaseIdentifier", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> releaseIdentifier(@RequestBody IdentifierNameArgs identifierArgs) throws Exception {
		inboundAssets.releaseIdentifier(identifierArgs.identifierName);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}
	
	/**
	 * Deletion is by identifier name and answers 204 on success.
	 */
	@RequestMapping(value="deleteIdentifier", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> deleteIdentifier(@RequestBody IdentifierNameArgs identifierArgs) throws Exception {
		inboundAssets.deleteIdentifier(identifierArgs.identifierName);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}

	/**
	 * Lists global variables with the shared collection wrapping.
	 */
	@RequestMapping(value="getGlobalVariables", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getGlobalVariables() throws Exception {
		List<?> globalVars = inboundAssets.getGlobalVariables();
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = globalVars;
		voCollection.count = globalVars!=null?globalVars.size():0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}
	
	/**
	 * Global variables are fetched by physical name; a null result still gives 200 with an empty
	 * body.
	 */
	@RequestMapping(value="getGlobalVariable", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getGlobalVariable(@RequestBody GlobalVarPhysicalNameArgs globalVarArgs) throws Exception {
		return new ResponseEntity<IBVariableVO>(inboundAssets.getGlobalVariable(globalVarArgs.physicalName), HttpStatus.OK);
	}

	/**
	 * No body is read; the proxy supplies a new IBVariableVO.
	 */
	@RequestMapping(value="createGlobalVariable", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> createGlobalVariable() throws Exception {
		return new ResponseEntity<IBVariableVO>(inboundAssets.createGlobalVariable(), HttpStatus.OK);
	}

	/**
	 * Same three-branch pattern as saveEvent, with IBVariableVO as the typed branch; every outcome
	 * answers 200.
	 */
	@RequestMapping(value="saveGlobalVariable", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveGlobalVariable(@RequestBody GlobalVarForceOverwriteArgs globalVarArgs) throws Exception {
		Object result = inboundAssets.saveGlobalVariable(globalVarArgs.globalVariable, globalVarArgs.forceOverwrite);
		if (result instanceof IBVariableVO) {
			return new ResponseEntity<IBVariableVO>((IBVariableVO)result, HttpStatus.OK);
		} else if (result instanceof String) {
			return new ResponseEntity<String>((String)result, HttpStatus.OK);
		} else {
			return new ResponseEntity<Object>(result, HttpStatus.OK);
		}
	}
	
	/**
	 * The global variable and its new name are passed in that order.
	 */
	@RequestMapping(value="saveAsGlobalVariable", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveAsGlobalVariable(@RequestBody GlobalVarNameArgs globalVarArgs) throws Exception {
		return new ResponseEntity<IBVariableVO>(inboundAssets.saveAsGlobalVariable(globalVarArgs.globalVariable, globalVarArgs.name), HttpStatus.OK);
	}
	
	/**
	 * Deletion is keyed by physical name, whereas releaseGlobalVariable and renameGlobalVariable
	 * use the global variable id.
	 */
	@RequestMapping(value="deleteGlobalVariable", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> deleteGlobalVariable(@RequestBody GlobalVarPhysicalNameArgs globalVarArgs) throws Exception {
		inboundAssets.deleteGlobalVariable(globalVarArgs.physicalName);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}
	
	/**
	 * Lists web-service resources; the names in this list are what getWebServiceMethodNames
	 * expects as resourceName.
	 */
	@RequestMapping(value="getWebServiceResources", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getWebServiceResources() throws Exception {
		List<?> webSvcResources = inboundAssets.getWebServiceResources();
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = webSvcResources;
		voCollection.count = webSvcResources!=null?webSvcResources.size():0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}
	
	/**
	 * Lists the method names of one resource, which can then be passed to
	 * createProcessFromActivityMethod.
	 */
	@RequestMapping(value="getWebServiceMethodNames", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getWebServiceMethodNames(@RequestBody WebSvcResourceNameArgs webSvcArgs) throws Exception {
		List<?> activityMethods = inboundAssets.getWebServiceMethodNames(webSvcArgs.resourceName);
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = activityMethods;
		voCollection.count = activityMethods!=null?activityMethods.size():0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}
	
	/**
	 * Argument order is activity name, method name, process type, then the web-service flag,
	 * matching the proxy signature.
	 */
	@RequestMapping(value="createProcessFromActivityMethod", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> createProcessFromActivityMethod(@RequestBody ProcessTypeActivityMethodUseWebSvcArgs processArgs) throws Exception {
		ProcessVO process = inboundAssets.createProcessFromActivityMethod(processArgs.activityName, processArgs.methodName, processArgs.processType, processArgs.useWebService);
		// A null process is answered with 204, so clients can tell "nothing created" from a
		// created process by status code.
		if (process != null) {
			return new ResponseEntity<ProcessVO>(process, HttpStatus.OK);
		} else {
			return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
		}
	}

	/**
	 * Lists JDBC libraries with the shared collection wrapping.
	 */
	@RequestMapping(value="getJdbcLibraries", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getJdbcLibraries() throws Exception {
		List<?> jdbcLibs = inboundAssets.getJdbcLibraries();
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = jdbcLibs;
		voCollection.count = jdbcLibs!=null?jdbcLibs.size():0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}
	
	/**
	 * Reuses ProcessTypeArgs, so the same body shape as getExternalProcesses selects resources for
	 * a process type.
	 */
	@RequestMapping(value="getResources", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getResources(@RequestBody ProcessTypeArgs processArgs) throws Exception {
		List<?> resources = inboundAssets.getResources(processArgs.processType);
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = resources;
		voCollection.count = resources!=null?resources.size():0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}
	
	/**
	 * The updated process from the proxy is returned with 200 even if null.
	 */
	@RequestMapping(value="updateProcessFromActivity", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> updateProcessFromActivity(@RequestBody ProcessArgs processArgs) throws Exception {
		return new ResponseEntity<ProcessVO>(inboundAssets.updateProcessFromActivity(processArgs.process), HttpStatus.OK);
	}
	
	/**
	 * Unlike updateProcessFromActivity, a null result here becomes 204.
	 */
	@RequestMapping(value="updateProcessToLatestVersion", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> updateProcessToLatestVersion(@RequestBody ProcessArgs processArgs) throws Exception {
		ProcessVO process = inboundAssets.updateProcessToLatestVersion(processArgs.process);
		if (process != null) {
			return new ResponseEntity<ProcessVO>(process, HttpStatus.OK);
		} else {
			return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
		}
	}
	
	/**
	 * Events are released by id here, although getEvent and deleteEvent take a name.
	 */
	@RequestMapping(value="releaseEvent", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> releaseEvent(@RequestBody EventIdArgs eventArgs) throws Exception {
		inboundAssets.releaseEvent(eventArgs.eventId);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}
	
	/**
	 * Releases by global variable id and answers 204 when the proxy returns normally.
	 */
	@RequestMapping(value="releaseGlobalVariable", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> releaseGlobalVariable(@RequestBody GlobalVarIdArgs globalVarArgs) throws Exception {
		inboundAssets.releaseGlobalVariable(globalVarArgs.globalVariableId);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}
	
	/**
	 * The id, old name and new name are all forwarded, so the proxy receives both names.
	 */
	@RequestMapping(value="renameEvent", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> renameEvent(@RequestBody EventIdNameOldNewArgs eventArgs) throws Exception {
		inboundAssets.renameEvent(eventArgs.eventId, eventArgs.oldName, eventArgs.newName);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}
	
	/**
	 * Same id, old-name, new-name argument shape as renameEvent, applied to a global variable.
	 */
	@RequestMapping(value="renameGlobalVariable", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> renameGlobalVariable(@RequestBody GlobalVarIdNameOldNewArgs globalVarArgs) throws Exception {
		inboundAssets.renameGlobalVariable(globalVarArgs.globalVariableId, globalVarArgs.oldName, globalVarArgs.newName);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}
	
	/**
	 * Same three-argument rename shape, keyed by process id.
	 */
	@RequestMapping(value="renameProcess", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> renameProcess(@RequestBody ProcessIdNameOldNewArgs processArgs) throws Exception {
		inboundAssets.renameProcess(processArgs.processId, processArgs.oldName, processArgs.newName);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}

	/**
	 * Models are renamed through this same proxy with the id, old name and new name.
	 */
	@RequestMapping(value="renameModel", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> renameModel(@RequestBody ModelIdNameOldNewArgs modelArgs) throws Exception {
		inboundAssets.renameModel(modelArgs.modelId, modelArgs.oldName, modelArgs.newName);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}
	
	/**
	 * Rules definitions follow the same three-argument rename shape as models and processes.
	 */
	@RequestMapping(value="renameRulesDefinition", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> renameRulesDefinition(@RequestBody RulesDefIdNameOldNewArgs rulesDefArgs) throws Exception {
		inboundAssets.renameRulesDefinition(rulesDefArgs.rulesDefinitionId, rulesDefArgs.oldName, rulesDefArgs.newName);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}
	
	/**
	 * The proxy takes the cleanup flags before the deployment environment; keep this order when
	 * changing the call.
	 */
	@RequestMapping(value="cleanupRepository", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> cleanupRepository(@RequestBody DeploymentEnvCleanupFlagsArgs deployEnvArgs) throws Exception {
		inboundAssets.cleanupRepository(deployEnvArgs.cleanUpFlags, deployEnvArgs.deploymentEnvironment);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}
	
	/**
	 * Success is signalled only by a 204; a failed connectivity check can reach the client only
	 * through an exception, since no result is returned.
	 */
	@RequestMapping(value="checkConnectivityToEngineRepository", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> checkConnectivityToEngineRepository(@RequestBody DeploymentEnvironmentArgs deployEnvArgs) throws Exception {
		inboundAssets.checkConnectivityToEngineRepository(deployEnvArgs.deploymentEnvironment);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}
	
	/**
	 * Queries publish windows at the URL supplied in the body and wraps them in the usual
	 * collection.
	 */
	@RequestMapping(value="getESPPublishWindows", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getESPPublishWindows(@RequestBody EspUrlArgs espArgs) throws Exception {
		List<?> espProjects = inboundAssets.getESPPublishWindows(espArgs.espUrl);
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = espProjects;
		voCollection.count = espProjects!=null?espProjects.size():0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}
	
	/**
	 * Same shape as getESPPublishWindows but calls the proxy's subscribe-window lookup.
	 */
	@RequestMapping(value="getESPSubscribeWindows", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getESPSubscribeWindows(@RequestBody EspUrlArgs espArgs) throws Exception {
		List<?> espProjects = inboundAssets.getESPSubscribeWindows(espArgs.espUrl);
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = espProjects;
		voCollection.count = espProjects!=null?espProjects.size():0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}
	
	/**
	 * The URL and window name together select the window whose variables are listed.
	 */
	@RequestMapping(value="getVariablesForESPWindow", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getVariablesForESPWindow(@RequestBody EspUrlAndWindowArgs espArgs) throws Exception {
		List<?> ibVariables = inboundAssets.getVariablesForESPWindow(espArgs.espUrl, espArgs.window);
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = ibVariables;
		voCollection.count = ibVariables!=null?ibVariables.size():0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}
	
	/**
	 * Takes only the process; compare sendSelfLearnerTrainingToScheduler, which lets the caller
	 * choose whether to execute immediately.
	 */
	@RequestMapping(value="sendSelfLearnerTrainingToSchedulerAndExecute", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> sendSelfLearnerTrainingToSchedulerAndExecute(@RequestBody ProcessArgs processArgs) throws Exception {
		return new ResponseEntity<ProcessVO>(inboundAssets.sendSelfLearnerTrainingToSchedulerAndExecute(processArgs.process), HttpStatus.OK);
	}
	
	/**
	 * The executeNow flag from the body decides whether the proxy also runs the scheduled
	 * training.
	 */
	@RequestMapping(value="sendSelfLearnerTrainingToScheduler", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> sendSelfLearnerTrainingToScheduler(@RequestBody ProcessExecNowArgs processArgs) throws Exception {
		return new ResponseEntity<ProcessVO>(inboundAssets.sendSelfLearnerTrainingToScheduler(processArgs.process, processArgs.executeNow), HttpStatus.OK);
	}
	
	/**
	 * Runs self-learning for the given process and answers 204; no result is returned to the
	 * client.
	 */
	@RequestMapping(value="executeSelfLearning", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> executeSelfLearning(@RequestBody ProcessArgs processArgs) throws Exception {
		inboundAssets.executeSelfLearning(processArgs.process);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}

	/**
	 * The Boolean answer is sent as the 200 body.
	 */
	@RequestMapping(value="hasSelfLearnerTrainingBeenSentToScheduler", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> hasSelfLearnerTrainingBeenSentToScheduler(@RequestBody ProcessArgs processArgs) throws Exception {
		return new ResponseEntity<Boolean>(inboundAssets.hasSelfLearnerTrainingBeenSentToScheduler(processArgs.process), HttpStatus.OK);
	}
	
	/**
	 * Removes the scheduled training and answers 204 when the proxy returns normally.
	 */
	@RequestMapping(value="removeSelfLearnerTrainingFromScheduler", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> removeSelfLearnerTrainingFromScheduler(@RequestBody ProcessArgs processArgs) throws Exception {
		inboundAssets.removeSelfLearnerTrainingFromScheduler(processArgs.process);
		return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
	}
	
	/**
	 * Takes no body and returns the proxy's Boolean availability result with 200.
	 */
	@RequestMapping(value="checkRelationshipServiceIsAvailable", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> checkRelationshipServiceIsAvailable() throws Exception {
		return new ResponseEntity<Boolean>(inboundAssets.checkRelationshipServiceIsAvailable(), HttpStatus.OK);
	}
	
}
