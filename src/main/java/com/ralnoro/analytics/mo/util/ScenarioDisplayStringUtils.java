package com.ralnoro.analytics.mo.util;

import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.scenario.ObjectiveOperator;
import com.ralnoro.analytics.mo.model.scenario.OptimizationParameters;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.sql.Timestamp;

/**
 * Contains utilities for getting scenario data display strings in various situations.
 * 
 */
public class ScenarioDisplayStringUtils {

    /**
     * Shared by both status-code overloads. A submitted status always wins, so a submitted
     * scenario is never shown as scheduled or promoted. Scheduled outranks promoted, and the
     * promoted code applies only when no job flow id is present.
     */
    private static int getDerivedStatusCode (boolean statusIsSubmitted, int statusCode, boolean isScheduled, boolean isPromoted, boolean noJobFlowId) {

        int derivedScenarioStatusCode;

        if (statusIsSubmitted) {

            derivedScenarioStatusCode = statusCode;
        }
        else if (isScheduled) {

            // scheduled status code
            derivedScenarioStatusCode = 10;
        }
        else if (isPromoted && noJobFlowId) {

            // promoted without job flow status code
            derivedScenarioStatusCode = 9;
        }
        else {

            derivedScenarioStatusCode = statusCode;
        }
        
        return derivedScenarioStatusCode;
    }
    /**
     * Get this scenario's derived status code, considering not only its status <code>enum</code>, but also its
     * scheduled and promote status and JobFlowId.
     * 
     * @return the scenarioStatusCode
     */
    public static int getDerivedStatusCode (Scenario scenario) {
        
        // An id that is null or only whitespace counts as no job flow id, through
        // StringUtil.isEmpty.
        return getDerivedStatusCode( 
                scenario.getStatus().isSubmitted(), 
                scenario.getStatus().getCode(), 
                scenario.isScheduled(), 
                scenario.getPromoteStatus().isPromoted(), 
                StringUtil.isEmpty(scenario.getJobFlowId()) );
    }
    
    /**
     * Get this concise scenario's derived status code, considering not only its status <code>enum</code>, but also
     * its scheduled and promote status and JobFlowId.
     * 
     * @return the scenarioStatusCode
     */
    public static int getDerivedStatusCode (ScenarioConcise scenarioConcise) {
	
		    return getDerivedStatusCode(
		            scenarioConcise.getStatus().isSubmitted(),
		            scenarioConcise.getStatus().getCode(),
		            scenarioConcise.isScheduled(),
		            scenarioConcise.getPromoteStatus().isPromoted(),
		            StringUtil.isEmpty(scenarioConcise.getJobFlowId()));
    }
    
    /**
     * Mirrors the precedence of getDerivedStatusCode, so a status string and its code always come
     * from the same branch. Keep the two methods in step when one of them changes.
     */
    private static String getDerivedStatusString(boolean statusIsSubmitted, String statusCodeString, boolean isScheduled, boolean isPromoted, boolean noJobFlowId) {
        
        String derivedScenarioStatusString = "";
        if (statusIsSubmitted) {
            derivedScenarioStatusString = statusCodeString;
        }
        else if (isScheduled) {
            // Codes 10 and 9 here must match the codes returned by getDerivedStatusCode for the
            // scheduled and promoted cases.
            derivedScenarioStatusString = ScenarioStatus.getStatus(ScenarioStatus.SCHEDULED_CODE).toString().trim();
        }
        else if (isPromoted && noJobFlowId) {
            derivedScenarioStatusString = ScenarioStatus.getStatus(ScenarioStatus.PROMOTED_CODE).toString().trim();
        }
        else {
            derivedScenarioStatusString = statusCodeString;
        }
        return derivedScenarioStatusString;
    }
    
    /**
     * Get this scenario's derived status string for displays, considering not only its status <code>enum</code> string, but also its scheduled and promote status and JobFlowId.
     * 
     * @return the scenario status for display.
     */
    public static String getDerivedStatusString(Scenario scenario) {
        // The status text is trimmed before the call, so the submitted and fall-through branches
        // return the same trimmed form as the derived branches.
        return getDerivedStatusString(
                scenario.getStatus().isSubmitted(),
                scenario.getStatus().toString().trim(),
                scenario.isScheduled(),
                scenario.getPromoteStatus().isPromoted(),
                StringUtil.isEmpty(scenario.getJobFlowId()));
    }

