/*
 * Serves the read-only parts of a scenario's solution under /scenarios/{scenarioId}/solution: the
 * solution representation, its table collection, a single table, a page of a table's rows as a
 * prebuilt JSON string, a gzip CSV export looked up by job id, and program source listings. Each
 * handler first turns the public scenario id into an internal datastore id with mapToInternalId,
 * then asks SolutionResource or SolutionTableResource for the data. Not-found results become 404
 * MORestException and unexpected failures become 500. Export downloads are streamed through a pipe
 * fed by a background thread, and threadNumber is the only per-instance mutable state, shared by
 * those threads' names.
 */
package com.ralnoro.analytics.mo.rest.controller;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.common.JobStore;
import com.ralnoro.analytics.mo.rest.common.LinkHelper;
import com.ralnoro.analytics.mo.rest.common.MOQueryOptions;
import com.ralnoro.analytics.mo.rest.common.QueryOptions;
import com.ralnoro.analytics.mo.rest.common.RequestConst;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.error.MORestStreamException;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.rest.reps.JobDO;
import com.ralnoro.analytics.mo.rest.reps.RepBase;
import com.ralnoro.analytics.mo.rest.reps.ScenarioSolutionRep;
import com.ralnoro.analytics.mo.rest.reps.TableRep;
import com.ralnoro.analytics.mo.rest.resource.CollectionResponseWrapper;
import com.ralnoro.analytics.mo.rest.resource.GenericResponseWrapper;
import com.ralnoro.analytics.mo.rest.resource.ResponseWrapper;
import com.ralnoro.analytics.mo.rest.resource.SolutionResource;
import com.ralnoro.analytics.mo.rest.resource.SolutionTableResource;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.impl.PathHelper;
import com.ralnoro.commons.rest.links.ApplicationBaseUrl;
import com.ralnoro.commons.rest.links.Links;
import com.ralnoro.commons.rest.util.ResourceCollection;

import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.InputStreamResource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Media Type MediaType: application/vnd.sas.marketing.optimization.scenario.solution+json
 *
 */
@Controller
@RequestMapping(value = "/scenarios/{scenarioId}/solution")
public class SolutionController extends ControllerBase {

    /**
     * The only Accept-Item value getSolutionTables passes to validateAcceptItem, so a table
     * collection can only be asked for with table items.
     */
    private static final List<String> acceptableTableTypes = Arrays.asList(
            "application/vnd.sas.marketing.optimization.table+json");

    /**
     * Computed once and handed to ControllerBase through getSupportedMediaTypes, which lists the
     * solution media type as what this controller accepts.
     */
    private static final String SUPPORTED_MEDIA_TYPES = ResourceCollection.accepts(
            new String[] { "application/vnd.sas.marketing.optimization.scenario.solution+json" });

    /**
     * Supplies the solution representation and, through its namespace, the program list and
     * program text.
     */
    @Autowired
    private SolutionResource solutionResource;

    /**
     * Supplies table collections, single table metadata and the raw JSON row pages.
     */
    @Autowired
    private SolutionTableResource solutionTableResource;

    /**
     * Holds export jobs by id; getExportedTable reads only the file location recorded on a job.
     */
    @Autowired
    private JobStore jobStore;

    /**
     * Checks that an exported file exists and copies it byte for byte into the pipe used for
     * downloads.
     */
    @Autowired
    private PathHelper pathHelper;

    @Autowired
    private WorkspaceConnectionFactory workspaceConnectionFactory;

