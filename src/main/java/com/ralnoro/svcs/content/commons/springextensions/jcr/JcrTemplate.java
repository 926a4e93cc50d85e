package com.ralnoro.svcs.content.commons.springextensions.jcr;

import java.io.IOException;

import javax.jcr.Credentials;
import javax.jcr.Repository;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

import org.apache.log4j.Logger;

/**
 * Runs work in a session of a JCR repository: logs in (with the credentials and workspace when
 * given), runs the callback, saves what it changed and logs out. Repository and I/O errors come
 * back as {@link JcrSystemException}s.
 */
public class JcrTemplate {

	private static final Logger logger = Logger.getLogger(JcrTemplate.class);

	/**
	 * A null repository is allowed until execute, which then throws IllegalStateException.
	 */
	private Repository repository;
	private Credentials credentials;
	private String workspaceName;

	public JcrTemplate() {
	}

	public JcrTemplate(Repository repository, Credentials credentials, String workspaceName) {
		this.repository = repository;
		this.credentials = credentials;
		this.workspaceName = workspaceName;
	}

	public Repository getRepository() {
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	public void setCredentials(Credentials credentials) {
		this.credentials = credentials;
	}

	public void setWorkspaceName(String workspaceName) {
		this.workspaceName = workspaceName;
	}

	/** Runs the callback in a new session and returns its result. */
	public <T> T execute(JcrCallback<T> callback) {
		if (repository == null) {
			throw new IllegalStateException("JcrTemplate has no repository");
		}
		Session session = null;
		try {
			// A null workspace name means the repository's default workspace.
			session = repository.login(credentials, workspaceName);
			T result = callback.doInJcr(session);
			// Changes are saved only when the callback leaves some. A callback that throws never
			// gets here, so its changes go with the session.
			if (session.hasPendingChanges()) {
				session.save();
			}
			return result;
		} catch (RepositoryException e) {
			throw new JcrSystemException(e);
		} catch (IOException e) {
			throw new JcrSystemException(e);
		} finally {
			// The session is null only when login itself failed. Otherwise it is logged out on
			// success and on failure alike.
			if (session != null) {
				session.logout();
			}
		}
	}

	/** Copies the node at srcAbsPath, with its subtree, to destAbsPath in the same workspace. */
	public void copy(final String srcAbsPath, final String destAbsPath) {
		execute(new JcrCallback<Object>() {
			public Object doInJcr(Session session) throws RepositoryException {
				if (logger.isDebugEnabled()) {
					logger.debug("copy " + srcAbsPath + " to " + destAbsPath);
				}
				// Workspace.copy writes straight to the workspace, so it leaves nothing pending
				// for execute to save.
				session.getWorkspace().copy(srcAbsPath, destAbsPath);
				return null;
			}
		});
	}
}
