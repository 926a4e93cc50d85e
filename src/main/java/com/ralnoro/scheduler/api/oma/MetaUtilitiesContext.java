package com.ralnoro.scheduler.api.oma;

import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.services.session.SessionContextInterface;

/**
 * The metadata a thread of the scheduling API works with: the factory, the default object store,
 * the repository id and the session of the user.
 */
public class MetaUtilitiesContext {

	/**
	 * All four values are set once here and never checked for null. A thread that needs another
	 * store or session sets a new context in the holder.
	 */
	private final MdFactory m_mdFactory;
	private final MdObjectStore m_mdStore;
	private final String m_repositoryId;
	private final SessionContextInterface m_session;

	public MetaUtilitiesContext(MdFactory factory, MdObjectStore store, String repositoryId, SessionContextInterface session) {
		m_mdFactory = factory;
		m_mdStore = store;
		m_repositoryId = repositoryId;
		m_session = session;
	}

	public MdFactory getMdFactory() {
		return m_mdFactory;
	}

	public MdObjectStore getMdStore() {
		return m_mdStore;
	}

	public String getRepositoryId() {
		return m_repositoryId;
	}

	public SessionContextInterface getSessionContext() {
		return m_session;
	}
}