    /**
     * Get the solution.
     * 
     * @param request
     * @param scenarioId
     * @return
     * @throws MORestException
     */
    @RequestMapping(
            method = { RequestMethod.GET, RequestMethod.HEAD },
            produces = { "application/vnd.sas.marketing.optimization.scenario.solution+json" })
    @ResponseBody
    public <T extends RepBase> ResponseEntity<?> getSolution(
            HttpServletRequest request,
            @PathVariable String scenarioId) throws MORestException {

        // Called before the try, so a not-found MORestException from the id mapping reaches the
        // caller unchanged instead of being turned into a 500 by the generic catch below.
        int datastoreId = mapToInternalId(scenarioId, MOError.NOT_FOUND_SCENARIO);

        try {
            // The media mapper picks the representation class for the solution media type; the
            // unchecked cast lets the generic T flow into getResource and getResponse.
            Class<T> repClass = (Class<T>)mediaMapper.getRepClass(
                    "application/vnd.sas.marketing.optimization.scenario.solution+json",
                    "application/vnd.sas.marketing.optimization.scenario.solution+json");

            ResponseWrapper<T> resultWrapper = solutionResource.getResource(repClass, datastoreId);
            if (resultWrapper.isNotFound()) {
                // Prefers the resource layer's own error text and only falls back to the formatted
                // scenario-not-found message, filled with the caller's scenarioId, when that text
                // is null.
                String message = resultWrapper.getErrorMessage() != null ?
                        resultWrapper.getErrorMessage() :
                        restMessages.getMessage("marketing.optimization.scenario.NOT_FOUND.fmt.txt", scenarioId);
                throw new MORestException(HttpStatus.NOT_FOUND,
                        MOError.NOT_FOUND_SCENARIO,
                        message);
            }
            T rep = resultWrapper.getResponseRep();

            ResponseEntity<T> response = getResponse(resultWrapper, rep, HttpStatus.OK, request);
            return response;
        } catch (MORestException e) {
            throw e;
        } catch (Exception e) {
            LOG.error(request.getRequestURL() + " : " + e.getMessage());
            throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
                    restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
        }
    }

    /**
     * Get the tables from the solution.
     * 
     * @param request
     * @param acceptItemType
     * @param scenarioId
     * @return
     * @throws MORestException
     */
    @RequestMapping(method = { RequestMethod.GET, RequestMethod.HEAD },
            value = "/tables",
            produces = { "application/vnd.sas.collection+json", "application/json" })
    @ResponseBody
    public <T extends RepBase> ResponseEntity<ResourceCollection<T>> getSolutionTables(
            HttpServletRequest request,
            @RequestHeader(value = "Accept-Item", required = false,
            defaultValue = "application/vnd.sas.marketing.optimization.table+json")
    String acceptItemType,
            @PathVariable String scenarioId) throws MORestException {

        // Checked before anything else; when the header is absent Spring supplies the table media
        // type, which always passes.
        validateAcceptItem(acceptItemType, acceptableTableTypes);

        // Media types advertised on the collection response, distinct from this controller's
        // SUPPORTED_MEDIA_TYPES.
        String supportedMediaTypes = ResourceCollection.accepts(new String[] {
                "application/vnd.sas.marketing.optimization.table+json",
                "application/json" });

        // validate the query options
        MOQueryOptions<T> queryOptions = validateQueryOptions(
                request, acceptItemType,
                "application/vnd.sas.marketing.optimization.table+json");

        // Runs after header and query validation, so a bad Accept-Item or query option fails with
        // its own error even when the scenario does not exist.
        Integer datastoreId = mapToInternalId(scenarioId, MOError.NOT_FOUND_SCENARIO);
        // do the work: get the collection
        CollectionResponseWrapper<T> resultWrapper;
        try {
            // An MOException from the resource layer is reported as 404 carrying its message,
            // while any other failure becomes a generic 500.
            resultWrapper = solutionTableResource.getResourceCollection(queryOptions, datastoreId);
        } catch (MOException e) {
            LOG.error(request.getRequestURL() + " : " + e.getMessage());
            throw new MORestException(HttpStatus.NOT_FOUND, e.getMessage());
        } catch (Exception e) {
            LOG.error(request.getRequestURL() + " : " + e.getMessage());
            throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
                    restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
        }

        // Build the response
        List<T> collection = resultWrapper.getItems();

        // The last argument is the media type used for the collection's link back up to the
        // solution.
        ResponseEntity<ResourceCollection<T>> response = getCollectionResponse(resultWrapper,
                collection, HttpStatus.OK, request,
                supportedMediaTypes, "application/vnd.sas.marketing.optimization.scenario.solution");

        return response;
    }

