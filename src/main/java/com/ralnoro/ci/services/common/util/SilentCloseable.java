package com.ralnoro.ci.services.common.util;

/**
 * A resource for try-with-resources whose close throws no checked exception.
 */
public interface SilentCloseable extends AutoCloseable
{
	/**
	 * Narrowed from AutoCloseable so that try-with-resources needs no catch block.
	 */
	@Override
	void close();
}
