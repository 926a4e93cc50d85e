package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.commons.rest.links.Links;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.springframework.http.MediaType;

/**
 * The RepBase interface define the base methods for the REST representation classes.
 *
 *
 */
public interface RepBase extends Serializable {
    /**
     * These suffixes match the naming of constants such as SCENARIO_OPTIMIZATION_MEDIA_TYPE_JSON,
     * which supports lookup of a constant by name.
     */
    public static final String MEDIATYPE_CONST_SUFFIX_JSON = "_MEDIA_TYPE_JSON";
    public static final String MEDIATYPE_CONST_SUFFIX_XML = "_MEDIA_TYPE_XML";

    // JSON types
    public static final String CHARSET_UTF8 = ";charset=UTF-8";
    /**
     * The suffix is appended to a vendor type to name its JSON form, for example SAS_COLLECTION
     * plus this suffix gives application/vnd.sas.collection+json.
     */
    public static final String JSON_EXT = "+json";
    public static final String XML_EXT = "+xml";
    /**
     * Appended after the base type but before the JSON suffix, for example the scenario type
     * followed by ".summary" and then "+json".
     */
    public static final String DOT_SUMMARY = ".summary";

    // Misc Media Types
    public static final String MEDIATYPE_SAS_SOURCE = "text/vnd.sas.source.sas";
    /**
     * The charset parameter goes after the type, giving text/vnd.sas.source.sas;charset=UTF-8.
     */
    public static final String MEDIATYPE_SAS_SOURCE_UTF8 = MEDIATYPE_SAS_SOURCE + CHARSET_UTF8;
    public static final String SAS_COLLECTION = "application/vnd.sas.collection";
    public static final String APPLICATION_ZIP = "application/zip";
    public static final String SAS_COLLECTION_JSON = SAS_COLLECTION + JSON_EXT;
    public static final String SAS_COLLECTION_XML = SAS_COLLECTION + XML_EXT;
    public static final String ERROR_VALUE = "application/vnd.sas.error";
    public static final String ERROR_JSON_VALUE = ERROR_VALUE + JSON_EXT;

    /**
     * Parsed when the interface is initialized, so a malformed value would fail at class load
     * rather than on first use.
     */
    public static final MediaType ERROR_JSON = MediaType.parseMediaType(ERROR_JSON_VALUE);

    public static final String MARKETING_MEDIA_TYPE = "application/vnd.sas.marketing";

    // Use to determine if a request is for the business context API
    public static final String BUSINESS_CONTEXT_MEDIA_TYPE = MARKETING_MEDIA_TYPE + ".businesscontext";

    /**
     * Every type in this API derives from this root, so renaming it changes all the vendor types
     * below.
     */
    public static final String MO_MEDIA_TYPE = MARKETING_MEDIA_TYPE + ".optimization";

    // ********************************************************************
    // ************* /jobs endpoint media types
    // ********************************************************************
    public static final String JOB_MEDIA_TYPE = MO_MEDIA_TYPE + ".job";
    /**
     * The job request types nest under the job type, for example
     * application/vnd.sas.marketing.optimization.job.request.upload.
     */
    public static final String JOB_REQUEST_MEDIA_TYPE = JOB_MEDIA_TYPE + ".request";
    public static final String UPLOAD_JOB_REQUEST_MEDIA_TYPE = JOB_REQUEST_MEDIA_TYPE + ".upload";
    public static final String OPTIMIZATION_JOB_REQUEST_MEDIA_TYPE = JOB_REQUEST_MEDIA_TYPE + ".optimization";
    public static final String EXPORT_JOB_REQUEST_MEDIA_TYPE = JOB_REQUEST_MEDIA_TYPE + ".export";

    // ********************************************************************
    // ************* /scenarios endpoint media types
    // ********************************************************************

    // root /scenarios endpoint. Also the media type for a single
    // scenario.
    public static final String SCENARIO_MEDIA_TYPE = MO_MEDIA_TYPE + ".scenario";

