package com.ralnoro.scheduler.api.build;

import java.util.Arrays;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.scheduler.model.FlowInfo;

/** Reads a flow from CSV (one row per job: flow, job, job id, batch server, dependencies). */
public class ImportFlowFromCSV extends FlowImport {

	public ImportFlowFromCSV(String file, IWorkspace workspace, MdObjectStore store, String repositoryId) {
		super(file, workspace, store, repositoryId);
	}

	@Override
	protected FlowInfo build(String text, int maxCount) {
		// Splits on LF or CRLF; a lone CR stays inside a row. String.split drops trailing empty
		// lines, and fromRows skips blank ones.
		return fromRows(Arrays.asList(text.split("\r?\n")), maxCount);
	}
}
