/*
 * Renders contact policy summaries as text for the scenario report, with one block of label and
 * value rows per selected policy. Subclasses choose which policies are listed, the message keys
 * and the filter rendering, and getContent drives the output. It fetches the subclass list, sorts
 * it by name, then writes name, operator and limit rows for each policy. It adds a target row when
 * the input data has households, and time-based, start, end and rolling length rows when it has
 * time periods, followed by the subclass filter rows. An empty model gives a single space, and an
 * empty list gives the sub-not-used message.
 */
package com.ralnoro.analytics.mo.services.report.scenario.contactpolicy;

import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.IFilterable;
import com.ralnoro.analytics.mo.model.scenario.ConstraintLimitOperator;
import com.ralnoro.analytics.mo.model.scenario.ContactPoliciesModel;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicyTargetType;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.convertForReports.ScenarioReportHelper;
import com.ralnoro.analytics.mo.services.report.scenario.SummaryBase;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base and parent class for the Maximum/Minimum Contact Policy summaries.
 * 
 * 
 */
public abstract class ContactPolicySummary extends SummaryBase {
    /**
     * One comparator per summary instance, reused by each sort.
     */
    private final ContactPolicyComparator contactPolicyComparator = new ContactPolicyComparator();

    public ContactPolicySummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        super(documentRenderer, fontProperties, scenario);
    }

    /**
     * Return the list of contact policies.
     * @return the list of contact policies
     */
    protected abstract List<ContactPolicy> getContactPolicies();

    /**
     * Return the list of filter criteria for user defined contact policies.
     * @param contactPolicy the contact policy
     * @return the user defined filter criteria
     */
    protected String getUserDefinedFilterContent(IFilterable contactPolicy) {
        // Writes two rows, communication filter and customer filter; each row is a newline
        // followed by the table format message filled with a label and a value.
        StringBuilder sb = new StringBuilder();
        String[] parms = new String[2];
        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.communicationFilter.txt");
        // A filter that is not applied shows as a single space rather than an empty cell, so the
        // row still gets a value.
        parms[1] = (!contactPolicy.isApplyCommunicationFilter()) ? " " : ScenarioReportHelper.createFilterCriteriaDisplayString(contactPolicy.getCommunicationFilter());
        sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[])parms));

        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.customerFilter.txt");
        parms[1] = (!contactPolicy.isApplyCustomerFilter()) ? " " : ScenarioReportHelper.createFilterCriteriaDisplayString(contactPolicy.getCustomerFilter());
        sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[])parms));

        return sb.toString();
    }

    /**
     * Return the list of filter criteria for prepopulated contact policies.
     * @param contactPolicy the prepopulated contact policies
     * @return the prepopulated filter criteria
     */
    protected String getPrepopulatedFilterContent(IFilterable contactPolicy) {
        // Unlike the user-defined variant, this prints the policy's stored filter strings whether
        // or not the filters are applied.
        StringBuilder sb = new StringBuilder();
        String[] parms = new String[2];

        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.communicationFilter.txt");
        parms[1] = contactPolicy.getCommunicationFilterString();
        sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[])parms));

        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.customerFilter.txt");
        parms[1] = contactPolicy.getCustomerFilterString();
        sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[])parms));

        return sb.toString();
    }

    /**
     * Return the contact policies model.
     * 
     * @return the contact policies model
     */
    protected ContactPoliciesModel getModel() {
        // A summary built without a scenario has no model, which isEmptyModel treats as empty.
        if (this.getScenario() != null) {
            return this.getScenario().getContactPoliciesModel();
        } else {
            return null;
        }
    }

    /**
     * Return true if the model is empty.
     * 
     * @return true - if the model is empty
     */
    @Override
	protected boolean isEmptyModel() {
        // getModel is called twice; both calls return the model of the same scenario.
        if (getModel() != null) {
            return getModel().getEntries().isEmpty();
        }
        return true;
    }

    /**
     * Return a sorted list by name of the Contact Policies
     * 
     * @return a sorted list by name of the Contact Policies
     */
    private List<ContactPolicy> getSortedContactPolicies() {
        List<ContactPolicy> contactPolicies = this.getContactPolicies();
        if (contactPolicies != null) {
            // The sort happens in place on whatever list the subclass returned, and a null list is
            // returned unchanged.
            Collections.sort(contactPolicies, contactPolicyComparator);
        }
        return contactPolicies;
    }

    /**
     * Return the contact summary content.
     * 
     * @return the contact summary content
     */
    @Override
	protected String getContent() {
        StringBuilder sb = new StringBuilder();
        // The list is fetched and sorted before the empty-model check, so the subclass's
        // getContactPolicies runs even when the result is a single space.
        List<ContactPolicy> contactPolicies = getSortedContactPolicies();
        boolean firstItem = true;

        // An empty or missing model yields a single space, which keeps the content non-empty.
        if (isEmptyModel()) {
            return " ";
        } else if (contactPolicies.isEmpty()) {
            sb.append("\n").append(Messages.getInstance().getValue(getSubNotUsedKey()));
            return sb.toString();
        } else {
            for (ContactPolicy contactPolicy : contactPolicies) {

                // Unselected policies are left out. They still count towards the list being
                // non-empty, so an all-unselected list reaches the none-selected message below,
                // not the sub-not-used message.
                if (!contactPolicy.isSelected()) {
                    continue;
                }

                // The separator goes before every policy but the first. For example, with sorted
                // policies A (unselected), B and C, B starts directly and C is preceded by an
                // extra newline, which leaves a blank line between the two blocks.
                if (firstItem) {
                    firstItem = false;
                } else {
                    sb.append("\n");
                }

                // The two-element array is reused for every row, because each format call reads it
                // before the next assignment.
                String[] parms = new String[2];
                parms[0] = Messages.getInstance().getValue("SummaryReport.name.txt");
                parms[1] = contactPolicy.getName();
                sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[])parms));

                parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.operator.txt");
                parms[1] = translateOperatorCode(contactPolicy.getOperator());
                sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[])parms));

                parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.limit.txt");
                // The limit is printed with String.valueOf, with no localized number formatting.
                parms[1] = String.valueOf(contactPolicy.getLimit());
                sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[])parms));

                // The target row only means something when the input data has households, so it is
                // left out otherwise.
                if (this.getScenario().isInputDataContainsHouseholds()) {
                    parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.target.txt");
                    parms[1] = translateTargetType(contactPolicy.getTargetType());
                    sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[])parms));
                }
                // All four time rows appear together, for time-based and other policies alike. For
                // a policy that is not time based, the start, end and rolling length cells show a
                // single space.
                if (getScenario().isInputDataContainsTimePeriods()) {
                    parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.timeBased.txt");
                    parms[1] = (contactPolicy.isTimeBasedPolicy()) ? 
                    		Messages.getInstance().getValue("YES_LABEL_txt") : Messages.getInstance().getValue("NO_LABEL_txt");
                    sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[])parms));

                    parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.startPeriod.txt");
                    parms[1] = getStartPeriod(contactPolicy);
                    sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[])parms));

                    parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.endPeriod.txt");
                    parms[1] = getEndPeriod(contactPolicy);
                    sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[])parms));

                    parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.rollingLength.txt");
                    parms[1] = getRollingLength(contactPolicy);
                    sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[])parms));

                }

                // Filter rows come from the subclass, which picks the prepopulated or the
                // user-defined rendering.
                sb.append(getFilterContent(contactPolicy));
            }

            // firstItem is still true only when the list had entries but none was selected.
            if (firstItem) {
                sb.append("\n").append(Messages.getInstance().getValue(getNoneSelectedKey()));
            }
        }

        return sb.toString();
    }

    private String translateOperatorCode(ConstraintLimitOperator operator) {
    	String retval = " ";
    	// Only the at-least and at-most codes have labels; any other code leaves a single space in
    	// the operator cell.
    	switch (operator.getCode()) {
    	case ConstraintLimitOperator.AT_LEAST_CODE: // at least
    		retval = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_OPERATOR_AT_LEAST_txt");
    		break;
    	case ConstraintLimitOperator.AT_MOST_CODE: // at most
    		retval = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_OPERATOR_AT_MOST_txt");
    		break;
    	default:
    		break;
    	}
    	return retval;
    }
    
    private String translateTargetType(ContactPolicyTargetType target) {
    	// Any target that is not a customer target is labeled as household.
    	return (target.isCustomer()) ? Messages.getInstance().getValue("SCENARIO_CONTACT_POLICY_CUSTOMER_txt") : Messages.getInstance().getValue("SCENARIO_CONTACT_POLICY_HOUSEHOLD_txt");
    }
    
    private String getStartPeriod(ContactPolicy contactPolicy) {
    	String retval = " ";
    	// A time-based policy with no start period also shows a single space.
    	if (contactPolicy.isTimeBasedPolicy() && contactPolicy.getStartPeriod() != null) {
    		retval = contactPolicy.getStartPeriod().getName();
    	}
    	return retval;
    }
    
    private String getEndPeriod(ContactPolicy contactPolicy) {
    	String retval = " ";
    	if (contactPolicy.isTimeBasedPolicy() && contactPolicy.getEndPeriod() != null) {
    		retval = contactPolicy.getEndPeriod().getName();
    	}
    	return retval;
    }
    
    private String getRollingLength(ContactPolicy contactPolicy) {
    	String retval = " ";
    	// Unlike the start and end periods, the rolling length has no null check, so a null from
    	// getNumberRollingPeriods is passed on to the message format.
    	if (contactPolicy.isTimeBasedPolicy()) {
    		retval = contactPolicy.getNumberRollingPeriods();
    	}
    	return retval;
    }
    /**
     * Sort based on the Contact Policy name.
     * 
     */
    private class ContactPolicyComparator implements Comparator<ContactPolicy> {
        @Override
        public int compare(ContactPolicy c1, ContactPolicy c2) {
            // Null policies sort before non-null ones, and two nulls compare equal; non-null
            // policies compare by name with String.compareTo, so the order is case-sensitive, with
            // uppercase before lowercase.
            if (c1 != null && c2 != null)
                return c1.getName().compareTo(c2.getName());
            else if (c1 != null && c2 == null)
                return 1;
            else if (c1 == null && c2 != null)
                return -1;
            else
                return 0;
        }
    }

}
