/*
 * Exposes treatment campaign set operations as HTTP POST endpoints under the treatmentCampaignSet
 * path. Each handler unpacks its request body into arguments for one call on the injected
 * TreatmentCampaignSetProxy and wraps the result in a ResponseEntity. The controller keeps no
 * state besides that proxy, so nothing here enforces an order between load, save, close or deploy.
 * List results are wrapped in a BaseVOCollection with a count, and several handlers answer 204 No
 * Content instead of 200 when the proxy returns null. Exceptions from the proxy are not caught
 * here and leave each handler through its throws clause.
 */
package com.ralnoro.analytics.crm.cm.client.controller;

import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.cm.client.TreatmentCampaignSetProxy;
import com.ralnoro.analytics.crm.cm.client.controller.args.TreatmentArgsClasses.TreatmentCampaignSetVOArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.TreatmentArgsClasses.TreatmentCampaignSetVONameFolderArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.TreatmentArgsClasses.TreatmentIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.TreatmentArgsClasses.TreatmentIdReadonlyArgs;
import com.ralnoro.analytics.crm.error.client.MARestErrorHandler;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetBundleVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetVO;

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
@RequestMapping("treatmentCampaignSet")
public class TreatmentCampaignSetController extends MARestErrorHandler {
	/**
	 * The bean named TreatmentCampaignSetProxyFactory is injected here, and every handler in this
	 * controller delegates to this one shared proxy.
	 */
	@Autowired
	@Qualifier("TreatmentCampaignSetProxyFactory")
	private TreatmentCampaignSetProxy proxy;
	
