/*
 * Holds the compact view of one optimization job: its scenario name, occurrence, objective with
 * measure and value, run state, and who last changed it, by name and by id. The occurrence string
 * serves as its id, and it reports itself both as a summary and as having one. Jackson can build
 * it from a JSON string through the create factory. OptimizationRep extends this class, so every
 * field and getter here is also part of the full representation.
 */
package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.rest.mapper.DOMap;
import com.ralnoro.analytics.mo.rest.mapper.RestKey;

import java.io.IOException;
import java.io.Serializable;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * A summary representation of an Optimization job. This may be used by the scenario to present the optimization status
 * for the last job.
 *
 */
@DOMap(className = "com.ralnoro.analytics.mo.model.scenario.OptimizationJob", converter = "com.ralnoro.analytics.mo.rest.converter.OptimizationSummaryConverter")
public class OptimizationSummaryRep extends RepBaseImpl implements Summary, Serializable {

    /**
     * The optimization media type with ".summary" appended, followed by "+json".
     */
    public static final String SCENARIO_OPTIMIZATION_SUMMARY_MEDIA_TYPE_JSON = SCENARIO_OPTIMIZATION_SUMMARY_MEDIA_TYPE
            + JSON_EXT;

    private final int version = 1;
    @JsonIgnore
    public static final long serialVersionUID = 1L;

    private String scenarioName;

    /**
     * occurrence and objectiveValue are the only fields in this class whose RestKey includes the
     * SORT action.
     */
    @RestKey(name = "optOccurrenceNum", actions = RestKey.ActionType.SORT)
    private String occurrence;

    private MediaConst.OptimizationObjectiveREST objective;

    private String objectiveMeasure;

    @RestKey(name = "objectiveValue", actions = RestKey.ActionType.SORT)
    private Double objectiveValue;

    /**
     * state carries the RestKey name "scenarioStatus", which differs from its Java name; in the
     * same way, modifiedByName is paired with "user" and modifiedBy with "userId".
     */
    @RestKey(name = "scenarioStatus")
    private MediaConst.OptimizationStateREST state;

    @RestKey(name = "user")
    private String modifiedByName;

    @RestKey(name = "userId")
    private String modifiedBy;

    /**
     * Jackson calls this factory when the JSON value is a string; a new ObjectMapper parses the
     * string's content into this class, and any parse or mapping error is thrown to the caller.
     */
    @JsonCreator
    static public OptimizationSummaryRep create(String jsonString)
            throws JsonParseException, JsonMappingException, IOException {
        ObjectMapper mapper = new ObjectMapper();
        OptimizationSummaryRep rep = null;
        rep = mapper.readValue(jsonString, OptimizationSummaryRep.class);

        return rep;
    }

    @Override
    public int getVersion() {
        return version;
    }

    /**
     * The occurrence doubles as the resource id, so a summary with no occurrence set has a null
     * id; JsonIgnore keeps this getter out of the JSON, where occurrence still appears through its
     * own getter.
     */
    @Override
    @JsonIgnore
    public String getId() {
        return occurrence;
    }

    /**
     * Summaries carry no name, so null is returned and kept out of the JSON.
     */
    @Override
    @JsonIgnore
    public String getName() {
        return null;
    }

    public String getScenarioName() {
        return scenarioName;
    }

    public void setScenarioName(String scenarioName) {
        this.scenarioName = scenarioName;
    }

    public String getOccurrence() {
        return occurrence;
    }

    public void setOccurrence(String occurrence) {
        this.occurrence = occurrence;
    }

    public MediaConst.OptimizationObjectiveREST getObjective() {
        return objective;
    }

    public void setObjective(MediaConst.OptimizationObjectiveREST objective) {
        this.objective = objective;
    }

    public String getObjectiveMeasure() {
        return objectiveMeasure;
    }

    public void setObjectiveMeasure(String objectiveMeasure) {
        this.objectiveMeasure = objectiveMeasure;
    }

    public MediaConst.OptimizationStateREST getState() {
        return state;
    }

    public void setState(MediaConst.OptimizationStateREST state) {
        this.state = state;
    }

    public Double getObjectiveValue() {
        return objectiveValue;
    }

    public void setObjectiveValue(Double objectiveValue) {
        this.objectiveValue = objectiveValue;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getModifiedByName() {
        return modifiedByName;
    }

    public void setModifiedByName(String modifiedByName) {
        this.modifiedByName = modifiedByName;
    }

    /**
     * Both flags are true here; OptimizationRep overrides isSummary to false but keeps hasSummary
     * true.
     */
    @Override
    @JsonIgnore
    public boolean isSummary() {
        return true;
    }

    @Override
    @JsonIgnore
    public boolean hasSummary() {
        return true;
    }

    @Override
    @JsonIgnore
    public String getJsonType() {
        return SCENARIO_OPTIMIZATION_SUMMARY_MEDIA_TYPE_JSON;
    }

    @Override
    @JsonIgnore
    public String getMediaType() {
        return SCENARIO_OPTIMIZATION_SUMMARY_MEDIA_TYPE;
    }

}