    /**
     * Get this concise scenario's derived status string for displays, considering not only its status <code>enum</code> string,
     * but also its scheduled and promote status and JobFlowId.
     * 
     * @return the scenario status for display.
     */
    public static String getDerivedStatusString(ScenarioConcise scenarioConcise) {

		    return getDerivedStatusString(
		            scenarioConcise.getStatus().isSubmitted(),
		            scenarioConcise.getStatus().toString().trim(),
		            scenarioConcise.isScheduled(),
		            scenarioConcise.getPromoteStatus().isPromoted(),
		            StringUtil.isEmpty(scenarioConcise.getJobFlowId()));
    }

    /**
     * Get this scenario's derived objective string for displays.
     * 
     * @return the scenario objective for display, empty for imported scenarios.
     */
    public static String getDerivedObjectiveString(Scenario scenario) {
        String derivedObjectiveString = "";
        // Priority optimization is checked first, so such a scenario shows operator 5 even when it
        // is imported.
        if (scenario.isPriorityOptimization()) {
            derivedObjectiveString = ObjectiveOperator.getOperator(5)
                    .toString().trim();
        } else {
            // Imported scenarios leave the result as the empty string, and their optimization
            // parameters are never read.
            if (!scenario.getStatus().isImported()) {
                OptimizationParameters parameters = scenario.getOptimizationParameters();
                // Joins the operator and the attribute with one space, then trims. A null
                // attribute appends the text "null", and an empty attribute leaves only the
                // operator.
                derivedObjectiveString = new StringBuilder(parameters.getObjectiveOperator().toString().trim())
                        .append(SpecialCharacterConstants.SPACE_KEY).append(parameters.getObjectiveAttribute())
                        .toString().trim();
            }
        }
        return derivedObjectiveString;
    }

    /**
     * Get this concise scenario's derived objective string for displays, using the objective string held by the
     * concise model object.
     * 
     * @return the scenario objective for display, empty for imported scenarios.
     */
    public static String getDerivedObjectiveString(ScenarioConcise scenarioConcise) {

        String derivedObjectiveString = "";
        if (scenarioConcise.isPriorityOptimization()) {
            derivedObjectiveString = ObjectiveOperator.getOperator(5).toString().trim();
        }
        else if (!scenarioConcise.getStatus().isImported()) {
            // This overload takes the stored objective string as it is, rather than building it
            // from the operator and attribute.
            derivedObjectiveString = scenarioConcise.getObjective().trim();
        }
        return derivedObjectiveString;
    }

    /**
     * Get this scenario's derived objective value string for displays.
     * 
     * @return the objective value for display, empty if the scenario has no objective value.
     */
    public static String getDerivedObjectiveValueString(Scenario scenario) {

        String derivedObjectiveValueString = "";

        // Checks for null here, so the optimization parameters are never read when no value
        // exists.
        if (null != scenario.getObjectiveValue()) {
            derivedObjectiveValueString = getDerivedObjectiveValueString( 
            		scenario.getObjectiveValue(),
            		scenario.isPriorityOptimization(), 
            		scenario.getStatus().isOptimized(), 
            		scenario.getPromoteStatus().isPromoted(), 
            		scenario.getOptimizationParameters().isMonetaryObjective());
        }
        return derivedObjectiveValueString;
    }

    /**
     * Get this concise scenario's derived objective value string for displays.
     * 
     * @return the objective value for display, empty if the scenario has no objective value.
     */
    public static String getDerivedObjectiveValueString(ScenarioConcise scenarioConcise) {

        String derivedObjectiveValueString = "";

        if (null != scenarioConcise.getObjectiveValue()) {
            derivedObjectiveValueString = getDerivedObjectiveValueString(
                    scenarioConcise.getObjectiveValue(),
                    scenarioConcise.isPriorityOptimization(),
                    scenarioConcise.getStatus().isOptimized(),
                    scenarioConcise.getPromoteStatus().isPromoted(),
                    scenarioConcise.isMonetaryObjective());
        }
        return derivedObjectiveValueString;
    }

