package com.ralnoro.bicommon.shared.util.sgml;

import com.ralnoro.bicommon.shared.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Writeable element.
 * 
 */
abstract class WritableElement implements ElementInterface
{
	/**
	 * Regex expression used to determine if a name string is valid within this
	 * implementation.
	 * 
	 * 
	 */
	private static final Pattern _NAME_REGEX = Pattern.compile("^[A-Za-z_:][A-Za-z0-9\\-._:]*$"); //$NON-NLS-1$
	/**
	 * Regex expression used to determine if a name string begins with the
	 * illegal sequence of characters "xml" in any combination of case.
	 * 
	 * 
	 */
	private static final Pattern _ILLEGAL_NAME_REGEX = Pattern.compile("^[Xx][Mm][Ll].*$"); //$NON-NLS-1$
	/**
	 * Used to define the xml header declaration.
	 * 
	 * 
	 */
	public static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"; //$NON-NLS-1$
	/**
	 * Element name.
	 * 
	 * @label element attribute
	 */
	private final String _name;
	/**
	 * Value of this XML node, may be null if the node is an element.
	 * 
	 * @label value
	 */
	private String _value;
	/**
	 * Collection of attributes on this XML node, never null.
	 * 
	 * @label 0..1 has
	 *        aggregation
	 */
	private List<AttributeInterface> _attributes;
	/**
	 * Maintains an index of attribute names onto attributes.
	 * 
	 * 
	 */
	private Map<String, AttributeInterface> _attributesByName;
	/**
	 * Collection of child elements for this XML node, never null.
	 * 
	 * @label 0..* has
	 *        aggregation
	 */
	private final List<WritableElement> _children;
	/**
	 * The parent element to this element, null if this is a top level element.
	 * 
	 * @label 0..1 child of
	 *        aggregation
	 */
	private WritableElement _parent;
	/**
	 * Flag that controls end of line output during write.
	 * 
	 * 
	 */
	private boolean _flattenOutput;

	/**
	 * creates a writeable element without any attributes or children.
	 * 
	 * @param name
	 *            the element name or tag of this writable element
	 * @exception IllegalArgumentException
	 *                if name is empty or whitespace
	 * @exception IllegalArgumentException
	 *                if name is malformed
	 * @see #addAttribute(String, String)
	 * @see #addChildElement(WritableElement)
	 * @see #setValue(String)
	 */
	protected WritableElement(String name) throws IllegalArgumentException
	{
		// The trimmed name is stored, so "  a " becomes "a"; the default constructor is the only
		// way to get an empty name, which marks a text node.
		_name = WritableElement.validateName(name);
		// AttributeList and ChildElementList receive this element so their add and remove calls
		// can maintain the name index and the parent link.
		_attributes = new AttributeList(this);
		_attributesByName = new HashMap<String, AttributeInterface>();
		_children = new ChildElementList(this);
		_parent = null;
		_value = ""; //$NON-NLS-1$
		_flattenOutput = false;
	}

	/**
	 * creates an empty text mode element. This is the first step when
	 * duplicating an element (entity) from another source.
	 * 
	 * 
	 */
	protected WritableElement()
	{
		_name = ""; //$NON-NLS-1$
		// Immutable empty collections: a text node rejects any attribute or child, and isTextType
		// stays true for it.
		_attributes = Collections.emptyList();
		_attributesByName = Collections.emptyMap();
		_children = Collections.emptyList();
		_parent = null;
		_value = ""; //$NON-NLS-1$
		_flattenOutput = false;
	}

	/**
	 * Adds an attribute to this element that will be written out.
	 * 
	 * @param name
	 *            the attribute name
	 * @param value
	 *            the attribute value
	 * @exception IllegalArgumentException
	 *                if the name is invalid or if an attribute with the same
	 *                name already exists on this element
	 * @exception NullPointerException
	 *                if <code>name</code> is null
	 * @see #hasAttributes()
	 * @see #hasChildren()
	 * @see AttributeList
	 */
	public void addAttribute(String name, String value) throws IllegalArgumentException, NullPointerException
	{
		final String name2 = WritableElement.validateName(name);
		// A null value is stored as an empty string, so the attribute is still written as name="".
		final String value2 = null == value ? "" : value; //$NON-NLS-1$
		final AttributeInterface attribute = new AttributeImpl(name2, value2);
		// Uniqueness is enforced through the list calling back into
		// addAttribute(AttributeInterface), which throws on a second attribute of the same name.
		_attributes.add(attribute);
	}

