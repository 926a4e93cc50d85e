/*
 * Command-line REST client that signs in with the credentials carried by a Request, turns each
 * target URL into a ticketed URL through the authentication helper, and then either submits a job
 * or performs a plain GET. For a job type of optimize or refresh, main posts the job and then
 * polls its URL every 15 seconds until the state is neither running nor pending. For any other
 * type, process uses the media type to choose between saving a zip or octet-stream response to a
 * file, reading and printing a collection, or mapping a single representation. All requests go
 * through one shared RestTemplate, and each GET helper replaces its interceptor list to set the
 * Accept header. postJobRequest, cancelJobRequest, process and the polling loops log on before
 * their requests and log off in a finally block.
 */
package com.ralnoro.analytics.mo.launcher;

import com.ralnoro.analytics.mo.client.security.AuthenticationHelper;
import com.ralnoro.analytics.mo.exceptions.BatchJobException;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.mapper.MediaMapper;
import com.ralnoro.analytics.mo.rest.reps.JobRep;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.rest.reps.RepBase;
import com.ralnoro.analytics.mo.rest.reps.request.OptimizationRequestRep;
import com.ralnoro.analytics.mo.rest.reps.request.RequestBase;
import com.ralnoro.analytics.mo.rest.reps.request.UploadRequestRep;
import com.ralnoro.analytics.mo.spring.RemoteServicesManager;
import com.ralnoro.analytics.mo.spring.Request;
import com.ralnoro.analytics.mo.spring.Util;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.commons.rest.links.Link;
import com.ralnoro.commons.rest.util.ResourceCollection;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.svcs.authentication.client.AuthenticationException;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.InputStreamResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.client.support.HttpRequestWrapper;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.ResourceHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RequestCallback;
import org.springframework.web.client.ResponseErrorHandler;
import org.springframework.web.client.ResponseExtractor;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;
import org.springframework.web.util.UriComponents;

/**
 * T is the representation type the caller expects from single-resource GETs. The class actually
 * read is chosen at run time by the media mapper from the response content type, not from T.
 */
public class MORestClient<T extends RepBase> {

   
    private static final Logger log = Logger.getLogger(MORestClient.class.getName());
	/**
	 * Shared by every request method. sendGetForObject, sendGetForStream, sendGetForResourceStream
	 * and sendGetForCollection each overwrite its interceptor list, so the Accept header sent
	 * depends on the last of these calls. The post and put calls do not reset the list, so an
	 * interceptor set by an earlier GET also applies to them.
	 */
	private RestTemplate restTemplate;
	
	/**
	 * Used as a media type of the resource converter, as a streaming type checked by isStreaming,
	 * and as the fixed Accept value in sendGetForStream.
	 */
	private static final String MEDIATYPE_ZIP="application/zip";

	//Set up the default media types that are supported by the Jackson JSON processing library.
    private static final MediaType[] supportedMediaTypes = new MediaType[] {
                                                               MediaType.parseMediaType("application/*+json"), 
                                                               MediaType.parseMediaType("text/json"), 
                                                               MediaType.APPLICATION_JSON };
    
    /*
     * Media types that are supported by the resource message converter.
     */
    private static final MediaType[] supportedResourceMediaTypes = new MediaType[] {
                                                               MediaType.APPLICATION_OCTET_STREAM, 
                                                               MediaType.parseMediaType(MEDIATYPE_ZIP), 
                                                               MediaType.parseMediaType("text/csv"),
                                                               };
    
    //List of media types whose responses are saved to the file system 
    // as opposed to being written to the log.
    List<String> streamingMediaTypes = Arrays.asList(new String[] {
                                                                  "application/octet-stream", 
                                                                  MEDIATYPE_ZIP, 
                                                                   });
    
     // Set up message converters
    private final MappingJacksonHttpMessageConverter jsonMessageConverter = 
            new MappingJacksonHttpMessageConverter();
    
    /**
     * Reads octet-stream, zip or csv responses into Resource objects; sendGetForResourceStream
     * relies on it to turn the body into a ByteArrayResource.
     */
    private final ResourceHttpMessageConverter resourceStreamConverter = 
            new ResourceHttpMessageConverter();

    /**
     * Filled in init with the JSON converter first and the resource converter second, then handed
     * to the template, which uses the first converter in this order that can read a given response
     * type.
     */
    private List<HttpMessageConverter<?>> messageConverters =
            new ArrayList<HttpMessageConverter<?>>();
	
