/*
 * Provides communication definition operations as POST endpoints under the communicationDefinition
 * path, delegating each call to an injected CommunicationDefinitionProxy. The three list queries,
 * including the one filtered by subject, pack the proxy's list into a BaseVOCollection whose count
 * falls back to 0 for a null list. Load, create, save and save-as return the definition object
 * with 200, while release, delete and rename return 204 with no body. The controller keeps no
 * state besides the proxy and lets proxy exceptions propagate.
 */
package com.ralnoro.analytics.crm.cm.client.controller;

import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionProxy;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.controller.args.CommunicationDefinitionVOArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CommunicationDefinitionVONameFolderArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdOldNewNamesArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdReadonlyArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionSubjectIdArgs;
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

@Controller
@RequestMapping(value="communicationDefinition")
public class CommunicationDefinitionController extends MARestErrorHandler
{
	/**
	 * Injected by Spring from the bean with the qualifier name
	 * CommunicationDefinitionProxyFactory.
	 */
	@Autowired
	@Qualifier("CommunicationDefinitionProxyFactory")
	private CommunicationDefinitionProxy proxy;
	
	/**
	 * Passes defId and readOnly from the body, in that order, and returns the loaded definition.
	 */
	@RequestMapping(value = "loadCommunicationDefinition", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> loadCommunicationDefinition(@RequestBody DefinitionIdReadonlyArgs loadArgs) throws Exception
	{
	  CommunicationDefinitionVO rval = proxy.loadCommunicationDefinition(loadArgs.defId, loadArgs.readOnly);
	  return new ResponseEntity<>(rval, HttpStatus.OK);
	}

	/**
	 * Takes no body and packs the hierarchy list into a BaseVOCollection; a null list gives count
	 * 0 and a null voList, while a list of 4 gives count 4.
	 */
	@RequestMapping(value = "getCommunicationDefinitionHierarchy", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getCommunicationDefinitionHierarchy() throws Exception
	{
	  List<?> storedProcs = proxy.getCommunicationDefinitionHierarchy();
	  BaseVOCollection voCollection = new BaseVOCollection();

	  voCollection.voList = storedProcs;
	  voCollection.count = (storedProcs != null) ? storedProcs.size() : 0;

	  return new ResponseEntity<>(voCollection, HttpStatus.OK);
	}

    /**
     * Applies the same packing and null rule to the flat list of definitions.
     */
    @RequestMapping(value = "getCommunicationDefinitions", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getCommunicationDefinitions() throws Exception
    {
      List<?> commDefs = proxy.getCommunicationDefinitions();
      BaseVOCollection voCollection = new BaseVOCollection();

      voCollection.voList = commDefs;
      voCollection.count = (commDefs != null) ? commDefs.size() : 0;

      return new ResponseEntity<>(voCollection, HttpStatus.OK);
    }
    
    /**
     * Filters by subjectId from the body; the packing matches the unfiltered query, so an empty
     * result and a null result both give count 0.
     */
    @RequestMapping(value = "getCommunicationDefinitionsBySubject", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getCommunicationDefinitionsBySubject(@RequestBody DefinitionSubjectIdArgs subjectArgs) throws Exception
    {
      List<?> commDefs = proxy.getCommunicationDefinitionsBySubject(subjectArgs.subjectId);
      BaseVOCollection voCollection = new BaseVOCollection();

      voCollection.voList = commDefs;
      voCollection.count = (commDefs != null) ? commDefs.size() : 0;

      return new ResponseEntity<>(voCollection, HttpStatus.OK);
    }

    /**
     * Takes no body and returns the new definition produced by the proxy.
     */
    @RequestMapping(value = "createCommunicationDefinition", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> createCommunicationDefinition() throws Exception
    {
      CommunicationDefinitionVO rval = proxy.createCommunicationDefinition();
      return new ResponseEntity<>(rval, HttpStatus.OK);
    }

    /**
     * Releases by defId; only the status code tells the client that it succeeded.
     */
    @RequestMapping(value = "releaseCommunicationDefinition", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> releaseCommunicationDefinition(@RequestBody DefinitionIdArgs relArgs) throws Exception
    {
      proxy.releaseCommunicationDefinition(relArgs.defId);
      return new ResponseEntity<>(HttpStatus.NO_CONTENT); // return 204 no content
    }

    /**
     * Returns the proxy's result rather than echoing the definition sent in the body.
     */
    @RequestMapping(value = "saveCommunicationDefinition", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> saveCommunicationDefinition(@RequestBody CommunicationDefinitionVOArgs saveArgs) throws Exception
    {
      CommunicationDefinitionVO rval = proxy.saveCommunicationDefinition(saveArgs.def);
      return new ResponseEntity<>(rval, HttpStatus.OK);
    }
    
    /**
     * Passes def, name and folder in that order; the body field here is name, whereas the campaign
     * group save-as reads newName.
     */
    @RequestMapping(value = "saveAsCommunicationDefinition", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> saveAsCommunicationDefinition(@RequestBody CommunicationDefinitionVONameFolderArgs saveAsArgs) throws Exception
    {
      CommunicationDefinitionVO rval = proxy.saveAsCommunicationDefinition(saveAsArgs.def, saveAsArgs.name, saveAsArgs.folder);
      return new ResponseEntity<>(rval, HttpStatus.OK);
    }

    /**
     * Deletes by defId; no result is read back, so a failure reaches the client only as an
     * exception.
     */
    @RequestMapping(value = "deleteCommunicationDefinition", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> deleteCommunicationDefinition(@RequestBody DefinitionIdArgs delArgs) throws Exception
    {
      proxy.deleteCommunicationDefinition(delArgs.defId);
      return new ResponseEntity<>(HttpStatus.NO_CONTENT); // return 204 no content
    }

    /**
     * Passes id, oldName and newName to the proxy in that order.
     */
    @RequestMapping(value = "renameCommunicationDefinition", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> renameCommunicationDefinition(@RequestBody DefinitionIdOldNewNamesArgs renameArgs) throws Exception
    {
      proxy.renameCommunicationDefinition(renameArgs.id, renameArgs.oldName, renameArgs.newName);
      return new ResponseEntity<>(HttpStatus.NO_CONTENT); // return 204 no content
    }
}
