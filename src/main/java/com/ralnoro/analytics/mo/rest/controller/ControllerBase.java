package com.ralnoro.analytics.mo.rest.controller;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.common.ContentUtil;
import com.ralnoro.analytics.mo.rest.common.IdMapper;
import com.ralnoro.analytics.mo.rest.common.LinkHelper;
import com.ralnoro.analytics.mo.rest.common.MOQueryOptions;
import com.ralnoro.analytics.mo.rest.common.RequestConst;
import com.ralnoro.analytics.mo.rest.common.filter.CollectionFilter;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.error.MORestStreamException;
import com.ralnoro.analytics.mo.rest.mapper.KeyMapper;
import com.ralnoro.analytics.mo.rest.mapper.MediaMapper;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.rest.reps.RepBase;
import com.ralnoro.analytics.mo.rest.resource.CollectionResponseWrapper;
import com.ralnoro.analytics.mo.rest.resource.ResponseBase;
import com.ralnoro.analytics.mo.rest.util.MediaHelper;
import com.ralnoro.analytics.mo.services.impl.AuthorizationHelper;
import com.ralnoro.ci.services.common.error.Errors;
import com.ralnoro.commons.antlr.ParseException;
import com.ralnoro.commons.expr.Expression;
import com.ralnoro.commons.expr.SortKey;
import com.ralnoro.commons.rest.expr.QueryExpression;
import com.ralnoro.commons.rest.expr.SortBy;
import com.ralnoro.commons.rest.links.Link;
import com.ralnoro.commons.rest.links.Links;
import com.ralnoro.commons.rest.spring.ErrorResponseFactory;
import com.ralnoro.commons.rest.util.ResourceCollection;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.InputStreamResource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.util.HtmlUtils;

/**
 * Controller base class used for processing the requests and approriately returning responses. <br>
 * Common functions for query, error handing, and filter compliance checks for all controllers.
 * <p>
 */
