/*
 * Exposes two POST endpoints under "security" that hand locked-object work to an injected
 * SecurityProxy. getLockedObjects wraps whatever list the proxy returns in a BaseVOCollection
 * together with its size. releaseLockedObjects passes the lock list from the JSON body straight to
 * the proxy and answers with an empty response. Both methods declare Exception, so any failure
 * from the proxy leaves the method rather than being caught here.
 */
package com.ralnoro.analytics.crm.security.client.controller;

import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.error.client.MARestErrorHandler;
import com.ralnoro.analytics.crm.security.client.SecurityProxy;
import com.ralnoro.analytics.crm.security.client.controller.args.SecurityArgsClasses;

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
 * REST controller for security related operations.
 * 
 * @see MARestErrorHandler
 */
@Controller
@RequestMapping(value = "security")
public class SecurityController extends MARestErrorHandler {

	/**
	 * Chosen by the qualifier "SecurityProxyFactory" and shared by both endpoints; the controller
	 * keeps no other state.
	 */
	@Autowired
	@Qualifier("SecurityProxyFactory")
	private SecurityProxy proxy;

	/*
	 * Locked Object Mappings
	 */

	/**
	 * @return list of Locked Objects
	 * @throws Exception
	 */
	@RequestMapping(value = "getLockedObjects", method = { RequestMethod.POST })
	public @ResponseBody
	ResponseEntity<?> getLockedObjects() throws Exception {
		// The list stays raw so that it can be assigned to voList without conversion.
		@SuppressWarnings("rawtypes")
		List objs = proxy.getLockedObjects();

		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = objs;
		// A null list from the proxy gives count 0 and leaves voList null; for example, three
		// locked objects give count 3.
		voCollection.count = objs != null ? objs.size() : 0;

		return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
	}

	/**
	 * Releases the given locks.
	 * 
	 * @param args the locks to release
	 * @return an empty response with status NO_CONTENT
	 * @throws Exception
	 */
	@RequestMapping(value = "releaseLockedObjects", method = { RequestMethod.POST })
	public @ResponseBody
	ResponseEntity<?> releaseLockedObjects(@RequestBody SecurityArgsClasses.LockedObjectsArgs args) throws Exception {
		// The list is passed as bound from the body, so it is null when the request has no "locks"
		// field.
		proxy.releaseLockedObjects( args.locks );
		
		// Status NO_CONTENT with no body.
		return new ResponseEntity<BaseVOCollection>(HttpStatus.NO_CONTENT);
	}

}