	/**
	 * Adds a child element to this element. This element's child element list
	 * can be empty or composed of a single text node (a value). However when
	 * other elements are contained in this element's list the text is
	 * overwritten.
	 * 
	 * @param element
	 *            the child element to write
	 * @exception IllegalArgumentException
	 *                if the new child's parent is not null and not this parent
	 *                element
	 * @exception NullPointerException
	 *                if <code>element</code> is null
	 * @see #addAttribute(String, String)
	 * @see ChildElementList
	 * @see #setValue(String)
	 * @see WritableElement#removeAttribute(AttributeInterface)
	 * @see WritableElement#clearAttributes()
	 */
	public void addChildElement(WritableElement element) throws IllegalArgumentException, NullPointerException
	{
		// Validation, cycle check and parent assignment run through the list calling addElement;
		// once a child exists this element is no longer text type and its own value is no longer
		// written.
		_children.add(element);
	}

	/**
	 * Returns the XML representation of this element suitably encoded.
	 * 
	 * @return the whole XML structure below this element with character entities
	 *         encoded
	 * @see #write(OutputStream)
	 */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DM_DEFAULT_ENCODING", justification = "default encoding is used as last resort against a failure that cannot legally occur")
	@Override
	public String toString()
	{
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try
		{
			// write closes the stream it is given, which for ByteArrayOutputStream still leaves
			// the bytes readable below.
			write(stream);
		}
		catch (final IOException ioe)
		{
			// ignored; ByteArrayOutputStream will not throw
		}
		try
		{
			return stream.toString("UTF-8"); //$NON-NLS-1$
		}
		catch (final UnsupportedEncodingException use)
		{
			// Reached only if UTF-8 is unsupported, which the Java platform requires to be
			// present; bytes are then decoded with the default charset.
			return stream.toString();
		}
	}

	/**
	 * Writes the xml of this element to a stream suitably encoded.
	 * 
	 * @param stream
	 *            the stream to write to
	 * @exception IOException
	 *                if there is a problem writing the file
	 * @exception IllegalArgumentException
	 *                if stream is null
	 * @see #toString()
	 */
	public void write(OutputStream stream) throws IOException, IllegalArgumentException
	{
		// check for errors
		if (null == stream)
		{
			throw new IllegalArgumentException("null stream"); //$NON-NLS-1$
		}
		try
		{
			// create utf-8 writer to encode the w3c entities
			final OutputStreamWriter writer = WritableElement.createWriter(stream);
			try
			{
				// write the xml declaration
				if (writeXMLDeclaration())
				{
					writer.write(WritableElement.XML_DECLARATION);
					writeEndOfLine(writer);
				}
				// write out this element and all below it
				write(writer, 0);
			}
			finally
			{
				// close the writer
				writer.close();
			}
		}
		finally
		{
			// close the stream
			stream.close();
		}
	}

	public void delete()
	{
		if (null == _parent)
		{
			return;
		}
		// Removing through the parent's ChildElementList relies on identity or equals of elements;
		// the parent link is cleared afterwards so the element can be added elsewhere.
		_parent._children.remove(this);
		_parent = null;
	}

	public void destroy()
	{
		// avoid returning unwriteable lists, set back to 'normal' collections
		_attributes = Collections.emptyList();
		_attributesByName = Collections.emptyMap();

		// keep track of deleted children and destory them
		final List<WritableElement> children = new ArrayList<WritableElement>(_children);
		for (final WritableElement child : children)
		{
			child.destroy();
		}

		// delete self
		delete();
	}

	/**
	 * Depth-first: direct matches of this element come first, then those of each child's subtree
	 * in child order. The element itself is never included.
	 */
	public List<ElementInterface> getAllChildElements(String name)
	{
		// collect the children in this element
		final List<ElementInterface> namedChildren = getChildElements(name);

		// iteratively search each child for their named sub children
		for (final WritableElement child : _children)
		{
			// recurse on child
			namedChildren.addAll(child.getAllChildElements(name));
		}

		// return entire list
		return namedChildren;
	}

	public String getAttribute(String name)
	{
		// find attribute, if not found return 'blank'
		final Object o = _attributesByName.get(name.trim());
		if (null == o)
		{
			return ""; //$NON-NLS-1$
		}

		// get the value of the attribute
		return ((AttributeInterface) o).getValue();
	}

