/*
 * Serves the /inputData REST endpoints over GET and HEAD: a listing of input data, one input data
 * item by its public id, and the scenarios that belong to one input data item. Each handler checks
 * the Accept-Item or Accept header against the types it allows, converts any path id to the
 * internal datastore id, builds query options or picks a representation class, calls an injected
 * resource, and wraps the result through ControllerBase helpers. Any exception from a resource
 * call is logged with the request URL and rethrown as a 500 MORestException. A not-found flag on
 * the result becomes a 404 that quotes the public id.
 */
package com.ralnoro.analytics.mo.rest.controller;

import com.ralnoro.analytics.mo.rest.common.MOQueryOptions;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.reps.RepBase;
import com.ralnoro.analytics.mo.rest.resource.CollectionResponseWrapper;
import com.ralnoro.analytics.mo.rest.resource.InputDataResource;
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
@RequestMapping(value = { "/inputData" })
public class InputDataController extends ControllerBase
{
	private static final Logger LOG = Logger.getLogger( InputDataController.class  );
	// Built once from the three item types this controller can return and handed back by
	// getSupportedMediaTypes; the scenario listing builds its own string instead, because its
	// items are scenarios.
	private static final String SUPPORTED_MEDIA_TYPES = ResourceCollection.accepts( "application/vnd.sas.marketing.optimization.inputdata.summary+json",
																					"application/vnd.sas.marketing.optimization.inputdata+json",
																					"application/json" );
	
	// Accept-Item values allowed on the input data listing; unlike SUPPORTED_MEDIA_TYPES, this
	// list leaves out plain application/json.
	private static final List<String> inputDataAcceptableTypes = Arrays.asList( "application/vnd.sas.marketing.optimization.inputdata.summary+json",
																				"application/vnd.sas.marketing.optimization.inputdata+json" );
	// Accept-Item values allowed on the scenario listing of one input data item.
	private static final List<String> scenarioAcceptableItemTypes = Arrays.asList( "application/vnd.sas.marketing.optimization.scenario.summary+json",
																					"application/vnd.sas.marketing.optimization.scenario+json" );
	
	@Autowired
	private InputDataResource inputDataResource;
	
	// Used only by the scenario listing, which calls it with the internal input data id.
	@Autowired
	private ScenarioResource scenarioResource; 										

	/* ***********************************************************************************
	 *
	 * 		List Input Data Requests
	 * 
	 ************************************************************************************/
	
	@RequestMapping(
				method={RequestMethod.GET,RequestMethod.HEAD },
				produces={"application/vnd.sas.collection+json", "application/json"}
				)
	@ResponseBody
	public <T extends RepBase> ResponseEntity<ResourceCollection<T>>
	getInputDataCollection( HttpServletRequest request,
						@RequestHeader(
							    value="Accept-Item", 
							    required=false,
							    defaultValue="application/vnd.sas.marketing.optimization.inputdata.summary+json") String acceptItemType )
	throws MORestException
	{
		// The header defaults to the summary type when absent, so a request without Accept-Item
		// passes this check; it runs before any query options are read from the request.
		validateAcceptItem( acceptItemType, inputDataAcceptableTypes );

		// Query parameters of the request are turned into options that carry the requested item
		// type, with the summary type passed alongside as the third argument.
		MOQueryOptions<T> queryOptions = validateQueryOptions( request, acceptItemType, "application/vnd.sas.marketing.optimization.inputdata.summary+json" );

		CollectionResponseWrapper<T> resultWrapper;
		// Any failure from the resource, checked or unchecked, reaches the client only as a
		// generic 500; the log line keeps the URL and the exception message but not the stack
		// trace.
		try
		{
			resultWrapper = inputDataResource.getResourceCollection( queryOptions );
		}
		catch( Exception e  )
		{
			LOG.error( request.getRequestURL() + " : " + e.getMessage() );
			throw new MORestException( HttpStatus.INTERNAL_SERVER_ERROR, restMessages.getMessage( "marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt" ) );
		}
		List<T> collection = resultWrapper.getItems();
		// The listing is answered with status 200 and application/json as the last argument; an
		// empty item list goes through the same way.
		ResponseEntity<ResourceCollection<T>> response = getCollectionResponse( resultWrapper, collection, HttpStatus.OK, request, "application/json" );
		
		return response;
	}
	
	
	/* ***********************************************************************************
	 *
	 * 		Return Input Data  Request
	 * 
	 ************************************************************************************/