	/**
	 * Holds the Spring configuration loaded in init; in this class it is read only to fetch the
	 * media mapper.
	 */
	private BeanFactory appFactory;
	/**
	 * Obtained once in init; authenticate and logout call logon and logoff on it.
	 */
	private AuthenticationHelper authHelper;
	/**
	 * Maps a response content type to the representation class that RepExtractor deserializes
	 * into.
	 */
	private MediaMapper mediaMapper;
    
    /**
     * Header that getFileName reads; its value is parsed as attachment; filename=name.
     */
    public static final String CONTENT_DISPOSITION_HEADER="Content-Disposition";
    public static final String ATTACHMENT = "attachment";
    public static final String FILENAME = "filename";

    
	/**
	 * All setup runs in init, so a new instance is ready for requests without further calls.
	 */
	public MORestClient() {
        super();
        init();

	}
	
	/**
	 * The bean factory must be loaded before the media mapper is fetched from it in the last step.
	 * The converters get their media types and are listed before the template takes them over.
	 */
	private void init() {
	    
        authHelper = AuthenticationHelper.getInstance();
        
        //Load the Spring bean factory used to look up the media mapper
        appFactory = Util.loadSpringConfigBeanFactory("mo-http-config");
        // Logs the thread that loaded the configuration, labelled with the RemoteServicesManager
        // class name.
        log.debug(RemoteServicesManager.class.getSimpleName()+"  appcontext thread == " + Thread.currentThread().getName());


        jsonMessageConverter.setSupportedMediaTypes(Arrays.asList(supportedMediaTypes));
        resourceStreamConverter.setSupportedMediaTypes(Arrays.asList(supportedResourceMediaTypes));

	    messageConverters.add(jsonMessageConverter);
        messageConverters.add(resourceStreamConverter);

        // The body of a POST is buffered, not streamed, so that the connection can send it again with the user
        // once the sign-in challenges the request, as it does for a GET.
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        requestFactory.setOutputStreaming(false);
        restTemplate = new RestTemplate(requestFactory);
        restTemplate.setMessageConverters(messageConverters);
        // With MOErrorHandler installed, any status above 300 becomes a RestClientException
        // instead of reaching the extractors.
        restTemplate.setErrorHandler(new MOErrorHandler());
        mediaMapper = appFactory.getBean(MediaMapper.class);

	}
	
    private class MORequestCallback implements RequestCallback {
        @Override
        public void doWithRequest(ClientHttpRequest arg0) throws IOException {
            
        }   
    }
    
    /**
     * Treats every status above 300 as an error. Status 300 itself counts as success and is passed
     * on to the extractor.
     */
    private class MOErrorHandler implements ResponseErrorHandler {
        
        @Override
        public void handleError(ClientHttpResponse response) throws IOException {
            String mediaType = response.getHeaders().getContentType().toString();
            System.out.println("Error contentType == " +mediaType);
            // The error is reported only by its status text; the response body is not read.
            throw new RestClientException(response.getStatusText());
            
        }

        @Override
        public boolean hasError(ClientHttpResponse arg0) throws IOException {
            HttpStatus status = arg0.getStatusCode();
            // For example, 404 or 500 give true, while 200 and 300 give false.
            boolean error = (status.value()>300);
            return error;
        }
    }

    
    /**
     * Sets one Accept value on every request the template sends while this interceptor is
     * installed.
     */
    private class AcceptHeaderHttpRequestInterceptor implements ClientHttpRequestInterceptor {

        private final String headerValue;
        
        public AcceptHeaderHttpRequestInterceptor(String headerValue) {
            this.headerValue = headerValue;
        }

        @Override
        public ClientHttpResponse intercept(HttpRequest request, byte[] body,
                ClientHttpRequestExecution execution) throws IOException {
            //Need to wrap request in order to modify headers.
            HttpRequestWrapper requestWrapper = new HttpRequestWrapper(request);
            List<MediaType> types = Arrays.asList(new MediaType[] {
                    MediaType.valueOf(headerValue), 
                    MediaType.valueOf("application/vnd.sas.error+json")});
            // Accept is replaced, not appended to, so the request names only the given type. A
            // collection GET, for example, sends just the collection type.
            requestWrapper.getHeaders().setAccept(Collections.singletonList(MediaType.valueOf(headerValue)));
            
            // Execute original method with converted headers
            return execution.execute(requestWrapper, body);
        }
        
    }

