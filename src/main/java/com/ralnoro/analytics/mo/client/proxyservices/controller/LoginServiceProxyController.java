/*
 * Exposes login-related calls of a LoginServiceProxy as POST endpoints under the moLogin path.
 * Each handler binds the JSON body to an args holder and passes one of its fields to the injected
 * proxy. Calls that return data answer 200 with the proxy's result as the body, and calls without
 * a result answer 204 with an empty body. The handlers share only the proxy field and keep no
 * state of their own, so nothing here enforces an order of calls.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller;

import com.ralnoro.analytics.mo.client.proxyservices.LoginServiceProxy;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.BusinessContextIdArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.BusinessContextInformationVOArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.FilterIdsListArgs;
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

@Controller
@RequestMapping("moLogin")
public class LoginServiceProxyController extends CIRestErrorHandler
{

    /**
     * Resolved by the bean name loginService, so the Qualifier must match the name under which a
     * LoginServiceProxy is registered; since Autowired is required by default, a missing bean
     * stops the context from starting.
     */
    @Autowired
    @Qualifier("loginService")
    private LoginServiceProxy proxy;

    @RequestMapping(value = "login", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> login() throws Exception
    {
        return new ResponseEntity<Object>(proxy.login(), HttpStatus.OK);
    }

    @RequestMapping(value = "logoff", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> logoff() throws Exception
    {
        proxy.logoff();
        return new ResponseEntity<Object>(HttpStatus.NO_CONTENT);
    }

    @RequestMapping(value = "setSessionBusinessContextInfo", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> setSessionBusinessContextInfo(
        @RequestBody BusinessContextInformationVOArgs businessContextInformationVOArgs) throws Exception
    {
        // If the JSON omits bcInfo, Jackson leaves the field null, and that null is passed
        // straight to the proxy because nothing is checked here.
        proxy.setSessionBusinessContextInfo(businessContextInformationVOArgs.bcInfo);
        return new ResponseEntity<Object>(HttpStatus.NO_CONTENT);
    }

    @RequestMapping(value = "getMOUserSessions", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getMOUserSessions(@RequestBody FilterIdsListArgs filterIdsListArgs)
        throws Exception
    {
        return new ResponseEntity<Object>(proxy.getMOUserSessions(filterIdsListArgs.filterIDs),
            HttpStatus.OK);
    }

    @RequestMapping(value = "getBCObjectCount", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getBCObjectCount(@RequestBody BusinessContextIdArgs businessContextIdArgs)
        throws Exception
    {
        // Declared as ResponseEntity<Integer>, so getBCObjectCount must yield an int or Integer
        // for this to compile, and the count is written as a bare JSON number.
        return new ResponseEntity<Integer>(proxy.getBCObjectCount(businessContextIdArgs.businessContextId),
            HttpStatus.OK);
    }

}