    /**
     * Get this scenario's derived objective value string for displays.
     * 
     * @param derivedObjectiveValue the derived input value on which the returned objective value string is based.
     * @param isPriorityOptimization true if this derived objective value is from a priority optimization scenario.
     * @param statusIsOptimized true if this derived objective value is from a successfully solved scenario.
     * @param statusIsPromoted true if this derived objective value is from a promoted scenario.
     * @param objectiveIsMonetaryCurrency true if the derived value is a monetary currency value.
     * @return the derived objective value string for display under the input conditions.
     */
    public static String getDerivedObjectiveValueString(@NonNull Double derivedObjectiveValue, boolean isPriorityOptimization, boolean statusIsOptimized, boolean statusIsPromoted, boolean objectiveIsMonetaryCurrency) {

        // Even with the @NonNull annotation, a null value still returns an empty string instead of
        // throwing.
        String derivedObjectiveValueString = "";
        if (null == derivedObjectiveValue) {
            return "";
        }

        // A value is shown only for non-priority scenarios that are optimized or promoted; in
        // every other case the result is empty.
        if (!isPriorityOptimization && (statusIsOptimized || statusIsPromoted)) {
            if (objectiveIsMonetaryCurrency) {
                derivedObjectiveValueString = NumberUtil.convertDoubleToStringCurrency(derivedObjectiveValue);
            }
            else {
                // Uses the current holder locale with 2 fraction digits, so 1234.5 might be
                // formatted as "1,234.50" under an English locale.
                derivedObjectiveValueString = NumberUtil.convertDoubleToString(derivedObjectiveValue, LocaleHolder.get(), 2);
            }
        }
        return derivedObjectiveValueString;
    }

    /**
     * Get this scenario's derived modified-by-user string for displays.
     * 
     * @return the modifying user, followed by a data upload note if the last modification was an upload.
     */
    private static String getDerivedModifiedByUserString(String modifiedByUser, boolean lastModificationWasUpload) {

        String derivedModifiedByUserString = "";

        // A null user gives an empty string, even when the last modification was an upload.
        if (null != modifiedByUser) {

            if (lastModificationWasUpload) {
                // The upload note follows the user after a single space.
                derivedModifiedByUserString = modifiedByUser + " " + Messages.getInstance().getValue("SCENARIO_WAS_MODIFIED_BY_DATA_UPLOAD_txt");
            }
            else {

                derivedModifiedByUserString = modifiedByUser;
            }
        }

        return derivedModifiedByUserString;
    }
    
    /**
     * Get this scenario's derived modified-by-user string for displays.
     * 
     * @return the scenario data for display based on the scenario's modified by user value that may or may not contain a user id.
     */
    public static String getDerivedModifiedByUserString(Scenario scenario) {
        return getDerivedModifiedByUserString(
        		scenario.getModifiedByUser(), 
        		scenario.isLastModificationWasUpload());
    }
    
    /**
     * Get this scenario's derived modified-by-user string for displays.
     * 
     * @return the scenario data for display based on the scenario's modified by user value that may or may not contain a user id.
     */
    public static String getDerivedModifiedByUserString(ScenarioConcise scenarioConcise) {
        return getDerivedModifiedByUserString(
        		scenarioConcise.getModifiedByUser(), 
        		scenarioConcise.isLastModificationWasUpload());
    }

    private static String getDerivedDateUpdatedString(Timestamp timeStamp, boolean lastModificationWasUpload) {

        String derivedUpdatedString = "";
        String scenarioTimestampString = "";

        if (null != timeStamp) {
            // An empty string is returned when the timestamp is null; the upload note is added
            // only when a timestamp exists.
            scenarioTimestampString = DateTimeUtil.getFormattedTimestamp(timeStamp, 1, 2);

            if (lastModificationWasUpload) {

                derivedUpdatedString = scenarioTimestampString + " " + Messages.getInstance().getValue("SCENARIO_WAS_MODIFIED_BY_DATA_UPLOAD_txt");
            }
            else {

                derivedUpdatedString = scenarioTimestampString;
            }
        }
        return derivedUpdatedString;
    }
    
    /**
     * Formats the scenario's updated timestamp, adding the upload note when the last change was an
     * upload.
     */
    public static String getDerivedDateUpdatedString(Scenario scenario) {
        return getDerivedDateUpdatedString(
        		scenario.getUpdated(), 
        		scenario.isLastModificationWasUpload());
    }
    

    /**
     * Same as the Scenario overload, but reads the concise model's dateUpdated field.
     */
    public static String getDerivedDateUpdatedString(ScenarioConcise scenarioConcise) {
        return getDerivedDateUpdatedString(
        		scenarioConcise.getDateUpdated(), 
        		scenarioConcise.isLastModificationWasUpload());
    }

}
