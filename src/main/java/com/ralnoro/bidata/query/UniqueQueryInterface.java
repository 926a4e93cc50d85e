package com.ralnoro.bidata.query;

import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.IPartitionInformation;

/**
 * Provides the query definition for a unique query.
 *
 */
public interface UniqueQueryInterface extends IPartitionInformation {
	/**
	 * This method returns the query definition for the unique query.
	 * @param query The multi result.
	 * @param queryProperties The query properties.
	 * @return The query definition.
	 */
	public AbstractProceduralQueryDefinition getDefinitionForUniqueQuery(AbstractInternalMultiResult query, QueryProperties queryProperties);
}
