package com.ralnoro.bicommon.shared.util.sgml;

import com.ralnoro.util.ChainedException;

import org.xml.sax.Locator;

/**
 * An SGMLException is thrown when parsing an SGML document fails.
 */
public final class SGMLException extends ChainedException {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Transient because locators and element trees are not serializable; after deserialization
	 * they are null.
	 */
	private final transient Locator _locator;
	private final transient ElementInterface _topElement;

	SGMLException(final Throwable aThrowable, final String cause, final Locator locator, final ElementInterface topElement) {
		super(aThrowable, cause);
		_locator = locator;
		_topElement = topElement;
	}

	@Override
	public String getMessage() {
		// The location comes from the locator at the time the message is read, not when the
		// exception was made.
		int estimatedBufferSize = 200;
		StringBuilder buffer = new StringBuilder(estimatedBufferSize);
		buffer.append("Exception parsing at ");
		if (null == _locator) {
			buffer.append("unknown location");
		} else {
			buffer.append("line ").append(_locator.getLineNumber()).append(" column ").append(_locator.getColumnNumber());
		}
		buffer.append(" cause: ").append(super.getMessage());
		return buffer.toString();
	}

	/**
     * In the event of a failure, the parsing may have been able to fill out part
     * of the document.  This method gets that partial document.
     */
	public ElementInterface getPartialResults() {
		// Null if the failure happened before the first element started.
		return _topElement;
	}

}
