/*
 * Configures a scenario summary document. It holds the document name, flags for generating
 * attachment, PDF or XLS output per optimization, and a flag for each section to include. Every
 * section flag defaults to true and every generation flag to false.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ScenarioSummaryDocumentVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	/**
	 * These snake_case field names become the JSON property names as written, so renaming one
	 * changes the wire format.
	 */
	public String document_name = "";
	public boolean gen_attach_doc_per_optimization = false;
	public boolean gen_pdf_doc_per_optimization = false;
	public boolean gen_xls_doc_per_optimization = false;
	public boolean include_properties = true;
	public boolean include_measures = true;
	public boolean include_suppression_rules = true;
	public boolean include_objective = true;
	public boolean include_constraints = true;
	public boolean include_max_min_contact_policies = true;
	public boolean include_block_contact_policies = true;
	public boolean include_solution_setup = true;
	/**
	 * The exported image, report titles and report data all start null and carry raw bytes and
	 * titles when a report is produced.
	 */
	public byte[] exportedReportImage = null;
	public String[] reportTitles = null;
	public List<byte[]>	reportData = null;
}