	public List<AttributeInterface> getAttributes()
	{
		// Returns a copy so callers cannot bypass the index maintenance of the live list.
		return new ArrayList<AttributeInterface>(_attributes);
	}

	public List<ElementInterface> getChildElements()
	{
		return new ArrayList<ElementInterface>(_children);
	}

	public List<ElementInterface> getChildElements(String name)
	{
		// collect children that have same name
		final List<ElementInterface> namedChildren = new ArrayList<ElementInterface>();
		for (final WritableElement element : _children)
		{
			if (element.getName().equals(name))
			{
				namedChildren.add(element);
			}
		}
		return namedChildren;
	}

	public String getName()
	{
		return _name;
	}

	public String getValue()
	{
		// is there text for this type?
		if (isTextType())
		{
			return _value;
		}
		// if and only if their is 1 element and is of text type
		if (hasSingleChild())
		{
			// get the child
			final ElementInterface child = getSingleChild();
			// if the child is of text type and acts for this type.
			if (child.isTextType())
			{
				return child.getValue();
			}
		}
		return "";
	}

	public void setValue(String value)
	{
		// Ignored once the element has children, since only text-type elements write their value.
		if (isTextType())
		{
			_value = value;
		}
	}

	public boolean hasAttributes()
	{
		return !_attributes.isEmpty();
	}

	public boolean hasChildren()
	{
		return !_children.isEmpty();
	}

	public boolean isElementType()
	{
		return !(isTextType());
	}

	/**
	 * A xml branch is of text type when there are no children.
	 */
	public boolean isTextType()
	{
		return _children.isEmpty();
	}

	/**
	 * Registers an attribute in the name index of this element. Registering the
	 * same attribute again has no effect.
	 * 
	 * @param attribute
	 *            the attribute to register
	 * @exception IllegalArgumentException
	 *                if this element already has a different attribute with
	 *                the same name
	 * @see #removeAttribute(AttributeInterface)
	 * @see #clearAttributes()
	 * @see AttributeList
	 */
	void addAttribute(AttributeInterface attribute)
	{
		// name free of padding
		final String name = attribute.getName().trim();
		// collision ?
		final Object o = _attributesByName.get(name);
		if (null == o)
		{
			_attributesByName.put(name, attribute);
		}
		else if (!o.equals(attribute))
		{
			// can't add twice or override
			throw new IllegalArgumentException("attribute name must be unique");
		}
	}

	/**
	 * Validates the given element and makes this element its parent.
	 * 
	 * @param element
	 *            the child element being added
	 */
	void addElement(WritableElement element)
	{
		// validate before add
		validateChildElement(element);

		// establish parent child relation
		element._parent = this;
	}

	/**
	 * Removes all attributes from the name index of this element.
	 * 
	 * @see AttributeList
	 * @see #addAttribute(AttributeInterface)
	 * @see #removeAttribute(AttributeInterface)
	 */
	void clearAttributes()
	{
		_attributesByName.clear();
	}

	/**
	 * Removes an attribute from the name index of this element.
	 * 
	 * @param attribute
	 *            the attribute to remove
	 */
	void removeAttribute(AttributeInterface attribute)
	{
		// The untrimmed name is used here while addAttribute indexes the trimmed one; they agree
		// only when the attribute name has no padding.
		_attributesByName.remove(attribute.getName());
	}

	/**
	 * A abstract factory method.
	 * 
	 * @return a new empty text element of the concrete type
	 */
	protected abstract WritableElement createWritableElement();

	/**
	 * Creates an element of the concrete type named like the given element.
	 * 
	 * @param element
	 *            the element supplying the name
	 * @return a new element without attributes or children
	 */
	protected abstract WritableElement createWritableElement(ElementInterface element);

	/**
	 * Writes an element into a string.
	 * 
	 * @param element
	 *            the element to write
	 * @return the XML representation of the element
	 * @throws IllegalArgumentException
	 *             if element is null
	 */
	protected String writeElement(ElementInterface element) throws IllegalArgumentException
	{
		// check for null
		if (null == element)
		{
			throw new IllegalArgumentException("can not write null element");
		}
		// nothing to copy..
		if (element instanceof WritableElement)
		{
			return element.toString();
		}
		// duplicate target element
		final WritableElement clone = duplicate(element);
		// write out duplicate
		final String output = clone.toString();
		// destroy duplicate
		clone.destroy();
		// return output
		return output;
	}

	abstract boolean shouldImposeSpaceOnEmptyShorthand();