	@RequestMapping(
			method={RequestMethod.GET,RequestMethod.HEAD },
			value="/{inputDataId}",
			produces={"application/vnd.sas.marketing.optimization.inputdata.summary+json",
					"application/vnd.sas.marketing.optimization.inputdata+json",
					"application/json"}
			)
	@ResponseBody
	public <T extends RepBase> ResponseEntity<?>
		getInputData(	HttpServletRequest request,
								@RequestHeader(value="Accept", defaultValue="application/vnd.sas.marketing.optimization.inputdata+json") String accept,
								@PathVariable String inputDataId )
		throws MORestException
	{
		// inputDataId is public at this point; we will assume that the parameter captured is valid
		// and obtain its internal form.  If we are wrong, we'll realized this and throw the not
		// found exception now...
		int datastoreId = mapToInternalId( inputDataId, MOError.NOT_FOUND_INPUT_DATA );

		// The Accept header, which defaults to the full input data type, selects the
		// representation class; the cast is unchecked, so T is whatever class the mapper returns.
		Class<T> repClass = (Class<T>) mediaMapper.getRepClass(  accept, "application/vnd.sas.marketing.optimization.inputdata+json" );
		ResponseWrapper<T> resultWrapper;
		try
		{
			// The resource is queried by the internal datastore id, never by the public id from
			// the path.
			resultWrapper = inputDataResource.getResource( repClass, datastoreId );
		}
		catch (Exception e)
		{
			LOG.error( request.getRequestURL() + " : " + e.getMessage());
			throw new MORestException(   HttpStatus.INTERNAL_SERVER_ERROR,
									restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt") );	
		}
		// A missing item comes back as a flag on the wrapper rather than as an exception, so it is
		// tested after the try block; the message quotes the public inputDataId the caller sent.
		if( resultWrapper.isNotFound() )
		{
			throw new MORestException(   HttpStatus.NOT_FOUND,
											MOError.NOT_FOUND_INPUT_DATA,
									restMessages.getMessage("marketing.optimization.inputdata.NOT_FOUND.fmt.txt",inputDataId) );	
		}
		
		T rep = resultWrapper.getResponseRep();	
		ResponseEntity<T> response = getResponse( resultWrapper, rep, HttpStatus.OK, request );
		
		return response;
	}


	/* ***********************************************************************************
	 *
	 * 		List Input Data Scenarios Requests
	 * 
	 ************************************************************************************/
	
	@RequestMapping(
				value="/{inputDataId}/scenarios",
				method={RequestMethod.GET,RequestMethod.HEAD },			
				produces={"application/vnd.sas.collection+json", "application/json"}
				)
	@ResponseBody
	public <T extends RepBase> ResponseEntity<ResourceCollection<T>>
		getInputDataScenarioCollection( HttpServletRequest request,
						@RequestHeader(
							    value="Accept-Item", 
							    required=false,
							    defaultValue="application/vnd.sas.marketing.optimization.scenario.summary+json") String acceptItemType,
						@PathVariable String inputDataId )
	throws MORestException
	{
		// Built per request because these items are scenarios, so the class-level
		// SUPPORTED_MEDIA_TYPES would name input data types; it is handed to getCollectionResponse
		// below.
		String supportedMediaTypes = ResourceCollection.accepts( 	"application/vnd.sas.marketing.optimization.scenario.summary+json",
																	"application/vnd.sas.marketing.optimization.scenario+json",
																	"application/json" );
	
		// Runs before the id mapping, so the Accept-Item check is applied even when the input data
		// id is unknown.
		validateAcceptItem( acceptItemType, scenarioAcceptableItemTypes );

		// inputDataId is public at this point; we will assume that the parameter captured is valid
		// and obtain its internal form.  If we are wrong, we'll realized this and throw the not
		// found exception now...
		int datastoreId = mapToInternalId( inputDataId, MOError.NOT_FOUND_INPUT_DATA );

		MOQueryOptions<T> queryOptions = validateQueryOptions( request, acceptItemType, "application/vnd.sas.marketing.optimization.scenario.summary+json" );

		CollectionResponseWrapper<T> resultWrapper;
		try
		{
			// The internal input data id is passed to the scenario resource together with the
			// query options.
			resultWrapper = scenarioResource.getResourceCollection( queryOptions, datastoreId );
		}
		catch( Exception e  )
		{
			LOG.error( request.getRequestURL() + " : " + e.getMessage() );
			throw new MORestException( HttpStatus.INTERNAL_SERVER_ERROR, restMessages.getMessage( "marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt" ) );
		}
		
		List<T> collection = resultWrapper.getItems();
		// Unlike the input data listing, this call passes the scenario media types and the input
		// data type prefix as its last two arguments.
		ResponseEntity<ResourceCollection<T>> response = getCollectionResponse( resultWrapper, collection, HttpStatus.OK, request, supportedMediaTypes, "application/vnd.sas.marketing.optimization.inputdata" );
		
		return response;
	}
	
	
	
	/* ***********************************************************************************
	 *
	 * 		Get the Supported Types String for this Controller
	 * 
	 ************************************************************************************/
	@Override
	protected	String getSupportedMediaTypes() 
	{
		return SUPPORTED_MEDIA_TYPES;
	}

	@Override
	protected String getControllerURI() 
	{
		// Matches the class-level request mapping.
		return "/inputData";
	}	
	
}
