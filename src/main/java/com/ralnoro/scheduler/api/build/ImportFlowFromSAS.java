/*
 * Collects the data lines of a SAS DATA step and passes them to fromRows, the CSV row parser
 * shared with the CSV importer.
 */
package com.ralnoro.scheduler.api.build;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.scheduler.model.FlowInfo;

/** Reads a flow from a DATA step whose data lines are the CSV rows of its jobs. */
public class ImportFlowFromSAS extends FlowImport {

	public ImportFlowFromSAS(String file, IWorkspace workspace, MdObjectStore store, String repositoryId) {
		super(file, workspace, store, repositoryId);
	}

	@Override
	protected FlowInfo build(String text, int maxCount) {
		List<String> rows = new ArrayList<String>();
		boolean inData = false;
		for (String line : text.split("\r?\n")) {
			String t = line.trim();
			// Only a trimmed line equal to datalines; or cards; (in any case) opens the block, and
			// every line before it is skipped.
			if (!inData && (t.equalsIgnoreCase("datalines;") || t.equalsIgnoreCase("cards;"))) {
				inData = true;
			} else if (inData && t.startsWith(";")) {
				break;
			} else if (inData) {
				rows.add(line);
			}
		}
		return fromRows(rows, maxCount);
	}
}
