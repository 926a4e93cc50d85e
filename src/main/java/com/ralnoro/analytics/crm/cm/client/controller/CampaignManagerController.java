/*
 * Serves campaign operations as POST endpoints under the campaignManager path. These cover
 * creation and deletion, hierarchy and concise lookups, and loading with read-only,
 * capability-check or lock-override variants. They also cover deployment lifecycle calls, ESP
 * bridge management and status lookups. Most methods unpack fields from their request-body
 * argument object, call the matching method on the injected CampaignManagerProxy and return
 * whatever it gives with status 200. Two methods reshape data: getCampaignsConciseHierarchy turns
 * the type list into an array, and getAllCampStatuses copies the status map into BaseVO lists
 * inside a BaseVOKeyedCollections. Proxy exceptions are not caught here.
 */
package com.ralnoro.analytics.crm.cm.client.controller;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.controller.args.BaseVOKeyedCollections;
import com.ralnoro.analytics.crm.cm.client.CampaignManagerProxy;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignReadOnlyArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignTypesExcludeFlowArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignTypesIncludeHiddenArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CreateCampaignArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DeploymentArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DeploymentEnvironmentArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;
import com.ralnoro.analytics.crm.error.client.MARestErrorHandler;
import com.ralnoro.ci.services.common.deployment.ESPDSBridgeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
@RequestMapping(value = "campaignManager")
public class CampaignManagerController extends MARestErrorHandler
{
  /**
   * Injected by Spring from the bean named by the qualifier CampaignManagerProxyFactory; the
   * controller keeps no other state.
   */
  @Autowired
  @Qualifier("CampaignManagerProxyFactory")
  private CampaignManagerProxy proxy;

  /**
   * Passes the definition and campPrefs from the body; the proxy's returned object is sent back
   * unchanged with 200.
   */
  @RequestMapping(value = "createCampaign", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> createCampaign(@RequestBody CreateCampaignArgs createArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.createCampaign(createArgs.definition, createArgs.campPrefs),HttpStatus.OK);
  }

  /**
   * Unlike the delete calls in the definition controllers, this one returns the proxy's result as
   * the body with 200 rather than an empty 204.
   */
  @RequestMapping(value = "deleteCampaign", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> deleteCampaign(@RequestBody CampaignIdArgs campIdArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.deleteCampaign(campIdArgs.campaignId), HttpStatus.OK);
  }

