/*
 * Returns a stored PDF document for a scenario as raw bytes in an application/pdf response. It
 * maps the scenario id, loads the document through ScenarioMODocumentResource, and converts it to
 * a PDFDocumentRep with PDFDocumentConverter. It then sends the content back with an inline
 * content-disposition header. A missing document or one with empty content becomes a 404, and
 * other failures become a 500.
 */
package com.ralnoro.analytics.mo.rest.controller;

import com.ralnoro.analytics.mo.rest.converter.PDFDocumentConverter;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.reps.PDFDocumentRep;
import com.ralnoro.analytics.mo.rest.resource.ScenarioMODocumentResource;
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
@RequestMapping(value= {"/scenarios/{scenarioId}/pdfDocuments"})
public class ScenarioPDFDocumentController extends ControllerBase {

    // Lists application/pdf and application/json, even though the handler itself produces only
    // application/pdf.
    private static final String SUPPORTED_MEDIA_TYPES = ResourceCollection.accepts("application/pdf", "application/json"); //$NON-NLS-1$
    
    @Autowired
    private ScenarioMODocumentResource scenarioMODocumentResource;
    
    /* GET scenarios/{scenario}/pdfDocuments/{pdfDocumentId}   */

    @RequestMapping(method={RequestMethod.GET, RequestMethod.HEAD}, value = "/{pdfDocumentId}", produces = {"application/pdf"})
    public @ResponseBody ResponseEntity<byte[]> getScenarioPDFDocument(
                    final HttpServletRequest request, 
                    final @RequestHeader(value="Accept", defaultValue="application/pdf") String accept, 
            @PathVariable final String scenarioId, 
            @PathVariable final String pdfDocumentId) throws MORestException {
    
        // pdfDocument starts as null so the check after the try compiles, and so that a null
        // returned by the converter is caught as not-found.
        ResponseEntity<byte[]> response;
        PDFDocumentRep pdfDocument = null;

        try {
            // The id mapping sits inside the try; its not-found exception passes straight through
            // and other exceptions are converted by the catches below.
            Integer datastoreId = mapToInternalId(scenarioId, MOError.NOT_FOUND_SCENARIO_PDF_DOCUMENT);
            // The document id is passed to the resource as a string, unlike the optimization id,
            // which is parsed to an integer.
            pdfDocument = new PDFDocumentConverter().createPDFDocumentRep(scenarioMODocumentResource.getScenarioPDFDocument(datastoreId, pdfDocumentId));   
        }
        catch (NumberFormatException e) {
            LOG.error(request.getRequestURL() + " : " + e.getMessage());
            throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_SCENARIO_PDF_DOCUMENT , restMessages.getMessage("marketing.optimization.scenario.pdf.document.NOT_FOUND.fmt.txt", pdfDocumentId));
        }
        catch (MORestException e) {
            throw e;
        }
        catch (Exception e) {
            LOG.error(request.getRequestURL() + " : " + e.getMessage());
            throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
        }
        
        // Return NOT_FOUND if the pdf document is not found or empty
        if ((pdfDocument == null || pdfDocument.getContent() == null || pdfDocument.getContent().length <= 0)) {
            // Array lengths are never negative, so "<= 0" matches only empty content. For example,
            // a document whose content has length 0 gets the same 404 as a document that was never
            // found.
            throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_SCENARIO_PDF_DOCUMENT, restMessages.getMessage("marketing.optimization.scenario.pdf.document.NOT_FOUND.fmt.txt", pdfDocumentId));
        }
        
        //Setup the response
        //the filename is the pdfDocumentId plus the PDF extension
        String filename = pdfDocumentId + AttachmentsHelper.PDF_EXTENSION;

        //Setup the headers for the response
        HttpHeaders headers = new HttpHeaders();            
        headers.setContentType(MediaType.parseMediaType("application/pdf"));
        // An inline disposition asks the client to display the PDF rather than save it, and the
        // filename is given as a hint.
        headers.add("content-disposition", "inline; filename=" + filename);
        
        // The content array goes into the response body as it is, together with the headers and
        // status 200.
        response = new ResponseEntity<byte[]>(pdfDocument.getContent(), headers, HttpStatus.OK);
       
        return response;
    }
    

    @Override
    protected String getSupportedMediaTypes() {
        // Returned to the base class for media-type handling in this controller.
        return SUPPORTED_MEDIA_TYPES;
    }

    @Override
    protected String getControllerURI() {
        // Gives only the last path segment, as OptimizationController does for its own path.
        return "/pdfDocuments";
    }

    

}
