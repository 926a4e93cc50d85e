package com.ralnoro.bicommon.shared.util.sgml;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class WritableXMLElement extends WritableElement
{

	/**
	 * Constructs an element with the given name. A valid name starts with an
	 * alphabetic character, an '_' or a ':', contains either alphanumeric
	 * characters or the symbols: '_', '-', '.', ':' and does not start with
	 * "xml" in any case.
	 * 
	 * @param name the name to attach to this new element
	 * @exception IllegalArgumentException if the name is null, whitespace or is
	 *                formatted illegally
	 */
	public WritableXMLElement(String name) throws IllegalArgumentException
	{
		super(name);
	}

	public static WritableXMLElement createTextElement(String value)
	{
		// Nameless element: it is text type, written as bare encoded text without tags.
		WritableXMLElement xmlElement = new WritableXMLElement();
		xmlElement.setValue(value);
		return xmlElement;
	}

	private WritableXMLElement()
	{
		super();
	}

	/**
	 * Writes an element into a string.
	 * 
	 * @param element the element to write
	 * @return the XML representation of the element
	 * @throws IllegalArgumentException if element is null
	 */
	public static String write(ElementInterface element) throws NullPointerException
	{
		// A throwaway nameless instance serves only to reach writeElement and its copying; a null
		// element raises IllegalArgumentException.
		return new WritableXMLElement().writeElement(element);
	}

	@Override
	protected WritableElement createWritableElement()
	{
		return new WritableXMLElement();
	}

	@Override
	protected WritableElement createWritableElement(ElementInterface element)
	{
		return new WritableXMLElement(element.getName());
	}

	/**
	 * writes empty elements in shorthand form without a trailing space
	 */
	@Override
	protected boolean shouldImposeSpaceOnEmptyShorthand()
	{
		// Empty elements come out as <name/>, never <name />.
		return false;
	}

	@Override
	protected void writeApostrophe(OutputStreamWriter writer) throws IOException
	{
		// &apos; is a predefined XML entity, so apostrophes are escaped in both values and
		// attributes.
		writer.write("&apos;"); //$NON-NLS-1$
	}

	@Override
	protected boolean writeXMLDeclaration()
	{
		// Every document written by this type starts with the UTF-8 XML declaration.
		return true;
	}

	@Override
	protected boolean shouldWriteEmptyElementsInFull()
	{
		return false;
	}
}
