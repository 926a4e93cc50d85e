/*
 * Exposes campaign group operations as HTTP POST endpoints under the "campaignGroup" path, each a
 * thin adapter over one injected CampaignGroupProxy. A request body is bound by Spring to one of
 * the small argument holders nested in CampaignGroupArgClasses. The handler picks that holder's
 * fields and passes them in a fixed order to the proxy method, then wraps whatever the proxy
 * returns in a 200 response. Only the two notification update handlers do more: they first convert
 * incoming CINotificationVO objects to NotificationVO through ControllerHelper. The controller
 * keeps no state of its own apart from the proxy reference, so handlers do not depend on being
 * called in any order.
 */
package com.ralnoro.analytics.crm.cm.client.controller;

import com.ralnoro.analytics.crm.cm.client.CampaignGroupProxy;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignGroupArgClasses;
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
 * The class-level mapping prefixes every handler path, so an endpoint is reached at
 * campaignGroup/<value>, and each mapping accepts POST only, even for read operations such as
 * getMembers. The class extends MARestErrorHandler, and every handler declares throws Exception,
 * so any exception raised by the proxy leaves the handler unchanged instead of becoming a 200
 * response.
 */
@Controller
@RequestMapping(value="campaignGroup")
public class CampaignGroupController extends MARestErrorHandler {
	
	/**
	 * Spring fills this field after construction with the bean named "CampaignGroupProxyFactory",
	 * chosen by the qualifier. A controller built with new outside the container leaves it null,
	 * and every handler would then throw a NullPointerException on its first proxy call.
	 */
	@Autowired
	@Qualifier("CampaignGroupProxyFactory")
	private CampaignGroupProxy proxy;
	
