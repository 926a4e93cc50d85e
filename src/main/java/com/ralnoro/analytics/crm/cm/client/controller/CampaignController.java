package com.ralnoro.analytics.crm.cm.client.controller;

import com.ralnoro.analytics.crm.cm.client.CampaignProxy;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignAccessControlsArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignChampChalArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignCommIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignCommIdsArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignCommOccurrenceArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignDetailsArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignDocumentArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignExecHistoryArgsArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignHoldOutArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignHoldOutChampChalArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignMessageKeysArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignModifiedArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignNameFolderCodesArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignNodeIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignNodeScheduleArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignNotificationArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignNotificationTypeArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignNotificationsArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignOccurrencesArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignOptimizationSettingsArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignPageIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignPlannedExecArgsArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignScheduleArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignScheduleIdsArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignSchedulesArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignStatCalcArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignStatusCommentsArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignTreatmentCellIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignTreatmentIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignTreatmentIdsArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignTreatmentsArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignVersionContextArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CustomDetailArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.RemoveStagedTreatmentPackagesArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.TreatmentPackagesArgs;
import com.ralnoro.analytics.crm.error.client.MARestErrorHandler;
import com.ralnoro.analytics.crm.notification.client.NotificationVO;
import com.ralnoro.ci.services.common.bctx.CINotificationVO;

import java.util.ArrayList;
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
 * Controller for the "campaign" REST resource. Every endpoint here is a POST that takes its
 * arguments from a JSON request body, passes the fields to the injected CampaignProxy, and wraps
 * the proxy's return value in a 200 OK response. No endpoint catches exceptions; anything the
 * proxy or the body conversion throws leaves the method unchanged. Because each mapping value is
 * the public URL path, renaming a method is harmless, but changing a mapping value breaks existing
 * callers.
 */
@Controller
@RequestMapping("campaign")
public class CampaignController extends MARestErrorHandler{
	/**
	 * The qualifier picks the bean registered as "CampaignProxyFactory", so every endpoint goes
	 * through the same proxy instance. Removing the qualifier can make injection ambiguous if more
	 * than one CampaignProxy bean exists.
	 */
	@Autowired
	@Qualifier("CampaignProxyFactory")
    private CampaignProxy proxy;
	
