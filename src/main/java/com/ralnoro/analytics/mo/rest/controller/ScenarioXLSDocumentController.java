/*
 * Serves a scenario's stored spreadsheet as an inline Excel response for GET and HEAD requests.
 * The public scenario id is first mapped to an internal id by the inherited mapToInternalId. The
 * resource then fetches the document, and XLSDocumentConverter turns it into a rep whose bytes
 * become the response body. Each failure is turned into a MORestException carrying a status and a
 * localized message. The media-type and URI overrides hand this controller's settings to
 * ControllerBase.
 */
package com.ralnoro.analytics.mo.rest.controller;

import com.ralnoro.analytics.mo.rest.converter.XLSDocumentConverter;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.reps.XLSDocumentRep;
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
@RequestMapping("/scenarios/{scenarioId}/xlsDocuments")
public class ScenarioXLSDocumentController extends ControllerBase {

    /**
     * Built once from both media types and returned unchanged by getSupportedMediaTypes.
     */
    private static final String SUPPORTED_MEDIA_TYPES = ResourceCollection.accepts(new String[] { "application/vnd.ms-excel", "application/json" });

    @Autowired
    private ScenarioMODocumentResource scenarioMODocumentResource;

    @RequestMapping(method = { RequestMethod.GET, RequestMethod.HEAD }, value = { "/{xlsDocumentId}" }, produces = { "application/vnd.ms-excel" })
    @ResponseBody
    public ResponseEntity<byte[]> getScenarioXLSDocument(HttpServletRequest httpRequest,
                                                           @RequestHeader(value = "Accept", defaultValue = "application/vnd.ms-excel") String accept,
                                                           @PathVariable String scenarioId,
                                                           @PathVariable String xlsDocumentId)
            throws MORestException {
        // Declared outside the try so the emptiness check below can still inspect it once the
        // lookup has finished.
        XLSDocumentRep rep = null;
        try {
            // An unknown scenario id gives the mapping's own 404, and a NumberFormatException is
            // also turned into 404; any other failure, including from the resource lookup, becomes
            // 500.
            final Integer internalScenarioId = mapToInternalId(scenarioId, MOError.NOT_FOUND_SCENARIO_XLS_DOCUMENT);
            rep = new XLSDocumentConverter().createXLSDocumentRep(scenarioMODocumentResource.getScenarioXLSDocument(internalScenarioId, xlsDocumentId));
        } catch (NumberFormatException e) {
            LOG.error(httpRequest.getRequestURL() + " : " + e.getMessage());
            throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_SCENARIO_XLS_DOCUMENT,
                    restMessages.getMessage("marketing.optimization.scenario.xls.document.NOT_FOUND.fmt.txt", xlsDocumentId));
        } catch (MORestException e) {
            throw e;
        } catch (Exception e) {
            LOG.error(httpRequest.getRequestURL() + " : " + e.getMessage());
            throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
                    restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));

        }

        // A missing rep, missing content or zero-length array is all reported as 404 rather than
        // as a 200 with an empty body, so a document with no bytes looks the same as a missing
        // one.
        if (rep == null || rep.getContent() == null || rep.getContent().length <= 0) {
            throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_SCENARIO_XLS_DOCUMENT,
                    restMessages.getMessage("marketing.optimization.scenario.xls.document.NOT_FOUND.fmt.txt", xlsDocumentId));
        }

        // The download name is the requested document id with the helper's spreadsheet extension
        // appended.
        final String filename = xlsDocumentId + AttachmentsHelper.XLS_EXTENSION;
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setContentType(MediaType.parseMediaType("application/vnd.ms-excel"));
        // "inline" lets the client open the spreadsheet directly while still suggesting the
        // filename above.
        httpHeaders.add("content-disposition", "inline; filename=" + filename);

        // The converter's byte array is sent as the body, together with the content type and
        // disposition headers set above.
        return new ResponseEntity<byte[]>(rep.getContent(), httpHeaders, HttpStatus.OK);
    }

    @Override
    protected String getSupportedMediaTypes() {
        return SUPPORTED_MEDIA_TYPES;
    }

    @Override
    protected String getControllerURI() {
        // Only the collection segment is returned, without the scenario prefix from the
        // class-level mapping.
        return "/xlsDocuments";
    }
}