    /**
     * Gets a solution table
     * 
     * @param request
     * @param scenarioId
     * @param tableId
     * @return
     * @throws MORestException
     */
    @RequestMapping(method = { RequestMethod.GET, RequestMethod.HEAD },
            value = "/tables/{tableId}",
            produces = { "application/vnd.sas.marketing.optimization.table+json" })
    @ResponseBody
    public <T extends RepBase> ResponseEntity<T> getSolutionTable(HttpServletRequest request,
            @PathVariable String scenarioId,
            @PathVariable String tableId) throws MORestException {

        // Mapping happens before the try, so its not-found error is not rewrapped as a 500.
        Integer datastoreId = mapToInternalId(scenarioId, MOError.NOT_FOUND_SCENARIO);

        Class<T> repClass = (Class<T>)mediaMapper.getRepClass("application/vnd.sas.marketing.optimization.table+json",
                "application/vnd.sas.marketing.optimization.table+json");

        ResponseWrapper<T> resultWrapper;
        try {
            // Only the lookup itself is guarded; the not-found check below sits outside the try
            // and produces a 404 tied to the tableId.
            resultWrapper = solutionTableResource.getResource(repClass, datastoreId, tableId);
        } catch (Exception e) {
            LOG.error(request.getRequestURL() + " : " + e.getMessage());
            throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
                    restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
        }

        // The message names the table id, not the scenario, because the scenario was already
        // resolved above.
        if (resultWrapper.isNotFound()) {
            throw new MORestException(HttpStatus.NOT_FOUND,
                    MOError.NOT_FOUND_SCENARIO_SOLUTION_TABLE,
                    restMessages.getMessage("marketing.optimization.scenario.solution.table.not.found.fmt.txt",
                            tableId));
        }
        T rep = resultWrapper.getResponseRep();

        ResponseEntity<T> response = getResponse(resultWrapper, rep, HttpStatus.OK, request);

        return response;
    }

