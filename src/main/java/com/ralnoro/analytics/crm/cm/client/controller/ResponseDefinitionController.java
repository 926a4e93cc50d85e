package com.ralnoro.analytics.crm.cm.client.controller;

import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.cm.client.ResponseDefinitionProxy;
import com.ralnoro.analytics.crm.cm.client.ResponseDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdReadonlyArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdsArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ResponseDefinitionVOArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ResponseDefinitionVONameFolderArgs;
import com.ralnoro.analytics.crm.error.client.MARestErrorHandler;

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
 * A Controller class for response definitions.
 * 
 * @see MARestErrorHandler
 *
 */
@Controller
@RequestMapping("responseDefinition")
public class ResponseDefinitionController extends MARestErrorHandler {
	
	/**
	 * Injected by the "ResponseDefinitionProxyFactory" qualifier. Several list endpoints below
	 * repeat the same null-to-zero count pattern.
	 */
	@Autowired
	@Qualifier("ResponseDefinitionProxyFactory")
	private ResponseDefinitionProxy proxy;
	
	/**
	 * Get the Response Definition Hierarchy
	 * 
	 * @return List of BaseVO objects representing the hierarchy
	 */
	@RequestMapping(value = "getResponseDefinitionHierarchy", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getResponseDefinitionHierarchy() throws Exception {
		List<?> defVOs = proxy.getResponseDefinitionHierarchy();
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = defVOs;
		// If the proxy returns null, count is 0 and voList is null, so the reply is still 200.
		voCollection.count = (defVOs != null) ? defVOs.size() : 0;
		return new ResponseEntity<>(voCollection, HttpStatus.OK) ;
	}

	/**
	 * Get the editable Response Definition Hierarchy
	 * 
	 * @return List of BaseVO objects representing the editable hierarchy
	 */
	@RequestMapping(value = "getEditableResponseDefinitionHierarchy", method = RequestMethod.POST)
	@ResponseBody      
	public ResponseEntity<?> getEditableResponseDefinitionHierarchy() throws Exception {
		// This uses the editable hierarchy from the proxy rather than the full hierarchy. The
		// response wrapping and null handling are the same.
		List<?> defVOs = proxy.getEditableResponseDefinitionHierarchy();
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = defVOs;
		voCollection.count = (defVOs != null) ? defVOs.size() : 0;
		return new ResponseEntity<>(voCollection, HttpStatus.OK) ;
	}
	
	/**
	 * Get the list of Responses
	 * 
	 * @return the Response definitions
	 */
	@RequestMapping(value = "getResponseList", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getResponseList() throws Exception {
		List<?> defs = proxy.getResponseList();
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = defs;
		// The count mirrors the list size, so 4 responses give count 4, and null gives 0.
		voCollection.count = (defs != null) ? defs.size() : 0;
		return new ResponseEntity<>(voCollection, HttpStatus.OK) ;
	}
	
	/**
	 * Create a new Response 
	 * 
	 * The Response returned must eventually be saved with either 
	 * the saveResponse or saveAsResponse methods.
	 * 
	 * @return a new unsaved Response
	 */
	@RequestMapping(value = "createResponse", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> createResponse() throws Exception {
		// The new Response is not stored until saveResponse or saveAsResponse is called.
		ResponseDefinitionVO rval = proxy.createResponse();
		return new ResponseEntity<>(rval, HttpStatus.OK);
	}
	
	/**
	 * Load a Response into memory for editing
	 * 
	 * @param loadArgs the ID of the Response to load and the read-only flag;
	 *                 if not read-only the Response returned will
	 *                 be checked out for editing
	 * @return the Response requested
	 *         @see DefinitionIdReadonlyArgs
	 */
	@RequestMapping(value = "loadResponse", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> loadResponse(
			@RequestBody DefinitionIdReadonlyArgs loadArgs) throws Exception {
		// A false readOnly value checks the Response out, and releaseResponse must later free it.
		ResponseDefinitionVO rval = proxy.loadResponse(loadArgs.defId, loadArgs.readOnly);
		return new ResponseEntity<>(rval, HttpStatus.OK);
	}
	
	/**
	 * Save a Response
	 * 
	 * @param saveArgs The Response to save
	 * @return the newly saved Response
	 */
	@RequestMapping(value = "saveResponse", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> saveResponse(@RequestBody ResponseDefinitionVOArgs saveArgs) 
			throws Exception {
		// The request field read here is response; the proxy's result is returned.
		ResponseDefinitionVO rval = proxy.saveResponse(saveArgs.response);
		return new ResponseEntity<>(rval, HttpStatus.OK);
	}

	/**
	 * Save-As  a Response
	 * 
	 * @param saveAsArgs the Response definition to create, the name of the new Response
	 *                   and the folder to save it in
	 * @return the newly saved Response
	 */
	@RequestMapping(value = "saveAsResponse", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> saveAsResponse(@RequestBody ResponseDefinitionVONameFolderArgs saveAsArgs) 
			throws Exception {
		// The name for the copy is read from newName, unlike Reply's name field.
		ResponseDefinitionVO rval = proxy.saveAsResponse(saveAsArgs.response, saveAsArgs.newName, saveAsArgs.folder);
		return new ResponseEntity<>(rval, HttpStatus.OK);
	}
	
	/**
	 * Release a checkout on a Response
	 *  	
	 * @param relArgs the ID of the Response to CheckIn
	 */
	@RequestMapping(value = "releaseResponse", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> releaseResponse( @RequestBody DefinitionIdArgs relArgs) 
			throws Exception {
		// Ending the checkout produces no body, only 204.
		proxy.releaseResponse(relArgs.defId);
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}
	
	/**
	 * Delete a Response 
	 * @param delArgs the id of the definition to delete
	 */
	@RequestMapping(value = "deleteResponse", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> deleteResponse( @RequestBody DefinitionIdArgs delArgs) 
			throws Exception {
		// Delete returns 204. haveReferencingObjects can be called first to see whether other
		// objects depend on the Response.
		proxy.deleteResponse(delArgs.defId);
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}

	/**
	 * Get a hierarchy of definitions which can be assigned to Response objects
	 * 
	 * @return List of BaseVO objects representing the hierarchy of assignable definitions
	 */
	@RequestMapping(value = "getHierarchyOfAvailableDefinitionsForAssignment", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getHierarchyOfAvailableDefinitionsForAssignment() throws Exception {
		List<?> defVOs = proxy.getHierarchyOfAvailableDefinitionsForAssignment();
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = defVOs;
		// A null result from the proxy gives count 0 for the assignable definitions.
		voCollection.count = (defVOs != null) ? defVOs.size() : 0;
		return new ResponseEntity<>(voCollection, HttpStatus.OK) ;
	}
	
	/**
	 * To check whether responses are referenced by other objects.
	 * 
	 * @param saveAsArgs the Ids of the responses
	 * @return true if there are other objects that depend on the response objects
	 * @see DefinitionIdsArgs
	 */
	@RequestMapping(value = "haveReferencingObjects", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> haveReferencingObjects(
			@RequestBody DefinitionIdsArgs saveAsArgs) throws Exception {
		// The primitive result is boxed so that it can be the body of the reply. It goes out as
		// 200 with true when any of the given ids has dependent objects.
		Boolean rval = new Boolean(proxy.haveReferencingObjects(saveAsArgs.definitionIds));
		return new ResponseEntity<>(rval, HttpStatus.OK);
	}
	
}
