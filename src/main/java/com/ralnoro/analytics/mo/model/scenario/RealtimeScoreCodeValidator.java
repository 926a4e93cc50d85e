/*
 * Rejects a scenario that turns on realtime score codes together with options that cannot be
 * combined with them. The validate method checks those options one after another and adds a
 * localized message line for each conflict it finds. If any line was added, it logs the combined
 * text and throws it as one MOException. Three private helpers handle the household checks by
 * walking the constraint, contact policy and blocking contact policy entries. Each helper finds a
 * match only when the input data contains households, its model is selected, and a selected entry
 * has household scope or target.
 */
package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;

import org.apache.log4j.Logger;

/**
 * The methods in this class determine whether a particular
 * scenario cannot be used for realtime score codes.
 *
 */
public class RealtimeScoreCodeValidator {

    private static final Logger log = Logger.getLogger(RealtimeScoreCodeValidator.class);
    /**
     * Set once by the constructor and read again on every validate call.
     */
    private Scenario scenario;

    public RealtimeScoreCodeValidator(final Scenario scenario) {
        this.scenario = scenario;
    }

    /**
     * Throws an exception if the scenario uses realtime score codes together
     * with options that are incompatible with realtime score code generation.
     */
    public void validate() throws MOException {
        //Collect a message for every incompatible option.
        final String LF = "\n";
        // The builder stays empty when no conflict is found, and its length decides whether
        // validate throws.
        final StringBuilder sb = new StringBuilder();
        // With realtime score codes turned off, every check is skipped and the scenario passes.
        if (scenario.getOptimizationParameters().isUseRealtimeScoreCodes() == true) {
            //validate compatible options are set.
            if (scenario.getInputDataConcise().isUseMandatoryCommunications()) {
                sb.append(Messages.getInstance().getValue("Realtime.realtime.scorecodes.mandatory.communications.txt"))
                        .append(LF);
            }
            if (scenario.getInputDataConcise().isUseControlGroups()) {
                sb.append(Messages.getInstance().getValue("Realtime.realtime.scorecodes.control.groups.txt")).append(LF);
            }
            if (scenario.isPriorityOptimization()) {
                sb.append(Messages.getInstance().getValue("Realtime.realtime.scorecodes.priority.optimization.txt"))
                        .append(LF);
            }
            // Any objective operator whose isMin is true is rejected, whatever the objective
            // itself is.
            if (scenario.getOptimizationParameters().getObjectiveOperator().isMin()) {
                sb.append(
                        Messages.getInstance().getValue("Realtime.realtime.scorecodes.cannot.use.minimize.objective.txt"))
                        .append(LF);
            }

            // The three household checks are independent, so a scenario with both a household
            // constraint and a household contact policy gets two message lines.
            if (hasHouseholdConstraint()) {
                sb.append(Messages.getInstance()
                        .getValue("Realtime.realtime.scorecodes.cannot.use.household.constraint.scope.txt"))
                        .append(LF);
            }

            if (hasHouseholdContactPolicy()) {
                sb.append(
                        Messages.getInstance().getValue("Realtime.realtime.scorecodes.cannot.use.household.contact.policy.txt"))
                        .append(LF);
            }

            if (hasBlockingHouseholdContactPolicy()) {
                sb.append(
                        Messages.getInstance()
                                .getValue("Realtime.realtime.scorecodes.cannot.use.household.blocking.contact.policy.txt"))
                        .append(LF);
            }
            if (scenario.getOptimizationParameters().isApplyAgentConstraints()) {
                sb.append(
                        Messages.getInstance().getValue("Realtime.realtime.scorecodes.cannot.use.agent.constraints.txt"))
                        .append(LF);
            }
            if (scenario.getOptimizationParameters().isUseSecondaryObjective()) {
                sb.append(Messages.getInstance().getValue("Realtime.realtime.scorecodes.cannot.use.secondary.objective.txt"))
                        .append(LF);
            }
            // For example, if control groups and a secondary objective are both on, the text has
            // two lines, each ending in a line feed, and the exception carries both lines.
            if (sb.length() > 0) {
                String errorMsg = sb.toString();
                log.error("validateScoreCodeUsage() " + errorMsg);
                throw new MOException(errorMsg);
            }
        }
        // Reached both when realtime score codes are off and when every check finds no conflict.
        log.debug("validate() scenario '" + scenario.getName() + "' passed.");
    }

    /*
     * Only entries whose checkbox the user selected are taken into account.
     */
    /**
     * Returns true if the scenario has a selected constraint with household scope.
     */
    private boolean hasHouseholdConstraint() {
        // The local variable is named contactPoliciesModel but holds the constraints model.
        ConstraintsModel contactPoliciesModel = scenario.getConstraintsModel();
        // The households test runs first and short-circuits, so the model's selection is not read
        // when the input data has no households. A model that is not selected makes all of its
        // entries count as absent.
        if (scenario.isInputDataContainsHouseholds() && contactPoliciesModel.isSelected()) {
            for (Constraint constraint : contactPoliciesModel.getEntries()) {
                // An entry counts only if it has household scope and is itself selected; the loop
                // returns at the first such entry.
                if (constraint.getConstraintScope() == ConstraintScope.HOUSEHOLD && constraint.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true if the scenario has a selected contact policy targeting households.
     */
    private boolean hasHouseholdContactPolicy() {
        ContactPoliciesModel contactPoliciesModel = scenario.getContactPoliciesModel();
        // Uses the same gating as the constraint check, but here the target type must be
        // HOUSEHOLD.
        if (scenario.isInputDataContainsHouseholds() && contactPoliciesModel.isSelected()) {
            for (ContactPolicy contactPolicy : contactPoliciesModel.getEntries()) {
                if (contactPolicy.getTargetType() == ContactPolicyTargetType.HOUSEHOLD && contactPolicy.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true if the scenario has a selected blocking contact policy targeting households.
     */
    private boolean hasBlockingHouseholdContactPolicy() {
        BlockingContactPoliciesModel contactPoliciesModel = scenario.getBlockingContactPoliciesModel();
        // Reads the blocking contact policies model and applies the same households and selection
        // gates as the other two helpers.
        if (scenario.isInputDataContainsHouseholds() && contactPoliciesModel.isSelected()) {
            for (BlockingContactPolicy contactPolicy : contactPoliciesModel.getEntries()) {
                if (contactPolicy.getTargetType() == ContactPolicyTargetType.HOUSEHOLD && contactPolicy.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }
}
