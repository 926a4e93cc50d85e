/*
 * REST form of a scenario's optimization solution. It extends RepBaseImpl directly, so addLinks
 * first adds self and up links built from the request URL, with no alternate link since hasSummary
 * stays false, then addCustomLinks appends tables, programs and optimization links under the
 * scenario endpoint. The id is used as the scenario id and occurrence as the optimization key, so
 * both must be set before addLinks runs.
 */
package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.rest.common.LinkHelper;
import com.ralnoro.analytics.mo.rest.common.RequestConst;
import com.ralnoro.analytics.mo.rest.mapper.DOMap;
import com.ralnoro.commons.rest.links.ApplicationBaseUrl;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

@DOMap(
                className = "com.ralnoro.analytics.mo.rest.reps.ScenarioSolutionDO",
                converter="com.ralnoro.analytics.mo.rest.converter.ScenarioSolutionConverter")
public class ScenarioSolutionRep extends RepBaseImpl {

    // FIELDS
    public static final String SCENARIO_SOLUTION_MEDIA_TYPE_JSON = "application/vnd.sas.marketing.optimization.scenario.solution+json";

    @JsonIgnore
    public static final long serialVersionUID = 1L;

    private final int version  = 1;
    
    @JsonIgnore
    private String    id = null;

    /**
     * Becomes the last segment of the optimization link.
     */
    private String    occurrence;
    private String    namespace;

    // CONSTRUCTORS
    public ScenarioSolutionRep() {
    }

    /**
     * Always 1, from the final version field.
     */
    @Override
    public int getVersion() {
        return this.version;
    }

    // GETTERS & SETTERS
    public String getOccurrence() {
        return occurrence;
    }

    public void setOccurrence(String occurrence) {
        this.occurrence = occurrence;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    // DE-SERIALIZATION
    // ----------------
    @JsonCreator
    public static ScenarioSolutionRep create(String jsonString)
                    throws JsonParseException, JsonMappingException,
                    IOException {

        // A new default mapper is made on each call; failures reach the caller as the declared
        // exceptions.
        ObjectMapper mapper = new ObjectMapper();
        ScenarioSolutionRep rep = mapper.readValue(
                        jsonString, ScenarioSolutionRep.class);
        return rep;
    }

    /**
     * With base URL B, id s1 and occurrence 3, the hrefs are B/scenarios/s1/solution/tables,
     * B/scenarios/s1/solution/programs and B/scenarios/s1/optimizations/3.
     */
    @Override
    public void addCustomLinks(HttpServletRequest request) {
                
        String baseURLPath = ApplicationBaseUrl.getUrl();
        String resourceKey = "/"+getId();
        String scenarioEndpoint = baseURLPath + "/scenarios" + resourceKey;

        // Tables
        String href = scenarioEndpoint + "/solution/tables";
        String uri = LinkHelper.getURI(baseURLPath,href);
        links.add(LinkHelper.newLink("tables",
                        RequestConst.GET,
                        "application/vnd.sas.collection", uri, href));
        
        // Programs
        href = scenarioEndpoint + "/solution/programs";
        uri = LinkHelper.getURI(baseURLPath,href);
        links.add(LinkHelper.newLink("programs",
                        RequestConst.GET,
                        "application/vnd.sas.collection", uri, href));

        // Optimization
        resourceKey = "/"+getOccurrence();
        href = scenarioEndpoint + "/optimizations" + resourceKey;
        uri = LinkHelper.getURI(baseURLPath, href);
        links.add(LinkHelper.newLink("optimization",
                        RequestConst.GET,
                        "application/vnd.sas.marketing.optimization.scenario.optimization", uri, href));
    }

    @Override
    @JsonIgnore
    public String getJsonType() {
        return SCENARIO_SOLUTION_MEDIA_TYPE_JSON;
    }

    /**
     * A solution has no name of its own, so null is returned and the getter is left out of the
     * JSON.
     */
    @Override
    @JsonIgnore
    public String getName() {
        return null;
    }

    @Override
    @JsonIgnore
    public String getMediaType() {
        return "application/vnd.sas.marketing.optimization.scenario.solution";
    }
    
    /**
     * The base addCommonLinks uses this as the type of the up link, so the solution's parent is
     * typed as a scenario rather than a collection.
     */
    @Override
    protected String getParentMediaType(){
        return "application/vnd.sas.marketing.optimization.scenario";
    }

}
