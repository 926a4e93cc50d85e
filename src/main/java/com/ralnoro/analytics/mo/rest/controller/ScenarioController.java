/*
 * Handles the top-level scenarios API: the scenario collection, a single scenario, and a
 * scenario's optimization parameters. Each single-item handler maps the external scenario id to an
 * internal integer, picks a representation class from a media type, and asks an injected resource
 * for a wrapper. A wrapper that reports not-found becomes a 404 with NOT_FOUND_SCENARIO. Any
 * exception from the resource call is logged and replaced by a generic 500 MORestException. The
 * collection handler checks the Accept-Item header and parses the query options before loading the
 * list.
 */
package com.ralnoro.analytics.mo.rest.controller;

import com.ralnoro.analytics.mo.rest.common.MOQueryOptions;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.reps.RepBase;
import com.ralnoro.analytics.mo.rest.resource.CollectionResponseWrapper;
import com.ralnoro.analytics.mo.rest.resource.OptimizationParametersResource;
import com.ralnoro.analytics.mo.rest.resource.ResponseWrapper;
import com.ralnoro.analytics.mo.rest.resource.ScenarioResource;
import com.ralnoro.commons.rest.util.ResourceCollection;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping({"/scenarios"})
public class ScenarioController extends ControllerBase {

    // Because this class declares its own LOG, every LOG reference in it resolves to this logger
    // rather than to any inherited field of the same name.
    private static final Logger LOG = Logger.getLogger(ScenarioController.class);
    
    // Plain application/json is included here, but it is absent from acceptableTypes, the list
    // used for the Accept-Item check.
    private static final String SUPPORTED_MEDIA_TYPES = ResourceCollection.accepts("application/vnd.sas.marketing.optimization.scenario.summary+json", "application/vnd.sas.marketing.optimization.scenario+json", "application/json"); //$NON-NLS-1$
    private static final List<String> acceptableTypes = Arrays.asList("application/vnd.sas.marketing.optimization.scenario.summary+json", "application/vnd.sas.marketing.optimization.scenario+json");

    @Autowired
    private ScenarioResource scenarioResource;
    
    // This resource backs only the optimizationParameters endpoint, while scenarioResource serves
    // the other two handlers.
    @Autowired
    private OptimizationParametersResource optimizationParametersResource;
        
    /* GET /scenarios This is a Collection GET operation */
    /**
     * 
     * @param request
     * @param acceptItemType - from the Accept-Item header.
     * @return the collection of scenarios
     * @throws MORestException
     */
    @RequestMapping(method={RequestMethod.GET, RequestMethod.HEAD}, produces={"application/vnd.sas.collection+json", "application/json"})
    @ResponseBody
    public <T extends RepBase>  ResponseEntity<ResourceCollection<T>>
        getScenarioCollection(
            final HttpServletRequest request, 
            final @RequestHeader(value="Accept-Item", required=false, defaultValue="application/vnd.sas.marketing.optimization.scenario.summary+json") String acceptItemType) throws MORestException {
    
        validateAcceptItem(acceptItemType, acceptableTypes);
        
        // Retrieve the parameters from the request
        // The scenario summary is the default item type
        MOQueryOptions<T> queryOptions = validateQueryOptions(request, acceptItemType, "application/vnd.sas.marketing.optimization.scenario.summary+json");

        CollectionResponseWrapper<T> resultWrapper;
        try {
            // No scenario id applies here, so the whole collection is loaded and shaped only by
            // queryOptions.
            resultWrapper = scenarioResource.getResourceCollection(queryOptions);
        }
        catch (Exception e) {
            // Unlike the other handlers, this one passes the exception to the logger, so its stack
            // trace is kept.
            LOG.error(request.getRequestURL() + " : " + e.getMessage(), e);
            throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
        }
    
        List<T> collection = resultWrapper.getItems();
        
        // The item media type passed here is plain application/json, no matter which Accept-Item
        // value was chosen.
        ResponseEntity<ResourceCollection<T>> response = getCollectionResponse(resultWrapper, collection, HttpStatus.OK, request, 
                                                                               "application/json");
        
        return response;
        
    }

