package com.ralnoro.scheduler.api.report;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.model.FlowInfo;

/** Writes a deployed flow as CSV: a header, then one row per job (flow, job, job id, batch server, dependencies). */
public class ReportFlowToCSV extends FlowReport {

	public ReportFlowToCSV(DeployedFlow flow, String file, String dir, IWorkspace workspace) {
		super(flow, file, dir, workspace);
	}

	@Override
	protected String makeText(FlowInfo info) {
		// csvRows must keep writing the columns named in CSV_HEADER, and in the same order.
		return CSV_HEADER + csvRows(info);
	}
}