    // input data media type
    public static final String INPUTDATA_MEDIA_TYPE = MO_MEDIA_TYPE + ".inputdata";

    // summary rep endpoints
    public static final String SCENARIO_SUMMARY_MEDIA_TYPE = SCENARIO_MEDIA_TYPE + DOT_SUMMARY;
    /**
     * The summary types are built as their base type plus ".summary".
     */
    public static final String INPUTDATA_SUMMARY_MEDIA_TYPE = INPUTDATA_MEDIA_TYPE + DOT_SUMMARY;

    // input data upload endpoint
    public static final String INPUTDATA_UPLOAD_MEDIA_TYPE = INPUTDATA_MEDIA_TYPE + ".upload";
    public static final String INPUTDATA_UPLOAD_SUMMARY_MEDIA_TYPE = INPUTDATA_UPLOAD_MEDIA_TYPE + DOT_SUMMARY;

    // optimization endpoint
    public static final String SCENARIO_OPTIMIZATION_MEDIA_TYPE = SCENARIO_MEDIA_TYPE + ".optimization";
    /**
     * Resolves to application/vnd.sas.marketing.optimization.scenario.optimization.summary.
     */
    public static final String SCENARIO_OPTIMIZATION_SUMMARY_MEDIA_TYPE = SCENARIO_OPTIMIZATION_MEDIA_TYPE
            + DOT_SUMMARY;
    /**
     * The document types are standard registered types, not derived from the vendor root.
     */
    public static final String PDF_DOCUMENT_MEDIA_TYPE = "application/pdf";
    public static final String XLS_DOCUMENT_MEDIA_TYPE = "application/vnd.ms-excel";
    /**
     * Resolves to the optimization type followed by ".parameters", not to the scenario type.
     */
    public static final String SCENARIO_OPTIMIZATION_PARAMETERS_MEDIA_TYPE = SCENARIO_OPTIMIZATION_MEDIA_TYPE
            + ".parameters";
    public static final String SCENARIO_SOLUTION_MEDIA_TYPE = SCENARIO_MEDIA_TYPE + ".solution";
    /**
     * Unlike most of the constants here, this one already includes the "+json" suffix.
     */
    public static final String SOLUTION_MEDIA_TYPE_JSON = SCENARIO_SOLUTION_MEDIA_TYPE + JSON_EXT;
    public static final String TABLE_MEDIA_TYPE = MO_MEDIA_TYPE + ".table";
    public static final String TABLE_DESCRIPTOR_MEDIA_TYPE = TABLE_MEDIA_TYPE + ".descriptor";
    public static final String TABLE_CONTENT_MEDIA_TYPE = TABLE_MEDIA_TYPE + ".content";

    /**
     * Returns the API version for this representation.
     *
     * @return The API version for this representation.
     */
    int getVersion();

    /**
     * Set the Links.
     *
     * @param links - Links relate to the resource the representation represents.
     */
    public void setLinks(Links links);

    /**
     * Retrieves the value of the Links.
     *
     * @return Returns the Links related to the resource the representation represents.
     */
    public Links getLinks();

    /**
     * Returns the resource ID the representation represents.
     *
     * @return The resource ID this representation represents.
     */
    String getId();

    /**
     * Returns the name the representation represents. This is an optional identifier.
     *
     * @return The name this representation represents.
     */
    String getName();

    /**
     * Returns true if this class has a summary representation.
     *
     * @return True if this class has a summary representation.
     */
    @JsonIgnore
    boolean hasSummary();

    /**
     * Returns true if this class is a summary representation of another representation.
     *
     * @return True if this class is a summary representation of another representation.
     */
    @JsonIgnore
    boolean isSummary();

    /**
     * The Json media type for this representation.
     *
     * @return The Json media type for this representation.
     */
    @JsonIgnore
    String getJsonType();

    /**
     * The media type for this representation.
     *
     * @return The media type for this representation.
     */
    @JsonIgnore
    String getMediaType();

    /**
     * Add links to this representation.
     *
     * @param request - The HTTP request for this resource.
     */
    public void addLinks(HttpServletRequest request);

}
