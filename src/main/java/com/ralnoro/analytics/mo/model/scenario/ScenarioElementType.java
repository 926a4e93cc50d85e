package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;

/**
 * This class contains information about the different Scenario elements a Measure is found.
 *
 */
public class ScenarioElementType implements Serializable
{
    /**
     * Fixed UID; the type is carried inside serialized ScenarioElement objects.
     */
    private static final long serialVersionUID = 1L;

    // Measure is used in a Scenario Suppression Rule.
    public static final int SUPPRESSION_RULE_CODE = 0;

    // Measure is used in a Scenario Constraint.
    public static final int CONSTRAINT_CODE = 1;

    // Measure is used in scenario Contact Policy Checking.
    public static final int CONTACT_POLICY_CODE = 2;

    // Measure is used in a scenario Contact Policy Blocking Type A.
    public static final int CONTACT_POLICY_BLOCKING_A_CODE = 3;

    // Measure is used in a scenario Contact Policy Blocking Type B.
    public static final int CONTACT_POLICY_BLOCKING_B_CODE = 4;

    // Measure is used in a scenario Offer Measures folder.
    public static final int OFFER_MEASURE_CODE = 5;

    // Measure is used in a scenario Customer Measures folder.
    public static final int CUSTOMER_MEASURE_CODE = 6;

    // Measure is used in a scenario Contact Policy Blocking.
    public static final int CONTACT_POLICY_BLOCKING_CODE = 7;

    // Measure is used in a Scenario Measure inclusion list.
    public static final int MEASURE_CODE = 8;

    // Measure is used in a Scenario measure attached to an objective.
    public static final int OBJECTIVE_CODE = 9;

    // Measure is used in a Scenario measure attached to a secondary objective.
    public static final int SECONDARY_OBJECTIVE_CODE = 10;

    // Measure is used in the ROI Formulas folder for a scenario.
    public static final int ROI_FORMULA_CODE = 11;

    /**
     * Suppression Rule
     */
    public static final ScenarioElementType SUPPRESSION_RULE = new ScenarioElementType(
            ScenarioElementType.SUPPRESSION_RULE_CODE);

    /**
     * Constraint
     */
    public static final ScenarioElementType CONSTRAINT = new ScenarioElementType(ScenarioElementType.CONSTRAINT_CODE);

    /**
     * Contact Policy Checking
     */
    public static final ScenarioElementType CONTACT_POLICY = new ScenarioElementType(
            ScenarioElementType.CONTACT_POLICY_CODE);

    /**
     * Contact Policy Blocking Type A
     */
    public static final ScenarioElementType CONTACT_POLICY_BLOCKING_A = new ScenarioElementType(
            ScenarioElementType.CONTACT_POLICY_BLOCKING_A_CODE);

    /**
     * Contact Policy Blocking Type B
     */
    public static final ScenarioElementType CONTACT_POLICY_BLOCKING_B = new ScenarioElementType(
            ScenarioElementType.CONTACT_POLICY_BLOCKING_B_CODE);

    /**
     * Offer Measure
     */
    public static final ScenarioElementType OFFER_MEASURE = new ScenarioElementType(ScenarioElementType.OFFER_MEASURE_CODE);

    /**
     * Customer Measure
     */
    public static final ScenarioElementType CUSTOMER_MEASURE = new ScenarioElementType(ScenarioElementType.CUSTOMER_MEASURE_CODE);

    /**
     * Contact Policy Blocking
     */
    public static final ScenarioElementType CONTACT_POLICY_BLOCKING = new ScenarioElementType(
            ScenarioElementType.CONTACT_POLICY_BLOCKING_CODE);

    /**
     * Measure
     */
    public static final ScenarioElementType MEASURE = new ScenarioElementType(ScenarioElementType.MEASURE_CODE);

    /**
     * Objective
     */
    public static final ScenarioElementType OBJECTIVE = new ScenarioElementType(ScenarioElementType.OBJECTIVE_CODE);