@Component
public abstract class ControllerBase implements InitializingBean 
   {
   protected final Logger LOG = Logger.getLogger(ControllerBase.class);
   /**
    * Static and shared by every controller, so the last controller to initialise sets the value;
    * it stays null until one has.
    */
   private static String SYSTEM_ERROR_JSON = null;
   
   /**
    * Empty list shared by subclasses to send errors that carry no details.
    */
   protected final List<String> noDetails = new ArrayList<String>(); 

   @Autowired
   protected AuthorizationHelper authorizationHelper;
   
   @Autowired
   protected RestMessage restMessages;
   
   @Autowired
   protected MediaMapper mediaMapper;

   @Autowired
   protected IdMapper idMapper; 
   
   /**
    * Abstract method to be implemented by each controller
    * 
    * @return supported media types provided by the controller
    */
   protected abstract String getSupportedMediaTypes();
   
   /**
    * Abstract method to be implemented by each controller
    * 
    * @return controller URI
    */
   protected abstract String getControllerURI();
   
   /**
    * setup method called by spring framework through implementation 
    * of InitializingBean interface
    */
   public void afterPropertiesSet() throws Exception 
      {
      init();
      }
   
   private void init()
      {
      try
         {
         // The fallback 500 body is built once at startup, so error handling later does not have
         // to format a message while it is already failing.
         com.ralnoro.commons.rest.util.Error error =
            new com.ralnoro.commons.rest.util.Error( HttpStatus.INTERNAL_SERVER_ERROR.value(), -1,
                  restMessages.getMessage( "marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt" ) );
         
         // create json for system error
         SYSTEM_ERROR_JSON = (new ObjectMapper()).writeValueAsString( error );
         }
      catch( Exception e )
         {
         LOG.error( "init(): " + e.getMessage() );
         // If the localised message cannot be serialised, a plain-text fallback is used, so
         // SYSTEM_ERROR_JSON is never null after init.
         SYSTEM_ERROR_JSON = "default system error!!";
         }
      }   
   
   //---------------------------------------------------------------------------------------------
   // exception handling
   //---------------------------------------------------------------------------------------------     
   /**
    * exception handler shared across controllers
    * 
    * @param re -- MORestException object
    * @param request
    * @return Error object as blob
    */
   @ExceptionHandler(MORestException.class)
   @ResponseBody
   public ResponseEntity<com.ralnoro.commons.rest.util.Error> handleRestException(
           final MORestException re, final HttpServletRequest request) 
      {
      final com.ralnoro.commons.rest.util.Error error = re.getError();
   
      // HttpStatus.valueOf throws for a code it does not know, so the error must carry a standard
      // HTTP status.
      final HttpStatus httpStatus = HttpStatus.valueOf( error.getHttpStatusCode() );
      final HttpHeaders headers = new HttpHeaders();
      headers.setContentType(RepBase.ERROR_JSON);
   
      final List<String> details = error.getDetails(); 
      
      // no remediation
      final String remediation = "";
      
      final Links links = new Links(error.getLinks()); 
      
      // The message is HTML-escaped because it can repeat client input such as a filter or sort
      // value.
      final String escapedErrorMsg = HtmlUtils.htmlEscape(error.getMessage());
      
      final ResponseEntity<com.ralnoro.commons.rest.util.Error> responseEntity = ErrorResponseFactory
              .newResponseEntity(httpStatus, error.getErrorCode(), escapedErrorMsg, details,remediation,
                      links, headers);
   
      return responseEntity;
      }

   /**
    * exception handler shared across controllers
    * 
    * sends error json as a stream, will be wrapped as blob
    * @param re -- MORestException object
    * @param request
    * @return Error object as blob
    */
   @ExceptionHandler(MORestStreamException.class)
   @ResponseBody
   public ResponseEntity<InputStreamResource> handleRestStreamException( 
           MORestException re, HttpServletRequest request )
      {
      // The message is escaped on the error object itself, so the exception's error is changed for
      // any later reader.
      com.ralnoro.commons.rest.util.Error error = re.getError();

      // escape error message string
      error.setMessage( HtmlUtils.htmlEscape( error.getMessage() ) );

      HttpStatus httpStatus = HttpStatus.valueOf( error.getHttpStatusCode() );
      HttpHeaders headers = new HttpHeaders();
      headers.setContentType(RepBase.ERROR_JSON);

      // build error json from object
      String json = SYSTEM_ERROR_JSON;
      // If writing the bytes fails, the body stays empty and the status and headers are still
      // sent.
      byte[] jsonBytes = new byte[0];
      try
         {
         json = getErrorJSON( error );
         jsonBytes = json.getBytes( "UTF-8" );
         }
      catch( Exception e )
         {
         LOG.error( e.getMessage(), e );
         }

      InputStreamResource isr = new InputStreamResource( new ByteArrayInputStream( jsonBytes ) );

      return( new ResponseEntity<InputStreamResource>( isr, headers, httpStatus ) );
      }

   /**
    * default exception handler for uncaught exceptions.
    * 
    * this should generally not be invoked
    * 
    * @param e -- can be any Exception
    * @return ResponseEntity object
    */
   @ExceptionHandler(Exception.class)
   public ResponseEntity<com.ralnoro.commons.rest.util.Error> handleException(Exception e)
      {
      LOG.error("Unexpected error when processing request", e);
 
      // Uses the general error text and not the exception message, so internal details stay out of
      // the response.
      return new ResponseEntity<com.ralnoro.commons.rest.util.Error>(new com.ralnoro.commons.rest.util.Error(
              HttpStatus.INTERNAL_SERVER_ERROR.value(), 0,
              Errors.generalError().toLocalString(),null,null,null), 
            HttpStatus.INTERNAL_SERVER_ERROR);
      }
   
   /**
    * Method used to convert a rest exception object to json object
    * 
    * @param error
    * @return string containing json
    */
   private String getErrorJSON( com.ralnoro.commons.rest.util.Error error )
      {
      String json;
      
      try
         {
         // On failure the shared startup fallback is returned, so this method never throws.
         json = (new ObjectMapper()).writeValueAsString( error );
         }
      catch( Exception e )
         {
         json = SYSTEM_ERROR_JSON;
         }
      
      return( json );      
      }
   
   private <T extends RepBase> void setLocationHeader(HttpHeaders headers, T rep)
      {
      URI uri = null;
      
      try 
         {
         // Location is set only when the rep has a results link; a bad href is logged and the
         // header is left off.
         Link link = LinkHelper.findLink(rep.getLinks().getLinks(), LinkHelper.REL_RESULTS);
         if (link != null)
            {
            String url = link.getHref();
            uri = new URI(url);
            headers.setLocation(uri);
            }
         }
      catch (Exception ce )
          {
          LOG.error( ce.getMessage(), ce );
         }
      }
   
   //---------------------------------------------------------------------------------------------
   // fill out response objects given result of get
   //---------------------------------------------------------------------------------------------   
   /**
    * gets response for single resource
    * 
    * @param responseData
    * @param info
    * @param status
    * @param request
    * @return ResponseEntity<T>
    */
   protected <T extends RepBase> ResponseEntity<T> getResponse(ResponseBase responseData, 
                                                               T info, 
                                                               HttpStatus status, 
                                                               HttpServletRequest request)
      {
      String contentType = ContentUtil.getContentType(request.getHeader("Accept"), info);
      HttpHeaders headers = getHeaders(responseData, request, contentType);
      
      // Links are added before Location is set, since the results link it reads may be created by
      // addLinks.
      info.addLinks(request);
      
      setLocationHeader(headers, info);  // add location header on results link
      
      ResponseEntity<T> response = new ResponseEntity<>( info, headers, status );
      return response;
      }
   
   /**
    * gets response for simple REST call (no HATEOAS really needed)
    * 
    * @param responseData
    * @param status
    * @param request
    * @return ResponseEntity
    */       
   protected ResponseEntity<?> getResponse( ResponseBase responseData,
                                           HttpStatus status, 
                                           HttpServletRequest request )
      {
      // set content to just text; return simple string that can be parsed 
      String contentType = "text/plain";
      HttpHeaders headers = getHeaders(responseData, request, contentType);
      ResponseEntity<String> response = new ResponseEntity<>(responseData.getErrorMessage(), 
                                                             headers, status);
      return(response);
      }

   
   /**
    * gets response for collection
    * 
    * @param responseData
    * @param items
    * @param request
    * @return ResponseEntity collection of T
    * @throws MORestException 
    */
   protected <T extends RepBase> ResponseEntity<ResourceCollection<T>> getCollectionResponse(
         CollectionResponseWrapper<T> responseData, 
         List<T> items,
         HttpStatus status,
         HttpServletRequest request,
         String parentMediaType) throws MORestException
      {
      return( getCollectionResponse(responseData, items, status, request, null, parentMediaType ));
      }
   
   
   /**
    * get collection response with supported media types parameter
    * 
    * @param responseData
    * @param items
    * @param request
    * @param supportedMediaTypes
    * @param parentMediaType
    * @return ResponseEntity collection of T
    * @throws MORestException 
    */
   protected <T extends RepBase> ResponseEntity<ResourceCollection<T>> getCollectionResponse(
         CollectionResponseWrapper<T> responseData, 
         List<T> items, 
         HttpStatus status, 
         HttpServletRequest request,
         String supportedMediaTypes,
         String parentMediaType) throws MORestException
      {
      // same in all controllers
      final String collectionContentType = "application/vnd.sas.collection+json";
      
      HttpHeaders headers = getHeaders(responseData, request, collectionContentType);
      
      ResourceCollection<T> collection = new ResourceCollection<>();
      collection.setItems( addLinksToReps( request, items ) );
      collection.setCount( responseData.getCount() );                    
      collection.setStart( responseData.getStart() );
      collection.setLimit( responseData.getLimit() );
      
      // Null means use the controller's own media types; a caller's value overrides them.
      collection.setAccept(supportedMediaTypes == null ? getSupportedMediaTypes() : supportedMediaTypes);

      // compute true media type to include in collection links
      String mediaType = getItemMediaType( collection.getItems() );
      
      Links links = LinkHelper.getCollectionLinks( request, collection, mediaType, parentMediaType );
      collection.setLinks( links );
      
      ResponseEntity<ResourceCollection<T>> response = new ResponseEntity<>( collection, headers, status );
      return( response );
      }
   
   /**
    * get item media type from the media type of an item
    * 
    * @param items
    * @return String
    */
   private <T extends RepBase> String getItemMediaType( @NonNull List<T> items )
      {
      String mediaType;
      // An empty page has no item to read a type from, so plain json is used, and links for an
      // empty result differ from a full one.
      if( !items.isEmpty() )
         {
         // get media type for an item in collection
         mediaType = items.get( 0 ).getJsonType();
         }
      else
         {
         // generally, use application/json to indicate flat json ( non-vnd type )
         mediaType = "application/json";
         }
      
      return( mediaType );
      }
   
   private <T extends RepBase> HttpHeaders getHeaders(ResponseBase responseData, 
                                                      HttpServletRequest request, 
                                                      String contentType)
      {
      HttpHeaders headers = getHeaders(request, contentType);
      
      // Last-Modified header from responseData
      headers.set("Last-Modified", responseData.getLastModified());
      return(headers);
      }
   
   /**
    * get headers.
    * 
    * @param request
    * @param contentType
    * 
    * @return headers
    */
   protected HttpHeaders getHeaders(HttpServletRequest request, String contentType)
      {
      HttpHeaders headers = new HttpHeaders();
      
      // turn off http caching
      headers.set("Cache-Control", "no-cache");
      
      // set return content type
      LOG.debug("setting return content type == " + contentType); 
      headers.set( "Content-Type", contentType ); 
      
      return headers;
      }
   
   /**
    * calls add links for each item in collection
    * 
    * @param request
    * @param items
    * @return list
    */
   private <T extends RepBase> List<T> addLinksToReps( HttpServletRequest request, List<T> items)
      {
      for (T item : items)
         {
         item.addLinks( request );
         }
      
      return items;
      }
         
   /**
    * gets limit query parameter from request
    * 
    * @param request
    * @return limit value as Integer
    */
   private Integer getLimit(HttpServletRequest request)
      {
      // A non-numeric limit is logged and the default is used, not a 400; negative or zero values
      // pass through unchecked.
      Integer limit = RequestConst.PAGE_LIMIT_DEFAULT;
      String value = request.getParameter("limit");
      if( value != null )
         {
         try
            {
            limit = Integer.valueOf(value);
            }
         catch( NumberFormatException nfe )
            {
            LOG.error("Invalid limit parameter!! "+value);
            }
         }
      return limit;
      }
   
   /**
    * get start query parameter from request
    * 
    * @param request
    * @return start value as Long
    */
   private Long getStart(HttpServletRequest request)
      {
      // Same rule as limit: a value like "abc" falls back to the default, while "-5" is accepted
      // as it is.
      Long start = RequestConst.PAGE_START_DEFAULT;
      
      String value = request.getParameter("start");
      if( value != null )
         {
         try
            {
            start = Long.valueOf(value);
            }
         catch( NumberFormatException nfe )
            {
            LOG.error("Invalid start parameter!! "+value);
            }
         }
      
      return start;
      }      
   
   /**
    * Retrieves and validates query parameters which need not be scenario specific such as the
    * start, limit, filter, and sort keys. Generically constructs the filter given the request.
    *
    * @param <V> either supports a filter or not
    * @param <T> type that is extended from RepBase
    * @param request that should include a filter parameter
    * @return generates a query options with the filter constructed from the query parameter, if
    *         supported by the type referenced in the default parameter
    * @throws MORestException if filter parameter is invalid, or sort field/order invalid.
    */
   protected <T extends RepBase, V> MOQueryOptions<T> validateQueryOptions(
           HttpServletRequest request, String acceptItemType, String defaultMediaType) throws MORestException      
      {
      MOQueryOptions<T> queryOptions = new MOQueryOptions<>();
      try
         {
         // The rep class picks the sort and filter key mappers, so allowed fields depend on the
         // Accept-Item type.
         Class<T> repClass = mediaMapper.getRepClass( acceptItemType, defaultMediaType );
          
         // Sort is checked before filter, so a request with both bad sortBy and bad filter reports
         // the sort error.
         List<com.ralnoro.commons.expr.SortKey> sortKeys = 
               validateSortParameters( request, KeyMapper.getSortInstance( repClass ) );
         
         Expression filterexpr = validateFilter( request, KeyMapper.getFilterInstance( repClass ) );
         
         queryOptions.setStart( getStart( request ));
         queryOptions.setLimit( getLimit( request ));
         queryOptions.setSortKeys( sortKeys );
         queryOptions.setFilter( filterexpr );
         queryOptions.setLocale( request.getLocale() );
         queryOptions.setRepClass( repClass );
         }
      // report any MOException as an internal server error
      catch (MOException e)
         {
         LOG.error(request.getRequestURL()+" : "+e.getMessage());
         throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
         }
      
      return queryOptions;
      }

   /**
    * @param <V> either supports a filter or not
    * @param <T> type that is extended from RepBase
    * @param request that probably has a filter parameter
    * @return Constructed filter from given query options or null if not specified
    * @throws MORestException if unable to parse the filter
    */
   private <T extends RepBase, V> Expression validateFilter( HttpServletRequest request,
         KeyMapper mapper ) throws MORestException
      {
      Expression filterexpr = null;
      
      String filter = request.getParameter( "filter" );
      if( filter != null )
         {
         // ask mapper for filterable fields
         QueryExpression queryFilter = new QueryExpression( mapper.getFields() );
         
         try
            {
            filterexpr = queryFilter.build( request, "filter" );
            
            CollectionFilter<T, V> collectionFilter = new CollectionFilter<>( mapper );
            // After parsing, the expression is checked against the mapper, so a filter that parses
            // but is not allowed fails here.
            collectionFilter.validate( filterexpr );
            }
         catch( ParseException pe )
            {
            // BAD_REQUEST for invalid filter
            Object[] args = { filter };
            throw new MORestException( HttpStatus.BAD_REQUEST, MOError.BAD_REQUEST_FILTER_PARAMETER, restMessages
                  .getMessage( "marketing.optimization.rest.common.BAD_REQUEST.invalid.filter.parameter.fmt.txt", args ) );
            }
         }
      
      return filterexpr;
      }
   
   /**
    * generate sort keys from sortBy queryArg
    * 
    * @param request
    * @param mapper
    * @return sort key list
    * @throws MORestException 
    */
   private List<com.ralnoro.commons.expr.SortKey> validateSortParameters( HttpServletRequest request, KeyMapper mapper ) throws MORestException
      {
      String sortFields = "";
      // With no sortBy, an empty immutable list is returned, so callers must not add to it.
      List<com.ralnoro.commons.expr.SortKey> sortKeys = Collections.emptyList();
      String sortByArg = request.getParameter( "sortBy" );
      
      if( sortByArg != null )
         {
         try
            {
         	sortFields = mapper.getSortFieldNames();
            sortKeys = SortBy.parseSortKeys( sortByArg );
            
            if( !sortKeys.isEmpty() )
               {
               for( com.ralnoro.commons.expr.SortKey sortKey : sortKeys )
                  {
                  // The first unknown field stops the check, and the message lists the allowed
                  // names.
                  if( !mapper.validate( sortKey.getKeyName() ) )
                     {
                     // BAD_REQUEST:  invalid sort field
                     Object args[] = { sortKey.getKeyName(), sortFields };
                     throw new MORestException( HttpStatus.BAD_REQUEST, 
                           MOError.BAD_REQUEST_SORT_FIELD_PARAMETER,
                           restMessages.getMessage( "marketing.optimization.rest.common.BAD_REQUEST.invalid.sort.field.parameter.fmt.txt",
                                 args ) );
                     }
                  }
               }
            }
         catch( MORestException e )
            {
            // Rethrown as is, so the catch-all Exception block below does not turn this 400 into a
            // 500.
            throw( e );
            }
         catch( java.lang.AssertionError ae )
            {
            Object args[] = { sortByArg, sortFields };
            throw new MORestException( HttpStatus.BAD_REQUEST, MOError.BAD_REQUEST_SORTKEY,
                  restMessages.getMessage( "marketing.optimization.rest.common.BAD_REQUEST.invalid.sort.field.parameter.fmt.txt", args ) );
            }
         catch( IllegalArgumentException iae )
            {
            // BAD_REQUEST: invalid sort order
            Object args[] = { sortByArg, "ascending, descending" };
            throw new MORestException( HttpStatus.BAD_REQUEST, MOError.BAD_REQUEST_SORT_ORDER_PARAMETER,
                  restMessages.getMessage( "marketing.optimization.rest.common.BAD_REQUEST.invalid.sort.order.parameter.fmt.txt", args) );
            }
         catch( Exception e )
            {
            // internal server error
            throw new MORestException( HttpStatus.INTERNAL_SERVER_ERROR,
                  restMessages.getMessage( "marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt" ) );
            }
         }
      
      return( sortKeys );
      }
   
   /**
    * validate accept items
    * 
    * @param acceptItem
    * @param acceptableItems
    * @return acceptItemType
    * @throws MORestException 
    */
   protected String validateAcceptItem( String acceptItem, List<String> acceptableItems ) 
         throws MORestException
      {
      // delegates to static helper
      return( MediaHelper.validateAcceptItem( acceptItem, acceptableItems ) );
      }
   
   /**
    * Looks up an internal database ID from the given UUID  If not found, a MORestException is 
    * thrown
    * 
    * @param uuid - externally facing 'secure ID' 
    * @return id  - internal database primary key that represents uuid
    * @throws MORestException if not found
    */
   protected Integer mapToInternalId( String uuid, MOError notFoundError ) throws MORestException
      {
      // Null means the uuid is unknown or failed validation, and both cases give the caller's own
      // not-found error.
      Integer id = idMapper.getValidatedDatastoreId( uuid );
      if( id == null )
         {
         Object args[] = { uuid };
         throw new MORestException( HttpStatus.NOT_FOUND, notFoundError,
               restMessages.getMessage( notFoundError.getMessageKey(), args ) );
         }
      return id;
      }  
   }