	/**
	 * Rest endpoint for campaign closeCampaign
	 * @param campIdArgs - request body
	 * @return json response representing closeCampaign
	 * @throws Exception 
	 */
    @RequestMapping(value = "closeCampaign", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> closeCampaign (@RequestBody CampaignIdArgs campIdArgs) throws Exception
    {
    	// Only campaignId is read from the body; any other fields are ignored.
    	return new ResponseEntity<Object>(proxy.closeCampaign(campIdArgs.campaignId), HttpStatus.OK);
    }
	/**
	 * Rest endpoint for campaign save
	 * @param campIdArgs - request body
	 * @return json response representing save
	 * @throws Exception 
	 */
    @RequestMapping(value = "save", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> save (@RequestBody CampaignIdArgs campIdArgs) throws Exception
    {
    	return new ResponseEntity<Object>(proxy.save(campIdArgs.campaignId), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign saveAs
	 * @param campIdArgs - request body
	 * @return json response representing saveAs
	 * @throws Exception 
	 */
    @RequestMapping(value = "saveAs", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> saveAs (@RequestBody CampaignNameFolderCodesArgs campIdArgs) throws Exception
    {
    	// Boolean.valueOf turns retainCodes into a Boolean whatever its declared type is. If it is
    	// a String, only "true" in any letter case gives true; null or any other text gives false,
    	// so a misspelled flag silently means "do not retain".
    	return new ResponseEntity<Object>(proxy.saveAs(campIdArgs.campaignId,campIdArgs.campaignName, campIdArgs.folderName, Boolean.valueOf(campIdArgs.retainCodes)), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign getCampaignDetails
	 * @param campIdArgs - request body
	 * @return json response representing getCampaignDetails
	 * @throws Exception 
	 */
    @RequestMapping(value = "getCampaignDetails", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getCampaignDetails (@RequestBody CampaignIdArgs campIdArgs) throws Exception
    {
    	return new ResponseEntity<Object>(proxy.getCampaignDetails(campIdArgs.campaignId), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign updateCampaignDetails
	 * @param campDetailsArgs - request body
	 * @return json response representing updateCampaignDetails
	 * @throws Exception 
	 */
    @RequestMapping(value = "updateCampaignDetails", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> updateCampaignDetails (@RequestBody CampaignDetailsArgs campDetailsArgs) throws Exception
    {
    	// campaignDetails is forwarded together with the campaign id.
    	return new ResponseEntity<Object>(proxy.updateCampaignDetails(campDetailsArgs.campaignId, campDetailsArgs.campaignDetails), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign updateCustomDetail
	 * @param custDetailArgs - request body
	 * @return json response representing updateCustomDetail
	 * @throws Exception 
	 */
    @RequestMapping(value = "updateCustomDetail", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> updateCustomDetail (@RequestBody CustomDetailArgs custDetailArgs) throws Exception
    {
    	// customDetail is forwarded together with the campaign id.
    	return new ResponseEntity<Object>(proxy.updateCustomDetail(custDetailArgs.campaignId, custDetailArgs.customDetail), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign getSchedules
	 * @param campIdArg - request body
	 * @return json response representing getSchedules
	 * @throws Exception 
	 */
    @RequestMapping(value = "getSchedules", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getSchedules (@RequestBody CampaignIdArgs campIdArg) throws Exception
    {
    	return new ResponseEntity<Object>(proxy.getSchedules(campIdArg.campaignId), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign updateSchedules
	 * @param schedulesArgs - request body
	 * @return json response representing updateSchedules
	 * @throws Exception 
	 */
    @RequestMapping(value = "updateSchedules", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> updateSchedules (@RequestBody CampaignSchedulesArgs schedulesArgs) throws Exception
    {
    	// campaignSchedules is forwarded as received.
    	return new ResponseEntity<Object>(proxy.updateSchedules(schedulesArgs.campaignId, schedulesArgs.campaignSchedules), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign syncSchedule
	 * @param campCommIdArgs - request body
	 * @return json response representing syncSchedule
	 * @throws Exception 
	 */
    @RequestMapping(value = "syncSchedule", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> syncSchedule (@RequestBody CampaignCommIdArgs campCommIdArgs) throws Exception
    {
    	// campaignId comes first and communicationId second. That order is the opposite of
    	// executeCommunication's.
    	return new ResponseEntity<Object>(proxy.syncSchedule(campCommIdArgs.campaignId, campCommIdArgs.communicationId), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign updateTreatmentPackages
	 * @param trmtPkgArgs - request body
	 * @return json response representing updateTreatmentPackages
	 * @throws Exception 
	 */
    @RequestMapping(value = "updateTreatmentPackages", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> updateTreatmentPackages (@RequestBody TreatmentPackagesArgs trmtPkgArgs) throws Exception
    {
    	// treatmentPackages is forwarded as received.
    	return new ResponseEntity<Object>(proxy.updateTreatmentPackages(trmtPkgArgs.campaignId, trmtPkgArgs.treatmentPackages), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign updateRemoveStagedTreatmentPackages
	 * @param remTrmtPkgArgs - request body
	 * @return json response representing updateRemoveStagedTreatmentPackages
	 * @throws Exception 
	 */
    @RequestMapping(value = "updateRemoveStagedTreatmentPackages", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> updateRemoveStagedTreatmentPackages (@RequestBody RemoveStagedTreatmentPackagesArgs remTrmtPkgArgs) throws Exception
    {
    	// removeTreatmentPackages from the body is forwarded with the campaign id.
    	return new ResponseEntity<Object>(proxy.updateRemoveStagedTreatmentPackages(remTrmtPkgArgs.campaignId, remTrmtPkgArgs.removeTreatmentPackages), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign getTreatments
	 * @param campIdArg - request body
	 * @return json response representing getTreatments
	 * @throws Exception 
	 */
    @RequestMapping(value = "getTreatments", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getTreatments (@RequestBody CampaignIdArgs campIdArg) throws Exception
    {
    	return new ResponseEntity<Object>(proxy.getTreatments(campIdArg.campaignId), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign getUpdatedTreatments
	 * @param campIdArg - request body
	 * @return json response representing getUpdatedTreatments
	 * @throws Exception 
	 */
    @RequestMapping(value = "getUpdatedTreatments", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getUpdatedTreatments (@RequestBody CampaignIdArgs campIdArg) throws Exception
    {
    	return new ResponseEntity<Object>(proxy.getUpdatedTreatments(campIdArg.campaignId), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign addTreatments
	 * @param campTrmtArgs - request body
	 * @return json response representing addTreatments
	 * @throws Exception 
	 */
    @RequestMapping(value = "addTreatments", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> addTreatments (@RequestBody CampaignTreatmentIdsArgs campTrmtArgs) throws Exception
    {
    	// treatmentIds is forwarded unchanged. It has the same body shape as removeTreatments and
    	// getNodesAffectedByTreatments.
    	return new ResponseEntity<Object>(proxy.addTreatments(campTrmtArgs.campaignId, campTrmtArgs.treatmentIds), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign removeTreatments
	 * @param campTrmtArgs - request body
	 * @return json response representing removeTreatments
	 * @throws Exception 
	 */
    @RequestMapping(value = "removeTreatments", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> removeTreatments (@RequestBody CampaignTreatmentIdsArgs campTrmtArgs) throws Exception
    {
    	// This uses the same body type as addTreatments, so only the path decides whether ids are
    	// added or removed.
    	return new ResponseEntity<Object>(proxy.removeTreatments(campTrmtArgs.campaignId, campTrmtArgs.treatmentIds), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign updateTreatments
	 * @param campTrmtArgs - request body
	 * @return json response representing updateTreatments
	 * @throws Exception 
	 */
    @RequestMapping(value = "updateTreatments", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> updateTreatments (@RequestBody CampaignTreatmentsArgs campTrmtArgs) throws Exception
    {
    	// acceptUpdates is forwarded as given in the body, together with the treatments to update.
    	return new ResponseEntity<Object>(proxy.updateTreatments(campTrmtArgs.campaignId, campTrmtArgs.treatments, campTrmtArgs.acceptUpdates), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign getCampTreatmentPrompts
	 * @param campTrmtArgs - request body
	 * @return json response representing getCampTreatmentPrompts
	 * @throws Exception 
	 */
    @RequestMapping(value = "getCampTreatmentPrompts", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getCampTreatmentPrompts (@RequestBody CampaignTreatmentIdArgs campTrmtArgs) throws Exception
    {
    	return new ResponseEntity<Object>(proxy.getCampTreatmentPrompts(campTrmtArgs.campaignId, campTrmtArgs.treatmentId), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign getCommCellTreatmentPrompts
	 * @param campTrmtArgs - request body
	 * @return json response representing getCommCellTreatmentPrompts
	 * @throws Exception 
	 */
    @RequestMapping(value = "getCommCellTreatmentPrompts", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getCommCellTreatmentPrompts (@RequestBody CampaignTreatmentCellIdArgs campTrmtArgs) throws Exception
    {
    	// Five values identify the prompt target, in the proxy's order: campaign, communication
    	// reply, cell, treatment and treatment copy number.
    	return new ResponseEntity<Object>(proxy.getCommCellTreatmentPrompts(campTrmtArgs.campaignId, campTrmtArgs.communicationReplyId, campTrmtArgs.cellId, campTrmtArgs.treatmentId, campTrmtArgs.treatmentCopyNumber), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign getTreatmentPackages
	 * @param campIdArg - request body
	 * @return json response representing getTreatmentPackages
	 * @throws Exception 
	 */
    @RequestMapping(value = "getTreatmentPackages", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getTreatmentPackages (@RequestBody CampaignIdArgs campIdArg) throws Exception
    {
    	return new ResponseEntity<Object>(proxy.getTreatmentPackages(campIdArg.campaignId), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign getRemoveStagedTreatmentPackages
	 * @param campIdArg - request body
	 * @return json response representing getRemoveStagedTreatmentPackages
	 * @throws Exception 
	 */
    @RequestMapping(value = "getRemoveStagedTreatmentPackages", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getRemoveStagedTreatmentPackages (@RequestBody CampaignIdArgs campIdArg) throws Exception
    {
    	return new ResponseEntity<Object>(proxy.getRemoveStagedTreatmentPackages(campIdArg.campaignId), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign getNodesAffectedByTreatments
	 * @param campTrmtArgs - request body
	 * @return json response representing getNodesAffectedByTreatments
	 * @throws Exception 
	 */
    @RequestMapping(value = "getNodesAffectedByTreatments", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getNodesAffectedByTreatments (@RequestBody CampaignTreatmentIdsArgs campTrmtArgs) throws Exception
    {
    	// This reuses the treatment id list body that is also used for add and remove.
    	return new ResponseEntity<Object>(proxy.getNodesAffectedByTreatments(campTrmtArgs.campaignId, campTrmtArgs.treatmentIds), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign getAccessControls
	 * @param campIdArg - request body
	 * @return json response representing getAccessControls
	 * @throws Exception 
	 */
    @RequestMapping(value = "getAccessControls", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getAccessControls (@RequestBody CampaignIdArgs campIdArg) throws Exception
    {
    	return new ResponseEntity<Object>(proxy.getAccessControls(campIdArg.campaignId), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign updateAccessControls
	 * @param campAccCtrlargs - request body
	 * @return json response representing updateAccessControls
	 * @throws Exception 
	 */
    @RequestMapping(value = "updateAccessControls", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> updateAccessControls (@RequestBody CampaignAccessControlsArgs campAccCtrlargs) throws Exception
    {
    	// accessControls replaces or updates the campaign's controls through a single proxy call.
    	return new ResponseEntity<Object>(proxy.updateAccessControls(campAccCtrlargs.campaignId, campAccCtrlargs.accessControls), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign getAllNotifications
	 * @param campIdArg - request body
	 * @return json response representing getAllNotifications
	 * @throws Exception 
	 */
    @RequestMapping(value = "getAllNotifications", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getAllNotifications (@RequestBody CampaignIdArgs campIdArg) throws Exception
    {
    	// The public path is "getAllNotifications", but this calls the proxy's HTML variant.
    	// Clients only know the path name, so keep the mapping value if the proxy method changes.
    	return new ResponseEntity<Object>(proxy.getAllHtmlNotifications(campIdArg.campaignId), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign updateNotifications
	 * @param campNotificationsArgs - request body
	 * @return json response representing updateNotifications
	 * @throws Exception 
	 */
    @RequestMapping(value = "updateNotifications", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> updateNotifications (@RequestBody CampaignNotificationsArgs campNotificationsArgs) throws Exception
    {
    	// Null is kept on purpose. When the body has no notifications list, the proxy receives
    	// null rather than an empty list, so "absent" and "empty" stay distinct. An empty input
    	// list gives an empty output list.
    	List <NotificationVO> vos =null;
    	if(campNotificationsArgs.notifications != null){
    		vos = new ArrayList<NotificationVO>();
    		// Each element is converted in turn and added in the same order, so the proxy sees the
    		// notifications in request order. A null element is passed to the converter as it is,
    		// since there is no filtering here.
    		for(CINotificationVO ciVO: campNotificationsArgs.notifications){
    			NotificationVO vo = ControllerHelper.convertFromNotificationHtmlVO(ciVO);
    			vos.add(vo);
    		}
    	}
    	// The proxy is given the converted NotificationVO list, not the CINotificationVO objects
    	// from the request body.
    	return new ResponseEntity<Object>(proxy.updateNotifications(campNotificationsArgs.campaignId, vos), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign getNotification
	 * @param campNotificationTypeArgs - request body
	 * @return json response representing getHtmlNotification
	 * @throws Exception 
	 */
    @RequestMapping(value = "getNotification", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getNotification (@RequestBody CampaignNotificationTypeArgs campNotificationTypeArgs) throws Exception
    {
    	// As with getAllNotifications, the endpoint name has no "Html" in it, while the proxy call
    	// does.
    	return new ResponseEntity<Object>(proxy.getHtmlNotification(campNotificationTypeArgs.campaignId, campNotificationTypeArgs.notificationType), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign updateNotification
	 * @param campNotificationArgs - request body
	 * @return json response representing updateNotification
	 * @throws Exception 
	 */
    @RequestMapping(value = "updateNotification", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> updateNotification (@RequestBody CampaignNotificationArgs campNotificationArgs) throws Exception
    {
    	// There is no null guard on this path, unlike the list endpoint above. The notification
    	// from the body goes straight to the converter, so the converter's handling of null
    	// decides what happens when the field is missing.
    	NotificationVO vo = ControllerHelper.convertFromNotificationHtmlVO(campNotificationArgs.notification);
    	return new ResponseEntity<Object>(proxy.updateNotification(campNotificationArgs.campaignId, vo), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign executeCampaign
	 * @param campIdArg - request body
	 * @return json response representing executeCampaign
	 * @throws Exception 
	 */
    @RequestMapping(value = "executeCampaign", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> executeCampaign (@RequestBody CampaignIdArgs campIdArg) throws Exception
    {
    	return new ResponseEntity<Object>(proxy.executeCampaign(campIdArg.campaignId), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign applyDefaultToExistingControlGroups
	 * @param campHoldoutArgs - request body
	 * @return json response representing applyDefaultToExistingControlGroups
	 * @throws Exception 
	 */
    @RequestMapping(value = "applyDefaultToExistingControlGroups", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> applyDefaultToExistingControlGroups (@RequestBody CampaignHoldOutArgs campHoldoutArgs) throws Exception
    {
    	// Only the holdout value from the body is forwarded, along with the campaign id.
    	return new ResponseEntity<Object>(proxy.applyDefaultToExistingControlGroups(campHoldoutArgs.campaignId, campHoldoutArgs.holdout), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign applyDefaultToExistingChampionChallengers
	 * @param campChampChalArgs - request body
	 * @return json response representing applyDefaultToExistingChampionChallengers
	 * @throws Exception 
	 */
    @RequestMapping(value = "applyDefaultToExistingChampionChallengers", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> applyDefaultToExistingChampionChallengers (@RequestBody CampaignChampChalArgs campChampChalArgs) throws Exception
    {
    	// The champion/challenger value from the body is forwarded with the campaign id.
    	return new ResponseEntity<Object>(proxy.applyDefaultToExistingChampionChallengers(campChampChalArgs.campaignId, campChampChalArgs.champChallenger), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign getApprovalStep
	 * @param campIdArg - request body
	 * @return json response representing getApprovalStep
	 * @throws Exception 
	 */
    @RequestMapping(value = "getApprovalStep", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getApprovalStep (@RequestBody CampaignIdArgs campIdArg) throws Exception
    {
    	return new ResponseEntity<Object>(proxy.getApprovalStep(campIdArg.campaignId), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign getVersionAndStatus
	 * @param campIdArg - request body
	 * @return json response representing getVersionAndStatus
	 * @throws Exception 
	 */
    @RequestMapping(value = "getVersionAndStatus", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getVersionAndStatus (@RequestBody CampaignIdArgs campIdArg) throws Exception
    {
    	return new ResponseEntity<Object>(proxy.getVersionAndStatus(campIdArg.campaignId), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign getPossibleStatuses
	 * @param campVerCtxArgs - request body
	 * @return json response representing getPossibleStatuses
	 * @throws Exception 
	 */
    @RequestMapping(value = "getPossibleStatuses", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getPossibleStatuses (@RequestBody CampaignVersionContextArgs campVerCtxArgs) throws Exception
    {
    	// versionContext is passed with the campaign id. The possible statuses returned depend on
    	// both.
    	return new ResponseEntity<Object>(proxy.getPossibleStatuses(campVerCtxArgs.campaignId, campVerCtxArgs.versionContext), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign changeStatus
	 * @param campStatusArgs - request body
	 * @return json response representing changeStatus
	 * @throws Exception 
	 */
    @RequestMapping(value = "changeStatus", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> changeStatus (@RequestBody CampaignStatusCommentsArgs campStatusArgs) throws Exception
    {
    	// This shares its argument type with createVersion. Both forward status and comments
    	// together with the campaign id.
    	return new ResponseEntity<Object>(proxy.changeStatus(campStatusArgs.campaignId, campStatusArgs.status,campStatusArgs.comments), HttpStatus.OK);
    }
    /**
   	 * Rest endpoint for campaign canRequestApproval
   	 * @param campIdArg - request body
   	 * @return json response representing canRequestApproval
   	 * @throws Exception 
   	 */
       @RequestMapping(value = "canRequestApproval", method = RequestMethod.POST)
       public @ResponseBody ResponseEntity<?> canRequestApproval (@RequestBody CampaignIdArgs campIdArg) throws Exception
       {
    	   return new ResponseEntity<Object>(proxy.canRequestApproval(campIdArg.campaignId), HttpStatus.OK);
       }
    /**
	 * Rest endpoint for campaign createVersion
	 * @param campStatusArgs - request body
	 * @return json response representing createVersion
	 * @throws Exception 
	 */
    @RequestMapping(value = "createVersion", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> createVersion (@RequestBody CampaignStatusCommentsArgs campStatusArgs) throws Exception
    {
    	// This uses the same body shape as changeStatus, so a client can send the same JSON to
    	// either path.
    	return new ResponseEntity<Object>(proxy.createVersion(campStatusArgs.campaignId, campStatusArgs.status,campStatusArgs.comments), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign updateControlGroupDefaults
	 * @param campHoldChampChalArgs - request body
	 * @return json response representing updateControlGroupDefaults
	 * @throws Exception 
	 */
    @RequestMapping(value = "updateControlGroupDefaults", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> updateControlGroupDefaults (@RequestBody CampaignHoldOutChampChalArgs campHoldChampChalArgs) throws Exception
    {
    	// Holdout and champion/challenger defaults are updated in a single proxy call, not through
    	// the two apply endpoints.
    	return new ResponseEntity<Object>(proxy.updateControlGroupDefaults(campHoldChampChalArgs.campaignId, campHoldChampChalArgs.holdout,campHoldChampChalArgs.champChallenger), HttpStatus.OK);
    }    
    /**
   	 * Rest endpoint for campaign saveWillTriggerPublish
   	 * @param campIdArg - request body
   	 * @return json response representing saveWillTriggerPublish
   	 * @throws Exception 
   	 */
       @RequestMapping(value = "saveWillTriggerPublish", method = RequestMethod.POST)
       public @ResponseBody ResponseEntity<?> saveWillTriggerPublish (@RequestBody CampaignIdArgs campIdArg) throws Exception
       {
    	   return new ResponseEntity<Object>(proxy.saveWillTriggerPublish(campIdArg.campaignId), HttpStatus.OK);
       }
      /**
       * Rest endpoint for campaign getSelectionSummary
       * @param campIdArg - request body
       * @return json response representing getSelectionSummary
       * @throws Exception 
       */
     @RequestMapping(value = "getSelectionSummary", method = RequestMethod.POST)
     public @ResponseBody ResponseEntity<?> getSelectionSummary (@RequestBody CampaignIdArgs campIdArg) throws Exception
     {
    	 return new ResponseEntity<Object>(proxy.getSelectionSummary(campIdArg.campaignId), HttpStatus.OK);
     }
     /**
      * Rest endpoint for campaign getResultsSummary
      * @param campIdArg - request body
      * @return json response representing getResultsSummary
      * @throws Exception
      */
    @RequestMapping(value = "getResultsSummary", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getResultsSummary (@RequestBody CampaignIdArgs campIdArg) throws Exception
    {
    	return new ResponseEntity<Object>(proxy.getResultsSummary(campIdArg.campaignId), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign validateCampaign
	 * @param campIdArg - request body
	 * @return json response representing validateCampaign
	 * @throws Exception 
	 */
    @RequestMapping(value = "validateCampaign", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> validateCampaign (@RequestBody CampaignIdArgs campIdArg) throws Exception
    {
    	return new ResponseEntity<Object>(proxy.validateCampaign(campIdArg.campaignId), HttpStatus.OK);
    }
    /**
	 * Rest endpoint for campaign estimateSize
	 * @param camStatArgs - request body
	 * @return json response representing estimateSize
	 * @throws Exception 
	 */
    @RequestMapping(value = "estimateSize", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> estimateSize (@RequestBody CampaignStatCalcArgs camStatArgs) throws Exception
    {
    	// statCalculator from the body is forwarded unchanged to the size estimate.
    	return new ResponseEntity<Object>(proxy.estimateSize(camStatArgs.campaignId, camStatArgs.statCalculator), HttpStatus.OK);
    }
    /**
   	 * Rest endpoint for campaign getSubdiagramModels
   	 * @param campIdArg - request body
   	 * @return json response representing getSubdiagramModels
   	 * @throws Exception 
   	 */
       @RequestMapping(value = "getSubdiagramModels", method = RequestMethod.POST)
       public @ResponseBody ResponseEntity<?> getSubdiagramModels (@RequestBody CampaignIdArgs campIdArg) throws Exception
       {
    	   return new ResponseEntity<Object>(proxy.getSubdiagramModels(campIdArg.campaignId), HttpStatus.OK);
       }
       /**
      	 * Rest endpoint for campaign getCellSizingNodes
      	 * @param campIdArg - request body
      	 * @return json response representing getCellSizingNodes
      	 * @throws Exception 
      	 */
          @RequestMapping(value = "getCellSizingNodes", method = RequestMethod.POST)
          public @ResponseBody ResponseEntity<?> getCellSizingNodes (@RequestBody CampaignIdArgs campIdArg) throws Exception
          {
        	  return new ResponseEntity<Object>(proxy.getCellSizingNodes(campIdArg.campaignId), HttpStatus.OK);
          }
          /**
        	 * Rest endpoint for campaign createDocument
        	 * @param campDocArgs - request body
        	 * @return json response representing createDocument
        	 * @throws Exception 
        	 */
            @RequestMapping(value = "createDocument", method = RequestMethod.POST)
            public @ResponseBody ResponseEntity<?> createDocument (@RequestBody CampaignDocumentArgs campDocArgs) throws Exception
            {
            	// documentOptions is forwarded with the campaign id.
            	return new ResponseEntity<Object>(proxy.createDocument(campDocArgs.campaignId, campDocArgs.documentOptions), HttpStatus.OK);
            }
            /**
          	 * Rest endpoint for campaign exportCampaign
          	 * @param campIdArg - request body
          	 * @return json response representing exportCampaign
          	 * @throws Exception 
          	 */
              @RequestMapping(value = "exportCampaign", method = RequestMethod.POST)
              public @ResponseBody ResponseEntity<?> exportCampaign (@RequestBody CampaignIdArgs campIdArg) throws Exception
              {
            	  return new ResponseEntity<Object>(proxy.exportCampaign(campIdArg.campaignId), HttpStatus.OK);
              }
              /**
          	 * Rest endpoint for campaign scheduleCampaign
          	 * @param campSchedArgs - request body
          	 * @return json response representing scheduleCampaign
          	 * @throws Exception 
          	 */
              @RequestMapping(value = "scheduleCampaign", method = RequestMethod.POST)
              public @ResponseBody ResponseEntity<?> scheduleCampaign (@RequestBody CampaignScheduleArgs campSchedArgs) throws Exception
              {
              	// sendAdmin goes through Boolean.valueOf. If it is a String, anything other than
              	// "true" (any case), including null, becomes false.
              	return new ResponseEntity<Object>(proxy.scheduleCampaign(campSchedArgs.campaignId, Boolean.valueOf(campSchedArgs.sendAdmin)), HttpStatus.OK);
              }
              /**
          	 * Rest endpoint for campaign exportCommunication
          	 * @param campNodeArgs - request body
          	 * @return json response representing exportCommunication
          	 * @throws Exception 
          	 */
              @RequestMapping(value = "exportCommunication", method = RequestMethod.POST)
              public @ResponseBody ResponseEntity<?> exportCommunication (@RequestBody CampaignNodeIdArgs campNodeArgs) throws Exception
              {
              	return new ResponseEntity<Object>(proxy.exportCommunication(campNodeArgs.campaignId, campNodeArgs.nodeId), HttpStatus.OK);
              }
              /**
          	 * Rest endpoint for campaign executeCommunication
          	 * @param campCommArgs - request body
          	 * @return json response representing executeCommunication
          	 * @throws Exception 
          	 */
              @RequestMapping(value = "executeCommunication", method = RequestMethod.POST)
              public @ResponseBody ResponseEntity<?> executeCommunication (@RequestBody CampaignCommIdArgs campCommArgs) throws Exception
              {
            	  return new ResponseEntity<Object>(proxy.executeCommunication(campCommArgs.campaignId, campCommArgs.communicationId), HttpStatus.OK);
              }
              /**
          	 * Rest endpoint for campaign scheduleCommunication
          	 * @param campNodeSchedrgs - request body
          	 * @return json response representing scheduleCommunication
          	 * @throws Exception 
          	 */
              @RequestMapping(value = "scheduleCommunication", method = RequestMethod.POST)
              public @ResponseBody ResponseEntity<?> scheduleCommunication (@RequestBody CampaignNodeScheduleArgs campNodeSchedrgs) throws Exception
              {
            	  // sendAdmin follows the same Boolean.valueOf rule as scheduleCampaign.
            	  return new ResponseEntity<Object>(proxy.scheduleCommunication(campNodeSchedrgs.campaignId, campNodeSchedrgs.nodeId, Boolean.valueOf(campNodeSchedrgs.sendAdmin)), HttpStatus.OK);
              }
              /**
          	 * Rest endpoint for campaign getActualAndPlannedExecutions
          	 * @param campExecArgs - request body
          	 * @return json response representing getActualAndPlannedExecutions
          	 * @throws Exception 
          	 */
              @RequestMapping(value = "getActualAndPlannedExecutions", method = RequestMethod.POST)
              public @ResponseBody ResponseEntity<?> getActualAndPlannedExecutions (@RequestBody CampaignPlannedExecArgsArgs campExecArgs) throws Exception
              {
            	  // centerPoint, intervalType and boundaryType are forwarded in this order. The
            	  // proxy receives them with no defaulting or validation here.
            	  return new ResponseEntity<Object>(proxy.getActualAndPlannedExecutions(campExecArgs.campaignId, campExecArgs.centerPoint,campExecArgs.intervalType, campExecArgs.boundaryType), HttpStatus.OK);
              }
              /**
          	 * Rest endpoint for campaign getExecutionHistory
          	 * @param campExecArgs - request body
          	 * @return json response representing getExecutionHistory
          	 * @throws Exception 
          	 */
              @RequestMapping(value = "getExecutionHistory", method = RequestMethod.POST)
              public @ResponseBody ResponseEntity<?> getExecutionHistory (@RequestBody CampaignExecHistoryArgsArgs campExecArgs) throws Exception
              {
              	// Integer.valueOf converts maxNumber. If the field is a String, a null, empty or
              	// non-numeric value such as "10x" throws NumberFormatException before the proxy is
              	// called. If it is an int, the value is simply boxed. startDate and endDate are
              	// passed as received.
              	return new ResponseEntity<Object>(proxy.getExecutionHistory(campExecArgs.campaignId, campExecArgs.startDate, campExecArgs.endDate,Integer.valueOf(campExecArgs.maxNumber)), HttpStatus.OK);
              }
              /**
            	 * Rest endpoint for campaign deleteExecutionOccurrence
            	 * @param campCommArgs - request body
            	 * @return json response representing deleteExecutionOccurrence
            	 * @throws Exception 
            	 */
                @RequestMapping(value = "deleteExecutionOccurrence", method = RequestMethod.POST)
                public @ResponseBody ResponseEntity<?> deleteExecutionOccurrence (@RequestBody CampaignCommOccurrenceArgs campCommArgs) throws Exception
                {
                	// The occurrence is identified within a single communication of the campaign.
                	return new ResponseEntity<Object>(proxy.deleteExecutionOccurrence(campCommArgs.campaignId, campCommArgs.communicationId, campCommArgs.occurrenceNumber), HttpStatus.OK);
                }
                /**
          	 * Rest endpoint for campaign deleteExecutionOccurrenceList
          	 * @param campOccArgs - request body
          	 * @return json response representing deleteExecutionOccurrenceList
          	 * @throws Exception 
          	 */
              @RequestMapping(value = "deleteExecutionOccurrenceList", method = RequestMethod.POST)
              public @ResponseBody ResponseEntity<?> deleteExecutionOccurrenceList (@RequestBody CampaignOccurrencesArgs campOccArgs) throws Exception
              {
              	// This is the bulk form of deleteExecutionOccurrence. Here campaignId comes first
              	// and the occurrences collection is passed unchanged.
              	return new ResponseEntity<Object>(proxy.deleteExecutionOccurrenceList(campOccArgs.campaignId, campOccArgs.occurrences), HttpStatus.OK);
              }
              /**
            	 * Rest endpoint for campaign getTreatmentCampaignUsageInfo
            	 * @param campIdArg - request body
            	 * @return json response representing getTreatmentCampaignUsageInfo
            	 * @throws Exception 
            	 */
                @RequestMapping(value = "getTreatmentCampaignUsageInfo", method = RequestMethod.POST)
                public @ResponseBody ResponseEntity<?> getTreatmentCampaignUsageInfo (@RequestBody CampaignIdArgs campIdArg) throws Exception
                {
              	return new ResponseEntity<Object>(proxy.getTreatmentCampaignUsageInfo(campIdArg.campaignId), HttpStatus.OK);
                }
                /**
          	 * Rest endpoint for campaign publishCampaign
          	 * @param campIdArg - request body
          	 * @return json response representing publishCampaign
          	 * @throws Exception 
          	 */
              @RequestMapping(value = "publishCampaign", method = RequestMethod.POST)
              public @ResponseBody ResponseEntity<?> publishCampaign (@RequestBody CampaignIdArgs campIdArg) throws Exception
              {
              	return new ResponseEntity<Object>(proxy.publishCampaign(campIdArg.campaignId), HttpStatus.OK);
              }
              /**
            	 * Rest endpoint for campaign removeSchedules
            	 * @param campCommArgs - request body
            	 * @return json response representing removeSchedules
            	 * @throws Exception 
            	 */
                @RequestMapping(value = "removeSchedules", method = RequestMethod.POST)
                public @ResponseBody ResponseEntity<?> removeSchedules (@RequestBody CampaignCommIdsArgs campCommArgs) throws Exception
                {
                	// communicationIds is forwarded as received. Whether an empty or null
                	// collection is accepted depends on the proxy.
                	return new ResponseEntity<Object>(proxy.removeSchedules(campCommArgs.campaignId, campCommArgs.communicationIds), HttpStatus.OK);
                }
                /**
            	 * Rest endpoint for campaign sendSchedules
            	 * @param campSchedArgs - request body
            	 * @return json response representing sendSchedules
            	 * @throws Exception 
            	 */
                @RequestMapping(value = "sendSchedules", method = RequestMethod.POST)
                public @ResponseBody ResponseEntity<?> sendSchedules (@RequestBody CampaignScheduleIdsArgs campSchedArgs) throws Exception
                {
                	// communicationIds is passed through unchanged. sendAdmin follows the
                	// Boolean.valueOf rule: for a String, only "true" in any case is true.
                	return new ResponseEntity<Object>(proxy.sendSchedules(campSchedArgs.campaignId, campSchedArgs.communicationIds, Boolean.valueOf(campSchedArgs.sendAdmin)), HttpStatus.OK);
                }	  
                
                /**
             	 * Rest endpoint for campaign getOptimizationSettings
             	 * @param campIdArg - request body
             	 * @return json response representing getOptimizationSettings
             	 * @throws Exception 
             	 */
                 @RequestMapping(value = "getOptimizationSettings", method = RequestMethod.POST)
                 public @ResponseBody ResponseEntity<?> getOptimizationSettings (@RequestBody CampaignIdArgs campIdArg) throws Exception
                 {
                 	return new ResponseEntity<Object>(proxy.getOptimizationSettings(campIdArg.campaignId), HttpStatus.OK);
                 }
                 /**
               	 * Rest endpoint for campaign updateOptimizationSettings
               	 * @param campOptArgs - request body
               	 * @return json response representing updateOptimizationSettings
               	 * @throws Exception 
               	 */
                   @RequestMapping(value = "updateOptimizationSettings", method = RequestMethod.POST)
                   public @ResponseBody ResponseEntity<?> updateOptimizationSettings (@RequestBody CampaignOptimizationSettingsArgs campOptArgs) throws Exception
                   {
                   	// optSettings is forwarded unchanged.
                   	return new ResponseEntity<Object>(proxy.updateOptimizationSettings(campOptArgs.campaignId, campOptArgs.optSettings), HttpStatus.OK);
                   }
                   
                   /**
              	 * Rest endpoint for campaign getCampaignMessages
              	 * @param campIdArg - request body
              	 * @return json response representing getCampaignMessages
              	 * @throws Exception 
              	 */
                  @RequestMapping(value = "getCampaignMessages", method = RequestMethod.POST)
                  public @ResponseBody ResponseEntity<?> getCampaignMessages (@RequestBody CampaignIdArgs campIdArg) throws Exception
                  {
                  	return new ResponseEntity<Object>(proxy.getCampaignMessages(campIdArg.campaignId), HttpStatus.OK);
                  }
                  /**
                	 * Rest endpoint for campaign clearCampaignMessages
                	 * @param campMsgArgs - request body
                	 * @return json response representing clearCampaignMessages
                	 * @throws Exception 
                	 */
                    @RequestMapping(value = "clearCampaignMessages", method = RequestMethod.POST)
                    public @ResponseBody ResponseEntity<?> clearCampaignMessages (@RequestBody CampaignMessageKeysArgs campMsgArgs) throws Exception
                    {
                    	// messageKeys chooses which campaign messages to clear, and it is
                    	// forwarded unchanged.
                    	return new ResponseEntity<Object>(proxy.clearCampaignMessages(campMsgArgs.campaignId, campMsgArgs.messageKeys), HttpStatus.OK);
                    }
              	/**
             		* Rest endpoint for campaign getCampaignDocumentVO
             		* @param campIdArg - request body
             		* @return json response representing getCampaignDocumentVO
             		* @throws Exception 
             		*/
            	@RequestMapping(value = "getCampaignDocumentVO", method = RequestMethod.POST)
            	public @ResponseBody ResponseEntity<?> getCampaignDocumentVO (@RequestBody CampaignIdArgs campIdArg) throws Exception
            	{
                	return new ResponseEntity<Object>(proxy.getCampaignDocumentVO(campIdArg.campaignId), HttpStatus.OK);
            	}
            	/**
            		* Rest endpoint for campaign markCampaignModified
            		* @param campModArgs - request body
            		* @return json response representing markCampaignModified
            		* @throws Exception 
            		*/
            	@RequestMapping(value = "markCampaignModified", method = RequestMethod.POST)
            	public @ResponseBody ResponseEntity<?> markCampaignModified (@RequestBody CampaignModifiedArgs campModArgs) throws Exception
            	{
                	// The modified flag is forwarded without conversion, unlike the
                	// Boolean.valueOf flags elsewhere in this class.
                	return new ResponseEntity<Object>(proxy.markCampaignModified(campModArgs.campaignId, campModArgs.modified), HttpStatus.OK);
            	}
            	/**
        		* Rest endpoint for campaign getCustomDetailPage
        		* @param campPageArgs - request body
        		* @return json response representing getCustomDetailPage
        		* @throws Exception 
        		*/
            	@RequestMapping(value = "getCustomDetailPage", method = RequestMethod.POST)
            	public @ResponseBody ResponseEntity<?> getCustomDetailPage (@RequestBody CampaignPageIdArgs campPageArgs) throws Exception
            	{
                	// pageId chooses the custom detail page within the campaign.
                	return new ResponseEntity<Object>(proxy.getCustomDetailPage(campPageArgs.campaignId, campPageArgs.pageId), HttpStatus.OK);
            	}
     }