    /**
     * Secondary Objective
     */
    public static final ScenarioElementType SECONDARY_OBJECTIVE = new ScenarioElementType(
            ScenarioElementType.SECONDARY_OBJECTIVE_CODE);

    /**
     * Roi Formula
     */
    public static final ScenarioElementType ROI_FORMULA = new ScenarioElementType(ScenarioElementType.ROI_FORMULA_CODE);

    /**
     * The initializer runs before the constructor body, which then overwrites it, so every
     * constant carries its own code.
     */
    private int code = 0;

    /**
     * Private, so only the twelve constants above exist when built in code. Deserialization still
     * makes new objects, so compare with getCode or the is methods, not with ==.
     */
    private ScenarioElementType(final int code)
    {
        this.code = code;
    }

    /**
     * code identifying the type
     *
     * @return the code
     */
    public int getCode()
    {
        // Codes run 0 to 11, one per constant; a new type needs an unused code plus a matching
        // constant and is method.
        return this.code;
    }

    /**
     * Convenience method for determining if associated with a Suppression Rule
     *
     * @return
     */
    public boolean isSuppressionRule()
    {
        // Code comparison rather than identity, so this still works on a deserialized copy.
        return this.code == ScenarioElementType.SUPPRESSION_RULE_CODE;
    }

    /**
     * Convenience method for determining if associated with a Constraint
     *
     * @return
     */
    public boolean isConstraint()
    {
        return this.code == ScenarioElementType.CONSTRAINT_CODE;
    }

    /**
     * Convenience method for determining if associated with a Contact Policy Checking
     *
     * @return
     */
    public boolean isContactPolicy()
    {
        return this.code == ScenarioElementType.CONTACT_POLICY_CODE;
    }

    /**
     * Convenience method for determining if associated with a Contact Policy Blocking Type A
     *
     * @return
     */
    public boolean isContactPolicyBlockingA()
    {
        return this.code == ScenarioElementType.CONTACT_POLICY_BLOCKING_A_CODE;
    }

    /**
     * Convenience method for determining if associated with a Contact Policy Blocking Type B
     *
     * @return
     */
    public boolean isContactPolicyBlockingB()
    {
        return this.code == ScenarioElementType.CONTACT_POLICY_BLOCKING_B_CODE;
    }

    /**
     * Convenience method for determining if associated with a Offer Measure Folder
     *
     * @return
     */
    public boolean isOfferMeasure()
    {
        return this.code == ScenarioElementType.OFFER_MEASURE_CODE;
    }

    /**
     * Convenience method for determining if associated with a Contact Policy Blocking
     *
     * @return
     */
    public boolean isContactPolicyBlocking()
    {
        // Code 7 is its own type, distinct from blocking types A (3) and B (4);
        // isContactPolicyBlocking is false for those two.
        return this.code == ScenarioElementType.CONTACT_POLICY_BLOCKING_CODE;
    }

    /**
     * Convenience method for determining if associated with a Customer Measures Folder
     *
     * @return
     */
    public boolean isCustomerMeasure()
    {
        return this.code == ScenarioElementType.CUSTOMER_MEASURE_CODE;
    }

    /**
     * Convenience method for determining if associated with a Measure Folder
     *
     * @return
     */
    public boolean isMeasure()
    {
        return this.code == ScenarioElementType.MEASURE_CODE;
    }

    /**
     * Convenience method for determining if associated with a Objective
     *
     * @return
     */
    public boolean isObjective()
    {
        return this.code == ScenarioElementType.OBJECTIVE_CODE;
    }

    /**
     * Convenience method for determining if associated with a Secondary Objective
     *
     * @return
     */
    public boolean isSecondaryObjective()
    {
        return this.code == ScenarioElementType.SECONDARY_OBJECTIVE_CODE;
    }

    /**
     * Convenience method for determining if associated with a Roi Formula
     *
     * @return
     */
    public boolean isRoiFormula()
    {
        return this.code == ScenarioElementType.ROI_FORMULA_CODE;
    }
}
