/*
 * Serves the uploads of one input data item: a listing and a single upload by GET or HEAD, and
 * removal of an upload by DELETE. Every handler first maps the public input data id to its
 * internal id, using the input data not-found error, and then calls the injected upload resource
 * with that id. Resource exceptions become a logged 500. A missing upload becomes a 404 that names
 * uploadId. A failed delete is mapped from the service result to 403, 404 or 500, and a successful
 * delete answers 204 with no body.
 */
package com.ralnoro.analytics.mo.rest.controller;

import com.ralnoro.analytics.mo.rest.common.MOQueryOptions;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.reps.RepBase;
import com.ralnoro.analytics.mo.rest.resource.CollectionResponseWrapper;
import com.ralnoro.analytics.mo.rest.resource.InputDataUploadResource;
import com.ralnoro.analytics.mo.rest.resource.ResponseBase;
import com.ralnoro.analytics.mo.rest.resource.ResponseWrapper;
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
@RequestMapping( "/inputData/{inputDataId}/uploads" )
public class InputDataUploadController extends ControllerBase
{
	/**
	 * Handed back by getSupportedMediaTypes; lists the two upload item types plus
	 * application/json.
	 */
	private static final String SUPPORTED_MEDIA_TYPES = ResourceCollection.accepts( "application/vnd.sas.marketing.optimization.inputdata.upload.summary+json",
																					"application/vnd.sas.marketing.optimization.inputdata.upload+json",
																					"application/json" );
	/**
	 * Accept-Item values allowed on the upload listing; plain application/json is not among them.
	 */
	private static final List<String> acceptableTypes = Arrays.asList( "application/vnd.sas.marketing.optimization.inputdata.upload.summary+json",
																		"application/vnd.sas.marketing.optimization.inputdata.upload+json" );
	
	/**
	 * Shared by all three handlers; every call to it takes the internal input data id.
	 */
	@Autowired
	private InputDataUploadResource	service;
	
