/*
 * Wraps a StAX XMLStreamWriter so elements can be written with chained calls, each returning this.
 * Callers must balance every startTag with endTag, and the writer is never flushed or closed here.
 */
package com.ralnoro.ci.services.common.storedprocess;

import edu.umd.cs.findbugs.annotations.NonNull;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class XMLBuilder {
	final private XMLStreamWriter writer;
	
	public XMLBuilder(final @NonNull XMLStreamWriter writer) {
		this.writer = writer;
	}
	
	public XMLBuilder startTag(final @NonNull String tag) throws XMLStreamException {
		writer.writeStartElement(tag);
		return this;
	}
	
	/**
	 * The element name is the enum constant's name().
	 */
	public XMLBuilder startTag(final @NonNull Enum<?> e) throws XMLStreamException {
		writer.writeStartElement(e.name());
		return this;
	}
	
	public XMLBuilder endTag() throws XMLStreamException {
		writer.writeEndElement();
		return this;
	}

	/**
	 * The element is always closed, even if writing the text fails. A null value gives an empty
	 * element.
	 */
	public XMLBuilder writeValue(@NonNull String tagName, String value) throws XMLStreamException {
		writer.writeStartElement(tagName);
		try {
			if (null != value) {
				writer.writeCharacters(value);
			}
		} finally {
			writer.writeEndElement();
		}
		return this;
	}
	
	/**
	 * A null object becomes an empty element; otherwise its String.valueOf text is written.
	 */
	public XMLBuilder writeValue(@NonNull String tagName, Object value) throws XMLStreamException {
		if (null == value) {
			value = "";
		}
		return writeValue(tagName, String.valueOf(value));
	}
}
