package com.ralnoro.analytics.mo.rest.reps;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * The base of the REST representations of a generated document (a PDF or XLS summary report):
 * the id of the document and its content. The subclasses give the media type.
 */
public abstract class MODocumentRep extends RepBaseImpl {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	/** The media type of a PDF document. */
	public static final String PDF_DOCUMENT_MEDIA_TYPE = "application/pdf";

	/** The id of the document. */
	private String documentId;

	/** The content of the document. */
	private byte[] content;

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
		// The array is kept by reference, so later changes made by the caller show in this
		// document.
		this.content = content;
	}

	/**
	 * The document is identified by its document id.
	 */
	@Override
	@JsonIgnore
	public String getId() {
		// Id and document id are the same value, so setDocumentId also changes what getId returns.
		return this.documentId;
	}

	/**
	 * A document has no name of its own.
	 */
	@Override
	@JsonIgnore
	public String getName() {
		return null;
	}
}