	/**
	 * Reads no request body. The whole hierarchy comes from the proxy and is returned with status
	 * 200 even when it is empty or null.
	 */
	@RequestMapping(value="getHierarchy", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getHierarchy() throws Exception {
		List<?> trmtCamps = proxy.getHierarchy();
		
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = trmtCamps;
		// A null list yields count 0 while voList stays null, so clients cannot assume voList is
		// present. A list of 3 items gives count 3.
		voCollection.count = (trmtCamps != null ? trmtCamps.size(): 0);
		
		return new ResponseEntity(voCollection,HttpStatus.OK);
	}
	
	
	@RequestMapping(value="create", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> create() throws Exception {
		// The new set is returned exactly as the proxy built it, with status 200 and no null
		// check, so a null result gives 200 with an empty body.
		TreatmentCampaignSetVO rval = proxy.create();
		return new ResponseEntity(rval,HttpStatus.OK);
	}

	/**
	 * readOnly is passed straight to the proxy with the id. load returns only the set, while
	 * loadComplete below returns a TreatmentCampaignSetBundleVO for the same arguments.
	 */
	@RequestMapping(value="load", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> load(@RequestBody TreatmentIdReadonlyArgs loadArgs) throws Exception {
		TreatmentCampaignSetVO rval =proxy.load(loadArgs.id, loadArgs.readOnly);
		return new ResponseEntity(rval,HttpStatus.OK);
	}

	@RequestMapping(value="loadComplete", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> loadComplete(@RequestBody TreatmentIdReadonlyArgs loadArgs) throws Exception {
		TreatmentCampaignSetBundleVO rval =proxy.loadComplete(loadArgs.id, loadArgs.readOnly);
		return new ResponseEntity(rval,HttpStatus.OK);
	}

	/**
	 * Always answers 204 with no body once the proxy call returns. A failure shows up only as an
	 * exception thrown from the proxy.
	 */
	@RequestMapping(value="close", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> close(@RequestBody TreatmentIdArgs args) throws Exception {
		proxy.close(args.id);
		return new ResponseEntity<TreatmentCampaignSetVO>(HttpStatus.NO_CONTENT);
	}

	/**
	 * Like close, deletion reports success only as 204 with no body, and any failure arrives as an
	 * exception.
	 */
	@RequestMapping(value="deleteTreatmentCampaignSet", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> deleteTreatmentCampaignSet(@RequestBody TreatmentIdArgs args) throws Exception {
		proxy.deleteTreatmentCampaignSet(args.id);
		return new ResponseEntity<TreatmentCampaignSetVO>(HttpStatus.NO_CONTENT);
	}

	@RequestMapping(value="save", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> save(@RequestBody TreatmentCampaignSetVOArgs args) throws Exception {
		TreatmentCampaignSetVO rval = proxy.save(args.treatment);
		// A null save result is reported as 204 No Content rather than 200 with an empty body. The
		// same null-to-204 mapping is repeated in saveAs, refreshParameters, checkDeployAvailable,
		// deploy and publish.
		if (rval == null) {
			return new ResponseEntity<TreatmentCampaignSetVO>(HttpStatus.NO_CONTENT);
		} else {
			return new ResponseEntity<TreatmentCampaignSetVO>(rval, HttpStatus.OK);
		}
	}
	
	@RequestMapping(value="saveAs", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveAs(@RequestBody TreatmentCampaignSetVONameFolderArgs args) throws Exception {
		// The proxy receives the treatment, the new name and the folder, in that order, all taken
		// from one args object.
		TreatmentCampaignSetVO rval = proxy.saveAs(args.treatment, args.newName,args.folder);
		if (rval == null) {
			return new ResponseEntity<TreatmentCampaignSetVO>(HttpStatus.NO_CONTENT);
		} else {
			return new ResponseEntity<TreatmentCampaignSetVO>(rval, HttpStatus.OK);
		}

	}
	
	@RequestMapping(value="getMemberCampaigns", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getMemberCampaigns(@RequestBody TreatmentCampaignSetVOArgs args) throws Exception {
		// The member campaigns are looked up from the full TreatmentCampaignSetVO in the body, not
		// from an id. They are wrapped the same way as getHierarchy, so a null list again gives
		// count 0.
		List<?> camps = proxy.getMemberCampaigns(args.treatment);

		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = camps;
		voCollection.count = (camps != null ? camps.size(): 0);
		
		return new ResponseEntity(voCollection,HttpStatus.OK);
	}

	@RequestMapping(value="getReferencingCampaigns", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getReferencingCampaigns(@RequestBody TreatmentCampaignSetVOArgs args) throws Exception {
		// Uses the same body type and wrapping as getMemberCampaigns. Only the proxy method called
		// differs.
		List<?> camps = proxy.getReferencingCampaigns(args.treatment);

		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = camps;
		voCollection.count = (camps != null ? camps.size(): 0);
		
		return new ResponseEntity(voCollection,HttpStatus.OK);
	}
	
	@RequestMapping(value="refreshParameters", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> refreshParameters(@RequestBody TreatmentCampaignSetVOArgs args) throws Exception {
		TreatmentCampaignSetVO rval = proxy.refreshParameters(args.treatment);
		if (rval == null) {
			return new ResponseEntity<TreatmentCampaignSetVO>(HttpStatus.NO_CONTENT);
		} else {
			return new ResponseEntity<TreatmentCampaignSetVO>(rval, HttpStatus.OK);
		}
	}

	@RequestMapping(value="checkDeployAvailable", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> checkDeployAvailable(@RequestBody TreatmentIdArgs args) throws Exception {
		// Only the id is needed to check deployability, whereas deploy takes the full set. A null
		// problem report becomes 204; otherwise the report is sent with 200.
		ProblemReportVO rval = proxy.checkDeployAvailable(args.id);
		if (rval == null) {
			return new ResponseEntity<TreatmentCampaignSetVO>(HttpStatus.NO_CONTENT);
		} else {
			return new ResponseEntity(rval, HttpStatus.OK);
		}
	}
	
	@RequestMapping(value="deploy", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> deploy(@RequestBody TreatmentCampaignSetVOArgs args) throws Exception {
		// A non-null ProblemReportVO is still returned with status 200, so clients must read the
		// report itself rather than the status to see what the deploy found.
		ProblemReportVO rval = proxy.deploy(args.treatment);
		if (rval == null) {
			return new ResponseEntity<TreatmentCampaignSetVO>(HttpStatus.NO_CONTENT);
		} else {
			return new ResponseEntity(rval, HttpStatus.OK);
		}
	}
	
	@RequestMapping(value="publish", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> publish(@RequestBody TreatmentCampaignSetVOArgs args) throws Exception {
		// The Boolean is tri-state for the client. Null gives 204, while both true and false come
		// back as a 200 body, so false is not turned into an error status.
		Boolean rval = proxy.publish(args.treatment);
		if (rval == null) {
			return new ResponseEntity<TreatmentCampaignSetVO>(HttpStatus.NO_CONTENT);
		} else {
			return new ResponseEntity(rval, HttpStatus.OK);
		}
	}
	
	
	


}
