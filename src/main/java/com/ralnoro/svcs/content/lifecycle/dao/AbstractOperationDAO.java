package com.ralnoro.svcs.content.lifecycle.dao;

import org.apache.log4j.Logger;

/** Base of the DAOs that carry out lifecycle operations (copy) on one content type. */
public abstract class AbstractOperationDAO {

	/**
	 * The logger uses getClass(), so each subclass logs under its own name.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
}
