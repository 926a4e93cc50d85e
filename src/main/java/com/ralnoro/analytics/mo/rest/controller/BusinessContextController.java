/*
 * Serves read-only business-context endpoints. One returns a paged, sortable, filterable
 * collection and the other returns a single item by id, and both answer GET and HEAD. Each handler
 * checks the request headers, hands the lookup to the injected BusinessContextResource, and passes
 * the wrapped result to ControllerBase helpers that add links, paging fields and response headers.
 * A failure from the lookup is logged and rethrown as a 500 MORestException with a localized
 * message, which the base class's handler renders as an error body. A missing item becomes a 404
 * instead.
 */
package com.ralnoro.analytics.mo.rest.controller;

import com.ralnoro.analytics.mo.rest.common.MOQueryOptions;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.reps.RepBase;
import com.ralnoro.analytics.mo.rest.resource.BusinessContextResource;
import com.ralnoro.analytics.mo.rest.resource.CollectionResponseWrapper;
import com.ralnoro.analytics.mo.rest.resource.ResponseWrapper;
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

/**
 * Business context controller
 * <p>
 * 
 */
@Controller
@RequestMapping("/businessContexts")
public class BusinessContextController extends ControllerBase
   {
   private final static Logger log = Logger.getLogger(BusinessContextController.class);
   
   /**
    * Placed in each collection's accept field through getSupportedMediaTypes. It lists the
    * business-context vnd type and plain JSON.
    */
   private final static String SUPPORTED_MEDIA_TYPES = 
         ResourceCollection.accepts( new String[]{"application/vnd.sas.marketing.businesscontext+json", "application/json"} );
      
   /**
    * The list validateAcceptItem checks the Accept-Item header against. It holds only the
    * business-context vnd type.
    */
   private final static List<String> acceptableItemTypes = Arrays.asList("application/vnd.sas.marketing.businesscontext+json" );
   
   private final static String ID = "/{id}";   
   /**
    * Full path template for a single business context: the controller root followed by the id
    * segment.
    */
   public final static String QUERY_ID_URI = "/businessContexts" + ID;   

   @Autowired
   private BusinessContextResource service;
   
   @RequestMapping(method = { RequestMethod.GET, RequestMethod.HEAD }, 
                       produces = { "application/vnd.sas.collection+json", "application/json" })
   @ResponseBody
   public <T extends RepBase> ResponseEntity<ResourceCollection<T>> getBusinessContextCollection( 
         HttpServletRequest request,
         //required=false ==> service does not throw error if parameter not specified. 
         //defaultValue=business context media type ==> instead, default servlet behavior is to 
         //set value to "", which is not what is wanted here.
         @RequestHeader(value="Accept-Item", required=false, defaultValue="application/vnd.sas.marketing.businesscontext+json")String acceptItemType )
            throws MORestException
      {
      //throws MORestException if an invalid accept item type
      validateAcceptItem(acceptItemType, acceptableItemTypes);
            
      // Reads start, limit, sortBy and filter from the request, checked against the representation
      // class chosen from Accept-Item. An invalid sort field, sort order or filter raises a 400
      // here, before the service is called.
      MOQueryOptions<T> queryOptions = validateQueryOptions(request, acceptItemType, "application/vnd.sas.marketing.businesscontext+json");
      
      CollectionResponseWrapper<T> resultWrapper;
      try
         {
         // Any exception from the service is caught below. The client sees only a generic 500
         // message, while the exception text goes to the log.
         resultWrapper = service.getResourceCollection(queryOptions);
         }
      catch( Exception e )
         {
         log.error(request.getRequestURL()+" : "+e.getMessage());
         throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
         }
      // The items are passed separately from the wrapper. getCollectionResponse adds links to each
      // item and copies count, start and limit from the wrapper.
      List<T> businessContexts = resultWrapper.getItems();
      
      // application/json is given as the parent media type used when building the collection's
      // links.
      ResponseEntity<ResourceCollection<T>> response = getCollectionResponse(resultWrapper, 
            businessContexts, HttpStatus.OK, request, "application/json");
      
      return(response);
      }

   @RequestMapping(method = { RequestMethod.GET, RequestMethod.HEAD }, 
                   value = ID,  
                   produces = { "application/vnd.sas.marketing.businesscontext+json", "application/json" })
   @ResponseBody
   public <T extends RepBase> ResponseEntity<T> getBusinessContext( HttpServletRequest request,  
                                                                    @RequestHeader(value="Accept", defaultValue="application/vnd.sas.marketing.businesscontext+json")String accept,
                                                                    @PathVariable String id )
            throws MORestException
      {
      ResponseWrapper<T> resultWrapper;
      try
         {
         // The Accept header chooses which representation class is loaded, defaulting to the
         // business-context vnd type. A failed lookup here takes the same 500 path as a service
         // failure.
         Class<T> repClass = mediaMapper.getRepClass( accept, "application/vnd.sas.marketing.businesscontext+json" );
         
         resultWrapper = service.getResource(repClass, id);
         }
      catch( Exception e )
         {
         log.error(request.getRequestURL()+" : "+e.getMessage());
         throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
         }
      
      // A missing item is signalled through the wrapper, not by an exception, so it is checked
      // only after the try block. The requested id is formatted into the 404 message.
      if( resultWrapper.isNotFound() )
         {
         //return 404 NOT FOUND
         throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_BUSINESS_CONTEXT, 
               restMessages.getMessage( "business.context.NOT_FOUND.fmt.txt", id ) );   
         }
      
      T businessContextRep = resultWrapper.getResponseRep();
      
      // getResponse takes the Content-Type from Accept and the rep, adds the rep's links, and sets
      // Location only if the rep carries a results link.
      ResponseEntity<T> response = getResponse(resultWrapper, businessContextRep, HttpStatus.OK, request);
      
      return(response);
      }   


   //---------------------------------------------------------------------------------------------
   // implementation of abstract methods in ControllerBase.java
   //---------------------------------------------------------------------------------------------   
   @Override
   protected String getSupportedMediaTypes()
      {
      return( SUPPORTED_MEDIA_TYPES );
      }
   
   @Override
   protected String getControllerURI()
      {
      // Must agree with the class-level @RequestMapping path.
      return( "/businessContexts" );
      }   
   }
