/*
 * Builds the PDF summary document for one optimization scenario, filling only the sections that
 * the scenario's summary-document settings switch on. It overrides hooks of SummaryReport:
 * createCustomContent receives a Renderer and adds each enabled section in a fixed order, and most
 * section methods build one text block in a StringBuilder from localized label/value rows before
 * handing it to the renderer as a single paragraph. Constraint and contact-policy sections are
 * delegated to separate section classes that share the same renderer and font properties. Public
 * static helpers derive the status, objective and objective-value strings shown in the property
 * section. The remaining overrides supply the attachment id, names, and the temporary file path
 * and URL under which the PDF is stored and exposed, while the spreadsheet hooks are left
 * unsupported.
 */
package com.ralnoro.analytics.mo.services.report;

import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilter;
import com.ralnoro.analytics.mo.model.measure.SolutionVariable;
import com.ralnoro.analytics.mo.model.scenario.ObjectiveOperator;
import com.ralnoro.analytics.mo.model.scenario.OptimizationParameters;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.model.scenario.ScenarioSummaryDocument;
import com.ralnoro.analytics.mo.model.scenario.SuppressionRule;
import com.ralnoro.analytics.mo.model.scenario.convertForReports.ScenarioReportHelper;
import com.ralnoro.analytics.mo.services.report.scenario.blockingcontactpolicy.BlockingContactPolicySection;
import com.ralnoro.analytics.mo.services.report.scenario.constraint.ConstraintSection;
import com.ralnoro.analytics.mo.services.report.scenario.contactpolicy.ContactPolicySection;
import com.ralnoro.analytics.mo.util.IOUtil;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.report.render.Renderer;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Summary report for a Scenario, combining the scenario's own data with a ScenarioSummaryDocument
 * whose flags choose the sections and whose image and report data supply exported report pages.
 */
public class ScenarioSummaryReport extends SummaryReport {
	
	/**
	 * Holds the section flags, exported images and titles, the document name and the attach flag;
	 * it is read throughout rendering and by getAttachmentID.
	 */
	private final ScenarioSummaryDocument scenarioSummaryDocument;
	/**
	 * Source of every value printed in the report and of the ids used to build attachment ids,
	 * file paths and URLs.
	 */
	private final Scenario scenario;
	
	/**
	 * Both public constructors funnel here, passing the base class the message keys for the page
	 * label, the "page X of Y" text, the title format and the section title, along with the user
	 * name and the autoCommit flag.
	 */
	private ScenarioSummaryReport(final Scenario scenario, final ScenarioSummaryDocument scenarioSummaryDocument, final String userName, final boolean autoCommit) {  
		super("ScenarioSummaryReport.page.txt", "SummaryReport.pageXofY.txt", "ScenarioSummaryReport.title.fmt.txt", "ScenarioSummaryReport.sectionTitle.txt", userName, autoCommit);
		this.scenario = scenario;
		this.scenarioSummaryDocument = scenarioSummaryDocument;
	}

	/**
	 * Uses a summary document supplied by the caller, which need not be the one stored on the
	 * scenario, and passes autoCommit as false.
	 */
	public ScenarioSummaryReport(final Scenario scenario, final ScenarioSummaryDocument scenarioSummaryDocument, final String userName) {
		this(scenario, scenarioSummaryDocument, userName, false);
	}

	/**
	 * Reads the summary document from the scenario itself and passes autoCommit as true, so the
	 * two public constructors differ in both where the settings come from and in that flag.
	 */
	public ScenarioSummaryReport(final Scenario scenario,	final String userName) {
		this(scenario, scenario.getScenarioSummaryDocument(), userName, true);
	}

	/**
	 * Each include flag is checked independently and the sections always appear in this order:
	 * properties, measures, suppression rules, objective, constraints, max/min contact policies,
	 * blocking contact policies, solution setup, and then exported reports or an exported image.
	 * The last two are mutually exclusive, because the report-data branch requires the exported
	 * image to be null.
	 */
	@Override
	protected void createCustomContent(final Renderer documentRenderer) {
		if (scenarioSummaryDocument.getIncludeProperties()) {
			addPropertyContent(documentRenderer);
		}

		if (scenarioSummaryDocument.getIncludeMeasures()) {
			addMeasuresContent(documentRenderer);
		}

		if (scenarioSummaryDocument.getIncludeSuppressionRules()) {
			addSuppressionRulesContent(documentRenderer);
		}
		
		if(scenarioSummaryDocument.getIncludeObjective()){
			addObjectiveContent(documentRenderer);
		}
		
		if(scenarioSummaryDocument.getIncludeConstraints()){
			addConstraintContent(documentRenderer);
		}
		
		if(scenarioSummaryDocument.getIncludeMaxMinContactPolicies()){
			addMaxMinContactPoliciesContent(documentRenderer);
		}

		if(scenarioSummaryDocument.getIncludeBlockContactPolicies()){
			addBlockingContactPoliciesContent(documentRenderer);
		}
		
	    if (scenarioSummaryDocument.getIncludeSolutionSetup()) {
			addSolutionSetupContent(documentRenderer);
		}

		// Exported Parameterized Reports
		if (scenarioSummaryDocument.getExportedReportImage() == null && scenarioSummaryDocument.getReportData() != null && !scenarioSummaryDocument.getReportData().isEmpty()
				&& scenarioSummaryDocument.getReportTitles() != null && scenarioSummaryDocument.getReportTitles().length > 0
				&& scenarioSummaryDocument.getReportData().size() == scenarioSummaryDocument.getReportTitles().length) {
			// Reached only when there is no single exported image and exactly one title per data
			// entry. For example, 3 byte arrays with 3 titles render three titled images, while 3
			// arrays with 2 titles skip this step entirely, since addExportedReports looks up
			// titles by the data index.
			addExportedReports(documentRenderer);
		}
		
		// Exported Report Image
		if(scenarioSummaryDocument.getExportedReportImage() != null && scenarioSummaryDocument.getExportedReportImage().length > 0) {
			// An image is added only when it is non-null and non-empty. When one is present it
			// takes precedence, and any report data is then not rendered at all.
			addExportedReportImage(documentRenderer);
		}

	}

