package com.ralnoro.svcs.content.lifecycle.client;

/** Export of content items into an export package. */
public class ExportOperation extends TransportOperation<ExportNode> {

	private static final long serialVersionUID = 1L;

	private String packageId;

	public ExportOperation(String packageId) {
		// The package id is fixed at construction, and there is no setter for it.
		this.packageId = packageId;
	}

	/** The id of the export package the items go into. */
	public String getPackageId() {
		return packageId;
	}
}
