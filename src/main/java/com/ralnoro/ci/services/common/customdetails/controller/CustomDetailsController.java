/*
 * Exposes four POST endpoints under customDetails. Each takes a JSON request body, hands it to a
 * worker and returns the worker's result as the body of a 200 response. The two remote endpoints
 * go through the injected RemoteValueRetrieverService. The two builder endpoints call static
 * BuilderPromptsConverter methods and use no instance state. Each handler declares Exception, so
 * failures from the workers leave the handler uncaught.
 */
package com.ralnoro.ci.services.common.customdetails.controller;

import com.ralnoro.ci.services.common.customdetails.RemoteColumnsQueryVO;
import com.ralnoro.ci.services.common.customdetails.RemoteQueryVO;
import com.ralnoro.ci.services.common.customdetails.RemoteValueRetrieverService;
import com.ralnoro.ci.services.common.error.CIRestErrorHandler;
import com.ralnoro.ci.services.common.promptbuilder.BuilderMergeVO;
import com.ralnoro.ci.services.common.promptbuilder.BuilderPromptsConverter;
import com.ralnoro.ci.services.common.promptbuilder.RootGroupVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("customDetails")
public class CustomDetailsController extends CIRestErrorHandler {

    /**
     * Spring injects this. Only getRemoteValues and getRemoteColumns use it.
     */
    @Autowired
    private RemoteValueRetrieverService remoteRetriever;
    
    /**
     * The raw ResponseEntity constructor in the body is what raises the rawtypes and unchecked
     * warnings suppressed here. Each handler below carries the same pair for the same reason.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @RequestMapping(value = "getRemoteValues", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getRemoteValues(
            @RequestParam(value = "start", required = false, defaultValue = "0") int start, 
            @RequestParam(value = "limit", required = false, defaultValue = "5000") int limit, 
            @RequestBody RemoteQueryVO remoteQuery) throws Exception {
        // Both paging values are optional query parameters. With neither given, the service is
        // asked for results from offset 0 with a limit of 5000, and its return value is sent back
        // unchanged.
        return new ResponseEntity(remoteRetriever.getRemoteValues(remoteQuery, start, limit), HttpStatus.OK);
    }
    
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @RequestMapping(value = "getRemoteColumns", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getRemoteColumns(@RequestBody RemoteColumnsQueryVO remoteColumnQuery) throws Exception {
        return new ResponseEntity(remoteRetriever.getRemoteColumns(remoteColumnQuery), HttpStatus.OK);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @RequestMapping(value = "builderPreview", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> builderPreview(@RequestBody RootGroupVO builderVOs) throws Exception {
        return new ResponseEntity(BuilderPromptsConverter.builderPreview(builderVOs), HttpStatus.OK);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @RequestMapping(value = "builderMerge", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> builderMerge(@RequestBody BuilderMergeVO builderMergeVO) throws Exception {
        // Both groups are read directly as fields of the request body and passed through
        // unchanged, with no checks here.
        return new ResponseEntity(BuilderPromptsConverter.builderMerge(builderMergeVO.rootGroupVO, builderMergeVO.promptsGroupVO), HttpStatus.OK);
    }
}