	/**
	 * Constant object type that this report supplies to the base class for its attachments.
	 */
	@Override
	protected long getAttachmentObjectType() {
		return 152002L;
	}

	/**
	 * Permanent attachments reuse the id stored on the scenario. Otherwise the id is built from
	 * the scenario id and the current time in milliseconds: scenario 42 at 123456 ms gives
	 * "tmp_scenario-42-123456". Each call computes a new value, so a caller that needs the same
	 * temporary id twice must keep the first result.
	 */
	@Override
	protected String getAttachmentID() {
		String retval = null;
		if (isPermanentAttachment())
			retval = scenario.getAttachmentID();
		else {
			final StringBuilder sb = new StringBuilder();
			sb.append("tmp_scenario-").append(scenario.getId()).append("-").append(new Date().getTime());
			retval = sb.toString();
		}
		return retval;
	}

	/**
	 * Uses only the first report title as the section heading, and adds no section at all when
	 * there are no titles. The image is then added with the same fixed literal arguments that
	 * addExportedReports uses.
	 */
	private void addExportedReportImage(final Renderer documentRenderer){
		// add a section name
		if (scenarioSummaryDocument.getReportTitles() != null && scenarioSummaryDocument.getReportTitles().length > 0){
			final String title = scenarioSummaryDocument.getReportTitles()[0];
			documentRenderer.addSection(title);
		}
		
		documentRenderer.addImage("fu", "bar", scenarioSummaryDocument.getExportedReportImage());
	}
	
	/**
	 * Walks the report data by index and reads the title at the same position, so it depends on
	 * the size check in createCustomContent; each image gets its own section named by its title.
	 */
	private void addExportedReports(final Renderer documentRenderer) {
		for (int i = 0; i < scenarioSummaryDocument.getReportData().size(); i++)
		{
			final byte[] image = scenarioSummaryDocument.getReportData().get(i);				
			final String title = scenarioSummaryDocument.getReportTitles()[i];
			
			documentRenderer.addSection(title);
			documentRenderer.addImage("fu", "bar", image);
		}
	}
	/**
	 * Writes one paragraph of label/value rows (name, description, derived status, input data
	 * name, objective, optional objective value, modified date, modified by), each formatted
	 * through the SummaryReport.tableFormat message. The parms array is reused for every row,
	 * which works because each getValue call formats its arguments immediately into a new string.
	 */
	private void addPropertyContent(final Renderer documentRenderer) {
		documentRenderer.addSection(Messages.getInstance().getValue("ScenarioSummaryReport.properties.title.txt"));

		final StringBuilder sb = new StringBuilder();
		final String[] parms = new String[2];

		parms[0] = Messages.getInstance().getValue("SummaryReport.name.txt");
		parms[1] = scenario.getName();
		sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
		sb.append("\n");

		parms[0] = Messages.getInstance().getValue("SummaryReport.description.txt");
		parms[1] = scenario.getDescription();
		sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
		sb.append("\n");

		parms[0] = Messages.getInstance().getValue("SummaryReport.status.txt");
		// Uses the same derivation as the public static helper, so a promoted scenario without a
		// job flow id shows the promoted status instead of its raw status.
		parms[1] = getDerivedStatusString(scenario);
		sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
		sb.append("\n");
		
		parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.inputDataName.txt");
		parms[1] = scenario.getInputDataName();
		sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
		sb.append("\n");
		
		parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.objective.txt");
		parms[1] = getDerivedObjectiveString(scenario);
		sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

		// The separating newline sits inside this branch, so priority optimizations skip the
		// objective value row without leaving an empty line behind.
		if(!scenario.isPriorityOptimization()){
			sb.append("\n");
			parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.objectiveValue.txt");
			parms[1] = getDerivedObjectiveValueString(scenario);
			sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
		}

		sb.append("\n");
		parms[0] = Messages.getInstance().getValue("SummaryReport.modifiedDate.txt");
		// Formats the update time with the medium date and time styles of the locale held by
		// LocaleHolder, so the text depends on the current thread's locale setting.
		parms[1] = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM, LocaleHolder.get()).format(scenario.getUpdated());
		sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
		sb.append("\n");

		parms[0] = Messages.getInstance().getValue("SummaryReport.modifiedBy.txt");
		parms[1] = scenario.getModifiedByUser();
		sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

