/*
 * Maps treatment operations onto HTTP POST endpoints under the treatment path. Each handler pulls
 * fields from its request body args class and makes one call on the injected TreatmentProxy.
 * Hierarchy lookups are wrapped in a BaseVOCollection with a null-safe count, void proxy calls
 * answer 204 No Content, and value-returning calls answer 200. Only saveTreatment turns a null
 * result into 204; the other value-returning handlers send 200 whatever the proxy returns. The
 * controller holds no state besides the proxy, and proxy exceptions are not caught here.
 */
package com.ralnoro.analytics.crm.cm.client.controller;

import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.cm.client.TreatmentProxy;
import com.ralnoro.analytics.crm.cm.client.TreatmentVO;
import com.ralnoro.analytics.crm.cm.client.controller.args.TreatmentArgsClasses.TreatmentCriteriaVOArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.TreatmentArgsClasses.TreatmentIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.TreatmentArgsClasses.TreatmentIdOldNewNamesArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.TreatmentArgsClasses.TreatmentIdReadonlyArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.TreatmentArgsClasses.TreatmentIncludeArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.TreatmentArgsClasses.TreatmentVOArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.TreatmentArgsClasses.TreatmentVONameFolderRetain;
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
@RequestMapping("treatment")
public class TreatmentController extends MARestErrorHandler{
	/**
	 * Injected by the bean name TreatmentProxyFactory. All handlers share this single proxy
	 * instance.
	 */
	@Autowired
	@Qualifier("TreatmentProxyFactory")
	private TreatmentProxy proxy;
	
	/**
	 * includeHidden and includeExpired from the body are passed in that order. The result is
	 * wrapped so that a null list gives count 0 and a 5-element list gives count 5.
	 */
	@RequestMapping(value="getTreatmentHierarchy", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getTreatmentHierarchy(@RequestBody TreatmentIncludeArgs args) throws Exception {
		List<?> trmts = proxy.getTreatmentHierarchy(args.includeHidden,args.includeExpired);

		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = trmts;
		voCollection.count = (trmts != null ? trmts.size(): 0);
		
		return new ResponseEntity(voCollection,HttpStatus.OK);
	}

	/**
	 * Takes the same include flags and builds the same wrapper as getTreatmentHierarchy. Only the
	 * proxy method called differs.
	 */
	@RequestMapping(value="getTreatmentHierarchyWithoutCapability", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getTreatmentHierarchyWithoutCapability(@RequestBody TreatmentIncludeArgs args) throws Exception {
		List<?> trmts = proxy.getTreatmentHierarchyWithoutCapability(args.includeHidden,args.includeExpired);

		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = trmts;
		voCollection.count = (trmts != null ? trmts.size(): 0);
		
		return new ResponseEntity(voCollection,HttpStatus.OK);
	}

	/**
	 * No body is read. The new TreatmentVO is returned with 200 even if it is null.
	 */
	@RequestMapping(value="createTreatment", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> createTreatment() throws Exception {
		TreatmentVO rval = proxy.createTreatment();
		return new ResponseEntity(rval,HttpStatus.OK);
	}

	@RequestMapping(value="loadTreatment", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> loadTreatment(@RequestBody TreatmentIdReadonlyArgs loadArgs) throws Exception {
		TreatmentVO rval =proxy.loadTreatment(loadArgs.id, loadArgs.readOnly);
		return new ResponseEntity(rval,HttpStatus.OK);
	}

	/**
	 * This void proxy call, like deleteTreatment, renameTreatment and deleteStagedTreatments
	 * below, always answers 204 once the proxy returns without throwing.
	 */
	@RequestMapping(value="releaseTreatment", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> releaseTreatment(@RequestBody TreatmentIdArgs relArgs) throws Exception {
		proxy.releaseTreatment(relArgs.id);
		return new ResponseEntity<TreatmentVO>(HttpStatus.NO_CONTENT);
	}

	@RequestMapping(value="deleteTreatment", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> deleteTreatment(@RequestBody TreatmentIdArgs delArgs) throws Exception {
		proxy.deleteTreatment(delArgs.id);
		return new ResponseEntity<TreatmentVO>(HttpStatus.NO_CONTENT);
	}

	@RequestMapping(value="saveTreatment", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveTreatment(@RequestBody TreatmentVOArgs args) throws Exception {
		TreatmentVO rval = proxy.saveTreatment(args.treatment);
		// Unlike saveTreatmentAs, a null save result here becomes 204 instead of 200 with an empty
		// body.
		if (rval == null) {
			return new ResponseEntity<TreatmentVO>(HttpStatus.NO_CONTENT);
		} else {
			return new ResponseEntity<TreatmentVO>(rval, HttpStatus.OK);
		}
	}
	@RequestMapping(value="saveTreatmentAs", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveTreatmentAs(@RequestBody TreatmentVONameFolderRetain saveAsArgs) throws Exception {
		// retainCodes is passed last, after the new name and folder. There is no null check, so a
		// null TreatmentVO still returns 200.
		TreatmentVO rval = proxy.saveTreatmentAs(saveAsArgs.treatment,saveAsArgs.newTreatmentName,saveAsArgs.folder,saveAsArgs.retainCodes);
		return new ResponseEntity(rval,HttpStatus.OK);
	}
	

	@RequestMapping(value="renameTreatment", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> renameTreatment(@RequestBody TreatmentIdOldNewNamesArgs renameArgs) throws Exception {
		// The id, old name and new name are passed in that order. Both names come from the client
		// and are not compared here.
		proxy.renameTreatment(renameArgs.id, renameArgs.oldName,renameArgs.newName);
		return new ResponseEntity<TreatmentVO>(HttpStatus.NO_CONTENT);
	}

	@RequestMapping(value="getStagedTreatmentCount", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getStagedTreatmentCount(@RequestBody TreatmentCriteriaVOArgs args) throws Exception {
		// The count comes back as a boxed Long in a 200 response. A null from the proxy is not
		// mapped to 204.
		Long rval = proxy.getStagedTreatmentCount(args.criteria);
		return new ResponseEntity(rval,HttpStatus.OK);
	}

	@RequestMapping(value="deleteStagedTreatments", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> deleteStagedTreatments(@RequestBody TreatmentCriteriaVOArgs args) throws Exception {
		// Takes the same criteria args as getStagedTreatmentCount, so a client can count the
		// matching staged treatments first and then delete them with identical args.
		proxy.deleteStagedTreatments(args.criteria);
		return new ResponseEntity<TreatmentVO>(HttpStatus.NO_CONTENT);
	}
	
}