    /**
     * Forces the Content-Type of outgoing requests to one fixed media type.
     */
    private class ContentTypeHeaderHttpRequestInterceptor implements ClientHttpRequestInterceptor {

        private final MediaType contentType;
        
        public ContentTypeHeaderHttpRequestInterceptor(String headerValue) {
            // parseMediaType throws on a malformed value, so a bad type fails when the interceptor
            // is built rather than when a request is sent.
            this.contentType = MediaType.parseMediaType(headerValue);
            
        }

        @Override
        public ClientHttpResponse intercept(HttpRequest request, byte[] body,
                ClientHttpRequestExecution execution) throws IOException {
            //Need to wrap request in order to modify headers.
            HttpRequestWrapper requestWrapper = new HttpRequestWrapper(request);
            requestWrapper.getHeaders().setContentType(contentType);
     
            // Execute original method with converted headers
            return execution.execute(requestWrapper, body);
        }
        
    }


    private String getURLPathOnly(String url)  {
        
        // fromHttpUrl rejects strings that are not http or https URLs by throwing an exception.
        UriComponents uric = ServletUriComponentsBuilder.fromHttpUrl(url).build();
        String path = uric.getPath();

        UriComponents ticketedComponents = ServletUriComponentsBuilder.newInstance()
                .scheme(uric.getScheme())
                .host(uric.getHost())
                .port(uric.getPort())
                .path(path)
        .build();
                
        return ticketedComponents.toString();
    
    }
    
    private URI getTicketedURI(String unticketedURL) throws MalformedURLException, URISyntaxException  {
        
        // Fetched again here through getInstance rather than read from the field.
        AuthenticationHelper authHelper = AuthenticationHelper.getInstance();
        
        UriComponents uric = ServletUriComponentsBuilder.fromHttpUrl(unticketedURL)
        .build();

        String path = uric.getPath();
        // getQuery gives the raw query without the '?', or null when there is none; the null case
        // is handled below.
        String query = uric.getQuery();

        UriComponents ticketedComponents = ServletUriComponentsBuilder.newInstance()
                .scheme(uric.getScheme())
                .host(uric.getHost())
                .port(uric.getPort())
                .path(path)
        .build();
                
        // The ticketed URL already carries a query, so the original query is appended with '&'
        StringBuilder ticketedUrl = new StringBuilder(authHelper.getTicketedURL(ticketedComponents.toUriString()));
        if (query!=null) {
            ticketedUrl.append('&').append(query);
        }
        // Going through URL first means a malformed result fails with MalformedURLException, and
        // characters not allowed in a URI fail with URISyntaxException.
        URI uri = new URL(ticketedUrl.toString()).toURI();
        
        return uri;
    
    }
    
    /**
     * Tickets the URL and reads one representation with the given Accept type. The result is null
     * when the extractor could not map or parse the body.
     */
    private T doGET(String unticketedURL,  String mediaType) throws Exception {
        T value = null;
        URI uri = getTicketedURI(unticketedURL);
        System.out.println(uri);
        
            value = sendGetForObject(uri.toString(),  mediaType);

       return value;
    }

    
    /**
     * Performs a get using the media type provided.
     * 
     * @param uri
     * @param mediaType
     * @return
     * @throws Exception
     */
    private T sendGetForObject(String uri, String mediaType) throws Exception
    {
        // Replaces any earlier interceptor so that this GET sends the requested Accept type.
        ClientHttpRequestInterceptor iterceptor = new AcceptHeaderHttpRequestInterceptor(mediaType);
        restTemplate.setInterceptors(Collections.singletonList(iterceptor));          

        // RepExtractor chooses the class from the response content type, not from mediaType, so
        // the Accept value and the returned class can differ.
        ResponseExtractor<T> extractor = new RepExtractor();
        // A null request callback sends the GET with no body and with no headers besides the
        // interceptor's.
        T response = restTemplate.execute(uri, HttpMethod.GET, null, extractor);
        System.out.println("Response == "+  response);

        
        return response;
    }

