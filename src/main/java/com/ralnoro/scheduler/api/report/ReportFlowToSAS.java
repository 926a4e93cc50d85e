package com.ralnoro.scheduler.api.report;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.model.FlowInfo;

/** Writes a deployed flow as a DATA step that makes a data set of its jobs (the CSV rows as data lines). */
public class ReportFlowToSAS extends FlowReport {

	public ReportFlowToSAS(DeployedFlow flow, String file, String dir, IWorkspace workspace) {
		super(flow, file, dir, workspace);
	}

	@Override
	protected String makeText(FlowInfo info) {
		StringBuilder sb = new StringBuilder();
		sb.append("/* Jobs of the flow ").append(info.getName()).append(" */\n");
		sb.append("data work.flow;\n");
		// dsd reads the quoting of csv(), so commas and doubled quotes inside a value survive.
		sb.append("  infile datalines dsd dlm=',' truncover;\n");
		// Values longer than 256 characters, or 2048 for Dependencies, are cut when read.
		sb.append("  length Flow Job JobId BatchServer $256 Dependencies $2048;\n");
		sb.append("  input Flow Job JobId BatchServer Dependencies;\n");
		sb.append("datalines;\n");
		sb.append(csvRows(info));
		sb.append(";\nrun;\n");
		return sb.toString();
	}
}
