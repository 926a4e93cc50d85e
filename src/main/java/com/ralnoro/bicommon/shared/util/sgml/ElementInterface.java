package com.ralnoro.bicommon.shared.util.sgml;

import java.util.List;

/**
 * This class represents an SGML element
 * i.e. &lt;HTML&gt;&lt;/HTML&gt;
 */
public interface ElementInterface  {

	/** what are the declared attributes on this element. */
	public List<AttributeInterface> getAttributes();
	
	/** does this element have declared attributes */
	public boolean hasAttributes();
	
	/**
	 * return the immediate children of this element.
	 * Does not include the children of other child elements.
	 */
	public List<ElementInterface> getChildElements();
	
	/**
	 * return the immediate children of this element that
	 * have the given name.  Returns an empty list if nothing found.
	 */
	public List<ElementInterface> getChildElements(String name);

	/** 
	 * return the the attribute with the specified name, or an empty string if not found.
	 */
	public String getAttribute(String name);
	
	/**
	 * return the name of this element.  
	 * empty-string if this is a Text element
	 */
	public String getName();
	
	/** Return the value of this Element as a string.
	 * For a Text element, return the text.
	 */
	public String getValue();
	
	/** is this instance of type Element.  False if it is a Text element */
	public boolean isElementType();
	
	/** is this instance Text type.  False if it is an Element */
	public boolean isTextType();
	
	/** does this element have any children */
	public boolean hasChildren();
	
	/**
	 * get all the descendant elements of this element with a name matching the parameter
	 * at any level of descendancy that are contained in this element.
	 * Note: this may even include a grandchild, great-grandchild etc.
	 */
	public List<ElementInterface> getAllChildElements(String name);
	
	/**
	 * Deletes this element (which also orphans its children.)
	 */
	public void delete();
	
	/** Explicitly delete resources held on behalf of the element, such as memory, a file, a socket, etc. */
	public void destroy();
}
