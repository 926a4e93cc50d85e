/*
 * Returns the PDF bytes of one document that belongs to an input data item. The public input data
 * id is mapped to its internal id, the injected resource fetches the document by that id and the
 * raw document id, and PDFDocumentConverter turns the result into a PDFDocumentRep. A
 * NumberFormatException, or null or empty content, becomes a 404. An MORestException raised inside
 * passes through unchanged, and any other exception becomes a 500. The bytes are sent as
 * application/pdf with an inline content disposition.
 */
package com.ralnoro.analytics.mo.rest.controller;

import com.ralnoro.analytics.mo.rest.converter.PDFDocumentConverter;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.reps.PDFDocumentRep;
import com.ralnoro.analytics.mo.rest.resource.InputDataMODocumentResource;
import com.ralnoro.analytics.mo.services.report.AttachmentsHelper;
import com.ralnoro.commons.rest.util.ResourceCollection;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value= { "/inputData/{inputDataId}/pdfDocuments" } )
public class InputDataPDFDocumentController extends ControllerBase
{
	// Handed back by getSupportedMediaTypes; the only endpoint in this controller produces
	// application/pdf.
	private static final String SUPPORTED_MEDIA_TYPES = ResourceCollection.accepts("application/pdf", "application/json" );
	
	@Autowired
	private InputDataMODocumentResource inputDataPDFDocumentResource;

	/* ***********************************************************************************
	 *
	 * 		Return Input Data PDF Document Request
	 * 
	 ************************************************************************************/
	
	@RequestMapping(
			 method={RequestMethod.GET,RequestMethod.HEAD },
			 value="/{pdfDocumentId}", produces = { "application/pdf" }
			)
	public @ResponseBody ResponseEntity<byte[]>
		getInputDataPDFDocument(	HttpServletRequest request,
									@RequestHeader(value="Accept", defaultValue="application/pdf") String accept,
									@PathVariable String inputDataId,
									@PathVariable String pdfDocumentId )
	throws MORestException
	{
		PDFDocumentRep pdfDocument = null;
		
		try
		{
			//validate integer conversions
			Integer datastoreId = mapToInternalId( inputDataId, MOError.NOT_FOUND_INPUT_DATA_PDF_DOCUMENT );
		
			// The document id is passed on as the raw path string, not parsed as a number, and a
			// new converter is created for every request.
			pdfDocument = new PDFDocumentConverter().createPDFDocumentRep( inputDataPDFDocumentResource.getInputDataPDFDocument( datastoreId, pdfDocumentId ) );
		}
		catch(NumberFormatException nfe)
		{
			// A NumberFormatException from anywhere in the try is answered as a 404 for the
			// document rather than as a 500, and the message names pdfDocumentId.
			LOG.error( request.getRequestURL() + " : " + nfe.getMessage() );		
			throw new MORestException( HttpStatus.NOT_FOUND,
											MOError.NOT_FOUND_INPUT_DATA_PDF_DOCUMENT, 
											restMessages.getMessage( "marketing.optimization.input.data.pdf.document.NOT_FOUND.fmt.txt", pdfDocumentId ) );
		}
		catch( MORestException mre )
		{
			// Rethrown as is, because otherwise the generic Exception handler below would turn any
			// MORestException from the try into a 500 and lose its own status.
			throw mre;
		}
		catch( Exception e )
		{
			LOG.error( request.getRequestURL() + " : " + e.getMessage() );
			throw new MORestException( HttpStatus.INTERNAL_SERVER_ERROR, 
										restMessages.getMessage( "marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt" ) );
		}
		
		// A null rep, null content or a zero-length array all give the same 404 as a bad id, so an
		// empty body is never sent with status 200.
		if( pdfDocument == null || 
			pdfDocument.getContent() == null || 
			pdfDocument.getContent().length <= 0 )
		{
			throw new MORestException( HttpStatus.NOT_FOUND, MOError.NOT_FOUND_INPUT_DATA_PDF_DOCUMENT, restMessages.getMessage("marketing.optimization.input.data.pdf.document.NOT_FOUND.fmt.txt", pdfDocumentId ) );
		}
		
		// For example, pdfDocumentId report7 yields report7 followed by
		// AttachmentsHelper.PDF_EXTENSION.
		String filename = pdfDocumentId + AttachmentsHelper.PDF_EXTENSION;
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType( MediaType.parseMediaType( "application/pdf" ) );
        // The inline disposition asks the client to show the PDF rather than save it; HTTP header
        // names are case-insensitive, so the lowercase name is accepted.
        headers.add("content-disposition", "inline; filename=" + filename );
        ResponseEntity<byte[]> response = new ResponseEntity<byte[]>(pdfDocument.getContent(), headers, HttpStatus.OK);
		
		return response;
	}
	
	@Override
	protected String getSupportedMediaTypes()
	{
		return SUPPORTED_MEDIA_TYPES;
	}

	@Override
	protected String getControllerURI()
	{
		// Only the last segment of the class-level mapping, unlike InputDataController, which
		// returns its full path.
		return "/pdfDocuments";
	}
}