	/* ***********************************************************************************
	 *
	 * 		List Input Data Uploads GET Request
	 * 
	 ************************************************************************************/
	@RequestMapping(
	 			method={RequestMethod.GET,RequestMethod.HEAD },		
	 			produces={"application/vnd.sas.collection+json", "application/json"}
	 			)
	@ResponseBody
	public <T extends RepBase> ResponseEntity<ResourceCollection<T>>
		getUploadCollection( HttpServletRequest request,
							  @RequestHeader(
									    value="Accept-Item", 
										required=false,
										defaultValue="application/vnd.sas.marketing.optimization.inputdata.upload.summary+json") String acceptItemType,
								@PathVariable String inputDataId )
		throws MORestException
	{
		// Runs before the id is mapped, so the Accept-Item check is applied even for an unknown
		// input data id; an absent header defaults to the summary type and passes.
		validateAcceptItem( acceptItemType, acceptableTypes );

		int datastoreId = mapToInternalId( inputDataId, MOError.NOT_FOUND_INPUT_DATA );

		MOQueryOptions<T> queryOptions = validateQueryOptions( request, acceptItemType, "application/vnd.sas.marketing.optimization.inputdata.upload.summary+json" );
		
		CollectionResponseWrapper<T> resultWrapper;
		try
		{
			// Uploads are fetched with the internal datastore id and the query options built
			// above.
			resultWrapper = service.getResourceCollection( queryOptions, datastoreId );
		}
		catch( Exception e  )
		{
			LOG.error( request.getRequestURL() + " : " + e.getMessage() );
			throw new MORestException( HttpStatus.INTERNAL_SERVER_ERROR,
									restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt") );
		}
		List<T> collection = resultWrapper.getItems();
		// Passes the input data type prefix as the last argument, as the scenario listing does,
		// but no separate string of supported types.
		ResponseEntity<ResourceCollection<T>> response = getCollectionResponse( resultWrapper, collection, HttpStatus.OK, request,
				"application/vnd.sas.marketing.optimization.inputdata" );
		
		return response;
	}
	
	/* ***********************************************************************************
	 *
	 * 		Load Upload By Id Request
	 * 
	 ************************************************************************************/

	@RequestMapping(
			method={RequestMethod.GET,RequestMethod.HEAD },
			value="/{uploadId}",
			produces={"application/vnd.sas.marketing.optimization.inputdata.upload.summary+json",
					"application/vnd.sas.marketing.optimization.inputdata.upload+json",
					"application/json"}
			)
	@ResponseBody
		public <T extends RepBase> ResponseEntity<?>
	getInputDataUpload( HttpServletRequest request,
						@RequestHeader(value="Accept", defaultValue="application/vnd.sas.marketing.optimization.inputdata.upload+json") String accept,
						@PathVariable String inputDataId,
						@PathVariable String uploadId )
	throws MORestException
	{
		// Only inputDataId is mapped here; uploadId stays a string until it is parsed as a decimal
		// integer inside the try below.
		Integer datastoreId = mapToInternalId( inputDataId, MOError.NOT_FOUND_INPUT_DATA );

		Class<T> repClass = (Class<T>) mediaMapper.getRepClass(  accept, "application/vnd.sas.marketing.optimization.inputdata.upload+json" );
		ResponseWrapper<T> resultWrapper;
		try
		{
			// A non-numeric uploadId such as abc makes Integer.valueOf throw NumberFormatException
			// here, and the catch below turns it into a 500 like any other failure.
			resultWrapper = service.getResource( repClass, datastoreId, Integer.valueOf(uploadId) );
		}
		catch (Exception e)
		{
			LOG.error( request.getRequestURL() + " : " + e.getMessage());
			throw new MORestException(   HttpStatus.INTERNAL_SERVER_ERROR,
									restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt") );	
		}
		// The 404 names uploadId rather than inputDataId, because the input data id has already
		// passed the mapping above.
		if( resultWrapper.isNotFound() )
		{
			throw new MORestException(   HttpStatus.NOT_FOUND,
											MOError.NOT_FOUND_INPUT_DATA_UPLOAD,
									restMessages.getMessage("marketing.optimization.inputdata.upload.NOT_FOUND.fmt.txt", uploadId) );	
		}

		T rep = resultWrapper.getResponseRep();	
		ResponseEntity<T> response = getResponse( resultWrapper, rep, HttpStatus.OK, request );
		
		return response;
	}

	/* ***********************************************************************************
	 *
	 * 		Delete Upload DELETE Request
	 * 
	 ************************************************************************************/
	@RequestMapping(method = RequestMethod.DELETE, value = "/{uploadId}" )
	public @ResponseBody ResponseEntity<?>
	deleteInputDataUpload( HttpServletRequest request,
					@PathVariable String inputDataId,
					@PathVariable String uploadId )
	throws MORestException
	{
		int datastoreId = mapToInternalId( inputDataId, MOError.NOT_FOUND_INPUT_DATA );

		ResponseBase resultWrapper;
		try
		{
			// datastoreId is boxed and uploadId is parsed here, so a non-numeric uploadId also
			// ends in the 500 below.
			resultWrapper = service.delete( Integer.valueOf(datastoreId), Integer.valueOf(uploadId) );
		} 
		catch (Exception e)
		{
			LOG.error( request.getRequestURL() + " : " + e.getMessage() );
			throw new MORestException( HttpStatus.INTERNAL_SERVER_ERROR,
									restMessages.getMessage( "marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt") );
		}

		// A delete reports refusal through the wrapper's service result rather than by throwing,
		// so the status code is chosen here, after the try.
		if( !resultWrapper.isOK() )
		{
			switch( resultWrapper.getServiceResult() )
			{
				case FORBIDDEN:
					// The 403 carries the service's own error message instead of a localized text.
					throw new MORestException( HttpStatus.FORBIDDEN,
												MOError.FORBIDDEN_UPLOAD_DELETE,
												resultWrapper.getErrorMessage() );
				case NOT_FOUND:
					throw new MORestException( HttpStatus.NOT_FOUND,
													MOError.NOT_FOUND_INPUT_DATA_UPLOAD,
											restMessages.getMessage( "marketing.optimization.inputdata.upload.NOT_FOUND.fmt.txt", uploadId ));
				default:
					// Any other non-OK result is logged with its value before the generic 500 is
					// thrown.
					LOG.error( request.getRequestURL() + " :  Unexpected Service result from DELETE operation: " + resultWrapper.getServiceResult() );
					throw new MORestException( HttpStatus.INTERNAL_SERVER_ERROR, 
												restMessages.getMessage( "marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt") );
			}
		}
		// 204 No Content with an empty body signals that the upload was removed.
		ResponseEntity<String> response = new ResponseEntity<String>( HttpStatus.NO_CONTENT );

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
		// Only the last segment of the class-level mapping.
		return "/uploads";
	}

}
