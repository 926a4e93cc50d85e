package com.ralnoro.bicommon.shared.client.pqi.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * The client's part of a pluggable query: the data source (its identifier and XML), the data definition
 * (XML), the pluggable definition (CDATA) and, when the definition is edited for a new data source, the map of
 * old keys to new keys.
 */
public class ClientDataDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * All fields are null until set; nothing here checks that the identifier and the XML name the
	 * same data source.
	 */
	private String datasource;

	public String getDatasource() {
		return datasource;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	private String datasourceXML;

	public String getDatasourceXML() {
		return datasourceXML;
	}

	public void setDatasourceXML(String datasourceXML) {
		this.datasourceXML = datasourceXML;
	}

	private String datadefinition;

	public String getDatadefinition() {
		return datadefinition;
	}

	public void setDatadefinition(String datadefinition) {
		this.datadefinition = datadefinition;
	}

	private String cdata;

	public String getCdata() {
		return cdata;
	}

	public void setCdata(String cdata) {
		this.cdata = cdata;
	}

	/**
	 * The map is stored and returned as given, not copied, so the caller's later changes to it
	 * show through here.
	 */
	private Map<String, String> oldKeyToNewKeyMap;

	public Map<String, String> getOldKeyToNewKeyMap() {
		return oldKeyToNewKeyMap;
	}

	public void setOldKeyToNewKeyMap(Map<String, String> oldKeyToNewKeyMap) {
		this.oldKeyToNewKeyMap = oldKeyToNewKeyMap;
	}
}
