/*
 * Generates a summary report as PDF, HTML or XLS and stores it either as an attachment or as a
 * file in a temporary directory, then reads and deletes those files by ID. generateDocument
 * records the requested type in _documentType, builds the renderer and default cell and font
 * styles, and lets the subclass write its content through createCustomContent. It then hands the
 * renderer to writeToFile or writeToFileSystem, which close it and read _documentType to pick MIME
 * type, extension and path. Subclasses supply names, attachment IDs, temporary paths and URLs
 * through abstract hooks. HTML can be rendered, but neither write path stores it.
 */
package com.ralnoro.analytics.mo.services.report;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.MODocument;
import com.ralnoro.analytics.mo.rest.common.IdMapper;
import com.ralnoro.analytics.mo.util.IOUtil;
import com.ralnoro.ci.services.common.attachment.AttachmentService;
import com.ralnoro.ci.services.common.report.render.CellProperties;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.LocalizedProperties;
import com.ralnoro.ci.services.common.report.render.LoggerForRenderer;
import com.ralnoro.ci.services.common.report.render.RenderForHtml;
import com.ralnoro.ci.services.common.report.render.RenderForPdf;
import com.ralnoro.ci.services.common.report.render.Renderer;
import com.ralnoro.ci.services.common.report.render.RendererProperties;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.svcs.attachments.client.Attachment;
import com.ralnoro.svcs.dav.client.ContentDTO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public abstract class SummaryReport {
	private static final String thisClass = SummaryReport.class.getName();
	private static final Logger log = Logger.getLogger(thisClass);

	/**
	 * Extensions appended to generated file names through getDocumentTypeString.
	 */
	public static final String DATA_TYPE_HTML = "html";
	public static final String DATA_TYPE_PDF = "pdf";
	public static final String DATA_TYPE_XLS = "xls";

	/**
	 * Type selectors for generateDocument, getDocument and deleteDocument; getDocument and
	 * deleteDocument handle only PDF_REPORT and XLS_REPORT.
	 */
	public static final int PDF_REPORT = 0;
	public static final int HTML_REPORT = 1;
	public static final int XLS_REPORT = 2;

	public static final String SPACE = " ";
	public static final String EMPTY_STRING = " ";
	public static final String NEWLINE = "\n";

	/**
	 * Message keys, not text; generateDocument resolves them through Messages on each call.
	 */
	private String _pageKey;
	private String _pageXOfY;
	private String _pageTitle;
	private String _pageSectionTitle;
	private String _userName;

	// PDF_REPORT, HTML_REPORT or XLS_REPORT
	private int _documentType = PDF_REPORT;
	/**
	 * Holds the attachment ID as a decimal string when attachments are enabled, or the download
	 * URL when they are disabled; null until generateDocument completes.
	 */
	private String _generatedDocumentID = null;

	/**
	 * Set by generateDocument just before createCustomContent, so they are null until then and are
	 * meant to be read while subclasses write content.
	 */
	protected CellProperties _cellProperties;
	protected FontProperties _fontProperties;
	protected FontProperties _headerFontProperties;
	
	/**
	 * Commits a permanent attachment right after it is created; has no effect on temporary ones.
	 */
	protected boolean _autoCommit = false;

	public SummaryReport(String pageKey, String pageXOfY, String pageTitle, String pageSectionTitle, String userName,
			boolean autoCommit) {
	
		_pageKey = pageKey;
		_pageXOfY = pageXOfY;
		_pageTitle = pageTitle;
		_pageSectionTitle = pageSectionTitle;

		_userName = userName;
		_autoCommit = autoCommit;		
	}

	protected abstract boolean isPermanentAttachment();

	public String generateDocument(int documentType) throws MOException {
		// Stored first because writeToFile and writeToFileSystem read this field instead of taking
		// the type as a parameter.
		_documentType = documentType;

		LoggerForRenderer logger = new ExampleLogger();

		// Only the title message is formatted, with getReportName as its argument; the other three
		// messages are used as stored.
		LocalizedProperties localizedProperties = new LocalizedProperties(Messages.getInstance().getValue(_pageKey),
				Messages.getInstance().getValue(_pageXOfY), Messages.getInstance().getValue(_pageTitle, getReportName()),
				Messages.getInstance().getValue(_pageSectionTitle));
		RendererProperties rendererProperties = new RendererProperties(
				LocaleHolder.get(), 
				localizedProperties, 
				new ArrayList<>(), 
				false);

		Renderer documentRenderer = null;
		// The PDF and HTML renderers receive the logger; the XLS renderer takes only the
		// properties.
		switch (_documentType) {
		case PDF_REPORT:
			documentRenderer = new RenderForPdf(logger, rendererProperties);
			break;
		case HTML_REPORT:
			documentRenderer = new RenderForHtml(logger, rendererProperties);
			break;
		case XLS_REPORT:
			documentRenderer = new RenderForXLS(rendererProperties);
			break;
		}

		_cellProperties = new CellProperties(CellProperties.CellAlignment.CENTER, "F0F0F0",
				0);
		_fontProperties = new FontProperties(false, FontProperties.FontFace.SANSSERIF, 3,
				"000000");
		_headerFontProperties = new FontProperties(false, FontProperties.FontFace.SANSSERIF,
				4, "0033AA");

		// write document contents - document specific code
		createCustomContent(documentRenderer);

		// The returned value differs by path: an attachment ID such as "1234" from writeToFile, or
		// a URL from writeToFileSystem.
		if (attachmentsDisabled()) {
			_generatedDocumentID = writeToFileSystem(documentRenderer);
		} else {
			_generatedDocumentID = writeToFile(documentRenderer);
		}
		return _generatedDocumentID;
	}

	/**
	 * Maps a type selector to its file extension; unmatched values give an empty string.
	 */
	private String getDocumentTypeString(int documentType) {
		String type = "";

		switch (documentType) {
		case PDF_REPORT:
			type = DATA_TYPE_PDF;
			break;
		case HTML_REPORT:
			type = DATA_TYPE_HTML;
			break;
		case XLS_REPORT:
			type = DATA_TYPE_XLS;
			break;
		}

		return type;
	}

	private String writeToFile(Renderer renderer) throws MOException {
		try {
			switch (_documentType) {
			case PDF_REPORT:
			case XLS_REPORT:
				// Closing the renderer yields the finished file, which for PDF and XLS is cast to
				// a byte array.
				final byte[] bytes = (byte[]) renderer.closeDocument();

				AttachmentService attachmentService = new AttachmentService();

				// With document name "Summary" and XLS, the stored file name is "Summary" plus the
				// current epoch milliseconds plus ".xls", while the display name set below stays
				// "Summary.xls".
				String fileName = getDocumentName() + new java.util.Date().getTime() + "."
						+ getDocumentTypeString(_documentType);
				final String pathPrefix = "Collaboration/" + getAttachmentObjectType() + "_" + getAttachmentID();
				final String url = pathPrefix + "/" + fileName;

				Attachment myAttachment = new Attachment(fileName, getAttachmentID(), getAttachmentObjectType(), url);

				if (_documentType == PDF_REPORT) {
					myAttachment.setDocType("application/pdf");
				} else {
					myAttachment.setDocType("application/vnd.ms-excel");
				}
				myAttachment.setCreatedOn(new java.util.Date());
				myAttachment.setCreator(_userName);
				myAttachment.setName(getDocumentName() + "." + getDocumentTypeString(_documentType));

				// Copies the MIME type, display name and type from the attachment, so it is filled
				// only after those attachment fields are set.
				final ContentDTO contentDTO = new ContentDTO();
				contentDTO.setPath(pathPrefix);
				contentDTO.setContents(bytes);
				contentDTO.setDocType(myAttachment.getDocType());
				contentDTO.setFileName(myAttachment.getName());
				contentDTO.setType(myAttachment.getType());

				myAttachment.setContentItem(contentDTO);
				Attachment attachment = attachmentService.createAttachment(myAttachment);

				// Only permanent attachments are committed, and only when autoCommit is set;
				// temporary ones are created and left uncommitted.
				if (isPermanentAttachment()) {
					if ( _autoCommit ) {
						attachmentService.commit(getAttachmentID());
					}
				} 
				// The ID comes from the Attachment returned by the service, not from the locally
				// built one.
				return Long.toString(attachment.getId());

			case HTML_REPORT:
				throw new UnsupportedOperationException("SummaryReport.write_HTML_document");
			default:
				return EMPTY_STRING;
			}
		} catch (Exception e) {
			// Every failure, including HTML's UnsupportedOperationException and renderer or
			// service errors, reaches the caller as MOException.
			throw new MOException(e);
		}
	}

	/**
	 * Overridable per report; by default it reads the global setting from AttachmentsHelper.
	 */
	protected boolean attachmentsDisabled() {
		return AttachmentsHelper.attachmentsDisabled();
	}

	/*
	 * Used when attachments are disabled: writes the document into the
	 * temporary directory and returns the URL to request it.
	 */
	private String writeToFileSystem(Renderer renderer) throws MOException {
		try {
			// Read once so the file name and the URL use the same ID, which matters when
			// getAttachmentID returns a timestamped temporary ID.
			final String documentId = getAttachmentID();

			String url;
			switch (_documentType) {
			case PDF_REPORT:
				final File temporaryDirectoryPath = getPDFDocumentsTemporaryDirectory();
				final File filePath = createPDFDocumentTemporaryFile(temporaryDirectoryPath, documentId);
				// The subclass hook places the file under the given directory; the same ID later
				// finds it through getPDFDocumentTemporaryFilePath.
				IOUtil.writeBytesToFile((byte[]) renderer.closeDocument(), filePath, "");
				url = createPDFDocumentURL(documentId);
				break;
			case XLS_REPORT:
				final File temporaryDirectoryPath1 = getXLSDocumentsTemporaryDirectory();
				final File filePath1 = createXLSDocumentTemporaryFile(temporaryDirectoryPath1, documentId);
				IOUtil.writeBytesToFile((byte[]) renderer.closeDocument(), filePath1, "");
				url = createXLSDocumentURL(documentId);
				break;
			case HTML_REPORT:
			default:
				throw new UnsupportedOperationException("SummaryReport.write_HTML_document");
			}

			return url;
		} catch (Exception e) {
			throw new MOException(e);
		}
	}

	/*
	 * Creates the temporary directory for PDF documents; returns null if it
	 * cannot be created.
	 */
	protected File getPDFDocumentsTemporaryDirectory() {
		try {
			File temporaryDirectoryPath = IOUtil.createTemporaryDirectory("", AttachmentsHelper.MKTOPT_ROOT_DIR,
					AttachmentsHelper.PDF_DIR);
			return temporaryDirectoryPath;
		} catch (IOException ioe) {
			log.error("Exception occurred attempting to create temporary directory for " + AttachmentsHelper.MKTOPT_ROOT_DIR + ", "
					+ AttachmentsHelper.PDF_DIR);
		}
		return null;
	}

	/*
	 * Creates the temporary directory for XLS documents; returns null if it
	 * cannot be created.
	 */
	protected File getXLSDocumentsTemporaryDirectory() {
		try {
			File temporaryDirectoryPath = IOUtil.createTemporaryDirectory("", AttachmentsHelper.MKTOPT_ROOT_DIR,
					AttachmentsHelper.XLS_DIR);
			return temporaryDirectoryPath;
		} catch (IOException ioe) {
			log.error("Exception occurred attempting to create temporary directory for " + AttachmentsHelper.MKTOPT_ROOT_DIR + ", "
					+ AttachmentsHelper.XLS_DIR);
		}
		return null;
	}

	/**
	 * Each create, path and URL trio must agree: the create hook places the file on write, the
	 * path hook must resolve the same file from the same ID for getDocument and deleteDocument,
	 * and the URL hook builds the link returned to the caller.
	 */
	protected abstract File createPDFDocumentTemporaryFile(File parentDirectoryPath, String pdfDocumentId);

	protected abstract File getPDFDocumentTemporaryFilePath(String pdfDocumentId);

	protected abstract String createPDFDocumentURL(String pdfDocumentId);

	protected abstract File createXLSDocumentTemporaryFile(File parentDirectoryPath, String xlsDocumentId);

	protected abstract File getXLSDocumentTemporaryFilePath(String xlsDocumentId);

	protected abstract String createXLSDocumentURL(String xlsDocumentId);

	public MODocument getDocument(int documentType, String documentId) {
		// The default result is the ID with zero bytes, returned when the file is missing,
		// unreadable or empty, so callers get an empty document rather than null; null comes only
		// from unsupported types.
		MODocument document = new MODocument(documentId, new byte[0]);

		switch (documentType) {
		case PDF_REPORT:
		case XLS_REPORT:
			byte[] byteContent = null;
			File filePath = null;

			if ( documentType == PDF_REPORT ) {
				filePath = getPDFDocumentTemporaryFilePath(documentId);		
			} else {
				filePath = getXLSDocumentTemporaryFilePath(documentId);
			}
		
			try {
				// Read failures are logged and swallowed, leaving byteContent null so the empty
				// default is returned.
				byteContent = IOUtil.readFileContentAsBytes(filePath);
			} catch (Exception e) {
				log.error("Exception occurred reading PDF document " + documentId + " from " + filePath.toString());
			}

			if (byteContent != null && byteContent.length > 0) {
				document = new MODocument();
				document.setDocumentId(documentId);
				document.setContent(byteContent);
			}

			return document;

		default:
			// HTML_REPORT also ends up here and returns null.
			log.error("Illegal document type passed to getPDFDocument: " + documentType);
			return null;
		}
	}

	/**
	 * Returns true when IOUtil.deleteFile completes without throwing; HTML and unknown types are
	 * logged and return false.
	 */
	public boolean deleteDocument(int documentType, String documentId) {
		boolean deleted = false;

		switch (documentType) {
		case PDF_REPORT:
		case XLS_REPORT:
			File filePath = null;

			if ( documentType == PDF_REPORT ) {
				filePath = getPDFDocumentTemporaryFilePath(documentId);	
			} else {
				filePath = getXLSDocumentTemporaryFilePath(documentId);
			}
		
			try {
				IOUtil.deleteFile(filePath);
				deleted = true;
			} catch (Exception e) {
				log.error("Exception occurred deleting PDF document " + documentId + " from " + filePath.toString());
			}
			break;

		default:
			log.error("Illegal document type passed to getPDFDocument: " + documentType);
			break;
		}

		return deleted;
	}

	public String getGeneratedDocumentID() {
		return _generatedDocumentID;
	}

	/**
	 * Turns an internal integer ID into its external UUID through the IdMapper singleton, so paths
	 * and URLs built by subclasses carry external IDs rather than datastore IDs.
	 */
	protected String getExternalId(int datastoreId) {
		return IdMapper.getInstance().getUUId(datastoreId);
	}

	protected abstract String getDocumentName();

	protected abstract long getAttachmentObjectType();

	/**
	 * Used as the document ID by both write paths; writeToFile calls it several times for one
	 * document.
	 */
	protected abstract String getAttachmentID();

	protected abstract String getReportName();

	/**
	 * Called once per generateDocument, after the renderer and style fields are set and before the
	 * renderer is closed.
	 */
	protected abstract void createCustomContent(Renderer documentRenderer);

	/*
	 * Example implementation of LoggerForRenderer interface.
	 */
	protected static class ExampleLogger implements LoggerForRenderer {
		/**
		 * Logs under SummaryReport's category, so renderer messages show up with the base class's
		 * log output.
		 */
		private static final Logger log = Logger.getLogger(SummaryReport.class.getName());

		@Override
		public void error(Object message, Throwable e) {
			log.error(message, e);
		}

		@Override
		public void warn(Object message) {
			log.warn(message);
		}

		@Override
		public void info(Object message) {
			log.info(message);
		}

		@Override
		public void debug(Object message) {
			log.debug(message);
		}
	}
}