    /* GET /scenarios/{scenario}   
     * The RepClass is used to determine the Mediatype of the Response we should give back.
     */
    @RequestMapping(method={RequestMethod.GET, RequestMethod.HEAD}, value = "/{scenarioId}", produces={"application/vnd.sas.marketing.optimization.scenario.summary+json", "application/vnd.sas.marketing.optimization.scenario+json", "application/json"})
    @ResponseBody
    public <T extends RepBase> ResponseEntity<?>
        getScenario(
            final HttpServletRequest request, 
            final @RequestHeader(value="Accept", defaultValue="application/vnd.sas.marketing.optimization.scenario+json") String accept, 
            @PathVariable final String scenarioId) throws MORestException {
    
        // The id mapping sits outside the try, so a failure there is not turned into a 500 by the
        // catch below.
        int datastoreId = mapToInternalId(scenarioId, MOError.NOT_FOUND_SCENARIO);
        
        // If the Accept header is omitted, its default is the full scenario type; a request whose
        // Accept names the summary type gets the summary representation instead.
        Class<T> repClass = (Class<T>)mediaMapper.getRepClass(accept, "application/vnd.sas.marketing.optimization.scenario+json");
        ResponseWrapper<T> resultWrapper;
        try {            
            resultWrapper = scenarioResource.getResource(repClass, datastoreId);
        }
        catch (Exception e) {
            LOG.error(request.getRequestURL() + " : " + e.getMessage());
            throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
        }
        
        // A missing scenario can come back as a not-found wrapper rather than an exception; the
        // 404 message names the external scenarioId.
        if (resultWrapper.isNotFound()) {
            throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_SCENARIO , restMessages.getMessage("marketing.optimization.scenario.NOT_FOUND.fmt.txt", scenarioId));
        }
        
        T rep = resultWrapper.getResponseRep();
        ResponseEntity<T> response = getResponse(resultWrapper, rep, HttpStatus.OK, request);
  
        return response;
    }


    /*
     * GET /scenarios/{scenario}/optimizationParameters 
     */
    @RequestMapping(method={RequestMethod.GET, RequestMethod.HEAD}, value = "/{scenarioId}/optimizationParameters", produces={"application/vnd.sas.marketing.optimization.scenario.optimization.parameters+json", "application/json"})
    public
    @ResponseBody
    <T extends RepBase> ResponseEntity<?> getOptimizationParameters(
                    final HttpServletRequest request,
                    @PathVariable final String scenarioId) throws MORestException {
       
        // The scenario id is mapped before the try, just as in getScenario.
        int datastoreId = mapToInternalId(scenarioId, MOError.NOT_FOUND_SCENARIO);
        
        ResponseWrapper<T> resultWrapper;
        try {    
            // Both arguments are the same fixed parameters type, so the client's Accept header
            // never affects the representation. The lookup sits inside the try, so a failure in it
            // also becomes a 500.
            Class<T> repClass = (Class<T>)mediaMapper.getRepClass("application/vnd.sas.marketing.optimization.scenario.optimization.parameters+json", "application/vnd.sas.marketing.optimization.scenario.optimization.parameters+json");
            resultWrapper = optimizationParametersResource.getResource(repClass, datastoreId);
        }
        catch (Exception e) {
            LOG.error(request.getRequestURL() + " : " + e.getMessage());
            throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
        }
        
        // If the parameters are missing, the error is reported as the scenario not being found,
        // using the scenario error code and message.
        if (resultWrapper.isNotFound()) {
            throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_SCENARIO , restMessages.getMessage("marketing.optimization.scenario.NOT_FOUND.fmt.txt", scenarioId));
        }
        
        T rep = resultWrapper.getResponseRep();        
        ResponseEntity<T> response = getResponse(resultWrapper, rep, HttpStatus.OK, request);
       
        return response;
    }
    
    @Override
    protected String getSupportedMediaTypes() {
        // Returned to the base class, which uses it when negotiating media types for this
        // controller.
        return SUPPORTED_MEDIA_TYPES;
    }

    @Override
    protected String getControllerURI() {
        // Unlike OptimizationController, this returns the class's full mapped path.
        return "/scenarios";
    }
    

}