	/**
	 * Unlike every other handler, this one binds no request body, so a POST to
	 * campaignGroup/getHierarchy needs no payload.
	 */
	@RequestMapping(value="getHierarchy", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getHierarchy() throws Exception 
	{
		// The raw ResponseEntity constructor takes the proxy result as the body and fixes the
		// status at 200. Every handler below follows the same pattern, so a failure can only reach
		// the client through an exception, never through a different status code.
		return new ResponseEntity(this.proxy.getHierarchy(),HttpStatus.OK);
	}
	
	@RequestMapping(value="create", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> create(@RequestBody CampaignGroupArgClasses.CampaignGroupDefinitionConciseVOArgs cgDefn) throws Exception 
	{
		// Only the definition field of the bound argument object is forwarded. Any other content
		// in the request body plays no part in the call.
		return new ResponseEntity(this.proxy.create(cgDefn.definition),HttpStatus.OK);
	}
	
	@RequestMapping(value="load", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> load(@RequestBody CampaignGroupArgClasses.CgIdReadonlyArgs args) throws Exception 
	{
		// The readOnly flag from the body is passed straight through with the group id, and the
		// proxy decides how a read-only load differs.
		return new ResponseEntity(this.proxy.load(args.campGrpId, args.readOnly),HttpStatus.OK);
	}
	
	@RequestMapping(value="close", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> close(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		// close, deleteCampaignGroup, save and several later handlers share the CgIdArgs holder,
		// so their request bodies carry only campGrpId.
		return new ResponseEntity(this.proxy.close(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="deleteCampaignGroup", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> deleteCampaignGroup(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.deleteCampaignGroup(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="save", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> save(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.save(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="saveAs", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveAs(@RequestBody CampaignGroupArgClasses.CgIdNameFolderRetainArgs args) throws Exception 
	{
		// The four fields are forwarded in this exact order: group id, new name, folder,
		// retain-codes flag. Reordering them here would silently swap arguments that may share a
		// type.
		return new ResponseEntity(this.proxy.saveAs(args.campGrpId,args.newName,args.folder,args.retainCodes),HttpStatus.OK);
	}
	
	@RequestMapping(value="getProperties", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getProperties(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.getProperties(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="refreshProperties", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> refreshProperties(@RequestBody CampaignGroupArgClasses.CampaignGroupVOArgs args) throws Exception 
	{
		// Here the whole campaign group value object from the body is sent instead of an id, so
		// the client must supply a complete campGrp.
		return new ResponseEntity(this.proxy.refreshProperties(args.campGrp),HttpStatus.OK);
	}
	
	@RequestMapping(value="updateCustomDetail", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> updateCustomDetail(@RequestBody CampaignGroupArgClasses.CgIdCDpageVOArgs args) throws Exception 
	{
		// The id and the detail page object are forwarded unchanged, with no conversion step here.
		return new ResponseEntity(this.proxy.updateCustomDetail(args.campGrpId,args.detail),HttpStatus.OK);
	}
	
	@RequestMapping(value="getMembers", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getMembers(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.getMembers(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="getPotentialMembers", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getPotentialMembers(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.getPotentialMembers(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="updateMembers", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> updateMembers(@RequestBody CampaignGroupArgClasses.CgIdCampIdsArgs args) throws Exception 
	{
		// The campIds list is handed over as received. This handler neither checks it for
		// duplicates nor treats an empty list specially.
		return new ResponseEntity(this.proxy.updateMembers(args.campGrpId,args.campIds),HttpStatus.OK);
	}
	
	@RequestMapping(value="getAccessControls", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getAccessControls(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.getAccessControls(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="updateAccessControls", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> updateAccessControls(@RequestBody CampaignGroupArgClasses.CgIdAccessControlVOsArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.updateAccessControls(args.campGrpId,args.acList),HttpStatus.OK);
	}
	
	@RequestMapping(value="getAllNotifications", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getAllNotifications(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		// The endpoint name and the proxy method name differ: getAllNotifications calls
		// getAllHtmlNotifications. Renaming either side needs the mapping and the call kept in
		// step.
		return new ResponseEntity(this.proxy.getAllHtmlNotifications(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="updateNotifications", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> updateNotifications(@RequestBody CampaignGroupArgClasses.CgIdNotifsVOArgs args) throws Exception 
	{
			// vos starts as null and stays null when the body has no notes, so the proxy gets null
			// rather than an empty list. The proxy therefore sees a difference between notes that
			// are absent and notes that are present but empty.
			List<NotificationVO> vos = null;
			if( args.notes != null )
			{
				// The list is built only when notes exist. An empty notes array gives an empty
				// list, while three notes give a three-element list in the same order they
				// arrived.
				vos = new ArrayList<NotificationVO>();
				for( CINotificationVO ciVO: args.notes )
				{
					// Each incoming CINotificationVO is turned into the NotificationVO type that
					// the proxy expects. One converted object is added per input object, so the
					// two collections stay the same size.
					NotificationVO vo = ControllerHelper.convertFromNotificationHtmlVO(ciVO);
					vos.add(vo);
				}
			}
		// The converted list, or null, goes to the proxy together with the group id.
		return new ResponseEntity(this.proxy.updateNotifications(args.campGrpId,vos),HttpStatus.OK);
	}
	
	@RequestMapping(value="getNotifications", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getNotifications(@RequestBody CampaignGroupArgClasses.CgIdTypesArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.getHtmlNotifications(args.campGrpId,args.types),HttpStatus.OK);
	}
	
	@RequestMapping(value="updateNotification", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> updateNotification(@RequestBody CampaignGroupArgClasses.CgIdNotifVOArgs args) throws Exception 
	{
		// The single-notification path uses the same converter as updateNotifications. It applies
		// it to args.note directly, with no null check in this method.
		NotificationVO vo = ControllerHelper.convertFromNotificationHtmlVO(args.note);
		return new ResponseEntity(this.proxy.updateNotification(args.campGrpId,vo),HttpStatus.OK);
	}
	
	@RequestMapping(value="getNotification", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getNotification(@RequestBody CampaignGroupArgClasses.CgIdTypeArgs args) throws Exception 
	{
		// As with the list variant, the endpoint name getNotification maps to the proxy's
		// getHtmlNotification, keyed by group id and one type.
		return new ResponseEntity(this.proxy.getHtmlNotification(args.campGrpId, args.type),HttpStatus.OK);
	}
	
	@RequestMapping(value="executeCampaignList", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> executeCampaignList(@RequestBody CampaignGroupArgClasses.CgIdCampIdsArgs args) throws Exception 
	{
		// Unlike execute below, this call takes an explicit list of campaign ids and no execution
		// request object.
		return new ResponseEntity(this.proxy.executeCampaignList(args.campGrpId,args.campIds),HttpStatus.OK);
	}
	
	@RequestMapping(value="execute", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> execute(@RequestBody CampaignGroupArgClasses.CgIdExreqLocksHorizArgs args) throws Exception 
	{
		// The execution request, the breakLocks flag and horizonStartDate are forwarded unchanged.
		// executeValidation below takes the same inputs except breakLocks.
		return new ResponseEntity(this.proxy.execute(args.campGrpId,args.campGrpExeRqVO,args.breakLocks,args.horizonStartDate),HttpStatus.OK);
	}
	
	@RequestMapping(value="executeValidation", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> executeValidation(@RequestBody CampaignGroupArgClasses.CgIdExreqHorizArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.executeValidation(args.campGrpId,args.campGrpExeRqVO,args.horizonStartDate),HttpStatus.OK);
	}
	
	@RequestMapping(value="getOptCampaignsToExecute", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getOptCampaignsToExecute(@RequestBody CampaignGroupArgClasses.CgIdHorizArgs args) throws Exception 
	{
		// getOptCampaignsToExecute and getOptCampaignsToGenData bind the same CgIdHorizArgs
		// holder, group id plus horizon start date, and differ only in which proxy method they
		// call.
		return new ResponseEntity(this.proxy.getOptCampaignsToExecute(args.campGrpId,args.horizonStartDate),HttpStatus.OK);
	}
	
	@RequestMapping(value="getOptCampaignsToGenData", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getOptCampaignsToGenData(@RequestBody CampaignGroupArgClasses.CgIdHorizArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.getOptCampaignsToGenData(args.campGrpId,args.horizonStartDate),HttpStatus.OK);
	}
	
	@RequestMapping(value="optimize", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> optimize(@RequestBody CampaignGroupArgClasses.CgIdHorizRefreshArgs args) throws Exception 
	{
		// The refreshOptData flag is passed as the third argument. optimizeValidation below sends
		// only the id and horizon.
		return new ResponseEntity(this.proxy.optimize(args.campGrpId,args.horizonStartDate,args.refreshOptData),HttpStatus.OK);
	}
	
	@RequestMapping(value="optimizeValidation", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> optimizeValidation(@RequestBody CampaignGroupArgClasses.CgIdHorizArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.optimizeValidation(args.campGrpId,args.horizonStartDate),HttpStatus.OK);
	}
	
	@RequestMapping(value="getSchedules", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getSchedules(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.getSchedules(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="updateSchedules", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> updateSchedules(@RequestBody CampaignGroupArgClasses.CgIdCampSchedVOsArgs args) throws Exception 
	{
		// updateSchedules and validateSchedules both bind CgIdCampSchedVOsArgs and forward the
		// same schedules list to different proxy methods.
		return new ResponseEntity(this.proxy.updateSchedules(args.campGrpId,args.schedules),HttpStatus.OK);
	}
	
	@RequestMapping(value="sendSchedules", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> sendSchedules(@RequestBody CampaignGroupArgClasses.CgIdCampIdsSendadminArgs args) throws Exception 
	{
		// The id list in this holder is named memberIds rather than campIds. It is passed with the
		// sendAdmin flag in the order id, members, flag.
		return new ResponseEntity(this.proxy.sendSchedules(args.campGrpId,args.memberIds,args.sendAdmin),HttpStatus.OK);
	}
	
	@RequestMapping(value="sendAdhocValidation", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> sendAdhocValidation(@RequestBody CampaignGroupArgClasses.CgIdCampIdsArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.sendAdhocValidation(args.campGrpId,args.campIds),HttpStatus.OK);
	}
	
	@RequestMapping(value="sendAdhocSchedules", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> sendAdhocSchedules(@RequestBody CampaignGroupArgClasses.CgIdCampIdsSendadminArgs args) throws Exception 
	{
		// This handler shares its argument holder and argument order with sendSchedules and calls
		// sendAdhocSchedules instead.
		return new ResponseEntity(this.proxy.sendAdhocSchedules(args.campGrpId,args.memberIds,args.sendAdmin),HttpStatus.OK);
	}
	
	@RequestMapping(value="removeSchedules", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> removeSchedules(@RequestBody CampaignGroupArgClasses.CgIdCampIdsArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.removeSchedules(args.campGrpId,args.campIds),HttpStatus.OK);
	}
	
	@RequestMapping(value="syncSchedule", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> syncSchedule(@RequestBody CampaignGroupArgClasses.CgIdCampIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.syncSchedule(args.campGrpId,args.campId),HttpStatus.OK);
	}
	
	@RequestMapping(value="validateSchedules", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> validateSchedules(@RequestBody CampaignGroupArgClasses.CgIdCampSchedVOsArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.validateSchedules(args.campGrpId,args.schedules),HttpStatus.OK);
	}
	
	@RequestMapping(value="getActualAndPlannedExecutions", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getActualAndPlannedExecutions(@RequestBody CampaignGroupArgClasses.CgIdDateTypesArgs args) throws Exception 
	{
		// Four values are forwarded: group id, centerPoint, intervalType and boundaryType, in that
		// order, with no defaulting here when any is missing.
		return new ResponseEntity(this.proxy.getActualAndPlannedExecutions(args.campGrpId,args.centerPoint,args.intervalType,args.boundaryType),HttpStatus.OK);
	}
	
	@RequestMapping(value="getExecutionHistory", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getExecutionHistory(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.getExecutionHistory(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="deleteExecutionOccurrences", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> deleteExecutionOccurrences(@RequestBody CampaignGroupArgClasses.CampIdArgs args) throws Exception 
	{
		// This is the only handler whose body carries a campaign id without a group id, so the
		// proxy call is keyed by campId alone.
		return new ResponseEntity(this.proxy.deleteExecutionOccurrences(args.campId),HttpStatus.OK);
	}
	
	@RequestMapping(value="deleteExecutionOccurrencesList", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> deleteExecutionOccurrencesList(@RequestBody CampaignGroupArgClasses.CgIdCampIdsArgs args) throws Exception 
	{
		// The list form takes both the group id and the campaign ids, unlike the single form
		// above.
		return new ResponseEntity(this.proxy.deleteExecutionOccurrencesList(args.campGrpId,args.campIds),HttpStatus.OK);
	}
	
	@RequestMapping(value="getOptimizationSettings", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getOptimizationSettings(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.getOptimizationSettings(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="updateOptimizationSettings", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> updateOptimizationSettings(@RequestBody CampaignGroupArgClasses.CgIdOptsettingsVOArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.updateOptimizationSettings(args.campGrpId,args.settings),HttpStatus.OK);
	}
	
	@RequestMapping(value="getCustomDetailsForOptimization", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getCustomDetailsForOptimization(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.getCustomDetailsForOptimization(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="getCustomDetailTagsForOptimization", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getCustomDetailTagsForOptimization(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.getCustomDetailTagsForOptimization(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="getOptimizationGroupData", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getOptimizationGroupData(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.getOptimizationGroupData(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="updateOptimizationGroupData", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> updateOptimizationGroupData(@RequestBody CampaignGroupArgClasses.CgIdOptdataVOArgs args) throws Exception 
	{
		// The optimization data object from the body replaces nothing locally. It is forwarded
		// with the id, and the proxy's result becomes the response body.
		return new ResponseEntity(this.proxy.updateOptimizationGroupData(args.campGrpId,args.data),HttpStatus.OK);
	}
	
	@RequestMapping(value="generateOptimizationData", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> generateOptimizationData(@RequestBody CampaignGroupArgClasses.CgIdHorizArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.generateOptimizationData(args.campGrpId,args.horizonStartDate),HttpStatus.OK);
	}
	
	@RequestMapping(value="validateGroup", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> validateGroup(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.validateGroup(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="getScenarios", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getScenarios(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.getScenarios(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="promptForOptimizationMethodChange", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> promptForOptimizationMethodChange(@RequestBody CampaignGroupArgClasses.CgIdMethodArgs args) throws Exception 
	{
		// promptForOptimizationMethodChange and updateOptimizationMethod bind the same
		// CgIdMethodArgs holder, so a client can send one body first to the prompt endpoint and
		// then to the update endpoint.
		return new ResponseEntity(this.proxy.promptForOptimizationMethodChange(args.campGrpId,args.newMethod),HttpStatus.OK);
	}
	
	@RequestMapping(value="updateOptimizationMethod", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> updateOptimizationMethod(@RequestBody CampaignGroupArgClasses.CgIdMethodArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.updateOptimizationMethod(args.campGrpId,args.newMethod),HttpStatus.OK);
	}
	
	@RequestMapping(value="getSelectionSummary", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getSelectionSummary(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.getSelectionSummary(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="refreshSelectionSummary", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> refreshSelectionSummary(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.refreshSelectionSummary(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="publishCampaignGroup", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> publishCampaignGroup(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		return new ResponseEntity(this.proxy.publishCampaignGroup(args.campGrpId),HttpStatus.OK);
	}
	
	@RequestMapping(value="markGroupModified", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> markGroupModified(@RequestBody CampaignGroupArgClasses.CgIdIsmodifiedArgs args) throws Exception 
	{
		// The isModified value from the body is forwarded as given, so the same endpoint can both
		// set and clear the modified mark.
		return new ResponseEntity(this.proxy.markGroupModified(args.campGrpId,args.isModified),HttpStatus.OK);
	}
	
	@RequestMapping(value="removeCorruptMembers", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> removeCorruptMembers(@RequestBody CampaignGroupArgClasses.CgIdArgs args) throws Exception 
	{
		// Like the other single-id handlers, this one forwards campGrpId alone and returns the
		// proxy's result with status 200.
		return new ResponseEntity(this.proxy.removeCorruptMembers(args.campGrpId),HttpStatus.OK);
	}
}
