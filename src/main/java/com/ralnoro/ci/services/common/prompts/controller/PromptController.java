/*
 * Serves two plain-text GET endpoints under "ciprompts": a ping that answers "OK" with status 200,
 * and "debugTests", which always returns the fixed response built for BAD_REQUEST. The class
 * extends CIRestErrorHandler and takes its logger from that class.
 */
package com.ralnoro.ci.services.common.prompts.controller;

import com.ralnoro.ci.services.common.error.CIRestErrorHandler;
import com.ralnoro.ci.services.common.util.ResponseEntityUtil;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping("ciprompts")
public class PromptController extends CIRestErrorHandler {

    public PromptController() {
        getLogger().info("Ctor:PromptController");
    }

    /**
     * Both "" and "/" are mapped, so "ciprompts" and "ciprompts/" each reach this ping.
     */
    @RequestMapping(method = RequestMethod.GET, value = { "", "/" }, produces = "text/plain")
    public ResponseEntity<?> ping() {
        return new ResponseEntity<>("OK", HttpStatus.OK);
    }

    @RequestMapping(method = RequestMethod.GET, value = "debugTests", produces = "text/plain")
    public ResponseEntity<?> runLiveDebugging() {
        // The result does not depend on the request.
        return ResponseEntityUtil.fixedResponse(HttpStatus.BAD_REQUEST);
    }

}
