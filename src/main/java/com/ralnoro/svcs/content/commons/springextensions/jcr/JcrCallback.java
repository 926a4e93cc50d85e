package com.ralnoro.svcs.content.commons.springextensions.jcr;

import java.io.IOException;

import javax.jcr.RepositoryException;
import javax.jcr.Session;

/**
 * Work done in a JCR session that a {@link JcrTemplate} opens and closes around it.
 *
 * @param <T> the type of the result of the work
 */
public interface JcrCallback<T> {

	/**
	 * The session is open only for this call. The template saves and logs out afterwards.
	 */
	T doInJcr(Session session) throws IOException, RepositoryException;
}
