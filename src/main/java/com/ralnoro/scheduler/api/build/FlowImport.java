package com.ralnoro.scheduler.api.build;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.scheduler.api.oma.CommandUtilities;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;

/**
 * Base of the importers that read a flow from a file on a workspace server (as written by the
 * reports of scheduler.api.report) and build its flow information.
 */
abstract class FlowImport {

	private final String m_file;
	private final IWorkspace m_workspace;
	protected final MdObjectStore m_store;
	protected final String m_repositoryId;
	private FlowInfo m_info;
	private String m_error;

	protected FlowImport(String file, IWorkspace workspace, MdObjectStore store, String repositoryId) {
		m_file = file;
		m_workspace = workspace;
		m_store = store;
		m_repositoryId = repositoryId;
	}

	/** The flow of the text, with at most maxCount jobs (no limit when 0 or less). */
	protected abstract FlowInfo build(String text, int maxCount) throws Exception;

	/** Reads and parses the file; false (see getError) when it cannot be read or is not a flow. */
	public boolean parse(int maxCount) {
		try {
			// The whole file is read before build sees any of it. Read failures arrive as
			// GenericError.
			StringBuffer text = CommandUtilities.readFromRemoteFile(m_workspace.FileService(), m_file);
			// If build returns null, parse reports failure without setting a message.
			m_info = build(text.toString(), maxCount);
			return m_info != null;
		} catch (GenericError e) {
			m_error = e.getMessage();
		} catch (Exception e) {
			m_error = e.getMessage();
		}
		return false;
	}

	public FlowInfo getFlowInfo() {
		return m_info;
	}

	/** Why the last parse failed, or null. */
	public String getError() {
		return m_error;
	}

	/** The flow of CSV rows (flow, job, job id, batch server, dependencies), after the header when there is one. */
	static FlowInfo fromRows(List<String> rows, int maxCount) {
		FlowInfo info = new FlowInfo();
		List<DisplayInfo> jobs = new ArrayList<DisplayInfo>();
		for (String row : rows) {
			// Blank rows and a header that starts exactly Flow,Job, are skipped.
			if (row.trim().length() == 0 || row.startsWith("Flow,Job,")) {
				continue;
			}
			List<String> f = split(row);
			// Rows with fewer than three fields (flow, job, job id) are dropped without notice.
			if (f.size() < 3) {
				continue;
			}
			// The flow name comes from the first usable row only. Later rows that name another
			// flow still add their jobs to this one.
			if (info.getName() == null) {
				info.setName(f.get(0));
			}
			// An empty or absent fourth field gives NO_BATCH_SERVER: both F,J,A1, and F,J,A1 do.
			// The dependencies field is not read here.
			BatchServerInfo bs = f.size() > 3 && f.get(3).length() > 0 ? new BatchServerInfo(f.get(3)) : null;
			JobInfo job = bs != null ? new JobInfo(f.get(1), f.get(2), bs) : new JobInfo(f.get(1), f.get(2), BatchServerInfo.NO_BATCH_SERVER);
			jobs.add(job);
			// A maxCount of 0 or less means no limit. With 2, reading stops after the second
			// usable row.
			if (maxCount > 0 && jobs.size() >= maxCount) {
				break;
			}
		}
		if (info.getName() == null) {
			// No usable row at all gives null, which parse treats as failure.
			return null;
		}
		info.setJobs(jobs);
		return info;
	}

	/** The fields of a CSV row (quoted fields may hold commas and doubled quotes). */
	static List<String> split(String row) {
		List<String> out = new ArrayList<String>();
		StringBuilder cur = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < row.length(); i++) {
			char c = row.charAt(i);
			if (quoted) {
				// Inside quotes, a doubled quote is one literal quote, so "a""b" gives a"b.
				// x,"a,b",y splits into x, a,b and y.
				if (c == '"' && i + 1 < row.length() && row.charAt(i + 1) == '"') {
					cur.append('"');
					i++;
				} else if (c == '"') {
					quoted = false;
				} else {
					cur.append(c);
				}
			} else if (c == '"') {
				quoted = true;
			} else if (c == ',') {
				out.add(cur.toString());
				cur.setLength(0);
			} else {
				cur.append(c);
			}
		}
		// The last field is always added. A trailing comma therefore gives a final empty field,
		// and an empty row gives one empty field.
		out.add(cur.toString());
		return out;
	}
}
