/*
 * Holds one run of character data inside an element. Text from successive character callbacks is
 * appended to a buffer. The first getValue turns the buffer into a cached string, trimmed when the
 * flag says so, and releases the buffer. It has no name, children or attributes, and deleting it
 * detaches it from its parent.
 */
package com.ralnoro.bicommon.shared.util.sgml;

import java.util.Collections;
import java.util.List;

/**
 * class to represent a SAX Text element.
 */
final class SAXText implements ElementInterface {

	private static final String _NO_NAME = "";
	
	private StringBuilder _buffer;
	
	private String _value = null;
	
	private AbstractElementImpl _parent;

	private final boolean _valueIsTrimmed;

	SAXText(final char[] data, final int start, final int length, final AbstractElementImpl parent,
			final boolean valueIsTrimmed) {
		_buffer = new StringBuilder(length);
		addText(data, start, length);
		_parent = parent;
		_valueIsTrimmed = valueIsTrimmed;
	}

	@Override
	public List<ElementInterface> getChildElements() {
		return Collections.emptyList();
	}

	@Override
	public List<AttributeInterface> getAttributes() {
		return Collections.emptyList();
	}

	@Override
	public String getName() {
		return _NO_NAME;
	}

	@Override
	public String getValue() {
		// All text has to be appended before the first call, because the buffer is released here
		// and later calls return the cached string.
		if (null == _value) {
			final String rawValue = _buffer.toString();
			if (_valueIsTrimmed) {
				_value = rawValue.trim();
			} else {
				_value = rawValue;
			}
			_buffer = null;
		}
		return _value;
	}

	@Override
	public boolean isElementType() {
		return false;
	}

	@Override
	public boolean isTextType() {
		return true;
	}

	
	/* package */ void addText(final char[] ch, final int start, final int length) {
		// The characters are copied because a SAX parser may reuse its array for later callbacks.
		String input = new String(ch, start, length);
		_buffer.append(input);
	}

	@Override
	public boolean hasChildren() {
		return false;
	}

	@Override
	public boolean hasAttributes() {
		return false;
	}

	@Override
	public List<ElementInterface> getChildElements(String name) {
		return Collections.emptyList();
	}

	@Override
	public String getAttribute(String name) {
		return _NO_NAME;
	}

	@Override
	public List<ElementInterface> getAllChildElements(String name) {
		return Collections.emptyList();
	}

	@Override
	public void delete() {
		AbstractElementImpl.execDelete(_parent, this);
		_parent = null;
	}

	@Override
	public void destroy() {
		delete();
	}

}
