package com.ralnoro.analytics.mo.client.proxyservices.controller;

import com.ralnoro.analytics.mo.client.proxyservices.LockingServiceProxy;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.LockedOjectVOListArgs;
import com.ralnoro.ci.services.common.error.CIRestErrorHandler;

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
 * LockingServiceProxyController - Sends locking events to the server for retrieving locks and for releasing locks.
 */

@Controller
@RequestMapping("moLocking")
public class LockingServiceProxyController extends CIRestErrorHandler
{
	// the class which implements the LockingServiceProxy
	@Autowired
	@Qualifier("lockingService")
	private LockingServiceProxy proxy;
	
	/**
	 * Calls the server to get the list of locks for a user
	 * @return ResponseEntity with the list of locks
	 * @throws Exception
	 */
	@RequestMapping(value = "getMOLocks", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getMOLocks() throws Exception
	{
        // No arguments are taken. The proxy determines whose locks are listed.
        return new ResponseEntity<>(proxy.getMOLocks(), HttpStatus.OK);
	}
	
	/**
	 * Call the server to release a list of locks for the current user
	 * @param lockedOjectVOListArgs the locks to release
	 * @return ResponseEntity with the results of releasing locks
	 * @throws Exception
	 */
	@RequestMapping(value = "releaseMOLocks", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> releaseMOLocks(@RequestBody final LockedOjectVOListArgs lockedOjectVOListArgs) throws Exception
	{
        return new ResponseEntity<>(proxy.releaseMOLocks(lockedOjectVOListArgs.lockedObjectVOList), HttpStatus.OK);
	}

	/**
	 * Call the server to get a list of the lock release warnings if the user requested to release a list of locks
	 * @param lockedOjectVOListArgs the locks to release
	 * @return ResponseEntity with the lock release warnings
	 * @throws Exception
	 */
	@RequestMapping(value = "getReleaseLocksWarnings", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getReleaseLocksWarnings(@RequestBody final LockedOjectVOListArgs lockedOjectVOListArgs) throws Exception
	{
        // Call this first to show warnings, then call releaseMOLocks with the same list.
        return new ResponseEntity<>(proxy.getReleaseLocksWarnings(lockedOjectVOListArgs.lockedObjectVOList), HttpStatus.OK);
	}
}
