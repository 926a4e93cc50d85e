package com.ralnoro.bicommon.shared.client.pqi.dto;

import java.util.List;

/**
 * The result of a pluggable query service: the data definitions that it returns, and the classifier of its
 * error or warning, if any.
 */
public interface IServiceWrapperDto {

	/**
	 * ServiceWrapperDto starts this as an empty list, not null.
	 */
	List<DataDefinitionDto> getDataDefinitions();

	ServiceWrapperErrorType getServiceWrapperErrorType();
}
