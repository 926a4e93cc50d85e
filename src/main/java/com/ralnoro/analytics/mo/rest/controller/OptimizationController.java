/*
 * Serves the optimizations that belong to one scenario: it lists them, fetches one, and deletes
 * one. Each handler first turns the external scenario id into an internal integer with the
 * inherited mapToInternalId. It then calls the injected ScenarioOptimizationResource and builds a
 * ResponseEntity from the wrapper that comes back. An unexpected exception from the resource is
 * logged with the request URL and rethrown as a 500 MORestException carrying a generic localized
 * message. Not-found outcomes become 404s with the NOT_FOUND_SCENARIO_OPTIMIZATION error code. The
 * two overrides at the end give the base class this controller's media types and URI segment.
 */
package com.ralnoro.analytics.mo.rest.controller;

import com.ralnoro.analytics.mo.rest.common.MOQueryOptions;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.reps.RepBase;
import com.ralnoro.analytics.mo.rest.resource.CollectionResponseWrapper;
import com.ralnoro.analytics.mo.rest.resource.ResponseBase;
import com.ralnoro.analytics.mo.rest.resource.ResponseWrapper;
import com.ralnoro.analytics.mo.rest.resource.ScenarioOptimizationResource;
import com.ralnoro.commons.rest.util.ResourceCollection;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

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
@RequestMapping(value= {"/scenarios/{scenarioId}/optimizations"})
public class OptimizationController extends ControllerBase {

    // Holds the two optimization vendor types plus plain application/json, and
    // getSupportedMediaTypes returns it unchanged.
    private static final String SUPPORTED_MEDIA_TYPES = ResourceCollection.accepts("application/vnd.sas.marketing.optimization.scenario.optimization.summary+json", "application/vnd.sas.marketing.optimization.scenario.optimization+json", "application/json"); //$NON-NLS-1$
        
    // Only the two vendor item types are listed here, so plain application/json is in
    // SUPPORTED_MEDIA_TYPES but is not offered to the Accept-Item check below.
    private static final List<String> acceptableTypes = Arrays.asList("application/vnd.sas.marketing.optimization.scenario.optimization.summary+json", "application/vnd.sas.marketing.optimization.scenario.optimization+json");

    @Autowired
    private ScenarioOptimizationResource optimizationResource;
    
    /*
     * GET /scenarios/{scenario}/optimizations   gets all the optimizations for a scenario
     */
    @RequestMapping(method={RequestMethod.GET, RequestMethod.HEAD}, produces={"application/vnd.sas.collection+json", "application/json"})
    public
    @ResponseBody
    <T extends RepBase> ResponseEntity<ResourceCollection<T>> getOptimizationCollection(final HttpServletRequest request, 
                                                            final @RequestHeader(value="Accept-Item", required=false, defaultValue="application/vnd.sas.marketing.optimization.scenario.optimization.summary+json") String acceptItemType, 
                                                            @PathVariable final String scenarioId) throws MORestException {
        
        // The Accept-Item header is checked before any scenario lookup or resource call happens.
        validateAcceptItem(acceptItemType, acceptableTypes);

        // Get the Internal id from the parentID
        int datastoreId = mapToInternalId(scenarioId, MOError.NOT_FOUND_SCENARIO);
        
        // The optimization summary is the default item type
        MOQueryOptions<T> queryOptions = validateQueryOptions(request, acceptItemType, "application/vnd.sas.marketing.optimization.scenario.optimization.summary+json");

        
        // Both variables are declared outside the try so the wrapper assigned inside it can still
        // be read after the catch.
        ResponseEntity<ResourceCollection<T>> response;
        CollectionResponseWrapper<T> resultWrapper;
        try {
            // Passing the internal scenario id limits the collection to optimizations of that one
            // scenario, with paging and filtering taken from queryOptions.
            resultWrapper = optimizationResource.getResourceCollection(queryOptions, datastoreId);   
        }
        catch (Exception e) {
            // Only the exception message is logged here, not the stack trace.
            LOG.error(request.getRequestURL() + " : " + e.getMessage());
            // The caught exception is not attached, so the client sees only the generic
            // internal-error text.
            throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
        }
        
        // The items are pulled out separately because getCollectionResponse takes both the wrapper
        // and the item list.
        List<T> collection = resultWrapper.getItems();
        
        // The last argument is the scenario media type string, whereas ScenarioController passes
        // application/json in the same position.
        response = getCollectionResponse(resultWrapper, collection, HttpStatus.OK, request, "application/vnd.sas.marketing.optimization.scenario");
            
        return response;    
    }
    