	abstract boolean shouldWriteEmptyElementsInFull();

	/**
	 * Writes the encoded form of an apostrophe.
	 * 
	 * @param writer
	 *            the writer to write to
	 * @throws IOException
	 *             if there is a problem writing
	 */
	protected abstract void writeApostrophe(OutputStreamWriter writer) throws IOException;

	protected abstract boolean writeXMLDeclaration();

	/**
	 * Duplicates the incoming directory branch based on this element type.
	 * 
	 * @param element
	 *            the element to copy
	 * @return a deep copy of the element
	 */
	private WritableElement duplicate(ElementInterface element)
	{
		final WritableElement top;
		final String name = element.getName();
		if (CommonUtils.isEmpty(name))
		{
			// this a virtual element
			top = createWritableElement();
			top._value = element.getValue();
		}
		else
		{
			// construct 'top' element
			top = createWritableElement(element);
			// init contents
			if (element.hasChildren())
			{
				final List<ElementInterface> childElements = element.getChildElements();
				final int len = childElements.size();
				for (int i = 0; i < len; i++)
				{
					// get next child
					final ElementInterface child = childElements.get(i);
					// copy child
					top.addChildElement(duplicate(child));
				}
				// copy attributes
				for (AttributeInterface attribute : element.getAttributes())
				{
					// copy attribute
					top.addAttribute(attribute.getName(), attribute.getValue());
				}
			}
			// must be a leaf
			else
			{
				top._value = element.getValue();
				for (AttributeInterface attribute : element.getAttributes())
				{
					// copy attribute
					top.addAttribute(attribute.getName(), attribute.getValue());
				}
			}
		}
		return top;
	}

	/**
	 * Returns the first (and only expected) child element of this element.
	 * 
	 * @return the first child element
	 */
	private WritableElement getSingleChild()
	{
		return _children.get(0);
	}

	/**
	 * Determines if the child element list of this element contains only one
	 * element.
	 * 
	 * @return true only if there is exactly one child
	 */
	private boolean hasSingleChild()
	{
		return 1 == _children.size();
	}

	/**
	 * A tag or entity is empty if the value is undefined and the number of
	 * children is 0.
	 * 
	 * @return true if this element when written to a string will be empty.
	 */
	private boolean isEmpty()
	{
		// An element with attributes but no value or children still counts as empty and is written
		// in empty-element form.
		return CommonUtils.isEmpty(_value) && !hasChildren();
	}

	/**
	 * Tests if incoming element can act as a child of this entity.
	 * 
	 * @param element
	 *            the candidate child element
	 * @throws IllegalArgumentException
	 *             if the element is null, already has another parent or would
	 *             create a cycle
	 */
	private void validateChildElement(WritableElement element)
	{
		// add child element contraints:
		if (null == element)
		{
			throw new IllegalArgumentException("can not add null child element");
		}

		// Re-adding a child to its current parent passes this check; any other existing parent is
		// rejected.
		if (null != element._parent && this != element._parent)
		{
			throw new IllegalArgumentException("can not reparent child element");
		}

		// can't add to self
		if (element == this)
		{
			throw new IllegalArgumentException("add child would create cycle");
		}
		else
		{
			// find all potential parents
			if (element.getAllChildElements(_name).contains(WritableElement.this))
			{
				throw new IllegalArgumentException("add child would create cycle");
			}
		}
	}

	/**
	 * Writes this XML branch out to the current position.
	 * 
	 * @param writer
	 *            the writer to append to
	 * @param indent
	 *            the indentation level of this element
	 * @exception IOException
	 *                if there is a problem writing the file
	 */
	private void write(OutputStreamWriter writer, int indent) throws IOException
	{
		// write identation
		writeIndent(writer, indent);
		// check for empty name; add value only
		if (CommonUtils.isEmpty(_name))
		{
			writeValue(writer);
		}
		else if (isEmpty())
		{
			writeEmptyElement(writer);
		}
		else
		{
			// write '<element attribute="">'
			writeOpenElement(writer);
			// are there child elements ?
			if (isElementType())
			{
				// Child elements start on their own line; a text-only element keeps its value on
				// the tag's line, e.g. <a>x</a>.
				writeEndOfLine(writer);
				// write each child element under this element
				for (final WritableElement element : _children)
				{
					// recurse on nested element
					element.write(writer, 1 + indent);
				}
			}
			else
			{
				writeValue(writer);
			}
			// write element close: '</element>'
			writeCloseElement(writer, indent);
		}
		// Every written node ends with a line end unless output is flattened.
		writeEndOfLine(writer);
	}

