/*
 * Exposes the operations of an injected MAConfigProxy as POST endpoints under maConfig. Each
 * handler unpacks its request-body argument object into proxy parameters and turns the proxy's
 * answer into an HTTP response. List results are wrapped in a BaseVOCollection that carries a
 * count. Results that may be absent, such as problem reports, turn null into 204 No Content. No
 * handler catches exceptions, so proxy failures and rethrown async errors propagate out of the
 * handler methods, and the only state shared by all handlers is the proxy field.
 */
package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.SubstitutableStringVO;
import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.error.client.MARestErrorHandler;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowTypeArgs;
import com.ralnoro.analytics.crm.ma.client.controller.args.BCIdDeploymentEnvsArgs;
import com.ralnoro.analytics.crm.ma.client.controller.args.DefIdObjectTypeArgs;
import com.ralnoro.analytics.crm.ma.client.controller.args.DefTypesBCArgs;
import com.ralnoro.analytics.crm.ma.client.controller.args.LibNameArgs;
import com.ralnoro.analytics.crm.ma.client.controller.args.LibTableNameArgs;
import com.ralnoro.analytics.crm.ma.client.controller.args.LockableHiddenArgs;
import com.ralnoro.analytics.crm.ma.client.controller.args.PromptRootGroupDetailsPagesArgs;
import com.ralnoro.analytics.crm.ma.client.controller.args.SharableDefsBCFolderArgs;
import com.ralnoro.analytics.crm.ma.client.controller.args.SubstitutableStringArgs;
import com.ralnoro.analytics.crm.ma.client.controller.args.TokenIdArgs;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.task.client.AsyncProxyEventPayloadVO;
import com.ralnoro.ci.services.common.bctx.controller.args.BcIdArgs;
import com.ralnoro.ci.services.common.deployment.DeploymentEnvironmentVO;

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

@Controller
@RequestMapping("maConfig")
public class MAConfigController extends MARestErrorHandler {
	/**
	 * Resolved by the bean name MAConfigProxyFactory rather than by type alone; this one instance
	 * serves every request handled by this controller.
	 */
	@Autowired
	@Qualifier("MAConfigProxyFactory")
	private MAConfigProxy proxy;

