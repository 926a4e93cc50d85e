package com.ralnoro.analytics.crm.cm.client.controller;

import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionProxy;
import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdOldNewNamesArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdReadonlyArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionSubjectIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ReplyDefinitionVOArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ReplyDefinitionVONameFolderArgs;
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
 * A Controller class for Reply definitions.
 * 
 * @see MARestErrorHandler
 *
 */
@Controller
@RequestMapping("replyDefinition")
public class ReplyDefinitionController extends MARestErrorHandler {

	/**
	 * Injected by the "ReplyDefinitionProxyFactory" qualifier. Every endpoint here is POST,
	 * including the reads, and sends no extra headers.
	 */
	@Autowired
	@Qualifier("ReplyDefinitionProxyFactory")
	private ReplyDefinitionProxy proxy;

	/**
	 * Load a Reply into memory for editing
	 * 
	 * @param loadArgs the ID of the Reply to load and the read-only flag;
	 *                 if not read-only the definition returned will
	 *                 be checked out for editing
	 * @return the Reply requested
	 * @see DefinitionIdReadonlyArgs
	 */
	@RequestMapping(value = "loadReplyDefinition", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> loadReplyDefinition(@RequestBody DefinitionIdReadonlyArgs loadArgs) throws Exception {
		// If readOnly is false, the definition comes back checked out. That checkout stays held
		// until releaseReplyDefinition or a save ends it.
		ReplyDefinitionVO rval = proxy.loadReplyDefinition(loadArgs.defId, loadArgs.readOnly);
		return new ResponseEntity<>(rval, HttpStatus.OK);
	}

	/**
	 * Get the Reply definition Hierarchy
	 * 
	 * @return List of BaseVO objects representing the hierarchy
	 */
	@RequestMapping(value = "getReplyDefinitionHierarchy", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getReplyDefinitionHierarchy() throws Exception {
		List<?> defVOs = proxy.getReplyDefinitionHierarchy();
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = defVOs;
		// A null list from the proxy still yields a valid collection with count 0 and a null
		// voList. A list of 5 definitions gives count 5.
		voCollection.count = (defVOs != null) ? defVOs.size() : 0;
		return new ResponseEntity<>(voCollection, HttpStatus.OK);
	}

	/**
	 * Get the list of Reply definitions
	 * 
	 * @return the Reply definitions
	 */
	@RequestMapping(value = "getReplyDefinitions", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getReplyDefinitions() throws Exception {
		List<?> replyDefs = proxy.getReplyDefinitions();
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = replyDefs;
		// The count follows the same null rule: zero when the proxy returns null, otherwise the
		// list size.
		voCollection.count = (replyDefs != null) ? replyDefs.size() : 0;
		return new ResponseEntity<>(voCollection, HttpStatus.OK);
	}

	/**
	 * Get the list of Reply definitions by subject
	 * 
	 * @param subjectArgs - A Subject Definition Id
	 * @return the Reply definitions for the subject
	 */
	@RequestMapping(value = "getReplyDefinitionsBySubject", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getReplyDefinitionsBySubject(@RequestBody DefinitionSubjectIdArgs subjectArgs)
			throws Exception {
		// Only subjectId is passed on; filtering by subject is done entirely by the proxy.
		List<?> replyDefs = proxy.getReplyDefinitionsBySubject(subjectArgs.subjectId);
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = replyDefs;
		// When no list comes back for the subject, the reply is 200 with count 0, not an error
		// status.
		voCollection.count = (replyDefs != null) ? replyDefs.size() : 0;
		return new ResponseEntity<>(voCollection, HttpStatus.OK);
	}

	/**
	 * Create a new Reply definition
	 * 
	 * <p>
	 * The Reply definition returned must eventually be saved with either the
	 * saveReplyDefinition or saveAsReplyDefinition methods.
	 * </p>
	 * 
	 * @return a new unsaved Reply definition
	 */
	@RequestMapping(value = "createReplyDefinition", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> createReplyDefinition() throws Exception {
		// The returned definition is unsaved. It must go through saveReplyDefinition or
		// saveAsReplyDefinition to persist.
		ReplyDefinitionVO rval = proxy.createReplyDefinition();
		return new ResponseEntity<>(rval, HttpStatus.OK);
	}
	
	/**
	 * Release a checkout on a Reply definition
	 *  	
	 * @param relArgs the ID of the Reply definition to CheckIn
	 */
	@RequestMapping(value = "releaseReplyDefinition", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> releaseReplyDefinition( @RequestBody DefinitionIdArgs relArgs) 
			throws Exception {
		// Only the definition id is needed to end a checkout; the reply is 204 with no body.
		proxy.releaseReplyDefinition(relArgs.defId);
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}

	/**
	 * Save a Reply definition
	 * 
	 * @param saveArgs The Reply definition to save
	 * @return the newly saved Reply definition
	 */
	@RequestMapping(value = "saveReplyDefinition", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> saveReplyDefinition(@RequestBody ReplyDefinitionVOArgs saveArgs) throws Exception {
		// The saved definition the proxy returns is sent back, so clients should replace their
		// copy with it.
		ReplyDefinitionVO rval = proxy.saveReplyDefinition(saveArgs.definition);
		return new ResponseEntity<>(rval, HttpStatus.OK);
	}

	/**
	 * Save-As a Reply definition
	 * 
	 * @param saveAsArgs the Reply definition to create, the name of the new Reply definition
	 *                   and the folder to save it in
	 * @return the newly saved Reply definition
	 */
	@RequestMapping(value = "saveAsReplyDefinition", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> saveAsReplyDefinition(@RequestBody ReplyDefinitionVONameFolderArgs saveAsArgs)
			throws Exception {
		// These fields are named def, name and folder, while the Response controller's equivalent
		// uses response, newName and folder.
		ReplyDefinitionVO rval = proxy.saveAsReplyDefinition(saveAsArgs.def, saveAsArgs.name, saveAsArgs.folder);
		return new ResponseEntity<>(rval, HttpStatus.OK);
	}

	/**
	 * Delete a Reply definition
	 * 
	 * @param delArgs the id of the definition to delete
	 */
	@RequestMapping(value = "deleteReplyDefinition", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> deleteReplyDefinition(@RequestBody DefinitionIdArgs delArgs) throws Exception {
		// Delete returns 204 with no body. Errors reach MARestErrorHandler as exceptions.
		proxy.deleteReplyDefinition(delArgs.defId);
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}

	/**
	 * Rename a Reply Definition
	 * 
	 * @param renameArgs the id, the current name and the new name of the Reply definition
	 */
	@RequestMapping(value = "renameReplyDefinition", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> renameReplyDefinition(@RequestBody DefinitionIdOldNewNamesArgs renameArgs)
			throws Exception {
		// The id field here is named id, not defId as in the other argument classes.
		proxy.renameReplyDefinition(renameArgs.id, renameArgs.oldName, renameArgs.newName);
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}

}
