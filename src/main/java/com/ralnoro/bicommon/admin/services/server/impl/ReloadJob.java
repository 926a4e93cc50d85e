/*
 * Serializable job that names a LASR server and the list of source tables to load into it, under
 * an optional server context name. It is annotated as an XML root element and keeps a public
 * no-argument constructor for creation through JAXB. The setters allow the fields to be filled
 * after construction.
 */
package com.ralnoro.bicommon.admin.services.server.impl;

import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.LASRServer;
import com.ralnoro.bicommon.admin.services.client.SourceTable;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement 
public class ReloadJob extends DAJob implements Serializable {

	/**
	 * Stays null when the no-argument constructor is used, until a setter supplies it.
	 */
	List<SourceTable> tablesToLoad = null;
	LASRServer lasrServer;

	public ReloadJob() {
	}

	public ReloadJob(LASRServer lasrServer, List<SourceTable> tablesToLoad,
			String serverContextName) {
		this.lasrServer = lasrServer;
		this.tablesToLoad = tablesToLoad;
		// A null context name leaves the inherited value untouched instead of overwriting it with
		// null.
		if (serverContextName != null) {
			this.setServerContextName(serverContextName);
		}
	}

	public List<SourceTable> getTablesToLoad() {
		return tablesToLoad;
	}

	public void setTablesToLoad(List<SourceTable> tablesToLoad) {
		this.tablesToLoad = tablesToLoad;
	}

	public LASRServer getLasrServer() {
		return lasrServer;
	}

	public void setLasrServer(LASRServer lasrServer) {
		this.lasrServer = lasrServer;
	}

}