  @RequestMapping(value = "getCampaignsConciseHierarchy", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> getCampaignsConciseHierarchy(@RequestBody CampaignTypesIncludeHiddenArgs campTypesArgs) throws Exception
  {
    // Stays null when the request carries no campaignTypes, so the proxy then receives null rather
    // than an array.
    String campTypes[] = null;
    // toArray with a zero-length array lets the list size the result, so a list of two type names
    // becomes a two-element array in list order; an empty list becomes a zero-length array, which
    // is distinct from null.
    if (campTypesArgs.campaignTypes != null) campTypes = campTypesArgs.campaignTypes.toArray(new String[0]);
    // includeHidden is passed unchanged alongside the converted array.
    return new ResponseEntity<>(proxy.getCampaignsConciseHierarchy(campTypes, campTypesArgs.includeHidden), HttpStatus.OK);
  }

  /**
   * Looks up the hierarchy by flowId alone.
   */
  @RequestMapping(value = "getSubDiagramHierarchy", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> getSubDiagramHierarchy(@RequestBody FlowIdArgs flowIdArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.getSubDiagramHierarchy(flowIdArgs.flowId), HttpStatus.OK);
  }

  /**
   * Passes campaignTypes as received, without the array conversion used in
   * getCampaignsConciseHierarchy, together with excludeFlowId.
   */
  @RequestMapping(value = "getFilteredCampaignHierarchy", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> getFilteredCampaignHierarchy(@RequestBody CampaignTypesExcludeFlowArgs campTypesArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.getFilteredCampaignHierarchy(campTypesArgs.campaignTypes, campTypesArgs.excludeFlowId), HttpStatus.OK);
  }

  /**
   * Also keyed only by flowId, like getSubDiagramHierarchy, but it calls the proxy's standard
   * reply lookup.
   */
  @RequestMapping(value = "getStandardReplyCampaignHierarchy", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> getStandardReplyCampaignHierarchy(@RequestBody FlowIdArgs flowIdArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.getStandardReplyCampaignHierarchy(flowIdArgs.flowId), HttpStatus.OK);
  }

  /**
   * Fetches the concise form of one campaign by campaignId.
   */
  @RequestMapping(value = "getCampaignConcise", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> getCampaignConcise(@RequestBody CampaignIdArgs campIdArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.getCampaignConcise(campIdArgs.campaignId), HttpStatus.OK);
  }

  /**
   * Forwards campaignId and the readOnly flag in that order.
   */
  @RequestMapping(value = "loadCampaign", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> loadCampaign(@RequestBody CampaignReadOnlyArgs campIdArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.loadCampaign(campIdArgs.campaignId, campIdArgs.readOnly), HttpStatus.OK);
  }

  /**
   * Takes the same arguments as loadCampaign; the difference lies entirely in which proxy method
   * is called.
   */
  @RequestMapping(value = "loadCampaignWithCapabilityCheck", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> loadCampaignWithCapabilityCheck(@RequestBody CampaignReadOnlyArgs campIdArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.loadCampaignWithCapabilityCheck(campIdArgs.campaignId, campIdArgs.readOnly), HttpStatus.OK);
  }

  /**
   * Takes only campaignId; the body type used here has no readOnly flag for this variant.
   */
  @RequestMapping(value = "loadCampaignOverrideLock", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> loadCampaignOverrideLock(@RequestBody CampaignIdArgs campIdArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.loadCampaignOverrideLock(campIdArgs.campaignId), HttpStatus.OK);
  }

  /**
   * Takes the same CampaignIdArgs body as loadCampaignOverrideLock and returns the proxy's result
   * unchanged.
   */
  @RequestMapping(value = "allowOverrideCampaignLock", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> allowOverrideCampaignLock(@RequestBody CampaignIdArgs campIdArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.allowOverrideCampaignLock(campIdArgs.campaignId), HttpStatus.OK);
  }

  /**
   * Uses bcId and deploymentEnvironment from the body to select the hierarchy.
   */
  @RequestMapping(value = "getCampaignDeploymentHierarchy", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> getCampaignDeploymentHierarchy(@RequestBody DeploymentEnvironmentArgs deployEnvArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.getCampaignDeploymentHierarchy(deployEnvArgs.bcId, deployEnvArgs.deploymentEnvironment), HttpStatus.OK);
  }

  /**
   * Takes no request body and returns the proxy's link node targets as they are.
   */
  @RequestMapping(value = "getLinkNodeTargets", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> getLinkNodeTargets() throws Exception
  {
    return new ResponseEntity<>(proxy.getLinkNodeTargets(), HttpStatus.OK);
  }

  /**
   * Works like getLinkNodeTargets, but goes through the report variant of the proxy call.
   */
  @RequestMapping(value = "getReportLinkNodeTargets", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> getReportLinkNodeTargets() throws Exception
  {
    return new ResponseEntity<>(proxy.getReportLinkNodeTargets(), HttpStatus.OK);
  }

  /**
   * Forwards bcId, deploymentEnvironment and deployableObjects in this order; undeploy, validate,
   * activate and deactivate below share the same DeploymentArgs body and argument order.
   */
  @RequestMapping(value = "deployCampaignObjects", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> deployCampaignObjects(@RequestBody DeploymentArgs deployArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.deployCampaignObjects(deployArgs.bcId, deployArgs.deploymentEnvironment, deployArgs.deployableObjects), HttpStatus.OK);
  }

  /**
   * Reads only bcId and deploymentEnvironment; any deployableObjects in the body are not passed
   * on.
   */
  @RequestMapping(value = "verifyMatchingSchemasForRemotePublish", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> verifyMatchingSchemasForRemotePublish(@RequestBody DeploymentArgs deployArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.verifyMatchingSchemasForRemotePublish(deployArgs.bcId, deployArgs.deploymentEnvironment), HttpStatus.OK);
  }

  /**
   * Forwards the same three fields as deployCampaignObjects, in the same order.
   */
  @RequestMapping(value = "undeployCampaignObjects", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> undeployCampaignObjects(@RequestBody DeploymentArgs deployAgs) throws Exception
  {
    return new ResponseEntity<>(proxy.undeployCampaignObjects(deployAgs.bcId, deployAgs.deploymentEnvironment, deployAgs.deployableObjects), HttpStatus.OK);
  }

  /**
   * Uses the same three fields; only the proxy method differs.
   */
  @RequestMapping(value = "validateCampaignObjects", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> validateCampaignObjects(@RequestBody DeploymentArgs deployArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.validateCampaignObjects(deployArgs.bcId, deployArgs.deploymentEnvironment, deployArgs.deployableObjects), HttpStatus.OK);
  }

  /**
   * Uses the same three fields and order as the other deployment calls.
   */
  @RequestMapping(value = "activateCampaignObjects", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> activateCampaignObjects(@RequestBody DeploymentArgs deployArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.activateCampaignObjects(deployArgs.bcId, deployArgs.deploymentEnvironment, deployArgs.deployableObjects), HttpStatus.OK);
  }

  /**
   * Mirrors activateCampaignObjects with the same three fields.
   */
  @RequestMapping(value = "deactivateCampaignObjects", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> deactivateCampaignObjects(@RequestBody DeploymentArgs deployArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.deactivateCampaignObjects(deployArgs.bcId, deployArgs.deploymentEnvironment, deployArgs.deployableObjects), HttpStatus.OK);
  }

  /**
   * Binds the whole ESPDSBridgeVO as the body rather than an args wrapper, and passes it to the
   * proxy as is.
   */
  @RequestMapping(value = "createCampaignESPBridge", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> createCampaignESPBridge(@RequestBody ESPDSBridgeVO espBridge) throws Exception
  {
    return new ResponseEntity<>(proxy.createCampaignESPBridge(espBridge), HttpStatus.OK);
  }

  /**
   * Removes the bridge identified by campaignId and returns the proxy's result with 200.
   */
  @RequestMapping(value = "removeCampaignESPBridge", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> removeCampaignESPBridge(@RequestBody CampaignIdArgs campIdArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.removeCampaignESPBridge(campIdArgs.campaignId), HttpStatus.OK);
  }

  /**
   * Reads the bridge for campaignId and returns it unchanged.
   */
  @RequestMapping(value = "getCampaignESPBridge", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> getCampaignESPBridge(@RequestBody CampaignIdArgs campIdArgs) throws Exception
  {
    return new ResponseEntity<>(proxy.getCampaignESPBridge(campIdArgs.campaignId), HttpStatus.OK);
  }

  @RequestMapping(value = "getAllCampStatuses", method = RequestMethod.POST)
  @ResponseBody
  public ResponseEntity<?> getAllCampStatuses() throws Exception
  {
    Map<String, List<com.ralnoro.analytics.crm.cm.client.StatusVO>> statuses = proxy.getAllCampStatuses();

    // A new map is built because a List of StatusVO cannot be assigned to a List of BaseVO under
    // Java generics, even though each StatusVO can be added to one, as the addAll below requires.
    Map<String, List<BaseVO>> baseStatusMap = new HashMap<>();
    // Keys are copied one for one, so the result has the same keys as the proxy's map; for example
    // {"A": [s1, s2], "B": null} becomes {"A": [s1, s2], "B": null}, with A's list a new ArrayList
    // holding the same two objects.
    for (String key : statuses.keySet())
    {
      List<com.ralnoro.analytics.crm.cm.client.StatusVO> statusList = statuses.get(key);
      // A null list stays null under its key rather than becoming empty, so clients can still tell
      // the two cases apart.
      List<BaseVO> baseStatusList = null;
      if (statusList != null)
      {
        baseStatusList = new ArrayList<>();
        baseStatusList.addAll(statusList);
      }
      baseStatusMap.put(key, baseStatusList);
    }

    // The map is wrapped so that the body exposes it as voLists; only that field is set here.
    BaseVOKeyedCollections voCollections = new BaseVOKeyedCollections();
    voCollections.voLists = baseStatusMap;

    return new ResponseEntity<>(voCollections, HttpStatus.OK);
  }
}