	@SuppressWarnings("rawtypes")
	@RequestMapping(value="getCIAsyncMessageFilter", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getCIAsyncMessageFilter() throws Exception {
		// A null filter from the proxy is not mapped to 204 here; it still yields a 200 with an
		// empty body.
		return new ResponseEntity<String>(proxy.getCIAsyncMessageFilter(), HttpStatus.OK);
	}

	@SuppressWarnings("rawtypes")
	@RequestMapping(value="getSID", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getSID() throws Exception {
		return new ResponseEntity<SID>(proxy.getSID(), HttpStatus.OK);
	}

	@SuppressWarnings("rawtypes")
	@RequestMapping(value="getStoredProcessHierarchy", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getStoredProcessHierarchy() throws Exception {
		// The raw List is passed through untouched, so its element type is whatever the proxy
		// returns.
		List storedProcs = proxy.getStoredProcessHierarchy();
		
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = storedProcs;
		// The count mirrors the list size: a three-element list gives count 3, while a null list
		// gives count 0 and leaves voList null. The same wrapping is repeated in every handler
		// that returns a BaseVOCollection.
		voCollection.count = (storedProcs != null ? storedProcs.size() : 0);		

		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	@RequestMapping(value="getAvailableTimeZones", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getAvailableTimeZones() throws Exception {
		List<TimeZoneVO> timeZones = proxy.getAvailableTimeZones();
		
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = timeZones;
		voCollection.count = (timeZones != null ? timeZones.size() : 0);		

		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	@RequestMapping(value="getLibraries", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getLibraries() throws Exception {
		List<LibraryConciseVO> libraries = proxy.getLibraries();
		
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = libraries;
		voCollection.count = (libraries != null ? libraries.size() : 0);		

		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	/**
	 * The request body carries only the library name; the response is 200 with the library, or 204
	 * when the proxy returns null.
	 */
	@RequestMapping(value="getLibrary", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getLibrary(@RequestBody LibNameArgs libNameArgs) throws Exception {
		LibraryConciseVO library = proxy.getLibrary(libNameArgs.libName);
		if (library != null) {
			return new ResponseEntity<LibraryConciseVO>(library, HttpStatus.OK);
		} else {
			// library with that name was not found, so return nothing
			return new ResponseEntity<LibraryConciseVO>(HttpStatus.NO_CONTENT);
		}
	}

	@RequestMapping(value="getTableColumns", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getTableColumns(@RequestBody LibTableNameArgs libNameArgs) throws Exception {
		// Both the library name and the table name come from the one argument object and are
		// passed in that order.
		List<ColumnConciseVO> tableColumns = proxy.getTableColumns(libNameArgs.libName, libNameArgs.tableName);
		
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = tableColumns;
		voCollection.count = (tableColumns != null ? tableColumns.size() : 0);		

		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	@RequestMapping(value="setSubstitutedString", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> setSubstitutedString(@RequestBody SubstitutableStringArgs substArgs) throws Exception {
		// The submitted SubstitutableStringVO goes to the proxy, and whatever VO the proxy returns
		// becomes the 200 body.
		return new ResponseEntity<SubstitutableStringVO>(proxy.setSubstitutedString(substArgs.substString), HttpStatus.OK);
	}
	
	@RequestMapping(value="validateHtmlPrompts", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> validateHtmlPrompts(@RequestBody PromptRootGroupDetailsPagesArgs promptDetailsArgs) throws Exception {
		// The root prompt group and the custom detail pages are validated together; a non-null
		// report is sent back with 200.
		ProblemReportVO problemReport = proxy.validateHtmlPrompts(promptDetailsArgs.rootGroupVO, promptDetailsArgs.detailsPages);
		
		if (problemReport != null) {
			return new ResponseEntity<ProblemReportVO>(problemReport, HttpStatus.OK);
		} else {
			// no problem report, so return nothing
			return new ResponseEntity<ProblemReportVO>(HttpStatus.NO_CONTENT);
		}
	}
	
	@SuppressWarnings("rawtypes")
	@RequestMapping(value="getFunctionHierarchy", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getFunctionHierarchy(@RequestBody FlowTypeArgs flowTypeArgs) throws Exception {
		List funcHierarchy = proxy.getFunctionHierarchy(flowTypeArgs.flowType);
		
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = funcHierarchy;
		voCollection.count = (funcHierarchy != null ? funcHierarchy.size() : 0);		

		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	@RequestMapping(value="getSharingDetailsForDefinition", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getSharingDetailsForDefinition(@RequestBody DefIdObjectTypeArgs defArgs) throws Exception {
		return new ResponseEntity<SharingDetailsVO>(proxy.getSharingDetailsForDefinition(defArgs.defId, defArgs.objectType), HttpStatus.OK);
	}

	@SuppressWarnings("rawtypes")
	@RequestMapping(value="getSharableDefinitions", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getSharableDefinitions(@RequestBody DefTypesBCArgs defArgs) throws Exception {
		
		// The proxy expects a String array. A null list stays null, while an empty list becomes an
		// empty array, so the two cases reach the proxy differently.
		String[] defTypes = ((defArgs.defTypes == null) ? null : defArgs.defTypes.toArray(new String[0]));
		
		List availableDefinitions = proxy.getSharableDefinitions(defTypes, defArgs.businessContext);
		
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = availableDefinitions;
		voCollection.count = (availableDefinitions != null ? availableDefinitions.size() : 0);		

		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	@RequestMapping(value="shareDefinitions", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> shareDefinitions(@RequestBody SharableDefsBCFolderArgs defArgs) throws Exception {
		
		// The report follows the same convention as validateHtmlPrompts: 200 with the report, or
		// 204 when there is none.
		ProblemReportVO problemReport = proxy.shareDefinitions(defArgs.sharableDefList, defArgs.businessContext, defArgs.destinationFolder);
		
		if (problemReport != null) {
			return new ResponseEntity<ProblemReportVO>(problemReport, HttpStatus.OK);
		} else {
			// no problem report, so return nothing
			return new ResponseEntity<ProblemReportVO>(HttpStatus.NO_CONTENT);
		}
	}

	@RequestMapping(value="getAsyncPayload", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getAsyncPayload(@RequestBody TokenIdArgs tokenArgs) throws Exception {
		// Fetches the payload stored under the token id; a missing token gives null and thus 204.
		AsyncProxyEventPayloadVO payload = proxy.getAsyncPayload(tokenArgs.tokenId);
		if (payload != null) {
			// A stored Exception is thrown from this handler instead of being serialized, so it
			// reaches the client through exception handling rather than as a 200 payload.
			if (payload.result instanceof Exception) {
				// rethrow this exception so it gets handled as an error
				throw (Exception) payload.result;
			} else {
	            // Any other result, including a null result field, is returned inside the payload
	            // with 200.
	            return new ResponseEntity<AsyncProxyEventPayloadVO>(payload, HttpStatus.OK);
			}
		} else {
			// payload based on the token was not found, so return nothing
			return new ResponseEntity<AsyncProxyEventPayloadVO>(HttpStatus.NO_CONTENT);
		}
	}

	@RequestMapping(value="setObjectsHidden", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> setObjectsHidden(@RequestBody LockableHiddenArgs lockHiddenArgs) throws Exception {
		// The single hidden flag is applied to every listed lockable object in one proxy call.
		ProblemReportVO rval = proxy.setObjectsHidden(lockHiddenArgs.lockableObjects, lockHiddenArgs.hidden);
		
		if (rval != null) {
			return new ResponseEntity<ProblemReportVO>(rval, HttpStatus.OK);
		} else {
			// no problem report, so return nothing
			return new ResponseEntity<ProblemReportVO>(HttpStatus.NO_CONTENT);
		}
	}

	@SuppressWarnings("rawtypes")
	@RequestMapping(value="getDeploymentEnvironments", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getDeploymentEnvironments(@RequestBody BcIdArgs bcArgs) throws Exception {
		// Environments are looked up by business context id and wrapped like the other lists.
		List deployEnvs = proxy.getDeploymentEnvironments(bcArgs.bcId);
		
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = deployEnvs;
		voCollection.count = (deployEnvs != null ? deployEnvs.size() : 0);		

		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	@RequestMapping(value="setDeploymentEnvironments", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> setDeploymentEnvironments(@RequestBody BCIdDeploymentEnvsArgs bcArgs) throws Exception {
		proxy.setDeploymentEnvironments(bcArgs.bcId, bcArgs.deploymentEnvs);
		// The update returns nothing, so success is always 204 with no body; a proxy failure
		// throws before this line is reached.
		return new ResponseEntity<DeploymentEnvironmentVO>(HttpStatus.NO_CONTENT);
	}

	@RequestMapping(value="getAuthDomains", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getAuthDomains() throws Exception {
		// Unlike the other list handlers, this list is the body itself rather than a
		// BaseVOCollection, so no count is added.
		return new ResponseEntity<List<String>>(proxy.getAuthDomains(), HttpStatus.OK);
	}
	
	@RequestMapping(value="isSelectNodeLookAheadDisabled", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> isSelectNodeLookAheadDisabled() throws Exception {
		// The primitive boolean from the proxy is boxed into the response body.
		return new ResponseEntity<Boolean>(proxy.isSelectNodeLookAheadDisabled(), HttpStatus.OK);
	}

}
