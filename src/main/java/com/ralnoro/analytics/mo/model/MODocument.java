package com.ralnoro.analytics.mo.model;

import java.io.Serializable;

/**
 * A document (such as a PDF or XLS summary report) that is generated for an MO object: its id and
 * its content.
 */
public class MODocument implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The id of the document. */
	private String documentId = "";

	/** The content of the document. */
	private byte[] content = new byte[0];

	/**
	 * A new document has an empty id and zero-length content, not null.
	 */
	public MODocument() {
	}

	/**
	 * The array is stored as given, not copied, so later changes to it show in the document.
	 */
	public MODocument(String documentId, byte[] content) {
		this.documentId = documentId;
		this.content = content;
	}

	public String getDocumentId() {
		return this.documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public byte[] getContent() {
		return this.content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

}