    /*
     * GET /scenarios/{scenario}/optimizations/{optimizationID}  gets a specific optimization
     */
    @RequestMapping(method={RequestMethod.GET, RequestMethod.HEAD}, value = "/{optimizationId}", produces={"application/vnd.sas.marketing.optimization.scenario.optimization.summary+json", "application/vnd.sas.marketing.optimization.scenario.optimization+json", "application/json"})
    public
    @ResponseBody
    <T extends RepBase> ResponseEntity<?> getOptimization(final HttpServletRequest request, 
                                                      final @RequestHeader(value="Accept", defaultValue="application/vnd.sas.marketing.optimization.scenario.optimization+json") String accept, 
                                                          @PathVariable final String scenarioId, 
                                                          @PathVariable final String optimizationId) throws MORestException {

        // Get the Internal id from the parentID
        Integer datastoreId = mapToInternalId(scenarioId, MOError.NOT_FOUND_SCENARIO);

        // The unchecked cast relies on mediaMapper returning a RepBase subclass. When the Accept
        // header is absent, its default is the full optimization type, and that same type is the
        // fallback, so the full representation is chosen.
        Class<T> repClass = (Class<T>)mediaMapper.getRepClass(accept, "application/vnd.sas.marketing.optimization.scenario.optimization+json");
        
        ResponseEntity<?> response;
        ResponseWrapper<T> resultWrapper;
        try {
            // optimizationId is parsed here, inside the try, so an id such as "abc" throws
            // NumberFormatException and is handled by the first catch rather than reaching the
            // resource.
            resultWrapper = optimizationResource.getResource(repClass, datastoreId, Integer.valueOf(optimizationId));
        }
        catch (NumberFormatException e) {
            LOG.error(request.getRequestURL() + " : " + e.getMessage());
            throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_SCENARIO_OPTIMIZATION , restMessages.getMessage("marketing.optimization.scenario.optimization.NOT_FOUND.fmt.txt", optimizationId));
        }
        catch (Exception e) {
            LOG.error(request.getRequestURL() + " : " + e.getMessage());
            throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
        }
        
        // The resource can report a missing optimization through the wrapper without throwing, so
        // the check is needed to avoid building a response with no representation.
        if (resultWrapper.isNotFound()) {            
            throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_SCENARIO_OPTIMIZATION, restMessages.getMessage("marketing.optimization.scenario.optimization.NOT_FOUND.fmt.txt", optimizationId));
        }
        
        T rep = resultWrapper.getResponseRep();       
        // The wrapper is passed along with the rep so getResponse can use it while building the
        // 200 response.
        response = getResponse(resultWrapper, rep, HttpStatus.OK, request);
        
        return response;
    }

    /*
     * DELETE /scenarios/{scenario}/optimizations/{optimizationID}  deletes an optimization
     */
    @RequestMapping(method=RequestMethod.DELETE, value = "/{optimizationId}")
    public
    @ResponseBody
    ResponseEntity<?> deleteOptimization(final HttpServletRequest request, 
                                                          @PathVariable final String scenarioId, 
                                                          @PathVariable final String optimizationId) throws MORestException {

        // Get the Internal id from the parentID
        int datastoreId = mapToInternalId(scenarioId, MOError.NOT_FOUND_SCENARIO);

        // These are declared before the try so resultWrapper can be examined once the try block
        // has finished.
        ResponseEntity<?> response;
        ResponseBase resultWrapper;
        try {
            // Only a ResponseBase comes back, which holds a status but no representation; the
            // success path returns no body.
            resultWrapper = optimizationResource.delete(datastoreId, Integer.valueOf(optimizationId));
        }
        catch (Exception e) {
            LOG.error(request.getRequestURL() + " : " + e.getMessage());
            throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
        }
        
        // Any result other than OK is turned into an exception, and every branch of the switch
        // throws, so no case falls through to the 204.
        if (!resultWrapper.isOK()) {
            String errorMsg;
            switch(resultWrapper.getServiceResult()){
                // For FORBIDDEN, the resource's own error message is logged and returned to the
                // client as is, with a delete-specific error code.
                case FORBIDDEN: 
                    LOG.error(request.getRequestURL() + " : " + resultWrapper.getErrorMessage());
                    throw new MORestException(HttpStatus.FORBIDDEN, MOError.FORBIDDEN_OPTIMIZATION_DELETE, resultWrapper.getErrorMessage());
                // For NOT_FOUND, a localized message naming the optimization id is built once and
                // used both in the log and in the exception.
                case NOT_FOUND: 
                    errorMsg = restMessages.getMessage("marketing.optimization.scenario.optimization.NOT_FOUND.fmt.txt", optimizationId);
                    LOG.error(request.getRequestURL() + " : " + errorMsg);
                    throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_SCENARIO_OPTIMIZATION, errorMsg);
                // Any other service result is logged with its value and reported as a generic 500.
                default:
                    LOG.error(request.getRequestURL() + " :  Unexpected Service result from DELETE operation: " + resultWrapper.getServiceResult());
                    throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
            }
        }
        
        // STATUS 204
        response = new ResponseEntity<String>(HttpStatus.NO_CONTENT);
        
        return response;
    }

    @Override
    protected String getSupportedMediaTypes() {
        // The base class reads this to learn which media types the controller supports.
        return SUPPORTED_MEDIA_TYPES;
    }

    @Override
    protected String getControllerURI() {
        // Returns only the last path segment; the scenario prefix from the class mapping is not
        // part of it.
        return "/optimizations";
    }
 
}
