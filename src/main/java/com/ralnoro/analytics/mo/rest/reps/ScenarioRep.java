/*
 * Full REST form of a scenario: it extends the summary form with description, namespace,
 * authorization and lock levels, modifier and input-data fields. The inherited addLinks first runs
 * the summary form's addCommonLinks, which adds self, alternate and up links, then addCustomLinks
 * here appends optimizationParameters, optimizations and inputData links, plus a solution link for
 * certain states. Those links read getId, getInputDataId and getState, so all three must be set
 * before addLinks runs. create rebuilds an instance from a JSON string with a fresh Jackson
 * mapper.
 */
package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.rest.common.LinkHelper;
import com.ralnoro.analytics.mo.rest.common.RequestConst;
import com.ralnoro.analytics.mo.rest.mapper.DOMap;
import com.ralnoro.analytics.mo.rest.mapper.RestKey;
import com.ralnoro.commons.rest.links.ApplicationBaseUrl;

import java.io.IOException;
import java.net.URI;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.web.util.UriComponents;
import org.springframework.web.util.UriComponentsBuilder;

/** The representation of a Scenario object in the REST API */
@DOMap(
                className = "com.ralnoro.analytics.mo.model.scenario.ScenarioConcise", 
                converter="com.ralnoro.analytics.mo.rest.converter.ScenarioConverter")
public class ScenarioRep extends ScenarioSummaryRep {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * getJsonType returns this +json form, while getMediaType returns the same type without the
     * suffix.
     */
    public static final String SCENARIO_MEDIA_TYPE_JSON = "application/vnd.sas.marketing.optimization.scenario+json";

    // Fields
    private String description;
    private String namespace;
    private MediaConst.AuthLevelREST authorizationLevel;
    private MediaConst.LockStateREST lockState;
    @RestKey(name="modifiedByUser")
    private String modifiedByName;
    /**
     * Unlike modifiedByName, this key lists SORT among its actions, as dateUpdated does in the
     * summary form.
     */
    @RestKey(name="modifiedBy", actions=RestKey.ActionType.SORT)
    private String modifiedBy;
    @RestKey(name="inputDataName")
    private String inputDataName;
    private MediaConst.InputDataStateREST inputDataState;
    @JsonIgnore
    private String inputDataId;

    // Getters and Setters
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public MediaConst.AuthLevelREST getAuthorizationLevel() {
        return authorizationLevel;
    }

    public void setAuthorizationLevel(MediaConst.AuthLevelREST authorizationLevel) {
        this.authorizationLevel = authorizationLevel;
    }

    public MediaConst.LockStateREST getLockState() {
        return lockState;
    }

    public void setLockState(MediaConst.LockStateREST lockState) {
        this.lockState = lockState;
    }

    public String getModifiedByName() {
        return modifiedByName;
    }

    public void setModifiedByName(String modifiedByName) {
        this.modifiedByName = modifiedByName;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getInputDataName() {
        return inputDataName;
    }

    public void setInputDataName(String inputDataName) {
        this.inputDataName = inputDataName;
    }

    public MediaConst.InputDataStateREST getInputDataState() {
        return inputDataState;
    }

    public void setInputDataState(MediaConst.InputDataStateREST inputDataState) {
        this.inputDataState = inputDataState;
    }

    public String getInputDataId() {
        return inputDataId;
    }

    public void setInputDataId(String inputDataId) {
        this.inputDataId = inputDataId;
    }

    // Deserialization Methods
    @JsonCreator
    public static ScenarioRep create(String jsonString)
                    throws JsonParseException, JsonMappingException,
                    IOException {
        // A new default mapper is made on each call; parse and mapping failures reach the caller
        // as the declared exceptions.
        ObjectMapper mapper = new ObjectMapper();

        ScenarioRep rep = mapper.readValue(jsonString,
                        ScenarioRep.class);
        return rep;
    }

    /**
     * Links are built from ApplicationBaseUrl, not from the request, so they look the same
     * whichever endpoint served the rep. With base URL B and id 42, scenarioEndpoint is
     * B/scenarios/42 and the first link's href is B/scenarios/42/optimizationParameters.
     */
    @Override
    public void addCustomLinks(HttpServletRequest request) {
        
        String baseURLPath = ApplicationBaseUrl.getUrl();
        String resourceKey = "/"+getId();
        String scenarioEndpoint = baseURLPath + "/scenarios" + resourceKey;
        
        // Optimization Parameters
        String href = scenarioEndpoint + "/optimizationParameters";
        // Each link carries both the absolute href and the uri that LinkHelper.getURI derives from
        // it and the base URL.
        String uri = LinkHelper.getURI(baseURLPath,href);
        links.add(LinkHelper.newLink("optimizationParameters", 
                        RequestConst.GET,
                        "application/vnd.sas.marketing.optimization.scenario.optimization.parameters", 
                        uri, href));

        // Optimizations
        href = scenarioEndpoint + "/optimizations";
        uri = LinkHelper.getURI(baseURLPath,href);
        links.add(LinkHelper.newLink("optimizations",
                        RequestConst.GET, 
                        "application/vnd.sas.collection", uri, href));
        
        // inputData
        UriComponents endpointUri = UriComponentsBuilder.fromUriString("/inputData/{inputDataId}")
                        .build();
        // The id goes through a URI template and encode(), so characters not allowed in a path are
        // percent-encoded; an id of a b becomes /inputData/a%20b. Unlike the other links, this one
        // sits directly under the base URL, not under the scenario.
        URI endpoint = endpointUri.expand(getInputDataId())
                                .encode()
                                .toUri();
        String inuptDataEndpoint = ApplicationBaseUrl.getUrl() + endpoint.toString();

        href = inuptDataEndpoint;
        
        uri = LinkHelper.getURI(baseURLPath,href);
        links.add(LinkHelper.newLink("inputData", RequestConst.GET,
                        "application/vnd.sas.marketing.optimization.inputdata", uri, href));

        // Solution (optional)
        if (getState() == MediaConst.OptimizationStateREST.optimized
                        || getState() == MediaConst.OptimizationStateREST.promoted 
                        || getState() == MediaConst.OptimizationStateREST.infeasible) {
            
            // Only the optimized, promoted and infeasible states reach here; any other state, or
            // none, adds no solution link.
            href = scenarioEndpoint + "/solution";
            uri = LinkHelper.getURI(baseURLPath, href);
            links.add(LinkHelper.newLink("solution", RequestConst.GET,
                            "application/vnd.sas.marketing.optimization.scenario.solution", uri,
                            href));
        }
    }
    
    @Override
    @JsonIgnore
    public String getJsonType() {
        return SCENARIO_MEDIA_TYPE_JSON;
    }

    /**
     * The inherited addCommonLinks passes this base type through ContentUtil to get the media
     * types of the self and alternate links.
     */
    @Override
    @JsonIgnore
    public String getMediaType() {
        return "application/vnd.sas.marketing.optimization.scenario";
    }
}
