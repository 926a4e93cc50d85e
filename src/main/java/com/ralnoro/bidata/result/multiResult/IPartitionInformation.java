/*
 * By default reports no partition, with a null partition variable.
 */
package com.ralnoro.bidata.result.multiResult;

public interface IPartitionInformation {
	
	public default boolean usesPartition() {
		return false;
	}
	
	public default String getPartitionVariable() {
		return null;
	}

}
