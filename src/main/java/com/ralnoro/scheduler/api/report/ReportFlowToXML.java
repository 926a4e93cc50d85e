package com.ralnoro.scheduler.api.report;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.XMLFactory;

/** Writes a deployed flow as its flow definition XML (export form). */
public class ReportFlowToXML extends FlowReport {

	public ReportFlowToXML(DeployedFlow flow, String file, String dir, IWorkspace workspace) {
		super(flow, file, dir, workspace);
	}

	@Override
	protected String makeText(FlowInfo info) {
		// The true flag asks XMLFactory for the export form. Write errors still come back through
		// writeFlow's data.
		return XMLFactory.generateXML(info, true);
	}
}