    /**
     * Streams a previously exported solution table as a gzip-compressed CSV attachment. Every
     * rejection is raised as MORestStreamException, and MORestException from the scenario mapping
     * is converted into one.
     */
    @RequestMapping(method = { RequestMethod.GET },
            value = "/exportedTables/{jobId}",
            produces = { "text/csv", "application/vnd.sas.error+json" })
    @ResponseBody
    public ResponseEntity<InputStreamResource> getExportedTable(
            HttpServletRequest request,
            @PathVariable String scenarioId,
            @PathVariable String jobId,
            @RequestHeader(value = "Accept", required = false, defaultValue ="text/csv") String acceptItem,
            @RequestHeader(value = "Accept-Encoding", required = false, defaultValue ="gzip") String acceptEncoding)
            throws MORestStreamException {
        try {
            try
            {
                // The returned id is discarded; the call only confirms the scenario exists, and
                // its MORestException is converted by the catch further down.
                mapToInternalId(scenarioId, MOError.NOT_FOUND_SCENARIO);

                if (!"text/csv".equals(acceptItem)) {
                    String message =
                            restMessages.getMessage(MOError.NOT_ACCEPTABLE_EXPORT_ACCEPT_ITEM.getMessageKey(), acceptItem);
                    LOG.error("Download request failed: " + message);
                    throw new MORestStreamException(HttpStatus.NOT_ACCEPTABLE,
                            MOError.NOT_ACCEPTABLE_EXPORT_ACCEPT_ITEM,
                            message);
                }
                
                // The stored file is sent still compressed, so the client must accept gzip or the
                // request is refused with 406.
                if (!verifyAcceptEncoding(acceptEncoding)) {
                    String message =
                            restMessages.getMessage(MOError.NOT_ACCEPTABLE_EXPORT_ACCEPT_ENCODING.getMessageKey(), acceptEncoding);
                    LOG.error("Download request failed: " + message);
                    throw new MORestStreamException(HttpStatus.NOT_ACCEPTABLE,
                            MOError.NOT_ACCEPTABLE_EXPORT_ACCEPT_ENCODING,
                            message);
                }

                // Job ids are looked up directly in the store; an unknown id gives 404 with the
                // job-not-found message.
                JobDO job = jobStore.get(jobId);
                if (job == null) {
                    String message = restMessages.getMessage("marketing.optimization.jobs.NOT_FOUND.fmt.txt", jobId);
                    throw new MORestStreamException(HttpStatus.NOT_FOUND, message);
                }
                

                // A job with no recorded location has nothing to download, so it is treated as a
                // missing temp file.
                if (job.getLocation() == null) {
                    String message = restMessages.getMessage(MOError.NOT_FOUND_SOLUTION_TABLE_TEMP_FILE.getMessageKey());
                    LOG.warn(request.getRequestURL() + " : Exported file: " + job.getLocation() + ": " + message);
                    throw new MORestStreamException(HttpStatus.NOT_FOUND,
                            MOError.NOT_FOUND_SOLUTION_TABLE_TEMP_FILE,
                            message);
                }

                // Only the file name is taken from this File; existence is checked through
                // pathHelper on the location string, and reading also goes through pathHelper.
                File gzipFile = new File(job.getLocation());
                if (!pathHelper.isFileExists(job.getLocation())) {
                    LOG.error(request.getRequestURL() + " : Exported file: " + job.getLocation() + " not found - should have been generated...");
                    throw new MORestStreamException(HttpStatus.NOT_FOUND,
                            MOError.NOT_FOUND_SOLUTION_TABLE_TEMP_FILE,
                            restMessages.getMessage(MOError.NOT_FOUND_SOLUTION_TABLE_TEMP_FILE.getMessageKey()));
                }

                // Content-Disposition names the file without its .gz part while Content-Encoding
                // says gzip, so a client that decompresses transparently saves plain CSV under a
                // .csv-style name.
                HttpHeaders headers = getHeaders(request, "text/csv");
                
                // setting the filename after removing the .gz
                headers.set("Content-Disposition", "attachment; filename=" + removeGZExtension(gzipFile.getName()));
                headers.set("Content-Encoding", "gzip");

                // Returns before the copy finishes; the response body is read from the pipe while
                // the background thread is still filling it.
                InputStreamResource isr = getRemoteResourceStream(job.getLocation());
                return new ResponseEntity<>(isr, headers, HttpStatus.OK);
            } catch (MORestStreamException e) {
                throw e;
            } catch (MORestException e) {
                throw new MORestStreamException(e);
            } catch (Exception e) {
                LOG.error(e.getMessage());
                throw new MORestStreamException(HttpStatus.INTERNAL_SERVER_ERROR,
                        RestMessage.getInstance().getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
            }

        } finally {
        }
    }

    /**
     * Piped streams need the writer and reader on different threads or the writer can block
     * forever once the pipe buffer is full. The copy therefore runs on a new thread while the
     * caller returns the reading end at once.
     */
    private InputStreamResource getRemoteResourceStream(String location) throws IOException {
        
        // Created first so the output stream below can connect to it in its constructor.
        final PipedInputStream inStream = new MOPipedInputStream();

        final PipedOutputStream outstream = new PipedOutputStream(inStream);
        // allow client to start reading immediately
        Runnable ioRunnable = new Runnable() {

            @Override
            public void run() {

               try {
                   // Failures are only logged; the finally block still closes the writer, so the
                   // reader sees end of stream and the client gets whatever bytes were copied
                   // before the error.
                   long bytes = pathHelper.copyToOutStream(location, outstream);
                   LOG.debug("Copied " + bytes + " bytes to output stream.");
               } catch (Exception e) {
                   LOG.error(e.getMessage(), e);
               } finally {
                   try {
                       LOG.debug("Closing piped outstream.");
                       // Closing the writing end is what lets reads on the input side return end
                       // of stream instead of waiting for more data.
                       outstream.close();
                   } catch (Exception e) {}
               }
            }
        };

        // Each download starts its own unpooled thread; the shared counter only numbers the names,
        // so the first is IOPipeThread-1, the next IOPipeThread-2.
        new Thread(ioRunnable, "IOPipeThread-" + threadNumber.incrementAndGet()).start();

        // Spring reads this stream into the response body and closes it when done, which triggers
        // the logging in MOPipedInputStream.
        InputStreamResource isr = new InputStreamResource(inStream);

        return isr;
    }

    /**
     * Behaves as a normal PipedInputStream and only adds a debug log line when the reading end is
     * closed.
     */
    private class MOPipedInputStream extends PipedInputStream {
 
        @Override
        public void close() throws IOException {
            LOG.debug("closing piped inputstream().");
            super.close();
        }
    }

    /**
     * Splits the header on commas and compares each trimmed token to gzip, ignoring case. For
     * example "deflate, GZIP" gives true, but "gzip;q=1.0" gives false because that token still
     * contains the parameter. Null gives false.
     */
    private boolean verifyAcceptEncoding(String acceptEncoding) {
        if (acceptEncoding != null) {
            String[] encodings = acceptEncoding.split(",");
            for (String encoding : encodings) {
                if ("gzip".equalsIgnoreCase(encoding.trim())) {
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Cuts at the first ".gz" anywhere in the name, not only at the end. "table.csv.gz" becomes
     * "table.csv", but "a.gzip.csv.gz" becomes "a". A name without ".gz", or null, is returned
     * unchanged.
     */
    private String removeGZExtension(String name) {
        if (name != null) {
            int idx = name.indexOf(".gz");
            if (idx >= 0) {
                return name.substring(0, idx);
            }
        }
        return name;
    }

    /**
     * Gets a solution table rows
     * Return type is the entire json collection as a string.
     * 
     * @param request
     * @param scenarioId
     * @param tableId
     * @return
     * @throws MORestException
     */
    @RequestMapping(method = { RequestMethod.GET, RequestMethod.HEAD },
            value = "/tables/{tableId}/rows",
            produces = { "application/vnd.sas.collection+json" })
    @ResponseBody
    public String getRawTableRowData(
            HttpServletRequest request,
            @PathVariable String scenarioId,
            @PathVariable String tableId,
            @RequestParam(value="start", defaultValue = "0") Long start,
            @RequestParam(value="limit", defaultValue = "10") Integer limit ) throws MORestException {

        // Paging comes straight from the request parameters, defaulting to start 0 and limit 10,
        // with no bounds check here.
        QueryOptions queryOptions = new QueryOptions();
        queryOptions.setStart(start);
        queryOptions.setLimit(limit);
        
        Integer datastoreId = mapToInternalId(scenarioId, MOError.NOT_FOUND_SCENARIO);

        try {
            
            // The table metadata is fetched first because its row count is needed to build the
            // paging links for this start and limit.
            ResponseWrapper<TableRep> resultWrapper = solutionTableResource.getResource(TableRep.class, datastoreId, tableId);
            if (resultWrapper.isNotFound()) {
                throw new MORestException(HttpStatus.NOT_FOUND,
                        MOError.NOT_FOUND_SCENARIO_SOLUTION_TABLE,
                        restMessages.getMessage("marketing.optimization.scenario.solution.table.not.found.fmt.txt",
                                tableId));
            }

            TableRep table = resultWrapper.getResponseRep();

            // 'hack': insert pagination links for start and limit based on
            // hints from user. Otherwise the 'table' from the previous call
            // will end up with the original pagination links
            Map<String, List<String>> linksMap = LinkHelper.getCollectionLinksMap(request, table.getRowCount(), start,
                    limit, "application/vnd.sas.collection+json");
            
            // The links map is passed in so the returned JSON collection carries paging links for
            // this request, not the ones stored with the table.
            GenericResponseWrapper<String> responseWrapper = solutionTableResource.getJsonFileContents(queryOptions, datastoreId,
                    tableId, linksMap);

            // Only NOT_FOUND and SERVER_ERROR are treated as failures; every other result falls
            // through to return the JSON text.
            switch(responseWrapper.getServiceResult()) {
                case NOT_FOUND:
                    throw new MORestException(HttpStatus.NOT_FOUND,
                            MOError.NOT_FOUND_SCENARIO_SOLUTION_TABLE_DATA,
                            restMessages.getMessage(MOError.NOT_FOUND_SCENARIO_SOLUTION_TABLE_DATA.getMessageKey(), tableId));
                case SERVER_ERROR:
                    throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
                            restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
                default:
            }

            // Returned as is; the method's string result is the full collection document for the
            // requested page.
            String jsoncoll = responseWrapper.getResponse();

            return jsoncoll;

        } catch (MOException e) {
            // Resource-layer MOExceptions are logged and reported as a generic 500 rather than as
            // a not-found.
            LOG.error(e.getMessage());
            throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
                    RestMessage.getInstance().getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));

        }
    }

    /**
     * Get the scenario programs
     * 
     * @param request
     * @param scenarioId
     * @return
     * @throws MORestException
     */
    @RequestMapping(method = { RequestMethod.GET, RequestMethod.HEAD },
            value = "/programs",
            produces = "application/json")
    @ResponseBody
    public Links getPrograms(
            HttpServletRequest request,
            @PathVariable String scenarioId) throws MORestException {

        // Mapped outside the try, so an unknown scenario gives the scenario not-found error rather
        // than a 500.
        Integer datastoreId = mapToInternalId(scenarioId, MOError.NOT_FOUND_SCENARIO);

        try
        {
            // The solution is loaded only for its namespace, which is the key used to list
            // programs.
            ResponseWrapper<ScenarioSolutionRep> solutionWrapper = solutionResource.getResource(ScenarioSolutionRep.class, datastoreId);

            if (solutionWrapper.isNotFound()) {
                throw new MORestException(HttpStatus.NOT_FOUND,
                        MOError.NOT_FOUND_PROGRAMS,
                        RestMessage.getInstance().getMessage(MOError.NOT_FOUND_PROGRAMS.getMessageKey()));
            }
            ScenarioSolutionRep solution = solutionWrapper.getResponseRep();

            String namespace = solution.getNamespace();

            GenericResponseWrapper<List<String>> responseWrapper = solutionResource.getPrograms(namespace);

            // Both a missing solution and a missing program list give the same NOT_FOUND_PROGRAMS
            // 404.
            if (responseWrapper.isNotFound()) {
                throw new MORestException(HttpStatus.NOT_FOUND,
                        MOError.NOT_FOUND_PROGRAMS,
                        RestMessage.getInstance().getMessage(MOError.NOT_FOUND_PROGRAMS.getMessageKey()));
            }

            List<String> programs = responseWrapper.getResponse();

            // Create list of links for response
            Links links = new Links();

            // The self link and a link up to the solution come first, ahead of one link per
            // program.
            links.add(LinkHelper.getSelfLink(request));
            links.add(LinkHelper.getUpLink(request, "application/vnd.sas.marketing.optimization.scenario.solution"));

            String baseUrl = ApplicationBaseUrl.getUrl();
            // Program links are built by appending each name to the current URL plus a slash, so a
            // program "p1" listed at .../solution/programs gets href .../solution/programs/p1,
            // matching the getProgram mapping.
            String baseHref = request.getRequestURL().toString() + "/";
            // Add each program to the link list
            for (String program : programs) {
                String href = baseHref + program;
                // The URI is derived from the application base URL and the full href.
                String uri = LinkHelper.getURI(baseUrl, href);

                links.add(LinkHelper.newLink(program, RequestConst.GET, "text/vnd.sas.source.sas;charset=UTF-8",
                        uri, href));
            }

            //Set the return code to ok (200).
            return links;

        } catch (MOException e) {
            // Only MOException is caught here; a MORestException thrown above is not an
            // MOException subtype by anything shown, so it is expected to propagate.
            throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
                    RestMessage.getInstance().getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
        }
    }

    /**
     * Get one solution program
     * 
     * @param request
     * @param scenarioId
     * @param programId
     * @return
     * @throws MORestException
     */
    @RequestMapping(method = { RequestMethod.GET, RequestMethod.HEAD },
            value = "/programs/{programId}",
            produces = "text/vnd.sas.source.sas;charset=UTF-8")
    @ResponseBody
    public ResponseEntity<String> getProgram(HttpServletRequest request,
            @PathVariable String scenarioId,
            @PathVariable String programId) throws MORestException {

        String program = null;

        // Resolved before the try so its not-found error is not rewrapped as a 500.
        Integer datastoreId = mapToInternalId(scenarioId, MOError.NOT_FOUND_SCENARIO);

        try {
            ResponseWrapper<ScenarioSolutionRep> solutionWrapper = solutionResource.getResource(ScenarioSolutionRep.class, datastoreId);

            if (solutionWrapper.isNotFound()) {
                // Unlike getPrograms, this 404 carries the resource layer's message and no MOError
                // code.
                throw new MORestException(HttpStatus.NOT_FOUND, solutionWrapper.getErrorMessage());
            }

            ScenarioSolutionRep solution = solutionWrapper.getResponseRep();

            String namespace = solution.getNamespace();

            // The program is found by the solution's namespace plus the programId from the path.
            GenericResponseWrapper<String> responseWrapper = solutionResource.getProgram(namespace, programId);

            if (responseWrapper.isNotFound()) {
                throw new MORestException(HttpStatus.NOT_FOUND,
                        MOError.NOT_FOUND_PROGRAM,
                        responseWrapper.getErrorMessage());
            }

            program = responseWrapper.getResponse();

            // Headers are built for the program source media type, and the text is returned
            // unchanged as the body.
            HttpHeaders headers = getHeaders(request, "text/vnd.sas.source.sas;charset=UTF-8");
            ResponseEntity<String> response = new ResponseEntity<>(program, headers, HttpStatus.OK);
            
            return response;

        } catch (MORestException e) {
            // Rethrown unchanged so the 404 responses built above are not turned into 500 by the
            // catch below.
            throw e;
        } catch (Exception e) {
            throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
                    RestMessage.getInstance().getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
        }
    }

    /**
     * Used by ControllerBase; returns the precomputed constant rather than building the string on
     * each call.
     */
    @Override
    protected String getSupportedMediaTypes() {
        return SUPPORTED_MEDIA_TYPES;
    }

    /**
     * Matches the class-level request mapping; ControllerBase receives it through this override.
     */
    @Override
    protected String getControllerURI() {
        return "/scenarios/{scenarioId}/solution";
    }

    protected String getTextCsv() {
        return "text/csv";
    }

    /**
     * Shared by every download on this controller instance; AtomicInteger keeps names unique when
     * requests run at the same time.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(0);
}
