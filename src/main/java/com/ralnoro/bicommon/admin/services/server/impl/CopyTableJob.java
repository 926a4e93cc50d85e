/*
 * Serializable job that describes copying a source table into a library under a given server
 * context. The constructor sets all three values, storing the context name through the DAJob
 * setter. The getters and setters let the target library and source table be replaced afterwards.
 */
package com.ralnoro.bicommon.admin.services.server.impl;

import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.SourceTable;

import java.io.Serializable;

public class CopyTableJob extends DAJob implements Serializable {

	private DALibrary libraryToCopyTo;
	private SourceTable tableToCopy;

	/**
	 * The context name is passed to the inherited setter even when it is null, unlike ReloadJob,
	 * which skips null.
	 */
	public CopyTableJob(DALibrary libraryToCopyTo, SourceTable table,
			String serverContextName) {
		this.setServerContextName(serverContextName);
		this.libraryToCopyTo = libraryToCopyTo;
		this.tableToCopy = table;
	}
	
	public DALibrary getLibraryToCopyTo() {
		return libraryToCopyTo;
	}

	public void setLibraryToCopyTo(DALibrary libraryToCopyTo) {
		this.libraryToCopyTo = libraryToCopyTo;
	}

	public SourceTable getTableToCopy() {
		return tableToCopy;
	}

	public void setTableToCopy(SourceTable tableToCopy) {
		this.tableToCopy = tableToCopy;
	}

}
