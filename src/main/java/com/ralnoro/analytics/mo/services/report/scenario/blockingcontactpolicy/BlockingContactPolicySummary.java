/*
 * Builds the body text of one blocking contact policy subsection; SummaryBase.addContent puts the
 * subtitle header in front of it and writes both as one paragraph. getContent takes the list a
 * subclass returns from getBlockingContactPolicies and sorts it by name. For each selected policy
 * it appends label/value rows formatted with the shared table format key: name, then target when
 * the scenario's input has households, then four period rows when it has time periods, then filter
 * rows from the subclass's getBlockingFilterContent. Two filter renderers are offered: one reads
 * filter criteria objects and honours apply flags, the other uses the policy's prebuilt filter
 * strings.
 */
package com.ralnoro.analytics.mo.services.report.scenario.blockingcontactpolicy;

import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.IBlockingFilterable;
import com.ralnoro.analytics.mo.model.IFilterable;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPoliciesModel;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPolicy;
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
 * Subclasses supply the policy list, the message keys and the choice of filter renderer; the
 * content layout below is shared by all of them.
 */
public abstract class BlockingContactPolicySummary extends SummaryBase {
    
    /**
     * Holds no state, so one instance serves every sort done by this summary.
     */
    private final BlockingContactPolicyComparator contactPolicyComparator = new BlockingContactPolicyComparator();

