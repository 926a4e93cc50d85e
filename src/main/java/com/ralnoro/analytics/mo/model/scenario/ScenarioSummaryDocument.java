/*
 * Holds the settings for a scenario summary document: its name, whether a document is attached or
 * generated as PDF or XLS per optimization, which scenario sections to include, and any exported
 * report image, titles and per-report data. A caller builds one with a name, often taken from
 * getDefaultName, and then sets flags through the paired accessors. copy builds a new instance and
 * carries every field across.
 */
package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.ICopyable;

import java.io.Serializable;
import java.util.List;

/**
 * Scenario Summary Document Model
 * 
 * 
 */
public class ScenarioSummaryDocument implements Serializable, ICopyable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, but the constructor overwrites it with whatever name is passed, including
	 * null.
	 */
	private String document_name = "";
	/**
	 * The three generation flags start off and every include flag below starts on, so a new
	 * document includes all sections but is neither generated nor attached until enabled.
	 */
	private boolean gen_attach_doc_per_optimization = false;
	private boolean gen_pdf_doc_per_optimization = false;
	private boolean gen_xls_doc_per_optimization = false;

	private boolean include_properties = true;
	private boolean include_measures = true;
	private boolean include_suppression_rules = true;
	private boolean include_objective = true;
	private boolean include_constraints = true;
	private boolean include_max_min_contact_policies = true;
	private boolean include_block_contact_policies = true;
	private boolean include_solution_setup = true;

	/**
	 * These three stay null until set. A null passed to a setter is kept as null rather than
	 * replaced by an empty array or list.
	 */
	private byte[] exportedReportImage = null;
	private String[] reportTitles = null;
	private List<byte[]> reportData = null;

	/**
	 * @param defaultName
	 */
	public ScenarioSummaryDocument(String defaultName) {
		document_name = defaultName;
	}

	/**
	 * @param scenarioName
	 * @param dbid
	 * @return String the scenario name with spaces replaced by underscores
	 */
	public static String getDefaultName(String scenarioName, int dbid) {

		// Only the plain space character is replaced and other whitespace is kept, so "Q1 Plan A"
		// becomes "Q1_Plan_A". A null scenarioName throws NullPointerException.
		String name = scenarioName.replace(' ', '_');

		return name;
	}

	/**
	 * The PDF and XLS flags, report titles and report data are carried into the copy as well.
	 */
	public ICopyable copy() {

		ScenarioSummaryDocument copy = new ScenarioSummaryDocument(
				getDocumentName());

		copy.setDocumentName(this.getDocumentName());
		copy.setAttachDocument(this.getAttachDocument());
		copy.setIncludeProperties(this.getIncludeProperties());
		copy.setIncludeMeasures(this.getIncludeMeasures());
		copy.setIncludeSuppressionRules(this.getIncludeSuppressionRules());
		copy.setIncludeObjective(this.getIncludeObjective());
		copy.setIncludeConstraints(this.getIncludeConstraints());
		copy.setIncludeMaxMinContactPolicies(this
				.getIncludeMaxMinContactPolicies());
		copy.setIncludeBlockContactPolicies(this
				.getIncludeBlockContactPolicies());
		copy.setIncludeSolutionSetup(this.getIncludeSolutionSetup());
		// The image and titles go through setters that clone them, so the copy gets its own
		// arrays. setReportData stores the list it is given, so the copy and this document share
		// one reportData list.
		copy.setExportedReportImage(this.getExportedReportImage());
		copy.setGenPDF(this.getGenPDF());
		copy.setGenXLS(this.getGenXLS());
		copy.setReportTitles(this.getReportTitles());
		copy.setReportData(this.getReportData());

		return copy;
	}

	/**
	 * set report image.
	 * 
	 * @param exportedReportImage
	 *            image
	 */
	public void setExportedReportImage(byte[] exportedReportImage) {
		// Storing a clone keeps later changes to the caller's array out of this document. The
		// getter returns the stored array itself, so a caller who edits that array changes this
		// document.
		this.exportedReportImage = (exportedReportImage != null) ? exportedReportImage
				.clone()
				: null;
	}

	/**
	 * get report image.
	 * 
	 * @return byte[] image
	 */
	public byte[] getExportedReportImage() {
		return this.exportedReportImage;
	}

	/**
	 * set report titles
	 * 
	 * @param titles
	 *            titles
	 */
	public void setReportTitles(final String[] titles) {
		// Cloning the array copies only its references, so the clone holds the same String
		// objects, which cannot change.
		this.reportTitles = (titles != null) ? titles.clone() : null;
	}

	/**
	 * get report titles
	 * 
	 * @return String[] titles
	 */
	public String[] getReportTitles() {
		return this.reportTitles;
	}

	/**
	 * set report data.
	 * 
	 * @param reportData
	 *            data
	 */
	public void setReportData(List<byte[]> reportData) {

		// The list reference is stored as given, so items the caller adds or removes later show up
		// here.
		this.reportData = reportData;
	}

	/**
	 * get report data.
	 * 
	 * @return List data
	 */
	public List<byte[]> getReportData() {
		return this.reportData;
	}

	public void setDocumentName(String name) {
		this.document_name = name;
	}

	public String getDocumentName() {
		return this.document_name;
	}

	/**
	 * Attach, PDF and XLS each have their own flag, and setting one does not change the others.
	 */
	public void setAttachDocument(boolean gen_doc) {
		this.gen_attach_doc_per_optimization = gen_doc;
	}

	public boolean getAttachDocument() {
		return this.gen_attach_doc_per_optimization;
	}

	public void setIncludeProperties(boolean include_me) {
		this.include_properties = include_me;
	}

	public boolean getIncludeProperties() {
		return this.include_properties;
	}

	public void setIncludeMeasures(boolean include_me) {
		this.include_measures = include_me;
	}

	public boolean getIncludeMeasures() {
		return this.include_measures;
	}

	public void setIncludeSuppressionRules(boolean include_sr) {
		this.include_suppression_rules = include_sr;
	}

	public boolean getIncludeSuppressionRules() {
		return this.include_suppression_rules;
	}

	public void setIncludeObjective(boolean include_me) {
		this.include_objective = include_me;
	}

	public boolean getIncludeObjective() {
		return this.include_objective;
	}

	public void setIncludeConstraints(boolean include_me) {
		this.include_constraints = include_me;
	}

	public boolean getIncludeConstraints() {
		return this.include_constraints;
	}

	public void setIncludeMaxMinContactPolicies(boolean include_cp) {
		this.include_max_min_contact_policies = include_cp;
	}

	public boolean getIncludeMaxMinContactPolicies() {
		return this.include_max_min_contact_policies;
	}

	public void setIncludeBlockContactPolicies(boolean include_bcp) {
		this.include_block_contact_policies = include_bcp;
	}

	public boolean getIncludeBlockContactPolicies() {
		return this.include_block_contact_policies;
	}

	public void setIncludeSolutionSetup(boolean include_me) {
		this.include_solution_setup = include_me;
	}

	public boolean getIncludeSolutionSetup() {
		return this.include_solution_setup;
	}

	public boolean getGenPDF() {
		return this.gen_pdf_doc_per_optimization;
	}

	public void setGenPDF(boolean gen_doc) {
		this.gen_pdf_doc_per_optimization = gen_doc;
	}

	public boolean getGenXLS() {
		return this.gen_xls_doc_per_optimization;
	}

	public void setGenXLS(boolean gen_doc) {
		this.gen_xls_doc_per_optimization = gen_doc;
	}

}
