/*
 * Turns one group of scenario constraints into report text. Subclasses choose which constraints
 * belong to the group, the message keys used when the group has nothing to show, and which filter
 * rows are written. getContent sorts the group by name and skips unselected constraints. For each
 * remaining constraint it writes label/value rows through the shared table-format message,
 * translating type, operator, scope and computation codes into localized labels. It falls back to
 * one of three outcomes in order: a single space when the whole model is empty, a "not used"
 * message when the group is empty, and a "none selected" message when no constraint in it is
 * selected.
 */
package com.ralnoro.analytics.mo.services.report.scenario.constraint;

import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.IFilterable;
import com.ralnoro.analytics.mo.model.scenario.Constraint;
import com.ralnoro.analytics.mo.model.scenario.ConstraintComputationType;
import com.ralnoro.analytics.mo.model.scenario.ConstraintLimitOperator;
import com.ralnoro.analytics.mo.model.scenario.ConstraintScope;
import com.ralnoro.analytics.mo.model.scenario.ConstraintType;
import com.ralnoro.analytics.mo.model.scenario.ConstraintsModel;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.convertForReports.ScenarioReportHelper;
import com.ralnoro.analytics.mo.services.report.scenario.SummaryBase;
import com.ralnoro.analytics.mo.util.NumberUtil;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ConstraintSummary extends SummaryBase {
	/**
	 * One comparator instance is reused for every sort; it holds no state.
	 */
	private final ConstraintComparator constraintComparator = new ConstraintComparator();

	public ConstraintSummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
		super(documentRenderer, fontProperties, scenario);
	}

	/**
	 * May return null, which getSortedConstraints tolerates by skipping the sort.
	 */
	protected abstract List<Constraint> getConstraints();

	/**
	 * Writes two rows, communication filter then customer filter, each starting with a newline.
	 * When a filter's apply flag is off, its value is a single space; otherwise the criteria are
	 * rendered by ScenarioReportHelper. Reusing parms works because each row is formatted and
	 * appended before its slots are overwritten.
	 */
	protected String getUserDefinedFilterContent(IFilterable constraint) {
        StringBuilder sb = new StringBuilder();
        String[] parms = new String[2];
        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.communicationFilter.txt");
        parms[1] = !constraint.isApplyCommunicationFilter() ? " " : ScenarioReportHelper.createFilterCriteriaDisplayString(constraint.getCommunicationFilter());
        sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt",parms));
        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.customerFilter.txt");
        parms[1] = !constraint.isApplyCustomerFilter() ? " " : ScenarioReportHelper.createFilterCriteriaDisplayString(constraint.getCustomerFilter());
        sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt",parms));
        return sb.toString();
    }
	   
	/**
	 * Unlike the user-defined variant, this checks no apply flags and prints the constraint's
	 * stored filter strings as they are.
	 */
	protected String getPrepopulatedFilterContent(IFilterable constraint) {
        StringBuilder sb = new StringBuilder();
        String[] parms = new String[2];
        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.communicationFilter.txt");
        parms[1] = constraint.getCommunicationFilterString();
	    sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt",parms));
        parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.customerFilter.txt");
        parms[1] = constraint.getCustomerFilterString();
	    sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt",parms));
	    return sb.toString();
	}
	   
	// need to protect against null model
	protected ConstraintsModel getModel() {
		// Yields null instead of throwing when no scenario is attached, and isEmptyModel relies on
		// that.
		if (getScenario()!=null) {
			return getScenario().getConstraintsModel();
		}
		return null;
	}

	/**
	 * Looks at every entry in the model, not just this group. A model with entries but none in
	 * this group is therefore not "empty", and getContent reports the group's own "not used"
	 * message instead.
	 */
	@Override
	protected boolean isEmptyModel() {
		if (getModel()!=null) {
			return getModel().getEntries().isEmpty();
		}
		return true;
	}

	/**
	 * Collections.sort reorders whatever list getConstraints returns, in place.
	 */
	private List<Constraint> getSortedConstraints() {
		List<Constraint> constraints = getConstraints();
		if (constraints !=null) {
			Collections.sort(constraints, constraintComparator);    //sort the constraints alphabetically
		}
		return constraints;
	}
	
	/**
	 * The list is fetched and sorted before the empty-model test, so getConstraints runs even when
	 * the model has no entries.
	 */
	@Override
	protected String getContent() {
		StringBuilder sb = new StringBuilder();
		List<Constraint> constraints = getSortedConstraints();

		boolean firstItem = true;
		if (isEmptyModel()) { // scenario model is empty.  				
			return " ";
		} else if (constraints.isEmpty()) {
			sb.append("\n").append(Messages.getInstance().getValue(getSubNotUsedKey()));
		} else {
			for (Constraint constraint :constraints) {
				// A skipped constraint leaves firstItem unchanged, so if every constraint is
				// unselected the loop writes nothing and the none-selected message follows.
				if (!constraint.isSelected()) {
					continue;
				}
				// separate consecutive constraints with a blank line
				if (firstItem) {
					firstItem = false;
				} else {
					sb.append("\n");
				}
				// Rows are written in a fixed order: name, type, operator, limit, level,
				// computation and sensitivity flag, followed by the subclass's filter rows.
				String[] parms = new String[2];
				parms[0] = Messages.getInstance().getValue("SummaryReport.name.txt");
				parms[1] = constraint.getName();
				sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt",parms));
				parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.type.txt");
				parms[1] = translateConstraintType(constraint.getType().code); 
				sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt",parms));
				parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.operator.txt");
				parms[1] = translateOperatorCode(constraint.getOperator());
				sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt",parms));
				parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.limit.txt");				
                parms[1] = NumberUtil.formatNumberForReport(constraint.getLimit(), false, false);
				sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt",parms));
				parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.level.txt");	
				parms[1] = translateConstraintScope(constraint.getConstraintScope());
				sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt",parms));
				parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.computation.txt");
				parms[1] = getConstraintComputationTypeDisplayLabel(constraint);  //measure name(s) if applicable
				sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt",parms));
				parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.sensitivityAnalysisInclude.txt");		
				parms[1] = constraint.isIncludeInSensitivityAnalysis()?Messages.getInstance().getValue("YES_LABEL_txt"):Messages.getInstance().getValue("NO_LABEL_txt");
				sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt",parms));
				sb.append(getFilterContent(constraint));
			}
			// Still true only when no selected constraint was found in a non-empty list.
			if (firstItem ) { // nothing selected
				sb.append("\n").append(Messages.getInstance().getValue(getNoneSelectedKey()));
			}
		}
		return sb.toString();

	}

	/**
	 * Any scope code other than the three listed leaves the value as a single space; the same
	 * fallback applies in the type and operator translators.
	 */
	private String translateConstraintScope(ConstraintScope constraintScope) {
		String retval = " ";

		switch (constraintScope.getCode()) {
		case ConstraintScope.AGGREGATE_CODE:
			retval = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_SCOPE_AGGREGATE_txt");
			break;
		case ConstraintScope.CUSTOMER_CODE:
			retval = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_SCOPE_CUSTOMER_txt");
			break;
		case ConstraintScope.HOUSEHOLD_CODE:
			retval = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_SCOPE_HOUSEHOLD_txt");
			break;
		}
		return retval;
	}

	/**
	 * Switches on the raw integer code taken from the type, not on the type object itself.
	 */
	private String translateConstraintType(int constraintCode) {
		String retval = " ";
		switch (constraintCode) {
		case ConstraintType.BUDGET_CODE:
			retval = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_BUDGET_txt");
			break;
		case ConstraintType.CELLSIZE_CODE:
			retval = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_CELLSIZE_txt");
			break;
		case ConstraintType.CHANNEL_CODE:
			retval = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_CHANNEL_txt");
			break;
		case ConstraintType.MISCELLANEOUS_CODE:
			retval = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_MISC_txt");
			break;
		case ConstraintType.ROI_CODE:
			retval = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_ROI_txt");
			break;
		case ConstraintType.REPORT_ONLY_CODE:
			retval = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_REPORT_ONLY_txt");
			break;
		}
		return retval;
	}

	private String translateOperatorCode(ConstraintLimitOperator operator) {
		String retval = " ";
		switch (operator.getCode()) {
		case ConstraintLimitOperator.AT_LEAST_CODE:
			retval = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_OPERATOR_AT_LEAST_txt");
			break;
		case ConstraintLimitOperator.AT_MOST_CODE:
			retval = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_OPERATOR_AT_MOST_txt");
			break;
		}

		return retval;
	}

	/**
	 * Number-of-offers gets a plain label. Sum and average format the computation name with the
	 * first measure's name, and ratio formats it with both measure names. Any other code leaves
	 * the label empty.
	 */
	private String getConstraintComputationTypeDisplayLabel(Constraint constraint) {
		String label = "";
		String computationType = "";
		String[] arguments = null; //compose label using label and measure name(s)

		switch(constraint.getComputationType().getCode()) //map constraint computation code to label
		{
		case ConstraintComputationType.NUMBER_OF_OFFERS_CODE: //number of offers computation
			label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_COMPUTATION_TYPE_NUMBER_OFFERS_txt");    
			break;
		case ConstraintComputationType.SUM_CODE: //sum constraint computation
			computationType = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_COMPUTATION_TYPE_SUM_txt");    
			arguments = new String[]{computationType, getMeasure1Name(constraint)};
			label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_COMPUTATION_LABEL_ONE_MEASURE_fmt_txt", arguments);
			break;
		case ConstraintComputationType.AVERAGE_CODE: //average constraint computation
			computationType = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_COMPUTATION_TYPE_AVERAGE_txt");    
			arguments = new String[]{computationType, getMeasure1Name(constraint)};
			label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_COMPUTATION_LABEL_ONE_MEASURE_fmt_txt", arguments);
			break;
		case ConstraintComputationType.RATIO_CODE: //ratio constraint computation
			computationType = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_COMPUTATION_TYPE_RATIO_txt");    
			arguments = new String[]{computationType, getMeasure1Name(constraint), getMeasure2Name(constraint)};
			label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_COMPUTATION_LABEL_RATIO_fmt_txt", arguments);
			break;
		}
		return label;
	}

    /**
     * A prepopulated constraint uses its stored measure name. Otherwise the name comes from the
     * attached measure, or is a single space when no measure is attached.
     */
    private String getMeasure1Name(Constraint constraint)
    {
        String name = " ";
        if (constraint.isPrepopulated()) {
        	name = constraint.getMeasure1Name();
        }
        else if(constraint.getMeasure1() != null){
            name = constraint.getMeasure1().getName();                
        }
        return name;
    }
    
    /**
     * Same lookup as getMeasure1Name, but with no second measure attached the result is an empty
     * string rather than a space.
     */
    private String getMeasure2Name(Constraint constraint)
    {
        String name = "";
        if (constraint.isPrepopulated()) {
        	name = constraint.getMeasure2Name();
        }
        else if(constraint.getMeasure2() != null){
            name = constraint.getMeasure2().getName();                
        }
        return name;
    }
    
 // compare 2 constraint alphabetically based on name
    private class ConstraintComparator implements Comparator<Constraint> {
  	    public ConstraintComparator() {
  	    
  	    }
  	    /**
  	     * Null constraints sort before non-null ones, and two nulls compare equal. Names are
  	     * compared with String.compareTo, which is case-sensitive by character code, so "Zeta"
  	     * sorts before "alpha".
  	     */
  	    @Override
  	    public int compare(Constraint c1, Constraint c2)
  	    {
  	        if(c1 != null && c2 != null){
  	            return c1.getName().compareTo(c2.getName());
  	        }else if(c1 != null && c2 == null){
  	            return 1;
  	        }else if(c1 == null && c2 != null){
  	            return -1;
  	        }else{
  	            return 0;
  	        }
  	    }
  	}

}