    /**
     * Submits a GET request to the specified url, saves the response to a file and returns the file name. 
     * 
     * @param unticketedURL
     * @param mediaType
     * @return
     */
    public String download(String unticketedURL,  String mediaType) throws Exception {
         // download does not log on itself; process calls it after authenticate. It returns the
         // saved file name, or null when the request or the write failed.
         URI uri = getTicketedURI(unticketedURL);
         System.out.println(uri);

         String result;
            result = sendGetForResourceStream(uri.toString(),  mediaType);
         System.out.println(result);
         return result;
    }
    
    
    /**
     * Always asks for zip and streams the body straight to disk through FileExtractor. It returns
     * the byte count as text rather than a file name, or null when the save failed.
     */
    private String sendGetForStream(String uri) throws Exception {

        ClientHttpRequestInterceptor iterceptor = new AcceptHeaderHttpRequestInterceptor(MEDIATYPE_ZIP);
        restTemplate.setInterceptors(Collections.singletonList(iterceptor));          
        ResponseExtractor<String> extractor = new FileExtractor();
        long start = System.currentTimeMillis();
        String collection = restTemplate.execute(uri, HttpMethod.GET, null, extractor);
        long end = System.currentTimeMillis();
        if (collection!=null) {
            // Elapsed time is in whole seconds from integer division, so a 1999 ms download prints
            // 1s.
            System.out.println("Response ==  "+  collection + "    " + (end -start)/1000 + "s");
        } else {
            System.out.println("Null response...");
        }
        
        System.out.println("Done...");
        return collection;
    }

