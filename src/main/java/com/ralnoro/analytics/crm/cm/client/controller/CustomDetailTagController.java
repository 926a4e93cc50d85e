/*
 * Exposes custom detail tag operations as POST endpoints under the customDetailTag path,
 * delegating each one to the injected CustomDetailTagProxy. Lookups return their list in a
 * BaseVOCollection together with its size. Create, load and save return the proxy's tag with 200,
 * and release, delete and rename answer 204 with no body. Handlers keep no state beyond the proxy,
 * and proxy exceptions propagate out unchanged.
 */
package com.ralnoro.analytics.crm.cm.client.controller;

import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.cm.client.CustomDetailTagProxy;
import com.ralnoro.analytics.crm.cm.client.CustomDetailTagVO;
import com.ralnoro.analytics.crm.cm.client.controller.args.CDTagAvailableArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CDTagVOArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CDTagVONameArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CDTypeAvailPagesArgs;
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

@SuppressWarnings("Duplicates")
@Controller
@RequestMapping("customDetailTag")
public class CustomDetailTagController extends MARestErrorHandler {
	/**
	 * Chosen by Spring through the CustomDetailTagProxyFactory qualifier; all handlers call
	 * through this field.
	 */
	@Autowired
	@Qualifier("CustomDetailTagProxyFactory")
	private CustomDetailTagProxy proxy;

	/**
	 * Takes no request body. A null list from the proxy gives count 0 and a null voList, and a
	 * list of 5 tags gives count 5.
	 */
	@RequestMapping(value = "getAllTags", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getAllTags() throws Exception {
		List<?> CDs = proxy.getAllTags();
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = CDs;
		voCollection.count = CDs == null ? 0 : CDs.size();
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	/**
	 * Filters only by the available value from the body, and counts the result the same way as
	 * getAllTags.
	 */
	@RequestMapping(value = "getTagsByAvailability", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getTagsByAvailability(@RequestBody CDTagAvailableArgs availArgs) throws Exception {
		List<?> replyDefs = proxy.getTagsByAvailability(availArgs.available);
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = replyDefs;
		voCollection.count = replyDefs == null ? 0 : replyDefs.size();
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	/**
	 * Passes type, available and otherPages from the body to the proxy, in that order.
	 */
	@RequestMapping(value = "getTagsByContext", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getTagsByContext(@RequestBody CDTypeAvailPagesArgs availArgs) throws Exception {
		List<?> tagDefs = proxy.getTagsByContext(availArgs.type, availArgs.available, availArgs.otherPages);
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = tagDefs;
		voCollection.count = tagDefs != null ? tagDefs.size() : 0;
		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	@RequestMapping(value = "createTag", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> createTag() throws Exception {
		CustomDetailTagVO rval = proxy.createTag();
		return new ResponseEntity<CustomDetailTagVO>(rval, HttpStatus.OK);
	}

	/**
	 * Unlike loadGroup, a null tag from the proxy is not turned into 204: the reply is 200 with no
	 * body.
	 */
	@RequestMapping(value = "loadTag", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> loadTag(@RequestBody DefinitionIdReadonlyArgs loadArgs) throws Exception {
		CustomDetailTagVO rval = proxy.loadTag(loadArgs.defId, loadArgs.readOnly);
		return new ResponseEntity<CustomDetailTagVO>(rval, HttpStatus.OK);
	}

	@RequestMapping(value = "saveTag", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveTag(@RequestBody CDTagVOArgs saveArgs) throws Exception {
		CustomDetailTagVO rval = proxy.saveTag(saveArgs.tag);
		return new ResponseEntity<CustomDetailTagVO>(rval, HttpStatus.OK);
	}

	/**
	 * Makes the copy under the new name from the body; unlike saveAsGroup, no folder is passed.
	 */
	@RequestMapping(value = "saveAsTag", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveAsTag(@RequestBody CDTagVONameArgs saveArgs) throws Exception {
		CustomDetailTagVO rval = proxy.saveAsTag(saveArgs.tag, saveArgs.newName);
		return new ResponseEntity<CustomDetailTagVO>(rval, HttpStatus.OK);
	}

	/**
	 * Answers 204 once the proxy call returns without throwing; the definition id is the only
	 * input.
	 */
	@RequestMapping(value = "releaseTag", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> releaseTag(@RequestBody DefinitionIdArgs relArgs) throws Exception {
		proxy.releaseTag(relArgs.defId);
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}

	/**
	 * Same pattern as releaseTag: only the definition id is read, and no body is returned.
	 */
	@RequestMapping(value = "deleteTag", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> deleteTag(@RequestBody DefinitionIdArgs delArgs) throws Exception {
		proxy.deleteTag(delArgs.defId);
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}

	/**
	 * Passes the id and both names from the body, and answers 204 with no body once the proxy
	 * returns.
	 */
	@RequestMapping(value = "renameTag", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> renameTag(@RequestBody DefinitionIdOldNewNamesArgs renameArgs) throws Exception {
		proxy.renameTag(renameArgs.id, renameArgs.newName, renameArgs.oldName);
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}

}
