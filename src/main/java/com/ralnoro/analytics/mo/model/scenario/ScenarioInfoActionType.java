package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;

/**
 * Information on an instance of an action in work for an existing scenario.
 *
 */
public class ScenarioInfoActionType implements Serializable, Comparable<ScenarioInfoActionType>
{
    /**
     * Fixed UID; equals compares codes, so deserialized copies still match the constants.
     */
    private static final long serialVersionUID = 1L;

    // create project in progress
    public static final int CREATE_PROJECT_IN_PROGRESS_CODE = 0;

    // copy project in progress
    public static final int COPY_PROJECT_IN_PROGRESS_CODE = 1;

    // create scenario in progress
    public static final int CREATE_SCENARIO_IN_PROGRESS_CODE = 2;

    // copy scenario in progress
    public static final int COPY_SCENARIO_IN_PROGRESS_CODE = 3;

    // save scenario in progress
    public static final int SAVE_SCENARIO_IN_PROGRESS_CODE = 4;

    // optimize scenario in progress
    public static final int OPTIMIZE_SCENARIO_IN_PROGRESS_CODE = 5;

    // promote scenario in progress
    public static final int PROMOTE_SCENARIO_IN_PROGRESS_CODE = 6;

    // create report in progress
    public static final int CREATE_REPORT_IN_PROGRESS_CODE = 7;

    // optimize now in progress
    public static final int OPTIMIZE_NOW_IN_PROGRESS_CODE = 8;

    // create project in work
    public static final ScenarioInfoActionType CREATE_PROJECT_IN_PROGRESS = new ScenarioInfoActionType(CREATE_PROJECT_IN_PROGRESS_CODE);

    // copy project in work
    public static final ScenarioInfoActionType COPY_PROJECT_IN_PROGRESS = new ScenarioInfoActionType(COPY_PROJECT_IN_PROGRESS_CODE);

    // create scenario in work
    public static final ScenarioInfoActionType CREATE_SCENARIO_IN_PROGRESS = new ScenarioInfoActionType(CREATE_SCENARIO_IN_PROGRESS_CODE);

    // copy scenario in work
    public static final ScenarioInfoActionType COPY_SCENARIO_IN_PROGRESS = new ScenarioInfoActionType(COPY_SCENARIO_IN_PROGRESS_CODE);

    // save scenario in work
    public static final ScenarioInfoActionType SAVE_SCENARIO_IN_PROGRESS = new ScenarioInfoActionType(SAVE_SCENARIO_IN_PROGRESS_CODE);

    // optimize scenario in work
    public static final ScenarioInfoActionType OPTIMIZE_SCENARIO_IN_PROGRESS = new ScenarioInfoActionType(OPTIMIZE_SCENARIO_IN_PROGRESS_CODE);

    // promote scenario in work
    public static final ScenarioInfoActionType PROMOTE_SCENARIO_IN_PROGRESS = new ScenarioInfoActionType(PROMOTE_SCENARIO_IN_PROGRESS_CODE);

    // create report in work
    public static final ScenarioInfoActionType CREATE_REPORT_IN_PROGRESS = new ScenarioInfoActionType(CREATE_REPORT_IN_PROGRESS_CODE);

    // optimize now in work
    public static final ScenarioInfoActionType OPTIMIZE_NOW_IN_PROGRESS = new ScenarioInfoActionType(OPTIMIZE_NOW_IN_PROGRESS_CODE);

    /**
     * Overwritten by the private constructor, so each constant keeps the code it was given.
     */
    private int code = 0;

    /**
     * Private, so the nine constants are the only instances built in code; equals and hashCode
     * make any copy with the same code equivalent.
     */
    private ScenarioInfoActionType(final int code) {

        super();

        this.code = code;

    }

    /**
     * Codes run 0 to 8 and also set the order used by compareTo.
     */
    public int getCode() {
        return this.code;
    }

    /**
     * Convenience method for determining if a ScenarioInfoActionType is a Create Project
     *
     * @return
     */
    public boolean isCreateProjectInProgress()
    {
        return this.code == CREATE_PROJECT_IN_PROGRESS_CODE;
    }

    /**
     * Convenience method for determining if a ScenarioInfoActionType is a Copy Project
     *
     * @return
     */
    public boolean isCopyProjectInProgress()
    {
        return this.code == COPY_PROJECT_IN_PROGRESS_CODE;
    }

    /**
     * Convenience method for determining if a ScenarioInfoActionType is a Create Scenario
     *
     * @return
     */
    public boolean isCreateScenarioInProgress()
    {
        return this.code == CREATE_SCENARIO_IN_PROGRESS_CODE;
    }

    /**
     * Convenience method for determining if a ScenarioInfoActionType is a Copy Scenario
     *
     * @return
     */
    public boolean isCopyScenarioInProgress()
    {
        return this.code == COPY_SCENARIO_IN_PROGRESS_CODE;
    }

    /**
     * Convenience method for determining if a ScenarioInfoActionType is a Save
     *
     * @return
     */
    public boolean isSaveScenarioInProgress()
    {
        return this.code == SAVE_SCENARIO_IN_PROGRESS_CODE;
    }

    /**
     * Convenience method for determining if a ScenarioInfoActionType is an Optimize
     *
     * @return
     */
    public boolean isOptimizeScenarioInProgress()
    {
        return this.code == OPTIMIZE_SCENARIO_IN_PROGRESS_CODE;
    }

    /**
     * Convenience method for determining if a ScenarioInfoActionType is a Promote
     *
     * @return
     */
    public boolean isPromoteScenarioInProgress()
    {
        return this.code == PROMOTE_SCENARIO_IN_PROGRESS_CODE;
    }

    /**
     * Convenience method for determining if a ScenarioInfoActionType is a Create Report
     *
     * @return
     */
    public boolean isCreateReportInProgress()
    {
        return this.code == CREATE_REPORT_IN_PROGRESS_CODE;
    }

    /**
     * Convenience method for determining if a ScenarioInfoActionType is a Optimize Now
     *
     * @return
     */
    public boolean isOptimizeNowInProgress()
    {
        return this.code == OPTIMIZE_NOW_IN_PROGRESS_CODE;
    }

    /**
     * Orders by code, so CREATE_PROJECT_IN_PROGRESS (0) sorts before OPTIMIZE_NOW_IN_PROGRESS (8);
     * passing null throws NullPointerException when type.code is read.
     */
    @Override
    public int compareTo(final ScenarioInfoActionType type) {

        final Integer type1 = this.code;
        final Integer type2 = type.code;

        return type1.compareTo(type2);

    }

    /**
     * Depends only on code, matching equals. Example: code 5 gives 31 * 1 + 5 = 36.
     */
    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;

        result = (prime * result) + this.code;

        return result;
    }

    /**
     * Equality is by code alone, which stays consistent with compareTo and hashCode.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Subclass instances with the same code also compare equal here.
        if ((obj instanceof ScenarioInfoActionType) == false) {
            return false;
        }

        final ScenarioInfoActionType other = (ScenarioInfoActionType) obj;
        if (this.code != other.code) {
            return false;
        }

        return true;
    }

}
