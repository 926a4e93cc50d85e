package com.ralnoro.scheduler.api.report;

import java.rmi.RemoteException;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.scheduler.api.oma.CommandUtilities;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SchedulerException;

/**
 * Base of the reports that write a deployed flow to a file on a workspace server: the report's
 * text is made by the subclass; after writeFlow the data is the text written, or the error
 * message when it could not be written.
 */
abstract class FlowReport {

	protected final DeployedFlow m_flow;
	private final String m_file;
	private final String m_dir;
	private final IWorkspace m_workspace;
	private String m_data;

	protected FlowReport(DeployedFlow flow, String file, String dir, IWorkspace workspace) {
		m_flow = flow;
		m_file = file;
		m_dir = dir;
		m_workspace = workspace;
	}

	/** The text of the report of the flow. */
	protected abstract String makeText(FlowInfo info) throws RemoteException;

	/** Writes the report into the file (in the directory, when one is given); false (with the reason as data) when it cannot. */
	public boolean writeFlow() throws MdException {
		try {
			// The data is set before the write. When saveToRemoteFile returns false, getData still
			// gives the text.
			m_data = makeText(m_flow.getInfo());
			// An empty directory counts as none. The path always takes the UNIX form.
			String path = m_dir != null && m_dir.length() > 0 ? CommandUtilities.createFullPath(m_dir, m_file, BatchServerInfo.TargetOS_UNIX) : m_file;
			return CommandUtilities.saveToRemoteFile(m_workspace.FileService(), path, BatchServerInfo.TargetOS_UNIX, m_data);
		} catch (SchedulerException e) {
			m_data = e.getMessage();
			return false;
		} catch (GenericError e) {
			m_data = e.getMessage();
			return false;
		} catch (RemoteException e) {
			// Remote failures come out as MdException rather than false, so callers can tell a
			// lost connection from a report that could not be made.
			throw new MdException(e.getMessage(), e);
		}
	}

	/** The text written, or the error message of a write that failed. */
	public String getData() {
		return m_data;
	}

	/** One CSV row per job of the flow: flow, job, job id, batch server, and the ids of the items it waits on (';' separated). */
	static String csvRows(FlowInfo info) {
		StringBuilder sb = new StringBuilder();
		for (DisplayInfo item : info.getJobs()) {
			StringBuilder deps = new StringBuilder();
			// Null events are skipped. The ids are joined with ';' so the row keeps its five comma
			// columns: "A1" and "B2" give A1;B2.
			for (DisplayInfo d : info.getEvents(item)) {
				if (d == null) {
					continue;
				}
				if (deps.length() > 0) {
					deps.append(';');
				}
				deps.append(d.getId());
			}
			// Items that are not JobInfo get an empty batch server column.
			BatchServerInfo bs = item instanceof JobInfo ? ((JobInfo) item).getBatchServer() : null;
			sb.append(csv(info.getName())).append(',').append(csv(item.getName())).append(',').append(csv(item.getId())).append(',')
					.append(csv(bs != null ? bs.getName() : "")).append(',').append(csv(deps.toString())).append('\n');
		}
		return sb.toString();
	}

	static String csv(String s) {
		if (s == null) {
			return "";
		}
		// A value holding a comma or quote is quoted, with its quotes doubled: a"b gives "a""b".
		return s.indexOf(',') >= 0 || s.indexOf('"') >= 0 ? "\"" + s.replace("\"", "\"\"") + "\"" : s;
	}

	/**
	 * This header must list the columns in the order csvRows writes them.
	 */
	static final String CSV_HEADER = "Flow,Job,JobId,BatchServer,Dependencies\n";
}
