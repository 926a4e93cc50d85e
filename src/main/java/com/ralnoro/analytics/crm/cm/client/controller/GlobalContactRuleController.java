package com.ralnoro.analytics.crm.cm.client.controller;

import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.cm.client.ContactRuleVO;
import com.ralnoro.analytics.crm.cm.client.GlobalContactRuleProxy;
import com.ralnoro.analytics.crm.cm.client.controller.args.ContactRuleArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.ContactRuleNameFolderArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdOldNewNamesArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdReadonlyArgs;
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
 * A Controller class for GlobalContactRule definitions.
 * 
 * @see MARestErrorHandler
 *
 */
@Controller
@RequestMapping("globalContactRule")
public class GlobalContactRuleController extends MARestErrorHandler {
	
	/**
	 * The proxy bean is chosen by the "GlobalContactRuleProxyFactory" qualifier, so renaming that
	 * bean breaks injection here. Every endpoint below delegates to it and adds only the HTTP
	 * wrapping.
	 */
	@Autowired
	@Qualifier("GlobalContactRuleProxyFactory")
	private GlobalContactRuleProxy globalContactRule;
	
	/**
	 * Load a Global Contact Rule into memory for editing
	 * 
	 * @param defArgs the ID of the Global Contact Rule to load and the read-only flag;
	 *                if not read-only the definition returned will be checked out for editing
	 * @return the Contact Rule requested
	 * @see DefinitionIdReadonlyArgs
	 */
	@RequestMapping(value = "loadGlobalContactRule", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> loadGlobalContactRule( @RequestBody DefinitionIdReadonlyArgs defArgs) 
			throws Exception {
		// When readOnly is false, loading also checks the rule out. The caller then owns the
		// checkout and must end it with releaseGlobalContactRule or a save.
		return new ResponseEntity<>(globalContactRule.loadGlobalContactRule(defArgs.defId, defArgs.readOnly), HttpStatus.OK) ;
	}
	
	/**
	 * Get the Global Contact Rule Hierarchy
	 * 
	 * @return List of BaseVO objects representing the hierarchy
	 */
	@RequestMapping(value = "getGlobalContactRuleHierarchy", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getGlobalContactRuleHierarchy() throws Exception {
		// The hierarchy goes out inside a BaseVOCollection with voList and count, not as a bare
		// list, so clients read both fields the same way they do for getGlobalContactRules.
		List<?>contactRules = globalContactRule.getGlobalContactRuleHierarchy();
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = contactRules;
		// A null list from the proxy is passed through as voList, but count becomes 0 rather than
		// failing on size(). Clients should read count and not assume voList is present.
		voCollection.count = (contactRules != null) ? contactRules.size() : 0;
		return new ResponseEntity<>(voCollection, HttpStatus.OK) ;
	}

	/**
	 * Get the list of Global Contact Rules
	 * 
	 * @return the list of Global Contact Rules
	 */
	@SuppressWarnings("unchecked")
	@RequestMapping(value = "getGlobalContactRules", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getGlobalContactRules() throws Exception{
		List<ContactRuleVO> contactRules = globalContactRule.getGlobalContactRules();
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = contactRules;
		// Same null rule as the hierarchy call: no rules gives count 0, and a list of 3 rules
		// gives count 3.
		voCollection.count = (contactRules != null) ? contactRules.size() : 0;
		return new ResponseEntity<>(voCollection, HttpStatus.OK) ;
	}
	
	/**
	 * Create a new Global Contact Rule
	 * 
	 * <p>
	 * The Global Contact Rule returned must eventually be saved with either the
	 * saveGlobalContactRule or saveAsGlobalContactRule methods.
	 * </p>
	 * @return a new unsaved Global Contact Rule definition
	 * @throws Exception
	 */
	@RequestMapping(value = "createGlobalContactRule", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> createGlobalContactRule() throws Exception{
		// The new rule is returned unsaved and nothing is stored here. It persists only after
		// saveGlobalContactRule or saveAsGlobalContactRule.
		return new ResponseEntity<>(globalContactRule.createGlobalContactRule(), HttpStatus.OK);
	}
	
	/**
	 * Release a checkout on a Global Contact Rule
	 *  	
	 * @param defArgs the ID of the Global Contact Rule to CheckIn
	 */
	@RequestMapping(value = "releaseGlobalContactRule", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> releaseGlobalContactRule( @RequestBody DefinitionIdArgs defArgs) 
			throws Exception {
		// The release sends no body back, so the reply is 204 NO_CONTENT rather than 200.
		globalContactRule.releaseGlobalContactRule(defArgs.defId);
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}
	
	/**
	 * Save a Global Contact Rule
	 * 
	 * @param defArgs the Contact Rule to save
	 * @return the newly saved Contact Rule
	 */
	@RequestMapping(value = "saveGlobalContactRule", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> saveGlobalContactRule( @RequestBody ContactRuleArgs defArgs) 
			throws Exception {
		// The body of the reply is whatever the proxy returns after saving, which may differ from
		// what the client sent.
		return new ResponseEntity<>(globalContactRule.saveGlobalContactRule(defArgs.contactRule), HttpStatus.OK) ;
	}
	
	/**
	 * Save-As a Global Contact Rule
	 *  
	 * @param defArgs the Global Contact Rule to create, the name of the new Contact Rule
	 *                and the folder to save it in
	 * @return the newly saved Contact Rule
	 */
	@RequestMapping(value = "saveAsGlobalContactRule", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> saveAsGlobalContactRule( @RequestBody ContactRuleNameFolderArgs defArgs) 
			throws Exception {
		// The name and folder for the copy come from the request together with the rule.
		return new ResponseEntity<>(globalContactRule.saveAsGlobalContactRule(defArgs.contactRule, 
				defArgs.name, defArgs.folder), HttpStatus.OK) ;
	}
	
	/**
	 * Delete a Global Contact Rule
	 * 
	 * @param defArgs the id of the definition to delete
	 */
  	@RequestMapping(value = "deleteGlobalContactRule", method = RequestMethod.POST)
  	@ResponseBody
  	public ResponseEntity<?> deleteGlobalContactRule( @RequestBody DefinitionIdArgs defArgs) 
  			throws Exception {
  	  // Delete returns 204 with no body. Any exception goes to the MARestErrorHandler superclass.
  	  globalContactRule.deleteGlobalContactRule(defArgs.defId);
  	  return new ResponseEntity<>(HttpStatus.NO_CONTENT);
  	}
	
	/**
	 * Rename a Global Contact Rule
	 * 
	 * @param defArgs the id, the current name and the new name of the Contact Rule
	 */
  	@RequestMapping(value = "renameGlobalContactRule", method = RequestMethod.POST)
  	@ResponseBody
  	public ResponseEntity<?> renameGlobalContactRule( @RequestBody DefinitionIdOldNewNamesArgs defArgs) 
  			throws Exception {
		// Both the current name and the new name are passed to the proxy as given, with no check
		// here.
		globalContactRule.renameGlobalContactRule(defArgs.id, defArgs.oldName, defArgs.newName);
	    return new ResponseEntity<>(HttpStatus.NO_CONTENT);		
	}
	
}
