/*
 * Exposes the four PermissionsInterface operations as POST endpoints under permissions, each
 * delegating to the injected PermissionsBean and returning its result with HTTP 200. Arguments
 * arrive as request bodies bound to ApplicationNameArgs or ApplicationListArgs, and any exception
 * from the bean propagates out of the handler.
 */
package com.ralnoro.ci.services.common.permissions;

import com.ralnoro.ci.services.common.error.CIRestErrorHandler;
import com.ralnoro.ci.services.common.permissions.controller.args.ApplicationListArgs;
import com.ralnoro.ci.services.common.permissions.controller.args.ApplicationNameArgs;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("permissions")
public class PermissionsController extends CIRestErrorHandler {

	@Autowired
	private PermissionsBean proxy;

	/**
	 * Only this endpoint goes through the identity-map check and the test-property override.
	 */
	@RequestMapping(value = "getCapabilities", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getCapabilities() throws Exception {
		return new ResponseEntity(proxy.getCapabilities(),
				HttpStatus.OK);
	}

	@RequestMapping(value = "getCapabilitiesByAppName", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getCapabilitiesByAppName(
			@RequestBody ApplicationNameArgs appNameArgs) throws Exception {
		return new ResponseEntity(
				proxy.getCapabilitiesByAppName(appNameArgs.applicationName),
				HttpStatus.OK);
	}

	@RequestMapping(value = "getCapabilitiesForList", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getCapabilitiesForList(
			@RequestBody ApplicationListArgs appListArgs) throws Exception {
		// A body without applications gives an empty list, since the bean treats a null list as
		// empty.
		return new ResponseEntity(
				proxy.getCapabilitiesForList(appListArgs.applications),
				HttpStatus.OK);
	}

	@RequestMapping(value = "getAccessControlSubjects", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getAccessControlSubjects() throws Exception {
		return new ResponseEntity(
				proxy.getAccessControlSubjects(), HttpStatus.OK);
	}
}