    /**
     * Creates the instance.
     * @param documentRenderer document renderer. Must not be null.
     * @param fontProperties font properties. Must not be null.
     * @param scenario report content input. Must not be null.
     */
    public BlockingContactPolicySummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        super(documentRenderer, fontProperties, scenario);
    }

    /**
     * @return list of blocking contact policies. May be null.
     */
    protected abstract List<BlockingContactPolicy> getBlockingContactPolicies();
    
    /**
     * Both helpers below return rows that each begin with a newline, so the result is appended
     * straight after the policy's other rows.
     */
    protected abstract String getBlockingFilterContent(IBlockingFilterable blockingContactPolicy);
    
    /**
     * Formats three rows (communication filter A, communication filter B and customer filter),
     * turning each criteria object into text through ScenarioReportHelper.
     */
    protected String getUserDefinedFilterContent(IBlockingFilterable blockingContactPolicy) {
    	
    	final StringBuilder sb = new StringBuilder();
    	// One array serves all three rows; both slots are overwritten before each format call, so
    	// no value carries over from a previous row.
    	String[] parms = new String[2];
        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.communicationFilterA.txt");
        // When filter A is not applied the row still appears, with EMPTY_STRING as its value
        // instead of the criteria text.
        parms[1] = !blockingContactPolicy.isApplyBlockingCommunicationFilter() ?  EMPTY_STRING: ScenarioReportHelper.createFilterCriteriaDisplayString(blockingContactPolicy.getBlockingCommunicationFilterA());
        sb.append(NEWLINE).append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[]) parms));        

        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.communicationFilterB.txt");
        // Filter B has no apply flag here and is always converted and shown.
        parms[1] = ScenarioReportHelper.createFilterCriteriaDisplayString(blockingContactPolicy.getBlockingCommunicationFilterB());
        sb.append(NEWLINE).append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[]) parms));   
    
        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.customerFilter.txt");
        // Same rule as filter A: an unapplied customer filter yields a row with EMPTY_STRING as
        // its value.
        parms[1] = !blockingContactPolicy.isApplyCustomerFilter() ?  EMPTY_STRING: ScenarioReportHelper.createFilterCriteriaDisplayString(blockingContactPolicy.getCustomerFilter());
        sb.append(NEWLINE).append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[]) parms));   
    	
        return sb.toString();	
    }
    
    /**
     * Formats the same three rows as the user-defined variant but takes the text straight from the
     * policy's string getters, without checking any apply flag.
     */
    protected String getPrepopulatedFilterContent(IBlockingFilterable blockingContactPolicy) {
    	
    	final StringBuilder sb = new StringBuilder();
    	String[] parms = new String[2];
    	
    	parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.communicationFilterA.txt");        
    	parms[1] = blockingContactPolicy.getBlockingCommunicationFilterAString();  
        sb.append(NEWLINE).append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[]) parms));        

    	parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.communicationFilterB.txt");        
    	parms[1] = blockingContactPolicy.getBlockingCommunicationFilterBString();  
        sb.append(NEWLINE).append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[]) parms));   
        
        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.customerFilter.txt");
        parms[1] = blockingContactPolicy.getCustomerFilterString();          
        sb.append(NEWLINE).append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[]) parms));   
        
        return sb.toString();
    }
    
    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.scenario.SummaryBase#getFilterContent(com.ralnoro.analytics.mo.model.IFilterable)
     */
    protected String getFilterContent(IFilterable item) {
    	// Items that are not IBlockingFilterable get EMPTY_STRING; getContent below calls
    	// getBlockingFilterContent directly rather than going through this method.
    	if(item instanceof IBlockingFilterable){
    		return getBlockingFilterContent((IBlockingFilterable) item);
    	}
        return EMPTY_STRING;
    }
    
    /**
     * @return blocking contact policies model of the scenario, or null if there is no scenario.
     */
    protected BlockingContactPoliciesModel getModel() {
        // Without a scenario there is no model, and isEmptyModel then treats the subsection as
        // empty.
        if (getScenario() != null) {
            return getScenario().getBlockingContactPoliciesModel();
        }
        return null;
    }
    
    @Override
    protected boolean isEmptyModel() {
        // Emptiness is judged on the whole model's entries, not on the list this subclass returns;
        // that narrower case is handled in getContent.
        if (getModel() != null) {
            return getModel().getEntries().isEmpty();
        }
        return true;
    }
    
    /**
     * @return sorted list of blocking contact policies.
     */
    private List<BlockingContactPolicy> getSortedBlockingContactPolicies() {
        List<BlockingContactPolicy> contactPolicies = getBlockingContactPolicies();
        if (contactPolicies != null) {
            // Sorts the returned list in place with the name comparator; a null list is passed
            // back unsorted.
            Collections.sort(contactPolicies, contactPolicyComparator);
        }
        return contactPolicies;
    }
    
    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.scenario.SummaryBase#getContent()
     */
    @Override
    protected String getContent() {
        final StringBuilder sb = new StringBuilder();
        String[] parms;
        // The list is fetched and sorted before the empty-model check, so the subclass's
        // getBlockingContactPolicies runs even when the result will not be used.
        List<BlockingContactPolicy> contactPolicies = getSortedBlockingContactPolicies();
        boolean firstItem = true;
        
        // For an empty model SummaryBase has already put the not-used message in the header, so
        // the body adds nothing further.
        if (isEmptyModel()) {
            return EMPTY_STRING;
        }
        // The model has entries but none in this category: the not-used message goes in the body
        // instead, preceded by a newline.
        if (contactPolicies.isEmpty()) {
            sb.append(NEWLINE).append(Messages.getInstance().getValue(getSubNotUsedKey()));
        } else {
            for (BlockingContactPolicy blockingContactPolicy: contactPolicies) {
                if (blockingContactPolicy.isSelected()) {
                    // Every policy block begins with a newline before its name row; from the
                    // second selected policy on, an extra newline is added first, leaving a blank
                    // line between blocks. For example, two selected policies A and B give a
                    // newline, A's rows, two newlines, then B's rows.
                    if (firstItem) {
                        firstItem = false;
                    } else {
                        sb.append(NEWLINE);
                    }
                    parms = new String[2];
                    parms[0] = Messages.getInstance().getValue("SummaryReport.name.txt");
                    parms[1] = blockingContactPolicy.getName();
                    sb.append(NEWLINE).append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[]) parms));
                    // The target row is shown only when the scenario's input data contains
                    // households; a customer target prints the customer label, anything else the
                    // household label.
                    if (getScenario().isInputDataContainsHouseholds()) {
                        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.target.txt");
                        parms[1] = translateTargetType(blockingContactPolicy.getTargetType());
                        sb.append(NEWLINE).append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[]) parms));
                    }
                    // All four period rows are written whenever the input data contains time
                    // periods; for a policy that is not time based, the start, end and length rows
                    // carry EMPTY_STRING.
                    if (getScenario().isInputDataContainsTimePeriods()) {
                        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.timeBased.txt");
                        parms[1] = blockingContactPolicy.isTimeBasedPolicy() ? Messages.getInstance().getValue("YES_LABEL_txt") : Messages.getInstance().getValue("NO_LABEL_txt");
                        sb.append(NEWLINE).append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[]) parms));
                        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.startPeriod.txt");
                        parms[1] = getStartPeriod(blockingContactPolicy);
                        sb.append(NEWLINE).append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[]) parms));
                        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.endPeriod.txt");
                        parms[1] = getEndPeriod(blockingContactPolicy);
                        sb.append(NEWLINE).append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[]) parms));
                        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.blockingPeriods.txt");
                        parms[1] = getBlockingLength(blockingContactPolicy);
                        sb.append(NEWLINE).append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", (Object[]) parms));
                    }

                    //  Append the filter content
                    sb.append(getBlockingFilterContent(blockingContactPolicy));
                }
            }
            // firstItem still being true means the list had entries but none was selected, so the
            // none-selected message replaces the policy rows.
            if (firstItem) {
                sb.append(NEWLINE).append(Messages.getInstance().getValue(getNoneSelectedKey()));
            }
        }
        return sb.toString();
    }

    /**
     * @param contactPolicy blocking contact policy with period details.
     * @return name of the start period in the selected time range.
     */
    private String getStartPeriod(BlockingContactPolicy contactPolicy) {
        String retval = EMPTY_STRING;
        // The start period name is used only for a time-based policy whose start period is set;
        // otherwise the row value stays EMPTY_STRING.
        if (contactPolicy.isTimeBasedPolicy() && (contactPolicy.getStartPeriod() != null)) {
            retval = contactPolicy.getStartPeriod().getName();
        }
        return retval;
    }
    
    /**
     * @param contactPolicy blocking contact policy with period details.
     * @return name of the end period in the selected time range.
     */
    private String getEndPeriod(BlockingContactPolicy contactPolicy) {
        String retval = EMPTY_STRING;
        // Same rule as the start period, applied to the end period.
        if (contactPolicy.isTimeBasedPolicy() && (contactPolicy.getEndPeriod() != null)) {
            retval = contactPolicy.getEndPeriod().getName();
        }
        return retval;
    }
    
    /**
     * @param contactPolicy blocking contact policy with period details.
     * @return string representing the number of blocking periods 
     */
    private String getBlockingLength(BlockingContactPolicy contactPolicy) {
        String retval = EMPTY_STRING;
        // The count comes back from the policy already as a string and is shown unchanged.
        if (contactPolicy.isTimeBasedPolicy()) {
            retval = contactPolicy.getNumberBlockingPeriods();
        }
        return retval;
    }
    
    private String translateTargetType(ContactPolicyTargetType target) {        
        return target.isCustomer() ? Messages.getInstance().getValue("SCENARIO_CONTACT_POLICY_CUSTOMER_txt") : 
            Messages.getInstance().getValue("SCENARIO_CONTACT_POLICY_HOUSEHOLD_txt");
    }
    
    /**
     * BlockingContactPolicyComparator - sort by name.
     */
    private class BlockingContactPolicyComparator implements Comparator<BlockingContactPolicy> {

        @Override
        public int compare(BlockingContactPolicy c1, BlockingContactPolicy c2) {
            // Nulls sort before non-null policies and two nulls are equal; names use
            // String.compareTo, which is case-sensitive, so for example "Zeta" sorts before
            // "alpha".
            if (c1 != null && c2 != null) {
                return c1.getName().compareTo(c2.getName());
            } else if (c1 != null && c2 == null) {
                return 1;
            } else if (c1 == null && c2 != null) {
                return -1;
            } 
            return 0;
        }
    }
}