	/**
	 * Writes the attributes of this element to the writer.
	 * 
	 * @param writer
	 *            the writer to write the attributes to
	 * @exception IOException
	 *                if there is a problem writing out the attributes
	 * @see #toString()
	 * @see #write(OutputStream)
	 */
	private void writeAttributes(OutputStreamWriter writer) throws IOException
	{
		for (final AttributeInterface attribute : _attributes)
		{
			write(writer, attribute);
		}
	}

	/**
	 * Writes a '&lt;/element&gt;' closing tag to the writer. This method
	 * writes indentation in front of the tag only if this element has child
	 * elements.
	 * 
	 * @see #toString()
	 * @see #write(OutputStream)
	 */
	private void writeCloseElement(OutputStreamWriter writer, int indent) throws IOException
	{
		// for virtual and elements only
		if (isElementType())
		{
			// The closing tag is indented only when children precede it; after an inline value it
			// follows directly.
			writeIndent(writer, indent);
		}
		writeCloseElement(writer);
	}

	/**
	 * Writes a '&lt;/element&gt;' closing tag to the writer.
	 * 
	 * @param writer
	 *            the writer to write to
	 * @exception IOException
	 *                if there is a problem writing
	 */
	private void writeCloseElement(OutputStreamWriter writer) throws IOException
	{
		writer.write("</"); //$NON-NLS-1$
		writer.write(_name);
		writer.write(">"); //$NON-NLS-1$
	}

	/**
	 * Writes the element in full or shorthand forms as follows:<br>
	 * &lt;element attribute="value"/&gt; or &lt;element
	 * attribute="value"&gt;&lt;/element&gt;
	 * 
	 * @param writer
	 *            the writer to write to
	 * @exception IOException
	 *                if there is a problem writing
	 */
	private void writeEmptyElement(OutputStreamWriter writer) throws IOException
	{
		// write empty element in full mode?
		if (shouldWriteEmptyElementsInFull())
		{
			writeOpenElement(writer);
			writeCloseElement(writer);
		}
		else
		{
			writer.write("<"); //$NON-NLS-1$
			writer.write(_name);
			// write attributes
			writeAttributes(writer);
			// trailing space?
			if (shouldImposeSpaceOnEmptyShorthand())
			{
				// Yields <name /> instead of <name/> when the concrete type requests it.
				writer.write(" "); //$NON-NLS-1$
			}
			writer.write("/>"); //$NON-NLS-1$
		}
	}

	/**
	 * Writes a single EOL sequence if the output is not flattened.
	 * 
	 * @param writer
	 *            the writer to write the EOL to
	 * @exception IOException
	 *                if there is a problem writing
	 */
	private void writeEndOfLine(OutputStreamWriter writer) throws IOException
	{
		if (!_flattenOutput)
		{
			writer.write(CommonUtils.EOL);
		}
	}

	/**
	 * Writes the indentation to the writer, two spaces per level.
	 * 
	 * @param writer
	 *            the writer to write the spaces to
	 * @param indent
	 *            the indentation level
	 * @exception IOException
	 *                if there is a problem writing
	 * @see #toString()
	 * @see #write(OutputStream)
	 */
	private void writeIndent(OutputStreamWriter writer, int indent) throws IOException
	{
		if (!_flattenOutput)
		{
			// Example: indent 3 writes six spaces.
			for (int k = 0; k < indent; ++k)
			{
				writer.write("  ");
			}
		}
	}

	/**
	 * Writes a '&lt;element&gt;' opening tag to the writer.
	 * 
	 * @param writer
	 *            the writer to write to
	 * @exception IOException
	 *                if there is a problem writing
	 */
	private void writeOpenElement(OutputStreamWriter writer) throws IOException
	{
		// write '<element'
		writer.write("<"); //$NON-NLS-1$
		writer.write(_name);
		// write attributes
		writeAttributes(writer);
		// write '>'
		writer.write(">"); //$NON-NLS-1$
	}

	/**
	 * Writes the field value into the writer.
	 * 
	 * @param writer
	 *            the writer to write the field value to
	 * @exception IOException
	 *                if there is a problem writing the value
	 * @see #toString()
	 * @see #write(OutputStream)
	 */
	private void writeValue(OutputStreamWriter writer) throws IOException
	{
		if (!CommonUtils.isEmpty(_value))
		{
			writeEncodedString(writer, _value);
		}
	}

