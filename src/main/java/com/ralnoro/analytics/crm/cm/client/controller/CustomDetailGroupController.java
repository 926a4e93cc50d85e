/*
 * Exposes custom detail group operations as POST endpoints under the customDetailGroup path, each
 * a thin pass-through to the injected CustomDetailGroupProxy. Request bodies are bound into small
 * argument objects, and their fields are handed to the proxy. The result is wrapped in a
 * ResponseEntity: lists go into a BaseVOCollection with a count, single objects are returned as
 * the body with 200, and operations with no result answer 204. Exceptions from the proxy are not
 * caught here and leave each handler as thrown.
 */
package com.ralnoro.analytics.crm.cm.client.controller;

import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.cm.client.CustomDetailGroupProxy;
import com.ralnoro.analytics.crm.cm.client.CustomDetailGroupVO;
import com.ralnoro.analytics.crm.cm.client.controller.args.CDGroupVOArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CDGroupVONameFolderArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CDTagAvailableArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdOldNewNamesArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdReadonlyArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.PromptGroupsContextVOArgs;
import com.ralnoro.analytics.crm.error.client.MARestErrorHandler;
import com.ralnoro.ci.services.common.promptbuilder.BuilderMergeVO;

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

@SuppressWarnings("Duplicates")
@Controller
@RequestMapping("customDetailGroup")
public class CustomDetailGroupController extends MARestErrorHandler {
	/**
	 * Injected by Spring, which picks the bean named CustomDetailGroupProxyFactory among
	 * candidates of this type; every handler goes through this field.
	 */
	@Autowired
	@Qualifier("CustomDetailGroupProxyFactory")
	private CustomDetailGroupProxy proxy;

	/**
	 * Takes no request body. The count is the list size, or 0 when the proxy returns null, in
	 * which case voList is null as well; a list of 3 groups gives count 3.
	 */
	@RequestMapping(value = "getHierarchy", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getHierarchy() throws Exception {
		List<?> cdGrps = proxy.getHierarchy();
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = cdGrps;
		voCollection.count = cdGrps != null ? cdGrps.size() : 0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);

	}

	/**
	 * Spring requires the request body by default, so a call without one is rejected before the
	 * proxy runs; only the available field is passed on.
	 */
	@RequestMapping(value = "getHierarchyByContext", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getHierarchyByContext(@RequestBody CDTagAvailableArgs availArgs) throws Exception {
		List<?> cdGrps = proxy.getHierarchyByContext(availArgs.available);
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = cdGrps;
		voCollection.count = cdGrps != null ? cdGrps.size() : 0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	/**
	 * Answers 200 with the proxy's new group as the body, even if that group is null.
	 */
	@RequestMapping(value = "createGroup", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> createGroup() throws Exception {
		CustomDetailGroupVO rval = proxy.createGroup();
		return new ResponseEntity<CustomDetailGroupVO>(rval, HttpStatus.OK);
	}

	/**
	 * Unlike the create and save handlers, a null result from the proxy becomes 204 with no body
	 * instead of 200.
	 */
	@RequestMapping(value = "loadGroup", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> loadGroup(@RequestBody DefinitionIdReadonlyArgs loadArgs) throws Exception {
		CustomDetailGroupVO rval = proxy.loadGroup(loadArgs.defId, loadArgs.readOnly);
		if(rval == null) {
			return new ResponseEntity<>(HttpStatus.NO_CONTENT);
		} else {
			return new ResponseEntity<CustomDetailGroupVO>(rval, HttpStatus.OK);
		}
	}

	/**
	 * Passes the builder prompts, viewer prompts, groups and context from the body, in that order;
	 * a null merge result becomes 204.
	 */
	@RequestMapping(value = "appendGroupsHtml", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> appendGroupsHtml(@RequestBody PromptGroupsContextVOArgs appArgs) throws Exception {
		BuilderMergeVO rval = proxy.appendGroupsHtml(appArgs.builderPrompts, appArgs.viewerPrompts, appArgs.groups,
														appArgs.context);
		if(rval == null) {
			return new ResponseEntity<>(HttpStatus.NO_CONTENT);
		} else {
			return new ResponseEntity<BuilderMergeVO>(rval, HttpStatus.OK);
		}
	}

	@RequestMapping(value = "saveGroup", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveGroup(@RequestBody CDGroupVOArgs args) throws Exception {
		CustomDetailGroupVO rval = proxy.saveGroup(args.group);
		return new ResponseEntity<CustomDetailGroupVO>(rval, HttpStatus.OK);
	}

	/**
	 * Hands the proxy the group together with the new name and folder from the body, and answers
	 * 200 with whatever group it returns.
	 */
	@RequestMapping(value = "saveAsGroup", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveAsGroup(@RequestBody CDGroupVONameFolderArgs args) throws Exception {
		CustomDetailGroupVO rval = proxy.saveAsGroup(args.group, args.newName, args.folder);
		return new ResponseEntity<CustomDetailGroupVO>(rval, HttpStatus.OK);
	}

	/**
	 * Release, delete and rename return no body: the reply is 204 as soon as the proxy call
	 * returns without throwing.
	 */
	@RequestMapping(value = "releaseGroup", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> releaseGroup(@RequestBody DefinitionIdArgs relArgs) throws Exception {
		proxy.releaseGroup(relArgs.defId);
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}

	@RequestMapping(value = "deleteGroup", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> deleteGroup(@RequestBody DefinitionIdArgs delArgs) throws Exception {
		proxy.deleteGroup(delArgs.defId);
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}

	@RequestMapping(value = "renameGroup", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> renameGroup(@RequestBody DefinitionIdOldNewNamesArgs renameArgs) throws Exception {
		proxy.renameGroup(renameArgs.id, renameArgs.oldName, renameArgs.newName);
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}

}
