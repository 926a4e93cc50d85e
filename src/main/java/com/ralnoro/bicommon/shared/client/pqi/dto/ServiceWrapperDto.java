package com.ralnoro.bicommon.shared.client.pqi.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain result of a pluggable query service: its data definitions, its error classifier and the parameters of
 * the error's message, and, for an edit, the new pluggable definition (CDATA).
 */
public class ServiceWrapperDto implements IServiceWrapperDto, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty, so getDataDefinitions returns an empty list, not null, until a caller sets
	 * null.
	 */
	private List<DataDefinitionDto> dataDefinitions = new ArrayList<DataDefinitionDto>();

	@Override
	public List<DataDefinitionDto> getDataDefinitions() {
		return dataDefinitions;
	}

	public void setDataDefinitions(List<DataDefinitionDto> dataDefinitions) {
		this.dataDefinitions = dataDefinitions;
	}

	private ServiceWrapperErrorType serviceWrapperErrorType;

	public ServiceWrapperErrorType getServiceWrapperErrorType() {
		return serviceWrapperErrorType;
	}

	public void setServiceWrapperErrorType(ServiceWrapperErrorType serviceWrapperErrorType) {
		this.serviceWrapperErrorType = serviceWrapperErrorType;
	}

	/**
	 * Null until set, unlike the data definitions; the new CDATA is likewise null until set.
	 */
	private List<String> params;

	public List<String> getParams() {
		return params;
	}

	public void setParams(List<String> params) {
		this.params = params;
	}

	private String newCData;

	public String getNewCData() {
		return newCData;
	}

	public void setNewCData(String newCData) {
		this.newCData = newCData;
	}
}
