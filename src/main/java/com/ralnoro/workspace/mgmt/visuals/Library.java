package com.ralnoro.workspace.mgmt.visuals;

import com.ralnoro.metadata.remote.DeployedDataPackage;
import com.ralnoro.metadata.remote.MdObjectStore;

/**
 * A library (the platform's library or another deployed data package) as its property views edit it: the
 * metadata object, the object store that holds it and the repository it lives in. All the views
 * of one library share one of these, so they see the same object.
 */
public class Library {

	/**
	 * Set once at construction; every view sharing this object sees the same library, store and
	 * repository.
	 */
	private final String m_reposId;
	private final DeployedDataPackage m_library;
	private final MdObjectStore m_store;

	public Library(String reposId, DeployedDataPackage library, MdObjectStore store) {
		m_reposId = reposId;
		m_library = library;
		m_store = store;
	}

	/** The full id of the repository of the library. */
	public String getRepositoryId() {
		return m_reposId;
	}

	/**
	 * Views that need libref, engine or connections check whether this is a SASLibrary before
	 * casting.
	 */
	public DeployedDataPackage getLibrary() {
		return m_library;
	}

	public MdObjectStore getObjectStore() {
		return m_store;
	}
}
