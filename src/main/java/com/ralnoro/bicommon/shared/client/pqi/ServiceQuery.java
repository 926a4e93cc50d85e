package com.ralnoro.bicommon.shared.client.pqi;

import java.io.Serializable;

import com.ralnoro.bicommon.shared.client.pqi.dto.ClientDataDto;

/**
 * A request to the pluggable query interface (PQI): the directive that names the service to run, the
 * resource (the query) it runs, and the client's data (data source, data definition, pluggable definition).
 */
public class ServiceQuery implements Serializable {
	/**
	 * Kept at 1 so Java serialization still reads a query of an earlier shape of this class; a
	 * field added later reads back as null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All three fields are null until set.
	 */
	private String directiveName;

	public String getDirectiveName() {
		return directiveName;
	}

	public void setDirectiveName(String directiveName) {
		this.directiveName = directiveName;
	}

	private String resource;

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	private ClientDataDto clientDataDto;

	public ClientDataDto getClientDataDto() {
		return clientDataDto;
	}

	public void setClientDataDto(ClientDataDto clientDataDto) {
		this.clientDataDto = clientDataDto;
	}
}