	/**
	 * Creates a new OutputStreamWriter for UTF-8 streams.
	 * 
	 * @param stream
	 *            the stream to write to
	 * @return a new writer
	 */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DM_DEFAULT_ENCODING", justification = "default encoding is used as last resort against a failure that cannot legally occur")
	private static OutputStreamWriter createWriter(OutputStream stream)
	{
		// try writing with encoding UTF-8
		OutputStreamWriter writer;
		try
		{
			// UTF-8 is used because XML_DECLARATION declares that encoding.
			writer = new OutputStreamWriter(stream, "UTF-8"); //$NON-NLS-1$
		}
		catch (final UnsupportedEncodingException e)
		{
			// try backing platform
			writer = new OutputStreamWriter(stream);
		}
		return writer;
	}

	/**
	 * Validates a string as a legal name. Illegal names throw a
	 * IllegalArgumentException.
	 * 
	 * @param name
	 *            a string that should be a valid element/attribute name
	 * @return the trimmed name if the name is valid
	 * @exception IllegalArgumentException
	 *                if name is null, whitespace, or illegal
	 * @see #addAttribute(String, String)
	 * @see #addChildElement(WritableElement)
	 */
	private static String validateName(String name)
	{
		// is name null or whitespace?
		if (CommonUtils.isEmptyOrWhiteSpace(name))
		{
			throw new IllegalArgumentException("illegal name: " + name);
		}

		// trim padding
		final String name2 = name.trim();

		// test name
		if (!_NAME_REGEX.matcher(name2).matches())
		{
			throw new IllegalArgumentException("illegal name: " + name2);
		}

		// test for reserved
		if (_ILLEGAL_NAME_REGEX.matcher(name2).matches())
		{
			throw new IllegalArgumentException("illegal name: " + name2);
		}

		return name2;
	}

	/**
	 * Writes an attribute to the writer in the following format:<br>
	 * attributename="value"
	 * 
	 * @param writer
	 *            the writer to write to
	 * @param attribute
	 *            the attribute to write
	 * @exception IOException
	 *                if there is a problem writing this attribute
	 * @see #toString()
	 * @see #write(OutputStream)
	 */
	private void write(OutputStreamWriter writer, AttributeInterface attribute) throws IOException
	{
		writer.write(" ");
		writer.write(attribute.getName());
		writer.write("=\"");

		// write UTF-8 value (encodes W3C entities if any)
		final String value = attribute.getValue();
		writeEncodedString(writer, value);
		// write '"'
		writer.write("\"");
	}

	/**
	 * Writes a string into the writer suitably encoded:<br>
	 * '<' and '>' become "&amp;lt;" and "&amp;gt;"<br>
	 * '\''(single quote) is written by {@link #writeApostrophe(OutputStreamWriter)}<br>
	 * '"'(double quote) becomes "&amp;quot;"<br>
	 * '&amp;' becomes "&amp;amp;"<br>
	 * all characters outside the printable ASCII range are written as
	 * character entities.
	 * 
	 * @exception IOException
	 *                if there is a problem writing
	 */
	private void writeEncodedString(OutputStreamWriter writer, String string) throws IOException
	{
		// encode string
		final char[] chars = string.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			final char c = chars[i];
			// a character outside the basic plane is written as one character reference
			if (Character.isHighSurrogate(c) && i + 1 < chars.length && Character.isLowSurrogate(chars[i + 1]))
			{
				writer.write("&#" + Character.toCodePoint(c, chars[++i]) + ";"); //$NON-NLS-1$ //$NON-NLS-2$
				continue;
			}
			// test for non printable ascii
			if (c < 32 || c > 126)
			{
				// write entity
				writer.write(Entities.toEntity(c));
			}
			else
			{
				// ascii
				switch (c)
				{
					case '<':
						writer.write("&lt;"); //$NON-NLS-1$
						break;
					case '>':
						writer.write("&gt;"); //$NON-NLS-1$
						break;
					// The apostrophe encoding is left to the concrete type.
					case '\'':
						writeApostrophe(writer);
						break;
					case '"':
						writer.write("&quot;"); //$NON-NLS-1$
						break;
					// '&' must be escaped so the entities written above are not misread as literal
					// text.
					case '&':
						writer.write("&amp;"); //$NON-NLS-1$
						break;
					default:
						writer.write(c);
				}
			}
		}
	}
}
