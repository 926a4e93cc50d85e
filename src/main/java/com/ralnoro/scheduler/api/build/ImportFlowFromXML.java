/*
 * Builds the flow from its XML, keeps at most maxCount of its jobs, and puts the user and password
 * given to the constructor on the flow's scheduling server.
 */
package com.ralnoro.scheduler.api.build;

import java.util.List;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.net.crypto.SealedString;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.XMLFactory;

/** Reads a flow from its flow definition XML; the user and password are those of its scheduling server. */
public class ImportFlowFromXML extends FlowImport {

	private final String m_user;
	private final SealedString m_password;

	public ImportFlowFromXML(String file, IWorkspace workspace, MdObjectStore store, String repositoryId, String user, SealedString password) {
		super(file, workspace, store, repositoryId);
		m_user = user;
		m_password = password;
	}

	@Override
	protected FlowInfo build(String text, int maxCount) throws Exception {
		FlowInfo info = XMLFactory.initFlowInfoFromXML(text);
		// With maxCount 2 and five jobs, the first two are kept in a new list, while a limit of
		// zero or less keeps them all.
		if (maxCount > 0 && info.getJobs() != null && info.getJobs().size() > maxCount) {
			List<DisplayInfo> jobs = info.getJobs();
			info.setJobs(new java.util.ArrayList<DisplayInfo>(jobs.subList(0, maxCount)));
		}
		// Nothing is set without both a scheduling server and a user, so a password given alone is
		// ignored.
		if (info.getScheduler() != null && m_user != null) {
			info.getScheduler().setUsername(m_user);
			if (m_password != null) {
				info.getScheduler().setPassword(new String(m_password.getCharacters()));
			}
		}
		return info;
	}
}
