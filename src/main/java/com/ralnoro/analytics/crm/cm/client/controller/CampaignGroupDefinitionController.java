/*
 * Exposes campaign group definition operations as POST endpoints under the campaignGroupDefinition
 * path. Each method hands its request arguments to one injected proxy and wraps the result in a
 * ResponseEntity. List queries are packed into a BaseVOCollection with a null-safe count, and
 * single-object calls return the value object with status 200. Release, delete and rename return
 * 204 with no body. The controller holds no state besides the proxy, and exceptions from the proxy
 * are not caught here, so they leave through the declared throws clause.
 */
package com.ralnoro.analytics.crm.cm.client.controller;

import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionProxy;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignGroupDefinitionVOArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignGroupDefinitionVONameFolderArgs;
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

@Controller
@RequestMapping(value = "campaignGroupDefinition")
public class CampaignGroupDefinitionController extends MARestErrorHandler
{
  /**
   * Filled by Spring with the bean registered under the qualifier name
   * CampaignGroupDefinitionProxyFactory; every endpoint in this class delegates to it.
   */
  @Autowired
  @Qualifier("CampaignGroupDefinitionProxyFactory")
  private CampaignGroupDefinitionProxy proxy;

  /**
   * Takes no request body and returns the proxy's definitions together with their count.
   */
  @RequestMapping(value = "getCampaignGroupDefinitions", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> getCampaignGroupDefinitions() throws Exception
  {
    List<?> defs = proxy.getCampaignGroupDefinitions();
    BaseVOCollection voCollection = new BaseVOCollection();

    voCollection.voList = defs;
    // A null list from the proxy yields count 0 while voList stays null, so a count of 0 can mean
    // either a null or an empty list; a list of 3 definitions gives count 3.
    voCollection.count = (defs != null) ? defs.size() : 0;

    return new ResponseEntity<>(voCollection, HttpStatus.OK);
  }

  /**
   * Uses the same packing as getCampaignGroupDefinitions, but the list comes from the proxy's
   * hierarchy call; the spelling Hierarhy is part of the mapped path, so a client must use it
   * exactly.
   */
  @RequestMapping(value = "getCampaignGroupDefinitionHierarhy", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> getCampaignGroupDefinitionHierarhy() throws Exception
  {
    List<?> defVOs = proxy.getCampaignGroupDefinitionHierarhy();
    BaseVOCollection voCollection = new BaseVOCollection();

    voCollection.voList = defVOs;
    voCollection.count = (defVOs != null) ? defVOs.size() : 0;

    return new ResponseEntity<>(voCollection, HttpStatus.OK);
  }

  /**
   * Takes no body; the new definition object produced by the proxy is returned with 200.
   */
  @RequestMapping(value = "createCampaignGroupDefinition", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> createCampaignGroupDefinition() throws Exception
  {
    CampaignGroupDefinitionVO rval = proxy.createCampaignGroupDefinition();
    return new ResponseEntity<>(rval, HttpStatus.OK);
  }

  /**
   * Binds defId and readOnly from the request body and passes both to the proxy in that order.
   */
  @RequestMapping(value = "loadCampaignGroupDefinition", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> loadCampaignGroupDefinition(@RequestBody DefinitionIdReadonlyArgs loadArgs) throws Exception
  {
    CampaignGroupDefinitionVO rval = proxy.loadCampaignGroupDefinition(loadArgs.defId, loadArgs.readOnly);
    return new ResponseEntity<>(rval, HttpStatus.OK);
  }

  /**
   * Sends only the defId to the proxy; on success the reply has no body.
   */
  @RequestMapping(value = "releaseCampaignGroupDefinition", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> releaseCampaignGroupDefinition(@RequestBody DefinitionIdArgs relArgs) throws Exception
  {
    proxy.releaseCampaignGroupDefinition(relArgs.defId);
    return new ResponseEntity<>(HttpStatus.NO_CONTENT); // return 204 no content
  }

  /**
   * Passes the definition object from the body to the proxy and returns the object the proxy gives
   * back, not the one received.
   */
  @RequestMapping(value = "saveCampaignGroupDefinition", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> saveCampaignGroupDefinition(@RequestBody CampaignGroupDefinitionVOArgs saveArgs) throws Exception
  {
    CampaignGroupDefinitionVO rval = proxy.saveCampaignGroupDefinition(saveArgs.def);
    return new ResponseEntity<>(rval, HttpStatus.OK);
  }

  /**
   * Passes the definition, the newName and the folder from the body, in that order, and returns
   * the proxy's result.
   */
  @RequestMapping(value = "saveAsCampaignGroupDefinition", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> saveAsCampaignGroupDefinition(@RequestBody CampaignGroupDefinitionVONameFolderArgs saveAsArgs) throws Exception
  {
    CampaignGroupDefinitionVO rval = proxy.saveAsCampaignGroupDefinition(saveAsArgs.def, saveAsArgs.newName, saveAsArgs.folder);
    return new ResponseEntity<>(rval, HttpStatus.OK);
  }

  /**
   * Removes by defId only; no result is read back, so a failure reaches the client only as an
   * exception from the proxy.
   */
  @RequestMapping(value = "deleteCampaignGroupDefinition", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> deleteCampaignGroupDefinition(@RequestBody DefinitionIdArgs delArgs) throws Exception
  {
    proxy.deleteCampaignGroupDefinition(delArgs.defId);
    return new ResponseEntity<>(HttpStatus.NO_CONTENT); // return 204 no content
  }

  /**
   * Passes id with both the old and the new name; the body field is named id here, not defId as in
   * the other calls.
   */
  @RequestMapping(value = "renameCampaignGroupDefinition", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> renameCampaignGroupDefinition(@RequestBody DefinitionIdOldNewNamesArgs renameArgs) throws Exception
  {
    proxy.renameCampaignGroupDefinition(renameArgs.id, renameArgs.oldName, renameArgs.newName);
    return new ResponseEntity<>(HttpStatus.NO_CONTENT); // return 204 no content
  }
}