    /**
     * Unlike sendGetForStream, this reads the whole body into a ByteArrayResource in memory before
     * writing it out. It takes the file name from Content-Disposition.
     */
    private String sendGetForResourceStream(String uri, String mediaType) throws AuthenticationException {
        ClientHttpRequestInterceptor iterceptor = new AcceptHeaderHttpRequestInterceptor(mediaType);
        restTemplate.setInterceptors(Collections.singletonList(iterceptor));          

        long start = System.currentTimeMillis();
        String fileName = null;
        try {
            // Both exceptions are only printed. After a failure fileName may stay null, and the
            // timing print below then shows no path.
            ResponseEntity<ByteArrayResource> entity = restTemplate.getForEntity(uri, ByteArrayResource.class);
            // getFileName falls back to attachment.dat when the header has no usable name.
            fileName =  getFileName(entity.getHeaders());
            // The file is written relative to the working directory under the name taken from the
            // header.
            saveToFile(fileName, entity.getBody());
        
        } catch (RestClientException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        
        
        
        // Elapsed seconds are truncated by integer division, as in the other send methods.
        System.out.println("Done... " + (System.currentTimeMillis()-start)/1000 + " seconds: " + (fileName == null ? null : new File(fileName).getAbsolutePath()) );
        return fileName;

    }


    /**
     * Tickets the URL and reads a whole collection. V is only inferred from the caller's
     * assignment and is not checked against the body.
     */
    private <V> ResourceCollection<V> doGETCollection(String unticketedURL) throws Exception {
        ResourceCollection<V> value = null;
        URI uri = getTicketedURI(unticketedURL);
        System.out.println(uri);
        
        value = sendGetForCollection(uri.toString());

       return value;
    }
    
    /**
     * Submits a GET for a collection.
     * 
     * @param uri
     * @return
     * @throws Exception
     */
    private <V> ResourceCollection<V> sendGetForCollection(String uri) throws Exception {
        // Asks only for the collection media type. The body is read by CollectionExtractor with
        // its own ObjectMapper, not through the converter list.
        ClientHttpRequestInterceptor iterceptor = new AcceptHeaderHttpRequestInterceptor("application/vnd.sas.collection+json");
        restTemplate.setInterceptors(Collections.singletonList(iterceptor));          
        ResponseExtractor<ResourceCollection<V>> extractor = new CollectionExtractor<V>();
        long start = System.currentTimeMillis();
        ResourceCollection<V> collection = restTemplate.execute(uri, HttpMethod.GET, null, extractor);
        long end = System.currentTimeMillis();
        if (collection!=null) {
            // Prints the paging fields and the elapsed time in whole seconds.
            System.out.println("Response == count:  "+ collection.getCount() 
                     +" listSize == " + collection.getItems().size() 
                     +"  start: " + collection.getStart() 
                     +"   limit== " + collection.getLimit() 
                     +"  time == " + (end -start) / 1000 + "s");
        } else {
            System.out.println("Null response...");
        }
        
        System.out.println("Done...");
        return collection;
    }

    
    
    /**
     * Sends a GET to the requested URL and returns the response as an object.
     * 
     * @param uri
     */
    private T sendGET(final String uri) 
    {
        // Sets the locale to US, then does a plain JSON GET. Any failure is logged and turns into
        // a null result.
        T result = null;
        
        Locale locale = Locale.US;
        // The locale is set before the request and left in place afterwards.
        LocaleHolder.set(locale);

        try {
            String mediaType = "application/json";
            result = doGET(uri, mediaType);
        } catch (Exception e) {
            log.error(e.getMessage(), e);

        }
        
        return result;
    }
    
    /**
     * Polls the job at the request URL plus '/' plus the job id until its state is neither running
     * nor pending, all inside one logon. An exception thrown inside one poll is printed, and the
     * loop condition is then checked again.
     */
    private void monitorJob(final Request request, JobRep jobResponse) throws InterruptedException, AuthenticationException {
        
        final String jobUrl = request.getUrl() + "/" + jobResponse.getId();
        JobRep job = jobResponse;
        System.out.println("Response JobId: " + job.getId() + " State == " + job.getState());
        try {
            this.authenticate(request);
            // A job first seen in any other state skips the loop and is reported complete at once.
            while ((job.getState() == MediaConst.JobState.running) || (job.getState() == MediaConst.JobState.pending)  ) {
                try {
                    String mediaType = "application/vnd.sas.marketing.optimization.job+json";

                    job = (JobRep) doGET(jobUrl,  mediaType);
                    
                    System.out.println("JobId: " + job.getId() + " State == " + job.getState());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The wait follows every poll, including the one that ends the loop, so completion
                // is printed up to 15 seconds after it is seen.
                Thread.sleep(15000);
            }
        } finally {
            // Logs off even when the sleep is interrupted or an error escapes the loop.
            this.logout();
        }
        System.out.println("JobId: " + job.getId() + " State == " + job.getState());
        System.out.println("COMPLETE");
    }

    /**
     * Polls like monitorJob, but loops only while the state equals the given one and waits one
     * second between polls. It returns once the job has left that state.
     */
    private void waitWhileJobState(final Request request, JobRep jobResponse, MediaConst.JobState state) throws InterruptedException, AuthenticationException {
        
        final String jobUrl = request.getUrl() + "/" + jobResponse.getId();
        JobRep job = jobResponse;
        System.out.println("Response JobId: " + job.getId() + " State == " + job.getState());
        
        try {
            this.authenticate(request);
            
            while (job.getState() == state ) {
                try {
                    String mediaType = "application/vnd.sas.marketing.optimization.job+json";

                    job = (JobRep) doGET(jobUrl,  mediaType);
                    
                    System.out.println("JobId: " + job.getId() + " State == " + job.getState());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Thread.sleep(1000);
            }
        } finally {
            this.logout();
        }
        System.out.println("JobId: " + job.getId() + " State == " + job.getState());
        System.out.println("COMPLETE");
    }
    
    /**
     * Calls logon with the user name and password from the request. Callers pair it with logout in
     * a finally block.
     */
    private void authenticate(Request request) throws AuthenticationException {
        String userName = request.getUsername();
        String password = request.getPassword();
        
        authHelper.logon(userName, password);
    }
    
    private void logout() {
        authHelper.logoff();
    }

    /**
     * Submits a Job request.
     * 
     * @param request
     * @return
     * @throws Exception
     */
    public JobRep postJobRequest(final String uri, final Request request) throws Exception {
        
        
        try {
            this.authenticate(request);
            
            // Builds the body from the request type code; see getJobRequest for the mapping.
            RequestBase jobRequest = getJobRequest(request);
            
            MultiValueMap<String,String> headers = new LinkedMultiValueMap<String,String>();
            // Content-Type is taken from the body's own getMediaType, so each job kind is posted
            // with its own type.
            headers.add("Content-Type",jobRequest.getMediaType());

            HttpEntity<RequestBase> jrequest = new HttpEntity<>(jobRequest, headers);
            
            // The URI is ticketed after logon, and the JSON converter reads the response into
            // JobRep. For a status above 300, MOErrorHandler throws, and the exception reaches the
            // caller after logout.
            JobRep job = restTemplate.postForObject(this.getTicketedURI(uri), jrequest, JobRep.class);
            
            return job;
        } finally {
            this.logout();
        }
    }

    /**
     * Sends a cancel request for a job.
     * 
     * @param uri
     * @param request
     * @return
     * @throws Exception
     */
    public JobRep cancelJobRequest(final String uri, final Request request) throws Exception {
        
        // Sends an empty PUT to the given job URL. Any failure, including an error status, is
        // printed, the method returns null, and logout still runs.
        JobRep job = null;
        
        try {
            this.authenticate(request);

            Object[] args = {};
                      
            MultiValueMap<String,String> headers = new LinkedMultiValueMap<String,String>();
            headers.add("Accept","application/json");

            // The entity carries only the Accept header; with a null body, nothing is written.
            HttpEntity<String> jrequest = new HttpEntity<>(null, headers);
            ResponseEntity<JobRep> response = restTemplate.exchange(this.getTicketedURI(uri), HttpMethod.PUT, jrequest, JobRep.class);
            System.out.println(response.getStatusCode() + "    Cancel request sent: "+ uri);

            job = response.getBody();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            this.logout();
        }
        return job;
    }


    /**
     * Maps the request type code to a body: optimize gives an OptimizationRequestRep, refresh
     * gives an UploadRequestRep, and any other code or a missing type gives null. main uses that
     * null to choose a plain GET instead of a job.
     */
    private static RequestBase getJobRequest(final Request request) {
        Object o = null;
        if (request.getType() == null) {
            return null;
        }
        
        // The code is compared exactly, so Optimize in different case maps to null.
        if (request.getType().getCode().equals("optimize")) {
            o = new OptimizationRequestRep();
        } else if (request.getType().getCode().equals("refresh")) {
            o = new UploadRequestRep();
        }
        
        if (o != null) {
            ((RequestBase) o).setId(request.getIdentifier());
        }
        
        return (RequestBase) o;
    }
    /**
     * Reads rowdata.json from the working directory into a collection of string arrays and prints
     * it; any error is only printed.
     */
    private static void readFile() {
        TypeReference<ResourceCollection<String[]>> resourceCollectionType = new TypeReference<ResourceCollection<String[]>>() {};
        ResourceCollection<String[]> result = null;
        URL f;
        try {
            f = new File("rowdata.json").toURI().toURL();
            result = (ResourceCollection<String[]>) new ObjectMapper().readValue(f.openStream() , resourceCollectionType);
            System.out.println(result);
 
         } catch (Exception e) {
             e.printStackTrace();
         }
    }
    
    /**
     * Builds a Request from the command-line arguments and defaults the locale to US. It then
     * either posts a job and polls it to completion or, when the type maps to no job body, runs
     * process for a plain GET. Any exception is printed, and Exiting is printed afterwards either
     * way.
     */
    public static <V extends RepBase> void main(String[] args) {
        
        try {
            Request request = OptionUtil.buildRestRequest(args);
            
            if (LocaleHolder.get() == null) {
                LocaleHolder.set(Locale.US);
            }
            RequestBase jobRequest = getJobRequest(request);

            if (jobRequest != null) {
                // Submit the job and monitor it until it finishes
                MORestClient<V > client = new MORestClient<V>();

                
                JobRep job = client.postJobRequest(request.getUrl(), request);

                System.out.println("Job started == " +job.getId() + "  state == " + job.getState());
                Link cancel = null;
                // Scans all links; when several have rel cancel, the last one wins. The cancel URL
                // is only printed here.
                Iterator<Link> iterator = job.getLinks().getLinks().iterator();
                while (iterator.hasNext()) {
                    Link link = iterator.next();
                    if (link.getRel().equals("cancel")) {
                        cancel = link;
                    } 
                }
                if (cancel!=null) {
                    String cancelUrl = cancel.getHref();
                    System.out.println("cancelUrl == " + cancelUrl);
                }
                // monitorJob logs on again for the polling, because postJobRequest has already
                // logged off.
                client.monitorJob(request, job);
            } else {
                MORestClient<V> client = new MORestClient<V>();

                client.process(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        System.out.println("Exiting....");

        
    }

    /**
     * Exact string match, so a type with parameters, such as application/zip;q=1, is not treated
     * as streaming and falls through to the other branches.
     */
    private boolean isStreaming(String mediaType) {
        return streamingMediaTypes.contains(mediaType);
    }
    
    /**
     * Chooses by the request's media type. A zip or octet-stream type is downloaded to a file, and
     * any type containing the collection prefix is read as a collection, as a row listing when the
     * URL path ends in /rows. Anything else is read as one representation. Exceptions inside are
     * printed, not rethrown.
     */
    public void process(Request request)
            throws BatchJobException {

        try {
            String mediaType = request.getMediaType();
            
            // The missing-type exception is caught by the handler below, so it is only printed,
            // and logout still runs.
            if (mediaType == null) {
                throw new MOException("mediaType not set for GET");
            }
            
            this.authenticate(request);
            
            if (isStreaming(mediaType)) {
               download(request.getUrl(), mediaType);

           } else if (mediaType.contains("application/vnd.sas.collection")) {
           
               // Row data is printed item by item before the whole collection is written as JSON.
               if (isRowDataRequest(request)) {
                   ResourceCollection<Object[]> collection = this.doGETCollection(request.getUrl());
                   System.out.println("Row count: " + collection.getCount());
                   System.out.println("Collection items: " + collection.getItems().size());
                   System.out.println("Collection start: " + collection.getStart());
                   System.out.println("Collection limit: " + collection.getLimit());

                   for (int i=0; i< collection.getItems().size(); i++) {
                       System.out.println("Row[" + i +"]: " + collection.getItems().get(i));
                   }
                   writeJsonString(collection);


               } else {
                   ResourceCollection<T> collection = this.doGETCollection(request.getUrl());
                   writeJsonString(collection);
               }
           } else {
               // Here the request's media type is sent as Accept, while the returned class follows
               // the response content type.
               T rep = this.doGET(request.getUrl(), mediaType);
               System.out.println("Name: " + rep.getName() 
                       +  "ID: "+ rep.getId() 
                       +  " MediaType: "+ rep.getMediaType());
           }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Wrapped so that a logoff failure is printed rather than escaping from process.
                this.logout();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
}
    
    /**
     * Tests the path alone, so a query such as ?start=0&limit=10 after /rows does not hide the
     * suffix.
     */
    private boolean isRowDataRequest(Request request) {
        return (this.getURLPathOnly(request.getUrl()).endsWith("/rows"));
    }
    private void writeJsonString(Object rep) throws JsonGenerationException, JsonMappingException, IOException {
        // Uses the JSON converter's ObjectMapper, so the printed output follows the same Jackson
        // settings used to read responses.
        String value = jsonMessageConverter.getObjectMapper().writeValueAsString(rep);

        System.out.println(value);
        
    }
    /**
     * Reads one representation: the response content type selects the class through the media
     * mapper, and Jackson reads the body into it. A mapping or parse failure is logged and gives
     * null instead of an exception.
     */
    private class RepExtractor implements ResponseExtractor<T> {

        @Override
        public T extractData(ClientHttpResponse response) {
            T result = null;
            
            String mediaType = response.getHeaders().getContentType().toString();

            
            try {
                System.out.println("HTTP status == " + response.getStatusCode());
                // null is passed as the second argument, so here the class is chosen from the
                // content type.
                Class<T> clazz = mediaMapper.getRepClass(mediaType, null);
                
                
                result = jsonMessageConverter.getObjectMapper().readValue(response.getBody() , clazz);
            } catch (MORestException e) {
                log.error( e.getMessage());
            } catch (Exception e) {
                log.error( e.getMessage(), e);
            }


            return result;
        }
        
    }

    /**
     * Wraps the live body stream, which can be read only until the template closes the response.
     */
    private class StreamExtractor implements ResponseExtractor<InputStreamResource> {
        @Override
        public InputStreamResource extractData(ClientHttpResponse response) throws IOException {
            return new InputStreamResource(response.getBody());
        }
    }
    
    /**
     * Reads a collection body with a new ObjectMapper rather than the converter's. Any failure is
     * printed, logged and gives null.
     */
    private class CollectionExtractor<V> implements ResponseExtractor<ResourceCollection<V>> {
        
        /**
         * The captured type still contains the type variable V, so the element type chosen by the
         * caller is not visible to Jackson.
         */
        final TypeReference<ResourceCollection<V>> resourceCollectionType = new TypeReference<ResourceCollection<V>>() {};

        @Override
        public ResourceCollection<V> extractData(ClientHttpResponse response) {
            ResourceCollection<V> result = null;
            try {
                
                result = (ResourceCollection<V>) new ObjectMapper().readValue(response.getBody() , resourceCollectionType);
               
                
            } catch (Exception e) {
                 e.printStackTrace();
                 log.error( e.getMessage(), e);
            }
            return result;
        }

        /**
         * Copies the stream to outfile.json in the working directory, up to 100000 bytes at a
         * time, until read returns -1.
         */
        private void dump(InputStream is) throws IOException {

            byte[] buffer= new byte[100000];
            int size = 100000;
            int count;
            FileOutputStream f = new FileOutputStream(new File("outfile.json"));

            while((count=is.read(buffer,0,size))>=0){
                f.write(buffer,0,count);
            }
            
            f.close();
        }


     }
    
    /**
     * Returns the value of name from src, which has the form name{delimiter}value.
     * @param src
     * @param name
     * @param delimiter
     * 
     * @return Empty string if name not included, otherwise the value associated with name.
     */
    private String getNamedValue(@NonNull String src, String name,  @NonNull String delimiter) {
        
        // split takes the delimiter as a regular expression. For 'attachment; filename=a.zip' with
        // ';', the parts are 'attachment' and ' filename=a.zip'. Only the first two parts are
        // used. The first must equal name exactly, untrimmed, and the second is trimmed.
        String[] values = src.split(delimiter);
        
        if (values.length>=2 && values[0].equals(name)) {
            return values[1].trim();
        }
        //Return an empty value in order to avoid nullpointer exceptions.
        return "";
        
    }

    /**
     * Only the first Content-Disposition value is used.
     */
    private String getFileName( HttpHeaders headers ) {

        return getFileName(headers.getFirst(CONTENT_DISPOSITION_HEADER));
    }

    /**
     * 
     * @param contentDisposition
     * @return fileName (attachment.dat if not found or empty)
     */
    private String getFileName(String contentDisposition) {
        String fileName = "attachment.dat";
        
        // A null header skips parsing, and the empty result then keeps the default.
        String fileNameNvp = (contentDisposition == null) ? "" : getNamedValue(contentDisposition, ATTACHMENT, ";");
        if (!StringUtil.isEmpty(fileNameNvp)) {
            // getNamedValue keeps only the text right after the first '=', and any quotes in it
            // are removed. "attachment; filename=a.zip" gives "a.zip".
            String name = baseName(getNamedValue(fileNameNvp, FILENAME, "=").replace("\"", ""));
            // A name that baseName reduces to nothing, such as 'dir/' or '..', also keeps
            // attachment.dat.
            fileName = (StringUtil.isEmpty(name)) ? fileName : name;
        }
        
        //The default filename (attachment.dat) is used if there is no attachment or
        //if the attachment exists but has no filename.

        System.out.println("fileName == " + fileName);
        return fileName;
        
    }

    /**
     * Returns the last path segment of name, or an empty string if there is none.
     */
    private static String baseName(String name) {
        // The last '/', '\' or ':' marks where the base name starts; with none, the index is -1
        // and substring(0) keeps the whole name. For 'x/y\z.zip' the index is 3 and the result is
        // 'z.zip'.
        int index = Math.max(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')), name.lastIndexOf(':'));
        String base = name.substring(index + 1).trim();
        // '.' and '..' would name the working directory or its parent, so they become the empty
        // string, and getFileName then falls back to the default name.
        return (base.equals(".") || base.equals("..")) ? "" : base;
    }
    /**
     * Streams the body straight into a file named from Content-Disposition and returns the byte
     * count as a decimal string. Any failure is printed, logged and gives null.
     */
    private class FileExtractor implements ResponseExtractor<String> {

       @Override
        public String extractData(ClientHttpResponse response) {
            
            String result = null;
            String contentDisposition = response.getHeaders().getFirst(CONTENT_DISPOSITION_HEADER);
            System.out.println("Content-Disposition==" + contentDisposition);
            try {
                String fileName = getFileName(contentDisposition);
                Long bytes = saveToFile(fileName, response.getBody());
                result = bytes.toString();
                
            } catch (Exception e) {
                 e.printStackTrace();
                 log.error( e.getMessage(), e);
            }
            return result;
        }
        
    }
    
    
    /**
     * Creates or overwrites fileName relative to the working directory. copyLarge counts bytes in
     * a long, so sizes over 2 GB are reported correctly.
     */
    private Long saveToFile(String fileName, InputStream body) throws IOException  {
        
        Long bytes = 0L;
        FileOutputStream f = new FileOutputStream(new File(fileName));

        bytes = IOUtils.copyLarge(body, f);
        f.flush();
        f.close();
        System.out.println("Saved " + bytes + " bytes to file: " + fileName);
        
        return bytes;
    }
    
    /**
     * Goes through the resource's input stream, so in-memory bytes take the same copy path as a
     * streamed body.
     */
    private Long saveToFile(String fileName, ByteArrayResource irs) throws IOException  {
        return saveToFile(fileName, irs.getInputStream());

    }

    
    

}
