/*
 * Builds one element node of the parsed tree from a SAX start-element event and answers lookups on
 * it. When the lowercase flag is set, the element name and each attribute name are lower-cased
 * with Locale.US, and the name-based lookups apply the same step to their query so they still
 * match the stored names. Children arrive later through addChildElement, which files each one both
 * in order and by name.
 */
package com.ralnoro.bicommon.shared.util.sgml;

import com.ralnoro.bicommon.shared.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Represent an element of a SGML document.
 * Implementation: this uses the SAX (Simple API for XML) parser.
 */
final class SAXElement extends AbstractElementImpl {
	
	private boolean _lowercase;
	
	SAXElement(final String name, final Attributes attributes, final AbstractElementImpl parent, final boolean lowercase) {
		super(processName(name, lowercase), parent);
		_lowercase = lowercase;
	
		setChildren(new ArrayList<ElementInterface>(0)); // initialize in case no children but length is not known in advance
		setChildrenByName(new HashMap<String, List<ElementInterface>>());
		
		// A null Attributes counts as none, and that case uses immutable empty collections instead
		// of allocating new ones.
		int numAttributes = (null == attributes) ? 0 : attributes.getLength();
		if (0 == numAttributes) {
			List<AttributeInterface> emptyAttributes = Collections.emptyList();
			setAttributes(emptyAttributes);
			Map<String,String> emptyAttributesByName = Collections.emptyMap();
			setAttributesByName(emptyAttributesByName);
		} else {
			setAttributesByName(new HashMap<String,String>());
			List<AttributeInterface> tmpAttributes = new ArrayList<AttributeInterface>(numAttributes);
			for (int i=0; i < numAttributes; i++) {
				String thisName = attributes.getLocalName(i);
				// A parser may leave the local name empty, so the qualified name is used instead,
				// the same fallback startElement in the factory uses for element names.
				if (CommonUtils.isEmptyOrWhiteSpace(thisName)) {
					thisName = attributes.getQName(i);
				}
				thisName = processName(thisName);
				AttributeInterface attribute = new AttributeImpl(thisName, attributes.getValue(i));
				tmpAttributes.add(attribute);
				addAttributeByName(attribute);
			}

			// The list is wrapped read-only only after every attribute has been added, since
			// adding through the wrapper would throw.
			List<AttributeInterface> newAttributes = Collections.unmodifiableList(tmpAttributes);
			setAttributes(newAttributes);
		}

	}
	
	void addChildElement(final ElementInterface element) {
		addChild(element);
		addChildByName(element);
	}

	private static final String _NO_VALUE = "";
	@Override
	public String getValue() {
		// Only a lone text child gives a value: for <a>x</a> this returns "x", while <a>x<b/></a>
		// has two children and returns the empty string.
		if (hasSingleChild()) {
			ElementInterface child = getSingleChild();
			if (child.isTextType()) {
				return child.getValue();
			}
		}
		return _NO_VALUE;
	}
	
	@Override
	public List<ElementInterface> getAllChildElements(final String name) {
		return super.getAllChildElements(processName(name));
	}
	
	@Override
	public String getAttribute(final String name) {
		return super.getAttribute(processName(name));
	}
	
	@Override
	public List<ElementInterface> getChildElements(final String name) {
		return super.getChildElements(processName(name));
	}
	
	@Override
	public boolean isElementType() {
		return true;
	}
	
	@Override
	public boolean isTextType() {
		return false;
	}

	private String processName(final String str) {
		return processName(str, _lowercase);
	}

	private static String processName(final String str, final boolean lowercase) {
		if (!lowercase) {
			return str;
		}
		return str.toLowerCase(Locale.US);
	}

}
