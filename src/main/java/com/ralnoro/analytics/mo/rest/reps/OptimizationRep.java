/*
 * Extends the optimization summary with the details of a single run: its trigger, its start and
 * end timestamps, and its elapsed time as text. Jackson can build it from a JSON string through
 * create. When links are added, it contributes three: a delete link for the request's own
 * endpoint, a GET link to the owning scenario and a GET link to that scenario's solution. It
 * reports itself as a full representation that has a summary, unlike its parent.
 */
package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.rest.common.LinkHelper;
import com.ralnoro.analytics.mo.rest.common.RequestConst;
import com.ralnoro.analytics.mo.rest.mapper.DOMap;
import com.ralnoro.analytics.mo.rest.mapper.RestKey;
import com.ralnoro.commons.rest.links.ApplicationBaseUrl;

import java.io.IOException;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.joda.time.DateTime;

/**
 * The Optimization destination object (DO) class represents the REST request/response that interacts with the upper layers of MO.
 *
 */
@DOMap(className = "com.ralnoro.analytics.mo.model.scenario.OptimizationJob", converter = "com.ralnoro.analytics.mo.rest.converter.OptimizationConverter")
public class OptimizationRep extends OptimizationSummaryRep implements Serializable {

    /**
     * The full optimization media type plus "+json", which is distinct from the summary JSON type
     * that the parent returns.
     */
    public static final String SCENARIO_OPTIMIZATION_MEDIA_TYPE_JSON = SCENARIO_OPTIMIZATION_MEDIA_TYPE
            + JSON_EXT;

    private final int version = 1;

    @JsonIgnore
    public static final long serialVersionUID = 1L;

    private MediaConst.OptimizationMethodREST trigger;

    private DateTime startTimeStamp;

    /**
     * Carries the RestKey name "finished", which differs from the field name.
     */
    @RestKey(name = "finished")
    private DateTime endTimeStamp;

    /**
     * Elapsed time is stored as a String and set separately; nothing here computes it from the two
     * timestamps.
     */
    private String elapsedTime;

    public MediaConst.OptimizationMethodREST getTrigger() {
        return trigger;
    }

    public void setTrigger(MediaConst.OptimizationMethodREST trigger) {
        this.trigger = trigger;
    }

    public DateTime getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(DateTime startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public DateTime getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(DateTime endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    @Override
    protected void addCustomLinks(HttpServletRequest request) {
        String baseURL = ApplicationBaseUrl.getUrl();
        // add delete link
        String href = getEndpointHref(request);
        String uri = LinkHelper.getURI(baseURL, href);
        links.add(LinkHelper.newLink(LinkHelper.REL_DELETE, RequestConst.DELETE,
                SCENARIO_OPTIMIZATION_MEDIA_TYPE, uri, href));

        // add parent link.
        Object args[] = new Object[] { getPathVariable(request, "scenarioId") };
        href = baseURL + String.format("/scenarios/%s", args);
        uri = LinkHelper.getURI(baseURL, href);
        links.add(LinkHelper.newLink("scenario", RequestConst.GET, SCENARIO_MEDIA_TYPE, uri,
                href));

        // add solution link.
        href += "/solution";
        uri = LinkHelper.getURI(baseURL, href);
        links.add(LinkHelper.newLink("solution", RequestConst.GET,
                SCENARIO_SOLUTION_MEDIA_TYPE, uri, href));
    }

    /**
     * Overrides the parent's true, so this class reports itself as the full form while still
     * having a summary.
     */
    @Override
    @JsonIgnore
    public boolean isSummary() {
        return false;
    }

    @Override
    @JsonIgnore
    public boolean hasSummary() {
        return true;
    }

    /**
     * Because it takes a single String, Jackson calls this factory when the JSON value is a
     * string; a new ObjectMapper then parses that string's content into this class, and parse or
     * mapping errors propagate unchanged.
     */
    @JsonCreator
    static public OptimizationRep create(String jsonString)
            throws JsonParseException, JsonMappingException, IOException {
        ObjectMapper mapper = new ObjectMapper();
        OptimizationRep rep = null;
        rep = mapper.readValue(jsonString, OptimizationRep.class);

        return rep;
    }

    @Override
    @JsonIgnore
    public String getJsonType() {
        return SCENARIO_OPTIMIZATION_MEDIA_TYPE_JSON;
    }

    @Override
    @JsonIgnore
    public String getMediaType() {
        return SCENARIO_OPTIMIZATION_MEDIA_TYPE;
    }

    /**
     * Returns the version field declared in this class; the parent's private field of the same
     * name is a separate field.
     */
    @Override
    public int getVersion() {
        return version;
    }

}