		// The rows are joined with "\n" and have no trailing newline, so the paragraph ends at the
		// modified-by row.
		documentRenderer.addParagraph(sb.toString(),
				_fontProperties);
	}

	/**
	 * Writes four subsections into one paragraph: input-data (pre-calculated) measures, calculated
	 * measures, communication indicator filters and customer indicator filters. Each subsection
	 * groups its items by name in a TreeMap, so entries print in name order and items that share a
	 * name keep their list order. An empty or absent list prints that subsection's "none" message.
	 * The warning suppression covers the raw TreeMap constructors.
	 */
	@SuppressWarnings("unchecked")
	private void addMeasuresContent(final Renderer documentRenderer) {
		documentRenderer.addSection(Messages.getInstance().getValue("ScenarioSummaryReport.measures.title.txt"));

		final StringBuilder sb = new StringBuilder();

		sb.append(Messages.getInstance().getValue("ScenarioSummaryReport.inputDataMeasures.subtitle.txt"));
		List<Measure> items = null;
		if (scenario.getMeasures() != null) {
			items = scenario.getMeasures().getPreCalculatedMeasures();
		}
		if (items != null && !items.isEmpty()) {

			Measure measure = null;
			// TreeMap sorts the names by natural String order. For example, measures named
			// "Revenue", "Cost" and "Revenue" print as Cost, Revenue, Revenue. A null name would
			// make TreeMap throw a NullPointerException.
			final Map<String, ArrayList<Measure>> groups = new TreeMap();
			for (int i = 0; i < items.size(); i++) {
				measure = items.get(i);
				if (groups.get(measure.getName()) == null) {
					groups.put(measure.getName(), new ArrayList<Measure>());
				}
				groups.get(measure.getName()).add(measure);
			}
			String key = null;
			List<Measure> subArrayList = null;
			final Iterator<String> iterator = groups.keySet().iterator();
			// firstItem places a blank line between consecutive entries but not before the first
			// one, because every row already starts with its own "\n".
			boolean firstItem = true;
			while (iterator.hasNext()) {
				key = iterator.next();
				subArrayList = groups.get(key);
				final Iterator<Measure> subIterator = subArrayList.iterator();
				while (subIterator.hasNext()) {
					measure = subIterator.next();
					if (firstItem) {
						firstItem = false;
					} else {
						sb.append("\n");
					}
					final String[] parms = new String[2];
					parms[0] = Messages.getInstance().getValue("SummaryReport.name.txt");
					parms[1] = measure.getName();
					sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

					parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.type.txt");
					// Type and role codes are turned into labels by the translate helpers below;
					// unknown codes come back as a single space.
					parms[1] = translateMeasureType(measure.getType().getCode());
					sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

					parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.role.txt");
					parms[1] = translateMeasureRole(measure.getRole().getCode());
					sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
				}
			}
		} else {
			sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.inputDataMeasures.messageNone.txt"));
		}

		sb.append("\n");
		sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.calculatedMeasures.subtitle.txt"));
		// Reset before the calculated-measures step, so that a missing measures object produces
		// the "none" message instead of reprinting the pre-calculated list.
		items = null;
		if (scenario.getMeasures() != null) {
			items = scenario.getMeasures().getCalculatedMeasures();
		}
		if (items != null && !items.isEmpty()) {

			Measure measure = null;
			final Map<String, ArrayList<Measure>> groups = new TreeMap();
			for (int i = 0; i < items.size(); i++) {
				measure = items.get(i);
				if (groups.get(measure.getName()) == null) {
					groups.put(measure.getName(), new ArrayList<Measure>());
				}
				groups.get(measure.getName()).add(measure);
			}
			String key = null;
			List<Measure> subArrayList = null;
			final Iterator<String> iterator = groups.keySet().iterator();
			boolean firstItem = true;
			while (iterator.hasNext()) {
				key = iterator.next();
				subArrayList = groups.get(key);
				final Iterator<Measure> subIterator = subArrayList.iterator();
				while (subIterator.hasNext()) {
					measure = subIterator.next();
					if (firstItem) {
						firstItem = false;
					} else {
						sb.append("\n");
					}
					final String[] parms = new String[2];

					parms[0] = Messages.getInstance().getValue("SummaryReport.name.txt");
					parms[1] = measure.getName();
					sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

					parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.type.txt");
					parms[1] = translateMeasureType(measure.getType().getCode());
					sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

					parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.role.txt");
					parms[1] = translateMeasureRole(measure.getRole().getCode());
					sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

					// Calculated measures add a fourth row showing the measure's value under the
					// expression label.
					parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.expression.txt");
					parms[1] = measure.getValue();
					sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
				}
			}
		} else {
			sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.calculatedMeasures.messageNone.txt"));
		}

		sb.append("\n");
		sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.communicationIndicatorMeasures.subtitle.txt"));
		// Starts as an immutable empty list and is only replaced inside the guard, so when the
		// guard fails the empty check below prints the "none" message.
		List<MeasureFilter> measureFilters = Collections.emptyList();
		if (scenario.getMeasures() != null) {
			measureFilters = scenario.getMeasureFilters().getCommunicationFilters();
		}
		if (measureFilters != null && !measureFilters.isEmpty()) {

			MeasureFilter measureFilter = null;
			final Map<String, List<MeasureFilter>> groups = new TreeMap();
			for (int i = 0; i < measureFilters.size(); i++) {
				measureFilter = measureFilters.get(i);
				if (groups.get(measureFilter.getName()) == null) {
					groups.put(measureFilter.getName(), new ArrayList<MeasureFilter>());
				}
				groups.get(measureFilter.getName()).add(measureFilter);
			}
			String key = null;
			List<MeasureFilter> subArrayList = null;
			final Iterator<String> iterator = groups.keySet().iterator();
			boolean firstItem = true;
			while (iterator.hasNext()) {
				key = iterator.next();
				subArrayList = groups.get(key);
				final Iterator<MeasureFilter> subIterator = subArrayList.iterator();
				while (subIterator.hasNext()) {
					measureFilter = subIterator.next();
					if (firstItem) {
						firstItem = false;
					} else {
						sb.append("\n");
					}
					final String[] parms = new String[2];

					parms[0] = Messages.getInstance().getValue("SummaryReport.name.txt");
					parms[1] = measureFilter.getName();
					sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

					parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.expression.txt");
					// The filter's criteria text comes from ScenarioReportHelper rather than from
					// a field of the filter.
					parms[1] = ScenarioReportHelper.createFilterCriteriaDisplayString(measureFilter);
					sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
				}
			}
		} else {
			sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.communicationIndicatorMeasures.messageNone.txt"));
		}

		sb.append("\n");
		sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.customerIndicatorMeasures.subtitle.txt"));
		// When the guard fails, measureFilters still holds the empty list set before the
		// communication step, so the customer subsection prints its "none" message as well.
		if (scenario.getMeasures() != null) {
			measureFilters = scenario.getMeasureFilters().getCustomerFilters();
		}
		if (measureFilters != null && !measureFilters.isEmpty()) {

			MeasureFilter measureFilter = null;
			final Map<String, List<MeasureFilter>> groups = new TreeMap();
			for (int i = 0; i < measureFilters.size(); i++) {
				measureFilter = measureFilters.get(i);
				if (groups.get(measureFilter.getName()) == null) {
					groups.put(measureFilter.getName(), new ArrayList<MeasureFilter>());
				}
				groups.get(measureFilter.getName()).add(measureFilter);
			}
			String key = null;
			List<MeasureFilter> subArrayList = null;
			final Iterator<String> iterator = groups.keySet().iterator();
			boolean firstItem = true;
			while (iterator.hasNext()) {
				key = iterator.next();
				subArrayList = groups.get(key);
				final Iterator<MeasureFilter> subIterator = subArrayList.iterator();
				while (subIterator.hasNext()) {
					measureFilter = subIterator.next();
					if (firstItem) {
						firstItem = false;
					} else {
						sb.append("\n");
					}
					final String[] parms = new String[2];

					parms[0] = Messages.getInstance().getValue("SummaryReport.name.txt");
					parms[1] = measureFilter.getName();
					sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

					parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.expression.txt");
					parms[1] = ScenarioReportHelper.createFilterCriteriaDisplayString(measureFilter);
					sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
				}
			}
		} else {
			sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.customerIndicatorMeasures.messageNone.txt"));
		}

		documentRenderer.addParagraph(sb.toString(), _fontProperties);
	}

	/**
	 * Has three outcomes. A model that exists but is not selected prints the not-used message.
	 * Otherwise a non-empty entry list prints only the selected rules, grouped by name and
	 * printing the "none selected" message if every rule is unselected. In all other cases,
	 * including a null model, the general "none" message is printed.
	 */
	@SuppressWarnings("unchecked")
	private void addSuppressionRulesContent(final Renderer documentRenderer) {
		documentRenderer.addSection(Messages.getInstance().getValue("ScenarioSummaryReport.suppressionRules.title.txt"));

		final StringBuilder sb = new StringBuilder();

		List<SuppressionRule> items = null;
		if (scenario.getSuppressionRulesModel() != null) {
			items = scenario.getSuppressionRulesModel().getEntries();
		}
		
		// Checked before the entry list, so a disabled model shows the not-used message even when
		// it still has entries.
		if (scenario.getSuppressionRulesModel() != null && !scenario.getSuppressionRulesModel().isSelected()) {
			sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.suppressionRulesNotUsed.message.txt"));
		} else if (items != null && !items.isEmpty()) {
			SuppressionRule suppressionRule = null;
			final Map<String, ArrayList<SuppressionRule>> groups = new TreeMap();
			for (int i = 0; i < items.size(); i++) {
				suppressionRule = items.get(i);
				if (groups.get(suppressionRule.getName()) == null) {
					groups.put(suppressionRule.getName(), new ArrayList<SuppressionRule>());
				}
				groups.get(suppressionRule.getName()).add(suppressionRule);
			}
			String key = null;
			List<SuppressionRule> subArrayList = null;
			final Iterator<String> iterator = groups.keySet().iterator();
			boolean firstItem = true;
			while (iterator.hasNext()) {
				key = iterator.next();
				subArrayList = groups.get(key);
				final Iterator<SuppressionRule> subIterator = subArrayList.iterator();
				while (subIterator.hasNext()) {
					suppressionRule = subIterator.next();
					// Unselected rules are skipped before firstItem is touched, so firstItem stays
					// true until a selected rule is printed. With 3 rules and none selected, the
					// check after the loop still sees true and prints the "none selected" message.
					if (!suppressionRule.isSelected()) {
						continue;
					} else {
						if (firstItem) {
							firstItem = false;
						} else {
							sb.append("\n");
						}
					}
					final String[] parms = new String[2];

					parms[0] = Messages.getInstance().getValue("SummaryReport.name.txt");
					parms[1] = suppressionRule.getName();
					sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

					parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.communicationFilter.txt");
					// Each selected rule shows its communication filter and its customer filter,
					// both rendered through ScenarioReportHelper.
					parms[1] = ScenarioReportHelper.createFilterCriteriaDisplayString(suppressionRule.getCommunicationFilter());
					sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

					parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.customerFilter.txt");
					parms[1] = ScenarioReportHelper.createFilterCriteriaDisplayString(suppressionRule.getCustomerFilter());
					sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
				}
			}
			if(firstItem){
				sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.suppressionRulesSelected.messageNone.txt"));
			}
		} else {
			sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.suppressionRules.messageNone.txt"));
		}

		documentRenderer.addParagraph(sb.toString(), _fontProperties);
	}
	
	/**
	 * First reports whether a solution table is produced and, only when it is, whether the table
	 * is restricted to minimal columns. It then lists the selected solution columns, but only when
	 * the table is produced and not restricted; in the other cases it prints an explanatory
	 * message instead of the list.
	 */
	@SuppressWarnings("unchecked")
	private void addSolutionSetupContent(final Renderer documentRenderer) {
		documentRenderer.addSection(Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.title.txt"));
		
		// The initial true is always overwritten from the optimization parameters, while
		// constrainToMinimalColumns stays false whenever no table is produced.
		boolean createSolutionTable = true;
		boolean constrainToMinimalColumns = false;
		final StringBuilder sb = new StringBuilder();
		final String[] parms = new String[2];
		
		List<SolutionVariable> items = null;
		sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.solutionTable.subtitle.txt"));
		// getOptimizationParameters must be non-null here; no guard is applied.
		createSolutionTable = scenario.getOptimizationParameters().isCreateSolutionTable();
		parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.produceSolution.txt");
		parms[1] = createSolutionTable ? Messages.getInstance().getValue("YES_LABEL_txt") : Messages.getInstance().getValue("NO_LABEL_txt");
		sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
		if(createSolutionTable){
			constrainToMinimalColumns = scenario.getOptimizationParameters().isCreateMinimalSolutionTable();
			parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.restrictSolution.txt");
			parms[1] = constrainToMinimalColumns ? Messages.getInstance().getValue("YES_LABEL_txt") : Messages.getInstance().getValue("NO_LABEL_txt");
			sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
		}
		sb.append("\n");
			
		sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.selectedSolutionColumns.subtitle.txt"));
		if (scenario.getSelectedSolutionVariables() != null) {
			items = scenario.getSelectedSolutionVariables();
			// Collections.sort reorders the list returned by getSelectedSolutionVariables in
			// place, using SolutionVariable.compareTo; the list must therefore be modifiable.
			Collections.sort(items, new Comparator<SolutionVariable>() {
				
				@Override
				public int compare(final SolutionVariable o1, final SolutionVariable o2) {
					return o1.compareTo(o2);
				}
			});
		}
		if (items != null && !items.isEmpty()) {
			if (!createSolutionTable) {
				sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariablesSelectedNoSolutionTable.messageNone.txt"));
			} else if (constrainToMinimalColumns){
				sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariablesSelectedSolutionTableConstrained.messageNone.txt"));
			} else {
				SolutionVariable solutionVariable = null;
				// Groups variables by measure type code converted to a String, so groups follow
				// string order rather than numeric order: codes 0, 1 and 2 come out as "0", "1",
				// "2", but a code of 10 would sort before 2. Within a group, the sorted order from
				// above is kept.
				final Map<String, ArrayList<SolutionVariable>> groups = new TreeMap();
				for (int i = 0; i < items.size(); i++) {
					solutionVariable = items.get(i);
					if (groups.get(Integer.toString(solutionVariable.getMeasureType().getCode())) == null) {
						groups.put(Integer.toString(solutionVariable.getMeasureType().getCode()), new ArrayList<SolutionVariable>());
					}
					groups.get(Integer.toString(solutionVariable.getMeasureType().getCode())).add(solutionVariable);
				}
				String key = null;
				List<SolutionVariable> subArrayList = null;
				final Iterator<String> iterator = groups.keySet().iterator();
				boolean firstItem = true;
				while (iterator.hasNext()) {
					key = iterator.next();
					subArrayList = groups.get(key);
					final Iterator<SolutionVariable> subIterator = subArrayList.iterator();
					while (subIterator.hasNext()) {
						solutionVariable = subIterator.next();
						// Unselected variables are skipped before firstItem changes. If every
						// variable is unselected, this subsection ends with just its subtitle and
						// no message.
						if (!solutionVariable.isSelected()) {
							continue;
						} else {
							if (firstItem) {
								firstItem = false;
							} else {
								sb.append("\n");
							}
						}
						
						parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.nameColumn.txt");
						parms[1] = solutionVariable.getName();
						sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
						
						// Type codes 0, 1 and 2 map to the customer, communication and offer
						// labels; any other code leaves the type cell as an empty string.
						final int typeCode = solutionVariable.getMeasureType().getCode();
						String typeString = "";
						switch (typeCode) {
	  						case 0:
	  						typeString = Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.customerType.txt");
	  						break;
	  						case 1:
	  						typeString = Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.communicationType.txt");
	  						break;
	  						case 2:
	  						typeString = Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.offerType.txt");
	  						break;
	  						default:
  						}
						parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.typeColumn.txt");
						parms[1] = typeString;
						sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
						
						// Origin codes 1 to 5 map to input-data measure, calculated measure,
						// indicator measure, numeric attribute and character attribute; any other
						// code leaves the origin cell empty.
						final int originCode = solutionVariable.getOriginCode();
						String originString = "";
						switch (originCode) {
	  						case 1:
	  						originString = Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.inputDataMeasureOrigin.txt");
	  						break;
	  						case 2:
	  						originString = Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.calculatedMeasureOrigin.txt");	
	  						break;
	  						case 3:
	  						originString = Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.indicatorMeasureOrigin.txt");	
	  						break;
	  						case 4:
	  						originString = Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.numericAttributeOrigin.txt");	
	  						break;
	  						case 5:
	  						originString = Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.characterAttributeOrigin.txt");		
	  						break;
	  						default:
						}
						
						parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.originColumn.txt");
						parms[1] = originString;
						sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

						final String expression = solutionVariable.getExpression();
						parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.expressionColumn.txt");
						// When StringUtil.isEmpty reports the expression as empty, the localized
						// no-expression label is printed instead.
						if (!StringUtil.isEmpty(expression)) {
							parms[1] = expression;
						} else {
							parms[1] = Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.noExpression.txt");
						}
						sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

					}
				}
			}
		} else {
			sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.selectedSolutionVariables.messageNone.txt"));
		}
		
		documentRenderer.addParagraph(sb.toString(), _fontProperties);
	}
	
	/**
	 * Writes three blocks (objective, parameters and advanced), and the rows in each depend on
	 * whether the scenario uses priority optimization. Non-priority scenarios show the operator,
	 * measure, ROI, sensitivity and secondary-objective rows. Priority scenarios instead show a
	 * fixed priority message and the priority column name. Sampling, agent, contact-history and
	 * real-time rows depend on their own flags.
	 */
	private void addObjectiveContent(final Renderer documentRenderer) {
		documentRenderer.addSection(Messages.getInstance().getValue("ScenarioSummaryReport.objective.title.txt"));

		final StringBuilder sb = new StringBuilder();

		final String[] parms = new String[2];
		if(!scenario.isPriorityOptimization()){	
			parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.operator.txt");
			parms[1] = scenario.getOptimizationParameters().getObjectiveOperator().toString();
			sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

			parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.measure.txt");
			parms[1] = scenario.getOptimizationParameters().getObjectiveAttribute();
			sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
		} else {
			parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.objective.txt");
			parms[1] = Messages.getInstance().getValue("ScenarioSummaryReport.optimizationBasedOnCommunicationPriority.txt");
			sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
		}
		
		sb.append("\n");
		
		sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.parameters.subtitle.txt"));
		
		if(!scenario.isPriorityOptimization()){
			if (scenario.getOptimizationParameters().isComputeRoi()) {
				// subParms keeps the numerator and denominator names separate from parms, because
				// parms is still needed afterwards for the label/value row that wraps the
				// formatted formula.
				final String[] subParms = new String[2];

				subParms[0] = scenario.getOptimizationParameters().getRoiNumeratorAttributeName();
				subParms[1] = scenario.getOptimizationParameters().getRoiDenominatorAttributeName();

				parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.roiFormula.txt");
				parms[1] = Messages.getInstance().getValue("ScenarioSummaryReport.roiFormula.fmt.txt", subParms);
				sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
			} else {
				parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.doNotComputeROI.txt");
				parms[1] = Messages.getInstance().getValue("NO_LABEL_txt");
				sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
			}
		} else {
			parms[0] = Messages.getInstance().getValue("SummaryReport.communicationPriority.column.name.txt");
			parms[1] = scenario.getCommunicationPriorityColumnName();
			sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
		}
		parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.useSampling.txt");
		parms[1] = scenario.getOptimizationParameters().isUseSampling() ? Messages.getInstance().getValue("YES_LABEL_txt") : Messages.getInstance().getValue("NO_LABEL_txt");
		sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
		
		// The sample ratio and seed are printed only when sampling is on, with String.valueOf
		// giving their plain unlocalized form.
		if(scenario.getOptimizationParameters().isUseSampling()){
			parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.sampleRatio.txt");
			parms[1] = String.valueOf(scenario.getOptimizationParameters().getSampleRatio());
			sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
	
			parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.sampleSeed.txt");
			parms[1] = String.valueOf(scenario.getOptimizationParameters().getSampleSeed());
			sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
		}
		
		if(!scenario.isPriorityOptimization()){
			parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.sensitivityAnalysis.txt");
			parms[1] = scenario.getOptimizationParameters().isCreateSensitivityAnalysis() ? Messages.getInstance().getValue("YES_LABEL_txt") : Messages.getInstance().getValue("NO_LABEL_txt");
			sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
			
			if (scenario.getOptimizationParameters().isCreateSensitivityAnalysis()) {
				parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.sensitivityRange.txt");
				parms[1] = String.valueOf(scenario.getOptimizationParameters().getSensitivityAnalysisSize());
				sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
			}
		}

		sb.append("\n");

		// This condition matches the rows that can follow. Non-priority always adds a
		// secondary-objective row, agents add the agent row, and contact history adds its row,
		// while the real-time row also requires non-priority. As a result, the subtitle appears
		// exactly when at least one advanced row is printed.
		if(!scenario.isPriorityOptimization() || scenario.isInputDataContainsContactHistory() || scenario.isInputDataContainsAgents()){
			sb.append("\n").append(Messages.getInstance().getValue("ScenarioSummaryReport.advanced.subtitle.txt"));
		}
		if(!scenario.isPriorityOptimization()){
			if (scenario.getOptimizationParameters().isUseSecondaryObjective()) {
				parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.secondaryObjective.txt");
				parms[1] = scenario.getOptimizationParameters().getSecondaryObjectiveOperator().toString();
				sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
	
				parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.secondaryMeasure.txt");
				parms[1] = scenario.getOptimizationParameters().getSecondaryObjectiveAttribute();
				sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

				parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.SecondaryTolerance.txt");
				// Formats the tolerance for the current locale with grouping and 2 to 8 fraction
				// digits, so 0.05 prints as "0.05" and 0.123456789 as "0.12345679". The cast
				// assumes that the locale's number instance is a DecimalFormat.
				NumberFormat numberFormat = NumberFormat.getNumberInstance(LocaleHolder.get());
				DecimalFormat decimalFormat = (DecimalFormat)numberFormat;
				decimalFormat.setGroupingUsed(true);
				decimalFormat.setMinimumFractionDigits(2);
				decimalFormat.setMaximumFractionDigits(8);
				parms[1] = decimalFormat.format(scenario.getOptimizationParameters().getSecondaryObjectiveTolerance()).trim();
				sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
	
				parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.performSecondaryRangeAnalysis.txt");
				parms[1] = scenario.getOptimizationParameters().isPerformRangeAnalysis() ? Messages.getInstance().getValue("YES_LABEL_txt") : Messages.getInstance().getValue("NO_LABEL_txt");
				sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
	
				// The range row appears only when range analysis is enabled, which is itself only
				// reachable with a secondary objective.
				if (scenario.getOptimizationParameters().isPerformRangeAnalysis()) {
					parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.secondaryRangeAnalysis.txt");
					parms[1] = String.valueOf(scenario.getOptimizationParameters().getSecondaryObjectiveRange());
					sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
				}

			} else {
				parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.noSecondaryObjective.txt");
				parms[1] = Messages.getInstance().getValue("NO_LABEL_txt");
				sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
			}
		}
		if (scenario.isInputDataContainsAgents()) {
			parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.applyAgentConstraints.txt");
			parms[1] = scenario.getOptimizationParameters().isApplyAgentConstraints() ? Messages.getInstance().getValue("YES_LABEL_txt") : Messages.getInstance().getValue("NO_LABEL_txt");
			sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
		}

		if(scenario.isInputDataContainsContactHistory()){
			parms[0] = Messages.getInstance().getValue("SummaryReport.contactHistoryTableLabel.txt");
			parms[1] = scenario.getOptimizationParameters().isIncludeContactHistoryInOptimization() ? Messages.getInstance().getValue("YES_LABEL_txt") : Messages.getInstance().getValue("NO_LABEL_txt");
			sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
		}
		
		// The real-time score code row is printed only when mandatory communications, control
		// groups and priority optimization are all off.
		if(!scenario.isUseMandatoryCommunications() && !scenario.isUseControlGroups() && !scenario.isPriorityOptimization()){
			parms[0] = Messages.getInstance().getValue("ScenarioSummaryReport.realtime.scoreCode.txt");
			parms[1] = scenario.getOptimizationParameters().isUseRealtimeScoreCodes() ? Messages.getInstance().getValue("YES_LABEL_txt") : Messages.getInstance().getValue("NO_LABEL_txt");
			sb.append("\n").append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
		}
		
		documentRenderer.addParagraph(sb.toString(), _fontProperties);
	}

	/**
	 * Constraint rendering lives in ConstraintSection, which writes directly to the renderer using
	 * this report's font properties and scenario.
	 */
	private void addConstraintContent(final Renderer documentRenderer) {
		final ReportContent section = new ConstraintSection(documentRenderer, _fontProperties, scenario);
		section.addContent();
	}	
	
	/**
	 * Max/min contact policies are rendered by ContactPolicySection, through the same
	 * ReportContent contract as the constraint section.
	 */
	private void addMaxMinContactPoliciesContent(final Renderer documentRenderer) {
		final ReportContent section = new ContactPolicySection(documentRenderer, _fontProperties, scenario);
		section.addContent();		
	}
	
	/**
	 * Blocking contact policies are rendered by BlockingContactPolicySection through the same
	 * contract.
	 */
	private void addBlockingContactPoliciesContent(final Renderer documentRenderer) {
		final ReportContent section = new BlockingContactPolicySection(documentRenderer, _fontProperties, scenario);
		section.addContent();		
	}
	
	/**
	 * The document name comes from the summary document, while the report name below comes from
	 * the scenario.
	 */
	@Override
	protected String getDocumentName() {
		return scenarioSummaryDocument.getDocumentName();
	}

	@Override
	protected String getReportName() {
		return scenario.getName();
	}
	
	/**
	 * The same flag decides in getAttachmentID whether the scenario's stored attachment id or a
	 * temporary id is used.
	 */
	@Override
	protected boolean isPermanentAttachment() {
		return scenarioSummaryDocument.getAttachDocument();
	}
	
	/**
	 * Maps measure type codes 0, 1 and 2 to the customer, communication and offer labels. Any
	 * other code returns a single space rather than an empty string.
	 */
	private String translateMeasureType(final int measureCode)
	{
		String retval = " ";
		
		switch (measureCode)
		{
			case 0:
				retval = Messages.getInstance().getValue("ScenarioSummaryReport.customerMeasureType.txt");
			break;
			
			case 1:
				retval = Messages.getInstance().getValue("ScenarioSummaryReport.communicationMeasureType.txt");
			break;
			
			case 2:
				retval = Messages.getInstance().getValue("ScenarioSummaryReport.offerMeasureType.txt");
			break;
			
			default:
		}
		
		return retval;
	}
	
	/**
	 * Maps measure role codes 0 to 4 to the cost, propensity, revenue, profit and miscellaneous
	 * labels. Any other code returns a single space.
	 */
	private String translateMeasureRole(final int measureCode)
	{
		String retval = " ";
		
		switch (measureCode)
		{
			case 0:
				retval = Messages.getInstance().getValue("ScenarioSummaryReport.costMeasureRole.txt");
			break;
			
			case 1:
				retval = Messages.getInstance().getValue("ScenarioSummaryReport.propensityMeasureRole.txt");
			break;
			
			case 2:
				retval = Messages.getInstance().getValue("ScenarioSummaryReport.revenueMeasureRole.txt");
			break;
			
			case 3:
				retval = Messages.getInstance().getValue("ScenarioSummaryReport.profitMeasureRole.txt");
			break;
			
			case 4:
				retval = Messages.getInstance().getValue("ScenarioSummaryReport.miscMeasureRole.txt");
			break;
			
			default:	
		}
		
		return retval;
	}
	
	/**
	 * Retrieve the derived objective value of the scenario.
	 * <p>
	 * @param scenario the scenario
	 * @return an empty string or the formatted objective value of an optimized or promoted analytical scenario
	 */
	static public String getDerivedObjectiveValueString(final Scenario scenario) {
		// Only analytical optimizations that are optimized or promoted get a value; all others
		// return "". Monetary objectives use the locale's currency format and the rest its number
		// format, both with grouping and exactly two fraction digits. For example, 12345.678
		// prints as "12,345.68" in a US-style locale, and with a currency sign for a monetary
		// objective.
		String derivedObjectiveValueString = "";
		NumberFormat numberFormat = null;
			
		if(scenario.isAnalyticalOptimization() && (scenario.getStatus().isOptimized() || scenario.getPromoteStatus().isPromoted())){
			if(scenario.getOptimizationParameters().isMonetaryObjective()){
				numberFormat = NumberFormat.getCurrencyInstance(LocaleHolder.get());
			} else {
				numberFormat = NumberFormat.getNumberInstance(LocaleHolder.get());
			}
			DecimalFormat decimalFormat = (DecimalFormat)numberFormat;
			decimalFormat.setGroupingUsed(true);
			decimalFormat.setMinimumFractionDigits(2);
			decimalFormat.setMaximumFractionDigits(2);
			// trim removes any leading or trailing whitespace that the locale's pattern places
			// around the number.
			derivedObjectiveValueString = decimalFormat.format(scenario.getObjectiveValue()).trim();
		}
		
		return derivedObjectiveValueString;
	}
	
	/**
	 * Retrieve the derived objective string.
	 * <p>
	 * @param scenario the scenario
	 * @return a string for the objective - may be empty if no string is available
	 */
	static
	public String getDerivedObjectiveString(final Scenario scenario) {
		// Priority optimizations return the prioritization operator's text. Imported scenarios
		// return "". All other scenarios return the operator text, a space and the objective
		// attribute, trimmed, so operator text "MAX" with attribute "Revenue" gives "MAX Revenue".
		String derivedObjectiveString = "";	

		if(scenario.isPriorityOptimization())
		{
			derivedObjectiveString = ObjectiveOperator.getOperator(ObjectiveOperator.PRIORITIZATION_CODE).toString().trim();
		} 
		else
		{
			if(!scenario.getStatus().isImported()) 
			{
				final OptimizationParameters parameters = scenario.getOptimizationParameters();
				final StringBuilder b = new StringBuilder();
				b.append(parameters.getObjectiveOperator().toString().trim());
				b.append(" ");
				b.append(parameters.getObjectiveAttribute());
				derivedObjectiveString = b.toString().trim();
			}
		}	
		
		return derivedObjectiveString;		
	}
	
	/**
	 * Retrieve the derived objective string.
	 * <p>
	 * @param scenarioConcise The ScenarioConcise version
	 * @return a string for the objective - may be empty if no string is available
	 */
	static
	public String getDerivedObjectiveString(final ScenarioConcise scenarioConcise) {
		// Follows the same priority and imported rules as the Scenario overload, but takes the
		// objective text already held by the ScenarioConcise instead of assembling it from
		// optimization parameters.
		String derivedObjectiveString = "";
		
		if(scenarioConcise.isPriorityOptimization())
		{
			derivedObjectiveString = ObjectiveOperator.getOperator(ObjectiveOperator.PRIORITIZATION_CODE).toString().trim();
		} 
		else if(!scenarioConcise.getStatus().isImported())
		{
			derivedObjectiveString = scenarioConcise.getObjective().trim();
		}
	
		return derivedObjectiveString;		
	}
	
	/**
	 * Retrieve the derived status string.
	 * <p>
	 * @param scenario the scenario
	 * @return the status code as a string
	 */
	static public String getDerivedStatusString(final Scenario scenario) {
	
		// Precedence is: a submitted status prints as itself; otherwise a scheduled scenario
		// prints the SCHEDULED status; otherwise a promoted scenario with an empty job flow id
		// prints the PROMOTED status; and in every other case the scenario's own status is used.
		String derivedScenarioStatusString = "";		
		
		if(scenario.getStatus().isSubmitted()) 
		{
			derivedScenarioStatusString = scenario.getStatus().toString().trim();
		}
		else if(scenario.isScheduled()) 
		{
			derivedScenarioStatusString = ScenarioStatus.getStatus(ScenarioStatus.SCHEDULED_CODE).toString().trim();
		}
		else
		{
			// For example, a promoted scenario whose job flow id is empty shows the promoted
			// label, while the same scenario with job flow id "jf1" falls through and shows its
			// own status.
			final boolean processingPromotion = scenario.getPromoteStatus().isPromoted() && StringUtil.isEmpty(scenario.getJobFlowId());
			
			if (processingPromotion)
			{
				derivedScenarioStatusString = ScenarioStatus.getStatus(ScenarioStatus.PROMOTED_CODE).toString().trim();
			}
			else
			{
				derivedScenarioStatusString = scenario.getStatus().toString().trim();
			}
		}

		return derivedScenarioStatusString;		
	}
	
	@Override
	protected File getPDFDocumentTemporaryFilePath(final String pdfDocumentId)
	{
		// Builds the nested path
		// tempDir/businessContextId/SCENARIOS_DIR/externalId(inputDataId)/externalId(id)/pdfDocumentId
		// plus the PDF extension. The separators are embedded in the child string, so new
		// File(parent, child) yields nested directories. This layout must stay consistent with
		// createPDFDocumentTemporaryFile below.
		File parentPath = getPDFDocumentsTemporaryDirectory();
		File temporaryFilePath = new File(parentPath, scenario.getBusinessContextId() 
				+ File.separator + AttachmentsHelper.SCENARIOS_DIR
				+ File.separator + getExternalId(scenario.getInputDataId())
				+ File.separator + getExternalId(scenario.getId())
				+ File.separator + pdfDocumentId + AttachmentsHelper.PDF_EXTENSION);
	
		return temporaryFilePath;
	}
	
	@Override
	protected File createPDFDocumentTemporaryFile(final File parentDirectoryPath, final String pdfDocumentId)
	{
		// Passes the same directory components as getPDFDocumentTemporaryFilePath, but as separate
		// segments to IOUtil.createTemporaryFile, under the caller-supplied parent directory and
		// using the same file name.
		final File temporaryFilePath = IOUtil.createTemporaryFile(true, parentDirectoryPath, pdfDocumentId + AttachmentsHelper.PDF_EXTENSION, scenario.getBusinessContextId(), 
				AttachmentsHelper.SCENARIOS_DIR,
				getExternalId(scenario.getInputDataId()),
				getExternalId(scenario.getId()));
		
		return temporaryFilePath;
	}
	
	@Override
	protected String createPDFDocumentURL(final String pdfDocumentId) {
		
		// Appends "/scenarios/<external scenario id>/pdfDocuments/<pdfDocumentId>" to the
		// application base URL. For example, external id "sc9" and document "doc" add
		// "/scenarios/sc9/pdfDocuments/doc". The Object array is passed as the varargs of
		// String.format.
		final String baseURL = AttachmentsHelper.getApplicationBaseUrl();
		final Object[] args = {getExternalId(scenario.getId()), pdfDocumentId};
		final String fullURL = baseURL + String.format("/scenarios/%s/pdfDocuments/%s", args);
		return fullURL;
	}

	/**
	 * Spreadsheet output is not supported for scenario summaries: creating the file throws
	 * UnsupportedOperationException, and the path and URL hooks below return null.
	 */
	@Override
	protected File createXLSDocumentTemporaryFile(final File parentDirectoryPath, final String xlsDocumentId) {
		throw new UnsupportedOperationException();
	}

	@Override
	protected File getXLSDocumentTemporaryFilePath(final String xlsDocumentId) {
		return null;
	}

	@Override
	protected String createXLSDocumentURL(final String xlsDocumentId) {
		return null;
	}
}
